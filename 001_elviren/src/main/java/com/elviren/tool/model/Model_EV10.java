/*
 * Builds a tabbed Swing editor for one device model's settings. Each settings tab gets a
 * JSONObject that maps configuration keys to the controls that edit them. The constructor
 * registers those objects in panels under their Save-button keys, and init then fills them while
 * laying out absolute-positioned tabs. Device replies enter through listenReceiveData, pass the
 * handler chain in showPaneData and are written into every tab. Save clicks, saveAll and
 * writeProfile read the controls back through getPanel, drop read-only keys and run the chain the
 * other way before handing the result on. Shared buttons and helper fields live in paneObjectAll,
 * and every click goes through actionPerformed.
 */
package com.elviren.tool.model;

import cn.hutool.core.convert.Convert;

import com.alibaba.fastjson.JSONObject;
import com.elviren.Application;
import com.elviren.adb.UsbAdbServices;
import com.elviren.tool.BottomStatusPanel;
import com.elviren.tool.ChannelEnum;
import com.elviren.tool.CheckDocument;
import com.elviren.tool.DocumentObj;
import com.elviren.tool.MainPane;
import com.elviren.tool.bluetooth.ScanWiFiJDialog;
import com.elviren.tool.customUI.DatePicker;
import com.elviren.tool.customUI.MyJComboBox;
import com.elviren.tool.customUI.PlaceholderTextField;
import com.elviren.tool.customUI.TabbedPaneUI;
import com.elviren.tool.customUI.Toast;
import com.elviren.tool.event.CmdData;
import com.elviren.tool.handler.HandlerAlarmClock;
import com.elviren.tool.handler.HandlerChain;
import com.elviren.tool.handler.HandlerDeviceID;
import com.elviren.tool.handler.HandlerGeoLatLng;
import com.elviren.tool.handler.HandlerListMap;
import com.elviren.tool.html.ContactAvatar;
import com.elviren.tool.inputValidated.ValidationService;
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
import java.awt.event.ItemEvent;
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * One JSONObject per settings tab plus paneObjectAll make up the state of this editor. The class
 * is the ActionListener for its own Save buttons, scan buttons, combo boxes, avatar buttons and
 * select-all toggles. actionPerformed tells these sources apart only by comparing the event source
 * with the control stored under a known key, so a control that registers this listener needs a
 * matching branch there.
 */
public class Model_EV10 extends Model implements ActionListener {
    private static final long serialVersionUID = 1L;
    /**
     * Holds the controls that are not settings. These are every tab's Save button, stored under
     * the same key that panels uses, plus the beacon and Home WiFi scan inputs and buttons, both
     * select-all toggles, the working-mode info label and each alarm's Every Day box. None of the
     * save or fill paths here are given this object, so its contents are never sent or overwritten
     * by device data.
     */
    private final JSONObject paneObjectAll = new JSONObject();
    // --------------------------------
    // 系统信息
    private final JSONObject paneInformation = new JSONObject();
    // 通讯录
    private final JSONObject paneContactList = new JSONObject();
    // 上传设置
    private final JSONObject paneSystems = new JSONObject();
    // APN1，APN2，APN3
    private final JSONObject paneApnList = new JSONObject();
    // 手表盘面
    private final JSONObject paneWatch = new JSONObject();
    // 按键设置
    private final JSONObject paneButtons = new JSONObject();
    // 功能设置
    private final JSONObject paneFunction = new JSONObject();
    // 报警设置
    private final JSONObject paneAlert = new JSONObject();
    // 闹钟
    private final JSONObject paneAlarm = new JSONObject();
    // 声音提示设置
    private final JSONObject paneMusic = new JSONObject();
    // Beacon设置
    private final JSONObject paneBeacon = new JSONObject();
    // 个人信息
    private final JSONObject paneUserInfo = new JSONObject();
    // WiFi设置
    private final JSONObject paneWifi = new JSONObject();
    // HomeWiFi设置
    private final JSONObject paneWifiList = new JSONObject();
    // 蓝牙白名单设置
    private final JSONObject paneBleWhiteList = new JSONObject();


    // ---------------------------------------
    private Map<String, JSONObject> panels = new HashMap<>(15);
    // 内边距
    private int spa = 12;
    /**
     * spa is the gap and height is the control height. The step between rows is row_h = 12 + 35 =
     * 47, so row n starts at spa + row_h * n; for example row 3 starts at 12 + 141 = 153. These
     * values are shared by every tab's setBounds arithmetic.
     */
    private int height = 35;
    /**
     * Field initializers run in declaration order, so row_h and lab_input_w are computed once from
     * the spa and height already set above. They do not follow later changes to spa or height.
     */
    private int row_h = (spa + height);
    /**
     * lab_w and input_w size the left label and input. lab_w2 is the wider label used in
     * right-hand columns. toggleBtn_w is the width shared by every on/off toggle button.
     */
    private final int lab_w = 110;
    private final int lab_w2 = 150;
    private final int input_w = 218;
    private final int toggleBtn_w = 82;
    /**
     * lab_input_w = 12 + 110 + 218 + 40 = 380 is the x where right-hand columns begin. A left
     * label and input reach x = 340, and 40 pixels of gap follow.
     */
    private int lab_input_w = spa + lab_w + input_w + 40;
    private int button_w = 85;
    private int chbox_w = 80;

    /**
     * These flags are read once in init, before any tab is built. They decide which optional
     * controls get created, so changing the properties later affects only a newly constructed
     * instance.
     */
    private boolean isShow_Model;
    private boolean VoLTE_isShow;
    private boolean Call1Talking_isShow;
    private boolean isShow_WatchMenu6;
    /**
     * Number of GEO fence rows on the Alert tab. The same value sizes the alert list and its
     * scroll content, and bounds the loop in actionPerformed that matches the geo type and edit
     * buttons.
     */
    private int geoAlertListSize;
    private JTabbedPane tabbedPane;


    /**
     * Sets the identity fields inherited from Model. It then registers each tab's JSONObject under
     * the key of that tab's Save button, and only after that calls init, which fills the objects
     * with controls. Because of this, panels lists all tabs before any control exists.
     */
    public Model_EV10(String key, String name, boolean isShow) {
        this.key = key;
        this.name = name;
        this.isShow = isShow;

        // Each of these 15 keys must equal the key that the matching initPanel method uses for
        // paneObjectAll.put of its Save button. For example, save_apnList is mapped here to
        // paneApnList, and initPanel_apnNew stores its Save button under save_apnList. A mismatch
        // leaves that button without a save action.
        panels.put("save_system_info", paneInformation);
        panels.put("save_contactList", paneContactList);
        panels.put("save_tracking", paneSystems);
        panels.put("save_apnList", paneApnList);
        panels.put("save_display", paneWatch);

        panels.put("save_buttons", paneButtons);
        panels.put("save_function", paneFunction);
        panels.put("save_alert_settings", paneAlert);
        panels.put("save_alarmClock", paneAlarm);
        panels.put("save_music", paneMusic);

        // Home beacon, personal info, WiFi and Home WiFi follow. Their Save keys are put into
        // paneObjectAll by initPanel_BeaconSetting, initPanel_PersonalInfo, initPanel_WifiSetting
        // and initPanel_HomeWiFi.
        panels.put("save_home_beacon", paneBeacon);
        panels.put("save_userInfo", paneUserInfo);
        panels.put("save_wifi_setting", paneWifi);
        panels.put("save_home_wifi", paneWifiList);

        panels.put("save_ble_white_List", paneBleWhiteList);
        init();

    }

    /**
     * Reads the display flags first, because initPanel_watch, initPanel_FunctionSettings and
     * initPanel_AlertSettings consult them while building. It then creates the outer tabs in
     * display order and fills each one. Tab order follows the add calls, not the later initPanel
     * calls.
     */
    private void init() {
        // isShowProperty receives the model key, a property name and a default string. The
        // defaults used here are the same values that setConfigFile writes.
        isShow_Model = MainPane.isShowProperty(this.getKey(), "isShow_Model", "true");
        VoLTE_isShow = MainPane.isShowProperty(this.getKey(), "isShow_VoLTE", "false");
        Call1Talking_isShow = MainPane.isShowProperty(this.getKey(), "isShow_Call1", "true");
        isShow_WatchMenu6 = MainPane.isShowProperty(this.getKey(), "isShow_WatchMenu6", "false");
        // The GEO row count is parsed directly from the model's property. A non-numeric value
        // makes parseInt throw and construction stops. A value of 0 leaves the Alert tab with only
        // its fixed rows.
        geoAlertListSize = Integer.parseInt(Constants.configFileUtil.readProperty(this.getKey(), "GeoAlertSize", "4"));

        setBackground(Constants.background);

        // 选项卡 TabbedPane
        tabbedPane = PanelUtil.createTabbedPane(getLayout());
        PanelUtil.setTabbedPaneScroll(tabbedPane);
        // A GridLayout of one cell ignores the BorderLayout.WEST constraint passed to add. The
        // tabbed pane therefore fills the whole model panel.
        setLayout(new GridLayout(1, 1));
        add(tabbedPane, BorderLayout.WEST);


        // 系统信息 System Info
        JPanel panel_information = new JPanel();
        // Every tab uses a null layout, so each control below is placed only by its own setBounds
        // rectangle. Nothing resizes or reflows when the window changes size.
        panel_information.setLayout(null);
        tabbedPane.add("System Info", panel_information);

        // 通讯录 Contact Number (phone)
        JPanel panel_phone = new JPanel();
        panel_phone.setLayout(null);
        tabbedPane.add("Contact Number", panel_phone);

        // 追踪设置 Tracking Settings
        JPanel panel_systems = new JPanel();
        panel_systems.setLayout(null);
        tabbedPane.add("Tracking Settings", panel_systems);

        // 按键/话机设置 Buttons/Phone Settings
        JPanel panel_buttons = new JPanel();
        panel_buttons.setLayout(null);
        // The HTML body with a br tag wraps this tab title onto two lines and centers it.
        tabbedPane.add("<html><body><p align=\"center\">Buttons/Phone<br/>Settings</p></body></html>", panel_buttons);

        // 功能设置 Function Settings(function)
        JPanel panel_function = new JPanel();
        panel_function.setLayout(null);
        tabbedPane.add("Function Settings", panel_function);

        // 报警设置 Alert Settings(Alert)
        JPanel panel_alert = new JPanel();
        panel_alert.setLayout(null);
        tabbedPane.add("Alert Settings", panel_alert);

        // 闹钟 Alarm Clock(Alarm clock)
        JPanel panel_alarm = new JPanel();
        panel_alarm.setLayout(null);
        tabbedPane.add("Alarm Clock", panel_alarm);

        // 声音提示设置 Voice Prompt Setting
        JPanel panel_music = new JPanel();
        panel_music.setLayout(null);
        tabbedPane.add("Voice Prompt Setting", panel_music);

        // Beacon设置 Beacon setting  Home Beacon
        JPanel panel_beacon = new JPanel();
        panel_beacon.setLayout(null);
        tabbedPane.add("Home Beacon", panel_beacon);

        // 个人信息 Personal Info
        JPanel panel_userInfo = new JPanel();
        panel_userInfo.setLayout(null);
        tabbedPane.add("Personal Info", panel_userInfo);

        // WiFi设置 WiFi Setting  Wifi setting
        JPanel panel_wifi = new JPanel();
        panel_wifi.setLayout(null);
        tabbedPane.add("Wifi Setting", panel_wifi);

        // HomeWiFi设置 Home WiFi
        JPanel panel_wifiList = new JPanel();
        panel_wifiList.setLayout(null);
        tabbedPane.add("Home WiFi", panel_wifiList);

        // 蓝牙白名单 Ble White List
        JPanel panel_bleWhiteList = new JPanel();
        panel_bleWhiteList.setLayout(null);
        tabbedPane.add("Ble White List", panel_bleWhiteList);


        // 添加内容
        initPanel_SystemInfo(panel_information, paneInformation);
        initPanel_ContactSetting(panel_phone, paneContactList);
        initPanel_TrackingSettings(panel_systems);
        initPanel_ButtonsSettings(panel_buttons, paneButtons);
        initPanel_FunctionSettings(panel_function, paneFunction);

        initPanel_AlertSettings(panel_alert, paneAlert);
        initPanel_AlarmClock(panel_alarm, paneAlarm);
        initPanel_VoiceSetting(panel_music);
        initPanel_BeaconSetting(panel_beacon, paneBeacon);
        initPanel_PersonalInfo(panel_userInfo, paneUserInfo);

        initPanel_WifiSetting(panel_wifi, paneWifi);
        initPanel_HomeWiFi(panel_wifiList, paneWifiList);
        initPanel_bleWhiteList(panel_bleWhiteList, paneBleWhiteList);
    }

    /**
     * 系统信息
     *
     * @param panel 面板
     * @param j     缓存控件的对象
     */
    private void initPanel_SystemInfo(JPanel panel, JSONObject j) {
        // Stores the tab's JPanel under panelCode next to the controls, so the tab object carries
        // its own panel as well as its editable fields. Every tab object except paneMusic gets
        // this entry.
        j.put("panelCode", panel);

        // ------------------------------------------------------
        // 固定标题
        String[][] lab_Information = {{"Model", "Delivery date", "IMEI", "ICCID", "BLE MAC", "Date Time", "Start Time", "Run Time", "Version", "FW Version", "GSM Module"},
                {"Firmware Size", "Hardware Version", "<html><body><p align=\"left\">Password<br/>(For SMS Command)</p></body></html>", "Time Zone", "No Disturb Time"}};
        // Array row 0 holds the left column and array row 1 the right column. Each label's y is
        // spa + row_h * index, so Time Zone (right column, index 3) lands at x = 380, y = 12 + 141
        // = 153.
        for (int i = 0; i < lab_Information.length; i++) {
            for (int j1 = 0; j1 < lab_Information[i].length; j1++) {
                JLabel lab = new JLabel(lab_Information[i][j1]);

                if (i == 0) {
                    lab.setBounds(new Rectangle(spa, spa + row_h * j1, lab_w, height));
                } else {
                    lab.setBounds(new Rectangle(lab_input_w, spa + row_h * j1, lab_w2, height));
                }
                // 添加控件
                panel.add(lab);
            }
        }
        // -----------------------------------------------------------------------
        // 普通输入框
        String[][] input_Information = {{"deviceName", "module", "IMEI", "ICCID", "MAC", "dateTime", "startTime", "runTime", "version", "fwVersion", "gsmModule"},
                {"firmware_firmwareSize", "firmware_hardwareVersion", "password", "timeZone", "noDisturb"}};
        // Keys in input_Information line up one to one with the labels above by position. Every
        // left-column field is a read-only display. In the right column only password (index 2),
        // timeZone (3) and noDisturb (4) get editable controls; firmware size and hardware version
        // stay read-only.
        for (int i = 0; i < input_Information.length; i++) {
            for (int j2 = 0; j2 < input_Information[i].length; j2++) {
                if (i == 0) {
                    JTextField input = new JTextField();
                    input.setBounds(new Rectangle(spa + lab_w, spa + row_h * j2, input_w, height));
                    // Only the two timestamp fields show Application.timeZone as a tooltip,
                    // telling the reader which zone their values are in.
                    if (input_Information[i][j2].equals("dateTime") || input_Information[i][j2].equals("startTime")) {
                        input.setToolTipText(Application.timeZone);
                    }

                    // 默认设置不可修改
                    input.setEditable(false);
                    panel.add(input);
                    j.put(input_Information[i][j2], input);


                } else if (i == 1 && j2 == 2) {
                    // toggleButton 开关
                    JToggleButton toggleBtn = new JToggleButton();
                    // The password entry becomes two controls: a status toggle keyed
                    // password_status and a text field keyed password_password. The field starts
                    // at 380 + 150 + 82 + 8 = 620 and is 218 - 90 = 128 wide, so it fits beside
                    // the toggle within the input column.
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                    toggleBtn.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * j2, toggleBtn_w, height));
                    panel.add(toggleBtn);
                    j.put(input_Information[i][j2] + "_status", toggleBtn);

                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("0~999999");
                    input.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 8, spa + row_h * j2, input_w - 90, height));

                    // The spec and custom ranges are both 0 to 999999 here, matching the
                    // placeholder shown to the user.
                    input.check(newConfigBuilder(panel).specRange(0, 999999).customRange(0, 999999).build());

