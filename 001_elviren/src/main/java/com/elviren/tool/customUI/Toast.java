package com.elviren.tool.customUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * A short message over a component that closes itself.
 */
public class Toast {

    public static void showMsg(String msg, long ms) {
        showMsg(null, msg, ms);
    }

    public static void showMsg(Component parent, String msg, long ms) {
        SwingUtilities.invokeLater(() -> {
            // The parent if it is a window, else the window holding it. A null parent gives an
            // ownerless window centred on the screen.
            Window owner = parent == null ? null : (parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent));
            JWindow window = new JWindow(owner);
            JLabel label = new JLabel(msg);
            label.setOpaque(true);
            label.setBackground(new Color(60, 60, 60));
            label.setForeground(Color.WHITE);
            label.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
            window.add(label);
            window.pack();
            window.setLocationRelativeTo(parent);
            window.setVisible(true);
            // One-shot; Swing's Timer fires on the event thread, and ms is cast to int for it.
            Timer timer = new Timer((int) ms, e -> window.dispose());
            timer.setRepeats(false);
            timer.start();
        });
    }
}
