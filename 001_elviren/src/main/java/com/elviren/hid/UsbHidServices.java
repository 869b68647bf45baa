/*
 * Finds HID devices by vendor and product ID, opens them, and keeps a ring buffer for each in
 * hidDevices, updated as devices attach and detach. Incoming data is cut into 64-byte packets
 * whose header carries a CRC and a body length, and packets whose CRC matches are cached under
 * DATA_KEY plus the device hash code. Outgoing data is split into chunks of up to 59 bytes, each
 * sent with a 4-byte header. Replies are awaited through a CmdReceiveListener by sequence ID, and
 * hid4java drives the attach, detach and data callbacks once the service starts in the
 * constructor.
 */
package com.elviren.hid;

import com.elviren.tool.MessageDialog;
import com.elviren.tool.event.CmdReceiveListener;
import com.elviren.tool.event.Condition;
import com.elviren.tool.event.EventBusFactory;
import com.elviren.tool.model.CMD_Public;
import com.elviren.tool.model.Model_Debug;
import com.elviren.tool.queue.OutputLog;
import com.elviren.tool.queue.OutputLogQueue;
import com.elviren.util.Constants;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.BytesUtil;
import com.jalravia.util.CheckCRC;
import com.jalravia.util.RingBufferHigh;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.hid4java.HidDevice;
import org.hid4java.HidManager;
import org.hid4java.HidServices;
import org.hid4java.HidServicesListener;
import org.hid4java.HidServicesSpecification;
import org.hid4java.ScanMode;
import org.hid4java.event.HidServicesEvent;

public class UsbHidServices implements HidServicesListener {
    private static final Logger log = Logger.getLogger(UsbHidServices.class);
    private static final Integer VENDOR_ID = 0x1915;
    private static final Integer PRODUCT_ID = 0x520c;
    /**
     * Size of one HID packet in both directions: 4 header bytes plus the body.
     */
    private static final int PACKET_LENGTH = 0x40;
    private static final String SERIAL_NUMBER = null;
    /**
     * Prefix of the per-device event tag; the device hash code is appended to it.
     */
    public static final String DATA_KEY = "data_hid";
    private boolean isShow = true;
    private HidServices hidServices;
    /**
     * Maps each open matching device to the ring buffer its received packets go into.
     */
    private Map<HidDevice, RingBufferHigh> hidDevices = new HashMap<>();
    private static final UsbHidServices instance = new UsbHidServices();
    private CmdReceiveListener cmdReceiveListener;

    public static UsbHidServices getInstance() {
        return instance;
    }

    /**
     * Reads the three intervals from the HidService config section, with 100 as the default; a
     * non-numeric value makes parseInt throw, and the singleton then fails to build. After start,
     * devices already present are opened, buffered and subscribed the same way as newly attached
     * ones.
     */
    private UsbHidServices() {
        //设置Hid 设备参数
        int scanInterval = Integer.parseInt(Constants.configFileUtil.readProperty("HidService", "ScanInterval", "100"));
        int pauseInterval = Integer.parseInt(Constants.configFileUtil.readProperty("HidService", "PauseInterval", "100"));
        int dataReadInterval = Integer.parseInt(Constants.configFileUtil.readProperty("HidService", "DataReadInterval", "100"));
        log.debug("scanInterval=" + scanInterval + " pauseInterval=" + pauseInterval + " dataReadInterval=" + dataReadInterval);

        HidServicesSpecification hidServicesSpecification = new HidServicesSpecification();
        hidServicesSpecification.setScanInterval(scanInterval);
        hidServicesSpecification.setPauseInterval(pauseInterval);
        hidServicesSpecification.setDataReadInterval(dataReadInterval);
        hidServicesSpecification.setAutoDataRead(true);
        hidServicesSpecification.setScanMode(ScanMode.SCAN_AT_FIXED_INTERVAL_WITH_PAUSE_AFTER_WRITE);
        hidServices = HidManager.getHidServices(hidServicesSpecification);
        hidServices.addHidServicesListener(this);
        hidServices.start();
        List<HidDevice> hidDeviceSet = hidServices.getAttachedHidDevices();
        for (HidDevice hidDevice : hidDeviceSet) {
            if (hidDevice.isVidPidSerial(VENDOR_ID, PRODUCT_ID, SERIAL_NUMBER)) {
                //isClosed可以返回true，已关闭；false，已打开
                if (hidDevice.isClosed()) {
                    //打开hid 后才可以write()，否则会发送失败
                    hidDevice.open();
                }
                hidDevices.put(hidDevice, new RingBufferHigh());
                //创建订阅
                subscription(hidDevice);
            }
        }
    }

