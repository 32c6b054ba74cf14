/*
 * Describes what a transaction costs or reserves as a Money part and a Quotas part together.
 * Comparisons, zero checks and arithmetic apply to both parts at once. The entitlement type passed
 * in decides which part a comparison uses, following the same split as the balance check.
 */
package com.bridalio.safeq.accounting.entity.entitlement;

public class TransactionAmount {
    
    private final Money money;
    private final Quotas quotas;

    public TransactionAmount() {
        this.money = new Money();
        this.quotas = new Quotas();
    }

    public TransactionAmount(Money money, Quotas quotas) {
        this.money = money;
        this.quotas = quotas;
    }

    public Money getMoney() {
        return money;
    }

    public Quotas getQuotas(){
        return quotas;
    }

    /**
     * PAYMENT compares money amounts, with equality counting as greater. QUOTA returns true when
     * this instance has no quota items, and otherwise when any item of the argument fits here.
     * NONE or null throws IllegalArgumentException.
     */
    public boolean isGreaterThan(TransactionAmount transactionAmount, EntitlementType entitlementType) {
        if(EntitlementType.PAYMENT.equals(entitlementType)){
            return money.isGreaterThan(transactionAmount.getMoney());
        }else if(EntitlementType.QUOTA.equals(entitlementType)){
            return quotas.areEmpty() || quotas.areGreaterThan(transactionAmount.getQuotas());
        }
        throw new IllegalArgumentException("Comparing method is not allowed for entitlement type: " + entitlementType);
    }

    /**
     * Combines both parts. The quota result keeps only operations present in this instance, so
     * extra operations in the argument are dropped.
     */
    public TransactionAmount add(TransactionAmount transactionAmount) {
        return new TransactionAmount(
                money.add(transactionAmount.money), 
                quotas.add(transactionAmount.quotas));
    }

    public TransactionAmount subtract(TransactionAmount transactionAmount) {
        return new TransactionAmount(
                money.subtract(transactionAmount.money), 
                quotas.subtract(transactionAmount.quotas));
    }

    /**
     * Requires money equal to zero at scale 0 and quota items that are absent or all hold zero.
     */
    public boolean isZeroOrEmpty() {
        return money.isZero() && (quotas.areEmpty() || quotas.areZero());
    }

    @Override
    public String toString() {
        return new StringBuffer()
                .append("{")
                .append("money=").append(this.money.toString())
                .append(", quotas=").append(quotas.toString())
                .append("}")
                .toString();
    }
    
    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof TransactionAmount)){
            return false;
        }

        TransactionAmount other = (TransactionAmount)obj;
        return other.money.equals(this.money) && other.quotas.equals(this.quotas);
    }
    
    /**
     * Falls back to -1 when money is null and uses 32 for null quotas. Equal amounts give equal
     * hashes because both parts' hashes follow their own equals.
     */
    @Override
    public int hashCode() {
        return money == null ? -1 : money.hashCode() + 12*(quotas == null ? 32 : quotas.hashCode());
    }
}
