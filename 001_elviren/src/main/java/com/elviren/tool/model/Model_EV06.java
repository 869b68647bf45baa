/*
 * Builds a tabbed Swing form for editing a device's configuration and moves that configuration in
 * and out of it. During init, each section puts its controls into one of twelve JSONObjects, keyed
 * by data name. Each section's Save button goes into paneObjectAll under the same key the panels
 * map uses. A Save click or saveAll reads the controls back through PanelUtil, optionally checks
 * them, and passes the result through a HandlerChain to PublicUtil; writeProfile does the same
 * without checks. Received or loaded data goes the other way, through HandlerListMap into every
 * section.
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
import com.elviren.tool.customUI.DatePicker;
import com.elviren.tool.customUI.PlaceholderTextField;
import com.elviren.tool.customUI.TabbedPaneUI;
import com.elviren.tool.event.CmdData;
import com.elviren.tool.handler.HandlerChain;
import com.elviren.tool.handler.HandlerListMap;
import com.elviren.tool.handler.HandlerRemoveField;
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

import org.apache.log4j.Logger;

/**
 * Serves as its own ActionListener. Every button, combo box and checkbox that needs behaviour
 * registers this object, and actionPerformed tells them apart by comparing the event source with
 * controls looked up in the JSON maps. Swing components do not override equals, so those
 * comparisons are identity checks.
 */
public class Model_EV06 extends Model implements ActionListener {
	private static final long serialVersionUID = 1L;
	private final Logger log = Logger.getLogger(getClass());

	/**
	 * Holds controls that belong to no section's saved data. These are the twelve Save buttons
	 * (under the same keys as panels), the work-mode info label, the beacon and WiFi scan inputs
	 * and buttons, the four "Every Day" checkboxes and the two "Select All" toggles. It is also
	 * handed to PanelUtil.setCheck and PanelUtil.checkError next to each section.
	 */
	private final JSONObject paneObjectAll = new JSONObject();

	/**
	 * Each section object maps a data key, such as "IMEI" or "beaconList$3_mac", to the Swing
	 * control itself, not to a value. Reading, filling or clearing a section therefore means
	 * walking one of these maps through PanelUtil or PublicUtil.
	 */
	private final JSONObject paneInformation = new JSONObject();
	private final JSONObject paneContactList = new JSONObject();
	private final JSONObject paneContactInfo = new JSONObject();
	private final JSONObject paneSystems = new JSONObject();
	private final JSONObject paneWatch = new JSONObject();
	private final JSONObject paneButtons = new JSONObject();
	private final JSONObject paneFunction = new JSONObject();
	private final JSONObject paneAlert = new JSONObject();
	private final JSONObject paneAlarm = new JSONObject();
	private final JSONObject paneMusic = new JSONObject();
	private final JSONObject paneBeacon = new JSONObject();
	private final JSONObject paneWifiList = new JSONObject();

	/**
	 * Links each Save-button key to its section object; actionPerformed, saveAll, clearAll,
	 * readProfile and writeProfile all iterate it. As a HashMap it iterates in no fixed order, so
	 * sections are filled or merged in an order unrelated to the tabs. A capacity of 12 gives a
	 * 16-slot table with a threshold of 12, so the twelve entries fit without a resize.
	 */
	private Map<String, JSONObject> panels = new HashMap<>(12);

	/**
	 * Shared layout metrics for the absolute positioning used on every tab: spa is the margin and
	 * gap in pixels, and height is the height of one control.
	 */
	private int spa = 12;
	private int height = 35;
	/**
	 * Pitch of one form row: 35 + 12 = 47, so row i sits at y = 12 + 47 * i, for example y = 341
	 * for row 7. Java field initialisers run in textual order, so this line must stay after spa
	 * and height.
	 */
	private int row_h = height + spa;// row_height
	private final int lab_w = 110;
	private final int lab_w2 = 150;
	private final int input_w = 218;
	private final int toggleBtn_w = 82;
	/**
	 * Left edge of the second column: 12 + 110 + 218 + 40 = 380. Several tabs offset their
	 * right-hand groups by this value.
	 */
	private int lab_input_w = spa + lab_w + input_w + 40; // Label Width: spa+lab_width+input_width+40
	private int button_w = 85;
	private int chbox_w = 80;

	/**
	 * When false, listenReceiveData drops "deviceName" from received data, so the Model field
	 * keeps whatever it showed before. Read from the per-model property "isShow_Model" in init,
	 * defaulting to "true".
	 */
	private boolean isShow_Model;
	/**
	 * When true, each save first runs PanelUtil.checkError and stops on a reported error. Read
	 * from the per-model property "checkError", defaulting to "false".
	 */
	private boolean isGlobalCheckError;

	private JTabbedPane tabbedPane;

	/**
	 * Create the panel.
	 */
	public Model_EV06(String key, String name, boolean isShow) {
		// key, name and isShow are fields of the Model superclass. The panels map is filled before
		// init builds the UI, and init registers each Save button under one of these same twelve
		// keys, which is how actionPerformed later finds the section a button saves.
		this.key = key;
		this.name = name;
		this.isShow = isShow;

		panels.put("save_system_info", paneInformation);
		panels.put("save_contactList", paneContactList);
		panels.put("save_contactInfo", paneContactInfo);
		panels.put("save_tracking", paneSystems);
		panels.put("save_display", paneWatch);
		panels.put("save_buttons", paneButtons);
		panels.put("save_function", paneFunction);
		panels.put("save_alert_settings", paneAlert);
		panels.put("save_alarmClock", paneAlarm);
		panels.put("save_music", paneMusic);
		panels.put("save_home_beacon", paneBeacon);
		panels.put("save_home_wifi", paneWifiList);

		init();
	}

	private void init() {
		// The defaults passed here match the values setConfigFile writes, so a model with no
		// stored properties behaves as if freshly configured.
		isShow_Model = MainPane.isShowProperty(getKey(), "isShow_Model", "true");
		isGlobalCheckError = MainPane.isShowProperty(getKey(), "checkError", "false");

		setBackground(Constants.background);

		// getLayout() is read before setLayout below replaces it, so PanelUtil.createTabbedPane
		// sees the panel's original layout manager. Swapping these two lines would pass it the
		// GridLayout instead.
		tabbedPane = PanelUtil.createTabbedPane(getLayout());
		// A one-by-one grid makes the tabbed pane fill this whole panel.
		setLayout(new GridLayout(1, 1));
		add(tabbedPane, BorderLayout.WEST);

		JPanel panel_information = new JPanel();
		// Each tab page uses a null layout, so every child must receive explicit bounds through
		// setBounds or it will not be laid out.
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
		// JTabbedPane renders HTML tab titles, so this markup splits the title across two centred
		// lines.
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

		JPanel panel_wifiList = new JPanel();
		panel_wifiList.setLayout(null);
		tabbedPane.add("Home WiFi", panel_wifiList);

		// Tab pages are populated only after all ten have been added. The Contact and Tracking
		// pages hold nested tabbed panes that own two sections each, so the ten tabs yield the
		// twelve section objects. The Function and Voice builders write straight into paneFunction
		// and paneMusic instead of taking a section parameter.
		initPanel_SystemInfo(panel_information, paneInformation);
		initPanel_ContactSetting(panel_phone);
		initPanel_TrackingSettings(panel_systems);
		initPanel_ButtonsSettings(panel_buttons, paneButtons);
		initPanel_FunctionSettings(panel_function);
		initPanel_AlertSettings(panel_alert, paneAlert);
		initPanel_AlarmClock(panel_alarm, paneAlarm);
		initPanel_VoiceSetting(panel_music);
		initPanel_BeaconSetting(panel_beacon, paneBeacon);
		initPanel_HomeWiFi(panel_wifiList, paneWifiList);

	}

	/**
	 * Lays out the System Info tab. A left column of read-only device fields and a right column of
	 * editable options are placed by list index. Three fixed rows follow (power save, SMS prefix,
	 * heart rate), then a Save button.
	 */
	private void initPanel_SystemInfo(JPanel panel, JSONObject jsonObj) {
		// The returned array is passed to every PanelUtil.checkInput call in this method, tying
		// each input's pattern to this section. The same pattern opens every builder that takes a
		// section object.
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		// Entries are placed by list position, not by name. A row whose flag is false leaves its
		// slot empty rather than closing the gap, so reordering entries moves them on screen.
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

		for (int i = 0; i < information_left.size(); i++) {
			if (information_left.get(i).getIsShow()) {
				JLabel lab = new JLabel(information_left.get(i).getText());
				lab.setBounds(new Rectangle(spa, spa + row_h * i, lab_w, height));
				panel.add(lab);

				JTextField input = new JTextField();
				// Inputs start at x = 12 + 110 = 122, directly after the 110-pixel label. They are
				// read-only because the device supplies these values.
				input.setBounds(new Rectangle(spa + lab_w, spa + row_h * i, input_w, height));
				input.setEditable(false);
				panel.add(input);

				// The DocumentObject name becomes the data key, so renaming it changes which
				// received field this box displays and which field it saves.
				jsonObj.put(information_left.get(i).getName(), input);
			}
		}

		List<DocumentObject> information_right = new ArrayList<>(5);
		information_right.add(new DocumentObject("firmware_firmwareSize", "Firmware Size", true));
		information_right.add(new DocumentObject("firmware_hardwareVersion", "Hardware Version", true));
		information_right.add(new DocumentObject("password", "<html><body><p align=\"left\">Password<br/>(For SMS Command)</p></body></html>", true));
		information_right.add(new DocumentObject("timeZone", "Time Zone", true));
		information_right.add(new DocumentObject("noDisturb", "No Disturb Time", true));
		for (int i = 0; i < information_right.size(); i++) {
			if (information_right.get(i).getIsShow()) {
				JLabel lab = new JLabel(information_right.get(i).getText());
				// Evaluates to 12 + 110 + 218 + 40 = 380, which equals lab_input_w, so the right
				// column lines up with the second-column edge used elsewhere.
				lab.setBounds(new Rectangle(spa + lab_w + input_w + 40, spa + row_h * i, lab_w2, height));
				panel.add(lab);

				// The branches below are chosen by position in information_right: 0–1 are
				// read-only text, 2 is the password, 3 the time zone and 4 the no-disturb window.
				// Inserting or reordering entries in the list changes which control each entry
				// receives.
				if (i < 2) {
					JTextField input = new JTextField();
					// x = 150 + 380 = 530, just past the 150-pixel right-hand label.
					input.setBounds(new Rectangle(lab_w2 + lab_input_w, spa + row_h * i, input_w, height));
					input.setEditable(false);
					panel.add(input);

					jsonObj.put(information_right.get(i).getName(), input);
				} else if (i == 2) {
					JToggleButton toggleBtn = new JToggleButton();
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
					toggleBtn.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * i, toggleBtn_w, height));
					panel.add(toggleBtn);

					// Keys are built as name + suffix, for example "password_status" and
					// "password_password", so one logical setting is spread over several controls
					// in the section.
					jsonObj.put(information_right.get(i).getName() + "_status", toggleBtn);

					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("0~999999");
					input.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 8, spa + row_h * i, 128, height));
					// Allows zero to six digits, so an empty field also matches the pattern.
					PanelUtil.checkInput(input, "^\\d{0,6}$", checkArray);
					panel.add(input);

