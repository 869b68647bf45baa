package com.elviren.tool;

import com.elviren.serial.SerialPortManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.device.DeviceStandIn;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

/**
 * Tool ▸ upgrade over the serial link, against the device stand-in on a socat pseudo-terminal pair.
 */
class UpgradeJDialogTest {
    private static Path dir;
    private static Process socat;
    private static DeviceStandIn device;
    private static MainPane mainPane;
    private static final byte[] init = new byte[100];
    private static final byte[] firmware = new byte[10000];

    @BeforeAll
    static void start() throws Exception {
        dir = Files.createTempDirectory("upgrade");
        String port = dir.resolve("app").toString();
        socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + port, "pty,raw,echo=0,link=" + dir.resolve("dev"))
                .redirectErrorStream(true).start();
        waitFor(() -> new File(port).exists() && Files.exists(dir.resolve("dev")));
        // chunks of 4 KB: longer than a one-byte entry length
        device = new DeviceStandIn().setPackSize(4096);
        device.startSerial(dir.resolve("dev"), false);
        System.setProperty(SerialPortManager.SERIAL_PORTS_PROPERTY, port);
        mainPane = new MainPane(new WelcomeWindow());
        // The window's own start-up refresh of the port lists ends with the EVD list: wait for it,
        // so it does not refill the serial list after a port is chosen.
        waitFor(() -> MainPane.adbList.getItemCount() > 0);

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
        click((AbstractButton) ((Map<?, ?>) staticField("menuItems")).get("model_Item_DS02"));
        select(MainPane.getCList(), "COM");
        assertEquals("COM", MainPane.getCList().getSelectedItem());
        waitFor(() -> ((javax.swing.DefaultComboBoxModel<?>) MainPane.serialPortList.getModel()).getIndexOf(port) >= 0);
        select(MainPane.serialPortList, port);
        click((AbstractButton) staticField("openPort"));
        assertTrue(SerialPortManager.SERIAL_PORT_OBJECT.isOpen());
        SwingUtilities.invokeAndWait(() -> UpgradeJDialog.upgradePath.setText(dir.resolve("fw.zip").toString()));
    }

    @AfterAll
    static void stop() throws Exception {
        SerialPortManager.getInstance().closeSerialPort();
        if (device != null) {
            device.stop();
        }
        if (socat != null) {
            socat.destroy();
            socat.waitFor(5, TimeUnit.SECONDS);
        }
        if (mainPane != null) {
            SwingUtilities.invokeAndWait(mainPane::dispose);
        }
        for (File file : dir.toFile().listFiles()) {
            file.delete();
        }
        Files.deleteIfExists(dir);
    }

    @Test
    void theUpgradeRunsToTheEndAndTheDeviceHoldsTheFile() throws Exception {
        click(UpgradeJDialog.upgrade);
        waitFor(() -> UpgradeJDialog.upgradeInfo.getText().equals("info:Upgrade Complete!"));
        assertEquals(100, UpgradeJDialog.progressbar.getValue());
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
            waitFor(() -> UpgradeJDialog.upgradeInfo.getText().equals("error:Upgrade Failure!"));
            assertTrue(UpgradeJDialog.progressbar.getValue() < 100);
            click(UpgradeJDialog.upgrade);
            assertEquals("Upgrade", UpgradeJDialog.upgrade.getText());
        } finally {
            device.setPassword(null);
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

    private static void select(JComboBox<?> combo, Object item) throws Exception {
        SwingUtilities.invokeAndWait(() -> combo.setSelectedItem(item));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            TimeUnit.MILLISECONDS.sleep(50);
        }
    }
}
