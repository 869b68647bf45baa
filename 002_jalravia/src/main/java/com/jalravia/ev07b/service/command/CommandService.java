/*
 * Converts in both directions between the command-type-3 key/value entries exchanged with the
 * device and a map of named fields. encode walks every CMD of the model's body, turns each one
 * into a KeyValue through the per-key switch, and stores it under its name. Keys listed in
 * toListKeys are routed to ProtocolUtil.saveNewToList instead of being put directly. decode walks
 * the map's entries and appends one CMD per recognised field name, using the same byte layouts and
 * delegating GSM, Wi-Fi and status payloads to KeyGMS, KeyWifi and KeyStatus. toListKeys is filled
 * once in the constructor and only read afterwards.
 */
package com.jalravia.ev07b.service.command;

import com.jalravia.ev07b.ProtocolUtil;
import com.jalravia.ev07b.model.CmdBody;
import com.jalravia.ev07b.model.CmdModel;
import com.jalravia.ev07b.model.KeyValue;
import com.jalravia.ev07b.service.key.KeyGMS;
import com.jalravia.ev07b.service.key.KeyStatus;
import com.jalravia.ev07b.service.key.KeyWifi;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.BytesUtil;
import com.jalravia.util.Convert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandService implements AnalysisCommand {


    /**
     * Shared instance; the constructor is private, so toListKeys is set up only through this
     * field.
     */
    public static CommandService INSTANCE = new CommandService();
    /**
     * 自定义存储 key-value 到 list列表的key
     */
    private List<String> toListKeys;

    /**
     * These are the names whose values encode sends to ProtocolUtil.saveNewToList; every other
     * name is put directly, so a later CMD with the same name replaces the earlier value.
     */
    private CommandService() {
        this.toListKeys = new ArrayList<>(2);
        this.toListKeys.add("weather2");
        this.toListKeys.add("UnsupportedKeys");
    }

    @Override
    public Map<String, Object> encode(CmdModel cmdModel) {
        Map<String, Object> servicesData = new HashMap<>();

        List<CmdBody.CMD> cmdDataList = cmdModel.getBodyData().getCmdData();
        for (CmdBody.CMD cmd : cmdDataList) {
            KeyValue keyValue = encode(cmd);
            // weather2 values are built as one-element lists and unsupported keys as single-entry
            // maps, and both are handed to the list helper rather than put.
            if (this.toListKeys.contains(keyValue.getKey())) {
                ProtocolUtil.saveNewToList(servicesData, keyValue.getKey(), keyValue.getValue());
                continue;
            }
            servicesData.put(keyValue.getKey(), keyValue.getValue());
        }
        return servicesData;
    }

    /**
     * Maps one CMD to a named value by its key; the byte offsets here mirror those that decode
     * writes for the same key.
     */
    public KeyValue encode(CmdBody.CMD cmd) {
        KeyValue keyValue = null;
        byte[] cmdValue = cmd.getCmdValue();
        switch (cmd.getCmdKey()) {
            case 1:
                String imei = BytesUtil.bytes2StrByASCII(cmdValue);
                keyValue = new KeyValue("imei", imei);
                break;
            case 0x10:
                Integer heartBeat = null;
                // An empty value yields a null heartBeat; otherwise only the first byte counts,
                // masked to 0–255 so that 0xB4 gives 180 rather than -76.
                if (cmdValue.length > 0) {
                    heartBeat = 0xff & cmdValue[0];
                }
                keyValue = new KeyValue("heartBeat", heartBeat);
                break;
            case 0x11:
                // Bytes 0–3 hold latitude and bytes 4–7 longitude; any bytes from offset 8 on are
                // the UTF-8 address, which decode writes followed by a 0x00 byte.
                double lat = ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(cmdValue, 0, 4));
                double lng = ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(cmdValue, 4, 8));
                Map<String, Object> ev07b_addresses = new HashMap<>();
                ev07b_addresses.put("lat", lat);
                ev07b_addresses.put("lng", lng);
                if (cmdValue.length > 8) {
                    String address = BytesUtil.bytes2StrByUtf8(Arrays.copyOfRange(cmdValue, 8, cmdValue.length));
                    ev07b_addresses.put("address", address);
                }
                keyValue = new KeyValue("addresses", ev07b_addresses);
                break;
            case 0x12:
                // An empty value becomes the string "null", which decode recognises and turns back
                // into an empty value.
                if (cmdValue.length > 0) {
                    Date dateTime = ProtocolUtil.bytes2DateTime(Arrays.copyOfRange(cmdValue, 0, 4));
                    keyValue = new KeyValue("systemTime", dateTime);
                } else {
                    keyValue = new KeyValue("systemTime", "null");
                }
                break;
            case 0x13:
                Map<String, Object> weather = new HashMap<>();
                // The first 8 bytes are the language, which decode pads with spaces, so spaces and
                // NUL characters are stripped: "en" followed by six spaces becomes "en". The
                // lat/lng pair at bytes 8–15 is optional.
                byte[] langBytes = Arrays.copyOfRange(cmdValue, 0, 8);
                String lang = BytesUtil.bytes2StrByASCII(langBytes);
                weather.put("lang", lang.replaceAll(" ", "").replace("\0", ""));
                if (cmdValue.length > 8) {
                    double lat_weather = ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(cmdValue, 8, 12));
                    double lng_weather = ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(cmdValue, 12, 16));
                    weather.put("lat", lat_weather);
                    weather.put("lng", lng_weather);
                }
                keyValue = new KeyValue("weather", weather);
                break;

            case 0x14:
                // Fixed 17-byte layout: time at bytes 0–3, day code 4–5, night code 6–7, max and
                // min temperature 8–9 and 10–11, humidity 12, UV index 13, wind speed 14, wind
                // direction 15–16.
                Date dateTime = ProtocolUtil.bytes2DateTime(Arrays.copyOfRange(cmdValue, 0, 4));
                long codeDay = ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 4, 6));
                long codeNight = ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 6, 8));
                double temp_max = ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 8, 10), true);
                double temp_min = ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 10, 12), true);
                int hum = cmdValue[12];
                int uv_index = cmdValue[13];
                int wind_spd = cmdValue[14];
                long wind_deg = ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 15, 17));
                Map<String, Object> weather2 = new HashMap<>(9);

                weather2.put("dateTime", dateTime);
                weather2.put("codeDay", codeDay);
                weather2.put("codeNight", codeNight);
                // Temperatures arrive in tenths, so a raw 235 is stored as 23.5.
                weather2.put("tempMax", temp_max / 10);
                weather2.put("tempMin", temp_min / 10);
                weather2.put("hum", hum);
                weather2.put("uvIndex", uv_index);
                weather2.put("windSpd", wind_spd);
                weather2.put("windDeg", wind_deg);
                //存储值放到列表中
                List<Map<String, Object>> weatherList = new ArrayList<>(1);
                weatherList.add(weather2);
                keyValue = new KeyValue("weather2", weatherList);
                break;

            case 0x21:
                // The GSM, Wi-Fi and status payloads are parsed by their own key classes, which
                // return the field maps stored here.
                Map<String, Object> ev07b_gsm = KeyGMS.INSTANCE.encode(cmdValue);
                keyValue = new KeyValue("location_gsm", ev07b_gsm);
                break;
            case 0x22:
                Map<String, Object> ev07b_wifi = KeyWifi.INSTANCE.encode(cmdValue);
                keyValue = new KeyValue("location_wifi", ev07b_wifi);
                break;
            case 0x24:
                Map<String, Object> ev07b_status = KeyStatus.INSTANCE.encode(cmdValue);
                keyValue = new KeyValue("status", ev07b_status);
                break;
            // Any other key is kept as "key:0x" plus the hex key, mapped to "Value:" plus the hex
            // bytes; key 0x30, for example, becomes "key:0x30".
            default:
                Map<String, String> map = new HashMap<>(1);
                map.put("key:0x" + Integer.toHexString(cmd.getCmdKey()), "Value:" + Convert.toStr(BytesUtil.bytes2HexStr(cmdValue), ""));
                keyValue = new KeyValue("UnsupportedKeys", map);
                break;
        }
        return keyValue;
    }

    /**
     * Builds a type-3 body from named fields. CMDs are added in the map's iteration order, and
     * names without a case are skipped. Any exception, such as a ClassCastException when a nested
     * value is not a map, is printed and makes the result null.
     */
    @Override
    public CmdBody decode(Map<String, Object> data) {
        try {
            CmdBody cmd_bodyData = new CmdBody();
            //返回类型必须为3
            cmd_bodyData.setCmdType(3);
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                switch (entry.getKey()) {
                    case "imei":
                        // cmdKey and cmdValue are declared here but used by every later case,
                        // since a switch block is one scope; the later cases compile only because
                        // these declarations come first.
                        int cmdKey = 1;
                        // The second argument is the fallback handed to Convert.toStr, fifteen '0'
                        // characters, and the result is sent as ASCII.
                        String imei = Convert.toStr(entry.getValue(), "000000000000000");
                        byte[] cmdValue = BytesUtil.str2BytesByASCII(imei);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case "heartBeat":
                        cmdKey = 0x10;
                        // heartBeat is sent as a single byte, the inverse of the one-byte read in
                        // encode.
                        cmdValue = new byte[]{Convert.toByte(entry.getValue(), (byte) 0)};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case "addresses":
                        cmdKey = 0x11;
                        Map<String, String> addresses = (Map<String, String>) entry.getValue();
                        double lat_addr = Convert.toDouble(addresses.get("lat"), 0.0);
                        double lng_addr = Convert.toDouble(addresses.get("lng"), 0.0);
                        // Latitude and longitude form the first bytes, and an address, when
                        // present, is appended as UTF-8 with a trailing 0x00 byte.
                        cmdValue = ProtocolUtil.latlng2Bytes(lat_addr, lng_addr);
                        String address = Convert.toStr(addresses.get("address"));
                        if (address != null) {
                            byte[] addressBytes = BytesUtil.str2BytesByUtf8(address);
                            addressBytes = ArrayUtils.add(addressBytes, (byte) 0x00);
                            cmdValue = ArrayUtils.addAll(cmdValue, addressBytes);
                        }
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case "systemTime":
                        cmdKey = 0x12;
                        cmdValue = null;
                        // Only a String other than "null" is converted; a Date, the "null" marker
                        // from encode or any other type leaves the value null.
                        if (entry.getValue() instanceof String && !entry.getValue().equals("null")) {
                            cmdValue = ProtocolUtil.dateTime2Bytes(entry.getValue());
                        }
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case "weather":
                        cmdKey = 0x13;
                        Map<String, String> weather = (Map<String, String>) entry.getValue();
                        //对天气查询的语言，进行格式化成符合8字节的字符
                        String lang = Convert.toStr(weather.get("lang"), "");
                        // Left-justified to at least 8 characters, so "en" becomes "en" plus six
                        // spaces, filling the 8-byte language field that encode reads.
                        lang = String.format("%-8s", lang);
                        cmdValue = BytesUtil.str2BytesByASCII(lang);
                        // Coordinates are appended only when both are present; otherwise the value
                        // is just the 8 language bytes.
                        if (weather.get("lat") != null && weather.get("lng") != null) {
                            double lat_weather = Convert.toDouble(weather.get("lat"), 0.0);
                            double lng_weather = Convert.toDouble(weather.get("lng"), 0.0);
                            cmdValue = ArrayUtils.addAll(cmdValue, ProtocolUtil.latlng2Bytes(lat_weather, lng_weather));
                        }
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    case "weather2":
                        cmdKey = 0x14;
                        Map<String, Object> weather2 = (Map<String, Object>) entry.getValue();
                        // Written in the same 17-byte order that encode reads: 4 time bytes, four
                        // 2-byte fields, three single bytes, then 2 bytes of wind direction.
                        byte[] dateTimeBytes = ProtocolUtil.dateTime2Bytes(weather2.get("dateTime"));
                        int codeDay = Convert.toInt(weather2.get("codeDay"));
                        int codeNight = Convert.toInt(weather2.get("codeNight"));
                        int tempMax = Convert.toInt(weather2.get("tempMax"));
                        int tempMin = Convert.toInt(weather2.get("tempMin"));
                        int hum = Convert.toInt(weather2.get("hum"));
                        int uvIndex = Convert.toInt(weather2.get("uvIndex"));
                        int windSpd = Convert.toInt(weather2.get("windSpd"));
                        int windDeg = Convert.toInt(weather2.get("windDeg"));
                        cmdValue = ArrayUtils.addAll(dateTimeBytes, ProtocolUtil.long2Bytes(codeDay, 2));
                        cmdValue = ArrayUtils.addAll(cmdValue, ProtocolUtil.long2Bytes(codeNight, 2));
                        cmdValue = ArrayUtils.addAll(cmdValue, ProtocolUtil.long2Bytes(tempMax, 2));
                        cmdValue = ArrayUtils.addAll(cmdValue, ProtocolUtil.long2Bytes(tempMin, 2));
                        // The (byte) casts keep only the low 8 bits of each value.
                        cmdValue = ArrayUtils.add(cmdValue, (byte) hum);
                        cmdValue = ArrayUtils.add(cmdValue, (byte) uvIndex);
                        cmdValue = ArrayUtils.add(cmdValue, (byte) windSpd);
                        cmdValue = ArrayUtils.addAll(cmdValue, ProtocolUtil.long2Bytes(windDeg, 2));
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    case "location_gsm":
                        cmdKey = 0x21;
                        Map<String, Object> location_gsm = (Map<String, Object>) entry.getValue();
                        // The nested maps are serialized by the same key classes that parse them
                        // in encode.
                        cmdValue = KeyGMS.INSTANCE.decode(location_gsm);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case "location_wifi":
                        cmdKey = 0x22;
                        Map<String, Object> location_wifi = (Map<String, Object>) entry.getValue();
                        cmdValue = KeyWifi.INSTANCE.decode(location_wifi);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case "status":
                        cmdKey = 0x24;
                        Map<String, Object> generalData = (Map<String, Object>) entry.getValue();
                        cmdValue = KeyStatus.INSTANCE.decode(generalData);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                }
            }
            return cmd_bodyData;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;

    }
}
