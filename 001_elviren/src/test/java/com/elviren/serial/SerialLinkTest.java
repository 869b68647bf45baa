package com.elviren.serial;

import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.MainPane;
import com.elviren.tool.PasswordJDialog;
import com.elviren.tool.ProgramUnderTest;
import com.elviren.tool.model.CMD_Public;
import com.fazecast.jSerialComm.SerialPort;
import com.jalravia.ev07b.model.CmdBody;
import com.jalravia.ev07b.model.CmdModel;
import com.jalravia.ev07b.service.HeadService;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.device.DeviceStandIn;

import static com.elviren.tool.ProgramUnderTest.button;
import static com.elviren.tool.ProgramUnderTest.click;
import static com.elviren.tool.ProgramUnderTest.mainButton;
import static com.elviren.tool.ProgramUnderTest.menuItem;
import static com.elviren.tool.ProgramUnderTest.modelField;
import static com.elviren.tool.ProgramUnderTest.select;
import static com.elviren.tool.ProgramUnderTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The serial jobs from the program's main window, against the device stand-in on socat
 * pseudo-terminal pairs (one plain, one MTK).
 */
class SerialLinkTest {
    /**
     * Upper bound in milliseconds for every wait in this class: on the pairs, the window, port
     * opening and waitFor polls.
     */
    private static final long WAIT_MS = 10_000;
    @TempDir
    static Path dir;
    private static Process socat;
    private static Process socatMtk;
    private static DeviceStandIn device;
    private static MainPane mainPane;
    private static String port;
    private static String portMtk;

    @BeforeAll
    static void start() throws Exception {
        port = dir.resolve("app").toString();
        portMtk = dir.resolve("appMtk").toString();
        socat = ProgramUnderTest.socat(port, dir.resolve("dev"), WAIT_MS);
        socatMtk = ProgramUnderTest.socat(portMtk, dir.resolve("devMtk"), WAIT_MS);
        device = new DeviceStandIn();
        // The true flag marks the second pair as the MTK one.
        device.startSerial(dir.resolve("dev"), false);
        device.startSerial(dir.resolve("devMtk"), true);
        // Set before the window is built so that its port list can offer both program-side paths,
        // joined with the platform path separator.
        System.setProperty(SerialPortManager.SERIAL_PORTS_PROPERTY, String.join(File.pathSeparator, port, portMtk));
        mainPane = ProgramUnderTest.newWindow(WAIT_MS);
    }

    @AfterAll
    static void stop() throws Exception {
        ProgramUnderTest.tearDownSerial(mainPane, device, socat, socatMtk);
    }

