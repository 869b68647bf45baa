/*
 * Drives the "evd" command-line tool through cmd and talks to the device over a TCP socket
 * forwarded to localhost. Command output arrives on the "debug" channel from CmdBufferThread,
 * which readADB collects until the end marker. openEvd creates the port forward, connects the
 * socket and starts ReceiveDataThread. That thread hands raw bytes to ProtocolHandler under
 * DATA_KEY, and receiveMessage then waits for a parsed reply by sequence id. closeEvd stops the
 * loop and closes the socket.
 */
package com.elviren.tool.adb;

import com.elviren.tool.Application;
import com.elviren.tool.MainPane;
import com.elviren.util.Constants;
import com.elviren.util.DialogUtil;
import com.jalravia.ev07b.ProtocolHandler;
import com.jalravia.util.BytesHexStrUtil;
import com.jalravia.util.RD_ObserverCallBack;
import com.jalravia.util.ReturnDataUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComboBox;

import org.apache.log4j.Logger;

public class UsbAdbServices {

	private static final Logger log = Logger.getLogger(UsbAdbServices.class);
	/**
	 * Static and set by the constructor, so getADBKey, openEvd and closeEvd need an instance to
	 * have been built first.
	 */
	private static JComboBox<String> adbList;
	/**
	 * Volatile because closeEvd writes it on the caller's thread while ReceiveDataThread reads it.
	 */
	private volatile boolean isRunning = false;

	/**
	 * Device-side port; openEvd forwards local Constants.adbPort to it.
	 */
	private static final int SOCKET_PORT = 5058;
	public static final String DATA_KEY = "data_adb";
	private Socket adbSocket = null;
	private static final String adb_path = Constants.currentPath + "/evd/";
	private ProtocolHandler protocolHandler = new ProtocolHandler();

	public UsbAdbServices(JComboBox<String> adbList) {
		UsbAdbServices.adbList = adbList;
	}

