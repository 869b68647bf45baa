/*
 * Converts health readings between a byte record and a string-keyed map: encode parses the bytes
 * into the map, and decode builds the bytes from it. Both use one layout. Byte 0 is the
 * manufacturer id, byte 1 the type, and the next four bytes a date-time. Three one-byte readings
 * follow only for manufacturer 1 with type 1 (heart rate, SpO2, PI) or type 2 (systolic,
 * diastolic, pulse).
 */
package com.jalravia.ev07b.service.key;

import com.jalravia.ev07b.ProtocolUtil;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.Convert;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class KeyHealthData implements AnalysisKey<Map<String, Object>>{

    /**
     * Shared stateless instance; the private constructor keeps callers from creating others.
     */
    public static KeyHealthData INSTANCE = new KeyHealthData();

    private KeyHealthData(){

    }

    @Override
    public Map<String, Object> encode(byte[] data) {
        Map<String, Object> healthData = new HashMap<String, Object>(6);
        // Masking with 0xFF reads each byte as unsigned 0–255, so a stored 0xC8 gives 200 rather
        // than -56.
        int manufacturerId = data[0] & 0xFF;
        int type = data[1] & 0xFF;
        Date dateTime = ProtocolUtil.bytes2DateTime(Arrays.copyOfRange(data, 2, 6));
        healthData.put("manufacturerId", manufacturerId);
        healthData.put("type", type);
        healthData.put("DateTime", dateTime);
        // For any other manufacturer/type pair the map holds only the three header entries, and
        // bytes after index 5 are ignored.
        if (manufacturerId == 1 && type == 1) {
            int heartRate = data[6] & 0xFF;
            int spo2 = data[7] & 0xFF;
            int pi = data[8] & 0xFF;
            healthData.put("heartRate", heartRate);
            healthData.put("spo2", spo2);
            healthData.put("pi", pi);
        } else if (manufacturerId == 1 && type == 2) {
            int systolic = data[6] & 0xFF;
            int diastolic = data[7] & 0xFF;
            int pulse = data[8] & 0xFF;
            healthData.put("systolic", systolic);
            healthData.put("diastolic", diastolic);
            healthData.put("pulse", pulse);
        }
        return healthData;
    }

    @Override
    public byte[] decode(Map<String, Object> data) {
        // 0 is passed as the fallback for each missing reading.
        int manufacturerId = Convert.toInt(data.get("manufacturerId"), 0);
        int type = Convert.toInt(data.get("type"), 0);
        byte[] dateTimeBytes;
        try {
            dateTimeBytes = ProtocolUtil.dateTime2Bytes(data.get("DateTime"));
        } catch (ParseException e) {
            // The parse failure is rethrown unchecked, so decode fails instead of producing a
            // record without its date.
            throw new RuntimeException(e);
        }
        byte[] dataByte = {(byte) manufacturerId, (byte) type};
        dataByte = ArrayUtils.addAll(dataByte, dateTimeBytes);
        if (manufacturerId == 1 && type == 1) {
            int heartRate = Convert.toInt(data.get("heartRate"), 0);
            int spo2 = Convert.toInt(data.get("spo2"),0);
            int pi = Convert.toInt(data.get("pi"), 0);
            // Each cast keeps only the low 8 bits, so 300 is written as 44; values in 0–255
            // survive a round trip through encode.
            dataByte = ArrayUtils.addAll(dataByte, (byte) heartRate, (byte) spo2, (byte) pi);
        } else if (manufacturerId == 1 && type == 2) {
            int systolic = Convert.toInt(data.get("systolic"), 0);
            int diastolic = Convert.toInt(data.get("diastolic"), 0);
            int pulse = Convert.toInt(data.get("pulse"), 0);
            dataByte = ArrayUtils.addAll(dataByte, (byte) systolic, (byte) diastolic, (byte) pulse);
        }
        return dataByte;
    }
}
