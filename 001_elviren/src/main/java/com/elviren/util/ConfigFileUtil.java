package com.elviren.util;

import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.symmetric.AES;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * The program's settings: an INI file ([section], key=value lines), kept AES-encrypted on disk
 * with the md5 of {@link #PASSWORD}, as File > Config Setting reads and writes it.
 */
public class ConfigFileUtil {
    private static final Logger log = Logger.getLogger(ConfigFileUtil.class);
    /** The password File > Config Setting asks for. */
    public static final String PASSWORD = "elviren";
    /**
     * One instance per path string; two spellings of the same file get two instances.
     */
    private static final Map<String, ConfigFileUtil> instances = new ConcurrentHashMap<>();

    private final File file;
    /**
     * The key is built from the bytes of the md5 text of PASSWORD, so files written with another
     * key cannot be read.
     */
    private final AES aes = SecureUtil.aes(SecureUtil.md5(PASSWORD).getBytes());
    private final Map<String, Map<String, String>> sections = new LinkedHashMap<>();

    public static ConfigFileUtil getInstance(String path) {
        return instances.computeIfAbsent(path, ConfigFileUtil::new);
    }

    private ConfigFileUtil(String path) {
        this.file = new File(path);
        // A missing file leaves the settings empty.
        if (file.isFile()) {
            try {
                initConfigData(aes.decrypt(Files.readAllBytes(file.toPath())));
            } catch (Exception e) {
                // An unreadable or undecryptable file is only logged; the settings start empty,
                // and the next save replaces the file with just the values set since.
                log.error("Cannot read " + path + ": " + e);
            }
        }
    }

    /** The value, or defaultValue (null included) when the section or key is absent. */
    public synchronized String readProperty(String section, String key, String defaultValue) {
        Map<String, String> values = sections.get(section);
        return values == null ? defaultValue : values.getOrDefault(key, defaultValue);
    }

    /** Sets a value in memory; {@link #writeProperty()} saves it. */
    public synchronized void setProperty(String section, String key, String value) {
        sections.computeIfAbsent(section, s -> new LinkedHashMap<>()).put(key, value);
    }

    public synchronized void writeProperty(String section, String key, String value) {
        setProperty(section, key, value);
        writeProperty();
    }

    /** Saves every value, encrypted. */
    public synchronized void writeProperty() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Map<String, String>> section : sections.entrySet()) {
            text.append('[').append(section.getKey()).append("]\n");
            for (Map.Entry<String, String> entry : section.getValue().entrySet()) {
                // Values are written as they are; a value with a line break does not read back as
                // one, and spaces at either end are trimmed on reading.
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
            }
        }
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), aes.encrypt(text.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (IOException e) {
            // A failed save is thrown unchecked to the caller.
            throw new IllegalStateException(e);
        }
    }

    /** Replaces the values in memory with those of the INI text given. */
    public synchronized void initConfigData(byte[] data) {
        // Sections and keys missing from data are gone after this.
        sections.clear();
        Map<String, String> values = null;
        for (String line : new String(data, StandardCharsets.UTF_8).split("\r?\n")) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                // A repeated section header adds to the section already read; a repeated key keeps
                // its last value.
                values = sections.computeIfAbsent(line.substring(1, line.length() - 1).trim(), s -> new LinkedHashMap<>());
            } else if (values != null && line.contains("=")) {
                // The split is at the first '=', so "url=a=b" gives key "url" and value "a=b".
                int split = line.indexOf('=');
                values.put(line.substring(0, split).trim(), line.substring(split + 1).trim());
            }
        }
    }
}
