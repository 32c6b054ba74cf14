/*
 * Holds one print job's finishing choices (copies, colour, sides, stapling, punching, page range,
 * folding, binding), six flags saying which of them are allowed, and the conversion to and from
 * JSON. parse builds an instance from a JSONObject and reads both the choices and the allowed
 * flags, while toJSONOjbect writes only the eight choices. The allowed flags have no setters: they
 * start false and change only through parse or the copy constructor. Each
 * isIncompatibilityCausedBy method compares one choice with its flag, and
 * isIncompatibilityCausedByFinishingOptions combines them into one answer.
 */
package com.bridalio.safeq.jobs.entity;

import com.bridalio.safeq.communication.exception.SerializationException;
import com.bridalio.safeq.communication.terminalserver.serialization.PrimitiveParser;
import com.bridalio.safeq.communication.terminalserver.serialization.json.JSONUtils;

import java.io.Serializable;

import org.json.simple.JSONObject;

public class FinishingOptions implements Serializable {

    public final static String JSON_PAGE_RANGE = "PageRange";

    /**
     * Starting value for the six allowed flags; because it is false, a new instance treats every
     * finishing choice other than its neutral value as not allowed.
     */
    private static final boolean DEFAULT_FINISHER_ALLOWED = false;

    /**
     * The JSON key for the number of job copies. The value type should be integer.
     */
    private static final String JSON_COPIES = "Copies";

    /**
     * The JSON key for the job sidefulness. The value type should be JobSide represented by integer.
     */
    private static final String JSON_SIDE = "Side";

    /**
     * The JSON key for the punching type. The value type should be Punching represented by integer.
     */
    private static final String JSON_PUNCHING = "Punching";

    /**
     * The JSON key for the stapling type. The value type should be Stapling represented by integer.
     */
    private static final String JSON_STAPLING = "Stapling";

    /**
     * This key and the next two hold colour, folding and binding, each written as the integer from
     * the type's getValue.
     */
    private final static String JSON_COLOR = "Color";

    private static final String JSON_FOLDING = "Folding";

    private static final String JSON_BINDING = "Binding";

    /**
     * Keys for the allowed flags; parse reads them, but toJSONOjbect does not write them and the
     * key check in parse does not list them.
     */
    private static final String JSON_DUPLEX_ALLOWED = "DuplexAllowed";

    private static final String JSON_COLOR_ALLOWED = "ColorAllowed";

    private static final String JSON_STAPLING_ALLOWED = "StaplingAllowed";

    private static final String JSON_PUNCING_ALLOWED = "PunchingAllowed";

    private static final String JSON_FOLDING_ALLOWED = "FoldingAllowed";

    private static final String JSON_BINDING_ALLOWED = "BindingAllowed";
    /**
     * Serial version UID for Serializable interface
     */
    private static final long serialVersionUID = 5541862565581593073L;

    /**
     * No range check is done, so any int from JSON or setCopies is kept as it is.
     */
    private int copies;

    private JobColor color;

    private JobSide side;

    private Stapling stapling;

    private Punching punching;

    private PageRange pageRange;

    private Folding folding;

    private Binding binding;

    private boolean duplexAllowed = DEFAULT_FINISHER_ALLOWED;

    private boolean colorAllowed = DEFAULT_FINISHER_ALLOWED;

    private boolean staplingAllowed = DEFAULT_FINISHER_ALLOWED;

    private boolean punchingAllowed = DEFAULT_FINISHER_ALLOWED;

    private boolean foldingAllowed = DEFAULT_FINISHER_ALLOWED;

    private boolean bindingAllowed = DEFAULT_FINISHER_ALLOWED;

    public FinishingOptions() {
        // empty
    }

