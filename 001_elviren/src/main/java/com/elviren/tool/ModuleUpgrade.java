/*
 * Runs a firmware upgrade on a module attached through a HID device, as a thread plus a
 * reply-driven state machine. run subscribes an observer under a key built from the device's hash
 * code, sends the start frame and sets state to 2. Each later reply with cmdType 0x06 whose
 * decoded text holds the marker expected for the current state sends the next frame and moves the
 * state on: "APP RDY" leads to the download command, "CONNECT" to the chunked firmware data, the
 * echoed byte count to the end command, and the final indication to the finish frame. The thread
 * and the callback share state and isRunning; closeThread stops chunk sending and removes the
 * observer.
 */
package com.elviren.tool;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elviren.hid.UsbHidServices;
import com.elviren.tool.model.Model_Debug;
import com.elviren.tool.queue.OutputLog;
import com.elviren.tool.queue.OutputLogQueue;
import com.jalravia.ev07b.model.CmdHead;
import com.jalravia.ev07b.service.HeadService;
import com.jalravia.event.RD_ObserverCallBack;
import com.jalravia.event.ReturnDataUtil;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.BytesUtil;

import java.util.Arrays;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hid4java.HidDevice;

public class ModuleUpgrade extends Thread{

	private final Logger log = Logger.getLogger(this.getClass());
	
	/**
	 * Serves both as the first body byte of most outgoing frames and as the reply cmdType the
	 * observer acts on.
	 */
	public static final int CMD_Debug = 0x06;
	/**
	 * Third body byte ahead of the text or data payload in the frames built by moduleUpgrade2, 3
	 * and 4.
	 */
	public static final int CMD_Module_Start = 0x54;
	
	private byte[] firmwareData;
	private HidDevice hidDevice;
	/**
	 * Checked before every chunk in sendUpgradeData, so clearing it stops a transfer between
	 * chunks.
	 */
	private boolean isRunning = true;
	/**
	 * Step of the exchange: 1 before run, 2 after the start frame, 3 after the download command, 4
	 * from the start of data sending, 5 after the end command; it is never reset.
	 */
	private int state = 1;
	/**
	 * Kept so unSubscription can remove this same callback.
	 */
	private RD_ObserverCallBack observer ;
	
	private UsbHidServices usbHidServices = UsbHidServices.getInstance();
	
	public ModuleUpgrade(byte[] data, HidDevice hidDevices){
		this.firmwareData = data;
		this.hidDevice = hidDevices;
	}
	@Override
	public void run() {
		isRunning = true;
		//订阅监听
		subscription();
		//发送升级启动指令
		usbHidServices.sendMessage(hidDevice, moduleUpgrade1());
		state = 2;
	}
	