                    panel.add(input);
                    j.put(input_Information[i][j2] + "_password", input);


                } else if (i == 1 && j2 == 3) {
                    // 时区设置
                    MyJComboBox cbt_timeZone = PanelUtil.getTimeZone();
                    cbt_timeZone.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * j2, input_w, height));
                    panel.add(cbt_timeZone);
                    j.put(input_Information[i][j2], cbt_timeZone);


                } else if (i == 1 && j2 == 4) {
                    // toggleButton 开关
                    JToggleButton toggleBtn = new JToggleButton();
                    // No Disturb becomes a toggle plus two time fields keyed noDisturb_status,
                    // noDisturb_from and noDisturb_to. The from field starts at 530 + 82 + 10 =
                    // 622 and the to field at 530 + 82 + 76 = 688, each 60 wide. Both must match
                    // CheckDocument.regex_time_hm.
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                    toggleBtn.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * j2, toggleBtn_w, height));
                    panel.add(toggleBtn);
                    j.put(input_Information[i][j2] + "_status", toggleBtn);

                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("from");
                    input.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa + row_h * j2, 60, height));

                    input.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_time_hm).build());

                    panel.add(input);
                    j.put(input_Information[i][j2] + "_from", input);

                    // -------------------------------------------------------------
                    PlaceholderTextField input2 = new PlaceholderTextField();
                    input2.setPlaceholder("to");
                    input2.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 60 + 16, spa + row_h * j2, 60, height));

                    input2.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_time_hm).build());

                    panel.add(input2);
                    j.put(input_Information[i][j2] + "_to", input2);


                } else {
                    // Remaining right-column keys, firmware_firmwareSize and
                    // firmware_hardwareVersion, become read-only text fields at x = 150 + 380 =
                    // 530.
                    JTextField input = new JTextField();
                    input.setBounds(new Rectangle(lab_w2 + lab_input_w, spa + row_h * j2, input_w, height));
                    input.setEditable(false);
                    panel.add(input);
                    j.put(input_Information[i][j2], input);

                }
            }
        }


        // SMS Prefix -----------------------------------
        JLabel lab_smsPrefix = new JLabel("SMS Prefix");
        // The extra right-column rows start at index 6, which leaves row 5 empty below No Disturb.
        // Row 6 is at y = 12 + 47 * 6 = 294. Locale, heart rate and step collection follow on rows
        // 7, 8 and 9.
        lab_smsPrefix.setBounds(new Rectangle(lab_input_w, spa + (spa + height) * 6, lab_w2, height));
        panel.add(lab_smsPrefix);

        JToggleButton tButtonStatus = new JToggleButton();
        tButtonStatus.setIcon(MainPane.toggle_off);
        tButtonStatus.setSelectedIcon(MainPane.toggle_on);
        tButtonStatus.setBounds(new Rectangle(lab_input_w + lab_w2, spa + (spa + height) * 6, toggleBtn_w, height));
        panel.add(tButtonStatus);
        j.put("smsOption_status", tButtonStatus);

        PlaceholderTextField input_smsPrefix = new PlaceholderTextField();
        input_smsPrefix.setPlaceholder("0~19 bytes");
        input_smsPrefix.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa + (spa + height) * 6, input_w - 90, height));
        // [\w\W] matches any character, so this pattern only limits the prefix length, counted in
        // characters, to between 0 and 19.
        input_smsPrefix.check(newConfigBuilder(panel).regexStr("^[\\w\\W]{0,19}$").build());
        panel.add(input_smsPrefix);
        j.put("smsOption_prefix", input_smsPrefix);

        // Locale
        JLabel lab_locale = new JLabel("Locale");
        lab_locale.setBounds(new Rectangle(lab_input_w, spa + (spa + height) * 7, lab_w2, height));
        panel.add(lab_locale);

        MyJComboBox jcb_locale = new MyJComboBox();
        //-----------------------------------------
        jcb_locale.addItem("en-US", "English (en-US)");
        jcb_locale.addItem("en-AU", "English (en-AU)");
        jcb_locale.addItem("nl-NL", "Dutch (nl)");
        jcb_locale.addItem("zh-CN", "Chinese (cn)");
        jcb_locale.addItem("de", "German (de)");
        jcb_locale.addItem("fr", "French (fr)");
        jcb_locale.addItem("pt", "Portuguese (pt)");
        jcb_locale.addItem("es", "Spanish (es)");
        jcb_locale.addItem("it", "Italian (it)");
        jcb_locale.addItem("cs-CZ", "Czech (cz)");
        jcb_locale.addItem("pl", "Polish (pl)");
        jcb_locale.addItem("ko", "Korean (ko)");
        jcb_locale.addItem("ja", "Japanese (ja)");
        //-----------------------------------------
        jcb_locale.setBounds(new Rectangle(lab_input_w + lab_w2, spa + (spa + height) * 7, input_w, height));
        panel.add(jcb_locale);
        j.put("locale", jcb_locale);


        // Heart Rate Interval -----------------------------------
        JLabel lab_heartRate = new JLabel("Heart Rate Interval");
        lab_heartRate.setBounds(new Rectangle(lab_input_w, spa + (spa + height) * 8, lab_w2, height));
        panel.add(lab_heartRate);

        JToggleButton heartRateStatus = new JToggleButton();
        heartRateStatus.setIcon(MainPane.toggle_off);
        heartRateStatus.setSelectedIcon(MainPane.toggle_on);
        heartRateStatus.setBounds(new Rectangle(lab_input_w + lab_w2, spa + (spa + height) * 8, toggleBtn_w, height));
        panel.add(heartRateStatus);
        j.put("heartRate_status", heartRateStatus);

        PlaceholderTextField input_heartRate = new PlaceholderTextField();
        input_heartRate.setPlaceholder("60~86400 s");
        input_heartRate.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa + (spa + height) * 8, input_w - 90, height));
        // The spec range accepts any non-negative int, while the custom range 60 to 86400 is the
        // one printed in the placeholder. The same pair is used for the step collection interval
        // below.
        input_heartRate.check(newConfigBuilder(panel).specRange(0, Integer.MAX_VALUE).customRange(60, 86400).build());
        panel.add(input_heartRate);
        j.put("heartRate_interval", input_heartRate);


        // Step Collect Settings -----------------------------------
        JLabel lab_stepCollect = new JLabel("Step collect settings");
        lab_stepCollect.setBounds(new Rectangle(lab_input_w, spa + (spa + height) * 9, lab_w2, height));
        panel.add(lab_stepCollect);

        JToggleButton stepCollectStatus = new JToggleButton();
        stepCollectStatus.setIcon(MainPane.toggle_off);
        stepCollectStatus.setSelectedIcon(MainPane.toggle_on);
        stepCollectStatus.setBounds(new Rectangle(lab_input_w + lab_w2, spa + (spa + height) * 9, toggleBtn_w, height));
        panel.add(stepCollectStatus);
        j.put("stepCollect_status", stepCollectStatus);

        PlaceholderTextField input_stepCollect = new PlaceholderTextField();
        input_stepCollect.setPlaceholder("60~86400 s");
        input_stepCollect.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa + (spa + height) * 9, input_w - 90, height));
        input_stepCollect.check(newConfigBuilder(panel).specRange(0, Integer.MAX_VALUE).customRange(60, 86400).build());
        panel.add(input_stepCollect);
        j.put("stepCollect_time", input_stepCollect);


        // ------------------------------------------------------------------
        // 保存按钮
        JButton save_information = new JButton("Save");
        // Save sits at a fixed y of 525. It is stored in paneObjectAll under save_system_info, the
        // key that panels maps to paneInformation, and that shared key is how actionPerformed ties
        // this button to this tab.
        save_information.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_information);
        save_information.addActionListener(this);
        paneObjectAll.put("save_system_info", save_information);

    }


    /**
     * 通讯录: phone
     *
     * @param panel 面板
     * @param j     缓存控件的对象
     */
    private void initPanel_ContactSetting(JPanel panel, JSONObject j) {
        // The contact rows are taller than the visible area, so they go into a 700 x 740 content
        // panel. That panel is wrapped in a 760 x 510 scroll pane, while Save stays outside the
        // scroll area on the tab itself.
        j.put("panelCode", panel);

        // 进行滚动代码
        JPanel numberPanel = PanelUtil.createPanel(
                700,
                740);

        JScrollPane numberScrollPanel = PanelUtil.createScrollPanel(
                numberPanel,
                5,
                5,
                760,
                510);
        panel.add(numberScrollPanel);

        // ----------------------------------
        JLabel lab_number = new JLabel("When there is an alarm");
        // The header sits above the checkbox and toggle columns, which start at x = 12 + 380 + 20
        // = 412.
        lab_number.setBounds(new Rectangle(spa + lab_input_w + 20, 7, 180, height));
        numberPanel.add(lab_number);

        JSeparator sep = new JSeparator(SwingConstants.HORIZONTAL);
        sep.setBounds(new Rectangle(spa + lab_input_w + 20, height + 5, 320, height));
        numberPanel.add(sep);


        // Ten contact rows are keyed numberNamePhoto$0 to numberNamePhoto$9. Each row is 67 pixels
        // high (row_h + 20), so row i sits at y = 67 * (i + 1); the last row is at 670, which fits
        // the 740-high content.
        for (int i = 0; i < 10; i++) {

            String numberKey = "numberNamePhoto$" + i;

            // headURL
            JTextField input_headURL = new JTextField();
            // The invisible field keyed _headURL carries the default avatar's absolute path in its
            // component name. It shares the avatar button's bounds, 15 pixels above the row's text
            // fields.
            input_headURL.setBounds(new Rectangle(5, (row_h + 20) * (i + 1) - 15, 60, 60));
            input_headURL.setVisible(false);
            String photoPath = FileUtil.getCurrentPath("./html/cropper/images/avatar.png");
            File photoFile = new File(photoPath);
            input_headURL.setName(photoFile.getAbsolutePath());

            numberPanel.add(input_headURL);
            j.put(numberKey + "_headURL", input_headURL);

            // 头像
            ImageIcon avatar = new ImageIcon(photoFile.getAbsolutePath());
            // The image is scaled to 62 pixels for a 63-pixel button. The same icon is used for
            // the pressed state, so the picture does not change on click.
            avatar.setImage(avatar.getImage().getScaledInstance(62, 62, Image.SCALE_DEFAULT));
            JButton button_avatar = new JButton();
            button_avatar.setBounds(new Rectangle(5, (row_h + 20) * (i + 1) - 15, 63, 63));
            button_avatar.setIcon(avatar);
            button_avatar.setPressedIcon(avatar);
            numberPanel.add(button_avatar);
            // Clicking the avatar reaches the contact loop in actionPerformed, which opens
            // ContactAvatar for this row's key prefix.
            button_avatar.addActionListener(this);
            j.put(numberKey + "_avatar", button_avatar);

            PlaceholderTextField input_name = new PlaceholderTextField();
            input_name.setPlaceholder("Name");
            input_name.setBounds(new Rectangle(spa + lab_w - 50, (row_h + 20) * (i + 1), 160, height));
            // The contact name is limited to 35 characters. The number field next to it gets its
            // check further down.
            input_name.check(newConfigBuilder(panel).maxLength(35).build());
            numberPanel.add(input_name);
            j.put(numberKey + "_name", input_name);


            PlaceholderTextField input_number = new PlaceholderTextField();
            input_number.setPlaceholder("Number");
            input_number.setBounds(new Rectangle(spa + lab_w - 50 + 170, (row_h + 20) * (i + 1), 160, height));

            numberPanel.add(input_number);
            j.put(numberKey + "_number", input_number);


            // CheckBox 接收短信
            JCheckBox cbox_SMS = new JCheckBox("Receive SMS");
            cbox_SMS.setBounds(new Rectangle(spa + lab_input_w + 20, (row_h + 20) * (i + 1), chbox_w + 40, height));
            numberPanel.add(cbox_SMS);
            j.put(numberKey + "_sms", cbox_SMS);


            // The number must match CheckDocument.regex_phone and stay within 19 characters.
            input_number.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_phone).maxLength(19).build());

            // 监听事件：号码为 911 时禁用接收短信
            input_number.getDocument().addDocumentListener(new DocumentListener() {
                // Only the exact text 911 disables and clears Receive SMS. Any other text,
                // including 9111 or an empty field, re-enables the box but does not tick it again.
                // A tick cleared by entering 911 must therefore be restored by hand.
                void updateButtonState() {
                    if (input_number.getText().equals("911")) {
                        // 号码为 911 时，短信选项不可用并取消勾选
                        cbox_SMS.setEnabled(false);
                        cbox_SMS.setSelected(false);
                    } else {
                        // 其他号码时，短信选项可用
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

                // Attribute changes do not alter the text of a plain text field, so only insert
                // and remove events need to re-check the number.
                @Override
                public void changedUpdate(DocumentEvent e) {
                }
            });

            // CheckBox 接收呼叫
            JCheckBox cbox_Call = new JCheckBox("Receive Call");
            // Receive Call sits one checkbox width to the right of Receive SMS, at x = 412 + 120 =
            // 532.
            cbox_Call.setBounds(new Rectangle(spa + lab_input_w + 20 + chbox_w + 40, (row_h + 20) * (i + 1), chbox_w + 40, height));
            numberPanel.add(cbox_Call);
            j.put(numberKey + "_call", cbox_Call);


            // toggleButton 开关
            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            // The row's enable toggle follows both checkboxes, at x = 412 + 240 = 652.
            toggleBtn.setBounds(new Rectangle(spa + lab_input_w + 20 + (chbox_w + 40) * 2, (row_h + 20) * (i + 1), toggleBtn_w, height));
            numberPanel.add(toggleBtn);
            j.put(numberKey + "_enable", toggleBtn);

        }


        // 保存按钮
        JButton save_phone = new JButton("Save");
        save_phone.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_phone);
        save_phone.addActionListener(this);
        // The contact Save button is keyed save_contactList, which panels maps to paneContactList.
        paneObjectAll.put("save_contactList", save_phone);

    }

    /**
     * 追踪设置： systems
     *
     * @param panel 面板
     */
    private void initPanel_TrackingSettings(JPanel panel) {
        // JTabbedPane ---------------------------------------------------------------------------------
        // create an object of JTabbedPane class
        JTabbedPane tab_systems = new JTabbedPane();
        // Three sub-tabs share this outer tab, and each has its own JSONObject and its own Save
        // button. Saving one sub-tab sends only that sub-tab's keys.
        tab_systems.setBounds(new Rectangle(0, 0, 765, 570));
        tab_systems.setUI(new TabbedPaneUI(120, 35));

        // General ----------------------------------------------------------
        JPanel panel_general = new JPanel();
        panel_general.setLayout(null);
        tab_systems.add("General", panel_general);

        // APN New ---------------------------------------------------------
        JPanel panel_apnNew = new JPanel();
        panel_apnNew.setLayout(null);
        tab_systems.add("APN New", panel_apnNew);

        // Display ---------------------------------------------------------
        JPanel panel_watch = new JPanel();
        panel_watch.setLayout(null);
        tab_systems.add("Display", panel_watch);

        tab_systems.setBackground(Constants.background);
        tab_systems.setTabPlacement(SwingConstants.TOP);
        // display them
        panel.add(tab_systems);

        // 添加控件
        initPanel_general(panel_general, paneSystems);
        initPanel_apnNew(panel_apnNew, paneApnList);
        initPanel_watch(panel_watch, paneWatch);
    }

    /**
     * 追踪设置： General
     *
     * @param panel 面板
     * @param j     缓存控件的对象
     */
    private void initPanel_general(JPanel panel, JSONObject j) {
        // General tab of the tracking settings: working mode with its interval fields, heartbeat,
        // server, continuous locate, device ID and SMS URLs. Its controls go into paneSystems.
        j.put("panelCode", panel);

        // 工作模式 -------------------------------------------
        JLabel lab_workMode = new JLabel("Working Mode");
        lab_workMode.setBounds(new Rectangle(spa, spa, lab_w + 30, height));
        panel.add(lab_workMode);

        // Six modes are offered. The selected index, 0 to 5, drives the branch in actionPerformed
        // that shows or hides the interval fields and swaps the info text.
        MyJComboBox workMode = PanelUtil.getWorkMode(
                "MODE 1",
                "MODE 2",
                "MODE 3",
                "MODE 4",
                "MODE 5",
                "MODE 6"
        );
        workMode.setBounds(new Rectangle(spa + lab_w, spa, 100, height));
        panel.add(workMode);
        j.put("workMode_mode", workMode);
        // Selection changes fire action events to this class, where the workMode_mode branch
        // updates the dependent fields.
        workMode.addActionListener(this);

        // 工作模式时间设置
        PlaceholderTextField input_workMode_time = new PlaceholderTextField();
        input_workMode_time.setPlaceholder("S/M/H");
        // The mode-specific time field shares x = 12 + 110 + 5 + 100 = 227 with
        // timeInterval_upload. actionPerformed never shows both at once, and both start hidden,
        // which matches the state for mode index 0.
        input_workMode_time.setBounds(new Rectangle(spa + lab_w + 5 + 100, spa, 60, height));

        input_workMode_time.check(newConfigBuilder(panel).specRange(0, 65535).customRange(10, 600).build());
        input_workMode_time.setVisible(false);

        panel.add(input_workMode_time);
        j.put("workMode_time", input_workMode_time);


        // -----------------------------------------------
        // 间隔上传
        PlaceholderTextField timeInterval_upload = new PlaceholderTextField();
        timeInterval_upload.setPlaceholder("S/M/H");
        timeInterval_upload.setBounds(new Rectangle(spa + lab_w + 5 + 100, spa, 60, height));
        // 4294967295L is 2^32 - 1, too large for an int, hence the long literal. The custom range
        // 10 to 999999999 is the one enforced by the check.
        timeInterval_upload.check(newConfigBuilder(panel).specRange(0, 4294967295L).customRange(10, 999999999).build());

        timeInterval_upload.setVisible(false);
        panel.add(timeInterval_upload);
        j.put("timeInterval_upload", timeInterval_upload);

        // 懒人模式
        PlaceholderTextField timeInterval_uploadLazy = new PlaceholderTextField();
        timeInterval_uploadLazy.setPlaceholder("S/M/H");
        // The lazy upload field sits right of the upload field at x = 12 + 110 + 10 + 160 = 292.
        // It is visible only for mode indices 1 and 5.
        timeInterval_uploadLazy.setBounds(new Rectangle(spa + lab_w + 10 + 160, spa, 60, height));
        timeInterval_uploadLazy.check(newConfigBuilder(panel).specRange(0, 4294967295L).customRange(300, 999999999).build());

        timeInterval_uploadLazy.setVisible(false);
        panel.add(timeInterval_uploadLazy);
        j.put("timeInterval_uploadLazy", timeInterval_uploadLazy);


        // 显示参考说明
        JPanel timeIntervalPanel = PanelUtil.createPanel(
                "", spa,
                spa + row_h,
                340,
                row_h * 4 - spa);
        panel.add(timeIntervalPanel);

        // The label starts with Constants.info1 because index 0 is the initial mode.
        // actionPerformed replaces the text on every mode change.
        JLabel lab_info = new JLabel(Constants.info1);
        lab_info.setBounds(new Rectangle(5, 5, 330, row_h * 4 - spa - 10));
        lab_info.setForeground(Color.GRAY);

        // 放入滚动窗口中
        JScrollPane infoScroll = PanelUtil.createScrollPanel(
                lab_info,
                0,
                0,
                340,
                row_h * 4 - spa);
        timeIntervalPanel.add(infoScroll);
        // The label goes into paneObjectAll rather than paneSystems, so its text is never saved or
        // overwritten by device data.
        paneObjectAll.put("lab_infoTimeInterval", lab_info);

        // 心跳 -----------------------------------------------------
        JLabel lab_heartBeat = new JLabel("Heart-beat interval");
        // The heartbeat row is row 5, at y = 12 + 235 = 247, below the info panel.
        lab_heartBeat.setBounds(new Rectangle(spa, spa + row_h * 5, lab_w + 30, height));
        panel.add(lab_heartBeat);

        JToggleButton btn_heartBeat = new JToggleButton();
        btn_heartBeat.setIcon(MainPane.toggle_off);
        btn_heartBeat.setSelectedIcon(MainPane.toggle_on);
        btn_heartBeat.setBounds(new Rectangle(spa + lab_w + 30, spa + row_h * 5, toggleBtn_w, height));
        panel.add(btn_heartBeat);
        j.put("timeInterval_heartBeatStatus", btn_heartBeat);


        // 输入框
        PlaceholderTextField input_heartBeat = new PlaceholderTextField();
        input_heartBeat.setPlaceholder("Unit: S/M/H");
        input_heartBeat.setBounds(new Rectangle(spa + lab_w + 40 + toggleBtn_w, spa + row_h * 5, 110, height));

        // The heartbeat interval accepts 60 to 86400 under the custom range. The toggle and this
        // field are disabled together when mode index 4 is chosen.
        input_heartBeat.check(newConfigBuilder(panel).specRange(0, Integer.MAX_VALUE).customRange(60, 86400).build());

        panel.add(input_heartBeat);
        j.put("timeInterval_heartBeat", input_heartBeat);


        // 默认地址设置 -------------------------------------------------
        String[] lab_systems = {"Server Type", "Server IP",
                "Server Port"};
        // Server labels form a right-hand column at x = 380, on rows 0 to 2.
        for (int i = 0; i < lab_systems.length; i++) {
            JLabel lab = new JLabel(lab_systems[i]);
            lab.setBounds(new Rectangle(spa + lab_input_w, spa + row_h * i, lab_w + 30, height));
            panel.add(lab);
        }


        // 输入框
        String[] input_systems = {"sever", "sever_ip", "sever_port"};
        // Index 0 becomes a status toggle plus a protocol combo that offers only TCP, keyed
        // sever_status and sever_type. Indices 1 and 2 become text fields keyed sever_ip and
        // sever_port, each given its own check before the shared setBounds.
        for (int i = 0; i < input_systems.length; i++) {

            if (i == 0) {
                // toggleButton 开关
                JToggleButton toggleBtn = new JToggleButton();
                toggleBtn.setIcon(MainPane.toggle_off);
                toggleBtn.setSelectedIcon(MainPane.toggle_on);
                toggleBtn.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w, spa + row_h * i, toggleBtn_w, height));
                panel.add(toggleBtn);
                j.put(input_systems[i] + "_status", toggleBtn);

                // 服务器类型
                JComboBox<String> severType = new JComboBox<String>(new String[]{"TCP"});
                severType.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w + toggleBtn_w + 10, spa + row_h * i, input_w - 93, height));
                panel.add(severType);
                j.put(input_systems[i] + "_type", severType);

            } else {
                PlaceholderTextField input = new PlaceholderTextField();

                // sever_ip
                if (i == 1) {
                    input.setPlaceholder("0~49 bytes");
                    // Letters, digits, hyphen and dot, up to 49 characters, so a host name or
                    // dotted address passes but spaces and colons do not.
                    input.check(newConfigBuilder(panel).regexStr("^[a-zA-Z0-9-\\.]{0,49}$").build());

                    // sever_port
                } else if (i == 2) {
                    input.setPlaceholder("0~65535");
                    // The port is checked only against 0 to 65535.
                    input.check(newConfigBuilder(panel).specRange(0, 65535).build());

                }

                input.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w, spa + row_h * i, input_w, height));
                panel.add(input);
                j.put(input_systems[i], input);
            }

        }

        // ----------------------------------------------------------------------------------------
        // Continuous locate
        JPanel continuLocatePanel = PanelUtil.createPanel(
                "Continuous locate",
                spa,
                spa + row_h * 6,
                345,
                row_h * 2 + spa * 2);

        JLabel lab_time = new JLabel("Time interval");
        lab_time.setBounds(new Rectangle(spa, spa * 2, lab_w + 40, height));
        continuLocatePanel.add(lab_time);

        PlaceholderTextField input_time = new PlaceholderTextField();
        input_time.setPlaceholder("Unit: S/M/H");
        input_time.setBounds(new Rectangle(spa + lab_w + 40, spa * 2, 160, height));

        // The interval uses spec 0 to 65535 with custom 10 to 600.
        input_time.check(newConfigBuilder(panel).specRange(0, 65535).customRange(10, 600).build());

        continuLocatePanel.add(input_time);
        j.put("continueLocate_interval", input_time);


        JLabel lab_last = new JLabel("Duration time");
        lab_last.setBounds(new Rectangle(spa, spa * 2 + row_h, lab_w + 40, height));
        continuLocatePanel.add(lab_last);

        PlaceholderTextField input_last = new PlaceholderTextField("Unit: S/M/H");
        input_last.setPlaceholder("Unit: S/M/H");
        input_last.setBounds(new Rectangle(spa + lab_w + 40, spa * 2 + row_h, 160, height));

        // The duration allows 60 to 1800 within the same 0 to 65535 spec range.
        input_last.check(newConfigBuilder(panel).specRange(0, 65535).customRange(60, 1800).build());

        continuLocatePanel.add(input_last);
        j.put("continueLocate_time", input_last);
        panel.add(continuLocatePanel);


        // --------------------------------------------------------------------------------------------
        JPanel panel_DeviceID = PanelUtil.createPanel(
                "Customized Device ID",
                spa + lab_input_w,
                spa * 2 + row_h * 4,
                360,
                row_h + spa * 2);
        panel.add(panel_DeviceID);


        JToggleButton toggleBtn = PanelUtil.createToggleButton(spa, spa * 2, toggleBtn_w, height);
        toggleBtn.setIcon(MainPane.toggle_off);
        toggleBtn.setSelectedIcon(MainPane.toggle_on);
        panel_DeviceID.add(toggleBtn);
        j.put("customizedIDStatus", toggleBtn);


        // 输入框
        PlaceholderTextField input_deviceID = new PlaceholderTextField();
        input_deviceID.setPlaceholder("0~32 bytes");
        input_deviceID.setBounds(new Rectangle(spa + toggleBtn_w + 10, spa * 2, 220, height));

        // Only 7-bit ASCII characters are accepted, up to 32 of them.
        input_deviceID.check(newConfigBuilder(panel).regexStr("^[\\x00-\\x7F]*$").maxLength(32).build());

        panel_DeviceID.add(input_deviceID);
        j.put("customizedID", input_deviceID);


        // -----------------------------------------------------------------------------------------
        // SMS URl
        JPanel urlPanel = PanelUtil.createPanel(
                "SMS URL",
                spa + lab_input_w,
                spa + row_h * 6,
                360,
                row_h * 2 + spa * 2);

        JLabel lab_gpsurl = new JLabel("GPS URL");
        lab_gpsurl.setBounds(new Rectangle(spa, spa * 2, 100, height));
        urlPanel.add(lab_gpsurl);

        PlaceholderTextField input_gpsurl = new PlaceholderTextField();
        input_gpsurl.setPlaceholder("0~40 bytes");
        // The field is prefilled with Constants.url_gps, so it has a value before any device read.
        input_gpsurl.setText(Constants.url_gps);
        input_gpsurl.setBounds(new Rectangle(spa + 75, spa * 2, 260, height));
        // The pattern accepts any text, so only the 40-character limit restricts this field.
        input_gpsurl.check(newConfigBuilder(panel).regexStr("^[\\w\\W]*$").maxLength(40).build());
        urlPanel.add(input_gpsurl);
        j.put("smsgpsurl", input_gpsurl);


        JLabel lab_wifiurl = new JLabel("WIFI URL");
        // The WIFI URL label and field stay hidden, yet the field is still stored under smswifiurl
        // and keeps Constants.url_wifi as its text. It therefore remains among this tab's
        // controls.
        lab_wifiurl.setVisible(false);
        lab_wifiurl.setBounds(new Rectangle(spa, spa * 2 + row_h, 100, height));
        urlPanel.add(lab_wifiurl);

        PlaceholderTextField input_wifiurl = new PlaceholderTextField();
        input_wifiurl.setPlaceholder("0~40 bytes");
        input_wifiurl.setVisible(false);
        input_wifiurl.setText(Constants.url_wifi);
        input_wifiurl.setBounds(new Rectangle(spa + 75, spa * 2 + row_h, 260, height));
        input_wifiurl.check(newConfigBuilder(panel).regexStr("^[\\w\\W]*$").maxLength(40).build());
        urlPanel.add(input_wifiurl);
        j.put("smswifiurl", input_wifiurl);

        // add urlPanel -----------------------------------------------------
        panel.add(urlPanel);

        // save button ------------------------------
        JButton save_systems = new JButton("Save");
        // The sub-tab Save buttons sit at y = 480 rather than 525, so they stay inside the
        // 570-high nested tabbed pane below its tab row.
        save_systems.setBounds(new Rectangle(spa, 480, button_w, height));
        panel.add(save_systems);
        save_systems.addActionListener(this);
        paneObjectAll.put("save_tracking", save_systems);
    }

    /**
     * 追踪设置： APN New
     *
     * @param panel 面板
     * @param j     缓存控件的对象
     */
    private void initPanel_apnNew(JPanel panel, JSONObject j) {
        // APN tab. Its controls go into paneApnList, which is saved through the save_apnList
        // button.
        j.put("panelCode", panel);


        // --------------------------------------------------------------
        // 输入框
        String[] input_apnNew = {"apnNow", "apnList$0",
                "apnList$1", "apnList$2",
                "apnList$3", "apnList$4"};
        // Row 0 shows the APN currently in use and is read-only in all four fields. Rows 1 to 5
        // are labelled APN1 to APN5 but keyed apnList$0 to apnList$4, so APN1 edits apnList$0.
        for (int i = 0; i < input_apnNew.length; i++) {

            String apnStr = "APN" + i;
            if (i == 0) {
                apnStr = "Now";
            }
            JLabel lab = new JLabel(apnStr);
            lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
            panel.add(lab);

            PlaceholderTextField input_apn = new PlaceholderTextField();
            input_apn.setPlaceholder("0~32 bytes");
            // The four fields run across at x = 72, 262, 432 and 602.
            input_apn.setBounds(new Rectangle(spa + 60, spa + row_h * i, 180, height));

            input_apn.check(newConfigBuilder(panel).maxLength(32).build());

            if (i == 0) {
                input_apn.setEditable(false);
            }
            panel.add(input_apn);
            j.put(input_apnNew[i] + "_apn", input_apn);


            PlaceholderTextField input_username = new PlaceholderTextField();
            input_username.setPlaceholder("Username 0~16 bytes");
            input_username.setBounds(new Rectangle(spa + 250, spa + row_h * i, 160, height));

            input_username.check(newConfigBuilder(panel).maxLength(16).build());

            if (i == 0) {
                input_username.setEditable(false);
            }
            panel.add(input_username);
            j.put(input_apnNew[i] + "_username", input_username);


            PlaceholderTextField input_password = new PlaceholderTextField();
            input_password.setPlaceholder("Password 0~16 bytes");
            input_password.setBounds(new Rectangle(spa + 420, spa + row_h * i, 160, height));

            input_password.check(newConfigBuilder(panel).maxLength(16).build());

            if (i == 0) {
                input_password.setEditable(false);
            }
            panel.add(input_password);
            j.put(input_apnNew[i] + "_password", input_password);


            // PLMN
            PlaceholderTextField input_plmn = new PlaceholderTextField();
            input_plmn.setPlaceholder("PLMN");
            input_plmn.setBounds(new Rectangle(spa + 590, spa + row_h * i, 100, height));

            // 16777215 is 2^24 - 1. The custom range limits PLMN entries to 0 to 999999.
            input_plmn.check(newConfigBuilder(panel).specRange(0, 16777215).customRange(0, 999999).build());

            if (i == 0) {
                input_plmn.setEditable(false);
            }
            panel.add(input_plmn);
            j.put(input_apnNew[i] + "_plmn", input_plmn);

        }

        // save button ------------------------------
        JButton save_apnNew = new JButton("Save");
        save_apnNew.setBounds(new Rectangle(spa, 480, button_w, height));
        panel.add(save_apnNew);
        save_apnNew.addActionListener(this);
        paneObjectAll.put("save_apnList", save_apnNew);

    }


    /**
     * 手表盘面 Watch face id
     *
     * @param panel 面板
     * @param j     缓存控件的对象
     */
    private void initPanel_watch(JPanel panel, JSONObject j) {
        // Display sub-tab: watch face, auto-return time, and two checkbox groups. Its controls go
        // into paneWatch.
        j.put("panelCode", panel);


        // 说明 -------------------------------------------
        JLabel lab_watchId = new JLabel("Watch face id");
        lab_watchId.setBounds(new Rectangle(spa, spa, lab_w + 30, height));
        panel.add(lab_watchId);


        // The face list is stored under watch_faceId, in the order shown.
        JComboBox<String> watchId = new JComboBox<>(new String[]{"Virtual dial1", "Digital dial1",
                "Virtual dial2", "Digital dial2",
                "Digital dial3", "Digital dial5",
                "Digital dial6"});
        watchId.setBounds(new Rectangle(spa + lab_w + 5, spa, 120, height));
        panel.add(watchId);
        j.put("watch_faceId", watchId);


        // 自动回到主页的时间
        PlaceholderTextField input_autoTime = new PlaceholderTextField();
        input_autoTime.setPlaceholder("Auto return home time Units (s)");
        input_autoTime.setBounds(new Rectangle(spa + 250, spa, 220, height));
        // The auto-return time is checked against 10 to 300 seconds.
        input_autoTime.check(newConfigBuilder(panel).specRange(0, 4294967295L).customRange(10, 300).build());

        panel.add(input_autoTime);
        j.put("watch_autoTime", input_autoTime);


        // ------------------------------------------------------
        // 手表启用状态
        JPanel panel_watchStatus = PanelUtil.createPanel();

        JScrollPane watchStatusScrollPanel = PanelUtil.createScrollPanel(panel_watchStatus);

        PanelUtil.showTitle(watchStatusScrollPanel, "Watch enable status");

        // The key strings, not the list positions, identify each checkbox in paneWatch. Gaps such
        // as watch_status1 followed by watch_status8 stay as they are.
        List<DocumentObj> watchStatus = new ArrayList<>(10);
        watchStatus.add(new DocumentObj("watch_status1", "time report"));
        watchStatus.add(new DocumentObj("watch_status8", "Raise hand detect"));
        watchStatus.add(new DocumentObj("watch_status9", "Tap screen turn on screen"));
        watchStatus.add(new DocumentObj("watch_status10", "Touch to trigger SOS"));
        watchStatus.add(new DocumentObj("watch_status11", "Step count display"));
        watchStatus.add(new DocumentObj("watch_status12", "Heart value display"));
        watchStatus.add(new DocumentObj("watch_status15", "Use 12-hour format"));


        // The scroll pane is sized to fit its rows exactly: 24 + 7 * 47 = 353 high for the seven
        // status items.
        watchStatusScrollPanel.setBounds(spa, spa + row_h, 320, spa * 2 + watchStatus.size() * row_h);

        // 动态文本框
        for (int i = 0; i < watchStatus.size(); i++) {

            JCheckBox checkbox = new JCheckBox(watchStatus.get(i).getText());
            checkbox.setBounds(new Rectangle(spa, row_h * i, 240, height));
            panel_watchStatus.add(checkbox);

            j.put(watchStatus.get(i).getKey(), checkbox);

        }
        panel.add(watchStatusScrollPanel);


        // ------------------------------------------------------
        // 手表菜单项启用
        JPanel panel_watchMenu = PanelUtil.createPanel();
        JScrollPane watchMenuScrollPanel = PanelUtil.createScrollPanel(panel_watchMenu);
        PanelUtil.showTitle(watchMenuScrollPanel, "Watch menu item enable");


        List<DocumentObj> watchMenu = new ArrayList<>(10);
        watchMenu.add(new DocumentObj("watch_menu1", "Heart Rate"));
        watchMenu.add(new DocumentObj("watch_menu2", "Steps"));
        watchMenu.add(new DocumentObj("watch_menu3", "Contact"));
        watchMenu.add(new DocumentObj("watch_menu4", "Weather"));
        watchMenu.add(new DocumentObj("watch_menu5", "Settings"));

        // Power Off is added only when the isShow_WatchMenu6 property is true.
        if (isShow_WatchMenu6) {
            watchMenu.add(new DocumentObj("watch_menu6", "Power Off"));
        }


        // The menu box sits at x = 342. Its height is 24 + 5 * 47 = 259, or 306 when Power Off is
        // present.
        watchMenuScrollPanel.setBounds(spa + 330, spa + row_h, 320, spa * 2 + watchMenu.size() * row_h);

        // 动态文本框
        for (int i = 0; i < watchMenu.size(); i++) {

            JCheckBox checkbox = new JCheckBox(watchMenu.get(i).getText());
            checkbox.setBounds(new Rectangle(spa, row_h * i, 240, height));
            panel_watchMenu.add(checkbox);

            j.put(watchMenu.get(i).getKey(), checkbox);

        }
        panel.add(watchMenuScrollPanel);

        // flag ------------------------------------
        // 隐藏的标志值字段
        JTextField flagValue = new JTextField();
        // This invisible field is stored under watch_flagValue, so the tab object carries an extra
        // text value that no visible control edits.
        flagValue.setVisible(false);

        panel_watchMenu.add(flagValue);
        j.put("watch_flagValue", flagValue);


        // 保存按钮
        JButton save_watch = new JButton("Save");
        save_watch.setBounds(new Rectangle(spa, 480, button_w, height));
        panel.add(save_watch);
        save_watch.addActionListener(this);
        paneObjectAll.put("save_display", save_watch);


    }

    /**
     * 按键/话机设置 Buttons/Phone Settings
     *
     * @param panel 面板
     * @param j     缓存控件的对象
     */
    private void initPanel_ButtonsSettings(JPanel panel, JSONObject j) {
        // Buttons tab: SOS button behaviour, the after-SOS call options and the three volume
        // settings. Its controls go into paneButtons.
        j.put("panelCode", panel);

        // ------------------------------------------------
        // Buttons
        JPanel buttonsPanel = PanelUtil.createPanel(
                "Buttons",
                spa,
                0,
                740,
                spa * 2 + row_h * 2);
        panel.add(buttonsPanel);


        // 固定标题
        String[][] lab_buttons = {{"SOS"}};
        // Both arrays hold a single entry, so these loops build exactly one row with i = 0 and j2
        // = 0. The SOS label lands at x = 12 and y = 24.
        for (int i = 0; i < lab_buttons.length; i++) {
            for (int j2 = 0; j2 < lab_buttons[i].length; j2++) {
                JLabel lab = new JLabel(lab_buttons[i][j2]);
                lab.setBounds(new Rectangle(spa + lab_input_w * i, spa * 2 + row_h * j2, lab_w - 50, height));
                buttonsPanel.add(lab);
            }
        }

        // ComboBox 下拉选项
        String[][] input_buttons = {{"sosButton"}};
        for (int i = 0; i < input_buttons.length; i++) {
            for (int j2 = 0; j2 < input_buttons[i].length; j2++) {

                // toggleButton 开关
                JToggleButton toggleBtn = new JToggleButton();
                toggleBtn.setIcon(MainPane.toggle_off);
                toggleBtn.setSelectedIcon(MainPane.toggle_on);
                // The row runs left to right: toggle at 78, mode at 170, feedback at 305, time at
                // 465 and task at 590.
                toggleBtn.setBounds(new Rectangle(spa + 66, spa * 2 + row_h * j2, toggleBtn_w, height));
                buttonsPanel.add(toggleBtn);
                j.put(input_buttons[i][j2] + "_status", toggleBtn);


                // 按键模式
                JComboBox<String> button_mode = new JComboBox<String>(new String[]{"Long Press", "Double Click*"});
                button_mode.setBounds(new Rectangle(spa + toggleBtn_w + 66 + 10, spa * 2 + row_h * j2, input_w - 93, height));
                buttonsPanel.add(button_mode);
                j.put(input_buttons[i][j2] + "_mode", button_mode);

                // 按键反馈
                JComboBox<String> button_feedBack = new JComboBox<>(new String[]{"No feedback", "vibration", "voice warning", "vibrate and voice"});
                // Feedback defaults to index 3, vibrate and voice, until device data replaces it.
                button_feedBack.setSelectedIndex(3);

                button_feedBack.setBounds(new Rectangle(spa + toggleBtn_w + 191 + 20, spa * 2 + row_h * j2, 150, height));
                buttonsPanel.add(button_feedBack);
                j.put(input_buttons[i][j2] + "_feedBack", button_feedBack);


                PlaceholderTextField button_time = new PlaceholderTextField();
                button_time.setPlaceholder("Press Unit: 0.1s");
                button_time.setBounds(new Rectangle(spa + toggleBtn_w + 341 + 30, spa * 2 + row_h * j2, 115, height));
                buttonsPanel.add(button_time);

                // An empty field passes. Otherwise Long Press (index 0) needs 10 to 100 in 0.1 s
                // units, that is 1 to 10 seconds, and Double Click needs 1 to 20. So 50 passes for
                // Long Press but fails once Double Click is chosen.
                button_time.check(newConfigBuilder(panel).specRange(0, 127).test(text -> {
                    if (text.isEmpty()) {
                        return true;
                    }
                    int mode = button_mode.getSelectedIndex();
                    if (mode == 0) {
                        return ValidationService.isInRange(text, 10, 100);
                    } else {
                        return ValidationService.isInRange(text, 1, 20);
                    }
                }).build());

                // Setting the same text again makes the range check attached above run against the
                // newly selected mode, so an entry that became invalid is flagged without any
                // edit.
                button_mode.addItemListener(e -> {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        button_time.setText(button_time.getText());
                    }
                });
                j.put(input_buttons[i][j2] + "_time", button_time);

                MyJComboBox button_task = PanelUtil.getButtonsTask();
                // The task list defaults to its last entry.
                button_task.setSelectedIndex(button_task.getItemCount() - 1);

                button_task.setBounds(new Rectangle(spa + toggleBtn_w + 456 + 40, spa * 2 + row_h * j2, input_w - 86, height));
                buttonsPanel.add(button_task);
                j.put(input_buttons[i][j2] + "_task", button_task);
            }
        }

        // ------------------------------------------------
        // sos
        JPanel sosPanel = PanelUtil.createPanel(
                "After press SOS",
                spa,
                spa * 2 + row_h * 2,
                380, spa * 2 + row_h * 3);
        panel.add(sosPanel);


        // 振铃时间
        JLabel lab_ringsTime = new JLabel("Ring time");
        lab_ringsTime.setBounds(new Rectangle(spa, spa * 2, 146, height));
        sosPanel.add(lab_ringsTime);

        // 输入框
        PlaceholderTextField input_ringsTime = new PlaceholderTextField();
        input_ringsTime.setPlaceholder("1~60s Unit: S/M/H");
        input_ringsTime.setBounds(new Rectangle(spa + lab_w - 10, spa * 2, 160, height));

        // Ring time is stored as 0 to 255 but limited to 1 to 60 seconds.
        input_ringsTime.check(newConfigBuilder(panel).specRange(0, 255).customRange(1, 60).build());

        sosPanel.add(input_ringsTime);
        j.put("sosOption_ringsTime", input_ringsTime);

        JLabel lab_holdTime = new JLabel("Talking time");
        lab_holdTime.setBounds(new Rectangle(spa, spa * 2 + row_h, 146, height));
        sosPanel.add(lab_holdTime);

        PlaceholderTextField input_holdTime = new PlaceholderTextField();
        input_holdTime.setPlaceholder("0~65535s Unit: S/M/H");
        input_holdTime.setBounds(new Rectangle(spa + lab_w - 10, spa * 2 + row_h, 160, height));

        // Talking time has only the spec bounds 0 to 65535 and no narrower custom range.
        input_holdTime.check(newConfigBuilder(panel).specMin(0).specMax(65535).build());

        sosPanel.add(input_holdTime);
        j.put("sosOption_holdTime", input_holdTime);

        JLabel lab_loops = new JLabel("Call loops");
        lab_loops.setBounds(new Rectangle(spa, spa * 2 + row_h * 2, 146, height));
        sosPanel.add(lab_loops);

        PlaceholderTextField input_loops = new PlaceholderTextField();
        input_loops.setPlaceholder("0~10, 0 means infinite");
        input_loops.setBounds(new Rectangle(spa + lab_w - 10, spa * 2 + row_h * 2, 160, height));

        // Call loops are limited to 1 to 10 by the custom range.
        input_loops.check(newConfigBuilder(panel).specRange(0, 255).customRange(1, 10).build());

        sosPanel.add(input_loops);
        j.put("sosOption_loops", input_loops);


        // ------------------------------------------------
        // Volume Option
        JPanel volumePanel = PanelUtil.createPanel(
                "Volume Option",
                spa,
                spa * 4 + row_h * 5,
                380, spa * 2 + row_h * 4);
        panel.add(volumePanel);


        // 铃声音量
        JLabel lab_ringToneVolume = new JLabel("Ring volume when receive a call");
        lab_ringToneVolume.setBounds(new Rectangle(spa, spa * 2, lab_w * 2 + 30, height));
        volumePanel.add(lab_ringToneVolume);

        // 输入框
        PlaceholderTextField input_ringToneVolume = new PlaceholderTextField();
        input_ringToneVolume.setPlaceholder("0~100");
        input_ringToneVolume.setBounds(new Rectangle(spa + lab_w * 2 + 30, spa * 2, lab_w - 10, height));

        // Each volume is stored as 0 to 255 but limited to 0 to 100. The value fields start at x =
        // 12 + 250 = 262.
        input_ringToneVolume.check(newConfigBuilder(panel).specRange(0, 255).customRange(0, 100).build());

        volumePanel.add(input_ringToneVolume);
        j.put("ringToneVolume", input_ringToneVolume);


        // 通话过程音量
        JLabel lab_speakerVolume = new JLabel("Speaker volume during talking");
        lab_speakerVolume.setBounds(new Rectangle(spa, spa * 2 + row_h, lab_w * 2 + 30, height));
        volumePanel.add(lab_speakerVolume);

        PlaceholderTextField input_speakerVolume = new PlaceholderTextField();
        input_speakerVolume.setPlaceholder("0~100");
        input_speakerVolume.setBounds(new Rectangle(spa + lab_w * 2 + 30, spa * 2 + row_h, lab_w - 10, height));

        input_speakerVolume.check(newConfigBuilder(panel).specRange(0, 255).customRange(0, 100).build());

        volumePanel.add(input_speakerVolume);
        j.put("speakerVolume", input_speakerVolume);

        // 声音提示音量
        JLabel lab_promptVolume = new JLabel("Voice prompt Volume");
        lab_promptVolume.setBounds(new Rectangle(spa, spa * 2 + row_h * 3, lab_w * 2 + 30, height));
        volumePanel.add(lab_promptVolume);

        PlaceholderTextField input_promptVolume = new PlaceholderTextField();
        input_promptVolume.setPlaceholder("0~100");
        input_promptVolume.setBounds(new Rectangle(spa + lab_w * 2 + 30, spa * 2 + row_h * 3, lab_w - 10, height));

        input_promptVolume.check(newConfigBuilder(panel).specRange(0, 255).customRange(0, 100).build());

        volumePanel.add(input_promptVolume);
        j.put("promptVolume", input_promptVolume);


        // ------------------------------------------------------------------
        // 保存按钮
        JButton save_buttons = new JButton("Save");
        save_buttons.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_buttons);
        save_buttons.addActionListener(this);
        paneObjectAll.put("save_buttons", save_buttons);

    }

    /**
     * 功能设置 Function Settings
     *
     * @param panel 面板
     * @param j     缓存控件的对象
     */
    private void initPanel_FunctionSettings(JPanel panel, JSONObject j) {
        // Function tab: phone options, network type, weather, welfare, Home WiFi match, incoming
        // call mode and a long list of feature toggles. Its controls go into paneFunction.
        j.put("panelCode", panel);

        // 进行滚动代码
        JPanel functionPanel = PanelUtil.createPanel(700, 770);

        JScrollPane functionScrollPanel = PanelUtil.createScrollPanel(
                functionPanel,
                5,
                5,
                760,
                510);
        panel.add(functionScrollPanel);

        // -------------------------------------------------------------------

        // Phone Option -------------------------------------------------------

        {
            // Phone Option 1
            JPanel phonePanel = PanelUtil.createPanel(
                    "Phone Option",
                    spa,
                    0,
                    330,
                    spa * 2 + row_h * 2);
            functionPanel.add(phonePanel);

            JRadioButton radio_s1_1 = new JRadioButton("Auto answer call after ring");
            // Each radio's name ends in _1 or _0 for its two choices. The ButtonGroup, not the
            // buttons, is what goes into paneFunction.
            radio_s1_1.setName("s1_1");
            radio_s1_1.setBounds(new Rectangle(spa, spa * 2, 220, height));
            phonePanel.add(radio_s1_1);

            //------------------------------------------------------
            JRadioButton radio_s1_0 = new JRadioButton("Answer call by pressing any button");
            radio_s1_0.setName("s1_0");
            radio_s1_0.setBounds(new Rectangle(spa, spa * 2 + row_h, 280, height));
            phonePanel.add(radio_s1_0);

            // 将JRadioButton放入ButtonGroup里
            ButtonGroup bg_1 = new ButtonGroup();
            bg_1.add(radio_s1_1);
            bg_1.add(radio_s1_0);
            j.put("phoneOption_s1", bg_1);


            // 输入框
            PlaceholderTextField input_rings = new PlaceholderTextField();
            input_rings.setPlaceholder("0~10");
            input_rings.setBounds(new Rectangle(spa + 240, spa * 2, 50, height));

            // The ring count for auto-answer accepts 0 to 10.
            input_rings.check(newConfigBuilder(panel).specRange(0, 127).customRange(0, 10).build());

            phonePanel.add(input_rings);
            j.put("phoneOption_rings", input_rings);

        }

        // ----------------------------------------------------
        {
            // Phone Option 2 (Only XX number to Call in)
            JPanel phonePanel2 = PanelUtil.createPanel(
                    "Phone Option",
                    spa,
                    (spa + row_h) * 2,
                    330,
                    spa * 2 + row_h * 2);
            functionPanel.add(phonePanel2);

            JRadioButton radio_s2_1 = new JRadioButton("Only authorized number to call in");
            radio_s2_1.setName("s2_1");
            radio_s2_1.setBounds(new Rectangle(spa, spa * 2, 280, height));
            phonePanel2.add(radio_s2_1);

            //------------------------------------------------------
            JRadioButton radio_s2_0 = new JRadioButton("Allow all numbers to call in");
            radio_s2_0.setName("s2_0");
            radio_s2_0.setBounds(new Rectangle(spa, spa * 2 + row_h, 280, height));
            phonePanel2.add(radio_s2_0);

            // 将JRadioButton放入ButtonGroup里
            ButtonGroup bg_2 = new ButtonGroup();
            bg_2.add(radio_s2_1);
            bg_2.add(radio_s2_0);
            j.put("phoneOption_s2", bg_2);
        }

        // ----------------------------------------------------------------------------------

        {
            // Phone Option 3
            JPanel phonePanel3 = PanelUtil.createPanel(
                    "Phone Option",
                    spa,
                    (spa + row_h) * 4,
                    330,
                    spa * 2 + row_h * 2);
            functionPanel.add(phonePanel3);

            JRadioButton radio_s3_1 = new JRadioButton("Hang up call manually");
            radio_s3_1.setName("s3_1");
            radio_s3_1.setBounds(new Rectangle(spa, spa * 2, 280, height));
            phonePanel3.add(radio_s3_1);

            //------------------------------------------------------
            JRadioButton radio_s3_0 = new JRadioButton("Do not allow to hang up call manually");
            radio_s3_0.setName("s3_0");
            radio_s3_0.setBounds(new Rectangle(spa, spa * 2 + row_h, 280, height));
            phonePanel3.add(radio_s3_0);

            // 将JRadioButton放入ButtonGroup里
            ButtonGroup bg_3 = new ButtonGroup();
            bg_3.add(radio_s3_1);
            bg_3.add(radio_s3_0);
            j.put("phoneOption_s3", bg_3);

        }

        // ----------------------------------------------
        // Phone Option 5
        JPanel phonePanel5 = PanelUtil.createPanel(
                "Phone Option",
                spa,
                (spa + row_h) * 6,
                330,
                (spa + row_h) * 2);
        functionPanel.add(phonePanel5);


        JRadioButton radio_s5_1 = new JRadioButton("Receive SMS from preset numbers");
        radio_s5_1.setName("s5_1");
        radio_s5_1.setBounds(new Rectangle(spa, spa * 2, 280, height));
        phonePanel5.add(radio_s5_1);

        //------------------------------------------------------
        JRadioButton radio_s5_0 = new JRadioButton("Receive SMS from all numbers");
        radio_s5_0.setName("s5_0");
        radio_s5_0.setBounds(new Rectangle(spa, spa * 2 + row_h, 280, height));
        phonePanel5.add(radio_s5_0);

        // 将JRadioButton放入ButtonGroup里
        ButtonGroup bg_5 = new ButtonGroup();
        bg_5.add(radio_s5_1);
        bg_5.add(radio_s5_0);
        j.put("phoneOption_s5", bg_5);


        // ----------------------------------------------------
        // Phone Option 6
        JPanel phonePanel6 = PanelUtil.createPanel(
                "Phone Option",
                spa,
                (spa + row_h) * 8,
                330,
                spa * 2 + row_h);
        functionPanel.add(phonePanel6);


        JLabel lab_toneID = new JLabel("Ring Tone ID");
        lab_toneID.setBounds(new Rectangle(spa, spa + 10, lab_w - 10, height));
        phonePanel6.add(lab_toneID);
        // Tone IDs are offered as the strings 0 to 6.
        JComboBox<String> cbx_toneID = new JComboBox<>(new String[]{"0", "1", "2", "3", "4", "5", "6"});
        cbx_toneID.setBounds(new Rectangle(spa + lab_w, spa + 10, 180, height));
        phonePanel6.add(cbx_toneID);
        j.put("phoneOption_toneID", cbx_toneID);


        // Set Preferred network type ----------------------------------
        JPanel networkType = PanelUtil.createPanel(
                "Set Preferred network type",
                spa,
                (spa + row_h) * 9 + spa,
                330,
                spa * 2 + row_h);
        functionPanel.add(networkType);


        // The network types are offered in a fixed order and stored under networkType.
        JComboBox<String> cbx_networkType = new JComboBox<>(new String[]{"GSM/WCDMA/LTE(Default)", "GSM/WCDMA", "GSM Only", "WCDMA Only", "LTE Only", "WCDMA/LTE"});
        cbx_networkType.setBounds(new Rectangle(spa, spa + 10, input_w + 2, height));
        networkType.add(cbx_networkType);
        j.put("networkType", cbx_networkType);


        // weather ----------------------------
        JPanel weather = PanelUtil.createPanel(
                "Weather setting",
                spa,
                (spa + row_h) * 10 + spa * 2,
                330,
                spa * 2 + row_h * 2);
        functionPanel.add(weather);


        JLabel lab_AutoTime = new JLabel("Auto Update Time");
        lab_AutoTime.setBounds(new Rectangle(spa, spa + 10, 120, height));
        weather.add(lab_AutoTime);

        // toggleButton 开关
        JToggleButton btn_weather = new JToggleButton();
        btn_weather.setIcon(MainPane.toggle_off);
        btn_weather.setSelectedIcon(MainPane.toggle_on);
        btn_weather.setBounds(new Rectangle(spa + 120 + 5, spa + 10, toggleBtn_w, height));
        weather.add(btn_weather);
        j.put("weather_status", btn_weather);


        // 输入框
        PlaceholderTextField input_time1 = new PlaceholderTextField();
        input_time1.setPlaceholder("900-259200s");
        input_time1.setBounds(new Rectangle(spa + lab_w + 100, spa + 10, 100, height));

        // The automatic update interval accepts 900 to 259200 seconds. The manual time below
        // accepts 0 to 86400.
        input_time1.check(newConfigBuilder(panel).specRange(0, Integer.MAX_VALUE).customRange(900, 259200).build());

        weather.add(input_time1);
        j.put("weather_time1", input_time1);


        JLabel lab_ManualTime = new JLabel("Manual Update Time");
        lab_ManualTime.setBounds(new Rectangle(spa, spa + 10 + row_h, 140, height));
        weather.add(lab_ManualTime);


        PlaceholderTextField input_time2 = new PlaceholderTextField();
        input_time2.setPlaceholder("0-86400s");
        input_time2.setBounds(new Rectangle(spa + lab_w + 40, spa + 10 + row_h, 100, height));

        input_time2.check(newConfigBuilder(panel).specRange(0, 4294967295L).customRange(0, 86400).build());

        weather.add(input_time2);
        j.put("weather_time2", input_time2);

        // --------------------------------------------------
        // Welfare
        JLabel lab_welfare = new JLabel("Welfare");
        // Welfare sits at y = 59 * 13 = 767, directly on functionPanel rather than inside a titled
        // box.
        lab_welfare.setBounds(new Rectangle(spa, (spa + row_h) * 13, lab_w - 50, height));
        functionPanel.add(lab_welfare);

        // toggleButton 开关
        JToggleButton btn_welfare = new JToggleButton();
        btn_welfare.setIcon(MainPane.toggle_off);
        btn_welfare.setSelectedIcon(MainPane.toggle_on);
        btn_welfare.setBounds(new Rectangle(spa + 65, (spa + row_h) * 13, toggleBtn_w, height));
        functionPanel.add(btn_welfare);
        j.put("welfareAlert_status", btn_welfare);


        // 输入框
        PlaceholderTextField input_welfare = new PlaceholderTextField();
        input_welfare.setPlaceholder("Warning value");
        input_welfare.setBounds(new Rectangle(spa + lab_w + 40, (spa + row_h) * 13, (input_w - 40), height));

        // The welfare warning value accepts 120 to 600.
        input_welfare.check(newConfigBuilder(panel).specRange(0, 4294967295L).customRange(120, 600).build());

        functionPanel.add(input_welfare);
        j.put("welfareAlert_value", input_welfare);


        // --------------------------------------------------------------
        // homeWifiMatch
        JLabel lab_homeWifiMatch = new JLabel("Home WIFI Match*");
        // This row at y = 59 * 14 = 826 takes two counts: matched (1 to 10) at x = 162 and no
        // matched (0 to 32) at x = 252.
        lab_homeWifiMatch.setBounds(new Rectangle(spa, (spa + row_h) * 14, lab_w + 20, height));
        functionPanel.add(lab_homeWifiMatch);

        // matched
        PlaceholderTextField input_matched = new PlaceholderTextField();
        input_matched.setPlaceholder("1-10");
        input_matched.setBounds(new Rectangle(spa + lab_w + 40, (spa + row_h) * 14, 85, height));

        input_matched.check(newConfigBuilder(panel).specRange(0, 255).customRange(1, 10).build());

        functionPanel.add(input_matched);
        j.put("homeWifiMatch_matched", input_matched);

        // no matched
        PlaceholderTextField input_noMatched = new PlaceholderTextField();
        input_noMatched.setPlaceholder("0-32");
        input_noMatched.setBounds(new Rectangle(spa + lab_w + 130, (spa + row_h) * 14, 85, height));

        input_noMatched.check(newConfigBuilder(panel).specRange(0, 255).customRange(0, 32).build());

        functionPanel.add(input_noMatched);
        j.put("homeWifiMatch_noMatched", input_noMatched);


        // --------------------------------------------------------------
        // 来电选项
        JLabel lab_callIncoming = new JLabel("Incoming call option");
        lab_callIncoming.setBounds(new Rectangle(spa, (spa + row_h) * 15, lab_w + 30, height));
        functionPanel.add(lab_callIncoming);

        // Items carry the ids 1, 2 and 3 with their display texts.
        MyJComboBox callIncoming = new MyJComboBox();
        callIncoming.addItem(1, "Ring");
        callIncoming.addItem(2, "Vibrate");
        callIncoming.addItem(3, "Ring and vibrate");
        callIncoming.setBounds(new Rectangle(spa + 145, (spa + row_h) * 15, input_w - 38, height));
        functionPanel.add(callIncoming);
        j.put("phoneOption_callIncoming", callIncoming);

        // --------------------------------------------------------------
        // 动态控件
        List<DocumentObj> enableControl = new ArrayList<>(23);
        enableControl.add(new DocumentObj("enableControl_led", "LED"));
        enableControl.add(new DocumentObj("enableControl_beep", "Voice warnings"));
        enableControl.add(new DocumentObj("enableControl_motor", "Vibration"));
        enableControl.add(new DocumentObj("enableControl_agps", "AGPS"));
        enableControl.add(new DocumentObj("enableControl_wifiLoc", "WIFI positioning"));
        enableControl.add(new DocumentObj("enableControl_gsmLoc", "LBS positioning"));
        enableControl.add(new DocumentObj("enableControl_sosSpeaker", "Speaker switches during SOS talking"));

        // The CALL1 speaker toggle appears only when isShow_Call1 is true, which is the default.
        // Its presence shifts every later index by one.
        if (Call1Talking_isShow) {
            enableControl.add(new DocumentObj("enableControl_xSpeaker", "Speaker switches during CALL1 talking"));
        }

        enableControl.add(new DocumentObj("enableControl_bleLongConnect", "Bluetooth always connect to charging base"));
        enableControl.add(new DocumentObj("enableControl_tcpFast", "TCP Fast"));
        enableControl.add(new DocumentObj("enableControl_homeBeacon", "Home beacon"));
        enableControl.add(new DocumentObj("enableControl_homeWifi", "Home wifi positioning"));
        enableControl.add(new DocumentObj("enableControl_longSMS", "Long SMS"));

        enableControl.add(new DocumentObj("extraControl_bit5", "No Motion Alert Data Only*"));
        enableControl.add(new DocumentObj("phoneOption_s4", "LT"));
        enableControl.add(new DocumentObj("extraControl_bit0", "WIFI loc name"));

        enableControl.add(new DocumentObj("extraControl_bit2", "Beacon"));
        enableControl.add(new DocumentObj("enableControl_bleAdvAlways", "BLE Always On"));

        enableControl.add(new DocumentObj("extraControl_bit7", "Stop call sequence"));

        if (VoLTE_isShow) {
            enableControl.add(new DocumentObj("extraControl_bit10", "Disable VoLTE"));
        }

        enableControl.add(new DocumentObj("extraControl_bit12", "Disable Manual Cancel Alert*"));

        enableControl.add(new DocumentObj("extraControl_bit13", "SMS Fast"));

        enableControl.add(new DocumentObj("extraControl_bit15", "SMS GeoLocation"));

        enableControl.add(new DocumentObj("extraControl_bit19", "Leaves Home Alert TCP"));
        enableControl.add(new DocumentObj("extraControl_bit20", "Leaves Home Alert SMS"));
        enableControl.add(new DocumentObj("extraControl_bit21", "Back Home Alert TCP"));
        enableControl.add(new DocumentObj("extraControl_bit22", "Back Home Alert SMS"));

        // With the defaults (CALL1 shown, VoLTE hidden) the list holds 26 entries, giving 26 * 47
        // + 10 = 1232 pixels. That also covers the left column, whose last row ends at 885 + 35 =
        // 920.
        functionPanel.setPreferredSize(new Dimension(700, enableControl.size() * row_h + 10));

        for (int i = 0; i < enableControl.size(); i++) {

            JLabel lab = new JLabel(enableControl.get(i).getText());
            lab.setBounds(new Rectangle(spa + 176 + 82 + 100, spa + row_h * i, 330, height));
            functionPanel.add(lab);

            JToggleButton toggleBtn = new JToggleButton();
            // The icon style depends on position, not key. With CALL1 shown, bleLongConnect is
            // index 8 and gets the off/on icons while tcpFast at index 9 gets no/yes. Without
            // CALL1, tcpFast drops to index 8 and uses off/on.
            if (i > 8) {

                // toggleButton 开关
                toggleBtn.setIcon(MainPane.toggle_no);
                toggleBtn.setSelectedIcon(MainPane.toggle_yes);

            } else {

                // toggleButton 开关
                toggleBtn.setIcon(MainPane.toggle_off);
                toggleBtn.setSelectedIcon(MainPane.toggle_on);
            }

            toggleBtn.setBounds(new Rectangle(spa + 176 + 82 + 60 + 330, spa + row_h * i, toggleBtn_w, height));
            functionPanel.add(toggleBtn);
            j.put(enableControl.get(i).getKey(), toggleBtn);
        }


        // These two invisible fields add enableControl_flagValue and extraControl_flagValue to
        // paneFunction, with no visible control for either.
        String[] keys = {"enableControl_flagValue", "extraControl_flagValue"};
        for (String key : keys) {
            // flag ------------------------------------
            // 隐藏的标志值字段
            JTextField flagValue = new JTextField();
            flagValue.setVisible(false);
            functionPanel.add(flagValue);
            j.put(key, flagValue);
        }

        // ----------------------------------------------------------------------------
        // 保存按钮
        JButton save_function = new JButton("Save");
        save_function.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_function);
        save_function.addActionListener(this);
        paneObjectAll.put("save_function", save_function);

    }

    /**
     * 报警设置 Alert Settings
     *
     * @param panel 面板
     * @param j     缓存控件的对象
     */
    private void initPanel_AlertSettings(JPanel panel, JSONObject j) {
        // Alert tab: GEO fences, detection times, speed, motion, fall, low power and power on/off
        // alerts. Its controls go into paneAlert.
        j.put("panelCode", panel);


        // 进行滚动代码
        JPanel alertPanel = PanelUtil.createPanel(
                700,
                row_h * (geoAlertListSize + 11));
        JScrollPane alertScrollPanel = PanelUtil.createScrollPanel(
                alertPanel,
                5,
                5,
                760,
                505);
        panel.add(alertScrollPanel);


        // The GEO entries come first, keyed geoAlert$0 upward and labelled from GEO NO.1. The
        // seven fixed alerts follow in order.
        List<DocumentObj> document_alert = new ArrayList<>(geoAlertListSize + 8);

        // 报警选项名称
        for (int i = 0; i < geoAlertListSize; i++) {
            document_alert.add(new DocumentObj("geoAlert$" + i, "GEO NO." + (i + 1)));
        }

        document_alert.add(new DocumentObj("geoDetect", "GEO Detect"));
        document_alert.add(new DocumentObj("homeDetect", "Home Detect"));
        document_alert.add(new DocumentObj("overSpeedAlert", "Over Speed"));
        document_alert.add(new DocumentObj("motionAlert", "Motion Alert"));
        document_alert.add(new DocumentObj("noMotionAlert", "No-Motion Alert"));
        document_alert.add(new DocumentObj("fallDownAlert", "Fall Down Alert"));
        document_alert.add(new DocumentObj("powerLowAlert", "Low Power Alert"));


        // Every entry gets a label and a status toggle keyed <key>_status. The branches below add
        // the controls specific to each alert on the same row.
        for (int i = 0; i < document_alert.size(); i++) {
            // 选项名称
            JLabel lab = new JLabel(document_alert.get(i).getText());
            lab.setBounds(new Rectangle(spa, spa + row_h * i, lab_w, height));
            alertPanel.add(lab);


            // 开关
            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            toggleBtn.setBounds(new Rectangle(spa + lab_w, spa + row_h * i, toggleBtn_w, height));
            alertPanel.add(toggleBtn);
            j.put(document_alert.get(i).getKey() + "_status", toggleBtn);


            // 使用动态表单
            // GEO 围栏报警
            if (document_alert.get(i).getKey().contains("geoAlert")) {


                // direction
                JComboBox<String> geoDirection = new JComboBox<>(new String[]{"OUT", "IN"});
                // Direction OUT or IN is stored as <key>_direction at x = 214.
                geoDirection.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 75, height));
                alertPanel.add(geoDirection);
                j.put(document_alert.get(i).getKey() + "_direction", geoDirection);


                JComboBox<String> geoType = new JComboBox<>(new String[]{"Circle", "Polygon"});
                // The fence type starts disabled, and its action events go to the GEO loop in
                // actionPerformed, which calls PublicUtil.changeGeoType for this row index.
                geoType.setEnabled(false);
                geoType.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 70 + 20, spa + row_h * i, 105, height));
                alertPanel.add(geoType);
                j.put(document_alert.get(i).getKey() + "_type", geoType);

                // 组件变更时的事件处理
                geoType.addActionListener(this);


                PlaceholderTextField input = new PlaceholderTextField();
                input.setPlaceholder("Radius");
                input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 170 + 30, spa + row_h * i, 75, height));

                // The radius has only spec bounds, 0 to 65535.
                input.check(newConfigBuilder(panel).specMin(0).specMax(65535).build());

                alertPanel.add(input);
                j.put(document_alert.get(i).getKey() + "_radius", input);


                // 位置编辑
                PlaceholderTextField input2 = new PlaceholderTextField();
                input2.setPlaceholder("Latitude and Longitude");
                // Coordinates cannot be typed here. The edit button next to this field opens
                // PublicUtil.showGeoEditPage for this row.
                input2.setEditable(false);
                input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 240 + 40, spa + row_h * i, 218, height));
                alertPanel.add(input2);
                j.put(document_alert.get(i).getKey() + "_latlng", input2);


                JButton buttonEdit = new JButton();
                // The square edit button sits at x = 12 + 110 + 82 + 505 = 709 and uses the same
                // icon for pressed and normal states.
                buttonEdit.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 455 + 50, spa + row_h * i, height, height));
                buttonEdit.setIcon(MainPane.editIcon);
                buttonEdit.setPressedIcon(MainPane.editIcon);
                alertPanel.add(buttonEdit);
                buttonEdit.addActionListener(this);
                j.put(document_alert.get(i).getKey() + "_edit", buttonEdit);

            } else if (document_alert.get(i).getKey().equals("geoDetect")) {
                // GEO Detect -----------------------
                // geoDetect
                PlaceholderTextField input_time = new PlaceholderTextField();
                input_time.setPlaceholder("Default: "+180+" Unit: s");
                input_time.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, input_w - 40, height));

                // GEO detect accepts 60 to 86400 seconds. Its placeholder shows 180 as the
                // default.
                input_time.check(newConfigBuilder(panel).specRange(0, Integer.MAX_VALUE).customRange(60, 86400).build());

                alertPanel.add(input_time);
                j.put(document_alert.get(i).getKey() + "_time", input_time);

            } else if (document_alert.get(i).getKey().equals("homeDetect")) {
                // homeDetect --------------------------------
                PlaceholderTextField input_time = new PlaceholderTextField();
                input_time.setPlaceholder("Default: "+180+" Unit: s");
                input_time.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, input_w - 40, height));

                // Home detect accepts 120 to 86400 under the custom range while its spec range
                // stops at 65535.
                input_time.check(newConfigBuilder(panel).specRange(0, 65535).customRange(120, 86400).build());

                alertPanel.add(input_time);
                j.put(document_alert.get(i).getKey() + "_time", input_time);

            } else if (document_alert.get(i).getKey().equals("overSpeedAlert")) {
                // Over Speed --------------------------------
                PlaceholderTextField input_speed = new PlaceholderTextField();
                input_speed.setPlaceholder("20~400 Unit: km/h");
                input_speed.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, input_w - 40, height));

                // Speed is limited to 20 to 400 within a spec range of 0 to 32767.
                input_speed.check(newConfigBuilder(panel).specRange(0, 32767).customRange(20, 400).build());

                alertPanel.add(input_speed);
                j.put(document_alert.get(i).getKey() + "_speed", input_speed);

            } else if (document_alert.get(i).getKey().equals("motionAlert")) {
                // Motion Alert --------------------------------
                PlaceholderTextField input = new PlaceholderTextField();
                input.setPlaceholder("Static duration time");
                input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, input_w - 40, height));

                // The static duration accepts 60 to 36000. The move duration below accepts 1 to 60
                // within 0 to 16383.
                input.check(newConfigBuilder(panel).specRange(0, 65535).customRange(60, 36000).build());

                alertPanel.add(input);
                j.put(document_alert.get(i).getKey() + "_staticTime", input);


                PlaceholderTextField input2 = new PlaceholderTextField();
                input2.setPlaceholder("Move duration time");
                input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * i, input_w - 40, height));

                input2.check(newConfigBuilder(panel).specRange(0, 16383).customRange(1, 60).build());

                alertPanel.add(input2);
                j.put(document_alert.get(i).getKey() + "_moveTime", input2);


                JCheckBox cbox_dial = new JCheckBox("Dial");
                // The motion Dial box comes after both fields, at x = 12 + 110 + 82 + 356 + 30 =
                // 590.
                cbox_dial.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + (input_w + 138) + 30, spa + row_h * i, chbox_w, height));
                alertPanel.add(cbox_dial);
                j.put(document_alert.get(i).getKey() + "_dial", cbox_dial);


            } else if (document_alert.get(i).getKey().equals("noMotionAlert")) {
                // No Motion Alert --------------------------------
                PlaceholderTextField input = new PlaceholderTextField();
                input.setPlaceholder("No move duration time");
                input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, input_w - 40, height));

                // The no-motion time accepts 60 to 36000 within a spec range of 0 to 16383. Its
                // Dial box sits at x = 402.
                input.check(newConfigBuilder(panel).specRange(0, 16383).customRange(60, 36000).build());

                alertPanel.add(input);
                j.put(document_alert.get(i).getKey() + "_time", input);

                // 拨打电话开关
                JCheckBox cbox_dial = new JCheckBox("Dial");
                cbox_dial.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * i, chbox_w, height));
                alertPanel.add(cbox_dial);
                j.put(document_alert.get(i).getKey() + "_dial", cbox_dial);


            } else if (document_alert.get(i).getKey().equals("fallDownAlert")) {
                // Fall Down Alert --------------------------------
                PlaceholderTextField input = new PlaceholderTextField();
                input.setPlaceholder("Sensitive level: 1~9");
                input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, input_w - 40, height));

                // The fall sensitivity level accepts 1 to 9 within 0 to 15.
                input.check(newConfigBuilder(panel).specRange(0, 15).customRange(1, 9).build());

                alertPanel.add(input);
                j.put(document_alert.get(i).getKey() + "_level", input);

                // 拨打电话开关
                JCheckBox cbox_dial = new JCheckBox("Dial");
                cbox_dial.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * i, chbox_w, height));
                alertPanel.add(cbox_dial);
                j.put(document_alert.get(i).getKey() + "_dial", cbox_dial);


            } else if (document_alert.get(i).getKey().equals("powerLowAlert")) {
                // Power Low Alert --------------------------------

                PlaceholderTextField input = new PlaceholderTextField();
                input.setPlaceholder("10~50%");
                input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, input_w - 40, height));

                // The low-power branch also uses the rows after its own index (i + 1 to i + 3),
                // which is why the panel height reserves extra rows.
                input.check(newConfigBuilder(panel).specRange(0, 255).customRange(10, 50).build());

                alertPanel.add(input);
                j.put(document_alert.get(i).getKey() + "_power", input);


                JToggleButton tBtn_voiceStatus = new JToggleButton();
                tBtn_voiceStatus.setIcon(MainPane.toggle_off);
                tBtn_voiceStatus.setSelectedIcon(MainPane.toggle_on);
                // The voice toggle and its threshold share row i + 1 under the Low Power row and
                // have no label of their own.
                tBtn_voiceStatus.setBounds(new Rectangle(spa + lab_w, spa + row_h * (i + 1), toggleBtn_w, height));
                alertPanel.add(tBtn_voiceStatus);
                j.put(document_alert.get(i).getKey() + "_voiceStatus", tBtn_voiceStatus);

                PlaceholderTextField input2 = new PlaceholderTextField();
                input2.setPlaceholder("Power low voice 10~50%");
                input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * (i + 1), input_w - 40, height));

                input2.check(newConfigBuilder(panel).specRange(0, 255).customRange(10, 50).build());

                alertPanel.add(input2);
                j.put(document_alert.get(i).getKey() + "_voice", input2);

                // ------------------------------------------------------------------
                JLabel lab_powerON = new JLabel("Power ON Alert");
                lab_powerON.setBounds(new Rectangle(spa, spa + row_h * (i + 2), lab_w, height));
                alertPanel.add(lab_powerON);

                // 开关
                JToggleButton tBtn_powerON = new JToggleButton();
                tBtn_powerON.setIcon(MainPane.toggle_off);
                tBtn_powerON.setSelectedIcon(MainPane.toggle_on);
                tBtn_powerON.setBounds(new Rectangle(spa + lab_w, spa + row_h * (i + 2), toggleBtn_w, height));
                alertPanel.add(tBtn_powerON);
                j.put(document_alert.get(i).getKey() + "_powerON", tBtn_powerON);


                // 发送短信开关
                JCheckBox cbox_powerONSMS = new JCheckBox("SMS");
                cbox_powerONSMS.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * (i + 2), chbox_w, height));
                alertPanel.add(cbox_powerONSMS);
                j.put(document_alert.get(i).getKey() + "_powerONSMS", cbox_powerONSMS);


                // 发送短信开关
                JCheckBox cbox_powerOFFSMS = new JCheckBox("SMS");
                // The power-off SMS box is created before its label but placed on row i + 3. The
                // key it is stored under, not the order of the calls, ties it to Power OFF.
                cbox_powerOFFSMS.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * (i + 3), chbox_w, height));
                alertPanel.add(cbox_powerOFFSMS);

                // ------------------------------------------------------------------
                JLabel lab_powerOFF = new JLabel("Power OFF Alert");
                lab_powerOFF.setBounds(new Rectangle(spa, spa + row_h * (i + 3), lab_w, height));
                alertPanel.add(lab_powerOFF);
                j.put(document_alert.get(i).getKey() + "_powerOFFSMS", cbox_powerOFFSMS);


                // 开关
                JToggleButton tBtn_powerOFF = new JToggleButton();
                tBtn_powerOFF.setIcon(MainPane.toggle_off);
                tBtn_powerOFF.setSelectedIcon(MainPane.toggle_on);
                tBtn_powerOFF.setBounds(new Rectangle(spa + lab_w, spa + row_h * (i + 3), toggleBtn_w, height));
                alertPanel.add(tBtn_powerOFF);
                j.put(document_alert.get(i).getKey() + "_powerOFF", tBtn_powerOFF);


                // 定位开关
                JCheckBox cbox_powerOFFLoc = new JCheckBox("Loc");
                // Loc sits beside the power-off SMS box at x = 12 + 110 + 82 + 90 = 294.
                cbox_powerOFFLoc.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 90, spa + row_h * (i + 3), chbox_w, height));
                alertPanel.add(cbox_powerOFFLoc);
                j.put(document_alert.get(i).getKey() + "_powerOFFLoc", cbox_powerOFFLoc);

            }

        }


        // ----------------------------------------------------
        // 保存按钮
        JButton save_alert = new JButton("Save");
        save_alert.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_alert);
        save_alert.addActionListener(this);
        paneObjectAll.put("save_alert_settings", save_alert);

    }

    /**
     * 闹钟 Alarm Clock
     *
     * @param panel 面板
     * @param j     缓存控件的对象
     */
    private void initPanel_AlarmClock(JPanel panel, JSONObject j) {
        // Alarm tab with four alarm blocks, each holding a status, type, time, ring settings and
        // weekday boxes. Its controls go into paneAlarm.
        j.put("panelCode", panel);

        // Four blocks stack at y = 118 * i (0, 118, 236, 354). Each is 755 wide and two rows high.
        for (int i = 0; i < 4; i++) {

            JPanel alarmClockPanel = PanelUtil.createPanel(
                    "Alarm Clock" + (i + 1),
                    spa,
                    (spa + row_h) * i * 2,
                    755,
                    (spa + row_h) * 2);
            panel.add(alarmClockPanel);

            // Keys are prefixed alarmClockExt$0 to alarmClockExt$3, and the same prefix names the
            // Every Day box in paneObjectAll.
            String alarmClockKey = "alarmClockExt$" + i;

            // 开关
            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            toggleBtn.setBounds(new Rectangle(spa, spa * 2, toggleBtn_w, height));
            alarmClockPanel.add(toggleBtn);
            j.put(alarmClockKey + "_status", toggleBtn);


            // alarmType
            JComboBox<String> alarmType = new JComboBox<String>(new String[]{"Alarm clock", "Medicine clock", "Drink clock*", "Sport clock"});
            alarmType.setBounds(new Rectangle(spa + 90, spa * 2, 140, height));
            alarmType.setToolTipText("Alarm Type");
            alarmClockPanel.add(alarmType);
            j.put(alarmClockKey + "_alarmType", alarmType);

            // 闹钟时间
            PlaceholderTextField input1 = new PlaceholderTextField();
            input1.setPlaceholder("Time: 00:00~24:00");
            input1.setBounds(new Rectangle(spa + 240, spa * 2, 135, height));

            // The alarm time must match CheckDocument.regex_time_hm.
            input1.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_time_hm).build());

            alarmClockPanel.add(input1);
            j.put(alarmClockKey + "_time", input1);


            // ringType
            PlaceholderTextField input3 = new PlaceholderTextField();
            input3.setPlaceholder("Ring type: 1~3");
            input3.setBounds(new Rectangle(spa + 385, spa * 2, 110, height));

            // The ring type accepts 1 to 3.
            input3.check(newConfigBuilder(panel).specRange(0, 255).customRange(1, 3).build());

            alarmClockPanel.add(input3);
            j.put(alarmClockKey + "_ringType", input3);


            // ringTimeType
            MyJComboBox ringTimeType = new MyJComboBox();
            // Ids 0 and 1 are added as int values. The check and item listener below read them
            // back with getSelectedId. The combo starts disabled.
            ringTimeType.addItem(0, "Duration");
            ringTimeType.addItem(1, "Cycle");
            ringTimeType.setBounds(new Rectangle(spa + 505, spa * 2, 100, height));
            ringTimeType.setEnabled(false);

            alarmClockPanel.add(ringTimeType);
            // 组件变更时的事件处理
            ringTimeType.addActionListener(this);
            j.put(alarmClockKey + "_ringTimeType", ringTimeType);


            // 铃声持续时间
            PlaceholderTextField input2 = new PlaceholderTextField();
            input2.setPlaceholder("Ring time: 1~120");
            input2.setBounds(new Rectangle(spa + 610, spa * 2, 125, height));
            alarmClockPanel.add(input2);
            j.put(alarmClockKey + "_ringTime", input2);


            // An empty field passes. A missing id converts to 0 through Convert.toInt's default,
            // so it is treated as Duration (1 to 120). Cycle needs 1 to 36, so 60 is valid only
            // for Duration.
            input2.check(newConfigBuilder(panel).specRange(0, 127).test(text -> {
                if (text.isEmpty()) {
                    return true;
                }

                int mode = Convert.toInt(ringTimeType.getSelectedId(), 0);
                if (mode == 0) {
                    return ValidationService.isInRange(text, 1, 120);
                } else {
                    return ValidationService.isInRange(text, 1, 36);
                }
            }).build());

            // On a new selection the code sets the same text again, so the check above re-runs for
            // the new mode. It then swaps the placeholder to match, and revalidates and repaints
            // later on the event thread so the new placeholder is drawn.
            ringTimeType.addItemListener(e -> {
                if (e.getStateChange() == ItemEvent.SELECTED) {

                    input2.setText(input2.getText());

                    // The cast works because the ids were added as int literals and are returned
                    // boxed as Integer.
                    int selectedId = (Integer) ringTimeType.getSelectedId();
                    if (selectedId == 0) {
                        input2.setPlaceholder("Ring time: 1~120");
                    } else if (selectedId == 1) {
                        input2.setPlaceholder("Ring cycle: 1~36");
                    }

                    SwingUtilities.invokeLater(() -> {
                        input2.revalidate();
                        input2.repaint();
                    });

                }
            });


            // mon ---------------------------------------------------------------------
            JCheckBox cbox_MON = new JCheckBox("MON");
            // The weekday boxes sit 70 pixels apart on the second row, MON at x = 12 through SUN
            // at x = 432, keyed _mon through _sun.
            cbox_MON.setBounds(new Rectangle(spa, spa * 2 + row_h, 70, height));
            alarmClockPanel.add(cbox_MON);
            j.put(alarmClockKey + "_mon", cbox_MON);


            // tus ---------------------------------------------------------------------
            JCheckBox cbox_TUS = new JCheckBox("TUS");
            cbox_TUS.setBounds(new Rectangle(spa + 70, spa * 2 + row_h, 70, height));
            alarmClockPanel.add(cbox_TUS);
            j.put(alarmClockKey + "_tus", cbox_TUS);


            // wed ---------------------------------------------------------------------
            JCheckBox cbox_WED = new JCheckBox("WED");
            cbox_WED.setBounds(new Rectangle(spa + 140, spa * 2 + row_h, 70, height));
            alarmClockPanel.add(cbox_WED);
            j.put(alarmClockKey + "_wed", cbox_WED);


            // thu ---------------------------------------------------------------------
            JCheckBox cbox_THU = new JCheckBox("THU");
            cbox_THU.setBounds(new Rectangle(spa + 210, spa * 2 + row_h, 70, height));
            alarmClockPanel.add(cbox_THU);
            j.put(alarmClockKey + "_thu", cbox_THU);


            // fri ---------------------------------------------------------------------
            JCheckBox cbox_FRI = new JCheckBox("FRI");
            cbox_FRI.setBounds(new Rectangle(spa + 280, spa * 2 + row_h, 70, height));
            alarmClockPanel.add(cbox_FRI);
            j.put(alarmClockKey + "_fri", cbox_FRI);


            // sat ---------------------------------------------------------------------
            JCheckBox cbox_SAT = new JCheckBox("SAT");
            cbox_SAT.setBounds(new Rectangle(spa + 350, spa * 2 + row_h, 70, height));
            alarmClockPanel.add(cbox_SAT);
            j.put(alarmClockKey + "_sat", cbox_SAT);


            // sun ---------------------------------------------------------------------
            JCheckBox cbox_SUN = new JCheckBox("SUN");
            cbox_SUN.setBounds(new Rectangle(spa + 420, spa * 2 + row_h, 70, height));
            alarmClockPanel.add(cbox_SUN);
            j.put(alarmClockKey + "_sun", cbox_SUN);


            // everyday ---------------------------------------------------------------------
            JCheckBox cbox_everyday = new JCheckBox("Every Day");
            cbox_everyday.setBounds(new Rectangle(spa + 490, spa * 2 + row_h, 100, height));
            alarmClockPanel.add(cbox_everyday);

            // Every Day is stored in paneObjectAll rather than paneAlarm, so it is never saved.
            // actionPerformed copies its state to all seven weekday boxes, so unticking it clears
            // every day.
            cbox_everyday.addActionListener(this);
            paneObjectAll.put(alarmClockKey, cbox_everyday);

            // ------------------------------------------------

        }


        // ----------------------------------------------------
        // 保存按钮
        JButton save_alarmClock = new JButton("Save");
        save_alarmClock.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_alarmClock);
        save_alarmClock.addActionListener(this);
        paneObjectAll.put("save_alarmClock", save_alarmClock);

    }

    /**
     * 声音提示设置：VoiceSettings
     *
     * @param panel 面板
     */
    private void initPanel_VoiceSetting(JPanel panel) {

        // 进行滚动代码
        JPanel voicePanel = PanelUtil.createPanel(700, 680);

        JScrollPane voiceScrollPanel = PanelUtil.createScrollPanel(
                voicePanel,
                5,
                5,
                760,
                510);
        panel.add(voiceScrollPanel);


        // Every toggle ends up in paneMusic under music_bitN. The left list carries the prefix
        // already, and the right list gets it at put time.
        String key_voice = "music_";

        List<DocumentObj> document_left = new ArrayList<>(16);

        // The bit numbers follow no order; list order fixes only the screen position, and the key
        // carries the bit.
        document_left.add(new DocumentObj(key_voice + "bit10", "SOS alarm activated"));
        document_left.add(new DocumentObj(key_voice + "bit18", "Alarm has been cancel!"));
        document_left.add(new DocumentObj(key_voice + "bit2", "Your alarm is charging"));
        document_left.add(new DocumentObj(key_voice + "bit4", "Calling contact number 1"));
        document_left.add(new DocumentObj(key_voice + "bit5", "Calling contact number 2"));
        document_left.add(new DocumentObj(key_voice + "bit6", "Calling contact number 3"));
        document_left.add(new DocumentObj(key_voice + "bit7", "Calling contact number 4"));
        document_left.add(new DocumentObj(key_voice + "bit8", "Calling contact number 5"));
        document_left.add(new DocumentObj(key_voice + "bit17", "Calling contact number 6"));

        document_left.add(new DocumentObj(key_voice + "bit24", "Calling contact number 7"));
        document_left.add(new DocumentObj(key_voice + "bit25", "Calling contact number 8"));
        document_left.add(new DocumentObj(key_voice + "bit26", "Calling contact number 9"));
        document_left.add(new DocumentObj(key_voice + "bit27", "Calling contact number 10"));

        for (int i = 0; i < document_left.size(); i++) {
            // 选项名称
            JLabel lab = new JLabel(document_left.get(i).getText());
            lab.setBounds(new Rectangle(spa, spa + row_h * i, lab_w + 110, height));
            voicePanel.add(lab);


            // 开关
            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            toggleBtn.setBounds(new Rectangle(spa + 110 + lab_w, spa + row_h * i, toggleBtn_w, height));
            voicePanel.add(toggleBtn);

            // Toggles go directly into paneMusic, the object that panels maps to save_music.
            paneMusic.put(document_left.get(i).getKey(), toggleBtn);

        }

        // ------------------------------------------------------------------------------
        List<DocumentObj> document_right = new ArrayList<>(17);
        document_right.add(new DocumentObj("bit9", "Fall down alarm"));
        document_right.add(new DocumentObj("bit12", "No motion alarm activated"));
        document_right.add(new DocumentObj("bit13", "Motion alarm activated"));
        document_right.add(new DocumentObj("bit14", "Tilt alarm activated"));
        document_right.add(new DocumentObj("bit1", "Tilt alarm canceled"));
        document_right.add(new DocumentObj("bit3", "Low battery alarm"));

        document_right.add(new DocumentObj("bit15", "Reminder"));
        document_right.add(new DocumentObj("bit16", "Findme"));
        document_right.add(new DocumentObj("bit11", "Click SOS to stop call sequence!"));
        document_right.add(new DocumentObj("bit19", "Now time %s."));
        document_right.add(new DocumentObj("bit21", "Call error!"));
        document_right.add(new DocumentObj("bit22", "Call disconnected!"));
        document_right.add(new DocumentObj("bit23", "Call hang up!"));

        for (int i = 0; i < document_right.size(); i++) {
            // 选项名称
            JLabel lab = new JLabel(document_right.get(i).getText());
            // The right column's labels start at x = 12 + 110 + 110 + 82 + 80 = 394 and its
            // toggles at 644.
            lab.setBounds(new Rectangle(spa + 110 + lab_w + toggleBtn_w + 80, spa + row_h * i, 330, height));
            voicePanel.add(lab);


            // 开关
            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            toggleBtn.setBounds(new Rectangle(spa + 110 + lab_w + toggleBtn_w + 80 + 250, spa + row_h * i, toggleBtn_w, height));
            voicePanel.add(toggleBtn);

            paneMusic.put(key_voice + document_right.get(i).getKey(), toggleBtn);

        }


        // ----------------------------------------------------
        // 保存按钮
        JButton save_music = new JButton("Save");
        save_music.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_music);
        save_music.addActionListener(this);
        paneObjectAll.put("save_music", save_music);

    }


    /**
     * Beacon 设置：BeaconSetting
     *
     * @param panel 面板
     * @param j     缓存控件的对象
     */
    private void initPanel_BeaconSetting(JPanel panel, JSONObject j) {
        // Home Beacon tab: a scan row on top and 20 beacon rows in a scroll pane. The row controls
        // go into paneBeacon.
        j.put("panelCode", panel);


        // 输入 坐标和 描述 ------------------------------------------
        // 输入框
        PlaceholderTextField beacon_lat = new PlaceholderTextField();
        beacon_lat.setPlaceholder("Latitude");
        beacon_lat.setBounds(new Rectangle(spa + 250 + 6, spa, 100, height));

        beacon_lat.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lat).build());

        panel.add(beacon_lat);
        // The scan-row inputs go into paneObjectAll, so they are never saved as settings. They
        // only feed CMD_Public.scanBeacon when Scan is clicked.
        paneObjectAll.put("beacon_lat", beacon_lat);


        // 输入框
        PlaceholderTextField beacon_lng = new PlaceholderTextField();
        beacon_lng.setPlaceholder("Longitude");
        beacon_lng.setBounds(new Rectangle(spa + 360 + 6, spa, 100, height));

        beacon_lng.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lng).build());

        panel.add(beacon_lng);
        paneObjectAll.put("beacon_lng", beacon_lng);


        // 输入框
        PlaceholderTextField beacon_describe = new PlaceholderTextField();
        beacon_describe.setPlaceholder("Description");
        beacon_describe.setBounds(new Rectangle(spa + 470 + 6, spa, 160, height));

        // The description is limited to 16 characters, the same limit as each row's description.
        beacon_describe.check(newConfigBuilder(panel).maxLength(16).build());

        panel.add(beacon_describe);
        paneObjectAll.put("beacon_describe", beacon_describe);


        JButton beacon_scan = new JButton("Scan");
        beacon_scan.setBounds(new Rectangle(spa + 640 + 6, spa, toggleBtn_w, height));
        panel.add(beacon_scan);
        // Scan sits at the top right, x = 658, in the same row as the scan inputs.
        paneObjectAll.put("beacon_scan", beacon_scan);
        beacon_scan.addActionListener(this);


        //--------------------------------------------------------------
        // 进行滚动代码
        JPanel beaconPanel = PanelUtil.createPanel(
                700,
                950);
        // The scroll pane starts below the scan row at y = 10 + 47 = 57 and is 505 - 47 = 458
        // high.
        JScrollPane beaconScrollPanel = PanelUtil.createScrollPanel(
                beaconPanel,
                5,
                10 + row_h,
                760,
                505 - row_h);
        panel.add(beaconScrollPanel);

        // --------------------------------------------------------------
        // 输入框
        for (int i = 0; i < 20; i++) {

            // 编号
            JLabel lab = new JLabel("B" + (i + 1));
            lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
            beaconPanel.add(lab);

            String beaconListKey = "beaconList$" + i;

            // Mac
            PlaceholderTextField input_mac = new PlaceholderTextField();
            input_mac.setPlaceholder("Beacon Mac");
            input_mac.setBounds(new Rectangle(spa + 40, spa + row_h * i, 198, height));

            // MAC, latitude and longitude are checked against CheckDocument.regex_mac, regex_lat
            // and regex_lng.
            input_mac.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_mac).build());

            beaconPanel.add(input_mac);
            j.put(beaconListKey + "_mac", input_mac);


            // 输入框
            PlaceholderTextField input_lat = new PlaceholderTextField();
            input_lat.setPlaceholder("Latitude");
            input_lat.setBounds(new Rectangle(spa + 250, spa + row_h * i, 100, height));

            input_lat.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lat).build());

            beaconPanel.add(input_lat);
            j.put(beaconListKey + "_lat", input_lat);


            // 输入框
            PlaceholderTextField input_lng = new PlaceholderTextField();
            input_lng.setPlaceholder("Longitude");
            input_lng.setBounds(new Rectangle(spa + 360, spa + row_h * i, 100, height));

            input_lng.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lng).build());

            beaconPanel.add(input_lng);
            j.put(beaconListKey + "_lng", input_lng);


            // 输入框 描述
            PlaceholderTextField input_describe = new PlaceholderTextField();
            input_describe.setPlaceholder("Description");
            input_describe.setBounds(new Rectangle(spa + 470, spa + row_h * i, 160, height));

            input_describe.check(newConfigBuilder(panel).maxLength(16).build());

            beaconPanel.add(input_describe);
            j.put(beaconListKey + "_describe", input_describe);


            // 开关
            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            toggleBtn.setBounds(new Rectangle(spa + 640, spa + row_h * i, toggleBtn_w, height));
            beaconPanel.add(toggleBtn);
            j.put(beaconListKey + "_enable", toggleBtn);


        }

        // ----------------------------------------------------
        // 保存按钮
        JButton save_beacon = new JButton("Save");
        save_beacon.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_beacon);
        save_beacon.addActionListener(this);
        paneObjectAll.put("save_home_beacon", save_beacon);


        // The Select All label and toggle sit beside Save at y = 525. The toggle drives all 20 row
        // toggles through actionPerformed.
        JLabel lab = PanelUtil.createLabel(
                "Select All",
                spa + 580,
                525,
                70,
                height
        );
        panel.add(lab);

        // 开关
        JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 650, 525, toggleBtn_w, height);
        toggleBtn.setIcon(MainPane.toggle_off);
        toggleBtn.setSelectedIcon(MainPane.toggle_on);
        panel.add(toggleBtn);
        toggleBtn.addActionListener(this);
        // The select-all toggle itself lives in paneObjectAll, so it is not saved. It only
        // overwrites each beaconList$i_enable toggle when clicked.
        paneObjectAll.put("SelectAllHomeBeacon", toggleBtn);

    }


    /**
     * 个人信息：userInfo
     *
     * @param panel 面板
     * @param j     缓存控件的对象
     */
    private void initPanel_PersonalInfo(JPanel panel, JSONObject j) {
        // Personal Info tab: avatar, name, body data, birthday and download URL. Its controls go
        // into paneUserInfo.
        j.put("panelCode", panel);


        // headURL
        JTextField input_headURL = new JTextField();
        // The hidden field keyed personalInfo_headURL carries the default avatar's absolute path
        // in its name. Its key is also what makes getPanel push the head2 folder to the device.
        input_headURL.setBounds(new Rectangle(400, spa, 160, 60));
        input_headURL.setVisible(false);
        String photoPath = FileUtil.getCurrentPath("./html/cropper/images/avatar.png");
        File photoFile = new File(photoPath);
        input_headURL.setName(photoFile.getAbsolutePath());

        panel.add(input_headURL);
        j.put("personalInfo_headURL", input_headURL);


        // 头像
        ImageIcon avatar = new ImageIcon(photoFile.getAbsolutePath());
        // The image is scaled to 100 pixels for a 101-pixel button. A click reaches the
        // personalInfo_avatar branch of actionPerformed.
        avatar.setImage(avatar.getImage().getScaledInstance(100, 100, Image.SCALE_DEFAULT));
        JButton button_headURL = new JButton();
        button_headURL.setBounds(new Rectangle(400, spa, 101, 101));
        button_headURL.setIcon(avatar);
        button_headURL.setPressedIcon(avatar);
        panel.add(button_headURL);
        button_headURL.addActionListener(this);
        j.put("personalInfo_avatar", button_headURL);


        // 姓名
        JLabel lab_name = new JLabel("Name");
        lab_name.setBounds(new Rectangle(spa, spa, lab_w, height));
        panel.add(lab_name);

        // 输入框
        PlaceholderTextField input_name = new PlaceholderTextField();
        input_name.setBounds(new Rectangle(spa + lab_w + 10, spa, input_w, height));

        // The name is limited to 31 characters.
        input_name.check(newConfigBuilder(panel).maxLength(31).build());

        panel.add(input_name);
        j.put("personalInfo_name", input_name);


        // 身高
        JLabel lab_height = new JLabel("Height");
        lab_height.setBounds(new Rectangle(spa, spa + row_h, lab_w, height));
        panel.add(lab_height);

        // 输入框
        PlaceholderTextField input_height = new PlaceholderTextField();
        input_height.setBounds(new Rectangle(spa + lab_w + 10, spa + row_h, input_w, height));

        // Height accepts 20 to 255. Weight below has only the 0 to 255 spec range.
        input_height.check(newConfigBuilder(panel).specRange(0, 255).customRange(20, 255).build());

        panel.add(input_height);
        j.put("personalInfo_height", input_height);


        // 体重
        JLabel lab_weight = new JLabel("Weight");
        lab_weight.setBounds(new Rectangle(spa, spa + row_h * 2, lab_w, height));
        panel.add(lab_weight);

        // 输入框
        PlaceholderTextField input_weight = new PlaceholderTextField();
        input_weight.setBounds(new Rectangle(spa + lab_w + 10, spa + row_h * 2, input_w, height));

        input_weight.check(newConfigBuilder(panel).specRange(0, 255).build());

        panel.add(input_weight);
        j.put("personalInfo_weight", input_weight);


        // 性别
        JLabel lab_sex = new JLabel("Sex");
        lab_sex.setBounds(new Rectangle(spa, spa + row_h * 3, lab_w, height));
        panel.add(lab_sex);

        MyJComboBox cbx_sex = PanelUtil.getSex();
        cbx_sex.setBounds(new Rectangle(spa + lab_w + 10, spa + row_h * 3, input_w, height));
        panel.add(cbx_sex);
        j.put("personalInfo_sex", cbx_sex);


        // 血型
        JLabel lab_bloodType = new JLabel("Blood Type");
        lab_bloodType.setBounds(new Rectangle(spa, spa + row_h * 4, lab_w, height));
        panel.add(lab_bloodType);

        MyJComboBox cbx_bloodType = PanelUtil.getBloodType();
        cbx_bloodType.setBounds(new Rectangle(spa + lab_w + 10, spa + row_h * 4, input_w, height));
        panel.add(cbx_bloodType);
        j.put("personalInfo_bloodType", cbx_bloodType);


        // 生日
        JLabel lab_birthday = new JLabel("Birthday");
        lab_birthday.setBounds(new Rectangle(spa, spa + row_h * 5, lab_w, height));
        panel.add(lab_birthday);

        // 输入框
        PlaceholderTextField input_birthday = new PlaceholderTextField();
        input_birthday.setBounds(new Rectangle(spa + lab_w + 10, spa + row_h * 5, input_w, height));
        input_birthday.setPlaceholder("yyyy-MM-dd");
        // 设置文本框不可编辑
        input_birthday.setEditable(false);

        input_birthday.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_date).build());

        DatePicker.getInstance().register(input_birthday);

        panel.add(input_birthday);
        j.put("personalInfo_birthday", input_birthday);


        JLabel lab_url = PanelUtil.createLabel("APP download url", spa, spa + row_h * 6, lab_w + 10, height);
        panel.add(lab_url);

        PlaceholderTextField input_url = new PlaceholderTextField();
        input_url.setBounds(new Rectangle(spa + lab_w + 10, spa + row_h * 6, input_w, height));

        // The download URL is limited to 63 characters.
        input_url.check(newConfigBuilder(panel).maxLength(63).build());

        panel.add(input_url);
        j.put("personalInfo_url", input_url);


        // ----------------------------------------------------
        // 保存按钮
        JButton save_userInfo = new JButton("Save");
        save_userInfo.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_userInfo);
        save_userInfo.addActionListener(this);
        paneObjectAll.put("save_userInfo", save_userInfo);

    }


    /**
     * WiFi设置：WifiSetting
     *
     * @param panel 面板
     * @param j     缓存控件的对象
     */
    private void initPanel_WifiSetting(JPanel panel, JSONObject j) {
        // WiFi tab with five network rows keyed wifiList$0 to wifiList$4. Its controls go into
        // paneWifi.
        j.put("panelCode", panel);


        //  ----------------------------------------
        for (int i = 0; i < 5; i++) {

            JLabel lab = new JLabel("W" + (i + 1));
            lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
            panel.add(lab);

            String wifiListKey = "wifiList$" + i;

            PlaceholderTextField input_wifiName = new PlaceholderTextField();
            input_wifiName.setPlaceholder("Wifi Name 1~32 bytes");
            input_wifiName.setBounds(new Rectangle(spa + 40, spa + row_h * i, input_w, height));

            // The network name needs 1 to 32 characters and the password 8 to 16.
            input_wifiName.check(newConfigBuilder(panel).minLength(1).maxLength(32).build());

            panel.add(input_wifiName);
            j.put(wifiListKey + "_name", input_wifiName);


            PlaceholderTextField input_password = new PlaceholderTextField();
            input_password.setPlaceholder("Wifi Password 8~16 bytes");
            input_password.setBounds(new Rectangle(spa + 270, spa + row_h * i, input_w, height));

            input_password.check(newConfigBuilder(panel).minLength(8).maxLength(16).build());

            panel.add(input_password);
            j.put(wifiListKey + "_password", input_password);


            // Connected ---------------------------------------------------------------------
            JCheckBox cbox_isConnected = new JCheckBox("Connected");
            cbox_isConnected.setBounds(new Rectangle(spa + 500, spa + row_h * i, 100, height));
            // Connected is disabled, so it only reflects device data.
            cbox_isConnected.setEnabled(false);
            panel.add(cbox_isConnected);
            j.put(wifiListKey + "_isConnected", cbox_isConnected);


            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            toggleBtn.setBounds(new Rectangle(spa + 610, spa + row_h * i, toggleBtn_w, height));
            panel.add(toggleBtn);
            j.put(wifiListKey + "_enable", toggleBtn);


        }


        // ----------------------------------------------------
        // 保存按钮
        JButton save_wifi = new JButton("Save");
        save_wifi.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_wifi);
        save_wifi.addActionListener(this);
        paneObjectAll.put("save_wifi_setting", save_wifi);

    }


    /**
     * Home WiFi：HomeWiFi
     *
     * @param panel 面板
     * @param j     缓存控件的对象
     */
    private void initPanel_HomeWiFi(JPanel panel, JSONObject j) {
        // Home WiFi tab: a scan row on top and ten access point rows in a scroll pane. The row
        // controls go into paneWifiList.
        j.put("panelCode", panel);


        // 输入 坐标和 描述 ------------------------------------------
        // 输入框
        PlaceholderTextField wifi_lat = new PlaceholderTextField();
        wifi_lat.setPlaceholder("Latitude");
        wifi_lat.setBounds(new Rectangle(spa + 250 + 6, spa, 100, height));

        wifi_lat.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lat).build());

        panel.add(wifi_lat);
        // As on the beacon tab, the scan-row inputs live in paneObjectAll and only feed
        // CMD_Public.scanWifiAuto.
        paneObjectAll.put("wifi_lat", wifi_lat);


        // 输入框
        PlaceholderTextField wifi_lng = new PlaceholderTextField();
        wifi_lng.setPlaceholder("Longitude");
        wifi_lng.setBounds(new Rectangle(spa + 360 + 6, spa, 100, height));

        wifi_lng.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lng).build());

        panel.add(wifi_lng);
        paneObjectAll.put("wifi_lng", wifi_lng);


        // 输入框
        PlaceholderTextField wifi_describe = new PlaceholderTextField();
        wifi_describe.setPlaceholder("Description");
        wifi_describe.setBounds(new Rectangle(spa + 470 + 6, spa, 160, height));

        wifi_describe.check(newConfigBuilder(panel).maxLength(16).build());

        panel.add(wifi_describe);
        paneObjectAll.put("wifi_describe", wifi_describe);


        // 扫描按钮
        JButton wifi_scanAuto = new JButton("Scan Auto");
        // Scan Auto sends the typed coordinates and description. Scan, at x = 12 on the same row,
        // instead opens the WiFi scan dialog.
        wifi_scanAuto.setBounds(new Rectangle(spa + 640 + 6, spa, 97, height));
        panel.add(wifi_scanAuto);
        paneObjectAll.put("wifi_scanAuto", wifi_scanAuto);
        wifi_scanAuto.addActionListener(this);


        // 扫描按钮
        JButton wifi_scan = new JButton("Scan");
        wifi_scan.setBounds(new Rectangle(spa, spa, toggleBtn_w, height));
        panel.add(wifi_scan);
        paneObjectAll.put("wifi_scan", wifi_scan);
        wifi_scan.addActionListener(this);


        //--------------------------------------------------------------
        // 进行滚动代码
        JPanel wifiPanel = PanelUtil.createPanel(
                700,
                500);
        JScrollPane wifiScrollPanel = PanelUtil.createScrollPanel(
                wifiPanel,
                5,
                10 + row_h,
                760,
                505 - row_h);
        panel.add(wifiScrollPanel);

        // --------------------------------------------------------------
        // 输入框
        for (int i = 0; i < 10; i++) {

            // 编号
            JLabel lab = new JLabel("W" + (i + 1));
            lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
            wifiPanel.add(lab);

            String wifiWhiteListKey = "wifiWhiteList$" + i;

            // Mac
            PlaceholderTextField input_mac = new PlaceholderTextField();
            input_mac.setPlaceholder("WiFi Mac");
            input_mac.setBounds(new Rectangle(spa + 40, spa + row_h * i, 198, height));

            input_mac.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_mac).build());

            wifiPanel.add(input_mac);
            j.put(wifiWhiteListKey + "_mac", input_mac);


            // 输入框
            PlaceholderTextField input_lat = new PlaceholderTextField();
            input_lat.setPlaceholder("Latitude");
            input_lat.setBounds(new Rectangle(spa + 250, spa + row_h * i, 100, height));

            input_lat.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lat).build());

            wifiPanel.add(input_lat);
            j.put(wifiWhiteListKey + "_lat", input_lat);


            // 输入框
            PlaceholderTextField input_lng = new PlaceholderTextField();
            input_lng.setPlaceholder("Longitude");
            input_lng.setBounds(new Rectangle(spa + 360, spa + row_h * i, 100, height));

            input_lng.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_lng).build());

            wifiPanel.add(input_lng);
            j.put(wifiWhiteListKey + "_lng", input_lng);


            // 输入框 描述
            PlaceholderTextField input_describe = new PlaceholderTextField();
            input_describe.setPlaceholder("Description");
            input_describe.setBounds(new Rectangle(spa + 470, spa + row_h * i, 160, height));

            input_describe.check(newConfigBuilder(panel).maxLength(16).build());

            wifiPanel.add(input_describe);
            j.put(wifiWhiteListKey + "_describe", input_describe);


            // 开关
            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            toggleBtn.setBounds(new Rectangle(spa + 640, spa + row_h * i, toggleBtn_w, height));
            wifiPanel.add(toggleBtn);
            j.put(wifiWhiteListKey + "_enable", toggleBtn);


        }

        // ----------------------------------------------------
        // 保存按钮
        JButton save_homewifi = new JButton("Save");
        save_homewifi.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_homewifi);
        save_homewifi.addActionListener(this);
        paneObjectAll.put("save_home_wifi", save_homewifi);

        JLabel lab = PanelUtil.createLabel(
                "Select All",
                spa + 580,
                525,
                70,
                height
        );
        panel.add(lab);

        // 开关
        JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 650, 525, toggleBtn_w,
                height);
        toggleBtn.setIcon(MainPane.toggle_off);
        toggleBtn.setSelectedIcon(MainPane.toggle_on);
        panel.add(toggleBtn);
        toggleBtn.addActionListener(this);
        // This toggle sets all ten wifiWhiteList$i_enable toggles through actionPerformed.
        paneObjectAll.put("SelectAllHomeWiFi", toggleBtn);

    }

    /**
     * 蓝牙白名单：bleWhiteList
     *
     * @param panel 面板
     * @param j     缓存控件的对象
     */
    private void initPanel_bleWhiteList(JPanel panel, JSONObject j) {
        // BLE white list tab with ten MAC rows keyed bleWhiteList$0 to bleWhiteList$9. Its
        // controls go into paneBleWhiteList.
        j.put("panelCode", panel);


        // JPanel panel 的创建
        JPanel bleWhiteListPanel = PanelUtil.createPanel(
                "Bluetooth White List",
                spa,
                spa,
                360,
                spa * 2 + row_h * 10);
        panel.add(bleWhiteListPanel);


        for (int i = 0; i < 10; i++) {


            String bleWhiteListKey = "bleWhiteList$" + i;

            JLabel lab1 = PanelUtil.createLabel("No." + (i + 1), spa, spa * 2 + row_h * i, lab_w - 50, height);
            bleWhiteListPanel.add(lab1);


            PlaceholderTextField input_bwl = new PlaceholderTextField();
            input_bwl.setPlaceholder("Bluetooth Mac");
            input_bwl.setBounds(new Rectangle(spa + 60, spa * 2 + row_h * i, input_w - 38, height));

            // Each MAC must match CheckDocument.regex_mac, and each row has its own enable toggle.
            input_bwl.check(newConfigBuilder(panel).regexStr(CheckDocument.regex_mac).build());

            bleWhiteListPanel.add(input_bwl);
            j.put(bleWhiteListKey + "_mac", input_bwl);


            JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 250, spa * 2 + row_h * i, toggleBtn_w, height);

            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            bleWhiteListPanel.add(toggleBtn);
            j.put(bleWhiteListKey + "_enable", toggleBtn);

        }


        // 保存按钮
        JButton save_bleWhiteList = PanelUtil.createButton(
                "Save",
                spa,
                525,
                button_w,
                height
        );

        panel.add(save_bleWhiteList);
        save_bleWhiteList.addActionListener(this);
        paneObjectAll.put("save_ble_white_List", save_bleWhiteList);

    }


    /**
     * Runs on Constants.threadPool, apart from the calling thread. It clears both local temp head
     * folders, pulls the device's head folders into temp through UsbAdbServices, and in the
     * command's callback loads the pulled images into the avatar controls.
     */
    public void evdPullFile() {
        Constants.threadPool.execute(() -> {
            // ----------------------------------
            FileUtil.delFolder("./temp/head/");
            FileUtil.delFolder("./temp/head2/");
            // ----------------------------------
            String evdCmd = "evd pull /sdcard/head /sdcard/head2 \"../temp\"";
            UsbAdbServices.getInstance().cmdexec(evdCmd, MainPane.getADBKey(), obj -> {

                // Ten keys, numberNamePhoto$0 to numberNamePhoto$9, the same prefixes as the
                // contact rows.
                String numberPhotoKey = "numberNamePhoto$";
                String[] photos = {
                        numberPhotoKey + "0",
                        numberPhotoKey + "1",
                        numberPhotoKey + "2",
                        numberPhotoKey + "3",
                        numberPhotoKey + "4",
                        numberPhotoKey + "5",
                        numberPhotoKey + "6",
                        numberPhotoKey + "7",
                        numberPhotoKey + "8",
                        numberPhotoKey + "9",
                };

                // 个人头像
                PublicUtil.setPhoto(paneUserInfo, "personalInfo", "head2", 0);

                for (int i = 0; i < photos.length; i++) {
                    // 联系人头像
                    PublicUtil.setPhoto(paneContactList, photos[i], "head", i);
                }

            });
        });

    }


    /**
     * Every click is checked against every known source. The save loop, the else-if chain and the
     * later loops are independent, so one event can pass through several of them, though each
     * source matches only one branch.
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        // Each key maps to a distinct Save button, so a Save click matches one entry. That tab's
        // object is read through getPanel and passed to savePanel, so only that tab's keys are
        // sent.
        panels.forEach((key, value) -> {
            // 保存按钮的动作
            if (e.getSource().equals(paneObjectAll.get(key))) {
                savePanel(getPanel(value));
            }
        });


        // -------------------------------------------------------------------------------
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

        } else if (e.getSource().equals(paneObjectAll.get("wifi_scan"))) {


            // 先请求参数
            PublicUtil.readConfig(new byte[]{0x62});


            SwingUtilities.invokeLater(() -> {
                ScanWiFiJDialog scanWiFi = ScanWiFiJDialog.getInstance();
                scanWiFi.setScanWiFiListSize(10);
                scanWiFi.setParam(paneWifiList);
                scanWiFi.setVisible(true);
            });


        } else if (e.getSource().equals(paneSystems.get("workMode_mode"))) {

            // 复杂的控件变更
            // 特殊的JComboBox组件，
            JComboBox<String> workMode = (JComboBox<String>) paneSystems.get("workMode_mode");
            JTextField input_time = (JTextField) paneSystems.get("workMode_time");
            JTextField input_upload = (JTextField) paneSystems.get("timeInterval_upload");
            JTextField input_uploadLazy = (JTextField) paneSystems.get("timeInterval_uploadLazy");
            JLabel lab_info = (JLabel) paneObjectAll.get("lab_infoTimeInterval");

            JToggleButton btn_heartBeatStatus = (JToggleButton) paneSystems.get("timeInterval_heartBeatStatus");
            PlaceholderTextField input_heartBeat = (PlaceholderTextField) paneSystems.get("timeInterval_heartBeat");

            // Index 0 hides all three fields; 1 and 5 show upload and lazy; 2 shows upload only; 3
            // and 4 show the mode time. For example, choosing MODE 3 (index 2) shows
            // timeInterval_upload and sets Constants.info3.
            switch (workMode.getSelectedIndex()) {
                case 0:
                    input_time.setVisible(false);
                    input_upload.setVisible(false);
                    input_uploadLazy.setVisible(false);
                    lab_info.setText(Constants.info1);

                    btn_heartBeatStatus.setEnabled(true);
                    input_heartBeat.setEnabled(true);
                    break;
                case 1:
                case 5:
                    input_time.setVisible(false);
                    input_upload.setVisible(true);
                    input_uploadLazy.setVisible(true);
                    lab_info.setText(Constants.info2);

                    btn_heartBeatStatus.setEnabled(true);
                    input_heartBeat.setEnabled(true);
                    break;
                case 2:
                    input_time.setVisible(false);
                    input_upload.setVisible(true);
                    input_uploadLazy.setVisible(false);
                    lab_info.setText(Constants.info3);

                    btn_heartBeatStatus.setEnabled(true);
                    input_heartBeat.setEnabled(true);
                    break;
                case 3:
                    input_time.setVisible(true);
                    input_upload.setVisible(false);
                    input_uploadLazy.setVisible(false);
                    lab_info.setText(Constants.info4);

                    btn_heartBeatStatus.setEnabled(true);
                    input_heartBeat.setEnabled(true);
                    break;
                case 4:
                    input_time.setVisible(true);
                    input_upload.setVisible(false);
                    input_uploadLazy.setVisible(false);
                    lab_info.setText(Constants.info5);

                    // Only index 4 disables the heartbeat toggle and field. Every other branch
                    // enables them again, so leaving mode 5 restores them.
                    btn_heartBeatStatus.setEnabled(false);
                    input_heartBeat.setEnabled(false);
                    break;
                default:
                    break;
            }

            // ----------------------------------------------------------------------------------
        } else if (e.getSource().equals(paneUserInfo.get("personalInfo_avatar"))) {
            ContactAvatar.getInstance().show(paneUserInfo, "personalInfo");
        }


        // Each of the geoAlertListSize rows is checked for its type combo and its edit button, and
        // the matching index is passed on.
        for (int i = 0; i < geoAlertListSize; i++) {
            if (e.getSource().equals(paneAlert.get("geoAlert$" + i + "_type"))) {
                PublicUtil.changeGeoType(paneAlert, i);
            }

            if (e.getSource().equals(paneAlert.get("geoAlert$" + i + "_edit"))) {
                PublicUtil.showGeoEditPage(paneAlert, i);
            }
        }

        // Each of the ten contact avatar buttons opens ContactAvatar for its own row prefix.
        for (int i = 0; i < 10; i++) {
            String keyPrefix = "numberNamePhoto$" + i;
            if (e.getSource().equals(paneContactList.get(keyPrefix + "_avatar"))) {
                ContactAvatar.getInstance().show(paneContactList, keyPrefix);
            }

        }

        // Ticking or unticking Every Day copies its state to the seven weekday boxes of the same
        // alarm.
        for (int i = 0; i < 4; i++) {
            String alarmClockKey = "alarmClockExt$" + i;
            if (e.getSource().equals(paneObjectAll.get(alarmClockKey))) {
                JCheckBox everyday = paneObjectAll.getObject(alarmClockKey, JCheckBox.class);

                String[] weeks = {"_mon", "_tus", "_wed", "_thu", "_fri", "_sat", "_sun"};
                for (String week : weeks) {
                    JCheckBox mon = paneAlarm.getObject(alarmClockKey + week, JCheckBox.class);
                    mon.setSelected(everyday.isSelected());
                }

            }
        }

        // Select All copies its state to all 20 beacon enable toggles, overriding any row that was
        // set by hand.
        if (e.getSource().equals(paneObjectAll.get("SelectAllHomeBeacon"))) {
            JToggleButton selectAll = paneObjectAll.getObject("SelectAllHomeBeacon", JToggleButton.class);

            for (int i = 0; i < 20; i++) {
                String beaconListKey = "beaconList$" + i;

                JToggleButton rowEnable = paneBeacon.getObject(beaconListKey + "_enable", JToggleButton.class);
                rowEnable.setSelected(selectAll.isSelected());
            }

        }


        // The Home WiFi select-all applies the same copy to the ten wifiWhiteList enable toggles.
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
     * Merges the values from every tab into one object and saves it once. panels is a HashMap, so
     * the merge order is unspecified, and a key present in two tabs keeps whichever value comes
     * last. Each getPanel call for the personal info and contact tabs also pushes their photo
     * folders.
     */
    public void saveAll() {
        JSONObject dataAll = new JSONObject();
        for (JSONObject paneObject : panels.values()) {
            dataAll.putAll(getPanel(paneObject));
        }
        savePanel(dataAll);
    }


    /**
     * Mutates configData in place. The device-reported keys are removed before the handler chain
     * runs. password, timeZone and noDisturb are not in the removal list, so they are still sent.
     */
    public void savePanel(JSONObject configData) {
        // 过滤掉这些数据
        String[] information = {"deviceName", "module", "IMEI", "ICCID", "MAC", "dateTime", "startTime", "runTime",
                "version", "fwVersion", "gsmModule", "firmware_firmwareSize", "firmware_hardwareVersion",};

        // A key that is absent is simply skipped by remove, so a single-tab save passes through
        // this loop unchanged apart from its own read-only keys.
        for (String key : information) {
            configData.remove(key);
        }

        // handleResponse runs GeoLatLng, DeviceID, ListMap and AlarmClock in that order.
        // showPaneData adds the same handlers in the reverse order and calls handleRequest.
        HandlerChain.Builder(configData)
                .addHandler(HandlerGeoLatLng.INSTANCE)
                .addHandler(HandlerDeviceID.INSTANCE)
                .addHandler(HandlerListMap.INSTANCE)
                .addHandler(new HandlerAlarmClock(paneAlarm))
                .handleResponse();

        PublicUtil.savePanel(configData);
    }


    /**
     * Recognizes the personal info and contact tabs by a key only they hold. Before reading their
     * controls it removes the device folder, creates it again and pushes the local temp folder, in
     * that order. These commands run on every read of those tabs, whether or not a photo changed.
     */
    public JSONObject getPanel(JSONObject paneObject) {

        // 如果个人信息头像
        if (paneObject.containsKey("personalInfo_headURL")) {
            UsbAdbServices.getInstance().cmdexec("evd shell rm -r /sdcard/head2", MainPane.getADBKey());
            UsbAdbServices.getInstance().cmdexec("evd shell mkdir /sdcard/head2", MainPane.getADBKey());

            // The quoted local path is the same ../temp folder that evdPullFile pulls into, so the
            // images loaded or edited there go back to the device.
            String path = "\"../temp/head2\"";
            UsbAdbServices.getInstance().cmdexec("evd push " + path + " /sdcard", MainPane.getADBKey());


        }

        // 如果是联系人头像
        if (paneObject.containsKey("numberNamePhoto$0_headURL")) {
            UsbAdbServices.getInstance().cmdexec("evd shell rm -r /sdcard/head", MainPane.getADBKey());
            UsbAdbServices.getInstance().cmdexec("evd shell mkdir /sdcard/head", MainPane.getADBKey());

            String path = "\"../temp/head\"";
            UsbAdbServices.getInstance().cmdexec("evd push " + path + " /sdcard", MainPane.getADBKey());

        }

        // Reading the control values is left to PanelUtil.getPanel, and its result is returned
        // unchanged.
        return PanelUtil.getPanel(paneObject);
    }


    /**
     * Clears the controls of every tab and passes -1 to the battery indicator in the status bar.
     */
    public void clearAll() {

        for (JSONObject paneObject : panels.values()) {
            PublicUtil.clearPanel(paneObject);
        }
        BottomStatusPanel.setBattery(-1);
    }

    /**
     * Clears the list first, so repeated calls leave exactly these two channels.
     */
    @Override
    public void initChannelList(JComboBox<ChannelEnum> cList) {
        cList.removeAllItems();
        cList.addItem(ChannelEnum.EVD);
        cList.addItem(ChannelEnum.SERIAL_BLUETOOTH);
    }


    // 监听接收的数据，解析数据
    @Override
    public void listenReceiveData(CmdData cmdData) {
        MainPane.getDebugModel().listenReceiveData(cmdData);
        if ("R".equals(cmdData.getDateType())) {
            JSONObject data_json = new JSONObject((Map) cmdData.getData());

            // The string round trip makes a fresh copy, so removing deviceName and running the
            // handlers never alters the map held by cmdData.
            JSONObject dataClone = JSONObject.parseObject(data_json.toJSONString());
            JSONObject cmdBodyData = dataClone.getJSONObject("cmdBodyData");
            JSONObject configData = cmdBodyData.getJSONObject("configData");


            // When isShow_Model is false, deviceName is dropped and the Model field keeps its
            // current text.
            if (!isShow_Model && configData != null) {
                configData.remove("deviceName");
            }
            // 将数据填充到控件上
            if (configData != null) {
                // The controls are filled first. Battery and network values are then passed to the
                // status displays only when their keys are present.
                this.showPaneData(configData);

                if (configData.get("battery_battery") != null) {
                    BottomStatusPanel.setBattery(configData.getIntValue("battery_battery"));
                }

                if (configData.get("network_name") != null) {
                    String name = configData.getString("network_name");
                    // getIntValue yields 0 when a key is missing, so a name without band or
                    // strength still updates the network display.
                    int band = configData.getIntValue("network_band");
                    int strength = configData.getIntValue("network_strength");
                    MainPane.setNetwork(name, band, strength);
                }

                // Every read that carries configData shows the toast and starts a photo pull.
                Toast.showMsg("Read successfully.", 1000);
                evdPullFile();
            }

            JSONObject responseData = cmdBodyData.getJSONObject("responseData");
            if (responseData != null) {
                // The code is parsed from its string form and shown through showPasswordJDialog
                // before the status text is built.
                int code = Integer.parseInt(responseData.getString("code"));
                PanelUtil.showPasswordJDialog(code);

                String returnMsg = responseData.getString("returnStatus");
                // ok becomes OK, and error becomes ERROR: plus msg, except that code 22 also shows
                // OK; any other status is shown as received. For example, status error with code
                // 22 and msg x shows OK for two seconds.
                if ("ok".equals(returnMsg)) {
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

    // 显示内容
    @Override
    public void showPaneData(JSONObject configData) {
        HandlerChain.Builder(configData)
                .addHandler(new HandlerAlarmClock(paneAlarm))
                .addHandler(HandlerListMap.INSTANCE)
                .addHandler(HandlerDeviceID.INSTANCE)
                .addHandler(HandlerGeoLatLng.INSTANCE)
                .handleRequest();

        for (JSONObject paneObject : panels.values()) {
            PanelUtil.showPaneData(paneObject, configData);
        }
    }

    // 保存文件和保存数据
    @Override
    public void writeProfile() {
        // -------------------------------------------------
        JSONObject configData = new JSONObject();
        for (JSONObject paneObject : panels.values()) {
            configData.putAll(getPanel(paneObject));
        }

        // 过滤掉这些数据
        String[] information = {"deviceName", "module", "IMEI", "ICCID", "MAC", "dateTime", "startTime", "runTime",
                "version", "fwVersion", "gsmModule", "firmware_firmwareSize", "firmware_hardwareVersion",};

        for (String key : information) {
            configData.remove(key);
        }

        HandlerChain.Builder(configData)
                .addHandler(HandlerGeoLatLng.INSTANCE)
                .addHandler(HandlerDeviceID.INSTANCE)
                .addHandler(HandlerListMap.INSTANCE)
                .addHandler(new HandlerAlarmClock(paneAlarm))
                .handleResponse();

        PublicUtil.writeProfile(configData);
    }

    /**
     * Writes the same defaults that init falls back to. init reads these properties only once, so
     * the values take effect for instances built afterwards.
     */
    @Override
    public void setConfigFile() {
        Constants.configFileUtil.setProperty(this.getKey(), "isShow_Model", "true");
        Constants.configFileUtil.setProperty(this.getKey(), "isShow_VoLTE", "false");
        Constants.configFileUtil.setProperty(this.getKey(), "isShow_Call1", "true");
        Constants.configFileUtil.setProperty(this.getKey(), "isShow_WatchMenu6", "false");
        Constants.configFileUtil.setProperty(this.getKey(), "GeoAlertSize", "4");
    }


}
