/*
 * Builds a seven-tab Swing editor for a device configuration and moves that configuration between
 * the form, MainPane's send and receive path, and a profile file. Each tab's components are
 * registered by key in a per-tab JSONObject. The panels map links each of those maps to the key of
 * its tab's Save button in paneObjectAll, which also holds the scan buttons, their header fields,
 * the select-all toggles and the info label. actionPerformed finds which control fired and then
 * does one of five things: saves one tab, sends a scan command, opens the WiFi scan dialog,
 * adjusts the work-mode view, or copies a select-all state to the list rows. Outgoing data goes
 * through a HandlerChain with handleResponse before it is saved or written; incoming data from
 * listenReceiveData or readProfile goes through one with handleRequest before every tab is filled.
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
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Registered as the ActionListener of its own save, scan, select-all, work-mode and geo-fence
 * controls. One actionPerformed therefore dispatches every button in the form by comparing the
 * event source with stored components.
 */
public class Model_EV206M extends Model implements ActionListener {

    private static final long serialVersionUID = 1L;
    private final Logger log = Logger.getLogger(this.getClass());
    /**
     * Holds components that are kept out of every tab's saved data. These are each tab's Save
     * button, stored under the same key that panels uses, plus the scan buttons with their
     * latitude, longitude and description fields, the two select-all toggles and the time-interval
     * info label. It is also passed to every PanelUtil.setCheck and checkError call.
     */
    private final JSONObject paneObjectAll = new JSONObject();
    /**
     * Each pane map binds a configuration key to the Swing component that shows it.
     * PanelUtil.getPanel collects from these maps and showPaneData fills them, so the key strings
     * written in the init methods decide what the form saves and displays.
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
     * Maps each Save button's key in paneObjectAll to its tab's component map. actionPerformed,
     * saveAll, clearAll, readProfile and writeProfile all iterate it, so a tab left out here is
     * not saved, cleared or shown by them.
     */
    private Map<String, JSONObject> panels = new HashMap<>(8);

    private final int spa = 12;
    private final int height = 35;
    /**
     * With spa 12 and height 35 a row is 47 pixels tall, so row j starts at y = 12 + 47 * j; row
     * 3, for example, sits at y 153.
     */
    private final int row_h = height + spa;//行高
    private final int lab_w = 110;
    private final int lab_w2 = 150;
    private final int input_w = 218;
    private final int toggleBtn_w = 82;
    /**
     * Start of the second column: 150 + 12 + 218 = 380. Second-column labels sit at x 380 and
     * their fields at 380 + 150 = 530.
     */
    private final int lab_input_w = lab_w2 + spa + input_w;
    private final int button_w = 85;
    private final int chbox_w = 80;

    /**
     * Read once in init, defaulting to true; when false, incoming device data has its deviceName
     * entry removed before it is displayed.
     */
    private boolean isShow_Model;
    /**
     * Read once in init, defaulting to false; when true, actionPerformed and saveAll run
     * PanelUtil.checkError before saving and stop if it reports an error.
     */
    private boolean isGlobalCheckError;

    private JTabbedPane tabbedPane;

    /**
     * The key must be assigned before init runs, because init looks up both property flags through
     * getKey(). The eight panels entries are also filled first, so the map is complete before any
     * listener added in init can fire.
     */
    public Model_EV206M(String key, String name, boolean isShow) {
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
        //背景
        this.setBackground(Constants.background);
        //创建多选卡
        tabbedPane = PanelUtil.createTabbedPane(this.getLayout());
        // This runs after createTabbedPane has been given the panel's previous layout. The 1x1
        // GridLayout then stretches the single tabbed pane across the whole model panel.
        this.setLayout(new GridLayout(1, 1));
        this.add(tabbedPane, BorderLayout.WEST);

        JPanel panel_information = new JPanel();
        // Every tab uses a null layout, so each component below is placed only by the absolute
        // bounds computed from the spacing constants.
        panel_information.setLayout(null);
        tabbedPane.add("System Info", panel_information);

        JPanel panel_phone = new JPanel();
        panel_phone.setLayout(null);
        tabbedPane.add("Contact Number", panel_phone);

        JPanel panel_systems = new JPanel();
        panel_systems.setLayout(null);
        tabbedPane.add("Tracking Settings", panel_systems);

        //功能设置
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

        // Tabs are created and added first, then populated. Each initPanel call adds widgets to
        // its tab, registers them in the matching pane map, and puts its Save button into
        // paneObjectAll under the key the constructor used for that pane.
        initPanel_SystemInfo(panel_information, paneInformation);
        initPanel_ContactSetting(panel_phone, paneContactList);
        initPanel_TrackingSettings(panel_systems, paneSystems);
        initPanel_FunctionSettings(panel_function, paneFunction);
        initPanel_AlertSettings(panel_alert, paneAlert);
        initPanel_BeaconSetting(panel_beacon, paneBeacon);
        initPanel_HomeWiFi(panel_wifiList, paneWifiList);
    }

