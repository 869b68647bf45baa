/*
 * Builds the tabbed Swing settings editor for one device model and moves its values between the
 * screen and the device. Each tab registers its controls in its own JSONObject under the config
 * field name, and the panels map ties each of those objects to the key of its Save button.
 * actionPerformed routes clicks: a Save button collects one pane, trims it, runs it through the
 * save handler chain and hands it to PublicUtil.savePanel, while other sources drive scans,
 * select-all toggles and paired controls. Incoming "R" data is copied, used to decide whether home
 * WiFi rows 10 to 19 are shown, and then filled into every pane through showPaneData. The flag
 * wifiListIsVisibleCustom is shared by the read path, the save path, the scan dialog and the
 * channel listener, and it is cleared on disconnect.
 */
package com.elviren.tool.model;

import cn.hutool.core.convert.Convert;

import com.alibaba.fastjson.JSONObject;
import com.elviren.Application;
import com.elviren.tool.BottomStatusPanel;
import com.elviren.tool.ChannelEnum;
import com.elviren.tool.CheckDocument;
import com.elviren.tool.DocumentObj;
import com.elviren.tool.MainPane;
import com.elviren.tool.bluetooth.ScanWiFiJDialog;
import com.elviren.tool.customUI.MyJComboBox;
import com.elviren.tool.customUI.PlaceholderTextField;
import com.elviren.tool.customUI.TabbedPaneUI;
import com.elviren.tool.customUI.Toast;
import com.elviren.tool.event.CmdData;
import com.elviren.tool.handler.HandlerChain;
import com.elviren.tool.handler.HandlerDeviceID;
import com.elviren.tool.handler.HandlerGeoLatLng;
import com.elviren.tool.handler.HandlerListMap;
import com.elviren.tool.handler.HandlerRemoveField;
import com.elviren.tool.inputValidated.ValidationService;
import com.elviren.util.Constants;
import com.elviren.util.PublicUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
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
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Settings screen for one model: it fills the inherited key, name and isShow fields and acts as
 * the single ActionListener for every button, combo and toggle that needs custom behaviour.
 */
public class Model_EC03 extends Model implements ActionListener {
    private static final long serialVersionUID = 1L;
    /**
     * Holds controls that are not config fields: Save buttons, scan buttons and their inputs, the
     * Every Day boxes, the select-all toggles and the interval info label. Because it is not in
     * the panels map, clearAll, showPaneData, saveAll and writeProfile never read or fill it.
     */
    private final JSONObject paneObjectAll = new JSONObject();
    /**
     * Each pane object maps a config key to the Swing control that shows it, plus "panelCode"
     * pointing at the tab's JPanel. Key names follow "field_part" or "list$index_part", for
     * example "number$3_sms" for the SMS box of contact row A4.
     */
    private final JSONObject paneInformation = new JSONObject();
    private final JSONObject paneContactList = new JSONObject();
    private final JSONObject paneSystems = new JSONObject();
    private final JSONObject paneApnList = new JSONObject();
    private final JSONObject paneButtons = new JSONObject();
    private final JSONObject paneFunction = new JSONObject();
    private final JSONObject paneAlert = new JSONObject();
    private final JSONObject paneAlarm = new JSONObject();
    private final JSONObject paneMusic = new JSONObject();
    private final JSONObject paneBeacon = new JSONObject();
    private final JSONObject paneWifiList = new JSONObject();
    private final JSONObject paneBleWhiteList = new JSONObject();
    /**
     * Keys here are the same strings used to store each Save button in paneObjectAll;
     * actionPerformed finds the pane to save by comparing the event source with
     * paneObjectAll.get(key), so a mismatch leaves that Save button with no effect.
     */
    private Map<String, JSONObject> panels = new HashMap<>(11);

    /**
     * Layout units for the absolute layouts used everywhere: a row i sits at y = spa + row_h * i,
     * so row 3 starts at 12 + 141 = 153, and every control is height pixels tall, leaving 12
     * pixels between rows.
     */
    private final int spa = 12;
    private final int height = 35;
    private final int row_h = 47;

    /**
     * Column widths: left labels take lab_w, the right-hand column of System Info starts at
     * lab_input_w, and its labels take lab_w2, so right-column inputs begin at 380 + 150 = 530.
     */
    private final int lab_w = 110;
    private final int lab_w2 = 150;
    private final int input_w = 218;
    private final int toggleBtn_w = 82;
    private final int lab_input_w = 380;

    // 按钮
    private final int button_w = 85;
    private final int checkbox_w = 80;
    /**
     * When false, listenReceiveData removes "deviceName" from incoming data, so the Model field on
     * System Info stays unfilled.
     */
    private boolean isShow_Model;
    /**
     * When false, the "LT1" toggle row is not added to Function Settings, so paneFunction has no
     * "phoneOption_s6" key at all.
     */
    private boolean isShow_LT1;

    /**
     * True means home WiFi rows W11 to W20 are shown, kept in saved data and offered to the scan
     * dialog as 20 slots; false limits all three to 10. Set from the firmware version or the
     * received list, and reset to false on disconnect.
     */
    private boolean wifiListIsVisibleCustom = false;

    /**
     * The panels map is filled before init so that it is complete by the time any listener can
     * fire; init then builds all tabs and registers each control in its pane object.
     */
    public Model_EC03(String key, String name, boolean isShow) {
        this.key = key;
        this.name = name;
        this.isShow = isShow;
        // Twelve panes are registered; System Info's key matches the "save_system_info" button
        // stored at the end of initPanel_SystemInfo, and the same pairing holds for each other
        // entry.
        this.panels.put("save_system_info", paneInformation);
        this.panels.put("save_contactList", paneContactList);
        this.panels.put("save_tracking", paneSystems);
        this.panels.put("save_apnList", paneApnList);
        this.panels.put("save_buttons", paneButtons);
        this.panels.put("save_function", paneFunction);
        this.panels.put("save_alert_settings", paneAlert);
        this.panels.put("save_alarmClock", paneAlarm);
        this.panels.put("save_music", paneMusic);
        this.panels.put("save_home_beacon", paneBeacon);
        this.panels.put("save_home_wifi", paneWifiList);
        this.panels.put("save_ble_white_List", paneBleWhiteList);
        init();
    }

    /**
     * Reads the two display flags, then builds the outer tab strip and fills each tab in order;
     * the flags must be read first because initPanel_FunctionSettings and listenReceiveData depend
     * on them.
     */
    private void init() {
        // Both flags default to "true" when the property is absent, so a fresh install shows the
        // Model field and the LT1 toggle.
        isShow_Model = MainPane.isShowProperty(getKey(), "isShow_Model", "true");
        isShow_LT1 = MainPane.isShowProperty(getKey(), "isShow_LT1", "true");

        setBackground(Constants.background);
        // The tab pane is created from the current layout, then the layout is replaced by a
        // one-cell GridLayout, which ignores the WEST constraint and lets the tab pane fill the
        // whole model area.
        JTabbedPane tabbedPane = PanelUtil.createTabbedPane(getLayout());
        PanelUtil.setTabbedPaneScroll(tabbedPane);
        setLayout(new GridLayout(1, 1));
        add(tabbedPane, BorderLayout.WEST);

        // SYSTEM INFO
        JPanel panel_information = new JPanel();
        // Every tab uses a null layout, so all controls must be positioned with setBounds; the
        // coordinates below are computed from the layout fields and nothing resizes them.
        panel_information.setLayout(null);
        tabbedPane.add("System Info", panel_information);

        // CONTACT
        JPanel panel_phone = new JPanel();
        panel_phone.setLayout(null);
        tabbedPane.add("Contact Number", panel_phone);

        // TRACKING
        JPanel panel_systems = new JPanel();
        panel_systems.setLayout(null);
        tabbedPane.add("Tracking Settings", panel_systems);

        // BUTTONS
        JPanel panel_buttons = new JPanel();
        panel_buttons.setLayout(null);
        // The HTML title splits the long tab name over two centred lines so the tab keeps the same
        // width as the others.
        tabbedPane.add("<html><body><p align=\"center\">Buttons/Phone<br/>Settings</p></body></html>", panel_buttons);

        // FUNCTION
        JPanel panel_function = new JPanel();
        panel_function.setLayout(null);
        tabbedPane.add("Function Settings", panel_function);

        // ALERT
        JPanel panel_alert = new JPanel();
        panel_alert.setLayout(null);
        tabbedPane.add("Alert Settings", panel_alert);

        // Alarm
        JPanel panel_alarm = new JPanel();
        panel_alarm.setLayout(null);
        tabbedPane.add("Alarm Clock", panel_alarm);

        // Voice Prompt
        JPanel panel_music = new JPanel();
        panel_music.setLayout(null);
        tabbedPane.add("Voice Prompt Setting", panel_music);

        // Home Beacon
        JPanel panel_beacon = new JPanel();
        panel_beacon.setLayout(null);
        tabbedPane.add("Home Beacon", panel_beacon);

        // Home WiFi
        JPanel panel_wifiList = new JPanel();
        panel_wifiList.setLayout(null);
        tabbedPane.add("Home WiFi", panel_wifiList);

        // Ble White List
        JPanel panel_bleWhiteList = new JPanel();
        panel_bleWhiteList.setLayout(null);
        tabbedPane.add("Ble White List", panel_bleWhiteList);

        // =============================================== Panel 1 ===================================================//
        initPanel_SystemInfo(panel_information, paneInformation);

        // =============================================== Panel 2 ===================================================//
        initPanel_ContactSetting(panel_phone, paneContactList);

        // =============================================== Panel 3 ===================================================//
        initPanel_TrackingSettings(panel_systems);

        // =============================================== Panel 4 ===================================================//
        initPanel_ButtonsSettings(panel_buttons, paneButtons);

        // =============================================== Panel 5 ===================================================//
        initPanel_FunctionSettings(panel_function, paneFunction);

        // =============================================== Panel 6 ===================================================//
        initPanel_AlertSettings(panel_alert, paneAlert);

        // =============================================== Panel 7 ===================================================//
        initPanel_AlarmClock(panel_alarm, paneAlarm);

        // =============================================== Panel 8 ===================================================//
        initPanel_VoiceSetting(panel_music);

        // =============================================== Panel 9 ===================================================//
        initPanel_BeaconSetting(panel_beacon, paneBeacon);

        // =============================================== Panel 10 ===================================================//
        initPanel_HomeWiFi(panel_wifiList, paneWifiList);

        // =============================================== Panel 11 ===================================================//
        initPanel_bleWhiteList(panel_bleWhiteList, paneBleWhiteList);

    }

