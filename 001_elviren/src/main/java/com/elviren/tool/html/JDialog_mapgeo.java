/*
 * Shows a geofence map page in an embedded Chromium browser inside one shared, non-modal dialog,
 * and moves geofence values between that page and Swing fields. setParam picks which alert form's
 * fields to use from a shared map and snapshots their values. It then loads the page; when the
 * main frame finishes loading, the listener exposes a JsEntity as window.java and passes the
 * snapshot to setGeofenceData. Values come back through JsEntity.saveGeofenceData, which calls
 * setGeofenceRange on the same static map and index, so setParam must run first.
 */
package com.elviren.tool.html;

import com.elviren.tool.MainPane;
import com.elviren.util.FileUtil;
import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.BrowserPreferences;
import com.teamdev.jxbrowser.chromium.JSValue;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.LoadAdapter;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

public class JDialog_mapgeo extends JDialog{
	private static final Logger log = Logger.getLogger(JDialog_mapgeo.class);
	private static final long serialVersionUID = 1L;
	static MainPane mainPane;

	private static final int WIDTH = 800;	// 地图宽度
	private static final int HEIGHT = 500;	// 地图高度
	
	/**
	 * Set by setParam and read by the static getGeofenceRange and setGeofenceRange, so both
	 * address whichever form setParam chose last.
	 */
	private static Map<String, Object> paneAlert;
	private static int index;
	private Map<String, Object> geofenceData;
	
	private JPanel webBrowserPanel;
	private Browser browser;
	private BrowserView view;
	private final JsEntity js = new JsEntity();
	
	private static JDialog_mapgeo instance = new JDialog_mapgeo();
	public static JDialog_mapgeo getInstance() {
		return instance;
	}
	
	/**
	 * The statics must be set before getGeofenceRange reads them, and geofenceData before loadURL
	 * so the listener finds it; with index 2 the fields used are geoAlert2_type, geoAlert2_radius
	 * and geoAlert2_latlng.
	 */
	public void setParam(Map<String, Object> paneAlert, int index){
		this.paneAlert = paneAlert;
		this.index = index;
		this.geofenceData = getGeofenceRange();
		
		String htmlPath = FileUtil.getCurrentPath("./html/map/maps_geofence.html");
		browser.loadURL(htmlPath);
	}
	
	@SuppressWarnings("unchecked")
	public JDialog_mapgeo() {
		super(mainPane,"geofence map",false);
		webBrowserPanel = new JPanel();
		// No layout manager, so the browser view is placed only by the bounds set below.
		webBrowserPanel.setLayout(null);
		
		Container contentPane = this.getContentPane();
		webBrowserPanel.add(contentPane, BorderLayout.CENTER);
		
		this.setContentPane(webBrowserPanel);
		
		this.setBounds(new Rectangle(0, 0, WIDTH, HEIGHT));
		this.setLocationRelativeTo(null);
	
		// Adds a remote debugging switch, only when the mapgeo.debug system property is true, before
		// any Browser is created; the Ctrl+F1 debug window opens the URL this port serves.
		if (Boolean.getBoolean("mapgeo.debug")) {
			BrowserPreferences.setChromiumSwitches("--remote-debugging-port=9222");
		}
		this.browser = new Browser();
		this.view = new BrowserView(browser);
		// Read once here; the Ctrl+F1 action returns at once when this is null or empty.
		String remoteDebuggingURL = browser.getRemoteDebuggingURL();
		
		// Leaves a 10-pixel margin: 790 by 490 inside the 800 by 500 dialog.
		view.setBounds(new Rectangle(0, 0, WIDTH-10, HEIGHT-10));
		webBrowserPanel.add(view);
		
		browser.addLoadListener(new LoadAdapter() {
			@Override
			public void onFinishLoadingFrame(FinishLoadingEvent event) {
				if (event.isMainFrame()) {
					Browser browser = event.getBrowser();
					JSValue window = browser.executeJavaScriptAndReturnValue("window");
					// Set again on each main-frame load, so window.java exists after every reload
					// of the page.
					window.asObject().setProperty("java", js);
					
					String type = escapeJs(geofenceData.get("type").toString());
					String radius = escapeJs(geofenceData.get("radius").toString());
					String latlng = escapeJs(geofenceData.get("latlng").toString());
					// With type T, radius 150 and latlng 1.5,2.5 this runs
					// setGeofenceData('T','150','1.5,2.5'); values are escaped because they sit
					// inside single-quoted literals.
					browser.executeJavaScript("setGeofenceData('"+type+"','"+radius+"','"+latlng+"')");
				}
			}
		});
		
		// Created along with the dialog, so every Ctrl+F1 press reuses one debug browser and view.
		final Browser browser_debug = new Browser();
		final BrowserView view_debug = new BrowserView(browser_debug);
		rootPane.getInputMap().put(
	                KeyStroke.getKeyStroke(KeyEvent.VK_F1, InputEvent.CTRL_MASK), "debug");
	    rootPane.getActionMap().put("debug", new AbstractAction() {
	        public void actionPerformed(ActionEvent e) {
	        	if (remoteDebuggingURL == null || remoteDebuggingURL.isEmpty()) {
	        		return;
	        	}
	        	JFrame debugFrame = new JFrame("debug");
	        	debugFrame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
	        	debugFrame.add(view_debug, BorderLayout.CENTER);
	        	debugFrame.setSize(700, 500);
	        	debugFrame.setLocationRelativeTo(null);
	        	debugFrame.setVisible(true);
	        	browser_debug.loadURL(remoteDebuggingURL);
	        }
	    });
	}
	
	// 转义单引号字符串中的反斜杠和单引号
	private static String escapeJs(String value) {
		// Backslashes are doubled before quotes are escaped, otherwise the backslash added before
		// a quote would be doubled too; a'b\c becomes a\'b\\c.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}
	
	public static Map<String, Object> getGeofenceRange() {
		Map<String, Object> geo_data = new HashMap<String, Object>();
		
		JComboBox<String> geo_type = (JComboBox<String>) paneAlert.get("geoAlert"+index+"_type");
		JTextField geo_radius = (JTextField) paneAlert.get("geoAlert"+index+"_radius");
		JTextField geo_latlng = (JTextField) paneAlert.get("geoAlert"+index+"_latlng");
		
		// A missing key or a combo box with no selection ends in a NullPointerException.
		String type = geo_type.getSelectedItem().toString();
		String radius = geo_radius.getText();
		String latlng = geo_latlng.getText();
		
		geo_data.put("type", type);
		geo_data.put("radius", radius);
		geo_data.put("latlng", latlng);
		return geo_data;
	}
	
	public static void setGeofenceRange(Map<String, Object> geofenceData) {
		JComboBox<String> geo_type = (JComboBox<String>) paneAlert.get("geoAlert"+index+"_type");
		JTextField geo_radius = (JTextField) paneAlert.get("geoAlert"+index+"_radius");
		JTextField geo_latlng = (JTextField) paneAlert.get("geoAlert"+index+"_latlng");

		// The type is passed as-is; a non-editable combo box keeps its old selection when the
		// value is not one of its items.
		geo_type.setSelectedItem(geofenceData.get("type"));
		// Only radius is optional here; a missing latlng ends in a NullPointerException.
		if (geofenceData.get("radius")!=null) {
			geo_radius.setText(geofenceData.get("radius").toString());
		}
		geo_latlng.setText(geofenceData.get("latlng").toString());
	}
	
}
