/*
 * Converts between a packed byte sequence of Wi-Fi scan records and a map holding a "wifiList" of
 * per-network maps with "signal", "mac" and "name" keys. encode parses the records and decode
 * writes them back in the same layout: one signal byte, six MAC bytes, one length byte, then that
 * many UTF-8 name bytes.
 */
package com.jalravia.ev07b.service.key;

import com.jalravia.ev07b.ProtocolUtil;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.BytesUtil;
import com.jalravia.util.Convert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>描述：(Wifi信息Key)</p>
 */
public class KeyWifi2 implements AnalysisKey<Map<String, Object>> {

    public static KeyWifi2 INSTANCE = new KeyWifi2();// Wifi信息Key

    private KeyWifi2() {
    }

    @Override
    public Map<String, Object> encode(byte[] data) {
        Map<String, Object> map_wifi = new HashMap<>(1);// WiFi数据
        List<Object> wifiList = new ArrayList<>();
        // The test needs eight bytes left: the signal, the MAC and the length byte read at i + 7.
        // Trailing bytes shorter than that are ignored. For an 11-byte record with name length 3,
        // i goes from 0 to 11 and the loop stops.
        for (int i = 0; i + 7 < data.length; ) { // 7:1个字节rssi+6个字节mac
            Map<String, Object> node = new HashMap<>(3);
            // The cast back to byte gives a signed signal, so 0xC4 becomes -60.
            int rssi = (byte) (data[i] & 0xff); // 1个字节rssi
            i += 1;
            String mac = ProtocolUtil.bytes2Mac(Arrays.copyOfRange(data, i, i + 6), true); // 6个字节mac
            i += 6;
            node.put("signal", rssi);
            node.put("mac", mac);
            int nameLength = data[i] & 0xff; // 1个字节名称长度
            i += 1;
            // A length byte larger than the bytes left is cut down, so copyOfRange stays inside
            // the data.
            nameLength = Math.min(nameLength, data.length - i);
            String name = BytesUtil.bytes2StrByUtf8(Arrays.copyOfRange(data, i, i + nameLength)); // N个字节名称
            node.put("name", name);
            i += nameLength;
            wifiList.add(node);
        }
        map_wifi.put("wifiList", wifiList);
        return map_wifi;
    }

    @Override
    public byte[] decode(Map<String, Object> data) {
        // With an empty list the loop never runs, and null is returned rather than an empty array.
        byte[] data_wifi = null;
        List<Map> wifiList = (List<Map>) data.get("wifiList");
        for (Map wifi : wifiList) {
            //强度
            int signal = Convert.toInt(wifi.get("signal"), 0);
            String mac = Convert.toStr(wifi.get("mac"), "00:00:00:00:00:00");
            // Only the low 8 bits of the signal are written, so -60 is stored as 0xC4 and encode
            // reads -60 back.
            data_wifi = ArrayUtils.addAll(data_wifi, (byte) signal);
            data_wifi = ArrayUtils.addAll(data_wifi, ProtocolUtil.mac2Bytes(mac, true));
            String name = Convert.toStr(wifi.get("name"), "");
            // A record with no name is written as an empty name with a zero length byte, so
            // encode reads it as a record with an empty name.
            if (name != null) {
                // 长度字节为UTF-8编码后的字节数
                byte[] nameBytes = BytesUtil.str2BytesByUtf8(name);
                // encode reads this byte as 0 to 255, so names of up to 255 UTF-8 bytes
                // round-trip.
                data_wifi = ArrayUtils.addAll(data_wifi, (byte) nameBytes.length);
                data_wifi = ArrayUtils.addAll(data_wifi, nameBytes);
            }
        }
        return data_wifi;
    }
}
