/*
 * Shows one device model's settings as eight tabs of absolutely positioned Swing components, and
 * moves configuration between those components and device or profile data. Each tab builder
 * registers its inputs in a per-tab JSONObject under data keys. It also registers the tab's Save
 * button in paneObjectAll under the same key the panels map uses for that tab. actionPerformed
 * matches a click to that key, runs PanelUtil.checkError when enabled, and passes the tab's
 * collected data to savePanel. Device "R" messages and profiles flow the other way: HandlerListMap
 * runs on the config data, then PanelUtil.showPaneData fills every tab.
 */
package com.elviren.tool.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.BottomStatusPanel;
import com.elviren.tool.CheckDocument;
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
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Acts as its own ActionListener for every Save, Scan, Select All, work-mode combo and geo control
 * below. actionPerformed therefore tells sources apart by comparing the event source with
 * components stored in the pane maps.
 */
public class Model_EV201G extends Model implements ActionListener {
  private static final long serialVersionUID = 1L;
  private final Logger log = Logger.getLogger(getClass());

  /**
   * Holds controls that belong to no single tab's data: every tab's Save button, the beacon and
   * Wi-Fi header inputs and scan buttons, both Select All toggles and the work-mode info label. It
   * is passed to setCheck and checkError together with each tab's map. saveAll and writeProfile
   * iterate only panels, so nothing in this map is merged into saved config.
   */
  private final JSONObject paneObjectAll = new JSONObject();
  /**
   * Each pane map below holds one tab's components keyed by data field name and is filled by its
   * initPanel_ method. These maps are what getPanel reads and showPaneData writes.
   */
  private final JSONObject paneInformation = new JSONObject();
  private final JSONObject paneContactList = new JSONObject();
  private final JSONObject paneSystems = new JSONObject();
  private final JSONObject paneButtons = new JSONObject();
  private final JSONObject paneFunction = new JSONObject();
  private final JSONObject paneAlert = new JSONObject();
  private final JSONObject paneBeacon = new JSONObject();
  private final JSONObject paneWifiList = new JSONObject();
  /**
   * Maps each tab's Save-button key to that tab's component map. The same strings key the buttons
   * in paneObjectAll, so renaming one side alone stops that tab's Save from reaching savePanel.
   */
  private Map<String, JSONObject> panels = new HashMap<>(8);

  /**
   * Layout metrics in pixels. row_h equals height plus spa (35 + 12 = 47), so rows placed at spa +
   * row_h * j leave a 12 px gap between consecutive controls.
   */
  private int spa = 12;
  private int height = 35;
  private int row_h = 47;
  private final int lab_w = 110;
  private final int lab_w2 = 150;
  private final int input_w = 218;
  private final int toggleBtn_w = 82;
  /**
   * Evaluated at instance creation as 12 + 110 + 218 + 40 = 380, the x where the second column
   * starts on several tabs. It reads spa, which is not a compile-time constant, so the declaration
   * must stay after spa or it would see spa as 0.
   */
  private int lab_input_w = spa + lab_w + input_w + 40;
  private int button_w = 85;
  private int chbox_w = 80;

  /**
   * Both flags are read once in init from per-model properties, with defaults "true" and "false"
   * that match what setConfigFile writes. A later property change does not affect an instance that
   * already exists.
   */
  private boolean isShow_Model;
  private boolean isGlobalCheckError;
  private JTabbedPane tabbedPane;

  /**
   * Stores the identity fields and fills panels with all eight tab maps, then builds every tab
   * through init.
   */
  public Model_EV201G(String key, String name, boolean isShow) {
    this.key = key;
    this.name = name;
    this.isShow = isShow;
    panels.put("save_system_info", paneInformation);
    panels.put("save_contactList", paneContactList);
    panels.put("save_tracking", paneSystems);
    panels.put("save_buttons", paneButtons);
    panels.put("save_function", paneFunction);
    panels.put("save_alert_settings", paneAlert);
    panels.put("save_home_beacon", paneBeacon);
    panels.put("save_home_wifi", paneWifiList);
    init();
  }

  private void init() {
    isShow_Model = MainPane.isShowProperty(getKey(), "isShow_Model", "true");
    isGlobalCheckError = MainPane.isShowProperty(getKey(), "checkError", "false");
    setBackground(Constants.background);

    // The tabbed pane is created from the layout manager that is still in place, and only then is
    // the layout replaced. GridLayout(1,1) gives the pane the whole area, and because GridLayout
    // ignores constraints the BorderLayout.WEST argument has no effect on placement.
    tabbedPane = PanelUtil.createTabbedPane(getLayout());
    setLayout(new GridLayout(1, 1));
    add(tabbedPane, BorderLayout.WEST);

    // Each tab content panel uses a null layout, so every child needs explicit bounds via
    // setBounds or it has no visible size.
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
    // HTML in the title breaks this tab label over two lines.
    tabbedPane.add("<html><body><p align=\"center\">Buttons/Phone<br/>Settings</p></body></html>", panel_buttons);

    JPanel panel_function = new JPanel();
    panel_function.setLayout(null);
    tabbedPane.add("Function Settings", panel_function);

    JPanel panel_alert = new JPanel();
    panel_alert.setLayout(null);
    tabbedPane.add("Alert Settings", panel_alert);

    JPanel panel_beacon = new JPanel();
    panel_beacon.setLayout(null);
    tabbedPane.add("Home Beacon", panel_beacon);

    JPanel panel_wifiList = new JPanel();
    panel_wifiList.setLayout(null);
    tabbedPane.add("Home WiFi", panel_wifiList);

    // The builders run after all tabs are added, and each receives its panel plus the pane map it
    // registers into. The function tab builder writes to paneFunction directly instead.
    initPanel_SystemInfo(panel_information, paneInformation);
    initPanel_ContactSetting(panel_phone, paneContactList);
    initPanel_TrackingSettings(panel_systems, paneSystems);
    initPanel_ButtonsSettings(panel_buttons, paneButtons);
    initPanel_FunctionSettings(panel_function);
    initPanel_AlertSettings(panel_alert, paneAlert);
    initPanel_BeaconSetting(panel_beacon, paneBeacon);
    initPanel_HomeWiFi(panel_wifiList, paneWifiList);
  }

