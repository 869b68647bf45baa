/*
 * Builds a ten-tab Swing editor for a device's configuration and moves its values to and from the
 * device through the protocol object held by MainPane. Each config control is stored in one of ten
 * per-tab maps under a key that doubles as the wire schema: for a key with an underscore, the part
 * before it names a nested group and the part after it names the field in that group, while a key
 * without one is a top-level value. getPanel turns a map into nested data for savePanel, saveAll
 * or writeProfile. showPaneData reverses it for the reply observer registered at the end of init,
 * and for readProfile. Controls that are not config fields live in paneObjectAll and are never
 * encoded.
 */
package com.elviren.tool.model;

import com.alibaba.fastjson.JSON;
import com.elviren.tool.CheckDocument;
import com.elviren.tool.MainPane;
import com.elviren.tool.event.CmdData;
import com.jalravia.event.RD_Condition;
import com.elviren.tool.BottomStatusPanel;
import com.elviren.tool.customUI.PlaceholderTextField;
import com.elviren.tool.customUI.TabbedPaneUI;
import com.elviren.tool.html.JDialog_mapgeo;
import com.elviren.util.Constants;
import com.elviren.tool.MessageDialog;
import com.jalravia.ev07b.model.CmdBody;
import com.jalravia.ev07b.model.CmdHead;
import com.jalravia.ev07b.service.HeadService;
import com.jalravia.event.RD_ObserverCallBack;
import com.jalravia.event.ReturnDataUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.log4j.Logger;

/**
 * Acts as the ActionListener for every Save, Read and Scan button, the work-mode combo, the
 * geofence type combos and the geofence edit buttons. actionPerformed tells sources apart by
 * identity against the controls stored in the maps, so a control must be put in its map before it
 * can be recognised.
 */
