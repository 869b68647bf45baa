/*
 * Shows a row of three network status labels (signal, band, network name) at fixed pixel
 * positions, hidden until network data arrives. The labels are static, so every instance of the
 * panel shares them, and the static clearNetwork hides them for all of them at once.
 */
package com.elviren.tool;

import com.elviren.util.Constants;

import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class StatusPanelNetwork extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final JLabel labSignal = new JLabel("Signal:");
	private static final JLabel labBand = new JLabel("Band:");
	private static final JLabel labName = new JLabel("Network:");

	public StatusPanelNetwork() {
		this.setBackground(Constants.background);
		// With a null layout, the setBounds rectangles below are the only positioning the labels
		// get.
		this.setLayout(null);

		labSignal.setBounds(new Rectangle(0, 0, 80, 35));
		labSignal.setVisible(false);
		this.add(labSignal);

		labBand.setBounds(new Rectangle(85, 0, 120, 35));
		labBand.setVisible(false);
		this.add(labBand);

		labName.setBounds(new Rectangle(200, 0, 160, 35));
		labName.setVisible(false);
		this.add(labName);
	}

	public void setNetwork(int signal, int band, String name) {
		// The text below is refreshed on every call, but the labels are only made visible while
		// Constants.isNetwork is set.
		if (Constants.isNetwork) {
			labSignal.setVisible(true);
			labBand.setVisible(true);
			labName.setVisible(true);
		}
		labSignal.setText("Signal:" + signal);
		labBand.setText("Band:" + band);
		labName.setText("Network:" + name);
		this.repaint();
	}

	public static void clearNetwork() {
		labSignal.setVisible(false);
		labBand.setVisible(false);
		labName.setVisible(false);
	}
}
