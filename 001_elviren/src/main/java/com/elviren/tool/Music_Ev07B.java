/*
 * Loads the chosen audio files and transfers them to a device by one of four flows, picked from
 * the debug panel's music-type selector. 2G and 07BX send AT command text and raw chunks inside
 * protocol frames, FS sends its own frame sequence, and EVD runs shell commands through
 * UsbAdbServices. The constructor registers a handler on the "debug_music" channel. Starting the
 * thread runs run(), which reads every file into firmwareData, sums their sizes into all, and
 * publishes "DownMusicOK" there to begin. The handler then advances a per-file state machine on
 * each type "R" message, using the shared fields state, index, readed and allReaded.
 */
package com.elviren.tool;

import com.elviren.tool.adb.UsbAdbServices;
import com.elviren.tool.model.Model_Debug;
import com.elviren.util.Constants;
import com.elviren.util.FileUtil;
import com.jalravia.ev07b.CMD_DataHead;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.BytesHexStrUtil;
import com.jalravia.util.RD_ObserverCallBack;
import com.jalravia.util.ReturnDataUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 更新音乐
 */
public class Music_Ev07B extends Thread {
	private final Logger log = Logger.getLogger(getClass());

	/**
	 * First byte of every command body built below; the third byte is one of the sub-command
	 * constants that follow.
	 */
	public static final int CMD_Debug = 0x06;

	public static final int CMD_Music_Start = 0x60;
	public static final int CMD_Music_Down = 0x61;

	/**
	 * Device directory, sent alone by musicStartFS and as the prefix of each file path in
	 * musicDown1_FS.
	 */
	public static final String CMD_Music_FS_Path = "music";
	public static final int CMD_Music_FS_Start = 0x79;

	public static final int CMD_Music_FS_Down = 0x70;
	public static final int CMD_Music_FS_Down2 = 0x72;
	public static final int CMD_Music_FS_Down3 = 0x71;


	/* 音频文件名称 */
	private String[] musicFileName;
	/* 音频数据 */
	private byte[][] firmwareData;

	/**
	 * Receives every frame and error; the handlers call setProgressbar after each type "R" reply
	 * that passes their checks.
	 */
	private final CallBack callBack;
	/* 退出音频下载线程标识 */
	private volatile boolean isExit = false;
	/* 下载完成标记 */
	private final boolean isOver = false;

	/* 下载进度 */
	private int percent = 0;
	/* 分包下载命令步骤 */
	private int state = 1;
	/* 文件指针及读取字数总数 */
	private int index = 0, readed = 0, all = 0, allReaded = 0;
	/* 错误消息 */
	private String errorMessage;

	/* 音频文件路径 */
	private final String[] musicPath;

	public Music_Ev07B(String[] musicPath, CallBack callBack) {
		this.musicPath = musicPath;
		this.callBack = callBack;

		// The flow is chosen once, from the selector's current item, and no handler is registered
		// here for any other item.
		String musicType = Model_Debug.typeMusic.getSelectedItem().toString();
		if (musicType.equals("2G")) {
			this.musicDown_2G();
		} else if (musicType.equals("07BX")) {
			this.musicDown_07BX();
		} else if (musicType.equals("FS")) {
			this.musicDown_FS();
		} else if (musicType.equals("EVD")) {
			this.musicDown_EVD();
		}
	}

