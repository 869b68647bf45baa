/*
 * Converts between a byte buffer of six-byte blood-oxygen records and a list of maps. Each record
 * is a four-byte time, an unsigned SpO2 byte and an unsigned trust byte. encode splits the buffer
 * into one map per record, and decode writes the maps back in list order with the same layout.
 */
package com.jalravia.ev07b.service.key;

import com.jalravia.ev07b.ProtocolUtil;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.Convert;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 血氧数据解析
 */
public class KeySPO2List implements AnalysisKey<List<Map>> {

    public static KeySPO2List INSTANCE = new KeySPO2List();

    private KeySPO2List() {
    }

    @Override
    public List<Map> encode(byte[] data) {
        List<Map> ev07b_spo2_list = new ArrayList<>();
        // Steps six bytes at a time, so 18 bytes give three maps. A trailing partial record reads
        // past the end and throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < data.length; i += 6) {
            Map<String, Object> ev07b_spo2 = new HashMap<>();
            Date dateTime = ProtocolUtil.bytes2DateTime(Arrays.copyOfRange(data, i, i + 4));
            int spo2Rate = data[i + 4] & 0xFF;
            int trustLevel = data[i + 5] & 0xFF;
            ev07b_spo2.put("dateTime", new Timestamp(dateTime.getTime()));
            ev07b_spo2.put("spo2Rate", spo2Rate);
            ev07b_spo2.put("trustLevel", trustLevel);
            ev07b_spo2_list.add(ev07b_spo2);
        }
        return ev07b_spo2_list;
    }

    @Override
    public byte[] decode(List<Map> dataList) {
        // Stays null when the list is empty, so that case returns null rather than an empty array.
        byte[] data_spo2Rate = null;
        for (Map spo2Rate : dataList) {
            byte spo2RateNo = Convert.toByte(spo2Rate.get("spo2Rate"), (byte) 0);
            byte trustLevel = Convert.toByte(spo2Rate.get("trustLevel"), (byte) 0);
            byte[] spo2RateBytes = {};
            try {
                spo2RateBytes = ProtocolUtil.dateTime2Bytes(spo2Rate.get("dateTime"));
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
            data_spo2Rate = ArrayUtils.addAll(data_spo2Rate, spo2RateBytes);
            data_spo2Rate = ArrayUtils.addAll(data_spo2Rate, spo2RateNo, trustLevel);
        }
        return data_spo2Rate;
    }
}
