/*
 * Builds a six-tab Swing editor for one device model's configuration and moves values between its
 * widgets and JSON config data. Each tab's init method places widgets at absolute pixel positions
 * and stores each one under its config key in one of six pane JSONObjects. Each tab's Save button
 * goes into paneObjectAll under the same key that the panels map uses for that tab's pane.
 * actionPerformed matches a Save click to its pane, can run an error check first, and then sends
 * that pane's values through the outgoing handler chain to PublicUtil.savePanel. Read replies and
 * profile loads run the incoming handlers and then push configData into every pane.
 */
package com.elviren.tool.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.BottomStatusPanel;
import com.elviren.tool.CheckDocument;
import com.elviren.tool.DocumentObject;
import com.elviren.tool.MainPane;
import com.elviren.tool.MessageDialog;
import com.elviren.tool.customUI.PlaceholderTextField;
import com.elviren.tool.event.CmdData;
import com.elviren.tool.handler.HandlerChain;
import com.elviren.tool.handler.HandlerListMap;
import com.elviren.tool.handler.HandlerNoMotionTime;
import com.elviren.tool.handler.HandlerRemoveField;
import com.elviren.util.Constants;
import com.elviren.util.PublicUtil;

import java.awt.BorderLayout;
import java.awt.Color;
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

import org.apache.log4j.Logger;

/**
 * Model panel for the EV201 settings; it listens to its own Save buttons, the work-mode combo and
 * the geofence widgets, so all of their events reach the one actionPerformed.
 */
public class Model_EV201 extends Model implements ActionListener {

  private static final long serialVersionUID = 1L;
  private final Logger log = Logger.getLogger(getClass());

  /**
   * Holds what is shared across tabs and is not a config field: the six Save buttons under their
   * panels keys, and the tracking tab's info label under "lab_infoTimeInterval". It is also passed
   * to PanelUtil.setCheck and checkError.
   */
  private final JSONObject paneObjectAll = new JSONObject();
  private final JSONObject paneInformation = new JSONObject(); /* system information */
  private final JSONObject paneContactList = new JSONObject(); /* ContactList */

  private final JSONObject paneSystems = new JSONObject();
  private final JSONObject paneButtons = new JSONObject();

  private final JSONObject paneFunction = new JSONObject();
  private final JSONObject paneAlert = new JSONObject();

  /**
   * Maps each Save-button key to the pane whose widgets that button saves; the same keys are used
   * in paneObjectAll, so actionPerformed can go from an event source to a pane.
   */
  private Map<String /* key */, JSONObject /* pane */> panels = new HashMap<String, JSONObject>(6);

  private int spa = 12; /* x,y space */
  private int height = 35; /* input height */
  /**
   * Row pitch, 35 + 12 = 47 px; row j of a column sits at y = 12 + 47 * j, so row 9 starts at y =
   * 435.
   */
  private int row_h = height + spa;

  private final int lab_w = 110;
  private final int lab_w2 = 150;
  private final int input_w = 218;
  private final int toggleBtn_w = 82;

  /**
   * Left edge of the right-hand column, 12 + 110 + 218 + 40 = 380 px, just past the first
   * label-plus-field pair.
   */
  private int lab_input_w = spa + lab_w + input_w + 40;

  private int button_w = 85; /* button width */
  private int chbox_w = 80;

  /**
   * Display switches read from the config file in init; isGlobalCheckError decides whether saves
   * are blocked by PanelUtil.checkError.
   */
  private boolean isShow_Model, bleLongConnect_isShow, isGlobalCheckError;

  private JTabbedPane tabbedPane;



  /**
   * Sets the key, name and isShow fields inherited from Model, then fills the panels map before
   * init builds the tabs.
   */
  public Model_EV201(String key, String name, boolean isShow) {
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
    // Each flag falls back to the given string default when the property is absent; these defaults
    // are the same values setConfigFile writes.
    isShow_Model = MainPane.isShowProperty(getKey(), "isShow_Model", "true");
    bleLongConnect_isShow = MainPane.isShowProperty(getKey(), "BleLongConnect_isShow", "true");
    isGlobalCheckError = MainPane.isShowProperty(getKey(), "checkError", "false"); // checkError

    this.setBackground(Constants.background);

    // getLayout() is called before setLayout below, so createTabbedPane receives the layout the
    // panel had before it is replaced.
    tabbedPane = PanelUtil.createTabbedPane(getLayout());
    // GridLayout(1, 1) stretches the one child, the tabbed pane, over the whole model panel, and
    // GridLayout ignores the BorderLayout constraint passed to add.
    this.setLayout(new GridLayout(1, 1));
    this.add(tabbedPane, BorderLayout.WEST);

    JPanel panel_information = new JPanel();
    // With a null layout each child must have explicit bounds; every init method below sets them
    // by hand.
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
    tabbedPane.add("<html><body><p align=\"center\">Buttons/Phone<br/>Settings</p></body></html>",
        panel_buttons);

    JPanel panel_function = new JPanel();
    panel_function.setLayout(null);
    tabbedPane.add("Function Settings", panel_function);

    JPanel panel_alert = new JPanel();
    panel_alert.setLayout(null);
    tabbedPane.add("Alert Settings", panel_alert);

    // Each init method fills the pane it is given; the function tab takes no pane argument and
    // writes straight into paneFunction.
    initPanel_SystemInfo(panel_information, paneInformation);
    initPanel_ContactSetting(panel_phone, paneContactList);
    initPanel_TrackingSettings(panel_systems, paneSystems);
    initPanel_ButtonsSettings(panel_buttons, paneButtons);
    initPanel_FunctionSettings(panel_function);
    initPanel_AlertSettings(panel_alert, paneAlert);
  }

