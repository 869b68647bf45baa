/*
 * Runs a firmware upgrade against a fake device that rejects the final validation, and checks that
 * the upgrade reports failure. A zip built in memory holds the two entries the upgrade reads. The
 * callback answers each request according to the command key of the last frame sent, so each
 * receiveData answers the sendData before it. The test then checks the error messages and that
 * progress never reached 100.
 */
package com.jalravia.ev07b;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UpgradeTest {

    @Test
    void aDeviceThatRefusesTheValidationEndsTheUpgradeAsAFailure() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // The zip is built in memory, so no firmware file is needed on disk: 10 bytes of init data
        // and 200 bytes of firmware, all zeros.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("app.dat"));
            out.write(new byte[10]);
            out.putNextEntry(new ZipEntry("app.bin.encrypted"));
            out.write(new byte[200]);
        }
        List<String> messages = new ArrayList<>();
        List<Integer> progress = new ArrayList<>();
        new Upgrade(new ByteArrayInputStream(zip.toByteArray()), new Upgrade.CallBack() {
            // Holds the key of the most recent frame sent; receiveData below answers for that key.
            private int cmdKey;

            @Override
            public void sendData(byte[] data) {
                // 8-byte head, then the body's type and length bytes, then the command key
                cmdKey = data[10];
            }

            @Override
            public Map<String, Object> receiveData(int sequenceId) {
                Map<String, Object> update = new HashMap<>();
                // Key 0x15 asks for the pack size; answering 64 makes the upgrade split the
                // firmware into chunks of that size.
                if (cmdKey == 0x15) {
                    update.put("updatePackSize", 64);
                } else if (cmdKey == 0x13) {
                    update.put("updateStateKey", (byte) 0x10);
                } else {
                    // Only validation (key 0x12) gets "error", so every earlier step succeeds and
                    // the failure comes at the very end.
                    update.put("returnStatus", cmdKey == 0x12 ? "error" : "ok");
                }
                // The reply is nested as cmdBodyData, then updateData, then the fields above.
                return Map.of("cmdBodyData", Map.of("updateData", update));
            }

            @Override
            public void setProgressbar(int percent) {
                progress.add(percent);
            }

            @Override
            public void message(String type, String text) {
                messages.add(type + ":" + text);
            }
        }).run();
        // The device's refusal shows as its own error message, and the final message is the
        // overall failure.
        assertTrue(messages.contains("error:Update device failure !"), messages.toString());
        assertEquals("error:Upgrade Failure!", messages.get(messages.size() - 1));
        // Progress may be reported while chunks are sent, but a failed upgrade must never report
        // 100.
        assertFalse(progress.contains(100), progress.toString());
    }
}
