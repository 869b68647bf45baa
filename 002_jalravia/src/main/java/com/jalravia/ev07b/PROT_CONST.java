/*
 * Holds fixed string constants that their own comments group as keys: top-level part names, header
 * field names, section names, and key sets for location, config, services, system, update and
 * response data. The last group also includes readable message texts. Each constant name carries a
 * hex suffix or a group prefix, while its value is the readable string itself. Many values repeat
 * across groups, for example lat, dateTime, battery and mac. A key is therefore unique only inside
 * its own group's map, never across the whole structure.
 */
package com.jalravia.ev07b;

/**
 * Every field is a public static final String compile-time constant. Java inlines such values into
 * the classes that use them, so changing a value here takes effect only after those callers are
 * recompiled too.
 */
public class PROT_CONST {
  /*
   * cmdHeadData keys
   */
  public static final String CMD_Head = "cmdHeadData";
  /**
   * CMD_Head, CMD_Body and CMD_Original are three separate top-level names. CMD_Head_Version below
   * has the value version, the same value as Config_0x02. Putting both into one map level would
   * make one entry overwrite the other.
   */
  public static final String CMD_Body = "cmdBodyData";
  public static final String CMD_Original = "originalData";
  public static final String CMD_Head_SequenceId = "sequenceId";
  /**
   * The value length is also the value of Update_length, so header fields and update fields need
   * separate maps.
   */
  public static final String CMD_Head_Length = "length";
  public static final String CMD_Head_CheckCRC = "checkCRC";
  public static final String CMD_Head_Version = "version";
  public static final String CMD_Head_FlagACK = "flagACK";

  /*
   * cmdBodyData keys
   */
  public static final String CMD_Body_CmdType = "cmdType";
  /**
   * cmdType, cmdKey, index and bit are the body key names. Lookups by these strings are
   * case-sensitive, so cmdkey or CmdKey would not match.
   */
  public static final String CMD_Body_CmdKey = "cmdKey";
  public static final String CMD_Body_Index = "index";
  public static final String CMD_Body_Bit = "bit";
  /**
   * The value is the four-letter text null, not a Java null reference. A check such as value ==
   * null will not catch it; a test against it must compare with equals.
   */
  public static final String CMD_Value_NULL = "null";
  public static final String CMD_Value_FLAG = "flagValue";
  /**
   * UnsupportedKeys starts with a capital letter, unlike the camel-case keys around it, and has to
   * be matched exactly as written.
   */
  public static final String CMD_Key_Unsupported = "UnsupportedKeys";

  /**
   * Header keys of an encrypted frame, as EncryptAlgorithm reads and writes them.
   */
  public static final String CMD_Head_EncodeType = "encodeType";
  public static final String CMD_Head_EncodeId = "encodeId";

  /**
   * There are seven section names, from locationData through responseData. The suffix in each
   * constant name is part of the Java identifier only and does not appear in the string value.
   */
  public static final String Type_0x01 = "locationData";
  public static final String Type_0x02 = "configData";
  public static final String Type_0x03 = "servicesData";
  public static final String Type_0x04 = "systemData";
  public static final String Type_0x06 = "debugData";
  public static final String Type_0x7E = "updateData";
  public static final String Type_0x7F = "responseData";

  /**
   * dataList and logList are plain keys that no other group in this class repeats.
   */
  public static final String Data_list = "dataList";
  public static final String Log_list = "logList";