  private void initPanel_SystemInfo(JPanel panel, JSONObject jsonObj) {
    // Every later PanelUtil.checkInput call in this method registers into checkArray, tying this
    // tab's checks to its pane and to paneObjectAll.
    JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

    // Row 0 holds the left-column labels and row 1 the right-column labels; the j index of each
    // label matches the j of its widget in input_Information, so both line up on the same y.
    String[][] lab_Information = {
        {"Model", "Delivery date", "IMEI", "ICCID", "BLE MAC", "Date Time", "Start Time",
            "Run Time", "Version", "FW Version"},
        {"Firmware Size", "Hardware Version",
            "<html><body><p align=\"left\">Password<br/>(For SMS Command)</p></body></html>",
            "Time Zone"}};

    for (int i = 0; i < lab_Information.length; i++) {
      for (int j = 0; j < lab_Information[i].length; j++) {
        JLabel lab = new JLabel(lab_Information[i][j]);
        if (i == 0) {
          // Left labels sit at x = 12, right labels at x = 380 and are 150 px wide, since the
          // password label wraps onto two lines.
          lab.setBounds(new Rectangle(spa, spa + (row_h) * j, lab_w, height));
        } else {
          lab.setBounds(new Rectangle(lab_input_w, spa + (row_h) * j, lab_w2, height));
        }
        panel.add(lab);
      }
    }

    String[][] input_Information = {
        {"deviceName", "module", "IMEI", "ICCID", "MAC", "dateTime", "startTime", "runTime",
            "version", "fwVersion"},
        {"firmware_firmwareSize", "firmware_hardwareVersion", "password", "timeZone"}};

    for (int i = 0; i < input_Information.length; i++) {
      for (int j = 0; j < input_Information[i].length; j++) {
        if (i == 0) {
          JTextField input = new JTextField();
          // Left-column fields start at x = 12 + 110 = 122, just right of the labels, and are
          // read-only because they show values reported by the device.
          input.setBounds(new Rectangle(spa + (lab_w), spa + (row_h) * j, input_w, height));
          input.setEditable(false);
          panel.add(input);
          jsonObj.put(input_Information[i][j], input);
        } else {
          // The right column's entry 2 is the SMS password, made of a toggle stored as
          // "password_status" and a text field stored as "password_password", instead of one field
          // under "password".
          if (i == 1 && j == 2) {
            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            toggleBtn.setBounds(
                new Rectangle(lab_input_w + (lab_w2), spa + (row_h) * j, toggleBtn_w, height));
            panel.add(toggleBtn);
            jsonObj.put(input_Information[i][j] + "_status", toggleBtn);

            PlaceholderTextField input = new PlaceholderTextField();
            input.setPlaceholder("0~999999");
            input.setBounds(new Rectangle(lab_input_w + (lab_w2) + toggleBtn_w + spa - 4,
                spa + (row_h) * j, 128, height));
            // Accepts zero to six digits, so an empty field also passes; "1234567" or "12a" fail.
            PanelUtil.checkInput(input, "^\\d{0,6}$", checkArray);
            panel.add(input);
            jsonObj.put(input_Information[i][j] + "_password", input);

          } else if (i == 1 && j == 3) {
            // Time zone is the only editable combo on this tab; its items come from
            // Constants.timeZoneArr.
            JComboBox<String> cbt_timeZone = new JComboBox<String>(Constants.timeZoneArr);
            cbt_timeZone
                .setBounds(new Rectangle(lab_input_w + (lab_w2), spa + (row_h) * j, input_w, height));
            panel.add(cbt_timeZone);
            jsonObj.put(input_Information[i][j], cbt_timeZone);

          } else {
            JTextField input = new JTextField();
            input.setBounds(
                new Rectangle(lab_w2 + (lab_input_w), spa + (row_h) * j, input_w, height));
            input.setEditable(false);
            panel.add(input);
            jsonObj.put(input_Information[i][j], input);
          }
        }
      }
    }

    JLabel lab_smsPrefix = new JLabel("SMS Prefix");
    // y = 12 + 47 * 6 = 294, row 6 of the right column, which is free because the right column
    // only fills rows 0 to 3.
    lab_smsPrefix.setBounds(new Rectangle(lab_input_w, spa + (spa + height) * 6, lab_w2, height));
    panel.add(lab_smsPrefix);

    JToggleButton tButtonStatus = new JToggleButton();
    tButtonStatus.setIcon(MainPane.toggle_off);
    tButtonStatus.setSelectedIcon(MainPane.toggle_on);
    tButtonStatus.setBounds(
        new Rectangle(lab_input_w + (lab_w2), spa + (spa + height) * 6, toggleBtn_w, height));
    panel.add(tButtonStatus);
    jsonObj.put("smsOption_status", tButtonStatus);

    PlaceholderTextField input_smsPrefix = new PlaceholderTextField();
    input_smsPrefix.setPlaceholder("0~20 bytes");
    input_smsPrefix.setBounds(new Rectangle(lab_input_w + (lab_w2) + toggleBtn_w + spa - 2,
        spa + (spa + height) * 6, 128, height));
    // [\w\W] matches any character, so this checks length only: 0 to 20 characters, empty
    // included.
    PanelUtil.checkInput(input_smsPrefix, "^[\\w\\W]{0,20}$", checkArray);
    panel.add(input_smsPrefix);
    jsonObj.put("smsOption_prefix", input_smsPrefix);




    // button Save
    JButton save_information = new JButton("Save");
    // Every tab puts its Save button at the same fixed y of 525, below the last row of widgets.
    save_information.setBounds(new Rectangle(spa, 525, button_w, height));
    panel.add(save_information);
    save_information.addActionListener(this);

    // This key must equal the panels key for paneInformation, or actionPerformed will never save
    // this tab.
    paneObjectAll.put("save_system_info", save_information);
  }

  private void initPanel_ContactSetting(JPanel panel, JSONObject jsonObj) {
    // Validation for this tab goes into checkArray, which is tied to paneContactList.
    JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

    // number
    JLabel lab_number = new JLabel("When there is an alarm");
    // Header sits at x = 12 + 110 + 218 - 15 = 325 and y = 7, above the checkbox columns; the
    // separator below it is at y = 40.
    lab_number.setBounds(new Rectangle(spa + (lab_w) + input_w - 15, 7, 180, height));
    panel.add(lab_number);

    JSeparator sep = new JSeparator(SwingConstants.HORIZONTAL);
    sep.setBounds(new Rectangle(spa + (lab_w) + input_w - 15, height + 5, 360, height));
    panel.add(sep);

    // Ten contact rows start one row down, at y = 47 + 47 * i, so A1 is at y = 47 and A10 at y =
    // 470, ending at 505, above the Save button at 525.
    for (int i = 0; i < 10; i++) { /* number */
      JLabel lab = new JLabel("A" + (i + 1));
      lab.setBounds(new Rectangle(spa, row_h + (row_h) * i, lab_w - 50, height));
      panel.add(lab);

      // Keys are built from the row index, so the SMS checkbox for A4 is stored as "number$3_sms".
      String numberKey = "number$" + i;
      PlaceholderTextField input = new PlaceholderTextField();
      input.setPlaceholder("Phone number");
      input.setBounds(
          new Rectangle(spa + (lab_w) - 50, row_h + (row_h) * i, input_w, height));
      panel.add(input);
      jsonObj.put(numberKey + "_number", input);

      JCheckBox cbox_SMS = new JCheckBox("Receive SMS");
      cbox_SMS.setBounds(new Rectangle(spa + (lab_w) + input_w + 30 - 50,
          row_h + (row_h) * i, 120, height));
      panel.add(cbox_SMS);
      jsonObj.put(numberKey + "_sms", cbox_SMS);

      // This check is registered only after the SMS checkbox exists, because the checkbox is
      // passed to it along with the number field.
      PanelUtil.checkInput(input, CheckDocument.regex_phone, cbox_SMS, checkArray);

      JCheckBox cbox_Call = new JCheckBox("Receive Call");
      cbox_Call.setBounds(new Rectangle(spa + lab_input_w + 120 - 50,
          row_h + (row_h) * i, 120, height));
      panel.add(cbox_Call);
      jsonObj.put(numberKey + "_call", cbox_Call);

      JToggleButton toggleBtn = new JToggleButton();
      toggleBtn.setIcon(MainPane.toggle_off);
      toggleBtn.setSelectedIcon(MainPane.toggle_on);
      toggleBtn.setBounds(new Rectangle(spa + lab_input_w + 240 - 30,
          row_h + (row_h) * i, toggleBtn_w, height));
      panel.add(toggleBtn);
      jsonObj.put(numberKey + "_enable", toggleBtn);
    }


    // button Save
    JButton save_phone = new JButton("Save");
    save_phone.setBounds(new Rectangle(spa, 525, button_w, height));
    panel.add(save_phone);
    save_phone.addActionListener(this);

    paneObjectAll.put("save_contactList", save_phone);
  }