  /**
   * Lays out System Info in two label/field columns, then an SMS prefix row and Save. All fields
   * except the password, time zone, no-disturb and SMS prefix controls are read-only, so most of
   * this tab only displays device data.
   */
  private void initPanel_SystemInfo(JPanel panel, JSONObject jsonObj) {
    // setCheck returns the array that each later checkInput call on this tab adds its field to.
    JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
    // Row 0 is the left column of eleven labels at x 12, and row 1 is the right column of five
    // labels at x 380 using the wider lab_w2. Label j of a column sits beside key j of the same
    // column in input_Information, so both arrays must keep the same order and length.
    String[][] lab_Information = {
        {"Model", "Delivery date", "IMEI", "ICCID", "BLE MAC", "Date Time", "Start Time", "Run Time", "Version",
            "FW Version", "GSM Module"},
        {"Firmware Size", "Hardware Version", "<html><body><p align=\"left\">Password<br/>(For SMS Command)</p></body></html>",
            "Time Zone", "No Disturb Time"}};
    for (int i = 0; i < lab_Information.length; i++) {
      for (int j = 0; j < lab_Information[i].length; j++) {
        JLabel lab = new JLabel(lab_Information[i][j]);
        if (i == 0) {
          // Label y is spa + row_h * j; for example, j = 3 gives 12 + 141 = 153.
          lab.setBounds(new Rectangle(spa, spa + row_h * j, lab_w, height));
        } else {
          lab.setBounds(new Rectangle(lab_input_w, spa + row_h * j, lab_w2, height));
        }
        panel.add(lab);
      }
    }

    String[][] input_Information = {
        {"deviceName", "module", "IMEI", "ICCID", "MAC", "dateTime", "startTime", "runTime", "version",
            "fwVersion", "gsmModule"},
        {"firmware_firmwareSize", "firmware_hardwareVersion", "password", "timeZone", "noDisturb"}};
    // Left-column keys get read-only text fields at x 122. Right-column keys are handled by index:
    // 2 is password, 3 is time zone, 4 is no-disturb, and the rest get read-only fields.
    for (int i = 0; i < input_Information.length; i++) {
      for (int j = 0; j < input_Information[i].length; j++) {
        if (i == 0) {
          JTextField input = new JTextField();
          input.setBounds(new Rectangle(spa + lab_w, spa + row_h * j, input_w, height));
          input.setEditable(false);
          panel.add(input);
          jsonObj.put(input_Information[i][j], input);
        } else if (i == 1 && j == 2) {
          JToggleButton toggleBtn = new JToggleButton();
          toggleBtn.setIcon(MainPane.toggle_off);
          toggleBtn.setSelectedIcon(MainPane.toggle_on);
          toggleBtn.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * j, toggleBtn_w, height));
          panel.add(toggleBtn);
          jsonObj.put(input_Information[i][j] + "_status", toggleBtn);

          PlaceholderTextField input = new PlaceholderTextField();
          input.setPlaceholder("0~999999");
          input.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 8, spa + row_h * j, input_w - toggleBtn_w - 8, height));
          // Accepts zero to six digits, so an empty field passes, "999999" passes, and "1234567"
          // fails.
          PanelUtil.checkInput(input, "^\\d{0,6}$", checkArray);
          panel.add(input);
          jsonObj.put(input_Information[i][j] + "_password", input);
        } else if (i == 1 && j == 3) {
          // Stored under timeZone with its choices from Constants.timeZoneArr; no checkInput call
          // covers it.
          JComboBox<String> cbt_timeZone = new JComboBox<>(Constants.timeZoneArr);
          cbt_timeZone.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * j, input_w, height));
          panel.add(cbt_timeZone);
          jsonObj.put(input_Information[i][j], cbt_timeZone);
        } else if (i == 1 && j == 4) {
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
          input2.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 60 + 16, spa + row_h * j, 60, height));
          PanelUtil.checkInput(input2, CheckDocument.regex_time_hm, checkArray);
          panel.add(input2);
          jsonObj.put(input_Information[i][j] + "_to", input2);
        } else {
          JTextField input = new JTextField();
          input.setBounds(new Rectangle(lab_w2 + lab_input_w, spa + row_h * j, input_w, height));
          input.setEditable(false);
          panel.add(input);
          jsonObj.put(input_Information[i][j], input);
        }
      }
    }
    JLabel lab_smsPrefix = new JLabel("SMS Prefix");
    // spa + (spa + height) * 6 = 12 + 47 * 6 = 294, which is row index 6 of the right column. That
    // column fills only rows 0 to 4, so row 5 stays empty.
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
    // [\w\W] matches any character, newline included, so this check limits only the length, to 0
    // through 20 characters.
    PanelUtil.checkInput(input_smsPrefix, "^[\\w\\W]{0,20}$", checkArray);
    panel.add(input_smsPrefix);
    jsonObj.put("smsOption_prefix", input_smsPrefix);

    JButton save_information = new JButton("Save");
    // On all eight tabs Save sits at a fixed y of 525, below the last row of controls.
    save_information.setBounds(new Rectangle(spa, 525, button_w, height));
    panel.add(save_information);
    save_information.addActionListener(this);
    // Registered under the same key as paneInformation in panels, which is how actionPerformed
    // links this button to that map.
    paneObjectAll.put("save_system_info", save_information);
  }

  /**
   * Lays out ten contact rows, A1 to A10, each with a phone field, Receive SMS and Receive Call
   * checkboxes and an enable toggle.
   */
  private void initPanel_ContactSetting(JPanel panel, JSONObject jsonObj) {
    JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
    JLabel lab_number = new JLabel("When there is an alarm");
    // The heading and separator start at x = 12 + 110 + 218 - 15 = 325, above the checkbox and
    // toggle columns at x 320, 462 and 602.
    lab_number.setBounds(new Rectangle(spa + lab_w + input_w - 15, 7, 180, height));
    panel.add(lab_number);

    JSeparator sep = new JSeparator(JSeparator.HORIZONTAL);
    sep.setBounds(new Rectangle(spa + lab_w + input_w - 15, height + 5, 360, height));
    panel.add(sep);

    // Rows start one row down, at y 47, and end at 47 + 47 * 9 = 470. Keys follow number$i plus
    // _number, _sms, _call or _enable, the same indexed naming as the geoAlert, beaconList and
    // wifiWhiteList keys.
    for (int i = 0; i < 10; i++) {
      JLabel lab = new JLabel("A" + (i + 1));
      lab.setBounds(new Rectangle(spa, row_h + row_h * i, 60, height));
      panel.add(lab);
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
      // Unlike most checks, this call also receives the SMS checkbox, so it has to come after
      // cbox_SMS is created.
      PanelUtil.checkInput(input, CheckDocument.regex_phone, cbox_SMS, checkArray);

      JCheckBox cbox_Call = new JCheckBox("Receive Call");
      cbox_Call.setBounds(new Rectangle(spa + lab_input_w + 120 - 50, row_h + row_h * i, 120, height));
      panel.add(cbox_Call);
      jsonObj.put(numberKey + "_call", cbox_Call);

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

  /**
   * Lays out Tracking Settings in two parts. A left column holds work mode and heart-beat, and a
   * right column holds APN and server fields. Three titled boxes below cover continuous locate,
   * SMS URLs and AGPS.
   */
  private void initPanel_TrackingSettings(JPanel panel, JSONObject jsonObj) {
    JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
    // Row 0 is the left column and row 1 the right column at x 12 + 380 = 392. The empty strings
    // keep left rows 1 to 4 free for the info box added with the work-mode combo; their labels are
    // still created but carry no text.
    String[][] lab_systems = {
        {"Working Mode", "", "", "", "", "Heart-beat interval"},
        {"APN", "APN User Name", "APN Password", "Server Type", "Server IP", "Server Port"}};
    for (int i = 0; i < lab_systems.length; i++) {
      for (int j = 0; j < lab_systems[i].length; j++) {
        JLabel lab = new JLabel(lab_systems[i][j]);
        lab.setBounds(new Rectangle(spa + lab_input_w * i, spa + row_h * j, 140, height));
        panel.add(lab);
      }
    }
    String[][] input_systems = {
        {"workMode", "", "", "", "", "timeInterval"},
        {"apn", "apnUserName", "apnPassword", "sever", "sever_ip", "sever_port"}};
    for (int i = 0; i < input_systems.length; i++) {
      for (int j = 0; j < input_systems[i].length; j++) {
        // The work-mode combo is wired to this listener, and three hidden interval fields share
        // its row.
        if (i == 0 && j == 0) {
          JComboBox<String> workMode = new JComboBox<>(new String[]{"MODE 1", "MODE 2", "MODE 3", "MODE 4", "MODE 5", "MODE 6"});
          workMode.setBounds(new Rectangle(spa + lab_w + lab_input_w * i, spa + row_h * j, 100, height));
          panel.add(workMode);
          jsonObj.put(input_systems[i][j] + "_mode", workMode);
          workMode.addActionListener(this);

          // workMode_time and timeInterval_upload have identical bounds at x 227, and
          // timeInterval_uploadLazy sits at x 292. All three start hidden. actionPerformed passes
          // paneSystems, where all three are registered, to PanelUtil.changeWorkMode whenever the
          // combo fires.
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
          // Accepts 10 through 999999999: a non-zero digit followed by one to eight more digits.
          // "9" fails and "10" passes.
          PanelUtil.checkInput(input2, "^([1-9]\\d|[1-9]\\d{2,8})$", checkArray);
          input2.setVisible(false);
          panel.add(input2);
          jsonObj.put("timeInterval_upload", input2);

          PlaceholderTextField input3 = new PlaceholderTextField();
          input3.setPlaceholder("S/M/H");
          input3.setBounds(new Rectangle(spa + lab_w + 10 + 160, spa + row_h * j, 60, height));
          // Accepts 300 to 999, or four to nine digits without a leading zero, so the minimum is
          // 300. "299" fails, while "300" and "1000" pass.
          PanelUtil.checkInput(input3, "^([3-9]\\d{2}|[1-9]\\d{3,8})$", checkArray);
          input3.setVisible(false);
          panel.add(input3);
          jsonObj.put("timeInterval_uploadLazy", input3);

          // The info box starts at y = 12 + 47 = 59 and is 47 * 4 - 12 = 176 high, covering the
          // four empty left rows. Its label starts with Constants.info1 and is stored in
          // paneObjectAll as lab_infoTimeInterval; paneObjectAll is also handed to changeWorkMode.
          JPanel timeIntervalPanel = PanelUtil.createPanel("", spa, spa + row_h, 340, row_h * 4 - spa);
          panel.add(timeIntervalPanel);
          JLabel lab_info = new JLabel(Constants.info1);
          lab_info.setBounds(new Rectangle(5, 5, 330, row_h * 4 - spa - 10));
          lab_info.setForeground(Color.GRAY);
          JScrollPane infoScroll = PanelUtil.createScrollPanel(lab_info, 0, 0, 340, row_h * 4 - spa);
          timeIntervalPanel.add(infoScroll);
          paneObjectAll.put("lab_infoTimeInterval", lab_info);
        } else if (i == 0 && (j >= 1 && j <= 4)) {
          continue;
        } else if (i == 0 && j == 5) {
          JToggleButton toggleBtn = new JToggleButton();
          toggleBtn.setIcon(MainPane.toggle_off);
          toggleBtn.setSelectedIcon(MainPane.toggle_on);
          toggleBtn.setBounds(new Rectangle(spa + lab_w + 30, spa + row_h * j, toggleBtn_w, height));
          panel.add(toggleBtn);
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
          jsonObj.put(input_systems[i][j] + "_status", toggleBtn);

          JComboBox<String> severType = new JComboBox<>(new String[]{"TCP", "UDP"});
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
            // Shares CheckDocument.regex_int with the talking-time and geo radius fields.
            PanelUtil.checkInput(input, CheckDocument.regex_int, checkArray);
          }
          input.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w * i, spa + row_h * j, input_w, height));
          panel.add(input);
          jsonObj.put(input_systems[i][j], input);
        }
      }
    }

    // Starts at y = 12 + 47 * 6 = 294 and is 47 * 2 + 24 = 118 high. It ends at 412, the y where
    // the AGPS box under the SMS URL box begins.
    JPanel continuLocatePanel = PanelUtil.createPanel("Continuous locate", spa, spa + row_h * 6, 345, row_h * 2 + spa * 2);
    JLabel lab_time = new JLabel("Time interval");
    lab_time.setBounds(new Rectangle(spa, spa * 2, lab_w2, height));
    continuLocatePanel.add(lab_time);
    PlaceholderTextField input_time = new PlaceholderTextField();
    input_time.setPlaceholder("Unit: S/M/H");
    input_time.setBounds(new Rectangle(spa + lab_w2, spa * 2, 160, height));
    continuLocatePanel.add(input_time);
    // Accepts 10 through 600: "9" fails, "599" and "600" pass, and "601" fails.
    PanelUtil.checkInput(input_time, "^([1-9][0-9]|[1-5][0-9][0-9]|600)$", checkArray);
    jsonObj.put("continueLocate_interval", input_time);

    JLabel lab_last = new JLabel("Duration time");
    lab_last.setBounds(new Rectangle(spa, spa * 2 + row_h, lab_w2, height));
    continuLocatePanel.add(lab_last);
    PlaceholderTextField input_last = new PlaceholderTextField();
    input_last.setPlaceholder("Unit: S/M/H");
    input_last.setBounds(new Rectangle(spa + lab_w2, spa * 2 + row_h, 160, height));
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
    // Both URL fields start filled with defaults from Constants, so an untouched field still holds
    // text when the tab is collected.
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

    // Placed in the right column at y = 36 + 47 * 8 = 412 and 71 high, so it ends at 483, clear of
    // Save at 525.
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
    save_systems.setBounds(new Rectangle(spa, 525, button_w, height));
    panel.add(save_systems);
    save_systems.addActionListener(this);
    paneObjectAll.put("save_tracking", save_systems);
  }

  /**
   * Lays out the SOS button row, the after-SOS call settings and microphone volume, each inside a
   * titled box.
   */
  private void initPanel_ButtonsSettings(JPanel panel, JSONObject jsonObj) {
    JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
    // The top box is 24 + 47 * 2 = 118 high, and the SOS box starts at exactly that y. The volume
    // box starts at 48 + 47 * 5 = 283, where the SOS box (118 + 165) ends.
    JPanel buttonsPanel = PanelUtil.createPanel("Buttons", spa, 0, 740, spa * 2 + row_h * 2);
    panel.add(buttonsPanel);
    // The single-entry arrays reuse the row/column loops of other tabs, so adding a button means
    // adding a label and a key at the same index.
    String[][] lab_buttons = {{"SOS"}};
    for (int i = 0; i < lab_buttons.length; i++) {
      for (int j = 0; j < lab_buttons[i].length; j++) {
        JLabel lab = new JLabel(lab_buttons[i][j]);
        lab.setBounds(new Rectangle(spa + lab_input_w * i, spa * 2 + row_h * j, 60, height));
        buttonsPanel.add(lab);
      }
    }
    String[][] input_buttons = {{"sosButton"}};
    for (int i = 0; i < input_buttons.length; i++) {
      for (int j = 0; j < input_buttons[i].length; j++) {
        JToggleButton toggleBtn = new JToggleButton();
        toggleBtn.setIcon(MainPane.toggle_off);
        toggleBtn.setSelectedIcon(MainPane.toggle_on);
        toggleBtn.setBounds(new Rectangle(spa + 66, spa * 2 + row_h * j, toggleBtn_w, height));
        buttonsPanel.add(toggleBtn);
        jsonObj.put(input_buttons[i][j] + "_status", toggleBtn);

        JComboBox<String> button_mode = new JComboBox<>(new String[]{"Long Press", "Double Click"});
        button_mode.setBounds(new Rectangle(spa + toggleBtn_w + 66 + 10, spa * 2 + row_h * j, 125, height));
        buttonsPanel.add(button_mode);
        jsonObj.put(input_buttons[i][j] + "_mode", button_mode);

        JComboBox<String> button_feedBack = new JComboBox<>(new String[]{"No feedback", "vibration", "voice warning", "vibrate and voice"});
        // Defaults to index 3, "vibrate and voice", until data is loaded.
        button_feedBack.setSelectedIndex(3);
        button_feedBack.setBounds(new Rectangle(spa + toggleBtn_w + 191 + 20, spa * 2 + row_h * j, lab_w2, height));
        buttonsPanel.add(button_feedBack);
        jsonObj.put(input_buttons[i][j] + "_feedBack", button_feedBack);

        PlaceholderTextField button_time = new PlaceholderTextField();
        button_time.setPlaceholder("Press Unit: 0.1s");
        button_time.setBounds(new Rectangle(spa + toggleBtn_w + 341 + 30, spa * 2 + row_h * j, 115, height));
        // Accepts 10 through 100 in the 0.1 s unit the placeholder names, that is 1.0 s to 10.0 s.
        PanelUtil.checkInput(button_time, "^([1-9][0-9]|100)$", checkArray);
        buttonsPanel.add(button_time);
        jsonObj.put(input_buttons[i][j] + "_time", button_time);

        JComboBox<String> button_task = new JComboBox<>(new String[]{"Call who?", "Auth 1", "Auth 2", "Auth 3",
            "Auth 4", "Auth 5", "Auth 6", "Auth 7", "Auth 8", "Auth 9", "Auth 10", "Auth 11",
            "Auth 12", "Auth 13", "Auth 14", "SOS standard"});
        // getItemCount() - 1 selects the last entry, currently "SOS standard" at index 15, so the
        // default still follows the list if entries are added.
        button_task.setSelectedIndex(button_task.getItemCount() - 1);
        button_task.setBounds(new Rectangle(spa + toggleBtn_w + 456 + 40, spa * 2 + row_h * j, 132, height));
        buttonsPanel.add(button_task);
        jsonObj.put(input_buttons[i][j] + "_task", button_task);
      }
    }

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
    // Accepts only 0 through 10; per the placeholder, 0 means infinite.
    PanelUtil.checkInput(input_loops, "^([0-9]|10)$", checkArray);
    sosPanel.add(input_loops);
    jsonObj.put("sosOption_loops", input_loops);

    JPanel volumePanel = PanelUtil.createPanel("Volume Option", spa, spa * 4 + row_h * 5, 380, spa * 2 + row_h);
    panel.add(volumePanel);
    JLabel lab_micVolume = new JLabel("Microphone volume during talking");
    lab_micVolume.setBounds(new Rectangle(spa, spa * 2, 250, height));
    volumePanel.add(lab_micVolume);
    PlaceholderTextField input_micVolume = new PlaceholderTextField();
    input_micVolume.setPlaceholder("0~15");
    input_micVolume.setBounds(new Rectangle(spa + 250, spa * 2, 100, height));
    // Accepts 0 through 15: "9" and "15" pass, and "16" fails.
    PanelUtil.checkInput(input_micVolume, "^([0-9]|1[0-5])$", checkArray);
    volumePanel.add(input_micVolume);
    jsonObj.put("micVolume", input_micVolume);

    JButton save_buttons = new JButton("Save");
    save_buttons.setBounds(new Rectangle(spa, 525, button_w, height));
    panel.add(save_buttons);
    save_buttons.addActionListener(this);
    paneObjectAll.put("save_buttons", save_buttons);
  }

  /**
   * Lays out Function Settings inside a scroll pane. There are four two-choice phone groups on the
   * left and thirteen labelled toggles on the right. No setCheck call is made here, so no field on
   * this tab joins a check array.
   */
  private void initPanel_FunctionSettings(JPanel panel) {
    // The content panel is 630 high inside a 510-high viewport, so the lower toggle rows are
    // reached by scrolling.
    JPanel functionPanel = PanelUtil.createPanel(700, 630);
    JScrollPane functionScrollPanel = PanelUtil.createScrollPanel(functionPanel, 5, 5, 760, 510);
    panel.add(functionScrollPanel);

    // Four boxes are stacked at y 0, 118, 236 and 354, each 118 high. Each radio's name is its
    // group suffix plus 1 or 0, and each ButtonGroup is stored under phoneOption_s plus the same
    // digit, so the two choices in a group exclude each other.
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
    paneFunction.put("phoneOption_s1", bg_1);

    // The rings count sits beside the first radio and is stored without an input check.
    PlaceholderTextField input_rings = new PlaceholderTextField();
    input_rings.setPlaceholder("0~10");
    input_rings.setBounds(new Rectangle(spa + 240, spa * 2, 50, height));
    phonePanel.add(input_rings);
    paneFunction.put("phoneOption_rings", input_rings);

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

    // Labels are at x 370 and y = 12 + 47 * j, so the last one (j = 12) lies at 576, below the
    // 510-high viewport.
    String[] lab_function = {"LED", "Vibration", "AGPS", "WIFI positioning", "Bluetooth positioning", "LBS positioning",
        "Bluetooth always connect to charging base", "Allow update firmware automatically", "Home beacon", "Activity", "Step count",
        "Home wifi positioning", "LT"};
    for (int j = 0; j < lab_function.length; j++) {
      JLabel lab = new JLabel(lab_function[j]);
      lab.setBounds(new Rectangle(spa + 176 + toggleBtn_w + 100, spa + row_h * j, 330, height));
      functionPanel.add(lab);
    }
    // The first row is empty, so only row 1 builds toggles, placed at x 660 beside the labels. Key
    // j pairs with label j, so the final phoneOption_s4 toggle sits beside the "LT" label.
    String[][] button_function = {{}, {"enableControl_led", "enableControl_motor", "enableControl_agps", "enableControl_wifiLoc",
        "enableControl_bleLoc", "enableControl_gsmLoc", "enableControl_bleLongConnect", "enableControl_autoUpdate",
        "enableControl_homeBeacon", "enableControl_activity", "enableControl_step", "enableControl_homeWifi",
        "phoneOption_s4"}};
    for (int i = 0; i < button_function.length; i++) {
      for (int j = 0; j < button_function[i].length; j++) {
        JToggleButton toggleBtn = new JToggleButton();
        // Indices 9 to 12 (activity, step, home Wi-Fi and phoneOption_s4) use yes/no icons, and
        // the rest use on/off icons. Selection works the same either way.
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
          toggleBtn.setBounds(new Rectangle(spa + 176 + toggleBtn_w + 60 + 330, spa + row_h * j, toggleBtn_w, height));
        }
        functionPanel.add(toggleBtn);
        paneFunction.put(button_function[i][j], toggleBtn);
      }
    }

    // This field is invisible and has no bounds, but it is registered in paneFunction, so every
    // loop over panels reaches it along with the toggles.
    JTextField flagValue = new JTextField();
    flagValue.setVisible(false);
    functionPanel.add(flagValue);
    paneFunction.put("enableControl_flagValue", flagValue);

    JButton save_function = new JButton("Save");
    save_function.setBounds(new Rectangle(spa, 525, button_w, height));
    panel.add(save_function);
    save_function.addActionListener(this);
    paneObjectAll.put("save_function", save_function);
  }

  /**
   * Lays out ten alert rows, each starting with a status toggle and followed by controls chosen by
   * index. Indices 0 to 3 are geo-fences, 4 speed, 5 tilt, 6 motion, 7 no-motion, 8 fall and 9 low
   * power, plus an extra voice row below low power.
   */
  private void initPanel_AlertSettings(JPanel panel, JSONObject jsonObj) {
    JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
    String[][] lab_alert = {{"GEO NO.1", "GEO NO.2", "GEO NO.3", "GEO NO.4", "Over Speed", "Tilt Alert",
        "Motion Alert", "No-Motion Alert", "Fall Down Alert", "Low Power Alert"}};
    for (int i = 0; i < lab_alert.length; i++) {
      for (int j = 0; j < lab_alert[i].length; j++) {
        JLabel lab = new JLabel(lab_alert[i][j]);
        lab.setBounds(new Rectangle(spa + lab_input_w * i, spa + row_h * j, 110, height));
        panel.add(lab);
      }
    }
    String[][] input_alert = {{"geoAlert$0", "geoAlert$1", "geoAlert$2", "geoAlert$3", "overSpeedAlert", "tiltAlert",
        "motionAlert", "noMotionAlert", "fallDownAlert", "powerLowAlert"}};
    for (int i = 0; i < input_alert.length; i++) {
      for (int j = 0; j < input_alert[i].length; j++) {
        JToggleButton toggleBtn = new JToggleButton();
        toggleBtn.setIcon(MainPane.toggle_off);
        toggleBtn.setSelectedIcon(MainPane.toggle_on);
        toggleBtn.setBounds(new Rectangle(spa + lab_w + lab_input_w * i, spa + row_h * j, toggleBtn_w, height));
        panel.add(toggleBtn);
        jsonObj.put(input_alert[i][j] + "_status", toggleBtn);

        // Each geo row has a direction combo at x 214, a type combo at 294, radius at 404, a
        // read-only lat/lng field at 484 and a square edit button at 709. actionPerformed rebuilds
        // the geoAlert$i prefix for i = 0 to 3 to find the _type and _edit sources.
        if (j < 4) {
          JComboBox<String> geoDirection = new JComboBox<>(new String[]{"OUT", "IN"});
          geoDirection.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * j, 75, height));
          panel.add(geoDirection);
          jsonObj.put(input_alert[i][j] + "_direction", geoDirection);

          JComboBox<String> geoType = new JComboBox<>(new String[]{"Circle", "Polygon"});
          // The combo is disabled for the user, but setSelectedItem calls on it still fire
          // actionPerformed, which routes them to PublicUtil.changeGeoType.
          geoType.setEnabled(false);
          geoType.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 70 + 20, spa + row_h * j, toggleBtn_w + 23, height));
          panel.add(geoType);
          jsonObj.put(input_alert[i][j] + "_type", geoType);
          geoType.addActionListener(this);

          PlaceholderTextField input = new PlaceholderTextField();
          input.setPlaceholder("Radius");
          input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 170 + 30, spa + row_h * j, 75, height));
          PanelUtil.checkInput(input, CheckDocument.regex_int, checkArray);
          panel.add(input);
          jsonObj.put(input_alert[i][j] + "_radius", input);

          PlaceholderTextField input2 = new PlaceholderTextField();
          input2.setPlaceholder("Latitude and Longitude");
          // The coordinates field is not editable, so its text changes only from code. The edit
          // button beside it calls PublicUtil.showGeoEditPage for this row's index.
          input2.setEditable(false);
          input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 240 + 40, spa + row_h * j, input_w, height));
          panel.add(input2);
          jsonObj.put(input_alert[i][j] + "_latlng", input2);

          JButton buttonEdit = new JButton();
          buttonEdit.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 455 + 50, spa + row_h * j, height, height));
          buttonEdit.setIcon(MainPane.editIcon);
          buttonEdit.setPressedIcon(MainPane.editIcon);
          panel.add(buttonEdit);
          buttonEdit.addActionListener(this);
          jsonObj.put(input_alert[i][j] + "_edit", buttonEdit);
        } else if (j == 4) {
          PlaceholderTextField input_speed = new PlaceholderTextField();
          input_speed.setPlaceholder("20~400 Unit: km/h");
          input_speed.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * j, 178, height));
          // Accepts 20 through 400: "19" fails, and "20", "399" and "400" pass.
          PanelUtil.checkInput(input_speed, "^([2-9][0-9]|[1-3][0-9][0-9]|400)$", checkArray);
          panel.add(input_speed);
          jsonObj.put(input_alert[i][j] + "_speed", input_speed);
        } else if (j == 5) {
          PlaceholderTextField input = new PlaceholderTextField();
          input.setPlaceholder("Angle: 30~90 degree");
          input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * j, 178, height));
          // The angle accepts 30 through 90; the time field beside it accepts 10 through 180.
          PanelUtil.checkInput(input, "^([3-8][0-9]|90)$", checkArray);
          panel.add(input);
          jsonObj.put(input_alert[i][j] + "_angle", input);

          PlaceholderTextField input2 = new PlaceholderTextField();
          input2.setPlaceholder("10~180s Unit: seconds");
          // Second fields on the alert rows start at 12 + 110 + 82 + 218 - 40 + 20 = 402, just
          // after the 178-wide first fields, which end at 392.
          input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * j, 178, height));
          PanelUtil.checkInput(input2, "^([1-9][0-9]|1[0-7][0-9]|180)$", checkArray);
          panel.add(input2);
          jsonObj.put(input_alert[i][j] + "_time", input2);

          JCheckBox cbox_dial = new JCheckBox("Dial");
          // On the tilt and motion rows the Dial checkbox goes to x 590, after two fields. The
          // no-motion and fall rows have one field and put it at x 402.
          cbox_dial.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 356 + 30, spa + row_h * j, chbox_w, height));
          panel.add(cbox_dial);
          jsonObj.put(input_alert[i][j] + "_dial", cbox_dial);
        } else if (j == 6) {
          PlaceholderTextField input = new PlaceholderTextField();
          input.setPlaceholder("Static duration time");
          input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * j, 178, height));
          PanelUtil.checkInput(input, CheckDocument.regex_time3, checkArray);
          panel.add(input);
          jsonObj.put(input_alert[i][j] + "_staticTime", input);

          PlaceholderTextField input2 = new PlaceholderTextField();
          input2.setPlaceholder("Move duration time");
          input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * j, 178, height));
          PanelUtil.checkInput(input2, "^[3-9]|[1-9]\\d{1}||[1-5]\\d{2}|600$", checkArray);
          panel.add(input2);
          jsonObj.put(input_alert[i][j] + "_moveTime", input2);

          JCheckBox cbox_dial = new JCheckBox("Dial");
          cbox_dial.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 356 + 30, spa + row_h * j, chbox_w, height));
          panel.add(cbox_dial);
          jsonObj.put(input_alert[i][j] + "_dial", cbox_dial);
        } else if (j == 7) {
          PlaceholderTextField input = new PlaceholderTextField();
          input.setPlaceholder("No move duration time");
          input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * j, 178, height));
          PanelUtil.checkInput(input, CheckDocument.regex_time3, checkArray);
          panel.add(input);
          jsonObj.put(input_alert[i][j] + "_time", input);

          JCheckBox cbox_dial = new JCheckBox("Dial");
          cbox_dial.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * j, chbox_w, height));
          panel.add(cbox_dial);
          jsonObj.put(input_alert[i][j] + "_dial", cbox_dial);
        } else if (j == 8) {
          PlaceholderTextField input = new PlaceholderTextField();
          input.setPlaceholder("Sensitive level: 1~9");
          input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * j, 178, height));
          // Accepts a single digit from 1 to 9.
          PanelUtil.checkInput(input, "^([1-9])$", checkArray);
          panel.add(input);
          jsonObj.put(input_alert[i][j] + "_level", input);

          JCheckBox cbox_dial = new JCheckBox("Dial");
          cbox_dial.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * j, chbox_w, height));
          panel.add(cbox_dial);
          jsonObj.put(input_alert[i][j] + "_dial", cbox_dial);
        } else if (j == 9) {
          PlaceholderTextField input = new PlaceholderTextField();
          input.setPlaceholder("Power low alert 10~50%");
          input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * j, 178, height));
          // Accepts 10 through 50, matching the placeholder's percent range.
          PanelUtil.checkInput(input, "^([1-4][0-9]|50)$", checkArray);
          panel.add(input);
          jsonObj.put(input_alert[i][j] + "_power", input);

          JCheckBox cbox_powerON = new JCheckBox("Power ON");
          cbox_powerON.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * j, chbox_w + 40, height));
          panel.add(cbox_powerON);
          jsonObj.put(input_alert[i][j] + "_powerON", cbox_powerON);

          // The voice toggle and field go on the row after low power (j + 1 = 10, y = 12 + 470 =
          // 482), which has no label of its own. This is the only alert control placed off its
          // loop row.
          JToggleButton toggleBtn2 = new JToggleButton();
          toggleBtn2.setIcon(MainPane.toggle_off);
          toggleBtn2.setSelectedIcon(MainPane.toggle_on);
          toggleBtn2.setBounds(new Rectangle(spa + lab_w + lab_input_w * i, spa + row_h * (j + 1), toggleBtn_w, height));
          panel.add(toggleBtn2);
          jsonObj.put(input_alert[i][j] + "_voiceStatus", toggleBtn2);

          PlaceholderTextField input2 = new PlaceholderTextField();
          input2.setPlaceholder("Power low voice 0~100");
          input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * (j + 1), 178, height));
          panel.add(input2);
          jsonObj.put(input_alert[i][j] + "_voice", input2);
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
   * Lays out Home Beacon: a header line for scanning, a scrolling list of 20 beacon rows, Save and
   * a Select All toggle.
   */
  private void initPanel_BeaconSetting(JPanel panel, JSONObject jsonObj) {
    JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
    // The header fields sit 6 px right of the list columns at 250, 360 and 470, which lie inside a
    // scroll pane placed at x 5. They go into paneObjectAll rather than paneBeacon, so only the
    // Scan branch of actionPerformed reads them and Save does not collect them.
    PlaceholderTextField beacon_lat = new PlaceholderTextField();
    beacon_lat.setPlaceholder("Latitude");
    beacon_lat.setBounds(new Rectangle(spa + 250 + 6, spa, 100, height));
    PanelUtil.checkInput(beacon_lat, CheckDocument.regex_lat, checkArray);
    panel.add(beacon_lat);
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

    // The last of the 20 rows lies at y = 12 + 47 * 19 = 905 and ends at 940, inside the 950-high
    // content panel. The scroll pane at y 57 is 458 high and ends at 515, above Save.
    JPanel beaconPanel = PanelUtil.createPanel(700, 950);
    JScrollPane beaconScrollPanel = PanelUtil.createScrollPanel(beaconPanel, 5, 10 + row_h, 760, 505 - row_h);
    panel.add(beaconScrollPanel);

    // Row keys follow beaconList$i plus _mac, _lat, _lng, _describe or _enable. The count of 20
    // must match the Select All loop in actionPerformed, which reads each beaconList$i_enable
    // toggle.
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
    save_beacon.setBounds(new Rectangle(spa, 525, 85, height));
    panel.add(save_beacon);
    save_beacon.addActionListener(this);
    paneObjectAll.put("save_home_beacon", save_beacon);

    // The Select All toggle's state is copied onto every row's enable toggle in actionPerformed.
    JLabel lab = PanelUtil.createLabel("Select All", spa + 580, 525, 70, height);
    panel.add(lab);
    JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 650, 525, 82, height);
    toggleBtn.setIcon(MainPane.toggle_off);
    toggleBtn.setSelectedIcon(MainPane.toggle_on);
    panel.add(toggleBtn);
    toggleBtn.addActionListener(this);
    paneObjectAll.put("SelectAllBeacon", toggleBtn);
  }

  /**
   * Lays out Home WiFi like Home Beacon, but with 10 rows and two scan buttons instead of one.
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

    // Scan Auto sends the header coordinates and description. Scan, placed at the far left of the
    // same line, opens the Wi-Fi scan dialog instead.
    JButton wifi_scanAuto = new JButton("Scan Auto");
    wifi_scanAuto.setBounds(new Rectangle(spa + 640 + 6, spa, 97, height));
    panel.add(wifi_scanAuto);
    paneObjectAll.put("wifi_scanAuto", wifi_scanAuto);
    wifi_scanAuto.addActionListener(this);

    JButton wifi_scan = new JButton("Scan");
    wifi_scan.setBounds(new Rectangle(spa, spa, toggleBtn_w, height));
    panel.add(wifi_scan);
    paneObjectAll.put("wifi_scan", wifi_scan);
    wifi_scan.addActionListener(this);

    // The ten rows end at 12 + 47 * 9 + 35 = 470, inside the 500-high content panel, which is
    // shown through the same 458-high scroll pane as the beacon list.
    JPanel wifiPanel = PanelUtil.createPanel(700, 500);
    JScrollPane wifiScrollPanel = PanelUtil.createScrollPanel(wifiPanel, 5, 10 + row_h, 760, 505 - row_h);
    panel.add(wifiScrollPanel);

    // Keys follow wifiWhiteList$i plus _mac, _lat, _lng, _describe or _enable. The count of 10
    // must match the HomeWiFi Select All loop.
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
    save_wifi.setBounds(new Rectangle(spa, 525, 85, height));
    panel.add(save_wifi);
    save_wifi.addActionListener(this);
    paneObjectAll.put("save_home_wifi", save_wifi);

    JLabel lab = PanelUtil.createLabel("Select All", spa + 580, 525, 70, height);
    panel.add(lab);
    JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 650, 525, 82, height);
    toggleBtn.setIcon(MainPane.toggle_off);
    toggleBtn.setSelectedIcon(MainPane.toggle_on);
    panel.add(toggleBtn);
    toggleBtn.addActionListener(this);
    paneObjectAll.put("SelectAllHomeWiFi", toggleBtn);
  }

  /**
   * Dispatches by identity, comparing the event source with components fetched from the pane maps.
   * Save buttons are matched through panels first. After that an if/else chain handles the scans
   * and the work-mode combo, and the geo and Select All checks then run independently of that
   * chain.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    // Inside forEach, return ends the lambda only for the current entry. A failed check skips that
    // tab's save, and iteration continues over the other tabs, whose buttons cannot match the same
    // source.
    panels.forEach((key, value) -> {
      if (e.getSource().equals(paneObjectAll.get(key))) {
        if (isGlobalCheckError) {
          // The check runs only when the checkError property is "true", and a true result skips
          // the save.
          if (PanelUtil.checkError(paneObjectAll, value)) {
            return;
          }
        }
        // The matched tab's map goes through PanelUtil.getPanel, and the result goes to savePanel,
        // the same path saveAll uses for the merged data.
        savePanel(PanelUtil.getPanel(value));
      }
    });
    if (e.getSource().equals(paneObjectAll.get("beacon_scan"))) { //扫描beacon
      JTextField beacon_lat = (JTextField) paneObjectAll.get("beacon_lat");
      JTextField beacon_lng = (JTextField) paneObjectAll.get("beacon_lng");
      JTextField beacon_describe = (JTextField) paneObjectAll.get("beacon_describe");
      // The three header texts go to CMD_Public.scanBeacon, and the returned bytes go to
      // MainPane.sendData. The list rows are not read here.
      byte[] sendData = CMD_Public.scanBeacon(beacon_lat.getText(), beacon_lng.getText(), beacon_describe.getText());
      MainPane.sendData(sendData);
    } else if (e.getSource().equals(paneObjectAll.get("wifi_scanAuto"))) { //自动扫描wifi
      JTextField wifi_lat = (JTextField) paneObjectAll.get("wifi_lat");
      JTextField wifi_lng = (JTextField) paneObjectAll.get("wifi_lng");
      JTextField wifi_describe = (JTextField) paneObjectAll.get("wifi_describe");
      byte[] sendData = CMD_Public.scanWifiAuto(wifi_lat.getText(), wifi_lng.getText(), wifi_describe.getText());
      MainPane.sendData(sendData);
    } else if (e.getSource().equals(paneObjectAll.get("wifi_scan"))) { //手动扫描wifi
      // readConfig runs first with a one-byte command array. The dialog is then queued on the
      // event thread by invokeLater, so it appears after this handler returns.
      PublicUtil.readConfig(new byte[]{(byte) 0x62});
      SwingUtilities.invokeLater(() -> {
        ScanWiFiJDialog scanWiFi = ScanWiFiJDialog.getInstance();
        // The dialog receives paneWifiList itself, the map the Home WiFi rows are registered in.
        scanWiFi.setParam(paneWifiList);
        scanWiFi.setVisible(true);
      });
    } else if (e.getSource().equals(paneSystems.get("workMode_mode"))) { //选择WorkMode
      // Five info texts go to changeWorkMode together with paneSystems and paneObjectAll, which
      // hold the three hidden interval fields and the info label.
      String[] info = {Constants.info1, Constants.info2, Constants.info3, Constants.info4, Constants.info5,};
      PanelUtil.changeWorkMode(paneSystems, paneObjectAll, info);
    }
    //Geo type
    for (int i = 0; i < 4; i++) {
      if (e.getSource().equals(paneAlert.get("geoAlert$" + i + "_type"))) {
        PublicUtil.changeGeoType(paneAlert, i);
      }
      if (e.getSource().equals(paneAlert.get("geoAlert$" + i + "_edit"))) {
        PublicUtil.showGeoEditPage(paneAlert, i);
      }
    }
    if (e.getSource().equals(paneObjectAll.get("SelectAllBeacon"))) { //beacon Select All
      // getObject with the class returns the stored toggle, and each row toggle is then set to its
      // state. For example, switching it on selects all 20 beacon rows, and switching it off
      // clears them.
      JToggleButton selectAll = paneObjectAll.getObject("SelectAllBeacon", JToggleButton.class);
      for (int i = 0; i < 20; i++) {
        String beaconListKey = "beaconList$" + i;
        JToggleButton rowEnable = paneBeacon.getObject(beaconListKey + "_enable", JToggleButton.class);
        rowEnable.setSelected(selectAll.isSelected());
      }
    }
    if (e.getSource().equals(paneObjectAll.get("SelectAllHomeWiFi"))) { //HomeWiFi Select All
      JToggleButton selectAll = paneObjectAll.getObject("SelectAllHomeWiFi", JToggleButton.class);
      for (int i = 0; i < 10; i++) {
        String wifiWhiteListKey = "wifiWhiteList$" + i;
        JToggleButton rowEnable = paneWifiList.getObject(wifiWhiteListKey + "_enable", JToggleButton.class);
        rowEnable.setSelected(selectAll.isSelected());
      }
    }
  }

  /**
   * Collects all eight tabs into one object, checks it when enabled, and then saves. putAll lets a
   * key from a later tab overwrite an earlier one, and HashMap iteration order is not fixed, so
   * data keys must stay distinct across tabs.
   */
  public void saveAll() {
    JSONObject configData = new JSONObject();
    for (JSONObject paneObject : panels.values()) {
      configData.putAll(PanelUtil.getPanel(paneObject));
    }
    // checkError receives every tab map at once, and a true result abandons the save for all tabs.
    JSONObject[] jsonObjs = panels.values().toArray(new JSONObject[panels.size()]);
    if (isGlobalCheckError) {
      if (PanelUtil.checkError(paneObjectAll, jsonObjs)) {
        return;
      }
    }
    savePanel(configData);
  }

  /**
   * Runs HandlerRemoveField then HandlerListMap on configData through handleResponse before
   * PublicUtil.savePanel receives the same object. Both the per-tab and the save-all paths end
   * here. writeProfile uses the same chain, while the read paths use only HandlerListMap with
   * handleRequest.
   */
  public void savePanel(JSONObject configData) {
    HandlerChain.Builder(configData).addHandler(new HandlerRemoveField()).addHandler(new HandlerListMap()).handleResponse();
    PublicUtil.savePanel(configData);
  }

  /**
   * Clears each tab through PublicUtil.clearPanel, then passes -1 to the status bar battery
   * setter.
   */
  public void clearAll() {
    for (JSONObject paneObject : panels.values()) {
      PublicUtil.clearPanel(paneObject);
    }
    BottomStatusPanel.setBattery(-1);
  }

  /**
   * Every message is forwarded to the debug model first, whatever its type, and only type "R" is
   * then applied to these tabs.
   */
  @Override
  public void listenReceiveData(CmdData cmdData) {
    MainPane.getDebugModel().listenReceiveData(cmdData);
    if ("R".equals(cmdData.getDateType())) {
      // Round-tripping through a JSON string yields a separate deep copy, so the removal and
      // handler edits below work on that copy rather than on the received data.
      JSONObject data_json = new JSONObject((Map<String, Object>) cmdData.getData());
      JSONObject dataClone = JSONObject.parseObject(data_json.toJSONString());
      JSONObject cmdBodyData = dataClone.getJSONObject("cmdBodyData");
      JSONObject configData = cmdBodyData.getJSONObject("configData");

      // With isShow_Model false, deviceName is dropped before the data reaches the tabs.
      // readProfile does not apply this removal.
      if (!isShow_Model && configData != null) {
        configData.remove("deviceName");
      }
      if (configData != null) {
        // HandlerListMap runs through handleRequest, the opposite direction of the save chain, and
        // then showPaneData receives the full config for each tab.
        HandlerChain.Builder(configData).addHandler(new HandlerListMap()).handleRequest();
        for (JSONObject paneObject : panels.values()) {
          PanelUtil.showPaneData(paneObject, configData);
        }
        // getIntValue returns 0 when battery_battery is missing, so setBattery then receives 0,
        // unlike the -1 that clearAll passes.
        BottomStatusPanel.setBattery(configData.getIntValue("battery_battery"));
        MessageDialog.show(MainPane.getThisModel(), "Read successfully.", 1000L);
      }
      // A message may carry configData, responseData or both, and each part that is present shows
      // its own dialog.
      JSONObject responseData = cmdBodyData.getJSONObject("responseData");
      if (responseData != null) {
        // "ok" becomes "OK", and "error" becomes "ERROR:" plus msg; for example, msg "busy" gives
        // "ERROR:busy". A code of 22 turns an error into "OK", and any other status is shown
        // unchanged.
        String returnMsg = responseData.getString("returnStatus");
        if (returnMsg.equals("ok")) {
          returnMsg = "OK";
        } else if (returnMsg.equals("error")) {
          returnMsg = "ERROR:" + responseData.getString("msg");
          if (responseData.getIntValue("code") == 22) {
            returnMsg = "OK";
          }
        }
        MessageDialog.show(MainPane.getThisModel(), returnMsg, 2000L);
      }
    }
  }

  /**
   * Fills every tab from PublicUtil.readProfile after HandlerListMap, like a device read but
   * without removing deviceName, updating the battery or showing a dialog.
   */
  @Override
  public void readProfile() {
    JSONObject configData = PublicUtil.readProfile();
    HandlerChain.Builder(configData).addHandler(new HandlerListMap()).handleRequest();
    for (JSONObject paneObject : panels.values()) {
      PanelUtil.showPaneData(paneObject, configData);
    }
  }

  /**
   * Uses the same collection and handler chain as saveAll, but without the error check and with
   * PublicUtil.writeProfile as the destination.
   */
  @Override
  public void writeProfile() {
    JSONObject configData = new JSONObject();
    for (JSONObject paneObject : panels.values()) {
      configData.putAll(PanelUtil.getPanel(paneObject));
    }
    HandlerChain.Builder(configData).addHandler(new HandlerRemoveField()).addHandler(new HandlerListMap()).handleResponse();
    PublicUtil.writeProfile(configData);
  }

  /**
   * Writes the same defaults that init reads through MainPane.isShowProperty. An instance created
   * afterwards keeps deviceName in device reads and skips checkError.
   */
  @Override
  public void setConfigFile() {
    Constants.configFileUtil.setProperty(getKey(), "isShow_Model", "true");
    Constants.configFileUtil.setProperty(getKey(), "checkError", "false");
  }
}
