/*
 * Builds a seven-tab Swing settings editor for one device model and moves its values to and from
 * the device. The constructor registers eight JSON maps in panels under the keys that the Save
 * buttons are later stored under in paneObjectAll, then init builds the tabs. Each tab builder
 * puts its widgets into its own map and its Save button into paneObjectAll. actionPerformed
 * matches the event source against those maps: a Save button triggers optional validation and then
 * savePanel, while other sources send scan commands, swap visible fields or toggle rows. Read
 * replies reach showPaneData through listenReceiveData, while savePanel, saveAll and writeProfile
 * run the handler chain in the other direction.
 */
package com.elviren.tool.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elviren.Application;
import com.elviren.tool.BottomStatusPanel;
import com.elviren.tool.ChannelEnum;
import com.elviren.tool.CheckDocument;
import com.elviren.tool.DocumentObj;
import com.elviren.tool.DoubleValue;
import com.elviren.tool.MainPane;
import com.elviren.tool.bluetooth.ScanWiFiJDialog;
import com.elviren.tool.customUI.MultiComboBox;
import com.elviren.tool.customUI.MyJComboBox;
import com.elviren.tool.customUI.PlaceholderTextField;
import com.elviren.tool.customUI.Toast;
import com.elviren.tool.event.CmdData;
import com.elviren.tool.handler.HandlerChain;
import com.elviren.tool.handler.HandlerDeviceID;
import com.elviren.tool.handler.HandlerGeoLatLng;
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

/**
 * Implements the Model hooks used by the surrounding program: building the channel list, receiving
 * command data, filling the panes, writing a profile and seeding config defaults. It is also the
 * single ActionListener for every button, combo box and field that is registered with
 * addActionListener below.
 */
public class Model_EV207M extends Model implements ActionListener {

    private static final long serialVersionUID = 1L;
    /**
     * Shared registry, keyed by string, for the widgets that sit outside any tab's data map: the
     * seven Save buttons, the scan buttons, the beacon and WiFi header fields, the two Select All
     * toggles and the interval info label. actionPerformed compares event sources against entries
     * here, and the same object is passed to PanelUtil.setCheck and PanelUtil.checkError.
     */
    private final JSONObject paneObjectAll = new JSONObject();
    /**
     * One map per tab, from field key to the widget holding that value, for example "IMEI" to a
     * read-only JTextField. PanelUtil.getPanel and PanelUtil.showPaneData receive these maps, so
     * the keys stored in them are the ones that travel to and from the device.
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
     * Links a Save button key to the data map of that button's tab. actionPerformed relies on the
     * button being stored in paneObjectAll under the same string, so a renamed key on one side
     * stops that tab from saving. saveAll, clearAll and showPaneData iterate the values in HashMap
     * order.
     */
    private Map<String, JSONObject> panels = new HashMap<>(8);

    /**
     * Base margin in pixels, used as the left inset and as the top offset of the first row in most
     * tabs.
     */
    private final int spa = 12;  // space
    private final int height = 35;
    /**
     * Row pitch, equal to the 35-pixel control height plus a 12-pixel gap. A row j therefore
     * starts at y = 12 + 47*j, so j = 3 gives 153.
     */
    private final int row_h = 47;
    /**
     * Widths in pixels for absolute positioning. For example, the System Info inputs start at
     * lab_w + 12 = 122, just right of the 110-pixel labels.
     */
    private final int lab_w = 110;
    private final int lab_w2 = 150;
    private final int input_w = 218;
    private final int toggleBtn_w = 82;
    private final int lab_input_w = 380;
    private final int button_w = 85;
    private final int chbox_w = 80;

    /**
     * Read from the config in init. When it is false, listenReceiveData drops deviceName from
     * incoming data, so the Model field is never filled.
     */
    private boolean isShow_Model;
    private JTabbedPane tabbedPane;

    /**
     * The panels entries must exist before init runs, because the tab builders and later events
     * look up the same maps. The last step, init, builds all widgets synchronously.
     */
    public Model_EV207M(String key, String name, boolean isShow) {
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
        // Each flag falls back to the given default when the property is missing, giving "true"
        // for isShow_Model and "false" for checkError. These are the same values that
        // setConfigFile writes.
        isShow_Model = MainPane.isShowProperty(this.getKey(), "isShow_Model", "true");
        isGlobalCheckError = MainPane.isShowProperty(this.getKey(), "checkError", "false");
        setBackground(Constants.background);

        // The tabbed pane is built with the layout in effect before the GridLayout(1,1) replaces
        // it. Under the grid, the single tabbed pane is stretched to fill this component.
        tabbedPane = PanelUtil.createTabbedPane(this.getLayout());
        this.setLayout(new GridLayout(1, 1));
        this.add(tabbedPane, BorderLayout.WEST);

        JPanel panel_information = new JPanel();
        // With a null layout, the position and size of each child come only from its setBounds
        // call. A child added without bounds has zero size and does not show.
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

        // Tabs were added in display order above. These calls fill them and register each Save
        // button in paneObjectAll, which must happen before any event can be matched against
        // panels.
        initPanel_SystemInfo(panel_information, paneInformation);
        initPanel_ContactSetting(panel_phone, paneContactList);
        initPanel_TrackingSettings(panel_systems, paneSystems);
        initPanel_FunctionSettings(panel_function, paneFunction);

        initPanel_AlertSettings(panel_alert, paneAlert);
        initPanel_BeaconSetting(panel_beacon, paneBeacon);
        initPanel_HomeWiFi(panel_wifiList, paneWifiList);
    }

