/*
 * Builds the Swing editor for one device model's configuration as tabs of anonymous BasePanel
 * subclasses, each laying out controls in initUI and registering them in its own thisPaneObj under
 * the configuration keys they edit. Replies reaching listenReceiveData are shown through
 * showPaneData, which passes one converted map to every panel's handleRequest, and are then merged
 * into globalConfigDataMap. Saving runs back through handleResponse, which a tab's Save button,
 * saveAll or writeProfile uses to fill a JSONObject that PanelUtil.childMap2Map converts before
 * PublicUtil stores it. Buttons live in the shared globalPaneObject under names that each panel's
 * actionPerformed matches against the event source, so those names must stay distinct.
 */
package com.elviren.tool.model;

import com.alibaba.fastjson.JSONObject;
import com.elviren.Application;
import com.elviren.tool.BottomStatusPanel;
import com.elviren.tool.ChannelEnum;
import com.elviren.tool.CheckDocument;
import com.elviren.tool.DocumentObj;
import com.elviren.tool.MainPane;
import com.elviren.tool.customUI.MyJComboBox;
import com.elviren.tool.customUI.PlaceholderTextField;
import com.elviren.tool.customUI.TabbedPaneUI;
import com.elviren.tool.customUI.Toast;
import com.elviren.tool.dialog.ZigbeeAlertJDialog;
import com.elviren.tool.event.CmdData;
import com.elviren.util.Constants;
import com.elviren.util.PublicUtil;
import com.jalravia.util.BytesUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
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
 * Takes key, name, isShow and globalConfigDataMap from Model. The ActionListener method
 * implemented here is empty because every button and combo box is wired to the listener of the
 * panel that owns it, not to this outer object.
 */
public class Model_EVHUB extends Model implements ActionListener {

    private static final long serialVersionUID = 1L;

    /**
     * Registry shared by every panel, holding the Save buttons and the per-row Zigbee edit and
     * delete buttons under string names. A panel's actionPerformed looks its own button up here
     * and compares it with the event source, so two panels using the same name would both react to
     * one click.
     */
    private final JSONObject globalPaneObject = new JSONObject();
    /**
     * All fourteen content panels, keyed by name. The constructor fills it, init and the two
     * wrapper builders read panels back out of it to place them in tabs, and saveAll, clearAll,
     * showPaneData and writeProfile iterate its values. HashMap iteration order is unspecified, so
     * no panel may rely on another panel having handled the data first.
     */
    private final Map<String, BasePanel> panels = new HashMap<>(11);

    // 控件大小，需要用到的都列出来
    private final int spa = 12;
    /**
     * Height of every label, field, toggle and button. Together with spa it fixes the vertical
     * pitch of each row of controls.
     */
    private final int height = 35;

    /**
     * Vertical distance between rows: 12 + 35 = 47. A control in row i sits at y = spa + row_h *
     * i, so row 3 lands at 12 + 141 = 153 and row 10 at 12 + 470 = 482.
     */
    private final int row_h = spa + height;
    /**
     * Label and input widths used for the two columns of System Info and for the Ethernet fields;
     * input_w, 218 pixels, is also the width most single-line fields take.
     */
    private final int lab_w = 110;
    private final int lab_w2 = 150;
    private final int input_w = 218;
    private final int toggleBtn_w = 82;

    /**
     * X position where the right-hand column of System Info starts. Its labels are lab_w2 wide, so
     * its inputs start at 380 + 150 = 530 and, being input_w wide, end at 748, the same right edge
     * the password and No Disturb rows are laid out to reach.
     */
    private final int lab_input_w = 380;
    /**
     * Width of every Save button; the same 85 pixels appear in each panel's createButton call.
     */
    private final int button_w = 85;

    /**
     * Serial baud rate shared by all instances because it is static. init reads it from the
     * configuration file under this model's key, and setConfigFile writes the default back.
     */
    public static int baudRate = 0;

    /**
     * Every panel is built and put into the map before init runs, because init and the two wrapper
     * builders fetch panels from the map by name and would add null tabs for any name not yet
     * present.
     */
    public Model_EVHUB(final String key, final String name, final boolean isShow) {
        this.key = key;
        this.name = name;
        this.isShow = isShow;

        // The names here are the only link between construction and init, so a renamed key must be
        // changed in both places.
        panels.put("panelSystemInfo", initPanel_SystemInfo());
        panels.put("panelNetworkSettings_1", initPanel_general());
        panels.put("panelNetworkSettings_2", initPanel_apnNew());
        panels.put("panelNetworkSettings_3", initPanel_server());
        panels.put("panelLocationSettings", initPanel_LocationSettings());
        panels.put("panelContactNumber", initPanel_ContactNumber());
        panels.put("panelButtonsSettings", initPanel_ButtonsSettings());
        panels.put("panelFunctionSettings", initPanel_FunctionSettings());
        panels.put("panelVoiceSetting", initPanel_VoiceSetting());
        panels.put("panelBleWhiteList", initPanel_BleWhiteList());
        panels.put("panelLoRASettings", initPanel_LoRASettings());

        // The two NFC panels are placed together later in a nested tabbed pane, while the Zigbee
        // list becomes a top-level tab of its own.
        panels.put("panelNFCSettings_1", initPanel_NFCSettings());
        panels.put("panelNFCSettings_2", initPanel_NFCWhiteList());
        panels.put("panelZigbeeList", initPanel_ZigbeeList());

        // Runs last so the map is complete before any tab is created.
        this.init();
    }

    /**
     * Reads the baud rate, then replaces this component's layout with a one-cell grid holding a
     * single scrolling tabbed pane whose tab order is fixed by the sequence of add calls below.
     */
    private void init() {
        // Uses "921600" when the property is absent; a stored value that is not an integer makes
        // parseInt throw NumberFormatException and stops construction of the whole model.
        baudRate = Integer.parseInt(Constants.configFileUtil.readProperty(this.getKey(), "BaudRate", "921600"));

        this.setBackground(Constants.background);

        // The current layout is handed to PanelUtil before setLayout replaces it on the next
        // lines, so the tabbed pane is created from the old layout object.
        JTabbedPane tabbedPane = PanelUtil.createTabbedPane(this.getLayout());
        PanelUtil.setTabbedPaneScroll(tabbedPane);

        // A one-by-one GridLayout gives its single child, the tabbed pane, the whole area of this
        // component.
        this.setLayout(new GridLayout(1, 1));
        this.add(tabbedPane, BorderLayout.WEST);

        tabbedPane.add("System Info", this.panels.get("panelSystemInfo"));
        // Network Settings is not a single map entry; its wrapper is built here from three map
        // entries and shown as a nested tabbed pane.
        tabbedPane.add("Network Settings", this.initPanel_NetworkSettings());
        tabbedPane.add("Location Settings", this.panels.get("panelLocationSettings"));
        tabbedPane.add("Contact Number", this.panels.get("panelContactNumber"));

        // The HTML body lets the tab title break onto two centred lines, which a plain string
        // title cannot do.
        String title = "<html><body><p align=\"center\">Buttons/Phone<br/>Settings</p></body></html>";
        tabbedPane.add(title, this.panels.get("panelButtonsSettings"));

        tabbedPane.add("Function Settings", this.panels.get("panelFunctionSettings"));
        tabbedPane.add("Voice Prompt Setting", this.panels.get("panelVoiceSetting"));
        tabbedPane.add("Ble White List", this.panels.get("panelBleWhiteList"));
        tabbedPane.add("LoRa Setting", this.panels.get("panelLoRASettings"));
        // NFC Setting is likewise a wrapper built from two map entries.
        tabbedPane.add("NFC Setting", this.initPanel_NFCSettingsPane());
        tabbedPane.add("Zigbee Settings", this.panels.get("panelZigbeeList"));
    }

