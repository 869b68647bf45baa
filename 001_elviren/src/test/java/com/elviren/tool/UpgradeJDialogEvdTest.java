package com.elviren.tool;

import com.elviren.util.Constants;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import standin.device.DeviceStandIn;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Tool ▸ upgrade over the USB EVD link as a system update: after the device's battery and version
 * check, the zip is pushed through the evd stand-in (evd/evd) into the device's storage folder
 * (temp/evd-device) and the install is broadcast.
 */
class UpgradeJDialogEvdTest {

    @Test
    void theSystemUpdateIsPushedToTheDevice() throws Exception {
        Path pushed = Paths.get("temp", "evd-device", "sdcard", "update.zip");
        Path shellLog = Paths.get("temp", "evd-shell.log");
        Files.deleteIfExists(pushed);
        Files.deleteIfExists(shellLog);
        Path zip = Files.createTempFile("system update", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip.toFile()))) {
            out.putNextEntry(new ZipEntry("META-INF/com/android/metadata"));
            out.write("post-build=elviren/ev04/ev04:V1.0.5.20240101\n".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("payload.bin"));
            out.write(new byte[5000]);
        }
        DeviceStandIn device = new DeviceStandIn()
                .putConfig(0x14, new byte[]{0x5A, 0x34, 0x0E})
                .putConfig(0x1A, "V1.0.5.20240101".getBytes(StandardCharsets.US_ASCII));
        Constants.adbPort = device.startTcp(0);
        MainPane mainPane = new MainPane(new WelcomeWindow());
        try {
            waitFor(() -> "evd-standin".equals(MainPane.adbList.getSelectedItem()));
            click((AbstractButton) ((Map<?, ?>) staticField("menuItems")).get("model_Item_EV04"));
            click((AbstractButton) staticField("openADB"));
            SwingUtilities.invokeAndWait(() -> {
                UpgradeJDialog.upgradePath.setText(zip.toString());
                UpgradeJDialog.isSystemUpdate.setSelected(true);
            });
            click(UpgradeJDialog.upgrade);
            waitFor(() -> "Upgrade complete".equals(UpgradeJDialog.upgradeInfo.getText()));
            assertArrayEquals(Files.readAllBytes(zip), Files.readAllBytes(pushed));
            assertTrue(Files.readString(shellLog).contains("--es filepath /mnt/sdcard/update.zip"));
        } finally {
            click((AbstractButton) staticField("openADB"));
            device.stop();
            SwingUtilities.invokeAndWait(mainPane::dispose);
            Files.deleteIfExists(pushed);
            Files.delete(zip);
        }
    }

    private static Object staticField(String name) throws Exception {
        Field field = MainPane.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void click(AbstractButton button) throws Exception {
        SwingUtilities.invokeAndWait(button::doClick);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
