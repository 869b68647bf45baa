/*
 * Builds the EV04 settings screen as eleven top-level Swing tabs and moves configuration values
 * between those widgets and the device or a profile. Each initPanel method places widgets at
 * absolute pixel positions and records each one in a per-tab JSONObject under a field key. The
 * twelve panel objects are also listed in panels, keyed by the name of their Save button. Save,
 * saveAll and writeProfile read widgets through PanelUtil.getPanel and pass the result through a
 * HandlerChain. listenReceiveData and readProfile run the chain the other way and push values back
 * into the widgets with PanelUtil.showPaneData. A shared ActionListener handles every Save, scan,
 * mode, GEO, every-day and select-all control.
 */
package com.elviren.tool.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.BottomStatusPanel;
import com.elviren.tool.CheckDocument;
import com.elviren.tool.DocumentObject;
import com.elviren.tool.MainPane;
import com.elviren.tool.MessageDialog;
import com.elviren.tool.bluetooth.ScanWiFiJDialog;
import com.elviren.tool.customUI.PlaceholderTextField;
import com.elviren.tool.customUI.TabbedPaneUI;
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * 设备参数设置页面，EV04
 */
public class Model_EV04 extends Model implements ActionListener {
    /**
     * 序列化，不要随意更改
     */
    private static final long serialVersionUID = 1L;
    private final Logger log = Logger.getLogger(this.getClass());

    /*************** 以下是每个面板的包裹变量 *****************/
    private final JSONObject paneObjectAll = new JSONObject(); //所有按钮的集合
    /**
     * Each pane object maps a field key to the Swing component that edits or shows it, so one pane
     * can be read or filled as a unit. paneObjectAll instead holds the controls themselves: Save
     * buttons, scan fields, select-all toggles and every-day boxes. actionPerformed identifies
     * event sources by looking them up there.
     */
    private final JSONObject paneInformation = new JSONObject(); //System Info
    private final JSONObject paneContactList = new JSONObject(); //Contact Number
    private final JSONObject paneSystems = new JSONObject(); //Tracking Settings
    private final JSONObject paneApnList = new JSONObject(); //Tracking Settings -> APNNew
    private final JSONObject paneButtons = new JSONObject(); //Buttons/Phone Settings
    private final JSONObject paneFunction = new JSONObject(); //Function Settings
    private final JSONObject paneAlert = new JSONObject(); //Alert Settings
    private final JSONObject paneAlarm = new JSONObject(); //Alarm Clock
    private final JSONObject paneMusic = new JSONObject(); //Voice Prompt Setting
    private final JSONObject paneBeacon = new JSONObject(); //Home Beacon
    private final JSONObject paneWifi = new JSONObject(); //Wifi Setting
    private final JSONObject paneWifiList = new JSONObject(); //Home WiFi
    /****************************************************/

    //保存按钮的key -> 对应面板
    private Map<String, JSONObject> panels = new HashMap<String, JSONObject>(12);

    /*************** 以下是变量初始化 *****************/
    //每个面板间隔
    private int spa = 12;
    //每个面板高度
    private int height = 35;
    //每一行高度
    private int row_h = height + spa;
    //左边标签长度
    private final int lab_w = 110;
    //有些左边标签长度
    private final int lab_w2 = 150;
    //输入框长度
    private final int input_w = 218;
    //开关按钮长度
    private final int toggleBtn_w = 82;
    //每一行开始的距离
    private int lab_input_w = spa + lab_w + input_w + 40;
    //按钮长度
    private int button_w = 85;
    //复选框长度
    private int chbox_w = 80;
    /************************************* */

    private boolean isShow_Model;
    /**
     * Read once in init, before the Function tab is built. It sets the visibility flag of the
     * "Disable VoLTE" entry, and only a visible entry gets a label and toggle.
     */
    private boolean VoLTE_isShow;
    /**
     * Number of GEO fence rows on the Alert tab, read from the config file with a default of 4. It
     * sets how many geoAlert$i rows exist, the alert panel height and how many rows
     * actionPerformed scans. A non-numeric setting makes Integer.parseInt throw, so construction
     * fails.
     */
    private int geoAlertListSize;
    /** Rows of the Home Beacon list (beaconList$0 to beaconList$19). */
    public static final int beaconListSize = 20;
    /**
     * When true, every Save first runs PanelUtil.checkError, and a true result stops the save.
     * When false, values go out without that check.
     */
    private boolean isGlobalCheckError;

    /**
     * The outer tab container holding all eleven setting tabs. It is kept as a field so init can
     * add tabs after creating it.
     */
    private JTabbedPane tabbedPane;

    /**
     * key, name and isShow are assigned before init runs, because init reads its display
     * properties from the config file section named by getKey().
     */
    public Model_EV04(String key, String name, boolean isShow) {
        super();

        this.key = key;
        this.name = name;
        this.isShow = isShow;

        // These keys match the keys under which each Save button is stored in paneObjectAll.
        // actionPerformed finds which panel to save by checking the event source against
        // paneObjectAll.get(key). Renaming a key on one side only leaves that Save button doing
        // nothing.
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
        panels.put("save_wifi", paneWifi);
        panels.put("save_home_wifi", paneWifiList);

        // init comes last, after the panels map is filled, so every pane object is registered
        // before its widgets are created.
        init();
    }

    /**
     * Reads the display properties first, because later steps depend on them: geoAlertListSize
     * sizes the Alert tab and VoLTE_isShow decides one Function row. It then creates the tab
     * container and the eleven tabs, in display order, and fills each tab.
     */
    private void init() {
        /**
         * 设置属性
         */
        isShow_Model = MainPane.isShowProperty(getKey(), "isShow_Model", "true");
        // The second argument is the default used when the config file has no entry. VoLTE is
        // therefore hidden unless the file sets it to true.
        VoLTE_isShow = MainPane.isShowProperty(getKey(), "VoLTE_isShow", "false");
        geoAlertListSize = Integer.parseInt(Constants.configFileUtil.readProperty(getKey(), "GeoAlertSize", "4"));
        // Global validation is off by default. setConfigFile writes the same four defaults back to
        // the file.
        isGlobalCheckError = MainPane.isShowProperty(getKey(), "checkError", "false");

        setBackground(Constants.background); //设置面板框背景色

        // getLayout() is called before the setLayout below, so createTabbedPane receives the
        // layout the panel had beforehand.
        tabbedPane = PanelUtil.createTabbedPane(getLayout());
        PanelUtil.setTabbedPaneScroll(tabbedPane); //设置TabbedPanel的滚动条，如果超屏幕长度的话

        // A 1x1 GridLayout makes the tabbed pane fill the whole model panel. GridLayout does not
        // use the BorderLayout.WEST constraint passed to add.
        setLayout(new GridLayout(1, 1));
        add(tabbedPane, BorderLayout.WEST);

        // 创建各个模块面板
        JPanel panel_information = new JPanel();
        // Every tab panel uses a null layout, so all placement relies on the setBounds calls in
        // the initPanel methods. Moving one widget means recomputing its rectangle by hand.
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
        // The HTML title lets this longer tab label wrap onto two centred lines, so the tab stays
        // about as wide as the others.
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
        
        JPanel panel_wifiList = new JPanel();
        panel_wifiList.setLayout(null);
        tabbedPane.add("Home WiFi", panel_wifiList);

        // 创建模块的详细内容
        initPanel_SystemInfo(panel_information, paneInformation);
        // Each initPanel call fills the pane object passed to it. Tracking, Function and Voice
        // take no pane argument because they write into the paneSystems, paneApnList, paneFunction
        // and paneMusic fields directly.
        initPanel_ContactSetting(panel_phone, paneContactList);
        // Tracking Settings holds its own inner tabbed pane. It fills two of the twelve pane
        // objects: paneSystems for General and paneApnList for APN New.
        initPanel_TrackingSettings(panel_systems);
        initPanel_ButtonsSettings(panel_buttons, paneButtons);
        initPanel_FunctionSettings(panel_function);
        initPanel_AlertSettings(panel_alert, paneAlert);
        initPanel_AlarmClock(panel_alarm, paneAlarm);
        initPanel_VoiceSetting(panel_music);
        initPanel_BeaconSetting(panel_beacon, paneBeacon);
        initPanel_WifiSetting(panel_wifi, paneWifi);
        initPanel_HomeWiFi(panel_wifiList, paneWifiList);

    }

