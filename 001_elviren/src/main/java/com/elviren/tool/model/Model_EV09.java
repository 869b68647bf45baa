/*
 * Builds a tabbed Swing editor for one device model's configuration and moves its values between
 * the widgets, the device and profile files. The constructor fills panels, which maps each save
 * key to the JSONObject that collects one tab's input controls. init then creates ten tabs. Each
 * initPanel method registers its controls in that tab's JSONObject and stores its Save button in
 * paneObjectAll under the same key. actionPerformed depends on that shared key to decide which tab
 * to validate and save, while other entries of paneObjectAll drive scans, mode switching and
 * select-all actions. Data read from the device or a profile goes back into every tab's controls
 * through the same per-tab maps.
 */
package com.elviren.tool.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.BottomStatusPanel;
import com.elviren.tool.CheckDocument;
import com.elviren.tool.MainPane;
import com.elviren.tool.MessageDialog;
import com.elviren.tool.bluetooth.ScanWiFiJDialog;
import com.elviren.tool.customUI.PlaceholderTextField;
import com.elviren.tool.event.CmdData;
import com.elviren.tool.handler.HandlerChain;
import com.elviren.tool.handler.HandlerListMap;
import com.elviren.tool.handler.HandlerRemoveField;
import com.elviren.util.Constants;
import com.elviren.util.PublicUtil;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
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
 * Registers itself as the listener for every button, combo box and checkbox it wires up, so all UI
 * events arrive in actionPerformed. That method tells the sources apart by comparing them with
 * controls stored in the JSON maps.
 */
public class Model_EV09 extends Model implements ActionListener {
    private static final long serialVersionUID = 1L;
    private final Logger log = Logger.getLogger(this.getClass());
    /**
     * Shared registry of controls that are not configuration values: Save buttons keyed like
     * panels, the scan buttons and their latitude/longitude/description fields, the select-all
     * toggles, the Every Day checkboxes and the working-mode info label. Because these live here
     * and not in a tab map, they are left out of the data that is saved or loaded.
     */
    private final JSONObject paneObjectAll = new JSONObject();
    /**
     * Each of these maps is filled by one initPanel method with the input controls of a single
     * tab, keyed by the configuration field name. PanelUtil reads and fills a whole tab through
     * these keys, so a key typed here is the field name exchanged with the device.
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
    private final JSONObject paneWifiList = new JSONObject();
    /**
     * Ten save keys mapped to the ten tab maps, so saveAll, clearAll, writeProfile and the
     * data-display paths visit every tab. HashMap iteration order is unspecified, so nothing may
     * depend on which tab is handled first.
     */
    private Map<String, JSONObject> panels = new HashMap<>(10);

    /**
     * Layout metrics in pixels. row_h equals spa + height (12 + 35 = 47), so the code uses (spa +
     * height) * n and row_h * n for the same row offsets.
     */
    private int spa = 12;
    private int height = 35;
    private int row_h = 47;
    private final int lab_w = 110;
    private final int lab_w2 = 150;
    private final int input_w = 218;
    private final int btn_w = 85;
    private final int toggleBtn_w = 82;
    private final int chbox_w = 80;
    /**
     * x of the second column in several tabs: 12 + 110 + 218 + 40 = 380, which leaves a 40 px gap
     * after a first-column label plus input.
     */
    private final int lab_input_w = spa + lab_w + input_w + 40;
    /**
     * Read once in init from the model's properties. isShow_Model controls whether a
     * device-reported deviceName is shown. isGlobalCheckError turns on validation before any save.
     */
    private boolean isShow_Model, isGlobalCheckError;
    private JTabbedPane tabbedPane;

    /**
     * key must be set before init runs, because init reads the display properties through
     * getKey().
     */
    public Model_EV09(String key, String name, boolean isShow) {
        this.key = key;
        this.name = name;
        this.isShow = isShow;

        // These keys must exactly match the keys under which each initPanel method stores its Save
        // button in paneObjectAll. actionPerformed finds the clicked button with
        // paneObjectAll.get(key), so a mismatch would make that tab's Save button do nothing.
        this.panels.put("save_system_info", this.paneInformation);
        this.panels.put("save_contactList", this.paneContactList);
        this.panels.put("save_tracking", this.paneSystems);
        this.panels.put("save_buttons", this.paneButtons);
        this.panels.put("save_function", this.paneFunction);
        this.panels.put("save_alert_settings", this.paneAlert);
        this.panels.put("save_alarmClock", this.paneAlarm);
        this.panels.put("save_music", this.paneMusic);
        this.panels.put("save_home_beacon", this.paneBeacon);
        this.panels.put("save_home_wifi", this.paneWifiList);
        // Called last so key, name, isShow and the panels map are all set before any widget is
        // built.
        init();
    }

    private void init() {
        // The defaults "true" and "false" apply when the property is absent. setConfigFile writes
        // these same two properties with the same values.
        isShow_Model = MainPane.isShowProperty(getKey(), "isShow_Model", "true");
        isGlobalCheckError = MainPane.isShowProperty(getKey(), "checkError", "false");

        this.setBackground(Constants.background);
        // The tabbed pane is created from the layout the panel has at this point. Only afterwards
        // is the layout replaced by a 1x1 grid, which makes the tabbed pane fill the whole model
        // panel.
        tabbedPane = PanelUtil.createTabbedPane(this.getLayout());

        this.setLayout(new GridLayout(1, 1));
        this.add(tabbedPane, "West");

        // Every tab uses a null layout, so each child added later needs explicit setBounds
        // coordinates or it will not appear. The tabs are added first, in display order, and
        // filled afterwards.
        JPanel panel_information = new JPanel();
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
        // HTML lets this tab title wrap onto two centred lines.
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

        // The function and voice tabs take no map argument because their methods write directly
        // into paneFunction and paneMusic.
        initPanel_SystemInfo(panel_information, this.paneInformation);
        initPanel_ContactSetting(panel_phone, this.paneContactList);
        initPanel_TrackingSettings(panel_systems, this.paneSystems);
        initPanel_ButtonsSettings(panel_buttons, this.paneButtons);
        initPanel_FunctionSettings(panel_function);
        initPanel_AlertSettings(panel_alert, this.paneAlert);
        initPanel_AlarmClock(panel_alarm, this.paneAlarm);
        initPanel_VoiceSetting(panel_music);
        initPanel_BeaconSetting(panel_beacon, this.paneBeacon);
        initPanel_HomeWiFi(panel_wifiList, this.paneWifiList);
    }

