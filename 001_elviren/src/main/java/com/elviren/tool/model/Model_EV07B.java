/*
 * Builds a Swing settings editor for one device model as eleven top-level tabs, one of which holds
 * two sub-tabs, and moves its values between the controls and device commands or profile files.
 * Each init method lays out controls with absolute bounds and registers every data control in one
 * of twelve JSONObjects, keyed by the config field it holds. Save buttons, scan inputs and helper
 * toggles go into the shared paneObjectAll instead. The panels map ties each Save button key to
 * its pane, and saveAll, writeProfile, readProfile, clearAll and listenReceiveData walk all twelve
 * panes. Outgoing data passes HandlerRemoveField and HandlerListMap before PublicUtil; incoming
 * data passes HandlerListMap before PanelUtil.showPaneData.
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
import com.elviren.tool.customUI.TabbedPaneUI;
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Serves as the single ActionListener for every Save button, scan button, combo and helper toggle
 * it creates. actionPerformed tells them apart by comparing the event source with the controls
 * stored in the JSONObjects below.
 */
public class Model_EV07B extends Model implements ActionListener{
	private static final long serialVersionUID = 1L;
	private final Logger log = Logger.getLogger(this.getClass());
	
	/**
	 * Shared registry for controls that are not field data of one pane: each Save button under the
	 * key used in panels, the beacon and home WiFi scan inputs and buttons, the four Every Day
	 * checkboxes, both Select All toggles and the work-mode info label. It is passed to
	 * PanelUtil.setCheck together with each checked pane.
	 */
	private final JSONObject paneObjectAll = new JSONObject();

	/**
	 * Each pane object maps a config field name, such as IMEI or number$3_sms, to the Swing
	 * control that shows it. The whole map is what gets handed to PanelUtil.getPanel,
	 * PanelUtil.showPaneData and PublicUtil.clearPanel.
	 */
	private final JSONObject paneInformation = new JSONObject();
	private final JSONObject paneContactList = new JSONObject();
	private final JSONObject paneSystems = new JSONObject();
	/**
	 * Filled by initPanel_apnNew, the APN New sub-tab of Tracking Settings, and saved on its own
	 * under save_apnList.
	 */
	private final JSONObject paneApnList = new JSONObject();
	
	private final JSONObject paneButtons = new JSONObject();
	/**
	 * Function Settings stores radio ButtonGroups here as well as toggles and a hidden text field.
	 * Like paneMusic, this pane is never passed to PanelUtil.setCheck, so its tab registers no
	 * input checks.
	 */
	private final JSONObject paneFunction = new JSONObject();
	private final JSONObject paneAlert = new JSONObject();
	
	private final JSONObject paneAlarm = new JSONObject();
	/**
	 * Voice prompt toggles only, every key prefixed with music_; no check array is set up for it.
	 */
	private final JSONObject paneMusic = new JSONObject();
	private final JSONObject paneBeacon = new JSONObject();
	private final JSONObject paneWifiList = new JSONObject();
	
	private final JSONObject paneBleWhiteList = new JSONObject();
	
	/** 保存按钮的键 -> 对应面板的输入控件 */
	private Map<String, JSONObject> panels;

	/** 左右 上下 间距 */
	private final int spa = 12;
	/**
	 * Control height. row_h is height plus spa (35 + 12 = 47), so row i sits at y = spa + row_h *
	 * i; for example, row 3 lands at 12 + 141 = 153.
	 */
	private final int height = 35;
	private final int row_h = 47;

	/**
	 * Left labels lab_w wide put left inputs at x = spa + lab_w = 122. The right column starts at
	 * lab_input_w = 380 with labels lab_w2 wide, so its inputs begin at x = 530.
	 */
	private final int lab_w = 110;
	private final int lab_w2 = 150;
	private final int input_w = 218;
	/**
	 * When a toggle precedes a text field in one input slot, the field gets input_w - toggleBtn_w
	 * - 8 = 218 - 82 - 8 = 128 pixels after an 8 pixel gap.
	 */
	private final int toggleBtn_w = 82;
	private final int lab_input_w = 380;
	private final int button_w = 85;
	
	private final int checkbox_w = 80;
	
	/**
	 * Loaded in init from per-model properties. isShow_Model (default true) keeps incoming
	 * deviceName values, LT1_isShow (default true) decides whether the LT1 toggle is built, and
	 * isGlobalCheckError (default false) turns on PanelUtil.checkError before any save.
	 */
	private boolean isShow_Model;
	private boolean LT1_isShow;
	private boolean isGlobalCheckError;
	
	/**
	 * Top-level tab strip; the tab order follows the add calls in init.
	 */
	private JTabbedPane tabbedPane;

	/**
	 * Create the panel.
	 */
	public Model_EV07B(String key, String name, boolean isShow) {
		// Each key is also the name under which the matching Save button is stored in
		// paneObjectAll. actionPerformed pairs the two by this string, so a renamed key must
		// change in both places or the button saves nothing. HashMap iteration order is
		// unspecified, so the all-pane loops visit panes in no fixed order.
		panels = new HashMap<>(11);
		this.key = key;
		this.name = name;
		this.isShow = isShow;

		panels.put("save_system_info", paneInformation);
		panels.put("save_contactList", paneContactList);
		panels.put("save_tracking", paneSystems);
		panels.put("save_apnList", paneApnList);
		
		panels.put("save_buttons", paneButtons);
		panels.put("save_function", paneFunction);
		panels.put("save_alert_settings", paneAlert);
		
		panels.put("save_alarmClock", paneAlarm);
		panels.put("save_music", paneMusic);
		panels.put("save_home_beacon", paneBeacon);
		panels.put("save_home_wifi", paneWifiList);
		
		panels.put("save_ble_white_List", paneBleWhiteList);
		
		// init must run after the field assignments. It reads per-model flags through getKey() and
		// then builds every tab into the panes registered above.
		init();
	}

