/*
 * Builds a Swing settings screen for one device model as seven tabs of absolutely positioned
 * controls, and moves configuration values between those controls and fastjson JSONObject maps.
 * Each tab builder stores its input components in that tab's JSONObject under config-style keys,
 * and stores buttons and shared controls in paneObjectAll. The panels map links each save-button
 * key to its tab map, so a save click can find the tab it belongs to. actionPerformed dispatches
 * on the event source: save buttons collect a tab through PanelUtil.getPanel, optionally validate
 * it, run the write handler chain and save it, while other controls send scan commands, switch
 * work-mode visibility or toggle whole lists. Data read from the device or from a profile goes
 * through the read handler chain and PanelUtil.showPaneData into every map.
 */
package com.elviren.tool.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.BottomStatusPanel;
import com.elviren.tool.CheckDocument;
import com.elviren.tool.DocumentObject;
import com.elviren.tool.DoubleValue;
import com.elviren.tool.MainPane;
import com.elviren.tool.MessageDialog;
import com.elviren.tool.bluetooth.ScanWiFiJDialog;
import com.elviren.tool.customUI.MultiComboBox;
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
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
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

/**
 * Acts as the ActionListener for every button and combo box it creates, so one actionPerformed
 * handles all clicks on all tabs. It overrides the Model hooks for incoming data, profile reading
 * and writing, and default config properties.
 */
public class Model_EV201M extends Model implements java.awt.event.ActionListener {

    private final org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(getClass());

    private static final long serialVersionUID = 1L;

    /**
     * Holds the controls that belong to no tab's data: save, scan and Select All buttons, the
     * beacon and WiFi top-row inputs, and the tracking info label. PanelUtil.getPanel is only ever
     * handed a tab map, never this one, so nothing stored here is collected when a tab is saved.
     * It is also handed to setCheck and checkError alongside the tab maps.
     */
    private final JSONObject paneObjectAll = new JSONObject();

    /**
     * Per-tab component maps. Each init method fills one with key to component pairs, and that map
     * is what PanelUtil.getPanel reads from on save and what showPaneData writes into on read.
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
     * Maps each save-button key to the tab map that button saves. actionPerformed relies on every
     * key here also being the key of the matching button in paneObjectAll. saveAll, clearAll,
     * readProfile, writeProfile and listenReceiveData iterate its values.
     */
    private Map<String, JSONObject> panels = new HashMap<>(8);

    /**
     * Layout units in pixels. row_h (47) equals spa + height (12 + 35), so the expression (spa +
     * height) * n used for the SMS Prefix row lands on the same grid as row_h * n.
     */
    private int spa = 12;
    private int height = 35;
    private int row_h = 47;
    private final int lab_w = 110;
    private final int lab_w2 = 150;
    private final int input_w = 218;
    private final int toggleBtn_w = 82;
    /**
     * x where the second column starts: 12 + 110 + 218 + 40 = 380. It is computed once, when the
     * field initializers run in textual order after spa is set, so reassigning spa later would not
     * move this column.
     */
    private int lab_input_w = spa + lab_w + input_w + 40;

    private int button_w = 85;
    private int chbox_w = 80;

    /**
     * Read once in init. When false, listenReceiveData removes deviceName from incoming config, so
     * that value never reaches showPaneData.
     */
    private boolean isShow_Model;// 是否显示 Model ID
    /**
     * Read once in init. When true, both a single-tab save and saveAll stop before saving if
     * PanelUtil.checkError reports a problem, while writeProfile never checks.
     */
    private boolean isGlobalCheckError;// 是否开启 保存时检测值错误
    
    private JTabbedPane tabbedPane;
    
    /**
     * key is assigned before init runs because init looks up both property flags through getKey().
     * The panels map is filled here, before any UI exists, and is never changed afterwards.
     */
    public Model_EV201M(String key, String name, boolean isShow) {
        this.key = key;
        this.name = name;
        this.isShow = isShow;

        // Each key below is also used by the matching init method when it stores that tab's Save
        // button in paneObjectAll.
        panels.put("save_system_info", paneInformation);
        panels.put("save_contactList", paneContactList);
        panels.put("save_tracking", paneSystems);
        panels.put("save_buttons", paneButtons);
        panels.put("save_function", paneFunction);
        panels.put("save_alert_settings", paneAlert);
        panels.put("save_home_beacon", paneBeacon);
        panels.put("save_home_wifi", paneWifiList);

        // Builds all tabs synchronously, so the component maps are complete by the time the
        // constructor returns.
        init();
    }

    private void init() {
        // The defaults given as the third argument are the same values that setConfigFile writes.
        isShow_Model = MainPane.isShowProperty(getKey(), "isShow_Model", "true");
        isGlobalCheckError = MainPane.isShowProperty(getKey(), "checkError", "false");

        setBackground(Constants.background);
        // createTabbedPane is given the panel's current layout before it is replaced. The 1x1
        // GridLayout then makes the tabbed pane fill the whole model panel, and GridLayout ignores
        // the BorderLayout.WEST constraint.
        tabbedPane = PanelUtil.createTabbedPane(getLayout());
        setLayout(new GridLayout(1, 1));
        add(tabbedPane, BorderLayout.WEST);

        // Tabs appear in the order they are added here. Every tab panel uses a null layout, so
        // each child placed on it needs its own setBounds call to show up at all.
        JPanel panel_information = new JPanel();
        panel_information.setLayout(null);
        tabbedPane.add("System Info", panel_information);

        JPanel panel_phone = new JPanel();
        panel_phone.setLayout(null);
        tabbedPane.add("Contact Number", panel_phone);

        JPanel panel_systems = new JPanel();
        panel_systems.setLayout(null);
        tabbedPane.add("Tracking Settings", panel_systems);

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

        // Each builder first calls PanelUtil.setCheck with its tab panel, paneObjectAll and its
        // own map, then registers components. The maps must be filled before any read result or
        // profile arrives, because showPaneData only reaches components stored in them.
        initPanel_SystemInfo(panel_information, paneInformation);
        initPanel_ContactSetting(panel_phone, paneContactList);
        initPanel_TrackingSettings(panel_systems, paneSystems);
        initPanel_FunctionSettings(panel_function, paneFunction);
        initPanel_AlertSettings(panel_alert, paneAlert);
        initPanel_BeaconSetting(panel_beacon, paneBeacon);
        initPanel_HomeWiFi(panel_wifiList, paneWifiList);
    }

