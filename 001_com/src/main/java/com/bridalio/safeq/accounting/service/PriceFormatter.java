package com.bridalio.safeq.accounting.service;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.apache.commons.lang.StringUtils;

/**
 * Formatter for formatting prices.
 * 
 */
public class PriceFormatter implements Serializable {

    /**
     * Transient, so the logger is left out when the formatter is serialized.
     */
    private final transient Log log = LoggerFactory.getLogger(this);

    private static final long serialVersionUID = 4497315934397529298L;

    /**
     * Every occurrence of this placeholder in the currency format is replaced by the formatted
     * number.
     */
    private static final String CURRENCY_PLACEHOLDER = "%s";

    /**
     * The default format is the bare placeholder, so only the number appears.
     */
    private static final String DEFAULT_CURRENCY_FORMAT = CURRENCY_PLACEHOLDER;

    private static final int DEFAULT_FRACTION_DIGITS = 2;

    /**
     * Default width for formatToLength, in characters.
     */
    private static final int MIN_FORMAT_LENGTH = 9;

    private final String currencyFormat;

    /**
     * Uses the default locale's separators and grouping.
     */
    private final DecimalFormat numberFormatter = new DecimalFormat();

    public PriceFormatter(String currencyFormat) {
        if (currencyFormat != null) {
            this.currencyFormat = currencyFormat;
        } else {
            log.error("Currency format was not provided, using default.");
            this.currencyFormat = DEFAULT_CURRENCY_FORMAT;
        }

        // Fixes both the minimum and maximum to 2, so 3.5 becomes "3.50" and 3.456 is rounded to
        // two places.
        setFractionDigits(DEFAULT_FRACTION_DIGITS);
    }

    /**
     * Creates formatted string from BigDecimal value, using current currency format and number format.
     * @param price Price to be formatted
     * @return formatted string, uses "N/A" string if price parameter is null
     */
    public String format(BigDecimal price) {
        String priceString = null;

        if (price != null) {
            priceString = numberFormatter.format(price);
        } else {
            priceString = "N/A";
        }

        // With format "%s EUR" and price 3.5 the result is "3.50 EUR". A null price gives "N/A
        // EUR".
        return StringUtils.replace(currencyFormat, CURRENCY_PLACEHOLDER, priceString);
    }

    /**
     * Calls {@link #formatToLength(BigDecimal, int)} with default {@link #MIN_FORMAT_LENGTH}.
     * @param price Price to be formatted
     * @return formatted string
     */
    public String formatToLength(BigDecimal price) {
        return formatToLength(price, MIN_FORMAT_LENGTH);
    }

    /**
     * Creates string from BigDecimal, using {@link #format} and adds leading whitespaces to format the string of
     * desired length.
     * @param price Price to be formatted
     * @param length desired string length
     * @return string consisting of leading whitespaces and formatted price
     */
    public String formatToLength(BigDecimal price, int length) {
        String result = format(price);
        // Results that are already the desired length or longer are returned unchanged, never cut.
        if (result.length() < length) {
            // Left padding right-aligns the price. For example, "1.50" (4 chars) at length 9 gets
            // 5 spaces.
            result = new StringBuffer().append(StringUtils.repeat(" ", length - result.length())).append(result)
                    .toString();
        }

        return result;
    }

    /**
     * Sets the number of decimal places of the number for every number formatted by this formatter.
     * @param digits number of decimal places
     */
    public void setFractionDigits(int digits) {
        // Maximum and minimum are set to the same value, so the digit count is exact.
        numberFormatter.setMaximumFractionDigits(digits);
        numberFormatter.setMinimumFractionDigits(digits);
    }

}
