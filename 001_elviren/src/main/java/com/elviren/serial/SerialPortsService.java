package com.elviren.serial;

import com.elviren.tool.MainPane;

import java.util.Map;
import java.util.Vector;

/**
 * The serial link as MainPane uses it: the port chosen in MainPane.serialPortList, through
 * SerialPortManager.
 */
public class SerialPortsService {
    /**
     * The one shared instance; the constructor is private, so every caller goes through
     * getInstance.
     */
    private static final SerialPortsService instance = new SerialPortsService();

    public static SerialPortsService getInstance() {
        return instance;
    }

    private SerialPortsService() {
    }

    /**
     * False without trying when MainPane's list has no selection; otherwise the manager's answer.
     */
    public boolean openSerialPort(int baudRate) {
        Object portName = MainPane.serialPortList.getSelectedItem();
        return portName != null && SerialPortManager.getInstance().connectSerialPort(portName.toString(), baudRate);
    }

    public void closeSerialPort() {
        SerialPortManager.getInstance().closeSerialPort();
    }

    public void writePort(byte[] data) {
        SerialPortManager.getInstance().sendSerialPortData(data);
    }

    public Map<String, Object> readPortData(int sequenceId, long timeOut) {
        return SerialPortManager.getInstance().readPortData(sequenceId, timeOut);
    }

    public Vector<String> getSerialPortNameList() {
        // A new Vector each call, so the combo that takes it may change it without touching the
        // manager's list.
        return new Vector<>(SerialPortManager.getInstance().getSerialPortList());
    }
}
