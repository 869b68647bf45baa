/*
 * Builds the Swing configuration screen for one device model as a set of tabs whose panels place
 * every control by absolute bounds, and moves settings between those controls and JSON config
 * data. Each tab's controls are registered in a JSONObject keyed by config field name. The panels
 * map ties each of these widget maps to the key under which its save button sits in paneObjectAll.
 * Saving passes a map through PanelUtil.getPanel, trims unsupported home WiFi rows, runs the
 * handler chain and hands the result to PublicUtil. Reading starts from 'R' replies in
 * listenReceiveData, runs the reverse handlers in showPaneData and hands every registered map to
 * PanelUtil.showPaneData. The widget maps are filled during construction, so every listener and
 * save path depends on init having run first.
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
import com.elviren.tool.enums.ClientIDEnum;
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
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The class is its own ActionListener for save buttons, the work-mode combo, geofence controls,
 * the alarm 'Every Day' boxes, the TCP/SMS fast toggles and the scan and select-all buttons.
 * actionPerformed therefore finds the source by comparing it, by identity, with controls it looks
 * up again in the widget maps.
 */
public class Model_EV12 extends Model implements ActionListener {
    private static final long serialVersionUID = 1L;
    /**
     * Holds the controls that belong to no saved tab map: save buttons under their panels key, the
     * beacon and WiFi scan inputs and buttons, the work-mode info label, the alarm 'Every Day'
     * boxes and the select-all toggles. Since it is not in panels, nothing stored here is
     * collected by a save. actionPerformed looks these controls up by the same string keys, so a
     * key written here must match the one read there.
     */
    private final JSONObject paneObjectAll = new JSONObject();
    /**
     * Widget map for the System Info tab. Like the pane maps below, it maps a config field name,
     * often with a suffix such as _status, _from or _to, to the Swing component that shows that
     * field. It also holds the tab's JPanel under panelCode.
     */
    private final JSONObject paneInformation = new JSONObject();
    private final JSONObject paneContactList = new JSONObject();
    /**
     * Widget map for the General sub-tab of Tracking Settings. Its apnNow_* keys also appear in
     * paneApnList, so a read reply carrying them reaches both tabs.
     */
    private final JSONObject paneSystems = new JSONObject();
    /**
     * Widget map for the APN New sub-tab. Its first row is the read-only current APN, and the next
     * five rows are editable.
     */
    private final JSONObject paneApnList = new JSONObject();
    private final JSONObject paneButtons = new JSONObject();
    /**
     * Shared by initPanel_FunctionSettings under both its parameter name and this field name. It
     * holds radio ButtonGroups, toggles and two invisible flag-value fields.
     */
    private final JSONObject paneFunction = new JSONObject();
    private final JSONObject paneAlert = new JSONObject();
    private final JSONObject paneAlarm = new JSONObject();
    /**
     * Filled directly by initPanel_VoiceSetting, which takes no map argument and stores no
     * panelCode entry here.
     */
    private final JSONObject paneMusic = new JSONObject();
    private final JSONObject paneBeacon = new JSONObject();
    /**
     * Holds twenty Home WiFi rows, of which rows 10 to 19 are shown only while
     * wifiListIsVisibleCustom is true. Row labels are stored as well, so those rows can be hidden
     * as a whole.
     */
    private final JSONObject paneWifiList = new JSONObject();
    private final JSONObject paneBleWhiteList = new JSONObject();
    /**
     * Filled only by the tabbed LoRa layout. The single-panel layout puts its switches and band
     * into paneLoRaList instead, which leaves this map empty.
     */
    private final JSONObject paneLoRaSetting = new JSONObject();
    /**
     * Holds the LoRa device list in both layouts, and also the LoRa switches and band in the
     * single-panel layout.
     */
    private final JSONObject paneLoRaList = new JSONObject();

    /**
     * Maps each save-button key to the widget map that button saves. actionPerformed, saveAll,
     * clearAll, showPaneData and writeProfile all walk this map, so a tab whose map is missing
     * here is neither saved, cleared nor filled. HashMap iteration order is unspecified, so no
     * walk may depend on which tab comes first.
     */
    private Map<String, JSONObject> panels = new HashMap<>(11);

    /**
     * Layout metrics in pixels shared by every tab. spa is the margin, height the control height
     * and row_h the vertical pitch of one row (35 + 12 = 47). Row i therefore sits at y = spa +
     * row_h * i; row 3, for example, is at 12 + 141 = 153.
     */
    private final int spa = 12;
    private final int height = 35;
    private final int row_h = height + spa;
    /**
     * lab_w and lab_w2 are label widths for the System Info left and right columns. lab_input_w
     * (380) is the x where that right column starts. The remaining widths size text inputs,
     * toggles, save buttons and check boxes.
     */
    private final int lab_w = 110;
    private final int lab_w2 = 150;
    private final int input_w = 218;
    private final int toggleBtn_w = 82;
    private final int lab_input_w = 380;
    private final int button_w = 85;
    private final int checkbox_w = 80;

    /**
     * Read once in init from the model's stored property. When it is false, deviceName is dropped
     * from every read reply, so the Model field keeps its current text.
     */
    private boolean isShow_Model;
    // true when the connected device supports the extended home WiFi list (rows 11~20)
    private boolean wifiListIsVisibleCustom = false;

    /**
     * Registers every tab map under its save-button key and then builds the widgets. key must be
     * assigned before init, because init calls getKey() to look up isShow_Model.
     */
    public Model_EV12(String key, String name, boolean isShow) {
        this.key = key;
        this.name = name;
        this.isShow = isShow;
        panels.put("save_system_info", paneInformation);
        panels.put("save_contactList", paneContactList);
        panels.put("save_tracking", paneSystems);
        panels.put("save_apnList", paneApnList);
        panels.put("save_buttons", paneButtons);
        panels.put("save_function", paneFunction);
        panels.put("save_alert_settings", paneAlert);
        panels.put("save_alarmClock", paneAlarm);
        panels.put("save_music", paneMusic);
        panels.put("save_home_beacon", paneBeacon);
        panels.put("save_home_wifi", paneWifiList);
        panels.put("save_ble_white_List", paneBleWhiteList);
        panels.put("save_LoRaSetting", paneLoRaSetting);
        panels.put("save_LoRaWhiteList", paneLoRaList);
        // init has to come after the registrations and the key assignment, since it fills the
        // registered maps and wires this object as listener.
        init();

    }

    /**
     * Creates the top-level tabs in display order, then fills each tab. The fill calls only need
     * the matching panel and map, so their order does not affect what the user sees.
     */
    private void init() {
        // The third argument, "true", is what this lookup is given as default when the property is
        // missing. setConfigFile writes the same property.
        isShow_Model = MainPane.isShowProperty(getKey(), "isShow_Model", "true");

        setBackground(Constants.background);

        // The tabbed pane is built from the layout the component has before the setLayout call
        // below replaces it.
        JTabbedPane tabbedPane = PanelUtil.createTabbedPane(getLayout());
        PanelUtil.setTabbedPaneScroll(tabbedPane);

        // GridLayout(1, 1) ignores the BorderLayout.WEST constraint passed to add, so the tabbed
        // pane fills the one cell.
        setLayout(new GridLayout(1, 1));
        add(tabbedPane, BorderLayout.WEST);

        JPanel panel_information = new JPanel();
        // Every tab uses a null layout. Each child is therefore placed only by the explicit
        // setBounds rectangles in the init methods, and anything without bounds stays invisible.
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
        // The HTML label splits this tab's title over two centred lines.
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

        JPanel panel_bleWhiteList = new JPanel();
        panel_bleWhiteList.setLayout(null);
        tabbedPane.add("Ble White List", panel_bleWhiteList);

        JPanel panel_LoRa = new JPanel();
        panel_LoRa.setLayout(null);
        tabbedPane.add("LoRa Setting", panel_LoRa);


        // Tracking and Voice take no map argument. Tracking fills paneSystems and paneApnList
        // through its own sub-tabs, and Voice writes straight into paneMusic.
        initPanel_SystemInfo(panel_information, paneInformation);
        initPanel_ContactSetting(panel_phone, paneContactList);
        initPanel_TrackingSettings(panel_systems);
        initPanel_ButtonsSettings(panel_buttons, paneButtons);
        initPanel_FunctionSettings(panel_function, paneFunction);
        initPanel_AlertSettings(panel_alert, paneAlert);
        initPanel_AlarmClock(panel_alarm, paneAlarm);
        initPanel_VoiceSetting(panel_music);
        initPanel_BeaconSetting(panel_beacon, paneBeacon);
        initPanel_HomeWiFi(panel_wifiList, paneWifiList);
        initPanel_bleWhiteList(panel_bleWhiteList, paneBleWhiteList);

        // The LoRa tab depends on the client build. When Constants.clientID equals
        // ClientIDEnum.ID_3104's code, the tab gets two sub-tabs with separate setting and list
        // maps. Otherwise it gets a single panel whose settings and list both go into paneLoRaList
        // behind one save button.
        if (Constants.clientID.equals(ClientIDEnum.ID_3104.getCode())) {
            initPanel_LoRa(panel_LoRa);
        } else {
            initPanel_LoRaOldSettings(panel_LoRa, paneLoRaList);
        }
    }


