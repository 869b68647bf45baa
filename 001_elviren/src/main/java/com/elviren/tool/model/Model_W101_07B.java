/*
 * Builds the Swing settings screen for one device model as a set of absolutely positioned tabs,
 * and moves configuration values between those widgets and the device. Each tab builder stores its
 * widgets by key in one of the per-tab JSONObjects, and stores its Save button, plus shared
 * controls such as scan fields, repeat combos and select-all toggles, in paneObjectAll. The panels
 * map ties each Save button key to its tab's widget map, so actionPerformed can find which map to
 * collect, check and pass to savePanel and its handler chain. Read replies travel the other way:
 * listenReceiveData hands the config to showPaneData, which runs the handlers and then fills every
 * tab. The client ID and the properties read in init decide which widgets get built, so some keys
 * exist only for certain clients.
 */
package com.elviren.tool.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elviren.Application;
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
import com.elviren.tool.enums.ClientIDEnum;
import com.elviren.tool.event.CmdData;
import com.elviren.tool.handler.HandlerAlarmClock;
import com.elviren.tool.handler.HandlerChain;
import com.elviren.tool.handler.HandlerDeviceID;
import com.elviren.tool.handler.HandlerGeoLatLng;
import com.elviren.tool.handler.HandlerListMap;
import com.elviren.tool.handler.HandlerRemoveField;
import com.elviren.tool.html.ContactAvatar;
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
import javax.swing.SwingUtilities;

/**
 * One instance serves one model entry. The constructor builds every widget at once, and this
 * object is the listener for each button and combo it registers, so actionPerformed tells them
 * apart only by comparing the event source with the references stored in the maps below.
 */
public class Model_W101_07B extends Model implements ActionListener {

    private static final long serialVersionUID = 1L;

    //存储所有面板
    private final JSONObject paneObjectAll = new JSONObject();
    /**
     * Per-tab widget maps keyed by field name. Each is filled by one builder called from init, and
     * each is paired with a Save button key in panels. The key a widget is stored under is what
     * PanelUtil.getPanel and PanelUtil.showPaneData receive, so renaming a key changes what those
     * utilities see for it.
     */
    private final JSONObject paneInformation = new JSONObject();
    private final JSONObject paneContactList = new JSONObject();
    private final JSONObject paneContactInfo = new JSONObject();
    private final JSONObject paneSystems = new JSONObject();
    private final JSONObject paneWatch = new JSONObject();
    private final JSONObject paneButtons = new JSONObject();
    private final JSONObject paneFunction = new JSONObject();
    private final JSONObject paneAlert = new JSONObject();
    private final JSONObject paneAlarm = new JSONObject();
    private final JSONObject paneMusic = new JSONObject();
    /**
     * Holds only the 20 beacon rows; the scan row's latitude, longitude and description fields are
     * kept in paneObjectAll, so they are not collected when this tab is saved.
     */
    private final JSONObject paneBeacon = new JSONObject();
    /**
     * Filled by whichever Home WiFi builder init picks, with rows under the prefix wifiWhiteList$
     * or, for client ID_0122, wifiWhiteList2$.
     */
    private final JSONObject paneWifiList = new JSONObject();
    /**
     * Filled only by initPanel_HomeWiFiSettings, which runs only for client ID_0122; for other
     * clients this map stays empty and no save_wifi_setting button exists.
     */
    private final JSONObject paneWifiSettings = new JSONObject();
    private final JSONObject paneOtherSetting = new JSONObject();

    /**
     * Maps each Save button's key in paneObjectAll to the widget map of its tab. actionPerformed
     * finds the tab to save by this key, while saveAll, clearAll, showPaneData and writeProfile
     * walk all its values.
     */
    private Map<String, JSONObject> panels = new HashMap<>(12);

    /**
     * row_h equals spa + height (12 + 35 = 47), so positions written as (spa + height) * n fall on
     * the same rows as row_h * n.
     */
    private int spa = 12;// 空隙
    private int height = 35;// 控件高
    private int row_h = 47;
    private final int lab_w = 110;//标签宽度 以hr为标准
    private final int lab_w2 = 150;//标签宽度 以abc为标准
    private final int input_w = 218;//输入框宽度 以hr为标准
    private final int toggleBtn_w = 82;
    private final int checkbox_w = 80;

    /**
     * Computes to 12 + 110 + 218 + 40 = 380, the x where the right-hand column starts in several
     * tabs. Field initializers run in declaration order, so spa, lab_w and input_w must stay
     * declared above this line.
     */
    private int lab_input_w = spa + lab_w + input_w + 40;
    private int button_w = 85;//按钮的宽度
    private int chbox_w = 80;//checkbox的宽度

    /**
     * These flags are set once in init from per-model properties; each decides whether a row or
     * tab is built, and isShow_Model also decides whether deviceName is dropped from read data.
     */
    private boolean isShow_Model;//是否显示当前机型
    private boolean isShow_LogoIndex;//是否显示开机画面
    private boolean isShow_Spo2Interval;//是否显示“SPO2 Detect Interval”
    private boolean isShow_Token;//是否显示Algorithm token

    /**
     * Kept as a field so initPanel_OtherSetting can remove its own tab after building it.
     */
    private JTabbedPane tabbedPane;


    /**
     * 有参构造方法
     */
    public Model_W101_07B(String key, String name, boolean isShow) {
        // init reads its properties through getKey(), so the key is assigned before init runs at
        // the end of the constructor.
        this.key = key;
        this.name = name;
        this.isShow = isShow;

        //保存面板
        panels.put("save_system_info", paneInformation);
        // Each key here must equal the paneObjectAll key under which that tab's Save button is
        // stored, because actionPerformed matches the clicked source against
        // paneObjectAll.get(key).
        panels.put("save_contactList", paneContactList);
        panels.put("save_contactInfo", paneContactInfo);
        panels.put("save_tracking", paneSystems);
        panels.put("save_display", paneWatch);
        panels.put("save_buttons", paneButtons);
        panels.put("save_function", paneFunction);
        panels.put("save_alert_settings", paneAlert);
        panels.put("save_alarmClock", paneAlarm);
        panels.put("save_music", paneMusic);
        panels.put("save_home_beacon", paneBeacon);
        panels.put("save_home_wifi", paneWifiList);
        panels.put("save_wifi_setting", paneWifiSettings);
        // This entry stays even when initPanel_OtherSetting removes its tab, so saveAll and
        // clearAll still visit the empty paneOtherSetting.
        panels.put("save_OtherSetting", paneOtherSetting);

        // All widgets are built here, after the panels map is complete.
        init();
    }

    /**
     * 初始化函数
     */
    private void init() {
        // Each flag reads a per-model property with the given default string; setConfigFile writes
        // these same five defaults, so a new flag needs an entry in both places.
        isShow_Model = MainPane.isShowProperty(getKey(), "isShow_Model", "true");
        // isGlobalCheckError is inherited; when true, actionPerformed and saveAll run
        // PanelUtil.checkError before saving and stop if it reports errors.
        isGlobalCheckError = MainPane.isShowProperty(getKey(), "checkError", "false");
        isShow_LogoIndex = MainPane.isShowProperty(getKey(), "isShow_logoIndex", "false");
        isShow_Spo2Interval = MainPane.isShowProperty(getKey(), "isShow_spo2Interval", "true");
        isShow_Token = MainPane.isShowProperty(getKey(), "isShow_token", "false");

        setBackground(Constants.background);
        // getLayout() is called before setLayout below, so createTabbedPane receives the panel's
        // earlier layout, not the GridLayout.
        tabbedPane = PanelUtil.createTabbedPane(getLayout());
        PanelUtil.setTabbedPaneScroll(tabbedPane);

        // GridLayout ignores add constraints, so the BorderLayout.WEST passed below has no effect
        // and the tabbed pane fills the single cell.
        setLayout(new GridLayout(1, 1));//GridLayout
        add(tabbedPane, BorderLayout.WEST);

        JPanel panel_information = new JPanel();
        // Each tab panel uses a null layout; its children appear only where their setBounds calls
        // place them.
        panel_information.setLayout(null);
        tabbedPane.add("System Info", panel_information);//Systems Information

        JPanel panel_phone = new JPanel();
        panel_phone.setLayout(null);
        tabbedPane.add("Contact Number", panel_phone);//Contact number

        JPanel panel_systems = new JPanel();
        panel_systems.setLayout(null);
        tabbedPane.add("Tracking Settings", panel_systems);

        JPanel panel_buttons = new JPanel();
        panel_buttons.setLayout(null);
        // The HTML title lets the tab label wrap onto two centered lines.
        tabbedPane.add("<html><body><p align=\"center\">Buttons/Phone<br/>Settings</p></body></html>", panel_buttons);

        JPanel panel_function = new JPanel();
        panel_function.setLayout(null);
        tabbedPane.add("Function Settings", panel_function);

        JPanel panel_alert = new JPanel();
        panel_alert.setLayout(null);
        tabbedPane.add("Alert Settings", panel_alert);

        JPanel panel_alarm = new JPanel();
        panel_alarm.setLayout(null);
        tabbedPane.add("Reminder", panel_alarm);

        JPanel panel_music = new JPanel();
        panel_music.setLayout(null);
        tabbedPane.add("Voice Prompt Setting", panel_music);

        JPanel panel_beacon = new JPanel();
        panel_beacon.setLayout(null);
        tabbedPane.add("Home Beacon", panel_beacon);

        JPanel panel_wifiList = new JPanel();
        panel_wifiList.setLayout(null);
        tabbedPane.add("Home WiFi", panel_wifiList);

        JPanel panel_other = new JPanel();
        panel_other.setLayout(null);
        // Added last, so if initPanel_OtherSetting removes this tab no other tab's index shifts.
        tabbedPane.add("Other Settings", panel_other);

        // Builders run only after every tab exists; each fills its widget map and registers its
        // Save button in paneObjectAll.
        initPanel_SystemInfo(panel_information, paneInformation);
        initPanel_ContactSetting(panel_phone);
        initPanel_TrackingSettings(panel_systems);
        initPanel_ButtonsSettings(panel_buttons, paneButtons);
        initPanel_FunctionSettings(panel_function, paneFunction);
        initPanel_AlertSettings(panel_alert, paneAlert);
        initPanel_AlarmClock(panel_alarm, paneAlarm);
        // initPanel_VoiceSetting gets no map argument and writes into paneMusic directly.
        initPanel_VoiceSetting(panel_music);
        initPanel_BeaconSetting(panel_beacon, paneBeacon);
        // The client ID picks the Home WiFi layout. Both variants fill paneWifiList and register
        // save_home_wifi and SelectAllHomeWiFi, but they use different row key prefixes, and only
        // the ID_0122 variant adds the nested WiFi Settings tab.
        if (Constants.clientID.equals(ClientIDEnum.ID_0122.getCode())) {
            initPanel_HomeWiFiRssi(panel_wifiList);
        } else {
            initPanel_HomeWiFi(panel_wifiList, paneWifiList);
        }
        initPanel_OtherSetting(panel_other, paneOtherSetting);
    }