	/**
	 * 2G音频下载
	 */
	private void musicDown_2G() {
		// 获取到Debug窗口/ack/worklog返回来的内容然后进行分包下载处理
		// callBack:需要完成字符串到Byte的转化
		ReturnDataUtil.getObserverData("debug_music", new RD_ObserverCallBack.RD_CallBack() {
			public void doWorkData(Object object, Map<String, String> map) {
				String type = map.get("type");
				String data = (String) object;
				// Only type "R" messages drive the transfer; once every file is done or exitThread
				// was called, later replies are ignored.
				if (isExit || !"R".equals(type) || index >= firmwareData.length)
					return;

				// The start signal returns to step one, where isNext always succeeds, so the
				// current file begins on that same reply.
				if (data.equals("DownMusicOK"))
					state = 1;

				String musicName = musicFileName[index];
				byte[] firData = firmwareData[index];
				int total = firmwareData[index].length;

				// isNext also turns state 4 back into 2, so after each chunk the next reply leads
				// to another FSWRITE header rather than a new file.
				boolean isNext = isNext(data);

				if (isNext && state == 1) { // 步骤一：下载音频文件
					state++;
					MainPane.delay(100L);
					sendData(musicDown1_2G(musicName));
					percent += 1;
					readed = 0;
				} else if (isNext && state == 2) { // 步骤二：开始下载音频文件
					state++;
					MainPane.delay(100L);
					// Example: a 2000-byte file goes out as 800, 800 and 400 bytes. Each chunk is
					// preceded by an FSWRITE header of that size, and its data is sent only on a
					// reply containing ">".
					int readSize = 800;
					if (readed + readSize > total)
						readSize = total - readed;
					sendData(musicDown2_2G(musicName, readSize));
					percent += 1;
				} else if (isNext && state == 3) { // 步骤三：音频文件下载
					state++;
					int readSize = 800;
					if (readed + readSize > total)
						readSize = total - readed;
					byte[] buffer = Arrays.copyOfRange(firData, readed, readed + readSize);
					sendData(musicDown3_2G(buffer));
					readed += readSize;
					allReaded += readSize;
					// Progress over all files: 1200 of 3000 bytes sent gives round(40.0) = 40. The
					// +1 bumps from steps one and two are overwritten by the next chunk.
					percent = Math.round(allReaded / (float) all * 100);
					// After the final chunk, state returns to 1, so the next reply creates the
					// following file instead of being clamped to step two.
					if (readed == total) {
						index++;
						state = 1;
					}
				}

				// 设置进度条
				callBack.setProgressbar(percent);

				if (index >= firmwareData.length)
					isExit = true;
			}
		});
	}

	/**
	 * 07BX音频下载
	 */
	private void musicDown_07BX() {
		// 获取到Debug窗口/ack/worklog返回来的内容然后进行分包下载处理
		// callBack:需要完成字符串到Byte的转化
		ReturnDataUtil.getObserverData("debug_music", new RD_ObserverCallBack.RD_CallBack() {
			public void doWorkData(Object object, Map<String, String> map) {
				String type = map.get("type");
				String data = (String) object;
				if (isExit || !"R".equals(type) || index >= firmwareData.length)
					return;

				if (data.equals("DownMusicOK"))
					state = 1;

				String musicName = musicFileName[index];
				byte[] firData = firmwareData[index];
				int total = firmwareData[index].length;

				boolean isNext = isNext(data);

				if (isNext && state == 1) { // 步骤一：下载音频文件
					state++;
					MainPane.delay(100L);
					sendData(musicDown1_07BX(musicName));
					percent += 1;
					readed = 0;
				} else if (isNext && state == 2) { // 步骤二：开始下载音频文件
					state++;
					MainPane.delay(100L);
					// Unlike 2G, the header announces the whole file size, because step three
					// streams the entire file at once.
					sendData(musicDown2_07BX(musicName, total));
					percent += 1;
				} else if (isNext && state == 3) { // 步骤三：音频文件下载
					// The whole file goes out inside this one callback in 200-byte packets spaced
					// 30 ms apart, with no reply awaited between packets. setProgressbar runs only
					// after the loop, so the bar moves once per file.
					state = 1;
					while (readed < total) {
						MainPane.delay(30L);
						int readSize = 200;
						if (readed + readSize > total)
							readSize = total - readed;
						byte[] buffer = Arrays.copyOfRange(firData, readed, readed + readSize);
						sendData(musicDown3_07BX(buffer));
						readed += readSize;
						allReaded += readSize;
						percent = Math.round(allReaded / (float) all * 100);
					}

					// The loop leaves readed equal to total, so each step-three reply finishes one
					// file and moves index on.
					if (readed == total) {
						index++;
						state = 1;
					}
				}

				// 设置进度条
				callBack.setProgressbar(percent);

				if (index >= firmwareData.length)
					isExit = true;
			}
		});
	}

