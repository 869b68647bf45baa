package com.elviren.tool.customUI;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;

import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;

/**
 * Lets a field's date (yyyy-MM-dd) be picked: a click on a registered field opens a date spinner.
 */
public class DatePicker {
    private static final DatePicker instance = new DatePicker();

    public static DatePicker getInstance() {
        return instance;
    }

    private DatePicker() {
    }

    /**
     * Each call adds another listener, so a field registered twice opens the picker twice per
     * click.
     */
    public void register(JTextField field) {
        field.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                pick(field);
            }
        });
    }

    private void pick(JTextField field) {
        LocalDate current;
        try {
            // Empty text, or text that is not a yyyy-MM-dd date, starts the spinner at today.
            current = LocalDate.parse(field.getText());
        } catch (DateTimeParseException e) {
            current = LocalDate.now();
        }
        SpinnerDateModel model = new SpinnerDateModel();
        // java.sql.Date converts between LocalDate and the java.util.Date the model holds, at
        // local midnight.
        model.setValue(java.sql.Date.valueOf(current));
        JSpinner spinner = new JSpinner(model);
        spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd"));
        if (JOptionPane.showConfirmDialog(field, spinner, "Date", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            // Only OK writes the field, always as yyyy-MM-dd; Cancel or closing leaves it
            // unchanged.
            field.setText(new java.sql.Date(model.getDate().getTime()).toLocalDate().toString());
        }
    }
}
