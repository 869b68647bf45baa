/*
 * Parses and rebuilds a device status record: a four-byte time, a 32-bit status word and, when the
 * buffer is longer than eight bytes, a second 32-bit word. encode hands the first word to
 * getDeviceStatus, which splits it into one-bit flags, small numeric fields and a derived dataType
 * label, and hands the second word to getDeviceStatus2. decode reverses this by shifting each map
 * value back to its bit position and appending the time and the words in the same order. The two
 * static helpers can also be called on their own with a raw status word.
 */
package com.jalravia.ev07b.service.key;

import com.jalravia.ev07b.ProtocolUtil;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.Convert;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 设备状态
 */
public class KeyStatus implements AnalysisKey<Map<String, Object>> {

    /**
     * Shared instance for callers, since the constructor is private.
     */
    public static KeyStatus INSTANCE = new KeyStatus();
    private KeyStatus() {
    }

    /**
     * Reads the first four bytes as one number and takes each field by bit position. Bits 0 to 15
     * are one-bit flags, bits 16 to 18 give workMode (0 to 7), bits 19 to 23 give signalSize (0 to
     * 31), and bits 24 to 31 give battery (0 to 255). Bit 13 is kept as an int, not a boolean.
     */
    public static Map<String, Object> getDeviceStatus(byte[] status) {
        long flag = ProtocolUtil.bytes2Long(Arrays.copyOfRange(status,0,4));
        boolean isGPS = ProtocolUtil.getbit(flag,0,1) > 0;
        boolean isWIFI = ProtocolUtil.getbit(flag,1,2) > 0;
        boolean isGMS = ProtocolUtil.getbit(flag,2,3) > 0;
        boolean isBLE = ProtocolUtil.getbit(flag,3,4) > 0;
        boolean isCharging = ProtocolUtil.getbit(flag,4,5) > 0;
        boolean isChargingComplete = ProtocolUtil.getbit(flag,5,6) > 0;
        boolean isReboot = ProtocolUtil.getbit(flag,6,7) > 0;
        boolean isHistoricalData = ProtocolUtil.getbit(flag,7,8) > 0;
        boolean isAGPS = ProtocolUtil.getbit(flag,8,9) > 0;
        boolean isMotion = ProtocolUtil.getbit(flag,9,10) > 0;
        boolean isSmart = ProtocolUtil.getbit(flag,10,11) > 0;
        boolean isHomeBeacon = ProtocolUtil.getbit(flag,11,12) > 0;
        boolean bleConnected = ProtocolUtil.getbit(flag,12,13) > 0;
        int fallDownStatus = ProtocolUtil.getbit(flag,13,14);
        boolean isHomeWifi = ProtocolUtil.getbit(flag,14,15) > 0;
        boolean isHome = ProtocolUtil.getbit(flag,15,16) > 0;
        int workMode = ProtocolUtil.getbit(flag,16,19);
        int signalSize = ProtocolUtil.getbit(flag,19,24);
        int battery = ProtocolUtil.getbit(flag,24,32);

        Map<String, Object> deviceStatus = new HashMap<>();
        // dataType is picked by a fixed priority where the first match wins: BLE, Smart,
        // HomeBeacon, HomeWifi, GPS, WIFI with GSM, WIFI, then GSM. With GPS and WIFI both set the
        // label is GPS. With none of these bits set, no dataType key is added.
        if (isBLE) {
            deviceStatus.put("dataType", "BLE");
        } else if (isSmart) {
            deviceStatus.put("dataType", "Smart");
        } else if (isHomeBeacon) {
            deviceStatus.put("dataType", "HomeBeacon");
        }else if (isHomeWifi) {
            deviceStatus.put("dataType", "HomeWifi");
        } else if (isGPS) {
            deviceStatus.put("dataType", "GPS");
        } else if (isWIFI && isGMS) {
            deviceStatus.put("dataType", "WIFI&GSM");
        } else if (isWIFI) {
            deviceStatus.put("dataType", "WIFI");
        } else if (isGMS) {
            deviceStatus.put("dataType", "GSM");
        }
        // The raw isGPS, isWIFI, isGMS, isBLE, isSmart, isHomeBeacon and isHomeWifi bits are also
        // put in the map, so decode of this map can restore them.
        deviceStatus.put("isGPS", isGPS);
        deviceStatus.put("isWIFI", isWIFI);
        deviceStatus.put("isGMS", isGMS);
        deviceStatus.put("isBLE", isBLE);
        deviceStatus.put("isSmart", isSmart);
        deviceStatus.put("isHomeBeacon", isHomeBeacon);
        deviceStatus.put("isHomeWifi", isHomeWifi);
        deviceStatus.put("isCharging", isCharging);
        deviceStatus.put("isChargingComplete", isChargingComplete);
        deviceStatus.put("isHistoricalData", isHistoricalData);
        deviceStatus.put("isReboot", isReboot);
        deviceStatus.put("isAGPS", isAGPS);
        deviceStatus.put("isMotion", isMotion);
        deviceStatus.put("workMode", workMode);
        deviceStatus.put("signalSize", signalSize);
        deviceStatus.put("battery", battery);
        deviceStatus.put("isHome", isHome);
        deviceStatus.put("bleConnected", bleConnected);
        deviceStatus.put("fallDownStatus", fallDownStatus);
        return deviceStatus;
    }

