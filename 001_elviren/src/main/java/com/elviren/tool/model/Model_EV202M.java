/*
 * Builds a Swing settings screen of five tabs whose widgets are placed by absolute coordinates.
 * Each widget is registered under a config key in one of the section JSONObjects, and each tab's
 * Save button goes into paneObjectAll under the same key that panels uses for that section.
 * actionPerformed finds which registered widget fired. A Save button collects its section through
 * PanelUtil.getPanel, optionally checks it, runs the handler chain and passes the result to
 * PublicUtil.savePanel. The work-mode combo shows or hides interval fields, and geofence widgets
 * delegate to PublicUtil. Device replies and profile reads go the other way, through
 * HandlerListMap request handling into PanelUtil.showPaneData for every section.
 */
package com.elviren.tool.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.BottomStatusPanel;
import com.elviren.tool.CheckDocument;
import com.elviren.tool.MainPane;
import com.elviren.tool.MessageDialog;
import com.elviren.tool.customUI.PlaceholderTextField;
import com.elviren.tool.event.CmdData;
import com.elviren.tool.handler.HandlerChain;
import com.elviren.tool.handler.HandlerListMap;
import com.elviren.tool.handler.HandlerRemoveField;
import com.elviren.util.Constants;
import com.elviren.util.PublicUtil;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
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
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

public class Model_EV202M extends Model implements ActionListener {
	private static final long serialVersionUID = 1L;

	private final Logger log = Logger.getLogger(this.getClass());

	/**
	 * Shared registry handed to every PanelUtil.setCheck and checkError call. It holds the Save
	 * buttons under the same keys as panels, plus the work-mode info label, so actionPerformed can
	 * match an event source by equality against its entries.
	 */
	private final JSONObject paneObjectAll = new JSONObject();

	/**
	 * Registry for the System Info tab: each entry pairs a config key with the widget that edits
	 * it. The same object is what PanelUtil reads, fills and clears for this section.
	 */
	private final JSONObject paneInformation = new JSONObject();

	private final JSONObject paneContactList = new JSONObject();

	private final JSONObject paneSystems = new JSONObject();

	private final JSONObject paneButtons = new JSONObject();

	private final JSONObject paneFunction = new JSONObject();

	private final JSONObject paneAlert = new JSONObject();

	/**
	 * Keys are Save-button names in paneObjectAll and values are section registries;
	 * actionPerformed uses the key to tie a pressed Save to its section. Being a HashMap, the
	 * sections are visited in no fixed order, so when two sections share a key, the later putAll
	 * in saveAll and writeProfile wins.
	 */
	private Map<String, JSONObject> panels = new HashMap<>(6);

	/**
	 * Layout metrics in pixels: spa is the margin and height the control height.
	 */
	private int spa = 12;
	private int height = 35;
	/**
	 * Row pitch of 47, so row j starts at y = spa + row_h * j; for example, row 3 starts at 12 +
	 * 141 = 153.
	 */
	private int row_h = height + spa;
	private final int lab_w = 110;
	private final int lab_w2 = 150;// 大的标题
	private final int input_w = 218;
	private final int toggleBtn_w = 82;

	/**
	 * X offset of the second column: 12 + 110 + 218 + 40 = 380.
	 */
	private int lab_input_w = spa + lab_w + input_w + 40;

	private int button_w = 85;
	private int chbox_w = 80;
	/**
	 * Read from the per-model config in init. When false, an incoming deviceName is dropped before
	 * display.
	 */
	private boolean isShow_Model;
	/**
	 * When true, Save and saveAll run PanelUtil.checkError first and abort when it returns true.
	 */
	private boolean isGlobalCheckError;

	private JTabbedPane tabbedPane; // 选项卡面板

	/**
	 * Stores the inherited identity fields, maps each Save key to its section registry, then
	 * builds the tabs.
	 */
	public Model_EV202M(String key, String name, boolean isShow) {
		this.key = key;
		this.name = name;
		this.isShow = isShow;

		panels.put("save_system_info", paneInformation);
		panels.put("save_contactList", paneContactList);
		panels.put("save_tracking", paneSystems);
		panels.put("save_buttons", paneButtons);
		panels.put("save_function", paneFunction);
		panels.put("save_alert_settings", paneAlert);

		init();
	}

	private void init() {
		// Properties are looked up under this model's key, with defaults of "true" and "false";
		// setConfigFile writes the same two values.
		isShow_Model = MainPane.isShowProperty(getKey(), "isShow_Model", "true");
		isGlobalCheckError = MainPane.isShowProperty(getKey(), "checkError", "false");

		setBackground(Constants.background);

		tabbedPane = PanelUtil.createTabbedPane(getLayout());
		// A 1x1 GridLayout makes the tabbed pane fill the whole model panel.
		setLayout(new GridLayout(1, 1));
		add(tabbedPane, "West");

		/* ******设备信息******* */
		JPanel panel_information = new JPanel();
		// A null layout means every child keeps exactly the bounds passed to setBounds; the tab
		// panels rely on this throughout.
		panel_information.setLayout(null);
		// Tabs appear in the order they are added.
		tabbedPane.add("System Info", panel_information);

		/* ******联系人设置******* */
		JPanel panel_phone = new JPanel();
		panel_phone.setLayout(null);
		tabbedPane.add("Contact Number", panel_phone);

		/* ******参数设置******* */
		JPanel panel_systems = new JPanel();
		panel_systems.setLayout(null);
		tabbedPane.add("Tracking Settings", panel_systems);

		/* ******功能设置******* */
		JPanel panel_function = new JPanel();
		panel_function.setLayout(null);
		tabbedPane.add("Function Settings", panel_function);

		/* ******报警设置******* */
		JPanel panel_alert = new JPanel();
		panel_alert.setLayout(null);
		tabbedPane.add("Alert Settings", panel_alert);

		// Each builder fills both its tab and the registry passed in. The registry must be the one
		// panels holds under the key that builder gives its Save button, or a Save would collect
		// the wrong section.
		initPanel_SystemInfo(panel_information, paneInformation);
		initPanel_ContactSetting(panel_phone, paneContactList);
		initPanel_TrackingSettings(panel_systems, paneSystems);
		initPanel_FunctionSettings(panel_function, paneFunction);
		initPanel_AlertSettings(panel_alert, paneAlert);

	}

