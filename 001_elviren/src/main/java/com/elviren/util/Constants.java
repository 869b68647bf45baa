/*
 * Holds application-wide values: paths built from system properties, action and config key
 * strings, window and layout numbers, a shared thread pool, and HTML help texts. Initializers run
 * in textual order. configFileUtil is built from configFilePath first. The static block then uses
 * it to overwrite the mutable defaults from the "MainPane" and "Tool" sections of config.ini. It
 * also fills the help texts and resolves the local host address. Most of the public static fields
 * are not final, so any class can change them after that point.
 */
package com.elviren.util;

import freeseawind.lf.basic.button.LuckButtonColorFactory;
import freeseawind.lf.basic.button.LuckButtonUI;

import java.awt.Color;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Constants {
    /**
     * The platform separator, for example "\" on Windows and "/" elsewhere, is used to build every
     * path in this class.
     */
    public static final String fs = System.getProperty("file.separator");
    public static final String lines = System.getProperty("line.separator"); // Line separator
    /**
     * The working directory at launch is the root for config.ini, the jcef-bundle folder and the
     * copied driver files, so starting the program from another directory changes which config.ini
     * is read.
     */
    public static final String currentPath = System.getProperty("user.dir"); // Determine the current working directory
    //配置文件
    public static final String configFilePath = currentPath + fs + "temp" + fs + "config.ini";
    /**
     * This runs before the static block and before every field declared after it, because the
     * static block reads through this object. If it were moved below the static block, the static
     * block would find it null.
     */
    public static final ConfigFileUtil configFileUtil = ConfigFileUtil.getInstance(configFilePath);
    //时间格式
    public static final String dateFormatStr = "yyyy-MM-dd";
    /**
     * The date pattern gives a four-digit year, a two-digit month and a two-digit day joined by
     * hyphens; the date-time pattern adds a 24-hour time with seconds.
     */
    public static final String dateTimeFormatStr = "yyyy-MM-dd HH:mm:ss";
    /**
     * Both formatters are single static instances shared by every caller.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatStr);
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(dateTimeFormatStr);
    //按钮文本
    public static final String ReadSuccess = "Read successfully.";
    public static final String save = "Save";
    public static final String check = "check"; //读取设置内容
    public static final String SELECT_ALL = "Select All";

    /**
     * Each of these save identifiers has a distinct value, so code comparing against them can tell
     * the save actions apart.
     */
    public static final String SAVE_SYSTEM_INFO = "save_system_info";      //Save System
    public static final String SAVE_CONTACT_LIST = "save_contactList";       //Save Contact List
    public static final String SAVE_CONTACT_INFO = "save_contactInfo";       //Save Contact Info
    public static final String SAVE_BUTTONS = "save_buttons";           //Save Buttons
    public static final String SAVE_TRACKING = "save_tracking";          //Save Tracking
    public static final String SAVE_TRACKING_DISPLAY = "save_display";   //Save Display
    public static final String SAVE_APN_LIST = "save_apnList";
    public static final String SAVE_FUNCTION = "save_function";
    public static final String SAVE_ALERT_SETTINGS = "save_alert_settings";    //Save Alert & Settings
    public static final String SAVE_ALARM_CLOCK = "save_alarmClock";     //Save Alarm Clock
    public static final String SAVE_MUSIC = "save_music";
    public static final String SAVE_HOME_BEACON = "save_home_beacon";
    public static final String SAVE_HOME_WIFI = "save_home_wifi";

    public static final String SAVE_WIFI = "save_wifi";
    public static final String SAVE_BLE_WHITE_LIST = "save_ble_white_List";
    public static final String SAVE_USER_INFO = "save_userInfo";
    public static final String SAVE_CHARGING_BASE = "save_chargingBase";

    public static final String BEACON_SCAN = "beacon_scan";
    public static final String WIFI_AUTO_SCAN = "wifi_scanAuto";
    public static final String WIFI_SCAN = "wifi_scan";

    public static final String SELECT_ALL_BEACON = "SelectAllBeacon";
    public static final String SELECT_ALL_HOME_WIFI = "SelectAllHomeWiFi";

    /**
     * Two of these keys, SmsUrlGPS and SmsUrlWIFI, have the same names as the keys the static
     * block reads as literals from the MainPane section.
     */
    public static final String CONFIG_SHOW_LT1 = "LT1_isShow";
    public static final String CONFIG_SHOW_MODEL = "isShow_Model";
    public static final String CONFIG_SHOW_VoLTE = "VoLTE_isShow";
    public static final String CONFIG_SHOW_CALL1 = "Call1_isShow";
    public static final String CONFIG_SHOW_BLE_LONG_CONNECT = "BleLongConnect_isShow";
    public static final String CONFIG_GEO_ALERT_SIZE = "GeoAlertSize";
    public static final String CONFIG_CHECK_ERROR = "checkError";
    public static final String CONFIG_SMS_URL_GPS = "SmsUrlGPS";
    public static final String CONFIG_SMS_URL_WIFI = "SmsUrlWIFI";


    public static final String R = "R";
    public static final String S = "S";
    public static final String R2L = "R>>L";
    public static final String L2R = "L>>R";

    //配置文件
    public static final String ConfigFile_MainPane = "MainPane";
    public static final String ConfigFile_Tool = "Tool";

    //颜色
    public static final Color background = new Color(240, 240, 240);
    //全局按钮样式
    public static final LuckButtonUI btnUI = new LuckButtonUI();
    //时区（支持全球）
    public static final String[] timeZoneArr = {
            "UTC 00:00", "UTC +01:00", "UTC +02:00", "UTC +03:00",
            "UTC +03:30", "UTC +04:00", "UTC +04:30", "UTC +05:00",
            "UTC +05:30", "UTC +05:45", "UTC +06:00", "UTC +06:30",
            "UTC +07:00", "UTC +08:00", "UTC +09:00",
            "UTC +09:30", "UTC +10:00", "UTC +10:30",
            "UTC +11:00", "UTC +11:30", "UTC +12:00",
            "UTC +12:45", "UTC +13:00", "UTC +14:00",

            "UTC -01:00", "UTC -02:00", "UTC -03:00",
            "UTC -03:30", "UTC -04:00",
            "UTC -05:00", "UTC -06:00", "UTC -07:00",
            "UTC -08:00", "UTC -09:00", "UTC -09:30",
            "UTC -10:00", "UTC -11:00", "UTC -12:00",
    };

    /**
     * The pool keeps 10 core threads and queues up to 20 tasks; it starts extra threads, up to 50
     * in total, only once the queue is full. Extra threads idle for 60 seconds are removed. With
     * 50 tasks running and 20 queued, the 71st submission throws RejectedExecutionException
     * because of AbortPolicy.
     */
    public static final ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
            10, 50, 60, TimeUnit.SECONDS,
            new ArrayBlockingQueue<>(20),
            Executors.defaultThreadFactory(),
            new ThreadPoolExecutor.AbortPolicy()
    );

    /**
     * The default window is 960 by 720 and placed at the origin. These fields are mutable, so
     * other code can change them at run time.
     */
    public static int MAIN_FRAME_WIDTH = 960;
    public static int MAIN_FRAME_HEIGHT = 720;
    public static int MAIN_FRAME_LOC_X = 0;
    public static int MAIN_FRAME_LOC_Y = 0;
    public static String programTitle = "GPS Tracker Parameter Editer";
    public static boolean isResizable = false;
    public static boolean isDebug = false;
    public static boolean isNetwork = false;
    public static boolean isTitleLogo = false;
    public static String titleLogoPath = "";
    /**
     * The default path starts with the separator because the static block prepends currentPath
     * with no separator of its own, giving currentPath/static/start_GPS.gif.
     */
    public static String welcomeImagePath = fs + "static" + fs + "start_GPS.gif";
    public static String tool_upgrade = "Tracker Upgrade";
    public static String tool_shutdown = "Shutdown";
    public static String tool_reboot = "Reboot";
    public static String tool_refactory = "Re-factory Settings";
    /**
     * url_gps has two %.7f placeholders, so formatting it with 1.5 and 2.25 yields
     * "q=1.5000000,2.2500000"; url_wifi takes two %s arguments. The ini values replace both
     * patterns, so a replacement must keep the same number and kind of placeholders for those
     * arguments.
     */
    public static String url_gps = "www.google.com/maps?q=%.7f,%.7f"; //SMS:Google Url
    public static String url_wifi = "geo-host.example/web/geolocation/%s/%s"; //SMS:WiFi Url

    /**
     * These texts stay empty until the static block builds them at class initialization.
     */
    public static String info1 = "";
    public static String info2 = "";
    public static String info3 = "";
    public static String info4 = "";
    public static String info5 = "";
    public static String info3_ = "";
    public static String info1_pet = "";
    public static String info2_pet = "";
    public static String info3_pet = "";
    public static String contact_pet = "";

    /**
     * This field is assigned only at the end of the static block, with a fallback, so after
     * initialization it is not null.
     */
    public static InetAddress addrLocalHost;

    /**
     * The default is passed to the ini lookup as the string "7029" through "" + adbPort.
     */
    public static int adbPort = 7029;
    /** The customer this build is for: panels show that customer's extra fields. */
    public static String clientID = "";
    /** Folder of the unpacked JCEF bundle (JcefBrowser adds -win or -mac on those systems). */
    public static String cefPath = currentPath + fs + "jcef-bundle";
    /** Whether the JCEF pages' context menu offers reload and the developer tools. */
    public static boolean cefDevTools = false;
    public static final int spa = 12;
    public static final int height = 35;
    public static final int row_h = 47;
    public static final int input_w = 218;

    static {
        // This applies the color info from LuckButtonColorFactory.getBlueBtnInfo to the one shared
        // btnUI, once, when the class initializes.
        btnUI.setBtnColorInfo(LuckButtonColorFactory.getBlueBtnInfo());
        //读ini文件覆盖默认设置
        programTitle = configFileUtil.readProperty(ConfigFile_MainPane, "ProgramTitle", programTitle);
        // Boolean.parseBoolean returns true only for "true" in any case, so an ini value such as
        // "yes" or "1" turns the flag off.
        isResizable = Boolean.parseBoolean(configFileUtil.readProperty(ConfigFile_MainPane, "IsResizable", "false"));
        isDebug = Boolean.parseBoolean(configFileUtil.readProperty(ConfigFile_MainPane, "IsDebug", "false"));
        isNetwork = Boolean.parseBoolean(configFileUtil.readProperty(ConfigFile_MainPane, "IsNetwork", "false"));
        // Integer.parseInt throws NumberFormatException on text such as "70a"; thrown here, it
        // surfaces as ExceptionInInitializerError and the Constants class cannot be used.
        adbPort = Integer.parseInt(configFileUtil.readProperty(ConfigFile_MainPane, "AdbPort", "" + adbPort));
        isTitleLogo = Boolean.parseBoolean(configFileUtil.readProperty(ConfigFile_MainPane, "IsTitleLogo", "false"));
        // currentPath and the configured value are joined with no separator, so the value must
        // begin with one: "/img/logo.png" gives currentPath + "/img/logo.png". With the empty
        // default, the result is currentPath itself.
        titleLogoPath = currentPath + configFileUtil.readProperty(ConfigFile_MainPane, "TitleLogoPath", titleLogoPath);
        // An ini value for WelcomeImagePath likewise needs a leading separator, because
        // currentPath is prepended directly.
        welcomeImagePath = currentPath + configFileUtil.readProperty(ConfigFile_MainPane, "WelcomeImagePath", welcomeImagePath);
        // These tool labels come from the Tool section; each field's built-in text is passed as
        // the third argument of readProperty.
        tool_upgrade = configFileUtil.readProperty(ConfigFile_Tool, "upgrade", tool_upgrade);
        tool_shutdown = configFileUtil.readProperty(ConfigFile_Tool, "shutdown", tool_shutdown);
        tool_reboot = configFileUtil.readProperty(ConfigFile_Tool, "reboot", tool_reboot);
        tool_refactory = configFileUtil.readProperty(ConfigFile_Tool, "refactory", tool_refactory);
        // url_gps and url_wifi keep their original trailing comments here; they are the SMS link
        // patterns described at their declarations.
        url_gps = configFileUtil.readProperty(ConfigFile_MainPane, "SmsUrlGPS", url_gps); //SMS:Google Url
        url_wifi = configFileUtil.readProperty(ConfigFile_MainPane, "SmsUrlWIFI", url_wifi); //SMS:WiFi Url

        // Swing renders a label text that begins with "<html>" as HTML. The fixed body width of
        // 250px, or 510px for contact_pet, together with white-space:normal makes the text wrap
        // inside that width.
        info1 = "<html><body style=\"white-space:normal; width:250px;\">";
        info1 += "Device only send data to server when an alarm or event occurs.<br/><br/>";
        info1 += "GPS only triggers when there is an event. (the rest of the time, GPS is off)<br/><br/>";
        info1 += "The heartbeat keep device always connect to server.</body></html>";

        info2 = "<html><body style=\"white-space:normal; width:250px;\">";
        info2 += "Device send data to server according to the time interval and always stays online.<br/><br/>";
        info2 += "User needs to set reporting time to server when moving and when not moving.<br/><br/>";
        info2 += "GPS on when moving and off when not moving.</body></html>";

        info3 = "<html><body style=\"white-space:normal; width:250px;\">";
        info3 += "Time is measured in units of seconds<br/>";
        info3 += "Device send data to server according to the time interval and always stays online.<br/><br/>";
        info3 += "User needs to set reporting time to server when moving and when not moving.<br/><br/>";
        info3 += "GPS is always on when moving and also not moving (the least power-saving mode)</body></html>";

        info4 = "<html><body style=\"white-space:normal; width:250px;\">";
        info4 += "Device disconnect and reconnect to server after being offline for specified time. ";
        info4 += "(during offline, device is able to receive calls and text message)<br/><br/>";
        info4 += "User needs to set reporting time to server.<br/><br/>";
        info4 += "GPS is on when device send data and off when device offline.</body></html>";

        info5 = "<html><body style=\"white-space:normal; width:250px;\">";
        info5 += "Device disconnect and reconnect to server after being offline for specified time. ";
        info5 += "(during offline, device is unable to receive calls and text message, GSM/GPRS is completely off)<br/>";
        info5 += "User needs to set reporting time to server.<br/><br/>";
        info5 += "GPS is on when device send data and off when device offline.</body></html>";

        info3_ = "<html><body style=\"white-space:normal; width:250px;\">";
        info3_ += "Device records the location every 100 meters and uploads the accumulated data to the server at the scheduled upload time. When the device is stationary, no data is generated.<br/><br/>";
        info3_ += "Device will also upload data while in emergency situations.<br/><br/>";
        info3_ += "In this operating mode, the GPS is more active which may result in slightly higher power consumption for the device.</body></html>";

        info1_pet = "<html><body style=\"white-space:normal; width:250px;\">Time is measured in units of seconds<br/>";
        info1_pet += "Mode 1 is a smart mode. Device identify the Active or Inactive status by HomeWifi or Beacon setting.<br/><br/>";
        info1_pet += "Active status:Device send data to server according to the time interval and record the position every 100meters. Device stays online.<br/><br/>";
        info1_pet += "Inactive status:<br/>";
        info1_pet += "The device will be inactive when HomeWiFi or Beacons are set,the device will no longer report regular GPS Position and enter into power saving mode. <br/>";
        info1_pet += "If motion detected, the device will report every \"move\" minutes, and \"2 x move=no move\" minutes if no motion is detected.<br/><br/>";
        info1_pet += "Beacon is checked every 3 mins, homewifi is checked every 5 mins.</body></html>";

        info2_pet = "<html><body style=\"white-space:normal; width:250px;\">Time is measured in units of seconds<br/>";
        info2_pet += "Mode 2 is a smart mode. Device identify the Active or Inactive status by HomeWifi or Beacon setting.<br/><br/>";
        info2_pet += "Active status:if motion detected, the device will report every \"move\" minutes, and \"2 \u00d7 move=no move\" minutes if no motion is detected. <br/><br/>";
        info2_pet += "Inactive status:<br/>";
        info2_pet += "The device will be inactive when HomeWiFi or Beacons are set,the device will no longer report regular GPS Position and enter into power saving mode. ";
        info2_pet += "If motion detected, the device will report every \"move\" minutes, and \"2 \u00d7 move=no move\" minutes if no motion is detected.";
        info2_pet += "Beacon is checked every 3 mins, homewifi is checked every 5 mins</body></html>";

        info3_pet = "<html><body style=\"white-space:normal; width:250px;\">Time is measured in units of seconds<br/>";
        info3_pet += "About the mode3, if device motion is detected, the device will stay online and report GPRS data according to the preset interval time.<br/><br/>";
        info3_pet += "If no motion is detected, the device will stay online also, but no any GPRS data updating.</body></html>";

        contact_pet = "<html><body style=\"white-space:normal; width:510px;\">Cat-M support TEXT message. (SMS)<br/>";
        contact_pet += "NB-IOT does not support TEXT message. (SMS)<br/>";
        contact_pet += "If your sim card support both Cat-M and NB-IOT networks, it may cause the device to switch between them frequently, and battery run fast. ";
        contact_pet += "So please lock down the network type in the following settings. Or contact your sales. </body></html>";

        // Resolving the local host is part of class initialization. If it fails, the
        // loopback address is used instead so that Constants stays usable.
        try {
            // getLocalHost resolves the machine's own host name to an address.
            addrLocalHost = InetAddress.getLocalHost();
        } catch (UnknownHostException e) {
            addrLocalHost = InetAddress.getLoopbackAddress();
        }
    }
}
