package com.elviren.tool;

import com.elviren.tool.customUI.Toast;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Message boxes. The titled form asks OK/Cancel for type 2 and only informs otherwise; the untitled
 * one takes a JOptionPane message type. 0 means confirmed.
 */
public class MessageDialog {

    /**
     * Only OK_CANCEL_OPTION (2) asks, returning OK_OPTION (0), CANCEL_OPTION or CLOSED_OPTION. Any
     * other type informs and returns 0.
     */
    public static int show(String title, String msg, int type) {
        if (type == JOptionPane.OK_CANCEL_OPTION) {
            return JOptionPane.showConfirmDialog(MainPane.getThisModel(), msg, title, type);
        }
        JOptionPane.showMessageDialog(MainPane.getThisModel(), msg, title, JOptionPane.INFORMATION_MESSAGE);
        return JOptionPane.OK_OPTION;
    }

    /**
     * Always 0, since nothing is asked.
     */
    public static int show(String msg, int type) {
        JOptionPane.showMessageDialog(MainPane.getThisModel(), msg, "Message", type);
        return JOptionPane.OK_OPTION;
    }

    /** A message that closes itself after ms milliseconds. */
    public static void show(Component parent, String msg, long ms) {
        Toast.showMsg(parent, msg, ms);
    }
}
