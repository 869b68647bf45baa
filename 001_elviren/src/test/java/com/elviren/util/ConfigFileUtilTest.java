/*
 * Checks the encrypted config file on a first run. A config is opened at a path whose "temp"
 * folder does not exist yet, so any read gives its default. Two entries are then saved and the
 * file is decrypted to check its text. The file is then copied to a second path and read back from
 * there.
 */
package com.elviren.util;

import cn.hutool.crypto.SecureUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ConfigFileUtilTest {

    @Test
    void firstRunConfigIsWrittenEncryptedAndReadBack(@TempDir Path dir) throws Exception {
        // The "temp" folder does not exist yet, so saving must create it before the file can be
        // written.
        Path file = dir.resolve("temp").resolve("config.ini");
        ConfigFileUtil config = ConfigFileUtil.getInstance(file.toString());
        // With no file yet, a read gives back the default passed in, null here.
        assertNull(config.readProperty("MainPane", "ProgramTitle", null));
        config.setProperty("MainPane", "ProgramTitle", "Title");
        config.writeProperty("MainPane", "ThisModel", "EV-04");

        // The file is what File > Config Setting decrypts with the password.
        byte[] text = SecureUtil.aes(SecureUtil.md5(ConfigFileUtil.PASSWORD).getBytes()).decrypt(Files.readAllBytes(file));
        assertTrue(new String(text, StandardCharsets.UTF_8).contains("[MainPane]\nProgramTitle=Title\nThisModel=EV-04\n"));

        // A copy at a new path, so the values read back below can only come from the saved bytes.
        Path nextStart = dir.resolve("next.ini");
        Files.copy(file, nextStart);
        ConfigFileUtil reread = ConfigFileUtil.getInstance(nextStart.toString());
        assertEquals("EV-04", reread.readProperty("MainPane", "ThisModel", null));
        // The same key under another section is not found, so the default "d" is returned.
        assertEquals("d", reread.readProperty("Tool", "ThisModel", "d"));
    }
}