	/**
	 * FS 音频下载
	 */
	private void musicDown_FS() {
		// Messages of type "S" echoed to the "debug" channel: the file name at start, "*" per
		// packet and "OK" at the end.
		final Map<String, String> condition = new HashMap<>();
		condition.put("type", "S");

		ReturnDataUtil.getObserverData("debug_music", new RD_ObserverCallBack.RD_CallBack() {
			public void doWorkData(Object object, Map<String, String> map) {
				String type = map.get("type");
				String data = (String) object;
				if (isExit || !"R".equals(type) || index >= firmwareData.length)
					return;

				String musicName = musicFileName[index];
				byte[] firData = firmwareData[index];
				int total = firmwareData[index].length;

				// This flow does not use isNext; a reply counts only if it starts with lowercase
				// "ok". The start signal, or an "ok" in step one, opens the current file under
				// "music/".
				if (data.equals("DownMusicOK") || (data.indexOf("ok") == 0 && state == 1)) {
					state = 2;
					sendData(musicDown1_FS(musicName));
					ReturnDataUtil.setObservableData("debug", condition, "\r\n" + musicName);
					percent += 1;
					readed = 0;
				} else if (data.indexOf("ok") == 0 && state == 2) {
					// Each "ok" in step two sends one 200-byte packet. A 450-byte file takes three
					// replies (200, 200, 50), and the third also moves to step three. An empty
					// file moves to step three without sending any packet.
					if (readed < total) {
						int readSize = 200;
						if (readed + readSize > total)
							readSize = total - readed;
						byte[] buffer = Arrays.copyOfRange(firData, readed, readed + readSize);
						sendData(musicDown2_FS(buffer));
						ReturnDataUtil.setObservableData("debug", condition, "*");
						readed += readSize;
						allReaded += readSize;
						percent = Math.round(allReaded / (float) all * 100);
					}

					if (readed == total)
						state = 3;
				} else if (data.indexOf("ok") == 0 && state == 3) {
					sendData(musicDown3_FS());
					ReturnDataUtil.setObservableData("debug", condition, "OK");
					state = 1;
					index++;
				}

				// 设置进度条
				callBack.setProgressbar(percent);

				if (index >= firmwareData.length)
					isExit = true;
			}
		});
	}

	/**
	 * EVD 音频下载
	 */
	private void musicDown_EVD() {
		// 获取到Debug窗口/ack/worklog返回来的内容然后进行分包下载处理
		// callBack:需要完成字符串到Byte的转化
		ReturnDataUtil.getObserverData("debug_music", new RD_ObserverCallBack.RD_CallBack() {
			public void doWorkData(Object object, Map<String, String> map) {
				String type = map.get("type");
				String data = (String) object;
				if (isExit || !"R".equals(type) || index >= firmwareData.length)
					return;

				// EVD pushes files by their full path with shell commands, so firmwareData serves
				// here only for its length.
				String musicName = musicPath[index];
				Map<String, String> condition = new HashMap<>();
				condition.put("type", "S");

				// The "DownMusicOK" start signal triggers the push of every selected file in turn.
				if (data.equals("DownMusicOK")) {
					// On the start signal the directory is created and readADB(3000L) runs, then
					// every remaining file is pushed within this single callback. percent becomes
					// 100 after the first push.
					musicDown1_EVD();
					UsbAdbServices.readADB(3000L);

					while (index < firmwareData.length) {
						musicName = musicPath[index];
						musicDown2_EVD(musicName);
						ReturnDataUtil.setObservableData("debug", condition, "\r\n Music Down ok");
						percent = 100;			
						index++;
					}
				}

				// 设置进度条
				callBack.setProgressbar(percent);

				if (index >= firmwareData.length)
					isExit = true;
			}
		});

	}

	// ==============================================================//
	// 数据处理 //
	// ==============================================================//
	/**
	 * 是否下一步
	 * 
	 * @param data
	 *            数据
	 * @return boolean
	 */
	public boolean isNext(String data) {
		// Any state above 3 becomes 2, and the caller sees this write, which is how the 2G flow
		// loops from a chunk back to its next header.
		this.state = state <= 3 ? state : 2;
		String type = "";
		// In state 1, type stays empty, and indexOf("") is 0 for any string, so step one proceeds
		// on any reply; step two needs "OK" and step three needs ">".
		if (state == 2)
			type = "OK";
		else if (state == 3)
			type = ">";
		else if (state == 4)
			type = "OK";
		return data.indexOf(type) >= 0;
	}

	/**
	 * 是否完成
	 * 
	 * @return boolean
	 */
	public boolean getIsOver() {
		return isOver;
	}

	/**
	 * 获取错误消息
	 * 
	 * @return String
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * 结束
	 */
	public void exitThread() {
		// isExit is volatile, so the handlers see this flag even when they run on another thread.
		isExit = true;
		this.interrupt();
	}

