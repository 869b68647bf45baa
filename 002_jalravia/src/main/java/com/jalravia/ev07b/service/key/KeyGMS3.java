/*
 * Converts a 4G cell-tower payload whose header has a 2-byte MCC and a 2-byte MNC, followed by
 * 7-byte records of signal, 2-byte LAC and 4-byte cell id. encode copies the header into every
 * record map and labels the list "4G". decode takes MCC and MNC from the records and prepends both
 * as 2-byte fields after writing the records.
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
 * 4G基站数据3
 **/
public class KeyGMS3 implements AnalysisKey<Map<String, Object>> {
    public static KeyGMS3 INSTANCE = new KeyGMS3();

    private KeyGMS3() {
    }

    @Override
    public Map<String, Object> encode(byte[] data) {
        
        Map<String, Object> map_gsm = new HashMap<>();
        List<Object> gsmList = new ArrayList<>();
        int MCC = (data[0] & 0xFF) | (data[1] & 0xFF) << 8;
        int MNC = (data[2] & 0xFF) | (data[3] & 0xFF) << 8;
    
        // Records start at offset 4, after the 2-byte MNC. The condition i + 6 < data.length keeps
        // only whole 7-byte records, so an 18-byte payload gives records at offsets 4 and 11.
        for (int i = 4; i + 6 < data.length; i += 7) {
            Map<String, Object> node = new HashMap<>();
            int RXL = data[i] & 0xFF;
            int LAC = (data[i + 1] & 0xFF) | (data[i + 2] & 0xFF) << 8;
            // The cell id is four bytes, low byte first; a top byte of 0x80 or more gives a
            // negative int.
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
            // Using the running value as the default means a record lacking "mcc" or "mnc" keeps
            // the earlier value, and the last record carrying them fixes the header.
            mcc = Convert.toInt(gsm.get("mcc"), mcc);
            mnc = Convert.toInt(gsm.get("mnc"), mnc);
            
            int cellId = Convert.toInt(gsm.get("cellId"), 0);
            int lac = Convert.toInt(gsm.get("lac"), 0);
            int signal = Convert.toInt(gsm.get("signal"), 0);
            
            data_gsm = ArrayUtils.addAll(data_gsm, (byte) signal);
            data_gsm = ArrayUtils.addAll(data_gsm, ProtocolUtil.long2Bytes(lac, 2));
            data_gsm = ArrayUtils.addAll(data_gsm, ProtocolUtil.long2Bytes(cellId, 4));
            
        }
        byte[] mcc_mnc = ProtocolUtil.long2Bytes(mcc, 2);
        // MNC is written in 2 bytes here, matching the two-byte MNC that encode reads at offsets 2
        // and 3.
        mcc_mnc = ArrayUtils.addAll(mcc_mnc, ProtocolUtil.long2Bytes(mnc, 2));
        data_gsm = ArrayUtils.addAll(mcc_mnc, data_gsm);
        return data_gsm;
    }
}
