/*
 * Translates device configuration sub-commands between raw bytes and keyed maps, in both
 * directions. The CmdModel overload of encode walks every sub-command in a message body, turns
 * each into a key and value through the CMD overload's switch on the numeric key, and gathers the
 * results in one map, collecting keys that may repeat into lists. decode works the other way: it
 * reads each map entry by name, packs its fields into the byte layout that the matching encode
 * case reads, and appends a sub-command to a new CmdBody. The two private helpers clamp reads of
 * length-prefixed fields, so short data gives shorter strings or zeros instead of exceptions. The
 * only state is the fixed set of list-valued keys filled in the constructor, and callers reach the
 * class through the shared INSTANCE.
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备配置参数指令集
 */
public class CommandConfig implements AnalysisCommand {

    /**
     * 单例
     */
    public static CommandConfig INSTANCE = new CommandConfig();

    /**
     * 需要添加List的参数
     */
    private List<String> toListKeys;

    /**
     * 私有构造函数
     */
    private CommandConfig() {
        // These are the keys that a single message may carry more than once, such as several alarm
        // clocks or several whitelist MACs. decode casts the value of each of these keys, except
        // the last, to a List and writes one sub-command per element, so both directions agree
        // that these keys hold lists. The last key matches the name the default branch of encode
        // gives to every unknown sub-command, so several unknown keys in one message are collected
        // rather than overwritten. The initial capacity of ten equals the number of keys added
        // here.
        toListKeys = new ArrayList<>(10);
        toListKeys.add("alarmClock");
        toListKeys.add("bleWhiteList");
        toListKeys.add("number");
        toListKeys.add("numberNamePhoto");
        toListKeys.add("wifiList");
        toListKeys.add("apnList");
        toListKeys.add("geoAlert");
        toListKeys.add("wifiWhiteList");
        toListKeys.add("beaconList");
        toListKeys.add("UnsupportedKeys");
    }

    /**
     * Builds one map for the whole message body. Each sub-command is turned into a KeyValue by the
     * per-command overload below. List keys are gathered through ProtocolUtil.saveNewToList, and
     * every other key is stored directly, so a later sub-command with the same non-list key
     * replaces the earlier value. A body with no sub-commands gives an empty map. An exception
     * from a malformed sub-command is not caught here and reaches the caller.
     */
    @Override
    public Map<String, Object> encode(CmdModel cmdModel) {
        Map<String, Object> configData = new HashMap<>();
        //循环解析每条子指令
        List<CmdBody.CMD> cmdDataList = cmdModel.getBodyData().getCmdData();
        // Sub-commands are handled in the order getCmdData returns them. That order matters only
        // for non-list keys, where the last occurrence wins.
        for (CmdBody.CMD cmd : cmdDataList) {
            //解析子指令
            KeyValue keyValue = encode(cmd);
            //是否是List参数
            if (toListKeys.contains(keyValue.getKey())) {
                // The continue skips the plain put below. Without it, the list that saveNewToList
                // just built would be overwritten by the single value.
                ProtocolUtil.saveNewToList(configData, keyValue.getKey(), keyValue.getValue());
                continue;
            }
            configData.put(keyValue.getKey(), keyValue.getValue());

        }
        // The map is mixed: scalars, nested maps, and whatever saveNewToList stores for list keys.
        // Callers must check each value's type per key.
        return configData;
    }

    /**
     * 解析子指令
     * @param cmd 子指令
     * @return KeyValue
     */
    public KeyValue encode(CmdBody.CMD cmd) {
        // Every branch of the switch, including default, assigns keyValue, so this method never
        // returns null. Each case indexes fixed offsets in cmdValue, however. A value shorter than
        // the offsets a case reads throws ArrayIndexOutOfBoundsException, except where copyRange,
        // byteAt or an explicit length check guards the read.
        KeyValue keyValue = null;
        // The declared length is used only by the geofence case, which bounds its point loop by
        // the smaller of this length and the real array length.
        int cmdLength = cmd.getCmdLength();
        byte[] cmdValue = cmd.getCmdValue();
        //子指令
        switch (cmd.getCmdKey()) {
            //模组类型
            case 1:
                // The module type is reported as hex text of the raw bytes with all spaces
                // removed. decode reverses this with hexStr2Bytes. An empty or null hex conversion
                // falls back to the empty string given to Convert.toStr.
                String module = Convert.toStr(BytesUtil.bytes2HexStr(cmdValue, false), "");
                module = module.replaceAll(" ", "");
                keyValue = new KeyValue("module", module);
                break;

            //软件版本号
            case 2:
                StringBuilder version = new StringBuilder();
                version.append("v").append(cmdValue[3] & 0xff);
                version.append(".").append(cmdValue[2] & 0xff);
                version.append(".").append(cmdValue[1] & 0xff);
                version.append(".").append(cmdValue[0] & 0xff);
                keyValue = new KeyValue("version", version.toString());
                break;

            //IMEI
            case 3:
                // IMEI, ICCID, device name, URLs, APN strings and similar fields are the whole
                // value read as ASCII, with no length prefix. The sub-command length alone
                // delimits them.
                String IMEI = BytesUtil.bytes2StrByASCII(cmdValue);
                keyValue = new KeyValue("IMEI", IMEI);
                break;

            //ICCID
            case 4:
                String ICCID = BytesUtil.bytes2StrByASCII(cmdValue);
                keyValue = new KeyValue("ICCID", ICCID);
                break;

            //本机MAC地址
            case 5:
                // Six bytes become MAC text. The false flag is passed unchanged both here and to
                // mac2Bytes in decode, so both directions use the same byte order for the address.
                String MAC = ProtocolUtil.bytes2Mac(cmdValue, false);
                keyValue = new KeyValue("MAC", MAC);
                break;

            //设备时间
            case 6:
                // Device time is decoded by ProtocolUtil.bytes2DateTime into a Date. decode passes
                // the stored object straight back to dateTime2Bytes.
                Date dateTime = ProtocolUtil.bytes2DateTime(cmdValue);
                keyValue = new KeyValue("dateTime", dateTime);
                break;

            //开机时间
            case 7:
                // Only the first four bytes are read, so any trailing bytes are ignored. The cast
                // to int makes values of 2^31 and above negative.
                int runTime = (int) ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 0, 4));
                keyValue = new KeyValue("runTime", runTime);
                break;