	/**
	 * 音频下载开始命令
	 * 
	 * @return byte[]
	 */
	public static byte[] musicStart() {
		// 开始下载音频
		byte[] bodyData = { CMD_Debug, 0x01, CMD_Music_Start };

		// 数据校验
		CMD_DataHead cmd_head = MainPane.getProtocol().getCommandHead((++MainPane.sequenceId), true);

		// 获取发送Byte数据
		byte[] cmdData = MainPane.getProtocol().getByteData(cmd_head, bodyData);

		// The header uses the pre-incremented shared MainPane.sequenceId; every builder in this
		// class does the same, so each call consumes one id.
		return cmdData;
	}

	public static byte[] musicStartFS() {
		byte[] path = BytesHexStrUtil.string2Bytes(CMD_Music_FS_Path, "utf-8");

		byte[] bodyData = { CMD_Debug, 0x06, CMD_Music_FS_Start };
		bodyData = ArrayUtils.addAll(bodyData, path);

		// 数据校验
		CMD_DataHead cmd_head = MainPane.getProtocol().getCommandHead((++MainPane.sequenceId), true);

		// 获取发送Byte数据
		byte[] cmdData = MainPane.getProtocol().getByteData(cmd_head, bodyData);

		return cmdData;
	}

	/**
	 * 下载步骤一 设置下载音频文件名字
	 * 
	 * @param fileName
	 *            文件名字
	 * @return byte[]
	 */
	public byte[] musicDown1_2G(String fileName) {
		// The "\\" in the literal is one backslash, so the device gets USER\<name>. The text is
		// also echoed to "debug" as type "S" before it is wrapped in a frame.
		String cmd = "AT+FSCREATE=USER\\" + fileName + "\r\n";

		// 发送的字符串及数据
		Map<String, String> condition = new HashMap<>();
		condition.put("type", "S");
		ReturnDataUtil.setObservableData("debug", condition, cmd);

		// 数据封装
		byte[] bodyData = { CMD_Debug, 0x00, CMD_Music_Down };
		// getBytes() uses the platform default charset, while the FS builders encode paths as
		// UTF-8.
		bodyData = ArrayUtils.addAll(bodyData, cmd.getBytes());

		// 数据校验
		CMD_DataHead cmd_head = MainPane.getProtocol().getCommandHead((++MainPane.sequenceId), true);

		// 获取发送Byte数据
		byte[] cmdData = MainPane.getProtocol().getByteData(cmd_head, bodyData);

		return cmdData;
	}

	/**
	 * 下载步骤二 设置本次写入的文件名字及包大小
	 * 
	 * @param fileName
	 *            文件名字
	 * @param size
	 *            本次写入的字节数
	 * @return byte[]
	 */
	public byte[] musicDown2_2G(String fileName, int size) {
		// size is this chunk's byte count, at most 800, as worked out by the 2G handler.
		String cmd = "AT + FSWRITE = USER\\" + fileName + ",1," + size + ",60\r\n";

		// 发送的字符串及数据
		Map<String, String> condition = new HashMap<>();
		condition.put("type", "S");
		ReturnDataUtil.setObservableData("debug", condition, cmd);

		// 数据封装
		byte[] bodyData = { CMD_Debug, 0x00, CMD_Music_Down };
		bodyData = ArrayUtils.addAll(bodyData, cmd.getBytes());

		// 数据校验
		CMD_DataHead cmd_head = MainPane.getProtocol().getCommandHead((++MainPane.sequenceId), true);

		// 获取发送Byte数据
		byte[] cmdData = MainPane.getProtocol().getByteData(cmd_head, bodyData);

		return cmdData;
	}

	/**
	 * 下载音频包
	 * 
	 * @param data
	 *            音频数据
	 * @return byte[]
	 */
	public byte[] musicDown3_2G(byte[] data) {
		// 数据封装
		byte[] bodyData = { CMD_Debug, 0x00, CMD_Music_Down };
		bodyData = ArrayUtils.addAll(bodyData, data);

		// 数据校验
		CMD_DataHead cmd_head = MainPane.getProtocol().getCommandHead((++MainPane.sequenceId), true);

		// 获取发送Byte数据
		byte[] cmdData = MainPane.getProtocol().getByteData(cmd_head, bodyData);
		return cmdData;
	}