    @Test
    void refreshListsThePortsAndOpenPortTogglesTheChosenOne() throws Exception {
        // openSerialPort returns the toggle button. A second click must close the port, restore
        // the label and clear the manager's port object.
        AbstractButton openPort = ProgramUnderTest.openSerialPort(mainPane, "DS02", "COM", port, WAIT_MS);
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
            // Released in finally so the later MTK test can open the port.
            other.closePort();
        }
    }

    @Test
    void aSectionsSaveSendsThatSection() throws Exception {
        ProgramUnderTest.openSerialPort(mainPane, "EV07B", "Bluetooth", port, WAIT_MS);
        // Only that section's Save button is clicked, and success is judged by a stored value on
        // the device containing the number.
        text(pane("save_contactList"), "number$0_number", "4511112222");
        click((AbstractButton) all().get("save_contactList"));
        waitFor(WAIT_MS, () -> deviceHolds("4511112222"));
    }

    @Test
    void saveAllSendsEverySection() throws Exception {
        ProgramUnderTest.openSerialPort(mainPane, "EV07B", "Bluetooth", port, WAIT_MS);
        text(pane("save_contactList"), "number$1_number", "4533334444");
        text(pane("save_tracking"), "apn", "internet.test");
        // saveAll must send both edited sections, the contact list and the tracking one.
        click(mainButton(mainPane, "saveAll"));
        waitFor(WAIT_MS, () -> deviceHolds("4533334444") && deviceHolds("internet.test"));
    }

    @Test
    void clearAllThenReadAllBringsTheSavedValuesBackOverMtk() throws Exception {
        ProgramUnderTest.openSerialPort(mainPane, "EV09", "COM MTK", portMtk, WAIT_MS);
        // clearAll must empty the field at once, and readAll must refill it from the device over
        // the MTK link.
        JTextField number = text(pane("save_contactList"), "number$2_number", "4555556666");
        click((AbstractButton) all().get("save_contactList"));
        waitFor(WAIT_MS, () -> deviceHolds("4555556666"));
        click(mainButton(mainPane, "clearAll"));
        assertEquals("", number.getText());
        click(mainButton(mainPane, "readAll"));
        waitFor(WAIT_MS, () -> "4555556666".equals(number.getText()));
    }

    @Test
    void ds3AndDs02SaveAllOnAFreshPanelThenReadAllBringTheValuesBack() throws Exception {
        // Each pass reopens the port with that model before reading paneChargingBase, so the
        // fields filled belong to that model's panel.
        for (String model : List.of("DS3", "DS02")) {
            ProgramUnderTest.openSerialPort(mainPane, model, "COM", port, WAIT_MS);
            JSONObject base = (JSONObject) modelField("paneChargingBase");
            JTextField lat = text(base, "bleLoc_lat", "22.5431");
            JTextField lng = text(base, "bleLoc_lng", "114.0579");
            AbstractButton led = (AbstractButton) base.get("enableControl_led");
            // The checkbox is changed on the event thread, like the text fields.
            SwingUtilities.invokeAndWait(() -> led.setSelected(true));
            // DS02 only: the first Bluetooth white-list entry
            JTextField mac = model.equals("DS02") ? text(base, "bleWhiteList$0_mac", "AA:BB:CC:DD:EE:01") : null;
            // Counting requests beforehand lets the wait detect at least one new request, whatever
            // number of requests saveAll sends for the model.
            int sent = device.getRequests().size();
            click(mainButton(mainPane, "saveAll"));
            waitFor(WAIT_MS, () -> device.getRequests().size() > sent);
            click(mainButton(mainPane, "clearAll"));
            assertEquals("", lat.getText());
            click(mainButton(mainPane, "readAll"));
            waitFor(WAIT_MS, () -> "22.5431".equals(lat.getText()) && "114.0579".equals(lng.getText()) && led.isSelected()
                    && (mac == null || "AA:BB:CC:DD:EE:01".equals(mac.getText())));
        }
    }

    @Test
    void toolCommandsAreSentAfterConfirmationAndReFactoryEmptiesTheDevice() throws Exception {
        ProgramUnderTest.openSerialPort(mainPane, "EV07B", "Bluetooth", port, WAIT_MS);
        JTextField number = text(pane("save_contactList"), "number$3_number", "4577778888");
        click((AbstractButton) all().get("save_contactList"));
        waitFor(WAIT_MS, () -> deviceHolds("4577778888"));
        // tools and keys are paired by index: each menu click must be confirmed, and then the
        // newest request must be a system request carrying that key.
        String[] tools = {"shutdown", "reboot", "refactory"};
        int[] keys = {0x14, 0x12, 0x11};
        for (int i = 0; i < tools.length; i++) {
            int sent = device.getRequests().size();
            AbstractButton item = menuItem("tool_Item_" + tools[i]);
            // invokeLater is used because the click opens a modal confirmation dialog that blocks
            // until dismissed; invokeAndWait would leave the test thread waiting, so confirm
            // presses OK instead.
            SwingUtilities.invokeLater(item::doClick);
            confirm();
            // Copied into a local because the lambda needs an effectively final value.
            int key = keys[i];
            waitFor(WAIT_MS, () -> device.getRequests().size() > sent && isSystem(last(device.getRequests()), key));
        }
        click(mainButton(mainPane, "clearAll"));
        int sent = device.getRequests().size();
        click(mainButton(mainPane, "readAll"));
        // At least two new requests show that readAll has started. The sleep and the empty
        // invokeAndWait let replies arrive and queued Swing updates run before the field is
        // checked.
        waitFor(WAIT_MS, () -> device.getRequests().size() >= sent + 2);
        TimeUnit.MILLISECONDS.sleep(500);
        SwingUtilities.invokeAndWait(() -> { });
        // An empty field after readAll is the test's evidence that the device no longer holds the
        // number saved above.
        assertEquals("", number.getText());
    }

    @Test
    void thePasswordCodeOpensThePasswordDialogAndVerifySendsThePassword() throws Exception {
        ProgramUnderTest.openSerialPort(mainPane, "EV07B", "Bluetooth", port, WAIT_MS);
        device.setPassword("4321");
        try {
            int sent = device.getRequests().size();
            click(mainButton(mainPane, "readAll"));
            waitFor(WAIT_MS, () -> PasswordJDialog.getInstance().isVisible() && device.getRequests().size() >= sent + 2);
            TimeUnit.MILLISECONDS.sleep(300);
            SwingUtilities.invokeAndWait(() -> PasswordJDialog.input_password.setText("4321"));
            // After Verify, the dialog must close and the last request must carry body command
            // type 0x09.
            click(PasswordJDialog.verify);
            waitFor(WAIT_MS, () -> !PasswordJDialog.getInstance().isVisible());
            assertEquals(0x09, last(device.getRequests()).getBodyData().getCmdType());
        } finally {
            device.setPassword(null);
        }
    }

    @Test
    void theWaiterGetsItsOwnReplyAndNullOnATimeout() throws Exception {
        ProgramUnderTest.openSerialPort(mainPane, "EV07B", "Bluetooth", port, WAIT_MS);
        // A fresh id is sent with a heartbeat, and receiveData waits up to 3000 ms for a reply
        // carrying that same id.
        int sequenceId = HeadService.INSTANCE.getSequenceId(true);
        long start = System.currentTimeMillis();
        MainPane.sendData(CMD_Public.heatBeat(sequenceId));
        Map<String, Object> reply = MainPane.receiveData(sequenceId, 3000);
        assertNotNull(reply);
        // Arriving before the timeout shows the waiter woke on its reply rather than at the
        // deadline.
        assertTrue(System.currentTimeMillis() - start < 3000);
        assertEquals(sequenceId, ((Map<?, ?>) reply.get("cmdHeadData")).get("sequenceId"));

        // An id that was never sent gets no reply, so receiveData returns null after 300 ms.
        assertNull(MainPane.receiveData(HeadService.INSTANCE.getSequenceId(true), 300));
    }

    @Test
    void aReplyToAnotherSequenceIdDoesNotWakeTheWaiter() throws Exception {
        ProgramUnderTest.openSerialPort(mainPane, "EV07B", "Bluetooth", port, WAIT_MS);
        int other = HeadService.INSTANCE.getSequenceId(true);
        int mine = HeadService.INSTANCE.getSequenceId(true);
        long start = System.currentTimeMillis();
        // Only the other id is sent; its reply must not wake the waiter for mine, so the whole
        // second passes before null comes back.
        MainPane.sendData(CMD_Public.heatBeat(other));
        assertNull(MainPane.receiveData(mine, 1000));
        assertTrue(System.currentTimeMillis() - start >= 1000);
        // The device still received the heartbeat, carrying the other id.
        assertEquals(other, last(device.getRequests()).getHeadData().getSequenceId());
    }

    // ------------------------------------------------------------------ the main window

    private static void confirm() throws Exception {
        waitFor(WAIT_MS, () -> dialogButton("OK") != null);
        click(dialogButton("OK"));
    }

    private static JButton dialogButton(String text) {
        for (Window window : Window.getWindows()) {
            // Only showing dialogs whose first content component is a JOptionPane are counted,
            // which separates confirmation dialogs from other dialogs.
            if (window instanceof JDialog && window.isShowing()
                    && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                return button(window, text);
            }
        }
        return null;
    }

    /** The controls of one section of the model shown, by the key of its Save button. */
    private static JSONObject pane(String save) throws Exception {
        // The panels map takes each section's Save key to a JSONObject of that section's controls.
        return (JSONObject) ((Map<?, ?>) modelField("panels")).get(save);
    }

    private static JSONObject all() throws Exception {
        // Maps control keys, the section Save buttons included, to their components across the
        // whole model.
        return (JSONObject) modelField("paneObjectAll");
    }

    private static JTextField text(JSONObject pane, String key, String value) throws Exception {
        JTextField field = (JTextField) pane.get(key);
        // Set on the event thread, and the field is returned so the test can read it back later.
        SwingUtilities.invokeAndWait(() -> field.setText(value));
        return field;
    }

    // ------------------------------------------------------------------ the device

    private static boolean deviceHolds(String text) {
        // Searches every stored value of every config key. ISO-8859-1 maps each byte to one char,
        // so ASCII text is found even inside binary values.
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
}
