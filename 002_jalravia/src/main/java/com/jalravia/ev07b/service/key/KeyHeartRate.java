/*
 * Converts between a byte buffer of six-byte heart-rate records and a list of maps. encode reads
 * each record as a four-byte time, an unsigned rate byte and an unsigned trust byte. decode writes
 * the same three parts for each map, in list order, under the same keys.
 */
package com.jalravia.ev07b.service.key;

import com.jalravia.ev07b.ProtocolUtil;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.Convert;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 心率数据解析
 */
public class KeyHeartRate implements AnalysisKey<List<Map>> {

    public static KeyHeartRate INSTANCE = new KeyHeartRate();

    private KeyHeartRate() {
    }

    @Override
    public List<Map> encode(byte[] data) {
        List<Map> ev07b_heart_list = new ArrayList<>();
        // Records start every six bytes, so a 12-byte buffer gives two maps. A length that is not
        // a multiple of six reads past the end and throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < data.length; i += 6) {
            Map<String, Object> ev07b_heart = new HashMap<>();
            Date dateTime = ProtocolUtil.bytes2DateTime(Arrays.copyOfRange(data, i, i + 4));
            int heartRate = data[i + 4] & 0xFF;
            int trustLevel = data[i + 5] & 0xFF;
            ev07b_heart.put("dateTime", new Timestamp(dateTime.getTime()));
            ev07b_heart.put("heartRate", heartRate);
            ev07b_heart.put("trustLevel", trustLevel);
            ev07b_heart_list.add(ev07b_heart);
        }
        return ev07b_heart_list;
    }

    @Override
    public byte[] decode(List<Map> dataList) {
        // Stays null when the list is empty, so that case returns null rather than an empty array.
        // Each map appends its time bytes, then the rate and trust bytes, with a missing value
        // written as 0.
        byte[] data_heartRate = null;
        for (Map heartRate : dataList) {
            byte heartRateNo = Convert.toByte(heartRate.get("heartRate"), (byte) 0);
            byte trustLevel = Convert.toByte(heartRate.get("trustLevel"), (byte) 0);
            try {
                byte[] heartRateBytes = ProtocolUtil.dateTime2Bytes(heartRate.get("dateTime"));
                data_heartRate = ArrayUtils.addAll(data_heartRate, heartRateBytes);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            data_heartRate = ArrayUtils.addAll(data_heartRate, heartRateNo, trustLevel);
        }
        return data_heartRate;
    }
}
