/*
 * Exercises the Debug panel's music, UI and module upgrades with files picked in the program's own
 * file chooser. The shared setup starts socat and a DeviceStandIn on the device end, names the app
 * end in the serial port property, opens the window and opens that port under the Debug model.
 * Each test makes seeded random files, picks them through choose, and waits until the device's
 * recorded files or the EVD folder hold identical bytes. The module test routes HID traffic over a
 * loopback socket instead. Two hid4java device objects carry outgoing reports to the device and
 * return its replies as input events.
 */
package com.elviren.tool.model;

import com.elviren.hid.UsbHidServices;
import com.elviren.serial.SerialPortManager;
import com.elviren.tool.MainPane;
import com.elviren.tool.ProgramUnderTest;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Random;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.hid4java.HidDevice;
import org.hid4java.HidServicesSpecification;
import org.hid4java.event.HidServicesEvent;
import org.hid4java.jna.HidDeviceInfoStructure;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.device.DeviceStandIn;

import static com.elviren.tool.ProgramUnderTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;

/**
 * Music and UI upgrade from the Debug panel, over the serial link to the device stand-in on a socat
 * pseudo-terminal pair (EVD music is pushed through the evd stand-in); module upgrade over USB HID, with hid4java device objects that bridge the
 * program's reports to the same stand-in on loopback.
 */
class DebugUpgradeTest {
    private static final long WAIT_MS = 15_000;
    @TempDir
    static Path dir;
    private static Process socat;
    private static DeviceStandIn device;
    private static MainPane mainPane;
    private static Model_Debug debug;

    @BeforeAll
    static void start() throws Exception {
        String port = dir.resolve("app").toString();
        socat = ProgramUnderTest.socat(port, dir.resolve("dev"), WAIT_MS);
        device = new DeviceStandIn();
        device.startSerial(dir.resolve("dev"), false);
        System.setProperty(SerialPortManager.SERIAL_PORTS_PROPERTY, port);
        mainPane = ProgramUnderTest.newWindow(WAIT_MS);
        debug = MainPane.getDebugModel();
        ProgramUnderTest.openSerialPort(mainPane, "Debug", "COM", port, WAIT_MS);
    }

    @AfterAll
    static void stop() throws Exception {
        ProgramUnderTest.tearDownSerial(mainPane, device, socat);
    }

    @Test
    void musicUpgradeSendsEveryFileToTheDevice() throws Exception {
        // 2G is chosen here, and the files are expected under USER with a backslash separator.
        SwingUtilities.invokeAndWait(() -> Model_Debug.debug_typeMusic.setSelectedItem("2G"));
        File a = file("a.mp3", 2000);
        File b = file("b.mp3", 300);
        choose(debug.btn_music, a, b);
        waitFor(WAIT_MS, () -> Arrays.equals(content(a), device.getFiles().get("USER\\a.mp3"))
                && Arrays.equals(content(b), device.getFiles().get("USER\\b.mp3")));
        // The progress bar is checked separately because it may reach 100 only after the last file
        // has arrived.
        waitFor(WAIT_MS, () -> debug.progressBar.getValue() == 100);
    }

    @Test
    void evdMusicUpgradePushesEveryFileToTheDevice() throws Exception {
        SwingUtilities.invokeAndWait(() -> Model_Debug.debug_typeMusic.setSelectedItem("EVD"));
        Path res = Paths.get("temp", "evd-device", "sdcard", "res");
        File c = file("c.mp3", 700);
        File d = file("d.mp3", 900);
        // Deleted first, so the existence wait cannot be satisfied by an earlier run's copies.
        Files.deleteIfExists(res.resolve("c.mp3"));
        Files.deleteIfExists(res.resolve("d.mp3"));
        choose(debug.btn_music, c, d);
        waitFor(WAIT_MS, () -> Files.exists(res.resolve("c.mp3")) && Files.exists(res.resolve("d.mp3")));
        assertArrayEquals(content(c), content(res.resolve("c.mp3").toFile()));
        assertArrayEquals(content(d), content(res.resolve("d.mp3").toFile()));
    }

    @Test
    void uiUpgradeWritesEveryFileIntoTheFolderGiven() throws Exception {
        // The root path set here becomes the folder prefix, so the files are expected as res/x.bin
        // with a forward slash.
        SwingUtilities.invokeAndWait(() -> debug.ui_rootPath.setText("res"));
        File x = file("x.bin", 3000);
        File y = file("y.bin", 100);
        choose(debug.btn_ui, x, y);
        waitFor(WAIT_MS, () -> Arrays.equals(content(x), device.getFiles().get("res/x.bin"))
                && Arrays.equals(content(y), device.getFiles().get("res/y.bin")));
    }

