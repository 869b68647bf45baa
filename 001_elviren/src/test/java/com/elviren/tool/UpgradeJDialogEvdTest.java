/*
 * Drives the upgrade dialog as a system update over the EVD link. It builds a small zip and starts
 * a DeviceStandIn on a TCP port that the program reaches through Constants.adbPort. It then opens
 * the EVD connection, fills the dialog and clicks Upgrade. Once the completion text appears, it
 * checks that the bytes landed unchanged under temp/evd-device and that the shell log records the
 * install broadcast with the pushed path. The finally block closes the link, stops the device and
 * disposes the window whatever the outcome.
 */
package com.elviren.tool;

import com.elviren.util.Constants;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import standin.device.DeviceStandIn;

import static com.elviren.tool.ProgramUnderTest.click;
import static com.elviren.tool.ProgramUnderTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Tool ▸ upgrade over the USB EVD link as a system update: after the device's battery and version
 * check, the zip is pushed through the evd stand-in (evd/evd) into the device's storage folder
 * (temp/evd-device) and the install is broadcast.
 */
class UpgradeJDialogEvdTest {
    private static final long WAIT_MS = 30_000;

    @Test
    void theSystemUpdateIsPushedToTheDevice() throws Exception {
        Path pushed = Paths.get("temp", "evd-device", "sdcard", "update.zip");
        Path shellLog = Paths.get("temp", "evd-shell.log");
        // Stale copies from an earlier run are removed first, so the byte comparison and the log
        // check can only pass on what this run wrote.
        Files.deleteIfExists(pushed);
        Files.deleteIfExists(shellLog);
        // The prefix contains a space, so the path typed into the dialog includes one.
        Path zip = Files.createTempFile("system update", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip.toFile()))) {
            out.putNextEntry(new ZipEntry("META-INF/com/android/metadata"));
            out.write("post-build=elviren/ev04/ev04:V1.0.5.20240101\n".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("payload.bin"));
            out.write(new byte[5000]);
        }
        // Config keys 0x14 and 0x1A are answered with these bytes; the version string is the same
        // one written in the zip's post-build line.
        DeviceStandIn device = new DeviceStandIn()
                .putConfig(0x14, new byte[]{0x5A, 0x34, 0x0E})
                .putConfig(0x1A, "V1.0.5.20240101".getBytes(StandardCharsets.US_ASCII));
        // Port 0 lets the OS pick a free port, and the chosen port is stored before the EVD link
        // is opened.
        Constants.adbPort = device.startTcp(0);
        MainPane mainPane = new MainPane(new WelcomeWindow());
        try {
            ProgramUnderTest.openEvd("EV04", WAIT_MS);
            // Swing components are changed only on the event thread; invokeAndWait blocks, so both
            // settings are in place before the click.
            SwingUtilities.invokeAndWait(() -> {
                UpgradeJDialog.upgradePath.setText(zip.toString());
                UpgradeJDialog.isSystemUpdate.setSelected(true);
            });
            click(UpgradeJDialog.upgrade);
            waitFor(WAIT_MS, () -> "Upgrade complete".equals(UpgradeJDialog.upgradeInfo.getText()));
            assertArrayEquals(Files.readAllBytes(zip), Files.readAllBytes(pushed));
            assertTrue(Files.readString(shellLog).contains("--es filepath /mnt/sdcard/update.zip"));
        } finally {
            ProgramUnderTest.closeEvd();
            device.stop();
            SwingUtilities.invokeAndWait(mainPane::dispose);
            Files.deleteIfExists(pushed);
            // Unlike deleteIfExists, Files.delete throws if the zip is already gone.
            Files.delete(zip);
        }
    }
}
