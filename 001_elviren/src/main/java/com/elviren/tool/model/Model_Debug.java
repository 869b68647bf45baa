package com.elviren.tool.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elviren.hid.UsbHidServices;
import com.elviren.tool.MainPane;
import com.elviren.tool.MessageDialog;
import com.elviren.tool.ModuleUpgrade;
import com.elviren.tool.MusicUpgrade;
import com.elviren.tool.UIUpgrade;
import com.elviren.tool.event.CmdData;
import com.elviren.tool.netty.NettyClient;
import com.elviren.tool.netty.NettyServer;
import com.elviren.tool.netty.NettyServerProxy;
import com.elviren.tool.queue.OutputLog;
import com.elviren.tool.queue.OutputLogQueue;
import com.elviren.util.Constants;
import com.jalravia.ev07b.SimulateData;
import com.jalravia.ev07b.model.CmdBody;
import com.jalravia.ev07b.service.HeadService;
import com.jalravia.event.RD_Condition;
import com.jalravia.event.ReturnDataUtil;
import com.jalravia.util.BytesUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

/**
 * The Debug model: the logs of the links and the debugging tools. Its widgets are static, since
 * the links and tools write into them directly.
 */
public class Model_Debug extends Model {
    private static final long serialVersionUID = 1L;

    /** Received frames, tool progress. */
    public static final JTextPane debug_outputArea = new JTextPane();
    public static final JCheckBox debug_isShowTime = new JCheckBox("Show time", true);
    /** Frames sent on the links. */
    public static final JTextPane log_outputArea = new JTextPane();
    public static final JCheckBox log_isShowTime = new JCheckBox("Show time", true);
    public static final JCheckBox debug_evdLog = new JCheckBox("EVD log");

    public static final JComboBox<String> mock_tcpType = new JComboBox<>(new String[]{"Server", "Client"});
    public static final JTextField mock_host = new JTextField("127.0.0.1");
    public static final JTextField mock_port = new JTextField("8888");
    public static final JButton mock_socket_connection = new JButton("Connection");
    public static final JTextPane mock_socket_outputArea = new JTextPane();
    public static final JCheckBox mock_hexShow_receive = new JCheckBox("Hex");

    public static final JTextField socketProxy_hostSrc = new JTextField("127.0.0.1");
    public static final JTextField socketProxy_portSrc = new JTextField();
    public static final JTextField socketProxy_hostDst = new JTextField("127.0.0.1");
    public static final JTextField socketProxy_portDst = new JTextField();
    public static final JButton socketProxy_connection = new JButton("Connection");

    public static final JTextArea outputArea_makeData = new JTextArea();

    /**
     * Each combo builds its own model from this array, so their selections are independent.
     */
    private static final String[] musicTypes = {"2G", "07BX", "07BA", "FS", "EVD"};
    public static final JComboBox<String> typeMusic = new JComboBox<>(musicTypes);
    public static final JComboBox<String> debug_typeMusic = new JComboBox<>(musicTypes);

    /** Mock TCP: what the panel sends, as text. */
    final JTextField mock_sendData = new JTextField(30);
    final JButton mock_send = new JButton("Send");
    private NettyServer nettyServer;
    private NettyClient nettyClient;
    private NettyServerProxy nettyServerProxy;

    /**
     * For both combos, an item's text before the first space must be a number Integer.decode
     * reads, such as 0x02 or 2.
     */
    final JComboBox<String> makeData_type = new JComboBox<>(SimulateData.types);
    final JComboBox<String> makeData_key = new JComboBox<>(SimulateData.keys_data);
    final JButton makeData = new JButton("Make");

    /** The device folder the UI files go to. */
    final JTextField ui_rootPath = new JTextField("ui", 10);
    final JButton btn_music = new JButton("Music Upgrade");
    final JButton btn_ui = new JButton("UI Upgrade");
    private final JButton btn_module = new JButton("Module Upgrade");
    /**
     * Percent, 0 to 100; only the music upgrade's callback moves it.
     */
    final JProgressBar progressBar = new JProgressBar(0, 100);
    private MusicUpgrade musicUpgrade;
    private UIUpgrade uiUpgrade;
    private ModuleUpgrade moduleUpgrade;

