package com.elviren.tool.model;

import com.elviren.serial.SerialPortManager;
import com.elviren.tool.MainPane;
import com.elviren.tool.WelcomeWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.device.DeviceStandIn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

/**
 * Music and UI upgrade from the Debug panel, over the serial link to the device stand-in on a socat
 * pseudo-terminal pair.
 */
class DebugUpgradeTest {
    private static Path dir;
    private static Process socat;
    private static DeviceStandIn device;
    private static MainPane mainPane;
    private static Model_Debug debug;

    @BeforeAll
    static void start() throws Exception {
        dir = Files.createTempDirectory("debug-upgrade");
        String port = dir.resolve("app").toString();
        socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + port, "pty,raw,echo=0,link=" + dir.resolve("dev"))
                .redirectErrorStream(true).start();
        waitFor(() -> new File(port).exists() && Files.exists(dir.resolve("dev")));
        device = new DeviceStandIn();
        device.startSerial(dir.resolve("dev"), false);
        System.setProperty(SerialPortManager.SERIAL_PORTS_PROPERTY, port);
        mainPane = new MainPane(new WelcomeWindow());
        // The window's own start-up refresh of the port lists ends with the EVD list: wait for it,
        // so it does not refill the serial list after a port is chosen.
        waitFor(() -> MainPane.adbList.getItemCount() > 0);
        debug = MainPane.getDebugModel();
        click((AbstractButton) ((Map<?, ?>) staticField("menuItems")).get("model_Item_Debug"));
        SwingUtilities.invokeAndWait(() -> MainPane.getCList().setSelectedItem("COM"));
        click(mainButton("refreshListPort"));
        waitFor(() -> ((javax.swing.DefaultComboBoxModel<?>) MainPane.serialPortList.getModel()).getIndexOf(port) >= 0);
        SwingUtilities.invokeAndWait(() -> MainPane.serialPortList.setSelectedItem(port));
        click((AbstractButton) staticField("openPort"));
        assertEquals("Close Port", ((AbstractButton) staticField("openPort")).getText());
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
    void musicUpgradeSendsEveryFileToTheDevice() throws Exception {
        SwingUtilities.invokeAndWait(() -> Model_Debug.debug_typeMusic.setSelectedItem("2G"));
        File a = file("a.mp3", 2000);
        File b = file("b.mp3", 300);
        choose(debug.btn_music, a, b);
        waitFor(() -> Arrays.equals(content(a), device.getFiles().get("USER\\a.mp3"))
                && Arrays.equals(content(b), device.getFiles().get("USER\\b.mp3")));
        waitFor(() -> debug.progressBar.getValue() == 100);
    }

    @Test
    void uiUpgradeWritesEveryFileIntoTheFolderGiven() throws Exception {
        SwingUtilities.invokeAndWait(() -> debug.ui_rootPath.setText("res"));
        File x = file("x.bin", 3000);
        File y = file("y.bin", 100);
        choose(debug.btn_ui, x, y);
        waitFor(() -> Arrays.equals(content(x), device.getFiles().get("res/x.bin"))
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
        JFileChooser[] chooser = new JFileChooser[1];
        waitFor(() -> (chooser[0] = chooser()) != null);
        SwingUtilities.invokeAndWait(() -> {
            chooser[0].setSelectedFiles(files);
            chooser[0].approveSelection();
        });
    }

    private static JFileChooser chooser() {
        for (Window window : Window.getWindows()) {
            if (window.isShowing()) {
                JFileChooser chooser = find(window);
                if (chooser != null) {
                    return chooser;
                }
            }
        }
        return null;
    }

    private static JFileChooser find(Container container) {
        for (Component component : container.getComponents()) {
            if (component instanceof JFileChooser) {
                return (JFileChooser) component;
            }
            if (component instanceof Container) {
                JFileChooser found = find((Container) component);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(AbstractButton button) throws Exception {
        SwingUtilities.invokeAndWait(button::doClick);
    }

    private static AbstractButton mainButton(String name) throws Exception {
        Field field = MainPane.class.getDeclaredField(name);
        field.setAccessible(true);
        return (AbstractButton) field.get(mainPane);
    }

    private static Object staticField(String name) throws Exception {
        Field field = MainPane.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            TimeUnit.MILLISECONDS.sleep(50);
        }
    }
}