    @Test
    void moduleUpgradeOverHidRunsTheWholeExchange() throws Exception {
        // The device writes the received module image under out, where the final check reads it.
        device.setOutDir(dir.resolve("out"));
        // The device listens on a free loopback port chosen by the OS; this socket carries both
        // directions of the HID bridge.
        Socket socket = new Socket(InetAddress.getLoopbackAddress(), device.startTcp(0));
        OutputStream toDevice = socket.getOutputStream();
        // Each report carries its payload from index 4, with the payload length in byte 3; for
        // example, a report whose byte 3 is 20 forwards bytes 4 to 23 to the device.
        HidDevice hid = hidDevice("hid", report -> {
            try {
                toDevice.write(report, 4, report[3]);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Each message sent to wire becomes a data-received event attributed to hid, so the
        // program sees the device's replies as input from the attached device.
        HidDevice wire = hidDevice("wire", report -> UsbHidServices.getInstance().hidDataReceived(new HidServicesEvent(hid, report)));
        // Reads replies in pieces of up to 256 bytes and sends each through UsbHidServices to
        // wire, until the read returns end of stream or fails.
        Thread replies = new Thread(() -> {
            byte[] read = new byte[256];
            try (InputStream fromDevice = socket.getInputStream()) {
                for (int n; (n = fromDevice.read(read)) > 0; ) {
                    UsbHidServices.getInstance().sendMessage(wire, Arrays.copyOf(read, n));
                }
            } catch (Exception e) {
                // the socket is closed at the end
            }
        });
        replies.start();
        // The attach event makes hid known to UsbHidServices before the upgrade is started.
        UsbHidServices.getInstance().hidDeviceAttached(new HidServicesEvent(hid));
        try {
            File firmware = file("module.bin", 5000);
            // The button is read through reflection with setAccessible, because the test cannot
            // reach the field directly.
            Field button = Model_Debug.class.getDeclaredField("btn_module");
            button.setAccessible(true);
            choose((AbstractButton) button.get(debug), firmware);
            // The exchange counts as finished once the device has logged a request with command
            // type 0x04 whose first key is 0x1c; this step gets a longer 20-second wait.
            waitFor(20_000, () -> device.getRequests().stream().anyMatch(r -> r.getBodyData().getCmdType() == 0x04
                    && r.getBodyData().getCmdData().get(0).getCmdKey() == 0x1c));
            assertArrayEquals(content(firmware), Files.readAllBytes(dir.resolve("out/module.bin")));
        } finally {
            // Closing the socket in finally also ends the reply thread, whose blocked read then
            // fails or returns end of stream.
            UsbHidServices.getInstance().hidDeviceDetached(new HidServicesEvent(hid));
            socket.close();
        }
    }

    // ------------------------------------------------------------------ helpers

    /** A hid4java device object with no device behind it, open, with the ids the program looks for: its reports go to the handler. */
    private static HidDevice hidDevice(String path, Consumer<byte[]> reports) {
        HidDeviceInfoStructure info = new HidDeviceInfoStructure();
        info.path = path;
        // These ids are set on the info structure so the object carries the ids the program looks
        // for.
        info.vendor_id = 0x1915;
        info.product_id = 0x520c;
        // With a null native handle, isClosed, write and close are overridden so the object acts
        // as an open device without touching hardware.
        return new HidDevice(info, null, new HidServicesSpecification()) {
            @Override
            public boolean isClosed() {
                return false;
            }

            @Override
            public int write(byte[] message, int packetLength, byte reportId) {
                // Only the first packetLength bytes are passed on, and the full length is reported
                // as written.
                reports.accept(Arrays.copyOf(message, packetLength));
                return packetLength;
            }

            @Override
            public void close() {
            }
        };
    }

    private static File file(String name, int size) throws Exception {
        byte[] data = new byte[size];
        // Seeding with the size gives each file fixed content, so two files of equal size would
        // also have equal bytes.
        new Random(size).nextBytes(data);
        return Files.write(dir.resolve(name), data).toFile();
    }

    private static byte[] content(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks the button and picks the files in the file chooser it opens. */
    private static void choose(AbstractButton button, File... files) throws Exception {
        // invokeLater is used because the modal chooser opened by the click holds the Swing
        // thread, while await finds the chooser from this thread meanwhile.
        SwingUtilities.invokeLater(button::doClick);
        JFileChooser chooser = ProgramUnderTest.await("a file chooser", WAIT_MS, () -> ProgramUnderTest.find(JFileChooser.class));
        SwingUtilities.invokeAndWait(() -> {
            // approveSelection closes the chooser as if the user had pressed its approve button,
            // handing the files to the program.
            chooser.setSelectedFiles(files);
            chooser.approveSelection();
        });
    }
}
