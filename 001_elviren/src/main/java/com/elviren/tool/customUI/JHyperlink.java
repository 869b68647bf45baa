package com.elviren.tool.customUI;

import java.awt.Color;
import java.awt.Cursor;

import javax.swing.JButton;

/**
 * A button drawn as a link: its text blue and underlined, no border or fill, a hand cursor.
 */
public class JHyperlink extends JButton {

    private static final long serialVersionUID = 1L;

    public JHyperlink(String text) {
        // The text is placed into HTML as it is, so characters such as < in it are read as markup.
        super("<html><u>" + text + "</u></html>");
        setForeground(Color.BLUE);
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusPainted(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }
}
