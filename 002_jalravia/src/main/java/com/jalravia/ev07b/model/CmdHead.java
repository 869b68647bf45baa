/*
 * Plain holder for a packet header: header, length, CRC and sequence id, plus a nested Propertie
 * holding the version, the ACK and ERR flags and the encryption setting. getPropertieValue does
 * not store a packed value; it has HeadService convert the current Propertie into an int on each
 * call.
 */
package com.jalravia.ev07b.model;

import com.jalravia.ev07b.service.HeadService;

/**
 * <b>EV07B协议头定义</b>
 */
public class CmdHead {
	private int header;
	/**
	 * Starts as an empty Propertie, so getPropertie returns an object until setPropertie replaces
	 * it.
	 */
	private Propertie propertie = new Propertie();
	private int length;
	private int checkCRC;
	private int sequenceId;

	public int getHeader() {
		return header;
	}

	public void setHeader(int header) {
		this.header = header;
	}

	public Propertie getPropertie() {
		return propertie;
	}

	public int getPropertieValue() {
		// Computed on every call, so changes made through getPropertie show up in the next result.
		return HeadService.INSTANCE.analysisHeadPropertie(propertie);
	}

	public void setPropertie(Propertie propertie) {
		this.propertie = propertie;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getCheckCRC() {
		return checkCRC;
	}

	public void setCheckCRC(int checkCRC) {
		this.checkCRC = checkCRC;
	}

	public int getSequenceId() {
		return sequenceId;
	}

	public void setSequenceId(int sequenceId) {
		this.sequenceId = sequenceId;
	}

	static public class Propertie {
		private int version;
		private boolean flagACK;
		private boolean flagERR;
		private int encryption;

		public int getVersion() {
			return version;
		}

		public void setVersion(int version) {
			this.version = version;
		}

		public boolean isFlagACK() {
			return flagACK;
		}

		public void setFlagACK(boolean flagACK) {
			this.flagACK = flagACK;
		}

		public boolean isFlagERR() {
			return flagERR;
		}

		public void setFlagERR(boolean flagERR) {
			this.flagERR = flagERR;
		}

		public int getEncryption() {
			return encryption;
		}

		public void setEncryption(int encryption) {
			this.encryption = encryption;
		}

	}
}
