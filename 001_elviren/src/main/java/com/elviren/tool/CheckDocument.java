package com.elviren.tool;

import java.util.function.Consumer;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Hands a field's whole text to its check on every change. The regex_* patterns are the checks
 * the panels use; each must match the whole text.
 */
public class CheckDocument implements DocumentListener {
    /** Whole number. */
    public static final String regex_int = "^\\d+$";
    /** Time, a whole number (the encoders read digits only, so no unit letter). */
    public static final String regex_time = "^\\d{1,9}$";
    /** Upload interval, 10 to 3600 seconds. */
    public static final String regex_time2 = "^([1-9]\\d|[1-9]\\d{2}|[12]\\d{3}|3[0-5]\\d{2}|3600)$";
    /**
     * The time3, time4 and time5 checks are the same whole-number rule as regex_time.
     */
    public static final String regex_time3 = regex_time;
    public static final String regex_time4 = regex_time;
    public static final String regex_time5 = regex_time;
    /** Hour and minute, 00:00 to 24:00. */
    public static final String regex_time_hm = "^(([01]\\d|2[0-3]):[0-5]\\d|24:00)$";
    /**
     * Form only: any day from 01 to 31 passes in every month.
     */
    public static final String regex_date = "^\\d{4}-(0[1-9]|1[0-2])-(0[1-9]|[12]\\d|3[01])$";
    public static final String regex_mac = "^([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}$";
    /**
     * An optional leading +, then 1 to 20 characters from the digits, * and #.
     */
    public static final String regex_phone = "^\\+?[0-9*#]{1,20}$";
    /**
     * -90 to 90 with any decimals; 90 itself only with zeros after the point, as in 90.0.
     */
    public static final String regex_lat = "^-?(90(\\.0+)?|[1-8]?\\d(\\.\\d+)?)$";
    /**
     * -180 to 180 the same way, e.g. 179.5 or -180.00, but not 180.5.
     */
    public static final String regex_lng = "^-?(180(\\.0+)?|(1[0-7]\\d|[1-9]?\\d)(\\.\\d+)?)$";
    public static final String regex_hex_32 = "^[0-9A-Fa-f]{32}$";
    public static final String regex_hex_max_8 = "^[0-9A-Fa-f]{1,8}$";

    private final Consumer<String> check;

    public CheckDocument(Consumer<String> check) {
        this.check = check;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        check(e.getDocument());
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        check(e.getDocument());
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        check(e.getDocument());
    }

    /**
     * Reads from offset 0 for the whole length, so the exception is not expected; it becomes an
     * unchecked error rather than passing unseen.
     */
    private void check(Document document) {
        try {
            check.accept(document.getText(0, document.getLength()));
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }
}
