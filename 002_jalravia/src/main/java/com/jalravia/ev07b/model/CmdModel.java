/*
 * Pairs a command head and body into one packet object, optionally keeping the raw packet bytes as
 * hex text.
 */
package com.jalravia.ev07b.model;

import com.jalravia.util.BytesUtil;

/**
 * <b>Protocol instance</b>
 */
public class CmdModel {
	private CmdHead headData;
	private CmdBody bodyData;
	private String originalData;

	public CmdModel() {
	}

	public CmdModel(CmdHead headData, CmdBody bodyData) {
		this.headData = headData;
		this.bodyData = bodyData;
	}

	public CmdModel(CmdHead headData, CmdBody bodyData, byte[] originalData) {
		this.headData = headData;
		this.bodyData = bodyData;
		// Only the hex string is kept, not the byte array itself.
		this.originalData = BytesUtil.bytes2HexStr(originalData);
	}
	
	public CmdHead getHeadData() {
		return headData;
	}

	public void setHeadData(CmdHead headData) {
		this.headData = headData;
	}

	public CmdBody getBodyData() {
		return bodyData;
	}

	public void setBodyData(CmdBody bodyData) {
		this.bodyData = bodyData;
	}

	public String getOriginalData() {
		return originalData;
	}

	/**
	 * Takes text directly, with no hex conversion, unlike the three-argument constructor.
	 */
	public void setOriginalData(String originalData) {
		this.originalData = originalData;
	}

}
