/*
 * Converts a 2G cell-tower payload: a header of 2-byte MCC and 1-byte MNC, followed by 5-byte
 * records of signal, 2-byte LAC and 2-byte cell id. encode copies the header values into every
 * record map and labels the result "2.5G". decode reads MCC and MNC back from the records and
 * writes them as the header after the records are built.
 */
package com.jalravia.ev07b.service.key;

import com.jalravia.ev07b.ProtocolUtil;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.Convert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 2G基站数据
 **/
public class KeyGMS implements AnalysisKey<Map<String, Object>> {
    public static KeyGMS INSTANCE = new KeyGMS();

    private KeyGMS() {
    }

    @Override
    public Map<String, Object> encode(byte[] data) {
        
        Map<String, Object> map_gsm = new HashMap<>();
        List<Object> gsmList = new ArrayList<>();
        int MCC = (data[0] & 0xFF) | (data[1] & 0xFF) << 8;
        int MNC = data[2] & 0xFF;
        
        // The condition i + 4 < data.length stops before any incomplete record. A 15-byte payload
        // therefore yields two records, at offsets 3 and 8, and its last two bytes are ignored.
        for (int i = 3; i + 4 < data.length; i += 5) {
            Map<String, Object> node = new HashMap<>();
            int RXL = data[i] & 0xFF;
            int LAC = (data[i + 1] & 0xFF) | (data[i + 2] & 0xFF) << 8;
            int CELLID = (data[i + 3] & 0xFF) | (data[i + 4] & 0xFF) << 8;
            node.put("mcc", MCC);
            node.put("mnc", MNC);
            node.put("cellId", CELLID);
            node.put("lac", LAC);
            node.put("signal", RXL);
            gsmList.add(node);
        }
        map_gsm.put("gsmList", gsmList);
        map_gsm.put("gsmType", "2.5G");
        
        return map_gsm;
    }

    @Override
    public byte[] decode(Map<String, Object> data) {
        List<Map> gsmList = (List<Map>) data.get("gsmList");
        int mcc = 0, mnc = 0;
        
        byte[] data_gsm = new byte[0];
        for (Map gsm : gsmList) {
            // The current value is passed as the default, so a record without "mcc" or "mnc" keeps
            // the previous record's value. The last record that carries them decides the header,
            // and an empty list leaves the header at zero.
            mcc = Convert.toInt(gsm.get("mcc"), mcc);
            mnc = Convert.toInt(gsm.get("mnc"), mnc);
            
            int cellId = Convert.toInt(gsm.get("cellId"), 0);
            int lac = Convert.toInt(gsm.get("lac"), 0);
            int signal = Convert.toInt(gsm.get("signal"), 0);
            
            data_gsm = ArrayUtils.addAll(data_gsm, (byte) signal);
            data_gsm = ArrayUtils.addAll(data_gsm, ProtocolUtil.long2Bytes(lac, 2));
            data_gsm = ArrayUtils.addAll(data_gsm, ProtocolUtil.long2Bytes(cellId, 2));
            
        }
        byte[] mcc_mnc = ProtocolUtil.long2Bytes(mcc, 2);
        mcc_mnc = ArrayUtils.addAll(mcc_mnc, (byte) (mnc & 0xFF));
        // The header is prepended only now, because MCC and MNC are known only after the loop.
        data_gsm = ArrayUtils.addAll(mcc_mnc, data_gsm);
        return data_gsm;
    }
}
