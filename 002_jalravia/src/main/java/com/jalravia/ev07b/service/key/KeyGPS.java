/*
 * Converts a GPS payload: 4-byte latitude and longitude; 2-byte speed, direction, altitude and
 * precision; a 4-byte mileage; and a 1-byte satellite count. encode stores every field except the
 * coordinates as a Float. decode reads the map entries back with zero defaults and writes them in
 * the same order and widths.
 */
package com.jalravia.ev07b.service.key;

import com.jalravia.ev07b.ProtocolUtil;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.Convert;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * GPS数据
 **/
public class KeyGPS implements AnalysisKey<Map<String, Object>> {
    public static KeyGPS INSTANCE = new KeyGPS();

    private KeyGPS() {
    }

    @Override
    public Map<String, Object> encode(byte[] data) {
        Map<String,Object> map = new HashMap<>();
    
        double lat,lng;                         // 纬度、经度
        lat = ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(data, 0, 4));
        lng = ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(data, 4, 8));
    
        // 速度
        int speed = (data[8] & 0xFF) | (data[9] & 0xFF) << 8;
    
        // 方向
        int direction = (data[10] & 0xFF) | (data[11] & 0xFF) << 8;
    
        // 海拔
        long altitude = ProtocolUtil.bytes2Long(Arrays.copyOfRange(data, 12, 14), true);
    
        // 精度
        int precision = (data[14] & 0xFF) | (data[15] & 0xFF) << 8;
    
        // Mileage is read from bytes 16 to 19 and narrowed to int.
        int mileage = (int) ProtocolUtil.bytes2Long(Arrays.copyOfRange(data, 16, 20));
    
        // Byte 20 is the last one read, so the payload must hold at least 21 bytes or this read
        // throws.
        int satellites = data[20] & 0xFF;
    
        map.put("lat", lat);
        map.put("lng", lng);
        // Speed, direction, precision and satellites are whole numbers in the payload and become
        // Float only for the map. For example, speed bytes 0x78 0x00 give 120 and then 120.0f.
        map.put("speed", (float)speed);
        map.put("direction", (float)direction);
        map.put("altitude", (float)altitude);
        map.put("precision", (float)precision);
        map.put("mileage", (float)mileage);
        map.put("satellites", (float)satellites);
    
        return map;
    }

    @Override
    public byte[] decode(Map<String, Object> data) {
        
        double lat = Convert.toDouble(data.get("lat"), 0.0);
        double lng = Convert.toDouble(data.get("lng"), 0.0);
    
        long speed = Convert.toLong(data.get("speed"), 0L);
        long direction = Convert.toLong(data.get("direction"), 0L);
        double altitude = Convert.toDouble(data.get("altitude"), 0.0);
        long precision = Convert.toLong(data.get("precision"), 0L);
        long mileage = Convert.toLong(data.get("mileage"), 0L);
        byte satellites = Convert.toByte(data.get("satellites"), (byte)0);
        
        byte[] data_gps = ProtocolUtil.latlng2Bytes(lat, lng);
        data_gps = ArrayUtils.addAll(data_gps, ProtocolUtil.long2Bytes(speed, 2));
        data_gps = ArrayUtils.addAll(data_gps, ProtocolUtil.long2Bytes(direction, 2));
        // Altitude is read as a double but cast to long before writing, which drops the fraction,
        // so 12.7 is sent as 12.
        data_gps = ArrayUtils.addAll(data_gps, ProtocolUtil.long2Bytes((long)altitude, 2));
        data_gps = ArrayUtils.addAll(data_gps, ProtocolUtil.long2Bytes(precision, 2));
        data_gps = ArrayUtils.addAll(data_gps, ProtocolUtil.long2Bytes(mileage, 4));
        // The satellite count closes the payload as its single last byte, at the offset 20 that
        // encode reads.
        data_gps = ArrayUtils.addAll(data_gps, satellites);
        
        return data_gps;
    }
}
