/*
 * Copies the RXTX native serial libraries bundled on the classpath into Constants.currentPath,
 * choosing the set by operating-system name and architecture. It then records that name and
 * architecture in the config file under "DriverFile". loadDriver must run before isCopy, because
 * isCopy compares against the static osName and osArch that loadDriver fills in.
 */
package com.elviren.tool;

import com.elviren.util.Constants;
import com.elviren.util.FileUtil;

import java.io.File;
import java.io.InputStream;

import org.apache.log4j.Logger;

/**
 * @desc 复制驱动文件，提供运行程序的安装目录，支持跨平台
 */
public class DriverFile {
	private static final Logger log = Logger.getLogger(DriverFile.class);
	private static String osName;
	private static String osArch;
	private static String osVersion;

	public static void loadDriver() {
		String fs = System.getProperty("file.separator"); // 系统相关的路径分隔符
		osName = System.getProperty("os.name").toLowerCase(); // 操作系统的名称
		osArch = System.getProperty("os.arch").toLowerCase(); // 操作系统的构架
		osVersion = System.getProperty("os.version").toLowerCase(); // 操作系统的版本
		log.info("The current operating system : osName=" + osName + " osArch=" + osArch + " osVersion=" + osVersion);
		log.info("JDK Path:" + System.getProperty("java.home")); // Java 安装目录

		if (osName.indexOf("windows") >= 0) { // Windows操作系统
			String driverPath = "/windows/" + osArch + "/serial/";
			String driverFile = Constants.currentPath + fs + "rxtxParallel.dll";
			// On Windows only rxtxParallel.dll is checked, and rxtxSerial.dll is copied along with
			// it whenever that check asks for a copy.
			if (isCopy(driverFile)) {
				InputStream inputStream = DriverFile.class.getResourceAsStream(driverPath + "rxtxParallel.dll");
				FileUtil.copyFile(inputStream, Constants.currentPath + fs + "rxtxParallel.dll");
				
				InputStream inputStream2 = DriverFile.class.getResourceAsStream(driverPath + "rxtxSerial.dll");
				FileUtil.copyFile(inputStream2, Constants.currentPath + fs + "rxtxSerial.dll");
			}
		} else if (osName.indexOf("mac") >= 0 && osName.indexOf("os") > 0 && osName.indexOf("x") > 0) { // Mac OS X
			String driverFile = Constants.currentPath + fs + "librxtxSerial.jnilib";
			if (isCopy(driverFile)){
				InputStream inputStream = DriverFile.class.getResourceAsStream("/mac_os_x/serial/librxtxSerial.jnilib");
				FileUtil.copyFile(inputStream, driverFile);
			}
		}

		// Written on every call, including systems where nothing was copied, so the next isCopy
		// compares against this run's values.
		Constants.configFileUtil.writeProperty("DriverFile", "osName", osName);
		Constants.configFileUtil.writeProperty("DriverFile", "osArch", osArch);
	}

	/**
	 * 是否需要复制文件到安装目录，当不存在此文件，或则操作系统或则体系结构不匹配时，返回true
	 */
	private static boolean isCopy(String fileName) {
		File driverFile = new File(fileName);
		if (!driverFile.exists()){
			return true;
		}
		String config_osName = Constants.configFileUtil.readProperty("DriverFile", "osName", "");
		String config_osArch = Constants.configFileUtil.readProperty("DriverFile", "osArch", "");
		// Example: stored osArch "amd64" against a current "x86" returns true, so the existing
		// library is overwritten with the matching one.
		return !osName.equals(config_osName) || !osArch.equals(config_osArch);
	}
}
