/*
 * Builds a thirteen-tab Swing editor for one device model's configuration and moves values between
 * those controls, the device link and profile files. Each tab's init method registers its controls
 * under config keys in one of fifteen JSONObject maps, and the panels map ties each map to the key
 * of its Save button in paneObjectAll, which also holds controls that are never saved.
 * actionPerformed turns a Save click into getPanel followed by savePanel for that tab, and also
 * handles scans, select-all toggles, avatars and the work-mode switch. Incoming R data flows
 * through listenReceiveData into every tab map via PanelUtil.showPaneData, while readProfile and
 * writeProfile do the same against a profile. init must read its config flags before building the
 * tabs, since several tabs size or filter their rows from them.
 */
package com.elviren.tool.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elviren.adb.UsbAdbServices;
import com.elviren.tool.BottomStatusPanel;
import com.elviren.tool.CheckDocument;
import com.elviren.tool.DocumentObject;
import com.elviren.tool.MainPane;
import com.elviren.tool.MessageDialog;
import com.elviren.tool.bluetooth.ScanWiFiJDialog;
import com.elviren.tool.customUI.DatePicker;
import com.elviren.tool.customUI.PlaceholderTextField;
import com.elviren.tool.customUI.TabbedPaneUI;
import com.elviren.tool.event.CmdData;
import com.elviren.tool.handler.HandlerChain;
import com.elviren.tool.handler.HandlerListMap;
import com.elviren.tool.html.ContactAvatar;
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
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Acts as its own ActionListener: every button, toggle and combo box that needs a reaction
 * registers this instance, and actionPerformed tells them apart by comparing the event source with
 * the controls stored in the maps below.
 */
public class Model_EV05 extends Model implements ActionListener {
	private static final long serialVersionUID = 1L;
	private final Logger log = Logger.getLogger(this.getClass());

	/**
	 * Holds the controls that belong to no saved tab: each Save button under the same key the
	 * panels map uses, the scan inputs and buttons, both Select All toggles, the four Every Day
	 * checkboxes and the time-interval help label. It is never passed to getPanel, so nothing
	 * stored here is written to the device or to a profile.
	 */
	private final JSONObject paneObjectAll = new JSONObject();
	/**
	 * One map per saved tab, from config key to the control that shows that key; the keys are the
	 * field names PanelUtil reads and fills, so renaming a key changes what is saved and loaded.
	 */
	private final JSONObject paneInformation = new JSONObject();
	private final JSONObject paneContactList = new JSONObject();
	/**
	 * paneSystems and paneApnList, with paneWatch below, back the General, APN New and Display
	 * sub-tabs nested inside Tracking Settings rather than top-level tabs.
	 */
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

	/**
	 * Maps each Save button key to the tab map it saves; actionPerformed, saveAll, clearAll,
	 * readProfile, writeProfile and listenReceiveData all walk this map, so a tab left out of it
	 * is neither saved nor shown. HashMap order is unspecified, so no code may rely on the order
	 * in which tabs are visited.
	 */
	private Map<String, JSONObject> panels = new HashMap<String, JSONObject>(15);
	/**
	 * Layout units in pixels shared by all tabs: spa is the margin, height the control height and
	 * row_h the row pitch, so row j sits at y = spa + row_h * j, for example row 3 at 12 + 141 =
	 * 153.
	 */
	private int spa = 12;
	private int height = 35;
	private int row_h = 47;
	private final int lab_w = 110;
	private final int lab_w2 = 150;

	private final int input_w = 218;
	private final int toggleBtn_w = 82;
	/**
	 * Start of the right-hand column: 12 + 110 + 218 + 40 = 380 pixels, computed once from the
	 * fields above when the object is built.
	 */
	private int lab_input_w = spa + lab_w + input_w + 40;

	private int button_w = 85;
	private int chbox_w = 80;

	/**
	 * Flags read from the config file in init; they hide the device name on read, hide single
	 * function toggles, set how many GEO fence rows the alert tab gets and turn on the error check
	 * before saving.
	 */
	private boolean isShow_Model;
	private boolean VoLTE_isShow;
	private boolean Call1Talking_isShow;
	private int geoAlertListSize;
	private boolean isGlobalCheckError;

	private JTabbedPane tabbedPane;

	/**
	 * Registers every tab map under its Save key before init builds the controls; each key string
	 * must equal the one the matching init method uses for its Save button in paneObjectAll, or
	 * actionPerformed never finds that tab.
	 */
	public Model_EV05(String key, String name, boolean isShow) {
		super();
		this.key = key;
		this.name = name;
		this.isShow = isShow;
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
		panels.put("save_wifi", paneWifi);
		panels.put("save_home_wifi", paneWifiList);
		panels.put("save_ble_white_List", paneBleWhiteList);
		init();

	}

	/**
	 * Reads the per-model flags, installs the top-level tabbed pane and creates the thirteen tab
	 * panels, then fills each one. The flags come first because initPanel_FunctionSettings filters
	 * its toggles with VoLTE_isShow and Call1Talking_isShow and initPanel_AlertSettings sizes its
	 * list from geoAlertListSize.
	 */
	private void init() {
		isShow_Model = MainPane.isShowProperty(getKey(), "isShow_Model", "true");
		VoLTE_isShow = MainPane.isShowProperty(getKey(), "VoLTE_isShow", "false");
		Call1Talking_isShow = MainPane.isShowProperty(getKey(), "Call1_isShow", "true");
		// GeoAlertSize defaults to 4; a stored value that is not an integer makes Integer.parseInt
		// throw, and the constructor fails with it.
		geoAlertListSize = Integer.parseInt(Constants.configFileUtil.readProperty(getKey(), "GeoAlertSize", "4"));
		isGlobalCheckError = MainPane.isShowProperty(getKey(), "checkError", "false");
		this.setBackground(Constants.background);
		tabbedPane = PanelUtil.createTabbedPane(this.getLayout());
		PanelUtil.setTabbedPaneScroll(tabbedPane);
		// GridLayout(1, 1) gives the tabbed pane the single cell and ignores the BorderLayout.WEST
		// constraint passed on the next line, so the tabs fill the whole model panel.
		this.setLayout(new GridLayout(1, 1));
		this.add(tabbedPane, BorderLayout.WEST);

		JPanel panel_information = new JPanel();
		// Every tab panel uses a null layout, so each control below is placed with setBounds and
		// any change to a size or offset has to be carried through by hand.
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
		// The HTML markup splits this tab title over two centred lines so it fits the tab width.
		tabbedPane.add("<html><body><p align=\"center\">Buttons/Phone<br/>Settings</p></body></html>", panel_buttons);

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

		JPanel panel_userInfo = new JPanel();
		panel_userInfo.setLayout(null);
		tabbedPane.add("Personal Info", panel_userInfo);

		JPanel panel_wifi = new JPanel();
		panel_wifi.setLayout(null);
		tabbedPane.add("Wifi Setting", panel_wifi);

		JPanel panel_wifiList = new JPanel();
		panel_wifiList.setLayout(null);
		tabbedPane.add("Home WiFi", panel_wifiList);

		JPanel panel_bleWhiteList = new JPanel();
		panel_bleWhiteList.setLayout(null);
		tabbedPane.add("Ble White List", panel_bleWhiteList);

		// Tracking Settings and Voice Prompt Setting take only the panel: the first fills
		// paneSystems, paneApnList and paneWatch through its own sub-tabs, and the second writes
		// to paneMusic directly.
		initPanel_SystemInfo(panel_information, paneInformation);
		initPanel_ContactSetting(panel_phone, paneContactList);

		initPanel_TrackingSettings(panel_systems);

		initPanel_ButtonsSettings(panel_buttons, paneButtons);

		initPanel_FunctionSettings(panel_function, paneFunction);

		initPanel_AlertSettings(panel_alert, paneAlert);
		initPanel_AlarmClock(panel_alarm, paneAlarm);

		initPanel_VoiceSetting(panel_music);

		initPanel_BeaconSetting(panel_beacon, paneBeacon);
		initPanel_PersonalInfo(panel_userInfo, paneUserInfo);
		initPanel_WifiSetting(panel_wifi, paneWifi);
		initPanel_HomeWiFi(panel_wifiList, paneWifiList);
		initPanel_bleWhiteList(panel_bleWhiteList, paneBleWhiteList);
	}

	/**
	 * Lays out the two-column System Info tab. The left column holds eleven read-only fields that
	 * only display device values; the right column mixes read-only fields with editable password,
	 * time zone and no-disturb controls, followed by SMS prefix, locale, heart-rate and step rows.
	 * The checkArray from PanelUtil.setCheck is passed to every checkInput call here, grouping the
	 * pattern checks of this tab.
	 */
	private void initPanel_SystemInfo(JPanel panel, JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		// Labels here and keys in input_Information must stay aligned index by index: label [i][j]
		// sits on the same row as the control for key [i][j].
		String[][] lab_Information = { { "Model", "Delivery date", "IMEI", "ICCID", "BLE MAC", "Date Time",
				"Start Time", "Run Time", "Version", "FW Version", "GSM Module" },
				{ "Firmware Size", "Hardware Version",
						"<html><body><p align=\"left\">Password<br/>(For SMS Command)</p></body></html>", "Time Zone",
						"No Disturb Time" } };
		for (int i = 0; i < lab_Information.length; i++) {
			for (int j = 0; j < lab_Information[i].length; j++) {
				JLabel lab = new JLabel(lab_Information[i][j]);
				// Column 0 labels go at x = 12; column 1 labels go at x = 380, the right column,
				// so row 4 of column 1 is at (380, 12 + 188 = 200).
				if (i == 0) {
					lab.setBounds(new Rectangle(spa, spa + row_h * j, lab_w, height));
				} else {
					lab.setBounds(new Rectangle(lab_input_w, spa + row_h * j, lab_w2, height));
				}
				panel.add(lab);
			}
		}

		String[][] input_Information = { { "deviceName", "module", "IMEI", "ICCID", "MAC", "dateTime", "startTime",
				"runTime", "version", "fwVersion", "gsmModule" },
				{ "firmware_firmwareSize", "firmware_hardwareVersion", "password", "timeZone", "noDisturb" } };
		for (int i = 0; i < input_Information.length; i++) {
			for (int j = 0; j < input_Information[i].length; j++) {
				// All of column 0 becomes read-only text fields at x = 12 + 110 = 122; these keys
				// are removed again by savePanel and writeProfile, so they are shown but never
				// written back.
				if (i == 0) {
					JTextField input = new JTextField();
					input.setBounds(new Rectangle(spa + lab_w, spa + row_h * j, input_w, height));
					input.setEditable(false);
					panel.add(input);
					jsonObj.put(input_Information[i][j], input);
				} else if (i == 1 && j == 2) {

					// Column 1 row 2, the SMS password: one key becomes two controls,
					// password_status for the toggle at x = 530 and password_password for the
					// field at 530 + 82 + 8 = 620, which accepts zero to six digits.
					JToggleButton toggleBtn = new JToggleButton();
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
					toggleBtn.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * j, toggleBtn_w, height));
					panel.add(toggleBtn);

					jsonObj.put(input_Information[i][j] + "_status", toggleBtn);

					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("0~999999");
					input.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 8, spa + row_h * j, 128, height));
					PanelUtil.checkInput(input, "^\\d{0,6}$", checkArray);