    /**
     * Decodes the optional second word: network from bits 0 to 2 (0 to 7), bits 3, 4 and 5 as
     * ints, and bit 16 as a boolean. All other bits are ignored and do not reach the map.
     */
    public static Map<String, Object> getDeviceStatus2(byte[] status) {
        long flag = ProtocolUtil.bytes2Long(Arrays.copyOfRange(status,0,4));
        int network = ProtocolUtil.getbit(flag,0,3);
        int wifiConnected = ProtocolUtil.getbit(flag,3,4);
        int wifiUpload = ProtocolUtil.getbit(flag,4,5);
        int volte = ProtocolUtil.getbit(flag,5,6);
        boolean isBeacon = ProtocolUtil.getbit(flag,16,17) > 0;

        Map<String, Object> deviceStatus = new HashMap<>(5);
        deviceStatus.put("network", network);
        deviceStatus.put("wifiConnected", wifiConnected);
        deviceStatus.put("wifiUpload", wifiUpload);
        deviceStatus.put("volte", volte);
        deviceStatus.put("isBeacon", isBeacon);
        return deviceStatus;
    }


    @Override
    public Map<String, Object> encode(byte[] data) {
        // Layout: bytes 0 to 3 are the time, 4 to 7 the first status word, and 8 to 11 the
        // optional second word.
        Date dateTime = ProtocolUtil.bytes2DateTime(Arrays.copyOfRange(data,0,4));
        byte[] status = Arrays.copyOfRange(data,4,8);
        long statusCode = ProtocolUtil.bytes2Long(status);
        Map<String,Object> map_status = new HashMap<>(5);
        map_status.put("dateTime", new Timestamp(dateTime.getTime()));
        map_status.put("deviceStatus", getDeviceStatus(status));
        map_status.put("statusCode", statusCode);
        // Any length over eight counts as having a second word. If fewer than twelve bytes exist,
        // Arrays.copyOfRange pads the missing ones with zeros.
        if(data.length > 8){
            byte[] status2 = Arrays.copyOfRange(data,8,12);
            map_status.put("deviceStatus2", getDeviceStatus2(status2));
            // Replaces the four-byte statusCode with the value of bytes 4 to 11, so when a second
            // word is present, statusCode covers both words.
            map_status.put("statusCode", ProtocolUtil.bytes2Long(Arrays.copyOfRange(data,4,12)));
        }
        return map_status;
    }

