/*
 * Converts an Eddystone scan report between bytes and a map. The layout is a four-byte timestamp,
 * a two-byte id held as hex, then a run of 18-byte beacon records. encode splits those records
 * into a list of maps, and decode appends them back in list order after the header.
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
 * Eddystone
 */
public class KeyEddystone implements AnalysisKey<Map<String, Object>> {

    /**
     * Shared instance created in the static block; the constructor is private.
     */
    public static KeyEddystone INSTANCE;

    static {
        INSTANCE = new KeyEddystone();
    }

    private KeyEddystone() {
    }

    @Override
    public Map<String, Object> encode(byte[] data) {
        Map<String, Object> ev07b_beacon = new HashMap<>(3);

        // Bytes 0 to 3 are the timestamp and bytes 4 and 5 the id, so records begin at offset 6.
        Date dateTime = ProtocolUtil.bytes2DateTime(Arrays.copyOfRange(data, 0, 4));
        String uuId = BytesUtil.bytes2HexStr(data, 4, 2);

        ev07b_beacon.put("dateTime", dateTime);
        ev07b_beacon.put("uuId", uuId);

        List<Object> ev07b_beacon_list = new ArrayList<>();

        // Steps 18 bytes per record: 10 namespace, 6 instance, tx power, rssi. A 42-byte array
        // gives records at offsets 6 and 24.
        for (int i = 6; i < data.length; i += 18) {
            Map<String, Object> beacon = new HashMap<>(4);

            String namespaceId = BytesUtil.bytes2HexStr(data, i, 10);
            String instanceId = BytesUtil.bytes2HexStr(data, i + 10, 6);
            int txPower = BytesUtil.bytes2Int(data[i + 16], true);
            int rssi = BytesUtil.bytes2Int(data[i + 17], true);

            beacon.put("namespaceId", namespaceId);
            beacon.put("instanceId", instanceId);
            beacon.put("txPower", txPower);
            beacon.put("rssi", rssi);

            ev07b_beacon_list.add(beacon);
        }

        ev07b_beacon.put("list", ev07b_beacon_list);

        return ev07b_beacon;
    }

    @Override
    public byte[] decode(Map<String, Object> data) {
        //dateTime
        byte[] beaconListBytes;
        // The ParseException from the timestamp conversion is wrapped unchecked, since decode does
        // not declare it.
        try {
            beaconListBytes = ProtocolUtil.dateTime2Bytes(data.get("dateTime"));
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }

        //uuid
        String uuid = Convert.toStr(data.get("uuId"));
        // Sized to 4 hex characters so hexStr2Bytes yields the 2 bytes encode reads at offset 4;
        // the namespace and instance ids below get 20 and 12 characters for 10 and 6 bytes.
        uuid = ProtocolUtil.strAfterFillZero(uuid, 4);
        beaconListBytes = ArrayUtils.addAll(beaconListBytes, BytesUtil.hexStr2Bytes(uuid));

        //list
        byte[] listByte = null;
        // The list entry must be present, since iterating a null list throws NullPointerException.
        // For an empty list, listByte stays null and that null is passed to the final addAll.
        List<Map> list = (List<Map>) data.get("list");

        for (Map beacon : list) {
            // namespaceId
            String namespaceId = Convert.toStr(beacon.get("namespaceId"));
            namespaceId = ProtocolUtil.strAfterFillZero(namespaceId, 20);

            // instanceId
            String instanceId = Convert.toStr(beacon.get("instanceId"));
            instanceId = ProtocolUtil.strAfterFillZero(instanceId, 12);

            byte txPower = Convert.toByte(beacon.get("txPower"), (byte) 0);
            byte rssi = Convert.toByte(beacon.get("rssi"), (byte) 0);

            listByte = ArrayUtils.addAll(listByte, BytesUtil.hexStr2Bytes(namespaceId));
            listByte = ArrayUtils.addAll(listByte, BytesUtil.hexStr2Bytes(instanceId));
            // tx power and rssi close each record, keeping it at the 18 bytes that encode steps
            // by.
            listByte = ArrayUtils.addAll(listByte, txPower, rssi);
        }

        beaconListBytes = ArrayUtils.addAll(beaconListBytes, listByte);

        return beaconListBytes;
    }

}
