/*
 * Converts a beacon record into a map and back. The first byte is a flag: its low four bits hold
 * the beacon index, bit 7 announces coordinates and bit 6 a description. Six MAC bytes follow,
 * then two signed RSSI bytes, then 8 coordinate bytes when bit 7 is set. When bit 6 is set, a
 * description runs to the end of the data. decode builds the same layout from the map.
 */
package com.jalravia.ev07b.service.key;

import com.jalravia.ev07b.ProtocolUtil;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.BytesUtil;
import com.jalravia.util.Convert;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class KeyBeacon implements AnalysisKey<Map<String,Object>> {
    /**
     * Shared instance; construction is private.
     */
    public static KeyBeacon INSTANCE = new KeyBeacon();
    private KeyBeacon(){}

    @Override
    public Map<String, Object> encode(byte[] data) {
        Map<String,Object> map_beacon = new HashMap<>();
        int flag = data[0] & 0xFF;
        int beacon_index = ProtocolUtil.getbit(flag,0,4);
        String mac = ProtocolUtil.bytes2Mac(Arrays.copyOfRange(data,1,7),false);
        // No 0xFF mask here, so the signed byte is sign-extended and RSSI values come out between
        // -128 and 127.
        int rssi = data[7];
        int rssi_1m = data[8];
        map_beacon.put("index",beacon_index);
        map_beacon.put("mac",mac);
        map_beacon.put("rssi",rssi);
        map_beacon.put("rssi_1m",rssi_1m);

        int index = 9;

        int latlngStatus = ProtocolUtil.getbit(flag,7,8);
        if(latlngStatus == 1){
            // The fixed offsets 9 to 17 match index being 9 at this point; index advances by 8 so
            // that the description starts after the coordinates.
            double lat =  ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(data,9,13));
            double lng =  ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(data,13,17));
            map_beacon.put("lat",lat);
            map_beacon.put("lng",lng);
            index+=8;
        }
        int descriptionStatus = ProtocolUtil.getbit(flag,6,7);
        if(descriptionStatus == 1){
            // The description has no length prefix and takes every remaining byte, so it must be
            // the last field.
            String description = BytesUtil.bytes2StrByUtf8(Arrays.copyOfRange(data,index,data.length));
            map_beacon.put("describe",description);
        }

        return map_beacon;
    }

    @Override
    public byte[] decode(Map<String, Object> data) {
        int index = Convert.toInt(data.get("index"),0);
        // A missing MAC falls back to an all-zero address so mac2Bytes still gets a well-formed
        // string.
        String mac = Convert.toStr(data.get("mac"),"00:00:00:00:00:00");
        byte rssi = Convert.toByte(data.get("rssi"),Byte.valueOf((byte)0x00)).byteValue();
        byte rssi_1m = Convert.toByte(data.get("rssi_1m"),Byte.valueOf((byte)0x00)).byteValue();

        // Presence of coordinates and description comes from the isLanLng and isDescribe entries,
        // or, when they are absent as in encode output, from whether lat and describe are present.
        int isLanLng = Convert.toInt(data.get("isLanLng"),data.containsKey("lat") ? 1 : 0);
        double lat = Convert.toDouble(data.get("lat"),0.0);
        double lng = Convert.toDouble(data.get("lng"),0.0);
        int isDescribe = Convert.toInt(data.get("isDescribe"),data.containsKey("describe") ? 1 : 0);
        String describe = Convert.utf8Str(data.get("describe"));

        // Rebuilds the flag byte. Example: index 3 with description and coordinates gives 3 | 64 |
        // 128 = 195 (0xC3).
        int flag = index | (isDescribe<<6) | (isLanLng<<7);

        byte[] data_beacon = new byte[]{(byte) flag};
        data_beacon = ArrayUtils.addAll(data_beacon,ProtocolUtil.mac2Bytes(mac,false));
        data_beacon = ArrayUtils.addAll(data_beacon,rssi,rssi_1m);
        if(isLanLng==1){
            data_beacon = ArrayUtils.addAll(data_beacon,ProtocolUtil.latlng2Bytes(lat,lng));
        }
        if(isDescribe==1){
            // The description is written without a length byte, matching encode, which reads it to
            // the end of the data.
            byte[] describeBytes = BytesUtil.str2BytesByUtf8(describe);
            data_beacon = ArrayUtils.addAll(data_beacon,describeBytes);
        }

        return data_beacon;
    }

}
