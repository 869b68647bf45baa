/*
 * Runs the dialog's serial firmware upgrade against a DeviceStandIn reached through a socat
 * pseudo-terminal pair. The class setup runs once: it starts socat and the device, names the app
 * end in SerialPortManager's property and opens the window. It then writes a zip of seeded random
 * init data and firmware, opens the port as DS02 over COM and types the zip path into the dialog.
 * Both tests share that open port, the device and the path. One checks a full upgrade; the other
 * makes the device refuse by setting a password and clears it afterwards.
 */
package com.elviren.tool;

import com.elviren.serial.SerialPortManager;

import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.device.DeviceStandIn;

import static com.elviren.tool.ProgramUnderTest.click;
import static com.elviren.tool.ProgramUnderTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Tool ▸ upgrade over the serial link, against the device stand-in on a socat pseudo-terminal pair.
 */
class UpgradeJDialogTest {
    private static final long WAIT_MS = 20_000;
    @TempDir
    static Path dir;
    private static Process socat;
    private static DeviceStandIn device;
    private static MainPane mainPane;
    /**
     * Filled once from Random(7), so the contents are the same on every run; the tests compare the
     * device's received copies against these arrays.
     */
    private static final byte[] init = new byte[100];
    private static final byte[] firmware = new byte[10000];

    @BeforeAll
    static void start() throws Exception {
        String port = dir.resolve("app").toString();
        socat = ProgramUnderTest.socat(port, dir.resolve("dev"), WAIT_MS);
        // chunks of 4 KB: longer than a one-byte entry length
        device = new DeviceStandIn().setPackSize(4096);
        device.startSerial(dir.resolve("dev"), false);
        // The property names the app end of the pair and is set before the window is opened.
        System.setProperty(SerialPortManager.SERIAL_PORTS_PROPERTY, port);
        mainPane = ProgramUnderTest.newWindow(WAIT_MS);

        // A fixed seed keeps the init data and firmware identical across runs, so a failure can be
        // reproduced byte for byte.
        Random random = new Random(7);
        random.nextBytes(init);
        random.nextBytes(firmware);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(dir.resolve("fw.zip").toFile()))) {
            zip.putNextEntry(new ZipEntry("app.dat"));
            zip.write(init);
            zip.putNextEntry(new ZipEntry("app.bin.encrypted"));
            zip.write(firmware);
        }

        // the model, the link and the port, as the user picks them
        ProgramUnderTest.openSerialPort(mainPane, "DS02", "COM", port, WAIT_MS);
        assertTrue(SerialPortManager.SERIAL_PORT_OBJECT.isOpen());
        SwingUtilities.invokeAndWait(() -> UpgradeJDialog.upgradePath.setText(dir.resolve("fw.zip").toString()));
    }

    @AfterAll
    static void stop() throws Exception {
        ProgramUnderTest.tearDownSerial(mainPane, device, socat);
    }

    @Test
    void theUpgradeRunsToTheEndAndTheDeviceHoldsTheFile() throws Exception {
        click(UpgradeJDialog.upgrade);
        waitFor(WAIT_MS, () -> UpgradeJDialog.upgradeInfo.getText().equals("info:Upgrade Complete!"));
        // A finished upgrade leaves the progress bar at its full value of 100, unlike the refusal
        // case below.
        assertEquals(100, UpgradeJDialog.progressbar.getValue());
        // isSelected is false after the run, so the toggle has returned to its idle state.
        assertFalse(UpgradeJDialog.upgrade.isSelected());
        assertTrue(device.isFirmwareValidated());
        assertArrayEquals(init, device.getInitData());
        assertArrayEquals(firmware, device.getFirmware());
    }

    @Test
    void aRefusalFromTheDeviceEndsTheUpgradeWithItsMessage() throws Exception {
        device.setPassword("1234");
        try {
            click(UpgradeJDialog.upgrade);
            waitFor(WAIT_MS, () -> UpgradeJDialog.upgradeInfo.getText().equals("error:Upgrade Failure!"));
            assertTrue(UpgradeJDialog.progressbar.getValue() < 100);
            // A second click after the failure leaves the button labelled Upgrade.
            click(UpgradeJDialog.upgrade);
            assertEquals("Upgrade", UpgradeJDialog.upgrade.getText());
        } finally {
            // Clearing the password in finally keeps the shared device accepting requests for the
            // other test, whichever order JUnit runs them in.
            device.setPassword(null);
        }
    }
}
