/*
 * Builds and drives a Swing settings editor for one device model. It lays out ten tabs of
 * absolutely positioned widgets, and each tab registers its widgets by config field name in its
 * own JSONObject. Save buttons, scan fields and a few other shared controls go into paneObjectAll.
 * The panels map links each save-button key to the pane it saves, so actionPerformed can find the
 * clicked tab, optionally validate it, collect it through PanelUtil.getPanel and pass it to
 * savePanel, which runs the handler chain before PublicUtil.savePanel. Device replies and profile
 * reads go the other way: HandlerListMap runs in request direction and PanelUtil.showPaneData
 * fills every pane.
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

import org.apache.log4j.Logger;

/**
 * Registers itself as the ActionListener of every Save button and of the interactive widgets: the
 * work-mode combo, geo type combos, geo edit buttons, Every Day boxes, beacon Scan, beacon Select
 * All and Read. All their events therefore arrive in one actionPerformed, which tells them apart
 * by event source.
 */
public class Model_EC02 extends Model implements ActionListener {

    private static final long serialVersionUID = 1L;
    private final Logger log = Logger.getLogger(this.getClass());

    /**
     * Shared registry for widgets that are looked up by name rather than saved as pane data. It
     * holds the ten Save buttons, the beacon scan fields, the work-mode info label, the Every Day
     * boxes, Select All and Read. It is also handed to PanelUtil.setCheck and PanelUtil.checkError
     * together with each pane.
     */
    private final JSONObject paneObjectAll = new JSONObject();
    /**
     * Each pane maps a config field key, such as "IMEI" or "number$3_sms", to the widget that
     * shows that field. PanelUtil.getPanel, showPaneData and clearPanel work from these maps, so
     * the key names are the contract with the saved and received config data.
     */
    private final JSONObject paneInformation = new JSONObject();
    private final JSONObject paneContactList = new JSONObject();
    private final JSONObject paneSystems = new JSONObject();
    private final JSONObject paneButtons = new JSONObject();
    private final JSONObject paneFunction = new JSONObject();
    private final JSONObject paneAlert = new JSONObject();
    private final JSONObject paneAlarm = new JSONObject();
    private final JSONObject paneMusic = new JSONObject();
    private final JSONObject paneBeacon = new JSONObject();
    private final JSONObject paneWifi = new JSONObject();

    /**
     * Maps each Save button's key in paneObjectAll to the pane that button saves. actionPerformed
     * matches the event source against paneObjectAll.get(key) for every entry, and saveAll,
     * clearAll and the read paths iterate its values. A pane missing here is never saved or
     * filled.
     */
    private Map<String, JSONObject> panels = new HashMap<>(10);

    /**
     * Layout unit for every tab: rows are height 35 plus gap 12, so row_h is 47 and row j of a
     * column starts at y = 12 + 47 * j, for example y = 435 for the tenth row.
     */
    private int spa = 12, height = 35, row_h = height + spa;
    private final int lab_w = 110, lab_w2 = 150, input_w = 218, toggleBtn_w = 82;
    /**
     * lab_input_w is 12 + 110 + 218 + 40 = 380, the x offset of the second column of label-input
     * pairs. The field keeps that value; initPanel_FunctionSettings declares a local of the same
     * name with a different value.
     */
    private int lab_input_w = spa + lab_w + input_w + 40, button_w = 85, chbox_w = 80;
    /**
     * Read once from the per-model property file in init. isShow_Model decides whether incoming
     * deviceName is shown, isGlobalCheckError turns validation on before saving, and isMiniFinder
     * picks which WiFi tab is built.
     */
    private boolean isShow_Model, isGlobalCheckError, isMiniFinder;

    private JTabbedPane tabbedPane;

    /**
     * key is assigned before init runs because init reads its three flags through getKey(). The
     * panels map is filled here so its keys match the names each initPanel method gives its Save
     * button in paneObjectAll.
     */
    public Model_EC02(String key, String name, boolean isShow) {
        this.key = key;
        this.name = name;
        this.isShow = isShow;
        panels.put("save_system_info", paneInformation);
        panels.put("save_contactList", paneContactList);
        panels.put("save_tracking", paneSystems);
        panels.put("save_buttons", paneButtons);
        panels.put("save_function", paneFunction);
        panels.put("save_alert_settings", paneAlert);
        panels.put("save_alarmClock", paneAlarm);
        panels.put("save_music", paneMusic);
        panels.put("save_home_beacon", paneBeacon);
        panels.put("save_wifi", paneWifi);
        init();
    }

    /**
     * Builds the whole tab set once. The flags are read first because isMiniFinder decides which
     * WiFi tab content is created at the end.
     */
    private void init() {
        isShow_Model = MainPane.isShowProperty(getKey(), "isShow_Model", "true");
        isGlobalCheckError = MainPane.isShowProperty(getKey(), "checkError", "false");
        isMiniFinder = MainPane.isShowProperty(getKey(), "isMiniFinder", "false");
        setBackground(Constants.background);
        // The tabbed pane is created from the layout the panel has before the next line replaces
        // it with GridLayout.
        tabbedPane = PanelUtil.createTabbedPane(this.getLayout());
        setLayout(new GridLayout(1, 1));
        // GridLayout(1, 1) ignores the WEST constraint, so the tabbed pane fills the whole model.
        add(tabbedPane, BorderLayout.WEST);

        JPanel panel_information = new JPanel();
        // Each tab panel uses a null layout: every child is placed by setBounds with the spa,
        // height and row_h arithmetic, and nothing resizes with the window.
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
        // The HTML title lets this tab label wrap onto two centred lines.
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

        JPanel panel_wifi = new JPanel();
        panel_wifi.setLayout(null);
        tabbedPane.add("Wifi Setting", panel_wifi);

        // Each builder adds its widgets to the tab panel, registers them in the given pane and
        // puts its Save button into paneObjectAll under the key that panels uses for that pane.
        initPanel_SystemInfo(panel_information, paneInformation);
        initPanel_ContactSetting(panel_phone, paneContactList);
        initPanel_TrackingSettings(panel_systems, paneSystems);
        initPanel_ButtonsSettings(panel_buttons, paneButtons);
        // These two builders take no pane argument; they write straight into the paneFunction and
        // paneMusic fields.
        initPanel_FunctionSettings(panel_function);
        initPanel_AlertSettings(panel_alert, paneAlert);
        initPanel_AlarmClock(panel_alarm, paneAlarm);
        initPanel_VoiceSetting(panel_music);
        initPanel_BeaconSetting(panel_beacon, paneBeacon);
        // Only one of the two WiFi layouts is built, and both store their Save button under
        // "save_wifi", so panels keeps working either way. Only the mini finder layout creates
        // "read_wifi".
        if (isMiniFinder) {
            initPanel_HomeWIFI(panel_wifi, paneWifi);
        } else {
            initPanel_WIFISetting(panel_wifi, paneWifi);
        }
    }

