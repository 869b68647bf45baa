/*
 * Runs one firmware upgrade on its own thread, driving a device through request and reply packets
 * built by the protocol object. run first sends a parameter request (0x15) whose reply sets the
 * chunk size, then a start packet (0x13) whose reply state picks where the transfer resumes. It
 * then unpacks the zip stream into its ".dat" and ".encrypted" parts. Next it serves chunk
 * requests that another thread queues through addRequestData, and it ends with an end packet
 * (0x12). The volatile isRuning flag is shared by run, sendData and exitThread, and clearing it
 * stops the upgrade. Progress and messages flow out through CallBack, and destroyed is always
 * called at the end.
 */
package com.jalravia.ev07b;

import com.jalravia.ev07b.model.CmdBody;
import com.jalravia.ev07b.model.CmdHead;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * <b>固件升级</b>
 */
public class Upgrade2 extends Thread {
	private Logger log = Logger.getLogger(Upgrade2.class.getName());
	
	private InputStream inputStream;
	private CallBack callBack;
	private volatile boolean isRuning;
	/**
	 * Chunk size for 0x16 data packets; the 0x15 reply replaces the default before run allocates
	 * its read buffer.
	 */
	private int bufferSize = 1024;
	/**
	 * Device state from the 0x13 reply; it selects the switch case in run, and if it stays 0 no
	 * data is sent.
	 */
	private int statekey = 0; // 当前升级状态码
	/**
	 * Static, so every instance draws from one counter; nextSequenceId is synchronized so
	 * concurrent upgrades never get the same number.
	 */
	private static int sequenceId = 0; //命令包号
	private Protocol protocol = ProtocolAnalysis.INSTANCE;
	/**
	 * With the pattern ".00", 2f formats as "2.00" and 0f as ".00", since no integer digit is
	 * required.
	 */
	private DecimalFormat df = new DecimalFormat(".00");
	/**
	 * Holds up to 10 pending chunk requests; put blocks the caller while the queue is full.
	 */
	private BlockingQueue<Map<String,Object>> queue = new ArrayBlockingQueue<Map<String,Object>>(10);
	
	/**
	 * 接口
	 */
	public interface CallBack{
		// 发送固件升级数据
		void sendData(byte[] data);
		// 接收固件升级状态消息
		Map<String,Object> receiveData(int sequenceId);
		// 显示进度
		void setProgressbar(String progressbar);
		// 固件升级操作消息
		void message(String type, String msg);
		
		void init();
		
		void destroyed();
	}
	
	public Upgrade2(InputStream inputStream, CallBack callBack) {
		this.inputStream = inputStream;
		this.callBack = callBack;
	}

	/**
	 * 退出线程
	 */
	public void exitThread() {
		this.isRuning = false;
	}
	
	private static synchronized int nextSequenceId() {
		return ++sequenceId;
	}
	