  /*
   * locationData keys
   */
  public static final String Data_0x01 = "imei";
  /**
   * The value imei is shared with Services_0x01 and System_0x01. It differs only in case from
   * Config_0x03 (IMEI), so an exact lookup treats those two as different keys.
   */
  public static final String Data_0x02 = "alarm";
  public static final String Data_0x04 = "iccid";
  public static final String Data_0x12 = "singleLocating";
  public static final String Data_0x13 = "continueLocating";
  public static final String Data_0x14 = "petWalking";
  public static final String Data_0x20 = "gps";
  public static final String Data_0x21 = "gsm";
  /**
   * gsm, gsm2 and gsm3 are three distinct keys. Code that looks up only gsm will not see entries
   * stored under the other two.
   */
  public static final String Data_0x29 = "gsm2";
  public static final String Data_0x2B = "gsm3";
  public static final String Data_0x22 = "wifi";
  public static final String Data_0x19 = "wifi2";
  public static final String Data_0x23 = "ble";
  public static final String Data_0x26 = "ble2";
  public static final String Data_0x24 = "status";
  public static final String Data_0x27 = "smart";
  public static final String Data_0x28 = "beacon";
  public static final String Data_0x2C = "beacon2";
  public static final String Data_0x2A = "homeWifi";
  public static final String Data_0x25 = "callList";
  public static final String Data_0x30 = "stepList";
  public static final String Data_0x31 = "activeList";
  /**
   * beaconList here holds the same value as Config_0x73, and dogBarking below matches Config_0x5C.
   * Location and config entries must stay in separate maps to keep both.
   */
  public static final String Data_0x33 = "beaconList";
  public static final String Data_0x34 = "beaconList2";
  public static final String Data_0x37 = "dogBarking";
  /**
   * heartList and spo2List are list keys. Their entry fields follow further down under the
   * Data_0x40_ and Data_0x41_ prefixes.
   */
  public static final String Data_0x40 = "heartList";
  public static final String Data_0x41 = "spo2List";

  /**
   * dateTime is also the value of Data_0x24_DateTime, Data_0x25_DateTime, Data_0x30_DateTime and
   * several others, and of Config_0x06. It is unique only within one entry's map.
   */
  public static final String Data_0x02_DateTime = "dateTime";
  public static final String Data_0x02_AlarmStatus = "alarmStatus";
  public static final String Data_0x02_AlarmStatusExtend = "alarmStatusExtend";

  /**
   * These alarm names are all distinct from one another within this group, from batteryLow down to
   * sosCancel.
   */
  public static final String Data_0x02_BatteryLow = "batteryLow";
  public static final String Data_0x02_OverSpeed = "overSpeed";
  public static final String Data_0x02_FallDown = "fallDown";
  public static final String Data_0x02_Tilt = "tilt";
  public static final String Data_0x02_Geo1 = "geo1";
  public static final String Data_0x02_Geo2 = "geo2";
  public static final String Data_0x02_Geo3 = "geo3";
  public static final String Data_0x02_Geo4 = "geo4";
  public static final String Data_0x02_PowerOff = "powerOff";
  public static final String Data_0x02_PowerOn = "powerOn";
  public static final String Data_0x02_Motion = "motion";
  public static final String Data_0x02_NoMotion = "noMotion";
  public static final String Data_0x02_SosKey = "sosKey";
  public static final String Data_0x02_Side1key = "side1key";
  public static final String Data_0x02_Side2key = "side2key";
  public static final String Data_0x02_BatteryCharging = "batteryCharging";
  public static final String Data_0x02_BatteryNoCharging = "batteryNoCharging";
  public static final String Data_0x02_AlarmEnd = "alarmEnd";
  public static final String Data_0x02_Amber = "amber";
  public static final String Data_0x02_WelfareCheckin = "welfareCheckin";
  public static final String Data_0x02_WelfareCheckout = "welfareCheckout";
  public static final String Data_0x02_AmberEnd = "amberEnd";
  public static final String Data_0x02_FallDownEnd = "fallDownEnd";
  public static final String Data_0x02_Welfare = "welfare";
  @Deprecated
  public static final String Data_0x02_Upload = "upload";
  public static final String Data_0x02_SosCancel = "sosCancel";

  /**
   * In this second run of alarm names, the geo entries use an underscore form (geo1_in), while the
   * first run uses geo1. The two forms are different keys.
   */
  public static final String Data_0x02_HomeFenceOut = "homeFenceOut";
  public static final String Data_0x02_HomeFenceIn = "homeFenceIn";
  public static final String Data_0x02_Geo1_In = "geo1_in";
  public static final String Data_0x02_Geo2_In = "geo2_in";
  public static final String Data_0x02_Geo3_In = "geo3_in";
  public static final String Data_0x02_Geo4_In = "geo4_in";
  public static final String Data_0x02_BleDisConnected = "bleDisConnected";
  public static final String Data_0x02_FallOff = "fallOff";