  private void initPanel_TrackingSettings(JPanel panel, JSONObject jsonObj) {
    // Validation for this tab goes into checkArray, which is tied to paneSystems.
    JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

    // The four empty strings give blank labels in left-column rows 1 to 4, which the work-mode
    // info panel covers further down.
    String[][] lab_systems = {{"Working Mode", "", "", "", "", "Heart-beat interval"},
        {"APN", "APN User Name", "APN Password", "Server Type", "Server IP", "Server Port"}};

    for (int i = 0; i < lab_systems.length; i++) {
      for (int j = 0; j < lab_systems[i].length; j++) {
        JLabel lab = new JLabel(lab_systems[i][j]);
        // Left labels at x = 12, right labels at x = 12 + 380 = 392, each 140 px wide.
        lab.setBounds(new Rectangle(spa + lab_input_w * i, spa + (row_h) * j, lab_w2 - 10, height));
        panel.add(lab);
      }
    }

    // Left-column entries 1 to 4 are skipped by the loop below, so only workMode and timeInterval
    // get widgets on the left.
    String[][] input_systems =
        {{"workMode", "", "", "", "", "timeInterval"},
            {"apn", "apnUserName", "apnPassword", "sever", "sever_ip", "sever_port"}};

    for (int i = 0; i < input_systems.length; i++) {
      for (int j = 0; j < input_systems[i].length; j++) {

        // Row 0 on the left holds the mode combo and three time fields that start hidden;
        // actionPerformed shows the fields that fit the selected mode.
        if (i == 0 && j == 0) {
          JComboBox<String> workMode = new JComboBox<String>(new String[] {"MODE 1", "MODE 2",
              "MODE 3", "MODE 4", "MODE 5", "MODE 6"});
          workMode.setBounds(
              new Rectangle(spa + lab_w + lab_input_w * i, spa + (row_h) * j, input_w - 118, height));
          panel.add(workMode);
          jsonObj.put(input_systems[i][j] + "_mode", workMode);
          workMode.addActionListener(this);

          // This field and input2 share the box at x = 12 + 110 + 5 + 100 = 227, 60 px wide; only
          // one of the two is ever made visible.
          PlaceholderTextField input = new PlaceholderTextField();
          input.setPlaceholder("S/M/H");
          input.setBounds(new Rectangle(spa + (lab_w) + 5 + input_w - 118, spa + (row_h) * j,
              input_w - 158, height));
          PanelUtil.checkInput(input, CheckDocument.regex_time5, checkArray);
          input.setVisible(false);
          panel.add(input);
          jsonObj.put(input_systems[i][j] + "_time", input);

          PlaceholderTextField input2 = new PlaceholderTextField();
          input2.setPlaceholder("S/M/H");
          input2.setBounds(new Rectangle(spa + (lab_w) + 5 + input_w - 118, spa + (row_h) * j,
              input_w - 158, height));
          // Two to nine digits with no leading zero, i.e. 10 to 999999999; "5" and "010" fail.
          PanelUtil.checkInput(input2, "^([1-9]\\d|[1-9]\\d{2,8})$", checkArray);
          input2.setVisible(false);
          panel.add(input2);
          jsonObj.put("timeInterval_upload", input2);

          PlaceholderTextField input3 = new PlaceholderTextField();
          input3.setPlaceholder("S/M/H");
          input3.setBounds(new Rectangle(spa + (lab_w) + 10 + input_w - 58, spa + (row_h) * j,
              input_w - 158, height));
          // 300 to 999999999: [3-9]\d{2} covers 300 to 999 and [1-9]\d{3,8} covers the longer
          // values, so "299" fails; this field sits at x = 292, right of input2 (227 + 60 = 287).
          PanelUtil.checkInput(input3, "^([3-9]\\d{2}|[1-9]\\d{3,8})$", checkArray);
          input3.setVisible(false);
          panel.add(input3);
          jsonObj.put("timeInterval_uploadLazy", input3);


          // Info box at y = 12 + 47 = 59 and 47 * 4 - 12 = 176 tall, so it covers label rows 1 to
          // 4 (y 59 to 235) that were left blank.
          JPanel timeIntervalPanel = PanelUtil.createPanel("", spa, spa + row_h,
              340, row_h * 4 - spa);
          panel.add(timeIntervalPanel);
          JLabel lab_info = new JLabel(Constants.info1);
          lab_info.setBounds(new Rectangle(5, 5, 330,
              row_h * 4 - spa - 10));
          lab_info.setForeground(Color.GRAY);
          JScrollPane infoScroll = PanelUtil.createScrollPanel(lab_info, 0, 0,
              340, row_h * 4 - spa);
          timeIntervalPanel.add(infoScroll);
          // Stored so that actionPerformed can swap the info text when the work mode changes.
          paneObjectAll.put("lab_infoTimeInterval", lab_info);

        } else if (!(i == 0 && (j == 1 || j == 2 || j == 3 || j == 4))) {
          if (i == 0 && j == 5) {
            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            // Heart-beat toggle at x = 12 + 110 + 30 = 152; its text field follows at 152 + 82 +
            // 10 = 244.
            toggleBtn.setBounds(
                new Rectangle(spa + (lab_w) + 30, spa + (row_h) * j, toggleBtn_w, height));
            panel.add(toggleBtn);
            jsonObj.put(input_systems[i][j] + "_heartBeatStatus", toggleBtn);

            PlaceholderTextField input_heartBeat = new PlaceholderTextField();
            input_heartBeat.setPlaceholder("Unit: S/M/H");
            input_heartBeat.setBounds(new Rectangle(
                spa + (lab_w) + 30 + toggleBtn_w + 10, spa + (row_h) * j, input_w - 108, height));
            PanelUtil.checkInput(input_heartBeat, CheckDocument.regex_time4, checkArray);
            panel.add(input_heartBeat);
            jsonObj.put(input_systems[i][j] + "_heartBeat", input_heartBeat);
          } else if (i == 1 && j == 3) {
            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            toggleBtn.setBounds(new Rectangle(spa + (lab_w) + 30 + lab_input_w * i,
                spa + (row_h) * j, toggleBtn_w, height));
            panel.add(toggleBtn);
            jsonObj.put(input_systems[i][j] + "_status", toggleBtn);

            JComboBox<String> severType = new JComboBox<>(new String[] {"TCP", "UDP"});
            severType.setBounds(new Rectangle(
                spa + (lab_w) + 30 + lab_input_w * i + toggleBtn_w + 10, spa + (row_h) * j, 125, height));
            panel.add(severType);
            jsonObj.put(input_systems[i][j] + "_type", severType);

          } else {
            // The remaining right-column rows share one text field whose length or number check is
            // chosen by j; the field is stored under its array entry, e.g. "apnUserName".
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
            input.setBounds(new Rectangle(spa + (lab_w) + 30 + lab_input_w * i,
                spa + (row_h) * j, input_w, height));
            panel.add(input);
            jsonObj.put(input_systems[i][j], input);
          }
        }
      }
    }



    // Placed at row 6, y = 12 + 47 * 6 = 294, under the heart-beat row; its height is 47 * 2 + 24
    // = 118, enough for two rows.
    JPanel continuLocatePanel = PanelUtil.createPanel("Continuous locate", spa, spa + row_h * 6,
        345, row_h * 2 + spa * 2);
    // continuous panel
    JLabel lab_time = new JLabel("Time interval");
    lab_time.setBounds(new Rectangle(spa, spa * 2, lab_w2, height));
    continuLocatePanel.add(lab_time);

    PlaceholderTextField input_time = new PlaceholderTextField();
    input_time.setPlaceholder("Unit: S/M/H");
    input_time.setBounds(new Rectangle(spa + lab_w2, spa * 2, lab_w2 + 10, height));
    // 10 to 600: [1-9][0-9] gives 10 to 99, [1-5][0-9][0-9] gives 100 to 599, plus 600; "9" and
    // "601" fail.
    PanelUtil.checkInput(input_time, "^([1-9][0-9]|[1-5][0-9][0-9]|600)$", checkArray);
    continuLocatePanel.add(input_time);
    jsonObj.put("continueLocate_interval", input_time);

    JLabel lab_last = new JLabel("Duration time");
    lab_last.setBounds(new Rectangle(spa, spa * 2 + row_h, lab_w2, height));
    continuLocatePanel.add(lab_last);

    PlaceholderTextField input_last = new PlaceholderTextField();
    input_last.setPlaceholder("Unit: S/M/H");
    input_last.setBounds(new Rectangle(spa + lab_w2, spa * 2 + row_h, lab_w2 + 10, height));
    PanelUtil.checkInput(input_last, CheckDocument.regex_time, checkArray);
    continuLocatePanel.add(input_last);
    jsonObj.put("continueLocate_time", input_last);

    panel.add(continuLocatePanel);



    // sms url panel
    JPanel urlPanel = PanelUtil.createPanel("SMS URL", spa + lab_input_w, spa + row_h * 6,
        360, row_h * 2 + spa * 2);

    // The SMS URL box sits at x = 12 + 380 = 392, at the same y of 294 as the continuous-locate
    // box, so the two boxes sit side by side.
    JLabel lab_gpsurl = new JLabel("GPS URL");
    lab_gpsurl.setBounds(new Rectangle(spa, spa * 2, 100, height));
    urlPanel.add(lab_gpsurl);


    PlaceholderTextField input_gpsurl = new PlaceholderTextField();
    input_gpsurl.setPlaceholder("0~40 bytes");
    // The field starts out holding Constants.url_gps, so an untouched field already carries a
    // value when the tab is saved.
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


    // button Save
    JButton save_systems = new JButton("Save");
    save_systems.setBounds(new Rectangle(spa, 525, button_w, height));
    panel.add(save_systems);
    save_systems.addActionListener(this);

    paneObjectAll.put("save_tracking", save_systems);
  }