	public String getADBKey() {
		return adbList.getSelectedItem().toString();
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> receiveMessage(int sequenceId, long timeOut) {
		Map<String, String> condition = new HashMap<>();
		condition.put("sequenceId", sequenceId + "");
		condition.put("type", "R");
		return (Map<String, Object>) ReturnDataUtil.getObserverData(UsbAdbServices.DATA_KEY, condition, timeOut);
	}

	/**
	 * In debug mode the outgoing bytes are first published tagged S, then the whole array is
	 * written to the forwarded socket; an IOException only shows a dialog.
	 */
	public void sendMessage(byte[] data) {

		if (Constants.isDebug) {
			Map<String, String> condition = new HashMap<>();
			condition.put("type", "S");
			ReturnDataUtil.setObservableData(UsbAdbServices.DATA_KEY, condition, data);

			log.debug("[S]length:" + data.length + " data=" + BytesHexStrUtil.bytesToHexString(data));
		}
		try {
			DataOutputStream dos = new DataOutputStream(adbSocket.getOutputStream());
			dos.write(data);
			dos.flush();
		} catch (IOException e) {
			log.error("SendMessage Exception", e);
			DialogUtil.showMessage("Usb evd is not connected, please check!", 3);
		}
	}

	public static List<String> getADBList() {

		// Runs asynchronously on the pool, so this thread can go straight on to collect the output
		// via readADB.
		cmdexec(new String[] { "cmd", "/c", "evd devices" }, null);
		String receiveData = readADB(3000);
		List<String> adbList = new ArrayList<String>();
		if (receiveData != null) {
			// Example: output "List of devices attached\r\nABC123\tdevice\r\n" yields ["ABC123"];
			// the header line supplies the "\r\n" before the first serial.
			adbList = getSubUtil(receiveData, "\r\n(.*?)\tdevice");
		}
		// A placeholder entry is returned both when no device is listed and when readADB timed
		// out.
		if (adbList.size() == 0) {
			adbList.add("No EVD");
		}
		return adbList;
	}

	/**
	 * Collects capture group 1 of each successive match, so rgex must contain a capture group.
	 */
	public static List<String> getSubUtil(String soap, String rgex) {
		List<String> list = new ArrayList<String>();
		Pattern pattern = Pattern.compile(rgex);
		Matcher m = pattern.matcher(soap);
		while (m.find()) {
			list.add(m.group(1));
		}
		return list;
	}

	public static String readADB(long time) {
		StringBuffer receiveData = new StringBuffer();
		RD_ObserverCallBack future = ReturnDataUtil.getObserverData("debug",
				new RD_ObserverCallBack.RD_CallBack() {
					@Override
					public void doWorkData(Object object, Map<String, String> condition) {
						String type = condition.get("type");
						String process = condition.get("process");
						if ("cmd_evd".equals(process) && "R".equals(type)) {
							// Only R-tagged cmd_evd lines are collected, so the S-tagged echo of
							// the command itself is excluded.
							receiveData.append((String) object);
						}
					}
				});
		// Polls every 100 ms until the end marker shows up; with time 3000 that is at most 30
		// checks, and null is returned if it never does.
		while (time > 0) {
			MainPane.delay(100);
			time -= 100;
			if (receiveData.toString().contains("---------[cmd end]\r\n")) {
				ReturnDataUtil.deleteObserverData("debug", future);
				return receiveData.toString();
			}
		}
		return null;
	}

	public static void cmdexec(String[] cmdarray, String adbKey) {

		Thread cmdexecThread = new Thread(() -> {
			cmdexec(cmdarray, adbKey, false);
		});
		Application.pool.execute(cmdexecThread);
	}

	public static Process cmdexec(String[] cmdarray, String adbKey, boolean isLog) {
		// Example: with key "X", "evd devices" becomes "evd -s X devices". Only the first "evd" is
		// replaced, the caller's array is changed in place, and it needs at least three elements.
		if (adbKey != null) {
			cmdarray[2] = cmdarray[2].replaceFirst("evd", "evd -s " + adbKey);
		}
		Map<String, String> condition1 = new HashMap<>();
		condition1.put("type", "S");
		condition1.put("process", "cmd_evd");
		ReturnDataUtil.setObservableData("debug", condition1, cmdarray[2] + "\r\n");
		// A non-null environment array replaces the inherited environment, so these two variables
		// are all the child process sees.
		String[] keys = new String[] { "EVD_PARAM1=win17848615980", "EVD_PARAM2=7848598061" };
		Process process=null;
		try {
			 process = Runtime.getRuntime().exec(cmdarray, keys, new File(adb_path));
			// Output is drained on another pool thread while this one waits, so the child cannot
			// stall on a full output pipe.
			CmdBufferThread evdThread = new CmdBufferThread(process.getInputStream(), process.getErrorStream(),isLog);
			Application.pool.execute(evdThread);
			process.waitFor();
			if (process.exitValue() == 0) {
				log.debug("Process execution completed.");
			} else {
				log.debug("Process execution failed.");
			}
		} catch (Exception e) {
			log.error("cmdexec Exception", e);
		}
		// Returned even after a nonzero exit; it is null only when exec itself threw, which
		// openEvd treats as failure.
		return process;
	}

	public boolean openEvd() {
		boolean isOpenEvd = false;
		int time = 2;
		// Two attempts: time goes 2→1 on the first pass and 1→0 on the second. An evd kill-server
		// is issued only when the first pass could not start the process.
		while (time-- > 0) {
			Process process = cmdexec(new String[] { "cmd", "/c",
					"evd forward tcp:" + Constants.adbPort + " tcp:" + SOCKET_PORT }, MainPane.getADBKey(), false);

			if (process == null) {
				if (time == 1) {
					cmdexec(new String[] { "cmd", "/c", "evd kill-server" }, null);
				}
				continue;
			}
			try {
				// Waits 2 s for the forward to take effect, then allows up to 5 s for the local
				// connect.
				MainPane.delay(2000);
				adbSocket = new Socket();
				SocketAddress address = new InetSocketAddress("127.0.0.1", Constants.adbPort);
				adbSocket.connect(address, 5000);
				Application.pool.execute(new ReceiveDataThread());
				isOpenEvd = true;
				// The device selector stays locked while connected; closeEvd re-enables it.
				adbList.setEnabled(false);
				break;
			} catch (Exception e) {
				log.debug("evd Exception:", e);
			}
		}
		return isOpenEvd;
	}

	public void closeEvd() {
		// Clearing the flag ends the receive loop after its current read, and closing the socket
		// makes a blocked read throw.
		isRunning = false;
		try {
			if (adbSocket != null)
				adbSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		adbList.setEnabled(true);
	}

	/**
	 * Reads up to 1024 bytes at a time and passes an exact-length copy to ProtocolHandler. time
	 * counts consecutive end-of-stream or IOException results, and any data resets it. The tenth
	 * in a row stops the loop; a zero-length read changes nothing.
	 */
	class ReceiveDataThread implements Runnable {
		public void run() {
			isRunning = true;
			int time = 0;
			while (isRunning) {
				try {
					DataInputStream dis = new DataInputStream(adbSocket.getInputStream());
					byte buffer[] = new byte[1024];
					int len = dis.read(buffer);
					if (len > 0) {
						protocolHandler.addBuffer(DATA_KEY, Arrays.copyOfRange(buffer, 0, len));
						time = 0;
					} else if (len < 0) {
						time++;
						if (time == 10) {
							isRunning = false;
							DialogUtil.showMessage("Usb evd is not disconnect, please check!",
									3);
						}
					}

				} catch (IOException ex) {
					log.error(ex.toString());
					time++;
					if (time == 10) {
						isRunning = false;
					}
				}
			}
		}
	}
}
