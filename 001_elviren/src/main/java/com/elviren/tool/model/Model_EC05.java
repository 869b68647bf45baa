/*
 * Builds a tabbed Swing editor for one device model's settings and moves configuration between its
 * forms and the device. Each builder places widgets by absolute coordinates and records each one
 * under a setting key in a per-tab JSONObject. The panels map links each of these objects to the
 * key of its Save button, and actionPerformed uses that link to decide what to collect and save.
 * Received reads go through listenReceiveData, a handler chain in request mode and showPaneData,
 * which fills every pane. Saves collect pane values, strip read-only keys and run the same
 * handlers in response mode. Contact and personal photos move separately through evd commands sent
 * via UsbAdbServices.
 */
package com.elviren.tool.model;

import cn.hutool.core.convert.Convert;

import com.alibaba.fastjson.JSONObject;
import com.elviren.Application;
import com.elviren.adb.UsbAdbServices;
import com.elviren.tool.BottomStatusPanel;
import com.elviren.tool.ChannelEnum;
import com.elviren.tool.CheckDocument;
import com.elviren.tool.DocumentObj;
import com.elviren.tool.MainPane;
import com.elviren.tool.bluetooth.ScanWiFiJDialog;
import com.elviren.tool.customUI.DatePicker;
import com.elviren.tool.customUI.MyJComboBox;
import com.elviren.tool.customUI.PlaceholderTextField;
import com.elviren.tool.customUI.TabbedPaneUI;
import com.elviren.tool.customUI.Toast;
import com.elviren.tool.event.CmdData;
import com.elviren.tool.handler.HandlerAlarmClock;
import com.elviren.tool.handler.HandlerChain;
import com.elviren.tool.handler.HandlerDeviceID;
import com.elviren.tool.handler.HandlerGeoLatLng;
import com.elviren.tool.handler.HandlerListMap;
import com.elviren.tool.html.ContactAvatar;
import com.elviren.tool.inputValidated.ValidationService;
import com.elviren.util.Constants;
import com.elviren.util.FileUtil;
import com.elviren.util.PublicUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The unchecked suppression covers the raw cast of a pane entry back to JComboBox<String> in
 * actionPerformed and the cast of received data to Map<String, Object> in listenReceiveData.
 */
@SuppressWarnings({ "serial", "unchecked" })
public class Model_EC05 extends Model implements ActionListener {

	private static final long serialVersionUID = 1L;

	// Holds the widgets that are not setting fields. These are every Save button, stored under the
	// same key it has in panels, the Every Day checkboxes under the bare alarmClockExt$N keys, the
	// scan inputs and buttons, the two Select All toggles and the time-interval info label.
	// actionPerformed compares event sources against these entries.
	private final JSONObject paneObjectAll = new JSONObject();
	// Each pane object maps a key to the widget that edits it, and most also hold "panelCode" for
	// the JPanel that hosts them. The whole object goes to PanelUtil.getPanel to collect values,
	// to PanelUtil.showPaneData with received configData, and to PublicUtil.clearPanel.
	private final JSONObject paneInformation = new JSONObject();
	private final JSONObject paneContactList = new JSONObject();
	private final JSONObject paneSystems = new JSONObject();
	private final JSONObject paneApnList = new JSONObject();
	private final JSONObject paneWatch = new JSONObject();
	private final JSONObject paneButtons = new JSONObject();
	private final JSONObject paneFunction = new JSONObject();
	private final JSONObject paneAlert = new JSONObject();
	private final JSONObject paneAlarm = new JSONObject();
	private final JSONObject paneMusic = new JSONObject();
	private final JSONObject paneBeacon = new JSONObject();
	private final JSONObject paneUserInfo = new JSONObject();
	private final JSONObject paneWifi = new JSONObject();
	private final JSONObject paneWifiList = new JSONObject();
	private final JSONObject paneBleWhiteList = new JSONObject();

	// Keys are Save-button keys in paneObjectAll, and values are the pane objects those buttons
	// save. HashMap iteration order is unspecified, so saveAll, writeProfile, clearAll and
	// showPaneData visit panes in no fixed order. If two panes yield the same key, which value
	// survives putAll depends on that order.
	private Map<String, JSONObject> panels = new HashMap<>(15);

	// Layout metrics in pixels. spa is the margin, height the control height and row_h the step
	// between rows (12 + 35 = 47). Row j therefore sits at y = 12 + 47 * j; for j = 3 that is 153.
	// row_h is computed once during field initialisation, so later changes to spa or height would
	// not move it.
	private int spa = 12;
	private int height = 35;
	private int row_h = spa + height;
	// lab_w is the left label width, lab_w2 the wider label width of the right-hand System Info
	// column, input_w the default field width and toggleBtn_w the width of the on/off toggles.
	private final int lab_w = 110;
	private final int lab_w2 = 150;
	private final int input_w = 218;
	private final int toggleBtn_w = 82;

	// x where the right-hand column begins: 12 + 110 + 218 + 40 = 380, which is past one left
	// label, its field and a 40-pixel gap.
	private int lab_input_w = spa + lab_w + input_w + 40;
	private int button_w = 85;
	private int checkbox_w = 80;

	// Read from the config file in init before any panel is built. They decide whether a received
	// deviceName reaches the panes, whether the Disable VoLTE toggle exists and whether the Turn
	// Watch Off menu item exists.
	private boolean isShow_Model;
	private boolean isShow_VoLTE;
	private boolean isShow_WatchMenu6;
	// Number of GEO fence rows. The alert builder creates that many rows, and actionPerformed
	// loops over the same count to match their type combos and edit buttons, so the two stay in
	// step.
	private int geoAlertListSize;
	private JTabbedPane tabbedPane;

	// key, name and isShow are inherited Model fields. They are set before init runs, because init
	// reads its properties through getKey().
	public Model_EC05(String key, String name, boolean isShow) {
		this.key = key;
		this.name = name;
		this.isShow = isShow;

		// Each key here must equal the key under which the matching Save button is put into
		// paneObjectAll, because actionPerformed finds the pane to save only through that pairing.
		// paneMusic is filled directly by initPanel_VoiceSetting, which receives no pane argument,
		// yet it is registered here like the others.
		panels.put("save_system_info", paneInformation);
		panels.put("save_contactList", paneContactList);
		panels.put("save_tracking", paneSystems);
		panels.put("save_apnList", paneApnList);
		panels.put("save_display", paneWatch);
		panels.put("save_buttons", paneButtons);
		panels.put("save_function", paneFunction);
		panels.put("save_alert_settings", paneAlert);
		panels.put("save_alarmClock", paneAlarm);
		panels.put("save_music", paneMusic);
		panels.put("save_home_beacon", paneBeacon);
		panels.put("save_userInfo", paneUserInfo);
		panels.put("save_wifi_setting", paneWifi);
		panels.put("save_home_wifi", paneWifiList);
		panels.put("save_ble_white_List", paneBleWhiteList);

		// Runs after the map is filled. The builders it calls populate the same pane objects the
		// map already references, so no second registration step is needed.
		init();
	}

	private void init() {
		// The fallback values "true", "false", "false" and "4" are the same ones setConfigFile
		// writes as defaults.
		isShow_Model = MainPane.isShowProperty(this.getKey(), "isShow_Model", "true");
		isShow_VoLTE = MainPane.isShowProperty(this.getKey(), "isShow_VoLTE", "false");
		isShow_WatchMenu6 = MainPane.isShowProperty(this.getKey(), "isShow_WatchMenu6", "false");
		// GeoAlertSize must be a decimal integer. Integer.parseInt throws NumberFormatException
		// for any other text, which aborts construction of the model.
		geoAlertListSize = Integer.parseInt(Constants.configFileUtil.readProperty(this.getKey(), "GeoAlertSize", "4"));

		this.setBackground(Constants.background);
		// createTabbedPane is given the model's current layout. Afterwards the model itself
		// switches to a 1x1 GridLayout, so the tabbed pane fills the whole model area.
		tabbedPane = PanelUtil.createTabbedPane(this.getLayout());
		PanelUtil.setTabbedPaneScroll(tabbedPane);
		this.setLayout(new GridLayout(1, 1));
		this.add(tabbedPane, BorderLayout.WEST);

		// System Info
		JPanel panel_information = new JPanel();
		// Tab panels use a null layout, so their children are placed with explicit setBounds
		// coordinates computed from the metrics above.
		panel_information.setLayout(null);
		tabbedPane.add("System Info", panel_information);

		// Contact Number
		JPanel panel_phone = new JPanel();
		panel_phone.setLayout(null);
		tabbedPane.add("Contact Number", panel_phone);

		// Tracking Settings
		JPanel panel_systems = new JPanel();
		panel_systems.setLayout(null);
		tabbedPane.add("Tracking Settings", panel_systems);

		// Buttons/Phone Settings
		JPanel panel_buttons = new JPanel();
		panel_buttons.setLayout(null);
		// The HTML title wraps this tab label onto two centred lines so it fits the tab width.
		tabbedPane.add("<html><body><p align=\"center\">Buttons/Phone<br/>Settings</p></body></html>", panel_buttons);

		// Function Settings
		JPanel panel_function = new JPanel();
		panel_function.setLayout(null);
		tabbedPane.add("Function Settings", panel_function);

		// Alert Settings
		JPanel panel_alert = new JPanel();
		panel_alert.setLayout(null);
		tabbedPane.add("Alert Settings", panel_alert);

		// Alarm Clock
		JPanel panel_alarm = new JPanel();
		panel_alarm.setLayout(null);
		tabbedPane.add("Alarm Clock", panel_alarm);

		// Voice Prompt Setting
		JPanel panel_music = new JPanel();
		panel_music.setLayout(null);
		tabbedPane.add("Voice Prompt Setting", panel_music);

		// Home Beacon
		JPanel panel_beacon = new JPanel();
		panel_beacon.setLayout(null);
		tabbedPane.add("Home Beacon", panel_beacon);

		// Personal Info
		JPanel panel_userInfo = new JPanel();
		panel_userInfo.setLayout(null);
		tabbedPane.add("Personal Info", panel_userInfo);

		// Wifi Setting
		JPanel panel_wifi = new JPanel();
		panel_wifi.setLayout(null);
		tabbedPane.add("Wifi Setting", panel_wifi);

		// Home WiFi
		JPanel panel_wifiList = new JPanel();
		panel_wifiList.setLayout(null);
		tabbedPane.add("Home WiFi", panel_wifiList);

		// Ble White List
		JPanel panel_bleWhiteList = new JPanel();
		panel_bleWhiteList.setLayout(null);
		tabbedPane.add("Ble White List", panel_bleWhiteList);

		// All tabs are added before any is filled, so tab order comes from the add calls above and
		// not from the order of these builder calls.
		initPanel_SystemInfo(panel_information, paneInformation);

		initPanel_ContactSetting(panel_phone, paneContactList);

		// Tracking Settings takes no pane argument because it builds a nested tabbed pane and
		// fills three panes itself: paneSystems, paneApnList and paneWatch.
		initPanel_TrackingSettings(panel_systems);

		initPanel_ButtonsSettings(panel_buttons, paneButtons);

		initPanel_FunctionSettings(panel_function, paneFunction);

		initPanel_AlertSettings(panel_alert, paneAlert);

		initPanel_AlarmClock(panel_alarm, paneAlarm);

		// Voice Prompt writes into paneMusic directly, and unlike most builders it stores no
		// panelCode entry.
		initPanel_VoiceSetting(panel_music);

		initPanel_BeaconSetting(panel_beacon, paneBeacon);

		initPanel_PersonalInfo(panel_userInfo, paneUserInfo);

		initPanel_WifiSetting(panel_wifi, paneWifi);

		initPanel_HomeWiFi(panel_wifiList, paneWifiList);

		initPanel_bleWhiteList(panel_bleWhiteList, paneBleWhiteList);
	}

