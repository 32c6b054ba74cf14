/*
 * Groups the four finisher options of a job, stapling, punching, folding and binding, and
 * serializes them into a JSON object for accounting. Each option is one of the constants of its
 * own value class, and only that constant's value string reaches the JSON. The options are set
 * once through the constructor and read through the getters.
 */
package com.bridalio.terminal.accounting.finisher;

import com.bridalio.terminal.JsonBean;

import org.json.simple.JSONObject;

public class FinisherSettings implements JsonBean{
    private Stapling stapling;
    private Punching punching;
    private Folding folding;
    private Binding binding;

    /**
     * Leaves all four options null; asJson then writes an empty string for each of them.
     */
    public FinisherSettings() {
    }

    /**
     * The parameter order is binding, folding, punching, stapling, the reverse of the field order,
     * so positional calls must follow this signature.
     */
    public FinisherSettings(Binding binding, Folding folding, Punching punching, Stapling stapling) {
        this.binding = binding;
        this.folding = folding;
        this.punching = punching;
        this.stapling = stapling;
    }

    public Stapling getStapling() {
        return stapling;
    }

    public Punching getPunching() {
        return punching;
    }

    public Folding getFolding() {
        return folding;
    }

    public Binding getBinding() {
        return binding;
    }

    @Override
    public JSONObject asJson() {
        // A null option becomes an empty string; for example new FinisherSettings(Binding.LEFT,
        // null, Punching.TOP_TWO, Stapling.NONE) gives stapling None, punching TopTwo, an empty
        // folding and binding Left. The Punching hole count is not written.
        JSONObject obj = new JSONObject();
        obj.put("stapling", getStapling() != null ? getStapling().getValue() : "");
        obj.put("punching", getPunching() != null ? getPunching().getValue() : "");
        obj.put("folding", getFolding() != null ? getFolding().getValue() : "");
        obj.put("binding", getBinding() != null ? getBinding().getValue() : "");
        return obj;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FinisherSettings that = (FinisherSettings) o;

        // Options are compared through their own equals, so for Punching the hole count counts as
        // well as the value.
        if (getStapling() != null ? !getStapling().equals(that.getStapling()) : that.getStapling() != null)
            return false;
        if (getPunching() != null ? !getPunching().equals(that.getPunching()) : that.getPunching() != null)
            return false;
        if (getFolding() != null ? !getFolding().equals(that.getFolding()) : that.getFolding() != null) return false;
        return getBinding() != null ? getBinding().equals(that.getBinding()) : that.getBinding() == null;

    }

    @Override
    public int hashCode() {
        int result = getStapling() != null ? getStapling().hashCode() : 0;
        result = 31 * result + (getPunching() != null ? getPunching().hashCode() : 0);
        result = 31 * result + (getFolding() != null ? getFolding().hashCode() : 0);
        result = 31 * result + (getBinding() != null ? getBinding().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return new StringBuffer()
                .append("FinisherSettings{")
                .append("stapling=")
                .append(stapling)
                .append(", punching=")
                .append(punching)
                .append(", folding=")
                .append(folding)
                .append(", binding=")
                .append(binding)
                .append('}').toString();
    }
}