    public Model_Debug(String key, String name, boolean isShow) {
        this.key = key;
        this.name = name;
        this.isShow = isShow;
        // A single cell, so the tabs fill the whole panel.
        setLayout(new GridLayout(1, 1));
        JTabbedPane tabbedPane = new JTabbedPane();
        add(tabbedPane);

        JPanel logs = new JPanel(new GridLayout(2, 1));
        logs.add(area("Debug", debug_outputArea, debug_isShowTime, debug_evdLog));
        logs.add(area("Link", log_outputArea, log_isShowTime));
        tabbedPane.add("Log", logs);

        JPanel mock = area("", mock_socket_outputArea, mock_tcpType, new JLabel("Host"), mock_host,
                new JLabel("Port"), mock_port, mock_socket_connection, mock_hexShow_receive);
        JPanel send = new JPanel(new FlowLayout(FlowLayout.LEFT));
        send.add(mock_sendData);
        send.add(mock_send);
        mock.add(send, BorderLayout.SOUTH);
        tabbedPane.add("Mock TCP", mock);
        tabbedPane.add("Socket Proxy", area("", null, new JLabel("From"), socketProxy_hostSrc, socketProxy_portSrc,
                new JLabel("To"), socketProxy_hostDst, socketProxy_portDst, socketProxy_connection));
        tabbedPane.add("Make Data", area("", outputArea_makeData, makeData_type, makeData_key, makeData));
        progressBar.setStringPainted(true);
        tabbedPane.add("Upgrade", area("", null, new JLabel("Music"), debug_typeMusic, btn_music,
                new JLabel("UI path"), ui_rootPath, btn_ui, btn_module, progressBar));
        for (JTextField field : new JTextField[]{mock_host, socketProxy_hostSrc, socketProxy_hostDst}) {
            field.setColumns(10);
        }
        for (JTextField field : new JTextField[]{mock_port, socketProxy_portSrc, socketProxy_portDst}) {
            field.setColumns(5);
        }
        outputArea_makeData.setLineWrap(true);

        mock_socket_connection.addActionListener(e -> mockConnection());
        mock_send.addActionListener(e -> mockSend());
        socketProxy_connection.addActionListener(e -> socketProxy());
        // A new type swaps in that type's keys, and the new model selects its first key.
        makeData_type.addActionListener(e -> makeData_key.setModel(new DefaultComboBoxModel<>(simulateKeys())));
        makeData.addActionListener(e -> makeData());
        btn_music.addActionListener(e -> musicUpgrade());
        btn_ui.addActionListener(e -> uiUpgrade());
        btn_module.addActionListener(e -> moduleUpgrade());
    }

    /** Starts the mock server or client chosen, or stops the one running. */
    private void mockConnection() {
        // Read before anything is shut down. A link that was up means this click only stops it;
        // otherwise any idle instance is stopped and a new one started. The test is on the
        // classes, not on the held instances.
        boolean connected = NettyServer.isConnection() || NettyClient.isConnection();
        if (nettyServer != null) {
            nettyServer.shutdown();
            nettyServer = null;
        }
        if (nettyClient != null) {
            nettyClient.shutdown();
            nettyClient = null;
        }
        if (connected) {
            return;
        }
        // A port that is not a whole number throws here, after the old instances are already
        // stopped, so nothing new starts.
        int port = Integer.parseInt(mock_port.getText().trim());
        // Any choice but "Server" starts a client to the host given.
        if ("Server".equals(mock_tcpType.getSelectedItem())) {
            nettyServer = new NettyServer(port);
            nettyServer.start();
        } else {
            nettyClient = new NettyClient(mock_host.getText().trim(), port);
            nettyClient.start();
        }
    }