    /**
     * system information
     */
    private void initPanel_SystemInfo(JPanel panel, JSONObject jsonObj) {
        // setCheck receives the panel, paneObjectAll and this tab's map; the array it returns is
        // handed to every checkInput call in this tab.
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        // Left column of eleven read-only fields. Row i sits at y = 12 + 47 * i, so the last one
        // (i = 10) is at y = 482, clear of the Save button at y = 525.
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

        for (int i = 0; i < information_left.size(); i++) {
            JLabel lab = new JLabel(information_left.get(i).getText());
            lab.setBounds(new Rectangle(spa, spa + row_h * i, lab_w, height));
            panel.add(lab);

            JTextField input = new JTextField();
            input.setBounds(new Rectangle(spa + lab_w, spa + row_h * i, input_w, height));
            // Only the two clock fields get the application's time zone as a tooltip.
            if (information_left.get(i).getKey().equals("dateTime") ||
                    information_left.get(i).getKey().equals("startTime")) {
                input.setToolTipText(Application.timeZone);
            }
            // These fields are read-only; their text comes from showPaneData after a read.
            input.setEditable(false);//readonly
            panel.add(input);
            jsonObj.put(information_left.get(i).getKey(), input);
        }


        // Right column, starting at x = lab_input_w = 380 with labels 150 wide.
        List<DocumentObj> information_right = new ArrayList<>(5);
        information_right.add(new DocumentObj("firmware_firmwareSize", "Firmware Size"));
        information_right.add(new DocumentObj("firmware_hardwareVersion", "Hardware Version"));
        information_right.add(new DocumentObj("password", "<html><body><p align=\"left\">Password<br/>(For SMS Command)</p></body></html>"));
        information_right.add(new DocumentObj("timeZone", "Time Zone"));
        information_right.add(new DocumentObj("noDisturb", "No Disturb Time"));

        for (int i = 0; i < information_right.size(); i++) {
            JLabel lab = new JLabel(information_right.get(i).getText());
            lab.setBounds(new Rectangle(lab_input_w, spa + row_h * i, lab_w2, height));
            panel.add(lab);

            // The row index chooses the widget: rows 0 and 1 are read-only text, row 2 the
            // password, row 3 the time zone and row 4 the no-disturb window.
            if (i < 2) {//0 1
                JTextField input = new JTextField();
                // Input x = 380 + 150 = 530, directly right of the label.
                input.setBounds(new Rectangle(lab_w2 + lab_input_w, spa + row_h * i, input_w, height));
                input.setEditable(false);//readonly
                panel.add(input);
                jsonObj.put(information_right.get(i).getKey(), input);
            } else if (i == 2) {
                JToggleButton toggleBtn = new JToggleButton();
                toggleBtn.setIcon(MainPane.toggle_off);
                toggleBtn.setSelectedIcon(MainPane.toggle_on);
                toggleBtn.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * i, toggleBtn_w, height));
                panel.add(toggleBtn);
                // The password row stores two widgets: the toggle under password_status and the
                // value under password_password.
                jsonObj.put(information_right.get(i).getKey() + "_status", toggleBtn);

                PlaceholderTextField input = new PlaceholderTextField();
                input.setPlaceholder("0~999999");
                // x = 380 + 150 + 82 + 8 = 620, so the field sits just right of the 82-wide
                // toggle.
                input.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 8, spa + row_h * i, 128, height));
                // Accepts zero to six digits, so an empty field passes; "1234567" fails.
                PanelUtil.checkInput(input, "^\\d{0,6}$", checkArray);
                panel.add(input);
                jsonObj.put(information_right.get(i).getKey() + "_password", input);
            } else if (i == 3) {
                MyJComboBox cbt_timeZone = PanelUtil.getTimeZone2();
                cbt_timeZone.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * i, input_w, height));
                panel.add(cbt_timeZone);
                // The time zone combo is stored under the bare key timeZone.
                jsonObj.put(information_right.get(i).getKey(), cbt_timeZone);
            } else if (i == 4) {
                JToggleButton toggleBtn = new JToggleButton();
                toggleBtn.setIcon(MainPane.toggle_off);
                toggleBtn.setSelectedIcon(MainPane.toggle_on);
                toggleBtn.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * i, toggleBtn_w, height));
                panel.add(toggleBtn);
                jsonObj.put(information_right.get(i).getKey() + "_status", toggleBtn);

                // The window uses noDisturb_status, noDisturb_from and noDisturb_to. The from
                // field starts at 380 + 150 + 82 + 10 = 622 and the to field at 380 + 150 + 82 +
                // 60 + 16 = 688, each 60 wide.
                PlaceholderTextField input = new PlaceholderTextField();
                input.setPlaceholder("from");
                input.setBounds(new Rectangle(lab_input_w + lab_w2 + 82 + 10, spa + row_h * i, 60, height));
                // Both ends are checked against the same hour-minute pattern.
                PanelUtil.checkInput(input, CheckDocument.regex_time_hm, checkArray);
                panel.add(input);
                jsonObj.put(information_right.get(i).getKey() + "_from", input);

                PlaceholderTextField input2 = new PlaceholderTextField();
                input2.setPlaceholder("to");
                input2.setBounds(new Rectangle(lab_input_w + lab_w2 + 82 + 60 + 16, spa + row_h * i, 60, height));
                PanelUtil.checkInput(input2, CheckDocument.regex_time_hm, checkArray);
                panel.add(input2);
                jsonObj.put(information_right.get(i).getKey() + "_to", input2);
            }
        }

        // Row 5 is left empty; the SMS prefix sits on row 6 at y = 12 + (12 + 35) * 6 = 294, on
        // the same grid as the rows above.
        JLabel lab_smsPrefix = new JLabel("SMS Prefix");
        lab_smsPrefix.setBounds(new Rectangle(lab_input_w, spa + (spa + height) * 6, lab_w2, height));
        panel.add(lab_smsPrefix);
        JToggleButton tButtonStatus = new JToggleButton();
        tButtonStatus.setIcon(MainPane.toggle_off);
        tButtonStatus.setSelectedIcon(MainPane.toggle_on);
        tButtonStatus.setBounds(new Rectangle(lab_input_w + lab_w2, spa + (spa + height) * 6, toggleBtn_w, height));
        panel.add(tButtonStatus);
        // SMS prefix is a toggle plus a value, stored as smsOption_status and smsOption_prefix.
        jsonObj.put("smsOption_status", tButtonStatus);
        PlaceholderTextField input_smsPrefix = new PlaceholderTextField();
        input_smsPrefix.setPlaceholder("0~19 bytes");
        input_smsPrefix.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa + (spa + height) * 6, 128, height));
        // [\w\W] matches any character, so this limits only the length, 0 to 19.
        PanelUtil.checkInput(input_smsPrefix, "^[\\w\\W]{0,19}$", checkArray);
        panel.add(input_smsPrefix);
        jsonObj.put("smsOption_prefix", input_smsPrefix);

        JLabel lab_heartRate = new JLabel("Heart Rate Interval");
        lab_heartRate.setBounds(new Rectangle(lab_input_w, spa + (spa + height) * 7, lab_w2, height));
        panel.add(lab_heartRate);
        JToggleButton heartRateStatus = new JToggleButton();
        heartRateStatus.setIcon(MainPane.toggle_off);
        heartRateStatus.setSelectedIcon(MainPane.toggle_on);
        heartRateStatus.setBounds(new Rectangle(lab_input_w + lab_w2, spa + (spa + height) * 7, toggleBtn_w, height));
        panel.add(heartRateStatus);
        // Heart rate is a toggle plus an interval, stored as heartRate_status and
        // heartRate_interval.
        jsonObj.put("heartRate_status", heartRateStatus);
        PlaceholderTextField input_heartRate = new PlaceholderTextField();
        input_heartRate.setPlaceholder("60~86400 s");
        input_heartRate.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa + (spa + height) * 7, 128, height));
        panel.add(input_heartRate);
        jsonObj.put("heartRate_interval", input_heartRate);

        // When the property is false, row 8 stays empty and the spo2Interval keys never enter
        // paneInformation.
        if (isShow_Spo2Interval) {
            JLabel lab_spo2Interval = new JLabel("SPO2 Detect Interval");
            lab_spo2Interval.setBounds(new Rectangle(lab_input_w, spa + (spa + height) * 8, lab_w2, height));
            panel.add(lab_spo2Interval);
            JToggleButton spo2IntervalStatus = new JToggleButton();
            spo2IntervalStatus.setIcon(MainPane.toggle_off);
            spo2IntervalStatus.setSelectedIcon(MainPane.toggle_on);
            spo2IntervalStatus.setBounds(new Rectangle(lab_input_w + lab_w2, spa + (spa + height) * 8, toggleBtn_w, height));
            panel.add(spo2IntervalStatus);
            jsonObj.put("spo2Interval_status", spo2IntervalStatus);
            PlaceholderTextField input_spo2Interval = new PlaceholderTextField();
            input_spo2Interval.setPlaceholder("60~86400 s");
            input_spo2Interval.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa + (spa + height) * 8, 128, height));
            panel.add(input_spo2Interval);
            jsonObj.put("spo2Interval_interval", input_spo2Interval);
        }

        // Language sits on row 9, y = 12 + 47 * 9 = 435.
        JLabel lab_locale = new JLabel("Language");
        lab_locale.setBounds(new Rectangle(lab_input_w, spa + (spa + height) * 9, lab_w2, height));
        panel.add(lab_locale);
        // Each item pairs a locale code with a display label.
        MyJComboBox cbx_locale = new MyJComboBox();
        cbx_locale.addItem("en-US", "English (en-US)");
        cbx_locale.addItem("zh-Hans-CN", "Chinese (cn)");
        cbx_locale.addItem("es-ES", "Spanish (es)");
        cbx_locale.addItem("fr-FR", "French (fr)");
        cbx_locale.addItem("ja-JP", "Japanese (ja)");
        cbx_locale.addItem("pt-PT", "Portuguese (pt)");
        cbx_locale.addItem("nl-NL", "Dutch (nl)");
        cbx_locale.addItem("de-DE", "German (de)");
        cbx_locale.addItem("es-US", "Spanish (es-US)*");
        cbx_locale.addItem("fr-CA", "French (fr-CA)*");
        cbx_locale.addItem("sv-SE", "Swedish (sv-SE)");
        cbx_locale.addItem("nb-NO", "Norwegian (nb-NO)");
        cbx_locale.addItem("da-DK", "Danish (da-DK)");
        cbx_locale.addItem("fi-FI", "Finnish (fi)");
        cbx_locale.addItem("pl-PL", "Polish (pl)");
        cbx_locale.setBounds(new Rectangle(lab_input_w + lab_w2, spa + (spa + height) * 9, input_w, height));
        panel.add(cbx_locale);
        jsonObj.put("locale", cbx_locale);

        // Registered as save_system_info, the panels key that maps to paneInformation.
        JButton save_information = new JButton("Save");
        save_information.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_information);
        save_information.addActionListener(this);
        paneObjectAll.put("save_system_info", save_information);
    }

    /**
     * Contact Setting
     */
    private void initPanel_ContactSetting(JPanel panel) {
        // The Contact Number tab holds a nested tabbed pane; each inner tab has its own widget map
        // and Save button.
        JTabbedPane tab_contact = new JTabbedPane();
        tab_contact.setBounds(new Rectangle(0, 0, 765, 570));
        tab_contact.setUI(new TabbedPaneUI(120, 35));

        JPanel contact_list = new JPanel();
        contact_list.setLayout(null);
        tab_contact.add("Contact list", contact_list);
        JPanel contact_info = new JPanel();
        contact_info.setLayout(null);
        tab_contact.add("Personal Info", contact_info);
        tab_contact.setBackground(Constants.background);
        tab_contact.setTabPlacement(JTabbedPane.TOP);

        panel.add(tab_contact);

        initPanel_ContactList(contact_list, paneContactList);
        initPanel_ContactInfo(contact_info, paneContactInfo);
    }

    /**
     * Contact number setting
     */
    private void initPanel_ContactList(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        // The content panel is 740 tall inside a 450-tall viewport; ten rows 67 apart reach y =
        // 670, so the list scrolls.
        JPanel numberPanel = PanelUtil.createPanel(700, 740);
        JScrollPane numberScrollPanel = PanelUtil.createScrollPanel(numberPanel, 5, 5, 760, 450);
        panel.add(numberScrollPanel);

        JLabel lab_number = new JLabel("When there is an alarm");
        lab_number.setBounds(new Rectangle(spa + lab_input_w + 20, 7, lab_w + 70, height));
        numberPanel.add(lab_number);

        JSeparator sep = new JSeparator(JSeparator.HORIZONTAL);
        sep.setBounds(new Rectangle(spa + lab_input_w + 20, height + 5, input_w + 102, height));
        numberPanel.add(sep);

        // Ten contact rows keyed numberNamePhoto$0 to numberNamePhoto$9; actionPerformed and
        // listenReceiveData loop over the same ten indexes.
        for (int i = 0; i < 10; i++) {
            String numberKey = "numberNamePhoto$" + i;

            //头像
            JTextField input_headURL = new JTextField();
            // Row i sits at y = 67 * (i + 1): row 0 at 67, row 9 at 670. The avatar starts 15
            // higher so the 63-pixel button spans the 35-pixel field row.
            input_headURL.setBounds(new Rectangle(5, (row_h + 20) * (i + 1) - 15, 60, 60));
            // Hidden field for the avatar: its name holds the default image's absolute path, and
            // its text is what setHeadImage later reads to pick the picture.
            input_headURL.setVisible(false);
            String photoPath = FileUtil.getCurrentPath("./html/cropper/images/avatar.png");
            File photoFile = new File(photoPath);
            input_headURL.setName(photoFile.getAbsolutePath());
            numberPanel.add(input_headURL);
            jsonObj.put(numberKey + "_headURL", input_headURL);

            ImageIcon avatar = new ImageIcon(photoFile.getAbsolutePath());
            // The icon is scaled to 62 pixels to fit inside the 63-pixel button.
            avatar.setImage(avatar.getImage().getScaledInstance(62, 62, Image.SCALE_DEFAULT));
            JButton button_avatar = new JButton();
            button_avatar.setBounds(new Rectangle(5, (row_h + 20) * (i + 1) - 15, 63, 63));
            button_avatar.setIcon(avatar);
            button_avatar.setPressedIcon(avatar);
            numberPanel.add(button_avatar);
            // Clicks on these buttons reach the contact loop in actionPerformed, which opens
            // ContactAvatar for that row's key prefix.
            button_avatar.addActionListener(this);
            jsonObj.put(numberKey + "_avatar", button_avatar);

            //name
            PlaceholderTextField input_name = new PlaceholderTextField();
            input_name.setPlaceholder("Name");
            input_name.setBounds(new Rectangle(spa + lab_w - 50, (row_h + 20) * (i + 1), 160, height));
            // Any characters, at most 35.
            PanelUtil.checkInput(input_name, "^[\\s\\S]{0,35}$", checkArray);
            numberPanel.add(input_name);
            jsonObj.put(numberKey + "_name", input_name);

            //number
            PlaceholderTextField input_number = new PlaceholderTextField();
            input_number.setPlaceholder("Number");
            input_number.setBounds(new Rectangle(spa + lab_w - 50 + 160 + 10, (row_h + 20) * (i + 1), 160, height));
            // Any characters, at most 19.
            PanelUtil.checkInput(input_number, "^[\\s\\S]{0,19}$", checkArray);
            numberPanel.add(input_number);
            jsonObj.put(numberKey + "_number", input_number);

            JCheckBox cbox_SMS = new JCheckBox("Receive SMS");
            cbox_SMS.setBounds(new Rectangle(spa + lab_input_w + 20, (row_h + 20) * (i + 1), 120, height));
            numberPanel.add(cbox_SMS);
            jsonObj.put(numberKey + "_sms", cbox_SMS);
            // A second check on the number field uses regex_phone and also receives the SMS
            // checkbox.
            PanelUtil.checkInput(input_number, CheckDocument.regex_phone, cbox_SMS, checkArray);

            JCheckBox cbox_Call = new JCheckBox("Receive Call");
            cbox_Call.setBounds(new Rectangle(spa + lab_input_w + 20 + 120, (row_h + 20) * (i + 1), 120, height));
            numberPanel.add(cbox_Call);
            jsonObj.put(numberKey + "_call", cbox_Call);

            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            toggleBtn.setBounds(new Rectangle(spa + lab_input_w + 20 + 120 * 2, (row_h + 20) * (i + 1), toggleBtn_w, height));
            numberPanel.add(toggleBtn);
            // Per-row enable toggle at x = 12 + 380 + 20 + 240 = 652.
            jsonObj.put(numberKey + "_enable", toggleBtn);
        }

        JButton save_phone = new JButton("Save");
        // The inner tabs are shorter than the outer ones, so Save sits at y = 480 instead of 525.
        save_phone.setBounds(new Rectangle(spa, 480, button_w, height));
        panel.add(save_phone);
        save_phone.addActionListener(this);
        paneObjectAll.put("save_contactList", save_phone);
    }

    /**
     * contact info
     */
    private void initPanel_ContactInfo(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        //head photo
        JTextField input_headURL = new JTextField();
        // Hidden path holder like the contact rows; the prefix personalInfo is the same one passed
        // to ContactAvatar in actionPerformed and to setHeadImage after a read.
        input_headURL.setBounds(new Rectangle(400, spa, 160, 60));
        input_headURL.setVisible(false);
        String photoPath = FileUtil.getCurrentPath("./html/cropper/images/avatar.png");
        File photoFile = new File(photoPath);
        input_headURL.setName(photoFile.getAbsolutePath());
        panel.add(input_headURL);
        jsonObj.put("personalInfo_headURL", input_headURL);

        ImageIcon avatar = new ImageIcon(photoFile.getAbsolutePath());
        avatar.setImage(avatar.getImage().getScaledInstance(100, 100, Image.SCALE_DEFAULT));
        JButton button_headURL = new JButton();
        // A 101-pixel button around the 100-pixel scaled icon.
        button_headURL.setBounds(new Rectangle(400, spa, 101, 101));
        button_headURL.setIcon(avatar);
        button_headURL.setPressedIcon(avatar);
        panel.add(button_headURL);
        button_headURL.addActionListener(this);
        jsonObj.put("personalInfo_avatar", button_headURL);

        //name
        JLabel lab_name = new JLabel("Name");
        lab_name.setBounds(new Rectangle(spa, spa, lab_w, height));
        panel.add(lab_name);
        JTextField input_name = new JTextField();
        input_name.setBounds(new Rectangle(spa + lab_w + 10, spa, input_w, height));
        // Any characters, at most 31.
        PanelUtil.checkInput(input_name, "^[\\s\\S]{0,31}$", checkArray);
        panel.add(input_name);
        jsonObj.put("personalInfo_name", input_name);

        //height
        JLabel lab_height = new JLabel("Height");
        lab_height.setBounds(new Rectangle(spa, spa + row_h, lab_w, height));
        panel.add(lab_height);
        JTextField input_height = new JTextField();
        input_height.setBounds(new Rectangle(spa + lab_w + 10, spa + row_h, input_w, height));
        PanelUtil.checkInput(input_height, "^[0-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5]$", checkArray);
        panel.add(input_height);
        jsonObj.put("personalInfo_height", input_height);

        //weight
        JLabel lab_weight = new JLabel("Weight");
        lab_weight.setBounds(new Rectangle(spa, spa + row_h * 2, lab_w, height));
        panel.add(lab_weight);
        JTextField input_weight = new JTextField();
        input_weight.setBounds(new Rectangle(spa + lab_w + 10, spa + row_h * 2, input_w, height));
        PanelUtil.checkInput(input_weight, "^[0-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5]$", checkArray);
        panel.add(input_weight);
        jsonObj.put("personalInfo_weight", input_weight);

        //sex
        JLabel lab_sex = new JLabel("Sex");
        lab_sex.setBounds(new Rectangle(spa, spa + row_h * 3, lab_w, height));
        panel.add(lab_sex);
        MyJComboBox cbx_sex = PanelUtil.getSex();
        cbx_sex.setBounds(new Rectangle(spa + lab_w + 10, spa + row_h * 3, input_w, height));
        panel.add(cbx_sex);
        jsonObj.put("personalInfo_sex", cbx_sex);

        //blood type
        JLabel lab_bloodType = new JLabel("Blood Type");
        lab_bloodType.setBounds(new Rectangle(spa, spa + row_h * 4, lab_w, height));
        panel.add(lab_bloodType);
        MyJComboBox cbx_bloodType = PanelUtil.getBloodType();
        cbx_bloodType.setBounds(new Rectangle(spa + lab_w + 10, spa + row_h * 4, input_w, height));
        panel.add(cbx_bloodType);
        jsonObj.put("personalInfo_bloodType", cbx_bloodType);

        //birthday
        JLabel lab_birthday = new JLabel("Birthday");
        lab_birthday.setBounds(new Rectangle(spa, spa + row_h * 5, lab_w, height));
        panel.add(lab_birthday);
        PlaceholderTextField input_birthday = new PlaceholderTextField();
        input_birthday.setBounds(new Rectangle(spa + lab_w + 10, spa + row_h * 5, input_w, height));
        input_birthday.setPlaceholder("yyyy-MM-dd");
        input_birthday.setEditable(false);//readonly
        PanelUtil.checkInput(input_birthday, CheckDocument.regex_date, checkArray);
        // The date picker instance is registered on the read-only field, so the date is set
        // through the picker; the value is then checked against regex_date.
        DatePicker datePicker = DatePicker.getInstance();
        datePicker.register(input_birthday);
        panel.add(input_birthday);
        jsonObj.put("personalInfo_birthday", input_birthday);

        //APP download url
        JLabel lab_url = PanelUtil.createLabel("APP download url", spa, spa + row_h * 6, lab_w + 10, height);
        panel.add(lab_url);
        JTextField input_url = new JTextField();
        input_url.setBounds(new Rectangle(spa + lab_w + 10, spa + row_h * 6, input_w, height));
        // Any characters, at most 63.
        PanelUtil.checkInput(input_url, "^[\\s\\S]{0,63}$", checkArray);
        panel.add(input_url);
        jsonObj.put("personalInfo_url", input_url);

        JButton save_userInfo = new JButton("Save");
        save_userInfo.setBounds(new Rectangle(spa, 480, button_w, height));
        panel.add(save_userInfo);
        save_userInfo.addActionListener(this);
        paneObjectAll.put("save_contactInfo", save_userInfo);
    }

    /**
     * Tracking Settings
     */
    private void initPanel_TrackingSettings(JPanel panel) {
        // Tracking Settings holds a nested tabbed pane with General and Display.
        JTabbedPane tab_systems = new JTabbedPane();
        tab_systems.setBounds(new Rectangle(0, 0, 765, 570));
        tab_systems.setUI(new TabbedPaneUI(120, 35));

        JPanel panel_general = new JPanel();
        panel_general.setLayout(null);
        tab_systems.add("General", panel_general);
        JPanel panel_watch = new JPanel();
        panel_watch.setLayout(null);
        tab_systems.add("Display", panel_watch);
        tab_systems.setBackground(Constants.background);
        tab_systems.setTabPlacement(JTabbedPane.TOP);

        panel.add(tab_systems);

        initPanel_general(panel_general, paneSystems);
        initPanel_watch(panel_watch, paneWatch);
    }

    /**
     * general
     */
    private void initPanel_general(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        // A 750 by 600 panel inside a 770 by 465 viewport, so the lower groups are reached by
        // scrolling.
        JPanel generalPanel = PanelUtil.createPanel(750, 600);
        JScrollPane scrollPanel = PanelUtil.createScrollPanel(generalPanel, 0, 0, 770, 465);
        panel.add(scrollPanel);

        // Label grid: column i at x = 12 + 380 * i, row j at y = 12 + 47 * j. The blank strings in
        // column 0, rows 1 to 4, leave room for the info box placed under the work mode combo.
        String[][] lab_systems = {
                {"Working Mode", "", "", "", "", "Heart-beat interval"},
                {"APN", "APN User Name", "APN Password", "Server Type", "Server IP", "Server Port"},
        };

        for (int i = 0; i < lab_systems.length; i++) {
            for (int j = 0; j < lab_systems[i].length; j++) {
                JLabel lab = new JLabel(lab_systems[i][j]);
                lab.setBounds(new Rectangle(spa + lab_input_w * i, spa + row_h * j, 140, height));
                generalPanel.add(lab);
            }
        }

        // Key grid with the same indexes as the labels; the loop below reads its entries to build
        // each cell's key.
        String[][] input_systems = {
                {"workMode", "", "", "", "", "timeInterval"},
                {"apn", "apnUserName", "apnPassword", "sever", "sever_ip", "sever_port"},
        };

        for (int i = 0; i < input_systems.length; i++) {
            for (int j = 0; j < input_systems[i].length; j++) {
                if (i == 0 && j == 0) {
                    // Six work modes, stored under workMode_mode; its action events reach
                    // actionPerformed, which calls PanelUtil.changeWorkMode with paneSystems and
                    // paneObjectAll.
                    MyJComboBox workMode = PanelUtil.getWorkMode("MODE 1", "MODE 2",
                            "MODE 3", "MODE 4", "MODE 5", "MODE 6");
                    workMode.setBounds(new Rectangle(spa + lab_w, spa, 100, height));
                    generalPanel.add(workMode);
                    jsonObj.put(input_systems[i][j] + "_mode", workMode);
                    workMode.addActionListener(this);

                    // Three interval fields start hidden. workMode_time and timeInterval_upload
                    // share the same bounds at x = 12 + 110 + 5 + 100 = 227, and all three are in
                    // paneSystems, which changeWorkMode receives.
                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("S/M/H");
                    input.setBounds(new Rectangle(spa + lab_w + 5 + 100, spa, 60, height));
                    PanelUtil.checkInput(input, CheckDocument.regex_time5, checkArray);
                    input.setVisible(false);
                    generalPanel.add(input);
                    jsonObj.put(input_systems[i][j] + "_time", input);

                    PlaceholderTextField input2 = new PlaceholderTextField();
                    input2.setPlaceholder("S/M/H");
                    input2.setBounds(new Rectangle(spa + lab_w + 5 + 100, spa, 60, height));
                    // Two to nine digits with no leading zero, so 10 through 999999999; "9" fails
                    // and "10" passes.
                    PanelUtil.checkInput(input2, "^([1-9]\\d|[1-9]\\d{2,8})$", checkArray);
                    input2.setVisible(false);
                    generalPanel.add(input2);
                    jsonObj.put("timeInterval_upload", input2);

                    PlaceholderTextField input3 = new PlaceholderTextField();
                    input3.setPlaceholder("S/M/H");
                    // x = 12 + 110 + 10 + 160 = 292, to the right of the other two fields.
                    input3.setBounds(new Rectangle(spa + lab_w + 10 + 160, spa, 60, height));
                    // 300 through 999999999: three digits starting 3 to 9, or four to nine digits;
                    // "299" fails and "300" passes.
                    PanelUtil.checkInput(input3, "^([3-9]\\d{2}|[1-9]\\d{3,8})$", checkArray);
                    input3.setVisible(false);
                    generalPanel.add(input3);
                    jsonObj.put("timeInterval_uploadLazy", input3);

                    // The info box starts at row 1 (y = 59) and is 47 * 4 - 12 = 176 tall, filling
                    // the blank rows 1 to 4 of this column.
                    JPanel timeIntervalPanel = PanelUtil.createPanel("", spa, spa + row_h, 340, row_h * 4 - spa);
                    generalPanel.add(timeIntervalPanel);
                    JLabel lab_info = new JLabel(Constants.info1);
                    lab_info.setBounds(new Rectangle(5, 5, 330, row_h * 4 - spa - 10));
                    lab_info.setForeground(Color.GRAY);
                    JScrollPane infoScroll = PanelUtil.createScrollPanel(lab_info, 0, 0, 340, row_h * 4 - spa);
                    timeIntervalPanel.add(infoScroll);
                    // The info label goes into paneObjectAll, not paneSystems, so it is not
                    // collected on save while changeWorkMode can still reach it.
                    paneObjectAll.put("lab_infoTimeInterval", lab_info);
                } else if (i == 0 && j == 1 || i == 0 && j == 2
                        || i == 0 && j == 3 || i == 0 && j == 4) {//workMode
                } else if (i == 0 && j == 5) {
                    JToggleButton toggleBtn = new JToggleButton();
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                    // x = 12 + 110 + 30 = 152. The keys are built from input_systems[0][5], giving
                    // timeInterval_heartBeatStatus and timeInterval_heartBeat.
                    toggleBtn.setBounds(new Rectangle(spa + lab_w + 30, spa + row_h * j, toggleBtn_w, height));
                    generalPanel.add(toggleBtn);
                    jsonObj.put(input_systems[i][j] + "_heartBeatStatus", toggleBtn);

                    PlaceholderTextField input_heartBeat = new PlaceholderTextField();
                    input_heartBeat.setPlaceholder("Unit: S/M/H");
                    input_heartBeat.setBounds(new Rectangle(spa + lab_w + 40 + toggleBtn_w, spa + row_h * j, 110, height));
                    PanelUtil.checkInput(input_heartBeat, CheckDocument.regex_time4, checkArray);
                    generalPanel.add(input_heartBeat);
                    jsonObj.put(input_systems[i][j] + "_heartBeat", input_heartBeat);
                } else if (i == 1 && j == 3) {
                    JToggleButton toggleBtn = new JToggleButton();
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                    // x = 152 + 380 = 532, the input column of the right-hand group.
                    toggleBtn.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w * i, spa + row_h * j, toggleBtn_w, height));
                    generalPanel.add(toggleBtn);
                    jsonObj.put(input_systems[i][j] + "_status", toggleBtn);

                    JComboBox<String> severType = new JComboBox<>(new String[]{"TCP"});
                    severType.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w * i + toggleBtn_w + 10, spa + row_h * j, 125, height));
                    generalPanel.add(severType);
                    jsonObj.put(input_systems[i][j] + "_type", severType);
                } else {
                    // Remaining cells are column 1 rows 0, 1, 2, 4 and 5; each gets one text field
                    // stored under the bare key, such as apn or sever_port.
                    PlaceholderTextField input = new PlaceholderTextField();
                    if (i == 1 && j == 0) {//APN
                        input.setPlaceholder("0~31 bytes");
                        PanelUtil.checkInput(input, "^[\\w\\W]{0,31}$", checkArray);
                    } else if (i == 1 && j == 1) {//APN user
                        input.setPlaceholder("0~15 bytes");
                        PanelUtil.checkInput(input, "^[\\w\\W]{0,15}$", checkArray);
                    } else if (i == 1 && j == 2) {//APN password
                        input.setPlaceholder("0~15 bytes");
                        PanelUtil.checkInput(input, "^[\\w\\W]{0,15}$", checkArray);
                    } else if (i == 1 && j == 4) {//IP
                        input.setPlaceholder("0~49 bytes");
                        // Letters, digits, hyphens and dots only, up to 49 characters.
                        PanelUtil.checkInput(input, "^[a-zA-Z0-9-\\.]{0,49}$", checkArray);
                    } else if (i == 1 && j == 5) {//PORT
                        input.setPlaceholder("0~65535");
                        // Port uses the shared integer pattern regex_int.
                        PanelUtil.checkInput(input, CheckDocument.regex_int, checkArray);
                    }
                    // Same x = 532 as the server type row above.
                    input.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w * i, spa + row_h * j, input_w, height));
                    generalPanel.add(input);
                    jsonObj.put(input_systems[i][j], input);
                }
            }
        }

        // Group at y = 12 + 47 * 6 = 294 and 47 * 2 + 24 = 118 tall, holding two rows.
        JPanel continuLocatePanel = PanelUtil.createPanel("Continuous locate", spa, spa + row_h * 6, 345, row_h * 2 + spa * 2);

        JLabel lab_time = new JLabel("Time interval");
        lab_time.setBounds(new Rectangle(spa, spa * 2, lab_w + 40, height));
        continuLocatePanel.add(lab_time);
        PlaceholderTextField input_time = new PlaceholderTextField();
        input_time.setPlaceholder("Unit: S/M/H");
        input_time.setBounds(new Rectangle(spa + lab_w + 40, spa * 2, 160, height));
        continuLocatePanel.add(input_time);
        // Accepts 10 through 600: 10 to 99, 100 to 599, or exactly 600; "9" and "601" fail.
        PanelUtil.checkInput(input_time, "^([1-9][0-9]|[1-5][0-9][0-9]|600)$", checkArray);
        jsonObj.put("continueLocate_interval", input_time);

        JLabel lab_last = new JLabel("Duration time");
        lab_last.setBounds(new Rectangle(spa, spa * 2 + row_h, lab_w + 40, height));
        continuLocatePanel.add(lab_last);
        PlaceholderTextField input_last = new PlaceholderTextField();
        input_last.setPlaceholder("Unit: S/M/H");
        input_last.setBounds(new Rectangle(spa + lab_w + 40, spa * 2 + row_h, 160, height));
        // Duration is checked against regex_time.
        PanelUtil.checkInput(input_last, CheckDocument.regex_time, checkArray);
        continuLocatePanel.add(input_last);
        jsonObj.put("continueLocate_time", input_last);
        generalPanel.add(continuLocatePanel);

        // Group at y = 36 + 376 = 412, below the continuous locate group, which ends at 294 + 118.
        JPanel panel_DeviceID = PanelUtil.createPanel("Customized Device ID", spa, spa * 3 + row_h * 8, 345, row_h + spa * 2);
        generalPanel.add(panel_DeviceID);
        JToggleButton toggleBtn = PanelUtil.createToggleButton(spa, spa * 2, toggleBtn_w, height);
        toggleBtn.setIcon(MainPane.toggle_off);
        toggleBtn.setSelectedIcon(MainPane.toggle_on);
        panel_DeviceID.add(toggleBtn);
        jsonObj.put("customizedIDStatus", toggleBtn);

        PlaceholderTextField input_deviceID = new PlaceholderTextField();
        input_deviceID.setPlaceholder("0~32 bytes");
        input_deviceID.setBounds(new Rectangle(spa + toggleBtn_w + 10, spa * 2, 220, height));
        // Up to 32 characters, each in the range U+0000 to U+00FF.
        PanelUtil.checkInput(input_deviceID, "^[\\x00-\\xFF]{0,32}$", checkArray);
        panel_DeviceID.add(input_deviceID);
        jsonObj.put("customizedID", input_deviceID);

        // Right-hand group at x = 12 + 380 = 392, level with the continuous locate group.
        JPanel urlPanel = PanelUtil.createPanel("SMS URL", spa + lab_input_w, spa + row_h * 6, 345 + 15, row_h * 2 + spa * 2);

        JLabel lab_gpsurl = new JLabel("GPS URL");
        lab_gpsurl.setBounds(new Rectangle(spa, spa * 2, 100, height));
        urlPanel.add(lab_gpsurl);
        PlaceholderTextField input_gpsurl = new PlaceholderTextField();
        input_gpsurl.setPlaceholder("0~40 bytes");
        // Starts with the default from Constants; a later read can overwrite it through
        // showPaneData.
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

        generalPanel.add(urlPanel);

        // Right-hand group at y = 412, level with the device ID group.
        JPanel agpsLocPanel = PanelUtil.createPanel("AGPS Loc", spa + lab_input_w, spa * 3 + row_h * 8, 345 + 15, row_h + spa * 2);
        JCheckBox cbox_agps = new JCheckBox("GPS Update");
        cbox_agps.setBounds(new Rectangle(spa, spa * 2, 120, height));
        agpsLocPanel.add(cbox_agps);
        jsonObj.put("agpsLoc_status", cbox_agps);

        PlaceholderTextField input_agpsLat = new PlaceholderTextField();
        input_agpsLat.setPlaceholder("Latitude");
        input_agpsLat.setBounds(new Rectangle(spa + 120, spa * 2, 100, height));
        // Latitude and longitude use the shared regex_lat and regex_lng patterns.
        PanelUtil.checkInput(input_agpsLat, CheckDocument.regex_lat, checkArray);
        agpsLocPanel.add(input_agpsLat);
        jsonObj.put("agpsLoc_lat", input_agpsLat);

        PlaceholderTextField input_agpsLng = new PlaceholderTextField();
        input_agpsLng.setPlaceholder("Longitude");
        input_agpsLng.setBounds(new Rectangle(spa + 225, spa * 2, 100, height));
        PanelUtil.checkInput(input_agpsLng, CheckDocument.regex_lng, checkArray);
        agpsLocPanel.add(input_agpsLng);
        jsonObj.put("agpsLoc_lng", input_agpsLng);

        generalPanel.add(agpsLocPanel);

        JButton save_systems = new JButton("Save");
        save_systems.setBounds(new Rectangle(spa, 480, button_w, height));
        panel.add(save_systems);
        save_systems.addActionListener(this);
        // Registered as save_tracking, the panels key for paneSystems; paneWatch has its own Save
        // button.
        paneObjectAll.put("save_tracking", save_systems);
    }

    /**
     * Watch
     */
    private void initPanel_watch(JPanel panel, JSONObject jsonObj) {
        // The returned check array is not kept because this tab adds no checked inputs.
        PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        JLabel lab_watchId = new JLabel("Watch face id");
        lab_watchId.setBounds(new Rectangle(spa, spa, 140, height));
        panel.add(lab_watchId);

        //watch id
        JComboBox<String> watchId = new JComboBox<>(new String[]{
                "Virtual dial1",
                "Digital dial1",
                "Virtual dial2",
                "Digital dial2",
                "Digital dial3"
        });
        watchId.setBounds(new Rectangle(spa + lab_w + 5, spa, 120, height));
        // The face id combo is built disabled and cannot be changed from this screen.
        watchId.setEnabled(false);
        panel.add(watchId);
        jsonObj.put("watch_faceId", watchId);

        JPanel panel_watchStatus = PanelUtil.createPanel();
        // The viewport is 47 * 5 + 30 = 265 tall.
        JScrollPane watchStatusScrollPanel = PanelUtil.createScrollPanel(panel_watchStatus, spa, spa + row_h, 320, row_h * 5 + 30);
        PanelUtil.showTitle(watchStatusScrollPanel, "Watch enable status");

        //Watch enable status
        List<DocumentObj> watchStatus = new ArrayList<>(10);
        watchStatus.add(new DocumentObj("watch_status8", "Raise hand detect"));
        watchStatus.add(new DocumentObj("watch_status9", "Tap screen turn on screen"));
        watchStatus.add(new DocumentObj("watch_status11", "Step count display"));
        watchStatus.add(new DocumentObj("watch_status12", "Heart value display"));
        //0122
        if (Constants.clientID.equals(ClientIDEnum.ID_0122.getCode())) {
            watchStatus.add(new DocumentObj("watch_status18", "Step UI distance unit (KM/Mile)"));
            watchStatus.add(new DocumentObj("watch_status15", "Use 12-Hour format"));
            watchStatus.add(new DocumentObj("watch_status21", "Time Zone Display"));
            watchStatus.add(new DocumentObj("watch_status22", "Tap to Display"));
            watchStatus.add(new DocumentObj("watch_status23", "Screen Tap SOS Cancellation"));
        }

        // Preferred height is 47 per item: 4 items give 188, which fits the 265 viewport; the 9
        // items of ID_0122 give 423, which scrolls.
        panel_watchStatus.setPreferredSize(new Dimension(300, watchStatus.size() * row_h));
        for (int i = 0; i < watchStatus.size(); i++) {
            JCheckBox checkbox = new JCheckBox(watchStatus.get(i).getText());
            checkbox.setBounds(new Rectangle(spa, row_h * i, lab_w + 130, height));
            panel_watchStatus.add(checkbox);
            jsonObj.put(watchStatus.get(i).getKey(), checkbox);
        }

        panel.add(watchStatusScrollPanel);

        JPanel panel_watchMenu = PanelUtil.createPanel();
        JScrollPane watchMenuScrollPanel = PanelUtil.createScrollPanel(panel_watchMenu, spa + 330, spa + row_h, 320, row_h * 5 + 30);
        PanelUtil.showTitle(watchMenuScrollPanel, "Watch menu item enable");

        //Watch menu item
        List<DocumentObj> watchMenu = new ArrayList<>(10);
        watchMenu.add(new DocumentObj("watch_menu1", "Heart Rate"));
        watchMenu.add(new DocumentObj("watch_menu2", "Steps"));
        watchMenu.add(new DocumentObj("watch_menu3", "Contact"));
        watchMenu.add(new DocumentObj("watch_menu5", "Settings"));
        watchMenu.add(new DocumentObj("watch_menu6", "Blood Oxygen"));
        watchMenu.add(new DocumentObj("watch_menu7", "Alarm Clock"));
        watchMenu.add(new DocumentObj("watch_menu8", "Remind"));


        // Seven menu items give 7 * 47 = 329, taller than the 265 viewport, so this list scrolls.
        panel_watchMenu.setPreferredSize(new Dimension(300, watchMenu.size() * row_h));
        for (int i = 0; i < watchMenu.size(); i++) {
            JCheckBox checkbox = new JCheckBox(watchMenu.get(i).getText());
            checkbox.setBounds(new Rectangle(spa, row_h * i, lab_w + 130, height));
            panel_watchMenu.add(checkbox);
            jsonObj.put(watchMenu.get(i).getKey(), checkbox);
        }

        panel.add(watchMenuScrollPanel);

        // Hidden text fields give watch_flagValue, watch_brightNess and watch_brightTime a widget
        // in this map with nothing shown.
        JTextField flagValue = new JTextField();
        flagValue.setVisible(false);
        panel_watchMenu.add(flagValue);
        jsonObj.put("watch_flagValue", flagValue);

        JTextField brightNess = new JTextField();
        brightNess.setVisible(false);
        panel.add(brightNess);
        jsonObj.put("watch_brightNess", brightNess);

        JTextField brightTime = new JTextField();
        brightTime.setVisible(false);
        panel.add(brightTime);
        jsonObj.put("watch_brightTime", brightTime);

        // The logo row at y = 47 * 7 = 329 and its watch_logoIndex key exist only when the
        // property is true.
        if (isShow_LogoIndex) {
            JLabel lab_logoIndex = new JLabel("Logo index");
            lab_logoIndex.setBounds(new Rectangle(spa, row_h * 7, 140, height));
            panel.add(lab_logoIndex);

            JComboBox<String> logoIndex = new JComboBox<>(new String[]{"0", "1", "2"});
            logoIndex.setBounds(new Rectangle(spa + lab_w + 5, row_h * 7, 120, height));
            panel.add(logoIndex);
            jsonObj.put("watch_logoIndex", logoIndex);
        }

        // The automatic time zone row at y = 47 * 8 = 376 exists only for ID_0122.
        if (Constants.clientID.equals(ClientIDEnum.ID_0122.getCode())) {
            JLabel lab_automaticTimeZone = new JLabel("Time Zone with Automatic");
            lab_automaticTimeZone.setBounds(new Rectangle(spa, row_h * 8, lab_w + 70, height));
            panel.add(lab_automaticTimeZone);

            MyJComboBox automaticTimeZone = PanelUtil.getAutomaticTimeZone();
            automaticTimeZone.setBounds(new Rectangle(spa + lab_w + 70, row_h * 8, 150, height));
            panel.add(automaticTimeZone);
            jsonObj.put("automaticTimeZone_flag", automaticTimeZone);

            JCheckBox manualTime = new JCheckBox("Manual setting time");
            manualTime.setBounds(new Rectangle(spa + 335, row_h * 8, 240, height));
            panel.add(manualTime);
            jsonObj.put("automaticTimeZone_manualTime", manualTime);
        }

        JButton save_watch = new JButton("Save");
        save_watch.setBounds(new Rectangle(spa, 480, button_w, height));
        panel.add(save_watch);
        save_watch.addActionListener(this);
        paneObjectAll.put("save_display", save_watch);
    }

    /**
     * Buttons Settings
     */
    private void initPanel_ButtonsSettings(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        // Group 24 + 94 = 118 tall at the top of the tab.
        JPanel buttonsPanel = PanelUtil.createPanel("Buttons", spa, 0, 740, spa * 2 + row_h * 2);
        panel.add(buttonsPanel);

        // One entry only, so the loop builds a single row at y = 24 with keys sosButton_status,
        // sosButton_mode, sosButton_feedBack, sosButton_time and sosButton_task.
        List<DocumentObj> buttons = new ArrayList<>(2);
        buttons.add(new DocumentObj("sosButton", "SOS"));

        for (int i = 0; i < buttons.size(); i++) {
            JLabel lab = new JLabel(buttons.get(i).getText());
            lab.setBounds(new Rectangle(spa, spa * 2 + row_h * i, lab_w - 50, height));
            buttonsPanel.add(lab);

            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            toggleBtn.setBounds(new Rectangle(spa + 66, spa * 2 + row_h * i, toggleBtn_w, height));
            buttonsPanel.add(toggleBtn);
            jsonObj.put(buttons.get(i).getKey() + "_status", toggleBtn);

            // The mode combo is later passed to checkInputSOSButton together with the press time
            // field.
            JComboBox<String> button_mode = new JComboBox<>(new String[]{"Long Press", "Double Click*"});
            button_mode.setBounds(new Rectangle(spa + toggleBtn_w + 66 + 10, spa * 2 + row_h * i, 125, height));
            buttonsPanel.add(button_mode);
            jsonObj.put(buttons.get(i).getKey() + "_mode", button_mode);

            //feedback
            JComboBox<String> button_feedBack = new JComboBox<>(new String[]{"No feedback", "vibration", "voice warning", "vibrate and voice"});
            // Defaults to index 3, "vibrate and voice".
            button_feedBack.setSelectedIndex(3);
            button_feedBack.setBounds(new Rectangle(spa + toggleBtn_w + 191 + 20, spa * 2 + row_h * i, 150, height));
            buttonsPanel.add(button_feedBack);
            jsonObj.put(buttons.get(i).getKey() + "_feedBack", button_feedBack);

            PlaceholderTextField button_time = new PlaceholderTextField();
            button_time.setPlaceholder("Press Unit: 0.1s");
            button_time.setBounds(new Rectangle(spa + toggleBtn_w + 341 + 30, spa * 2 + row_h * i, 115, height));
            // The press time check receives the mode combo as well as the field.
            PanelUtil.checkInputSOSButton(button_time, button_mode, checkArray);
            buttonsPanel.add(button_time);
            jsonObj.put(buttons.get(i).getKey() + "_time", button_time);

            MyJComboBox button_task = PanelUtil.getButtonsTask();
            // Defaults to the last task item.
            button_task.setSelectedIndex(button_task.getItemCount() - 1);
            button_task.setBounds(new Rectangle(spa + toggleBtn_w + 456 + 40, spa * 2 + row_h * i, 132, height));
            buttonsPanel.add(button_task);
            jsonObj.put(buttons.get(i).getKey() + "_task", button_task);
        }

        // Group at y = 24 + 94 = 118, just below the Buttons group, and 24 + 141 = 165 tall for
        // three rows.
        JPanel sosPanel = PanelUtil.createPanel("After press SOS", spa, spa * 2 + row_h * 2, 380, spa * 2 + row_h * 3);
        panel.add(sosPanel);

        JLabel lab_ringsTime = new JLabel("Ring time");
        lab_ringsTime.setBounds(new Rectangle(spa, spa * 2, 146, height));
        sosPanel.add(lab_ringsTime);
        // Default range 1 to 60: "0" and "61" fail.
        String ringsTimeNote = "1~60s Unit: S/M/H";
        String ringsTimeRegex = "^([1-9]|[1-5][0-9]|60)$";
        // ID_0122 replaces both the hint and the pattern before the field is built.
        if (Constants.clientID.equals(ClientIDEnum.ID_0122.getCode())) {
            ringsTimeNote = "1~255s Unit: S/M/H";
            ringsTimeRegex = "^[1-9]|[1-9][0-9]|1[0-9][0-9]|2[0-4][0-9]|25[0-5]$";
        }
        PlaceholderTextField input_ringsTime = new PlaceholderTextField();
        input_ringsTime.setPlaceholder(ringsTimeNote);
        input_ringsTime.setBounds(new Rectangle(spa + 100, spa * 2, 160, height));
        PanelUtil.checkInput(input_ringsTime, ringsTimeRegex, checkArray);
        sosPanel.add(input_ringsTime);
        jsonObj.put("sosOption_ringsTime", input_ringsTime);

        JLabel lab_holdTime = new JLabel("Talking time");
        lab_holdTime.setBounds(new Rectangle(spa, spa * 2 + row_h, 146, height));
        sosPanel.add(lab_holdTime);
        PlaceholderTextField input_holdTime = new PlaceholderTextField();
        input_holdTime.setPlaceholder("0~65535s Unit: S/M/H");
        input_holdTime.setBounds(new Rectangle(spa + 100, spa * 2 + row_h, 160, height));
        // Talking time uses the shared integer pattern regex_int.
        PanelUtil.checkInput(input_holdTime, CheckDocument.regex_int, checkArray);
        sosPanel.add(input_holdTime);
        jsonObj.put("sosOption_holdTime", input_holdTime);

        JLabel lab_loops = new JLabel("Call loops");
        lab_loops.setBounds(new Rectangle(spa, spa * 2 + row_h * 2, 146, height));
        sosPanel.add(lab_loops);
        PlaceholderTextField input_loops = new PlaceholderTextField();
        input_loops.setPlaceholder("1~10, 0 means infinite");
        input_loops.setBounds(new Rectangle(spa + 100, spa * 2 + row_h * 2, 160, height));
        // The main pattern accepts 0 to 10; a second pattern matching only "0" is passed too, and
        // the hint says 0 means infinite.
        PanelUtil.checkInputButWarn(input_loops, "^([0-9]|10)$", checkArray, "^0$");
        sosPanel.add(input_loops);
        jsonObj.put("sosOption_loops", input_loops);

        //Volume Option
        JPanel volumePanel = PanelUtil.createPanel("Volume Option", spa, spa * 4 + row_h * 5, 380, spa * 2 + row_h * 4);
        // Group at y = 48 + 235 = 283, below the SOS group, which ends at 118 + 165.
        panel.add(volumePanel);

        JLabel lab_ringToneVolume = new JLabel("Ring volume when receive a call");
        lab_ringToneVolume.setBounds(new Rectangle(spa, spa * 2, 250, height));
        volumePanel.add(lab_ringToneVolume);
        PlaceholderTextField input_ringToneVolume = new PlaceholderTextField();
        input_ringToneVolume.setPlaceholder("0~100");
        input_ringToneVolume.setBounds(new Rectangle(spa + 250, spa * 2, 100, height));
        // 0 through 100 with no leading zero; "101" and "07" fail.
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
        // 0 through 15.
        PanelUtil.checkInput(input_micVolume, "^([0-9]|1[0-5])$", checkArray);
        volumePanel.add(input_micVolume);
        jsonObj.put("micVolume", input_micVolume);

        JLabel lab_promptVolume = new JLabel("Voice prompt Volume");
        lab_promptVolume.setBounds(new Rectangle(spa, spa * 2 + row_h * 3, 250, height));
        volumePanel.add(lab_promptVolume);
        PlaceholderTextField input_promptVolume = new PlaceholderTextField();
        input_promptVolume.setPlaceholder("0~100");
        input_promptVolume.setBounds(new Rectangle(spa + 250, spa * 2 + row_h * 3, 100, height));
        PanelUtil.checkInput(input_promptVolume, "^([0-9]|[1-9][0-9]|100)$", checkArray);
        volumePanel.add(input_promptVolume);
        jsonObj.put("promptVolume", input_promptVolume);

        // ID_4601 adds a cancel group beside the volume group at x = 412. Its combo ids run 2, 1,
        // 0 for long press, double click and click.
        if (Constants.clientID.equals(ClientIDEnum.ID_4601.getCode())) {
            JPanel sosCancelPanel = PanelUtil.createPanel("SOS Cancel", spa + 400, spa * 4 + row_h * 5, 340, spa * 2 + row_h);
            panel.add(sosCancelPanel);

            MyJComboBox button_mode = new MyJComboBox();
            button_mode.addItem(2, "Long Press");
            button_mode.addItem(1, "Double Click");
            button_mode.addItem(0, "Click");
            button_mode.setBounds(new Rectangle(spa, spa * 2, 125, height));
            sosCancelPanel.add(button_mode);
            jsonObj.put("sosCancel_mode", button_mode);

            PlaceholderTextField input_time = new PlaceholderTextField();
            input_time.setPlaceholder("10~100");
            input_time.setBounds(new Rectangle(spa + 125 + 10, spa * 2, 100, height));
            sosCancelPanel.add(input_time);
            jsonObj.put("sosCancel_time", input_time);

            // The check is registered after both widgets exist, since it takes the mode combo.
            PanelUtil.checkInputSOSButton(input_time, button_mode, checkArray);
        }


        JButton save_buttons = new JButton("Save");
        save_buttons.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_buttons);
        save_buttons.addActionListener(this);
        // Registered as save_buttons, the panels key for paneButtons.
        paneObjectAll.put("save_buttons", save_buttons);
    }

    /**
     * Function Settings
     */
    private void initPanel_FunctionSettings(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        // The 950 height is replaced later by a height computed from the toggle count.
        JPanel functionPanel = PanelUtil.createPanel(700, 950);
        JScrollPane functionScrollPanel = PanelUtil.createScrollPanel(functionPanel, 5, 5, 760, 510);
        panel.add(functionScrollPanel);

        int width = 330;
        // Four Phone Option groups stack on the left, each 24 + 94 = 118 tall.
        JPanel phonePanel = PanelUtil.createPanel("Phone Option", spa, 0, width, spa * 2 + row_h * 2);
        functionPanel.add(phonePanel);

        // bit_y names each radio "<group>_1" or "<group>_0", for example s1_1 and s1_0.
        String bit_y = "s1";
        JRadioButton radio_s1_1 = new JRadioButton("Auto answer call after ring");
        radio_s1_1.setName(bit_y + "_1");
        radio_s1_1.setBounds(new Rectangle(spa, spa * 2, 220, height));
        phonePanel.add(radio_s1_1);

        JRadioButton radio_s1_0 = new JRadioButton("Answer call by pressing any button");
        radio_s1_0.setName(bit_y + "_0");
        radio_s1_0.setBounds(new Rectangle(spa, spa * 2 + row_h, 280, height));
        phonePanel.add(radio_s1_0);

        ButtonGroup bg_1 = new ButtonGroup();
        bg_1.add(radio_s1_1);
        bg_1.add(radio_s1_0);
        // paneFunction is the same object as jsonObj here, since init passes paneFunction in; the
        // group is stored under phoneOption_s1.
        paneFunction.put("phoneOption_s1", bg_1);

        PlaceholderTextField input_rings = new PlaceholderTextField();
        input_rings.setPlaceholder("0~10");
        input_rings.setBounds(new Rectangle(spa + 240, spa * 2, 50, height));
        // Ring count 0 through 10.
        PanelUtil.checkInput(input_rings, "^([0-9]|10)$", checkArray);
        phonePanel.add(input_rings);
        paneFunction.put("phoneOption_rings", input_rings);

        // Second group at y = 24 + 94 = 118.
        JPanel phonePanel2 = PanelUtil.createPanel("Phone Option", spa, spa * 2 + row_h * 2, width, spa * 2 + row_h * 2);
        functionPanel.add(phonePanel2);

        //2
        bit_y = "s2";
        JRadioButton radio_s2_1 = new JRadioButton("Only authorized number to call in");
        radio_s2_1.setName(bit_y + "_1");
        radio_s2_1.setBounds(new Rectangle(spa, spa * 2, 280, height));
        phonePanel2.add(radio_s2_1);

        JRadioButton radio_s2_0 = new JRadioButton("Allow all numbers to call in");
        radio_s2_0.setName(bit_y + "_0");
        radio_s2_0.setBounds(new Rectangle(spa, spa * 2 + row_h, 280, height));
        phonePanel2.add(radio_s2_0);

        ButtonGroup bg_2 = new ButtonGroup();
        bg_2.add(radio_s2_1);
        bg_2.add(radio_s2_0);

        paneFunction.put("phoneOption_s2", bg_2);

        // Third group at y = 48 + 188 = 236.
        JPanel phonePanel3 = PanelUtil.createPanel("Phone Option", spa, spa * 4 + row_h * 4, width, spa * 2 + row_h * 2);
        functionPanel.add(phonePanel3);

        //3
        bit_y = "s3";
        JRadioButton radio_s3_1 = new JRadioButton("Hang up call by pressing any button");
        radio_s3_1.setName(bit_y + "_1");
        radio_s3_1.setBounds(new Rectangle(spa, spa * 2, 280, height));
        phonePanel3.add(radio_s3_1);

        JRadioButton radio_s3_0 = new JRadioButton("Do not allow to hang up call manually");
        radio_s3_0.setName(bit_y + "_0");
        radio_s3_0.setBounds(new Rectangle(spa, spa * 2 + row_h, 280, height));
        phonePanel3.add(radio_s3_0);

        ButtonGroup bg_3 = new ButtonGroup();
        bg_3.add(radio_s3_1);
        bg_3.add(radio_s3_0);
        paneFunction.put("phoneOption_s3", bg_3);

        // Fourth group at y = 72 + 282 = 354. There is no s4 radio group; phoneOption_s4 is the LT
        // toggle at the end of the list below.
        JPanel phonePanel5 = PanelUtil.createPanel("Phone Option", spa, spa * 6 + row_h * 6, 330, spa * 2 + row_h * 2);
        functionPanel.add(phonePanel5);

        //5
        bit_y = "s5";
        JRadioButton radio_s5_1 = new JRadioButton("Receive SMS from preset numbers");
        radio_s5_1.setName(bit_y + "_1");
        radio_s5_1.setBounds(new Rectangle(spa, spa * 2, 280, height));
        phonePanel5.add(radio_s5_1);

        JRadioButton radio_s5_0 = new JRadioButton("Receive SMS from all numbers");
        radio_s5_0.setName(bit_y + "_0");
        radio_s5_0.setBounds(new Rectangle(spa, spa * 2 + row_h, 280, height));
        phonePanel5.add(radio_s5_0);

        ButtonGroup bg_5 = new ButtonGroup();
        bg_5.add(radio_s5_1);
        bg_5.add(radio_s5_0);
        paneFunction.put("phoneOption_s5", bg_5);

        // With h = 8 the combo sits at y = 108 + 376 = 484, below the last group, which ends at
        // 354 + 118 = 472.
        int h = 8;

        // Item ids 1, 2 and 3 stand for ring, vibrate, and ring and vibrate.
        MyJComboBox callIncoming = new MyJComboBox();
        callIncoming.addItem(1, "Call incoming, Ring Tone");
        callIncoming.addItem(2, "Call incoming, Vibrate");
        callIncoming.addItem(3, "Call incoming, Ring Tone & Vibrate");
        callIncoming.setBounds(new Rectangle(spa, spa * 9 + row_h * h, 280, height));
        functionPanel.add(callIncoming);
        jsonObj.put("phoneOption_callIncoming", callIncoming);

        //其他控制
        List<DocumentObj> enableControl = new ArrayList<DocumentObj>(20);
        // Each entry becomes one toggle row; its position in this list sets both its row and its
        // icon style in the loop below.
        enableControl.add(new DocumentObj("enableControl_led", "LED"));
        enableControl.add(new DocumentObj("enableControl_beep", "Voice warnings"));
        enableControl.add(new DocumentObj("enableControl_motor", "Vibration"));
        enableControl.add(new DocumentObj("enableControl_agps", "AGPS"));
        enableControl.add(new DocumentObj("enableControl_wifiLoc", "WIFI positioning"));
        enableControl.add(new DocumentObj("enableControl_gsmLoc", "LBS positioning"));
        enableControl.add(new DocumentObj("enableControl_sosSpeaker", "Speaker switches during SOS talking"));
        enableControl.add(new DocumentObj("enableControl_tcpFast", "TCP Fast"));
        enableControl.add(new DocumentObj("enableControl_homeBeacon", "Home beacon"));
        enableControl.add(new DocumentObj("enableControl_step", "Step count"));
        enableControl.add(new DocumentObj("enableControl_homeWifi", "Home wifi positioning"));
        enableControl.add(new DocumentObj("enableControl_longSMS", "Long SMS"));
        enableControl.add(new DocumentObj("extraControl_bit1", "Beacon leave home alert"));
        enableControl.add(new DocumentObj("enableControl_sosCannel", "SOS Cancellation"));
        enableControl.add(new DocumentObj("extraControl_bit2", "Beacon"));
        enableControl.add(new DocumentObj("extraControl_bit7", "Stop call sequence"));
        enableControl.add(new DocumentObj("extraControl_bit19", "Leaves Home Alert TCP"));
        enableControl.add(new DocumentObj("extraControl_bit20", "Leaves Home Alert SMS"));
        enableControl.add(new DocumentObj("extraControl_bit21", "Back Home Alert TCP"));
        enableControl.add(new DocumentObj("extraControl_bit22", "Back Home Alert SMS"));
        // ID_0122 adds three entries before LT, so LT stays last.
        if (Constants.clientID.equals(ClientIDEnum.ID_0122.getCode())) {
            enableControl.add(new DocumentObj("extraControl_bit24", "SMS PS domain"));
            enableControl.add(new DocumentObj("extraControl_bit25", "No Cellular Power Save"));
            enableControl.add(new DocumentObj("extraControl_bit35", "Automatically Rotate Screen"));
        }
        enableControl.add(new DocumentObj("phoneOption_s4", "LT"));

        for (int i = 0; i < enableControl.size(); i++) {
            JLabel lab = new JLabel(enableControl.get(i).getText());
            // Labels at x = 12 + 176 + 82 + 100 = 370, toggles at x = 660, and rows at y = 12 + 47
            // * i.
            lab.setBounds(new Rectangle(spa + 176 + toggleBtn_w + 100, spa + row_h * i, 330, height));
            functionPanel.add(lab);

            JToggleButton toggleBtn = new JToggleButton();
            // Index 9 ("Step count") and later get the no/yes icons, indexes 0 to 8 the off/on
            // icons; inserting an entry before index 9 moves an item across that boundary.
            if (i > 8) {
                toggleBtn.setIcon(MainPane.toggle_no);
                toggleBtn.setSelectedIcon(MainPane.toggle_yes);
            } else {
                toggleBtn.setIcon(MainPane.toggle_off);
                toggleBtn.setSelectedIcon(MainPane.toggle_on);
            }
            toggleBtn.setBounds(new Rectangle(spa + 176 + toggleBtn_w + 60 + 330, spa + row_h * i, toggleBtn_w, height));
            functionPanel.add(toggleBtn);
            paneFunction.put(enableControl.get(i).getKey(), toggleBtn);
        }

        // 47 per row: 21 entries give 987, and the 24 of ID_0122 give 1128, so the scroll pane
        // reaches every toggle.
        functionPanel.setPreferredSize(new Dimension(700, enableControl.size() * 47));

        // Hidden fields give the two flag keys a widget in paneFunction with nothing shown.
        String[] keys = {"enableControl_flagValue", "extraControl_flagValue2"};
        for (int i = 0; i < keys.length; i++) {
            JTextField flagValue = new JTextField();
            flagValue.setVisible(false);
            functionPanel.add(flagValue);
            jsonObj.put(keys[i], flagValue);
        }

        JButton save_function = new JButton("Save");
        save_function.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_function);
        save_function.addActionListener(this);
        // Registered as save_function, the panels key for paneFunction.
        paneObjectAll.put("save_function", save_function);
    }

    /**
     * Alert settings
     */
    private void initPanel_AlertSettings(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        // 12 + 611 = 623 tall, enough for row 12 (the lowest ID_0122 row): 12 + 47 * 12 + 35 =
        // 611.
        JPanel alertPanel = PanelUtil.createPanel(700, spa + 611);
        JScrollPane alertScrollPanel = PanelUtil.createScrollPanel(alertPanel, 5, 5, 760, 505);
        panel.add(alertScrollPanel);

        // Eight entries; the four GEO rows use keys geoAlert$0 to geoAlert$3, and actionPerformed
        // loops over those same four indexes.
        List<DocumentObj> document_alert = new ArrayList<DocumentObj>(10);
        document_alert.add(new DocumentObj("geoAlert$0", "GEO NO.1"));
        document_alert.add(new DocumentObj("geoAlert$1", "GEO NO.2"));
        document_alert.add(new DocumentObj("geoAlert$2", "GEO NO.3"));
        document_alert.add(new DocumentObj("geoAlert$3", "GEO NO.4"));
        document_alert.add(new DocumentObj("noMotionAlert", "No-Motion Alert"));
        document_alert.add(new DocumentObj("fallDownAlert", "Fall Down Alert"));
        document_alert.add(new DocumentObj("homeDetect", "Home Detect"));
        document_alert.add(new DocumentObj("powerLowAlert", "Low Power Alert"));

        // Each entry gets a label and a toggle at y = 12 + 47 * i, stored as <key>_status.
        for (int i = 0; i < document_alert.size(); i++) {
            JLabel lab = new JLabel(document_alert.get(i).getText());
            lab.setBounds(new Rectangle(spa, spa + row_h * i, lab_w, height));
            alertPanel.add(lab);

            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            toggleBtn.setBounds(new Rectangle(spa + lab_w, spa + row_h * i, toggleBtn_w, height));
            alertPanel.add(toggleBtn);
            jsonObj.put(document_alert.get(i).getKey() + "_status", toggleBtn);

            // GEO rows are picked by the key containing "geoAlert"; the other entries are matched
            // by exact key.
            if (document_alert.get(i).getKey().contains("geoAlert")) {
                JComboBox<String> geoDirection = new JComboBox<>(new String[]{"OUT", "IN"});
                geoDirection.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 75, height));
                alertPanel.add(geoDirection);
                jsonObj.put(document_alert.get(i).getKey() + "_direction", geoDirection);

                JComboBox<String> geoType = new JComboBox<>(new String[]{"Circle", "Polygon"});
                // The type combo is disabled yet still has a listener; actionPerformed passes the
                // row index to PublicUtil.changeGeoType when it fires.
                geoType.setEnabled(false);
                geoType.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10 + 70 + 10, spa + row_h * i, 105, height));
                alertPanel.add(geoType);
                jsonObj.put(document_alert.get(i).getKey() + "_type", geoType);
                geoType.addActionListener(this);

                PlaceholderTextField input = new PlaceholderTextField();
                input.setPlaceholder("Radius");
                input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10 + 70 + 10 + 100 + 10, spa + row_h * i, 75, height));
                PanelUtil.checkInput(input, CheckDocument.regex_int, checkArray);
                alertPanel.add(input);
                jsonObj.put(document_alert.get(i).getKey() + "_radius", input);

                PlaceholderTextField input2 = new PlaceholderTextField();
                input2.setPlaceholder("Latitude and Longitude");
                // Read-only; coordinates come from a read or from the page opened by the edit
                // button.
                input2.setEditable(false);
                input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 240 + 40, spa + row_h * i, input_w, height));
                alertPanel.add(input2);
                jsonObj.put(document_alert.get(i).getKey() + "_latlng", input2);

                JButton buttonEdit = new JButton();
                // x = 12 + 110 + 82 + 505 = 709, a 35-pixel square button; its click makes
                // actionPerformed call PublicUtil.showGeoEditPage for this row.
                buttonEdit.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 455 + 50, spa + row_h * i, height, height));
                buttonEdit.setIcon(MainPane.editIcon);
                buttonEdit.setPressedIcon(MainPane.editIcon);
                alertPanel.add(buttonEdit);
                buttonEdit.addActionListener(this);
                jsonObj.put(document_alert.get(i).getKey() + "_edit", buttonEdit);
            } else if (document_alert.get(i).getKey().equals("noMotionAlert")) {
                PlaceholderTextField input = new PlaceholderTextField();
                input.setPlaceholder("No move duration time");
                input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 178, height));
                // Duration is checked against regex_time3.
                PanelUtil.checkInput(input, CheckDocument.regex_time3, checkArray);
                alertPanel.add(input);
                jsonObj.put(document_alert.get(i).getKey() + "_time", input);

                JCheckBox cbox_dial = new JCheckBox("Dial");
                // Dial checkbox at x = 12 + 110 + 82 + 218 - 40 + 20 = 402.
                cbox_dial.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * i, chbox_w, height));
                alertPanel.add(cbox_dial);
                jsonObj.put(document_alert.get(i).getKey() + "_dial", cbox_dial);
            } else if (document_alert.get(i).getKey().equals("fallDownAlert")) {
                PlaceholderTextField input = new PlaceholderTextField();
                input.setPlaceholder("Sensitive level: 1~9");
                input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 178, height));
                // A single digit 1 through 9.
                PanelUtil.checkInput(input, "^([1-9])$", checkArray);
                alertPanel.add(input);
                jsonObj.put(document_alert.get(i).getKey() + "_level", input);

                JCheckBox cbox_dial = new JCheckBox("Dial");
                cbox_dial.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * i, chbox_w, height));
                alertPanel.add(cbox_dial);
                jsonObj.put(document_alert.get(i).getKey() + "_dial", cbox_dial);
            } else if (document_alert.get(i).getKey().equals("homeDetect")) {
                PlaceholderTextField input_time = new PlaceholderTextField();
                input_time.setPlaceholder("range：120~86400s");
                input_time.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 178, height));
                // Time is checked against regex_time4.
                PanelUtil.checkInput(input_time, CheckDocument.regex_time4, checkArray);
                alertPanel.add(input_time);
                jsonObj.put(document_alert.get(i).getKey() + "_time", input_time);
            } else if (document_alert.get(i).getKey().equals("powerLowAlert")) {
                PlaceholderTextField input = new PlaceholderTextField();
                input.setPlaceholder("Power low alert 10~50%");
                input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * i, 178, height));
                // 10 through 50; "9" and "51" fail.
                PanelUtil.checkInput(input, "^([1-4][0-9]|50)$", checkArray);
                alertPanel.add(input);
                jsonObj.put(document_alert.get(i).getKey() + "_power", input);

                JToggleButton toggleBtn2 = new JToggleButton();
                toggleBtn2.setIcon(MainPane.toggle_off);
                toggleBtn2.setSelectedIcon(MainPane.toggle_on);
                // Low Power is the last entry (i = 7), so its extra rows use rows 8, 9 and 10, at
                // y = 388, 435 and 482.
                toggleBtn2.setBounds(new Rectangle(spa + lab_w, spa + row_h * (i + 1), toggleBtn_w, height));
                alertPanel.add(toggleBtn2);
                jsonObj.put(document_alert.get(i).getKey() + "_voiceStatus", toggleBtn2);

                PlaceholderTextField input2 = new PlaceholderTextField();
                input2.setPlaceholder("Power low voice 10~50%");
                input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * (i + 1), 178, height));
                PanelUtil.checkInput(input2, "^([1-4][0-9]|50)$", checkArray);
                alertPanel.add(input2);
                jsonObj.put(document_alert.get(i).getKey() + "_voice", input2);

                JLabel lab_powerON = new JLabel("Power ON Alert");
                lab_powerON.setBounds(new Rectangle(spa, spa + row_h * (i + 2), lab_w, height));
                alertPanel.add(lab_powerON);

                JToggleButton tBtn_powerON = new JToggleButton();
                tBtn_powerON.setIcon(MainPane.toggle_off);
                tBtn_powerON.setSelectedIcon(MainPane.toggle_on);
                tBtn_powerON.setBounds(new Rectangle(spa + lab_w, spa + row_h * (i + 2), toggleBtn_w, height));
                alertPanel.add(tBtn_powerON);
                jsonObj.put(document_alert.get(i).getKey() + "_powerON", tBtn_powerON);

                JCheckBox cbox_powerONSMS = new JCheckBox("SMS");
                cbox_powerONSMS.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * (i + 2), 80, height));
                alertPanel.add(cbox_powerONSMS);
                jsonObj.put(document_alert.get(i).getKey() + "_powerONSMS", cbox_powerONSMS);

                // The Power OFF row gets its own SMS checkbox, stored as
                // powerLowAlert_powerOFFSMS.
                JCheckBox cbox_powerOFFSMS = new JCheckBox("SMS");
                cbox_powerOFFSMS.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * (i + 3), 80, height));
                alertPanel.add(cbox_powerOFFSMS);
                JLabel lab_powerOFF = new JLabel("Power OFF Alert");
                lab_powerOFF.setBounds(new Rectangle(spa, spa + row_h * (i + 3), lab_w, height));
                alertPanel.add(lab_powerOFF);

                jsonObj.put(document_alert.get(i).getKey() + "_powerOFFSMS", cbox_powerOFFSMS);

                JToggleButton tBtn_powerOFF = new JToggleButton();
                tBtn_powerOFF.setIcon(MainPane.toggle_off);
                tBtn_powerOFF.setSelectedIcon(MainPane.toggle_on);
                tBtn_powerOFF.setBounds(new Rectangle(spa + lab_w, spa + row_h * (i + 3), toggleBtn_w, height));
                alertPanel.add(tBtn_powerOFF);
                jsonObj.put(document_alert.get(i).getKey() + "_powerOFF", tBtn_powerOFF);

                JCheckBox cbox_powerOFFLoc = new JCheckBox("Loc");
                // The location checkbox sits at x = 12 + 110 + 82 + 90 = 294, right of the SMS
                // box.
                cbox_powerOFFLoc.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 90, spa + row_h * (i + 3), 80, height));
                alertPanel.add(cbox_powerOFFLoc);
                jsonObj.put(document_alert.get(i).getKey() + "_powerOFFLoc", cbox_powerOFFLoc);
            }
        }

        //0122
        if (Constants.clientID.equals(ClientIDEnum.ID_0122.getCode())) {
            // size = 8 + 3 = 11, the first row after the three extra power rows, so these widgets
            // sit at y = 12 + 47 * 11 = 529.
            int size = document_alert.size() + 3;
            JLabel lab = new JLabel("Test Alert");
            lab.setBounds(new Rectangle(spa, spa + row_h * size, lab_w, height));
            alertPanel.add(lab);

            PlaceholderTextField input = new PlaceholderTextField();
            input.setPlaceholder("Test number");
            input.setBounds(new Rectangle(spa + lab_w, spa + row_h * size, 178, height));
            // Any characters, at most 19.
            PanelUtil.checkInput(input, "^[\\w\\W]{0,19}$", checkArray);
            alertPanel.add(input);
            jsonObj.put("testAlert", input);

            JLabel lab_fallDownTime = PanelUtil.createLabel("Fall Revocation", 400, spa + row_h * size, lab_w, height);
            alertPanel.add(lab_fallDownTime);

            PlaceholderTextField input_time = new PlaceholderTextField();
            input_time.setPlaceholder("Time: 10~600s");
            input_time.setBounds(new Rectangle(510, spa + row_h * size, 178, height));
            PanelUtil.checkInput(input_time, "^0|[1-9][0-9]|[1-5][0-9][0-9]|600$", checkArray);
            alertPanel.add(input_time);
            jsonObj.put("fallDownTime", input_time);

            // Next row is 12, y = 576.
            size = document_alert.size() + 4;
            JLabel lab2 = PanelUtil.createLabel("Pre-alarm Voice times", spa, spa + row_h * size, lab_w + 50, height);
            alertPanel.add(lab2);

            PlaceholderTextField input_sosAlertExt = new PlaceholderTextField();
            input_sosAlertExt.setPlaceholder("Range: 1~5");
            input_sosAlertExt.setBounds(new Rectangle(spa + lab_w + 50, spa + row_h * size, 180, height));
            PanelUtil.checkInput(input_sosAlertExt, "^([1-5])$", checkArray);
            alertPanel.add(input_sosAlertExt);
            // 1 through 5.
            jsonObj.put("alertParamExt_sosVoicePlayTime", input_sosAlertExt);

            JLabel lab_uploadURL = PanelUtil.createLabel("Upload URL", 420, spa + row_h * size, lab_w + 50, height);
            alertPanel.add(lab_uploadURL);

            PlaceholderTextField input_uploadURL = new PlaceholderTextField();
            input_uploadURL.setPlaceholder("Length <= 100");
            input_uploadURL.setBounds(new Rectangle(510, spa + row_h * size, 180, height));
            // Limited by length only, at most 100 characters.
            PanelUtil.checkInputMaxLength(input_uploadURL, 100, checkArray);
            alertPanel.add(input_uploadURL);
            jsonObj.put("logUploadUrl_url", input_uploadURL);
        }

        JButton save_alert = new JButton("Save");
        save_alert.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_alert);
        save_alert.addActionListener(this);
        // Registered as save_alert_settings, the panels key for paneAlert.
        paneObjectAll.put("save_alert_settings", save_alert);
    }

    /**
     * alarm clock panel
     */
    private void initPanel_AlarmClock(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        for (int i = 0; i < 4; i++) {
            // Four reminder groups at y = 118 * i, each 118 tall; keys run alarmClockExt$0 to
            // alarmClockExt$3, the same four indexes actionPerformed loops over.
            JPanel alarmClockPanel = PanelUtil.createPanel("Reminder " + (i + 1), spa, (spa + row_h) * i * 2, 740, (spa + row_h) * 2);
            panel.add(alarmClockPanel);

            String alarmClockKey = "alarmClockExt$" + i;

            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            toggleBtn.setBounds(new Rectangle(spa, spa * 2, toggleBtn_w, height));
            alarmClockPanel.add(toggleBtn);
            jsonObj.put(alarmClockKey + "_status", toggleBtn);

            JComboBox<String> alarmType = new JComboBox<>(new String[]{"Alarm clock", "Medicine clock", "Drink clock*", "Sport clock"});
            alarmType.setBounds(new Rectangle(spa + toggleBtn_w + 10, spa * 2, 140, height));
            alarmType.setToolTipText("Alarm Type");
            alarmClockPanel.add(alarmType);
            jsonObj.put(alarmClockKey + "_alarmType", alarmType);

            PlaceholderTextField input1 = new PlaceholderTextField();
            input1.setPlaceholder("Time: 00:00~24:00");
            input1.setBounds(new Rectangle(spa + toggleBtn_w + 160, spa * 2, 135, height));
            // Time uses the same hour-minute pattern as the no-disturb window.
            PanelUtil.checkInput(input1, CheckDocument.regex_time_hm, checkArray);
            alarmClockPanel.add(input1);
            jsonObj.put(alarmClockKey + "_time", input1);

            PlaceholderTextField input4 = new PlaceholderTextField();
            input4.setPlaceholder("Describe: 0~32 bytes");
            input4.setBounds(new Rectangle(spa + toggleBtn_w + 305, spa * 2, 160, height));
            PanelUtil.checkInput(input4, "^[\\w\\W]{0,32}", checkArray);
            alarmClockPanel.add(input4);
            jsonObj.put(alarmClockKey + "_describe", input4);

            PlaceholderTextField input2 = new PlaceholderTextField();
            input2.setPlaceholder("Ring time: 1~120");
            input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 340, spa * 2, 85, height));
            PanelUtil.checkInput(input2, "^([0-9]|[1-9][0-9]|(1[01][0-9]|120))$", checkArray);
            // Ring time is built hidden, but it is still stored in paneAlarm under _ringTime.
            input2.setVisible(false);
            alarmClockPanel.add(input2);
            jsonObj.put(alarmClockKey + "_ringTime", input2);

            // Day checkboxes use the suffixes _mon, _tus, _wed, _thu, _fri, _sat and _sun; the
            // weeks array in actionPerformed must list the same strings.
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

            // Repeat ids once, daily and custom are compared by actionPerformed through
            // getSelectedId.
            MyJComboBox cbt_repeat = new MyJComboBox();
            cbt_repeat.setBounds(new Rectangle(spa + 70 * 7, spa * 2 + row_h, 130, height));
            cbt_repeat.addItem("once", "Once");
            cbt_repeat.addItem("daily", "Daily");
            cbt_repeat.addItem("custom", "Custom");
            alarmClockPanel.add(cbt_repeat);
            // Custom is selected before the listener is attached, so building the combo fires no
            // event and the day boxes stay enabled.
            cbt_repeat.setSelectedIndex(2);
            // Stored in paneObjectAll, not paneAlarm, so the repeat choice itself is not among the
            // collected reminder fields.
            paneObjectAll.put(alarmClockKey + "_repeat", cbt_repeat);
            cbt_repeat.addActionListener(this);
        }

        JButton save_alarmClock = new JButton("Save");
        save_alarmClock.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_alarmClock);
        save_alarmClock.addActionListener(this);
        // Registered as save_alarmClock; both savePanel and showPaneData give HandlerAlarmClock
        // the paneAlarm map.
        paneObjectAll.put("save_alarmClock", save_alarmClock);
    }

    /**
     * Voice setting
     */
    private void initPanel_VoiceSetting(JPanel panel) {
        // Keys are music_ plus a bit name, for example music_bit4, written straight into
        // paneMusic.
        String key_voice = "music_";
        List<DocumentObj> document_left = new ArrayList<>(10);
        document_left.add(new DocumentObj("bit4", "Calling contact number 1"));
        document_left.add(new DocumentObj("bit5", "Calling contact number 2"));
        document_left.add(new DocumentObj("bit6", "Calling contact number 3"));
        document_left.add(new DocumentObj("bit7", "Calling contact number 4"));
        document_left.add(new DocumentObj("bit8", "Calling contact number 5"));
        document_left.add(new DocumentObj("bit17", "Calling contact number 6"));
        document_left.add(new DocumentObj("bit24", "Calling contact number 7"));
        document_left.add(new DocumentObj("bit25", "Calling contact number 8"));
        document_left.add(new DocumentObj("bit26", "Calling contact number 9"));
        document_left.add(new DocumentObj("bit27", "Calling contact number 10"));

        int width = 220;

        for (int i = 0; i < document_left.size(); i++) {
            // Left toggles sit at x = 12 + 220 = 232, one row per 47 pixels.
            JLabel lab = PanelUtil.createLabel(document_left.get(i).getText(), spa, spa + row_h * i, width, height);
            panel.add(lab);

            JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + width, spa + row_h * i, toggleBtn_w, height);
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            panel.add(toggleBtn);
            paneMusic.put(key_voice + document_left.get(i).getKey(), toggleBtn);
        }

        List<DocumentObj> document_right = new ArrayList<>(10);
        document_right.add(new DocumentObj("bit10", "SOS alarm activated"));
        document_right.add(new DocumentObj("bit11", "SOS alarm canceled"));
        // ID_0122 inserts bit28 as the third row, pushing every later row down one.
        if (Constants.clientID.equals(ClientIDEnum.ID_0122.getCode())) {
            document_right.add(new DocumentObj("bit28", "SOS alarm confirmation"));
        }
        document_right.add(new DocumentObj("bit2", "Your alarm is charging"));
        document_right.add(new DocumentObj("bit9", "Fall down alarm"));
        document_right.add(new DocumentObj("bit12", "No motion alarm activated"));
        document_right.add(new DocumentObj("bit13", "Motion alarm activated"));
        document_right.add(new DocumentObj("bit1", "Tilt alarm activated"));
        document_right.add(new DocumentObj("bit3", "Low battery alarm"));
        document_right.add(new DocumentObj("bit15", "Reminder"));
        document_right.add(new DocumentObj("bit16", "Findme"));

        for (int i = 0; i < document_right.size(); i++) {
            // Right labels at x = 12 + 220 + 82 + 80 = 394 and toggles at x = 394 + 250 = 644.
            JLabel lab = PanelUtil.createLabel(document_right.get(i).getText(), spa + width + toggleBtn_w + 80, spa + row_h * i, 330, height);
            panel.add(lab);

            JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + width + toggleBtn_w + 80 + 250, spa + row_h * i, toggleBtn_w, height);
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            panel.add(toggleBtn);
            paneMusic.put(key_voice + document_right.get(i).getKey(), toggleBtn);
        }

        JButton save_music = new JButton("Save");
        save_music.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_music);
        save_music.addActionListener(this);
        // Registered as save_music, the panels key for paneMusic.
        paneObjectAll.put("save_music", save_music);
    }

    /**
     * Beacon
     */
    private void initPanel_BeaconSetting(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        // The scan row fields go into paneObjectAll, so the beacon save does not collect them, but
        // their checks are still added to this tab's checkArray.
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

        // Scan sends the three scan row values through CMD_Public.scanBeacon in actionPerformed.
        JButton beacon_scan = new JButton("Scan");
        beacon_scan.setBounds(new Rectangle(spa + 640 + 6, spa, 82, height));
        panel.add(beacon_scan);
        paneObjectAll.put("beacon_scan", beacon_scan);
        beacon_scan.addActionListener(this);

        JPanel beaconPanel = PanelUtil.createPanel(700, 950);
        // The list starts below the scan row at y = 57 and is 505 - 47 = 458 tall.
        JScrollPane beaconScrollPanel = PanelUtil.createScrollPanel(beaconPanel, 5, 10 + row_h, 760, 505 - row_h);
        panel.add(beaconScrollPanel);

        // Twenty rows keyed beaconList$0 to beaconList$19; the last row ends at 12 + 47 * 19 + 35
        // = 940, inside the 950 panel, and the select-all handler loops over the same 20.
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
        save_beacon.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_beacon);
        save_beacon.addActionListener(this);
        paneObjectAll.put("save_home_beacon", save_beacon);

        // Select All sits on the Save row; its toggle state is copied to all twenty row toggles in
        // actionPerformed.
        JLabel lab = PanelUtil.createLabel("Select All", spa + 580, 525, 70, height);
        panel.add(lab);
        JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 650, 525, toggleBtn_w, height);
        toggleBtn.setIcon(MainPane.toggle_off);
        toggleBtn.setSelectedIcon(MainPane.toggle_on);
        panel.add(toggleBtn);
        toggleBtn.addActionListener(this);
        paneObjectAll.put("SelectAllHomeBeacon", toggleBtn);
    }

    /**
     * Adds the scan row to the given panel and stores its widgets in paneObjectAll under fixed
     * keys; init calls only one Home WiFi builder, so this runs once per instance.
     */
    public void initPanel_ScanWiFi(JPanel panel, JSONArray checkArray) {
        // A 59-tall strip (12 + 47) at the top of the tab.
        JPanel wifiScanPanel = PanelUtil.createPanel("", spa - 7, spa - 7, 760, spa + row_h);
        panel.add(wifiScanPanel);

        PlaceholderTextField wifi_lat = new PlaceholderTextField();
        wifi_lat.setPlaceholder("Latitude");
        wifi_lat.setBounds(new Rectangle(spa + 250 + 6, spa, 100, height));
        PanelUtil.checkInput(wifi_lat, CheckDocument.regex_lat, checkArray);
        wifiScanPanel.add(wifi_lat);
        paneObjectAll.put("wifi_lat", wifi_lat);

        PlaceholderTextField wifi_lng = new PlaceholderTextField();
        wifi_lng.setPlaceholder("Longitude");
        wifi_lng.setBounds(new Rectangle(spa + 360 + 6, spa, 100, height));
        PanelUtil.checkInput(wifi_lng, CheckDocument.regex_lng, checkArray);
        wifiScanPanel.add(wifi_lng);
        paneObjectAll.put("wifi_lng", wifi_lng);

        PlaceholderTextField wifi_describe = new PlaceholderTextField();
        wifi_describe.setPlaceholder("Description");
        wifi_describe.setBounds(new Rectangle(spa + 470 + 6, spa, 160, height));
        PanelUtil.checkInput(wifi_describe, "^[\\w\\W]{0,16}$", checkArray);
        wifiScanPanel.add(wifi_describe);
        paneObjectAll.put("wifi_describe", wifi_describe);

        // Scan Auto sends the latitude, longitude and description through CMD_Public.scanWifiAuto.
        JButton wifi_scanAuto = new JButton("Scan Auto");
        wifi_scanAuto.setBounds(new Rectangle(spa + 640 + 6, spa, 97, height));
        wifiScanPanel.add(wifi_scanAuto);
        paneObjectAll.put("wifi_scanAuto", wifi_scanAuto);
        wifi_scanAuto.addActionListener(this);

        // Scan, at the left end of the row, triggers a read and then opens the scan dialog.
        JButton wifi_scan = new JButton("Scan");
        wifi_scan.setBounds(new Rectangle(spa, spa, 82, height));
        wifiScanPanel.add(wifi_scan);
        paneObjectAll.put("wifi_scan", wifi_scan);
        wifi_scan.addActionListener(this);
    }

    /**
     * WiFi
     */
    private void initPanel_HomeWiFi(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        // The scan row is built first so the list below can start under it.
        initPanel_ScanWiFi(panel, checkArray);

        JPanel wifiPanel = PanelUtil.createPanel(700, 500);
        // The list starts at y = 24 + 47 = 71.
        JScrollPane wifiScrollPanel = PanelUtil.createScrollPanel(wifiPanel, 5, spa * 2 + row_h, 760, 440);
        panel.add(wifiScrollPanel);

        // Ten rows keyed wifiWhiteList$0 to wifiWhiteList$9; the last row ends at 12 + 47 * 9 + 35
        // = 470, inside the 500 panel.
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
        save_wifi.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_wifi);
        save_wifi.addActionListener(this);
        // Same key as the ID_0122 list tab; only one of the two builders runs for a given client.
        paneObjectAll.put("save_home_wifi", save_wifi);

        JLabel lab = PanelUtil.createLabel("Select All", spa + 580, 525, 70, height);
        panel.add(lab);
        JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 650, 525, toggleBtn_w, height);
        toggleBtn.setIcon(MainPane.toggle_off);
        toggleBtn.setSelectedIcon(MainPane.toggle_on);
        panel.add(toggleBtn);
        toggleBtn.addActionListener(this);
        paneObjectAll.put("SelectAllHomeWiFi", toggleBtn);
    }

    /**
     * Home WiFi RSSI 0122
     */
    private void initPanel_HomeWiFiRssi(JPanel panel) {
        // For ID_0122 the Home WiFi tab holds a nested tabbed pane: the list goes into
        // paneWifiList and the settings into paneWifiSettings.
        JTabbedPane tabHomeWiFi = new JTabbedPane();
        tabHomeWiFi.setBounds(new Rectangle(0, 0, 770, 570));
        tabHomeWiFi.setUI(new TabbedPaneUI(120, 35));

        JPanel wifiList = new JPanel();
        wifiList.setLayout(null);
        tabHomeWiFi.add("WiFi List", wifiList);
        JPanel wifiSettings = new JPanel();
        wifiSettings.setLayout(null);
        tabHomeWiFi.add("WiFi Settings", wifiSettings);
        tabHomeWiFi.setBackground(Constants.background);
        tabHomeWiFi.setTabPlacement(JTabbedPane.TOP);

        panel.add(tabHomeWiFi);

        initPanel_HomeWiFiList(wifiList, paneWifiList);
        initPanel_HomeWiFiSettings(wifiSettings, paneWifiSettings);
    }

    /**
     * WiFi List
     */
    private void initPanel_HomeWiFiList(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        initPanel_ScanWiFi(panel, checkArray);

        JPanel wifiPanel = PanelUtil.createPanel(700, 500);
        // 400 tall, leaving room for the Save row at y = 480.
        JScrollPane wifiScrollPanel = PanelUtil.createScrollPanel(wifiPanel, 5, spa * 2 + row_h, 760, 400);
        panel.add(wifiScrollPanel);

        for (int i = 0; i < 10; i++) {
            JLabel lab = new JLabel("W" + (i + 1));
            lab.setBounds(new Rectangle(5, spa + row_h * i, 40, height));
            wifiPanel.add(lab);

            // This prefix differs from the other layout's wifiWhiteList$; actionPerformed picks
            // the matching prefix by client ID for both the scan dialog and Select All.
            String wifiWhiteListKey = "wifiWhiteList2$" + i;

            PlaceholderTextField input_mac = new PlaceholderTextField();
            input_mac.setPlaceholder("WiFi Mac");
            input_mac.setBounds(new Rectangle(spa + 30, spa + row_h * i, 150, height));
            PanelUtil.checkInput(input_mac, CheckDocument.regex_mac, checkArray);
            wifiPanel.add(input_mac);
            jsonObj.put(wifiWhiteListKey + "_mac", input_mac);

            PlaceholderTextField input_ssid = new PlaceholderTextField();
            input_ssid.setPlaceholder("WiFi SSID");
            input_ssid.setBounds(new Rectangle(spa + 185, spa + row_h * i, 120, height));
            // SSID is checked by length only, at most 32 characters.
            PanelUtil.checkInputMaxLength(input_ssid, 32, checkArray);
            wifiPanel.add(input_ssid);
            jsonObj.put(wifiWhiteListKey + "_ssid", input_ssid);

            PlaceholderTextField input_lat = new PlaceholderTextField();
            input_lat.setPlaceholder("Latitude");
            input_lat.setBounds(new Rectangle(spa + 310, spa + row_h * i, 100, height));
            PanelUtil.checkInput(input_lat, CheckDocument.regex_lat, checkArray);
            wifiPanel.add(input_lat);
            jsonObj.put(wifiWhiteListKey + "_lat", input_lat);

            PlaceholderTextField input_lng = new PlaceholderTextField();
            input_lng.setPlaceholder("Longitude");
            input_lng.setBounds(new Rectangle(spa + 415, spa + row_h * i, 100, height));
            PanelUtil.checkInput(input_lng, CheckDocument.regex_lng, checkArray);
            wifiPanel.add(input_lng);
            jsonObj.put(wifiWhiteListKey + "_lng", input_lng);

            PlaceholderTextField input_describe = new PlaceholderTextField();
            input_describe.setPlaceholder("Description");
            input_describe.setBounds(new Rectangle(spa + 520, spa + row_h * i, 125, height));
            PanelUtil.checkInput(input_describe, "^[\\w\\W]{0,16}$", checkArray);
            wifiPanel.add(input_describe);
            jsonObj.put(wifiWhiteListKey + "_describe", input_describe);

            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            toggleBtn.setBounds(new Rectangle(spa + 650, spa + row_h * i, toggleBtn_w, height));
            wifiPanel.add(toggleBtn);
            jsonObj.put(wifiWhiteListKey + "_enable", toggleBtn);
        }

        JButton save_wifi = new JButton("Save");
        save_wifi.setBounds(new Rectangle(spa, 480, button_w, height));
        panel.add(save_wifi);
        save_wifi.addActionListener(this);
        paneObjectAll.put("save_home_wifi", save_wifi);

        JLabel lab = PanelUtil.createLabel("Select All", spa + 580, 480, 70, height);
        panel.add(lab);
        JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 650, 480, toggleBtn_w, height);
        toggleBtn.setIcon(MainPane.toggle_off);
        toggleBtn.setSelectedIcon(MainPane.toggle_on);
        panel.add(toggleBtn);
        toggleBtn.addActionListener(this);
        paneObjectAll.put("SelectAllHomeWiFi", toggleBtn);
    }

    /**
     * WiFi Settings 0122
     */
    private void initPanel_HomeWiFiSettings(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        // Three saved networks keyed wifiList$0 to wifiList$2.
        for (int i = 0; i < 3; i++) {
            JLabel lab = new JLabel("W" + (i + 1));
            lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
            panel.add(lab);

            String wifiListKey = "wifiList$" + i;

            PlaceholderTextField input_name = new PlaceholderTextField();
            input_name.setPlaceholder("Wifi SSID 1~32 bytes");
            input_name.setBounds(new Rectangle(spa + 40, spa + row_h * i, 218, height));
            // 1 to 32 characters, so an empty SSID fails.
            PanelUtil.checkInput(input_name, "^[\\w\\W]{1,32}$", checkArray);
            panel.add(input_name);
            jsonObj.put(wifiListKey + "_name", input_name);

            PlaceholderTextField input_password = new PlaceholderTextField();
            input_password.setPlaceholder("Wifi Password 8~16 bytes");
            input_password.setBounds(new Rectangle(spa + lab_w2 + 120, spa + row_h * i, input_w, height));
            // 8 to 16 characters of any kind.
            PanelUtil.checkInput(input_password, "^[\\w\\W]{8,16}$", checkArray);
            panel.add(input_password);
            jsonObj.put(wifiListKey + "_password", input_password);


            JCheckBox cbox_isConnected = new JCheckBox("Connected");
            cbox_isConnected.setBounds(new Rectangle(spa + 500, spa + row_h * i, 100, height));
            // Disabled: it only shows the connected state from a read.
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

        //wifi connect
        JPanel wifiConnectPanel = PanelUtil.createPanel("WIFI Connect", spa, spa * 2 + row_h * 3, 750, spa * 2 + row_h);
        // Group at y = 24 + 141 = 165, below the three network rows.
        panel.add(wifiConnectPanel);

        JToggleButton tBtn_status = new JToggleButton();
        tBtn_status.setIcon(MainPane.toggle_off);
        tBtn_status.setSelectedIcon(MainPane.toggle_on);
        tBtn_status.setBounds(new Rectangle(spa, spa * 2, toggleBtn_w, height));
        wifiConnectPanel.add(tBtn_status);
        jsonObj.put("wifiConnect_status", tBtn_status);

        JComboBox<String> severType = new JComboBox<>(new String[]{"TCP", "UDP"});
        severType.setBounds(new Rectangle(spa + toggleBtn_w + 10, spa * 2, 125, height));
        wifiConnectPanel.add(severType);
        jsonObj.put("wifiConnect_type", severType);

        PlaceholderTextField input_ip = new PlaceholderTextField();
        input_ip.setPlaceholder("Server IP");
        input_ip.setBounds(new Rectangle(spa + 225, spa * 2, input_w, height));
        // Same host pattern as the server IP on the General tab: letters, digits, hyphens and
        // dots, up to 49.
        PanelUtil.checkInput(input_ip, "^[a-zA-Z0-9-\\.]{0,49}$", checkArray);
        wifiConnectPanel.add(input_ip);
        jsonObj.put("wifiConnect_ip", input_ip);

        PlaceholderTextField input_port = new PlaceholderTextField();
        input_port.setPlaceholder("Server Port");
        input_port.setBounds(new Rectangle(spa + 450, spa * 2, 120, height));
        PanelUtil.checkInput(input_port, CheckDocument.regex_int, checkArray);
        wifiConnectPanel.add(input_port);
        jsonObj.put("wifiConnect_port", input_port);

        //WIFI Hotspot RSSI
        JPanel wifiHotspotPanel = PanelUtil.createPanel("WIFI Hotspot Settings", spa, spa * 4 + row_h * 4, 750, spa * 2 + row_h);
        // Group at y = 48 + 188 = 236, below the WiFi Connect group.
        panel.add(wifiHotspotPanel);

        JToggleButton tBtn_dialSMS = new JToggleButton();
        tBtn_dialSMS.setToolTipText("Dial and SMS");
        tBtn_dialSMS.setIcon(MainPane.toggle_off);
        tBtn_dialSMS.setSelectedIcon(MainPane.toggle_on);
        tBtn_dialSMS.setBounds(new Rectangle(spa, spa * 2, toggleBtn_w, height));
        wifiHotspotPanel.add(tBtn_dialSMS);
        jsonObj.put("wifiHotspotRssi_dialSMS", tBtn_dialSMS);

        PlaceholderTextField input_rssi = new PlaceholderTextField();
        input_rssi.setPlaceholder("RSSI Threshold");
        input_rssi.setBounds(new Rectangle(spa + toggleBtn_w + 8, spa * 2, 150, height));
        PanelUtil.checkInput(input_rssi, "^-([1-9]|[1-8][0-9]|90)|0$", checkArray);
        wifiHotspotPanel.add(input_rssi);
        jsonObj.put("wifiHotspotRssi_rssi", input_rssi);

        PlaceholderTextField input_retryTimes = new PlaceholderTextField();
        input_retryTimes.setPlaceholder("Retry times");
        input_retryTimes.setBounds(new Rectangle(spa + toggleBtn_w + 8 + 150 + 10, spa * 2, 150, height));
        // A single digit, 0 through 9; the loop times field below uses the same pattern.
        PanelUtil.checkInput(input_retryTimes, "^[0-9]$", checkArray);
        wifiHotspotPanel.add(input_retryTimes);
        jsonObj.put("wifiHotspotRssi_retryTimes", input_retryTimes);

        PlaceholderTextField input_loopTimes = new PlaceholderTextField();
        input_loopTimes.setPlaceholder("Loop times");
        input_loopTimes.setBounds(new Rectangle(spa + toggleBtn_w + 8 + 150 + 10 + 150 + 10, spa * 2, 150, height));
        PanelUtil.checkInput(input_loopTimes, "^[0-9]$", checkArray);
        wifiHotspotPanel.add(input_loopTimes);
        jsonObj.put("wifiHotspotRssi_loopTimes", input_loopTimes);

        PlaceholderTextField input_timeout = new PlaceholderTextField();
        input_timeout.setPlaceholder("Connect timeout");
        input_timeout.setBounds(new Rectangle(spa + toggleBtn_w + 8 + 150 + 10 + 150 + 10 + 150 + 10, spa * 2, 150, height));
        PanelUtil.checkInput(input_timeout, "^[0-9]|[1-9][0-9]|[1-9][0-9][0-9]|1[0-7][0-9][0-9]|1800$", checkArray);
        wifiHotspotPanel.add(input_timeout);
        jsonObj.put("wifiHotspotRssi_timeout", input_timeout);

        JButton save_wifi = new JButton("Save");
        save_wifi.setBounds(new Rectangle(spa, 480, button_w, height));
        panel.add(save_wifi);
        save_wifi.addActionListener(this);
        // Registered as save_wifi_setting, the panels key for paneWifiSettings.
        paneObjectAll.put("save_wifi_setting", save_wifi);
    }

    /**
     * Other setting
     */
    private void initPanel_OtherSetting(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        // The token row is the only content here; without it the tab holds just the Save button.
        if (isShow_Token) {
            JLabel lab = new JLabel("Algorithm token");
            lab.setBounds(new Rectangle(spa, spa, lab_w, height));
            panel.add(lab);

            PlaceholderTextField input_token = new PlaceholderTextField();
            input_token.setPlaceholder("Token, 64 byte");
            input_token.setBounds(new Rectangle(spa + lab_w, spa, input_w, height));
            // Exactly 64 letters or digits.
            PanelUtil.checkInput(input_token, "^[a-zA-Z0-9]{64}$", checkArray);
            panel.add(input_token);
            jsonObj.put("token", input_token);
        }

        JButton save_other = new JButton("Save");
        save_other.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_other);
        save_other.addActionListener(this);
        paneObjectAll.put("save_OtherSetting", save_other);

        // only the Save button is present: hide the empty tab
        if (panel.getComponentCount() == 1) {
            // Only the tab is removed; the button stays in paneObjectAll and panels keeps the
            // save_OtherSetting entry with an empty paneOtherSetting.
            tabbedPane.remove(panel);
        }
    }

    /**
     * For each key prefix, reads the text of the hidden <prefix>_headURL field; when it is not
     * empty, loads ./html/cropper/images/<text with every T removed>.png into <prefix>_avatar, so
     * text "T12" gives 12.png. Empty text leaves the current image. It runs after showPaneData has
     * filled the fields.
     */
    public void setHeadImage(Map<String, Object> paneObj, String[] photos) {
        for (int i = 0; i < photos.length; i++) {
            JTextField input_headURL = (JTextField) paneObj.get(photos[i] + "_headURL");
            String photoName = input_headURL.getText();
            if (!photoName.equals("")) {
                JButton button_avatar = (JButton) paneObj.get(photos[i] + "_avatar");
                // replace removes every "T" in the name, not only a leading one.
                String photoPath = FileUtil.getCurrentPath("./html/cropper/images/" + photoName.replace("T", "") + ".png");
                PublicUtil.resetImage(button_avatar, photoPath);
            }
        }
    }

    /**
     * Every registered control reports here. The checks below run one after another and each
     * compares the event source with a stored reference by equals, so only the branches whose
     * reference matches do anything.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The return inside the lambda only skips the current map entry; the rest of this method
        // still runs.
        panels.forEach((key, value) -> {
            if (e.getSource().equals(paneObjectAll.get(key))) {
                // With error checking on, a tab whose fields PanelUtil.checkError flags is not
                // saved.
                if (isGlobalCheckError && PanelUtil.checkError(paneObjectAll, value)) {
                    return;
                }
                // Collects this tab's widget values into a JSONObject and sends it through
                // savePanel.
                savePanel(PanelUtil.getPanel(value));
            }
        });

        if (e.getSource().equals(paneObjectAll.get("beacon_scan"))) {
            JTextField beacon_lat = (JTextField) paneObjectAll.get("beacon_lat");
            JTextField beacon_lng = (JTextField) paneObjectAll.get("beacon_lng");
            JTextField beacon_describe = (JTextField) paneObjectAll.get("beacon_describe");
            // Builds the command bytes from the three scan row texts and sends them with
            // MainPane.sendData.
            byte[] sendData = CMD_Public.scanBeacon(beacon_lat.getText(), beacon_lng.getText(), beacon_describe.getText());
            MainPane.sendData(sendData);
        } else if (e.getSource().equals(paneObjectAll.get("wifi_scanAuto"))) {
            JTextField wifi_lat = (JTextField) paneObjectAll.get("wifi_lat");
            JTextField wifi_lng = (JTextField) paneObjectAll.get("wifi_lng");
            JTextField wifi_describe = (JTextField) paneObjectAll.get("wifi_describe");
            byte[] sendData = CMD_Public.scanWifiAuto(wifi_lat.getText(), wifi_lng.getText(), wifi_describe.getText());
            MainPane.sendData(sendData);
        } else if (e.getSource().equals(paneObjectAll.get("wifi_scan"))) {
            // A fixed two-byte request goes to PublicUtil.readConfig before the dialog is opened.
            PublicUtil.readConfig(new byte[]{0x62, (byte) 0xa0});
            // This prefix has no trailing $, unlike the one used by the Select All handler below.
            final String wifiWhiteListKey = Constants.clientID.equals(ClientIDEnum.ID_0122.getCode())
                    ? "wifiWhiteList2" : "wifiWhiteList";
            // The dialog is set up and shown later on the event thread, after this handler
            // returns.
            SwingUtilities.invokeLater(() -> {
                ScanWiFiJDialog scanWiFi = ScanWiFiJDialog.getInstance();
                // The list size of 10 matches the row loop in both Home WiFi builders.
                scanWiFi.setScanWiFiListSize(10);
                // The scan dialog writes into the rows of whichever Home WiFi variant init()
                // built for this client. The list size of 10 matches the row loop in both
                // Home WiFi builders.
                scanWiFi.setWifiWhiteListKey(wifiWhiteListKey);
                // The dialog receives paneWifiList, the map holding the list rows.
                scanWiFi.setParam(paneWifiList);
                scanWiFi.setVisible(true);
            });
        } else if (e.getSource().equals(paneSystems.get("workMode_mode"))) {
            // Five info texts are passed to changeWorkMode together with the two maps holding the
            // interval fields and the info label.
            String[] info = {Constants.info1, Constants.info2, Constants.info3_, Constants.info4, Constants.info5};
            PanelUtil.changeWorkMode(paneSystems, paneObjectAll, info);
        } else if (e.getSource().equals(paneContactInfo.get("personalInfo_avatar"))) {
            SwingUtilities.invokeLater(() -> {
                ContactAvatar.getInstance().show(paneContactInfo, "personalInfo");
            });
        }

        for (int i = 0; i < 4; i++) {
            // Each of the four GEO rows is checked for its type combo and its edit button; the
            // index i tells the utilities which row to act on.
            if (e.getSource().equals(paneAlert.get("geoAlert$" + i + "_type"))) {
                PublicUtil.changeGeoType(paneAlert, i);
            }
            if (e.getSource().equals(paneAlert.get("geoAlert$" + i + "_edit"))) {
                PublicUtil.showGeoEditPage(paneAlert, i);
            }
        }

        for (int i = 0; i < 10; i++) {
            // The ten contact avatar buttons; ContactAvatar gets the list map and that row's
            // prefix, such as numberNamePhoto$3.
            if (e.getSource().equals(paneContactList.get("numberNamePhoto$" + i + "_avatar"))) {
                ContactAvatar.getInstance().show(paneContactList, "numberNamePhoto$" + i);
            }
        }

        for (int i = 0; i < 4; i++) {
            String alarmClockKey = "alarmClockExt$" + i;
            // Only the reminder whose repeat combo fired is updated.
            if (e.getSource().equals(paneObjectAll.get(alarmClockKey + "_repeat"))) {
                MyJComboBox repeatTime =
                        paneObjectAll.getObject(alarmClockKey + "_repeat", MyJComboBox.class);

                String[] weeks = {"_mon", "_tus", "_wed", "_thu", "_fri", "_sat", "_sun"};
                for (String week : weeks) {
                    JCheckBox mon = paneAlarm.getObject(alarmClockKey + week, JCheckBox.class);
                    // once clears and disables all seven day boxes; daily ticks and disables them;
                    // custom re-enables them and keeps their current ticks. The variable named mon
                    // holds each day's box in turn.
                    if (repeatTime.getSelectedId().equals("once")) {
                        mon.setSelected(false);
                        mon.setEnabled(false);
                    } else if (repeatTime.getSelectedId().equals("daily")) {
                        mon.setSelected(true);
                        mon.setEnabled(false);
                    } else if (repeatTime.getSelectedId().equals("custom")) {
                        mon.setEnabled(true);
                    }
                }
            }
        }

        if (e.getSource().equals(paneObjectAll.get("SelectAllHomeBeacon"))) {
            // Copies the Select All state to all twenty beacon row toggles.
            JToggleButton selectAll = paneObjectAll.getObject("SelectAllHomeBeacon", JToggleButton.class);
            for (int i = 0; i < 20; i++) {
                String beaconListKey = "beaconList$" + i;
                JToggleButton rowEnable = paneBeacon.getObject(beaconListKey + "_enable", JToggleButton.class);
                rowEnable.setSelected(selectAll.isSelected());
            }
        }
        if (e.getSource().equals(paneObjectAll.get("SelectAllHomeWiFi"))) {
            JToggleButton selectAll = paneObjectAll.getObject("SelectAllHomeWiFi", JToggleButton.class);
            // The prefix must match the rows the active Home WiFi builder created, wifiWhiteList2$
            // for ID_0122 and wifiWhiteList$ otherwise.
            String wifiWhiteListKey = "wifiWhiteList$";
            if (Constants.clientID.equals(ClientIDEnum.ID_0122.getCode())) {
                wifiWhiteListKey = "wifiWhiteList2$";
            }
            for (int i = 0; i < 10; i++) {
                JToggleButton rowEnable = paneWifiList.getObject(wifiWhiteListKey + i + "_enable", JToggleButton.class);
                rowEnable.setSelected(selectAll.isSelected());
            }
        }
    }

    /**
     * Runs the handlers over configData in this order with handleResponse, then passes the result
     * to PublicUtil.savePanel. actionPerformed calls it with one tab's data and saveAll with the
     * merged data of every tab; writeProfile uses the same chain order.
     */
    public void savePanel(JSONObject configData) {
        HandlerChain.Builder(configData)
                .addHandler(HandlerRemoveField.INSTANCE)
                .addHandler(HandlerGeoLatLng.INSTANCE)
                .addHandler(HandlerDeviceID.INSTANCE)
                .addHandler(HandlerListMap.INSTANCE)
                .addHandler(new HandlerAlarmClock(paneAlarm))
                .handleResponse();

        PublicUtil.savePanel(configData);
    }

    public void saveAll() {
        // Merges every tab's values into one object. HashMap iteration order is unspecified, and
        // putAll lets a later tab overwrite an earlier tab's value for the same key.
        JSONObject dataAll = new JSONObject();
        for (JSONObject paneObject : panels.values()) {
            dataAll.putAll(PanelUtil.getPanel(paneObject));
        }

        // The check runs over all maps at once; if any tab reports errors, nothing is sent.
        JSONObject[] jsonObjs = panels.values().toArray(new JSONObject[panels.size()]);
        if (isGlobalCheckError && PanelUtil.checkError(paneObjectAll, jsonObjs)) {
            return;
        }
        savePanel(dataAll);
    }

    public void clearAll() {
        for (JSONObject paneObject : panels.values()) {
            // Clears every tab's widgets, then shows the battery as -1.
            PublicUtil.clearPanel(paneObject);
        }
        BottomStatusPanel.setBattery(-1);
    }

    /**
     * This model offers two channels, HID and serial Bluetooth.
     */
    @Override
    public void initChannelList(JComboBox<ChannelEnum> cList) {
        cList.removeAllItems();
        cList.addItem(ChannelEnum.HID);
        cList.addItem(ChannelEnum.SERIAL_BLUETOOTH);
    }

    @Override
    public void listenReceiveData(CmdData cmdData) {
        // Every received message goes to the debug model first, whatever its type.
        MainPane.getDebugModel().listenReceiveData(cmdData);

        // Only messages of type "R" update the screen.
        if ("R".equals(cmdData.getDateType())) {
            JSONObject data_json = new JSONObject((Map<String, Object>) cmdData.getData());

            // The JSON round trip makes a separate deep copy, so removing deviceName and running
            // the handlers do not change the map held by cmdData.
            JSONObject dataClone = JSONObject.parseObject(data_json.toJSONString());
            JSONObject cmdBodyData = dataClone.getJSONObject("cmdBodyData");
            JSONObject configData = cmdBodyData.getJSONObject("configData");
            // With isShow_Model false, deviceName is dropped, so the Model field keeps its current
            // text.
            if (!isShow_Model && configData != null) {
                configData.remove("deviceName");
            }
            if (configData != null) {
                // The tabs are filled before the battery and toast, and the avatars are loaded
                // afterwards from the filled fields.
                showPaneData(configData);
                if (configData.get("battery_battery") != null) {
                    // The battery is updated only when the reply includes battery_battery.
                    BottomStatusPanel.setBattery(configData.getIntValue("battery_battery"));
                }
                Toast.showMsg("Read successfully.", 1000L);

                //头像
                String numberPhotoKey = "numberNamePhoto$";
                String[] photos = {
                        numberPhotoKey + "0", numberPhotoKey + "1", numberPhotoKey + "2", numberPhotoKey + "3", numberPhotoKey + "4",
                        numberPhotoKey + "5", numberPhotoKey + "6", numberPhotoKey + "7", numberPhotoKey + "8", numberPhotoKey + "9",};
                // Deferred to the event thread so the images are loaded from the headURL texts
                // showPaneData has just set.
                SwingUtilities.invokeLater(()->{
                    setHeadImage(paneContactList, photos);
                    setHeadImage(paneContactInfo, new String[]{"personalInfo"});
                });
            }
            // A reply may carry configData, responseData or both; each is handled on its own.
            JSONObject responseData = cmdBodyData.getJSONObject("responseData");
            if (responseData != null) {
                // The code is parsed from a string, so a non-numeric code throws
                // NumberFormatException before any toast is shown.
                int code = Integer.parseInt(responseData.getString("code"));
                PanelUtil.showPasswordJDialog(code);

                String returnMsg = responseData.getString("returnStatus");
                // "ok" becomes OK; "error" becomes ERROR: plus the message, except code 22, which
                // shows OK; any other status is shown as received.
                if (returnMsg.equals("ok")) {
                    returnMsg = "OK";
                } else if (returnMsg.equals("error")) {
                    returnMsg = "ERROR:" + responseData.getString("msg");
                    if (responseData.getIntValue("code") == 22) {
                        returnMsg = "OK";
                    }
                }
                Toast.showMsg(returnMsg, 2000L);
            }
        }
    }

    /**
     * Runs four of the save handlers in reverse order with handleRequest, without
     * HandlerRemoveField, then fills every tab from the same configData. listenReceiveData reaches
     * this with the copied config.
     */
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

    /**
     * Collects all tabs like saveAll, runs the same handler chain as savePanel, and passes the
     * result to PublicUtil.writeProfile; no error check runs here.
     */
    @Override
    public void writeProfile() {
        JSONObject configData = new JSONObject();
        for (JSONObject paneObject : panels.values()) {
            configData.putAll(PanelUtil.getPanel(paneObject));
        }

        HandlerChain.Builder(configData)
                .addHandler(HandlerRemoveField.INSTANCE)
                .addHandler(HandlerGeoLatLng.INSTANCE)
                .addHandler(HandlerDeviceID.INSTANCE)
                .addHandler(HandlerListMap.INSTANCE)
                .addHandler(new HandlerAlarmClock(paneAlarm)).handleResponse();

        PublicUtil.writeProfile(configData);
    }

    /**
     * Writes the same five default values that init passes to MainPane.isShowProperty, keeping the
     * stored properties and the built-in fallbacks the same.
     */
    @Override
    public void setConfigFile() {
        Constants.configFileUtil.setProperty(getKey(), "checkError", "false");
        Constants.configFileUtil.setProperty(getKey(), "isShow_Model", "true");
        Constants.configFileUtil.setProperty(getKey(), "isShow_logoIndex", "false");
        Constants.configFileUtil.setProperty(getKey(), "isShow_spo2Interval", "true");
        Constants.configFileUtil.setProperty(getKey(), "isShow_token", "false");
    }
}
