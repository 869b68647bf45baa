/*
 * Converts a third-party sub-1GHz device link-status record between its byte form and a
 * string-keyed map, in both directions, and builds sample maps. Every record starts with a
 * six-byte header: manufacturer ID (byte 0), data type (byte 1) and a four-byte date-time (bytes
 * 2-5). The (manufacturer, data type) pair picks the payload layout: 1 with 1 or 4 (InstanceCare),
 * or 2 with 2 (LoRaDock) or 3 (LoRaBand); any other pair carries the header only. encode reads
 * bytes into map keys, decode writes those same keys back to bytes, and template yields a map
 * decode accepts.
 */
package com.jalravia.ev07b.service.key;

import com.jalravia.ev07b.ProtocolUtil;
import com.jalravia.util.BytesUtil;
import com.jalravia.util.BytesWriter;
import com.jalravia.util.Convert;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 设备关联状态：第三方关联
 */
public class Sub1GStatus3rd implements AnalysisKey<Map<String, Object>> {

    /**
     * Type names that template recognises; each selects one manufacturer/data-type pair.
     */
    public static final String InstanceCare = "InstanceCare";
    public static final String LoRaDock = "LoRaDock";
    public static final String LoRaBand = "LoRaBand";

    /**
     * Shared instance; the private constructor below leaves this as the only one created here.
     */
    public static Sub1GStatus3rd INSTANCE = new Sub1GStatus3rd();

    private Sub1GStatus3rd() {}

    @Override
    public Map<String, Object> encode(byte[] data) {
        // Result holds the three header keys, plus devId, rssi, status and devType for the known
        // layouts; InstanceCare also adds serialNumber.
        Map<String, Object> statusData = new HashMap<>(9);

        //厂商ID
        int manufactureId = BytesUtil.bytes2IntNoSigned(data, 0, 1);
        //设备类型
        int deviceType = BytesUtil.bytes2IntNoSigned(data, 1, 1);
        statusData.put("manuID", manufactureId);
        statusData.put("dataType", deviceType);

        //数据时间
        String dateTime = ProtocolUtil.DateTimeFormat.format(ProtocolUtil.bytes2DateTime(Arrays.copyOfRange(data, 2, 6)));
        statusData.put("dateTime", dateTime);

        // InstanceCare payload: four-byte ID at 6-9, RSSI at 10, status at 11.
        if (manufactureId == 1 && (deviceType == 0x01 || deviceType == 0x04)) {
            //设备ID
            long deviceId = BytesUtil.bytes2LongNoSigned(data, 6, 4);
            // toHexString gives lowercase hex with no leading zeros, so 0x1A2B3C4D becomes
            // "1a2b3c4d", split below into devType "1" and serialNumber "a2b3c4d"; an ID of
            // 0x0A2B3C4D gives "a2b3c4d", so devType becomes "a".
            String strDeviceId = Long.toHexString(deviceId);
            statusData.put("devId", strDeviceId);
            //设备类型
            statusData.put("devType", strDeviceId.substring(0, 1));
            //序列号
            statusData.put("serialNumber", strDeviceId.substring(1));
            //信号强度
            int sigStrenth = BytesUtil.bytes2IntNoSigned(data, 10, 1);
            statusData.put("rssi", sigStrenth);
            //设备状态
            int deviceStatus = BytesUtil.bytes2IntNoSigned(data, 11, 1);
            statusData.put("status", deviceStatus);
        } else if (manufactureId == 2 && deviceType == 0x02) {
            //设备类型
            long devType = BytesUtil.bytes2LongNoSigned(data, 6, 2);
            //设备ID
            long devId = BytesUtil.bytes2LongNoSigned(data, 8, 4);
            // Zero-padded uppercase hex, so type 2 and ID 0x123456 become "0002" and "00123456",
            // which decode parses straight back.
            statusData.put("devType", String.format("%04X", devType));
            statusData.put("devId", String.format("%08X", devId));
            //信号强度
            int rssi = BytesUtil.bytes2IntNoSigned(data, 12, 1);
            statusData.put("rssi", rssi);
            //设备状态
            int status = BytesUtil.bytes2IntNoSigned(data, 13, 1);
            statusData.put("status", status);
        } else if (manufactureId == 2 && deviceType == 0x03) {
            //设备类型
            long devType = BytesUtil.bytes2LongNoSigned(data, 6, 2);
            //设备ID
            long devId = BytesUtil.bytes2LongNoSigned(data, 8, 4);
            statusData.put("devType", String.format("%04X", devType));
            statusData.put("devId", String.format("%08X", devId));
            //信号强度
            int rssi = BytesUtil.bytes2IntNoSigned(data, 12, 1);
            statusData.put("rssi", rssi);
            //设备状态
            int status = BytesUtil.bytes2IntNoSigned(data, 13, 1);
            statusData.put("status", status);
        }
        return statusData;
    }

