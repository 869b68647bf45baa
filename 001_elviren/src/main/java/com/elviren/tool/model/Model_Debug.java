package com.elviren.tool.model;

import com.alibaba.fastjson.JSON;
import com.elviren.tool.event.CmdData;
import com.elviren.tool.queue.OutputLog;
import com.elviren.tool.queue.OutputLogQueue;
import com.elviren.util.Constants;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;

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
    public static final JToggleButton btn_evdLog = new JToggleButton("EVD log");

    public static final JComboBox<String> mock_tcpType = new JComboBox<>(new String[]{"Server", "Client"});
    public static final JTextField mock_host = new JTextField("127.0.0.1");
    public static final JTextField mock_port = new JTextField("8888");
    public static final JButton mock_socket_connection = new JButton("Connect");
    public static final JTextPane mock_socket_outputArea = new JTextPane();
    public static final JCheckBox mock_hexShow_receive = new JCheckBox("Hex");

    public static final JTextField socketProxy_hostSrc = new JTextField("127.0.0.1");
    public static final JTextField socketProxy_portSrc = new JTextField();
    public static final JTextField socketProxy_hostDst = new JTextField("127.0.0.1");
    public static final JTextField socketProxy_portDst = new JTextField();
    public static final JButton socketProxy_connection = new JButton("Start");

    public static final JTextArea outputArea_makeData = new JTextArea();

    private static final String[] musicTypes = {"2G", "07BX", "07BA", "FS", "EVD"};
    public static final JComboBox<String> typeMusic = new JComboBox<>(musicTypes);
    public static final JComboBox<String> debug_typeMusic = new JComboBox<>(musicTypes);

    public Model_Debug(String key, String name, boolean isShow) {
        this.key = key;
        this.name = name;
        this.isShow = isShow;
        setLayout(new GridLayout(1, 1));
        JTabbedPane tabbedPane = new JTabbedPane();
        add(tabbedPane);

        JPanel logs = new JPanel(new GridLayout(2, 1));
        logs.add(area("Debug", debug_outputArea, debug_isShowTime, debug_evdLog, btn_evdLog));
        logs.add(area("Link", log_outputArea, log_isShowTime));
        tabbedPane.add("Log", logs);

        tabbedPane.add("Mock TCP", area("", mock_socket_outputArea, mock_tcpType, new JLabel("Host"), mock_host,
                new JLabel("Port"), mock_port, mock_socket_connection, mock_hexShow_receive));
        tabbedPane.add("Socket Proxy", area("", new JTextPane(), new JLabel("From"), socketProxy_hostSrc, socketProxy_portSrc,
                new JLabel("To"), socketProxy_hostDst, socketProxy_portDst, socketProxy_connection));
        tabbedPane.add("Make Data", area("", outputArea_makeData));
        tabbedPane.add("Upgrade", area("", new JTextPane(), new JLabel("Music"), debug_typeMusic, typeMusic));
        for (JTextField field : new JTextField[]{mock_host, socketProxy_hostSrc, socketProxy_hostDst}) {
            field.setColumns(10);
        }
        for (JTextField field : new JTextField[]{mock_port, socketProxy_portSrc, socketProxy_portDst}) {
            field.setColumns(5);
        }
    }

    /** A text area under a row of controls. */
    private static JPanel area(String title, javax.swing.text.JTextComponent text, java.awt.Component... controls) {
        JPanel panel = new JPanel(new BorderLayout());
        JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        if (!title.isEmpty()) {
            bar.add(new JLabel(title));
        }
        for (java.awt.Component control : controls) {
            bar.add(control);
        }
        panel.add(bar, BorderLayout.NORTH);
        panel.add(new JScrollPane(text), BorderLayout.CENTER);
        return panel;
    }

    /** Every reply the models receive is shown here, in debug mode. */
    @Override
    public void listenReceiveData(CmdData cmdData) {
        if (Constants.isDebug) {
            OutputLog outputLog = new OutputLog().setType(cmdData.getDateType()).setChannel(cmdData.getChannel())
                    .setData(JSON.toJSONString(cmdData.getData())).setIsLine(true)
                    .setIsShowTime(debug_isShowTime.isSelected()).setTextPane(debug_outputArea);
            OutputLogQueue.getInstance().addDebugLog(outputLog);
        }
    }

    public void clearAll() {
        debug_outputArea.setText("");
        log_outputArea.setText("");
        mock_socket_outputArea.setText("");
        outputArea_makeData.setText("");
    }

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