public class Model_EC02_minifinder extends Model implements ActionListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Used only by showPaneData, which logs one error per config key that fails to load and then
	 * continues with the next key.
	 */
	private final Logger log = Logger.getLogger(getClass());

	/**
	 * Holds controls that are not config fields: the Save, Read and Scan buttons, the two radio
	 * buttons behind each ButtonGroup, the beacon scan inputs and the work-mode help label.
	 * getPanel is never run on this map, so nothing here reaches the device, and other code finds
	 * these entries by exact key strings.
	 */
	private final Map<String, Object> paneObjectAll = new HashMap<String, Object>();
	/**
	 * One map per tab, from config key to control. showPaneData reads noDisturb_from as
	 * configData.get("noDisturb").get("from"), and getPanel writes it back to the same place,
	 * while timeZone maps to a top-level entry. Renaming a key therefore changes which device
	 * field the control shows and sends.
	 */
	private final Map<String, Object> paneInformation = new HashMap<String, Object>();
	private final Map<String, Object> panePhone = new HashMap<String, Object>();
	private final Map<String, Object> paneSystems = new HashMap<String, Object>();
	private final Map<String, Object> paneButtons = new HashMap<String, Object>();
	private final Map<String, Object> paneFunction = new HashMap<String, Object>();
	private final Map<String, Object> paneAlert = new HashMap<String, Object>();
	private final Map<String, Object> paneAlarm = new HashMap<String, Object>();
	private final Map<String, Object> paneMusic = new HashMap<String, Object>();
	private final Map<String, Object> paneBeacon = new HashMap<String, Object>();
	private final Map<String, Object> paneWifi = new HashMap<String, Object>();

	/**
	 * Pixel constants for the null-layout panels: s is the outer margin, row is the vertical step
	 * between rows, height is the control height and the _w values are standard widths. Row j of a
	 * column sits at y = s + row * j, so row 3 is at 14 + 141 = 155. Every Save button sits at 14
	 * + 517 - 6 = 525.
	 */
	private final int s = 14;
	private final int height = 33;
	private final int row = 47;
	private final int lab_w = 110;
	private final int lab_w2 = 150;
	private final int input_w = 218;
	private final int toggleBtn_w = 82;
	private JTabbedPane tabbedpane ;
	/**
	 * Copies the identity fields inherited from Model before init builds the UI, so getKey()
	 * already returns this key when the reply observer compares it with the active model.
	 */
	public Model_EC02_minifinder(String key,String name,boolean isShow) {
		super();
		this.key=key;
		this.name=name;
		this.isShow=isShow;
		init();
	}

	/**
	 * Builds the ten tabs in display order, each on a null-layout panel with absolute bounds, and
	 * registers every config control in its tab's map. The reply observer is registered only at
	 * the very end, so every map is complete before any reply can be shown.
	 */
	private void init() {
		// x of the right-hand column on two-column tabs, and the column stride in loops that add
		// lab_input_w * i to place column i.
		int lab_input_w = 382;
		int button_w = 85;
		int chbox_w = 80;

		setBackground(Constants.background);

		tabbedpane = new JTabbedPane();
		tabbedpane.setBorder(new EmptyBorder(0, 0, 0, 0));
		tabbedpane.setPreferredSize(new Dimension(945, 574));
		// Relies on the inherited layout being a FlowLayout; a different layout would make this
		// cast throw. Zero gaps let the tabbed pane sit flush with the panel edges.
		FlowLayout f = (FlowLayout) this.getLayout();
		f.setHgap(0);
		f.setVgap(0);
		tabbedpane.setUI(new TabbedPaneUI(172, 56));
		this.add(tabbedpane);

		JPanel panel_information = new JPanel();
		panel_information.setLayout(null);
		tabbedpane.add("System Info", panel_information);

		JPanel panel_phone = new JPanel();
		panel_phone.setLayout(null);
		tabbedpane.add("Contact Number", panel_phone);

		JPanel panel_systems = new JPanel();
		panel_systems.setLayout(null);
		tabbedpane.add("Tracking Settings", panel_systems);

		JPanel panel_buttons = new JPanel();
		panel_buttons.setLayout(null);
		// HTML lets this tab title break onto two centred lines inside the fixed tab size.
		tabbedpane.add("<html><body><p align=\"center\">Buttons/Phone<br/>Settings</p></body></html>", panel_buttons);

		JPanel panel_function = new JPanel();
		panel_function.setLayout(null);
		tabbedpane.add("Function Settings", panel_function);

		JPanel panel_alert = new JPanel();
		panel_alert.setLayout(null);
		tabbedpane.add("Alert Settings", panel_alert);

		JPanel panel_alarm = new JPanel();
		panel_alarm.setLayout(null);
		tabbedpane.add("Alarm Clock", panel_alarm);

		JPanel panel_music = new JPanel();
		panel_music.setLayout(null);
		tabbedpane.add("Voice Prompt Setting", panel_music);

		JPanel panel_beacon = new JPanel();
		panel_beacon.setLayout(null);
		tabbedpane.add("Beacon Setting", panel_beacon);

		JPanel panel_wifi = new JPanel();
		panel_wifi.setLayout(null);
		tabbedpane.add("WIFI Setting", panel_wifi);

		tabbedpane.setBackground(Constants.background);
		tabbedpane.setTabPlacement(JTabbedPane.LEFT);

		// 系统信息
		String[][] lab_Information = { { "Model", "Delivery date", "IMEI", "ICCID", "MAC Address", "Date Time",
				"Start Time", "Run Time", "Version", "FW Version" },
				{ "Firmware Size", "Hardware Version",
						"<html><body><p align=\"left\">Password<br/>(For SMS Command)</p></body></html>", "Time Zone",
						"No Disturb Time" } };
		// Column 0 labels sit at x = s and column 1 labels at x = 382. Each label takes the same j
		// as its input in input_Information, so both arrays must keep the same order or labels
		// will sit beside the wrong fields.
		for (int i = 0; i < lab_Information.length; i++) {
			for (int j = 0; j < lab_Information[i].length; j++) {
				JLabel lab = new JLabel(lab_Information[i][j]);
				if (i == 0) {
					lab.setBounds(new Rectangle(s, s + row * j, lab_w, height));
				} else {
					lab.setBounds(new Rectangle(lab_input_w, s + row * j, lab_w2, height));
				}
				panel_information.add(lab);
			}
		}

		// Config keys in the same row order as the labels above. Column 0 holds top-level values
		// that the device reports; column 1 mixes editable settings with two firmware values that
		// are display-only.
		String[][] input_Information = { { "deviceName", "module", "IMEI", "ICCID", "MAC", "dateTime", "startTime",
				"runTime", "version", "fwVersion" },
				{ "firmware_firmwareSize", "firmware_hardwareVersion", "password", "timeZone", "noDisturb" } };

		for (int i = 0; i < input_Information.length; i++) {

			for (int j = 0; j < input_Information[i].length; j++) {
				// Column 0 is display-only: the fields are not editable, and savePanel removes
				// each of these ten keys before encoding, so their text never reaches the device.
				if (i == 0) {
					JTextField input = new JTextField();
					input.setBounds(new Rectangle(s + lab_w, s + row * j, input_w, height));
					input.setEditable(false);
					panel_information.add(input);
					paneInformation.put(input_Information[i][j], input);
				} else if (i == 1 && j == 2) {
					JToggleButton toggleBtn = new JToggleButton();
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
					toggleBtn.setBounds(new Rectangle(lab_input_w + lab_w2, s + row * j, toggleBtn_w, height));
					panel_information.add(toggleBtn);
					paneInformation.put(input_Information[i][j] + "_status", toggleBtn);

					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("0~999999");
					input.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 8, s + row * j, 128, height));
					input.getDocument().addDocumentListener(new CheckDocument(text -> input.setForeground(text.matches("^\\d{0,6}$") ? Color.BLACK : Color.RED)));
					panel_information.add(input);
					paneInformation.put(input_Information[i][j] + "_password", input);
				} else if (i == 1 && j == 3) {
					JComboBox<String> cbt_timeZone = new JComboBox<String>(
							new String[] { "UTC 00:00", "UTC +01:00", "UTC +02:00", "UTC +03:00", "UTC +03:30",
									"UTC +04:00", "UTC +04:30", "UTC +05:00", "UTC +05:30", "UTC +05:45",
									"UTC +06:00", "UTC +06:30", "UTC +07:00", "UTC +08:00", "UTC +09:00",
									"UTC +09:30", "UTC +10:00", "UTC +10:30", "UTC +11:00", "UTC +11:30",
									"UTC +12:00", "UTC +12:45", "UTC +13:00", "UTC +14:00", "UTC -01:00",
									"UTC -02:00", "UTC -03:00", "UTC -03:30", "UTC -04:00", "UTC -05:00",
									"UTC -06:00", "UTC -07:00", "UTC -08:00", "UTC -09:00", "UTC -09:30",
									"UTC -10:00", "UTC -11:00", "UTC -12:00" });

					cbt_timeZone.setBounds(new Rectangle(lab_input_w + lab_w2, s + row * j, input_w, height));
					panel_information.add(cbt_timeZone);
					paneInformation.put(input_Information[i][j], cbt_timeZone);
				} else if (i == 1 && j == 4) {
					// 非打扰时间
					JToggleButton toggleBtn = new JToggleButton();
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
					toggleBtn.setBounds(new Rectangle(lab_input_w + lab_w2, s + row * j, toggleBtn_w, height));
					panel_information.add(toggleBtn);
					paneInformation.put(input_Information[i][j] + "_status", toggleBtn);

					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("from");
					input.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, s + row * j, 60, height));
					input.getDocument().addDocumentListener(new CheckDocument(text -> input.setForeground(text.matches(CheckDocument.regex_time_hm) ? Color.BLACK : Color.RED)));
					panel_information.add(input);
					paneInformation.put(input_Information[i][j] + "_from", input);

					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("to");
					input2.setBounds(
							new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 60 + 16, s + row * j, 60, height));
					input2.getDocument().addDocumentListener(new CheckDocument(text -> input2.setForeground(text.matches(CheckDocument.regex_time_hm) ? Color.BLACK : Color.RED)));
					panel_information.add(input2);
					paneInformation.put(input_Information[i][j] + "_to", input2);
				} else {
					JTextField input = new JTextField();
					input.setBounds(new Rectangle(lab_input_w + lab_w2, s + row * j, input_w, height));
					input.setEditable(false);
					panel_information.add(input);
					paneInformation.put(input_Information[i][j], input);
				}
			}
		}

		// SMS开关
		JLabel lab_smsPrefix = new JLabel("SMS Prefix");
		// The SMS prefix and heart rate rows are placed by hand in column 1 at rows 6 and 7. They
		// sit below the five looped rows 0 to 4 and leave row 5 empty.
		lab_smsPrefix.setBounds(new Rectangle(lab_input_w, s + row * 6, lab_w2, height));
		panel_information.add(lab_smsPrefix);
		JToggleButton tButtonStatus = new JToggleButton();
		tButtonStatus.setIcon(MainPane.toggle_off);
		tButtonStatus.setSelectedIcon(MainPane.toggle_on);
		tButtonStatus.setBounds(new Rectangle(lab_input_w + lab_w2, s + row * 6, toggleBtn_w, height));
		panel_information.add(tButtonStatus);
		paneInformation.put("smsOption_status", tButtonStatus);

		PlaceholderTextField input_smsPrefix = new PlaceholderTextField();
		input_smsPrefix.setPlaceholder("0~20 bytes");
		input_smsPrefix.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, s + row * 6, 128, height));
		// [\\w\\W] matches any single character, so this pattern checks a length of 0 to 20
		// characters whatever they are. The validator only recolours the field; the save path
		// reads the text whether it is red or black.
		input_smsPrefix.getDocument().addDocumentListener(new CheckDocument(text -> input_smsPrefix.setForeground(text.matches("^[\\w\\W]{0,20}$") ? Color.BLACK : Color.RED)));
		panel_information.add(input_smsPrefix);
		paneInformation.put("smsOption_prefix", input_smsPrefix);

		// 心跳时间
		JLabel lab_heartRate = new JLabel("Heart Rate Interval");
		lab_heartRate.setBounds(new Rectangle(lab_input_w, s + row * 7, lab_w2, height));
		panel_information.add(lab_heartRate);
		JToggleButton heartRateStatus = new JToggleButton();
		heartRateStatus.setIcon(MainPane.toggle_off);
		heartRateStatus.setSelectedIcon(MainPane.toggle_on);
		heartRateStatus.setBounds(new Rectangle(lab_input_w + lab_w2, s + row * 7, toggleBtn_w, height));
		panel_information.add(heartRateStatus);
		paneInformation.put("heartRate_status", heartRateStatus);

		PlaceholderTextField input_heartRate = new PlaceholderTextField();
		input_heartRate.setPlaceholder("60~86400 s");
		input_heartRate.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, s + row * 7, 128, height));
		panel_information.add(input_heartRate);
		paneInformation.put("heartRate_interval", input_heartRate);

		JButton save_information = new JButton("Save");
		// Sends only the System Info tab: actionPerformed maps this button to
		// savePanel(getPanel(paneInformation)).
		save_information.setBounds(new Rectangle(s, s + row * 11 - 6, button_w, height));
		panel_information.add(save_information);
		save_information.addActionListener(this);
		paneObjectAll.put("save_information", save_information);

		// 手机联系部分
		// 报警时
		JLabel lab_number = new JLabel("When there is an alarm");
		lab_number.setBounds(new Rectangle(327, 7, lab_w + 70, height));
		panel_phone.add(lab_number);
		JSeparator sep = new JSeparator(JSeparator.HORIZONTAL);
		sep.setBounds(new Rectangle(327, s + 24, 360, height));
		panel_phone.add(sep);

		String[][] input_phone = {
				{ "number0", "number1", "number2", "number3", "number4", "number5", "number6", "number7", "number8",
						"number9" } };
		// Ten contact rows, A1 to A10, start one row down at y = row * (j + 1), because row 0
		// holds the heading and its separator. Each row's four controls share group numberN,
		// giving for example number0.number, number0.sms, number0.call and number0.enable. The
		// check boxes and the toggle save as 1 or 0.
		for (int i = 0; i < input_phone.length; i++) {
			for (int j = 0; j < input_phone[i].length; j++) {
				JLabel lab = new JLabel("A" + (j + 1));
				lab.setBounds(new Rectangle(s, row * 1 + row * j, 60, height));
				panel_phone.add(lab);

				PlaceholderTextField input = new PlaceholderTextField();
				input.setPlaceholder("Phone number");
				input.setBounds(
						new Rectangle(lab_w + s + lab_input_w * i - 50, row * 1 + row * j, input_w, height));
				input.getDocument().addDocumentListener(new CheckDocument(text -> input.setForeground(text.matches(CheckDocument.regex_phone) ? Color.BLACK : Color.RED)));
				panel_phone.add(input);
				panePhone.put(input_phone[i][j] + "_number", input);

				JCheckBox cbox_SMS = new JCheckBox("Receive SMS");
				cbox_SMS.setBounds(new Rectangle(322, row * 1 + row * j,
						lab_w + 10, height));
				panel_phone.add(cbox_SMS);
				panePhone.put(input_phone[i][j] + "_sms", cbox_SMS);

				JCheckBox cbox_Call = new JCheckBox("Receive Call");
				cbox_Call.setBounds(new Rectangle(s + lab_input_w + lab_w + 10 - 50, row * 1 + row * j,
						lab_w + 10, height));
				panel_phone.add(cbox_Call);
				panePhone.put(input_phone[i][j] + "_call", cbox_Call);

				JToggleButton toggleBtn = new JToggleButton();
				toggleBtn.setIcon(MainPane.toggle_off);
				toggleBtn.setSelectedIcon(MainPane.toggle_on);
				toggleBtn.setBounds(new Rectangle(s + lab_input_w + (lab_w + 10) * 2 - 30, row * 1 + row * j,
						toggleBtn_w, height));
				panel_phone.add(toggleBtn);
				panePhone.put(input_phone[i][j] + "_enable", toggleBtn);
			}
		}
		JButton save_phone = new JButton("Save");
		save_phone.setBounds(new Rectangle(s, s + row * 11 - 6, button_w, height));
		panel_phone.add(save_phone);
		save_phone.addActionListener(this);
		paneObjectAll.put("save_phone", save_phone);

		// 网络设置
		String[][] lab_systems = {
				{ "Working Mode", "", "", "", "", "Heart-beat interval" },
				{ "APN", "APN User Name", "APN Password", "Sever Type", "Sever IP", "Sever Port" } };
		for (int i = 0; i < lab_systems.length; i++) {
			for (int j = 0; j < lab_systems[i].length; j++) {
				JLabel lab = new JLabel(lab_systems[i][j]);
				lab.setBounds(new Rectangle(s + lab_input_w * i, s + row * j, 140, height));
				panel_systems.add(lab);
			}
		}

		String[][] input_systems = {
				{ "workMode", "", "", "", "", "timeInterval" },
				{ "apn", "apnUserName", "apnPassword", "sever", "sever_ip", "sever_port" } };

		for (int i = 0; i < input_systems.length; i++) {

			for (int j = 0; j < input_systems[i].length; j++) {
				// Row 0 of column 0 holds the work-mode combo and three hidden interval fields;
				// actionPerformed shows the fields each mode uses. workMode_time and
				// timeInterval_upload share the same bounds at x = 229, which works because no
				// mode makes both visible.
				if (i == 0 && j == 0) {
					JComboBox<String> workMode = new JComboBox<String>(
							new String[] { "MODE 1", "MODE 2", "MODE 3", "MODE 4", "MODE 5" });
					workMode.setBounds(new Rectangle(129 + lab_input_w * i, s + row * j,
							input_w - 123, height));
					panel_systems.add(workMode);
					paneSystems.put(input_systems[i][j] + "_mode", workMode);
					// Every selection change runs the visibility switch in actionPerformed. This
					// includes setSelectedIndex from showPaneData and clearPanel, because
					// JComboBox notifies its ActionListeners on programmatic selection too.
					workMode.addActionListener(this);

					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("S/M/H");
					input.setBounds(new Rectangle(229, s + row * j, 60, height));
					// Accepts whole numbers from 600 to 604800: 600 to 999, then 1000 to 99999,
					// then 100000 to 599999, and 600000 to 604800 built from three narrower
					// branches.
					input.getDocument()
							.addDocumentListener(new CheckDocument(text -> input.setForeground(text.matches(
									"^([6-9]\\d{2}|[1-9]\\d{3,4}|[1-5]\\d{5}|60[0-3]\\d{3}|604[0-7]\\d{2}|604800)$") ? Color.BLACK : Color.RED)));
					input.setVisible(false);
					panel_systems.add(input);
					paneSystems.put(input_systems[i][j] + "_time", input);

					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("S/M/H");
					input2.setBounds(new Rectangle(229, s + row * j, 60, height));
					// Two to nine digits with no leading zero, so any value from 10 to 999999999
					// passes.
					input2.getDocument().addDocumentListener(new CheckDocument(text -> input2.setForeground(text.matches("^([1-9]\\d|[1-9]\\d{2,8})$") ? Color.BLACK : Color.RED)));
					input2.setVisible(false);
					panel_systems.add(input2);
					paneSystems.put("timeInterval_upload", input2);

					PlaceholderTextField input3 = new PlaceholderTextField();
					input3.setPlaceholder("S/M/H");
					input3.setBounds(new Rectangle(229 + 65, s + row * j, 60, height));
					input3.getDocument()
							.addDocumentListener(new CheckDocument(text -> input3.setForeground(text.matches("^([3-9]\\d{2}|[1-9]\\d{3,8})$") ? Color.BLACK : Color.RED)));
					input3.setVisible(false);
					panel_systems.add(input3);
					paneSystems.put("timeInterval_uploadLazy", input3);

					// Row 1 starts at y = 14 + 47 = 61, and row 4 ends at 14 + 188 + 33 = 235. So
					// a panel at y 61 with height 174 covers exactly the four empty rows under the
					// combo.
					JPanel timeIntervalPanel = new JPanel();
					timeIntervalPanel.setBorder(BorderFactory.createTitledBorder(""));
					timeIntervalPanel.setBounds(s, 50 + 11, 340, 174);
					timeIntervalPanel.setLayout(null);
					panel_systems.add(timeIntervalPanel);

					JLabel lab_info = new JLabel(Constants.info1);
					lab_info.setBounds(new Rectangle(s - 9, s - 9, 330, 164));
					lab_info.setForeground(Color.GRAY);
					timeIntervalPanel.add(lab_info);
					// Kept in paneObjectAll so actionPerformed can swap its text among
					// Constants.info1 to info5 when the work mode changes.
					paneObjectAll.put("lab_infoTimeInterval", lab_info);

				} else if (i == 0 && (j == 1 || j == 2 || j == 3 || j == 4)) {
				} else if (i == 0 && j == 5) {
					// 心跳时间
					JToggleButton toggleBtn = new JToggleButton();
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
					toggleBtn.setBounds(
							new Rectangle(154, s + row * j, toggleBtn_w, height));
					panel_systems.add(toggleBtn);
					paneSystems.put(input_systems[i][j] + "_heartBeatStatus", toggleBtn);
					PlaceholderTextField input_heartBeat = new PlaceholderTextField();
					input_heartBeat.setPlaceholder("Unit: S/M/H");
					input_heartBeat.setBounds(
							new Rectangle(154 + toggleBtn_w + 10, s + row * j,
									110, height));
					input_heartBeat.getDocument().addDocumentListener(new CheckDocument(text -> input_heartBeat.setForeground(text.matches(
							"^([6-9][0-9]|[1-9]\\d{2}|[1-9]\\d{3}|[1-7]\\d{4}|8[0-5]\\d{3}|86[0-3]\\d{2}|86400)$") ? Color.BLACK : Color.RED)));
					panel_systems.add(input_heartBeat);
					paneSystems.put(input_systems[i][j] + "_heartBeat", input_heartBeat);
				} else if (i == 1 && j == 3) {
					// 服务器TCP/UDP
					JToggleButton toggleBtn = new JToggleButton();
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
					toggleBtn.setBounds(new Rectangle(154 + lab_input_w * i, s + row * j,
							toggleBtn_w, height));
					panel_systems.add(toggleBtn);
					paneSystems.put(input_systems[i][j] + "_status", toggleBtn);

					JComboBox<String> severType = new JComboBox<String>(new String[] { "TCP", "UDP" });
					severType.setBounds(new Rectangle(
							154 + lab_input_w * i + toggleBtn_w + 10,
							s + row * j, 125, height));
					panel_systems.add(severType);
					paneSystems.put(input_systems[i][j] + "_type", severType);
				} else {
					PlaceholderTextField input = new PlaceholderTextField();
					if (i == 1 && j == 0) {
						input.setPlaceholder("0~32 bytes");
						input.getDocument().addDocumentListener(new CheckDocument(text -> input.setForeground(text.matches("^[\\w\\W]{0,32}$") ? Color.BLACK : Color.RED)));
					} else if (i == 1 && j == 1) {
						input.setPlaceholder("0~16 bytes");
						input.getDocument().addDocumentListener(new CheckDocument(text -> input.setForeground(text.matches("^[\\w\\W]{0,16}$") ? Color.BLACK : Color.RED)));
					} else if (i == 1 && j == 2) {
						input.setPlaceholder("0~16 bytes");
						input.getDocument().addDocumentListener(new CheckDocument(text -> input.setForeground(text.matches("^[\\w\\W]{0,16}$") ? Color.BLACK : Color.RED)));
					} else if (i == 1 && j == 4) {
						input.setPlaceholder("0~50 bytes");
						input.getDocument().addDocumentListener(new CheckDocument(text -> input.setForeground(text.matches("^[\\w\\W]{0,50}$") ? Color.BLACK : Color.RED)));
					} else if (i == 1 && j == 5) {
						input.setPlaceholder("0~65535");
						input.getDocument().addDocumentListener(new CheckDocument(text -> input.setForeground(text.matches(CheckDocument.regex_int) ? Color.BLACK : Color.RED)));
					}
					input.setBounds(
							new Rectangle(154 + lab_input_w * i, s + row * j, input_w, height));
					panel_systems.add(input);
					paneSystems.put(input_systems[i][j], input);
				}
			}
		}

		// Group continueLocate holds interval and time. The panel starts at y 296, below row 5,
		// which ends at 14 + 235 + 33 = 282.
		JPanel continuLocatePanel = new JPanel();
		continuLocatePanel.setBorder(BorderFactory.createTitledBorder("Continuous locate"));
		continuLocatePanel.setBounds(s, 296, 345, 127);
		continuLocatePanel.setLayout(null);
		JLabel lab_time = new JLabel("Time interval");
		lab_time.setBounds(new Rectangle(s, s * 2, lab_w2, height));
		continuLocatePanel.add(lab_time);
		PlaceholderTextField input_time = new PlaceholderTextField();
		input_time.setPlaceholder("Unit: S/M/H");
		input_time.setBounds(new Rectangle(s + lab_w2, s * 2, input_w - 58, height));
		input_time.getDocument()
				.addDocumentListener(new CheckDocument(text -> input_time.setForeground(text.matches("^([1-9][0-9]|[1-5][0-9][0-9]|600)$") ? Color.BLACK : Color.RED)));
		continuLocatePanel.add(input_time);
		paneSystems.put("continueLocate_interval", input_time);

		JLabel lab_last = new JLabel("Duration time");
		lab_last.setBounds(new Rectangle(s, 75, lab_w2, height));
		continuLocatePanel.add(lab_last);
		PlaceholderTextField input_last = new PlaceholderTextField();
		input_last.setPlaceholder("Unit: S/M/H");
		input_last.setBounds(new Rectangle(s + lab_w2, 75, input_w - 58, height));
		input_last.getDocument().addDocumentListener(
				new CheckDocument(text -> input_last.setForeground(text.matches("^([6-9][0-9]|[0-9][0-9][0-9]|1[0-7][0-9][0-9]|1800)$") ? Color.BLACK : Color.RED)));
		continuLocatePanel.add(input_last);
		paneSystems.put("continueLocate_time", input_last);

		panel_systems.add(continuLocatePanel);

		// smsgpsurl and smswifiurl are top-level keys prefilled from Constants. setText runs
		// before the document listener is added, so the default text is not colour-checked until
		// the first edit.
		JPanel urlPanel = new JPanel();
		urlPanel.setBorder(BorderFactory.createTitledBorder("SMS URL"));
		urlPanel.setBounds(s + lab_input_w, 296, 360, 127);
		urlPanel.setLayout(null);
		JLabel lab_gpsurl = new JLabel("GPS URL");
		lab_gpsurl.setBounds(new Rectangle(s, s * 2, lab_w - 10, height));
		urlPanel.add(lab_gpsurl);
		PlaceholderTextField input_gpsurl = new PlaceholderTextField();
		input_gpsurl.setPlaceholder("0~40 bytes");
		input_gpsurl.setText(Constants.url_gps);
		input_gpsurl.setBounds(new Rectangle(89, s * 2, input_w + 42, height));
		input_gpsurl.getDocument().addDocumentListener(new CheckDocument(text -> input_gpsurl.setForeground(text.matches("^[\\w\\W]{0,40}$") ? Color.BLACK : Color.RED)));
		urlPanel.add(input_gpsurl);
		paneSystems.put("smsgpsurl", input_gpsurl);

		JLabel lab_wifiurl = new JLabel("WIFI URL");
		lab_wifiurl.setBounds(new Rectangle(s, 75, lab_w - 10, height));
		urlPanel.add(lab_wifiurl);
		PlaceholderTextField input_wifiurl = new PlaceholderTextField();
		input_wifiurl.setPlaceholder("0~40 bytes");
		input_wifiurl.setText(Constants.url_wifi);
		input_wifiurl.setBounds(new Rectangle(89, 75, input_w + 42, height));
		input_wifiurl.getDocument().addDocumentListener(new CheckDocument(text -> input_wifiurl.setForeground(text.matches("^[\\w\\W]{0,40}$") ? Color.BLACK : Color.RED)));
		urlPanel.add(input_wifiurl);
		paneSystems.put("smswifiurl", input_wifiurl);

		panel_systems.add(urlPanel);

		JButton save_systems = new JButton("Save");
		save_systems.setBounds(new Rectangle(s, s + row * 11 - 6, button_w, height));
		panel_systems.add(save_systems);
		save_systems.addActionListener(this);
		paneObjectAll.put("save_systems", save_systems);

		// 按键部分

		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setBorder(BorderFactory.createTitledBorder("Buttons"));
		buttonsPanel.setBounds(s, 0, 740, 75);
		buttonsPanel.setLayout(null);
		panel_buttons.add(buttonsPanel);

		String[][] lab_buttons = { { "SOS" } };
		for (int i = 0; i < lab_buttons.length; i++) {
			for (int j = 0; j < lab_buttons[i].length; j++) {
				JLabel lab = new JLabel(lab_buttons[i][j]);
				lab.setBounds(new Rectangle(s + lab_input_w * i, s * 2 + row * j, 60, height));
				buttonsPanel.add(lab);
			}
		}
		String[][] input_buttons = { { "sosButton" } };
		for (int i = 0; i < input_buttons.length; i++) {
			for (int j = 0; j < input_buttons[i].length; j++) {
				// Group sosButton collects status, mode, feedBack, time and task from this row.
				// Combos save their selected index as a string, so Double Click is sent as "1".
				JToggleButton toggleBtn = new JToggleButton();
				toggleBtn.setIcon(MainPane.toggle_off);
				toggleBtn.setSelectedIcon(MainPane.toggle_on);
				toggleBtn.setBounds(new Rectangle(s + 66, s * 2 + row * j, toggleBtn_w, height));
				buttonsPanel.add(toggleBtn);
				paneButtons.put(input_buttons[i][j] + "_status", toggleBtn);
				// 长按/双击
				JComboBox<String> button_mode = new JComboBox<String>(new String[] { "Long Press", "Double Click" });
				button_mode.setBounds(new Rectangle(s + 66 + 82 + 10, s * 2 + row * j, input_w - 93, height));
				buttonsPanel.add(button_mode);
				paneButtons.put(input_buttons[i][j] + "_mode", button_mode);
				// 震动/报警
				JComboBox<String> button_feedBack = new JComboBox<String>(
						new String[] { "No feedback", "vibration", "voice warning", "vibrate and voice" });
				// Index 3 is only the starting choice. clearPanel later sets every combo back to
				// index 0, so after clearAll this shows No feedback until a read fills it.
				button_feedBack.setSelectedIndex(3);
				button_feedBack.setBounds(new Rectangle(s + 66 + 82 + 10 + 125 + 10, s * 2 + row * j, input_w - 68,
						height));
				buttonsPanel.add(button_feedBack);
				paneButtons.put(input_buttons[i][j] + "_feedBack", button_feedBack);

				PlaceholderTextField button_time = new PlaceholderTextField();
				button_time.setPlaceholder("Press Unit: 0.1s");
				button_time.setBounds(
						new Rectangle(s + 66 + 82 + 10 + 125 + 10 + input_w - 68 + 10, s * 2 + row * j, 115, height));
				// Accepts 10 to 100. With the 0.1 s unit in the placeholder, that is 1 to 10
				// seconds of pressing.
				button_time.getDocument().addDocumentListener(new CheckDocument(text -> button_time.setForeground(text.matches("^([1-9][0-9]|100)$") ? Color.BLACK : Color.RED)));
				buttonsPanel.add(button_time);
				paneButtons.put(input_buttons[i][j] + "_time", button_time);

				JComboBox<String> button_task = new JComboBox<String>(
						new String[] { "Call who?", "Auth 1", "Auth 2", "Auth 3", "Auth 4", "Auth 5", "Auth 6",
								"Auth 7", "Auth 8", "Auth 9", "Auth 10", "Auth 11", "Auth 12", "Auth 13", "Auth 14",
								"SOS standard" });
				// Selects the last of the 16 items, index 15, which saves as "15" unless changed.
				button_task.setSelectedIndex(button_task.getItemCount() - 1);
				button_task.setBounds(new Rectangle(
						s + 66 + 82 + 10 + 125 + 10 + input_w - 68 + 10 + 115 + 10, s * 2 + row * j, input_w - 86,
						height));
				buttonsPanel.add(button_task);
				paneButtons.put(input_buttons[i][j] + "_task", button_task);
			}
		}

		// 按键部分
		JPanel sosPanel = new JPanel();
		sosPanel.setBorder(BorderFactory.createTitledBorder("After press SOS"));
		sosPanel.setBounds(s, 122, 380, 169);
		sosPanel.setLayout(null);
		panel_buttons.add(sosPanel);

		// SOS FUN
		JLabel lab_ringsTime = new JLabel("Ring time");
		lab_ringsTime.setBounds(new Rectangle(s, s * 2, 146, height));
		sosPanel.add(lab_ringsTime);
		PlaceholderTextField input_ringsTime = new PlaceholderTextField();
		input_ringsTime.setPlaceholder("1~60s Unit: S/M/H");
		input_ringsTime.setBounds(new Rectangle(s + 100, s * 2, input_w - 58, height));
		input_ringsTime.getDocument().addDocumentListener(new CheckDocument(text -> input_ringsTime.setForeground(text.matches("^([0-9]|[1-5][0-9]|60)$") ? Color.BLACK : Color.RED)));
		sosPanel.add(input_ringsTime);
		paneButtons.put("sosOption_ringsTime", input_ringsTime);

		JLabel lab_holdTime = new JLabel("Talking time");
		lab_holdTime.setBounds(new Rectangle(s, 75, 146, height));
		sosPanel.add(lab_holdTime);
		PlaceholderTextField input_holdTime = new PlaceholderTextField();
		input_holdTime.setPlaceholder("0~65535s Unit: S/M/H");
		input_holdTime.setBounds(new Rectangle(s + 100, 75, input_w - 58, height));
		input_holdTime.getDocument().addDocumentListener(new CheckDocument(text -> input_holdTime.setForeground(text.matches(CheckDocument.regex_int) ? Color.BLACK : Color.RED)));
		sosPanel.add(input_holdTime);
		paneButtons.put("sosOption_holdTime", input_holdTime);

		JLabel lab_loops = new JLabel("Call loops");
		lab_loops.setBounds(new Rectangle(s, row * 2 + 28, 146, height));
		sosPanel.add(lab_loops);
		PlaceholderTextField input_loops = new PlaceholderTextField();
		input_loops.setPlaceholder("0~10, 0 means infinite");
		input_loops.setBounds(new Rectangle(s + 100, row * 2 + 28, input_w - 58, height));
		// Accepts a single digit 0 to 9, or 10.
		input_loops.getDocument().addDocumentListener(new CheckDocument(text -> input_loops.setForeground(text.matches("^([0-9]|10)$") ? Color.BLACK : Color.RED)));
		sosPanel.add(input_loops);
		paneButtons.put("sosOption_loops", input_loops);

		// 音量大小
		JPanel volumePanel = new JPanel();
		volumePanel.setBorder(BorderFactory.createTitledBorder("Volume Option"));
		volumePanel.setBounds(s, 291, 380, 169);
		volumePanel.setLayout(null);
		panel_buttons.add(volumePanel);

		// ringToneVolume, speakerVolume and micVolume are top-level keys. The two volume patterns
		// accept 0 to 100, and the microphone pattern accepts 0 to 15.
		JLabel lab_ringToneVolume = new JLabel("Ring volume when receive a call");
		lab_ringToneVolume.setBounds(new Rectangle(s, s * 2, 250, height));
		volumePanel.add(lab_ringToneVolume);
		PlaceholderTextField input_ringToneVolume = new PlaceholderTextField();
		input_ringToneVolume.setPlaceholder("0~100");
		input_ringToneVolume.setBounds(new Rectangle(s + 250, s * 2, 100, height));
		input_ringToneVolume.getDocument()
				.addDocumentListener(new CheckDocument(text -> input_ringToneVolume.setForeground(text.matches("^([0-9]|[1-9][0-9]|100)$") ? Color.BLACK : Color.RED)));
		volumePanel.add(input_ringToneVolume);
		paneButtons.put("ringToneVolume", input_ringToneVolume);

		JLabel lab_speakerVolume = new JLabel("Speaker volume during talking");
		lab_speakerVolume.setBounds(new Rectangle(s, 75, 250, height));
		volumePanel.add(lab_speakerVolume);
		PlaceholderTextField input_speakerVolume = new PlaceholderTextField();
		input_speakerVolume.setPlaceholder("0~100");
		input_speakerVolume.setBounds(new Rectangle(s + 250, 75, 100, height));
		input_speakerVolume.getDocument()
				.addDocumentListener(new CheckDocument(text -> input_speakerVolume.setForeground(text.matches("^([0-9]|[1-9][0-9]|100)$") ? Color.BLACK : Color.RED)));
		volumePanel.add(input_speakerVolume);
		paneButtons.put("speakerVolume", input_speakerVolume);

		JLabel lab_micVolume = new JLabel("Microphone volume during talking");
		lab_micVolume.setBounds(new Rectangle(s, row * 2 + 28, 250, height));
		volumePanel.add(lab_micVolume);
		PlaceholderTextField input_micVolume = new PlaceholderTextField();
		input_micVolume.setPlaceholder("0~15");
		input_micVolume.setBounds(new Rectangle(s + 250, row * 2 + 28, 100, height));
		input_micVolume.getDocument().addDocumentListener(new CheckDocument(text -> input_micVolume.setForeground(text.matches("^([0-9]|1[0-5])$") ? Color.BLACK : Color.RED)));
		volumePanel.add(input_micVolume);
		paneButtons.put("micVolume", input_micVolume);

		JButton save_buttons = new JButton("Save");
		save_buttons.setBounds(new Rectangle(s, s + row * 11 - 6, button_w, height));
		panel_buttons.add(save_buttons);
		save_buttons.addActionListener(this);
		paneObjectAll.put("save_buttons", save_buttons);

		// 其他设置

		JPanel functionPanel = new JPanel();
		// The preferred height of 670 exceeds the 510-pixel viewport, so the function list scrolls
		// vertically. Its 14 rows end at 14 + 13 * 47 + 33 = 658.
		functionPanel.setPreferredSize(new Dimension(700, 670));
		functionPanel.setLayout(null);

		JScrollPane functionScrollPanel = new JScrollPane(functionPanel);
		functionScrollPanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		functionScrollPanel.setBounds(new Rectangle(5, 5, 760, 510));
		functionScrollPanel.getVerticalScrollBar().setUnitIncrement(10);
		panel_function.add(functionScrollPanel);

		// 呼叫策略
		JPanel phonePanel = new JPanel();
		phonePanel.setBorder(BorderFactory.createTitledBorder("Phone Option"));
		phonePanel.setBounds(s, 0, 330, 122);
		phonePanel.setLayout(null);
		functionPanel.add(phonePanel);

		// Each Phone Option pair is a ButtonGroup stored under phoneOption_sN, and its radios are
		// kept in paneObjectAll as radio_phoneOption_sN_0 and _1. showPaneData and getObjectData
		// build those names from the group key, so the names must match. A value of 1 selects the
		// first radio and any other value selects the second.
		JRadioButton radio_s1 = new JRadioButton("Auto answer call after ring");
		radio_s1.setBounds(new Rectangle(s, s * 2, 220, height));
		phonePanel.add(radio_s1);
		JRadioButton radio_s2 = new JRadioButton("Answer call by pressing any button");
		radio_s2.setBounds(new Rectangle(s, s * 2 + row, 280, height));
		phonePanel.add(radio_s2);

		ButtonGroup bg_1 = new ButtonGroup();
		bg_1.add(radio_s1);
		bg_1.add(radio_s2);
		paneObjectAll.put("radio_phoneOption_s1_0", radio_s1);
		paneObjectAll.put("radio_phoneOption_s1_1", radio_s2);
		paneFunction.put("phoneOption_s1", bg_1);

		PlaceholderTextField input_rings = new PlaceholderTextField();
		input_rings.setPlaceholder("0~10");
		input_rings.setBounds(new Rectangle(240 + 14, s * 2, 50, height));
		phonePanel.add(input_rings);
		// phoneOption_rings joins group phoneOption together with the radio groups and the
		// phoneOption_s4 toggle in the switch list below.
		paneFunction.put("phoneOption_rings", input_rings);

		JPanel phonePanel2 = new JPanel();
		phonePanel2.setBorder(BorderFactory.createTitledBorder("Phone Option"));
		phonePanel2.setBounds(s, 122, 330, 122);
		phonePanel2.setLayout(null);
		functionPanel.add(phonePanel2);
		JRadioButton radio_s3 = new JRadioButton("Only authorized number to call in");
		radio_s3.setBounds(new Rectangle(s, s * 2, 280, height));
		phonePanel2.add(radio_s3);
		JRadioButton radio_s4 = new JRadioButton("Allow all numbers to call in");
		radio_s4.setBounds(new Rectangle(s, s * 2 + row, 280, height));
		phonePanel2.add(radio_s4);
		ButtonGroup bg_2 = new ButtonGroup();
		bg_2.add(radio_s3);
		bg_2.add(radio_s4);
		paneObjectAll.put("radio_phoneOption_s2_0", radio_s3);
		paneObjectAll.put("radio_phoneOption_s2_1", radio_s4);
		paneFunction.put("phoneOption_s2", bg_2);

		JPanel phonePanel3 = new JPanel();
		phonePanel3.setBorder(BorderFactory.createTitledBorder("Phone Option"));
		phonePanel3.setBounds(s, 122 * 2, 330, 122);
		phonePanel3.setLayout(null);
		functionPanel.add(phonePanel3);
		JRadioButton radio_s5 = new JRadioButton("Hang up call by pressing any button");
		radio_s5.setBounds(new Rectangle(s, s * 2, 280, height));
		phonePanel3.add(radio_s5);
		JRadioButton radio_s6 = new JRadioButton("Do not allow to hang up call manually");
		radio_s6.setBounds(new Rectangle(s, s * 2 + row, 280, height));
		phonePanel3.add(radio_s6);
		ButtonGroup bg_3 = new ButtonGroup();
		bg_3.add(radio_s5);
		bg_3.add(radio_s6);
		paneObjectAll.put("radio_phoneOption_s3_0", radio_s5);
		paneObjectAll.put("radio_phoneOption_s3_1", radio_s6);
		paneFunction.put("phoneOption_s3", bg_3);

		// Panel numbering skips 4 because phoneOption_s4 is a toggle in the switch list rather
		// than a radio pair.
		JPanel phonePanel5 = new JPanel();
		phonePanel5.setBorder(BorderFactory.createTitledBorder("Phone Option"));
		phonePanel5.setBounds(s, 122 * 3, 330, 122);
		phonePanel5.setLayout(null);
		functionPanel.add(phonePanel5);
		JRadioButton radio_s9 = new JRadioButton("Receive SMS from preset numbers");
		radio_s9.setBounds(new Rectangle(s, s * 2, 280, height));
		phonePanel5.add(radio_s9);
		JRadioButton radio_s10 = new JRadioButton("Receive SMS from all numbers");
		radio_s10.setBounds(new Rectangle(s, s * 2 + row, 280, height));
		phonePanel5.add(radio_s10);
		ButtonGroup bg_5 = new ButtonGroup();
		bg_5.add(radio_s9);
		bg_5.add(radio_s10);
		paneObjectAll.put("radio_phoneOption_s5_0", radio_s9);
		paneObjectAll.put("radio_phoneOption_s5_1", radio_s10);
		paneFunction.put("phoneOption_s5", bg_5);

		// 备选开关
		String[][] lab_function = { { }, { "LED", "Voice warnings", "AGPS", "WIFI positioning", "Bluetooth positioning",
				"LBS positioning", "Enable SOS number voice", "Speaker switches during SOS talking",
				"Speaker switches during CALL1 talking", "Allow update firmware automatically", "Beacon","LT","GPS Loc","BLE Always On" } };
		for (int i = 0; i < lab_function.length; i++) {
			for (int j = 0; j < lab_function[i].length; j++) {
				JLabel lab = new JLabel(lab_function[i][j]);
				if (i == 0) {
					lab.setBounds(new Rectangle(s, s + row * j, 176, height));
				} else {
					lab.setBounds(new Rectangle(372, s + row * j, lab_w * 3, height));
				}
				functionPanel.add(lab);
			}
		}
		// Keys match the labels above index for index. Except phoneOption_s4, all join group
		// enableControl, so each switch is saved as enableControl.<name> with 1 or 0.
		String[][] button_function = { { }, { "enableControl_led", "enableControl_beep", "enableControl_agps",
				"enableControl_wifiLoc", "enableControl_bleLoc", "enableControl_gsmLoc", "enableControl_sosCallNumberVoice",
				"enableControl_sosSpeaker", "enableControl_xSpeaker", "enableControl_autoUpdate","enableControl_beacon","phoneOption_s4","enableControl_gpsLoc","enableControl_bleAdvAlways" } };
		for (int i = 0; i < button_function.length; i++) {

			for (int j = 0; j < button_function[i].length; j++) {
				JToggleButton toggleBtn = new JToggleButton();
				// Rows 9 to 13 (autoUpdate, beacon, phoneOption_s4, gpsLoc, bleAdvAlways) show
				// yes/no icons instead of on/off. The saved value is still 1 or 0.
				if (i == 1 && j > 8) {
					toggleBtn.setIcon(MainPane.toggle_no);
					toggleBtn.setSelectedIcon(MainPane.toggle_yes);
				} else {
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
				}
				if (i == 0) {
					toggleBtn.setBounds(new Rectangle(s + 176, s + row * j, toggleBtn_w, height));
				} else {
					toggleBtn.setBounds(new Rectangle(662, s + row * j, toggleBtn_w, height));
				}
				functionPanel.add(toggleBtn);
				paneFunction.put(button_function[i][j], toggleBtn);
			}
		}
		// A hidden field that is never shown. Because it is registered in paneFunction, it still
		// receives enableControl.flagValue from each read and sends that text back with the
		// function save.
		JTextField flagValue = new JTextField();
		flagValue.setVisible(false);
		functionPanel.add(flagValue);
		paneFunction.put("enableControl_flagValue", flagValue);

		JButton save_function = new JButton("Save");
		save_function.setBounds(new Rectangle(s, s + row * 11 - 6, button_w, height));
		panel_function.add(save_function);
		save_function.addActionListener(this);
		paneObjectAll.put("save_function", save_function);

		// 报警设置

		String[][] lab_alert = {
				{ "GEO NO.1", "GEO NO.2", "GEO NO.3", "GEO NO.4", "Over Speed", "Tilt Alert", "Motion Alert",
						"No-Motion Alert", "Fall Down Alert", "Low Power Alert" } };
		for (int i = 0; i < lab_alert.length; i++) {
			for (int j = 0; j < lab_alert[i].length; j++) {
				JLabel lab = new JLabel(lab_alert[i][j]);
				lab.setBounds(new Rectangle(s + lab_input_w * i, s + row * j, lab_w, height));
				panel_alert.add(lab);
			}
		}
		String[][] input_alert = { { "geoAlert0", "geoAlert1", "geoAlert2", "geoAlert3", "overSpeedAlert", "tiltAlert",
				"motionAlert", "noMotionAlert", "fallDownAlert", "powerLowAlert" } };
		for (int i = 0; i < input_alert.length; i++) {
			for (int j = 0; j < input_alert[i].length; j++) {
				// Each of the ten alert rows gets a status toggle under group <alert>_status, for
				// example geoAlert0.status. The branches below add that row's own fields to the
				// same group.
				JToggleButton toggleBtn = new JToggleButton();
				toggleBtn.setIcon(MainPane.toggle_off);
				toggleBtn.setSelectedIcon(MainPane.toggle_on);
				toggleBtn.setBounds(new Rectangle(s + lab_w + lab_input_w * i, s + row * j, toggleBtn_w, height));
				panel_alert.add(toggleBtn);
				paneAlert.put(input_alert[i][j] + "_status", toggleBtn);

				// 围栏报警
				if (j < 4) {
					JComboBox<String> geoDirection = new JComboBox<String>(new String[] { "OUT", "IN" });
					geoDirection
							.setBounds(new Rectangle(s + lab_w + lab_input_w * i + toggleBtn_w + 10, s + row * j, 70,
									height));
					panel_alert.add(geoDirection);
					paneAlert.put(input_alert[i][j] + "_direction", geoDirection);

					JComboBox<String> geoType = new JComboBox<String>(new String[] { "Circle", "Polygon" });
					// The user cannot change this combo. showPaneData can still set its index, and
					// that still reaches changeGeoType through the listener.
					geoType.setEnabled(false);// polygon不可用
					geoType.setBounds(new Rectangle(s + lab_w + lab_input_w * i + toggleBtn_w + 90, s + row * j, 100,
							height));
					panel_alert.add(geoType);
					paneAlert.put(input_alert[i][j] + "_type", geoType);
					geoType.addActionListener(this);

					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Radius");
					input.setBounds(
							new Rectangle(s + lab_w + lab_input_w * i + toggleBtn_w + 200, s + row * j, 70, height));
					input.getDocument().addDocumentListener(new CheckDocument(text -> input.setForeground(text.matches(CheckDocument.regex_int) ? Color.BLACK : Color.RED)));
					panel_alert.add(input);
					paneAlert.put(input_alert[i][j] + "_radius", input);

					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("Latitude and Longitude");
					// The user does not type in this field. showPaneData writes the group's latlng
					// value into it as JSON text, and getObjectData parses that text back with
					// JSON.parse on save.
					input2.setEditable(false);
					input2.setBounds(new Rectangle(s + lab_w + lab_input_w * i + toggleBtn_w + 280, s + row * j, input_w,
							height));
					panel_alert.add(input2);
					paneAlert.put(input_alert[i][j] + "_latlng", input2);

					JButton buttonEdit = new JButton();
					buttonEdit.setBounds(new Rectangle(s + lab_w + lab_input_w * i + toggleBtn_w + 280 + input_w
							+ 7, s + row * j, height, height));

					buttonEdit.setIcon(MainPane.editIcon);
					buttonEdit.setPressedIcon(MainPane.editIcon);
					panel_alert.add(buttonEdit);
					buttonEdit.addActionListener(this);
					paneAlert.put(input_alert[i][j] + "_edit", buttonEdit);
				} else if (j == 4) {
					// 超速
					PlaceholderTextField input_speed = new PlaceholderTextField();
					input_speed.setPlaceholder("20~400 Unit: km/h");
					input_speed.setBounds(new Rectangle(s + lab_w + lab_input_w * i + toggleBtn_w + 10, s + row * j, 178, height));
					input_speed.getDocument()
							.addDocumentListener(new CheckDocument(text -> input_speed.setForeground(text.matches("^([2-9][0-9]|[1-3][0-9][0-9]|400)$") ? Color.BLACK : Color.RED)));
					panel_alert.add(input_speed);
					paneAlert.put(input_alert[i][j] + "_speed", input_speed);
				} else if (j == 5) {
					// 倾斜
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Angle: 0~90 degree");
					input.setBounds(new Rectangle(s + lab_w + lab_input_w * i + toggleBtn_w + 10, s + row * j, 178, height));
					// Accepts a single digit, 10 to 89, or 90.
					input.getDocument().addDocumentListener(new CheckDocument(text -> input.setForeground(text.matches("^([0-9]|[1-8][0-9]|90)$") ? Color.BLACK : Color.RED)));
					panel_alert.add(input);
					paneAlert.put(input_alert[i][j] + "_angle", input);

					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("10~3600s Unit: seconds");
					input2.setBounds(
							new Rectangle(s + lab_w + lab_input_w * i + toggleBtn_w + 10 + 178 + 10, s + row * j, 178 , height));
					input2.getDocument().addDocumentListener(
							new CheckDocument(text -> input2.setForeground(text.matches("^([1-9][0-9]|[1-9][0-9][0-9]|[1-3][0-5][0-9][0-9]|3600)$") ? Color.BLACK : Color.RED)));
					panel_alert.add(input2);
					paneAlert.put(input_alert[i][j] + "_time", input2);

					// Rows 5, 6 and 7 each end with a Dial check box saved as <alert>.dial, 1 or
					// 0.
					JCheckBox cbox_dial = new JCheckBox("Dial");
					cbox_dial.setBounds(new Rectangle(s + lab_w + lab_input_w * i + toggleBtn_w + 10 + 178 + 10 + 178 + 10, s + row * j, chbox_w,
							height));
					panel_alert.add(cbox_dial);
					paneAlert.put(input_alert[i][j] + "_dial", cbox_dial);
				} else if (j == 6) {
					// 震动警告
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Static duration time");
					input.setBounds(new Rectangle(s + lab_w + lab_input_w * i + toggleBtn_w + 10, s + row * j, 178, height));
					input.getDocument().addDocumentListener(new CheckDocument(text -> input.setForeground(text.matches(
							"^[6-9][0-9]|[1-9]\\d{2}|[1-9]\\d{3}||[1-2]\\d{4}|3[1-5]\\d{3}|36000$") ? Color.BLACK : Color.RED)));
					panel_alert.add(input);
					paneAlert.put(input_alert[i][j] + "_staticTime", input);

					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("Move duration time");
					input2.setBounds(
							new Rectangle(s + lab_w + lab_input_w * i + toggleBtn_w + 10 + 178 + 10, s + row * j, 178, height));
					input2.getDocument().addDocumentListener(
							new CheckDocument(text -> input2.setForeground(text.matches("^[3-9]|[1-9]\\d{1}||[1-5]\\d{2}|600$") ? Color.BLACK : Color.RED)));
					panel_alert.add(input2);
					paneAlert.put(input_alert[i][j] + "_moveTime", input2);

					JCheckBox cbox_dial = new JCheckBox("Dial");
					cbox_dial.setBounds(new Rectangle(s + lab_w + lab_input_w * i + toggleBtn_w + 10 + 178 + 10 + 178 + 10, s + row * j,
							chbox_w, height));
					panel_alert.add(cbox_dial);
					paneAlert.put(input_alert[i][j] + "_dial", cbox_dial);
				} else if (j == 7) {
					// 静止报警
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("No move duration time");
					input.setBounds(new Rectangle(s + lab_w + lab_input_w * i + toggleBtn_w + 10, s + row * j, 178, height));
					input.getDocument().addDocumentListener(new CheckDocument(text -> input.setForeground(text.matches(
							"^[6-9][0-9]|[1-9]\\d{2}|[1-9]\\d{3}||[1-2]\\d{4}|3[1-5]\\d{3}|36000$") ? Color.BLACK : Color.RED)));
					panel_alert.add(input);
					paneAlert.put(input_alert[i][j] + "_time", input);

					JCheckBox cbox_dial = new JCheckBox("Dial");
					cbox_dial.setBounds(
							new Rectangle(s + lab_w + lab_input_w * i + toggleBtn_w + 10 + 178 + 10, s + row * j, chbox_w, height));
					panel_alert.add(cbox_dial);
					paneAlert.put(input_alert[i][j] + "_dial", cbox_dial);

				} else if (j == 8) {
					// 跌倒报警
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Sensitive level: 1~9");
					input.setBounds(new Rectangle(s + lab_w + lab_input_w * i + toggleBtn_w + 10, s + row * j, 178, height));
					input.getDocument().addDocumentListener(new CheckDocument(text -> input.setForeground(text.matches("^([1-9])$") ? Color.BLACK : Color.RED)));
					panel_alert.add(input);
					paneAlert.put(input_alert[i][j] + "_level", input);

					JCheckBox cbox_dial = new JCheckBox("Dial");
					cbox_dial.setBounds(
							new Rectangle(s + lab_w + lab_input_w * i + toggleBtn_w + 10 + 178 + 10, s + row * j, chbox_w, height));
					panel_alert.add(cbox_dial);
					paneAlert.put(input_alert[i][j] + "_dial", cbox_dial);
				} else if (j == 9) {
					// 低电量报警
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("10~50%");
					input.setBounds(new Rectangle(s + lab_w + lab_input_w * i + toggleBtn_w + 10, s + row * j, 178, height));
					// Accepts 10 to 49 or exactly 50.
					input.getDocument().addDocumentListener(new CheckDocument(text -> input.setForeground(text.matches("^([1-4][0-9]|50)$") ? Color.BLACK : Color.RED)));
					panel_alert.add(input);
					paneAlert.put(input_alert[i][j] + "_power", input);

					// 开关机报警
					JCheckBox cbox_powerON = new JCheckBox("Power ON");
					cbox_powerON.setBounds(
							new Rectangle(s + lab_w + lab_input_w * i + toggleBtn_w + 10 + 178 + 10, s + row * j, chbox_w + 40,
									height));
					panel_alert.add(cbox_powerON);
					paneAlert.put(input_alert[i][j] + "_powerON", cbox_powerON);

					JCheckBox cbox_powerOFF = new JCheckBox("Power OFF");
					cbox_powerOFF.setBounds(new Rectangle(
							s + lab_w + lab_input_w * i + toggleBtn_w + 10 + 178 + 10 + +(chbox_w + 40) + 10, s + row * j,
							chbox_w + 40, height));
					panel_alert.add(cbox_powerOFF);
					paneAlert.put(input_alert[i][j] + "_powerOFF", cbox_powerOFF);
				}
			}
		}
		JButton save_alert = new JButton("Save");
		save_alert.setBounds(new Rectangle(s, s + row * 11 - 6, button_w, height));
		panel_alert.add(save_alert);
		save_alert.addActionListener(this);
		paneObjectAll.put("save_alert", save_alert);

		// 闹钟设置
		String[] input_alarm = { "alarmClock0", "alarmClock1", "alarmClock2", "alarmClock3" };
		// Four alarm panels sit at y = 122 * i with height 2 * 47 + 28 = 122. They stack edge to
		// edge at 0, 122, 244 and 366 and end at 488, above the Save button at 525.
		for (int i = 0; i < input_alarm.length; i++) {

			JPanel alarmClockPanel = new JPanel();
			alarmClockPanel.setBorder(BorderFactory.createTitledBorder("Alarm Clock"));
			alarmClockPanel.setBounds(s, 61 * i * 2, 740, 2 * row + 28);
			alarmClockPanel.setLayout(null);
			panel_alarm.add(alarmClockPanel);

			JLabel lab = new JLabel("Alarm No." + (i + 1));
			lab.setBounds(new Rectangle(s, s * 2, lab_w, height));
			alarmClockPanel.add(lab);
			JToggleButton toggleBtn = new JToggleButton();
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			toggleBtn.setBounds(new Rectangle(s + lab_w, s * 2, toggleBtn_w, height));
			alarmClockPanel.add(toggleBtn);
			paneAlarm.put(input_alarm[i] + "_status", toggleBtn);

			PlaceholderTextField input1 = new PlaceholderTextField();
			input1.setPlaceholder("Time: 00:00~24:00");
			input1.setBounds(new Rectangle(s + lab_w + toggleBtn_w + 10, s * 2, 135, height));
			input1.getDocument().addDocumentListener(new CheckDocument(text -> input1.setForeground(text.matches(CheckDocument.regex_time_hm) ? Color.BLACK : Color.RED)));
			alarmClockPanel.add(input1);
			paneAlarm.put(input_alarm[i] + "_time", input1);

			PlaceholderTextField input3 = new PlaceholderTextField();
			input3.setPlaceholder("Ring type : 1~3");
			input3.setBounds(new Rectangle(s + lab_w + toggleBtn_w + 10 + 135 + 10, s * 2, 135, height));
			input3.getDocument().addDocumentListener(new CheckDocument(text -> input3.setForeground(text.matches("^([1-3])$") ? Color.BLACK : Color.RED)));
			alarmClockPanel.add(input3);
			paneAlarm.put(input_alarm[i] + "_ringType", input3);

			// This field is hidden but registered, so alarmClockN.ringTime is loaded and saved
			// like the visible fields.
			PlaceholderTextField input2 = new PlaceholderTextField();
			input2.setPlaceholder("Ring time: 1~120");
			input2.setBounds(new Rectangle(s + lab_w + toggleBtn_w + 10 + (135 + 10) * 2, s * 2, 85, height));
			input2.getDocument().addDocumentListener(new CheckDocument(text -> input2.setForeground(text.matches("^([0-9]|[1-9][0-9]|(1[01][0-9]|120))$") ? Color.BLACK : Color.RED)));
			input2.setVisible(false);
			alarmClockPanel.add(input2);
			paneAlarm.put(input_alarm[i] + "_ringTime", input2);

			// 周
			JCheckBox cbox_MON = new JCheckBox("MON");
			cbox_MON.setBounds(new Rectangle(s, s * 2 + row, 70, height));
			alarmClockPanel.add(cbox_MON);
			paneAlarm.put(input_alarm[i] + "_mon", cbox_MON);

			JCheckBox cbox_TUS = new JCheckBox("TUS");
			cbox_TUS.setBounds(new Rectangle(70 + s, s * 2 + row, 70, height));
			alarmClockPanel.add(cbox_TUS);
			paneAlarm.put(input_alarm[i] + "_tus", cbox_TUS);

			JCheckBox cbox_WED = new JCheckBox("WED");
			cbox_WED.setBounds(new Rectangle(70 * 2 + s, s * 2 + row, 70, height));
			alarmClockPanel.add(cbox_WED);
			paneAlarm.put(input_alarm[i] + "_wed", cbox_WED);

			JCheckBox cbox_THU = new JCheckBox("THU");
			cbox_THU.setBounds(new Rectangle(70 * 3 + s, s * 2 + row, 70, height));
			alarmClockPanel.add(cbox_THU);
			paneAlarm.put(input_alarm[i] + "_thu", cbox_THU);

			JCheckBox cbox_FRI = new JCheckBox("FRI");
			cbox_FRI.setBounds(new Rectangle(70 * 4 + s, s * 2 + row, 70, height));
			alarmClockPanel.add(cbox_FRI);
			paneAlarm.put(input_alarm[i] + "_fri", cbox_FRI);

			JCheckBox cbox_SAT = new JCheckBox("SAT");
			cbox_SAT.setBounds(new Rectangle(70 * 5 + s, s * 2 + row, 70, height));
			alarmClockPanel.add(cbox_SAT);
			paneAlarm.put(input_alarm[i] + "_sat", cbox_SAT);

			JCheckBox cbox_SUN = new JCheckBox("SUN");
			cbox_SUN.setBounds(new Rectangle(70 * 6 + s, s * 2 + row, 70, height));
			alarmClockPanel.add(cbox_SUN);
			paneAlarm.put(input_alarm[i] + "_sun", cbox_SUN);
		}
		JButton save_alarmClock = new JButton("Save");
		save_alarmClock.setBounds(new Rectangle(s, s + row * 11 - 6, button_w, height));
		panel_alarm.add(save_alarmClock);
		save_alarmClock.addActionListener(this);
		paneObjectAll.put("save_alarmClock", save_alarmClock);

		// 提示音设置
		String[][] lab_music = {
				{ "SOS alarm activated", "SOS alarm canceled", "Your alarm is charging", "Calling contact number 1",
						"Calling contact number 2", "Calling contact number 3", "Calling contact number 4",
						"Calling contact number 5" },
				{ "Fall down alarm", "Beep", "No motion alarm activated", "Motion alarm activated",
						"Tilt alarm activated", "Tilt alarm canceled", "Low battery alarm" } };
		for (int i = 0; i < lab_music.length; i++) {
			for (int j = 0; j < lab_music[i].length; j++) {
				JLabel lab = new JLabel(lab_music[i][j]);
				if (i == 0) {
					lab.setBounds(new Rectangle(s, s + row * j, 220, height));
				} else {
					lab.setBounds(new Rectangle(396, s + row * j, lab_w * 3, height));
				}
				panel_music.add(lab);
			}
		}
		// All fifteen keys start with music_, so every toggle on this tab is saved into the single
		// group music, for example music.alertSOS.
		String[][] button_music = {
				{ "music_alertSOS", "music_stopSOS", "music_alertCharging", "music_callingcontact1",
						"music_callingcontact2", "music_callingcontact3", "music_callingcontact4",
						"music_callingcontact5" },
				{ "music_alertFallDowncannel", "music_beep", "music_alertStatic", "music_alertMotion", "music_bit14",
						"music_bit1", "music_alertBatteryLow" } };
		for (int i = 0; i < button_music.length; i++) {

			for (int j = 0; j < button_music[i].length; j++) {
				JToggleButton toggleBtn = new JToggleButton();
				toggleBtn.setIcon(MainPane.toggle_off);
				toggleBtn.setSelectedIcon(MainPane.toggle_on);
				if (i == 0) {
					toggleBtn.setBounds(
							new Rectangle(s + 220, s + row * j, toggleBtn_w, height));
				} else {
					toggleBtn.setBounds(new Rectangle(646, s + row * j, toggleBtn_w, height));
				}
				panel_music.add(toggleBtn);
				paneMusic.put(button_music[i][j], toggleBtn);
			}
		}

		JButton save_music = new JButton("Save");
		save_music.setBounds(new Rectangle(s, s + row * 11 - 6, button_w, height));
		panel_music.add(save_music);
		save_music.addActionListener(this);
		paneObjectAll.put("save_music", save_music);

		// These scan inputs are stored in paneObjectAll rather than paneBeacon, so Save does not
		// send them. Only the Scan button reads them.
		PlaceholderTextField beacon_lat = new PlaceholderTextField();
		beacon_lat.setPlaceholder("Latitude");
		beacon_lat.setBounds(new Rectangle(270, 14, 100, height));
		beacon_lat.getDocument().addDocumentListener(new CheckDocument(text -> beacon_lat.setForeground(text.matches(CheckDocument.regex_lat) ? Color.BLACK : Color.RED)));
		panel_beacon.add(beacon_lat);
		paneObjectAll.put("beacon_lat", beacon_lat);

		PlaceholderTextField beacon_lng = new PlaceholderTextField();
		beacon_lng.setPlaceholder("Longitude");
		beacon_lng.setBounds(new Rectangle(380, 14, 100, height));
		beacon_lng.getDocument().addDocumentListener(new CheckDocument(text -> beacon_lng.setForeground(text.matches(CheckDocument.regex_lng) ? Color.BLACK : Color.RED)));
		panel_beacon.add(beacon_lng);
		paneObjectAll.put("beacon_lng", beacon_lng);

		PlaceholderTextField beacon_describe = new PlaceholderTextField();
		beacon_describe.setPlaceholder("Description");
		beacon_describe.setBounds(new Rectangle(490, 14, 160, height));
		beacon_describe.getDocument().addDocumentListener(new CheckDocument(text -> beacon_describe.setForeground(text.matches("^[\\w\\W]{0,16}$") ? Color.BLACK : Color.RED)));
		panel_beacon.add(beacon_describe);
		paneObjectAll.put("beacon_describe", beacon_describe);

		JButton beacon_scan = new JButton("Scan");
		beacon_scan.setBounds(new Rectangle(660, 14, 82, height));
		panel_beacon.add(beacon_scan);
		paneObjectAll.put("beacon_scan", beacon_scan);
		beacon_scan.addActionListener(this);

		JPanel beaconPanel = new JPanel();
		// Twenty rows need 14 + 19 * 47 + 33 = 940 pixels, so a preferred height of 950 fits them
		// all and scrolls in the 458-pixel viewport.
		beaconPanel.setPreferredSize(new Dimension(700, 950));
		beaconPanel.setLayout(null);

		JScrollPane beaconScrollPanel = new JScrollPane(beaconPanel);
		beaconScrollPanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		beaconScrollPanel.setBounds(new Rectangle(5, 57, 760, 458));
		beaconScrollPanel.getVerticalScrollBar().setUnitIncrement(10);
		panel_beacon.add(beaconScrollPanel);

		String[] input_beacon = { "beaconList0", "beaconList1", "beaconList2", "beaconList3", "beaconList4",
				"beaconList5", "beaconList6", "beaconList7", "beaconList8", "beaconList9", "beaconList10",
				"beaconList11", "beaconList12", "beaconList13", "beaconList14", "beaconList15", "beaconList16",
				"beaconList17", "beaconList18", "beaconList19" };
		// Each beacon row's mac, lat, lng, describe and enable land in group beaconListN, for
		// example beaconList0.mac.
		for (int i = 0; i < input_beacon.length; i++) {
			JLabel lab = new JLabel("B" + (i + 1));
			lab.setBounds(new Rectangle(s, s + row * i, 60, height));
			beaconPanel.add(lab);

			PlaceholderTextField input_mac = new PlaceholderTextField();
			input_mac.setPlaceholder("Beacon Mac");
			input_mac.setBounds(new Rectangle(s + 40, s + row * i, 198, height));
			input_mac.getDocument().addDocumentListener(new CheckDocument(text -> input_mac.setForeground(text.matches(CheckDocument.regex_mac) ? Color.BLACK : Color.RED)));
			beaconPanel.add(input_mac);
			paneBeacon.put(input_beacon[i] + "_mac", input_mac);

			PlaceholderTextField input_lat = new PlaceholderTextField();
			input_lat.setPlaceholder("Latitude");
			input_lat.setBounds(new Rectangle(250 + 14, s + row * i, 100, height));
			input_lat.getDocument().addDocumentListener(new CheckDocument(text -> input_lat.setForeground(text.matches(CheckDocument.regex_lat) ? Color.BLACK : Color.RED)));
			beaconPanel.add(input_lat);
			paneBeacon.put(input_beacon[i] + "_lat", input_lat);

			PlaceholderTextField input_lng = new PlaceholderTextField();
			input_lng.setPlaceholder("Longitude");
			input_lng.setBounds(new Rectangle(360 + 14, s + row * i, 100, height));
			input_lng.getDocument().addDocumentListener(new CheckDocument(text -> input_lng.setForeground(text.matches(CheckDocument.regex_lng) ? Color.BLACK : Color.RED)));
			beaconPanel.add(input_lng);
			paneBeacon.put(input_beacon[i] + "_lng", input_lng);

			PlaceholderTextField input_describe = new PlaceholderTextField();
			input_describe.setPlaceholder("Description");
			input_describe.setBounds(new Rectangle(470 + 14, s + row * i, 160, height));
			input_describe.getDocument().addDocumentListener(new CheckDocument(text -> input_describe.setForeground(text.matches("^[\\w\\W]{0,16}$") ? Color.BLACK : Color.RED)));
			beaconPanel.add(input_describe);
			paneBeacon.put(input_beacon[i] + "_describe", input_describe);

			JToggleButton toggleBtn = new JToggleButton();
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			toggleBtn.setBounds(new Rectangle(640 + 14, s + row * i, toggleBtn_w, height));
			beaconPanel.add(toggleBtn);
			paneBeacon.put(input_beacon[i] + "_enable", toggleBtn);
		}
		JButton save_beacon = new JButton("Save");
		save_beacon.setBounds(new Rectangle(s, s + row * 11 - 6, button_w, height));
		panel_beacon.add(save_beacon);
		save_beacon.addActionListener(this);
		paneObjectAll.put("save_beacon", save_beacon);

		JLabel lab_nightMode = new JLabel("Night mode setting");
		lab_nightMode.setBounds(new Rectangle(s, s, 330, height));
		panel_wifi.add(lab_nightMode);

		// Group nightMode holds status, from and to; from and to use the same hour:minute check as
		// the no-disturb times.
		JToggleButton btn_nightMode = new JToggleButton();
		btn_nightMode.setIcon(MainPane.toggle_off);
		btn_nightMode.setSelectedIcon(MainPane.toggle_on);
		btn_nightMode.setBounds(new Rectangle(s + 136, s, toggleBtn_w, height));
		panel_wifi.add(btn_nightMode);
		paneWifi.put("nightMode_status", btn_nightMode);

		PlaceholderTextField input = new PlaceholderTextField();
		input.setPlaceholder("from");
		input.setBounds(new Rectangle(s + 136 + toggleBtn_w + 10, s, 60, height));
		input.getDocument().addDocumentListener(new CheckDocument(text -> input.setForeground(text.matches(CheckDocument.regex_time_hm) ? Color.BLACK : Color.RED)));
		panel_wifi.add(input);
		paneWifi.put("nightMode_from", input);

		PlaceholderTextField input2 = new PlaceholderTextField();
		input2.setPlaceholder("to");
		input2.setBounds(new Rectangle(s + 136 + toggleBtn_w + 10 + 60 + 6, s, 60, height));
		input2.getDocument().addDocumentListener(new CheckDocument(text -> input2.setForeground(text.matches(CheckDocument.regex_time_hm) ? Color.BLACK : Color.RED)));
		panel_wifi.add(input2);
		paneWifi.put("nightMode_to", input2);

		JPanel wifiPanel = new JPanel();
		// Fifty rows end at 14 + 49 * 47 + 33 = 2350, inside the preferred height of 2400.
		wifiPanel.setPreferredSize(new Dimension(580, 2400));
		wifiPanel.setLayout(null);
		JScrollPane wifiScrollPanel = new JScrollPane(wifiPanel);
		wifiScrollPanel.setBorder(BorderFactory.createTitledBorder("Wifi White List"));
		wifiScrollPanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		wifiScrollPanel.setBounds(new Rectangle(5, 52, 600, 455));
		wifiScrollPanel.getVerticalScrollBar().setUnitIncrement(10);
		panel_wifi.add(wifiScrollPanel);

		// Keys are built by concatenation as wifiWhiteList0 to wifiWhiteList49. Each row becomes
		// its own group holding mac, lat, lng and enable.
		for (int i = 0; i < 50; i++) {
			JLabel lab1 = new JLabel("No." + (i + 1));
			lab1.setBounds(new Rectangle(s, s + row * i, 60, height));
			wifiPanel.add(lab1);

			PlaceholderTextField input_mac = new PlaceholderTextField();
			input_mac.setPlaceholder("WiFi Mac");
			input_mac.setBounds(new Rectangle(s + 60, s + row * i, 180, height));
			input_mac.getDocument().addDocumentListener(new CheckDocument(text -> input_mac.setForeground(text.matches(CheckDocument.regex_mac) ? Color.BLACK : Color.RED)));
			wifiPanel.add(input_mac);
			paneWifi.put("wifiWhiteList" + i + "_mac", input_mac);

			PlaceholderTextField input_lat = new PlaceholderTextField();
			input_lat.setPlaceholder("Latitude");
			input_lat.setBounds(new Rectangle(s + 60 + 190, s + row * i, 100, height));
			input_lat.getDocument().addDocumentListener(new CheckDocument(text -> input_lat.setForeground(text.matches(CheckDocument.regex_lat) ? Color.BLACK : Color.RED)));
			wifiPanel.add(input_lat);
			paneWifi.put("wifiWhiteList" + i + "_lat", input_lat);

			PlaceholderTextField input_lng = new PlaceholderTextField();
			input_lng.setPlaceholder("Longitude");
			input_lng.setBounds(new Rectangle(s + 60 + 190 + 100 + 10, s + row * i, 100, height));
			input_lng.getDocument().addDocumentListener(new CheckDocument(text -> input_lng.setForeground(text.matches(CheckDocument.regex_lng) ? Color.BLACK : Color.RED)));
			wifiPanel.add(input_lng);
			paneWifi.put("wifiWhiteList" + i + "_lng", input_lng);

			JToggleButton toggleBtn = new JToggleButton();
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			toggleBtn.setBounds(new Rectangle(s + 60 + 190 + 100 + 10 + 110, s + row * i, toggleBtn_w, height));
			wifiPanel.add(toggleBtn);
			paneWifi.put("wifiWhiteList" + i + "_enable", toggleBtn);

		}
		JButton save_wifi = new JButton("Save");
		save_wifi.setBounds(new Rectangle(s, s + row * 11 - 6, button_w, height));
		panel_wifi.add(save_wifi);
		save_wifi.addActionListener(this);
		paneObjectAll.put("save_wifi", save_wifi);

		JButton read_wifi = new JButton("Read");
		// Unlike the Save buttons, Read sends a config read command instead of the tab's values;
		// actionPerformed builds it.
		read_wifi.setBounds(new Rectangle(150, s + row * 11 - 6, button_w, height));
		panel_wifi.add(read_wifi);
		read_wifi.addActionListener(this);
		paneObjectAll.put("read_wifi", read_wifi);
		// Runs last so that every map is full before a reply can be shown.
		listenReceiveData();
	}

	/**
	 * Subscribes to the data_com observer. Each accepted reply does two things: its configData
	 * fills all ten tabs, and its responseData becomes a status dialog.
	 */
	private void listenReceiveData() {
		String[] keyList = { "data_com" };
		ReturnDataUtil.getObserverData(keyList, new RD_ObserverCallBack.CallBack() {
			@Override
			public void doWorkData(Object object, RD_Condition condition) {
				String type = condition.getDateType();
				// The callback acts only when this model is the one currently shown by MainPane
				// and the reply type is R. Otherwise the reply is ignored.
				if (MainPane.getThisModel().getKey().equals(getKey()) && "R".equals(type)) {

					@SuppressWarnings("unchecked")
					Map<String, Object> data = (Map<String, Object>) object;
					@SuppressWarnings("unchecked")
					Map<String, Object> cmdBodyData = (Map<String, Object>) data.get("cmdBodyData");
					@SuppressWarnings("unchecked")
					Map<String, Object> configData = (Map<String, Object>) cmdBodyData.get("configData");
					// 停用的功能
					boolean isShow_Model = MainPane.isShowProperty(getKey(), "isShow_Model", "true");
					if (!isShow_Model && configData != null) {
						configData.remove("deviceName");
					}

					if (configData != null) {
						// Each showPaneData call updates only the controls whose keys are present,
						// so a partial reply leaves the other fields as they were.
						showPaneData(paneInformation, configData);
						showPaneData(panePhone, configData);
						showPaneData(paneSystems, configData);
						showPaneData(paneButtons, configData);
						showPaneData(paneFunction, configData);
						showPaneData(paneAlert, configData);
						showPaneData(paneAlarm, configData);
						showPaneData(paneMusic, configData);
						showPaneData(paneBeacon, configData);
						showPaneData(paneWifi, configData);

						@SuppressWarnings("unchecked")
						Map<String, Object> battery = (Map<String, Object>) configData.get("battery");
						if (battery != null) {
							BottomStatusPanel.setBattery((int) battery.get("battery"));
							MessageDialog.show(MainPane.getThisModel(), "Read successfully.", 1000);
						}

					}
					@SuppressWarnings("unchecked")
					Map<String, Object> responseData = (Map<String, Object>) cmdBodyData.get("responseData");
					if (responseData != null) {
						// The status text is rewritten for display: ok becomes OK, error becomes
						// ERROR: followed by msg, and any other value is shown as received. A
						// reply carrying both configData and responseData shows two dialogs.
						String returnMsg = responseData.get("returnStatus").toString();
						if (returnMsg.equals("ok")) {
							returnMsg = "OK";
						} else if (returnMsg.equals("error")) {
							returnMsg = "ERROR:" + responseData.get("msg").toString();
						}
						MessageDialog.show(MainPane.getThisModel(), returnMsg, 2000);
					}
				}
			}
		});

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Each Save button sends only its own tab's map. saveAll is the path that sends every tab
		// in one command.
		if (e.getSource().equals(paneObjectAll.get("save_information"))) {
			savePanel(getPanel(paneInformation));
		} else if (e.getSource().equals(paneObjectAll.get("save_phone"))) {
			savePanel(getPanel(panePhone));
		} else if (e.getSource().equals(paneObjectAll.get("save_systems"))) {
			savePanel(getPanel(paneSystems));
		} else if (e.getSource().equals(paneObjectAll.get("save_buttons"))) {
			savePanel(getPanel(paneButtons));
		} else if (e.getSource().equals(paneObjectAll.get("save_function"))) {
			savePanel(getPanel(paneFunction));
		} else if (e.getSource().equals(paneObjectAll.get("save_alert"))) {
			savePanel(getPanel(paneAlert));
		} else if (e.getSource().equals(paneObjectAll.get("save_alarmClock"))) {
			savePanel(getPanel(paneAlarm));
		} else if (e.getSource().equals(paneObjectAll.get("save_music"))) {
			savePanel(getPanel(paneMusic));
		} else if (e.getSource().equals(paneObjectAll.get("save_beacon"))) {
			savePanel(getPanel(paneBeacon));
		} else if (e.getSource().equals(paneObjectAll.get("save_wifi"))) {
			savePanel(getPanel(paneWifi));
		} else if (e.getSource().equals(paneObjectAll.get("beacon_scan"))) {
			// Builds {"ScanBeacon": {lat, lng, describe}} from the three scan inputs and encodes
			// it with getCommand_system instead of getCommand_config. The text is sent as typed,
			// whatever its colour.
			JTextField beacon_lat = (JTextField) paneObjectAll.get("beacon_lat");
			JTextField beacon_lng = (JTextField) paneObjectAll.get("beacon_lng");
			JTextField beacon_describe = (JTextField) paneObjectAll.get("beacon_describe");
			Map<String, Object> param = new HashMap<String, Object>();
			Map<String, Object> scanWifiAuto = new HashMap<String, Object>();
			scanWifiAuto.put("lat", beacon_lat.getText());
			scanWifiAuto.put("lng", beacon_lng.getText());
			scanWifiAuto.put("describe", beacon_describe.getText());
			param.put("ScanBeacon", scanWifiAuto);
			// Every command takes the next id of the shared HeadService counter, so each frame gets a
			// new sequence number.
			CmdHead cmd_headData = MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true);
			CmdBody cmd_bodyData = MainPane.protocol.getCommand_system(param);
			byte[] sendData = MainPane.protocol.getByteData(cmd_headData, cmd_bodyData);
			MainPane.sendData(sendData);
		} else if (e.getSource().equals(paneObjectAll.get("read_wifi"))) {
			// Unlike readAll, which sends Read with null, this request carries a fixed two-byte
			// value under Read.
			Map<String, Object> map_data = new HashMap<String, Object>();
			map_data.put("Read", new byte[] { 'b', 'c' });
			CmdHead cmd_headData = MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true);
			CmdBody cmd_bodyData = MainPane.protocol.getCommand_config(map_data);
			byte[] sendData = MainPane.protocol.getByteData(cmd_headData, cmd_bodyData);
			MainPane.sendData(sendData);
		} else if (e.getSource().equals(paneSystems.get("workMode_mode"))) {
			JComboBox<String> workMode = (JComboBox<String>) paneSystems.get("workMode_mode");
			if (workMode.getSelectedIndex() == 0) {
				JTextField input = (JTextField) paneSystems.get("workMode_time");
				input.setVisible(false);
				JTextField input2 = (JTextField) paneSystems.get("timeInterval_upload");
				input2.setVisible(false);
				JTextField input3 = (JTextField) paneSystems.get("timeInterval_uploadLazy");
				input3.setVisible(false);

				JLabel lab_info = (JLabel) paneObjectAll.get("lab_infoTimeInterval");
				lab_info.setText(Constants.info1);
			} else if (workMode.getSelectedIndex() == 1) {
				JTextField input = (JTextField) paneSystems.get("workMode_time");
				input.setVisible(false);
				JTextField input2 = (JTextField) paneSystems.get("timeInterval_upload");
				input2.setVisible(true);
				JTextField input3 = (JTextField) paneSystems.get("timeInterval_uploadLazy");
				input3.setVisible(true);

				JLabel lab_info = (JLabel) paneObjectAll.get("lab_infoTimeInterval");
				lab_info.setText(Constants.info2);
			} else if (workMode.getSelectedIndex() == 2) {
				JTextField input = (JTextField) paneSystems.get("workMode_time");
				input.setVisible(false);
				JTextField input2 = (JTextField) paneSystems.get("timeInterval_upload");
				input2.setVisible(true);
				JTextField input3 = (JTextField) paneSystems.get("timeInterval_uploadLazy");
				input3.setVisible(false);

				JLabel lab_info = (JLabel) paneObjectAll.get("lab_infoTimeInterval");
				lab_info.setText(Constants.info3);
			} else if (workMode.getSelectedIndex() == 3) {
				JTextField input = (JTextField) paneSystems.get("workMode_time");
				input.setVisible(true);
				JTextField input2 = (JTextField) paneSystems.get("timeInterval_upload");
				input2.setVisible(false);
				JTextField input3 = (JTextField) paneSystems.get("timeInterval_uploadLazy");
				input3.setVisible(false);

				JLabel lab_info = (JLabel) paneObjectAll.get("lab_infoTimeInterval");
				lab_info.setText(Constants.info4);
			} else if (workMode.getSelectedIndex() == 4) {
				JTextField input = (JTextField) paneSystems.get("workMode_time");
				input.setVisible(true);
				JTextField input2 = (JTextField) paneSystems.get("timeInterval_upload");
				input2.setVisible(false);
				JTextField input3 = (JTextField) paneSystems.get("timeInterval_uploadLazy");
				input3.setVisible(false);

				JLabel lab_info = (JLabel) paneObjectAll.get("lab_infoTimeInterval");
				lab_info.setText(Constants.info5);
			}
		} else if (e.getSource().equals(paneAlert.get("geoAlert0_type"))) {
			changeGeoType(0);
		} else if (e.getSource().equals(paneAlert.get("geoAlert1_type"))) {
			changeGeoType(1);
		} else if (e.getSource().equals(paneAlert.get("geoAlert2_type"))) {
			changeGeoType(2);
		} else if (e.getSource().equals(paneAlert.get("geoAlert3_type"))) {
			changeGeoType(3);
		} else if (e.getSource().equals(paneAlert.get("geoAlert0_edit"))) {
			JDialog_mapgeo mapgeoJDialog = JDialog_mapgeo.getInstance();
			mapgeoJDialog.setParam(paneAlert, 0);
			mapgeoJDialog.setVisible(true);
		} else if (e.getSource().equals(paneAlert.get("geoAlert1_edit"))) {
			JDialog_mapgeo mapgeoJDialog = JDialog_mapgeo.getInstance();
			mapgeoJDialog.setParam(paneAlert, 1);
			mapgeoJDialog.setVisible(true);
		} else if (e.getSource().equals(paneAlert.get("geoAlert2_edit"))) {
			JDialog_mapgeo mapgeoJDialog = JDialog_mapgeo.getInstance();
			mapgeoJDialog.setParam(paneAlert, 2);
			mapgeoJDialog.setVisible(true);
		} else if (e.getSource().equals(paneAlert.get("geoAlert3_edit"))) {
			JDialog_mapgeo mapgeoJDialog = JDialog_mapgeo.getInstance();
			mapgeoJDialog.setParam(paneAlert, 3);
			mapgeoJDialog.setVisible(true);
		}

	}

	/**
	 * Circle shows radius and puts latlng back at x 486 with width 218, its original place.
	 * Polygon hides radius and widens latlng to start at 406, the radius slot, with width 298. Its
	 * right edge stays at 406 + 298 = 704 = 486 + 218.
	 */
	private void changeGeoType(int index) {
		JComboBox<String> geoType3 = (JComboBox<String>) paneAlert.get("geoAlert" + index + "_type");
		if (geoType3.getSelectedIndex() == 0) {
			// circle
			JTextField input = (JTextField) paneAlert.get("geoAlert" + index + "_radius");
			input.setVisible(true);
			JTextField input2 = (JTextField) paneAlert.get("geoAlert" + index + "_latlng");
			input2.setVisible(true);
			input2.setBounds(
					new Rectangle(486, s + row * index,
							input_w, height));
		} else if (geoType3.getSelectedIndex() == 1) {
			// polygon
			JTextField input = (JTextField) paneAlert.get("geoAlert" + index + "_radius");
			input.setVisible(false);
			JTextField input2 = (JTextField) paneAlert.get("geoAlert" + index + "_latlng");
			input2.setVisible(true);
			input2.setBounds(
					new Rectangle(406, s + row * index,
							298, height));
		}
	}

	/** 输入GMT时区的浮点数可以转换成UTC时区的字符串 **/
	public String getTimeZoneToString(float number) {
		// The pattern has a positive part with prefix UTC + and a negative part with prefix UTC -.
		// The two digits before and after the point are zero-padded, so 5.75 formats to UTC
		// +05.75.
		DecimalFormat df = new DecimalFormat("UTC +00.00;UTC -00.00");
		// Zero is returned directly because the combo item for it, UTC 00:00, has no sign, which
		// the formatter would add.
		if (number == 0) {
			return "UTC 00:00";
		}
		// The fractional hours become whole minutes, taken as a magnitude so negative zones work:
		// 5.75 gives 45, and -3.5 gives 30.
		int minutes = Math.abs((int) ((number - (int) number) * 60));
		// The decimal part is replaced with the minutes: UTC +05.75 becomes UTC +05:45, and UTC
		// -03.50 becomes UTC -03:30.
		String timeZoneStr = df.format(number).replaceAll("\\.\\d+", ":" + String.format("%02d", minutes));
		return timeZoneStr;
	}

	/** 输入UTC时区字符串可以返回GMT时区的浮点数 **/
	public float getTimeZoneToString(String timeZoneStr) {
		// Turns the combo text into a number in hours.minutes form: UTC +05:45 becomes +05.45,
		// which parses to 5.45.
		String t = timeZoneStr.replace("UTC ", "").replace(":", ".");
		float timeZone = Float.parseFloat(t);
		float hours = (int) timeZone;
		// The digits after the point are minutes, so .45 becomes 45 / 60 = 0.75 hour, and UTC
		// +05:45 returns about 5.75 within float precision. For negative zones both parts are
		// negative: UTC -03:30 gives -3 + -0.5 = -3.5.
		float minutes = ((timeZone - (int) timeZone) * 100) / 60;
		return hours + minutes;
	}

	/**
	 * Fills one tab's controls from a decoded configData map by each control's key. Every key is
	 * handled inside its own try block, so a value of the wrong type is logged and skipped while
	 * the other controls still load.
	 */
	public void showPaneData(Map<String, Object> paneObject, Map<String, Object> configData) {
		for (Entry<String, Object> entry : paneObject.entrySet()) {
			try {
				Object data = null;
				// The split keeps only the first two parts: group keys[0] and field keys[1]. If
				// the group is missing, data stays null and the control is left untouched.
				if (entry.getKey().contains("_")) {
					String[] keys = entry.getKey().split("_");
					@SuppressWarnings("unchecked")
					Map<String, Object> dataMap = (Map<String, Object>) configData.get(keys[0]);
					if (dataMap != null) {
						// A geofence latlng holds a collection of points, so it is shown as JSON
						// text rather than via toString.
						if (keys[1].contains("latlng")) {// 点阵是坐标的集合
							data = JSON.toJSONString(dataMap.get(keys[1]));
						} else {
							data = dataMap.get(keys[1]);
						}
					}
				} else if (entry.getKey().equals("dateTime") && configData.get(entry.getKey()) != null) {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date dateTime = (Date) configData.get(entry.getKey());
					data = sdf.format(dateTime);
				} else if (entry.getKey().equals("startTime") && configData.get("dateTime") != null && configData.get("runTime") != null) {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date dateTime = (Date) configData.get("dateTime");
					int runTime_ = (int) configData.get("runTime");
					// The 1000L keeps the product in long. int arithmetic would overflow once
					// runTime passes 2147483 seconds, about 24.8 days.
					Date startTime = new Date(dateTime.getTime() - runTime_ * 1000L);
					data = sdf.format(startTime);
				} else {
					data = configData.get(entry.getKey());
				}

				// A null value leaves the control as it was, so fields absent from a reply keep
				// their old contents.
				if (data != null) {
					Object object = entry.getValue();
					if (object instanceof JTextField) {
						JTextField input = (JTextField) object;
						input.setText(data + "");

					} else if (object instanceof ButtonGroup) {
						ButtonGroup bg = (ButtonGroup) object;

						// A value of 1 selects radio _0, the first one, and any other integer
						// selects _1. getObjectData reverses this, with first mapping to 1 and
						// anything else to 0.
						int index = (int) data;
						if (index == 1) {
							JRadioButton radio = (JRadioButton) paneObjectAll
									.get("radio_" + entry.getKey() + "_" + 0);
							bg.setSelected(radio.getModel(), true);
						} else {
							JRadioButton radio = (JRadioButton) paneObjectAll
									.get("radio_" + entry.getKey() + "_" + 1);
							bg.setSelected(radio.getModel(), true);
						}
					} else if (object instanceof JCheckBox) {
						JCheckBox chbox = (JCheckBox) object;
						// Unboxing from Object needs an Integer. A Long or String throws here and
						// is logged by the catch below.
						int status = (int) data;
						chbox.setSelected(status == 1);

					} else if (object instanceof JToggleButton) {
						JToggleButton toggleBtn = (JToggleButton) object;
						int status = (int) data;
						toggleBtn.setSelected(status == 1);
					} else if (object instanceof JComboBox) {
						JComboBox<String> cbBox = (JComboBox<String>) object;
						if (entry.getKey().equals("timeZone")) {
							// timeZone must arrive as a Float. The string built from it selects
							// the matching combo item.
							float timeZone = (float) data;
							String timeZoneStr = getTimeZoneToString(timeZone);
							cbBox.setSelectedItem(timeZoneStr);
						} else {
							int index = (int) data;
							// An index outside the item range makes JComboBox throw
							// IllegalArgumentException. The catch below logs it, and the previous
							// selection stays.
							cbBox.setSelectedIndex(index);
						}
					}
				}
			} catch (Exception e) {
				log.error("key=" + entry.getKey(), e);
			}
		}
	}

	/**
	 * Reads one control back into the value getPanel stores. Text comes back as a String, the
	 * two-state controls as 1 or 0, and combos as strings.
	 */
	public Object getObjectData(Map<String, Object> paneObject, String key, Object object) {

		if (object instanceof JTextField) {
			JTextField input = (JTextField) object;
			if (key.contains("latlng")) {
				// Parses the JSON text that showPaneData wrote, so the points go back as a
				// structure rather than a string.
				return JSON.parse(input.getText());
			}
			return input.getText();
		} else if (object instanceof ButtonGroup) {
			ButtonGroup bg = (ButtonGroup) object;
			// Returns 1 only when the first radio is selected. The second radio and no selection
			// both give 0.
			JRadioButton radio = (JRadioButton) paneObjectAll.get("radio_" + key + "_" + 0);
			return bg.isSelected(radio.getModel()) ? 1 : 0;
		} else if (object instanceof JCheckBox) {
			JCheckBox chBox = (JCheckBox) object;
			return chBox.isSelected() ? 1 : 0;
		} else if (object instanceof JToggleButton) {
			JToggleButton toggleBtn = (JToggleButton) object;
			return toggleBtn.isSelected() ? 1 : 0;
		} else if (object instanceof JComboBox) {
			JComboBox<String> cbBox = (JComboBox<String>) object;
			// timeZone is sent as its float hours as a string, for example about "5.75" for UTC
			// +05:45. Other combos send their index as a string, such as "1".
			if (key.equals("timeZone")) {
				String timeZoneStr = cbBox.getSelectedItem().toString();
				float timeZone = getTimeZoneToString(timeZoneStr);
				return timeZone + "";
			} else {
				return cbBox.getSelectedIndex() + "";
			}
		}
		// Controls of any other type contribute null under their key.
		return null;
	}

	/**
	 * Asks the device for its full configuration by sending Read with a null value. The answer
	 * arrives through the observer set up by listenReceiveData, not as a return value.
	 */
	public void readAll() {
		Map<String, Object> map_data = new HashMap<String, Object>();
		map_data.put("Read", null);
		CmdHead cmd_headData = MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true);
		CmdBody cmd_bodyData = MainPane.protocol.getCommand_config(map_data);
		byte[] sendData = MainPane.protocol.getByteData(cmd_headData, cmd_bodyData);
		MainPane.sendData(sendData);

	}

	/**
	 * putAll replaces whole group maps. This only works because no group name is shared by two
	 * tabs; a shared group would keep just the later tab's fields.
	 */
	public void saveAll() {
		Map<String, Object> dataAll = getPanel(paneInformation);
		dataAll.putAll(getPanel(panePhone));
		dataAll.putAll(getPanel(paneSystems));
		dataAll.putAll(getPanel(paneButtons));
		dataAll.putAll(getPanel(paneFunction));
		dataAll.putAll(getPanel(paneAlert));
		dataAll.putAll(getPanel(paneAlarm));

		dataAll.putAll(getPanel(paneMusic));
		dataAll.putAll(getPanel(paneBeacon));
		dataAll.putAll(getPanel(paneWifi));
		savePanel(dataAll);
	}

	/**
	 * Turns a tab's controls into nested data by the key rule. For example, noDisturb_status,
	 * noDisturb_from and noDisturb_to become {"noDisturb": {"status": 1, "from": text, "to":
	 * text}}, while timeZone stays top-level.
	 */
	public Map<String, Object> getPanel(Map<String, Object> paneObject) {
		Map<String, Object> map_data = new HashMap<String, Object>();
		for (Entry<String, Object> entry : paneObject.entrySet()) {
			if (entry.getKey().contains("_")) {
				String[] data = entry.getKey().split("_");
				// The first field seen for a group creates its map and later fields add to it, so
				// the HashMap's iteration order does not change the result.
				if (map_data.get(data[0]) == null) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put(data[1], getObjectData(paneObject, entry.getKey(), entry.getValue()));
					map_data.put(data[0], map);
				} else {
					@SuppressWarnings("unchecked")
					Map<String, Object> map = (Map<String, Object>) map_data.get(data[0]);
					map.put(data[1], getObjectData(paneObject, entry.getKey(), entry.getValue()));
					map_data.put(data[0], map);
				}
			} else {
				map_data.put(entry.getKey(), getObjectData(paneObject, entry.getKey(), entry.getValue()));
			}
		}

		return map_data;
	}

	/**
	 * Removes the listed top-level keys if present, then encodes the rest as one config command
	 * and sends it. Each call takes a new sequence number from HeadService, and writeProfile
	 * repeats the same removal list.
	 */
	public void savePanel(Map<String, Object> map_data) {
		// 删除体系和状态部分
		String[] information = { "deviceName", "module", "IMEI", "ICCID", "MAC", "dateTime", "startTime", "runTime",
				"version", "fwVersion", "gsmModule", "firmware_firmwareSize", "firmware_hardwareVersion" };
		for (String key : information) {
			map_data.remove(key);
		}
		CmdHead cmd_headData = MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true);
		CmdBody cmd_bodyData = MainPane.protocol.getCommand_config(map_data);
		byte[] sendData = MainPane.protocol.getByteData(cmd_headData, cmd_bodyData);
		MainPane.sendData(sendData);
	}

	/**
	 * Empties every tab and sets the status bar battery to -1.
	 */
	public void clearAll() {
		clearPanel(paneInformation);
		clearPanel(panePhone);
		clearPanel(paneSystems);
		clearPanel(paneButtons);
		clearPanel(paneFunction);
		clearPanel(paneAlert);
		clearPanel(paneAlarm);
		clearPanel(paneMusic);
		clearPanel(paneBeacon);
		clearPanel(paneWifi);

		BottomStatusPanel.setBattery(-1);
	}

	public void clearPanel(Map<String, Object> paneObject) {
		for (Entry<String, Object> entry : paneObject.entrySet()) {
			if (entry.getValue() instanceof JTextField) {
				JTextField input = (JTextField) entry.getValue();
				input.setText("");
			} else if (entry.getValue() instanceof ButtonGroup) {
				ButtonGroup bg = (ButtonGroup) entry.getValue();
				bg.clearSelection();
			} else if (entry.getValue() instanceof JCheckBox) {
				JCheckBox chbox = (JCheckBox) entry.getValue();
				chbox.setSelected(false);

			} else if (entry.getValue() instanceof JToggleButton) {
				JToggleButton toggleBtn = (JToggleButton) entry.getValue();
				toggleBtn.setSelected(false);
			} else if (entry.getValue() instanceof JComboBox) {
				JComboBox<String> cbBox = (JComboBox<String>) entry.getValue();
				// Setting index 0 fires the combo listeners. The work-mode view therefore returns
				// to mode 0 and each geofence row to the circle layout.
				cbBox.setSelectedIndex(0);
			}
		}
	}

	/**
	 * Loads a .bin profile chosen by the user into the tabs without contacting the device. The
	 * chosen file path is stored under readProfile and given to the chooser as its starting path
	 * next time.
	 */
	@Override
	public void readProfile() {
		String filePath = Constants.configFileUtil.readProperty(MainPane.getThisModel().getKey(), "readProfile", ".");
		JFileChooser chooser = new JFileChooser(filePath);
		FileNameExtensionFilter filter = new FileNameExtensionFilter("*.bin", "bin");
		chooser.setFileFilter(filter);
		chooser.setDialogTitle("Load Profile");
		int returnVal = chooser.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			// 打开文件
			String path = chooser.getSelectedFile().getPath();
			Constants.configFileUtil.writeProperty(MainPane.getThisModel().getKey(), "readProfile", path);

			byte[] data = cn.hutool.core.io.FileUtil.readBytes(path);
			// A file may decode into several frames. Each frame's configData is applied in order,
			// so later frames win for any key they carry. Unlike replies from the device, no
			// deviceName removal, battery update or status dialog happens here.
			List<Map<String, Map<String, Object>>> listData = MainPane.protocol.protocolAnalysis(data);// 传入协议处理
			for (Map<String, Map<String, Object>> data_ : listData) {
				// Every decoded frame must contain cmdBodyData, or this line throws.
				Map<String, Object> configData = (Map<String, Object>) data_.get("cmdBodyData").get("configData");
				showPaneData(paneInformation, configData);
				showPaneData(panePhone, configData);
				showPaneData(paneSystems, configData);
				showPaneData(paneButtons, configData);
				showPaneData(paneFunction, configData);
				showPaneData(paneAlert, configData);
				showPaneData(paneAlarm, configData);
				showPaneData(paneMusic, configData);
				showPaneData(paneBeacon, configData);
				showPaneData(paneWifi, configData);
			}
		}
	}

	/**
	 * Encodes every tab as the same config command that savePanel would send, but writes the bytes
	 * to a .bin file instead. The chooser proposes config.bin, and the command still takes a
	 * sequence number from HeadService.
	 */
	@Override
	public void writeProfile() {
		String filePath = Constants.configFileUtil.readProperty(MainPane.getThisModel().getKey(), "writeProfile", ".");
		JFileChooser chooser = new JFileChooser(filePath);
		FileNameExtensionFilter filter = new FileNameExtensionFilter("*.bin", "bin");
		chooser.setFileFilter(filter);
		chooser.setSelectedFile(new File("config.bin"));
		int returnVal = chooser.showSaveDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			// 保存文件
			String path = chooser.getSelectedFile().getPath();
			Constants.configFileUtil.writeProperty(MainPane.getThisModel().getKey(), "writeProfile", path);

			Map<String, Object> dataAll = getPanel(paneInformation);
			dataAll.putAll(getPanel(panePhone));
			dataAll.putAll(getPanel(paneSystems));
			dataAll.putAll(getPanel(paneButtons));
			dataAll.putAll(getPanel(paneFunction));
			dataAll.putAll(getPanel(paneAlert));
			dataAll.putAll(getPanel(paneAlarm));
			dataAll.putAll(getPanel(paneMusic));
			dataAll.putAll(getPanel(paneBeacon));
			dataAll.putAll(getPanel(paneWifi));

			// 删除体系和状态部分
			String[] information = { "deviceName", "module", "IMEI", "ICCID", "MAC", "dateTime", "startTime",
					"runTime", "version", "fwVersion", "gsmModule", "firmware_firmwareSize",
					"firmware_hardwareVersion" };
			for (String key : information) {
				dataAll.remove(key);
			}

			CmdHead cmd_headData = MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true);
			CmdBody cmd_bodyData = MainPane.protocol.getCommand_config(dataAll);
			byte[] bytesArray = MainPane.protocol.getByteData(cmd_headData, cmd_bodyData);
			// Writes the encoded command bytes to the path the user chose.
			cn.hutool.core.io.FileUtil.writeBytes(bytesArray, path);
		}
	}


	/** Replies reach this panel through its observer (listenReceiveData()). */
	@Override
	public void listenReceiveData(CmdData cmdData) {
	}

	@Override
	public void setConfigFile() {
	}
}
