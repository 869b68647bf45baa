/*
 * Converts a home Wi-Fi entry between bytes and a map: encode parses, decode assembles. Byte 0
 * packs an index in its low bits, with flags at bit 5 (SSID), bit 6 (description) and bit 7
 * (coordinates). Bytes 1–6 hold the MAC and byte 7 the RSSI. The optional sections follow in a
 * fixed order: 8 bytes of coordinates, a 32-byte SSID, then a description that runs to the end of
 * the array.
 */
package com.jalravia.ev07b.service.key;

import com.jalravia.ev07b.ProtocolUtil;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.BytesUtil;
import com.jalravia.util.Convert;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class KeyHomeWifiExt implements AnalysisKey<Map<String, Object>> {

    public static KeyHomeWifiExt INSTANCE = new KeyHomeWifiExt();

    private KeyHomeWifiExt(){

    }

    @Override
    public Map<String, Object> encode(byte[] data) {
        Map<String, Object> map_homeWifi = new HashMap<String, Object>(7);
        String mac = ProtocolUtil.bytes2Mac(Arrays.copyOfRange(data, 1, 7), false);
        //0-4
        map_homeWifi.put("index", BytesUtil.getIntByBits(data, 0, 4));
        map_homeWifi.put("mac", mac);
        map_homeWifi.put("rssi", BytesUtil.bytes2Int(data[7], true));

        //按照协议格式进行解析
        int index = 8;
        // Bit 7 of the flag byte; when it is set, lat and lng take 4 bytes each at offsets 8–15.
        int isLatLng = BytesUtil.getIntByBits(data, 7, 1);
        if (isLatLng == 1) {
            double lat = ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(data, 8, 12));
            double lng = ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(data, 12, 16));
            map_homeWifi.put("lat", lat);
            map_homeWifi.put("lng", lng);
            index += 8;
        }
        // The SSID starts at the current offset: 8 without coordinates, 16 with them.
        int isSSID = BytesUtil.getIntByBits(data, 5, 1);
        if (isSSID == 1) {
            String ssid = BytesUtil.bytes2StrByUtf8(data, index, 32);
            map_homeWifi.put("ssid", ssid);
            index += 32;
        }
        int isDescription = BytesUtil.getIntByBits(data, 6, 1);
        if (isDescription == 1) {
            // The description takes all remaining bytes; with coordinates and an SSID both present
            // it starts at 8 + 8 + 32 = 48.
            String description = BytesUtil.bytes2StrByUtf8(data, index, data.length - index);
            map_homeWifi.put("describe", description);
        }
        return map_homeWifi;
    }

    @Override
    public byte[] decode(Map<String, Object> data) {
        int index = Convert.toInt(data.get("index"),0);
        String mac = Convert.toStr(data.get("mac"), "00:00:00:00:00:00");
        byte rssi = Convert.toByte(data.get("rssi"), (byte) 0);

        // A section is written only when its flag key equals 1, so having lat, ssid or describe in
        // the map is not enough, and encode's map carries none of these flag keys.
        int isLanLng = Convert.toInt(data.get("isLanLng"), 0);
        double lat = Convert.toDouble(data.get("lat"), 0.0D);
        double lng = Convert.toDouble(data.get("lng"), 0.0D);

        int isSSID = Convert.toInt(data.get("isSsid"), 0);
        String ssid = Convert.utf8Str(data.get("ssid"));

        int isDescribe= Convert.toInt(data.get("isDescribe"), 0);
        String describe = Convert.utf8Str(data.get("describe"));
        //按照协议格式进行组装
        int flag =  index | isSSID << 5 | isDescribe << 6 | isLanLng << 7;
        byte[] data_homeWifi = {(byte) flag};
        data_homeWifi = ArrayUtils.addAll(data_homeWifi, ProtocolUtil.mac2Bytes(mac, false));
        data_homeWifi = ArrayUtils.addAll(data_homeWifi, rssi);
        if(isLanLng == 1){
            data_homeWifi = ArrayUtils.addAll(data_homeWifi, ProtocolUtil.latlng2Bytes(lat, lng));
        }
        //ssid长度固定为32
        if (isSSID == 1) {
            // Encode always reads 32 bytes, so the UTF-8 SSID is written as exactly 32 bytes.
            data_homeWifi = ArrayUtils.addAll(data_homeWifi, Arrays.copyOf(BytesUtil.str2BytesByUtf8(ssid), 32));
        }
        if(isDescribe == 1) {
            // The description has no length prefix, which is why it must come last.
            data_homeWifi = ArrayUtils.addAll(data_homeWifi, BytesUtil.str2BytesByUtf8(describe));
        }
        return data_homeWifi;
    }
}