  /**
   * The value is the same as Data_0x02_DateTime. Code cannot tell which group a dateTime came from
   * by the key alone.
   */
  public static final String Data_0x24_DateTime = "dateTime";
  public static final String Data_0x24_DeviceStatus = "deviceStatus";

  public static final String Data_0x24_DeviceStatus2 = "deviceStatus2";
  public static final String Data_0x24_StatusCode = "statusCode";
  public static final String Data_0x24_DataType = "dataType";

  /**
   * These values are written in capitals or mixed case, and one contains an ampersand (WIFI&GSM).
   * Any comparison has to match them character for character.
   */
  public static final String Data_DataType_BLE = "BLE";
  public static final String Data_DataType_Smart = "Smart";
  public static final String Data_DataType_Beacon = "HomeBeacon";
  public static final String Data_DataType_HomeWifi = "HomeWifi";

  public static final String Data_DataType_GPS = "GPS";
  public static final String Data_DataType_WIFIGSM = "WIFI&GSM";
  public static final String Data_DataType_WIFI = "WIFI";
  public static final String Data_DataType_GSM = "GSM";

  /**
   * The value isGMS in Data_0x24_IsGMS is a different string from GSM in Data_DataType_GSM. The
   * two are not interchangeable.
   */
  public static final String Data_0x24_IsGPS = "isGPS";
  public static final String Data_0x24_IsWIFI = "isWIFI";
  public static final String Data_0x24_IsGMS = "isGMS";
  public static final String Data_0x24_IsBLE = "isBLE";
  public static final String Data_0x24_IsSmart = "isSmart";
  public static final String Data_0x24_IsHomeBeacon = "isHomeBeacon";

  /**
   * volte is entirely lower case, unlike the isXxx flags just above.
   */
  public static final String Data_0x24_VOLTE = "volte";
  public static final String Data_0x24_IsBeacon = "isBeacon";
  public static final String Data_0x24_BleConnected = "bleConnected";
  public static final String Data_0x24_FallDownStatus = "fallDownStatus";
  public static final String Data_0x24_IsHomeWifi = "isHomeWifi";
  public static final String Data_0x24_IsCharging = "isCharging";
  public static final String Data_0x24_IsChargingComplete = "isChargingComplete";
  public static final String Data_0x24_IsReboot = "isReboot";
  public static final String Data_0x24_IsHistoricalData = "isHistoricalData";
  public static final String Data_0x24_IsAGPS = "isAGPS";
  public static final String Data_0x24_IsMotion = "isMotion";
  /**
   * workMode equals Config_0x0A, and battery two lines below equals Config_0x14 and
   * Data_0x28_Battery.
   */
  public static final String Data_0x24_WorkMode = "workMode";
  public static final String Data_0x24_SignalSize = "signalSize";
  public static final String Data_0x24_Battery = "battery";
  public static final String Data_0x24_IsHome = "isHome";

  /**
   * network has the same value as Config_0x64.
   */
  public static final String Data_0x24_Network = "network";
  public static final String Data_0x24_WIFIConnected = "wifiConnected";
  public static final String Data_0x24_WIFIUpload = "wifiUpload";