            //固件信息
            case 8:
                //固件版本
                StringBuilder firmwareVersion = new StringBuilder();
                // Firmware info is a fixed record. Bytes 0-3 are the firmware version (reversed,
                // as in case 2), 4-7 the size, 8-11 the hardware version, 12-15 the SoftDevice
                // version, 16-19 the SoftDevice FWID, and 20-39 the compile date text. decode
                // writes the same fields in the same order. At least 40 bytes are needed, or
                // copyOfRange(20, 40) pads the date with zero bytes.
                firmwareVersion.append("v").append(cmdValue[3] & 0xff).append(".").append(cmdValue[2] & 0xff);
                firmwareVersion.append(".").append(cmdValue[1] & 0xff).append(".").append(cmdValue[0] & 0xff);
                //硬件版本
                StringBuilder hardwareVersion = new StringBuilder();
                hardwareVersion.append("v").append(cmdValue[11] & 0xff).append(".").append(cmdValue[10] & 0xff);
                hardwareVersion.append(".").append(cmdValue[9] & 0xff).append(".").append(cmdValue[8] & 0xff);
                //SoftDevice 版本
                int msdv = (int) ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 12, 16));
                StringBuilder softDeviceVersion = new StringBuilder();
                // The SoftDevice version is one decimal-packed integer of major*1000000 +
                // minor*1000 + patch. For example, 7002001 gives v7.2.1, because 7002001/1000000 =
                // 7, 7002001%1000000/1000 = 2 and 7002001%1000 = 1. decode rebuilds the integer
                // with the same multipliers.
                softDeviceVersion.append("v").append(msdv / 1000000).append(".").append(msdv % 1000000 / 1000).append(".").append(msdv % 1000);
                //编译版本日期和时间
                byte[] complier_dt = Arrays.copyOfRange(cmdValue, 20, 40);
                // NUL characters in the fixed 20-byte date field are turned into spaces rather
                // than removed, so padding shows as trailing spaces.
                String complierDateTime = BytesUtil.bytes2StrByASCII(complier_dt).replace("\000", " ");
                Map<String, Object> firmware = new HashMap<>();
                firmware.put("firmwareVersion", firmwareVersion.toString());
                // The size is kept as a long, unlike the FWID below, which is cast to int.
                firmware.put("firmwareSize", ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 4, 8)));
                firmware.put("hardwareVersion", hardwareVersion.toString());
                firmware.put("softDeviceVersion", softDeviceVersion.toString());
                firmware.put("softDeviceFWID", (int) ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 16, 20)));
                firmware.put("complierDateTime", complierDateTime);
                keyValue = new KeyValue("firmware", firmware);
                break;

            //总里程(米)
            case 9:
                // Total mileage is a four-byte unsigned count cast to int. decode writes it low
                // byte first by hand.
                keyValue = new KeyValue("mileage", (int) ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 0, 4)));
                break;

            //工作模式
            case 10:
                //正常模式状态(0:正常模式，1:省电模式，2:仅追踪，3:仅定位)
                int mode = cmdValue[3] & 0xff;
                Map<String, Object> workMode = new HashMap<>();
                // The timer takes only three bytes (0-2), because byte 3 holds the mode. decode
                // writes time as the three low bytes and mode as the fourth.
                workMode.put("time", (int) ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 0, 3)));
                // The wire mode is one higher than the reported mode, and decode adds the 1 back.
                // For example, a byte 3 of 1 reports mode 0, and mode 2 from the map is sent as 3.
                // A wire value of 0 reports -1.
                workMode.put("mode", mode - 1);
                keyValue = new KeyValue("workMode", workMode);
                break;

            //闹钟
            case 11:
                //Flag
                int index = ProtocolUtil.getbit(cmdValue[0], 0, 6);
                // The flag byte splits into an index in bits 0-5, a medicine flag in bit 6 and an
                // on/off status in bit 7. For example, 0x85 gives index 5, medicine 0 and status
                // 1. decode builds the byte as index | medicine<<6 | status<<7.
                int medicine = ProtocolUtil.getbit(cmdValue[0], 6, 7);
                int status = ProtocolUtil.getbit(cmdValue[0], 7, 8);
                //时间
                String alarmTime = String.format("%02d", cmdValue[1] & 0xff)
                        + ":" + String.format("%02d", cmdValue[2] & 0xff);
                //重复 BIT <0:周1  1:周2  2:周3  3:周4  4:周5  5:周6  6:周日>
                int week = cmdValue[3] & 0xff;
                //响多久
                int ringTime = cmdValue[4] & 0xff;
                //响闹铃方式(0:短震动，1:长震动，2：三次短震动，3:循环震动，0x10:短响提示音，0x11:长响提示音，0x12:三声短响提示音，0x13:循环响铃提示音)
                int ringType = cmdValue[5] & 0xff;
                //发送结果
                Map<String, Object> alarmClock = new HashMap<>();
                // Hour and minute were formatted to two digits above. Bytes 7 and 30 give "07:30".
                // A byte above 99 simply prints three digits.
                alarmClock.put("index", index);
                alarmClock.put("medicine", medicine);
                alarmClock.put("status", status);
                alarmClock.put("time", alarmTime);
                alarmClock.put("ringTime", ringTime);
                alarmClock.put("ringType", ringType);
                // Each weekday is one bit of the repeat byte, with Monday in bit 0 through Sunday
                // in bit 6. A byte of 0x41 sets mon and sun. decode shifts each day back to the
                // same bit.
                alarmClock.put("mon", ProtocolUtil.getbit(week, 0, 1));
                alarmClock.put("tus", ProtocolUtil.getbit(week, 1, 2));
                alarmClock.put("wed", ProtocolUtil.getbit(week, 2, 3));
                alarmClock.put("thu", ProtocolUtil.getbit(week, 3, 4));
                alarmClock.put("fri", ProtocolUtil.getbit(week, 4, 5));
                alarmClock.put("sat", ProtocolUtil.getbit(week, 5, 6));
                alarmClock.put("sun", ProtocolUtil.getbit(week, 6, 7));
                // The description is optional. It appears only when bytes follow the six fixed
                // ones and is read as UTF-8 to the end. decode appends it only when the map has a
                // describe entry.
                if (cmdValue.length > 6) {
                    String describe = BytesUtil.bytes2StrByUtf8(Arrays.copyOfRange(cmdValue, 6, cmdValue.length));
                    alarmClock.put("describe", describe);
                }
                keyValue = new KeyValue("alarmClock", alarmClock);
                break;

            //阶段勿扰设置
            case 12:
                //状态
                int noDisturbStatus = ProtocolUtil.getbit(cmdValue[0], 7, 8);
                //勿扰模式开始时间(hh:mm,24小时)
                String from = String.format("%02d", cmdValue[1] & 0xff)
                        + ":" + String.format("%02d", cmdValue[2] & 0xff);
                //勿扰模式结束时间
                String to = String.format("%02d", cmdValue[3] & 0xff)
                        + ":" + String.format("%02d", cmdValue[4] & 0xff);
                //发送结果
                Map<String, Object> noDisturb = new HashMap<>();
                // The no-disturb layout is a status in bit 7 of byte 0, then start hour, start
                // minute, end hour and end minute. Night Mode (case 99) uses the same five-byte
                // layout.
                noDisturb.put("status", noDisturbStatus);
                noDisturb.put("from", from);
                noDisturb.put("to", to);
                keyValue = new KeyValue("noDisturb", noDisturb);
                break;

            //SIM卡锁密码
            case 13:
                int password = (cmdValue[0] & 0xff) | (cmdValue[1] & 0xff) << 8 | (cmdValue[2] & 0xff) << 16 | (cmdValue[3] & 0x7F) << 23;
                // The top bit of byte 3 is the lock status, so only the low seven bits of byte 3
                // go into the password number above.
                int passwordStatus = ProtocolUtil.getbit(cmdValue[3], 7, 8);
                //发送结果
                Map<String, Object> sim_password = new HashMap<>();
                sim_password.put("password", password);
                sim_password.put("status", passwordStatus);
                keyValue = new KeyValue("password", sim_password);
                break;

            //时区设置(十进制时间换算)
            case 14:
                // Casting to byte makes the value signed, so one byte covers zones east and west
                // in quarter hours. For example, 0x20 (32) gives 32*15/60 = 8.0, and 0xF2 (-14)
                // gives -3.5. decode multiplies by 60/15 and truncates: 5.5 becomes 22.
                float timeZone = (byte) (cmdValue[0] & 0xff) * 15f / 60f;
                keyValue = new KeyValue("timeZone", timeZone);
                break;

            //启动/禁用控制
            case 15:
                //使能禁用参数
                long en_data = ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 0, 4));
                //发送结果
                Map<String, Object> enableControl = new HashMap<>();
                // The raw 32-bit word is returned as flagValue next to the named bits. decode uses
                // that word as the fallback for any named bit missing from the map. Bits 13 and
                // 23-29 have no name and survive a round trip only through flagValue.
                enableControl.put("flagValue", en_data);
                enableControl.put("led", ProtocolUtil.getbit(en_data, 0, 1));
                enableControl.put("beep", ProtocolUtil.getbit(en_data, 1, 2));
                enableControl.put("motor", ProtocolUtil.getbit(en_data, 2, 3));
                enableControl.put("gsmLoc", ProtocolUtil.getbit(en_data, 3, 4));
                enableControl.put("wifiLoc", ProtocolUtil.getbit(en_data, 4, 5));
                enableControl.put("sosSpeaker", ProtocolUtil.getbit(en_data, 5, 6));
                enableControl.put("xSpeaker", ProtocolUtil.getbit(en_data, 6, 7));
                enableControl.put("bleLongConnect", ProtocolUtil.getbit(en_data, 7, 8));
                enableControl.put("bleLoc", ProtocolUtil.getbit(en_data, 8, 9));
                enableControl.put("sosCallNumberVoice", ProtocolUtil.getbit(en_data, 9, 10));
                enableControl.put("bleAdvAlways", ProtocolUtil.getbit(en_data, 10, 11));
                enableControl.put("gpsLoc", ProtocolUtil.getbit(en_data, 11, 12));
                enableControl.put("tcpFast", ProtocolUtil.getbit(en_data, 12, 13));
                enableControl.put("homeBeacon", ProtocolUtil.getbit(en_data, 14, 15));
                enableControl.put("activity", ProtocolUtil.getbit(en_data, 15, 16));
                enableControl.put("step", ProtocolUtil.getbit(en_data, 16, 17));
                enableControl.put("homeWifi", ProtocolUtil.getbit(en_data, 17, 18));
                enableControl.put("dataSaver", ProtocolUtil.getbit(en_data, 18, 19));
                enableControl.put("networkLoc", ProtocolUtil.getbit(en_data, 19, 20));
                enableControl.put("powerControl", ProtocolUtil.getbit(en_data, 20, 21));
                enableControl.put("sosCannel", ProtocolUtil.getbit(en_data, 21, 22));
                enableControl.put("longSMS", ProtocolUtil.getbit(en_data, 22, 23));
                enableControl.put("autoUpdate", ProtocolUtil.getbit(en_data, 30, 31));
                enableControl.put("agps", ProtocolUtil.getbit(en_data, 31, 32));
                keyValue = new KeyValue("enableControl", enableControl);
                break;
            //铃音等级
            case 16:
                // Volume levels in cases 16-18 and 28 are single unsigned bytes, read without
                // range checks.
                int ringToneVolume = cmdValue[0] & 0xff;
                keyValue = new KeyValue("ringToneVolume", ringToneVolume);
                break;

            //SOS语音电话静音和麦克风音量等级
            case 17:
                int micVolume = cmdValue[0] & 0xff;
                keyValue = new KeyValue("micVolume", micVolume);
                break;

            //SOS语音电话扬声器音量等级
            case 18:
                int speakerVolume = cmdValue[0] & 0xff;
                keyValue = new KeyValue("speakerVolume", speakerVolume);
                break;

            //设备名称
            case 19:
                String deviceName = BytesUtil.bytes2StrByASCII(cmdValue);
                keyValue = new KeyValue("deviceName", deviceName);
                break;

            //电池电量百分比和电压
            case 20:
                int battery = cmdValue[0] & 0xff;
                // The voltage is a 16-bit value in bytes 1-2, low byte first. For example, bytes
                // 0x50 0x10 0x0E give battery 80 and voltage 0x0E10 = 3600.
                int voltage = (cmdValue[1] & 0xff) | (cmdValue[2] & 0xff) << 8;
                Map<String, Object> batteryMap = new HashMap<>();
                batteryMap.put("battery", battery);
                batteryMap.put("voltage", voltage);
                keyValue = new KeyValue("battery", batteryMap);
                break;

            //接收临时定位
            case 21:
                //经纬度
                double ble_lat = ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(cmdValue, 0, 4));
                // Latitude and longitude take four bytes each, decoded by bytes2Latlng. decode
                // writes both with latlng2Bytes as one eight-byte block.
                double ble_lng = ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(cmdValue, 4, 8));
                // cmdValue is reassigned to the tail after the coordinates. Later code in this
                // case sees only the description bytes.
                cmdValue = Arrays.copyOfRange(cmdValue, 8, cmdValue.length);
                String describe = BytesUtil.bytes2StrByUtf8(cmdValue);
                // NUL characters are removed entirely here, whereas case 8 replaces them with
                // spaces.
                describe = describe.replace("\000", "");
                //发送结果
                Map<String, Object> bleLocMap = new HashMap<>();
                bleLocMap.put("lat", ble_lat);
                bleLocMap.put("lng", ble_lng);
                bleLocMap.put("describe", describe);
                keyValue = new KeyValue("bleLoc", bleLocMap);
                break;

            //BLE白名单
            case 22:
                //flag
                int bwl_flag = cmdValue[0] & 0xff;
                // Bit 7 of the flag byte enables the entry, and bits 0-6 hold its index (0-127).
                // decode packs enable<<7 | index&0x7F.
                int bwl_enable = ProtocolUtil.getbit(bwl_flag, 7, 8);
                int bwl_index = ProtocolUtil.getbit(bwl_flag, 0, 7);
                //蓝牙MAC地址
                cmdValue = Arrays.copyOfRange(cmdValue, 1, cmdValue.length);
                // The MAC is read from everything after the flag byte, with no fixed length taken
                // here.
                String bwl_mac = ProtocolUtil.bytes2Mac(cmdValue, false);
                Map<String, Object> bleWhiteList = new HashMap<>();
                bleWhiteList.put("index", bwl_index);
                bleWhiteList.put("enable", bwl_enable);
                bleWhiteList.put("mac", bwl_mac);
                keyValue = new KeyValue("bleWhiteList", bleWhiteList);
                break;

            //SMS in GPS URL
            case 23:
                String sms_gpsurl = BytesUtil.bytes2StrByASCII(cmdValue);
                keyValue = new KeyValue("smsgpsurl", sms_gpsurl);
                break;

            //SMS in WiFi URL
            case 24:
                String sms_wifiUrl = BytesUtil.bytes2StrByASCII(cmdValue);
                keyValue = new KeyValue("smswifiurl", sms_wifiUrl);
                break;

            //music
            case 25:
                //music值
                long musicValue = ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 0, 4));
                //发送结果
                Map<String, Object> musicMap = new HashMap<>(34);
                // Every bit of the 32-bit music word gets its own bitN key, which is 32 entries
                // plus flagValue. That is why the map is presized to 34.
                musicMap.put("flagValue", musicValue);
                for (int i = 0; i < 32; i++) {
                    musicMap.put("bit" + i, ProtocolUtil.getbit(musicValue, i, i + 1));
                }
                keyValue = new KeyValue("music", musicMap);
                break;

            //固件版本
            case 26:
                String fwVersion = BytesUtil.bytes2StrByASCII(cmdValue);
                keyValue = new KeyValue("fwVersion", fwVersion);
                break;

            //GSM模组版本
            case 27:
                String gsmModule = BytesUtil.bytes2StrByASCII(cmdValue);
                keyValue = new KeyValue("gsmModule", gsmModule);
                break;

            //提示音等级
            case 28:
                int promptVolume = cmdValue[0] & 0xff;
                keyValue = new KeyValue("promptVolume", promptVolume);
                break;
            //AGPS定位
            case 29:
                // Bit 7 of byte 0 is the status. The coordinates follow at bytes 1-4 and 5-8, so
                // nine bytes are needed.
                int agpsStatus = ProtocolUtil.getbit(cmdValue[0], 7, 8);
                //经纬度
                double agps_lat = ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(cmdValue, 1, 5));
                double agps_lng = ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(cmdValue, 5, 9));
                //发送结果
                Map<String, Object> agpsLocMap = new HashMap<>();
                agpsLocMap.put("status", agpsStatus);
                agpsLocMap.put("lat", agps_lat);
                agpsLocMap.put("lng", agps_lng);
                keyValue = new KeyValue("agpsLoc", agpsLocMap);
                break;
            //语言文字编码
            case 31:
                String locale = BytesUtil.bytes2StrByASCII(cmdValue);
                keyValue = new KeyValue("locale", locale);
                break;

            //SOS按键
            case 32:
                // Each button word is 16 bits, low byte first. Bit 15 is status, bit 13 is mode,
                // bits 9-12 are task, bits 2-8 are time, and bits 0-1 are feedback. For example,
                // status 1, task 2, time 10 and feedBack 1 pack to 0x8429, sent as 0x29 0x84. The
                // CALL1 and CALL2 cases below use the identical layout.
                int sosButtonData = (cmdValue[0] & 0xff) | (cmdValue[1] & 0xff) << 8;
                Map<String, Object> sosButton = new HashMap<>();
                sosButton.put("status", ProtocolUtil.getbit(sosButtonData, 15, 16));
                sosButton.put("mode", ProtocolUtil.getbit(sosButtonData, 13, 14));
                sosButton.put("task", ProtocolUtil.getbit(sosButtonData, 9, 13));
                sosButton.put("time", ProtocolUtil.getbit(sosButtonData, 2, 9));
                sosButton.put("feedBack", ProtocolUtil.getbit(sosButtonData, 0, 2));
                keyValue = new KeyValue("sosButton", sosButton);
                break;

            //CALL1按键
            case 33:
                int call1ButtonData = (cmdValue[0] & 0xff) | (cmdValue[1] & 0xff) << 8;
                Map<String, Object> call1Button = new HashMap<>();
                call1Button.put("status", ProtocolUtil.getbit(call1ButtonData, 15, 16));
                call1Button.put("mode", ProtocolUtil.getbit(call1ButtonData, 13, 14));
                call1Button.put("task", ProtocolUtil.getbit(call1ButtonData, 9, 13));
                call1Button.put("time", ProtocolUtil.getbit(call1ButtonData, 2, 9));
                call1Button.put("feedBack", ProtocolUtil.getbit(call1ButtonData, 0, 2));
                keyValue = new KeyValue("call1Button", call1Button);
                break;

            //CALL2按键
            case 34:
                int call2ButtonData = (cmdValue[0] & 0xff) | (cmdValue[1] & 0xff) << 8;
                Map<String, Object> call2Button = new HashMap<>();
                call2Button.put("status", ProtocolUtil.getbit(call2ButtonData, 15, 16));
                call2Button.put("mode", ProtocolUtil.getbit(call2ButtonData, 13, 14));
                call2Button.put("task", ProtocolUtil.getbit(call2ButtonData, 9, 13));
                call2Button.put("time", ProtocolUtil.getbit(call2ButtonData, 2, 9));
                call2Button.put("feedBack", ProtocolUtil.getbit(call2ButtonData, 0, 2));
                keyValue = new KeyValue("call2Button", call2Button);
                break;


            //快捷号码设置
            case 48:
                int n_flag = cmdValue[0] & 0xff;
                // Bits 0-3 of the flag hold the index, so at most 16 slots. Bits 4-7 are noCard,
                // call, sms and enable. decode masks the index with 0x0F and shifts the other
                // flags into these same bits.
                int number_index = ProtocolUtil.getbit(n_flag, 0, 4);
                byte[] numberBytes = Arrays.copyOfRange(cmdValue, 1, cmdValue.length);
                // The number is all bytes after the flag byte, read as ASCII, with no length
                // field.
                String number = BytesUtil.bytes2StrByASCII(numberBytes);
                //发送结果
                Map<String, Object> number_data = new HashMap<>();
                number_data.put("index", number_index);
                number_data.put("enable", ProtocolUtil.getbit(n_flag, 7, 8));
                number_data.put("sms", ProtocolUtil.getbit(n_flag, 6, 7));
                number_data.put("call", ProtocolUtil.getbit(n_flag, 5, 6));
                number_data.put("noCard", ProtocolUtil.getbit(n_flag, 4, 5));
                number_data.put("number", number);
                keyValue = new KeyValue("number", number_data);
                break;

            //短信操作
            case 49:
                // Bit 7 of byte 0 enables the SMS prefix. The prefix text starts at byte 1.
                int SMSPrefixStatus = ProtocolUtil.getbit(cmdValue[0], 7, 8);
                cmdValue = Arrays.copyOfRange(cmdValue, 1, cmdValue.length);
                String SMSPrefixText = BytesUtil.bytes2StrByASCII(cmdValue);
                //发送结果
                Map<String, Object> smsOption = new HashMap<>();
                smsOption.put("status", SMSPrefixStatus);
                smsOption.put("prefix", SMSPrefixText);
                keyValue = new KeyValue("smsOption", smsOption);
                break;

            //SOS设置2
            case 50:
                // holdTime is 16 bits, low byte first. The ring time and the loop count are one
                // byte each.
                int holdTime = (cmdValue[0] & 0xff) | (cmdValue[1] & 0xff) << 8;
                int ringsTime = cmdValue[2] & 0xff;
                int loops = cmdValue[3] & 0xff;
                //响铃时间
                Map<String, Object> sosOption = new HashMap<>();
                sosOption.put("holdTime", holdTime);
                sosOption.put("ringsTime", ringsTime);
                sosOption.put("loops", loops);
                keyValue = new KeyValue("sosOption", sosOption);
                break;
            //电话选项
            case 51:
                //flag标志
                long phoneOptionValue = (cmdValue[0] & 0xff) | (cmdValue[1] & 0xff) << 8 | (cmdValue[2] & 0xff) << 16 | (cmdValue[3] & 0xff) << 24;
                //发送结果
                Map<String, Object> phoneOption = new HashMap<>();
                // The flag word is assembled by hand from four bytes, low byte first. The rings
                // count is bits 0-6, s1-s5 are bits 7-11, s6 is bit 14, and toneID is the top four
                // bits 28-31.
                phoneOption.put("flag_value", phoneOptionValue);
                phoneOption.put("rings", ProtocolUtil.getbit(phoneOptionValue, 0, 7));
                phoneOption.put("s1", ProtocolUtil.getbit(phoneOptionValue, 7, 8));
                phoneOption.put("s2", ProtocolUtil.getbit(phoneOptionValue, 8, 9));
                phoneOption.put("s3", ProtocolUtil.getbit(phoneOptionValue, 9, 10));
                phoneOption.put("s4", ProtocolUtil.getbit(phoneOptionValue, 10, 11));
                phoneOption.put("s5", ProtocolUtil.getbit(phoneOptionValue, 11, 12));
                phoneOption.put("s6", ProtocolUtil.getbit(phoneOptionValue, 14, 15));
                phoneOption.put("toneID", ProtocolUtil.getbit(phoneOptionValue, 28, 32));
                keyValue = new KeyValue("phoneOption", phoneOption);
                break;

            //命名快捷的短拨号码和照片 URL
            case 52:
                //flag
                int numberNamePhoto_flag = cmdValue[0] & 0xff;
                //号码
                int l_number = cmdValue[1] & 0xff;
                // This record is three length-prefixed fields in a row: number length and number,
                // name length and name, photo length and URL. Each offset depends on the lengths
                // before it. copyRange and byteAt clamp to the array. For example, with a
                // five-byte value and a number length of 10, the number is bytes 2-4 and both
                // later lengths read as 0, giving empty strings.
                byte[] number2Bytes = copyRange(cmdValue, 2, l_number + 2);
                String number2 = BytesUtil.bytes2StrByASCII(number2Bytes);
                //名称
                int l_name = byteAt(cmdValue, l_number + 2);
                byte[] nameBytes = copyRange(cmdValue, l_number + 3, l_number + l_name + 3);
                // The name is UTF-8, unlike the number and the URL, which are ASCII. decode
                // encodes them the same way.
                String numberName = BytesUtil.bytes2StrByUtf8(nameBytes);
                //照片地址
                int l_photo = byteAt(cmdValue, l_number + l_name + 3);
                byte[] photoBytes = copyRange(cmdValue, l_number + l_name + 4, l_number + l_name + l_photo + 4);
                String photoURL = BytesUtil.bytes2StrByASCII(photoBytes);
                //flag
                int numberPhoto_index = ProtocolUtil.getbit(numberNamePhoto_flag, 0, 4);
                //结果
                Map<String, Object> number2_data = new HashMap<>();
                // The flag bits match case 48: index in bits 0-3, then noCard, call, sms and
                // enable in bits 4-7.
                number2_data.put("index", numberPhoto_index);
                number2_data.put("enable", ProtocolUtil.getbit(numberNamePhoto_flag, 7, 8));
                number2_data.put("sms", ProtocolUtil.getbit(numberNamePhoto_flag, 6, 7));
                number2_data.put("call", ProtocolUtil.getbit(numberNamePhoto_flag, 5, 6));
                number2_data.put("noCard", ProtocolUtil.getbit(numberNamePhoto_flag, 4, 5));
                number2_data.put("number", number2);
                number2_data.put("name", numberName);
                number2_data.put("headURL", photoURL);
                keyValue = new KeyValue("numberNamePhoto", number2_data);
                break;

            //个人信息
            case 53:
                //长度
                int nameLength = cmdValue[0] & 0xff;
                // The three text lengths come first, before the fixed fields, so the variable part
                // can be sliced after the four-byte birthday at bytes 6-9. The texts start at byte
                // 10.
                int urlLength = cmdValue[1] & 0xff;
                int headURLLength = cmdValue[2] & 0xff;
                //身高
                int height = cmdValue[3] & 0xff;
                //体重
                int weight = cmdValue[4] & 0xff;
                // Byte 5 is shared. Sex takes the top two bits and blood type the low six. For
                // example, 0x43 gives sex 1 and blood type 3. decode packs sex<<6 |
                // bloodType&0x3F.
                int sex = ProtocolUtil.getbit(cmdValue[5] & 0xff, 6, 8);//性别
                int bloodType = ProtocolUtil.getbit(cmdValue[5] & 0xff, 0, 6);//血型
                //出生日期
                Date birthday = ProtocolUtil.bytes2DateTime(Arrays.copyOfRange(cmdValue, 6, 10));
                //佩戴人名字
                String name = BytesUtil.bytes2StrByUtf8(copyRange(cmdValue, 10, 10 + nameLength));
                //url
                String url = BytesUtil.bytes2StrByUtf8(copyRange(cmdValue, 10 + nameLength, 10 + nameLength + urlLength));
                //头像网址
                String headURL = BytesUtil.bytes2StrByUtf8(copyRange(cmdValue, 10 + nameLength + urlLength, 10 + nameLength + urlLength + headURLLength));
                // copyRange above clamps each text slice, so lengths that run past the data give
                // shortened or empty strings instead of exceptions.
                Map<String, Object> personalInfo = new HashMap<>();
                personalInfo.put("height", height);
                personalInfo.put("weight", weight);
                personalInfo.put("sex", sex);
                personalInfo.put("bloodType", bloodType);
                personalInfo.put("birthday", birthday);
                personalInfo.put("name", name);
                personalInfo.put("url", url);
                personalInfo.put("headURL", headURL);
                keyValue = new KeyValue("personalInfo", personalInfo);
                break;
            //手表设置
            case 54:
                //表盘
                int watchFaceId = cmdValue[0] & 0xff;
                //状态
                long watchStatus = ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 1, 5));
                //菜单
                long watchMenu = ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 5, 9));
                //自动检测时间间隔
                long watchAutoTime = ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 9, 13));

                //发送结果
                Map<String, Object> watch = new HashMap<>();
                // Only status bits 0, 1, 3 and 8-15 are exposed. The other bits of the 32-bit
                // status word are dropped, and decode writes them as zero.
                watch.put("faceId", watchFaceId);
                watch.put("status0", ProtocolUtil.getbit(watchStatus, 0, 1));
                watch.put("status1", ProtocolUtil.getbit(watchStatus, 1, 2));
                watch.put("status3", ProtocolUtil.getbit(watchStatus, 3, 4));
                watch.put("status8", ProtocolUtil.getbit(watchStatus, 8, 9));
                watch.put("status9", ProtocolUtil.getbit(watchStatus, 9, 10));
                watch.put("status10", ProtocolUtil.getbit(watchStatus, 10, 11));
                watch.put("status11", ProtocolUtil.getbit(watchStatus, 11, 12));
                watch.put("status12", ProtocolUtil.getbit(watchStatus, 12, 13));
                watch.put("status13", ProtocolUtil.getbit(watchStatus, 13, 14));
                watch.put("status14", ProtocolUtil.getbit(watchStatus, 14, 15));
                watch.put("status15", ProtocolUtil.getbit(watchStatus, 15, 16));
                //菜单
                for (int i = 0; i < 8; i++) {
                    // Menu flags sit at bits 1-8. Bit 0 is unused, so menu1 maps to bit 1. For
                    // example, menu1 and menu3 set give a menu word of 0b1010 = 10, which matches
                    // the shifts in decode.
                    watch.put("menu" + (i + 1), ProtocolUtil.getbit(watchMenu, i + 1, i + 2));
                }
                //自动检测时间间隔
                watch.put("autoTime", watchAutoTime);
                keyValue = new KeyValue("watch", watch);
                // Brightness, screen-on time and logo are optional trailing bytes 13-15, read only
                // when the value has at least 16 bytes. decode always writes them, with defaults
                // of 3, 10 and 1.
                if (cmdValue.length >= 16) {
                    //亮度
                    int bright_ness = cmdValue[13] & 0xff;
                    //亮屏时间
                    int bright_time = cmdValue[14] & 0xff;
                    //logo编号
                    int logo_index = cmdValue[15] & 0xff;
                    watch.put("bright_ness", bright_ness);
                    watch.put("bright_time", bright_time);
                    watch.put("logo_index", logo_index);
                }
                break;

            //APN
            case 64:
                String apn = BytesUtil.bytes2StrByASCII(cmdValue);
                keyValue = new KeyValue("apn", apn);
                break;

            //APN User Name
            case 65:
                String apnUserName = BytesUtil.bytes2StrByASCII(cmdValue);
                keyValue = new KeyValue("apnUserName", apnUserName);
                break;

            //APN Password
            case 66:
                String apnPassword = BytesUtil.bytes2StrByASCII(cmdValue);
                keyValue = new KeyValue("apnPassword", apnPassword);
                break;

            //服务器参数
            case 67:
                //端口
                int severPort = (cmdValue[1] & 0xff) | (cmdValue[2] & 0xff) << 8;
                //域名或IP
                byte[] ipBytes = Arrays.copyOfRange(cmdValue, 3, cmdValue.length);
                // The host is everything from byte 3 on, read as ASCII, so it can be a domain name
                // or an IP text.
                String severIP = BytesUtil.bytes2StrByASCII(ipBytes);
                //发送结果
                Map<String, Object> sever = new HashMap<>();
                // In the flag byte, bit 7 is the enable status and bit 0 is the protocol type. The
                // port sits in bytes 1-2, low byte first. For example, bytes 0x50 0x1F give port
                // 8016.
                sever.put("status", ProtocolUtil.getbit(cmdValue[0], 7, 8));//状态
                sever.put("type", ProtocolUtil.getbit(cmdValue[0], 0, 1));//协议类型
                sever.put("port", severPort);
                sever.put("ip", severIP);
                keyValue = new KeyValue("sever", sever);
                break;

            //IP端口时间间隔
            case 68:
                //心跳包
                int heartbeat = (cmdValue[0] & 0xff) | (cmdValue[1] & 0xff) << 8 | (cmdValue[2] & 0xff) << 16 | (cmdValue[3] & 0x7F) << 23;
                // The two upload intervals are plain four-byte words at bytes 4-7 and 8-11, so the
                // value needs twelve bytes.
                int upload = (int) ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 4, 8));
                int uploadLazy = (int) ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 8, 12));
                //发送结果
                Map<String, Object> timeInterval = new HashMap<>();
                // The heartbeat enable flag is bit 7 of byte 3, which shares that byte with the
                // heartbeat interval.
                timeInterval.put("heartBeatStatus", ProtocolUtil.getbit(cmdValue[3], 7, 8));
                timeInterval.put("heartBeat", heartbeat);
                timeInterval.put("upload", upload);
                timeInterval.put("uploadLazy", uploadLazy);
                keyValue = new KeyValue("timeInterval", timeInterval);
                break;

            //连续定位的时间间隔
            case 69:
                //时间间隔
                int locate_interval = (cmdValue[0] & 0xff) | (cmdValue[1] & 0xff) << 8;
                //持续时间
                int locate_time = (cmdValue[2] & 0xff) | (cmdValue[3] & 0xff) << 8;
                //发送结果
                Map<String, Object> continueLocate = new HashMap<>();
                // Both fields are 16 bits, low byte first: the interval in bytes 0-1 and the
                // duration in bytes 2-3.
                continueLocate.put("interval", locate_interval);
                continueLocate.put("time", locate_time);
                keyValue = new KeyValue("continueLocate", continueLocate);
                break;

            //心率
            case 70:
                //间隔
                long heartRateInterval = (cmdValue[0] & 0xff) | (cmdValue[1] & 0xff) << 8 | (cmdValue[2] & 0xff) << 16 | (cmdValue[3] & 0x7F) << 24;
                Map<String, Object> heartRate = new HashMap<>();
                // Bit 7 of byte 3 is the on/off status. Byte 3 adds only its low seven bits to the
                // interval.
                heartRate.put("status", ProtocolUtil.getbit(cmdValue[3], 7, 8));
                heartRate.put("interval", heartRateInterval);
                keyValue = new KeyValue("heartRate", heartRate);
                break;

            //添加WiFi热点
            case 74:
                // The flag byte holds enable in bit 7, isConnected in bit 6 and the index in bits
                // 0-5 (0-63). Two length bytes follow for the SSID and the password.
                int wifi_flag = cmdValue[0] & 0xff;
                int name_len = cmdValue[1] & 0xff;
                int password_len = cmdValue[2] & 0xff;
                // The name and password slices start right after the three header bytes and are
                // clamped by copyRange. A declared length past the data gives a shortened or empty
                // string.
                byte[] nameByte = copyRange(cmdValue, 3, name_len + 3);
                byte[] passwordByte = copyRange(cmdValue, name_len + 3, name_len + password_len + 3);
                String wifi_name = BytesUtil.bytes2StrByUtf8(nameByte);
                String wifi_password = BytesUtil.bytes2StrByUtf8(passwordByte);
                //发送结果
                Map<String, Object> wifiList = new HashMap<>();
                int wifi_index = ProtocolUtil.getbit(wifi_flag, 0, 6);
                wifiList.put("index", wifi_index);
                wifiList.put("enable", ProtocolUtil.getbit(wifi_flag, 7, 8));
                wifiList.put("isConnected", ProtocolUtil.getbit(wifi_flag, 6, 7));
                wifiList.put("name", wifi_name);
                wifiList.put("password", wifi_password);
                keyValue = new KeyValue("wifiList", wifiList);
                break;

            //配置 LTE Cat-M1 and NB-IoT
            case 75:
                int iotMode = (cmdValue[0] & 0xff);
                int eMTC = (cmdValue[1] & 0xff);
                int eMTC_value = (cmdValue[2] & 0xff);
                int NBIOT = (cmdValue[3] & 0xff);
                int NBIOT_value = (cmdValue[4] & 0xff);
                Map<String, Object> catm = new HashMap<>();
                catm.put("iotMode", iotMode);
                catm.put("emtc", eMTC);
                catm.put("emtcValue", eMTC_value);
                catm.put("nbiot", NBIOT);
                catm.put("nbiotValue", NBIOT_value);
                // With 28 or more bytes the value also carries a GSM byte and two 12-byte band
                // masks at bytes 6-17 and 18-29. decode always writes this full 30-byte form. A
                // shorter value yields only the first five fields.
                if (cmdValue.length >= 28) {
                    long GSM = (cmdValue[5] & 0xff);
                    byte[] catm_eMTBand = Arrays.copyOfRange(cmdValue, 6, 18);
                    byte[] catm_NBBand = Arrays.copyOfRange(cmdValue, 18, 30);
                    catm.put("gsm", GSM);
                    catm.put("eMTBand", ProtocolUtil.bytes2Long(catm_eMTBand));
                    catm.put("nbBand", ProtocolUtil.bytes2Long(catm_NBBand));
                }
                keyValue = new KeyValue("catm", catm);
                break;

            //APN List
            case 76:
                // The APN entry layout is a two-byte index, a three-byte PLMN, three length bytes
                // (APN, user, password), then the three ASCII strings back to back from byte 8.
                // Case 77 is the same without the index, so its strings start at byte 6.
                long apnList_index = ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 0, 2));
                int apnList_plmn = (int) ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 2, 5));
                int apnLength = (cmdValue[5] & 0xff);
                int usernameLength = (cmdValue[6] & 0xff);
                int passwordLength = (cmdValue[7] & 0xff);
                // Each string's range is offset by the lengths before it and clamped by copyRange.
                // For example, lengths 8, 0 and 0 give the APN from bytes 8-15 and two empty
                // strings.
                String apnList_apn = BytesUtil.bytes2StrByASCII(copyRange(cmdValue, 8, 8 + apnLength));
                String apnList_username = BytesUtil.bytes2StrByASCII(copyRange(cmdValue, 8 + apnLength, 8 + apnLength + usernameLength));
                String apnList_password = BytesUtil.bytes2StrByASCII(copyRange(cmdValue, 8 + apnLength + usernameLength, 8 + apnLength + usernameLength + passwordLength));
                //发送结果
                Map<String, Object> apnList = new HashMap<>();
                apnList.put("index", apnList_index);
                apnList.put("apn", apnList_apn);
                apnList.put("username", apnList_username);
                apnList.put("password", apnList_password);
                apnList.put("plmn", apnList_plmn);
                keyValue = new KeyValue("apnList", apnList);
                break;

            //Currently Used APN
            case 77:
                int apnNow_plmn = (int) ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 0, 3));
                int apnNowLength = (cmdValue[3] & 0xff);
                int apnNowusernameLength = (cmdValue[4] & 0xff);
                int apnNowpasswordLength = (cmdValue[5] & 0xff);
                String apnNow_apn = BytesUtil.bytes2StrByASCII(copyRange(cmdValue, 6, 6 + apnNowLength));
                String apnNow_username = BytesUtil.bytes2StrByASCII(copyRange(cmdValue, 6 + apnNowLength, 6 + apnNowLength + apnNowusernameLength));
                String apnNow_password = BytesUtil.bytes2StrByASCII(copyRange(cmdValue, 6 + apnNowLength + apnNowusernameLength, 6 + apnNowLength + apnNowusernameLength + apnNowpasswordLength));
                //发送结果
                Map<String, Object> apnNow = new HashMap<>();
                apnNow.put("apn", apnNow_apn);
                apnNow.put("username", apnNow_username);
                apnNow.put("password", apnNow_password);
                apnNow.put("plmn", apnNow_plmn);
                keyValue = new KeyValue("apnNow", apnNow);
                break;

            //GSM Band
            case 78:
                int gsmBand_value = cmdValue[0] & 0xff;
                keyValue = new KeyValue("gsmBand", gsmBand_value);
                break;

            //Current Network Type
            case 79:
                int networkType_value = cmdValue[0] & 0xff;
                keyValue = new KeyValue("networkType", networkType_value);
                break;

            //Power Low Alert
            case 80:
                //power低点
                int powerLow = (cmdValue[0] & 0xff);
                //voice低点
                int voiceLow = cmdValue[1] & 0xff;
                //发送结果
                Map<String, Object> powerLowAlert = new HashMap<>();
                // Byte 3 packs seven flags from bit 7 down to bit 1. Bytes 0 and 1 are the power
                // and voice thresholds. decode fills byte 2 with zero, and this case never reads
                // it.
                powerLowAlert.put("powerOFF", ProtocolUtil.getbit(cmdValue[3], 7, 8));
                powerLowAlert.put("powerON", ProtocolUtil.getbit(cmdValue[3], 6, 7));
                powerLowAlert.put("status", ProtocolUtil.getbit(cmdValue[3], 5, 6));
                powerLowAlert.put("voiceStatus", ProtocolUtil.getbit(cmdValue[3], 4, 5));
                powerLowAlert.put("powerOFFSMS", ProtocolUtil.getbit(cmdValue[3], 3, 4));
                powerLowAlert.put("powerONSMS", ProtocolUtil.getbit(cmdValue[3], 2, 3));
                powerLowAlert.put("powerOFFLoc", ProtocolUtil.getbit(cmdValue[3], 1, 2));
                powerLowAlert.put("power", powerLow);
                powerLowAlert.put("voice", voiceLow);
                keyValue = new KeyValue("powerLowAlert", powerLowAlert);
                break;

            //Geo-fencing Alerts
            case 81:
                //flag标志
                long geo_flag = ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 0, 4));
                List<Map<String, Object>> latlngs = new ArrayList<>();
                // Coordinate pairs start at byte 4, eight bytes each, as long as a full pair fits
                // within the smaller of the declared length and the array. For example, a length
                // of 20 reads pairs at 4 and 12, then stops because 28 > 20. A trailing partial
                // pair is ignored.
                for (int readData = 4; readData + 8 <= Math.min(cmdLength, cmdValue.length); readData += 8) {
                    Map<String, Object> latlng = new HashMap<>();
                    double geo_lat = ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(cmdValue, readData, readData + 4));
                    double geo_lng = ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(cmdValue, readData + 4, readData + 8));
                    latlng.put("lat", geo_lat);
                    latlng.put("lng", geo_lng);
                    latlngs.add(latlng);
                }
                //发送结果
                Map<String, Object> geoAlert = new HashMap<>();
                // The flag word holds the index in bits 0-3, the point count in bits 4-7, status,
                // direction and type in bits 8-10, and the radius in bits 16-31. decode writes the
                // same bits as four bytes: the index and count, the three flags, then the radius
                // low byte first.
                int geo_index = ProtocolUtil.getbit(geo_flag, 0, 4);
                geoAlert.put("index", geo_index);
                // The points field is reported as sent. The latlng list reflects how many pairs
                // the data actually holds, and the two counts can differ.
                geoAlert.put("points", ProtocolUtil.getbit(geo_flag, 4, 8));
                geoAlert.put("status", ProtocolUtil.getbit(geo_flag, 8, 9));
                geoAlert.put("direction", ProtocolUtil.getbit(geo_flag, 9, 10));
                geoAlert.put("type", ProtocolUtil.getbit(geo_flag, 10, 11));
                geoAlert.put("radius", ProtocolUtil.getbit(geo_flag, 16, 32));
                geoAlert.put("latlng", latlngs);
                keyValue = new KeyValue("geoAlert", geoAlert);
                break;

            //Motion Alert
            case 82:
                //静止时间
                int staticTime = (cmdValue[0] & 0xff) | (cmdValue[1] & 0xff) << 8;
                //移动时间
                int moveTime = (cmdValue[2] & 0xff) | (cmdValue[3] & 0x3F) << 8;//去掉补位数
                //发送结果
                Map<String, Object> motionAlert = new HashMap<>();
                // staticTime is 16 bits in bytes 0-1. moveTime takes byte 2 plus the low six bits
                // of byte 3, so its maximum is 16383. Bits 6 and 7 of byte 3 are dial and status.
                motionAlert.put("staticTime", staticTime);
                motionAlert.put("moveTime", moveTime);
                motionAlert.put("status", ProtocolUtil.getbit(cmdValue[3], 7, 8));
                motionAlert.put("dial", ProtocolUtil.getbit(cmdValue[3], 6, 7));
                keyValue = new KeyValue("motionAlert", motionAlert);
                break;

            //No Motion Alert
            case 83:
                //时间
                int noMotionValue = (cmdValue[0] & 0xff) | (cmdValue[1] & 0xff) << 8 | (cmdValue[2] & 0xff) << 16 | (cmdValue[3] & 0x3F) << 24;//去掉补位数
                //发送结果
                Map<String, Object> noMotionAlert = new HashMap<>();
                // The time takes the low 30 bits. The top two bits of byte 3 are reused for dial
                // (bit 6) and status (bit 7), as in case 82.
                noMotionAlert.put("time", noMotionValue);
                noMotionAlert.put("status", ProtocolUtil.getbit(cmdValue[3], 7, 8));
                noMotionAlert.put("dial", ProtocolUtil.getbit(cmdValue[3], 6, 7));
                keyValue = new KeyValue("noMotionAlert", noMotionAlert);
                break;

            //OverSpeed Alert
            case 84:
                int overSpeedValue = (int) ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 0, 2));
                Map<String, Object> overSpeedAlert = new HashMap<>();
                // A 16-bit word whose low 15 bits are the speed limit and whose top bit is the
                // status. For example, speed 120 with status 1 is sent as 0x78 0x80.
                overSpeedAlert.put("speed", ProtocolUtil.getbit(overSpeedValue, 0, 15));
                overSpeedAlert.put("status", ProtocolUtil.getbit(overSpeedValue, 15, 16));
                keyValue = new KeyValue("overSpeedAlert", overSpeedAlert);
                break;

            //Tilt Alert
            case 85:
                //时间
                int tiltTime = (cmdValue[0] & 0xff) | (cmdValue[1] & 0xff) << 8;
                //角度
                int tiltAngle = (cmdValue[2] & 0xff);
                //发送结果
                Map<String, Object> tiltAlert = new HashMap<>();
                // The 16-bit time is in bytes 0-1 and the angle in byte 2. Byte 3 carries only the
                // dial and status flags.
                tiltAlert.put("time", tiltTime);
                tiltAlert.put("angle", tiltAngle);
                tiltAlert.put("status", ProtocolUtil.getbit(cmdValue[3], 7, 8));
                tiltAlert.put("dial", ProtocolUtil.getbit(cmdValue[3], 6, 7));
                keyValue = new KeyValue("tiltAlert", tiltAlert);
                break;

            //FallDown Alert
            case 86:
                Map<String, Object> fallDownAlert = new HashMap<>();
                // One flag byte: sensitivity in bits 0-3, always-on in bit 5, dial in bit 6 and
                // status in bit 7. Bit 4 is not used.
                fallDownAlert.put("level", ProtocolUtil.getbit(cmdValue[0], 0, 4));
                fallDownAlert.put("allwayOn", ProtocolUtil.getbit(cmdValue[0], 5, 6));
                fallDownAlert.put("dial", ProtocolUtil.getbit(cmdValue[0], 6, 7));
                fallDownAlert.put("status", ProtocolUtil.getbit(cmdValue[0], 7, 8));
                keyValue = new KeyValue("fallDownAlert", fallDownAlert);
                break;

            //Welfare Alert
            case 87:
                long welfare = ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 0, 4));
                Map<String, Object> welfareAlert = new HashMap<>();
                // The first word is split into status (bit 31) and a 31-bit value. An optional
                // second word adds a 31-bit time with dial in bit 31, read only when eight bytes
                // are present. decode writes the second word only when the map has a time.
                welfareAlert.put("status", ProtocolUtil.getbit(welfare, 31, 32));
                welfareAlert.put("value", ProtocolUtil.getbit(welfare, 0, 31));
                if (cmdValue.length >= 8) {
                    long welfareTime = ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 4, 8));
                    welfareAlert.put("time", ProtocolUtil.getbit(welfareTime, 0, 31));
                    welfareAlert.put("dial", ProtocolUtil.getbit(welfareTime, 31, 32));
                }
                keyValue = new KeyValue("welfareAlert", welfareAlert);
                break;

            //Notification Alert
            case 88:
                //发送参数
                long notification_customerID = ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 1, 5));
                // Byte 0 carries the status in bit 7. The two IDs are four-byte words at bytes 1-4
                // and 5-8, and the URL is UTF-8 text from byte 9 on.
                long notification_centreID = ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 5, 9));
                String notification_url = BytesUtil.bytes2StrByUtf8(Arrays.copyOfRange(cmdValue, 9, cmdValue.length));
                Map<String, Object> alertNotification = new HashMap<>();
                // The IDs are narrowed to int, so words of 2^31 and above come out negative.
                // decode also reads them as int.
                alertNotification.put("customerID", (int) notification_customerID);//int
                alertNotification.put("centreID", (int) notification_centreID);//int
                alertNotification.put("url", notification_url);
                alertNotification.put("status", ProtocolUtil.getbit(cmdValue[0], 7, 8));
                keyValue = new KeyValue("notificationAlert", alertNotification);
                break;

            //Motion Level
            case 89:
                int motionLevel = cmdValue[0] & 0xff;
                keyValue = new KeyValue("motionLevel", motionLevel);
                break;

            //Geo Detect
            case 90:
                //发送结果
                long geoDetectValue = ProtocolUtil.bytes2Long(cmdValue);
                // The whole value is read as one word, not just four bytes. Status is bit 31 and
                // the time is bits 0-30. Cases 91 and 95 use the same layout.
                Map<String, Object> geoDetect = new HashMap<>();
                geoDetect.put("status", ProtocolUtil.getbit(geoDetectValue, 31, 32));
                geoDetect.put("time", ProtocolUtil.getbit(geoDetectValue, 0, 31));
                keyValue = new KeyValue("geoDetect", geoDetect);
                break;

            //Step Collect
            case 91:
                //发送结果
                long stepCollectValue = ProtocolUtil.bytes2Long(cmdValue);
                Map<String, Object> stepCollect = new HashMap<>();
                stepCollect.put("status", ProtocolUtil.getbit(stepCollectValue, 31, 32));
                stepCollect.put("time", ProtocolUtil.getbit(stepCollectValue, 0, 31));
                keyValue = new KeyValue("stepCollect", stepCollect);
                break;

            //Dog Barking
            case 92:
                //dogBarking状态和等级
                int dogBarking_flag = cmdValue[0] & 0xff;
                //dogBarking间隔时间
                long barking_time = ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 1, 5));
                //发送结果
                Map<String, Object> barking = new HashMap<>(3);
                // Status is bit 7 and level bits 0-6 of byte 0. The interval is a four-byte word
                // in bytes 1-4.
                barking.put("status", ProtocolUtil.getbit(dogBarking_flag, 7, 8));
                barking.put("level", ProtocolUtil.getbit(dogBarking_flag, 0, 7));
                barking.put("time", barking_time);
                keyValue = new KeyValue("dogBarking", barking);
                break;
            //    Alert Level
            case 93:
                //发送结果
                int level_NoMotion = cmdValue[0] & 0xff;
                // Only a no-motion level is carried, one unsigned byte. decode defaults it to 7
                // when the map lacks it.
                Map<String, Object> alertLevel = new HashMap<>(1);
                alertLevel.put("noMotion", level_NoMotion);
                keyValue = new KeyValue("alertLevel", alertLevel);
                break;

            // Side Button
            case 94:
                //发送结果
                int sideButton_flag = cmdValue[0] & 0xff;
                Map<String, Object> sideButton = new HashMap<>(3);
                // The side button is one flag byte with status in bit 7, dial in bit 6 and SMS in
                // bit 5. The low five bits are ignored.
                sideButton.put("status", ProtocolUtil.getbit(sideButton_flag, 7, 8));
                sideButton.put("dial", ProtocolUtil.getbit(sideButton_flag, 6, 7));
                sideButton.put("sms", ProtocolUtil.getbit(sideButton_flag, 5, 6));
                keyValue = new KeyValue("sideButton", sideButton);
                break;
            //Home Detect
            case 95:
                //发送结果
                long homeDetectValue = ProtocolUtil.bytes2Long(cmdValue);
                Map<String, Object> homeDetect = new HashMap<>();
                homeDetect.put("status", ProtocolUtil.getbit(homeDetectValue, 31, 32));
                homeDetect.put("time", ProtocolUtil.getbit(homeDetectValue, 0, 31));
                keyValue = new KeyValue("homeDetect", homeDetect);
                break;

            //Home WiFi MAC List
            case 98:
                //flag
                int wifiList_flag = cmdValue[0] & 0xff;
                // This case uses the same enable and index packing as the BLE whitelist in case
                // 22, but the MAC is always taken from the fixed bytes 1-6.
                int wifiList_enable = ProtocolUtil.getbit(wifiList_flag, 7, 8);
                int wifiList_index = ProtocolUtil.getbit(wifiList_flag, 0, 7);
                //WiFi MAC 地址
                String wifiList_mac = ProtocolUtil.bytes2Mac(Arrays.copyOfRange(cmdValue, 1, 7), false);
                Map<String, Object> wifiWhiteList = new HashMap<>();
                wifiWhiteList.put("index", wifiList_index);
                wifiWhiteList.put("enable", wifiList_enable);
                wifiWhiteList.put("mac", wifiList_mac);
                // Coordinates are present only when more than the seven MAC bytes arrive.
                // copyOfRange pads with zeros if fewer than 15 bytes exist. Without coordinates,
                // lat and lng are absent from the map rather than set to zero.
                if (cmdValue.length > 7) {
                    //经纬度
                    double wifiList_lat = ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(cmdValue, 7, 11));
                    double wifiList_lng = ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(cmdValue, 11, 15));
                    wifiWhiteList.put("lat", wifiList_lat);
                    wifiWhiteList.put("lng", wifiList_lng);
                }
                // Any bytes after the first fifteen are the UTF-8 description.
                if (cmdValue.length > 15) {
                    String wifiList_describe = BytesUtil.bytes2StrByUtf8(Arrays.copyOfRange(cmdValue, 15, cmdValue.length));
                    wifiWhiteList.put("describe", wifiList_describe);
                }
                keyValue = new KeyValue("wifiWhiteList", wifiWhiteList);
                break;

            //Night Mode
            case 99:
                // Night mode has the same layout as the no-disturb case: a status in bit 7 of byte
                // 0, then start hour and minute, end hour and minute.
                String nightMode_from = String.format("%02d", cmdValue[1] & 0xff)
                        + ":" + String.format("%02d", cmdValue[2] & 0xff);
                String nightMode_to = String.format("%02d", cmdValue[3] & 0xff)
                        + ":" + String.format("%02d", cmdValue[4] & 0xff);
                //发送结果
                Map<String, Object> nightMode = new HashMap<>();
                nightMode.put("status", ProtocolUtil.getbit(cmdValue[0], 7, 8));
                nightMode.put("from", nightMode_from);
                nightMode.put("to", nightMode_to);
                keyValue = new KeyValue("nightMode", nightMode);
                break;

            //Current Network Information
            case 100:
                // The value is signal strength in byte 0, a four-byte band word in bytes 1-4, and
                // the operator name as UTF-8 text from byte 5 on.
                int networkStrength = cmdValue[0] & 0xff;
                long networkBand = ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 1, 5));
                String networkName = BytesUtil.bytes2StrByUtf8(Arrays.copyOfRange(cmdValue, 5, cmdValue.length));
                Map<String, Object> network = new HashMap<>();
                network.put("strength", networkStrength);
                network.put("band", networkBand);
                network.put("name", networkName);
                keyValue = new KeyValue("network", network);
                break;

            //eSIM IMSI
            case 102:
                // Unlike IMEI, the IMSI is read as UTF-8. For digit-only content the result is the
                // same.
                String IMSI = BytesUtil.bytes2StrByUtf8(Arrays.copyOfRange(cmdValue, 0, cmdValue.length));
                keyValue = new KeyValue("IMSI", IMSI);
                break;

            //Home WiFi Match Statistic
            case 103:
                Map<String, Object> homeWifiMatch = new HashMap<>();
                int matched = cmdValue[0] & 0xff;
                homeWifiMatch.put("matched", matched);
                // The second counter is optional. When the value has a single byte, noMatched is
                // left out of the map, while decode always sends both bytes.
                if (cmdValue.length > 1) {
                    int noMatched = cmdValue[1] & 0xff;
                    homeWifiMatch.put("noMatched", noMatched);
                }
                keyValue = new KeyValue("homeWifiMatch", homeWifiMatch);
                break;

            //CLIR
            case 105:
                // CLIR is one unsigned byte reported as-is.
                int CLIR = cmdValue[0] & 0xff;
                keyValue = new KeyValue("CLIR", CLIR);
                break;

            //Weather
            case 106:
                long weather = ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 0, 4));
                Map<String, Object> weatherMap = new HashMap<>();
                // The first word splits into status (bit 31) and a 31-bit time1. time2 is a whole
                // second word. decode defaults time1 to 6*60*60 = 21600 and time2 to 20*60 = 1200.
                weatherMap.put("status", ProtocolUtil.getbit(weather, 31, 32));
                weatherMap.put("time1", ProtocolUtil.getbit(weather, 0, 31));
                weatherMap.put("time2", ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 4, 8)));
                keyValue = new KeyValue("weather", weatherMap);
                break;

            //Beacon List
            case 115:
                //flag
                int beacon_flag = cmdValue[0] & 0xff;
                // A beacon entry has the same flag byte as case 22: enable in bit 7 and index in
                // bits 0-6.
                int beacon_enable = ProtocolUtil.getbit(beacon_flag, 7, 8);
                int beacon_index = ProtocolUtil.getbit(beacon_flag, 0, 7);
                //Beacon MAC 地址
                String beacon_mac = "";
                // Each part is read only if the data reaches it, and otherwise keeps the default
                // set here. So the map always has all six keys, unlike case 98. When fewer than
                // seven bytes exist, copyOfRange pads the MAC with zeros.
                if (cmdValue.length > 1) {
                    beacon_mac = ProtocolUtil.bytes2Mac(Arrays.copyOfRange(cmdValue, 1, 7), false);
                }
                //Beacon经纬度
                double beacon_lat = 0;
                double beacon_lng = 0;
                // The coordinates use bytes 7-14, and the description starts at byte 15, the same
                // offsets as case 98.
                if (cmdValue.length > 7) {
                    beacon_lat = ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(cmdValue, 7, 11));
                    beacon_lng = ProtocolUtil.bytes2Latlng(Arrays.copyOfRange(cmdValue, 11, 15));
                }
                //备注
                String beacon_describe = "";
                if (cmdValue.length > 15) {
                    beacon_describe = BytesUtil.bytes2StrByUtf8(Arrays.copyOfRange(cmdValue, 15, cmdValue.length));
                }
                //发送结果
                Map<String, Object> beaconList = new HashMap<>();
                beaconList.put("index", beacon_index);
                beaconList.put("enable", beacon_enable);
                beaconList.put("mac", beacon_mac);
                beaconList.put("lat", beacon_lat);
                beaconList.put("lng", beacon_lng);
                beaconList.put("describe", beacon_describe);
                keyValue = new KeyValue("beaconList", beaconList);
                break;

            //extra control
            case 117:
                //extra值
                long ex_data = ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 0, 4));
                Map<String, Object> extraControl = new HashMap<>();
                // Like case 25: the raw 32-bit word plus one bitN entry per bit. decode prefers
                // each bitN and falls back to flagValue.
                extraControl.put("flagValue", ex_data);
                for (int i = 0; i < 32; i++) {
                    extraControl.put("bit" + i, ProtocolUtil.getbit(ex_data, i, i + 1));
                }
                keyValue = new KeyValue("extraControl", extraControl);
                break;
            case 118:
                //music值
                long musicValueExtend = ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 0, 4));
                //发送结果
                Map<String, Object> musicExtendMap = new HashMap<>();
                musicExtendMap.put("flagValue", musicValueExtend);
                // Only bits 0-4 are exposed by name. flagValue still holds the full word, but
                // decode rebuilds only these five bits, so the higher bits are sent as zero.
                for (int i = 0; i < 5; i++) {
                    musicExtendMap.put("bit" + i, ProtocolUtil.getbit(musicValueExtend, i, i + 1));
                }
                keyValue = new KeyValue("musicExtend", musicExtendMap);
                break;
            case 225:
                // The state byte is not masked, so values above 127 come out negative. Byte 1 is
                // the name length, and the UTF-8 name follows, clamped by copyRange.
                int state = cmdValue[0];//0x01代表激活，0x00代表删除
                int MBN_Len = cmdValue[1] & 0xff;
                String MBN_Name = BytesUtil.bytes2StrByUtf8(copyRange(cmdValue, 2, 2 + MBN_Len));
                Map<String, Object> MBNMap = new HashMap<>(2);
                MBNMap.put("state", state);
                MBNMap.put("name", MBN_Name);
                keyValue = new KeyValue("MBN", MBNMap);
                break;
            //不支持的Key
            default:
                // An unknown key is kept as "key:0x<hex>" mapped to "Value:<hex bytes>". For
                // example, key 200 gives "key:0xc8". Because every unknown key shares one result
                // key, the list handling in the CmdModel overload collects all of them.
                Map<String, String> other = new HashMap<>(1);
                other.put("key:0x" + Integer.toHexString(cmd.getCmdKey()), "Value:" + Convert.toStr(BytesUtil.bytes2HexStr(cmdValue), ""));
                keyValue = new KeyValue("UnsupportedKeys", other);
                break;
        }
        // Every switch branch assigns keyValue, so the result is never null. A short value instead
        // ends in an exception thrown inside the case.
        return keyValue;
    }

    /**
     * 截取数组区间(限制在数组长度内)
     */
    private static byte[] copyRange(byte[] src, int from, int to) {
        // The start is clamped into [0, length], and the end into [start, length]. For example,
        // with a five-byte array, (3, 10) returns bytes 3-4, (8, 12) returns an empty array, and
        // an end below the start also gives an empty array. So the result is never an exception,
        // only a shorter copy.
        int start = Math.min(Math.max(from, 0), src.length);
        int end = Math.min(Math.max(to, start), src.length);
        return Arrays.copyOfRange(src, start, end);
    }

    /**
     * 读取无符号字节(超出数组长度时返回0)
     */
    private static int byteAt(byte[] src, int index) {
        // An index outside the array reads as 0. A length field read past the data therefore
        // declares an empty following field, and copyRange then returns nothing for it.
        return index >= 0 && index < src.length ? src[index] & 0xff : 0;
    }

    /**
     * Builds one CmdBody of type 2 from a map keyed by the same names encode produces. Each
     * recognised key adds one sub-command, or one per element for list keys. Unrecognised keys are
     * skipped. Values that are not the expected Map or List type throw, and the catch below then
     * returns null for the whole body, not just the bad entry.
     */
    @Override
    public CmdBody decode(Map<String, Object> data) {
        try {
            CmdBody cmd_bodyData = new CmdBody();
            // Every body built here carries command type 2. The encode methods never read this
            // type.
            cmd_bodyData.setCmdType(2);
            //数据
            byte[] cmdValue = null;
            //循环解析
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                int cmdKey;
                switch (entry.getKey()) {
                    //读取数据
                    case "Read":
                        // Key 240 has no matching case in encode. It carries the caller's bytes
                        // unchanged, either a byte array or a String handed to Convert.toByteArray
                        // with a comma separator.
                        cmdKey = 240;
                        if (entry.getValue() != null){
                            if (entry.getValue() instanceof byte[]) {
                                cmdValue = (byte[]) entry.getValue();
                            } else if (entry.getValue() instanceof String) {
                                cmdValue = Convert.toByteArray(",", (String) entry.getValue());
                            }
                        }
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    //模组类型
                    case "module":
                        cmdKey = 1;
                        // This reverses case 1 of encode: the hex text goes through hexStr2Bytes
                        // with the same false flag.
                        cmdValue = BytesUtil.hexStr2Bytes(Convert.toStr(entry.getValue(), ""), false);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //软件版本号
                    case "version":
                        cmdKey = 2;
                        String version = Convert.toStr(entry.getValue(), "");
                        String[] versionArr = version.replace("v", "").split("\\.");
                        // A version with fewer than four parts skips this sub-command, as the
                        // firmware version does below.
                        if (versionArr.length < 4) {
                            break;
                        }
                        // The parts are written in reverse, so the last part goes first. This
                        // matches encode, which reads byte 3 as the major number. A part that
                        // Convert cannot turn into a byte becomes 0.
                        cmdValue = new byte[]{Convert.toByte(versionArr[3], (byte) 0), Convert.toByte(versionArr[2], (byte) 0), Convert.toByte(versionArr[1], (byte) 0), Convert.toByte(versionArr[0], (byte) 0)};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //IMEI
                    case "IMEI":
                        cmdKey = 3;
                        // The second argument is the fallback Convert.toStr uses. The IMEI
                        // sub-command is always added, even when the map value is missing.
                        String IMEI = Convert.toStr(entry.getValue(), "000000000000000");
                        cmdValue = BytesUtil.str2BytesByASCII(IMEI);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //ICCID
                    case "ICCID":
                        cmdKey = 4;
                        String ICCID = Convert.toStr(entry.getValue(), "");
                        cmdValue = BytesUtil.str2BytesByASCII(ICCID);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //本机MAC地址
                    case "MAC":
                        cmdKey = 5;
                        String mac = Convert.toStr(entry.getValue(), "00:00:00:00:00:00");
                        cmdValue = ProtocolUtil.mac2Bytes(mac, false);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //设备时间
                    case "dateTime":
                        cmdKey = 6;
                        // The map value is passed as-is, so whatever object encode stored, such as
                        // a Date, goes back through dateTime2Bytes.
                        cmdValue = ProtocolUtil.dateTime2Bytes(entry.getValue());
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //开机时间
                    case "runTime":
                        cmdKey = 7;
                        long runTime = Convert.toLong(entry.getValue(), 0L);
                        // The run time is written as four bytes through long2Bytes, mirroring the
                        // four-byte read in encode.
                        cmdValue = ProtocolUtil.long2Bytes(runTime, 4);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //固件信息
                    case "firmware":
                        cmdKey = 8;
                        // The value must be a Map. It is read with get calls whose results Convert
                        // turns into the needed types.
                        Map<String, String> firmware = (Map<String, String>) entry.getValue();


                        String firmwareVersion = Convert.toStr(firmware.get("firmwareVersion"), "");
                        String[] firmwareVersionArr = firmwareVersion.replace("v", "").split("\\.");
                        // A firmware version with fewer than four parts skips the whole firmware
                        // sub-command. The hardware version is then indexed up to part 3, and the
                        // SoftDevice version up to part 2. Fewer parts there throw, and the catch
                        // returns null for the entire body.
                        if (firmwareVersionArr.length < 4) {
                            break;
                        }
                        byte[] firmwareVersionByte = new byte[]{Convert.toByte(firmwareVersionArr[3], (byte) 0), Convert.toByte(firmwareVersionArr[2], (byte) 0), Convert.toByte(firmwareVersionArr[1], (byte) 0), Convert.toByte(firmwareVersionArr[0], (byte) 0)};


                        String hardwareVersion = Convert.toStr(firmware.get("hardwareVersion"), "");
                        String[] hardwareVersionArr = hardwareVersion.replace("v", "").split("\\.");
                        byte[] hardwareVersionByte = new byte[]{Convert.toByte(hardwareVersionArr[3], (byte) 0), Convert.toByte(hardwareVersionArr[2], (byte) 0), Convert.toByte(hardwareVersionArr[1], (byte) 0), Convert.toByte(hardwareVersionArr[0], (byte) 0)};

                        String softDeviceVersion = Convert.toStr(firmware.get("softDeviceVersion"), "");
                        String[] softDeviceVersionArr = softDeviceVersion.replace("v", "").split("\\.");
                        // This repacks "major.minor.patch" with the same multipliers encode
                        // divides by. For example, "v7.2.1" gives 7*1000000 + 2*1000 + 1 =
                        // 7002001.
                        long msdv = Convert.toInt(softDeviceVersionArr[0], 0) * 1000000 + Convert.toInt(softDeviceVersionArr[1], 0) * 1000 + Convert.toInt(softDeviceVersionArr[2], 0);
                        byte[] softDeviceVersionByte = ProtocolUtil.long2Bytes(msdv, 4);

                        long firmwareSize = Convert.toLong(firmware.get("firmwareSize"), 0L);
                        byte[] firmwareSizeByte = ProtocolUtil.long2Bytes(firmwareSize, 4);

                        long softDeviceFWID = Convert.toLong(firmware.get("softDeviceFWID"), 0L);
                        byte[] softDeviceFWIDByte = ProtocolUtil.long2Bytes(softDeviceFWID, 4);

                        String complierDateTime = Convert.toStr(firmware.get("complierDateTime"), "");
                        byte[] complierDateTimeByte = BytesUtil.str2BytesByASCII(complierDateTime);

                        // The fields are appended in the order encode slices them: firmware
                        // version, size, hardware version, SoftDevice version, FWID, then the
                        // compile date text. The date is not padded to encode's 20-byte slot.
                        cmdValue = ArrayUtils.addAll(firmwareVersionByte, firmwareSizeByte);
                        cmdValue = ArrayUtils.addAll(cmdValue, hardwareVersionByte);
                        cmdValue = ArrayUtils.addAll(cmdValue, softDeviceVersionByte);
                        cmdValue = ArrayUtils.addAll(cmdValue, softDeviceFWIDByte);
                        cmdValue = ArrayUtils.addAll(cmdValue, complierDateTimeByte);

                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //总里程(米)
                    case "mileage":
                        cmdKey = 9;
                        int mileage = Convert.toInt(entry.getValue(), 0);
                        // The mileage is written low byte first, the order encode reads it back
                        // from bytes 0-3.
                        cmdValue = new byte[]{(byte) (mileage & 0xFF), (byte) (mileage >> 8 & 0xFF), (byte) (mileage >> 16 & 0xFF), (byte) (mileage >> 24 & 0xFF)};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //工作模式
                    case "workMode":
                        cmdKey = 10;
                        Map<String, String> workMode = (Map<String, String>) entry.getValue();
                        // The mode goes out one higher than the map value, undoing the minus one
                        // in encode. Mode 0 is sent as 1.
                        int mode = (Convert.toInt(workMode.get("mode"), 0)) + 1;
                        int time = Convert.toInt(workMode.get("time"), 0);
                        // Only the three low bytes of time are sent, because the fourth byte
                        // carries the mode.
                        cmdValue = new byte[]{(byte) (time & 0xFF), (byte) (time >> 8 & 0xFF), (byte) (time >> 16 & 0xFF), (byte) (mode & 0xFF)};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    //闹钟
                    case "alarmClock":
                        cmdKey = 11;
                        List<Map<String, String>> alarmClockList = (List<Map<String, String>>) entry.getValue();
                        // One sub-command is written per alarm, all under key 11. The device
                        // therefore receives each alarm as a separate entry, which encode collects
                        // back into a list.
                        for (Map<String, String> alarmClock : alarmClockList) {
                            //Flag
                            int alarm_index = Convert.toInt(alarmClock.get("index"), 0);
                            // The flag byte is built as index | medicine<<6 | status<<7. The index
                            // is not masked, so an index above 63 spills into the medicine and
                            // status bits.
                            alarm_index = alarm_index | (Convert.toInt(alarmClock.get("medicine"), 0) << 6);
                            alarm_index = alarm_index | (Convert.toInt(alarmClock.get("status"), 0) << 7);
                            //时间
                            String alarm_timeStr = Convert.toStr(alarmClock.get("time"), "00:00");
                            // A blank time falls back to midnight. A non-blank time must contain a
                            // colon, or indexing part 1 throws and the catch returns null for the
                            // whole body.
                            alarm_timeStr = alarm_timeStr.trim().length() > 0 ? alarm_timeStr : "00:00";
                            String[] alarm_time = alarm_timeStr.split(":");
                            int hours = Convert.toInt(alarm_time[0], 0);
                            int minutes = Convert.toInt(alarm_time[1], 0);

                            //重复 BIT <0:周1  1:周2  2:周3  3:周4  4:周5  5:周6  6:周日>
                            int week = Convert.toInt(alarmClock.get("mon"), 0);
                            week |= (Convert.toInt(alarmClock.get("tus"), 0)) << 1;
                            week |= (Convert.toInt(alarmClock.get("wed"), 0)) << 2;
                            week |= (Convert.toInt(alarmClock.get("thu"), 0)) << 3;
                            week |= (Convert.toInt(alarmClock.get("fri"), 0)) << 4;
                            week |= (Convert.toInt(alarmClock.get("sat"), 0)) << 5;
                            week |= (Convert.toInt(alarmClock.get("sun"), 0)) << 6;

                            //响多久
                            int alarm_ringTime = Convert.toInt(alarmClock.get("ringTime"), 0);
                            //响闹铃方式(0:短震动，1:长震动，2：三次短震动，3:循环震动，0x10:短响提示音，0x11:长响提示音，0x12:三声短响提示音，0x13:循环响铃提示音)
                            int alarm_ringType = Convert.toInt(alarmClock.get("ringType"), 0);

                            cmdValue = new byte[]{(byte) (alarm_index & 0xFF), (byte) (hours & 0xFF), (byte) (minutes & 0xFF), (byte) (week & 0xFF), (byte) (alarm_ringTime & 0xFF), (byte) (alarm_ringType & 0xFF)};
                            // The description is appended only when the key is present. An alarm
                            // without it is the six fixed bytes, which matches the length check in
                            // encode.
                            if (alarmClock.get("describe") != null) {
                                String alarm_describe = Convert.toStr(alarmClock.get("describe"), "");
                                cmdValue = ArrayUtils.addAll(cmdValue, BytesUtil.str2BytesByUtf8(alarm_describe));
                            }
                            cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        }
                        break;

                    //阶段勿扰设置
                    case "noDisturb":
                        cmdKey = 12;
                        Map<String, String> noDisturb = (Map<String, String>) entry.getValue();
                        int noDisturbStatus = Convert.toInt(noDisturb.get("status"), 0);
                        //勿扰模式开始时间(hh:mm,24小时)
                        String fromStr = Convert.toStr(noDisturb.get("from"), "00:00");
                        fromStr = fromStr.trim().length() > 0 ? fromStr : "00:00";
                        // "from" and "to" follow the same rule as alarm times: blank means
                        // "00:00", and a value without a colon throws, making the whole result
                        // null.
                        String[] from = fromStr.split(":");
                        int from1 = Convert.toInt(from[0], 0);
                        int from2 = Convert.toInt(from[1], 0);

                        //勿扰模式结束时间
                        String toStr = Convert.toStr(noDisturb.get("to"), "00:00");
                        toStr = toStr.trim().length() > 0 ? toStr : "00:00";
                        String[] to = toStr.split(":");
                        int to1 = Convert.toInt(to[0], 0);
                        int to2 = Convert.toInt(to[1], 0);
                        // The status is shifted into bit 7 of byte 0, and the remaining bytes are
                        // hour and minute pairs.
                        cmdValue = new byte[]{(byte) (noDisturbStatus << 7), (byte) (from1 & 0xFF), (byte) (from2 & 0xFF), (byte) (to1 & 0xFF), (byte) (to2 & 0xFF)};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //SIM卡锁密码
                    case "password":
                        cmdKey = 13;
                        Map<String, String> passwordMap = (Map<String, String>) entry.getValue();
                        // The status is pre-shifted into bit 7 so it can be ORed into the last
                        // password byte below.
                        int passwordStatus = Convert.toInt(passwordMap.get("status"), 0) << 7;
                        int password = Convert.toInt(passwordMap.get("password"), 0);

                        cmdValue = new byte[]{(byte) (password & 0xFF), (byte) (password >> 8 & 0xFF), (byte) (password >> 16 & 0xFF), (byte) (password >> 23 & 0xFF | passwordStatus)};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //时区设置(十进制时间换算)
                    case "timeZone":
                        cmdKey = 14;
                        //时区
                        int timeZone = (int) (Convert.toFloat(entry.getValue(), 0F) * 60F / 15F);
                        // Only the low eight bits are sent. A negative zone count such as -14
                        // becomes 0xF2, which encode's signed byte cast turns back into -3.5.
                        cmdValue = new byte[]{(byte) (timeZone & 0xFF)};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //启动/禁用控制
                    case "enableControl":
                        cmdKey = 15;
                        Map<String, String> enableControl = (Map<String, String>) entry.getValue();
                        //flag 标志
                        long flag_value = Convert.toLong(enableControl.get("flagValue"), 0L);
                        //使能禁用参数
                        long enable = Convert.toInt(enableControl.get("led"), ProtocolUtil.getbit(flag_value, 0, 1));
                        // Each named flag overrides its bit. A missing flag falls back to the same
                        // bit of flagValue. For example, flagValue 5 with no led key and motor "0"
                        // sends led 1 and motor 0. Bits 13 and 23-29 have no name, and this build
                        // leaves them at zero.
                        enable |= Convert.toInt(enableControl.get("beep"), ProtocolUtil.getbit(flag_value, 1, 2)) << 1;
                        enable |= Convert.toInt(enableControl.get("motor"), ProtocolUtil.getbit(flag_value, 2, 3)) << 2;
                        enable |= Convert.toInt(enableControl.get("gsmLoc"), ProtocolUtil.getbit(flag_value, 3, 4)) << 3;
                        enable |= Convert.toInt(enableControl.get("wifiLoc"), ProtocolUtil.getbit(flag_value, 4, 5)) << 4;
                        enable |= Convert.toInt(enableControl.get("sosSpeaker"), ProtocolUtil.getbit(flag_value, 5, 6)) << 5;
                        enable |= Convert.toInt(enableControl.get("xSpeaker"), ProtocolUtil.getbit(flag_value, 6, 7)) << 6;
                        enable |= Convert.toInt(enableControl.get("bleLongConnect"), ProtocolUtil.getbit(flag_value, 7, 8)) << 7;
                        enable |= Convert.toInt(enableControl.get("bleLoc"), ProtocolUtil.getbit(flag_value, 8, 9)) << 8;
                        enable |= Convert.toInt(enableControl.get("sosCallNumberVoice"), ProtocolUtil.getbit(flag_value, 9, 10)) << 9;
                        enable |= Convert.toInt(enableControl.get("bleAdvAlways"), ProtocolUtil.getbit(flag_value, 10, 11)) << 10;
                        enable |= Convert.toInt(enableControl.get("gpsLoc"), ProtocolUtil.getbit(flag_value, 11, 12)) << 11;
                        enable |= Convert.toInt(enableControl.get("tcpFast"), ProtocolUtil.getbit(flag_value, 12, 13)) << 12;
                        enable |= Convert.toInt(enableControl.get("homeBeacon"), ProtocolUtil.getbit(flag_value, 14, 15)) << 14;
                        enable |= Convert.toInt(enableControl.get("activity"), ProtocolUtil.getbit(flag_value, 15, 16)) << 15;
                        enable |= Convert.toInt(enableControl.get("step"), ProtocolUtil.getbit(flag_value, 16, 17)) << 16;
                        enable |= Convert.toInt(enableControl.get("homeWifi"), ProtocolUtil.getbit(flag_value, 17, 18)) << 17;
                        enable |= Convert.toInt(enableControl.get("dataSaver"), ProtocolUtil.getbit(flag_value, 18, 19)) << 18;
                        enable |= Convert.toInt(enableControl.get("networkLoc"), ProtocolUtil.getbit(flag_value, 19, 20)) << 19;
                        enable |= Convert.toInt(enableControl.get("powerControl"), ProtocolUtil.getbit(flag_value, 20, 21)) << 20;
                        enable |= Convert.toInt(enableControl.get("sosCannel"), ProtocolUtil.getbit(flag_value, 21, 22)) << 21;
                        enable |= Convert.toInt(enableControl.get("longSMS"), ProtocolUtil.getbit(flag_value, 22, 23)) << 22;
                        enable |= Convert.toInt(enableControl.get("autoUpdate"), ProtocolUtil.getbit(flag_value, 30, 31)) << 30;
                        enable |= Convert.toInt(enableControl.get("agps"), ProtocolUtil.getbit(flag_value, 31, 32)) << 31;
                        // Only four bytes of the assembled flag word are sent.
                        cmdValue = ProtocolUtil.long2Bytes(enable, 4);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //铃音等级
                    case "ringToneVolume":
                        cmdKey = 16;
                        int ringtoneVolume = Convert.toInt(entry.getValue(), 0);
                        cmdValue = new byte[]{(byte) (ringtoneVolume & 0xFF)};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //SOS语音电话静音和麦克风音量等级
                    case "micVolume":
                        cmdKey = 17;
                        int micVolume = Convert.toInt(entry.getValue(), 0);
                        cmdValue = new byte[]{(byte) (micVolume & 0xFF)};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //SOS语音电话扬声器音量等级
                    case "speakerVolume":
                        cmdKey = 18;
                        int speakerVolume = Convert.toInt(entry.getValue(), 0);
                        cmdValue = new byte[]{(byte) (speakerVolume & 0xFF)};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //设备名称
                    case "deviceName":
                        cmdKey = 19;
                        String deviceName = Convert.toStr(entry.getValue(), "");
                        cmdValue = BytesUtil.str2BytesByASCII(deviceName);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //电池电量百分比
                    case "battery":
                        cmdKey = 20;
                        Map<String, String> batteryMap = (Map<String, String>) entry.getValue();
                        int battery = Convert.toInt(batteryMap.get("battery"), 0);
                        int voltage = Convert.toInt(batteryMap.get("voltage"), 0);
                        cmdValue = new byte[]{(byte) (battery & 0xFF)};
                        // The voltage goes out as two bytes after the percent, where encode reads
                        // bytes 1-2 together as one value.
                        cmdValue = ArrayUtils.addAll(cmdValue, ProtocolUtil.long2Bytes(voltage, 2));
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //固件版本
                    case "fwVersion":
                        cmdKey = 26;
                        String fwVersion = Convert.toStr(entry.getValue(), "");
                        cmdValue = BytesUtil.str2BytesByASCII(fwVersion);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //GSM模组版本
                    case "gsmModule":
                        cmdKey = 27;
                        String gsmModule = Convert.toStr(entry.getValue(), "");
                        cmdValue = BytesUtil.str2BytesByASCII(gsmModule);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //提示音等级
                    case "promptVolume":
                        cmdKey = 28;
                        int promptVolume = Convert.toInt(entry.getValue(), 0);
                        cmdValue = new byte[]{(byte) (promptVolume & 0xFF)};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //AGPS定位
                    case "agpsLoc":
                        cmdKey = 29;
                        Map<String, String> agpsLoc = (Map<String, String>) entry.getValue();
                        int agps_status = Convert.toInt(agpsLoc.get("status"), 0) << 7;
                        double agpsLoc_lat = Convert.toDouble(agpsLoc.get("lat"), 0.0D);
                        double agpsLoc_lng = Convert.toDouble(agpsLoc.get("lng"), 0.0D);
                        cmdValue = new byte[]{(byte) (agps_status & 0xFF)};
                        // The status byte comes first and the eight coordinate bytes follow,
                        // matching the offsets 1 and 5 encode reads.
                        cmdValue = ArrayUtils.addAll(cmdValue, ProtocolUtil.latlng2Bytes(agpsLoc_lat, agpsLoc_lng));
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    // 语言文字编码
                    case "locale":
                        cmdKey = 31;
                        String locale = Convert.toStr(entry.getValue(), "");
                        cmdValue = BytesUtil.str2BytesByASCII(locale);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    //快捷拨号号码设置
                    case "number":
                        cmdKey = 48;
                        List<Map<String, String>> numberList = (List<Map<String, String>>) entry.getValue();
                        for (Map<String, String> number : numberList) {
                            // The index is masked to four bits before the flags are ORed in, so an
                            // index above 15 cannot overwrite the noCard to enable bits.
                            int number_flag = Convert.toInt(number.get("index"), 0) & 0x0F;
                            number_flag |= Convert.toInt(number.get("enable"), 0) << 7;
                            number_flag |= Convert.toInt(number.get("sms"), 0) << 6;
                            number_flag |= Convert.toInt(number.get("call"), 0) << 5;
                            number_flag |= Convert.toInt(number.get("noCard"), 0) << 4;
                            // The number is sent with no length byte. encode reads it as
                            // everything after the flag.
                            byte[] numberValue = BytesUtil.str2BytesByASCII(Convert.toStr(number.get("number"), ""));
                            cmdValue = new byte[]{(byte) (number_flag & 0xFF)};
                            cmdValue = ArrayUtils.addAll(cmdValue, numberValue);
                            cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        }
                        break;

                    //命名快捷的短拨号码和照片 URL
                    case "numberNamePhoto":
                        cmdKey = 52;
                        List<Map<String, String>> numberPhotoList = (List<Map<String, String>>) entry.getValue();
                        for (Map<String, String> numberPhoto : numberPhotoList) {
                            byte[] numberValue_photo = BytesUtil.str2BytesByASCII(Convert.toStr(numberPhoto.get("number"), ""));
                            byte[] nameValue = BytesUtil.str2BytesByUtf8(Convert.toStr(numberPhoto.get("name"), ""));
                            byte[] photoValue = BytesUtil.str2BytesByASCII(Convert.toStr(numberPhoto.get("headURL"), ""));
                            int flag_numberPhoto = Convert.toInt(numberPhoto.get("index"), 0) & 0x0F;
                            flag_numberPhoto |= Convert.toInt(numberPhoto.get("enable"), 0) << 7;
                            flag_numberPhoto |= Convert.toInt(numberPhoto.get("sms"), 0) << 6;
                            flag_numberPhoto |= Convert.toInt(numberPhoto.get("call"), 0) << 5;
                            flag_numberPhoto |= Convert.toInt(numberPhoto.get("noCard"), 0) << 4;
                            // Each length is cut to one byte, so a field longer than 255 bytes
                            // gets a length byte that no longer matches the bytes after it, and
                            // encode would then split the record at the wrong offsets.
                            cmdValue = new byte[]{(byte) (flag_numberPhoto & 0xFF), (byte) (numberValue_photo.length & 0xFF)};
                            cmdValue = ArrayUtils.addAll(cmdValue, numberValue_photo);
                            // Each length byte goes right before its field, so the record reads as
                            // number length, number, name length, name, photo length, URL. This is
                            // the chain that encode walks with byteAt and copyRange.
                            cmdValue = ArrayUtils.addAll(cmdValue, ((byte) (nameValue.length & 0xFF)));
                            cmdValue = ArrayUtils.addAll(cmdValue, nameValue);
                            cmdValue = ArrayUtils.addAll(cmdValue, ((byte) (photoValue.length & 0xFF)));
                            cmdValue = ArrayUtils.addAll(cmdValue, photoValue);
                            cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        }
                        break;

                    //个人信息
                    case "personalInfo":
                        cmdKey = 53;
                        Map<String, String> personalInfo = (Map<String, String>) entry.getValue();
                        int height = Convert.toInt(personalInfo.get("height"), 0);
                        int weight = Convert.toInt(personalInfo.get("weight"), 0);
                        int sex = Convert.toInt(personalInfo.get("sex"), 0);//性别
                        int bloodType = Convert.toInt(personalInfo.get("bloodType"), 0);//血型
                        byte[] birthdayByte = ProtocolUtil.dateTime2Bytes(personalInfo.get("birthday"));
                        String name = Convert.toStr(personalInfo.get("name"), "");
                        byte[] nameByte = BytesUtil.str2BytesByUtf8(name);
                        String url = Convert.toStr(personalInfo.get("url"), "");
                        byte[] urlByte = BytesUtil.str2BytesByUtf8(url);
                        String headURL = Convert.toStr(personalInfo.get("headURL"), "");
                        byte[] headURLByte = BytesUtil.str2BytesByUtf8(headURL);
                        // The three lengths lead the record, and byte 5 packs sex into the top two
                        // bits above a six-bit blood type. For example, sex 1 and blood type 3
                        // give 0x43.
                        cmdValue = new byte[]{(byte) (nameByte.length & 0xFF), (byte) (urlByte.length & 0xFF), (byte) (headURLByte.length & 0xFF), (byte) (height & 0xFF), (byte) (weight & 0xFF), (byte) (sex << 6 | bloodType & 0x3F)};
                        // The birthday bytes must be four long to land the texts at byte 10, where
                        // encode expects them.
                        cmdValue = ArrayUtils.addAll(cmdValue, birthdayByte);
                        cmdValue = ArrayUtils.addAll(cmdValue, nameByte);
                        cmdValue = ArrayUtils.addAll(cmdValue, urlByte);
                        cmdValue = ArrayUtils.addAll(cmdValue, headURLByte);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //手表设置
                    case "watch":
                        cmdKey = 54;
                        Map<String, String> watchSettings = (Map<String, String>) entry.getValue();
                        int watch_faceId = Convert.toInt(watchSettings.get("faceId"), 0);
                        int watch_autoTime = Convert.toInt(watchSettings.get("autoTime"), 0);
                        int watch_status = Convert.toInt(watchSettings.get("status0"), 0);
                        watch_status |= Convert.toInt(watchSettings.get("status1"), 0) << 1;
                        watch_status |= Convert.toInt(watchSettings.get("status3"), 0) << 3;
                        watch_status |= Convert.toInt(watchSettings.get("status8"), 0) << 8;
                        watch_status |= Convert.toInt(watchSettings.get("status9"), 0) << 9;
                        watch_status |= Convert.toInt(watchSettings.get("status10"), 0) << 10;
                        watch_status |= Convert.toInt(watchSettings.get("status11"), 0) << 11;
                        watch_status |= Convert.toInt(watchSettings.get("status12"), 0) << 12;
                        watch_status |= Convert.toInt(watchSettings.get("status13"), 0) << 13;
                        watch_status |= Convert.toInt(watchSettings.get("status14"), 0) << 14;
                        watch_status |= Convert.toInt(watchSettings.get("status15"), 0) << 15;
                        int watch_menu = 0;
                        for (int i = 0; i < 8; i++) {
                            // Menu bits are shifted one place higher than their number minus one,
                            // so menu1 lands on bit 1. This matches encode, which leaves bit 0
                            // unused.
                            watch_menu |= Convert.toInt(watchSettings.get("menu" + (i + 1)), 0) << (i + 1);
                        }
                        cmdValue = new byte[]{(byte) (watch_faceId & 0xFF)};
                        cmdValue = ArrayUtils.addAll(cmdValue, ProtocolUtil.long2Bytes(watch_status, 4));
                        cmdValue = ArrayUtils.addAll(cmdValue, ProtocolUtil.long2Bytes(watch_menu, 4));
                        cmdValue = ArrayUtils.addAll(cmdValue, ProtocolUtil.long2Bytes(watch_autoTime, 4));

                        // The trailing three bytes are always sent, defaulting to brightness 3,
                        // screen time 10 and logo 1. The record is therefore 16 bytes, enough for
                        // encode's optional read.
                        int bright_ness = Convert.toInt(watchSettings.get("bright_ness"), 3);
                        int bright_time = Convert.toInt(watchSettings.get("bright_time"), 10);
                        int logo_index = Convert.toInt(watchSettings.get("logo_index"), 1);
                        // This call relies on ArrayUtils.addAll accepting individual bytes after
                        // the array, as the calls elsewhere in this method that append single
                        // bytes do.
                        cmdValue = ArrayUtils.addAll(cmdValue, (byte) bright_ness, (byte) bright_time, (byte) logo_index);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //临时定位地址
                    case "bleLoc":
                        cmdKey = 21;
                        Map<String, String> bleLoc = (Map<String, String>) entry.getValue();
                        Double bleLoc_lat = Convert.toDouble(bleLoc.get("lat"), 0.0D);
                        Double bleLoc_lng = Convert.toDouble(bleLoc.get("lng"), 0.0D);
                        // The eight coordinate bytes come first, then the description as ASCII,
                        // which encode reads from byte 8 on.
                        cmdValue = ProtocolUtil.latlng2Bytes(bleLoc_lat, bleLoc_lng);
                        String describe = Convert.toStr(bleLoc.get("describe"), "");
                        byte[] ble_describe = BytesUtil.str2BytesByASCII(describe);
                        cmdValue = ArrayUtils.addAll(cmdValue, ble_describe);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //BLE白名单
                    case "bleWhiteList":
                        cmdKey = 22;
                        List<Map<String, String>> bleWhiteList = (List<Map<String, String>>) entry.getValue();
                        for (Map<String, String> bleWhite : bleWhiteList) {
                            int bwl_index = Convert.toInt(bleWhite.get("index"), 0);
                            int flag_bleWhite = Convert.toInt(bleWhite.get("enable"), 0);
                            //蓝牙MAC地址
                            String bwl_macStr = Convert.toStr(bleWhite.get("mac"), "00:00:00:00:00:00");
                            byte[] bwl_mac = ProtocolUtil.mac2Bytes(bwl_macStr, false);
                            // The enable flag is shifted into bit 7 above a seven-bit index, and
                            // the MAC follows, mirroring encode's flag split and tail read.
                            cmdValue = new byte[]{(byte) (flag_bleWhite << 7 | bwl_index & 0x7F)};
                            cmdValue = ArrayUtils.addAll(cmdValue, bwl_mac);
                            cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        }
                        break;

                    //SMS in GPS URL
                    case "smsgpsurl":
                        cmdKey = 23;
                        cmdValue = BytesUtil.str2BytesByASCII(Convert.toStr(entry.getValue(), ""));
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //SMS in WiFi URL
                    case "smswifiurl":
                        cmdKey = 24;
                        cmdValue = BytesUtil.str2BytesByASCII(Convert.toStr(entry.getValue(), ""));
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //music
                    case "music":
                        cmdKey = 25;
                        Map<String, String> music = (Map<String, String>) entry.getValue();
                        long musicValue = Convert.toLong(music.get("flagValue"), 0L);
                        long flag = 0L;
                        for (int i = 0; i < 32; i++) {
                            // This has the same override-or-fallback rule as enableControl, over
                            // all 32 bits. A bitN key present in the map wins. Otherwise that bit
                            // of flagValue is kept.
                            flag |= Convert.toInt(music.get("bit" + i), ProtocolUtil.getbit(musicValue, i, i + 1)) << i;
                        }
                        // The rebuilt word is written as four bytes, which is what encode reads
                        // back into flagValue.
                        cmdValue = ProtocolUtil.long2Bytes(flag, 4);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    case "musicExtend":
                        cmdKey = 118;
                        Map<String, String> musicExtend = (Map<String, String>) entry.getValue();
                        long musicValueExtend = Convert.toLong(musicExtend.get("flagValue"), 0L);
                        long flagExtend = 0L;
                        // Only bits 0-4 are rebuilt, so bits of flagValue above bit 4 are not
                        // carried into the sent word.
                        for (int i = 0; i < 5; i++) {
                            flagExtend |= Convert.toInt(musicExtend.get("bit" + i), ProtocolUtil.getbit(musicValueExtend, i, i + 1)) << i;
                        }
                        cmdValue = ProtocolUtil.long2Bytes(flagExtend, 4);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    // SOS按键
                    case "sosButton":
                        cmdKey = 32;
                        Map<String, String> sosButton = (Map<String, String>) entry.getValue();
                        int sosButtonStatus = Convert.toInt(sosButton.get("status"), 0);
                        int sosButtonMode = Convert.toInt(sosButton.get("mode"), 0);
                        int sosButtonTask = Convert.toInt(sosButton.get("task"), 0);
                        int sosButtonTime = Convert.toInt(sosButton.get("time"), 0);
                        int sosButtonFeedBack = Convert.toInt(sosButton.get("feedBack"), 0);
                        // The fields are packed at the bit positions encode extracts. Inputs are
                        // not masked, so an oversized field such as a time above 127 spills into
                        // the task bits.
                        int sosButtonData = sosButtonStatus << 15 | sosButtonMode << 13 | sosButtonTask << 9 | sosButtonTime << 2 | sosButtonFeedBack;
                        // The word goes out low byte first in two bytes. Any status value above 1
                        // pushes bits past bit 15, and those bits are dropped here.
                        cmdValue = new byte[]{(byte) (sosButtonData & 0xFF), (byte) ((sosButtonData & 0xFF00) >> 8)};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //CALL1按键
                    case "call1Button":
                        cmdKey = 33;
                        Map<String, String> call1Button = (Map<String, String>) entry.getValue();
                        int call1ButtonStatus = Convert.toInt(call1Button.get("status"), 0);
                        int call1ButtonMode = Convert.toInt(call1Button.get("mode"), 0);
                        int call1ButtonTask = Convert.toInt(call1Button.get("task"), 0);
                        int call1ButtonTime = Convert.toInt(call1Button.get("time"), 0);
                        int call1ButtonFeedBack = Convert.toInt(call1Button.get("feedBack"), 0);
                        int call1ButtonData = call1ButtonStatus << 15 | call1ButtonMode << 13 | call1ButtonTask << 9 | call1ButtonTime << 2 | call1ButtonFeedBack;
                        cmdValue = new byte[]{(byte) (call1ButtonData & 0xFF), (byte) ((call1ButtonData & 0xFF00) >> 8)};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //CALL2按键
                    case "call2Button":
                        cmdKey = 34;
                        Map<String, String> call2Button = (Map<String, String>) entry.getValue();
                        int call2ButtonStatus = Convert.toInt(call2Button.get("status"), 0);
                        int call2ButtonMode = Convert.toInt(call2Button.get("mode"), 0);
                        int call2ButtonTask = Convert.toInt(call2Button.get("task"), 0);
                        int call2ButtonTime = Convert.toInt(call2Button.get("time"), 0);
                        int call2ButtonFeedBack = Convert.toInt(call2Button.get("feedBack"), 0);
                        int call2ButtonData = call2ButtonStatus << 15 | call2ButtonMode << 13 | call2ButtonTask << 9 | call2ButtonTime << 2 | call2ButtonFeedBack;
                        cmdValue = new byte[]{(byte) (call2ButtonData & 0xFF), (byte) ((call2ButtonData & 0xFF00) >> 8)};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //短信操作
                    case "smsOption":
                        cmdKey = 49;
                        Map<String, String> smsOption = (Map<String, String>) entry.getValue();
                        int smsStatus = Convert.toInt(smsOption.get("status"), 0);
                        byte[] smsPrefix = BytesUtil.str2BytesByASCII(Convert.toStr(smsOption.get("prefix"), ""));
                        // The status lands in bit 7. The prefix follows as ASCII text with no
                        // length byte.
                        cmdValue = new byte[]{(byte) (smsStatus << 7 & 0xff)};
                        cmdValue = ArrayUtils.addAll(cmdValue, smsPrefix);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //SOS设置2
                    case "sosOption":
                        cmdKey = 50;
                        Map<String, String> sosOption = (Map<String, String>) entry.getValue();
                        int holdTime = Convert.toInt(sosOption.get("holdTime"), 0);
                        int ringsTime = Convert.toInt(sosOption.get("ringsTime"), 0);
                        int loops = Convert.toInt(sosOption.get("loops"), 0);
                        // holdTime is written low byte first, followed by single bytes for ring
                        // time and loops, giving four bytes in all.
                        cmdValue = new byte[]{(byte) (holdTime & 0xFF), (byte) (holdTime >> 8 & 0xFF), (byte) (ringsTime & 0xFF), (byte) (loops & 0xFF)};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //电话选项
                    case "phoneOption":
                        cmdKey = 51;
                        Map<String, String> phoneOption = (Map<String, String>) entry.getValue();
                        long flag_phone = Convert.toLong(phoneOption.get("flagValue"), 0L);
                        int rings = Convert.toInt(phoneOption.get("rings"), ProtocolUtil.getbit(flag_phone, 0, 8));
                        int phone1 = Convert.toInt(phoneOption.get("s1"), ProtocolUtil.getbit(flag_phone, 8, 9));
                        int phone2 = Convert.toInt(phoneOption.get("s2"), ProtocolUtil.getbit(flag_phone, 9, 10));
                        int phone3 = Convert.toInt(phoneOption.get("s3"), ProtocolUtil.getbit(flag_phone, 10, 11));
                        int phone4 = Convert.toInt(phoneOption.get("s4"), ProtocolUtil.getbit(flag_phone, 11, 12));
                        int phone5 = Convert.toInt(phoneOption.get("s5"), ProtocolUtil.getbit(flag_phone, 12, 13));
                        int phone6 = Convert.toInt(phoneOption.get("s6"), ProtocolUtil.getbit(flag_phone, 14, 15));
                        int toneID = Convert.toInt(phoneOption.get("toneID"), ProtocolUtil.getbit(flag_phone, 28, 32));
                        // Byte 2 is always zero.
                        cmdValue = new byte[]{(byte) ((rings & 0x7F) | phone1 << 7), (byte) (phone2 | phone3 << 1 | phone4 << 2 | phone5 << 3 | phone6 << 6), (byte) 0, (byte) (toneID << 4)};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //APN
                    case "apn":
                        cmdKey = 64;
                        cmdValue = BytesUtil.str2BytesByASCII(Convert.toStr(entry.getValue(), ""));
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //APN User Name
                    case "apnUserName":
                        cmdKey = 65;
                        cmdValue = BytesUtil.str2BytesByASCII(Convert.toStr(entry.getValue(), ""));
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //APN Password
                    case "apnPassword":
                        cmdKey = 66;
                        cmdValue = BytesUtil.str2BytesByASCII(Convert.toStr(entry.getValue(), ""));
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //服务器参数
                    case "sever":
                        cmdKey = 67;
                        Map<String, String> sever = (Map<String, String>) entry.getValue();
                        int severStatus = Convert.toInt(sever.get("status"), 0);
                        //ip或域名
                        byte[] severIP = BytesUtil.str2BytesByASCII(Convert.toStr(sever.get("ip"), ""));
                        int severType = Convert.toInt(sever.get("type"), 0);//协议类型
                        int severPort = Convert.toInt(sever.get("port"), 0);
                        // The status goes in bit 7 and the protocol type in bit 0 of the first
                        // byte. The port follows low byte first, then the ASCII host, matching
                        // encode's offsets 1-2 and 3.
                        cmdValue = new byte[]{(byte) (severStatus << 7 | severType & 0x01), (byte) (severPort & 0xFF), (byte) (severPort >> 8 & 0xFF)};
                        cmdValue = ArrayUtils.addAll(cmdValue, severIP);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //IP端口时间间隔
                    case "timeInterval":
                        cmdKey = 68;
                        Map<String, String> timeInterval = (Map<String, String>) entry.getValue();
                        //发送参数
                        int heartBeatStatus = Convert.toInt(timeInterval.get("heartBeatStatus"), 0) << 7;//状态
                        int heartBeat = Convert.toInt(timeInterval.get("heartBeat"), 0);//心跳包
                        int upload = Convert.toInt(timeInterval.get("upload"), 0);
                        int uploadLazy = Convert.toInt(timeInterval.get("uploadLazy"), 0);
                        // The heartbeat status flag is ORed into the top byte, mirroring encode
                        // reading bit 7 of byte 3.
                        byte[] heartByte = new byte[]{(byte) (heartBeat & 0xFF), (byte) (heartBeat >> 8 & 0xFF), (byte) (heartBeat >> 16 & 0xFF), (byte) (heartBeat >> 23 & 0xFF | heartBeatStatus)};
                        byte[] uploadByte = new byte[]{(byte) (upload & 0xFF), (byte) (upload >> 8 & 0xFF), (byte) (upload >> 16 & 0xFF), (byte) (upload >> 24 & 0xFF)};
                        byte[] uploadLazyByte = new byte[]{(byte) (uploadLazy & 0xFF), (byte) (uploadLazy >> 8 & 0xFF), (byte) (uploadLazy >> 16 & 0xFF), (byte) (uploadLazy >> 24 & 0xFF)};
                        // The three four-byte blocks are joined in the order encode slices them at
                        // bytes 0, 4 and 8.
                        cmdValue = ArrayUtils.addAll(heartByte, uploadByte);
                        cmdValue = ArrayUtils.addAll(cmdValue, uploadLazyByte);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //连续定位的时间间隔
                    case "continueLocate":
                        cmdKey = 69;
                        Map<String, String> continueLocate = (Map<String, String>) entry.getValue();
                        //发送参数
                        int locate_interval = Convert.toInt(continueLocate.get("interval"), 0);
                        int locate_time = Convert.toInt(continueLocate.get("time"), 0);
                        // Each field is 16 bits, low byte first.
                        cmdValue = new byte[]{(byte) (locate_interval & 0xFF), (byte) (locate_interval >> 8 & 0xFF), (byte) (locate_time & 0xFF), (byte) (locate_time >> 8 & 0xFF)};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //设置采集心率心跳包间隔
                    case "heartRate":
                        cmdKey = 70;
                        Map<String, String> heartRateInterval = (Map<String, String>) entry.getValue();
                        //状态
                        int status = Convert.toInt(heartRateInterval.get("status"), 0) << 7;
                        //间隔
                        long interval = Convert.toLong(heartRateInterval.get("interval"), 0L);
                        cmdValue = new byte[]{(byte) (interval & 0xFF), (byte) (interval >> 8 & 0xFF), (byte) (interval >> 16 & 0xFF), (byte) (interval >> 23 & 0x7F | status)};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //添加WiFi热点
                    case "wifiList":
                        cmdKey = 74;
                        List<Map<String, String>> wifiList = (List<Map<String, String>>) entry.getValue();
                        for (Map<String, String> wifi : wifiList) {
                            int wifi_index = Convert.toInt(wifi.get("index"), 0);
                            int wifi_flag = Convert.toInt(wifi.get("enable"), 0);
                            int isConnected = Convert.toInt(wifi.get("isConnected"), 0);
                            String nameStr = Convert.toStr(wifi.get("name"), "");
                            String passwordStr = Convert.toStr(wifi.get("password"), "");
                            byte[] wifi_name = BytesUtil.str2BytesByUtf8(nameStr);
                            byte[] wifi_password = BytesUtil.str2BytesByUtf8(passwordStr);
                            // The flag byte packs enable in bit 7, isConnected in bit 6 and the
                            // index masked to six bits. The two length bytes are the UTF-8 byte
                            // counts, not character counts, which is what encode uses to slice.
                            cmdValue = new byte[]{(byte) (wifi_flag << 7 | isConnected << 6 | wifi_index & 0x3F), (byte) (wifi_name.length), (byte) (wifi_password.length)};
                            cmdValue = ArrayUtils.addAll(cmdValue, wifi_name);
                            cmdValue = ArrayUtils.addAll(cmdValue, wifi_password);
                            cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        }
                        break;

                    //配置 LTE Cat-M1 and NB-IoT
                    case "catm":
                        cmdKey = 75;
                        Map<String, String> catM = (Map<String, String>) entry.getValue();
                        int iotMode = Convert.toInt(catM.get("iotMode"), 0);
                        int eMTC = Convert.toInt(catM.get("emtc"), 0);
                        int eMTC_value = Convert.toInt(catM.get("emtcValue"), 0);
                        int NBIOT = Convert.toInt(catM.get("nbiot"), 0);
                        int NBIOT_value = Convert.toInt(catM.get("nbiotValue"), 0);
                        long GSM = Convert.toInt(catM.get("gsm"), 0);
                        long eMTBand = Convert.toInt(catM.get("eMTBand"), 0);
                        long nbBand = Convert.toInt(catM.get("nbBand"), 0);
                        // Five single-byte settings are written first, then the GSM byte and two
                        // 12-byte band fields, giving the 30-byte form encode handles when the
                        // value is long enough.
                        cmdValue = new byte[]{(byte) (iotMode & 0xFF), (byte) eMTC, (byte) eMTC_value, (byte) NBIOT, (byte) NBIOT_value};
                        cmdValue = ArrayUtils.addAll(cmdValue, (byte) GSM);
                        // The band masks are read from the map with Convert.toInt, so only values
                        // that fit an int survive, even though twelve bytes are reserved for each.
                        cmdValue = ArrayUtils.addAll(cmdValue, ProtocolUtil.long2Bytes(eMTBand, 12));
                        cmdValue = ArrayUtils.addAll(cmdValue, ProtocolUtil.long2Bytes(nbBand, 12));
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //APN List
                    case "apnList":
                        cmdKey = 76;
                        List<Map<String, String>> apnList = (List<Map<String, String>>) entry.getValue();
                        for (Map<String, String> apn : apnList) {
                            int index = Convert.toInt(apn.get("index"), 0);
                            int apnList_plmn = Convert.toInt(apn.get("plmn"), 0);
                            String apnList_apn = Convert.toStr(apn.get("apn"), "");
                            String apnList_username = Convert.toStr(apn.get("username"), "");
                            String apnList_password = Convert.toStr(apn.get("password"), "");
                            // This writes the index (two bytes) and PLMN (three bytes) header,
                            // then the three length bytes and strings, in the order encode reads
                            // from byte 8.
                            cmdValue = ProtocolUtil.long2Bytes(index, 2);
                            cmdValue = ArrayUtils.addAll(cmdValue, ProtocolUtil.long2Bytes(apnList_plmn, 3));
                            // The length bytes come from String.length(), which matches the ASCII
                            // bytes written below one for one.
                            cmdValue = ArrayUtils.addAll(cmdValue, (byte) apnList_apn.length(), (byte) apnList_username.length(), (byte) apnList_password.length());
                            cmdValue = ArrayUtils.addAll(cmdValue, BytesUtil.str2BytesByASCII(apnList_apn));
                            cmdValue = ArrayUtils.addAll(cmdValue, BytesUtil.str2BytesByASCII(apnList_username));
                            cmdValue = ArrayUtils.addAll(cmdValue, BytesUtil.str2BytesByASCII(apnList_password));
                            cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        }
                        break;

                    //Currently Used APN
                    case "apnNow":
                        cmdKey = 77;
                        Map<String, String> apnNow = (Map<String, String>) entry.getValue();
                        int apnNow_plmn = Convert.toInt(apnNow.get("plmn"), 0);
                        String apnNow_apn = Convert.toStr(apnNow.get("apn"), "");
                        String apnNow_username = Convert.toStr(apnNow.get("username"), "");
                        String apnNow_password = Convert.toStr(apnNow.get("password"), "");
                        // This is the same layout as an APN list entry without the two-byte index,
                        // so the strings begin at byte 6.
                        cmdValue = ProtocolUtil.long2Bytes(apnNow_plmn, 3);
                        cmdValue = ArrayUtils.addAll(cmdValue, (byte) apnNow_apn.length(), (byte) apnNow_username.length(), (byte) apnNow_password.length());
                        cmdValue = ArrayUtils.addAll(cmdValue, BytesUtil.str2BytesByASCII(apnNow_apn));
                        cmdValue = ArrayUtils.addAll(cmdValue, BytesUtil.str2BytesByASCII(apnNow_username));
                        cmdValue = ArrayUtils.addAll(cmdValue, BytesUtil.str2BytesByASCII(apnNow_password));
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //GSM Band
                    case "gsmBand":
                        cmdKey = 78;
                        // A single byte converted directly by Convert.toByte, defaulting to 0.
                        cmdValue = new byte[]{Convert.toByte(entry.getValue(), (byte) 0)};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //Current Network Type
                    case "networkType":
                        cmdKey = 79;
                        cmdValue = new byte[]{Convert.toByte(entry.getValue(), (byte) 0)};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //Power Low Alert
                    case "powerLowAlert":
                        cmdKey = 80;
                        Map<String, String> powerAlert = (Map<String, String>) entry.getValue();
                        int powerLow = Convert.toInt(powerAlert.get("power"), 0);
                        int voiceLow = Convert.toInt(powerAlert.get("voice"), 0);
                        int power_status = Convert.toInt(powerAlert.get("powerOFF"), 0) << 7;
                        power_status |= Convert.toInt(powerAlert.get("powerON"), 0) << 6;
                        power_status |= Convert.toInt(powerAlert.get("status"), 0) << 5;
                        power_status |= Convert.toInt(powerAlert.get("voiceStatus"), 0) << 4;
                        power_status |= Convert.toInt(powerAlert.get("powerOFFSMS"), 0) << 3;
                        power_status |= Convert.toInt(powerAlert.get("powerONSMS"), 0) << 2;
                        power_status |= Convert.toInt(powerAlert.get("powerOFFLoc"), 0) << 1;
                        // The thresholds come first. Byte 2 is written as zero, and byte 3 holds
                        // the seven alert flags at the bit positions encode reads.
                        cmdValue = new byte[]{(byte) (powerLow & 0xFF), (byte) (voiceLow & 0xFF), (byte) 0, (byte) (power_status & 0xFF)};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //Geo-fencing Alerts
                    case "geoAlert":
                        cmdKey = 81;
                        List<Map<String, Object>> geoAlertList = (List<Map<String, Object>>) entry.getValue();
                        // One sub-command per geofence. A fence whose latlng list is null or empty
                        // is skipped entirely, so the device receives no entry for it.
                        for (Map<String, Object> geoAlert : geoAlertList) {
                            int geoIndex = Convert.toInt(geoAlert.get("index"), 0);
                            int geoStatus = Convert.toInt(geoAlert.get("status"), 0);
                            int geoDirection = Convert.toInt(geoAlert.get("direction"), 0);
                            int geoType = Convert.toInt(geoAlert.get("type"), 0);
                            int geoRadius = Convert.toInt(geoAlert.get("radius"), 0);
                            List<Map> geoLatlng = (List<Map>) geoAlert.get("latlng");
                            if (geoLatlng != null && geoLatlng.size() != 0) {
                                int geoPoints = geoLatlng.size();
                                // The point count comes from the list size, not from the map, and
                                // only its low four bits fit beside the index. For example, index
                                // 2 with 3 points gives first byte 0x32. A list of 16 or more
                                // points wraps the count.
                                cmdValue = new byte[]{(byte) (geoIndex & 0x0F | (geoPoints << 4) & 0xF0), (byte) (geoStatus & 0x01 | (geoDirection & 0x01) << 1 | (geoType & 0x01) << 2), (byte) (geoRadius & 0xFF), (byte) (geoRadius >> 8 & 0xFF)};
                                for (Map<String, Object> latlng : geoLatlng) {
                                    double geo_lat = Convert.toDouble(latlng.get("lat"), 0.0D);
                                    double geo_lng = Convert.toDouble(latlng.get("lng"), 0.0D);
                                    // Each point adds eight coordinate bytes after the four-byte
                                    // header, the stride encode's loop reads with.
                                    cmdValue = ArrayUtils.addAll(cmdValue, ProtocolUtil.latlng2Bytes(geo_lat, geo_lng));
                                }
                                cmd_bodyData.addCmdData(cmdKey, cmdValue);
                            }
                        }
                        break;

                    //Motion Alert
                    case "motionAlert":
                        cmdKey = 82;
                        Map<String, String> motionAlert = (Map<String, String>) entry.getValue();
                        //状态
                        int motionStatus = Convert.toInt(motionAlert.get("status"), 0);
                        //拨号功能
                        int motionDial = Convert.toInt(motionAlert.get("dial"), 0);
                        //静止时间
                        int staticTime = Convert.toInt(motionAlert.get("staticTime"), 0);
                        //移动时间
                        int moveTime = Convert.toInt(motionAlert.get("moveTime"), 0);
                        // moveTime keeps 14 bits, so its high byte is masked to six bits before
                        // dial (bit 6) and status (bit 7) share it.
                        cmdValue = new byte[]{(byte) (staticTime & 0xFF), (byte) (staticTime >> 8 & 0xFF), (byte) (moveTime & 0xFF), (byte) (moveTime >> 8 & 0x3F | motionDial << 6 | motionStatus << 7)};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //No Motion Alert
                    case "noMotionAlert":
                        cmdKey = 83;
                        Map<String, String> noMotionAlert = (Map<String, String>) entry.getValue();
                        //状态
                        int noMotionStatus = Convert.toInt(noMotionAlert.get("status"), 0);
                        //拨号功能
                        int noMotionDial = Convert.toInt(noMotionAlert.get("dial"), 0);
                        //静止时间
                        int noMotionTime = Convert.toInt(noMotionAlert.get("time"), 0);
                        // The time's top byte is masked to six bits so dial and status can occupy
                        // bits 6 and 7, limiting the time to 30 bits.
                        cmdValue = new byte[]{(byte) (noMotionTime & 0xFF), (byte) (noMotionTime >> 8 & 0xFF), (byte) (noMotionTime >> 16 & 0xFF), (byte) (noMotionTime >> 24 & 0x3F | noMotionDial << 6 | noMotionStatus << 7)};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //OverSpeed Alert
                    case "overSpeedAlert":
                        cmdKey = 84;
                        Map<String, String> overSpeedAlert = (Map<String, String>) entry.getValue();
                        //状态
                        int overSpeed_status = Convert.toInt(overSpeedAlert.get("status"), 0);
                        //限速
                        int overSpeed_speed = Convert.toInt(overSpeedAlert.get("speed"), 0);
                        // The status is ORed into bit 7 of the high byte, above a 15-bit speed
                        // limit.
                        cmdValue = new byte[]{(byte) (overSpeed_speed & 0xFF), (byte) (overSpeed_speed >> 8 & 0xFF | overSpeed_status << 7)};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //Tilt Alert
                    case "tiltAlert":
                        cmdKey = 85;
                        Map<String, String> tiltAlert = (Map<String, String>) entry.getValue();
                        //状态
                        int tiltStatus = Convert.toInt(tiltAlert.get("status"), 0);
                        //拨号功能
                        int tiltDial = Convert.toInt(tiltAlert.get("dial"), 0);
                        //角度
                        int tiltAngle = Convert.toInt(tiltAlert.get("angle"), 0);
                        //时间
                        int tiltTime = Convert.toInt(tiltAlert.get("time"), 0);
                        // The last byte holds only the two flags in bits 6 and 7.
                        cmdValue = new byte[]{(byte) (tiltTime & 0xFF), (byte) (tiltTime >> 8 & 0xFF), (byte) (tiltAngle & 0xFF), (byte) (tiltDial << 6 | tiltStatus << 7)};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //FallDown Alert
                    case "fallDownAlert":
                        cmdKey = 86;
                        Map<String, String> fallDownAlert = (Map<String, String>) entry.getValue();
                        //状态
                        int fallDownStatus = Convert.toInt(fallDownAlert.get("status"), 0);
                        //拨号功能
                        int fallDownDial = Convert.toInt(fallDownAlert.get("dial"), 0);
                        //always ON
                        int fallDownAllway = Convert.toInt(fallDownAlert.get("allwayOn"), 0);
                        //表示灵敏度
                        int fallDownLevel = Convert.toInt(fallDownAlert.get("level"), 0);
                        // The level is masked to four bits. Always-on, dial and status take bits
                        // 5, 6 and 7, leaving bit 4 zero.
                        cmdValue = new byte[]{(byte) (fallDownLevel & 0x0F | fallDownAllway << 5 | fallDownDial << 6 | fallDownStatus << 7)};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //Welfare Alert
                    case "welfareAlert":
                        cmdKey = 87;
                        Map<String, String> welfareAlert = (Map<String, String>) entry.getValue();
                        int welfareValue = Convert.toInt(welfareAlert.get("value"), 0);
                        // The status goes into bit 31 above the value, matching encode's split
                        // into a 31-bit value and a top-bit status.
                        welfareValue |= Convert.toInt(welfareAlert.get("status"), 0) << 31;
                        cmdValue = ProtocolUtil.long2Bytes(welfareValue, 4);
                        // The second word is added only when a time is given. Without it the
                        // sub-command is four bytes, and encode then omits time and dial.
                        if (welfareAlert.get("time") != null) {
                            int welfareTime = Convert.toInt(welfareAlert.get("time"), 0);
                            welfareTime |= Convert.toInt(welfareAlert.get("dial"), 0) << 31;
                            cmdValue = ArrayUtils.addAll(cmdValue, ProtocolUtil.long2Bytes(welfareTime, 4));
                        }
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //Notification Alert
                    case "notificationAlert":
                        cmdKey = 88;
                        Map<String, String> notificationAlert = (Map<String, String>) entry.getValue();
                        //发送参数
                        int notification_Status = Convert.toInt(notificationAlert.get("status"), 0);
                        int notification_customerID = Convert.toInt(notificationAlert.get("customerID"), 0);
                        int notification_centreID = Convert.toInt(notificationAlert.get("centreID"), 0);
                        byte[] notification_url = BytesUtil.str2BytesByUtf8(Convert.toStr(notificationAlert.get("url"), ""));
                        // The status is shifted into bit 7 of the first byte. The two IDs follow
                        // as four bytes each, then the UTF-8 URL.
                        cmdValue = new byte[]{(byte) (notification_Status << 7)};
                        cmdValue = ArrayUtils.addAll(cmdValue, ProtocolUtil.long2Bytes(notification_customerID, 4));
                        cmdValue = ArrayUtils.addAll(cmdValue, ProtocolUtil.long2Bytes(notification_centreID, 4));
                        cmdValue = ArrayUtils.addAll(cmdValue, notification_url);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //Motion Level
                    case "motionLevel":
                        cmdKey = 89;
                        // A missing level defaults to 7.
                        int motionLevel = Convert.toInt(entry.getValue(), 7);
                        cmdValue = new byte[]{(byte) motionLevel};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //Geo Detect
                    case "geoDetect":
                        cmdKey = 90;
                        Map<String, String> geoDetect = (Map<String, String>) entry.getValue();
                        long geoDetect_time = Convert.toLong(geoDetect.get("time"), 0L);
                        // The status flag is ORed into bit 31 above the time, as encode splits it.
                        geoDetect_time |= Convert.toInt(geoDetect.get("status"), 0) << 31;
                        cmdValue = ProtocolUtil.long2Bytes(geoDetect_time, 4);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //Step Collect
                    case "stepCollect":
                        cmdKey = 91;
                        Map<String, String> stepCollect = (Map<String, String>) entry.getValue();
                        long stepCollect_time = Convert.toLong(stepCollect.get("time"), 0L);
                        stepCollect_time |= Convert.toInt(stepCollect.get("status"), 0) << 31;
                        cmdValue = ProtocolUtil.long2Bytes(stepCollect_time, 4);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //Dog Barking
                    case "dogBarking":
                        cmdKey = 92;
                        Map<String, String> dogBarking = (Map<String, String>) entry.getValue();
                        int dogBarking_level = Convert.toInt(dogBarking.get("level"), 0);
                        //状态
                        dogBarking_level |= Convert.toInt(dogBarking.get("status"), 0) << 7;
                        //dogBarking间隔时间
                        long dogBarking_time = Convert.toLong(dogBarking.get("time"), 0L);
                        // One byte holds the level and the status in bit 7. The interval follows
                        // as four bytes.
                        cmdValue = new byte[]{(byte) dogBarking_level};
                        cmdValue = ArrayUtils.addAll(cmdValue, ProtocolUtil.long2Bytes(dogBarking_time, 4));
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    //    Alert Level
                    case "alertLevel":
                        cmdKey = 93;
                        Map<String, String> alertLevel = (Map<String, String>) entry.getValue();
                        int level_noMotion = Convert.toInt(alertLevel.get("noMotion"), 7);
                        cmdValue = new byte[]{(byte) level_noMotion};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    // Side Button
                    case "sideButton":
                        cmdKey = 94;
                        Map<String, String> sideButton = (Map<String, String>) entry.getValue();
                        // Only bits 7, 6 and 5 are set, and the other five bits of the byte stay
                        // zero.
                        int sideButton_flag = Convert.toInt(sideButton.get("status"), 0) << 7;
                        sideButton_flag |= Convert.toInt(sideButton.get("dial"), 0) << 6;
                        sideButton_flag |= Convert.toInt(sideButton.get("sms"), 0) << 5;
                        cmdValue = new byte[]{(byte) sideButton_flag};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //Home Detect
                    case "homeDetect":
                        cmdKey = 95;
                        Map<String, String> homeDetect = (Map<String, String>) entry.getValue();
                        long homeDetect_time = Convert.toLong(homeDetect.get("time"), 0L);
                        // This uses the same status-in-bit-31 packing as Geo Detect and Step
                        // Collect.
                        homeDetect_time |= Convert.toInt(homeDetect.get("status"), 0) << 31;
                        cmdValue = ProtocolUtil.long2Bytes(homeDetect_time, 4);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //Home WiFi MAC List
                    case "wifiWhiteList":
                        cmdKey = 98;
                        List<Map<String, String>> wifiWhiteList = (List<Map<String, String>>) entry.getValue();
                        for (Map<String, String> wifiWhite : wifiWhiteList) {
                            int wifiWhite_index = Convert.toInt(wifiWhite.get("index"), 0);
                            int wifiWhite_enable = Convert.toInt(wifiWhite.get("enable"), 0);
                            String wifiWhite_mac = Convert.toStr(wifiWhite.get("mac"), "00:00:00:00:00:00");
                            double wifiWhite_lat = Convert.toDouble(wifiWhite.get("lat"), 0.0D);
                            double wifiWhite_lng = Convert.toDouble(wifiWhite.get("lng"), 0.0D);
                            String wifiWhite_describe = Convert.toStr(wifiWhite.get("describe"), "");
                            // The enable and index pack exactly as in the BLE whitelist.
                            cmdValue = new byte[]{(byte) (wifiWhite_enable << 7 | wifiWhite_index & 0x7F)};
                            cmdValue = ArrayUtils.addAll(cmdValue, ProtocolUtil.mac2Bytes(wifiWhite_mac, false));
                            // MAC, coordinates and description are always written in full, so the
                            // record has at least 15 bytes. encode therefore always finds the lat
                            // and lng fields.
                            cmdValue = ArrayUtils.addAll(cmdValue, ProtocolUtil.latlng2Bytes(wifiWhite_lat, wifiWhite_lng));
                            if (wifiWhite_describe != null) {
                                cmdValue = ArrayUtils.addAll(cmdValue, BytesUtil.str2BytesByUtf8(wifiWhite_describe));
                            }
                            cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        }
                        break;

                    //Night Mode
                    case "nightMode":
                        cmdKey = 99;
                        Map<String, String> nightMode = (Map<String, String>) entry.getValue();
                        //状态
                        int nightModeStatus = Convert.toInt(nightMode.get("status"), 0);
                        //Night Mode 时间段开始
                        String nm_fromStr = Convert.toStr(nightMode.get("from"), "00:00");
                        nm_fromStr = nm_fromStr.trim().length() > 0 ? nm_fromStr : "00:00";
                        String[] nm_from = nm_fromStr.split(":");
                        int nm_from1 = Convert.toInt(nm_from[0], 0);
                        int nm_from2 = Convert.toInt(nm_from[1], 0);
                        //Night Mode 时间段结束
                        String nm_toStr = Convert.toStr(nightMode.get("to"), "00:00");
                        nm_toStr = nm_toStr.trim().length() > 0 ? nm_toStr : "00:00";
                        String[] nm_to = nm_toStr.split(":");
                        int nm_to1 = Convert.toInt(nm_to[0], 0);
                        int nm_to2 = Convert.toInt(nm_to[1], 0);
                        // This uses the same five-byte layout as noDisturb above.
                        cmdValue = new byte[]{(byte) (nightModeStatus << 7), (byte) (nm_from1 & 0xFF), (byte) (nm_from2 & 0xFF), (byte) (nm_to1 & 0xFF), (byte) (nm_to2 & 0xFF)};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //Current Network Information
                    case "network":
                        cmdKey = 100;
                        Map<String, String> network = (Map<String, String>) entry.getValue();
                        int strength = Convert.toInt(network.get("strength"), 0);
                        long band = Convert.toLong(network.get("band"), 0L);
                        String network_name = Convert.toStr(network.get("name"), "");
                        cmdValue = new byte[]{(byte) (strength & 0xFF)};
                        // The band is written as four bytes after the strength byte, and the UTF-8
                        // name follows at byte 5.
                        cmdValue = ArrayUtils.addAll(cmdValue, ProtocolUtil.long2Bytes(band, 4));
                        cmdValue = ArrayUtils.addAll(cmdValue, BytesUtil.str2BytesByUtf8(network_name));
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //eSIM IMSI
                    case "IMSI":
                        cmdKey = 102;
                        String IMSI = Convert.toStr(entry.getValue(), "000000000000000");
                        // A missing IMSI falls back to fifteen zero digits, so the sub-command is
                        // never empty.
                        cmdValue = BytesUtil.str2BytesByUtf8(IMSI);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //Home WiFi Match Statistic
                    case "homeWifiMatch":
                        cmdKey = 103;
                        Map<String, String> homeWifiMatch = (Map<String, String>) entry.getValue();
                        int matched = Convert.toInt(homeWifiMatch.get("matched"), 0);
                        int noMatched = Convert.toInt(homeWifiMatch.get("noMatched"), 0);
                        // Both counters are always sent, so encode will always see noMatched in a
                        // value built here.
                        cmdValue = new byte[]{(byte) (matched & 0xFF), (byte) (noMatched & 0xFF)};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    //CLIR
                    case "CLIR":
                        cmdKey = 105;
                        int CLIR = Convert.toInt(entry.getValue(), 0);
                        cmdValue = new byte[]{(byte) (CLIR & 0xFF)};
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //Weather
                    case "weather":
                        cmdKey = 106;
                        Map<String, String> weather = (Map<String, String>) entry.getValue();
                        // Missing intervals default to 6*60*60 = 21600 for time1 and 20*60 = 1200
                        // for time2.
                        int time1 = Convert.toInt(weather.get("time1"), 6 * 60 * 60);
                        int time2 = Convert.toInt(weather.get("time2"), 20 * 60);
                        // The status takes bit 31 of the first word, leaving 31 bits for time1.
                        time1 |= Convert.toInt(weather.get("status"), 0) << 31;
                        cmdValue = ProtocolUtil.long2Bytes(time1, 4);
                        cmdValue = ArrayUtils.addAll(cmdValue, ProtocolUtil.long2Bytes(time2, 4));
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    //Beacon List
                    case "beaconList":
                        cmdKey = 115;
                        List<Map<String, String>> beaconList = (List<Map<String, String>>) entry.getValue();
                        for (Map<String, String> beacon : beaconList) {
                            int beacon_index = Convert.toInt(beacon.get("index"), 0);
                            int beacon_enable = Convert.toInt(beacon.get("enable"), 0);
                            String beacon_mac = Convert.toStr(beacon.get("mac"), "00:00:00:00:00:00");
                            double beacon_lat = Convert.toDouble(beacon.get("lat"), 0.0D);
                            double beacon_lng = Convert.toDouble(beacon.get("lng"), 0.0D);
                            String beacon_describe = Convert.toStr(beacon.get("describe"), "");
                            // Each beacon is a flag byte, six MAC bytes, eight coordinate bytes
                            // and a UTF-8 description. This is the full form encode reads when the
                            // value has more than 15 bytes.
                            cmdValue = new byte[]{(byte) (beacon_enable << 7 | beacon_index & 0x7F)};
                            cmdValue = ArrayUtils.addAll(cmdValue, ProtocolUtil.mac2Bytes(beacon_mac, false));
                            cmdValue = ArrayUtils.addAll(cmdValue, ProtocolUtil.latlng2Bytes(beacon_lat, beacon_lng));
                            cmdValue = ArrayUtils.addAll(cmdValue, BytesUtil.str2BytesByUtf8(beacon_describe));
                            cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        }
                        break;

                    //extra control
                    case "extraControl":
                        cmdKey = 117;
                        Map<String, String> extraControl = (Map<String, String>) entry.getValue();
                        //extra值
                        long ex_data = Convert.toLong(extraControl.get("flagValue"), 0L);
                        long extraFlags = 0L;
                        for (int i = 0; i < 32; i++) {
                            // This follows the same per-bit override rule as music and
                            // enableControl, across all 32 bits.
                            extraFlags |= Convert.toInt(extraControl.get("bit" + i), ProtocolUtil.getbit(ex_data, i, i + 1)) << i;
                        }
                        cmdValue = ProtocolUtil.long2Bytes(extraFlags, 4);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;
                    //MBN
                    case "MBN":
                        cmdKey = 225;
                        Map<String, String> mbn = (Map<String, String>) entry.getValue();
                        int mbnState = Convert.toInt(mbn.get("state"), 0);
                        String mbnName = Convert.toStr(mbn.get("name"), "");
                        byte[] mbnNameBytes = BytesUtil.str2BytesByUtf8(mbnName);
                        // The state byte comes first, then the UTF-8 byte count of the name, then
                        // the name. The count is cut to one byte.
                        cmdValue = new byte[]{(byte) mbnState, (byte) mbnNameBytes.length};
                        cmdValue = ArrayUtils.addAll(cmdValue, mbnNameBytes);
                        cmd_bodyData.addCmdData(cmdKey, cmdValue);
                        break;

                    // Keys with no case here, including any unsupported-key entries produced by
                    // encode, add nothing to the body.
                    default:
                        break;
                }
            }
            // A map with no recognised keys still returns a body with type 2 and no sub-commands.
            return cmd_bodyData;
        } catch (Exception ex) {
            // Any failure, such as a cast to the wrong collection type or a missing colon in a
            // time, ends the whole decode. The partly filled body is discarded.
            ex.printStackTrace();
        }
        // Null is returned only after an exception. Callers must check for it before sending.
        return null;
    }
}
