/*
 * Copies the RXTX serial native libraries, bundled as classpath resources, into the working
 * directory on Windows and Mac OS X. It then records the OS name and architecture in config.ini.
 * loadDriver must set osName and osArch before it calls isCopy, because isCopy compares them with
 * the values recorded on the last run. A copy happens only when the target file is missing or the
 * OS name or architecture differs from the recorded values.
 */
package com.elviren.util;

import java.io.File;
import java.io.InputStream;

import org.apache.log4j.Logger;

public class DriverFile {
    private final static Logger log = Logger.getLogger(DriverFile.class);

    private static String osName = "";
    private static String osArch = "";
    private static String osVersion = "";
    public static void loadDriver() {
        String fs =  System.getProperty("file.separator"); //文件分隔符
        // Lowercasing lets the substring checks match any capitalization; for example, "Windows
        // 10" becomes "windows 10".
        osName = System.getProperty("os.name").toLowerCase();
        osArch = System.getProperty("os.arch").toLowerCase();
        osVersion = System.getProperty("os.version").toLowerCase();
        log.info("The current operating system : osName=" + osName+" osArch=" + osArch + " osVersion=" + osVersion);
        log.info("JDK Path:" + System.getProperty("java.home"));
        // The resource folder includes the architecture, so "amd64" gives
        // "/windows/amd64/serial/". Only rxtxParallel.dll is checked for existence, yet when
        // isCopy returns true both DLLs are copied.
        if (osName.indexOf("windows")>=0){
            //windows 串口驱动资源路径
            String driverPath = "/windows/"+osArch+"/serial/";
            String driverFile = Constants.currentPath+fs+"rxtxParallel.dll";
            if (isCopy(driverFile)){
                InputStream inputStream = DriverFile.class.getResourceAsStream(driverPath+"rxtxParallel.dll");
                FileUtil.copyFile(inputStream, Constants.currentPath + fs+"rxtxParallel.dll");  //将 rxtxParallel.dll 拷贝到当前目录
                InputStream serialInputStream = DriverFile.class.getResourceAsStream(driverPath+"rxtxSerial.dll");
                FileUtil.copyFile(serialInputStream, Constants.currentPath + fs+"rxtxSerial.dll");  //将 rxtxSerial.dll 拷贝到当前目录
            }
        } else if (osName.indexOf("mac")>=0 && osName.indexOf("os")>0 && osName.indexOf("x")>0){
            String driverPath = "/mac_os_x/serial/";
            String driverFile = Constants.currentPath+fs+"librxtxSerial.jnilib";
            if (isCopy(driverFile)){
                InputStream inputStream = DriverFile.class.getResourceAsStream(driverPath+"librxtxSerial.jnilib");
                FileUtil.copyFile(inputStream, driverFile);
            }
        }
        // These writes happen on every call, whatever the OS, so the next run's isCopy compares
        // against this run's values.
        Constants.configFileUtil.writeProperty("DriverFile", "osName", osName);
        Constants.configFileUtil.writeProperty("DriverFile", "osArch", osArch);
    }
    //处理RXTX的驱动库：文件不存在或系统信息变化时需要拷贝
    private static boolean isCopy(String fileName){
        File driverFile = new File(fileName);
        // When the file is missing, the copy is made regardless of what config.ini records; the
        // recorded values are compared only once the file exists.
        if (!driverFile.exists()) return true;
        //读ini文件
        String config_osName = Constants.configFileUtil.readProperty("DriverFile", "osName", "");
        String config_osArch = Constants.configFileUtil.readProperty("DriverFile", "osArch", "");
        return (!osName.equals(config_osName) || !osArch.equals(config_osArch));
    }
}
