package com.elviren.tool;

import com.elviren.util.Constants;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.BoxLayout;

/**
 * The status bar: model, link status, battery and network.
 */
public class BottomStatusPanel extends JPanel {
    private static final long serialVersionUID = 1L;

    /**
     * Static so the static setters below can reach them without a panel. A component has only one
     * parent, so these three show in the last panel built.
     */
    private static final JLabel labModel = new JLabel();
    private static final JLabel labSerialPort = new JLabel();
    private static final StatusPanelBattery battery = new StatusPanelBattery();
    /**
     * Per panel, unlike the others; setNetwork needs an instance.
     */
    private final StatusPanelNetwork network = new StatusPanelNetwork();

    public BottomStatusPanel() {
        setBackground(Constants.background);
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        add(Box.createHorizontalStrut(10));
        labModel.setPreferredSize(new Dimension(160, 35));
        add(labModel);
        labSerialPort.setPreferredSize(new Dimension(140, 35));
        add(labSerialPort);
        battery.setPreferredSize(new Dimension(190, 35));
        add(battery);
        network.setPreferredSize(new Dimension(370, 35));
        add(network);
    }

    public void setNetwork(int signal, int band, String name) {
        network.setNetwork(signal, band, name);
    }

    /**
     * Static: it clears through StatusPanelNetwork itself, not through a panel's own network
     * widget.
     */
    public static void clearNetwork() {
        StatusPanelNetwork.clearNetwork();
    }

    public static void setBattery(int percent) {
        battery.setBattery(percent);
    }

    public static void setModelInfo(String model) {
        labModel.setText("Model: " + model);
    }

    public static void setSerialPortStatus(String status) {
        labSerialPort.setText(status);
    }
}