					panel.add(input);
					jsonObj.put(input_Information[i][j] + "_password", input);

				} else if (i == 1 && j == 3) {
					// The time zone combo lists Constants.timeZoneArr and is stored under timeZone
					// with no pattern check, since the choice comes from a fixed list.
					@SuppressWarnings("unchecked")
					JComboBox<String> cbt_timeZone = new JComboBox<String>(Constants.timeZoneArr);
					cbt_timeZone.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * j, input_w, height));
					panel.add(cbt_timeZone);
					jsonObj.put(input_Information[i][j], cbt_timeZone);
				} else if (i == 1 && j == 4) {

					// Row 4, no-disturb time: the key splits into noDisturb_status, noDisturb_from
					// and noDisturb_to; both times are checked against
					// CheckDocument.regex_time_hm, and the to field starts at 688, just past the
					// 60-pixel from field at 622.
					JToggleButton toggleBtn = new JToggleButton();
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
					toggleBtn.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * j, toggleBtn_w, height));
					panel.add(toggleBtn);
					jsonObj.put(input_Information[i][j] + "_status", toggleBtn);

					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("from");
					input.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa + row_h * j, 60, height));
					PanelUtil.checkInput(input, CheckDocument.regex_time_hm, checkArray);

					panel.add(input);
					jsonObj.put(input_Information[i][j] + "_from", input);

					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("to");
					input2.setBounds(
							new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 60 + 16, spa + row_h * j, 60, height));
					PanelUtil.checkInput(input2, CheckDocument.regex_time_hm, checkArray);

					panel.add(input2);
					jsonObj.put(input_Information[i][j] + "_to", input2);

				} else {
					// The remaining column 1 rows, firmware size and hardware version, are
					// read-only like column 0 and are also stripped before saving.
					JTextField input = new JTextField();
					input.setBounds(new Rectangle(lab_w2 + lab_input_w, spa + row_h * j, input_w, height));
					input.setEditable(false);
					panel.add(input);
					jsonObj.put(input_Information[i][j], input);
				}

			}
		}

		JLabel lab_smsPrefix = new JLabel("SMS Prefix");
		// (spa + height) equals row_h, so row 6 lands at y = 12 + 47 * 6 = 294, leaving row 5 (y =
		// 247) empty below the last column 1 control at y = 200.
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
		// The character class matches anything including line breaks, so the limit is twenty Java
		// chars with no restriction on their kind.
		PanelUtil.checkInput(input_smsPrefix, "^[\\w\\W]{0,20}$", checkArray);

		panel.add(input_smsPrefix);
		jsonObj.put("smsOption_prefix", input_smsPrefix);

		JLabel lab_locale = new JLabel("Locale");
		lab_locale.setBounds(new Rectangle(lab_input_w, spa + (spa + height) * 7, lab_w2, height));
		panel.add(lab_locale);

		// Thirteen locale tags, stored under the key locale.
		JComboBox<String> jcb_locale = new JComboBox<String>(new String[] { "en-US", "zh-CN", "de", "fr", "es",
				"cs-CZ", "nl-NL", "pl", "it", "en-AU", "pt", "ja", "ko" });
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

		// The heart-rate and step-collection fields below get no checkInput call, so unlike the
		// other inputs on this tab no pattern applies to them.
		PlaceholderTextField input_heartRate = new PlaceholderTextField();
		input_heartRate.setPlaceholder("60~86400 s");
		input_heartRate.setBounds(
				new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa + (spa + height) * 8, 128, height));
		panel.add(input_heartRate);
		jsonObj.put("heartRate_interval", input_heartRate);

		JLabel lab_stepCollect = new JLabel("Step collect settings");
		lab_stepCollect.setBounds(new Rectangle(lab_input_w, spa + (spa + height) * 9, lab_w2, height));
		panel.add(lab_stepCollect);

		JToggleButton stepCollectStatus = new JToggleButton();
		stepCollectStatus.setIcon(MainPane.toggle_off);
		stepCollectStatus.setSelectedIcon(MainPane.toggle_on);
		stepCollectStatus
				.setBounds(new Rectangle(lab_input_w + lab_w2, spa + (spa + height) * 9, toggleBtn_w, height));
		panel.add(stepCollectStatus);
		jsonObj.put("stepCollect_status", stepCollectStatus);

		PlaceholderTextField input_stepCollect = new PlaceholderTextField();
		input_stepCollect.setPlaceholder("60~86400 s");
		input_stepCollect
				.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa + (spa + height) * 9, 128, height));
		panel.add(input_stepCollect);
		jsonObj.put("stepCollect_time", input_stepCollect);

		// Every tab puts its Save button at y = 525 (480 in the Tracking sub-tabs) and registers
		// it under the key the constructor used in panels; actionPerformed relies on that pairing.
		JButton save_information = new JButton("Save");
		save_information.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_information);
		save_information.addActionListener(this);
		paneObjectAll.put("save_system_info", save_information);
	}

	/**
	 * Builds ten contact rows inside a scrolling 700 x 740 panel, each keyed numberNamePhoto$<i>
	 * followed by _headURL, _avatar, _name, _number, _sms, _call or _enable. Row i sits at y = 67
	 * * (i + 1), so row 0 is at 67 and row 9 at 670, leaving room above for the header label and
	 * separator.
	 */
	private void initPanel_ContactSetting(JPanel panel, JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		JPanel numberPanel = PanelUtil.createPanel(700, 740);
		JScrollPane numberScrollPanel = PanelUtil.createScrollPanel(numberPanel, 5, 5, 760, 510);
		panel.add(numberScrollPanel);

		JLabel lab_number = new JLabel("When there is an alarm");
		lab_number.setBounds(new Rectangle(spa + lab_input_w + 20, 7, 180, height));
		numberPanel.add(lab_number);

		JSeparator sep = new JSeparator(SwingConstants.HORIZONTAL);
		sep.setBounds(new Rectangle(spa + lab_input_w + 20, height + 5, 320, height));
		numberPanel.add(sep);

		for (int i = 0; i < 10; i++) {
			// The $<i> suffix is the row index; actionPerformed and listenReceiveData rebuild the
			// same key strings for rows 0 to 9, so the count of ten appears in three places that
			// must agree.
			final String numberKey = "numberNamePhoto$" + i;
			// A hidden field paired with the avatar: its name holds the local image path, starting
			// at the default avatar file, and its text holds the photo name that evdPullFile reads
			// after a device read.
			final JTextField input_headURL = new JTextField();
			input_headURL.setBounds(new Rectangle(5, (row_h + 20) * (i + 1) - 15, 60, 60));
			input_headURL.setVisible(false);
			String photoPath = FileUtil.getCurrentPath("./html/cropper/images/avatar.png");
			File photoFile = new File(photoPath);
			input_headURL.setName(photoFile.getAbsolutePath());
			numberPanel.add(input_headURL);
			jsonObj.put(numberKey + "_headURL", input_headURL);

			ImageIcon avatar = MainPane.resourceManager.getImageIcon(photoFile.getAbsolutePath());
			// The default avatar is scaled to 62 x 62 to fit the 63-pixel button, which sits 15
			// pixels above its row so that it spans the row's fields.
			avatar.setImage(avatar.getImage().getScaledInstance(62, 62, Image.SCALE_DEFAULT));

			final JButton button_avatar = new JButton();
			button_avatar.setBounds(new Rectangle(5, (row_h + 20) * (i + 1) - 15, 63, 63));
			button_avatar.setIcon(avatar);
			button_avatar.setPressedIcon(avatar);
			numberPanel.add(button_avatar);
			// Clicking an avatar reaches actionPerformed, which opens ContactAvatar for this row's
			// key prefix.
			button_avatar.addActionListener(this);
			jsonObj.put(numberKey + "_avatar", button_avatar);

			PlaceholderTextField input_name = new PlaceholderTextField();
			input_name.setPlaceholder("Name");
			input_name.setBounds(new Rectangle(spa + lab_w - 50, (row_h + 20) * (i + 1), 160, height));
			numberPanel.add(input_name);
			jsonObj.put(numberKey + "_name", input_name);

			PlaceholderTextField input_number = new PlaceholderTextField();
			input_number.setPlaceholder("Number");
			input_number.setBounds(new Rectangle(spa + lab_w - 50 + 170, (row_h + 20) * (i + 1), 160, height));
			numberPanel.add(input_number);
			jsonObj.put(numberKey + "_number", input_number);

			JCheckBox cbox_SMS = new JCheckBox("Receive SMS");
			cbox_SMS.setBounds(new Rectangle(spa + lab_input_w + 20, (row_h + 20) * (i + 1), 120, height));
			numberPanel.add(cbox_SMS);
			jsonObj.put(numberKey + "_sms", cbox_SMS);
			// This overload receives the Receive SMS checkbox along with regex_phone, so the check
			// on the number is linked to that box.
			PanelUtil.checkInput(input_number, CheckDocument.regex_phone, cbox_SMS, checkArray);

			JCheckBox cbox_Call = new JCheckBox("Receive Call");
			cbox_Call.setBounds(new Rectangle(spa + lab_input_w + 20 + 120, (row_h + 20) * (i + 1), 120, height));
			numberPanel.add(cbox_Call);
			jsonObj.put(numberKey + "_call", cbox_Call);

			final JToggleButton toggleBtn = new JToggleButton();
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			toggleBtn.setBounds(new Rectangle(spa + lab_input_w + 20 + 240, (row_h + 20) * (i + 1), toggleBtn_w, height));
			numberPanel.add(toggleBtn);
			jsonObj.put(numberKey + "_enable", toggleBtn);

		}

		JButton save_phone = new JButton("Save");
		save_phone.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_phone);
		save_phone.addActionListener(this);
		paneObjectAll.put("save_contactList", save_phone);
	}

	/**
	 * Nests a second 765 x 570 tabbed pane inside the Tracking Settings tab with three sub-tabs,
	 * each filled into its own map; the container itself stores nothing.
	 */
	private void initPanel_TrackingSettings(JPanel panel) {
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

		initPanel_general(panel_general, paneSystems);
		initPanel_apnNew(panel_apnNew, paneApnList);
		initPanel_watch(panel_watch, paneWatch);

	}

	/**
	 * Builds the General sub-tab: working mode with three mode-dependent interval fields, a
	 * scrolling help label, heart-beat interval, server type, IP and port, continuous locate and
	 * the SMS URL box. All three interval fields start hidden; which of them appear is decided by
	 * actionPerformed when the mode combo changes.
	 */
	private void initPanel_general(final JPanel panel, JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		JLabel lab_workMode = new JLabel("Working Mode");
		lab_workMode.setBounds(new Rectangle(spa, spa, 140, height));
		panel.add(lab_workMode);

		JComboBox<String> workMode = new JComboBox<String>(
				new String[] { "MODE 1", "MODE 2", "MODE 3", "MODE 4", "MODE 5", "MODE 6" });
		workMode.setBounds(new Rectangle(spa + lab_w, spa, 100, height));
		panel.add(workMode);
		jsonObj.put("workMode_mode", workMode);
		// Choosing a mode fires actionPerformed, which shows or hides workMode_time,
		// timeInterval_upload and timeInterval_uploadLazy and swaps the help text.
		workMode.addActionListener(this);

		PlaceholderTextField input_workMode_time = new PlaceholderTextField();
		input_workMode_time.setPlaceholder("S/M/H");
		// workMode_time and timeInterval_upload share the same bounds at x = 12 + 110 + 105 = 227;
		// actionPerformed never shows both at once, so they never overlap on screen.
		input_workMode_time.setBounds(new Rectangle(spa + lab_w + 5 + 100, spa, 60, height));
		PanelUtil.checkInput(input_workMode_time, CheckDocument.regex_time5, checkArray);

		input_workMode_time.setVisible(false);
		panel.add(input_workMode_time);
		jsonObj.put("workMode_time", input_workMode_time);

		PlaceholderTextField timeInterval_upload = new PlaceholderTextField();
		timeInterval_upload.setPlaceholder("S/M/H");
		timeInterval_upload.setBounds(new Rectangle(spa + lab_w + 5 + 100, spa, 60, height));
		// Accepts 10 to 999999999: a two-digit number without a leading zero, or three to nine
		// digits starting with 1 to 9.
		PanelUtil.checkInput(timeInterval_upload, "^([1-9]\\d|[1-9]\\d{2,8})$", checkArray);
		timeInterval_upload.setVisible(false);

		panel.add(timeInterval_upload);
		jsonObj.put("timeInterval_upload", timeInterval_upload);

		PlaceholderTextField timeInterval_uploadLazy = new PlaceholderTextField();
		timeInterval_uploadLazy.setPlaceholder("S/M/H");
		timeInterval_uploadLazy.setBounds(new Rectangle(spa + lab_w + 10 + 160, spa, 60, height));
		// Accepts 300 to 999999999: three digits starting with 3 to 9, or four to nine digits
		// starting with 1 to 9.
		PanelUtil.checkInput(timeInterval_uploadLazy, "^([3-9]\\d{2}|[1-9]\\d{3,8})$", checkArray);
		timeInterval_uploadLazy.setVisible(false);
		panel.add(timeInterval_uploadLazy);
		jsonObj.put("timeInterval_uploadLazy", timeInterval_uploadLazy);

		// A 340 x 176 box (47 * 4 - 12) at row 1 holding the mode help text; the label is kept in
		// paneObjectAll so actionPerformed can replace its text for each mode.
		JPanel timeIntervalPanel = PanelUtil.createPanel("", spa, spa + row_h, 340, row_h * 4 - spa);
		panel.add(timeIntervalPanel);

		JLabel lab_info = new JLabel(Constants.info1);
		lab_info.setBounds(new Rectangle(5, 5, 330, row_h * 4 - spa - 10));
		lab_info.setForeground(Color.GRAY);
		JScrollPane infoScroll = PanelUtil.createScrollPanel(lab_info, 0, 0, 340, row_h * 4 - spa);
		timeIntervalPanel.add(infoScroll);
		paneObjectAll.put("lab_infoTimeInterval", lab_info);

		JLabel lab_heartBeat = new JLabel("Heart-beat interval");
		lab_heartBeat.setBounds(new Rectangle(spa, spa + row_h * 5, 140, height));
		panel.add(lab_heartBeat);

		JToggleButton btn_heartBeat = new JToggleButton();
		btn_heartBeat.setIcon(MainPane.toggle_off);
		btn_heartBeat.setSelectedIcon(MainPane.toggle_on);
		// The heart-beat toggle and field sit on row 5 (y = 247); work mode 4 disables both in
		// actionPerformed and every other mode enables them again.
		btn_heartBeat.setBounds(new Rectangle(spa + lab_w + 30, spa + row_h * 5, toggleBtn_w, height));
		panel.add(btn_heartBeat);

		jsonObj.put("timeInterval_heartBeatStatus", btn_heartBeat);

		PlaceholderTextField input_heartBeat = new PlaceholderTextField();
		input_heartBeat.setPlaceholder("Unit: S/M/H");
		input_heartBeat.setBounds(new Rectangle(spa + lab_w + 40 + toggleBtn_w, spa + row_h * 5, 110, height));
		PanelUtil.checkInput(input_heartBeat, CheckDocument.regex_time4, checkArray);
		panel.add(input_heartBeat);
		jsonObj.put("timeInterval_heartBeat", input_heartBeat);

		String[] lab_systems = { "Server Type", "Server IP", "Server Port" };
		for (int i = 0; i < lab_systems.length; i++) {
			JLabel lab = new JLabel(lab_systems[i]);
			lab.setBounds(new Rectangle(spa + lab_input_w, spa + row_h * i, 140, height));
			panel.add(lab);
		}

		// Row 0, the server type, produces sever_status and sever_type; rows 1 and 2 produce
		// sever_ip and sever_port as plain text fields.
		String[] input_systems = { "sever", "sever_ip", "sever_port" };
		for (int i = 0; i < input_systems.length; i++) {

			if (i == 0) {
				JToggleButton toggleBtn = new JToggleButton();
				toggleBtn.setIcon(MainPane.toggle_off);
				toggleBtn.setSelectedIcon(MainPane.toggle_on);
				// Right-hand controls start at 12 + 110 + 30 + 380 = 532, with the type combo
				// after the toggle at 532 + 82 + 10 = 624.
				toggleBtn.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w, spa + row_h * i, toggleBtn_w, height));
				panel.add(toggleBtn);
				jsonObj.put(input_systems[i] + "_status", toggleBtn);

				JComboBox<String> severType = new JComboBox<String>(new String[] { "TCP", "UDP" });
				severType.setBounds(
						new Rectangle(spa + lab_w + 30 + lab_input_w + toggleBtn_w + 10, spa + row_h * i, 125, height));
				panel.add(severType);
				jsonObj.put(input_systems[i] + "_type", severType);
			} else {
				PlaceholderTextField input = new PlaceholderTextField();
				if (i == 1) {
					input.setPlaceholder("0~50 bytes");
					PanelUtil.checkInput(input, "^[\\w\\W]{0,50}$", checkArray);
				} else if (i == 2) {
					input.setPlaceholder("0~65535");
					PanelUtil.checkInput(input, CheckDocument.regex_int, checkArray);
				}

				input.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w, spa + row_h * i, input_w, height));
				panel.add(input);
				jsonObj.put(input_systems[i], input);
			}

		}

		// Continuous Locate
		JPanel continuLocatePanel = PanelUtil.createPanel("Continuous locate", spa, spa + row_h * 6, 345,
				row_h * 2 + spa * 2);

		JLabel lab_time = new JLabel("Time interval");
		lab_time.setBounds(new Rectangle(spa, spa * 2, 150, height));
		continuLocatePanel.add(lab_time);

		PlaceholderTextField input_time = new PlaceholderTextField();
		input_time.setPlaceholder("Unit: S/M/H");
		input_time.setBounds(new Rectangle(spa + 150, spa * 2, 160, height));
		// Accepts 10 to 600: 10 to 99, 100 to 599, or exactly 600.
		PanelUtil.checkInput(input_time, "^([1-9][0-9]|[1-5][0-9][0-9]|600)$", checkArray);
		continuLocatePanel.add(input_time);
		jsonObj.put("continueLocate_interval", input_time);

		JLabel lab_last = new JLabel("Duration time");
		lab_last.setBounds(new Rectangle(spa, spa * 2 + row_h, 150, height));
		continuLocatePanel.add(lab_last);

		PlaceholderTextField input_last = new PlaceholderTextField("Unit: S/M/H");
		input_last.setPlaceholder("Unit: S/M/H");
		input_last.setBounds(new Rectangle(spa + 150, spa * 2 + row_h, 160, height));
		PanelUtil.checkInput(input_last, CheckDocument.regex_time, checkArray);
		continuLocatePanel.add(input_last);
		jsonObj.put("continueLocate_time", input_last);

		panel.add(continuLocatePanel);

		// Sms URL
		JPanel urlPanel = PanelUtil.createPanel("SMS URL", spa + lab_input_w, spa + row_h * 6, 360, row_h * 2 + spa * 2);

		JLabel lab_gpsurl = new JLabel("GPS URL");
		lab_gpsurl.setBounds(new Rectangle(spa, spa * 2, 100, height));
		urlPanel.add(lab_gpsurl);

		PlaceholderTextField input_gpsurl = new PlaceholderTextField();
		input_gpsurl.setPlaceholder("0~40 bytes");
		// Pre-filled with Constants.url_gps, as the WiFi URL field below is with
		// Constants.url_wifi, so both start with text rather than empty.
		input_gpsurl.setText(Constants.url_gps);
		input_gpsurl.setBounds(new Rectangle(spa + 75, spa * 2, 260, height));
		PanelUtil.checkInput(input_gpsurl, "^[\\w\\W]{0,40}$", checkArray);
		urlPanel.add(input_gpsurl);
		jsonObj.put("smsgpsurl", input_gpsurl);

		JLabel lab_wifiurl = new JLabel("WIFI URL");
		// The WiFi URL row is created, checked and registered under smswifiurl but kept invisible,
		// so it remains part of paneSystems with no visible control.
		lab_wifiurl.setVisible(false);
		lab_wifiurl.setBounds(new Rectangle(spa, spa * 2 + row_h, 100, height));
		urlPanel.add(lab_wifiurl);

		PlaceholderTextField input_wifiurl = new PlaceholderTextField();
		input_wifiurl.setPlaceholder("0~40 bytes");
		input_wifiurl.setVisible(false);
		input_wifiurl.setText(Constants.url_wifi);
		input_wifiurl.setBounds(new Rectangle(spa + 75, spa * 2 + row_h, 260, height));
		PanelUtil.checkInput(input_wifiurl, "^[\\w\\W]{0,40}$", checkArray);
		urlPanel.add(input_wifiurl);
		jsonObj.put("smswifiurl", input_wifiurl);

		panel.add(urlPanel);

		JButton save_systems = new JButton("Save");
		save_systems.setBounds(new Rectangle(spa, 480, button_w, height));
		panel.add(save_systems);
		save_systems.addActionListener(this);
		paneObjectAll.put("save_tracking", save_systems);
	}

	/**
	 * Builds six APN rows: row 0, labelled Now, uses the key prefix apnNow and is read-only in all
	 * four fields; rows 1 to 5 are editable and use apnList$0 to apnList$4. Each row yields _apn,
	 * _username, _password and _plmn keys.
	 */
	private void initPanel_apnNew(JPanel panel, JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		String[] input_apnNew = new String[] { "apnNow", "apnList$0", "apnList$1", "apnList$2", "apnList$3",
				"apnList$4" };

		for (int i = 0; i < input_apnNew.length; i++) {

			// Label i reads APN<i>, so the list key index runs one behind it: the row labelled
			// APN3 edits apnList$2.
			String apnStr = "APN" + i;
			if (i == 0) {
				apnStr = "Now";
			}
			JLabel lab = new JLabel(apnStr);
			lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
			panel.add(lab);

			PlaceholderTextField input_apn = new PlaceholderTextField();
			input_apn.setPlaceholder("0~32 bytes");
			input_apn.setBounds(new Rectangle(spa + 60, spa + row_h * i, 180, height));
			// APN allows up to 32 chars, username and password up to 16, and PLMN zero to six
			// digits; the read-only Now row is given the same checks.
			PanelUtil.checkInput(input_apn, "^[\\w\\W]{0,32}$", checkArray);
			if (i == 0) {
				input_apn.setEditable(false);
			}
			panel.add(input_apn);
			jsonObj.put(input_apnNew[i] + "_apn", input_apn);

			PlaceholderTextField input_username = new PlaceholderTextField();
			input_username.setPlaceholder("Username 0~16 bytes");
			input_username.setBounds(new Rectangle(spa + 250, spa + row_h * i, 160, height));
			PanelUtil.checkInput(input_username, "^[\\w\\W]{0,16}$", checkArray);
			if (i == 0) {
				input_username.setEditable(false);
			}
			panel.add(input_username);
			jsonObj.put(input_apnNew[i] + "_username", input_username);

			PlaceholderTextField input_password = new PlaceholderTextField();
			input_password.setPlaceholder("Password 0~16 bytes");
			input_password.setBounds(new Rectangle(spa + 420, spa + row_h * i, 160, height));
			PanelUtil.checkInput(input_password, "^[\\w\\W]{0,16}$", checkArray);
			if (i == 0) {
				input_password.setEditable(false);
			}
			panel.add(input_password);
			jsonObj.put(input_apnNew[i] + "_password", input_password);

			PlaceholderTextField input_plmn = new PlaceholderTextField();
			input_plmn.setPlaceholder("PLMN");
			input_plmn.setBounds(new Rectangle(spa + 590, spa + row_h * i, 100, height));
			PanelUtil.checkInput(input_plmn, "^\\d{0,6}$", checkArray);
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
	 * Builds the Display sub-tab: watch face combo, auto-return time, and two scrolling checkbox
	 * lists for status flags and menu items. Each list is a DocumentObject list whose getIsShow
	 * decides whether a checkbox is made; every entry here passes true, so all are shown.
	 */
	private void initPanel_watch(JPanel panel, JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		JLabel lab_watchId = new JLabel("Watch face id");
		lab_watchId.setBounds(new Rectangle(spa, spa, 140, height));
		panel.add(lab_watchId);

		JComboBox<String> watchId = new JComboBox<String>(new String[] { "Virtual dial1", "Digital dial1",
				"Virtual dial2", "Digital dial2", "Digital dial3" });
		watchId.setBounds(new Rectangle(spa + lab_w + 5, spa, 120, height));
		panel.add(watchId);
		jsonObj.put("watch_faceId", watchId);

		PlaceholderTextField input_autoTime = new PlaceholderTextField();
		input_autoTime.setPlaceholder("Auto return home time Units (s)");
		input_autoTime.setBounds(new Rectangle(spa + lab_w + 140, spa, 220, height));
		PanelUtil.checkInput(input_autoTime, "^[1-9]\\d|[1-2]\\d{2}|300$", checkArray);
		panel.add(input_autoTime);
		jsonObj.put("watch_autoTime", input_autoTime);

		// watch status
		JPanel panel_watchStatus = PanelUtil.createPanel();
		JScrollPane watchStatusScrollPanel = PanelUtil.createScrollPanel(panel_watchStatus, spa, spa + row_h, 320,
				row_h * 8 + 10);
		PanelUtil.showTitle(watchStatusScrollPanel, "Watch enable status");

		// The status keys skip numbers (1, 3, 8 to 12, 15); each checkbox is stored under the name
		// given here, so the gaps are kept as they are.
		List<DocumentObject> watchStatus = new ArrayList<>(10);
		watchStatus.add(new DocumentObject("watch_status1", "time report", true));
		watchStatus.add(new DocumentObject("watch_status3", "Step count/ Heart value display", true));
		watchStatus.add(new DocumentObject("watch_status8", "Raise hand detect", true));
		watchStatus.add(new DocumentObject("watch_status9", "Tap screen turn on screen", true));
		watchStatus.add(new DocumentObject("watch_status10", "Touch to trigger SOS", true));
		watchStatus.add(new DocumentObject("watch_status11", "Step count display", true));
		watchStatus.add(new DocumentObject("watch_status12", "Heart value display", true));
		watchStatus.add(new DocumentObject("watch_status15", "Use 12-hour format", true));

		panel_watchStatus.setPreferredSize(new Dimension(300, watchStatus.size() * row_h));
		for (int i = 0; i < watchStatus.size(); i++) {
			if (watchStatus.get(i).getIsShow()) {
				JCheckBox checkbox = new JCheckBox(watchStatus.get(i).getText());
				// Checkboxes are placed by list index, so an entry with getIsShow false would
				// leave a blank row rather than close up.
				checkbox.setBounds(new Rectangle(spa, row_h * i, 240, height));
				panel_watchStatus.add(checkbox);
				jsonObj.put(watchStatus.get(i).getName(), checkbox);
			}
		}
		panel.add(watchStatusScrollPanel);

		// watch menu
		JPanel panel_watchMenu = PanelUtil.createPanel();
		JScrollPane watchMenuScrollPanel = PanelUtil.createScrollPanel(panel_watchMenu, spa + 330, spa + row_h, 320,
				row_h * 5 + 10);
		PanelUtil.showTitle(watchMenuScrollPanel, "Watch menu item enable");

		List<DocumentObject> watchMenu = new ArrayList<>(10);
		watchMenu.add(new DocumentObject("watch_menu1", "Heart Rate", true));
		watchMenu.add(new DocumentObject("watch_menu2", "Steps", true));
		watchMenu.add(new DocumentObject("watch_menu3", "Contact", true));
		watchMenu.add(new DocumentObject("watch_menu4", "Weather", true));
		watchMenu.add(new DocumentObject("watch_menu5", "Settings", true));
		panel_watchStatus.setPreferredSize(new Dimension(300, watchMenu.size() * row_h));
		for (int i = 0; i < watchMenu.size(); i++) {
			if (watchMenu.get(i).getIsShow()) {
				JCheckBox checkbox = new JCheckBox(watchMenu.get(i).getText());
				checkbox.setBounds(new Rectangle(spa, row_h * i, 240, height));
				panel_watchMenu.add(checkbox);
				jsonObj.put(watchMenu.get(i).getName(), checkbox);
			}
		}
		panel.add(watchMenuScrollPanel);

		JButton save_watch = new JButton("Save");
		save_watch.setBounds(new Rectangle(spa, 480, button_w, height));
		panel.add(save_watch);
		save_watch.addActionListener(this);
		paneObjectAll.put("save_display", save_watch);

	}

	/**
	 * Builds the Buttons/Phone Settings tab: one SOS button row in a titled box, then an After
	 * press SOS box with ring time, talking time and call loops, and a Volume Option box with four
	 * levels. lab_buttons and input_buttons each hold one entry, so the loops run once and produce
	 * sosButton_status, _mode, _feedBack, _time and _task.
	 */
	private void initPanel_ButtonsSettings(JPanel panel, JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		JPanel buttonsPanel = PanelUtil.createPanel("Buttons", spa, 0, 740, spa * 2 + row_h * 2);
		panel.add(buttonsPanel);

		String[][] lab_buttons = { { "SOS" } };
		for (int i = 0; i < lab_buttons.length; i++) {
			for (int j = 0; j < lab_buttons[i].length; j++) {
				JLabel lab = new JLabel(lab_buttons[i][j]);
				// x shifts by 380 per column i and y by 47 per row j; with the single entry the
				// SOS label lands at (12, 24).
				lab.setBounds(new Rectangle(spa + lab_input_w * i, spa * 2 + row_h * j, 60, height));
				buttonsPanel.add(lab);
			}
		}

		String[][] input_buttons = { { "sosButton" } };

		for (int i = 0; i < input_buttons.length; i++) {
			for (int j = 0; j < input_buttons[i].length; j++) {
				JToggleButton toggleBtn = new JToggleButton();
				toggleBtn.setIcon(MainPane.toggle_off);
				toggleBtn.setSelectedIcon(MainPane.toggle_on);
				toggleBtn.setBounds(new Rectangle(spa + 66, spa * 2 + row_h * j, toggleBtn_w, height));
				buttonsPanel.add(toggleBtn);
				jsonObj.put(input_buttons[i][j] + "_status", toggleBtn);

				JComboBox<String> button_mode = new JComboBox<String>(new String[] { "Long Press", "Double Click" });
				button_mode.setBounds(
						new Rectangle(spa + toggleBtn_w + 66 + 10, spa * 2 + row_h * j, 125, height));
				buttonsPanel.add(button_mode);
				jsonObj.put(input_buttons[i][j] + "_mode", button_mode);

				JComboBox<String> button_feedBack = new JComboBox<String>(
						new String[] { "No feedback", "vibration", "voice warning", "vibrate and voice" });
				// Starts at index 3, vibrate and voice.
				button_feedBack.setSelectedIndex(3);
				button_feedBack.setBounds(
						new Rectangle(spa + toggleBtn_w + 191 + 20, spa * 2 + row_h * j, 150, height));
				buttonsPanel.add(button_feedBack);
				jsonObj.put(input_buttons[i][j] + "_feedBack", button_feedBack);

				PlaceholderTextField button_time = new PlaceholderTextField();
				button_time.setPlaceholder("Press Unit: 0.1s");
				button_time
						.setBounds(new Rectangle(spa + toggleBtn_w + 341 + 30, spa * 2 + row_h * j, 115, height));
				// Press time is in tenths of a second and accepts 10 to 100, that is 1.0 to 10.0
				// seconds.
				PanelUtil.checkInput(button_time, "^([1-9][0-9]|100)$", checkArray);
				buttonsPanel.add(button_time);
				jsonObj.put(input_buttons[i][j] + "_time", button_time);

				JComboBox<String> button_task = new JComboBox<String>(new String[] { "Call who?", "Auth 1", "Auth 2",
						"Auth 3", "Auth 4", "Auth 5", "Auth 6", "Auth 7", "Auth 8", "Auth 9", "Auth 10",
						"Auth 11", "Auth 12", "Auth 13", "Auth 14", "SOS standard" });
				// Selects the last item, SOS standard at index 15; using getItemCount keeps the
				// default on the last item if items are added before it.
				button_task.setSelectedIndex(button_task.getItemCount() - 1);
				button_task.setBounds(new Rectangle(spa + toggleBtn_w + 456 + 40, spa * 2 + row_h * j, 132, height));
				buttonsPanel.add(button_task);
				jsonObj.put(input_buttons[i][j] + "_task", button_task);
			}
		}

		JPanel sosPanel = PanelUtil.createPanel("After press SOS", spa, spa * 2 + row_h * 2, 380,
				spa * 2 + row_h * 3);
		panel.add(sosPanel);

		JLabel lab_ringsTime = new JLabel("Ring time");
		lab_ringsTime.setBounds(new Rectangle(spa, spa * 2, 146, height));
		sosPanel.add(lab_ringsTime);

		PlaceholderTextField input_ringsTime = new PlaceholderTextField();
		input_ringsTime.setPlaceholder("1~60s Unit: S/M/H");
		input_ringsTime.setBounds(new Rectangle(spa + 100, spa * 2, 160, height));
		// Accepts 0 to 60: one digit, 10 to 59, or 60.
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
		// Accepts 0 to 10; by the placeholder, 0 means the calls loop without end.
		PanelUtil.checkInput(input_loops, "^([0-9]|10)$", checkArray);
		sosPanel.add(input_loops);
		jsonObj.put("sosOption_loops", input_loops);

		// Placed at y = 48 + 235 = 283, directly under the SOS box, which starts at 24 + 94 = 118
		// and is 24 + 141 = 165 high, ending at 283.
		JPanel volumePanel = PanelUtil.createPanel("Volume Option", spa, spa * 4 + row_h * 5, 380, spa * 2 + row_h * 4);
		panel.add(volumePanel);

		JLabel lab_ringToneVolume = new JLabel("Ring volume when receive a call");
		lab_ringToneVolume.setBounds(new Rectangle(spa, spa * 2, 250, height));
		volumePanel.add(lab_ringToneVolume);

		PlaceholderTextField input_ringToneVolume = new PlaceholderTextField();
		input_ringToneVolume.setPlaceholder("0~100");
		input_ringToneVolume.setBounds(new Rectangle(spa + 250, spa * 2, 100, height));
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
		// The microphone level accepts 0 to 15, unlike the 0 to 100 range of the other three
		// volumes.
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

		JButton save_buttons = new JButton("Save");
		save_buttons.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_buttons);
		save_buttons.addActionListener(this);
		paneObjectAll.put("save_buttons", save_buttons);
	}

	/**
	 * Builds the Function Settings tab in a scrolling panel: on the left, radio-button phone
	 * options, ring tone, network type, weather, welfare and home WiFi match; on the right, a
	 * column of enable toggles built from a filtered DocumentObject list. The preferred height set
	 * later from the toggle count replaces the 770 given at creation, so the scroll range follows
	 * the number of visible toggles.
	 */
	private void initPanel_FunctionSettings(JPanel panel, JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		JPanel functionPanel = PanelUtil.createPanel(700, 770);

		JScrollPane functionScrollPanel = PanelUtil.createScrollPanel(functionPanel, 5, 5, 760, 510);
		panel.add(functionScrollPanel);

		// Phone option
		JPanel phonePanel = PanelUtil.createPanel("Phone Option", spa, 0, 330, spa * 2 + row_h * 2);
		functionPanel.add(phonePanel);

		// Each radio carries a name like s1_1 or s1_0; only the ButtonGroup goes into the tab map,
		// under phoneOption_s1, so the group's buttons and their names are all that identify the
		// chosen option.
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
		jsonObj.put("phoneOption_s1", bg_1);

		// phoneOption_rings gets no checkInput call, so no pattern applies to it.
		PlaceholderTextField input_rings = new PlaceholderTextField();
		input_rings.setPlaceholder("0~10");
		input_rings.setBounds(new Rectangle(spa + 240, spa * 2, 50, height));
		phonePanel.add(input_rings);
		jsonObj.put("phoneOption_rings", input_rings);
		
		// Phone option boxes step down by (12 + 47) * 2 = 118 pixels: 0, 118, 236 and 354; there
		// is no s4 group here, because phoneOption_s4 is one of the toggles further down.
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

		JPanel phonePanel6 = PanelUtil.createPanel("Phone Option", spa, (spa + row_h) * 8, 330, spa * 2 + row_h);
		functionPanel.add(phonePanel6);

		JLabel lab_toneID = new JLabel("Ring Tone ID");
		lab_toneID.setBounds(new Rectangle(spa, spa + 10, 100, height));
		phonePanel6.add(lab_toneID);

		PlaceholderTextField input_toneID = new PlaceholderTextField();
		input_toneID.setPlaceholder("0-6 Default:0");
		input_toneID.setBounds(new Rectangle(spa + 110, spa + 10, 180, height));
		// Accepts a single digit from 0 to 6.
		PanelUtil.checkInput(input_toneID, "^[0-6]$", checkArray);
		phonePanel6.add(input_toneID);
		jsonObj.put("phoneOption_toneID", input_toneID);

		// The boxes continue at y = 59 * 9 + 12 = 543 for network type and 59 * 10 + 24 = 614 for
		// weather; welfare follows at 708 and home WiFi match at 767.
		JPanel networkType = PanelUtil.createPanel("Set Preferred network type", spa, (spa + row_h) * 9 + spa, 330,
				spa * 2 + row_h);
		functionPanel.add(networkType);

		JComboBox<String> cbx_networkType = new JComboBox<String>(new String[] { "GSM/WCDMA/LTE(Default)",
				"GSM/WCDMA", "GSM Only", "WCDMA Only", "LTE Only", "WCDMA/LTE" });
		cbx_networkType.setBounds(new Rectangle(spa, spa + 10, 220, height));
		networkType.add(cbx_networkType);
		jsonObj.put("networkType", cbx_networkType);

		// Weather
		JPanel weather = PanelUtil.createPanel("Weather setting", spa, (spa + row_h) * 10 + spa * 2, 330,
				spa * 2 + row_h);
		functionPanel.add(weather);

		JToggleButton btn_weather = new JToggleButton();
		btn_weather.setIcon(MainPane.toggle_off);
		btn_weather.setSelectedIcon(MainPane.toggle_on);
		btn_weather.setBounds(new Rectangle(spa, spa + 10, toggleBtn_w, height));
		weather.add(btn_weather);
		jsonObj.put("weather_status", btn_weather);

		PlaceholderTextField input_time1 = new PlaceholderTextField();
		input_time1.setPlaceholder("900-259200s");
		input_time1.setBounds(new Rectangle(spa + 90, spa + 10, 100, height));
		// Accepts 900 to 259200 seconds through digit ranges: 900 to 999, 1000 to 99999, 100000 to
		// 249999, 250000 to 258999, 259000 to 259199, and 259200.
		PanelUtil.checkInput(input_time1,
				"^(9[0-9][0-9]|[1-9][0-9][0-9][0-9]|[1-9][0-9][0-9][0-9][0-9]|1[0-9][0-9][0-9][0-9][0-9]|2[0-4][0-9][0-9][0-9][0-9]|25[0-8][0-9][0-9][0-9]|259[0-1][0-9][0-9]|259200)$",
				checkArray);
		weather.add(input_time1);
		jsonObj.put("weather_time1", input_time1);

		PlaceholderTextField input_time2 = new PlaceholderTextField();
		input_time2.setPlaceholder("0-86400s");
		input_time2.setBounds(new Rectangle(spa + 200, spa + 10, 100, height));
		// Accepts 0 to 86400 seconds: up to four digits, 10000 to 79999, 80000 to 85999, 86000 to
		// 86399, and 86400.
		PanelUtil.checkInput(input_time2,
				"^([0-9]|[1-9][0-9]|[1-9][0-9][0-9]|[1-9][0-9][0-9][0-9]|[1-7][0-9][0-9][0-9][0-9]|8[0-5][0-9][0-9][0-9]|86[0-3][0-9][0-9]|86400)$",
				checkArray);
		weather.add(input_time2);
		jsonObj.put("weather_time2", input_time2);

		JLabel lab_welfare = new JLabel("Welfare");
		lab_welfare.setBounds(new Rectangle(spa, (spa + row_h) * 12, 60, height));
		functionPanel.add(lab_welfare);

		JToggleButton btn_welfare = new JToggleButton();
		btn_welfare.setIcon(MainPane.toggle_off);
		btn_welfare.setSelectedIcon(MainPane.toggle_on);
		btn_welfare.setBounds(new Rectangle(spa + 65, (spa + row_h) * 12, toggleBtn_w, height));
		functionPanel.add(btn_welfare);
		jsonObj.put("welfareAlert_status", btn_welfare);

		PlaceholderTextField input_welfare = new PlaceholderTextField();
		input_welfare.setPlaceholder(">= 60 Unit: s");
		input_welfare.setBounds(new Rectangle(spa + 150, (spa + row_h) * 12, 178, height));
		// Accepts 60 and up with no upper bound: 60 to 99, or any number of three or more digits
		// starting with 1 to 9.
		PanelUtil.checkInput(input_welfare, "^([6-9][0-9]|[1-9][0-9]{2,})$", checkArray);
		functionPanel.add(input_welfare);
		jsonObj.put("welfareAlert_value", input_welfare);

		// Home WIFI Match
		JLabel lab_homeWifiMatch = new JLabel("Home WIFI Match");
		lab_homeWifiMatch.setBounds(new Rectangle(spa, (spa + row_h) * 13, 120, height));
		functionPanel.add(lab_homeWifiMatch);

		PlaceholderTextField input_matched = new PlaceholderTextField();
		input_matched.setPlaceholder("1-10");
		input_matched.setBounds(new Rectangle(spa + 150, (spa + row_h) * 13, 85, height));
		// The matched count accepts 1 to 10 and the no-match count below accepts 0 to 32.
		PanelUtil.checkInput(input_matched, "^([1-9]|10)$", checkArray);
		functionPanel.add(input_matched);
		jsonObj.put("homeWifiMatch_matched", input_matched);

		PlaceholderTextField input_noMatched = new PlaceholderTextField();
		input_noMatched.setPlaceholder("0-32");
		input_noMatched.setBounds(new Rectangle(spa + 240, (spa + row_h) * 13, 85, height));
		PanelUtil.checkInput(input_noMatched, "^([0-9]|[1-2][0-9]|3[0-2])$", checkArray);
		functionPanel.add(input_noMatched);
		jsonObj.put("homeWifiMatch_noMatched", input_noMatched);

		// End Home WIFI Match
		List<DocumentObject> enableControl = new ArrayList<>(23);
		enableControl.add(new DocumentObject("enableControl_led", "LED", true));
		enableControl.add(new DocumentObject("enableControl_beep", "Voice warnings", true));
		enableControl.add(new DocumentObject("enableControl_motor", "Vibration", true));

		enableControl.add(new DocumentObject("enableControl_agps", "AGPS", true));
		enableControl.add(new DocumentObject("enableControl_wifiLoc", "WIFI positioning", true));
		enableControl.add(new DocumentObject("enableControl_bleLoc", "Bluetooth positioning", true));
		enableControl.add(new DocumentObject("enableControl_gsmLoc", "LBS positioning", true));

		enableControl
				.add(new DocumentObject("enableControl_sosSpeaker", "Speaker switches during SOS talking", true));
		enableControl.add(new DocumentObject("enableControl_xSpeaker", "Speaker switches during CALL1 talking",
				Call1Talking_isShow));
		enableControl.add(
				new DocumentObject("enableControl_bleLongConnect", "Bluetooth always connect to charging base", true));
		enableControl
				.add(new DocumentObject("enableControl_autoUpdate", "Allow update firmware automatically", true));
		enableControl.add(new DocumentObject("enableControl_tcpFast", "TCP Fast", true));
		enableControl.add(new DocumentObject("enableControl_homeBeacon", "Home beacon", true));
		enableControl.add(new DocumentObject("enableControl_homeWifi", "Home wifi positioning", true));
		enableControl.add(new DocumentObject("enableControl_longSMS", "Long SMS", true));

		enableControl.add(new DocumentObject("extraControl_bit5", "No Motion Alert Data Only", true));
		enableControl.add(new DocumentObject("phoneOption_s4", "LT", true));
		enableControl.add(new DocumentObject("extraControl_bit0", "WIFI loc name", true));
		enableControl.add(new DocumentObject("extraControl_bit2", "Beacon", true));
		enableControl.add(new DocumentObject("enableControl_bleAdvAlways", "BLE Always On", true));
		enableControl.add(new DocumentObject("extraControl_bit7", "Stop call sequence", true));
		enableControl.add(new DocumentObject("extraControl_bit10", "Disable VoLTE", VoLTE_isShow));
		enableControl.add(new DocumentObject("extraControl_bit12", "Disable Manual Cancel Alert", true));
		// Filtering before layout closes any gaps, so each hidden entry moves every later toggle
		// up a row and changes the index tested below.
		enableControl = enableControl.stream().filter(d -> d.getIsShow()).collect(Collectors.toList());

		// With 22 toggles the panel becomes 700 x (22 * 47 + 10) = 1044 pixels high.
		functionPanel.setPreferredSize(new Dimension(700, enableControl.size() * row_h + 10));

		for (int i = 0; i < enableControl.size(); i++) {
			JLabel lab = new JLabel(enableControl.get(i).getText());
			lab.setBounds(new Rectangle(spa + 176 + toggleBtn_w + 100, spa + row_h * i, 330, height));
			functionPanel.add(lab);

			final JToggleButton toggleBtn = new JToggleButton();
			// Index 9 and above get the no/yes icon pair, 0 to 8 the off/on pair. The test uses
			// the filtered index: with Call1_isShow false, enableControl_xSpeaker drops out,
			// bleLongConnect moves from index 9 to 8 and gets the off/on icons.
			if (i > 8) {
				toggleBtn.setIcon(MainPane.toggle_no);
				toggleBtn.setSelectedIcon(MainPane.toggle_yes);
			} else {
				toggleBtn.setIcon(MainPane.toggle_off);
				toggleBtn.setSelectedIcon(MainPane.toggle_on);
			}

			// Labels sit at x = 12 + 176 + 82 + 100 = 370 and toggles at 12 + 176 + 82 + 60 + 330
			// = 660, one pair per row.
			toggleBtn.setBounds(
					new Rectangle(spa + 176 + toggleBtn_w + 60 + 330, spa + row_h * i, toggleBtn_w, height));
			functionPanel.add(toggleBtn);
			jsonObj.put(enableControl.get(i).getName(), toggleBtn);
		}

		// A hidden text field stored under enableControl_flagValue; it has no visible control but
		// is part of paneFunction, so it is read and filled along with the rest of the tab.
		JTextField flagValue = new JTextField();
		flagValue.setVisible(false);
		functionPanel.add(flagValue);
		jsonObj.put("enableControl_flagValue", flagValue);

		JButton save_function = new JButton("Save");
		save_function.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_function);
		save_function.addActionListener(this);
		paneObjectAll.put("save_function", save_function);
	}

	/**
	 * Builds the Alert Settings tab as geoAlertListSize GEO fence rows followed by eight fixed
	 * alert rows, each with a status toggle and then fields chosen by the row index. The last row,
	 * low power, spreads over four rows, which is why the panel is row_h * (geoAlertListSize + 11)
	 * high: with 4 fences, 47 * 15 = 705.
	 */
	private void initPanel_AlertSettings(JPanel panel, JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		JPanel alertPanel = PanelUtil.createPanel(700, row_h * (geoAlertListSize + 11));

		JScrollPane alertScrollPanel = PanelUtil.createScrollPanel(alertPanel, 5, 5, 760, 505);
		panel.add(alertScrollPanel);

		List<DocumentObject> document_alert = new ArrayList<>(geoAlertListSize + 8);
		// Fence keys run from geoAlert$0 upward, labelled GEO NO.1 upward; actionPerformed loops
		// over the same count to find their type and edit controls.
		for (int i = 0; i < geoAlertListSize; i++) {
			document_alert.add(new DocumentObject("geoAlert$" + i, "GEO NO." + (i + 1), true));
		}
		document_alert.add(new DocumentObject("geoDetect", "GEO Detect", true));
		document_alert.add(new DocumentObject("homeDetect", "Home Detect", true));
		document_alert.add(new DocumentObject("overSpeedAlert", "Over Speed", true));
		document_alert.add(new DocumentObject("tiltAlert", "Tilt Alert", true));
		document_alert.add(new DocumentObject("motionAlert", "Motion Alert", true));
		document_alert.add(new DocumentObject("noMotionAlert", "No-Motion Alert", true));
		document_alert.add(new DocumentObject("fallDownAlert", "Fall Down Alert", true));
		document_alert.add(new DocumentObject("powerLowAlert", "Low Power Alert", true));

		for (int i = 0; i < document_alert.size(); i++) {
			if (document_alert.get(i).getIsShow()) {
				JLabel lab = new JLabel(document_alert.get(i).getText());
				lab.setBounds(new Rectangle(spa, spa + row_h * i, 110, height));
				alertPanel.add(lab);

				final JToggleButton toggleBtn = new JToggleButton();
				toggleBtn.setIcon(MainPane.toggle_off);
				toggleBtn.setSelectedIcon(MainPane.toggle_on);
				toggleBtn.setBounds(new Rectangle(spa + lab_w, spa + row_h * i, toggleBtn_w, height));
				alertPanel.add(toggleBtn);
				jsonObj.put(document_alert.get(i).getName() + "_status", toggleBtn);

				// The branch is picked by position: indices below geoAlertListSize are fences,
				// then geoDetect, homeDetect, overSpeedAlert, tiltAlert, motionAlert,
				// noMotionAlert, fallDownAlert and powerLowAlert at offsets 0 to 7. Adding an
				// alert to the list means adding a matching offset branch here.
				if (i < geoAlertListSize) {

					// Fence row controls run left to right: direction at x = 214, type at 294,
					// radius at 404, latitude and longitude at 484 and the edit button at 709.
					JComboBox<String> geoDirection = new JComboBox<String>(new String[] { "OUT", "IN" });
					geoDirection.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 75, height));
					alertPanel.add(geoDirection);
					jsonObj.put(document_alert.get(i).getName() + "_direction", geoDirection);

					JComboBox<String> geoType = new JComboBox<String>(new String[] { "Circle", "Polygon" });
					// The type combo is disabled yet still listens; a selection made in code fires
					// actionPerformed, which calls PublicUtil.changeGeoType for this row.
					geoType.setEnabled(false);
					geoType.setBounds(
							new Rectangle(spa + lab_w + toggleBtn_w + 70 + 20, spa + row_h * i, 105, height));
					alertPanel.add(geoType);
					jsonObj.put(document_alert.get(i).getName() + "_type", geoType);
					geoType.addActionListener(this);

					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Radius");
					input.setBounds(
							new Rectangle(spa + lab_w + toggleBtn_w + 170 + 30, spa + row_h * i, 75, height));
					PanelUtil.checkInput(input, CheckDocument.regex_int, checkArray);
					alertPanel.add(input);
					jsonObj.put(document_alert.get(i).getName() + "_radius", input);

					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("Latitude and Longitude");
					// Latitude and longitude are read-only here; the edit button beside them opens
					// PublicUtil.showGeoEditPage for the row.
					input2.setEditable(false);
					input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 240 + 40, spa + row_h * i, input_w,
							height));
					alertPanel.add(input2);
					jsonObj.put(document_alert.get(i).getName() + "_latlng", input2);

					JButton buttonEdit = new JButton();
					buttonEdit.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 455 + 50, spa + row_h * i, height, height));
					buttonEdit.setIcon(MainPane.editIcon);
					buttonEdit.setPressedIcon(MainPane.editIcon);
					alertPanel.add(buttonEdit);
					buttonEdit.addActionListener(this);
					jsonObj.put(document_alert.get(i).getName() + "_edit", buttonEdit);
				} else if (i == geoAlertListSize) {
					PlaceholderTextField input_time = new PlaceholderTextField();
					input_time.setPlaceholder("Default: 180 Unit: s");
					input_time.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 178, height));
					PanelUtil.checkInput(input_time, CheckDocument.regex_time4, checkArray);
					alertPanel.add(input_time);
					jsonObj.put(document_alert.get(i).getName() + "_time", input_time);

				} else if (i == geoAlertListSize + 1) {
					PlaceholderTextField input_time = new PlaceholderTextField();
					input_time.setPlaceholder("Default: 180 Unit: s");
					input_time.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 178, height));
					PanelUtil.checkInput(input_time, CheckDocument.regex_time4, checkArray);
					alertPanel.add(input_time);
					jsonObj.put(document_alert.get(i).getName() + "_time", input_time);

				} else if (i == geoAlertListSize + 2) {

					PlaceholderTextField input_speed = new PlaceholderTextField();
					input_speed.setPlaceholder("20~400 Unit: km/h");
					input_speed.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 178, height));
					// Accepts 20 to 400 km/h: 20 to 99, 100 to 399, or 400.
					PanelUtil.checkInput(input_speed, "^([2-9][0-9]|[1-3][0-9][0-9]|400)$", checkArray);
					alertPanel.add(input_speed);
					jsonObj.put(document_alert.get(i).getName() + "_speed", input_speed);

				} else if (i == geoAlertListSize + 3) {
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Angle: 30~90 degree");
					input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 178, height));
					// Tilt angle accepts 30 to 90 degrees, and the tilt time beside it 10 to 180
					// seconds.
					PanelUtil.checkInput(input, "^([3-8][0-9]|90)$", checkArray);
					alertPanel.add(input);
					jsonObj.put(document_alert.get(i).getName() + "_angle", input);

					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("10~180s Unit: seconds");
					input2.setBounds(
							new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * i, 178, height));
					PanelUtil.checkInput(input2, "^([1-9][0-9]|1[0-7][0-9]|180)$", checkArray);
					alertPanel.add(input2);
					jsonObj.put(document_alert.get(i).getName() + "_time", input2);

					JCheckBox cbox_dial = new JCheckBox("Dial");
					cbox_dial.setBounds(
							new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 178 + 30, spa + row_h * i,
									chbox_w, height));
					alertPanel.add(cbox_dial);
					jsonObj.put(document_alert.get(i).getName() + "_dial", cbox_dial);
				} else if (i == geoAlertListSize + 4) {
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Static duration time");
					input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 178, height));
					PanelUtil.checkInput(input, CheckDocument.regex_time3, checkArray);
					alertPanel.add(input);
					jsonObj.put(document_alert.get(i).getName() + "_staticTime", input);

					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("Move duration time");
					input2.setBounds(
							new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * i, 178, height));
					PanelUtil.checkInput(input2, "^[3-9]|[1-9]\\d{1}||[1-5]\\d{2}|600$", checkArray);
					alertPanel.add(input2);
					jsonObj.put(document_alert.get(i).getName() + "_moveTime", input2);

					JCheckBox cbox_dial = new JCheckBox("Dial");
					cbox_dial.setBounds(
							new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 178 + 30, spa + row_h * i,
									chbox_w, height));
					alertPanel.add(cbox_dial);
					jsonObj.put(document_alert.get(i).getName() + "_dial", cbox_dial);
				} else if (i == geoAlertListSize + 5) {
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("No move duration time");
					input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 178, height));
					PanelUtil.checkInput(input, CheckDocument.regex_time3, checkArray);
					alertPanel.add(input);
					jsonObj.put(document_alert.get(i).getName() + "_time", input);

					// Rows with a single input put the Dial box where a second input would go, at
					// x = 12 + 110 + 82 + 218 - 40 + 20 = 402.
					JCheckBox cbox_dial = new JCheckBox("Dial");
					cbox_dial.setBounds(
							new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * i,
									chbox_w, height));
					alertPanel.add(cbox_dial);
					jsonObj.put(document_alert.get(i).getName() + "_dial", cbox_dial);
				} else if (i == geoAlertListSize + 6) {
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Sensitive level: 1~9");
					input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 178, height));
					PanelUtil.checkInput(input, "^([1-9])$", checkArray);
					alertPanel.add(input);
					jsonObj.put(document_alert.get(i).getName() + "_level", input);

					JCheckBox cbox_dial = new JCheckBox("Dial");
					cbox_dial.setBounds(
							new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * i,
									chbox_w, height));
					alertPanel.add(cbox_dial);
					jsonObj.put(document_alert.get(i).getName() + "_dial", cbox_dial);
				} else if (i == geoAlertListSize + 7) {
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("10~50%");
					input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 178, height));
					// The low power threshold accepts 10 to 50 percent.
					PanelUtil.checkInput(input, "^([1-4][0-9]|50)$", checkArray);
					alertPanel.add(input);
					jsonObj.put(document_alert.get(i).getName() + "_power", input);

					final JToggleButton tBtn_voiceStatus = new JToggleButton();
					tBtn_voiceStatus.setIcon(MainPane.toggle_off);
					tBtn_voiceStatus.setSelectedIcon(MainPane.toggle_on);
					// The low power row spills onto the next three rows: voice toggle and level at
					// i + 1, Power ON at i + 2, Power OFF at i + 3. With 4 fences i is 11, so
					// these land at y = 576, 623 and 670.
					tBtn_voiceStatus.setBounds(new Rectangle(spa + lab_w, spa + row_h * (i + 1), toggleBtn_w, height));
					alertPanel.add(tBtn_voiceStatus);
					jsonObj.put(document_alert.get(i).getName() + "_voiceStatus", tBtn_voiceStatus);

					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("Power low voice 0~100");
					input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * (i + 1), 178, height));
					// The voice level field gets no checkInput call, so its 0~100 range is only a
					// placeholder hint.
					alertPanel.add(input2);
					jsonObj.put(document_alert.get(i).getName() + "_voice", input2);

					JLabel lab_powerON = new JLabel("Power ON Alert");
					lab_powerON.setBounds(new Rectangle(spa, spa + row_h * (i + 2), 110, height));
					alertPanel.add(lab_powerON);

					final JToggleButton tBtn_powerON = new JToggleButton();
					tBtn_powerON.setIcon(MainPane.toggle_off);
					tBtn_powerON.setSelectedIcon(MainPane.toggle_on);
					tBtn_powerON.setBounds(new Rectangle(spa + lab_w, spa + row_h * (i + 2), toggleBtn_w, height));
					alertPanel.add(tBtn_powerON);
					jsonObj.put(document_alert.get(i).getName() + "_powerON", tBtn_powerON);

					final JCheckBox cbox_powerONSMS = new JCheckBox("SMS");
					cbox_powerONSMS.setBounds(
							new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * (i + 2), chbox_w, height));
					alertPanel.add(cbox_powerONSMS);
					jsonObj.put(document_alert.get(i).getName() + "_powerONSMS", cbox_powerONSMS);

					final JCheckBox cbox_powerOFFSMS = new JCheckBox("SMS");
					cbox_powerOFFSMS.setBounds(
							new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * (i + 3), chbox_w, height));
					alertPanel.add(cbox_powerOFFSMS);

					JLabel lab_powerOFF = new JLabel("Power OFF Alert");
					lab_powerOFF.setBounds(new Rectangle(spa, spa + row_h * (i + 3), 110, height));
					alertPanel.add(lab_powerOFF);
					// All power keys use the powerLowAlert prefix, for example
					// powerLowAlert_powerOFFSMS, even though they belong to the separate power on
					// and power off rows.
					jsonObj.put(document_alert.get(i).getName() + "_powerOFFSMS", cbox_powerOFFSMS);

					final JToggleButton tBtn_powerOFF = new JToggleButton();
					tBtn_powerOFF.setIcon(MainPane.toggle_off);
					tBtn_powerOFF.setSelectedIcon(MainPane.toggle_on);
					tBtn_powerOFF.setBounds(new Rectangle(spa + lab_w, spa + row_h * (i + 3), toggleBtn_w, height));
					alertPanel.add(tBtn_powerOFF);

					jsonObj.put(document_alert.get(i).getName() + "_powerOFF", tBtn_powerOFF);

					final JCheckBox cbox_powerOFFLoc = new JCheckBox("Loc");
					cbox_powerOFFLoc.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 90, spa + row_h * (i + 3), chbox_w,
							height));
					alertPanel.add(cbox_powerOFFLoc);
					jsonObj.put(document_alert.get(i).getName() + "_powerOFFLoc", cbox_powerOFFLoc);
				}

			}
		}

		JButton save_alert = new JButton("Save");
		save_alert.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_alert);
		save_alert.addActionListener(this);
		paneObjectAll.put("save_alert_settings", save_alert);
	}

	/**
	 * Builds four alarm boxes, each 118 pixels high and stacked at y = 118 * i, with status, time,
	 * ring type, ring time and seven weekday checkboxes keyed alarmClock$<i>_. The Every Day
	 * checkbox is not saved: it goes into paneObjectAll, and actionPerformed copies its state onto
	 * the seven day boxes.
	 */
	private void initPanel_AlarmClock(JPanel panel, JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		for (int i = 0; i < 4; i++) {
			JPanel alarmClockPanel = PanelUtil.createPanel("Alarm Clock", spa, (spa + row_h) * i * 2, 740,
					(spa + row_h) * 2);
			panel.add(alarmClockPanel);

			JLabel lab = new JLabel("Alarm No." + (i + 1));
			lab.setBounds(new Rectangle(spa, spa * 2, lab_w, height));
			alarmClockPanel.add(lab);

			String alarmClockKey = "alarmClock$" + i;

			final JToggleButton toggleBtn = new JToggleButton();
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
			input3.setPlaceholder("Ring type: 1~3");
			input3.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 135 + 20, spa * 2, 135, height));
			PanelUtil.checkInput(input3, "^([1-3])$", checkArray);
			alarmClockPanel.add(input3);
			jsonObj.put(alarmClockKey + "_ringType", input3);

			PlaceholderTextField input2 = new PlaceholderTextField();
			input2.setPlaceholder("Ring time: 1~120");
			input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 270 + 30, spa * 2, 135, height));
			// Ring time accepts 0 to 120: one digit, 10 to 99, 100 to 119, or 120.
			PanelUtil.checkInput(input2, "^([0-9]|[1-9][0-9]|(1[01][0-9]|120))$", checkArray);
			alarmClockPanel.add(input2);
			jsonObj.put(alarmClockKey + "_ringTime", input2);

			JCheckBox cbox_MON = new JCheckBox("MON");
			cbox_MON.setBounds(new Rectangle(spa, spa * 2 + row_h, 70, height));
			alarmClockPanel.add(cbox_MON);
			jsonObj.put(alarmClockKey + "_mon", cbox_MON);

			// The Tuesday key is spelled _tus; actionPerformed builds the same spelling, so both
			// places must change together.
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
			// Stored under the bare key alarmClock$<i>, with no suffix, so it cannot clash with
			// the day keys kept in paneAlarm.
			paneObjectAll.put(alarmClockKey, cbox_everyday);
		}

		JButton save_alarmClock = new JButton("Save");
		save_alarmClock.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_alarmClock);
		save_alarmClock.addActionListener(this);
		paneObjectAll.put("save_alarmClock", save_alarmClock);
	}

	/**
	 * Builds the Voice Prompt Setting tab as two columns of labelled toggles, 13 on the left and
	 * 14 on the right, stored in paneMusic under music_bit<N>. No checkArray is set up, since
	 * every control is a toggle.
	 */
	private void initPanel_VoiceSetting(JPanel panel) {

		JPanel voicePanel = PanelUtil.createPanel(700, 680);

		JScrollPane voiceScrollPanel = PanelUtil.createScrollPanel(voicePanel, 5, 5, 760, 510);
		panel.add(voiceScrollPanel);
		int voiceComponent_w = 220;

		// lab_music and button_music are paired by [column][row], so the toggle music_bit10 is
		// labelled SOS alarm activated; both arrays must keep the same shape.
		String[][] lab_music = {
				{ "SOS alarm activated", "Alarm has been cancel!", "Your alarm is charging",
						"Calling contact number 1", "Calling contact number 2", "Calling contact number 3",
						"Calling contact number 4", "Calling contact number 5", "Calling contact number 6",
						"Calling contact number 7", "Calling contact number 8", "Calling contact number 9",
						"Calling contact number 10" },
				{ "Fall down alarm", "Beep", "No motion alarm activated", "Motion alarm activated",
						"Tilt alarm activated", "Tilt alarm canceled", "Low battery alarm", "Reminder", "Findme",
						"Click SOS to stop call sequence!", "Now time %s.", "Call error!", "Call disconnected!",
						"Call hang up!" } };

		for (int i = 0; i < lab_music.length; i++) {
			for (int j = 0; j < lab_music[i].length; j++) {
				JLabel lab = new JLabel(lab_music[i][j]);
				if (i == 0) {
					lab.setBounds(new Rectangle(spa, spa + row_h * j, voiceComponent_w, height));
				} else {
					// The right column label starts at x = 12 + 220 + 82 + 80 = 394 and is 330
					// wide; its toggles sit at 394 + 250 = 644. With 14 rows the last sits at y =
					// 12 + 47 * 13 = 623, inside the 680-high panel.
					lab.setBounds(new Rectangle(spa + voiceComponent_w + toggleBtn_w + 80, spa + row_h * j,
							voiceComponent_w + 110, height));
				}
				voicePanel.add(lab);
			}
		}

		// Bit numbers are listed in label order, not numeric order; every number from 0 to 27
		// except 20 appears exactly once.
		String[][] button_music = {
				{ "bit10", "bit18", "bit2", "bit4", "bit5", "bit6", "bit7", "bit8", "bit17", "bit24", "bit25",
						"bit26", "bit27" },
				{ "bit9", "bit0", "bit12", "bit13", "bit14", "bit1", "bit3", "bit15", "bit16", "bit11", "bit19",
						"bit21", "bit22", "bit23" } };
		for (int i = 0; i < button_music.length; i++) {
			for (int j = 0; j < button_music[i].length; j++) {
				JToggleButton toggleBtn = new JToggleButton();
				toggleBtn.setIcon(MainPane.toggle_off);
				toggleBtn.setSelectedIcon(MainPane.toggle_on);
				if (i == 0) {
					toggleBtn.setBounds(new Rectangle(spa + voiceComponent_w, spa + row_h * j, toggleBtn_w, height));
				} else {
					toggleBtn.setBounds(new Rectangle(spa + voiceComponent_w + toggleBtn_w + 80 + 250, spa + row_h * j,
							toggleBtn_w, height));
				}

				voicePanel.add(toggleBtn);
				// Writes to paneMusic directly, since this method takes no map parameter.
				paneMusic.put("music_" + button_music[i][j], toggleBtn);
			}
		}

		JButton save_music = new JButton("Save");
		save_music.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_music);
		save_music.addActionListener(this);
		paneObjectAll.put("save_music", save_music);
	}

	/**
	 * Builds the Home Beacon tab: a top row of latitude, longitude and description plus a Scan
	 * button that sends a beacon scan, then twenty rows keyed beaconList$<i>_ with MAC, position,
	 * description and enable. The scan inputs live in paneObjectAll, so they feed the scan command
	 * only and are not saved with the beacon list.
	 */
	private void initPanel_BeaconSetting(JPanel panel, JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		PlaceholderTextField beacon_lat = new PlaceholderTextField();
		beacon_lat.setPlaceholder("Latitude");
		beacon_lat.setBounds(new Rectangle(spa + 250 + 6, spa, 100, height));
		PanelUtil.checkInput(beacon_lat, CheckDocument.regex_lat, checkArray);
		panel.add(beacon_lat);
		paneObjectAll.put("beacon_lat", beacon_lat);

		PlaceholderTextField beacon_lng = new PlaceholderTextField();
		beacon_lng.setPlaceholder("Longitude");
		beacon_lng.setBounds(new Rectangle(spa + 250 + 110 + 6, spa, 100, height));
		PanelUtil.checkInput(beacon_lng, CheckDocument.regex_lng, checkArray);
		panel.add(beacon_lng);
		paneObjectAll.put("beacon_lng", beacon_lng);

		PlaceholderTextField beacon_describe = new PlaceholderTextField();
		beacon_describe.setPlaceholder("Description");
		beacon_describe.setBounds(new Rectangle(spa + 250 + 110 + 110 + 6, spa, 160, height));
		PanelUtil.checkInput(beacon_describe, "^[\\w\\W]{0,16}$", checkArray);

		panel.add(beacon_describe);
		paneObjectAll.put("beacon_describe", beacon_describe);

		JButton beacon_scan = new JButton("Scan");
		beacon_scan.setBounds(new Rectangle(spa + 640 + 6, spa, 82, height));
		panel.add(beacon_scan);
		paneObjectAll.put("beacon_scan", beacon_scan);
		beacon_scan.addActionListener(this);

		JPanel beaconPanel = PanelUtil.createPanel(700, 950);
		// The scroll pane starts one row down at y = 57 and is 458 high; the 950-high inner panel
		// fits all 20 rows, the last ending at 12 + 47 * 19 + 35 = 940.
		JScrollPane beaconScrollPanel = PanelUtil.createScrollPanel(beaconPanel, 5, 10 + row_h, 760, 505 - row_h);
		panel.add(beaconScrollPanel);

		for (int i = 0; i < 20; i++) {
			JLabel lab = new JLabel("B" + (i + 1));
			lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
			beaconPanel.add(lab);
			String beaconListKey = "beaconList$" + i;

			PlaceholderTextField input_mac = new PlaceholderTextField();
			input_mac.setPlaceholder("Beacon Mac");
			input_mac.setBounds(new Rectangle(spa + 40, spa + row_h * i, 198, height));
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
			input_lng.setBounds(new Rectangle(spa + 250 + 110, spa + row_h * i, 100, height));
			PanelUtil.checkInput(input_lng, CheckDocument.regex_lng, checkArray);
			beaconPanel.add(input_lng);
			jsonObj.put(beaconListKey + "_lng", input_lng);

			PlaceholderTextField input_describe = new PlaceholderTextField();
			input_describe.setPlaceholder("Description");
			input_describe.setBounds(new Rectangle(spa + 250 + 110 + 110, spa + row_h * i, 160, height));
			PanelUtil.checkInput(input_describe, "^[\\w\\W]{0,16}$", checkArray);
			beaconPanel.add(input_describe);
			jsonObj.put(beaconListKey + "_describe", input_describe);

			JToggleButton toggleBtn = new JToggleButton();
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			toggleBtn.setBounds(new Rectangle(spa + 640, spa + row_h * i, 82, height));
			beaconPanel.add(toggleBtn);
			jsonObj.put(beaconListKey + "_enable", toggleBtn);
		}

		final JButton save_beacon = new JButton("Save");
		save_beacon.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_beacon);
		save_beacon.addActionListener(this);
		paneObjectAll.put("save_home_beacon", save_beacon);

		final JLabel lab = PanelUtil.createLabel("Select All", spa + 580, 525, 70, height);
		panel.add(lab);

		// Select All sets each row's enable toggle to its own state in actionPerformed; it is not
		// updated when rows are toggled one by one.
		final JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 650, 525, 82, height);
		toggleBtn.setIcon(MainPane.toggle_off);
		toggleBtn.setSelectedIcon(MainPane.toggle_on);
		panel.add(toggleBtn);
		toggleBtn.addActionListener(this);
		paneObjectAll.put("SelectAllBeacon", toggleBtn);

	}

	/**
	 * Builds the Personal Info tab with an avatar button and hidden path field like the contact
	 * rows, plus name, height, weight, sex, blood type, birthday and url. getPanel checks for
	 * personalInfo_headURL to decide that this tab's photo folder must be pushed to the device
	 * before its values are gathered.
	 */
	private void initPanel_PersonalInfo(JPanel panel, JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		JTextField input_headURL = new JTextField();
		input_headURL.setBounds(new Rectangle(400, spa, 160, 60));
		input_headURL.setVisible(false);
		String photoPath = FileUtil.getCurrentPath("./html/cropper/images/avatar.png");
		File photoFile = new File(photoPath);
		input_headURL.setName(photoFile.getAbsolutePath());
		panel.add(input_headURL);
		jsonObj.put("personalInfo_headURL", input_headURL);

		ImageIcon avatar = MainPane.resourceManager.getImageIcon(photoFile.getAbsolutePath());
		// Scaled to 100 x 100 for the 101-pixel button.
		avatar.setImage(avatar.getImage().getScaledInstance(100, 100, Image.SCALE_DEFAULT));

		final JButton button_headURL = new JButton();
		button_headURL.setBounds(new Rectangle(400, spa, 101, 101));
		button_headURL.setIcon(avatar);
		button_headURL.setPressedIcon(avatar);
		panel.add(button_headURL);
		button_headURL.addActionListener(this);
		jsonObj.put("personalInfo_avatar", button_headURL);

		JLabel lab_name = new JLabel("Name");
		lab_name.setBounds(new Rectangle(spa, spa, lab_w, height));
		panel.add(lab_name);

		JTextField input_name = new JTextField();
		input_name.setBounds(new Rectangle(spa + lab_w, spa, input_w, height));
		// Name and url accept any characters, at most 32 and 64 of them.
		PanelUtil.checkInput(input_name, "^[\\s\\S]{0,32}$", checkArray);
		panel.add(input_name);
		jsonObj.put("personalInfo_name", input_name);

		JLabel lab_height = new JLabel("Height");
		lab_height.setBounds(new Rectangle(spa, spa + row_h, lab_w, height));
		panel.add(lab_height);

		JTextField input_height = new JTextField();
		input_height.setBounds(new Rectangle(spa + lab_w, spa + row_h, input_w, height));
		PanelUtil.checkInput(input_height, "^[0-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5]$", checkArray);
		panel.add(input_height);
		jsonObj.put("personalInfo_height", input_height);

		JLabel lab_weight = new JLabel("Weight");
		lab_weight.setBounds(new Rectangle(spa, spa + row_h * 2, lab_w, height));
		panel.add(lab_weight);

		JTextField input_weight = new JTextField();
		input_weight.setBounds(new Rectangle(spa + lab_w, spa + row_h * 2, input_w, height));
		PanelUtil.checkInput(input_weight, "^[0-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5]$", checkArray);
		panel.add(input_weight);
		jsonObj.put("personalInfo_weight", input_weight);

		JLabel lab_sex = new JLabel("Sex");
		lab_sex.setBounds(new Rectangle(spa, spa + row_h * 3, lab_w, height));
		panel.add(lab_sex);

		JComboBox<String> cbx_sex = new JComboBox<String>(new String[] { "male", "female" });
		cbx_sex.setBounds(new Rectangle(spa + lab_w, spa + row_h * 3, input_w, height));
		panel.add(cbx_sex);
		jsonObj.put("personalInfo_sex", cbx_sex);

		JLabel lab_bloodType = new JLabel("Blood Type");
		lab_bloodType.setBounds(new Rectangle(spa, spa + row_h * 4, lab_w, height));
		panel.add(lab_bloodType);

		JComboBox<String> cbx_bloodType = new JComboBox<String>(new String[] { "Rh(-)  O", "Rh(-)  B", "Rh(-)  A",
				"Rh(-)  AB", "Rh(+)  O", "Rh(+)  B", "Rh(+)  A", "Rh(+)  AB" });
		cbx_bloodType.setBounds(new Rectangle(spa + lab_w, spa + row_h * 4, input_w, height));
		panel.add(cbx_bloodType);
		jsonObj.put("personalInfo_bloodType", cbx_bloodType);

		JLabel lab_birthday = new JLabel("Birthday");
		lab_birthday.setBounds(new Rectangle(spa, spa + row_h * 5, lab_w, height));
		panel.add(lab_birthday);

		PlaceholderTextField input_birthday = new PlaceholderTextField();
		input_birthday.setBounds(new Rectangle(spa + lab_w, spa + row_h * 5, input_w, height));
		input_birthday.setPlaceholder("yyyy-MM-dd");
		PanelUtil.checkInput(input_birthday, CheckDocument.regex_date, checkArray);
		// The date picker is attached to the field, and the text is still checked against
		// CheckDocument.regex_date.
		DatePicker.getInstance().register(input_birthday);
		panel.add(input_birthday);
		jsonObj.put("personalInfo_birthday", input_birthday);

		JLabel lab_url = new JLabel("url");
		lab_url.setBounds(new Rectangle(spa, spa + row_h * 6, lab_w, height));
		panel.add(lab_url);

		JTextField input_url = new JTextField();
		input_url.setBounds(new Rectangle(spa + lab_w, spa + row_h * 6, input_w, height));
		PanelUtil.checkInput(input_url, "^[\\s\\S]{0,64}$", checkArray);
		panel.add(input_url);
		jsonObj.put("personalInfo_url", input_url);

		JButton save_userInfo = new JButton("Save");
		save_userInfo.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_userInfo);
		save_userInfo.addActionListener(this);
		paneObjectAll.put("save_userInfo", save_userInfo);
	}

	/**
	 * Builds five WiFi rows keyed wifiList$<i>_ with name, password, a read-only Connected
	 * checkbox and an enable toggle.
	 */
	private void initPanel_WifiSetting(JPanel panel, JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		final int wifi_toggleBtn_w = 82;
		final int wifi_input_w = 218;

		for (int i = 0; i < 5; i++) {
			JLabel lab = new JLabel("W" + (i + 1));
			lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
			panel.add(lab);

			String wifiListKey = "wifiList$" + i;

			PlaceholderTextField input_wifiName = new PlaceholderTextField();
			input_wifiName.setPlaceholder("Wifi Name 1~32 bytes");
			input_wifiName.setBounds(new Rectangle(spa + 40, spa + row_h * i, wifi_input_w, height));
			// Name needs 1 to 32 characters and password 8 to 16; neither pattern matches an empty
			// string.
			PanelUtil.checkInput(input_wifiName, "^[\\w\\W]{1,32}$", checkArray);
			panel.add(input_wifiName);
			jsonObj.put(wifiListKey + "_name", input_wifiName);

			PlaceholderTextField input_password = new PlaceholderTextField();
			input_password.setPlaceholder("Wifi Password 8~16 bytes");
			input_password.setBounds(new Rectangle(spa + 40 + wifi_input_w + 12, spa + row_h * i, wifi_input_w, height));
			PanelUtil.checkInput(input_password, "^[\\w\\W]{8,16}$", checkArray);
			panel.add(input_password);
			jsonObj.put(wifiListKey + "_password", input_password);

			final JCheckBox cbox_isConnected = new JCheckBox("Connected");
			cbox_isConnected.setBounds(new Rectangle(spa + 500, spa + row_h * i, 100, height));
			// Disabled: the Connected state is shown from device data and cannot be edited here.
			cbox_isConnected.setEnabled(false);
			panel.add(cbox_isConnected);
			jsonObj.put(wifiListKey + "_isConnected", cbox_isConnected);

			final JToggleButton toggleBtn = new JToggleButton();
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			toggleBtn.setBounds(new Rectangle(spa + 500 + 100 + 10, spa + row_h * i, wifi_toggleBtn_w, height));
			panel.add(toggleBtn);
			jsonObj.put(wifiListKey + "_enable", toggleBtn);

		}

		final JButton save_wifi = new JButton("Save");
		save_wifi.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_wifi);
		save_wifi.addActionListener(this);
		paneObjectAll.put("save_wifi", save_wifi);
	}

	/**
	 * Builds the Home WiFi tab: Scan at the left opens a WiFi scan dialog, Scan Auto at the right
	 * sends a scan with the latitude, longitude and description typed beside it, and ten rows
	 * keyed wifiWhiteList$<i>_ hold MAC, position, description and enable. As on the beacon tab,
	 * the scan inputs sit in paneObjectAll and a Select All toggle drives the row toggles.
	 */
	private void initPanel_HomeWiFi(JPanel panel, JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		PlaceholderTextField wifi_lat = new PlaceholderTextField();
		wifi_lat.setPlaceholder("Latitude");
		wifi_lat.setBounds(new Rectangle(spa + 250 + 6, spa, 100, height));
		PanelUtil.checkInput(wifi_lat, CheckDocument.regex_lat, checkArray);
		panel.add(wifi_lat);
		paneObjectAll.put("wifi_lat", wifi_lat);

		PlaceholderTextField wifi_lng = new PlaceholderTextField();
		wifi_lng.setPlaceholder("Longitude");
		wifi_lng.setBounds(new Rectangle(spa + 250 + 110 + 6, spa, 100, height));
		PanelUtil.checkInput(wifi_lng, CheckDocument.regex_lng, checkArray);
		panel.add(wifi_lng);
		paneObjectAll.put("wifi_lng", wifi_lng);

		PlaceholderTextField wifi_describe = new PlaceholderTextField();
		wifi_describe.setPlaceholder("Description");
		wifi_describe.setBounds(new Rectangle(spa + 250 + 110 + 110 + 6, spa, 160, height));
		PanelUtil.checkInput(wifi_describe, "^[\\w\\W]{0,16}$", checkArray);
		panel.add(wifi_describe);
		paneObjectAll.put("wifi_describe", wifi_describe);

		JButton wifi_scanAuto = new JButton("Scan Auto");
		wifi_scanAuto.setBounds(new Rectangle(spa + 640 + 6, spa, 97, height));
		panel.add(wifi_scanAuto);
		paneObjectAll.put("wifi_scanAuto", wifi_scanAuto);
		wifi_scanAuto.addActionListener(this);

		JButton wifi_scan = new JButton("Scan");
		wifi_scan.setBounds(new Rectangle(spa, spa, 82, height));
		panel.add(wifi_scan);
		paneObjectAll.put("wifi_scan", wifi_scan);
		wifi_scan.addActionListener(this);

		// Ten rows end at 12 + 47 * 9 + 35 = 470, inside the 500-high inner panel.
		JPanel wifiPanel = PanelUtil.createPanel(700, 500);
		JScrollPane wifiScrollPanel = PanelUtil.createScrollPanel(wifiPanel, 5, 10 + row_h, 760, 505 - row_h);
		panel.add(wifiScrollPanel);

		for (int i = 0; i < 10; i++) {
			JLabel lab = new JLabel("W" + (i + 1));
			lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
			wifiPanel.add(lab);
			String wifiWhiteListKey = "wifiWhiteList$" + i;

			PlaceholderTextField input_mac = new PlaceholderTextField();
			input_mac.setPlaceholder("WiFi Mac");
			input_mac.setBounds(new Rectangle(spa + 40, spa + row_h * i, 198, height));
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
			input_lng.setBounds(new Rectangle(spa + 250 + 110, spa + row_h * i, 100, height));
			PanelUtil.checkInput(input_lng, CheckDocument.regex_lng, checkArray);
			wifiPanel.add(input_lng);
			jsonObj.put(wifiWhiteListKey + "_lng", input_lng);

			PlaceholderTextField input_describe = new PlaceholderTextField();
			input_describe.setPlaceholder("Description");
			input_describe.setBounds(new Rectangle(spa + 250 + 110 + 110, spa + row_h * i, 160, height));
			PanelUtil.checkInput(input_describe, "^[\\w\\W]{0,16}$", checkArray);
			wifiPanel.add(input_describe);
			jsonObj.put(wifiWhiteListKey + "_describe", input_describe);

			JToggleButton toggleBtn = new JToggleButton();
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			toggleBtn.setBounds(new Rectangle(spa + 640, spa + row_h * i, 82, height));
			wifiPanel.add(toggleBtn);
			jsonObj.put(wifiWhiteListKey + "_enable", toggleBtn);
		}

		final JButton save_homewifi = new JButton("Save");
		save_homewifi.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_homewifi);
		save_homewifi.addActionListener(this);
		paneObjectAll.put("save_home_wifi", save_homewifi);

		final JLabel lab = PanelUtil.createLabel("Select All", spa + 580, 525, 70, height);
		panel.add(lab);

		final JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 650, 525, 82, height);
		toggleBtn.setIcon(MainPane.toggle_off);
		toggleBtn.setSelectedIcon(MainPane.toggle_on);
		panel.add(toggleBtn);
		toggleBtn.addActionListener(this);
		paneObjectAll.put("SelectAllHomeWiFi", toggleBtn);
	}

	/**
	 * Builds ten Bluetooth MAC rows keyed bleWhiteList$<i>_mac and _enable inside a titled box,
	 * using PanelUtil factory methods for the label, toggle and Save button.
	 */
	private void initPanel_bleWhiteList(JPanel panel, JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		JPanel bleWhiteListPanel = PanelUtil.createPanel("Bluetooth White List", spa, spa, 360, spa * 2 + row_h * 10);
		panel.add(bleWhiteListPanel);

		for (int i = 0; i < 10; i++) {
			String bleWhiteListKey = "bleWhiteList$" + i;

			JLabel lab1 = PanelUtil.createLabel("No." + (i + 1), spa, spa * 2 + row_h * i, 60, height);
			bleWhiteListPanel.add(lab1);

			PlaceholderTextField input_bwl = new PlaceholderTextField();
			input_bwl.setPlaceholder("Bluetooth Mac");
			input_bwl.setBounds(new Rectangle(spa + 60, spa * 2 + row_h * i, 180, height));
			PanelUtil.checkInput(input_bwl, CheckDocument.regex_mac, checkArray);
			bleWhiteListPanel.add(input_bwl);
			jsonObj.put(bleWhiteListKey + "_mac", input_bwl);

			JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 250, spa * 2 + row_h * i, 82, height);
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			bleWhiteListPanel.add(toggleBtn);
			jsonObj.put(bleWhiteListKey + "_enable", toggleBtn);

		}

		JButton save_bleWhiteList = PanelUtil.createButton("Save", spa, 525, button_w, height);
		panel.add(save_bleWhiteList);
		save_bleWhiteList.addActionListener(this);
		paneObjectAll.put("save_ble_white_List", save_bleWhiteList);
	}

	/**
	 * Maps a photo name from device data to the file name looked up under the local temp folder.
	 * The part after the last slash is kept, or h<id>.png when that part is empty; names starting
	 * with sdcard/ return it as is, others get h<id> in front. For id 3: sdcard/head/a.png gives
	 * a.png, pic/b.png gives h3b.png, and sdcard/head/ gives h3.png. A name with no slash is used
	 * whole, since lastIndexOf returns -1.
	 */
	public String getLocalHeadFileName(int id, String head_path) {
		String lastSeg = head_path.substring(head_path.lastIndexOf("/") + 1);
		if (!(lastSeg != null && lastSeg.isEmpty() == false)) {
			lastSeg = "h" + id + ".png";
		}
		if (head_path.startsWith("sdcard/")) {
			return lastSeg;
		} else {
			return "h" + id + lastSeg;
		}
	}

	/**
	 * Refreshes avatar buttons from photos stored on the device. It deletes the local temp/<path>
	 * folder, runs a pull of sdcard/<path> through UsbAdbServices.cmdexec, and in the callback
	 * loads each entry whose _headURL text is non-empty from temp/<path>/ plus the name from
	 * getLocalHeadFileName. The array position is the id, so contact 2 with photo
	 * sdcard/head/x.png resolves to temp/head/x.png, and personalInfo always uses id 0.
	 */
	public void evdPullFile(Map<String, Object> paneObj, String path, String[] photos) {
		// Clearing the folder before the pull means files from an earlier read cannot be picked up
		// for photos that are no longer on the device.
		FileUtil.delFolder("./temp/{}/".replace("{}", path));
		String tempPath = "\"../temp\"";
		UsbAdbServices.cmdexec("evd pull sdcard/{} ".replace("{}", path) + tempPath,
				MainPane.getADBKey(), obj -> {
					for (int i = 0; i < photos.length; i++) {
						JTextField input_headURL = (JTextField) paneObj.get(photos[i] + "_headURL");
						String photoName = input_headURL.getText();
						if (!photoName.equals("")) {
							// Only entries with a photo name are touched; entries with empty text
							// keep the image they already show.
							JButton button_avatar = (JButton) paneObj.get(photos[i] + "_avatar");
							String photoPath = FileUtil
									.getCurrentPath("./temp/" + path + "/"
											+ getLocalHeadFileName(i, photoName));
							PublicUtil.resetImage(button_avatar, photoPath);

							// The new local path goes into the hidden field's name, the same place
							// the init methods stored the default avatar path.
							input_headURL.setName(photoPath);
						}
					}
				});

	}

	/**
	 * Dispatches every control this class listens to by comparing e.getSource() with stored
	 * controls, so a new listener needs a matching branch here. Save buttons are handled first,
	 * then one else-if chain for scans, work mode and the personal avatar, then independent loops
	 * for fences, contact avatars, Every Day boxes and the two Select All toggles.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void actionPerformed(ActionEvent e) {

		// Each panels entry is compared with the event source; on a match the tab is gathered by
		// getPanel and sent through savePanel. The return inside the lambda only skips this entry
		// when the error check fails, and iteration carries on over the remaining entries.
		panels.forEach((key, value) -> {
			if (e.getSource().equals(paneObjectAll.get(key))) {
				if (isGlobalCheckError && PanelUtil.checkError(paneObjectAll, value)) {
					return;
				}
				savePanel(getPanel(value));
			}
		});

		// Beacon scan reads the three inputs beside the button, builds the command bytes with
		// CMD_Public.scanBeacon and sends them at once through MainPane.sendData.
		if (e.getSource().equals(paneObjectAll.get("beacon_scan"))) {
			JTextField beacon_lat = (JTextField) paneObjectAll.get("beacon_lat");
			JTextField beacon_lng = (JTextField) paneObjectAll.get("beacon_lng");
			JTextField beacon_describe = (JTextField) paneObjectAll.get("beacon_describe");
			byte[] sendData = CMD_Public.scanBeacon(beacon_lat.getText(), beacon_lng.getText(),
					beacon_describe.getText());
			MainPane.sendData(sendData);
		} else if (e.getSource().equals(paneObjectAll.get("wifi_scanAuto"))) {
			JTextField wifi_lat = (JTextField) paneObjectAll.get("wifi_lat");
			JTextField wifi_lng = (JTextField) paneObjectAll.get("wifi_lng");
			JTextField wifi_describe = (JTextField) paneObjectAll.get("wifi_describe");
			byte[] sendData = CMD_Public.scanWifiAuto(wifi_lat.getText(), wifi_lng.getText(),
					wifi_describe.getText());
			MainPane.sendData(sendData);
		} else if (e.getSource().equals(paneObjectAll.get("wifi_scan"))) {
			// Calls PublicUtil.readConfig with a one-byte request, then opens the shared scan
			// dialog later on the event thread, handing it paneWifiList through setParam.
			PublicUtil.readConfig(new byte[] { 0x62 });
			SwingUtilities.invokeLater(() -> {
				ScanWiFiJDialog scanWiFi = ScanWiFiJDialog.getInstance();
				scanWiFi.setParam(paneWifiList);
				scanWiFi.setVisible(true);
			});

		} else if (e.getSource().equals(paneSystems.get("workMode_mode"))) {
			JComboBox<String> workMode = (JComboBox<String>) paneSystems.get("workMode_mode");
			JTextField input_time = (JTextField) paneSystems.get("workMode_time");
			JTextField input_upload = (JTextField) paneSystems.get("timeInterval_upload");
			JTextField input_uploadLazy = (JTextField) paneSystems.get("timeInterval_uploadLazy");
			JLabel lab_info = (JLabel) paneObjectAll.get("lab_infoTimeInterval");

			JToggleButton btn_heartBeatStatus = (JToggleButton) paneSystems.get("timeInterval_heartBeatStatus");
			PlaceholderTextField input_heartBeat = (PlaceholderTextField) paneSystems.get("timeInterval_heartBeat");

			// Mode index to controls: 0 hides all three interval fields; 1 and 5 show upload and
			// lazy upload; 2 shows upload only; 3 shows workMode_time; 4 shows workMode_time and
			// disables the heart-beat toggle and field. Every case sets the heart-beat controls,
			// so leaving mode 4 enables them again.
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
			}
		} else if (e.getSource().equals(paneUserInfo.get("personalInfo_avatar"))) {
			ContactAvatar.getInstance().show(paneUserInfo, "personalInfo");
		}

		// Fence controls are found by rebuilding their keys for rows 0 to geoAlertListSize - 1,
		// the same range initPanel_AlertSettings built.
		for (int i = 0; i < geoAlertListSize; i++) {
			if (e.getSource().equals(paneAlert.get("geoAlert$" + i + "_type"))) {
				PublicUtil.changeGeoType(paneAlert, i);
			}
			if (e.getSource().equals(paneAlert.get("geoAlert$" + i + "_edit"))) {
				PublicUtil.showGeoEditPage(paneAlert, i);
			}
		}

		// Ten contact avatars, matching the ten rows built in initPanel_ContactSetting.
		for (int i = 0; i < 10; i++) {
			String keyPrefix = "numberNamePhoto$" + i;
			if (e.getSource().equals(paneContactList.get(keyPrefix + "_avatar"))) {
				ContactAvatar.getInstance().show(paneContactList, keyPrefix);
			}
		}

		for (int i = 0; i < 4; i++) {
			final String alarmClockKey = "alarmClock$" + i;
			if (e.getSource().equals(paneObjectAll.get(alarmClockKey))) {

				// Every Day sets all seven day checkboxes to its own state, ticked or cleared; it
				// does not follow later edits to single days.
				JCheckBox everyday = paneObjectAll.getObject(alarmClockKey, JCheckBox.class);

				String[] weeks = new String[] { "_mon", "_tus", "_wed", "_thu", "_fri", "_sat", "_sun" };

				for (String week : weeks) {
					JCheckBox mon = paneAlarm.getObject(alarmClockKey + week, JCheckBox.class);
					mon.setSelected(everyday.isSelected());
				}
			}
		}

		// Copies the Select All state onto the 20 beacon enable toggles; the count must match the
		// rows built in initPanel_BeaconSetting.
		if (e.getSource().equals(paneObjectAll.get("SelectAllBeacon"))) {
			JToggleButton selectAll = paneObjectAll.getObject("SelectAllBeacon",JToggleButton.class);
			for (int i = 0; i < 20; i++) {
				final String beaconListKey = "beaconList$" + i;
				final JToggleButton rowEnable = paneBeacon.getObject(beaconListKey + "_enable", JToggleButton.class);
				rowEnable.setSelected(selectAll.isSelected());
			}
		}
		
		// Same as above for the 10 Home WiFi rows built in initPanel_HomeWiFi.
		if (e.getSource().equals(paneObjectAll.get("SelectAllHomeWiFi"))) {
			JToggleButton selectAll = paneObjectAll.getObject("SelectAllHomeWiFi",JToggleButton.class);
			for (int i = 0; i < 10; i++) {
				final String wifiWhiteListKey = "wifiWhiteList$" + i;
				final JToggleButton rowEnable = paneWifiList.getObject(wifiWhiteListKey + "_enable", JToggleButton.class);
				rowEnable.setSelected(selectAll.isSelected());
			}
		}
	}

	/**
	 * Gathers every tab into one map and saves it in one call. getPanel runs for each tab first,
	 * including the photo folder pushes, and only then does the optional error check run over all
	 * tab maps; when it fails, nothing is saved. Keys are merged with putAll, so a key in two maps
	 * keeps the value from whichever map is visited later.
	 */
	public void saveAll() {
		JSONObject dataAll = new JSONObject();
		for (JSONObject paneObject : panels.values()) {
			dataAll.putAll(getPanel(paneObject));
		}
		JSONObject[] jsonObjs = panels.values().toArray(new JSONObject[panels.size()]);
		if (isGlobalCheckError && PanelUtil.checkError(paneObjectAll, jsonObjs)) {
			return;
		}
		savePanel(dataAll);
	}

	/**
	 * Removes the thirteen read-only System Info keys so device identity and status values are not
	 * sent back, converts the map through HandlerListMap's response step, and hands it to
	 * PublicUtil.savePanel. configData is changed in place, so callers must not reuse it expecting
	 * the original keys.
	 */
	public void savePanel(JSONObject configData) {
		String[] information = { "deviceName", "module", "IMEI", "ICCID", "MAC", "dateTime", "startTime", "runTime",
				"version", "fwVersion", "gsmModule", "firmware_firmwareSize", "firmware_hardwareVersion" };
		for (String key : information) {
			configData.remove(key);
		}
		HandlerChain.Builder(configData).addHandler(new HandlerListMap()).handleResponse(); // 数据模型转换
		PublicUtil.savePanel(configData);
	}

	/**
	 * Collects one tab's values through PanelUtil.getPanel. For the personal info and contact maps
	 * it first replaces the device folder head2 or head with the local temp copy, removing,
	 * recreating and then pushing in that order. The photo sync runs whenever these maps are
	 * gathered, including from saveAll and writeProfile.
	 */
	public JSONObject getPanel(JSONObject paneObject) {
		if (paneObject.containsKey("personalInfo_headURL")) {
			UsbAdbServices.cmdexec("evd shell rm -r sdcard/head2", MainPane.getADBKey());
			UsbAdbServices.cmdexec("evd shell mkdir sdcard/head2", MainPane.getADBKey());
			String path = "\"../temp/head2\"";
			UsbAdbServices.cmdexec("evd push " + path + " sdcard", MainPane.getADBKey());
		}
		if (paneObject.containsKey("numberNamePhoto$0_headURL")) {
			UsbAdbServices.cmdexec("evd shell rm -r sdcard/head", MainPane.getADBKey());
			UsbAdbServices.cmdexec("evd shell mkdir sdcard/head", MainPane.getADBKey());
			String path = "\"../temp/head\"";
			UsbAdbServices.cmdexec("evd push " + path + " sdcard", MainPane.getADBKey());
		}

		return PanelUtil.getPanel(paneObject);
	}

	/**
	 * Clears every tab map through PublicUtil.clearPanel and sets the battery display to -1.
	 */
	public void clearAll() {
		for (JSONObject paneObject : panels.values()) {
			PublicUtil.clearPanel(paneObject);
		}
		BottomStatusPanel.setBattery(-1);
	}

	/**
	 * Handles data from the device. Everything is first passed to the debug model; then only type
	 * R is processed. configData, when present, fills every tab, the battery and network display,
	 * and starts the photo pulls; responseData, when present, drives the password dialog and a
	 * status message.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void listenReceiveData(CmdData cmdData) {
		MainPane.getDebugModel().listenReceiveData(cmdData);
		if ("R".equals(cmdData.getDateType())) {
			JSONObject data_json = new JSONObject((Map<String, Object>) cmdData.getData());
			// Serialising and parsing again makes a deep copy, so removing deviceName and the
			// handler conversion do not change the map held by cmdData.
			JSONObject dataClone = JSONObject.parseObject(data_json.toJSONString());

			JSONObject cmdBodyData = dataClone.getJSONObject("cmdBodyData");
			JSONObject configData = cmdBodyData.getJSONObject("configData");

			// With isShow_Model false the device name is removed before display, so showPaneData
			// never receives it.
			if (!isShow_Model && configData != null) {
				configData.remove("deviceName");
			}

			if (configData != null) {

				// The request conversion runs before showPaneData so every tab map sees the
				// converted data.
				HandlerChain.Builder(configData).addHandler(new HandlerListMap()).handleRequest();
				// 数据显示到Pane
				for (JSONObject paneObject : panels.values()) {
					PanelUtil.showPaneData(paneObject, configData);
				}

				// getIntValue returns 0 for a missing key, so a missing battery, band or strength
				// value is passed on as 0.
				BottomStatusPanel.setBattery(configData.getIntValue("battery_battery"));

				String name = configData.getString("network_name");
				int band = configData.getIntValue("network_band");
				int strength = configData.getIntValue("network_strength");
				MainPane.setNetwork(name, band, strength);
				// The 1000 ms message is shown before the photo pulls are started.
				MessageDialog.show(MainPane.getThisModel(), "Read successfully.", 1000L);

				String numberPhotoKey = "numberNamePhoto$";
				String[] photos = new String[] { numberPhotoKey + 0, numberPhotoKey + 1, numberPhotoKey + 2,
						numberPhotoKey + 3, numberPhotoKey + 4, numberPhotoKey + 5, numberPhotoKey + 6,
						numberPhotoKey + 7, numberPhotoKey + 8, numberPhotoKey + 9 };
				// Pulls contact photos from sdcard/head and the personal photo from sdcard/head2,
				// the same folders getPanel pushes.
				evdPullFile(paneContactList, "head", photos);
				evdPullFile(paneUserInfo, "head2", new String[] { "personalInfo" });
			}

			JSONObject responseData = cmdBodyData.getJSONObject("responseData");
			if (responseData != null) {

				// code must be a numeric string; Integer.parseInt throws on a missing or
				// non-numeric value.
				int code = Integer.parseInt(responseData.getString("code"));
				PanelUtil.showPasswordJDialog(code);
				String returnMsg = responseData.getString("returnStatus");
				// ok becomes OK; error becomes ERROR: plus msg, except code 22, which is shown as
				// OK; any other status is shown unchanged.
				if ("ok".equals(returnMsg)) {
					returnMsg = "OK";
				} else if (returnMsg.equals("error")) {
					returnMsg = ("ERROR:" + responseData.getString("msg"));
					int error_w = responseData.getIntValue("code");
					if (error_w == 22) {
						returnMsg = "OK";
					}
				}
				MessageDialog.show(MainPane.getThisModel(), returnMsg, 2000L);
			}
		}

	}

	/**
	 * Loads a profile through PublicUtil.readProfile, runs the same request conversion as a device
	 * read and shows it in every tab. Unlike listenReceiveData it keeps deviceName and does not
	 * update battery, network or photos.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void readProfile() {
		JSONObject configData = PublicUtil.readProfile();
		HandlerChain.Builder(configData).addHandler(new HandlerListMap()).handleRequest();

		// 数据显示到Pane
		for (JSONObject paneObject : panels.values()) {
			PanelUtil.showPaneData(paneObject, configData);
		}
	}

	/**
	 * Mirrors savePanel but writes a profile: gathers every tab through getPanel, so the photo
	 * folders are pushed to the device here too, removes the same thirteen read-only keys,
	 * converts with handleResponse and calls PublicUtil.writeProfile. No error check runs on this
	 * path.
	 */
	@Override
	public void writeProfile() {
		JSONObject configData = new JSONObject();
		for (JSONObject paneObject : panels.values()) {
			configData.putAll(getPanel(paneObject));

		}
		// This key list must stay equal to the one in savePanel, or a profile would carry fields
		// that a save strips.
		String[] information = { "deviceName", "module", "IMEI", "ICCID", "MAC", "dateTime", "startTime", "runTime",
				"version", "fwVersion", "gsmModule", "firmware_firmwareSize", "firmware_hardwareVersion" };
		for (String key : information) {
			configData.remove(key);
		}
		HandlerChain.Builder(configData).addHandler(new HandlerListMap()).handleResponse(); // 数据模型转换
		PublicUtil.writeProfile(configData);

	}

	/**
	 * Writes the five per-model properties with the same defaults init falls back on, so a later
	 * init reads exactly the values it would assume when they are missing.
	 */
	@Override
	public void setConfigFile() {
		Constants.configFileUtil.setProperty(getKey(), "isShow_Model", "true");
		Constants.configFileUtil.setProperty(getKey(), "VoLTE_isShow", "false");
		Constants.configFileUtil.setProperty(getKey(), "Call1_isShow", "true");
		Constants.configFileUtil.setProperty(getKey(), "GeoAlertSize", "4");
		Constants.configFileUtil.setProperty(getKey(), "checkError", "false");
	}

}
