/*
 * Declares the credit operations around a job: reserving credit for print, copy and scan, passing
 * detected copies to a copy charger, and finishing or cancelling charging. It also covers
 * estimating a job's price and loading a user's balance and entitlement settings. Print and scan
 * starts return a CreateReservationResult and copy a ReservationResult.
 */
package com.bridalio.safeq.accounting.provider;

import com.bridalio.safeq.accounting.entity.AccountedJob;
import com.bridalio.safeq.accounting.entity.entitlement.TransactionAmount;
import com.bridalio.safeq.authentication.entity.UserInfo;
import com.bridalio.safeq.communication.entity.CreateReservationResult;
import com.bridalio.safeq.communication.entity.ReservationResult;
import com.bridalio.safeq.communication.exception.CommunicationException;
import com.bridalio.safeq.communication.exception.CommunicatorException;
import com.bridalio.safeq.communication.exception.RemoteServerException;
import com.bridalio.safeq.communication.exception.SerializationException;

import java.util.Collection;

public interface ChargingProvider {
	/**
	 * printRequests is a raw Collection, so this signature does not fix its element type.
	 */
	CreateReservationResult startPrintCharging(String userName, Collection printRequests) throws CommunicatorException;
	ReservationResult startCopyCharging(UserInfo userInfo);
	CreateReservationResult startScanCharging(String login, AccountedJob scanJob) throws CommunicatorException;
	void notifyCopyCharger(AccountedJob copyAccountedJob);
	void finishCharging(AccountedJob accountedJob, UserInfo userInfo);
	TransactionAmount estimatePrice(AccountedJob jobForPriceEstimation) throws CommunicationException, RemoteServerException, SerializationException;
	UserInfo refreshUserCreditBalance(UserInfo userInfo) throws CommunicatorException;
	boolean initializeUserCreditSettings(UserInfo userInfo) throws RemoteServerException, SerializationException, CommunicationException;
	void cancelTransaction(AccountedJob accountedJob);
}
