/*
 * Draws each scan result as a one-row HTML table of name, MAC, RSSI and band, with white text on
 * blue when selected and gray on white otherwise.
 */
package com.elviren.tool.bluetooth;

import com.elviren.tool.model.PanelUtil;

import java.awt.Color;
import java.awt.Component;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class WiFiCellRender extends DefaultListCellRenderer {
	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList<? extends Object> list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		
		if (value instanceof Map) {
			Map<String, Object> map = (Map<String, Object>) value;
			
			String wifiText =
					"<html><body>"+
					"<table width=\"440\"><tr>"+
					"<th height=\"40\">"+ map.get("name").toString() +"</th>"+
					"<th>MAC:["+ map.get("mac").toString() +"]</th>"+
					"<th width=\"60\">rssi:"+ map.get("rssi").toString() +"</th>"+
					"<th width=\"40\">"+ (map.get("network").toString().equals("0") ? "2.4G":"5G") +"</th>"+
					"</tr></table>"+
					"</body></html>";
			
			setText(wifiText);
			repaint();
			PanelUtil.showTitle(this, "");
		}

		if (isSelected) {
			setForeground(Color.WHITE);
			setBackground(new Color(9,163,200));// background
		} else {
			setForeground(Color.gray);// text color
			setBackground(Color.WHITE);// background
		}
		return this;
	}

}