    private void mockSend() {
        // The text's UTF-8 bytes are sent as they are; empty text sends nothing.
        byte[] data = mock_sendData.getText().getBytes(StandardCharsets.UTF_8);
        if (data.length == 0) {
            return;
        }
        // A connected server takes precedence over a connected client. With neither connected,
        // nothing is sent or logged.
        if (nettyServer != null && NettyServer.isConnection()) {
            nettyServer.sendData(data);
        } else if (nettyClient != null && NettyClient.isConnection()) {
            nettyClient.sendData(data);
        } else {
            return;
        }
        // Logged as type "S" only after a send, always with the time, into the mock area.
        OutputLog outputLog = new OutputLog().setType("S").setData(mock_sendData.getText()).setIsLine(true)
                .setIsShowTime(true).setTextPane(mock_socket_outputArea);
        OutputLogQueue.getInstance().addDebugLog(outputLog);
    }

    /** Starts the proxy from the first host and port to the second, or stops it. */
    private void socketProxy() {
        // The same toggle as mockConnection: a proxy that was up is only stopped.
        boolean connected = NettyServerProxy.isConnection();
        if (nettyServerProxy != null) {
            nettyServerProxy.shutdown();
            nettyServerProxy = null;
        }
        if (connected) {
            return;
        }
        // Both ports must be whole numbers; otherwise this throws and no proxy starts.
        nettyServerProxy = new NettyServerProxy(socketProxy_hostSrc.getText().trim(),
                Integer.parseInt(socketProxy_portSrc.getText().trim()), socketProxy_hostDst.getText().trim(),
                Integer.parseInt(socketProxy_portDst.getText().trim()));
        nettyServerProxy.start();
    }

    /** SimulateData's keys of the type chosen. */
    private String[] simulateKeys() {
        // 0x02 config, 0x03 service, 0x04 system, 0x7E update, 0x7F response, any other number
        // data. makeData must use the same mapping.
        switch (Integer.decode(makeData_type.getSelectedItem().toString().split(" ")[0])) {
            case 0x02:
                return SimulateData.keys_config;
            case 0x03:
                return SimulateData.keys_service;
            case 0x04:
                return SimulateData.keys_system;
            case 0x7E:
                return SimulateData.keys_update;
            case 0x7F:
                return SimulateData.keys_response;
            default:
                return SimulateData.keys_data;
        }
    }

