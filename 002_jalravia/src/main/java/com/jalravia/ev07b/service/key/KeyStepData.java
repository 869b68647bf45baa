/*
 * Converts between a fixed 12-byte step record and a map. The record holds a 4-byte date-time, a
 * 4-byte unsigned step total, then a 2-byte step time and a 2-byte step count. encode returns the
 * date-time as a java.sql.Timestamp, and decode writes the fields back in the same order and
 * widths.
 */
package com.jalravia.ev07b.service.key;

import com.jalravia.ev07b.ProtocolUtil;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.BytesUtil;
import com.jalravia.util.Convert;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class KeyStepData implements AnalysisKey<Map<String, Object>> {
    public static KeyStepData INSTANCE = new KeyStepData();

    private KeyStepData() {
    }

    @Override
    public Map<String, Object> encode(byte[] data) {
        Map<String, Object> stepData = new HashMap(4);
        Date dateTime = ProtocolUtil.bytes2DateTime(Arrays.copyOfRange(data, 0, 4));
        // Offsets follow the layout 0–3 date, 4–7 total, 8–9 time, 10–11 count, so the reads reach
        // up to byte 11.
        int stepTotal = BytesUtil.bytes2IntNoSigned(data, 4, 4);
        int stepTime = BytesUtil.bytes2IntNoSigned(data, 8, 2);
        int stepCount = BytesUtil.bytes2IntNoSigned(data, 10, 2);

        stepData.put("dateTime", new Timestamp(dateTime.getTime()));
        stepData.put("stepTotal", stepTotal);
        stepData.put("stepTime", stepTime);
        stepData.put("stepCount", stepCount);

        return stepData;
    }

    @Override
    public byte[] decode(Map<String, Object> stepData) {
        byte[] dateTime;
        try {
            dateTime = ProtocolUtil.dateTime2Bytes(stepData.get("dateTime"));
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        // Each step field passes 0 as Convert.toInt's default value, whereas dateTime is given no
        // fallback.
        int stepTotal = Convert.toInt(stepData.get("stepTotal"), 0);
        int stepTime = Convert.toInt(stepData.get("stepTime"), 0);
        int stepCount = Convert.toInt(stepData.get("stepCount"), 0);

        byte[] data_step = ArrayUtils.addAll(dateTime, BytesUtil.long2Bytes(stepTotal, 4));
        data_step = ArrayUtils.addAll(data_step, BytesUtil.long2Bytes(stepTime, 2));
        data_step = ArrayUtils.addAll(data_step, BytesUtil.long2Bytes(stepCount, 2));

        return data_step;
    }
}