  /**
   * gps数据包
   */
  public static final String Data_0x20_Lat = "lat";
  /**
   * lat and lng are reused by the ble, beacon, homeWifi and 0x27 groups, and by the services and
   * system groups. Each copy is a separate constant holding the same string.
   */
  public static final String Data_0x20_Lng = "lng";
  public static final String Data_0x20_Speed = "speed";
  public static final String Data_0x20_Direction = "direction";
  public static final String Data_0x20_Altitude = "altitude";
  public static final String Data_0x20_Precision = "precision";
  public static final String Data_0x20_Mileage = "mileage";
  public static final String Data_0x20_Satellites = "satellites";
  /**
   * gsm数据包
   */
  public static final String Data_0x21_GsmList = "gsmList";
  /**
   * gsmList is the list key, and gsmType through signal are the field names used beside it.
   */
  public static final String Data_0x21_GsmType = "gsmType";
  public static final String Data_0x21_Mcc = "mcc";
  public static final String Data_0x21_Mnc = "mnc";
  public static final String Data_0x21_CellId = "cellId";
  public static final String Data_0x21_Lac = "lac";
  public static final String Data_0x21_Signal = "signal";
  /**
   * ble数据包
   */
  public static final String Data_0x23_Mac = "mac";
  /**
   * These values equal the gps lat and lng above, so a ble entry and a gps entry can share no map
   * level.
   */
  public static final String Data_0x23_Lat = "lat";
  public static final String Data_0x23_Lng = "lng";
  public static final String Data_0x23_Radius = "radius";
  public static final String Data_0x23_Height = "height";
  public static final String Data_0x23_Describe = "describe";
  /**
   * Beacon数据包
   */
  public static final String Data_0x28_Mac = "mac";
  /**
   * rssi and rssi_1m differ only by a suffix. A prefix match on rssi would catch both.
   */
  public static final String Data_0x28_Rssi = "rssi";
  public static final String Data_0x28_Rssi_1m = "rssi_1m";
  public static final String Data_0x28_Battery = "battery";
  public static final String Data_0x28_IsLanLng = "isLanLng";// 是否有经纬度
  public static final String Data_0x28_Lat = "lat";
  public static final String Data_0x28_Lng = "lng";
  public static final String Data_0x28_IsDescribe = "isDescribe";// 是否有address
  public static final String Data_0x28_Describe = "describe";
  /**
   * temperature is unique within this class.
   */
  public static final String Data_0x28_Temperature = "temperature";
  /**
   * homeWifi数据包
   */
  public static final String Data_0x2A_Mac = "mac";
  /**
   * The homeWifi fields repeat the beacon field values mac, rssi, isLanLng, lat, lng, isDescribe
   * and describe, but add no battery or temperature key.
   */
  public static final String Data_0x2A_Rssi = "rssi";
  public static final String Data_0x2A_IsLanLng = "isLanLng";// 是否有经纬度
  public static final String Data_0x2A_Lat = "lat";
  public static final String Data_0x2A_Lng = "lng";
  public static final String Data_0x2A_IsDescribe = "isDescribe";// 是否有address
  public static final String Data_0x2A_Describe = "describe";
  /**
   * wifi 数据包
   */
  public static final String Data_0x22_WifiList = "wifiList";
  /**
   * mac and signal here have the same values as the ble and gsm fields.
   */
  public static final String Data_0x22_Mac = "mac";
  public static final String Data_0x22_Signal = "signal";
  public static final String Data_0x22_Name = "name";
  /**
   * 宠物行走数据包
   */
  public static final String Data_0x14_StartTime = "startTime";
  /**
   * startTime and stopTime are used by no other group in this class.
   */
  public static final String Data_0x14_StopTime = "stopTime";

  /**
   * callList协议
   */
  public static final String Data_0x25_DateTime = "dateTime";
  /**
   * number has the same value as Config_0x30.
   */
  public static final String Data_0x25_Number = "number";

  /**
   * time, retCode, callInOut, callStatus and callType appear in no other group here.
   */
  public static final String Data_0x25_Time = "time";
  public static final String Data_0x25_RetCode = "retCode";
  public static final String Data_0x25_CallInOut = "callInOut";
  public static final String Data_0x25_CallStatus = "callStatus";
  public static final String Data_0x25_CallType = "callType";


  /**
   * lat, lng, radius and height repeat the ble values Data_0x23_Lat through Data_0x23_Height.
   */
  public static final String Data_0x27_Lat  = "lat";
  public static final String Data_0x27_Lng = "lng";
  public static final String Data_0x27_Radius = "radius";
  public static final String Data_0x27_Height = "height";




  /**
   * step and active each sit beside a dateTime key of the same shared value.
   */
  public static final String Data_0x30_DateTime = "dateTime";
  public static final String Data_0x30_Step = "step";