    @Override
    public byte[] decode(Map<String, Object> data) {
        // deviceStatus must be present, since its values are read without a null check. Each value
        // goes through Convert.toInt, with 0 for a missing key, and is shifted to the same bit
        // position getDeviceStatus reads it from.
        Map<String, Object> deviceStatus = (Map<String, Object>) data.get("deviceStatus");
        long deviceStatusCode = Convert.toInt(deviceStatus.get("isGPS"),0);
        deviceStatusCode |=  (long)(Convert.toInt(deviceStatus.get("isWIFI"),0) << 1);
        deviceStatusCode |=  (long)(Convert.toInt(deviceStatus.get("isGMS"),0) << 2);
        deviceStatusCode |=  (long)(Convert.toInt(deviceStatus.get("isBLE"),0) << 3);
        deviceStatusCode |=  (long)(Convert.toInt(deviceStatus.get("isCharging"),0) << 4);
        deviceStatusCode |=  (long)(Convert.toInt(deviceStatus.get("isChargingComplete"),0) << 5);
        deviceStatusCode |=  (long)(Convert.toInt(deviceStatus.get("isReboot"),0) << 6);
        deviceStatusCode |=  (long)(Convert.toInt(deviceStatus.get("isHistoricalData"),0) << 7);
        deviceStatusCode |=  (long)(Convert.toInt(deviceStatus.get("isAGPS"),0) << 8);
        deviceStatusCode |=  (long)(Convert.toInt(deviceStatus.get("isMotion"),0) << 9);
        deviceStatusCode |=  (long)(Convert.toInt(deviceStatus.get("isSmart"),0) << 10);
        deviceStatusCode |=  (long)(Convert.toInt(deviceStatus.get("isHomeBeacon"),0) << 11);
        deviceStatusCode |=  (long)(Convert.toInt(deviceStatus.get("bleConnected"),0) << 12);
        deviceStatusCode |=  (long)(Convert.toInt(deviceStatus.get("fallDownStatus"),0) << 13);
        deviceStatusCode |=  (long)(Convert.toInt(deviceStatus.get("isHomeWifi"),0) << 14);
        deviceStatusCode |=  (long)(Convert.toInt(deviceStatus.get("isHome"),0) << 15);
        // Worked example for the multi-bit fields: workMode 2, signalSize 20 and battery 85 shift
        // to 0x20000, 0xA00000 and 0x55000000. These OR together to 0x55A20000 alongside the low
        // flag bits.
        deviceStatusCode |=  (long)(Convert.toInt(deviceStatus.get("workMode"),0) << 16);
        deviceStatusCode |=  (long)(Convert.toInt(deviceStatus.get("signalSize"),0) << 19);
        deviceStatusCode |=  (long)(Convert.toInt(deviceStatus.get("battery"),0) << 24);


        try {
            // Output order mirrors encode: the time bytes, then the first word in four bytes, then
            // the second word only when deviceStatus2 exists.
            byte[] data_status = ProtocolUtil.dateTime2Bytes(data.get("dateTime"));
            data_status = ArrayUtils.addAll(data_status,ProtocolUtil.long2Bytes(deviceStatusCode,4));
            Map<String, Object> deviceStatus2 = (Map<String, Object>) data.get("deviceStatus2");
            if(deviceStatus2 != null){
                // Packs the second word using the bit positions getDeviceStatus2 reads: network at
                // 0, wifiConnected at 3, wifiUpload at 4, volte at 5, and isBeacon at 16.
                long statusCode2 = Convert.toInt(deviceStatus2.get("network"),0);
                statusCode2 |=  (long)(Convert.toInt(deviceStatus2.get("wifiConnected"),0) << 3);
                statusCode2 |=  (long)(Convert.toInt(deviceStatus2.get("wifiUpload"),0) << 4);
                statusCode2 |=  (long)(Convert.toInt(deviceStatus2.get("volte"),0) << 5);
                statusCode2 |=  (long)(Convert.toInt(deviceStatus2.get("isBeacon"),0) << 16);
                data_status = ArrayUtils.addAll(data_status,ProtocolUtil.long2Bytes(statusCode2,4));
            }
            return data_status;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
