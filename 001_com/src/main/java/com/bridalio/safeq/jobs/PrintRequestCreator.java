/*
 * Turns print jobs into PrintRequest objects carrying the job ID, job name, acting username and a
 * parsed price. The list version keeps the input collection's iteration order.
 */
package com.bridalio.safeq.jobs;

import com.bridalio.safeq.jobs.entity.SafeQPrintJob;
import com.bridalio.safeq.terminal.printing.sret.PrintRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.math.NumberUtils;

public class PrintRequestCreator {

    public static List create(String username, Collection printJobs) {
        List printRequestList = new ArrayList();
        Iterator iterator = printJobs.iterator();
        while (iterator.hasNext()) {
            SafeQPrintJob safeQPrintJob = (SafeQPrintJob) iterator.next();
            printRequestList.add(create(username, safeQPrintJob));
        }
        return printRequestList;
    }

    public static PrintRequest create(String username, SafeQPrintJob safeQPrintJob) {
        BigDecimal jobPrice = getJobPrice(safeQPrintJob);
        return new PrintRequest(safeQPrintJob.getJobId(), safeQPrintJob.getName(), username, jobPrice);
    }

    private static BigDecimal getJobPrice(SafeQPrintJob job) {
        String price = job.getPrice();
        // The price is null when the job's price string is null or not accepted by
        // NumberUtils.isNumber. For example, "12.50" becomes BigDecimal 12.50, while "abc" yields
        // null.
        return price != null && NumberUtils.isNumber(price) ?
                new BigDecimal(job.getPrice()) : null;
    }
}