  private void initPanel_ButtonsSettings(JPanel panel, JSONObject jsonObj) {
    // Validation for this tab goes into checkArray, which is tied to paneButtons.
    JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

    // The Buttons box is 24 + 47 = 71 px tall, room for the single SOS row only.
    JPanel buttonsPanel = PanelUtil.createPanel("Buttons", spa, 0, 740,
        spa * 2 + row_h);
    panel.add(buttonsPanel);


    // The arrays hold one entry each, so the loops below build one row; added entries would go at
    // y = 24 + 47 * j, below the box's height.
    String[][] lab_buttons = {{"SOS"}};

    for (int i = 0; i < lab_buttons.length; i++) {
      for (int j = 0; j < lab_buttons[i].length; j++) {
        JLabel lab = new JLabel(lab_buttons[i][j]);
        lab.setBounds(new Rectangle(spa + lab_input_w * i, spa * 2 + (row_h) * j, 60, height));
        buttonsPanel.add(lab);
      }
    }

    String[][] input_buttons = {{"sosButton"}};

    for (int i = 0; i < input_buttons.length; i++) {
      for (int j = 0; j < input_buttons[i].length; j++) {
        JToggleButton toggleBtn = new JToggleButton();
        toggleBtn.setIcon(MainPane.toggle_off);
        toggleBtn.setSelectedIcon(MainPane.toggle_on);
        toggleBtn.setBounds(new Rectangle(spa + 66, spa * 2 + (row_h) * j, toggleBtn_w, height));
        buttonsPanel.add(toggleBtn);
        jsonObj.put(input_buttons[i][j] + "_status", toggleBtn);

        JComboBox<String> button_mode =
            new JComboBox<String>(new String[] {"Long Press", "Double Click"});
        button_mode.setBounds(
            new Rectangle(spa + toggleBtn_w + 66 + 10, spa * 2 + (row_h) * j, 125, height));
        buttonsPanel.add(button_mode);
        jsonObj.put(input_buttons[i][j] + "_mode", button_mode);

        JComboBox<String> button_feedBack =
            new JComboBox<String>(new String[] {"No feedback", "vibration", "voice warning",
                "vibrate and voice"});
        // Default feedback is index 3, "vibrate and voice".
        button_feedBack.setSelectedIndex(3);
        button_feedBack.setBounds(
            new Rectangle(spa + toggleBtn_w + 191 + 20, spa * 2 + (row_h) * j, 150, height));
        buttonsPanel.add(button_feedBack);
        jsonObj.put(input_buttons[i][j] + "_feedBack", button_feedBack);

        PlaceholderTextField button_time = new PlaceholderTextField();
        button_time.setPlaceholder("Press Unit: 0.1s");
        button_time
            .setBounds(new Rectangle(spa + toggleBtn_w + 341 + 30, spa * 2 + (row_h) * j, 115, height));
        // 10 to 100 in 0.1 s units, i.e. 1.0 to 10.0 seconds; "9" and "101" fail.
        PanelUtil.checkInput(button_time, "^([1-9][0-9]|100)$", checkArray);
        buttonsPanel.add(button_time);
        jsonObj.put(input_buttons[i][j] + "_time", button_time);

        JComboBox<String> button_task = new JComboBox<String>(new String[] {"Call who?", "Auth 1",
            "Auth 2", "Auth 3", "Auth 4", "Auth 5", "Auth 6", "Auth 7", "Auth 8", "Auth 9",
            "Auth 10", "Auth 11", "Auth 12", "Auth 13", "Auth 14", "SOS standard"});
        // Selects the last item, index 15 "SOS standard"; using getItemCount keeps the last item
        // selected if entries are added to the list.
        button_task.setSelectedIndex(button_task.getItemCount() - 1);
        button_task.setBounds(
            new Rectangle(spa + toggleBtn_w + 456 + 40, spa * 2 + (row_h) * j, 132, height));
        buttonsPanel.add(button_task);
        jsonObj.put(input_buttons[i][j] + "_task", button_task);
      }
    }



    // after press sos
    JPanel sosPanel = PanelUtil.createPanel("After press SOS", spa, spa * 2 + row_h * 2,
        380, spa * 2 + row_h * 3);
    // The SOS box is at y = 24 + 94 = 118 and 24 + 141 = 165 tall, enough for three rows.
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
    input_loops.setPlaceholder("0~10, 0: infinite");
    input_loops.setBounds(new Rectangle(spa + 100, spa * 2 + row_h * 2, 160, height));
    // 0 to 10, where 0 stands for infinite per the placeholder; "11" fails.
    PanelUtil.checkInput(input_loops, "^([0-9]|10)$", checkArray);
    sosPanel.add(input_loops);
    jsonObj.put("sosOption_loops", input_loops);


    // Mic Volume
    JPanel volumePanel = PanelUtil.createPanel("Volume Option", spa, spa * 4 + row_h * 5,
        380, spa * 2 + row_h * 3);
    // y = 48 + 235 = 283, exactly 118 + 165, so this box starts where the SOS box ends.
    panel.add(volumePanel);

    JLabel lab_micVolume = new JLabel("Microphone volume during talking");
    // The label sits on the box's third row (y = 24 + 94 = 118 inside it), so the first two rows
    // stay empty.
    lab_micVolume.setBounds(new Rectangle(spa, spa * 2 + row_h * 2, 250, height));
    volumePanel.add(lab_micVolume);

    PlaceholderTextField input_micVolume = new PlaceholderTextField();
    input_micVolume.setPlaceholder("0~15");
    input_micVolume.setBounds(new Rectangle(spa + 250, spa * 2 + row_h * 2, 100, height));
    // 0 to 15: a single digit or 10 to 15; "16" fails.
    PanelUtil.checkInput(input_micVolume, "^([0-9]|1[0-5])$", checkArray);
    volumePanel.add(input_micVolume);
    jsonObj.put("micVolume", input_micVolume);




    // button Save
    JButton save_buttons = new JButton("Save");
    save_buttons.setBounds(new Rectangle(spa, 525, button_w, height));
    panel.add(save_buttons);
    save_buttons.addActionListener(this);

    paneObjectAll.put("save_buttons", save_buttons);
  }

