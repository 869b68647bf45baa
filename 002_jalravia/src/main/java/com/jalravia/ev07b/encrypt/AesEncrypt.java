/*
 * Packs plaintext command bytes into encrypted frames and unpacks them again. A frame is a 16-byte
 * head followed by an AES-encrypted body. The head holds a marker byte, properties, body length,
 * body CRC, sequence id, a three-byte encryption id, encryption type, control code and a CRC over
 * its first 14 bytes, with every multi-byte field little-endian. decodeAnalysis and decode scan a
 * buffer for the marker, check both CRCs, decrypt the body with the given hex key and IV, then
 * continue on the bytes after the frame; the first returns a text report, the second a list of
 * maps. encode builds the head from a settings map and the sequence id that CmdService finds in
 * the plaintext.
 */
package com.jalravia.ev07b.encrypt;

import com.jalravia.ev07b.CMD_CONST;
import com.jalravia.ev07b.service.CmdService;
import com.jalravia.util.AESUtil;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.BytesUtil;
import com.jalravia.util.CheckCRC;
import com.jalravia.util.Convert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AesEncrypt {

    /**
     * Control code written to head byte 12 by encode; byte 13 is set to zero, so the cc field
     * decoded from frames built here reads 200.
     */
    private static final int CC = 0xc8;
    /**
     * Shared instance; the constructor is private, so callers reach the methods through this
     * field, and no per-call state is kept in fields.
     */
    public static AesEncrypt INSTANCE = new AesEncrypt();

    //防止new对象
    private AesEncrypt() {
    }

    //解密分析
    public String decodeAnalysis(byte[] data, String aesKey, String aesIV) {
        // Report text: the whole input as hex first, then for each candidate frame a head block, a
        // check block and, when decryption happens, a decoded block.
        StringBuilder analysisKeyData = new StringBuilder();
        analysisKeyData.append("[OriginalData]:------------------------------------------------------------");
        analysisKeyData.append("\n");
        analysisKeyData.append(BytesUtil.bytes2HexStr(data));
        if (data != null && data.length > 0) {
            //循环解析数据
            int read = 0;
            // read is the offset of a frame candidate, and a full 16-byte head must fit from
            // there; after a decoded frame, data is replaced by what follows it and read starts
            // again at 0.
            while (read + 16 <= data.length) {
                //解析首位标识 A5
                if ((data[read] & 0xFF) != CMD_CONST.CMD_Head_Encrypt) {
                    read++;
                    continue;
                }
                if (read + 16 > data.length) {
                    break;
                }
                //head头内容 16位
                byte[] headData = Arrays.copyOfRange(data, read, read + 16);
                int header = headData[0] & 0xFF;                                        //标识：A5 固定
                int properties = headData[1] & 0xFF;
                // Little-endian: bytes 20 01 give 0x0120 = 288 body bytes, so the whole frame
                // spans cmdData_length = 304 bytes.
                int length = headData[2] & 0xFF | (headData[3] & 0xFF) << 8;//bodyData内容长度
                int cmdData_length = length + 16;                                        //解析到内容的长度
                int body_crc = (headData[4] & 0xFF) | (headData[5] & 0xFF) << 8;//bodyData内容crc
                int sequenceId = (headData[6] & 0xFF) | (headData[7] & 0xFF) << 8;
                // Three bytes, low first: 01 02 03 give 0x030201.
                int encodeId = (headData[8] & 0xFF) | (headData[9] & 0xFF) << 8 | (headData[10] & 0xFF) << 16;//加密ID
                int encodeType = headData[11] & 0xFF;                            //加密方式
                int cc = (headData[12] & 0xFF) | (headData[13] & 0xFF) << 8;//控制码
                int head_crc = (headData[14] & 0xFF) | (headData[15] & 0xFF) << 8;//head前14字节的CRC
                // CRC recomputed over head bytes 0..13, to compare with the value stored in bytes
                // 14..15.
                int check_head_crc = CheckCRC.crc16_bit(Arrays.copyOfRange(headData, 0, 14));
                //分析
                analysisKeyData.append("\n");
                analysisKeyData.append("[HeadData]:------------------------------------------------------------");
                analysisKeyData.append("\n").append("[Header]\t:").append(String.format("%02X", header));
                analysisKeyData.append("\n").append("[Property]\t:").append(String.format("%02X", properties));
                analysisKeyData.append("\n").append("[BodyLength]\t:").append(BytesUtil.long2HexStr(length, 2)).append("  (").append(length).append(")");
                analysisKeyData.append("\n").append("[BodyCRC]\t:").append(BytesUtil.long2HexStr(body_crc, 2)).append("  (").append(body_crc).append(")");
                analysisKeyData.append("\n").append("[HeadCRC]\t:").append(BytesUtil.long2HexStr(head_crc, 2)).append("  (").append(head_crc).append(")");
                analysisKeyData.append("\n").append("[SequenceId]\t:").append(BytesUtil.long2HexStr(sequenceId, 2));
                // Bytes 8..11 shown together: the three encodeId bytes followed by the encodeType
                // byte.
                byte[] keyID = Arrays.copyOfRange(headData, 8, 12);
                analysisKeyData.append("\n").append("[KeyID]\t:").append(BytesUtil.bytes2HexStr(keyID));
                analysisKeyData.append("\n    [encodeType]:").append(BytesUtil.long2HexStr(encodeType, 3)).append("  (").append(encodeType).append(")");
                analysisKeyData.append("\n    [encodeId]\t:").append(String.format("%02X", encodeId)).append("  (").append(encodeId).append(")");
                analysisKeyData.append("\n").append("[Control Code]\t:").append(BytesUtil.long2HexStr(cc, 2)).append("  (").append(cc).append(")");
                //CRC校验分析
                analysisKeyData.append("\n").append("[Checked]:------------------------------------------------------------");
                analysisKeyData.append("\n").append("[HeadCRC]\t:").append(BytesUtil.long2HexStr(check_head_crc, 2)).append("  (").append(check_head_crc).append(")");
                // Body length and body CRC are only checked when the head CRC matches; otherwise
                // the report for this candidate ends at the recomputed head CRC.
                if (head_crc == check_head_crc) {
                    analysisKeyData.append("\n").append("[BodyLength]\t:").append(BytesUtil.long2HexStr(cmdData_length - 16, 2)).append("  (").append(cmdData_length - 16).append(")");
                    // The body must lie wholly inside the buffer; a frame that is cut short is not
                    // decrypted and scanning moves one byte on.
                    if (data.length >= read + cmdData_length) {
                        byte[] bodyData = Arrays.copyOfRange(data, read + 16, read + cmdData_length);
                        int check_body_crc = CheckCRC.crc16_bit(bodyData);
                        analysisKeyData.append("\n").append("[BodyCRC]\t:").append(BytesUtil.long2HexStr(check_body_crc, 2)).append("  (").append(check_body_crc).append(")");
                        if (body_crc == check_body_crc) {
                            byte[] key = BytesUtil.hexStr2Bytes(aesKey);
                            byte[] iv = BytesUtil.hexStr2Bytes(aesIV);
                            // Key and IV arrive as hex strings and are converted to bytes again
                            // for each frame.
                            byte[] decode = AESUtil.AESDecrypt(key, iv, bodyData);
                            analysisKeyData.append("\n").append("[DecodeData]:------------------------------------------------------------");
                            analysisKeyData.append("\n" + BytesUtil.bytes2HexStr(decode));
                            //剩余数据从头开始继续解析
                            data = Arrays.copyOfRange(data, read + cmdData_length, data.length);
                            read = 0;
                            continue;
                        }
                    }
                }
                // Any failed check moves one byte on, so a stray marker byte inside other data
                // does not stop the scan.
                read++;
            }
        }
        return analysisKeyData.toString();
    }

    //解密数据
    public List<Map<String, ?>> decode(byte[] data, String aesKey, String aesIV) {
        // Each map holds the parsed head fields; decodeData and originalData are added only when
        // both CRCs match.
        List<Map<String, ?>> cmdList = new ArrayList<>();
        if (data != null && data.length > 0) {
            //循环解析数据
            int read = 0;
            Map<String, Object> cmd_encode = null;
            while (read + 16 < data.length) {
                //读取一条数据包
                cmd_encode = new HashMap<>();
                //解析首位标识 A5
                if ((data[read] & 0xFF) != CMD_CONST.CMD_Head_Encrypt) {
                    read++;
                    cmdList.add(cmd_encode);
                    continue;
                }
                if (read + 16 >= data.length) {
                    break;
                }
                //head头内容 16位
                byte[] headData = Arrays.copyOfRange(data, read, read + 16);
                int header = headData[0] & 0xFF;                                        //标识：A5 固定
                int properties = headData[1] & 0xFF;
                int length = headData[2] & 0xFF | (headData[3] & 0xFF) << 8;//bodyData内容长度
                int cmdData_length = length + 16;                                        //解析到内容的长度
                int body_crc = (headData[4] & 0xFF) | (headData[5] & 0xFF) << 8;//bodyData内容crc
                int sequenceId = (headData[6] & 0xFF) | (headData[7] & 0xFF) << 8;
                int encodeId = (headData[8] & 0xFF) | (headData[9] & 0xFF) << 8 | (headData[10] & 0xFF) << 16;//加密ID
                int encodeType = headData[11] & 0xFF;                            //加密方式
                int cc = (headData[12] & 0xFF) | (headData[13] & 0xFF) << 8;//控制码
                int head_crc = (headData[14] & 0xFF) | (headData[15] & 0xFF) << 8;//head前14字节的CRC
                int check_head_crc = CheckCRC.crc16_bit(Arrays.copyOfRange(headData, 0, 14));
                //解析
                cmd_encode.put("head", header);
                cmd_encode.put("properties", properties);
                cmd_encode.put("length", length);
                cmd_encode.put("bodyCRC", body_crc);
                cmd_encode.put("headCRC", head_crc);
                cmd_encode.put("sequenceId", sequenceId);
                cmd_encode.put("encodeType", encodeType);
                cmd_encode.put("encodeId", encodeId);
                cmd_encode.put("cc", cc);
                //CRC校验
                if (head_crc == check_head_crc && data.length >= read + cmdData_length) {
                    byte[] bodyData = Arrays.copyOfRange(data, read + 16, read + cmdData_length);
                    int check_body_crc = CheckCRC.crc16_bit(bodyData);
                    if (body_crc == check_body_crc) {
                        byte[] key = BytesUtil.hexStr2Bytes(aesKey);
                        byte[] iv = BytesUtil.hexStr2Bytes(aesIV);
                        byte[] decode = AESUtil.AESDecrypt(key, iv, bodyData);
                        // originalData keeps the frame as received: head and still-encrypted body
                        // joined, then stored as hex.
                        byte[] originalData = ArrayUtils.addAll(headData, bodyData);
                        //解析成功
                        cmd_encode.put("decodeData", BytesUtil.bytes2HexStr(decode));
                        cmd_encode.put("originalData", BytesUtil.bytes2HexStr(originalData));
                        //剩余数据从头开始继续解析
                        data = Arrays.copyOfRange(data, read + cmdData_length, data.length);
                        read = 0;
                        cmdList.add(cmd_encode);
                        continue;
                    }
                }
                read++;
                cmdList.add(cmd_encode);
            }
        }
        return cmdList;
    }

    /**
     * Encrypts data and puts the 16-byte head in front of it. The head map must supply aesKey and
     * aesIV as hex strings; encodeId and encodeType are read with 0 passed as the fallback.
     */
    public byte[] encode(byte[] data, Map<String, Object> head) {
        //1、加密和CRC校验编组
        byte[] bodyData = new byte[0];  //加密后的body内容
        int body_crc = 0;         //body内容CRC

        byte[] headData = new byte[16]; //要发送的head信息 16位
        int properties = 0;        //标识特征 固定0
        int encodeType;            //加密方式
        int sequenceId = 0;        //消息序号
        // The sequence id is taken from the head of the first command that CmdService parses out
        // of the plaintext; if that list is null or empty it stays 0.
        List<Map<String, Object>> maps = CmdService.INSTANCE.protocolAnalysis(data);
        if (maps != null && !maps.isEmpty()) {
            Map<String, Object> cmdMap = maps.get(0);
            Map<String, Object> headMap = (Map<String, Object>) cmdMap.get("cmdHeadData");
            sequenceId = Convert.toInt(headMap.get("sequenceId"), 0);
        }
        int encodeId;              //加密ID
        int head_crc = 0;         //head crc

        String aesKey = Convert.toStr(head.get("aesKey"));
        String aesIV = Convert.toStr(head.get("aesIV"));
        byte[] key = BytesUtil.hexStr2Bytes(aesKey);
        byte[] iv = BytesUtil.hexStr2Bytes(aesIV);
        bodyData = AESUtil.AESEncrypt(key, iv, data);
        body_crc = CheckCRC.crc16_bit(bodyData);
        // The length field holds the encrypted length, so decode reads exactly the ciphertext;
        // only the low 16 bits fit in bytes 2..3.
        int length = bodyData.length;
        headData[0] = (byte) CMD_CONST.CMD_Head_Encrypt;
        headData[1] = (byte) (properties & 0xff);
        headData[2] = (byte) (length & 0xff);
        headData[3] = (byte) ((length >> 8) & 0xff);
        headData[4] = (byte) (body_crc & 0xff);
        headData[5] = (byte) ((body_crc >> 8) & 0xff);
        headData[6] = (byte) (sequenceId & 0xff);
        headData[7] = (byte) ((sequenceId >> 8) & 0xff);
        // Only the low 24 bits of encodeId are stored, matching the three bytes that decode reads
        // back.
        encodeId = Convert.toInt(head.get("encodeId"), 0);
        headData[8] = (byte) (encodeId & 0xff);
        headData[9] = (byte) ((encodeId >> 8) & 0xff);
        headData[10] = (byte) ((encodeId >> 16) & 0xff);
        encodeType = Convert.toInt(head.get("encodeType"), 0);
        headData[11] = (byte) (encodeType & 0xff);
        headData[12] = (byte) CC;
        headData[13] = 00;
        // The head CRC covers bytes 0..13, so it must be computed after all of them are set; it
        // goes into bytes 14..15 low byte first.
        head_crc = CheckCRC.crc16_bit(Arrays.copyOfRange(headData, 0, 14));
        headData[14] = (byte) (head_crc & 0xff);
        headData[15] = (byte) ((head_crc >> 8) & 0xff);
        // Result is the 16-byte head followed by the ciphertext, the layout that decode and
        // decodeAnalysis scan for.
        return ArrayUtils.addAll(headData, bodyData);
    }
}
