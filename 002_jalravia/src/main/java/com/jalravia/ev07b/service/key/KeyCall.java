/*
 * Converts a call record between bytes and a map: a 4-byte time, one flag byte, a 2-byte duration,
 * a 1-byte status code and an ASCII phone number that fills the rest. encode also splits the flag
 * byte into direction, status and type fields. decode rebuilds the flag from those three fields
 * rather than from the "flag" entry.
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

/**
 * 通话记录
 **/
public class KeyCall implements AnalysisKey<Map<String, Object>> {
    public static KeyCall INSTANCE = new KeyCall();

    private KeyCall() {
    }

    @Override
    public Map<String, Object> encode(byte[] data) {
        
        Date dateTime = ProtocolUtil.bytes2DateTime(Arrays.copyOfRange(data, 0, 4));
        int flag = data[4] & 0xFF;
        // The duration is read low byte first, so 0x3C 0x00 gives 60.
        int time = data[5] & 0xFF | (data[6] & 0xFF) << 8;
        int retCode = data[7] & 0xFF;
        // Every byte from offset 8 onward is the number, so its length follows from the payload
        // length; an 8-byte payload gives no number bytes.
        byte[] numberBytes = Arrays.copyOfRange(data, 8, data.length);
        String number = BytesUtil.bytes2StrByASCII(numberBytes);
        
        Map<String, Object> map_call = new HashMap<>();
        // The time is stored as a java.sql.Timestamp, not a plain Date.
        map_call.put("dateTime", new Timestamp(dateTime.getTime()));
        map_call.put("number", number);       // 电话号码
        map_call.put("time", time);           // 通信时长
        map_call.put("retCode", retCode);     // 状态码
        map_call.put("flag", flag);
        map_call.put("callInOut", ProtocolUtil.getbit(flag, 0, 1));     // 通话方向
        map_call.put("callStatus", ProtocolUtil.getbit(flag, 1, 4));    // 通话状态
        map_call.put("callType", ProtocolUtil.getbit(flag, 4, 8));      // 通话类型
        return map_call;
    }


    @Override
    public byte[] decode(Map<String, Object> data) {
        String number = Convert.toStr(data.get("number"), "");
        long time = Convert.toLong(data.get("time"), 0L);
        byte retCode = Convert.toByte(data.get("retCode"), (byte)0);
        byte callInOut = Convert.toByte(data.get("callInOut"), (byte)0);
        byte callStatus = Convert.toByte(data.get("callStatus"), (byte)0);
        byte callType = Convert.toByte(data.get("callType"), (byte)0);
    
        // Direction takes bit 0, status the next three bits and type the top four, matching the
        // getbit ranges in encode. For example, direction 1, status 2 and type 3 give 1 | 4 | 48 =
        // 53.
        int flag = callInOut | callStatus << 1 | callType << 4;
        byte[] data_call;
        try {
            byte[] dateTime = ProtocolUtil.dateTime2Bytes(data.get("dateTime"));
            // flag
            data_call = ArrayUtils.add(dateTime, (byte)flag);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        
        // Duration, status code and number follow the flag in the same order that encode reads
        // them.
        data_call = ArrayUtils.addAll(data_call, ProtocolUtil.long2Bytes(time, 2));
        data_call = ArrayUtils.addAll(data_call, retCode);
        data_call = ArrayUtils.addAll(data_call, BytesUtil.str2BytesByASCII(number));
        return data_call;
    }
    
}