    /**
     * Builds the System Info tab as two columns. The first column holds ten read-only device
     * fields. The second column holds two read-only fields followed by editable password,
     * time-zone, no-disturb and SMS-prefix settings. Each control goes into jsonObj under its
     * field name plus a suffix for compound rows. The Save button goes into paneObjectAll under
     * "save_system_info".
     */
    private void initPanel_SystemInfo(JPanel panel, final JSONObject jsonObj) {
        // Every checkInput call in this tab receives this same array, so the validations
        // registered here are gathered for this tab. That collection is what PanelUtil.checkError
        // can later inspect when isGlobalCheckError is on.
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        // Row i of the table is a column on screen and j is the row within it. Column 0 labels sit
        // at x = 12 and column 1 labels at x = 380, both at y = 12 + 47 * j. For example "Time
        // Zone" (i = 1, j = 3) lands at (380, 153).
        String[][] lab_Information = {
                {"Model", "Delivery date", "IMEI", "ICCID", "BLE MAC", "Date Time", "Start Time", "Run Time", "Version", "FW Version"},
                {"Firmware Size", "Hardware Version", "<html><body><p align=\"left\">Password<br/>(For SMS Command)</p></body></html>", "Time Zone", "No Disturb Time"}
        };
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

        // Parallel to the label table. The entry at [i][j] names the control placed beside the
        // label at the same position, so reordering one table without the other mislabels fields.
        String[][] input_Information = {
                {"deviceName", "module", "IMEI", "ICCID", "MAC", "dateTime", "startTime", "runTime", "version", "fwVersion"},
                {"firmware_firmwareSize", "firmware_hardwareVersion", "password", "timeZone", "noDisturb"}
        };
        for (int i = 0; i < input_Information.length; i++) {
            for (int j = 0; j < input_Information[i].length; j++) {
                // Column 0 fields are read-only, show device information, and sit at x = 122 with
                // width 218.
                if (i == 0) {
                    JTextField input = new JTextField();
                    input.setBounds(new Rectangle(spa + lab_w, spa + row_h * j, input_w, height));
                    input.setEditable(false);
                    panel.add(input);
                    jsonObj.put(input_Information[i][j], input);
                } else if (i == 1 && j == 2) {
                    JToggleButton toggleBtn = new JToggleButton();
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                    toggleBtn.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * j, toggleBtn_w, height));
                    panel.add(toggleBtn);
                    jsonObj.put(input_Information[i][j] + "_status", toggleBtn);

                    PlaceholderTextField input = new PlaceholderTextField();

                    input.setPlaceholder("0~999999");
                    input.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 8, spa + row_h * j, input_w - toggleBtn_w - 8, height));
                    // Accepts zero to six digits, so the empty string passes as well as, for
                    // example, "123456". A seventh digit fails.
                    PanelUtil.checkInput(input, "^\\d{0,6}$", checkArray);
                    panel.add(input);
                    jsonObj.put(input_Information[i][j] + "_password", input);
                } else if (i == 1 && j == 3) {
                    JComboBox<String> cbt_timeZone = new JComboBox<>(Constants.timeZoneArr);
                    cbt_timeZone.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * j, input_w, height));
                    panel.add(cbt_timeZone);
                    jsonObj.put(input_Information[i][j], cbt_timeZone);
                } else if (i == 1 && j == 4) {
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
                    input2.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 60 + 16, spa + row_h * j, 60, height));
                    PanelUtil.checkInput(input2, CheckDocument.regex_time_hm, checkArray);
                    panel.add(input2);
                    jsonObj.put(input_Information[i][j] + "_to", input2);
                } else {
                    JTextField input = new JTextField();
                    input.setBounds(new Rectangle(lab_w2 + lab_input_w, spa + row_h * j, input_w, height));
                    input.setEditable(false);
                    panel.add(input);
                    jsonObj.put(input_Information[i][j], input);
                }
            }
        }

        JLabel lab_smsPrefix = new JLabel("SMS Prefix");
        // y = 12 + 47 * 6 = 294, which is second-column row 6, leaving row 5 empty below the
        // no-disturb row.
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
        input_smsPrefix.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa + (spa + height) * 6, input_w - toggleBtn_w - 8, height));
        // The pattern [\w\W] matches any character, line breaks included. The field therefore
        // accepts any text of 0 to 20 characters.
        PanelUtil.checkInput(input_smsPrefix, "^[\\w\\W]{0,20}$", checkArray);
        panel.add(input_smsPrefix);
        jsonObj.put("smsOption_prefix", input_smsPrefix);

        // Every tab puts its Save button at y = 525, below the last content row. This instance is
        // registered under the same key as paneInformation in panels.
        JButton save_information = new JButton("Save");
        save_information.setBounds(new Rectangle(spa, 525, btn_w, height));
        panel.add(save_information);
        save_information.addActionListener(this);
        paneObjectAll.put("save_system_info", save_information);
    }

    /**
     * Builds ten contact rows, A1 to A10. Each row has a phone field, SMS and call checkboxes, and
     * an enable toggle, stored as "number$i" plus "_number", "_sms", "_call" or "_enable". The
     * header label and separator sit above the checkbox columns.
     */
    private void initPanel_ContactSetting(JPanel panel, JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        JLabel lab_number = new JLabel("When there is an alarm");
        lab_number.setBounds(new Rectangle(spa + lab_w + input_w - 15, 7, 180, height));
        panel.add(lab_number);

        JSeparator sep = new JSeparator(JSeparator.HORIZONTAL);
        sep.setBounds(new Rectangle(spa + lab_w + input_w - 15, height + 5, 360, height));
        panel.add(sep);

        // Rows begin one row_h down, at y = 47 + 47 * i, leaving the first row for the header. Row
        // A10 (i = 9) ends at y = 470 + 35 = 505, above the Save button at 525.
        for (int i = 0; i < 10; i++) {
            JLabel lab = new JLabel("A" + (i + 1));
            lab.setBounds(new Rectangle(spa, row_h + row_h * i, 60, height));
            panel.add(lab);

            // The "$index" part keeps the ten rows' keys distinct. HandlerListMap is applied to
            // the data on both save and load.
            String numberKey = "number$" + i;

            PlaceholderTextField input = new PlaceholderTextField();
            input.setPlaceholder("Phone number");
            input.setBounds(new Rectangle(spa + 60, row_h + row_h * i, input_w, height));
            panel.add(input);
            jsonObj.put(numberKey + "_number", input);

            JCheckBox cbox_SMS = new JCheckBox("Receive SMS");
            cbox_SMS.setBounds(new Rectangle(spa + lab_w + input_w + 30 - 50, row_h + row_h * i, 120, height));
            panel.add(cbox_SMS);
            jsonObj.put(numberKey + "_sms", cbox_SMS);
            // This overload of checkInput also receives the row's SMS checkbox, so the phone
            // pattern check for this field is tied to that checkbox.
            PanelUtil.checkInput(input, CheckDocument.regex_phone, cbox_SMS, checkArray);

            JCheckBox cbox_Call = new JCheckBox("Receive Call");
            cbox_Call.setBounds(new Rectangle(spa + lab_input_w + 120 - 50, row_h + row_h * i, 120, height));
            panel.add(cbox_Call);
            jsonObj.put(numberKey + "_call", cbox_Call);

            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            // x = 12 + 380 + 240 - 30 = 602, to the right of the call checkbox that starts at 12 +
            // 380 + 70 = 462.
            toggleBtn.setBounds(new Rectangle(spa + lab_input_w + 240 - 30, row_h + row_h * i, toggleBtn_w, height));
            panel.add(toggleBtn);
            jsonObj.put(numberKey + "_enable", toggleBtn);
        }

        JButton save_phone = new JButton("Save");
        save_phone.setBounds(new Rectangle(spa, 525, btn_w, height));
        panel.add(save_phone);
        save_phone.addActionListener(this);
        paneObjectAll.put("save_contactList", save_phone);
    }

    /**
     * Builds the Tracking tab. A working-mode selector shows or hides its interval fields, with an
     * info text beside it. Heart-beat, APN and server settings fill two columns. Two framed groups
     * hold continuous-locate timing and the SMS map URLs.
     */
    private void initPanel_TrackingSettings(final JPanel panel, final JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        // Rows 1 to 4 of the first column have blank labels and keys. Those rows are taken by the
        // working-mode info panel built under workMode.
        String[][] lab_systems = {
                {"Working Mode", "", "", "", "", "Heart-beat interval"},
                {"APN", "APN User Name", "APN Password", "Server Type", "Server IP", "Server Port"}
        };
        for (int i = 0; i < lab_systems.length; i++) {
            for (int j = 0; j < lab_systems[i].length; j++) {
                JLabel lab = new JLabel(lab_systems[i][j]);
                // Column 0 labels start at x = 12 and column 1 labels at x = 392. Each label is
                // 140 px wide.
                lab.setBounds(new Rectangle(spa + lab_input_w * i, spa + row_h * j, 140, height));
                panel.add(lab);
            }
        }

        String[][] input_systems = {
                {"workMode", "", "", "", "", "timeInterval"},
                {"apn", "apnUserName", "apnPassword", "sever", "sever_ip", "sever_port"}
        };
        for (int i = 0; i < input_systems.length; i++) {
            for (int j = 0; j < input_systems[i].length; j++) {
                // The working-mode cell also creates the three interval fields that
                // actionPerformed toggles, plus the info panel. All of them start hidden or show
                // the text for mode index 0.
                if (i == 0 && j == 0) {
                    JComboBox<String> workMode = new JComboBox<>(new String[]{"MODE 1", "MODE 2", "MODE 3", "MODE 4", "MODE 5"});
                    workMode.setBounds(new Rectangle(spa + lab_w + lab_input_w * i, spa + row_h * j, 100, height));
                    panel.add(workMode);
                    jsonObj.put(input_systems[i][j] + "_mode", workMode);
                    // Registering this class makes every selection change update the visible
                    // interval fields. JComboBox also fires this event when the selection is set
                    // from code, so loaded data updates visibility as well.
                    workMode.addActionListener(this);

                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("S/M/H");
                    input.setBounds(new Rectangle(spa + 110 + 5 + 100, spa + row_h * j, 60, height));
                    PanelUtil.checkInput(input, CheckDocument.regex_time5, checkArray);
                    // workMode_time and timeInterval_upload share the bounds at x = 227. This
                    // works because actionPerformed never shows both at once.
                    input.setVisible(false);
                    panel.add(input);
                    jsonObj.put(input_systems[i][j] + "_time", input);

                    PlaceholderTextField input2 = new PlaceholderTextField();
                    input2.setPlaceholder("S/M/H");
                    input2.setBounds(new Rectangle(spa + 110 + 5 + 100, spa + row_h * j, 60, height));
                    // Accepts 2 to 9 digits with no leading zero, so 10 up to 999999999. A value
                    // such as "9" or "05" fails.
                    PanelUtil.checkInput(input2, "^([1-9]\\d|[1-9]\\d{2,8})$", checkArray);
                    input2.setVisible(false);
                    panel.add(input2);
                    jsonObj.put("timeInterval_upload", input2);

                    PlaceholderTextField input3 = new PlaceholderTextField();
                    input3.setPlaceholder("S/M/H");
                    input3.setBounds(new Rectangle(spa + 110 + 10 + 160, spa + row_h * j, 60, height));
                    // Accepts a three-digit number starting with 3 to 9, or 4 to 9 digits with no
                    // leading zero. The range is therefore 300 to 999999999; for example 299 fails
                    // and 300 passes.
                    PanelUtil.checkInput(input3, "^([3-9]\\d{2}|[1-9]\\d{3,8})$", checkArray);
                    input3.setVisible(false);
                    panel.add(input3);
                    jsonObj.put("timeInterval_uploadLazy", input3);

                    // Covers first-column rows 1 to 4: it starts at y = 12 + 47 = 59 and is 47 * 4
                    // - 12 = 176 px high. The label sits in a scroll pane so long mode
                    // descriptions stay readable.
                    JPanel timeIntervalPanel = PanelUtil.createPanel("", spa, spa + row_h, spa + lab_w + input_w, row_h * 4 - spa);
                    panel.add(timeIntervalPanel);

                    JLabel lab_info = new JLabel(Constants.info1);
                    lab_info.setBounds(new Rectangle(5, 5, spa + lab_w + input_w - 10, row_h * 4 - spa - 10));
                    lab_info.setForeground(Color.GRAY);
                    JScrollPane infoScroll = PanelUtil.createScrollPanel(lab_info, 0, 0, spa + lab_w + input_w, row_h * 4 - spa);
                    timeIntervalPanel.add(infoScroll);

                    // Stored in paneObjectAll and not in paneSystems, so the explanatory text is
                    // never treated as configuration data. actionPerformed looks it up here to
                    // swap the text per mode.
                    paneObjectAll.put("lab_infoTimeInterval", lab_info);
                } else if (i == 0 && (j == 1 || j == 2 || j == 3 || j == 4)) {
                    // rows 1-4 of the first column are covered by the working mode info panel
                } else if (i == 0 && j == 5) {
                    // The heart-beat row has a toggle at x = 152 and its interval field at x = 12
                    // + 110 + 40 + 82 = 244.
                    JToggleButton toggleBtn = new JToggleButton();
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                    toggleBtn.setBounds(new Rectangle(spa + lab_w + 30, spa + row_h * j, toggleBtn_w, height));
                    panel.add(toggleBtn);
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
                    toggleBtn.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w * i, spa + row_h * j, toggleBtn_w, height));
                    panel.add(toggleBtn);
                    jsonObj.put(input_systems[i][j] + "_status", toggleBtn);

                    JComboBox<String> severType = new JComboBox<>(new String[]{"TCP", "UDP"});
                    severType.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w * i + toggleBtn_w + 10, spa + row_h * j, 125, height));
                    panel.add(severType);
                    jsonObj.put(input_systems[i][j] + "_type", severType);
                } else {
                    // Text inputs for the other second-column rows get a length or numeric check
                    // chosen by row. APN takes up to 32 characters, user name and password up to
                    // 16, server IP up to 50. Server port uses CheckDocument.regex_int.
                    PlaceholderTextField input = new PlaceholderTextField();
                    if ((i == 1 && j == 0)) {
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
                    // Second-column inputs start at x = 12 + 110 + 30 + 380 = 532.
                    input.setBounds(new Rectangle(spa + lab_w + 30 + lab_input_w * i, spa + row_h * j, input_w, height));
                    panel.add(input);
                    jsonObj.put(input_systems[i][j], input);
                }
            }

        }

        // This group sits at y = 12 + 47 * 6 = 294, under the six grid rows. It is 47 * 2 + 24 =
        // 118 px high and holds two stacked fields.
        JPanel continuLocatePanel = PanelUtil.createPanel("Continuous locate", spa, spa + row_h * 6, 345, row_h * 2 + spa * 2);
        JLabel lab_time = new JLabel("Time interval");
        lab_time.setBounds(new Rectangle(spa, spa * 2, lab_w2, height));
        continuLocatePanel.add(lab_time);

        PlaceholderTextField input_time = new PlaceholderTextField();
        input_time.setPlaceholder("Unit: S/M/H");
        input_time.setBounds(new Rectangle(spa + lab_w2, spa * 2, 160, height));
        // Accepts 10 to 600: two digits 10 to 99, three digits 100 to 599, or exactly 600.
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

        JPanel urlPanel = PanelUtil.createPanel("SMS URL", spa + lab_input_w, spa + row_h * 6, 360, row_h * 2 + spa * 2);
        JLabel lab_gpsurl = new JLabel("GPS URL");
        lab_gpsurl.setBounds(new Rectangle(spa, spa * 2, 100, height));
        urlPanel.add(lab_gpsurl);

        PlaceholderTextField input_gpsurl = new PlaceholderTextField();
        input_gpsurl.setPlaceholder("0~40 bytes");
        // The URL fields start with default text from Constants. The default counts toward the
        // 40-character limit checked below.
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

        // Registered under "save_tracking", the key that panels maps to paneSystems.
        JButton save_systems = new JButton("Save");
        save_systems.setBounds(new Rectangle(spa, 525, btn_w, height));
        panel.add(save_systems);
        save_systems.addActionListener(this);
        paneObjectAll.put("save_tracking", save_systems);
    }

    /**
     * Builds the Buttons/Phone tab: one SOS button row, an "After press SOS" group for ring time,
     * talk time and loop count, and a volume group. Every control goes into jsonObj, which is
     * paneButtons.
     */
    private void initPanel_ButtonsSettings(JPanel panel, final JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        // The framed group is 24 + 47 = 71 px high, one row tall, matching the single entry in the
        // tables below.
        JPanel buttonsPanel = PanelUtil.createPanel("Buttons", spa, 0, 740, spa * 2 + row_h);
        panel.add(buttonsPanel);

        String[][] lab_buttons = {
                {"SOS"}
        };
        for (int i = 0; i < lab_buttons.length; i++) {
            for (int j = 0; j < lab_buttons[i].length; j++) {
                JLabel lab = new JLabel(lab_buttons[i][j]);
                lab.setBounds(new Rectangle(spa + lab_input_w * i, spa * 2 + row_h * j, 60, height));
                buttonsPanel.add(lab);
            }
        }

        String[][] input_buttons = {
                {"sosButton"}
        };
        // Runs once, for "sosButton". Left to right the row holds toggle (x 78), mode (170),
        // feedback (305), press time (465) and task (590, ending at 722 inside the 740 px frame).
        for (int i = 0; i < input_buttons.length; i++) {
            for (int j = 0; j < input_buttons[i].length; j++) {
                JToggleButton toggleBtn = new JToggleButton();
                toggleBtn.setIcon(MainPane.toggle_off);
                toggleBtn.setSelectedIcon(MainPane.toggle_on);
                toggleBtn.setBounds(new Rectangle(spa + 60 + 6, spa * 2 + row_h * j, toggleBtn_w, height));
                buttonsPanel.add(toggleBtn);
                jsonObj.put(input_buttons[i][j] + "_status", toggleBtn);

                JComboBox<String> button_mode = new JComboBox<>(new String[]{"Long Press", "Double Click"});
                button_mode.setBounds(new Rectangle(spa + toggleBtn_w + 66 + 10, spa * 2 + row_h * j, 125, height));
                buttonsPanel.add(button_mode);
                jsonObj.put(input_buttons[i][j] + "_mode", button_mode);

                JComboBox<String> button_feedBack = new JComboBox<>(new String[]{"No feedback", "vibration", "voice warning", "vibrate and voice"});
                // Index 3 is "vibrate and voice", the default until data from the device or a
                // profile is shown.
                button_feedBack.setSelectedIndex(3);
                button_feedBack.setBounds(new Rectangle(spa + toggleBtn_w + 191 + 20, spa * 2 + row_h * j, 150, height));
                buttonsPanel.add(button_feedBack);
                jsonObj.put(input_buttons[i][j] + "_feedBack", button_feedBack);

                PlaceholderTextField button_time = new PlaceholderTextField();
                button_time.setPlaceholder("Press Unit: 0.1s");
                button_time.setBounds(new Rectangle(spa + toggleBtn_w + 341 + 30, spa * 2 + row_h * j, 115, height));
                // Accepts 10 to 100. In the placeholder's 0.1 s units that is a press of 1.0 to
                // 10.0 seconds.
                PanelUtil.checkInput(button_time, "^([1-9][0-9]|100)$", checkArray);
                buttonsPanel.add(button_time);
                jsonObj.put(input_buttons[i][j] + "_time", button_time);

                JComboBox<String> button_task = new JComboBox<>(new String[]{"Call who?", "Auth 1", "Auth 2", "Auth 3", "Auth 4", "Auth 5", "Auth 6", "Auth 7", "Auth 8", "Auth 9", "Auth 10", "Auth 11", "Auth 12", "Auth 13", "Auth 14", "SOS standard"});
                // Selects the last entry, index 15 "SOS standard" of the 16 items. Using
                // getItemCount() - 1 keeps this default pointing at the last item if entries are
                // added.
                button_task.setSelectedIndex(button_task.getItemCount() - 1);
                button_task.setBounds(new Rectangle(spa + toggleBtn_w + 456 + 40, spa * 2 + row_h * j, 132, height));
                buttonsPanel.add(button_task);
                jsonObj.put(input_buttons[i][j] + "_task", button_task);

            }
        }

        // Placed at y = 24 + 94 = 118, one empty row below the Buttons frame. It is 24 + 141 = 165
        // px high for three rows.
        JPanel sosPanel = PanelUtil.createPanel("After press SOS", spa, spa * 2 + row_h * 2, 380, spa * 2 + row_h * 3);
        panel.add(sosPanel);
        JLabel lab_ringsTime = new JLabel("Ring time");
        lab_ringsTime.setBounds(new Rectangle(spa, spa * 2, lab_w + 36, height));
        sosPanel.add(lab_ringsTime);

        PlaceholderTextField input_ringsTime = new PlaceholderTextField();
        input_ringsTime.setPlaceholder("1~60s Unit: S/M/H");
        input_ringsTime.setBounds(new Rectangle(spa + 100, spa * 2, 160, height));
        // The pattern accepts 0 to 60: a single digit, 10 to 59, or 60.
        PanelUtil.checkInput(input_ringsTime, "^([0-9]|[1-5][0-9]|60)$", checkArray);
        sosPanel.add(input_ringsTime);
        jsonObj.put("sosOption_ringsTime", input_ringsTime);

        JLabel lab_holdTime = new JLabel("Talking time");
        lab_holdTime.setBounds(new Rectangle(spa, spa * 2 + row_h, lab_w + 36, height));
        sosPanel.add(lab_holdTime);

        PlaceholderTextField input_holdTime = new PlaceholderTextField();
        input_holdTime.setPlaceholder("0~65535s Unit: S/M/H");
        input_holdTime.setBounds(new Rectangle(spa + 100, spa * 2 + row_h, 160, height));
        PanelUtil.checkInput(input_holdTime, CheckDocument.regex_int, checkArray);
        sosPanel.add(input_holdTime);
        jsonObj.put("sosOption_holdTime", input_holdTime);

        JLabel lab_loops = new JLabel("Call loops");
        lab_loops.setBounds(new Rectangle(spa, spa * 2 + row_h * 2, lab_w + 36, height));
        sosPanel.add(lab_loops);

        PlaceholderTextField input_loops = new PlaceholderTextField();
        input_loops.setPlaceholder("0~10, 0 means infinite");
        input_loops.setBounds(new Rectangle(spa + 100, spa * 2 + row_h * 2, 160, height));
        // Accepts 0 to 10. The placeholder gives 0 as the value for infinite loops.
        PanelUtil.checkInput(input_loops, "^([0-9]|10)$", checkArray);
        sosPanel.add(input_loops);
        jsonObj.put("sosOption_loops", input_loops);

        // Placed at y = 48 + 235 = 283, just below the SOS group, which ends at 118 + 165 = 283.
        JPanel volumePanel = PanelUtil.createPanel("Volume Option", spa, spa * 4 + row_h * 5, 380, spa * 2 + row_h * 3);
        panel.add(volumePanel);

        JLabel lab_ringToneVolume = new JLabel("Ring volume when receive a call");
        lab_ringToneVolume.setBounds(new Rectangle(spa, spa * 2, 250, height));
        volumePanel.add(lab_ringToneVolume);

        PlaceholderTextField input_ringToneVolume = new PlaceholderTextField();
        input_ringToneVolume.setPlaceholder("0~100");
        input_ringToneVolume.setBounds(new Rectangle(spa + 250, spa * 2, 100, height));
        // Accepts 0 to 100 with no leading zeros, for example "7", "42" or "100". "007" fails.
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
        // Accepts 0 to 15: a single digit, or 1 followed by 0 to 5.
        PanelUtil.checkInput(input_micVolume, "^([0-9]|1[0-5])$", checkArray);
        volumePanel.add(input_micVolume);
        jsonObj.put("micVolume", input_micVolume);

        JButton save = new JButton("Save");
        save.setBounds(new Rectangle(spa, 525, btn_w, height));
        panel.add(save);
        save.addActionListener(this);
        paneObjectAll.put("save_buttons", save);
    }

    /**
     * Builds the Function Settings tab inside a scroll pane. Four framed radio pairs hold the
     * phone options. A column of thirteen toggles holds the enable switches. All of them go
     * directly into paneFunction, and no validation array is set up for this tab.
     */
    private void initPanel_FunctionSettings(JPanel panel) {
        // The content panel is 700 x 670, but the scroll view is 760 x 510, so the lower part
        // scrolls. The Save button goes on the outer panel so it stays visible while scrolling.
        JPanel functionPanel = PanelUtil.createPanel(700, 670);
        JScrollPane functionScrollPanel = PanelUtil.createScrollPanel(functionPanel, 5, 5, 760, 510);
        panel.add(functionScrollPanel);

        // Each radio pair gets a frame 118 px high. The frames stack at y = 0, 118, 236 and 354,
        // each offset by 24 + 94.
        JPanel phonePanel = PanelUtil.createPanel("Phone Option", spa, 0, 330, spa * 2 + row_h * 2);
        functionPanel.add(phonePanel);

        JRadioButton radio_s1_1 = new JRadioButton("Auto answer call after ring");
        // The component name "s1_1" or "s1_0" tells the two choices of group phoneOption_s1 apart.
        // Only the ButtonGroup is stored in the map, so the choices are reachable only through the
        // group.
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

        // The ring-count field sits beside the first radio, at x = 252, inside the same frame.
        PlaceholderTextField input_rings = new PlaceholderTextField();
        input_rings.setPlaceholder("0~10");
        input_rings.setBounds(new Rectangle(spa + 240, spa * 2, 50, height));
        phonePanel.add(input_rings);
        paneFunction.put("phoneOption_rings", input_rings);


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


        // The second table row supplies 13 labels at x = 12 + 82 + 176 + 100 = 370, paired by
        // position with the keys in button_function. "LT" pairs with phoneOption_s4, the one phone
        // option shown as a toggle and not a radio pair.
        String[][] lab_function = {
                {},
                {"LED", "Voice warnings", "AGPS", "WIFI positioning", "Bluetooth positioning", "LBS positioning", "Enable SOS number voice", "Speaker switches during SOS talking", "Allow update firmware automatically", "Home beacon", "Home wifi positioning", "LT", "BLE Always On"}
        };
        for (int i = 0; i < lab_function.length; i++) {
            for (int j = 0; j < lab_function[i].length; j++) {
                JLabel lab = new JLabel(lab_function[i][j]);
                if (i == 0) {
                    lab.setBounds(new Rectangle(spa, spa + row_h * j, 176, height));
                } else {
                    lab.setBounds(new Rectangle(spa + toggleBtn_w + 176 + 100, spa + row_h * j, 330, height));
                }
                functionPanel.add(lab);
            }
        }

        String[][] button_function = {
                {},
                {"enableControl_led", "enableControl_beep", "enableControl_agps", "enableControl_wifiLoc", "enableControl_bleLoc", "enableControl_gsmLoc", "enableControl_sosCallNumberVoice", "enableControl_sosSpeaker", "enableControl_autoUpdate", "enableControl_homeBeacon", "enableControl_homeWifi", "phoneOption_s4", "enableControl_bleAdvAlways"}
        };
        for (int i = 0; i < button_function.length; i++) {
            for (int j = 0; j < button_function[i].length; j++) {
                JToggleButton toggleBtn = new JToggleButton();
                // Positions 9 to 12 (Home beacon, Home wifi positioning, LT, BLE Always On) show
                // yes/no icons. The others show on/off icons. Only the images differ; both kinds
                // are JToggleButtons stored the same way.
                if (i == 1 && j > 8) {
                    toggleBtn.setIcon(MainPane.toggle_no);
                    toggleBtn.setSelectedIcon(MainPane.toggle_yes);
                } else {
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                }

                if (i == 0) {
                    toggleBtn.setBounds(new Rectangle(spa + lab_w2 + 26, spa + row_h * j, toggleBtn_w, height));
                } else {
                    // Toggles sit at x = 12 + 82 + 60 + 176 + 330 = 660. The 13th row reaches y =
                    // 12 + 47 * 12 = 576, inside the 670 px content height.
                    toggleBtn.setBounds(new Rectangle(spa + toggleBtn_w + 60 + 176 + 330, spa + row_h * j, toggleBtn_w, height));
                }
                functionPanel.add(toggleBtn);
                paneFunction.put(button_function[i][j], toggleBtn);
            }
        }

        // A hidden text field with no bounds, kept in paneFunction under "enableControl_flagValue"
        // so it is handled along with the visible controls when the tab's data is read or filled.
        JTextField flagValue = new JTextField();
        flagValue.setVisible(false);
        functionPanel.add(flagValue);
        paneFunction.put("enableControl_flagValue", flagValue);

        JButton save_function = new JButton("Save");
        save_function.setBounds(new Rectangle(spa, 525, btn_w, height));
        panel.add(save_function);
        save_function.addActionListener(this);
        paneObjectAll.put("save_function", save_function);
    }

    /**
     * Builds ten alert rows, one per entry of input_alert. Each row starts with an enable toggle,
     * and the index j decides the extra controls. Rows 0 to 3 are geofences with direction, shape,
     * radius, coordinates and an edit button. Rows 4 to 9 each have their own thresholds and Dial
     * or power checkboxes.
     */
    private void initPanel_AlertSettings(JPanel panel, final JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        String[][] lab_alert = {
                {"GEO NO.1", "GEO NO.2", "GEO NO.3", "GEO NO.4", "Over Speed", "Tilt Alert", "Motion Alert", "No-Motion Alert", "Fall Down Alert", "Low Power Alert"}
        };
        for (int i = 0; i < lab_alert.length; i++) {
            for (int j = 0; j < lab_alert[i].length; j++) {
                JLabel lab = new JLabel(lab_alert[i][j]);
                lab.setBounds(new Rectangle(spa + lab_input_w * i, spa + row_h * j, lab_w, height));
                panel.add(lab);
            }
        }

        // The four geofence keys carry a "$index" suffix like the other list-style rows.
        // actionPerformed rebuilds "geoAlert$" + i keys for i from 0 to 3, so these names must
        // keep that form.
        String[][] input_alert = {
                {"geoAlert$0", "geoAlert$1", "geoAlert$2", "geoAlert$3", "overSpeedAlert", "tiltAlert", "motionAlert", "noMotionAlert", "fallDownAlert", "powerLowAlert"}
        };
        for (int i = 0; i < input_alert.length; i++) {
            for (int j = 0; j < input_alert[i].length; j++) {
                JToggleButton toggleBtn = new JToggleButton();
                toggleBtn.setIcon(MainPane.toggle_off);
                toggleBtn.setSelectedIcon(MainPane.toggle_on);
                toggleBtn.setBounds(new Rectangle(spa + lab_w + lab_input_w * i, spa + row_h * j, toggleBtn_w, height));
                panel.add(toggleBtn);
                jsonObj.put(input_alert[i][j] + "_status", toggleBtn);

                // Geofence controls run across the row: direction at x = 214, shape at 294, radius
                // at 404, coordinates at 484, and a 35 px square edit button at 709.
                if (j < 4) {
                    JComboBox<String> geoDirection = new JComboBox<>(new String[]{"OUT", "IN"});
                    geoDirection.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * j, 75, height));
                    panel.add(geoDirection);
                    jsonObj.put(input_alert[i][j] + "_direction", geoDirection);

                    JComboBox<String> geoType = new JComboBox<>(new String[]{"Circle", "Polygon"});
                    // The shape combo starts disabled. Its action listener still routes any
                    // selection event to PublicUtil.changeGeoType for this row.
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
                    // Coordinates are not typed in. The field is read-only and is filled through
                    // the edit button's PublicUtil.showGeoEditPage.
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
                    // Accepts 20 to 400: two digits 20 to 99, three digits 100 to 399, or exactly
                    // 400.
                    PanelUtil.checkInput(input_speed, "^([2-9][0-9]|[1-3][0-9][0-9]|400)$", checkArray);
                    panel.add(input_speed);
                    jsonObj.put(input_alert[i][j] + "_speed", input_speed);
                } else if (j == 5) {
                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("Angle: 30~90 degree");
                    input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * j, 178, height));
                    // Accepts 30 to 89 or exactly 90, so tilt angles of 30 to 90 degrees.
                    PanelUtil.checkInput(input, "^([3-8][0-9]|90)$", checkArray);
                    panel.add(input);
                    jsonObj.put(input_alert[i][j] + "_angle", input);

                    PlaceholderTextField input2 = new PlaceholderTextField();
                    input2.setPlaceholder("10~180s Unit: seconds");
                    input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * j, 178, height));
                    // Accepts 10 to 180: two digits 10 to 99, 100 to 179, or exactly 180. The
                    // field sits at x = 12 + 110 + 82 + 218 - 40 + 20 = 402.
                    PanelUtil.checkInput(input2, "^([1-9][0-9]|1[0-7][0-9]|180)$", checkArray);
                    panel.add(input2);
                    jsonObj.put(input_alert[i][j] + "_time", input2);

                    // On the tilt and motion rows the Dial box sits at x = 590, after two fields.
                    // On the no-motion and fall-down rows it takes the second field's slot at x =
                    // 402.
                    JCheckBox cbox_dial = new JCheckBox("Dial");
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

                    JCheckBox cbox_dial = new JCheckBox("Dial");
                    cbox_dial.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * j, chbox_w, height));
                    panel.add(cbox_dial);
                    jsonObj.put(input_alert[i][j] + "_dial", cbox_dial);
                } else if (j == 8) {
                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("Sensitive level: 1~9");
                    input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * j, 178, height));
                    // Accepts one digit from 1 to 9; 0 and two-digit values fail.
                    PanelUtil.checkInput(input, "^([1-9])$", checkArray);
                    panel.add(input);
                    jsonObj.put(input_alert[i][j] + "_level", input);

                    JCheckBox cbox_dial = new JCheckBox("Dial");
                    cbox_dial.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * j, chbox_w, height));
                    panel.add(cbox_dial);
                    jsonObj.put(input_alert[i][j] + "_dial", cbox_dial);
                } else if (j == 9) {
                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("10~50%");
                    input.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa + row_h * j, 178, height));
                    // Accepts 10 to 49 or exactly 50, matching the 10~50% placeholder.
                    PanelUtil.checkInput(input, "^([1-4][0-9]|50)$", checkArray);
                    panel.add(input);
                    jsonObj.put(input_alert[i][j] + "_power", input);

                    JCheckBox cbox_powerON = new JCheckBox("Power ON");
                    cbox_powerON.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w - 40 + 20, spa + row_h * j, 120, height));
                    panel.add(cbox_powerON);
                    jsonObj.put(input_alert[i][j] + "_powerON", cbox_powerON);

                    JCheckBox cbox_powerOFF = new JCheckBox("Power OFF");
                    // The Power OFF box sits at x = 12 + 110 + 82 + 218 + 110 = 532, after the
                    // Power ON box at 402.
                    cbox_powerOFF.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + input_w + 80 + 30, spa + row_h * j, 120, height));
                    panel.add(cbox_powerOFF);
                    jsonObj.put(input_alert[i][j] + "_powerOFF", cbox_powerOFF);
                }
            }

        }

        JButton save_alert = new JButton("Save");
        save_alert.setBounds(new Rectangle(spa, 525, btn_w, height));
        panel.add(save_alert);
        save_alert.addActionListener(this);
        paneObjectAll.put("save_alert_settings", save_alert);
    }

    /**
     * Builds four framed alarm rows. Each row has a toggle, a time field, a ring-type field, a
     * hidden ring-time field and seven weekday checkboxes, all stored under "alarmClock$i". The
     * Every Day checkbox of each row goes only to paneObjectAll, so it acts on the weekday boxes
     * but is not saved.
     */
    private void initPanel_AlarmClock(final JPanel panel, final JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        for (int i = 0; i < 4; i++) {
            // Frames stack at y = 0, 118, 236 and 354, each (12 + 47) * 2 high. The fourth ends at
            // 472, above the Save button.
            JPanel alarmClockPanel = PanelUtil.createPanel("Alarm Clock", spa, (spa + row_h) * i * 2, 740, (spa + row_h) * 2);
            panel.add(alarmClockPanel);

            JLabel lab = new JLabel("Alarm No." + (i + 1));
            lab.setBounds(new Rectangle(spa, spa * 2, lab_w, height));
            alarmClockPanel.add(lab);
            // actionPerformed rebuilds this same "alarmClock$" + i key to find both the Every Day
            // box and the day boxes, so the prefix and suffixes must stay in step there.
            String alarmClockKey = "alarmClock$" + i;

            JToggleButton toggleBtn = new JToggleButton();
            toggleBtn.setIcon(MainPane.toggle_off);
            toggleBtn.setSelectedIcon(MainPane.toggle_on);
            toggleBtn.setBounds(new Rectangle(spa + lab_w, spa * 2, toggleBtn_w, height));
            alarmClockPanel.add(toggleBtn);
            jsonObj.put(alarmClockKey + "_status", toggleBtn);

            PlaceholderTextField input1 = new PlaceholderTextField();
            input1.setPlaceholder("Time: 00:00~24:00");
            input1.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 10, spa * 2, lab_w + 25, height));
            PanelUtil.checkInput(input1, CheckDocument.regex_time_hm, checkArray);
            alarmClockPanel.add(input1);
            jsonObj.put(alarmClockKey + "_time", input1);

            PlaceholderTextField input3 = new PlaceholderTextField();
            input3.setPlaceholder("Ring type : 1~3");
            input3.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + lab_w + 25 + 20, spa * 2, lab_w + 25, height));
            // Accepts exactly one digit, 1, 2 or 3.
            PanelUtil.checkInput(input3, "^([1-3])$", checkArray);
            alarmClockPanel.add(input3);
            jsonObj.put(alarmClockKey + "_ringType", input3);

            PlaceholderTextField input2 = new PlaceholderTextField();
            input2.setPlaceholder("Ring time: 1~120");
            input2.setBounds(new Rectangle(spa + lab_w + toggleBtn_w + 270 + 30, spa * 2, lab_w - 25, height));
            // Accepts 0 to 120: 0 to 9, 10 to 99, or 100 to 120. The field is hidden yet still
            // stored as "_ringTime".
            PanelUtil.checkInput(input2, "^([0-9]|[1-9][0-9]|(1[01][0-9]|120))$", checkArray);
            input2.setVisible(false);
            alarmClockPanel.add(input2);
            jsonObj.put(alarmClockKey + "_ringTime", input2);


            // Day boxes are 70 px apart, starting at x = 12 on the frame's second line. The
            // suffixes "_mon" to "_sun" must match the weeks array in actionPerformed.
            JCheckBox cbox_MON = new JCheckBox("MON");
            cbox_MON.setBounds(new Rectangle(spa, spa * 2 + row_h, 70, height));
            alarmClockPanel.add(cbox_MON);
            jsonObj.put(alarmClockKey + "_mon", cbox_MON);

            JCheckBox cbox_TUS = new JCheckBox("TUS");
            cbox_TUS.setBounds(new Rectangle(spa + 70, spa * 2 + row_h, 70, height));
            alarmClockPanel.add(cbox_TUS);
            jsonObj.put(alarmClockKey + "_tus", cbox_TUS);

            JCheckBox cbox_WED = new JCheckBox("WED");
            cbox_WED.setBounds(new Rectangle(spa + 140, spa * 2 + row_h, 70, height));
            alarmClockPanel.add(cbox_WED);
            jsonObj.put(alarmClockKey + "_wed", cbox_WED);

            JCheckBox cbox_THU = new JCheckBox("THU");
            cbox_THU.setBounds(new Rectangle(spa + 210, spa * 2 + row_h, 70, height));
            alarmClockPanel.add(cbox_THU);
            jsonObj.put(alarmClockKey + "_thu", cbox_THU);

            JCheckBox cbox_FRI = new JCheckBox("FRI");
            cbox_FRI.setBounds(new Rectangle(spa + 280, spa * 2 + row_h, 70, height));
            alarmClockPanel.add(cbox_FRI);
            jsonObj.put(alarmClockKey + "_fri", cbox_FRI);

            JCheckBox cbox_SAT = new JCheckBox("SAT");
            cbox_SAT.setBounds(new Rectangle(spa + 350, spa * 2 + row_h, 70, height));
            alarmClockPanel.add(cbox_SAT);
            jsonObj.put(alarmClockKey + "_sat", cbox_SAT);

            JCheckBox cbox_SUN = new JCheckBox("SUN");
            cbox_SUN.setBounds(new Rectangle(spa + 420, spa * 2 + row_h, 70, height));
            alarmClockPanel.add(cbox_SUN);
            jsonObj.put(alarmClockKey + "_sun", cbox_SUN);

            JCheckBox cbox_everyday = new JCheckBox("Every Day");
            cbox_everyday.setBounds(new Rectangle(spa + 490, spa * 2 + row_h, 100, height));
            alarmClockPanel.add(cbox_everyday);
            cbox_everyday.addActionListener(this);
            // Stored under the bare row key with no suffix. actionPerformed compares the event
            // source with paneObjectAll.get("alarmClock$" + i).
            paneObjectAll.put(alarmClockKey, cbox_everyday);

        }

        JButton save_alarmClock = new JButton("Save");
        save_alarmClock.setBounds(new Rectangle(spa, 525, btn_w, height));
        panel.add(save_alarmClock);
        save_alarmClock.addActionListener(this);
        paneObjectAll.put("save_alarmClock", save_alarmClock);
    }

    /**
     * Builds 16 voice-prompt toggles in two columns of eight and stores them in paneMusic as
     * "music_" plus a bit key. The table positions tie each label to a key, so "Beep" at [1][1]
     * becomes "music_bit0".
     */
    private void initPanel_VoiceSetting(JPanel panel) {
        String[][] lab_music = {
                {"SOS alarm activated", "SOS alarm canceled", "Your alarm is charging", "Calling contact number 1", "Calling contact number 2", "Calling contact number 3", "Calling contact number 4", "Calling contact number 5"},
                {"Fall down alarm", "Beep", "No motion alarm activated", "Motion alarm activated", "Tilt alarm canceled", "Tilt alarm activated", "Low battery alarm", "Find me"}
        };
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

        // The bit keys follow no screen order. Each key is tied to the label at the same [i][j]
        // position in lab_music, so moving a label means moving its key too.
        String[][] button_music = {
                {"bit10", "bit11", "bit2", "bit4", "bit5", "bit6", "bit7", "bit8"},
                {"bit9", "bit0", "bit12", "bit13", "bit14", "bit1", "bit3", "bit16"}
        };
        for (int i = 0; i < button_music.length; i++) {
            for (int j = 0; j < button_music[i].length; j++) {
                JToggleButton toggleBtn = new JToggleButton();
                toggleBtn.setIcon(MainPane.toggle_off);
                toggleBtn.setSelectedIcon(MainPane.toggle_on);
                if (i == 0) {
                    toggleBtn.setBounds(new Rectangle(spa + 220, spa + row_h * j, toggleBtn_w, height));
                } else {
                    // Second-column toggles sit at x = 12 + 220 + 82 + 80 + 250 = 644. Their
                    // labels start at 394 with width 330, so each toggle stays clear of its
                    // label's text.
                    toggleBtn.setBounds(new Rectangle(spa + 220 + toggleBtn_w + 80 + 250, spa + row_h * j, toggleBtn_w, height));
                }
                panel.add(toggleBtn);
                paneMusic.put("music_" + button_music[i][j], toggleBtn);
            }
        }

        // A hidden field with no bounds, stored as "music_flagValue" next to the toggles so it is
        // handled with the tab's data.
        JTextField music_flagValue = new JTextField();
        music_flagValue.setVisible(false);
        panel.add(music_flagValue);
        paneMusic.put("music_flagValue", music_flagValue);

        final JButton save_music = new JButton("Save");
        save_music.setBounds(new Rectangle(spa, 525, btn_w, height));
        panel.add(save_music);
        save_music.addActionListener(this);
        paneObjectAll.put("save_music", save_music);


    }

    /**
     * Builds the Home Beacon tab. A top row of fields and a Scan button send a scan command. A
     * scrolled list holds 20 beacon rows with MAC, latitude, longitude, description and enable,
     * keyed "beaconList$i". A Select All toggle sets every row's enable.
     */
    private void initPanel_BeaconSetting(JPanel panel, final JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        // The top-row fields go into paneObjectAll and not paneBeacon, so they are used only to
        // build the scan command and never saved. They are still validated through this tab's
        // check array.
        PlaceholderTextField beacon_lat = new PlaceholderTextField();
        beacon_lat.setPlaceholder("Latitude");
        beacon_lat.setBounds(new Rectangle(spa + 250 + 6, spa, 100, height));
        PanelUtil.checkInput(beacon_lat, CheckDocument.regex_lat, checkArray);
        panel.add(beacon_lat);
        paneObjectAll.put("beacon_lat", beacon_lat);

        PlaceholderTextField beacon_lng = new PlaceholderTextField();
        beacon_lng.setPlaceholder("Longitude");
        beacon_lng.setBounds(new Rectangle(spa + 250 + 110 + 6, spa, 100, height));
        PanelUtil.checkInput(beacon_lng, CheckDocument.regex_lng, checkArray);
        panel.add(beacon_lng);
        paneObjectAll.put("beacon_lng", beacon_lng);

        PlaceholderTextField beacon_describe = new PlaceholderTextField();
        beacon_describe.setPlaceholder("Description");
        beacon_describe.setBounds(new Rectangle(spa + 250 + 220 + 6, spa, 160, height));
        PanelUtil.checkInput(beacon_describe, "^[\\w\\W]{0,16}$", checkArray);
        panel.add(beacon_describe);
        paneObjectAll.put("beacon_describe", beacon_describe);

        final JButton beacon_scan = new JButton("Scan");
        beacon_scan.setBounds(new Rectangle(spa + 640 + 6, spa, toggleBtn_w, height));
        panel.add(beacon_scan);
        paneObjectAll.put("beacon_scan", beacon_scan);
        beacon_scan.addActionListener(this);

        // The content is 700 x 950 because 20 rows reach y = 12 + 47 * 19 + 35 = 940. The scroll
        // view starts below the top row at y = 57 and is 505 - 47 = 458 px high.
        JPanel beaconPanel = PanelUtil.createPanel(700, 950);
        JScrollPane beaconScrollPanel = PanelUtil.createScrollPanel(beaconPanel, 5, 10 + row_h, 760, 505 - row_h);
        panel.add(beaconScrollPanel);

        // The loop count of 20 must match the loop in actionPerformed's SelectAllBeacon branch,
        // which looks up "beaconList$" + i for i below 20. A larger count would leave rows out,
        // and a smaller one would make that lookup return null.
        for (int i = 0; i < 20; i++) {
            JLabel lab = new JLabel("B" + (i + 1));
            lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
            beaconPanel.add(lab);

            String beaconListKey = "beaconList$" + i;

            PlaceholderTextField input_mac = new PlaceholderTextField();

            input_mac.setPlaceholder("Beacon Mac");
            input_mac.setBounds(new Rectangle(spa + 60 - 20, spa + row_h * i, input_w - 20, height));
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
            // Enable toggles sit at x = 12 + 380 + 260 = 652, after the 160 px description field
            // that starts at 482.
            toggleBtn.setBounds(new Rectangle(spa + lab_input_w + 100 + 160, spa + row_h * i, toggleBtn_w, height));
            beaconPanel.add(toggleBtn);
            jsonObj.put(beaconListKey + "_enable", toggleBtn);
        }

        JButton save_beacon = new JButton("Save");
        save_beacon.setBounds(new Rectangle(spa, 525, btn_w, height));
        panel.add(save_beacon);
        save_beacon.addActionListener(this);
        paneObjectAll.put("save_home_beacon", save_beacon);

        // Select All sits on the Save row at y = 525. Its toggle is kept in paneObjectAll so its
        // own state is not saved.
        JLabel lab = PanelUtil.createLabel("Select All", spa + 580, 525, 70, height);
        panel.add(lab);
        JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 650, 525, toggleBtn_w, height);
        toggleBtn.setIcon(MainPane.toggle_off);
        toggleBtn.setSelectedIcon(MainPane.toggle_on);
        panel.add(toggleBtn);
        toggleBtn.addActionListener(this);
        paneObjectAll.put("SelectAllBeacon", toggleBtn);

    }

    /**
     * Builds the Home WiFi tab the same way as the beacon tab but with ten rows keyed
     * "wifiWhiteList$i". It has two scan actions: Scan Auto sends a command from the top-row
     * fields, and Scan opens a dialog.
     */
    private void initPanel_HomeWiFi(JPanel panel, final JSONObject jsonObj) {
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        // As on the beacon tab, these top-row fields go into paneObjectAll, so they feed the Scan
        // Auto command and are never saved.
        PlaceholderTextField wifi_lat = new PlaceholderTextField();
        wifi_lat.setPlaceholder("Latitude");
        wifi_lat.setBounds(new Rectangle(spa + 250 + 6, spa, 100, height));
        PanelUtil.checkInput(wifi_lat, CheckDocument.regex_lat, checkArray);
        panel.add(wifi_lat);
        paneObjectAll.put("wifi_lat", wifi_lat);

        PlaceholderTextField wifi_lng = new PlaceholderTextField();
        wifi_lng.setPlaceholder("Longitude");
        wifi_lng.setBounds(new Rectangle(spa + 250 + 110 + 6, spa, 100, height));
        PanelUtil.checkInput(wifi_lng, CheckDocument.regex_lng, checkArray);
        panel.add(wifi_lng);
        paneObjectAll.put("wifi_lng", wifi_lng);

        PlaceholderTextField wifi_describe = new PlaceholderTextField();
        wifi_describe.setPlaceholder("Description");
        wifi_describe.setBounds(new Rectangle(spa + 250 + 220 + 6, spa, 160, height));
        PanelUtil.checkInput(wifi_describe, "^[\\w\\W]{0,16}$", checkArray);
        panel.add(wifi_describe);
        paneObjectAll.put("wifi_describe", wifi_describe);

        // Scan Auto is 97 px wide at the right end of the top row, x = 658.
        final JButton wifi_scanAuto = new JButton("Scan Auto");
        wifi_scanAuto.setBounds(new Rectangle(spa + 640 + 6, spa, 97, height));
        panel.add(wifi_scanAuto);
        paneObjectAll.put("wifi_scanAuto", wifi_scanAuto);
        wifi_scanAuto.addActionListener(this);

        // Scan sits at the left of the top row, x = 12. The latitude field starts at 262, so the
        // two do not overlap.
        final JButton wifi_scan = new JButton("Scan");
        wifi_scan.setBounds(new Rectangle(spa, spa, toggleBtn_w, height));
        panel.add(wifi_scan);
        paneObjectAll.put("wifi_scan", wifi_scan);
        wifi_scan.addActionListener(this);

        // Ten rows end at y = 12 + 47 * 9 + 35 = 470, so this 500 px panel fits them.
        JPanel wifiPanel = PanelUtil.createPanel(700, 500);
        JScrollPane wifiScrollPanel = PanelUtil.createScrollPanel(wifiPanel, 5, 10 + row_h, 760, 505 - row_h);
        panel.add(wifiScrollPanel);

        // This count of 10 must match the SelectAllHomeWiFi loop in actionPerformed.
        for (int i = 0; i < 10; i++) {
            JLabel lab = new JLabel("W" + (i + 1));
            lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
            wifiPanel.add(lab);

            String wifiWhiteListKey = "wifiWhiteList$" + i;

            PlaceholderTextField input_mac = new PlaceholderTextField();
            input_mac.setPlaceholder("WiFi Mac");
            input_mac.setBounds(new Rectangle(spa + 60 - 20, spa + row_h * i, input_w - 20, height));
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
            toggleBtn.setBounds(new Rectangle(spa + lab_input_w + 100 + 160, spa + row_h * i, toggleBtn_w, height));
            wifiPanel.add(toggleBtn);
            jsonObj.put(wifiWhiteListKey + "_enable", toggleBtn);
        }

        JButton save_homewifi = new JButton("Save");
        save_homewifi.setBounds(new Rectangle(spa, 525, btn_w, height));
        panel.add(save_homewifi);
        save_homewifi.addActionListener(this);
        paneObjectAll.put("save_home_wifi", save_homewifi);


        // Same placement as the beacon tab's Select All. Its toggle is registered under
        // "SelectAllHomeWiFi".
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
     * Sends every UI event to one handler. The source is compared by object identity against
     * stored controls in a fixed sequence: tab Save buttons, scan buttons, working mode, geofence
     * controls, Every Day boxes and Select All toggles. No two stored controls are the same
     * object, so at most one branch matches an event.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Visits all ten tab keys. Only the entry whose Save button is the event source does
        // anything.
        panels.forEach((key, value) -> {
            if (e.getSource().equals(paneObjectAll.get(key))) {
                // With validation on, a failed check on this tab's controls stops the save. The
                // return inside the lambda only skips this map entry; the rest of actionPerformed
                // still runs.
                if (isGlobalCheckError && PanelUtil.checkError(paneObjectAll, value)) {
                    return;
                }
                // Reads the tab's current control values into a JSONObject and sends them through
                // savePanel. Only this tab's fields are included.
                this.savePanel(PanelUtil.getPanel(value));
            }
        });

        // The beacon scan command is built from the three top-row fields as they stand, empty ones
        // included, and sent at once without running the tab's validation.
        if (e.getSource().equals(paneObjectAll.get("beacon_scan"))) {
            //scan beacon
            JTextField beacon_lat = (JTextField) paneObjectAll.get("beacon_lat");
            JTextField beacon_lng = (JTextField) paneObjectAll.get("beacon_lng");
            JTextField beacon_describe = (JTextField) paneObjectAll.get("beacon_describe");
            byte[] sendData = CMD_Public.scanBeacon(beacon_lat.getText(), beacon_lng.getText(), beacon_describe.getText());
            MainPane.sendData(sendData);
        } else if (e.getSource().equals(paneObjectAll.get("wifi_scanAuto"))) {
            //home WiFi scan auto
            JTextField wifi_lat = (JTextField) paneObjectAll.get("wifi_lat");
            JTextField wifi_lng = (JTextField) paneObjectAll.get("wifi_lng");
            JTextField wifi_describe = (JTextField) paneObjectAll.get("wifi_describe");
            byte[] sendData = CMD_Public.scanWifiAuto(wifi_lat.getText(), wifi_lng.getText(), wifi_describe.getText());
            MainPane.sendData(sendData);
        } else if (e.getSource().equals(paneObjectAll.get("wifi_scan"))) {
            //home WiFi scan
            PublicUtil.readConfig(new byte[]{0x62});
            SwingUtilities.invokeLater(() -> {
                ScanWiFiJDialog scanWiFi = ScanWiFiJDialog.getInstance();
                // The dialog gets the Home WiFi map, which gives it access to the row controls
                // keyed "wifiWhiteList$i".
                scanWiFi.setParam(paneWifiList);
                scanWiFi.setVisible(true);
            });
        } else if (e.getSource().equals(paneSystems.get("workMode_mode"))) {
            //working mode select
            JComboBox<String> workMode = (JComboBox<String>) paneSystems.get("workMode_mode");
            JTextField input = (JTextField) paneSystems.get("workMode_time");
            JTextField input2 = (JTextField) paneSystems.get("timeInterval_upload");
            JTextField input3 = (JTextField) paneSystems.get("timeInterval_uploadLazy");
            JLabel lab_info = (JLabel) paneObjectAll.get("lab_infoTimeInterval");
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

        // Checks all four geofence rows. A shape change re-runs PublicUtil.changeGeoType and an
        // edit click opens PublicUtil.showGeoEditPage, both given the alert map and the row index.
        for (int i = 0; i < 4; i++) {
            if (e.getSource().equals(paneAlert.get("geoAlert$" + i + "_type"))) {
                PublicUtil.changeGeoType(paneAlert, i);
            }
            if (e.getSource().equals(paneAlert.get("geoAlert$" + i + "_edit"))) {
                PublicUtil.showGeoEditPage(paneAlert, i);
            }
        }

        // Copies an Every Day box's new state to all seven day boxes of the same row. Ticking it
        // checks every day, and unticking it clears every day. Unticking a single day later does
        // not untick Every Day.
        for (int i = 0; i < 4; i++) {
            String alarmClockKey = "alarmClock$" + i;
            if (e.getSource().equals(paneObjectAll.get(alarmClockKey))) {
                JCheckBox everyday = paneObjectAll.getObject(alarmClockKey, JCheckBox.class);
                String[] weeks = {"_mon", "_tus", "_wed", "_thu", "_fri", "_sat", "_sun"};
                for (String week : weeks) {
                    JCheckBox mon = paneAlarm.getObject(alarmClockKey + week, JCheckBox.class);
                    mon.setSelected(everyday.isSelected());
                }
            }
        }

        // Sets each of the 20 beacon rows' enable toggles to the Select All state. A row toggled
        // by hand keeps that value only until Select All is clicked again.
        if (e.getSource().equals(paneObjectAll.get("SelectAllBeacon"))) {
            JToggleButton selectAll = paneObjectAll.getObject("SelectAllBeacon", JToggleButton.class);
            for (int i = 0; i < 20; i++) {
                String beaconListKey = "beaconList$" + i;
                JToggleButton rowEnable = paneBeacon.getObject(beaconListKey + "_enable", JToggleButton.class);
                rowEnable.setSelected(selectAll.isSelected());
            }
        }

        // Same as the beacon case for the ten Home WiFi rows.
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
     * Saves every tab in one call. It merges all tab data, validates all tabs together when
     * validation is on, and sends nothing if any check fails.
     */
    public void saveAll() {
        JSONObject dataAll = new JSONObject();
        // putAll merges the tabs into one object. A key present in more than one tab's data keeps
        // whichever value comes last in the HashMap's unspecified order.
        for (JSONObject paneObject : panels.values()) {
            dataAll.putAll(PanelUtil.getPanel(paneObject));
        }
        JSONObject[] jsonObjs = panels.values().toArray(new JSONObject[panels.size()]);
        // Validation runs after the merge but before anything is sent. One failing tab blocks the
        // whole save.
        if (isGlobalCheckError && PanelUtil.checkError(paneObjectAll, jsonObjs)) {
            return;
        }
        this.savePanel(dataAll);
    }

    /**
     * Prepares configData and saves it. HandlerRemoveField runs first and HandlerListMap second,
     * then PublicUtil.savePanel receives the same object. The chain's result is not kept, so only
     * changes the handlers make to configData itself reach the save.
     */
    public void savePanel(JSONObject configData) {
        HandlerChain.Builder(configData)
                .addHandler(new HandlerRemoveField())
                .addHandler(new HandlerListMap())
                .handleResponse();
        PublicUtil.savePanel(configData);
    }

    /**
     * Clears every tab's controls. Setting the battery to -1 resets the status bar reading along
     * with them.
     */
    public void clearAll() {
        for (JSONObject paneObject : panels.values()) {
            PublicUtil.clearPanel(paneObject);
        }
        BottomStatusPanel.setBattery(-1);
    }

    /**
     * Handles data arriving from the device. Every frame first goes to the debug model. Only
     * frames typed "R" are processed further: a configData block fills all tabs, and a
     * responseData block produces a status message.
     */
    @Override
    public void listenReceiveData(CmdData cmdData) {
        MainPane.getDebugModel().listenReceiveData(cmdData);
        if ("R".equals(cmdData.getDateType())) {
            // Serializing and parsing again produces an independent copy. Removing deviceName or
            // letting HandlerListMap change the data therefore leaves the map inside cmdData
            // untouched for other listeners such as the debug model.
            JSONObject data_json = new JSONObject((Map<String, Object>) cmdData.getData());
            JSONObject dataClone = JSONObject.parseObject(data_json.toJSONString());
            JSONObject cmdBodyData = dataClone.getJSONObject("cmdBodyData");
            JSONObject configData = cmdBodyData.getJSONObject("configData");
            // With isShow_Model off, the device's deviceName is dropped before display, so the
            // Model field keeps its previous value.
            if (!isShow_Model && configData != null) {
                configData.remove("deviceName");
            }
            if (configData != null) {
                // handleRequest is the direction used for incoming data. savePanel and
                // writeProfile use handleResponse for outgoing data.
                HandlerChain.Builder(configData).addHandler(new HandlerListMap()).handleRequest();
                for (JSONObject paneObject : panels.values()) {
                    PanelUtil.showPaneData(paneObject, configData);
                }
                // getIntValue yields 0 when battery_battery is absent, so a config without it
                // shows a battery of 0. clearAll instead uses -1.
                BottomStatusPanel.setBattery(configData.getIntValue("battery_battery"));
                // The confirmation is shown for 1000 ms. A frame may carry both configData and
                // responseData, and then two messages appear in turn.
                MessageDialog.show(MainPane.getThisModel(), "Read successfully.", 1000L);
            }

            JSONObject responseData = cmdBodyData.getJSONObject("responseData");
            if (responseData != null) {
                String returnMsg = responseData.getString("returnStatus");
                // "ok" becomes "OK", and "error" becomes "ERROR:" plus the device's msg. Any other
                // status text is shown unchanged for 2000 ms.
                if (returnMsg.equals("ok")) {
                    returnMsg = "OK";
                } else if (returnMsg.equals("error")) {
                    returnMsg = "ERROR:" + responseData.getString("msg");
                    // An error with code 22 is shown as "OK", for example status "error" with code
                    // 22 and msg "x" displays "OK".
                    if (responseData.getIntValue("code") == 22) {
                        returnMsg = "OK";
                    }
                }
                MessageDialog.show(MainPane.getThisModel(), returnMsg, 2000L);
            }
        }
    }

    /**
     * Loads a profile from PublicUtil.readProfile and shows it in every tab the same way device
     * data is shown. Unlike device data, deviceName is kept regardless of isShow_Model.
     */
    @Override
    public void readProfile() {
        JSONObject configData = PublicUtil.readProfile();
        // The same incoming-direction conversion used for device data, so profiles and device
        // frames share one key format.
        HandlerChain.Builder(configData).addHandler(new HandlerListMap()).handleRequest();
        for (JSONObject paneObject : panels.values()) {
            PanelUtil.showPaneData(paneObject, configData);
        }
    }

    /**
     * Writes all tabs to a profile. It skips validation and HandlerRemoveField, unlike savePanel,
     * and strips device-reported fields so a profile carries only settings.
     */
    @Override
    public void writeProfile() {
        JSONObject configData = new JSONObject();
        for (JSONObject paneObject : panels.values()) {
            configData.putAll(PanelUtil.getPanel(paneObject));
        }
        // These keys are device-reported values such as identifiers, times and firmware details.
        // Removing them keeps one device's identity out of a profile that may be loaded onto
        // another device.
        String[] information = {"module", "IMEI", "ICCID", "MAC", "dateTime", "startTime", "runTime", "version", "fwVersion", "gsmModule", "firmware_firmwareSize", "firmware_hardwareVersion"};
        for (String key : information) {
            configData.remove(key);
        }
        // Outgoing direction, matching savePanel's use of handleResponse, so a written profile is
        // in the form that readProfile converts back with handleRequest.
        HandlerChain.Builder(configData)
                .addHandler(new HandlerListMap())
                .handleResponse();
        PublicUtil.writeProfile(configData);
    }

    /**
     * Writes the two properties init reads, with the same values init uses as defaults: the model
     * name is shown and pre-save validation is off.
     */
    @Override
    public void setConfigFile() {
        Constants.configFileUtil.setProperty(getKey(), "isShow_Model", "true");
        Constants.configFileUtil.setProperty(getKey(), "checkError", "false");
    }
}
