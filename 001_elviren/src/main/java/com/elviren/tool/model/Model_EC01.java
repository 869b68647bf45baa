/*
 * Builds the settings screen for one device model as a Swing tabbed pane of eleven tabs, each laid
 * out with absolute pixel positions. Each tab's input widgets go into their own JSONObject keyed
 * by config field name, and the shared paneObjectAll holds the controls that are not config
 * fields: Save buttons, scan inputs, select-all toggles and the work-mode info label. `panels`
 * ties every tab's JSONObject to the key of its Save button, so saving, reading, clearing and
 * profile export all loop over the same eleven objects through PanelUtil. Button clicks reach
 * actionPerformed, which saves, sends scan commands or syncs sibling widgets. Received "R" data
 * passes through HandlerListMap, then fills every tab and reports the device's response code.
 */
package com.elviren.tool.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.BottomStatusPanel;
import com.elviren.tool.CheckDocument;
import com.elviren.tool.DocumentObject;
import com.elviren.tool.MainPane;
import com.elviren.tool.MessageDialog;
import com.elviren.tool.bluetooth.ScanWiFiJDialog;
import com.elviren.tool.customUI.PlaceholderTextField;
import com.elviren.tool.event.CmdData;
import com.elviren.tool.handler.HandlerChain;
import com.elviren.tool.handler.HandlerListMap;
import com.elviren.tool.handler.HandlerRemoveField;
import com.elviren.util.Constants;
import com.elviren.util.PublicUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * One instance is the ActionListener for every Save button, scan button, select-all toggle,
 * work-mode combo, geo combo and edit button it creates, so actionPerformed must tell them apart
 * by comparing the event source against the widgets stored in the JSONObjects.
 */
public class Model_EC01 extends Model implements ActionListener {

	private static final long serialVersionUID = 1L;

	private final Logger log = Logger.getLogger(this.getClass());

	// 存放全部组建
	private final JSONObject paneObjectAll = new JSONObject();
	// 基础设置
	private final JSONObject paneInformation = new JSONObject();
	// 存放电话号码x10
	private final JSONObject paneContactList = new JSONObject();
	// 存放追踪设置
	private final JSONObject paneSystems = new JSONObject();
	// 存放按钮设置
	private final JSONObject paneButtons = new JSONObject();
	// 存放其他功能设置
	private final JSONObject paneFunction = new JSONObject();
	// 存放GEO
	private final JSONObject paneAlert = new JSONObject();
	// 闹钟
	private final JSONObject paneAlarm = new JSONObject();
	// 语音提示
	private final JSONObject paneMusic = new JSONObject();
	// 标签列表Beacon
	private final JSONObject paneBeacon = new JSONObject();
	// Home WiFi
	private final JSONObject paneWifiList = new JSONObject();
	// 蓝牙白名单
	private final JSONObject paneBleWhiteList = new JSONObject();

	/**
	 * Maps each Save button's key in paneObjectAll to the JSONObject of its tab; the same strings
	 * are used when the buttons are registered, so a key changed in one place and not the other
	 * makes that Save button do nothing. With eleven entries and capacity 11 the table is sized to
	 * 16 with threshold 12, so it never resizes.
	 */
	private Map<String, JSONObject> panels = new HashMap<>(11);

	/**
	 * Layout units in pixels shared by every tab: rows step by row_h, widgets are height tall, and
	 * spa is the margin; row_h equals spa + height (12 + 35 = 47), which lets rows built as spa +
	 * (spa + height) * n line up with rows built as spa + row_h * n.
	 */
	private int spa = 12;
	private int height = 35;
	private int row_h = 47;
	private final int lab_w = 110;
	private final int lab_w2 = 150;
	private final int input_w = 218;
	private final int toggleBtn_w = 82;

	/**
	 * Evaluated at field initialisation, so it relies on spa, lab_w and input_w being declared
	 * above it; here it is 12 + 110 + 218 + 40 = 380, the x offset of the second column on several
	 * tabs.
	 */
	private int lab_input_w = spa + lab_w + input_w + 40;
	private int button_w = 85;
	private int chbox_w = 80;

	// 接收总开关值
	private boolean isShow_Model;
	/**
	 * When false, the LT1 row on the Function Settings tab is not built, so no toggle is stored
	 * under phoneOption_s6.
	 */
	private boolean LT1_isShow;
	/**
	 * Read once in init; when false, every save skips PanelUtil.checkError and sends whatever the
	 * fields hold.
	 */
	private boolean isGlobalCheckError;

	private JTabbedPane tabbedPane;

	/**
	 * key, name and isShow are fields inherited from Model; `panels` must be filled before init
	 * runs because the tab builders register their Save buttons under the same keys.
	 */
	public Model_EC01(String key, String name, boolean isShow) {
		this.key = key;
		this.name = name;
		this.isShow = isShow;
		// 添加需要检查参数的键panel
		panels.put("save_system_info", paneInformation);
		panels.put("save_contactList", paneContactList);
		panels.put("save_tracking", paneSystems);
		panels.put("save_buttons", paneButtons);
		panels.put("save_function", paneFunction);
		panels.put("save_alert_settings", paneAlert);
		panels.put("save_alarmClock", paneAlarm);
		panels.put("save_music", paneMusic);
		panels.put("save_home_beacon", paneBeacon);
		panels.put("save_home_wifi", paneWifiList);
		panels.put("save_ble_white_List", paneBleWhiteList);
		// Runs last so that every JSONObject field and the panels map exist before the tab
		// builders put widgets into them.
		init();
	}

	/**
	 * Reads the three model properties, sets up the tabbed pane, adds the eleven empty tabs, then
	 * fills each one; the fill calls store widgets in the pane JSONObjects that all later reads
	 * and saves depend on.
	 */
	private void init() {
		// Each property falls back to the default given here when absent: model name and LT1
		// shown, validation off; setConfigFile writes the same three defaults.
		isShow_Model = MainPane.isShowProperty(getKey(), "isShow_Model", "true");
		LT1_isShow = MainPane.isShowProperty(getKey(), "LT1_isShow", "true");
		isGlobalCheckError = MainPane.isShowProperty(this.getKey(), "checkError", "false");
		setBackground(Constants.background);
		// The tabbed pane is created with the layout current before the one-cell GridLayout below
		// replaces it.
		tabbedPane = PanelUtil.createTabbedPane(getLayout());
		PanelUtil.setTabbedPaneScroll(tabbedPane);// 设置选项卡
		// A 1x1 grid stretches its single child, the tabbed pane, over the whole model area.
		setLayout(new GridLayout(1, 1));
		add(tabbedPane, BorderLayout.WEST);

		// 基础设置
		JPanel panel_information = new JPanel();
		// Every tab uses a null layout, so each child widget is visible only because it is given
		// explicit bounds with setBounds.
		panel_information.setLayout(null);
		tabbedPane.add("System Info", panel_information);
		// 电话号码
		JPanel panel_phone = new JPanel();
		panel_phone.setLayout(null);
		tabbedPane.add("Contact Number", panel_phone);
		// 追踪设置
		JPanel panel_systems = new JPanel();
		panel_systems.setLayout(null);
		tabbedPane.add("Tracking Settings", panel_systems);
		// 按钮设置
		JPanel panel_buttons = new JPanel();
		panel_buttons.setLayout(null);
		// The HTML title splits the tab caption over two centred lines.
		tabbedPane.add(
				"<html><body><p align=\"center\">Buttons/Phone<br/>Settings</p></body></html>",
				panel_buttons);
		// 其他功能设置
		JPanel panel_function = new JPanel();
		panel_function.setLayout(null);
		tabbedPane.add("Function Settings", panel_function);
		// Geo设置
		JPanel panel_alert = new JPanel();
		panel_alert.setLayout(null);
		tabbedPane.add("Alert Settings", panel_alert);

		// 闹钟
		JPanel panel_alarm = new JPanel();
		panel_alarm.setLayout(null);
		tabbedPane.add("Alarm Clock", panel_alarm);
		// 语音提示设置
		JPanel panel_music = new JPanel();
		panel_music.setLayout(null);
		tabbedPane.add("Voice Prompt Setting", panel_music);
		// 标签列表
		JPanel panel_beacon = new JPanel();
		panel_beacon.setLayout(null);
		tabbedPane.add("Home Beacon", panel_beacon);
		// Home WiFi
		JPanel panel_wifiList = new JPanel();
		panel_wifiList.setLayout(null);
		tabbedPane.add("Home WiFi", panel_wifiList);
		// 蓝牙白名单
		JPanel panel_bleWhiteList = new JPanel();
		panel_bleWhiteList.setLayout(null);
		tabbedPane.add("Ble White List", panel_bleWhiteList);

		// 初始化各Tab内容
		initPanel_SystemInfo(panel_information, paneInformation);
		initPanel_ContactSetting(panel_phone, paneContactList);
		initPanel_TrackingSettings(panel_systems, paneSystems);
		initPanel_ButtonsSettings(panel_buttons, paneButtons);
		initPanel_FunctionSettings(panel_function);
		initPanel_AlertSettings(panel_alert, paneAlert);
		initPanel_AlarmClock(panel_alarm, paneAlarm);
		initPanel_VoiceSetting(panel_music);
		initPanel_BeaconSetting(panel_beacon, paneBeacon);
		initPanel_HomeWiFi(panel_wifiList, paneWifiList);
		initPanel_bleWhiteList(panel_bleWhiteList, paneBleWhiteList);
	}

