/*
 * Converts between a byte buffer of eight-byte step-count records and a list of maps. Each record
 * is a four-byte time followed by a four-byte count. encode produces one map per record, and
 * decode writes the maps back in list order with the same layout.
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
 * 步数数据解析
 */
public class KeyStep implements AnalysisKey<List<Map>> {

    public static KeyStep INSTANCE = new KeyStep();

    private KeyStep() {
    }

    @Override
    public List<Map> encode(byte[] data) {
        List<Map> stepList = new ArrayList<>();
        // Steps eight bytes at a time, so 24 bytes give three maps. The buffer length is expected
        // to be a multiple of eight.
        for (int i = 0; i < data.length; i += 8) {
            Map<String, Object> ev07b_step = new HashMap<>();
            Date dateTime = ProtocolUtil.bytes2DateTime(Arrays.copyOfRange(data, i, i + 4));
            int step = (int) ProtocolUtil.bytes2Long(Arrays.copyOfRange(data, i + 4, i + 8));
            ev07b_step.put("dateTime", new Timestamp(dateTime.getTime()));
            ev07b_step.put("step", step);
            stepList.add(ev07b_step);
        }
        return stepList;
    }

    @Override
    public byte[] decode(List<Map> dataList) {
        // Stays null when the list is empty, so that case returns null. Each map adds its time
        // bytes, then the count in four bytes, with a missing step written as 0.
        byte[] data_step = null;
        for (Map step : dataList) {
            int stepNo = Convert.toInt(step.get("step"), 0);
            try {
                byte[] stepBytes = ProtocolUtil.dateTime2Bytes(step.get("dateTime"));
                data_step = ArrayUtils.addAll(data_step, stepBytes);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            data_step = ArrayUtils.addAll(data_step, ProtocolUtil.long2Bytes(stepNo, 4));
        }
        return data_step;
    }
}
