/*
 * Translates system commands between the binary command list of a CmdModel and a flat key/value
 * map. encode walks each CMD and turns its key byte and payload into one named KeyValue through
 * the per-command encode, then merges these into a result map. decode goes the other way: it maps
 * each recognised map key to a command key and payload bytes, adding them to a CmdBody whose type
 * is 0x04. The class has no fields apart from the INSTANCE singleton, so the two directions run
 * independently.
 */
package com.jalravia.ev07b.service.command;

import com.jalravia.ev07b.ProtocolUtil;
import com.jalravia.ev07b.model.CmdBody;
import com.jalravia.ev07b.model.CmdModel;
import com.jalravia.ev07b.model.KeyValue;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.BytesUtil;
import com.jalravia.util.Convert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandSystem implements AnalysisCommand {
    public static CommandSystem INSTANCE = new CommandSystem();

    private CommandSystem() {
    }

    @Override
    public Map<String, Object> encode(CmdModel cmdModel) {
        // cmdKey is overwritten on each pass, so after the loop it holds the key of the last
        // command in the list.
        Map<String, Object> systemData = new HashMap<>();
        List<CmdBody.CMD> cmdDataList = cmdModel.getBodyData().getCmdData();
        for (CmdBody.CMD cmd : cmdDataList) {
            systemData.put("cmdKey", cmd.getCmdKey());
            KeyValue keyValue = encode(cmd);
            // Results for unknown keys go through ProtocolUtil.saveNewToList instead of put. Every
            // other named result replaces any earlier entry with the same name.
            if (keyValue.getKey().equals("UnsupportedKeys")) {
                ProtocolUtil.saveNewToList(systemData, keyValue.getKey(), keyValue.getValue());
            } else {
                systemData.put(keyValue.getKey(), keyValue.getValue());
            }
        }
        return systemData;
    }

    /**
     * Maps one command to a single KeyValue by its key byte. The action commands (0x11 to 0x14 and
     * 0x31) ignore the payload and carry the text "null" as their value.
     */
    public KeyValue encode(CmdBody.CMD cmd) {
        KeyValue keyValue = null;
        byte[] cmdValue = cmd.getCmdValue();
        switch (cmd.getCmdKey()) {
            case 0x01:
                //设置设备imei号；
                keyValue = new KeyValue("imei", BytesUtil.bytes2StrByASCII(cmdValue));
                break;
            case 0x11:
                //恢复出厂设置；
                keyValue = new KeyValue("reFactory", "null");
                break;
            case 0x12:
                //重启设备；
                keyValue = new KeyValue("reboot", "null");
                break;
            case 0x13:
                //查找设备
                keyValue = new KeyValue("findMe", "null");
                break;
            case 0x14:
                //关机
                keyValue = new KeyValue("shutdown", "null");
                break;
            case 0x16:
                //设备响应的BLE列表
                List<Map<String, Object>> bleList = new ArrayList<>();
                // The payload is a run of 7-byte records, each a 6-byte MAC followed by one RSSI
                // byte, so a 14-byte payload yields two entries.
                for (int i = 0; i < cmdValue.length; i += 7) {
                    Map<String, Object> ble = new HashMap<>();
                    byte[] macArr = Arrays.copyOfRange(cmdValue, i, i + 6);
                    String MAC = ProtocolUtil.bytes2Mac(macArr, false);
                    // The RSSI byte stays signed, so 0xC4 becomes -60 rather than 196.
                    int rssi = cmdValue[i + 6];
                    ble.put("mac", MAC);
                    ble.put("rssi", rssi);
                    bleList.add(ble);
                }
                keyValue = new KeyValue("bleList", bleList);
                break;
            case 0x1B:
                //设备响应的WIFI列表
                Map<String, Object> wifi = new HashMap<>();
                // The first byte packs a 7-bit list index (bits 0..7) under a network flag (bits
                // 7..8). A 6-byte MAC follows at offsets 1 to 6, then a signed RSSI at offset 7,
                // and the UTF-8 name fills the rest.
                int flag_wifi = cmdValue[0] & 0XFF;
                int wifi_index = ProtocolUtil.getbit(flag_wifi, 0, 7);
                int network = ProtocolUtil.getbit(flag_wifi, 7, 8);
                String mac = ProtocolUtil.bytes2Mac(Arrays.copyOfRange(cmdValue, 1, 7), false);
                int rssi = cmdValue[7];
                String name = BytesUtil.bytes2StrByUtf8(Arrays.copyOfRange(cmdValue, 8, cmdValue.length));
                wifi.put("mac", mac);
                wifi.put("rssi", rssi);
                wifi.put("name", name);
                wifi.put("network", network);
                // The index goes into the key, so index 3 yields "wifiList3" and each report lands
                // under its own key in the merged map.
                keyValue = new KeyValue("wifiList" + wifi_index, wifi);
                break;
            case 0x1C:
                //灯亮灭控制
                int flag_light = cmdValue[0] & 0XFF;
                int light_status = ProtocolUtil.getbit(flag_light, 7, 8);
                int light_value = ProtocolUtil.getbit(flag_light, 0, 7);
                Map<String, Object> light = new HashMap<>(2);
                light.put("status", light_status);
                light.put("value", light_value);
                keyValue = new KeyValue("light", light);
                break;
            case 0x1E:
                //马达
                int motor = cmdValue[0] & 0XFF;
                keyValue = new KeyValue("motor", motor);
                break;
            case 0x31:
                //设备心跳响应包
                keyValue = new KeyValue("heart", "null");
                break;
            default:
                // Unknown keys are kept as text rather than dropped. Key 0x2A gives the entry
                // "key:0x2a", whose value is the payload in hex prefixed by "Value:", with "" as
                // the fallback for the hex text.
                Map<String, String> other = new HashMap<>(1);
                other.put("key:0x" + Integer.toHexString(cmd.getCmdKey()), "Value:" + Convert.toStr(BytesUtil.bytes2HexStr(cmdValue), ""));
                keyValue = new KeyValue("UnsupportedKeys", other);
                break;
        }
        return keyValue;
    }

    @Override
    public CmdBody decode(Map<String, Object> data) {
        CmdBody cmd_bodyData = new CmdBody();
        // Each recognised entry of data adds one command in the map's iteration order, and the
        // default branch skips unrecognised keys.
        cmd_bodyData.setCmdType(0x04);
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            int cmdKey;
            byte[] cmdValue;
            switch (entry.getKey()) {
                case "imei":
                    cmdKey = 0x01;
                    // A missing imei falls back to fifteen zero digits, which are sent as ASCII
                    // bytes.
                    String imei = Convert.toStr(entry.getValue(), "000000000000000");
                    cmdValue = BytesUtil.str2BytesByASCII(imei);
                    cmd_bodyData.addCmdData(cmdKey, cmdValue);
                    break;
                case "reFactory":
                    cmdKey = 0x11;
                    // Action commands carry no payload and use the three-argument addCmdData with
                    // 1 and a null value.
                    cmd_bodyData.addCmdData(1, cmdKey, null);
                    break;
                case "reboot":
                    cmdKey = 0x12;
                    cmd_bodyData.addCmdData(1, cmdKey, null);
                    break;
                case "findMe":
                    cmdKey = 0x13;
                    cmd_bodyData.addCmdData(1, cmdKey, null);
                    break;
                case "shutdown":
                    cmdKey = 0x14;
                    cmd_bodyData.addCmdData(1, cmdKey, null);
                    break;
                case "scanBeacon":
                    //查询占位置;
                    cmdKey = 0x19;
                    // The value must be a map. lat and lng default to 0.0 and are converted by
                    // latlng2Bytes, with the UTF-8 describe text appended after those bytes.
                    Map<String, Object> scanBeacon = (Map<String, Object>) entry.getValue();
                    double lat_beacon = Convert.toDouble(scanBeacon.get("lat"), 0.0);
                    double lng_beacon = Convert.toDouble(scanBeacon.get("lng"), 0.0);
                    String describe_beacon = Convert.toStr(scanBeacon.get("describe"), "");
                    cmdValue = ProtocolUtil.latlng2Bytes(lat_beacon, lng_beacon);
                    cmdValue = ArrayUtils.addAll(cmdValue, BytesUtil.str2BytesByUtf8(describe_beacon));
                    cmd_bodyData.addCmdData(cmdKey, cmdValue);
                    break;
                case "scanWifiAuto":
                    //自动查询位置;
                    cmdKey = 0x1A;
                    // Built the same way as scanBeacon, differing only in command key 0x1A.
                    Map<String, Object> scanWifiAuto = (Map<String, Object>) entry.getValue();
                    double lat_wifiAuto = Convert.toDouble(scanWifiAuto.get("lat"), 0.0);
                    double lng_wifiAuto = Convert.toDouble(scanWifiAuto.get("lng"), 0.0);
                    String describe_wifiAuto = Convert.toStr(scanWifiAuto.get("describe"), "");
                    cmdValue = ProtocolUtil.latlng2Bytes(lat_wifiAuto, lng_wifiAuto);
                    cmdValue = ArrayUtils.addAll(cmdValue, BytesUtil.str2BytesByUtf8(describe_wifiAuto));
                    cmd_bodyData.addCmdData(cmdKey, cmdValue);
                    break;
                case "scanWifi":
                    //报告附近的WIFI
                    cmdKey = 0x1B;
                    Map<String, Object> scanWifi = (Map<String, Object>) entry.getValue();
                    int rssi = Convert.toInt(scanWifi.get("rssi"), 0);
                    int interval = Convert.toInt(scanWifi.get("interval"), 0);
                    // Each field is cut to its low byte, so an rssi of -70 goes out as 0xBA and an
                    // interval above 255 wraps.
                    cmdValue = new byte[]{(byte) rssi, (byte) interval};
                    cmd_bodyData.addCmdData(cmdKey, cmdValue);
                    break;
                case "light":
                    //报告灯亮灭控制；
                    cmdKey = 0x1C;
                    Map<String, Object> light = (Map<String, Object>) entry.getValue();
                    int light_status = Convert.toInt(light.get("status"), 0);
                    int light_value = Convert.toInt(light.get("value"), 0);
                    // Packs status above a 7-bit value: status 1 and value 50 give 50 | 128 = 178
                    // (0xB2). The value must stay within 0 to 127, or it reaches the status bit.
                    light_value = light_value | light_status << 7;
                    cmdValue = new byte[]{(byte) light_value};
                    cmd_bodyData.addCmdData(cmdKey, cmdValue);
                    break;
                case "motor":
                    //报告马达控制；
                    cmdKey = 0x1E;
                    // The motor value is a plain number in the map, and only its low byte is sent.
                    int motor = Convert.toInt(entry.getValue());
                    cmdValue = new byte[]{(byte) motor};
                    cmd_bodyData.addCmdData(cmdKey, cmdValue);
                    break;
                case "heart":
                    //服务器心跳回应；
                    cmdKey = 0x31;
                    cmd_bodyData.addCmdData(1, cmdKey, null);
                    break;
                default:
                    break;
            }
        }
        return cmd_bodyData;
    }
}
