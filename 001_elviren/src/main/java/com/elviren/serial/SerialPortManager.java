/*
 * Singleton that owns the one open serial port, kept in the static SERIAL_PORT_OBJECT and
 * SERIAL_PORT_STATE fields. connectSerialPort opens and configures the port, attaches a
 * SerialPortListener and registers a CmdReceiveListener on the event bus, and closeSerialPort
 * reverses these steps. Outgoing bytes go through sendSerialPortData, either raw or, in MTK mode,
 * wrapped as AT+EVTKCMD hex commands. Incoming bytes are drained by readSerialPortData for the
 * listener, and callers wait for replies through readPortData, which needs an earlier connect.
 */
package com.elviren.serial;

import com.alibaba.fastjson.JSON;
import com.elviren.tool.BottomStatusPanel;
import com.elviren.tool.ChannelEnum;
import com.elviren.tool.MainPane;
import com.elviren.tool.event.CmdReceiveListener;
import com.elviren.tool.event.Condition;
import com.elviren.tool.event.EventBusFactory;
import com.elviren.tool.model.Model_Debug;
import com.elviren.tool.queue.OutputLog;
import com.elviren.tool.queue.OutputLogQueue;
import com.elviren.util.Constants;
import com.fazecast.jSerialComm.SerialPort;
import com.jalravia.util.BytesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SerialPortManager {
    private static final Logger log = LoggerFactory.getLogger(SerialPortManager.class);
    public static final int SERIAL_BAUD_RATE = 115200;
    /**
     * Read and written from the Swing thread and the serial event thread, hence volatile; false
     * and null while no port has been opened or after close.
     */
    public static volatile boolean SERIAL_PORT_STATE = false;
    public static volatile SerialPort SERIAL_PORT_OBJECT = null;
    /**
     * Replaced on each successful connect and kept after close, when it is only unregistered.
     */
    private static CmdReceiveListener cmdReceiveListener;
    /**
     * Same key the SerialPortListener writes its ring buffer under; the receive listener is built
     * with it.
     */
    public static final String DATA_KEY = "data_com";
    public static final String SERIAL_PORTS_PROPERTY = "serial.ports";
    private static final SerialPortManager instance = new SerialPortManager();

    public static SerialPortManager getInstance() {
        return instance;
    }

    private SerialPortManager() {
    }

    public List<String> getSerialPortList() {
        SerialPort[] serialPorts = SerialPort.getCommPorts();
        List<String> portNameList = new ArrayList<>();
        for (SerialPort serialPort : serialPorts) {
            portNameList.add(serialPort.getSystemPortName());
        }
        // jSerialComm does not list pseudo-terminals: paths named in the "serial.ports" system
        // property (separated by the path separator) are listed too.
        for (String path : System.getProperty(SERIAL_PORTS_PROPERTY, "").split(java.io.File.pathSeparator)) {
            if (!path.trim().isEmpty()) {
                portNameList.add(path.trim());
            }
        }
        // Drops duplicates, such as a property path equal to a detected name, keeping first-seen
        // order.
        portNameList = portNameList.stream().distinct().collect(Collectors.toList());
        if (portNameList.isEmpty()) {
            // Placeholder so the returned list is never empty; it is not a real port name.
            portNameList.add("No COM");
        }
        System.out.println("portList=" + JSON.toJSONString(portNameList));
        return portNameList;
    }



    /**
     * Returns false instead of throwing when the port does not open or any step throws; a null
     * baudRate becomes 115200.
     */
    public boolean connectSerialPort(String portName, Integer baudRate) {
        try {
            if (baudRate == null) {
                baudRate = SERIAL_BAUD_RATE;
            }
            SerialPort serialPort = openSerialPort(portName, baudRate);
            TimeUnit.MILLISECONDS.sleep(200);
            // The listener is attached before the isOpen check, so it is attached even on the path
            // that returns false.
            serialPort.addDataListener(new SerialPortListener());
            if (serialPort.isOpen()) {
                SERIAL_PORT_OBJECT = serialPort;
                SERIAL_PORT_STATE = true;
                log.debug(portName + "-- start success");
                // Must follow the state update: it creates the listener that readPortData depends
                // on.
                subscription();
                BottomStatusPanel.setSerialPortStatus("Connected");
                return true;
            }
            return false;
        } catch (Exception ex) {
            log.error("connectSerialPort error: ", ex);
            return false;
        }
    }

    /**
     * Returns the port object whether or not it opened, since the result of openPort is not
     * checked, so callers must test isOpen. An already open port only gets its baud rate changed.
     */
    public SerialPort openSerialPort(String portName, Integer baudRate) {
        SerialPort serialPort = SerialPort.getCommPort(portName);
        if (baudRate != null) {
            serialPort.setBaudRate(baudRate);
        }
        if (!serialPort.isOpen()) {
            // The argument is the jSerialComm safety sleep in milliseconds.
            serialPort.openPort(100);
            serialPort.setParity(SerialPort.EVEN_PARITY);
            if (ChannelEnum.SERIAL_BLUETOOTH.getName().equals(MainPane.getCList().getSelectedItem())) {
                serialPort.setFlowControl(SerialPort.FLOW_CONTROL_RTS_ENABLED);
                serialPort.setFlowControl(SerialPort.FLOW_CONTROL_CTS_ENABLED);
            } else {
                serialPort.setFlowControl(SerialPort.FLOW_CONTROL_DISABLED);
            }
            // Eight data bits and one stop bit; baudRate must be non-null here because it is
            // unboxed.
            serialPort.setComPortParameters(baudRate, 8, SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
            // Semi-blocking reads return once at least one byte arrives or after 1000 ms; writes
            // block for up to 1000 ms.
            serialPort.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING | SerialPort.TIMEOUT_WRITE_BLOCKING, 1000, 1000);
            return serialPort;
        }
        return serialPort;
    }

    /**
     * Does nothing unless a port is open; otherwise it clears the shared state, unregisters the
     * receive listener and updates the status bar. It is reached from the disconnect event and
     * from the listener's read-error path.
     */
    public void closeSerialPort() {
        if (SERIAL_PORT_OBJECT != null && SERIAL_PORT_OBJECT.isOpen()) {
            SERIAL_PORT_OBJECT.closePort();
            SERIAL_PORT_STATE = false;
            SERIAL_PORT_OBJECT = null;
            unSubscription();
            BottomStatusPanel.setSerialPortStatus("Disconnect");
        }
    }

    /**
     * In debug mode each outgoing frame is queued to the debug pane and logged before the write;
     * data is dropped without error when no port is open.
     */
    public void sendSerialPortData(byte[] data) {
        //debug string
        if ((Constants.isDebug)) {
            OutputLog outputLog = new OutputLog().setType("S").setData(BytesUtil.bytes2HexStr(data)).setIsLine(true)
                    .setIsShowTime(Model_Debug.log_isShowTime.isSelected()).setTextPane(Model_Debug.log_outputArea);
            OutputLogQueue.getInstance().addDebugLog(outputLog);
            if (MainPane.isMTK()) {
                log.debug("[S]length:" + data.length + " " + (MainPane.isMTK() ? "mtk:" : "") + BytesUtil.bytes2HexStr(data));
            } else {
                log.debug("[S]length:" + data.length + " SerialPort:" + BytesUtil.bytes2HexStr(data));
            }
        }

        if (SERIAL_PORT_OBJECT != null && SERIAL_PORT_OBJECT.isOpen()) {
            if (MainPane.isMTK()) {
                // send in AT command chunks of at most 500 bytes
                while (data != null && (data.length > 0)) {
                    if (data.length > 500) {
                        byte[] atData = Arrays.copyOfRange(data, 0, 500);
                        String dataStr = "AT+EVTKCMD=" + BytesUtil.bytes2HexStr(atData).replaceAll(" ", "") + "\r\n";
                        SERIAL_PORT_OBJECT.writeBytes(dataStr.getBytes(), dataStr.getBytes().length);
                        MainPane.delay(50);
                        data = Arrays.copyOfRange(data, 500, data.length);
                    } else {
                        String dataStr = "AT+EVTKCMD=" + BytesUtil.bytes2HexStr(data).replaceAll(" ", "") + "\r\n";
                        SERIAL_PORT_OBJECT.writeBytes(dataStr.getBytes(), dataStr.getBytes().length);
                        data = null;
                    }
                }
            } else {
                SERIAL_PORT_OBJECT.writeBytes(data, data.length);
            }
        }
    }

    /**
     * Runs the consumer on the calling thread for each non-empty read and checks again 20 ms
     * later, so bytes that arrive meanwhile are read in the same call; errors are logged and not
     * rethrown.
     */
    public void readSerialPortData(Consumer<byte[]> consumer) {
        if (null == SERIAL_PORT_OBJECT) {
            return;
        }
        if (SERIAL_PORT_OBJECT != null && SERIAL_PORT_OBJECT.isOpen()) {
            try {
                while (SERIAL_PORT_OBJECT.bytesAvailable() != 0) {
                    byte[] readBuffer = new byte[SERIAL_PORT_OBJECT.bytesAvailable()];
                    int numRead = SERIAL_PORT_OBJECT.readBytes(readBuffer, readBuffer.length);
                    if (numRead > 0) {
                        consumer.accept(readBuffer);
                    }
                    TimeUnit.MILLISECONDS.sleep(20);
                }
            } catch (Exception e) {
                log.error("readSerialPortData error: ", e);
            }
        }
    }

    /**
     * Waits for a reply with the given sequence id; null when none comes within the timeout.
     * Requires an earlier connect, otherwise the listener is null.
     */
    public Map<String, Object> readPortData(int sequenceId, long timeOut) {
        // Filters on the sequence id and the "R" data type.
        Condition condition = new Condition().setSequenceId(sequenceId).setDateType("R");
        return cmdReceiveListener.getData(condition, timeOut);
    }

    /**
     * Waits for a received reply with any sequence id and returns null on timeout or when the
     * result is not a byte array.
     */
    public byte[] readPortData(long timeOut) {
        Condition condition = new Condition().setDateType("R");
        Object data = cmdReceiveListener.getData(condition, timeOut);
        if (data instanceof byte[]) {
            return (byte[]) data;
        }
        return null;
    }

    private void subscription() {
        // Each connect creates a new listener keyed to DATA_KEY on the shared event bus.
        cmdReceiveListener = new CmdReceiveListener(DATA_KEY);
        EventBusFactory.getInstance().register(cmdReceiveListener);
    }

    private void unSubscription() {
        // The reference is kept after unregistering, so readPortData still reaches the old
        // listener after close.
        if (cmdReceiveListener != null) {
            EventBusFactory.getInstance().unregister(cmdReceiveListener);
        }
    }

}
