/*
 * Wraps one RXTX serial port, chosen in a combo box, for sending and receiving device data.
 * openSerialPort opens the port at 115200 baud 8N1 and registers this object as its event
 * listener. Each DATA_AVAILABLE event then reads the waiting bytes and passes them to
 * ProtocolHandler under DATA_KEY; in MTK mode the bytes first go through a parser for AT response
 * lines. writePort sends bytes as they are, or in MTK mode as hex AT+EVTKCMD lines, and
 * readPortData waits for replies through ReturnDataUtil. The instance methods that touch the port
 * and streams are synchronized on this object, and closeSerialPort releases everything and
 * re-enables the combo box.
 */
package com.elviren.tool.serial;

import com.elviren.tool.MainPane;
import com.elviren.util.Constants;
import com.elviren.util.DialogUtil;
import com.jalravia.ev07b.ProtocolHandler;
import com.jalravia.util.BytesHexStrUtil;
import com.jalravia.util.ReturnDataUtil;

import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.TooManyListenersException;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class SerialPortsTool implements SerialPortEventListener {
	private final Logger log = Logger.getLogger(this.getClass());
	/**
	 * Owner name passed to portId.open, which records this application as the holder of the port.
	 */
	private final String PORT_OWER = "MySerialPorts";// 应用程序名
	private final JComboBox<String> serialPortList;
	

	/**
	 * Becomes true only after every open step has succeeded; write refuses to send and
	 * closeSerialPort does nothing while it is false.
	 */
	private boolean isOpenPort = false;// 串口是否打开标识
	private CommPortIdentifier portId;
	private SerialPort serialPort;// 串口对象
	private final int baudRate = 115200;
	
	protected volatile InputStream inputStream;// 输入流
	protected volatile OutputStream outputStream;// 输出流

	/**
	 * When receiving is false, incoming bytes are skipped instead of parsed; openSerialPort sets
	 * both flags to true.
	 */
	private boolean receiving = false; // 是否接收串口数据
	private boolean sentting = false; // 是否发送串口数据
	
	/**
	 * Gathers MTK text across events until a chunk ends with CRLF.
	 */
	private String receiveData_mtk = "";
    public final static String DATA_KEY = "data_com";
	
	private ProtocolHandler protocolHandler = new ProtocolHandler();
	

	public SerialPortsTool(JComboBox<String> serialPortList) {
		this.serialPortList = serialPortList;
	}
	
	public boolean getIsOpenPort() {
		return this.isOpenPort;
	}

	/**
	 * 获取本页串口号
	 */
	public String getThisSerialPort() {
		return this.serialPortList.getSelectedItem().toString();
	}

	/**
	 * 获取可用的串口列表
	 */
	public static Vector<String> getSerialPortNameList() {
		Vector<String> portNameList = new Vector<String>();
		Enumeration<CommPortIdentifier> portList = CommPortIdentifier.getPortIdentifiers();
		CommPortIdentifier port;
		while (portList.hasMoreElements()) {
			port = portList.nextElement();
			if (port.getPortType() == CommPortIdentifier.PORT_SERIAL) {
				portNameList.add(port.getName());
			}
		}
		// Puts a placeholder name in the list when no serial ports are found, so the list is never
		// empty.
		if (portNameList.size() == 0) {
			portNameList.add("No COM");
		}
		return portNameList;
	}

	/**
	 * 功能：打开所选串口
	 */
	public synchronized boolean openSerialPort() {
		String serialPort = this.serialPortList.getSelectedItem().toString();
		log.debug("Open SerialPort -- serialPort:" + serialPort);
		boolean ok = false;
		/*********************** 打开串口 ********************************/
		try {
			// 获得串口标识符
			portId = CommPortIdentifier.getPortIdentifier(serialPort);
			// 打开端口
			this.serialPort = (SerialPort) portId.open(PORT_OWER, 2000);
			// If setting the buffers, the 2000 ms receive timeout or the streams fails, the port
			// is closed before returning false, so it is not left held.
			try {
				this.serialPort.setInputBufferSize(1024);
				this.serialPort.enableReceiveTimeout(2000);
				this.serialPort.setOutputBufferSize(8);
				inputStream = this.serialPort.getInputStream();
				outputStream = this.serialPort.getOutputStream();
			} catch (IOException e) {
				log.error("inputStream or outputStream err ",e);
				this.serialPort.close();
				return ok;
			} catch (UnsupportedCommOperationException e) {
				e.printStackTrace();
				this.serialPort.close();
				return ok;
			}
		}
		catch (NoSuchPortException ex) {
			// The two open failures are shown to the user in a dialog instead of being logged.
			DialogUtil.showMessage(serialPort, "Sorry, we did not find " + serialPort + " serial port number!", 3);
			return ok;
		} catch (PortInUseException ex) {
			DialogUtil.showMessage(serialPort, "Serial port is occupied, please check!", 3);
			return ok;
		}

		/************************** 注册监听信息 *************************/
		try {
			// Registering this object sends the port's events to serialEvent.
			this.serialPort.addEventListener(this);
		} catch (TooManyListenersException e) {
			log.error("SerialPort addEventListener err",e);
			this.serialPort.close();
			return ok;
		}

		/***************************数据配置**************************/
		try {
			this.serialPort.notifyOnDataAvailable(true);
			this.serialPort.setSerialPortParams(baudRate, SerialPort.DATABITS_8, 
					SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
			// Bluetooth uses RTS/CTS flow control for output; every other choice turns flow
			// control off.
			if (MainPane.getCList().getSelectedItem().equals("Bluetooth")) {
				this.serialPort.setFlowControlMode(SerialPort.FLOWCONTROL_RTSCTS_OUT);
			} else {
				this.serialPort.setFlowControlMode(SerialPort.FLOWCONTROL_NONE);
			}
		} catch (UnsupportedCommOperationException e) {
			log.error("Set port params err ",e);
			// The listener registered above is removed before the port is closed.
			this.serialPort.removeEventListener();
			this.serialPort.close();
			return ok;
		}

		// The flags are set only after every step has succeeded; the combo box is then disabled,
		// so the selected name that closeSerialPort logs and getThisSerialPort returns stays fixed
		// while the port is open.
		this.receiving = true;
		this.sentting = true;
		this.isOpenPort = true;
		this.serialPortList.setEnabled(false);
		ok = true;
		return ok;
	}
	
	/**
	 * Builds a condition with the sequenceId and type "R", then waits up to timeOut for matching
	 * data stored under DATA_KEY.
	 */
	public Map<String,Object> readPortData(int sequenceId, long timeOut){
    	Map<String,String> condition = new HashMap<String, String>();
    	condition.put("sequenceId", sequenceId+"");
    	condition.put("type", "R");
    	Map<String, Object> cc = (Map<String, Object>) ReturnDataUtil.getObserverData(DATA_KEY, condition, timeOut);
    	return cc;
	}
	
	private void dataProcess_mtk(String data){
		receiveData_mtk += data;
		if (!receiveData_mtk.endsWith("\r\n")) {
			return;
		}
		// Finds each "+EVTKRSP:<hex>\r\n" line and keeps only the hex. receiveData_str starts as
		// null, so the first += gives "null..." and the "null" replace removes that again;
		// "+EVTKRSP:0A1B\r\n" becomes "0A1B", which is bytes 0x0A 0x1B.
		String ss = "\\+EVTKRSP:{1}[A-Fa-f0-9]+\r\n";
		Pattern pt = Pattern.compile(ss);
		Matcher m = pt.matcher(receiveData_mtk);
		String receiveData_str = null;
		while(m.find())
		{
			receiveData_str += m.group(0);
			receiveData_str = receiveData_str.replaceAll("\\+EVTKRSP:", "").replaceAll("\r\n", "").replaceAll("null", "");
		}
		if (receiveData_str != null) {
			byte[] receiveData = BytesHexStrUtil.hexStringToBytes(receiveData_str);
			protocolHandler.addBuffer(DATA_KEY, receiveData);
		}
		
		// The buffer is cleared whether or not a response matched, so completed text with no
		// matching line is dropped.
		receiveData_mtk = "";
	}
	
	private synchronized void reciveSerialPortsData() {
		try {
			byte[] buf = null;
			// The available count is read before receiving is checked, so the skip branch can
			// throw away exactly that many bytes.
			int bufflenth = inputStream.available(); 
			if (receiving) {
				if (bufflenth > -1) {                        
					buf = new byte[bufflenth];
					try {
						inputStream.read(buf);
					} catch (IOException e) {
						log.error("Start read port err ",e);
						return;
					}
					if ((new String(buf)).trim() != " ") {
						// In MTK mode the bytes are treated as AT text; otherwise the raw bytes go
						// straight to the protocol handler.
						if (MainPane.isMTK()){
							dataProcess_mtk(new String(buf));
						} else {
							protocolHandler.addBuffer(DATA_KEY, buf);
						}
					}
				} 
			} else {
				inputStream.skip(bufflenth);
			}
		} catch (Exception ex) {
			log.error("recive Serial Ports Data error!",ex);
			// Any failure queues, on the event thread, closing the port and showing a message.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					closeSerialPort();
					DialogUtil.showMessage(serialPortList.getSelectedItem().toString(), "Serial Ports error,Reboot the serial port!", 4);
				}
			});
		} finally {
			// Wakes any thread waiting on this instance's monitor once the read attempt is
			// finished.
			this.notifyAll();
		}
	}

	/***************************************
	 * 函数功能：发送过来数据
	 * 
	 * @param bt
	 *            要发送的数据
	 **************************************/
	private synchronized boolean write(byte[] bt) {
		boolean ok = false;
		if (!isOpenPort) {
			DialogUtil.showMessage("Serial port is not open, open the serial port.", 3);
			return ok;
		}
		// Writes and flushes only when sending is enabled and there is data; a null array is
		// passed over without an error.
		if (sentting && bt != null) {
			try {
				outputStream.write(bt, 0, bt.length);
				outputStream.flush();
			} catch (NullPointerException e) {
				log.error("找不到串口。");
			} catch (IOException e) {
				log.error("发送信息到串口时发生IO异常");
			}
		}
		ok = true;
		this.notifyAll();
		return ok;
	}

	public boolean writePort(byte[] data) {
		// In debug mode the outgoing data is also recorded under DATA_KEY with type "S" and logged
		// as hex.
		if (Constants.isDebug){
	    	Map<String,String> condition = new HashMap<String, String>();
	    	condition.put("type", "S");
	    	ReturnDataUtil.setObservableData(DATA_KEY, condition, data);
			if (MainPane.isMTK()){
				log.debug("[S]length:" + data.length +  " " + (MainPane.isMTK() ? "mtk:":"")  + BytesHexStrUtil.bytesToHexString(data));
			} else {
				log.debug("[S]length:" + data.length +  " SerialPort:" + BytesHexStrUtil.bytesToHexString(data));
			}
		}
		if (MainPane.isMTK()) {
			boolean ok = false;
			byte[] atData ;
			String dataStr ;
			while (data != null && data.length > 0) {
				// Data is sent in pieces of 500 bytes, with a 50 ms pause after each full piece,
				// so 1200 bytes go out as 500, 500 and 200. Each piece is sent as hex without
				// spaces inside an "AT+EVTKCMD=...\r\n" line, and the result is that of the last
				// write.
				if (data.length > 500) {
					atData = Arrays.copyOfRange(data, 0, 500);
					dataStr = "AT+EVTKCMD=" + BytesHexStrUtil.bytesToHexString(atData).replaceAll(" ", "")  + "\r\n";
					ok = write(dataStr.getBytes());
					MainPane.delay(50);
					data = Arrays.copyOfRange(data, 500, data.length);
				} else {
					dataStr = "AT+EVTKCMD=" + BytesHexStrUtil.bytesToHexString(data).replaceAll(" ", "")  + "\r\n";
					ok = write(dataStr.getBytes());
					data = null;
				}
			}
			return ok;
		} else {
			return write(data);
		}
	}

	/**
	 * 关闭串口
	 */
	
	public synchronized boolean closeSerialPort() {
		boolean ok = false;
		if (isOpenPort) {
			log.debug(serialPortList.getSelectedItem().toString() + " Serial Closed...");
			try {
				// Streams are closed before the port itself, and then the listener and the data
				// notification are removed. A port that was never opened returns false without
				// doing anything.
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e1) {
				log.error("Close IO err " + e1.getMessage());
			}
			if (serialPort != null) {
				serialPort.notifyOnDataAvailable(false);
				serialPort.removeEventListener();
				serialPort.close();
				serialPort = null;
			}
			isOpenPort = false;
			serialPortList.setEnabled(true);
			ok = true;
		}
		return ok;
	}

	/**
	 * 串口监听
	 * @see gnu.io.SerialPortEventListener#serialEvent(gnu.io.SerialPortEvent)
	 */
	public synchronized void serialEvent(SerialPortEvent event) {
		// Only DATA_AVAILABLE is acted on; every other listed event type is ignored.
		switch (event.getEventType()) {
		case SerialPortEvent.BI:/* 10 通讯中断 */
		case SerialPortEvent.OE:/* 7 溢位（溢出）错误 */
		case SerialPortEvent.FE:/* 9 帧错误 */
		case SerialPortEvent.PE:/* 8 奇偶校验错误 */
		case SerialPortEvent.CD:/* 6 载波检测 */
		case SerialPortEvent.CTS:/* 3 清除待发送数据 */
		case SerialPortEvent.DSR:/* 4 待发送数据准备好了 */
		case SerialPortEvent.RI:/* 5 振铃指示 */
		case SerialPortEvent.OUTPUT_BUFFER_EMPTY:/* 2 输出缓冲区已清空 */
			break;
		case SerialPortEvent.DATA_AVAILABLE:/* 1 串口存在可用数据 */
			reciveSerialPortsData();
			break;
		}
	}
}