    /*
     * Called when a HID device has been attached.
     */
    @Override
    public void hidDeviceAttached(HidServicesEvent event) {
        log.debug("Device attached: " + event);
        if (event.getHidDevice().isVidPidSerial(VENDOR_ID, PRODUCT_ID, SERIAL_NUMBER)) {
            HidDevice hidDevice = event.getHidDevice();
            //isClosed可以返回true，已关闭；false，已打开
            if (hidDevice.isClosed()) {
                //打开hid 后才可以write()，否则会发送失败
                hidDevice.open();
            }
            hidDevices.put(hidDevice, new RingBufferHigh());
            log.debug("add hid：" + event.getHidDevice().hashCode());
            subscription(hidDevice);
        }
    }

    /*
     * Called when a HID device has been detached.
     */
    @Override
    public void hidDeviceDetached(HidServicesEvent event) {
        // Removes the device's buffer, unregisters the current listener and closes the device.
        log.debug("Device detached: " + event);
        if (event.getHidDevice().isVidPidSerial(VENDOR_ID, PRODUCT_ID, SERIAL_NUMBER)) {
            hidDevices.remove(event.getHidDevice());
            unSubscription(event.getHidDevice());
            //A request for HID device to release all resources
            event.getHidDevice().close();
        }
    }

    @Override
    public void hidFailure(HidServicesEvent event) {
        log.debug("HID failure: " + event);
    }

    /*
     * connected hid call it
     */
    @Override
    public void hidDataReceived(HidServicesEvent event) {
        // Example: a 64-byte report with bytes 1 and 2 equal to 0x34 and 0x12 and byte 3 equal to
        // 5 gives CRC 0x1234 and body bytes 4 to 8. It is cached only if the CRC16 of those 5
        // bytes equals 0x1234; packets that fail the check are dropped silently.
        byte[] dataReceived = event.getDataReceived();
        if (Constants.isDebug) {
            log.debug("[R]length:" + dataReceived.length + " hid:" + BytesUtil.bytes2HexStr(dataReceived));
        }
        RingBufferHigh bufferData = hidDevices.get(event.getHidDevice());
        int read = 0;
        while (read < dataReceived.length) {
            // If the data is not a multiple of 64 bytes, copyOfRange pads the last slice with
            // zeros.
            byte[] readData = Arrays.copyOfRange(dataReceived, read, read + PACKET_LENGTH);
            read += PACKET_LENGTH;
            int crc = (readData[1] & 0xFF) | ((readData[2] & 0xFF) << 8);
            int length = readData[3];
            byte[] bodyData = Arrays.copyOfRange(readData, 4, 4 + length);
            int checkCRC = CheckCRC.crc16_bit(bodyData);
            if (crc == checkCRC && length == bodyData.length) {
                if (Constants.isDebug) {
                    log.debug("[R]length:" + readData.length + " data:" + BytesUtil.bytes2HexStr(bodyData));
                }
                // Locks on the device while its packet goes into the ring buffer.
                synchronized (event.getHidDevice()) {
                    //数据缓存此
                    CMD_Public.addRingBuffer(bufferData, bodyData, DATA_KEY + event.getHidDevice().hashCode());
                }
            }
        }
    }

    /*
     * 获取当前hid设备集合
     */
    public Set<HidDevice> getHidDeviceList() {
        // Live key view of the HashMap, so it changes as devices attach or detach.
        return hidDevices.keySet();
    }

    /*
     * 默认发送到第一个设备
     */
    public void sendMessage(byte[] data) {
        // Picks the first device in HashMap iteration order, which need not be the first one
        // attached; with no device, the null path shows the dialog.
        if (hidDevices.size() > 0) {
            sendMessage(hidDevices.entrySet().stream().findFirst().get().getKey(), data);
        } else {
            sendMessage(null, data);
        }
    }

