package com.elviren.tool;

import com.elviren.util.Constants;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * The splash shown while the program starts.
 */
public class WelcomeWindow extends JWindow {
    private static final long serialVersionUID = 1L;

    public WelcomeWindow() {
        // Built and shown on the event thread. A later close is queued behind this, so dispose
        // never runs before the window is shown.
        SwingUtilities.invokeLater(() -> {
            add(new JLabel(new ImageIcon(Constants.welcomeImagePath)));
            pack();
            setLocationRelativeTo(null);
            setVisible(true);
        });
    }

    public void close() {
        SwingUtilities.invokeLater(this::dispose);
    }
}
