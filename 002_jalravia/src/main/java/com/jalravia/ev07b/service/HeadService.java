/*
 * Decodes and builds the eight-byte frame head used by CmdService, including the packing of the
 * property byte, and hands out 16-bit sequence ids. analysisHeadData reads the little-endian
 * fields and splits the property byte through analysisHeadPropertie. The getCommandHead overloads
 * build outgoing heads whose length and CRC are left for CmdService.getByteData to fill from the
 * body.
 */
package com.jalravia.ev07b.service;

import com.jalravia.ev07b.ProtocolUtil;
import com.jalravia.ev07b.model.CmdHead;

public class HeadService {

    public static HeadService INSTANCE = new HeadService();

    /**
     * Shared counter behind getSequenceId. It starts at 0, so the first id handed out with next
     * set is 1.
     */
    private int sequenceId;

    private HeadService() {
    }

    /**
     * The sequence id of the requests: next gives a new one (16 bits, wrapping), otherwise the
     * last one given.
     */
    public synchronized int getSequenceId(boolean next) {
        if (next) {
            // The mask wraps the counter, so 0xFFFF + 1 becomes 0.
            sequenceId = (sequenceId + 1) & 0xFFFF;
        }
        return sequenceId;
    }

    /**
     * Requires at least eight bytes. The marker byte is stored without a check, since callers test
     * for 0xAB first. Example: length bytes 2C 01 decode to 0x012C, which is 300.
     */
    public CmdHead analysisHeadData(byte[] headData) {
        CmdHead cmdHead = new CmdHead();
        // 命令头 1字节
        int header = (headData[0] & 0xff);
        // 基础属性 1字节
        int properties = (headData[1] & 0xff);
        // 命令体长度 2字节
        int length = ((headData[2] & 0xff)) | (headData[3] & 0xff) << 8;
        // 命令体校验值 2字节
        int checkCRC = ((headData[4] & 0xff)) | (headData[5] & 0xff) << 8;
        // 序列号 2字节
        int sequenceId = ((headData[6] & 0xff)) | (headData[7] & 0xff) << 8;

        cmdHead.setHeader(header);
        CmdHead.Propertie propertie = analysisHeadPropertie((byte) properties);
        cmdHead.setPropertie(propertie);
        cmdHead.setLength(length);
        cmdHead.setCheckCRC(checkCRC);
        cmdHead.setSequenceId(sequenceId);
        return cmdHead;
    }

    /**
     * Length and CRC are not set here; CmdService.getByteData computes them from the body when the
     * frame is built.
     */
    public CmdHead getCommandHead(int sequenceId, boolean ack) {
        CmdHead cmdHead = new CmdHead();
        cmdHead.getPropertie().setFlagACK(ack);
        cmdHead.setSequenceId(sequenceId);
        return cmdHead;
    }

    public CmdHead getCommandHead(int sequenceId, boolean ack, int version) {
        CmdHead cmdHead = new CmdHead();
        cmdHead.getPropertie().setFlagACK(ack);
        cmdHead.getPropertie().setVersion(version);
        cmdHead.setSequenceId(sequenceId);
        return cmdHead;
    }

    /**
     * Example with the bit layout noted below: 0x51 gives version 1, ACK true, ERR false and
     * encryption 1.
     */
    public CmdHead.Propertie analysisHeadPropertie(byte properties) {
        int version = ProtocolUtil.getbit(properties, 0, 4); // 版本号 bit 0-3, (占4bit, 解析值范围大小: 0-15)
        int flagACK = ProtocolUtil.getbit(properties, 4, 5); // 应答标志 bit 4, (占1bit, 解析值范围大小: 0-1)
        int flagERR = ProtocolUtil.getbit(properties, 5, 6); // 错误响应 bit 5, (占1bit, 解析值范围大小: 0-1)
        int encryption = ProtocolUtil.getbit(properties, 6, 8); // 加密算法 bit 6-7, (占2bit, 解析值范围大小: 0-3)
        CmdHead.Propertie propertie = new CmdHead.Propertie();
        propertie.setVersion(version);
        propertie.setFlagACK(flagACK == 1);
        propertie.setFlagERR(flagERR == 1);
        propertie.setEncryption(encryption);
        return propertie;
    }

    /**
     * Inverse of the byte overload, using the same layout as CmdService.getByteData, so 0x51
     * round-trips. Version above 15 or encryption above 3 is not masked before ORing.
     */
    public byte analysisHeadPropertie(CmdHead.Propertie propertie) {
        int properties = propertie.getVersion();
        properties |= (propertie.isFlagACK() ? 1 : 0) << 4;
        properties |= (propertie.isFlagERR() ? 1 : 0) << 5;
        properties |= (propertie.getEncryption()) << 6;
        return (byte) properties;
    }

}