    /** The frame of SimulateData's sample for the type and key chosen, in hex. */
    private void makeData() {
        // The type picks the protocol method for the body; the key and template data come from
        // SimulateData.
        int cmdType = Integer.decode(makeData_type.getSelectedItem().toString().split(" ")[0]);
        int cmdKey = Integer.decode(makeData_key.getSelectedItem().toString().split(" ")[0]);
        Map<String, Object> data = SimulateData.formatDataTemplate(cmdType, cmdKey);
        CmdBody cmdBody;
        switch (cmdType) {
            case 0x02:
                cmdBody = MainPane.protocol.getCommand_config(data);
                break;
            case 0x03:
                cmdBody = MainPane.protocol.getCommand_service(data);
                break;
            case 0x04:
                cmdBody = MainPane.protocol.getCommand_system(data);
                break;
            case 0x7E:
                cmdBody = MainPane.protocol.getCommand_update(data);
                break;
            case 0x7F:
                cmdBody = MainPane.protocol.getCommand_response(data);
                break;
            default:
                cmdBody = MainPane.protocol.getCommand_data(data);
                break;
        }
        // A full frame with a head, built as a sent one would be. It is only shown as hex and
        // never sent.
        byte[] frame = MainPane.protocol.getByteData(MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true), cmdBody);
        outputArea_makeData.setText(BytesUtil.bytes2HexStr(frame));
    }

    /** The files chosen, or null. */
    private File[] chooseFiles(boolean multi) {
        // Opens in Constants.currentPath.
        JFileChooser chooser = new JFileChooser(Constants.currentPath);
        chooser.setMultiSelectionEnabled(multi);
        if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        // Single mode wraps the one file, so callers always get an array. Null only when the
        // dialog is not approved; a multi choice may still be empty.
        return multi ? chooser.getSelectedFiles() : new File[]{chooser.getSelectedFile()};
    }

    /**
     * Absolute paths, in the order the chooser gives them.
     */
    private static String[] paths(File[] files) {
        return Arrays.stream(files).map(File::getAbsolutePath).toArray(String[]::new);
    }

    /**
     * Type "E" in red in the debug area; the time follows that area's Show time box.
     */
    private static void showError(String msg) {
        OutputLog outputLog = new OutputLog().setType("E").setData(msg).setIsLine(true).setColor(Color.RED)
                .setIsShowTime(debug_isShowTime.isSelected()).setTextPane(debug_outputArea);
        OutputLogQueue.getInstance().addDebugLog(outputLog);
    }

    /** Sends the chosen music files the way the music type chosen takes them. */
    private void musicUpgrade() {
        File[] files = chooseFiles(true);
        if (files == null || files.length == 0) {
            return;
        }
        // Only one music upgrade is held, so a running one is told to exit before the new one
        // takes its place.
        if (musicUpgrade != null) {
            musicUpgrade.exitThread();
        }
        // Reset before the new run; the UI and module upgrades leave the bar alone.
        progressBar.setValue(0);
        musicUpgrade = new MusicUpgrade(paths(files), new MusicUpgrade.CallBack() {
            @Override
            public void sendData(byte[] byteData) {
                // Frames go out on whichever link MainPane is using.
                MainPane.sendData(byteData);
            }

            @Override
            public void setProgressbar(int percent) {
                // The callback may come from the upgrade's own thread, so the bar is set on the
                // event thread.
                SwingUtilities.invokeLater(() -> progressBar.setValue(percent));
            }

            @Override
            public void error(String msg) {
                showError(msg);
            }
        });
        musicUpgrade.start();
    }

    /** Sends the chosen UI files into the device folder given. */
    private void uiUpgrade() {
        File[] files = chooseFiles(true);
        if (files == null || files.length == 0) {
            return;
        }
        if (uiUpgrade != null) {
            uiUpgrade.exitThread();
        }
        // The device folder is trimmed; its empty form is passed on as it is.
        uiUpgrade = new UIUpgrade(ui_rootPath.getText().trim(), paths(files), new UIUpgrade.CallBack() {
            @Override
            public void sendData(byte[] byteData) {
                MainPane.sendData(byteData);
            }

            @Override
            public void error(String message) {
                showError(message);
            }
        });
        uiUpgrade.start();
    }

    /** Sends the chosen module firmware to the first HID device. */
    private void moduleUpgrade() {
        File[] files = chooseFiles(false);
        // Single selection, so null means cancelled and otherwise there is exactly one file.
        if (files == null) {
            return;
        }
        // Checked before the file is read. Message type 3 is JOptionPane.QUESTION_MESSAGE's value.
        if (UsbHidServices.getInstance().getHidDeviceList().isEmpty()) {
            MessageDialog.show("Hid port is not connected or occupied, please check!", 3);
            return;
        }
        byte[] data;
        try {
            // The whole file is read into memory. A failed read logs its name and leaves a running
            // upgrade untouched.
            data = Files.readAllBytes(files[0].toPath());
        } catch (IOException e) {
            showError("Exception:" + files[0].getName());
            return;
        }
        // This one is stopped with closeThread, where the other two use exitThread.
        if (moduleUpgrade != null) {
            moduleUpgrade.closeThread();
        }
        // Goes to the first device in the list's iteration order, however many are connected.
        moduleUpgrade = new ModuleUpgrade(data, UsbHidServices.getInstance().getHidDeviceList().iterator().next());
        moduleUpgrade.start();
    }

    /** A text area (if any) under a row of controls. */
    private static JPanel area(String title, javax.swing.text.JTextComponent text, java.awt.Component... controls) {
        // An empty title adds no label. Controls sit left-aligned in the order given, and a null
        // text gives the row alone.
        JPanel panel = new JPanel(new BorderLayout());
        JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        if (!title.isEmpty()) {
            bar.add(new JLabel(title));
        }
        for (java.awt.Component control : controls) {
            bar.add(control);
        }
        panel.add(bar, BorderLayout.NORTH);
        if (text != null) {
            panel.add(new JScrollPane(text), BorderLayout.CENTER);
        }
        return panel;
    }

    /**
     * Every reply the models receive is shown here, in debug mode. The replies are also handed to
     * the upgrades waiting on them: all under their channel (ModuleUpgrade's "data_hid..."), debug
     * replies under "debug_ui", and the device's text in them (key 0x53) under "debug_music".
     */
    @Override
    public void listenReceiveData(CmdData cmdData) {
        // Only the logging depends on debug mode; the hand-offs below run always.
        if (Constants.isDebug) {
            OutputLog outputLog = new OutputLog().setType(cmdData.getDateType()).setChannel(cmdData.getChannel())
                    .setData(JSON.toJSONString(cmdData.getData())).setIsLine(true)
                    .setIsShowTime(debug_isShowTime.isSelected()).setTextPane(debug_outputArea);
            OutputLogQueue.getInstance().addDebugLog(outputLog);
        }
        RD_Condition condition = new RD_Condition().setChannel(cmdData.getChannel())
                .setDateType(cmdData.getDateType()).setSequenceId(cmdData.getSequenceId());
        // Before the filter below, so replies of every type, not only "R", reach the waiters on
        // their channel.
        ReturnDataUtil.setObservableData(cmdData.getChannel(), condition, cmdData.getData());
        // Only "R" replies whose data is a map can carry debugData.
        if (!"R".equals(cmdData.getDateType()) || !(cmdData.getData() instanceof Map)) {
            return;
        }
        // Wrapped so nested maps can be read as JSON. A missing cmdBodyData or debugData ends the
        // work here.
        JSONObject cmdBodyData = new JSONObject((Map<String, Object>) cmdData.getData()).getJSONObject("cmdBodyData");
        JSONObject debugData = cmdBodyData == null ? null : cmdBodyData.getJSONObject("debugData");
        if (debugData == null) {
            return;
        }
        // The whole cmdBodyData goes to "debug_ui", not just debugData, under the same condition
        // so waiters can match the sequence id.
        ReturnDataUtil.setObservableData("debug_ui", condition, cmdBodyData);
        JSONArray unsupportedKeys = debugData.getJSONArray("UnsupportedKeys");
        // No list means the loop never runs.
        for (int i = 0; unsupportedKeys != null && i < unsupportedKeys.size(); i++) {
            String hexStr = unsupportedKeys.getJSONObject(i).getString("key:0x53");
            if (hexStr != null) {
                // "Value:" is dropped and the rest read as hex bytes, then as UTF-8: "Value:4142"
                // gives "AB". Each such entry is one "debug_music" event.
                String text = BytesUtil.bytes2StrByUtf8(BytesUtil.hexStr2Bytes(hexStr.replace("Value:", "")));
                ReturnDataUtil.setObservableData("debug_music", condition, text);
            }
        }
    }

    /**
     * MainPane finds this by reflection, so its name and no-argument form must stay. Only the four
     * output areas are emptied; fields keep their text.
     */
    public void clearAll() {
        debug_outputArea.setText("");
        log_outputArea.setText("");
        mock_socket_outputArea.setText("");
        outputArea_makeData.setText("");
    }

    /**
     * Debug has no profile or config entries, so these three do nothing; this also stops the
     * inherited profile file dialog from opening.
     */
    @Override
    public void readProfile() {
    }

    @Override
    public void writeProfile() {
    }

    @Override
    public void setConfigFile() {
    }
}