    /**
     * Lays System Info out as two columns. On the left are eleven read-only device facts. On the
     * right are two read-only firmware fields, editable password, time zone and no-disturb
     * controls, and an SMS prefix row.
     */
    private void initPanel_SystemInfo(JPanel panel, JSONObject jsonObj) {
        jsonObj.put("panelCode", panel);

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

        // Left column: row i sits at y = spa + row_h * i, with the input placed right after the
        // 110-pixel label. Every field in this loop is read-only and only displays what a read
        // returns.
        for (int i = 0; i < information_left.size(); i++) {
            JLabel lab = PanelUtil.createLabel(information_left.get(i).getText(), spa, spa + row_h * i, lab_w, height);
            panel.add(lab);
            JTextField input = new JTextField();
            input.setBounds(new Rectangle(spa + lab_w, spa + row_h * i, input_w, height));
            // The two time fields carry Application.timeZone as their tooltip.
            if (information_left.get(i).getKey().equals("dateTime") || information_left.get(i).getKey().equals("startTime")) {
                input.setToolTipText(Application.timeZone);
            }
            input.setEditable(false);
            panel.add(input);
            jsonObj.put(information_left.get(i).getKey(), input);
        }

        // 3rd_column
        List<DocumentObj> information_right = new ArrayList<>(5);
        information_right.add(new DocumentObj("firmware_firmwareSize", "Firmware Size"));
        information_right.add(new DocumentObj("firmware_hardwareVersion", "Hardware Version"));
        information_right.add(new DocumentObj("password", "<html><body><p align=\"left\">Password<br/>(For SMS Command)</p></body></html>"));
        information_right.add(new DocumentObj("timeZone", "Time Zone"));
        information_right.add(new DocumentObj("noDisturb", "No Disturb Time"));

        // The right column starts at x = lab_input_w (380). The list index decides which kind of
        // control each row gets, so reordering information_right changes both the widgets and the
        // keys they are stored under.
        for (int i = 0; i < information_right.size(); i++) {
            DocumentObj document = information_right.get(i);
            JLabel lab = PanelUtil.createLabel(document.getText(), lab_input_w, spa + row_h * i, lab_w2, height);
            panel.add(lab);

            // Indices 0 and 1, firmware size and hardware version, get display-only text fields
            // stored under their bare keys.
            if (i < 2) {
                JTextField input = new JTextField();
                input.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * i, input_w, height));
                input.setEditable(false);
                panel.add(input);
                jsonObj.put(document.getKey(), input);
            } else if (i == 2) {
                JToggleButton toggleBtn = PanelUtil.createToggleButton(lab_input_w + lab_w2, spa + row_h * i, toggleBtn_w, height);
                toggleBtn.setIcon(MainPane.toggle_off);
                toggleBtn.setSelectedIcon(MainPane.toggle_on);
                panel.add(toggleBtn);
                jsonObj.put(document.getKey() + "_status", toggleBtn);

                PlaceholderTextField input = new PlaceholderTextField();
                input.setPlaceholder("0~999999");
                input.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 8, spa + row_h * i, 128, height));
                input.check(newConfigBuilder(panel).specRange(0L, 999999L).customRange(0L, 999999L).build());
                panel.add(input);
                jsonObj.put(document.getKey() + "_password", input);
            } else if (i == 3) {
                // The time zone combo comes ready-made from PanelUtil.getTimeZone2 and is stored
                // under the bare key timeZone.
                MyJComboBox cbt_timeZone = PanelUtil.getTimeZone2();
                cbt_timeZone.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * i, input_w, height));
                panel.add(cbt_timeZone);
                jsonObj.put(document.getKey(), cbt_timeZone);
            } else if (i == 4) {
                JToggleButton toggleBtn = PanelUtil.createToggleButton(lab_input_w + lab_w2, spa + row_h * i, toggleBtn_w, height);
                toggleBtn.setIcon(MainPane.toggle_off);
                toggleBtn.setSelectedIcon(MainPane.toggle_on);
                panel.add(toggleBtn);
                jsonObj.put(document.getKey() + "_status", toggleBtn);

                PlaceholderTextField input = new PlaceholderTextField();
                input.setPlaceholder("from");
                input.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa + row_h * i, 60, height));
                input.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_time_hm).build());
                panel.add(input);
                jsonObj.put(document.getKey() + "_from", input);

                PlaceholderTextField input2 = new PlaceholderTextField();
                input2.setPlaceholder("to");
                input2.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 76, spa + row_h * i, 60, height));
                input2.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_time_hm).build());
                panel.add(input2);
                jsonObj.put(document.getKey() + "_to", input2);
            }
        }

        // The SMS prefix row is placed by hand on row 6 of the right column, below the five list
        // rows and one empty row. Its x offsets are written as literals that equal lab_input_w,
        // lab_w2 and toggleBtn_w.
        JLabel lab_smsPrefix = PanelUtil.createLabel("SMS Prefix", 380, spa + row_h * 6, 150, height);
        panel.add(lab_smsPrefix);

        JToggleButton tButtonStatus = PanelUtil.createToggleButton(380 + 150, spa + row_h * 6, 82, height);
        tButtonStatus.setIcon(MainPane.toggle_off);
        tButtonStatus.setSelectedIcon(MainPane.toggle_on);
        panel.add(tButtonStatus);
        jsonObj.put("smsOption_status", tButtonStatus);

        PlaceholderTextField input_smsPrefix = new PlaceholderTextField();
        input_smsPrefix.setPlaceholder("0~19 bytes");
        input_smsPrefix.setBounds(new Rectangle(380 + 150 + 82 + 10, spa + row_h * 6, 128, height));
        // [\w\W] matches any character, so this accepts any text of 0 to 19 characters.
        input_smsPrefix.check(newConfigBuilder(panel).regexStr("^[\\w\\W]{0,19}$").build());
        panel.add(input_smsPrefix);
        jsonObj.put("smsOption_prefix", input_smsPrefix);

        // Registering the button in paneObjectAll under save_system_info is what lets
        // actionPerformed reach paneInformation through the panels map. The same pattern is
        // repeated for every tab below.
        JButton save_information = PanelUtil.createButton("Save", spa, 525, button_w, height);
        panel.add(save_information);
        save_information.addActionListener(this);
        paneObjectAll.put("save_system_info", save_information);
    }

    /**
     * Builds ten contact rows, A1 to A10, stored under number$i with the suffixes _number, _sms,
     * _call and _enable. The $i index is part of the key each row's values travel under.
     */
    private void initPanel_ContactSetting(JPanel panel, JSONObject jsonObj) {
        jsonObj.put("panelCode", panel);

        JLabel lab_number = PanelUtil.createLabel("When there is an alarm", 325, 7, 180, height);
        panel.add(lab_number);

        JSeparator sep = new JSeparator(JSeparator.HORIZONTAL);
        sep.setBounds(new Rectangle(325, 40, 360, height));
        panel.add(sep);

        // Row i sits at y = row_h * (1 + i), one row below the header label and separator. A1 is
        // therefore at y 47 and A10 at y 470.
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
            cbox_SMS.setBounds(new Rectangle(325 - 5, row_h * (1 + i), 120, height));
            panel.add(cbox_SMS);
            jsonObj.put(numberKey + "_sms", cbox_SMS);

            // Phone numbers must match CheckDocument.regex_phone and be at most 19 characters
            // long.
            input_number.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_phone).maxLength(19).build());
            // the emergency number cannot receive SMS
            input_number.getDocument().addDocumentListener(new DocumentListener() {
                // Runs on every insert or removal, including text set in code, because setText on
                // a plain document fires removeUpdate and then insertUpdate. A number loaded as
                // 911 therefore disables and clears the SMS box.
                void updateButtonState() {
                    if (input_number.getText().equals("911")) {
                        cbox_SMS.setEnabled(false);
                        cbox_SMS.setSelected(false);
                    } else {
                        // Leaving 911 re-enables the box but does not restore its earlier tick;
                        // the user has to set it again.
                        cbox_SMS.setEnabled(true);
                    }
                }

                @Override
                public void insertUpdate(DocumentEvent e) {
                    updateButtonState();
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    updateButtonState();
                }

                // Attribute changes do not alter the text, so there is nothing to re-check.
                @Override
                public void changedUpdate(DocumentEvent e) {
                }
            });

            JCheckBox cbox_Call = new JCheckBox("Receive Call");
            cbox_Call.setBounds(new Rectangle(325 + 120 + spa + 5, row_h * (1 + i), 120, height));
            panel.add(cbox_Call);
            jsonObj.put(numberKey + "_call", cbox_Call);

            // The per-row enable toggle sits at a fixed x of 602, past both check boxes.
            JToggleButton toggleBtn = PanelUtil.createToggleButton(602, row_h * (1 + i), toggleBtn_w, height);
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            panel.add(toggleBtn);
            jsonObj.put(numberKey + "_enable", toggleBtn);
        }

        JButton save_phone = PanelUtil.createButton("Save", spa, 525, button_w, height);
        panel.add(save_phone);
        save_phone.addActionListener(this);
        paneObjectAll.put("save_contactList", save_phone);
    }

    /**
     * Tracking Settings is itself a nested tabbed pane with General and APN New sub-tabs. Each
     * sub-tab has its own map and its own save button.
     */
    private void initPanel_TrackingSettings(JPanel panel) {
        JTabbedPane tab_systems = new JTabbedPane();
        // Sized to fill the outer tab by hand, since the outer panel has no layout manager.
        tab_systems.setBounds(new Rectangle(0, 0, 770, 570));
        tab_systems.setUI(new TabbedPaneUI(120, height));

        JPanel panel_general = new JPanel();
        panel_general.setLayout(null);
        tab_systems.add("General", panel_general);

        JPanel panel_apnNew = new JPanel();
        panel_apnNew.setLayout(null);
        tab_systems.add("APN New", panel_apnNew);

        tab_systems.setBackground(Constants.background);
        tab_systems.setTabPlacement(JTabbedPane.TOP);
        panel.add(tab_systems);


        initPanel_general(panel_general, paneSystems);
        initPanel_apnNew(panel_apnNew, paneApnList);
    }

    /**
     * Builds the General tracking sub-tab inside a 750x600 panel shown through a 770x465 scroll
     * pane. The save button goes on the outer panel, so it stays visible below the scrolled area.
     */
    private void initPanel_general(JPanel panel, JSONObject jsonObj) {
        jsonObj.put("panelCode", panel);

        JPanel generalPanel = PanelUtil.createPanel(750, 600);
        JScrollPane scrollPanel = PanelUtil.createScrollPanel(generalPanel, 0, 0, 770, 465);
        panel.add(scrollPanel);

        // Two label columns sit at x = spa + 380 * i. Column 0 leaves rows 1 to 4 blank because
        // the work-mode info panel fills that space, and its row 5 is the heart-beat label.
        String[][] lab_systems = {{"Working Mode", "", "", "", "", "Heart-beat interval"}, {"APN", "APN User Name", "APN Password", "Server Type", "Server IP", "Server Port"}};

        for (int i = 0; i < lab_systems.length; i++) {
            for (int j = 0; j < lab_systems[i].length; j++) {
                JLabel lab = PanelUtil.createLabel(lab_systems[i][j], spa + 380 * i, spa + row_h * j, 140, height);
                generalPanel.add(lab);
            }
        }

        // Parallel to lab_systems: the string at [i][j] is the map key for the control in the same
        // grid cell. The empty strings mark the cells the continue below skips.
        String[][] input_systems = {{"workMode", "", "", "", "", "timeInterval"}, {"apn", "apnUserName", "apnPassword", "sever", "sever_ip", "sever_port"}};

        for (int i = 0; i < input_systems.length; i++) {
            for (int j = 0; j < input_systems[i].length; j++) {
                // Cell (0,0) holds the work-mode combo plus three interval fields that start
                // hidden. The combo's listener leads to actionPerformed, which hands paneSystems,
                // holding those fields, and paneObjectAll, holding the info label, to
                // PanelUtil.changeWorkMode.
                if (i == 0 && j == 0) {
                    MyJComboBox workMode = PanelUtil.getWorkMode("MODE 1", "MODE 2", "MODE 3", "MODE 4", "MODE 5", "MODE 6");
                    workMode.setBounds(new Rectangle(spa + lab_w, spa, 100, height));
                    generalPanel.add(workMode);
                    jsonObj.put(input_systems[i][j] + "_mode", workMode);

                    workMode.addActionListener(this);

                    // workMode_time and timeInterval_upload share the same rectangle at x 227 (12
                    // + 110 + 105). They are stacked rather than placed side by side, and both
                    // start hidden.
                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("S/M/H");
                    input.setBounds(new Rectangle(spa + lab_w + 105, spa, 60, height));
                    // The spec range covers an unsigned 32-bit value (0 to 0xFFFFFFFF). The custom
                    // range narrows it to 600 to 86400.
                    input.check(newConfigBuilder(panel).specRange(0L, 0xFFFFFFFFL).customRange(600L, 86400L).build());
                    input.setVisible(false);
                    generalPanel.add(input);
                    jsonObj.put(input_systems[i][j] + "_time", input);

                    PlaceholderTextField input2 = new PlaceholderTextField();
                    input2.setPlaceholder("S/M/H");
                    input2.setBounds(new Rectangle(spa + lab_w + 105, spa, 60, height));
                    input2.check(newConfigBuilder(panel).specRange(0L, 0xFFFFFFFFL).customRange(10L, 999999999L).build());
                    input2.setVisible(false);
                    generalPanel.add(input2);
                    jsonObj.put("timeInterval_upload", input2);

                    // timeInterval_uploadLazy sits 65 pixels further right, at x 292, and accepts
                    // 300 to 999999999.
                    PlaceholderTextField input3 = new PlaceholderTextField();
                    input3.setPlaceholder("S/M/H");
                    input3.setBounds(new Rectangle(spa + lab_w + 170, spa, 60, height));
                    input3.check(newConfigBuilder(panel).specRange(0L, 0xFFFFFFFFL).customRange(300L, 999999999L).build());
                    input3.setVisible(false);
                    generalPanel.add(input3);
                    jsonObj.put("timeInterval_uploadLazy", input3);

                    // This info panel covers rows 1 to 4 and first shows Constants.info1. Its
                    // label is kept in paneObjectAll as lab_infoTimeInterval, outside the saved
                    // map, so its text never enters save data.
                    JPanel timeIntervalPanel = PanelUtil.createPanel("", spa, row_h + spa, 340, 176);
                    generalPanel.add(timeIntervalPanel);

                    JLabel lab_info = PanelUtil.createLabel(Constants.info1, 5, 0, 340, 176);
                    lab_info.setForeground(Color.GRAY);
                    JScrollPane infoScroll = PanelUtil.createScrollPanel(lab_info, 0, 0, 340, 176);
                    timeIntervalPanel.add(infoScroll);
                    paneObjectAll.put("lab_infoTimeInterval", lab_info);
                } else if (i == 0 && (j == 1 || j == 2 || j == 3 || j == 4)) {
                    continue;
                } else if (i == 0 && j == 5) {
                    JToggleButton toggleBtn = PanelUtil.createToggleButton(152, spa + row_h * j, toggleBtn_w, height);
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                    generalPanel.add(toggleBtn);
                    jsonObj.put(input_systems[i][j] + "_heartBeatStatus", toggleBtn);

                    PlaceholderTextField input_heartBeat = new PlaceholderTextField();
                    input_heartBeat.setPlaceholder("Unit: S/M/H");
                    input_heartBeat.setBounds(new Rectangle(244, spa + row_h * j, 110, height));
                    input_heartBeat.check(newConfigBuilder(panel).specRange(0L, Integer.MAX_VALUE).customRange(60L, 86400L).build());
                    generalPanel.add(input_heartBeat);
                    jsonObj.put(input_systems[i][j] + "_heartBeat", input_heartBeat);
                } else if (i == 1 && j == 3) {
                    JToggleButton toggleBtn = PanelUtil.createToggleButton(152 + 380 * i, spa + row_h * j, toggleBtn_w, height);
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                    generalPanel.add(toggleBtn);
                    jsonObj.put(input_systems[i][j] + "_status", toggleBtn);

                    JComboBox<String> severType = new JComboBox<>(new String[]{"TCP"});
                    severType.setBounds(new Rectangle(152 + 380 * i + toggleBtn_w + 10, spa + row_h * j, 125, height));
                    generalPanel.add(severType);
                    jsonObj.put(input_systems[i][j] + "_type", severType);
                } else {
                    PlaceholderTextField input = new PlaceholderTextField();
                    if (i == 1 && j == 0) {
                        input.setPlaceholder("0~31 bytes");
                        input.check(newConfigBuilder(panel).maxLength(31).build());
                    } else if (i == 1 && j == 1) {
                        input.setPlaceholder("0~15 bytes");
                        input.check(newConfigBuilder(panel).maxLength(15).build());
                    } else if (i == 1 && j == 2) {
                        input.setPlaceholder("0~15 bytes");
                        input.check(newConfigBuilder(panel).maxLength(15).build());
                    } else if (i == 1 && j == 4) {
                        input.setPlaceholder("0~49 bytes");
                        // The server address allows letters, digits, hyphen and dot, up to 49
                        // characters.
                        input.check(newConfigBuilder(panel).regexStr("^[a-zA-Z0-9-\\.]{0,49}$").build());
                    } else if (i == 1 && j == 5) {
                        input.setPlaceholder("0~65535");
                        // The port has only a spec range, 0 to 65535, and no narrower custom
                        // range.
                        input.check(newConfigBuilder(panel).specMin(0L).specMax(65535L).build());
                    }
                    // Column 1 inputs start at x 532 (152 + 380).
                    input.setBounds(new Rectangle(152 + 380 * i, spa + row_h * j, input_w, height));
                    generalPanel.add(input);
                    jsonObj.put(input_systems[i][j], input);
                }
            }
        }

        // Below the grid, starting at row 6 (y 294), comes the continuous locate group. The
        // interval accepts 10 to 600 and the duration 60 to 1800, each inside a 16-bit spec range.
        JPanel continuLocatePanel = PanelUtil.createPanel("Continuous locate", spa, row_h * 6 + spa, 345, 118);
        JLabel lab_time = PanelUtil.createLabel("Time interval", spa, spa * 2, 150, height);
        continuLocatePanel.add(lab_time);
        PlaceholderTextField input_time = new PlaceholderTextField();
        input_time.setPlaceholder("Unit: S/M/H");
        input_time.setBounds(new Rectangle(spa + 150, spa * 2, 160, height));
        continuLocatePanel.add(input_time);
        input_time.check(newConfigBuilder(panel).specRange(0L, 65535L).customRange(10L, 600L).build());
        jsonObj.put("continueLocate_interval", input_time);

        JLabel lab_last = PanelUtil.createLabel("Duration time", spa, spa * 2 + row_h, 150, height);
        continuLocatePanel.add(lab_last);
        PlaceholderTextField input_last = new PlaceholderTextField();
        input_last.setPlaceholder("Unit: S/M/H");
        input_last.setBounds(new Rectangle(spa + 150, spa * 2 + row_h, 160, height));
        input_last.check(newConfigBuilder(panel).specRange(0L, 65535L).customRange(60L, 1800L).build());
        continuLocatePanel.add(input_last);
        jsonObj.put("continueLocate_time", input_last);

        generalPanel.add(continuLocatePanel);

        // AGPS position: a GPS Update check box plus latitude and longitude fields checked against
        // the shared lat/lng patterns.
        JPanel agpsLocPanel = PanelUtil.createPanel("AGPS Loc", spa, 412, 345, 71);
        JCheckBox cbox_agps = new JCheckBox("GPS Update");
        cbox_agps.setBounds(new Rectangle(12, 24, 110, 35));
        agpsLocPanel.add(cbox_agps);
        jsonObj.put("agpsLoc_status", cbox_agps);

        PlaceholderTextField input_agpsLat = new PlaceholderTextField();
        input_agpsLat.setPlaceholder("Latitude");
        input_agpsLat.setBounds(new Rectangle(127, 24, 100, height));
        input_agpsLat.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lat).build());
        agpsLocPanel.add(input_agpsLat);
        jsonObj.put("agpsLoc_lat", input_agpsLat);

        PlaceholderTextField input_agpsLng = new PlaceholderTextField();
        input_agpsLng.setPlaceholder("Longitude");
        input_agpsLng.setBounds(new Rectangle(232, 24, 100, height));
        input_agpsLng.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lng).build());
        agpsLocPanel.add(input_agpsLng);
        jsonObj.put("agpsLoc_lng", input_agpsLng);

        generalPanel.add(agpsLocPanel);

        // Custom device ID: a toggle under customizedIDStatus and an ID field. The ID is limited
        // to 32 characters, each in the ASCII range 0x00 to 0x7F.
        JPanel panel_DeviceID = PanelUtil.createPanel("Customized Device ID", spa, 494, 345, 71);
        generalPanel.add(panel_DeviceID);

        JToggleButton toggleBtn = PanelUtil.createToggleButton(12, 24, toggleBtn_w, height);
        toggleBtn.setIcon(MainPane.toggle_off);
        toggleBtn.setSelectedIcon(MainPane.toggle_on);
        panel_DeviceID.add(toggleBtn);
        jsonObj.put("customizedIDStatus", toggleBtn);

        PlaceholderTextField input_deviceID = new PlaceholderTextField();
        input_deviceID.setPlaceholder("0~32 bytes");
        input_deviceID.setBounds(new Rectangle(104, 24, 220, height));
        input_deviceID.check(newConfigBuilder(panel).regexStr("^[\\x00-\\x7F]*$").maxLength(32).build());
        panel_DeviceID.add(input_deviceID);
        jsonObj.put("customizedID", input_deviceID);

        // The SMS URL fields start filled with Constants.url_gps and Constants.url_wifi, and keep
        // those defaults until a read or the user replaces them. Both accept any text up to 40
        // characters.
        JPanel urlPanel = PanelUtil.createPanel("SMS URL", spa + 380, row_h * 6 + spa, 360, 118);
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

        // APN Now shows the APN in use, and all four of its fields are read-only. The same
        // apnNow_* keys also exist in paneApnList's first row.
        JPanel apnNowPanel = PanelUtil.createPanel("APN Now", spa + 380, 412, 360, 118);
        PlaceholderTextField input_apn = new PlaceholderTextField();
        input_apn.setPlaceholder("0~32 bytes");
        input_apn.setBounds(new Rectangle(spa, spa * 2, 160, height));
        input_apn.check(newConfigBuilder(panel).maxLength(32).build());
        input_apn.setEditable(false);
        apnNowPanel.add(input_apn);
        jsonObj.put("apnNow_apn", input_apn);

        PlaceholderTextField input_username = new PlaceholderTextField();
        input_username.setPlaceholder("Username 0~16 bytes");
        input_username.setBounds(new Rectangle(177, spa * 2, 170, height));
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
        input_plmn.setBounds(new Rectangle(177, spa * 2 + row_h, 100, height));
        // Here the PLMN field has only a custom range of 0 to 999999, while the APN New tab's PLMN
        // fields also set a spec range.
        input_plmn.check(newConfigBuilder(panel).customMin(0L).customMax(999999L).build());
        input_plmn.setEditable(false);
        apnNowPanel.add(input_plmn);
        jsonObj.put("apnNow_plmn", input_plmn);

        generalPanel.add(apnNowPanel);

        // y 480 lies just below the 465-pixel scroll pane, so the button is never scrolled away.
        JButton save_systems = PanelUtil.createButton("Save", spa, 480, button_w, height);
        panel.add(save_systems);
        save_systems.addActionListener(this);
        paneObjectAll.put("save_tracking", save_systems);
    }

    /**
     * Builds six APN rows, each with APN, user name, password and PLMN. Row 0 is the read-only
     * current APN under apnNow_*. Rows 1 to 5 are editable entries, apnList$0 to apnList$4.
     */
    private void initPanel_apnNew(JPanel panel, JSONObject jsonObj) {
        jsonObj.put("panelCode", panel);

        String[] input_apnNew = {"apnNow", "apnList$0", "apnList$1", "apnList$2", "apnList$3", "apnList$4"};

        for (int i = 0; i < input_apnNew.length; i++) {
            String apnStr = "APN" + i;
            // Index 0 is labelled 'Now', so the label numbers run one ahead of the apnList$ index:
            // APN1 is apnList$0 and APN5 is apnList$4.
            if (i == 0) apnStr = "Now";
            JLabel lab = new JLabel(apnStr);
            lab.setBounds(new Rectangle(spa, spa + i * row_h, 60, height));
            panel.add(lab);

            PlaceholderTextField input_apn = new PlaceholderTextField();
            input_apn.setPlaceholder("0~32 bytes");
            input_apn.setBounds(new Rectangle(spa + 60, spa + i * row_h, 180, height));
            input_apn.check(newConfigBuilder(panel).maxLength(32).build());
            // Only row 0 is locked, and the same test on i repeats for each of the four fields.
            if (i == 0) {
                input_apn.setEditable(false);
            }
            panel.add(input_apn);
            jsonObj.put(input_apnNew[i] + "_apn", input_apn);

            PlaceholderTextField input_username = new PlaceholderTextField();
            input_username.setPlaceholder("Username 0~16 bytes");
            input_username.setBounds(new Rectangle(262, spa + i * row_h, 160, height));
            input_username.check(newConfigBuilder(panel).maxLength(16).build());
            if (i == 0) {
                input_username.setEditable(false);
            }
            panel.add(input_username);
            jsonObj.put(input_apnNew[i] + "_username", input_username);

            PlaceholderTextField input_password = new PlaceholderTextField();
            input_password.setPlaceholder("Password 0~16 bytes");
            input_password.setBounds(new Rectangle(432, spa + i * row_h, 160, height));
            input_password.check(newConfigBuilder(panel).maxLength(16).build());
            if (i == 0) {
                input_password.setEditable(false);
            }
            panel.add(input_password);
            jsonObj.put(input_apnNew[i] + "_password", input_password);

            PlaceholderTextField input_plmn = new PlaceholderTextField();
            input_plmn.setPlaceholder("PLMN");
            input_plmn.setBounds(new Rectangle(602, spa + i * row_h, 100, height));
            // The PLMN spec range is 0 to 0xFFFFFF, a 24-bit value, with a custom range of 0 to
            // 999999.
            input_plmn.check(newConfigBuilder(panel).specRange(0L, 0x00FFFFFFL).customRange(0L, 999999L).build());
            if (i == 0) {
                input_plmn.setEditable(false);
            }
            panel.add(input_plmn);
            jsonObj.put(input_apnNew[i] + "_plmn", input_plmn);
        }

        JButton save_apnNew = PanelUtil.createButton("Save", spa, 480, button_w, height);
        panel.add(save_apnNew);
        save_apnNew.addActionListener(this);
        paneObjectAll.put("save_apnList", save_apnNew);
    }

    /**
     * Buttons/Phone tab: one row per physical button in a Buttons group, then SOS call options and
     * volume options, each in its own titled panel.
     */
    private void initPanel_ButtonsSettings(JPanel panel, JSONObject jsonObj) {
        jsonObj.put("panelCode", panel);

        JPanel buttonsPanel = PanelUtil.createPanel("Buttons", spa, 0, 740, 118);
        panel.add(buttonsPanel);

        // Rows are keyed by sosButton and call1Button with the suffixes _status, _mode, _feedBack,
        // _time and _task.
        List<DocumentObj> buttons = new ArrayList<>(2);
        buttons.add(new DocumentObj("sosButton", "SOS"));
        buttons.add(new DocumentObj("call1Button", "CALL 1"));

        for (int i = 0; i < buttons.size(); i++) {
            JLabel lab = PanelUtil.createLabel(buttons.get(i).getText(), spa, spa * 2 + row_h * i, 60, height);
            buttonsPanel.add(lab);

            JToggleButton toggleBtn = PanelUtil.createToggleButton(78, spa * 2 + row_h * i, toggleBtn_w, height);
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            buttonsPanel.add(toggleBtn);
            jsonObj.put(buttons.get(i).getKey() + "_status", toggleBtn);

            // Mode index 0 is Long Press and index 1 is Double Click; the press-time test below
            // reads this index.
            JComboBox<String> button_mode = new JComboBox<>(new String[]{"Long Press", "Double Click"});
            button_mode.setBounds(new Rectangle(170, spa * 2 + row_h * i, 125, height));
            buttonsPanel.add(button_mode);
            jsonObj.put(buttons.get(i).getKey() + "_mode", button_mode);

            // Feedback starts at 'No feedback' (index 0).
            JComboBox<String> button_feedBack = new JComboBox<>(new String[]{"No feedback", "vibration"});
            button_feedBack.setSelectedIndex(0);
            button_feedBack.setBounds(new Rectangle(305, spa * 2 + row_h * i, 150, height));
            buttonsPanel.add(button_feedBack);
            jsonObj.put(buttons.get(i).getKey() + "_feedBack", button_feedBack);

            // Press time is in units of 0.1 s. The spec range is 0 to 127, and the test lambda
            // narrows it by mode: Long Press needs 10 to 100 (1 to 10 s), Double Click needs 1 to
            // 20. For example, 50 passes under Long Press but fails under Double Click, and an
            // empty field always passes.
            PlaceholderTextField button_time = new PlaceholderTextField();
            button_time.setPlaceholder("Press Unit: 0.1s");
            button_time.setBounds(new Rectangle(465, spa * 2 + row_h * i, 115, height));
            buttonsPanel.add(button_time);
            jsonObj.put(buttons.get(i).getKey() + "_time", button_time);

            // the valid press time depends on the selected button mode
            button_time.check(newConfigBuilder(panel).specRange(0L, 127L)
                    .test(text -> {
                        if (text.isEmpty()) {
                            return true;
                        }
                        int mode = button_mode.getSelectedIndex();
                        if (mode == 0) {
                            return ValidationService.isInRange(text, 10L, 100L);
                        }
                        return ValidationService.isInRange(text, 1L, 20L);
                    })
                    .build());

            // re-run the validation when the mode changes
            button_mode.addItemListener(e -> {
                // Changing the combo selection also fires a DESELECTED event for the old item.
                // Acting only on SELECTED rewrites the text once per change, and setting the same
                // text still fires document events.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    button_time.setText(button_time.getText());
                }
            });

            MyJComboBox button_task = PanelUtil.getButtonsTask();
            // The task combo starts on its last entry.
            button_task.setSelectedIndex(button_task.getItemCount() - 1);
            button_task.setBounds(new Rectangle(590, spa * 2 + row_h * i, 132, height));
            buttonsPanel.add(button_task);
            jsonObj.put(buttons.get(i).getKey() + "_task", button_task);
        }

        // SOS call options: ring time 1 to 60, talking time 0 to 65535, and call loops with a
        // custom range of 1 to 10.
        JPanel sosPanel = PanelUtil.createPanel("After press SOS", spa, 118, 380, 165);
        panel.add(sosPanel);

        JLabel lab_ringsTime = PanelUtil.createLabel("Ring time", spa, spa * 2, 146, height);
        sosPanel.add(lab_ringsTime);
        PlaceholderTextField input_ringsTime = new PlaceholderTextField();
        input_ringsTime.setPlaceholder("1~60s Unit: S/M/H");
        input_ringsTime.setBounds(new Rectangle(spa + 100, spa * 2, 160, height));
        input_ringsTime.check(newConfigBuilder(panel).specRange(0L, 255L).customRange(1L, 60L).build());
        sosPanel.add(input_ringsTime);
        jsonObj.put("sosOption_ringsTime", input_ringsTime);

        JLabel lab_holdTime = PanelUtil.createLabel("Talking time", spa, spa * 2 + row_h, 146, height);
        sosPanel.add(lab_holdTime);
        PlaceholderTextField input_holdTime = new PlaceholderTextField();
        input_holdTime.setPlaceholder("0~65535s Unit: S/M/H");
        input_holdTime.setBounds(new Rectangle(spa + 100, spa * 2 + row_h, 160, height));
        // Talking time has only a spec range, with no narrower custom range.
        input_holdTime.check(newConfigBuilder(panel).specMin(0L).specMax(65535L).build());
        sosPanel.add(input_holdTime);
        jsonObj.put("sosOption_holdTime", input_holdTime);

        JLabel lab_loops = PanelUtil.createLabel("Call loops", spa, spa * 2 + row_h * 2, 146, height);
        sosPanel.add(lab_loops);
        PlaceholderTextField input_loops = new PlaceholderTextField();
        input_loops.setPlaceholder("1~10, 0 means infinite");
        input_loops.setBounds(new Rectangle(spa + 100, spa * 2 + row_h * 2, 160, height));
        input_loops.check(newConfigBuilder(panel).specRange(0L, 255L).customRange(1L, 10L).build());
        sosPanel.add(input_loops);
        jsonObj.put("sosOption_loops", input_loops);

        // Volume Option
        JPanel volumePanel = PanelUtil.createPanel("Volume Option", spa, 283, 380, 212);
        panel.add(volumePanel);

        JLabel lab_ringToneVolume = PanelUtil.createLabel("Ring volume when receive a call", spa, spa * 2, 250, height);
        volumePanel.add(lab_ringToneVolume);
        PlaceholderTextField input_ringToneVolume = new PlaceholderTextField();
        input_ringToneVolume.setPlaceholder("0~100");
        input_ringToneVolume.setBounds(new Rectangle(spa + 250, spa * 2, 100, height));
        // Ring, speaker and prompt volumes take 0 to 100 and the microphone volume 0 to 15, all
        // inside a spec range of 0 to 255.
        input_ringToneVolume.check(newConfigBuilder(panel).specRange(0L, 255L).customRange(0L, 100L).build());
        volumePanel.add(input_ringToneVolume);
        jsonObj.put("ringToneVolume", input_ringToneVolume);

        JLabel lab_speakerVolume = PanelUtil.createLabel("Speaker volume during talking", spa, spa * 2 + row_h, 250, height);
        volumePanel.add(lab_speakerVolume);
        PlaceholderTextField input_speakerVolume = new PlaceholderTextField();
        input_speakerVolume.setPlaceholder("0~100");
        input_speakerVolume.setBounds(new Rectangle(spa + 250, spa * 2 + row_h, 100, height));
        input_speakerVolume.check(newConfigBuilder(panel).specRange(0L, 255L).customRange(0L, 100L).build());
        volumePanel.add(input_speakerVolume);
        jsonObj.put("speakerVolume", input_speakerVolume);

        JLabel lab_micVolume = PanelUtil.createLabel("Microphone volume during talking", spa, spa * 2 + row_h * 2, 250, height);
        volumePanel.add(lab_micVolume);
        PlaceholderTextField input_micVolume = new PlaceholderTextField();
        input_micVolume.setPlaceholder("0~15");
        input_micVolume.setBounds(new Rectangle(spa + 250, spa * 2 + row_h * 2, 100, height));
        input_micVolume.check(newConfigBuilder(panel).specRange(0L, 255L).customRange(0L, 15L).build());
        volumePanel.add(input_micVolume);
        jsonObj.put("micVolume", input_micVolume);

        JLabel lab_promptVolume = PanelUtil.createLabel("Voice prompt Volume", spa, spa * 2 + row_h * 3, 250, height);
        volumePanel.add(lab_promptVolume);
        PlaceholderTextField input_promptVolume = new PlaceholderTextField();
        input_promptVolume.setPlaceholder("0~100");
        input_promptVolume.setBounds(new Rectangle(spa + 250, spa * 2 + row_h * 3, 100, height));
        input_promptVolume.check(newConfigBuilder(panel).specRange(0L, 255L).customRange(0L, 100L).build());
        volumePanel.add(input_promptVolume);
        jsonObj.put("promptVolume", input_promptVolume);

        JButton save_buttons = PanelUtil.createButton("Save", spa, 525, button_w, height);
        panel.add(save_buttons);
        save_buttons.addActionListener(this);
        paneObjectAll.put("save_buttons", save_buttons);
    }

    /**
     * Function Settings: four two-choice phone option groups on the left, NFC below them, and a
     * column of 27 feature toggles on the right, all in one scrolled panel. jsonObj and
     * paneFunction are the same map here, so both kinds of put write to it.
     */
    private void initPanel_FunctionSettings(JPanel panel, JSONObject jsonObj) {
        jsonObj.put("panelCode", panel);

        JPanel functionPanel = PanelUtil.createPanel(700, 600);
        JScrollPane functionScrollPanel = PanelUtil.createScrollPanel(functionPanel, 5, 5, 760, 510);
        panel.add(functionScrollPanel);

        JPanel phonePanel = PanelUtil.createPanel("Phone Option", spa, 0, 330, 118);
        functionPanel.add(phonePanel);
        // Each radio's name holds its group and its choice, for example s1_1 or s1_0. The
        // ButtonGroup, not the radios, is what the map stores, under phoneOption_s1.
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

        // Ring count for auto answer, 0 to 10, placed on the first radio's line at x 252 (spa *
        // 21).
        PlaceholderTextField input_rings = new PlaceholderTextField();
        input_rings.setPlaceholder("0~10");
        input_rings.setBounds(new Rectangle(spa * 21, spa * 2, 50, height));
        input_rings.check(newConfigBuilder(panel).specRange(0L, 127L).customRange(0L, 10L).build());
        phonePanel.add(input_rings);
        paneFunction.put("phoneOption_rings", input_rings);

        JPanel phonePanel2 = PanelUtil.createPanel("Phone Option", spa, 118, 330, 118);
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

        // Option groups stack at y = 118 * n for n 0 to 3. Option s4 is not a radio pair here but
        // the LT toggle (phoneOption_s4) at the end of the toggle list.
        JPanel phonePanel3 = PanelUtil.createPanel("Phone Option", spa, 118 * 2, 330, 118);
        functionPanel.add(phonePanel3);

        JRadioButton radio_s3_1 = new JRadioButton("Hang up call by pressing SOS button");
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

        JPanel phonePanel5 = PanelUtil.createPanel("Phone Option", spa, 118 * 3, 330, 118);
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

        // The NFC row sits at y 484, just below the fourth option group, which ends at 118 * 3 +
        // 118 = 472.
        JLabel lab_nfc = new JLabel("NFC");
        lab_nfc.setBounds(new Rectangle(spa, 484, 60, height));
        functionPanel.add(lab_nfc);

        JToggleButton btn_nfc = new JToggleButton();
        btn_nfc.setIcon(MainPane.toggle_off);
        btn_nfc.setSelectedIcon(MainPane.toggle_on);
        btn_nfc.setBounds(new Rectangle(77, 484, toggleBtn_w, height));
        functionPanel.add(btn_nfc);
        jsonObj.put("nfc_status", btn_nfc);

        PlaceholderTextField input_nfc = new PlaceholderTextField();
        input_nfc.setPlaceholder("Tag range:2-240");
        input_nfc.setBounds(new Rectangle(162, 484, 178, height));
        // The NFC message accepts any characters, 2 to 240 long.
        input_nfc.check(newConfigBuilder(panel).regexStr("^[\\w\\W]*$").minLength(2).maxLength(240).build());
        functionPanel.add(input_nfc);
        jsonObj.put("nfc_message", input_nfc);

        // List order decides the on-screen order and the icon style. Keys mix enableControl_*,
        // extraControl_bit* and phoneOption_s4, and each becomes the map key of its own toggle.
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
        enableControl.add(new DocumentObj("enableControl_tcpFast", "TCP Fast (Customization only)"));
        enableControl.add(new DocumentObj("extraControl_bit13", "SMS Fast (Customization only)"));
        enableControl.add(new DocumentObj("enableControl_homeBeacon", "Home beacon"));
        enableControl.add(new DocumentObj("enableControl_activity", "Activity"));
        enableControl.add(new DocumentObj("enableControl_step", "Step count"));
        enableControl.add(new DocumentObj("enableControl_homeWifi", "Home wifi positioning"));
        enableControl.add(new DocumentObj("enableControl_longSMS", "Long SMS"));
        enableControl.add(new DocumentObj("extraControl_bit0", "WIFI loc name"));
        enableControl.add(new DocumentObj("extraControl_bit1", "Home detect"));
        enableControl.add(new DocumentObj("extraControl_bit2", "Beacon"));
        enableControl.add(new DocumentObj("extraControl_bit3", "BLE Scan switch"));
        enableControl.add(new DocumentObj("extraControl_bit7", "Stop call sequence"));
        enableControl.add(new DocumentObj("extraControl_bit15", "SMS GeoLocation"));
        enableControl.add(new DocumentObj("extraControl_bit19", "Leaves Home Alert"));
        enableControl.add(new DocumentObj("extraControl_bit20", "Leaves Home Alert SMS"));
        enableControl.add(new DocumentObj("extraControl_bit21", "Back Home Alert"));
        enableControl.add(new DocumentObj("extraControl_bit22", "Back Home Alert SMS"));

        enableControl.add(new DocumentObj("phoneOption_s4", "LT"));

        // The height fits every toggle row, 27 * 47 + 10 = 1279 pixels, so the scroll pane can
        // reach the last row.
        functionPanel.setPreferredSize(new Dimension(700, enableControl.size() * row_h + 10));
        for (int i = 0; i < enableControl.size(); i++) {
            JLabel lab = PanelUtil.createLabel(enableControl.get(i).getText(), 370, spa + row_h * i, 330, height);
            functionPanel.add(lab);

            JToggleButton toggleBtn = PanelUtil.createToggleButton(660, spa + row_h * i, toggleBtn_w, height);
            // Rows 0 to 8 use the on/off icons and later rows the no/yes icons. The split goes by
            // position, so inserting an entry before index 9 changes which rows get which icons.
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

        // TCP Fast and SMS Fast exclude each other
        JToggleButton tcpFast = paneFunction.getObject("enableControl_tcpFast", JToggleButton.class);
        // The pair is fetched back from the map after the loop, so these keys must match the ones
        // added above. Their listeners lead to actionPerformed, which switches the other toggle
        // off when one is switched on.
        JToggleButton smsFast = paneFunction.getObject("extraControl_bit13", JToggleButton.class);
        tcpFast.addActionListener(this);
        smsFast.addActionListener(this);

        // Two text fields that are never shown are kept in the map under the flag-value keys, so
        // they travel with the map like any other entry.
        String[] keys = {"enableControl_flagValue", "extraControl_flagValue"};
        for (String key : keys) {
            JTextField flagValue = new JTextField();
            flagValue.setVisible(false);
            functionPanel.add(flagValue);
            jsonObj.put(key, flagValue);
        }

        JButton save_function = PanelUtil.createButton("Save", spa, 525, button_w, height);
        panel.add(save_function);
        save_function.addActionListener(this);
        paneObjectAll.put("save_function", save_function);
    }

    /**
     * Alert Settings: one row per alert, with an enable toggle under <key>_status followed by
     * alert-specific fields. The rows sit in a 700x705 panel scrolled through a 760x505 view.
     */
    private void initPanel_AlertSettings(JPanel panel, JSONObject jsonObj) {
        jsonObj.put("panelCode", panel);

        JPanel alertPanel = PanelUtil.createPanel(700, 705);
        JScrollPane alertScrollPanel = PanelUtil.createScrollPanel(alertPanel, 5, 5, 760, 505);
        panel.add(alertScrollPanel);

        List<DocumentObj> document_alert = new ArrayList<>(15);
        // The four geofence rows use the keys geoAlert$0 to geoAlert$3. actionPerformed rebuilds
        // these keys from the same indices to find each row's type combo and edit button.
        document_alert.add(new DocumentObj("geoAlert$0", "GEO NO." + 1));
        document_alert.add(new DocumentObj("geoAlert$1", "GEO NO." + 2));
        document_alert.add(new DocumentObj("geoAlert$2", "GEO NO." + 3));
        document_alert.add(new DocumentObj("geoAlert$3", "GEO NO." + 4));
        document_alert.add(new DocumentObj("overSpeedAlert", "Over Speed"));
        document_alert.add(new DocumentObj("tiltAlert", "Tilt Alert"));
        document_alert.add(new DocumentObj("motionAlert", "Motion Alert"));
        document_alert.add(new DocumentObj("noMotionAlert", "No-Motion Alert"));
        document_alert.add(new DocumentObj("fallDownAlert", "Fall Down Alert"));
        document_alert.add(new DocumentObj("welfareAlert", "Welfare"));
        document_alert.add(new DocumentObj("powerLowAlert", "Low Power Alert"));

        for (int i = 0; i < document_alert.size(); i++) {
            JLabel lab = PanelUtil.createLabel(document_alert.get(i).getText(), spa, spa + row_h * i, lab_w, height);
            alertPanel.add(lab);

            JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + lab_w, spa + row_h * i, toggleBtn_w, height);
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            alertPanel.add(toggleBtn);
            jsonObj.put(document_alert.get(i).getKey() + "_status", toggleBtn);

            // contains is used instead of equals, so one branch serves all four geo rows.
            if (document_alert.get(i).getKey().contains("geoAlert")) {
                // Direction index 0 is OUT and index 1 is IN.
                JComboBox<String> geoDirection = new JComboBox<>(new String[]{"OUT", "IN"});
                geoDirection.setBounds(new Rectangle(214, spa + row_h * i, 75, height));
                alertPanel.add(geoDirection);
                jsonObj.put(document_alert.get(i).getKey() + "_direction", geoDirection);

                JComboBox<String> geoType = new JComboBox<>(new String[]{"Circle", "Polygon"});
                // The shape combo starts disabled. Its listener leads to PublicUtil.changeGeoType
                // with this row's index.
                geoType.setEnabled(false);
                geoType.setBounds(new Rectangle(294, spa + row_h * i, 105, height));
                alertPanel.add(geoType);
                jsonObj.put(document_alert.get(i).getKey() + "_type", geoType);
                geoType.addActionListener(this);

                PlaceholderTextField input = new PlaceholderTextField();
                input.setPlaceholder("Radius");
                input.setBounds(new Rectangle(404, spa + row_h * i, 75, height));
                input.check(newConfigBuilder(panel).specMin(0L).specMax(65535L).build());
                alertPanel.add(input);
                jsonObj.put(document_alert.get(i).getKey() + "_radius", input);

                PlaceholderTextField input2 = new PlaceholderTextField();
                input2.setPlaceholder("Latitude and Longitude");
                // Coordinates are read-only here. The edit button to the right opens
                // PublicUtil.showGeoEditPage, which receives paneAlert and the row index.
                input2.setEditable(false);
                input2.setBounds(new Rectangle(484, spa + row_h * i, input_w, height));
                alertPanel.add(input2);
                jsonObj.put(document_alert.get(i).getKey() + "_latlng", input2);

                // A square, height-by-height icon button at x 709, at the right edge of the row.
                JButton buttonEdit = PanelUtil.createButton(null, 709, spa + row_h * i, height, height);
                buttonEdit.setIcon(MainPane.editIcon);
                buttonEdit.setPressedIcon(MainPane.editIcon);
                alertPanel.add(buttonEdit);
                buttonEdit.addActionListener(this);
                jsonObj.put(document_alert.get(i).getKey() + "_edit", buttonEdit);
            } else if (document_alert.get(i).getKey().equals("overSpeedAlert")) {
                // Over speed accepts 20 to 400 km/h inside a spec range of 0 to 32767.
                PlaceholderTextField input_speed = new PlaceholderTextField();
                input_speed.setPlaceholder("20~400 Unit: km/h");
                input_speed.setBounds(new Rectangle(214, spa + row_h * i, input_w - 40, height));
                input_speed.check(newConfigBuilder(panel).specRange(0L, 32767L).customRange(20L, 400L).build());
                alertPanel.add(input_speed);
                jsonObj.put(document_alert.get(i).getKey() + "_speed", input_speed);
            } else if (document_alert.get(i).getKey().equals("tiltAlert")) {
                // Tilt: an angle of 30 to 90 and a time of 10 to 180 s, both inside a one-byte
                // spec range, plus a Dial check box.
                PlaceholderTextField input = new PlaceholderTextField();
                input.setPlaceholder("Angle: 30~90 degree");
                input.setBounds(new Rectangle(214, spa + row_h * i, input_w - 40, height));
                input.check(newConfigBuilder(panel).specRange(0L, 255L).customRange(30L, 90L).build());
                alertPanel.add(input);
                jsonObj.put(document_alert.get(i).getKey() + "_angle", input);

                PlaceholderTextField input2 = new PlaceholderTextField();
                input2.setPlaceholder("10~180s Unit: seconds");
                input2.setBounds(new Rectangle(402, spa + row_h * i, input_w - 40, height));
                input2.check(newConfigBuilder(panel).specRange(0L, 255L).customRange(10L, 180L).build());
                alertPanel.add(input2);
                jsonObj.put(document_alert.get(i).getKey() + "_time", input2);

                JCheckBox cbox_dial = new JCheckBox("Dial");
                cbox_dial.setBounds(new Rectangle(590, spa + row_h * i, checkbox_w, height));
                alertPanel.add(cbox_dial);
                jsonObj.put(document_alert.get(i).getKey() + "_dial", cbox_dial);
            } else if (document_alert.get(i).getKey().equals("motionAlert")) {
                // Motion: a static time of 60 to 36000 and a move time of 1 to 60. The move time's
                // spec range is 0 to 16383.
                PlaceholderTextField input = new PlaceholderTextField();
                input.setPlaceholder("Static duration time");
                input.setBounds(new Rectangle(214, spa + row_h * i, input_w - 40, height));
                input.check(newConfigBuilder(panel).specRange(0L, 65535L).customRange(60L, 36000L).build());
                alertPanel.add(input);
                jsonObj.put(document_alert.get(i).getKey() + "_staticTime", input);

                PlaceholderTextField input2 = new PlaceholderTextField();
                input2.setPlaceholder("Move duration time");
                input2.setBounds(new Rectangle(402, spa + row_h * i, input_w - 40, height));
                input2.check(newConfigBuilder(panel).specRange(0L, 16383L).customRange(1L, 60L).build());
                alertPanel.add(input2);
                jsonObj.put(document_alert.get(i).getKey() + "_moveTime", input2);

                JCheckBox cbox_dial = new JCheckBox("Dial");
                cbox_dial.setBounds(new Rectangle(590, spa + row_h * i, checkbox_w, height));
                alertPanel.add(cbox_dial);
                jsonObj.put(document_alert.get(i).getKey() + "_dial", cbox_dial);
            } else if (document_alert.get(i).getKey().equals("noMotionAlert")) {
                // No-motion: a single duration with a custom range of 60 to 36000 and a spec range
                // of 0 to 16383, plus a Dial check box placed closer, at x 402.
                PlaceholderTextField input = new PlaceholderTextField();
                input.setPlaceholder("No move duration time");
                input.setBounds(new Rectangle(214, spa + row_h * i, input_w - 40, height));
                input.check(newConfigBuilder(panel).specRange(0L, 16383L).customRange(60L, 36000L).build());
                alertPanel.add(input);
                jsonObj.put(document_alert.get(i).getKey() + "_time", input);

                JCheckBox cbox_dial = new JCheckBox("Dial");
                cbox_dial.setBounds(new Rectangle(402, spa + row_h * i, checkbox_w, height));
                alertPanel.add(cbox_dial);
                jsonObj.put(document_alert.get(i).getKey() + "_dial", cbox_dial);
            } else if (document_alert.get(i).getKey().equals("fallDownAlert")) {
                // Fall down: a sensitivity level of 1 to 9 inside a spec range of 0 to 15.
                PlaceholderTextField input = new PlaceholderTextField();
                input.setPlaceholder("Sensitive level: 1~9");
                input.setBounds(new Rectangle(214, spa + row_h * i, input_w - 40, height));
                input.check(newConfigBuilder(panel).specRange(0L, 15L).customRange(1L, 9L).build());
                alertPanel.add(input);
                jsonObj.put(document_alert.get(i).getKey() + "_level", input);

                JCheckBox cbox_dial = new JCheckBox("Dial");
                cbox_dial.setBounds(new Rectangle(402, spa + row_h * i, checkbox_w, height));
                alertPanel.add(cbox_dial);
                jsonObj.put(document_alert.get(i).getKey() + "_dial", cbox_dial);
            } else if (document_alert.get(i).getKey().equals("welfareAlert")) {
                // Both welfare fields are created before either check, because each check's lambda
                // reads both value and time.
                PlaceholderTextField value = new PlaceholderTextField();
                value.setPlaceholder("Warning value");
                value.setBounds(new Rectangle(214, spa + row_h * i, input_w - 40, height));
                alertPanel.add(value);
                jsonObj.put(document_alert.get(i).getKey() + "_value", value);

                PlaceholderTextField time = new PlaceholderTextField();
                time.setPlaceholder("Warning time");
                time.setBounds(new Rectangle(402, spa + row_h * i, input_w - 40, height));
                alertPanel.add(time);
                jsonObj.put(document_alert.get(i).getKey() + "_time", time);

                // the warning value must exceed the warning time by at least 120
                value.check(newConfigBuilder(panel)
                        .specRange(0L, 0x7FFFFFFFL)
                        .customRange(600L, 360000L)
                        .test(text -> {
                            if (text.isEmpty()) {
                                return true;
                            }
                            // Example: value 600 and time 480 give 120 and pass, while time 500
                            // gives 100 and fails. Convert.toInt falls back to 0 for non-numeric
                            // text, so a blank time field reduces the condition to value >= 120.
                            return Convert.toInt(value.getText(), 0) - Convert.toInt(time.getText(), 0) >= 120;
                        })
                        .build());

                // The time field runs the same cross-field test in addition to its own custom
                // range of 120 to 600.
                time.check(newConfigBuilder(panel)
                        .specRange(0L, 0x7FFFFFFFL)
                        .customRange(120L, 600L)
                        .test(text -> {
                            if (text.isEmpty()) {
                                return true;
                            }
                            return Convert.toInt(value.getText(), 0) - Convert.toInt(time.getText(), 0) >= 120;
                        })
                        .build());

                JCheckBox cbox_dial = new JCheckBox("Dial");
                cbox_dial.setBounds(new Rectangle(590, spa + row_h * i, checkbox_w, height));
                alertPanel.add(cbox_dial);
                jsonObj.put(document_alert.get(i).getKey() + "_dial", cbox_dial);
            } else if (document_alert.get(i).getKey().equals("powerLowAlert")) {
                // Low power: a threshold of 10 to 50 percent plus Power ON and Power OFF check
                // boxes. This alert also uses the next row, which is free because it is the last
                // entry in the list.
                PlaceholderTextField input = new PlaceholderTextField();
                input.setPlaceholder("Power low alert 10~50%");
                input.setBounds(new Rectangle(214, spa + row_h * i, input_w - 40, height));
                input.check(newConfigBuilder(panel).specRange(0L, 255L).customRange(10L, 50L).build());
                alertPanel.add(input);
                jsonObj.put(document_alert.get(i).getKey() + "_power", input);

                JCheckBox cbox_powerON = new JCheckBox("Power ON");
                cbox_powerON.setBounds(new Rectangle(402, spa + row_h * i, 120, height));
                alertPanel.add(cbox_powerON);
                jsonObj.put(document_alert.get(i).getKey() + "_powerON", cbox_powerON);

                JCheckBox cbox_powerOFF = new JCheckBox("Power OFF");
                cbox_powerOFF.setBounds(new Rectangle(532, spa + row_h * i, 120, height));
                alertPanel.add(cbox_powerOFF);
                jsonObj.put(document_alert.get(i).getKey() + "_powerOFF", cbox_powerOFF);

                // low power voice prompt on the next row
                JToggleButton toggleBtn2 = PanelUtil.createToggleButton(spa + lab_w, spa + row_h * (i + 1), toggleBtn_w, height);
                // The voice prompt toggle and its threshold go on row i + 1, at y 12 + 47 * 11 =
                // 529. They are stored under powerLowAlert_voiceStatus and powerLowAlert_voice.
                toggleBtn2.setIcon(MainPane.toggle_off);
                toggleBtn2.setSelectedIcon(MainPane.toggle_on);
                alertPanel.add(toggleBtn2);
                jsonObj.put(document_alert.get(i).getKey() + "_voiceStatus", toggleBtn2);

                PlaceholderTextField input2 = new PlaceholderTextField();
                input2.setPlaceholder("Power low voice 10~50%");
                input2.setBounds(new Rectangle(214, spa + row_h * (i + 1), input_w - 40, height));
                input2.check(newConfigBuilder(panel).specRange(0L, 255L).customRange(10L, 50L).build());
                alertPanel.add(input2);
                jsonObj.put(document_alert.get(i).getKey() + "_voice", input2);
            }
        }

        JButton save_alert = PanelUtil.createButton("Save", spa, 525, button_w, height);
        panel.add(save_alert);
        save_alert.addActionListener(this);
        paneObjectAll.put("save_alert_settings", save_alert);
    }

    /**
     * Builds four alarm clock groups, each in a 118-pixel panel at y = 118 * i (written 59 * i *
     * 2). Each group is keyed alarmClock$i and has a time, ring type, ring time and seven weekday
     * boxes.
     */
    private void initPanel_AlarmClock(JPanel panel,JSONObject jsonObj) {
        jsonObj.put("panelCode", panel);

        for (int i = 0; i < 4; i++) {
            JPanel alarmClockPanel = PanelUtil.createPanel("Alarm Clock", spa, 59 * i * 2, 740, 118);
            panel.add(alarmClockPanel);

            JLabel lab = PanelUtil.createLabel("Alarm No." + (i + 1), spa, spa * 2, 110, height);
            alarmClockPanel.add(lab);

            String alarmClockKey = "alarmClock$" + i;

            JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 110, spa * 2, toggleBtn_w, height);
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            alarmClockPanel.add(toggleBtn);
            jsonObj.put(alarmClockKey + "_status", toggleBtn);

            PlaceholderTextField input1 = new PlaceholderTextField();
            input1.setPlaceholder("Time: 00:00~24:00");
            input1.setBounds(new Rectangle(214, spa * 2, 135, height));
            // The alarm time uses the same hour:minute pattern as the no-disturb fields.
            input1.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_time_hm).build());
            alarmClockPanel.add(input1);
            jsonObj.put(alarmClockKey + "_time", input1);

            PlaceholderTextField input3 = new PlaceholderTextField();
            input3.setPlaceholder("Ring type : 1~3");
            input3.setBounds(new Rectangle(359, spa * 2, 135, height));
            // Ring type accepts 1 to 3 inside a one-byte spec range.
            input3.check(newConfigBuilder(panel).specRange(0L, 255L).customRange(1L, 3L).build());
            alarmClockPanel.add(input3);
            jsonObj.put(alarmClockKey + "_ringType", input3);

            PlaceholderTextField input2 = new PlaceholderTextField();
            input2.setPlaceholder("Ring time: 1~120");
            input2.setBounds(new Rectangle(504, spa * 2, 85, height));
            input2.check(newConfigBuilder(panel).specRange(0L, 255L).customRange(1L, 120L).build());
            // The ring time field is created, checked and stored, but starts hidden.
            input2.setVisible(false);
            alarmClockPanel.add(input2);
            jsonObj.put(alarmClockKey + "_ringTime", input2);

            // Weekday boxes are 70 pixels apart on the group's second line. Their suffixes _mon,
            // _tus, _wed, _thu, _fri, _sat and _sun must match the list that actionPerformed
            // walks.
            JCheckBox cbox_MON = new JCheckBox("MON");
            cbox_MON.setBounds(new Rectangle(spa, spa * 3 + height, 70, height));
            alarmClockPanel.add(cbox_MON);
            jsonObj.put(alarmClockKey + "_mon", cbox_MON);

            JCheckBox cbox_TUS = new JCheckBox("TUS");
            cbox_TUS.setBounds(new Rectangle(spa + 70, spa * 3 + height, 70, height));
            alarmClockPanel.add(cbox_TUS);
            jsonObj.put(alarmClockKey + "_tus", cbox_TUS);

            JCheckBox cbox_WED = new JCheckBox("WED");
            cbox_WED.setBounds(new Rectangle(spa + 70 * 2, spa * 3 + height, 70, height));
            alarmClockPanel.add(cbox_WED);
            jsonObj.put(alarmClockKey + "_wed", cbox_WED);

            JCheckBox cbox_THU = new JCheckBox("THU");
            cbox_THU.setBounds(new Rectangle(spa + 70 * 3, spa * 3 + height, 70, height));
            alarmClockPanel.add(cbox_THU);
            jsonObj.put(alarmClockKey + "_thu", cbox_THU);

            JCheckBox cbox_FRI = new JCheckBox("FRI");
            cbox_FRI.setBounds(new Rectangle(spa + 70 * 4, spa * 3 + height, 70, height));
            alarmClockPanel.add(cbox_FRI);
            jsonObj.put(alarmClockKey + "_fri", cbox_FRI);

            JCheckBox cbox_SAT = new JCheckBox("SAT");
            cbox_SAT.setBounds(new Rectangle(spa + 70 * 5, spa * 3 + height, 70, height));
            alarmClockPanel.add(cbox_SAT);
            jsonObj.put(alarmClockKey + "_sat", cbox_SAT);

            JCheckBox cbox_SUN = new JCheckBox("SUN");
            cbox_SUN.setBounds(new Rectangle(spa + 70 * 6, spa * 3 + height, 70, height));
            alarmClockPanel.add(cbox_SUN);
            jsonObj.put(alarmClockKey + "_sun", cbox_SUN);

            // The Every Day box goes into paneObjectAll, not paneAlarm, so it is not saved itself.
            // actionPerformed copies its state to the seven weekday boxes.
            JCheckBox cbox_everyday = new JCheckBox("Every Day");
            cbox_everyday.setBounds(new Rectangle(spa + 70 * 7, spa * 3 + height, 100, height));
            alarmClockPanel.add(cbox_everyday);
            cbox_everyday.addActionListener(this);
            paneObjectAll.put(alarmClockKey, cbox_everyday);
        }

        JButton save_alarmClock = PanelUtil.createButton("Save", spa, 525, button_w, height);
        panel.add(save_alarmClock);
        save_alarmClock.addActionListener(this);
        paneObjectAll.put("save_alarmClock", save_alarmClock);
    }

    /**
     * Voice Prompt Setting: one toggle per prompt, keyed music_ plus a bit name, in two columns
     * inside a scrolled panel.
     */
    private void initPanel_VoiceSetting(JPanel panel) {
        JPanel voicePanel = PanelUtil.createPanel(700, 950);
        JScrollPane voiceScrollPanel = PanelUtil.createScrollPanel(voicePanel, 5, 5, 760, 510);
        panel.add(voiceScrollPanel);

        String key_voice = "music_";

        List<DocumentObj> document_left = new ArrayList<>(11);

        // The left column is ordered by meaning rather than bit number; the key, not the position,
        // identifies the setting.
        document_left.add(new DocumentObj("bit10", "SOS alarm activated"));
        document_left.add(new DocumentObj("bit11", "SOS alarm canceled"));
        document_left.add(new DocumentObj("bit2", "Your alarm is charging"));
        document_left.add(new DocumentObj("bit4", "Calling contact number 1"));
        document_left.add(new DocumentObj("bit5", "Calling contact number 2"));
        document_left.add(new DocumentObj("bit6", "Calling contact number 3"));
        document_left.add(new DocumentObj("bit7", "Calling contact number 4"));
        document_left.add(new DocumentObj("bit8", "Calling contact number 5"));
        document_left.add(new DocumentObj("bit17", "Calling contact number 6"));
        document_left.add(new DocumentObj("bit27", "Calling contact number 7"));
        document_left.add(new DocumentObj("bit28", "Calling contact number 8"));
        document_left.add(new DocumentObj("bit29", "Calling contact number 9"));
        document_left.add(new DocumentObj("bit30", "Calling contact number 10"));

        document_left.add(new DocumentObj("bit19", "Welfare check in"));
        document_left.add(new DocumentObj("bit31", "Call hangup"));

        for (int i = 0; i < document_left.size(); i++) {
            JLabel lab = PanelUtil.createLabel(document_left.get(i).getText(), spa, spa + row_h * i, 220, height);
            voicePanel.add(lab);

            JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 220, spa + row_h * i, toggleBtn_w, height);
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            voicePanel.add(toggleBtn);
            // Stored straight in paneMusic under music_<bit>, since this method receives no map.
            paneMusic.put(key_voice + document_left.get(i).getKey(), toggleBtn);
        }

        // The height comes from the left list, 15 rows * 47 = 705, because the right list has only
        // 11 rows.
        voicePanel.setPreferredSize(new Dimension(700, document_left.size() * row_h));

        // 2nd part
        List<DocumentObj> document_right = new ArrayList<>(11);

        document_right.add(new DocumentObj("bit9", "Fall down alarm"));
        document_right.add(new DocumentObj("bit0", "Beep"));
        document_right.add(new DocumentObj("bit12", "No motion alarm activated"));
        document_right.add(new DocumentObj("bit13", "Motion alarm activated"));
        document_right.add(new DocumentObj("bit14", "Stop call sequence"));
        document_right.add(new DocumentObj("bit1", "Tilt alarm activated"));
        document_right.add(new DocumentObj("bit3", "Low battery alarm"));
        document_right.add(new DocumentObj("bit15", "Reminder"));
        document_right.add(new DocumentObj("bit16", "Findme"));
        document_right.add(new DocumentObj("bit20", "Welfare check out"));
        document_right.add(new DocumentObj("bit21", "Welfare check in warning"));

        for (int i = 0; i < document_right.size(); i++) {
            // The right column has its labels at x 394 and its toggles at x 644.
            JLabel lab = PanelUtil.createLabel(document_right.get(i).getText(), 394, spa + row_h * i, 330, height);
            voicePanel.add(lab);

            JToggleButton toggleBtn = PanelUtil.createToggleButton(644, spa + row_h * i, toggleBtn_w, height);
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            voicePanel.add(toggleBtn);
            paneMusic.put(key_voice + document_right.get(i).getKey(), toggleBtn);
        }

        JButton save_music = PanelUtil.createButton("Save", spa, 525, button_w, height);
        panel.add(save_music);
        save_music.addActionListener(this);
        paneObjectAll.put("save_music", save_music);
    }

    /**
     * Home Beacon: a scan row at the top whose inputs and button live in paneObjectAll, then
     * twenty rows keyed beaconList$i in a scroll pane, and a select-all toggle beside the save
     * button.
     */
    private void initPanel_BeaconSetting(JPanel panel,JSONObject jsonObj) {
        jsonObj.put("panelCode", panel);

        PlaceholderTextField beacon_lat = new PlaceholderTextField();
        beacon_lat.setPlaceholder("Latitude");
        beacon_lat.setBounds(new Rectangle(268, spa, 100, height));
        beacon_lat.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lat).build());
        panel.add(beacon_lat);
        // These scan inputs are not in paneBeacon, so they go out only with a scan request and
        // never with a save.
        paneObjectAll.put("beacon_lat", beacon_lat);

        PlaceholderTextField beacon_lng = new PlaceholderTextField();
        beacon_lng.setPlaceholder("Longitude");
        beacon_lng.setBounds(new Rectangle(378, spa, 100, height));
        beacon_lng.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lng).build());
        panel.add(beacon_lng);
        paneObjectAll.put("beacon_lng", beacon_lng);

        PlaceholderTextField beacon_describe = new PlaceholderTextField();
        beacon_describe.setPlaceholder("Description");
        beacon_describe.setBounds(new Rectangle(488, spa, 160, height));
        beacon_describe.check(newConfigBuilder(panel).maxLength(16).build());
        panel.add(beacon_describe);
        paneObjectAll.put("beacon_describe", beacon_describe);

        // For the Scan button, actionPerformed builds a request with CMD_Public.scanBeacon from
        // the three inputs above and sends it through MainPane.sendData.
        JButton beacon_scan = PanelUtil.createButton("Scan", 658, spa, toggleBtn_w, height);
        panel.add(beacon_scan);
        paneObjectAll.put("beacon_scan", beacon_scan);
        beacon_scan.addActionListener(this);

        JPanel beaconPanel = PanelUtil.createPanel(700, 950);
        // The list starts at y 57, below the scan row, and ends at y 515, above the save button at
        // 525.
        JScrollPane beaconScrollPanel = PanelUtil.createScrollPanel(beaconPanel, 5, 57, 760, 458);
        panel.add(beaconScrollPanel);

        // Rows 0 to 19, each with MAC, latitude, longitude, a description of up to 16 characters
        // and an enable toggle.
        for (int i = 0; i < 20; i++) {
            JLabel lab = PanelUtil.createLabel("B" + (i + 1), spa, spa + row_h * i, 60, height);
            beaconPanel.add(lab);

            String beaconListKey = "beaconList$" + i;

            PlaceholderTextField input_mac = new PlaceholderTextField();
            input_mac.setPlaceholder("Beacon Mac");
            input_mac.setBounds(new Rectangle(52, spa + row_h * i, input_w - 20, height));
            input_mac.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_mac).build());
            beaconPanel.add(input_mac);
            jsonObj.put(beaconListKey + "_mac", input_mac);

            PlaceholderTextField input_lat = new PlaceholderTextField();
            input_lat.setPlaceholder("Latitude");
            input_lat.setBounds(new Rectangle(262, spa + row_h * i, 100, height));
            input_lat.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lat).build());
            beaconPanel.add(input_lat);
            jsonObj.put(beaconListKey + "_lat", input_lat);

            PlaceholderTextField input_lng = new PlaceholderTextField();
            input_lng.setPlaceholder("Longitude");
            input_lng.setBounds(new Rectangle(372, spa + row_h * i, 100, height));
            input_lng.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lng).build());
            beaconPanel.add(input_lng);
            jsonObj.put(beaconListKey + "_lng", input_lng);

            PlaceholderTextField input_describe = new PlaceholderTextField();
            input_describe.setPlaceholder("Description");
            input_describe.setBounds(new Rectangle(482, spa + row_h * i, 160, height));
            input_describe.check(newConfigBuilder(panel).maxLength(16).build());
            beaconPanel.add(input_describe);
            jsonObj.put(beaconListKey + "_describe", input_describe);

            JToggleButton toggleBtn = PanelUtil.createToggleButton(652, spa + row_h * i, toggleBtn_w, height);
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            beaconPanel.add(toggleBtn);
            jsonObj.put(beaconListKey + "_enable", toggleBtn);

        }

        JButton save_beacon = PanelUtil.createButton("Save", spa, 525, button_w, height);
        panel.add(save_beacon);
        save_beacon.addActionListener(this);
        paneObjectAll.put("save_home_beacon", save_beacon);


        JLabel lab = PanelUtil.createLabel("Select All", 592, 525, 70, height);
        panel.add(lab);
        // In actionPerformed, Select All sets all twenty beaconList$i_enable toggles to its own
        // state.
        JToggleButton toggleBtn = PanelUtil.createToggleButton(662, 525, toggleBtn_w, height);
        toggleBtn.setIcon(MainPane.toggle_off);
        toggleBtn.setSelectedIcon(MainPane.toggle_on);
        panel.add(toggleBtn);
        toggleBtn.addActionListener(this);
        paneObjectAll.put("SelectAllHomeBeacon", toggleBtn);
    }

    // Home Wi-Fi
    private void initPanel_HomeWiFi(JPanel panel,JSONObject jsonObj) {
        // Home WiFi: laid out like Home Beacon but with two scan buttons and twenty rows keyed
        // wifiWhiteList$i. Only the first ten rows are shown at start.
        jsonObj.put("panelCode", panel);

        // The scan inputs live in paneObjectAll, so only Scan Auto uses them and they are never
        // saved with the list.
        PlaceholderTextField wifi_lat = new PlaceholderTextField();
        wifi_lat.setPlaceholder("Latitude");
        wifi_lat.setBounds(new Rectangle(268, spa, 100, height));
        wifi_lat.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lat).build());
        panel.add(wifi_lat);
        paneObjectAll.put("wifi_lat", wifi_lat);

        PlaceholderTextField wifi_lng = new PlaceholderTextField();
        wifi_lng.setPlaceholder("Longitude");
        wifi_lng.setBounds(new Rectangle(378, spa, 100, height));
        wifi_lng.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lng).build());
        panel.add(wifi_lng);
        paneObjectAll.put("wifi_lng", wifi_lng);

        PlaceholderTextField wifi_describe = new PlaceholderTextField();
        wifi_describe.setPlaceholder("Description");
        wifi_describe.setBounds(new Rectangle(488, spa, 160, height));
        wifi_describe.check(newConfigBuilder(panel).maxLength(16).build());
        panel.add(wifi_describe);
        paneObjectAll.put("wifi_describe", wifi_describe);

        // Scan Auto sends CMD_Public.scanWifiAuto built from the three inputs. Scan, at the left
        // edge, instead requests a config read and opens ScanWiFiJDialog for paneWifiList.
        JButton wifi_scanAuto = PanelUtil.createButton("Scan Auto", 658, spa, 97, height);
        panel.add(wifi_scanAuto);
        paneObjectAll.put("wifi_scanAuto", wifi_scanAuto);
        wifi_scanAuto.addActionListener(this);

        JButton wifi_scan = PanelUtil.createButton("Scan", spa, spa, 82, height);
        panel.add(wifi_scan);
        paneObjectAll.put("wifi_scan", wifi_scan);
        wifi_scan.addActionListener(this);

        // A height of 482 fits ten rows (470 + 12). setWifiListVisible sets the height to 952 when
        // rows 11 to 20 are shown.
        JPanel wifiPanel = PanelUtil.createPanel(700, 482);
        JScrollPane wifiScrollPanel = PanelUtil.createScrollPanel(wifiPanel, 5, 57, 760, 458);
        panel.add(wifiScrollPanel);

        // rows 11~20 stay hidden until the device supports the extended list
        for (int i = 0; i < 20; i++) {
            String wifiWhiteListKey = "wifiWhiteList$" + i;

            JLabel lab = PanelUtil.createLabel("W" + (i + 1), spa, spa + row_h * i, 60, height);
            wifiPanel.add(lab);
            // The label is stored too, under _lab, so setWifiListVisible can hide or show the
            // whole row. saveWifiListBefore also removes this key from save data.
            jsonObj.put(wifiWhiteListKey + "_lab", lab);
            if (i >= 10) lab.setVisible(false);

            PlaceholderTextField input_mac = new PlaceholderTextField();
            input_mac.setPlaceholder("WiFi Mac");
            input_mac.setBounds(new Rectangle(52, spa + row_h * i, input_w - 20, height));
            input_mac.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_mac).build());
            wifiPanel.add(input_mac);
            jsonObj.put(wifiWhiteListKey + "_mac", input_mac);
            if (i >= 10) input_mac.setVisible(false);

            PlaceholderTextField input_lat = new PlaceholderTextField();
            input_lat.setPlaceholder("Latitude");
            input_lat.setBounds(new Rectangle(262, spa + row_h * i, 100, height));
            input_lat.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lat).build());
            wifiPanel.add(input_lat);
            jsonObj.put(wifiWhiteListKey + "_lat", input_lat);
            if (i >= 10) input_lat.setVisible(false);

            PlaceholderTextField input_lng = new PlaceholderTextField();
            input_lng.setPlaceholder("Longitude");
            input_lng.setBounds(new Rectangle(372, spa + row_h * i, 100, height));
            input_lng.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lng).build());
            wifiPanel.add(input_lng);
            jsonObj.put(wifiWhiteListKey + "_lng", input_lng);
            if (i >= 10) input_lng.setVisible(false);

            PlaceholderTextField input_describe = new PlaceholderTextField();
            input_describe.setPlaceholder("Description");
            input_describe.setBounds(new Rectangle(482, spa + row_h * i, 160, height));
            input_describe.check(newConfigBuilder(panel).maxLength(16).build());
            wifiPanel.add(input_describe);
            jsonObj.put(wifiWhiteListKey + "_describe", input_describe);
            if (i >= 10) input_describe.setVisible(false);

            JToggleButton toggleBtn = PanelUtil.createToggleButton(652, spa + row_h * i, toggleBtn_w, height);
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            wifiPanel.add(toggleBtn);
            jsonObj.put(wifiWhiteListKey + "_enable", toggleBtn);
            if (i >= 10) toggleBtn.setVisible(false);
        }

        JButton save_wifi = PanelUtil.createButton("Save", spa, 525, button_w, height);
        panel.add(save_wifi);
        save_wifi.addActionListener(this);
        paneObjectAll.put("save_home_wifi", save_wifi);

        JLabel lab = PanelUtil.createLabel("Select All", 592, 525, 70, height);
        panel.add(lab);
        // This Select All reaches only rows 0 to 9 in actionPerformed, so rows 10 to 19 keep their
        // own state even while shown.
        JToggleButton toggleBtn = PanelUtil.createToggleButton(662, 525, toggleBtn_w, height);
        toggleBtn.setIcon(MainPane.toggle_off);
        toggleBtn.setSelectedIcon(MainPane.toggle_on);
        panel.add(toggleBtn);
        toggleBtn.addActionListener(this);
        paneObjectAll.put("SelectAllHomeWiFi", toggleBtn);
    }

    // Shows or hides the home WiFi rows 11~20
    public void setWifiListVisible(JSONObject jsonObj, boolean isVisible) {
        // Walks rows 10 to 19 and sets the visibility of every control in each row that is
        // present.
        for (int i = 10; i < 20; i++) {
            String wifiWhiteListKey = "wifiWhiteList$" + i;

            // Rows whose _lab key is missing are skipped entirely, so a map without these rows is
            // left untouched.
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
                JToggleButton toggleBtn = (JToggleButton) jsonObj.get(wifiWhiteListKey + "_enable");
                toggleBtn.setVisible(isVisible);

                // The scroll panel's preferred height becomes 952 (470 * 2 + 12) when shown or 482
                // when hidden, so scrolling reaches or drops the extra rows. It is set again on
                // each pass with the same value.
                toggleBtn.getParent().setPreferredSize(new Dimension(700, (isVisible ? 470 * 2 : 470) + 12));
            }
        }
    }

    // Drops the hidden rows 11~20 before saving when the device does not support them
    private void saveWifiListBefore(JSONObject configData) {
        // When the flag is true, nothing is removed and all twenty rows are saved. Otherwise
        // remove drops only keys the collected data has under these row names, and keys that are
        // absent are ignored.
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
     * Bluetooth white list: ten rows keyed bleWhiteList$i, each with a MAC checked by
     * CheckDocument.regex_mac and an enable toggle.
     */
    private void initPanel_bleWhiteList(JPanel panel, JSONObject jsonObj) {
        jsonObj.put("panelCode", panel);

        JPanel bleWhiteListPanel = PanelUtil.createPanel("Bluetooth White List", spa, spa, 360, 494);
        panel.add(bleWhiteListPanel);

        for (int i = 0; i < 10; i++) {
            String bleWhiteListKey = "bleWhiteList$" + i;

            JLabel lab1 = PanelUtil.createLabel("No." +(i + 1), spa, spa * 2 + row_h * i, 60, height);
            bleWhiteListPanel.add(lab1);

            PlaceholderTextField input_bwl = new PlaceholderTextField();
            input_bwl.setPlaceholder("Bluetooth Mac");
            input_bwl.setBounds(new Rectangle(spa + 60, spa * 2 + row_h * i, 180, height));
            input_bwl.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_mac).build());
            bleWhiteListPanel.add(input_bwl);
            jsonObj.put(bleWhiteListKey + "_mac", input_bwl);

            JToggleButton toggleBtn = PanelUtil.createToggleButton(262, spa * 2 + row_h * i, toggleBtn_w, height);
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

    // LoRa settings
    private void initPanel_LoRaOldSettings(JPanel panel, JSONObject jsonObj) {
        // Single-panel LoRa layout: the switches and band sit on the right, a ten-row device list
        // on the left, and everything is stored in paneLoRaList.
        jsonObj.put("panelCode", panel);

        // The settings group is shifted 420 pixels right so it clears the 390-pixel device list at
        // the left.
        JPanel loraPanel = PanelUtil.createPanel("LoRa Setting", spa + 420, spa, 330, 165);
        panel.add(loraPanel);

        JLabel lab_enable = new JLabel("Turn ON/OFF");
        lab_enable.setBounds(new Rectangle(spa, spa * 2, 90, height));
        loraPanel.add(lab_enable);

        JToggleButton toggleBtn_enable = new JToggleButton();
        toggleBtn_enable.setIcon(MainPane.toggle_off);
        toggleBtn_enable.setSelectedIcon(MainPane.toggle_on);
        toggleBtn_enable.setBounds(new Rectangle(spa + 100, spa * 2, 82, height));
        loraPanel.add(toggleBtn_enable);
        jsonObj.put("lora_status", toggleBtn_enable);

        JLabel lab_status = new JLabel("Low Battery");
        lab_status.setBounds(new Rectangle(spa, spa * 2 + row_h, 90, height));
        loraPanel.add(lab_status);

        JToggleButton toggleBtn_status = new JToggleButton();
        toggleBtn_status.setIcon(MainPane.toggle_off);
        toggleBtn_status.setSelectedIcon(MainPane.toggle_on);
        toggleBtn_status.setBounds(new Rectangle(spa + 100, spa * 2 + row_h, 82, height));
        // Low Battery is display-only: the toggle is disabled, so the user cannot change it.
        toggleBtn_status.setEnabled(false);
        loraPanel.add(toggleBtn_status);

        jsonObj.put("lora_lowBattery", toggleBtn_status);

        JLabel lab_band = new JLabel("Band");
        lab_band.setBounds(new Rectangle(spa, spa * 2 + row_h * 2, 90, height));
        loraPanel.add(lab_band);

        // Each band item pairs a code, "0" to "2" as strings, with its display text.
        MyJComboBox jcb_band = new MyJComboBox();
        jcb_band.addItem("0", "868 MHZ\uff08Europe\uff09");
        jcb_band.addItem("1", "906 MHZ\uff08America\uff09");
        jcb_band.addItem("2", "916 MHz\uff08Australia\uff09");
        jcb_band.setBounds(new Rectangle(spa + 100, spa * 2 + row_h * 2, 160, height));
        loraPanel.add(jcb_band);
        jsonObj.put("lora_band", jcb_band);

        JPanel loraListPanel = PanelUtil.createPanel("LoRa Device", spa, spa, 390, 494);
        panel.add(loraListPanel);

        for (int i = 0; i < 10; i++) {
            JLabel lab = new JLabel("S" + (i + 1));
            lab.setBounds(new Rectangle(spa, spa * 2 + row_h * i, 60, height));
            loraListPanel.add(lab);

            String sub1GWhitelistKey = "loraWhiteList$" + i;

            PlaceholderTextField input_deviceId = new PlaceholderTextField();
            input_deviceId.setPlaceholder("Device ID");
            input_deviceId.setBounds(new Rectangle(52, spa * 2 + row_h * i, 198, height));
            // Device IDs must match CheckDocument.regex_hex_max_8.
            input_deviceId.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_hex_max_8).build());
            loraListPanel.add(input_deviceId);
            jsonObj.put(sub1GWhitelistKey + "_deviceID", input_deviceId);

            MyJComboBox jcb_deviceType = new MyJComboBox();
            // The device-type combos are hidden and all share one rectangle on row 2. They are
            // still stored, so every row has a _deviceType entry in the map.
            jcb_deviceType.setVisible(false);
            jcb_deviceType.addItem(1, "0x0001 Dock");
            jcb_deviceType.addItem(2, "0x0002 Band");
            jcb_deviceType.setBounds(new Rectangle(spa + 100, spa * 2 + row_h * 2, 160, height));
            loraListPanel.add(jcb_deviceType);
            jsonObj.put(sub1GWhitelistKey + "_deviceType", jcb_deviceType);

            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            toggleBtn.setBounds(new Rectangle(257, spa * 2 + row_h * i, toggleBtn_w, height));
            loraListPanel.add(toggleBtn);
            jsonObj.put(sub1GWhitelistKey + "_status", toggleBtn);
        }

        // Registered under save_LoRaWhiteList, which panels maps to paneLoRaList, so this one
        // button saves both the settings and the list.
        JButton save_loraList = new JButton("Save");
        save_loraList.setBounds(new Rectangle(spa, 525, 85, height));
        panel.add(save_loraList);
        save_loraList.addActionListener(this);
        paneObjectAll.put("save_LoRaWhiteList", save_loraList);
    }

    // LoRa settings
    private void initPanel_LoRa(JPanel panel) {
        // Tabbed LoRa layout with LoRa Setting and LoRa List sub-tabs, which fill paneLoRaSetting
        // and paneLoRaList.
        JTabbedPane tabLoRASetting = new JTabbedPane();
        tabLoRASetting.setBounds(new Rectangle(0, 0, 770, 570));
        tabLoRASetting.setUI(new TabbedPaneUI(120, height));

        JPanel panel_loRaSetting = new JPanel();
        panel_loRaSetting.setLayout(null);
        tabLoRASetting.add("LoRa Setting", panel_loRaSetting);

        JPanel panel_loRaList = new JPanel();
        panel_loRaList.setLayout(null);
        tabLoRASetting.add("LoRa List", panel_loRaList);

        tabLoRASetting.setBackground(Constants.background);
        tabLoRASetting.setTabPlacement(JTabbedPane.TOP);
        panel.add(tabLoRASetting);


        initPanel_LoRaSettings(panel_loRaSetting, paneLoRaSetting);
        initPanel_LoRaList(panel_loRaList, paneLoRaList);
    }

    /**
     * Same controls and keys as the single-panel settings group, but in their own map and behind
     * their own save button, under save_LoRaSetting. This method stores no panelCode entry.
     */
    private void initPanel_LoRaSettings(JPanel panel, JSONObject jsonObj) {
        JPanel loraPanel = PanelUtil.createPanel("LoRa Setting", spa, spa, 330, 165);
        panel.add(loraPanel);

        JLabel lab_enable = new JLabel("Turn ON/OFF");
        lab_enable.setBounds(new Rectangle(spa, spa * 2, 90, height));
        loraPanel.add(lab_enable);

        JToggleButton toggleBtn_enable = new JToggleButton();
        toggleBtn_enable.setIcon(MainPane.toggle_off);
        toggleBtn_enable.setSelectedIcon(MainPane.toggle_on);
        toggleBtn_enable.setBounds(new Rectangle(spa + 100, spa * 2, 82, height));
        loraPanel.add(toggleBtn_enable);
        jsonObj.put("lora_status", toggleBtn_enable);

        JLabel lab_status = new JLabel("Low Battery");
        lab_status.setBounds(new Rectangle(spa, spa * 2 + row_h, 90, height));
        loraPanel.add(lab_status);

        JToggleButton toggleBtn_status = new JToggleButton();
        toggleBtn_status.setIcon(MainPane.toggle_off);
        toggleBtn_status.setSelectedIcon(MainPane.toggle_on);
        toggleBtn_status.setBounds(new Rectangle(spa + 100, spa * 2 + row_h, 82, height));
        toggleBtn_status.setEnabled(false);
        loraPanel.add(toggleBtn_status);

        jsonObj.put("lora_lowBattery", toggleBtn_status);

        JLabel lab_band = new JLabel("Band");
        lab_band.setBounds(new Rectangle(spa, spa * 2 + row_h * 2, 90, height));
        loraPanel.add(lab_band);

        MyJComboBox jcb_band = new MyJComboBox();
        jcb_band.addItem("0", "868 MHZ\uff08Europe\uff09");
        jcb_band.addItem("1", "906 MHZ\uff08America\uff09");
        jcb_band.addItem("2", "916 MHz\uff08Australia\uff09");
        jcb_band.setBounds(new Rectangle(spa + 100, spa * 2 + row_h * 2, 180, height));
        loraPanel.add(jcb_band);
        jsonObj.put("lora_band", jcb_band);

        JButton save_loraSetting = PanelUtil.createButton("Save", spa, 485, button_w, height);
        panel.add(save_loraSetting);
        save_loraSetting.addActionListener(this);
        paneObjectAll.put("save_LoRaSetting", save_loraSetting);
    }

    /**
     * Ten rows keyed loraWhiteList$i, each with a visible type combo (integer codes 1 Dock and 2
     * Band), device ID, latitude, longitude, description and status toggle.
     */
    private void initPanel_LoRaList(JPanel panel, JSONObject jsonObj) {
        jsonObj.put("panelCode", panel);

        JPanel loraListPanel = PanelUtil.createPanel(710, 470);
        JScrollPane loraListScrollPanel = PanelUtil.createScrollPanel(loraListPanel, 0, 0, 770, 480);
        panel.add(loraListScrollPanel);

        for (int i = 0; i < 10; i++) {
            JLabel lab = new JLabel("S" + (i + 1));
            lab.setBounds(new Rectangle(8, spa + row_h * i, 35, height));
            loraListPanel.add(lab);

            String sub1GWhitelistKey = "loraWhiteList$" + i;

            MyJComboBox jcb_deviceType = new MyJComboBox();
            jcb_deviceType.addItem(1, "Dock");
            jcb_deviceType.addItem(2, "Band");
            jcb_deviceType.setBounds(new Rectangle(47, spa + row_h * i, 80, height));
            loraListPanel.add(jcb_deviceType);
            jsonObj.put(sub1GWhitelistKey + "_deviceType", jcb_deviceType);

            PlaceholderTextField input_deviceId = new PlaceholderTextField();
            input_deviceId.setPlaceholder("Device ID");
            input_deviceId.setBounds(new Rectangle(132, spa + row_h * i, 160, height));
            input_deviceId.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_hex_max_8).build());
            loraListPanel.add(input_deviceId);
            jsonObj.put(sub1GWhitelistKey + "_deviceID", input_deviceId);

            PlaceholderTextField input_lat = new PlaceholderTextField();
            input_lat.setPlaceholder("Latitude");
            input_lat.setBounds(new Rectangle(297, spa + row_h * i, 100, height));
            input_lat.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lat).build());
            loraListPanel.add(input_lat);
            jsonObj.put(sub1GWhitelistKey + "_lat", input_lat);

            PlaceholderTextField input_lng = new PlaceholderTextField();
            input_lng.setPlaceholder("Longitude");
            input_lng.setBounds(new Rectangle(402, spa + row_h * i, 100, height));
            input_lng.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lng).build());
            loraListPanel.add(input_lng);
            jsonObj.put(sub1GWhitelistKey + "_lng", input_lng);

            PlaceholderTextField input_describe = new PlaceholderTextField();
            input_describe.setPlaceholder("Description");
            input_describe.setBounds(new Rectangle(507, spa + row_h * i, 160, height));
            input_describe.check(newConfigBuilder(panel).maxLength(16).build());
            loraListPanel.add(input_describe);
            jsonObj.put(sub1GWhitelistKey + "_describe", input_describe);

            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            toggleBtn.setBounds(new Rectangle(672, spa + row_h * i, toggleBtn_w, height));
            loraListPanel.add(toggleBtn);
            jsonObj.put(sub1GWhitelistKey + "_status", toggleBtn);
        }

        // Both LoRa save buttons sit at y 485, below their sub-tab's content.
        JButton save_loraList = PanelUtil.createButton("Save", spa, 485, button_w, height);
        panel.add(save_loraList);
        save_loraList.addActionListener(this);
        paneObjectAll.put("save_LoRaWhiteList", save_loraList);
    }

    /**
     * Compares one event source with every control this object listens to. The checks are not
     * chained with else, so each group of tests runs for every event, and an event triggers only
     * the branch whose control is its source.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // A save button is matched by identity against paneObjectAll.get(key) for each panels
        // entry. Only the matching map is collected with PanelUtil.getPanel and saved, on its own.
        panels.forEach((key, value) -> {
            if (e.getSource().equals(paneObjectAll.get(key))) {
                JSONObject configData = PanelUtil.getPanel(value);
                // Only Home WiFi data is trimmed, and only when wifiListIsVisibleCustom is false.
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
            // The request is built from the current text of the three beacon scan inputs, which
            // are separate from the WiFi ones.
            byte[] sendData = CMD_Public.scanBeacon(beacon_lat.getText(), beacon_lng.getText(), beacon_describe. getText());
            MainPane.sendData(sendData);
        } else if (e.getSource().equals(paneObjectAll.get("wifi_scanAuto"))) {
            JTextField wifi_lat = (JTextField) paneObjectAll.get("wifi_lat");
            JTextField wifi_lng = (JTextField) paneObjectAll.get("wifi_lng");
            JTextField wifi_describe = (JTextField) paneObjectAll.get("wifi_describe");
            byte[] sendData = CMD_Public.scanWifiAuto(wifi_lat.getText(), wifi_lng.getText(), wifi_describe. getText());
            MainPane.sendData(sendData);
        } else if (e.getSource().equals(paneObjectAll.get("wifi_scan"))) {
            // A read request with the single byte 'b' goes out first. The dialog is shown in a
            // later event-loop turn, with paneWifiList as target and a list size of 10.
            PublicUtil.readConfig(new byte[]{'b'});

            SwingUtilities.invokeLater(() -> {
                ScanWiFiJDialog scanWiFi = ScanWiFiJDialog.getInstance();
                scanWiFi.setScanWiFiListSize(10);
                scanWiFi.setParam(paneWifiList);
                scanWiFi.setVisible(true);
            });
        } else if (e.getSource().equals(paneSystems.get("workMode_mode"))) {
            // Five info texts go to PanelUtil.changeWorkMode together with paneSystems, which
            // holds the hidden interval fields, and paneObjectAll, which holds the info label.
            String[] info = new String[]{Constants.info1, Constants.info2, Constants.info3_, Constants.info4, Constants.info5};
            PanelUtil.changeWorkMode(paneSystems, paneObjectAll, info);
        } else if (e.getSource().equals(paneFunction.get("enableControl_tcpFast"))) {
            JToggleButton tcpFast = paneFunction.getObject("enableControl_tcpFast", JToggleButton.class);
            JToggleButton smsFast = paneFunction.getObject("extraControl_bit13", JToggleButton.class);
            // Switching one fast toggle on switches the other off. Switching one off leaves the
            // other as it was.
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

        // Geo controls are found by rebuilding the geoAlert$i keys for i from 0 to 3, the same
        // indices initPanel_AlertSettings used.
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
                // For alarm i's Every Day box, all seven weekday boxes of that alarm take its
                // state, whether it was ticked or unticked.
                JCheckBox everyday = paneObjectAll.getObject(alarmClockKey, JCheckBox.class);
                String[] weeks = {"_mon", "_tus", "_wed", "_thu", "_fri", "_sat", "_sun"};
                for (String week : weeks) {
                    JCheckBox mon = paneAlarm.getObject(alarmClockKey + week, JCheckBox.class);
                    mon.setSelected(everyday.isSelected());
                }
            }
        }

        // All twenty beacon rows follow the beacon Select All toggle.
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
            // Only rows 0 to 9 follow this toggle, even while rows 10 to 19 are shown.
            for (int i = 0; i < 10; i++) {
                String wifiWhiteListKey = "wifiWhiteList$" + i;
                JToggleButton rowEnable = paneWifiList.getObject(wifiWhiteListKey + "_enable", JToggleButton.class);
                rowEnable.setSelected(selectAll.isSelected());
            }
        }
    }

    /**
     * Collects every registered map into one object and saves it with a single call. Keys from a
     * later map overwrite equal keys from an earlier one, and HashMap order decides which map
     * comes later.
     */
    public void saveAll() {
        JSONObject dataAll = new JSONObject();

        panels.forEach((key, value) -> {
            JSONObject paneData = PanelUtil.getPanel(value);
            // WiFi data is trimmed before the merge, so the dropped rows never reach dataAll.
            if (key.equals("save_home_wifi")) {
                saveWifiListBefore(paneData);
            }
            dataAll.putAll(paneData);
        });

        savePanel(dataAll);
    }

    /**
     * Runs HandlerRemoveField, HandlerGeoLatLng, HandlerDeviceID and HandlerListMap in that order
     * through handleResponse, then passes the same configData to PublicUtil.savePanel.
     * showPaneData runs three of these handlers in the opposite order through handleRequest.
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

    /**
     * Clears each registered map through PublicUtil.clearPanel and resets the status bar battery
     * to -1. Controls kept only in paneObjectAll are not touched.
     */
    public void clearAll() {
        for (JSONObject paneObject : panels.values()) {
            PublicUtil.clearPanel(paneObject);
        }
        BottomStatusPanel.setBattery(-1);
    }

    /**
     * Replaces the channel list with HID and serial Bluetooth, the channels this model offers.
     */
    @Override
    public void initChannelList(JComboBox<ChannelEnum> cList) {
        cList.removeAllItems();
        cList.addItem(ChannelEnum.HID);
        cList.addItem(ChannelEnum.SERIAL_BLUETOOTH);
    }

    @Override
    public void listenChannelStatus(boolean isConnected) {
        // A connect changes nothing here; the extended WiFi rows come back only after a read reply
        // enables them.
        if (!isConnected) {
            // isConnected is false on this path, so this clears the flag and a later save trims
            // rows 10 to 19.
            wifiListIsVisibleCustom = isConnected;
            JSONObject wifiList = panels.get("save_home_wifi");
            setWifiListVisible(wifiList, wifiListIsVisibleCustom);
        }
    }

    @Override
    public void listenReceiveData(CmdData cmdData) {
        // Every received command goes to the debug model first; only 'R' replies are handled
        // further here.
        MainPane.getDebugModel().listenReceiveData(cmdData);

        if ("R".equals(cmdData.getDateType())) {
            JSONObject data_json = new JSONObject((Map) cmdData.getData());
            // The payload is copied by a JSON string round trip, so removing deviceName below
            // leaves the map held by cmdData unchanged.
            JSONObject dataClone = JSONObject.parseObject(data_json.toJSONString());
            // cmdBodyData must be present. configData and responseData inside it are optional and
            // handled independently, so one reply can carry data, a status, or both.
            JSONObject cmdBodyData = dataClone.getJSONObject("cmdBodyData");
            JSONObject configData = cmdBodyData.getJSONObject("configData");

            // With isShow_Model false, the device's name never overwrites the Model field.
            if (!isShow_Model && configData != null) {
                configData.remove("deviceName");
            }

            if (configData != null) {
                // Home WiFi
                if (configData.get("fwVersion") != null) {
                    String fwVersion = configData.getString("fwVersion");
                    // The extended rows are shown when the firmware version contains 0107, 0104 or
                    // 9799 anywhere, and hidden otherwise. A version containing 0104, for example,
                    // sets the flag to true.
                    wifiListIsVisibleCustom = fwVersion.contains("0107") || fwVersion.contains("0104") ||
                            fwVersion.contains("9799");
                    JSONObject wifiList = panels.get("save_home_wifi");
                    setWifiListVisible(wifiList, wifiListIsVisibleCustom);
                }

                if (configData.get("wifiWhiteList") != null) {
                    // Every element of the list must be a JSON object, or the cast throws. An
                    // entry with index 10 or above forces the extended rows visible even after the
                    // version check cleared the flag.
                    boolean isReset = configData.getJSONArray("wifiWhiteList").stream()
                            .map(JSONObject.class::cast)
                            .anyMatch((JSONObject o1) ->
                                    o1.getIntValue("index") >= 10);
                    if (isReset) {
                        wifiListIsVisibleCustom = true;
                        JSONObject wifiList = panels.get("save_home_wifi");
                        setWifiListVisible(wifiList, wifiListIsVisibleCustom);
                    }
                }

                // Row visibility is settled before the data is shown, so the extended rows are
                // already visible when they receive their values.
                showPaneData(configData);

                // The battery indicator changes only when the reply carries battery_battery.
                if (configData.get("battery_battery") != null) {
                    BottomStatusPanel.setBattery(configData.getIntValue("battery_battery"));
                }

                // The success toast appears for any reply that carries configData.
                Toast.showMsg("Read successfully.", 1500L);
            }

            JSONObject responseData = cmdBodyData.getJSONObject("responseData");
            if (responseData != null) {
                // code must be a decimal integer string, since Integer.parseInt throws for a
                // missing or non-numeric code. The parsed code reaches
                // PanelUtil.showPasswordJDialog before the status toast.
                int code = Integer.parseInt(responseData.getString("code"));
                PanelUtil.showPasswordJDialog(code);

                // ok becomes OK and error becomes ERROR: followed by msg. Any other status is
                // shown as received.
                String returnMsg = responseData.getString("returnStatus");
                if (returnMsg.equals("ok")) {
                    returnMsg = "OK";
                } else if (returnMsg.equals("error")) {
                    returnMsg = "ERROR:" + responseData.getString("msg");

                    // error code 22 is reported as success
                    if (responseData.getIntValue("code") == 22) {
                        returnMsg = "OK";
                    }
                }
                Toast.showMsg(returnMsg, 1500L);
            }
        }
    }

    /**
     * Converts device-format data for display through HandlerListMap, HandlerDeviceID and
     * HandlerGeoLatLng via handleRequest. It then gives every registered map the same configData
     * through PanelUtil.showPaneData.
     */
    @Override
    public void showPaneData(JSONObject configData) {
        HandlerChain.Builder(configData)
                .addHandler(HandlerListMap.INSTANCE)
                .addHandler(HandlerDeviceID.INSTANCE)
                .addHandler(HandlerGeoLatLng.INSTANCE)
                .handleRequest();

        for (JSONObject paneObject : panels.values()) {
            PanelUtil.showPaneData(paneObject, configData);
        }
    }

    /**
     * Same merge and handler chain as saveAll, but without the Home WiFi trimming, and the result
     * goes to PublicUtil.writeProfile instead of savePanel.
     */
    @Override
    public void writeProfile() {
        JSONObject configData = new JSONObject();

        for (JSONObject paneObject : panels.values()) {
            configData.putAll(PanelUtil.getPanel(paneObject));
        }

        // The handler order matches savePanel, so a written profile holds data in the same form as
        // a save.
        HandlerChain.Builder(configData)
                .addHandler(HandlerRemoveField.INSTANCE)
                .addHandler(HandlerGeoLatLng.INSTANCE)
                .addHandler(HandlerDeviceID.INSTANCE)
                .addHandler(HandlerListMap.INSTANCE)
                .handleResponse();

        PublicUtil.writeProfile(configData);
    }

    @Override
    public void setConfigFile() {
        // Writes isShow_Model=true under this model's key. This is the property init reads through
        // MainPane.isShowProperty.
        Constants.configFileUtil.setProperty(getKey(), "isShow_Model", "true");
    }
}
