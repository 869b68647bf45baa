package com.elviren.tool;

import com.elviren.Application;
import com.elviren.serial.SerialPortManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import standin.device.DeviceStandIn;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The program started as a user starts it (Application.main), driven through its menus and the
 * dialogs they open; one program per test JVM. Also the helpers the tests share: waits, the main
 * window's controls, and the device stand-in on socat pseudo-terminal pairs.
 */
public final class ProgramUnderTest {

    /**
     * Only static helpers; no instances.
     */
    private ProgramUnderTest() {
    }

    /**
     * Synchronized and guarded, so Application.main runs at most once per JVM and later calls
     * reuse its window.
     */
    static synchronized MainPane start() throws Exception {
        if (mainPane() == null) {
            Application.main(new String[0]);
        }
        MainPane mainPane = await("the main window", ProgramUnderTest::mainPane);
        awaitPortRefresh(30_000);
        flush();
        return mainPane;
    }

    /** A main window made as the tests that start no program make it, once its start-up port refresh is done. */
    public static MainPane newWindow(long millis) throws Exception {
        MainPane mainPane = new MainPane(new WelcomeWindow());
        awaitPortRefresh(millis);
        return mainPane;
    }

    /**
     * The window's own start-up refresh of the port lists ends with the EVD list: waiting for it
     * keeps it from refilling the serial list after a port is chosen.
     */
    private static void awaitPortRefresh(long millis) throws InterruptedException {
        // Gives true, not false, while waiting: await stops only on a non-null value.
        await("the start-up port refresh", millis, () -> MainPane.adbList.getItemCount() > 0 ? true : null);
    }

    static MainPane mainPane() {
        for (Frame frame : Frame.getFrames()) {
            // A hidden or disposed pane, or one without its menu bar, is passed over.
            if (frame instanceof MainPane && frame.isShowing() && ((MainPane) frame).getJMenuBar() != null) {
                return (MainPane) frame;
            }
        }
        return null;
    }

    /** The items of a menu of the menu bar (menus show their name in HTML). */
    static List<JMenuItem> menuItems(String menu) {
        List<JMenuItem> items = new ArrayList<>();
        for (Component c : mainPane().getJMenuBar().getComponents()) {
            // Matching ">Tool<" takes the whole text between tags, so "Tool" never matches a
            // "Tools" menu.
            if (c instanceof JMenu && ((JMenu) c).getText().contains(">" + menu + "<")) {
                // Separators and other non-items are left out.
                for (Component item : ((JMenu) c).getMenuComponents()) {
                    if (item instanceof JMenuItem) {
                        items.add((JMenuItem) item);
                    }
                }
            }
        }
        return items;
    }

    /** Clicks menu ▸ item on the event thread without waiting, as the item may open a modal dialog. */
    static void click(String menu, String item) {
        // First item with exactly that text; a missing one fails with the menu path.
        JMenuItem found = menuItems(menu).stream().filter(i -> i.getText().equals(item)).findFirst()
                .orElseThrow(() -> new AssertionError(menu + " > " + item + " not found"));
        SwingUtilities.invokeLater(found::doClick);
    }

