/*
 * Converts a twelve-byte area record to a map and back: latitude in bytes 0 to 3, longitude in 4
 * to 7, then radius and height as two-byte values. encode stores radius and height as doubles;
 * decode reads them back as longs and writes each into two bytes.
 */
package com.jalravia.ev07b.service.key;

import com.jalravia.ev07b.ProtocolUtil;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.Convert;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class KeySmart implements AnalysisKey<Map<String, Object>> {
    public static KeySmart INSTANCE = new KeySmart();
    private KeySmart(){
    }
    @Override
    public Map<String, Object> encode(byte[] data) {
        Map<String, Object> map_smart = new HashMap<>();
        double lat = ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(data,0,4));
        double lng = ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(data,4,8));
        // Low byte first: bytes 0x2C 0x01 give 0x012C, which is 300. Both fields range from 0 to
        // 65535.
        int radius = ((data[8] & 0xFF) | ((data[9] & 0xFF) << 8));
        int height = ((data[10] & 0xFF) | ((data[11] & 0xFF) << 8));

        map_smart.put("lat", lat);
        map_smart.put("lng", lng);
        map_smart.put("radius", (double) radius);
        map_smart.put("height", (double) height);
        return map_smart;
    }
    @Override
    public byte[] decode(Map<String, Object> data) {
        double lat = Convert.toDouble(data.get("lat"),0.0);
        double lng = Convert.toDouble(data.get("lng"),0.0);
        // The doubles that encode produced are read back through Convert.toLong, with 0 for a
        // missing key.
        long radius = Convert.toLong(data.get("radius"),0L);
        long height = Convert.toLong(data.get("height"),0L);
        byte[] data_smart = ProtocolUtil.latlng2Bytes(lat,lng);
        data_smart = ArrayUtils.addAll(data_smart,ProtocolUtil.long2Bytes(radius,2));
        data_smart = ArrayUtils.addAll(data_smart,ProtocolUtil.long2Bytes(height,2));
        return data_smart;
    }
}
