/*
 * Converts one home-WiFi entry between bytes and a map. The first byte is a flag: its low four
 * bits hold the entry index, bit 7 says a latitude/longitude pair follows, and bit 6 says a UTF-8
 * description follows. After the flag come six MAC bytes and a signed RSSI byte, then the optional
 * parts in that order.
 */
package com.jalravia.ev07b.service.key;

import com.jalravia.ev07b.ProtocolUtil;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.BytesUtil;
import com.jalravia.util.Convert;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class KeyHomeWifi implements AnalysisKey<Map<String, Object>> {
    public static KeyHomeWifi INSTANCE = new KeyHomeWifi();

    private KeyHomeWifi() {
    }

    @Override
    public Map<String, Object> encode(byte[] data) {
        Map<String, Object> map_homeWifi = new HashMap<>();
        int flag = data[0] & 0xFF;
        int homeWifi_index = (flag) & 0xF;
        String mac = ProtocolUtil.bytes2Mac(Arrays.copyOfRange(data,1,7),false);
        // Not masked, so the RSSI keeps its sign: a stored 0xC4 reads as -60.
        int rssi = data[7];
        map_homeWifi.put("index", homeWifi_index);
        map_homeWifi.put("mac", mac);
        map_homeWifi.put("rssi", rssi);
        // Offset where the optional parts begin. It moves from 8 to 16 when coordinates are
        // present, so a description always runs from there to the end of the buffer. Example: flag
        // 0xC3 gives index 3, coordinates in bytes 8 to 15, and a description from byte 16.
        int index = 8;

        int latlngStatus = ProtocolUtil.getbit(flag,7,8);
        if(latlngStatus == 1){
            double lat = ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(data,8,12));
            double lng = ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(data,12,16));
            map_homeWifi.put("lat", lat);
            map_homeWifi.put("lng", lng);
            index += 8;
        }
        int descriptionStatus = ProtocolUtil.getbit(flag,6,7);
        if(descriptionStatus == 1){
           String description = BytesUtil.bytes2StrByUtf8(Arrays.copyOfRange(data,index,data.length));
            map_homeWifi.put("describe", description);
        }
        return map_homeWifi;
    }

    @Override
    public byte[] decode(Map<String, Object> data) {

        int index = Convert.toInt(data.get("index"),0);
        String mac = Convert.toStr(data.get("mac"),"00:00:00:00:00:00");
        byte rssi = Convert.toByte(data.get("rssi"),(byte) 0);
        int isLanLng = Convert.toInt(data.get("isLanLng"),0);
        double lat = Convert.toDouble(data.get("lat"),0.0);
        double lng = Convert.toDouble(data.get("lng"),0.0);
        int isDescribe = Convert.toInt(data.get("isDescribe"),0);
        String describe = Convert.utf8Str(data.get("describe"));

        // Rebuilds the flag from the map: index in the low four bits, isDescribe at bit 6,
        // isLanLng at bit 7. Index must stay within 0..15 to leave bits 6 and 7 alone; index 3
        // with both flags set gives 0xC3.
        int flag = index;
        flag = (isDescribe << 6|flag);
        flag = (isLanLng << 7|flag);

        byte[] data_homeWifi = {(byte)flag};
        data_homeWifi = ArrayUtils.addAll(data_homeWifi,ProtocolUtil.mac2Bytes(mac,false));
        data_homeWifi = ArrayUtils.addAll(data_homeWifi,rssi);

        // Optional parts are appended only when their flag is 1, in the same order encode reads
        // them.
        if(isLanLng == 1){
            data_homeWifi = ArrayUtils.addAll(data_homeWifi,ProtocolUtil.latlng2Bytes(lat,lng));
        }
        if(isDescribe == 1){
            data_homeWifi = ArrayUtils.addAll(data_homeWifi,BytesUtil.str2BytesByUtf8(describe));
        }

        return data_homeWifi;
    }


}