	/**
	 * 下载步骤一 切换到存储目录
	 * 
	 * @param fileName
	 *            文件名字
	 * @return byte[]
	 */
	public byte[] musicDown1_07BX(String fileName) {
		String cmd = "AT+FSCD=E:\r\n";

		// 发送的字符串及数据
		Map<String, String> condition = new HashMap<>();
		condition.put("type", "S");
		ReturnDataUtil.setObservableData("debug", condition, cmd);

		// 数据封装
		byte[] bodyData = { CMD_Debug, (byte) (cmd.length() + 1), CMD_Music_Down };
		bodyData = ArrayUtils.addAll(bodyData, cmd.getBytes());

		// 数据校验
		CMD_DataHead cmd_head = MainPane.getProtocol().getCommandHead((++MainPane.sequenceId), true);

		// 获取发送Byte数据
		byte[] cmdData = MainPane.getProtocol().getByteData(cmd_head, bodyData);

		return cmdData;
	}

	/**
	 * 下载步骤二 设置传输的文件名字及文件大小
	 * 
	 * @param fileName
	 *            文件名字
	 * @param size
	 *            文件大小
	 * @return byte[]
	 */
	public byte[] musicDown2_07BX(String fileName, int size) {
		// Example: a 1234-byte file "a.mp3" gives AT+CFTRANRX="E:\a.mp3",1234 followed by CRLF.
		String cmd = "AT+CFTRANRX=\"E:\\" + fileName + "\"," + size + "\r\n";

		// 发送的字符串及数据
		Map<String, String> condition = new HashMap<>();
		condition.put("type", "S");
		ReturnDataUtil.setObservableData("debug", condition, cmd);

		// 数据封装
		byte[] bodyData = { CMD_Debug, 0x00, CMD_Music_Down };
		bodyData = ArrayUtils.addAll(bodyData, cmd.getBytes());

		// 数据校验
		CMD_DataHead cmd_head = MainPane.getProtocol().getCommandHead((++MainPane.sequenceId), true);

		// 获取发送Byte数据
		byte[] cmdData = MainPane.getProtocol().getByteData(cmd_head, bodyData);

		return cmdData;
	}

	/**
	 * 下载音频包
	 * 
	 * @param data
	 *            音频数据
	 * @return byte[]
	 */
	public byte[] musicDown3_07BX(byte[] data) {
		// 固件数据文件部分
		int dataLength = data.length;

		// 数据封装
		byte[] bodyData = { CMD_Debug, (byte) (dataLength + 1), CMD_Music_Down };
		bodyData = ArrayUtils.addAll(bodyData, data);

		// 数据校验
		CMD_DataHead cmd_head = MainPane.getProtocol().getCommandHead((++MainPane.sequenceId), true);

		// 获取发送Byte数据
		byte[] cmdData = MainPane.getProtocol().getByteData(cmd_head, bodyData);
		return cmdData;
	}

	/**
	 * 下载步骤一 设置下载音频文件名字
	 * 
	 * @param fileName
	 *            文件名字
	 * @return byte[]
	 */
	public byte[] musicDown1_FS(String fileName) {
		// 数据封装
		byte[] bodyData = { CMD_Debug, 0x00, CMD_Music_FS_Down };
		byte[] flag = { (byte) 0x03, (byte) 0x05, (byte) 0x00, (byte) 0x00 };
		bodyData = ArrayUtils.addAll(bodyData, flag);

		// The path "music/<fileName>" is encoded as UTF-8 and appended after the four flag bytes.
		byte[] path = BytesHexStrUtil.string2Bytes(CMD_Music_FS_Path + "/" + fileName, "utf-8");
		bodyData = ArrayUtils.addAll(bodyData, path);

		// 数据校验
		CMD_DataHead cmd_head = MainPane.getProtocol().getCommandHead((++MainPane.sequenceId), true);

		// 获取发送Byte数据
		byte[] cmdData = MainPane.getProtocol().getByteData(cmd_head, bodyData);

		return cmdData;
	}

	/**
	 * 下载音频包
	 * 
	 * @param data
	 *            音频数据
	 * @return byte[]
	 */
	public byte[] musicDown2_FS(byte[] data) {
		// 数据封装
		byte[] bodyData = { CMD_Debug, 0x00, CMD_Music_FS_Down2 };
		bodyData = ArrayUtils.addAll(bodyData, data);

		// 数据校验
		CMD_DataHead cmd_head = MainPane.getProtocol().getCommandHead((++MainPane.sequenceId), true);

		// 获取发送Byte数据
		byte[] cmdData = MainPane.getProtocol().getByteData(cmd_head, bodyData);

		return cmdData;
	}

