package com.elviren.tool.model;

import com.elviren.serial.SerialPortManager;
import com.elviren.tool.MainPane;
import com.elviren.tool.ProgramUnderTest;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Random;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.device.DeviceStandIn;

import static com.elviren.tool.ProgramUnderTest.waitFor;

/**
 * Music and UI upgrade from the Debug panel, over the serial link to the device stand-in on a socat
 * pseudo-terminal pair.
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
        SwingUtilities.invokeAndWait(() -> Model_Debug.debug_typeMusic.setSelectedItem("2G"));
        File a = file("a.mp3", 2000);
        File b = file("b.mp3", 300);
        choose(debug.btn_music, a, b);
        waitFor(WAIT_MS, () -> Arrays.equals(content(a), device.getFiles().get("USER\\a.mp3"))
                && Arrays.equals(content(b), device.getFiles().get("USER\\b.mp3")));
        waitFor(WAIT_MS, () -> debug.progressBar.getValue() == 100);
    }

    @Test
    void uiUpgradeWritesEveryFileIntoTheFolderGiven() throws Exception {
        SwingUtilities.invokeAndWait(() -> debug.ui_rootPath.setText("res"));
        File x = file("x.bin", 3000);
        File y = file("y.bin", 100);
        choose(debug.btn_ui, x, y);
        waitFor(WAIT_MS, () -> Arrays.equals(content(x), device.getFiles().get("res/x.bin"))
                && Arrays.equals(content(y), device.getFiles().get("res/y.bin")));
    }

    // ------------------------------------------------------------------ helpers

    private static File file(String name, int size) throws Exception {
        byte[] data = new byte[size];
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
        SwingUtilities.invokeLater(button::doClick);
        JFileChooser chooser = ProgramUnderTest.await("a file chooser", WAIT_MS, () -> ProgramUnderTest.find(JFileChooser.class));
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFiles(files);
            chooser.approveSelection();
        });
    }
}
