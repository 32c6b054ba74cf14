/*
 * Pairs a quota operation with a counter value. The operation is fixed, but setValue can change
 * the value in place.
 */
package com.bridalio.safeq.accounting.entity.entitlement;

public class QuotaItem {

    private final QuotaOperation operation;
    private long value;

    public QuotaItem(QuotaOperation operation, long value){
        this.operation = operation;
        this.value = value;
    }

    public QuotaOperation getOperation(){
        return operation;
    }

    public long getValue(){
        return value;
    }

    public void setValue(long value){
        this.value = value;
    }
}
