/*
 * Draws a battery gauge: a grey 80 by 22 outline with a green fill proportional to percent, next
 * to a "Battery" label and a percentage label. setBattery stores the value, updates the label text
 * and repaints.
 */
package com.elviren.tool;

import com.elviren.util.Constants;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class StatusPanelBattery extends JPanel {
    private static final long serialVersionUID = 1L;
    private static final JLabel labBattery = new JLabel("Battery");
    private static final JLabel labPercent = new JLabel();

    int width = 80;
    int height = 22;
    /**
     * -1 means no reading: the label is empty, and the fill width 80 * -1 / 100 truncates to 0.
     */
    int percent = -1;

    public StatusPanelBattery() {
        this.setLayout(null);

        labBattery.setBounds(new Rectangle(0, 0, 60, 35));
        this.add(labBattery);

        labPercent.setBounds(new Rectangle(140, 0, 40, 35));
        this.add(labPercent);
    }

    @Override
    public void paint(Graphics g2d) {
        super.paint(g2d);
        this.setBackground(Constants.background);

        g2d.setColor(new Color(180, 180, 180));
        g2d.drawRect(55, 6, width, height);
        if (percent >= 0) {
            g2d.setColor(new Color(6, 176, 37));
        }
        // Example: percent 50 fills 80 * 50 / 100 = 40 pixels.
        g2d.fillRect(55, 6, (width * percent / 100), height);

    }

    /**
     * 设置电量显示
     */
    public void setBattery(int percent) {
        this.percent = percent;
        if (percent >= 0) {
            labPercent.setText(percent + "%");
        } else {
            labPercent.setText("");
        }
        repaint();
    }
}
