/*
 * Holds one command body: a type code plus an ordered list of key/value entries, along with an
 * optional error message. Each CMD entry serializes as its length byte, then its key byte, then
 * its value bytes. The two-argument add computes the length as the value length plus 1, while the
 * three-argument add stores whatever length it is given.
 */
package com.jalravia.ev07b.model;

import com.jalravia.util.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>EV07B命令集</b>
 */
public class CmdBody {
	private int cmdType;
	private List<CMD> cmdData = new ArrayList<CMD>();
	private String errorMsg;

	public int getCmdType() {
		return cmdType;
	}

	public void setCmdType(int cmdType) {
		this.cmdType = cmdType;
	}

	public List<CMD> getCmdData() {
		// Returns the live list, so changes made through it alter this body.
		return cmdData;
	}

	public int getCmdDataSize() {
		return cmdData.size();
	}

	public void setCmdData(List<CMD> cmdData) {
		this.cmdData = cmdData;
	}

	public void addCmdData(CMD cmd) {
		this.cmdData.add(cmd);
	}

	/**
	 * 添加KV命令(长度为值长度加1)
	 */
	public void addCmdData(int cmdKey, byte[] cmdValue) {
		// A 3-byte value gives a length of 4, and a null value gives 1, so the count includes the
		// key byte.
		int cmdLength =  (cmdValue != null ? (cmdValue.length + 1) : 1);
		cmdData.add(new CMD(cmdLength, cmdKey, cmdValue));
	}

	/**
	 * 添加KV自定义长度命令
	 */
	public void addCmdData(int cmdLength, int cmdKey, byte[] cmdValue) {
		cmdData.add(new CMD(cmdLength, cmdKey, cmdValue));
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	/**
	 * KV实体
	 */
	static public class CMD {
		private int cmdLength; // CMD 长度
		private int cmdKey; // CMD Key
		private byte[] cmdValue; // CMD Value

		public CMD(int cmdLength,int cmdKey, byte[] cmdValue) {
			this.cmdLength = cmdLength;
			this.cmdKey = cmdKey;
			this.cmdValue = cmdValue;
		}
		
		public int getCmdLength() {
			return cmdLength;
		}

		public void setCmdLength(int cmdLength) {
			this.cmdLength = cmdLength;
		}

		public int getCmdKey() {
			return cmdKey;
		}

		public void setCmdKey(int cmdKey) {
			this.cmdKey = cmdKey;
		}

		public byte[] getCmdValue() {
			return cmdValue;
		}

		public void setCmdValue(byte[] cmdValue) {
			this.cmdValue = cmdValue;
		}
		
		public byte[] getbytes(){
			// The casts keep only the low 8 bits, so a length of 300 is written as 44.
			byte[] result = new byte[]{ (byte)cmdLength,(byte)cmdKey };
			result = ArrayUtils.addAll(result, cmdValue);
			return result;
		}
	}
}
