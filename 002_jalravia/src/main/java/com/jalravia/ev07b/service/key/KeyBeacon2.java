/*
 * Converts an extended beacon record into a map and back. The layout is a flag byte (low four bits
 * index, bit 7 coordinates, bit 6 description), six MAC bytes, two signed RSSI bytes and an
 * unsigned battery byte. Optional 8 coordinate bytes follow, then an optional description behind a
 * one-byte length. Two temperature bytes in tenths close the record. encode walks these fields
 * with a running offset, and decode appends them in the same order.
 */
package com.jalravia.ev07b.service.key;

import com.jalravia.ev07b.ProtocolUtil;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.BytesUtil;
import com.jalravia.util.Convert;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class KeyBeacon2 implements AnalysisKey<Map<String,Object>> {
    public static KeyBeacon2 INSTANCE = new KeyBeacon2();
    private KeyBeacon2(){}

    @Override
    public Map<String, Object> encode(byte[] data) {
        Map<String,Object> map_beacon = new HashMap<>();
        int flag = data[0] & 0xFF;
        int beacon_index = ProtocolUtil.getbit(flag,0,4);
        String mac = ProtocolUtil.bytes2Mac(Arrays.copyOfRange(data,1,7),false);
        int rssi = data[7];
        int rssi_1m = data[8];
        // Battery is masked, so it reads as 0 to 255, unlike the signed RSSI bytes before it.
        int battery = data[9] & 0xFF;
        map_beacon.put("index",beacon_index);
        map_beacon.put("mac",mac);
        map_beacon.put("rssi",rssi);
        map_beacon.put("rssi_1m",rssi_1m);
        map_beacon.put("battery",battery);

        // Offset of the first optional field, one byte further than in KeyBeacon because of the
        // battery byte.
        int index = 10;

        int latlngStatus = ProtocolUtil.getbit(flag,7,8);
        if(latlngStatus == 1){
            double lat =  ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(data,index,index+4));
            double lng =  ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(data,index+4,index+8));
            map_beacon.put("lat",lat);
            map_beacon.put("lng",lng);
            index+=8;
        }
        int descriptionStatus = ProtocolUtil.getbit(flag,6,7);
        if(descriptionStatus == 1){
            // One length byte precedes the text. Example: length 5 at offset 10 reads bytes 11 to
            // 15 and moves the offset to 16.
            int descriptionLength = data[index] & 0xFF;
            String description = BytesUtil.bytes2StrByUtf8(Arrays.copyOfRange(data,index+1,index+descriptionLength+1));
            map_beacon.put("describe",description);
            index+=descriptionLength+1;
        }
        // Temperature always follows the optional fields, so its offset depends on which flags
        // were set; a raw value of 235 becomes 23.5.
        long temperature = ProtocolUtil.bytes2Long(Arrays.copyOfRange(data,index,index+2),true);
        map_beacon.put("temperature",Double.valueOf(temperature)/10);

        return map_beacon;
    }

    @Override
    public byte[] decode(Map<String, Object> data) {
        int index = Convert.toInt(data.get("index"),0);
        String mac = Convert.toStr(data.get("mac"),"00:00:00:00:00:00");
        byte rssi = Convert.toByte(data.get("rssi"),Byte.valueOf((byte)0x00)).byteValue();
        byte rssi_1m = Convert.toByte(data.get("rssi_1m"),Byte.valueOf((byte)0x00)).byteValue();

        // Unlike KeyBeacon, the defaults here are 0, and encode output carries no isLanLng or
        // isDescribe key, so coordinates and description are written only when the caller sets
        // these keys to 1.
        int isLanLng = Convert.toInt(data.get("isLanLng"),0);
        double lat = Convert.toDouble(data.get("lat"),0.0);
        double lng = Convert.toDouble(data.get("lng"),0.0);
        int isDescribe = Convert.toInt(data.get("isDescribe"),0);
        String describe = Convert.utf8Str(data.get("describe"));
        // Math.round in the final step turns 23.46 into 235 rather than truncating it to 234.
        double temperature = Convert.toDouble(data.get("temperature"),0.0);

        int flag = index | (isDescribe<<6) | (isLanLng<<7);

        byte[] data_beacon = new byte[]{(byte) flag};
        data_beacon = ArrayUtils.addAll(data_beacon,ProtocolUtil.mac2Bytes(mac,false));
        data_beacon = ArrayUtils.addAll(data_beacon,rssi,rssi_1m);
        byte battery = Convert.toByte(data.get("battery"),Byte.valueOf((byte)0x00)).byteValue();
        data_beacon = ArrayUtils.addAll(data_beacon,battery);
        if(isLanLng==1){
            data_beacon = ArrayUtils.addAll(data_beacon,ProtocolUtil.latlng2Bytes(lat,lng));
        }
        if(isDescribe==1){
            byte[] describeBytes = BytesUtil.str2BytesByUtf8(describe);
            // The one-byte length comes before the text so encode can find where the temperature
            // starts.
            data_beacon = ArrayUtils.addAll(data_beacon,(byte)describeBytes.length);
            data_beacon = ArrayUtils.addAll(data_beacon,describeBytes);
        }

        // temperature is sent in tenths of a degree
        data_beacon = ArrayUtils.addAll(data_beacon,ProtocolUtil.long2Bytes((int)Math.round(temperature*10),2));

        return data_beacon;
    }

}