    /**
     * Lays out the System Info tab as two label/value columns, with a password toggle and field, a
     * time zone combo box, an SMS prefix row and a Save button.
     */
    private void initPanel_SystemInfo(JPanel panel, JSONObject jsonObj) {
        // Every PanelUtil.checkInput call in this tab passes this same array along with the field
        // and its pattern.
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        // Row 0 of this array is drawn in the left column at x = 12, and row 1 in the right column
        // at x = 380. The y position is 12 + 47 * j in both columns.
        String[][] lab_Information = {
                // @formatter:off
                {"Model", "Delivery date", "IMEI", "ICCID", "BLE MAC","Date Time","Start Time","Run Time","Version", "FW Version", "GSM Module"},
                {"Firmware Size", "Hardware Version",
                        "<html><body><p align=\"left\">Password<br/>(For SMS Command)</p></body></html>", "Time Zone"}};
        // @formatter:on

        for (int i = 0; i < lab_Information.length; i++) {
            for (int j = 0; j < lab_Information[i].length; j++) {
                JLabel lab = new JLabel(lab_Information[i][j]);
                if (i == 0) {
                    // For example the eleventh left label (j = 10) sits at y = 12 + 47 * 10 = 482.
                    lab.setBounds(new Rectangle(spa, spa + (row_h) * j, lab_w, height));
                } else {
                    lab.setBounds(new Rectangle(lab_input_w, spa + (row_h) * j, lab_w2, height));
                }
                panel.add(lab);
            }
        }

        // Keys are matched to the label array by the same [i][j] position. The left column holds
        // only read-only text fields. In the right column, j = 2 gets a toggle and a text field, j
        // = 3 gets a combo box, and the remaining rows get read-only text fields.
        String[][] input_Information = {{"deviceName", "module", "IMEI", "ICCID", "MAC","dateTime","startTime","runTime","version",
                "fwVersion", "gsmModule"}, {"firmware_firmwareSize", "firmware_hardwareVersion", "password", "timeZone"}};
        for (int i = 0; i < input_Information.length; i++) {
            for (int j = 0; j < input_Information[i].length; j++) {
                if (i == 0) {
                    JTextField input = new JTextField();
                    input.setBounds(new Rectangle(spa + lab_w, spa + (row_h) * j, input_w, height));
                    // The user cannot type into this field, but it is still stored in the map, so
                    // reads can fill it and getPanel receives it.
                    input.setEditable(false);
                    panel.add(input);
                    jsonObj.put(input_Information[i][j], input);
                } else if (i == 1 && j == 2) {
                    JToggleButton toggleBtn = new JToggleButton();
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                    toggleBtn.setBounds(new Rectangle(lab_input_w + lab_w2, spa + (row_h) * j, toggleBtn_w, height));
                    panel.add(toggleBtn);
                    jsonObj.put(input_Information[i][j] + "_status", toggleBtn);
                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("0~999999");
                    input.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 8, spa + (row_h) * j, 128, height));
                    // The pattern accepts zero to six digits, so an empty field also matches.
                    PanelUtil.checkInput(input, "^\\d{0,6}$", checkArray);
                    panel.add(input);
                    jsonObj.put(input_Information[i][j] + "_password", input);
                } else if (i == 1 && j == 3) {
                    // The items come straight from Constants.timeZoneArr, and the combo box itself
                    // is stored under "timeZone".
                    JComboBox<String> cbt_timeZone = new JComboBox<>(Constants.timeZoneArr);
                    cbt_timeZone.setBounds(new Rectangle(lab_input_w + lab_w2, spa + (row_h) * j, input_w, height));
                    panel.add(cbt_timeZone);
                    jsonObj.put(input_Information[i][j], cbt_timeZone);
                } else {
                    JTextField input = new JTextField();
                    input.setBounds(new Rectangle(lab_w2 + lab_input_w, spa + (row_h) * j, input_w, height));
                    input.setEditable(false);
                    panel.add(input);
                    jsonObj.put(input_Information[i][j], input);
                }
            }
        }

        JLabel lab_smsPrefix = new JLabel("SMS Prefix");
        // y = 12 + (12 + 35) * 6 = 294, which is row 6 of the right column. That column only uses
        // rows 0 to 3, so row 6 is free.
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
        // [\w\W] matches any character, line breaks included, so this accepts any text of 0 to 20
        // characters.
        PanelUtil.checkInput(input_smsPrefix, "^[\\w\\W]{0,20}$", checkArray);
        panel.add(input_smsPrefix);
        jsonObj.put("smsOption_prefix", input_smsPrefix);

        // Every tab puts its Save button at y = 525, just below the 510 px high scroll area that
        // starts at y = 5.
        JButton save_information = new JButton("Save");
        save_information.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_information);
        save_information.addActionListener(this);
        // This key must equal the panels key "save_system_info", otherwise actionPerformed would
        // never link this button to paneInformation.
        paneObjectAll.put("save_system_info", save_information);
    }

    /**
     * Builds the Contact Number tab: ten phone rows, each with a number field, a Receive SMS box
     * and an enable toggle, above a gray info text.
     */
    private void initPanel_ContactSetting(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        // The 700 x 660 content is taller than the 760 x 510 viewport, so the scroll pane lets the
        // lower rows and the info text scroll into view.
        JPanel contactPanel = PanelUtil.createPanel(700, 660);
        JScrollPane contactScrollPanel = PanelUtil.createScrollPanel(contactPanel, 5, 5, 760, 510);
        panel.add(contactScrollPanel);

        JLabel lab_number = new JLabel("When there is an alarm");
        lab_number.setBounds(new Rectangle(spa + lab_w + input_w - 15, 7, 180, height));
        contactPanel.add(lab_number);
        JSeparator sep = new JSeparator(SwingConstants.HORIZONTAL);
        sep.setBounds(new Rectangle(spa + lab_w + input_w - 15, height + 5, 360, height));
        contactPanel.add(sep);

        // Ten rows, A1 to A10, with keys "number$0" to "number$9" plus the suffixes _number, _sms
        // and _enable. Rows start one row down, at y = 47 + 47 * i, so A10 sits at 470 below the
        // header label.
        for (int i = 0; i < 10; i++) {
            JLabel lab = new JLabel("A" + (i + 1));
            lab.setBounds(new Rectangle(spa, row_h + (row_h) * i, 60, height));
            contactPanel.add(lab);

            String numberKey = "number$" + i;
            PlaceholderTextField input = new PlaceholderTextField();
            input.setPlaceholder("Phone number");
            input.setBounds(new Rectangle(spa + lab_w - 50, row_h + (row_h) * i, input_w, height));
            contactPanel.add(input);
            jsonObj.put(numberKey + "_number", input);

            JCheckBox cbox_SMS = new JCheckBox("Receive SMS");
            cbox_SMS.setBounds(new Rectangle(spa + lab_w + input_w + 30 - 50, row_h + (row_h) * i, 120, height));
            contactPanel.add(cbox_SMS);
            jsonObj.put(numberKey + "_sms", cbox_SMS);

            // This checkInput overload also receives the row's Receive SMS checkbox together with
            // the phone pattern.
            PanelUtil.checkInput(input, CheckDocument.regex_phone, cbox_SMS, checkArray);

            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            toggleBtn.setBounds(new Rectangle(spa + lab_input_w + 240 - 30, row_h + (row_h) * i, toggleBtn_w, height));
            contactPanel.add(toggleBtn);
            jsonObj.put(numberKey + "_enable", toggleBtn);
        }

        // The info block starts at y = 47 * 11 = 517 and is 47 * 2 + 30 = 124 high, so it ends at
        // 641, within the 660 px content height.
        JPanel contactInfoPanel = PanelUtil.createPanel("", spa, (row_h) * 11, 680, (row_h) * 2 + 30);
        contactPanel.add(contactInfoPanel);

        JLabel lab_contactInfo = new JLabel(Constants.contact_pet);
        lab_contactInfo.setBounds(new Rectangle(spa, 0, 660, (row_h) * 2 + 30));
        lab_contactInfo.setForeground(Color.GRAY);
        contactInfoPanel.add(lab_contactInfo);

        JButton save_phone = new JButton("Save");
        save_phone.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_phone);
        save_phone.addActionListener(this);
        paneObjectAll.put("save_contactList", save_phone);
    }

    /**
     * Builds the Tracking Settings tab. The left column holds the working mode, the interval
     * fields, the heart-beat row, Live Tracking and GSM band. The right column holds APN and
     * server settings, the SMS URLs and the AGPS location.
     */
    private void initPanel_TrackingSettings(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        JPanel systemsPanel = PanelUtil.createPanel(700, 580);
        JScrollPane trackingScrollPanel = PanelUtil.createScrollPanel(systemsPanel, 5, 5, 760, 510);
        panel.add(trackingScrollPanel);

        JLabel lab_workingMode = new JLabel("Working Mode");
        lab_workingMode.setBounds(new Rectangle(spa, spa, lab_w + 30, height));
        systemsPanel.add(lab_workingMode);
        // The combo box starts at index 0 ("Pet Mode 1"). Its action events go to actionPerformed,
        // which shows and hides the interval fields for the selected mode.
        JComboBox<String> workMode = new JComboBox<>(new String[]{"Pet Mode 1", "Pet Mode 2", "Pet Mode 3"});
        workMode.setBounds(new Rectangle(spa + lab_w, spa, 115, height));
        systemsPanel.add(workMode);
        jsonObj.put("workMode_mode", workMode);
        workMode.addActionListener(this);

        JLabel lab_active = new JLabel("Active Status");
        lab_active.setBounds(new Rectangle(spa, spa + row_h, (lab_w - 10), height));
        systemsPanel.add(lab_active);
        PlaceholderTextField input_active1 = new PlaceholderTextField();
        input_active1.setPlaceholder("move");
        input_active1.setBounds(new Rectangle(spa + lab_w, spa + row_h, 110, height));
        // The pattern accepts whole numbers from 10 to 999999999: two to nine digits with no
        // leading zero.
        PanelUtil.checkInput(input_active1, "^([1-9]\\d|[1-9]\\d{2,8})$", checkArray);
        systemsPanel.add(input_active1);
        jsonObj.put("timeInterval_upload", input_active1);
        PlaceholderTextField input_active2 = new PlaceholderTextField();
        input_active2.setPlaceholder("no move");
        input_active2.setBounds(new Rectangle(spa + lab_w + 110 + 10, spa + row_h, 110, height));
        // This field is read-only and starts hidden, which matches the visibility actionPerformed
        // sets for mode index 0, the combo box's initial selection.
        input_active2.setEditable(false);
        input_active2.setVisible(false);
        systemsPanel.add(input_active2);
        jsonObj.put("timeInterval_upload2", input_active2);
        // A DoubleValue listener is added to the move field's document, with the no-move field as
        // its constructor argument. The same pairing is set up for the Inactive row below.
        input_active1.getDocument().addDocumentListener(new DoubleValue(input_active2));

        JLabel lab_inActive = new JLabel("Inactive Status");
        lab_inActive.setBounds(new Rectangle(spa, spa + (row_h) * 2, (lab_w - 10), height));
        systemsPanel.add(lab_inActive);
        // The label is stored in the tab map so the mode switch can hide it in mode index 2. As a
        // result this map holds a JLabel alongside the input components.
        jsonObj.put("timeInterval_lab", lab_inActive);
        PlaceholderTextField input_inActive1 = new PlaceholderTextField();
        input_inActive1.setPlaceholder("move");
        input_inActive1.setBounds(new Rectangle(spa + lab_w, spa + (row_h) * 2, 110, height));
        // The pattern accepts 300 to 999 as three digits, or any four to nine digit number without
        // a leading zero.
        PanelUtil.checkInput(input_inActive1, "^([3-9]\\d{2}|[1-9]\\d{3,8})$", checkArray);
        systemsPanel.add(input_inActive1);
        jsonObj.put("timeInterval_uploadLazy", input_inActive1);
        PlaceholderTextField input_inActive2 = new PlaceholderTextField();
        input_inActive2.setPlaceholder("no move");
        input_inActive2.setBounds(new Rectangle(spa + lab_w + 110 + 10, spa + (row_h) * 2, 110, height));
        input_inActive2.setEditable(false);
        systemsPanel.add(input_inActive2);
        jsonObj.put("timeInterval_uploadLazy2", input_inActive2);
        input_inActive1.getDocument().addDocumentListener(new DoubleValue(input_inActive2));

        // The info panel spans y = 12 + 141 = 153 to 153 + 176 = 329, leaving the heart-beat row
        // free at y = 12 + 47 * 7 = 341.
        JPanel timeIntervalPanel = PanelUtil.createPanel("", spa, spa + (row_h) * 3, 340, (row_h) * 4 - spa);
        systemsPanel.add(timeIntervalPanel);
        JLabel lab_info = new JLabel(Constants.info1_pet);
        lab_info.setBounds(new Rectangle(0, 0, 300, (row_h) * 4 - spa - 10));
        lab_info.setForeground(Color.GRAY);
        JScrollPane infoScroll = PanelUtil.createScrollPanel(lab_info, 0, 0, 340, (row_h) * 4 - spa);
        timeIntervalPanel.add(infoScroll);
        // The info label is stored in paneObjectAll rather than paneSystems, so actionPerformed
        // can replace its text per mode without the label becoming part of the tracking data.
        paneObjectAll.put("lab_infoTimeInterval", lab_info);

        JLabel lab_timeInterval = new JLabel("Heart-beat interval");
        lab_timeInterval.setBounds(new Rectangle(spa, spa + (row_h) * 7, lab_w + 30, height));
        systemsPanel.add(lab_timeInterval);
        JToggleButton toggleBtn_heartBeatStatus = new JToggleButton();
        toggleBtn_heartBeatStatus.setIcon(MainPane.toggle_off);
        toggleBtn_heartBeatStatus.setSelectedIcon(MainPane.toggle_on);
        toggleBtn_heartBeatStatus.setBounds(new Rectangle(spa + lab_w + 30, spa + (row_h) * 7, toggleBtn_w, height));
        systemsPanel.add(toggleBtn_heartBeatStatus);
        // The heart-beat toggle and its interval field are stored under separate keys,
        // _heartBeatStatus and _heartBeat.
        jsonObj.put("timeInterval_heartBeatStatus", toggleBtn_heartBeatStatus);
        PlaceholderTextField input_heartBeat = new PlaceholderTextField();
        input_heartBeat.setPlaceholder("Unit: S/M/H");
        input_heartBeat.setBounds(new Rectangle(spa + lab_w + 40 + toggleBtn_w, spa + (row_h) * 7, 110, height));
        PanelUtil.checkInput(input_heartBeat, CheckDocument.regex_time4, checkArray);
        systemsPanel.add(input_heartBeat);
        jsonObj.put("timeInterval_heartBeat", input_heartBeat);

        // The Live Tracking box runs from y = 12 + 376 = 388 to 388 + 129 = 517, so the GSM band
        // row at y = 12 + 47 * 11 = 529 fits within the 580 px content height.
        JPanel continuLocatePanel = PanelUtil.createPanel("Live Tracking", spa, spa + (row_h) * 8, 345, (row_h) * 3 - spa);
        JLabel lab_time = new JLabel("Time interval");
        lab_time.setBounds(new Rectangle(spa, spa * 2, 150, height));
        continuLocatePanel.add(lab_time);
        PlaceholderTextField input_time = new PlaceholderTextField();
        input_time.setPlaceholder("Unit: S/M/H");
        input_time.setBounds(new Rectangle(spa + 150, spa * 2, 160, height));
        continuLocatePanel.add(input_time);
        // The pattern accepts only whole numbers from 10 to 600 (10 to 99, 100 to 599, or 600).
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
        systemsPanel.add(continuLocatePanel);

        JLabel lab_gsmBand = new JLabel("GSM Band");
        lab_gsmBand.setBounds(new Rectangle(spa, spa + (row_h) * 11, 120, height));
        systemsPanel.add(lab_gsmBand);
        // The combo box is stored as-is under "gsmBand". Turning the selection into a config value
        // is left to PanelUtil.
        JComboBox<String> gsmBand = new JComboBox<>(new String[]{"0x00-ALL", "0x01-US", "0x02-EUROPE", "0x03-KOREA",
                "0x04-AUSTRALIA", "0x05-MID_EAST", "0x06-JAPAN", "0x07-CHINA", "0x08-INDIA", "0x09-MEXICO"});
        gsmBand.setBounds(new Rectangle(spa + lab_w, spa + (row_h) * 11, 180, height));
        systemsPanel.add(gsmBand);
        jsonObj.put("gsmBand", gsmBand);

        // Right-column labels sit at x = 12 + 380 = 392 and their inputs at x = 12 + 110 + 30 +
        // 380 = 532, on rows 0 to 5.
        String[] lab_systems = {"APN", "APN User Name", "APN Password", "Server Type", "Server IP", "Server Port"};
        for (int j = 0; j < lab_systems.length; j++) {
            JLabel lab = new JLabel(lab_systems[j]);
            lab.setBounds(new Rectangle(spa + lab_input_w, spa + (row_h) * j, lab_w + 30, height));
            systemsPanel.add(lab);
        }
        String[] input_systems = {"apn", "apnUserName", "apnPassword", "sever", "sever_ip", "sever_port"};
        for (int j = 0; j < input_systems.length; j++) {
            // Row 3 has no text field. It stores a toggle under "sever_status" and a TCP/UDP combo
            // box under "sever_type" instead.
            if (j == 3) {
                JToggleButton toggleBtn = new JToggleButton();
                toggleBtn.setIcon(MainPane.toggle_off);
                toggleBtn.setSelectedIcon(MainPane.toggle_on);
                toggleBtn.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w, spa + (row_h) * j, toggleBtn_w, height));
                systemsPanel.add(toggleBtn);
                jsonObj.put(input_systems[j] + "_status", toggleBtn);
                JComboBox<String> severType = new JComboBox<>(new String[]{"TCP", "UDP"});
                severType.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w + toggleBtn_w + 10, spa + (row_h) * j, 125, height));
                systemsPanel.add(severType);
                jsonObj.put(input_systems[j] + "_type", severType);
            } else {
                // The other rows are length-limited free text: APN up to 32 characters, user name
                // and password up to 16, server IP up to 50. The port field uses
                // CheckDocument.regex_int.
                PlaceholderTextField input = new PlaceholderTextField();
                if (j == 0) {
                    input.setPlaceholder("0~32 bytes");
                    PanelUtil.checkInput(input, "^[\\w\\W]{0,32}$", checkArray);
                } else if (j == 1) {
                    input.setPlaceholder("0~16 bytes");
                    PanelUtil.checkInput(input, "^[\\w\\W]{0,16}$", checkArray);
                } else if (j == 2) {
                    input.setPlaceholder("0~16 bytes");
                    PanelUtil.checkInput(input, "^[\\w\\W]{0,16}$", checkArray);
                } else if (j == 4) {
                    input.setPlaceholder("0~50 bytes");
                    PanelUtil.checkInput(input, "^[\\w\\W]{0,50}$", checkArray);
                } else if (j == 5) {
                    input.setPlaceholder("0~65535");
                    PanelUtil.checkInput(input, CheckDocument.regex_int, checkArray);
                }
                input.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w, spa + (row_h) * j, input_w, height));
                systemsPanel.add(input);
                jsonObj.put(input_systems[j], input);
            }
        }

        // The SMS URL box spans y = 12 + 282 = 294 to 294 + 118 = 412. The AGPS box below starts
        // at 12 * 3 + 47 * 8 = 412, directly under it.
        JPanel urlPanel = PanelUtil.createPanel("SMS URL", spa + lab_input_w, spa + (row_h) * 6, lab_w + 250, (row_h) * 2 + spa * 2);
        JLabel lab_gpsurl = new JLabel("GPS URL");
        lab_gpsurl.setBounds(new Rectangle(spa, spa * 2, 100, height));
        urlPanel.add(lab_gpsurl);
        PlaceholderTextField input_gpsurl = new PlaceholderTextField();
        input_gpsurl.setPlaceholder("0~40 bytes");
        // Both URL fields start with the Constants defaults, so they have content even before any
        // read or profile load.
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
        systemsPanel.add(urlPanel);

        JPanel agpsLocPanel = PanelUtil.createPanel("AGPS Loc", spa + lab_input_w, spa * 3 + (row_h) * 8, lab_w + 250,
                row_h + spa * 2);
        // The GPS Update checkbox and the latitude and longitude fields are stored under separate
        // agpsLoc_ keys. The coordinates are checked with the shared CheckDocument lat/lng
        // patterns.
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
        systemsPanel.add(agpsLocPanel);

        JButton save_systems = new JButton("Save");
        save_systems.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_systems);
        save_systems.addActionListener(this);
        paneObjectAll.put("save_tracking", save_systems);
    }

    /**
     * Builds the Function Settings tab: a phone-option radio pair and the Cat-M box on the left, a
     * column of nine enable toggles on the right, and one hidden field.
     */
    private void initPanel_FunctionSettings(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        JPanel functionPanel = PanelUtil.createPanel(700, 500);
        JScrollPane functionScrollPanel = PanelUtil.createScrollPanel(functionPanel, 5, 5, 760, 510);
        panel.add(functionScrollPanel);

        // The box sits at y = 0 and is 12 * 2 + 47 * 2 = 118 high. The Cat-M box follows at y =
        // 160.
        JPanel phonePanel5 = PanelUtil.createPanel("Phone Option", spa, 0, 330, spa * 2 + row_h * 2);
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
        // The ButtonGroup is stored, not the radio buttons themselves. The setName values "s5_1"
        // and "s5_0" are the only tag this method puts on each button.
        jsonObj.put("phoneOption_s5", bg_5);

        // The box is (12 + 47) * 5 = 295 high and holds six rows at y = 24 + 47 * n, for n from 0
        // to 5.
        JPanel catM = PanelUtil.createPanel("Cat-M Setting", spa, 160, 330, (spa + row_h) * 5);
        functionPanel.add(catM);

        JLabel lab_model = new JLabel("IOT Model");
        lab_model.setBounds(new Rectangle(spa, spa * 2, 90, height));
        catM.add(lab_model);
        JComboBox<String> input_model = new JComboBox<>(new String[]{"eMTC", "NB-IoT", "eMTC & NB-IOT"});
        input_model.setBounds(new Rectangle(spa + 90, spa * 2, 150, height));
        catM.add(input_model);
        jsonObj.put("catm_iotMode", input_model);

        JLabel lab_ptw1 = new JLabel("eMCT PTW");
        lab_ptw1.setBounds(new Rectangle(spa, spa * 2 + row_h, 90, height));
        catM.add(lab_ptw1);
        PlaceholderTextField input_ptw1 = new PlaceholderTextField();
        input_ptw1.setPlaceholder("0~255");
        input_ptw1.setBounds(new Rectangle(spa + 90, spa * 2 + row_h, 80, height));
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

        JLabel lab_gms = new JLabel("GSM");
        lab_gms.setBounds(new Rectangle(spa, spa * 2 + row_h * 3, 90, height));
        catM.add(lab_gms);
        // The GSM box is built from string pairs. The two band boxes below are built from plain
        // labels and use the same band list.
        String[][] arrGSM = {{"1", "GSM 900"}, {"2", "GSM 1800"}, {"3", "GSM 850"}, {"4", "GSM 1900"}};
        MultiComboBox gsm = new MultiComboBox(arrGSM);
        gsm.setBounds(new Rectangle(spa + 90, spa * 2 + row_h * 3, 180, height));
        catM.add(gsm);
        jsonObj.put("catm_gsm", gsm);

        JLabel lab_eMTCBand = new JLabel("eMTC Band");
        lab_eMTCBand.setBounds(new Rectangle(spa, spa * 2 + row_h * 4, 90, height));
        catM.add(lab_eMTCBand);
        MultiComboBox eMT_band = new MultiComboBox("B1", "B2", "B3", "B4", "B5", "B8", "B12", "B13", "B14", "B18", "B19",
                "B20", "B25", "B26", "B27", "B28", "B29", "B31");
        eMT_band.setBounds(new Rectangle(spa + 90, spa * 2 + row_h * 4, 180, height));
        catM.add(eMT_band);
        jsonObj.put("catm_eMTBand", eMT_band);

        JLabel lab_NBBand = new JLabel("NB Band");
        lab_NBBand.setBounds(new Rectangle(spa, spa * 2 + row_h * 5, 90, height));
        catM.add(lab_NBBand);
        MultiComboBox nb_band = new MultiComboBox("B1", "B2", "B3", "B4", "B5", "B8", "B12", "B13", "B14", "B18", "B19", "B20", "B25",
                "B26", "B27", "B28", "B29", "B31");
        nb_band.setBounds(new Rectangle(spa + 90, spa * 2 + row_h * 5, 180, height));
        catM.add(nb_band);
        jsonObj.put("catm_nbBand", nb_band);

        // Each entry carries the map key, the label text and a show flag. All nine flags are true,
        // so every row is drawn at index i.
        List<DocumentObject> enableControl = new ArrayList<>(10);
        enableControl.add(new DocumentObject("enableControl_led", "LED", true));
        enableControl.add(new DocumentObject("enableControl_motor", "Vibration", true));
        enableControl.add(new DocumentObject("enableControl_agps", "AGPS", true));
        enableControl.add(new DocumentObject("enableControl_wifiLoc", "WIFI positioning", true));
        enableControl.add(new DocumentObject("enableControl_bleLoc", "Bluetooth positioning", true));
        enableControl.add(new DocumentObject("enableControl_homeBeacon", "Home beacon", true));
        enableControl.add(new DocumentObject("enableControl_activity", "Activity", true));
        enableControl.add(new DocumentObject("enableControl_homeWifi", "Home wifi positioning", true));
        enableControl.add(new DocumentObject("enableControl_step", "Step count", true));

        // The preferred size is set from the list length: 9 * 47 + 10 = 433 px.
        functionPanel.setPreferredSize(new Dimension(700, enableControl.size() * row_h + 10));
        for (int i = 0; i < enableControl.size(); i++) {
            if (enableControl.get(i).getIsShow()) {
                JLabel lab = new JLabel(enableControl.get(i).getText());
                // The label starts at x = 12 + 176 + 82 + 100 = 370 and the toggle at 12 + 176 +
                // 82 + 60 + 330 = 660, on row y = 12 + 47 * i.
                lab.setBounds(new Rectangle(spa + 176 + toggleBtn_w + 100, spa + (row_h) * i, 330, height));
                functionPanel.add(lab);
                JToggleButton toggleBtn = new JToggleButton();
                if (i > 8) {
                    toggleBtn.setIcon(MainPane.toggle_no);
                    toggleBtn.setSelectedIcon(MainPane.toggle_yes);
                } else {
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                }
                toggleBtn.setBounds(new Rectangle(spa + 176 + toggleBtn_w + 60 + 330, spa + (row_h) * i, toggleBtn_w, height));
                functionPanel.add(toggleBtn);
                jsonObj.put(enableControl.get(i).getName(), toggleBtn);
            }
        }
        // This field is invisible but stored in the map under "enableControl_flagValue", so it is
        // handed to getPanel and showPaneData with the visible toggles.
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
     * Builds the Alert Settings tab: four geofence rows, a no-motion row and a low-power row, each
     * with a status toggle at x = 122, then row-specific inputs.
     */
    private void initPanel_AlertSettings(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        // @formatter:off
        List<DocumentObject> document_alert = new ArrayList<>(6);
        // A row's position decides its extra controls: indexes 0 to 3 get the geofence set, index
        // 4 a duration field, and index 5 the power field, Power ON checkbox and a hidden field.
        document_alert.add(new DocumentObject("geoAlert$0", "GEO NO.1", true));
        document_alert.add(new DocumentObject("geoAlert$1", "GEO NO.2", true));
        document_alert.add(new DocumentObject("geoAlert$2", "GEO NO.3", true));
        document_alert.add(new DocumentObject("geoAlert$3", "GEO NO.4", true));
        document_alert.add(new DocumentObject("noMotionAlert", "No-Motion Alert", true));
        document_alert.add(new DocumentObject("powerLowAlert", "Low Power Alert", true));
        // @formatter:on

        for (int i = 0; i < document_alert.size(); i++) {
            if (document_alert.get(i).getIsShow()) {
                JLabel lab = new JLabel(document_alert.get(i).getText());
                lab.setBounds(new Rectangle(spa, spa + (row_h) * i, 110, height));
                panel.add(lab);
                JToggleButton toggleBtn = new JToggleButton();
                toggleBtn.setIcon(MainPane.toggle_off);
                toggleBtn.setSelectedIcon(MainPane.toggle_on);
                toggleBtn.setBounds(new Rectangle(spa + 110, spa + (row_h) * i, toggleBtn_w, height));
                panel.add(toggleBtn);
                // Every row's toggle is stored under the row name plus "_status", for example
                // "geoAlert$2_status" or "noMotionAlert_status".
                jsonObj.put(document_alert.get(i).getName() + "_status", toggleBtn);
                if (i < 4) {
                    JComboBox<String> geoDirection = new JComboBox<>(new String[]{"OUT", "IN"});
                    geoDirection.setBounds(new Rectangle(spa + 110 + toggleBtn_w + 10, spa + (row_h) * i, 75, height));
                    panel.add(geoDirection);
                    jsonObj.put(document_alert.get(i).getName() + "_direction", geoDirection);
                    JComboBox<String> geoType = new JComboBox<>(new String[]{"Circle", "Polygon"});
                    // The type box is disabled, so the user cannot change it. Its listener
                    // therefore only runs when code changes the selection, because a JComboBox
                    // fires action events on programmatic selection as well.
                    geoType.setEnabled(false);
                    geoType.setBounds(new Rectangle(spa + 110 + toggleBtn_w + 70 + 20, spa + (row_h) * i, 105, height));
                    panel.add(geoType);
                    jsonObj.put(document_alert.get(i).getName() + "_type", geoType);
                    geoType.addActionListener(this);
                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("Radius");
                    input.setBounds(new Rectangle(spa + 110 + toggleBtn_w + 170 + 30, spa + (row_h) * i, 75, height));
                    // The radius field uses the shared integer pattern. The coordinates field next
                    // to it is read-only.
                    PanelUtil.checkInput(input, CheckDocument.regex_int, checkArray);
                    panel.add(input);
                    jsonObj.put(document_alert.get(i).getName() + "_radius", input);
                    PlaceholderTextField input2 = new PlaceholderTextField();
                    input2.setPlaceholder("Latitude and Longitude");
                    // The coordinates cannot be typed here. The edit button at x = 12 + 110 + 82 +
                    // 505 = 709 on the same row passes paneAlert and the row index to
                    // PublicUtil.showGeoEditPage.
                    input2.setEditable(false);
                    input2.setBounds(new Rectangle(spa + 110 + toggleBtn_w + 240 + 40, spa + (row_h) * i, input_w, height));
                    panel.add(input2);
                    jsonObj.put(document_alert.get(i).getName() + "_latlng", input2);
                    JButton buttonEdit = new JButton();
                    buttonEdit.setBounds(new Rectangle(spa + 110 + toggleBtn_w + 455 + 50, spa + (row_h) * i, height, height));
                    buttonEdit.setIcon(MainPane.editIcon);
                    buttonEdit.setPressedIcon(MainPane.editIcon);
                    panel.add(buttonEdit);
                    buttonEdit.addActionListener(this);
                    jsonObj.put(document_alert.get(i).getName() + "_edit", buttonEdit);

                } else if (i == 4) {
                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("No move duration time");
                    input.setBounds(new Rectangle(spa + 110 + toggleBtn_w + 10, spa + (row_h) * i, 178, height));// input_w-40
                    // The no-motion duration is checked against CheckDocument.regex_time3.
                    PanelUtil.checkInput(input, CheckDocument.regex_time3, checkArray);
                    panel.add(input);
                    jsonObj.put(document_alert.get(i).getName() + "_time", input);
                } else if (i == 5) {
                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("Power low alert 10~50%");
                    input.setBounds(new Rectangle(spa + 110 + toggleBtn_w + 10, spa + (row_h) * i, 178, height));// input_w-40
                    // The pattern accepts only 10 to 50 (10 to 49, or 50), the same range the
                    // placeholder shows.
                    PanelUtil.checkInput(input, "^([1-4][0-9]|50)$", checkArray);
                    panel.add(input);
                    jsonObj.put(document_alert.get(i).getName() + "_power", input);
                    JCheckBox cbox_powerON = new JCheckBox("Power ON");
                    cbox_powerON.setBounds(new Rectangle(spa + 110 + toggleBtn_w + 218 - 40 + 20, spa + (row_h) * i, chbox_w + 40, height));
                    panel.add(cbox_powerON);
                    jsonObj.put(document_alert.get(i).getName() + "_powerON", cbox_powerON);
                    // This field is invisible and placed one row down (y = 12 + 47 * 6 = 294). It
                    // is stored under "powerLowAlert_voice", so it is handed to getPanel and
                    // showPaneData.
                    JTextField input_voice = new JTextField("");
                    input_voice.setVisible(false);
                    input_voice.setBounds(new Rectangle(spa + 110 + toggleBtn_w + 10, spa + (row_h) * (i + 1), 178, height));
                    panel.add(input_voice);
                    jsonObj.put(document_alert.get(i).getName() + "_voice", input_voice);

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
     * Builds the Home Beacon tab: a fixed top row that feeds the Scan command, a scrollable list
     * of 20 beacon rows, a Save button and a Select All toggle.
     */
    private void initPanel_BeaconSetting(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        // The top-row inputs go into paneObjectAll, not paneBeacon, so saving this tab never
        // includes them. Only the Scan branch of actionPerformed reads them.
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

        JPanel beaconPanel = PanelUtil.createPanel(700, 950);
        // The scroll pane starts at y = 10 + 47 = 57 and is 505 - 47 = 458 high, keeping the top
        // row fixed above it. The last of 20 rows ends at 12 + 47 * 19 + 35 = 940, within the 950
        // px content height.
        JScrollPane beaconScrollPanel = PanelUtil.createScrollPanel(beaconPanel, 5, 10 + row_h, 760, 505 - row_h);
        panel.add(beaconScrollPanel);

        // Rows B1 to B20 use keys "beaconList$0" to "beaconList$19" with the suffixes _mac, _lat,
        // _lng, _describe and _enable. The count must match the loop in the Select All branch,
        // which looks up every _enable key.
        for (int i = 0; i < 20; i++) {
            JLabel lab = new JLabel("B" + (i + 1));
            lab.setBounds(new Rectangle(spa, spa + (row_h) * i, 60, height));
            beaconPanel.add(lab);

            String beaconListKey = "beaconList$" + i;
            PlaceholderTextField input_mac = new PlaceholderTextField();
            input_mac.setPlaceholder("Beacon Mac");
            input_mac.setBounds(new Rectangle(spa + 40, spa + (row_h) * i, 198, height));
            PanelUtil.checkInput(input_mac, CheckDocument.regex_mac, checkArray);
            beaconPanel.add(input_mac);
            jsonObj.put(beaconListKey + "_mac", input_mac);
            PlaceholderTextField input_lat = new PlaceholderTextField();
            input_lat.setPlaceholder("Latitude");
            input_lat.setBounds(new Rectangle(spa + 250, spa + (row_h) * i, 100, height));
            PanelUtil.checkInput(input_lat, CheckDocument.regex_lat, checkArray);
            beaconPanel.add(input_lat);
            jsonObj.put(beaconListKey + "_lat", input_lat);
            PlaceholderTextField input_lng = new PlaceholderTextField();
            input_lng.setPlaceholder("Longitude");
            input_lng.setBounds(new Rectangle(spa + 360, spa + (row_h) * i, 100, height));
            PanelUtil.checkInput(input_lng, CheckDocument.regex_lng, checkArray);
            beaconPanel.add(input_lng);
            jsonObj.put(beaconListKey + "_lng", input_lng);
            PlaceholderTextField input_describe = new PlaceholderTextField();
            input_describe.setPlaceholder("Description");
            input_describe.setBounds(new Rectangle(spa + 470, spa + (row_h) * i, 160, height));
            PanelUtil.checkInput(input_describe, "^[\\w\\W]{0,16}$", checkArray);
            beaconPanel.add(input_describe);
            jsonObj.put(beaconListKey + "_describe", input_describe);
            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            toggleBtn.setBounds(new Rectangle(spa + 640, spa + (row_h) * i, toggleBtn_w, height));
            beaconPanel.add(toggleBtn);
            jsonObj.put(beaconListKey + "_enable", toggleBtn);
        }

        JButton save_beacon = new JButton("Save");
        save_beacon.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_beacon);
        save_beacon.addActionListener(this);
        paneObjectAll.put("save_home_beacon", save_beacon);

        // The Select All toggle is stored in paneObjectAll, so it is not part of the beacon data.
        // Its action sets every row toggle to its own state.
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
     * Builds the Home WiFi tab in the same shape as Home Beacon, but with ten rows and two scan
     * buttons, Scan Auto and Scan.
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

        // Scan Auto sends a command built from the top-row fields. Scan, placed at the far left of
        // the same row, instead starts a read and opens the WiFi scan dialog.
        JButton wifi_scanAuto = new JButton("Scan Auto");
        wifi_scanAuto.setBounds(new Rectangle(spa + 640 + 6, spa, toggleBtn_w + 15, height));
        panel.add(wifi_scanAuto);
        paneObjectAll.put("wifi_scanAuto", wifi_scanAuto);
        wifi_scanAuto.addActionListener(this);

        JButton wifi_scan = new JButton("Scan");
        wifi_scan.setBounds(new Rectangle(spa, spa, toggleBtn_w, height));
        panel.add(wifi_scan);
        paneObjectAll.put("wifi_scan", wifi_scan);
        wifi_scan.addActionListener(this);

        JPanel wifiPanel = PanelUtil.createPanel(700, 500);
        JScrollPane wifiScrollPanel = PanelUtil.createScrollPanel(wifiPanel, 5, 10 + row_h, 760, 505 - row_h);
        panel.add(wifiScrollPanel);

        // Rows W1 to W10 use keys "wifiWhiteList$0" to "wifiWhiteList$9". The count must match the
        // loop of 10 in the Home WiFi Select All branch.
        for (int i = 0; i < 10; i++) {
            JLabel lab = new JLabel("W" + (i + 1));
            lab.setBounds(new Rectangle(spa, spa + (row_h) * i, 60, height));
            wifiPanel.add(lab);

            String wifiWhiteListKey = "wifiWhiteList$" + i;
            PlaceholderTextField input_mac = new PlaceholderTextField();
            input_mac.setPlaceholder("WiFi Mac");
            input_mac.setBounds(new Rectangle(spa + 40, spa + (row_h) * i, 198, height));
            PanelUtil.checkInput(input_mac, CheckDocument.regex_mac, checkArray);
            wifiPanel.add(input_mac);
            jsonObj.put(wifiWhiteListKey + "_mac", input_mac);
            PlaceholderTextField input_lat = new PlaceholderTextField();
            input_lat.setPlaceholder("Latitude");
            input_lat.setBounds(new Rectangle(spa + 250, spa + (row_h) * i, 100, height));
            PanelUtil.checkInput(input_lat, CheckDocument.regex_lat, checkArray);
            wifiPanel.add(input_lat);
            jsonObj.put(wifiWhiteListKey + "_lat", input_lat);
            PlaceholderTextField input_lng = new PlaceholderTextField();
            input_lng.setPlaceholder("Longitude");
            input_lng.setBounds(new Rectangle(spa + 360, spa + (row_h) * i, 100, height));
            PanelUtil.checkInput(input_lng, CheckDocument.regex_lng, checkArray);
            wifiPanel.add(input_lng);
            jsonObj.put(wifiWhiteListKey + "_lng", input_lng);
            PlaceholderTextField input_describe = new PlaceholderTextField();
            input_describe.setPlaceholder("Description");
            input_describe.setBounds(new Rectangle(spa + 470, spa + (row_h) * i, 160, height));
            PanelUtil.checkInput(input_describe, "^[\\w\\W]{0,16}$", checkArray);
            wifiPanel.add(input_describe);
            jsonObj.put(wifiWhiteListKey + "_describe", input_describe);
            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            toggleBtn.setBounds(new Rectangle(spa + 640, spa + (row_h) * i, toggleBtn_w, height));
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
        JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 650, 525, 82, height);
        toggleBtn.setIcon(MainPane.toggle_off);
        toggleBtn.setSelectedIcon(MainPane.toggle_on);
        panel.add(toggleBtn);
        toggleBtn.addActionListener(this);
        paneObjectAll.put("SelectAllHomeWiFi", toggleBtn);
    }

    /**
     * Each block below compares the event source with one stored component. The blocks are not
     * exclusive, so every check runs on each event, and at most one matches for a given source.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The panels entry whose key holds the clicked Save button in paneObjectAll selects the
        // tab. The return only ends this lambda call, so a tab with errors is skipped without
        // saving while the rest of the method still runs.
        panels.forEach((key, value) -> {
            if (e.getSource().equals(paneObjectAll.get(key))) {
                if (isGlobalCheckError && PanelUtil.checkError(paneObjectAll, value)) {
                    return;
                }
                // Only the clicked tab's map is collected and passed through savePanel, so values
                // on the other tabs are not sent.
                savePanel(PanelUtil.getPanel(value));
            }
        });
        // Beacon Settings (Scan)
        if (e.getSource().equals(paneObjectAll.get("beacon_scan"))) {
            JTextField beacon_lat = (JTextField) paneObjectAll.get("beacon_lat");
            JTextField beacon_lng = (JTextField) paneObjectAll.get("beacon_lng");
            JTextField beacon_describe = (JTextField) paneObjectAll.get("beacon_describe");
            // The command is built from the three top-row texts as typed, passed as strings. No
            // checkError call is made on this path.
            byte[] sendData = CMD_Public.scanBeacon(beacon_lat.getText(), beacon_lng.getText(), beacon_describe.getText());
            MainPane.sendData(sendData);
        }
        // WiFi Whitelist Settings (Auto Scan)
        else if (e.getSource().equals(paneObjectAll.get("wifi_scanAuto"))) {
            JTextField wifi_lat = (JTextField) paneObjectAll.get("wifi_lat");
            JTextField wifi_lng = (JTextField) paneObjectAll.get("wifi_lng");
            JTextField wifi_describe = (JTextField) paneObjectAll.get("wifi_describe");
            // Same as the beacon scan, but using the WiFi top-row fields and
            // CMD_Public.scanWifiAuto.
            byte[] sendData = CMD_Public.scanWifiAuto(wifi_lat.getText(), wifi_lng.getText(), wifi_describe.getText());
            MainPane.sendData(sendData);
        }
        // WiFi Whitelist Settings (Scan)
        else if (e.getSource().equals(paneObjectAll.get("wifi_scan"))) {
            // 获取列表
            PublicUtil.readConfig(new byte[]{98});
            // The dialog is opened through invokeLater, so it appears after this event handler
            // returns. The singleton is given paneWifiList, the same map that holds the list-row
            // components.
            SwingUtilities.invokeLater(() -> {
                ScanWiFiJDialog scanWiFi = ScanWiFiJDialog.getInstance();
                scanWiFi.setParam(paneWifiList);
                scanWiFi.setVisible(true);
            });
        }
        // TrackingSettings mode
        else if (e.getSource().equals(paneSystems.get("workMode_mode"))) {
            // Unchecked cast: the component stored under "workMode_mode" is the JComboBox created
            // in initPanel_TrackingSettings.
            JComboBox<String> workMode = (JComboBox<String>) paneSystems.get("workMode_mode");
            JTextField active1 = (JTextField) paneSystems.get("timeInterval_upload");
            JTextField active2 = (JTextField) paneSystems.get("timeInterval_upload2");
            JLabel lab = (JLabel) paneSystems.get("timeInterval_lab");
            JTextField inActive1 = (JTextField) paneSystems.get("timeInterval_uploadLazy");
            JTextField inActive2 = (JTextField) paneSystems.get("timeInterval_uploadLazy2");
            JLabel lab_info = (JLabel) paneObjectAll.get("lab_infoTimeInterval");
            // Index 0 shows the move field and the Inactive row but hides the no-move move field.
            // Index 1 shows every field. Index 2 hides the whole Inactive row and keeps only the
            // Active move field. Each mode also swaps in its own info text.
            if (workMode.getSelectedIndex() == 0) {
                active1.setVisible(true);
                active2.setVisible(false);
                lab.setVisible(true);
                inActive1.setVisible(true);
                inActive2.setVisible(true);
                lab_info.setText(Constants.info1_pet);
            } else if (workMode.getSelectedIndex() == 1) {
                active1.setVisible(true);
                active2.setVisible(true);
                lab.setVisible(true);
                inActive1.setVisible(true);
                inActive2.setVisible(true);
                lab_info.setText(Constants.info2_pet);
            } else if (workMode.getSelectedIndex() == 2) {
                active1.setVisible(true);
                active2.setVisible(false);
                lab.setVisible(false);
                inActive1.setVisible(false);
                inActive2.setVisible(false);
                lab_info.setText(Constants.info3_pet);
            }
        }
        // GEO ALERT
        for (int i = 0; i < 4; i++) {
            // type
            if (e.getSource().equals(paneAlert.get("geoAlert$" + i + "_type"))) {
                // For any of the four geofence rows, the row whose type box fired is passed by
                // index, together with paneAlert, to PublicUtil.changeGeoType.
                PublicUtil.changeGeoType(paneAlert, i);
            }
            // edit
            if (e.getSource().equals(paneAlert.get("geoAlert$" + i + "_edit"))) {
                // The edit button of row i opens the editor with the same map and index.
                PublicUtil.showGeoEditPage(paneAlert, i);
            }
        }
        // Home Beacon (Select All)
        if (e.getSource().equals(paneObjectAll.get("SelectAllBeacon"))) {
            // The Select All toggle's new state is copied to all 20 row toggles.
            // JToggleButton.setSelected fires no ActionEvent, so the rows do not re-enter this
            // handler.
            JToggleButton selectAll = paneObjectAll.getObject("SelectAllBeacon", JToggleButton.class);
            for (int i = 0; i < 20; i++) {
                String beaconListKey = "beaconList$" + i;
                JToggleButton rowEnable = paneBeacon.getObject(beaconListKey + "_enable", JToggleButton.class);
                rowEnable.setSelected(selectAll.isSelected());
            }
        }
        // Home WiFi (Select All)
        if (e.getSource().equals(paneObjectAll.get("SelectAllHomeWiFi"))) {
            // Same as the beacon Select All, over the ten WiFi rows.
            JToggleButton selectAll = paneObjectAll.getObject("SelectAllHomeWiFi", JToggleButton.class);
            for (int i = 0; i < 10; i++) {
                String wifiWhiteListKey = "wifiWhiteList$" + i;
                JToggleButton rowEnable = paneWifiList.getObject(wifiWhiteListKey + "_enable", JToggleButton.class);
                rowEnable.setSelected(selectAll.isSelected());
            }
        }
    }

    /**
     * Saves every tab at once. It merges all tab maps, optionally validates every map, then runs
     * the same savePanel path that a single Save button uses.
     */
    public void saveAll() {
        JSONObject configData = new JSONObject();
        for (JSONObject paneObject : panels.values()) {
            // putAll lets a later map overwrite an earlier map's value for the same key, and
            // HashMap iteration order is unspecified. The merge therefore depends on keys being
            // distinct across tabs, which the builders keep by using tab-specific key names.
            configData.putAll(PanelUtil.getPanel(paneObject));
        }
        JSONObject[] jsonObjs = panels.values().toArray(new JSONObject[panels.size()]);
        // All maps are checked in one call. A single error anywhere stops the whole save, and
        // nothing is saved.
        if (isGlobalCheckError && PanelUtil.checkError(paneObjectAll, jsonObjs)) {
            return;
        }
        savePanel(configData);
    }

    /**
     * Runs the outgoing handler chain on configData, then passes the result to
     * PublicUtil.savePanel. It is used both for one tab and for saveAll.
     */
    public void savePanel(JSONObject configData) {
        // Write order is RemoveField, then NoMotionTime, then ListMap, using handleResponse. The
        // read paths apply ListMap and NoMotionTime in the reverse order, using handleRequest.
        HandlerChain.Builder(configData).addHandler(new HandlerRemoveField()).addHandler(new HandlerNoMotionTime())
                .addHandler(new HandlerListMap()).handleResponse();
        PublicUtil.savePanel(configData);
    }

    /**
     * Clears every tab map through PublicUtil.clearPanel, then passes -1 to the status bar instead
     * of a battery reading.
     */
    public void clearAll() {
        for (JSONObject paneObject : panels.values()) {
            PublicUtil.clearPanel(paneObject);
        }
        BottomStatusPanel.setBattery(-1);
    }

    @Override
    public void listenReceiveData(CmdData cmdData) {
        // Every packet is forwarded to the debug model first, whatever its type.
        MainPane.getDebugModel().listenReceiveData(cmdData);
        // Only packets of type "R" are processed further. Anything else is ignored after the debug
        // forwarding.
        if ("R".equals(cmdData.getDateType())) {
            JSONObject data_json = new JSONObject((Map) cmdData.getData());
            // Serializing and reparsing builds a separate object tree, so removing deviceName and
            // running the handlers below change only this copy, not cmdData's map.
            JSONObject dataClone = JSONObject.parseObject(data_json.toJSONString());
            JSONObject cmdBodyData = dataClone.getJSONObject("cmdBodyData");
            // 读取 配置
            JSONObject configData = cmdBodyData.getJSONObject("configData");
            // When the Model ID is hidden, deviceName is dropped before display, so the field
            // stays out of every showPaneData call.
            if (!isShow_Model && configData != null) {
                configData.remove("deviceName");
            }
            if (configData != null) {
                // The read chain uses handleRequest, with ListMap before NoMotionTime: the reverse
                // of the write order in savePanel.
                HandlerChain.Builder(configData).addHandler(new HandlerListMap())
                        .addHandler(new HandlerNoMotionTime()).handleRequest();
                // The whole config is offered to every tab map, and each map picks up the keys it
                // holds components for.
                for (JSONObject paneObject : panels.values()) {
                    PanelUtil.showPaneData(paneObject, configData);
                }
                // fastjson's getIntValue returns 0 when "battery_battery" is absent, so a config
                // without it sets the status bar to 0.
                BottomStatusPanel.setBattery(configData.getIntValue("battery_battery"));
                MessageDialog.show(MainPane.getThisModel(), "Read successfully.", 1000L);
            }

            // 响应数据 ACK
            JSONObject responseData = cmdBodyData.getJSONObject("responseData");
            // The ACK is handled independently of configData, so a packet carrying both fills the
            // tabs and also shows a status message.
            if (responseData != null) {
                // "code" must be a decimal integer string. Integer.parseInt throws
                // NumberFormatException on anything else, and the value is passed to
                // showPasswordJDialog before the status is read.
                int code = Integer.parseInt(responseData.getString("code"));
                PanelUtil.showPasswordJDialog(code);

                String returnMsg = responseData.getString("returnStatus");

                // "ok" becomes "OK". "error" becomes "ERROR:" followed by msg, unless code is 22,
                // which also shows "OK": for example error/22 displays "OK", while error/5 with
                // msg "busy" displays "ERROR:busy". Any other status is shown unchanged.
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
        JSONObject configData = PublicUtil.readProfile();
        HandlerChain.Builder(configData).addHandler(new HandlerListMap()).addHandler(new HandlerNoMotionTime())
                .handleRequest();
        for (JSONObject paneObject : panels.values()) {
            PanelUtil.showPaneData(paneObject, configData);
        }
    }

    @Override
    public void writeProfile() {
        JSONObject configData = new JSONObject();
        for (JSONObject paneObject : panels.values()) {
            configData.putAll(PanelUtil.getPanel(paneObject));
        }
        HandlerChain.Builder(configData).addHandler(new HandlerRemoveField()).addHandler(new HandlerNoMotionTime())
                .addHandler(new HandlerListMap()).handleResponse();
        PublicUtil.writeProfile(configData);
    }

    @Override
    public void setConfigFile() {
        // Writes the two property defaults that init reads through MainPane.isShowProperty. The
        // values match init's fallbacks: Model ID shown, save-time checking off.
        Constants.configFileUtil.setProperty(getKey(), "isShow_Model", "true");
        Constants.configFileUtil.setProperty(getKey(), "checkError", "false");
    }

}