	private void init() {
		// Each lookup passes the model key, a property name and a default string. setConfigFile
		// writes the same three names with the same defaults.
		isShow_Model = MainPane.isShowProperty(getKey(), "isShow_Model", "true");
		LT1_isShow = MainPane.isShowProperty(getKey(), "LT1_isShow", "true");
		isGlobalCheckError = MainPane.isShowProperty(getKey(), "checkError", "false");
		setBackground(Constants.background);

		// createTabbedPane receives the current layout before it is replaced. The 1x1 GridLayout
		// set next gives the single child the whole panel; GridLayout ignores the
		// BorderLayout.WEST constraint passed to add.
		tabbedPane = PanelUtil.createTabbedPane(getLayout());
		PanelUtil.setTabbedPaneScroll(tabbedPane);
		setLayout(new GridLayout(1, 1));
		add(tabbedPane, BorderLayout.WEST);

		// Every tab panel uses a null layout, so each child below is placed by its setBounds
		// coordinates rather than by a layout manager.
		JPanel panel_information = new JPanel();
		panel_information.setLayout(null);
		tabbedPane.add("System Info", panel_information);
		JPanel panel_phone = new JPanel();
		panel_phone.setLayout(null);
		tabbedPane.add("Contact Number", panel_phone);
		JPanel panel_systems = new JPanel();
		panel_systems.setLayout(null);
		tabbedPane.add("Tracking Settings", panel_systems);
		JPanel panel_buttons = new JPanel();
		panel_buttons.setLayout(null);
		// HTML in the title lets this tab label wrap onto two centred lines.
		tabbedPane.add(
				"<html><body><p align=\"center\">Buttons/Phone<br/>Settings</p></body></html>",
				panel_buttons);
		JPanel panel_function = new JPanel();
		panel_function.setLayout(null);
		tabbedPane.add("Function Settings", panel_function);
		JPanel panel_alert = new JPanel();
		panel_alert.setLayout(null);
		tabbedPane.add("Alert Settings", panel_alert);
		JPanel panel_alarm = new JPanel();
		panel_alarm.setLayout(null);
		tabbedPane.add("Alarm Clock", panel_alarm);
		
		JPanel panel_music = new JPanel();
		panel_music.setLayout(null);
		tabbedPane.add("Voice Prompt Setting", panel_music);
		JPanel panel_beacon = new JPanel();
		panel_beacon.setLayout(null);
		tabbedPane.add("Home Beacon", panel_beacon);
		JPanel panel_wifiList = new JPanel();
		panel_wifiList.setLayout(null);
		tabbedPane.add("Home WiFi", panel_wifiList);
		JPanel panel_bleWhiteList = new JPanel();
		panel_bleWhiteList.setLayout(null);
		tabbedPane.add("Ble White List", panel_bleWhiteList);
		

		// Each init method receives the tab panel it draws into and the pane it registers into.
		// Function and Voice settings instead write straight to the paneFunction and paneMusic
		// fields.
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

	/**
	 * System information
	 */
	private void initPanel_SystemInfo(JPanel panel, final JSONObject jsonObj) {
		//输入框验证
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
		
		
		// The checkArray from setCheck collects every input validated on this tab through
		// PanelUtil.checkInput. The left column has eleven read-only fields, one per entry: the
		// entry name becomes the pane key and its text becomes the label.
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
		
		// Rows keep their list index even when an entry is hidden, so hiding one leaves a gap
		// rather than moving later rows up. The last entry, i = 10, sits at y = 12 + 470 = 482.
		for (int i = 0; i < information_left.size(); i++) {
			if(information_left.get(i).getIsShow()) {
				JLabel lab = PanelUtil.createLabel(information_left.get(i).getText(), spa, spa + row_h * i, lab_w, height);
				panel.add(lab);
				JTextField input = new JTextField();
				input.setBounds(new Rectangle(spa + lab_w, spa + row_h * i, input_w, height));
				input.setEditable(false);
				panel.add(input);
				jsonObj.put(information_left.get(i).getName(), input);
			}
			
		}

		// Right column. The branch taken below depends only on each entry's index, so reordering
		// this list changes which kind of control a row receives.
		List<DocumentObject> information_right = new ArrayList<>(5);
		information_right.add(new DocumentObject("firmware_firmwareSize", "Firmware Size", true));
		information_right.add(new DocumentObject("firmware_hardwareVersion", "Hardware Version", true));
		information_right.add(new DocumentObject("password", 
				"<html><body><p align=\"left\">Password<br/>(For SMS Command)</p></body></html>", true));
		information_right.add(new DocumentObject("timeZone", "Time Zone", true));
		information_right.add(new DocumentObject("noDisturb", "No Disturb Time", true));
		
		for (int i = 0; i < information_right.size(); i++) {
			DocumentObject document = information_right.get(i);
			if(document.getIsShow()) {
				JLabel lab = PanelUtil.createLabel(document.getText(), lab_input_w, spa + row_h * i, lab_w2, height);
				panel.add(lab);
				
				// Indices 0 and 1 are read-only text fields. Index 2 is a toggle plus a password
				// field, 3 a time zone combo, and 4 a toggle with from and to times. Derived keys
				// add suffixes, for example password_status and password_password.
				if(i<2) {
					JTextField input = new JTextField();
					input.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * i, input_w, height));
					input.setEditable(false);
					panel.add(input);
					jsonObj.put(document.getName(), input);
				}else if(i==2) {
					JToggleButton toggleBtn = PanelUtil.createToggleButton(lab_input_w + lab_w2, spa + row_h * i, toggleBtn_w, height);;
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
					panel.add(toggleBtn);
					jsonObj.put(document.getName()+"_status", toggleBtn);
					
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("0~999999");
					input.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 8, spa + row_h * i, input_w-toggleBtn_w-8, height));
					// The pattern accepts the empty string and up to six digits, leading zeros
					// included, so both "" and "000123" pass.
					PanelUtil.checkInput(input, "^\\d{0,6}$", checkArray);
					panel.add(input);
					jsonObj.put(document.getName()+"_password", input);
				}else if(i==3) {
					JComboBox<String> cbt_timeZone = new JComboBox<>(Constants.timeZoneArr);
					cbt_timeZone.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * i, input_w, height));
					panel.add(cbt_timeZone);
					jsonObj.put(document.getName(), cbt_timeZone);
				}else if(i==4) {
					JToggleButton toggleBtn = PanelUtil.createToggleButton(lab_input_w + lab_w2, spa + row_h * i, toggleBtn_w, height);
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
					panel.add(toggleBtn);
					jsonObj.put(document.getName()+"_status", toggleBtn);
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("from");
					// From and to fields are each 60 pixels wide with a 6 pixel gap. The from
					// field starts at x = 530 + 82 + 10 = 622 and the to field at 622 + 66 = 688.
					input.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa + row_h * i, 60, height));
					PanelUtil.checkInput(input, CheckDocument.regex_time_hm, checkArray);
					panel.add(input);
					jsonObj.put(document.getName()+"_from", input);
					
					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("to");
					input2.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10 + 60 + 6, spa + row_h * i, 60, height));
					PanelUtil.checkInput(input2, CheckDocument.regex_time_hm, checkArray);
					panel.add(input2);
					jsonObj.put(document.getName()+"_to", input2);
				}
			}
		}

		
		// SMS Prefix uses row 6 of the right column (y = 12 + 282 = 294), leaving row 5 empty
		// below No Disturb Time. Its keys smsOption_status and smsOption_prefix are fixed strings,
		// not taken from a DocumentObject.
		JLabel lab_smsPrefix = PanelUtil.createLabel("SMS Prefix", lab_input_w, spa + row_h * 6, lab_w2, height);
		panel.add(lab_smsPrefix);
		JToggleButton tButtonStatus = PanelUtil.createToggleButton(lab_input_w + lab_w2, spa + row_h * 6, toggleBtn_w, height);
		tButtonStatus.setIcon(MainPane.toggle_off);
		tButtonStatus.setSelectedIcon(MainPane.toggle_on);
		panel.add(tButtonStatus);
		jsonObj.put("smsOption_status", tButtonStatus);
		PlaceholderTextField input_smsPrefix = new PlaceholderTextField();
		input_smsPrefix.setPlaceholder("0~20 bytes");
		input_smsPrefix.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa + row_h * 6, input_w-toggleBtn_w-8, height));
		// [\\w\\W] matches any character, line breaks included, so the pattern only limits length
		// to at most 20 characters.
		PanelUtil.checkInput(input_smsPrefix, "^[\\w\\W]{0,20}$", checkArray);
		panel.add(input_smsPrefix);
		jsonObj.put("smsOption_prefix", input_smsPrefix);
		
		
		// Save sits at y = 525 on most tabs. Storing it in paneObjectAll under save_system_info is
		// what links it to paneInformation through panels.
		JButton save_information = PanelUtil.createButton("Save", spa, 525, button_w, height);
		panel.add(save_information);
		
		save_information.addActionListener(this);
		paneObjectAll.put("save_system_info", save_information);
	}
	
	/**
	 * Contact Setting
	 */
	private void initPanel_ContactSetting(JPanel panel, final JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
		// The header label and separator sit above the checkbox columns at y = 7 and 40, so
		// contact rows start one row down.
		JLabel lab_number = PanelUtil.createLabel("When there is an alarm",  325, 7, 180, height);
		panel.add(lab_number);
		
		JSeparator sep = new JSeparator(SwingConstants.HORIZONTAL);
		sep.setBounds(new Rectangle(325, 40, 360, height));
		panel.add(sep);
			
		
		// Ten contact rows, A1 to A10. Each row has a number field, SMS and Call checkboxes and an
		// enable toggle, keyed number$i_number, number$i_sms, number$i_call and number$i_enable.
		for (int i = 0; i < 10; i++) {
			// Rows use row_h * (1 + i) without the spa margin, so A1 is at y = 47 and A10 (i = 9)
			// at y = 470.
			JLabel lab = PanelUtil.createLabel("A" + (i + 1), spa, row_h * (1 + i), 60, height);
			panel.add(lab);
			
			String numberKey = "number$" + i;
			PlaceholderTextField input = new PlaceholderTextField();
			input.setPlaceholder("Phone number");
			input.setBounds(new Rectangle(spa + 60, row_h * (1 + i), input_w, height));
			panel.add(input);
			jsonObj.put(numberKey+"_number", input);
			
			JCheckBox cbox_SMS = new JCheckBox("Receive SMS");
			cbox_SMS.setBounds(new Rectangle(320, row_h * (1 + i), 120, height));
			panel.add(cbox_SMS);
			jsonObj.put(numberKey+"_sms", cbox_SMS);
			// The phone-number check is registered together with the row's SMS checkbox, after
			// that checkbox has been created just above.
			PanelUtil.checkInput(input, CheckDocument.regex_phone, cbox_SMS, checkArray);
			
			JCheckBox cbox_Call = new JCheckBox("Receive Call");
			cbox_Call.setBounds(new Rectangle(462, row_h * (1 + i), 120, height));
			panel.add(cbox_Call);
			jsonObj.put(numberKey+"_call", cbox_Call);
			
			JToggleButton toggleBtn = PanelUtil.createToggleButton(602, row_h * (1+i), 82, 35);
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			panel.add(toggleBtn);
			jsonObj.put(numberKey+"_enable", toggleBtn);
		}
		
		JButton save_phone = PanelUtil.createButton("Save", spa, 525, button_w, height);
		panel.add(save_phone);
		
		save_phone.addActionListener(this);
		paneObjectAll.put("save_contactList", save_phone);
	}

	/**
	 * Tracking Settings
	 */
	private void initPanel_TrackingSettings(JPanel panel, final JSONObject jsonObj) {
		// This tab holds its own JTabbedPane with General and APN New. Each sub-tab has a separate
		// pane object, check array and Save button.
		JTabbedPane tab_systems = new JTabbedPane();
		// Explicit bounds are required because the host tab panel has a null layout; 765 by 570
		// fills the tab.
		tab_systems.setBounds(new Rectangle(0, 0, 765, 570));
		tab_systems.setUI(new TabbedPaneUI(120, height));

		JPanel panel_general = new JPanel();
		panel_general.setLayout(null);
		tab_systems.add("General", panel_general);

		JPanel panel_apnNew = new JPanel();
		panel_apnNew.setLayout(null);
		tab_systems.add("APN New", panel_apnNew);


		tab_systems.setBackground(Constants.background);
		tab_systems.setTabPlacement(SwingConstants.TOP);
		panel.add(tab_systems);

		// General fills paneSystems (saved by save_tracking) and APN New fills paneApnList (saved
		// by save_apnList), so the two sub-tabs save independently.
		initPanel_general(panel_general, paneSystems);
		
		initPanel_apnNew(panel_apnNew, paneApnList);
	}
	
	/**
	 * Tracking Settings-General
	 */
	private void initPanel_general(JPanel panel, final JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
		
		// Two label columns: i = 0 is the left column at x = 12 and i = 1 the right at x = 392.
		// The empty strings in rows 1 to 4 of the left column leave those rows free for the info
		// box.
		String[][] lab_systems = { { "Working Mode", "", "", "", "", "Heart-beat interval" },
				{ "APN", "APN User Name", "APN Password", "Server Type", "Server IP", "Server Port" } };
		for (int i = 0; i < lab_systems.length; i++) {
			for (int j = 0; j < lab_systems[i].length; j++) {
				JLabel lab = PanelUtil.createLabel(lab_systems[i][j], spa + lab_input_w * i, spa + row_h * j, 140, height);
				panel.add(lab);
			}
		}
		// Field-name grid aligned with the label grid. The index pair (i, j) selects the control
		// type below, so both arrays must keep the same shape.
		String[][] input_systems = { { "workMode", "", "", "", "", "timeInterval" },
				{ "apn", "apnUserName", "apnPassword", "sever", "sever_ip", "sever_port" } };
		for (int i = 0; i < input_systems.length; i++) {
			for (int j = 0; j < input_systems[i].length; j++) {
				// Cell (0,0) holds the work mode combo and three interval fields that start
				// hidden. The combo's events reach PanelUtil.changeWorkMode through
				// actionPerformed.
				if(i==0&&j==0) {
					JComboBox<String> workMode = new JComboBox<>(new String[]{"MODE 1", "MODE 2", "MODE 3", "MODE 4", "MODE 5", "MODE 6"});
					workMode.setBounds(new Rectangle(spa + lab_w, spa, 100, height));
					panel.add(workMode);
					jsonObj.put(input_systems[i][j]+"_mode", workMode);
					// A JComboBox fires action events both when the user picks an item and when
					// its selection is set from code, so this listener runs in both cases.
					workMode.addActionListener(this);
					
					// workMode_time and timeInterval_upload share the same rectangle at x = 12 +
					// 110 + 105 = 227. timeInterval_uploadLazy sits at x = 292. All three start
					// hidden, and nothing in this method shows them.
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("S/M/H");
					input.setBounds(new Rectangle(spa + lab_w + 100+5, spa, 60, height));
					PanelUtil.checkInput(input, CheckDocument.regex_time5, checkArray);
					input.setVisible(false);
					panel.add(input);
					jsonObj.put(input_systems[i][j]+"_time", input);
					
					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("S/M/H");
					input2.setBounds(new Rectangle(spa + lab_w + 100+5, spa, 60, height));
					// Accepts 10 up to 999999999: [1-9]\\d covers 10 to 99 and [1-9]\\d{2,8}
					// covers 100 upward. "9" and "05" are rejected.
					PanelUtil.checkInput(input2, "^([1-9]\\d|[1-9]\\d{2,8})$", checkArray);
					input2.setVisible(false);
					panel.add(input2);
					jsonObj.put("timeInterval_upload", input2);
					
					PlaceholderTextField input3 = new PlaceholderTextField();
					input3.setPlaceholder("S/M/H");
					input3.setBounds(new Rectangle(spa + lab_w + 100+ 60 +5+5, spa, 60, height));
					// Accepts 300 and above: [3-9]\\d{2} covers 300 to 999 and [1-9]\\d{3,8}
					// covers 1000 to 999999999. "299" is rejected.
					PanelUtil.checkInput(input3, "^([3-9]\\d{2}|[1-9]\\d{3,8})$", checkArray);
					input3.setVisible(false);
					panel.add(input3);
					jsonObj.put("timeInterval_uploadLazy", input3);
					
					// The info box spans left rows 1 to 4. It starts at y = 59 with height 35 * 5
					// + 1 = 176, so it ends at 235, just above the heart-beat row at y = 247.
					JPanel timeIntervalPanel = PanelUtil.createPanel("", spa, spa + row_h * 1, 340, height * 5 + 1);
					panel.add(timeIntervalPanel);
					JLabel lab_info = PanelUtil.createLabel(Constants.info1, 5, 0, 340, height * 5 + 1);
					lab_info.setForeground(Color.GRAY);
					JScrollPane infoScroll = PanelUtil.createScrollPanel(lab_info, 0, 0, 340, height * 5 + 1);
					timeIntervalPanel.add(infoScroll);
					// The label is kept in paneObjectAll, which actionPerformed passes to
					// changeWorkMode together with the five info texts.
					paneObjectAll.put("lab_infoTimeInterval", lab_info);
				}else if(i==0&&(j==1||j==2||j==3||j==4)) {
					// 这几行只有说明区域，没有输入控件
				}else if(i==0&&j==5){
					// Heart-beat row j = 5: a toggle at x = 152 keyed
					// timeInterval_heartBeatStatus, then a field at x = 152 + 82 + 10 = 244 keyed
					// timeInterval_heartBeat.
					JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 140, spa + row_h * j, toggleBtn_w, height);;
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
					panel.add(toggleBtn);
					jsonObj.put(input_systems[i][j]+"_heartBeatStatus", toggleBtn);
					
					PlaceholderTextField input_heartBeat = new PlaceholderTextField();
					input_heartBeat.setPlaceholder("Unit: S/M/H");
					input_heartBeat.setBounds(new Rectangle(spa + 140 + toggleBtn_w + 10, spa + row_h * j, lab_w, height));
					PanelUtil.checkInput(input_heartBeat, CheckDocument.regex_time4, checkArray);
					panel.add(input_heartBeat);
					jsonObj.put(input_systems[i][j]+"_heartBeat", input_heartBeat);
					
				}else if(i==1&&j==3) {
					// Server Type cell (1,3): toggle sever_status at x = 12 + 140 + 380 = 532 and
					// the TCP/UDP combo sever_type at 532 + 92 = 624.
					JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 140 + lab_input_w * i, spa + row_h * j, toggleBtn_w, height);;
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
					panel.add(toggleBtn);
					jsonObj.put(input_systems[i][j]+"_status", toggleBtn);
					
					JComboBox<String> severType = new JComboBox<>(new String[]{"TCP", "UDP"});
					severType.setBounds(new Rectangle(spa + 140 + lab_input_w * i + toggleBtn_w + 10, spa + row_h * j, 125, height));
					panel.add(severType);
					jsonObj.put(input_systems[i][j]+"_type", severType);
					
				}else {
					// The remaining cells get plain text fields keyed by the grid name. The chain
					// below sets a placeholder and pattern only for the listed cells, so a new
					// cell added to the arrays would get a field with no check.
					PlaceholderTextField input = new PlaceholderTextField();
					if(i==1&&j==0) {
						input.setPlaceholder("0~32 bytes");
						PanelUtil.checkInput(input, "^[\\w\\W]{0,32}$", checkArray);
					}else if(i==1&&j==1) {
						input.setPlaceholder("0~16 bytes");
						PanelUtil.checkInput(input, "^[\\w\\W]{0,16}$", checkArray);
					}else if(i==1&&j==2) {
						input.setPlaceholder("0~16 bytes");
						PanelUtil.checkInput(input, "^[\\w\\W]{0,16}$", checkArray);
					}else if(i==1&&j==4) {
						input.setPlaceholder("0~50 bytes");
						PanelUtil.checkInput(input, "^[\\w\\W]{0,50}$", checkArray);
					}else if(i==1&&j==5) {
						input.setPlaceholder("0~65535");
						PanelUtil.checkInput(input, CheckDocument.regex_int, checkArray);
					}
					// Right-column fields start at x = 532. For example, sever_port at (1,5) lands
					// at y = 12 + 235 = 247.
					input.setBounds(new Rectangle(spa + 140 + lab_input_w * i, spa + row_h * j, input_w, height));
					panel.add(input);
					jsonObj.put(input_systems[i][j], input);
				}
			}
		}
		// The lower area holds four titled boxes in two columns (x = 12 and x = 392) and two rows
		// (y = 294 and y = 412). Children use coordinates relative to their box.
		JPanel continuLocatePanel = PanelUtil.createPanel("Continuous locate", spa, 294, 345, 118);
		JLabel lab_time = PanelUtil.createLabel("Time interval", spa, 24, 150, height);
		continuLocatePanel.add(lab_time);
		PlaceholderTextField input_time = new PlaceholderTextField();
		input_time.setPlaceholder("Unit: S/M/H");
		input_time.setBounds(new Rectangle(162, 24, 160, height));
		continuLocatePanel.add(input_time);
		// Accepts 10 to 600: two digits starting 1 to 9, three digits 100 to 599, or exactly 600.
		// "5" and "601" fail.
		PanelUtil.checkInput(input_time, "^([1-9][0-9]|[1-5][0-9][0-9]|600)$", checkArray);
		jsonObj.put("continueLocate_interval", input_time);
		
		JLabel lab_last = PanelUtil.createLabel("Duration time", spa, 71, 150, height);
		continuLocatePanel.add(lab_last);
		PlaceholderTextField input_last = new PlaceholderTextField();
		input_last.setPlaceholder("Unit: S/M/H");
		input_last.setBounds(new Rectangle(162, 71, 160, height));
		PanelUtil.checkInput(input_last, CheckDocument.regex_time, checkArray);
		continuLocatePanel.add(input_last);
		jsonObj.put("continueLocate_time", input_last);
		
		panel.add(continuLocatePanel);
		
		JPanel agpsLocPanel = PanelUtil.createPanel("AGPS Loc", spa, 412, 345, 71);
		JCheckBox cbox_agps = new JCheckBox("GPS Update");
		cbox_agps.setBounds(new Rectangle(spa, 24, 110, 35));
		agpsLocPanel.add(cbox_agps);
		// The GPS Update checkbox and the latitude and longitude fields go into paneSystems as
		// agpsLoc_status, agpsLoc_lat and agpsLoc_lng.
		jsonObj.put("agpsLoc_status", cbox_agps);
		PlaceholderTextField input_agpsLat = new PlaceholderTextField();
		input_agpsLat.setPlaceholder("Latitude");
		input_agpsLat.setBounds(new Rectangle(spa + 115, 24, 100, height));
		PanelUtil.checkInput(input_agpsLat, CheckDocument.regex_lat, checkArray);
		agpsLocPanel.add(input_agpsLat);
		jsonObj.put("agpsLoc_lat", input_agpsLat);
		PlaceholderTextField input_agpsLng = new PlaceholderTextField();
		input_agpsLng.setPlaceholder("Longitude");
		input_agpsLng.setBounds(new Rectangle(spa + 115 + 105, 24, 100, height));
		PanelUtil.checkInput(input_agpsLng, CheckDocument.regex_lng, checkArray);
		agpsLocPanel.add(input_agpsLng);
		jsonObj.put("agpsLoc_lng", input_agpsLng);
		panel.add(agpsLocPanel);
		
		JPanel urlPanel = PanelUtil.createPanel("SMS URL", spa + 380, 294, 360, 118);
		JLabel lab_gpsurl = PanelUtil.createLabel("GPS URL", spa, 24, 100, height);
		urlPanel.add(lab_gpsurl);
		PlaceholderTextField input_gpsurl = new PlaceholderTextField();
		input_gpsurl.setPlaceholder("0~40 bytes");
		// Both URL fields start filled with defaults from Constants and show them until data is
		// loaded or the user edits them.
		input_gpsurl.setText(Constants.url_gps);
		input_gpsurl.setBounds(new Rectangle(spa + 75, 24, 260, height));
		PanelUtil.checkInput(input_gpsurl, "^[\\w\\W]{0,40}$", checkArray);
		urlPanel.add(input_gpsurl);
		jsonObj.put("smsgpsurl", input_gpsurl);
		
		JLabel lab_wifiurl = PanelUtil.createLabel("WIFI URL", spa, 24 + 47, 100, height);
		urlPanel.add(lab_wifiurl);
		PlaceholderTextField input_wifiurl = new PlaceholderTextField();
		input_wifiurl.setPlaceholder("0~40 bytes");
		input_wifiurl.setText(Constants.url_wifi);
		input_wifiurl.setBounds(new Rectangle(spa + 75, 24 + 47, 260, height));
		PanelUtil.checkInput(input_wifiurl, "^[\\w\\W]{0,40}$", checkArray);
		urlPanel.add(input_wifiurl);
		jsonObj.put("smswifiurl", input_wifiurl);
		panel.add(urlPanel);
		
		// APN Now fields are read-only here and in the APN New sub-tab. paneSystems and
		// paneApnList both register apnNow_apn, apnNow_username, apnNow_password and apnNow_plmn.
		JPanel apnNowPanel = PanelUtil.createPanel("APN Now", spa + 380, 412, 360, 118);
		PlaceholderTextField input_apn = new PlaceholderTextField();
		input_apn.setPlaceholder("0~32 bytes");
		input_apn.setBounds(new Rectangle(spa, 24, 160, height));
		PanelUtil.checkInput(input_apn, "^[\\w\\W]{0,32}$", checkArray);
		input_apn.setEditable(false);
		apnNowPanel.add(input_apn);
		jsonObj.put("apnNow_apn", input_apn);
		PlaceholderTextField input_username = new PlaceholderTextField();
		input_username.setPlaceholder("Username 0~16 bytes");
		input_username.setBounds(new Rectangle(spa + 165, 24, 170, height));
		PanelUtil.checkInput(input_username, "^[\\w\\W]{0,16}$", checkArray);
		input_username.setEditable(false);
		apnNowPanel.add(input_username);
		jsonObj.put("apnNow_username", input_username);
		PlaceholderTextField input_password = new PlaceholderTextField();
		input_password.setPlaceholder("Password 0~16 bytes");
		input_password.setBounds(new Rectangle(spa, 24 + 47, 160, height));
		PanelUtil.checkInput(input_password, "^[\\w\\W]{0,16}$", checkArray);
		input_password.setEditable(false);
		apnNowPanel.add(input_password);
		jsonObj.put("apnNow_password", input_password);
		PlaceholderTextField input_plmn = new PlaceholderTextField();
		input_plmn.setPlaceholder("PLMN");
		input_plmn.setBounds(new Rectangle(spa + 165, 24 + 47, 100, height));
		PanelUtil.checkInput(input_plmn, "^\\d{0,6}$", checkArray);
		input_plmn.setEditable(false);
		apnNowPanel.add(input_plmn);
		jsonObj.put("apnNow_plmn", input_plmn);
		panel.add(apnNowPanel);
		
		// This Save handles paneSystems only; the APN New sub-tab has its own button.
		JButton save_systems = PanelUtil.createButton("Save", spa, 490, button_w, height);
		panel.add(save_systems);
		
		save_systems.addActionListener(this);
		paneObjectAll.put("save_tracking", save_systems);
		
	}
	
	/**
	 * Tracking Settings-APN New
	 */
	private void initPanel_apnNew(JPanel panel, final JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
		
		// Row 0 is the current APN (label Now, read-only). Rows 1 to 5 map to apnList$0 to
		// apnList$4 under labels APN1 to APN5; for example, row 3 yields apnList$2_username.
		String[] input_apnNew = { "apnNow","apnList$0","apnList$1","apnList$2","apnList$3","apnList$4"};
		for (int i = 0; i < input_apnNew.length; i++) {
			String apnStr = "APN"+i;
			if(i==0) {
				apnStr = "Now";
			}
			JLabel lab = new JLabel(apnStr);
			lab.setBounds(new Rectangle(spa, spa+i*row_h, 60, height));
			panel.add(lab);
			
			PlaceholderTextField input_apn = new PlaceholderTextField();
			input_apn.setPlaceholder("0~32 bytes");
			input_apn.setBounds(new Rectangle(spa + 60, spa+i*row_h, 180, height));
			PanelUtil.checkInput(input_apn, "^[\\w\\W]{0,32}$", checkArray);
			// Only row 0 is locked. The four fields of every row sit at x = 72, 262, 432 and 602.
			if(i==0) {
				input_apn.setEditable(false);
			}
			panel.add(input_apn);
			jsonObj.put(input_apnNew[i]+"_apn", input_apn);
			
			PlaceholderTextField input_username = new PlaceholderTextField();
			input_username.setPlaceholder("Username 0~16 bytes");
			input_username.setBounds(new Rectangle(spa + 60 + 190, spa+i*row_h, 160, height));
			PanelUtil.checkInput(input_username, "^[\\w\\W]{0,16}$", checkArray);
			if(i==0) {
				input_username.setEditable(false);
			}
			panel.add(input_username);
			jsonObj.put(input_apnNew[i]+"_username", input_username);
			
			PlaceholderTextField input_password = new PlaceholderTextField();
			input_password.setPlaceholder("Password 0~16 bytes");
			input_password.setBounds(new Rectangle(spa + 60 + 190 + 170, spa+i*row_h, 160, height));
			PanelUtil.checkInput(input_password, "^[\\w\\W]{0,16}$", checkArray);
			if(i==0) {
				input_password.setEditable(false);
			}
			panel.add(input_password);
			jsonObj.put(input_apnNew[i]+"_password", input_password);
			
			PlaceholderTextField input_plmn = new PlaceholderTextField();
			input_plmn.setPlaceholder("PLMN");
			input_plmn.setBounds(new Rectangle(spa + 60 + 190 + 170 + 170, spa+i*row_h, 100, height));
			PanelUtil.checkInput(input_plmn, "^\\d{0,6}$", checkArray);
			if(i==0) {
				input_plmn.setEditable(false);
			}
			panel.add(input_plmn);
			jsonObj.put(input_apnNew[i]+"_plmn", input_plmn);
		}
		
		JButton save_apnNew = new JButton("Save");
		save_apnNew.setBounds(new Rectangle(spa, 480, 85, height));
		panel.add(save_apnNew);
		
		save_apnNew.addActionListener(this);
		// The key save_apnList links this button to paneApnList through panels.
		paneObjectAll.put("save_apnList", save_apnNew);
	}

	/**
	 * Buttons Settings
	 */
	private void initPanel_ButtonsSettings(JPanel panel, final JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
		
		// The Buttons box has one row per entry, SOS and CALL 1. Each row has an enable toggle,
		// trigger mode, feedback, press time and call task, keyed with the entry name plus
		// _status, _mode, _feedBack, _time and _task.
		JPanel buttonsPanel = PanelUtil.createPanel("Buttons", spa, 0, 740, 118);
		panel.add(buttonsPanel);
		
		List<DocumentObject> buttons = new ArrayList<>(2);
		buttons.add(new DocumentObject("sosButton", "SOS", true));
		buttons.add(new DocumentObject("call1Button", "CALL 1", true));
		
		for (int i = 0; i < buttons.size(); i++) {
			if(buttons.get(i).getIsShow()) {
				JLabel lab = PanelUtil.createLabel(buttons.get(i).getText(), spa, 24 + row_h * i, 60, height);
				buttonsPanel.add(lab);
				
				JToggleButton toggleBtn = PanelUtil.createToggleButton(78, 24 + row_h * i, toggleBtn_w, height);
				toggleBtn.setIcon(MainPane.toggle_off);
				toggleBtn.setSelectedIcon(MainPane.toggle_on);
				buttonsPanel.add(toggleBtn);
				jsonObj.put(buttons.get(i).getName()+"_status", toggleBtn);
				
				JComboBox<String> button_mode = new JComboBox<>(new String[]{"Long Press", "Double Click"});
				button_mode.setBounds(new Rectangle(78 + toggleBtn_w + 10, 24 + row_h * i, 125, height));
				buttonsPanel.add(button_mode);
				jsonObj.put(buttons.get(i).getName()+"_mode", button_mode);
				
				JComboBox<String> button_feedBack = new JComboBox<>(new String[]{"No feedback", "vibration"});
				button_feedBack.setSelectedIndex(0);
				button_feedBack.setBounds(new Rectangle(78 + toggleBtn_w + 10 + 125 + 10, 24 + row_h * i, 150, height));
				buttonsPanel.add(button_feedBack);
				jsonObj.put(buttons.get(i).getName()+"_feedBack", button_feedBack);
				
				PlaceholderTextField button_time = new PlaceholderTextField();
				button_time.setPlaceholder("Press Unit: 0.1s");
				button_time.setBounds(new Rectangle(78 + toggleBtn_w + 10 + 125 + 10 + 150 + 10, 24 + row_h * i, 115, height));
				// Press time is in 0.1 s units and must be 10 to 100, i.e. 1.0 s to 10.0 s. "5"
				// and "101" fail.
				PanelUtil.checkInput(button_time, "^([1-9][0-9]|100)$", checkArray);
				buttonsPanel.add(button_time);
				jsonObj.put(buttons.get(i).getName()+"_time", button_time);
				
				JComboBox<String> button_task = new JComboBox<>(new String[]{"Call who?", "Auth 1", "Auth 2", "Auth 3", "Auth 4",
						"Auth 5", "Auth 6", "Auth 7", "Auth 8", "Auth 9", "Auth 10", "Auth 11", "Auth 12", "Auth 13", "Auth 14", "SOS standard"});
				// Defaults to the last item, SOS standard, which is index 15 of 16. The other
				// items are Call who? and Auth 1 to Auth 14.
				button_task.setSelectedIndex(button_task.getItemCount()-1);
				button_task.setBounds(new Rectangle(590, 24 + row_h * i, 132, height));
				buttonsPanel.add(button_task);
				jsonObj.put(buttons.get(i).getName()+"_task", button_task);
			}
		}
		
		
		// The After press SOS box starts at y = 118, where the Buttons box (0 to 118) ends. Its
		// children sit at y = 24, 71 and 118 inside it.
		JPanel sosPanel = PanelUtil.createPanel("After press SOS", spa, spa + 106, 380, 165);
		panel.add(sosPanel);
		JLabel lab_ringsTime = PanelUtil.createLabel("Ring time", spa, 24, 146, height);
		sosPanel.add(lab_ringsTime);
		PlaceholderTextField input_ringsTime = new PlaceholderTextField();
		input_ringsTime.setPlaceholder("1~60s Unit: S/M/H");
		input_ringsTime.setBounds(new Rectangle(100+spa, 24, 160, height));
		PanelUtil.checkInput(input_ringsTime, "^([0-9]|[1-5][0-9]|60)$", checkArray);
		sosPanel.add(input_ringsTime);
		jsonObj.put("sosOption_ringsTime", input_ringsTime);
		
		JLabel lab_holdTime = PanelUtil.createLabel("Talking time", spa, 71, 146, height);
		sosPanel.add(lab_holdTime);
		PlaceholderTextField input_holdTime = new PlaceholderTextField();
		input_holdTime.setPlaceholder("0~65535s Unit: S/M/H");
		input_holdTime.setBounds(new Rectangle(100+spa, 71, 160, height));
		PanelUtil.checkInput(input_holdTime, CheckDocument.regex_int, checkArray);
		sosPanel.add(input_holdTime);
		jsonObj.put("sosOption_holdTime", input_holdTime);
		
		JLabel lab_loops = PanelUtil.createLabel("Call loops", spa, 118, 146, height);
		sosPanel.add(lab_loops);
		PlaceholderTextField input_loops = new PlaceholderTextField();
		input_loops.setPlaceholder("0~10, 0 means infinite");
		input_loops.setBounds(new Rectangle(100+spa, 118, 160, height));
		// Accepts 0 to 10 only; "11" and "010" fail because 10 is the only two-digit form.
		PanelUtil.checkInput(input_loops, "^([0-9]|10)$", checkArray);
		sosPanel.add(input_loops);
		jsonObj.put("sosOption_loops", input_loops);
		
		// The Volume Option box spans y = 283 to 495 with four rows 47 pixels apart. Three volumes
		// take 0 to 100, and the microphone takes 0 to 15.
		JPanel volumePanel = PanelUtil.createPanel("Volume Option", spa, 283, 380, 212);
		panel.add(volumePanel);
		JLabel lab_ringToneVolume = PanelUtil.createLabel("Ring volume when receive a call", spa, 24, 250, height);
		volumePanel.add(lab_ringToneVolume);
		PlaceholderTextField input_ringToneVolume = new PlaceholderTextField();
		input_ringToneVolume.setPlaceholder("0~100");
		input_ringToneVolume.setBounds(new Rectangle(250+spa, 24, 100, height));
		// Accepts 0 to 100 without leading zeros: one digit, 10 to 99, or 100. "05" and "101"
		// fail.
		PanelUtil.checkInput(input_ringToneVolume, "^([0-9]|[1-9][0-9]|100)$", checkArray);
		volumePanel.add(input_ringToneVolume);
		jsonObj.put("ringToneVolume", input_ringToneVolume);
		
		JLabel lab_speakerVolume = PanelUtil.createLabel("Speaker volume during talking", spa, 71, 250, height);
		volumePanel.add(lab_speakerVolume);
		PlaceholderTextField input_speakerVolume = new PlaceholderTextField();
		input_speakerVolume.setPlaceholder("0~100");
		input_speakerVolume.setBounds(new Rectangle(250+spa, 71, 100, height));
		PanelUtil.checkInput(input_speakerVolume, "^([0-9]|[1-9][0-9]|100)$", checkArray);
		volumePanel.add(input_speakerVolume);
		jsonObj.put("speakerVolume", input_speakerVolume);
		
		JLabel lab_micVolume = PanelUtil.createLabel("Microphone volume during talking", spa, 118, 250, height);
		volumePanel.add(lab_micVolume);
		PlaceholderTextField input_micVolume = new PlaceholderTextField();
		input_micVolume.setPlaceholder("0~15");
		input_micVolume.setBounds(new Rectangle(250+spa, 118, 100, height));
		// Accepts a single digit or 10 to 15; "16" fails.
		PanelUtil.checkInput(input_micVolume, "^([0-9]|1[0-5])$", checkArray);
		volumePanel.add(input_micVolume);
		jsonObj.put("micVolume", input_micVolume);
		
		JLabel lab_promptVolume = PanelUtil.createLabel("Voice prompt Volume", spa, 165, 250, height);
		volumePanel.add(lab_promptVolume);
		PlaceholderTextField input_promptVolume = new PlaceholderTextField();
		input_promptVolume.setPlaceholder("0~100");
		input_promptVolume.setBounds(new Rectangle(250+spa, 165, 100, height));
		PanelUtil.checkInput(input_promptVolume, "^([0-9]|[1-9][0-9]|100)$", checkArray);
		volumePanel.add(input_promptVolume);
		jsonObj.put("promptVolume", input_promptVolume);
		
		JButton save_buttons = PanelUtil.createButton("Save", spa, 525, button_w, height);
		panel.add(save_buttons);
		
		save_buttons.addActionListener(this);
		paneObjectAll.put("save_buttons", save_buttons);
	}

	/**
	 * Function Settings
	 */
	private void initPanel_FunctionSettings(JPanel panel) {
		
		// The content panel is 700 wide and scrolls inside a 760 by 510 viewport. Its preferred
		// height is reset further down from the toggle count.
		JPanel functionPanel = PanelUtil.createPanel(740-40, 600);
		JScrollPane functionScrollPanel = PanelUtil.createScrollPanel(functionPanel, 5, 5, 740+20, 525-15);
		panel.add(functionScrollPanel);

		// The left column holds four Phone Option boxes at y = 0, 118, 236 and 354. Each is a
		// two-radio ButtonGroup stored in paneFunction as phoneOption_s1, s2, s3 and s5.
		JPanel phonePanel = PanelUtil.createPanel("Phone Option", spa, 0, 330, 118);
		functionPanel.add(phonePanel);

		JRadioButton radio_s1_1 = new JRadioButton("Auto answer call after ring");
		// Each radio carries a name ending in _1 or _0. The group, not the radio, is what
		// paneFunction stores under phoneOption_s1.
		radio_s1_1.setName("s1_1");
		radio_s1_1.setBounds(new Rectangle(spa, 24, 220, height));
		phonePanel.add(radio_s1_1);

		JRadioButton radio_s1_0 = new JRadioButton("Answer call by pressing any button");
		radio_s1_0.setName("s1_0");
		radio_s1_0.setBounds(new Rectangle(spa, 71, 280, height));
		phonePanel.add(radio_s1_0);

		ButtonGroup bg_1 = new ButtonGroup();
		bg_1.add(radio_s1_1);
		bg_1.add(radio_s1_0);

		paneFunction.put("phoneOption_s1", bg_1);
		

		// The ring count field sits right of the first radio at x = 252. It has no pattern check,
		// since no check array exists on this tab.
		PlaceholderTextField input_rings = new PlaceholderTextField();
		input_rings.setPlaceholder("0~10");
		input_rings.setBounds(new Rectangle(240+spa, 24, 50, height));
		phonePanel.add(input_rings);
		paneFunction.put("phoneOption_rings", input_rings);

		JPanel phonePanel2 = PanelUtil.createPanel("Phone Option", spa, spa + 106, 330, 118);
		functionPanel.add(phonePanel2);

		JRadioButton radio_s2_1 = new JRadioButton("Only authorized number to call in");
		radio_s2_1.setName("s2_1");
		radio_s2_1.setBounds(new Rectangle(spa, 24, 280, height));
		phonePanel2.add(radio_s2_1);

		JRadioButton radio_s2_0 = new JRadioButton("Allow all numbers to call in");
		radio_s2_0.setName("s2_0");
		radio_s2_0.setBounds(new Rectangle(spa, 71, 280, height));
		phonePanel2.add(radio_s2_0);

		ButtonGroup bg_2 = new ButtonGroup();
		bg_2.add(radio_s2_1);
		bg_2.add(radio_s2_0);

		paneFunction.put("phoneOption_s2", bg_2);

		JPanel phonePanel3 = PanelUtil.createPanel("Phone Option", spa, 118 * 2, 330, 118);
		functionPanel.add(phonePanel3);

		JRadioButton radio_s3_1 = new JRadioButton("Hang up call by pressing SOS button");
		radio_s3_1.setName("s3_1");
		radio_s3_1.setBounds(new Rectangle(spa, 24, 280, height));
		phonePanel3.add(radio_s3_1);

		JRadioButton radio_s3_0 = new JRadioButton("Do not allow to hang up call manually");
		radio_s3_0.setName("s3_0");
		radio_s3_0.setBounds(new Rectangle(spa, 71, 280, height));
		phonePanel3.add(radio_s3_0);

		ButtonGroup bg_3 = new ButtonGroup();
		bg_3.add(radio_s3_1);
		bg_3.add(radio_s3_0);

		paneFunction.put("phoneOption_s3", bg_3);

		JPanel phonePanel5 = PanelUtil.createPanel("Phone Option", spa, 118 * 3, 330, 118);
		functionPanel.add(phonePanel5);

		JRadioButton radio_s5_1 = new JRadioButton("Receive SMS from preset numbers");
		radio_s5_1.setName("s5_1");
		radio_s5_1.setBounds(new Rectangle(spa, 24, 280, height));
		phonePanel5.add(radio_s5_1);

		JRadioButton radio_s5_0 = new JRadioButton("Receive SMS from all numbers");
		radio_s5_0.setName("s5_0");
		radio_s5_0.setBounds(new Rectangle(spa, 71, 280, height));
		phonePanel5.add(radio_s5_0);

		ButtonGroup bg_5 = new ButtonGroup();
		bg_5.add(radio_s5_1);
		bg_5.add(radio_s5_0);

		paneFunction.put("phoneOption_s5", bg_5);


		// The right column has 25 toggles. Index position matters because the icon set switches at
		// index 9 below. phoneOption_s4 and s6 are toggles here, while s1 to s5 above are radio
		// groups.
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
		enableControl.add(new DocumentObject("enableControl_bleLongConnect", "Bluetooth always connect to charging base", true));
		enableControl.add(new DocumentObject("enableControl_tcpFast", "TCP Fast (Customization only)", true));
		enableControl.add(new DocumentObject("extraControl_bit13", "SMS Fast (Customization only)", true));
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
		// LT1 is built only when LT1_isShow is true. When hidden, its row stays empty and no
		// phoneOption_s6 key is registered.
		enableControl.add(new DocumentObject("phoneOption_s6", "LT1", LT1_isShow));
		
		// Height = 25 * 47 + 10 = 1185. Hidden rows are counted too, so the scroll range does not
		// change when LT1 is hidden.
		functionPanel.setPreferredSize(new Dimension(740-40, enableControl.size()*row_h+10));
		
		for(int i=0;i<enableControl.size();i++) {
			if(enableControl.get(i).getIsShow()){
				JLabel lab = PanelUtil.createLabel(enableControl.get(i).getText(), 330 + 40, spa + row_h * i, 330, height);
				functionPanel.add(lab);
				JToggleButton toggleBtn = PanelUtil.createToggleButton(660, spa + row_h * i, toggleBtn_w, height);
				
				// Entries 0 to 8 (LED through Speaker during CALL1) use on/off icons. From index 9
				// (Bluetooth always connect) onward, they use yes/no icons.
				if(i>8){
					toggleBtn.setIcon(MainPane.toggle_no);
					toggleBtn.setSelectedIcon(MainPane.toggle_yes);
				}else {
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
				}
				
				functionPanel.add(toggleBtn);
				paneFunction.put(enableControl.get(i).getName(), toggleBtn);
			}
		}
		
		// Both toggles must exist here because listeners are attached to them directly; their
		// entries are created with isShow true. actionPerformed then keeps the two mutually
		// exclusive.
		JToggleButton tcpFast = paneFunction.getObject("enableControl_tcpFast", JToggleButton.class);
		JToggleButton smsFast = paneFunction.getObject("extraControl_bit13", JToggleButton.class);
		tcpFast.addActionListener(this);
		smsFast.addActionListener(this);
		
		// An invisible text field is added to the panel and registered in paneFunction as
		// enableControl_flagValue. Nothing in this class reads or writes it directly.
		JTextField flagValue = new JTextField();
		flagValue.setVisible(false);
		functionPanel.add(flagValue);
		
		paneFunction.put("enableControl_flagValue", flagValue);

		// Save goes on the outer tab, not the scrolling content, so it stays in place while the
		// toggles scroll.
		JButton save_function = PanelUtil.createButton("Save", spa, 525, button_w, height);
		panel.add(save_function);

		save_function.addActionListener(this);
		paneObjectAll.put("save_function", save_function);
	}

	/**
	 * Alert Settings
	 */
	private void initPanel_AlertSettings(JPanel panel, final JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
		
		// The scrolling content is 700 by 660 inside a 760 by 505 viewport. 660 leaves room for
		// the twelve rows, the extra low power voice row and Alert Level ending at 623 + 35 = 658.
		JPanel alertPanel = PanelUtil.createPanel(740-40, 660);
		JScrollPane alertScrollPanel = PanelUtil.createScrollPanel(alertPanel, 5, 5, 740+20, 520-15);
		panel.add(alertScrollPanel);
		
		// Row index selects the controls below: 0 to 3 are geofences, and 4 to 11 are over speed,
		// tilt, motion, no motion, fall down, welfare, dog barking and low power.
		List<DocumentObject> document_alert = new ArrayList<>(12);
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
		document_alert.add(new DocumentObject("dogBarking", "Dog Barking", true));
		document_alert.add(new DocumentObject("powerLowAlert", "Low Power Alert", true));
		
		for (int i = 0; i < document_alert.size(); i++) {
			if(document_alert.get(i).getIsShow()) {
				JLabel lab = PanelUtil.createLabel(document_alert.get(i).getText(), spa, spa + row_h * i, 110, height);
				alertPanel.add(lab);
				JToggleButton toggleBtn = PanelUtil.createToggleButton(122, spa + row_h * i, 82, 35);
				toggleBtn.setIcon(MainPane.toggle_off);
				toggleBtn.setSelectedIcon(MainPane.toggle_on);
				alertPanel.add(toggleBtn);
				// Every alert row gets an enable toggle keyed with the name plus _status, for
				// example geoAlert$2_status or tiltAlert_status.
				jsonObj.put(document_alert.get(i).getName()+"_status", toggleBtn);
				
				// Geofence rows hold a direction combo, a disabled shape combo, a radius,
				// read-only coordinates and an edit button, all keyed on geoAlert$i.
				if(i<4) {
					//Geo 四个围栏
					JComboBox<String> geoDirection = new JComboBox<>(new String[]{"OUT", "IN"});
					geoDirection.setBounds(new Rectangle(122+82+10, spa + row_h * i, 75, height));
					alertPanel.add(geoDirection);
					jsonObj.put(document_alert.get(i).getName()+"_direction", geoDirection);
					
					JComboBox<String> geoType = new JComboBox<>(new String[]{"Circle", "Polygon"});
					// The shape combo is disabled for the user but keeps an action listener. A
					// JComboBox still fires action events when its selection is set from code, and
					// those lead actionPerformed to PublicUtil.changeGeoType for this fence.
					geoType.setEnabled(false);
					geoType.setBounds(new Rectangle(122+82+10+75+5, spa + row_h * i, 105, height));
					alertPanel.add(geoType);
					jsonObj.put(document_alert.get(i).getName()+"_type", geoType);
					geoType.addActionListener(this);
					
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Radius");
					input.setBounds(new Rectangle(122+82+10+75+5+105+5, spa + row_h * i, 75, height));
					PanelUtil.checkInput(input, CheckDocument.regex_int, checkArray);
					alertPanel.add(input);
					jsonObj.put(document_alert.get(i).getName()+"_radius", input);
					
					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("Latitude and Longitude");
					// The coordinates field is read-only. The edit button beside it sends
					// actionPerformed to PublicUtil.showGeoEditPage with this pane and the fence
					// index.
					input2.setEditable(false);
					input2.setBounds(new Rectangle(122+82+10+75+5+105+5+75+5, spa + row_h * i, 218, height));
					alertPanel.add(input2);
					jsonObj.put(document_alert.get(i).getName()+"_latlng", input2);
					
					// Icon-only 35 by 35 button at x = 709. It is registered as geoAlert$i_edit so
					// actionPerformed can tell which of the four fences was clicked.
					JButton buttonEdit = PanelUtil.createButton(null, 122+82+10+75+5+105+5+75+5+218+7, spa + row_h * i, height, height);
					buttonEdit.setIcon(MainPane.editIcon);
					buttonEdit.setPressedIcon(MainPane.editIcon);
					alertPanel.add(buttonEdit);
					buttonEdit.addActionListener(this);
					
					jsonObj.put(document_alert.get(i).getName()+"_edit", buttonEdit);
					
				}else if(i==4) {
					PlaceholderTextField input_speed = new PlaceholderTextField();
					input_speed.setPlaceholder("20~400 Unit: km/h");
					input_speed.setBounds(new Rectangle(122+82+10, spa + row_h * i, 140+38, height));
					// Accepts 20 to 400: 20 to 99, 100 to 399, or 400. "19" and "401" fail.
					PanelUtil.checkInput(input_speed, "^([2-9][0-9]|[1-3][0-9][0-9]|400)$", checkArray);
					alertPanel.add(input_speed);
					jsonObj.put(document_alert.get(i).getName()+"_speed", input_speed);
					
				}else if(i==5) {
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Angle: 30~90 degree");
					input.setBounds(new Rectangle(122+82+10, spa + row_h * i, 140+38, height));
					// Angle 30 to 90: [3-8][0-9] covers 30 to 89, and 90 is listed separately.
					PanelUtil.checkInput(input, "^([3-8][0-9]|90)$", checkArray);
					alertPanel.add(input);
					jsonObj.put(document_alert.get(i).getName()+"_angle", input);
					
					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("10~180s Unit: seconds");
					input2.setBounds(new Rectangle(122+82+10+140+38+10, spa + row_h * i, 178, height));
					// Seconds 10 to 180: 10 to 99, 100 to 179, or 180.
					PanelUtil.checkInput(input2, "^([1-9][0-9]|1[0-7][0-9]|180)$", checkArray);
					alertPanel.add(input2);
					jsonObj.put(document_alert.get(i).getName()+"_time", input2);
					
					JCheckBox cbox_dial = new JCheckBox("Dial");
					// The Dial checkbox sits at x = 214 + 178 + 10 + 178 + 10 = 590 after two
					// fields. Rows with one field put it at 402 instead.
					cbox_dial.setBounds(new Rectangle(122+82+10+178+10+178+10, spa+row_h*i, checkbox_w, height));
					alertPanel.add(cbox_dial);
					jsonObj.put(document_alert.get(i).getName()+"_dial", cbox_dial);
					
				}else if(i==6) {
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Static duration time");
					input.setBounds(new Rectangle(122+82+10, spa + row_h * i, 140+38, height));
					PanelUtil.checkInput(input, CheckDocument.regex_time3, checkArray);
					alertPanel.add(input);
					jsonObj.put(document_alert.get(i).getName()+"_staticTime", input);
					
					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("Move duration time");
					input2.setBounds(new Rectangle(122+82+10+140+38+10, spa + row_h * i, 178, height));
					PanelUtil.checkInput(input2, "^[3-9]|[1-9]\\d{1}||[1-5]\\d{2}|600$", checkArray);
					alertPanel.add(input2);
					jsonObj.put(document_alert.get(i).getName()+"_moveTime", input2);
					
					JCheckBox cbox_dial = new JCheckBox("Dial");
					cbox_dial.setBounds(new Rectangle(122+82+10+178+10+178+10, spa+row_h*i, checkbox_w, height));
					alertPanel.add(cbox_dial);
					jsonObj.put(document_alert.get(i).getName()+"_dial", cbox_dial);
					
				}else if(i==7) {
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("No move duration time");
					input.setBounds(new Rectangle(122+82+10, spa + row_h * i, 140+38, height));
					PanelUtil.checkInput(input, CheckDocument.regex_time3, checkArray);
					alertPanel.add(input);
					jsonObj.put(document_alert.get(i).getName()+"_time", input);
					
					JCheckBox cbox_dial = new JCheckBox("Dial");
					cbox_dial.setBounds(new Rectangle(122+82+10+178+10, spa+row_h*i, checkbox_w, height));
					alertPanel.add(cbox_dial);
					jsonObj.put(document_alert.get(i).getName()+"_dial", cbox_dial);
					
				}else if(i==8) {
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Sensitive level: 1~9");
					input.setBounds(new Rectangle(122+82+10, spa + row_h * i, 140+38, height));
					// A single digit 1 to 9; "0" and "10" fail.
					PanelUtil.checkInput(input, "^([1-9])$", checkArray);
					alertPanel.add(input);
					jsonObj.put(document_alert.get(i).getName()+"_level", input);
					
					JCheckBox cbox_dial = new JCheckBox("Dial");
					cbox_dial.setBounds(new Rectangle(122+82+10+178+10, spa+row_h*i, checkbox_w, height));
					alertPanel.add(cbox_dial);
					jsonObj.put(document_alert.get(i).getName()+"_dial", cbox_dial);
					
				}else if(i==9) {
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Value: >= 60 Unit: s");
					input.setBounds(new Rectangle(122+82+10, spa + row_h * i, 140+38, height));
					// Accepts 60 and up with no upper bound: 60 to 99, or any three or more digits
					// not starting with 0. "59" fails and "100000" passes.
					PanelUtil.checkInput(input, "^([6-9][0-9]|[1-9][0-9]{2,})$", checkArray);
					alertPanel.add(input);
					jsonObj.put(document_alert.get(i).getName()+"_value", input);
					
					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("Warning time");
					input2.setBounds(new Rectangle(122+82+10+140+38+10, spa + row_h * i, 178, height));
					PanelUtil.checkInput(input2, "^([6-9][0-9]|[1-9][0-9]{2,})$", checkArray);
					alertPanel.add(input2);
					jsonObj.put(document_alert.get(i).getName()+"_time", input2);
					
					JCheckBox cbox_dial = new JCheckBox("Dial");
					cbox_dial.setBounds(new Rectangle(122+82+10+178+10+178+10, spa+row_h*i, checkbox_w, height));
					alertPanel.add(cbox_dial);
					jsonObj.put(document_alert.get(i).getName()+"_dial", cbox_dial);
					
					
				}else if(i==10) {
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Range: 1~9");
					input.setBounds(new Rectangle(122+82+10, spa + row_h * i, 140+38, height));
					PanelUtil.checkInput(input, "^([1-9])$", checkArray);
					alertPanel.add(input);
					jsonObj.put(document_alert.get(i).getName()+"_level", input);
					
					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("Time upload: 10-3600s");
					input2.setBounds(new Rectangle(122+82+10+140+38+10, spa + row_h * i, 178, height));
					PanelUtil.checkInput(input2, CheckDocument.regex_time2, checkArray);
					alertPanel.add(input2);
					jsonObj.put(document_alert.get(i).getName()+"_time", input2);
					
				}else if(i==11) {
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Power low alert 10~50%");
					input.setBounds(new Rectangle(122+82+10, spa + row_h * i, 140+38, height));
					// Percent 10 to 50: 10 to 49, or 50.
					PanelUtil.checkInput(input, "^([1-4][0-9]|50)$", checkArray);
					alertPanel.add(input);
					jsonObj.put(document_alert.get(i).getName()+"_power", input);
					
					JCheckBox cbox_powerON = new JCheckBox("Power ON");
					cbox_powerON.setBounds(new Rectangle(122+82+10+178+10, spa+row_h*i, 120, height));
					alertPanel.add(cbox_powerON);
					jsonObj.put(document_alert.get(i).getName()+"_powerON", cbox_powerON);
					
					JCheckBox cbox_powerOFF = new JCheckBox("Power OFF");
					cbox_powerOFF.setBounds(new Rectangle(122+82+10+178+10+120+10, spa+row_h*i, 120, height));
					alertPanel.add(cbox_powerOFF);
					jsonObj.put(document_alert.get(i).getName()+"_powerOFF", cbox_powerOFF);
					
					//换行
					JToggleButton toggleBtn2 = PanelUtil.createToggleButton(122, spa + row_h * (i+1), 82, 35);
					// The low power row spills into the next row at y = 12 + 47 * 12 = 576 with
					// its own voice toggle and field. The loop draws nothing at index 12, so that
					// slot is free.
					toggleBtn2.setIcon(MainPane.toggle_off);
					toggleBtn2.setSelectedIcon(MainPane.toggle_on);
					alertPanel.add(toggleBtn2);
					jsonObj.put(document_alert.get(i).getName()+"_voiceStatus", toggleBtn2);
					
					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("Power low voice 0~100");
					input2.setBounds(new Rectangle(122+82+10, spa + row_h * (i+1), 140+38, height));
					alertPanel.add(input2);
					jsonObj.put(document_alert.get(i).getName()+"_voice", input2);
				}
			}
		}
		
		// Alert Level sits at y = 623, below the spill-over row. It is keyed alertLevel_noMotion
		// and accepts 1 to 16.
		JLabel lab = PanelUtil.createLabel("Alert Level", spa, 623, 110, height);
		alertPanel.add(lab);
		PlaceholderTextField input_noMotion = new PlaceholderTextField();
		input_noMotion.setPlaceholder("No Motion: 1~16");
		input_noMotion.setBounds(new Rectangle(spa + 110, 623, 178, height));
		PanelUtil.checkInput(input_noMotion, "^([1-9]|1[0-6])$", checkArray);
		alertPanel.add(input_noMotion);
		jsonObj.put("alertLevel_noMotion", input_noMotion);
		
		// Save sits on the outer tab, outside the scrolling content.
		JButton save_alert = PanelUtil.createButton("Save", spa, 525, button_w, height);
		panel.add(save_alert);
		
		save_alert.addActionListener(this);
		paneObjectAll.put("save_alert_settings", save_alert);
	}

	/**
	 * Alarm Clock
	 */
	private void initPanel_AlarmClock(JPanel panel, final JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
		
		// Four boxes at y = 0, 118, 236 and 354, keyed alarmClock$0 to alarmClock$3. Fields use
		// the suffixes _status, _time, _ringType, _ringTime and one per weekday.
		for (int i = 0; i < 4; i++) {
			JPanel alarmClockPanel = PanelUtil.createPanel("Alarm Clock", spa, (59*2)*i, 740, 118);
			panel.add(alarmClockPanel);
			JLabel lab = PanelUtil.createLabel("Alarm No."+(i+1), spa, 24, 110, height);
			alarmClockPanel.add(lab);
			
			String alarmClockKey = "alarmClock$"+i;
			
			JToggleButton toggleBtn = PanelUtil.createToggleButton(122, 24, 82, 35);
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			alarmClockPanel.add(toggleBtn);
			jsonObj.put(alarmClockKey+"_status", toggleBtn);
			
			PlaceholderTextField input1 = new PlaceholderTextField();
			input1.setPlaceholder("Time: 00:00~24:00");
			input1.setBounds(new Rectangle(122+82+10, 24, 135, height));
			PanelUtil.checkInput(input1, CheckDocument.regex_time_hm, checkArray);
			alarmClockPanel.add(input1);
			jsonObj.put(alarmClockKey+"_time", input1);
			
			PlaceholderTextField input3 = new PlaceholderTextField();
			input3.setPlaceholder("Ring type : 1~3");
			input3.setBounds(new Rectangle(122+82+10+135+10, 24, 135, height));
			// Ring type accepts only 1, 2 or 3.
			PanelUtil.checkInput(input3, "^([1-3])$", checkArray);
			alarmClockPanel.add(input3);
			jsonObj.put(alarmClockKey+"_ringType", input3);
			
			PlaceholderTextField input2 = new PlaceholderTextField();
			input2.setPlaceholder("Ring time: 1~120");
			input2.setBounds(new Rectangle(122+82+10+135+10+135+10, 24, 85, height));
			PanelUtil.checkInput(input2, "^([0-9]|[1-9][0-9]|(1[01][0-9]|120))$", checkArray);
			// The ring time field starts hidden, and nothing in this class makes it visible.
			input2.setVisible(false);
			alarmClockPanel.add(input2);
			jsonObj.put(alarmClockKey+"_ringTime", input2);
			
			// Day keys use _mon, _tus, _wed, _thu, _fri, _sat and _sun. actionPerformed builds the
			// same suffixes to tick all seven, so the spellings must match in both places.
			JCheckBox cbox_MON = new JCheckBox("MON");
			cbox_MON.setBounds(new Rectangle(spa, 71, 70, 35));
			alarmClockPanel.add(cbox_MON);
			jsonObj.put(alarmClockKey+"_mon", cbox_MON);
			
			JCheckBox cbox_TUS = new JCheckBox("TUS");
			cbox_TUS.setBounds(new Rectangle(spa+70, 71, 70, 35));
			alarmClockPanel.add(cbox_TUS);
			jsonObj.put(alarmClockKey+"_tus", cbox_TUS);
			
			JCheckBox cbox_WED = new JCheckBox("WED");
			cbox_WED.setBounds(new Rectangle(spa+70+70, 71, 70, 35));
			alarmClockPanel.add(cbox_WED);
			jsonObj.put(alarmClockKey+"_wed", cbox_WED);
			
			JCheckBox cbox_THU = new JCheckBox("THU");
			cbox_THU.setBounds(new Rectangle(spa+70+70+70, 71, 70, 35));
			alarmClockPanel.add(cbox_THU);
			jsonObj.put(alarmClockKey+"_thu", cbox_THU);
			
			JCheckBox cbox_FRI = new JCheckBox("FRI");
			cbox_FRI.setBounds(new Rectangle(spa+70+70+70+70, 71, 70, 35));
			alarmClockPanel.add(cbox_FRI);
			jsonObj.put(alarmClockKey+"_fri", cbox_FRI);
			
			JCheckBox cbox_SAT = new JCheckBox("SAT");
			cbox_SAT.setBounds(new Rectangle(spa+70+70+70+70+70, 71, 70, 35));
			alarmClockPanel.add(cbox_SAT);
			jsonObj.put(alarmClockKey+"_sat", cbox_SAT);
			
			JCheckBox cbox_SUN = new JCheckBox("SUN");
			cbox_SUN.setBounds(new Rectangle(spa+70+70+70+70+70+70, 71, 70, 35));
			alarmClockPanel.add(cbox_SUN);
			jsonObj.put(alarmClockKey+"_sun", cbox_SUN);
			
			JCheckBox cbox_everyday = new JCheckBox("Every Day");
			cbox_everyday.setBounds(new Rectangle(spa+70+70+70+70+70+70+70, 71, 100, 35));
			alarmClockPanel.add(cbox_everyday);
			
			// Every Day is stored in paneObjectAll under the bare alarmClock$i key, not in
			// paneAlarm, so it is not among the alarm pane's controls. Clicking it copies its
			// state to the seven day boxes of the same clock.
			cbox_everyday.addActionListener(this);
			paneObjectAll.put(alarmClockKey, cbox_everyday);
			
		}
		
		JButton save_alarmClock = PanelUtil.createButton("Save", spa, 525, button_w, height);
		panel.add(save_alarmClock);
		
		save_alarmClock.addActionListener(this);
		paneObjectAll.put("save_alarmClock", save_alarmClock);
		
	}
	
	/**
	 * Voice Prompt Setting
	 */
	private void initPanel_VoiceSetting(JPanel panel) {
		// Every key gets the music_ prefix, so bit10 becomes music_bit10. The two lists of eleven
		// together name each bit from bit0 to bit21 exactly once, in no numeric order.
		final String key_voice = "music_";
		
		List<DocumentObject> document_left = new ArrayList<>(11);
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

		// Every entry is drawn without checking getIsShow. Rows sit at y = 12 + 47i with toggles
		// at x = 232.
		for (int i = 0; i < document_left.size(); i++) {
			JLabel lab = PanelUtil.createLabel(document_left.get(i).getText(), spa, spa + row_h * i, 220, height);
			panel.add(lab);
			
			JToggleButton toggleBtn = PanelUtil.createToggleButton(232, spa + row_h * i, 82, 35);
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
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
			// Right column labels sit at x = 394 and toggles at x = 644.
			JLabel lab = PanelUtil.createLabel(document_right.get(i).getText(), spa + 382, spa + row_h * i, 330, height);
			panel.add(lab);
			
			JToggleButton toggleBtn = PanelUtil.createToggleButton(232+382+30, spa + row_h * i, 82, 35);
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			panel.add(toggleBtn);
			paneMusic.put(key_voice + document_right.get(i).getName(), toggleBtn);
		}
		
		// No check array exists on this tab, so nothing is validated before save_music.
		JButton save_music = PanelUtil.createButton("Save", spa, 525, button_w, height);
		panel.add(save_music);
		
		save_music.addActionListener(this);
		paneObjectAll.put("save_music", save_music);
		
	}
	
	/**
	 * Beacon Setting
	 */
	private void initPanel_BeaconSetting(JPanel panel, final JSONObject jsonObj) {
		// The scan inputs above the list use this tab's checkArray but are stored in
		// paneObjectAll, not paneBeacon. They feed only the Scan command, not the beacon list
		// pane.
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
		
		
		PlaceholderTextField beacon_lat = new PlaceholderTextField();
		beacon_lat.setPlaceholder("Latitude");
		beacon_lat.setBounds(new Rectangle(268, spa, 100, height));
		PanelUtil.checkInput(beacon_lat, CheckDocument.regex_lat, checkArray);
		panel.add(beacon_lat);
		paneObjectAll.put("beacon_lat", beacon_lat);
		
		PlaceholderTextField beacon_lng = new PlaceholderTextField();
		beacon_lng.setPlaceholder("Longitude");
		beacon_lng.setBounds(new Rectangle(268+100+10, spa, 100, height));
		PanelUtil.checkInput(beacon_lng, CheckDocument.regex_lng, checkArray);
		panel.add(beacon_lng);
		paneObjectAll.put("beacon_lng", beacon_lng);
	
		PlaceholderTextField beacon_describe = new PlaceholderTextField();
		beacon_describe.setPlaceholder("Description");
		beacon_describe.setBounds(new Rectangle(268+100+10+100+10, spa, 160, height));
		PanelUtil.checkInput(beacon_describe, "^[\\w\\W]{0,16}$", checkArray);
		panel.add(beacon_describe);
		paneObjectAll.put("beacon_describe", beacon_describe);
		
		// Scan sits at x = 658. actionPerformed reads the three inputs and sends
		// CMD_Public.scanBeacon through MainPane.sendData.
		JButton beacon_scan = PanelUtil.createButton("Scan", 268+100+10+100+10+160+10, spa, 82, height);
		panel.add(beacon_scan);
		paneObjectAll.put("beacon_scan", beacon_scan);
		beacon_scan.addActionListener(this);
		
		// Twenty rows need 12 + 47 * 19 + 35 = 940 pixels, which fits the 50 * 19 = 950 content
		// height. The viewport starts at y = 57, below the scan bar.
		JPanel beaconPanel = PanelUtil.createPanel(740-40, 50*19);
		JScrollPane beaconScrollPanel = PanelUtil.createScrollPanel(beaconPanel, 5, 45+spa, 740+20, 458);
		panel.add(beaconScrollPanel);
		for (int i = 0; i < 20; i++) {
			JLabel lab = PanelUtil.createLabel("B" + (i + 1), spa, spa + row_h * i, 60, height);
			beaconPanel.add(lab);
			
			// Row keys run from beaconList$0 to beaconList$19 with suffixes _mac, _lat, _lng,
			// _describe and _enable. The Select All handler walks the same 20 _enable keys.
			String beaconListKey = "beaconList$" + i;
			PlaceholderTextField input_mac = new PlaceholderTextField();
			input_mac.setPlaceholder("Beacon Mac");
			// The MAC field sits at x = 12 + 60 - 8 = 64, followed by latitude at 274, longitude
			// at 384, description at 494 and the toggle at 652.
			input_mac.setBounds(new Rectangle(spa + 60 - 8, spa + row_h * i, 198, height));
			PanelUtil.checkInput(input_mac, CheckDocument.regex_mac, checkArray);
			beaconPanel.add(input_mac);
			jsonObj.put(beaconListKey+"_mac", input_mac);
			
			PlaceholderTextField input_lat = new PlaceholderTextField();
			input_lat.setPlaceholder("Latitude");
			input_lat.setBounds(new Rectangle(spa + 60 - 8 + 210, spa + row_h * i, 100, height));
			PanelUtil.checkInput(input_lat, CheckDocument.regex_lat, checkArray);
			beaconPanel.add(input_lat);
			jsonObj.put(beaconListKey+"_lat", input_lat);
			
			PlaceholderTextField input_lng = new PlaceholderTextField();
			input_lng.setPlaceholder("Longitude");
			input_lng.setBounds(new Rectangle(spa + 60 - 8 + 210 + 110, spa + row_h * i, 100, height));
			PanelUtil.checkInput(input_lng, CheckDocument.regex_lng, checkArray);
			beaconPanel.add(input_lng);
			jsonObj.put(beaconListKey+"_lng", input_lng);
			
			PlaceholderTextField input_describe = new PlaceholderTextField();
			input_describe.setPlaceholder("Description");
			input_describe.setBounds(new Rectangle(spa + 60 - 8 + 210 + 110 + 110, spa + row_h * i, 160, height));
			PanelUtil.checkInput(input_describe, "^[\\w\\W]{0,16}$", checkArray);
			beaconPanel.add(input_describe);
			jsonObj.put(beaconListKey+"_describe", input_describe);
			
			JToggleButton toggleBtn = PanelUtil.createToggleButton(652, spa + row_h * i, 82, 35);
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			beaconPanel.add(toggleBtn);
			jsonObj.put(beaconListKey+"_enable", toggleBtn);
		}
		
		JButton save_beacon = PanelUtil.createButton("Save", spa, 525, button_w, height);
		panel.add(save_beacon);
	
		save_beacon.addActionListener(this);
		paneObjectAll.put("save_home_beacon", save_beacon);
		
		// Select All sits beside Save at x = 592 and 662. Its state is copied to every row toggle
		// when clicked; later per-row changes do not update it.
		JLabel lab = PanelUtil.createLabel("Select All", 592, 525, 70, height);
		panel.add(lab);
		JToggleButton toggleBtn = PanelUtil.createToggleButton(592 + 70, 525, toggleBtn_w, height);
		toggleBtn.setIcon(MainPane.toggle_off);
		toggleBtn.setSelectedIcon(MainPane.toggle_on);
		panel.add(toggleBtn);
		toggleBtn.addActionListener(this);
		paneObjectAll.put("SelectAllBeacon", toggleBtn);
	}
	
	/**
	 * PanelHomeWifi
	 */
	private void initPanel_HomeWiFi(JPanel panel, final JSONObject jsonObj) {
		// Same layout as Home Beacon but with ten rows keyed wifiWhiteList$0 to wifiWhiteList$9,
		// plus an extra Scan button at the left.
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
		
		PlaceholderTextField wifi_lat = new PlaceholderTextField();
		wifi_lat.setPlaceholder("Latitude");
		wifi_lat.setBounds(new Rectangle(268, spa, 100, height));
		PanelUtil.checkInput(wifi_lat, CheckDocument.regex_lat, checkArray);
		panel.add(wifi_lat);
		paneObjectAll.put("wifi_lat", wifi_lat);
		
		PlaceholderTextField wifi_lng = new PlaceholderTextField();
		wifi_lng.setPlaceholder("Longitude");
		wifi_lng.setBounds(new Rectangle(268+100+10, spa, 100, height));
		PanelUtil.checkInput(wifi_lng, CheckDocument.regex_lng, checkArray);
		panel.add(wifi_lng);
		paneObjectAll.put("wifi_lng", wifi_lng);
	
		PlaceholderTextField wifi_describe = new PlaceholderTextField();
		wifi_describe.setPlaceholder("Description");
		wifi_describe.setBounds(new Rectangle(268+100+10+100+10, spa, 160, height));
		PanelUtil.checkInput(wifi_describe, "^[\\w\\W]{0,16}$", checkArray);
		panel.add(wifi_describe);
		paneObjectAll.put("wifi_describe", wifi_describe);
		
		// Scan Auto sends CMD_Public.scanWifiAuto with the three inputs above, in the same way the
		// beacon Scan does.
		JButton wifi_scanAuto = PanelUtil.createButton("Scan Auto", 268+100+10+100+10+160+10, spa, 97, height);
		panel.add(wifi_scanAuto);
		paneObjectAll.put("wifi_scanAuto", wifi_scanAuto);
		wifi_scanAuto.addActionListener(this);
		
		// Scan sits at x = 12 on the same line. Its click calls PublicUtil.readConfig and then
		// shows the ScanWiFiJDialog instance bound to paneWifiList.
		JButton wifi_scan = PanelUtil.createButton("Scan", spa, spa, 82, height);
		panel.add(wifi_scan);
		paneObjectAll.put("wifi_scan", wifi_scan);
		wifi_scan.addActionListener(this);
		
		// A content height of 50 * 10 = 500 covers ten rows ending at 12 + 423 + 35 = 470.
		JPanel wifiPanel = PanelUtil.createPanel(740-40, 50*10);
		JScrollPane wifiScrollPanel = PanelUtil.createScrollPanel(wifiPanel, 5, 45+spa, 740+20, 458);
		panel.add(wifiScrollPanel);
		for (int i = 0; i < 10; i++) {
			JLabel lab = PanelUtil.createLabel("W" + (i + 1), spa, spa + row_h * i, 60, height);
			wifiPanel.add(lab);
			
			String wifiWhiteListKey = "wifiWhiteList$" + i;
			PlaceholderTextField input_mac = new PlaceholderTextField();
			input_mac.setPlaceholder("WiFi Mac");
			input_mac.setBounds(new Rectangle(spa + 60 - 8, spa + row_h * i, 198, height));
			PanelUtil.checkInput(input_mac, CheckDocument.regex_mac, checkArray);
			wifiPanel.add(input_mac);
			jsonObj.put(wifiWhiteListKey+"_mac", input_mac);
			
			PlaceholderTextField input_lat = new PlaceholderTextField();
			input_lat.setPlaceholder("Latitude");
			input_lat.setBounds(new Rectangle(spa + 60 - 8 + 210, spa + row_h * i, 100, height));
			PanelUtil.checkInput(input_lat, CheckDocument.regex_lat, checkArray);
			wifiPanel.add(input_lat);
			jsonObj.put(wifiWhiteListKey+"_lat", input_lat);
			
			PlaceholderTextField input_lng = new PlaceholderTextField();
			input_lng.setPlaceholder("Longitude");
			input_lng.setBounds(new Rectangle(spa + 60 - 8 + 210 + 110, spa + row_h * i, 100, height));
			PanelUtil.checkInput(input_lng, CheckDocument.regex_lng, checkArray);
			wifiPanel.add(input_lng);
			jsonObj.put(wifiWhiteListKey+"_lng", input_lng);
			
			PlaceholderTextField input_describe = new PlaceholderTextField();
			input_describe.setPlaceholder("Description");
			input_describe.setBounds(new Rectangle(spa + 60 - 8 + 210 + 110 + 110, spa + row_h * i, 160, height));
			PanelUtil.checkInput(input_describe, "^[\\w\\W]{0,16}$", checkArray);
			wifiPanel.add(input_describe);
			jsonObj.put(wifiWhiteListKey+"_describe", input_describe);
			
			JToggleButton toggleBtn = PanelUtil.createToggleButton(652, spa + row_h * i, 82, 35);
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			wifiPanel.add(toggleBtn);
			jsonObj.put(wifiWhiteListKey+"_enable", toggleBtn);
		}
		
		JButton save_wifi = PanelUtil.createButton("Save", spa, 525, button_w, height);
		panel.add(save_wifi);
	
		save_wifi.addActionListener(this);
		paneObjectAll.put("save_home_wifi", save_wifi);
		
		JLabel lab = PanelUtil.createLabel("Select All", 592, 525, 70, height);
		panel.add(lab);
		JToggleButton toggleBtn = PanelUtil.createToggleButton(592 + 70, 525, toggleBtn_w, height);
		toggleBtn.setIcon(MainPane.toggle_off);
		toggleBtn.setSelectedIcon(MainPane.toggle_on);
		panel.add(toggleBtn);
		toggleBtn.addActionListener(this);
		paneObjectAll.put("SelectAllHomeWiFi", toggleBtn);
		
	}
	
	/**
	 * 蓝牙白名单
	 */
	private void initPanel_bleWhiteList(JPanel panel, final JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
		
		// One titled 360 by 494 box with ten rows keyed bleWhiteList$0 to bleWhiteList$9, each
		// holding a MAC field and an enable toggle. This list has no Select All.
		JPanel bleWhiteListPanel = PanelUtil.createPanel("Bluetooth White List", spa, spa, 360, 494);
		panel.add(bleWhiteListPanel);
		
		
		for (int i = 0; i < 10; i++) {
			String bleWhiteListKey = "bleWhiteList$"+ i;
			
			JLabel lab1 = PanelUtil.createLabel("No."+(i+1), spa, 24 + row_h * i, 60, height);
			bleWhiteListPanel.add(lab1);
			
			PlaceholderTextField input_bwl = new PlaceholderTextField();
			input_bwl.setPlaceholder("Bluetooth Mac");
			input_bwl.setBounds(new Rectangle(spa + 60, 24 + row_h * i, 180, height));
			PanelUtil.checkInput(input_bwl, CheckDocument.regex_mac, checkArray);
			bleWhiteListPanel.add(input_bwl);
			jsonObj.put(bleWhiteListKey+"_mac", input_bwl);
			
			JToggleButton toggleBtn = PanelUtil.createToggleButton(262, 24 + row_h * i, 82, 35);
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			bleWhiteListPanel.add(toggleBtn);
			jsonObj.put(bleWhiteListKey+"_enable", toggleBtn);
		}
		
		JButton save_bleWhiteList = PanelUtil.createButton("Save", spa, 525, button_w, height);
		panel.add(save_bleWhiteList);
	
		save_bleWhiteList.addActionListener(this);
		paneObjectAll.put("save_ble_white_List", save_bleWhiteList);
		
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// For Save buttons, the key whose paneObjectAll entry is the event source selects the
		// pane. The return inside the lambda only ends that iteration, skipping the save when
		// checks fail, and the rest of actionPerformed still runs.
		panels.forEach((key,value) ->{
			// equals on Swing components compares identity, so this matches only the exact button
			// instance stored under the key.
			if (e.getSource().equals(paneObjectAll.get(key))) {
				// With checkError off (the default), the pane is saved without calling
				// PanelUtil.checkError.
				if(isGlobalCheckError && PanelUtil.checkError(paneObjectAll, value))
					return;
				savePanel(PanelUtil.getPanel(value));
			}
		});
		
		// This chain handles the scan buttons, the work-mode combo, the two fast toggles and, in
		// the final else, the geofence controls. At most one branch runs per event.
		if (e.getSource().equals(paneObjectAll.get("beacon_scan"))) {
			JTextField beacon_lat = (JTextField) paneObjectAll.get("beacon_lat");
			JTextField beacon_lng = (JTextField) paneObjectAll.get("beacon_lng");
			JTextField beacon_describe = (JTextField) paneObjectAll.get("beacon_describe");
			
			byte[] sendData = CMD_Public.scanBeacon(beacon_lat.getText(), beacon_lng.getText(), beacon_describe.getText());
			MainPane.sendData(sendData);
		}
		else if(e.getSource().equals(paneObjectAll.get("wifi_scanAuto"))) {
			JTextField wifi_lat = (JTextField) paneObjectAll.get("wifi_lat");
			JTextField wifi_lng = (JTextField) paneObjectAll.get("wifi_lng");
			JTextField wifi_describe = (JTextField) paneObjectAll.get("wifi_describe");
			
			byte[] sendData = CMD_Public.scanWifiAuto(wifi_lat.getText(), wifi_lng.getText(), wifi_describe.getText());
			MainPane.sendData(sendData);
		}else if (e.getSource().equals(paneObjectAll.get("wifi_scan"))) {
			// A one-byte request goes through PublicUtil.readConfig first. The dialog is shown
			// later on the event thread via invokeLater, after this handler has returned.
			PublicUtil.readConfig(new byte[] {0x62});
			SwingUtilities.invokeLater(()->{
				ScanWiFiJDialog scanWiFi = ScanWiFiJDialog.getInstance();
				
				scanWiFi.setParam(paneWifiList);
				scanWiFi.setVisible(true);
			});
		}
		else if(e.getSource().equals(paneSystems.get("workMode_mode"))){
			// The five info texts are passed in this order, together with paneSystems and
			// paneObjectAll.
			String[] info = {Constants.info1,Constants.info2, Constants.info3_, Constants.info4, Constants.info5};
			PanelUtil.changeWorkMode(paneSystems, paneObjectAll, info);
		}else if(e.getSource().equals(paneFunction.get("enableControl_tcpFast"))){
			JToggleButton tcpFast = paneFunction.getObject("enableControl_tcpFast", JToggleButton.class);
			JToggleButton smsFast = paneFunction.getObject("extraControl_bit13", JToggleButton.class);
			if(tcpFast.isSelected()) {
				smsFast.setSelected(false);
			}
		}else if(e.getSource().equals(paneFunction.get("extraControl_bit13"))){
			JToggleButton tcpFast = paneFunction.getObject("enableControl_tcpFast", JToggleButton.class);
			JToggleButton smsFast = paneFunction.getObject("extraControl_bit13", JToggleButton.class);
			if(smsFast.isSelected()) {
				tcpFast.setSelected(false);
			}
		}
		else {
			// This branch is reached for any source not matched above, including Save buttons.
			// Only the four geofence shape combos and edit buttons do work here, each passing its
			// fence index 0 to 3.
			for(int i=0;i<4;i++) {
				if(e.getSource().equals(paneAlert.get("geoAlert$"+i+"_type"))){
					PublicUtil.changeGeoType(paneAlert, i);
				}
				if(e.getSource().equals(paneAlert.get("geoAlert$"+i+"_edit"))){
					PublicUtil.showGeoEditPage(paneAlert, i);
				}
			}
		}
		
		// Runs independently of the chain above. An Every Day checkbox copies its state to the
		// seven weekday boxes of the same clock; for example, clicking alarmClock$2 sets
		// alarmClock$2_mon through alarmClock$2_sun.
		for(int i=0;i<4;i++) {
			String alarmClockKey = "alarmClock$"+i;
			if (e.getSource().equals(paneObjectAll.get(alarmClockKey))) {
				JCheckBox everyday = paneObjectAll.getObject(alarmClockKey, JCheckBox.class);
				String[] weeks = {"_mon", "_tus", "_wed", "_thu", "_fri", "_sat", "_sun"};
				for(String week : weeks) {
					JCheckBox mon = paneAlarm.getObject(alarmClockKey+week, JCheckBox.class);
					mon.setSelected(everyday.isSelected());
				}
				
			}
		}
		
		// Select All toggles copy their state to the 20 beacon or 10 home WiFi row toggles. The
		// counts match the creation loops; a larger count would look up keys that were never
		// registered.
		if(e.getSource().equals(paneObjectAll.get("SelectAllBeacon"))){
			JToggleButton selectAll = paneObjectAll.getObject("SelectAllBeacon", JToggleButton.class);
			for(int i=0;i<20;i++) {
				String beaconListKey = "beaconList$" + i;
				JToggleButton rowEnable = paneBeacon.getObject(beaconListKey+"_enable", JToggleButton.class);
				rowEnable.setSelected(selectAll.isSelected());
			}
		}
		if(e.getSource().equals(paneObjectAll.get("SelectAllHomeWiFi"))){
			JToggleButton selectAll = paneObjectAll.getObject("SelectAllHomeWiFi", JToggleButton.class);
			for(int i=0;i<10;i++) {
				String wifiWhiteListKey = "wifiWhiteList$" + i;
				JToggleButton rowEnable = paneWifiList.getObject(wifiWhiteListKey+"_enable", JToggleButton.class);
				rowEnable.setSelected(selectAll.isSelected());
			}
		}
		 
	}

	/**
	 * Collects PanelUtil.getPanel from all twelve panes into one object, checks all panes at once
	 * when checkError is on, then saves once. If two panes produce the same key, the one visited
	 * later in HashMap order overwrites the other.
	 */
	public void saveAll() {
		JSONObject dataAll = new JSONObject();
		for (JSONObject paneObject : panels.values()) {
			dataAll.putAll(PanelUtil.getPanel(paneObject));
		}
		
		// Here checkError receives an array of every pane, while actionPerformed passes a single
		// pane. The data has already been gathered before the check.
		JSONObject[] jsonObjs = panels.values().toArray(new JSONObject[panels.size()]);
		if(isGlobalCheckError && PanelUtil.checkError(paneObjectAll, jsonObjs))
			return;
		
		savePanel(dataAll);
	}
	
	
	/**
	 * configData goes through HandlerRemoveField and then HandlerListMap with handleResponse
	 * before PublicUtil.savePanel receives the same object. writeProfile builds the identical
	 * chain, so the two should be changed together.
	 */
	public void savePanel(JSONObject configData) {
		HandlerChain.Builder(configData).addHandler(new HandlerRemoveField())
		.addHandler(new HandlerListMap()).handleResponse();
		
		PublicUtil.savePanel(configData);
	}

	/**
	 * Clears every pane through PublicUtil.clearPanel and sets the battery display to -1 rather
	 * than a real level.
	 */
	public void clearAll() {
		for (JSONObject paneObject : panels.values())
			PublicUtil.clearPanel(paneObject);
		
		BottomStatusPanel.setBattery(-1);
	}

	@Override
	public void listenReceiveData(CmdData cmdData) {
		// Every incoming command is first forwarded to the debug model. Only data type R is
		// applied to these panes.
		MainPane.getDebugModel().listenReceiveData(cmdData);
		
		if ("R".equals(cmdData.getDateType())) {
			// The raw map is wrapped as a JSONObject. The JSON round trip on the next line builds
			// a separate object tree, so removing deviceName and running the handlers leave
			// cmdData's own data unchanged.
			JSONObject data_json = new JSONObject((Map) cmdData.getData());
			
			JSONObject dataClone = JSONObject.parseObject(data_json.toJSONString());//实现深拷贝
			JSONObject cmdBodyData = dataClone.getJSONObject("cmdBodyData");
			JSONObject configData = cmdBodyData.getJSONObject("configData");
			// With isShow_Model false, the incoming deviceName is removed, so configData no longer
			// carries it for the panes.
			if(!isShow_Model && configData != null) {
				configData.remove("deviceName");
			}
			if (configData != null) {
				// Incoming data runs only HandlerListMap, with handleRequest, whereas the save
				// path uses handleResponse. Every pane is then given the same configData through
				// showPaneData.
				HandlerChain.Builder(configData).addHandler(new HandlerListMap()).handleRequest();
				for (JSONObject paneObject : panels.values())
					PanelUtil.showPaneData(paneObject, configData);
				
				// The battery level comes from battery_battery. The read message is shown with a
				// duration argument of 1000, half the 2000 used for response messages.
				BottomStatusPanel.setBattery(configData.getIntValue("battery_battery"));
				
				MessageDialog.show(MainPane.getThisModel(), "Read successfully.", 1000);
			}

			JSONObject responseData = cmdBodyData.getJSONObject("responseData");
			if (responseData != null) {
				// code arrives as a string and is parsed with Integer.parseInt, which throws
				// NumberFormatException when it is missing or not numeric. The parsed value goes
				// to showPasswordJDialog.
				int code = Integer.parseInt(responseData.getString("code"));
				PanelUtil.showPasswordJDialog(code);

				String returnMsg = responseData.getString("returnStatus");

				// ok becomes OK, and error becomes ERROR: plus msg, except code 22, which shows
				// OK. For example, error with code 22 shows OK, while error with code 5 and msg
				// timeout shows ERROR:timeout. Other statuses are shown unchanged.
				if (returnMsg.equals("ok")) {
					returnMsg = "OK";
				} else if (returnMsg.equals("error")) {
					returnMsg = "ERROR:" + responseData.getString("msg");
					if(responseData.getIntValue("code") == 22)
						returnMsg = "OK";
				}
				MessageDialog.show(MainPane.getThisModel(), returnMsg, 2000);
			}
		}
	}

	@Override
	public void readProfile() {
		// Applies a profile from PublicUtil the same way a device read is applied, through
		// HandlerListMap.handleRequest and showPaneData. It skips the deviceName filter, the
		// battery update and the messages.
		JSONObject configData = PublicUtil.readProfile();
		HandlerChain.Builder(configData).addHandler(new HandlerListMap()).handleRequest();
			
		for (JSONObject paneObject : panels.values())
			PanelUtil.showPaneData(paneObject, configData);
	}

	@Override
	public void writeProfile() {
		// Gathers all panes as saveAll does but without checkError, runs the save path's handler
		// chain, and hands the result to PublicUtil.writeProfile.
		JSONObject configData = new JSONObject();
		for (JSONObject paneObject : panels.values())
			configData.putAll(PanelUtil.getPanel(paneObject));
		
		HandlerChain.Builder(configData).addHandler(new HandlerRemoveField())
		.addHandler(new HandlerListMap()).handleResponse();
		
		PublicUtil.writeProfile(configData);
	}

	@Override
	public void setConfigFile() {
		// Writes the default for each property that init reads. The names and defaults must match
		// the isShowProperty calls there.
		Constants.configFileUtil.setProperty(this.getKey(), "isShow_Model", "true");
		Constants.configFileUtil.setProperty(this.getKey(), "LT1_isShow", "true");
		Constants.configFileUtil.setProperty(this.getKey(), "checkError", "false");
	}

}
