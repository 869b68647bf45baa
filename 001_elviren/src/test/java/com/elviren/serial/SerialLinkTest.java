package com.elviren.serial;

import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.MainPane;
import com.elviren.tool.PasswordJDialog;
import com.elviren.tool.WelcomeWindow;
import com.elviren.tool.model.CMD_Public;
import com.fazecast.jSerialComm.SerialPort;
import com.jalravia.ev07b.model.CmdBody;
import com.jalravia.ev07b.model.CmdModel;
import com.jalravia.ev07b.service.HeadService;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.device.DeviceStandIn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

/**
 * The serial jobs from the program's main window, against the device stand-in on socat
 * pseudo-terminal pairs (one plain, one MTK).
 */
class SerialLinkTest {
    private static Path dir;
    private static Process socat;
    private static Process socatMtk;
    private static DeviceStandIn device;
    private static MainPane mainPane;
    private static String port;
    private static String portMtk;

    @BeforeAll
    static void start() throws Exception {
        dir = Files.createTempDirectory("serial-link");
        port = dir.resolve("app").toString();
        portMtk = dir.resolve("appMtk").toString();
        socat = socat(port, dir.resolve("dev"));
        socatMtk = socat(portMtk, dir.resolve("devMtk"));
        device = new DeviceStandIn();
        device.startSerial(dir.resolve("dev"), false);
        device.startSerial(dir.resolve("devMtk"), true);
        System.setProperty(SerialPortManager.SERIAL_PORTS_PROPERTY, String.join(File.pathSeparator, port, portMtk));
        mainPane = new MainPane(new WelcomeWindow());
        // The window's own start-up refresh of the port lists ends with the EVD list: wait for it,
        // so it does not refill the serial list after a port is chosen.
        waitFor(() -> MainPane.adbList.getItemCount() > 0);
    }

