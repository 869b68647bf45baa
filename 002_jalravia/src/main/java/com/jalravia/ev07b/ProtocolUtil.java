/*
 * Converts values to and from the device's byte layouts and groups decoded location records.
 * Multi-byte numbers are little-endian: long2Bytes writes the lowest byte first and bytes2Long
 * reads it back the same way. The date and coordinate helpers are built on these two, and the MAC
 * helpers on BytesUtil. Timestamps travel as 4-byte seconds since the epoch and coordinates as
 * 4-byte signed counts of 1e-7 degrees. saveLocationData and saveNewToList build a "dataList" of
 * record maps inside a caller's result map, where each "status" entry starts a new record.
 */
package com.jalravia.ev07b;

import com.jalravia.util.ArrayUtils;
import com.jalravia.util.BytesUtil;
import com.jalravia.util.Convert;

import org.apache.commons.lang3.time.FastDateFormat;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 协议工具类
 *
 */
public class ProtocolUtil {

    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * These default strings double as length patterns: dateTime2Bytes picks the date parser for 10
     * characters and the date-time parser for 19.
     */
    public static final String DATE_DEFAULT = "1970-01-01";
    public static final String DATETIME_DEFAULT = "1970-01-01 00:00:00";
    public static final String HOURMINUTE_DEFAULT = "00:00";
    public static final String MAC_DEFAULT = "00:00:00:00:00:00";
    public static final String IMEI_DEFAULT = "000000000000000";
    public static final String ICCID_DEFAULT = "00000000000000000000";
    /** Latitudes and longitudes travel as whole numbers of 1e-7 degrees. */
    public static final BigDecimal latLngNum = BigDecimal.valueOf(10000000);
    /**
     * FastDateFormat is thread-safe, so this single formatter can be shared, unlike the
     * SimpleDateFormat objects created per call below.
     */
    public static final FastDateFormat DateTimeFormat = FastDateFormat.getInstance(DATETIME_FORMAT);

    private ProtocolUtil() {
    }

    /**
     * 多条定位数据存储
     *
     * @param data       最终存储的对象数据
     * @param key        指令接收存储的关键字
     * @param value      存储的数据
     * @param isSaveList true:表示存储为List,false:表示存储为Map
     */
    public static void saveLocationData(Map<String, Object> data, String key, Object value, boolean isSaveList) {
        List<Map> dataList;
        // "dataList" is created on first use and reused afterwards, so repeated calls on the same
        // map keep adding to it.
        if (data.get("dataList") == null) {
            dataList = new ArrayList<>();
            data.put("dataList", dataList);
        } else {
            dataList = (List<Map>) data.get("dataList");
        }
        // A "status" key opens a new record and every other key goes into the latest one. The
        // first call for a map must therefore use "status", or get(size - 1) on the empty list
        // throws IndexOutOfBoundsException.
        if (key.equals("status")) {
            Map<String, Object> node = new HashMap<>(16);
            node.put(key, value);
            dataList.add(node);
        } else {
            Map<String, Object> dataObj = dataList.get(dataList.size() - 1);
            if (isSaveList) {
                saveNewToList(dataObj, key, value);
            } else {
                dataObj.put(key, value);
            }
        }
    }

    /**
     * A Map value is added as one element and a List value has all its elements added. Any other
     * value adds nothing, though an empty list is still stored under key when none existed.
     */
    public static void saveNewToList(Map<String, Object> data, String key, Object value) {
        List<Map> list;
        if (data.get(key) == null) {
            list = new ArrayList<>();
            data.put(key, list);
        } else {
            list = (List<Map>) data.get(key);
        }
        if (value instanceof Map) {
            list.add((Map<String, Object>) value);
        } else if (value instanceof List) {
            list.addAll((List<Map<String, Object>>) value);
        }
    }

    /**
     * 将4位byte数组（时间戳）转换为日期对象
     *
     * @param data byte数组
     * @return 日期对象
     */
    public static Date bytes2DateTime(byte[] data) {
        // Only the first four bytes are read, signed; {0x10, 0x0E, 0x00, 0x00} gives 3600 seconds,
        // which is 1970-01-01 01:00:00 UTC once scaled to milliseconds.
        long dateTime = ProtocolUtil.bytes2Long(Arrays.copyOfRange(data, 0, 4), true);
        return new Date(dateTime * 1000);
    }

