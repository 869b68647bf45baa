/*
 * Converts a 4G cell-tower payload: a header of 2-byte MCC and 1-byte MNC, followed by 7-byte
 * records of signal, 2-byte LAC and 4-byte cell id. encode copies the header into each record map
 * and labels the list "4G". decode takes MCC and MNC from the records and prepends them as the
 * header once all records are written.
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
 * 4G基站数据2
 **/
public class KeyGMS2 implements AnalysisKey<Map<String, Object>> {
    public static KeyGMS2 INSTANCE = new KeyGMS2();

    private KeyGMS2() {
    }

    @Override
    public Map<String, Object> encode(byte[] data) {
        
        Map<String, Object> map_gsm = new HashMap<>();
        List<Object> gsmList = new ArrayList<>();
        int MCC = (data[0] & 0xFF) | (data[1] & 0xFF) << 8;
        int MNC = data[2] & 0xFF;
    
        // The condition i + 6 < data.length admits only complete 7-byte records. A 17-byte payload
        // gives records at offsets 3 and 10, and a payload of 3 to 9 bytes gives an empty list.
        for (int i = 3; i + 6 < data.length; i += 7) {
            Map<String, Object> node = new HashMap<>();
            int RXL = data[i] & 0xFF;
            int LAC = (data[i + 1] & 0xFF) | (data[i + 2] & 0xFF) << 8;
            // The cell id is four bytes, low byte first; a top byte of 0x80 or more makes the int
            // negative.
            int CELLID = (data[i + 3] & 0xFF) | (data[i + 4] & 0xFF) << 8 | (data[i + 5] & 0xFF) << 16 | (data[i + 6] & 0xFF) << 24;
            node.put("mcc", MCC);
            node.put("mnc", MNC);
            node.put("cellId", CELLID);
            node.put("lac", LAC);
            node.put("signal", RXL);
            gsmList.add(node);
        }
        map_gsm.put("gsmList", gsmList);
        map_gsm.put("gsmType", "4G");
        
        return map_gsm;
    }

    @Override
    public byte[] decode(Map<String, Object> data) {
        List<Map> gsmList = (List<Map>) data.get("gsmList");
        int mcc = 0, mnc = 0;
    
        byte[] data_gsm = new byte[0];
        for (Map gsm : gsmList) {
            // The current value is the default, so a record lacking "mcc" or "mnc" inherits the
            // previous one, and the last record that carries them sets the header.
            mcc = Convert.toInt(gsm.get("mcc"), mcc);
            mnc = Convert.toInt(gsm.get("mnc"), mnc);
            
            int cellId = Convert.toInt(gsm.get("cellId"), 0);
            int lac = Convert.toInt(gsm.get("lac"), 0);
            int signal = Convert.toInt(gsm.get("signal"), 0);
            
            data_gsm = ArrayUtils.addAll(data_gsm, (byte) signal);
            data_gsm = ArrayUtils.addAll(data_gsm, ProtocolUtil.long2Bytes(lac, 2));
            // The cell id is written in 4 bytes to match the record width that encode reads.
            data_gsm = ArrayUtils.addAll(data_gsm, ProtocolUtil.long2Bytes(cellId, 4));
            
        }
        byte[] mcc_mnc = ProtocolUtil.long2Bytes(mcc, 2);
        mcc_mnc = ArrayUtils.addAll(mcc_mnc, (byte) (mnc & 0xFF));
        data_gsm = ArrayUtils.addAll(mcc_mnc, data_gsm);
        return data_gsm;
    }
}
