/*
 * Builds a Swing tab for one device model with read-only system-info fields, home
 * latitude/longitude inputs and an LED toggle, and moves their values to and from JSON. Components
 * are registered by key in two maps: paneInformation holds the info text fields, and
 * paneChargingBase holds the editable inputs. Saving or writing a profile collects values from
 * those maps and runs them through a HandlerListMap chain with handleResponse before persisting.
 * Received "R" data and loaded profiles pass through the same chain with handleRequest and are
 * then shown in both maps.
 */
package com.elviren.tool.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.BottomStatusPanel;
import com.elviren.tool.CheckDocument;
import com.elviren.tool.MainPane;
import com.elviren.tool.MessageDialog;
import com.elviren.tool.customUI.PlaceholderTextField;
import com.elviren.tool.event.CmdData;
import com.elviren.tool.handler.HandlerChain;
import com.elviren.tool.handler.HandlerListMap;
import com.elviren.util.Constants;
import com.elviren.util.PublicUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

/**
 * Extends Model, so the surrounding application calls the overridden read, write, receive and
 * config hooks, and the class listens to its own Save button.
 */
public class Model_DS3 extends Model implements ActionListener {

    private static final long serialVersionUID = 1L;

    /**
     * Maps keys to buttons and other shared components; the action handler uses it to recognise
     * the event source by identity.
     */
    private final JSONObject paneObjectAll = new JSONObject();//添加所有组件
    private final JSONObject paneInformation = new JSONObject();
    private final JSONObject paneChargingBase = new JSONObject();
    private int spa = 12;
    private int height = 35;
    private int row_h = 47;
    private final int lab_w = 110;
    private final int lab_w2 = 150;
    private final int input_w = 218;
    private final int toggleBtn_w = 82;
    /**
     * Start x of the second column: 12 + 110 + 218 + 40 = 380.
     */
    private int lab_input_w = spa + lab_w + input_w + 40;
    private int button_w = 85;

    private boolean isGlobalCheckError;
    private JTabbedPane tabbedPane;


    public Model_DS3(String key, String name, boolean isShow) {
        this.key = key;
        this.name = name;
        this.isShow = isShow;
        init();
    }

    private void init() {
        // The flag is read only here, so a later change to the stored property applies on the next
        // construction.
        isGlobalCheckError = Boolean.parseBoolean(Constants.configFileUtil.readProperty(getKey(), "checkError", "false"));
        setBackground(Constants.background);

        tabbedPane = PanelUtil.createTabbedPane(getLayout());
        setLayout(new GridLayout(1, 1));
        this.add(tabbedPane, BorderLayout.WEST);


        //System Info
        JPanel panel_information = new JPanel();
        panel_information.setLayout(null);
        tabbedPane.add("System Info", panel_information);

        // The editable inputs built here are registered in paneChargingBase, not paneInformation.
        initPanel_SystemInfo(panel_information, paneChargingBase);

    }

