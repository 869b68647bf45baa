/*
 * Handles jSerialComm events for the open port. On data it drains the port through
 * SerialPortManager and puts each chunk into this instance's ring buffer under DATA_KEY, either
 * directly or, in MTK mode, after a text parser reduces +EVTKRSP: response lines to their hex
 * payload. On disconnect, or when reading throws, it closes the port through the manager, and a
 * read failure also shows a dialog. The ring buffer and the MTK text accumulator belong to the
 * instance, and connectSerialPort creates a new listener on each connect, so each connection
 * starts with empty state.
 */
package com.elviren.serial;

import com.elviren.tool.MainPane;
import com.elviren.tool.MessageDialog;
import com.elviren.tool.model.CMD_Public;
import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortDataListener;
import com.fazecast.jSerialComm.SerialPortEvent;
import com.jalravia.util.BytesUtil;
import com.jalravia.util.RingBufferHigh;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SerialPortListener implements SerialPortDataListener {
    private static final Logger log = LoggerFactory.getLogger(SerialPortListener.class);
    private String receiveData_mtk = "";
    public static final String DATA_KEY = "data_com";

    private final RingBufferHigh ringBuffer = new RingBufferHigh();
    private byte[] zModemBuffer = new byte[1024];

    public SerialPortListener() {
    }

    @Override
    public int getListeningEvents() {
        // serialEvent is only called for these two event types.
        return SerialPort.LISTENING_EVENT_DATA_AVAILABLE | SerialPort.LISTENING_EVENT_PORT_DISCONNECTED;
    }

    @Override
    public void serialEvent(SerialPortEvent serialPortEvent) {
        if (serialPortEvent.getEventType() == SerialPort.LISTENING_EVENT_DATA_AVAILABLE) {
            dataAvailable();
        } else if (serialPortEvent.getEventType() == SerialPort.LISTENING_EVENT_PORT_DISCONNECTED) {
            SerialPortManager.getInstance().closeSerialPort();
        }
    }

    public void dataAvailable() {
        try {
            SerialPortManager.getInstance().readSerialPortData(readBuffer -> {
                String s = BytesUtil.bytes2HexStr(readBuffer);
                log.debug(readBuffer.length + "--com data:" + s);
                //base data
                if (MainPane.isMTK()) {
                    dataProcess_mtk(new String(readBuffer));
                } else {
                    CMD_Public.addRingBuffer(ringBuffer, readBuffer, DATA_KEY);
                }
            });
        } catch (Exception ex) {
            log.error("recive Serial Ports Data error!", ex);
            // serialEvent runs on the jSerialComm event thread, so the close and the dialog are
            // queued to the Swing event thread.
            SwingUtilities.invokeLater(() -> {
                SerialPortManager.getInstance().closeSerialPort();
                MessageDialog.show((String) MainPane.serialPortList.getSelectedItem(), "Serial Ports error,Reboot the serial port!", 4);
            });
        }
    }


    /**
     * Text is accumulated across calls until it ends with CRLF, then every +EVTKRSP:<hex>CRLF line
     * is pulled out and the hex payloads are joined and decoded into the ring buffer; e.g.
     * "+EVTKRSP:0A1B\r\n" yields bytes 0x0A 0x1B. The accumulator is cleared after each complete
     * batch, even when nothing matched.
     */
    private void dataProcess_mtk(String data) {
        log.debug("mtk data==>" + data);
        String regex = "\\+EVTKRSP:{1}[A-Fa-f0-9]+" + "\r\n";
        receiveData_mtk = receiveData_mtk + data;
        if (receiveData_mtk.endsWith("\r\n")) {
            Matcher ma = Pattern.compile(regex).matcher(receiveData_mtk);
            String receiveData_str = null;
            while (ma.find()) {
                // Concatenating onto the initial null prefixes the literal "null", which the last
                // replaceAll removes; hex digits never contain that text.
                receiveData_str = receiveData_str + ma.group(0);
                receiveData_str = receiveData_str.replaceAll("\\+EVTKRSP:", "").replaceAll("\r\n", "").replaceAll("null", "");
            }
            // Still null when no response line matched, so nothing is pushed.
            if (receiveData_str != null) {
                byte[] receiveData = BytesUtil.hexStr2Bytes(receiveData_str);
                CMD_Public.addRingBuffer(ringBuffer, receiveData, DATA_KEY);
            }
            receiveData_mtk = "";
        }
    }
}