  /**
   * Unlike the other tabs, no setCheck call is made, so no field on this tab is registered for the
   * error check.
   */
  private void initPanel_FunctionSettings(JPanel panel) {
    // choose rings
    JPanel phonePanel =
        PanelUtil.createPanel("Phone Option", spa, 0, 330, spa * 2 + row_h * 2);
    panel.add(phonePanel);

    JRadioButton radio_s1_1 = new JRadioButton("Auto answer call after ring");
    // Each radio's name carries its group number and a 1 or 0 choice; only the ButtonGroup, not
    // the buttons, is stored in paneFunction.
    radio_s1_1.setName("s1_1");
    radio_s1_1.setBounds(new Rectangle(spa, spa * 2, 220, height));
    phonePanel.add(radio_s1_1);

    JRadioButton radio_s1_0 = new JRadioButton("Answer call by pressing any button");
    radio_s1_0.setName("s1_0");
    radio_s1_0.setBounds(new Rectangle(spa, spa * 2 + row_h, 280, height));
    phonePanel.add(radio_s1_0);

    // The group makes the two radios mutually exclusive; neither is selected until a value is
    // applied.
    ButtonGroup bg_1 = new ButtonGroup();
    bg_1.add(radio_s1_1);
    bg_1.add(radio_s1_0);
    paneFunction.put("phoneOption_s1", bg_1);

    // The ring-count field gets no checkInput call, so its 0~10 range is only a placeholder hint.
    PlaceholderTextField input_rings = new PlaceholderTextField();
    input_rings.setPlaceholder("0~10");
    input_rings.setBounds(new Rectangle(spa + 240, spa * 2, 50, height));
    phonePanel.add(input_rings);
    paneFunction.put("phoneOption_rings", input_rings);


    // Authority to call in
    JPanel phonePanel2 =
        PanelUtil.createPanel("Phone Option", spa, spa * 2 + row_h * 2, 330, spa * 2
            + row_h * 2);
    // Each Phone Option box is 24 + 2 * 47 = 118 px tall, so the four boxes are placed at y = 0,
    // 118, 236 and 354.
    panel.add(phonePanel2);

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


    // Hang_up MODE
    JPanel phonePanel3 =
        PanelUtil.createPanel("Phone Option", spa, spa * 4 + row_h * 4, 330, spa * 2
            + row_h * 2);
    panel.add(phonePanel3);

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


    JPanel phonePanel5 =
        PanelUtil.createPanel("Phone Option", spa, spa * 6 + row_h * 6, 330, spa * 2
            + row_h * 2);
    panel.add(phonePanel5);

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


    // enable control
    List<DocumentObject> enableControl = new ArrayList<DocumentObject>();
    // Each entry holds a pane key, label text and a show flag; only the Bluetooth charging-base
    // entry takes its flag from the config file.
    enableControl.add(new DocumentObject("enableControl_led", "LED", true));
    enableControl.add(new DocumentObject("enableControl_motor", "Vibration", true));
    enableControl.add(new DocumentObject("enableControl_agps", "AGPS", true));
    enableControl.add(new DocumentObject("enableControl_bleLoc", "Bluetooth positioning", true));
    enableControl.add(new DocumentObject("enableControl_gsmLoc", "LBS positioning", true));
    enableControl.add(new DocumentObject("enableControl_bleLongConnect",
        "Bluetooth always connect to charging base", bleLongConnect_isShow));
    enableControl.add(new DocumentObject("enableControl_autoUpdate",
        "Allow update firmware automatically", true));
    enableControl.add(new DocumentObject("enableControl_bleAdvAlways", "BLE Always On", true));

    for (int i = 0; i < enableControl.size(); i++) {
      // A hidden entry gets no widgets, but i still advances, so its row stays blank; with
      // bleLongConnect hidden, row 5 (y = 247) is empty and autoUpdate stays at y = 294.
      if (enableControl.get(i).getIsShow()) {
        JLabel lab = new JLabel(enableControl.get(i).getText());
        // Label at x = 12 + 176 + 82 + 100 = 370; the toggle goes at 12 + 176 + 82 + 60 + 330 =
        // 660.
        lab.setBounds(new Rectangle(spa + 176 + toggleBtn_w + 100, spa + (row_h) * i,
            input_w + 112, height));
        panel.add(lab);

        JToggleButton toggleBtn = new JToggleButton();
        toggleBtn.setIcon(MainPane.toggle_off);
        toggleBtn.setSelectedIcon(MainPane.toggle_on);
        toggleBtn.setBounds(new Rectangle(spa + 176 + toggleBtn_w + 60 + (input_w + 112),
            spa + (row_h) * i, toggleBtn_w, height));
        panel.add(toggleBtn);
        // The toggle is stored under the entry's getName() value.
        paneFunction.put(enableControl.get(i).getName(), toggleBtn);
      }
    }

    // The hidden field is never given bounds; it exists only so that "enableControl_flagValue" is
    // part of the pane's data.
    JTextField flagValue = new JTextField();
    flagValue.setVisible(false);
    panel.add(flagValue);
    paneFunction.put("enableControl_flagValue", flagValue);


    // button Save
    JButton save_function = new JButton("Save");
    save_function.setBounds(new Rectangle(spa, 525, button_w, height));
    panel.add(save_function);
    save_function.addActionListener(this);

    paneObjectAll.put("save_function", save_function);
  }