    /**
     * Copies field by field; the choice objects are shared references, while the page range is
     * passed to the PageRange constructor to get a new object, so the source must not be null.
     */
    public FinishingOptions(FinishingOptions finishingOptions) {
        binding = finishingOptions.binding;
        bindingAllowed = finishingOptions.bindingAllowed;
        folding = finishingOptions.folding;
        foldingAllowed = finishingOptions.foldingAllowed;
        stapling = finishingOptions.stapling;
        staplingAllowed = finishingOptions.staplingAllowed;
        punching = finishingOptions.punching;
        punchingAllowed = finishingOptions.punchingAllowed;
        color = finishingOptions.color;
        colorAllowed = finishingOptions.colorAllowed;
        copies = finishingOptions.copies;
        duplexAllowed = finishingOptions.duplexAllowed;
        side =  finishingOptions.side;
        pageRange = new PageRange(finishingOptions.pageRange);
    }
    public Binding getBinding() {
        return binding;
    }

    public void setBinding(Binding binding) {
        this.binding = binding;
    }
    public PageRange getPageRange() {
        return pageRange;
    }

    public void setPageRange(PageRange pageRange) {
        this.pageRange = pageRange;
    }

    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public JobColor getColor() {
        return color;
    }

    public void setColor(JobColor color) {
        this.color = color;
    }

    public JobSide getSide() {
        return side;
    }

    public void setSide(JobSide side) {
        this.side = side;
    }

    public Stapling getStapling() {
        return stapling;
    }

    public void setStapling(Stapling stapling) {
        this.stapling = stapling;
    }

    public Punching getPunching() {
        return punching;
    }

    public void setPunching(Punching punching) {
        this.punching = punching;
    }

    public Folding getFolding() {
        return folding;
    }

    public void setFolding(Folding folding) {
        this.folding = folding;
    }

    public boolean isColorAllowed() {
        return colorAllowed;
    }

    public boolean isDuplexAllowed() {
        return duplexAllowed;
    }

    public boolean isBindingAllowed() {
        return bindingAllowed;
    }

    public boolean isFoldingAllowed() {
        return foldingAllowed;
    }

    public boolean isPunchingAllowed() {
        return punchingAllowed;
    }

    public boolean isStaplingAllowed() {
        return staplingAllowed;
    }

    /**
     * Converts this FinishingOptions object to the JSON object.
     * @return The corresponding JSON object representation.
     */
    public JSONObject toJSONOjbect() {
        // Every getter result below is dereferenced, so all eight choices must be set before
        // calling, or a NullPointerException is thrown; a default-constructed instance fails here.
        final JSONObject jsonObject = new JSONObject();

        jsonObject.put(JSON_COLOR, Integer.valueOf(getColor().getValue()));
        jsonObject.put(JSON_COPIES, Integer.valueOf(getCopies()));
        jsonObject.put(JSON_PUNCHING, Integer.valueOf(getPunching().getValue()));
        jsonObject.put(JSON_SIDE, Integer.valueOf(getSide().getValue()));
        jsonObject.put(JSON_STAPLING, Integer.valueOf(getStapling().getValue()));
        // putAll copies each entry of the page range's own JSON object into this one, rather than
        // storing that object as a single value under a key.
        jsonObject.putAll(getPageRange().toJSONOjbect());
        // Autoboxed to Integer, giving the same result as the explicit Integer.valueOf calls
        // above.
        jsonObject.put(JSON_FOLDING, getFolding().getValue());
        jsonObject.put(JSON_BINDING, getBinding().getValue());

        return jsonObject;
    }