    /**
     * Left column: eleven read-only text fields filled from device data. Right column: two
     * read-only firmware fields, then password, time zone and no-disturb controls, followed by the
     * SMS prefix row.
     */
    private void initPanel_SystemInfo(JPanel panel, JSONObject jsonObj) {
        // The tab panel is stored with the fields and is also handed to every validator builder
        // below, so validation for any field on this tab is tied to this panel.
        jsonObj.put("panelCode", panel);
        // 半边显示控件 - 左侧
        List<DocumentObj> information_left = new ArrayList<>(11);
        information_left.add(new DocumentObj("deviceName", "Model"));
        information_left.add(new DocumentObj("module", "Delivery date"));
        information_left.add(new DocumentObj("IMEI", "IMEI"));
        information_left.add(new DocumentObj("ICCID", "ICCID"));
        information_left.add(new DocumentObj("MAC", "BLE MAC"));
        information_left.add(new DocumentObj("dateTime", "Date Time"));
        information_left.add(new DocumentObj("startTime", "Start Time"));
        information_left.add(new DocumentObj("runTime", "Run Time"));
        information_left.add(new DocumentObj("version", "Version"));
        information_left.add(new DocumentObj("fwVersion", "FW Version"));
        information_left.add(new DocumentObj("gsmModule", "GSM Module"));
        // Row i of the left column is placed at y = 12 + 47 * i; the last row, gsmModule at i =
        // 10, lands at y = 482, just above the Save button at 525.
        for (int i = 0; i < information_left.size(); i++) {
            JLabel lab = PanelUtil.createLabel(information_left.get(i).getText(), spa,
                    spa + row_h * i, lab_w, height);
            panel.add(lab);
            // INPUT
            JTextField input = new JTextField();
            input.setBounds(new Rectangle(spa + lab_w, spa + row_h * i, input_w, height));
            // Only the two time fields carry the application's time zone as a tooltip, telling the
            // user which zone the displayed times are in.
            if (information_left.get(i).getKey().equals("dateTime")
                    || information_left.get(i).getKey().equals("startTime")) {
                input.setToolTipText(Application.timeZone);
            }
            // These values come only from the device, so editing is blocked; showPaneData still
            // writes into them because setText works on non-editable fields.
            input.setEditable(false);
            panel.add(input);
            // The DocumentObj key is the config field name, so incoming data with key "IMEI" ends
            // up in the IMEI field.
            jsonObj.put(information_left.get(i).getKey(), input);
        }

        // 半边显示控件 - 右侧
        List<DocumentObj> information_right = new ArrayList<>(5);
        information_right.add(new DocumentObj("firmware_firmwareSize", "Firmware Size"));
        information_right.add(new DocumentObj("firmware_hardwareVersion", "Hardware Version"));
        information_right.add(new DocumentObj("password",
                "<html><body><p align=\"left\">Password<br/>(For SMS Command)</p></body></html>"));
        information_right.add(new DocumentObj("timeZone", "Time Zone"));
        information_right.add(new DocumentObj("noDisturb", "No Disturb Time"));
        // Right column rows use the same row pitch at x = 380; indices 0 and 1 are plain read-only
        // fields, and 2, 3 and 4 each get their own control layout.
        for (int i = 0; i < information_right.size(); i++) {
            DocumentObj document = information_right.get(i);
            JLabel lab = PanelUtil.createLabel(document.getText(), lab_input_w, spa + row_h * i, lab_w2, height);
            panel.add(lab);
            if (i < 2) {
                // INPUT
                JTextField input = new JTextField();
                input.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * i, input_w, height));
                input.setEditable(false);
                panel.add(input);
                jsonObj.put(document.getKey(), input);
            } else {
                // The password row splits into "password_status" for the on/off toggle and
                // "password_password" for the value, checked against 0 to 999999 both as a device
                // range and as a custom range.
                if (i == 2) {
                    JToggleButton toggleBtn = PanelUtil.createToggleButton(lab_input_w + lab_w2, spa + row_h * i,
                            toggleBtn_w, height);
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                    panel.add(toggleBtn);
                    jsonObj.put(document.getKey() + "_status", toggleBtn);
                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("0~999999");
                    // The value box starts at 380 + 150 + 82 + 8 = 620, just right of the toggle.
                    input.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 8, spa + row_h * i, 128,
                            height));
                    input.check(newConfigBuilder(panel).specRange(0, 999999).customRange(0, 999999).build());
                    panel.add(input);
                    jsonObj.put(document.getKey() + "_password", input);
                } else if (i == 3) {
                    // The time zone combo comes from PanelUtil.getTimeZone2 and is stored under
                    // "timeZone".
                    MyJComboBox cbt_timeZone = PanelUtil.getTimeZone2();
                    cbt_timeZone.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * i, input_w, height));
                    panel.add(cbt_timeZone);
                    jsonObj.put(document.getKey(), cbt_timeZone);
                } else if (i == 4) {
                    // No-disturb uses three keys, "noDisturb_status", "noDisturb_from" and
                    // "noDisturb_to"; the two time boxes sit at x 622 and 688, and each must match
                    // the hour:minute pattern.
                    JToggleButton toggleBtn = PanelUtil.createToggleButton(lab_input_w + lab_w2, spa + row_h * i,
                            toggleBtn_w, height);
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                    panel.add(toggleBtn);
                    jsonObj.put(document.getKey() + "_status", toggleBtn);
                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("from");
                    input.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa + row_h * i, 60,
                            height));
                    input.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_time_hm).build());
                    panel.add(input);
                    jsonObj.put(document.getKey() + "_from", input);
                    PlaceholderTextField input2 = new PlaceholderTextField();
                    input2.setPlaceholder("to");
                    input2.setBounds(
                            new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10 + 60 + 6, spa + row_h * i,
                                    60, height));
                    input2.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_time_hm).build());
                    panel.add(input2);
                    jsonObj.put(document.getKey() + "_to", input2);
                }
            }
        }

        // SMS prefix sits on right-column row 6 (y = 12 + 282 = 294), leaving row 5 empty below
        // the no-disturb row.
        JLabel lab_smsPrefix = PanelUtil.createLabel("SMS Prefix", lab_input_w, spa + row_h * 6, lab_w2, height);
        panel.add(lab_smsPrefix);
        JToggleButton tButtonStatus = PanelUtil.createToggleButton(lab_input_w + lab_w2, spa + row_h * 6, toggleBtn_w,
                height);
        tButtonStatus.setIcon(MainPane.toggle_off);
        tButtonStatus.setSelectedIcon(MainPane.toggle_on);
        panel.add(tButtonStatus);
        jsonObj.put("smsOption_status", tButtonStatus);
        PlaceholderTextField input_smsPrefix = new PlaceholderTextField();
        input_smsPrefix.setPlaceholder("0~19 bytes");
        input_smsPrefix
                .setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa + row_h * 6, 128, height));
        // "[\w\W]" matches any character, newlines included, so this limits only the length: 0 to
        // 19 characters of anything.
        input_smsPrefix.check(newConfigBuilder(panel).regexStr("^[\\w\\W]{0,19}$").build());
        panel.add(input_smsPrefix);
        jsonObj.put("smsOption_prefix", input_smsPrefix);

        // Save
        JButton save_information = PanelUtil.createButton("Save", spa, height * 15, button_w, height);
        panel.add(save_information);
        save_information.addActionListener(this);
        paneObjectAll.put("save_system_info", save_information);
    }

    /**
     * Ten contact rows A1 to A10, each with number, Receive SMS, Receive Call and an enable
     * toggle, keyed "number$i_number", "number$i_sms", "number$i_call" and "number$i_enable".
     */
    private void initPanel_ContactSetting(JPanel panel, JSONObject jsonObj) {
        jsonObj.put("panelCode", panel);
        // The heading and separator sit above the SMS and Call columns at x 325; the contact rows
        // therefore start at y = 47 * (1 + i) instead of spa, so A1 is at 47.
        JLabel lab_number = PanelUtil.createLabel("When there is an alarm", 325, 7, 180, height);
        panel.add(lab_number);
        // 横线
        JSeparator sep = new JSeparator(SwingConstants.HORIZONTAL);
        sep.setBounds(new Rectangle(325, 40, 360, height));
        panel.add(sep);
        // Contact
        for (int i = 0; i < 10; i++) {
            JLabel lab = PanelUtil.createLabel("A" + (i + 1), spa, row_h * (1 + i), 60, height);
            panel.add(lab);
            String numberKey = "number$" + i;
            PlaceholderTextField input_number = new PlaceholderTextField();
            input_number.setPlaceholder("Phone number");
            input_number.setBounds(new Rectangle(spa + 60, row_h * (1 + i), input_w, height));
            panel.add(input_number);
            jsonObj.put(numberKey + "_number", input_number);
            JCheckBox cbox_SMS = new JCheckBox("Receive SMS");
            cbox_SMS.setBounds(new Rectangle(320, row_h * (1 + i), 120, height));
            panel.add(cbox_SMS);
            jsonObj.put(numberKey + "_sms", cbox_SMS);

            // Numbers must match the phone pattern and be at most 19 characters.
            input_number.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_phone).maxLength(19).build());
            // 号码为911时禁用短信
            input_number.getDocument().addDocumentListener(new DocumentListener() {
                // Only the exact text "911" disables SMS; "0911" or " 911" leave it enabled.
                // Leaving 911 re-enables the box but does not restore a tick that was cleared.
                void updateButtonState() {
                    if (input_number.getText().equals("911")) {
                        cbox_SMS.setEnabled(false);
                        cbox_SMS.setSelected(false);
                    } else {
                        cbox_SMS.setEnabled(true);
                    }
                }

                // Insert and remove events cover typing, pasting and programmatic setText, which
                // replaces the document content, so numbers filled from device data also update
                // the SMS box.
                @Override
                public void insertUpdate(DocumentEvent e) {
                    updateButtonState();
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    updateButtonState();
                }

                // Plain text documents send changedUpdate only for attribute changes, which cannot
                // alter the number, so nothing is done here.
                @Override
                public void changedUpdate(DocumentEvent e) {
                }
            });

            JCheckBox cbox_Call = new JCheckBox("Receive Call");
            cbox_Call.setBounds(new Rectangle(462, row_h * (1 + i), 120, height));
            panel.add(cbox_Call);
            jsonObj.put(numberKey + "_call", cbox_Call);

            // The enable toggle sits at x 602, right of the Receive Call box at 462.
            JToggleButton toggleBtn = PanelUtil.createToggleButton(602, row_h * (1 + i), toggleBtn_w, height);
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            panel.add(toggleBtn);
            jsonObj.put(numberKey + "_enable", toggleBtn);
        }
        JButton save_phone = PanelUtil.createButton("Save", spa, height * 15, button_w, height);
        panel.add(save_phone);
        save_phone.addActionListener(this);
        paneObjectAll.put("save_contactList", save_phone);
    }

    /**
     * Tracking is a nested tab strip whose two tabs fill different pane objects, paneSystems and
     * paneApnList, each with its own Save button and its own entry in the panels map.
     */
    private void initPanel_TrackingSettings(JPanel panel) {
        JTabbedPane tab_systems = new JTabbedPane();
        tab_systems.setBounds(new Rectangle(0, 0, 770, 570));
        tab_systems.setUI(new TabbedPaneUI(120, 35));

        JPanel panel_general = new JPanel();
        panel_general.setLayout(null);
        tab_systems.add("General", panel_general);
        JPanel panel_apnNew = new JPanel();
        panel_apnNew.setLayout(null);
        tab_systems.add("APN New", panel_apnNew);

        tab_systems.setBackground(Constants.background);
        tab_systems.setTabPlacement(SwingConstants.TOP);

        panel.add(tab_systems);

        // =============================================== Panel General ===================================================//
        initPanel_general(panel_general, paneSystems);

        // =============================================== Panel APN ===================================================//
        initPanel_apnNew(panel_apnNew, paneApnList);
    }

    /**
     * The general tab's content panel is 750 by 600 inside a 770 by 465 scroll pane, so its lower
     * groups are reached by scrolling; the Save button sits outside the scroll pane at y 480.
     */
    private void initPanel_general(JPanel panel, JSONObject jsonObj) {
        jsonObj.put("panelCode", panel);
        JPanel generalPanel = PanelUtil.createPanel(750, 600);

        JScrollPane scrollPanel = PanelUtil.createScrollPanel(generalPanel, 0, 0, 770, 465);
        panel.add(scrollPanel);

        // systems
        String lab_systems[][] = { { "Working Mode", "", "", "", "", "Heart-beat interval" },
                { "APN", "APN User Name", "APN Password", "Server Type", "Server IP", "Server Port" } };
        for (int i = 0; i < lab_systems.length; i++) {
            for (int j = 0; j < lab_systems[i].length; j++) {
                JLabel lab = PanelUtil.createLabel(lab_systems[i][j], spa + lab_input_w * i, spa + row_h * j,
                        lab_w + 30, height);
                generalPanel.add(lab);
            }
        }
        // Parallel to lab_systems: the cell at [i][j] holds the config key for the control next to
        // that label, and the empty keys are skipped below.
        String input_systems[][] = { { "workMode", "", "", "", "", "timeInterval" },
                { "apn", "apnUserName", "apnPassword", "sever", "sever_ip", "sever_port" } };
        for (int i = 0; i < input_systems.length; i++) {
            for (int j = 0; j < input_systems[i].length; j++) {
                // Cell (0,0) builds the whole work-mode block: the mode combo, three interval
                // boxes and the info box covering rows 1 to 4.
                if (i == 0 && j == 0) {
                    // MODE
                    MyJComboBox workMode = PanelUtil.getWorkMode("MODE 1", "MODE 2", "MODE 3", "MODE 4", "MODE 5",
                            "MODE 6");
                    workMode.setBounds(new Rectangle(spa + lab_w, spa, 100, height));
                    generalPanel.add(workMode);
                    jsonObj.put(input_systems[i][j] + "_mode", workMode);
                    workMode.addActionListener(this);
                    // INTERVAL1
                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("S/M/H");
                    input.setBounds(new Rectangle(spa + lab_w + 100 + 5, spa, 60, height));
                    // Device range 0 to 65535, custom range 10 to 600.
                    input.check(newConfigBuilder(panel).specRange(0, 65535).customRange(10, 600).build());
                    input.setVisible(false);
                    generalPanel.add(input);
                    jsonObj.put(input_systems[i][j] + "_time", input);
                    // INTERVAL2
                    PlaceholderTextField input2 = new PlaceholderTextField();
                    input2.setPlaceholder("S/M/H");
                    input2.setBounds(new Rectangle(spa + lab_w + 100 + 5, spa, 60, height));
                    // 4294967295 is the largest unsigned 32-bit value and needs the long suffix
                    // because it exceeds int; the custom range is 10 to 999999999.
                    input2.check(newConfigBuilder(panel).specRange(0, 4294967295l).customRange(10, 999999999).build());
                    input2.setVisible(false);
                    generalPanel.add(input2);
                    jsonObj.put("timeInterval_upload", input2);

                    // INTERVAL3
                    PlaceholderTextField input3 = new PlaceholderTextField();
                    input3.setPlaceholder("S/M/H");
                    input3.setBounds(new Rectangle(spa + lab_w + 100 + 5 + 60 + 5, spa, 60, height));
                    // Same device range as the previous box, but the custom minimum is 300 instead
                    // of 10.
                    input3.check(newConfigBuilder(panel).specRange(0, 4294967295l).customRange(300, 999999999).build());
                    input3.setVisible(false);
                    generalPanel.add(input3);
                    jsonObj.put("timeInterval_uploadLazy", input3);

                    // info
                    JPanel timeIntervalPanel = PanelUtil.createPanel("", spa, spa + row_h, 340, 176);
                    generalPanel.add(timeIntervalPanel);
                    // content
                    JLabel lab_info = PanelUtil.createLabel(Constants.info1, 5, 0, 340, 176);
                    lab_info.setForeground(Color.GRAY);
                    JScrollPane infoScroll = PanelUtil.createScrollPanel(lab_info, 0, 0, 340, 176);
                    timeIntervalPanel.add(infoScroll);
                    paneObjectAll.put("lab_infoTimeInterval", lab_info);
                } else if (i == 0 && (j == 1 || j == 2 || j == 3 || j == 4)) {
                    continue;
                } else if ((i == 0 && j == 5)) {
                    JToggleButton toggleBtn = PanelUtil.createToggleButton(lab_w + spa + 30, spa + row_h * j,
                            toggleBtn_w, height);
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                    generalPanel.add(toggleBtn);
                    jsonObj.put(input_systems[i][j] + "_heartBeatStatus", toggleBtn);

                    PlaceholderTextField input_heartBeat = new PlaceholderTextField();
                    input_heartBeat.setPlaceholder("Unit: S/M/H");
                    input_heartBeat.setBounds(
                            new Rectangle(lab_w + spa + 30 + toggleBtn_w + 10, spa + row_h * j, 110, height));
                    input_heartBeat.check(newConfigBuilder(panel).specRange(0, Integer.MAX_VALUE).customRange(60, 86400)
                            .build());
                    generalPanel.add(input_heartBeat);
                    jsonObj.put(input_systems[i][j] + "_heartBeat", input_heartBeat);

                } else if (i == 1 && j == 3) {
                    JToggleButton toggleBtn = PanelUtil.createToggleButton(lab_w + spa + 30 + lab_input_w * i,
                            spa + row_h * j, toggleBtn_w, height);
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                    generalPanel.add(toggleBtn);
                    jsonObj.put(input_systems[i][j] + "_status", toggleBtn);

                    JComboBox<String> severType = new JComboBox<>(new String[] { "TCP" });
                    severType.setBounds(new Rectangle(lab_w + spa + 30 + lab_input_w * i + toggleBtn_w + 10,
                            spa + row_h * j, 125, height));
                    generalPanel.add(severType);
                    jsonObj.put(input_systems[i][j] + "_type", severType);
                } else {
                    // All other right-column cells are text fields at x = 110 + 12 + 30 + 380 =
                    // 532, stored under their plain keys such as "apn" or "sever_port"; the if
                    // chain only chooses placeholder and rule.
                    PlaceholderTextField input = new PlaceholderTextField();
                    if (i == 1 && j == 0) {
                        // APN
                        input.setPlaceholder("0~31 bytes");
                        input.check(newConfigBuilder(panel).maxLength(31).build());
                    } else if (i == 1 && j == 1) {
                        // username
                        input.setPlaceholder("0~15 bytes");
                        input.check(newConfigBuilder(panel).maxLength(15).build());
                    } else if (i == 1 && j == 2) {
                        // password
                        input.setPlaceholder("0~15 bytes");
                        input.check(newConfigBuilder(panel).maxLength(15).build());
                    } else if (i == 1 && j == 4) {
                        // sever
                        input.setPlaceholder("0~49 bytes");
                        // Server address allows letters, digits, hyphen and dot, 0 to 49
                        // characters, so host names and dotted IPv4 addresses both pass.
                        input.check(newConfigBuilder(panel).regexStr("^[a-zA-Z0-9-\\.]{0,49}$").build());
                    } else if (i == 1 && j == 5) {
                        // port
                        input.setPlaceholder("0~65535");
                        // Port is limited only by the 0 to 65535 device range, with no separate
                        // custom range.
                        input.check(newConfigBuilder(panel).specMin(0).specMax(65535).build());
                    }
                    input.setBounds(new Rectangle(lab_w + spa + 30 + lab_input_w * i, spa + row_h * j, input_w, height));
                    generalPanel.add(input);
                    jsonObj.put(input_systems[i][j], input);
                }
            }
        }
        // Continuous locate
        JPanel continuLocatePanel = PanelUtil.createPanel("Continuous locate", spa, 294, 345, 118);
        JLabel lab_time = PanelUtil.createLabel("Time interval", spa, spa * 2, lab_w2, height);
        continuLocatePanel.add(lab_time);
        PlaceholderTextField input_time = new PlaceholderTextField();
        input_time.setPlaceholder("Unit: S/M/H");
        input_time.setBounds(new Rectangle(spa + lab_w2, spa * 2, 160, height));
        continuLocatePanel.add(input_time);
        input_time.check(newConfigBuilder(panel).specRange(0, 65535).customRange(10, 600).build());
        jsonObj.put("continueLocate_interval", input_time);

        JLabel lab_last = PanelUtil.createLabel("Duration time", spa, spa * 2 + row_h, lab_w2, height);
        continuLocatePanel.add(lab_last);
        PlaceholderTextField input_last = new PlaceholderTextField();
        input_last.setPlaceholder("Unit: S/M/H");
        input_last.setBounds(new Rectangle(spa + lab_w2, spa * 2 + row_h, 160, height));
        input_last.check(newConfigBuilder(panel).specRange(0, 65535).customRange(60, 1800).build());
        continuLocatePanel.add(input_last);
        jsonObj.put("continueLocate_time", input_last);
        generalPanel.add(continuLocatePanel);

        // AGPS Loc
        JPanel agpsLocPanel = PanelUtil.createPanel("AGPS Loc", spa, 412, 345, 71);
        JCheckBox cbox_agps = new JCheckBox("GPS Update");
        cbox_agps.setBounds(new Rectangle(spa, spa * 2, 110, height));
        agpsLocPanel.add(cbox_agps);
        jsonObj.put("agpsLoc_status", cbox_agps);

        PlaceholderTextField input_agpsLat = new PlaceholderTextField();
        input_agpsLat.setPlaceholder("Latitude");
        input_agpsLat.setBounds(new Rectangle(115 + spa, spa * 2, 100, height));
        input_agpsLat.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lat).build());
        agpsLocPanel.add(input_agpsLat);
        jsonObj.put("agpsLoc_lat", input_agpsLat);

        PlaceholderTextField input_agpsLng = new PlaceholderTextField();
        input_agpsLng.setPlaceholder("Longitude");
        input_agpsLng.setBounds(new Rectangle(232, spa * 2, 100, height));
        input_agpsLng.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lng).build());
        agpsLocPanel.add(input_agpsLng);
        jsonObj.put("agpsLoc_lng", input_agpsLng);
        generalPanel.add(agpsLocPanel);

        // CustomizedID
        JPanel panel_DeviceID = PanelUtil.createPanel("Customized Device ID", spa, 494, 345, 71);
        generalPanel.add(panel_DeviceID);
        JToggleButton toggleBtn = PanelUtil.createToggleButton(spa, spa * 2, toggleBtn_w, height);
        toggleBtn.setIcon(MainPane.toggle_off);
        toggleBtn.setSelectedIcon(MainPane.toggle_on);
        panel_DeviceID.add(toggleBtn);
        jsonObj.put("customizedIDStatus", toggleBtn);

        PlaceholderTextField input_deviceID = new PlaceholderTextField();
        input_deviceID.setPlaceholder("0~32 bytes");
        input_deviceID.setBounds(new Rectangle(spa + toggleBtn_w + 10, spa * 2, 220, height));
        // The pattern allows only 7-bit ASCII characters, and maxLength caps the ID at 32.
        input_deviceID.check(newConfigBuilder(panel).regexStr("^[\\x00-\\x7F]*$").maxLength(32).build());
        panel_DeviceID.add(input_deviceID);
        jsonObj.put("customizedID", input_deviceID);

        // SMS URL
        JPanel urlPanel = PanelUtil.createPanel("SMS URL", lab_input_w + spa, 294, 360, 118);
        JLabel lab_gpsurl = PanelUtil.createLabel("GPS URL", spa, spa * 2, 100, height);
        urlPanel.add(lab_gpsurl);
        PlaceholderTextField input_gpsurl = new PlaceholderTextField();
        input_gpsurl.setPlaceholder("0~40 bytes");
        input_gpsurl.setText(Constants.url_gps);
        input_gpsurl.setBounds(new Rectangle(87, spa * 2, 260, height));
        input_gpsurl.check(newConfigBuilder(panel).regexStr("^[\\w\\W]*$").maxLength(40).build());
        urlPanel.add(input_gpsurl);
        jsonObj.put("smsgpsurl", input_gpsurl);

        JLabel lab_wifiurl = PanelUtil.createLabel("WIFI URL", spa, spa * 2 + row_h, 100, height);
        urlPanel.add(lab_wifiurl);
        PlaceholderTextField input_wifiurl = new PlaceholderTextField();
        input_wifiurl.setPlaceholder("0~40 bytes");
        input_wifiurl.setText(Constants.url_wifi);
        input_wifiurl.setBounds(new Rectangle(87, spa * 2 + row_h, 260, height));
        input_wifiurl.check(newConfigBuilder(panel).regexStr("^[\\w\\W]*$").maxLength(40).build());
        urlPanel.add(input_wifiurl);
        jsonObj.put("smswifiurl", input_wifiurl);
        generalPanel.add(urlPanel);

        // APN Now group with four read-only boxes keyed "apnNow_apn", "apnNow_username",
        // "apnNow_password" and "apnNow_plmn". The APN New tab registers the same four keys in
        // paneApnList, so one incoming value fills both copies, and saveAll or writeProfile
        // merging with putAll keeps only one of them.
        JPanel apnNowPanel = PanelUtil.createPanel("APN Now", lab_input_w + spa, 412, 360, 118);
        PlaceholderTextField input_apn = new PlaceholderTextField();
        input_apn.setPlaceholder("0~32 bytes");
        input_apn.setBounds(new Rectangle(spa, spa * 2, 160, height));
        input_apn.check(newConfigBuilder(panel).maxLength(32).build());
        input_apn.setEditable(false);
        apnNowPanel.add(input_apn);
        jsonObj.put("apnNow_apn", input_apn);

        PlaceholderTextField input_username = new PlaceholderTextField();
        input_username.setPlaceholder("Username 0~16 bytes");
        input_username.setBounds(new Rectangle(spa + 160 + 5, spa * 2, 170, height));
        input_username.check(newConfigBuilder(panel).maxLength(16).build());
        input_username.setEditable(false);
        apnNowPanel.add(input_username);
        jsonObj.put("apnNow_username", input_username);

        PlaceholderTextField input_password = new PlaceholderTextField();
        input_password.setPlaceholder("Password 0~16 bytes");
        input_password.setBounds(new Rectangle(spa, spa * 2 + row_h, 160, height));
        input_password.check(newConfigBuilder(panel).maxLength(16).build());
        input_password.setEditable(false);
        apnNowPanel.add(input_password);
        jsonObj.put("apnNow_password", input_password);

        PlaceholderTextField input_plmn = new PlaceholderTextField();
        input_plmn.setPlaceholder("PLMN");
        input_plmn.setBounds(new Rectangle(spa + 160 + 5, spa * 2 + row_h, 100, height));
        // PLMN here has only a custom range of 0 to 999999.
        input_plmn.check(newConfigBuilder(panel).customMin(0).customMax(999999).build());
        input_plmn.setEditable(false);
        apnNowPanel.add(input_plmn);
        jsonObj.put("apnNow_plmn", input_plmn);
        generalPanel.add(apnNowPanel);

        // Save
        JButton save_systems = PanelUtil.createButton("Save", spa, 480, button_w, height);
        panel.add(save_systems);
        save_systems.addActionListener(this);
        paneObjectAll.put("save_tracking", save_systems);
    }

    /**
     * Six rows of APN, username, password and PLMN. Row 0 is the read-only "Now" row under prefix
     * "apnNow"; rows 1 to 5 are editable and keyed "apnList$0" to "apnList$4", so the row labelled
     * APN3 uses "apnList$2".
     */
    private void initPanel_apnNew(JPanel panel, JSONObject jsonObj) {
        jsonObj.put("panelCode", panel);
        String input_apnNew[] = { "apnNow", "apnList$0", "apnList$1", "apnList$2", "apnList$3", "apnList$4" };
        for (int i = 0; i < input_apnNew.length; i++) {
            String apnStr = "APN" + i;
            if (i == 0) {
                apnStr = "Now";
            }
            JLabel lab = new JLabel(apnStr);
            lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
            panel.add(lab);
            // APN
            PlaceholderTextField input_apn = new PlaceholderTextField();
            input_apn.setPlaceholder("0~32 bytes");
            input_apn.setBounds(new Rectangle(spa + 60, spa + row_h * i, 180, height));
            input_apn.check(newConfigBuilder(panel).maxLength(32).build());
            // Only the Now row is locked; its four boxes get the same rule and are made read-only
            // one by one.
            if (i == 0) {
                input_apn.setEditable(false);
            }
            panel.add(input_apn);
            jsonObj.put(input_apnNew[i] + "_apn", input_apn);
            // username
            PlaceholderTextField input_username = new PlaceholderTextField();
            input_username.setPlaceholder("Username 0~16 bytes");
            input_username.setBounds(new Rectangle(spa + 60 + 180 + 10, spa + row_h * i, 160, height));
            input_username.check(newConfigBuilder(panel).maxLength(16).build());
            if (i == 0) {
                input_username.setEditable(false);
            }
            panel.add(input_username);
            jsonObj.put(input_apnNew[i] + "_username", input_username);
            // password
            PlaceholderTextField input_password = new PlaceholderTextField();
            input_password.setPlaceholder("Password 0~16 bytes");
            // Columns start at x 72, 262, 432 and 602, each 10 pixels after the previous box ends.
            input_password.setBounds(new Rectangle(spa + 60 + 180 + 10 + 160 + 10, spa + row_h * i, 160,
                    height));
            input_password.check(newConfigBuilder(panel).maxLength(16).build());
            if (i == 0) {
                input_password.setEditable(false);
            }
            panel.add(input_password);
            jsonObj.put(input_apnNew[i] + "_password", input_password);
            // plmn
            PlaceholderTextField input_plmn = new PlaceholderTextField();
            input_plmn.setPlaceholder("PLMN");
            input_plmn.setBounds(new Rectangle(spa + 60 + 180 + 10 + 160 + 10 + 160 + 10, spa + row_h * i, 100,
                    height));
            // 0xffffff is the 24-bit maximum used as the device range; typed values must also fall
            // in 0 to 999999.
            input_plmn.check(newConfigBuilder(panel).specRange(0, 0xffffff).customRange(0, 999999).build());
            if (i == 0) {
                input_plmn.setEditable(false);
            }
            panel.add(input_plmn);
            jsonObj.put(input_apnNew[i] + "_plmn", input_plmn);
        }
        // Save
        JButton save_apnNew = PanelUtil.createButton("Save", spa, 480, button_w, height);
        panel.add(save_apnNew);
        save_apnNew.addActionListener(this);
        paneObjectAll.put("save_apnList", save_apnNew);
    }

    /**
     * Builds three rows for the SOS, Amber and Function buttons, then the SOS, volume, fall-down
     * and welfare groups; every row key is the button key plus a suffix such as "_status" or
     * "_time".
     */
    private void initPanel_ButtonsSettings(JPanel panel, JSONObject jsonObj) {
        jsonObj.put("panelCode", panel);
        // Buttons
        JPanel buttonsPanel = PanelUtil.createPanel("Buttons", spa, 0, 740, height * 3 + spa * 5);
        panel.add(buttonsPanel);

        List<DocumentObj> buttons = new ArrayList<>(3);
        buttons.add(new DocumentObj("sosButton", "SOS"));
        buttons.add(new DocumentObj("call1Button", "Amber"));
        buttons.add(new DocumentObj("funButton", "Function"));
        // 列	Status	点击类型   时长	反馈	功能
        for (int i = 0; i < buttons.size(); i++) {
            // Row i of the Buttons group sits at y = 24 + 47 * i inside the group panel.
            JLabel lab = PanelUtil.createLabel(buttons.get(i).getText(), spa, spa * 2 + row_h * i, 60, height);
            buttonsPanel.add(lab);
            JToggleButton toggleBtn = PanelUtil.createToggleButton(78, spa * 2 + row_h * i, toggleBtn_w,
                    height);
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            buttonsPanel.add(toggleBtn);
            jsonObj.put(buttons.get(i).getKey() + "_status", toggleBtn);
            // 点击类型
            JComboBox<String> button_mode = new JComboBox<>(new String[] { "Long Press" });
            button_mode.setBounds(new Rectangle(78 + toggleBtn_w + 10, spa * 2 + row_h * i, 125, height));
            buttonsPanel.add(button_mode);
            jsonObj.put(buttons.get(i).getKey() + "_mode", button_mode);
            // 反馈
            JComboBox<String> button_feedBack = new JComboBox<>(new String[] { "No feedback", "vibration" });
            button_feedBack.setSelectedIndex(0);
            button_feedBack.setBounds(new Rectangle(78 + toggleBtn_w + 10 + 125 + 10, spa * 2 + row_h * i, 150, height));
            buttonsPanel.add(button_feedBack);
            jsonObj.put(buttons.get(i).getKey() + "_feedBack", button_feedBack);
            // 触发时长
            PlaceholderTextField button_time = new PlaceholderTextField();
            // The duration is in tenths of a second, so the 10 to 100 range means 1 to 10 seconds.
            button_time.setPlaceholder("Press Unit: 0.1s");
            button_time.setBounds(
                    new Rectangle(78 + toggleBtn_w + 10 + 125 + 10 + 150 + 10, spa * 2 + row_h * i, 115, height));
            buttonsPanel.add(button_time);
            // Empty text passes the extra test; otherwise the value must fall in the range chosen
            // by the current mode, on top of the 0 to 127 device range.
            button_time.check(newConfigBuilder(panel).specRange(0, 127).test(text -> {
                if (text.isEmpty())
                    return true;
                int mode = button_mode.getSelectedIndex();
                if (mode == 0) {
                    return ValidationService.isInRange(text, 10, 100);
                } else {
                    return ValidationService.isInRange(text, 1, 20);
                }
            }).build());
            // 切换点击类型后重新校验时长
            button_mode.addItemListener(e -> {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // Setting the field to its own text replaces the document content and so runs
                    // the check again with the new mode.
                    button_time.setText(button_time.getText());
                }
            });
            jsonObj.put(buttons.get(i).getKey() + "_time", button_time);

            // 触发功能
            MyJComboBox button_task;
            // SOS and Amber get the shared task list from PanelUtil.getButtonsTask; the Function
            // button gets four fixed options with ids 0 to 3.
            if (i < 2) {
                button_task = PanelUtil.getButtonsTask();
            } else {
                button_task = new MyJComboBox();
                button_task.addItem(0, "No options");
                button_task.addItem(1, "Fall Down");
                button_task.addItem(2, "Welfare");
                button_task.addItem(3, "Fall Down&Welfare");
            }
            // The task combo starts at x = 78 + 82 + 10 + 125 + 10 + 150 + 10 + 115 + 10 = 590.
            button_task.setBounds(new Rectangle(78 + toggleBtn_w + 10 + 125 + 10 + 150 + 10 + 115 + 10,
                    spa * 2 + row_h * i, 138, height));
            buttonsPanel.add(button_task);
            jsonObj.put(buttons.get(i).getKey() + "_task", button_task);
        }

        // After press SOS panel
        JPanel sosPanel = PanelUtil.createPanel("After press SOS", spa, height * 3 + spa * 5, 350,
                height * 3 + spa * 5);
        panel.add(sosPanel);
        // Ring time
        JLabel lab_ringsTime = PanelUtil.createLabel("Ring time", spa, spa * 2, 146, height);
        sosPanel.add(lab_ringsTime);
        PlaceholderTextField input_ringsTime = new PlaceholderTextField();
        input_ringsTime.setPlaceholder("1~60s Unit: S/M/H");
        input_ringsTime.setBounds(new Rectangle(spa + 100, spa * 2, 160, height));
        // Ring time accepts 1 to 60 within a device range of 0 to 255.
        input_ringsTime.check(newConfigBuilder(panel).specRange(0, 255).customRange(1, 60).build());
        sosPanel.add(input_ringsTime);
        jsonObj.put("sosOption_ringsTime", input_ringsTime);
        // Talking time
        JLabel lab_holdTime = PanelUtil.createLabel("Talking time", spa, spa * 2 + row_h * 1, 146,
                height);
        sosPanel.add(lab_holdTime);
        PlaceholderTextField input_holdTime = new PlaceholderTextField();
        input_holdTime.setPlaceholder("0~65535s Unit: S/M/H");
        input_holdTime.setBounds(new Rectangle(spa + 100, spa * 2 + row_h * 1, 160, height));
        // Talking time is checked only against the 0 to 65535 device range.
        input_holdTime.check(newConfigBuilder(panel).specMin(0).specMax(65535).build());
        sosPanel.add(input_holdTime);
        jsonObj.put("sosOption_holdTime", input_holdTime);
        // Call loops
        JLabel lab_loops = PanelUtil.createLabel("Call loops", spa, spa * 2 + row_h * 2, 146, height);
        sosPanel.add(lab_loops);
        PlaceholderTextField input_loops = new PlaceholderTextField();
        input_loops.setPlaceholder("0~10, 0 means infinite");
        input_loops.setBounds(new Rectangle(spa + 100, spa * 2 + row_h * 2, 160, height));
        input_loops.check(newConfigBuilder(panel).specRange(0, 255).customRange(1, 10).build());
        sosPanel.add(input_loops);
        jsonObj.put("sosOption_loops", input_loops);

        // Volume Option panel
        JPanel volumePanel = PanelUtil.createPanel("Volume Option", 372, height * 3 + spa * 5, 380, 212);
        panel.add(volumePanel);
        // Ring volume
        JLabel lab_ringToneVolume = PanelUtil.createLabel("Ring volume when receive a call", spa, spa * 2, 250,
                height);
        volumePanel.add(lab_ringToneVolume);
        PlaceholderTextField input_ringToneVolume = new PlaceholderTextField();
        input_ringToneVolume.setPlaceholder("0~100");
        input_ringToneVolume.setBounds(new Rectangle(spa + 250, spa * 2, 100, height));
        input_ringToneVolume.check(newConfigBuilder(panel).specRange(0, 255).customRange(0, 100).build());
        volumePanel.add(input_ringToneVolume);
        jsonObj.put("ringToneVolume", input_ringToneVolume);
        // Speaker volume
        JLabel lab_speakerVolume = PanelUtil.createLabel("Speaker volume during talking", spa, spa * 2 + row_h * 1,
                250, height);
        volumePanel.add(lab_speakerVolume);
        PlaceholderTextField input_speakerVolume = new PlaceholderTextField();
        input_speakerVolume.setPlaceholder("0~100");
        input_speakerVolume.setBounds(new Rectangle(spa + 250, spa * 2 + row_h * 1, 100, height));
        input_speakerVolume.check(newConfigBuilder(panel).specRange(0, 255).customRange(0, 100).build());
        volumePanel.add(input_speakerVolume);
        jsonObj.put("speakerVolume", input_speakerVolume);
        // Microphone volume
        JLabel lab_micVolume = PanelUtil.createLabel("Microphone volume during talking", spa, spa * 2 + row_h * 2, 250,
                height);
        volumePanel.add(lab_micVolume);
        PlaceholderTextField input_micVolume = new PlaceholderTextField();
        input_micVolume.setPlaceholder("0~15");
        input_micVolume.setBounds(new Rectangle(spa + 250, spa * 2 + row_h * 2, 100, height));
        input_micVolume.check(newConfigBuilder(panel).specRange(0, 255).customRange(0, 15).build());
        volumePanel.add(input_micVolume);
        jsonObj.put("micVolume", input_micVolume);
        // Prompt Volume
        JLabel lab_promptVolume = PanelUtil.createLabel("Voice prompt Volume", spa, spa * 2 + row_h * 3, 250, height);
        volumePanel.add(lab_promptVolume);
        PlaceholderTextField input_promptVolume = new PlaceholderTextField();
        input_promptVolume.setPlaceholder("0~100");
        input_promptVolume.setBounds(new Rectangle(spa + 250, spa * 2 + row_h * 3, 100, height));
        input_promptVolume.check(newConfigBuilder(panel).specRange(0, 255).customRange(0, 100).build());
        volumePanel.add(input_promptVolume);
        jsonObj.put("promptVolume", input_promptVolume);

        // Alert
        JPanel alertPanel = PanelUtil.createPanel("Function Settings", spa, 376, 740, 118);
        panel.add(alertPanel);
        // Fall Down Alert
        JLabel lab_fallDown = PanelUtil.createLabel("Fall Down Alert", spa, spa * 2, 110, height);
        alertPanel.add(lab_fallDown);
        JToggleButton fallDownBtn = PanelUtil.createToggleButton(spa + 110, spa * 2, toggleBtn_w, height);
        fallDownBtn.setIcon(MainPane.toggle_off);
        fallDownBtn.setSelectedIcon(MainPane.toggle_on);
        alertPanel.add(fallDownBtn);
        jsonObj.put("fallDownAlert_status", fallDownBtn);
        // 1-9
        PlaceholderTextField input = new PlaceholderTextField();
        input.setPlaceholder("Sensitive level: 1~9");
        input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa * 2, 178, height));
        // Sensitivity accepts 1 to 9 within a 0 to 15 device range.
        input.check(newConfigBuilder(panel).specRange(0, 15).customRange(1, 9).build());
        alertPanel.add(input);
        jsonObj.put("fallDownAlert_level", input);
        // Dial
        JCheckBox cbox_dial = new JCheckBox("Dial");
        cbox_dial.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10 + 178 + 10, spa * 2, checkbox_w, height));
        alertPanel.add(cbox_dial);
        jsonObj.put("fallDownAlert_dial", cbox_dial);
        // Always on
        JCheckBox cbox_always_on = new JCheckBox("Always on");
        cbox_always_on.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10 + 178 + 10 + checkbox_w, spa * 2,
                checkbox_w + 40, height));
        alertPanel.add(cbox_always_on);
        jsonObj.put("fallDownAlert_allwayOn", cbox_always_on);

        // Welfare
        JLabel lab_welfare = PanelUtil.createLabel("Welfare", spa, spa * 2 + row_h, 110, height);
        alertPanel.add(lab_welfare);
        JToggleButton welfareBtn = PanelUtil.createToggleButton(spa + 110, spa * 2 + row_h, toggleBtn_w, height);
        welfareBtn.setIcon(MainPane.toggle_off);
        welfareBtn.setSelectedIcon(MainPane.toggle_on);
        alertPanel.add(welfareBtn);
        jsonObj.put("welfareAlert_status", welfareBtn);

        // Welfare value and time are checked against each other, so both fields are created before
        // either check is attached.
        PlaceholderTextField value = new PlaceholderTextField();
        value.setPlaceholder("Warning value");
        value.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa * 2 + row_h, 178, height));
        alertPanel.add(value);
        jsonObj.put("welfareAlert_value", value);

        PlaceholderTextField time = new PlaceholderTextField();
        time.setPlaceholder("Warning time");
        time.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10 + 178 + 10, spa * 2 + row_h, 178, height));
        alertPanel.add(time);
        jsonObj.put("welfareAlert_time", time);

        // value 与 time 之差至少 120
        value.check(newConfigBuilder(panel).specRange(0, Integer.MAX_VALUE).customRange(600, 360000).test(text -> {
            if (text.isEmpty())
                return true;
            return (Convert.toInt(value.getText(), 0) - Convert.toInt(time.getText(), 0) >= 120);
        }).build());

        // Time accepts 120 to 600 and must leave the same 120 gap below value; each test is
        // attached to its own field's check, so it runs when that field is checked.
        time.check(newConfigBuilder(panel).specRange(0, Integer.MAX_VALUE).customRange(120, 600).test(text -> {
            if (text.isEmpty())
                return true;
            return (Convert.toInt(value.getText(), 0) - Convert.toInt(time.getText(), 0) >= 120);
        }).build());

        // Dial
        JCheckBox cbox_welfareDial = new JCheckBox("Dial");
        cbox_welfareDial.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10 + 178 + 10 + 178 + 10,
                spa * 2 + row_h, checkbox_w, height));
        alertPanel.add(cbox_welfareDial);
        jsonObj.put("welfareAlert_dial", cbox_welfareDial);

        // Save
        JButton save_buttons = PanelUtil.createButton("Save", spa, height * 15, button_w, height);
        panel.add(save_buttons);
        save_buttons.addActionListener(this);
        paneObjectAll.put("save_buttons", save_buttons);
    }

    /**
     * Builds four two-choice phone options, the home WiFi match values, the incoming call mode and
     * a column of enable toggles, all inside a scrolling panel.
     */
    private void initPanel_FunctionSettings(JPanel panel, JSONObject jsonObj) {
        jsonObj.put("panelCode", panel);
        JPanel functionPanel = PanelUtil.createPanel(700, 600);
        // function
        int radioBtnWidth = 280;
        JScrollPane functionScrollPanel = PanelUtil.createScrollPanel(functionPanel, 5, 5, 760, 510);
        panel.add(functionScrollPanel);
        JPanel phonePanel = PanelUtil.createPanel("Phone Option", spa, 0, lab_w * 3, 118);
        functionPanel.add(phonePanel);
        JRadioButton radio_s1_1 = new JRadioButton("Auto answer call after ring");
        // Each radio button's name holds its option number and a 1 or 0, for example "s1_1" for
        // auto answer.
        radio_s1_1.setName("s1_1");
        radio_s1_1.setBounds(new Rectangle(spa, spa * 2 + row_h * 0, lab_w + 110, height));
        phonePanel.add(radio_s1_1);
        JRadioButton radio_s1_0 = new JRadioButton("Answer call by pressing any button");
        radio_s1_0.setName("s1_0");
        radio_s1_0.setBounds(new Rectangle(spa, spa * 2 + row_h * 1, lab_w + 170, height));
        phonePanel.add(radio_s1_0);
        /** 添加分组 */
        ButtonGroup bg_1 = new ButtonGroup();
        bg_1.add(radio_s1_1);
        bg_1.add(radio_s1_0);
        // paneFunction is the same object passed in as jsonObj, so writing through either name
        // fills the same pane.
        paneFunction.put("phoneOption_s1", bg_1);
        PlaceholderTextField input_rings = new PlaceholderTextField();
        input_rings.setPlaceholder("0~10");
        input_rings.setBounds(new Rectangle(lab_w * 2 + 32, spa * 2 + row_h * 0, 50, height));
        // The ring count accepts 0 to 10 within a 0 to 127 device range.
        input_rings.check(newConfigBuilder(panel).specRange(0, 127).customRange(0, 10).build());
        phonePanel.add(input_rings);
        paneFunction.put("phoneOption_rings", input_rings);

        JPanel phonePanel2 = PanelUtil.createPanel("Phone Option", spa, 118, lab_w * 3, 118);
        functionPanel.add(phonePanel2);
        JRadioButton radio_s2_1 = new JRadioButton("Only authorized number to call in");
        radio_s2_1.setName("s2_1");
        radio_s2_1.setBounds(new Rectangle(spa, spa * 2 + row_h * 0, radioBtnWidth, height));
        phonePanel2.add(radio_s2_1);
        JRadioButton radio_s2_0 = new JRadioButton("Allow all numbers to call in");
        radio_s2_0.setName("s2_0");
        radio_s2_0.setBounds(new Rectangle(spa, spa * 2 + row_h * 1, radioBtnWidth, height));
        phonePanel2.add(radio_s2_0);
        /** 添加分组 */
        ButtonGroup bg_2 = new ButtonGroup();
        bg_2.add(radio_s2_1);
        bg_2.add(radio_s2_0);
        paneFunction.put("phoneOption_s2", bg_2);

        JPanel phonePanel3 = PanelUtil.createPanel("Phone Option", spa, 236, lab_w * 3, 118);
        functionPanel.add(phonePanel3);
        JRadioButton radio_s3_1 = new JRadioButton("Hang up call by pressing SOS button");
        radio_s3_1.setName("s3_1");
        radio_s3_1.setBounds(new Rectangle(spa, spa * 2 + row_h * 0, radioBtnWidth, height));
        phonePanel3.add(radio_s3_1);
        JRadioButton radio_s3_0 = new JRadioButton("Do not allow to hang up call manually");
        radio_s3_0.setName("s3_0");
        radio_s3_0.setBounds(new Rectangle(spa, spa * 2 + row_h * 1, radioBtnWidth, height));
        phonePanel3.add(radio_s3_0);
        /** 添加分组 */
        ButtonGroup bg_3 = new ButtonGroup();
        bg_3.add(radio_s3_1);
        bg_3.add(radio_s3_0);
        paneFunction.put("phoneOption_s3", bg_3);

        JPanel phonePanel5 = PanelUtil.createPanel("Phone Option", spa, 354, lab_w * 3, 118);
        functionPanel.add(phonePanel5);
        JRadioButton radio_s5_1 = new JRadioButton("Receive SMS from preset numbers");
        radio_s5_1.setName("s5_1");
        radio_s5_1.setBounds(new Rectangle(spa, spa * 2 + row_h * 0, radioBtnWidth, height));
        phonePanel5.add(radio_s5_1);
        JRadioButton radio_s5_0 = new JRadioButton("Receive SMS from all numbers");
        radio_s5_0.setName("s5_0");
        radio_s5_0.setBounds(new Rectangle(spa, spa * 2 + row_h * 1, radioBtnWidth, height));
        phonePanel5.add(radio_s5_0);
        /** 添加分组 */
        ButtonGroup bg_5 = new ButtonGroup();
        bg_5.add(radio_s5_1);
        bg_5.add(radio_s5_0);
        paneFunction.put("phoneOption_s5", bg_5);

        JLabel lab_homeWifiMatch = new JLabel("Home WIFI Match");
        lab_homeWifiMatch.setBounds(new Rectangle(spa, 484, lab_w + 10, height));
        functionPanel.add(lab_homeWifiMatch);
        PlaceholderTextField input_matched = new PlaceholderTextField();
        input_matched.setPlaceholder("1-10");
        input_matched.setBounds(new Rectangle(spa + lab_w2, 484, 85, height));
        // Matched accepts 1 to 10 and no-matched accepts 0 to 32, both within a 0 to 255 device
        // range.
        input_matched.check(newConfigBuilder(panel).specRange(0, 255).customRange(1, 10).build());
        functionPanel.add(input_matched);
        paneFunction.put("homeWifiMatch_matched", input_matched);

        PlaceholderTextField input_noMatched = new PlaceholderTextField();
        input_noMatched.setPlaceholder("0-32");
        input_noMatched.setBounds(new Rectangle(252, 484, 85, height));
        input_noMatched.check(newConfigBuilder(panel).specRange(0, 255).customRange(0, 32).build());
        functionPanel.add(input_noMatched);
        paneFunction.put("homeWifiMatch_noMatched", input_noMatched);

        // Incoming call option
        JLabel lab_callIncoming = new JLabel("Incoming call option");
        lab_callIncoming.setBounds(new Rectangle(spa, 531, lab_w + 30, height));
        functionPanel.add(lab_callIncoming);
        // Incoming call options use ids 1 to 3, with no id 0.
        MyJComboBox callIncoming = new MyJComboBox();
        callIncoming.addItem(1, "Ring");
        callIncoming.addItem(2, "Vibrate");
        callIncoming.addItem(3, "Ring and vibrate");
        callIncoming.setBounds(new Rectangle(157, 531, 180, height));
        functionPanel.add(callIncoming);
        jsonObj.put("phoneOption_callIncoming", callIncoming);

        // Twenty-eight fixed toggles plus LT, and LT1 when isShow_LT1 is true, giving 29 or 30
        // rows.
        List<DocumentObj> enableControl = new ArrayList<>(30);
        enableControl.add(new DocumentObj("enableControl_led", "LED"));
        enableControl.add(new DocumentObj("enableControl_beep", "Voice warnings"));
        enableControl.add(new DocumentObj("enableControl_motor", "Vibration"));
        enableControl.add(new DocumentObj("enableControl_agps", "AGPS"));
        enableControl.add(new DocumentObj("enableControl_wifiLoc", "WIFI positioning"));
        enableControl.add(new DocumentObj("enableControl_bleLoc", "Bluetooth positioning"));
        enableControl.add(new DocumentObj("enableControl_gsmLoc", "LBS positioning"));
        enableControl.add(new DocumentObj("enableControl_sosSpeaker", "Speaker switches during SOS talking"));
        enableControl.add(new DocumentObj("enableControl_xSpeaker", "Speaker switches during CALL1 talking"));
        enableControl.add(new DocumentObj("enableControl_bleLongConnect", "Bluetooth always connect to charging base"));
        enableControl.add(new DocumentObj("enableControl_tcpFast", "TCP Fast (Customization only)"));
        enableControl.add(new DocumentObj("extraControl_bit13", "SMS Fast (Customization only)"));
        enableControl.add(new DocumentObj("enableControl_homeBeacon", "Home beacon"));
        enableControl.add(new DocumentObj("enableControl_activity", "Activity"));
        enableControl.add(new DocumentObj("enableControl_step", "Step count"));
        enableControl.add(new DocumentObj("enableControl_homeWifi", "Home wifi positioning"));
        enableControl.add(new DocumentObj("enableControl_longSMS", "Long SMS"));
        enableControl.add(new DocumentObj("enableControl_powerControl", "Power Control"));
        enableControl.add(new DocumentObj("enableControl_sosCannel", "SOS Cancellation"));
        enableControl.add(new DocumentObj("extraControl_bit0", "WIFI loc name"));
        enableControl.add(new DocumentObj("extraControl_bit2", "Beacon"));
        enableControl.add(new DocumentObj("extraControl_bit3", "BLE Scan switch"));
        enableControl.add(new DocumentObj("extraControl_bit7", "Stop call sequence"));
        enableControl.add(new DocumentObj("extraControl_bit15", "SMS GeoLocation"));

        enableControl.add(new DocumentObj("extraControl_bit19", "Leaves Home Alert"));
        enableControl.add(new DocumentObj("extraControl_bit20", "Leaves Home Alert SMS"));
        enableControl.add(new DocumentObj("extraControl_bit21", "Back Home Alert"));
        enableControl.add(new DocumentObj("extraControl_bit22", "Back Home Alert SMS"));
        // LT
        enableControl.add(new DocumentObj("phoneOption_s4", "LT"));
        if (isShow_LT1) {
            enableControl.add(new DocumentObj("phoneOption_s6", "LT1"));
        }
        // The content height follows the row count: 30 rows give 30 * 47 + 10 = 1420 pixels, which
        // the 510-pixel scroll pane scrolls through.
        functionPanel.setPreferredSize(new Dimension(700, enableControl.size() * row_h + 10));
        for (int i = 0; i < enableControl.size(); i++) {
            // Labels start at x 370 and toggles at 660, to the right of the radio groups on the
            // left.
            JLabel lab = PanelUtil.createLabel(enableControl.get(i).getText(), lab_input_w - 10, spa + row_h * i,
                    lab_w * 3, height);
            functionPanel.add(lab);
            JToggleButton toggleBtn = PanelUtil.createToggleButton(660, spa + row_h * i,
                    toggleBtn_w, height);
            // Rows from index 9, "Bluetooth always connect to charging base", onward use the yes
            // and no icons; the first nine use on and off.
            if (i > 8) {
                toggleBtn.setIcon(MainPane.toggle_no);
                toggleBtn.setSelectedIcon(MainPane.toggle_yes);
            } else {
                toggleBtn.setIcon(MainPane.toggle_off);
                toggleBtn.setSelectedIcon(MainPane.toggle_on);
            }
            functionPanel.add(toggleBtn);
            paneFunction.put(enableControl.get(i).getKey(), toggleBtn);
        }
        // TCP Fast 与 SMS Fast 互斥
        {
            // Both toggles send their clicks to actionPerformed, where switching one on switches
            // the other off.
            JToggleButton tcpFast = paneFunction.getObject("enableControl_tcpFast", JToggleButton.class);
            JToggleButton smsFast = paneFunction.getObject("extraControl_bit13", JToggleButton.class);
            tcpFast.addActionListener(this);
            smsFast.addActionListener(this);
        }
        // Two invisible text fields are registered under the flag-value keys like any other
        // control, so they take part in filling and collecting this pane while staying hidden.
        String[] keys = { "enableControl_flagValue", "extraControl_flagValue" };
        for (int i = 0; i < keys.length; i++) {
            JTextField flagValue = new JTextField();
            flagValue.setVisible(false);
            functionPanel.add(flagValue);
            jsonObj.put(keys[i], flagValue);
        }
        // Save
        JButton save_function = PanelUtil.createButton("Save", spa, height * 15, button_w, height);
        panel.add(save_function);
        save_function.addActionListener(this);
        paneObjectAll.put("save_function", save_function);
    }

    /**
     * Eleven alert rows, each with an enable toggle keyed "<alert>_status" and extra controls
     * chosen by the alert key; a power-low voice row and an alert-level row follow.
     */
    private void initPanel_AlertSettings(JPanel panel, JSONObject jsonObj) {
        jsonObj.put("panelCode", panel);

        JPanel alertPanel = PanelUtil.createPanel(700, 658);
        JScrollPane alertScrollPanel = PanelUtil.createScrollPanel(alertPanel, 5, 5, 760, 505);
        panel.add(alertScrollPanel);

        List<DocumentObj> document_alert = new ArrayList<>(14);
        document_alert.add(new DocumentObj("geoAlert$0", "GEO NO.1"));
        document_alert.add(new DocumentObj("geoAlert$1", "GEO NO.2"));
        document_alert.add(new DocumentObj("geoAlert$2", "GEO NO.3"));
        document_alert.add(new DocumentObj("geoAlert$3", "GEO NO.4"));
        document_alert.add(new DocumentObj("overSpeedAlert", "Over Speed"));
        document_alert.add(new DocumentObj("tiltAlert", "Tilt Alert"));
        document_alert.add(new DocumentObj("motionAlert", "Motion Alert"));
        document_alert.add(new DocumentObj("noMotionAlert", "No-Motion Alert"));
        document_alert.add(new DocumentObj("dogBarking", "Dog Barking"));
        document_alert.add(new DocumentObj("runStepAlert", "Run Step Alert"));
        document_alert.add(new DocumentObj("powerLowAlert", "Low Power Alert"));
        for (int i = 0; i < document_alert.size(); i++) {
            JLabel lab = PanelUtil.createLabel(document_alert.get(i).getText(), spa, spa + row_h * i, lab_w, height);
            alertPanel.add(lab);
            JToggleButton toggleBtn = PanelUtil.createToggleButton(lab_w + spa, spa + row_h * i, toggleBtn_w, height);
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            alertPanel.add(toggleBtn);
            jsonObj.put(document_alert.get(i).getKey() + "_status", toggleBtn);

            // Rows whose key contains "geoAlert" (GEO NO.1 to NO.4) get direction, shape, radius,
            // a read-only coordinate box and an edit button.
            if (document_alert.get(i).getKey().contains("geoAlert")) {
                // IN/OUT
                JComboBox<String> geoDirection = new JComboBox<>(new String[] { "OUT", "IN" });
                geoDirection.setBounds(new Rectangle(214, spa + row_h * i, 75, height));
                alertPanel.add(geoDirection);
                jsonObj.put(document_alert.get(i).getKey() + "_direction", geoDirection);
                // Circle/Polygon
                JComboBox<String> geoType = new JComboBox<>(new String[] { "Circle", "Polygon" });
                // The shape combo is disabled, so the user cannot pick a shape, but JComboBox
                // still fires action events when its selection is changed in code, and those reach
                // actionPerformed and PublicUtil.changeGeoType.
                geoType.setEnabled(false);
                geoType.setBounds(new Rectangle(294, spa + row_h * i, 105, height));
                alertPanel.add(geoType);
                jsonObj.put(document_alert.get(i).getKey() + "_type", geoType);
                geoType.addActionListener(this);
                // 半径
                PlaceholderTextField input = new PlaceholderTextField();
                input.setPlaceholder("Radius");
                input.setBounds(new Rectangle(404, spa + row_h * i, 75, height));
                input.check(newConfigBuilder(panel).specMin(0).specMax(65535).build());
                alertPanel.add(input);
                jsonObj.put(document_alert.get(i).getKey() + "_radius", input);
                PlaceholderTextField input2 = new PlaceholderTextField();
                input2.setPlaceholder("Latitude and Longitude");
                // Coordinates are not typed in; the edit button opens PublicUtil.showGeoEditPage
                // for that geo index.
                input2.setEditable(false);
                input2.setBounds(new Rectangle(484, spa + row_h * i, input_w, height));
                alertPanel.add(input2);
                jsonObj.put(document_alert.get(i).getKey() + "_latlng", input2);
                // Edit
                JButton buttonEdit = PanelUtil.createButton(null, 709, spa + row_h * i, height, height);
                buttonEdit.setIcon(MainPane.editIcon);
                buttonEdit.setPressedIcon(MainPane.editIcon);
                alertPanel.add(buttonEdit);
                buttonEdit.addActionListener(this);
                jsonObj.put(document_alert.get(i).getKey() + "_edit", buttonEdit);
            } else if (document_alert.get(i).getKey().equals("overSpeedAlert")) {
                PlaceholderTextField input_speed = new PlaceholderTextField();
                input_speed.setPlaceholder("20~400 Unit: km/h");
                input_speed.setBounds(new Rectangle(214, spa + row_h * i, 178, height));
                // Speed accepts 20 to 400 within a 0 to 32767 device range.
                input_speed.check(newConfigBuilder(panel).specRange(0, 32767).customRange(20, 400).build());
                alertPanel.add(input_speed);
                jsonObj.put(document_alert.get(i).getKey() + "_speed", input_speed);

            } else if (document_alert.get(i).getKey().equals("tiltAlert")) {
                PlaceholderTextField input = new PlaceholderTextField();
                input.setPlaceholder("Angle: 30~90 degree");
                input.setBounds(new Rectangle(214, spa + row_h * i, 178, height));
                // Tilt angle accepts 30 to 90 and its time 10 to 180, both within 0 to 255.
                input.check(newConfigBuilder(panel).specRange(0, 255).customRange(30, 90).build());
                alertPanel.add(input);
                jsonObj.put(document_alert.get(i).getKey() + "_angle", input);
                PlaceholderTextField input2 = new PlaceholderTextField();
                input2.setPlaceholder("10~180s Unit: seconds");
                input2.setBounds(new Rectangle(402, spa + row_h * i, 178, height));
                input2.check(newConfigBuilder(panel).specRange(0, 255).customRange(10, 180).build());
                alertPanel.add(input2);
                jsonObj.put(document_alert.get(i).getKey() + "_time", input2);
                // Dial
                JCheckBox cbox_dial = new JCheckBox("Dial");
                cbox_dial.setBounds(new Rectangle(590, spa + row_h * i, 80, height));
                alertPanel.add(cbox_dial);
                jsonObj.put(document_alert.get(i).getKey() + "_dial", cbox_dial);
            } else if (document_alert.get(i).getKey().equals("motionAlert")) {
                PlaceholderTextField input = new PlaceholderTextField();
                input.setPlaceholder("Static duration time");
                input.setBounds(new Rectangle(214, spa + row_h * i, 178, height));
                // Motion static time accepts 60 to 36000; move time accepts 1 to 60 within a 0 to
                // 16383 device range.
                input.check(newConfigBuilder(panel).specRange(0, 65535).customRange(60, 36000).build());
                alertPanel.add(input);
                jsonObj.put(document_alert.get(i).getKey() + "_staticTime", input);
                PlaceholderTextField input2 = new PlaceholderTextField();
                input2.setPlaceholder("Move duration time");
                input2.setBounds(new Rectangle(402, spa + row_h * i, 178, height));
                input2.check(newConfigBuilder(panel).specRange(0, 16383).customRange(1, 60).build());
                alertPanel.add(input2);
                jsonObj.put(document_alert.get(i).getKey() + "_moveTime", input2);
                // Dial
                JCheckBox cbox_dial = new JCheckBox("Dial");
                cbox_dial.setBounds(new Rectangle(590, spa + row_h * i, 80, height));
                alertPanel.add(cbox_dial);
                jsonObj.put(document_alert.get(i).getKey() + "_dial", cbox_dial);
            } else if (document_alert.get(i).getKey().equals("noMotionAlert")) {
                PlaceholderTextField input = new PlaceholderTextField();
                input.setPlaceholder("No move duration time");
                input.setBounds(new Rectangle(214, spa + row_h * i, 178, height));
                input.check(newConfigBuilder(panel).specRange(0, 16383).customRange(60, 36000).build());
                alertPanel.add(input);
                jsonObj.put(document_alert.get(i).getKey() + "_time", input);
                // Dial
                JCheckBox cbox_dial = new JCheckBox("Dial");
                cbox_dial.setBounds(new Rectangle(402, spa + row_h * i, 80, height));
                alertPanel.add(cbox_dial);
                jsonObj.put(document_alert.get(i).getKey() + "_dial", cbox_dial);
            } else if (document_alert.get(i).getKey().equals("dogBarking")) {
                PlaceholderTextField input = new PlaceholderTextField();
                input.setPlaceholder("Range: 1~9");
                input.setBounds(new Rectangle(214, spa + row_h * i, 178, height));
                input.check(newConfigBuilder(panel).specRange(0, 127).customRange(1, 9).build());
                alertPanel.add(input);
                jsonObj.put(document_alert.get(i).getKey() + "_level", input);
                // Time
                PlaceholderTextField input2 = new PlaceholderTextField();
                input2.setPlaceholder("Time upload: 10-3600s");
                input2.setBounds(new Rectangle(402, spa + row_h * i, 178, height));
                // The dog barking upload time uses the 32-bit device range with a custom range of
                // 10 to 3600.
                input2.check(newConfigBuilder(panel).specRange(0, 4294967295l).customRange(10, 3600).build());
                alertPanel.add(input2);
                jsonObj.put(document_alert.get(i).getKey() + "_time", input2);
            } else if (document_alert.get(i).getKey().equals("runStepAlert")) {
                // Time
                PlaceholderTextField input_time = new PlaceholderTextField();
                input_time.setPlaceholder("Time: 30~120s");
                input_time.setBounds(new Rectangle(214, spa + row_h * i, 178, height));
                input_time.check(newConfigBuilder(panel).specRange(0, 255).customRange(30, 120).build());
                alertPanel.add(input_time);
                jsonObj.put(document_alert.get(i).getKey() + "_time", input_time);
                // Count
                PlaceholderTextField input_count = new PlaceholderTextField();
                input_count.setPlaceholder("Count: 20~255");
                input_count.setBounds(new Rectangle(402, spa + row_h * i, 178, height));
                // Run step count accepts 20 to 255, so only the lower bound is narrower than the
                // device range.
                input_count.check(newConfigBuilder(panel).specRange(0, 255).customRange(20, 255).build());
                alertPanel.add(input_count);
                jsonObj.put(document_alert.get(i).getKey() + "_count", input_count);
                // call
                JCheckBox cbox_call = new JCheckBox("Call");
                cbox_call.setBounds(new Rectangle(590, spa + row_h * i, 80, height));
                alertPanel.add(cbox_call);
                jsonObj.put(document_alert.get(i).getKey() + "_call", cbox_call);
            } else if (document_alert.get(i).getKey().equals("powerLowAlert")) {
                PlaceholderTextField input = new PlaceholderTextField();
                input.setPlaceholder("Power low alert 10~50%");
                input.setBounds(new Rectangle(214, spa + row_h * i, 178, height));
                input.check(newConfigBuilder(panel).specRange(0, 255).customRange(10, 50).build());
                alertPanel.add(input);
                jsonObj.put(document_alert.get(i).getKey() + "_power", input);
                // power on
                JCheckBox cbox_powerON = new JCheckBox("Power ON");
                cbox_powerON.setBounds(new Rectangle(402, spa + row_h * i, 120, height));
                alertPanel.add(cbox_powerON);
                jsonObj.put(document_alert.get(i).getKey() + "_powerON", cbox_powerON);
                // power off
                JCheckBox cbox_powerOFF = new JCheckBox("Power OFF");
                cbox_powerOFF.setBounds(new Rectangle(532, spa + row_h * i, 120, height));
                alertPanel.add(cbox_powerOFF);
                jsonObj.put(document_alert.get(i).getKey() + "_powerOFF", cbox_powerOFF);

                // voice
                JToggleButton toggleBtn2 = PanelUtil.createToggleButton(lab_w + spa, spa + row_h * (i + 1), toggleBtn_w,
                        height);
                toggleBtn2.setIcon(MainPane.toggle_off);
                toggleBtn2.setSelectedIcon(MainPane.toggle_on);
                alertPanel.add(toggleBtn2);
                jsonObj.put(document_alert.get(i).getKey() + "_voiceStatus", toggleBtn2);
                PlaceholderTextField input2 = new PlaceholderTextField();
                input2.setPlaceholder("Power low voice 10~50%");
                input2.setBounds(new Rectangle(214, spa + row_h * (i + 1), 178, height));
                input2.check(newConfigBuilder(panel).specRange(0, 255).customRange(10, 50).build());
                alertPanel.add(input2);
                jsonObj.put(document_alert.get(i).getKey() + "_voice", input2);
            }
        }
        // size is 12, one past the voice row, so Alert Level lands at y = 12 + 47 * 12 = 576,
        // inside the 658-pixel content panel.
        int size = document_alert.size() + 1;
        JLabel lab = PanelUtil.createLabel("Alert Level", spa, spa + row_h * size, lab_w, height);
        alertPanel.add(lab);
        PlaceholderTextField input_noMotion = new PlaceholderTextField();
        input_noMotion.setPlaceholder("No Motion: 1~16");
        input_noMotion.setBounds(new Rectangle(lab_w + spa, spa + row_h * size, 178, height));
        input_noMotion.check(newConfigBuilder(panel).specRange(0, 255).customRange(1, 16).build());
        alertPanel.add(input_noMotion);
        jsonObj.put("alertLevel_noMotion", input_noMotion);

        // Save
        JButton save_alert = PanelUtil.createButton("Save", spa, height * 15, button_w, height);
        panel.add(save_alert);
        save_alert.addActionListener(this);
        paneObjectAll.put("save_alert_settings", save_alert);
    }

    /**
     * Four alarm groups stacked at y = 118 * i (0, 118, 236, 354), each keyed "alarmClock$i" with
     * status, time, ring type, ring time and seven day boxes.
     */
    private void initPanel_AlarmClock(JPanel panel, JSONObject jsonObj) {
        jsonObj.put("panelCode", panel);

        for (int i = 0; i < 4; i++) {
            JPanel alarmClockPanel = PanelUtil.createPanel("Alarm Clock", spa, 59 * i * 2, 740, 118);
            panel.add(alarmClockPanel);
            JLabel lab = PanelUtil.createLabel("Alarm No." + (i + 1), spa, spa * 2, lab_w, height);
            alarmClockPanel.add(lab);
            String alarmClockKey = "alarmClock$" + i;
            JToggleButton toggleBtn = PanelUtil.createToggleButton(lab_w + spa, spa * 2, toggleBtn_w, height);
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            alarmClockPanel.add(toggleBtn);
            jsonObj.put(alarmClockKey + "_status", toggleBtn);

            // Time
            PlaceholderTextField input1 = new PlaceholderTextField();
            input1.setPlaceholder("Time: 00:00~24:00");
            input1.setBounds(new Rectangle(214, spa * 2, 135, height));
            // The time must match the hour:minute pattern used for the no-disturb times.
            input1.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_time_hm).build());
            alarmClockPanel.add(input1);
            jsonObj.put(alarmClockKey + "_time", input1);
            // Type
            PlaceholderTextField input3 = new PlaceholderTextField();
            input3.setPlaceholder("Ring type : 1~3");
            input3.setBounds(new Rectangle(214 + 135 + 10, spa * 2, 135, height));
            // Ring type accepts 1 to 3 within a 0 to 255 device range.
            input3.check(newConfigBuilder(panel).specRange(0, 255).customRange(1, 3).build());
            alarmClockPanel.add(input3);
            jsonObj.put(alarmClockKey + "_ringType", input3);
            // Call Time
            PlaceholderTextField input2 = new PlaceholderTextField();
            input2.setPlaceholder("Ring time: 1~120");
            input2.setBounds(new Rectangle(214 + 135 + 10 + 135 + 10, spa * 2, 85, height));
            input2.check(newConfigBuilder(panel).specRange(0, 255).customRange(1, 120).build());
            // Ring time is registered and validated but starts hidden.
            input2.setVisible(false);
            alarmClockPanel.add(input2);
            jsonObj.put(alarmClockKey + "_ringTime", input2);

            // Day boxes use keys "_mon", "_tus", "_wed", "_thu", "_fri", "_sat" and "_sun";
            // actionPerformed uses the same suffixes for Every Day.
            JCheckBox cbox_MON = new JCheckBox("MON");
            cbox_MON.setBounds(new Rectangle(spa, spa * 2 + row_h, 70, height));
            alarmClockPanel.add(cbox_MON);
            jsonObj.put(alarmClockKey + "_mon", cbox_MON);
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
            cbox_everyday.addActionListener(this);
            // Every Day lives in paneObjectAll, not paneAlarm, so it is not saved; it only drives
            // the seven day boxes and is not updated when those are changed.
            paneObjectAll.put(alarmClockKey, cbox_everyday);
        }

        // Save
        JButton save_alarmClock = PanelUtil.createButton("Save", spa, height * 15, button_w, height);
        panel.add(save_alarmClock);
        save_alarmClock.addActionListener(this);
        paneObjectAll.put("save_alarmClock", save_alarmClock);
    }

    /**
     * Twenty-two voice prompt toggles keyed "music_bitN"; the two lists together cover bit0 to
     * bit21 with each bit exactly once. Unlike most panes, no "panelCode" entry is added here.
     */
    private void initPanel_VoiceSetting(JPanel panel) {
        String key_voice = "music_";
        List<DocumentObj> document_left = new ArrayList<>(11);
        document_left.add(new DocumentObj("bit10", "SOS alarm activated"));
        document_left.add(new DocumentObj("bit11", "SOS alarm canceled"));
        document_left.add(new DocumentObj("bit2", "Your alarm is charging"));
        document_left.add(new DocumentObj("bit4", "Calling contact number 1"));
        document_left.add(new DocumentObj("bit5", "Calling contact number 2"));

        document_left.add(new DocumentObj("bit6", "Calling contact number 3"));
        document_left.add(new DocumentObj("bit7", "Calling contact number 4"));
        document_left.add(new DocumentObj("bit8", "Calling contact number 5"));
        document_left.add(new DocumentObj("bit17", "Calling contact number 6"));
        document_left.add(new DocumentObj("bit18", "Alarm ack"));
        document_left.add(new DocumentObj("bit19", "Welfare check in"));
        for (int i = 0; i < document_left.size(); i++) {
            // Left labels are lab_w * 2 = 220 wide, so toggles start at x 232.
            JLabel lab = PanelUtil.createLabel(document_left.get(i).getText(), spa, spa + row_h * i, lab_w * 2, height);
            panel.add(lab);
            JToggleButton toggleBtn = PanelUtil.createToggleButton(lab_w * 2 + spa, spa + row_h * i, toggleBtn_w,
                    height);
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            panel.add(toggleBtn);
            paneMusic.put(key_voice + document_left.get(i).getKey(), toggleBtn);
        }
        // 半边显示控件 - 右侧
        List<DocumentObj> document_right = new ArrayList<>(11);
        document_right.add(new DocumentObj("bit9", "Fall down alarm"));
        document_right.add(new DocumentObj("bit0", "Beep"));
        document_right.add(new DocumentObj("bit12", "No motion alarm activated"));
        document_right.add(new DocumentObj("bit13", "Motion alarm activated"));
        document_right.add(new DocumentObj("bit14", "Stop call sequence(2G)"));

        document_right.add(new DocumentObj("bit1", "Tilt alarm activated"));
        document_right.add(new DocumentObj("bit3", "Low battery alarm"));
        document_right.add(new DocumentObj("bit15", "Reminder"));
        document_right.add(new DocumentObj("bit16", "Findme"));
        document_right.add(new DocumentObj("bit20", "Welfare check out"));
        document_right.add(new DocumentObj("bit21", "Welfare check in warning"));

        for (int i = 0; i < document_right.size(); i++) {
            // The right column uses fixed positions: labels at x 394 and toggles at 644.
            JLabel lab = PanelUtil.createLabel(document_right.get(i).getText(), 394, spa + row_h * i,
                    lab_w * 3, height);
            panel.add(lab);
            JToggleButton toggleBtn = PanelUtil.createToggleButton(644, spa + row_h * i, toggleBtn_w,
                    height);
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            panel.add(toggleBtn);
            paneMusic.put(key_voice + document_right.get(i).getKey(), toggleBtn);
        }

        // Save
        JButton save_music = PanelUtil.createButton("Save", spa, height * 15, button_w, height);
        panel.add(save_music);
        save_music.addActionListener(this);
        paneObjectAll.put("save_music", save_music);
    }

    /**
     * Top row holds coordinates, a description and Scan, all kept in paneObjectAll so they are not
     * saved; below, twenty beacon rows keyed "beaconList$0" to "beaconList$19".
     */
    private void initPanel_BeaconSetting(JPanel panel, JSONObject jsonObj) {
        jsonObj.put("panelCode", panel);
        // lat
        PlaceholderTextField beacon_lat = new PlaceholderTextField();
        beacon_lat.setPlaceholder("Latitude");
        beacon_lat.setBounds(new Rectangle(268, spa, 100, height));
        beacon_lat.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lat).build());
        panel.add(beacon_lat);
        paneObjectAll.put("beacon_lat", beacon_lat);
        // lng
        PlaceholderTextField beacon_lng = new PlaceholderTextField();
        beacon_lng.setPlaceholder("Longitude");
        beacon_lng.setBounds(new Rectangle(268 + 100 + 10, spa, 100, height));
        beacon_lng.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lng).build());
        panel.add(beacon_lng);
        paneObjectAll.put("beacon_lng", beacon_lng);
        // describe
        PlaceholderTextField beacon_describe = new PlaceholderTextField();
        beacon_describe.setPlaceholder("Description");
        beacon_describe.setBounds(new Rectangle(268 + 100 + 10 + 100 + 10, spa, 160, height));
        beacon_describe.check(newConfigBuilder(panel).maxLength(16).build());
        panel.add(beacon_describe);
        paneObjectAll.put("beacon_describe", beacon_describe);
        // Scan starts at x = 268 + 110 + 110 + 170 = 658 and sends the three top-row values
        // through CMD_Public.scanBeacon.
        JButton beacon_scan = PanelUtil.createButton("Scan", 268 + 100 + 10 + 100 + 10 + 160 + 10, spa,
                82, height);
        panel.add(beacon_scan);
        paneObjectAll.put("beacon_scan", beacon_scan);
        beacon_scan.addActionListener(this);

        // Twenty rows need 12 + 47 * 19 + 35 = 940 pixels, so the 950-pixel content panel scrolls
        // inside the 458-pixel view.
        JPanel beaconPanel = PanelUtil.createPanel(700, 950);
        JScrollPane beaconScrollPanel = PanelUtil.createScrollPanel(beaconPanel, 5, 57, 760, 458);
        panel.add(beaconScrollPanel);
        for (int i = 0; i < 20; i++) {
            JLabel lab = PanelUtil.createLabel("B" + (i + 1), spa, spa + row_h * i, 60, height);
            beaconPanel.add(lab);
            String beaconListKey = "beaconList$" + i;
            PlaceholderTextField input_mac = new PlaceholderTextField();
            input_mac.setPlaceholder("Beacon Mac");
            input_mac.setBounds(new Rectangle(spa + 40, spa + row_h * i, 198, height));
            input_mac.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_mac).build());
            beaconPanel.add(input_mac);
            jsonObj.put(beaconListKey + "_mac", input_mac);
            // lat
            PlaceholderTextField input_lat = new PlaceholderTextField();
            input_lat.setPlaceholder("Latitude");
            input_lat.setBounds(new Rectangle(spa + 40 + 198 + spa, spa + row_h * i, 100, height));
            input_lat.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lat).build());
            beaconPanel.add(input_lat);
            jsonObj.put(beaconListKey + "_lat", input_lat);
            // lng
            PlaceholderTextField input_lng = new PlaceholderTextField();
            input_lng.setPlaceholder("Longitude");
            input_lng.setBounds(new Rectangle(372, spa + row_h * i, 100, height));
            input_lng.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lng).build());
            beaconPanel.add(input_lng);
            jsonObj.put(beaconListKey + "_lng", input_lng);
            // describe
            PlaceholderTextField input_describe = new PlaceholderTextField();
            input_describe.setPlaceholder("Description");
            input_describe.setBounds(new Rectangle(482, spa + row_h * i, 160, height));
            input_describe.check(newConfigBuilder(panel).maxLength(16).build());
            beaconPanel.add(input_describe);
            jsonObj.put(beaconListKey + "_describe", input_describe);
            // enable
            JToggleButton toggleBtn = PanelUtil.createToggleButton(652, spa + row_h * i, 82, height);
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            beaconPanel.add(toggleBtn);
            jsonObj.put(beaconListKey + "_enable", toggleBtn);
        }
        JButton save_beacon = PanelUtil.createButton("Save", spa, height * 15, button_w, height);
        panel.add(save_beacon);
        save_beacon.addActionListener(this);
        paneObjectAll.put("save_home_beacon", save_beacon);

        // Select All sits next to the Save button and sets the enable toggle of all twenty beacon
        // rows to its own state.
        JLabel lab = PanelUtil.createLabel("Select All", 592, height * 15, 70, height);
        panel.add(lab);
        JToggleButton toggleBtn = PanelUtil.createToggleButton(662, height * 15, toggleBtn_w, height);
        toggleBtn.setIcon(MainPane.toggle_off);
        toggleBtn.setSelectedIcon(MainPane.toggle_on);
        panel.add(toggleBtn);
        toggleBtn.addActionListener(this);
        paneObjectAll.put("SelectAllHomeBeacon", toggleBtn);
    }

    /**
     * Same layout as the beacon tab, with Scan Auto on the top row and a separate Scan button at
     * the left; rows W11 to W20 are created but hidden until setWifiListVisible shows them.
     */
    private void initPanel_HomeWiFi(JPanel panel, JSONObject jsonObj) {
        jsonObj.put("panelCode", panel);
        // lat
        PlaceholderTextField wifi_lat = new PlaceholderTextField();
        wifi_lat.setPlaceholder("Latitude");
        wifi_lat.setBounds(new Rectangle(268, spa, 100, height));
        wifi_lat.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lat).build());
        panel.add(wifi_lat);
        paneObjectAll.put("wifi_lat", wifi_lat);
        // lng
        PlaceholderTextField wifi_lng = new PlaceholderTextField();
        wifi_lng.setPlaceholder("Longitude");
        wifi_lng.setBounds(new Rectangle(268 + 100 + 10, spa, 100, height));
        wifi_lng.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lng).build());
        panel.add(wifi_lng);
        paneObjectAll.put("wifi_lng", wifi_lng);
        // describe
        PlaceholderTextField wifi_describe = new PlaceholderTextField();
        wifi_describe.setPlaceholder("Description");
        wifi_describe.setBounds(new Rectangle(268 + 100 + 10 + 100 + 10, spa, 160, height));
        wifi_describe.check(newConfigBuilder(panel).maxLength(16).build());
        panel.add(wifi_describe);
        paneObjectAll.put("wifi_describe", wifi_describe);
        JButton wifi_scanAuto = PanelUtil.createButton("Scan Auto", 268 + 100 + 10 + 100 + 10 + 160 + 10,
                spa, 97, height);
        panel.add(wifi_scanAuto);
        paneObjectAll.put("wifi_scanAuto", wifi_scanAuto);
        wifi_scanAuto.addActionListener(this);
        JButton wifi_scan = PanelUtil.createButton("Scan", spa, spa, 82, height);
        panel.add(wifi_scan);
        paneObjectAll.put("wifi_scan", wifi_scan);
        wifi_scan.addActionListener(this);
        // 35 * 10 + 12 * 11 = 482 pixels, the same height setWifiListVisible uses for ten rows
        // (470 + 12), so the content scrolls only slightly while the extra rows are hidden.
        JPanel wifiPanel = PanelUtil.createPanel(700, height * 10 + spa * 11);
        JScrollPane wifiScrollPanel = PanelUtil.createScrollPanel(wifiPanel, 5, 57, 760, 458);
        panel.add(wifiScrollPanel);
        // W11~W20 默认隐藏
        for (int i = 0; i < 20; i++) {
            String wifiWhiteListKey = "wifiWhiteList$" + i;
            JLabel lab = PanelUtil.createLabel("W" + (i + 1), spa, spa + row_h * i, 60, height);
            wifiPanel.add(lab);
            // The label is registered in the pane only so setWifiListVisible can find it;
            // saveWifiListBefore removes its key along with the other hidden-row keys.
            jsonObj.put(wifiWhiteListKey + "_lab", lab);
            if (i >= 10) {
                lab.setVisible(false);
            }
            PlaceholderTextField input_mac = new PlaceholderTextField();
            input_mac.setPlaceholder("WiFi Mac");
            input_mac.setBounds(new Rectangle(spa + 40, spa + row_h * i, 198, height));
            input_mac.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_mac).build());
            wifiPanel.add(input_mac);
            jsonObj.put(wifiWhiteListKey + "_mac", input_mac);
            if (i >= 10) {
                input_mac.setVisible(false);
            }
            // lat
            PlaceholderTextField input_lat = new PlaceholderTextField();
            input_lat.setPlaceholder("Latitude");
            input_lat.setBounds(new Rectangle(spa + 40 + 198 + spa, spa + row_h * i, 100, height));
            input_lat.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lat).build());
            wifiPanel.add(input_lat);
            jsonObj.put(wifiWhiteListKey + "_lat", input_lat);
            if (i >= 10) {
                input_lat.setVisible(false);
            }
            // lng
            PlaceholderTextField input_lng = new PlaceholderTextField();
            input_lng.setPlaceholder("Longitude");
            input_lng.setBounds(new Rectangle(372, spa + row_h * i, 100, height));
            input_lng.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lng).build());
            wifiPanel.add(input_lng);
            jsonObj.put(wifiWhiteListKey + "_lng", input_lng);
            if (i >= 10) {
                input_lng.setVisible(false);
            }
            // describe
            PlaceholderTextField input_describe = new PlaceholderTextField();
            input_describe.setPlaceholder("Description");
            input_describe.setBounds(new Rectangle(482, spa + row_h * i, 160, height));
            input_describe.check(newConfigBuilder(panel).maxLength(16).build());
            wifiPanel.add(input_describe);
            jsonObj.put(wifiWhiteListKey + "_describe", input_describe);
            if (i >= 10) {
                input_describe.setVisible(false);
            }
            // enable
            JToggleButton toggleBtn = PanelUtil.createToggleButton(652, spa + row_h * i, 82, height);
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            wifiPanel.add(toggleBtn);
            jsonObj.put(wifiWhiteListKey + "_enable", toggleBtn);
            if (i >= 10) {
                toggleBtn.setVisible(false);
            }
        }
        JButton save_wifi = PanelUtil.createButton("Save", spa, height * 15, button_w, height);
        panel.add(save_wifi);
        save_wifi.addActionListener(this);
        paneObjectAll.put("save_home_wifi", save_wifi);

        JLabel lab = PanelUtil.createLabel("Select All", 592, height * 15, 70, height);
        panel.add(lab);
        JToggleButton toggleBtn = PanelUtil.createToggleButton(662, height * 15, toggleBtn_w, height);
        toggleBtn.setIcon(MainPane.toggle_off);
        toggleBtn.setSelectedIcon(MainPane.toggle_on);
        panel.add(toggleBtn);
        toggleBtn.addActionListener(this);
        paneObjectAll.put("SelectAllHomeWiFi", toggleBtn);
    }

    /**
     * Shows or hides rows 10 to 19 of the given pane and resizes their parent; rows whose label
     * key is absent are skipped, so passing a pane without WiFi rows changes nothing.
     */
    public void setWifiListVisible(JSONObject jsonObj, boolean isVisible) {
        for (int i = 10; i < 20; i++) {
            String wifiWhiteListKey = "wifiWhiteList$" + i;
            if (jsonObj.containsKey(wifiWhiteListKey + "_lab")) {
                JLabel lab = (JLabel) jsonObj.get(wifiWhiteListKey + "_lab");
                lab.setVisible(isVisible);
                PlaceholderTextField input_mac = (PlaceholderTextField) jsonObj.get(wifiWhiteListKey + "_mac");
                input_mac.setVisible(isVisible);
                PlaceholderTextField input_lat = (PlaceholderTextField) jsonObj.get(wifiWhiteListKey + "_lat");
                input_lat.setVisible(isVisible);
                PlaceholderTextField input_lng = (PlaceholderTextField) jsonObj.get(wifiWhiteListKey + "_lng");
                input_lng.setVisible(isVisible);
                PlaceholderTextField input_describe = (PlaceholderTextField) jsonObj.get(wifiWhiteListKey + "_describe");
                input_describe.setVisible(isVisible);
                // enable
                JToggleButton toggleBtn = (JToggleButton) jsonObj.get(wifiWhiteListKey + "_enable");
                toggleBtn.setVisible(isVisible);
                // set preferredSize
                toggleBtn.getParent()
                        .setPreferredSize(new Dimension(700, (isVisible ? 940 : 470) + spa));
            }
        }
    }

    /**
     * When the extra rows are not in use, every key registered for rows 10 to 19 is removed from
     * the collected data, so only W1 to W10 reach the save chain; with the flag set, all twenty
     * pass through.
     */
    private void saveWifiListBefore(JSONObject configData) {
        if (!wifiListIsVisibleCustom) {
            for (int i = 10; i < 20; i++) {
                String wifiWhiteListKey = "wifiWhiteList$" + i;
                configData.remove(wifiWhiteListKey + "_lab");
                configData.remove(wifiWhiteListKey + "_mac");
                configData.remove(wifiWhiteListKey + "_lat");
                configData.remove(wifiWhiteListKey + "_lng");
                configData.remove(wifiWhiteListKey + "_describe");
                configData.remove(wifiWhiteListKey + "_enable");
            }
        }
    }

    /**
     * Ten Bluetooth rows keyed "bleWhiteList$0" to "bleWhiteList$9", each with a MAC box and an
     * enable toggle, inside a 494-pixel group.
     */
    private void initPanel_bleWhiteList(JPanel panel, JSONObject jsonObj) {
        jsonObj.put("panelCode", panel);
        JPanel bleWhiteListPanel = PanelUtil.createPanel("Bluetooth White List", spa, spa, 360, 494);
        panel.add(bleWhiteListPanel);
        for (int i = 0; i < 10; i++) {
            String bleWhiteListKey = "bleWhiteList$" + i;
            JLabel lab = PanelUtil.createLabel("No." + (i + 1), spa, spa * 2 + row_h * i, 60, height);
            bleWhiteListPanel.add(lab);
            PlaceholderTextField input_bwl = new PlaceholderTextField();
            input_bwl.setPlaceholder("Bluetooth Mac");
            input_bwl.setBounds(new Rectangle(spa + 60, spa * 2 + row_h * i, 180, height));
            input_bwl.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_mac).build());
            bleWhiteListPanel.add(input_bwl);
            jsonObj.put(bleWhiteListKey + "_mac", input_bwl);
            // enable
            JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 60 + 180 + 10, spa * 2 + row_h * i, 82,
                    height);
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            bleWhiteListPanel.add(toggleBtn);
            jsonObj.put(bleWhiteListKey + "_enable", toggleBtn);
        }
        JButton save_bleWhiteList = PanelUtil.createButton("Save", spa, height * 15, button_w, height);
        panel.add(save_bleWhiteList);
        save_bleWhiteList.addActionListener(this);
        paneObjectAll.put("save_ble_white_List", save_bleWhiteList);

    }

    /**
     * Tests the event source against each kind of control in turn; the Save check runs first, and
     * the later checks are independent, so a source that matches none is ignored.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // 保存每个Panel
        this.panels.forEach((key, value) -> {
            // Save path: collect the pane's values with PanelUtil.getPanel, drop hidden WiFi rows
            // for the home WiFi pane, then send the result through savePanel.
            if (e.getSource().equals(this.paneObjectAll.get(key))) {
                JSONObject configData = PanelUtil.getPanel(value);
                if (key.equals("save_home_wifi")) {
                    saveWifiListBefore(configData);
                }
                savePanel(configData);
            }
        });

        if (e.getSource().equals(paneObjectAll.get("beacon_scan"))) {
            JTextField beacon_lat = (JTextField) paneObjectAll.get("beacon_lat");
            JTextField beacon_lng = (JTextField) paneObjectAll.get("beacon_lng");
            JTextField beacon_describe = (JTextField) paneObjectAll.get("beacon_describe");
            // The three top-row texts go into the scan command exactly as typed, and the bytes are
            // sent at once through MainPane.sendData.
            byte[] sendData = CMD_Public.scanBeacon(beacon_lat.getText(), beacon_lng.getText(), beacon_describe.getText());
            MainPane.sendData(sendData);
        } else if (e.getSource().equals(paneObjectAll.get("wifi_scanAuto"))) {
            JTextField wifi_lat = (JTextField) paneObjectAll.get("wifi_lat");
            JTextField wifi_lng = (JTextField) paneObjectAll.get("wifi_lng");
            JTextField wifi_describe = (JTextField) paneObjectAll.get("wifi_describe");
            byte[] sendData = CMD_Public.scanWifiAuto(wifi_lat.getText(), wifi_lng.getText(),
                    wifi_describe.getText());
            MainPane.sendData(sendData);
        } else if (e.getSource().equals(paneObjectAll.get("wifi_scan"))) {
            // Issues a read with a one-byte argument, then opens the scan dialog in a later
            // event-queue task, so the current click finishes first; the dialog gets 20 or 10
            // slots and the WiFi pane it will work with.
            PublicUtil.readConfig(new byte[]{98});
            SwingUtilities.invokeLater(() -> {
                ScanWiFiJDialog scanWiFi = ScanWiFiJDialog.getInstance();
                scanWiFi.setScanWiFiListSize(wifiListIsVisibleCustom ? 20 : 10);
                scanWiFi.setParam(paneWifiList);
                scanWiFi.setVisible(true);
            });
        } else if (e.getSource().equals(paneSystems.get("workMode_mode"))) {
            String[] info = {Constants.info1, Constants.info2, Constants.info3_, Constants.info4, Constants.info5};
            // Passes the five info texts and both pane objects so PanelUtil can adjust the
            // interval controls and the info label for the chosen mode.
            PanelUtil.changeWorkMode(paneSystems, paneObjectAll, info);
        } else if (e.getSource().equals(paneFunction.get("enableControl_tcpFast"))) {
            JToggleButton tcpFast = paneFunction.getObject("enableControl_tcpFast", JToggleButton.class);
            JToggleButton smsFast = paneFunction.getObject("extraControl_bit13", JToggleButton.class);
            // Only switching one on clears the other; switching it off leaves the other as it is.
            // setSelected does not fire action events, so clearing the partner does not re-enter
            // this method.
            if (tcpFast.isSelected()) {
                smsFast.setSelected(false);
            }
        } else if (e.getSource().equals(paneFunction.get("extraControl_bit13"))) {
            JToggleButton tcpFast = paneFunction.getObject("enableControl_tcpFast", JToggleButton.class);
            JToggleButton smsFast = paneFunction.getObject("extraControl_bit13", JToggleButton.class);
            if (smsFast.isSelected()) {
                tcpFast.setSelected(false);
            }
        }
        // Checks each of the four geo rows for its shape combo and edit button, passing the row
        // index to the matching PublicUtil call.
        for (int i = 0; i < 4; i++) {
            if (e.getSource().equals(paneAlert.get("geoAlert$" + i + "_type"))) {
                PublicUtil.changeGeoType(paneAlert, i);
            }
            if (e.getSource().equals(paneAlert.get("geoAlert$" + i + "_edit"))) {
                PublicUtil.showGeoEditPage(paneAlert, i);
            }
        }
        for (int i = 0; i < 4; i++) {
            String alarmClockKey = "alarmClock$" + i;
            if (e.getSource().equals(paneObjectAll.get(alarmClockKey))) {
                JCheckBox everyday = paneObjectAll.getObject(alarmClockKey, JCheckBox.class);
                String[] weeks = {"_mon", "_tus", "_wed", "_thu", "_fri", "_sat", "_sun"};
                for (String week : weeks) {
                    JCheckBox mon = paneAlarm.getObject(alarmClockKey + week, JCheckBox.class);
                    // Every Day copies its state to all seven days, so unticking it clears every
                    // day of that alarm.
                    mon.setSelected(everyday.isSelected());
                }
            }
        }

        if (e.getSource().equals(paneObjectAll.get("SelectAllHomeBeacon"))) {
            JToggleButton selectAll = paneObjectAll.getObject("SelectAllHomeBeacon", JToggleButton.class);
            // All twenty beacon rows follow the select-all toggle.
            for (int i = 0; i < 20; i++) {
                String beaconListKey = "beaconList$" + i;
                JToggleButton rowEnable = paneBeacon.getObject(beaconListKey + "_enable", JToggleButton.class);
                rowEnable.setSelected(selectAll.isSelected());
            }
        }

        if (e.getSource().equals(paneObjectAll.get("SelectAllHomeWiFi"))) {
            JToggleButton selectAll = paneObjectAll.getObject("SelectAllHomeWiFi", JToggleButton.class);
            // Only rows W1 to W10 (indices 0 to 9) follow the select-all toggle; rows 10 to 19
            // keep their state.
            for (int i = 0; i < 10; i++) {
                String wifiWhiteListKey = "wifiWhiteList$" + i;
                JToggleButton rowEnable = paneWifiList.getObject(wifiWhiteListKey + "_enable", JToggleButton.class);
                rowEnable.setSelected(selectAll.isSelected());
            }
        }

    }

    // 保存配置文件
    public void saveAll() {
        // Merges every pane into one object with putAll, after trimming the home WiFi pane; panes
        // that share a key, such as the APN Now fields, overwrite one another in the map's
        // iteration order. One savePanel call then handles everything.
        JSONObject dataAll = new JSONObject();
        this.panels.forEach((key, value) -> {
            JSONObject configData = PanelUtil.getPanel(value);
            if (key.equals("save_home_wifi")) {
                saveWifiListBefore(configData);
            }
            dataAll.putAll(configData);
        });
        savePanel(dataAll);
    }

    /**
     * Runs a handler chain over the data in the order RemoveField, GeoLatLng, DeviceID, ListMap
     * with handleResponse, then passes the same object to PublicUtil.savePanel; both single-pane
     * saves and saveAll come through here.
     */
    public void savePanel(JSONObject configData) {
        HandlerChain.Builder(configData)
                .addHandler(HandlerRemoveField.INSTANCE)
                .addHandler(HandlerGeoLatLng.INSTANCE)
                .addHandler(HandlerDeviceID.INSTANCE)
                .addHandler(HandlerListMap.INSTANCE)
                .handleResponse();

        PublicUtil.savePanel(configData);
    }

    // 清除界面信息
    public void clearAll() {
        // Clears every registered pane, then sets the battery display to -1.
        for (JSONObject paneObject : panels.values()) {
            PublicUtil.clearPanel(paneObject);
        }
        BottomStatusPanel.setBattery(-1);
    }

    // 填充channelList
    @Override
    public void initChannelList(JComboBox<ChannelEnum> cList) {
        // This model offers only HID and serial Bluetooth channels, and the list is rebuilt from
        // empty each time.
        cList.removeAllItems();
        cList.addItem(ChannelEnum.HID);
        cList.addItem(ChannelEnum.SERIAL_BLUETOOTH);
    }

    // 监听channel状态
    @Override
    public void listenChannelStatus(boolean isConnected) {
        // On disconnect the extended WiFi list is turned off: the flag goes false, rows 10 to 19
        // are hidden and the scan dialog goes back to 10 slots. A connect event changes nothing
        // until data arrives.
        if (!isConnected) {
            wifiListIsVisibleCustom = isConnected;
            JSONObject wifiList = this.panels.get("save_home_wifi");
            setWifiListVisible(wifiList, wifiListIsVisibleCustom);
            ScanWiFiJDialog.getInstance().setScanWiFiListSize(10);
        }
    }

    // 接收发来数据并处理显示
    @Override
    public void listenReceiveData(CmdData cmdData) {
        // Every received item is passed to the debug model first, whatever its type; only "R" data
        // is processed further.
        MainPane.getDebugModel().listenReceiveData(cmdData);
        // 数据类型"R"
        if ("R".equals(cmdData.getDateType())) {
            // Serializing and reparsing gives an independent copy, so removing deviceName and
            // running the handlers never change the map held by cmdData. cmdBodyData must be
            // present; configData and responseData may each be absent.
            JSONObject data_json = new JSONObject((Map<String, Object>) cmdData.getData());
            JSONObject dataClone = JSONObject.parseObject(data_json.toJSONString());
            JSONObject cmdBodyData = dataClone.getJSONObject("cmdBodyData");
            JSONObject configData = cmdBodyData.getJSONObject("configData");
            // 是否显示型号信息
            if (!isShow_Model && configData != null) {
                configData.remove("deviceName");
            }
            if (configData != null) {
                if (configData.get("fwVersion") != null) {
                    String fwVersion = configData.getString("fwVersion");
                    // The firmware version alone sets the flag: it is true if the string contains
                    // any of the three markers and false otherwise.
                    wifiListIsVisibleCustom = fwVersion.contains("0107") || fwVersion.contains("0104") || fwVersion.contains("9799");
                    JSONObject wifiList = this.panels.get("save_home_wifi");
                    setWifiListVisible(wifiList, wifiListIsVisibleCustom);
                    ScanWiFiJDialog.getInstance().setScanWiFiListSize(wifiListIsVisibleCustom ? 20 : 10);
                }
                if (configData.get("wifiWhiteList") != null) {
                    // 存在序号 >= 10 的条目时显示全部 20 条
                    boolean isReset = configData.getJSONArray("wifiWhiteList").stream().map(JSONObject.class::cast).anyMatch(o -> o.getIntValue("index") >= 10);
                    if (isReset) {
                        wifiListIsVisibleCustom = true;
                        JSONObject wifiList = this.panels.get("save_home_wifi");
                        setWifiListVisible(wifiList, true);
                        ScanWiFiJDialog.getInstance().setScanWiFiListSize(20);
                    }
                }
                // 填充Panel
                showPaneData(configData);
                if (configData.get("battery_battery") != null) {
                    BottomStatusPanel.setBattery(configData.getIntValue("battery_battery"));
                }
                // A toast is shown whenever configData is present, independent of which fields it
                // carried.
                Toast.showMsg("Read successfully.", 1500);
            }
            JSONObject responseData = cmdBodyData.getJSONObject("responseData");
            if (responseData != null) {
                // The code arrives as a string and must be numeric, as it is parsed before
                // anything is shown.
                int code = Integer.parseInt(responseData.getString("code"));
                // 更新PasswordJDialog页面
                PanelUtil.showPasswordJDialog(code);
                String returnMsg = responseData.getString("returnStatus");
                // "ok" is shown as OK and "error" as ERROR plus the message, except that an error
                // with code 22 is also shown as OK; any other status is shown as received.
                if (returnMsg.equals("ok")) {
                    returnMsg = "OK";
                } else if (returnMsg.equals("error")) {
                    returnMsg = "ERROR:" + responseData.getString("msg");
                    if (responseData.getIntValue("code") == 22) {
                        returnMsg = "OK";
                    }
                }
                Toast.showMsg(returnMsg, 1500);
            }
        }
    }

    // 显示数据
    @Override
    public void showPaneData(JSONObject configData) {
        // Runs the handlers in the order ListMap, DeviceID, GeoLatLng with handleRequest, the
        // reverse of the save chain, then fills every pane from the same configData.
        HandlerChain.Builder(configData)
                .addHandler(HandlerListMap.INSTANCE)
                .addHandler(HandlerDeviceID.INSTANCE)
                .addHandler(HandlerGeoLatLng.INSTANCE)
                .handleRequest();
        for (JSONObject paneObject : this.panels.values()) {
            PanelUtil.showPaneData(paneObject, configData);
        }
    }

    // Write Profile
    @Override
    public void writeProfile() {
        // Collects every pane like saveAll but without saveWifiListBefore, so WiFi rows 10 to 19
        // are included whatever the flag says; the result runs through the save chain and goes to
        // PublicUtil.writeProfile.
        JSONObject configData = new JSONObject();
        for (JSONObject paneObject : this.panels.values()) {
            configData.putAll(PanelUtil.getPanel(paneObject));
        }
        HandlerChain.Builder(configData)
                .addHandler(HandlerRemoveField.INSTANCE)
                .addHandler(HandlerGeoLatLng.INSTANCE)
                .addHandler(HandlerDeviceID.INSTANCE)
                .addHandler(HandlerListMap.INSTANCE)
                .handleResponse();
        PublicUtil.writeProfile(configData);
    }

    // 更改configFile内容
    @Override
    public void setConfigFile() {
        // Writes both display flags back as "true" for this model's key; init reads them, so the
        // change applies the next time this screen is constructed.
        Constants.configFileUtil.setProperty(getKey(), "isShow_Model", "true");
        Constants.configFileUtil.setProperty(getKey(), "isShow_LT1", "true");
    }

}