  private void initPanel_AlertSettings(JPanel panel, JSONObject jsonObj) {
    // Validation for this tab goes into checkArray, which is tied to paneAlert.
    JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

    // Ten alert rows in one column, y = 12 to 435; the row index j selects which widgets follow
    // each toggle.
    String[][] lab_alert =
        {{"GEO NO.1", "GEO NO.2", "GEO NO.3", "GEO NO.4", "Over Speed", "Tilt Alert", "Motion Alert",
            "No-Motion Alert", "Fall Down Alert", "Low Power Alert"}};

    for (int i = 0; i < lab_alert.length; i++) {
      for (int j = 0; j < lab_alert[i].length; j++) {
        JLabel lab = new JLabel(lab_alert[i][j]);
        lab.setBounds(new Rectangle(spa + lab_input_w * i, spa + (row_h) * j, lab_w, height));
        panel.add(lab);
      }
    }

    String[][] input_alert =
        {{"geoAlert$0", "geoAlert$1", "geoAlert$2", "geoAlert$3", "overSpeedAlert", "tiltAlert",
            "motionAlert", "noMotionAlert", "fallDownAlert", "powerLowAlert"}};

    for (int i = 0; i < input_alert.length; i++) {
      for (int j = 0; j < input_alert[i].length; j++) {
        JToggleButton toggleBtn = new JToggleButton();
        toggleBtn.setIcon(MainPane.toggle_off);
        toggleBtn.setSelectedIcon(MainPane.toggle_on);
        // Every row gets a toggle at x = 12 + 110 = 122, stored as "<key>_status".
        toggleBtn.setBounds(new Rectangle(spa + (lab_w) + lab_input_w * i, spa + (row_h) * j,
            toggleBtn_w, height));
        panel.add(toggleBtn);
        jsonObj.put(input_alert[i][j] + "_status", toggleBtn);



        // Rows 0 to 3 are the four geofences, keyed "geoAlert$0" to "geoAlert$3"; actionPerformed
        // loops over the same four indices.
        if (j < 4) {
          JComboBox<String> geoDirection = new JComboBox<String>(new String[] {"OUT", "IN"});
          geoDirection.setBounds(new Rectangle(spa + (lab_w) + toggleBtn_w + 10, spa + (row_h) * j,
              75, height));
          panel.add(geoDirection);
          jsonObj.put(input_alert[i][j] + "_direction", geoDirection);

          JComboBox<String> geoType =
              new JComboBox<String>(new String[] {"Circle", "Polygon"});
          // The shape combo starts disabled, yet its listener is added, so any selection change on
          // it reaches actionPerformed and PublicUtil.changeGeoType.
          geoType.setEnabled(false);
          geoType.setBounds(new Rectangle(spa + (lab_w) + toggleBtn_w + 70 + 20, spa + (row_h) * j,
              105, height));
          panel.add(geoType);
          jsonObj.put(input_alert[i][j] + "_type", geoType);
          geoType.addActionListener(this);

          PlaceholderTextField input = new PlaceholderTextField();
          input.setPlaceholder("Radius");
          input.setBounds(new Rectangle(spa + (lab_w) + toggleBtn_w + 170 + 30,
              spa + (row_h) * j, 75, height));
          PanelUtil.checkInput(input, CheckDocument.regex_int, checkArray);
          panel.add(input);
          jsonObj.put(input_alert[i][j] + "_radius", input);


          PlaceholderTextField input2 = new PlaceholderTextField();
          input2.setPlaceholder("Latitude and Longitude");
          // Coordinates cannot be typed; the edit button beside the field, at x = 12 + 110 + 82 +
          // 505 = 709, opens PublicUtil.showGeoEditPage for that row.
          input2.setEditable(false);
          input2.setBounds(new Rectangle(spa + (lab_w) + toggleBtn_w + 240 + 40,
              spa + (row_h) * j, 218, height));
          panel.add(input2);
          jsonObj.put(input_alert[i][j] + "_latlng", input2);

          JButton buttonEdit = new JButton();
          buttonEdit.setBounds(new Rectangle(spa + (lab_w) + toggleBtn_w + 455 + 50,
              spa + (row_h) * j, height, height));
          buttonEdit.setIcon(MainPane.editIcon);
          buttonEdit.setPressedIcon(MainPane.editIcon);
          panel.add(buttonEdit);

          buttonEdit.addActionListener(this);
          jsonObj.put(input_alert[i][j] + "_edit", buttonEdit);

        } else if (j == 4) {

          PlaceholderTextField input = new PlaceholderTextField();
          input.setPlaceholder("20~400 Unit: km/h");
          input.setBounds(
              new Rectangle(spa + (lab_w) + toggleBtn_w + 10, spa + (row_h) * j, input_w - 40, height));
          // 20 to 400 km/h: [2-9][0-9] gives 20 to 99, [1-3][0-9][0-9] gives 100 to 399, plus 400.
          PanelUtil.checkInput(input, "^([2-9][0-9]|[1-3][0-9][0-9]|400)$", checkArray);
          panel.add(input);
          jsonObj.put(input_alert[i][j] + "_speed", input);

        } else if (j == 5) {
          PlaceholderTextField input = new PlaceholderTextField();
          input.setPlaceholder("Angle: 30~90 degree");
          input.setBounds(
              new Rectangle(spa + (lab_w) + toggleBtn_w + 10, spa + (row_h) * j, input_w - 40, height));
          // 30 to 90 degrees; "29" and "91" fail.
          PanelUtil.checkInput(input, "^([3-8][0-9]|90)$", checkArray);
          panel.add(input);
          jsonObj.put(input_alert[i][j] + "_angle", input);

          PlaceholderTextField input2 = new PlaceholderTextField();
          input2.setPlaceholder("10~180s Unit: seconds");
          input2.setBounds(new Rectangle(spa + (lab_w) + toggleBtn_w + input_w - 40 + 20,
              spa + (row_h) * j, input_w - 40, height));
          // 10 to 180 seconds: [1-9][0-9], 1[0-7][0-9], or 180.
          PanelUtil.checkInput(input2, "^([1-9][0-9]|1[0-7][0-9]|180)$", checkArray);
          panel.add(input2);
          jsonObj.put(input_alert[i][j] + "_time", input2);

        } else if (j == 6) {
          PlaceholderTextField input = new PlaceholderTextField();
          input.setPlaceholder("Static duration time");
          input.setBounds(new Rectangle(spa + (lab_w) + toggleBtn_w + 10, spa
              + (row_h) * j, input_w - 40, height));
          PanelUtil.checkInput(input, CheckDocument.regex_time3, checkArray);
          panel.add(input);
          jsonObj.put(input_alert[i][j] + "_staticTime", input);

          PlaceholderTextField input2 = new PlaceholderTextField();
          input2.setPlaceholder("Move duration time");
          input2.setBounds(new Rectangle(spa + (lab_w) + toggleBtn_w + input_w - 40 + 20,
              spa + (row_h) * j, input_w - 40, height));
          PanelUtil.checkInput(input2, "^[3-9]|[1-9]\\d{1}||[1-5]\\d{2}|600$", checkArray);
          panel.add(input2);
          jsonObj.put(input_alert[i][j] + "_moveTime", input2);

        } else if (j == 7) {
          PlaceholderTextField input = new PlaceholderTextField();
          input.setPlaceholder("No move duration time");
          input.setBounds(new Rectangle(spa + (lab_w) + toggleBtn_w + 10, spa + (row_h) * j,
              input_w - 40, height));
          // 1 to 10, optionally followed by ".0", so "7" and "7.0" pass and "7.5" fails.
          PanelUtil.checkInput(input, "^([1-9]|10)(\\.0)?$", checkArray);
          panel.add(input);
          jsonObj.put(input_alert[i][j] + "_time", input);

        } else if (j == 8) {
          PlaceholderTextField input = new PlaceholderTextField();
          input.setPlaceholder("Sensitive level: 1~9");
          input.setBounds(new Rectangle(spa + (lab_w) + toggleBtn_w + 10, spa + (row_h) * j,
              input_w - 40, height));
          // A single digit from 1 to 9; "0" fails.
          PanelUtil.checkInput(input, "^([1-9])$", checkArray);
          panel.add(input);
          jsonObj.put(input_alert[i][j] + "_level", input);

        } else if (j == 9) {
          PlaceholderTextField input = new PlaceholderTextField();
          input.setPlaceholder("10~50%");
          input.setBounds(new Rectangle(spa + (lab_w) + toggleBtn_w + 10, spa + (row_h) * j,
              input_w - 40, height));
          // 10 to 50 percent; "9" and "51" fail.
          PanelUtil.checkInput(input, "^([1-4][0-9]|50)$", checkArray);
          panel.add(input);
          jsonObj.put(input_alert[i][j] + "_power", input);

          JCheckBox cbox_powerON = new JCheckBox("Power ON");
          cbox_powerON
              .setBounds(new Rectangle(spa + (lab_w) + toggleBtn_w + input_w - 40 + 20, spa
                  + (row_h) * j, chbox_w + 40, height));
          panel.add(cbox_powerON);
          jsonObj.put(input_alert[i][j] + "_powerON", cbox_powerON);

          JCheckBox cbox_powerOFF = new JCheckBox("Power OFF");
          cbox_powerOFF.setBounds(new Rectangle(spa + (lab_w) + toggleBtn_w + input_w + 80
              + 30, spa + (row_h) * j, chbox_w + 40, height));
          panel.add(cbox_powerOFF);
          jsonObj.put(input_alert[i][j] + "_powerOFF", cbox_powerOFF);

        }
      }
    }



    // button Save
    JButton save_alert = new JButton("Save");
    save_alert.setBounds(new Rectangle(spa, 525, button_w, height));
    panel.add(save_alert);
    save_alert.addActionListener(this);

    paneObjectAll.put("save_alert_settings", save_alert);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Finds the pane whose Save button fired by comparing the event source with each button stored
    // in paneObjectAll under a panels key.
    this.panels.forEach((key, value) -> {
      if (e.getSource().equals(paneObjectAll.get(key))) {
        if (isGlobalCheckError) {
          if (PanelUtil.checkError(paneObjectAll, value)) {
            // This return leaves only the lambda call for this entry, so the save is skipped but
            // the rest of actionPerformed still runs.
            return;
          }
        }
        // Only the clicked tab's values are sent, not the whole configuration.
        savePanel(PanelUtil.getPanel(value));
      }
    });

    // JComboBox also fires action events when its selection is changed in code, so a selection
    // applied programmatically refreshes these fields as well.
    if (e.getSource().equals(paneSystems.get("workMode_mode"))) {
      JComboBox<String> workMode = (JComboBox<String>) paneSystems.get("workMode_mode");
      JTextField input = (JTextField) paneSystems.get("workMode_time");
      JTextField input2 = (JTextField) paneSystems.get("timeInterval_upload");
      JTextField input3 = (JTextField) paneSystems.get("timeInterval_uploadLazy");

      JLabel lab_info = (JLabel) paneObjectAll.get("lab_infoTimeInterval");

      // Mode 0 hides all three fields; modes 1 and 5 show upload and uploadLazy side by side; mode
      // 2 shows upload only; modes 3 and 4 show "workMode_time"; each mode also sets its own info
      // text.
      if (workMode.getSelectedIndex() == 0) {
        input.setVisible(false);
        input2.setVisible(false);
        input3.setVisible(false);
        lab_info.setText(Constants.info1);

      } else if (workMode.getSelectedIndex() == 1 || workMode.getSelectedIndex() == 5) {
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


    // Checks all four geofence rows, for a shape change or an edit-button click.
    for (int i = 0; i < 4; i++) {
      if (e.getSource().equals(paneAlert.get("geoAlert$" + i + "_type"))) {
        PublicUtil.changeGeoType(paneAlert, i);
      }
      if (e.getSource().equals(paneAlert.get("geoAlert$" + i + "_edit"))) {
        PublicUtil.showGeoEditPage(paneAlert, i);
      }
    }

  }

  /**
   * Saves every tab at once, in contrast to the per-tab Save buttons.
   */
  public void saveAll() {
    JSONObject configData = new JSONObject();
    for (JSONObject paneObject : panels.values()) {
      // Merges the six panes into one object; HashMap iteration order is unspecified, so if two
      // panes shared a key, which value wins would not be fixed.
      configData.putAll(PanelUtil.getPanel(paneObject));
    }
    // All six panes are checked together, and one failing pane stops the whole save.
    JSONObject[] jsonObjs = panels.values().toArray(new JSONObject[panels.size()]);
    if (isGlobalCheckError) {
      if (PanelUtil.checkError(paneObjectAll, jsonObjs)) {
        return;
      }
    }
    savePanel(configData);
  }

  public void savePanel(JSONObject configData) {
    // Outgoing order is RemoveField, NoMotionTime, then ListMap; the read paths add ListMap before
    // NoMotionTime, the reverse of this order.
    HandlerChain.Builder(configData)
        .addHandler(new HandlerRemoveField())
        .addHandler(new HandlerNoMotionTime())
        .addHandler(new HandlerListMap()).handleResponse();
    PublicUtil.savePanel(configData);
  }

  public void clearAll() {
    for (JSONObject paneObject : panels.values()) {
      PublicUtil.clearPanel(paneObject);
    }
    // -1 is passed as the battery level when the form is cleared.
    BottomStatusPanel.setBattery(-1);
  }

  @Override
  public void listenReceiveData(CmdData cmdData) {
    // Every received command goes to the debug model first, whatever its type.
    MainPane.getDebugModel().listenReceiveData(cmdData);

    // Only read replies, type "R", are applied here; other types are only forwarded.
    if ("R".equals(cmdData.getDateType())) { // read
      JSONObject data_json = new JSONObject((Map<String, Object>) cmdData.getData());
      // The round trip through JSON text makes a deep copy, so the handlers below change the copy
      // and not the map held by cmdData.
      JSONObject dataClone = JSONObject.parseObject(data_json.toJSONString());

      JSONObject cmdBodyData = dataClone.getJSONObject("cmdBodyData");
      JSONObject configData = cmdBodyData.getJSONObject("configData");

      // With isShow_Model off, deviceName is dropped, so the Model field keeps what it showed
      // before.
      if (!isShow_Model && configData != null) {
        configData.remove("deviceName");
      }

      if (configData != null) {
        // Incoming handlers turn device data into the form the panes use before it is shown in
        // every pane.
        HandlerChain.Builder(configData)
            .addHandler(new HandlerListMap())
            .addHandler(new HandlerNoMotionTime()).handleRequest();

        for (JSONObject paneObject : panels.values()) {
          PanelUtil.showPaneData(paneObject, configData);
        }
        // getIntValue yields 0 when "battery_battery" is absent, so a reply without it shows a
        // battery level of 0.
        BottomStatusPanel.setBattery(configData.getIntValue("battery_battery"));
        MessageDialog.show(MainPane.getThisModel(), "Read successfully.", 1000L);
      }

      JSONObject responseData = cmdBodyData.getJSONObject("responseData");
      if (responseData != null) {
        String returnMsg = responseData.getString("returnStatus");
        // "ok" becomes "OK"; "error" with msg "busy" becomes "ERROR:busy", unless code is 22,
        // which is shown as "OK"; any other status is shown as received.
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

  @Override
  public void readProfile() {
    // Applies the same incoming handlers as a read reply, but keeps deviceName and does not touch
    // the battery display.
    JSONObject configData = PublicUtil.readProfile();
    HandlerChain.Builder(configData)
        .addHandler(new HandlerListMap())
        .addHandler(new HandlerNoMotionTime()).handleRequest();

    for (JSONObject paneObject : panels.values()) {
      PanelUtil.showPaneData(paneObject, configData);
    }
  }

  @Override
  public void writeProfile() {
    // Gathers all panes and runs the outgoing handlers as saveAll does, but skips the error check
    // and writes to a profile instead of the device.
    JSONObject configData = new JSONObject();
    for (JSONObject paneObject : panels.values()) {
      configData.putAll(PanelUtil.getPanel(paneObject));
    }
    HandlerChain.Builder(configData)
        .addHandler(new HandlerRemoveField())
        .addHandler(new HandlerNoMotionTime())
        .addHandler(new HandlerListMap()).handleResponse();
    PublicUtil.writeProfile(configData);
  }

  @Override
  public void setConfigFile() {
    // Writes the same defaults that init falls back to, so a fresh config file reproduces the
    // default layout and behaviour.
    Constants.configFileUtil.setProperty(getKey(), "isShow_Model", "true");
    Constants.configFileUtil.setProperty(getKey(), "BleLongConnect_isShow", "true");
    Constants.configFileUtil.setProperty(getKey(), "checkError", "false"); // checkError
  }

}
