/*
 * Converts a scanned WiFi list between bytes and a map holding wifiList. encode reads seven-byte
 * entries, each a signed signal byte followed by six MAC bytes. decode writes the signal and MAC
 * for each list entry and, when an entry has a name, a one-byte length followed by the UTF-8 name.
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

public class KeyWifi implements AnalysisKey<Map<String, Object>> {
    public static KeyWifi INSTANCE = new KeyWifi();

    private KeyWifi() {
    }

    @Override
    public Map<String, Object> encode(byte[] data) {
        Map<String, Object> map_wifi = new HashMap<>(1);
        List<Object> wifiList = new ArrayList<>();
        // The condition requires all seven bytes of an entry to be present, so 15 bytes give
        // entries at offsets 0 and 7, and the last byte is ignored.
        for (int i = 0; i + 6 < data.length; i += 7) {
            Map<String, Object> node = new HashMap<>(2);
            // The byte cast restores the sign after masking: a stored 0xC4 gives -60.
            int rssi = (byte) (data[i] & 0xFF);
            String mac = ProtocolUtil.bytes2Mac(Arrays.copyOfRange(data, i + 1, i + 7), true);
            node.put("signal", rssi);
            node.put("mac", mac);
            wifiList.add(node);
        }
        map_wifi.put("wifiList", wifiList);
        return map_wifi;
    }

    @Override
    public byte[] decode(Map<String, Object> data) {
        byte[] data_wifi = null;
        // wifiList must be present. An empty list returns null, since data_wifi starts as null.
        List<Map> wifiList = (List) data.get("wifiList");
        for (Map wifi : wifiList) {
            int signal = Convert.toInt(wifi.get("signal"), 0);
            String mac = Convert.toStr(wifi.get("mac"), "00:00:00:00:00:00");

            data_wifi = ArrayUtils.addAll(data_wifi, (byte) signal);
            data_wifi = ArrayUtils.addAll(data_wifi, ProtocolUtil.mac2Bytes(mac, true));
            String name = Convert.toStr(wifi.get("name"));
            if (name != null) {
                // 名字长度 + 名字字节码
                byte[] nameBytes = BytesUtil.str2BytesByUtf8(name);
                // The length takes a single byte, so a name of 300 UTF-8 bytes is written with
                // length 44.
                data_wifi = ArrayUtils.addAll(data_wifi, (byte) nameBytes.length);
                data_wifi = ArrayUtils.addAll(data_wifi, nameBytes);
            }
        }
        return data_wifi;
    }
}
