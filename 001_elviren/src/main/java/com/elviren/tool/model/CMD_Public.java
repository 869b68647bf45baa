/*
 * Builds framed command packets for the device and hands received bytes to the protocol parser.
 * Each builder gets a head from MainPane.protocol.getCommandHead and pairs it with a body, which
 * is a fixed byte array, a CmdBody, or a body made by getCommand_system. getByteData then
 * assembles the packet, and the caller sends the returned bytes. Builders that take a sequenceId
 * use the caller's number, while getDebugCommand, scanBeacon and scanWifiAuto draw the next one
 * from HeadService themselves. On the receive side, addRingBuffer posts each parsed reply on the
 * event bus as a CmdData for listeners such as Model_DS02.
 */
package com.elviren.tool.model;

import com.elviren.tool.MainPane;
import com.elviren.tool.event.CmdData;
import com.elviren.tool.event.EventBusFactory;
import com.jalravia.ev07b.ProtocolUtil;
import com.jalravia.ev07b.model.CmdBody;
import com.jalravia.ev07b.model.CmdHead;
import com.jalravia.ev07b.model.CmdModel;
import com.jalravia.ev07b.service.HeadService;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.RingBufferHigh;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class CMD_Public{
	
	/**
	 * The callback gets each command the protocol parses from the buffer. A reply that
	 * protocolAnalysis maps to null is dropped; any other is posted with the channel key and type
	 * "R", which is the tag Model_DS02.listenReceiveData checks for.
	 */
	public static void addRingBuffer(RingBufferHigh ringBuffer,byte[] data,String key) {
		MainPane.protocol.addBuffer(ringBuffer,data,  (cmdObj)->{
			CmdModel cmdModel=(CmdModel)cmdObj;
			Map<String, Object> objectData=MainPane.protocol.protocolAnalysis(cmdModel);
			if(objectData!=null) {
				CmdData cmdData=new CmdData().setChannel(key).setDateType("R")
											.setSequenceId(cmdModel.getHeadData().getSequenceId()).setData(objectData);
				EventBusFactory.getInstance().post(cmdData);
			}
		});
	}
	
	public static byte[] getPasswordVerify(int sequenceId ,String password) {
		// The password must be a decimal number string, because new Long throws
		// NumberFormatException otherwise; the value is then packed into 4 bytes, so "123456"
		// becomes the 4-byte form of 123456.
		byte[] passwordByte=ProtocolUtil.long2Bytes(new Long(password), 4);
		CmdHead cmd_headData=MainPane.protocol.getCommandHead(sequenceId, true);
		CmdBody cmd_bodyData=MainPane.protocol.getCommandBody(9, 13, passwordByte);
		return MainPane.protocol.getByteData(cmd_headData,cmd_bodyData);
	}
	
	/*************control**************/
	public static byte[] shutdown(int sequenceId ) {//关机
		// Raw bodies below follow the layout getDebugCommand writes through addCmdData: a type
		// byte, then a length byte counting the key plus its value, then the key byte, then the
		// value. Here that is type 0x04, length 1 (the key alone), key 0x14.
		byte[] bodyData= {0x04, 0x01, 0x14};
		CmdHead cmd_head= MainPane.protocol.getCommandHead(sequenceId, true);
		return MainPane.protocol.getByteData(cmd_head,bodyData);
	}
	public static byte[] reboot(int sequenceId ) {//重启
		byte[] bodyData= {0x04, 0x01, 0x12};
		CmdHead cmd_head= MainPane.protocol.getCommandHead(sequenceId, true);
		return MainPane.protocol.getByteData(cmd_head,bodyData);
	}
	public static byte[] refactory(int sequenceId ) {//恢复出厂设置
		byte[] bodyData= {0x04, 0x01, 0x11};
		CmdHead cmd_head= MainPane.protocol.getCommandHead(sequenceId, true);
		return MainPane.protocol.getByteData(cmd_head,bodyData);
	}
	public static byte[] sendMusicTest(int sequenceId) {
		// Length 0x06 covers key 0x17 and the five value bytes that follow it.
		byte[] bodyData= {(byte)0xFE, 0x06, 0x17,0x01,0,0,0,0};
		CmdHead cmd_head= MainPane.protocol.getCommandHead(sequenceId, true);
		return MainPane.protocol.getByteData(cmd_head,bodyData);
	}
	public static byte[] sendNone(int sequenceId) {
		// Length 5 is key 0x50 plus a 4-byte value; sendGPS and sendGSM use the same key and
		// differ only in the first value byte, 1 and 2 instead of 0.
		byte[] bodyData= {0x06, 0x05, 0x50,0x00,0,0,0};
		CmdHead cmd_head= MainPane.protocol.getCommandHead(sequenceId, true);
		return MainPane.protocol.getByteData(cmd_head,bodyData);
	}
	public static byte[] sendGPS(int sequenceId) {
		byte[] bodyData= {0x06, 0x05, 0x50,0x01,0,0,0};
		CmdHead cmd_head= MainPane.protocol.getCommandHead(sequenceId, true);
		return MainPane.protocol.getByteData(cmd_head,bodyData);
	}
	public static byte[] sendGSM(int sequenceId) {
		byte[] bodyData= {0x06, 0x05, 0x50,0x02,0,0,0};
		CmdHead cmd_head= MainPane.protocol.getCommandHead(sequenceId, true);
		return MainPane.protocol.getByteData(cmd_head,bodyData);
	}
	public static byte[] sendAT(int sequenceId,byte[] cmd) {
		// Length 0 lets the appended AT text run to the end of the body, whatever its size; with
		// cmd null the body is the key alone.
		byte[] bodyData= {0x06, 0x00, 0x54};
		if(cmd!=null) {
			bodyData=ArrayUtils.addAll(bodyData, cmd);
		}
		CmdHead cmd_head= MainPane.protocol.getCommandHead(sequenceId, true);
		return MainPane.protocol.getByteData(cmd_head,bodyData);
	}
	public static byte[] sendSMS(int sequenceId,byte[] cmd) {
		// Same open-ended form as sendAT, under key 0x26.
		byte[] bodyData= {0x06, 0x00, 0x26};
		if(cmd!=null) {
			bodyData=ArrayUtils.addAll(bodyData, cmd);
		}
		CmdHead cmd_head= MainPane.protocol.getCommandHead(sequenceId, true);
		return MainPane.protocol.getByteData(cmd_head,bodyData);
	}
	public static byte[] onlyAT(int sequenceId) {
		byte[] bodyData= {0x06, 0x01, 0x34};
		CmdHead cmd_head= MainPane.protocol.getCommandHead(sequenceId, true);
		return MainPane.protocol.getByteData(cmd_head,bodyData);
	}
	public static byte[] heatBeat(int sequenceId) {
		byte[] bodyData= {0x03, 0x01, 0x31};
		CmdHead cmd_head= MainPane.protocol.getCommandHead(sequenceId, true);
		return MainPane.protocol.getByteData(cmd_head,bodyData);
	}
	public static byte[] divStatus(int sequenceId) {
		byte[] bodyData= {0x06, 0x01, 0x30};
		CmdHead cmd_head= MainPane.protocol.getCommandHead(sequenceId, true);
		return MainPane.protocol.getByteData(cmd_head,bodyData);
	}
	public static byte[] dsStatus(int sequenceId) {
		byte[] bodyData= {0x06, 0x01, 0x40};
		CmdHead cmd_head= MainPane.protocol.getCommandHead(sequenceId, true);
		return MainPane.protocol.getByteData(cmd_head,bodyData);
	}
	
	public static byte[] format(int sequenceId) {
		byte[] bodyData= {0x06, 0x01, 0x7B};
		CmdHead cmd_head= MainPane.protocol.getCommandHead(sequenceId, true);
		return MainPane.protocol.getByteData(cmd_head,bodyData);
	}
	
	public static byte[] setLog(int sequenceId,long value) {
		// Length 5 matches key 0x56 plus the 4 bytes that long2Bytes produces from value.
		byte[] bodyData= {0x06, 0x05, 0x56};
		byte[] valueBytes=ProtocolUtil.long2Bytes(value, 4);
		bodyData=ArrayUtils.addAll(bodyData, valueBytes);
		CmdHead cmd_head= MainPane.protocol.getCommandHead(sequenceId, true);
		return MainPane.protocol.getByteData(cmd_head,bodyData);
	}
	/**
	 * A debug (0x06) command for the device's file system, one entry per key of param: "open"
	 * (0x70) with a map of flag (4 bytes, little-endian) and fileName, "write" (0x72) with the bytes
	 * to write, "close" (0x71). An entry too long for its length byte goes with length 0 (the rest
	 * of the body), so it must be the last.
	 */
	public static byte[] getDebugCommand(Map<String, Object> param) {
		CmdBody cmd_bodyData = new CmdBody();
		cmd_bodyData.setCmdType(0x06);
		// Entries go into the body in the map's iteration order, so a caller who needs a fixed
		// order, such as the length-0 entry last, must pass an ordered map.
		for (Map.Entry<String, Object> entry : param.entrySet()) {
			int cmdKey;
			byte[] cmdValue = null;
			switch (entry.getKey()) {
				case "open": {
					Map<String, Object> fileInfo = (Map<String, Object>) entry.getValue();
					cmdKey = 0x70;
					cmdValue = ArrayUtils.addAll(ProtocolUtil.long2Bytes(((Number) fileInfo.get("flag")).longValue(), 4),
							fileInfo.get("fileName").toString().getBytes(StandardCharsets.UTF_8));
					break;
				}
				case "write":
					cmdKey = 0x72;
					cmdValue = (byte[]) entry.getValue();
					break;
				case "close":
					cmdKey = 0x71;
					break;
				// Unknown keys are skipped and add nothing to the body.
				default:
					continue;
			}
			// Length counts the key byte. For example, close gives 1 with no value, and writing
			// 300 bytes gives 301, which is too large for one byte, so 0 is sent instead.
			int cmdLength = cmdValue != null ? cmdValue.length + 1 : 1;
			cmd_bodyData.addCmdData(cmdLength > 0xff ? 0 : cmdLength, cmdKey, cmdValue);
		}
		CmdHead cmd_head = MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true);
		return MainPane.protocol.getByteData(cmd_head, cmd_bodyData);
	}

	/****************system:config*****************/
	public static byte[] scanBeacon(String lat, String lng, String describe) {
		// The outer map's single key names the system command for getCommand_system, and its value
		// holds the fields that command carries.
		Map<String, Object> param=new HashMap<>(1);
		Map<String, Object> scanBeacon = new HashMap<>(3);
		scanBeacon.put("lat", lat);
		scanBeacon.put("lng", lng);
		scanBeacon.put("describe",describe);//表标识Beacon
		param.put("scanBeacon",scanBeacon);
		// These builders take no sequenceId argument and advance the shared HeadService counter
		// themselves, so each call uses up one sequence number.
		CmdHead cmd_headData=MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true);
		CmdBody cmd_bodyData=MainPane.protocol.getCommand_system(param);
		return MainPane.protocol.getByteData(cmd_headData,cmd_bodyData);
	}
	
	public static byte[] scanWifiAuto(String lat, String lng, String describe) {
		Map<String, Object> param=new HashMap<>(1);
		Map<String, Object> scanWifiAuto = new HashMap<>(3);
		scanWifiAuto.put("lat", lat);
		scanWifiAuto.put("lng", lng);
		scanWifiAuto.put("describe", describe);
		param.put("scanWifiAuto", scanWifiAuto);
		// Same sequence handling as scanBeacon; only the command key differs.
		CmdHead cmd_headData=MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true);
		CmdBody cmd_bodyData=MainPane.protocol.getCommand_system(param);
		return MainPane.protocol.getByteData(cmd_headData,cmd_bodyData);
	}
	
	
}
