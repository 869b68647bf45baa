/*
 * Holds the protocol's numeric codes as int constants: two frame-start markers, the command-type
 * values, a separate group of command keys for each type, and a group of result codes. Every value
 * fits in one unsigned byte (0x00 to 0xFF), so a received byte has to be masked with 0xFF before
 * it is compared with one of these ints, as EncryptAlgorithm.decode does with CMD_Head_Encrypt.
 * The key groups reuse the same numbers, so a key means something only together with the type it
 * belongs to. For example, 0x01 is CMD_Data_IMEI, CMD_Config_Module, CMD_Services_IMEI and
 * CMD_System_IMEI at once.
 */
package com.jalravia.ev07b;

public class CMD_CONST {
    /**
     * Kept as an int, while the byte 0xAB is -85 as a signed Java byte, so only (b & 0xFF) equals
     * this value; comparing the raw byte directly gives false.
     */
    public static final int CMD_Head = 0xAB;
    /**
     * First byte of the 16-byte header that EncryptAlgorithm.encode writes and
     * EncryptAlgorithm.decode looks for at each position before it reads the other 15 header bytes
     * and checks their CRC.
     */
    public static final int CMD_Head_Encrypt = 0xA5;

    /**
     * Type values are not consecutive (0x05, 0x07 and 0x08 have no name), and the highest, 0x7E
     * and 0x7F, stay below 0x80, so they are positive even when read as a signed byte.
     */
    public static final int CMD_Type_Data = 0x01;      //工作数据
    public static final int CMD_Type_Config = 0x02;    //参数设置
    public static final int CMD_Type_Service = 0x03;   //后台功能
    public static final int CMD_Type_System = 0x04;    //系统控制
    public static final int CMD_Type_Debug = 0x06;     //系统调试
    /**
     * Its key group further down has a single entry, CMD_NoEncryption_PasswordVerify (0x0D), which
     * has the same number as CMD_Config_Password in the config group.
     */
    public static final int CMD_Type_NoEncryption = 0x09;   //Watch
    public static final int CMD_Type_Update = 0x7E;    //Firmware Update
    public static final int CMD_Type_Response = 0x7F;  //告诉响应

    /**
     * The data keys are not listed in numeric order: CMD_Data_WIFI2 (0x19) sits between 0x22 and
     * 0x23. Find a value by searching the numbers, not by its place in the list. 0x03 and 0x2D to
     * 0x2F are among the numbers that have no name.
     */
    public static final int CMD_Data_IMEI = 0x01;
    public static final int CMD_Data_AlarmCode = 0x02;
    public static final int CMD_Data_ICCID = 0x04;
    public static final int CMD_Data_Historical = 0x11;    //离线
    public static final int CMD_Data_SingleLocating = 0x12;//单次定位
    public static final int CMD_Data_ContinueLocating = 0x13;//连续定位
    public static final int CMD_Data_PetWalking = 0x14;//宠物散步
    public static final int CMD_Data_GPS = 0x20;    //上传GPS固定频率
    /**
     * Several data kinds have more than one code: GSM has 0x21, 0x29 and 0x2B, WIFI has 0x22 and
     * 0x19, BLE has 0x23 and 0x26, and Beacon has 0x28 and 0x2C.
     */
    public static final int CMD_Data_GSM = 0x21;
    public static final int CMD_Data_GSM2 = 0x29;
    public static final int CMD_Data_GSM3 = 0x2B;
    public static final int CMD_Data_WIFI = 0x22;
    public static final int CMD_Data_WIFI2 = 0x19;
    public static final int CMD_Data_BLE = 0x23;
    public static final int CMD_Data_BLE2 = 0x26;
    public static final int CMD_Data_Status = 0x24;
    public static final int CMD_Data_CallRecords = 0x25;
    public static final int CMD_Data_Smart = 0x27;
    public static final int CMD_Data_Beacon = 0x28;
    public static final int CMD_Data_Beacon2 = 0x2C;
    public static final int CMD_Data_HomeWifi = 0x2A;
    public static final int CMD_Data_STEP = 0x30;         //步数
    public static final int CMD_Data_Active = 0x31;        //朋友圈