    /** Waits for the file chooser the program opened, picks the file and approves it. */
    static void choose(File file) throws Exception {
        JFileChooser chooser = await("a file chooser", () -> find(JFileChooser.class));
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(file);
            // Approving closes the chooser and returns the approve option to the program's waiting
            // call.
            chooser.approveSelection();
        });
        // Lets the program act on the chosen file before the caller checks.
        flush();
    }

    /** The first component of that type in a showing window. */
    public static <T extends Component> T find(Class<T> type) {
        for (Window window : Window.getWindows()) {
            if (window.isShowing()) {
                T found = find(window, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends Component> T find(Container container, Class<T> type) {
        for (Component c : container.getComponents()) {
            // Hidden matches are skipped, but the search still goes inside every container.
            if (type.isInstance(c) && c.isShowing()) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Unlike find, this ignores whether components are showing.
     */
    static <T extends Component> List<T> findAll(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(findAll((Container) c, type));
            }
        }
        return found;
    }

    /** Lets the event thread run what is queued, twice over (tasks queue further tasks). */
    static void flush() throws Exception {
        // Each empty task runs only after everything queued before it; tasks queued meanwhile run
        // in the next round.
        for (int i = 0; i < 3; i++) {
            SwingUtilities.invokeAndWait(() -> { });
        }
    }

    public static <T> T await(String what, Supplier<T> supplier) throws InterruptedException {
        return await(what, 30_000, supplier);
    }

    /** Asks the supplier every 50 ms until it gives a value; fails once that many milliseconds are over. */
    public static <T> T await(String what, long millis, Supplier<T> supplier) throws InterruptedException {
        // The supplier is asked at least once, even with 0 ms; the message truncates, so 500 ms
        // reads "0 s".
        long end = System.currentTimeMillis() + millis;
        while (true) {
            T value = supplier.get();
            if (value != null) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited " + millis / 1000 + " s for " + what);
            }
            Thread.sleep(50);
        }
    }

    /** Checks the condition every 50 ms until it holds; fails once that many milliseconds are over. */
    public static void waitFor(long millis, BooleanSupplier condition) throws InterruptedException {
        await("the condition", millis, () -> condition.getAsBoolean() ? true : null);
    }

    // ------------------------------------------------------------------ the main window's controls

    /** Clicks the button on the event thread and waits for what it does there. */
    public static void click(AbstractButton button) throws Exception {
        // A modal dialog opened by this button keeps this call waiting until that dialog closes.
        SwingUtilities.invokeAndWait(button::doClick);
    }

    /** Selects the item on the event thread and waits for what that does there. */
    public static void select(JComboBox<?> combo, Object item) throws Exception {
        SwingUtilities.invokeAndWait(() -> combo.setSelectedItem(item));
    }

    /** The first button with that text under the container. */
    public static JButton button(Container container, String text) {
        // Null when no button has that text.
        return findAll(container, JButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().orElse(null);
    }

    /** A private static field of MainPane (its menu items, Open Port, Open EVD). */
    public static Object staticField(String name) throws Exception {
        return field(MainPane.class, null, name);
    }

    /** A button the main window keeps in a private field (Read All, Save All...). */
    public static AbstractButton mainButton(MainPane mainPane, String name) throws Exception {
        return (AbstractButton) field(MainPane.class, mainPane, name);
    }

    /** A menu item of the main window by its key (model_Item_EV04, tool_Item_reboot...). */
    public static AbstractButton menuItem(String key) throws Exception {
        return (AbstractButton) ((Map<?, ?>) staticField("menuItems")).get(key);
    }

    /** A private field of the model panel shown. */
    public static Object modelField(String name) throws Exception {
        return field(MainPane.getThisModel().getClass(), MainPane.getThisModel(), name);
    }

    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        // Needed for private fields; owner is null for static ones.
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Chooses the model (Model menu), the link and the port, and presses Open Port (closing the
     * port open before). The port list is emptied and refreshed; the port is chosen once the
     * refresh has listed the paths of SerialPortManager.SERIAL_PORTS_PROPERTY, which come last.
     */
    public static AbstractButton openSerialPort(MainPane mainPane, String model, String channel, String port, long millis)
            throws Exception {
        // A port still open would make the second Open Port a close.
        AbstractButton openPort = (AbstractButton) staticField("openPort");
        if (openPort.isSelected()) {
            click(openPort);
        }
        click(menuItem("model_Item_" + model));
        select(MainPane.getCList(), channel);
        // setSelectedItem does not select an item the list lacks; this fails at once on a wrong
        // channel name.
        assertEquals(channel, MainPane.getCList().getSelectedItem());
        // Emptied first, so the wait below sees only entries of this refresh.
        SwingUtilities.invokeAndWait(MainPane.serialPortList::removeAllItems);
        click(mainButton(mainPane, "refreshListPort"));
        // Fails with a NullPointerException if the property is unset; paths are split on ':' on
        // Unix.
        String[] paths = System.getProperty(SerialPortManager.SERIAL_PORTS_PROPERTY).split(File.pathSeparator);
        String last = paths[paths.length - 1];
        waitFor(millis, () -> ((DefaultComboBoxModel<?>) MainPane.serialPortList.getModel()).getIndexOf(last) >= 0);
        select(MainPane.serialPortList, port);
        click(openPort);
        // The button reads "Close Port" only once the port is open.
        assertEquals("Close Port", openPort.getText());
        return openPort;
    }

    /** Once the start-up refresh has listed the EVD stand-in, chooses the model (Model menu) and presses Open EVD. */
    public static void openEvd(String model, long millis) throws Exception {
        waitFor(millis, () -> "evd-standin".equals(MainPane.adbList.getSelectedItem()));
        click(menuItem("model_Item_" + model));
        AbstractButton openEvd = (AbstractButton) staticField("openADB");
        click(openEvd);
        assertEquals("Close EVD", openEvd.getText());
    }

    /**
     * Does nothing if EVD is not open, so it can run after a failed open.
     */
    public static void closeEvd() throws Exception {
        AbstractButton openEvd = (AbstractButton) staticField("openADB");
        if (openEvd.isSelected()) {
            click(openEvd);
        }
    }

    // ------------------------------------------------------------------ the device on a pseudo-terminal pair

    /** Starts socat on two pseudo-terminals linked at app (the program's end) and dev; returns once both links are there. */
    public static Process socat(String app, Path dev, long millis) throws Exception {
        // raw,echo=0 passes bytes unchanged and echoes nothing back; link= puts each
        // pseudo-terminal at a fixed path.
        Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + app, "pty,raw,echo=0,link=" + dev)
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // The links exist only once socat has made the pseudo-terminals; opening earlier would
        // fail.
        waitFor(millis, () -> new File(app).exists() && Files.exists(dev));
        return socat;
    }

    /**
     * Ends a test class on the serial link: closes the program's port, stops the device stand-in and
     * socat, and disposes of the window; each as far as it was started.
     */
    public static void tearDownSerial(MainPane mainPane, DeviceStandIn device, Process... socats) throws Exception {
        // Closed through the port manager whether or not a port was opened.
        SerialPortManager.getInstance().closeSerialPort();
        stopDevice(device, socats);
        if (mainPane != null) {
            SwingUtilities.invokeAndWait(mainPane::dispose);
        }
    }

    /** Stops the device stand-in and the socat processes, as far as they were started. */
    public static void stopDevice(DeviceStandIn device, Process... socats) throws InterruptedException {
        if (device != null) {
            device.stop();
        }
        for (Process socat : socats) {
            if (socat != null) {
                socat.destroy();
                // Waits up to 5 s for socat to exit and goes on if it has not.
                socat.waitFor(5, TimeUnit.SECONDS);
            }
        }
    }
}
