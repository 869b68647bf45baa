/*
 * Plain holder that pairs a CmdModel with the encodeType and encodeId values EncryptAlgorithm
 * writes into its frame header; neither constructor checks its arguments.
 */
package com.jalravia.ev07b;

import com.jalravia.ev07b.model.CmdModel;

public class CMD_Model_Encrypt {

    private CmdModel cmdData;               //原始数据
    private int encodeType;         //加密类型
    /**
     * The header that EncryptAlgorithm.encode builds stores this in three bytes, so only the low
     * 24 bits (0 to 16777215) survive a round trip.
     */
    private int encodeId;           //区块ID

    public CMD_Model_Encrypt() {
    }

    public CMD_Model_Encrypt(CmdModel cmdData, int encodeType, int encodeId) {
        this.cmdData = cmdData;
        this.encodeType = encodeType;
        this.encodeId = encodeId;
    }

    public CmdModel getCmdData() {
        return cmdData;
    }

    public void setCmdData(CmdModel cmdData) {
        this.cmdData = cmdData;
    }

    public int getEncodeType() {
        return encodeType;
    }

    public void setEncodeType(int encodeType) {
        this.encodeType = encodeType;
    }

    public int getEncodeId() {
        return encodeId;
    }

    public void setEncodeId(int encodeId) {
        this.encodeId = encodeId;
    }
}