    /**
     * Parses given JSONOjbect to the FinishingOptions object.
     * @param json The JSON representation of FinishingOptions object.
     * @return FinishingOptions The finishing options constructed from the JSON object.
     * @throws SerializationException Thrown when parsing fails.
     */
    public static FinishingOptions parse(JSONObject json) throws SerializationException {
        // Checks the JSON against the eight choice keys only; the six allowed-flag keys are not in
        // this list.
        JSONUtils.validateAttributes(json,
                new String[]{JSON_COLOR, JSON_COPIES, JSON_PUNCHING, JSON_SIDE, JSON_STAPLING, JSON_PAGE_RANGE, JSON_FOLDING, JSON_BINDING},
                FinishingOptions.class);

        final FinishingOptions parsedOptions = new FinishingOptions();

        // Binding, Folding and JobColor valueOf throw IllegalArgumentException for an unknown
        // number (a Binding of 9, say), and parse does not catch it, so it leaves this method
        // instead of a SerializationException.
        parsedOptions.color = JobColor.valueOf(PrimitiveParser.parseInteger(json.get(JSON_COLOR)));
        parsedOptions.copies = PrimitiveParser.parseInteger(json.get(JSON_COPIES));
        parsedOptions.punching = Punching.valueOf(PrimitiveParser.parseInteger(json.get(JSON_PUNCHING)));
        parsedOptions.side = JobSide.valueOf(PrimitiveParser.parseInteger(json.get(JSON_SIDE)));
        parsedOptions.stapling = Stapling.valueOf(PrimitiveParser.parseInteger(json.get(JSON_STAPLING)));
        // The page range must be a nested JSONObject under its key; the cast throws
        // ClassCastException for any other value type.
        parsedOptions.pageRange = PageRange.parse((JSONObject) json.get(JSON_PAGE_RANGE));
        parsedOptions.folding = Folding.valueOf(PrimitiveParser.parseInteger(json.get(JSON_FOLDING)));
        parsedOptions.binding = Binding.valueOf(PrimitiveParser.parseInteger(json.get(JSON_BINDING)));

        // The check above does not require these keys; for an absent key the flag gets whatever
        // PrimitiveParser.parseBoolean returns for null.
        parsedOptions.duplexAllowed = PrimitiveParser.parseBoolean(json.get(JSON_DUPLEX_ALLOWED));
        parsedOptions.colorAllowed = PrimitiveParser.parseBoolean(json.get(JSON_COLOR_ALLOWED));
        parsedOptions.staplingAllowed = PrimitiveParser.parseBoolean(json.get(JSON_STAPLING_ALLOWED));
        parsedOptions.punchingAllowed = PrimitiveParser.parseBoolean(json.get(JSON_PUNCING_ALLOWED));
        parsedOptions.foldingAllowed = PrimitiveParser.parseBoolean(json.get(JSON_FOLDING_ALLOWED));
        parsedOptions.bindingAllowed = PrimitiveParser.parseBoolean(json.get(JSON_BINDING_ALLOWED));

        return parsedOptions;
    }

    /**
     * Checks if any finishing option is selected and at the same time not allowed.
     */
    public boolean isIncompatibilityCausedByFinishingOptions() {
        // Returns true as soon as one check finds a conflict; the result is the OR of all six, so
        // the order only decides which checks run.
        if (isIncompatibilityCausedByStapling()) {
            return true;
        }

        if (isIncompatibilityCausedByPunching()) {
            return true;
        }

        if (isIncompatibilityCausedByFolding()) {
            return true;
        }

        if (isIncompatibilityCausedByBinding()) {
            return true;
        }

        if (isIncompatibilityCausedByColor()) {
            return true;
        }
        if (isIncompatibilityCausedByDuplex()) {
            return true;
        }
        return false;
    }

    /**
     * Any value other than Punching.NONE, UNKNOWN included, is a conflict when punching is not
     * allowed.
     */
    public boolean isIncompatibilityCausedByPunching() {
        if (!isPunchingAllowed() && !Punching.NONE.equals(punching)) {
            return true;
        }
        return false;
    }

    /**
     * Folding.equals returns false for null, so a null folding with foldingAllowed false also
     * reports a conflict, as UNKNOWN does.
     */
    public boolean isIncompatibilityCausedByFolding() {
        if (!isFoldingAllowed() && !Folding.NONE.equals(folding)) {
            return true;
        }
        return false;
    }

    /**
     * Only COLOR conflicts; BLACK_AND_WHITE, UNKNOWN and null never do, so an unset colour passes.
     */
    public boolean isIncompatibilityCausedByColor() {
        if (!isColorAllowed() && JobColor.COLOR.equals(color)) {
            return true;
        }
        return false;
    }

    /**
     * Only JobSide.DUPLEX conflicts when duplex is not allowed; every other side passes.
     */
    public boolean isIncompatibilityCausedByDuplex() {
        if (!isDuplexAllowed() && JobSide.DUPLEX.equals(side)) {
            return true;
        }
        return false;
    }

