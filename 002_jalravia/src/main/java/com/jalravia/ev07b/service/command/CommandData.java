/*
 * Converts a message's command list between binary key/value commands and one map of named values.
 * encode(CmdModel) walks every CMD in the body and turns each numeric key into a named value
 * through encode(CMD). That step hands most byte parsing to the Key* singletons and parses a few
 * keys inline. Each result is then filed into one map, and the two name lists decide whether it
 * goes through ProtocolUtil's location or list helpers or is put directly. decode reverses this:
 * for each known name it asks the matching Key* singleton for bytes and appends them to a new
 * CmdBody under the same key number. The name lists are filled once in the private constructor and
 * only read afterwards, so the shared INSTANCE keeps no per-call state.
 */
package com.jalravia.ev07b.service.command;

import com.jalravia.ev07b.ProtocolUtil;
import com.jalravia.ev07b.model.CmdBody;
import com.jalravia.ev07b.model.CmdModel;
import com.jalravia.ev07b.model.KeyValue;
import com.jalravia.ev07b.service.key.KeyActive;
import com.jalravia.ev07b.service.key.KeyAlarmCode;
import com.jalravia.ev07b.service.key.KeyBeacon;
import com.jalravia.ev07b.service.key.KeyBeacon2;
import com.jalravia.ev07b.service.key.KeyBeaconList;
import com.jalravia.ev07b.service.key.KeyBeaconList2;
import com.jalravia.ev07b.service.key.KeyBle;
import com.jalravia.ev07b.service.key.KeyBle2;
import com.jalravia.ev07b.service.key.KeyCall;
import com.jalravia.ev07b.service.key.KeyGMS;
import com.jalravia.ev07b.service.key.KeyGMS2;
import com.jalravia.ev07b.service.key.KeyGMS3;
import com.jalravia.ev07b.service.key.KeyGPS;
import com.jalravia.ev07b.service.key.KeyHeartRate;
import com.jalravia.ev07b.service.key.KeyHomeWifi;
import com.jalravia.ev07b.service.key.KeySPO2List;
import com.jalravia.ev07b.service.key.KeySmart;
import com.jalravia.ev07b.service.key.KeyStatus;
import com.jalravia.ev07b.service.key.KeyStep;
import com.jalravia.ev07b.service.key.KeyWifi;
import com.jalravia.ev07b.service.key.KeyWifi2;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.BytesUtil;
import com.jalravia.util.Convert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class CommandData implements AnalysisCommand {

    /**
     * Written to only by decode's catch block.
     */
    private final Logger log = Logger.getLogger(CommandData.class.getName());
    /**
     * The constructor is private, so callers reach the converter through this shared field.
     */
    public static CommandData INSTANCE = new CommandData();
    /**
     * Names whose values are gathered into a list instead of replacing earlier ones. beacon,
     * beacon2 and homeWifi also appear in locationDataKeys, so encode saves them as location data
     * with the list flag set.
     */
    private List<String> toListKeys;
    /**
     * Names that encode passes to ProtocolUtil.saveLocationData instead of putting them directly
     * into the result map.
     */
    private List<String> locationDataKeys;

    private CommandData() {
        // These strings must match the names built in encode(CMD) exactly. beaconList and
        // beaconList2 are absent, so those values are stored directly under their own names.
        locationDataKeys = new ArrayList<String>(16);
        locationDataKeys.add("status");
        locationDataKeys.add("gps");
        locationDataKeys.add("gsm");
        locationDataKeys.add("gsm2");
        locationDataKeys.add("gsm3");
        locationDataKeys.add("wifi");
        locationDataKeys.add("wifi2");
        locationDataKeys.add("ble");
        locationDataKeys.add("ble2");
        locationDataKeys.add("smart");
        locationDataKeys.add("beacon");
        locationDataKeys.add("beacon2");
        locationDataKeys.add("homeWifi");
        // alarm sits with the positional names, so an alarm value also goes through
        // saveLocationData rather than a plain put.
        locationDataKeys.add("alarm");

        // Of these, callList, stepList, activeList, heartList, spo2List and logList are not
        // location names, so encode sends them through saveNewToList.
        toListKeys = new ArrayList<String>(10);
        toListKeys.add("callList");
        toListKeys.add("stepList");
        toListKeys.add("activeList");
        toListKeys.add("heartList");
        toListKeys.add("spo2List");
        toListKeys.add("logList");

        // Repeating these three location names here is what makes isSaveList true for them in
        // encode.
        toListKeys.add("beacon");
        toListKeys.add("beacon2");
        toListKeys.add("homeWifi");
    }

    /**
     *  CmdModel -> Map<String, Object>
     */
    @Override
    public Map<String, Object> encode(CmdModel cmdModel) {
        // A fresh map is built on each call, and it is the only state the loop writes.
        Map<String, Object> locationData = new HashMap<>();
        // Commands are handled in body order, which is also the order in which repeated names are
        // collected into lists.
        List<CmdBody.CMD> cmdDataList = cmdModel.getBodyData().getCmdData();
        for (CmdBody.CMD cmd : cmdDataList) {
            // Resolves to the per-command overload below, because the argument is a CMD and not a
            // CmdModel.
            KeyValue keyValue = encode(cmd);
            // encode(cmd) returns null for key 35 when KeyBle yields null; such a command is
            // skipped.
            if (keyValue == null) {
                continue;
            }
            // There are three routes. Location names go to saveLocationData with a list flag.
            // List-only names go to saveNewToList. Any other name is put directly, so a later
            // command with the same name replaces an earlier one. For example, two unread keys in
            // one body leave only the last UnsupportedKeys entry.
            if (locationDataKeys.contains(keyValue.getKey())) {
                // For example, "beacon" gives true and "gps" gives false.
                boolean isSaveList =  toListKeys.contains(keyValue.getKey());
                ProtocolUtil.saveLocationData(locationData, keyValue.getKey(), keyValue.getValue(), isSaveList);
            } else {
                if (toListKeys.contains(keyValue.getKey())) {
                    // Covers callList, stepList, activeList, heartList, spo2List and logList.
                    ProtocolUtil.saveNewToList(locationData, keyValue.getKey(), keyValue.getValue());
                }  else
                    locationData.put(keyValue.getKey(), keyValue.getValue());
            }
        }
        // An empty command list yields an empty map.
        return locationData;
    }

    /**
     * 指令 -> （key object）
     */
    public KeyValue encode(CmdBody.CMD cmd) {
        // Stays null only in case 35 when KeyBle returns null. Every other branch, including
        // default, assigns a value.
        KeyValue keyValue = null;
        byte[] cmdValue = cmd.getCmdValue();
        // Keys are matched as decimal ints in no particular order. Any key not listed falls to
        // default, which names it in hex, e.g. 153 becomes "key:0x99".
        switch (cmd.getCmdKey()) {
            case 1:
                // The IMEI bytes are read as ASCII text.
                keyValue = new KeyValue("imei", BytesUtil.bytes2StrByASCII(cmdValue));
                break;
            case 2:
                Map<String, Object> map_alarm = KeyAlarmCode.INSTANCE.encode(cmdValue);
                keyValue = new KeyValue("alarm", map_alarm);
                break;
            case 4:
                keyValue =  new KeyValue("iccid", BytesUtil.bytes2StrByASCII(cmdValue));
                break;
            case 20:
                // The first four bytes are the start time and the next four the stop time,
                // mirroring the dateTime2Bytes concatenation in decode. Arrays.copyOfRange
                // zero-fills past the end of a short value. With fewer than four bytes, the second
                // copy throws instead, and encode does not catch it.
                Date startTime = ProtocolUtil.bytes2DateTime(Arrays.copyOfRange(cmdValue,0,4));
                Date stopTime = ProtocolUtil.bytes2DateTime(Arrays.copyOfRange(cmdValue,4,8));
                Map<String, Object> map_walkPet = new HashMap<>();
                map_walkPet.put("startTime", startTime);
                map_walkPet.put("stopTime", stopTime);
                // The stored value is a map holding two Date entries.
                keyValue = new KeyValue("petWalking", map_walkPet);
                break;
            case 32:
                Map<String, Object> ev07b_gps = KeyGPS.INSTANCE.encode(cmdValue);
                keyValue = new KeyValue("gps", ev07b_gps);
                break;
            case 33:
                Map<String, Object> ev07b_gsm = KeyGMS.INSTANCE.encode(cmdValue);
                keyValue = new KeyValue("gsm", ev07b_gsm);
                break;
            case 34:
                Map<String, Object> ev07b_wifi = KeyWifi.INSTANCE.encode(cmdValue);
                keyValue = new KeyValue("wifi", ev07b_wifi);
                break;
            case 35:
                Map<String, Object> ev07b_ble = KeyBle.INSTANCE.encode(cmdValue);
                // A null ble result leaves keyValue null, which the caller skips.
                if (ev07b_ble != null) {
                    keyValue = new KeyValue("ble", ev07b_ble);
                }
                break;
            case 36:
                Map<String, Object> ev07b_status = KeyStatus.INSTANCE.encode(cmdValue);
                keyValue = new KeyValue("status", ev07b_status);
                break;
            case 37:
                // The raw Map result is stored under callList, which encode(CmdModel) collects
                // into a list through saveNewToList.
                Map ev07b_call = KeyCall.INSTANCE.encode(cmdValue);
                keyValue = new KeyValue("callList", ev07b_call);
                break;
            case 39:
                Map<String, Object> ev07b_smart = KeySmart.INSTANCE.encode(cmdValue);
                keyValue = new KeyValue("smart", ev07b_smart);
                break;
            case 40:
                Map<String, Object> ev07b_beacon = KeyBeacon.INSTANCE.encode(cmdValue);
                keyValue = new KeyValue("beacon", ev07b_beacon);
                break;
            case 44:
                Map<String, Object> ev07b_beacon2 = KeyBeacon2.INSTANCE.encode(cmdValue);
                keyValue = new KeyValue("beacon2", ev07b_beacon2);
                break;
            case 41:
                Map<String, Object> ev07b_gsm2 = KeyGMS2.INSTANCE.encode(cmdValue);
                keyValue = new KeyValue("gsm2", ev07b_gsm2);
                break;
            case 42:
                Map<String, Object> ev07b_homeWifi = KeyHomeWifi.INSTANCE.encode(cmdValue);
                keyValue = new KeyValue("homeWifi", ev07b_homeWifi);
                break;
            case 25:
                Map<String, Object> ev07b_wifi2 = KeyWifi2.INSTANCE.encode(cmdValue);
                keyValue = new KeyValue("wifi2", ev07b_wifi2);
                break;
            case 38:
                Map<String, Object> ev07b_ble2 = KeyBle2.INSTANCE.encode(cmdValue);
                keyValue = new KeyValue("ble2", ev07b_ble2);
                break;
            case 48:
                // KeyStep returns a whole list of maps, so a single command already carries
                // several entries.
                List<Map> ev07b_step_list = KeyStep.INSTANCE.encode(cmdValue);
                keyValue = new KeyValue("stepList", ev07b_step_list);
                break;
            case 49:
                List<Map> ev07b_active_list = KeyActive.INSTANCE.encode(cmdValue);
                keyValue = new KeyValue("activeList", ev07b_active_list);
                break;

            case 64:
                List<Map> ev07b_heart_list = KeyHeartRate.INSTANCE.encode(cmdValue);
                keyValue = new KeyValue("heartList", ev07b_heart_list);
                break;
            case 43:
                Map<String, Object> ev07b_gsm3 = KeyGMS3.INSTANCE.encode(cmdValue);
                keyValue = new KeyValue("gsm3", ev07b_gsm3);
                break;
            case 51:
                Map<String, Object> beaconList = KeyBeaconList.INSTANCE.encode(cmdValue);
                // beaconList is in neither name list, so encode(CmdModel) puts it directly and a
                // second such command overwrites the first.
                keyValue = new KeyValue("beaconList", beaconList);
                break;
            case 52:
                Map<String, Object> beaconList2 = KeyBeaconList2.INSTANCE.encode(cmdValue);
                keyValue = new KeyValue("beaconList2", beaconList2);
                break;
            case 65:
                List<Map> ev07b_spo2_list = KeySPO2List.INSTANCE.encode(cmdValue);
                keyValue = new KeyValue("spo2List", ev07b_spo2_list);
                break;
            case 55:
                // The value is a four-byte time followed by a four-byte word. getbit splits that
                // word into count (range 0 to 31) and status (range 31 to 32). This mirrors
                // decode, which packs status << 31 into count.
                Date dateTime = ProtocolUtil.bytes2DateTime(Arrays.copyOfRange(cmdValue,0,4));
                long status = ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue,4,8));
                Map<String, Object> dogBarking = new HashMap<>(3);
                dogBarking.put("time", dateTime);
                dogBarking.put("count", ProtocolUtil.getbit(status,0 ,31));
                dogBarking.put("status", ProtocolUtil.getbit(status,31 ,32));
                keyValue = new KeyValue("dogBarking", dogBarking);
                break;
            case 18:
                // This key has no payload, and the stored value is the string "null", not a null
                // reference. decode sends it back with a null value.
                keyValue = new KeyValue("singleLocating","null");
                break;
            case 19:
                keyValue = new KeyValue("continueLocating","null");
                break;
            case 240:
                Map<String, Object> ev07b_log = new HashMap<>(2);
                // Both the raw bytes and their UTF-8 text are kept, so the original payload
                // survives even if it is not valid text.
                ev07b_log.put("codeData", cmdValue);
                ev07b_log.put("logData", BytesUtil.bytes2StrByUtf8(cmdValue));
                keyValue = new KeyValue("logList", ev07b_log);
                break;
            default:
                Map<String, String> other = new HashMap<>(1);
                // The payload is dumped in hex under a label carrying the hex key, so unknown
                // commands still show up in the result.
                other.put("key:0x" + Integer.toHexString(cmd.getCmdKey()), "Value:" + Convert.toStr(BytesUtil.bytes2HexStr(cmdValue), ""));
                keyValue = new KeyValue("UnsupportedKeys",other);

                break;
        }
        return keyValue;
    }

    /**
     * Map<String, Object> -> CmdBody
     */
    @Override
    public CmdBody decode(Map<String, Object> data) {
        // Any exception in the loop makes the whole method return null and discards the commands
        // built so far. A typical cause is a ClassCastException from a value of the wrong type.
        try {
            CmdBody cmd_bodyData = new CmdBody();
            // Every body built here is given type 1.
            cmd_bodyData.setCmdType(1);
            // Commands are appended in the map's own iteration order.
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                // The buffer is reset for each entry. callList depends on this, because it
                // concatenates onto cmdValue starting from an empty array.
                byte[] cmdValue = new byte[0];
                // Names with no case here, such as logList, UnsupportedKeys, singleLocating's
                // siblings from other converters or any unknown string, are skipped without adding
                // a command.
                switch (entry.getKey()) {
                    case "imei":
                        int cmdKey = 1;
                        // Convert.toStr is given a 15-zero string as its default for this value.
                        String imei = Convert.toStr(entry.getValue(), "000000000000000");
                        cmdValue = BytesUtil.str2BytesByASCII(imei);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case   "iccid":
                        cmdKey = 4;
                        String iccid = Convert.toStr(entry.getValue(), "00000000000000000000");
                        cmdValue = BytesUtil.str2BytesByASCII(iccid);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case "alarm":
                        cmdKey = 2;
                        Map<String,Object> alarmCode = (Map<String,Object>) entry.getValue();
                        cmdValue = KeyAlarmCode.INSTANCE.decode(alarmCode);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case "singleLocating":
                        cmdKey = 18;
                        // Unlike the other branches, this uses the three-argument addCmdData with
                        // a leading 1 and a null value, matching the empty payload read in encode.
                        cmd_bodyData.addCmdData(1, cmdKey, null);
                        break;
                    case "continueLocating":
                        cmdKey = 19;
                        cmd_bodyData.addCmdData(1, cmdKey, null);
                        break;
                    case "petWalking":
                        cmdKey = 20;
                        Map<String,Object> walkPet = (Map<String,Object>) entry.getValue();
                        // Each date becomes four bytes, start then stop, which is the same 0..4
                        // and 4..8 layout that encode splits.
                        byte[] startByte = ProtocolUtil.dateTime2Bytes(walkPet.get("startTime"));
                        byte[] stopByte = ProtocolUtil.dateTime2Bytes(walkPet.get("stopTime"));
                        cmdValue = ArrayUtils.addAll(startByte, stopByte);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case "gps":
                        cmdKey = 32;
                        Map<String,Object> data_gps = (Map<String,Object>) entry.getValue();
                        cmdValue = KeyGPS.INSTANCE.decode(data_gps);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case "gsm":
                        cmdKey =  33;
                        Map<String,Object> data_gsm = (Map<String,Object>) entry.getValue();
                        cmdValue = KeyGMS.INSTANCE.decode(data_gsm);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case "gsm2":
                        cmdKey = 41;
                        Map<String,Object> data_gsm2 = (Map<String,Object>) entry.getValue();
                        cmdValue = KeyGMS2.INSTANCE.decode(data_gsm2);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case "gsm3":
                        cmdKey = 43;
                        Map<String,Object> data_gsm3 = (Map<String,Object>) entry.getValue();
                        cmdValue = KeyGMS3.INSTANCE.decode(data_gsm3);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case "wifi":
                        cmdKey = 34;
                        Map<String,Object> data_wifi = (Map<String,Object>) entry.getValue();
                        cmdValue = KeyWifi.INSTANCE.decode(data_wifi);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case "wifi2":
                        cmdKey = 25;
                        Map<String,Object> data_wifi2 = (Map<String,Object>) entry.getValue();
                        cmdValue = KeyWifi2.INSTANCE.decode(data_wifi2);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case "ble":
                        cmdKey = 35;
                        // Unlike encode, a null result from KeyBle is not checked here and is
                        // passed straight to addCmdData.
                        Map<String,Object> data_ble = (Map<String,Object>) entry.getValue();
                        cmdValue = KeyBle.INSTANCE.decode(data_ble);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case "ble2":
                        cmdKey = 38;
                        Map<String,Object> data_ble2 = (Map<String,Object>) entry.getValue();
                        cmdValue = KeyBle2.INSTANCE.decode(data_ble2);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case "status":
                        cmdKey = 36;
                        Map<String,Object> data_status = (Map<String,Object>) entry.getValue();
                        cmdValue = KeyStatus.INSTANCE.decode(data_status);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case "callList":
                        cmdKey = 37;
                        // This expects a List of call maps, as produced by saveNewToList's
                        // gathering. Each call is decoded and appended to the previous bytes, so
                        // two calls become one key 37 command holding the first call's bytes
                        // followed by the second's.
                        List<Map> callList = (List<Map>) entry.getValue();
                        for (Map call : callList) {
                            cmdValue = ArrayUtils.addAll(cmdValue, KeyCall.INSTANCE.decode(call));
                        }
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case "smart":
                        cmdKey = 39;
                        Map<String,Object> data_smart = (Map<String,Object>) entry.getValue();
                        cmdValue = KeySmart.INSTANCE.decode(data_smart);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case "beacon":
                        cmdKey = 40;
                        Map<String,Object> data_beacon = (Map<String,Object>) entry.getValue();
                        cmdValue = KeyBeacon.INSTANCE.decode(data_beacon);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case "beacon2":
                        cmdKey = 44;
                        Map<String,Object> data_beacon2 = (Map<String,Object>) entry.getValue();
                        cmdValue = KeyBeacon2.INSTANCE.decode(data_beacon2);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case "homeWifi":
                        cmdKey = 42;
                        Map<String,Object> data_homeWifi = (Map<String,Object>) entry.getValue();
                        cmdValue = KeyHomeWifi.INSTANCE.decode(data_homeWifi);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case "stepList":
                        cmdKey = 48;
                        List<Map> data_step = (List<Map>) entry.getValue();
                        // The whole list goes to KeyStep in one call, the inverse of its
                        // list-returning encode.
                        cmdValue = KeyStep.INSTANCE.decode(data_step);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case "activeList":
                        cmdKey = 49;
                        List<Map> data_active = (List<Map>) entry.getValue();
                        cmdValue = KeyActive.INSTANCE.decode(data_active);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case "beaconList":
                        cmdKey = 51;
                        Map<String,Object> data_beaconList = (Map<String,Object>) entry.getValue();
                        cmdValue = KeyBeaconList.INSTANCE.decode(data_beaconList);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case "beaconList2":
                        cmdKey = 52;
                        Map<String,Object> data_beaconList2 = (Map<String,Object>) entry.getValue();
                        cmdValue = KeyBeaconList2.INSTANCE.decode(data_beaconList2);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case "dogBarking":
                        cmdKey = 55;
                        Map<String,Object> dogBarking = (Map<String,Object>) entry.getValue();
                        // The time bytes come first, and the packed count and status word is
                        // appended after them.
                        cmdValue = ProtocolUtil.dateTime2Bytes(dogBarking.get("time"));
                        int count = Convert.toInt(dogBarking.get("count"));
                        int dogBarking_status = Convert.toInt(dogBarking.get("status"));
                        // In int arithmetic 1 << 31 is Integer.MIN_VALUE. So count 5 with status 1
                        // gives -2147483643, whose low 32 bits are 0x80000005, and that value is
                        // written as four bytes below.
                        count = count + (dogBarking_status << 31);
                        cmdValue = ArrayUtils.addAll(cmdValue,ProtocolUtil.long2Bytes(count,4));
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case "heartList":
                        cmdKey = 64;
                        List<Map> data_heartRate = (List<Map>) entry.getValue();
                        cmdValue = KeyHeartRate.INSTANCE.decode(data_heartRate);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case "spo2List":
                        cmdKey = 65;
                        List<Map> data_spo2Rate = (List<Map>) entry.getValue();
                        cmdValue = KeySPO2List.INSTANCE.decode(data_spo2Rate);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                }
            }
            // Entries that matched no case leave the body with fewer commands than the map had
            // entries.
            return cmd_bodyData;
        } catch (Exception ex) {
            // The failure is both printed to standard error and logged as severe.
            ex.printStackTrace();
            log.severe("Exception:" + ex.getMessage());
            // Callers get null instead of a partial body, so they must check for it.
            return null;
        }
    }

}