	/**
	 * 订阅监听
	 * 
	 */
	public void subscription (){
		/**
		 * @指令监听
		 */
		String[] keys = { "data_hid" + hidDevice.hashCode()};
		observer = ReturnDataUtil.getObserverData(keys, (object, condition) -> {
			JSONObject jsonData = null;
			// Only replies of date type "R" are parsed; any other leaves jsonData null and the
			// reply is ignored.
			if ("R".equals(condition.getDateType())) {
				jsonData = new JSONObject((Map) object);
			}
			if (jsonData != null) {
				JSONObject cmdBodyData = jsonData.getJSONObject("cmdBodyData");
				
				// Each branch tests state first, so a marker only counts in its own step;
				// "CONNECT" seen in state 2, for example, does nothing.
				if(state == 2 && cmdBodyData.getIntValue("cmdType") == CMD_Debug){
					String hexStr = deviceText(cmdBodyData);
					if(hexStr != null){
						// Removes the "Value:" prefix so only the hex digits are decoded to UTF-8
						// text.
						hexStr = hexStr.replace("Value:", "");
						String content = BytesUtil.bytes2StrByUtf8(BytesUtil.hexStr2Bytes(hexStr));
						if(content.contains("APP RDY")){
							MainPane.delay(1000);
							//发送升级指令
							usbHidServices.sendMessage(hidDevice, moduleUpgrade2(firmwareData.length));
							state = 3;
						}
					}
				}else if(state == 3 && cmdBodyData.getIntValue("cmdType") == CMD_Debug){
					String hexStr = deviceText(cmdBodyData);
					if(hexStr != null){
						hexStr = hexStr.replace("Value:", "");
						String content = BytesUtil.bytes2StrByUtf8(BytesUtil.hexStr2Bytes(hexStr));
						if(content.contains("CONNECT")){
							//发送升级数据
							state = 4;
							MainPane.delay(2000);
							// Runs inside the callback, so this call returns only after every
							// chunk is sent or isRunning turns false.
							sendUpgradeData();
						}
					}
				}else if(state == 4 && cmdBodyData.getIntValue("cmdType") == CMD_Debug){
					String hexStr = deviceText(cmdBodyData);
					if(hexStr != null){
						hexStr = hexStr.replace("Value:", "");
						String content = BytesUtil.bytes2StrByUtf8(BytesUtil.hexStr2Bytes(hexStr));
						// The marker must carry the exact firmware size; for 8000 bytes it is
						// "+QFOTADL: 8000", the same number sent by moduleUpgrade2.
						if(content.contains("+QFOTADL: " + firmwareData.length)){
							//发送升级结束指令
							usbHidServices.sendMessage(hidDevice, moduleUpgrade4());
							state = 5;
						}
					}
				}else if(state == 5 && cmdBodyData.getIntValue("cmdType") == CMD_Debug){
					String hexStr = deviceText(cmdBodyData);
					if(hexStr != null){
						hexStr = hexStr.replace("Value:", "");
						String content = BytesUtil.bytes2StrByUtf8(BytesUtil.hexStr2Bytes(hexStr));
						// State stays 5 here, so every later reply with this marker sends the
						// finish frame again.
						if(content.contains("+QIND: \"FOTA\",\"END\",0")){
							//发送升级完成指令
							usbHidServices.sendMessage(hidDevice, moduleUpgrade5());
						}
					}
				}
			}
		});
	}
	
	/**
	 * The device's text (key 0x53, as "Value:" and its hex) from the reply's list of unsupported
	 * keys, or null when it has none.
	 */
	private static String deviceText(JSONObject cmdBodyData) {
		// Scans the entries in order and returns the first one holding key:0x53.
		JSONArray unsupportedKeys = cmdBodyData.getJSONObject("debugData").getJSONArray("UnsupportedKeys");
		for (int i = 0; i < unsupportedKeys.size(); i++) {
			String hexStr = unsupportedKeys.getJSONObject(i).getString("key:0x53");
			if (hexStr != null) {
				return hexStr;
			}
		}
		return null;
	}

	/**
	 * 取消订阅
	 * 
	 */
	public void unSubscription (){
		// Skips removal when run has not subscribed yet.
		if(observer != null){
			ReturnDataUtil.deleteObserverData("data_hid" + hidDevice.hashCode(), this.observer);
		}
	}
	
	/**
	 * 发送升级数据
	 */
	public void sendUpgradeData (){
		byte[] data;
		int start = 0;
		//每帧数据长度
		int bufferSize  = 3600;
		//发送升级数据
		int percent_temp = 0;
		// Splits the firmware into 3600-byte chunks; 8000 bytes go out as 3600, 3600 and 800, with
		// start reaching 3600, 7200 and 8000.
		while(isRunning && start < firmwareData.length){
			if(bufferSize > firmwareData.length - start){
				data = Arrays.copyOfRange(firmwareData, start, firmwareData.length);
			}else{
				data = Arrays.copyOfRange(firmwareData, start, start + bufferSize);
			}
			
			// A 430 ms pause comes before every chunk, the first included.
			MainPane.delay(430);
			
			//发送升级指令
			usbHidServices.sendMessage(hidDevice, moduleUpgrade3(data));
			start += data.length;
			
			// For 8000 bytes this gives 45, 90 and 100; 45 and 90 end in 0 or 5, so only 100% is
			// logged.
			int percent = Math.round((float) start/firmwareData.length * 100);
			if(percent > percent_temp){
				if(percent % 5 == 2 || percent == 100){
					percent_temp = percent;
					
					StringBuilder progress = new StringBuilder();
					// Total size comes first, then bytes sent, e.g. "8000/8000 Percent:100%".
					progress.append(firmwareData.length).append("/").append(start).append(" Percent:").append(percent_temp).append("%").append("\r\n") ;
					OutputLog outputLog = new OutputLog().setType("S").setChannel(Integer.toString(hidDevice.hashCode())).setData(progress.toString())
							.setIsShowTime(Model_Debug.debug_isShowTime.isSelected()).setTextArea(Model_Debug.debug_outputArea);
					OutputLogQueue.getInstance().addDebugLog(outputLog);
				}
			}
		}
	}
	