    public static final int CMD_Data_BeaconList = 0x33;
    public static final int CMD_Data_BeaconList2 = 0x34;
    public static final int CMD_Data_DogBarking = 0x37;        //狗叫报警

    public static final int CMD_Data_HeartRate = 0x40;         //心跳
    public static final int CMD_Data_SPO2Rate = 0x41;          //血氧

    /**
     * 0xF0 is also CMD_Config_Read and CMD_Response_LowBattery, so the number alone does not tell
     * which constant is meant.
     */
    public static final int CMD_Data_LogRecord = 0xF0;     //LOG

    /**
     * Config values fall into blocks starting at 0x01, 0x20, 0x30, 0x40 and 0x50, with outliers
     * 0x73, 0x75, 0x76, 0xE1 and 0xF0. 0x1E, 0x60, 0x61, 0x65 and 0x68 are among the gaps.
     */
    public static final int CMD_Config_Module = 0x01;
    public static final int CMD_Config_Version = 0x02;
    /**
     * IMEI is 0x03 in this group but 0x01 in the data, services and system groups, so the same
     * name does not give the same number across groups.
     */
    public static final int CMD_Config_IMEI = 0x03;
    public static final int CMD_Config_ICCID = 0x04;
    public static final int CMD_Config_MAC = 0x05;
    public static final int CMD_Config_DATATIME = 0x06;     //date and time
    public static final int CMD_Config_RUNTIME = 0x07;      //working time
    public static final int CMD_Config_Firmware = 0x08;     //固件版本
    public static final int CMD_Config_Mileage = 0x09;
    public static final int CMD_Config_WorkMode = 0x0A;     //工作模式
    public static final int CMD_Config_AlarmClock = 0x0B;   //闹钟
    public static final int CMD_Config_NoDisturb = 0x0C;    //请勿打扰
    public static final int CMD_Config_Password = 0x0D;
    public static final int CMD_Config_TimeZone = 0x0E;
    public static final int CMD_Config_EnableControl = 0x0F;//激活运动手表
    public static final int CMD_Config_RingtoneVolume = 0x10;
    public static final int CMD_Config_MicVolume = 0x11;
    public static final int CMD_Config_SpeakerVolume = 0x12;
    public static final int CMD_Config_DeviceName = 0x13;   //设备名称
    public static final int CMD_Config_Battery = 0x14;
    public static final int CMD_Config_BleLoc = 0x15;       //蓝牙定位距离设置
    public static final int CMD_Config_BleWhiteList = 0x16; //报警蓝牙白名单
    public static final int CMD_Config_SMSGPSURL = 0x17;    //SMS获取GPS地址
    public static final int CMD_Config_SMSWIFIURL = 0x18;   //SMS获取Wifi地址
    public static final int CMD_Config_Music = 0x19;        //结束音频
    /**
     * Listed next to CMD_Config_Music, but numbered 0x76, out of sequence with its neighbours 0x19
     * and 0x1A.
     */
    public static final int CMD_Config_MusicExtend = 0x76;  //结束音频扩展控制
    public static final int CMD_Config_FWVersion = 0x1A;
    public static final int CMD_Config_GSMModule = 0x1B;    //GSM模块
    public static final int CMD_Config_PromptVolume = 0x1C;
    public static final int CMD_Config_AGPSLoc = 0x1D;      //AGPS定位
    public static final int CMD_Config_SystemLanguage = 0x1F;   //系统语言
    public static final int CMD_Config_SOSButton = 0x20;
    public static final int CMD_Config_Call1Button = 0x21;
    public static final int CMD_Config_Call2Button = 0x22;

