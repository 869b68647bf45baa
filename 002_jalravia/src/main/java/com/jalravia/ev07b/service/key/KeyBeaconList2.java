/*
 * Converts between the beacon-list byte payload and a map. encode reads a 4-byte time and a 2-byte
 * company id, then cuts the remaining bytes into 22-byte beacon records. decode rebuilds the same
 * layout from the map's "dateTime", "companyId" and "list" entries. The converter is obtained only
 * through INSTANCE, since the constructor is private, and it keeps no state between calls.
 */
package com.jalravia.ev07b.service.key;

import com.jalravia.ev07b.ProtocolUtil;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.BytesUtil;
import com.jalravia.util.Convert;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* Beacon列表
**/
public class KeyBeaconList2 implements AnalysisKey<Map<String, Object>>{
    public static KeyBeaconList2 INSTANCE = new KeyBeaconList2();

    private KeyBeaconList2() {
    }

    @Override
    public Map<String, Object> encode(byte[] data) {
        Map<String, Object> ev07b_beacon = new HashMap<>();
        Date dateTime = ProtocolUtil.bytes2DateTime(Arrays.copyOfRange(data, 0, 4));
        long companyId = ProtocolUtil.bytes2Long(Arrays.copyOfRange(data, 4, 6));
        
        ev07b_beacon.put("dateTime", dateTime);
        ev07b_beacon.put("companyId", companyId);
        
        List<Object> ev07b_beacon_list = new ArrayList<>();
        
        // Each record holds 16 bytes of UUID, 2 of major, 2 of minor and one byte for each of the
        // two RSSI values. A 50-byte payload therefore gives records at offsets 6 and 28. The
        // bytes after the header must come in whole 22-byte records, because the direct reads at
        // i+20 and i+21 throw on a short tail.
        for (int i = 6; i < data.length; i += 22) {
            Map<String, Object> beacon = new HashMap<>();
            String uuid = BytesUtil.bytes2HexStr(Arrays.copyOfRange(data, i, i+16));
            long major = ProtocolUtil.bytes2Long(Arrays.copyOfRange(data, i+16, i+18));
            long minor = ProtocolUtil.bytes2Long(Arrays.copyOfRange(data, i+18, i+20));
            // Masking with 0xFF keeps RSSI in the range 0 to 255 instead of a negative Java byte,
            // so 0xC4 becomes 196.
            int rssi_m = data[i+20] & 0xFF;
            int rssi_r = data[i+21] & 0xFF;
            beacon.put("uuid", uuid);
            beacon.put("major", major);
            beacon.put("minor", minor);
            beacon.put("rssi_m", rssi_m);
            beacon.put("rssi_r", rssi_r);
            
            ev07b_beacon_list.add(beacon);
        }
        ev07b_beacon.put("list", ev07b_beacon_list);
        
        return ev07b_beacon;
    }

    @Override
    public byte[] decode(Map<String, Object> data) {
        
        long companyId = Convert.toLong(data.get("companyId"));
        byte[] beaconListBytes = new byte[0];
        try {
            beaconListBytes = ProtocolUtil.dateTime2Bytes(data.get("dateTime"));
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        beaconListBytes = ArrayUtils.addAll(beaconListBytes, ProtocolUtil.long2Bytes(companyId, 2));
        byte[] listByte = null;
        List<Map> list = (List<Map>)data.get("list");
        for (Map beacon : list) {
            String uuid = Convert.toStr(beacon.get("uuid"));
            // The UUID text goes through ProtocolUtil.strAfterFillZero with length 32, the hex
            // width of the 16-byte UUID field that encode reads.
            uuid = ProtocolUtil.strAfterFillZero(uuid, 32);
            long major = Convert.toInt(beacon.get("major"));
            long minor = Convert.toInt(beacon.get("minor"));
            // A missing RSSI value falls back to 0.
            byte rssi_m = Convert.toByte(beacon.get("rssi_m"), (byte)0x00);
            byte rssi_r = Convert.toByte(beacon.get("rssi_r"), (byte)0x00);
    
            listByte = ArrayUtils.addAll(listByte, BytesUtil.hexStr2Bytes(uuid));
            listByte = ArrayUtils.addAll(listByte, ProtocolUtil.long2Bytes(major, 2));
            listByte = ArrayUtils.addAll(listByte, ProtocolUtil.long2Bytes(minor, 2));
            listByte = ArrayUtils.addAll(listByte, rssi_m);
            listByte = ArrayUtils.addAll(listByte, rssi_r);
        }
        // The beacon bytes are gathered separately and appended once after the time and company
        // id, in the header-then-records order that encode reads.
        beaconListBytes = ArrayUtils.addAll(beaconListBytes, listByte);
        return beaconListBytes;
    }
}