    /**
     * Lays out the System Info tab in two absolute columns: read-only device facts on the left,
     * and a second column on the right that mixes read-only firmware fields with editable
     * password, time zone and SMS prefix controls. Every field is stored in jsonObj under its data
     * key, and every validated field shares the checkArray returned for this tab.
     */
    private void initPanel_SystemInfo(JPanel panel, JSONObject jsonObj) {
        // 复选框列表
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        // Row i of this array is a column of labels. Its lengths of 11 and 4 must match
        // input_Information below, because both loops use the same j to compute y. The HTML label
        // lets the password caption wrap onto two lines inside the 35-pixel height.
        String[][] lab_Information = {{"Model", "Delivery date", "IMEI", "ICCID", "BLE MAC",
            "Date Time", "Start Time", "Run Time", "Version", "FW Version", "GSM Module"},
        {"Firmware Size", "Hardware Version", """
                                                  <html><body><p align="left">Password<br/>(For SMS Command)</p></body></html>""", "Time Zone"}
        };
        String[] arr;
        for (int i = 0; i < lab_Information.length; i++) {
            arr = lab_Information[i];
            for (int j = 0; j < arr.length; j++) {
                JLabel lab = new JLabel(arr[j]);
                if (i == 0) {
                    // Column 0 labels sit at x = 12 and column 1 labels at x = 380. For example,
                    // "Time Zone" (i = 1, j = 3) lands at y = 12 + 47*3 = 153.
                    lab.setBounds(new Rectangle(spa, spa + row_h * j, lab_w, height));
                } else {
                    lab.setBounds(new Rectangle(380, spa + row_h * j, lab_w2, height));
                }
                panel.add(lab);
            }
        }

        // These data keys pair position by position with the captions above, so "deviceName" is
        // shown beside "Model" and "module" beside "Delivery date". Reordering one array without
        // the other mislabels fields.
        String[][] input_Information = {{"deviceName", "module", "IMEI", "ICCID", "MAC",
            "dateTime", "startTime", "runTime", "version", "fwVersion", "gsmModule"}, {"firmware_firmwareSize", "firmware_hardwareVersion", "password", "timeZone"}};
        // 输入框列表
        String[] arr2;
        for (int i = 0; i < input_Information.length; i++) {
            arr2 = input_Information[i];
            for (int j = 0; j < arr2.length; j++) {
                if (i == 0) {
                    JTextField input = new JTextField();
                    input.setBounds(new Rectangle(lab_w + 12, spa + row_h * j, input_w, height));
                    // Only the two clock fields get the application time zone as a tooltip,
                    // telling the user which zone the shown times use.
                    if (arr2[j].equals("dateTime") || arr2[j].equals("startTime")) {
                        input.setToolTipText(Application.timeZone);
                    }
                    input.setEditable(false);
                    panel.add(input);
                    jsonObj.put(arr2[j], input);
                } else if (i == 1 && j == 2) { // Password
                    JToggleButton toggleBtn = new JToggleButton();
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                    toggleBtn.setBounds(new Rectangle(530, spa + row_h * j, toggleBtn_w, height));
                    panel.add(toggleBtn);
                    jsonObj.put(arr2[j] + "_status", toggleBtn);

                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("0~999999");
                    input.setBounds(new Rectangle(530 + toggleBtn_w + 8, spa + row_h * j, 128, height));
                    PanelUtil.checkInput(input, "^\\d{0,6}$", checkArray);
                    panel.add(input);
                    jsonObj.put(arr2[j] + "_password", input);
                } else if (i == 1 && j == 3) {
                    // The time zone becomes an editable combo box, unlike the read-only text
                    // fields used for the other column-1 entries.
                    MyJComboBox cbt_timeZone = PanelUtil.getTimeZone2();
                    cbt_timeZone.setBounds(new Rectangle(530, spa + row_h * j, input_w, height));
                    panel.add(cbt_timeZone);
                    jsonObj.put(arr2[j], cbt_timeZone);
                } else {
                    JTextField input = new JTextField();
                    input.setBounds(new Rectangle(530, spa + row_h * j, input_w, height));
                    input.setEditable(false);
                    panel.add(input);
                    jsonObj.put(arr2[j], input);
                }
            }
        }

        // SMS Prefix sits on row 6 of the right column, at y = 6*47 + 12 = 294, leaving rows 4 and
        // 5 empty below Time Zone.
        JLabel lab_smsPrefix = new JLabel("SMS Prefix");
        lab_smsPrefix.setBounds(new Rectangle(380, 6 * row_h + spa, lab_w2, height));
        panel.add(lab_smsPrefix);

        JToggleButton tButtonStatus = new JToggleButton();
        tButtonStatus.setIcon(MainPane.toggle_off);
        tButtonStatus.setSelectedIcon(MainPane.toggle_on);
        tButtonStatus.setBounds(new Rectangle(530, 6 * row_h + spa, toggleBtn_w, height));
        panel.add(tButtonStatus);
        jsonObj.put("smsOption_status", tButtonStatus);

        PlaceholderTextField input_smsPrefix = new PlaceholderTextField();
        input_smsPrefix.setPlaceholder("0~19 bytes");
        input_smsPrefix.setBounds(new Rectangle(530 + toggleBtn_w + 10, 6 * row_h + spa, 128, height));
        // [\w\W] matches any character, including line breaks, so this pattern limits only the
        // length, from 0 to 19 characters.
        PanelUtil.checkInput(input_smsPrefix, "^[\\w\\W]{0,19}$", checkArray);
        panel.add(input_smsPrefix);
        jsonObj.put("smsOption_prefix", input_smsPrefix);

        // Every tab puts its Save button at (12, 525). The key here is also a panels key, which is
        // what lets actionPerformed route the click to paneInformation.
        JButton save_information = new JButton("Save");
        save_information.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_information);
        save_information.addActionListener(this);
        paneObjectAll.put("save_system_info", save_information);
    }

    /**
     * Builds ten alarm-contact rows, A1 to A10, inside a 700x660 scrollable panel. Each row stores
     * number, SMS checkbox and enable toggle under "number$<i>_" keys, and a grey information text
     * sits below the rows.
     */
    private void initPanel_ContactSetting(JPanel panel, JSONObject jsonObj) {
        // 复选框列表
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        // The 660-pixel content is taller than the 510-pixel viewport, so this tab scrolls
        // vertically.
        JPanel contactPanel = PanelUtil.createPanel(700, 660);
        JScrollPane contactScrollPanel = PanelUtil.createScrollPanel(contactPanel, 5, 5, 760, 510);
        panel.add(contactScrollPanel);

        JLabel lab_number = new JLabel("When there is an alarm");
        lab_number.setBounds(new Rectangle(325, 7, 180, height));
        contactPanel.add(lab_number);

        JSeparator sep = new JSeparator(SwingConstants.HORIZONTAL);
        sep.setBounds(new Rectangle(325, 40, 360, height));
        contactPanel.add(sep);
        // 输入框列表
        for (int i = 0; i < 10; i++) {
            // Rows start one pitch down, at y = 47 + 47*i, leaving room for the header at y = 7
            // and the separator at y = 40. Row 9 therefore ends at 47 + 423 + 35 = 505.
            JLabel lab = new JLabel("A" + (i + 1));
            lab.setBounds(new Rectangle(spa, row_h + row_h * i, 60, height));
            contactPanel.add(lab);

            String numberKey = "number$" + i;

            PlaceholderTextField input = new PlaceholderTextField();
            input.setPlaceholder("Phone number");
            input.setBounds(new Rectangle(spa + 60, row_h + row_h * i, input_w, height));
            contactPanel.add(input);
            jsonObj.put(numberKey + "_number", input);

            JCheckBox cbox_SMS = new JCheckBox("Receive SMS");
            cbox_SMS.setBounds(new Rectangle(320, row_h + row_h * i, 120, height));
            contactPanel.add(cbox_SMS);
            jsonObj.put(numberKey + "_sms", cbox_SMS);

            // This overload also receives the row's SMS checkbox together with the phone pattern
            // and the tab's checkArray.
            PanelUtil.checkInput(input, CheckDocument.regex_phone, cbox_SMS, checkArray);

            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            toggleBtn.setBounds(new Rectangle(602, row_h + row_h * i, 82, height));
            contactPanel.add(toggleBtn);
            jsonObj.put(numberKey + "_enable", toggleBtn);
        }

        // Positioned at y = 47*11 = 517, directly below the tenth row. Its height of 124 ends at
        // 641, inside the 660-pixel content panel.
        JPanel contactInfoPanel = PanelUtil.createPanel("", 12, 47 * 11, 680, 124);
        contactPanel.add(contactInfoPanel);

        JLabel lab_contactInfo = new JLabel(Constants.contact_pet);
        lab_contactInfo.setBounds(new Rectangle(spa, 0, 660, 124));
        lab_contactInfo.setForeground(Color.GRAY);
        contactInfoPanel.add(lab_contactInfo);

        JButton save_phone = new JButton("Save");
        save_phone.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_phone);
        save_phone.addActionListener(this);
        paneObjectAll.put("save_contactList", save_phone);
    }

    /**
     * Builds the tracking tab: interval fields on the left, driven by the working mode, and
     * network, SMS URL, AGPS and device ID groups on the right. The whole tab sits in a 700x580
     * scrolled panel. The mode combo box and the first interval field report to actionPerformed,
     * which switches field visibility between the modes.
     */
    private void initPanel_TrackingSettings(JPanel panel, JSONObject jsonObj) {
        // 复选框列表
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        JPanel systemsPanel = PanelUtil.createPanel(700, 580);
        JScrollPane trackingScrollPanel = PanelUtil.createScrollPanel(systemsPanel, 0, 0, 770, 510);
        panel.add(trackingScrollPanel);

        JLabel lab_workingMode = new JLabel("Working Mode");
        lab_workingMode.setBounds(new Rectangle(spa, spa, 140, height));
        systemsPanel.add(lab_workingMode);

        // The combo box's selected index, 0 to 2, is what actionPerformed uses to choose which
        // interval fields and info text to show.
        MyJComboBox workMode = PanelUtil.getWorkMode("Pet Mode 1", "Pet Mode 2", "Pet Mode 3");
        workMode.setBounds(new Rectangle(spa + 110, spa, 115, height));
        systemsPanel.add(workMode);
        jsonObj.put("workMode_mode", workMode);
        workMode.addActionListener(this);

        JLabel lab_active = new JLabel("Active Status");
        lab_active.setBounds(new Rectangle(spa, row_h + spa, 100, height));
        systemsPanel.add(lab_active);

        PlaceholderTextField input_active1 = new PlaceholderTextField();
        input_active1.setPlaceholder("move");
        input_active1.setBounds(new Rectangle(spa + 110, row_h + spa, 110, height));
        // Accepts whole numbers from 10 to 999,999,999 without a leading zero: "10" passes, while
        // "5" and "010" fail.
        PanelUtil.checkInput(input_active1, "^([1-9]\\d|[1-9]\\d{2,8})$", checkArray);
        systemsPanel.add(input_active1);
        jsonObj.put("timeInterval_upload", input_active1);
        input_active1.addActionListener(this);

        // The read-only companion starts hidden, which matches mode 0. Mode 1 in actionPerformed
        // is the only case that shows it.
        PlaceholderTextField input_active2 = new PlaceholderTextField();
        input_active2.setPlaceholder("no move");
        input_active2.setBounds(new Rectangle(242, row_h + spa, 110, height));
        input_active2.setEditable(false);
        input_active2.setVisible(false);
        systemsPanel.add(input_active2);
        jsonObj.put("timeInterval_upload2", input_active2);
        // The listener is attached to the editable field's document and is given the read-only
        // companion, so edits to the upload interval are what update the companion.
        input_active1.getDocument().addDocumentListener(new DoubleValue(input_active2));

        JLabel lab_inActive = new JLabel("Inactive Status");
        lab_inActive.setBounds(new Rectangle(spa, row_h * 2 + spa, 100, height));
        systemsPanel.add(lab_inActive);
        // A JLabel is stored in the data map so that actionPerformed can hide it together with the
        // inactive fields in mode 2.
        jsonObj.put("timeInterval_lab", lab_inActive);

        PlaceholderTextField input_inActive1 = new PlaceholderTextField();
        input_inActive1.setPlaceholder("move");
        input_inActive1.setBounds(new Rectangle(spa + 110, row_h * 2 + spa, 110, height));
        // Accepts 300 to 999,999,999: "299" fails on the first branch because it starts with 2,
        // and it fails the second because it has only three digits.
        PanelUtil.checkInput(input_inActive1, "^([3-9]\\d{2}|[1-9]\\d{3,8})$", checkArray);
        systemsPanel.add(input_inActive1);
        jsonObj.put("timeInterval_uploadLazy", input_inActive1);

        PlaceholderTextField input_inActive2 = new PlaceholderTextField();
        input_inActive2.setPlaceholder("no move");
        input_inActive2.setBounds(new Rectangle(242, row_h * 2 + spa, 110, height));
        input_inActive2.setEditable(false);
        systemsPanel.add(input_inActive2);
        jsonObj.put("timeInterval_uploadLazy2", input_inActive2);
        input_inActive1.getDocument().addDocumentListener(new DoubleValue(input_inActive2));

        // The box starts at y = 47*3 + 12 = 153 and is 47*4 - 12 = 176 high, so it fills the space
        // between the inactive row and the heart-beat row at y = 341.
        JPanel timeIntervalPanel = PanelUtil.createPanel("", spa, row_h * 3 + spa, 340, row_h * 4 - spa);
        systemsPanel.add(timeIntervalPanel);

        JLabel lab_info = new JLabel(Constants.info1_pet);
        lab_info.setBounds(new Rectangle(0, 0, 300, 166));
        lab_info.setForeground(Color.GRAY);
        JScrollPane infoScroll = PanelUtil.createScrollPanel(lab_info, 0, 0, 340, row_h * 4 - spa);
        timeIntervalPanel.add(infoScroll);

        // Registered in paneObjectAll rather than paneSystems, so the mode switch can replace its
        // text without the label becoming part of the tracking data.
        paneObjectAll.put("lab_infoTimeInterval", lab_info);

        JLabel lab_timeInterval = new JLabel("Heart-beat interval");
        lab_timeInterval.setBounds(new Rectangle(12, row_h * 7 + spa, 140, height));
        systemsPanel.add(lab_timeInterval);

        JToggleButton toggleBtn_heartBeatStatus = new JToggleButton();
        toggleBtn_heartBeatStatus.setIcon(MainPane.toggle_off);
        toggleBtn_heartBeatStatus.setSelectedIcon(MainPane.toggle_on);
        toggleBtn_heartBeatStatus.setBounds(new Rectangle(152, row_h * 7 + spa, 82, height));
        systemsPanel.add(toggleBtn_heartBeatStatus);
        jsonObj.put("timeInterval_heartBeatStatus", toggleBtn_heartBeatStatus);

        PlaceholderTextField input_heartBeat = new PlaceholderTextField();
        input_heartBeat.setPlaceholder("Unit: S/M/H");
        input_heartBeat.setBounds(new Rectangle(244, row_h * 7 + spa, 110, height));
        PanelUtil.checkInput(input_heartBeat, CheckDocument.regex_time4, checkArray);
        systemsPanel.add(input_heartBeat);
        jsonObj.put("timeInterval_heartBeat", input_heartBeat);

        JPanel continuLocatePanel = PanelUtil.createPanel("Live Tracking", spa, row_h * 8 + spa, 345, 129);
        JLabel lab_time = new JLabel("Time interval");
        lab_time.setBounds(new Rectangle(spa, spa * 2, 150, height));
        continuLocatePanel.add(lab_time);

        PlaceholderTextField input_time = new PlaceholderTextField();
        input_time.setPlaceholder("Unit: S/M/H");
        input_time.setBounds(new Rectangle(spa + 150, spa * 2, 160, height));
        continuLocatePanel.add(input_time);
        // Limits the live tracking interval to whole numbers from 10 to 600: "599" and "600" pass,
        // while "601" and "9" fail.
        PanelUtil.checkInput(input_time, "^([1-9][0-9]|[1-5][0-9][0-9]|600)$", checkArray);
        jsonObj.put("continueLocate_interval", input_time);

        JLabel lab_last = new JLabel("Duration time");
        lab_last.setBounds(new Rectangle(spa, 47 + spa * 2, 150, height));
        continuLocatePanel.add(lab_last);

        PlaceholderTextField input_last = new PlaceholderTextField();
        input_last.setPlaceholder("Unit: S/M/H");
        input_last.setBounds(new Rectangle(spa + 150, 47 + spa * 2, 160, height));
        PanelUtil.checkInput(input_last, CheckDocument.regex_time, checkArray);
        continuLocatePanel.add(input_last);
        jsonObj.put("continueLocate_time", input_last);
        systemsPanel.add(continuLocatePanel);

        JLabel lab_gsmBand = new JLabel("GSM Band");
        lab_gsmBand.setBounds(new Rectangle(spa, row_h * 11 + spa, 120, height));
        systemsPanel.add(lab_gsmBand);

        // Stored as a plain combo box under "gsmBand", so the selection is held as one of these
        // ten display strings.
        JComboBox<String> gsmBand = new JComboBox<>(new String[]{
            "0x00-ALL",
            "0x01-US",
            "0x02-EUROPE",
            "0x03-KOREA",
            "0x04-AUSTRALIA",
            "0x05-MID_EAST",
            "0x06-JAPAN",
            "0x07-CHINA",
            "0x08-INDIA",
            "0x09-MEXICO"});
        gsmBand.setBounds(new Rectangle(spa + 110, row_h * 11 + spa, 180, height));
        systemsPanel.add(gsmBand);
        jsonObj.put("gsmBand", gsmBand);

        // APN setting
        String[] lab_systems = {"APN", "APN User Name", "APN Password", "Server Type", "Server IP", "Server Port"};
        for (int j = 0; j < lab_systems.length; j++) {

            JLabel lab = new JLabel(lab_systems[j]);
            // The right-hand column starts its labels at x = 500 - 120 + 12 = 392 and its inputs
            // at x = 532. Both loops index rows by the same j, so the label and input arrays must
            // stay the same length and order.
            lab.setBounds(new Rectangle(500 - 120 + spa, spa + row_h * j, 140, height));
            systemsPanel.add(lab);
        }

        String[] input_systems = {"apn", "apnUserName", "apnPassword", "sever", "sever_ip", "sever_port"};
        for (int j = 0; j < input_systems.length; j++) {
            // Row 3 is the server type: an enable toggle ("sever_status") and a combo box
            // ("sever_type") whose only entry is TCP. It is the only row without a text field.
            if (j == 3) { // server type
                JToggleButton toggleBtn = new JToggleButton();
                toggleBtn.setIcon(MainPane.toggle_off);
                toggleBtn.setSelectedIcon(MainPane.toggle_on);
                toggleBtn.setBounds(new Rectangle(532, spa + row_h * j, 82, height));
                systemsPanel.add(toggleBtn);
                jsonObj.put(input_systems[j] + "_status", toggleBtn);

                JComboBox<String> severType = new JComboBox<>(new String[]{"TCP"});
                severType.setBounds(new Rectangle(624, spa + row_h * j, 125, height));
                systemsPanel.add(severType);

                jsonObj.put(input_systems[j] + "_type", severType);
            } else {
                PlaceholderTextField input = new PlaceholderTextField();
                // The length limits follow the placeholders: 31 characters for the APN, 15 for the
                // user name and password, and 49 characters from letters, digits, "-" and "." for
                // the server IP. The port check is delegated to CheckDocument.regex_int.
                if (j == 0) {
                    input.setPlaceholder("0~31 bytes");
                    PanelUtil.checkInput(input, "^[\\w\\W]{0,31}$", checkArray);
                } else if (j == 1) {
                    input.setPlaceholder("0~15 bytes");
                    PanelUtil.checkInput(input, "^[\\w\\W]{0,15}$", checkArray);
                } else if (j == 2) {
                    input.setPlaceholder("0~15 bytes");
                    PanelUtil.checkInput(input, "^[\\w\\W]{0,15}$", checkArray);
                } else if (j == 4) {
                    input.setPlaceholder("0~49 bytes");
                    PanelUtil.checkInput(input, "^[a-zA-Z0-9-\\.]{0,49}$", checkArray);
                } else if (j == 5) {
                    input.setPlaceholder("0~65535");
                    PanelUtil.checkInput(input, CheckDocument.regex_int, checkArray);
                }
                input.setBounds(new Rectangle(532, spa + row_h * j, input_w, height));
                systemsPanel.add(input);
                jsonObj.put(input_systems[j], input);
            }
        }

        // The group begins at y = 6*47 + 12 = 294 and is 118 high, ending at 412, which is where
        // the AGPS group starts. That group ends at 483, and the device ID group follows at 494.
        JPanel urlPanel = PanelUtil.createPanel("SMS URL", 500 - 108, row_h * 6 + spa, 360, 118);
        JLabel lab_gpsurl = new JLabel("GPS URL");
        lab_gpsurl.setBounds(new Rectangle(spa, spa * 2, 100, height));
        urlPanel.add(lab_gpsurl);

        PlaceholderTextField input_gpsurl = new PlaceholderTextField();
        input_gpsurl.setPlaceholder("0~40 bytes");
        // The field is prefilled from Constants before its check is registered, so a fresh tab
        // already holds a default URL that the 40-character rule applies to.
        input_gpsurl.setText(Constants.url_gps);
        input_gpsurl.setBounds(new Rectangle(spa + 75, spa * 2, 260, height));
        PanelUtil.checkInput(input_gpsurl, "^[\\w\\W]{0,40}$", checkArray);
        urlPanel.add(input_gpsurl);
        jsonObj.put("smsgpsurl", input_gpsurl);

        JLabel lab_wifiurl = new JLabel("WIFI URL");
        lab_wifiurl.setBounds(new Rectangle(spa, row_h + spa * 2, 100, height));
        urlPanel.add(lab_wifiurl);

        PlaceholderTextField input_wifiurl = new PlaceholderTextField();
        input_wifiurl.setPlaceholder("0~40 bytes");
        input_wifiurl.setText(Constants.url_wifi);
        input_wifiurl.setBounds(new Rectangle(spa + 75, row_h + spa * 2, 260, height));
        PanelUtil.checkInput(input_wifiurl, "^[\\w\\W]{0,40}$", checkArray);
        urlPanel.add(input_wifiurl);
        jsonObj.put("smswifiurl", input_wifiurl);
        systemsPanel.add(urlPanel);

        // The checkbox and the two coordinate fields are stored separately as agpsLoc_status,
        // agpsLoc_lat and agpsLoc_lng. The coordinates use the shared latitude and longitude
        // patterns.
        JPanel agpsLocPanel = PanelUtil.createPanel("AGPS Loc", 500 - 108, 412, 360, 71);
        JCheckBox cbox_agps = new JCheckBox("GPS Update");
        cbox_agps.setBounds(new Rectangle(spa, spa * 2, 120, height));
        agpsLocPanel.add(cbox_agps);
        jsonObj.put("agpsLoc_status", cbox_agps);

        PlaceholderTextField input_agpsLat = new PlaceholderTextField();
        input_agpsLat.setPlaceholder("Latitude");
        input_agpsLat.setBounds(new Rectangle(200 - 68, spa * 2, 100, height));
        PanelUtil.checkInput(input_agpsLat, CheckDocument.regex_lat, checkArray);
        agpsLocPanel.add(input_agpsLat);
        jsonObj.put("agpsLoc_lat", input_agpsLat);

        PlaceholderTextField input_agpsLng = new PlaceholderTextField();
        input_agpsLng.setPlaceholder("Longitude");
        input_agpsLng.setBounds(new Rectangle(237, spa * 2, 100, height));
        PanelUtil.checkInput(input_agpsLng, CheckDocument.regex_lng, checkArray);
        agpsLocPanel.add(input_agpsLng);
        jsonObj.put("agpsLoc_lng", input_agpsLng);
        systemsPanel.add(agpsLocPanel);

        JPanel panel_DeviceID = PanelUtil.createPanel("Customized Device ID", 500 - 108, 494, 360, 71);
        systemsPanel.add(panel_DeviceID);

        JToggleButton toggleBtn = PanelUtil.createToggleButton(spa, spa * 2, 82, height);
        toggleBtn.setIcon(MainPane.toggle_off);
        toggleBtn.setSelectedIcon(MainPane.toggle_on);
        panel_DeviceID.add(toggleBtn);
        jsonObj.put("customizedIDStatus", toggleBtn);

        PlaceholderTextField input_deviceID = new PlaceholderTextField();
        input_deviceID.setPlaceholder("0~32 bytes");
        input_deviceID.setBounds(new Rectangle(spa + toggleBtn_w + 10, spa * 2, 220, height));
        // Allows up to 32 characters, each in the range U+0000 to U+00FF, so characters outside
        // that range fail the check.
        PanelUtil.checkInput(input_deviceID, "^[\\x00-\\xFF]{0,32}$", checkArray);
        panel_DeviceID.add(input_deviceID);
        jsonObj.put("customizedID", input_deviceID);

        JButton save_systems = new JButton("Save");
        save_systems.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_systems);
        save_systems.addActionListener(this);
        paneObjectAll.put("save_tracking", save_systems);
    }

    /**
     * Builds the function tab: phone option radio buttons, a Cat-M group of mode, PTW values and
     * band multi-selects, and a column of nine on/off toggles. Values are keyed under
     * "phoneOption_", "catm_", "enableControl_" and "extraControl_".
     */
    private void initPanel_FunctionSettings(JPanel panel, JSONObject jsonObj) {
        // 复选框列表
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        JPanel functionPanel = PanelUtil.createPanel(700, 500);
        JScrollPane functionScrollPanel = PanelUtil.createScrollPanel(functionPanel, 5, 5, 760, 510);
        panel.add(functionScrollPanel);

        JPanel phonePanel5 = PanelUtil.createPanel("Phone Option", spa, 0, 330, 118);
        functionPanel.add(phonePanel5);

        // Each radio button carries a name, "s5_1" or "s5_0", while only their ButtonGroup is
        // stored in the map. The names are the only thing on the buttons that tells the two
        // options apart.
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

        JPanel catM = PanelUtil.createPanel("Cat-M Setting", spa, 160, 330, 295);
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
        lab_value1.setBounds(new Rectangle(192, spa * 2 + row_h, 60, height));
        catM.add(lab_value1);

        PlaceholderTextField input_value1 = new PlaceholderTextField();
        input_value1.setPlaceholder("0~255");
        input_value1.setBounds(new Rectangle(232, spa * 2 + row_h, 80, height));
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
        lab_value2.setBounds(new Rectangle(192, spa * 2 + row_h * 2, 60, height));
        catM.add(lab_value2);

        PlaceholderTextField input_value2 = new PlaceholderTextField();
        input_value2.setPlaceholder("0~255");
        input_value2.setBounds(new Rectangle(232, spa * 2 + row_h * 2, 80, height));
        PanelUtil.checkInput(input_value2, "^\\d{0,255}$", checkArray);
        catM.add(input_value2);
        jsonObj.put("catm_nbiotValue", input_value2);

        JLabel lab_gms = new JLabel("GSM");
        lab_gms.setBounds(new Rectangle(spa, spa * 2 + row_h * 3, 90, height));
        catM.add(lab_gms);

        // MultiComboBox is built from string pairs and offers four GSM entries.
        String[][] arrGSM = {{"1", "GSM 900"}, {"2", "GSM 1800"}, {"3", "GSM 850"}, {"4", "GSM 1900"}};
        MultiComboBox gsm = new MultiComboBox(arrGSM);
        gsm.setBounds(new Rectangle(spa + 90, spa * 2 + row_h * 3, 180, height));
        catM.add(gsm);
        jsonObj.put("catm_gsm", gsm);

        JLabel lab_eMTCBand = new JLabel("eMTC Band");
        lab_eMTCBand.setBounds(new Rectangle(spa, spa * 2 + row_h * 4, 90, height));
        catM.add(lab_eMTCBand);

        String[][] arrEMT = {{"1", "B1"}, {"2", "B2"}, {"3", "B3"}, {"4", "B4"},
        {"5", "B5"}, {"8", "B8"}, {"12", "B12"}, {"13", "B13"}, {"14", "B14"}, {"18", "B18"},
        {"19", "B19"}, {"20", "B20"}, {"25", "B25"}, {"26", "B26"},
        {"27", "B27"}, {"28", "B28"}, {"29", "B29"}, {"31", "B31"}};
        MultiComboBox eMT_band = new MultiComboBox(arrEMT);
        eMT_band.setBounds(new Rectangle(spa + 90, spa * 2 + row_h * 4, 180, height));
        catM.add(eMT_band);
        jsonObj.put("catm_eMTBand", eMT_band);

        JLabel lab_NBBand = new JLabel("NB Band");
        lab_NBBand.setBounds(new Rectangle(spa, spa * 2 + row_h * 5, 90, height));
        catM.add(lab_NBBand);

        // The NB band selector reuses the same arrEMT array as the eMTC selector, so both list the
        // same 18 band entries.
        MultiComboBox nb_band = new MultiComboBox(arrEMT);
        nb_band.setBounds(new Rectangle(spa + 90, spa * 2 + row_h * 5, 180, height));
        catM.add(nb_band);
        jsonObj.put("catm_nbBand", nb_band);

        // Each DocumentObj pairs a data key with its caption. The list order sets the row order,
        // placing "extraControl_bit30" after the eight enableControl entries.
        List<DocumentObj> enableControl = new ArrayList<>(9);
        enableControl.add(new DocumentObj("enableControl_led", "LED"));
        enableControl.add(new DocumentObj("enableControl_agps", "AGPS"));
        enableControl.add(new DocumentObj("enableControl_wifiLoc", "WIFI positioning"));
        enableControl.add(new DocumentObj("enableControl_bleLoc", "Bluetooth positioning"));
        enableControl.add(new DocumentObj("enableControl_homeBeacon", "Home beacon"));
        enableControl.add(new DocumentObj("enableControl_activity", "Activity"));
        enableControl.add(new DocumentObj("enableControl_homeWifi", "Home wifi positioning"));
        enableControl.add(new DocumentObj("enableControl_step", "Step count"));

        enableControl.add(new DocumentObj("extraControl_bit30", "Debug LED"));
        // The content height is recomputed from the number of toggles: 9 entries give 9*47 + 10 =
        // 433.
        functionPanel.setPreferredSize(new Dimension(700, enableControl.size() * row_h + 10));

        for (int i = 0; i < enableControl.size(); i++) {
            JLabel lab = new JLabel(enableControl.get(i).getText());
            lab.setBounds(new Rectangle(370, spa + row_h * i, 330, height));
            functionPanel.add(lab);

            JToggleButton toggleBtn = new JToggleButton();

            if (i > 8) {
                toggleBtn.setIcon(MainPane.toggle_no);
                toggleBtn.setSelectedIcon(MainPane.toggle_yes);
            } else {
                toggleBtn.setIcon(MainPane.toggle_off);
                toggleBtn.setSelectedIcon(MainPane.toggle_on);
            }

            toggleBtn.setBounds(new Rectangle(660, spa + row_h * i, 82, height));
            functionPanel.add(toggleBtn);
            jsonObj.put(enableControl.get(i).getKey(), toggleBtn);
        }

        // This field has no bounds and is invisible, but it is still registered under
        // "enableControl_flagValue", so it takes part in the getPanel and showPaneData passes for
        // this tab.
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
     * Builds six alert rows: four geofences with direction, shape, radius, coordinates and an edit
     * button, then a no-motion row with a duration and a low-power row with a threshold and a
     * Power ON option. All keys are built from the DocumentObj key plus a suffix, for example
     * "geoAlert$2_radius".
     */
    private void initPanel_AlertSettings(JPanel panel, JSONObject jsonObj) {
        // 复选框列表
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        List<DocumentObj> document_alert = new ArrayList<>(6);
        document_alert.add(new DocumentObj("geoAlert$0", "GEO NO.1"));
        document_alert.add(new DocumentObj("geoAlert$1", "GEO NO.2"));
        document_alert.add(new DocumentObj("geoAlert$2", "GEO NO.3"));
        document_alert.add(new DocumentObj("geoAlert$3", "GEO NO.4"));
        document_alert.add(new DocumentObj("noMotionAlert", "No-Motion Alert"));
        document_alert.add(new DocumentObj("powerLowAlert", "Low Power Alert"));

        for (int i = 0; i < document_alert.size(); i++) {
            JLabel lab = new JLabel(document_alert.get(i).getText());
            lab.setBounds(new Rectangle(spa, spa + row_h * i, lab_w, height));
            panel.add(lab);

            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            toggleBtn.setBounds(new Rectangle(spa + lab_w, spa + row_h * i, toggleBtn_w, height));
            panel.add(toggleBtn);
            jsonObj.put(document_alert.get(i).getKey() + "_status", toggleBtn);

            // The test uses contains, so every key containing "geoAlert" gets the geofence
            // widgets. The index i placed in these keys is what actionPerformed loops over from 0
            // to 3.
            if (document_alert.get(i).getKey().contains("geoAlert")) {
                JComboBox<String> geoDirection = new JComboBox<>(new String[]{"OUT", "IN"});
                geoDirection.setBounds(new Rectangle(214, spa + row_h * i, 75, height));
                panel.add(geoDirection);
                jsonObj.put(document_alert.get(i).getKey() + "_direction", geoDirection);

                JComboBox<String> geoType = new JComboBox<>(new String[]{"Circle", "Polygon"});
                // The shape combo box is created disabled, yet it still reports to
                // actionPerformed, which passes its row index to PublicUtil.changeGeoType.
                geoType.setEnabled(false);
                geoType.setBounds(new Rectangle(294, spa + row_h * i, 75 + 30, height));
                panel.add(geoType);
                jsonObj.put(document_alert.get(i).getKey() + "_type", geoType);
                geoType.addActionListener(this);

                PlaceholderTextField input = new PlaceholderTextField();
                input.setPlaceholder("Radius");
                input.setBounds(new Rectangle(404, spa + row_h * i, 75, height));
                PanelUtil.checkInput(input, CheckDocument.regex_int, checkArray);
                panel.add(input);
                jsonObj.put(document_alert.get(i).getKey() + "_radius", input);

                PlaceholderTextField input2 = new PlaceholderTextField();
                input2.setPlaceholder("Latitude and Longitude");
                input2.setEditable(false);
                input2.setBounds(new Rectangle(484, spa + row_h * i, input_w, height));
                panel.add(input2);
                jsonObj.put(document_alert.get(i).getKey() + "_latlng", input2);

                // A square icon button, 35x35, at the end of each geofence row. Its click opens
                // PublicUtil.showGeoEditPage for that row's index.
                JButton buttonEdit = new JButton();
                buttonEdit.setBounds(new Rectangle(709, spa + row_h * i, height, height));
                buttonEdit.setIcon(MainPane.editIcon);
                buttonEdit.setPressedIcon(MainPane.editIcon);
                panel.add(buttonEdit);
                buttonEdit.addActionListener(this);
                jsonObj.put(document_alert.get(i).getKey() + "_edit", buttonEdit);

            } else if (document_alert.get(i).getKey().equals("noMotionAlert")) {
                PlaceholderTextField input_time = new PlaceholderTextField();
                input_time.setPlaceholder("No move duration time");
                input_time.setBounds(new Rectangle(214, spa + row_h * i, 178, height));
                PanelUtil.checkInput(input_time, CheckDocument.regex_time3, checkArray);
                panel.add(input_time);
                jsonObj.put(document_alert.get(i).getKey() + "_time", input_time);
            } else if (document_alert.get(i).getKey().equals("powerLowAlert")) {
                PlaceholderTextField input = new PlaceholderTextField();
                input.setPlaceholder("Power low alert 10~50%");
                input.setBounds(new Rectangle(214, spa + row_h * i, 178, height));
                // Accepts only whole numbers from 10 to 50, matching the placeholder: "10" and
                // "50" pass, while "9" and "51" fail.
                PanelUtil.checkInput(input, "^([1-4][0-9]|50)$", checkArray);
                panel.add(input);
                jsonObj.put(document_alert.get(i).getKey() + "_power", input);

                JCheckBox cbox_powerON = new JCheckBox("Power ON");
                cbox_powerON.setBounds(new Rectangle(402, spa + row_h * i, 120, height));
                panel.add(cbox_powerON);
                jsonObj.put(document_alert.get(i).getKey() + "_powerON", cbox_powerON);

                // This hidden field is placed one row lower, at y = 12 + 47*6 = 294, and is stored
                // as "powerLowAlert_voice", so the key exists in the tab's data even though
                // nothing is shown for it.
                JTextField input_voice = new JTextField("");
                input_voice.setVisible(false);
                input_voice.setBounds(new Rectangle(214, spa + row_h * (i + 1), 178, height));
                panel.add(input_voice);
                jsonObj.put(document_alert.get(i).getKey() + "_voice", input_voice);
            }
        }

        JButton save_alert = new JButton("Save");
        save_alert.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_alert);
        save_alert.addActionListener(this);
        paneObjectAll.put("save_alert_settings", save_alert);
    }

    /**
     * Builds the home beacon tab: a header row of latitude, longitude and description that feeds
     * the Scan command, a scrolled list of 20 beacon rows, Save, and a Select All toggle for the
     * row enables.
     */
    private void initPanel_BeaconSetting(JPanel panel, JSONObject jsonObj) {
        // 复选框列表
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        // The header fields go into paneObjectAll, not into jsonObj, so they are outside the map
        // that getPanel reads for this tab. They are used only when Scan builds its command.
        PlaceholderTextField beacon_lat = new PlaceholderTextField();
        beacon_lat.setPlaceholder("Latitude");
        beacon_lat.setBounds(new Rectangle(268, spa, 100, height));
        PanelUtil.checkInput(beacon_lat, CheckDocument.regex_lat, checkArray);
        panel.add(beacon_lat);
        paneObjectAll.put("beacon_lat", beacon_lat);

        PlaceholderTextField beacon_lng = new PlaceholderTextField();
        beacon_lng.setPlaceholder("Longitude");
        beacon_lng.setBounds(new Rectangle(378, spa, 100, height));
        PanelUtil.checkInput(beacon_lng, CheckDocument.regex_lng, checkArray);
        panel.add(beacon_lng);
        paneObjectAll.put("beacon_lng", beacon_lng);

        PlaceholderTextField beacon_describe = new PlaceholderTextField();
        beacon_describe.setPlaceholder("Description");
        beacon_describe.setBounds(new Rectangle(488, spa, 160, height));
        PanelUtil.checkInput(beacon_describe, "^[\\w\\W]{0,16}$", checkArray);
        panel.add(beacon_describe);
        paneObjectAll.put("beacon_describe", beacon_describe);

        JButton beacon_scan = new JButton("Scan");
        beacon_scan.setBounds(new Rectangle(658, spa, 82, height));
        panel.add(beacon_scan);
        paneObjectAll.put("beacon_scan", beacon_scan);
        beacon_scan.addActionListener(this);

        // The content height of 950 holds 20 rows, since the last row ends at 12 + 47*19 + 35 =
        // 940. The viewport at y = 57, 458 high, ends at 515, above the Save row at 525.
        JPanel beaconPanel = PanelUtil.createPanel(700, 950);
        JScrollPane beaconScrollPanel = PanelUtil.createScrollPanel(beaconPanel, 5, 47 + 10, 760, 458);
        panel.add(beaconScrollPanel);
        // 输入框列表
        for (int i = 0; i < 20; i++) {
            // Each row stores MAC, latitude, longitude, description and enable under
            // "beaconList$<i>_". The Select All handler rebuilds the "_enable" keys for i from 0
            // to 19, so the two loop bounds must match.
            JLabel lab = new JLabel("B" + (i + 1));
            lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
            beaconPanel.add(lab);

            String beaconListKey = "beaconList$" + i;

            PlaceholderTextField input_mac = new PlaceholderTextField();
            input_mac.setPlaceholder("Beacon Mac");
            input_mac.setBounds(new Rectangle(52, spa + row_h * i, 198, height));
            PanelUtil.checkInput(input_mac, CheckDocument.regex_mac, checkArray);
            beaconPanel.add(input_mac);
            jsonObj.put(beaconListKey + "_mac", input_mac);

            PlaceholderTextField input_lat = new PlaceholderTextField();
            input_lat.setPlaceholder("Latitude");
            input_lat.setBounds(new Rectangle(262, spa + row_h * i, 100, height));
            PanelUtil.checkInput(input_lat, CheckDocument.regex_lat, checkArray);
            beaconPanel.add(input_lat);
            jsonObj.put(beaconListKey + "_lat", input_lat);

            PlaceholderTextField input_lng = new PlaceholderTextField();
            input_lng.setPlaceholder("Longitude");
            input_lng.setBounds(new Rectangle(372, spa + row_h * i, 100, height));
            PanelUtil.checkInput(input_lng, CheckDocument.regex_lng, checkArray);
            beaconPanel.add(input_lng);
            jsonObj.put(beaconListKey + "_lng", input_lng);

            PlaceholderTextField input_describe = new PlaceholderTextField();
            input_describe.setPlaceholder("Description");
            input_describe.setBounds(new Rectangle(482, spa + row_h * i, 160, height));
            PanelUtil.checkInput(input_describe, "^[\\w\\W]{0,16}$", checkArray);
            beaconPanel.add(input_describe);
            jsonObj.put(beaconListKey + "_describe", input_describe);

            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            toggleBtn.setBounds(new Rectangle(652, spa + row_h * i, 82, height));
            beaconPanel.add(toggleBtn);
            jsonObj.put(beaconListKey + "_enable", toggleBtn);
        }

        JButton save_beacon = new JButton("Save");
        save_beacon.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_beacon);
        save_beacon.addActionListener(this);
        paneObjectAll.put("save_home_beacon", save_beacon);

        // The Select All toggle is not a data field. Its click copies its own state to all 20 row
        // enables in actionPerformed.
        JLabel lab = PanelUtil.createLabel("Select All", 592, 525, 70, height);
        panel.add(lab);

        JToggleButton toggleBtn = PanelUtil.createToggleButton(592 + 70, 525, 82, height);
        toggleBtn.setIcon(MainPane.toggle_off);
        toggleBtn.setSelectedIcon(MainPane.toggle_on);
        panel.add(toggleBtn);
        toggleBtn.addActionListener(this);
        paneObjectAll.put("SelectAllHomeBeacon", toggleBtn);
    }

    /**
     * Same structure as the beacon tab, but with 10 WiFi rows under "wifiWhiteList$<i>_" keys and
     * two scan buttons. Scan Auto sends the header values, while Scan requests a read and opens
     * the scan dialog on this tab's map.
     */
    private void initPanel_HomeWiFi(JPanel panel, JSONObject jsonObj) {
        // 复选框列表
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        PlaceholderTextField wifi_lat = new PlaceholderTextField();
        wifi_lat.setPlaceholder("Latitude");
        wifi_lat.setBounds(new Rectangle(268, spa, 100, height));
        PanelUtil.checkInput(wifi_lat, CheckDocument.regex_lat, checkArray);
        panel.add(wifi_lat);
        paneObjectAll.put("wifi_lat", wifi_lat);

        PlaceholderTextField wifi_lng = new PlaceholderTextField();
        wifi_lng.setPlaceholder("Longitude");
        wifi_lng.setBounds(new Rectangle(378, spa, 100, height));
        PanelUtil.checkInput(wifi_lng, CheckDocument.regex_lng, checkArray);
        panel.add(wifi_lng);
        paneObjectAll.put("wifi_lng", wifi_lng);

        PlaceholderTextField wifi_describe = new PlaceholderTextField();
        wifi_describe.setPlaceholder("Description");
        wifi_describe.setBounds(new Rectangle(488, spa, 160, height));
        PanelUtil.checkInput(wifi_describe, "^[\\w\\W]{0,16}$", checkArray);
        panel.add(wifi_describe);
        paneObjectAll.put("wifi_describe", wifi_describe);

        // Scan Auto sits in the header row at the right, and plain Scan sits at the left edge of
        // the same row. Both are matched through their paneObjectAll keys.
        JButton wifi_scanAuto = new JButton("Scan Auto");
        wifi_scanAuto.setBounds(new Rectangle(658, spa, 97, height));
        panel.add(wifi_scanAuto);
        paneObjectAll.put("wifi_scanAuto", wifi_scanAuto);
        wifi_scanAuto.addActionListener(this);

        JButton wifi_scan = new JButton("Scan");
        wifi_scan.setBounds(new Rectangle(spa, spa, 82, height));
        panel.add(wifi_scan);
        paneObjectAll.put("wifi_scan", wifi_scan);
        wifi_scan.addActionListener(this);

        // Ten rows end at 12 + 47*9 + 35 = 470, so they fit in the 500-pixel content panel.
        JPanel wifiPanel = PanelUtil.createPanel(700, 500);
        JScrollPane wifiScrollPanel = PanelUtil.createScrollPanel(wifiPanel, 5, 47 + 10, 760, 458);
        panel.add(wifiScrollPanel);
        // 输入框列表
        for (int i = 0; i < 10; i++) {
            JLabel lab = new JLabel("W" + (i + 1));
            lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
            wifiPanel.add(lab);

            String wifiWhiteListKey = "wifiWhiteList$" + i;

            PlaceholderTextField input_mac = new PlaceholderTextField();
            input_mac.setPlaceholder("WiFi Mac");
            input_mac.setBounds(new Rectangle(52, spa + row_h * i, 198, height));
            PanelUtil.checkInput(input_mac, CheckDocument.regex_mac, checkArray);
            wifiPanel.add(input_mac);
            jsonObj.put(wifiWhiteListKey + "_mac", input_mac);

            PlaceholderTextField input_lat = new PlaceholderTextField();
            input_lat.setPlaceholder("Latitude");
            input_lat.setBounds(new Rectangle(262, spa + row_h * i, 100, height));
            PanelUtil.checkInput(input_lat, CheckDocument.regex_lat, checkArray);
            wifiPanel.add(input_lat);
            jsonObj.put(wifiWhiteListKey + "_lat", input_lat);

            PlaceholderTextField input_lng = new PlaceholderTextField();
            input_lng.setPlaceholder("Longitude");
            input_lng.setBounds(new Rectangle(372, spa + row_h * i, 100, height));
            PanelUtil.checkInput(input_lng, CheckDocument.regex_lng, checkArray);
            wifiPanel.add(input_lng);
            jsonObj.put(wifiWhiteListKey + "_lng", input_lng);

            PlaceholderTextField input_describe = new PlaceholderTextField();
            input_describe.setPlaceholder("Description");
            input_describe.setBounds(new Rectangle(482, spa + row_h * i, 160, height));
            PanelUtil.checkInput(input_describe, "^[\\w\\W]{0,16}$", checkArray);
            wifiPanel.add(input_describe);
            jsonObj.put(wifiWhiteListKey + "_describe", input_describe);

            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            toggleBtn.setBounds(new Rectangle(652, spa + row_h * i, 82, height));
            wifiPanel.add(toggleBtn);
            jsonObj.put(wifiWhiteListKey + "_enable", toggleBtn);
        }

        JButton save_wifi = new JButton("Save");
        save_wifi.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_wifi);
        save_wifi.addActionListener(this);
        paneObjectAll.put("save_home_wifi", save_wifi);

        JLabel lab = PanelUtil.createLabel("Select All", 592, 525, 70, height);
        panel.add(lab);

        JToggleButton toggleBtn = PanelUtil.createToggleButton(592 + 70, 525, 82, height);
        toggleBtn.setIcon(MainPane.toggle_off);
        toggleBtn.setSelectedIcon(MainPane.toggle_on);
        panel.add(toggleBtn);
        toggleBtn.addActionListener(this);
        paneObjectAll.put("SelectAllHomeWiFi", toggleBtn);
    }

    /**
     * Every event is checked against all sources in order: Save buttons, scan buttons, the mode
     * combo box, geofence type and edit, and the Select All toggles. Because these are separate if
     * blocks, an event is matched against all of them, even though each source is expected to hit
     * only one.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // A Save button is identified by comparing the event source with the button stored under
        // the same key as the panels entry. The tab saved is therefore the one whose map shares
        // that key, for example "save_tracking" saves paneSystems.
        panels.forEach((key, value) -> {
            if (e.getSource().equals(paneObjectAll.get(key))) {
                // The return leaves only this lambda call, so a tab that fails validation is not
                // saved while the rest of actionPerformed still runs. Without global checking, the
                // tab is saved without any check.
                if (isGlobalCheckError && PanelUtil.checkError(paneObjectAll, value)) {
                    return;
                }
                savePanel(PanelUtil.getPanel(value));
            }
        });

        // Reads the three header fields of the beacon tab, has CMD_Public build the scan command
        // bytes from them, and sends those bytes through MainPane.
        if (e.getSource().equals(paneObjectAll.get("beacon_scan"))) {

            JTextField beacon_lat = (JTextField) paneObjectAll.get("beacon_lat");
            JTextField beacon_lng = (JTextField) paneObjectAll.get("beacon_lng");
            JTextField beacon_describe = (JTextField) paneObjectAll.get("beacon_describe");

            byte[] sendData = CMD_Public.scanBeacon(beacon_lat.getText(), beacon_lng.getText(), beacon_describe.getText());
            MainPane.sendData(sendData);

        } else if (e.getSource().equals(paneObjectAll.get("wifi_scanAuto"))) {

            JTextField wifi_lat = (JTextField) paneObjectAll.get("wifi_lat");
            JTextField wifi_lng = (JTextField) paneObjectAll.get("wifi_lng");
            JTextField wifi_describe = (JTextField) paneObjectAll.get("wifi_describe");

            byte[] sendData = CMD_Public.scanWifiAuto(wifi_lat.getText(), wifi_lng.getText(), wifi_describe.getText());
            MainPane.sendData(sendData);

        } else if (e.getSource().equals(paneObjectAll.get("wifi_scan"))) { // 扫描WiFi
            // A read request with a single-byte argument is sent first. The dialog is shown
            // afterwards and receives the WiFi tab's map, so it can fill up to 10 rows, matching
            // the tab's 10 rows.
            PublicUtil.readConfig(new byte[]{0x62});

            // invokeLater queues the dialog on the Swing event queue, so it is opened after this
            // handler returns instead of inside the current event.
            SwingUtilities.invokeLater(() -> {
                ScanWiFiJDialog scanWiFi = ScanWiFiJDialog.getInstance();
                scanWiFi.setScanWiFiListSize(10);
                scanWiFi.setParam(paneWifiList);
                scanWiFi.setVisible(true);
            });
        } else if (e.getSource().equals(paneSystems.get("workMode_mode"))) {
            JComboBox workMode = (JComboBox) paneSystems.get("workMode_mode");

            JTextField active1 = (JTextField) paneSystems.get("timeInterval_upload");
            JTextField active2 = (JTextField) paneSystems.get("timeInterval_upload2");
            JLabel lab = (JLabel) paneSystems.get("timeInterval_lab");
            JTextField inActive1 = (JTextField) paneSystems.get("timeInterval_uploadLazy");
            JTextField inActive2 = (JTextField) paneSystems.get("timeInterval_uploadLazy2");
            JLabel lab_info = (JLabel) paneObjectAll.get("lab_infoTimeInterval");

            // Mode 0 shows both inactive fields but hides the active companion. Mode 1 shows all
            // five. Mode 2 keeps only the first active field and hides the inactive label and both
            // inactive fields.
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
                lab_info.setText(Constants.info3);
            }
        }

        // Checks all four geofence rows for both the shape combo box and the edit button, passing
        // the matching index i to the PublicUtil helper.
        for (int i = 0; i < 4; i++) {
            if (e.getSource().equals(paneAlert.get("geoAlert$" + i + "_type"))) {
                PublicUtil.changeGeoType(paneAlert, i);
            }
            if (e.getSource().equals(paneAlert.get("geoAlert$" + i + "_edit"))) {
                PublicUtil.showGeoEditPage(paneAlert, i);
            }
        }

        // Copies the toggle's new selected state to the enable toggle of each of the 20 beacon
        // rows. getObject casts the stored entries to JToggleButton.
        if (e.getSource().equals(paneObjectAll.get("SelectAllHomeBeacon"))) {
            JToggleButton selectAll = paneObjectAll.getObject("SelectAllHomeBeacon", JToggleButton.class);
            for (int i = 0; i < 20; i++) {
                String beaconListKey = "beaconList$" + i;
                JToggleButton rowEnable = paneBeacon.getObject(beaconListKey + "_enable", JToggleButton.class);
                rowEnable.setSelected(selectAll.isSelected());
            }
        }
        if (e.getSource().equals(paneObjectAll.get("SelectAllHomeWiFi"))) {
            JToggleButton selectAll = paneObjectAll.getObject("SelectAllHomeWiFi", JToggleButton.class);
            for (int i = 0; i < 10; i++) {
                String wifiWhiteListKey = "wifiWhiteList$" + i;
                JToggleButton rowEnable = paneWifiList.getObject(wifiWhiteListKey + "_enable", JToggleButton.class);
                rowEnable.setSelected(selectAll.isSelected());
            }
        }
    }

    /**
     * Merges the values of all tabs into one object before saving, so keys from different tabs end
     * up side by side. When global checking is on, any error in any tab stops the whole save.
     */
    public void saveAll() {
        JSONObject configData = new JSONObject();
        for (JSONObject paneObject : panels.values()) {
            configData.putAll(PanelUtil.getPanel(paneObject));
        }
        // The maps are turned into an array so that checkError receives all tabs in one call
        // instead of one call per tab.
        JSONObject[] jsonObjs = panels.values().toArray(new JSONObject[panels.size()]);
        if (isGlobalCheckError && PanelUtil.checkError(paneObjectAll, jsonObjs)) {
            return;
        }
        savePanel(configData);
    }

    /**
     * Runs the five handlers in this order with handleResponse, starting with HandlerRemoveField
     * and ending with HandlerListMap, and then hands the result to PublicUtil.savePanel.
     * showPaneData runs HandlerListMap, HandlerDeviceID, HandlerGeoLatLng and HandlerNoMotionTime
     * in reverse order with handleRequest.
     */
    public void savePanel(JSONObject configData) {
        HandlerChain.Builder(configData)
                .addHandler(HandlerRemoveField.INSTANCE)
                .addHandler(HandlerNoMotionTime.INSTANCE)
                .addHandler(HandlerGeoLatLng.INSTANCE)
                .addHandler(HandlerDeviceID.INSTANCE)
                .addHandler(HandlerListMap.INSTANCE)
                .handleResponse();
        PublicUtil.savePanel(configData);
    }

    /**
     * Clears every registered map, then sets the battery display to -1, the same call
     * listenReceiveData makes with the reported battery level.
     */
    public void clearAll() {
        for (JSONObject paneObject : panels.values()) {
            PublicUtil.clearPanel(paneObject);
        }
        BottomStatusPanel.setBattery(-1);
    }

    /**
     * The list is emptied before adding, so repeated calls leave exactly the HID and
     * SERIAL_BLUETOOTH entries.
     */
    @Override
    public void initChannelList(JComboBox<ChannelEnum> cList) {
        cList.removeAllItems();
        cList.addItem(ChannelEnum.HID);
        cList.addItem(ChannelEnum.SERIAL_BLUETOOTH);
    }

    /**
     * Every incoming CmdData is passed to the debug model first. Only data typed "R" is then
     * processed here, either as a config read, as a command response, or as both.
     */
    @Override
    public void listenReceiveData(CmdData cmdData) {
        MainPane.getDebugModel().listenReceiveData(cmdData);
        if ("R".equals(cmdData.getDateType())) {
            JSONObject data_json = new JSONObject((Map) cmdData.getData());
            // Serializing and re-parsing produces a separate JSON tree. Removing deviceName and
            // running the handler chain then change this copy rather than the map held by cmdData.
            JSONObject dataClone = JSONObject.parseObject(data_json.toJSONString());

            JSONObject cmdBodyData = dataClone.getJSONObject("cmdBodyData");
            JSONObject configData = cmdBodyData.getJSONObject("configData");

            // deviceName is dropped before showPaneData, so the Model field keeps its previous
            // content when isShow_Model is false.
            if (!isShow_Model && configData != null) {
                configData.remove("deviceName");
            }

            if (configData != null) {
                showPaneData(configData);

                // The battery indicator is updated only when the reply contains battery_battery.
                // getIntValue converts the stored value to an int.
                if (configData.get("battery_battery") != null) {
                    BottomStatusPanel.setBattery(configData.getIntValue("battery_battery"));
                }
                Toast.showMsg("Read successfully.", 1000);
            }

            JSONObject responseData = cmdBodyData.getJSONObject("responseData");
            if (responseData != null) {
                // The code is read as text and parsed, so it must hold decimal digits. Its value
                // is handed to PanelUtil.showPasswordJDialog before the status toast is built.
                int code = Integer.parseInt(responseData.getString("code"));
                PanelUtil.showPasswordJDialog(code);

                String returnMsg = responseData.getString("returnStatus");
                // "ok" becomes "OK" and "error" becomes "ERROR:" plus msg, except that an error
                // with code 22 is also shown as "OK". Any other status text is shown as received.
                if (returnMsg.equals("ok")) {
                    returnMsg = "OK";
                } else if (returnMsg.equals("error")) {
                    returnMsg = "ERROR:" + responseData.getString("msg");
                    if (responseData.getIntValue("code") == 22) {
                        returnMsg = "OK";
                    }
                }
                Toast.showMsg(returnMsg, 2000);
            }
        }
    }

    /**
     * The handler chain with handleRequest runs on the data first, and only then are all
     * registered tab maps given the same object. Each tab picks out its own keys from it.
     */
    @Override
    public void showPaneData(JSONObject configData) {
        HandlerChain.Builder(configData)
                .addHandler(HandlerListMap.INSTANCE)
                .addHandler(HandlerDeviceID.INSTANCE)
                .addHandler(HandlerGeoLatLng.INSTANCE)
                .addHandler(HandlerNoMotionTime.INSTANCE)
                .handleRequest();
        for (JSONObject paneObject : panels.values()) {
            PanelUtil.showPaneData(paneObject, configData);
        }
    }

    /**
     * Builds the same merged and handled data as saveAll, but without the error check, and passes
     * it to PublicUtil.writeProfile instead of PublicUtil.savePanel.
     */
    @Override
    public void writeProfile() {
        JSONObject configData = new JSONObject();
        for (JSONObject paneObject : panels.values()) {
            configData.putAll(PanelUtil.getPanel(paneObject));
        }
        HandlerChain.Builder(configData)
                .addHandler(HandlerRemoveField.INSTANCE)
                .addHandler(HandlerNoMotionTime.INSTANCE)
                .addHandler(HandlerGeoLatLng.INSTANCE)
                .addHandler(HandlerDeviceID.INSTANCE)
                .addHandler(HandlerListMap.INSTANCE)
                .handleResponse();
        PublicUtil.writeProfile(configData);
    }

    /**
     * Writes the two properties that init reads, using the same values that init falls back to
     * when they are missing.
     */
    @Override
    public void setConfigFile() {
        Constants.configFileUtil.setProperty(this.getKey(), "isShow_Model", "true");
        Constants.configFileUtil.setProperty(this.getKey(), "checkError", "false");
    }
}
