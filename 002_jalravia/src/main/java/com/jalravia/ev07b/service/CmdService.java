/*
 * Frames and unframes protocol messages. Each frame is an eight-byte head (0xAB marker, property
 * byte, then the little-endian body length, the CRC16 of the body and the sequence id) followed by
 * a body handled by BodyService. Three scanners share one resync rule: step one byte on a wrong
 * marker, short data or a CRC mismatch, and move past a frame once it checks out. codeAnalysis
 * builds a text report, analysis2ModelList collects CmdModel objects for protocolAnalysis, and
 * addBuffer consumes frames from a RingBufferHigh as bytes arrive. The getByteData overloads go
 * the other way and build the head from a body.
 */
package com.jalravia.ev07b.service;

import com.jalravia.ev07b.model.CmdBody;
import com.jalravia.ev07b.model.CmdHead;
import com.jalravia.ev07b.model.CmdModel;
import com.jalravia.ev07b.model.KeyValue;
import com.jalravia.ev07b.service.command.CommandConfig;
import com.jalravia.ev07b.service.command.CommandData;
import com.jalravia.ev07b.service.command.CommandDebug;
import com.jalravia.ev07b.service.command.CommandResponse;
import com.jalravia.ev07b.service.command.CommandService;
import com.jalravia.ev07b.service.command.CommandSystem;
import com.jalravia.ev07b.service.command.CommandUpdate;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.BytesUtil;
import com.jalravia.util.CheckCRC;
import com.jalravia.util.Convert;
import com.jalravia.util.RingBufferHigh;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class CmdService {

    public static CmdService INSTANCE = new CmdService();

    private CmdService() {
    }

    /**
     * Returns a multi-line text report of every frame found in data. The report holds hex dumps,
     * decoded head fields and per-entry JSON, plus error blocks for length or CRC failures. A
     * frame is only tried while more than eight bytes remain after read.
     */
    public String codeAnalysis(byte[] data) {
        StringBuilder analysisKeyData = new StringBuilder();
        int read = 0;
        int headCount = 0;
        while ((8 + read) < data.length) {
            // 检查数据头
            final int header = data[0 + read] & 0xff;
            if (header != 0xAB) { // 检查协议头
                // The missing-header notice is written only when the scan reaches its last
                // position without having met any 0xAB byte.
                if (8 + read == data.length - 1 && headCount == 0) {
                    analysisKeyData.append("[Check head error]:------------------------------------------------------------");
                    analysisKeyData.append("\n").append("No protocol head[AB]");
                    analysisKeyData.append("\n");
                    analysisKeyData.append("------------------------------------------------------------");
                }
                read++;
                continue; // 跳过此字节，防止阻塞
            } else {
                headCount++;
            }
            // 解析命令头
            byte[] headData = Arrays.copyOfRange(data, read, read + 8);
            CmdHead cmdHead = HeadService.INSTANCE.analysisHeadData(headData);
            // The declared length goes past the data, so the head and all remaining bytes are
            // dumped and the scan moves on one byte. A 0xAB inside this frame may then be tried as
            // the next head.
            if (data.length < 8 + read + cmdHead.getLength()) { // 检查数据长度
                analysisKeyData.append("[Check length error]:------------------------------------------------------------");
                analysisKeyData.append("\n").append("[HeadData]:").append(BytesUtil.bytes2HexStr(headData));
                byte[] bodyData = Arrays.copyOfRange(data, read + 8, data.length);
                analysisKeyData.append("\n").append("[BodyData]:").append(BytesUtil.bytes2HexStr(bodyData));
                analysisKeyData.append("\n").append("[Head length]:").append(cmdHead.getLength());
                analysisKeyData.append("\n").append("[Check length]:").append(data.length - read);
                analysisKeyData.append("\n");
                analysisKeyData.append("------------------------------------------------------------");
                read++;
                continue;
            }
            // 检查Bodys的正确性
            byte[] bodyData = Arrays.copyOfRange(data, 8 + read, read + 8 + cmdHead.getLength());
            // The CRC16 covers the body only, not the head.
            int checkCRC = CheckCRC.crc16_bit(bodyData);
            if (cmdHead.getCheckCRC() != checkCRC) {
                analysisKeyData.append("[Check crc error]:------------------------------------------------------------");
                analysisKeyData.append("\n").append("[HeadData]:").append(BytesUtil.bytes2HexStr(headData));
                analysisKeyData.append("\n").append("[BodyData]:").append(BytesUtil.bytes2HexStr(bodyData));
                analysisKeyData.append("\n").append("[Head crc]:").append(cmdHead.getCheckCRC());
                analysisKeyData.append("\n").append("[Check crc]:").append(checkCRC);
                analysisKeyData.append("\n");
                analysisKeyData.append("------------------------------------------------------------");
                read++;
                continue;
            }
            // 分离解析
            CmdBody cmdBody = BodyService.INSTANCE.analysisBodyData(bodyData);
            // 获取原始数据
            byte[] originalData = ArrayUtils.addAll(headData, bodyData);
            analysisKeyData.append("[OriginalData]:------------------------------------------------------------");
            analysisKeyData.append("\n").append(BytesUtil.bytes2HexStr(originalData));
            // 获取协议头
            CmdHead.Propertie property = cmdHead.getPropertie();
            analysisKeyData.append("\n\n[HeadData]:------------------------------------------------------------");
            analysisKeyData.append("\n[Header]:").append(String.format("%02X", cmdHead.getHeader()));
            analysisKeyData.append("\n[Property]:").append(String.format("%02X", cmdHead.getPropertieValue()));
            Map<String, Object> objectMap = Convert.objectToMap(property);
            analysisKeyData.append("  ").append(Convert.mapToJsonString(objectMap));
            analysisKeyData.append("\n[Length]:").append(BytesUtil.long2HexStr(cmdHead.getLength(), 2));
            analysisKeyData.append("\n[CheckCRC]:").append(BytesUtil.long2HexStr(cmdHead.getCheckCRC(), 2));
            analysisKeyData.append("\n[SequenceId]:").append(BytesUtil.long2HexStr(cmdHead.getSequenceId(), 2));
            analysisKeyData.append("\n\n[BodyData]:------------------------------------------------------------");
            analysisKeyData.append("\n[Command]:");
            analysisKeyData.append(String.format("%02X", cmdBody.getCmdType()));
            analysisKeyData.append("\n");
            List<CmdBody.CMD> cmdDataList = cmdBody.getCmdData();
            for (CmdBody.CMD cmdData : cmdDataList) {
                analysisKeyData.append("\n[Length]:").append(String.format("%02X", cmdData.getCmdLength()));
                analysisKeyData.append(" [Key]:").append(String.format("%02X", cmdData.getCmdKey()));
                analysisKeyData.append(" [Value]:").append(Convert.toStr(BytesUtil.bytes2HexStr(cmdData.getCmdValue()), ""));
                analysisKeyData.append("\n");
                // A failure while decoding one entry is reported inline and the loop goes on with
                // the next entry.
                try {
                    KeyValue encode = null;
                    // Types are matched one by one. A type with no branch here, such as 0x7E,
                    // leaves encode null, so the getKey call below throws and the catch reports
                    // the entry as an encode error.
                    if (cmdBody.getCmdType() == 0x01) {
                        encode = CommandData.INSTANCE.encode(cmdData);
                    } else if (cmdBody.getCmdType() == 0x02) {
                        encode = CommandConfig.INSTANCE.encode(cmdData);
                    } else if (cmdBody.getCmdType() == 0x03) {
                        encode = CommandService.INSTANCE.encode(cmdData);
                    } else if (cmdBody.getCmdType() == 0x04) {
                        encode = CommandSystem.INSTANCE.encode(cmdData);
                    } else if (cmdBody.getCmdType() == 0x06) {
                        encode = CommandDebug.INSTANCE.encode(cmdData);
                    } else if (cmdBody.getCmdType() == 0x7F) {
                        encode = CommandResponse.INSTANCE.encode(cmdData);
                    }
                    // Each decoded entry becomes a one-key map so it prints as a small JSON
                    // object.
                    Map<String, Object> map = new HashMap<>(1);
                    map.put(encode.getKey(), encode.getValue());
                    String jsonStr = Convert.mapToJsonString(map);
                    analysisKeyData.append("[JsonStr]: ").append(jsonStr).append("\n");
                } catch (Exception e) {
                    System.err.println(e);
                    analysisKeyData.append("[Error]: this key encode error").append("\n");
                }
            }
            if (cmdBody.getErrorMsg() != null) {
                analysisKeyData.append("\n[ErrorData]:").append(cmdBody.getErrorMsg());
            }
            // On success the scan jumps past the whole frame, head plus body.
            read += cmdHead.getLength() + 8;
        }
        return analysisKeyData.toString();
    }

    /**
     * Runs the same scan as codeAnalysis without the report. Frames that fail the marker, length
     * or CRC check are skipped one byte at a time, and each valid frame becomes a CmdModel holding
     * the head, the parsed body and the raw head-plus-body bytes.
     */
    private List<CmdModel> analysis2ModelList(byte[] data) {
        List<CmdModel> cmdList = new ArrayList<>();
        int read = 0;
        while ((8 + read) < data.length) {
            // 检查数据头
            final int header = data[0 + read] & 0xff;
            if (header != 0xAB) { // 检查协议头
                read++;
                continue; // 跳过此字节，防止阻塞
            }
            // 解析命令头
            byte[] headData = Arrays.copyOfRange(data, read, read + 8);
            CmdHead cmdHead = HeadService.INSTANCE.analysisHeadData(headData);
            if (data.length < 8 + read + cmdHead.getLength()) { // 检查数据长度
                read++;
                continue;
            }
            // 检查Bodys的正确性
            byte[] bodyData = Arrays.copyOfRange(data, 8 + read, read + 8 + cmdHead.getLength());
            int checkCRC = CheckCRC.crc16_bit(bodyData);
            if (cmdHead.getCheckCRC() != checkCRC) {
                read++;
                continue;
            }
            // 分离解析
            CmdBody cmdBody = BodyService.INSTANCE.analysisBodyData(bodyData);
            // 获取原始数据
            byte[] originalData = ArrayUtils.addAll(headData, bodyData);

            cmdList.add(new CmdModel(cmdHead, cmdBody, originalData));
            read += cmdHead.getLength() + 8;
        }
        return cmdList;
    }

    /**
     * Decodes every valid frame in data in order. An element is null wherever the CmdModel
     * overload returned null.
     */
    public List<Map<String, Object>> protocolAnalysis(byte[] data) {
        List<Map<String, Object>> cmdDataList = new ArrayList<>();
        List<CmdModel> cmdModelList = analysis2ModelList(data);
        for (CmdModel cmdModel : cmdModelList) {
            Map<String, Object> cmdData = protocolAnalysis(cmdModel);
            cmdDataList.add(cmdData);
        }
        return cmdDataList;
    }

    /**
     * Builds the nested result shared by every command type: head fields under cmdHeadData, the
     * command type under cmdBodyData and the raw frame bytes under originalData. protocolAnalysis
     * then adds the decoded content to the cmdBodyData map.
     */
    @SuppressWarnings("DuplicatedCode")
    private Map<String, Object> getCmdDataObject(CmdModel cmdModel) {
        Map<String, Object> cmdHeadData = new HashMap<>();
        cmdHeadData.put("sequenceId", cmdModel.getHeadData().getSequenceId());
        cmdHeadData.put("length", cmdModel.getHeadData().getLength());
        cmdHeadData.put("checkCRC", cmdModel.getHeadData().getCheckCRC());
        cmdHeadData.put("version", cmdModel.getHeadData().getPropertie().getVersion());
        cmdHeadData.put("flagACK", cmdModel.getHeadData().getPropertie().isFlagACK());

        Map<String, Object> cmdBodyData = new HashMap<>();
        cmdBodyData.put("cmdType", cmdModel.getBodyData().getCmdType());

        Map<String, Object> cmdData = new HashMap<>();
        cmdData.put("cmdHeadData", cmdHeadData);
        cmdData.put("cmdBodyData", cmdBodyData);
        cmdData.put("originalData", cmdModel.getOriginalData());
        return cmdData;
    }

    /**
     * Returns the getCmdDataObject map, with errorData and the decoded payload added to
     * cmdBodyData under a key chosen by command type. Types not listed keep only cmdType. Any
     * exception prints a stack trace and returns null, including the one a null body raises in
     * getCmdDataObject.
     */
    @SuppressWarnings("DuplicatedCode")
    public Map<String, Object> protocolAnalysis(CmdModel cmdModel) {
        try {
            Map<String, Object> cmdData = getCmdDataObject(cmdModel);
            if (cmdModel.getBodyData() == null) {
                return null;
            }

            // The cast holds because getCmdDataObject stores a Map under this key, and writes to
            // it land in the returned cmdData.
            @SuppressWarnings("unchecked")
            Map<String, Object> cmdBodyData = (Map<String, Object>) cmdData.get("cmdBodyData");

            String errorMsg = cmdModel.getBodyData().getErrorMsg();
            if (errorMsg != null) {
                cmdBodyData.put("errorData", errorMsg);
            }

            // Unlike codeAnalysis, this switch also decodes type 0x7E through CommandUpdate, and
            // it passes the whole CmdModel rather than single entries.
            switch (cmdModel.getBodyData().getCmdType()) {
                case 0x01: {
                    Map<String, Object> locationData = CommandData.INSTANCE.encode(cmdModel);
                    cmdBodyData.put("locationData", locationData);
                    break;
                }
                case 0x02: {
                    Map<String, Object> configData = CommandConfig.INSTANCE.encode(cmdModel);
                    cmdBodyData.put("configData", configData);
                    break;
                }
                case 0x03: {
                    Map<String, Object> servicesData = CommandService.INSTANCE.encode(cmdModel);
                    cmdBodyData.put("servicesData", servicesData);
                    break;
                }
                case 0x04: {
                    Map<String, Object> systemData = CommandSystem.INSTANCE.encode(cmdModel);
                    cmdBodyData.put("systemData", systemData);
                    break;
                }
                case 0x06: {
                    Map<String, Object> debugData = CommandDebug.INSTANCE.encode(cmdModel);
                    cmdBodyData.put("debugData", debugData);
                    break;
                }
                case 0x7E: {
                    Map<String, Object> updateData = CommandUpdate.INSTANCE.encode(cmdModel);
                    cmdBodyData.put("updateData", updateData);
                    break;
                }
                case 0x7F: {
                    Map<String, Object> responseData = CommandResponse.INSTANCE.encode(cmdModel);
                    cmdBodyData.put("responseData", responseData);
                    break;
                }
                default:
                    break;
            }
            return cmdData;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the eight-byte head in front of the body. Length and CRC are computed from the given
     * body rather than taken from cmdHead, and each 16-bit field is stored low byte first.
     * Example: a 300-byte body gives length bytes 2C 01.
     */
    public byte[] getByteData(CmdHead cmdHead, byte[] cmdBody) {
        byte[] headData = new byte[8];
        headData[0] = (byte) 0xAB;
        CmdHead.Propertie propertie = cmdHead.getPropertie();
        int version = propertie.getVersion();
        int flag_ACK = propertie.isFlagACK() ? 1 : 0;
        int flag_ERR = propertie.isFlagERR() ? 1 : 0;
        int encryption = propertie.getEncryption();
        // Property byte layout: version in bits 0–3, ACK in bit 4, ERR in bit 5 and encryption in
        // bits 6–7, matching HeadService.analysisHeadPropertie. Version and encryption are ORed in
        // unmasked, so they must fit their 4 and 2 bits. Example: version 1 with ACK set gives
        // 0x11.
        int properties = (encryption << 6) | (flag_ERR << 5) | (flag_ACK << 4) | version;
        headData[1] = (byte) (properties & 0xff);
        int length = cmdBody.length;
        headData[2] = (byte) (length & 0xff);
        headData[3] = (byte) ((length >> 8) & 0xff);
        int checkCRC = CheckCRC.crc16_bit(cmdBody);
        headData[4] = (byte) (checkCRC & 0xff);
        headData[5] = (byte) ((checkCRC >> 8) & 0xff);
        int sequenceId = cmdHead.getSequenceId();
        headData[6] = (byte) (sequenceId & 0xff);
        headData[7] = (byte) ((sequenceId >> 8) & 0xff);
        return ArrayUtils.addAll(headData, cmdBody); // 合并头和命令
    }

    public byte[] getByteData(CmdHead cmdHead, CmdBody cmdBody) {
        byte[] cmdBodyBytes = BodyService.INSTANCE.getByteData_body(cmdBody);
        return getByteData(cmdHead, cmdBodyBytes);
    }

    /**
     * Builds the frame from the model's head and body. The stored originalData is not used, so
     * length and CRC are recalculated.
     */
    public byte[] getByteData(CmdModel cmdModel) {
        byte[] cmdBodyBytes = BodyService.INSTANCE.getByteData_body(cmdModel.getBodyData());
        return getByteData(cmdModel.getHeadData(), cmdBodyBytes);
    }

    /**
     * Appends data to the ring buffer, then consumes each complete valid frame it finds, hands the
     * CmdModel to consumer and deletes the frame's bytes. Bytes that do not yet form a full frame
     * stay buffered, so a frame split across calls is parsed once its last part arrives. Null or
     * empty data returns before scanning, so leftovers are only rescanned when new data comes.
     */
    public void addBuffer(RingBufferHigh bufferData, byte[] data, Consumer consumer) {
        if (data == null || data.length <= 0) {
            return;
        }
        bufferData.put(data);
        int read = 0;
        // read is the candidate frame start, counted from the buffer front; the loop runs while
        // more than eight bytes lie past it.
        while ((8 + read) < bufferData.getSize()) { // 全在循环中突破一条一条解析
            // Bytes before the first 0xAB are dropped for good, so the buffer front is a marker
            // whenever a frame is tried.
            final int header = bufferData.read(0) & 0xff;
            if (header != 0xAB) { // 检查协议头
                bufferData.del(1);
                continue; // 跳过此字节，防止阻塞
            }
            // At read 0 this repeats the check above. For larger read it looks for a later marker
            // when the frame at the front is incomplete or fails its CRC.
            if ((bufferData.read(read) & 0xff) == 0xAB) { // 检查协议头
                byte[] headData = bufferData.read(read, read + 8);
                CmdHead cmdHead = HeadService.INSTANCE.analysisHeadData(headData); // 解析命令头
                int cmdDataLength = cmdHead.getLength() + 8;
                if (bufferData.getSize() >= read + cmdDataLength) { // 头 + 头中标明的命令数据长度(不包括头)
                    byte[] bodyData = bufferData.read(read + 8, read + cmdDataLength); // 取出单条命令
                    int checkCRC = CheckCRC.crc16_bit(bodyData); // 检查Bodys的正确性
                    if (cmdHead.getCheckCRC() == checkCRC) { // 检查Bodys的正确性
                        byte[] originalData = ArrayUtils.addAll(headData, bodyData); // 获取原始数据
                        CmdBody cmdBody = BodyService.INSTANCE.analysisBodyData(bodyData); // 分离解析
                        CmdModel cmdModel = new CmdModel(cmdHead, cmdBody, originalData);
                        consumer.accept(cmdModel);
                        // Deleting read + cmdDataLength removes the consumed frame and everything
                        // before it, including an incomplete or corrupt frame at the front. The
                        // scan then restarts at the new front.
                        bufferData.del(read + cmdDataLength);
                        read = 0;
                        continue;  // 命令解析消费了, 重置下标
                    }
                }
            }
            // Any failure at this position, including too few bytes for the declared length, only
            // advances read and deletes nothing.
            read++;
        }
    }

}