    public static final int CMD_Config_Number = 0x30;       //电话
    public static final int CMD_Config_SMSOption = 0x31;    //是否启用短信功能
    public static final int CMD_Config_SOSOption = 0x32;    //SOS选项
    public static final int CMD_Config_PhoneOption = 0x33;  //是否启用电话功能
    public static final int CMD_Config_NumberNamePhoto = 0x34;  //SOS、Call Numbers、Contact Numbers
    public static final int CMD_Config_PersonalInfo = 0x35;     //身高、体重、步幅
    public static final int CMD_Config_WatchSettings = 0x36;    //显示设置

    public static final int CMD_Config_APN = 0x40;          //APN设置
    public static final int CMD_Config_ApnUserName = 0x41;  //APN用户名
    public static final int CMD_Config_ApnPassword = 0x42;  //APN密码
    public static final int CMD_Config_SeverIPPort = 0x43;  //服务器IP/port
    public static final int CMD_Config_TimeInterval = 0x44; //GPS定位间隔时间
    public static final int CMD_Config_ContinueLocate = 0x45;   //连续定位
    public static final int CMD_Config_HeartRateInterval = 0x46;//心跳间隔

    public static final int CMD_Config_WifiList = 0x4A;     //WiFi设置列表
    public static final int CMD_Config_CatM = 0x4B;
    public static final int CMD_Config_APNList = 0x4C;     //APN list
    public static final int CMD_Config_APNNow = 0x4D;       //APN 设置
    public static final int CMD_Config_GSMBand = 0x4E;
    public static final int CMD_Config_NetworkType = 0x4F;

    public static final int CMD_Config_AlertPowerLow = 0x50;   //低电量
    public static final int CMD_Config_AlertGEO = 0x51;        //安全区域
    public static final int CMD_Config_AlertMotion = 0x52;     //活动报警
    public static final int CMD_Config_AlertNoMotion = 0x53;   //静止报警
    public static final int CMD_Config_AlertOverSpeed = 0x54;  //超速
    public static final int CMD_Config_AlertTilt = 0x55;       //倾斜
    public static final int CMD_Config_AlertFallDown = 0x56;   //跌倒
    public static final int CMD_Config_AlertWelfare = 0x57;    //关爱模式
    public static final int CMD_Config_AlertNotification = 0x58;//Alert Notification
    public static final int CMD_Config_MotionLevel = 0x59;     //活动级别：正常或自定义
    public static final int CMD_Config_GeoDetect = 0x5A;       //GEO探测方式
    public static final int CMD_Config_StepCollect = 0x5B;     //步数收集方式
    public static final int CMD_Config_DogBarking = 0x5C;       //狗叫报警
    public static final int CMD_Config_AlertLevel = 0x5D;      //报警级别
    public static final int CMD_Config_AlertSideButton = 0x5E; //侧面按钮报警
    public static final int CMD_Config_HomeDetect = 0x5F;      //家庭探测时间
    public static final int CMD_Config_WifiWhiteList = 0x62;     //WIFI白名单
    public static final int CMD_Config_NightMode = 0x63;
    public static final int CMD_Config_MobileNetwork = 0x64;   //移动网络选项
    public static final int CMD_Config_IMSI = 0x66;
    public static final int CMD_Config_HomeWifiMatch = 0x67;   //家WIFI匹配
    public static final int CMD_Config_CLIR = 0x69;            //Cll ID
    public static final int CMD_Config_Weather = 0x6A;         //天气
    public static final int CMD_Config_BeaconList = 0x73;
    public static final int CMD_Config_ExtraControl = 0x75;    //Extra从机控制

    public static final int CMD_Config_MBN = 0xE1;              //运营商

    public static final int CMD_Config_Read = 0xF0;

    /**
     * Service values form two clusters, 0x10 to 0x14 and 0x21 to 0x24, plus 0x01; 0x23 is
     * unassigned inside the second cluster.
     */
    public static final int CMD_Services_IMEI = 0x01;
    public static final int CMD_Services_HeartBeat = 0x10;
    public static final int CMD_Services_getAddresses = 0x11;
    public static final int CMD_Services_getTimestamp = 0x12;
    public static final int CMD_Services_getWeather = 0x13;
    public static final int CMD_Services_getWeather2 = 0x14;
    public static final int CMD_Services_getLocationGSM = 0x21;
    public static final int CMD_Services_getLocationWIFI = 0x22;
    public static final int CMD_Services_generalData = 0x24;

