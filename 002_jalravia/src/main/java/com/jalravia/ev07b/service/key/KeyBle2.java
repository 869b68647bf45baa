/*
 * Converts a second Bluetooth position format: a 6-byte MAC, a 4-byte latitude and a 4-byte
 * longitude, then a 2-byte radius in tenths and a 2-byte height. encode turns the raw radius into
 * a double by dividing by 10. decode reverses this by multiplying by 10 and rounding, and it
 * writes the fields in the same order.
 */
package com.jalravia.ev07b.service.key;

import com.jalravia.ev07b.ProtocolUtil;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.Convert;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 蓝牙位置数据2
 **/
public class KeyBle2 implements AnalysisKey<Map<String, Object>> {
    public static KeyBle2 INSTANCE = new KeyBle2();

    private KeyBle2() {
    }

    @Override
    public Map<String, Object> encode(byte[] data) {
        Map<String, Object> map_ble = new HashMap<>(5);
        
        String mac = ProtocolUtil.bytes2Mac(Arrays.copyOfRange(data, 0, 6), false);
        double lat = ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(data, 6, 10));
        double lng = ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(data, 10, 14));
        
        // 半径，单位0.1
        int radius = (data[14] & 0xFF) | (data[15] & 0xFF) << 8;
        // 高度
        int height = (data[16] & 0xFF) | (data[17] & 0xFF) << 8;
    
        map_ble.put("mac", mac);
        map_ble.put("lat", lat);
        map_ble.put("lng", lng);
        // The raw radius is in units of 0.1 with the low byte first, so bytes 0x2C 0x01 give 300
        // and a stored radius of 30.0. Height is kept as a whole-number double.
        map_ble.put("radius", radius / 10.0);
        map_ble.put("height", (double) height);
    
        return map_ble;
    }

    @Override
    public byte[] decode(Map<String, Object> data) {
        String mac = Convert.toStr(data.get("mac"), "00:00:00:00:00:00");
        double lat = Convert.toDouble(data.get("lat"), 0.0);
        double lng = Convert.toDouble(data.get("lng"), 0.0);
        double radius = Convert.toDouble(data.get("radius"), 0.0);
        long height = Convert.toLong(data.get("height"), 0L);
    
        byte[] data_ble2 = ProtocolUtil.mac2Bytes(mac, false);
        data_ble2 = ArrayUtils.addAll(data_ble2, ProtocolUtil.latlng2Bytes(lat, lng));
        // The radius goes back to tenths with rounding, so 30.04 becomes 300 and 30.06 becomes
        // 301, which keeps the 2-byte field an integer.
        data_ble2 = ArrayUtils.addAll(data_ble2, ProtocolUtil.long2Bytes(Math.round(radius * 10), 2));
        data_ble2 = ArrayUtils.addAll(data_ble2, ProtocolUtil.long2Bytes(height, 2));
    
        return data_ble2;
    }
}