    /**
     * Builds System Info as two columns: ten read-only device fields on the left, and editable
     * password, time zone, no-disturb, SMS prefix and heart-rate controls on the right.
     */
    private void initPanel_SystemInfo(JPanel panel, JSONObject jsonObj) {
        // The returned checkArray collects every widget later passed to PanelUtil.checkInput with
        // a pattern. The same pane and paneObjectAll are handed over so later checks can relate
        // them.
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        // Row i of this table is the column and j the row within it. Column 0 labels start at x =
        // 12, column 1 labels at x = 380, and both use y = 12 + 47 * j.
        String[][] lab_Information = {{"Model", "Delivery date", "IMEI", "ICCID", "BLE MAC", "Date Time", "Start Time", "Run Time", "Version", "FW Version"},
                {"Firmware Size", "Hardware Version", "<html><body><p align=\"left\">Password<br/>(For SMS Command)</p></body></html>", "Time Zone", "No Disturb Time"}};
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

        // Parallel to the label table: each key here becomes the pane key of the widget beside the
        // label with the same indices. Column 1 rows 2 to 4 expand into several widgets with
        // suffixed keys.
        String[][] input_Information = {{"deviceName", "module", "IMEI", "ICCID", "MAC", "dateTime", "startTime", "runTime", "version", "fwVersion"},
                {"firmware_firmwareSize", "firmware_hardwareVersion", "password", "timeZone", "noDisturb"}};
        for (int i = 0; i < input_Information.length; i++) {
            for (int j = 0; j < input_Information[i].length; j++) {
                // Column 0 fields are display-only: they are placed at x = 12 + 110 = 122 and
                // setEditable(false), so their values only come from showPaneData.
                if (i == 0) {
                    JTextField input = new JTextField();
                    input.setBounds(new Rectangle(spa + lab_w, spa + row_h * j, input_w, height));
                    input.setEditable(false);
                    panel.add(input);
                    jsonObj.put(input_Information[i][j], input);
                } else if (i == 1 && j == 2) {
                    //PASSWORD
                    JToggleButton toggleBtn = new JToggleButton();
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                    toggleBtn.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * j, toggleBtn_w, height));
                    panel.add(toggleBtn);
                    jsonObj.put(input_Information[i][j] + "_status", toggleBtn);
                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("0~999999");
                    input.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 8, spa + row_h * j, 128, height));
                    // The pattern accepts zero to six digits, so "" and "999999" pass while
                    // "1234567" or "12a" do not.
                    PanelUtil.checkInput(input, "^\\d{0,6}$", checkArray);
                    panel.add(input);
                    jsonObj.put(input_Information[i][j] + "_password", input);
                } else if (i == 1 && j == 3) {
                    //Timezone
                    JComboBox<String> cbt_timeZone = new JComboBox<>(Constants.timeZoneArr);
                    cbt_timeZone.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * j, input_w, height));
                    panel.add(cbt_timeZone);
                    jsonObj.put(input_Information[i][j], cbt_timeZone);
                } else if (i == 1 && j == 4) {
                    //NoDisTurb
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
                    // Placed at x = 380 + 150 + 82 + 76 = 688, right after the 60-wide "from" box
                    // that starts at x = 622.
                    input2.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 60 + 16, spa + row_h * j, 60, height));
                    PanelUtil.checkInput(input2, CheckDocument.regex_time_hm, checkArray);
                    panel.add(input2);
                    jsonObj.put(input_Information[i][j] + "_to", input2);
                } else {
                    // The remaining column 1 rows, the firmware size and hardware version, are
                    // read-only like column 0 and sit at x = 150 + 380 = 530.
                    JTextField input = new JTextField();
                    input.setBounds(new Rectangle(lab_w2 + lab_input_w, spa + row_h * j, input_w, height));
                    input.setEditable(false);
                    panel.add(input);
                    jsonObj.put(input_Information[i][j], input);
                }
            }
        }

        JLabel lab_smsPrefix = new JLabel("SMS Prefix");
        // SMS Prefix goes in column 1 row 6, at y = 12 + 47 * 6 = 294, below the five column 1
        // rows built above.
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
        // [\w\W] matches any character including line breaks, so this accepts any text of 0 to 20
        // characters.
        PanelUtil.checkInput(input_smsPrefix, "^[\\w\\W]{0,20}$", checkArray);
        panel.add(input_smsPrefix);
        jsonObj.put("smsOption_prefix", input_smsPrefix);

        //Heart Rate
        JLabel lab_heartRate = new JLabel("Heart Rate Interval");
        // Heart Rate Interval takes row 7, at y = 341. It is stored as "heartRate_status" and
        // "heartRate_interval".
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
        // This input is added without a checkInput call, so it is not part of checkArray.
        panel.add(input_heartRate);
        jsonObj.put("heartRate_interval", input_heartRate);

        JButton save_information = new JButton("Save");
        // Every tab puts its Save button at the same spot, x = 12 and y = 525, below the last row
        // of fields.
        save_information.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_information);
        save_information.addActionListener(this);
        // This key must match the "save_system_info" entry in panels, or clicks on this button
        // save nothing.
        paneObjectAll.put("save_system_info", save_information);
    }

    /**
     * Builds ten contact rows, A1 to A10. Each row has a phone number, Receive SMS and Receive
     * Call boxes and an enable toggle. Row i is stored under "number$i" with the suffixes _number,
     * _sms, _call and _enable.
     */
    private void initPanel_ContactSetting(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        JLabel lab_number = new JLabel("When there is an alarm");
        // The header sits at x = 12 + 110 + 218 - 15 = 325, above the SMS and Call boxes, and the
        // separator below it spans 360 pixels.
        lab_number.setBounds(new Rectangle(spa + lab_w + input_w - 15, 7, 180, height));
        panel.add(lab_number);

        JSeparator sep = new JSeparator(JSeparator.HORIZONTAL);
        sep.setBounds(new Rectangle(spa + lab_w + input_w - 15, height + 5, 360, height));
        panel.add(sep);

        for (int i = 0; i < 10; i++) {
            JLabel lab = new JLabel("A" + (i + 1));
            // Rows start one row_h lower than in other tabs to leave room for the header: row i is
            // at y = 47 + 47 * i, so A10 ends at y = 470 + 35 = 505.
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
            // This overload of checkInput also receives the SMS box, so the phone pattern check is
            // tied to that box rather than to the input alone.
            PanelUtil.checkInput(input, CheckDocument.regex_phone, cbox_SMS, checkArray);

            JCheckBox cbox_Call = new JCheckBox("Receive Call");
            cbox_Call.setBounds(new Rectangle(spa + lab_input_w + 120 - 50, row_h + row_h * i, 120, height));
            panel.add(cbox_Call);
            jsonObj.put(numberKey + "_call", cbox_Call);

            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            // The enable toggle sits at x = 12 + 380 + 120 + 120 - 30 = 602, after the Call box at
            // x = 462.
            toggleBtn.setBounds(new Rectangle(spa + lab_input_w + 120 + 120 - 30, row_h + row_h * i, toggleBtn_w, height));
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
     * Builds Tracking Settings. The left column holds the work mode, a scrolling info panel and
     * the heart-beat interval. The right column holds APN and server settings. Two framed groups
     * below hold continuous-locate timing and the SMS URLs.
     */
    private void initPanel_TrackingSettings(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        // The four blank labels in column 0 reserve rows 1 to 4, where the work-mode info panel is
        // drawn instead of label-input pairs.
        String[][] lab_systems = {{"Working Mode", "", "", "", "", "Heart-beat interval"}, {"APN", "APN User Name", "APN Password", "Server Type", "Server IP", "Server Port"}};
        for (int i = 0; i < lab_systems.length; i++) {
            for (int j = 0; j < lab_systems[i].length; j++) {
                JLabel lab = new JLabel(lab_systems[i][j]);
                lab.setBounds(new Rectangle(spa + lab_input_w * i, spa + row_h * j, 140, height));
                panel.add(lab);
            }
        }

        // The blank keys match the blank labels and are skipped below. The server keys use the
        // spelling "sever" and become "sever_status", "sever_type", "sever_ip" and "sever_port",
        // which must match the config field names as spelled.
        String[][] input_systems = {{"workMode", "", "", "", "", "timeInterval"}, {"apn", "apnUserName", "apnPassword", "sever", "sever_ip", "sever_port"}};
        for (int i = 0; i < input_systems.length; i++) {
            for (int j = 0; j < input_systems[i].length; j++) {
                if (i == 0 && j == 0) {
                    //Mode Setting
                    JComboBox<String> workMode = new JComboBox<>(new String[]{"MODE 1", "MODE 2", "MODE 3", "MODE 4", "MODE 5"});
                    workMode.setBounds(new Rectangle(spa + lab_w + lab_input_w * i, spa + row_h * j, 100, height));
                    panel.add(workMode);
                    jsonObj.put(input_systems[i][j] + "_mode", workMode);
                    workMode.addActionListener(this);

                    // Stored as "workMode_time". It shares its bounds with the next input; the
                    // mode handler never makes both visible at once.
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
                    // Two to nine digits with no leading zero, so 10 up to 999999999. Values such
                    // as 5 or 010 fail.
                    PanelUtil.checkInput(input2, "^([1-9]\\d|[1-9]\\d{2,8})$", checkArray);
                    input2.setVisible(false);
                    panel.add(input2);
                    jsonObj.put("timeInterval_upload", input2);

                    PlaceholderTextField input3 = new PlaceholderTextField();
                    input3.setPlaceholder("S/M/H");
                    input3.setBounds(new Rectangle(spa + lab_w + 10 + 160, spa + row_h * j, 60, height));
                    // Three to nine digits with no leading zero, the three-digit form starting
                    // with 3 to 9, so the range is 300 up to 999999999.
                    PanelUtil.checkInput(input3, "^([3-9]\\d{2}|[1-9]\\d{3,8})$", checkArray);
                    input3.setVisible(false);
                    panel.add(input3);
                    jsonObj.put("timeInterval_uploadLazy", input3);
                    //INFO
                    JPanel timeIntervalPanel = PanelUtil.createPanel("", spa, spa + row_h, 340, row_h * 4 - spa);
                    panel.add(timeIntervalPanel);

                    JLabel lab_info = new JLabel(Constants.info1);
                    lab_info.setBounds(new Rectangle(5, 5, 330, row_h * 4 - spa - 10));
                    lab_info.setForeground(Color.GRAY);
                    JScrollPane infoScroll = PanelUtil.createScrollPanel(lab_info, 0, 0, 340, row_h * 4 - spa);
                    timeIntervalPanel.add(infoScroll);
                    // The info label is registered so the work-mode branch of actionPerformed can
                    // replace its text with Constants.info1 to info5.
                    paneObjectAll.put("lab_infoTimeInterval", lab_info);
                } else if (i == 0 && (j == 1 || j == 2 || j == 3 || j == 4)) {
                    // Empty slots, nothing to place
                } else if (i == 0 && j == 5) {
                    //Heart-BeatInterval
                    JToggleButton toggleBtn = new JToggleButton();
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                    toggleBtn.setBounds(new Rectangle(spa + lab_w + 30, spa + row_h * j, toggleBtn_w, height));
                    panel.add(toggleBtn);
                    // Because the key comes from input_systems[0][5], the heart-beat widgets are
                    // stored as "timeInterval_heartBeatStatus" and "timeInterval_heartBeat".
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
                    // In column 1, x = 12 + 110 + 30 + 380 = 532. The server toggle takes that
                    // spot, and the TCP/UDP combo follows at x = 624.
                    toggleBtn.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w * i, spa + row_h * j, toggleBtn_w, height));
                    panel.add(toggleBtn);
                    jsonObj.put(input_systems[i][j] + "_status", toggleBtn);
                    JComboBox<String> severType = new JComboBox<>(new String[]{"TCP", "UDP"});
                    severType.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w * i + toggleBtn_w + 10, spa + row_h * j, 125, height));
                    panel.add(severType);
                    jsonObj.put(input_systems[i][j] + "_type", severType);
                } else {
                    // Covers APN name, user, password, server IP and port. Only the length or
                    // range pattern differs, so one input is built and the pattern chosen by row.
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
                    input.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w * i, spa + row_h * j, input_w, height));
                    panel.add(input);
                    jsonObj.put(input_systems[i][j], input);
                }
            }
        }
        //Continuous Locate
        JPanel continuLocatePanel = PanelUtil.createPanel("Continuous locate", spa, spa + row_h * 6, 345, row_h * 2 + spa * 2);
        JLabel lab_time = new JLabel("Time interval");
        lab_time.setBounds(new Rectangle(spa, spa * 2, lab_w2, height));
        continuLocatePanel.add(lab_time);
        PlaceholderTextField input_time = new PlaceholderTextField();
        input_time.setPlaceholder("Unit: S/M/H");
        input_time.setBounds(new Rectangle(spa + lab_w2, spa * 2, 160, height));
        // Two- or three-digit values from 10 to 599, or exactly 600, so the interval must be 10 to
        // 600.
        PanelUtil.checkInput(input_time, "^([1-9][0-9]|[1-5][0-9][0-9]|600)$", checkArray);
        continuLocatePanel.add(input_time);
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

        //SMS URL
        JPanel urlPanel = PanelUtil.createPanel("SMS URL", spa + lab_input_w, spa + row_h * 6, 360, row_h * 2 + spa * 2);
        JLabel lab_gpsurl = new JLabel("GPS URL");
        lab_gpsurl.setBounds(new Rectangle(spa, spa * 2, 100, height));
        urlPanel.add(lab_gpsurl);
        PlaceholderTextField input_gpsurl = new PlaceholderTextField();
        input_gpsurl.setPlaceholder("0~40 bytes");
        // Both URL fields are prefilled from Constants before any device data arrives. A later
        // showPaneData or clearPanel call on this pane can overwrite them.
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

        JButton save_systems = new JButton("Save");
        save_systems.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_systems);
        save_systems.addActionListener(this);
        paneObjectAll.put("save_tracking", save_systems);
    }

    /**
     * Builds the SOS button row, the after-SOS call options and the volume options, each in its
     * own framed panel. Widget positions are relative to those panels.
     */
    private void initPanel_ButtonsSettings(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        JPanel buttonsPanel = PanelUtil.createPanel("Buttons", spa, 0, 740, spa * 2 + row_h);
        panel.add(buttonsPanel);
        String[][] lab_buttons = {{"SOS"}};
        for (int i = 0; i < lab_buttons.length; i++) {
            for (int j = 0; j < lab_buttons[i].length; j++) {
                JLabel lab = new JLabel(lab_buttons[i][j]);
                lab.setBounds(new Rectangle(spa + lab_input_w * i, spa * 2 + row_h * j, 60, height));
                buttonsPanel.add(lab);
            }
        }

        // Only the SOS button is configured. Its widgets are stored as sosButton_status, _mode,
        // _feedBack, _time and _task.
        String[][] input_buttons = {{"sosButton"}};
        for (int i = 0; i < input_buttons.length; i++) {
            for (int j = 0; j < input_buttons[i].length; j++) {
                //Button Name
                JToggleButton toggleBtn = new JToggleButton();
                toggleBtn.setIcon(MainPane.toggle_off);
                toggleBtn.setSelectedIcon(MainPane.toggle_on);
                toggleBtn.setBounds(new Rectangle(spa + 66, spa * 2 + row_h * j, toggleBtn_w, height));
                buttonsPanel.add(toggleBtn);
                jsonObj.put(input_buttons[i][j] + "_status", toggleBtn);
                //Button Mode
                JComboBox<String> button_mode = new JComboBox<>(new String[]{"Long Press", "Double Click"});
                button_mode.setBounds(new Rectangle(spa + toggleBtn_w + 66 + 10, spa * 2 + row_h * j, 125, height));
                buttonsPanel.add(button_mode);
                jsonObj.put(input_buttons[i][j] + "_mode", button_mode);
                //Button FeedBack
                JComboBox<String> button_feedBack = new JComboBox<>(new String[]{"No feedback", "vibration", "voice warning", "vibrate and voice"});
                // The default is index 3, "vibrate and voice", until device data replaces it.
                button_feedBack.setSelectedIndex(3);
                button_feedBack.setBounds(new Rectangle(spa + toggleBtn_w + 66 + 125 + 20, spa * 2 + row_h * j, 150, height));
                buttonsPanel.add(button_feedBack);
                jsonObj.put(input_buttons[i][j] + "_feedBack", button_feedBack);
                //Button Time
                PlaceholderTextField button_time = new PlaceholderTextField();
                button_time.setPlaceholder("Press Unit: 0.1s");
                button_time.setBounds(new Rectangle(spa + toggleBtn_w + 66 + 125 + 150 + 30, spa * 2 + row_h * j, 115, height));
                // Accepts 10 to 100. With the placeholder's 0.1 s unit that is 1.0 to 10.0
                // seconds.
                PanelUtil.checkInput(button_time, "^([1-9][0-9]|100)$", checkArray);
                buttonsPanel.add(button_time);
                jsonObj.put(input_buttons[i][j] + "_time", button_time);
                //Button Task
                JComboBox<String> button_task = new JComboBox<>(new String[]{"Call who?",
                        "Auth 1", "Auth 2", "Auth 3", "Auth 4",
                        "Auth 5", "Auth 6", "Auth 7", "Auth 8",
                        "Auth 9", "Auth 10", "Auth 11", "Auth 12",
                        "Auth 13", "Auth 14", "SOS standard"});
                // The default is the last entry, index 15 of 16, "SOS standard".
                button_task.setSelectedIndex(button_task.getItemCount() - 1);
                button_task.setBounds(new Rectangle(spa + toggleBtn_w + 66 + 125 + 150 + 115 + 40, spa * 2 + row_h * j, 132, height));
                buttonsPanel.add(button_task);
                jsonObj.put(input_buttons[i][j] + "_task", button_task);
            }
        }

        // The group starts at y = 24 + 94 = 118, below the 71-pixel-tall Buttons panel, and is 24
        // + 141 = 165 tall.
        JPanel sosPanel = PanelUtil.createPanel("After press SOS", spa, spa * 2 + row_h * 2, 380, spa * 2 + row_h * 3);
        panel.add(sosPanel);

        JLabel lab_ringsTime = new JLabel("Ring time");
        lab_ringsTime.setBounds(new Rectangle(spa, spa * 2, 146, height));
        sosPanel.add(lab_ringsTime);
        PlaceholderTextField input_ringsTime = new PlaceholderTextField();
        input_ringsTime.setPlaceholder("1~60s Unit: S/M/H");
        input_ringsTime.setBounds(new Rectangle(spa + 100, spa * 2, 160, height));
        // Accepts whole numbers from 0 to 60: a single digit, 10 to 59, or 60.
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
        // Accepts 0 to 10. The placeholder gives 0 the meaning of infinite loops.
        PanelUtil.checkInput(input_loops, "^([0-9]|10)$", checkArray);
        sosPanel.add(input_loops);
        jsonObj.put("sosOption_loops", input_loops);

        // Placed at y = 48 + 235 = 283, just below the SOS group, which ends at y = 118 + 165 =
        // 283.
        JPanel volumePanel = PanelUtil.createPanel("Volume Option", spa, spa * 4 + row_h * 5, 380, spa * 2 + row_h * 3);
        panel.add(volumePanel);

        JLabel lab_ringToneVolume = new JLabel("Ring volume when receive a call");
        lab_ringToneVolume.setBounds(new Rectangle(spa, spa * 2, 250, height));
        volumePanel.add(lab_ringToneVolume);
        PlaceholderTextField input_ringToneVolume = new PlaceholderTextField();
        input_ringToneVolume.setPlaceholder("0~100");
        input_ringToneVolume.setBounds(new Rectangle(spa + 250, spa * 2, 100, height));
        // Accepts 0 to 100 with no leading zeros, so "07" fails while "7" and "100" pass.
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
        // The microphone range is 0 to 15: a single digit or 10 to 15.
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
     * Builds the Function Settings tab inside a scroll pane: four two-choice phone option groups
     * on the left and a column of on/off toggles on the right. It does not call
     * PanelUtil.setCheck, so none of these widgets go through checkInput.
     */
    private void initPanel_FunctionSettings(JPanel panel) {
        // The content panel's size is replaced by setPreferredSize once the toggle list is known;
        // the scroll pane shows whatever does not fit in 760 by 510.
        JPanel functionPanel = PanelUtil.createPanel(700, 670);
        JScrollPane functionScrollPanel = PanelUtil.createScrollPanel(functionPanel, 5, 5, 760, 510);
        panel.add(functionScrollPanel);
        JPanel phonePanel = PanelUtil.createPanel("Phone Option", spa, 0, 330, spa * 2 + row_h * 2);
        functionPanel.add(phonePanel);
        JRadioButton radio_s1_1 = new JRadioButton("Auto answer call after ring");
        // Each radio's name has the form s<group>_<value>. The pane stores the ButtonGroup, not
        // the radios, so whatever reads the group must work out the chosen option from the
        // selected button.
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

        // Stored as "phoneOption_rings" and placed next to the auto-answer choice, at x = 252. It
        // has no pattern check.
        PlaceholderTextField input_rings = new PlaceholderTextField();
        input_rings.setPlaceholder("0~10");
        input_rings.setBounds(new Rectangle(spa + 240, spa * 2, 50, height));
        phonePanel.add(input_rings);
        paneFunction.put("phoneOption_rings", input_rings);

        // The groups stack down the left side at y = 0, 118, 236 and 354, each 118 tall. Group 4
        // is not a radio pair; "phoneOption_s4" is the "LT" toggle in the list below.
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

        // This local hides the field of the same name: 12 + 176 + 82 + 100 = 370. That puts the
        // toggle labels right of the 330-wide option groups, which end at x = 342.
        int lab_input_w = spa + 176 + 82 + 100;

        // Each entry gives the pane key, the label text and whether to show it. The list index is
        // also the row, so a hidden entry leaves an empty row.
        List<DocumentObject> enableControl = new ArrayList<>(16);
        enableControl.add(new DocumentObject("enableControl_led", "LED", true));
        enableControl.add(new DocumentObject("enableControl_beep", "Voice warnings", true));
        enableControl.add(new DocumentObject("enableControl_agps", "AGPS", true));
        enableControl.add(new DocumentObject("enableControl_wifiLoc", "WIFI positioning", true));
        enableControl.add(new DocumentObject("enableControl_bleLoc", "Bluetooth positioning", true));
        enableControl.add(new DocumentObject("enableControl_gsmLoc", "LBS positioning", true));
        enableControl.add(new DocumentObject("enableControl_sosCallNumberVoice", "Enable SOS number voice", true));
        enableControl.add(new DocumentObject("enableControl_sosSpeaker", "Speaker switches during SOS talking", true));
        enableControl.add(new DocumentObject("enableControl_xSpeaker", "Speaker switches during CALL1 talking", true));
        enableControl.add(new DocumentObject("enableControl_autoUpdate", "Allow update firmware automatically", true));
        enableControl.add(new DocumentObject("enableControl_homeBeacon", "Home beacon", true));
        enableControl.add(new DocumentObject("phoneOption_s4", "LT", true));
        enableControl.add(new DocumentObject("enableControl_gpsLoc", "GPS Loc", true));
        enableControl.add(new DocumentObject("enableControl_bleAdvAlways", "BLE Always On", true));
        enableControl.add(new DocumentObject("extraControl_bit8", "BLE iBeacon", true));
        enableControl.add(new DocumentObject("extraControl_bit9", "BLE Eddystone", true));
        // 16 entries times 47 plus 10 gives a height of 762, enough for the last row, which starts
        // at y = 12 + 47 * 15 = 717.
        functionPanel.setPreferredSize(new Dimension(700, enableControl.size() * row_h + 10));

        for (int i = 0; i < enableControl.size(); i++) {
            if (enableControl.get(i).getIsShow()) {
                JLabel lab = new JLabel(enableControl.get(i).getText());
                lab.setBounds(new Rectangle(lab_input_w, spa + row_h * i, 330, height));
                functionPanel.add(lab);

                JToggleButton toggleBtn = new JToggleButton();
                // Entries from index 9 on, starting with "Allow update firmware automatically",
                // use the no/yes icons; the first nine use off/on.
                if (i > 8) {
                    toggleBtn.setIcon(MainPane.toggle_no);
                    toggleBtn.setSelectedIcon(MainPane.toggle_yes);
                } else {
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                }
                // Toggles sit at x = 370 + 60 + 330 = 760, right of the 330-wide labels.
                toggleBtn.setBounds(new Rectangle(lab_input_w + 60 + 330, spa + row_h * i, toggleBtn_w, height));
                functionPanel.add(toggleBtn);
                paneFunction.put(enableControl.get(i).getName(), toggleBtn);
            }
        }

        // A hidden field with no bounds, registered as "enableControl_flagValue" so the pane can
        // carry that value along with the toggles.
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
     * Builds ten alert rows, each with an enable toggle stored as "<key>_status". Rows 0 to 3 are
     * geo-fences with direction, shape, radius, a read-only position and an edit button. Rows 4 to
     * 9 each have their own thresholds and Dial or Power boxes.
     */
    private void initPanel_AlertSettings(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        String[][] lab_alert = {{"GEO NO.1", "GEO NO.2", "GEO NO.3", "GEO NO.4", "Over Speed", "Tilt Alert", "Motion Alert", "No-Motion Alert", "Fall Down Alert", "Low Power Alert"}};
        for (int i = 0; i < lab_alert.length; i++) {
            for (int j = 0; j < lab_alert[i].length; j++) {
                JLabel lab = new JLabel(lab_alert[i][j]);
                lab.setBounds(new Rectangle(spa + lab_input_w * i, spa + row_h * j, lab_w, height));
                panel.add(lab);
            }
        }
        String[][] input_alert = {{"geoAlert$0", "geoAlert$1", "geoAlert$2", "geoAlert$3", "overSpeedAlert", "tiltAlert", "motionAlert", "noMotionAlert", "fallDownAlert", "powerLowAlert"}};

        for (int i = 0; i < input_alert.length; i++) {
            for (int j = 0; j < input_alert[i].length; j++) {
                JToggleButton toggleBtn = new JToggleButton();
                toggleBtn.setIcon(MainPane.toggle_off);
                toggleBtn.setSelectedIcon(MainPane.toggle_on);
                toggleBtn.setBounds(new Rectangle(spa + lab_w + lab_input_w * i, spa + row_h * j, toggleBtn_w, height));
                panel.add(toggleBtn);
                jsonObj.put(input_alert[i][j] + "_status", toggleBtn);
                // For geo-fence rows the key is "geoAlert$<j>", so the fence index equals j.
                // actionPerformed depends on this when it maps the _type and _edit widgets back to
                // fence 0 to 3.
                if (j < 4) {
                    JComboBox<String> geoDirection = new JComboBox<>(new String[]{"OUT", "IN"});
                    geoDirection.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * j, 75, height));
                    panel.add(geoDirection);
                    jsonObj.put(input_alert[i][j] + "_direction", geoDirection);
                    JComboBox<String> geoType = new JComboBox<>(new String[]{"Circle", "Polygon"});
                    // The shape combo starts disabled but still has this model as listener. Its
                    // changes go to PublicUtil.changeGeoType with the fence index.
                    geoType.setEnabled(false);
                    geoType.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 70 + 20, spa + row_h * j, 105, height));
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
                    // The coordinates box is read-only here. It is filled from device data or
                    // through the edit button, which opens PublicUtil.showGeoEditPage for that
                    // fence.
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
                    // Accepts 20 to 400: two digits starting with 2 to 9, three digits from 100 to
                    // 399, or 400.
                    PanelUtil.checkInput(input_speed, "^([2-9][0-9]|[1-3][0-9][0-9]|400)$", checkArray);
                    panel.add(input_speed);
                    jsonObj.put(input_alert[i][j] + "_speed", input_speed);
                } else if (j == 5) {
                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("Angle: 30~90 degree");
                    input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * j, 178, height));
                    // The tilt angle must be 30 to 90: two digits starting with 3 to 8, or 90.
                    PanelUtil.checkInput(input, "^([3-8][0-9]|90)$", checkArray);
                    panel.add(input);
                    jsonObj.put(input_alert[i][j] + "_angle", input);

                    PlaceholderTextField input2 = new PlaceholderTextField();
                    input2.setPlaceholder("10~180s Unit: seconds");
                    // Sits at x = 12 + 110 + 82 + 218 - 40 + 20 = 402, the second field slot
                    // shared by several alert rows.
                    input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * j, 178, height));
                    // Accepts 10 to 180: 10 to 99, 100 to 179, or 180.
                    PanelUtil.checkInput(input2, "^([1-9][0-9]|1[0-7][0-9]|180)$", checkArray);
                    panel.add(input2);
                    jsonObj.put(input_alert[i][j] + "_time", input2);
                    //Dial
                    JCheckBox cbox_dial = new JCheckBox("Dial");
                    // In rows with two inputs the Dial box moves right to x = 590. Rows 7 and 8
                    // have one input and put it at x = 402.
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
                    //Dial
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
                    //Dial
                    JCheckBox cbox_dial = new JCheckBox("Dial");
                    cbox_dial.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * j, chbox_w, height));
                    panel.add(cbox_dial);
                    jsonObj.put(input_alert[i][j] + "_dial", cbox_dial);
                } else if (j == 8) {
                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("Sensitive level: 1~9");
                    input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * j, 178, height));
                    // A single digit from 1 to 9; 0 is rejected.
                    PanelUtil.checkInput(input, "^([1-9])$", checkArray);
                    panel.add(input);
                    jsonObj.put(input_alert[i][j] + "_level", input);
                    //Dial
                    JCheckBox cbox_dial = new JCheckBox("Dial");
                    cbox_dial.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * j, chbox_w, height));
                    panel.add(cbox_dial);
                    jsonObj.put(input_alert[i][j] + "_dial", cbox_dial);
                } else if (j == 9) {
                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("10~50%");
                    input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * j, 178, height));
                    // Accepts 10 to 50, matching the placeholder's percent range.
                    PanelUtil.checkInput(input, "^([1-4][0-9]|50)$", checkArray);
                    panel.add(input);
                    jsonObj.put(input_alert[i][j] + "_power", input);
                    //PowerON/OFF
                    JCheckBox cbox_powerON = new JCheckBox("Power ON");
                    // The Power ON and Power OFF boxes are 120 wide and sit at x = 402 and x =
                    // 532.
                    cbox_powerON.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * j, chbox_w + 40, height));
                    panel.add(cbox_powerON);
                    jsonObj.put(input_alert[i][j] + "_powerON", cbox_powerON);

                    JCheckBox cbox_powerOFF = new JCheckBox("Power OFF");
                    cbox_powerOFF.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w + 80 + 30, spa + row_h * j, chbox_w + 40, height));
                    panel.add(cbox_powerOFF);
                    jsonObj.put(input_alert[i][j] + "_powerOFF", cbox_powerOFF);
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
     * Builds four framed alarm clocks. Each has an enable toggle, time, ring type, a hidden ring
     * time and seven weekday boxes, stored under "alarmClock$i" with suffixes. The Every Day box
     * goes into paneObjectAll instead.
     */
    private void initPanel_AlarmClock(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        for (int i = 0; i < 4; i++) {
            // (spa + row_h) is 59, so the frames are 118 tall and start at y = 0, 118, 236 and
            // 354.
            JPanel alarmClockPanel = PanelUtil.createPanel("Alarm Clock", spa, (spa + row_h) * i * 2, 740, (spa + row_h) * 2);
            panel.add(alarmClockPanel);

            JLabel lab = new JLabel("Alarm No." + (i + 1));
            lab.setBounds(new Rectangle(spa, spa * 2, 110, height));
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

            //RingType
            PlaceholderTextField input3 = new PlaceholderTextField();
            input3.setPlaceholder("Ring type : 1~3");
            input3.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 135 + 20, spa * 2, 135, height));
            PanelUtil.checkInput(input3, "^([1-3])$", checkArray);
            alarmClockPanel.add(input3);
            jsonObj.put(alarmClockKey + "_ringType", input3);

            PlaceholderTextField input2 = new PlaceholderTextField();
            input2.setPlaceholder("Ring time: 1~120");
            input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 270 + 30, spa * 2, 85, height));
            // Accepts 0 to 120: one or two digits, 100 to 119, or 120. The input is hidden and
            // never made visible in this code.
            PanelUtil.checkInput(input2, "^([0-9]|[1-9][0-9]|(1[01][0-9]|120))$", checkArray);
            input2.setVisible(false);
            alarmClockPanel.add(input2);
            jsonObj.put(alarmClockKey + "_ringTime", input2);

            JCheckBox cbox_MON = new JCheckBox("MON");
            cbox_MON.setBounds(new Rectangle(spa, spa * 2 + row_h, 70, height));
            alarmClockPanel.add(cbox_MON);
            jsonObj.put(alarmClockKey + "_mon", cbox_MON);

            // The key suffix is "_tus", and actionPerformed uses the same spelling when Every Day
            // copies its state.
            JCheckBox cbox_TUS = new JCheckBox("TUS");
            cbox_TUS.setBounds(new Rectangle(spa + 70, spa * 2 + row_h, 70, height));
            alarmClockPanel.add(cbox_TUS);
            jsonObj.put(alarmClockKey + "_tus", cbox_TUS);

            JCheckBox cbox_WED = new JCheckBox("WED");
            cbox_WED.setBounds(new Rectangle(spa + 70 * 2, spa * 2 + row_h, 70, height));
            alarmClockPanel.add(cbox_WED);
            jsonObj.put(alarmClockKey + "_wed", cbox_WED);

            JCheckBox cbox_THU = new JCheckBox("THU");
            cbox_THU.setBounds(new Rectangle(spa + 70 * 3, spa * 2 + row_h, 70, height));
            alarmClockPanel.add(cbox_THU);
            jsonObj.put(alarmClockKey + "_thu", cbox_THU);

            JCheckBox cbox_FRI = new JCheckBox("FRI");
            cbox_FRI.setBounds(new Rectangle(spa + 70 * 4, spa * 2 + row_h, 70, height));
            alarmClockPanel.add(cbox_FRI);
            jsonObj.put(alarmClockKey + "_fri", cbox_FRI);

            JCheckBox cbox_SAT = new JCheckBox("SAT");
            cbox_SAT.setBounds(new Rectangle(spa + 70 * 5, spa * 2 + row_h, 70, height));
            alarmClockPanel.add(cbox_SAT);
            jsonObj.put(alarmClockKey + "_sat", cbox_SAT);

            JCheckBox cbox_SUN = new JCheckBox("SUN");
            cbox_SUN.setBounds(new Rectangle(spa + 70 * 6, spa * 2 + row_h, 70, height));
            alarmClockPanel.add(cbox_SUN);
            jsonObj.put(alarmClockKey + "_sun", cbox_SUN);

            JCheckBox cbox_everyday = new JCheckBox("Every Day");
            cbox_everyday.setBounds(new Rectangle(spa + 70 * 7, spa * 2 + row_h, 100, height));
            alarmClockPanel.add(cbox_everyday);
            // The key "alarmClock$i" only exists in paneObjectAll. Since panels points at
            // paneAlarm, this box is not collected with the pane data; it only drives the weekday
            // boxes.
            cbox_everyday.addActionListener(this);
            paneObjectAll.put(alarmClockKey, cbox_everyday);
        }

        JButton save_alarmClock = new JButton("Save");
        save_alarmClock.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_alarmClock);
        save_alarmClock.addActionListener(this);
        paneObjectAll.put("save_alarmClock", save_alarmClock);
    }

    /**
     * Builds two columns of voice prompt toggles, eight on the left and seven on the right, stored
     * in paneMusic as "music_bitN". It has no pattern checks.
     */
    private void initPanel_VoiceSetting(JPanel panel) {
        String[][] lab_music = {{"SOS alarm activated", "SOS alarm canceled", "Your alarm is charging", "Calling contact number 1", "Calling contact number 2", "Calling contact number 3", "Calling contact number 4", "Calling contact number 5"},
                {"Fall down alarm", "Beep", "No motion alarm activated", "Motion alarm activated", "Tilt alarm activated", "Sos press1 stop", "Low battery alarm"}};
        for (int i = 0; i < lab_music.length; i++) {
            for (int j = 0; j < lab_music[i].length; j++) {
                JLabel lab = new JLabel(lab_music[i][j]);
                if (i == 0) {
                    lab.setBounds(new Rectangle(spa, spa + row_h * j, 220, height));
                } else {
                    lab.setBounds(new Rectangle(spa + 220 + toggleBtn_w + 80, spa + row_h * j, 330, height));
                }
                panel.add(lab);
            }
        }

        // Each bitN suffix from bit0 to bit14 appears once. The position of a key pairs it with
        // the label at the same indices, so the label order need not follow the bit numbers.
        String[][] button_music = {{"bit10", "bit11", "bit2", "bit4", "bit5", "bit6", "bit7", "bit8"},
                {"bit9", "bit0", "bit12", "bit13", "bit1", "bit14", "bit3"}};
        for (int i = 0; i < button_music.length; i++) {
            for (int j = 0; j < button_music[i].length; j++) {
                JToggleButton toggleBtn = new JToggleButton();
                toggleBtn.setIcon(MainPane.toggle_off);
                toggleBtn.setSelectedIcon(MainPane.toggle_on);
                if (i == 0) {
                    toggleBtn.setBounds(new Rectangle(spa + 220, spa + row_h * j, toggleBtn_w, height));
                } else {
                    // The right column's labels start at x = 12 + 220 + 82 + 80 = 394, and its
                    // toggles at 394 + 250 = 644.
                    toggleBtn.setBounds(new Rectangle(spa + 220 + toggleBtn_w + 80 + 250, spa + row_h * j, toggleBtn_w, height));
                }
                panel.add(toggleBtn);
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
     * Builds the Home Beacon tab: a scan row at the top, twenty beacon rows in a scroll pane and a
     * Select All toggle at the bottom.
     */
    private void initPanel_BeaconSetting(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        PlaceholderTextField beacon_lat = new PlaceholderTextField();
        beacon_lat.setPlaceholder("Latitude");
        beacon_lat.setBounds(new Rectangle(spa + 250 + 6, spa, 100, height));
        PanelUtil.checkInput(beacon_lat, CheckDocument.regex_lat, checkArray);
        panel.add(beacon_lat);
        // The scan row fields are kept in paneObjectAll, not paneBeacon, so they are not part of
        // the saved beacon data. actionPerformed reads them when Scan is pressed.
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
        beacon_scan.setBounds(new Rectangle(spa + 640 + 6, spa, toggleBtn_w, height));
        panel.add(beacon_scan);
        paneObjectAll.put("beacon_scan", beacon_scan);
        beacon_scan.addActionListener(this);

        // The content is 950 tall; the last of the twenty rows starts at y = 12 + 47 * 19 = 905.
        // The scroll pane starts below the scan row, at y = 57, and is 505 - 47 = 458 tall.
        JPanel beaconPanel = PanelUtil.createPanel(700, 950);
        JScrollPane beaconScrollPanel = PanelUtil.createScrollPanel(beaconPanel, 5, 10 + row_h, 760, 505 - row_h);
        panel.add(beaconScrollPanel);

        for (int i = 0; i < 20; i++) {
            JLabel lab = new JLabel("B" + (i + 1));
            lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
            beaconPanel.add(lab);

            // Row i is stored under "beaconList$i" with _mac, _lat, _lng, _describe and _enable.
            // Select All finds the _enable toggles by the same keys.
            String beaconKey = "beaconList$" + i;
            PlaceholderTextField input_mac = new PlaceholderTextField();
            input_mac.setPlaceholder("Beacon Mac");
            input_mac.setBounds(new Rectangle(spa + 40, spa + row_h * i, 198, height));
            PanelUtil.checkInput(input_mac, CheckDocument.regex_mac, checkArray);
            beaconPanel.add(input_mac);
            jsonObj.put(beaconKey + "_mac", input_mac);
            PlaceholderTextField input_lat = new PlaceholderTextField();
            input_lat.setPlaceholder("Latitude");
            input_lat.setBounds(new Rectangle(spa + 250, spa + row_h * i, 100, height));
            PanelUtil.checkInput(input_lat, CheckDocument.regex_lat, checkArray);
            beaconPanel.add(input_lat);
            jsonObj.put(beaconKey + "_lat", input_lat);

            PlaceholderTextField input_lng = new PlaceholderTextField();
            input_lng.setPlaceholder("Longitude");
            input_lng.setBounds(new Rectangle(spa + 360, spa + row_h * i, 100, height));
            PanelUtil.checkInput(input_lng, CheckDocument.regex_lng, checkArray);
            beaconPanel.add(input_lng);
            jsonObj.put(beaconKey + "_lng", input_lng);

            PlaceholderTextField input_describe = new PlaceholderTextField();
            input_describe.setPlaceholder("Description");
            input_describe.setBounds(new Rectangle(spa + 470, spa + row_h * i, 160, height));
            PanelUtil.checkInput(input_describe, "^[\\w\\W]{0,16}$", checkArray);
            beaconPanel.add(input_describe);
            jsonObj.put(beaconKey + "_describe", input_describe);

            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            toggleBtn.setBounds(new Rectangle(spa + 640, spa + row_h * i, toggleBtn_w, height));
            beaconPanel.add(toggleBtn);
            jsonObj.put(beaconKey + "_enable", toggleBtn);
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
        // Select All copies its own state to all twenty row toggles. It does not follow later
        // changes to single rows.
        toggleBtn.addActionListener(this);
        paneObjectAll.put("SelectAllBeacon", toggleBtn);
    }

    /**
     * Builds five WiFi rows stored under "wifiList$i". Each row has a name, a password, a disabled
     * Connected box filled only from device data, and an enable toggle.
     */
    private void initPanel_WIFISetting(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        for (int i = 0; i < 5; i++) {
            JLabel lab = new JLabel("W" + (i + 1));
            lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
            panel.add(lab);

            String wifiListKey = "wifiList$" + i;
            PlaceholderTextField input_wifiName = new PlaceholderTextField();
            input_wifiName.setPlaceholder("Wifi Name 1~32 bytes");
            input_wifiName.setBounds(new Rectangle(spa + 40, spa + row_h * i, input_w, height));
            // The name needs 1 to 32 characters, so an empty name fails this check.
            PanelUtil.checkInput(input_wifiName, "^[\\w\\W]{1,32}$", checkArray);
            panel.add(input_wifiName);
            jsonObj.put(wifiListKey + "_name", input_wifiName);

            PlaceholderTextField input_password = new PlaceholderTextField();
            input_password.setPlaceholder("Wifi Password 8~16 bytes");
            input_password.setBounds(new Rectangle(spa + 270, spa + row_h * i, input_w, height));
            // The password needs 8 to 16 characters of any kind; an empty password fails too.
            PanelUtil.checkInput(input_password, "^[\\w\\W]{8,16}$", checkArray);
            panel.add(input_password);
            jsonObj.put(wifiListKey + "_password", input_password);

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
        paneObjectAll.put("save_wifi", save_wifi);
    }

    /**
     * The mini finder variant: a night-mode time range, fifty WiFi whitelist rows under
     * "wifiWhiteList$i" in a scroll pane, a Save button and a Read button.
     */
    private void initPanel_HomeWIFI(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        JLabel lab_nightMode = new JLabel("Night mode setting");
        lab_nightMode.setBounds(new Rectangle(spa, spa, lab_w + input_w + 2, height));
        panel.add(lab_nightMode);
        JToggleButton btn_nightMode = new JToggleButton();
        btn_nightMode.setIcon(MainPane.toggle_off);
        btn_nightMode.setSelectedIcon(MainPane.toggle_on);
        btn_nightMode.setBounds(new Rectangle(lab_w2, spa, toggleBtn_w, height));
        panel.add(btn_nightMode);
        jsonObj.put("nightMode_status", btn_nightMode);
        PlaceholderTextField input = new PlaceholderTextField();
        input.setPlaceholder("from");
        input.setBounds(new Rectangle(lab_w2 + toggleBtn_w + 10, spa, 60, height));
        PanelUtil.checkInput(input, CheckDocument.regex_time_hm, checkArray);
        panel.add(input);
        jsonObj.put("nightMode_from", input);
        PlaceholderTextField input2 = new PlaceholderTextField();
        input2.setPlaceholder("to");
        input2.setBounds(new Rectangle(lab_w2 + toggleBtn_w + 10 + 60 + 6, spa, 60, height));
        PanelUtil.checkInput(input2, CheckDocument.regex_time_hm, checkArray);
        panel.add(input2);
        jsonObj.put("nightMode_to", input2);

        // The content is 2400 tall; the last of the fifty rows starts at y = 12 + 47 * 49 = 2315
        // and ends at 2350.
        JPanel wifiPanel = PanelUtil.createPanel(580, 2400);
        JScrollPane wifiScrollPanel = PanelUtil.createScrollPanel(wifiPanel, 5, 5 + row_h, 600, 455);
        panel.add(wifiScrollPanel);

        for (int i = 0; i < 50; i++) {
            JLabel lab1 = new JLabel("No." + (i + 1));
            lab1.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
            wifiPanel.add(lab1);

            String wifiWhiteListKey = "wifiWhiteList$" + i;
            PlaceholderTextField input_mac = new PlaceholderTextField();
            input_mac.setPlaceholder("WiFi Mac");
            input_mac.setBounds(new Rectangle(spa + 60, spa + row_h * i, 180, height));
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

            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            toggleBtn.setBounds(new Rectangle(spa + 470, spa + row_h * i, toggleBtn_w, height));
            wifiPanel.add(toggleBtn);
            jsonObj.put(wifiWhiteListKey + "_enable", toggleBtn);
        }

        JButton save_wifi = new JButton("Save");
        save_wifi.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_wifi);
        save_wifi.addActionListener(this);
        paneObjectAll.put("save_wifi", save_wifi);

        JButton read_wifi = new JButton("Read");
        // Read sits next to Save at x = 150. Only this variant registers "read_wifi", so the Read
        // branch in actionPerformed cannot match in the other layout.
        read_wifi.setBounds(new Rectangle(lab_w2, 525, button_w, height));
        panel.add(read_wifi);
        read_wifi.addActionListener(this);
        paneObjectAll.put("read_wifi", read_wifi);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Save panel
        panels.forEach((key, value) -> {
            // When a key has no widget, get returns null and equals(null) is false, so absent
            // controls never match.
            if (e.getSource().equals(paneObjectAll.get(key))) {
                // If validation is on and checkError reports a problem for this pane, the return
                // leaves only this lambda call, so that pane is not saved and no other pane is
                // affected.
                if (isGlobalCheckError && PanelUtil.checkError(paneObjectAll, value)) {
                    return;
                }
                // Only the clicked tab's values are collected and saved, not the whole model;
                // saveAll covers every pane.
                savePanel(PanelUtil.getPanel(value));
            }
        });
        // Search beacon
        if (e.getSource().equals(paneObjectAll.get("beacon_scan"))) {
            JTextField beacon_lat = (JTextField) paneObjectAll.get("beacon_lat");
            JTextField beacon_lng = (JTextField) paneObjectAll.get("beacon_lng");
            JTextField beacon_describe = (JTextField) paneObjectAll.get("beacon_describe");
            // The scan request is built from the three scan row fields as typed and sent at once,
            // with no pattern check before sending.
            byte[] sendData = CMD_Public.scanBeacon(beacon_lat.getText(), beacon_lng.getText(), beacon_describe.getText());
            MainPane.sendData(sendData);
        }
        // Set INFO for workMode
        else if (e.getSource().equals(paneSystems.get("workMode_mode"))) {
            // The unchecked cast depends on "workMode_mode" always holding the JComboBox from
            // initPanel_TrackingSettings.
            JComboBox<String> workMode = (JComboBox<String>) paneSystems.get("workMode_mode");
            JTextField input = (JTextField) paneSystems.get("workMode_time");
            JTextField input2 = (JTextField) paneSystems.get("timeInterval_upload");
            JTextField input3 = (JTextField) paneSystems.get("timeInterval_uploadLazy");
            JLabel lab_info = (JLabel) paneObjectAll.get("lab_infoTimeInterval");
            // Index 0 hides all three inputs. Index 1 shows the upload and lazy-upload inputs.
            // Index 2 shows only the upload input. Indexes 3 and 4 show only "workMode_time". Each
            // index also sets the matching Constants.info text.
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
        // Read WiFi config
        else if (e.getSource().equals(paneObjectAll.get("read_wifi"))) {
            // Sends a config read request with the two bytes 'b' and 'c'. The reply is expected to
            // come back through listenReceiveData.
            PublicUtil.readConfig(new byte[]{'b', 'c'});
        }
        // Set Geo
        for (int i = 0; i < 4; i++) {
            // Fence i's type and edit widgets have the keys "geoAlert$i_type" and
            // "geoAlert$i_edit", so the loop index is the fence number handed to PublicUtil.
            if (e.getSource().equals(paneAlert.get("geoAlert$" + i + "_type"))) {
                PublicUtil.changeGeoType(paneAlert, i);
            }
            if (e.getSource().equals(paneAlert.get("geoAlert$" + i + "_edit"))) {
                PublicUtil.showGeoEditPage(paneAlert, i);
            }
        }
        // Alarm Clock CheckBox
        for (int i = 0; i < 4; i++) {
            String alarmClockKey = "alarmClock$" + i;
            if (e.getSource().equals(paneObjectAll.get(alarmClockKey))) {
                // The Every Day box is looked up again by key. Its state is copied to all seven
                // weekday boxes, so unticking it clears them all.
                JCheckBox everyday = paneObjectAll.getObject(alarmClockKey, JCheckBox.class);
                String[] weeks = {"_mon", "_tus", "_wed", "_thu", "_fri", "_sat", "_sun"};
                for (String week : weeks) {
                    JCheckBox mon = paneAlarm.getObject(alarmClockKey + week, JCheckBox.class);
                    mon.setSelected(everyday.isSelected());
                }
            }
        }
        // Beacon CheckBox
        if (e.getSource().equals(paneObjectAll.get("SelectAllBeacon"))) {
            JToggleButton selectAll = paneObjectAll.getObject("SelectAllBeacon", JToggleButton.class);
            // The count of 20 must match the number of rows built in initPanel_BeaconSetting, or
            // getObject would return null for missing keys.
            for (int i = 0; i < 20; i++) {
                String beaconListKey = "beaconList$" + i;
                JToggleButton rowEnable = paneBeacon.getObject(beaconListKey + "_enable", JToggleButton.class);
                rowEnable.setSelected(selectAll.isSelected());
            }
        }
    }

    //--------------------------------------------------------------------------
    //------------------------ インタフェースAPI  ---------------------------------
    //--------------------------------------------------------------------------

    public void saveAll() {
        // Collects every pane into one JSONObject. If two panes ever produced the same key, the
        // one read later in the HashMap's unspecified order would win.
        JSONObject dataAll = new JSONObject();
        for (JSONObject paneObject : panels.values()) {
            dataAll.putAll(PanelUtil.getPanel(paneObject));
        }
        JSONObject[] jsonObjs = panels.values().toArray(new JSONObject[panels.size()]);
        // Validation runs over all panes together after collection. One failing field in any tab
        // stops the whole save.
        if (isGlobalCheckError && PanelUtil.checkError(paneObjectAll, jsonObjs)) {
            return;
        }
        savePanel(dataAll);
    }

    /**
     * The chain's result is not captured, so the handlers are expected to rewrite configData in
     * place before PublicUtil.savePanel receives that same object.
     */
    public void savePanel(JSONObject configData) {
        HandlerChain.Builder(configData)
                .addHandler(new HandlerRemoveField())
                .addHandler(new HandlerListMap())
                .handleResponse();
        PublicUtil.savePanel(configData);
    }

    /**
     * Clears every pane through PublicUtil.clearPanel, then sets the battery display to -1.
     */
    public void clearAll() {
        JSONObject configData = new JSONObject();
        for (JSONObject paneObject : panels.values()) {
            PublicUtil.clearPanel(paneObject);
        }
        BottomStatusPanel.setBattery(-1);
    }

    @Override
    public void listenReceiveData(CmdData cmdData) {
        // Every incoming command is mirrored to the debug model first, whatever its type.
        MainPane.getDebugModel().listenReceiveData(cmdData);
        // Only "R" messages update this view; anything else is ignored here.
        if ("R".equals(cmdData.getDateType())) {
            JSONObject data_json = new JSONObject((Map) cmdData.getData());
            // Serializing and re-parsing gives independent objects, so removing deviceName and
            // running the handlers below does not change the map held by cmdData.
            JSONObject dataClone = JSONObject.parseObject(data_json.toJSONString());
            JSONObject cmdBodyData = dataClone.getJSONObject("cmdBodyData");
            JSONObject configData = cmdBodyData.getJSONObject("configData");
            // When the model name is configured hidden, deviceName is dropped before display, so
            // its field keeps its earlier text.
            if (!isShow_Model && configData != null) {
                configData.remove("deviceName");
            }

            if (configData != null) {
                // Request direction is the reverse of the save path and shapes the received data
                // back into pane keys before showPaneData.
                HandlerChain.Builder(configData)
                        .addHandler(new HandlerListMap())
                        .handleRequest();
                for (JSONObject paneObject : panels.values()) {
                    PanelUtil.showPaneData(paneObject, configData);
                }
                // getIntValue yields 0 when "battery_battery" is absent, so a reply without it
                // shows a battery of 0, not the -1 that clearAll sets.
                BottomStatusPanel.setBattery(configData.getIntValue("battery_battery"));
                MessageDialog.show(MainPane.getThisModel(), "Read successfully.", 1000L);
            }

            // A reply can carry config data, a response status or both; each part is handled
            // independently.
            JSONObject responseData = cmdBodyData.getJSONObject("responseData");
            if (responseData != null) {
                String returnMsg = responseData.getString("returnStatus");
                // "ok" shows as "OK". "error" shows as "ERROR:" plus the message, except code 22,
                // which is shown as "OK". Any other status string is shown unchanged.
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
        // Loads configData from PublicUtil.readProfile and fills every pane the same way a device
        // read does, without dropping deviceName or updating the battery.
        JSONObject configData = PublicUtil.readProfile();
        HandlerChain.Builder(configData)
                .addHandler(new HandlerListMap())
                .handleRequest();
        for (JSONObject paneObject : panels.values()) {
            PanelUtil.showPaneData(paneObject, configData);
        }
    }

    @Override
    public void writeProfile() {
        // Mirrors saveAll, collecting all panes and running the same handler chain, but writes to
        // PublicUtil.writeProfile and skips validation.
        JSONObject configData = new JSONObject();
        for (JSONObject paneObject : panels.values()) {
            configData.putAll(PanelUtil.getPanel(paneObject));
        }
        HandlerChain.Builder(configData)
                .addHandler(new HandlerRemoveField())
                .addHandler(new HandlerListMap())
                .handleResponse();
        PublicUtil.writeProfile(configData);
    }

    @Override
    public void setConfigFile() {
        // Writes the three per-model properties with the same defaults that init reads through
        // MainPane.isShowProperty, so a new config file starts with the model shown, checks off
        // and the standard WiFi tab.
        Constants.configFileUtil.setProperty(getKey(), "isShow_Model", "true");
        Constants.configFileUtil.setProperty(getKey(), "checkError", "false");
        Constants.configFileUtil.setProperty(getKey(), "isMiniFinder", "false");
    }
}