					jsonObj.put(information_right.get(i).getName() + "_password", input);
				} else if (i == 3) {
					// The choices come from Constants.timeZoneArr. The combo itself is registered,
					// so the stored value depends on how PanelUtil reads a JComboBox.
					JComboBox<String> cbt_timeZone = new JComboBox<String>(Constants.timeZoneArr);
					cbt_timeZone.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * i, input_w, height));
					panel.add(cbt_timeZone);

					jsonObj.put(information_right.get(i).getName(), cbt_timeZone);
				} else if (i == 4) {
					JToggleButton toggleBtn = new JToggleButton();
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
					toggleBtn.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * i, toggleBtn_w, height));
					panel.add(toggleBtn);

					jsonObj.put(information_right.get(i).getName() + "_status", toggleBtn);

					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("from");
					// The "from" box starts 10 pixels after the 82-pixel toggle. The "to" box
					// below sits at toggle + 60 + 16, leaving a 6-pixel gap after the 60-pixel
					// "from" box.
					input.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa + row_h * i, 60, height));
					PanelUtil.checkInput(input, CheckDocument.regex_time_hm, checkArray);
					panel.add(input);

					jsonObj.put(information_right.get(i).getName() + "_from", input);

					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("to");
					input2.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 60 + 16, spa + row_h * i, 60, height));
					PanelUtil.checkInput(input2, CheckDocument.regex_time_hm, checkArray);
					panel.add(input2);

					jsonObj.put(information_right.get(i).getName() + "_to", input2);
				}
			}
		}

		JLabel lab_nightMode = new JLabel("Power Save");
		// (spa + height) * 5 is 47 * 5 = 235, the same as row_h * 5, so y = 247 places Power Save
		// on the sixth right-hand row, directly under No Disturb.
		lab_nightMode.setBounds(new Rectangle(lab_input_w, spa + (spa + height) * 5, lab_w2, height));
		panel.add(lab_nightMode);

		JToggleButton toggleBtn = new JToggleButton();
		toggleBtn.setIcon(MainPane.toggle_off);
		toggleBtn.setSelectedIcon(MainPane.toggle_on);
		toggleBtn.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * 5, toggleBtn_w, height));
		panel.add(toggleBtn);

		// Stored under "nightMode_*" keys although the label reads Power Save; the keys, not the
		// label, decide which data field the toggle and times map to.
		jsonObj.put("nightMode_status", toggleBtn);

		PlaceholderTextField input = new PlaceholderTextField();
		input.setPlaceholder("from");
		input.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa + row_h * 5, 60, height));
		PanelUtil.checkInput(input, CheckDocument.regex_time_hm, checkArray);
		panel.add(input);

		jsonObj.put("nightMode_from", input);

		PlaceholderTextField input2 = new PlaceholderTextField();
		input2.setPlaceholder("to");
		input2.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 60 + 16, spa + row_h * 5, 60, height));
		PanelUtil.checkInput(input2, CheckDocument.regex_time_hm, checkArray);
		panel.add(input2);

		jsonObj.put("nightMode_to", input2);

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
		input_smsPrefix.setPlaceholder("0~20 bytes");
		input_smsPrefix.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa + (spa + height) * 6, 128, height));
		// [\w\W] matches any character including line breaks, so this only limits length: at most
		// 20 characters, empty allowed. The same idiom is used for the other byte-limited text
		// fields.
		PanelUtil.checkInput(input_smsPrefix, "^[\\w\\W]{0,20}$", checkArray);
		panel.add(input_smsPrefix);

		jsonObj.put("smsOption_prefix", input_smsPrefix);

		JLabel lab_heartRate = new JLabel("Heart Rate Interval");
		lab_heartRate.setBounds(new Rectangle(lab_input_w, spa + (spa + height) * 7, lab_w2, height));
		panel.add(lab_heartRate);

		JToggleButton heartRateStatus = new JToggleButton();
		heartRateStatus.setIcon(MainPane.toggle_off);
		heartRateStatus.setSelectedIcon(MainPane.toggle_on);
		heartRateStatus.setBounds(new Rectangle(lab_input_w + lab_w2, spa + (spa + height) * 7, toggleBtn_w, height));
		panel.add(heartRateStatus);

		jsonObj.put("heartRate_status", heartRateStatus);

		PlaceholderTextField input_heartRate = new PlaceholderTextField();
		input_heartRate.setPlaceholder("60~86400 s");
		input_heartRate.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa + (spa + height) * 7, 128, height));
		panel.add(input_heartRate);

		// Sits on row 7, y = 12 + 47 * 7 = 341, the last of the right-hand rows.
		jsonObj.put("heartRate_interval", input_heartRate);

		JButton save_information = new JButton("Save");
		// Save buttons are placed at fixed pixel positions rather than after the last row, so
		// adding rows here must keep the form above y = 525.
		save_information.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_information);
		save_information.addActionListener(this);

		// The key matches the panels entry for paneInformation. This is what lets actionPerformed
		// map a click on this button to saving this section.
		paneObjectAll.put("save_system_info", save_information);
	}

	/**
	 * Hosts a nested two-tab pane. Its list and personal-info pages are the separate sections
	 * paneContactList and paneContactInfo, each with its own Save button.
	 */
	private void initPanel_ContactSetting(JPanel panel) {
		JTabbedPane tab_contact = new JTabbedPane(); // Contact list for JTabbedPane
		tab_contact.setBounds(new Rectangle(0, 0, 765, 570));
		tab_contact.setUI(new TabbedPaneUI(120, 35));

		JPanel contact_list = new JPanel();
		contact_list.setLayout(null);
		tab_contact.add("Contact list", contact_list);

		JPanel contact_info = new JPanel();
		contact_info.setLayout(null);
		tab_contact.add("Personal Info", contact_info);

		tab_contact.setBackground(Constants.background);
		tab_contact.setTabPlacement(JTabbedPane.TOP);

		panel.add(tab_contact);

		initPanel_ContactList(contact_list, paneContactList);
		initPanel_ContactInfo(contact_info, paneContactInfo);
	}

	private void initPanel_ContactList(JPanel panel, JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		// The 700×740 content panel sits inside a 760×450 scroll pane, so the ten contact rows
		// scroll vertically.
		JPanel numberPanel = PanelUtil.createPanel(700, 740);
		JScrollPane numberScrollPanel = PanelUtil.createScrollPanel(numberPanel, 5, 5, 760, 450);
		panel.add(numberScrollPanel);

		JLabel lab_number = new JLabel("When there is an alarm");
		lab_number.setBounds(new Rectangle(spa + lab_input_w + 20, 7, 180, height));
		numberPanel.add(lab_number);

		JSeparator sep = new JSeparator(JSeparator.HORIZONTAL);
		sep.setBounds(new Rectangle(spa + lab_input_w + 20, height + 5, 320, height));
		numberPanel.add(sep);

		// Ten contacts, each under the prefix "numberNamePhoto$i". Rows advance by row_h + 20 = 67
		// pixels starting at 67, so the last row begins at 670 and ends at 705, inside the
		// 740-pixel content height.
		for (int i = 0; i < 10; i++) {
			final String numberKey = "numberNamePhoto$" + i;

			// A hidden field carries the contact's photo name. Its component name holds the
			// default avatar's absolute path, while its text stays empty until data arrives.
			// setHeadImage reads that text to choose the avatar image.
			JTextField input_headURL = new JTextField();
			// The avatar is raised 15 pixels above the row's text fields so the 63-pixel image and
			// the 35-pixel inputs share a row.
			input_headURL.setBounds(new Rectangle(5, (row_h + 20) * (i + 1) - 15, 60, 60));
			input_headURL.setVisible(false);
			String photoPath = FileUtil.getCurrentPath("./html/cropper/images/avatar.png");
			File photoFile = new File(photoPath);
			input_headURL.setName(photoFile.getAbsolutePath());
			numberPanel.add(input_headURL);

			jsonObj.put(numberKey + "_headURL", input_headURL);

			ImageIcon avatar = MainPane.resourceManager.getImageIcon(photoFile.getAbsolutePath());
			// Scales the shared default avatar to 62 pixels so it fits inside the 63-pixel button.
			avatar.setImage(avatar.getImage().getScaledInstance(62, 62, Image.SCALE_DEFAULT));

			JButton button_avatar = new JButton();
			button_avatar.setBounds(new Rectangle(5, (row_h + 20) * (i + 1) - 15, 63, 63));
			button_avatar.setIcon(avatar);
			button_avatar.setPressedIcon(avatar);
			numberPanel.add(button_avatar);
			// Clicks reach actionPerformed, which matches this button against
			// "numberNamePhoto$i_avatar" and opens ContactAvatar for the same prefix.
			button_avatar.addActionListener(this);

			jsonObj.put(numberKey + "_avatar", button_avatar);

			PlaceholderTextField input_name = new PlaceholderTextField();
			input_name.setPlaceholder("Name");
			input_name.setBounds(new Rectangle(spa + lab_w - 50, (row_h + 20) * (i + 1), 160, height));
			// Any characters, at most 35; the number box below allows at most 19.
			PanelUtil.checkInput(input_name, "^[\\s\\S]{0,35}$", checkArray);
			numberPanel.add(input_name);

			jsonObj.put(numberKey + "_name", input_name);

			PlaceholderTextField input_number = new PlaceholderTextField();
			input_number.setPlaceholder("Number");
			input_number.setBounds(new Rectangle(spa + lab_w - 50 + 170, (row_h + 20) * (i + 1), 160, height));
			PanelUtil.checkInput(input_number, "^[\\s\\S]{0,19}$", checkArray);
			numberPanel.add(input_number);

			jsonObj.put(numberKey + "_number", input_number);

			JCheckBox cbox_SMS = new JCheckBox("Receive SMS");
			cbox_SMS.setBounds(new Rectangle(spa + lab_input_w + 20, (row_h + 20) * (i + 1), 120, height));
			numberPanel.add(cbox_SMS);

			jsonObj.put(numberKey + "_sms", cbox_SMS);

			// The number box is registered a second time, with the phone pattern and the Receive
			// SMS checkbox, so two checks apply to the same field.
			PanelUtil.checkInput(input_number, CheckDocument.regex_phone, cbox_SMS, checkArray);

			JCheckBox cbox_Call = new JCheckBox("Receive Call");
			cbox_Call.setBounds(new Rectangle(spa + lab_input_w + 20 + 120, (row_h + 20) * (i + 1), 120, height));
			numberPanel.add(cbox_Call);

			jsonObj.put(numberKey + "_call", cbox_Call);

			JToggleButton toggleBtn = new JToggleButton();
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			toggleBtn.setBounds(new Rectangle(spa + lab_input_w + 20 + 240, (row_h + 20) * (i + 1), toggleBtn_w, height));
			numberPanel.add(toggleBtn);

			jsonObj.put(numberKey + "_enable", toggleBtn);
		}

		JButton save_phone = new JButton("Save");
		// y = 480 places the button below the scroll pane, which ends at 5 + 450 = 455.
		save_phone.setBounds(new Rectangle(spa, 480, button_w, height));
		panel.add(save_phone);
		save_phone.addActionListener(this);

		paneObjectAll.put("save_contactList", save_phone);
	}

	/**
	 * Lays out the Personal Info page: an avatar and its hidden photo field, then seven labelled
	 * rows (name, height, weight, sex, blood type, birthday, url) and a Save button.
	 */
	private void initPanel_ContactInfo(JPanel panel, JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		// Plays the same role as a contact row's hidden field, under the fixed prefix
		// "personalInfo". setHeadImage is later called with that prefix.
		JTextField input_headURL = new JTextField();
		input_headURL.setBounds(new Rectangle(400, spa, 160, 60));
		input_headURL.setVisible(false);
		String photoPath = FileUtil.getCurrentPath("./html/cropper/images/avatar.png");
		File photoFile = new File(photoPath);
		input_headURL.setName(photoFile.getAbsolutePath());
		panel.add(input_headURL);

		jsonObj.put("personalInfo_headURL", input_headURL);

		ImageIcon avatar = MainPane.resourceManager.getImageIcon(photoFile.getAbsolutePath());
		avatar.setImage(avatar.getImage().getScaledInstance(100, 100, Image.SCALE_DEFAULT));

		JButton button_headURL = new JButton();
		button_headURL.setBounds(new Rectangle(400, spa, 101, 101));
		button_headURL.setIcon(avatar);
		button_headURL.setPressedIcon(avatar);
		panel.add(button_headURL);
		// Clicks reach actionPerformed, which opens ContactAvatar for "personalInfo" on the event
		// thread through invokeLater.
		button_headURL.addActionListener(this);

		jsonObj.put("personalInfo_avatar", button_headURL);

		JLabel lab_name = new JLabel("Name");
		lab_name.setBounds(new Rectangle(spa, spa, lab_w, height));
		panel.add(lab_name);

		JTextField input_name = new JTextField();
		input_name.setBounds(new Rectangle(spa + lab_w, spa, input_w, height));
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

		// The combo holds display strings in a fixed order. Whatever is stored is tied to these
		// positions or texts, so reordering them changes what is saved.
		JComboBox<String> cbx_bloodType = new JComboBox<String>(new String[] { "Rh(-)  O", "Rh(-)  B", "Rh(-)  A", "Rh(-)  AB", "Rh(+)  O", "Rh(+)  B", "Rh(+)  A", "Rh(+)  AB" });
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
		// The shared DatePicker instance is registered on this field, and the regex_date check
		// still applies to what ends up in it.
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
		save_userInfo.setBounds(new Rectangle(spa, 480, button_w, height));
		panel.add(save_userInfo);
		save_userInfo.addActionListener(this);

		paneObjectAll.put("save_contactInfo", save_userInfo);
	}

	/**
	 * Hosts a nested two-tab pane whose General and Display pages are the sections paneSystems and
	 * paneWatch.
	 */
	private void initPanel_TrackingSettings(JPanel panel) {
		JTabbedPane tab_systems = new JTabbedPane(); // Tracking Settings for JTabbedPane
		tab_systems.setBounds(new Rectangle(0, 0, 765, 570));
		tab_systems.setUI(new TabbedPaneUI(120, 35));

		JPanel panel_general = new JPanel();
		panel_general.setLayout(null);
		tab_systems.add("General", panel_general);

		JPanel panel_watch = new JPanel();
		panel_watch.setLayout(null);
		tab_systems.add("Display", panel_watch);

		tab_systems.setBackground(Constants.background);
		tab_systems.setTabPlacement(JTabbedPane.TOP);

		panel.add(tab_systems);

		initPanel_general(panel_general, paneSystems);
		initPanel_watch(panel_watch, paneWatch);
	}

	/**
	 * Lays out the General page. A two-column by six-row grid of labels and inputs is followed by
	 * three titled group panels (continuous locate, SMS URLs and AGPS location) and a Save button.
	 */
	private void initPanel_general(JPanel panel, JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		// Column i starts at x = 12 + 380 * i, that is 12 and 392, and row j at y = 12 + 47 * j.
		// The four empty strings in the first column create blank labels so rows 1–4 are left to
		// the work-mode info panel.
		String[][] lab_systems = { { "Working Mode", "", "", "", "", "Heart-beat interval" }, { "APN", "APN User Name", "APN Password", "Server Type", "Server IP", "Server Port" } };
		for (int i = 0; i < lab_systems.length; i++) {
			for (int j = 0; j < lab_systems[i].length; j++) {
				JLabel lab = new JLabel(lab_systems[i][j]);
				lab.setBounds(new Rectangle(spa + lab_input_w * i, spa + row_h * j, 140, height));
				panel.add(lab);
			}
		}

		// Mirrors lab_systems cell for cell, so each data key sits next to its label. The empty
		// entries pair with the blank labels and are skipped below.
		String[][] input_systems = { { "workMode", "", "", "", "", "timeInterval" }, { "apn", "apnUserName", "apnPassword", "sever", "sever_ip", "sever_port" } };
		for (int i = 0; i < input_systems.length; i++) {
			for (int j = 0; j < input_systems[i].length; j++) {
				// Cell (0,0) holds the work-mode combo. The combo also carries three interval
				// inputs that start hidden and the info panel covering rows 1–4.
				if (i == 0 && j == 0) {
					JComboBox<String> workMode = new JComboBox<String>(new String[] { "MODE 1", "MODE 2", "MODE 3", "MODE 4", "MODE 5", "MODE 6" });
					workMode.setBounds(new Rectangle(spa + lab_w, spa, 100, height));
					panel.add(workMode);
					// The key becomes "workMode_mode"; actionPerformed looks up exactly this key
					// to react to mode changes, so the two must stay in step.
					jsonObj.put(input_systems[i][j] + "_mode", workMode);

					workMode.addActionListener(this);

					// These three inputs start hidden. When the mode changes, actionPerformed
					// passes paneSystems and paneObjectAll to PanelUtil.changeWorkMode along with
					// the mode help texts.
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("S/M/H");
					input.setBounds(new Rectangle(spa + lab_w + 5 + 100, spa, 60, height));
					PanelUtil.checkInput(input, CheckDocument.regex_time5, checkArray);
					input.setVisible(false);
					panel.add(input);

					jsonObj.put(input_systems[i][j] + "_time", input);

					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("S/M/H");
					// Shares its bounds with the "workMode_time" box, so the two occupy the same
					// spot.
					input2.setBounds(new Rectangle(spa + lab_w + 5 + 100, spa, 60, height));
					PanelUtil.checkInput(input2, "^([1-9]\\d|[1-9]\\d{2,8})$", checkArray);
					input2.setVisible(false);
					panel.add(input2);

					jsonObj.put("timeInterval_upload", input2);

					PlaceholderTextField input3 = new PlaceholderTextField();
					input3.setPlaceholder("S/M/H");
					input3.setBounds(new Rectangle(spa + lab_w + 10 + 160, spa, 60, height));
					// Accepts 300 up to nine-digit values: a 3 to 9 followed by two digits, or a 1
					// to 9 followed by three to eight digits.
					PanelUtil.checkInput(input3, "^([3-9]\\d{2}|[1-9]\\d{3,8})$", checkArray);
					input3.setVisible(false);
					panel.add(input3);

					jsonObj.put("timeInterval_uploadLazy", input3);

					// Positioned at y = 12 + 47 = 59 with height 47 * 4 − 12 = 176, filling the
					// four blank label rows under the work-mode combo.
					JPanel timeIntervalPanel = PanelUtil.createPanel("", spa, spa + row_h, 340, row_h * 4 - spa);
					panel.add(timeIntervalPanel);

					JLabel lab_info = new JLabel(Constants.info1);
					lab_info.setBounds(new Rectangle(5, 5, 330, row_h * 4 - spa - 10));
					lab_info.setForeground(Color.GRAY);
					JScrollPane infoScroll = PanelUtil.createScrollPanel(lab_info, 0, 0, 340, row_h * 4 - spa);
					timeIntervalPanel.add(infoScroll);

					// Kept in paneObjectAll rather than the section, so its text is not saved.
					// PanelUtil.changeWorkMode receives paneObjectAll and can reach it there.
					paneObjectAll.put("lab_infoTimeInterval", lab_info);
				} else if (i == 0 && (j == 1 || j == 2 || j == 3 || j == 4)) {
					// Cells (0,1)–(0,4) are the placeholders covered by the info panel and get no
					// control.
					continue;
				} else if (i == 0 && j == 5) {
					JToggleButton toggleBtn = new JToggleButton();
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
					toggleBtn.setBounds(new Rectangle(spa + lab_w + 30, spa + row_h * j, toggleBtn_w, height));
					panel.add(toggleBtn);

					// Keys become "timeInterval_heartBeatStatus" and "timeInterval_heartBeat",
					// sitting beside the "Heart-beat interval" label on row 5.
					jsonObj.put(input_systems[i][j] + "_heartBeatStatus", toggleBtn);

					PlaceholderTextField input_heartBeat = new PlaceholderTextField();
					input_heartBeat.setPlaceholder("Unit: S/M/H");
					input_heartBeat.setBounds(new Rectangle(spa + lab_w + 40 + toggleBtn_w, spa + row_h * j, 110, height));
					PanelUtil.checkInput(input_heartBeat, CheckDocument.regex_time4, checkArray);
					panel.add(input_heartBeat);

					jsonObj.put(input_systems[i][j] + "_heartBeat", input_heartBeat);
				} else if (i == 1 && j == 3) {
					JToggleButton toggleBtn = new JToggleButton();
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
					toggleBtn.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w * i, spa + row_h * j, toggleBtn_w, height));
					panel.add(toggleBtn);

					// The toggle and the TCP/UDP combo are stored as "sever_status" and
					// "sever_type", spelled as in input_systems.
					jsonObj.put(input_systems[i][j] + "_status", toggleBtn);

					JComboBox<String> severType = new JComboBox<String>(new String[] { "TCP", "UDP" });
					severType.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w * i + toggleBtn_w + 10, spa + row_h * j, 125, height));
					panel.add(severType);

					jsonObj.put(input_systems[i][j] + "_type", severType);
				} else {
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

					// x = 12 + 110 + 30 + 380 = 532 in the second column, leaving room for the
					// wider server labels.
					input.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w * i, spa + row_h * j, input_w, height));
					panel.add(input);

					jsonObj.put(input_systems[i][j], input);
				}
			}
		}

		// Placed at y = 12 + 47 * 6 = 294, below the six grid rows, with height 47 * 2 + 24 = 118
		// for its two rows.
		JPanel continuLocatePanel = PanelUtil.createPanel("Continuous locate", spa, spa + row_h * 6, 345, row_h * 2 + spa * 2);

		JLabel lab_time = new JLabel("Time interval");
		lab_time.setBounds(new Rectangle(spa, spa * 2, 150, height));
		continuLocatePanel.add(lab_time);

		PlaceholderTextField input_time = new PlaceholderTextField();
		input_time.setPlaceholder("Unit: S/M/H");
		input_time.setBounds(new Rectangle(spa + 150, spa * 2, 160, height));
		continuLocatePanel.add(input_time);

		// Accepts 10–99, 100–599 or exactly 600. For example, "5" and "601" fail, while "10" and
		// "600" pass.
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

		JPanel urlPanel = PanelUtil.createPanel("SMS URL", spa + lab_input_w, spa + row_h * 6, 360, row_h * 2 + spa * 2);

		JLabel lab_gpsurl = new JLabel("GPS URL");
		lab_gpsurl.setBounds(new Rectangle(spa, spa * 2, 100, height));
		urlPanel.add(lab_gpsurl);

		PlaceholderTextField input_gpsurl = new PlaceholderTextField();
		input_gpsurl.setPlaceholder("0~40 bytes");
		// The URL fields start with the constants' values, so saving without reading the device
		// first sends these defaults.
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

		// Sits at y = 36 + 47 * 8 = 412 under the SMS URL group, in the second column at x = 392.
		JPanel agpsLocPanel = PanelUtil.createPanel("AGPS Loc", spa + lab_input_w, spa * 3 + row_h * 8, 360, row_h + spa * 2);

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

		JButton save_systems = new JButton("Save");
		save_systems.setBounds(new Rectangle(spa, 480, button_w, height));
		panel.add(save_systems);
		save_systems.addActionListener(this);

		paneObjectAll.put("save_tracking", save_systems);
	}

	/**
	 * Lays out the Display page: a disabled watch-face combo, the auto-return time, two scrollable
	 * checkbox lists (status flags and menu items) and a Save button.
	 */
	private void initPanel_watch(JPanel panel, JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		JLabel lab_watchId = new JLabel("Watch face id");
		lab_watchId.setBounds(new Rectangle(spa, spa, 140, height));
		panel.add(lab_watchId);

		JComboBox<String> watchId = new JComboBox<String>(new String[] { "Virtual dial1", "Digital dial1", "Virtual dial2", "Digital dial2", "Digital dial3" });
		watchId.setBounds(new Rectangle(spa + lab_w + 5, spa, 120, height));
		// Disabled, so the user cannot change it. It is still registered under "watch_faceId", so
		// it can show received values and take part in reading the section.
		watchId.setEnabled(false);
		panel.add(watchId);

		jsonObj.put("watch_faceId", watchId);

		JLabel lab_watchInfo = new JLabel("Auto return home");
		lab_watchInfo.setBounds(new Rectangle(spa + 250, spa, 140, height));
		panel.add(lab_watchInfo);

		PlaceholderTextField input_autoTime = new PlaceholderTextField();
		input_autoTime.setPlaceholder("Time units(s) after screen off");
		input_autoTime.setBounds(new Rectangle(spa + 370, spa, 220, height));
		PanelUtil.checkInput(input_autoTime, "^[1-9]\\d|[1-2]\\d{2}|300$", checkArray);
		panel.add(input_autoTime);

		jsonObj.put("watch_autoTime", input_autoTime);

		JPanel panel_watchStatus = PanelUtil.createPanel();
		JScrollPane watchStatusScrollPanel = PanelUtil.createScrollPanel(panel_watchStatus, spa, spa + row_h, 320, row_h * 5 + 30);
		PanelUtil.showTitle(watchStatusScrollPanel, "Watch enable status");

		// Keys skip numbers, such as watch_status8, 9, 11 and 12, but rows are placed by list
		// position, so there are no visual gaps.
		List<DocumentObject> watchStatus = new ArrayList<>(10);
		watchStatus.add(new DocumentObject("watch_status8", "Raise hand detect", true));
		watchStatus.add(new DocumentObject("watch_status9", "Tap screen turn on screen", true));

		watchStatus.add(new DocumentObject("watch_status11", "Step count display", true));
		watchStatus.add(new DocumentObject("watch_status12", "Heart value display", true));

		// Content height is 4 * 47 = 188, which fits inside the 47 * 5 + 30 = 265 pixel viewport,
		// so this list does not scroll.
		panel_watchStatus.setPreferredSize(new Dimension(300, watchStatus.size() * row_h));
		for (int i = 0; i < watchStatus.size(); i++) {
			if (watchStatus.get(i).getIsShow()) {
				JCheckBox checkbox = new JCheckBox(watchStatus.get(i).getText());
				checkbox.setBounds(new Rectangle(spa, row_h * i, 240, height));
				panel_watchStatus.add(checkbox);

				jsonObj.put(watchStatus.get(i).getName(), checkbox);
			}
		}

		panel.add(watchStatusScrollPanel);

		JPanel panel_watchMenu = PanelUtil.createPanel();
		JScrollPane watchMenuScrollPanel = PanelUtil.createScrollPanel(panel_watchMenu, spa + 330, spa + row_h, 320, row_h * 5 + 30);
		PanelUtil.showTitle(watchMenuScrollPanel, "Watch menu item enable");

		List<DocumentObject> watchMenu = new ArrayList<>(10);
		watchMenu.add(new DocumentObject("watch_menu1", "Heart Rate", true));
		watchMenu.add(new DocumentObject("watch_menu2", "Steps", true));
		watchMenu.add(new DocumentObject("watch_menu3", "Contact", true));

		watchMenu.add(new DocumentObject("watch_menu5", "Settings", true));
		watchMenu.add(new DocumentObject("watch_menu6", "Blood Oxygen", true));

		watchMenu.add(new DocumentObject("watch_menu7", "Alarm Clock", true));
		watchMenu.add(new DocumentObject("watch_menu8", "Remind", true));

		// Seven items give 7 * 47 = 329 pixels, more than the 265-pixel viewport, so the menu list
		// scrolls.
		panel_watchMenu.setPreferredSize(new Dimension(300, watchMenu.size() * row_h));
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
	 * Lays out the Buttons/Phone tab. A row of settings for each hardware button comes first, then
	 * the SOS call options, the four volume levels and a Save button.
	 */
	private void initPanel_ButtonsSettings(JPanel panel, JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		// Height 24 + 47 * 2 = 118 holds the two button rows.
		JPanel buttonsPanel = PanelUtil.createPanel("Buttons", spa, 0, 740, spa * 2 + row_h * 2);
		panel.add(buttonsPanel);

		List<DocumentObject> buttons = new ArrayList<>(2);
		buttons.add(new DocumentObject("sosButton", "SOS", true));
		buttons.add(new DocumentObject("call1Button", "CALL 1", true));

		// Each button gets five controls keyed name + suffix: _status, _mode, _feedBack, _time and
		// _task, for example "sosButton_task".
		for (int i = 0; i < buttons.size(); i++) {
			if (buttons.get(i).getIsShow()) {
				JLabel lab = new JLabel(buttons.get(i).getText());
				lab.setBounds(new Rectangle(spa, spa * 2 + row_h * i, 60, height));
				buttonsPanel.add(lab);

				JToggleButton toggleBtn = new JToggleButton();
				toggleBtn.setIcon(MainPane.toggle_off);
				toggleBtn.setSelectedIcon(MainPane.toggle_on);
				toggleBtn.setBounds(new Rectangle(spa + 66, spa * 2 + row_h * i, toggleBtn_w, height));
				buttonsPanel.add(toggleBtn);

				jsonObj.put(buttons.get(i).getName() + "_status", toggleBtn);

				JComboBox<String> button_mode = new JComboBox<String>(new String[] { "Long Press", "Double Click" });
				button_mode.setBounds(new Rectangle(spa + toggleBtn_w + 66 + 10, spa * 2 + row_h * i, 125, height));
				buttonsPanel.add(button_mode);

				jsonObj.put(buttons.get(i).getName() + "_mode", button_mode);

				JComboBox<String> button_feedBack = new JComboBox<String>(new String[] { "No feedback", "vibration", "voice warning", "vibrate and voice" });
				// Defaults to index 3, "vibrate and voice", until received data replaces it.
				button_feedBack.setSelectedIndex(3);
				button_feedBack.setBounds(new Rectangle(spa + toggleBtn_w + 66 + 125 + 20, spa * 2 + row_h * i, 150, height));
				buttonsPanel.add(button_feedBack);

				jsonObj.put(buttons.get(i).getName() + "_feedBack", button_feedBack);

				PlaceholderTextField button_time = new PlaceholderTextField();
				button_time.setPlaceholder("Press Unit: 0.1s");
				button_time.setBounds(new Rectangle(spa + toggleBtn_w + 66 + 125 + 150 + 30, spa * 2 + row_h * i, 115, height));
				// Accepts 10 to 100. The unit is 0.1 s, so the press time runs from 1.0 s to 10.0
				// s.
				PanelUtil.checkInput(button_time, "^([1-9][0-9]|100)$", checkArray);
				buttonsPanel.add(button_time);

				jsonObj.put(buttons.get(i).getName() + "_time", button_time);

				JComboBox<String> button_task = new JComboBox<String>(new String[] { "Call who?", "Auth 1", "Auth 2", "Auth 3", "Auth 4", "Auth 5", "Auth 6", "Auth 7", "Auth 8", "Auth 9", "Auth 10", "Auth 11", "Auth 12", "Auth 13", "Auth 14", "SOS standard" });
				// Defaults to the last entry, index 15, "SOS standard", by counting items rather
				// than hard-coding the index.
				button_task.setSelectedIndex(button_task.getItemCount() - 1);
				button_task.setBounds(new Rectangle(spa + toggleBtn_w + 66 + 125 + 150 + 115 + 40, spa * 2 + row_h * i, 132, height));
				buttonsPanel.add(button_task);

				jsonObj.put(buttons.get(i).getName() + "_task", button_task);
			}
		}

		// Placed at y = 24 + 94 = 118, directly below the Buttons group, which ends at 118.
		JPanel sosPanel = PanelUtil.createPanel("After press SOS", spa, spa * 2 + row_h * 2, 380, spa * 2 + row_h * 3);
		panel.add(sosPanel);

		JLabel lab_ringsTime = new JLabel("Ring time");
		lab_ringsTime.setBounds(new Rectangle(spa, spa * 2, 146, height));
		sosPanel.add(lab_ringsTime);

		PlaceholderTextField input_ringsTime = new PlaceholderTextField();
		input_ringsTime.setPlaceholder("1~60s Unit: S/M/H");
		input_ringsTime.setBounds(new Rectangle(spa + 100, spa * 2, 160, height));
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
		// Accepts 0 to 10; the placeholder notes that 0 means infinite.
		PanelUtil.checkInput(input_loops, "^([0-9]|10)$", checkArray);
		sosPanel.add(input_loops);

		jsonObj.put("sosOption_loops", input_loops);

		// Placed at y = 48 + 47 * 5 = 283, with height 24 + 47 * 4 = 212, so it ends at 495, above
		// the Save button at 525.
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
		// Accepts 0–9 or 10–15, a smaller range than the other three volumes, which accept 0–100.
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
	 * Lays out the Function tab. Four two-choice radio groups sit in the left column and a list of
	 * on/off toggles in the right, inside a scroll pane. Controls go straight into paneFunction,
	 * and no setCheck is registered for this section.
	 */
	private void initPanel_FunctionSettings(JPanel panel_function) {
		// The 950-pixel content height set here is replaced by the list-based size set after the
		// toggles are built.
		JPanel functionPanel = PanelUtil.createPanel(700, 950);
		JScrollPane functionScrollPanel = PanelUtil.createScrollPanel(functionPanel, 5, 5, 760, 510);
		panel_function.add(functionScrollPanel);

		JPanel phonePanel = PanelUtil.createPanel("Phone Option", spa, 0, 330, spa * 2 + row_h * 2);
		functionPanel.add(phonePanel);

		JRadioButton radio_s1_1 = new JRadioButton("Auto answer call after ring");
		// Each radio carries a name of the form "sN_V", giving the option number and the choice it
		// stands for. Only the group is stored in paneFunction.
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

		// The ButtonGroup, not either radio, is registered under "phoneOption_s1". Both choices
		// are therefore reached through the group when the section is read or filled.
		paneFunction.put("phoneOption_s1", bg_1);

		PlaceholderTextField input_rings = new PlaceholderTextField();
		input_rings.setPlaceholder("0~10");
		input_rings.setBounds(new Rectangle(spa + 240, spa * 2, 50, height));
		phonePanel.add(input_rings);

		paneFunction.put("phoneOption_rings", input_rings);

		// The four phone panels step down by 24 + 94 = 118 pixels: y = 0, 118, 236 and 354.
		JPanel phonePanel2 = PanelUtil.createPanel("Phone Option", spa, spa * 2 + row_h * 2, 330, spa * 2 + row_h * 2);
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

		JPanel phonePanel3 = PanelUtil.createPanel("Phone Option", spa, spa * 4 + row_h * 4, 330, spa * 2 + row_h * 2);
		functionPanel.add(phonePanel3);

		JRadioButton radio_s3_1 = new JRadioButton("Hang up call by pressing any button");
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

		JPanel phonePanel5 = PanelUtil.createPanel("Phone Option", spa, spa * 6 + row_h * 6, 330, spa * 2 + row_h * 2);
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

		// Eighteen toggles. Three of them use "extraControl_bitN" keys, and the last one uses the
		// key "phoneOption_s4", so that option sits here among the toggles rather than with the
		// other phone-option radio groups.
		List<DocumentObject> enableControl = new ArrayList<>(20);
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

		enableControl.add(new DocumentObject("enableControl_tcpFast", "TCP Fast", true));
		enableControl.add(new DocumentObject("enableControl_homeBeacon", "Home beacon", true));
		enableControl.add(new DocumentObject("enableControl_step", "Step count", true));
		enableControl.add(new DocumentObject("enableControl_homeWifi", "Home wifi positioning", true));

		enableControl.add(new DocumentObject("extraControl_bit1", "Beacon leave home alert", true));
		enableControl.add(new DocumentObject("extraControl_bit2", "Beacon", true));
		enableControl.add(new DocumentObject("extraControl_bit6", "Power saving at home", true));

		enableControl.add(new DocumentObject("phoneOption_s4", "LT", true));

		for (int i = 0; i < enableControl.size(); i++) {
			if (enableControl.get(i).getIsShow()) {
				JLabel lab = new JLabel(enableControl.get(i).getText());
				// Labels sit at x = 12 + 176 + 82 + 100 = 370 and toggles at 12 + 176 + 82 + 60 +
				// 330 = 660, to the right of the 330-pixel phone panels.
				lab.setBounds(new Rectangle(spa + 176 + toggleBtn_w + 100, spa + row_h * i, 330, height));
				functionPanel.add(lab);

				JToggleButton toggleBtn = new JToggleButton();
				// Positions 0–8 use the on/off icons and positions 9–17, starting with
				// "enableControl_bleLongConnect", use the yes/no icons. Moving an entry across
				// that boundary changes its icon.
				if (i > 8) {
					toggleBtn.setIcon(MainPane.toggle_no);
					toggleBtn.setSelectedIcon(MainPane.toggle_yes);
				} else {
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
				}
				toggleBtn.setBounds(new Rectangle(spa + 176 + toggleBtn_w + 60 + 330, spa + row_h * i, toggleBtn_w, height));
				functionPanel.add(toggleBtn);

				paneFunction.put(enableControl.get(i).getName(), toggleBtn);
			}
		}

		// 18 entries × 47 = 846 pixels, which sets how far the 510-pixel scroll pane scrolls.
		functionPanel.setPreferredSize(new Dimension(700, enableControl.size() * 47));

		// A hidden text field with no bounds that only carries the "enableControl_flagValue" entry
		// of the section.
		JTextField flagValue = new JTextField();
		flagValue.setVisible(false);
		functionPanel.add(flagValue);

		paneFunction.put("enableControl_flagValue", flagValue);

		JButton save_function = new JButton("Save");
		save_function.setBounds(new Rectangle(spa, 525, button_w, height));
		// The Save button is added to the outer tab page, not the scroll content, so it stays at y
		// = 525 below the 5 + 510 = 515 pixel scroll pane.
		panel_function.add(save_function);
		save_function.addActionListener(this);

		paneObjectAll.put("save_function", save_function);
	}

	/**
	 * Lays out the Alert tab. Four geofence rows come first, then motion, no-motion, fall-down and
	 * low-power alerts; each row has a status toggle followed by controls chosen by its list
	 * position.
	 */
	private void initPanel_AlertSettings(JPanel panel, JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		JPanel alertPanel = PanelUtil.createPanel(700, 540);
		JScrollPane alertScrollPanel = PanelUtil.createScrollPanel(alertPanel, 5, 5, 760, 505);
		panel.add(alertScrollPanel);

		List<DocumentObject> document_alert = new ArrayList<>(10);
		document_alert.add(new DocumentObject("geoAlert$0", "GEO NO.1", true));
		document_alert.add(new DocumentObject("geoAlert$1", "GEO NO.2", true));
		document_alert.add(new DocumentObject("geoAlert$2", "GEO NO.3", true));
		document_alert.add(new DocumentObject("geoAlert$3", "GEO NO.4", true));

		document_alert.add(new DocumentObject("motionAlert", "Motion Alert", true));
		document_alert.add(new DocumentObject("noMotionAlert", "No-Motion Alert", true));
		document_alert.add(new DocumentObject("fallDownAlert", "Fall Down Alert", true));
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

				// Positions 0–3 are geofences, keyed "geoAlert$i_*"; actionPerformed loops over i
				// = 0..3 with the same pattern to find the type combo and edit button.
				if (i < 4) {
					JComboBox<String> geoDirection = new JComboBox<String>(new String[] { "OUT", "IN" });
					geoDirection.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 75, height));
					alertPanel.add(geoDirection);

					jsonObj.put(document_alert.get(i).getName() + "_direction", geoDirection);

					JComboBox<String> geoType = new JComboBox<String>(new String[] { "Circle", "Polygon" });
					// The shape combo is disabled, but it still reports events to actionPerformed,
					// which passes them to PublicUtil.changeGeoType with the row index.
					geoType.setEnabled(false);
					geoType.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 75 - 5 + 20, spa + row_h * i, 105, height));
					alertPanel.add(geoType);

					jsonObj.put(document_alert.get(i).getName() + "_type", geoType);

					geoType.addActionListener(this);

					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Radius");
					input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 170 + 30, spa + row_h * i, 75, height));
					PanelUtil.checkInput(input, CheckDocument.regex_int, checkArray);
					alertPanel.add(input);

					jsonObj.put(document_alert.get(i).getName() + "_radius", input);

					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("Latitude and Longitude");
					// Not editable by hand; the coordinates are meant to come through the edit
					// page that PublicUtil.showGeoEditPage opens for this row.
					input2.setEditable(false);
					input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 240 + 40, spa + row_h * i, 218, height));
					alertPanel.add(input2);

					jsonObj.put(document_alert.get(i).getName() + "_latlng", input2);

					JButton buttonEdit = new JButton();
					// x = 12 + 110 + 82 + 455 + 50 = 709; the button is a 35-pixel square at the
					// end of the row.
					buttonEdit.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 455 + 50, spa + row_h * i, height, height));
					buttonEdit.setIcon(MainPane.editIcon);
					buttonEdit.setPressedIcon(MainPane.editIcon);
					alertPanel.add(buttonEdit);
					buttonEdit.addActionListener(this);

					jsonObj.put(document_alert.get(i).getName() + "_edit", buttonEdit);
				} else if (i == 4) {
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Static duration time");
					input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 178, height));
					PanelUtil.checkInput(input, CheckDocument.regex_time3, checkArray);
					alertPanel.add(input);

					jsonObj.put(document_alert.get(i).getName() + "_staticTime", input);

					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("Move duration time");
					input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 218 - 40 + 20, spa + row_h * i, 178, height));
					PanelUtil.checkInput(input2, "^[3-9]|[1-9]\\d{1}||[1-5]\\d{2}|600$", checkArray);
					alertPanel.add(input2);

					jsonObj.put(document_alert.get(i).getName() + "_moveTime", input2);

					JCheckBox cbox_dial = new JCheckBox("Dial");
					cbox_dial.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 356 + 30, spa + row_h * i, chbox_w, height));
					alertPanel.add(cbox_dial);

					jsonObj.put(document_alert.get(i).getName() + "_dial", cbox_dial);
				} else if (i == 5) {
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("No move duration time");
					input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 178, height));
					PanelUtil.checkInput(input, CheckDocument.regex_time3, checkArray);
					alertPanel.add(input);

					jsonObj.put(document_alert.get(i).getName() + "_time", input);

					JCheckBox cbox_dial = new JCheckBox("Dial");
					cbox_dial.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 218 - 40 + 20, spa + row_h * i, chbox_w, height));
					alertPanel.add(cbox_dial);

					jsonObj.put(document_alert.get(i).getName() + "_dial", cbox_dial);
				} else if (i == 6) {
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Sensitive level: 1~9");
					input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 178, height));
					PanelUtil.checkInput(input, "^([1-9])$", checkArray);
					alertPanel.add(input);

					jsonObj.put(document_alert.get(i).getName() + "_level", input);

					JCheckBox cbox_dial = new JCheckBox("Dial");
					cbox_dial.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 218 - 40 + 20, spa + row_h * i, chbox_w, height));
					alertPanel.add(cbox_dial);

					jsonObj.put(document_alert.get(i).getName() + "_dial", cbox_dial);
				} else if (i == 7) { // Low Power Alert
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Power low alert 10~50%");
					input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 178, height));
					PanelUtil.checkInput(input, "^([1-4][0-9]|50)$", checkArray);
					alertPanel.add(input);

					jsonObj.put(document_alert.get(i).getName() + "_power", input);

					JCheckBox cbox_powerON = new JCheckBox("Power ON");
					cbox_powerON.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 218 - 40 + 20, spa + row_h * i, chbox_w + 40, height));
					alertPanel.add(cbox_powerON);

					jsonObj.put(document_alert.get(i).getName() + "_powerON", cbox_powerON);

					JToggleButton toggleBtn2 = new JToggleButton();
					toggleBtn2.setIcon(MainPane.toggle_off);
					toggleBtn2.setSelectedIcon(MainPane.toggle_on);
					// Row i + 1 = 8 gives y = 12 + 47 * 8 = 388, beneath the low-power row and
					// without a label of its own.
					toggleBtn2.setBounds(new Rectangle(spa + lab_w, spa + row_h * (i + 1), toggleBtn_w, height));
					alertPanel.add(toggleBtn2);

					jsonObj.put(document_alert.get(i).getName() + "_voiceStatus", toggleBtn2);

					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("Power low voice 0~100");
					input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * (i + 1), 178, height));
					alertPanel.add(input2);

					jsonObj.put(document_alert.get(i).getName() + "_voice", input2);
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
	 * Lays out four alarm-clock groups. Each has a status, a time, a ring type, a description, a
	 * hidden ring time, seven weekday boxes, an "Every Day" box and a medicine flag.
	 */
	private void initPanel_AlarmClock(JPanel panel, JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		for (int i = 0; i < 4; i++) {
			// Each group is (12 + 47) * 2 = 118 pixels tall and starts at 118 * i, so the fourth
			// ends at 472, above the Save button.
			JPanel alarmClockPanel = PanelUtil.createPanel("Alarm Clock", spa, (spa + row_h) * i * 2, 740, (spa + row_h) * 2);
			panel.add(alarmClockPanel);

			JLabel lab = new JLabel("Alarm No." + (i + 1));
			lab.setBounds(new Rectangle(spa, spa * 2, 110, height));
			alarmClockPanel.add(lab);

			// actionPerformed rebuilds this "alarmClock$i" prefix for i = 0..3 to match the Every
			// Day box and its weekdays, so the loop bound and prefix must stay in step.
			final String alarmClockKey = "alarmClock$" + i;

			JToggleButton toggleBtn = new JToggleButton();
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			toggleBtn.setBounds(new Rectangle(spa + 110, spa * 2, toggleBtn_w, height));
			alarmClockPanel.add(toggleBtn);

			jsonObj.put(alarmClockKey + "_status", toggleBtn);

			PlaceholderTextField input1 = new PlaceholderTextField();
			input1.setPlaceholder("Time: 00:00~24:00");
			input1.setBounds(new Rectangle(spa + 110 + toggleBtn_w + 10, spa * 2, 135, height));
			PanelUtil.checkInput(input1, CheckDocument.regex_time_hm, checkArray);
			alarmClockPanel.add(input1);

			jsonObj.put(alarmClockKey + "_time", input1);

			PlaceholderTextField input3 = new PlaceholderTextField();
			input3.setPlaceholder("Ring type: 1~3");
			input3.setBounds(new Rectangle(spa + 110 + toggleBtn_w + 135 + 20, spa * 2, 135, height));
			PanelUtil.checkInput(input3, "^([1-3])$", checkArray);
			alarmClockPanel.add(input3);

			jsonObj.put(alarmClockKey + "_ringType", input3);

			PlaceholderTextField input4 = new PlaceholderTextField();
			input4.setPlaceholder("Describe: 0~32 bytes");
			input4.setBounds(new Rectangle(spa + 110 + toggleBtn_w + 270 + 30, spa * 2, 160, height));
			PanelUtil.checkInput(input4, "^[\\w\\W]{0,32}", checkArray);
			alarmClockPanel.add(input4);

			jsonObj.put(alarmClockKey + "_describe", input4);

			PlaceholderTextField input2 = new PlaceholderTextField();
			input2.setPlaceholder("Ring time: 1~120");
			// Shares its x position with the description box and starts hidden; it is still
			// registered as "_ringTime", so it takes part in reading and filling the section.
			input2.setBounds(new Rectangle(spa + 110 + toggleBtn_w + 270 + 30, spa * 2, 85, height));
			PanelUtil.checkInput(input2, "^([0-9]|[1-9][0-9]|(1[01][0-9]|120))$", checkArray);
			input2.setVisible(false);
			alarmClockPanel.add(input2);

			jsonObj.put(alarmClockKey + "_ringTime", input2);

			JCheckBox cbox_MON = new JCheckBox("MON");
			cbox_MON.setBounds(new Rectangle(spa, spa * 2 + row_h, 70, height));
			alarmClockPanel.add(cbox_MON);

			// Weekday keys are "_mon", "_tus", "_wed", "_thu", "_fri", "_sat" and "_sun". The
			// weeks array in actionPerformed uses the same spellings, including "_tus".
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

			// Stored in paneObjectAll under the bare prefix, not in paneAlarm, so it is not part
			// of the saved section. Its only effect is copying its state onto the seven weekday
			// boxes.
			paneObjectAll.put(alarmClockKey, cbox_everyday);

			JCheckBox cbox_medicine = new JCheckBox("Is medicine");
			cbox_medicine.setBounds(new Rectangle(spa + 590, spa * 2 + row_h, 120, height));
			alarmClockPanel.add(cbox_medicine);

			jsonObj.put(alarmClockKey + "_medicine", cbox_medicine);
		}

		JButton save_alarmClock = new JButton("Save");
		save_alarmClock.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_alarmClock);
		save_alarmClock.addActionListener(this);

		paneObjectAll.put("save_alarmClock", save_alarmClock);
	}

	/**
	 * Lays out the Voice Prompt tab as two columns of toggles keyed "music_" + a bit name, writing
	 * straight into paneMusic with no input checks.
	 */
	private void initPanel_VoiceSetting(JPanel panel) {
		String key_voice = "music_";

		List<DocumentObject> document_left = new ArrayList<>(9);
		document_left.add(new DocumentObject("bit10", "SOS alarm activated", true));
		document_left.add(new DocumentObject("bit11", "SOS alarm canceled", true));
		document_left.add(new DocumentObject("bit2", "Your alarm is charging", true));

		document_left.add(new DocumentObject("bit4", "Calling contact number 1", true));
		document_left.add(new DocumentObject("bit5", "Calling contact number 2", true));
		document_left.add(new DocumentObject("bit6", "Calling contact number 3", true));
		document_left.add(new DocumentObject("bit7", "Calling contact number 4", true));
		document_left.add(new DocumentObject("bit8", "Calling contact number 5", true));
		document_left.add(new DocumentObject("bit17", "Calling contact number 6", true));

		// Unlike the other tabs' loops, these two loops do not test getIsShow, so every entry is
		// shown whatever its flag.
		for (int i = 0; i < document_left.size(); i++) {
			JLabel lab = PanelUtil.createLabel(document_left.get(i).getText(), spa, spa + row_h * i, 220, height);
			panel.add(lab);

			JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 220, spa + row_h * i, toggleBtn_w, height);
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			panel.add(toggleBtn);

			paneMusic.put(key_voice + document_left.get(i).getName(), toggleBtn);
		}

		List<DocumentObject> document_right = new ArrayList<>(7);
		document_right.add(new DocumentObject("bit9", "Fall down alarm", true));
		document_right.add(new DocumentObject("bit12", "No motion alarm activated", true));
		document_right.add(new DocumentObject("bit13", "Motion alarm activated", true));
		document_right.add(new DocumentObject("bit1", "Tilt alarm activated", true));
		document_right.add(new DocumentObject("bit3", "Low battery alarm", true));

		document_right.add(new DocumentObject("bit15", "Reminder", true));
		document_right.add(new DocumentObject("bit16", "Findme", true));

		for (int i = 0; i < document_right.size(); i++) {
			// The right column's labels start at 12 + 220 + 82 + 80 = 394 and its toggles at 394 +
			// 250 = 644.
			JLabel lab = PanelUtil.createLabel(document_right.get(i).getText(), spa + 220 + toggleBtn_w + 80, spa + row_h * i, 330, height);
			panel.add(lab);

			JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 220 + toggleBtn_w + 80 + 250, spa + row_h * i, toggleBtn_w, height);
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			panel.add(toggleBtn);

			paneMusic.put(key_voice + document_right.get(i).getName(), toggleBtn);
		}

		JButton save_music = new JButton("Save");
		save_music.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_music);
		save_music.addActionListener(this);

		paneObjectAll.put("save_music", save_music);
	}

	/**
	 * Lays out the Home Beacon tab. A scan row at the top is followed by twenty scrollable beacon
	 * rows keyed "beaconList$i_*", a Save button and a Select All toggle.
	 */
	private void initPanel_BeaconSetting(JPanel panel, JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		PlaceholderTextField beacon_lat = new PlaceholderTextField();
		beacon_lat.setPlaceholder("Latitude");
		beacon_lat.setBounds(new Rectangle(spa + 250 + 6, spa, 100, height));
		PanelUtil.checkInput(beacon_lat, CheckDocument.regex_lat, checkArray);
		panel.add(beacon_lat);

		// The scan-row fields go into paneObjectAll rather than paneBeacon, so they are not saved
		// with the list. actionPerformed reads them when the Scan button builds its command.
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

		JButton beacon_scan = new JButton("Scan");
		beacon_scan.setBounds(new Rectangle(spa + 640 + 6, spa, toggleBtn_w, height));
		panel.add(beacon_scan);

		paneObjectAll.put("beacon_scan", beacon_scan);
		beacon_scan.addActionListener(this);

		JPanel beaconPanel = PanelUtil.createPanel(700, 950);
		// The scroll pane starts one row down, at y = 10 + 47 = 57, and is 505 − 47 = 458 pixels
		// tall.
		JScrollPane beaconScrollPanel = PanelUtil.createScrollPanel(beaconPanel, 5, 10 + row_h, 760, 505 - row_h);
		panel.add(beaconScrollPanel);

		// Twenty rows at y = 12 + 47 * i; the last starts at 905 and ends at 940, inside the
		// 950-pixel content panel. actionPerformed's Select All loop also counts to 20.
		for (int i = 0; i < 20; i++) {
			JLabel lab = new JLabel("B" + (i + 1));
			lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
			beaconPanel.add(lab);

			final String beaconListKey = "beaconList$" + i;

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

		JButton save_beacon = new JButton("Save");
		save_beacon.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_beacon);
		save_beacon.addActionListener(this);

		paneObjectAll.put("save_home_beacon", save_beacon);

		JLabel lab = PanelUtil.createLabel("Select All", spa + 580, 525, 70, height);
		panel.add(lab);

		JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 650, 525, toggleBtn_w, height);
		toggleBtn.setIcon(MainPane.toggle_off);
		toggleBtn.setSelectedIcon(MainPane.toggle_on);
		panel.add(toggleBtn);
		toggleBtn.addActionListener(this);

		// The Select All toggle lives in paneObjectAll, not the section, so its own state is not
		// saved; it only sets the twenty row toggles.
		paneObjectAll.put("SelectAllBeacon", toggleBtn);
	}

	/**
	 * Lays out the Home WiFi tab the same way as the beacon tab, with ten "wifiWhiteList$i_*"
	 * rows. The top row has two buttons: Scan Auto sends a command built from the top fields, and
	 * Scan opens a WiFi scan dialog.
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

		JButton wifi_scanAuto = new JButton("Scan Auto");
		wifi_scanAuto.setBounds(new Rectangle(spa + 640 + 6, spa, 97, height));
		panel.add(wifi_scanAuto);

		paneObjectAll.put("wifi_scanAuto", wifi_scanAuto);
		wifi_scanAuto.addActionListener(this);

		JButton wifi_scan = new JButton("Scan");
		// Placed at the left of the top row, x = 12, while the coordinate fields start at 268.
		wifi_scan.setBounds(new Rectangle(spa, spa, toggleBtn_w, height));
		panel.add(wifi_scan);

		paneObjectAll.put("wifi_scan", wifi_scan);
		wifi_scan.addActionListener(this);

		// Ten rows end at 12 + 47 * 9 + 35 = 470, inside the 500-pixel content height.
		JPanel wifiPanel = PanelUtil.createPanel(700, 500);
		JScrollPane wifiScrollPanel = PanelUtil.createScrollPanel(wifiPanel, 5, 10 + row_h, 760, 505 - row_h);
		panel.add(wifiScrollPanel);

		for (int i = 0; i < 10; i++) {
			JLabel lab = new JLabel("W" + (i + 1));
			lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
			wifiPanel.add(lab);

			final String wifiWhiteListKey = "wifiWhiteList$" + i;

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

		JButton save_wifi = new JButton("Save");
		save_wifi.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_wifi);
		save_wifi.addActionListener(this);

		paneObjectAll.put("save_home_wifi", save_wifi);

		JLabel lab = PanelUtil.createLabel("Select All", spa + 580, 525, 70, height);
		panel.add(lab);

		JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 650, 525, toggleBtn_w, height);
		toggleBtn.setIcon(MainPane.toggle_off);
		toggleBtn.setSelectedIcon(MainPane.toggle_on);
		panel.add(toggleBtn);
		toggleBtn.addActionListener(this);

		// actionPerformed copies this toggle's state onto the ten "wifiWhiteList$i_enable"
		// toggles; that count matches the loop above.
		paneObjectAll.put("SelectAllHomeWiFi", toggleBtn);
	}

	/**
	 * set user head image after clipping image
	 */
	public void setHeadImage(Map<String, Object> paneObj, String[] photos) {
		// For each prefix, reads the hidden "_headURL" field's text. An empty text leaves the
		// default avatar in place. Otherwise every 'T' is removed and ".png" is appended under the
		// cropper images folder; for example "aTbT" becomes "ab.png". The result is passed to
		// PublicUtil.resetImage for the "_avatar" button.
		for (int i = 0; i < photos.length; i++) {
			JTextField input_headURL = (JTextField) paneObj.get(photos[i] + "_headURL");
			String photoName = input_headURL.getText();

			if (!photoName.equals("")) {
				JButton button_avatar = (JButton) paneObj.get(photos[i] + "_avatar");
				String photoPath = FileUtil.getCurrentPath("./html/cropper/images/" + photoName.replace("T", "") + ".png");
				PublicUtil.resetImage(button_avatar, photoPath);
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Runs for every event. Only an entry whose Save button is the source does anything, and
		// the return inside the lambda ends that entry alone, so an error check that fails stops
		// only that section's save.
		panels.forEach((key, value) -> {
			if (e.getSource().equals(paneObjectAll.get(key))) {
				if (isGlobalCheckError && PanelUtil.checkError(paneObjectAll, value)) {
					return;
				}

				// PanelUtil.getPanel turns the section's controls into data, which savePanel then
				// sends through the handler chain.
				savePanel(PanelUtil.getPanel(value));
			}
		});

		if (e.getSource().equals(paneObjectAll.get("beacon_scan"))) {
			JTextField beacon_lat = (JTextField) paneObjectAll.get("beacon_lat");
			JTextField beacon_lng = (JTextField) paneObjectAll.get("beacon_lng");
			JTextField beacon_describe = (JTextField) paneObjectAll.get("beacon_describe");

			// Sends the three scan-row texts exactly as typed; they are read from paneObjectAll,
			// not from the beacon list.
			byte[] sendData = CMD_Public.scanBeacon(beacon_lat.getText(), beacon_lng.getText(), beacon_describe.getText());
			MainPane.sendData(sendData);
		} else if (e.getSource().equals(paneObjectAll.get("wifi_scanAuto"))) {
			JTextField wifi_lat = (JTextField) paneObjectAll.get("wifi_lat");
			JTextField wifi_lng = (JTextField) paneObjectAll.get("wifi_lng");
			JTextField wifi_describe = (JTextField) paneObjectAll.get("wifi_describe");

			byte[] sendData = CMD_Public.scanWifiAuto(wifi_lat.getText(), wifi_lng.getText(), wifi_describe.getText());
			MainPane.sendData(sendData);
		} else if (e.getSource().equals(paneObjectAll.get("wifi_scan"))) {
			// The configuration read is issued first; the dialog is then shown later on the event
			// thread, bound to paneWifiList so it can work with the WiFi rows.
			PublicUtil.readConfig(new byte[] { 0x62 });
			SwingUtilities.invokeLater(() -> {
				ScanWiFiJDialog scanWiFi = ScanWiFiJDialog.getInstance();
				scanWiFi.setParam(paneWifiList);
				scanWiFi.setVisible(true);
			});
		} else if (e.getSource().equals(paneSystems.get("workMode_mode"))) {
			// Five help texts are passed to PanelUtil.changeWorkMode with both maps, so it can
			// reach the hidden interval inputs in paneSystems and the info label in paneObjectAll.
			String[] info = { Constants.info1, Constants.info2, Constants.info3_, Constants.info4, Constants.info5 };
			PanelUtil.changeWorkMode(paneSystems, paneObjectAll, info);
		} else if (e.getSource().equals(paneContactInfo.get("personalInfo_avatar"))) {
			SwingUtilities.invokeLater(() -> {
				ContactAvatar.getInstance().show(paneContactInfo, "personalInfo");
			});
		}

		// Four geofence rows; the keys built here must match those from initPanel_AlertSettings.
		for (int i = 0; i < 4; i++) {
			if (e.getSource().equals(paneAlert.get("geoAlert$" + i + "_type"))) {
				PublicUtil.changeGeoType(paneAlert, i);
			}

			if (e.getSource().equals(paneAlert.get("geoAlert$" + i + "_edit"))) {
				PublicUtil.showGeoEditPage(paneAlert, i);
			}
		}

		// Matches the source against each contact's avatar button and opens ContactAvatar for that
		// row's prefix, directly rather than through invokeLater.
		for (int i = 0; i < 10; i++) {

			if (e.getSource().equals(paneContactList.get("numberNamePhoto$" + i + "_avatar"))) {
				ContactAvatar.getInstance().show(paneContactList, "numberNamePhoto$" + i);
			}
		}

		for (int i = 0; i < 4; i++) {
			final String alarmClockKey = "alarmClock$" + i;

			if (e.getSource().equals(paneObjectAll.get(alarmClockKey))) {
				// Reads the Every Day box from paneObjectAll and writes its state to all seven
				// weekday boxes in paneAlarm. Unticking it clears every day, including days ticked
				// by hand.
				JCheckBox everyday = paneObjectAll.getObject(alarmClockKey, JCheckBox.class);

				String[] weeks = { "_mon", "_tus", "_wed", "_thu", "_fri", "_sat", "_sun" };

				for (String week : weeks) {
					JCheckBox mon = paneAlarm.getObject(alarmClockKey + week, JCheckBox.class);
					mon.setSelected(everyday.isSelected());
				}
			}
		}

		if (e.getSource().equals(paneObjectAll.get("SelectAllBeacon"))) {
			JToggleButton selectAll = paneObjectAll.getObject("SelectAllBeacon", JToggleButton.class);
			// Twenty rows, matching the count built in initPanel_BeaconSetting.
			for (int i = 0; i < 20; i++) {
				final String beaconListKey = "beaconList$" + i;

				JToggleButton rowEnable = paneBeacon.getObject(beaconListKey + "_enable", JToggleButton.class);
				rowEnable.setSelected(selectAll.isSelected());
			}
		}

		if (e.getSource().equals(paneObjectAll.get("SelectAllHomeWiFi"))) {
			JToggleButton selectAll = paneObjectAll.getObject("SelectAllHomeWiFi", JToggleButton.class);
			for (int i = 0; i < 10; i++) {
				final String wifiWhiteListKey = "wifiWhiteList$" + i;

				JToggleButton rowEnable = paneWifiList.getObject(wifiWhiteListKey + "_enable", JToggleButton.class);
				rowEnable.setSelected(selectAll.isSelected());
			}
		}
	}

	/**
	 * Merges every section's data into one object. The error check runs only after the merge, and
	 * only when enabled, and a reported error stops the save. Because HashMap iteration order is
	 * not fixed, a key repeated across sections would keep whichever section came last.
	 */
	public void saveAll() {
		JSONObject dataAll = new JSONObject();

		for (JSONObject paneObject : panels.values()) {
			dataAll.putAll(PanelUtil.getPanel(paneObject));
		}

		// Collects the twelve section objects into an array so one checkError call covers them
		// all.
		JSONObject[] jsonObjs = panels.values().toArray(new JSONObject[panels.size()]);
		if (isGlobalCheckError && PanelUtil.checkError(paneObjectAll, jsonObjs)) {
			return;
		}

		savePanel(dataAll);
	}

	/**
	 * RemoveField is added before ListMap and the chain runs in its response direction before
	 * PublicUtil saves. writeProfile uses the same pair in the same order.
	 */
	public void savePanel(JSONObject configData) {
		HandlerChain.Builder(configData).addHandler(new HandlerRemoveField()).addHandler(new HandlerListMap()).handleResponse();
		PublicUtil.savePanel(configData);
	}

	/**
	 * Each section is cleared through PublicUtil, and the battery display is set to −1.
	 */
	public void clearAll() {
		for (JSONObject paneObject : panels.values()) {
			PublicUtil.clearPanel(paneObject);
		}

		BottomStatusPanel.setBattery(-1);
	}

	@Override
	public void listenReceiveData(CmdData cmdData) {
		// The debug model sees every received command, including ones this method ignores.
		MainPane.getDebugModel().listenReceiveData(cmdData);
		// Only data of type "R" is handled; other types stop after the debug forwarding.
		if ("R".equals(cmdData.getDateType())) {
			JSONObject data_json = new JSONObject((Map<String, Object>) cmdData.getData());
			// Round-trips through a JSON string so the nested objects edited below are new copies,
			// not the maps inside cmdData.
			JSONObject dataClone = JSONObject.parseObject(data_json.toJSONString());
			JSONObject cmdBodyData = dataClone.getJSONObject("cmdBodyData");

			JSONObject configData = cmdBodyData.getJSONObject("configData");
			// With isShow_Model false, deviceName is dropped before display, so the Model field
			// keeps its previous content.
			if (!isShow_Model && configData != null) {
				configData.remove("deviceName");
			}

			if (configData != null) {
				// Read paths run only HandlerListMap, in the request direction, before every
				// section is filled from the same data.
				HandlerChain.Builder(configData).addHandler(new HandlerListMap()).handleRequest();

				for (JSONObject paneObject : panels.values()) {
					PanelUtil.showPaneData(paneObject, configData);
				}

				// getIntValue yields 0 when "battery_battery" is absent, so missing data shows as
				// 0 rather than the −1 used by clearAll.
				BottomStatusPanel.setBattery(configData.getIntValue("battery_battery"));

				MessageDialog.show(MainPane.getThisModel(), "Read successfully.", 1000L);

				final String numberPhotoKey = "numberNamePhoto$";
				// The ten prefixes match the contact rows built in initPanel_ContactList. Head
				// images are refreshed after the sections are filled, so setHeadImage sees the
				// received photo names in the hidden fields.
				String[] photos = { numberPhotoKey + "0", numberPhotoKey + "1", numberPhotoKey + "2", numberPhotoKey + "3", numberPhotoKey + "4", numberPhotoKey + "5", numberPhotoKey + "6", numberPhotoKey + "7", numberPhotoKey + "8", numberPhotoKey + "9" };

				setHeadImage(paneContactList, photos);

				setHeadImage(paneContactInfo, new String[] { "personalInfo" });
			}

			JSONObject responseData = cmdBodyData.getJSONObject("responseData");
			if (responseData != null) {
				// The code arrives as a string and is parsed before anything else; a non-numeric
				// code throws here, and no message is shown.
				int code = Integer.parseInt(responseData.getString("code"));
				PanelUtil.showPasswordJDialog(code);

				// Maps "ok" to "OK" and "error" to "ERROR:" + msg; for example, msg "busy" shows
				// "ERROR:busy". Any other status is shown as received.
				String returnMsg = responseData.getString("returnStatus");
				if (returnMsg.equals("ok")) {
					returnMsg = "OK";
				} else if (returnMsg.equals("error")) {
					returnMsg = "ERROR:" + responseData.getString("msg");

					// An error whose code is 22 is shown as "OK" instead. For example,
					// returnStatus "error" with code "22" displays "OK".
					if (responseData.getIntValue("code") == 22) {
						returnMsg = "OK";
					}
				}

				MessageDialog.show(MainPane.getThisModel(), returnMsg, 2000L);
			}
		}
	}

	@Override
	public void readProfile() {
		// Fills every section from the profile through the same request-direction HandlerListMap
		// step used for received data.
		JSONObject configData = PublicUtil.readProfile();

		HandlerChain.Builder(configData).addHandler(new HandlerListMap()).handleRequest();

		for (JSONObject paneObject : panels.values()) {
			PanelUtil.showPaneData(paneObject, configData);
		}
	}

	@Override
	public void writeProfile() {
		// Gathers all sections like saveAll but without the error check, then runs the same
		// handler chain before writing the profile.
		JSONObject configData = new JSONObject();

		for (JSONObject paneObject : panels.values()) {
			configData.putAll(PanelUtil.getPanel(paneObject));
		}

		HandlerChain.Builder(configData).addHandler(new HandlerRemoveField()).addHandler(new HandlerListMap()).handleResponse();
		PublicUtil.writeProfile(configData);
	}

	@Override
	public void setConfigFile() {
		Constants.configFileUtil.setProperty(getKey(), "isShow_Model", "true");
		Constants.configFileUtil.setProperty(getKey(), "checkError", "false");
	}
}
