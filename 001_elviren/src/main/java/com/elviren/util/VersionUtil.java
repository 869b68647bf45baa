/*
 * Reads the "version" key from the version.properties classpath resource, returning an empty
 * string when the resource or key is absent; an I/O failure while loading is rethrown unchecked.
 */
package com.elviren.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The program's version, which the build writes into version.properties.
 */
public class VersionUtil {

    public static String getVersion() {
        Properties properties = new Properties();
        try (InputStream in = VersionUtil.class.getResourceAsStream("/version.properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return properties.getProperty("version", "");
    }
}
