/*
 * Holds per-operation quota counters, answers whether requests fit, and builds new totals by
 * addition and subtraction. An operation missing from an instance reads as Long.MAX_VALUE, meaning
 * unlimited. That rule drives how comparisons pass and when arithmetic leaves a value untouched.
 * Arithmetic results keep exactly the operations of the left-hand instance, in its order. The
 * backing array is shared with callers, not copied.
 */
package com.bridalio.safeq.accounting.entity.entitlement;

public class Quotas {

    private final QuotaItem[] quotas;

    public Quotas(){
        this.quotas = new QuotaItem[]{};
    }

    public Quotas(QuotaItem[] quotas){
        this.quotas = quotas;
    }

    public boolean areEmpty(){
        return quotas.length == 0;
    }

    /**
     * An empty set returns false, so callers that mean "empty or zero" must check areEmpty as
     * well.
     */
    public boolean areZero(){
        if(areEmpty()){
            return false;
        }
        for(int i = 0; i < quotas.length; i++){
            if(quotas[i].getValue() != 0){
                return false;
            }
        }

        return true;
    }


    /**
     * Returns true as soon as one item of other fits within this instance, and false when none fit
     * or other is empty. For example, this {Print:2} against other {Print:5, Scan:1} is true,
     * because Scan reads as unlimited here.
     */
    public boolean areGreaterThan(Quotas other){
        QuotaItem[] otherQuotas = other.getQuotas();
        for(int i = 0; i < otherQuotas.length; i++){
            long currentValue = getQuotaValue(otherQuotas[i].getOperation());
            long otherValue = otherQuotas[i].getValue();
            //compare only if defined in this instance otherwise condition is true
            if(otherValue <= currentValue){
                return true;
            }
        }

        return false;
    }

    /**
     * Every item of other must be at most the matching value here. This {Print:10} passes against
     * {Print:3, Scan:5}, because the absent Scan is unlimited, but fails against {Print:11}. An
     * empty other always passes.
     */
    public boolean hasQuotaFor(Quotas other){
        QuotaItem[] otherQuotas = other.getQuotas();
        for(int i = 0; i < otherQuotas.length; i++){
            long currentValue = getQuotaValue(otherQuotas[i].getOperation());
            long otherValue = otherQuotas[i].getValue();
            if(currentValue < otherValue){
                return false;
            }
        }

        return true;
    }

    public Quotas add(Quotas other){
        QuotaItem[] resultQuotas = new QuotaItem[quotas.length];
        QuotaOperation operation;
        long value;
        //iterate through this object because all Quota operations are represented here
        for(int i = 0; i < quotas.length; i++){
            operation = quotas[i].getOperation();
            value = quotas[i].getValue();
            long addent = other.getQuotaValue(operation);
            // A Long.MAX_VALUE on either side means unlimited, so the sum is skipped. An operation
            // absent from other leaves the value as it is, and an unlimited value stays unlimited.
            if(addent < Long.MAX_VALUE && value < Long.MAX_VALUE){
                value += addent;
            }

            resultQuotas[i] = new QuotaItem(operation, value);
        }
        return new Quotas(resultQuotas);
    }

    public Quotas subtract(Quotas other){
        QuotaItem[] resultQuotas = new QuotaItem[quotas.length];
        QuotaOperation operation;
        long value;
        //iterate through this object because all Quota operations are represented here
        for(int i = 0; i < quotas.length; i++){
            operation = quotas[i].getOperation();
            value = quotas[i].getValue();
            //substract value belonging to an operation from this object but never exceed zero
            long subtract = other.getQuotaValue(operation);
            // {Print:5} minus {Print:8} gives -3, which is stored as 0 below. {Print:5} minus
            // {Scan:8} leaves Print at 5.
            if(subtract < Long.MAX_VALUE && value < Long.MAX_VALUE){
                value -= subtract;
            }

            //prevent from negative quotas values
            resultQuotas[i] = new QuotaItem(operation, value > 0 ? value : 0);
        }
        return new Quotas(resultQuotas);
    }

    public long getQuotaValue(QuotaOperation operation){
        for(int i = 0; i < quotas.length; i++){
            if(quotas[i].getOperation().equals(operation)){
                return quotas[i].getValue();
            }
        }
        //if the operation value is not defined, returns a maximum
        //so the hasQuotaFor method will treat the operation to have enough quota
        return Long.MAX_VALUE;
    }

    @Override
    public String toString(){
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < quotas.length; i++){
            if(i != 0){
                sb.append(",");
            }
            sb.append(quotas[i].getOperation());
            sb.append(":");
            sb.append(quotas[i].getValue());
        }
        return sb.toString();
    }

    /**
     * Checks sizes first, then looks up each item of other here by operation, so item order does
     * not matter.
     */
    @Override
    public boolean equals(Object obj){
        if(!(obj instanceof Quotas)){
            return false;
        }

        Quotas other = (Quotas)obj;
        if(other.quotas.length != this.quotas.length){
            return false;
        }
        for(int i = 0; i < other.quotas.length; i++){
            QuotaItem otherQuota = other.quotas[i];
            long currentValue = getQuotaValue(otherQuota.getOperation());
            if(otherQuota.getValue() != currentValue){
                return false;
            }
        }

        return true;
    }

    /**
     * Sums each operation hash times its value. The compound assignment casts each long sum back
     * to int.
     */
    @Override
    public int hashCode(){
        int result = 127;
        for(int i = 0; i < this.quotas.length; i++){
            result += this.quotas[i].getOperation().hashCode() * this.quotas[i].getValue();
        }
        return result;
    }

    public QuotaItem[] getQuotas() {
        return quotas;
    }
}