  public static final String Data_0x31_DateTime = "dateTime";
  public static final String Data_0x31_Active = "active";

  /**
   * companyId, uuid, major and minor appear nowhere else in this class.
   */
  public static final String Data_0x33_DateTime = "dateTime";
  public static final String Data_0x33_CompanyId = "companyId";
  public static final String Data_0x33_UUID = "uuid";
  public static final String Data_0x33_Major = "major";
  public static final String Data_0x33_Minor = "minor";
  /**
   * rssi_m and rssi_r differ from the beacon keys rssi and rssi_1m.
   */
  public static final String Data_0x33_Rssi_m = "rssi_m";
  public static final String Data_0x33_Rssi_r = "rssi_r";
  /**
   * list has the same value as Update_list.
   */
  public static final String Data_0x33_List = "list";

  /**
   * trustLevel is the value of both Data_0x40_TrustLevel and Data_0x41_TrustLevel.
   */
  public static final String Data_0x40_DateTime = "dateTime";
  public static final String Data_0x40_HeartRate = "heartRate";
  public static final String Data_0x40_TrustLevel = "trustLevel";

  public static final String Data_0x41_DateTime = "dateTime";
  /**
   * spo2Rate is written with a lower-case prefix, while the constant name uses SPO2.
   */
  public static final String Data_0x41_SPO2Rate = "spo2Rate";
  public static final String Data_0x41_TrustLevel = "trustLevel";

  /*
   * configData keys
   */
  public static final String Config_0x01 = "module";
  /**
   * version equals CMD_Head_Version, so config fields cannot share a level with header fields.
   */
  public static final String Config_0x02 = "version";
  /**
   * IMEI, ICCID and MAC are upper case here, while the location group uses lower-case imei and
   * iccid.
   */
  public static final String Config_0x03 = "IMEI";
  public static final String Config_0x04 = "ICCID";
  public static final String Config_0x05 = "MAC";
  public static final String Config_0x06 = "dateTime";
  public static final String Config_0x07 = "runTime";
  public static final String Config_0x08 = "firmware";
  public static final String Config_0x09 = "mileage";
  public static final String Config_0x0A = "workMode";
  public static final String Config_0x0B = "alarmClock";
  public static final String Config_0x0C = "noDisturb";
  public static final String Config_0x0D = "password";
  public static final String Config_0x0E = "timeZone";
  public static final String Config_0x0F = "enableControl";
  /**
   * Declaration order has no effect on the values, so Config_0x75 placed after 0x0F behaves like
   * any other field.
   */
  public static final String Config_0x75 = "extraControl";

  /**
   * The volume keys all end in Volume, and so does promptVolume further down.
   */
  public static final String Config_0x10 = "ringToneVolume";
  public static final String Config_0x11 = "micVolume";
  public static final String Config_0x12 = "speakerVolume";

  public static final String Config_0x13 = "deviceName";
  public static final String Config_0x14 = "battery";
  public static final String Config_0x15 = "bleLoc";
  public static final String Config_0x16 = "bleWhiteList";
  public static final String Config_0x17 = "smsgpsurl";
  public static final String Config_0x18 = "smswifiurl";
  public static final String Config_0x19 = "music";

  /**
   * musicExtend is a separate key from music, not a variant a lookup would match.
   */
  public static final String Config_0x76 = "musicExtend";

  public static final String Config_0x1A = "fwVersion";
  public static final String Config_0x1B = "gsmModule";
  public static final String Config_0x1C = "promptVolume";
  public static final String Config_0x1D = "agpsLoc";
  public static final String Config_0x1F = "locale";

  /**
   * sosButton, call1Button and call2Button differ from sideButton (Config_0x5E) by prefix only.
   */
  public static final String Config_0x20 = "sosButton";
  public static final String Config_0x21 = "call1Button";
  public static final String Config_0x22 = "call2Button";