    /**
     * After 0x01 the system values start at 0x11. 0x15, 0x17, 0x18, 0x1D and 0x1F have no name,
     * and the last two values jump to 0x30 and 0x31.
     */
    public static final int CMD_System_IMEI = 0x01;
    public static final int CMD_System_ReFactory = 0x11;      //重新出厂设置
    public static final int CMD_System_Reboot = 0x12;         //重新启动
    public static final int CMD_System_FindMe = 0x13;         //震动查找
    public static final int CMD_System_Shutdown = 0x14;       //关机
    public static final int CMD_System_ScanBLE = 0x16;        //扫描BLE
    public static final int CMD_System_ScanBeacon = 0x19;
    public static final int CMD_System_ScanWifiAuto = 0x1A;
    public static final int CMD_System_ScanWifi = 0x1B;
    public static final int CMD_System_Light = 0x1C;
    public static final int CMD_System_Motor = 0x1E;
    public static final int CMD_System_upgradeURL = 0x30;     //URL
    public static final int CMD_System_Heart = 0x31;          //心跳检测

    public static final int CMD_NoEncryption_PasswordVerify = 0x0D; //Watch 密码验证

    /**
     * Update values run from 0x10 to 0x16 with 0x14 left out, so CMD_Update_State (0x13) is
     * followed by CMD_Update_PackSize (0x15).
     */
    public static final int CMD_Update_InitialData = 0x10;   //初始数据
    public static final int CMD_Update_FirmwareData = 0x11;  //固件数据
    public static final int CMD_Update_Validate = 0x12;   //刷新验证
    public static final int CMD_Update_State = 0x13;         //升级状态
    public static final int CMD_Update_PackSize = 0x15;   //固件升级包 大小
    public static final int CMD_Update_RequestData = 0x16;    //请求更新数据

    /**
     * 0x00 is the only value in this group without an error name. The others are grouped by high
     * nibble (0x1_, 0x2_, 0x3_, 0x4_, 0xF_), and 0x18 to 0x20 and 0x29 to 0x2F are unassigned.
     */
    public static final int CMD_Response_Success = 0x00;            //成功
    public static final int CMD_Response_VersionError = 0x11;       //版本错误
    public static final int CMD_Response_EncryptError = 0x12;       //Encrypt加密错误
    public static final int CMD_Response_LengthError = 0x13;        //Length长度错误
    public static final int CMD_Response_CRCError = 0x14;           //CRC校验错误
    public static final int CMD_Response_CommandError = 0x15;       //命令错误
    public static final int CMD_Response_KeyError = 0x16;           //KEY密匙错误
    public static final int CMD_Response_KeyLengthError = 0x17;      //KEY密匙长度错误
    public static final int CMD_Response_DataFormatError = 0x21;    //数据格式错误
    public static final int CMD_Response_DataSizeError = 0x22;      //数据大小错误
    public static final int CMD_Response_StateError = 0x23;         //状态达不到果期
    public static final int CMD_Response_ParameterError = 0x24;     //参数错误
    public static final int CMD_Response_NoMemoryError = 0x25;      //没内存错误
    public static final int CMD_Response_funNoSuported = 0x26;      //功能不支持
    public static final int CMD_Response_GPSNoLocation = 0x27;      //GPS没有定位到
    public static final int CMD_Response_AddressError = 0x28;       //地址错误
    public static final int CMD_Response_ServiceFeeError = 0x30;    //支付费用
    public static final int CMD_Response_ServiceNotExist = 0x31;    //支付费用没有注册
    public static final int CMD_Response_NoPasswordVerify = 0x40;   //设备没验证密码
    public static final int CMD_Response_LowBattery = 0xF0;         //低电量


}