    private void initPanel_SystemInfo(JPanel panel, JSONObject jsonObj) {
        // The array returned here is passed to every checkInput call in this tab, so it gathers
        // the System Info fields that carry a pattern.
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        // Row 0 lists the left-column labels and row 1 the right-column ones. Their order must
        // match input_Information index by index, because both loops position entries with the
        // same j.
        String[][] lab_Information = {
                {"Model", "Delivery date", "IMEI", "ICCID", "BLE MAC", "Date Time", "Start Time", "Run Time", "Version", "FW Version", "GSM Module"},
                {"Firmware Size", "Hardware Version", "<html><body><p align=\"left\">Password<br/>(For SMS Command)</p></body></html>", "Time Zone"},
        };
        for (int i = 0; i < lab_Information.length; i++) {
            for (int j = 0; j < lab_Information[i].length; j++) {
                JLabel lab = new JLabel(lab_Information[i][j]);
                if (i == 0) {//第一组
                    // Left labels sit at x 12 and label j lands at y = 12 + 47 * j, so the
                    // eleventh label, GSM Module, is at y 482.
                    lab.setBounds(new Rectangle(spa, spa + row_h * j, lab_w, height));
                } else {//第二组
                    lab.setBounds(new Rectangle(lab_input_w, spa + row_h * j, lab_w2, height));
                }
                panel.add(lab);
            }
        }

        String[][] input_Information = {
                {"deviceName", "module", "IMEI", "ICCID", "MAC", "dateTime", "startTime", "runTime", "version", "fwVersion", "gsmModule"},
                {"firmware_firmwareSize", "firmware_hardwareVersion", "password", "timeZone"},
        };
        for (int i = 0; i < input_Information.length; i++) {
            for (int j = 0; j < input_Information[i].length; j++) {
                // The left column and the plain right-column entries are read-only text fields
                // that are only filled from loaded data; only the password and time zone rows
                // accept input.
                if (i == 0) {//第一组
                    JTextField input = new JTextField();
                    input.setBounds(new Rectangle(spa + lab_w, spa + row_h * j, input_w, height));
                    input.setEditable(false);
                    panel.add(input);
                    jsonObj.put(input_Information[i][j], input);
                } else if (i == 1 && j == 2) {//密码和按钮
                    JToggleButton toggleBtn = new JToggleButton();
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                    toggleBtn.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * j, toggleBtn_w, height));
                    panel.add(toggleBtn);
                    jsonObj.put(input_Information[i][j] + "_status", toggleBtn);
                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("0~999999");
                    input.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 8, spa + row_h * j, input_w - toggleBtn_w - 8, height));
                    PanelUtil.checkInput(input, "^\\d{0,6}$", checkArray);
                    panel.add(input);
                    jsonObj.put(input_Information[i][j] + "_password", input);
                } else if (i == 1 && j == 3) {//时区
                    // Time zone choices come from Constants.timeZoneArr, and the combo box itself
                    // is stored under timeZone.
                    JComboBox<String> cbt_timeZone = new JComboBox<>(Constants.timeZoneArr);
                    cbt_timeZone.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * j, input_w, height));
                    panel.add(cbt_timeZone);
                    jsonObj.put(input_Information[i][j], cbt_timeZone);
                } else {
                    JTextField input = new JTextField();
                    input.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * j, input_w, height));
                    input.setEditable(false);
                    panel.add(input);
                    jsonObj.put(input_Information[i][j], input);
                }
            }
        }

        // The SMS prefix row goes in row 6 of the right column, clear of the four right-column
        // rows the loop placed at rows 0 to 3.
        JLabel lab_smsPrefix = new JLabel("SMS Prefix");
        lab_smsPrefix.setBounds(new Rectangle(lab_input_w, spa + row_h * 6, lab_w2, height));
        panel.add(lab_smsPrefix);
        JToggleButton tButtonStatus = new JToggleButton();
        tButtonStatus.setIcon(MainPane.toggle_off);
        tButtonStatus.setSelectedIcon(MainPane.toggle_on);
        tButtonStatus.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * 6, toggleBtn_w, height));
        panel.add(tButtonStatus);
        jsonObj.put("smsOption_status", tButtonStatus);
        PlaceholderTextField input_smsPrefix = new PlaceholderTextField();
        input_smsPrefix.setPlaceholder("0~20 bytes");
        input_smsPrefix.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10,
                spa + row_h * 6, input_w - toggleBtn_w - 8, height));
        // [\w\W] matches any character, line breaks included, so this pattern only limits the
        // length to 0 to 20 characters.
        PanelUtil.checkInput(input_smsPrefix, "^[\\w\\W]{0,20}$", checkArray);
        panel.add(input_smsPrefix);
        jsonObj.put("smsOption_prefix", input_smsPrefix);

        JButton save_information = new JButton("Save");
        // Every tab's Save button sits at the same spot, y 525, directly on the tab rather than
        // inside any scroll pane.
        save_information.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_information);

        save_information.addActionListener(this);
        // Stored under the key that panels pairs with paneInformation; this is how actionPerformed
        // links the button to the System Info data.
        paneObjectAll.put("save_system_info", save_information);
    }

    private void initPanel_ContactSetting(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        // The content panel is 660 high and is shown through a scroll pane created with a 510
        // height, so the ten rows plus the info box below them scroll.
        JPanel contactPanel = PanelUtil.createPanel(700, 660);
        JScrollPane contactScrollPanel = PanelUtil.createScrollPanel(contactPanel, 5, 5, 760, 510);
        panel.add(contactScrollPanel);

        JLabel lab_number = new JLabel("When there is an alarm");
        lab_number.setBounds(new Rectangle(325, spa - 5, 180, height));
        contactPanel.add(lab_number);
        JSeparator sep = new JSeparator(JSeparator.HORIZONTAL);
        sep.setBounds(new Rectangle(325, spa + 28, 360, height));
        contactPanel.add(sep);

        // The ten contact rows, A1 to A10, start at y = 47 * (i + 1) because row 0 holds the alarm
        // heading; row i = 9 sits at y 470.
        for (int i = 0; i < 10; i++) {
            JLabel lab = new JLabel("A" + (i + 1));
            lab.setBounds(new Rectangle(spa, row_h + row_h * i, 60, height));
            contactPanel.add(lab);

            // Each row's keys share the prefix number$i, giving number$0_number, number$0_sms and
            // number$0_enable for the first row.
            String numberKey = "number$" + i;
            PlaceholderTextField input = new PlaceholderTextField();
            input.setPlaceholder("Phone number");
            input.setBounds(new Rectangle(spa + 60, row_h + row_h * i, input_w, height));
            contactPanel.add(input);
            jsonObj.put(numberKey + "_number", input);

            JCheckBox cbox_SMS = new JCheckBox("Receive SMS");
            cbox_SMS.setBounds(new Rectangle(320, row_h + row_h * i, chbox_w + 40, height));
            contactPanel.add(cbox_SMS);
            jsonObj.put(numberKey + "_sms", cbox_SMS);
            // Called after the checkbox exists, because this overload of checkInput receives the
            // SMS checkbox together with the phone pattern.
            PanelUtil.checkInput(input, CheckDocument.regex_phone, cbox_SMS, checkArray);

            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            toggleBtn.setBounds(new Rectangle(602, row_h + row_h * i, toggleBtn_w, height));
            contactPanel.add(toggleBtn);
            jsonObj.put(numberKey + "_enable", toggleBtn);
        }
        // Placed at y = 47 * 11 = 517, just below the last contact row, which ends at 470 + 35 =
        // 505.
        JPanel contactInfoPanel = PanelUtil.createPanel("", spa, row_h * 11, 680, 124);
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

    private void initPanel_TrackingSettings(JPanel panel, JSONObject jsonObj) {

        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        JPanel systemsPanel = PanelUtil.createPanel(700, 580);
        JScrollPane trackingScrollPanel = PanelUtil.createScrollPanel(systemsPanel, 5, 5, 760, 510);
        panel.add(trackingScrollPanel);

        JLabel lab_workingMode = new JLabel("Working Mode");
        lab_workingMode.setBounds(new Rectangle(spa, spa, lab_w + 30, height));
        systemsPanel.add(lab_workingMode);

        // This class listens to the combo box. Choosing a mode makes actionPerformed show or hide
        // the inactive row and the second active field, and swap the info text.
        JComboBox<String> workMode = new JComboBox<>(new String[]{"Pet Mode 1", "Pet Mode 2", "Pet Mode 3"});
        workMode.setBounds(new Rectangle(spa + lab_w, spa, 115, height));
        systemsPanel.add(workMode);
        jsonObj.put("workMode_mode", workMode);
        workMode.addActionListener(this);

        JLabel lab_active = new JLabel("Active Status");
        lab_active.setBounds(new Rectangle(spa, spa + row_h, lab_w - 10, height));
        systemsPanel.add(lab_active);

        PlaceholderTextField input_active1 = new PlaceholderTextField();
        input_active1.setPlaceholder("move");
        input_active1.setBounds(new Rectangle(spa + lab_w, spa + row_h, lab_w, height));
        // Accepts whole numbers from 10 to 999999999 with no leading zero: '9' and '05' fail,
        // while '10' passes.
        PanelUtil.checkInput(input_active1, "^([1-9]\\d|[1-9]\\d{2,8})$", checkArray);
        systemsPanel.add(input_active1);
        jsonObj.put("timeInterval_upload", input_active1);
        input_active1.addActionListener(this);
        PlaceholderTextField input_active2 = new PlaceholderTextField();
        input_active2.setPlaceholder("no move");
        input_active2.setBounds(new Rectangle(spa + lab_w * 2 + 10, spa + row_h, lab_w, height));
        // Starts hidden and read-only, matching Pet Mode 1, the combo box's initial selection;
        // actionPerformed shows it only for Pet Mode 2.
        input_active2.setEditable(false);
        input_active2.setVisible(false);
        systemsPanel.add(input_active2);
        jsonObj.put("timeInterval_upload2", input_active2);
        // The DoubleValue listener attached to the first field's document is given the second
        // field. Every edit to the move value therefore runs it against the no-move field.
        input_active1.getDocument().addDocumentListener(new DoubleValue(input_active2));

        JLabel lab_inActive = new JLabel("Inactive Status");
        lab_inActive.setBounds(new Rectangle(spa, spa + row_h * 2, lab_w - 10, height));
        systemsPanel.add(lab_inActive);
        jsonObj.put("timeInterval_lab", lab_inActive);

        PlaceholderTextField input_inActive1 = new PlaceholderTextField();
        input_inActive1.setPlaceholder("move");
        input_inActive1.setBounds(new Rectangle(spa + lab_w, spa + row_h * 2, lab_w, height));
        // Accepts 300 to 999999999: '299' fails the first branch and is too short for the second,
        // while '300' passes.
        PanelUtil.checkInput(input_inActive1, "^([3-9]\\d{2}|[1-9]\\d{3,8})$", checkArray);
        systemsPanel.add(input_inActive1);
        jsonObj.put("timeInterval_uploadLazy", input_inActive1);
        PlaceholderTextField input_inActive2 = new PlaceholderTextField();
        input_inActive2.setPlaceholder("no move");
        input_inActive2.setBounds(new Rectangle(spa + lab_w * 2 + 10, spa + row_h * 2, lab_w, height));
        input_inActive2.setEditable(false);
        systemsPanel.add(input_inActive2);
        jsonObj.put("timeInterval_uploadLazy2", input_inActive2);
        input_inActive1.getDocument().addDocumentListener(new DoubleValue(input_inActive2));

        // The info box spans rows 3 to 6. It starts at y 153 and is 176 high, ending at 329,
        // before the heart-beat row at y 341.
        JPanel timeIntervalPanel = PanelUtil.createPanel("", spa, spa + row_h * 3, input_w + lab_w + spa, 176);
        systemsPanel.add(timeIntervalPanel);

        JLabel lab_info = new JLabel(Constants.info1_pet);
        lab_info.setBounds(new Rectangle(0, 0, 300, 166));
        lab_info.setForeground(Color.GRAY);
        JScrollPane infoScroll = PanelUtil.createScrollPanel(lab_info, 0, 0, input_w + lab_w + spa, 176);
        timeIntervalPanel.add(infoScroll);
        // Kept in paneObjectAll rather than paneSystems, so its text, which the work-mode handler
        // swaps, stays out of the saved tracking data.
        paneObjectAll.put("lab_infoTimeInterval", lab_info);

        JLabel lab_timeInterval = new JLabel("Heart-beat interval");
        lab_timeInterval.setBounds(new Rectangle(spa, spa + row_h * 7, lab_w + 30, height));
        systemsPanel.add(lab_timeInterval);

        JToggleButton toggleBtn_heartBeatStatus = new JToggleButton();
        toggleBtn_heartBeatStatus.setIcon(MainPane.toggle_off);
        toggleBtn_heartBeatStatus.setSelectedIcon(MainPane.toggle_on);
        toggleBtn_heartBeatStatus.setBounds(new Rectangle(spa + lab_w + 30, spa + row_h * 7, toggleBtn_w, height));
        systemsPanel.add(toggleBtn_heartBeatStatus);
        jsonObj.put("timeInterval_heartBeatStatus", toggleBtn_heartBeatStatus);

        PlaceholderTextField input_heartBeat = new PlaceholderTextField();
        input_heartBeat.setPlaceholder("Unit: S/M/H");
        input_heartBeat.setBounds(new Rectangle(spa + lab_w + 30 + toggleBtn_w + 10, spa + row_h * 7, lab_w, height));
        PanelUtil.checkInput(input_heartBeat, CheckDocument.regex_time4, checkArray);
        systemsPanel.add(input_heartBeat);
        jsonObj.put("timeInterval_heartBeat", input_heartBeat);

        // The panel sits at row 8 (y 388) and is 35 * 3 + 24 = 129 high. It ends at 517, so the
        // GSM band row at row 11 (y 529) follows it.
        JPanel continuLocatePanel = PanelUtil.createPanel("Live Tracking", spa, spa + row_h * 8, 345, height * 3 + spa * 2);
        JLabel lab_time = new JLabel("Time interval");
        lab_time.setBounds(new Rectangle(spa, spa * 2, lab_w2, height));
        continuLocatePanel.add(lab_time);
        PlaceholderTextField input_time = new PlaceholderTextField();
        input_time.setPlaceholder("Unit: S/M/H");
        input_time.setBounds(new Rectangle(spa + lab_w2, spa * 2, 160, height));
        continuLocatePanel.add(input_time);
        // Accepts 10 to 600: the three branches cover 10–99, 100–599 and exactly 600, so '601' and
        // '9' fail.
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

        systemsPanel.add(continuLocatePanel);

        JLabel lab_gsmBand = new JLabel("GSM Band");
        lab_gsmBand.setBounds(new Rectangle(spa, spa + row_h * 11, lab_w + 10, height));
        systemsPanel.add(lab_gsmBand);

        JComboBox<String> gsmBand = new JComboBox<>(new String[]{"0x00-ALL", "0x01-US", "0x02-EUROPE", "0x03-KOREA"
                , "0x04-AUSTRALIA", "0x05-MID_EAST", "0x06-JAPAN", "0x07-CHINA", "0x08-INDIA", "0x09-MEXICO"});
        gsmBand.setBounds(new Rectangle(spa + lab_w, spa + row_h * 11, 180, height));
        systemsPanel.add(gsmBand);
        jsonObj.put("gsmBand", gsmBand);

        // Right-column labels and input_systems keys are paired by index. Index 3 is the server
        // type row, which gets a toggle and a TCP/UDP combo instead of a text field.
        String[] lab_systems = {"APN", "APN User Name", "APN Password", "Server Type", "Server IP", "Server Port"};
        for (int j = 0; j < lab_systems.length; j++) {
            JLabel lab = new JLabel(lab_systems[j]);
            lab.setBounds(new Rectangle(spa + lab_input_w, spa + row_h * j, lab_w + 30, height));
            systemsPanel.add(lab);
        }

        String[] input_systems = {"apn", "apnUserName", "apnPassword", "sever", "sever_ip", "sever_port"};
        for (int j = 0; j < input_systems.length; j++) {
            // Server row: the keys become sever_status and sever_type. The toggle sits at 12 + 380
            // + 110 + 30 = 532 and the combo after it at 532 + 82 + 10 = 624.
            if (j == 3) {
                JToggleButton toggleBtn = new JToggleButton();
                toggleBtn.setIcon(MainPane.toggle_off);
                toggleBtn.setSelectedIcon(MainPane.toggle_on);
                toggleBtn.setBounds(new Rectangle(spa + lab_input_w + lab_w + 30, spa + row_h * j, toggleBtn_w, height));
                systemsPanel.add(toggleBtn);
                jsonObj.put(input_systems[j] + "_status", toggleBtn);
                JComboBox<String> severType = new JComboBox<String>(new String[]{"TCP", "UDP"});
                severType.setBounds(new Rectangle(spa + lab_input_w + lab_w + 30 + toggleBtn_w + 10, spa + row_h * j, 125, height));
                systemsPanel.add(severType);
                jsonObj.put(input_systems[j] + "_type", severType);
            } else {
                PlaceholderTextField input = new PlaceholderTextField();
                // Each text row gets its own length limit; the port row at index 5 uses
                // CheckDocument.regex_int instead of a length pattern.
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
                input.setBounds(new Rectangle(spa + lab_input_w + lab_w + 30, spa + row_h * j,
                        input_w, height));
                systemsPanel.add(input);
                jsonObj.put(input_systems[j], input);
            }
        }

        // The URL box starts at right-column row 6 (x 392, y 294), directly under the six server
        // rows.
        JPanel urlPanel = PanelUtil.createPanel("SMS URL", spa + lab_input_w, spa + row_h * 6, 360, row_h * 2 + spa * 2);

        JLabel lab_gpsurl = new JLabel("GPS URL");
        lab_gpsurl.setBounds(new Rectangle(spa, spa * 2, lab_w - 10, height));
        urlPanel.add(lab_gpsurl);
        PlaceholderTextField input_gpsurl = new PlaceholderTextField();
        input_gpsurl.setPlaceholder("0~40 bytes");
        // Both URL fields start filled with the defaults from Constants rather than empty.
        input_gpsurl.setText(Constants.url_gps);
        input_gpsurl.setBounds(new Rectangle(87, spa * 2, 260, height));
        PanelUtil.checkInput(input_gpsurl, "^[\\w\\W]{0,40}$", checkArray);
        urlPanel.add(input_gpsurl);
        jsonObj.put("smsgpsurl", input_gpsurl);

        JLabel lab_wifiurl = new JLabel("WIFI URL");
        lab_wifiurl.setBounds(new Rectangle(spa, spa * 2 + row_h, lab_w - 10, height));
        urlPanel.add(lab_wifiurl);
        PlaceholderTextField input_wifiurl = new PlaceholderTextField();
        input_wifiurl.setPlaceholder("0~40 bytes");
        input_wifiurl.setText(Constants.url_wifi);
        input_wifiurl.setBounds(new Rectangle(87, spa * 2 + row_h, 260, height));
        PanelUtil.checkInput(input_wifiurl, "^[\\w\\W]{0,40}$", checkArray);
        urlPanel.add(input_wifiurl);
        jsonObj.put("smswifiurl", input_wifiurl);

        systemsPanel.add(urlPanel);

        // A fixed y of 412 places this box right under the URL box, which starts at 294 and is 47
        // * 2 + 24 = 118 high.
        JPanel agpsLocPanel = PanelUtil.createPanel("AGPS Loc", spa + lab_input_w,
                412, 360, row_h + spa * 2);

        JCheckBox cbox_agps = new JCheckBox("GPS Update");
        cbox_agps.setBounds(new Rectangle(spa, spa * 2, lab_w + 10, height));
        agpsLocPanel.add(cbox_agps);
        jsonObj.put("agpsLoc_status", cbox_agps);

        PlaceholderTextField input_agpsLat = new PlaceholderTextField();
        input_agpsLat.setPlaceholder("Latitude");
        input_agpsLat.setBounds(new Rectangle(spa + lab_w + 10, spa * 2, lab_w - 10, height));
        PanelUtil.checkInput(input_agpsLat, CheckDocument.regex_lat, checkArray);
        agpsLocPanel.add(input_agpsLat);
        jsonObj.put("agpsLoc_lat", input_agpsLat);

        PlaceholderTextField input_agpsLng = new PlaceholderTextField();
        input_agpsLng.setPlaceholder("Longitude");
        input_agpsLng.setBounds(new Rectangle(237, spa * 2, lab_w - 10, height));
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

    private void initPanel_FunctionSettings(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        JPanel functionPanel = PanelUtil.createPanel(700, 500);
        JScrollPane functionScrollPanel = PanelUtil.createScrollPanel(functionPanel, 5, 5, 760, 510);
        panel.add(functionScrollPanel);

        JPanel phonePanel5 = PanelUtil.createPanel("Phone Option", spa, 0, 330, 118);
        functionPanel.add(phonePanel5);

        JRadioButton radio_s5_1 = new JRadioButton("Receive SMS from preset numbers");
        radio_s5_1.setName("s5_1");
        radio_s5_1.setBounds(new Rectangle(spa, spa * 2, 280, height));
        phonePanel5.add(radio_s5_1);

        JRadioButton radio_s5_0 = new JRadioButton("Receive SMS from all numbers");
        radio_s5_0.setName("s5_0");
        radio_s5_0.setBounds(new Rectangle(spa, spa * 2 + row_h, 280, height));
        phonePanel5.add(radio_s5_0);

        // The group makes the two radios mutually exclusive. The group, not either button, is
        // stored under phoneOption_s5, and the names s5_1 and s5_0 set above are what tell its two
        // buttons apart.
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
        String[][] arrGSM = {
                {"1", "GSM 900"},
                {"2", "GSM 1800"},
                {"3", "GSM 850"},
                {"4", "GSM 1900"}
        };
        // Each GSM entry pairs a number with a band name, while the eMTC and NB band boxes below
        // are built from plain names only.
        MultiComboBox gsm = new MultiComboBox(arrGSM);
        gsm.setBounds(new Rectangle(spa + 90, spa * 2 + row_h * 3, 180, height));
        catM.add(gsm);
        jsonObj.put("catm_gsm", gsm);

        JLabel lab_eMTCBand = new JLabel("eMTC Band");
        lab_eMTCBand.setBounds(new Rectangle(spa, spa * 2 + row_h * 4, 90, height));
        catM.add(lab_eMTCBand);
        MultiComboBox eMT_band = new MultiComboBox("B1", "B2", "B3", "B4", "B5", "B8", "B12", "B13",
                "B14", "B18", "B19", "B20", "B25", "B26", "B27", "B28", "B29", "B31");
        eMT_band.setBounds(new Rectangle(spa + 90, spa * 2 + row_h * 4, 180, height));
        catM.add(eMT_band);
        jsonObj.put("catm_eMTBand", eMT_band);

        JLabel lab_NBBand = new JLabel("NB Band");
        lab_NBBand.setBounds(new Rectangle(spa, spa * 2 + row_h * 5, 90, height));
        catM.add(lab_NBBand);
        MultiComboBox nb_band = new MultiComboBox("B1", "B2", "B3", "B4", "B5", "B8", "B12", "B13",
                "B14", "B18", "B19", "B20", "B25", "B26", "B27", "B28", "B29", "B31");
        nb_band.setBounds(new Rectangle(spa + 90, spa * 2 + row_h * 5, 180, height));
        catM.add(nb_band);
        jsonObj.put("catm_nbBand", nb_band);

        // Each entry pairs a configuration key with a label and a show flag, and all eight are
        // shown. Row i goes in the right half at x 370, y = 12 + 47 * i, with its toggle stored
        // under the entry's key.
        List<DocumentObject> enableControl = new ArrayList<>(9);
        enableControl.add(new DocumentObject("enableControl_led", "LED", true));
        enableControl.add(new DocumentObject("enableControl_agps", "AGPS", true));
        enableControl.add(new DocumentObject("enableControl_wifiLoc", "WIFI positioning", true));
        enableControl.add(new DocumentObject("enableControl_bleLoc", "Bluetooth positioning", true));
        enableControl.add(new DocumentObject("enableControl_homeBeacon", "Home beacon", true));
        enableControl.add(new DocumentObject("enableControl_activity", "Activity", true));
        enableControl.add(new DocumentObject("enableControl_homeWifi", "Home wifi positioning", true));
        enableControl.add(new DocumentObject("enableControl_step", "Step count", true));
        // The height follows the entry count: 47 * 8 + 10 = 386. This keeps the last toggle row, y
        // 341 to 376, inside the scrolled area.
        functionPanel.setPreferredSize(new Dimension(700, row_h * enableControl.size() + 10));
        for (int i = 0; i < enableControl.size(); i++) {
            if (enableControl.get(i).getIsShow()) {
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
                toggleBtn.setBounds(new Rectangle(660, spa + row_h * i, toggleBtn_w, height));
                functionPanel.add(toggleBtn);
                jsonObj.put(enableControl.get(i).getName(), toggleBtn);
            }
        }
        // A hidden field with no bounds, stored under enableControl_flagValue so it sits in the
        // function pane map next to the toggles.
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

    private void initPanel_AlertSettings(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        // Rows 0 to 3 are the four geo-fences, row 4 is no motion and row 5 is low power. The
        // index branches below depend on these positions, so reordering the list changes which
        // widgets each row gets.
        List<DocumentObject> document_alert = new ArrayList<>(6);
        document_alert.add(new DocumentObject("geoAlert$0", "GEO NO.1", true));
        document_alert.add(new DocumentObject("geoAlert$1", "GEO NO.2", true));
        document_alert.add(new DocumentObject("geoAlert$2", "GEO NO.3", true));
        document_alert.add(new DocumentObject("geoAlert$3", "GEO NO.4", true));
        document_alert.add(new DocumentObject("noMotionAlert", "No-Motion Alert", true));
        document_alert.add(new DocumentObject("powerLowAlert", "Low Power Alert", true));
        for (int i = 0; i < document_alert.size(); i++) {
            if (document_alert.get(i).getIsShow()) {
                JLabel lab = new JLabel(document_alert.get(i).getText());
                lab.setBounds(new Rectangle(spa, spa + row_h * i, lab_w, height));
                panel.add(lab);

                JToggleButton toggleBtn = new JToggleButton();
                toggleBtn.setIcon(MainPane.toggle_off);
                toggleBtn.setSelectedIcon(MainPane.toggle_on);
                toggleBtn.setBounds(new Rectangle(spa + lab_w, spa + row_h * i, toggleBtn_w, height));
                panel.add(toggleBtn);
                // Every alert row gets a toggle keyed name plus _status, for example
                // geoAlert$2_status.
                jsonObj.put(document_alert.get(i).getName() + "_status", toggleBtn);

                if (i < 4) {//Geo Fence
                    JComboBox<String> geoDirection = new JComboBox<>(new String[]{"OUT", "IN"});
                    geoDirection.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 75, height));
                    panel.add(geoDirection);
                    jsonObj.put(document_alert.get(i).getName() + "_direction", geoDirection);

                    JComboBox<String> geoType = new JComboBox<>(new String[]{"Circle", "Polygon"});
                    // Disabled for the user but still listened to. JComboBox also fires action
                    // events when its selection is set in code, and actionPerformed then calls
                    // PublicUtil.changeGeoType for that fence.
                    geoType.setEnabled(false);
                    geoType.setBounds(new Rectangle(294, spa + row_h * i, 105, height));
                    panel.add(geoType);
                    jsonObj.put(document_alert.get(i).getName() + "_type", geoType);
                    geoType.addActionListener(this);

                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("Radius");
                    input.setBounds(new Rectangle(404, spa + row_h * i, 75, height));
                    PanelUtil.checkInput(input, CheckDocument.regex_int, checkArray);
                    panel.add(input);
                    jsonObj.put(document_alert.get(i).getName() + "_radius", input);

                    PlaceholderTextField input2 = new PlaceholderTextField();
                    input2.setPlaceholder("Latitude and Longitude");
                    // Read-only, so coordinates are not typed here; the edit button beside it
                    // leads to PublicUtil.showGeoEditPage for this fence index.
                    input2.setEditable(false);
                    input2.setBounds(new Rectangle(484, spa + row_h * i, input_w, height));
                    panel.add(input2);
                    jsonObj.put(document_alert.get(i).getName() + "_latlng", input2);

                    JButton buttonEdit = new JButton();
                    buttonEdit.setBounds(new Rectangle(709, spa + row_h * i, height, height));
                    buttonEdit.setIcon(MainPane.editIcon);
                    buttonEdit.setPressedIcon(MainPane.editIcon);
                    panel.add(buttonEdit);
                    buttonEdit.addActionListener(this);
                    jsonObj.put(document_alert.get(i).getName() + "_edit", buttonEdit);
                } else if (i == 4) {//No-Motion Alert
                    PlaceholderTextField input_time = new PlaceholderTextField();
                    input_time.setPlaceholder("No move duration time");
                    input_time.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 178, height));
                    PanelUtil.checkInput(input_time, CheckDocument.regex_time3, checkArray);
                    panel.add(input_time);
                    jsonObj.put(document_alert.get(i).getName() + "_time", input_time);
                } else if (i == 5) {//Power Low Alert
                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("Power low alert 10~50%");
                    input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 178, height));
                    // Accepts 10 to 50: '9', '51' and '05' fail.
                    PanelUtil.checkInput(input, "^([1-4][0-9]|50)$", checkArray);
                    panel.add(input);
                    jsonObj.put(document_alert.get(i).getName() + "_power", input);

                    JCheckBox cbox_powerON = new JCheckBox("Power ON");
                    cbox_powerON.setBounds(new Rectangle(402, spa + row_h * i, 120, height));
                    panel.add(cbox_powerON);
                    jsonObj.put(document_alert.get(i).getName() + "_powerON", cbox_powerON);

                    //音频
                    JTextField input_voice = new JTextField("");
                    // A hidden field placed one row lower (row 6, y 294) and stored as
                    // powerLowAlert_voice, so it belongs to the alert pane map.
                    input_voice.setVisible(false);
                    input_voice.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * (i + 1), 178, height));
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

    private void initPanel_BeaconSetting(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        PlaceholderTextField beacon_lat = new PlaceholderTextField();
        beacon_lat.setPlaceholder("Latitude");
        beacon_lat.setBounds(new Rectangle(268, spa, lab_w - 10, height));
        PanelUtil.checkInput(beacon_lat, CheckDocument.regex_lat, checkArray);
        panel.add(beacon_lat);
        // The header fields go into paneObjectAll, not paneBeacon, so the beacon tab's save and
        // display skip them; actionPerformed reads them only to build the Scan command.
        paneObjectAll.put("beacon_lat", beacon_lat);

        PlaceholderTextField beacon_lng = new PlaceholderTextField();
        beacon_lng.setPlaceholder("Longitude");
        beacon_lng.setBounds(new Rectangle(378, spa, lab_w - 10, height));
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
        beacon_scan.setBounds(new Rectangle(658, spa, toggleBtn_w, height));
        panel.add(beacon_scan);
        paneObjectAll.put("beacon_scan", beacon_scan);
        beacon_scan.addActionListener(this);

        // Twenty rows need 12 + 47 * 19 + 35 = 940 pixels, which fits the 950-high content panel.
        // The scroll pane starts at y 57 so the header row above stays visible.
        JPanel beaconPanel = PanelUtil.createPanel(700, 950);
        JScrollPane beaconScrollPanel = PanelUtil.createScrollPanel(beaconPanel, 5, 57, 760, 458);
        panel.add(beaconScrollPanel);

        for (int i = 0; i < 20; i++) {
            JLabel lab = new JLabel("B" + (i + 1));
            lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
            beaconPanel.add(lab);
            // Row keys run from beaconList$0 to beaconList$19 with the suffixes _mac, _lat, _lng,
            // _describe and _enable; the select-all handler rebuilds the same _enable keys.
            String beaconListKey = "beaconList$" + i;

            PlaceholderTextField input_mac = new PlaceholderTextField();
            input_mac.setPlaceholder("Beacon Mac");
            input_mac.setBounds(new Rectangle(52, spa + row_h * i, 198, height));
            PanelUtil.checkInput(input_mac, CheckDocument.regex_mac, checkArray);
            beaconPanel.add(input_mac);
            jsonObj.put(beaconListKey + "_mac", input_mac);
            PlaceholderTextField input_lat = new PlaceholderTextField();
            input_lat.setPlaceholder("Latitude");
            input_lat.setBounds(new Rectangle(262, spa + row_h * i, lab_w - 10, height));
            PanelUtil.checkInput(input_lat, CheckDocument.regex_lat, checkArray);
            beaconPanel.add(input_lat);
            jsonObj.put(beaconListKey + "_lat", input_lat);
            PlaceholderTextField input_lng = new PlaceholderTextField();
            input_lng.setPlaceholder("Longitude");
            input_lng.setBounds(new Rectangle(372, spa + row_h * i, lab_w - 10, height));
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
            toggleBtn.setBounds(new Rectangle(652, spa + row_h * i, toggleBtn_w, height));
            beaconPanel.add(toggleBtn);
            jsonObj.put(beaconListKey + "_enable", toggleBtn);
        }

        JButton save_beacon = new JButton("Save");
        save_beacon.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_beacon);

        save_beacon.addActionListener(this);
        paneObjectAll.put("save_home_beacon", save_beacon);

        JLabel lab = PanelUtil.createLabel("Select All", 592, 525, 70, height);
        panel.add(lab);
        JToggleButton toggleBtn = PanelUtil.createToggleButton(662, 525, toggleBtn_w, height);
        toggleBtn.setIcon(MainPane.toggle_off);
        toggleBtn.setSelectedIcon(MainPane.toggle_on);
        panel.add(toggleBtn);
        toggleBtn.addActionListener(this);
        // actionPerformed copies this toggle's state to 20 row toggles, so the loop count there
        // must match the row count here.
        paneObjectAll.put("SelectAllBeacon", toggleBtn);
    }

    private void initPanel_HomeWiFi(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        PlaceholderTextField wifi_lat = new PlaceholderTextField();
        wifi_lat.setPlaceholder("Latitude");
        wifi_lat.setBounds(new Rectangle(268, spa, lab_w - 10, height));
        PanelUtil.checkInput(wifi_lat, CheckDocument.regex_lat, checkArray);
        panel.add(wifi_lat);
        paneObjectAll.put("wifi_lat", wifi_lat);

        PlaceholderTextField wifi_lng = new PlaceholderTextField();
        wifi_lng.setPlaceholder("Longitude");
        wifi_lng.setBounds(new Rectangle(378, spa, lab_w - 10, height));
        PanelUtil.checkInput(wifi_lng, CheckDocument.regex_lng, checkArray);
        panel.add(wifi_lng);
        paneObjectAll.put("wifi_lng", wifi_lng);

        PlaceholderTextField wifi_describe = new PlaceholderTextField();
        wifi_describe.setPlaceholder("Description");
        wifi_describe.setBounds(new Rectangle(488, spa, 160, height));
        PanelUtil.checkInput(wifi_describe, "^[\\w\\W]{0,16}$", checkArray);
        panel.add(wifi_describe);
        paneObjectAll.put("wifi_describe", wifi_describe);

        JButton wifi_scanAuto = new JButton("Scan Auto");
        wifi_scanAuto.setBounds(new Rectangle(658, spa, toggleBtn_w + 15, height));
        panel.add(wifi_scanAuto);
        paneObjectAll.put("wifi_scanAuto", wifi_scanAuto);
        wifi_scanAuto.addActionListener(this);

        JButton wifi_scan = new JButton("Scan");
        // Scan sits at the left edge of the header row, ahead of the latitude field at x 268.
        // Unlike Scan Auto, its handler never reads the header fields.
        wifi_scan.setBounds(new Rectangle(spa, spa, toggleBtn_w, height));
        panel.add(wifi_scan);
        paneObjectAll.put("wifi_scan", wifi_scan);
        wifi_scan.addActionListener(this);

        // Ten rows need 12 + 47 * 9 + 35 = 470 pixels of the 500-high content panel.
        JPanel wifiPanel = PanelUtil.createPanel(700, 500);
        JScrollPane wifiScrollPanel = PanelUtil.createScrollPanel(wifiPanel, 5, 57, 760, 458);
        panel.add(wifiScrollPanel);

        for (int i = 0; i < 10; i++) {
            JLabel lab = new JLabel("W" + (i + 1));
            lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
            wifiPanel.add(lab);
            // Row keys run from wifiWhiteList$0 to wifiWhiteList$9 with the same five suffixes as
            // the beacon rows.
            String wifiWhiteListKey = "wifiWhiteList$" + i;

            PlaceholderTextField input_mac = new PlaceholderTextField();
            input_mac.setPlaceholder("WiFi Mac");
            input_mac.setBounds(new Rectangle(52, spa + row_h * i, 198, height));
            PanelUtil.checkInput(input_mac, CheckDocument.regex_mac, checkArray);
            wifiPanel.add(input_mac);
            jsonObj.put(wifiWhiteListKey + "_mac", input_mac);

            PlaceholderTextField input_lat = new PlaceholderTextField();
            input_lat.setPlaceholder("Latitude");
            input_lat.setBounds(new Rectangle(262, spa + row_h * i, lab_w - 10, height));
            PanelUtil.checkInput(input_lat, CheckDocument.regex_lat, checkArray);
            wifiPanel.add(input_lat);
            jsonObj.put(wifiWhiteListKey + "_lat", input_lat);

            PlaceholderTextField input_lng = new PlaceholderTextField();
            input_lng.setPlaceholder("Longitude");
            input_lng.setBounds(new Rectangle(372, spa + row_h * i, lab_w - 10, height));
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
            toggleBtn.setBounds(new Rectangle(652, spa + row_h * i, toggleBtn_w, height));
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
        JToggleButton toggleBtn = PanelUtil.createToggleButton(662, 525, toggleBtn_w, height);
        toggleBtn.setIcon(MainPane.toggle_off);
        toggleBtn.setSelectedIcon(MainPane.toggle_on);
        panel.add(toggleBtn);
        toggleBtn.addActionListener(this);
        // actionPerformed copies this toggle's state to all 10 row toggles, so that loop must use
        // the same count as the rows built here.
        paneObjectAll.put("SelectAllHomeWiFi", toggleBtn);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Finds the tab whose Save button fired by comparing the source with each stored button.
        // The return only ends this lambda call, skipping that save when checking is on and
        // checkError reports a problem.
        panels.forEach((key, value) -> {
            if (e.getSource().equals(paneObjectAll.get(key))) {
                if (isGlobalCheckError && PanelUtil.checkError(paneObjectAll, value)) {
                    return;
                }
                // Saves only that tab's collected values, so one tab's Save never carries another
                // tab's fields.
                savePanel(PanelUtil.getPanel(value));
            }
        });
        // These branches are tested separately from the save loop above. A Save button matches
        // none of them, so it only triggers its save.
        if (e.getSource().equals(paneObjectAll.get("beacon_scan"))) {//Beacon Scan
            JTextField beacon_lat = (JTextField) paneObjectAll.get("beacon_lat");
            JTextField beacon_lng = (JTextField) paneObjectAll.get("beacon_lng");
            JTextField beacon_describe = (JTextField) paneObjectAll.get("beacon_describe");
            // The scan command is built from the current header text, empty strings included, and
            // handed straight to MainPane.sendData.
            byte[] sendData = CMD_Public.scanBeacon(beacon_lat.getText(), beacon_lng.getText(), beacon_describe.getText());
            MainPane.sendData(sendData);
        } else if (e.getSource().equals(paneObjectAll.get("wifi_scanAuto"))) {//WiFi Scan Auto
            JTextField wifi_lat = (JTextField) paneObjectAll.get("wifi_lat");
            JTextField wifi_lng = (JTextField) paneObjectAll.get("wifi_lng");
            JTextField wifi_describe = (JTextField) paneObjectAll.get("wifi_describe");
            byte[] sendData = CMD_Public.scanWifiAuto(wifi_lat.getText(), wifi_lng.getText(), wifi_describe.getText());
            MainPane.sendData(sendData);
        } else if (e.getSource().equals(paneObjectAll.get("wifi_scan"))) {//WiFi Scan
            // readConfig runs first, on the current thread. The dialog is then shown later on the
            // event thread through invokeLater and is given paneWifiList, the Home WiFi component
            // map.
            PublicUtil.readConfig(new byte[]{'b'});
            SwingUtilities.invokeLater(() -> {
                ScanWiFiJDialog scanWiFi = ScanWiFiJDialog.getInstance();
                scanWiFi.setParam(paneWifiList);
                scanWiFi.setVisible(true);
            });
        } else if (e.getSource().equals(paneSystems.get("workMode_mode"))) {//工作模式选择器
            JComboBox<String> workMode = (JComboBox<String>) paneSystems.get("workMode_mode");
            JTextField active1 = (JTextField) paneSystems.get("timeInterval_upload");
            JTextField active2 = (JTextField) paneSystems.get("timeInterval_upload2");
            JLabel lab = (JLabel) paneSystems.get("timeInterval_lab");
            JTextField inActive1 = (JTextField) paneSystems.get("timeInterval_uploadLazy");
            JTextField inActive2 = (JTextField) paneSystems.get("timeInterval_uploadLazy2");
            JLabel lab_info = (JLabel) paneObjectAll.get("lab_infoTimeInterval");

            // Indexes 0 and 2 hide the second active field, and only index 2 also hides the
            // inactive label and both inactive fields. Each branch sets all five components and
            // the info text, so any sequence of mode changes leaves a consistent view.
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

        // Four iterations match the four geo-fence rows built in initPanel_AlertSettings. The type
        // combo and edit button of row i go to the PublicUtil helpers with that same index.
        for (int i = 0; i < 4; i++) {
            if (e.getSource().equals(paneAlert.get("geoAlert$" + i + "_type"))) {//GEO Type
                PublicUtil.changeGeoType(paneAlert, i);
            }
            if (e.getSource().equals(paneAlert.get("geoAlert$" + i + "_edit"))) {//GEO 编辑按钮
                PublicUtil.showGeoEditPage(paneAlert, i);
            }
        }

        if (e.getSource().equals(paneObjectAll.get("SelectAllBeacon"))) {
            // The toggle has already changed state when its action fires, so each of the 20 rows
            // copies the new value. setSelected on the rows raises no action events, so this
            // branch is not re-entered.
            JToggleButton selectAll = paneObjectAll.getObject("SelectAllBeacon", JToggleButton.class);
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
     * 保存全部面板的编辑内容
     */
    public void saveAll() {
        // Merges every pane's collected values into one object. If two panes produced the same
        // key, the one iterated later from the HashMap wins, and that order is not defined.
        JSONObject configData = new JSONObject();
        for (JSONObject paneObject : panels.values()) {
            configData.putAll(PanelUtil.getPanel(paneObject));
        }
        // The pane maps are also collected into an array so checkError can cover all tabs in one
        // call before anything is saved.
        JSONObject[] jsonObjs = new JSONObject[panels.values().size()];
        jsonObjs = panels.values().toArray(jsonObjs);
        if (isGlobalCheckError && PanelUtil.checkError(paneObjectAll, jsonObjs)) {
            return;
        }
        // Goes through savePanel so the whole form passes the same handler chain as a single-tab
        // save.
        savePanel(configData);
    }

    /**
     * 保存当前面板的编辑内容
     */
    public void savePanel(JSONObject configData) {
        // Handlers run on configData in the order added: HandlerRemoveField, then
        // HandlerNoMotionTime, then HandlerListMap, via handleResponse. The read paths apply only
        // HandlerListMap and then HandlerNoMotionTime, reversed, through handleRequest, so the two
        // chains are meant to be changed together. The processed object then goes to
        // PublicUtil.savePanel.
        HandlerChain Builder = HandlerChain.Builder(configData);
        Builder.addHandler(new HandlerRemoveField()).addHandler(new HandlerNoMotionTime())
                .addHandler(new HandlerListMap()).handleResponse();
        PublicUtil.savePanel(configData);
    }

    /**
     * 清空编辑框
     */
    public void clearAll() {
        // Clears every tab through its pane map, then passes -1 to the battery display.
        for (JSONObject paneObject : panels.values()) {
            PublicUtil.clearPanel(paneObject);
        }
        BottomStatusPanel.setBattery(-1);
    }

    @Override
    public void listenReceiveData(CmdData cmdData) {
        // Every received command is forwarded to the debug model first, whatever its type; only
        // data typed R is applied to this form.
        MainPane.getDebugModel().listenReceiveData(cmdData);

        if ("R".equals(cmdData.getDateType())) {

            // The unchecked cast assumes the payload is a String-keyed map.
            JSONObject data_json = new JSONObject((Map<String, Object>) cmdData.getData());

            // Serialising and parsing again builds a separate object tree. The deviceName removal
            // and the handler changes below therefore act on this copy, not on the map held by
            // cmdData.
            JSONObject dataClone = JSONObject.parseObject(data_json.toJSONString());
            JSONObject cmdBodyData = dataClone.getJSONObject("cmdBodyData");

            JSONObject configData = cmdBodyData.getJSONObject("configData");

            // With isShow_Model false, the deviceName value is removed before the tabs are filled.
            if (!isShow_Model && configData != null) {
                configData.remove("deviceName");//移除Device Name数据
            }
            if (configData != null) {
                HandlerChain Builder = HandlerChain.Builder(configData);
                // The read chain, HandlerListMap then HandlerNoMotionTime via handleRequest,
                // prepares the data before every tab is filled from it. The battery and the
                // success message follow only when configData was present.
                Builder.addHandler(new HandlerListMap()).addHandler(new HandlerNoMotionTime()).handleRequest();

                for (JSONObject paneObject : panels.values()) {
                    PanelUtil.showPaneData(paneObject, configData);
                }
                // fastjson's getIntValue yields 0 when battery_battery is absent.
                BottomStatusPanel.setBattery(configData.getIntValue("battery_battery"));
                MessageDialog.show(MainPane.getThisModel(), "Read successfully.", 1000L);// 弹出提示
            }
            // Checked independently of configData, so a single reply can both fill the form and
            // show a result message.
            JSONObject responseData = cmdBodyData.getJSONObject("responseData");

            if (responseData != null) {
                // The code arrives as a string and is parsed first; a non-numeric code throws
                // NumberFormatException before any message is shown.
                int code = Integer.parseInt(responseData.getString("code"));
                PanelUtil.showPasswordJDialog(code);
                String returnMsg = responseData.getString("returnStatus");

                // Status mapping: ok becomes OK; error becomes ERROR: plus msg, unless the code is
                // 22, which gives OK; any other status is shown unchanged. Example: returnStatus
                // error with code 22 shows OK whatever msg holds.
                if (returnMsg.equals("ok")) {
                    returnMsg = "OK";
                } else if (returnMsg.equals("error")) {
                    returnMsg = "ERROR:" + responseData.getString("msg");
                    if (responseData.getIntValue("code") == 22) {//错误码22按OK提示
                        returnMsg = "OK";
                    }
                }
                MessageDialog.show(MainPane.getThisModel(), returnMsg, 2000L);// 弹出结果信息
            }
        }
    }

    /**
     * 读取配置文件 显示到UI
     */
    @Override
    public void readProfile() {
        // Loads the stored profile and runs the same request chain as device data. Unlike
        // listenReceiveData, it keeps deviceName regardless of isShow_Model and shows no
        // confirmation.
        JSONObject configData = PublicUtil.readProfile();
        HandlerChain Builder = HandlerChain.Builder(configData);
        Builder.addHandler(new HandlerListMap()).addHandler(new HandlerNoMotionTime()).handleRequest();
        for (JSONObject paneObject : panels.values()) {
            PanelUtil.showPaneData(paneObject, configData);
        }
    }

    /**
     * UI的数据写入配置文件
     */
    @Override
    public void writeProfile() {
        // Collects all tabs the way saveAll does and runs the same response chain. It skips the
        // checkError step and writes through PublicUtil.writeProfile instead of saving.
        JSONObject configData = new JSONObject();
        for (JSONObject paneObject : panels.values()) {
            configData.putAll(PanelUtil.getPanel(paneObject));
        }

        HandlerChain Builder = HandlerChain.Builder(configData);
        Builder.addHandler(new HandlerRemoveField()).addHandler(new HandlerNoMotionTime())
                .addHandler(new HandlerListMap()).handleResponse();
        PublicUtil.writeProfile(configData);
    }

    @Override
    public void setConfigFile() {
        // Writes the same defaults that init falls back to. Both flags are read only in init, so
        // this instance keeps the values it already has.
        Constants.configFileUtil.setProperty(getKey(), "isShow_Model", "true");
        Constants.configFileUtil.setProperty(getKey(), "checkError", "false");
    }
}