	public void addRequestData(Map<String,Object> data){
		try {
			// If interrupted while waiting for space, the request is dropped after the stack trace
			// is printed.
			queue.put(data);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 升级数据发送
	 */
	public void sendRequestData(int cmdKey, byte[] cmdValue){
		// The reply is not awaited, so each chunk costs one send and no round trip.
		CmdHead cmd_headData = protocol.getCommandHead(nextSequenceId(), false);
		CmdBody cmd_bodyData = new CmdBody();
		cmd_bodyData.setCmdType(0X7E);
		// Passes 0 as the length field instead of deriving it from the value.
		cmd_bodyData.addCmdData(0,cmdKey, cmdValue);
		byte[] byteData = protocol.getByteData(cmd_headData, cmd_bodyData);
		callBack.sendData(byteData);
	}
	
	/**
	 * 升级数据发送
	 */
	public void sendData(int cmdKey, byte[] cmdValue) {
		// Up to three attempts, each with a new sequence number; only no reply, an unusable reply
		// or an error status on the third attempt ends the upgrade.
		for(int ERROR_COUNT=1;ERROR_COUNT<=3;ERROR_COUNT++){
			int seq = nextSequenceId();
			CmdHead cmd_headData = protocol.getCommandHead(seq, true);
			CmdBody cmd_bodyData = protocol.getCommandBody(0X7E,cmdKey,cmdValue);
			byte[] byteData = protocol.getByteData(cmd_headData, cmd_bodyData);
			callBack.sendData(byteData);
			// The sequence number lets the callback match this reply to this request.
			Map<String, Object> cmdData = callBack.receiveData(seq);
			if (cmdData == null && ERROR_COUNT == 3) {
				callBack.message("error","Update device timeout !");
				isRuning = false;
			}
			if (cmdData != null) {
				// Replies nest as cmdBodyData, then updateData, with responseData used when
				// updateData is absent.
				Map<String, Object> receiveData = (Map<String, Object>) cmdData.get("cmdBodyData");
				if (receiveData != null) {
					Map<String, Object> updateData = (Map<String, Object>) receiveData.get("updateData");
					if (updateData == null) {
						updateData = (Map<String, Object>) receiveData.get("responseData");
					}
					if(updateData == null && ERROR_COUNT==3){
						callBack.message("error","Update device timeout !");
						isRuning = false;
						break;
					}
					if (updateData != null) {
						if (cmdKey == 0X10 || cmdKey == 0X11 || cmdKey == 0X12) {
							String resultMsg = (String) updateData.get("returnStatus");
							if (resultMsg.contains("ok")) { break; }
							if (resultMsg.contains("error") && ERROR_COUNT == 3) {
								callBack.message("error", "Update device failure !");
								isRuning = false;
								break;
							}
						} else if (cmdKey == 0X13) {
							Byte stateKey = (Byte) updateData.get("updateStateKey");
							// A state of 0x10, 0x11 or 0x12 is accepted; any other value triggers
							// a retry and is left in statekey.
							statekey = stateKey.byteValue();
							if (statekey == 0x10 || statekey == 0x11 || statekey == 0x12) { break; }
						} else if (cmdKey == 0X15) {
							// This value later sizes the read buffer and every 0x16 chunk.
							bufferSize = (int) updateData.get("updatePackSize");
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * 固件升级 
	 */
	public void run() {
		float percent = 0f;
		byte[] temp = null;
		byte[] initial_data = new byte[] {};
		byte[] encrypted_data = new byte[] {};
		ByteArrayOutputStream output = null;
		ZipInputStream zis = null;
		try {
			callBack.init();
			isRuning = true;
			callBack.setProgressbar(df.format(percent));
			
			// 发送升级参数包请求
			sendData(0X15, new byte[] {});
			percent = 2f;
			callBack.setProgressbar(df.format(percent));
			
			// 发送升级数据包开始
			sendData(0X13, new byte[] {});
			percent = 4f;
			callBack.setProgressbar(df.format(percent));
			
			// The entries must be read only after 0x15 has been answered, because bufferSize sizes
			// this buffer.
			zis = new ZipInputStream(inputStream);
			byte[] buffer = new byte[bufferSize];
			ZipEntry entry;
			// Only entries whose names contain ".dat" or ".encrypted" are kept, and a later
			// matching entry replaces an earlier one; clearing isRuning stops reading between
			// entries.
			while (isRuning && (entry = zis.getNextEntry()) != null) {
				int read = 0;
				output = new ByteArrayOutputStream();
				if (entry.getName().contains(".dat")) {
					while ((read = zis.read(buffer)) != -1) {
						output.write(buffer, 0, read);
					}
					initial_data = output.toByteArray();
				} else if (entry.getName().contains(".encrypted")) {
					while ((read = zis.read(buffer,0,buffer.length)) != -1) {
						output.write(buffer, 0, read);
					}
					encrypted_data = output.toByteArray();
				}
				zis.closeEntry();
			}
			// Total byte count, used only in the "transferred" messages.
			int size = initial_data.length + encrypted_data.length;
			
			// 发送升级数据包
			switch(statekey){
			case 0x10:
				sendData(0X10, initial_data);
				percent = 6f;
				callBack.setProgressbar(df.format(percent));
				callBack.message("info", initial_data.length + " of " + size + " total transferred");
			case 0x11:
				int data_percent = 0;
				while (isRuning && data_percent < 100) {
					// If no request arrives for 60 seconds, the upgrade ends as failed.
					Map<String,Object> requestData = queue.poll(60, TimeUnit.SECONDS);
					if(requestData == null){
						isRuning = false;
						break;
					}
					data_percent = (int)requestData.get("percent");
					// Maps the device's 0–100 percent onto 6–98; for example, 50 gives 52.
					percent = (float)(data_percent * 0.92) + 6;
					List<Map<String,Object>> list = (List<Map<String,Object>>)requestData.get("list");
					for(Map<String,Object> data : list){
						int offset = (int)data.get("offset");
						int length = (int)data.get("length");
						// Clamps the request to the bytes left after offset; for example, 3000
						// bytes at offset 2048 with length 1024 gives 952.
						if(length > encrypted_data.length - offset){ length = encrypted_data.length - offset;  }
						// Sends ceil(length / bufferSize) chunks; a length of 2500 with bufferSize
						// 1024 gives chunks of 1024, 1024 and 452.
						for (int i = 0; i < (Math.ceil((float) length / bufferSize)); i++) {
							int data_start_point = offset + i * bufferSize;
							// Writes the chunk's start offset as 4 little-endian bytes; 0x00012345
							// becomes 45 23 01 00.
							byte[] offsetAddr = new byte[] {
									(byte) (data_start_point & 0xFF),
									(byte) (data_start_point >> 8 & 0xFF),
									(byte) (data_start_point >> 16 & 0xFF),
									(byte) (data_start_point >> 24 & 0xFF) };
							if (length - i * bufferSize >= bufferSize) {
								temp = Arrays.copyOfRange(encrypted_data, data_start_point,data_start_point + bufferSize);
							} else {
								int ntemp = length - i * bufferSize;
								temp = Arrays.copyOfRange(encrypted_data, data_start_point,data_start_point + ntemp);
							}
							sendRequestData(0X16, ArrayUtils.addAll(offsetAddr, temp));
							// Adds this chunk's share of the encrypted data on top of the
							// device-reported percent.
							percent += ((float) temp.length / encrypted_data.length) * 100;
							callBack.setProgressbar(df.format(percent));
							callBack.message("info", (initial_data.length + offset + i * bufferSize) + " of " + size + " total transferred");
							if (!isRuning) {break;}
						}
					}
				}
				// A stop or timeout leaves the switch before the end packet; otherwise control
				// falls into case 0x12.
				if(!isRuning){ break; }
			case 0x12:
				// 发送升级数据包结束
				sendData(0X12, new byte[] {});
				// A failed end packet leaves percent below 100, so finally reports failure.
				if(!isRuning){ break; }
				percent = 100f;
				callBack.setProgressbar(df.format(percent));
				callBack.message("info", "Upgrade complete!");
				break;
			default:
				break;
			}
		} catch (Exception e) {
			log.warning("Update device error !" + e);
		}finally{
			// Success rests only on percent being exactly 100, which is set only after the end
			// packet succeeds; exceptions are logged and then reported as failure here.
			if(percent==100f){
				callBack.message("info", "Upgrade Complete!");
				log.info("Upgrade Over!");
			}else{
				callBack.message("error", "Upgrade Failure!");
				log.info("Upgrade Failure!");
			}
			callBack.destroyed();
			try {
				IOUtil.close(inputStream,output,zis);
			} catch (IOException e) {
				log.warning("Close inputStream error !" + e);
			}
		}
	}

}