    /**
     * 将日期对象转换为4位byte数组
     *
     * @param date 日期字符串
     * @return byte数组
     */
    public static byte[] dateTime2Bytes(Object date) throws ParseException {
        // Stays all zeros for inputs that are neither String nor Long, and for strings whose
        // length matches neither pattern.
        byte[] dateBytes = new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};
        if (date instanceof String) {
            String dateStr = Convert.toStr(date);
            if (dateStr.length() == DATE_DEFAULT.length()) {
                String dateTime = Convert.toStr(date, ProtocolUtil.DATE_DEFAULT);
                // SimpleDateFormat parses in the JVM default time zone, and a ParseException from
                // a malformed string propagates to the caller.
                dateBytes = dateTime2Bytes((new SimpleDateFormat(ProtocolUtil.DATE_FORMAT)).parse(dateTime));
            } else if (dateStr.length() == DATETIME_DEFAULT.length()) {
                String dateTime = Convert.toStr(date, ProtocolUtil.DATETIME_DEFAULT);
                dateBytes = dateTime2Bytes((new SimpleDateFormat(ProtocolUtil.DATETIME_FORMAT)).parse(dateTime));
            }
        } else if (date instanceof Long) {
            // A Long is taken as epoch milliseconds.
            dateBytes = ProtocolUtil.dateTime2Bytes(new Date(Convert.toLong(date)));
        }
        return dateBytes;
    }

    /**
     * 将日期对象转换为4位byte数组
     *
     * @param date 日期对象
     * @return byte数组
     */
    public static byte[] dateTime2Bytes(Date date) {
        // Milliseconds are cut to whole seconds and only the low 32 bits are kept; 3600000 ms
        // becomes 3600 = 0x0E10, written as {0x10, 0x0E, 0x00, 0x00}.
        long dateTime = (date.getTime() / 1000);
        return new byte[]{(byte) (dateTime & 0xFF),
                (byte) ((dateTime >> 8) & 0xFF),
                (byte) ((dateTime >> 16) & 0xFF),
                (byte) ((dateTime >> 24) & 0xFF)};
    }

    /**
     * 将6位byte数组转换为MAC地址的字符串表示
     *
     * @param data    MAC地址的字节数组
     * @param isOrder 是否按正序解析(最右字节作为数组第0位)
     * @return MAC地址字符串
     */
    public static String bytes2Mac(byte[] data, boolean isOrder) {
        String mac = Convert.toStr(BytesUtil.bytes2HexStr(data, isOrder), "");
        // Spaces in the hex text from BytesUtil become colons, giving the colon-separated form.
        mac = mac.replaceAll(" ", ":");
        return mac;
    }

    /**
     * 将MAC地址的字符串表示转换为6位byte数组
     *
     * @param data    MAC地址字符串
     * @param isOrder 是否按正序解析(最右字节作为数组第0位)
     * @return MAC地址的Byte数组
     */
    public static byte[] mac2Bytes(String data, boolean isOrder) {
        // Colon and dash separators are both accepted. The digits are then right-padded with '0'
        // to 12 hex characters, so a short input gets zero bytes at its end.
        data = data.replaceAll(":", "").replaceAll("-", "");
        data = strAfterFillZero(data, 12);
        return BytesUtil.hexStr2Bytes(data, isOrder);
    }

    /**
     * 将定位信息的字节数组转换为lat/lon的经纬度
     *
     * @param data 定位信息的字节数组
     * @return lat/lon经纬度
     */
    public static double bytes2Latlng(byte[] data) {
        // Read as signed so southern and western values come out negative; a stored 225000000
        // gives 22.5.
        long latlng = ProtocolUtil.bytes2Long(data, true);
        return Double.valueOf(latlng) / 10000000;
    }

    /**
     * 将经纬度信息转换为对应的字节数组
     *
     * @param lat 纬度信息
     * @param lng 经度信息
     * @return 经纬度的字节数组
     */
    public static byte[] latlng2Bytes(double lat, double lng) {
        // Eight bytes, with latitude in the first four and longitude in the last four.
        return ArrayUtils.addAll(ProtocolUtil.latlng2Bytes(lat), ProtocolUtil.latlng2Bytes(lng));
    }

    /**
     * 将经纬度信息转换为对应的字节数组
     *
     * @param data 经度/纬度信息
     * @return 经纬度的字节数组
     */
    public static byte[] latlng2Bytes(double data) {
        // BigDecimal.valueOf uses the double's shortest decimal form, so 22.5 times 10000000 is
        // exactly 225000000. longValue then drops digits past the seventh decimal place,
        // truncating toward zero.
        BigDecimal d1 = BigDecimal.valueOf(data);
        BigDecimal latlng = d1.multiply(latLngNum);
        return ProtocolUtil.long2Bytes(latlng.longValue(), 4);
    }

    /**
     * 将长整型转换为字节数组
     */
    public static byte[] long2Bytes(long data, int length) {
        byte[] dataByte = new byte[length];
        for (int i = 0; i < length; i++) {
            // Byte i holds bits 8i to 8i+7; any higher bits that do not fit in length bytes are
            // discarded.
            dataByte[i] = (byte) ((data >> (8 * i)) & 0xFF);
        }
        return dataByte;
    }

    /**
     * 将字节数组转换为长整型数值
     */
    public static long bytes2Long(byte[] data) {
        return bytes2Long(data, false);
    }

    /**
     * 将字节数组转换为长整型数值
     */
    public static long bytes2Long(byte[] data, boolean isSign) {
        long dataLong = 0;
        for (int i = 0; i < data.length; i++) {
            // With isSign only the last, most significant byte is sign-extended; {0xFF, 0xFF}
            // gives -1 signed and 65535 unsigned.
            if (isSign && i == data.length - 1) {
                dataLong |= (((long) data[i]) << (8 * i));
            } else {
                dataLong |= (((long) (data[i] & 0xFF)) << (8 * i));
            }
        }
        return dataLong;
    }

    /**
     * Returns bits from beginIndex up to but not including endIndex. For data 108 (binary
     * 1101100), begin 2 and end 5: 108 >> 2 = 27, and 27 & 0b111 = 3.
     */
    public static int getbit(long data, int beginIndex, int endIndex) {
        int num = endIndex - beginIndex;
        num = (1 << num) - 1;
        return (int) ((data >> beginIndex) & num);
    }

    /**
     * 字符串在指定长度后补零
     *
     * @param str    输入的字符串
     * @param length 字符串最终的长度
     * @return string 处理后的字符串
     */
    public static String strAfterFillZero(String str, int length) {
        StringBuffer buffer = new StringBuffer(str);
        // Strings already long enough come back unchanged, not truncated; "A1B2" with length 6
        // becomes "A1B200".
        if (buffer.length() >= length) {
            return buffer.toString();
        }
        while (buffer.length() < length) {
            buffer.append("0");
        }
        return buffer.toString();
    }

    /** Ends a string with the NUL byte that the device reads as its end. */
    public static String addEndZero(String value) {
        return value + "\0";
    }
}