    private void initPanel_SystemInfo(JPanel panel, JSONObject jsonObj) {

        // The returned array is passed to every PanelUtil.checkInput call below, so the inputs
        // share one set of validation entries.
        JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

        /***1.添加文字标签和输入框***/
        String[][] lab_Information = {{"Model", "Delivery date", "BLE MAC", "Date Time", "Start Time", "Run Time", "FW Version"}, {"Firmware Size", "Hardware Version"}};

        // Row 0 labels go in the left column and row 1 labels in the second column. Each entry j
        // is placed at y = spa + row_h * j, so the seventh label sits at 12 + 47 * 6 = 294.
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

        // These keys line up with the labels above by index, and each key is what showPaneData and
        // getPanel use to match a field to config data.
        String[][] input_Information = {{"deviceName", "module", "MAC", "dateTime", "startTime", "runTime", "version"}, {"firmware_firmwareSize", "firmware_hardwareVersion"}};

        for (int i = 0; i < input_Information.length; i++) {
            for (int j = 0; j < input_Information[i].length; j++) {
                if (i == 0) {
                    JTextField input = new JTextField();
                    input.setBounds(new Rectangle(spa + lab_w, spa + row_h * j, input_w, height));
                    input.setEditable(false);
                    panel.add(input);
                    paneInformation.put(input_Information[i][j], input);
                } else {
                    JTextField input = new JTextField();
                    // The second-column inputs start at 150 + 380 = 530, just right of their wider
                    // labels.
                    input.setBounds(new Rectangle(lab_w2 + lab_input_w, spa + row_h * j, input_w, height));
                    input.setEditable(false);
                    panel.add(input);
                    paneInformation.put(input_Information[i][j], input);
                }
            }
        }

        // The group starts at y = (12 + 47) * 3 = 177, below the two second-column rows.
        JPanel bleAddressPanel = PanelUtil.createPanel("Bluetooth Address", lab_input_w, ((spa + row_h) * 3), 360, spa * 2 + row_h);
        panel.add(bleAddressPanel);

        JLabel lab = new JLabel("Home Coordinates");
        lab.setBounds(new Rectangle(spa, spa * 2, 125, height));
        bleAddressPanel.add(lab);

        PlaceholderTextField input1 = new PlaceholderTextField();
        input1.setPlaceholder("Latitude");
        input1.setBounds(new Rectangle(spa + lab_w + 15, spa * 2, 100, height));
        // Latitude and longitude are validated with separate CheckDocument patterns.
        PanelUtil.checkInput(input1, CheckDocument.regex_lat, checkArray);
        bleAddressPanel.add(input1);
        jsonObj.put("bleLoc_lat", input1);

        PlaceholderTextField input2 = new PlaceholderTextField();
        input2.setPlaceholder("Longitude");
        input2.setBounds(new Rectangle(spa + lab_w + 100 + 25, spa * 2, 100, height));
        PanelUtil.checkInput(input2, CheckDocument.regex_lng, checkArray);
        bleAddressPanel.add(input2);
        jsonObj.put("bleLoc_lng", input2);

        JLabel lab_led = new JLabel("LED");
        lab_led.setBounds(new Rectangle(lab_input_w, ((spa + row_h) * 5), 176, height));
        panel.add(lab_led);

        JToggleButton toggleBtn_led = new JToggleButton();
        toggleBtn_led.setIcon(MainPane.toggle_off);
        toggleBtn_led.setSelectedIcon(MainPane.toggle_on);
        // This is an absolute x of 662, not derived from the column widths, placed on the same y
        // as the LED label: (12 + 47) * 5 = 295.
        toggleBtn_led.setBounds(new Rectangle(spa + 650, ((spa + row_h) * 5), toggleBtn_w, height));
        panel.add(toggleBtn_led);
        jsonObj.put("enableControl_led", toggleBtn_led);

        JButton save_chargingBase = new JButton("Save");
        save_chargingBase.setBounds(new Rectangle(spa, 525, button_w, height));
        panel.add(save_chargingBase);
        save_chargingBase.addActionListener(this);
        // Registered so actionPerformed can match the event source against it.
        paneObjectAll.put("save_chargingBase", save_chargingBase);

    }


    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(paneObjectAll.get("save_system_info"))) {
            savePanel(PanelUtil.getPanel(paneInformation));
        } else if (e.getSource().equals(paneObjectAll.get("save_chargingBase"))) {
            // Error checking runs only when the stored checkError flag was true at startup. If the
            // check reports an error, nothing is saved.
            if (isGlobalCheckError && PanelUtil.checkError(paneObjectAll, paneChargingBase)) {
                return;
            }
            savePanel(PanelUtil.getPanel(paneChargingBase));
        }
    }

    public void saveAll() {
        // Values from both maps are merged into one object. A key present in both would take the
        // chargingBase value.
        JSONObject dataAll = PanelUtil.getPanel(paneInformation);
        dataAll.putAll(PanelUtil.getPanel(paneChargingBase));
        if (isGlobalCheckError && PanelUtil.checkError(paneObjectAll, paneInformation, paneChargingBase)) {
            return;
        }
        savePanel(dataAll);
    }

    public void savePanel(JSONObject configData) {
        // Outgoing data goes through handleResponse, while incoming data goes through
        // handleRequest, before reaching the panels.
        HandlerChain.Builder(configData)
                .addHandler(new HandlerListMap())
                .handleResponse();
        PublicUtil.savePanel(configData);
    }

    public void clearAll() {
        PublicUtil.clearPanel(paneInformation);
        PublicUtil.clearPanel(paneChargingBase);
        // A battery value of -1 is passed to the status bar when the panels are cleared.
        BottomStatusPanel.setBattery(-1);
    }

    @Override
    public void listenReceiveData(CmdData cmdData) {
        // Every received command is forwarded to the debug model first, whatever its type.
        MainPane.getDebugModel().listenReceiveData(cmdData);
        if ("R".equals(cmdData.getDateType())) {
            JSONObject data_json = new JSONObject((Map) cmdData.getData());
            // The serialize-and-parse round trip gives an independent copy, so the handler chain
            // below works on it and not on the received map.
            JSONObject dataClone = JSONObject.parseObject(data_json.toJSONString());
            JSONObject cmdBodyData = dataClone.getJSONObject("cmdBodyData");
            JSONObject configData = cmdBodyData.getJSONObject("configData");
            if (configData != null) {
                HandlerChain.Builder(configData)
                        .addHandler(new HandlerListMap())
                        .handleRequest();
                // The same config object feeds both maps, and each map picks up only its own keys.
                PanelUtil.showPaneData(paneInformation, configData);
                PanelUtil.showPaneData(paneChargingBase, configData);
                // The battery reading comes from the battery_battery key after the handler chain
                // has run.
                BottomStatusPanel.setBattery(configData.getIntValue("battery_battery"));
                MessageDialog.show(MainPane.getThisModel(), "Read successfully.", 1000L);
            }
            JSONObject responseData = cmdBodyData.getJSONObject("responseData");
            if (responseData != null) {
                String returnMsg = responseData.getString("returnStatus");
                if (returnMsg.equals("ok")) {
                    returnMsg = "OK";
                } else if (returnMsg.equals("error")) {
                    returnMsg = "ERROR:" + responseData.getString("msg");
                    // An error with code 22 is reported as OK, overriding the error message built
                    // just above.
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
        // The profile data takes the same request path as received data, but it does not update
        // the battery or show a dialog.
        JSONObject configData = PublicUtil.readProfile();
        HandlerChain.Builder(configData)
                .addHandler(new HandlerListMap())
                .handleRequest();
        PanelUtil.showPaneData(paneInformation, configData);
        PanelUtil.showPaneData(paneChargingBase, configData);
    }

    @Override
    public void writeProfile() {

        // The profile is built the same way as saveAll, but without the error check.
        JSONObject configData = PanelUtil.getPanel(paneInformation);
        configData.putAll(PanelUtil.getPanel(paneChargingBase));
        HandlerChain.Builder(configData)
                .addHandler(new HandlerListMap())
                .handleResponse();
        PublicUtil.writeProfile(configData);
    }

    @Override
    public void setConfigFile() {
        // Only checkError is reset, and only in the config store; the isGlobalCheckError field
        // already loaded keeps its value.
        Constants.configFileUtil.setProperty(getKey(), "checkError", "false");
    }
}