	// 基础信息
	private void initPanel_SystemInfo(JPanel panel, JSONObject jsonObj) {
		// 添加检测到监听
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
		List<DocumentObject> information_left = new ArrayList<>(11);
		information_left.add(new DocumentObject("deviceName", "Model", true));
		information_left.add(new DocumentObject("module", "Delivery date", true));
		information_left.add(new DocumentObject("IMEI", "IMEI", true));
		information_left.add(new DocumentObject("ICCID", "ICCID", true));
		information_left.add(new DocumentObject("MAC", "BLE MAC", true));
		information_left.add(new DocumentObject("dateTime", "Date Time", true));
		information_left.add(new DocumentObject("startTime", "Start Time", true));
		information_left.add(new DocumentObject("runTime", "Run Time", true));
		information_left.add(new DocumentObject("version", "Version", true));
		information_left.add(new DocumentObject("fwVersion", "FW Version", true));
		information_left.add(new DocumentObject("gsmModule", "GSM Module", true));
		// The row index i is taken from the list position even for hidden entries, so a hidden
		// item leaves a blank row instead of moving the rows below it up.
		for (int i = 0; i < information_left.size(); i++) {
			if (information_left.get(i).getIsShow()) {
				JLabel lab = new JLabel(information_left.get(i).getText());
				// Row y is spa + row_h * i; for the fourth entry (i = 3) that is 12 + 141 = 153.
				lab.setBounds(new Rectangle(spa, spa + row_h * i, lab_w, height));
				panel.add(lab);
				JTextField input = new JTextField();
				input.setBounds(new Rectangle(spa + lab_w, spa + row_h * i, input_w, height));
				input.setEditable(false);
				panel.add(input);
				// The JSONObject key is the DocumentObject name, such as "IMEI", which is the
				// config field this read-only box displays.
				jsonObj.put(information_left.get(i).getName(), input);
			}
		}

		List<DocumentObject> information_right = new ArrayList<>(5);
		information_right.add(new DocumentObject("firmware_firmwareSize", "Firmware Size", true));
		information_right.add(new DocumentObject("firmware_hardwareVersion", "Hardware Version", true));
		information_right
				.add(new DocumentObject("password",
						"<html><body><p align=\"left\">Password<br/>(For SMS Command)</p></body></html>", true));
		information_right.add(new DocumentObject("timeZone", "Time Zone", true));
		information_right.add(new DocumentObject("noDisturb", "No Disturb Time", true));
		// The branches below pick the widget by list position, so reordering information_right
		// changes which field gets a text box, the password pair, the time-zone combo or the
		// no-disturb range.
		for (int i = 0; i < information_right.size(); i++) {
			DocumentObject document = information_right.get(i);
			if (document.getIsShow()) {
				JLabel lab = new JLabel(document.getText());
				// Right-column labels start at spa + lab_w + input_w + 40 = 380, the same value as
				// lab_input_w.
				lab.setBounds(new Rectangle(spa + lab_w + input_w + 40, spa + row_h * i, lab_w2, height));
				panel.add(lab);
				if (i < 2) {
					JTextField input = new JTextField();
					// The input sits right after the label: lab_w2 + lab_input_w = 150 + 380 =
					// 530.
					input.setBounds(new Rectangle(lab_w2 + lab_input_w, spa + row_h * i, input_w, height));
					input.setEditable(false);
					panel.add(input);
					jsonObj.put(document.getName(), input);
				} else if (i == 2) {
					JToggleButton toggleBtn = new JToggleButton();
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
					toggleBtn.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * i, toggleBtn_w, height));
					panel.add(toggleBtn);
					// The password row is split into two keys, password_status for the toggle and
					// password_password for the digits.
					jsonObj.put(document.getName() + "_status", toggleBtn);
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("0~999999");
					input.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 8, spa + row_h * i, 128, height));
					// Accepts zero to six digits, so an empty field also passes.
					PanelUtil.checkInput(input, "^\\d{0,6}$", checkArray);
					panel.add(input);
					jsonObj.put(document.getName() + "_password", input);
				} else if (i == 3) {
					JComboBox<String> cbt_timeZone = new JComboBox<>(Constants.timeZoneArr);
					cbt_timeZone.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * i, input_w, height));
					panel.add(cbt_timeZone);
					jsonObj.put(document.getName(), cbt_timeZone);
				} else if (i == 4) {
					JToggleButton toggleBtn = new JToggleButton();
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
					toggleBtn.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * i, toggleBtn_w, height));
					panel.add(toggleBtn);
					jsonObj.put(document.getName() + "_status", toggleBtn);
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("from");
					input.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa + row_h * i,
							toggleBtn_w - 22, height));
					// Both ends of the no-disturb window use the same hour:minute pattern, stored
					// as noDisturb_from and noDisturb_to.
					PanelUtil.checkInput(input, CheckDocument.regex_time_hm, checkArray);
					panel.add(input);
					jsonObj.put(document.getName() + "_from", input);
					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("to");
					input2.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + (toggleBtn_w - 22) + 16,
							spa + row_h * i, toggleBtn_w - 22, height));
					PanelUtil.checkInput(input2, CheckDocument.regex_time_hm, checkArray);
					panel.add(input2);
					jsonObj.put(document.getName() + "_to", input2);
				}
			}
		}

		JLabel lab_smsPrefix = new JLabel("SMS Prefix");
		// spa + (spa + height) * 6 = 12 + 47 * 6 = 294, which matches the y of right-column row 6
		// built as spa + row_h * 6.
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
		input_smsPrefix.setBounds(
				new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa + (spa + height) * 6, 128, height));
		// [\w\W] matches any character, including whitespace and newlines, so this limits only the
		// length to at most twenty characters.
		PanelUtil.checkInput(input_smsPrefix, "^[\\w\\W]{0,20}$", checkArray);
		panel.add(input_smsPrefix);
		jsonObj.put("smsOption_prefix", input_smsPrefix);

		// 存储基础设置按钮
		JButton save_information = new JButton("Save");
		// Every tab's Save button sits at y = 525 beneath its content.
		save_information.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_information);
		save_information.addActionListener(this);
		// Registered under the same key as in panels so actionPerformed can tie this button back
		// to paneInformation.
		paneObjectAll.put("save_system_info", save_information);
	}

	// 电话号码
	private void initPanel_ContactSetting(JPanel panel, JSONObject jsonObj) {
		// 添加检测到监听
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		// x = 12 + 110 + 218 - 15 = 325, which places the heading and separator over the SMS and
		// call checkboxes.
		JLabel lab_number = new JLabel("When there is an alarm");
		lab_number.setBounds(new Rectangle(spa + lab_w + input_w - 15, 7, 180, height));
		panel.add(lab_number);
		JSeparator sep = new JSeparator(javax.swing.SwingConstants.HORIZONTAL);
		sep.setBounds(new Rectangle(spa + lab_w + input_w - 15, height + 5, 360, height));
		panel.add(sep);

		for (int i = 0; i < 10; i++) {
			JLabel lab = new JLabel("A" + (i + 1));
			// Rows start at row_h rather than spa because the heading and separator take the first
			// row; row A1 is at y = 47.
			lab.setBounds(new Rectangle(spa, row_h + row_h * i, 60, height));
			panel.add(lab);
			String numberKey = "number$" + i;
			PlaceholderTextField input = new PlaceholderTextField();
			input.setPlaceholder("Phone number");
			input.setBounds(new Rectangle(spa + lab_w - 50, row_h + row_h * i, input_w, height));
			panel.add(input);
			// Keys follow name$index_field, such as number$3_sms for the fourth row's SMS
			// checkbox; the other list tabs use the same pattern.
			jsonObj.put(numberKey + "_number", input);
			JCheckBox cbox_SMS = new JCheckBox("Receive SMS");
			cbox_SMS.setBounds(new Rectangle(spa + lab_w + input_w + 30 - 50, row_h + row_h * i, 120, height));
			panel.add(cbox_SMS);
			jsonObj.put(numberKey + "_sms", cbox_SMS);
			// This four-argument checkInput also receives the row's SMS checkbox, so it is called
			// only after that checkbox exists.
			PanelUtil.checkInput(input, CheckDocument.regex_phone, cbox_SMS, checkArray);
			JCheckBox cbox_Call = new JCheckBox("Receive Call");
			cbox_Call.setBounds(new Rectangle(spa + lab_input_w + 120 - 50, row_h + row_h * i, 120, height));
			panel.add(cbox_Call);
			jsonObj.put(numberKey + "_call", cbox_Call);
			JToggleButton toggleBtn = new JToggleButton();
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			toggleBtn.setBounds(
					new Rectangle(spa + lab_input_w + 120 + 120 - 30, row_h + row_h * i, toggleBtn_w, height));
			panel.add(toggleBtn);
			jsonObj.put(numberKey + "_enable", toggleBtn);
		}

		// 存储按钮
		JButton save_phone = new JButton("Save");
		save_phone.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_phone);
		save_phone.addActionListener(this);
		paneObjectAll.put("save_contactList", save_phone);
	}

	// 追踪设置
	private void initPanel_TrackingSettings(JPanel panel, JSONObject jsonObj) {
		// 添加检测到监听
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
		// 定义标题
		String[][] lab_systems = { { "Working Mode", "", "", "", "", "Heart-beat interval" },
				{ "APN", "APN User Name", "APN Password", "Server Type", "Server IP", "Server Port" } };
		for (int i = 0; i < lab_systems.length; i++) {
			for (int j = 0; j < lab_systems[i].length; j++) {
				JLabel lab = new JLabel(lab_systems[i][j]);
				// Column i is placed at spa + lab_input_w * i, so the second column starts at x =
				// 12 + 380 = 392.
				lab.setBounds(new Rectangle(spa + lab_input_w * i, spa + row_h * j, lab_w2 - 10, height));
				panel.add(lab);
			}
		}
		// 参数
		String[][] input_systems = { { "workMode", "", "", "", "", "timeInterval" },
				{ "apn", "apnUserName", "apnPassword", "sever", "sever_ip", "sever_port" } };
		for (int i = 0; i < input_systems.length; i++) {
			for (int j = 0; j < input_systems[i].length; j++) {
				// Same 2x6 grid as the labels; each (column, row) pair picks the widget built for
				// that cell.
				if (i == 0 && j == 0) {
					JComboBox<String> workMode = new JComboBox<>(
							new String[] { "MODE 1", "MODE 2", "MODE 3", "MODE 4", "MODE 5", "MODE 6" });
					workMode.setBounds(new Rectangle(spa + lab_w + lab_input_w * i, spa + row_h * j, 100, height));
					panel.add(workMode);
					// Stored as workMode_mode; its action events reach actionPerformed, which
					// hands paneSystems and paneObjectAll to PanelUtil.changeWorkMode.
					jsonObj.put(input_systems[i][j] + "_mode", workMode);
					workMode.addActionListener(this);
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("S/M/H");
					// This field and the next share the same bounds, x = 12 + 110 + 5 + 100 = 227,
					// and all three interval fields start hidden, so at most one is meant to be
					// seen at that spot at a time.
					input.setBounds(new Rectangle(spa + lab_w + 5 + 100, spa + row_h * j, 60, height));
					PanelUtil.checkInput(input, CheckDocument.regex_time5, checkArray);
					input.setVisible(false);
					panel.add(input);
					jsonObj.put(input_systems[i][j] + "_time", input);
					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("S/M/H");
					input2.setBounds(new Rectangle(spa + lab_w + 5 + 100, spa + row_h * j, 60, height));
					// Two to nine digits without a leading zero, which is 10 to 999999999.
					PanelUtil.checkInput(input2, "^([1-9]\\d|[1-9]\\d{2,8})$", checkArray);
					input2.setVisible(false);
					panel.add(input2);
					jsonObj.put("timeInterval_upload", input2);
					PlaceholderTextField input3 = new PlaceholderTextField();
					input3.setPlaceholder("S/M/H");
					input3.setBounds(new Rectangle(spa + lab_w + 10 + 160, spa + row_h * j, 60, height));
					// 300 to 999, or four to nine digits without a leading zero, which is 300 to
					// 999999999.
					PanelUtil.checkInput(input3, "^([3-9]\\d{2}|[1-9]\\d{3,8})$", checkArray);
					input3.setVisible(false);
					panel.add(input3);
					jsonObj.put("timeInterval_uploadLazy", input3);
					// Covers the empty label rows 1 to 4: it starts at y = spa + row_h = 59 and is
					// row_h * 4 - spa = 176 tall, ending at 235, just above the heartbeat row at
					// 247.
					JPanel timeIntervalPanel = PanelUtil.createPanel("", spa, spa + row_h, 340, row_h * 4 - spa);
					panel.add(timeIntervalPanel);
					JLabel lab_info = new JLabel(Constants.info1);
					lab_info.setBounds(new Rectangle(5, 5, 330, row_h * 4 - spa - 10));
					lab_info.setForeground(Color.GRAY);
					JScrollPane infoScroll = PanelUtil.createScrollPanel(lab_info, 0, 0, 340, row_h * 4 - spa);
					timeIntervalPanel.add(infoScroll);
					// Kept in paneObjectAll rather than paneSystems, so the label is not a config
					// field; changeWorkMode receives paneObjectAll and the five info texts when
					// the mode changes.
					paneObjectAll.put("lab_infoTimeInterval", lab_info);
				} else if (i == 0 && (j == 1 || j == 2 || j == 3 || j == 4)) {
					// These grid cells have no input; the info box occupies them.
					continue;
				} else if (i == 0 && j == 5) {
					JToggleButton toggleBtn = new JToggleButton();
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
					toggleBtn.setBounds(new Rectangle(spa + lab_w + 30, spa + row_h * j, toggleBtn_w, height));
					panel.add(toggleBtn);
					// Stored as timeInterval_heartBeatStatus with the value under
					// timeInterval_heartBeat, both derived from the grid name timeInterval.
					jsonObj.put(input_systems[i][j] + "_heartBeatStatus", toggleBtn);
					PlaceholderTextField input_heartBeat = new PlaceholderTextField();
					input_heartBeat.setPlaceholder("Unit: S/M/H");
					input_heartBeat.setBounds(
							new Rectangle(spa + lab_w + 30 + 10 + toggleBtn_w, spa + row_h * j, 110, height));
					PanelUtil.checkInput(input_heartBeat, CheckDocument.regex_time4, checkArray);
					panel.add(input_heartBeat);
					jsonObj.put(input_systems[i][j] + "_heartBeat", input_heartBeat);
				} else if (i == 1 && j == 3) {
					JToggleButton toggleBtn = new JToggleButton();
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
					toggleBtn.setBounds(
							new Rectangle(spa + lab_w + 30 + lab_input_w * i, spa + row_h * j, toggleBtn_w, height));
					panel.add(toggleBtn);
					jsonObj.put(input_systems[i][j] + "_status", toggleBtn);
					JComboBox<String> severType = new JComboBox<>(new String[] { "TCP", "UDP" });
					severType.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w * i + toggleBtn_w + 10,
							spa + row_h * j, 148 - 23, height));
					panel.add(severType);
					jsonObj.put(input_systems[i][j] + "_type", severType);
				} else {
					// Reached only for column 1 rows 0, 1, 2, 4 and 5; each gets a plain text
					// field with its own length or number pattern, stored under the bare grid
					// name.
					PlaceholderTextField input = new PlaceholderTextField();
					if (i == 1 && j == 0) {
						input.setPlaceholder("0~32 bytes");
						PanelUtil.checkInput(input, "^[\\w\\W]{0,32}$", checkArray);
					} else if (i == 1 && j == 1) {
						input.setPlaceholder("0~16 bytes");
						PanelUtil.checkInput(input, "^[\\w\\W]{0,16}$", checkArray);
					} else if ((i == 1 && j == 2)) {
						input.setPlaceholder("0~16 bytes");
						PanelUtil.checkInput(input, "^[\\w\\W]{0,16}$", checkArray);
					} else if (i == 1 && j == 4) {
						input.setPlaceholder("0~50 bytes");
						PanelUtil.checkInput(input, "^[\\w\\W]{0,50}$", checkArray);
					} else if ((i == 1 && j == 5)) {
						input.setPlaceholder("0~65535");
						PanelUtil.checkInput(input, CheckDocument.regex_int, checkArray);
					}
					// x = 12 + 110 + 30 + 380 = 532 for column 1.
					input.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w * i, spa + row_h * j, input_w, height));
					panel.add(input);
					jsonObj.put(input_systems[i][j], input);
				}
			}
		}

		// ******************************Continue locate
		JPanel continuLocatePanel = PanelUtil.createPanel("Continuous locate", spa, spa + row_h * 6, 345,
				row_h * 2 + spa * 2);
		JLabel lab_time = new JLabel("Time interval");
		lab_time.setBounds(new Rectangle(spa, spa * 2, 150, height));
		continuLocatePanel.add(lab_time);
		PlaceholderTextField input_time = new PlaceholderTextField();
		input_time.setPlaceholder("Unit: S/M/H");
		input_time.setBounds(new Rectangle(spa + 150, spa * 2, 160, height));
		continuLocatePanel.add(input_time);
		// Accepts 10 to 99, 100 to 599, or exactly 600, so the interval range is 10 to 600.
		PanelUtil.checkInput(input_time, "^([1-9][0-9]|[1-5][0-9][0-9]|600)$", checkArray);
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

		// ***************************************************AGPS Loc
		JPanel agpsLocPanel = PanelUtil.createPanel("AGPS Loc", spa, spa * 3 + row_h * 8, 345, row_h + spa * 2);
		JCheckBox cbox_agps = new JCheckBox("GPS Update");
		cbox_agps.setBounds(new Rectangle(spa, spa * 2, 110, height));
		agpsLocPanel.add(cbox_agps);
		jsonObj.put("agpsLoc_status", cbox_agps);
		PlaceholderTextField input_agpsLat = new PlaceholderTextField();
		input_agpsLat.setPlaceholder("Latitude");
		input_agpsLat.setBounds(new Rectangle(spa + 115, spa * 2, 100, height));
		PanelUtil.checkInput(input_agpsLat, CheckDocument.regex_lat, checkArray);
		agpsLocPanel.add(input_agpsLat);
		jsonObj.put("agpsLoc_lat", input_agpsLat);
		PlaceholderTextField input_agpsLng = new PlaceholderTextField();
		input_agpsLng.setPlaceholder("Longitude");
		input_agpsLng.setBounds(new Rectangle(spa + 220, spa * 2, 100, height));
		PanelUtil.checkInput(input_agpsLng, CheckDocument.regex_lng, checkArray);
		agpsLocPanel.add(input_agpsLng);
		jsonObj.put("agpsLoc_lng", input_agpsLng);
		panel.add(agpsLocPanel);

		// *********************************************************SMS URL
		JPanel urlPanel = PanelUtil.createPanel("SMS URL", spa + lab_input_w, spa + row_h * 6, 360,
				row_h * 2 + spa * 2);
		JLabel lab_gpsurl = new JLabel("GPS URL");
		lab_gpsurl.setBounds(new Rectangle(spa, spa * 2, 100, height));
		urlPanel.add(lab_gpsurl);
		PlaceholderTextField input_gpsurl = new PlaceholderTextField();
		input_gpsurl.setPlaceholder("0~40 bytes");
		// The field opens with a default URL from Constants, which is what gets saved unless the
		// user or a device read replaces it.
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

		// *********************************************************APN Now
		JPanel apnNowPanel = PanelUtil.createPanel("APN Now", spa + lab_input_w, spa * 3 + row_h * 8, 360,
				row_h * 2 + spa * 2);
		PlaceholderTextField input_apn = new PlaceholderTextField();
		input_apn.setPlaceholder("0~32 bytes");
		input_apn.setBounds(new Rectangle(spa, spa * 2, 160, height));
		PanelUtil.checkInput(input_apn, "^[\\w\\W]{0,32}$", checkArray);
		// The four APN Now fields are read-only and only show what the device reports, yet they
		// are still registered with patterns in checkArray.
		input_apn.setEditable(false);
		apnNowPanel.add(input_apn);
		jsonObj.put("apnNow_apn", input_apn);
		PlaceholderTextField input_username = new PlaceholderTextField();
		input_username.setPlaceholder("Username 0~16 bytes");
		input_username.setBounds(new Rectangle(spa + 165, spa * 2, 170, height));
		PanelUtil.checkInput(input_username, "^[\\w\\W]{0,16}$", checkArray);
		input_username.setEditable(false);
		apnNowPanel.add(input_username);
		jsonObj.put("apnNow_username", input_username);
		PlaceholderTextField input_password = new PlaceholderTextField();
		input_password.setPlaceholder("Password 0~16 bytes");
		input_password.setBounds(new Rectangle(spa, spa * 2 + row_h, 160, height));
		PanelUtil.checkInput(input_password, "^[\\w\\W]{0,16}$", checkArray);
		input_password.setEditable(false);
		apnNowPanel.add(input_password);
		jsonObj.put("apnNow_password", input_password);
		PlaceholderTextField input_plmn = new PlaceholderTextField();
		input_plmn.setPlaceholder("PLMN");
		input_plmn.setBounds(new Rectangle(spa + 165, spa * 2 + row_h, 100, height));
		PanelUtil.checkInput(input_plmn, "^\\d{0,6}$", checkArray);
		input_plmn.setEditable(false);
		apnNowPanel.add(input_plmn);
		jsonObj.put("apnNow_plmn", input_plmn);
		panel.add(apnNowPanel);

		// 存储按钮
		JButton save_systems = new JButton("Save");
		save_systems.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_systems);
		save_systems.addActionListener(this);
		paneObjectAll.put("save_tracking", save_systems);
	}

	// Button设置
	private void initPanel_ButtonsSettings(JPanel panel, JSONObject jsonObj) {
		// 添加检测到监听
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		// 按钮设置
		JPanel buttonsPanel = PanelUtil.createPanel("Buttons", spa, 0, 740, spa * 2 + row_h * 2);
		panel.add(buttonsPanel);
		List<DocumentObject> buttons = new ArrayList<>(2);
		buttons.add(new DocumentObject("sosButton", "SOS", true));
		buttons.add(new DocumentObject("call1Button", "CALL 1", true));
		// Row y inside the titled box is spa * 2 + row_h * i, leaving room for the box title.
		for (int i = 0; i < buttons.size(); i++) {
			if (buttons.get(i).getIsShow()) {
				JLabel lab = new JLabel(buttons.get(i).getText());
				lab.setBounds(new Rectangle(spa, spa * 2 + row_h * i, 60, height));
				buttonsPanel.add(lab);
				JToggleButton toggleBtn = new JToggleButton();
				toggleBtn.setIcon(MainPane.toggle_off);
				toggleBtn.setSelectedIcon(MainPane.toggle_on);
				toggleBtn.setBounds(new Rectangle(spa + 60 + 6, spa * 2 + row_h * i, toggleBtn_w, height));
				buttonsPanel.add(toggleBtn);
				// Each button row uses its DocumentObject name as prefix, for example
				// sosButton_status, sosButton_mode and sosButton_task.
				jsonObj.put(buttons.get(i).getName() + "_status", toggleBtn);
				JComboBox<String> button_mode = new JComboBox<>(new String[] { "Long Press", "Double Click" });
				button_mode.setBounds(new Rectangle(spa + 60 + 6 + toggleBtn_w + 10, spa * 2 + row_h * i,
						125, height));
				buttonsPanel.add(button_mode);
				jsonObj.put(buttons.get(i).getName() + "_mode", button_mode);
				JComboBox<String> button_feedBack = new JComboBox<>(new String[] { "No feedback", "vibration" });
				button_feedBack.setSelectedIndex(0);
				button_feedBack.setBounds(
						new Rectangle(spa + toggleBtn_w + 191 + 20, spa * 2 + row_h * i, 192 - 42, height));
				buttonsPanel.add(button_feedBack);
				jsonObj.put(buttons.get(i).getName() + "_feedBack", button_feedBack);
				PlaceholderTextField button_time = new PlaceholderTextField();
				button_time.setPlaceholder("Press Unit: 0.1s");
				button_time.setBounds(
						new Rectangle(spa + toggleBtn_w + 341 + 30, spa * 2 + row_h * i, 115, height));
				// Accepts 10 to 100; with the placeholder's 0.1 s unit, 10 is 1 second and 100 is
				// 10 seconds.
				PanelUtil.checkInput(button_time, "^([1-9][0-9]|100)$", checkArray);
				buttonsPanel.add(button_time);
				jsonObj.put(buttons.get(i).getName() + "_time", button_time);
				JComboBox<String> button_task = new JComboBox<>(new String[] { "Call who?", "Auth 1", "Auth 2",
						"Auth 3", "Auth 4", "Auth 5", "Auth 6", "Auth 7", "Auth 8", "Auth 9", "Auth 10", "Auth 11",
						"Auth 12", "Auth 13", "Auth 14", "SOS standard" });
				// The task list has sixteen entries, so getItemCount() - 1 = 15 selects "SOS
				// standard" as the default.
				button_task.setSelectedIndex(button_task.getItemCount() - 1);
				button_task.setBounds(
						new Rectangle(spa + toggleBtn_w + 456 + 40, spa * 2 + row_h * i, 132, height));
				buttonsPanel.add(button_task);
				jsonObj.put(buttons.get(i).getName() + "_task", button_task);
			}
		}

		// **************SOS
		JPanel sosPanel = PanelUtil.createPanel("After press SOS", spa, spa * 2 + row_h * 2, 380, spa * 2 + row_h * 3);
		panel.add(sosPanel);
		JLabel lab_ringsTime = new JLabel("Ring time");
		lab_ringsTime.setBounds(new Rectangle(spa, spa * 2, 146, height));
		sosPanel.add(lab_ringsTime);
		PlaceholderTextField input_ringsTime = new PlaceholderTextField();
		input_ringsTime.setPlaceholder("1~60s Unit: S/M/H");
		input_ringsTime.setBounds(new Rectangle(spa + 100, spa * 2, 160, height));
		// Accepts 0 to 9, 10 to 59, or 60, so the ring time range is 0 to 60.
		PanelUtil.checkInput(input_ringsTime, "^([0-9]|[1-5][0-9]|60)$", checkArray);
		sosPanel.add(input_ringsTime);
		jsonObj.put("sosOption_ringsTime", input_ringsTime);
		JLabel lab_holdTime = new JLabel("Talking time");
		lab_holdTime.setBounds(new Rectangle(spa, spa * 2 + row_h, 146, height));
		sosPanel.add(lab_holdTime);
		PlaceholderTextField input_holdTime = new PlaceholderTextField();
		input_holdTime.setPlaceholder("0~65535s Unit: S/M/H");
		input_holdTime.setBounds(new Rectangle(spa + 100, spa * 2 + row_h, 160, height));
		PanelUtil.checkInput(input_holdTime, CheckDocument.regex_int, checkArray);
		sosPanel.add(input_holdTime);
		jsonObj.put("sosOption_holdTime", input_holdTime);
		JLabel lab_loops = new JLabel("Call loops");
		lab_loops.setBounds(new Rectangle(spa, spa * 2 + row_h * 2, 146, height));
		sosPanel.add(lab_loops);
		PlaceholderTextField input_loops = new PlaceholderTextField();
		input_loops.setPlaceholder("0~10, 0 means infinite");
		input_loops.setBounds(new Rectangle(spa + 100, spa * 2 + row_h * 2, 160, height));
		// Accepts 0 to 10.
		PanelUtil.checkInput(input_loops, "^([0-9]|10)$", checkArray);
		sosPanel.add(input_loops);
		jsonObj.put("sosOption_loops", input_loops);

		// *************Volume
		JPanel volumePanel = PanelUtil.createPanel("Volume Option", spa, spa * 4 + row_h * 5, 380,
				spa * 2 + row_h * 4);
		panel.add(volumePanel);
		JLabel lab_ringToneVolume = new JLabel("Ring volume when receive a call");
		lab_ringToneVolume.setBounds(new Rectangle(spa, spa * 2, 250, height));
		volumePanel.add(lab_ringToneVolume);
		PlaceholderTextField input_ringToneVolume = new PlaceholderTextField();
		input_ringToneVolume.setPlaceholder("0~100");
		input_ringToneVolume.setBounds(new Rectangle(spa + 250, spa * 2, 100, height));
		// Accepts 0 to 9, 10 to 99, or 100; the speaker and prompt volumes use the same 0 to 100
		// rule, while the microphone below is limited to 0 to 15.
		PanelUtil.checkInput(input_ringToneVolume, "^([0-9]|[1-9][0-9]|100)$", checkArray);
		volumePanel.add(input_ringToneVolume);
		jsonObj.put("ringToneVolume", input_ringToneVolume);
		JLabel lab_speakerVolume = new JLabel("Speaker volume during talking");
		lab_speakerVolume.setBounds(new Rectangle(spa, spa * 2 + row_h, 250, height));
		volumePanel.add(lab_speakerVolume);
		PlaceholderTextField input_speakerVolume = new PlaceholderTextField();
		input_speakerVolume.setPlaceholder("0~100");
		input_speakerVolume.setBounds(new Rectangle(spa + 250, spa * 2 + row_h, 100, height));
		PanelUtil.checkInput(input_speakerVolume, "^([0-9]|[1-9][0-9]|100)$", checkArray);
		volumePanel.add(input_speakerVolume);
		jsonObj.put("speakerVolume", input_speakerVolume);
		JLabel lab_micVolume = new JLabel("Microphone volume during talking");
		lab_micVolume.setBounds(new Rectangle(spa, spa * 2 + row_h * 2, 250, height));
		volumePanel.add(lab_micVolume);
		PlaceholderTextField input_micVolume = new PlaceholderTextField();
		input_micVolume.setPlaceholder("0~15");
		input_micVolume.setBounds(new Rectangle(spa + 250, spa * 2 + row_h * 2, 100, height));
		PanelUtil.checkInput(input_micVolume, "^([0-9]|1[0-5])$", checkArray);
		volumePanel.add(input_micVolume);
		jsonObj.put("micVolume", input_micVolume);
		JLabel lab_promptVolume = new JLabel("Voice prompt Volume");
		lab_promptVolume.setBounds(new Rectangle(spa, spa * 2 + row_h * 3, 250, height));
		volumePanel.add(lab_promptVolume);
		PlaceholderTextField input_promptVolume = new PlaceholderTextField();
		input_promptVolume.setPlaceholder("0~100");
		input_promptVolume.setBounds(new Rectangle(spa + 250, spa * 2 + row_h * 3, 100, height));
		PanelUtil.checkInput(input_promptVolume, "^([0-9]|[1-9][0-9]|100)$", checkArray);
		volumePanel.add(input_promptVolume);
		jsonObj.put("promptVolume", input_promptVolume);

		// 存储按钮
		JButton save_buttons = new JButton("Save");
		save_buttons.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_buttons);
		save_buttons.addActionListener(this);
		paneObjectAll.put("save_buttons", save_buttons);
	}

	// 其他设置
	private void initPanel_FunctionSettings(JPanel panel) {
		JPanel functionPanel = PanelUtil.createPanel(700, 600);
		// The 700-wide content panel sits in a 760x510 viewport; its height is reset below from
		// the toggle count, so the scroll bar follows the list length.
		JScrollPane functionScrollPanel = PanelUtil.createScrollPanel(functionPanel, 5, 5, 760, 510);
		panel.add(functionScrollPanel);
		// **********Phone
		JPanel phonePanel = PanelUtil.createPanel("Phone Option", spa, 0, 330, spa * 2 + row_h * 2);
		functionPanel.add(phonePanel);
		JRadioButton radio_s1_1 = new JRadioButton("Auto answer call after ring");
		// The radio name ends in _1 or _0. The key stores the ButtonGroup rather than the buttons,
		// so these names are the only thing on the stored object that tells the two choices apart.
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
		paneFunction.put("phoneOption_s1", bg_1);
		PlaceholderTextField input_rings = new PlaceholderTextField();
		input_rings.setPlaceholder("0~10");
		input_rings.setBounds(new Rectangle(spa + 240, spa * 2, 50, height));
		phonePanel.add(input_rings);
		paneFunction.put("phoneOption_rings", input_rings);

		// ***********S2
		JPanel phonePanel2 = PanelUtil.createPanel("Phone Option", spa, spa * 2 + row_h * 2, 330,
				spa * 2 + row_h * 2);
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
		paneFunction.put("phoneOption_s2", bg_2);

		// ***********S3
		JPanel phonePanel3 = PanelUtil.createPanel("Phone Option", spa, spa * 4 + row_h * 4, 330,
				spa * 2 + row_h * 2);
		functionPanel.add(phonePanel3);
		JRadioButton radio_s3_1 = new JRadioButton("Hang up call by pressing SOS button");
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
		paneFunction.put("phoneOption_s3", bg_3);

		// ***********S5
		JPanel phonePanel5 = PanelUtil.createPanel("Phone Option", spa, spa * 6 + row_h * 6, 330,
				spa * 2 + row_h * 2);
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
		paneFunction.put("phoneOption_s5", bg_5);

		// Twenty-four entries; their names are the config keys, and list position sets both the
		// row and the icon style.
		List<DocumentObject> enableControl = new ArrayList<>(25);
		enableControl.add(new DocumentObject("enableControl_led", "LED", true));
		enableControl.add(new DocumentObject("enableControl_beep", "Voice warnings", true));
		enableControl.add(new DocumentObject("enableControl_motor", "Vibration", true));
		enableControl.add(new DocumentObject("enableControl_agps", "AGPS", true));
		enableControl.add(new DocumentObject("enableControl_wifiLoc", "WIFI positioning", true));
		enableControl.add(new DocumentObject("enableControl_bleLoc", "Bluetooth positioning", true));
		enableControl.add(new DocumentObject("enableControl_gsmLoc", "LBS positioning", true));
		enableControl.add(new DocumentObject("enableControl_sosSpeaker", "Speaker switches during SOS talking", true));
		enableControl.add(new DocumentObject("enableControl_xSpeaker", "Speaker switches during CALL1 talking", true));
		enableControl.add(new DocumentObject("enableControl_bleLongConnect", "Bluetooth always connect to charging base",
				true));
		enableControl.add(new DocumentObject("enableControl_tcpFast", "TCP Fast", true));
		enableControl.add(new DocumentObject("enableControl_homeBeacon", "Home beacon", true));
		enableControl.add(new DocumentObject("enableControl_activity", "Activity", true));
		enableControl.add(new DocumentObject("enableControl_step", "Step count", true));
		enableControl.add(new DocumentObject("enableControl_homeWifi", "Home wifi positioning", true));
		enableControl.add(new DocumentObject("enableControl_longSMS", "Long SMS", true));
		enableControl.add(new DocumentObject("enableControl_powerControl", "Power Control", true));
		enableControl.add(new DocumentObject("enableControl_sosCannel", "SOS Cancellation", true));
		enableControl.add(new DocumentObject("extraControl_bit0", "WIFI loc name", true));
		enableControl.add(new DocumentObject("extraControl_bit1", "Leaves/At home Alert", true));
		enableControl.add(new DocumentObject("extraControl_bit2", "Beacon", true));
		enableControl.add(new DocumentObject("extraControl_bit3", "BLE Scan switch", true));
		enableControl.add(new DocumentObject("phoneOption_s4", "LT", true));
		// Only this entry can be hidden, from the LT1_isShow property; hidden entries still count
		// toward the panel height and keep their row slot.
		enableControl.add(new DocumentObject("phoneOption_s6", "LT1", LT1_isShow));
		// 重新设置大小
		functionPanel.setPreferredSize(new Dimension(700, enableControl.size() * row_h + 10));
		for (int i = 0; i < enableControl.size(); i++) {
			if (enableControl.get(i).getIsShow()) {
				JLabel lab = new JLabel(enableControl.get(i).getText());
				// Labels start at x = 12 + 176 + 82 + 100 = 370 and toggles at 12 + 176 + 82 + 60
				// + 330 = 660, to the right of the phone option boxes.
				lab.setBounds(new Rectangle(spa + 176 + 82 + 100, spa + row_h * i, 330, height));
				functionPanel.add(lab);
				JToggleButton toggleBtn = new JToggleButton();
				// Indexes 0 to 8, LED to the CALL1 speaker, use on/off icons; index 9, the
				// charging-base Bluetooth entry, and every row after it use yes/no icons.
				if (i > 8) {// 第9项之后使用yes/no图标
					toggleBtn.setIcon(MainPane.toggle_no);
					toggleBtn.setSelectedIcon(MainPane.toggle_yes);
				} else {
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
				}
				toggleBtn.setBounds(new Rectangle(spa + 176 + 82 + 60 + 330, spa + row_h * i, toggleBtn_w, height));
				functionPanel.add(toggleBtn);
				paneFunction.put(enableControl.get(i).getName(), toggleBtn);
			}
		}
		// 隐藏按钮值
		JTextField flagValue = new JTextField();
		flagValue.setVisible(false);
		functionPanel.add(flagValue);
		paneFunction.put("enableControl_flagValue", flagValue);

		// 存储
		JButton save_function = new JButton("Save");
		save_function.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_function);
		save_function.addActionListener(this);
		paneObjectAll.put("save_function", save_function);
	}

	// 围栏
	private void initPanel_AlertSettings(JPanel panel, JSONObject jsonObj) {
		// 添加检测到监听
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
		// 580 pixels tall to hold twelve rows, the eleven alerts plus the extra voice row that Low
		// Power adds.
		JPanel alertPanel = PanelUtil.createPanel(700, 580);
		JScrollPane alertScrollPanel = PanelUtil.createScrollPanel(alertPanel, 5, 5, 760, 505);
		panel.add(alertScrollPanel);

		List<DocumentObject> document_alert = new ArrayList<>(11);
		document_alert.add(new DocumentObject("geoAlert$0", "GEO NO.1", true));
		document_alert.add(new DocumentObject("geoAlert$1", "GEO NO.2", true));
		document_alert.add(new DocumentObject("geoAlert$2", "GEO NO.3", true));
		document_alert.add(new DocumentObject("geoAlert$3", "GEO NO.4", true));
		document_alert.add(new DocumentObject("overSpeedAlert", "Over Speed", true));
		document_alert.add(new DocumentObject("tiltAlert", "Tilt Alert", true));
		document_alert.add(new DocumentObject("motionAlert", "Motion Alert", true));
		document_alert.add(new DocumentObject("noMotionAlert", "No-Motion Alert", true));
		document_alert.add(new DocumentObject("fallDownAlert", "Fall Down Alert", true));
		document_alert.add(new DocumentObject("welfareAlert", "Welfare", true));
		document_alert.add(new DocumentObject("powerLowAlert", "Low Power Alert", true));
		for (int i = 0; i < document_alert.size(); i++) {
			if (document_alert.get(i).getIsShow()) {
				JLabel lab = new JLabel(document_alert.get(i).getText());
				lab.setBounds(new Rectangle(spa, spa + row_h * i, lab_w, height));
				alertPanel.add(lab);
				JToggleButton toggleBtn = new JToggleButton();
				toggleBtn.setIcon(MainPane.toggle_off);
				toggleBtn.setSelectedIcon(MainPane.toggle_on);
				toggleBtn.setBounds(new Rectangle(spa + lab_w, spa + row_h * i, toggleBtn_w, height));
				alertPanel.add(toggleBtn);
				jsonObj.put(document_alert.get(i).getName() + "_status", toggleBtn);
				// Rows 0 to 3 are GEO fences: direction, shape, radius, a read-only lat/lng box
				// and an edit button, all keyed as geoAlert$i plus a suffix.
				if (i < 4) {
					JComboBox<String> geoDirection = new JComboBox<>(new String[] { "OUT", "IN" });
					geoDirection.setBounds(
							new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, toggleBtn_w - 7, height));
					alertPanel.add(geoDirection);
					jsonObj.put(document_alert.get(i).getName() + "_direction", geoDirection);
					JComboBox<String> geoType = new JComboBox<>(new String[] { "Circle", "Polygon" });
					// The shape combo is disabled yet still wired to this listener, so a change
					// made through code still reaches actionPerformed and
					// PublicUtil.changeGeoType.
					geoType.setEnabled(false);
					geoType.setBounds(
							new Rectangle(spa + lab_w + toggleBtn_w + toggleBtn_w - 12 + 20, spa + row_h * i, 105, height));
					alertPanel.add(geoType);
					jsonObj.put(document_alert.get(i).getName() + "_type", geoType);
					geoType.addActionListener(this);
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Radius");
					input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 170 + 30,
							spa + row_h * i, toggleBtn_w - 7, height));
					PanelUtil.checkInput(input, CheckDocument.regex_int, checkArray);
					alertPanel.add(input);
					jsonObj.put(document_alert.get(i).getName() + "_radius", input);
					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("Latitude and Longitude");
					// Read-only; its coordinates are not typed here, and the edit button next to
					// it opens PublicUtil.showGeoEditPage for the same index.
					input2.setEditable(false);
					input2.setBounds(new Rectangle(
							spa + lab_w + toggleBtn_w + 240 + 40, spa + row_h * i,
							input_w, height));
					alertPanel.add(input2);
					jsonObj.put(document_alert.get(i).getName() + "_latlng", input2);
					JButton buttonEdit = new JButton();
					buttonEdit.setBounds(new Rectangle(
							spa + lab_w + toggleBtn_w + 455 + 50,
							spa + row_h * i, height, height));
					buttonEdit.setIcon(MainPane.editIcon);
					buttonEdit.setPressedIcon(MainPane.editIcon);
					alertPanel.add(buttonEdit);
					// actionPerformed finds this button by looking up geoAlert$i_edit in paneAlert
					// for i from 0 to 3.
					buttonEdit.addActionListener(this);
					jsonObj.put(document_alert.get(i).getName() + "_edit", buttonEdit);
				} else if (i == 4) {
					PlaceholderTextField input_speed = new PlaceholderTextField();
					input_speed.setPlaceholder("20~400 Unit: km/h");
					input_speed
							.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, toggleBtn_w + 96, height));
					// Accepts 20 to 99, 100 to 399, or exactly 400, so the speed range is 20 to
					// 400 km/h.
					PanelUtil.checkInput(input_speed, "^([2-9][0-9]|[1-3][0-9][0-9]|400)$", checkArray);
					alertPanel.add(input_speed);
					jsonObj.put(document_alert.get(i).getName() + "_speed", input_speed);
				} else if (i == 5) {
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Angle: 30~90 degree");
					input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, toggleBtn_w + 96, height));
					// 30 to 89 or 90 for the tilt angle; the time field below accepts 10 to 99,
					// 100 to 179, or 180.
					PanelUtil.checkInput(input, "^([3-8][0-9]|90)$", checkArray);
					alertPanel.add(input);
					jsonObj.put(document_alert.get(i).getName() + "_angle", input);
					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("10~180s Unit: seconds");
					input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + (input_w - 40) + 20, spa + row_h * i, toggleBtn_w + 96,
							height));
					PanelUtil.checkInput(input2, "^([1-9][0-9]|1[0-7][0-9]|180)$", checkArray);
					alertPanel.add(input2);
					jsonObj.put(document_alert.get(i).getName() + "_time", input2);
					JCheckBox cbox_dial = new JCheckBox("Dial");
					cbox_dial.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 356 + 30, spa + row_h * i, chbox_w, height));
					alertPanel.add(cbox_dial);
					jsonObj.put(document_alert.get(i).getName() + "_dial", cbox_dial);
				} else if (i == 6) {
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Static duration time");
					input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, toggleBtn_w + 96, height));
					PanelUtil.checkInput(input, CheckDocument.regex_time3, checkArray);
					alertPanel.add(input);
					jsonObj.put(document_alert.get(i).getName() + "_staticTime", input);
					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("Move duration time");
					input2.setBounds(
							new Rectangle(spa + lab_w + toggleBtn_w + (input_w - 40) + 20, spa + row_h * i, toggleBtn_w + 96, height));
					PanelUtil.checkInput(input2, "^[3-9]|[1-9]\\d{1}||[1-5]\\d{2}|600$", checkArray); // 数字范围3~600
					alertPanel.add(input2);
					jsonObj.put(document_alert.get(i).getName() + "_moveTime", input2);
					JCheckBox cbox_dial = new JCheckBox("Dial");
					cbox_dial.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 356 + 30, spa + row_h * i, chbox_w, height));
					alertPanel.add(cbox_dial);
					jsonObj.put(document_alert.get(i).getName() + "_dial", cbox_dial);
				} else if (i == 7) {
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("No move duration time");
					input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, toggleBtn_w + 96, height));
					PanelUtil.checkInput(input, CheckDocument.regex_time3, checkArray);
					alertPanel.add(input);
					jsonObj.put(document_alert.get(i).getName() + "_time", input);
					JCheckBox cbox_dial = new JCheckBox("Dial");
					cbox_dial.setBounds(
							new Rectangle(spa + lab_w + toggleBtn_w + (input_w - 40) + 20, spa + row_h * i, chbox_w, height));
					alertPanel.add(cbox_dial);
					jsonObj.put(document_alert.get(i).getName() + "_dial", cbox_dial);
				} else if (i == 8) {
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Sensitive level: 1~9");
					input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, toggleBtn_w + 96, height));
					// A single digit from 1 to 9.
					PanelUtil.checkInput(input, "^([1-9])$", checkArray);
					alertPanel.add(input);
					jsonObj.put(document_alert.get(i).getName() + "_level", input);
					JCheckBox cbox_dial = new JCheckBox("Dial");
					cbox_dial.setBounds(
							new Rectangle(spa + lab_w + toggleBtn_w + (input_w - 40) + 20, spa + row_h * i, chbox_w, height));
					alertPanel.add(cbox_dial);
					jsonObj.put(document_alert.get(i).getName() + "_dial", cbox_dial);
				} else if (i == 9) {
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Value: >= 60 Unit: s");
					input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, toggleBtn_w + 96, height));
					// 60 to 99, or any number of three or more digits without a leading zero, so
					// there is no upper limit.
					PanelUtil.checkInput(input, "^([6-9][0-9]|[1-9][0-9]{2,})$", checkArray);
					alertPanel.add(input);
					jsonObj.put(document_alert.get(i).getName() + "_value", input);
				} else if (i == 10) {
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Power low alert 10~50%");
					input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, toggleBtn_w + 96, height));
					// 10 to 49 or 50, so the low-power threshold is 10 to 50.
					PanelUtil.checkInput(input, "^([1-4][0-9]|50)$", checkArray);
					alertPanel.add(input);
					jsonObj.put(document_alert.get(i).getName() + "_power", input);
					JCheckBox cbox_powerON = new JCheckBox("Power ON");
					cbox_powerON
							.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + (input_w - 40) + 20, spa + row_h * i, chbox_w + 40, height));
					alertPanel.add(cbox_powerON);
					jsonObj.put(document_alert.get(i).getName() + "_powerON", cbox_powerON);
					JCheckBox cbox_powerOFF = new JCheckBox("Power OFF");
					cbox_powerOFF.setBounds(
							new Rectangle(spa + lab_w + toggleBtn_w + (input_w + 80 + 30), spa + row_h * i, chbox_w + 40, height));
					alertPanel.add(cbox_powerOFF);
					jsonObj.put(document_alert.get(i).getName() + "_powerOFF", cbox_powerOFF);
					JToggleButton toggleBtn2 = new JToggleButton();
					toggleBtn2.setIcon(MainPane.toggle_off);
					toggleBtn2.setSelectedIcon(MainPane.toggle_on);
					// The voice toggle and its field go on the next row, i + 1 = 11, at y = 12 +
					// 47 * 11 = 529, which ends at 564 inside the 580-pixel panel.
					toggleBtn2.setBounds(new Rectangle(spa + lab_w, spa + row_h * (i + 1), toggleBtn_w, height));
					alertPanel.add(toggleBtn2);
					jsonObj.put(document_alert.get(i).getName() + "_voiceStatus", toggleBtn2);
					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("Power low voice 0~100");
					input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * (i + 1), toggleBtn_w + 96, height));
					alertPanel.add(input2);
					jsonObj.put(document_alert.get(i).getName() + "_voice", input2);
				}
			}
		}
		// 存储
		JButton save_alert = new JButton("Save");
		save_alert.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_alert);
		save_alert.addActionListener(this);
		paneObjectAll.put("save_alert_settings", save_alert);
	}

	// Alarm
	private void initPanel_AlarmClock(JPanel panel, JSONObject jsonObj) {
		// 添加检测到监听
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		// Each box is (spa + row_h) * 2 = 118 tall and placed at 118 * i, so the fourth starts at
		// 354 and ends at 472, above the Save button.
		for (int i = 0; i < 4; i++) {
			JPanel alarmClockPanel = PanelUtil.createPanel("Alarm Clock", spa, (spa + row_h) * i * 2, 740,
					(spa + row_h) * 2);
			panel.add(alarmClockPanel);
			JLabel lab = new JLabel("Alarm No." + (i + 1));
			lab.setBounds(new Rectangle(spa, spa * 2, lab_w, height));
			alarmClockPanel.add(lab);
			String alarmClockKey = "alarmClock$" + i;
			JToggleButton toggleBtn = new JToggleButton();
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			toggleBtn.setBounds(new Rectangle(spa + lab_w, spa * 2, toggleBtn_w, height));
			alarmClockPanel.add(toggleBtn);
			jsonObj.put(alarmClockKey + "_status", toggleBtn);
			PlaceholderTextField input1 = new PlaceholderTextField();
			input1.setPlaceholder("Time: 00:00~24:00");
			input1.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa * 2, 135, height));
			PanelUtil.checkInput(input1, CheckDocument.regex_time_hm, checkArray);
			alarmClockPanel.add(input1);
			jsonObj.put(alarmClockKey + "_time", input1);
			PlaceholderTextField input3 = new PlaceholderTextField();
			input3.setPlaceholder("Ring type : 1~3");
			input3.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 135 + 20, spa * 2, 135, height));
			// Ring type accepts a single digit from 1 to 3.
			PanelUtil.checkInput(input3, "^([1-3])$", checkArray);
			alarmClockPanel.add(input3);
			jsonObj.put(alarmClockKey + "_ringType", input3);
			PlaceholderTextField input2 = new PlaceholderTextField();
			input2.setPlaceholder("Ring time: 1~120");
			input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 270 + 30, spa * 2, 85, height));
			// Accepts 0 to 120; the field is hidden but is still stored and registered under
			// alarmClock$i_ringTime.
			PanelUtil.checkInput(input2, "^([0-9]|[1-9][0-9]|(1[01][0-9]|120))$", checkArray);
			input2.setVisible(false);
			alarmClockPanel.add(input2);
			jsonObj.put(alarmClockKey + "_ringTime", input2);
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
			JCheckBox cbox_everyday = new JCheckBox("Every Day");
			cbox_everyday.setBounds(new Rectangle(spa + 490, spa * 2 + row_h, 100, height));
			alarmClockPanel.add(cbox_everyday);
			cbox_everyday.addActionListener(this);
			// Stored in paneObjectAll under the bare key alarmClock$i, outside paneAlarm, so it is
			// not one of the fields saved from this tab; it only drives the weekday checkboxes
			// through actionPerformed.
			paneObjectAll.put(alarmClockKey, cbox_everyday); // 全选键待跟随每个设置

		}
		// 存储按钮
		JButton save_alarmClock = new JButton("Save");
		save_alarmClock.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_alarmClock);
		save_alarmClock.addActionListener(this);
		paneObjectAll.put("save_alarmClock", save_alarmClock);
	}

	// 语音提示
	private void initPanel_VoiceSetting(JPanel panel) {
		String key_voice = "music_";

		List<DocumentObject> document_left = new ArrayList<>(11);
		// The bit numbers do not follow the row order; the list position sets only where the row
		// is drawn, and the bit name is the stored key.
		document_left.add(new DocumentObject("bit10", "SOS alarm activated", true));
		document_left.add(new DocumentObject("bit11", "SOS alarm canceled", true));
		document_left.add(new DocumentObject("bit2", "Your alarm is charging", true));
		document_left.add(new DocumentObject("bit4", "Calling contact number 1", true));
		document_left.add(new DocumentObject("bit5", "Calling contact number 2", true));
		document_left.add(new DocumentObject("bit6", "Calling contact number 3", true));
		document_left.add(new DocumentObject("bit7", "Calling contact number 4", true));
		document_left.add(new DocumentObject("bit8", "Calling contact number 5", true));
		document_left.add(new DocumentObject("bit17", "Calling contact number 6", true));
		document_left.add(new DocumentObject("bit18", "Alarm ack", true));
		document_left.add(new DocumentObject("bit19", "Welfare check in", true));

		for (int i = 0; i < document_left.size(); i++) {
			JLabel lab = new JLabel(document_left.get(i).getText());
			lab.setBounds(new Rectangle(spa, spa + row_h * i, 220, height));
			panel.add(lab);
			JToggleButton toggleBtn = new JToggleButton();
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			toggleBtn.setBounds(new Rectangle(spa + 220, spa + row_h * i, toggleBtn_w, height));
			panel.add(toggleBtn);
			paneMusic.put(key_voice + document_left.get(i).getName(), toggleBtn);
		}

		List<DocumentObject> document_right = new ArrayList<>(11);
		document_right.add(new DocumentObject("bit9", "Fall down alarm", true));
		document_right.add(new DocumentObject("bit0", "Beep", true));
		document_right.add(new DocumentObject("bit12", "No motion alarm activated", true));
		document_right.add(new DocumentObject("bit13", "Motion alarm activated", true));
		document_right.add(new DocumentObject("bit14", "Stop call sequence(2G)", true));
		document_right.add(new DocumentObject("bit1", "Tilt alarm activated", true));
		document_right.add(new DocumentObject("bit3", "Low battery alarm", true));
		document_right.add(new DocumentObject("bit15", "Reminder", true));
		document_right.add(new DocumentObject("bit16", "Findme", true));
		document_right.add(new DocumentObject("bit20", "Welfare check out", true));
		document_right.add(new DocumentObject("bit21", "Welfare check in warning", true));
		for (int i = 0; i < document_right.size(); i++) {
			JLabel lab = new JLabel(document_right.get(i).getText());
			// The right column's labels start at 12 + 220 + 82 + 80 = 394 and its toggles at 644.
			lab.setBounds(new Rectangle(spa + 220 + toggleBtn_w + 80, spa + row_h * i, 330, height));
			panel.add(lab);
			JToggleButton toggleBtn = new JToggleButton();
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			toggleBtn.setBounds(new Rectangle(spa + 220 + toggleBtn_w + 80 + 250, spa + row_h * i, toggleBtn_w, height));
			panel.add(toggleBtn);
			paneMusic.put(key_voice + document_right.get(i).getName(), toggleBtn);
		}

		// 存储按钮
		JButton save_music = new JButton("Save");
		save_music.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_music);
		save_music.addActionListener(this);
		paneObjectAll.put("save_music", save_music);
	}

	// 标签设置
	private void initPanel_BeaconSetting(JPanel panel, JSONObject jsonObj) {
		// 添加检测到监听
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		// 自动扫描处的三个输入框
		PlaceholderTextField beacon_lat = new PlaceholderTextField();
		beacon_lat.setPlaceholder("Latitude");
		beacon_lat.setBounds(new Rectangle(spa + 250 + 6, spa, 100, height));
		PanelUtil.checkInput(beacon_lat, CheckDocument.regex_lat, checkArray);
		panel.add(beacon_lat);
		// The scan inputs go into paneObjectAll, not paneBeacon, so they are not part of the
		// beacon list data and are read only when Scan is pressed.
		paneObjectAll.put("beacon_lat", beacon_lat);
		PlaceholderTextField beacon_lng = new PlaceholderTextField();
		beacon_lng.setPlaceholder("Longitude");
		beacon_lng.setBounds(new Rectangle(spa + 360 + 6, spa, 100, height));
		PanelUtil.checkInput(beacon_lng, CheckDocument.regex_lng, checkArray);
		panel.add(beacon_lng);
		paneObjectAll.put("beacon_lng", beacon_lng);
		PlaceholderTextField beacon_describe = new PlaceholderTextField();
		beacon_describe.setPlaceholder("Description");
		beacon_describe.setBounds(new Rectangle(spa + 470 + 6, spa, 160, height));
		PanelUtil.checkInput(beacon_describe, "^[\\w\\W]{0,16}$", checkArray);
		panel.add(beacon_describe);
		paneObjectAll.put("beacon_describe", beacon_describe);
		// scan按钮
		JButton beacon_scan = new JButton("Scan");
		beacon_scan.setBounds(new Rectangle(spa + 640 + 6, spa, button_w - 3, height));
		panel.add(beacon_scan);
		paneObjectAll.put("beacon_scan", beacon_scan);
		beacon_scan.addActionListener(this);

		JPanel beaconPanel = PanelUtil.createPanel(700, 950);
		// The scroll pane starts one row down, at y = 10 + 47 = 57, and is 505 - 47 = 458 tall.
		JScrollPane beaconScrollPanel = PanelUtil.createScrollPanel(beaconPanel, 5, 10 + row_h, 760, 505 - row_h);
		panel.add(beaconScrollPanel);
		// Twenty rows, B1 to B20; row 19 is at 12 + 47 * 19 = 905 and ends at 940, inside the
		// panel's 950-pixel height.
		for (int i = 0; i < 20; i++) {
			JLabel lab = new JLabel("B" + (i + 1));
			lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
			beaconPanel.add(lab);
			String beaconListKey = "beaconList$" + i;
			PlaceholderTextField input_mac = new PlaceholderTextField();
			input_mac.setPlaceholder("Beacon Mac");
			input_mac.setBounds(new Rectangle(spa + 40, spa + row_h * i, lab_w + 88, height));
			PanelUtil.checkInput(input_mac, CheckDocument.regex_mac, checkArray);
			beaconPanel.add(input_mac);
			jsonObj.put(beaconListKey + "_mac", input_mac);
			PlaceholderTextField input_lat = new PlaceholderTextField();
			input_lat.setPlaceholder("Latitude");
			input_lat.setBounds(new Rectangle(spa + 250, spa + row_h * i, 100, height));
			PanelUtil.checkInput(input_lat, CheckDocument.regex_lat, checkArray);
			beaconPanel.add(input_lat);
			jsonObj.put(beaconListKey + "_lat", input_lat);
			PlaceholderTextField input_lng = new PlaceholderTextField();
			input_lng.setPlaceholder("Longitude");
			input_lng.setBounds(new Rectangle(spa + 360, spa + row_h * i, 100, height));
			PanelUtil.checkInput(input_lng, CheckDocument.regex_lng, checkArray);
			beaconPanel.add(input_lng);
			jsonObj.put(beaconListKey + "_lng", input_lng);
			PlaceholderTextField input_describe = new PlaceholderTextField();
			input_describe.setPlaceholder("Description");
			input_describe.setBounds(new Rectangle(spa + 470, spa + row_h * i, 160, height));
			PanelUtil.checkInput(input_describe, "^[\\w\\W]{0,16}$", checkArray);
			beaconPanel.add(input_describe);
			jsonObj.put(beaconListKey + "_describe", input_describe);
			JToggleButton toggleBtn = new JToggleButton();
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			toggleBtn.setBounds(new Rectangle(spa + 640, spa + row_h * i, toggleBtn_w, height));
			beaconPanel.add(toggleBtn);
			jsonObj.put(beaconListKey + "_enable", toggleBtn);
		}

		// 存储按钮
		JButton save_beacon = new JButton("Save");
		save_beacon.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_beacon);
		save_beacon.addActionListener(this);
		paneObjectAll.put("save_home_beacon", save_beacon);

		// 全选按钮
		JLabel lab = PanelUtil.createLabel("Select All", spa + 580, 525, 70, height);
		panel.add(lab);
		JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 650, 525, toggleBtn_w, height);
		toggleBtn.setIcon(MainPane.toggle_off);
		toggleBtn.setSelectedIcon(MainPane.toggle_on);
		panel.add(toggleBtn);
		toggleBtn.addActionListener(this);
		// Kept outside paneBeacon; actionPerformed copies its state to all twenty
		// beaconList$i_enable toggles.
		paneObjectAll.put("SelectAllBeacon", toggleBtn);
	}

	// WiFi设置
	private void initPanel_HomeWiFi(JPanel panel, JSONObject jsonObj) {
		// 添加检测到监听
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		PlaceholderTextField wifi_lat = new PlaceholderTextField();
		wifi_lat.setPlaceholder("Latitude");
		wifi_lat.setBounds(new Rectangle(spa + 250 + 6, spa, 100, height));
		PanelUtil.checkInput(wifi_lat, CheckDocument.regex_lat, checkArray);
		panel.add(wifi_lat);
		paneObjectAll.put("wifi_lat", wifi_lat);
		PlaceholderTextField wifi_lng = new PlaceholderTextField();
		wifi_lng.setPlaceholder("Longitude");
		wifi_lng.setBounds(new Rectangle(spa + 360 + 6, spa, 100, height));
		PanelUtil.checkInput(wifi_lng, CheckDocument.regex_lng, checkArray);
		panel.add(wifi_lng);
		paneObjectAll.put("wifi_lng", wifi_lng);
		PlaceholderTextField wifi_describe = new PlaceholderTextField();
		wifi_describe.setPlaceholder("Description");
		wifi_describe.setBounds(new Rectangle(spa + 470 + 6, spa, 160, height));
		PanelUtil.checkInput(wifi_describe, "^[\\w\\W]{0,16}$", checkArray);
		panel.add(wifi_describe);
		paneObjectAll.put("wifi_describe", wifi_describe);
		// 按钮部分
		JButton wifi_scanAuto = new JButton("Scan Auto");
		wifi_scanAuto.setBounds(new Rectangle(spa + 640 + 6, spa, button_w + 12, height));
		panel.add(wifi_scanAuto);
		paneObjectAll.put("wifi_scanAuto", wifi_scanAuto);
		wifi_scanAuto.addActionListener(this);
		JButton wifi_scan = new JButton("Scan");
		// The manual Scan button sits at the far left of the top row, x = 12, ahead of the lat,
		// lng and description fields.
		wifi_scan.setBounds(new Rectangle(spa, spa, toggleBtn_w, height));
		panel.add(wifi_scan);
		paneObjectAll.put("wifi_scan", wifi_scan);
		wifi_scan.addActionListener(this);
		JPanel wifiPanel = PanelUtil.createPanel(700, 500);
		JScrollPane wifiScrollPanel = PanelUtil.createScrollPanel(wifiPanel, 5, 10 + row_h, 760, 505 - row_h);
		panel.add(wifiScrollPanel);
		// Ten rows; the last is at 12 + 47 * 9 = 435 and ends at 470, inside the 500-pixel panel.
		for (int i = 0; i < 10; i++) {
			JLabel lab = new JLabel("W" + (i + 1));
			lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
			wifiPanel.add(lab);
			String wifiWhiteListKey = "wifiWhiteList$" + i;
			PlaceholderTextField input_mac = new PlaceholderTextField();
			input_mac.setPlaceholder("WiFi Mac");
			input_mac.setBounds(new Rectangle(spa + 40, spa + row_h * i, lab_w + 88, height));
			PanelUtil.checkInput(input_mac, CheckDocument.regex_mac, checkArray);
			wifiPanel.add(input_mac);
			jsonObj.put(wifiWhiteListKey + "_mac", input_mac);
			PlaceholderTextField input_lat = new PlaceholderTextField();
			input_lat.setPlaceholder("Latitude");
			input_lat.setBounds(new Rectangle(spa + 250, spa + row_h * i, 100, height));
			PanelUtil.checkInput(input_lat, CheckDocument.regex_lat, checkArray);
			wifiPanel.add(input_lat);
			jsonObj.put(wifiWhiteListKey + "_lat", input_lat);
			PlaceholderTextField input_lng = new PlaceholderTextField();
			input_lng.setPlaceholder("Longitude");
			input_lng.setBounds(new Rectangle(spa + 360, spa + row_h * i, 100, height));
			PanelUtil.checkInput(input_lng, CheckDocument.regex_lng, checkArray);
			wifiPanel.add(input_lng);
			jsonObj.put(wifiWhiteListKey + "_lng", input_lng);
			PlaceholderTextField input_describe = new PlaceholderTextField();
			input_describe.setPlaceholder("Description");
			input_describe.setBounds(new Rectangle(spa + 470, spa + row_h * i, 160, height));
			PanelUtil.checkInput(input_describe, "^[\\w\\W]{0,16}$", checkArray);
			wifiPanel.add(input_describe);
			jsonObj.put(wifiWhiteListKey + "_describe", input_describe);
			JToggleButton toggleBtn = new JToggleButton();
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			toggleBtn.setBounds(new Rectangle(spa + 640, spa + row_h * i, toggleBtn_w, height));
			wifiPanel.add(toggleBtn);
			jsonObj.put(wifiWhiteListKey + "_enable", toggleBtn);
		}

		// 存储按钮
		JButton save_wifi = new JButton("Save");
		save_wifi.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_wifi);
		save_wifi.addActionListener(this);
		paneObjectAll.put("save_home_wifi", save_wifi);
		// 全选按钮
		JLabel lab = PanelUtil.createLabel("Select All", spa + 580, 525, 70, height);
		panel.add(lab);
		JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 650, 525, toggleBtn_w, height);
		toggleBtn.setIcon(MainPane.toggle_off);
		toggleBtn.setSelectedIcon(MainPane.toggle_on);
		panel.add(toggleBtn);
		toggleBtn.addActionListener(this);
		paneObjectAll.put("SelectAllHomeWiFi", toggleBtn);
	}

	// 蓝牙白名单
	private void initPanel_bleWhiteList(JPanel panel, JSONObject jsonObj) {
		// 添加检测到监听
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
		// Height spa * 2 + row_h * 10 = 494; starting at y = 12, it ends at 506, above the Save
		// button.
		JPanel bleWhiteListPanel = PanelUtil.createPanel("Bluetooth White List", spa, spa, 360, spa * 2 + row_h * 10);
		panel.add(bleWhiteListPanel);
		for (int i = 0; i < 10; i++) {
			String bleWhiteListKey = "bleWhiteList$" + i;
			JLabel lab1 = new JLabel("No." + (i + 1));
			lab1.setBounds(new Rectangle(spa, spa * 2 + row_h * i, 60, height));
			bleWhiteListPanel.add(lab1);
			PlaceholderTextField input_bwl = new PlaceholderTextField();
			input_bwl.setPlaceholder("Bluetooth Mac");
			input_bwl.setBounds(new Rectangle(spa + 60, spa * 2 + row_h * i, 180, height));
			PanelUtil.checkInput(input_bwl, CheckDocument.regex_mac, checkArray);
			bleWhiteListPanel.add(input_bwl);
			jsonObj.put(bleWhiteListKey + "_mac", input_bwl);
			JToggleButton toggleBtn = new JToggleButton();
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			toggleBtn.setBounds(new Rectangle(spa + 250, spa * 2 + row_h * i, toggleBtn_w, height));
			bleWhiteListPanel.add(toggleBtn);
			jsonObj.put(bleWhiteListKey + "_enable", toggleBtn);
		}
		// 存储按钮
		JButton save_bleWhiteList = new JButton("Save");
		save_bleWhiteList.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_bleWhiteList);
		save_bleWhiteList.addActionListener(this);
		paneObjectAll.put("save_ble_white_List", save_bleWhiteList);
	}

	/**
	 * Finds which stored widget fired the event and reacts to it; the checks that follow are
	 * independent, so every one is tested for each event, but a widget is stored under only one
	 * key and so matches one branch.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Checks the source against each tab's Save button, so a click saves only that tab's
		// fields.
		panels.forEach((key, value) -> {
			if (e.getSource().equals(paneObjectAll.get(key))) {
				// 获取参数前判断
				if (isGlobalCheckError && PanelUtil.checkError(paneObjectAll, value))
					return;
				// PanelUtil.getPanel turns the tab's widgets into a data JSONObject, which
				// savePanel then runs through the handler chain.
				savePanel(PanelUtil.getPanel(value));
			}
		});

		// The scan fields are sent as typed; they are not run through checkError before the
		// command bytes are built and sent.
		if (e.getSource().equals(paneObjectAll.get("beacon_scan"))) {
			JTextField beacon_lat = (JTextField) paneObjectAll.get("beacon_lat");
			JTextField beacon_lng = (JTextField) paneObjectAll.get("beacon_lng");
			JTextField beacon_describe = (JTextField) paneObjectAll.get("beacon_describe");
			byte[] sendData = CMD_Public.scanBeacon(beacon_lat.getText(), beacon_lng.getText(),
					beacon_describe.getText());
			MainPane.sendData(sendData);
		}

		else if (e.getSource().equals(paneObjectAll.get("wifi_scanAuto"))) {
			JTextField wifi_lat = (JTextField) paneObjectAll.get("wifi_lat");
			JTextField wifi_lng = (JTextField) paneObjectAll.get("wifi_lng");
			JTextField wifi_describe = (JTextField) paneObjectAll.get("wifi_describe");
			byte[] sendData = CMD_Public.scanWifiAuto(wifi_lat.getText(), wifi_lng.getText(), wifi_describe.getText());
			MainPane.sendData(sendData);
		}

		else if (e.getSource().equals(paneObjectAll.get("wifi_scan"))) {
			// The read request is sent first, and the dialog is opened later on the event dispatch
			// thread.
			PublicUtil.readConfig(new byte[] { 0x62 });
			// 需用SwingUtilites.invokeLater
			SwingUtilities.invokeLater(() -> {
				ScanWiFiJDialog scanWiFi = ScanWiFiJDialog.getInstance();
				scanWiFi.setParam(paneWifiList); // 传参,对应扫描界面不同
				scanWiFi.setVisible(true);
			});
		}

		else if (e.getSource().equals(paneSystems.get("workMode_mode"))) {
			String[] info = { Constants.info1, Constants.info2, Constants.info3, Constants.info4, Constants.info5 };
			PanelUtil.changeWorkMode(paneSystems, paneObjectAll, info);
		}

		// Geo type修改
		for (int i = 0; i < 4; i++) {
			if (e.getSource().equals(paneAlert.get("geoAlert$" + i + "_type"))) {
				PublicUtil.changeGeoType(paneAlert, i);
			}

			// 处理geo地图按钮点击事件
			if (e.getSource().equals(paneAlert.get("geoAlert$" + i + "_edit"))) {
				PublicUtil.showGeoEditPage(paneAlert, i);
			}
		}

		// 闹钟行全选
		for (int i = 0; i < 4; i++) {
			String alarmClockKey = "alarmClock$" + i;
			if (e.getSource().equals(paneObjectAll.get(alarmClockKey))) {
				JCheckBox everyday = paneObjectAll.getObject(alarmClockKey, JCheckBox.class);
				String[] weeks = { "_mon", "_tus", "_wed", "_thu", "_fri", "_sat", "_sun" };
				for (String week : weeks) {
					JCheckBox mon = paneAlarm.getObject(alarmClockKey + week, JCheckBox.class);
					// Copies the Every Day state to all seven days, so unticking Every Day also
					// clears every weekday.
					mon.setSelected(everyday.isSelected());
				}
			}
		}

		// 标签列表全选
		if (e.getSource().equals(paneObjectAll.get("SelectAllBeacon"))) {
			JToggleButton selectAll = paneObjectAll.getObject("SelectAllBeacon", JToggleButton.class);
			// BEACON有20个标签
			for (int i = 0; i < 20; i++) {
				String beaconListKey = "beaconList$" + i;
				JToggleButton rowEnable = paneBeacon.getObject(beaconListKey + "_enable", JToggleButton.class);
				rowEnable.setSelected(selectAll.isSelected());
			}
		}

		// wifi白名单全选
		if (e.getSource().equals(paneObjectAll.get("SelectAllHomeWiFi"))) {
			JToggleButton selectAll = paneObjectAll.getObject("SelectAllHomeWiFi", JToggleButton.class);
			// WIFI有10个
			for (int i = 0; i < 10; i++) {
				String wifiWhiteListKey = "wifiWhiteList$" + i;
				JToggleButton rowEnable = paneWifiList.getObject(wifiWhiteListKey + "_enable", JToggleButton.class);
				rowEnable.setSelected(selectAll.isSelected());
			}
		}
	}

	/**
	 * Saves all eleven tabs in one go: it gathers every field, then validates all panes together
	 * when checking is on, and sends one merged JSONObject.
	 */
	public void saveAll() {
		JSONObject dataAll = new JSONObject();
		for (JSONObject paneObject : panels.values()) {
			// putAll lets a later pane overwrite an earlier one on a shared key, and the HashMap
			// gives no fixed order, so field keys need to be unique across tabs.
			dataAll.putAll(PanelUtil.getPanel(paneObject));
		}
		JSONObject[] jsonObjs = panels.values().toArray(new JSONObject[panels.size()]);
		// All panes are checked together, so one bad field on any tab blocks the whole save.
		if (isGlobalCheckError && PanelUtil.checkError(paneObjectAll, jsonObjs))
			return;
		savePanel(dataAll);
	}

	/**
	 * Both handlers run on configData, and the same object is then passed to PublicUtil.savePanel,
	 * so the chain affects what is sent only through changes it makes to that object.
	 */
	public void savePanel(JSONObject configData) {
		HandlerChain.Builder(configData).addHandler(new HandlerRemoveField()).addHandler(new HandlerListMap())
				.handleResponse();
		PublicUtil.savePanel(configData);
	}

	/**
	 * Clears every tab's fields and shows the battery as unknown with -1.
	 */
	public void clearAll() {
		for (JSONObject paneObject : panels.values()) {
			PublicUtil.clearPanel(paneObject);
		}
		// 电池值重置
		BottomStatusPanel.setBattery(-1);
	}

	/**
	 * Handles data from the device: every packet goes to the debug model first, and only type "R"
	 * updates this screen.
	 */
	@Override
	public void listenReceiveData(CmdData cmdData) {
		MainPane.getDebugModel().listenReceiveData(cmdData);
		if ("R".equals(cmdData.getDateType())) {
			JSONObject data_json = new JSONObject((Map<String, Object>) cmdData.getData());
			// 深拷贝，防止循环影响
			JSONObject dataClone = JSONObject.parseObject(data_json.toJSONString());
			JSONObject cmdBodyData = dataClone.getJSONObject("cmdBodyData");
			JSONObject configData = cmdBodyData.getJSONObject("configData");
			// With the model name hidden, deviceName is dropped so the Model field is not filled
			// from the device.
			if (!isShow_Model && configData != null)
				configData.remove("deviceName");
			if (configData != null) {
				// 列表数据处理
				HandlerChain.Builder(configData).addHandler(new HandlerListMap()).handleRequest();
				for (JSONObject paneObject : panels.values()) {
					PanelUtil.showPaneData(paneObject, configData);
				}
				// fastjson's getIntValue returns 0 when battery_battery is missing, so a reply
				// without it shows 0 rather than leaving the value as it was.
				BottomStatusPanel.setBattery(configData.getIntValue("battery_battery"));
				MessageDialog.show(MainPane.getThisModel(), "Read successfully.", 1000L);
			}
			JSONObject responseData = cmdBodyData.getJSONObject("responseData");
			if (responseData != null) {
				// code must be a numeric string; a non-numeric value makes parseInt throw before
				// any message is shown.
				int code = Integer.parseInt(responseData.getString("code"));
				PanelUtil.showPasswordJDialog(code);
				String returnMsg = responseData.getString("returnStatus");
				// "ok" becomes "OK" and "error" becomes "ERROR:" plus msg; any other status text
				// is shown unchanged.
				if (returnMsg.equals("ok")) {
					returnMsg = "OK";
				} else if (returnMsg.equals("error")) {
					returnMsg = "ERROR:" + responseData.getString("msg");
					// An error reply whose code is 22 is still shown as "OK".
					if (responseData.getIntValue("code") == 22)
						returnMsg = "OK";
				}
				MessageDialog.show(MainPane.getThisModel(), returnMsg, 2000L);
			}
		}
	}

	/**
	 * Loads a saved profile and fills the panes using the same HandlerListMap and showPaneData
	 * steps as a device read, but without dropping deviceName or updating the battery.
	 */
	@Override
	public void readProfile() {
		JSONObject configData = PublicUtil.readProfile();

		// 列表数据处理
		HandlerChain.Builder(configData).addHandler(new HandlerListMap()).handleRequest();
		for (JSONObject paneObject : panels.values()) {
			PanelUtil.showPaneData(paneObject, configData);
		}
	}

	/**
	 * Gathers all panes like saveAll and runs the same handler chain, but writes a profile without
	 * running checkError.
	 */
	@Override
	public void writeProfile() {
		JSONObject configData = new JSONObject();
		for (JSONObject paneObject : panels.values()) {
			configData.putAll(PanelUtil.getPanel(paneObject));
		}
		HandlerChain.Builder(configData).addHandler(new HandlerRemoveField()).addHandler(new HandlerListMap())
				.handleResponse();

		PublicUtil.writeProfile(configData);
	}

	/**
	 * Writes the same three defaults that init falls back to, so a fresh config shows the model
	 * name and LT1 with validation off.
	 */
	@Override
	public void setConfigFile() {
		Constants.configFileUtil.setProperty(this.getKey(), "isShow_Model", "true");
		Constants.configFileUtil.setProperty(this.getKey(), "LT1_isShow", "true");
		Constants.configFileUtil.setProperty(this.getKey(), "checkError", "false");
	}
}