    /**
     * Read-only device information on the left and a few editable settings on the right, plus a
     * Save button that sends only this panel's values.
     */
    private BasePanel initPanel_SystemInfo() {
        return new BasePanel(this.globalPaneObject) {

            @Override
            public void initUI() {
                // Information
                List<DocumentObj> information_left = new ArrayList<>(11);
                // Each DocumentObj pairs a configuration key with the label text shown beside its
                // field; the key is what the field is registered under and what setValue uses
                // later in handleRequest.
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

                // Left column: label at x = 12, field at x = 12 + 110 = 122, row i at y = 12 + 47
                // * i, so the eleventh entry, Version info for the GSM module, sits at y = 482.
                for (int i = 0; i < information_left.size(); i++) {
                    JLabel lab = PanelUtil.createLabel(information_left.get(i).getText(), spa, spa + row_h * i, lab_w, height);
                    this.add(lab);

                    JTextField input = new JTextField();
                    input.setBounds(new Rectangle(spa + lab_w, spa + row_h * i, input_w, height));
                    // The two time fields show the application time zone as a tooltip because
                    // handleRequest converts both values with Application.timeZone before
                    // displaying them.
                    if (information_left.get(i).getKey().equals("dateTime") || information_left.get(i).getKey().equals("startTime")) {
                        input.setToolTipText(Application.timeZone);
                    }
                    // These fields only display values read from the device; the user cannot type
                    // into them.
                    input.setEditable(false);
                    this.add(input);
                    // Registering the field under the DocumentObj key is what lets handleRequest
                    // and setValue address it by name.
                    this.thisPaneObj.put(information_left.get(i).getKey(), input);
                }

                // Information
                List<DocumentObj> information_right = new ArrayList<>(5);
                // Right column. The loop below picks the kind of control by list position, not by
                // key, so reordering this list would attach the wrong controls to the wrong keys.
                information_right.add(new DocumentObj("firmware_firmwareSize", "Firmware Size"));
                information_right.add(new DocumentObj("firmware_hardwareVersion", "Hardware Version"));
                information_right.add(new DocumentObj("password", "<html><body><p align=\"left\">Password<br/>(For SMS Command)</p></body></html>"));
                information_right.add(new DocumentObj("timeZone", "Time Zone"));
                information_right.add(new DocumentObj("noDisturb", "No Disturb Time"));

                // Positions 0 and 1 get read-only text fields, 2 a toggle plus number field, 3 a
                // time zone combo, 4 a toggle plus two time fields.
                for (int i = 0; i < information_right.size(); i++) {
                    DocumentObj document = information_right.get(i);
                    JLabel lab = PanelUtil.createLabel(document.getText(), lab_input_w, spa + row_h * i, lab_w2, height);
                    this.add(lab);

                    if (i < 2) {
                        JTextField input = new JTextField();
                        input.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * i, input_w, height));
                        input.setEditable(false);
                        this.add(input);
                        this.thisPaneObj.put(document.getKey(), input);
                    } else if (i == 2) {
                        JToggleButton toggleBtn = PanelUtil.createToggleButton(lab_input_w + lab_w2, spa + row_h * i, toggleBtn_w, height);
                        toggleBtn.setIcon(MainPane.toggle_off);
                        toggleBtn.setSelectedIcon(MainPane.toggle_on);
                        this.add(toggleBtn);
                        this.thisPaneObj.put(document.getKey() + "_status", toggleBtn);

                        PlaceholderTextField input = new PlaceholderTextField();
                        input.setPlaceholder("0~999999");
                        input.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 8, spa + row_h * i, 128, height));
                        // Both the spec range and the custom range are 0 to 999999, matching the
                        // placeholder.
                        checkInput(input, Model_EVHUB.this.newConfigBuilder(thisPaneObj).specRange(0L, 999999L).customRange(0L, 999999L).build());
                        this.add(input);
                        this.thisPaneObj.put(document.getKey() + "_password", input);
                    } else if (i == 3) {
                        // The time zone combo comes ready-filled from PanelUtil.getTimeZone2 and
                        // is registered directly under the timeZone key with no suffix.
                        MyJComboBox cbt_timeZone = PanelUtil.getTimeZone2();
                        cbt_timeZone.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * i, input_w, height));
                        this.add(cbt_timeZone);
                        this.thisPaneObj.put(document.getKey(), cbt_timeZone);
                    } else if (i == 4) {
                        // No Disturb row: toggle at x = 530, "from" field at 530 + 82 + 10 = 622
                        // and "to" field at 622 + 60 + 6 = 688, both 60 wide, so the row ends at
                        // 748. Keys are noDisturb_status, noDisturb_from and noDisturb_to.
                        JToggleButton toggleBtn = PanelUtil.createToggleButton(lab_input_w + lab_w2, spa + row_h * i, toggleBtn_w, height);
                        toggleBtn.setIcon(MainPane.toggle_off);
                        toggleBtn.setSelectedIcon(MainPane.toggle_on);
                        this.add(toggleBtn);
                        this.thisPaneObj.put(document.getKey() + "_status", toggleBtn);

                        PlaceholderTextField input = new PlaceholderTextField();
                        input.setPlaceholder("from");
                        input.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa + row_h * i, 60, height));
                        // Both time fields are checked against the same
                        // CheckDocument.regex_time_hm pattern.
                        checkInput(input, Model_EVHUB.this.newConfigBuilder(thisPaneObj).regexStr(CheckDocument.regex_time_hm).build());
                        this.add(input);
                        this.thisPaneObj.put(document.getKey() + "_from", input);

                        PlaceholderTextField input2 = new PlaceholderTextField();
                        input2.setPlaceholder("to");
                        input2.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10 + 60 + 6, spa + row_h * i, 60, height));
                        checkInput(input2, Model_EVHUB.this.newConfigBuilder(thisPaneObj).regexStr(CheckDocument.regex_time_hm).build());
                        this.add(input2);
                        this.thisPaneObj.put(document.getKey() + "_to", input2);
                    }
                }

                // sms prefix
                JLabel lab_smsPrefix = PanelUtil.createLabel("SMS Prefix", lab_input_w, spa + row_h * 6, lab_w2, height);
                this.add(lab_smsPrefix);

                // SMS prefix sits in row 6 at y = 12 + 47 * 6 = 294, one row below No Disturb,
                // leaving row 5 empty.
                JToggleButton tButtonStatus = PanelUtil.createToggleButton(lab_input_w + lab_w2, spa + row_h * 6, toggleBtn_w, height);
                tButtonStatus.setIcon(MainPane.toggle_off);
                tButtonStatus.setSelectedIcon(MainPane.toggle_on);
                this.add(tButtonStatus);
                this.thisPaneObj.put("smsOption_status", tButtonStatus);

                PlaceholderTextField input_smsPrefix = new PlaceholderTextField();
                input_smsPrefix.setPlaceholder("0~19 bytes");
                input_smsPrefix.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa + row_h * 6, 128, height));
                // [\w\W] matches any character, so this pattern only limits the length to at most
                // 19 characters.
                checkInput(input_smsPrefix, Model_EVHUB.this.newConfigBuilder(thisPaneObj).regexStr("^[\\w\\W]{0,19}$").build());
                this.add(input_smsPrefix);
                this.thisPaneObj.put("smsOption_prefix", input_smsPrefix);

                // language
                JLabel lab_locale = new JLabel("Language");
                // Language sits in row 7 (y = 341) and the combo offers only en-US, stored and
                // shown under the same text.
                lab_locale.setBounds(new Rectangle(lab_input_w, spa + row_h * 7, lab_w2, height));
                this.add(lab_locale);

                MyJComboBox jcb_locale = new MyJComboBox();
                jcb_locale.addItem("en-US", "en-US");
                jcb_locale.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * 7, input_w, height));
                this.add(jcb_locale);
                this.thisPaneObj.put("locale", jcb_locale);

                // internet status
                JLabel lab_internetAddr = new JLabel("Internet Access");
                // Internet Access sits in row 10, y = 482, leaving rows 8 and 9 empty.
                lab_internetAddr.setBounds(new Rectangle(lab_input_w, spa + row_h * 10, lab_w2, height));
                this.add(lab_internetAddr);

                MyJComboBox jcb_iAddr = new MyJComboBox();
                jcb_iAddr.addItem("0", "OFF");
                jcb_iAddr.addItem("1", "LTE");
                jcb_iAddr.addItem("2", "WiFi");
                jcb_iAddr.addItem("3", "ETH");
                jcb_iAddr.setBounds(new Rectangle(lab_input_w + lab_w2, spa + row_h * 10, input_w, height));
                // Disabled, so it only reports which connection the device uses; the item keys "0"
                // to "3" map to OFF, LTE, WiFi and ETH.
                jcb_iAddr.setEnabled(false);
                this.add(jcb_iAddr);
                this.thisPaneObj.put("internetStatus", jcb_iAddr);

                // button
                JButton save_information = PanelUtil.createButton("Save", spa, 525, button_w, height);
                this.add(save_information);
                save_information.addActionListener(this);
                // Registered in the shared registry under save_system_info, the name
                // actionPerformed looks up.
                Model_EVHUB.this.globalPaneObject.put("save_system_info", save_information);
            }

            // Lets the base class fill the registered controls first, then overwrites dateTime and
            // startTime with zone-converted text so they replace whatever the base class put
            // there.
            @Override
            public void handleRequest(JSONObject param) {
                super.handleRequest(param);
                // Runs only when the incoming data contains dateTime; otherwise the two time
                // fields keep their previous contents.
                if (param.get("dateTime") != null) {
                    Date dateTime = param.getDate("dateTime");
                    // The device time is passed to PublicUtil.changeTimeZone with "UTC" and
                    // Application.timeZone, then formatted with Constants.dateTimeFormat.
                    Date dateTime_utc = PublicUtil.changeTimeZone(dateTime, "UTC", Application.timeZone);
                    setValue("dateTime", Constants.dateTimeFormat.format(dateTime_utc));

                    // getIntValue gives 0 for a missing runTime, in which case the start time
                    // equals the device time.
                    int runTime = param.getIntValue("runTime");
                    // Start time is the device time minus the run time. The multiplication is done
                    // in long because runTime * 1000 in int would overflow above about 2147483
                    // seconds; for example 3600 seconds of run time puts the start exactly one
                    // hour earlier.
                    Date startTime = new Date(dateTime.getTime() - (runTime * 1000L));
                    Date startTime_utc = PublicUtil.changeTimeZone(startTime, "UTC", Application.timeZone);
                    setValue("startTime", Constants.dateTimeFormat.format(startTime_utc));
                }
            }

            @Override
            public void handleResponse(JSONObject param) {
                super.handleResponse(param);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // Only the panel's own Save button triggers a save here; any other source is
                // ignored.
                if (e.getSource().equals(Model_EVHUB.this.globalPaneObject.get("save_system_info"))) {
                    // A fresh object means handleResponse collects just this panel's fields, so
                    // Save on this tab sends nothing from other tabs.
                    JSONObject configData = new JSONObject();
                    this.handleResponse(configData);
                    Model_EVHUB.this.savePanel(configData);
                }
            }
        };
    }

    /**
     * Wraps the General, APN New and Server panels in a nested tabbed pane with 120 by 35 tabs
     * placed on top, returned inside a plain panel.
     */
    private JPanel initPanel_NetworkSettings() {
        // network settings tabbedPanel
        JTabbedPane tab_systems = new JTabbedPane();
        // Fixed bounds of 770 by 570, the same as the NFC wrapper, so the nested tabs fill the
        // content area.
        tab_systems.setBounds(new Rectangle(0, 0, 770, 570));
        tab_systems.setUI(new TabbedPaneUI(120, 35));
        tab_systems.setBackground(Constants.background);
        tab_systems.setTabPlacement(JTabbedPane.TOP);
        // Tab order here is General, APN New, Server; each panel must already be in the map under
        // its name.
        tab_systems.add("General", this.panels.get("panelNetworkSettings_1"));
        tab_systems.add("APN New", this.panels.get("panelNetworkSettings_2"));
        tab_systems.add("Server", this.panels.get("panelNetworkSettings_3"));

        JPanel panel = PanelUtil.createPanel();
        panel.add(tab_systems);
        return panel;
    }

    /**
     * SMS URL fields and a home location for Bluetooth, saved together by this panel's own Save
     * button.
     */
    private BasePanel initPanel_LocationSettings() {
        return new BasePanel(this.globalPaneObject) {
            @Override
            public void initUI() {
                // url setting
                JPanel urlPanel = PanelUtil.createPanel("SMS URL", spa, spa, 360, row_h * 2 + 24);
                // The titled URL box occupies the left half: x = 12, width 360, height 47 * 2 + 24
                // = 118, with rows at y = 24 and 71 inside it.
                JLabel lab_gpsurl = PanelUtil.createLabel("GPS URL", spa, spa + 12, 100, height);
                urlPanel.add(lab_gpsurl);

                PlaceholderTextField input_gpsurl = new PlaceholderTextField();
                input_gpsurl.setPlaceholder("0~40 bytes");
                // Both URL fields start with values from Constants, so they show defaults until
                // device data arrives; each accepts at most 40 characters.
                input_gpsurl.setText(Constants.url_gps);
                input_gpsurl.setBounds(new Rectangle(87, spa + 12, 260, height));
                checkInput(input_gpsurl, Model_EVHUB.this.newConfigBuilder(thisPaneObj).maxLength(40).build());
                urlPanel.add(input_gpsurl);
                this.thisPaneObj.put("smsgpsurl", input_gpsurl);

                JLabel lab_wifiurl = PanelUtil.createLabel("WIFI URL", spa, 71, 100, height);
                urlPanel.add(lab_wifiurl);

                PlaceholderTextField input_wifiurl = new PlaceholderTextField();
                input_wifiurl.setPlaceholder("0~40 bytes");
                input_wifiurl.setText(Constants.url_wifi);
                input_wifiurl.setBounds(new Rectangle(87, 71, 260, height));
                checkInput(input_wifiurl, Model_EVHUB.this.newConfigBuilder(thisPaneObj).maxLength(40).build());
                urlPanel.add(input_wifiurl);
                this.thisPaneObj.put("smswifiurl", input_wifiurl);

                this.add(urlPanel);

                // The Bluetooth address box mirrors the URL box on the right, starting at x = 392
                // with the same size.
                JPanel bleAddressPanel = PanelUtil.createPanel("Bluetooth Address", 392, spa, 360, row_h * 2 + 24);
                this.add(bleAddressPanel);

                JLabel lab = new JLabel("Home Coordinates");
                lab.setBounds(new Rectangle(spa, spa + 12, 125, height));
                bleAddressPanel.add(lab);

                PlaceholderTextField input1 = new PlaceholderTextField();
                input1.setPlaceholder("Latitude");
                input1.setBounds(new Rectangle(spa + 125, spa + 12, 100, height));
                // Latitude and longitude sit side by side and are checked by separate patterns
                // from CheckDocument.
                checkInput(input1, Model_EVHUB.this.newConfigBuilder(thisPaneObj).regexStr(CheckDocument.regex_lat).build());
                bleAddressPanel.add(input1);
                this.thisPaneObj.put("bleLoc_lat", input1);

                PlaceholderTextField input2 = new PlaceholderTextField();
                input2.setPlaceholder("Longitude");
                input2.setBounds(new Rectangle(spa + 125 + 110, spa + 12, 100, height));
                checkInput(input2, Model_EVHUB.this.newConfigBuilder(thisPaneObj).regexStr(CheckDocument.regex_lng).build());
                bleAddressPanel.add(input2);
                this.thisPaneObj.put("bleLoc_lng", input2);

                JLabel lab2 = new JLabel("Your address");
                lab2.setBounds(new Rectangle(spa, 71, 125, height));
                bleAddressPanel.add(lab2);

                PlaceholderTextField input3 = new PlaceholderTextField();
                input3.setPlaceholder("eg: office");
                input3.setBounds(new Rectangle(spa + 125, 71, 210, height));
                // The description of the address is limited to 16 characters.
                checkInput(input3, Model_EVHUB.this.newConfigBuilder(thisPaneObj).maxLength(16).build());
                bleAddressPanel.add(input3);
                this.thisPaneObj.put("bleLoc_describe", input3);

                JButton save_location = PanelUtil.createButton("Save", spa, 525, button_w, height);
                this.add(save_location);
                save_location.addActionListener(this);
                // Registered as save_location, the name matched in actionPerformed.
                Model_EVHUB.this.globalPaneObject.put("save_location", save_location);
            }

            @Override
            public void handleRequest(JSONObject param) {
                super.handleRequest(param);
            }

            @Override
            public void handleResponse(JSONObject param) {
                super.handleResponse(param);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                if (e.getSource().equals(Model_EVHUB.this.globalPaneObject.get("save_location"))) {
                    JSONObject configData = new JSONObject();
                    this.handleResponse(configData);
                    Model_EVHUB.this.savePanel(configData);
                }
            }
        };
    }

    /**
     * General network settings: access priority, Ethernet addressing and a WiFi list, all inside a
     * scroll pane, with a Save button outside the scrolled area.
     */
    private BasePanel initPanel_general() {
        return new BasePanel(this.globalPaneObject) {
            @Override
            public void initUI() {
                // The inner panel is 750 by 620 while the scroll pane is only 770 by 465, so the
                // content scrolls vertically.
                JPanel generalPanel = PanelUtil.createPanel(736 + 14, 620);
                JScrollPane scrollPanel = PanelUtil.createScrollPanel(generalPanel, 0, 0, 770, 465);
                this.add(scrollPanel);

                // Internet Access Priority
                JPanel modePanel = PanelUtil.createPanel("Internet Access Priority", spa, spa, 724 + 6, row_h * 1 + 24);
                // Three combos showing the order of access modes; each uses item keys "0" to "3"
                // for OFF, LTE, WiFi and ETH.
                generalPanel.add(modePanel);

                JLabel lab_mode1 = new JLabel("Access Mode1");
                lab_mode1.setBounds(new Rectangle(spa, spa * 2 + row_h * 0, 140, height));
                modePanel.add(lab_mode1);

                MyJComboBox jcb_mode1 = new MyJComboBox();
                jcb_mode1.addItem("0", "OFF");
                jcb_mode1.addItem("1", "LTE");
                jcb_mode1.addItem("2", "WiFi");
                jcb_mode1.addItem("3", "ETH");
                jcb_mode1.setBounds(new Rectangle(120, spa * 2 + row_h * 0, 100, height));
                // Index 3 selects ETH as the first mode; modes 2 and 3 below select WiFi (index 2)
                // and LTE (index 1), so the default order shown is ETH, WiFi, LTE.
                jcb_mode1.setSelectedIndex(3);
                // Disabled, so the user cannot change the priority from this screen; the combos
                // only display it.
                jcb_mode1.setEnabled(false);
                modePanel.add(jcb_mode1);
                this.thisPaneObj.put("internetAccessMode_mode1", jcb_mode1);

                JLabel lab_mode2 = new JLabel("Access Mode2");
                lab_mode2.setBounds(new Rectangle(240, spa * 2 + row_h * 0, 140, height));
                modePanel.add(lab_mode2);

                MyJComboBox jcb_mode2 = new MyJComboBox();
                jcb_mode2.addItem("0", "OFF");
                jcb_mode2.addItem("1", "LTE");
                jcb_mode2.addItem("2", "WiFi");
                jcb_mode2.addItem("3", "ETH");
                jcb_mode2.setBounds(new Rectangle(350, spa * 2 + row_h * 0, 100, height));
                jcb_mode2.setSelectedIndex(2);
                jcb_mode2.setEnabled(false);
                modePanel.add(jcb_mode2);
                this.thisPaneObj.put("internetAccessMode_mode2", jcb_mode2);

                JLabel lab_mode3 = new JLabel("Access Mode3");
                lab_mode3.setBounds(new Rectangle(470, spa * 2 + row_h * 0, 140, height));
                modePanel.add(lab_mode3);

                MyJComboBox jcb_mode3 = new MyJComboBox();
                jcb_mode3.addItem("0", "OFF");
                jcb_mode3.addItem("1", "LTE");
                jcb_mode3.addItem("2", "WiFi");
                jcb_mode3.addItem("3", "ETH");
                jcb_mode3.setBounds(new Rectangle(580, spa * 2 + row_h * 0, 100, height));
                jcb_mode3.setSelectedIndex(1);
                jcb_mode3.setEnabled(false);
                modePanel.add(jcb_mode3);
                this.thisPaneObj.put("internetAccessMode_mode3", jcb_mode3);

                // ETH
                JPanel ethPanel = PanelUtil.createPanel("ETH", spa, 85, 724 + 6, 212);
                // The ETH box starts at y = 85, just below the 71-pixel-high priority box at y =
                // 12.
                generalPanel.add(ethPanel);

                JLabel lab_1 = new JLabel("IP Setting");
                lab_1.setBounds(new Rectangle(spa, spa * 2 + row_h * 0, lab_w, height));
                ethPanel.add(lab_1);

                // IP Setting with Auto (index 0) and Manual (index 1); its events go to this
                // panel's actionPerformed, which switches the address fields between read-only and
                // editable.
                MyJComboBox jcb_ipMode = new MyJComboBox();
                jcb_ipMode.addItem("0", "Auto");
                jcb_ipMode.addItem("1", "Manual");
                jcb_ipMode.setBounds(new Rectangle(115, spa * 2 + row_h * 0, input_w, height));
                ethPanel.add(jcb_ipMode);
                this.thisPaneObj.put("ethernet_ipMode", jcb_ipMode);
                jcb_ipMode.addActionListener(this);

                JLabel lab_21 = new JLabel("Ethernet MAC");
                lab_21.setBounds(new Rectangle(spa, spa * 2 + row_h * 1, lab_w, height));
                ethPanel.add(lab_21);

                // The MAC address is always read-only and has no input check.
                PlaceholderTextField input_mac = new PlaceholderTextField();
                input_mac.setBounds(new Rectangle(115, spa * 2 + row_h * 1, input_w, height));
                input_mac.setEditable(false);
                ethPanel.add(input_mac);
                this.thisPaneObj.put("ethernet_mac", input_mac);

                JLabel lab_22 = new JLabel("Default Gateway");
                lab_22.setBounds(new Rectangle(370, spa * 2 + row_h * 1, lab_w, height));
                ethPanel.add(lab_22);

                PlaceholderTextField input_gateway = new PlaceholderTextField();
                input_gateway.setBounds(new Rectangle(490, spa * 2 + row_h * 1, input_w, height));
                input_gateway.setEditable(false);
                checkInput(input_gateway, Model_EVHUB.this.newConfigBuilder(thisPaneObj).regexStr("^((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})(\\.((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})){3}$").build());
                ethPanel.add(input_gateway);
                this.thisPaneObj.put("ethernet_gateway", input_gateway);

                JLabel lab_ipv4 = new JLabel("IPv4 Address");
                lab_ipv4.setBounds(new Rectangle(spa, spa * 2 + row_h * 2, lab_w, height));
                ethPanel.add(lab_ipv4);

                PlaceholderTextField input_ipv4 = new PlaceholderTextField();
                input_ipv4.setBounds(new Rectangle(115, spa * 2 + row_h * 2, input_w, height));
                // The address fields start read-only, the same state the Auto branch of
                // actionPerformed sets; choosing Manual makes them editable.
                input_ipv4.setEditable(false);
                checkInput(input_ipv4, Model_EVHUB.this.newConfigBuilder(thisPaneObj).regexStr("^((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})(\\.((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})){3}$").build());
                ethPanel.add(input_ipv4);
                this.thisPaneObj.put("ethernet_ipv4", input_ipv4);

                JLabel lab_dns1 = new JLabel("Primary DNS");
                lab_dns1.setBounds(new Rectangle(370, spa * 2 + row_h * 2, lab_w, height));
                ethPanel.add(lab_dns1);

                PlaceholderTextField input_dns1 = new PlaceholderTextField();
                input_dns1.setBounds(new Rectangle(490, spa * 2 + row_h * 2, input_w, height));
                input_dns1.setEditable(false);
                checkInput(input_dns1, Model_EVHUB.this.newConfigBuilder(thisPaneObj).regexStr("^((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})(\\.((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})){3}$").build());
                ethPanel.add(input_dns1);
                this.thisPaneObj.put("ethernet_dns1", input_dns1);

                JLabel lab_netmask = new JLabel("Subnet Mask");
                lab_netmask.setBounds(new Rectangle(spa, spa * 2 + row_h * 3, lab_w, height));
                ethPanel.add(lab_netmask);

                PlaceholderTextField input_netmask = new PlaceholderTextField();
                input_netmask.setBounds(new Rectangle(115, spa * 2 + row_h * 3, input_w, height));
                input_netmask.setEditable(false);
                checkInput(input_netmask, Model_EVHUB.this.newConfigBuilder(thisPaneObj).regexStr("^((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})(\\.((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})){3}$").build());
                ethPanel.add(input_netmask);
                this.thisPaneObj.put("ethernet_netmask", input_netmask);

                JLabel lab_dns2 = new JLabel("Secondary DNS");
                lab_dns2.setBounds(new Rectangle(370, spa * 2 + row_h * 3, lab_w, height));
                ethPanel.add(lab_dns2);

                PlaceholderTextField input_dns2 = new PlaceholderTextField();
                input_dns2.setBounds(new Rectangle(490, spa * 2 + row_h * 3, input_w, height));
                input_dns2.setEditable(false);
                checkInput(input_dns2, Model_EVHUB.this.newConfigBuilder(thisPaneObj).regexStr("^((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})(\\.((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})){3}$").build());
                ethPanel.add(input_dns2);
                this.thisPaneObj.put("ethernet_dns2", input_dns2);

                // WiFi Settings
                JPanel wiFiSettingsPanel = PanelUtil.createPanel("WiFi Settings", spa, 300, 724 + 6, 306);
                // The WiFi box starts at y = 300, below the 212-pixel ETH box, and needs the
                // scroll pane since the inner panel is 620 high.
                generalPanel.add(wiFiSettingsPanel);

                // Entry keys in display order: 63 comes first and is shown as WPS, followed by the
                // five numbered entries 0 to 4.
                int[] index = {63, 0, 1, 2, 3, 4};
                for (int i = 0; i < index.length; i++) {
                    // The label is built from the loop position, not from the key, so position 1
                    // shows "W1" but edits key wifiList$0, and position 5 shows "W5" for
                    // wifiList$4.
                    JLabel lab = new JLabel("W" + i);
                    lab.setBounds(new Rectangle(spa, spa * 2 + row_h * i, 60, height));
                    wiFiSettingsPanel.add(lab);

                    if (index[i] == 63) {
                        lab.setText("WPS");
                    }

                    // Every control of the row is registered under this key plus a suffix: _name,
                    // _password, _isConnected and _enable.
                    String wifiListKey = "wifiList$" + index[i];
                    PlaceholderTextField input_name = new PlaceholderTextField();
                    input_name.setPlaceholder("Wifi Name 1~32 bytes");
                    input_name.setBounds(new Rectangle(52, spa * 2 + row_h * i, input_w, height));
                    // Names must be 1 to 32 characters and passwords 8 to 16.
                    checkInput(input_name, Model_EVHUB.this.newConfigBuilder(thisPaneObj).minLength(1).maxLength(32).build());
                    wiFiSettingsPanel.add(input_name);
                    this.thisPaneObj.put(wifiListKey + "_name", input_name);

                    // The WPS row's name and password are read-only, while its Connected box and
                    // enable toggle work like those of the other rows.
                    if (index[i] == 63) {
                        input_name.setEditable(false);
                    }

                    PlaceholderTextField input_password = new PlaceholderTextField();
                    input_password.setPlaceholder("Wifi Password 8~16 bytes");
                    input_password.setBounds(new Rectangle(52 + input_w + spa, spa * 2 + row_h * i, input_w, height));
                    checkInput(input_password, Model_EVHUB.this.newConfigBuilder(thisPaneObj).minLength(8).maxLength(16).build());
                    wiFiSettingsPanel.add(input_password);
                    this.thisPaneObj.put(wifiListKey + "_password", input_password);
                    if (index[i] == 63) {
                        input_password.setEditable(false);
                    }

                    // Connected is disabled, so it only reflects the state reported by the device.
                    JCheckBox cbox_isConnected = new JCheckBox("Connected");
                    cbox_isConnected.setBounds(new Rectangle(52 + input_w + spa + input_w + spa, spa * 2 + row_h * i, 100, height));
                    cbox_isConnected.setEnabled(false);
                    wiFiSettingsPanel.add(cbox_isConnected);
                    this.thisPaneObj.put(wifiListKey + "_isConnected", cbox_isConnected);

                    // The enable toggle sits at x = 52 + 218 + 12 + 218 + 12 + 100 + 10 = 622.
                    JToggleButton toggleBtn = new JToggleButton();
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                    toggleBtn.setBounds(new Rectangle(52 + input_w + spa + input_w + spa + 100 + 10, spa * 2 + row_h * i, toggleBtn_w, height));

                    wiFiSettingsPanel.add(toggleBtn);
                    this.thisPaneObj.put(wifiListKey + "_enable", toggleBtn);
                }

                // button
                JButton save_systems = PanelUtil.createButton("Save", spa, 490, button_w, height);
                // At y = 490 on the panel itself, not in the scroll pane, so it stays visible
                // while the list scrolls.
                this.add(save_systems);
                save_systems.addActionListener(this);
                // Registered as save_tracking, the name actionPerformed matches for this panel.
                Model_EVHUB.this.globalPaneObject.put("save_tracking", save_systems);
            }

            @Override
            public void handleRequest(JSONObject param) {
                super.handleRequest(param);
            }

            @Override
            public void handleResponse(JSONObject param) {
                super.handleResponse(param);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // Save and the IP Setting combo share this listener; both checks run for every
                // event, and each acts only on its own source.
                if (e.getSource().equals(Model_EVHUB.this.globalPaneObject.get("save_tracking"))) {
                    JSONObject configData = new JSONObject();
                    this.handleResponse(configData);
                    Model_EVHUB.this.savePanel(configData);
                }

                // Changing IP Setting toggles editability of the five address fields; the values
                // already in them are kept.
                if (e.getSource().equals(thisPaneObj.get("ethernet_ipMode"))) {
                    MyJComboBox ipMode = (MyJComboBox) thisPaneObj.get("ethernet_ipMode");
                    // Auto makes all five fields read-only, so the user can only view addresses
                    // assigned to the device.
                    if (ipMode.getSelectedIndex() == 0) {
                        JTextField gateway = (JTextField) thisPaneObj.get("ethernet_gateway");
                        JTextField netmask = (JTextField) thisPaneObj.get("ethernet_netmask");
                        JTextField ipv4 = (JTextField) thisPaneObj.get("ethernet_ipv4");
                        JTextField dns1 = (JTextField) thisPaneObj.get("ethernet_dns1");
                        JTextField dns2 = (JTextField) thisPaneObj.get("ethernet_dns2");

                        gateway.setEditable(false);
                        netmask.setEditable(false);
                        ipv4.setEditable(false);
                        dns1.setEditable(false);
                        dns2.setEditable(false);

                    } else if (ipMode.getSelectedIndex() == 1) {
                        // Manual makes the same five fields editable. The combo has just these two
                        // items, so every selection falls into one of the two branches.
                        JTextField gateway = (JTextField) thisPaneObj.get("ethernet_gateway");
                        JTextField netmask = (JTextField) thisPaneObj.get("ethernet_netmask");
                        JTextField ipv4 = (JTextField) thisPaneObj.get("ethernet_ipv4");
                        JTextField dns1 = (JTextField) thisPaneObj.get("ethernet_dns1");
                        JTextField dns2 = (JTextField) thisPaneObj.get("ethernet_dns2");

                        gateway.setEditable(true);
                        netmask.setEditable(true);
                        ipv4.setEditable(true);
                        dns1.setEditable(true);
                        dns2.setEditable(true);
                    }
                }
            }
        };
    }

    /**
     * Current APN plus a list of five, each row with APN, username, password and PLMN fields.
     */
    private BasePanel initPanel_apnNew() {
        return new BasePanel(this.globalPaneObject) {
            @Override
            public void initUI() {
                // Row 0 is the read-only current APN under apnNow; rows 1 to 5 edit apnList$0 to
                // apnList$4, so the label "APN1" belongs to apnList$0.
                String[] input_apnNew = {"apnNow", "apnList$0", "apnList$1", "apnList$2", "apnList$3", "apnList$4"};
                for (int i = 0; i < input_apnNew.length; i++) {
                    String apnStr = "APN" + i;
                    // Row 0 is labelled "Now" instead of "APN0".
                    if (i == 0) {
                        apnStr = "Now";
                    }

                    JLabel lab = new JLabel(apnStr);
                    lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
                    this.add(lab);

                    PlaceholderTextField input_apn = new PlaceholderTextField();
                    input_apn.setPlaceholder("0~32 bytes");
                    input_apn.setBounds(new Rectangle(spa + 60, spa + row_h * i, 180, height));
                    // APN text is limited to 32 characters, usernames and passwords to 16.
                    checkInput(input_apn, Model_EVHUB.this.newConfigBuilder(thisPaneObj).maxLength(32).build());
                    // The current APN is only displayed, so all four of its fields are made
                    // read-only here and below.
                    if (i == 0) {
                        input_apn.setEditable(false);
                    }
                    this.add(input_apn);
                    this.thisPaneObj.put(input_apnNew[i] + "_apn", input_apn);

                    PlaceholderTextField input_username = new PlaceholderTextField();
                    input_username.setPlaceholder("Username 0~16 bytes");
                    input_username.setBounds(new Rectangle(spa + 60 + 180 + 10, spa + row_h * i, 160, height));
                    checkInput(input_username, Model_EVHUB.this.newConfigBuilder(thisPaneObj).maxLength(16).build());
                    if (i == 0) {
                        input_username.setEditable(false);
                    }
                    this.add(input_username);
                    this.thisPaneObj.put(input_apnNew[i] + "_username", input_username);

                    PlaceholderTextField input_password = new PlaceholderTextField();
                    input_password.setPlaceholder("Password 0~16 bytes");
                    input_password.setBounds(new Rectangle(spa + 60 + 180 + 10 + 160 + 10, spa + row_h * i, 160, height));
                    checkInput(input_password, Model_EVHUB.this.newConfigBuilder(thisPaneObj).maxLength(16).build());
                    if (i == 0) {
                        input_password.setEditable(false);
                    }
                    this.add(input_password);
                    this.thisPaneObj.put(input_apnNew[i] + "_password", input_password);

                    PlaceholderTextField input_plmn = new PlaceholderTextField();
                    input_plmn.setPlaceholder("PLMN");
                    input_plmn.setBounds(new Rectangle(spa + 60 + 180 + 10 + 160 + 10 + 160 + 10, spa + row_h * i, 100, height));
                    // The PLMN field gets two ranges, 0 to 16777215 as the spec range and 0 to
                    // 999999 as the custom range.
                    checkInput(input_plmn, Model_EVHUB.this.newConfigBuilder(thisPaneObj).specRange(0L, 16777215L).customRange(0L, 999999L).build());
                    if (i == 0) {
                        input_plmn.setEditable(false);
                    }
                    this.add(input_plmn);
                    this.thisPaneObj.put(input_apnNew[i] + "_plmn", input_plmn);

                }

                // button
                JButton save_apnNew = PanelUtil.createButton("Save", spa, 480, button_w, height);
                // Save is at y = 480 on this panel.
                this.add(save_apnNew);
                save_apnNew.addActionListener(this);
                // Registered as save_apnList, matched by the actionPerformed below.
                Model_EVHUB.this.globalPaneObject.put("save_apnList", save_apnNew);
            }

            @Override
            public void handleRequest(JSONObject param) {
                super.handleRequest(param);
            }

            @Override
            public void handleResponse(JSONObject param) {
                super.handleResponse(param);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                if (e.getSource().equals(Model_EVHUB.this.globalPaneObject.get("save_apnList"))) {
                    JSONObject configData = new JSONObject();
                    this.handleResponse(configData);
                    Model_EVHUB.this.savePanel(configData);
                }
            }
        };
    }

    /**
     * Server connection, heart-beat interval and a VoIP account, saved together.
     */
    private BasePanel initPanel_server() {
        return new BasePanel(this.globalPaneObject) {
            @Override
            public void initUI() {
                // Labels are laid out in one loop and controls in the next; both use row i at y =
                // 12 + 47 * i, so the two arrays must stay in step.
                String[] lab_systems = {"Server Type", "Server IP", "Server Port"};
                for (int i = 0; i < lab_systems.length; i++) {
                    JLabel lab = new JLabel(lab_systems[i]);
                    lab.setBounds(new Rectangle(spa, spa + row_h * i, 140, height));
                    this.add(lab);
                }

                // Base keys for the three rows; row 0 adds _status and _type suffixes, rows 1 and
                // 2 register under the bare key.
                String[] input_systems = {"sever", "sever_ip", "sever_port"};
                for (int i = 0; i < input_systems.length; i++) {
                    // Row 0 puts the toggle at x = 152 and the server type combo after it at 152 +
                    // 82 + 10 = 244.
                    if (i == 0) {
                        JToggleButton toggleBtn = new JToggleButton();
                        toggleBtn.setIcon(MainPane.toggle_off);
                        toggleBtn.setSelectedIcon(MainPane.toggle_on);
                        toggleBtn.setBounds(new Rectangle(spa + 140, spa + row_h * i, toggleBtn_w, height));
                        this.add(toggleBtn);
                        this.thisPaneObj.put(input_systems[i] + "_status", toggleBtn);

                        // A plain JComboBox offering only TCP.
                        JComboBox<String> severType = new JComboBox<>(new String[]{"TCP"});
                        severType.setBounds(new Rectangle(spa + 140 + toggleBtn_w + 10, spa + row_h * i, 125, height));
                        this.add(severType);
                        this.thisPaneObj.put(input_systems[i] + "_type", severType);
                    } else {
                        PlaceholderTextField input = new PlaceholderTextField();
                        // The server address allows letters, digits, hyphens and dots, up to 49
                        // characters.
                        if (i == 1) {
                            input.setPlaceholder("0~49 bytes");
                            checkInput(input, Model_EVHUB.this.newConfigBuilder(thisPaneObj).regexStr("^[a-zA-Z0-9-\\.]{0,49}$").build());
                        } else if (i == 2) {
                            // The port must be 0 to 65535, given as separate minimum and maximum.
                            input.setPlaceholder("0~65535");
                            checkInput(input, Model_EVHUB.this.newConfigBuilder(thisPaneObj).specMin(0L).specMax(65535L).build());
                        }

                        input.setBounds(new Rectangle(spa + 140, spa + row_h * i, input_w, height));
                        this.add(input);
                        this.thisPaneObj.put(input_systems[i], input);
                    }
                }

                // The heart-beat row is row 3, at y = 12 + 141 = 153.
                JLabel lab_heartBeat = new JLabel("Heart-beat interval");
                lab_heartBeat.setBounds(new Rectangle(spa, row_h * 3 + spa, 140, height));
                this.add(lab_heartBeat);

                JToggleButton heartBeatStatus = PanelUtil.createToggleButton(spa + 140, row_h * 3 + spa, toggleBtn_w, height);
                heartBeatStatus.setIcon(MainPane.toggle_off);
                heartBeatStatus.setSelectedIcon(MainPane.toggle_on);
                this.add(heartBeatStatus);
                this.thisPaneObj.put("timeInterval_heartBeatStatus", heartBeatStatus);

                PlaceholderTextField input_heartBeat = new PlaceholderTextField();
                input_heartBeat.setPlaceholder("Unit: S/M/H");
                input_heartBeat.setBounds(new Rectangle(spa + 140 + toggleBtn_w + 10, spa + row_h * 3, input_w - 108, height));
                // The spec range covers all non-negative int values up to 2147483647, while the
                // custom range is 60 to 86400.
                checkInput(input_heartBeat, Model_EVHUB.this.newConfigBuilder(thisPaneObj).specRange(0L, 2147483647L).customRange(60L, 86400L).build());
                this.add(input_heartBeat);
                this.thisPaneObj.put("timeInterval_heartBeat", input_heartBeat);

                // The VoIP box sits at x = 392 with height 118 - 47 = 71, enough for one row at y
                // = 24.
                JPanel panel_voip = PanelUtil.createPanel("VoIP Account Settings", 360 + 20 + 12, 12, 360, 118 - 47);
                this.add(panel_voip);

                JToggleButton toggleBtn = PanelUtil.createToggleButton(12, 24, 82, 35);
                toggleBtn.setIcon(MainPane.toggle_off);
                toggleBtn.setSelectedIcon(MainPane.toggle_on);
                panel_voip.add(toggleBtn);
                this.thisPaneObj.put("voip_status", toggleBtn);

                PlaceholderTextField input_accountInfo = new PlaceholderTextField();
                input_accountInfo.setPlaceholder("0~255 bytes");
                input_accountInfo.setBounds(new Rectangle(12 + 82 + 10, 24, 220, height));
                // Accepts only characters in the 0x00 to 0x7F range and at most 255 of them.
                checkInput(input_accountInfo, Model_EVHUB.this.newConfigBuilder(thisPaneObj).regexStr("^[\\x00-\\x7F]*$").maxLength(255).build());
                panel_voip.add(input_accountInfo);
                this.thisPaneObj.put("voip_accountInfo", input_accountInfo);

                JButton save_server = PanelUtil.createButton("Save", spa, 480, button_w, height);
                this.add(save_server);
                save_server.addActionListener(this);
                // Registered as save_display, the name this panel's actionPerformed looks up.
                Model_EVHUB.this.globalPaneObject.put("save_display", save_server);
            }

            @Override
            public void handleRequest(JSONObject param) {
                super.handleRequest(param);
            }

            @Override
            public void handleResponse(JSONObject param) {
                super.handleResponse(param);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                if (e.getSource().equals(Model_EVHUB.this.globalPaneObject.get("save_display"))) {
                    JSONObject configData = new JSONObject();
                    this.handleResponse(configData);
                    Model_EVHUB.this.savePanel(configData);
                }
            }
        };
    }

    /**
     * Ten contact entries, each with a VoIP flag, the number or account, SMS and call options and
     * an enable toggle.
     */
    private BasePanel initPanel_ContactNumber() {
        return new BasePanel(this.globalPaneObject) {
            @Override
            public void initUI() {
                // SOS
                JLabel lab_number = PanelUtil.createLabel("When there is an alarm", 360, spa - 5, 180, height);
                // Heading above the SMS and call columns, at x = 360.
                this.add(lab_number);

                JSeparator sep = new JSeparator(SwingConstants.HORIZONTAL);
                sep.setBounds(new Rectangle(360, 40, 360, height));
                this.add(sep);

                // Rows start one row down: entry i sits at y = 47 * (1 + i), so A1 is at 47 and
                // A10 at 470.
                for (int i = 0; i < 10; i++) {
                    JLabel lab = PanelUtil.createLabel("A" + (i + 1), spa, row_h * (1 + i), 60, height);
                    this.add(lab);

                    // Each row's controls use this key plus _type, _value, _sms, _call and
                    // _enable.
                    String numberVoIPKey = "numberVoIP$" + i;

                    JCheckBox cbox_VoIP = new JCheckBox("VoIP");
                    cbox_VoIP.setBounds(new Rectangle(spa + 38, row_h * (1 + i), 60, height));
                    this.add(cbox_VoIP);
                    this.thisPaneObj.put(numberVoIPKey + "_type", cbox_VoIP);

                    PlaceholderTextField input = new PlaceholderTextField();
                    input.setPlaceholder("Phone number/VOIP Account");
                    input.setBounds(new Rectangle(spa + 110, row_h * (1 + i), 218, height));
                    // Limited to ASCII and 32 characters.
                    checkInput(input, Model_EVHUB.this.newConfigBuilder(thisPaneObj).regexStr("^[\\x00-\\x7F]*$").maxLength(32).build());
                    this.add(input);
                    this.thisPaneObj.put(numberVoIPKey + "_value", input);

                    JCheckBox cbox_SMS = new JCheckBox("Receive SMS");
                    cbox_SMS.setBounds(new Rectangle(360, row_h * (1 + i), 120, height));
                    this.add(cbox_SMS);
                    this.thisPaneObj.put(numberVoIPKey + "_sms", cbox_SMS);

                    // The value field is registered a second time through the checkInput overload
                    // that also receives this row's VoIP and SMS boxes.
                    checkInput(input, cbox_VoIP, cbox_SMS);

                    JCheckBox cbox_Call = new JCheckBox("Receive Call");
                    cbox_Call.setBounds(new Rectangle(490, row_h * (1 + i), 120, height));
                    this.add(cbox_Call);
                    this.thisPaneObj.put(numberVoIPKey + "_call", cbox_Call);

                    JToggleButton toggleBtn = PanelUtil.createToggleButton(620, row_h * (1 + i), 82, 35);
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                    this.add(toggleBtn);
                    this.thisPaneObj.put(numberVoIPKey + "_enable", toggleBtn);
                }

                // button=save_phone
                JButton save_phone = PanelUtil.createButton("Save", spa, 525, button_w, height);
                this.add(save_phone);
                save_phone.addActionListener(this);
                // Registered as save_contactList.
                Model_EVHUB.this.globalPaneObject.put("save_contactList", save_phone);
            }

            @Override
            public void handleRequest(JSONObject param) {
                super.handleRequest(param);
            }

            @Override
            public void handleResponse(JSONObject param) {
                super.handleResponse(param);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                if (e.getSource().equals(Model_EVHUB.this.globalPaneObject.get("save_contactList"))) {
                    JSONObject configData = new JSONObject();
                    this.handleResponse(configData);
                    Model_EVHUB.this.savePanel(configData);
                }
            }
        };
    }

    /**
     * Behaviour of the SOS and two call buttons, SOS call timing and the volume settings.
     */
    private BasePanel initPanel_ButtonsSettings() {
        return new BasePanel(this.globalPaneObject) {
            @Override
            public void initUI() {
                // button
                JPanel buttonsPanel = PanelUtil.createPanel("Buttons", spa, 0, 736 + 4, row_h * 3 + 24);
                // The Buttons box is at y = 0 and 47 * 3 + 24 = 165 high, so the SOS and Volume
                // boxes below start at y = 165.
                this.add(buttonsPanel);

                // Each row uses the key plus _status, _mode and _task.
                List<DocumentObj> buttons = new ArrayList<>(3);
                buttons.add(new DocumentObj("sosButton", "SOS"));
                buttons.add(new DocumentObj("call1Button", "CALL 1"));
                buttons.add(new DocumentObj("call2Button", "CALL 2"));

                for (int i = 0; i < buttons.size(); i++) {
                    JLabel lab = PanelUtil.createLabel(buttons.get(i).getText(), spa, spa * 2 + row_h * i, 60, height);
                    buttonsPanel.add(lab);

                    JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 60 + 6, spa * 2 + row_h * i, toggleBtn_w, height);
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                    buttonsPanel.add(toggleBtn);
                    this.thisPaneObj.put(buttons.get(i).getKey() + "_status", toggleBtn);

                    // A plain JComboBox with two gestures, Long Press and Double Click.
                    JComboBox<String> button_mode = new JComboBox<>(new String[]{"Long Press", "Double Click"});
                    button_mode.setBounds(new Rectangle(spa + 60 + 6 + toggleBtn_w + 10, spa * 2 + row_h * i, 125, height));
                    buttonsPanel.add(button_mode);
                    this.thisPaneObj.put(buttons.get(i).getKey() + "_mode", button_mode);

                    // The task list comes from PanelUtil and starts on its last item.
                    MyJComboBox button_task = PanelUtil.getButtonsTask();
                    button_task.setSelectedIndex(button_task.getItemCount() - 1);
                    button_task.setBounds(new Rectangle(304, spa * 2 + row_h * i, 150, height));
                    buttonsPanel.add(button_task);
                    this.thisPaneObj.put(buttons.get(i).getKey() + "_task", button_task);
                }

                // sos
                JPanel sosPanel = PanelUtil.createPanel("After press SOS", spa, 165, 320, 165);
                this.add(sosPanel);

                JLabel lab_ringsTime = PanelUtil.createLabel("Ring time", spa, spa * 2, 146, height);
                sosPanel.add(lab_ringsTime);

                PlaceholderTextField input_ringsTime = new PlaceholderTextField();
                input_ringsTime.setPlaceholder("1~60s Unit: S/M/H");
                input_ringsTime.setBounds(new Rectangle(112, spa * 2, 160, height));
                // Ring time accepts 0 to 255 in its spec range and 1 to 60 in its custom range.
                checkInput(input_ringsTime, Model_EVHUB.this.newConfigBuilder(thisPaneObj).specRange(0L, 255L).customRange(1L, 60L).build());
                sosPanel.add(input_ringsTime);
                this.thisPaneObj.put("sosOption_ringsTime", input_ringsTime);

                JLabel lab_holdTime = PanelUtil.createLabel("Talking time", spa, spa * 2 + row_h * 1, 146, height);
                sosPanel.add(lab_holdTime);

                PlaceholderTextField input_holdTime = new PlaceholderTextField();
                input_holdTime.setPlaceholder("0~65535s Unit: S/M/H");
                input_holdTime.setBounds(new Rectangle(112, spa * 2 + row_h * 1, 160, height));
                // Talking time is limited to 0 to 65535.
                checkInput(input_holdTime, Model_EVHUB.this.newConfigBuilder(thisPaneObj).specMin(0L).specMax(65535L).build());
                sosPanel.add(input_holdTime);
                this.thisPaneObj.put("sosOption_holdTime", input_holdTime);

                JLabel lab_loops = PanelUtil.createLabel("Call loops", spa, spa * 2 + row_h * 2, 146, height);
                sosPanel.add(lab_loops);

                PlaceholderTextField input_loops = new PlaceholderTextField();
                input_loops.setPlaceholder("0~10, 0 means infinite");
                input_loops.setBounds(new Rectangle(112, spa * 2 + row_h * 2, 160, height));
                // Call loops accept 0 to 255 in the spec range and 1 to 10 in the custom range.
                checkInput(input_loops, Model_EVHUB.this.newConfigBuilder(thisPaneObj).specRange(0L, 255L).customRange(1L, 10L).build());
                sosPanel.add(input_loops);
                this.thisPaneObj.put("sosOption_loops", input_loops);

                // volume option
                JPanel volumePanel = PanelUtil.createPanel("Volume Option", 370, 165, 360 + 20, row_h * 2 + 24);
                this.add(volumePanel);

                JLabel lab_speakerVolume = PanelUtil.createLabel("Speaker volume", spa, spa * 2, 250, height);
                volumePanel.add(lab_speakerVolume);

                PlaceholderTextField input_speakerVolume = new PlaceholderTextField();
                input_speakerVolume.setPlaceholder("0~100");
                input_speakerVolume.setBounds(new Rectangle(spa + 250, spa * 2, 100, height));
                // Speaker volume has a 0 to 255 spec range and a 0 to 100 custom range.
                checkInput(input_speakerVolume, Model_EVHUB.this.newConfigBuilder(thisPaneObj).specRange(0L, 255L).customRange(0L, 100L).build());
                volumePanel.add(input_speakerVolume);
                this.thisPaneObj.put("speakerVolume", input_speakerVolume);

                JLabel lab_microphoneVolume = PanelUtil.createLabel("Microphone volume", spa, spa * 2 + row_h * 1, 240, height);
                volumePanel.add(lab_microphoneVolume);

                // Microphone volume is edited as an on/off toggle; handleRequest and
                // handleResponse translate it to and from a number.
                JToggleButton tBtn_volume = PanelUtil.createToggleButton(spa + 250, spa * 2 + row_h * 1, toggleBtn_w, height);
                tBtn_volume.setIcon(MainPane.toggle_off);
                tBtn_volume.setSelectedIcon(MainPane.toggle_on);
                volumePanel.add(tBtn_volume);
                this.thisPaneObj.put("micVolume", tBtn_volume);

                // save
                JButton save_buttons = PanelUtil.createButton("Save", spa, 525, button_w, height);
                this.add(save_buttons);
                save_buttons.addActionListener(this);
                Model_EVHUB.this.globalPaneObject.put("save_buttons", save_buttons);
            }

            // Lets the base class fill controls, then sets the mic toggle from the number itself.
            @Override
            public void handleRequest(JSONObject param) {
                super.handleRequest(param);

                if (param.get("micVolume") != null) {
                    int volume = param.getIntValue("micVolume");
                    // Any non-zero volume turns the toggle on: 8 and 15 both show as on, only 0
                    // shows as off.
                    this.setValue("micVolume", volume != 0);
                }
            }

            @Override
            public void handleResponse(JSONObject param) {
                super.handleResponse(param);

                // Writes 15 when the toggle is on and 0 when off, so a device value of 8 becomes
                // 15 after a read and a save.
                param.put("micVolume", ((Boolean) this.getValue("micVolume") ? 15 : 0));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                if (e.getSource().equals(Model_EVHUB.this.globalPaneObject.get("save_buttons"))) {
                    JSONObject configData = new JSONObject();
                    this.handleResponse(configData);
                    Model_EVHUB.this.savePanel(configData);
                }
            }
        };
    }

    /**
     * Call handling choices and a list of on/off function switches, inside a scroll pane.
     */
    private BasePanel initPanel_FunctionSettings() {
        return new BasePanel(this.globalPaneObject) {
            @Override
            public void initUI() {
                // Created 700 by 600, then resized below to fit the number of switches.
                JPanel functionPanel = PanelUtil.createPanel(700, 600);
                JScrollPane functionScrollPanel = PanelUtil.createScrollPanel(functionPanel, 5, 5, 736 + spa + 12, 510);
                this.add(functionScrollPanel);

                // phone options
                JPanel phonePanel = PanelUtil.createPanel("Phone Option", spa, 0, 330, 47 + 47 + 24);
                // The first box holds one radio pair plus the rings field to the right of the
                // first radio.
                functionPanel.add(phonePanel);

                // Each radio pair carries action commands "1" and "0" to tell its two choices
                // apart.
                JRadioButton radio_s1 = new JRadioButton("Auto answer call after ring");
                radio_s1.setActionCommand("1");
                radio_s1.setBounds(new Rectangle(spa, spa * 2, 220, height));
                phonePanel.add(radio_s1);

                JRadioButton radio_s2 = new JRadioButton("Answer call by pressing any button");
                radio_s2.setActionCommand("0");
                radio_s2.setBounds(new Rectangle(spa, spa * 2 + row_h, 280, height));
                phonePanel.add(radio_s2);

                ButtonGroup bg_s1 = new ButtonGroup();
                bg_s1.add(radio_s1);
                bg_s1.add(radio_s2);
                // The ButtonGroup itself, not the radios, is registered under phoneOption_s1; the
                // same is done for s2 and s5.
                this.thisPaneObj.put("phoneOption_s1", bg_s1);

                PlaceholderTextField input_rings = new PlaceholderTextField();
                input_rings.setPlaceholder("0~10");
                input_rings.setBounds(new Rectangle(252, spa * 2, 50, height));
                // Rings take 0 to 127 in the spec range and 0 to 10 in the custom range.
                checkInput(input_rings, Model_EVHUB.this.newConfigBuilder(thisPaneObj).specRange(0L, 127L).customRange(0L, 10L).build());
                phonePanel.add(input_rings);
                this.thisPaneObj.put("phoneOption_rings", input_rings);

                // call options
                JPanel phonePanel2 = PanelUtil.createPanel("Phone Option", spa, 118, 330, 118);
                // The second box starts at y = 118, exactly below the first, which is 118 high.
                functionPanel.add(phonePanel2);

                JRadioButton radio_s3 = new JRadioButton("Only authorized number to call in");
                radio_s3.setActionCommand("1");
                radio_s3.setBounds(new Rectangle(spa, spa * 2, 280, height));
                phonePanel2.add(radio_s3);

                JRadioButton radio_s4 = new JRadioButton("Allow all numbers to call in");
                radio_s4.setActionCommand("0");
                radio_s4.setBounds(new Rectangle(spa, spa * 2 + row_h, 280, height));
                phonePanel2.add(radio_s4);

                ButtonGroup bg_s2 = new ButtonGroup();
                bg_s2.add(radio_s3);
                bg_s2.add(radio_s4);
                this.thisPaneObj.put("phoneOption_s2", bg_s2);

                JPanel phonePanel5 = PanelUtil.createPanel("Phone Option", spa, 236, 330, 118);
                // The third box starts at y = 236, below the second.
                functionPanel.add(phonePanel5);

                JRadioButton radio_s5 = new JRadioButton("Receive SMS from preset numbers");
                radio_s5.setActionCommand("1");
                radio_s5.setBounds(new Rectangle(spa, spa * 2, 280, height));
                phonePanel5.add(radio_s5);

                JRadioButton radio_s6 = new JRadioButton("Receive SMS from all numbers");
                radio_s6.setActionCommand("0");
                radio_s6.setBounds(new Rectangle(spa, spa * 2 + row_h, 280, height));
                phonePanel5.add(radio_s6);

                ButtonGroup bg_s5 = new ButtonGroup();
                bg_s5.add(radio_s5);
                bg_s5.add(radio_s6);
                this.thisPaneObj.put("phoneOption_s5", bg_s5);

                JLabel lab_callIncoming = new JLabel("Incoming call option");
                lab_callIncoming.setBounds(new Rectangle(spa, 364, 140, height));
                functionPanel.add(lab_callIncoming);

                // Items use Integer keys 1 for Ring and 0 for No Ring, unlike the String keys used
                // by most combos in this class.
                MyJComboBox callIncoming = new MyJComboBox();
                callIncoming.addItem(1, "Ring");
                callIncoming.addItem(0, "No Ring");
                callIncoming.setBounds(new Rectangle(157, 364, 180, height));
                functionPanel.add(callIncoming);
                this.thisPaneObj.put("phoneOption_callIncoming", callIncoming);

                // function option
                List<DocumentObj> enableControl = new ArrayList<>(30);
                // Key and label for each switch; the keys mix enableControl_ and extraControl_
                // prefixes and are registered as given.
                enableControl.add(new DocumentObj("enableControl_led", "LED"));
                enableControl.add(new DocumentObj("enableControl_beep", "Voice warnings"));
                enableControl.add(new DocumentObj("extraControl_bit3", "BLE Scan switch"));
                enableControl.add(new DocumentObj("enableControl_gsmLoc", "LBS positioning"));
                enableControl.add(new DocumentObj("enableControl_wifiLoc", "WIFI positioning"));
                enableControl.add(new DocumentObj("extraControl_bit34", "Wi-Fi Protected Setup"));
                enableControl.add(new DocumentObj("extraControl_bit38", "Battery Health Protection"));
                enableControl.add(new DocumentObj("extraControl_bit39", "Signal Detection"));

                // The preferred height grows with the list, 47 pixels per switch plus 10, so 8
                // switches give 386.
                functionPanel.setPreferredSize(new Dimension(700, enableControl.size() * row_h + 10));
                for (int i = 0; i < enableControl.size(); i++) {
                    JLabel lab = PanelUtil.createLabel(enableControl.get(i).getText(), 370, spa + row_h * i, 330, height);
                    functionPanel.add(lab);

                    // Toggles sit at x = 12 + 648 = 660, after the 330-wide labels starting at
                    // 370.
                    JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 648, spa + row_h * i, toggleBtn_w, height);
                    if (i > 8) {
                        toggleBtn.setIcon(MainPane.toggle_no);
                        toggleBtn.setSelectedIcon(MainPane.toggle_yes);
                    } else {
                        toggleBtn.setIcon(MainPane.toggle_off);
                        toggleBtn.setSelectedIcon(MainPane.toggle_on);
                    }
                    functionPanel.add(toggleBtn);
                    this.thisPaneObj.put(enableControl.get(i).getKey(), toggleBtn);
                }

                // hidden flag values
                String[] keys = new String[]{"enableControl_flagValue", "extraControl_flagValue", "extraControl_flagValue2"};
                // Invisible fields registered under the flag keys, so those values have controls
                // in thisPaneObj without being shown.
                for (int i = 0; i < keys.length; i++) {
                    JTextField flagValue = new JTextField();
                    flagValue.setVisible(false);
                    functionPanel.add(flagValue);
                    this.thisPaneObj.put(keys[i], flagValue);
                }

                // save
                JButton save_function = PanelUtil.createButton("Save", spa, 525, button_w, height);
                this.add(save_function);
                save_function.addActionListener(this);
                // Registered as save_function.
                Model_EVHUB.this.globalPaneObject.put("save_function", save_function);
            }

            // After the base class has filled controls, the incoming call value is passed through
            // BytesUtil.getBit with index 0 and the result is given to setValue, so the combo
            // receives that result rather than the raw number.
            @Override
            public void handleRequest(JSONObject param) {
                super.handleRequest(param);

                String key = "phoneOption_callIncoming";
                if (param.get(key) != null) {
                    int callIncoming = param.getIntValue(key);
                    callIncoming = BytesUtil.getBit(BigInteger.valueOf(callIncoming), 0);
                    this.setValue(key, callIncoming);
                }
            }

            @Override
            public void handleResponse(JSONObject param) {
                super.handleResponse(param);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                if (e.getSource().equals(Model_EVHUB.this.globalPaneObject.get("save_function"))) {
                    JSONObject configData = new JSONObject();
                    this.handleResponse(configData);
                    Model_EVHUB.this.savePanel(configData);
                }
            }
        };

    }

    /**
     * On/off switches for the voice prompts, in two columns inside a scroll pane.
     */
    private BasePanel initPanel_VoiceSetting() {
        return new BasePanel(this.globalPaneObject) {
            @Override
            public void initUI() {
                // 650 pixels leaves room for the 13 rows of the right column, the last ending at
                // 12 + 47 * 12 + 35 = 611.
                JPanel voicePanel = PanelUtil.createPanel(700, 650);
                JScrollPane voiceScrollPanel = PanelUtil.createScrollPanel(voicePanel, 0, 0, 736 + spa + 12, 510);
                this.add(voiceScrollPanel);

                // Every switch is registered under this prefix plus the DocumentObj key, for
                // example music_bit4.
                String key_voice = "music_";
                List<DocumentObj> document_left = new ArrayList<>(10);
                // The left column lists bits in display order, so bit17 and bits 24 to 27 come
                // after bit8.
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
                // Left column: label at x = 12, toggle at 12 + 220 = 232.
                for (int i = 0; i < document_left.size(); i++) {
                    JLabel lab = PanelUtil.createLabel(document_left.get(i).getText(), spa, spa + row_h * i, 220, height);
                    voicePanel.add(lab);

                    JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 220, spa + row_h * i, toggleBtn_w, height);
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                    voicePanel.add(toggleBtn);
                    this.thisPaneObj.put(key_voice + document_left.get(i).getKey(), toggleBtn);
                }

                // Right column with 13 entries, again ordered by display rather than by bit
                // number.
                List<DocumentObj> document_right = new ArrayList<>(15);
                document_right.add(new DocumentObj("bit10", "SOS alarm activated"));
                document_right.add(new DocumentObj("bit18", "SOS alarm canceled"));
                document_right.add(new DocumentObj("bit28", "SOS alarm complete"));
                document_right.add(new DocumentObj("bit1", "Backup battery is on"));
                document_right.add(new DocumentObj("bit2", "Your alarm is charging"));
                document_right.add(new DocumentObj("bit3", "Battery low"));
                document_right.add(new DocumentObj("bit11", "Click SOS to stop call sequence"));
                document_right.add(new DocumentObj("bit12", "The door is opened"));
                document_right.add(new DocumentObj("bit13", "The door is not closed"));
                document_right.add(new DocumentObj("bit14", "Water leak"));
                document_right.add(new DocumentObj("bit15", "Gas leak"));
                document_right.add(new DocumentObj("bit19", "SOS failed"));
                document_right.add(new DocumentObj("bit20", "SOS button alarm"));
                for (int i = 0; i < document_right.size(); i++) {
                    JLabel lab = new JLabel(document_right.get(i).getText());
                    // Right column: labels at x = 394 and toggles at 644.
                    lab.setBounds(new Rectangle(394, spa + row_h * i, 330, height));
                    voicePanel.add(lab);

                    JToggleButton toggleBtn = new JToggleButton();
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                    toggleBtn.setBounds(new Rectangle(644, spa + row_h * i, toggleBtn_w, height));
                    voicePanel.add(toggleBtn);
                    this.thisPaneObj.put(key_voice + document_right.get(i).getKey(), toggleBtn);
                }

                // save
                JButton save_music = PanelUtil.createButton("Save", spa, 525, button_w, height);
                this.add(save_music);
                save_music.addActionListener(this);
                // Registered as save_music.
                Model_EVHUB.this.globalPaneObject.put("save_music", save_music);
            }

            @Override
            public void handleRequest(JSONObject param) {
                super.handleRequest(param);
            }

            @Override
            public void handleResponse(JSONObject param) {
                super.handleResponse(param);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                if (e.getSource().equals(Model_EVHUB.this.globalPaneObject.get("save_music"))) {
                    JSONObject configData = new JSONObject();
                    this.handleResponse(configData);
                    Model_EVHUB.this.savePanel(configData);
                }
            }
        };
    }

    /**
     * Ten Bluetooth MAC entries, each with an enable toggle.
     */
    private BasePanel initPanel_BleWhiteList() {
        return new BasePanel(this.globalPaneObject) {
            @Override
            public void initUI() {
                // Box height is 47 * 10 + 24 = 494, one row per entry plus the title area.
                JPanel bleWhiteListPanel = PanelUtil.createPanel("Bluetooth White List", spa, spa, 360, row_h * 10 + 24);
                this.add(bleWhiteListPanel);

                for (int i = 0; i < 10; i++) {
                    // Each row uses the key plus _mac and _enable.
                    String bleWhiteListKey = "bleWhiteList$" + i;
                    JLabel lab1 = PanelUtil.createLabel("No." + (i + 1), spa, spa * 2 + row_h * i, 60, height);
                    bleWhiteListPanel.add(lab1);

                    PlaceholderTextField input_bwl = new PlaceholderTextField();
                    input_bwl.setPlaceholder("Bluetooth Mac");
                    input_bwl.setBounds(new Rectangle(spa + 60, spa * 2 + row_h * i, 180, height));
                    // MAC text is checked against CheckDocument.regex_mac.
                    checkInput(input_bwl, Model_EVHUB.this.newConfigBuilder(thisPaneObj).regexStr(CheckDocument.regex_mac).build());
                    bleWhiteListPanel.add(input_bwl);
                    this.thisPaneObj.put(bleWhiteListKey + "_mac", input_bwl);

                    // The toggle sits at x = 12 + 240 + 10 = 262, after the 180-wide MAC field.
                    JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 240 + 10, spa * 2 + row_h * i, toggleBtn_w, height);
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                    bleWhiteListPanel.add(toggleBtn);
                    this.thisPaneObj.put(bleWhiteListKey + "_enable", toggleBtn);
                }

                // button
                JButton save_bleWhiteList = PanelUtil.createButton("Save", spa, 525, button_w, height);
                this.add(save_bleWhiteList);
                save_bleWhiteList.addActionListener(this);
                // Registered as save_ble_white_List.
                Model_EVHUB.this.globalPaneObject.put("save_ble_white_List", save_bleWhiteList);
            }

            @Override
            public void handleRequest(JSONObject param) {
                super.handleRequest(param);
            }

            @Override
            public void handleResponse(JSONObject param) {
                super.handleResponse(param);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                if (e.getSource().equals(Model_EVHUB.this.globalPaneObject.get("save_ble_white_List"))) {
                    JSONObject configData = new JSONObject();
                    this.handleResponse(configData);
                    Model_EVHUB.this.savePanel(configData);
                }
            }
        };
    }

    /**
     * A device list on the left and the LoRa switch, low battery indicator and band on the right.
     */
    private BasePanel initPanel_LoRASettings() {
        return new BasePanel(this.globalPaneObject) {
            @Override
            public void initUI() {
                // The settings box is placed at x = 432, to the right of the 390-wide device list
                // that starts at x = 12.
                JPanel loraPanel = PanelUtil.createPanel("LoRa Setting", 432, spa, 330, 165);
                this.add(loraPanel);

                JLabel lab_enable = new JLabel("Turn ON/OFF");
                lab_enable.setBounds(new Rectangle(spa, 0 * row_h + spa * 2, 90, height));
                loraPanel.add(lab_enable);

                JToggleButton toggleBtn_enable = new JToggleButton();
                toggleBtn_enable.setIcon(MainPane.toggle_off);
                toggleBtn_enable.setSelectedIcon(MainPane.toggle_on);
                toggleBtn_enable.setBounds(new Rectangle(spa + 100, 0 * row_h + spa * 2, toggleBtn_w, height));
                loraPanel.add(toggleBtn_enable);
                this.thisPaneObj.put("lora_status", toggleBtn_enable);

                JLabel lab_status = new JLabel("Low Battery");
                lab_status.setBounds(new Rectangle(spa, 1 * row_h + spa * 2, 90, height));
                loraPanel.add(lab_status);

                JToggleButton toggleBtn_status = new JToggleButton();
                toggleBtn_status.setIcon(MainPane.toggle_off);
                toggleBtn_status.setSelectedIcon(MainPane.toggle_on);
                toggleBtn_status.setBounds(new Rectangle(spa + 100, 1 * row_h + spa * 2, toggleBtn_w, height));
                // Disabled, so it only shows the state reported by the device.
                toggleBtn_status.setEnabled(false);
                loraPanel.add(toggleBtn_status);
                this.thisPaneObj.put("lora_lowBattery", toggleBtn_status);

                JLabel lab_band = new JLabel("Band");
                lab_band.setBounds(new Rectangle(spa, 2 * row_h + spa * 2, 90, height));
                loraPanel.add(lab_band);

                // The band is stored as "0", "1" or "2" and shown with its frequency and region.
                MyJComboBox jcb_band = new MyJComboBox();
                jcb_band.addItem("0", "868 MHZ（Europe）");
                jcb_band.addItem("1", "906 MHZ（America）");
                jcb_band.addItem("2", "916 MHz（Australia）");
                jcb_band.setBounds(new Rectangle(spa + 100, 2 * row_h + spa * 2, 160, height));
                loraPanel.add(jcb_band);
                this.thisPaneObj.put("lora_band", jcb_band);

                // Ten rows of 47 pixels fit in the 494-pixel box.
                JPanel loraListPanel = PanelUtil.createPanel("LoRa Device", spa, spa, 360 + 30, 494);
                this.add(loraListPanel);

                for (int i = 0; i < 10; i++) {
                    JLabel lab = new JLabel("S" + (i + 1));
                    lab.setBounds(new Rectangle(spa, spa * 2 + row_h * i, 60, height));
                    loraListPanel.add(lab);

                    // Each row uses the key plus _deviceID, _deviceType and _status.
                    String sub1GWhitelistKey = "loraWhiteList$" + i;

                    PlaceholderTextField input_deviceId = new PlaceholderTextField();
                    input_deviceId.setPlaceholder("Device ID");
                    input_deviceId.setBounds(new Rectangle(spa + 40, spa * 2 + row_h * i, 198, height));
                    // Device IDs are checked by CheckDocument.regex_hex_max_8.
                    checkInput(input_deviceId, Model_EVHUB.this.newConfigBuilder(thisPaneObj).regexStr(CheckDocument.regex_hex_max_8).build());
                    loraListPanel.add(input_deviceId);
                    this.thisPaneObj.put(sub1GWhitelistKey + "_deviceID", input_deviceId);

                    // The type combos are invisible and all share the same bounds; they still hold
                    // a value under each row's _deviceType key.
                    MyJComboBox jcb_deviceType = new MyJComboBox();
                    jcb_deviceType.setVisible(false);
                    jcb_deviceType.addItem(1, "0x0001 Dock");
                    jcb_deviceType.addItem(2, "0x0002 Band");
                    jcb_deviceType.setBounds(new Rectangle(spa + 100, 2 * row_h + spa * 2, 160, height));
                    loraListPanel.add(jcb_deviceType);
                    this.thisPaneObj.put(sub1GWhitelistKey + "_deviceType", jcb_deviceType);

                    JToggleButton toggleBtn = new JToggleButton();
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                    toggleBtn.setBounds(new Rectangle(spa + 245, spa * 2 + row_h * i, toggleBtn_w, height));
                    loraListPanel.add(toggleBtn);
                    this.thisPaneObj.put(sub1GWhitelistKey + "_status", toggleBtn);
                }

                // button
                JButton save_loraList = new JButton("Save");
                // Built directly instead of through PanelUtil.createButton, at the same y = 525 as
                // most Save buttons.
                save_loraList.setBounds(new Rectangle(spa, 525, button_w, height));
                this.add(save_loraList);
                save_loraList.addActionListener(this);
                // Registered as save_LoRaWhiteList.
                Model_EVHUB.this.globalPaneObject.put("save_LoRaWhiteList", save_loraList);
            }

            @Override
            public void handleRequest(JSONObject param) {
                super.handleRequest(param);
            }

            @Override
            public void handleResponse(JSONObject param) {
                super.handleResponse(param);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                if (e.getSource().equals(Model_EVHUB.this.globalPaneObject.get("save_LoRaWhiteList"))) {
                    JSONObject configData = new JSONObject();
                    this.handleResponse(configData);
                    Model_EVHUB.this.savePanel(configData);
                }
            }
        };
    }

    /**
     * NFC Panel
     *
     * @return JPanel
     */
    private JPanel initPanel_NFCSettingsPane() {
        // NFC settings tabbedPanel
        JTabbedPane tab_systems = new JTabbedPane();
        // Same size and tab style as the Network Settings wrapper, with NFC Settings shown before
        // NFC WhiteList.
        tab_systems.setBounds(new Rectangle(0, 0, 770, 570));
        tab_systems.setUI(new TabbedPaneUI(120, 35));
        tab_systems.setBackground(Constants.background);
        tab_systems.setTabPlacement(JTabbedPane.TOP);
        // Both NFC panels must already be in the map, which the constructor guarantees.
        tab_systems.add("NFC Settings", this.panels.get("panelNFCSettings_1"));
        tab_systems.add("NFC WhiteList", this.panels.get("panelNFCSettings_2"));

        JPanel panel = PanelUtil.createPanel();
        panel.add(tab_systems);
        return panel;
    }

    /**
     * NFC on/off, tag prefix and two checkboxes choosing whether Model and IMEI are added.
     */
    private BasePanel initPanel_NFCSettings() {
        return new BasePanel(this.globalPaneObject) {
            @Override
            public void initUI() {
                JLabel lab = PanelUtil.createLabel("NFC", spa, spa, 40, height);
                this.add(lab);

                JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 40, spa, toggleBtn_w, height);
                toggleBtn.setIcon(MainPane.toggle_off);
                toggleBtn.setSelectedIcon(MainPane.toggle_on);
                this.add(toggleBtn);
                this.thisPaneObj.put("nfcSettings_enable", toggleBtn);

                // tag prefix
                PlaceholderTextField input_tagPrefix = new PlaceholderTextField();
                input_tagPrefix.setPlaceholder("Tag range: 2-240");
                input_tagPrefix.setBounds(new Rectangle(spa + 40 + toggleBtn_w + 8, spa, 260, height));
                // ASCII only, from 2 to 240 characters, the range the placeholder announces.
                checkInput(input_tagPrefix,
                        Model_EVHUB.this.newConfigBuilder(thisPaneObj)
                                .regexStr("^[\\x00-\\x7F]*$")
                                .minLength(2).maxLength(240).build());
                this.add(input_tagPrefix);
                this.thisPaneObj.put("nfcSettings_tagPrefix", input_tagPrefix);

                // model
                JCheckBox cbox_addModel = new JCheckBox("Model");
                // Model and IMEI boxes are placed at x = 410 and 490, to the right of the prefix
                // field.
                cbox_addModel.setBounds(new Rectangle(410, spa, 80, height));
                this.add(cbox_addModel);
                this.thisPaneObj.put("nfcSettings_addModel", cbox_addModel);

                // imei
                JCheckBox cbox_addIMEI = new JCheckBox("IMEI");
                cbox_addIMEI.setBounds(new Rectangle(490, spa, 80, height));
                this.add(cbox_addIMEI);
                this.thisPaneObj.put("nfcSettings_addIMEI", cbox_addIMEI);

                // button
                JButton save_nfc = PanelUtil.createButton("Save", spa, 490, button_w, height);
                // At y = 490 like the other panels inside a nested tabbed pane.
                this.add(save_nfc);
                save_nfc.addActionListener(this);
                // Registered as save_NFCSetting.
                Model_EVHUB.this.globalPaneObject.put("save_NFCSetting", save_nfc);
            }

            @Override
            public void handleRequest(JSONObject param) {
                super.handleRequest(param);
            }

            @Override
            public void handleResponse(JSONObject param) {
                super.handleResponse(param);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                if (e.getSource().equals(Model_EVHUB.this.globalPaneObject.get("save_NFCSetting"))) {
                    JSONObject configData = new JSONObject();
                    this.handleResponse(configData);
                    Model_EVHUB.this.savePanel(configData);
                }
            }
        };
    }

    /**
     * Fifty NFC white list entries with IMEI, description and enable toggle, inside a scroll pane.
     */
    private BasePanel initPanel_NFCWhiteList() {
        return new BasePanel(this.globalPaneObject) {
            @Override
            public void initUI() {
                // Initial 700 by 470 is replaced below by a height that fits all rows.
                JPanel nfcWhiteListPanel = PanelUtil.createPanel(700, 470);
                JScrollPane nfcWhiteListScrollPane = PanelUtil.createScrollPanel(nfcWhiteListPanel, 0, 0, 770, 480);
                this.add(nfcWhiteListScrollPane);

                // The same count is repeated in handleRequest; both must match for every row to be
                // cleaned on load.
                int nfcWhiteListSize = 50;
                for (int i = 0; i < nfcWhiteListSize; i++) {
                    String nfcWhiteListKey = "nfcWhiteList$" + i;
                    // Labels at x = 5, narrower than elsewhere so the IMEI field can start at 42.
                    JLabel lab = PanelUtil.createLabel("N" + (i + 1), spa - 7, spa + row_h * i, 30, height);
                    nfcWhiteListPanel.add(lab);

                    PlaceholderTextField input_imei = new PlaceholderTextField();
                    input_imei.setPlaceholder("IMEI");
                    input_imei.setBounds(new Rectangle(spa + 30, spa + row_h * i, lab_w + 50, height));
                    // IMEI must be exactly 15 or 16 digits.
                    checkInput(input_imei, Model_EVHUB.this.newConfigBuilder(thisPaneObj).regexStr("^\\d{15,16}$").build());
                    nfcWhiteListPanel.add(input_imei);
                    this.thisPaneObj.put(nfcWhiteListKey + "_imei", input_imei);

                    PlaceholderTextField input_type = new PlaceholderTextField();
                    // The type field is invisible but still registered, so the row keeps a value
                    // under _type.
                    input_type.setVisible(false);
                    input_type.setPlaceholder("Device Type");
                    input_type.setBounds(new Rectangle(spa + 30 + lab_w + 50, spa + row_h * i, 100, height));
                    nfcWhiteListPanel.add(input_type);
                    this.thisPaneObj.put(nfcWhiteListKey + "_type", input_type);

                    PlaceholderTextField input_description = new PlaceholderTextField();
                    input_description.setPlaceholder("Description");
                    input_description.setBounds(new Rectangle(spa + 30 + lab_w + 50 + 10, spa + row_h * i, 280, height));
                    // The description gets two length limits, through checkInputMaxLength and
                    // through the config builder, both at 16.
                    checkInputMaxLength(input_description, 16);

                    nfcWhiteListPanel.add(input_description);
                    checkInput(input_description, Model_EVHUB.this.newConfigBuilder(thisPaneObj).maxLength(16).build());
                    this.thisPaneObj.put(nfcWhiteListKey + "_description", input_description);

                    // The toggle sits at x = 12 + 30 + 160 + 10 + 280 + 10 = 502.
                    JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 30 + lab_w + 50 + 10 + 280 + 10, spa + row_h * i, toggleBtn_w, height);
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                    nfcWhiteListPanel.add(toggleBtn);
                    this.thisPaneObj.put(nfcWhiteListKey + "_enable", toggleBtn);
                }
                // 50 rows of 47 pixels plus 10 give a preferred height of 2360, which the 480-high
                // scroll pane scrolls through.
                nfcWhiteListPanel.setPreferredSize(new Dimension(700, nfcWhiteListSize * row_h + 10));

                // button
                JButton save_nfcWhiteList = PanelUtil.createButton("Save", spa, 490, button_w, height);
                this.add(save_nfcWhiteList);
                save_nfcWhiteList.addActionListener(this);
                // Registered as save_NFCWhiteList.
                Model_EVHUB.this.globalPaneObject.put("save_NFCWhiteList", save_nfcWhiteList);
            }

            // After the base class fills controls, each IMEI is set again with NUL characters
            // removed, so "123456789012345" followed by NULs shows as the 15 digits and passes the
            // IMEI pattern.
            @Override
            public void handleRequest(JSONObject param) {
                super.handleRequest(param);

                int nfcWhiteListSize = 50;
                String nfcWhiteListKey = "nfcWhiteList$";
                for (int i = 0; i < nfcWhiteListSize; i++) {
                    String imei = param.getString(nfcWhiteListKey + i + "_imei");
                    if (imei != null) {
                        // Only rows whose IMEI key is present are touched; absent rows keep what
                        // the base class left.
                        this.setValue(nfcWhiteListKey + i + "_imei", imei.replaceAll("\0", ""));
                    }
                }
            }

            @Override
            public void handleResponse(JSONObject param) {
                super.handleResponse(param);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                if (e.getSource().equals(Model_EVHUB.this.globalPaneObject.get("save_NFCWhiteList"))) {
                    JSONObject configData = new JSONObject();
                    this.handleResponse(configData);
                    Model_EVHUB.this.savePanel(configData);
                }
            }
        };
    }

    /**
     * Ten Zigbee device rows with read-only identity fields, an editable description, edit and
     * delete buttons, and hidden controls holding other per-device settings.
     */
    private BasePanel initPanel_ZigbeeList() {
        return new BasePanel(this.globalPaneObject) {
            @Override
            public void initUI() {
                // 700 by 482 fits ten rows inside the 490-high scroll pane.
                JPanel wifiPanel = PanelUtil.createPanel(700, 482);
                JScrollPane wifiScrollPanel = PanelUtil.createScrollPanel(wifiPanel, 5, 5, 760, 490);
                this.add(wifiScrollPanel);

                for (int i = 0; i < 10; i++) {
                    // Every control of a row uses this key plus a suffix; the edit and delete
                    // buttons use it too, but in globalPaneObject.
                    String zigbeeListKey = "zigbee$" + i;

                    JLabel lab = PanelUtil.createLabel("Z" + (i + 1), spa - 7, spa + row_h * i, 30, height);
                    wifiPanel.add(lab);
                    // The row label is registered as well, under the _lab suffix.
                    this.thisPaneObj.put(zigbeeListKey + "_lab", lab);

                    PlaceholderTextField input_mac = new PlaceholderTextField();
                    input_mac.setPlaceholder("Mac");
                    input_mac.setBounds(new Rectangle(spa + 30, spa + row_h * i, lab_w + 80, height));
                    // MAC and EP value are read-only; the type combo below is disabled, so only
                    // the description is typed here.
                    input_mac.setEditable(false);
                    wifiPanel.add(input_mac);
                    this.thisPaneObj.put(zigbeeListKey + "_mac", input_mac);

                    PlaceholderTextField input_ep = new PlaceholderTextField();
                    input_ep.setPlaceholder("EP Value");
                    input_ep.setBounds(new Rectangle(237, spa + row_h * i, 70, height));
                    input_ep.setEditable(false);
                    wifiPanel.add(input_ep);
                    this.thisPaneObj.put(zigbeeListKey + "_ep", input_ep);

                    // Item 0 has empty text, so a row without a device type shows a blank combo.
                    MyJComboBox jcb_type = new MyJComboBox();
                    jcb_type.addItem(0, "");
                    jcb_type.addItem(1, "DoorSensor-X-3.0");
                    jcb_type.addItem(2, "GASSensor-X-3.0");
                    jcb_type.addItem(3, "WaterSensor-EF-3.0");
                    jcb_type.setToolTipText("Device Type");
                    jcb_type.setBounds(new Rectangle(312, spa + row_h * i, 165, height));
                    jcb_type.setEnabled(false);
                    wifiPanel.add(jcb_type);
                    this.thisPaneObj.put(zigbeeListKey + "_type", jcb_type);

                    PlaceholderTextField input_describe = new PlaceholderTextField();
                    input_describe.setPlaceholder("Description");
                    input_describe.setBounds(new Rectangle(482, spa + row_h * i, 145, height));
                    // The description is limited twice to 16 characters, as in the NFC list.
                    checkInputMaxLength(input_describe, 16);
                    wifiPanel.add(input_describe);
                    this.checkInput(input_describe, Model_EVHUB.this.newConfigBuilder(thisPaneObj).maxLength(16).build());
                    this.thisPaneObj.put(zigbeeListKey + "_description", input_describe);

                    // Edit has no text, only the edit icon, which is also used as the pressed icon
                    // so the button looks the same while held.
                    JButton buttonEdit = PanelUtil.createButton(null, 627, spa + row_h * i, 35, height);
                    buttonEdit.setIcon(MainPane.editIcon);
                    buttonEdit.setPressedIcon(MainPane.editIcon);
                    wifiPanel.add(buttonEdit);
                    buttonEdit.addActionListener(this);
                    // Edit and delete buttons go into globalPaneObject, not thisPaneObj, and are
                    // found again by name in actionPerformed.
                    Model_EVHUB.this.globalPaneObject.put(zigbeeListKey + "_edit", buttonEdit);

                    JButton deleteBtn = PanelUtil.createButton("Delete", 662, spa + row_h * i, toggleBtn_w, height);
                    wifiPanel.add(deleteBtn);
                    deleteBtn.addActionListener(this);
                    Model_EVHUB.this.globalPaneObject.put(zigbeeListKey + "_delete", deleteBtn);

                    // The enable toggle and the controls below are never added to a container;
                    // they exist only to hold per-row values under their keys.
                    JToggleButton toggleBtn = new JToggleButton();
                    toggleBtn.setIcon(MainPane.toggle_off);
                    toggleBtn.setSelectedIcon(MainPane.toggle_on);
                    toggleBtn.setBounds(new Rectangle(spa + 245, spa * 2 + row_h * i, toggleBtn_w, height));
                    toggleBtn.setVisible(false);
                    this.thisPaneObj.put(zigbeeListKey + "_enable", toggleBtn);

                    // Hidden holders for door, time, leak and dial settings, kept under this row's
                    // key.
                    JToggleButton btn_doorNotClosed = new JToggleButton();
                    btn_doorNotClosed.setVisible(false);
                    this.thisPaneObj.put(zigbeeListKey + "_doorNotClosed", btn_doorNotClosed);

                    JToggleButton btn_doorOpened = new JToggleButton();
                    btn_doorOpened.setVisible(false);
                    this.thisPaneObj.put(zigbeeListKey + "_doorOpened", btn_doorOpened);

                    JTextField input_time = new JTextField();
                    input_time.setVisible(false);
                    this.thisPaneObj.put(zigbeeListKey + "_time", input_time);

                    JTextField input_startTime = new JTextField();
                    input_startTime.setVisible(false);
                    this.thisPaneObj.put(zigbeeListKey + "_startTime", input_startTime);

                    JTextField input_endTime = new JTextField();
                    input_endTime.setVisible(false);
                    this.thisPaneObj.put(zigbeeListKey + "_endTime", input_endTime);

                    JToggleButton btn_casLeak = new JToggleButton();
                    btn_casLeak.setVisible(false);
                    this.thisPaneObj.put(zigbeeListKey + "_casLeak", btn_casLeak);

                    JToggleButton btn_waterLeak = new JToggleButton();
                    btn_waterLeak.setVisible(false);
                    this.thisPaneObj.put(zigbeeListKey + "_waterLeak", btn_waterLeak);

                    JToggleButton btn_dial = new JToggleButton();
                    btn_dial.setVisible(false);
                    this.thisPaneObj.put(zigbeeListKey + "_dial", btn_dial);
                }

                // button
                JButton save_zigbeeList = PanelUtil.createButton("Save", spa, 525, button_w, height);
                this.add(save_zigbeeList);
                save_zigbeeList.addActionListener(this);
                // Registered as save_Zigbee_List.
                Model_EVHUB.this.globalPaneObject.put("save_Zigbee_List", save_zigbeeList);
            }

            @Override
            public void handleRequest(JSONObject param) {
                super.handleRequest(param);
            }

            @Override
            public void handleResponse(JSONObject param) {
                super.handleResponse(param);
            }

            // Handles Save and all twenty row buttons; every event checks Save and then loops over
            // the ten rows.
            @Override
            public void actionPerformed(ActionEvent e) {
                if (e.getSource().equals(Model_EVHUB.this.globalPaneObject.get("save_Zigbee_List"))) {
                    JSONObject configData = new JSONObject();
                    this.handleResponse(configData);
                    Model_EVHUB.this.savePanel(configData);
                }

                // Identifies the clicked row by comparing the source with each row's stored
                // buttons; the row index passes on to the dialog.
                for (int i = 0; i < 10; i++) {
                    String zigbeeListKey = "zigbee$" + i;
                    if (e.getSource().equals(Model_EVHUB.this.globalPaneObject.get(zigbeeListKey + "_edit"))) {
                        // Opens the edit dialog with this panel's whole control map and the row
                        // index.
                        Model_EVHUB.this.showZigbeeInfo(this.thisPaneObj, i);
                    }

                    if (e.getSource().equals(Model_EVHUB.this.globalPaneObject.get(zigbeeListKey + "_delete"))) {
                        // Gathers this row's controls under short names so clearPanel can empty
                        // them. Row label, leak, water and dial controls are not included and keep
                        // their values.
                        JSONObject paneZigbeeListSelectedIndex = new JSONObject();
                        paneZigbeeListSelectedIndex.put("enable", this.thisPaneObj.get(zigbeeListKey + "_enable"));
                        paneZigbeeListSelectedIndex.put("mac", this.thisPaneObj.get(zigbeeListKey + "_mac"));
                        paneZigbeeListSelectedIndex.put("ep", this.thisPaneObj.get(zigbeeListKey + "_ep"));
                        paneZigbeeListSelectedIndex.put("type", this.thisPaneObj.get(zigbeeListKey + "_type"));
                        paneZigbeeListSelectedIndex.put("description", this.thisPaneObj.get(zigbeeListKey + "_description"));
                        paneZigbeeListSelectedIndex.put("doorNotClosed", this.thisPaneObj.get(zigbeeListKey + "_doorNotClosed"));
                        paneZigbeeListSelectedIndex.put("doorOpened", this.thisPaneObj.get(zigbeeListKey + "_doorOpened"));
                        paneZigbeeListSelectedIndex.put("time", this.thisPaneObj.get(zigbeeListKey + "_time"));
                        paneZigbeeListSelectedIndex.put("startTime", this.thisPaneObj.get(zigbeeListKey + "_startTime"));
                        paneZigbeeListSelectedIndex.put("endTime", this.thisPaneObj.get(zigbeeListKey + "_endTime"));

                        // Only clears the displayed controls; nothing is sent to the device until
                        // Save is pressed.
                        PublicUtil.clearPanel(paneZigbeeListSelectedIndex);
                    }
                }
            }
        };
    }

    /**
     * Empty because each panel is its own listener.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    }

    private void showZigbeeInfo(final JSONObject paneZigbee, final int index) {
        // invokeLater runs the dialog after the current event handler returns, on the event
        // thread, using the single instance returned by getInstance.
        SwingUtilities.invokeLater(() -> ZigbeeAlertJDialog.getInstance().show(paneZigbee, index));
    }

    /**
     * Collects every panel into globalConfigDataMap, so keys from the last read that no panel
     * covers are still saved alongside the panel values.
     */
    public void saveAll() {
        for (BasePanel basePanel : this.panels.values()) {
            // Each handleResponse writes into the same map; two panels writing the same key would
            // leave whichever ran last, and HashMap order is unspecified.
            basePanel.handleResponse(globalConfigDataMap);
        }

        // The combined map is converted by childMap2Map before saving, the same conversion
        // savePanel and writeProfile use.
        JSONObject configData_copy = PanelUtil.childMap2Map(globalConfigDataMap);
        PublicUtil.savePanel(configData_copy);
    }

    /**
     * Used by each panel's Save button: converts the panel's own values and passes them to
     * PublicUtil.savePanel.
     */
    public void savePanel(final JSONObject configData) {
        JSONObject configData_copy = PanelUtil.childMap2Map(configData);
        PublicUtil.savePanel(configData_copy);
    }

    /**
     * Empties every panel, shows no battery level with -1, and drops the data from the last read,
     * so a later saveAll holds only panel values.
     */
    public void clearAll() {
        for (BasePanel basePanel : this.panels.values()) {
            basePanel.clear();
        }

        BottomStatusPanel.setBattery(-1);
        globalConfigDataMap.clear();
    }

    /**
     * The channel list is reset to contain only SERIAL.
     */
    @Override
    public void initChannelList(final JComboBox<ChannelEnum> cList) {
        cList.removeAllItems();
        cList.addItem(ChannelEnum.SERIAL);
    }

    /**
     * Handles data from the device: configuration is shown and remembered, responses to commands
     * are reported as a toast.
     */
    @Override
    public void listenReceiveData(CmdData cmdData) {
        // Every message goes to the debug model first, whatever its type.
        MainPane.getDebugModel().listenReceiveData(cmdData);

        // Only messages of type "R" whose data is a Map are processed further.
        if ("R".equals(cmdData.getDateType())
                && cmdData.getData() instanceof Map) {
            @SuppressWarnings(value = "unchecked") Map<String, Object> cmdDataMap = (Map<String, Object>) cmdData.getData();

            JSONObject data_json = new JSONObject(cmdDataMap);
            // Serialising and parsing again gives an independent copy, so later changes to the
            // JSON do not touch the map held by cmdData.
            JSONObject dataClone = JSONObject.parseObject(data_json.toJSONString());
            // The reply is expected to carry cmdBodyData; configData and responseData inside it
            // are each optional.
            final JSONObject cmdBodyData = dataClone.getJSONObject("cmdBodyData");
            JSONObject configData = cmdBodyData.getJSONObject("configData");
            if (configData != null) {
                // The data is shown first and then merged into globalConfigDataMap, so keys from
                // earlier reads stay unless overwritten.
                this.showPaneData(configData);

                globalConfigDataMap.putAll(configData);
                Toast.showMsg("Read successfully.", 1500L);
            }

            JSONObject responseData = cmdBodyData.getJSONObject("responseData");
            if (responseData != null) {
                // The code must be numeric text; it is passed to PanelUtil.showPasswordJDialog
                // before the message is built.
                int code = Integer.parseInt(responseData.getString("code"));
                PanelUtil.showPasswordJDialog(code);

                // "ok" becomes "OK" and "error" becomes "ERROR:" plus msg; any other status is
                // shown unchanged.
                String returnMsg = responseData.getString("returnStatus");
                if (returnMsg.equals("ok")) {
                    returnMsg = "OK";
                } else if (returnMsg.equals("error")) {
                    returnMsg = "ERROR:" + responseData.getString("msg");
                    // Code 22 turns an error reply into "OK".
                    if (responseData.getIntValue("code") == 22) {
                        returnMsg = "OK";
                    }
                }
                Toast.showMsg(returnMsg, 1500L);
            }
        }
    }

    /**
     * Converts the configuration once and gives the same converted map to every panel, then
     * updates the battery display.
     */
    @Override
    public void showPaneData(final JSONObject configData) {
        // The converted map uses the keys panels registered, such as nfcWhiteList$3_imei, which
        // the NFC list's handleRequest reads directly.
        JSONObject childMapData = PanelUtil.map2ChildMap(configData);
        for (BasePanel basePanel : this.panels.values()) {
            basePanel.handleRequest(childMapData);
        }

        // The battery display changes only when battery_battery is present.
        if (childMapData.get("battery_battery") != null) {
            BottomStatusPanel.setBattery(childMapData.getIntValue("battery_battery"));
        }
    }

    /**
     * Unlike saveAll, starts from an empty object, so the profile holds only values collected from
     * the panels.
     */
    @Override
    public void writeProfile() {
        JSONObject configData = new JSONObject();
        for (BasePanel basePanel : this.panels.values()) {
            basePanel.handleResponse(configData);
        }

        JSONObject configData_copy = PanelUtil.childMap2Map(configData);
        // The converted data goes to PublicUtil.writeProfile instead of savePanel.
        PublicUtil.writeProfile(configData_copy);
    }

    @Override
    public void setConfigFile() {
        // Writes 921600 as BaudRate under this model's key, the same default init uses when the
        // property is missing.
        Constants.configFileUtil.setProperty(this.getKey(), "BaudRate", "921600");
    }
}