	/**
	 * 关闭线程以及取消订阅
	 * 
	 */
	public void closeThread (){
		// Does not reset state, so the step reached is kept.
		isRunning = false;
		unSubscription();
	}
	
	
	/**升级启动指令
	 * 
	 * @return
	 */
	public byte[] moduleUpgrade1(){
		//显示发送数据
		OutputLog outputLog = new OutputLog().setType("S").setChannel(Integer.toString(hidDevice.hashCode())).setData("Upgrade Start" + "\r\n")
				.setIsShowTime(Model_Debug.debug_isShowTime.isSelected()).setTextArea(Model_Debug.debug_outputArea);
		OutputLogQueue.getInstance().addDebugLog(outputLog);
		
		byte[] bodyData = {CMD_Debug, 0x01, 0x35};
		
		// Every builder takes a new sequence id and a fresh head from MainPane.protocol, then
		// wraps its body bytes.
		CmdHead cmd_head = MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true);
		return MainPane.protocol.getByteData(cmd_head, bodyData);
	}
	
	/**模块升级指令
	 * 
	 * @return
	 */
	public byte[] moduleUpgrade2(int size){

		// For size 8000 the text is AT+QFOTADL="COM:",8000,3000 followed by CR LF.
		String cmd = "AT+QFOTADL=\"COM:\"," + size + ",3000\r\n";

		OutputLog outputLog = new OutputLog().setType("S").setChannel(Integer.toString(hidDevice.hashCode())).setData(cmd)
				.setIsShowTime(Model_Debug.debug_isShowTime.isSelected()).setTextArea(Model_Debug.debug_outputArea);
		OutputLogQueue.getInstance().addDebugLog(outputLog);
		
		byte[] bodyData = {CMD_Debug, 0x00, CMD_Module_Start};
		bodyData = ArrayUtils.addAll(bodyData, cmd.getBytes());
		
		CmdHead cmd_head = MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true);
		return MainPane.protocol.getByteData(cmd_head, bodyData);
	}
	
	/**模块升级数据
	 * 
	 * @return
	 */
	public byte[] moduleUpgrade3(byte[] data){
		byte[] bodyData = {CMD_Debug, 0x00, CMD_Module_Start};
		
		// Each frame body is three bytes longer than its chunk, e.g. 3603 bytes for a full
		// 3600-byte chunk.
		bodyData = ArrayUtils.addAll(bodyData, data);
		
		CmdHead cmd_head = MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true);
		return MainPane.protocol.getByteData(cmd_head, bodyData);
	}
	
	/**模块升级结束指令
	 * 
	 * @return
	 */
	public byte[] moduleUpgrade4(){
		// Sent once the device has echoed the full byte count, with the same three-byte prefix as
		// the download command.
		String cmd = "AT+QFOTADL=1\r\n";
		byte[] bodyData = {CMD_Debug, 0x00, CMD_Module_Start};
		
		OutputLog outputLog = new OutputLog().setType("S").setChannel(Integer.toString(hidDevice.hashCode())).setData(cmd)
				.setIsShowTime(Model_Debug.debug_isShowTime.isSelected()).setTextArea(Model_Debug.debug_outputArea);
		OutputLogQueue.getInstance().addDebugLog(outputLog);
		
		bodyData = ArrayUtils.addAll(bodyData, cmd.getBytes());
		
		CmdHead cmd_head = MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true);
		return MainPane.protocol.getByteData(cmd_head, bodyData);
	}
	
	
	/**模块升级完毕指令
	 * 
	 * @return
	 */
	public byte[] moduleUpgrade5(){
		//显示发送数据
		OutputLog outputLog = new OutputLog().setType("S").setChannel(Integer.toString(hidDevice.hashCode())).setData("Upgrade Finished" + "\r\n")
				.setIsShowTime(Model_Debug.debug_isShowTime.isSelected()).setTextArea(Model_Debug.debug_outputArea);
		OutputLogQueue.getInstance().addDebugLog(outputLog);
		
		// 04 02 1c 80
		byte[] bodyData = {0x04, 0x02, 0x1c, (byte) 0x80};
		
		CmdHead cmd_head = MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true);
		return MainPane.protocol.getByteData(cmd_head, bodyData);
	}
}
