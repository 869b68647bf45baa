/*
 * Converts between a raw beacon report payload in which every record carries its own uuid and a
 * map of its fields. encode reads a 6-byte header (a 4-byte date-time and a 2-byte unsigned
 * company id), then 22-byte records of uuid, major, minor and two RSSI bytes. decode writes the
 * header and then each list entry in the same layout and key names. The class holds no fields, so
 * the single INSTANCE can be shared.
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

public class KeyIBeacon2 implements AnalysisKey<Map<String, Object>> {

    public static KeyIBeacon2 INSTANCE = new KeyIBeacon2();

    private KeyIBeacon2() {
    }

    @Override
    public Map<String, Object> encode(byte[] data) {
        Map<String, Object> ev07b_beacon = new HashMap(3);
        Date dateTime = ProtocolUtil.bytes2DateTime(Arrays.copyOfRange(data, 0, 4));
        int companyId = BytesUtil.bytes2IntNoSigned(data, 4, 2);
        ev07b_beacon.put("dateTime", dateTime);
        ev07b_beacon.put("companyId", companyId);
        List<Object> ev07b_beacon_list = new ArrayList<>();
        // Records start at offset 6 and step by 22 (16 uuid, 2 major, 2 minor, 2 RSSI); for a
        // 50-byte payload i takes 6 and then 28, giving two beacons.
        for (int i = 6; i < data.length; i += 22) {
            Map<String, Object> beacon = new HashMap<>();
            String uuid = BytesUtil.bytes2HexStr(data, i, 16);
            long major = BytesUtil.bytes2LongNoSigned(data, i + 16, 2);
            long minor = BytesUtil.bytes2LongNoSigned(data, i + 18, 2);
            int rssi_m = BytesUtil.bytes2Int(data[i + 20], true);
            int rssi_r = BytesUtil.bytes2Int(data[i + 21], true);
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

        byte[] beaconListBytes;
        // The checked ParseException from dateTime2Bytes is rethrown unchecked because decode
        // declares no checked exceptions.
        try {
            beaconListBytes = ProtocolUtil.dateTime2Bytes(data.get("dateTime"));
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        beaconListBytes = ArrayUtils.addAll(beaconListBytes, BytesUtil.long2Bytes(companyId, 2));

        // listByte collects the records in list order and is appended after the 6-byte header once
        // the loop ends.
        byte[] listByte = null;
        List<Map> list = (List<Map>) data.get("list");
        for (Map beacon : list) {
            String uuid = Convert.toStr(beacon.get("uuid"));
            // Length 32 matches the 32 hex characters that encode produces from each 16-byte uuid,
            // so hexStr2Bytes is given the width encode reads back.
            uuid = ProtocolUtil.strAfterFillZero(uuid, 32);
            long major = Convert.toInt(beacon.get("major"));
            long minor = Convert.toInt(beacon.get("minor"));
            byte rssi_m = Convert.toByte(beacon.get("rssi_m"), (byte) 0);
            byte rssi_r = Convert.toByte(beacon.get("rssi_r"), (byte) 0);

            listByte = ArrayUtils.addAll(listByte, BytesUtil.hexStr2Bytes(uuid));
            listByte = ArrayUtils.addAll(listByte, BytesUtil.long2Bytes(major, 2));
            listByte = ArrayUtils.addAll(listByte, BytesUtil.long2Bytes(minor, 2));
            listByte = ArrayUtils.addAll(listByte, rssi_m, rssi_r);
        }
        beaconListBytes = ArrayUtils.addAll(beaconListBytes, listByte);

        return beaconListBytes;
    }
}
