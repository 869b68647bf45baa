package com.elviren.tool;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Keeps a read-only field at twice the number typed in the field it listens to (no move = 2 x
 * move); the unit letter, if any, is kept.
 */
public class DoubleValue implements DocumentListener {
    private final JTextField target;

    public DoubleValue(JTextField target) {
        this.target = target;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        update(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        update(e);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        update(e);
    }

    private void update(DocumentEvent e) {
        String text;
        try {
            text = e.getDocument().getText(0, e.getDocument().getLength()).trim();
        } catch (javax.swing.text.BadLocationException ex) {
            return;
        }
        // A trailing run of non-digits is the unit: "30s" gives digits "30" and unit "s", so the
        // target shows "60s".
        String digits = text.replaceAll("\\D+$", "");
        String unit = text.substring(digits.length());
        // At most 18 digits, so twice the value still fits a long. Empty text, or a non-digit
        // before the unit, empties the target.
        String value = digits.matches("\\d{1,18}") ? (Long.parseLong(digits) * 2) + unit : "";
        // A document may not be changed from inside its own listener's call chain.
        SwingUtilities.invokeLater(() -> target.setText(value));
    }
}