  /**
   * number is shared with Data_0x25_Number.
   */
  public static final String Config_0x30 = "number";
  public static final String Config_0x31 = "smsOption";
  public static final String Config_0x32 = "sosOption";
  public static final String Config_0x33 = "phoneOption";

  public static final String Config_0x34 = "numberNamePhoto";
  public static final String Config_0x35 = "personalInfo";
  public static final String Config_0x36 = "watch";

  public static final String Config_0x40 = "apn";
  public static final String Config_0x41 = "apnUserName";
  public static final String Config_0x42 = "apnPassword";
  public static final String Config_0x43 = "sever";
  public static final String Config_0x44 = "timeInterval";
  public static final String Config_0x45 = "continueLocate";
  /**
   * heartRate equals Data_0x40_HeartRate, and wifiList below equals Data_0x22_WifiList.
   */
  public static final String Config_0x46 = "heartRate";

  public static final String Config_0x4A = "wifiList";
  public static final String Config_0x4B = "catm";
  public static final String Config_0x4C = "apnList";
  public static final String Config_0x4D = "apnNow";
  public static final String Config_0x4E = "gsmBand";
  public static final String Config_0x4F = "networkType";

  /**
   * Each alert key here ends in Alert, except motionLevel, geoDetect, stepCollect, dogBarking,
   * alertLevel and sideButton.
   */
  public static final String Config_0x50 = "powerLowAlert";
  public static final String Config_0x51 = "geoAlert";
  public static final String Config_0x52 = "motionAlert";
  public static final String Config_0x53 = "noMotionAlert";
  public static final String Config_0x54 = "overSpeedAlert";
  public static final String Config_0x55 = "tiltAlert";
  public static final String Config_0x56 = "fallDownAlert";
  public static final String Config_0x57 = "welfareAlert";
  public static final String Config_0x58 = "notificationAlert";
  public static final String Config_0x59 = "motionLevel";
  public static final String Config_0x5A = "geoDetect";
  public static final String Config_0x5B = "stepCollect";
  public static final String Config_0x5C = "dogBarking";
  public static final String Config_0x5D = "alertLevel";
  public static final String Config_0x5E = "sideButton";

  public static final String Config_0x5F = "homeDetect";
  public static final String Config_0x62 = "wifiWhiteList";
  public static final String Config_0x63 = "nightMode";
  public static final String Config_0x64 = "network";
  /**
   * IMSI is upper case, in the same style as IMEI and ICCID.
   */
  public static final String Config_0x66 = "IMSI";

  public static final String Config_0x67 = "homeWifiMatch";
  public static final String Config_0x69 = "CLIR";
  /**
   * weather has the same value as Services_0x13.
   */
  public static final String Config_0x6A = "weather";

  public static final String Config_0x73 = "beaconList";
  public static final String Config_0xE1 = "MBN";
  /**
   * Read begins with a capital letter, unlike the camel-case config keys.
   */
  public static final String Config_0xF0 = "Read";

  /*
   * servicesData keys
   */
  public static final String Services_0x01 = "imei";
  /**
   * The services section reuses imei and status, which have the same values as location keys.
   */
  public static final String Services_0x10 = "heartBeat";
  public static final String Services_0x11 = "addresses";
  public static final String Services_0x12 = "systemTime";
  public static final String Services_0x13 = "weather";
  public static final String Services_0x14 = "weather2";

  /**
   * location_gsm and location_wifi use an underscore rather than camel case.
   */
  public static final String Services_0x21 = "location_gsm";
  public static final String Services_0x22 = "location_wifi";
  public static final String Services_0x24 = "status";

  public static final String Services_0x11_lat = "lat";
  public static final String Services_0x11_lng = "lng";
  public static final String Services_0x11_address = "address";

  public static final String Services_0x13_lat = "lat";
  public static final String Services_0x13_lng = "lng";
  public static final String Services_0x13_lang = "lang";

