/*
 * Wraps a payload in AES behind a 16-byte little-endian header, and recovers such payloads from a
 * byte buffer. encode encrypts with the hex key and the fixed IV, then writes the marker,
 * attribute, length and CRC of the ciphertext, sequenceId, encodeId, encodeType, CC and a CRC of
 * header bytes 0 to 13. decode scans for the marker, checks both CRCs, decrypts with the same IV
 * and returns one map per valid frame.
 */
package com.jalravia.ev07b;

import com.jalravia.util.AESUtil;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.BytesUtil;
import com.jalravia.util.CheckCRC;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EncryptAlgorithm {

    /**
     * encode writes this into header bytes 12 and 13, low byte first: 200 becomes 0xC8, 0x00.
     */
    private static int CC = 200;    //固件序列号

    /**
     * encode and decode both use this IV, so a frame decrypts only if it was encrypted with the
     * same value.
     */
    private static String algorithmIV = "66998AAB7B7D027DF48423D40D0C2679";

    /**
     * Decodes the encrypted frames in the input data into a list of maps.
     */
    public List<Map<String, ?>> decode(byte[] data, String key) {
        List<Map<String, ?>> data_list = new ArrayList<Map<String, ?>>();
        // Null or empty input returns an empty list, not null.
        if (data != null && data.length > 0) {
            int i = 0;
            // i is the candidate start of a frame. After a frame is taken, the buffer is cut
            // behind it and i starts again at 0; otherwise i moves on one byte, which steps past
            // noise or a corrupt frame.
            while (i + 16 < data.length) {

                // The header fields go into this map before the CRC checks, but the map is added
                // to the list only when both checks pass.
                Map<String, Object> cmd_encode = new HashMap<String, Object>();

                if ((data[i] & 0xFF) == CMD_CONST.CMD_Head_Encrypt && i + 16 < data.length) {

                    byte headData[] = Arrays.copyOfRange(data, i, i + 16);
                    int head = headData[0] & 0xFF;
                    // Little-endian length: bytes 0x20, 0x01 give 0x20 | (0x01 << 8) = 288 body
                    // bytes.
                    int cmdData_length = (headData[2] & 0xFF) | ((headData[3] & 0xFF) << 8);
                    int crc = (headData[4] & 0xFF) | ((headData[5] & 0xFF) << 8);   //CRC
                    cmd_encode.put("sequenceId", (headData[6] & 0xFF) | ((headData[7] & 0xFF) << 8));
                    cmd_encode.put("encodeId", (headData[8] & 0xFF) | ((headData[9] & 0xFF) << 8) | ((headData[10] & 0xFF) << 16));
                    //加密类型
                    cmd_encode.put("encodeType", (headData[11] & 0xFF));
                    int cc = (headData[12] & 0xFF) | ((headData[13] & 0xFF) << 8);      //CC版本

                    int crc16 = (headData[14] & 0xFF) | ((headData[15] & 0xFF) << 8);
                    int checkBit = CheckCRC.crc16_bit(Arrays.copyOfRange(headData, 0, 14));

                    // A frame whose body is not yet complete in the buffer fails this test and is
                    // not returned.
                    if (checkBit == crc16 && data.length >= (i + 16 + cmdData_length)) {
                        byte body[] = Arrays.copyOfRange(data, i + 16, i + 16 + cmdData_length);
                        // The CRC is checked on the ciphertext, which matches encode computing it
                        // after encryption.
                        int bodyCrc16 = CheckCRC.crc16_bit(body);
                        if (crc == bodyCrc16) {
                            byte[] algorithmKey = BytesUtil.hexStr2Bytes(key);        //密钥转换
                            byte[] algorithmIVData = BytesUtil.hexStr2Bytes(algorithmIV);
                            byte decodeData[] = AESUtil.AESDecrypt(algorithmKey, algorithmIVData, body);   //解密

                            byte originalData[] = ArrayUtils.addAll(headData, body);
                            cmd_encode.put("originalData", BytesUtil.bytes2HexStr(originalData));
                            cmd_encode.put("decodeData", decodeData);
                            //移除已解析的数据
                            data = Arrays.copyOfRange(data, i + 16 + cmdData_length, data.length);
                            i = 0;
                            data_list.add(cmd_encode);
                            continue;
                        }
                    }
                }
                i++;
            }
        }
        return data_list;
    }

    /**
     * Encrypts the data and prepends the encrypted frame header.
     */
    public static byte[] encode(Map<String, Object> head, byte[] data, String key) {

        //加密类型
        int encodeType = (int) head.get("encodeType");
        //加密块ID
        int encodeId = (int) head.get("encodeId");
        //消息ID
        int sequenceId = (int) head.get("sequenceId");

        // The three head values must be Integers, or unboxing throws. The payload is encrypted
        // first because the length and CRC fields describe the ciphertext.
        byte[] algorithmKey = BytesUtil.hexStr2Bytes(key);        //密钥转换
        byte[] algorithmIVData = BytesUtil.hexStr2Bytes(algorithmIV);
        data = AESUtil.AESEncrypt(algorithmKey, algorithmIVData, data);

        byte[] dataHead = new byte[16];

        dataHead[0] = (byte) (CMD_CONST.CMD_Head_Encrypt & 0xFF);       //head
        dataHead[1] = (byte) (1 & 0xFF);     //属性

        // Ciphertext length, low byte first: 48 bytes becomes 0x30, 0x00.
        dataHead[2] = (byte) (data.length & 0xFF);
        dataHead[3] = (byte) ((data.length >> 8) & 0xFF);
        int crc = CheckCRC.crc16_bit(data);
        dataHead[4] = (byte) (crc & 0xFF);
        dataHead[5] = (byte) ((crc >> 8) & 0xFF);

        dataHead[6] = (byte) (sequenceId & 0xFF);
        dataHead[7] = (byte) ((sequenceId >> 8) & 0xFF);

        dataHead[8] = (byte) (encodeId & 0xFF);
        dataHead[9] = (byte) ((encodeId >> 8) & 0xFF);
        dataHead[10] = (byte) ((encodeId >> 16) & 0xFF);

        dataHead[11] = (byte) (encodeType & 0xFF);      //加密类型

        dataHead[12] = (byte) (CC & 0xFF);
        dataHead[13] = (byte) ((CC >> 8) & 0xFF);
        // The header CRC covers bytes 0 to 13, so every other header field has to be written
        // before it; decode checks the same range.
        int crc16 = CheckCRC.crc16_bit(Arrays.copyOfRange(dataHead, 0, 14));
        dataHead[14] = (byte) (crc16 & 0xFF);
        dataHead[15] = (byte) ((crc16 >> 8) & 0xFF);

        return ArrayUtils.addAll(dataHead, data);
    }


}