    /**
     * Binding.equals returns false for null, so a null binding with bindingAllowed false is a
     * conflict, just as TOP or LONG_EDGE is.
     */
    public boolean isIncompatibilityCausedByBinding() {
        if (!isBindingAllowed() && !Binding.NONE.equals(binding)) {
            return true;
        }
        return false;
    }

    /**
     * Any stapling other than Stapling.NONE conflicts when stapling is not allowed.
     */
    public boolean isIncompatibilityCausedByStapling() {
        if (!isStaplingAllowed() && !Stapling.NONE.equals(stapling)) {
            return true;
        }
        return false;
    }

    /**
     * Compares all fourteen fields; the choices and the page range are compared with their own
     * equals, and two nulls count as equal.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FinishingOptions that = (FinishingOptions) o;

        if (bindingAllowed != that.bindingAllowed) return false;
        if (colorAllowed != that.colorAllowed) return false;
        if (copies != that.copies) return false;
        if (duplexAllowed != that.duplexAllowed) return false;
        if (foldingAllowed != that.foldingAllowed) return false;
        if (punchingAllowed != that.punchingAllowed) return false;
        if (staplingAllowed != that.staplingAllowed) return false;
        if (binding != null ? !binding.equals(that.binding) : that.binding != null) return false;
        if (color != null ? !color.equals(that.color) : that.color != null) return false;
        if (folding != null ? !folding.equals(that.folding) : that.folding != null) return false;
        if (pageRange != null ? !pageRange.equals(that.pageRange) : that.pageRange != null) return false;
        if (punching != null ? !punching.equals(that.punching) : that.punching != null) return false;
        if (side != null ? !side.equals(that.side) : that.side != null) return false;
        if (stapling != null ? !stapling.equals(that.stapling) : that.stapling != null) return false;

        return true;
    }

    /**
     * Uses the same fourteen fields as equals, combined by multiply-by-31 steps, with each allowed
     * flag adding 1 or 0.
     */
    public int hashCode() {
        int result;
        result = copies;
        result = 31 * result + (color != null ? color.hashCode() : 0);
        result = 31 * result + (side != null ? side.hashCode() : 0);
        result = 31 * result + (stapling != null ? stapling.hashCode() : 0);
        result = 31 * result + (punching != null ? punching.hashCode() : 0);
        result = 31 * result + (pageRange != null ? pageRange.hashCode() : 0);
        result = 31 * result + (folding != null ? folding.hashCode() : 0);
        result = 31 * result + (binding != null ? binding.hashCode() : 0);
        result = 31 * result + (duplexAllowed ? 1 : 0);
        result = 31 * result + (colorAllowed ? 1 : 0);
        result = 31 * result + (staplingAllowed ? 1 : 0);
        result = 31 * result + (punchingAllowed ? 1 : 0);
        result = 31 * result + (foldingAllowed ? 1 : 0);
        result = 31 * result + (bindingAllowed ? 1 : 0);
        return result;
    }

    /**
     * Unlike toJSONOjbect, string concatenation prints a null choice as "null" rather than
     * failing, so this works on a partly filled instance.
     */
    public String toString() {
        return "FinishingOptions{" +
                "copies: [" + copies + "]" +
                ", color: [" + color + "]" +
                ", side: [" + side + "]" +
                ", stapling: [" + stapling + "]" +
                ", punching: [" + punching + "]" +
                ", pageRange: [" + pageRange + "]" +
                ", folding: [" + folding + "]" +
                ", binding: [" + binding + "]" +
                ", duplexAllowed: [" + duplexAllowed + "]" +
                ", colorAllowed: [" + colorAllowed + "]" +
                ", staplingAllowed: [" + staplingAllowed + "]" +
                ", punchingAllowed: [" + punchingAllowed + "]" +
                ", foldingAllowed: [" + foldingAllowed + "]" +
                ", bindingAllowed: [" + bindingAllowed + "]" +
                '}';
    }
}