	/**
	 * System Info
	 */
	private void initPanel_SystemInfo(JPanel panel, JSONObject jsonObj) {
		jsonObj.put("panelCode", panel);

		// Row 0 of this array is the left column at x = spa, and row 1 is the right column at x =
		// lab_input_w. Inside a column, label j sits at y = 12 + 47 * j. The right column uses
		// rows 0 to 4, and the extra settings below use rows 6 to 9, so row 5 on the right stays
		// empty.
		String[][] lab_Information = {
				{ "Model", "Delivery date", "IMEI", "ICCID", "BLE MAC", "Date Time", "Start Time", "Run Time", "Version",
						"FW Version", "GSM Module", },
				{ "Firmware Size", "Hardware Version",
						"<html><body><p align=\"left\">Password<br/>(For SMS Command)</p></body></html>", "Time Zone",
						"No Disturb Time" } };
		for (int i = 0; i < lab_Information.length; i++) {
			for (int j = 0; j < lab_Information[i].length; j++) {
				JLabel lab = new JLabel(lab_Information[i][j]);
				if (i == 0) {
					lab.setBounds(new Rectangle(spa, spa + row_h * j, lab_w, height));
				} else {
					lab.setBounds(new Rectangle(lab_input_w, spa + row_h * j, lab_w2, height));
				}
				panel.add(lab);
			}
		}
		// Keys line up index for index with lab_Information, so the widget for
		// input_Information[i][j] is placed beside the label lab_Information[i][j].
		String[][] input_Information = { 
				{ "deviceName", "module", "IMEI", "ICCID", "MAC","dateTime", "startTime", "runTime", "version", "fwVersion", "gsmModule" },
				{ "firmware_firmwareSize", "firmware_hardwareVersion", "password", "timeZone", "noDisturb" } };
		for (int i = 0; i < input_Information.length; i++) {
			for (int j = 0; j < input_Information[i].length; j++) {
				// Left-column fields are read-only device facts. continue skips the right-column
				// branches, so none of those special cases can apply to column 0.
				if (i == 0) {
					JTextField input = new JTextField();
					input.setBounds(new Rectangle(spa + lab_w, spa + row_h * j, input_w, height));
					// Only the two clock fields show Application.timeZone as a tooltip, because
					// their text alone does not say which zone it is in.
					if (input_Information[i][j].equals("dateTime") || input_Information[i][j].equals("startTime")) {
						input.setToolTipText(Application.timeZone);
					}
					input.setEditable(false);
					panel.add(input);
					jsonObj.put(input_Information[i][j], input);
					continue;
				} else if (i == 1 && j == 2) {
					// SMS command password, 0~999999
					JToggleButton toggleBtn = new JToggleButton();
					// The password row stores two keys, password_status for the toggle and
					// password_password for the value, instead of a bare "password" key. The value
					// field starts at x = 380 + 150 + 82 + 8 = 620.
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
					toggleBtn.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * j, toggleBtn_w, height));
					panel.add(toggleBtn);
					jsonObj.put(input_Information[i][j] + "_status", toggleBtn);
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("0~999999");
					input.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 8, spa + row_h * j, 128, height));
					// The same 0 to 999999 bounds are given as both spec and custom range, so the
					// two checks agree on what is accepted.
					input.check(newConfigBuilder(panel).specRange(0, 999999).customRange(0, 999999).build());
					panel.add(input);
					jsonObj.put(input_Information[i][j] + "_password", input);
				} else if (i == 1 && j == 3) {
					// The time zone list comes ready-made from PanelUtil.getTimeZone and is stored
					// under the plain key "timeZone".
					MyJComboBox cbt_timeZone = PanelUtil.getTimeZone();
					cbt_timeZone.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * j, input_w, height));
					panel.add(cbt_timeZone);
					jsonObj.put(input_Information[i][j], cbt_timeZone);
				} else if (i == 1 && j == 4) {
					// The No Disturb row stores noDisturb_status for the toggle plus
					// noDisturb_from and noDisturb_to, two 60-pixel fields. The second field
					// starts at x = 380 + 150 + 82 + 76 = 688.
					JToggleButton toggleBtn = new JToggleButton();
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
					toggleBtn.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * j, toggleBtn_w, height));
					panel.add(toggleBtn);
					jsonObj.put(input_Information[i][j] + "_status", toggleBtn);
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("from");
					input.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa + row_h * j, 60, height));
					// Both ends of the quiet period are checked against the same hour-minute
					// pattern as the alarm times.
					input.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_time_hm).build());
					panel.add(input);
					jsonObj.put(input_Information[i][j] + "_from", input);
					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("to");
					input2.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 60 + 16, spa + row_h * j, 60, height));
					input2.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_time_hm).build());
					panel.add(input2);
					jsonObj.put(input_Information[i][j] + "_to", input2);
				} else {
					// The remaining right-column rows, firmware size and hardware version, are
					// read-only. Together with the eleven left-column fields they are exactly the
					// 13 keys that savePanel and writeProfile remove before saving.
					JTextField input = new JTextField();
					input.setBounds(new Rectangle(lab_w2 + lab_input_w, spa + row_h * j, input_w, height));
					input.setEditable(false);
					panel.add(input);
					jsonObj.put(input_Information[i][j], input);
				}
			}
		}

		// Row 6 of the right column: y = 12 + (12 + 35) * 6 = 294. Here spa + height is the same
		// value as row_h.
		JLabel lab_smsPrefix = new JLabel("SMS Prefix");
		lab_smsPrefix.setBounds(new Rectangle(lab_input_w, spa + (spa + height) * 6, lab_w2, height));
		panel.add(lab_smsPrefix);
		JToggleButton tButtonStatus = new JToggleButton();
		tButtonStatus.setIcon(MainPane.toggle_off);
		tButtonStatus.setSelectedIcon(MainPane.toggle_on);
		tButtonStatus.setBounds(new Rectangle(lab_input_w + lab_w2, spa + (spa + height) * 6, toggleBtn_w, height));
		panel.add(tButtonStatus);
		jsonObj.put("smsOption_status", tButtonStatus);
		PlaceholderTextField input_smsPrefix = new PlaceholderTextField();
		input_smsPrefix.setPlaceholder("0~19 bytes");
		input_smsPrefix.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa + (spa + height) * 6, 128, height));
		// The pattern [\w\W] matches any character, so this check only limits the prefix to 0 to
		// 19 characters.
		input_smsPrefix.check(newConfigBuilder(panel).regexStr("^[\\w\\W]{0,19}$").build());
		panel.add(input_smsPrefix);
		jsonObj.put("smsOption_prefix", input_smsPrefix);

		JLabel lab_locale = new JLabel("Locale");
		lab_locale.setBounds(new Rectangle(lab_input_w, spa + (spa + height) * 7, lab_w2, height));
		panel.add(lab_locale);
		// Each item pairs a locale tag with the text shown to the user; the pane stores the combo
		// under "locale".
		MyJComboBox jcb_locale = new MyJComboBox();
		jcb_locale.addItem("en-US", "English (en-US)");
		jcb_locale.addItem("en-AU", "English (en-AU)");
		jcb_locale.addItem("nl-NL", "Dutch (nl)");
		jcb_locale.addItem("zh-CN", "Chinese (cn)");
		jcb_locale.addItem("de", "German (de)");
		jcb_locale.addItem("fr", "French (fr)");
		jcb_locale.addItem("pt", "Portuguese (pt)");
		jcb_locale.addItem("es", "Spanish (es)");
		jcb_locale.addItem("it", "Italian (it)");
		jcb_locale.addItem("cs-CZ", "Czech (cz)");
		jcb_locale.addItem("pl", "Polish (pl)");
		jcb_locale.addItem("ko", "Korean (ko)");
		jcb_locale.addItem("ja", "Japanese (ja)");
		jcb_locale.setBounds(new Rectangle(lab_input_w + lab_w2, spa + (spa + height) * 7, input_w, height));
		panel.add(jcb_locale);
		jsonObj.put("locale", jcb_locale);

		JLabel lab_heartRate = new JLabel("Heart Rate Interval");
		lab_heartRate.setBounds(new Rectangle(lab_input_w, spa + (spa + height) * 8, lab_w2, height));
		panel.add(lab_heartRate);
		JToggleButton heartRateStatus = new JToggleButton();
		heartRateStatus.setIcon(MainPane.toggle_off);
		heartRateStatus.setSelectedIcon(MainPane.toggle_on);
		heartRateStatus.setBounds(new Rectangle(lab_input_w + lab_w2, spa + (spa + height) * 8, toggleBtn_w, height));
		panel.add(heartRateStatus);
		jsonObj.put("heartRate_status", heartRateStatus);
		PlaceholderTextField input_heartRate = new PlaceholderTextField();
		input_heartRate.setPlaceholder("60~86400 s");
		input_heartRate.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa + (spa + height) * 8, 128, height));
		// The spec range reaches Integer.MAX_VALUE (2147483647), while the custom range narrows
		// input to 60 to 86400, matching the placeholder. The step collect field below uses the
		// same bounds.
		input_heartRate.check(newConfigBuilder(panel).specRange(0, 2147483647).customRange(60, 86400).build());
		panel.add(input_heartRate);
		jsonObj.put("heartRate_interval", input_heartRate);

		JLabel lab_stepCollect = new JLabel("Step collect settings");
		lab_stepCollect.setBounds(new Rectangle(lab_input_w, spa + (spa + height) * 9, lab_w2, height));
		panel.add(lab_stepCollect);
		JToggleButton stepCollectStatus = new JToggleButton();
		stepCollectStatus.setIcon(MainPane.toggle_off);
		stepCollectStatus.setSelectedIcon(MainPane.toggle_on);
		stepCollectStatus.setBounds(new Rectangle(lab_input_w + lab_w2, spa + (spa + height) * 9, toggleBtn_w, height));
		panel.add(stepCollectStatus);
		jsonObj.put("stepCollect_status", stepCollectStatus);
		PlaceholderTextField input_stepCollect = new PlaceholderTextField();
		input_stepCollect.setPlaceholder("60~86400 s");
		input_stepCollect.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa + (spa + height) * 9, 128, height));
		input_stepCollect.check(newConfigBuilder(panel).specRange(0, 2147483647).customRange(60, 86400).build());
		panel.add(input_stepCollect);
		jsonObj.put("stepCollect_time", input_stepCollect);

		// Save buttons on top-level tabs sit at the fixed y = 525 below the form. This button's
		// paneObjectAll key, save_system_info, is what ties it to paneInformation through panels.
		JButton save_information = new JButton("Save");
		save_information.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_information);
		save_information.addActionListener(this);
		paneObjectAll.put("save_system_info", save_information);
	}

	/**
	 * Contact Number
	 */
	private void initPanel_ContactSetting(JPanel panel, JSONObject jsonObj) {
		jsonObj.put("panelCode", panel);

		// A 700x740 inner panel scrolls inside a 760x510 viewport. Rows start at y = 67 * (i + 1),
		// so row 0 is at 67 and row 9 at 670, which still fits within 740.
		JPanel numberPanel = PanelUtil.createPanel(700, 740);
		JScrollPane numberScrollPanel = PanelUtil.createScrollPanel(numberPanel, 5, 5, 760, 510);
		panel.add(numberScrollPanel);
		JLabel lab_number = new JLabel("When there is an alarm");
		lab_number.setBounds(new Rectangle(spa + lab_input_w + 20, 7, 180, height));
		numberPanel.add(lab_number);
		JSeparator sep = new JSeparator(JSeparator.HORIZONTAL);
		sep.setBounds(new Rectangle(spa + lab_input_w + 20, height + 5, 320, height));
		numberPanel.add(sep);

		// Ten contacts use keys numberNamePhoto$0 to $9, each with _headURL, _avatar, _name,
		// _number, _sms, _call and _enable. actionPerformed and evdPullFile walk the same ten
		// indexes.
		for (int i = 0; i < 10; i++) {
			String numberKey = "numberNamePhoto$" + i;

			// This is a hidden field whose component name holds the absolute path of the default
			// avatar image. The visible avatar button is drawn over the same bounds, and getPanel
			// checks for the _headURL key of contact 0 to decide whether to push photos.
			JTextField input_headURL = new JTextField();
			input_headURL.setBounds(new Rectangle(5, (row_h + 20) * (i + 1) - 15, 60, 60));
			input_headURL.setVisible(false);
			// The path is resolved against the working directory through FileUtil.getCurrentPath,
			// so the avatar only loads when ./html/cropper/images exists there.
			String photoPath = FileUtil.getCurrentPath("./html/cropper/images/avatar.png");
			File photoFile = new File(photoPath);
			input_headURL.setName(photoFile.getAbsolutePath());
			numberPanel.add(input_headURL);
			jsonObj.put(numberKey + "_headURL", input_headURL);

			// The icon is scaled to 62x62 so it sits inside the 63x63 button without clipping.
			ImageIcon avatar = new ImageIcon(photoFile.getAbsolutePath());
			avatar.setImage(avatar.getImage().getScaledInstance(62, 62, Image.SCALE_DEFAULT));
			JButton button_avatar = new JButton();
			button_avatar.setBounds(new Rectangle(5, (row_h + 20) * (i + 1) - 15, 63, 63));
			button_avatar.setIcon(avatar);
			button_avatar.setPressedIcon(avatar);
			numberPanel.add(button_avatar);
			// Clicks reach actionPerformed, which opens ContactAvatar for the matching
			// numberNamePhoto$ prefix.
			button_avatar.addActionListener(this);
			jsonObj.put(numberKey + "_avatar", button_avatar);

			PlaceholderTextField input_name = new PlaceholderTextField();
			input_name.setPlaceholder("Name");
			input_name.setBounds(new Rectangle(spa + 60, (row_h + 20) * (i + 1), 160, height));
			// Contact names are limited to 35 characters.
			input_name.check(newConfigBuilder(panel).maxLength(35).build());
			numberPanel.add(input_name);
			jsonObj.put(numberKey + "_name", input_name);
			PlaceholderTextField input_number = new PlaceholderTextField();
			input_number.setPlaceholder("Number");
			input_number.setBounds(new Rectangle(spa + 60 + 170, (row_h + 20) * (i + 1), 160, height));
			numberPanel.add(input_number);
			jsonObj.put(numberKey + "_number", input_number);
			JCheckBox cbox_SMS = new JCheckBox("Receive SMS");
			cbox_SMS.setBounds(new Rectangle(spa + lab_input_w + 20, (row_h + 20) * (i + 1), 120, height));
			numberPanel.add(cbox_SMS);
			jsonObj.put(numberKey + "_sms", cbox_SMS);
			
			// A number must match the phone pattern and be at most 19 characters long. The check
			// is attached before the listener below, and both react to the same document.
			input_number.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_phone).maxLength(19).build());
			// Keeps the SMS checkbox in step with the number. Exactly "911" disables and clears
			// it, and any other text re-enables it. Re-enabling does not restore a tick that 911
			// removed, and the rule also fires when received data sets the text.
			input_number.getDocument().addDocumentListener(new DocumentListener() {
				void updateButtonState() {
					// Only the exact text 911 matches; " 911" or "911 " does not.
					if (input_number.getText().equals("911")) {
						cbox_SMS.setEnabled(false);
						cbox_SMS.setSelected(false);
					} else {
						cbox_SMS.setEnabled(true);
					}
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					updateButtonState();
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					updateButtonState();
				}

				// changedUpdate reports attribute changes only, which never alter the number, so
				// it is left empty.
				@Override
				public void changedUpdate(DocumentEvent e) {
				}
			});
			
			// Receive Call has no rule tied to the number.
			JCheckBox cbox_Call = new JCheckBox("Receive Call");
			cbox_Call.setBounds(new Rectangle(spa + lab_input_w + 20 + 120, (row_h + 20) * (i + 1), 120, height));
			numberPanel.add(cbox_Call);
			jsonObj.put(numberKey + "_call", cbox_Call);
			
			// Per-contact enable toggle, stored under _enable.
			JToggleButton toggleBtn = new JToggleButton();
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			toggleBtn.setBounds(new Rectangle(spa + lab_input_w + 20 + 240, (row_h + 20) * (i + 1), toggleBtn_w, height));
			numberPanel.add(toggleBtn);
			jsonObj.put(numberKey + "_enable", toggleBtn);
		}

		// Saves paneContactList. Because that pane holds numberNamePhoto$0_headURL, saving through
		// getPanel also replaces the device's head photo folder.
		JButton save_phone = new JButton("Save");
		save_phone.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_phone);
		save_phone.addActionListener(this);
		paneObjectAll.put("save_contactList", save_phone);
	}

	/**
	 * Tracking Settings: General, APN New, Display
	 */
	private void initPanel_TrackingSettings(JPanel panel) {
		// A nested 765x570 tabbed pane fills the Tracking tab. Each sub-tab has its own pane
		// object and Save button, so General, APN New and Display are saved independently of one
		// another.
		JTabbedPane tab_systems = new JTabbedPane();
		tab_systems.setBounds(new Rectangle(0, 0, 765, 570));
		tab_systems.setUI(new TabbedPaneUI(120, 35));

		JPanel panel_general = new JPanel();
		panel_general.setLayout(null);
		tab_systems.add("General", panel_general);
		JPanel panel_apnNew = new JPanel();
		panel_apnNew.setLayout(null);
		tab_systems.add("APN New", panel_apnNew);
		JPanel panel_watch = new JPanel();
		panel_watch.setLayout(null);
		tab_systems.add("Display", panel_watch);
		tab_systems.setBackground(Constants.background);
		tab_systems.setTabPlacement(JTabbedPane.TOP);
		panel.add(tab_systems);

		// Each sub-builder receives its own pane field; none of them writes into the pane of
		// another sub-tab.
		initPanel_general(panel_general, paneSystems);
		initPanel_apnNew(panel_apnNew, paneApnList);
		initPanel_watch(panel_watch, paneWatch);
	}

	/**
	 * General: working mode, heart-beat, server and SMS URL
	 */
	private void initPanel_general(JPanel panel, JSONObject jsonObj) {
		jsonObj.put("panelCode", panel);

		JLabel lab_workMod = new JLabel("Working Mode");
		lab_workMod.setBounds(new Rectangle(spa, spa, 140, height));
		panel.add(lab_workMod);
		// Offers six modes. A selection change fires actionPerformed, which shows the interval
		// fields that belong to the chosen index and swaps the info text.
		MyJComboBox workMod = PanelUtil.getWorkMode("MODE 1", "MODE 2", "MODE 3", "MODE 4", "MODE 5", "MODE 6");
		workMod.setBounds(new Rectangle(spa + lab_w, spa, 100, height));
		panel.add(workMod);
		jsonObj.put("workMode_mode", workMod);
		workMod.addActionListener(this);
		// Starts hidden and is shown only for mode indexes 3 and 4. It shares x = 227 with
		// timeInterval_upload, and actionPerformed never shows both at once.
		PlaceholderTextField input_workMode_time = new PlaceholderTextField();
		input_workMode_time.setPlaceholder("S/M/H");
		input_workMode_time.setBounds(new Rectangle(spa + lab_w + 5 + 100, spa, 60, height));
		input_workMode_time.check(newConfigBuilder(panel).specRange(0, 65535).customRange(10, 600).build());
		input_workMode_time.setVisible(false);
		panel.add(input_workMode_time);
		jsonObj.put("workMode_time", input_workMode_time);
		// Upload interval, shown for mode indexes 1, 2 and 5. Its spec range runs to 4294967295,
		// and its custom range is 10 to 999999999.
		PlaceholderTextField timeInterval_upload = new PlaceholderTextField();
		timeInterval_upload.setPlaceholder("S/M/H");
		timeInterval_upload.setBounds(new Rectangle(spa + lab_w + 5 + 100, spa, 60, height));
		timeInterval_upload.check(newConfigBuilder(panel).specRange(0, 4294967295L).customRange(10, 999999999).build());
		timeInterval_upload.setVisible(false);
		panel.add(timeInterval_upload);
		jsonObj.put("timeInterval_upload", timeInterval_upload);
		// Lazy upload interval at x = 12 + 110 + 10 + 160 = 292, shown only for mode indexes 1 and
		// 5. Its custom floor is 300.
		PlaceholderTextField timeInterval_uploadLazy = new PlaceholderTextField();
		timeInterval_uploadLazy.setPlaceholder("S/M/H");
		timeInterval_uploadLazy.setBounds(new Rectangle(spa + lab_w + 10 + 160, spa, 60, height));
		timeInterval_uploadLazy.check(newConfigBuilder(panel).specRange(0, 4294967295L).customRange(300, 999999999).build());
		timeInterval_uploadLazy.setVisible(false);
		panel.add(timeInterval_uploadLazy);
		jsonObj.put("timeInterval_uploadLazy", timeInterval_uploadLazy);

		// Info box below the mode row: y = 12 + 47 = 59 and height 47 * 4 - 12 = 176. Its label
		// starts with Constants.info1, the text actionPerformed uses for mode index 0.
		JPanel timeIntervalPanel = PanelUtil.createPanel("", spa, spa + row_h, 340, row_h * 4 - spa);
		panel.add(timeIntervalPanel);
		JLabel lab_info = new JLabel(Constants.info1);
		lab_info.setBounds(new Rectangle(5, 5, 330, row_h * 4 - spa - 10));
		lab_info.setForeground(Color.GRAY);
		JScrollPane infoScroll = PanelUtil.createScrollPanel(lab_info, 0, 0, 340, row_h * 4 - spa);
		timeIntervalPanel.add(infoScroll);
		// The label is kept in paneObjectAll rather than in paneSystems, so it is reachable from
		// actionPerformed without being collected as a setting.
		paneObjectAll.put("lab_infoTimeInterval", lab_info);

		// Heart-beat row at row 5, y = 12 + 235 = 247. Mode index 4 disables both this toggle and
		// its field.
		JLabel lab_heartBeat = new JLabel("Heart-beat interval");
		lab_heartBeat.setBounds(new Rectangle(spa, spa + row_h * 5, lab_w + 30, height));
		panel.add(lab_heartBeat);
		JToggleButton btn_heartBeat = new JToggleButton();
		btn_heartBeat.setIcon(MainPane.toggle_off);
		btn_heartBeat.setSelectedIcon(MainPane.toggle_on);
		btn_heartBeat.setBounds(new Rectangle(spa + lab_w + 30, spa + row_h * 5, toggleBtn_w, height));
		panel.add(btn_heartBeat);
		jsonObj.put("timeInterval_heartBeatStatus", btn_heartBeat);
		PlaceholderTextField input_heartBeat = new PlaceholderTextField();
		input_heartBeat.setPlaceholder("Unit: S/M/H");
		input_heartBeat.setBounds(new Rectangle(spa + lab_w + 30 + 10 + 82, spa + row_h * 5, 110, height));
		input_heartBeat.check(newConfigBuilder(panel).specRange(0, 2147483647).customRange(60, 86400).build());
		panel.add(input_heartBeat);
		jsonObj.put("timeInterval_heartBeat", input_heartBeat);

		// Server labels go in the right column at x = 12 + 380 = 392. Their fields start at x = 12
		// + 110 + 30 + 380 = 532.
		String[] lab_systems = { "Server Type", "Server IP", "Server Port" };
		for (int i = 0; i < lab_systems.length; i++) {
			JLabel lab = new JLabel(lab_systems[i]);
			lab.setBounds(new Rectangle(spa + lab_input_w, spa + row_h * i, 140, height));
			panel.add(lab);
		}
		String[] input_systems = { "sever", "sever_ip", "sever_port" };
		for (int i = 0; i < input_systems.length; i++) {
			// Row 0 becomes the sever_status toggle plus a sever_type combo; rows 1 and 2 become
			// free-text fields.
			if (i == 0) {
				JToggleButton toggleBtn = new JToggleButton();
				toggleBtn.setIcon(MainPane.toggle_off);
				toggleBtn.setSelectedIcon(MainPane.toggle_on);
				toggleBtn.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w, spa + row_h * i, toggleBtn_w, height));
				panel.add(toggleBtn);
				jsonObj.put(input_systems[i] + "_status", toggleBtn);
				// The server type combo holds a single entry, TCP.
				JComboBox<String> severType = new JComboBox<>(new String[] { "TCP" });
				severType.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w + toggleBtn_w + 10, spa + row_h * i, 125, height));
				panel.add(severType);
				jsonObj.put(input_systems[i] + "_type", severType);
			} else {
				PlaceholderTextField input = new PlaceholderTextField();
				if (i == 1) {
					input.setPlaceholder("0~49 bytes");
					// The host allows letters, digits, hyphens and dots, up to 49 characters.
					input.check(newConfigBuilder(panel).regexStr("^[a-zA-Z0-9-\\.]{0,49}$").build());
				} else if (i == 2) {
					input.setPlaceholder("0~65535");
					// The port is checked only against 0 to 65535 and has no custom range.
					input.check(newConfigBuilder(panel).specRange(0, 65535).build());
				}
				input.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w, spa + row_h * i, input_w, height));
				panel.add(input);
				jsonObj.put(input_systems[i], input);
			}
		}

		// Continuous locate box at row 6 of the left column, y = 12 + 282 = 294, two rows plus
		// margins high. Interval is 10 to 600 and duration 60 to 1800 as custom ranges.
		JPanel continuLocatePanel = PanelUtil.createPanel("Continuous locate", spa, spa + row_h * 6, 345, row_h * 2 + spa * 2);
		JLabel lab_time = new JLabel("Time interval");
		lab_time.setBounds(new Rectangle(spa, spa * 2, 150, height));
		continuLocatePanel.add(lab_time);
		PlaceholderTextField input_time = new PlaceholderTextField();
		input_time.setPlaceholder("Unit: S/M/H");
		input_time.setBounds(new Rectangle(spa + 150, spa * 2, 160, height));
		input_time.check(newConfigBuilder(panel).specRange(0, 65535).customRange(10, 600).build());
		continuLocatePanel.add(input_time);
		jsonObj.put("continueLocate_interval", input_time);
		JLabel lab_last = new JLabel("Duration time");
		lab_last.setBounds(new Rectangle(spa, spa * 2 + row_h, 150, height));
		continuLocatePanel.add(lab_last);
		PlaceholderTextField input_last = new PlaceholderTextField("Unit: S/M/H");
		input_last.setPlaceholder("Unit: S/M/H");
		input_last.setBounds(new Rectangle(spa + 150, spa * 2 + row_h, 160, height));
		input_last.check(newConfigBuilder(panel).specRange(0, 65535).customRange(60, 1800).build());
		continuLocatePanel.add(input_last);
		jsonObj.put("continueLocate_time", input_last);
		panel.add(continuLocatePanel);

		// SMS URL box in the right column at the same y as the Continuous locate box.
		JPanel urlPanel = PanelUtil.createPanel("SMS URL", spa + lab_input_w, spa + row_h * 6, 360, row_h * 2 + spa * 2);
		JLabel lab_gpsurl = new JLabel("GPS URL");
		lab_gpsurl.setBounds(new Rectangle(spa, spa * 2, 100, height));
		urlPanel.add(lab_gpsurl);
		PlaceholderTextField input_gpsurl = new PlaceholderTextField();
		input_gpsurl.setPlaceholder("0~40 bytes");
		// Both URL fields start filled with the defaults from Constants, accept any characters and
		// are capped at 40.
		input_gpsurl.setText(Constants.url_gps);
		input_gpsurl.setBounds(new Rectangle(spa + 75, spa * 2, 260, height));
		input_gpsurl.check(newConfigBuilder(panel).regexStr("^[\\w\\W]*$").maxLength(40).build());
		urlPanel.add(input_gpsurl);
		jsonObj.put("smsgpsurl", input_gpsurl);
		JLabel lab_wifiurl = new JLabel("WIFI URL");
		lab_wifiurl.setBounds(new Rectangle(spa, spa * 2 + row_h, 100, height));
		urlPanel.add(lab_wifiurl);
		PlaceholderTextField input_wifiurl = new PlaceholderTextField();
		input_wifiurl.setPlaceholder("0~40 bytes");
		input_wifiurl.setText(Constants.url_wifi);
		input_wifiurl.setBounds(new Rectangle(spa + 75, spa * 2 + row_h, 260, height));
		input_wifiurl.check(newConfigBuilder(panel).regexStr("^[\\w\\W]*$").maxLength(40).build());
		urlPanel.add(input_wifiurl);
		jsonObj.put("smswifiurl", input_wifiurl);
		panel.add(urlPanel);

		// Sub-tabs of the nested pane place Save at y = 480, while top-level tabs use 525.
		JButton save_systems = new JButton("Save");
		save_systems.setBounds(new Rectangle(spa, 480, button_w, height));
		panel.add(save_systems);
		save_systems.addActionListener(this);
		paneObjectAll.put("save_tracking", save_systems);
	}

	private void initPanel_apnNew(JPanel panel, JSONObject jsonObj) {
		jsonObj.put("panelCode", panel);
		// Row 0, labelled "Now", shows the current APN read-only under apnNow_*. Rows 1 to 5 are
		// labelled APN1 to APN5 but keyed apnList$0 to apnList$4, so each label number is one
		// above its key index.
		String[] input_apnNew = { "apnNow", "apnList$0", "apnList$1", "apnList$2", "apnList$3", "apnList$4" };
		for (int i = 0; i < input_apnNew.length; i++) {
			String apnStr = "APN" + i;
			// Overwrites the "APN0" text that row 0 would otherwise get.
			if (i == 0) {
				apnStr = "Now";
			}
			JLabel lab = new JLabel(apnStr);
			lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
			panel.add(lab);

			// Each row has _apn (up to 32 characters), _username and _password (up to 16 each) and
			// _plmn. Row i sits at y = 12 + 47 * i.
			PlaceholderTextField input_apn = new PlaceholderTextField();
			input_apn.setPlaceholder("0~32 bytes");
			input_apn.setBounds(new Rectangle(spa + 60, spa + row_h * i, 180, height));
			input_apn.check(newConfigBuilder(panel).maxLength(32).build());
			// Every field of row 0 is made read-only in the same way, so only the five list rows
			// can be edited.
			if (i == 0) {
				input_apn.setEditable(false);
			}
			panel.add(input_apn);
			jsonObj.put(input_apnNew[i] + "_apn", input_apn);

			PlaceholderTextField input_username = new PlaceholderTextField();
			input_username.setPlaceholder("Username 0~16 bytes");
			input_username.setBounds(new Rectangle(spa + 250, spa + row_h * i, 160, height));
			input_username.check(newConfigBuilder(panel).maxLength(16).build());
			if (i == 0) {
				input_username.setEditable(false);
			}
			panel.add(input_username);
			jsonObj.put(input_apnNew[i] + "_username", input_username);

			PlaceholderTextField input_password = new PlaceholderTextField();
			input_password.setPlaceholder("Password 0~16 bytes");
			input_password.setBounds(new Rectangle(spa + 420, spa + row_h * i, 160, height));
			input_password.check(newConfigBuilder(panel).maxLength(16).build());
			if (i == 0) {
				input_password.setEditable(false);
			}
			panel.add(input_password);
			jsonObj.put(input_apnNew[i] + "_password", input_password);

			PlaceholderTextField input_plmn = new PlaceholderTextField();
			input_plmn.setPlaceholder("PLMN");
			input_plmn.setBounds(new Rectangle(spa + 590, spa + row_h * i, 100, height));
			// PLMN accepts 0 to 999999 within the spec range 0 to 16777215.
			input_plmn.check(newConfigBuilder(panel).specRange(0, 16777215).customRange(0, 999999).build());
			if (i == 0) {
				input_plmn.setEditable(false);
			}
			panel.add(input_plmn);
			jsonObj.put(input_apnNew[i] + "_plmn", input_plmn);
		}

		JButton save_apnNew = new JButton("Save");
		save_apnNew.setBounds(new Rectangle(spa, 480, button_w, height));
		panel.add(save_apnNew);
		save_apnNew.addActionListener(this);
		paneObjectAll.put("save_apnList", save_apnNew);
	}

	/**
	 * Display
	 */
	private void initPanel_watch(JPanel panel, JSONObject jsonObj) {
		jsonObj.put("panelCode", panel);

		JLabel lab_watchId = new JLabel("Watch face id");
		lab_watchId.setBounds(new Rectangle(spa, spa, lab_w + 30, height));
		panel.add(lab_watchId);
		// The watch face combo is stored under watch_faceId and offers five faces.
		JComboBox<String> watchId = new JComboBox<>(new String[] { "Virtual dial1", "Digital dial1", "Virtual dial2",
				"Digital dial2", "Digital dial3" });
		watchId.setBounds(new Rectangle(spa + lab_w + 5, spa, 120, height));
		panel.add(watchId);
		jsonObj.put("watch_faceId", watchId);

		// Auto return home time has a custom range of 10 to 300 seconds within the 0 to 4294967295
		// spec range.
		PlaceholderTextField input_autoTime = new PlaceholderTextField();
		input_autoTime.setPlaceholder("Auto return home time Units (s)");
		input_autoTime.setBounds(new Rectangle(spa + 250, spa, 220, height));
		input_autoTime.check(newConfigBuilder(panel).specRange(0, 4294967295L).customRange(10, 300).build());
		panel.add(input_autoTime);
		jsonObj.put("watch_autoTime", input_autoTime);

		JPanel panel_watchStatus = PanelUtil.createPanel();
		JScrollPane watchStatusScrollPanel = PanelUtil.createScrollPanel(panel_watchStatus);
		PanelUtil.showTitle(watchStatusScrollPanel, "Watch enable status");
		// Each entry carries its own key, so the keys need not be consecutive (1, 8 to 12, 15) and
		// display order is independent of key number.
		List<DocumentObj> watchStatus = new ArrayList<>(10);
		watchStatus.add(new DocumentObj("watch_status1", "time report"));
		watchStatus.add(new DocumentObj("watch_status8", "Raise hand detect"));
		watchStatus.add(new DocumentObj("watch_status9", "Tap screen turn on screen"));
		watchStatus.add(new DocumentObj("watch_status10", "Touch to trigger SOS"));
		watchStatus.add(new DocumentObj("watch_status11", "Step count display"));
		watchStatus.add(new DocumentObj("watch_status12", "Heart value display"));
		watchStatus.add(new DocumentObj("watch_status15", "Use 12-hour format"));
		// The scroll height is sized to the list: 24 + 7 * 47 = 353 for the seven entries.
		watchStatusScrollPanel.setBounds(spa, spa + row_h, 320, spa * 2 + watchStatus.size() * row_h);
		// Checkboxes are stacked at y = 47 * i inside the inner panel without a top margin.
		for (int i = 0; i < watchStatus.size(); i++) {
			JCheckBox checkbox = new JCheckBox(watchStatus.get(i).getText());
			checkbox.setBounds(new Rectangle(spa, row_h * i, 240, height));
			panel_watchStatus.add(checkbox);
			jsonObj.put(watchStatus.get(i).getKey(), checkbox);
		}
		panel.add(watchStatusScrollPanel);

		JPanel panel_watchMenu = PanelUtil.createPanel();
		JScrollPane watchMenuScrollPanel = PanelUtil.createScrollPanel(panel_watchMenu);
		PanelUtil.showTitle(watchMenuScrollPanel, "Watch menu item enable");
		List<DocumentObj> watchMenu = new ArrayList<>(10);
		watchMenu.add(new DocumentObj("watch_menu1", "Heart Rate"));
		watchMenu.add(new DocumentObj("watch_menu2", "Steps"));
		watchMenu.add(new DocumentObj("watch_menu3", "Contact"));
		watchMenu.add(new DocumentObj("watch_menu4", "Weather"));
		watchMenu.add(new DocumentObj("watch_menu5", "Settings"));
		// The sixth menu item exists only when isShow_WatchMenu6 is true. The menu box then
		// becomes 24 + 6 * 47 = 306 high instead of 259.
		if (isShow_WatchMenu6) {
			watchMenu.add(new DocumentObj("watch_menu6", "Turn Watch Off"));
		}
		watchMenuScrollPanel.setBounds(spa + 330, spa + row_h, 320, spa * 2 + watchMenu.size() * row_h);
		for (int i = 0; i < watchMenu.size(); i++) {
			JCheckBox checkbox = new JCheckBox(watchMenu.get(i).getText());
			checkbox.setBounds(new Rectangle(spa, row_h * i, 240, height));
			panel_watchMenu.add(checkbox);
			jsonObj.put(watchMenu.get(i).getKey(), checkbox);
		}
		panel.add(watchMenuScrollPanel);

		// An invisible text field gives the pane a watch_flagValue slot that the user never sees
		// or edits.
		JTextField flagValue = new JTextField();
		flagValue.setVisible(false);
		panel_watchMenu.add(flagValue);
		jsonObj.put("watch_flagValue", flagValue);

		JButton save_watch = new JButton("Save");
		save_watch.setBounds(new Rectangle(spa, 480, button_w, height));
		panel.add(save_watch);
		save_watch.addActionListener(this);
		paneObjectAll.put("save_display", save_watch);
	}

	/**
	 * Buttons Settings
	 */
	private void initPanel_ButtonsSettings(JPanel panel, JSONObject jsonObj) {
		jsonObj.put("panelCode", panel);

		// The Buttons box holds a single SOS row at y = 24.
		JPanel buttonsPanel = PanelUtil.createPanel("Buttons", spa, 0, 740, spa * 2 + row_h * 2);
		panel.add(buttonsPanel);
		// With a single label row, lab_input_w * i is 0, so the SOS label sits at x = 12.
		String[][] lab_buttons = { { "SOS" }, };
		for (int i = 0; i < lab_buttons.length; i++) {
			for (int j = 0; j < lab_buttons[i].length; j++) {
				JLabel lab = new JLabel(lab_buttons[i][j]);
				lab.setBounds(new Rectangle(spa + lab_input_w * i, spa * 2 + row_h * j, 60, height));
				buttonsPanel.add(lab);
			}
		}
		// SOS row keys are sosButton_status, _mode, _feedBack, _time and _task.
		String[][] input_buttons = { { "sosButton" } };
		for (int i = 0; i < input_buttons.length; i++) {
			for (int j = 0; j < input_buttons[i].length; j++) {
				JToggleButton toggleBtn = new JToggleButton();
				toggleBtn.setIcon(MainPane.toggle_off);
				toggleBtn.setSelectedIcon(MainPane.toggle_on);
				toggleBtn.setBounds(new Rectangle(spa + 66, spa * 2 + row_h * j, toggleBtn_w, height));
				buttonsPanel.add(toggleBtn);
				jsonObj.put(input_buttons[i][j] + "_status", toggleBtn);
				// Only "Long Press" is offered, so the mode index the validator reads is 0 with
				// these items.
				JComboBox<String> button_mode = new JComboBox<>(new String[] { "Long Press" });
				button_mode.setBounds(new Rectangle(spa + 82 + 66 + 10, spa * 2 + row_h * j, 125, height));
				buttonsPanel.add(button_mode);
				jsonObj.put(input_buttons[i][j] + "_mode", button_mode);
				JComboBox<String> button_feedBack = new JComboBox<>(new String[] { "No feedback", "vibration" });
				// Feedback starts on "vibration", index 1.
				button_feedBack.setSelectedIndex(1);
				button_feedBack.setBounds(new Rectangle(spa + 82 + 191 + 20, spa * 2 + row_h * j, 150, height));
				buttonsPanel.add(button_feedBack);
				jsonObj.put(input_buttons[i][j] + "_feedBack", button_feedBack);
				PlaceholderTextField button_time = new PlaceholderTextField();
				button_time.setPlaceholder("Press Unit: 0.1s");
				button_time.setBounds(new Rectangle(spa + 82 + 341 + 30, spa * 2 + row_h * j, 115, height));
				// Empty text passes. Otherwise the allowed range depends on the mode index: 10 to
				// 100 for index 0 (1 to 10 seconds in the 0.1 s unit on the placeholder) and 1 to
				// 20 for any other index. Both sit inside the 0 to 127 spec range.
				button_time.check(newConfigBuilder(panel).specRange(0, 127).test(text -> {
					if (text.isEmpty()) {
						return true;
					}
					int mode = button_mode.getSelectedIndex();
					if (mode == 0) {
						return ValidationService.isInRange(text, 10, 100);
					} else {
						return ValidationService.isInRange(text, 1, 20);
					}
				}).build());
				// Setting the same text again when the mode changes alters the document, so the
				// validation above runs again against the newly selected range.
				button_mode.addItemListener(e -> {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						button_time.setText(button_time.getText());
					}
				});
				buttonsPanel.add(button_time);
				jsonObj.put(input_buttons[i][j] + "_time", button_time);
				// The task combo comes from PanelUtil.getButtonsTask and starts on its last item.
				MyJComboBox button_task = PanelUtil.getButtonsTask();
				button_task.setSelectedIndex(button_task.getItemCount() - 1);
				button_task.setBounds(new Rectangle(spa + 82 + 456 + 40, spa * 2 + row_h * j, 132, height));
				buttonsPanel.add(button_task);
				jsonObj.put(input_buttons[i][j] + "_task", button_task);
			}
		}
		// After-SOS box at y = 24 + 94 = 118, directly below the Buttons box.
		JPanel sosPanel = PanelUtil.createPanel("After press SOS", spa, spa * 2 + row_h * 2, 380, spa * 2 + row_h * 3);
		panel.add(sosPanel);
		JLabel lab_ringsTime = new JLabel("Ring time");
		lab_ringsTime.setBounds(new Rectangle(spa, spa * 2, 146, height));
		sosPanel.add(lab_ringsTime);
		PlaceholderTextField input_ringsTime = new PlaceholderTextField();
		input_ringsTime.setPlaceholder("1~60s Unit: S/M/H");
		input_ringsTime.setBounds(new Rectangle(spa + 100, spa * 2, 160, height));
		// Ring time has a custom range of 1 to 60 within the 0 to 255 spec range.
		input_ringsTime.check(newConfigBuilder(panel).specRange(0, 255).customRange(1, 60).build());
		sosPanel.add(input_ringsTime);
		jsonObj.put("sosOption_ringsTime", input_ringsTime);
		JLabel lab_holdTime = new JLabel("Talking time");
		lab_holdTime.setBounds(new Rectangle(spa, spa * 2 + row_h, 146, height));
		sosPanel.add(lab_holdTime);
		PlaceholderTextField input_holdTime = new PlaceholderTextField();
		input_holdTime.setPlaceholder("0~65535s Unit: S/M/H");
		input_holdTime.setBounds(new Rectangle(spa + 100, spa * 2 + row_h, 160, height));
		// Talking time is bounded only by specMin and specMax, 0 to 65535.
		input_holdTime.check(newConfigBuilder(panel).specMin(0).specMax(65535).build());
		sosPanel.add(input_holdTime);
		jsonObj.put("sosOption_holdTime", input_holdTime);
		JLabel lab_loops = new JLabel("Call loops");
		lab_loops.setBounds(new Rectangle(spa, spa * 2 + row_h * 2, 146, height));
		sosPanel.add(lab_loops);
		PlaceholderTextField input_loops = new PlaceholderTextField();
		input_loops.setPlaceholder("0~10, 0 means infinite");
		input_loops.setBounds(new Rectangle(spa + 100, spa * 2 + row_h * 2, 160, height));
		// Call loops has a spec range of 0 to 255 and a custom range of 1 to 10.
		input_loops.check(newConfigBuilder(panel).specRange(0, 255).customRange(1, 10).build());
		sosPanel.add(input_loops);
		jsonObj.put("sosOption_loops", input_loops);

		// Volume box at y = 48 + 235 = 283. Rows 0, 1 and 3 hold fields and row 2 stays empty.
		// Each volume is 0 to 100 within a 0 to 255 spec range.
		JPanel volumePanel = PanelUtil.createPanel("Volume Option", spa, spa * 4 + row_h * 5, 380, spa * 2 + row_h * 4);
		panel.add(volumePanel);
		JLabel lab_ringToneVolume = new JLabel("Ring volume when receive a call");
		lab_ringToneVolume.setBounds(new Rectangle(spa, spa * 2, 250, height));
		volumePanel.add(lab_ringToneVolume);
		PlaceholderTextField input_ringToneVolume = new PlaceholderTextField();
		input_ringToneVolume.setPlaceholder("0~100");
		input_ringToneVolume.setBounds(new Rectangle(spa + 250, spa * 2, 100, height));
		input_ringToneVolume.check(newConfigBuilder(panel).specRange(0, 255).customRange(0, 100).build());
		volumePanel.add(input_ringToneVolume);
		jsonObj.put("ringToneVolume", input_ringToneVolume);
		JLabel lab_speakerVolume = new JLabel("Speaker volume during talking");
		lab_speakerVolume.setBounds(new Rectangle(spa, spa * 2 + row_h, 250, height));
		volumePanel.add(lab_speakerVolume);
		PlaceholderTextField input_speakerVolume = new PlaceholderTextField();
		input_speakerVolume.setPlaceholder("0~100");
		input_speakerVolume.setBounds(new Rectangle(spa + 250, spa * 2 + row_h, 100, height));
		input_speakerVolume.check(newConfigBuilder(panel).specRange(0, 255).customRange(0, 100).build());
		volumePanel.add(input_speakerVolume);
		jsonObj.put("speakerVolume", input_speakerVolume);
		JLabel lab_promptVolume = new JLabel("Voice prompt Volume");
		lab_promptVolume.setBounds(new Rectangle(spa, spa * 2 + row_h * 3, 250, height));
		volumePanel.add(lab_promptVolume);
		PlaceholderTextField input_promptVolume = new PlaceholderTextField();
		input_promptVolume.setPlaceholder("0~100");
		input_promptVolume.setBounds(new Rectangle(spa + 250, spa * 2 + row_h * 3, 100, height));
		input_promptVolume.check(newConfigBuilder(panel).specRange(0, 255).customRange(0, 100).build());
		volumePanel.add(input_promptVolume);
		jsonObj.put("promptVolume", input_promptVolume);

		JButton save_buttons = new JButton("Save");
		save_buttons.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_buttons);
		save_buttons.addActionListener(this);
		paneObjectAll.put("save_buttons", save_buttons);
	}

	/**
	 * Function Settings
	 */
	private void initPanel_FunctionSettings(JPanel panel, JSONObject jsonObj) {
		jsonObj.put("panelCode", panel);

		// The inner panel starts at 700x770, but its preferred size is replaced further down once
		// the number of toggles is known.
		JPanel functionPanel = PanelUtil.createPanel(700, 770);
		JScrollPane functionScrollPanel = PanelUtil.createScrollPanel(functionPanel, 5, 5, 760, 510);
		panel.add(functionScrollPanel);

		// Each Phone Option box puts two radio buttons into a ButtonGroup, and the group itself,
		// not the buttons, is stored under phoneOption_sN. Button names follow the pattern sN_1
		// and sN_0.
		JPanel phonePanel = PanelUtil.createPanel("Phone Option", spa, 0, 330, spa * 2 + row_h * 2);
		functionPanel.add(phonePanel);
		JRadioButton radio_s1_1 = new JRadioButton("Auto answer call after ring");
		radio_s1_1.setName("s1_1");
		radio_s1_1.setBounds(new Rectangle(spa, spa * 2, 220, height));
		phonePanel.add(radio_s1_1);
		JRadioButton radio_s1_0 = new JRadioButton("Answer call by pressing any button");
		radio_s1_0.setName("s1_0");
		radio_s1_0.setBounds(new Rectangle(spa, spa * 2 + row_h, 280, height));
		phonePanel.add(radio_s1_0);
		ButtonGroup bg_1 = new ButtonGroup();
		bg_1.add(radio_s1_1);
		bg_1.add(radio_s1_0);
		// Storing the group lets its two buttons be handled under one key.
		jsonObj.put("phoneOption_s1", bg_1);

		// Ring count (0 to 10) sits on the same line as "Auto answer call after ring".
		PlaceholderTextField input_rings = new PlaceholderTextField();
		input_rings.setPlaceholder("0~10");
		input_rings.setBounds(new Rectangle(spa + 240, spa * 2, 50, height));
		input_rings.check(newConfigBuilder(panel).specRange(0, 127).customRange(0, 10).build());
		phonePanel.add(input_rings);
		jsonObj.put("phoneOption_rings", input_rings);

		// Boxes step down by (12 + 47) * 2 = 118 pixels: s2 at 118, s3 at 236 and s5 at 354.
		// Option s4 is not a radio box but a toggle in the list further down.
		JPanel phonePanel2 = PanelUtil.createPanel("Phone Option", spa, (spa + row_h) * 2, 330, spa * 2 + row_h * 2);
		functionPanel.add(phonePanel2);
		JRadioButton radio_s2_1 = new JRadioButton("Only authorized number to call in");
		radio_s2_1.setName("s2_1");
		radio_s2_1.setBounds(new Rectangle(spa, spa * 2, 280, height));
		phonePanel2.add(radio_s2_1);
		JRadioButton radio_s2_0 = new JRadioButton("Allow all numbers to call in");
		radio_s2_0.setName("s2_0");
		radio_s2_0.setBounds(new Rectangle(spa, spa * 2 + row_h, 280, height));
		phonePanel2.add(radio_s2_0);
		ButtonGroup bg_2 = new ButtonGroup();
		bg_2.add(radio_s2_1);
		bg_2.add(radio_s2_0);
		jsonObj.put("phoneOption_s2", bg_2);

		JPanel phonePanel3 = PanelUtil.createPanel("Phone Option", spa, (spa + row_h) * 4, 330, spa * 2 + row_h * 2);
		functionPanel.add(phonePanel3);
		JRadioButton radio_s3_1 = new JRadioButton("Hang up call manually");
		radio_s3_1.setName("s3_1");
		radio_s3_1.setBounds(new Rectangle(spa, spa * 2, 280, height));
		phonePanel3.add(radio_s3_1);
		JRadioButton radio_s3_0 = new JRadioButton("Do not allow to hang up call manually");
		radio_s3_0.setName("s3_0");
		radio_s3_0.setBounds(new Rectangle(spa, spa * 2 + row_h, 280, height));
		phonePanel3.add(radio_s3_0);
		ButtonGroup bg_3 = new ButtonGroup();
		bg_3.add(radio_s3_1);
		bg_3.add(radio_s3_0);
		jsonObj.put("phoneOption_s3", bg_3);

		JPanel phonePanel5 = PanelUtil.createPanel("Phone Option", spa, (spa + row_h) * 6, 330, (spa + row_h) * 2);
		functionPanel.add(phonePanel5);
		JRadioButton radio_s5_1 = new JRadioButton("Receive SMS from preset numbers");
		radio_s5_1.setName("s5_1");
		radio_s5_1.setBounds(new Rectangle(spa, spa * 2, 280, height));
		phonePanel5.add(radio_s5_1);
		JRadioButton radio_s5_0 = new JRadioButton("Receive SMS from all numbers");
		radio_s5_0.setName("s5_0");
		radio_s5_0.setBounds(new Rectangle(spa, spa * 2 + row_h, 280, height));
		phonePanel5.add(radio_s5_0);
		ButtonGroup bg_5 = new ButtonGroup();
		bg_5.add(radio_s5_1);
		bg_5.add(radio_s5_0);
		jsonObj.put("phoneOption_s5", bg_5);

		// The tone box is at y = 59 * 8 = 472 and offers tone ids 0 to 6.
		JPanel phonePanel6 = PanelUtil.createPanel("Phone Option", spa, (spa + row_h) * 8, 330, spa * 2 + row_h);
		functionPanel.add(phonePanel6);
		JLabel lab_toneID = new JLabel("Ring Tone ID");
		lab_toneID.setBounds(new Rectangle(spa, spa + 10, 100, height));
		phonePanel6.add(lab_toneID);
		JComboBox<String> cbx_toneID = new JComboBox<>(new String[] { "0", "1", "2", "3", "4", "5", "6" });
		cbx_toneID.setBounds(new Rectangle(spa + 110, spa + 10, 180, height));
		phonePanel6.add(cbx_toneID);
		jsonObj.put("phoneOption_toneID", cbx_toneID);

		// The network type box is at y = 59 * 9 + 12 = 543.
		JPanel networkType = PanelUtil.createPanel("Set Preferred network type", spa, (spa + row_h) * 9 + spa, 330, spa * 2 + row_h);
		functionPanel.add(networkType);
		JComboBox<String> cbx_networkType = new JComboBox<>(new String[] { "GSM/WCDMA/LTE(Default)", "GSM/WCDMA", "GSM Only", "WCDMA Only", "LTE Only", "WCDMA/LTE" });
		cbx_networkType.setBounds(new Rectangle(spa, spa + 10, 220, height));
		networkType.add(cbx_networkType);
		jsonObj.put("networkType", cbx_networkType);

		// The weather box is at y = 59 * 10 + 24 = 614. Auto update has a toggle plus 900 to
		// 259200 seconds; manual update allows 0 to 86400 seconds.
		JPanel weather = PanelUtil.createPanel("Weather setting", spa, (spa + row_h) * 10 + spa * 2, 330, spa * 2 + row_h * 2);
		functionPanel.add(weather);
		JLabel lab_AutoTime = new JLabel("Auto Update Time");
		lab_AutoTime.setBounds(new Rectangle(spa, spa + 10, 120, height));
		weather.add(lab_AutoTime);
		JToggleButton btn_weather = new JToggleButton();
		btn_weather.setIcon(MainPane.toggle_off);
		btn_weather.setSelectedIcon(MainPane.toggle_on);
		btn_weather.setBounds(new Rectangle(spa + 125, spa + 10, toggleBtn_w, height));
		weather.add(btn_weather);
		jsonObj.put("weather_status", btn_weather);
		PlaceholderTextField input_time1 = new PlaceholderTextField();
		input_time1.setPlaceholder("900-259200s");
		input_time1.setBounds(new Rectangle(spa + 210, spa + 10, 100, height));
		input_time1.check(newConfigBuilder(panel).specRange(0, 2147483647).customRange(900, 259200).build());
		weather.add(input_time1);
		jsonObj.put("weather_time1", input_time1);
		JLabel lab_ManualTime = new JLabel("Manual Update Time");
		lab_ManualTime.setBounds(new Rectangle(spa, spa + 10 + row_h, 140, height));
		weather.add(lab_ManualTime);
		PlaceholderTextField input_time2 = new PlaceholderTextField();
		input_time2.setPlaceholder("0-86400s");
		input_time2.setBounds(new Rectangle(spa + 150, spa + 10 + row_h, 100, height));
		input_time2.check(newConfigBuilder(panel).specRange(0, 4294967295L).customRange(0, 86400).build());
		weather.add(input_time2);
		jsonObj.put("weather_time2", input_time2);

		// At y = 59 * 13 = 767. The combo items carry the ids 1, 2 and 3 beside their text.
		JLabel lab_callIncoming = new JLabel("Incoming call option");
		lab_callIncoming.setBounds(new Rectangle(spa, (spa + row_h) * 13, 140, height));
		functionPanel.add(lab_callIncoming);
		MyJComboBox callIncoming = new MyJComboBox();
		callIncoming.addItem(1, "Ring");
		callIncoming.addItem(2, "Vibrate");
		callIncoming.addItem(3, "Ring and vibrate");
		callIncoming.setBounds(new Rectangle(spa + 145, (spa + row_h) * 13, 180, height));
		functionPanel.add(callIncoming);
		jsonObj.put("phoneOption_callIncoming", callIncoming);

		// A right-hand list of toggles with labels at x = 370 and toggles at x = 660. The keys mix
		// the enableControl_*, extraControl_bit* and phoneOption_s4 names.
		List<DocumentObj> enableControl = new ArrayList<>(30);
		enableControl.add(new DocumentObj("enableControl_beep", "Voice warnings"));
		enableControl.add(new DocumentObj("enableControl_motor", "Vibration"));
		enableControl.add(new DocumentObj("enableControl_agps", "AGPS"));
		enableControl.add(new DocumentObj("enableControl_wifiLoc", "WIFI positioning"));
		enableControl.add(new DocumentObj("enableControl_gsmLoc", "LBS positioning"));
		enableControl.add(new DocumentObj("enableControl_sosSpeaker", "Speaker switches during SOS talking"));
		enableControl.add(new DocumentObj("enableControl_tcpFast", "TCP Fast"));
		enableControl.add(new DocumentObj("enableControl_homeBeacon", "Home beacon"));
		enableControl.add(new DocumentObj("enableControl_homeWifi", "Home wifi positioning"));
		enableControl.add(new DocumentObj("enableControl_longSMS", "Long SMS"));
		enableControl.add(new DocumentObj("phoneOption_s4", "LT"));
		enableControl.add(new DocumentObj("extraControl_bit2", "Beacon"));
		enableControl.add(new DocumentObj("enableControl_bleAdvAlways", "BLE Always On"));
		enableControl.add(new DocumentObj("extraControl_bit7", "Stop call sequence"));
		// The VoLTE toggle is inserted only when isShow_VoLTE is true, shifting every later entry
		// down one row.
		if (isShow_VoLTE) {
			enableControl.add(new DocumentObj("extraControl_bit10", "Disable VoLTE"));
		}
		enableControl.add(new DocumentObj("extraControl_bit19", "Leaves Home Alert TCP"));
		enableControl.add(new DocumentObj("extraControl_bit20", "Leaves Home Alert SMS"));
		enableControl.add(new DocumentObj("extraControl_bit21", "Back Home Alert TCP"));
		enableControl.add(new DocumentObj("extraControl_bit22", "Back Home Alert SMS"));

		// The height follows the toggle count: 18 entries give 18 * 47 + 10 = 856, or 903 with
		// VoLTE. This replaces the 700x770 size set at creation.
		functionPanel.setPreferredSize(new Dimension(700, enableControl.size() * row_h + 10));
		for (int i = 0; i < enableControl.size(); i++) {
			JLabel lab = new JLabel(enableControl.get(i).getText());
			lab.setBounds(new Rectangle(spa + 176 + 82 + 100, spa + row_h * i, 330, height));
			functionPanel.add(lab);
			JToggleButton toggleBtn = new JToggleButton();
			// Indexes 9 and above (Long SMS onward) get the no/yes icons, and the first nine get
			// off/on. The split is by position, so adding an entry above index 9 shifts which
			// toggles get which icons.
			if (i > 8) {
				toggleBtn.setIcon(MainPane.toggle_no);
				toggleBtn.setSelectedIcon(MainPane.toggle_yes);
			} else {
				toggleBtn.setIcon(MainPane.toggle_off);
				toggleBtn.setSelectedIcon(MainPane.toggle_on);
			}
			toggleBtn.setBounds(new Rectangle(spa + 176 + 82 + 60 + 330, spa + row_h * i, toggleBtn_w, height));
			functionPanel.add(toggleBtn);
			jsonObj.put(enableControl.get(i).getKey(), toggleBtn);
		}
		// Two invisible text fields give the pane enableControl_flagValue and
		// extraControl_flagValue slots that the user never edits.
		String[] keys = { "enableControl_flagValue", "extraControl_flagValue" };
		for (int i = 0; i < keys.length; i++) {
			JTextField flagValue = new JTextField();
			flagValue.setVisible(false);
			functionPanel.add(flagValue);
			jsonObj.put(keys[i], flagValue);
		}

		JButton save_function = new JButton("Save");
		save_function.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_function);
		save_function.addActionListener(this);
		paneObjectAll.put("save_function", save_function);
	}

	/**
	 * Alert Settings
	 */
	private void initPanel_AlertSettings(JPanel panel, JSONObject jsonObj) {
		jsonObj.put("panelCode", panel);

		JPanel alertPanel = PanelUtil.createPanel(700, 770);
		JScrollPane alertScrollPanel = PanelUtil.createScrollPanel(alertPanel, 5, 5, 760, 505);
		panel.add(alertScrollPanel);
		// Builds geoAlertListSize GEO rows, keyed geoAlert$0 onward and labelled "GEO NO." 1
		// onward, followed by six fixed alert rows.
		List<DocumentObj> document_alert = new ArrayList<>(geoAlertListSize + 8);
		for (int i = 0; i < geoAlertListSize; i++) {
			document_alert.add(new DocumentObj("geoAlert$" + i, "GEO NO." + (i + 1)));
		}
		document_alert.add(new DocumentObj("geoDetect", "GEO Detect"));
		document_alert.add(new DocumentObj("homeDetect", "Home Detect"));
		document_alert.add(new DocumentObj("motionAlert", "Motion Alert"));
		document_alert.add(new DocumentObj("noMotionAlert", "No-Motion Alert"));
		document_alert.add(new DocumentObj("fallDownAlert", "Fall Down Alert"));
		document_alert.add(new DocumentObj("powerLowAlert", "Low Power Alert"));

		// Three extra rows are reserved for the Low Power sub-rows below the last entry. With 4
		// GEO rows there are 10 entries, giving 12 + 13 * 47 = 623.
		alertPanel.setPreferredSize(new Dimension(700, spa + (document_alert.size() + 3) * row_h));
		for (int i = 0; i < document_alert.size(); i++) {
			JLabel lab = new JLabel(document_alert.get(i).getText());
			lab.setBounds(new Rectangle(spa, spa + row_h * i, lab_w, height));
			alertPanel.add(lab);
			JToggleButton toggleBtn = new JToggleButton();
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			toggleBtn.setBounds(new Rectangle(spa + lab_w, spa + row_h * i, toggleBtn_w, height));
			alertPanel.add(toggleBtn);
			jsonObj.put(document_alert.get(i).getKey() + "_status", toggleBtn);
			// contains("geoAlert") picks out the GEO rows; none of the fixed keys contains that
			// text.
			if (document_alert.get(i).getKey().contains("geoAlert")) {
				// Direction offers OUT or IN.
				JComboBox<String> geoDirection = new JComboBox<>(new String[] { "OUT", "IN" });
				geoDirection.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 75, height));
				alertPanel.add(geoDirection);
				jsonObj.put(document_alert.get(i).getKey() + "_direction", geoDirection);
				JComboBox<String> geoType = new JComboBox<>(new String[] { "Circle", "Polygon" });
				// The type combo starts disabled. Its action events reach actionPerformed, which
				// calls PublicUtil.changeGeoType for the row index.
				geoType.setEnabled(false);
				geoType.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 70 + 20, spa + row_h * i, 105, height));
				alertPanel.add(geoType);
				jsonObj.put(document_alert.get(i).getKey() + "_type", geoType);
				geoType.addActionListener(this);
				PlaceholderTextField input = new PlaceholderTextField();
				input.setPlaceholder("Radius");
				input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 170 + 30, spa + row_h * i, 75, height));
				input.check(newConfigBuilder(panel).specMin(0).specMax(65535).build());
				alertPanel.add(input);
				jsonObj.put(document_alert.get(i).getKey() + "_radius", input);
				PlaceholderTextField input2 = new PlaceholderTextField();
				input2.setPlaceholder("Latitude and Longitude");
				// Latitude and longitude are read-only here; they change through the edit button,
				// which opens PublicUtil.showGeoEditPage.
				input2.setEditable(false);
				input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 240 + 40, spa + row_h * i, input_w, height));
				alertPanel.add(input2);
				jsonObj.put(document_alert.get(i).getKey() + "_latlng", input2);
				JButton buttonEdit = new JButton();
				buttonEdit.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 455 + 50, spa + row_h * i, height, height));
				buttonEdit.setIcon(MainPane.editIcon);
				buttonEdit.setPressedIcon(MainPane.editIcon);
				alertPanel.add(buttonEdit);
				buttonEdit.addActionListener(this);
				jsonObj.put(document_alert.get(i).getKey() + "_edit", buttonEdit);
			} else if (document_alert.get(i).getKey().equals("geoDetect")) {
				// GEO Detect time has a custom range of 60 to 86400 within the Integer.MAX_VALUE
				// spec range.
				PlaceholderTextField input_time = new PlaceholderTextField();
				input_time.setPlaceholder("Default: 180 Unit: s");
				input_time.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, input_w - 40, height));
				input_time.check(newConfigBuilder(panel).specRange(0, 2147483647).customRange(60, 86400).build());
				alertPanel.add(input_time);
				jsonObj.put(document_alert.get(i).getKey() + "_time", input_time);
			} else if (document_alert.get(i).getKey().equals("homeDetect")) {
				// Home Detect time has a custom range of 120 to 86400 with a spec range of 0 to
				// 65535.
				PlaceholderTextField input_time = new PlaceholderTextField();
				input_time.setPlaceholder("Default: 180 Unit: s");
				input_time.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, input_w - 40, height));
				input_time.check(newConfigBuilder(panel).specRange(0, 65535).customRange(120, 86400).build());
				alertPanel.add(input_time);
				jsonObj.put(document_alert.get(i).getKey() + "_time", input_time);
			} else if (document_alert.get(i).getKey().equals("motionAlert")) {
				// Motion Alert has a static time of 60 to 36000, a move time of 1 to 60 and a Dial
				// checkbox at x = 12 + 110 + 82 + 386 = 590.
				PlaceholderTextField input = new PlaceholderTextField();
				input.setPlaceholder("Static duration time");
				input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, input_w - 40, height));
				input.check(newConfigBuilder(panel).specRange(0, 65535).customRange(60, 36000).build());
				alertPanel.add(input);
				jsonObj.put(document_alert.get(i).getKey() + "_staticTime", input);
				PlaceholderTextField input2 = new PlaceholderTextField();
				input2.setPlaceholder("Move duration time");
				input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * i, input_w - 40, height));
				input2.check(newConfigBuilder(panel).specRange(0, 16383).customRange(1, 60).build());
				alertPanel.add(input2);
				jsonObj.put(document_alert.get(i).getKey() + "_moveTime", input2);
				JCheckBox cbox_dial = new JCheckBox("Dial");
				cbox_dial.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 356 + 30, spa + row_h * i, checkbox_w, height));
				alertPanel.add(cbox_dial);
				jsonObj.put(document_alert.get(i).getKey() + "_dial", cbox_dial);
			} else if (document_alert.get(i).getKey().equals("noMotionAlert")) {
				// No-Motion Alert has one time field of 60 to 36000 and a Dial checkbox.
				PlaceholderTextField input = new PlaceholderTextField();
				input.setPlaceholder("No move duration time");
				input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, input_w - 40, height));
				input.check(newConfigBuilder(panel).specRange(0, 16383).customRange(60, 36000).build());
				alertPanel.add(input);
				jsonObj.put(document_alert.get(i).getKey() + "_time", input);
				JCheckBox cbox_dial = new JCheckBox("Dial");
				cbox_dial.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * i, checkbox_w, height));
				alertPanel.add(cbox_dial);
				jsonObj.put(document_alert.get(i).getKey() + "_dial", cbox_dial);
			} else if (document_alert.get(i).getKey().equals("fallDownAlert")) {
				// Fall Down sensitivity is 1 to 9 within a 0 to 15 spec range.
				PlaceholderTextField input = new PlaceholderTextField();
				input.setPlaceholder("Sensitive level: 1~9");
				input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, input_w - 40, height));
				input.check(newConfigBuilder(panel).specRange(0, 15).customRange(1, 9).build());
				alertPanel.add(input);
				jsonObj.put(document_alert.get(i).getKey() + "_level", input);
				JCheckBox cbox_dial = new JCheckBox("Dial");
				cbox_dial.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * i, checkbox_w, height));
				alertPanel.add(cbox_dial);
				jsonObj.put(document_alert.get(i).getKey() + "_dial", cbox_dial);
			} else if (document_alert.get(i).getKey().equals("powerLowAlert")) {
				// Low Power fills row i and three more rows below it: voice at i + 1, Power ON at
				// i + 2 and Power OFF at i + 3. All their keys are prefixed powerLowAlert_.
				// Thresholds are 10 to 50.
				PlaceholderTextField input = new PlaceholderTextField();
				input.setPlaceholder("10~50%");
				input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, input_w - 40, height));
				input.check(newConfigBuilder(panel).specRange(0, 255).customRange(10, 50).build());
				alertPanel.add(input);
				jsonObj.put(document_alert.get(i).getKey() + "_power", input);
				JToggleButton tBtn_voiceStatus = new JToggleButton();
				tBtn_voiceStatus.setIcon(MainPane.toggle_off);
				tBtn_voiceStatus.setSelectedIcon(MainPane.toggle_on);
				tBtn_voiceStatus.setBounds(new Rectangle(spa + lab_w, spa + row_h * (i + 1), toggleBtn_w, height));
				alertPanel.add(tBtn_voiceStatus);
				jsonObj.put(document_alert.get(i).getKey() + "_voiceStatus", tBtn_voiceStatus);
				PlaceholderTextField input2 = new PlaceholderTextField();
				input2.setPlaceholder("Power low voice 10~50%");
				input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * (i + 1), input_w - 40, height));
				input2.check(newConfigBuilder(panel).specRange(0, 255).customRange(10, 50).build());
				alertPanel.add(input2);
				jsonObj.put(document_alert.get(i).getKey() + "_voice", input2);

				// Power ON Alert has its own label, toggle and SMS checkbox but no separate key
				// prefix.
				JLabel lab_powerON = new JLabel("Power ON Alert");
				lab_powerON.setBounds(new Rectangle(spa, spa + row_h * (i + 2), lab_w, height));
				alertPanel.add(lab_powerON);
				JToggleButton tBtn_powerON = new JToggleButton();
				tBtn_powerON.setIcon(MainPane.toggle_off);
				tBtn_powerON.setSelectedIcon(MainPane.toggle_on);
				tBtn_powerON.setBounds(new Rectangle(spa + lab_w, spa + row_h * (i + 2), toggleBtn_w, height));
				alertPanel.add(tBtn_powerON);
				jsonObj.put(document_alert.get(i).getKey() + "_powerON", tBtn_powerON);
				JCheckBox cbox_powerONSMS = new JCheckBox("SMS");
				cbox_powerONSMS.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * (i + 2), checkbox_w, height));
				alertPanel.add(cbox_powerONSMS);
				jsonObj.put(document_alert.get(i).getKey() + "_powerONSMS", cbox_powerONSMS);

				// The Power OFF widgets are created in a different order from Power ON, but their
				// bounds still put label, toggle, SMS and Loc left to right on row i + 3.
				JCheckBox cbox_powerOFFSMS = new JCheckBox("SMS");
				cbox_powerOFFSMS.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * (i + 3), checkbox_w, height));
				alertPanel.add(cbox_powerOFFSMS);
				JLabel lab_powerOFF = new JLabel("Power OFF Alert");
				lab_powerOFF.setBounds(new Rectangle(spa, spa + row_h * (i + 3), lab_w, height));
				alertPanel.add(lab_powerOFF);
				jsonObj.put(document_alert.get(i).getKey() + "_powerOFFSMS", cbox_powerOFFSMS);
				JToggleButton tBtn_powerOFF = new JToggleButton();
				tBtn_powerOFF.setIcon(MainPane.toggle_off);
				tBtn_powerOFF.setSelectedIcon(MainPane.toggle_on);
				tBtn_powerOFF.setBounds(new Rectangle(spa + lab_w, spa + row_h * (i + 3), toggleBtn_w, height));
				alertPanel.add(tBtn_powerOFF);
				jsonObj.put(document_alert.get(i).getKey() + "_powerOFF", tBtn_powerOFF);
				JCheckBox cbox_powerOFFLoc = new JCheckBox("Loc");
				cbox_powerOFFLoc.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 90, spa + row_h * (i + 3), checkbox_w, height));
				alertPanel.add(cbox_powerOFFLoc);
				jsonObj.put(document_alert.get(i).getKey() + "_powerOFFLoc", cbox_powerOFFLoc);
			}
		}

		JButton save_alert = new JButton("Save");
		save_alert.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_alert);
		save_alert.addActionListener(this);
		paneObjectAll.put("save_alert_settings", save_alert);
	}

	/**
	 * Alarm Clock
	 */
	private void initPanel_AlarmClock(JPanel panel, JSONObject jsonObj) {
		jsonObj.put("panelCode", panel);
		// Builds four boxes keyed alarmClockExt$0 to $3. Each is 118 high and sits at y = 118 * i,
		// so box 3 starts at 354.
		for (int i = 0; i < 4; i++) {
			JPanel alarmClockPanel = PanelUtil.createPanel("Alarm Clock" + (i + 1), spa, (spa + row_h) * i * 2, 755, (spa + row_h) * 2);
			panel.add(alarmClockPanel);
			// The same key prefix names the box's fields in paneAlarm and its Every Day checkbox
			// in paneObjectAll.
			String alarmClockKey = "alarmClockExt$" + i;

			JToggleButton toggleBtn = new JToggleButton();
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			toggleBtn.setBounds(new Rectangle(spa, spa * 2, toggleBtn_w, height));
			alarmClockPanel.add(toggleBtn);
			jsonObj.put(alarmClockKey + "_status", toggleBtn);
			// Alarm type offers four kinds, stored under _alarmType.
			JComboBox<String> alarmType = new JComboBox<>(new String[] { "Alarm clock", "Medicine clock", "Drink clock*", "Sport clock" });
			alarmType.setBounds(new Rectangle(spa + toggleBtn_w + 8, spa * 2, 140, height));
			alarmType.setToolTipText("Alarm Type");
			alarmClockPanel.add(alarmType);
			jsonObj.put(alarmClockKey + "_alarmType", alarmType);
			PlaceholderTextField input1 = new PlaceholderTextField();
			input1.setPlaceholder("Time: 00:00~24:00");
			input1.setBounds(new Rectangle(spa + 240, spa * 2, 135, height));
			// Alarm time is checked against the hour-minute pattern.
			input1.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_time_hm).build());
			alarmClockPanel.add(input1);
			jsonObj.put(alarmClockKey + "_time", input1);
			PlaceholderTextField input3 = new PlaceholderTextField();
			input3.setPlaceholder("Ring type: 1~3");
			input3.setBounds(new Rectangle(spa + 385, spa * 2, 110, height));
			// Ring type is 1 to 3 within a 0 to 255 spec range.
			input3.check(newConfigBuilder(panel).specRange(0, 255).customRange(1, 3).build());
			alarmClockPanel.add(input3);
			jsonObj.put(alarmClockKey + "_ringType", input3);

			// The ring time type starts disabled and carries Integer ids: 0 for Duration and 1 for
			// Cycle.
			MyJComboBox ringTimeType = new MyJComboBox();
			ringTimeType.addItem(0, "Duration");
			ringTimeType.addItem(1, "Cycle");
			ringTimeType.setBounds(new Rectangle(spa + 505, spa * 2, 100, height));
			ringTimeType.setEnabled(false);
			alarmClockPanel.add(ringTimeType);
			ringTimeType.addActionListener(this);
			jsonObj.put(alarmClockKey + "_ringTimeType", ringTimeType);

			PlaceholderTextField input2 = new PlaceholderTextField();
			input2.setPlaceholder("Ring time: 1~120");
			input2.setBounds(new Rectangle(spa + 610, spa * 2, 125, height));
			alarmClockPanel.add(input2);
			jsonObj.put(alarmClockKey + "_ringTime", input2);

			// Empty text passes. Convert.toInt falls back to 0 when the selected id cannot be
			// converted. Mode 0 allows 1 to 120 and any other mode 1 to 36, for example 50 passes
			// as Duration but fails as Cycle.
			input2.check(newConfigBuilder(panel).specRange(0, 127).test(text -> {
				if (text.isEmpty()) {
					return true;
				}
				int mode = Convert.toInt(ringTimeType.getSelectedId(), 0);
				if (mode == 0) {
					return ValidationService.isInRange(text, 1, 120);
				} else {
					return ValidationService.isInRange(text, 1, 36);
				}
			}).build());

			// When the mode changes, setting the same text again makes validation re-run against
			// the new range, and the placeholder is swapped to match.
			ringTimeType.addItemListener(e -> {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					input2.setText(input2.getText());
					// The cast relies on the ids added above being Integers.
					int selectedId = (Integer) ringTimeType.getSelectedId();
					if (selectedId == 0) {
						input2.setPlaceholder("Ring time: 1~120");
					} else if (selectedId == 1) {
						input2.setPlaceholder("Ring cycle: 1~36");
					}
					// The revalidate and repaint are deferred to a later event-queue turn so the
					// new placeholder is drawn after this event finishes.
					SwingUtilities.invokeLater(() -> {
						input2.revalidate();
						input2.repaint();
					});
				}
			});

			// The day suffixes _mon to _sun are exactly the seven the Every Day branch of
			// actionPerformed iterates.
			JCheckBox cbox_MON = new JCheckBox("MON");
			cbox_MON.setBounds(new Rectangle(spa, spa * 2 + row_h, 70, height));
			alarmClockPanel.add(cbox_MON);
			jsonObj.put(alarmClockKey + "_mon", cbox_MON);
			JCheckBox cbox_TUS = new JCheckBox("TUS");
			cbox_TUS.setBounds(new Rectangle(spa + 70, spa * 2 + row_h, 70, height));
			alarmClockPanel.add(cbox_TUS);
			jsonObj.put(alarmClockKey + "_tus", cbox_TUS);

			JCheckBox cbox_WED = new JCheckBox("WED");
			cbox_WED.setBounds(new Rectangle(spa + 140, spa * 2 + row_h, 70, height));
			alarmClockPanel.add(cbox_WED);
			jsonObj.put(alarmClockKey + "_wed", cbox_WED);
			JCheckBox cbox_THU = new JCheckBox("THU");
			cbox_THU.setBounds(new Rectangle(spa + 210, spa * 2 + row_h, 70, height));
			alarmClockPanel.add(cbox_THU);
			jsonObj.put(alarmClockKey + "_thu", cbox_THU);

			JCheckBox cbox_FRI = new JCheckBox("FRI");
			cbox_FRI.setBounds(new Rectangle(spa + 280, spa * 2 + row_h, 70, height));
			alarmClockPanel.add(cbox_FRI);
			jsonObj.put(alarmClockKey + "_fri", cbox_FRI);
			JCheckBox cbox_SAT = new JCheckBox("SAT");
			cbox_SAT.setBounds(new Rectangle(spa + 350, spa * 2 + row_h, 70, height));
			alarmClockPanel.add(cbox_SAT);
			jsonObj.put(alarmClockKey + "_sat", cbox_SAT);
			JCheckBox cbox_SUN = new JCheckBox("SUN");
			cbox_SUN.setBounds(new Rectangle(spa + 420, spa * 2 + row_h, 70, height));
			alarmClockPanel.add(cbox_SUN);
			jsonObj.put(alarmClockKey + "_sun", cbox_SUN);

			// Every Day is not stored in paneAlarm, so collecting the pane does not include it.
			// Clicking it copies its state to all seven day boxes of the same alarm.
			JCheckBox cbox_everyday = new JCheckBox("Every Day");
			cbox_everyday.setBounds(new Rectangle(spa + 490, spa * 2 + row_h, 100, height));
			alarmClockPanel.add(cbox_everyday);
			cbox_everyday.addActionListener(this);

			// This is stored under the bare alarmClockExt$i key, which actionPerformed compares
			// against.
			paneObjectAll.put(alarmClockKey, cbox_everyday);
		}
		JButton save_alarmClock = new JButton("Save");
		save_alarmClock.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_alarmClock);
		save_alarmClock.addActionListener(this);
		paneObjectAll.put("save_alarmClock", save_alarmClock);
	}

	/**
	 * Voice Prompt Setting
	 */
	private void initPanel_VoiceSetting(JPanel panel) {
		// The inner panel is 700x680 and scrolls in a 760x510 viewport.
		JPanel voicePanel = PanelUtil.createPanel(700, 680);
		JScrollPane voiceScrollPanel = PanelUtil.createScrollPanel(voicePanel, 5, 5, 760, 510);
		panel.add(voiceScrollPanel);

		// Left keys are built with the prefix already attached, while right keys get it when
		// stored, so both sides end up as music_bitN.
		String key_voice = "music_";
		List<DocumentObj> document_left = new ArrayList<>(16);
		document_left.add(new DocumentObj(key_voice + "bit10", "SOS alarm activated"));
		document_left.add(new DocumentObj(key_voice + "bit18", "Alarm has been cancel!"));
		document_left.add(new DocumentObj(key_voice + "bit2", "Your alarm is charging"));
		document_left.add(new DocumentObj(key_voice + "bit4", "Calling contact number 1"));
		document_left.add(new DocumentObj(key_voice + "bit5", "Calling contact number 2"));
		document_left.add(new DocumentObj(key_voice + "bit6", "Calling contact number 3"));
		document_left.add(new DocumentObj(key_voice + "bit7", "Calling contact number 4"));
		document_left.add(new DocumentObj(key_voice + "bit8", "Calling contact number 5"));
		document_left.add(new DocumentObj(key_voice + "bit17", "Calling contact number 6"));
		document_left.add(new DocumentObj(key_voice + "bit24", "Calling contact number 7"));
		document_left.add(new DocumentObj(key_voice + "bit25", "Calling contact number 8"));
		document_left.add(new DocumentObj(key_voice + "bit26", "Calling contact number 9"));
		document_left.add(new DocumentObj(key_voice + "bit27", "Calling contact number 10"));
		for (int i = 0; i < document_left.size(); i++) {
			JLabel lab = new JLabel(document_left.get(i).getText());
			lab.setBounds(new Rectangle(spa, spa + row_h * i, 220, height));
			voicePanel.add(lab);
			JToggleButton toggleBtn = new JToggleButton();
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			toggleBtn.setBounds(new Rectangle(spa + 220, spa + row_h * i, toggleBtn_w, height));
			voicePanel.add(toggleBtn);
			paneMusic.put(document_left.get(i).getKey(), toggleBtn);
		}
		// Both lists hold 13 entries. Their key numbers are not in display order, so each key is
		// read from its entry.
		List<DocumentObj> document_right = new ArrayList<>(17);
		document_right.add(new DocumentObj("bit9", "Fall down alarm"));
		document_right.add(new DocumentObj("bit12", "No motion alarm activated"));
		document_right.add(new DocumentObj("bit13", "Motion alarm activated"));
		document_right.add(new DocumentObj("bit14", "Tilt alarm activated"));
		document_right.add(new DocumentObj("bit1", "Tilt alarm canceled"));
		document_right.add(new DocumentObj("bit3", "Low battery alarm"));
		document_right.add(new DocumentObj("bit15", "Reminder"));
		document_right.add(new DocumentObj("bit16", "Findme"));
		document_right.add(new DocumentObj("bit11", "Click SOS to stop call sequence!"));
		document_right.add(new DocumentObj("bit19", "Now time %s."));
		document_right.add(new DocumentObj("bit21", "Call error!"));
		document_right.add(new DocumentObj("bit22", "Call disconnected!"));
		document_right.add(new DocumentObj("bit23", "Call hang up!"));
		for (int i = 0; i < document_right.size(); i++) {
			JLabel lab = new JLabel(document_right.get(i).getText());
			// Right column labels go at x = 12 + 220 + 82 + 80 = 394, and their toggles at 644.
			lab.setBounds(new Rectangle(spa + 220 + toggleBtn_w + 80, spa + row_h * i, 330, height));
			voicePanel.add(lab);
			JToggleButton toggleBtn = new JToggleButton();
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			toggleBtn.setBounds(new Rectangle(spa + 220 + toggleBtn_w + 80 + 250, spa + row_h * i, toggleBtn_w, height));
			voicePanel.add(toggleBtn);
			// Here the prefix is added, producing keys such as music_bit9.
			paneMusic.put(key_voice + document_right.get(i).getKey(), toggleBtn);
		}

		JButton save_music = new JButton("Save");
		save_music.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_music);
		save_music.addActionListener(this);
		paneObjectAll.put("save_music", save_music);
	}

	/**
	 * Home Beacon
	 */
	private void initPanel_BeaconSetting(JPanel panel, JSONObject jsonObj) {
		jsonObj.put("panelCode", panel);

		// The top-row scan inputs live in paneObjectAll, not paneBeacon. The Scan handler reads
		// them, and they are not collected with the beacon list.
		PlaceholderTextField beacon_lat = new PlaceholderTextField();
		beacon_lat.setPlaceholder("Latitude");
		beacon_lat.setBounds(new Rectangle(spa + 250 + 6, spa, 100, height));
		beacon_lat.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lat).build());
		panel.add(beacon_lat);
		paneObjectAll.put("beacon_lat", beacon_lat);
		PlaceholderTextField beacon_lng = new PlaceholderTextField();
		beacon_lng.setPlaceholder("Longitude");
		beacon_lng.setBounds(new Rectangle(spa + 360 + 6, spa, 100, height));
		beacon_lng.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lng).build());
		panel.add(beacon_lng);
		paneObjectAll.put("beacon_lng", beacon_lng);
		PlaceholderTextField beacon_describe = new PlaceholderTextField();
		beacon_describe.setPlaceholder("Description");
		beacon_describe.setBounds(new Rectangle(spa + 470 + 6, spa, 160, height));
		beacon_describe.check(newConfigBuilder(panel).maxLength(16).build());
		panel.add(beacon_describe);
		paneObjectAll.put("beacon_describe", beacon_describe);
		// Scan sends CMD_Public.scanBeacon built from the three top-row fields via
		// MainPane.sendData.
		JButton beacon_scan = new JButton("Scan");
		beacon_scan.setBounds(new Rectangle(spa + 640 + 6, spa, toggleBtn_w, height));
		panel.add(beacon_scan);
		paneObjectAll.put("beacon_scan", beacon_scan);
		beacon_scan.addActionListener(this);

		JPanel beaconPanel = PanelUtil.createPanel(700, 950);
		// The viewport starts below the scan row at y = 10 + 47 = 57 and is 505 - 47 = 458 high.
		// The 950-high inner panel holds the last row at 12 + 47 * 19 = 905.
		JScrollPane beaconScrollPanel = PanelUtil.createScrollPanel(beaconPanel, 5, 10 + row_h, 760, 505 - row_h);
		panel.add(beaconScrollPanel);
		// Twenty rows keyed beaconList$0 to $19, each with _mac, _lat, _lng, _describe and
		// _enable. Select All in actionPerformed loops over the same 20.
		for (int i = 0; i < 20; i++) {
			JLabel lab = new JLabel("B" + (i + 1));
			lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
			beaconPanel.add(lab);
			String beaconListKey = "beaconList$" + i;
			PlaceholderTextField input_mac = new PlaceholderTextField();
			input_mac.setPlaceholder("Beacon Mac");
			input_mac.setBounds(new Rectangle(spa + 40, spa + row_h * i, 198, height));
			input_mac.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_mac).build());
			beaconPanel.add(input_mac);
			jsonObj.put(beaconListKey + "_mac", input_mac);

			PlaceholderTextField input_lat = new PlaceholderTextField();
			input_lat.setPlaceholder("Latitude");
			input_lat.setBounds(new Rectangle(spa + 250, spa + row_h * i, 100, height));
			input_lat.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lat).build());
			beaconPanel.add(input_lat);
			jsonObj.put(beaconListKey + "_lat", input_lat);
			PlaceholderTextField input_lng = new PlaceholderTextField();
			input_lng.setPlaceholder("Longitude");
			input_lng.setBounds(new Rectangle(spa + 360, spa + row_h * i, 100, height));
			input_lng.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lng).build());
			beaconPanel.add(input_lng);
			jsonObj.put(beaconListKey + "_lng", input_lng);
			PlaceholderTextField input_describe = new PlaceholderTextField();
			input_describe.setPlaceholder("Description");
			input_describe.setBounds(new Rectangle(spa + 470, spa + row_h * i, 160, height));
			input_describe.check(newConfigBuilder(panel).maxLength(16).build());
			beaconPanel.add(input_describe);
			jsonObj.put(beaconListKey + "_describe", input_describe);
			JToggleButton toggleBtn = new JToggleButton();
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			toggleBtn.setBounds(new Rectangle(spa + 640, spa + row_h * i, toggleBtn_w, height));
			beaconPanel.add(toggleBtn);
			jsonObj.put(beaconListKey + "_enable", toggleBtn);
		}
		JButton save_beacon = new JButton("Save");
		save_beacon.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_beacon);
		save_beacon.addActionListener(this);
		paneObjectAll.put("save_home_beacon", save_beacon);

		// The Select All toggle sets every row's _enable to its own state when clicked. It does
		// not follow later edits to individual rows.
		JLabel lab = PanelUtil.createLabel("Select All", spa + 580, 525, 70, height);
		panel.add(lab);
		JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 650, 525, toggleBtn_w, height);
		toggleBtn.setIcon(MainPane.toggle_off);
		toggleBtn.setSelectedIcon(MainPane.toggle_on);
		panel.add(toggleBtn);
		toggleBtn.addActionListener(this);
		paneObjectAll.put("SelectAllHomeBeacon", toggleBtn);
	}

	/**
	 * Personal Info
	 */
	private void initPanel_PersonalInfo(JPanel panel, JSONObject jsonObj) {
		jsonObj.put("panelCode", panel);

		// Uses the same hidden-path pattern as the contacts. Because this pane holds
		// personalInfo_headURL, getPanel pushes the head2 photo folder when it is collected.
		JTextField input_headURL = new JTextField();
		input_headURL.setBounds(new Rectangle(400, spa, 160, 60));
		input_headURL.setVisible(false);
		String photoPath = FileUtil.getCurrentPath("./html/cropper/images/avatar.png");
		File photoFile = new File(photoPath);
		input_headURL.setName(photoFile.getAbsolutePath());
		panel.add(input_headURL);
		jsonObj.put("personalInfo_headURL", input_headURL);

		// The avatar is scaled to 100x100 for a 101x101 button at the same position.
		ImageIcon avatar = new ImageIcon(photoFile.getAbsolutePath());
		avatar.setImage(avatar.getImage().getScaledInstance(100, 100, Image.SCALE_DEFAULT));
		JButton button_headURL = new JButton();
		button_headURL.setBounds(new Rectangle(400, spa, 101, 101));
		button_headURL.setIcon(avatar);
		button_headURL.setPressedIcon(avatar);
		panel.add(button_headURL);
		button_headURL.addActionListener(this);
		jsonObj.put("personalInfo_avatar", button_headURL);

		JLabel lab_name = new JLabel("Name");
		lab_name.setBounds(new Rectangle(spa, spa, lab_w, height));
		panel.add(lab_name);
		PlaceholderTextField input_name = new PlaceholderTextField();
		input_name.setBounds(new Rectangle(spa + 120, spa, input_w, height));
		// The name is limited to 31 characters.
		input_name.check(newConfigBuilder(panel).maxLength(31).build());
		panel.add(input_name);
		jsonObj.put("personalInfo_name", input_name);

		JLabel lab_height = new JLabel("Height");
		lab_height.setBounds(new Rectangle(spa, spa + row_h, lab_w, height));
		panel.add(lab_height);
		PlaceholderTextField input_height = new PlaceholderTextField();
		input_height.setBounds(new Rectangle(spa + 120, spa + row_h, input_w, height));
		// Height has a custom range of 20 to 255, and weight only the 0 to 255 spec range.
		input_height.check(newConfigBuilder(panel).specRange(0, 255).customRange(20, 255).build());
		panel.add(input_height);
		jsonObj.put("personalInfo_height", input_height);

		JLabel lab_weight = new JLabel("Weight");
		lab_weight.setBounds(new Rectangle(spa, spa + row_h * 2, lab_w, height));
		panel.add(lab_weight);
		PlaceholderTextField input_weight = new PlaceholderTextField();
		input_weight.setBounds(new Rectangle(spa + 120, spa + row_h * 2, input_w, height));
		input_weight.check(newConfigBuilder(panel).specRange(0, 255).build());
		panel.add(input_weight);
		jsonObj.put("personalInfo_weight", input_weight);

		JLabel lab_sex = new JLabel("Sex");
		lab_sex.setBounds(new Rectangle(spa, spa + row_h * 3, lab_w, height));
		panel.add(lab_sex);
		// Sex and blood type combos come ready-made from PanelUtil.
		MyJComboBox cbx_sex = PanelUtil.getSex();
		cbx_sex.setBounds(new Rectangle(spa + 120, spa + row_h * 3, input_w, height));
		panel.add(cbx_sex);
		jsonObj.put("personalInfo_sex", cbx_sex);

		JLabel lab_bloodType = new JLabel("Blood Type");
		lab_bloodType.setBounds(new Rectangle(spa, spa + row_h * 4, lab_w, height));
		panel.add(lab_bloodType);
		MyJComboBox cbx_bloodType = PanelUtil.getBloodType();
		cbx_bloodType.setBounds(new Rectangle(spa + 120, spa + row_h * 4, input_w, height));
		panel.add(cbx_bloodType);
		jsonObj.put("personalInfo_bloodType", cbx_bloodType);

		JLabel lab_birthday = new JLabel("Birthday");
		lab_birthday.setBounds(new Rectangle(spa, spa + row_h * 5, lab_w, height));
		panel.add(lab_birthday);
		PlaceholderTextField input_birthday = new PlaceholderTextField();
		input_birthday.setBounds(new Rectangle(spa + 120, spa + row_h * 5, input_w, height));
		input_birthday.setPlaceholder("yyyy-MM-dd");
		input_birthday.setEditable(false);
		// Birthday cannot be typed. DatePicker fills it, and the date pattern check still applies
		// to what it writes.
		input_birthday.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_date).build());
		DatePicker.getInstance().register(input_birthday);
		panel.add(input_birthday);
		jsonObj.put("personalInfo_birthday", input_birthday);

		JLabel lab_url = PanelUtil.createLabel("APP download url", spa, spa + row_h * 6, 120, height);
		panel.add(lab_url);
		PlaceholderTextField input_url = new PlaceholderTextField();
		input_url.setBounds(new Rectangle(spa + 120, spa + row_h * 6, input_w, height));
		// The download URL is limited to 63 characters.
		input_url.check(newConfigBuilder(panel).maxLength(63).build());
		panel.add(input_url);
		jsonObj.put("personalInfo_url", input_url);

		JButton save_userInfo = new JButton("Save");
		save_userInfo.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_userInfo);
		save_userInfo.addActionListener(this);
		paneObjectAll.put("save_userInfo", save_userInfo);

	}

	/**
	 * Wifi Setting
	 */
	private void initPanel_WifiSetting(JPanel panel, JSONObject jsonObj) {
		jsonObj.put("panelCode", panel);

		// Five rows keyed wifiList$0 to $4.
		for (int i = 0; i < 5; i++) {
			JLabel lab = new JLabel("W" + (i + 1));
			lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
			panel.add(lab);
			String wifiListKey = "wifiList$" + i;
			PlaceholderTextField input_wifiName = new PlaceholderTextField();
			input_wifiName.setPlaceholder("Wifi Name 1~32 bytes");
			input_wifiName.setBounds(new Rectangle(spa + 40, spa + row_h * i, input_w, height));
			// The name must be 1 to 32 characters, so an empty name fails this field's check.
			input_wifiName.check(newConfigBuilder(panel).minLength(1).maxLength(32).build());
			panel.add(input_wifiName);
			jsonObj.put(wifiListKey + "_name", input_wifiName);

			PlaceholderTextField input_password = new PlaceholderTextField();
			input_password.setPlaceholder("Wifi Password 8~16 bytes");
			input_password.setBounds(new Rectangle(spa + 270, spa + row_h * i, input_w, height));
			// The password must be 8 to 16 characters.
			input_password.check(newConfigBuilder(panel).minLength(8).maxLength(16).build());
			panel.add(input_password);
			jsonObj.put(wifiListKey + "_password", input_password);

			// The Connected checkbox is disabled and only shows state that arrives from the
			// device.
			JCheckBox cbox_isConnected = new JCheckBox("Connected");
			cbox_isConnected.setBounds(new Rectangle(spa + 500, spa + row_h * i, 100, height));
			cbox_isConnected.setEnabled(false);
			panel.add(cbox_isConnected);
			jsonObj.put(wifiListKey + "_isConnected", cbox_isConnected);

			JToggleButton toggleBtn = new JToggleButton();
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			toggleBtn.setBounds(new Rectangle(spa + 610, spa + row_h * i, toggleBtn_w, height));
			panel.add(toggleBtn);
			jsonObj.put(wifiListKey + "_enable", toggleBtn);
		}

		JButton save_wifi = new JButton("Save");
		save_wifi.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_wifi);
		save_wifi.addActionListener(this);
		paneObjectAll.put("save_wifi_setting", save_wifi);
	}

	/**
	 * Home WiFi
	 */
	private void initPanel_HomeWiFi(JPanel panel, JSONObject jsonObj) {
		jsonObj.put("panelCode", panel);

		// The top-row inputs again live in paneObjectAll. Scan Auto sends CMD_Public.scanWifiAuto
		// built from them.
		PlaceholderTextField wifi_lat = new PlaceholderTextField();
		wifi_lat.setPlaceholder("Latitude");
		wifi_lat.setBounds(new Rectangle(spa + 250 + 6, spa, 100, height));
		wifi_lat.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lat).build());
		panel.add(wifi_lat);
		paneObjectAll.put("wifi_lat", wifi_lat);
		PlaceholderTextField wifi_lng = new PlaceholderTextField();
		wifi_lng.setPlaceholder("Longitude");
		wifi_lng.setBounds(new Rectangle(spa + 360 + 6, spa, 100, height));
		wifi_lng.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lng).build());
		panel.add(wifi_lng);
		paneObjectAll.put("wifi_lng", wifi_lng);
		PlaceholderTextField wifi_describe = new PlaceholderTextField();
		wifi_describe.setPlaceholder("Description");
		wifi_describe.setBounds(new Rectangle(spa + 470 + 6, spa, 160, height));
		wifi_describe.check(newConfigBuilder(panel).maxLength(16).build());
		panel.add(wifi_describe);
		paneObjectAll.put("wifi_describe", wifi_describe);
		JButton wifi_scanAuto = new JButton("Scan Auto");
		wifi_scanAuto.setBounds(new Rectangle(spa + 640 + 6, spa, toggleBtn_w + 15, height));
		panel.add(wifi_scanAuto);
		paneObjectAll.put("wifi_scanAuto", wifi_scanAuto);
		wifi_scanAuto.addActionListener(this);
		// Scan at x = 12 opens ScanWiFiJDialog, which fills the list rows below.
		JButton wifi_scan = new JButton("Scan");
		wifi_scan.setBounds(new Rectangle(spa, spa, toggleBtn_w, height));
		panel.add(wifi_scan);
		paneObjectAll.put("wifi_scan", wifi_scan);
		wifi_scan.addActionListener(this);

		JPanel wifiPanel = PanelUtil.createPanel(700, 500);
		JScrollPane wifiScrollPanel = PanelUtil.createScrollPanel(wifiPanel, 5, 10 + row_h, 760, 505 - row_h);
		panel.add(wifiScrollPanel);
		// Ten rows keyed wifiWhiteList$0 to $9. The Select All loop and the dialog's list size of
		// 10 both rely on this count.
		for (int i = 0; i < 10; i++) {
			JLabel lab = new JLabel("W" + (i + 1));
			lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
			wifiPanel.add(lab);
			String wifiWhiteListKey = "wifiWhiteList$" + i;
			PlaceholderTextField input_mac = new PlaceholderTextField();
			input_mac.setPlaceholder("WiFi Mac");
			input_mac.setBounds(new Rectangle(spa + 40, spa + row_h * i, 198, height));
			input_mac.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_mac).build());
			wifiPanel.add(input_mac);
			jsonObj.put(wifiWhiteListKey + "_mac", input_mac);
			PlaceholderTextField input_lat = new PlaceholderTextField();
			input_lat.setPlaceholder("Latitude");
			input_lat.setBounds(new Rectangle(spa + 250, spa + row_h * i, 100, height));
			input_lat.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lat).build());
			wifiPanel.add(input_lat);
			jsonObj.put(wifiWhiteListKey + "_lat", input_lat);
			PlaceholderTextField input_lng = new PlaceholderTextField();
			input_lng.setPlaceholder("Longitude");
			input_lng.setBounds(new Rectangle(spa + 360, spa + row_h * i, 100, height));
			input_lng.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lng).build());
			wifiPanel.add(input_lng);
			jsonObj.put(wifiWhiteListKey + "_lng", input_lng);
			PlaceholderTextField input_describe = new PlaceholderTextField();
			input_describe.setPlaceholder("Description");
			input_describe.setBounds(new Rectangle(spa + 470, spa + row_h * i, 160, height));
			input_describe.check(newConfigBuilder(panel).maxLength(16).build());
			wifiPanel.add(input_describe);
			jsonObj.put(wifiWhiteListKey + "_describe", input_describe);
			JToggleButton toggleBtn = new JToggleButton();
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			toggleBtn.setBounds(new Rectangle(spa + 640, spa + row_h * i, toggleBtn_w, height));
			wifiPanel.add(toggleBtn);
			jsonObj.put(wifiWhiteListKey + "_enable", toggleBtn);
		}

		JButton save_homewifi = new JButton("Save");
		save_homewifi.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_homewifi);
		save_homewifi.addActionListener(this);
		paneObjectAll.put("save_home_wifi", save_homewifi);

		JLabel lab = PanelUtil.createLabel("Select All", spa + 580, 525, 70, height);
		panel.add(lab);
		JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 650, 525, toggleBtn_w, height);
		toggleBtn.setIcon(MainPane.toggle_off);
		toggleBtn.setSelectedIcon(MainPane.toggle_on);
		panel.add(toggleBtn);
		toggleBtn.addActionListener(this);
		paneObjectAll.put("SelectAllHomeWiFi", toggleBtn);
	}

	/**
	 * Ble White List
	 */
	private void initPanel_bleWhiteList(JPanel panel, JSONObject jsonObj) {
		jsonObj.put("panelCode", panel);

		// The box height is 24 + 470 = 494, which fits ten rows.
		JPanel bleWhiteListPanel = PanelUtil.createPanel("Bluetooth White List", spa, spa, 360, spa * 2 + row_h * 10);
		panel.add(bleWhiteListPanel);
		// Ten rows keyed bleWhiteList$0 to $9, each with a MAC field and an enable toggle.
		for (int i = 0; i < 10; i++) {
			String bleWhiteListKey = "bleWhiteList$" + i;

			JLabel lab1 = PanelUtil.createLabel("No." + (i + 1), spa, spa * 2 + row_h * i, 60, height);
			bleWhiteListPanel.add(lab1);
			PlaceholderTextField input_bwl = new PlaceholderTextField();
			input_bwl.setPlaceholder("Bluetooth Mac");
			input_bwl.setBounds(new Rectangle(spa + 60, spa * 2 + row_h * i, lab_w + 70, height));
			input_bwl.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_mac).build());
			bleWhiteListPanel.add(input_bwl);
			jsonObj.put(bleWhiteListKey + "_mac", input_bwl);

			JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 250, spa * 2 + row_h * i, toggleBtn_w, height);
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			bleWhiteListPanel.add(toggleBtn);
			jsonObj.put(bleWhiteListKey + "_enable", toggleBtn);
		}

		// This Save button is created through PanelUtil.createButton but is still registered under
		// its panels key in the same way as the others.
		JButton save_bleWhiteList = PanelUtil.createButton("Save", spa, 525, button_w, height);
		panel.add(save_bleWhiteList);
		save_bleWhiteList.addActionListener(this);
		paneObjectAll.put("save_ble_white_List", save_bleWhiteList);

	}

	// Runs on the shared thread pool, so the caller does not wait on the device. It clears the
	// local copies of both photo folders, pulls /sdcard/head and /sdcard/head2 from the device
	// into ../temp, and then loads the photos into the avatar buttons.
	public void evdPullFile() {
		Constants.threadPool.execute(() -> {
			// The local folders are deleted first, so only files from this pull remain to be
			// loaded.
			FileUtil.delFolder("./temp/head/");
			FileUtil.delFolder("./temp/head2/");
			String evdCmd = "evd pull /sdcard/head /sdcard/head2 \"../temp\"";
			// The callback runs once the command returns, so the photos are loaded only after the
			// pull.
			UsbAdbServices.getInstance().cmdexec(evdCmd, MainPane.getADBKey(), obj -> {
				String numberPhotoKey = "numberNamePhoto$";
				String[] photos = { numberPhotoKey + "0", numberPhotoKey + "1", numberPhotoKey + "2",
						numberPhotoKey + "3", numberPhotoKey + "4", numberPhotoKey + "5", numberPhotoKey + "6",
						numberPhotoKey + "7", numberPhotoKey + "8", numberPhotoKey + "9" };

				// head2 index 0 is the single personal photo, and head index i is the photo for
				// contact i.
				PublicUtil.setPhoto(paneUserInfo, "personalInfo", "head2", 0);
				for (int i = 0; i < photos.length; i++) {
					PublicUtil.setPhoto(paneContactList, photos[i], "head", i);
				}
			});
		});
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Save buttons: the source is tested against the button stored under each panels key. On a
		// match, that pane is collected, which may push photo folders through getPanel, and then
		// saved. A null entry never equals a source.
		panels.forEach((key, value) -> {
			if (e.getSource().equals(paneObjectAll.get(key))) {
				savePanel(getPanel(value));
			}
		});

		// Later branches keep testing after this one, because no branch returns early; each source
		// matches at most one widget.
		if (e.getSource().equals(paneObjectAll.get("beacon_scan"))) {
			JTextField beacon_lat = (JTextField) paneObjectAll.get("beacon_lat");
			JTextField beacon_lng = (JTextField) paneObjectAll.get("beacon_lng");
			JTextField beacon_describe = (JTextField) paneObjectAll.get("beacon_describe");
			byte[] sendData = CMD_Public.scanBeacon(beacon_lat.getText(), beacon_lng.getText(),
					beacon_describe.getText());
			MainPane.sendData(sendData);
		} else if (e.getSource().equals(paneObjectAll.get("wifi_scanAuto"))) {
			// Scan Auto builds a command from the three Home WiFi top-row fields and sends it.
			JTextField wifi_lat = (JTextField) paneObjectAll.get("wifi_lat");
			JTextField wifi_lng = (JTextField) paneObjectAll.get("wifi_lng");
			JTextField wifi_describe = (JTextField) paneObjectAll.get("wifi_describe");
			byte[] sendData = CMD_Public.scanWifiAuto(wifi_lat.getText(), wifi_lng.getText(), wifi_describe.getText());
			MainPane.sendData(sendData);
		} else if (e.getSource().equals(paneObjectAll.get("wifi_scan"))) {
			// A config read marked with the single byte 'b' is sent first. The dialog is then
			// opened on the event thread, sized to 10 entries to match the ten wifiWhiteList rows
			// and bound to paneWifiList.
			PublicUtil.readConfig(new byte[] { (byte) 'b' });
			SwingUtilities.invokeLater(() -> {
				ScanWiFiJDialog scanWiFi = ScanWiFiJDialog.getInstance();
				scanWiFi.setScanWiFiListSize(10);
				scanWiFi.setParam(paneWifiList);
				scanWiFi.setVisible(true);
			});
		} else if (e.getSource().equals(paneSystems.get("workMode_mode"))) {
			// Mode index to fields: 0 shows no interval field; 1 and 5 show upload and lazy
			// upload; 2 shows upload only; 3 and 4 show workMode_time. Each case sets all three
			// visibilities, so nothing from the previous mode stays visible. Only index 4 disables
			// the heart-beat controls.
			JComboBox<String> workMode = (JComboBox<String>) paneSystems.get("workMode_mode");
			JTextField input_time = (JTextField) paneSystems.get("workMode_time");
			JTextField input_upload = (JTextField) paneSystems.get("timeInterval_upload");
			JTextField input_uploadLazy = (JTextField) paneSystems.get("timeInterval_uploadLazy");
			JLabel lab_info = (JLabel) paneObjectAll.get("lab_infoTimeInterval");
			JToggleButton btn_heartBeatStatus = (JToggleButton) paneSystems.get("timeInterval_heartBeatStatus");
			final PlaceholderTextField input_heartBeat = (PlaceholderTextField) paneSystems.get("timeInterval_heartBeat");
			switch (workMode.getSelectedIndex()) {
			case 0:
				input_time.setVisible(false);
				input_upload.setVisible(false);
				input_uploadLazy.setVisible(false);
				lab_info.setText(Constants.info1);
				btn_heartBeatStatus.setEnabled(true);
				input_heartBeat.setEnabled(true);
				break;
			case 1:
			case 5:
				input_time.setVisible(false);
				input_upload.setVisible(true);
				input_uploadLazy.setVisible(true);
				lab_info.setText(Constants.info2);
				btn_heartBeatStatus.setEnabled(true);
				input_heartBeat.setEnabled(true);
				break;
			case 2:
				input_time.setVisible(false);
				input_upload.setVisible(true);
				input_uploadLazy.setVisible(false);
				lab_info.setText(Constants.info3);
				btn_heartBeatStatus.setEnabled(true);
				input_heartBeat.setEnabled(true);
				break;
			case 3:
				input_time.setVisible(true);
				input_upload.setVisible(false);
				input_uploadLazy.setVisible(false);
				lab_info.setText(Constants.info4);
				btn_heartBeatStatus.setEnabled(true);
				input_heartBeat.setEnabled(true);
				break;
			case 4:
				input_time.setVisible(true);
				input_upload.setVisible(false);
				input_uploadLazy.setVisible(false);
				lab_info.setText(Constants.info5);
				btn_heartBeatStatus.setEnabled(false);
				input_heartBeat.setEnabled(false);
				break;
			default:
				break;
			}

		} else if (e.getSource().equals(paneUserInfo.get("personalInfo_avatar"))) {
			// The personal avatar opens ContactAvatar on paneUserInfo with the personalInfo key
			// prefix.
			ContactAvatar.getInstance().show(paneUserInfo, "personalInfo");
		}
		// Matches the GEO type combo and edit button of each row, using the same count the alert
		// builder used.
		for (int i = 0; i < geoAlertListSize; i++) {
			if (e.getSource().equals(paneAlert.get("geoAlert$" + i + "_type"))) {
				PublicUtil.changeGeoType(paneAlert, i);
			}
			if (e.getSource().equals(paneAlert.get("geoAlert$" + i + "_edit"))) {
				PublicUtil.showGeoEditPage(paneAlert, i);
			}
		}
		// Matches the ten contact avatar buttons and opens ContactAvatar for that contact's key
		// prefix.
		for (int i = 0; i < 10; i++) {
			String keyPrefix = "numberNamePhoto$" + i;
			if (e.getSource().equals(paneContactList.get(keyPrefix + "_avatar"))) {
				ContactAvatar.getInstance().show(paneContactList, keyPrefix);
			}
		}
		// Every Day copies its checked state to the seven day boxes of its own alarm, so unticking
		// it clears all seven.
		for (int i = 0; i < 4; i++) {
			String alarmClockKey = "alarmClockExt$" + i;
			if (e.getSource().equals(paneObjectAll.get(alarmClockKey))) {
				JCheckBox everyday = paneObjectAll.getObject(alarmClockKey, JCheckBox.class);
				String[] weeks = { "_mon", "_tus", "_wed", "_thu", "_fri", "_sat", "_sun" };
				for (String week : weeks) {
					JCheckBox mon = paneAlarm.getObject(alarmClockKey + week, JCheckBox.class);
					mon.setSelected(everyday.isSelected());
				}
			}
		}
		// Select All for beacons sets all 20 row toggles to the state of the Select All toggle.
		if (e.getSource().equals(paneObjectAll.get("SelectAllHomeBeacon"))) {
			JToggleButton selectAll = paneObjectAll.getObject("SelectAllHomeBeacon", JToggleButton.class);
			for (int i = 0; i < 20; i++) {
				String beaconListKey = "beaconList$" + i;
				JToggleButton rowEnable = paneBeacon.getObject(beaconListKey + "_enable", JToggleButton.class);
				rowEnable.setSelected(selectAll.isSelected());
			}
		}
		// Select All for Home WiFi sets the ten row toggles in the same way.
		if (e.getSource().equals(paneObjectAll.get("SelectAllHomeWiFi"))) {
			JToggleButton selectAll = paneObjectAll.getObject("SelectAllHomeWiFi", JToggleButton.class);
			for (int i = 0; i < 10; i++) {
				String wifiWhiteListKey = "wifiWhiteList$" + i;
				JToggleButton rowEnable = paneWifiList.getObject(wifiWhiteListKey + "_enable",
						JToggleButton.class);
				rowEnable.setSelected(selectAll.isSelected());
			}
		}
	}

	// Merges the values of every pane into one object and saves it in a single call. getPanel may
	// push photo folders along the way, and equal keys from different panes are decided by HashMap
	// order.
	public void saveAll() {
		JSONObject dataAll = new JSONObject();
		for (JSONObject paneObject : panels.values()) {
			dataAll.putAll(getPanel(paneObject));
		}
		savePanel(dataAll);
	}

	// Modifies configData in place. It removes the 13 read-only System Info keys, then runs the
	// GEO, device id, list map and alarm clock handlers in response mode, and finally hands the
	// result to PublicUtil.savePanel.
	public void savePanel(JSONObject configData) {
		String[] information = { "deviceName", "module", "IMEI", "ICCID", "MAC", "dateTime", "startTime", "runTime", "version",
				"fwVersion", "gsmModule", "firmware_firmwareSize", "firmware_hardwareVersion" };
		for (String key : information) {
			configData.remove(key);
		}
		// A new HandlerAlarmClock is made for each save and is given paneAlarm.
		HandlerChain.Builder(configData)
				.addHandler(HandlerGeoLatLng.INSTANCE)
				.addHandler(HandlerDeviceID.INSTANCE)
				.addHandler(HandlerListMap.INSTANCE)
				.addHandler(new HandlerAlarmClock(paneAlarm))
				.handleResponse();
		PublicUtil.savePanel(configData);
	}

	// The personal pane, detected by personalInfo_headURL, replaces /sdcard/head2 with
	// ../temp/head2. The contact pane, detected by numberNamePhoto$0_headURL, does the same for
	// /sdcard/head. rm, mkdir and push are issued in that order so the folder is recreated empty
	// before the push. Every pane then goes to PanelUtil.getPanel.
	public JSONObject getPanel(JSONObject paneObject) {
		if (paneObject.containsKey("personalInfo_headURL")) {
			UsbAdbServices.getInstance().cmdexec("evd shell rm -r /sdcard/head2", MainPane.getADBKey());
			UsbAdbServices.getInstance().cmdexec("evd shell mkdir /sdcard/head2", MainPane.getADBKey());
			String path = "\"../temp/head2\"";
			UsbAdbServices.getInstance().cmdexec("evd push " + path + " /sdcard", MainPane.getADBKey());
		}
		if (paneObject.containsKey("numberNamePhoto$0_headURL")) {
			UsbAdbServices.getInstance().cmdexec("evd shell rm -r /sdcard/head", MainPane.getADBKey());
			UsbAdbServices.getInstance().cmdexec("evd shell mkdir /sdcard/head", MainPane.getADBKey());
			String path = "\"../temp/head\"";
			UsbAdbServices.getInstance().cmdexec("evd push " + path + " /sdcard", MainPane.getADBKey());
		}
		return PanelUtil.getPanel(paneObject);
	}

	// Clears every pane and passes -1 to BottomStatusPanel.setBattery.
	public void clearAll() {
		for (JSONObject paneObject : panels.values()) {
			PublicUtil.clearPanel(paneObject);
		}
		BottomStatusPanel.setBattery(-1);
	}

	// Replaces the channel list with two entries, EVD and serial Bluetooth.
	@Override
	public void initChannelList(JComboBox<ChannelEnum> cList) {
		cList.removeAllItems();
		cList.addItem(ChannelEnum.EVD);
		cList.addItem(ChannelEnum.SERIAL_BLUETOOTH);
	}

	// Every packet first goes to the debug model; only data type "R" is handled further here.
	@Override
	public void listenReceiveData(CmdData cmdData) {
		MainPane.getDebugModel().listenReceiveData(cmdData);
		if ("R".equals(cmdData.getDateType())) {
			// Serialising to JSON text and parsing it back makes a deep copy, so removing
			// deviceName or changes made by the handlers leave the map held by cmdData untouched.
			JSONObject data_json = new JSONObject((Map<String, Object>) cmdData.getData());
			JSONObject dataClone = JSONObject.parseObject(data_json.toJSONString());
			JSONObject cmdBodyData = dataClone.getJSONObject("cmdBodyData");
			JSONObject configData = cmdBodyData.getJSONObject("configData");
			// When isShow_Model is false, deviceName is dropped, so it does not reach the panes.
			if (!isShow_Model && configData != null) {
				configData.remove("deviceName");
			}
			if (configData != null) {
				showPaneData(configData);
				// Battery and network details are shown on the status bar only when their keys are
				// present. Band and strength read as 0 if absent.
				if (configData.get("battery_battery") != null) {
					BottomStatusPanel.setBattery(configData.getIntValue("battery_battery"));
				}
				if (configData.get("network_name") != null) {
					String name = configData.getString("network_name");
					int band = configData.getIntValue("network_band");
					int strength = configData.getIntValue("network_strength");
					MainPane.setNetwork(name, band, strength);
				}
				// The success toast and the background photo pull happen only when configData was
				// present.
				Toast.showMsg("Read successfully.", 1000);
				evdPullFile();
			}
			// The code must be a numeric string, because Integer.parseInt throws otherwise. "ok"
			// is shown as "OK", and "error" as "ERROR:" plus msg, except that code 22 is shown as
			// "OK". Any other status is shown as received.
			JSONObject responseData = cmdBodyData.getJSONObject("responseData");
			if (responseData != null) {
				int code = Integer.parseInt(responseData.getString("code"));
				PanelUtil.showPasswordJDialog(code);
				String returnMsg = responseData.getString("returnStatus");
				if ("ok".equals(returnMsg)) {
					returnMsg = "OK";
				} else if (returnMsg.equals("error")) {
					returnMsg = "ERROR:" + responseData.getString("msg");
					if(responseData.getIntValue("code") == 22) {
						returnMsg = "OK";
					}
				}
				Toast.showMsg(returnMsg, 2000);
			}
		}
	}

	// Runs the handlers in request mode and in the reverse of the save order: alarm clock, list
	// map, device id, then GEO. Every pane is then filled from the same configData.
	@Override
	public void showPaneData(JSONObject configData) {
		HandlerChain.Builder(configData)
				.addHandler(new HandlerAlarmClock(paneAlarm))
				.addHandler(HandlerListMap.INSTANCE)
				.addHandler(HandlerDeviceID.INSTANCE)
				.addHandler(HandlerGeoLatLng.INSTANCE)
				.handleRequest();
		for (JSONObject paneObject : panels.values()) {
			PanelUtil.showPaneData(paneObject, configData);
		}
	}

	// Collects and prepares data the same way as saveAll followed by savePanel, but ends in
	// PublicUtil.writeProfile. The list of 13 read-only keys is repeated here, so both copies have
	// to stay identical.
	@Override
	public void writeProfile() {
		JSONObject configData = new JSONObject();
		for (JSONObject paneObject : panels.values()) {
			configData.putAll(getPanel(paneObject));
		}
		String[] information = { "deviceName", "module", "IMEI", "ICCID", "MAC", "dateTime", "startTime", "runTime", "version",
				"fwVersion", "gsmModule", "firmware_firmwareSize", "firmware_hardwareVersion" };
		for (String key : information) {
			configData.remove(key);
		}
		HandlerChain.Builder(configData)
				.addHandler(HandlerGeoLatLng.INSTANCE)
				.addHandler(HandlerDeviceID.INSTANCE)
				.addHandler(HandlerListMap.INSTANCE)
				.addHandler(new HandlerAlarmClock(paneAlarm))
				.handleResponse();
		PublicUtil.writeProfile(configData);
	}

	// Writes the same defaults that init uses as fallbacks. init reads them only during
	// construction.
	@Override
	public void setConfigFile() {
		Constants.configFileUtil.setProperty(getKey(), "isShow_Model", "true");
		Constants.configFileUtil.setProperty(getKey(), "isShow_VoLTE", "false");
		Constants.configFileUtil.setProperty(getKey(), "isShow_WatchMenu6", "false");
		Constants.configFileUtil.setProperty(getKey(), "GeoAlertSize", "4");
	}

}
