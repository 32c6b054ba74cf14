/*
 * Contract for entitlement and credit operations on the server: checking whether a login is in
 * entitlement, reading its balance and entitlement settings, reserving credit for print, copy and
 * scan, raising an existing copy reservation and estimating a job's price. Every method can fail
 * with communication, remote-server or serialization exceptions.
 */
package com.bridalio.safeq.communication;

import com.bridalio.safeq.accounting.entity.AccountedJob;
import com.bridalio.safeq.accounting.entity.entitlement.Balance;
import com.bridalio.safeq.accounting.entity.entitlement.EntitlementSettings;
import com.bridalio.safeq.accounting.entity.entitlement.TransactionAmount;
import com.bridalio.safeq.communication.entity.CopyReservationRequest;
import com.bridalio.safeq.communication.entity.CopyReservationResult;
import com.bridalio.safeq.communication.entity.CreateReservationResult;
import com.bridalio.safeq.communication.entity.ScanReservationRequest;
import com.bridalio.safeq.communication.exception.CommunicationException;
import com.bridalio.safeq.communication.exception.RemoteServerException;
import com.bridalio.safeq.communication.exception.SerializationException;

import java.util.List;

public interface CreditServiceCommunicator {

    boolean isUserInEntitlement(String login) throws CommunicationException, RemoteServerException, SerializationException;

    Balance getAvailableBalance(String login) throws CommunicationException, RemoteServerException, SerializationException;

    EntitlementSettings getUserEntitlementSettings(String login) throws CommunicationException, RemoteServerException, SerializationException;

    /**
     * The jobs list is raw, so its element type is not fixed by this contract.
     */
    CreateReservationResult reservePrint(String login, List jobs) throws CommunicationException, RemoteServerException, SerializationException;

    CopyReservationResult reserveCopy(String login, CopyReservationRequest request)
            throws CommunicationException, RemoteServerException, SerializationException;

    /**
     * Takes the same request type as reserveCopy, used to raise the amount already reserved.
     */
    CopyReservationResult increaseCopy(String login, CopyReservationRequest request)
            throws CommunicationException, RemoteServerException, SerializationException;

    CreateReservationResult reserveScan(String login, ScanReservationRequest request)
            throws CommunicationException, RemoteServerException, SerializationException;

    TransactionAmount getPriceEstimation(AccountedJob job) throws CommunicationException, RemoteServerException, SerializationException;

}
