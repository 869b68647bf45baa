/*
 * Converts a payload of back-to-back 8-byte records into a list of maps, and back. Each record
 * holds a 4-byte time, read by ProtocolUtil.bytes2DateTime and stored as a Timestamp under
 * dateTime. A 4-byte number follows it and is stored as an int under active. decode writes the
 * same two fields, in the same order, for each map in the list.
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

public class KeyActive implements AnalysisKey<List<Map>> {
    public static KeyActive INSTANCE = new KeyActive();
    private KeyActive(){}

    @Override
    public List<Map>  encode(byte[] data) {
        List<Map> activeList = new ArrayList<>();
        // A trailing partial record is still read, because Arrays.copyOfRange pads past the end
        // with zeros; a 12-byte payload yields two entries.
        for(int i=0;i<data.length;i=i+8){
            Map<String,Object> ev07b_active = new HashMap<>();
            Date dateTime = ProtocolUtil.bytes2DateTime(Arrays.copyOfRange(data,i,i+4));
            int active = (int) ProtocolUtil.bytes2Long(Arrays.copyOfRange(data,i+4,i+8));
            ev07b_active.put("dateTime",new Timestamp(dateTime.getTime()));
            ev07b_active.put("active",active);
            activeList.add(ev07b_active);
        }
        return activeList;
    }

    @Override
    public byte[] decode(List<Map> dataList) {
        byte[] data_active = null;
        for(Map active : dataList){
            int activeNo = Convert.toInt(active.get("active"), 0);
            byte[] activeBytes = new byte[0];
            try {
                // The time bytes are appended before the number so each record keeps the
                // time-then-count layout that encode reads at i and i+4; a conversion failure is
                // rethrown unchecked.
                activeBytes = ProtocolUtil.dateTime2Bytes(active.get("dateTime"));
                data_active = ArrayUtils.addAll(data_active,activeBytes);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            data_active = ArrayUtils.addAll(data_active,ProtocolUtil.long2Bytes(activeNo,4));
        }
        // An empty list never enters the loop, so data_active stays null and null is returned, not
        // an empty array.
        return data_active;
    }

}
