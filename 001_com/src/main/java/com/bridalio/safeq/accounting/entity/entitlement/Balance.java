/*
 * Decides whether an account can cover a transaction from its money or from its quotas, depending
 * on the entitlement type. The object is immutable and keeps the references it is given. The
 * no-arg constructor builds a disabled NONE balance with zero money and no quota items.
 */
package com.bridalio.safeq.accounting.entity.entitlement;

/**
 * Balance holds data about user account balance.
 */
public class Balance {

    private final EntitlementType entitlementType;
    private final Money money;
    private final Quotas quotas;

    public Balance() {
        this(EntitlementType.NONE, new Money(), new Quotas());
    }

    public Balance(EntitlementType entitlementType, Money money, Quotas quotas) {
        this.entitlementType = entitlementType;
        this.money = money;
        this.quotas = quotas;
    }

    /**
     * Picks the check by type. PAYMENT needs an amount at least as large as the requested one, so
     * 10 against 10 passes. QUOTA needs every requested quota item to be covered. NONE yields
     * false, and so does a null type, since it matches no constant.
     */
    public boolean hasEntitlementFor(TransactionAmount transactionAmount) {
        if(EntitlementType.NONE.equals(entitlementType)){
            return false;
        }else if(EntitlementType.PAYMENT.equals(entitlementType)) {
            return this.money.isGreaterThan(transactionAmount.getMoney());
        }else if(EntitlementType.QUOTA.equals(entitlementType)){
            return quotas.hasQuotaFor(transactionAmount.getQuotas());
        }
        return false;
    }

    public EntitlementType getEntitlementType() {
        return entitlementType;
    }

    public Money getMoney() {
        return money;
    }

    public Quotas getQuotas() {
        return quotas;
    }

    /**
     * A null type also counts as enabled, because only an exact NONE match disables the account.
     */
    public boolean isAccountEnabled() {
        return !EntitlementType.NONE.equals(entitlementType);
    }

    @Override
    public String toString() {
        return new StringBuffer().append("EntitlementBalance[")
            .append("entitlementType=").append(entitlementType)
            .append(", money=").append(money)
            .append(", quotas=").append(quotas)
            .append("]")
            .toString();
    }
}