    @Override
    public byte[] decode(Map<String, Object> data) {
        int manuID = Convert.toInt(data.get("manuID"), 0);
        int dataType = Convert.toInt(data.get("dataType"), 0);
        byte[] dateTime;
        // A bad date-time value surfaces as an unchecked exception, so callers need not declare
        // ParseException.
        try {
            dateTime = ProtocolUtil.dateTime2Bytes(data.get("dateTime"));
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }

        // Header goes into a six-byte writer; the layout-specific payload is built in a second
        // writer and passed to writeWithEnd.
        BytesWriter buffer = new BytesWriter(6);
        buffer.write(manuID, 0, 1);
        buffer.write(dataType, 1, 1);
        buffer.write(dateTime, 2, 4);

        //InstanceCare
        if (manuID == 1 && (dataType == 0x01 || dataType == 0x04)) {

            BytesWriter buffer2 = new BytesWriter(6);
            // For InstanceCare only devId is used; devType and serialNumber from encode are not
            // read back. The value is parsed as hex, so a non-hex string throws
            // NumberFormatException.
            String devId = Convert.toStr(data.get("devId"), "00");
            int rssi = Convert.toInt(data.get("rssi"), 0);
            int status = Convert.toInt(data.get("status"), 0);

            buffer2.write(Long.parseLong(devId, 16), 0, 4);
            buffer2.write(rssi, 4, 1);
            buffer2.write(status, 5, 1);
            buffer.writeWithEnd(buffer2.getBytes());
        }
        //LoRaDock
        else if (manuID == 2 && dataType == 0x02){

            // Eight-byte payload mirroring encode's offsets 6-13: type, ID, RSSI, status.
            BytesWriter buffer2 = new BytesWriter(8);
            String devType = Convert.toStr(data.get("devType"), "0001");
            String devId = Convert.toStr(data.get("devId"), "01");
            int rssi = Convert.toInt(data.get("rssi"), 0);
            int status = Convert.toInt(data.get("status"), 0);

            // devType is parsed as hex and written into two bytes, so "1" from template is written
            // as 0x0001.
            buffer2.write(Long.parseLong(devType, 16), 0, 2);
            buffer2.write(Long.parseLong(devId, 16), 2, 4);
            buffer2.write(rssi, 6, 1);
            buffer2.write(status, 7, 1);
            buffer.writeWithEnd(buffer2.getBytes());
        }
        //LoRaBand
        else if (manuID == 2 && dataType == 0x03){

            BytesWriter buffer2 = new BytesWriter(8);
            String devType = Convert.toStr(data.get("devType"), "0002");
            String devId = Convert.toStr(data.get("devId"), "01");
            int rssi = Convert.toInt(data.get("rssi"), 0);
            int status = Convert.toInt(data.get("status"), 0);

            buffer2.write(Long.parseLong(devType, 16), 0, 2);
            buffer2.write(Long.parseLong(devId, 16), 2, 4);
            buffer2.write(rssi, 6, 1);
            buffer2.write(status, 7, 1);
            buffer.writeWithEnd(buffer2.getBytes());
        }
        // If the pair matches no known layout, only the six-byte header is returned.
        return buffer.getBytes();
    }

    /**
     * Sample map stamped with the current time; an unrecognised type returns a map holding only
     * dateTime, which decode turns into a header with manufacturer and data type 0.
     */
    public Map<String, Object> template(String type) {
        //数据时间
        String dateTime = ProtocolUtil.DateTimeFormat.format(new Date());

        Map<String, Object> sub1GStatus3rd = new HashMap<>(7);
        sub1GStatus3rd.put("dateTime", dateTime);

        if (InstanceCare.equals(type)) {

            //厂商ID
            sub1GStatus3rd.put("manuID", 0x01);
            //设备类型
            sub1GStatus3rd.put("dataType", 0x01);
            sub1GStatus3rd.put("devId", "123456");
            //信号强度
            sub1GStatus3rd.put("rssi", 0);
            //设备状态
            sub1GStatus3rd.put("status", 1);
        } else if (LoRaDock.equals(type)) {

            //厂商ID
            sub1GStatus3rd.put("manuID", 0x02);
            //设备类型
            sub1GStatus3rd.put("dataType", 0x02);
            // Parsed as hex by decode, same as "0001".
            sub1GStatus3rd.put("devType", "1");
            sub1GStatus3rd.put("devId", "123456");
            //信号强度
            sub1GStatus3rd.put("rssi", 0);
            //设备状态
            sub1GStatus3rd.put("status", 1);
        }else if (LoRaBand.equals(type)) {

            //厂商ID
            sub1GStatus3rd.put("manuID", 0x02);
            //设备类型
            sub1GStatus3rd.put("dataType", 0x03);
            sub1GStatus3rd.put("devType", "02");
            sub1GStatus3rd.put("devId", "123456");
            //信号强度
            sub1GStatus3rd.put("rssi", 0);
            //设备状态
            sub1GStatus3rd.put("status", 1);
        }
        return sub1GStatus3rd;
    }
}
