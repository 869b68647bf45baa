/*
 * Translates an alarm payload into nested flag maps and back. encode always reads a 32-bit flag
 * word from the first 4 bytes and expands it through getAlarmStatus. It adds a time when at least
 * 8 bytes are present, and an extended flag word, expanded by getAlarmStatusExtend, when at least
 * 12 are present. decode rebuilds both words from the individual flag keys, not from flagValue,
 * and emits flag word, time, then extended word.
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

public class KeyAlarmCode implements AnalysisKey<Map<String,Object>> {
    /**
     * Shared instance; the constructor is private, so callers go through INSTANCE.
     */
    public static KeyAlarmCode INSTANCE = new KeyAlarmCode();
    private KeyAlarmCode(){}

    /**
     * Expands the flag word into 31 named entries, one per position from 0 to 30, plus the raw
     * word under flagValue; each entry takes the range n to n+1, the same position that decode
     * shifts that key to, and position 31 is not read.
     */
    public Map<String, Object> getAlarmStatus(long alarmFlag) {
        Map<String, Object> alarmStatus = new HashMap<>();
        alarmStatus.put("flagValue",alarmFlag);
        alarmStatus.put("batteryLow", ProtocolUtil.getbit(alarmFlag,0,1));          //电量低
        alarmStatus.put("overSpeed", ProtocolUtil.getbit(alarmFlag,1,2));           //超速报警
        alarmStatus.put("fallDown", ProtocolUtil.getbit(alarmFlag,2,3));            //跌倒预警 | 外出预警
        alarmStatus.put("tilt", ProtocolUtil.getbit(alarmFlag,3,4));                //倾斜报警
        alarmStatus.put("geo1", ProtocolUtil.getbit(alarmFlag,4,5));                //地理围栏（出） 1报警
        alarmStatus.put("geo2", ProtocolUtil.getbit(alarmFlag,5,6));                //地理围栏（出） 2报警
        alarmStatus.put("geo3", ProtocolUtil.getbit(alarmFlag,6,7));                //地理围栏（出） 3报警
        alarmStatus.put("geo4", ProtocolUtil.getbit(alarmFlag,7,8));                //地理围栏（出） 4报警
        alarmStatus.put("powerOff", ProtocolUtil.getbit(alarmFlag,8,9));            //关机报警 | 关机指令
        alarmStatus.put("powerOn", ProtocolUtil.getbit(alarmFlag,9,10));            //开机报警
        alarmStatus.put("motion", ProtocolUtil.getbit(alarmFlag,10,11));            //活动报警
        alarmStatus.put("noMotion", ProtocolUtil.getbit(alarmFlag,11,12));          //未动报警
        alarmStatus.put("sosKey", ProtocolUtil.getbit(alarmFlag,12,13));            //SOS报警
        alarmStatus.put("side1key", ProtocolUtil.getbit(alarmFlag,13,14));          //侧键1
        alarmStatus.put("side2key", ProtocolUtil.getbit(alarmFlag,14,15));          //侧键2
        alarmStatus.put("batteryCharging", ProtocolUtil.getbit(alarmFlag,15,16));   //正在充电
        alarmStatus.put("batteryNoCharging", ProtocolUtil.getbit(alarmFlag,16,17)); //停止充电
        alarmStatus.put("alarmEnd", ProtocolUtil.getbit(alarmFlag,17,18));          //取消报警
        alarmStatus.put("amber", ProtocolUtil.getbit(alarmFlag,18,19));             //amber报警
        alarmStatus.put("welfareCheckin", ProtocolUtil.getbit(alarmFlag,19,20));    //福祉器进入
        alarmStatus.put("amberEnd", ProtocolUtil.getbit(alarmFlag,20,21));          //amber解除
        alarmStatus.put("fallDownEnd", ProtocolUtil.getbit(alarmFlag,21,22));       //跌倒预警解除
        alarmStatus.put("welfare", ProtocolUtil.getbit(alarmFlag,22,23));           //福祉器预警
        alarmStatus.put("sosCancel", ProtocolUtil.getbit(alarmFlag,23,24));         //sos预警取消
        alarmStatus.put("homeFenceOut", ProtocolUtil.getbit(alarmFlag,24,25));      //居家围栏（出）
        alarmStatus.put("homeFenceIn", ProtocolUtil.getbit(alarmFlag,25,26));       //居家围栏（入）
        alarmStatus.put("geo1_in",ProtocolUtil.getbit(alarmFlag,26,27));            //地理围栏（入） 1报警
        alarmStatus.put("geo2_in",ProtocolUtil.getbit(alarmFlag,27,28));            //地理围栏（入） 2报警
        alarmStatus.put("geo3_in",ProtocolUtil.getbit(alarmFlag,28,29));            //地理围栏（入） 3报警
        alarmStatus.put("geo4_in",ProtocolUtil.getbit(alarmFlag,29,30));            //地理围栏（入） 4报警
        alarmStatus.put("bleDisConnected",ProtocolUtil.getbit(alarmFlag,30,31));    //BLE断开连接告警
        return alarmStatus;
    }

    /**
     * Same expansion for the extended word, covering only positions 0 and 1 plus the raw value.
     */
    public Map<String, Object> getAlarmStatusExtend(long alarmFlag) {
        Map<String, Object> alarmExtendStatus = new HashMap<>();
        alarmExtendStatus.put("flagValue",alarmFlag);
        alarmExtendStatus.put("fallOff",ProtocolUtil.getbit(alarmFlag,0,1));            //跌倒报警
        alarmExtendStatus.put("welfareCheckout",ProtocolUtil.getbit(alarmFlag,1,2));    //福祉器离开
        return alarmExtendStatus;
    }

    @Override
    public Map<String, Object> encode(byte[] data) {
        Map<String, Object> map_alarm = new HashMap<>();
        // The flag word always occupies bytes 0 to 3, so even a 4-byte payload produces
        // alarmStatus.
        long alarmFlag = ProtocolUtil.bytes2Long(Arrays.copyOfRange(data,0,4));
        Map<String,Object> alarmStatus = getAlarmStatus(alarmFlag);
        map_alarm.put("alarmStatus",alarmStatus);
        // Only a payload of 8 bytes or more adds dateTime; shorter payloads leave the key absent.
        if(data.length>=8){
            Date dateTime = ProtocolUtil.bytes2DateTime(Arrays.copyOfRange(data,4,8));
            map_alarm.put("dateTime",dateTime);
        }
        // Only a payload of 12 bytes or more adds the extended map, which decode treats as
        // optional.
        if(data.length>=12) {
            long alarmFlagExtend = ProtocolUtil.bytes2Long(Arrays.copyOfRange(data, 8, 12));
            Map<String, Object> alarmExtendStatus = getAlarmStatusExtend(alarmFlagExtend);
            map_alarm.put("alarmStatusExtend", alarmExtendStatus);
        }
        return map_alarm;
    }

    @Override
    public byte[] decode(Map<String, Object> data) {
        // alarmStatus must be present, since status.get is called on it directly; flagValue inside
        // it is ignored, so editing only flagValue changes nothing in the output.
        Map<String,Object> status = (Map<String, Object>)data.get("alarmStatus");
        // Each missing key converts to 0 and leaves its position clear. Example: batteryLow=1 and
        // sosKey=1 with everything else absent give 1 | (1<<12) = 4097 (0x1001).
        long statusCode = Convert.toInt(status.get("batteryLow"), 0);
        statusCode = statusCode | (Convert.toInt(status.get("overSpeed"),0) << 1);
        statusCode = statusCode | (Convert.toInt(status.get("fallDown"),0) << 2);
        statusCode = statusCode | (Convert.toInt(status.get("tilt"),0) << 3);
        statusCode = statusCode | (Convert.toInt(status.get("geo1"),0) << 4);
        statusCode = statusCode | (Convert.toInt(status.get("geo2"),0) << 5);
        statusCode = statusCode | (Convert.toInt(status.get("geo3"),0) << 6);
        statusCode = statusCode | (Convert.toInt(status.get("geo4"),0) << 7);
        statusCode = statusCode | (Convert.toInt(status.get("powerOff"),0) << 8);
        statusCode = statusCode | (Convert.toInt(status.get("powerOn"),0) << 9);
        statusCode = statusCode | (Convert.toInt(status.get("motion"),0) << 10);
        statusCode = statusCode | (Convert.toInt(status.get("noMotion"),0) << 11);
        statusCode = statusCode | (Convert.toInt(status.get("sosKey"),0) << 12);
        statusCode = statusCode | (Convert.toInt(status.get("side1key"),0) << 13);
        statusCode = statusCode | (Convert.toInt(status.get("side2key"),0) << 14);
        statusCode = statusCode | (Convert.toInt(status.get("batteryCharging"),0) << 15);
        statusCode = statusCode | (Convert.toInt(status.get("batteryNoCharging"),0) << 16);
        statusCode = statusCode | (Convert.toInt(status.get("alarmEnd"),0) << 17);
        statusCode = statusCode | (Convert.toInt(status.get("amber"),0) << 18);
        statusCode = statusCode | (Convert.toInt(status.get("welfareCheckin"),0) << 19);
        statusCode = statusCode | (Convert.toInt(status.get("amberEnd"),0) << 20);
        statusCode = statusCode | (Convert.toInt(status.get("fallDownEnd"),0) << 21);
        statusCode = statusCode | (Convert.toInt(status.get("welfare"),0) << 22);
        statusCode = statusCode | (Convert.toInt(status.get("sosCancel"),0) << 23);
        statusCode = statusCode | (Convert.toInt(status.get("homeFenceOut"),0) << 24);
        statusCode = statusCode | (Convert.toInt(status.get("homeFenceIn"),0) << 25);
        statusCode = statusCode | (Convert.toInt(status.get("geo1_in"),0) << 26);
        statusCode = statusCode | (Convert.toInt(status.get("geo2_in"),0) << 27);
        statusCode = statusCode | (Convert.toInt(status.get("geo3_in"),0) << 28);
        statusCode = statusCode | (Convert.toInt(status.get("geo4_in"),0) << 29);
        statusCode = statusCode | (Convert.toInt(status.get("bleDisConnected"),0) << 30);

        // encode only adds the extended map for 12-byte payloads; when it is absent the extended
        // word is 0.
        Map<String,Object> statusExtend = (Map<String, Object>)data.get("alarmStatusExtend");
        long statusCodeExtend = 0;
        if(statusExtend != null) {
            statusCodeExtend = Convert.toInt(statusExtend.get("fallOff"), 0);
            statusCodeExtend = statusCodeExtend | (Convert.toInt(statusExtend.get("welfareCheckout"),0) << 1);
        }

        byte[] data_alarmCode = new byte[]{};
        try {
            // A time that cannot be converted surfaces as an unchecked exception rather than a
            // ParseException.
            data_alarmCode = ProtocolUtil.dateTime2Bytes(data.get("dateTime"));
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }

        // The flag word is prepended, so the bytes end up in the order encode reads them: flags at
        // offset 0, time at offset 4.
        data_alarmCode = ArrayUtils.addAll(ProtocolUtil.long2Bytes(statusCode,4),data_alarmCode);
        // The extended word is always appended, even when encode saw only 4 or 8 bytes, so such a
        // payload comes back longer, with a zero extended word.
        data_alarmCode = ArrayUtils.addAll(data_alarmCode,ProtocolUtil.long2Bytes(statusCodeExtend,4));

        return data_alarmCode;
    }

}