    /**
     * Lays out System Info in two columns. The left column shows read-only device facts. The right
     * column mixes read-only fields with editable password, time zone, no-disturb, SMS prefix and
     * locale controls. All are stored in jsonObj, and the Save button goes into paneObjectAll
     * under save_system_info.
     */
    private void initPanel_SystemInfo(JPanel panel, JSONObject jsonObj) {
        // The array returned here is passed to every checkInput call on this tab, so all the tab's
        // validated fields are tracked together.
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
        /* Jlabel Start */
        // 两列标签名称
        String[][] lab_Information = {
                { "Model", "Delivery date", "IMEI", "ICCID", "BLE MAC", "Date Time", "Start Time", "Run Time", "Version", "FW Version", "GSM Module" },
                { "Firmware Size", "Hardware Version", "<html><body><p align=\"left\">Password<br/>(For SMS Command)</p></body></html>", "Time Zone", "No Disturb Time", },
        };
        // 标签  设置大小 名称 加入
        for (int i = 0; i < lab_Information.length; i++) {
            // Row j of column i gets y = spa + row_h * j. With spa 12 and row_h 47, row 3 sits at
            // y 153 and row 10 at y 482, just above the Save button at 525.
            for (int j = 0; j < lab_Information[i].length; j++) {
                JLabel lab = new JLabel(lab_Information[i][j]);
                // i表示哪列标签清单，j表示标签位置
                if (i == 0) {
                    // Left labels start at x 12. Their fields start at spa + lab_w = 122 and are
                    // 218 wide, ending at 340.
                    lab.setBounds(new Rectangle(spa, spa + row_h * j, lab_w, height));
                } else {
                    // Right labels start at lab_input_w = 12 + 110 + 218 + 40 = 380 and are 150
                    // wide. Their widgets start at 530.
                    lab.setBounds(new Rectangle(lab_input_w, spa + row_h * j, lab_w2, height));
                }
                panel.add(lab);
            }
        }
        /* Jlabel End */

        /* TextField Start */
        // TextField不设置值
        String[][] input_Information = {
                { "deviceName", "module", "IMEI", "ICCID", "MAC", "dateTime", "startTime", "runTime", "version", "fwVersion", "gsmModule" },
                { "firmware_firmwareSize", "firmware_hardwareVersion", "password", "timeZone", "noDisturb" },
        };
        // TextField  设置 大小 存入用于索引
        for (int i = 0; i < input_Information.length; i++) {
            for (int j = 0; j < input_Information[i].length; j++) {
                // Column 0 is display-only: all eleven fields are non-editable text fields. Each
                // is keyed by its input_Information name so incoming config can be shown in it.
                if (i == 0) {
                    /******************* 左侧 ****************************/
                    JTextField input = new JTextField();
                    input.setBounds(new Rectangle(spa + lab_w, spa + row_h * j, input_w, height));
                    input.setEditable(false);
                    panel.add(input);
                    jsonObj.put(input_Information[i][j], input);
                } else if (i == 1 && j == 2) {
                    // Right row 2 (password) has a toggle stored as password_status and a field
                    // stored as password_password. The field starts at 380 + 150 + 82 + 8 = 620
                    // and is 218 - 82 - 8 = 128 wide, so the pair fills the same 218-pixel slot as
                    // a plain field.
                    JToggleButton toggleBtn = new JToggleButton();
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                    toggleBtn.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * j, toggleBtn_w, height));
                    panel.add(toggleBtn);
                    jsonObj.put(input_Information[i][j] + "_status", toggleBtn);

                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("0~999999");
                    input.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 8, spa + row_h * j, input_w - toggleBtn_w - 8, height));
                    // The pattern accepts zero to six digits. An empty value passes, which lets
                    // the password be left blank.
                    PanelUtil.checkInput(input, "^\\d{0,6}$", checkArray);
                    panel.add(input);
                    jsonObj.put(input_Information[i][j] + "_password", input);
                } else if (i == 1 && j == 3) {
                    // The time-zone choices come from Constants.timeZoneArr, and the combo is
                    // stored directly under timeZone.
                    JComboBox<String> cbt_timeZone = new JComboBox<String>(Constants.timeZoneArr);
                    cbt_timeZone.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * j, input_w, height));
                    panel.add(cbt_timeZone);
                    jsonObj.put(input_Information[i][j], cbt_timeZone);
                } else if (i == 1 && j == 4) {
                    // Right row 4 (no disturb) has a status toggle plus two 60-pixel fields keyed
                    // noDisturb_from and noDisturb_to. Both use the hour:minute pattern from
                    // CheckDocument.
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
                    // The to field starts at 380 + 150 + 82 + 76 = 688, which is 66 pixels after
                    // the from field at 622. That leaves a 6-pixel gap between the two 60-wide
                    // boxes.
                    input2.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 60 + 16, spa + row_h * j, 60, height));
                    PanelUtil.checkInput(input2, CheckDocument.regex_time_hm, checkArray);
                    panel.add(input2);
                    jsonObj.put(input_Information[i][j] + "_to", input2);
                } else {
                    /******************* 右侧 ****************************/
                    JTextField input = new JTextField();
                    // Right rows 0, 1 and 3 (after the special cases above) are read-only, like
                    // the left column, and are keyed by their plain names.
                    input.setBounds(new Rectangle(lab_w2 + lab_input_w, spa + row_h * j, input_w, height));
                    input.setEditable(false);
                    panel.add(input);
                    // 所有TextField存入用于索引
                    jsonObj.put(input_Information[i][j], input);
                }
            }
        }
        /* TextField End */

        /* 下部按钮 */
        /* Jlabel Start */
        JLabel lab_smsPrefix = new JLabel("SMS Prefix");
        // The SMS prefix row uses row index 6: y = 12 + 47 * 6 = 294. The right column's five
        // fields fill rows 0 to 4, so row 5 stays empty.
        lab_smsPrefix.setBounds(new Rectangle(lab_input_w, spa + (spa + height) * 6, lab_w2, height));
        panel.add(lab_smsPrefix);
        // 配置开关
        JToggleButton tButtonStatus = new JToggleButton();
        tButtonStatus.setIcon(MainPane.toggle_off);
        tButtonStatus.setSelectedIcon(MainPane.toggle_on);
        tButtonStatus.setBounds(new Rectangle(lab_input_w + lab_w2, spa + (spa + height) * 6, toggleBtn_w, height));
        panel.add(tButtonStatus);
        jsonObj.put("smsOption_status", tButtonStatus);
        /* Jlabel End */
        /* smsOption_prefix Start */
        PlaceholderTextField input_smsPrefix = new PlaceholderTextField();
        input_smsPrefix.setPlaceholder("0~20 bytes");
        input_smsPrefix.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa + (spa + height) * 6, input_w - toggleBtn_w - 10, height));
        // [\w\W] matches any character, so this pattern checks only length: 0 to 20 characters.
        PanelUtil.checkInput(input_smsPrefix, "^[\\w\\W]{0,20}$", checkArray);
        panel.add(input_smsPrefix);
        jsonObj.put("smsOption_prefix", input_smsPrefix);
        /************************************************ */

        /* Locale Start */
        JLabel lab_locale = new JLabel("Locale");
        lab_locale.setBounds(new Rectangle(lab_input_w, spa + (spa + height) * 7, lab_w2, height));
        panel.add(lab_locale);
        // The locale is stored as the selected item of this fixed list of locale codes under the
        // key locale.
        JComboBox<String> jcb_locale = new JComboBox<String>(new String[] { "en-US", "nl-NL", "zh-CN", "de", "fr", "pt", "es", "it", "yue-HK", "pl", "sk-SK", "tr", "ja", "th-TH" });
        jcb_locale.setBounds(new Rectangle(lab_input_w + lab_w2, spa + (spa + height) * 7, input_w, height));
        panel.add(jcb_locale);
        jsonObj.put("locale", jcb_locale);
        /* Locale End */

        // 设置按钮  位置及大小
        JButton save_information = new JButton("Save");
        // Top-level tabs put their Save button at y 525, below the last content row.
        save_information.setBounds(new Rectangle(spa, 525, button_w, height));
        // 将这个按钮加入panel
        panel.add(save_information);
        // 定义并设置监听事件
        save_information.addActionListener(this);
        // 按钮存入paneObjectAll，用key索引
        paneObjectAll.put("save_system_info", save_information);
    }

    /**
     * 联系人设置
     * 
     * @param panel
     * @param jsonObj
     */
    private void initPanel_ContactSetting(JPanel panel, JSONObject jsonObj) {
        // Builds ten identical contact rows keyed number$0 to number$9. Each row has a number
        // field, SMS and call checkboxes and an enable toggle, with the suffixes _number, _sms,
        // _call and _enable.
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
        /*  Settings Start  */
        JLabel lab_number = new JLabel("When there is an alarm");
        // The header label and separator sit above the checkbox columns, so the first contact row
        // starts one full row lower.
        lab_number.setBounds(new Rectangle(spa + lab_w + input_w - 15, 7, 180, height));
        panel.add(lab_number);
        JSeparator sep = new JSeparator(SwingConstants.HORIZONTAL);
        sep.setBounds(new Rectangle(spa + lab_w + input_w - 15, height + 5, 360, height));
        panel.add(sep);
        /*  Settings End  */

        for (int i = 0; i < 10; i++) {

            JLabel lab = new JLabel("A" + (i + 1));
            // Rows start at y = row_h * (i + 1), one row below the header. Row A1 is at 47 and row
            // A10 at 470.
            lab.setBounds(new Rectangle(spa, row_h + row_h * i, 60, height));
            panel.add(lab);

            // The $index form of the key is shared by every repeated row on these tabs (apnList,
            // beaconList, wifiList, alarmClock), and the suffix after the underscore names the
            // column.
            String numberKey = "number" + "$" + i;

            PlaceholderTextField input = new PlaceholderTextField();
            input.setPlaceholder("Phone number");
            input.setBounds(new Rectangle(spa + lab_w - 50, row_h + row_h * i, input_w, height));
            panel.add(input);
            jsonObj.put(numberKey + "_number", input);

            JCheckBox cbox_SMS = new JCheckBox("Receive SMS");
            cbox_SMS.setBounds(new Rectangle(spa + lab_w + input_w + 30 - 50, row_h + row_h * i, 120, height));
            panel.add(cbox_SMS);
            jsonObj.put(numberKey + "_sms", cbox_SMS);

            // This overload also receives the row's SMS checkbox, so the phone-number check is
            // tied to that checkbox as well as to the shared check array.
            PanelUtil.checkInput(input, CheckDocument.regex_phone, cbox_SMS, checkArray);

            JCheckBox cbox_Call = new JCheckBox("Receive Call");
            cbox_Call.setBounds(new Rectangle(spa + lab_input_w + 120 - 50, row_h + row_h * i, 120, height));
            panel.add(cbox_Call);
            jsonObj.put(numberKey + "_call", cbox_Call);

            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            // The toggle sits at 12 + 380 + 240 - 30 = 602, to the right of the Receive Call box
            // at 462 to 582.
            toggleBtn.setBounds(new Rectangle(spa + lab_input_w + 240 - 30, row_h + row_h * i, toggleBtn_w, height));
            panel.add(toggleBtn);

            jsonObj.put(numberKey + "_enable", toggleBtn);
        }

        // The Save button is registered as save_contactList, matching the panels key that maps it
        // to paneContactList.
        JButton save_phone = new JButton("Save");
        save_phone.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_phone);
        save_phone.addActionListener(this);
        paneObjectAll.put("save_contactList", save_phone);

    }

    /**
     * Tracking Settings
     * 
     * @param panel_systems
     */
    private void initPanel_TrackingSettings(JPanel panel_systems) {
        //创建标签
        JTabbedPane tab_systems = new JTabbedPane();
        // The inner tab container uses a fixed 765 by 570 area, because the outer tab panel has a
        // null layout and gives it no size itself.
        tab_systems.setBounds(new Rectangle(0, 0, 765, 570));
        // 设置tab_systems的UI
        tab_systems.setUI(new TabbedPaneUI(120, 35));
        // 创建子模块
        JPanel panel_general = new JPanel();
        // The General and APN New subpanels also use null layouts and are filled by the two
        // methods called at the end of this method.
        panel_general.setLayout(null);
        tab_systems.add("General", panel_general);

        JPanel panel_apnNew = new JPanel();
        panel_apnNew.setLayout(null);
        tab_systems.add("APN New", panel_apnNew);

        // 设置Tab背景及位置
        tab_systems.setBackground(Constants.background);
        tab_systems.setTabPlacement(JTabbedPane.TOP);

        // 将tab_systems置入panel_systems
        panel_systems.add(tab_systems);

        /* General Start */
        initPanel_general(panel_general, paneSystems);
        /* General End */

        /* APNNew Start */
        initPanel_apnNew(panel_apnNew, paneApnList);
        /* APNNew End */
    }

    /**
     * Tracking Settings -> General
     * 
     * @param panel
     * @param jsonObj
     */
    private void initPanel_general(JPanel panel, JSONObject jsonObj) {
        // General holds the working-mode selector, motion and heartbeat settings, the server
        // settings, continuous-locate times and the SMS URLs. All are stored in paneSystems, and
        // Save is registered as save_tracking.
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        /* 0 Start */
        JLabel lab_workMode = new JLabel("Working Mode");
        lab_workMode.setBounds(new Rectangle(spa, spa, 140, height));
        panel.add(lab_workMode);

        // This combo is stored as workMode_mode, and actionPerformed matches its events against
        // that entry. Every selection change runs PanelUtil.changeWorkMode with paneSystems,
        // paneObjectAll and the mode description texts.
        JComboBox<String> workMode = new JComboBox<String>(new String[] { "MODE 1", "MODE 2", "MODE 3", "MODE 4", "MODE 5", "MODE 6" });
        workMode.setBounds(new Rectangle(spa + lab_w, spa, 100, height));
        panel.add(workMode);
        jsonObj.put("workMode_mode", workMode);
        workMode.addActionListener(this);

        // This field and timeInterval_upload share the same rectangle at x 227, and both start
        // hidden. Which of them, and whether the lazy-upload field, become visible is left to
        // changeWorkMode when the mode changes.
        PlaceholderTextField input_workMode_time = new PlaceholderTextField();
        input_workMode_time.setPlaceholder("S/M/H");
        input_workMode_time.setBounds(new Rectangle(spa + lab_w + 5 + 100, spa, 60, height));
        PanelUtil.checkInput(input_workMode_time, CheckDocument.regex_time5, checkArray);
        input_workMode_time.setVisible(false);
        panel.add(input_workMode_time);
        jsonObj.put("workMode_time", input_workMode_time);

        PlaceholderTextField timeInterval_upload = new PlaceholderTextField();
        timeInterval_upload.setPlaceholder("S/M/H");
        timeInterval_upload.setBounds(new Rectangle(spa + lab_w + 5 + 100, spa, 60, height));
        // Accepts 10 to 999999999 with no leading zero: [1-9]\d covers two-digit values and
        // [1-9]\d{2,8} covers three to nine digits.
        PanelUtil.checkInput(timeInterval_upload, "^([1-9]\\d|[1-9]\\d{2,8})$", checkArray);
        timeInterval_upload.setVisible(false);
        panel.add(timeInterval_upload);
        jsonObj.put("timeInterval_upload", timeInterval_upload);

        PlaceholderTextField timeInterval_uploadLazy = new PlaceholderTextField();
        timeInterval_uploadLazy.setPlaceholder("S/M/H");
        timeInterval_uploadLazy.setBounds(new Rectangle(spa + lab_w + 10 + 160, spa, 60, height));
        // The lazy upload interval has a higher floor: [3-9]\d{2} gives 300 to 999 and
        // [1-9]\d{3,8} gives four to nine digits. The smallest accepted value is 300.
        PanelUtil.checkInput(timeInterval_uploadLazy, "^([3-9]\\d{2}|[1-9]\\d{3,8})$", checkArray);
        timeInterval_uploadLazy.setVisible(false);
        panel.add(timeInterval_uploadLazy);
        jsonObj.put("timeInterval_uploadLazy", timeInterval_uploadLazy);

        // The mode description box starts one row below the mode selector and is four rows tall
        // minus one gap: 4 * 47 - 12 = 176 pixels.
        JPanel timeIntervalPanel = PanelUtil.createPanel("", spa, spa + row_h, 340, (row_h * 4) - spa);
        panel.add(timeIntervalPanel);

        /* 工作模式说明 */
        JLabel lab_info = new JLabel(Constants.info1);
        // Grey text inside a scroll pane of the same size, so long mode descriptions can scroll
        // instead of being cut off.
        lab_info.setBounds(new Rectangle(5, 5, 330, (row_h * 4) - spa - 10));
        lab_info.setForeground(Color.GRAY);
        JScrollPane infoScroll = PanelUtil.createScrollPanel(lab_info, 0, 0, 340, (row_h * 4) - spa);
        timeIntervalPanel.add(infoScroll);
        // Stored in paneObjectAll rather than paneSystems, so the description is not read or saved
        // as a setting, but changeWorkMode can still reach it through paneObjectAll.
        paneObjectAll.put("lab_infoTimeInterval", lab_info);
        /* 0 End */

        /* 1 Start */
        JLabel lab_motionLevel = new JLabel("Motion level");
        lab_motionLevel.setBounds(new Rectangle(spa, spa + row_h * 5, 140, height));
        panel.add(lab_motionLevel);

        PlaceholderTextField input_motionLevel = new PlaceholderTextField();
        input_motionLevel.setPlaceholder("Default 7, Range: 1~16");
        input_motionLevel.setBounds(new Rectangle(spa + lab_w + 30, spa + row_h * 5, 200, height));
        PanelUtil.checkInput(input_motionLevel, "^[1-9]|1[0-6]$", checkArray);
        panel.add(input_motionLevel);
        jsonObj.put("motionLevel", input_motionLevel);
        /* 1 End */
        /* 2 Start */
        JLabel lab_heartBeat = new JLabel("Heart-beat interval");
        lab_heartBeat.setBounds(new Rectangle(spa, spa + row_h * 6, lab_w + 30, height));
        panel.add(lab_heartBeat);

        // The heartbeat row pairs an on/off toggle (timeInterval_heartBeatStatus) with an interval
        // field (timeInterval_heartBeat) checked by regex_time4.
        JToggleButton btn_heartBeat = new JToggleButton();
        btn_heartBeat.setIcon(MainPane.toggle_off);
        btn_heartBeat.setSelectedIcon(MainPane.toggle_on);
        btn_heartBeat.setBounds(new Rectangle(spa + lab_w + 30, spa + row_h * 6, toggleBtn_w, height));
        panel.add(btn_heartBeat);
        jsonObj.put("timeInterval_heartBeatStatus", btn_heartBeat);

        PlaceholderTextField input_heartBeat = new PlaceholderTextField();
        input_heartBeat.setPlaceholder("Unit: S/M/H");
        input_heartBeat.setBounds(new Rectangle(spa + lab_w + 40 + toggleBtn_w, spa + row_h * 6, 110, height));
        PanelUtil.checkInput(input_heartBeat, CheckDocument.regex_time4, checkArray);
        panel.add(input_heartBeat);
        jsonObj.put("timeInterval_heartBeat", input_heartBeat);
        /* 2 End */

        /* 3 Start */
        String[] lab_systems = { "Server Type", "Server IP", "Server Port" };
        for (int i = 0; i < lab_systems.length; i++) {
            JLabel lab = new JLabel(lab_systems[i]);
            // The server labels form a right-hand column at x 392, rows 0 to 2, beside the mode
            // selector and the description box.
            lab.setBounds(new Rectangle(spa + lab_input_w, spa + row_h * i, lab_w + 30, height));
            panel.add(lab);
        }

        String[] input_systems = { "sever", "sever_ip", "sever_port" };
        for (int i = 0; i < input_systems.length; i++) {
            // Row 0 has no text field. It has a toggle stored as sever_status and a TCP/UDP combo
            // stored as sever_type.
            if (i == 0) {
                JToggleButton toggleBtn = new JToggleButton();
                toggleBtn.setIcon(MainPane.toggle_off);
                toggleBtn.setSelectedIcon(MainPane.toggle_on);
                toggleBtn.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w, spa + row_h * i, toggleBtn_w, height));
                panel.add(toggleBtn);
                jsonObj.put(input_systems[i] + "_status", toggleBtn);

                JComboBox<String> severType = new JComboBox<String>(new String[] { "TCP", "UDP" });
                severType.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w + toggleBtn_w + 10, spa + row_h * i, 125, height));
                panel.add(severType);
                jsonObj.put(input_systems[i] + "_type", severType);
            } else {
                PlaceholderTextField input = new PlaceholderTextField();

                // Row 1 is the server address, length-limited to 50 characters of any kind. Row 2
                // is the port, checked with CheckDocument.regex_int.
                if (i == 1) {
                    input.setPlaceholder("0~50 bytes");
                    PanelUtil.checkInput(input, "^[\\w\\W]{0,50}$", checkArray);
                } else if (i == 2) {
                    input.setPlaceholder("0~65535");
                    PanelUtil.checkInput(input, CheckDocument.regex_int, checkArray);
                }

                input.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w, spa + row_h * i, input_w, height));
                panel.add(input);
                jsonObj.put(input_systems[i], input);
            }

        }
        /* 3 End */

        /* Continuous locate Start */
        JPanel continuLocatePanel = PanelUtil.createPanel("Continuous locate", spa, spa + row_h * 7, 345, (row_h * 2) + (spa * 2));
        // Continuous locate sits at row 7 (y 341). Its two fields are placed relative to the
        // bordered box, not to the tab.
        JLabel lab_time = new JLabel("Time interval");
        lab_time.setBounds(new Rectangle(spa, spa * 2, 150, height));
        continuLocatePanel.add(lab_time);

        PlaceholderTextField input_time = new PlaceholderTextField();
        input_time.setPlaceholder("Unit: S/M/H");
        input_time.setBounds(new Rectangle(spa + 150, spa * 2, 160, height));
        // Accepts 10 to 600: [1-9][0-9] is 10 to 99, [1-5][0-9][0-9] is 100 to 599, and 600 is
        // listed on its own.
        PanelUtil.checkInput(input_time, "^([1-9][0-9]|[1-5][0-9][0-9]|600)$", checkArray);
        continuLocatePanel.add(input_time);
        jsonObj.put("continueLocate_interval", input_time);

        JLabel lab_last = new JLabel("Duration time");
        lab_last.setBounds(new Rectangle(spa, (spa * 2) + row_h, 150, height));
        continuLocatePanel.add(lab_last);

        PlaceholderTextField input_last = new PlaceholderTextField("Unit: S/M/H");
        input_last.setPlaceholder("Unit: S/M/H");
        input_last.setBounds(new Rectangle(spa + 150, (spa * 2) + row_h, 160, height));
        PanelUtil.checkInput(input_last, CheckDocument.regex_time, checkArray);
        continuLocatePanel.add(input_last);
        jsonObj.put("continueLocate_time", input_last);

        panel.add(continuLocatePanel);
        /* Continuous locate End */

        /* SMS Url Start */
        JPanel urlPanel = PanelUtil.createPanel("SMS URL", spa + lab_input_w, spa + row_h * 6, 360, (row_h * 2) + (spa * 2));

        // The SMS URL box sits in the right column at row 6, beside Continuous locate.
        JLabel lab_gpsurl = new JLabel("GPS URL");
        lab_gpsurl.setBounds(new Rectangle(spa, spa * 2, 100, height));
        urlPanel.add(lab_gpsurl);

        PlaceholderTextField input_gpsurl = new PlaceholderTextField();
        input_gpsurl.setPlaceholder("0~40 bytes");
        // Both URL fields start with the default text from Constants, so a Save keeps those values
        // unless the user edits them or device data replaces them.
        input_gpsurl.setText(Constants.url_gps);
        input_gpsurl.setBounds(new Rectangle(spa + 75, spa * 2, 260, height));
        PanelUtil.checkInput(input_gpsurl, "^[\\w\\W]{0,40}$", checkArray);
        urlPanel.add(input_gpsurl);
        jsonObj.put("smsgpsurl", input_gpsurl);

        JLabel lab_wifiurl = new JLabel("WIFI URL");
        lab_wifiurl.setBounds(new Rectangle(spa, (spa * 2) + row_h, 100, height));
        urlPanel.add(lab_wifiurl);

        PlaceholderTextField input_wifiurl = new PlaceholderTextField();
        input_wifiurl.setPlaceholder("0~40 bytes");
        input_wifiurl.setText(Constants.url_wifi);
        input_wifiurl.setBounds(new Rectangle(spa + 75, (spa * 2) + row_h, 260, height));
        PanelUtil.checkInput(input_wifiurl, "^[\\w\\W]{0,40}$", checkArray);
        urlPanel.add(input_wifiurl);
        jsonObj.put("smswifiurl", input_wifiurl);
        panel.add(urlPanel);
        /* SMS Url End */

        /* save_systems Start */
        JButton save_systems = new JButton("Save");
        // Both Tracking subtabs put Save at y 480 inside the inner tab content, and each Save
        // button saves only its own subtab's pane object.
        save_systems.setBounds(new Rectangle(spa, 480, button_w, height));
        panel.add(save_systems);
        save_systems.addActionListener(this);
        paneObjectAll.put("save_tracking", save_systems);
        /* save_systems End */
    }

    /**
     * APN设置
     * 
     * @param panel
     * @param jsonObj
     */
    private void initPanel_apnNew(JPanel panel, JSONObject jsonObj) {
        // Six APN rows: row 0 shows the APN in use and rows 1 to 5 are editable list entries. Each
        // row has apn, username, password and plmn fields.
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
        // Display label and key are offset by one. The row labelled APN1 (i = 1) is stored under
        // apnList$0, and APN5 under apnList$4.
        String[] input_apnNew = { "apnNow", "apnList$0", "apnList$1", "apnList$2", "apnList$3", "apnList$4" };
        for (int i = 0; i < input_apnNew.length; i++) {
            String apnStr = "APN" + i;
            if (i == 0)
                apnStr = "Now";
            JLabel lab = new JLabel(apnStr);
            lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
            panel.add(lab);

            PlaceholderTextField input_apn = new PlaceholderTextField();
            input_apn.setPlaceholder("0~32 bytes");
            input_apn.setBounds(new Rectangle(spa + 60, spa + row_h * i, 180, height));
            PanelUtil.checkInput(input_apn, "^[\\w\\W]{0,32}$", checkArray);
            // All four fields of the "Now" row are non-editable. They only display the active APN
            // and are still read back by getPanel with the rest of the pane.
            if (i == 0)
                input_apn.setEditable(false);
            panel.add(input_apn);
            jsonObj.put(input_apnNew[i] + "_apn", input_apn);

            PlaceholderTextField input_username = new PlaceholderTextField();
            input_username.setPlaceholder("Username 0~16 bytes");
            input_username.setBounds(new Rectangle(spa + 250, spa + row_h * i, 160, height));
            PanelUtil.checkInput(input_username, "^[\\w\\W]{0,16}$", checkArray);
            if (i == 0)
                input_username.setEditable(false);
            panel.add(input_username);
            jsonObj.put(input_apnNew[i] + "_username", input_username);

            PlaceholderTextField input_password = new PlaceholderTextField();
            input_password.setPlaceholder("Password 0~16 bytes");
            input_password.setBounds(new Rectangle(spa + 420, spa + row_h * i, 160, height));
            PanelUtil.checkInput(input_password, "^[\\w\\W]{0,16}$", checkArray);
            if (i == 0)
                input_password.setEditable(false);
            panel.add(input_password);
            jsonObj.put(input_apnNew[i] + "_password", input_password);

            PlaceholderTextField input_plmn = new PlaceholderTextField();
            input_plmn.setPlaceholder("PLMN");
            input_plmn.setBounds(new Rectangle(spa + 590, spa + row_h * i, 100, height));
            // PLMN accepts up to six digits, and an empty value passes.
            PanelUtil.checkInput(input_plmn, "^\\d{0,6}$", checkArray);
            if (i == 0)
                input_plmn.setEditable(false);
            panel.add(input_plmn);
            jsonObj.put(input_apnNew[i] + "_plmn", input_plmn);
        }
        /**************************************** */
        JButton save_apnNew = new JButton("Save");
        save_apnNew.setBounds(new Rectangle(spa, 480, button_w, height));
        panel.add(save_apnNew);
        save_apnNew.addActionListener(this);
        paneObjectAll.put("save_apnList", save_apnNew);
    }

    /**
     * Buttons/Phone Settings
     * 
     * @param jsonObj
     */
    private void initPanel_ButtonsSettings(JPanel panel, JSONObject jsonObj) {
        // Builds the two hardware button rows, the post-SOS call options and the volume options.
        // All are stored in paneButtons, and Save is registered as save_buttons.
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
        JPanel buttonsPanel = PanelUtil.createPanel("Buttons", spa, 0, 740, (spa * 2) + (row_h * 2));
        panel.add(buttonsPanel);

        String[][] lab_buttons = { { "SOS", "CALL 1" } };
        for (int i = 0; i < lab_buttons.length; i++) {
            for (int j = 0; j < lab_buttons[i].length; j++) {
                JLabel lab = new JLabel(lab_buttons[i][j]);
                // lab_buttons has one column (i = 0), so the x offset lab_input_w * i is always
                // zero. Only j changes, moving each button down one row.
                lab.setBounds(new Rectangle(spa + lab_input_w * i, (spa * 2) + row_h * j, 60, height));
                buttonsPanel.add(lab);
            }
        }

        String[][] input_buttons = { { "sosButton", "call1Button" } };
        for (int i = 0; i < input_buttons.length; i++) {
            for (int j = 0; j < input_buttons[i].length; j++) {
                JToggleButton toggleBtn = new JToggleButton();
                toggleBtn.setIcon(MainPane.toggle_off);
                toggleBtn.setSelectedIcon(MainPane.toggle_on);
                // Each button row has a toggle, a press-mode combo, a feedback combo, a press-time
                // field and a task combo. They are keyed sosButton_* and call1Button_*.
                toggleBtn.setBounds(new Rectangle(spa + 66, (spa * 2) + row_h * j, toggleBtn_w, height));
                buttonsPanel.add(toggleBtn);
                jsonObj.put(input_buttons[i][j] + "_status", toggleBtn);

                JComboBox<String> button_mode = new JComboBox<String>(new String[] { "Long Press", "Double Click" });
                button_mode.setBounds(new Rectangle(spa + toggleBtn_w + 66 + 10, (spa * 2) + row_h * j, 125, height));
                buttonsPanel.add(button_mode);
                jsonObj.put(input_buttons[i][j] + "_mode", button_mode);

                JComboBox<String> button_feedBack = new JComboBox<String>(new String[] { "No feedback", "vibration", "voice warning", "vibrate and voice" });
                // Index 3, vibrate and voice, is the initial feedback until device data replaces
                // it.
                button_feedBack.setSelectedIndex(3);
                button_feedBack.setBounds(new Rectangle(spa + toggleBtn_w + 191 + 20, (spa * 2) + row_h * j, 150, height));
                buttonsPanel.add(button_feedBack);
                jsonObj.put(input_buttons[i][j] + "_feedBack", button_feedBack);

                PlaceholderTextField button_time = new PlaceholderTextField();
                button_time.setPlaceholder("Press Unit: 0.1s");
                button_time.setBounds(new Rectangle(spa + toggleBtn_w + 341 + 30, (spa * 2) + row_h * j, 115, height));
                // The press time counts tenths of a second. The pattern accepts 10 to 100, meaning
                // 1.0 to 10.0 seconds.
                PanelUtil.checkInput(button_time, "^([1-9][0-9]|100)$", checkArray);
                buttonsPanel.add(button_time);
                jsonObj.put(input_buttons[i][j] + "_time", button_time);

                JComboBox<String> button_task = new JComboBox<String>(new String[] { "Call who?", "Auth 1", "Auth 2", "Auth 3", "Auth 4", "Auth 5", "Auth 6", "Auth 7", "Auth 8", "Auth 9", "Auth 10", "Auth 11", "Auth 12", "Auth 13", "Auth 14", "SOS standard" });
                // Selecting getItemCount() - 1 makes the last entry, SOS standard, the default.
                // This holds even if entries are added to the list.
                button_task.setSelectedIndex(button_task.getItemCount() - 1);
                button_task.setBounds(new Rectangle(spa + toggleBtn_w + 456 + 40, (spa * 2) + row_h * j, 132,
                        height));
                buttonsPanel.add(button_task);
                jsonObj.put(input_buttons[i][j] + "_task", button_task);
            }
        }

        // The SOS box starts at y = 24 + 94 = 118 and is 24 + 141 = 165 tall, so it ends at y 283.
        JPanel sosPanel = PanelUtil.createPanel("After press SOS", spa, (spa * 2) + row_h * 2, 380, (spa * 2) + (row_h * 3));
        panel.add(sosPanel);

        JLabel lab_ringsTime = new JLabel("Ring time");
        lab_ringsTime.setBounds(new Rectangle(spa, (spa * 2), lab_w + 36, height));
        sosPanel.add(lab_ringsTime);
        PlaceholderTextField input_ringsTime = new PlaceholderTextField();
        input_ringsTime.setPlaceholder("1~60s Unit: S/M/H");
        input_ringsTime.setBounds(new Rectangle(spa + 100, (spa * 2), 160, height));
        // Ring time accepts 0 to 60: a single digit, 10 to 59, or 60.
        PanelUtil.checkInput(input_ringsTime, "^([0-9]|[1-5][0-9]|60)$", checkArray);
        sosPanel.add(input_ringsTime);
        jsonObj.put("sosOption_ringsTime", input_ringsTime);

        JLabel lab_holdTime = new JLabel("Talking time");
        lab_holdTime.setBounds(new Rectangle(spa, (spa * 2) + row_h, lab_w + 36, height));
        sosPanel.add(lab_holdTime);
        PlaceholderTextField input_holdTime = new PlaceholderTextField();
        input_holdTime.setPlaceholder("0~65535s Unit: S/M/H");
        input_holdTime.setBounds(new Rectangle(spa + 100, (spa * 2) + row_h, 160, height));
        PanelUtil.checkInput(input_holdTime, CheckDocument.regex_int, checkArray);
        sosPanel.add(input_holdTime);
        jsonObj.put("sosOption_holdTime", input_holdTime);

        JLabel lab_loops = new JLabel("Call loops");
        lab_loops.setBounds(new Rectangle(spa, (spa * 2) + row_h * 2, lab_w + 36, height));
        sosPanel.add(lab_loops);
        PlaceholderTextField input_loops = new PlaceholderTextField();
        input_loops.setPlaceholder("0~10, 0 means infinite");
        input_loops.setBounds(new Rectangle(spa + 100, (spa * 2) + row_h * 2, 160, height));
        // Call loops accepts 0 to 10, where 0 means infinite according to the placeholder.
        PanelUtil.checkInput(input_loops, "^([0-9]|10)$", checkArray);
        sosPanel.add(input_loops);
        jsonObj.put("sosOption_loops", input_loops);

        // The volume box starts at (spa * 4) + (row_h * 5) = 48 + 235 = 283, exactly where the SOS
        // box ends.
        JPanel volumePanel = PanelUtil.createPanel("Volume Option", spa, (spa * 4) + (row_h * 5), 380, (spa * 2) + (row_h * 4));
        panel.add(volumePanel);

        JLabel lab_ringToneVolume = new JLabel("Ring volume when receive a call");
        lab_ringToneVolume.setBounds(new Rectangle(spa, (spa * 2), 250, height));
        volumePanel.add(lab_ringToneVolume);
        PlaceholderTextField input_ringToneVolume = new PlaceholderTextField();
        input_ringToneVolume.setPlaceholder("0~100");
        input_ringToneVolume.setBounds(new Rectangle(spa + 250, (spa * 2), 100, height));
        // Ring, speaker and prompt volumes share this pattern, which accepts 0 to 100 with no
        // leading zero.
        PanelUtil.checkInput(input_ringToneVolume, "^([0-9]|[1-9][0-9]|100)$", checkArray);
        volumePanel.add(input_ringToneVolume);
        jsonObj.put("ringToneVolume", input_ringToneVolume);

        JLabel lab_speakerVolume = new JLabel("Speaker volume during talking");
        lab_speakerVolume.setBounds(new Rectangle(spa, (spa * 2) + row_h, 250, height));
        volumePanel.add(lab_speakerVolume);
        PlaceholderTextField input_speakerVolume = new PlaceholderTextField();
        input_speakerVolume.setPlaceholder("0~100");
        input_speakerVolume.setBounds(new Rectangle(spa + 250, (spa * 2) + row_h, 100, height));
        PanelUtil.checkInput(input_speakerVolume, "^([0-9]|[1-9][0-9]|100)$", checkArray);
        volumePanel.add(input_speakerVolume);
        jsonObj.put("speakerVolume", input_speakerVolume);

        JLabel lab_micVolume = new JLabel("Microphone volume during talking");
        lab_micVolume.setBounds(new Rectangle(spa, (spa * 2) + row_h * 2, 250, height));
        volumePanel.add(lab_micVolume);
        PlaceholderTextField input_micVolume = new PlaceholderTextField();
        input_micVolume.setPlaceholder("0~15");
        input_micVolume.setBounds(new Rectangle(spa + 250, (spa * 2) + row_h * 2, 100, height));
        // Microphone volume has a smaller range, 0 to 15.
        PanelUtil.checkInput(input_micVolume, "^([0-9]|1[0-5])$", checkArray);
        volumePanel.add(input_micVolume);
        jsonObj.put("micVolume", input_micVolume);

        JLabel lab_promptVolume = new JLabel("Voice prompt Volume");
        lab_promptVolume.setBounds(new Rectangle(spa, (spa * 2) + row_h * 3, 250, height));
        volumePanel.add(lab_promptVolume);
        PlaceholderTextField input_promptVolume = new PlaceholderTextField();
        input_promptVolume.setPlaceholder("0~100");
        input_promptVolume.setBounds(new Rectangle(spa + 250, (spa * 2) + row_h * 3, 100, height));
        PanelUtil.checkInput(input_promptVolume, "^([0-9]|[1-9][0-9]|100)$", checkArray);
        volumePanel.add(input_promptVolume);
        jsonObj.put("promptVolume", input_promptVolume);

        /****************************** */
        JButton save_buttons = new JButton("Save");
        save_buttons.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_buttons);
        save_buttons.addActionListener(this);
        paneObjectAll.put("save_buttons", save_buttons);
    }

    /**
     * The Function tab has no check array. Its radio groups, combos and toggles are stored
     * straight into paneFunction, and the content sits in a scrollable 700-wide panel.
     */
    private void initPanel_FunctionSettings(JPanel panel) {

        JPanel functionPanel = PanelUtil.createPanel(700, 800);
        // The scroll pane shows 760 by 510 of the inner panel. The inner panel's preferred height
        // is reset further down to fit the toggle list.
        JScrollPane functionScrollPanel = PanelUtil.createScrollPanel(functionPanel, 5, 5, 760, 510);
        panel.add(functionScrollPanel);

        /* Phone Option Start */
        JPanel phonePanel = PanelUtil.createPanel("Phone Option", spa, 0, 330, (spa + row_h) * 2);
        functionPanel.add(phonePanel);

        // Each radio gets a name ending in _1 or _0. Once only its ButtonGroup is stored, that
        // name is what distinguishes the two choices.
        JRadioButton radio_s1_1 = new JRadioButton("Auto answer call after ring");
        radio_s1_1.setName("s1_1");
        radio_s1_1.setBounds(new Rectangle(spa, spa * 2, 220, height));
        phonePanel.add(radio_s1_1);

        JRadioButton radio_s1_0 = new JRadioButton("Answer call by pressing any button");
        radio_s1_0.setName("s1_0");
        radio_s1_0.setBounds(new Rectangle(spa, (spa * 2) + row_h, 280, height));
        phonePanel.add(radio_s1_0);

        ButtonGroup bg_1 = new ButtonGroup();
        bg_1.add(radio_s1_1);
        bg_1.add(radio_s1_0);
        // The ButtonGroup is stored instead of the individual radios. Each phoneOption_sN key
        // therefore maps to a single choice between two buttons.
        paneFunction.put("phoneOption_s1", bg_1);

        // The ring-count field shares the first radio's row (x 252), next to "Auto answer call
        // after ring", and is stored as phoneOption_rings.
        PlaceholderTextField input_rings = new PlaceholderTextField();
        input_rings.setPlaceholder("0~10");
        input_rings.setBounds(new Rectangle(spa + 240, (spa * 2), 50, height));
        phonePanel.add(input_rings);
        paneFunction.put("phoneOption_rings", input_rings);

        /* Phone Option End */

        /* Phone Option2 Start */
        JPanel phonePanel2 = PanelUtil.createPanel("Phone Option", spa, (spa + row_h) * 2, 330, (spa + row_h) * 2);
        // The four Phone Option boxes stack at y 0, 118, 236 and 354, because each is (spa +
        // row_h) * 2 = 118 pixels tall.
        functionPanel.add(phonePanel2);

        JRadioButton radio_s2_1 = new JRadioButton("Only authorized number to call in");
        radio_s2_1.setName("s2_1");
        radio_s2_1.setBounds(new Rectangle(spa, (spa * 2), 280, height));
        phonePanel2.add(radio_s2_1);

        JRadioButton radio_s2_0 = new JRadioButton("Allow all numbers to call in");
        radio_s2_0.setName("s2_0");
        radio_s2_0.setBounds(new Rectangle(spa, (spa * 2) + row_h, 280, height));
        phonePanel2.add(radio_s2_0);

        ButtonGroup bg_2 = new ButtonGroup();
        bg_2.add(radio_s2_1);
        bg_2.add(radio_s2_0);
        paneFunction.put("phoneOption_s2", bg_2);
        /* Phone Option2 End */

        /* Phone Option3 Start */
        JPanel phonePanel3 = PanelUtil.createPanel("Phone Option", spa, (spa + row_h) * 4, 330, (spa + row_h) * 2);
        functionPanel.add(phonePanel3);

        JRadioButton radio_s3_1 = new JRadioButton("<html>Hang up call by pressing SOS or top side button</html>");
        radio_s3_1.setName("s3_1");
        radio_s3_1.setBounds(new Rectangle(spa, (spa * 2), 280, height));
        phonePanel3.add(radio_s3_1);

        JRadioButton radio_s3_0 = new JRadioButton("Do not allow to hang up call manually");
        radio_s3_0.setName("s3_0");
        radio_s3_0.setBounds(new Rectangle(spa, (spa * 2) + row_h, 280, height));
        phonePanel3.add(radio_s3_0);

        ButtonGroup bg_3 = new ButtonGroup();
        bg_3.add(radio_s3_1);
        bg_3.add(radio_s3_0);
        paneFunction.put("phoneOption_s3", bg_3);
        /* Phone Option3 End */

        /* Phone Option5 Start */
        JPanel phonePanel5 = PanelUtil.createPanel("Phone Option", spa, (spa + row_h) * 6, 330, (spa + row_h) * 2);
        functionPanel.add(phonePanel5);

        JRadioButton radio_s5_1 = new JRadioButton("Receive SMS from preset numbers");
        radio_s5_1.setName("s5_1");
        radio_s5_1.setBounds(new Rectangle(spa, (spa * 2), 280, height));
        phonePanel5.add(radio_s5_1);

        JRadioButton radio_s5_0 = new JRadioButton("Receive SMS from all numbers");
        radio_s5_0.setName("s5_0");
        radio_s5_0.setBounds(new Rectangle(spa, (spa * 2) + row_h, 280, height));
        phonePanel5.add(radio_s5_0);

        ButtonGroup bg_5 = new ButtonGroup();
        bg_5.add(radio_s5_1);
        bg_5.add(radio_s5_0);
        paneFunction.put("phoneOption_s5", bg_5);
        /* Phone Option5 End */

        /* Set Preferred network type Start */
        JPanel networkType = PanelUtil.createPanel("Set Preferred network type", spa, (spa + row_h) * 8 + spa, 330, (spa * 2) + row_h);
        // The network type box sits at 59 * 8 + 12 = 484 and the calling box at 59 * 9 + 24 = 555.
        // Both are in the left column below the phone option boxes.
        functionPanel.add(networkType);
        JComboBox<String> cbx_networkType = new JComboBox<String>(new String[] { "GSM/WCDMA/LTE(Default)", "GSM/WCDMA", "GSM Only", "WCDMA Only", "LTE Only", "WCDMA/LTE" });
        cbx_networkType.setBounds(new Rectangle(spa, spa + 10, 220, height));
        networkType.add(cbx_networkType);
        paneFunction.put("networkType", cbx_networkType);
        /* Set Preferred network type End */

        /* System Calling settings Start */
        JPanel clirSettings = PanelUtil.createPanel("System Calling settings", spa, (spa + row_h) * 9 + (spa * 2), 330, (spa * 2) + row_h);
        functionPanel.add(clirSettings);
        JComboBox<String> cbx_clirSettings = new JComboBox<String>(new String[] { "0-Network(Default)", "1-Hide Number", "2-Show Number" });
        cbx_clirSettings.setBounds(new Rectangle(spa, spa + 10, 220, height));
        clirSettings.add(cbx_clirSettings);
        paneFunction.put("CLIR", cbx_clirSettings);
        /* System Calling settings End */

        List<DocumentObject> enableControl = new ArrayList<DocumentObject>(20);
        // Each entry gives the pane key, the label text and whether to show it. All entries are
        // visible except the VoLTE one, which follows VoLTE_isShow.
        enableControl.add(new DocumentObject("enableControl_led", "LED", true));
        enableControl.add(new DocumentObject("enableControl_beep", "Voice warnings", true));
        enableControl.add(new DocumentObject("enableControl_motor", "Vibration", true));
        enableControl.add(new DocumentObject("enableControl_agps", "AGPS", true));
        enableControl.add(new DocumentObject("enableControl_wifiLoc", "WIFI positioning", true));
        enableControl.add(new DocumentObject("enableControl_bleLoc", "Bluetooth positioning", true));
        enableControl.add(new DocumentObject("enableControl_gsmLoc", "LBS positioning", true));
        enableControl.add(new DocumentObject("enableControl_sosSpeaker", "Speaker switches during SOS talking", true));
        enableControl.add(new DocumentObject("enableControl_xSpeaker", "Speaker switches during CALL1 talking", true));
        enableControl.add(new DocumentObject("enableControl_bleLongConnect", "Bluetooth always connect to charging base", true));
        enableControl.add(new DocumentObject("enableControl_autoUpdate", "Allow update firmware automatically", true));
        enableControl.add(new DocumentObject("enableControl_tcpFast", "TCP Fast", true));
        enableControl.add(new DocumentObject("enableControl_homeBeacon", "Home beacon", true));
        enableControl.add(new DocumentObject("enableControl_homeWifi", "Home wifi positioning", true));
        enableControl.add(new DocumentObject("enableControl_longSMS", "Long SMS", true));

        // The last five entries use phoneOption and extraControl keys but are laid out the same
        // way as the enableControl entries, in the same right-hand column.
        enableControl.add(new DocumentObject("phoneOption_s4", "LT", true));
        enableControl.add(new DocumentObject("extraControl_bit0", "WIFI loc name", true));
        enableControl.add(new DocumentObject("extraControl_bit2", "Beacon", true));
        enableControl.add(new DocumentObject("extraControl_bit7", "Stop call sequence", true));
        enableControl.add(new DocumentObject("extraControl_bit10", "Disable VoLTE", VoLTE_isShow));

        // With 20 entries the panel is 20 * 47 + 10 = 950 tall. Hidden entries still count, so the
        // scroll height does not change when VoLTE is hidden.
        functionPanel.setPreferredSize(new Dimension(700, enableControl.size() * row_h + 10));
        for (int i = 0; i < enableControl.size(); i++) {
            // Row position uses the list index i even for entries that are skipped. A hidden entry
            // leaves an empty row, and the rows after it keep their places.
            if (enableControl.get(i).getIsShow()) {
                JLabel lab = new JLabel(enableControl.get(i).getText());
                lab.setBounds(new Rectangle(spa + 176 + 82 + 100, spa + row_h * i, 330, height));
                functionPanel.add(lab);

                JToggleButton toggleBtn = new JToggleButton();
                // The first nine entries (LED to CALL1 speaker) use the on/off icons. Entries from
                // index 9 on use the yes/no icon pair.
                if (i > 8) {
                    toggleBtn.setIcon(MainPane.toggle_no);
                    toggleBtn.setSelectedIcon(MainPane.toggle_yes);
                } else {
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                }
                // Toggles sit at x 12 + 176 + 82 + 60 + 330 = 660, right of the labels, which
                // start at 370 and are 330 wide.
                toggleBtn.setBounds(new Rectangle(spa + 176 + 82 + 60 + 330, spa + row_h * i, 82, height));
                functionPanel.add(toggleBtn);
                // 存入用于索引
                paneFunction.put(enableControl.get(i).getName(), toggleBtn);
            }
        }

        // A hidden text field keyed enableControl_flagValue. It carries a value through
        // paneFunction without ever being shown.
        JTextField flagValue = new JTextField();
        flagValue.setVisible(false);
        functionPanel.add(flagValue);
        // 存入用于索引
        paneFunction.put("enableControl_flagValue", flagValue);

        // Save is placed on the outer tab panel, not the scrolling panel, so it stays visible
        // while the list scrolls.
        JButton save_function = new JButton("Save");
        save_function.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_function);
        save_function.addActionListener(this);
        paneObjectAll.put("save_function", save_function);
    }

    /**
     * Builds geoAlertListSize GEO rows and then eleven fixed alert rows, all in one scrollable
     * panel. The branch for each fixed row is chosen by its offset from geoAlertListSize, so the
     * position of each document_alert entry decides which extra widgets it gets.
     */
    private void initPanel_AlertSettings(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
        // The height allows for all rows plus the two extra Power ON/OFF rows drawn under the last
        // entry. With 4 GEO rows it is 47 * (4 + 13) = 799.
        JPanel alertPanel = PanelUtil.createPanel(700, row_h * (geoAlertListSize + 13));
        JScrollPane alertScrollPanel = PanelUtil.createScrollPanel(alertPanel, 5, 5, 760, 505);
        panel.add(alertScrollPanel);

        // The list holds geoAlertListSize GEO entries followed by eleven fixed alerts, so its size
        // is geoAlertListSize + 11.
        List<DocumentObject> document_alert = new ArrayList<DocumentObject>(geoAlertListSize + 11);

        for (int i = 0; i < geoAlertListSize; i++) {
            // GEO rows are keyed geoAlert$0 upward and labelled from GEO NO.1. actionPerformed
            // rebuilds the same keys to match events from their type combos and edit buttons.
            document_alert.add(new DocumentObject("geoAlert$" + i, "GEO NO." + (i + 1), true));
        }

        // The order of these eleven entries must match the offsets tested below. geoDetect is
        // offset 0, homeDetect 1, overSpeedAlert 2, and so on to powerLowAlert at 10. Inserting an
        // entry shifts every later row into the wrong branch.
        document_alert.add(new DocumentObject("geoDetect", "GEO Detect", true));
        document_alert.add(new DocumentObject("homeDetect", "Home Detect", true));
        document_alert.add(new DocumentObject("overSpeedAlert", "Over Speed", true));
        document_alert.add(new DocumentObject("tiltAlert", "Tilt Alert", true));
        document_alert.add(new DocumentObject("motionAlert", "Motion Alert", true));
        document_alert.add(new DocumentObject("noMotionAlert", "No-Motion Alert", true));
        document_alert.add(new DocumentObject("fallDownAlert", "Fall Down Alert", true));
        document_alert.add(new DocumentObject("welfareAlert", "Welfare", true));
        document_alert.add(new DocumentObject("notificationAlert", "Alert Notification", true));
        document_alert.add(new DocumentObject("sideButton", "Side Button Alert", true));
        document_alert.add(new DocumentObject("powerLowAlert", "Low Power Alert", true));

        for (int i = 0; i < document_alert.size(); i++) {

            // Every alert row gets a label and a status toggle, keyed by the entry name plus
            // _status. The branches below only add the row-specific widgets.
            if (document_alert.get(i).getIsShow()) {
                JLabel lab = new JLabel(document_alert.get(i).getText());
                lab.setBounds(new Rectangle(spa, spa + row_h * i, lab_w, height));
                alertPanel.add(lab);

                JToggleButton toggleBtn = new JToggleButton();
                toggleBtn.setIcon(MainPane.toggle_off);
                toggleBtn.setSelectedIcon(MainPane.toggle_on);
                toggleBtn.setBounds(new Rectangle(spa + lab_w, spa + row_h * i, toggleBtn_w, height));
                alertPanel.add(toggleBtn);
                jsonObj.put(document_alert.get(i).getName() + "_status", toggleBtn);
                //GEO参数
                if (i < geoAlertListSize) {
                    // GEO direction is a two-choice combo, OUT or IN, stored under the row name
                    // plus _direction.
                    JComboBox<String> geoDirection = new JComboBox<String>(new String[] { "OUT", "IN" });
                    geoDirection.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 75, height));
                    alertPanel.add(geoDirection);
                    jsonObj.put(document_alert.get(i).getName() + "_direction", geoDirection);

                    JComboBox<String> geoType = new JComboBox<String>(new String[] { "Circle", "Polygon" });
                    // The type combo starts disabled but still has the listener. Its events go to
                    // PublicUtil.changeGeoType with the row index.
                    geoType.setEnabled(false);
                    geoType.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 70 + 20, spa + row_h * i, 105, height));
                    alertPanel.add(geoType);
                    jsonObj.put(document_alert.get(i).getName() + "_type", geoType);
                    geoType.addActionListener(this);

                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("Radius");
                    input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 170 + 30, spa + row_h * i, 75, height));
                    PanelUtil.checkInput(input, CheckDocument.regex_int, checkArray);
                    alertPanel.add(input);
                    jsonObj.put(document_alert.get(i).getName() + "_radius", input);

                    PlaceholderTextField input2 = new PlaceholderTextField();
                    input2.setPlaceholder("Latitude and Longitude");
                    // Latitude and longitude cannot be typed here. The edit button beside the
                    // field calls PublicUtil.showGeoEditPage with the same row index.
                    input2.setEditable(false);
                    input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 240 + 40, spa + row_h * i, input_w, height));
                    alertPanel.add(input2);
                    jsonObj.put(document_alert.get(i).getName() + "_latlng", input2);

                    JButton buttonEdit = new JButton();
                    buttonEdit.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 455 + 50, spa + row_h * i, height, height));
                    buttonEdit.setIcon(MainPane.editIcon);
                    buttonEdit.setPressedIcon(MainPane.editIcon);
                    alertPanel.add(buttonEdit);
                    buttonEdit.addActionListener(this);
                    jsonObj.put(document_alert.get(i).getName() + "_edit", buttonEdit);
                } else if (i == geoAlertListSize) {
                    // Offsets 0 and 1 (GEO Detect and Home Detect) each get a single time field
                    // keyed _time, checked by regex_time4.
                    PlaceholderTextField input_time = new PlaceholderTextField();
                    input_time.setPlaceholder("Default: 180 Unit: s");
                    input_time.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 178, height));
                    PanelUtil.checkInput(input_time, CheckDocument.regex_time4, checkArray);
                    alertPanel.add(input_time);
                    jsonObj.put(document_alert.get(i).getName() + "_time", input_time);
                } else if (i == geoAlertListSize + 1) {
                    PlaceholderTextField input_time = new PlaceholderTextField();
                    input_time.setPlaceholder("Default: 180 Unit: s");
                    input_time.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 178, height));
                    PanelUtil.checkInput(input_time, CheckDocument.regex_time4, checkArray);
                    alertPanel.add(input_time);
                    jsonObj.put(document_alert.get(i).getName() + "_time", input_time);
                } else if (i == geoAlertListSize + 2) {
                    PlaceholderTextField input_speed = new PlaceholderTextField();
                    input_speed.setPlaceholder("20~400 Unit: km/h");
                    input_speed.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 178, height));
                    // Speed accepts 20 to 400: [2-9][0-9] is 20 to 99, [1-3][0-9][0-9] is 100 to
                    // 399, and 400 is listed on its own.
                    PanelUtil.checkInput(input_speed, "^([2-9][0-9]|[1-3][0-9][0-9]|400)$", checkArray);
                    alertPanel.add(input_speed);
                    jsonObj.put(document_alert.get(i).getName() + "_speed", input_speed);
                } else if (i == geoAlertListSize + 3) {
                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("Angle: 30~90 degree");
                    input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 178, height));
                    // Tilt angle accepts 30 to 90 and tilt time accepts 10 to 180 (10 to 99, 100
                    // to 179, or 180).
                    PanelUtil.checkInput(input, "^([3-8][0-9]|90)$", checkArray);
                    alertPanel.add(input);
                    jsonObj.put(document_alert.get(i).getName() + "_angle", input);

                    PlaceholderTextField input2 = new PlaceholderTextField();
                    input2.setPlaceholder("10~180s Unit: seconds");
                    input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * i, 178, height));
                    PanelUtil.checkInput(input2, "^([1-9][0-9]|1[0-7][0-9]|180)$", checkArray);
                    alertPanel.add(input2);
                    jsonObj.put(document_alert.get(i).getName() + "_time", input2);

                    JCheckBox cbox_dial = new JCheckBox("Dial");
                    cbox_dial.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 356 + 30, spa + row_h * i, chbox_w, height));
                    alertPanel.add(cbox_dial);
                    jsonObj.put(document_alert.get(i).getName() + "_dial", cbox_dial);
                } else if (i == geoAlertListSize + 4) {
                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("Static duration time");
                    input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 178, height));
                    // Motion alert gets a static time, a move time and a Dial box, keyed
                    // _staticTime, _moveTime and _dial.
                    PanelUtil.checkInput(input, CheckDocument.regex_time3, checkArray);
                    alertPanel.add(input);
                    jsonObj.put(document_alert.get(i).getName() + "_staticTime", input);

                    PlaceholderTextField input2 = new PlaceholderTextField();
                    input2.setPlaceholder("Move duration time");
                    input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * i, 178, height));
                    PanelUtil.checkInput(input2, "^[3-9]|[1-9]\\d{1}||[1-5]\\d{2}|600$", checkArray);
                    alertPanel.add(input2);
                    jsonObj.put(document_alert.get(i).getName() + "_moveTime", input2);

                    JCheckBox cbox_dial = new JCheckBox("Dial");
                    cbox_dial.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 356 + 30, spa + row_h * i, chbox_w, height));
                    alertPanel.add(cbox_dial);
                    jsonObj.put(document_alert.get(i).getName() + "_dial", cbox_dial);
                } else if (i == geoAlertListSize + 5) {
                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("No move duration time");
                    input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 178, height));
                    PanelUtil.checkInput(input, CheckDocument.regex_time3, checkArray);
                    alertPanel.add(input);
                    jsonObj.put(document_alert.get(i).getName() + "_time", input);

                    JCheckBox cbox_dial = new JCheckBox("Dial");
                    cbox_dial.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * i, chbox_w, height));
                    alertPanel.add(cbox_dial);
                    jsonObj.put(document_alert.get(i).getName() + "_dial", cbox_dial);
                } else if (i == geoAlertListSize + 6) {
                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("Sensitive level: 1~9");
                    input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 178, height));
                    // Fall down takes a level from 1 to 9 plus Dial and AllwayOn checkboxes.
                    PanelUtil.checkInput(input, "^([1-9])$", checkArray);
                    alertPanel.add(input);
                    jsonObj.put(document_alert.get(i).getName() + "_level", input);

                    JCheckBox cbox_dial = new JCheckBox("Dial");
                    cbox_dial.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * i, chbox_w, height));
                    alertPanel.add(cbox_dial);
                    jsonObj.put(document_alert.get(i).getName() + "_dial", cbox_dial);

                    JCheckBox cbox_allwayOn = new JCheckBox("AllwayOn");
                    cbox_allwayOn.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w + 60, spa + row_h * i, chbox_w + 20, height));
                    alertPanel.add(cbox_allwayOn);
                    jsonObj.put(document_alert.get(i).getName() + "_allwayOn", cbox_allwayOn);
                } else if (i == geoAlertListSize + 7) {
                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("Value: >= 60 Unit: s");
                    input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 178, height));
                    // Welfare's value and warning time both use a pattern with no upper bound: 60
                    // to 99, or any number of three or more digits with no leading zero.
                    PanelUtil.checkInput(input, "^([6-9][0-9]|[1-9][0-9]{2,})$", checkArray);
                    alertPanel.add(input);
                    jsonObj.put(document_alert.get(i).getName() + "_value", input);

                    PlaceholderTextField input2 = new PlaceholderTextField();
                    input2.setPlaceholder("Warning time");
                    input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * i, 178, height));
                    PanelUtil.checkInput(input2, "^([6-9][0-9]|[1-9][0-9]{2,})$", checkArray);
                    alertPanel.add(input2);
                    jsonObj.put(document_alert.get(i).getName() + "_time", input2);

                    JCheckBox cbox_dial = new JCheckBox("Dial");
                    cbox_dial.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 356 + 30, spa + row_h * i, chbox_w, height));
                    alertPanel.add(cbox_dial);
                    jsonObj.put(document_alert.get(i).getName() + "_dial", cbox_dial);
                } else if (i == geoAlertListSize + 8) {
                    PlaceholderTextField input_customerID = new PlaceholderTextField();
                    input_customerID.setPlaceholder("Customer ID");
                    input_customerID.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 100, height));
                    // Customer and centre IDs must each be 1 to 19 digits. Unlike most fields
                    // here, an empty value does not pass.
                    PanelUtil.checkInput(input_customerID, "^\\d{1,19}$", checkArray);
                    alertPanel.add(input_customerID);
                    jsonObj.put(document_alert.get(i).getName() + "_customerID", input_customerID);

                    PlaceholderTextField input_centreID = new PlaceholderTextField();
                    input_centreID.setPlaceholder("Centre ID");
                    input_centreID.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 120, spa + row_h * i, 100, height));
                    PanelUtil.checkInput(input_centreID, "^\\d{1,19}$", checkArray);
                    alertPanel.add(input_centreID);
                    jsonObj.put(document_alert.get(i).getName() + "_centreID", input_centreID);

                    PlaceholderTextField input_url = new PlaceholderTextField();
                    input_url.setPlaceholder("URL");
                    input_url.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 230, spa + row_h * i, input_w, height));
                    PanelUtil.checkInput(input_url, "^[\\w\\W]{0,100}$", checkArray);
                    alertPanel.add(input_url);
                    jsonObj.put(document_alert.get(i).getName() + "_url", input_url);
                } else if (i == geoAlertListSize + 9) {
                    // Side Button has no input fields, only Dial and SMS checkboxes.
                    JCheckBox cbox_dial = new JCheckBox("Dial");
                    cbox_dial.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, chbox_w, height));
                    alertPanel.add(cbox_dial);
                    jsonObj.put(document_alert.get(i).getName() + "_dial", cbox_dial);

                    JCheckBox cbox_sms = new JCheckBox("SMS");
                    cbox_sms.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 90, spa + row_h * i, chbox_w, height));
                    alertPanel.add(cbox_sms);
                    jsonObj.put(document_alert.get(i).getName() + "_sms", cbox_sms);
                } else if (i == geoAlertListSize + 10) {
                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("10~50%");
                    input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 178, height));
                    // Low power threshold accepts 10 to 50: [1-4][0-9] gives 10 to 49, plus 50.
                    PanelUtil.checkInput(input, "^([1-4][0-9]|50)$", checkArray);
                    alertPanel.add(input);
                    jsonObj.put(document_alert.get(i).getName() + "_power", input);

                    JToggleButton toggleBtn2 = new JToggleButton();
                    toggleBtn2.setIcon(MainPane.toggle_off);
                    toggleBtn2.setSelectedIcon(MainPane.toggle_on);
                    toggleBtn2.setBounds(new Rectangle(spa + 390, spa + row_h * i, 82, height));
                    alertPanel.add(toggleBtn2);
                    jsonObj.put(document_alert.get(i).getName() + "_voiceStatus", toggleBtn2);

                    PlaceholderTextField input2 = new PlaceholderTextField();
                    input2.setPlaceholder("Power low voice 0~100");
                    input2.setBounds(new Rectangle(spa + 480, spa + row_h * i, 178, height));
                    alertPanel.add(input2);
                    jsonObj.put(document_alert.get(i).getName() + "_voice", input2);

                    // The Power ON and Power OFF rows are drawn at i + 1 and i + 2 below Low
                    // Power. They are keyed under the powerLowAlert name, so they are read and
                    // saved with that alert's pane data.
                    JLabel lab_powerON = new JLabel("Power ON Alert");
                    lab_powerON.setBounds(new Rectangle(spa, spa + row_h * (i + 1), lab_w, height));
                    alertPanel.add(lab_powerON);

                    JToggleButton tBtn_powerON = new JToggleButton();
                    tBtn_powerON.setIcon(MainPane.toggle_off);
                    tBtn_powerON.setSelectedIcon(MainPane.toggle_on);
                    tBtn_powerON.setBounds(new Rectangle(spa + lab_w, spa + row_h * (i + 1), toggleBtn_w, height));
                    alertPanel.add(tBtn_powerON);
                    jsonObj.put(document_alert.get(i).getName() + "_powerON", tBtn_powerON);

                    JCheckBox cbox_powerONSMS = new JCheckBox("SMS");
                    cbox_powerONSMS.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * (i + 1), chbox_w, height));
                    alertPanel.add(cbox_powerONSMS);
                    // paneAlert is the object passed in as jsonObj, so this entry lands in the
                    // same pane as the others.
                    paneAlert.put(document_alert.get(i).getName() + "_powerONSMS", cbox_powerONSMS);

                    JCheckBox cbox_powerOFFSMS = new JCheckBox("SMS");
                    cbox_powerOFFSMS.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * (i + 2), chbox_w, height));
                    alertPanel.add(cbox_powerOFFSMS);

                    JLabel lab_powerOFF = new JLabel("Power OFF Alert");
                    lab_powerOFF.setBounds(new Rectangle(spa, spa + row_h * (i + 2), lab_w, height));
                    alertPanel.add(lab_powerOFF);
                    jsonObj.put(document_alert.get(i).getName() + "_powerOFFSMS", cbox_powerOFFSMS);

                    JToggleButton tBtn_powerOFF = new JToggleButton();
                    tBtn_powerOFF.setIcon(MainPane.toggle_off);
                    tBtn_powerOFF.setSelectedIcon(MainPane.toggle_on);
                    tBtn_powerOFF.setBounds(new Rectangle(spa + lab_w, spa + row_h * (i + 2), toggleBtn_w, height));
                    alertPanel.add(tBtn_powerOFF);
                    jsonObj.put(document_alert.get(i).getName() + "_powerOFF", tBtn_powerOFF);

                    JCheckBox cbox_powerOFFLoc = new JCheckBox("Loc");
                    cbox_powerOFFLoc.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 90, spa + row_h * (i + 2), chbox_w, height));
                    alertPanel.add(cbox_powerOFFLoc);
                    jsonObj.put(document_alert.get(i).getName() + "_powerOFFLoc", cbox_powerOFFLoc);
                }
            }
        }

        // Save is registered as save_alert_settings, which panels maps to paneAlert.
        JButton save_alert = new JButton("Save");
        save_alert.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_alert);
        save_alert.addActionListener(this);
        paneObjectAll.put("save_alert_settings", save_alert);
    }

    /**
     * Four alarm boxes, each with a toggle, time, ring type, ring time and seven weekday
     * checkboxes stored in paneAlarm. An Every Day box per alarm is stored in paneObjectAll, so it
     * drives the weekday boxes but is not saved itself.
     */
    private void initPanel_AlarmClock(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
        for (int i = 0; i < 4; i++) {
            // Each box is (spa + row_h) * 2 = 118 tall and starts at 118 * i, so the four boxes
            // fill y 0 to 472 with no gaps.
            JPanel alarmClockPanel = PanelUtil.createPanel("Alarm Clock", spa, (spa + row_h) * i * 2, 740, (spa + row_h) * 2);
            panel.add(alarmClockPanel);

            JLabel lab = new JLabel("Alarm No." + (i + 1));
            lab.setBounds(new Rectangle(spa, spa * 2, lab_w, height));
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
            // The time uses the same hour:minute pattern as the no-disturb fields on System Info.
            PanelUtil.checkInput(input1, CheckDocument.regex_time_hm, checkArray);
            alarmClockPanel.add(input1);
            jsonObj.put(alarmClockKey + "_time", input1);

            PlaceholderTextField input3 = new PlaceholderTextField();
            input3.setPlaceholder("Ring type: 1~3");
            input3.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 135 + 20, spa * 2, 135, height));
            PanelUtil.checkInput(input3, "^([1-3])$", checkArray);
            alarmClockPanel.add(input3);
            jsonObj.put(alarmClockKey + "_ringType", input3);

            PlaceholderTextField input2 = new PlaceholderTextField();
            input2.setPlaceholder("Ring time: 1~120");
            input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 270 + 30, spa * 2, 135, height));
            // Ring time accepts 0 to 120: a single digit, 10 to 99, 100 to 119, or 120.
            PanelUtil.checkInput(input2, "^([0-9]|[1-9][0-9]|(1[01][0-9]|120))$", checkArray);
            alarmClockPanel.add(input2);
            jsonObj.put(alarmClockKey + "_ringTime", input2);

            JCheckBox cbox_MON = new JCheckBox("MON");
            cbox_MON.setBounds(new Rectangle(spa, (spa * 2) + row_h, 70, height));
            alarmClockPanel.add(cbox_MON);
            jsonObj.put(alarmClockKey + "_mon", cbox_MON);
            JCheckBox cbox_TUS = new JCheckBox("TUS");
            cbox_TUS.setBounds(new Rectangle(spa + 70, (spa * 2) + row_h, 70, height));
            alarmClockPanel.add(cbox_TUS);
            jsonObj.put(alarmClockKey + "_tus", cbox_TUS);
            JCheckBox cbox_WED = new JCheckBox("WED");
            cbox_WED.setBounds(new Rectangle(spa + 140, (spa * 2) + row_h, 70, height));
            alarmClockPanel.add(cbox_WED);
            jsonObj.put(alarmClockKey + "_wed", cbox_WED);
            JCheckBox cbox_THU = new JCheckBox("THU");
            cbox_THU.setBounds(new Rectangle(spa + 210, (spa * 2) + row_h, 70, height));
            alarmClockPanel.add(cbox_THU);
            jsonObj.put(alarmClockKey + "_thu", cbox_THU);
            JCheckBox cbox_FRI = new JCheckBox("FRI");
            cbox_FRI.setBounds(new Rectangle(spa + 280, (spa * 2) + row_h, 70, height));
            alarmClockPanel.add(cbox_FRI);
            jsonObj.put(alarmClockKey + "_fri", cbox_FRI);
            JCheckBox cbox_SAT = new JCheckBox("SAT");
            cbox_SAT.setBounds(new Rectangle(spa + 350, (spa * 2) + row_h, 70, height));
            alarmClockPanel.add(cbox_SAT);
            jsonObj.put(alarmClockKey + "_sat", cbox_SAT);
            JCheckBox cbox_SUN = new JCheckBox("SUN");
            cbox_SUN.setBounds(new Rectangle(spa + 420, (spa * 2) + row_h, 70, height));
            alarmClockPanel.add(cbox_SUN);
            jsonObj.put(alarmClockKey + "_sun", cbox_SUN);

            JCheckBox cbox_everyday = new JCheckBox("Every Day");
            cbox_everyday.setBounds(new Rectangle(spa + 490, (spa * 2) + row_h, 100, height));
            alarmClockPanel.add(cbox_everyday);
            // The Every Day box reuses the alarm key alarmClock$i in paneObjectAll.
            // actionPerformed matches it by that key and copies its state to the seven weekday
            // boxes in paneAlarm.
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
     * Two columns of voice-prompt toggles in a scrollable 810-tall panel. Each toggle is stored in
     * paneMusic under a music_bitN or musicExtend_bitN key.
     */
    private void initPanel_VoiceSetting(JPanel panel) {
        JPanel voicePanel = PanelUtil.createPanel(700, 810);
        JScrollPane voiceScrollPanel = PanelUtil.createScrollPanel(voicePanel, 5, 5, 760, 510);
        panel.add(voiceScrollPanel);

        // The two prefixes place each toggle under one of two key families. musicExtend is used
        // only by the three welfare prompts.
        String key_voice = "music_", key_voiceExtend = "musicExtend_";
        List<DocumentObject> document_left = new ArrayList<DocumentObject>(16);

        document_left.add(new DocumentObject(key_voice + "bit10", "SOS alarm activated", true));
        document_left.add(new DocumentObject(key_voice + "bit18", "Alarm has been cancel!", true));
        document_left.add(new DocumentObject(key_voice + "bit2", "Your alarm is charging", true));
        document_left.add(new DocumentObject(key_voice + "bit4", "Calling contact number 1", true));
        document_left.add(new DocumentObject(key_voice + "bit5", "Calling contact number 2", true));
        document_left.add(new DocumentObject(key_voice + "bit6", "Calling contact number 3", true));
        document_left.add(new DocumentObject(key_voice + "bit7", "Calling contact number 4", true));
        document_left.add(new DocumentObject(key_voice + "bit8", "Calling contact number 5", true));
        document_left.add(new DocumentObject(key_voice + "bit17", "Calling contact number 6", true));
        document_left.add(new DocumentObject(key_voice + "bit24", "Calling contact number 7", true));
        document_left.add(new DocumentObject(key_voice + "bit25", "Calling contact number 8", true));
        document_left.add(new DocumentObject(key_voice + "bit26", "Calling contact number 9", true));
        document_left.add(new DocumentObject(key_voice + "bit27", "Calling contact number 10", true));
        document_left.add(new DocumentObject(key_voiceExtend + "bit0", "Welfare check in", true));
        document_left.add(new DocumentObject(key_voiceExtend + "bit1", "Welfare check out", true));
        document_left.add(new DocumentObject(key_voiceExtend + "bit2", "Welfare check in warning", true));

        // Left toggles sit at x 232, in rows 0 to 15. The last row ends at 12 + 47 * 15 + 35 =
        // 752.
        for (int i = 0; i < document_left.size(); i++) {
            JLabel lab = new JLabel(document_left.get(i).getText());
            lab.setBounds(new Rectangle(spa, spa + row_h * i, 220, height));
            voicePanel.add(lab);

            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            toggleBtn.setBounds(new Rectangle(spa + 220, spa + row_h * i, toggleBtn_w, height));
            voicePanel.add(toggleBtn);

            paneMusic.put(document_left.get(i).getName(), toggleBtn);
        }

        // Right-column names are given without a prefix and get music_ added when stored. They
        // share the music_bitN key family with the left column, and no bit number appears in both
        // columns.
        List<DocumentObject> document_right = new ArrayList<DocumentObject>(17);
        document_right.add(new DocumentObject("bit9", "Fall down alarm", true));
        document_right.add(new DocumentObject("bit0", "Beep", true));
        document_right.add(new DocumentObject("bit12", "No motion alarm activated", true));
        document_right.add(new DocumentObject("bit13", "Motion alarm activated", true));
        document_right.add(new DocumentObject("bit14", "Tilt alarm activated", true));
        document_right.add(new DocumentObject("bit1", "Tilt alarm canceled", true));
        document_right.add(new DocumentObject("bit3", "Low battery alarm", true));
        document_right.add(new DocumentObject("bit15", "Reminder", true));
        document_right.add(new DocumentObject("bit16", "Findme", true));
        document_right.add(new DocumentObject("bit11", "Click SOS to stop call sequence!", true));
        document_right.add(new DocumentObject("bit19", "Now time %s.", true));
        document_right.add(new DocumentObject("bit21", "Call error!", true));
        document_right.add(new DocumentObject("bit22", "Call disconnected!", true));
        document_right.add(new DocumentObject("bit23", "Call hang up!", true));
        document_right.add(new DocumentObject("bit28", "Alert Finish", true));
        document_right.add(new DocumentObject("bit29", "Ble Connected", true));
        document_right.add(new DocumentObject("bit30", "Set Base Location Success", true));

        for (int i = 0; i < document_right.size(); i++) {
            JLabel lab = new JLabel(document_right.get(i).getText());
            // Right labels start at 12 + 220 + 82 + 80 = 394 and toggles at 644. Seventeen rows
            // end at 12 + 47 * 16 + 35 = 799, inside the 810-pixel panel.
            lab.setBounds(new Rectangle(spa + 220 + toggleBtn_w + 80, spa + row_h * i, 330, height));
            voicePanel.add(lab);

            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            toggleBtn.setBounds(new Rectangle(spa + 220 + toggleBtn_w + 80 + 250, spa + row_h * i, toggleBtn_w, height));
            voicePanel.add(toggleBtn);

            paneMusic.put(key_voice + document_right.get(i).getName(), toggleBtn);
        }

        JButton save_music = new JButton("Save");
        save_music.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_music);
        save_music.addActionListener(this);
        paneObjectAll.put("save_music", save_music);
    }

    /**
     * A top row of latitude, longitude and description fields with a Scan button sends a beacon
     * scan command. Below it, twenty beacon rows keyed beaconList$0 to $19 hold the list that is
     * saved, plus a Select All toggle for their enable switches.
     */
    private void initPanel_BeaconSetting(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
        PlaceholderTextField beacon_lat = new PlaceholderTextField();
        beacon_lat.setPlaceholder("Latitude");
        beacon_lat.setBounds(new Rectangle(spa + 250 + 6, spa, 100, height));
        PanelUtil.checkInput(beacon_lat, CheckDocument.regex_lat, checkArray);
        panel.add(beacon_lat);
        // The scan fields are stored in paneObjectAll, not paneBeacon, so they go to the scan
        // command and are not saved with the beacon list.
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
        beacon_scan.setBounds(new Rectangle(spa + 640 + 6, spa, 82, height));
        panel.add(beacon_scan);
        paneObjectAll.put("beacon_scan", beacon_scan);
        beacon_scan.addActionListener(this);

        // The list panel is 950 tall. Twenty rows end at 12 + 47 * 19 + 35 = 952, so the last
        // row's lower edge extends just past the panel height.
        JPanel beaconPanel = PanelUtil.createPanel(700, 950);
        // The scroll pane starts one row down (y 57) and is one row shorter (458), leaving room
        // for the scan row above it.
        JScrollPane beaconScrollPanel = PanelUtil.createScrollPanel(beaconPanel, 5, 10 + row_h, 760, 505 - row_h);
        panel.add(beaconScrollPanel);

        for (int i = 0; i < 20; i++) {

            JLabel lab = new JLabel("B" + (i + 1));
            lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
            beaconPanel.add(lab);

            String beaconListKey = "beaconList$" + i;

            // Each beacon row has MAC, latitude, longitude and description fields, each with its
            // own CheckDocument or length check, plus an enable toggle.
            PlaceholderTextField input_mac = new PlaceholderTextField();
            input_mac.setPlaceholder("Beacon Mac");
            input_mac.setBounds(new Rectangle(spa + 40, spa + row_h * i, 180 + 18, height));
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
        // Select All is stored in paneObjectAll, so it is not saved. Its click sets every beacon
        // row's enable toggle to its own state.
        toggleBtn.addActionListener(this);
        paneObjectAll.put("SelectAllBeacon", toggleBtn);
    }

    /**
     * Five WiFi network rows keyed wifiList$0 to $4, each with name, password, a Connected flag
     * and an enable toggle.
     */
    private void initPanel_WifiSetting(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
        for (int i = 0; i < 5; i++) {
            JLabel lab = new JLabel("W" + (i + 1));
            lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
            panel.add(lab);

            String wifiListKey = "wifiList$" + i;
            PlaceholderTextField input_name = new PlaceholderTextField();
            input_name.setPlaceholder("Wifi Name 1~32 bytes");
            input_name.setBounds(new Rectangle(spa + 40, spa + row_h * i, 218, height));
            // Unlike most fields, the name must have 1 to 32 characters, so an empty name fails
            // the check.
            PanelUtil.checkInput(input_name, "^[\\w\\W]{1,32}$", checkArray);
            panel.add(input_name);
            jsonObj.put(wifiListKey + "_name", input_name);

            PlaceholderTextField input_password = new PlaceholderTextField();
            input_password.setPlaceholder("Wifi Password 8~16 bytes");
            input_password.setBounds(new Rectangle(spa + 270, spa + row_h * i, 218, height));
            // The password must be 8 to 16 characters of any kind.
            PanelUtil.checkInput(input_password, "^[\\w\\W]{8,16}$", checkArray);
            panel.add(input_password);
            jsonObj.put(wifiListKey + "_password", input_password);

            JCheckBox cbox_isConnected = new JCheckBox("Connected");
            cbox_isConnected.setBounds(new Rectangle(spa + 500, spa + row_h * i, 100, height));
            // The Connected box is disabled, so the user cannot change it. It only reflects state
            // shown from device data.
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
     * Two scan buttons and scan fields at the top, then ten Home WiFi rows keyed wifiWhiteList$0
     * to $9 with MAC, position, description and enable, plus a Select All toggle. Scan opens a
     * dialog that is given this pane.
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

        // Scan Auto sends the three top fields with a scan command. Plain Scan, at the left of the
        // same row, reads a config item and opens the scan dialog.
        JButton wifi_scanAuto = new JButton("Scan Auto");
        wifi_scanAuto.setBounds(new Rectangle(spa + 640 + 6, spa, 97, height));
        panel.add(wifi_scanAuto);
        paneObjectAll.put("wifi_scanAuto", wifi_scanAuto);
        wifi_scanAuto.addActionListener(this);

        JButton wifi_scan = new JButton("Scan");
        wifi_scan.setBounds(new Rectangle(spa, spa, 82, height));
        panel.add(wifi_scan);
        paneObjectAll.put("wifi_scan", wifi_scan);
        wifi_scan.addActionListener(this);

        /********************************************************************** */

        JPanel wifiPanel = PanelUtil.createPanel(700, 500);
        JScrollPane wifiScrollPanel = PanelUtil.createScrollPanel(wifiPanel, 5, 10 + row_h, 760, 505 - row_h);
        panel.add(wifiScrollPanel);

        // The 500-tall panel fits ten rows: the last ends at 12 + 47 * 9 + 35 = 470.
        for (int i = 0; i < 10; i++) {

            JLabel lab = new JLabel("W" + (i + 1));
            lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
            wifiPanel.add(lab);

            String wifiWhiteListKey = "wifiWhiteList$" + i;

            PlaceholderTextField input_mac = new PlaceholderTextField();
            input_mac.setPlaceholder("WiFi Mac");
            input_mac.setBounds(new Rectangle(spa + 40, spa + row_h * i, 180 + 18, height));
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

        /******************* */
        JButton save_homewifi = new JButton("Save");
        save_homewifi.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_homewifi);
        save_homewifi.addActionListener(this);
        paneObjectAll.put("save_home_wifi", save_homewifi);

        /********************** 全选 *****************************/
        JLabel lab = PanelUtil.createLabel("Select All", spa + 580, 525, 70, height);
        panel.add(lab);
        // Same pattern as the beacon tab: this toggle lives in paneObjectAll, and its click sets
        // all ten row enable toggles to match.
        JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 650, 525, toggleBtn_w, height);
        toggleBtn.setIcon(MainPane.toggle_off);
        toggleBtn.setSelectedIcon(MainPane.toggle_on);
        panel.add(toggleBtn);
        toggleBtn.addActionListener(this);
        paneObjectAll.put("SelectAllHomeWiFi", toggleBtn);

    }

    /**
     * One listener serves every registered control. The Save loop and the later checks all test
     * the event source, so a click runs only the branch whose stored component is that source.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // 各面板的保存按钮
        panels.forEach((key, value) -> {
            // Each panels key names a Save button in paneObjectAll. A match means that button's
            // pane is the one to save.
            if (e.getSource().equals(paneObjectAll.get(key))) {
                // The return only ends this lambda call for the matching entry, so a failed check
                // skips the save without affecting the rest of actionPerformed.
                if (isGlobalCheckError) {
                    if (PanelUtil.checkError(paneObjectAll, value))
                        return;
                }
                // getPanel turns the pane's widgets into a JSONObject of values, and savePanel
                // processes and sends that object.
                this.savePanel(PanelUtil.getPanel(value));
            }
        });
        // The beacon scan reads the three top fields and builds a scan command with
        // CMD_Public.scanBeacon, then sends the bytes through MainPane.sendData.
        if (e.getSource().equals(paneObjectAll.get("beacon_scan"))) {
            JTextField beacon_lat = paneObjectAll.getObject("beacon_lat", JTextField.class);
            JTextField beacon_lng = paneObjectAll.getObject("beacon_lng", JTextField.class);
            JTextField beacon_describe = paneObjectAll.getObject("beacon_describe", JTextField.class);
            byte[] sendData = CMD_Public.scanBeacon(beacon_lat.getText(), beacon_lng.getText(), beacon_describe.getText());
            MainPane.sendData(sendData);
        } else if (e.getSource().equals(paneObjectAll.get("wifi_scanAuto"))) {
            JTextField wifi_lat = paneObjectAll.getObject("wifi_lat", JTextField.class);
            JTextField wifi_lng = paneObjectAll.getObject("wifi_lng", JTextField.class);
            JTextField wifi_describe = paneObjectAll.getObject("wifi_describe", JTextField.class);
            byte[] sendData = CMD_Public.scanWifiAuto(wifi_lat.getText(), wifi_lng.getText(), wifi_describe.getText());
            MainPane.sendData(sendData);
        } else if (e.getSource().equals(paneObjectAll.get("wifi_scan"))) {
            // The config read is issued first. The dialog is created later on the event thread via
            // invokeLater, and it receives the Home WiFi pane through setParam.
            PublicUtil.readConfig(new byte[] { 0x62 });
            SwingUtilities.invokeLater(() -> {
                ScanWiFiJDialog scanWiFi = ScanWiFiJDialog.getInstance();
                scanWiFi.setParam(paneWifiList);
                scanWiFi.setVisible(true);
            });
        } else if (e.getSource().equals(paneSystems.get("workMode_mode"))) {
            // The five description texts are passed in this order to changeWorkMode along with
            // both pane maps.
            String[] info = { Constants.info1, Constants.info2, Constants.info3, Constants.info4, Constants.info5 };
            PanelUtil.changeWorkMode(paneSystems, paneObjectAll, info);
        }

        // GEO controls are matched by rebuilding their keys for each row index. The index of the
        // match is what changeGeoType and showGeoEditPage get to pick the row.
        for (int i = 0; i < geoAlertListSize; i++) {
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
                // The weekday boxes are copied from the Every Day box, so unchecking Every Day
                // also clears all seven days.
                JCheckBox everyday = paneObjectAll.getObject(alarmClockKey, JCheckBox.class);
                String[] weeks = new String[] { "_mon", "_tus", "_wed", "_thu", "_fri", "_sat", "_sun" };
                for (String week : weeks) {
                    JCheckBox mon = paneAlarm.getObject(alarmClockKey + week, JCheckBox.class);
                    mon.setSelected(everyday.isSelected());
                }
            }
        }

        // Sets all twenty beacon enable toggles, matching the twenty rows built in
        // initPanel_BeaconSetting.
        if (e.getSource().equals(paneObjectAll.get("SelectAllBeacon"))) {
            JToggleButton selectAll = paneObjectAll.getObject("SelectAllBeacon", JToggleButton.class);
            for (int i = 0; i < 20; i++) {
                String beaconListKey = "beaconList$" + i;
                JToggleButton rowEnable = paneBeacon.getObject(beaconListKey + "_enable", JToggleButton.class);
                rowEnable.setSelected(selectAll.isSelected());
            }
        }

        // Sets all ten Home WiFi enable toggles to the Select All state.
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
     * Gathers every pane's values into one object and sends them in a single savePanel call,
     * instead of one call per tab.
     */
    public void saveAll() {
        JSONObject dataAll = new JSONObject();
        // putAll overwrites on equal keys, and the order of the panels HashMap is not specified.
        // Pane keys therefore need to be distinct across panels.
        for (JSONObject paneObject : panels.values()) {
            dataAll.putAll(PanelUtil.getPanel(paneObject));
        }
        // The same twelve pane objects are passed to checkError as an array, so the whole form is
        // checked once before anything is sent.
        JSONObject[] jsonObjs = panels.values().toArray(new JSONObject[panels.size()]);
        if (isGlobalCheckError) {
            if (PanelUtil.checkError(paneObjectAll, jsonObjs))
                return;
        }
        this.savePanel(dataAll);
    }

    /**
     * Runs the outgoing handler chain on configData and then passes that same object to
     * PublicUtil.savePanel. Whatever the handlers change in it is what gets saved.
     */
    public void savePanel(JSONObject configData) {
        // Order matters: HandlerRemoveField runs before HandlerListMap, and handleResponse is the
        // direction used for outgoing data. writeProfile uses the same chain.
        HandlerChain.Builder(configData)
                .addHandler(new HandlerRemoveField())
                .addHandler(new HandlerListMap())
                .handleResponse();
        PublicUtil.savePanel(configData);
    }

    /**
     * Clears the widgets of all twelve panes, then resets the battery display to -1 and clears the
     * network status at the bottom of the window.
     */
    public void clearAll() {
        for (JSONObject paneObject : panels.values()) {
            PublicUtil.clearPanel(paneObject);
        }

        //清空电量数据+网络
        BottomStatusPanel.setBattery(-1);
        BottomStatusPanel.clearNetwork();
    }

    /**
     * Every received command is first passed to the debug model. Only data of type R then updates
     * this form and shows its result messages.
     */
    @Override
    public void listenReceiveData(CmdData cmdData) {
        MainPane.getDebugModel().listenReceiveData(cmdData);
        if ("R".equals(cmdData.getDateType())) {
            // The data map is wrapped and then serialised and parsed again. The deviceName removal
            // and the handler changes below therefore act on a separate copy.
            JSONObject data_json = new JSONObject((Map<String, Object>) cmdData.getData());
            JSONObject dataClone = JSONObject.parseObject(data_json.toJSONString());
            JSONObject cmdBodyData = dataClone.getJSONObject("cmdBodyData");
            JSONObject configData = cmdBodyData.getJSONObject("configData");
            // When isShow_Model is false, deviceName is dropped before display, so the Model field
            // is not filled from device data.
            if (!this.isShow_Model && configData != null) {
                configData.remove("deviceName");
            }
            if (configData != null) {
                // handleRequest is the incoming direction of the list handler. It runs before
                // showPaneData so the values match the keys the panes use.
                HandlerChain.Builder(configData).addHandler(new HandlerListMap()).handleRequest();

                // Every pane receives the whole configData, and each one takes the entries for the
                // keys it holds.
                for (JSONObject paneObject : panels.values()) {
                    PanelUtil.showPaneData(paneObject, configData);
                }

                // getIntValue returns 0 for a missing battery or network entry, so missing values
                // show as 0 rather than raising an error.
                BottomStatusPanel.setBattery(configData.getIntValue("battery_battery"));
                String name = configData.getString("network_name");
                int band = configData.getIntValue("network_band");
                int strength = configData.getIntValue("network_strength");
                MainPane.setNetwork(name, band, strength);

                // The success message is shown only when configData was present. A reply holding
                // only responseData skips it.
                MessageDialog.show(MainPane.getThisModel(), "Read successfully.", 1000L);
            }

            // 处理返回数据
            JSONObject responseData = cmdBodyData.getJSONObject("responseData");
            if (responseData != null) {
                // The code is parsed from a string, and a non-numeric code makes parseInt throw.
                // showPasswordJDialog receives it before the status text is built.
                int code = Integer.parseInt(responseData.getString("code"));
                PanelUtil.showPasswordJDialog(code);

                // returnStatus must be present when responseData is, because equals is called on
                // it directly.
                String returnMsg = responseData.getString("returnStatus");

                if (returnMsg.equals("ok")) {
                    returnMsg = "OK";
                } else if (returnMsg.equals("error")) {
                    returnMsg = "ERROR:" + responseData.getString("msg");

                    // An error reply with code 22 is still shown as OK. Any other error shows
                    // ERROR: followed by the msg field.
                    if (responseData.getIntValue("code") == 22) {
                        returnMsg = "OK";
                    }
                }
                MessageDialog.show(MainPane.getThisModel(), returnMsg, 2000L);
            }
        }
    }

    /**
     * Loads a saved profile and shows it across all panes, using the same incoming handler step as
     * device reads.
     */
    @Override
    public void readProfile() {
        // Unlike listenReceiveData, there is no deviceName filter and no battery or network
        // update. The profile goes straight to the panes.
        JSONObject configData = PublicUtil.readProfile();
        HandlerChain.Builder(configData).addHandler(new HandlerListMap()).handleRequest();
        for (JSONObject paneObject : panels.values()) {
            PanelUtil.showPaneData(paneObject, configData);
        }
    }

    /**
     * Mirrors saveAll without the error check: it collects every pane, runs the outgoing chain and
     * writes the result to a profile instead of sending it.
     */
    @Override
    public void writeProfile() {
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

    /**
     * Writes the four default display properties that init reads. Values in the file affect only
     * instances built after they change, because init reads them once in the constructor.
     */
    @Override
    public void setConfigFile() {
        Constants.configFileUtil.setProperty(getKey(), "isShow_Model", "true");
        Constants.configFileUtil.setProperty(getKey(), "VoLTE_isShow", "false");
        Constants.configFileUtil.setProperty(getKey(), "GeoAlertSize", "4");
        Constants.configFileUtil.setProperty(getKey(), "checkError", "false");
    }
}