  /**
   * The weather2 field names, from dateTime to windDeg, include the shared dateTime value.
   */
  public static final String Services_0x14_dateTime = "dateTime";
  public static final String Services_0x14_codeDay = "codeDay";
  public static final String Services_0x14_codeNight = "codeNight";
  public static final String Services_0x14_tempMax = "tempMax";
  public static final String Services_0x14_tempMin = "tempMin";
  public static final String Services_0x14_hum = "hum";
  public static final String Services_0x14_uvIndex = "uvIndex";
  public static final String Services_0x14_windSpd = "windSpd";
  public static final String Services_0x14_windDeg = "windDeg";

  /*
   * systemData keys
   */
  public static final String System_0x01 = "imei";
  /**
   * The system section reuses imei. Its other values, from reFactory to heart, appear only here.
   */
  public static final String System_0x11 = "reFactory";
  public static final String System_0x12 = "reboot";
  public static final String System_0x13 = "findMe";
  public static final String System_0x14 = "shutdown";
  public static final String System_0x19 = "scanBeacon";
  public static final String System_0x1A = "scanWifiAuto";
  public static final String System_0x1B = "scanWifi";
  public static final String System_0x1C = "light";
  public static final String System_0x1E = "motor";
  public static final String System_0x31 = "heart";

  /**
   * The scanBeacon and scanWifiAuto sub-keys carry the same three values, so only the enclosing
   * map tells them apart.
   */
  public static final String System_0x19_lat = "lat";
  public static final String System_0x19_lng = "lng";
  public static final String System_0x19_describe = "describe";

  public static final String System_0x1A_lat = "lat";
  public static final String System_0x1A_lng = "lng";
  public static final String System_0x1A_describe = "describe";

  /**
   * rssi repeats the beacon and homeWifi value, and interval is unique.
   */
  public static final String System_0x1B_rssi = "rssi";
  public static final String System_0x1B_interval = "interval";

  /**
   * updateData keys
   */
  public static final String Update_0x10 = "InitialData";
  /**
   * These values start with a capital letter. A lower-case lookup such as state would miss State.
   */
  public static final String Update_0x11 = "FirmwareData";
  public static final String Update_0x12 = "Validate";
  public static final String Update_0x13 = "State";
  public static final String Update_0x15 = "PackSize";
  public static final String Update_0x16 = "RequestData";

  /**
   * updateAddress, updateStateKey and updatePackSize carry an update prefix that the Update_0x
   * values lack.
   */
  public static final String Update_address = "updateAddress";
  public static final String Update_stateKey = "updateStateKey";
  public static final String Update_packSize = "updatePackSize";

  /**
   * length equals CMD_Head_Length, and list equals Data_0x33_List.
   */
  public static final String Update_offset = "offset";
  public static final String Update_list = "list";
  public static final String Update_length = "length";
  public static final String Update_percent = "percent";

  /**
   * responseData keys and messages
   */
  public static final String Response_ReturnStatus = "returnStatus";
  /**
   * returnStatus and msg are keys. ok and error are lower-case words that differ from the
   * capitalized messages below.
   */
  public static final String Response_Ok = "ok";
  public static final String Response_Error = "error";
  public static final String Response_Msg = "msg";

  /**
   * These are readable texts with spaces and mixed case rather than camel-case keys. Any
   * comparison must match them exactly.
   */
  public static final String Response_VersionError = "Version Invalid";
  public static final String Response_EncryptError = "Encryption Invalid";
  public static final String Response_LengthError = "Length error";
  public static final String Response_CRCError = "Check CRC error";
  public static final String Response_CommandError = "Command Invalid";
  public static final String Response_KeyError = "Key Invalid";
  public static final String Response_KeyLengthError = "Key length error";
  public static final String Response_DataFormatError = "Data Format Invalid";
  public static final String Response_DataSizeError = "Data Size Error";
  public static final String Response_StateError = "Invalid State";
  public static final String Response_ParameterError = "Invalid Parameter";
  public static final String Response_NoMemoryError = "No Memory";
  public static final String Response_FunNoSuported = "Function not supported";
  public static final String Response_GPSNoLocation = "GPS not Location";
  public static final String Response_AddressError = "Address resolution Error";
  public static final String Response_NoPasswordVerify = "No Password Verify";
  public static final String Response_LowBattery = "Battery Power Low";


}
