/*
 * Converts a nearby-Bluetooth Beacon3 record between raw bytes and a map: encode parses bytes into
 * named values, and decode builds bytes back from them. Each record holds a flag byte, six MAC
 * bytes and two signal bytes, then optional sections switched on by flag bits 4 to 7. Both methods
 * handle those sections in one fixed order: battery and temperature, position, description,
 * advertising name.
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
 * 附近蓝牙
 * Beacon3解析
 */
public class KeyBeacon3 implements AnalysisKey<Map<String, Object>> {

    /**
     * Shared instance, set in the static block; the constructor is private, so callers go through
     * this.
     */
    public static KeyBeacon3 INSTANCE;

    static {
        INSTANCE = new KeyBeacon3();
    }

    private KeyBeacon3() {
    }

    @Override
    public Map<String, Object> encode(byte[] data) {
        Map<String, Object> map_beacon = new HashMap<>(10);

        //flag
        int flag = data[0] & 0xff;
        // Read cursor; each section moves it past the bytes it consumed, so later offsets depend
        // on which earlier flags were set.
        int index = 1;

        // Bytes 1 to 6 hold the MAC; the cursor then sits at 7, so rssi is byte 7 and rssi_1m is
        // byte 8.
        String mac = ProtocolUtil.bytes2Mac(Arrays.copyOfRange(data, 1, 7), false);
        index += 6;

        map_beacon.put("index", ProtocolUtil.getbit(flag, 0, 4));
        map_beacon.put("mac", mac);
        map_beacon.put("rssi", BytesUtil.bytes2Int(data[index++], true));
        map_beacon.put("rssi_1m", BytesUtil.bytes2Int(data[index++], true));

        //电池电量、温度
        int batteryStatus = ProtocolUtil.getbit(flag, 4, 5);
        // Flag bit 4 adds one battery byte and a two-byte temperature in tenths of a degree: a raw
        // 253 becomes 25.3.
        if (batteryStatus == 1) {
            map_beacon.put("battery", data[index++] & 0xff);
            long temperature = BytesUtil.bytes2LongSigned(data, index, 2);
            map_beacon.put("temperature", (double) temperature / 10);
            index += 2;
        }

        //位置
        int latlngStatus = ProtocolUtil.getbit(flag, 7, 8);
        // Flag bit 7 adds eight bytes, latitude then longitude. It is tested before bit 6 because
        // the position bytes come before the description.
        if (latlngStatus == 1) {
            double lat = ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(data, index, index + 4));
            double lng = ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(data, index + 4, index + 8));
            map_beacon.put("lat", lat);
            map_beacon.put("lng", lng);
            index += 8;
        }

        //描述信息
        int descriptionStatus = ProtocolUtil.getbit(flag, 6, 7);
        // Flag bit 6 adds a description: a one-byte length (0 to 255 after masking) followed by
        // that many UTF-8 bytes.
        if (descriptionStatus == 1) {
            int descriptionLength = data[index] & 0xff;
            String description = BytesUtil.bytes2StrByUtf8(data, index + 1, descriptionLength);
            map_beacon.put("describe", description);
            index += (1 + descriptionLength);
        }

        //广播名称
        int advNameStatus = ProtocolUtil.getbit(flag, 5, 6);
        // Flag bit 5 adds the advertising name with the same length-prefixed layout; as the last
        // section, it does not advance the cursor.
        if (advNameStatus == 1) {
            int advNameLength = data[index] & 0xff;
            String advName = BytesUtil.bytes2StrByUtf8(data, index + 1, advNameLength);
            map_beacon.put("advName", advName);
        }

        return map_beacon;
    }

    @Override
    public byte[] decode(Map<String, Object> data) {
        int index = Convert.toInt(data.get("index"), 0);
        String mac = Convert.toStr(data.get("mac"), "00:00:00:00:00:00");
        byte rssi = Convert.toByte(data.get("rssi"), (byte) 0);
        byte rssi_1m = Convert.toByte(data.get("rssi_1m"), (byte) 0);
        // The sections written are chosen by the isBattery, isLanLng, isDescribe and isAdvName
        // entries, each expected to be 0 or 1, not by whether their values are present.
        int isBattery = Convert.toInt(data.get("isBattery"), 0);
        byte battery = Convert.toByte(data.get("battery"), (byte) 0);
        int isLanLng = Convert.toInt(data.get("isLanLng"), 0);
        double lat = Convert.toDouble(data.get("lat"), 0.0D);
        double lng = Convert.toDouble(data.get("lng"), 0.0D);
        int isDescribe = Convert.toInt(data.get("isDescribe"), 0);
        String describe = Convert.utf8Str(data.get("describe"));
        double temperature = Convert.toDouble(data.get("temperature"), 0.0D);
        int isAdvName = Convert.toInt(data.get("isAdvName"), 0);
        String advName = Convert.utf8Str(data.get("advName"));

        // Puts the index in the low bits and each section switch in bits 4 to 7, matching what
        // encode reads: index 3 with battery and position gives 3 | 16 | 128 = 147.
        int flag = index | (isBattery << 4) | (isAdvName << 5) | (isDescribe << 6) | (isLanLng << 7);
        byte[] data_beacon = {(byte) flag};

        data_beacon = ArrayUtils.addAll(data_beacon, ProtocolUtil.mac2Bytes(mac, false));
        data_beacon = ArrayUtils.addAll(data_beacon, rssi, rssi_1m);

        //电池电量、温度
        if (isBattery == 1) {
            data_beacon = ArrayUtils.addAll(data_beacon, battery);
            // Temperature is scaled to tenths and truncated to an int before two bytes are
            // written, so 25.37 is sent as 253.
            data_beacon = ArrayUtils.addAll(data_beacon, BytesUtil.long2Bytes((int) (temperature * 10), 2));
        }

        //位置
        if (isLanLng == 1) {
            data_beacon = ArrayUtils.addAll(data_beacon, ProtocolUtil.latlng2Bytes(lat, lng));
        }

        //描述
        if (isDescribe == 1) {
            byte[] describeBytes = BytesUtil.str2BytesByUtf8(describe);
            // The one-byte prefix holds the UTF-8 byte count, not the character count.
            data_beacon = ArrayUtils.addAll(data_beacon, (byte) describeBytes.length);
            data_beacon = ArrayUtils.addAll(data_beacon, describeBytes);
        }

        //广播名称
        if (isAdvName == 1) {
            byte[] advNameBytes = BytesUtil.str2BytesByUtf8(advName);
            data_beacon = ArrayUtils.addAll(data_beacon, (byte) advNameBytes.length);
            data_beacon = ArrayUtils.addAll(data_beacon, advNameBytes);
        }

        return data_beacon;
    }

}
