/*
 * Represents a balance or a transaction charge as three BigDecimal parts: a total amount, a
 * personal share and a virtual share, plus optional preformatted strings. Arithmetic returns new
 * objects and leaves the operands unchanged, but the results carry no formatted strings.
 * Comparison, the zero test, equality and hashing look only at the total amount.
 */
package com.bridalio.safeq.accounting.entity.entitlement;

import java.math.BigDecimal;

/**
 * Money holds data about user account credit balance, personal credit and virtual credit.
 */
public class Money {

    /**
     * Zero tests compare against this constant with BigDecimal.equals, which also compares scale,
     * so 0 counts as zero here but 0.00 does not.
     */
    private static final BigDecimal ZERO = new BigDecimal("0");

    private BigDecimal amount;
    private BigDecimal personal;
    private BigDecimal virtual;
    
    /**
     * Only the six-argument constructor sets these fields. Objects from the other constructors,
     * including add and subtract results, keep null here.
     */
    private String amountFormatted;
    private String personalFormatted;
    private String virtualFormatted;

    public Money() {
        this.amount = new BigDecimal("0");
        this.personal = new BigDecimal("0");
        this.virtual = new BigDecimal("0");
    }

    public Money(BigDecimal amount, BigDecimal personal, BigDecimal virtual) {
        this.amount = amount;
        this.personal = personal;
        this.virtual = virtual;
    }
    
    public Money(BigDecimal amount, BigDecimal personal, BigDecimal virutal, String amountFormatted, String personalFormatted, String virtualFormatted) {
        this.amount = amount;
        this.personal = personal;
        this.virtual = virutal;
        this.amountFormatted = amountFormatted;
        this.personalFormatted = personalFormatted;
        this.virtualFormatted = virtualFormatted;
    }

    public BigDecimal getPersonal() {
        return personal;
    }

    public BigDecimal getVirtual() {
        return virtual;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * Also returns true when the amounts are equal. compareTo ignores scale, so 5.00 against 5
     * gives 0 and therefore true.
     */
    public boolean isGreaterThan(Money money) {
        return amount.compareTo(money.getAmount()) >= 0;
    }

    /**
     * Adds the three parts one by one. A null part in either operand makes BigDecimal.add throw
     * NullPointerException.
     */
    public Money add(Money transactionAmount) {
        return new Money(amount.add(transactionAmount.getAmount()),
                personal.add(transactionAmount.getPersonal()),
                virtual.add(transactionAmount.getVirtual()));
    }

    public Money subtract(Money transactionAmount) {
        return new Money(amount.subtract(transactionAmount.getAmount()),
                personal.subtract(transactionAmount.getPersonal()),
                virtual.subtract(transactionAmount.getVirtual()));
    }

    public boolean isVirtualZero() {
        return ZERO.equals(virtual);
    }

    public boolean isZero() {
        return ZERO.equals(amount);
    }
    
    public String getAmountFormatted() {
        return amountFormatted;
    }

    public String getPersonalFormatted() {
        return personalFormatted;
    }

    public String getVirtualFormatted() {
        return virtualFormatted;
    }
    
    /**
     * Compares only the amount, with BigDecimal.equals, so the personal and virtual splits are
     * ignored and 1.0 differs from 1. hashCode uses the same field to stay consistent.
     */
    @Override
    public boolean equals(Object obj) {    
        boolean result = false;
        if(obj instanceof Money){
            Money another = (Money)obj;
            result = another.amount.equals(this.amount);
        }
        return result;
    }
    
    @Override
    public int hashCode() { 
       return amount.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuffer()
                .append("Money{")
                .append("amount=").append(amount)
                .append(", personal=").append(personal)
                .append(", virtual=").append(virtual)
                .append('}')
                .toString();
    }
}
