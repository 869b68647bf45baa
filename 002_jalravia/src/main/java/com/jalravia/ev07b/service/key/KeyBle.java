/*
 * Maps a Bluetooth position payload to and from a map: a 6-byte MAC, a 4-byte latitude, a 4-byte
 * longitude and an optional UTF-8 description in the remaining bytes. decode writes the fields in
 * the order encode reads them, and the shared INSTANCE holds no state.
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
 * 蓝牙位置数据
 **/
public class KeyBle implements AnalysisKey<Map<String, Object>> {
    public static KeyBle INSTANCE = new KeyBle();

    private KeyBle() {
    }

    @Override
    public Map<String, Object> encode(byte[] data) {
        // A payload of zero or one byte yields null instead of a map, so callers of encode must
        // handle a null result.
        if (data.length > 1) {
            Map<String, Object> map_ble = new HashMap<>(3);
            
            String mac = ProtocolUtil.bytes2Mac(Arrays.copyOfRange(data, 0, 6), false);
            double lat = ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(data, 6, 10));
            double lng = ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(data, 10, 14));
            
            map_ble.put("mac", mac);
            map_ble.put("lat", lat);
            map_ble.put("lng", lng);
            
            // A payload of exactly 14 bytes has no description, and the "describe" key is then
            // left out of the map rather than set to an empty string.
            if (data.length > 14) {
                String describe = BytesUtil.bytes2StrByUtf8(Arrays.copyOfRange(data, 14, data.length));
                map_ble.put("describe", describe);
            }
            
            return map_ble;
        }
        return null;
    }

    @Override
    public byte[] decode(Map<String, Object> data) {
        // A missing MAC falls back to zero octets and missing coordinates to 0.0.
        String mac = Convert.toStr(data.get("mac"), "00:00:00:00:00:00");
        double lat = Convert.toDouble(data.get("lat"), 0.0);
        double lng = Convert.toDouble(data.get("lng"), 0.0);
    
        byte[] data_ble = ProtocolUtil.mac2Bytes(mac, false);
        data_ble = ArrayUtils.addAll(data_ble, ProtocolUtil.latlng2Bytes(lat, lng));
        String describe = Convert.toStr(data.get("describe"));
        
        // The description bytes are appended only when Convert.toStr gives a non-null value, which
        // mirrors the optional tail that encode reads past byte 14.
        if (describe != null) {
            data_ble = ArrayUtils.addAll(data_ble, BytesUtil.str2BytesByUtf8(describe));
        }
        return data_ble;
    }
}