	/** 设备信息 */
	private void initPanel_SystemInfo(JPanel panel, JSONObject jsonObj) {
		/* ---------------------设备信息---------------------- */

		JSONArray checkArray = PanelUtil.setCheck(panel, this.paneObjectAll, jsonObj);

		// Row 0 of this table is the left column of labels and row 1 the right column; the right
		// column uses the wider 150-pixel label width.
		String[][] lab_Information = { { "Model", "Delivery date", "IMEI", "ICCID", "BLE MAC", "Date Time",
				"Start Time", "Run Time", "Version", "FW Version" },
				{ "Firmware Size", "Hardware Version",
						"<html><body><p align=\"left\">Password<br/>(For SMS Command)</p></body></html>", "Time Zone" } };

		for (int i = 0; i < lab_Information.length; i++) {
			for (int j = 0; j < lab_Information[i].length; j++) {
				JLabel lab = new JLabel(lab_Information[i][j]);
				if (i == 0) {
					// Left labels sit at x = 12, and label j sits at y = 12 + 47j; for example,
					// "IMEI" (j = 2) is at y = 106.
					lab.setBounds(new Rectangle(spa, spa + row_h * j, lab_w, height));
				} else {
					// Right labels start at lab_input_w (380), beside the left inputs.
					lab.setBounds(new Rectangle(lab_input_w, spa + row_h * j, lab_w2, height));
				}
				panel.add(lab);
			}
		}

		/* ---------------------部分输入框---------------------- */
		String[][] input_Information = {
				{ "deviceName", "module", "IMEI", "ICCID", "MAC", "dateTime", "startTime", "runTime", "version",
						"fwVersion" },
				{ "firmware_firmwareSize", "firmware_hardwareVersion", "password", "timeZone" } };

		for (int i = 0; i < input_Information.length; i++) {
			for (int j = 0; j < input_Information[i].length; j++) {
				if (i == 0) {
					JTextField input = new JTextField();
					input.setBounds(new Rectangle(spa + lab_w, spa + row_h * j, input_w, height));
					// Left-column values are only displayed, not edited, here.
					input.setEditable(false);
					panel.add(input);
					jsonObj.put(input_Information[i][j], input);
				} else {
					// The password row gets an on/off toggle keyed "password_status" and a text
					// field keyed "password_password". Its pattern accepts zero to six digits, so
					// an empty field passes.
					if (i == 1 && j == 2) {
						JToggleButton toggleBtn = new JToggleButton();
						toggleBtn.setIcon(MainPane.toggle_off);
						toggleBtn.setSelectedIcon(MainPane.toggle_on);
						// The toggle sits at x = 380 + 150 = 530, and the text field follows at
						// 530 + 82 + 8 = 620.
						toggleBtn.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * j, toggleBtn_w, height));
						panel.add(toggleBtn);
						jsonObj.put(input_Information[i][j] + "_status", toggleBtn);

						PlaceholderTextField input = new PlaceholderTextField();
						input.setPlaceholder("0~999999");
						input.setBounds(
								new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 8, spa + row_h * j, 128, height));
						PanelUtil.checkInput(input, "^\\d{0,6}$", checkArray);
						panel.add(input);
						jsonObj.put(input_Information[i][j] + "_password", input);
					} else if (i == 1 && j == 3) {
						// The time zone choices come from Constants.timeZoneArr.
						JComboBox<String> cbt_timeZone = new JComboBox<>(Constants.timeZoneArr);
						cbt_timeZone.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * j, input_w, height));
						panel.add(cbt_timeZone);
						jsonObj.put(input_Information[i][j], cbt_timeZone);
					} else {
						JTextField input = new JTextField();
						input.setBounds(new Rectangle(lab_w2 + lab_input_w, spa + row_h * j, input_w, height));
						input.setEditable(false);
						panel.add(input);
						jsonObj.put(input_Information[i][j], input);
					}
				}

			}
		}

		JLabel lab_smsPrefix = new JLabel("SMS Prefix");
		// Because spa + height equals row_h, this is row 6 of the right column (y = 294), two rows
		// below the time zone row.
		lab_smsPrefix.setBounds(new Rectangle(lab_input_w, spa + (spa + height) * 6, lab_w2, height));
		panel.add(lab_smsPrefix);
		
		JToggleButton tButtonStatus = new JToggleButton();
		tButtonStatus.setIcon(MainPane.toggle_off);
		tButtonStatus.setSelectedIcon(MainPane.toggle_on);
		tButtonStatus.setBounds(new Rectangle(lab_input_w + lab_w2, spa + (spa + height) * 6, toggleBtn_w, height));
		panel.add(tButtonStatus);
		jsonObj.put("smsOption_status", tButtonStatus);
		
		PlaceholderTextField input_smsPrefix = new PlaceholderTextField();
		input_smsPrefix.setPlaceholder("0~20 bytes");
		input_smsPrefix
				.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa + (spa + height) * 6, 128, height));
		// [\w\W] matches any character, so only the length of 0 to 20 is enforced.
		PanelUtil.checkInput(input_smsPrefix, "^[\\w\\W]{0,20}$", checkArray);
		panel.add(input_smsPrefix);
		jsonObj.put("smsOption_prefix", input_smsPrefix);

		/* ---------------------保存按钮---------------------- */
		JButton save_information = new JButton("Save");
		// Each tab places its Save button at the same fixed y of 525, below the last row of
		// widgets.
		save_information.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_information);
		save_information.addActionListener(this);
		// This key must equal the panels key for paneInformation so that actionPerformed saves
		// this section.
		paneObjectAll.put("save_system_info", save_information);

	}

	/** 联系人设置 */
	private void initPanel_ContactSetting(JPanel panel, JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, this.paneObjectAll, jsonObj);

		JLabel lab_number = new JLabel("When there is an alarm");
		// A header above the toggle column; the separator below it spans twice its width.
		lab_number.setBounds(new Rectangle(spa + lab_w + input_w - 15, 7, lab_w + 70, height));
		panel.add(lab_number);

		JSeparator sep = new JSeparator(SwingConstants.HORIZONTAL);
		sep.setBounds(new Rectangle(spa + lab_w + input_w - 15, height + 5, (lab_w + 70) * 2, height));
		panel.add(sep);
		// Ten contact rows start one row down to clear the header, at y = 47 + 47i. Row 9 lands at
		// y = 470, above the Save button at 525.
		for (int i = 0; i < 10; i++) {
			JLabel lab = new JLabel("A" + (i + 1));
			lab.setBounds(new Rectangle(spa, row_h + row_h * i, 60, height));
			panel.add(lab);

			// Indexed prefix giving keys such as "number$0_number", "number$0_sms" and
			// "number$0_enable".
			String numberKey = "number$" + i;

			PlaceholderTextField input = new PlaceholderTextField();
			input.setPlaceholder("Phone number");
			input.setBounds(new Rectangle(spa + lab_w - 50, row_h + row_h * i, input_w, height));
			panel.add(input);
			jsonObj.put(numberKey + "_number", input);

			JCheckBox cbox_SMS = new JCheckBox("Receive SMS");
			cbox_SMS.setBounds(new Rectangle(spa + lab_w + input_w + 30 - 50, row_h + row_h * i, 120, height));
			panel.add(cbox_SMS);
			jsonObj.put(numberKey + "_sms", cbox_SMS);

			// This overload receives the SMS checkbox along with the phone field and the shared
			// check list.
			PanelUtil.checkInput(input, CheckDocument.regex_phone, cbox_SMS, checkArray);

			JToggleButton toggleBtn = new JToggleButton();
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			toggleBtn.setBounds(new Rectangle(spa + lab_input_w + 240 - 30, row_h + row_h * i, toggleBtn_w, height));
			panel.add(toggleBtn);
			jsonObj.put(numberKey + "_enable", toggleBtn);
		}

		JButton save_phone = new JButton("Save");
		save_phone.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_phone);
		save_phone.addActionListener(this);

		paneObjectAll.put("save_contactList", save_phone);
	}

	/** 工作参数设置 */
	private void initPanel_TrackingSettings(JPanel panel, JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
		/* ---------------------参数设置---------------------- */
		String[][] lab_systems = { { "Working Mode", "", "", "", "", "Heart-beat interval" },
				{ "APN", "APN User Name", "APN Password", "Server Type", "Server IP", "Server Port" } };
		// Column x is 12 for i = 0 and 392 for i = 1. The empty strings give blank labels in rows
		// 1–4 of the left column, where the info panel goes.
		for (int i = 0; i < lab_systems.length; i++) {
			for (int j = 0; j < lab_systems[i].length; j++) {
				JLabel lab = new JLabel(lab_systems[i][j]);
				lab.setBounds(new Rectangle(spa + lab_input_w * i, spa + row_h * j, 140, height));
				panel.add(lab);
			}
		}
		/* ---------------------部分输入框---------------------- */
		String[][] input_systems = { { "workMode", "", "", "", "", "timeInterval" },
				{ "apn", "apnUserName", "apnPassword", "sever", "sever_ip", "sever_port" } };

		for (int i = 0; i < input_systems.length; i++) {
			for (int j = 0; j < input_systems[i].length; j++) {
				// The work-mode combo is keyed "workMode_mode" and listened to by this model. The
				// three hidden interval fields added with it share this row; actionPerformed
				// chooses which to show.
				if (i == 0 && j == 0) {
					JComboBox<String> workMode = new JComboBox<>(new String[] { "MODE 1", "MODE 2", "MODE 3", "MODE 4",
							"MODE 5" });
					workMode.setBounds(new Rectangle(spa + lab_w + lab_input_w * i, spa + row_h * j, 100, height));
					panel.add(workMode);
					jsonObj.put(input_systems[i][j] + "_mode", workMode);
					workMode.addActionListener(this);

					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("S/M/H");
					input.setBounds(new Rectangle(spa + lab_w + 5 + 100, spa + row_h * j, 60, height));
					PanelUtil.checkInput(input, CheckDocument.regex_time5, checkArray);
					input.setVisible(false);
					panel.add(input);
					jsonObj.put(input_systems[i][j] + "_time", input);

					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("S/M/H");
					input2.setBounds(new Rectangle(spa + lab_w + 5 + 100, spa + row_h * j, 60, height));
					// Accepts 10 to 999999999: two digits without a leading zero, or three to nine
					// digits.
					PanelUtil.checkInput(input2, "^([1-9]\\d|[1-9]\\d{2,8})$", checkArray);
					input2.setVisible(false);
					panel.add(input2);
					jsonObj.put("timeInterval_upload", input2);

					PlaceholderTextField input3 = new PlaceholderTextField();
					input3.setPlaceholder("S/M/H");
					input3.setBounds(new Rectangle(spa + lab_w + 10 + 160, spa + row_h * j, 60, height));
					// Accepts 300 to 999999999: 300–999, or four to nine digits without a leading
					// zero.
					PanelUtil.checkInput(input3, "^([3-9]\\d{2}|[1-9]\\d{3,8})$", checkArray);
					input3.setVisible(false);
					panel.add(input3);
					jsonObj.put("timeInterval_uploadLazy", input3);

					// The info panel covers rows 1–4 of the left column: y = 59, height = 47 * 4 -
					// 12 = 176.
					JPanel timeIntervalPanel = PanelUtil.createPanel("", spa, spa + row_h, 340, row_h * 4 - spa);
					panel.add(timeIntervalPanel);

					JLabel lab_info = new JLabel(Constants.info1);
					lab_info.setBounds(new Rectangle(5, 5, 330, row_h * 4 - spa - 10));
					lab_info.setForeground(Color.GRAY);
					JScrollPane infoScroll = PanelUtil.createScrollPanel(lab_info, 0, 0, 340, row_h * 4 - spa);
					timeIntervalPanel.add(infoScroll);

					// The label is kept in paneObjectAll, not in paneSystems, so actionPerformed
					// can swap its text while it stays out of this section's registry.
					paneObjectAll.put("lab_infoTimeInterval", lab_info);
				} else if (i == 0 && (j == 1 || j == 2 || j == 3 || j == 4)) {
					// Rows 1–4 of the left column create no widget because the info panel occupies
					// them.
					continue;
				} else if (i == 0 && j == 5) {

					JToggleButton toggleBtn = new JToggleButton();
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
					toggleBtn.setBounds(new Rectangle(spa + lab_w + 30, spa + row_h * j, toggleBtn_w, height));
					panel.add(toggleBtn);
					// Heartbeat keys combine the row key with suffixes:
					// "timeInterval_heartBeatStatus" and "timeInterval_heartBeat".
					jsonObj.put(input_systems[i][j] + "_heartBeatStatus", toggleBtn);

					PlaceholderTextField input_heartBeat = new PlaceholderTextField();
					input_heartBeat.setPlaceholder("Unit: S/M/H");
					input_heartBeat
							.setBounds(new Rectangle(spa + lab_w + 40 + toggleBtn_w, spa + row_h * j, 110, height));
					PanelUtil.checkInput(input_heartBeat, CheckDocument.regex_time4, checkArray);
					panel.add(input_heartBeat);
					jsonObj.put(input_systems[i][j] + "_heartBeat", input_heartBeat);
				} else if (i == 1 && j == 3) {
					// The server row pairs an enable toggle ("sever_status") with a TCP/UDP combo
					// ("sever_type").
					JToggleButton toggleBtn = new JToggleButton();
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
					toggleBtn.setBounds(
							new Rectangle(spa + lab_w + 30 + lab_input_w * i, spa + row_h * j, toggleBtn_w, height));
					panel.add(toggleBtn);
					jsonObj.put(input_systems[i][j] + "_status", toggleBtn);

					JComboBox<String> severType = new JComboBox<>(new String[] { "TCP", "UDP" });
					severType.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w * i + 82 + 10, spa + row_h * j,
							125, height));
					panel.add(severType);
					jsonObj.put(input_systems[i][j] + "_type", severType);
				} else {
					// Only the remaining right-column cells reach here: APN, user name, password,
					// IP and port, each a plain text field keyed by its table entry.
					PlaceholderTextField input = new PlaceholderTextField();
					
					if (i == 1 && j == 0) {
						input.setPlaceholder("0~32 bytes");
						PanelUtil.checkInput(input, "^[\\w\\W]{0,32}$", checkArray);
					} else if (i == 1 && j == 1) {
						input.setPlaceholder("0~16 bytes");
						PanelUtil.checkInput(input, "^[\\w\\W]{0,16}$", checkArray);
					} else if (i == 1 && j == 2) {
						input.setPlaceholder("0~16 bytes");
						PanelUtil.checkInput(input, "^[\\w\\W]{0,16}$", checkArray);
					} else if (i == 1 && j == 4) {
						input.setPlaceholder("0~50 bytes");
						PanelUtil.checkInput(input, "^[\\w\\W]{0,50}$", checkArray);
					} else if (i == 1 && j == 5) {
						input.setPlaceholder("0~65535");
						PanelUtil.checkInput(input, CheckDocument.regex_int, checkArray);
					}
					// Right-column inputs start at x = 12 + 110 + 30 + 380 = 532.
					input.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w * i, spa + row_h * j, input_w, height));
					panel.add(input);
					jsonObj.put(input_systems[i][j], input);
				}
			}
		}

		// 连续定位
		JPanel continuLocatePanel = PanelUtil.createPanel("Continuous locate", spa, spa + row_h * 6, 345,
				row_h * 2 + spa * 2);

		JLabel lab_time = new JLabel("Time interval");
		lab_time.setBounds(new Rectangle(spa, spa * 2, 150, height));
		continuLocatePanel.add(lab_time);
		PlaceholderTextField input_time = new PlaceholderTextField();
		input_time.setPlaceholder("Unit: S/M/H");
		input_time.setBounds(new Rectangle(spa + 150, spa * 2, 160, height));
		// Accepts 10 to 600: 10–99, 100–599, or exactly 600.
		PanelUtil.checkInput(input_time, "^([1-9][0-9]|[1-5][0-9][0-9]|600)$", checkArray);
		continuLocatePanel.add(input_time);
		jsonObj.put("continueLocate_interval", input_time);

		JLabel lab_last = new JLabel("Duration time");
		lab_last.setBounds(new Rectangle(spa, spa * 2 + row_h, 150, height));
		continuLocatePanel.add(lab_last);
		PlaceholderTextField input_last = new PlaceholderTextField();
		input_last.setPlaceholder("Unit: S/M/H");
		input_last.setBounds(new Rectangle(spa + 150, spa * 2 + row_h, 160, height));
		PanelUtil.checkInput(input_last, CheckDocument.regex_time, checkArray);
		continuLocatePanel.add(input_last);
		jsonObj.put("continueLocate_time", input_last);

		panel.add(continuLocatePanel);

		// SMS url
		JPanel urlPanel = PanelUtil.createPanel("SMS URL", spa + lab_input_w, spa + row_h * 6, 360, row_h * 2 + spa * 2);

		JLabel lab_gpsurl = new JLabel("GPS URL");
		lab_gpsurl.setBounds(new Rectangle(spa, spa * 2, 100, height));
		urlPanel.add(lab_gpsurl);
		PlaceholderTextField input_gpsurl = new PlaceholderTextField();
		input_gpsurl.setPlaceholder("0~40 bytes");
		// Starts with the default URL from Constants, which stays until the field is edited or
		// filled from data.
		input_gpsurl.setText(Constants.url_gps);
		input_gpsurl.setBounds(new Rectangle(spa + 75, spa * 2, 260, height));
		PanelUtil.checkInput(input_gpsurl, "^[\\w\\W]{0,40}$", checkArray);
		urlPanel.add(input_gpsurl);
		jsonObj.put("smsgpsurl", input_gpsurl);

		JLabel lab_wifiurl = new JLabel("WIFI URL");
		lab_wifiurl.setBounds(new Rectangle(spa, spa * 2 + row_h, 100, height));
		urlPanel.add(lab_wifiurl);
		PlaceholderTextField input_wifiurl = new PlaceholderTextField();
		input_wifiurl.setPlaceholder("0~40 bytes");
		input_wifiurl.setText(Constants.url_wifi);
		input_wifiurl.setBounds(new Rectangle(spa + 75, spa * 2 + row_h, 260, height));
		PanelUtil.checkInput(input_wifiurl, "^[\\w\\W]{0,40}$", checkArray);
		urlPanel.add(input_wifiurl);
		jsonObj.put("smswifiurl", input_wifiurl);

		panel.add(urlPanel);

		// AGPS Loc
		JPanel agpsLocPanel = PanelUtil.createPanel("AGPS Loc", spa + lab_input_w, spa * 3 + row_h * 8, 360,
				row_h + spa * 2);

		JCheckBox cbox_agps = new JCheckBox("GPS Update");
		cbox_agps.setBounds(new Rectangle(spa, spa * 2, 120, height));
		agpsLocPanel.add(cbox_agps);
		jsonObj.put("agpsLoc_status", cbox_agps);

		PlaceholderTextField input_agpsLat = new PlaceholderTextField();
		input_agpsLat.setPlaceholder("Latitude");
		input_agpsLat.setBounds(new Rectangle(spa + 120, spa * 2, 100, height));
		PanelUtil.checkInput(input_agpsLat, CheckDocument.regex_lat, checkArray);
		agpsLocPanel.add(input_agpsLat);
		jsonObj.put("agpsLoc_lat", input_agpsLat);

		PlaceholderTextField input_agpsLng = new PlaceholderTextField();
		input_agpsLng.setPlaceholder("Longitude");
		input_agpsLng.setBounds(new Rectangle(spa + 225, spa * 2, 100, height));
		PanelUtil.checkInput(input_agpsLng, CheckDocument.regex_lng, checkArray);
		agpsLocPanel.add(input_agpsLng);
		jsonObj.put("agpsLoc_lng", input_agpsLng);

		panel.add(agpsLocPanel);

		/* ---------------------保存按钮---------------------- */
		JButton save_systems = new JButton("Save");
		save_systems.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_systems);
		save_systems.addActionListener(this);

		paneObjectAll.put("save_tracking", save_systems);
	}

	/** 功能设置 */
	private void initPanel_FunctionSettings(JPanel panel, JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
		/* ---------------------------电话选项-------------------------- */

		JPanel phonePanel5 = PanelUtil.createPanel("Phone Option", spa, 0, 330, spa * 2 + row_h * 2);
		panel.add(phonePanel5);

		JRadioButton radio_s5_1 = new JRadioButton("Receive SMS from preset numbers");
		// Both radios carry names; the ButtonGroup, not each radio, is registered as
		// "phoneOption_s5", so PanelUtil gets the whole group.
		radio_s5_1.setName("s5_1");
		radio_s5_1.setBounds(new Rectangle(spa, spa * 2, 280, height));
		phonePanel5.add(radio_s5_1);

		JRadioButton radio_s5_0 = new JRadioButton("Receive SMS from all numbers");
		radio_s5_0.setName("s5_0");
		radio_s5_0.setBounds(new Rectangle(spa, spa * 2 + row_h, 280, height));
		phonePanel5.add(radio_s5_0);

		ButtonGroup bg_5 = new ButtonGroup();
		bg_5.add(radio_s5_1);bg_5.add(radio_s5_0);
		jsonObj.put("phoneOption_s5", bg_5);

		/* ---------------------------Cat M -------------------------- */
		
		JPanel catM = PanelUtil.createPanel("Cat-M Setting", spa, 200, 330, spa * 3 + row_h * 3);
		panel.add(catM);
		
		JLabel lab_model = new JLabel("IOT Model");
		lab_model.setBounds(new Rectangle(spa, spa * 2, 90, height));
		catM.add(lab_model);
		
		// The IOT mode combo offers three fixed choices and is stored as "catm_iotMode".
		JComboBox<String> input_model = new JComboBox<>(new String[] { "eMTC" ,"NB-IoT","eMTC & NB-IOT" });
		input_model.setBounds(new Rectangle(spa + 90, spa * 2, 150, height));
		catM.add(input_model);
		jsonObj.put("catm_iotMode", input_model);
		
		JLabel lab_ptw1 = new JLabel("eMCT PTW");
		lab_ptw1.setBounds(new Rectangle(spa, spa * 2 + row_h, 90, height));
		catM.add(lab_ptw1);
		PlaceholderTextField input_ptw1 = new PlaceholderTextField();
		input_ptw1.setPlaceholder("0~255");
		input_ptw1.setBounds(new Rectangle(spa + 90, spa * 2 + row_h, 80, height));
		// Digits only; an empty field also passes.
		PanelUtil.checkInput(input_ptw1, "^\\d{0,255}$", checkArray);
		catM.add(input_ptw1);
		jsonObj.put("catm_emtc", input_ptw1);
		
		JLabel lab_value1 = new JLabel("Value");
		lab_value1.setBounds(new Rectangle(spa + 180, spa * 2 + row_h, 60, height));
		catM.add(lab_value1);
		PlaceholderTextField input_value1 = new PlaceholderTextField();
		input_value1.setPlaceholder("0~255");
		input_value1.setBounds(new Rectangle(spa + 220, spa * 2 + row_h, 80, height));
		PanelUtil.checkInput(input_value1, "^\\d{0,255}$", checkArray);
		catM.add(input_value1);
		jsonObj.put("catm_emtcValue", input_value1);
		
		JLabel lab_ptw2 = new JLabel("NBIOT PTW");
		lab_ptw2.setBounds(new Rectangle(spa, spa * 2 + row_h * 2, 90, height));
		catM.add(lab_ptw2);
		PlaceholderTextField input_ptw2 = new PlaceholderTextField();
		input_ptw2.setPlaceholder("0~255");
		input_ptw2.setBounds(new Rectangle(spa + 90, spa * 2 + row_h * 2, 80, height));
		PanelUtil.checkInput(input_ptw2, "^\\d{0,255}$", checkArray);
		catM.add(input_ptw2);
		jsonObj.put("catm_nbiot", input_ptw2);
		
		JLabel lab_value2 = new JLabel("Value");
		lab_value2.setBounds(new Rectangle(spa + 180, spa * 2 + row_h * 2, 60, height));
		catM.add(lab_value2);
		PlaceholderTextField input_value2 = new PlaceholderTextField();
		input_value2.setPlaceholder("0~255");
		input_value2.setBounds(new Rectangle(spa + 220, spa * 2 + row_h * 2, 80, height));
		PanelUtil.checkInput(input_value2, "^\\d{0,255}$", checkArray);
		catM.add(input_value2);
	    jsonObj.put("catm_nbiotValue", input_value2);

		/* ---------------------开关设置---------------------- */
		String[][] lab_function = { {},
				{ "LED", "AGPS", "WIFI positioning", "Bluetooth positioning", "LBS positioning",
						"Bluetooth always connect to charging base", "Allow update firmware automatically",
						"BLE Always On" } };

		for (int i = 0; i < lab_function.length; i++) {
			for (int j = 0; j < lab_function[i].length; j++) {
				JLabel lab = new JLabel(lab_function[i][j]);
				if (i == 0) {
					lab.setBounds(new Rectangle(spa, spa + row_h * j, 176, height));
				} else {
					// Switch labels start at x = 12 + 176 + 82 + 100 = 370.
					lab.setBounds(new Rectangle(spa + 176 + toggleBtn_w + 100, spa + row_h * j, 330, height));
				}
				panel.add(lab);
			}
		}

		/* ---------------------部分按钮---------------------- */

		String[][] button_function = { {},
				{ "enableControl_led", "enableControl_agps", "enableControl_wifiLoc", "enableControl_bleLoc",
						"enableControl_gsmLoc", "enableControl_bleLongConnect", "enableControl_autoUpdate",
						"enableControl_bleAdvAlways" } };

		for (int i = 0; i < button_function.length; i++) {
			for (int j = 0; j < button_function[i].length; j++) {
				JToggleButton toggleBtn = new JToggleButton();
				if (i == 1 && j > 8) {
					toggleBtn.setIcon(MainPane.toggle_no);
					toggleBtn.setSelectedIcon(MainPane.toggle_yes);
				} else {
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
				}
				if (i == 0) {
					toggleBtn.setBounds(new Rectangle(spa + 176, spa + row_h * j, toggleBtn_w, height));
				} else {
					// Switches sit to the right of their labels, at x = 12 + 176 + 82 + 60 + 330 =
					// 660.
					toggleBtn.setBounds(
							new Rectangle(spa + 176 + toggleBtn_w + 60 + 330, spa + row_h * j, toggleBtn_w, height));
				}
				panel.add(toggleBtn);
				jsonObj.put(button_function[i][j], toggleBtn);
			}
		}

		// A hidden field puts "enableControl_flagValue" into this section's registry without
		// showing anything on screen.
		JTextField flagValue = new JTextField();
		flagValue.setVisible(false);
		panel.add(flagValue);
		jsonObj.put("enableControl_flagValue", flagValue);

		/* ---------------------保存按钮---------------------- */
		JButton save_function = new JButton("Save");
		save_function.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_function);
		save_function.addActionListener(this);

		paneObjectAll.put("save_function", save_function);
	}

	/** 报警设置 */
	private void initPanel_AlertSettings(JPanel panel, JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
		/* ---------------------报警设置---------------------- */
		String[][] lab_alert = { { "GEO NO.1", "GEO NO.2", "GEO NO.3", "GEO NO.4", "Over Speed", "Tilt Alert",
				"Motion Alert", "No-Motion Alert", "Fall Down Alert", "Low Power Alert" } };

		for (int i = 0; i < lab_alert.length; i++) {
			for (int j = 0; j < lab_alert[i].length; j++) {
				JLabel lab = new JLabel(lab_alert[i][j]);
				lab.setBounds(new Rectangle(spa + lab_input_w * i, spa + row_h * j, lab_w, height));
				panel.add(lab);
			}
		}

		/* ---------------------部分按钮---------------------- */

		String[][] input_alert = { { "geoAlert$0", "geoAlert$1", "geoAlert$2", "geoAlert$3", "overSpeedAlert","tiltAlert", 
				"motionAlert" ,"noMotionAlert", "fallDownAlert", "powerLowAlert" } };

		for (int i = 0; i < input_alert.length; i++) {
			for (int j = 0; j < input_alert[i].length; j++) {
				JToggleButton toggleBtn = new JToggleButton();
				toggleBtn.setIcon(MainPane.toggle_off);
				toggleBtn.setSelectedIcon(MainPane.toggle_on);
				toggleBtn.setBounds(new Rectangle(spa + lab_w + lab_input_w * i, spa + row_h * j, toggleBtn_w, height));
				panel.add(toggleBtn);
				// Every alert row has an enable toggle keyed by the row name plus "_status", for
				// example "tiltAlert_status".
				jsonObj.put(input_alert[i][j] + "_status", toggleBtn);

				// Rows 0–3 are geofences. Each gets a direction, a shape type, a radius, a
				// read-only coordinate field and an edit button, all keyed by "geoAlert$" plus the
				// index.
				if (j < 4) {

					JComboBox<String> geoDirection = new JComboBox<>(new String[] { "OUT", "IN" });
					geoDirection.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * j, 75, height));
					panel.add(geoDirection);
					jsonObj.put(input_alert[i][j] + "_direction", geoDirection);

					JComboBox<String> geoType = new JComboBox<>(new String[] { "Circle", "Polygon" });
					// Disabled, so the user cannot pick a shape here. Its listener still fires
					// when code changes the selection, which routes to PublicUtil.changeGeoType.
					geoType.setEnabled(false);
					geoType.setBounds(
							new Rectangle(spa + lab_w + toggleBtn_w + 70 + 20, spa + row_h * j, 105, height));
					panel.add(geoType);
					jsonObj.put(input_alert[i][j] + "_type", geoType);
					geoType.addActionListener(this);

					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Radius");
					input.setBounds(
							new Rectangle(spa + lab_w + toggleBtn_w + 170 + 30, spa + row_h * j, 75, height));
					PanelUtil.checkInput(input, CheckDocument.regex_int, checkArray);
					panel.add(input);
					jsonObj.put(input_alert[i][j] + "_radius", input);

					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("Latitude and Longitude");
					// Read-only; coordinates are meant to arrive from the edit page opened by the
					// button beside it.
					input2.setEditable(false);
					input2.setBounds(
							new Rectangle(spa + lab_w + toggleBtn_w + 240 + 40, spa + row_h * j, input_w, height));
					panel.add(input2);
					jsonObj.put(input_alert[i][j] + "_latlng", input2);

					JButton buttonEdit = new JButton();
					buttonEdit.setBounds(
							new Rectangle(spa + lab_w + toggleBtn_w + 455 + 50, spa + row_h * j, height, height));
					buttonEdit.setIcon(MainPane.editIcon);
					buttonEdit.setPressedIcon(MainPane.editIcon);
					panel.add(buttonEdit);
					buttonEdit.addActionListener(this);
					jsonObj.put(input_alert[i][j] + "_edit", buttonEdit);
				} else if (j == 4) {

					PlaceholderTextField input_speed = new PlaceholderTextField();
					input_speed.setPlaceholder("20~400 Unit: km/h");
					input_speed.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * j, 178, height));
					// Accepts 20 to 400: 20–99, 100–399, or exactly 400.
					PanelUtil.checkInput(input_speed, "^([2-9][0-9]|[1-3][0-9][0-9]|400)$", checkArray);
					panel.add(input_speed);
					jsonObj.put(input_alert[i][j] + "_speed", input_speed);
				} else if (j == 5) {
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Angle: 30~90 degree");
					input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * j, 178, height));
					// Accepts 30 to 90: 30–89 or exactly 90.
					PanelUtil.checkInput(input, "^([3-8][0-9]|90)$", checkArray);
					panel.add(input);
					jsonObj.put(input_alert[i][j] + "_angle", input);

					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("10~180s Unit: seconds");
					input2.setBounds(
							new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * j, 178, height));
					// Accepts 10 to 180: 10–99, 100–179, or exactly 180.
					PanelUtil.checkInput(input2, "^([1-9][0-9]|1[0-7][0-9]|180)$", checkArray);
					panel.add(input2);
					jsonObj.put(input_alert[i][j] + "_time", input2);
				} else if (j == 6) {
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Static duration time");
					input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * j, 178, height));
					PanelUtil.checkInput(input, CheckDocument.regex_time3, checkArray);
					panel.add(input);
					jsonObj.put(input_alert[i][j] + "_staticTime", input);

					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("Move duration time");
					input2.setBounds(
							new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * j, 178, height));
					PanelUtil.checkInput(input2, "^[3-9]|[1-9]\\d{1}||[1-5]\\d{2}|600$", checkArray);
					panel.add(input2);
					jsonObj.put(input_alert[i][j] + "_moveTime", input2);
				} else if (j == 7) {
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("No move duration time");
					input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * j, 178, height));
					PanelUtil.checkInput(input, CheckDocument.regex_time3, checkArray);
					panel.add(input);
					jsonObj.put(input_alert[i][j] + "_time", input);
				}else if (j == 8) {
					
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Sensitive level: 1~9");
					input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * j, 178, height));
					// Exactly one digit from 1 to 9.
					PanelUtil.checkInput(input, "^([1-9])$", checkArray);
					panel.add(input);
					jsonObj.put(input_alert[i][j] + "_level", input);
				} else if (j == 9) {
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("10~50%");
					input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * j, 178, height));
					// Accepts 10 to 50: 10–49 or exactly 50.
					PanelUtil.checkInput(input, "^([1-4][0-9]|50)$", checkArray);
					panel.add(input);
					jsonObj.put(input_alert[i][j] + "_power", input);

					// The Power ON and Power OFF checkboxes share the low-power row, keyed
					// "powerLowAlert_powerON" and "powerLowAlert_powerOFF".
					JCheckBox cbox_powerON = new JCheckBox("Power ON");
					cbox_powerON.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20,
							spa + row_h * j, chbox_w + 40, height));
					panel.add(cbox_powerON);
					jsonObj.put(input_alert[i][j] + "_powerON", cbox_powerON);

					JCheckBox cbox_powerOFF = new JCheckBox("Power OFF");
					cbox_powerOFF.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w + 80 + 30,
							spa + row_h * j, chbox_w + 40, height));
					panel.add(cbox_powerOFF);
					jsonObj.put(input_alert[i][j] + "_powerOFF", cbox_powerOFF);
				}
			}
		}

		/* ---------------------保存按钮---------------------- */
		JButton save_alert = new JButton("Save");
		save_alert.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_alert);
		save_alert.addActionListener(this);

		paneObjectAll.put("save_alert_settings", save_alert);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A Save event is matched by comparing the source with the button stored under each panels
		// key. The return inside the lambda only skips that one entry; it does not end
		// actionPerformed.
		panels.forEach((key, value) -> {
			if (e.getSource().equals(paneObjectAll.get(key))) {
				if (isGlobalCheckError) {
					// When checking is on and checkError returns true, this section is not saved.
					if (PanelUtil.checkError(this.paneObjectAll, value)) {
						return;
					}
				}
				// Only the clicked tab's section is collected and saved, not the whole screen.
				savePanel(PanelUtil.getPanel(value));
			}
		});

		// systems
		if (e.getSource().equals(paneSystems.get("workMode_mode"))) {
			// The casts hold because the tracking builder stored exactly these widget types under
			// these keys.
			JComboBox<String> workMode = (JComboBox<String>) paneSystems.get("workMode_mode");
			JTextField input = (JTextField) paneSystems.get("workMode_time");
			JTextField input2 = (JTextField) paneSystems.get("timeInterval_upload");
			JTextField input3 = (JTextField) paneSystems.get("timeInterval_uploadLazy");

			JLabel lab_info = (JLabel) paneObjectAll.get("lab_infoTimeInterval");

			// 工作模式
			if (workMode.getSelectedIndex() == 0) {
				input.setVisible(false);
				input2.setVisible(false);
				input3.setVisible(false);
				lab_info.setText(Constants.info1);
			} else if (workMode.getSelectedIndex() == 1) {
				input.setVisible(false);
				input2.setVisible(true);
				input3.setVisible(true);
				lab_info.setText(Constants.info2);
			} else if (workMode.getSelectedIndex() == 2) {
				input.setVisible(false);
				input2.setVisible(true);
				input3.setVisible(false);
				lab_info.setText(Constants.info3);
			} else if (workMode.getSelectedIndex() == 3) {
				input.setVisible(true);
				input2.setVisible(false);
				input3.setVisible(false);
				lab_info.setText(Constants.info4);
			} else if (workMode.getSelectedIndex() == 4) {
				input.setVisible(true);
				input2.setVisible(false);
				input3.setVisible(false);
				lab_info.setText(Constants.info5);
			}
		}

		// Four geofence rows, matching the four geoAlert keys built in the alert tab. The index
		// passed to PublicUtil tells it which row to act on.
		for (int i = 0; i < 4; i++) {
			if (e.getSource().equals(paneAlert.get("geoAlert$" + i + "_type"))) {
				// 围栏类型
				PublicUtil.changeGeoType(paneAlert, i);
			}

			if (e.getSource().equals(paneAlert.get("geoAlert$" + i + "_edit"))) {
				// 围栏编辑
				PublicUtil.showGeoEditPage(paneAlert, i);
			}
		}

	}

	public void saveAll() {
		// Every section is merged into one object, so keys shared between sections collapse to a
		// single value.
		JSONObject configData = new JSONObject();
		for (JSONObject paneObject : panels.values()) {
			configData.putAll(PanelUtil.getPanel(paneObject));
		}

		JSONObject[] jsonObjs = panels.values().toArray(new JSONObject[panels.size()]);

		if (isGlobalCheckError) {
			// All section registries are checked together; one true result cancels the whole save.
			if (PanelUtil.checkError(this.paneObjectAll, jsonObjs)) {
				return;
			}
		}

		savePanel(configData);

	}

	@SuppressWarnings("unchecked")
	public void savePanel(JSONObject configData) {
		// The chain result is not captured, so PublicUtil.savePanel receives configData as the
		// handlers leave it. HandlerRemoveField runs before HandlerListMap, the reverse of the
		// request path, which uses HandlerListMap alone.
		HandlerChain.Builder(configData).addHandler(new HandlerRemoveField()).addHandler(new HandlerListMap())
				.handleResponse();

		PublicUtil.savePanel(configData);
	}

	public void clearAll() {
		for (JSONObject paneObject : panels.values()) {
			PublicUtil.clearPanel(paneObject);
		}
		// -1 is passed to the status bar after the fields are cleared.
		BottomStatusPanel.setBattery(-1);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void listenReceiveData(CmdData cmdData) {
		// Every packet is forwarded to the debug model first, whatever its type.
		MainPane.getDebugModel().listenReceiveData(cmdData);

		// Only packets of type "R" update this screen.
		if ("R".equals(cmdData.getDateType())) {
			JSONObject data_json = new JSONObject((Map<String, Object>) cmdData.getData());
			// Serializing and reparsing makes a deep copy, so removing deviceName and running the
			// handlers do not touch the map held by cmdData.
			JSONObject dataClone = JSONObject.parseObject(data_json.toJSONString());
			// A precondition of this path: the packet must carry "cmdBodyData", since both config
			// and response lookups go through it.
			JSONObject cmdBodyData = dataClone.getJSONObject("cmdBodyData");
			JSONObject configData = cmdBodyData.getJSONObject("configData");

			// When isShow_Model is false, deviceName is removed before display, so the received
			// value is not shown.
			if (!isShow_Model && configData != null) {
				configData.remove("deviceName");
			}

			if (configData != null) {
				// Request-direction handling reshapes the device data before the sections display
				// it; configData is then offered to every section.
				HandlerChain.Builder(configData).addHandler(new HandlerListMap()).handleRequest();

				for (JSONObject paneObject : panels.values()) {
					PanelUtil.showPaneData(paneObject, configData);
				}

				// getIntValue yields 0 when "battery_battery" is absent, so the status bar then
				// gets 0.
				BottomStatusPanel.setBattery(configData.getIntValue("battery_battery"));

				MessageDialog.show(MainPane.getThisModel(), "Read successfully.", 1000L);
			}

			JSONObject responseData = cmdBodyData.getJSONObject("responseData");
			if (responseData != null) {
				String returnMsg = responseData.getString("returnStatus");
				// "ok" shows as "OK", and "error" shows as "ERROR:" plus msg. An error with code
				// 22 shows "OK"; for example, {"returnStatus":"error","code":22} displays "OK".
				// Any other status is shown unchanged.
				if (returnMsg.equals("ok")) {
					returnMsg = "OK";
				} else if (returnMsg.equals("error")) {
					returnMsg = "ERROR:" + responseData.getString("msg");

					// 错误码 22 视为成功
					if (responseData.getIntValue("code") == 22) {
						returnMsg = "OK";
					}
				}
				// Response messages stay for 2000 ms, twice as long as the read-success notice.
				MessageDialog.show(MainPane.getThisModel(), returnMsg, 2000L);
			}

		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public void readProfile() {
		// Same display path as a device read, but nothing is removed first, the battery is not
		// updated and no dialog appears.
		JSONObject configData = PublicUtil.readProfile();

		HandlerChain.Builder(configData).addHandler(new HandlerListMap()).handleRequest();

		for (JSONObject paneObject : panels.values()) {
			PanelUtil.showPaneData(paneObject, configData);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void writeProfile() {
		// Collects every section like saveAll but runs no error check before writing the profile.
		JSONObject configData = new JSONObject();
		for (JSONObject paneObject : panels.values()) {
			configData.putAll(PanelUtil.getPanel(paneObject));
		}

		// Same response-direction chain as savePanel, applied to the merged data before
		// PublicUtil.writeProfile.
		HandlerChain.Builder(configData).addHandler(new HandlerRemoveField()).addHandler(new HandlerListMap())
				.handleResponse();

		PublicUtil.writeProfile(configData);
	}

	@Override
	public void setConfigFile() {
		// Writes the same defaults that init falls back to when these properties are missing.
		Constants.configFileUtil.setProperty(this.getKey(), "isShow_Model", "true");
		Constants.configFileUtil.setProperty(this.getKey(), "checkError", "false");
	}

}