    private static Process socat(String app, Path dev) throws Exception {
        Process process = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + app, "pty,raw,echo=0,link=" + dev)
                .redirectErrorStream(true).start();
        waitFor(() -> new File(app).exists() && Files.exists(dev));
        return process;
    }

    @AfterAll
    static void stop() throws Exception {
        SerialPortManager.getInstance().closeSerialPort();
        if (device != null) {
            device.stop();
        }
        for (Process process : new Process[]{socat, socatMtk}) {
            if (process != null) {
                process.destroy();
                process.waitFor(5, TimeUnit.SECONDS);
            }
        }
        if (mainPane != null) {
            SwingUtilities.invokeAndWait(mainPane::dispose);
        }
        if (dir != null) {
            for (File file : dir.toFile().listFiles()) {
                file.delete();
            }
            Files.deleteIfExists(dir);
        }
    }

    @Test
    void refreshListsThePortsAndOpenPortTogglesTheChosenOne() throws Exception {
        AbstractButton openPort = connect("DS02", "COM", port);
        assertTrue(SerialPortManager.SERIAL_PORT_OBJECT.isOpen());
        click(openPort);
        assertEquals("Open Port", openPort.getText());
        assertNull(SerialPortManager.SERIAL_PORT_OBJECT);

        // in use by another program: the button stays as it was
        SerialPort other = SerialPort.getCommPort(portMtk);
        assertTrue(other.openPort());
        try {
            select(MainPane.serialPortList, portMtk);
            click(openPort);
            assertFalse(openPort.isSelected());
            assertEquals("Open Port", openPort.getText());
            assertNull(SerialPortManager.SERIAL_PORT_OBJECT);
        } finally {
            other.closePort();
        }
    }

    @Test
    void aSectionsSaveSendsThatSection() throws Exception {
        connect("EV07B", "Bluetooth", port);
        text(pane("save_contactList"), "number$0_number", "4511112222");
        click((AbstractButton) all().get("save_contactList"));
        waitFor(() -> deviceHolds("4511112222"));
    }

    @Test
    void saveAllSendsEverySection() throws Exception {
        connect("EV07B", "Bluetooth", port);
        text(pane("save_contactList"), "number$1_number", "4533334444");
        text(pane("save_tracking"), "apn", "internet.test");
        click(mainButton("saveAll"));
        waitFor(() -> deviceHolds("4533334444") && deviceHolds("internet.test"));
    }

    @Test
    void clearAllThenReadAllBringsTheSavedValuesBackOverMtk() throws Exception {
        connect("EV09", "COM MTK", portMtk);
        JTextField number = text(pane("save_contactList"), "number$2_number", "4555556666");
        click((AbstractButton) all().get("save_contactList"));
        waitFor(() -> deviceHolds("4555556666"));
        click(mainButton("clearAll"));
        assertEquals("", number.getText());
        click(mainButton("readAll"));
        waitFor(() -> "4555556666".equals(number.getText()));
    }

    @Test
    void toolCommandsAreSentAfterConfirmationAndReFactoryEmptiesTheDevice() throws Exception {
        connect("EV07B", "Bluetooth", port);
        JTextField number = text(pane("save_contactList"), "number$3_number", "4577778888");
        click((AbstractButton) all().get("save_contactList"));
        waitFor(() -> deviceHolds("4577778888"));
        String[] tools = {"shutdown", "reboot", "refactory"};
        int[] keys = {0x14, 0x12, 0x11};
        for (int i = 0; i < tools.length; i++) {
            int sent = device.getRequests().size();
            AbstractButton item = (AbstractButton) ((Map<?, ?>) staticField("menuItems")).get("tool_Item_" + tools[i]);
            SwingUtilities.invokeLater(item::doClick);
            confirm();
            int key = keys[i];
            waitFor(() -> device.getRequests().size() > sent && isSystem(last(device.getRequests()), key));
        }
        click(mainButton("clearAll"));
        int sent = device.getRequests().size();
        click(mainButton("readAll"));
        waitFor(() -> device.getRequests().size() >= sent + 2);
        TimeUnit.MILLISECONDS.sleep(500);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("", number.getText());
    }

    @Test
    void thePasswordCodeOpensThePasswordDialogAndVerifySendsThePassword() throws Exception {
        connect("EV07B", "Bluetooth", port);
        device.setPassword("4321");
        try {
            int sent = device.getRequests().size();
            click(mainButton("readAll"));
            waitFor(() -> PasswordJDialog.getInstance().isVisible() && device.getRequests().size() >= sent + 2);
            TimeUnit.MILLISECONDS.sleep(300);
            SwingUtilities.invokeAndWait(() -> PasswordJDialog.input_password.setText("4321"));
            click(PasswordJDialog.verify);
            waitFor(() -> !PasswordJDialog.getInstance().isVisible());
            assertEquals(0x09, last(device.getRequests()).getBodyData().getCmdType());
        } finally {
            device.setPassword(null);
        }
    }

    @Test
    void theWaiterGetsItsOwnReplyAndNullOnATimeout() throws Exception {
        connect("EV07B", "Bluetooth", port);
        int sequenceId = HeadService.INSTANCE.getSequenceId(true);
        long start = System.currentTimeMillis();
        MainPane.sendData(CMD_Public.heatBeat(sequenceId));
        Map<String, Object> reply = MainPane.receiveData(sequenceId, 3000);
        assertNotNull(reply);
        assertTrue(System.currentTimeMillis() - start < 3000);
        assertEquals(sequenceId, ((Map<?, ?>) reply.get("cmdHeadData")).get("sequenceId"));

        assertNull(MainPane.receiveData(HeadService.INSTANCE.getSequenceId(true), 300));
    }

    @Test
    void aReplyToAnotherSequenceIdDoesNotWakeTheWaiter() throws Exception {
        connect("EV07B", "Bluetooth", port);
        int other = HeadService.INSTANCE.getSequenceId(true);
        int mine = HeadService.INSTANCE.getSequenceId(true);
        long start = System.currentTimeMillis();
        MainPane.sendData(CMD_Public.heatBeat(other));
        assertNull(MainPane.receiveData(mine, 1000));
        assertTrue(System.currentTimeMillis() - start >= 1000);
        assertEquals(other, last(device.getRequests()).getHeadData().getSequenceId());
    }

    // ------------------------------------------------------------------ the main window

    /** Chooses the model (Model menu), the link and the port, and opens it. */
    private static AbstractButton connect(String model, String channel, String portPath) throws Exception {
        AbstractButton openPort = (AbstractButton) staticField("openPort");
        if (openPort.isSelected()) {
            click(openPort);
        }
        click((AbstractButton) ((Map<?, ?>) staticField("menuItems")).get("model_Item_" + model));
        select(MainPane.getCList(), channel);
        assertEquals(channel, MainPane.getCList().getSelectedItem());
        SwingUtilities.invokeAndWait(MainPane.serialPortList::removeAllItems);
        click(mainButton("refreshListPort"));
        // the extra paths come last
        waitFor(() -> ((javax.swing.DefaultComboBoxModel<?>) MainPane.serialPortList.getModel()).getIndexOf(portMtk) >= 0);
        select(MainPane.serialPortList, portPath);
        click(openPort);
        assertEquals("Close Port", openPort.getText());
        return openPort;
    }

    private static void confirm() throws Exception {
        waitFor(() -> dialogButton("OK") != null);
        click(dialogButton("OK"));
    }

    private static JButton dialogButton(String text) {
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing()
                    && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                return find((java.awt.Container) window, text);
            }
        }
        return null;
    }

    private static JButton find(java.awt.Container container, String text) {
        for (java.awt.Component component : container.getComponents()) {
            if (component instanceof JButton && text.equals(((JButton) component).getText())) {
                return (JButton) component;
            }
            if (component instanceof java.awt.Container) {
                JButton found = find((java.awt.Container) component, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    /** The controls of one section of the model shown, by the key of its Save button. */
    @SuppressWarnings("unchecked")
    private static JSONObject pane(String save) throws Exception {
        Field panels = MainPane.getThisModel().getClass().getDeclaredField("panels");
        panels.setAccessible(true);
        return ((Map<String, JSONObject>) panels.get(MainPane.getThisModel())).get(save);
    }

    private static JSONObject all() throws Exception {
        Field all = MainPane.getThisModel().getClass().getDeclaredField("paneObjectAll");
        all.setAccessible(true);
        return (JSONObject) all.get(MainPane.getThisModel());
    }

    private static JTextField text(JSONObject pane, String key, String value) throws Exception {
        JTextField field = (JTextField) pane.get(key);
        SwingUtilities.invokeAndWait(() -> field.setText(value));
        return field;
    }

    private static void click(AbstractButton button) throws Exception {
        SwingUtilities.invokeAndWait(button::doClick);
    }

    private static void select(JComboBox<?> combo, Object item) throws Exception {
        SwingUtilities.invokeAndWait(() -> combo.setSelectedItem(item));
    }

    // ------------------------------------------------------------------ the device

    private static boolean deviceHolds(String text) {
        for (List<byte[]> values : device.getConfig().values()) {
            for (byte[] value : values) {
                if (new String(value, StandardCharsets.ISO_8859_1).contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isSystem(CmdModel request, int key) {
        CmdBody body = request.getBodyData();
        return body.getCmdType() == 0x04 && body.getCmdData().get(0).getCmdKey() == key;
    }

    private static CmdModel last(List<CmdModel> requests) {
        return requests.get(requests.size() - 1);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            TimeUnit.MILLISECONDS.sleep(50);
        }
    }
}
