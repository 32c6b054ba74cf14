/*
 * Defines a fixed catalogue of paper formats as shared constants, each holding a name, a width, a
 * height and a big-format flag, with a values array listing them for iteration. Constants are
 * built through three private constructors that differ only in how many of these fields they set;
 * whatever is not passed stays at the Java default of 0 or false. Equality, hashing and toString
 * use the name alone, so the dimensions and flag play no part when two formats are compared.
 */
package com.bridalio.terminal.accounting.paper;

/**
 * Type for the format of the printed paper.
 */
public class PaperFormat {
    /**
     * Entries that pass true as the fourth argument are the only ones for which isBigFormat
     * returns true; all others report false.
     */
    public static final PaperFormat A3 = new PaperFormat("A3", 297, 420, true);
    public static final PaperFormat A3_SPECIAL = new PaperFormat("SpecialA3", 310, 432, true);
    public static final PaperFormat A4 = new PaperFormat("A4", 210, 297);
    public static final PaperFormat A4_SPECIAL = new PaperFormat("SpecialA4", 226, 310);
    public static final PaperFormat A5 = new PaperFormat("A5", 148, 210);
    public static final PaperFormat A6 = new PaperFormat("A6", 105, 148);
    public static final PaperFormat B3 = new PaperFormat("B3", 353, 500, true);
    public static final PaperFormat B4 = new PaperFormat("B4", 250, 353);
    public static final PaperFormat B5 = new PaperFormat("B5", 176, 250);
    public static final PaperFormat B6 = new PaperFormat("B6", 125, 176);
    public static final PaperFormat JIS_B3 = new PaperFormat("JIS_B3", 353, 500);
    public static final PaperFormat JIS_B4 = new PaperFormat("JIS_B4", 250, 353);
    public static final PaperFormat JIS_B5 = new PaperFormat("JIS_B5", 176, 250);
    public static final PaperFormat JIS_B6 = new PaperFormat("JIS_B6", 125, 176);
    public static final PaperFormat C5 = new PaperFormat("C5", 162, 229);
    public static final PaperFormat C6 = new PaperFormat("C6", 114, 162);
    /**
     * Formats built from a name alone, such as this one, report width 0, height 0 and isBigFormat
     * false, the same as UNKNOWN.
     */
    public static final PaperFormat YOUKEY_2 = new PaperFormat("YOUKEY_2");
    public static final PaperFormat PICTURE = new PaperFormat("80x100");
    public static final PaperFormat LETTER = new PaperFormat("Letter", 216, 279);
    public static final PaperFormat LEGAL = new PaperFormat("Legal", 216, 356);
    public static final PaperFormat LEDGER = new PaperFormat("Ledger", 279, 432, true);
    public static final PaperFormat INVOICE = new PaperFormat("Invoice");
    public static final PaperFormat EXECUTIVE = new PaperFormat("Executive", 184, 267);
    public static final PaperFormat MONARCH = new PaperFormat("Monarch", 98, 190);
    public static final PaperFormat KAI_16 = new PaperFormat("16KAI");
    public static final PaperFormat KAI_8 = new PaperFormat("8KAI");
    public static final PaperFormat DL = new PaperFormat("DL", 110, 220);
    public static final PaperFormat _8X10 = new PaperFormat("_8X10", 10, 10);
    /**
     * Here and in STATEMENT the first size is larger than the second, so code reading getWidth and
     * getHeight must not assume that width is the smaller side.
     */
    public static final PaperFormat LEGALMIN1 = new PaperFormat("LEGALMIN1", 330, 216);
    public static final PaperFormat TABLOID = new PaperFormat("TABLOID", 279, 432, true);
    /**
     * Has the same sizes as A4_SPECIAL but the name "SPECIALA4" instead of "SpecialA4"; since
     * equals compares names case-sensitively, the two are not equal.
     */
    public static final PaperFormat SPECIALA4 = new PaperFormat("SPECIALA4", 226, 310);
    public static final PaperFormat DT_SPECIALA3 = new PaperFormat("DT_SPECIALA3", 310, 432, true);
    public static final PaperFormat STATEMENT = new PaperFormat("STATEMENT", 216, 140);
    public static final PaperFormat ENVELOPENO10 = new PaperFormat("ENVELOPENO10", 105, 241);
    public static final PaperFormat ENVELOPENO9 = new PaperFormat("ENVELOPENO9", 98, 225);
    public static final PaperFormat A3WIDE = new PaperFormat("A3WIDE", 305, 457, true);
    public static final PaperFormat ARCHB = new PaperFormat("ARCHB", 305, 457, true);
    public static final PaperFormat PS_8K = new PaperFormat("PS_8K", 270, 390, true);
    public static final PaperFormat PS_16K = new PaperFormat("PS_16K", 195, 270);
    public static final PaperFormat UNKNOWN = new PaperFormat("UNKNOWN", 0, 0);

    /**
     * The order here is the order values() hands out, starting with UNKNOWN rather than following
     * declaration order.
     */
    private static final PaperFormat[] values = new PaperFormat[]{
            UNKNOWN,
            A3,
            A3_SPECIAL,
            A3WIDE,
            A4,
            A4_SPECIAL,
            A5,
            A6,
            ARCHB,
            B3,
            B4,
            B5,
            B6,
            C5,
            C6,
            JIS_B3,
            JIS_B4,
            JIS_B5,
            JIS_B6,
            YOUKEY_2,
            PICTURE,
            LETTER,
            LEGAL,
            LEDGER,
            INVOICE,
            EXECUTIVE,
            MONARCH,
            KAI_16,
            KAI_8,
            DL,
            _8X10,
            LEGALMIN1,
            TABLOID,
            SPECIALA4,
            DT_SPECIALA3,
            STATEMENT,
            ENVELOPENO10,
            ENVELOPENO9,
            A3,
            ARCHB,
            PS_8K,
            PS_16K
    };

    private String value;
    private int mmWidth;
    private int mmHeight;
    private boolean isBigFormat;


    private PaperFormat(String value) {
        this.value = value;
    }

    private PaperFormat(String value, int mmWidth, int mmHeight) {
        this.value = value;
        this.mmWidth = mmWidth;
        this.mmHeight = mmHeight;
    }

    private PaperFormat(String value, int mmWidth, int mmHeight, boolean isBigFormat) {
        this.value = value;
        this.mmWidth = mmWidth;
        this.mmHeight = mmHeight;
        this.isBigFormat = isBigFormat;
    }

    public int getWidth() {
        return mmWidth;
    }

    public int getHeight() {
        return mmHeight;
    }

    public boolean isBigFormat() {
        return isBigFormat;
    }

    /**
     * Returns the class's own array, not a copy, so a change a caller makes to its elements is
     * seen by every later caller.
     */
    public static PaperFormat[] values() {
        return values;
    }

    public String getValue() {
        return value;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PaperFormat that = (PaperFormat) o;

        // Formats match by name only, so B4 and JIS_B4, which share 250 by 353, are unequal, while
        // a null name equals only another null name.
        return getValue() != null ?
                getValue().equals(that.getValue()) :
                that.getValue() == null;

    }

    @Override
    public int hashCode() {
        // Hashes the name alone, matching equals; a null name hashes to 0.
        return getValue() != null ? getValue().hashCode() : 0;
    }

    @Override
    public String toString() {
        return value;
    }
}
