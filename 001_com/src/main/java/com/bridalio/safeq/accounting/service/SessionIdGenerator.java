/*
 * Hands out eight-digit numeric session ids, as strings, that no accounted job of the given job
 * type already uses. A single counter is seeded from the clock and advanced by one per attempt.
 * Past 99999999 it is reseeded from the clock, and it is raised by 10000000 when it has fewer than
 * eight digits. Each candidate is checked against the accounting provider until a free one is
 * found.
 */
package com.bridalio.safeq.accounting.service;

import com.bridalio.safeq.accounting.entity.enums.JobType;
import com.bridalio.safeq.accounting.provider.AccountingProvider;

import eu.bridalio.logger.Logger;

/**
 * Class for generation of shorter, unique session id.
 *
 */

public class SessionIdGenerator {

    private static final String SUBSYSTEM_ID = "SessionIdGenerator";

    private static final int MAX_VALUE = 99999999;
    private static final int MIN_VALUE = 10000000;

    private final AccountingProvider accountingProvider;

    /**
     * After each pass of the generateUnique loop, this lies between MIN_VALUE and MAX_VALUE.
     */
    private long printIdCounter;

    /**
     * Constructor.
     * @param accountingProvider accounting provider manager
     */
    public SessionIdGenerator(AccountingProvider accountingProvider) {
        // Seeding runs before the provider is stored; seeding does not use the provider.
        initializeIdCounter();
        this.accountingProvider = accountingProvider;
    }

    /**
     * Generates unique session id.
     * @param jobType job type the id must be unique for
     * @return unique session id
     */
    public String generateUnique(JobType jobType) {
        String result = null;
        while (result == null) {
            printIdCounter += 1;
            if (printIdCounter > MAX_VALUE) {
                initializeIdCounter();
            }

            // A seed below eight digits, e.g. 1234567, becomes 11234567, so every id stays eight
            // digits long.
            if (printIdCounter < MIN_VALUE) {
                printIdCounter += MIN_VALUE;
                Logger.writeMessage(new StringBuffer().append("Session id initial value changed to [")
                        .append(printIdCounter).append("] due to insufficient lengh").toString(),
                        SUBSYSTEM_ID, Logger.DEBUG);
            }

            String sessionId = String.valueOf(printIdCounter);
            // An id is free only when the provider finds no accounted job with it for this job
            // type; otherwise the loop tries the next number.
            if (accountingProvider.getAccountedJob(sessionId, jobType) == null) {
                result = sessionId;
            }
        }
        
        return result;
    }

    private void initializeIdCounter() {
        // The remainder keeps the last eight decimal digits of the current time in milliseconds,
        // from 0 to 99999999.
        printIdCounter = System.currentTimeMillis() % 100000000L;
        Logger.writeMessage(new StringBuffer().append("Session id generator re-initialized with initial value [")
                .append(printIdCounter).append("]").toString(), SUBSYSTEM_ID, Logger.DEBUG);
    }
}
