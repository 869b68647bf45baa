/*
 * Converts between a raw iBeacon report payload and a map. encode reads a 22-byte header (a 4-byte
 * date-time, a 2-byte unsigned company id and a 16-byte uuid rendered as hex), then a run of
 * 6-byte beacon records. decode writes the same fields back in the same order, using the same
 * keys: "dateTime", "companyId", "uuid", "list", and for each record "major", "minor", "rssi_m",
 * "rssi_r". The class holds no fields, so the single INSTANCE can be shared.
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

public class KeyIBeacon implements AnalysisKey<Map<String, Object>> {

    public static KeyIBeacon INSTANCE = new KeyIBeacon();

    private KeyIBeacon() {
    }

    @Override
    public Map<String, Object> encode(byte[] data) {
        Map<String, Object> ev07b_beacon = new HashMap(4);
        Date dateTime = ProtocolUtil.bytes2DateTime(Arrays.copyOfRange(data, 0, 4));
        int companyId = BytesUtil.bytes2IntNoSigned(data, 4, 2);
        String uuid = BytesUtil.bytes2HexStr(data, 6, 16);
        ev07b_beacon.put("dateTime", dateTime);
        ev07b_beacon.put("companyId", companyId);
        ev07b_beacon.put("uuid", uuid);
        List<Object> ev07b_beacon_list = new ArrayList<>();
        // Records start right after the 22-byte header and step by 6 (2 major, 2 minor, 1 rssi_m,
        // 1 rssi_r); for a 34-byte payload i takes 22 and then 28, giving two beacons.
        for (int i = 22; i < data.length; i += 6) {
            Map<String, Object> beacon = new HashMap<>();
            long major = BytesUtil.bytes2LongNoSigned(data, i, 2);
            long minor = BytesUtil.bytes2LongNoSigned(data, i + 2, 2);
            int rssi_m = BytesUtil.bytes2Int(data[i + 4], true);
            int rssi_r = BytesUtil.bytes2Int(data[i + 5], true);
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
        String uuid = Convert.toStr(data.get("uuid"));
        // Length 32 matches the 32 hex characters that encode produces from the 16-byte uuid
        // field, so hexStr2Bytes is given the width encode reads back.
        uuid = ProtocolUtil.strAfterFillZero(uuid, 32);

        byte[] beaconListBytes;
        // dateTime2Bytes throws the checked ParseException, which decode does not declare, so it
        // is rethrown wrapped in a RuntimeException.
        try {
            beaconListBytes = ProtocolUtil.dateTime2Bytes(data.get("dateTime"));
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        beaconListBytes = ArrayUtils.addAll(beaconListBytes, BytesUtil.long2Bytes(companyId, 2));
        beaconListBytes = ArrayUtils.addAll(beaconListBytes, BytesUtil.hexStr2Bytes(uuid));

        // Records are appended in list order, 6 bytes each: major and minor as 2 bytes apiece,
        // then the two RSSI bytes, with 0 used when conversion gives no value.
        byte[] listByte = null;
        List<Map> list = (List<Map>) data.get("list");
        for (Map beacon : list) {
            long major = Convert.toInt(beacon.get("major"));
            long minor = Convert.toInt(beacon.get("minor"));
            byte rssi_m = Convert.toByte(beacon.get("rssi_m"), (byte) 0);
            byte rssi_r = Convert.toByte(beacon.get("rssi_r"), (byte) 0);

            listByte = ArrayUtils.addAll(listByte, BytesUtil.long2Bytes(major, 2));
            listByte = ArrayUtils.addAll(listByte, BytesUtil.long2Bytes(minor, 2));
            listByte = ArrayUtils.addAll(listByte, rssi_m, rssi_r);
        }
        beaconListBytes = ArrayUtils.addAll(beaconListBytes, listByte);

        return beaconListBytes;
    }

}
