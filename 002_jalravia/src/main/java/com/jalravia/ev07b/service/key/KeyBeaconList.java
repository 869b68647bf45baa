/*
 * Converts a beacon scan report into a map and back. The header is a 4-byte time, a 2-byte company
 * id and a 16-byte UUID kept as a hex string. 6-byte records follow from offset 22 to the end,
 * each with a 2-byte major, a 2-byte minor and two unsigned RSSI bytes. decode writes the header
 * in the same order and then appends one record per map in list.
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

public class KeyBeaconList implements AnalysisKey<Map<String,Object>> {
    public static KeyBeaconList INSTANCE = new KeyBeaconList();
    private KeyBeaconList(){}

    @Override
    public Map<String, Object> encode(byte[] data) {
        Map<String,Object> ev07b_beacon = new HashMap<>();
        Date dateTime = ProtocolUtil.bytes2DateTime(Arrays.copyOfRange(data,0,4));
        long companyId = ProtocolUtil.bytes2Long(Arrays.copyOfRange(data,4,6));
        // Bytes 6 to 21 are kept as hex text, 32 characters for 16 bytes, which decode converts
        // back with hexStr2Bytes.
        String uuid = BytesUtil.bytes2HexStr(Arrays.copyOfRange(data,6,22));
        ev07b_beacon.put("dateTime",dateTime);
        ev07b_beacon.put("companyId",companyId);
        ev07b_beacon.put("uuid",uuid);

        List<Object> ev07b_beacon_list = new ArrayList<>();
        // Each step consumes one 6-byte record; a payload of exactly 22 bytes yields an empty
        // list.
        for(int i=22;i<data.length;i=i+6){
            Map<String,Object> beacon = new HashMap<>();
            long major = ProtocolUtil.bytes2Long(Arrays.copyOfRange(data,i,i+2));
            long minor = ProtocolUtil.bytes2Long(Arrays.copyOfRange(data,i+2,i+4));
            // Both RSSI bytes are masked, so they read as 0 to 255.
            int rssi_m = data[i+4] & 0xFF;
            int rssi_r = data[i+5] & 0xFF;
            beacon.put("major",major);
            beacon.put("minor",minor);
            beacon.put("rssi_m",rssi_m);
            beacon.put("rssi_r",rssi_r);
            ev07b_beacon_list.add(beacon);
        }
        ev07b_beacon.put("list",ev07b_beacon_list);
        return ev07b_beacon;
    }

    @Override
    public byte[] decode(Map<String, Object> data) {
        long companyId = Convert.toLong(data.get("companyId"));
        String uuid = Convert.toStr(data.get("uuid"));
        // strAfterFillZero is given 32, the hex length of the 16-byte field that encode reads at
        // offsets 6 to 22.
        uuid = ProtocolUtil.strAfterFillZero(uuid,32);
        byte[] beaconListBytes = new byte[0];
        try {
            beaconListBytes = ProtocolUtil.dateTime2Bytes(data.get("dateTime"));
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        beaconListBytes = ArrayUtils.addAll(beaconListBytes,ProtocolUtil.long2Bytes(companyId,2));
        beaconListBytes = ArrayUtils.addAll(beaconListBytes,BytesUtil.hexStr2Bytes(uuid));

        byte[] listByte = null;
        // list must be present, since the loop dereferences it; its order sets the order of the
        // records in the output.
        List<Map> list = (List<Map>)data.get("list");
        for(Map<String,Object> beacon : list){
            long major = Convert.toInt(beacon.get("major"));
            long minor = Convert.toInt(beacon.get("minor"));
            byte rssi_m = Convert.toByte(beacon.get("rssi_m"), Byte.valueOf((byte)0x00)).byteValue();
            byte rssi_r = Convert.toByte(beacon.get("rssi_r"), Byte.valueOf((byte)0x00)).byteValue();

            listByte = ArrayUtils.addAll(listByte,ProtocolUtil.long2Bytes(major,2));
            listByte = ArrayUtils.addAll(listByte,ProtocolUtil.long2Bytes(minor,2));
            // Two RSSI bytes close each record, giving the 6-byte stride that encode steps
            // through.
            listByte = ArrayUtils.addAll(listByte,rssi_m,rssi_r);
        }

        beaconListBytes = ArrayUtils.addAll(beaconListBytes,listByte);

        return beaconListBytes;
    }

}
