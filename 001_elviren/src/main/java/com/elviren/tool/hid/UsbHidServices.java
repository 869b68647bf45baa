/*
 * Exchanges data with one USB HID device, picked by vendor and product id, through hid4java.
 * sendMessage cuts data into 64-byte reports, each with a 4-byte header: 0x01, the body's CRC-16
 * low and high byte, and the body length. ReceiveDataThread polls for reports, checks the CRC and
 * hands bodies to ProtocolHandler under DATA_KEY, and receiveMessage waits for a parsed reply by
 * sequence id. checkHid lazily starts the HID services, registers this object as listener, and
 * finds and opens the device. sendMessage and attach events both call checkHid.
 */
package com.elviren.tool.hid;

import com.elviren.tool.Application;
import com.elviren.tool.MainPane;
import com.elviren.util.Constants;
import com.elviren.util.DialogUtil;
import com.jalravia.ev07b.ProtocolHandler;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.BytesHexStrUtil;
import com.jalravia.util.CheckCRC;
import com.jalravia.util.ReturnDataUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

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
	private static final int PACKET_LENGTH = 64;
	private static final String SERIAL_NUMBER = null;

	public static final String DATA_KEY = "data_hid";
	private HidDevice hidDevice = null;
	private HidServices hidServices = null;

	private ProtocolHandler protocolHandler = new ProtocolHandler();

	public void start() {

		Application.pool.execute(new ReceiveDataThread());
	}

	@Override
	public void hidDeviceAttached(HidServicesEvent event) {
		log.debug("Device attached: " + event);
		// Only a matching device is cached, but checkHid runs for every attach event.
		if (event.getHidDevice().isVidPidSerial(VENDOR_ID, PRODUCT_ID, SERIAL_NUMBER)) {
			hidDevice = event.getHidDevice();
		}
		checkHid();
	}

	@Override
	public void hidDeviceDetached(HidServicesEvent event) {
		log.debug("Device detached: " + event);
	}

	@Override
	public void hidFailure(HidServicesEvent event) {
		log.debug("HID failure: " + event);
	}

	public boolean checkHid() {

		if (hidServices == null) {
			// Per hid4java: services shut down automatically, devices are scanned every 100 ms,
			// and scanning pauses 2000 ms after a write.
			HidServicesSpecification hidServicesSpecification = new HidServicesSpecification();
			hidServicesSpecification.setAutoShutdown(true);
			hidServicesSpecification.setScanInterval(100);
			hidServicesSpecification.setPauseInterval(2000);
			hidServicesSpecification.setScanMode(ScanMode.SCAN_AT_FIXED_INTERVAL_WITH_PAUSE_AFTER_WRITE);

			hidServices = HidManager.getHidServices(hidServicesSpecification);
			hidServices.addHidServicesListener(this);
			hidServices.start();
		}
		// A cached device is reused; the lookup only runs while none is held, and false means no
		// device was found.
		if (hidDevice == null) {
			hidDevice = hidServices.getHidDevice(VENDOR_ID, PRODUCT_ID, SERIAL_NUMBER);
			if (hidDevice == null) {
				return false;
			}
		}
		if (!hidDevice.isOpen()) {
			hidDevice.open();
		}
		return true;
	}

	public void sendMessage(byte[] data) {

		if (checkHid()) {

			if (Constants.isDebug) {
				Map<String, String> condition = new HashMap<>();
				condition.put("type", "S");
				ReturnDataUtil.setObservableData(UsbHidServices.DATA_KEY, condition, data);
				log.debug("[S]length:" + data.length + " data:" + BytesHexStrUtil.bytesToHexString(data));
			}
			int read = 0;
			while (read < data.length) {
				byte[] messageData;
				// Each body holds at most 59 bytes (64 − 5). Example: 130 bytes go out as bodies
				// of 59, 59 and 12, since at read=118, 118+59 exceeds 130.
				int size = PACKET_LENGTH - 5;
				if (read + size <= data.length) {
				} else {
					size = data.length - read;
				}
				byte[] bodyData = Arrays.copyOfRange(data, read, read + size);

				int CRC = CheckCRC.crc16_bit(bodyData);
				byte[] headData = new byte[4];
				headData[0] = 0x01;
				// CRC is stored little-endian in header bytes 1 and 2; the receive side reads it
				// back the same way.
				headData[1] = (byte) (CRC & 0xFF);
				headData[2] = (byte) (CRC >> 8 & 0xff);
				// Fits in one byte because size never exceeds 59.
				headData[3] = (byte) size;

				// write head and data onto usb hid
				messageData = ArrayUtils.addAll(headData, bodyData);

				// Written as a full 64-byte report with report id 0; the returned count is only
				// logged.
				int val = hidDevice.write(messageData, PACKET_LENGTH, (byte) 0);
				read += size;
				if (Constants.isDebug) {
					log.debug("[S]length:" + val + " hid:" + BytesHexStrUtil.bytesToHexString(messageData));
				}
			}
		} else {
			DialogUtil.showMessage("Hid port is not connected or occupied, please check!",
					3);
		}
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> receiveMessage(int sequenceId, long timeOut) {
		Map<String, String> condition = new HashMap<>();
		condition.put("sequenceId", sequenceId + "");
		condition.put("type", "R");
		return (Map<String, Object>) ReturnDataUtil.getObserverData(UsbHidServices.DATA_KEY, condition, timeOut);
	}

	class ReceiveDataThread implements Runnable {
		public void run() {
			long timeOut = 200;
			// Loops forever; while no device is known it just sleeps 200 ms per pass.
			while (true) {
				try {
					if (hidDevice != null) {
						// A blocking read with a 200 ms timeout. -1 means an error, which is
						// logged before sleeping and retrying; 0 means nothing arrived.
						hidDevice.setNonBlocking(false);
						byte[] readData = new byte[PACKET_LENGTH];
						int val = hidDevice.read(readData, (int) timeOut);
						if (val == -1) {
							log.error("hidDevice=" + hidDevice.getLastErrorMessage());
							MainPane.delay(timeOut);
							continue;
						}
						if (val == 0) {
							continue;
						}
						if (Constants.isDebug) {
							log.debug("[R]length:" + readData.length + " hid:"
									+ BytesHexStrUtil.bytesToHexString(readData));
						}
						// Byte 0 is not checked. A report whose CRC does not match is dropped
						// without notice, and exceptions are logged while the loop keeps running.
						int crc = (readData[1] & 0xFF) | ((readData[2] & 0xFF) << 8);
						int length = (int) readData[3];

						byte[] bodyData = Arrays.copyOfRange(readData, 4, 4 + length);
						int CRC = CheckCRC.crc16_bit(bodyData);

						if (crc == CRC && length == bodyData.length) {
							protocolHandler.addBuffer(DATA_KEY, bodyData);
						}
					} else {
						MainPane.delay(timeOut);
					}
				} catch (Exception e) {
					log.debug("Hid ReceiveData Thread Exception: " + e);
				}
			}
		}
	}
}
