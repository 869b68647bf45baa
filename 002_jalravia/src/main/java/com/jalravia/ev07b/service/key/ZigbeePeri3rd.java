/*
 * Converts one Zigbee online-peripheral record between bytes and a string-keyed map, in both
 * directions. Fixed fields come first: status (byte 0), eight-byte MAC (1-8), endpoint (9),
 * two-byte model type (10-11), two-byte manufacturer code (12-13), a one-byte description length
 * (14) and the UTF-8 description. Model type then decides the tail: types 1 and 3 add RSSI,
 * battery and zone status; type 2 adds RSSI and zone status; other types add nothing. decode
 * writes the fields in the same order encode reads them.
 */
package com.jalravia.ev07b.service.key;

import com.jalravia.ev07b.ProtocolUtil;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.BytesUtil;
import com.jalravia.util.Convert;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 在线外设列表：Zigbee协议
 */
public class ZigbeePeri3rd implements AnalysisKey<Map<String, Object>> {

    /**
     * Shared instance; the private constructor below leaves this as the only one created here.
     */
    public static ZigbeePeri3rd INSTANCE = new ZigbeePeri3rd();

    private ZigbeePeri3rd() {}
    
    @Override
    public Map<String, Object> encode(byte[] data) {
        Map<String, Object> peripheralData = new HashMap<>(9);

        //外设状态
        int status = data[0] & 0xFF;
        //Mac地址
        String mac = ProtocolUtil.bytes2Mac(Arrays.copyOfRange(data, 1, 9), false);
        //端点
        int ep = data[9] & 0xFF;
        //下属外设型号
        int modelType = BytesUtil.bytes2IntSigned(data, 10, 2);
        //厂商代码
        int manufactureCode = BytesUtil.bytes2IntSigned(data, 12, 2);
        //描述长度
        int descriptionLength = data[14] & 0xFF;
        //描述
        String description = BytesUtil.bytes2StrByUtf8(data, 15, descriptionLength);

        peripheralData.put("status", status);
        peripheralData.put("mac", mac);
        peripheralData.put("ep", ep);
        peripheralData.put("modelType", modelType);
        peripheralData.put("manufactureCode", manufactureCode);
        peripheralData.put("description", description);

        // The tail starts right after the variable-length description: a four-byte description
        // puts it at 19.
        int index = 15 + descriptionLength;
        // Models 1 and 3 read three tail bytes; data must be at least index + 3 long or the array
        // access throws.
        if (modelType == 1 || modelType == 3) {
            //信号强度
            int rssi = BytesUtil.bytes2Int(data[index], true);
            //电池
            int battery = data[index + 1] & 0xFF;
            //区域状态
            int zoneStatus = data[index + 2] & 0xFF;

            peripheralData.put("rssi", rssi);
            peripheralData.put("battery", battery);
            peripheralData.put("zoneStatus", zoneStatus);
        }
        else if (modelType == 2) {
            //信号强度
            int rssi = BytesUtil.bytes2Int(data[index], true);
            //区域状态
            int zoneStatus = data[index + 1] & 0xFF;

            peripheralData.put("rssi", rssi);
            peripheralData.put("zoneStatus", zoneStatus);

        }
        return peripheralData;
    }

    @Override
    public byte[] decode(Map<String, Object> data) {
        int status = Convert.toInt(data.get("status"), 0);
        // The default holds eight zero groups, matching the eight-byte MAC field that encode
        // reads.
        String mac = Convert.toStr(data.get("mac"), "00:00:00:00:00:00:00:00");
        int ep = Convert.toInt(data.get("ep"), 0);
        int modelType = Convert.toInt(data.get("modelType"), 0);
        int manufactureCode = Convert.toInt(data.get("manufactureCode"), 0);
        String description = Convert.toStr(data.get("description"), "");

        // Encoded before the header is assembled because its byte length, not its character count,
        // goes into the length field.
        byte[] descriptionBytes = BytesUtil.str2BytesByUtf8(description);

        byte[] dataByte = new byte[] {(byte) status};
        dataByte = ArrayUtils.addAll(dataByte, ProtocolUtil.mac2Bytes(mac, false));
        dataByte = ArrayUtils.add(dataByte, (byte) ep);
        dataByte = ArrayUtils.addAll(dataByte, BytesUtil.long2Bytes(modelType, 2));
        dataByte = ArrayUtils.addAll(dataByte, BytesUtil.long2Bytes(manufactureCode, 2));
        // The length is stored in one byte, so the description must fit in 255 UTF-8 bytes for
        // encode to read it back.
        dataByte = ArrayUtils.add(dataByte, (byte) descriptionBytes.length);
        dataByte = ArrayUtils.addAll(dataByte, descriptionBytes);

        // Tail bytes come from the map only for the model types encode understands; other types
        // end after the description.
        if ( modelType == 1 || modelType == 3) {

            int rssi = Convert.toInt(data.get("rssi"), 0);
            int battery = Convert.toInt(data.get("battery"), 0);
            int zoneStatus = Convert.toInt(data.get("zoneStatus"), 0);

            dataByte = ArrayUtils.addAll(dataByte, ((byte) rssi), (byte) battery, (byte) zoneStatus);
        }
        else if (modelType == 2) {

            int rssi = Convert.toInt(data.get("rssi"), 0);
            int zoneStatus = Convert.toInt(data.get("zoneStatus"), 0);

            dataByte = ArrayUtils.addAll(dataByte, ((byte) rssi), (byte) zoneStatus);
        }
        return dataByte;
    }
}
