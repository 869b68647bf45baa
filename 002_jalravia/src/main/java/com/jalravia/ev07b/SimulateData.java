package com.jalravia.ev07b;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimulateData {
    public static final String[] types = new String[]{
            "0x01 LocationData",
            "0x02 Configuration",
            "0x03 Services",
            "0x04 System",
            "0x7E Firmware Update",
            "0x7F Response",
    };

    public static final String[] keys_data = new String[]{
            "0x01 Device ID",
            "0x02 Alarm Code",
            "0x04 ICCID",
            "0x12 Single locating",
            "0x13 Continue locating",
            "0x14 Walk pet",
            "0x24 General data",
            "0x20 GPS location",
            "0x21 GSM location",
            "0x29 GSM location2",
            "0x2B GSM location3",
            "0x22 Wi-Fi location",
            "0x19 Wi-Fi location2",
            "0x23 BLE location",
            "0x26 BLE location2(EV04)",
            "0x25 Call Records",
            "0x27 Smart location (EV04)",
            "0x28 Beacon location",
            "0x2C Beacon location2",
            "0x2A Home Wifi",
            "0x30 G-sensor data",
            "0x31 Activity",
            "0x33 Beacon List",
            "0x34 Beacon List2",
            "0x37 Dog Barking",
            "0x40 Heart rate data",
            "0x41 SPO2 rate data",
    };
    public static final String[] keys_config = new String[]{
            "0x01 Module Number",
            "0x02 Firmware Version",
            "0x03 IMEI",
            "0x04 ICCID",
            "0x05 MAC",
            "0x06 Date Time",
            "0x07 Run Time",
            "0x08 Firmware Info",
            "0x09 Mileage",
            "0x0A WorkMode",
            "0x0B AlarmClock",
            "0x0C NoDisturb",
            "0x0D Password",
            "0x0E TimeZone",
            "0x0F EnableControl",
            "0x75 ExtraControl",
            "0x10 RingtoneVolume",
            "0x11 MicVolume",
            "0x12 SpeakerVolume",
            "0x1C PromptVolume",
            "0x13 DeviceName",
            "0x14 Battery",
            "0x15 BleLoc",
            "0x16 BleWhiteList",
            "0x17 SMSGPSURL",
            "0x18 SMSWIFIURL",
            "0x19 Music",
            "0x76 Music Extend",
            "0x1A FWVersion",
            "0x1B GSMModule",
            "0x1D AgpsLoc",
            "0x1F SystemLanguage",
            "0x20 SOSButton",
            "0x21 Call1Button",
            "0x22 Call2Button",
            "0x30 Number",
            "0x31 SMSOption",
            "0x32 SOSOption",
            "0x33 PhoneOption",
            "0x34 NumberNamePhoto",
            "0x35 PersonalInfo",
            "0x36 WatchSettings",
            "0x40 APN",
            "0x41 ApnUserName",
            "0x42 ApnPassword",
            "0x43 SeverIPPort",
            "0x44 TimeInterval",
            "0x45 ContinueLocate",
            "0x46 HeartRateInterval",
            "0x4A WifiList",
            "0x4B Cat-M Setting",
            "0x4C APN Settings",
            "0x4D APN Now",
            "0x4E GSM Feature band",
            "0x4F Preferred network type",
            "0x50 AlertPowerLow",
            "0x51 AlertGEO",
            "0x52 AlertMotion",
            "0x53 AlertNoMotion",
            "0x54 AlertOverSpeed",
            "0x55 AlertTilt",
            "0x56 AlertFallDown",
            "0x57 Welfare Check",
            "0x58 Alert Notification",
            "0x59 MotionLevel",
            "0x5A GEO Alert Detect",
            "0x5B Step Collect",
            "0x5C Dog Barking",
            "0x5D Alert Level",
            "0x5E Side Button Alert",
            "0x62 WifiWhiteList",
            "0x63 NightMode",
            "0x64 Mobile network",
            "0x66 IMSI",
            "0x67 HomeWifiMatch",
            "0x69 CLIR",
            "0x6A Weather",
            "0x73 Beacon list",
            "0xE1 MBN",
            "0xF0 Read",
    };
    public static final String[] keys_service = new String[]{
            "0x01 Device ID",
            "0x10 Heart beat",
            "0x11 addresses",
            "0x12 Get timestamp",
            "0x13 Weather request",
            "0x14 Weather response",
            "0x21 GSM towers",
            "0x22 WIFI towers",
            "0x24 General Data",
    };
    public static final String[] keys_system = new String[]{
            "0x01 Device ID",
            "0x11 ReFactory",
            "0x12 Reboot",
            "0x13 Find Me",
            "0x14 Shutdown",
            "0x19 ScanBeacon",
            "0x1A scanWifiAuto",
            "0x1B scanWifi",
            "0x1C Light",
            "0x1E Motor",
            "0x31 Heart beat",
    };
    public static final String[] keys_update = new String[]{
            "0x10 Initial Data",
            "0x11 Firmware Data",
            "0x12 Validate",
            "0x13 Update State",
            "0x15 Pack Size",
            "0x16 Request data"
    };
    public static final String[] keys_response = new String[]{
            "0x00 Success",
            "0x11 Version Error",
            "0x12 Encrypt Error",
            "0x13 Length Error",
            "0x14 CRC Error",
            "0x15 Command Error",
            "0x16 Key Error",
            "0x17 Key Length Error",

            "0x21 Data Format Error",
            "0x22 Data Size Error",
            "0x23 State Error",
            "0x24 Parameter Error",
            "0x25 No Memory Error",
            "0x26 Functiont Not Suported",
            "0x27 GPS not Location",
            "0x28 Address Error",

            "0x30 ServiceFeeError",
            "0x31 Service no register",

            "0xF0 LowBattery"
    };

    // Builds a sample payload for the given command type and key
    public static Map<String, Object> formatDataTemplate(int command, int key) {
        Map<String, Object> data = new HashMap<>();
        String date = new SimpleDateFormat(ProtocolUtil.DATETIME_FORMAT).format(new Date());
        switch (command) {
            case 0x04:
                switch (key) {
                    case 0x01:
                        data.put("imei", "123456789012345");
                        break;
                    case 0x11: {
                        data.put("reFactory", "null");
                    }
                    break;
                    case 0x12: {
                        data.put("reboot", "null");
                    }
                    break;
                    case 0x13: {
                        data.put("findMe", "null");
                    }
                    break;
                    case 0x14: {
                        data.put("shutdown", "null");
                    }
                    break;
                    case 0x19: {
                        Map<String, Object> scanBeacon = new HashMap<>(3);
                        scanBeacon.put("lat", 0.0);
                        scanBeacon.put("lng", 0.0);
                        scanBeacon.put("describe", "");
                        data.put("scanBeacon", scanBeacon);
                    }
                    break;
                    case 0x1A: {
                        Map<String, Object> scanWifiAuto = new HashMap<>(3);
                        scanWifiAuto.put("lat", 0.0);
                        scanWifiAuto.put("lng", 0.0);
                        scanWifiAuto.put("describe", "");
                        data.put("scanWifiAuto", scanWifiAuto);
                    }
                    break;
                    case 0x1B: {
                        Map<String, Object> scanWifi = new HashMap<>(2);
                        scanWifi.put("rssi", 0);
                        scanWifi.put("interval", 0);
                        data.put("scanWifi", scanWifi);
                    }
                    break;
                    case 0x1C: {
                        Map<String, Object> light = new HashMap<>(2);
                        light.put("status", 0);
                        light.put("value", 0);
                        data.put("light", light);
                    }
                    break;
                    case 0x1E: {
                        data.put("motor", 0);
                    }
                    break;
                    case 0x31: {
                        data.put("heart", 90);
                    }
                    break;
                    default:
                        break;
                }
                break;


            case 0x01:
                switch (key) {
                    case 0x01:
                        data.put("imei", "123456789012345");
                        break;
                    case 0x02: {
                        Map<String, Object> data_alarmStatus = new HashMap<>();
                        data_alarmStatus.put("batteryLow", 0);
                        data_alarmStatus.put("overSpeed", 0);
                        data_alarmStatus.put("fallDown", 0);
                        data_alarmStatus.put("tilt", 0);
                        data_alarmStatus.put("geo1", 0);
                        data_alarmStatus.put("geo2", 0);
                        data_alarmStatus.put("geo3", 0);
                        data_alarmStatus.put("geo4", 0);
                        data_alarmStatus.put("powerOff", 0);
                        data_alarmStatus.put("powerOn", 0);
                        data_alarmStatus.put("motion", 0);
                        data_alarmStatus.put("noMotion", 0);
                        data_alarmStatus.put("sosKey", 0);
                        data_alarmStatus.put("side1key", 0);
                        data_alarmStatus.put("side2key", 0);
                        data_alarmStatus.put("batteryCharging", 0);
                        data_alarmStatus.put("batteryNoCharging", 0);
                        data_alarmStatus.put("alarmEnd", 0);
                        data_alarmStatus.put("amber", 0);
                        data_alarmStatus.put("welfareCheckin", 0);
                        data_alarmStatus.put("amberEnd", 0);
                        data_alarmStatus.put("fallDownEnd", 0);
                        data_alarmStatus.put("welfare", 0);
                        data_alarmStatus.put("sosCancel", 0);
                        data_alarmStatus.put("homeFenceOut", 0);
                        data_alarmStatus.put("homeFenceIn", 0);
                        data_alarmStatus.put("geo1_in", 0);
                        data_alarmStatus.put("geo2_in", 0);
                        data_alarmStatus.put("geo3_in", 0);
                        data_alarmStatus.put("geo4_in", 0);
                        data_alarmStatus.put("bleDisConnected", 0);

                        Map<String, Object> data_alarmStatusExtend = new HashMap<>();
                        data_alarmStatusExtend.put("fallOff", 0);
                        data_alarmStatusExtend.put("welfareCheckout", 0);


                        Map<String, Object> alarmCode = new HashMap<>();
                        alarmCode.put("dateTime", date);
                        alarmCode.put("alarmStatus", data_alarmStatus);
                        alarmCode.put("alarmStatusExtend", data_alarmStatusExtend);
                        data.put("alarm", alarmCode);
                    }
                    break;
                    case 0x04:
                        data.put("iccid", "12345678901234567890");
                        break;
                    case 0x11:
                        break;
                    case 0x12: {
                        data.put("singleLocating", "null");
                    }
                    break;
                    case 0x13: {
                        data.put("continueLocating", "null");
                    }
                    break;
                    case 0x14: {
                        Map<String, Object> walkPet  = new HashMap<>(2);
                        walkPet.put("startTime", "2021-01-01 01:00:00");
                        walkPet.put("stopTime", "2021-01-01 02:00:00");
                        data.put("petWalking", walkPet);
                    }
                    break;
                    case 0x19: {
                        Map<String, Object> wifi2  = new HashMap<>();
                        List<Object> wifiList2 = new ArrayList<>();
                        Map<String, Object> data_wifi2 = new HashMap<>();
                        data_wifi2.put("mac", "AC:C6:62:E4:C9:B0");
                        data_wifi2.put("signal", -90);
                        data_wifi2.put("name", "sample-ssid");
                        wifiList2.add(data_wifi2);
                        wifi2.put("wifiList", wifiList2);
                        data.put("wifi2", wifi2);
                    }
                    break;
                    case 0x20: {
                        Map<String, Object> data_gps  = new HashMap<>(8);
                        data_gps.put("lat", 0.0);
                        data_gps.put("lng", 0.0);
                        data_gps.put("speed", 45);
                        data_gps.put("direction", 175);
                        data_gps.put("altitude", 6553);
                        data_gps.put("precision", 88);
                        data_gps.put("mileage", 2669);
                        data_gps.put("satellites", 11);
                        data.put("gps", data_gps);
                    }
                    break;
                    case 0x21: {
                        Map<String, Object> gsm  = new HashMap<>();
                        List<Object> gsmList = new ArrayList<>();
                        Map<String, Object> data_gsm = new HashMap<>();
                        int mcc = 460;
                        data_gsm.put("mcc", mcc);
                        data_gsm.put("mnc", 0);
                        data_gsm.put("cellId", 3772);
                        data_gsm.put("lac", 9724);
                        data_gsm.put("signal", 26);
                        gsmList.add(data_gsm);

                        gsm.put("gsmList", gsmList);
                        data.put("gsm", gsm);
                    }
                    break;
                    case 0x22: {
                        Map<String, Object> wifi  = new HashMap<>();
                        List<Object> wifiList = new ArrayList<>();
                        Map<String, Object> data_wifi = new HashMap<>();
                        data_wifi.put("mac", "AC:C6:62:E4:C9:B0");
                        data_wifi.put("signal", -90);
                        wifiList.add(data_wifi);
                        wifi.put("wifiList", wifiList);

                        data.put("wifi", wifi);
                    }
                    break;
                    case 0x23: {
                        Map<String, Object> data_ble  = new HashMap<>();
                        data_ble.put("mac", "00:00:00:00:00:00");
                        data_ble.put("lat", 0.0);
                        data_ble.put("lng", 0.0);
                        data_ble.put("describe", "");
                        data.put("ble", data_ble);
                    }
                    break;
                    case 0x24: {
                        Map<String, Object> data_status = new HashMap<>();
                        data_status.put("dateTime", date);
                        Map<String, Object> deviceStatus = new HashMap<>();
                        deviceStatus.put("isGPS", 1);
                        deviceStatus.put("isWIFI", 0);
                        deviceStatus.put("isGMS", 0);
                        deviceStatus.put("isBLE", 0);
                        deviceStatus.put("isSmart", 0);
                        deviceStatus.put("isHomeBeacon", 0);
                        deviceStatus.put("isHomeWifi", 0);
                        deviceStatus.put("isCharging", 0);
                        deviceStatus.put("isChargingComplete", 0);
                        deviceStatus.put("isReboot", 0);
                        deviceStatus.put("isHistoricalData", 0);
                        deviceStatus.put("isAGPS", 1);
                        deviceStatus.put("isMotion", 0);
                        deviceStatus.put("workMode", 2);
                        deviceStatus.put("signalSize", 24);
                        deviceStatus.put("battery", 80);
                        deviceStatus.put("isHome", 0);
                        deviceStatus.put("bleConnected", 0);
                        deviceStatus.put("fallDownStatus", 0);
                        data_status.put("deviceStatus", deviceStatus);
                        Map<String, Object> deviceStatus2 = new HashMap<>();
                        deviceStatus2.put("network", 0);
                        deviceStatus2.put("wifiConnected", 0);
                        deviceStatus2.put("wifiUpload", 0);
                        deviceStatus2.put("volte", 0);
                        deviceStatus2.put("isBeacon", 0);
                        data_status.put("deviceStatus2", deviceStatus2);
                        data.put("status", data_status);
                    }
                    break;
                    case 0x25: {
                        List<Object> call_list = new ArrayList<>();
                        Map<String, Object> data_call = new HashMap<>();
                        data_call.put("dateTime", date);
                        data_call.put("number", "123456789");
                        data_call.put("time", 25);
                        data_call.put("retCode", 0);
                        data_call.put("callInOut", 1);
                        data_call.put("callStatus", 1);
                        data_call.put("callType", 6);
                        call_list.add(data_call);
                        data.put("callList", call_list);
                    }
                    break;
                    case 0x26: {
                        Map<String, Object> data_ble2  = new HashMap<>();
                        data_ble2.put("mac", "00:00:00:00:00:00");
                        data_ble2.put("lat", 0.0);
                        data_ble2.put("lng", 0.0);
                        data_ble2.put("radius", 100);
                        data_ble2.put("height", 0);
                        data.put("ble2", data_ble2);
                    }
                    break;
                    case 0x27: {
                        Map<String, Object> data_smart  = new HashMap<>();
                        data_smart.put("lat", 0.0);
                        data_smart.put("lng", 0.0);
                        data_smart.put("radius", 1000);
                        data_smart.put("height", 0.0);
                        data.put("smart", data_smart);
                    }
                    break;
                    case 0x28: {
                        Map<String, Object> data_beacon  = new HashMap<>();
                        data_beacon.put("index", 0);
                        data_beacon.put("mac", "D7:0D:7A:71:0A:F1");
                        data_beacon.put("rssi", -47);
                        data_beacon.put("rssi_1m", -61);
                        data_beacon.put("isLanLng", 1);
                        data_beacon.put("lat", 0.0);
                        data_beacon.put("lng", 0.0);

                        data_beacon.put("isDescribe", 1);
                        data_beacon.put("describe", "office");
                        data.put("beacon", data_beacon);

                    }
                    break;
                    case 0x29: {
                        Map<String, Object> gsm2  = new HashMap<>();
                        List<Object> gsmList2 = new ArrayList<>();
                        Map<String, Object> data_gsm2 = new HashMap<>();
                        int mcc = 460;
                        data_gsm2.put("mcc", mcc);
                        data_gsm2.put("mnc", 0);
                        data_gsm2.put("cellId", 3772);
                        data_gsm2.put("lac", 9724);
                        data_gsm2.put("signal", 26);
                        gsmList2.add(data_gsm2);

                        gsm2.put("gsmList", gsmList2);
                        data.put("gsm2", gsm2);
                    }
                    break;
                    case 0x2A: {
                        Map<String, Object> data_homeWifi  = new HashMap<>();
                        data_homeWifi.put("index", 0);
                        data_homeWifi.put("mac", "D7:0D:7A:71:0A:F1");
                        data_homeWifi.put("rssi", -47);
                        data_homeWifi.put("isLanLng", 1);
                        data_homeWifi.put("lat", 0.0);
                        data_homeWifi.put("lng", 0.0);

                        data_homeWifi.put("isDescribe", 1);
                        data_homeWifi.put("describe", "office");
                        data.put("homeWifi", data_homeWifi);
                    }
                    break;
                    case 0x2b: {
                        Map<String, Object> gsm3  = new HashMap<>();
                        List<Object> gsmList3 = new ArrayList<>();
                        Map<String, Object> data_gsm3 = new HashMap<>();
                        int mcc = 460;
                        data_gsm3.put("mcc", mcc);
                        data_gsm3.put("mnc", 0);
                        data_gsm3.put("cellId", 3772);
                        data_gsm3.put("lac", 9724);
                        data_gsm3.put("signal", 26);
                        gsmList3.add(data_gsm3);

                        gsm3.put("gsmList", gsmList3);
                        data.put("gsm3", gsm3);
                    }
                    break;
                    case 0x2C: {
                        Map<String, Object> data_beacon2  = new HashMap<>();
                        data_beacon2.put("index", 0);
                        data_beacon2.put("mac", "D7:0D:7A:71:0A:F1");
                        data_beacon2.put("rssi", -47);
                        data_beacon2.put("rssi_1m", -61);
                        data_beacon2.put("battery", 80);
                        data_beacon2.put("isLanLng", 1);
                        data_beacon2.put("lat", 0.0);
                        data_beacon2.put("lng", 0.0);
                        data_beacon2.put("isDescribe", 1);
                        data_beacon2.put("describe", "office");
                        data_beacon2.put("temperature", 30);
                        data.put("beacon2", data_beacon2);
                    }
                    break;
                    case 0x30: {
                        List<Object> step_list = new ArrayList<>();
                        Map<String, Object> data_step = new HashMap<>();
                        data_step.put("dateTime", date);
                        data_step.put("step", 12);
                        step_list.add(data_step);
                        data.put("stepList", step_list);
                    }
                    break;
                    case 0x31: {
                        List<Object> active_list = new ArrayList<>();
                        Map<String, Object> data_active = new HashMap<>();
                        data_active.put("dateTime", date);
                        data_active.put("active", 10);
                        active_list.add(data_active);
                        data.put("activeList", active_list);
                    }
                    break;
                    case 0x33: {
                        Map<String, Object> beaconList = new HashMap<>();
                        beaconList.put("dateTime", "2021-01-01 01:00:00");
                        beaconList.put("companyId", 100);
                        beaconList.put("uuid", "D70D7A710AF16B7C");

                        List<Object> beacon_list = new ArrayList<>();
                        Map<String, Object> list = new HashMap<>();
                        list.put("major", 63);
                        list.put("minor", 63);
                        list.put("rssi_m", 15);
                        list.put("rssi_r", 12);
                        beacon_list.add(list);
                        beaconList.put("list", beacon_list);
                        data.put("beaconList", beaconList);

                    }
                    break;
                    case 0x34: {
                        Map<String, Object> beaconList2 = new HashMap<>();
                        beaconList2.put("dateTime", "2021-01-01 01:00:00");
                        beaconList2.put("companyId", 100);

                        List<Object> beacon_list2 = new ArrayList<>();
                        Map<String, Object> list2 = new HashMap<>();
                        list2.put("uuid", "D70D7A710AF16B7C");
                        list2.put("major", 63);
                        list2.put("minor", 63);
                        list2.put("rssi_m", 15);
                        list2.put("rssi_r", 12);
                        beacon_list2.add(list2);
                        beaconList2.put("list", beacon_list2);
                        data.put("beaconList2", beaconList2);
                    }
                    break;
                    case 0x37: {
                        Map<String, Object> dogBarking  = new HashMap<>(3);
                        dogBarking.put("time", "2021-01-01 01:00:00");
                        dogBarking.put("count", 100);
                        dogBarking.put("status", 1);
                        data.put("dogBarking", dogBarking);
                    }
                    break;
                    case 0x40: {
                        List<Object> heart_list = new ArrayList<>();
                        Map<String, Object> data_heart = new HashMap<>();
                        data_heart.put("dateTime", date);
                        data_heart.put("heartRate", 82);
                        data_heart.put("trustLevel", 66);
                        heart_list.add(data_heart);
                        data.put("heartList", heart_list);
                    }
                    break;
                    case 0x41: {
                        List<Object> spo2_list = new ArrayList<>();
                        Map<String, Object> spo2Rate = new HashMap<>();
                        spo2Rate.put("dateTime", date);
                        spo2Rate.put("spo2Rate", 82);
                        spo2Rate.put("trustLevel", 66);
                        spo2_list.add(spo2Rate);
                        data.put("spo2List", spo2_list);
                    }
                    break;
                    default:
                        throw new IllegalStateException("Unexpected value: " + key);
                }
                break;



            case 0x02:
                switch (key) {
                    case 0x01:
                        data.put("module", "20180504");
                        break;
                    case 0x02:
                        data.put("version", "v1.0.9.2");
                        break;
                    case 0x03:
                        data.put("IMEI", "123456789012345");
                        break;
                    case 0x04:
                        data.put("ICCID", "");
                        break;
                    case 0x05:
                        data.put("MAC", "FF:F6:15:11:4D:D5");
                        break;
                    case 0x06:
                        data.put("dateTime", date);
                        break;
                    case 0x07:
                        data.put("runTime", 1109834);
                        break;
                    case 0x08: {
                        Map<String, Object> data_firmware  = new HashMap<>();
                        data_firmware.put("complierDateTime", date);
                        data_firmware.put("firmwareSize", 335872);
                        data_firmware.put("softDeviceFWID", 174);
                        data_firmware.put("hardwareVersion", "v0.0.0.10");
                        data_firmware.put("softDeviceVersion", "v6.1.0");
                        data_firmware.put("firmwareVersion", "v1.0.9.2");
                        data.put("firmware", data_firmware);
                    }
                    break;
                    case 0x09:
                        data.put("mileage", 0);
                        break;
                    case 0x0A: {
                        Map<String, Object> data_workMode  = new HashMap<>();
                        data_workMode.put("mode", 3);
                        data_workMode.put("time", 0);
                        data.put("workMode", data_workMode);
                    }
                    break;
                    case 0x0B: {
                        List<Object> alarmClockList = new ArrayList<>();
                        Map<String, Object> data_alarmClock0 = new HashMap<>();

                        data_alarmClock0.put("mon", 0);
                        data_alarmClock0.put("thu", 0);
                        data_alarmClock0.put("tus", 0);
                        data_alarmClock0.put("wed", 0);
                        data_alarmClock0.put("fri", 0);
                        data_alarmClock0.put("sat", 0);
                        data_alarmClock0.put("sun", 0);
                        data_alarmClock0.put("describe", "");
                        data_alarmClock0.put("ringTime", 30);
                        data_alarmClock0.put("ringType", 1);
                        data_alarmClock0.put("time", "00:00");
                        data_alarmClock0.put("status", 0);
                        data_alarmClock0.put("medicine", 0);
                        data_alarmClock0.put("index", 0);
                        alarmClockList.add(data_alarmClock0);
                        data.put("alarmClock", alarmClockList);
                    }
                        break;
                    case 0x0C: {
                        Map<String, Object> data_noDisturb  = new HashMap<>();
                        data_noDisturb.put("from", "00:00");
                        data_noDisturb.put("to", "00:00");
                        data_noDisturb.put("status", 0);
                        data.put("noDisturb", data_noDisturb);
                    }
                        break;
                    case 0x0D: {
                        Map<String, Object> data_password  = new HashMap<>();
                        int pwd = 123456;
                        data_password.put("password", pwd);
                        data_password.put("status", 0);
                        data.put("password", data_password);
                    }
                        break;
                    case 0x0E:
                        data.put("timeZone", 8.0);
                        break;
                    case 0x0F: {
                        Map<String, Object> enableControl  = new HashMap<>();
                        enableControl.put("led", 1);
                        enableControl.put("beep", 1);
                        enableControl.put("motor", 1);
                        enableControl.put("gsmLoc", 1);
                        enableControl.put("wifiLoc", 1);
                        enableControl.put("sosSpeaker", 1);
                        enableControl.put("xSpeaker", 1);
                        enableControl.put("bleLongConnect", 1);
                        enableControl.put("bleLoc", 1);
                        enableControl.put("sosCallNumberVoice", 0);
                        enableControl.put("bleAdvAlways", 0);
                        enableControl.put("gpsLoc", 0);
                        enableControl.put("tcpFast", 0);
                        enableControl.put("beacon", 0);
                        enableControl.put("activity", 0);
                        enableControl.put("step", 0);
                        enableControl.put("homeWifi", 0);
                        enableControl.put("dataSaver", 0);
                        enableControl.put("networkLoc", 0);
                        enableControl.put("powerControl", 0);
                        enableControl.put("sosCannel", 0);
                        enableControl.put("longSMS", 0);
                        enableControl.put("autoUpdate", 0);
                        enableControl.put("agps", 1);
                        data.put("enableControl", enableControl);
                    }
                        break;
                    case 0x10:
                        data.put("ringToneVolume", 100);
                        break;
                    case 0x11:
                        data.put("micVolume", 0x5);
                        break;
                    case 0x12:
                        data.put("speakerVolume", 100);
                        break;
                    case 0x13:
                        data.put("deviceName", "EV07B");
                        break;
                    case 0x14: {
                        Map<String, Object> data_battery  = new HashMap<>();
                        data_battery.put("battery",  100);
                        data_battery.put("voltage", 4121);
                        data.put("battery", data_battery);
                    }
                        break;
                    case 0x15: {
                        Map<String, Object> bleLoc  = new HashMap<>();
                        bleLoc.put("lat", 0.0);
                        bleLoc.put("lng", 0.0);
                        bleLoc.put("describe", "");

                        data.put("bleLoc", bleLoc);
                    }
                        break;
                    case 0x16: {
                        List<Object> bleWhiteList = new ArrayList<>();
                        Map<String, Object> bleWhite = new HashMap<>();
                        bleWhite.put("index", 0);
                        bleWhite.put("enable", 0);
                        bleWhite.put("mac", "00:00:00:00:00:00");
                        bleWhiteList.add(bleWhite);
                        data.put("bleWhiteList", bleWhiteList);
                    }
                        break;
                    case 0x17:
                        data.put("smsgpsurl", "www.google.com/maps?q=%.7f,%.7fc");
                        break;
                    case 0x18:
                        data.put("smswifiurl", "geo-service.example/web/geolocation/%s/%s");
                        break;
                    case 0x19: {
                        Map<String, Object> data_music  = new HashMap<>(32);
                        for (int i = 0; i < 32; i++){
                            data_music.put("bit" + i, 0);
                        }
                        data.put("music", data_music);
                    }
                        break;
                    case 0x1A:
                        data.put("fwVersion", "V07B.8601.2002\u0000");
                        break;
                    case 0x1B:
                        data.put("gsmModule",  "SIM800 R14.18\r\n");
                        break;
                    case 0x1C:
                        data.put("promptVolume", 100);
                        break;
                    case 0x1D: {
                        Map<String, Object> agpsLocMap  = new HashMap<>();
                        agpsLocMap.put("status", 1);
                        agpsLocMap.put("lat", 22.6536815);
                        agpsLocMap.put("lng", 114.0005976);
                        data.put("agpsLoc", agpsLocMap);
                    }
                        break;
                    case 0x1F:
                        data.put("locale", "en-US");
                        break;
                    case 0x20: {
                        Map<String, Object> sosButton  = new HashMap<>();
                        sosButton.put("mode", 0);
                        sosButton.put("feedBack", 3);
                        sosButton.put("task", 0xf);
                        sosButton.put("time", 20);
                        sosButton.put("status", 1);
                        data.put("sosButton", sosButton);
                    }
                        break;
                    case 0x21: {
                        Map<String, Object> call1Button  = new HashMap<>();
                        call1Button.put("mode", 0);
                        call1Button.put("feedBack", 3);
                        call1Button.put("task", 2);
                        call1Button.put("time", 20);
                        call1Button.put("status", 1);
                        data.put("call1Button", call1Button);
                    }
                        break;
                    case 0x22: {
                        Map<String, Object> call2Button  = new HashMap<>();
                        call2Button.put("mode", 0);
                        call2Button.put("feedBack", 3);
                        call2Button.put("task", 2);
                        call2Button.put("time", 20);
                        call2Button.put("status", 1);
                        data.put("call2Button", call2Button);
                    }
                        break;
                    case 0x30: {
                        List<Object> numberList = new ArrayList<>();
                        Map<String, Object> number = new HashMap<>();
                        number.put("call", 0);
                        number.put("noCard", 0);
                        number.put("number", "123456789");

                        number.put("enable", 1);
                        number.put("sms", 0);
                        number.put("index", 0);
                        numberList.add(number);
                        data.put("number", numberList);
                    }
                        break;
                    case 0x31: {
                        Map<String, Object> smsOption  = new HashMap<>();
                        smsOption.put("prefix", "");
                        smsOption.put("status", 1);
                        data.put("smsOption", smsOption);
                    }
                        break;
                    case 0x32: {
                        Map<String, Object> sosOption  = new HashMap<>();
                        sosOption.put("ringsTime", 20);
                        sosOption.put("loops", 0x1);
                        sosOption.put("holdTime", 600);
                        data.put("sosOption", sosOption);
                    }
                        break;
                    case 0x33: {
                        Map<String, Object> phoneOption  = new HashMap<>();
                        phoneOption.put("s1", 1);
                        phoneOption.put("s2", 0);
                        phoneOption.put("s3", 0);
                        phoneOption.put("s4", 0);
                        phoneOption.put("s5", 0);
                        phoneOption.put("s6", 0);
                        phoneOption.put("toneID", 0);
                        phoneOption.put("rings", 5);
                        data.put("phoneOption", phoneOption);
                    }
                        break;
                    case 0x34: {

                        List<Object> number2List = new ArrayList<>();
                        Map<String, Object> number2_data = new HashMap<>();

                        number2_data.put("index", 0);
                        number2_data.put("enable", 1);
                        number2_data.put("sms", 0);
                        number2_data.put("call", 0);
                        number2_data.put("noCard", 0);
                        number2_data.put("number", "123456789");

                        number2_data.put("name", "");
                        number2_data.put("headURL", "");

                        number2List.add(number2_data);
                        data.put("numberNamePhoto", number2List);
                    }
                        break;
                    case 0x35: {
                        Map<String, Object> personalInfo = new HashMap<>();
                        personalInfo.put("height", 170);
                        personalInfo.put("weight", 50);
                        personalInfo.put("sex", 0);
                        personalInfo.put("bloodType", 0);
                        personalInfo.put("birthday", date);

                        personalInfo.put("name", "name");
                        personalInfo.put("url", "url");
                        personalInfo.put("headURL", "");

                        data.put("personalInfo", personalInfo);
                    }
                        break;
                    case 0x36: {
                        Map<String, Object> watch = new HashMap<>();
                        watch.put("faceId", 0);
                        watch.put("status0", 0);
                        watch.put("status1", 0);
                        watch.put("status3", 0);

                        watch.put("status8", 0);
                        watch.put("status9", 0);
                        watch.put("status10", 0);
                        watch.put("status11", 0);

                        watch.put("status12", 0);
                        watch.put("status13", 0);
                        watch.put("status15", 0);
                        int menuLen = 8;

                        for (int m = 0; m < menuLen; m++) {
                            watch.put("menu" + (m + 1), 0);
                        }
                        watch.put("autoTime", 20);
                        watch.put("bright_ness", 0);
                        watch.put("bright_time", 0);
                        watch.put("logo_index", 0);
                        data.put("watch", watch);
                    }
                        break;
                    case 0x40: {
                        data.put("apn", "");
                    }
                    break;
                    case 0x41:
                        data.put("apnUserName", "");
                        break;
                    case 0x42:
                        data.put("apnPassword", "");
                        break;
                    case 0x43: {
                        Map<String, Object> sever  = new HashMap<>();
                        sever.put("port", 5050);
                        sever.put("ip", "");
                        sever.put("type", 0);
                        sever.put("status", 0);
                        data.put("sever", sever);
                    }
                        break;
                    case 0x44: {
                        Map<String, Object> timeInterval  = new HashMap<>();
                        timeInterval.put("heartBeatStatus", 1);
                        timeInterval.put("upload", 600);
                        timeInterval.put("heartBeat", 200);
                        timeInterval.put("uploadLazy", 3600);
                        data.put("timeInterval", timeInterval);
                    }
                        break;
                    case 0x45: {
                        Map<String, Object> continueLocate  = new HashMap<>();
                        continueLocate.put("interval", 10);
                        continueLocate.put("time", 600);
                        data.put("continueLocate", continueLocate);
                    }
                        break;
                    case 0x46: {
                        Map<String, Object> heartRate  = new HashMap<>();
                        heartRate.put("interval", 39321610);
                        heartRate.put("status", 0);
                        data.put("heartRate", heartRate);
                    }
                        break;
                    case 0x4A: {
                        List<Object> wifiList = new ArrayList<>();
                        Map<String, Object> wifi = new HashMap<>();
                        wifi.put("index", 0);
                        wifi.put("enable", 1);
                        wifi.put("isConnected", 0);
                        wifi.put("name", "wifi_name");
                        wifi.put("password", "wifi_password");
                        wifiList.add(wifi);
                        data.put("wifiList", wifiList);
                    }
                        break;
                    case 0x4B: {
                        Map<String, Object> catm = new HashMap<>();
                        catm.put("iotMode", 2);
                        catm.put("emtc", 0);
                        catm.put("emtcValue", 2);
                        catm.put("nbiot", 0);
                        catm.put("nbiotValue", 2);
                        catm.put("gsm", 0);
                        catm.put("eMTBand", 0);
                        catm.put("nbBand", 0x80);
                        data.put("catm", catm);
                    }
                        break;
                    case 0x4C: {
                        List<Object> apnList = new ArrayList<>();
                        Map<String, Object> apn = new HashMap<>();
                        apn.put("apn", "");

                        apn.put("username", "");
                        apn.put("password", "");
                        apn.put("plmn", 46001);
                        apn.put("index", 0);
                        apnList.add(apn);
                        data.put("apnList", apnList);
                    }
                        break;

                    case 0x4D: {
                        Map<String, Object> apnNow = new HashMap<>();
                        apnNow.put("apn", "cmnet");

                        apnNow.put("username", "");
                        apnNow.put("password", "");
                        apnNow.put("plmn", 46007);
                        data.put("apnNow", apnNow);
                    }
                        break;
                    case 0x4E:
                        data.put("gsmBand", 0);
                        break;
                    case 0x4F:
                        data.put("networkType", 0);
                        break;
                    case 0x50: {
                        Map<String, Object> powerLowAlert  = new HashMap<>();
                        powerLowAlert.put("voice", 20);
                        powerLowAlert.put("powerON", 1);
                        powerLowAlert.put("voiceStatus", 1);
                        powerLowAlert.put("powerOFF", 0);
                        powerLowAlert.put("power", 15);
                        powerLowAlert.put("status", 15);

                        data.put("powerLowAlert", powerLowAlert);
                    }
                        break;
                    case 0x51: {
                        List<Object> geoAlertList = new ArrayList<>();
                        Map<String, Object> geoAlert = new HashMap<>(6);
                        geoAlert.put("index", 0);
                        geoAlert.put("type", 0);
                        geoAlert.put("radius", 0xf400);
                        geoAlert.put("points", 1);
                        geoAlert.put("status", 0);
                        geoAlert.put("direction", 0);
                        List<Map> latlngList = new ArrayList<>();
                        Map<String, Object> latlng = new HashMap<>(2);
                        latlng.put("lng", 0.0);
                        latlng.put("lat", 0.0);
                        latlngList.add(latlng);

                        geoAlert.put("latlng", latlngList);

                        geoAlertList.add(geoAlert);
                        data.put("geoAlert", geoAlertList);
                    }
                        break;
                    case 0x52: {
                        Map<String, Object> motionAlert  = new HashMap<>(4);
                        motionAlert.put("staticTime", 120);
                        motionAlert.put("moveTime", 3);
                        motionAlert.put("dial", 0);
                        motionAlert.put("status", 0);
                        data.put("motionAlert", motionAlert);
                    }
                        break;
                    case 0x53: {
                        Map<String, Object> noMotionAlert  = new HashMap<>(3);
                        noMotionAlert.put("time", 300);
                        noMotionAlert.put("dial", 0);
                        noMotionAlert.put("status", 0);
                        data.put("noMotionAlert", noMotionAlert);
                    }
                        break;
                    case 0x54: {
                        Map<String, Object> overSpeedAlert  = new HashMap<>(2);
                        overSpeedAlert.put("speed", 80);
                        overSpeedAlert.put("status", 0);

                        data.put("overSpeedAlert", overSpeedAlert);
                    }
                        break;
                    case 0x55: {
                        Map<String, Object> tiltAlert  = new HashMap<>(4);
                        tiltAlert.put("angle", 45);
                        tiltAlert.put("time", 30);
                        tiltAlert.put("dial", 0);
                        tiltAlert.put("status", 0);
                        data.put("tiltAlert", tiltAlert);
                    }
                        break;
                    case 0x56: {
                        Map<String, Object> fallDownAlert  = new HashMap<>(3);
                        fallDownAlert.put("level", 1);
                        fallDownAlert.put("dial", 1);
                        fallDownAlert.put("status", 1);
                        data.put("fallDownAlert", fallDownAlert);
                    }
                        break;
                    case 0x57: {
                        Map<String, Object> welfareAlert  = new HashMap<>(4);
                        welfareAlert.put("status", 0);
                        welfareAlert.put("value", 60);
                        welfareAlert.put("dial", 0);
                        welfareAlert.put("time", 65);
                        data.put("welfareAlert", welfareAlert);
                    }
                        break;
                    case 0x58: {
                        Map<String, Object> alertNotification  = new HashMap<>(4);
                        alertNotification.put("customerID", 0);
                        alertNotification.put("centreID", 0);
                        alertNotification.put("url", "");

                        alertNotification.put("status", 0);
                        data.put("notificationAlert", alertNotification);
                    }
                        break;
                    case 0x59: {
                        data.put("motionLevel", 0x07);
                    }
                        break;
                    case 0x5A: {
                        Map<String, Object> geoDetect  = new HashMap<>(2);
                        geoDetect.put("status", 1);
                        geoDetect.put("time", 600);

                        data.put("geoDetect", geoDetect);
                    }
                        break;
                    case 0x5B: {
                        Map<String, Object> stepCollect  = new HashMap<>(2);
                        stepCollect.put("status", 1);
                        stepCollect.put("time", 600);

                        data.put("stepCollect", stepCollect);
                    }
                        break;
                    case 0x5C: {
                        Map<String, Object> dogBarking  = new HashMap<>(3);
                        dogBarking.put("status", 1);
                        dogBarking.put("level", 5);
                        dogBarking.put("time", 60);

                        data.put("dogBarking", dogBarking);
                    }
                        break;
                    case 0x5D: {
                        Map<String, Object> alertLevel  = new HashMap<>(1);
                        alertLevel.put("noMotion", 7);

                        data.put("alertLevel", alertLevel);
                    }
                        break;
                    case 0x5E: {
                        Map<String, Object> sideButton  = new HashMap<>(3);
                        sideButton.put("status", 1);

                        sideButton.put("dial", 0);
                        sideButton.put("sms", 0);

                        data.put("sideButton", sideButton);
                    }
                        break;
                    case 0x5F: {
                        Map<String, Object> homeDetect  = new HashMap<>(2);
                        homeDetect.put("status", 1);
                        homeDetect.put("time", 600);

                        data.put("homeDetect", homeDetect);
                    }
                        break;
                    case 0x62: {
                        List<Object> wifiWhiteList = new ArrayList<>();
                        Map<String, Object> wifiWhite = new HashMap<>();
                        wifiWhite.put("index", 0);
                        wifiWhite.put("enable", 1);
                        wifiWhite.put("lat", 0.0);
                        wifiWhite.put("lng", 0.0);
                        wifiWhite.put("describe", "");
                        wifiWhite.put("mac", "00:00:00:00:00:00");


                        wifiWhiteList.add(wifiWhite);
                        data.put("wifiWhiteList", wifiWhiteList);
                    }
                    break;
                    case 0x63: {
                        Map<String, Object> nightMode = new HashMap<>();
                        nightMode.put("status", 0);
                        nightMode.put("from", "00:00");
                        nightMode.put("to", "00:00");

                        data.put("nightMode", nightMode);
                    }
                    break;
                    case 0x64: {
                        Map<String, Object> network = new HashMap<>();
                        network.put("strength", 10);
                        network.put("band", 1300);
                        network.put("name", "CMCC(LTE)");
                        data.put("network", network);
                    }
                        break;

                    case 0x66: {
                        data.put("IMSI", "123456789012345");
                        break;
                    }

                    case 0x67: {
                        Map<String, Object> homeWifiMatch  = new HashMap<>();
                        homeWifiMatch.put("matched", 1);
                        homeWifiMatch.put("noMatched", 0);

                        data.put("homeWifiMatch", homeWifiMatch);
                        break;
                    }
                    case 0x69: {
                        data.put("CLIR", 0);
                        break;
                    }
                    case 0x6A: {
                        Map<String, Object> weather  = new HashMap<>();
                        weather.put("status", 1);
                        weather.put("time1", 0);
                        weather.put("time2", 0);

                        data.put("weather", weather);
                        break;
                    }
                    case 0x73: {
                        List<Object> beaconList = new ArrayList<>();
                        Map<String, Object> beacon = new HashMap<>();
                        beacon.put("index", 0);
                        beacon.put("enable", 1);
                        beacon.put("mac", "00:00:00:00:00:00");
                        beacon.put("lat", 22.23);
                        beacon.put("lng", 114.45);
                        beacon.put("describe", "beacon_describe");
                        beaconList.add(beacon);
                        data.put("beaconList", beaconList);
                    }
                    break;
                    case 0x75: {
                        Map<String, Object> extraControl  = new HashMap<>(32);
                        for (int i = 0; i < 32; i++){
                            extraControl.put("bit" + i, 0);
                        }
                        data.put("extraControl", extraControl);
                    }
                    break;
                    case 0x76: {
                        Map<String, Object> musicExtend  = new HashMap<>(32);
                        for (int i = 0; i < 5; i++){
                            musicExtend.put("bit" + i, 0);
                        }
                        data.put("musicExtend", musicExtend);
                    }
                    break;
                    case 0xE1: {
                        Map<String, Object> mbn  = new HashMap<>();
                        mbn.put("state", 0x07);
                        mbn.put("name", "");

                        data.put("MBN", mbn);
                    }
                        break;
                    case 0xF0: {
                        data.put("Read", "1,2,3,4");
                    }
                    break;
                    default:
                        break;
                }
                break;


            case 0x03:
                switch (key) {
                    case 0x01: {
                        data.put("imei", "123456789012345");
                    }
                        break;
                    case 0x10: {
                        data.put("heartBeat", 90);
                    }
                        break;
                    case 0x11: {
                        Map<String, Object> addresses = new HashMap<>(3);
                        addresses.put("lat", 0.0);
                        addresses.put("lng", 0.0);
                        addresses.put("address", "");
                        data.put("addresses", addresses);
                    }
                        break;
                    case 0x12: {
                        data.put("systemTime", date);
                    }
                        break;
                    case 0x13: {
                        Map<String, Object> weather = new HashMap<>(3);
                        weather.put("lang", "en");
                        weather.put("lat", 0.0);
                        weather.put("lng", 0.0);
                        data.put("weather", weather);
                    }
                        break;
                    case 0x14: {
                        Map<String, Object> weather2 = new HashMap<>(9);
                        weather2.put("dateTime", date);
                        weather2.put("codeDay", 100);
                        weather2.put("codeNight", 100);
                        weather2.put("tempMax", 20.2);
                        weather2.put("tempMin", 29.8);
                        weather2.put("hum", 86);
                        weather2.put("uvIndex", 0);
                        weather2.put("windSpd", 4);
                        weather2.put("windDeg", 173);
                        data.put("weather2", weather2);
                    }
                        break;
                    case 0x21: {
                        Map<String, Object> gsm = new HashMap<>();
                        List<Object> gsmList = new ArrayList<>();
                        Map<String, Object> data_gsm = new HashMap<>(5);
                        data_gsm.put("mcc", 724);
                        data_gsm.put("mnc", 10);
                        data_gsm.put("cellId", 15693);
                        data_gsm.put("lac", 7511);
                        data_gsm.put("signal", 26);
                        gsmList.add(data_gsm);
                        gsm.put("gsmList", gsmList);
                        data.put("location_gsm", gsm);
                    }
                        break;
                    case 0x22: {
                        Map<String, Object> wifi = new HashMap<>();
                        List<Object> list = new ArrayList<>();
                        Map<String, Object> data_wifi = new HashMap<>(2);
                        data_wifi.put("mac", "AC:C6:62:E4:C9:B0");
                        data_wifi.put("signal", -90);
                        list.add(data_wifi);
                        wifi.put("wifiList", list);
                        data.put("location_wifi", wifi);
                    }
                        break;
                    case 0x24: {
                        Map<String, Object> data_status = new HashMap<>(2);
                        data_status.put("dateTime", date);
                        Map<String, Object> deviceStatus = new HashMap<>(15);
                        deviceStatus.put("isGPS", 1);
                        deviceStatus.put("isWIFI", 0);
                        deviceStatus.put("isGMS", 0);
                        deviceStatus.put("isBLE", 0);
                        deviceStatus.put("isSmart", 0);
                        deviceStatus.put("isBeacon", 0);
                        deviceStatus.put("isCharging", 0);
                        deviceStatus.put("isChargingComplete", 0);
                        deviceStatus.put("isReboot", 0);
                        deviceStatus.put("isHistoricalData", 0);
                        deviceStatus.put("isAGPS", 1);
                        deviceStatus.put("isMotion", 0);
                        deviceStatus.put("workMode", 2);
                        deviceStatus.put("signalSize", 24);
                        deviceStatus.put("battery", 80);
                        data_status.put("deviceStatus", deviceStatus);
                        data.put("status", data_status);
                    }
                        break;
                    default:
                        break;
                }
                break;

            case 0x7E:
                switch (key) {
                    case 0x10: {
                        data.put("InitialData", "null");
                    }
                        break;
                    case 0x11: {
                        Map<String, Object> firmwareData = new HashMap<>();
                        firmwareData.put("offset", 0);
                        data.put("FirmwareData", firmwareData);
                    }
                        break;
                    case 0x12: {
                        data.put("Validate", "null");
                    }
                        break;
                    case 0x13: {
                        Map<String, Object> state = new HashMap<>();
                        state.put("updateStateKey", 16);
                        state.put("updateStateKey", "17offset");
                        state.put("updateStateKey", 18);
                        data.put("State", state);
                    }
                        break;
                    case 0x15: {
                        Map<String, Object> packSize = new HashMap<>();
                        packSize.put("updatePackSize", 4096);
                        data.put("PackSize", packSize);
                    }
                        break;
                    case 0x16: {
                        data.put("RequestData", "AB ");
                    }
                        break;
                    default:
                        break;
                }
                break;

            case 0x7F: {
                data.put("cmdKey", key);
            }
                break;
            default:
                break;
        }
        return data;
    }
}