	/**
	 * 音频文件下载结束
	 * 
	 * @return byte[]
	 */
	public byte[] musicDown3_FS() {
		// 数据封装
		byte[] bodyData = { CMD_Debug, 0x01, CMD_Music_FS_Down3 };

		// 数据校验
		CMD_DataHead cmd_head = MainPane.getProtocol().getCommandHead((++MainPane.sequenceId), true);

		// 获取发送Byte数据
		byte[] cmdData = MainPane.getProtocol().getByteData(cmd_head, bodyData);
		return cmdData;
	}

	/**
	 * 下载步骤一 在设备上创建音频目录
	 */
	public void musicDown1_EVD() {
		// Like the push below, this runs through the Windows "cmd /c" shell together with the key
		// from MainPane.getADBKey().
		UsbAdbServices.cmdexec(new String[] { "cmd", "/c", "evd shell mkdir sdcard/res" },
				MainPane.getADBKey());
	}

	/**
	 * 下载步骤二 复制音频文件至temp目录后推送到设备
	 * 
	 * @param filePath
	 *            音频文件路径
	 */
	public void musicDown2_EVD(String filePath) {
		// lastIndexOf gives -1 when no separator is present, so the whole string then becomes the
		// name.
		String fileName = filePath.substring(filePath.lastIndexOf(Constants.fs)+1);
		
		String newFilePath = FileUtil.getCurrentPath("./temp/musicFile/") + Constants.fs + fileName;
		
		// The file is pushed from this temp copy, by a relative path in quotes so that names with
		// spaces stay one argument.
		FileUtil.copyFile(filePath, newFilePath);
		
		filePath = "\"../temp"+Constants.fs+"musicFile"+Constants.fs+fileName+"\"";
		String cmd = "evd push " + filePath + " /sdcard/res";
		UsbAdbServices.cmdexec(new String[] { "cmd", "/c", cmd },
				MainPane.getADBKey());
	}

	/**
	 * 发送命令
	 * 
	 * @param byteData
	 *            数据内容
	 */
	public void sendData(byte[] byteData) {
		// Every protocol frame built above leaves only through CallBack.sendData.
		callBack.sendData(byteData);
	}

	@Override
	public void run() {
		// The handlers index these arrays, which exist only once run() has begun.
		musicFileName = new String[musicPath.length];
		firmwareData = new byte[musicPath.length][];

		for (int i = 0; i < musicPath.length; i++) {
			System.out.println("paths[" + i + "]=" + musicPath[i].trim());
			// Each path is trimmed before opening. musicFileName keeps only the last name part,
			// which the 2G, 07BX and FS commands send to the device.
			File tempFile = new File(musicPath[i].trim());

			try (InputStream inputStream = new FileInputStream(tempFile)) {
				this.musicFileName[i] = tempFile.getName();

				// Reads in 800-byte blocks until read returns -1, so each whole file ends up in
				// memory.
				byte[] buffer = new byte[800];
				int read = 0;
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				while ((read = inputStream.read(buffer, 0, buffer.length)) != -1) {
					output.write(buffer, 0, read);
				}

				firmwareData[i] = output.toByteArray();
				// all is the byte total across all files and serves as the progress denominator.
				all += firmwareData[i].length;
			} catch (Exception e) {
				log.error("Update device error !", e);
				callBack.error("Exception:" + tempFile.getName());
				return;
			}
		}

		Map<String, String> condition = new HashMap<>();
		condition.put("type", "R");
		// A type "R" message carrying "DownMusicOK" is the start signal each handler waits for.
		ReturnDataUtil.setObservableData("debug_music", condition, "DownMusicOK");

		percent = 2;
	}

	/**
	 * 回调接口
	 */
	public interface CallBack {
		/**
		 * 发送命令
		 * 
		 * @param byteData
		 *            数据内容
		 */
		public void sendData(byte[] byteData);

		/**
		 * 设置进度
		 * 
		 * @param progress
		 *            进度
		 */
		public void setProgressbar(int progress);

		/**
		 * 错误消息
		 * 
		 * @param message
		 *            消息内容
		 */
		public void error(String message);
	}
}
