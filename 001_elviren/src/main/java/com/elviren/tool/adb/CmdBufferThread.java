/*
 * Reads a finished or running child process's standard output, then its standard error, as UTF-8
 * lines. Each line is echoed to the console and published on the "debug" observable channel,
 * tagged type R and process cmd_evd. A final end marker is then published, which
 * UsbAdbServices.readADB polls for to know the command's output is complete.
 */
package com.elviren.tool.adb;

import com.elviren.tool.model.Model_Debug;
import com.jalravia.util.ReturnDataUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class CmdBufferThread implements Runnable {

	private final String character = "utf-8";
	private final InputStream inputStream;
	private final InputStream errorStream;
	private boolean isLog = true;
	
	public CmdBufferThread(InputStream inputStream,InputStream errorStream,boolean isLog) {
		this.inputStream=inputStream;
		this.errorStream=errorStream;
		this.isLog=isLog;
	}

	/**
	 * With isLog set, reading continues only while the debug window's evd log button is selected;
	 * otherwise it never stops early.
	 */
	private boolean isListen() {
		if(isLog) {
			return Model_Debug.btn_evdLog.isSelected();
		}			
		return true;
	}

	@Override
	public void run() {
		BufferedReader br_inputStream = null;
		BufferedReader br_errorStream = null;
		try {
			br_inputStream = new BufferedReader(new InputStreamReader(inputStream, character));
			br_errorStream = new BufferedReader(new InputStreamReader(errorStream, character));
			String line = null;
			Map<String, String> condition = new HashMap<>();
			condition.put("type", "R");
			condition.put("process", "cmd_evd");

			// Standard output is drained completely before standard error is read, so error lines
			// always appear after all normal lines.
			while ((line = br_inputStream.readLine()) != null && isListen()) {
				System.out.println("evd:" + line);
				// The line break readLine strips is restored, because getSubUtil's device pattern
				// relies on the "\r\n" before each serial.
				ReturnDataUtil.setObservableData("debug", condition, line + "\r\n");
			}
			while ((line = br_errorStream.readLine()) != null && isListen()) {
				System.out.println("evd error:" + line);
				ReturnDataUtil.setObservableData("debug", condition, line + "\r\n");
			}
			// Published even when a loop stopped early because isListen turned false, so a waiting
			// readADB still finishes.
			ReturnDataUtil.setObservableData("debug", condition, "---------[cmd end]\r\n");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
				errorStream.close();
				br_inputStream.close();
				br_errorStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