    /*
     * 发送数据给HID下位机
     */
    public void sendMessage(HidDevice hidDevice, byte[] data) {
        if (hidDevice != null && !hidDevice.isClosed()) {
            if (Constants.isDebug) {
                OutputLog outputLog = new OutputLog()
                        .setType("S")
                        .setData(BytesUtil.bytes2HexStr(data))
                        .setIsLine(true)
                        .setIsShowTime(Model_Debug.log_isShowTime.isSelected())
                        .setTextArea(Model_Debug.log_outputArea);
                OutputLogQueue.getInstance().addDebugLog(outputLog);
                log.debug(String.format("[S]length:%s data:%s", data.length, BytesUtil.bytes2HexStr(data)));
            }
            // Example: 130 bytes go out as chunks of 59, 59 and 12. Each header is 0x01, then the
            // chunk's CRC16 low byte then high byte, then the chunk size, which is the layout
            // hidDataReceived parses; write gets packet length 64 and report ID 0.
            int read = 0;
            while (read < data.length) {
                int size = PACKET_LENGTH - 5;
                if ((read + size) > data.length) {
                    size = data.length - read;
                }
                byte[] bodyData = Arrays.copyOfRange(data, read, read + size);
                int CRC = CheckCRC.crc16_bit(bodyData);
                byte[] headData = new byte[4];
                headData[0] = 0x01;
                headData[1] = (byte) (CRC & 0xFF);
                headData[2] = (byte) ((CRC >> 8) & 0xFF);
                headData[3] = (byte) size;
                byte[] messageData = ArrayUtils.addAll(headData, bodyData);
                int val = hidDevice.write(messageData, PACKET_LENGTH, (byte) 0);
                read += size;
                if (Constants.isDebug) {
                    log.debug("[S]length:" + val + " hid:" + BytesUtil.bytes2HexStr(messageData));
                }
            }
        } else {
            if (isShow) {
                //防止多次提示
                isShow = false;
                //提示窗
                MessageDialog.show("Hid port is not connected or occupied, please check!",3);
                isShow = true;
            }
        }
    }

    /*
     * 接收HID下位机数据，在超时时间内等待返回
     */
    public Map<String, Object> receiveMessage(int sequenceId, long timeOut) {
        //获取hidDevices的第一个设备
        HidDevice hidDevice = hidDevices.entrySet().stream()
                .findFirst()
                .map(m -> m.getKey())
                .orElse(null);
        return receiveMessage(hidDevice, sequenceId, timeOut);
    }

    /*
     * 接收HID下位机数据，在超时时间内等待返回
     */
    public Map<String, Object> receiveMessage(HidDevice hidDevice, int sequenceId, long timeOut) {
        // hidDevice only decides the null return; the wait itself goes through cmdReceiveListener,
        // the one made by the latest subscription.
        if (hidDevice == null) {
            return null;
        }
        Condition condition = new Condition()
                .setSequenceId(sequenceId)
                .setDateType("R");
        return cmdReceiveListener.getData(condition, timeOut);
    }

    /*
     * 获取子线程返回的值
     */
    private void subscription(HidDevice hidDevice) {
        log.debug("subscription hidDevice=" + hidDevice.hashCode());
        cmdReceiveListener = new CmdReceiveListener(DATA_KEY + hidDevice.hashCode());
        EventBusFactory.getInstance().register(cmdReceiveListener);
    }

    /**
     * The device is only logged; the listener unregistered is whatever the field currently holds.
     */
    private void unSubscription(HidDevice hidDevice) {
        log.debug("unSubscription hidDevice=" + hidDevice.hashCode());
        EventBusFactory.getInstance().unregister(cmdReceiveListener);
    }

    /**
     * Writes the default 100 for all three intervals and saves the file; they are read only in the
     * constructor, so they apply at the next start.
     */
    public void setConfigFile() {
        Constants.configFileUtil.setProperty("HidService", "ScanInterval", "100");
        Constants.configFileUtil.setProperty("HidService", "PauseInterval", "100");
        Constants.configFileUtil.setProperty("HidService", "DataReadInterval", "100");
        Constants.configFileUtil.writeProperty();
    }
}
