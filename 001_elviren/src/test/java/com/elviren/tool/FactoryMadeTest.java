package com.elviren.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.dialog.FactoryMadeJDialog;
import com.jalravia.ev07b.model.CmdBody;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.device.DeviceStandIn;

/**
 * Profile ▸ Factory make over the serial link: the device stand-in on the far end of a socat
 * pseudo-terminal pair, the program on the near end.
 */
class FactoryMadeTest {
    /**
     * Covers socat making its links and the port opening.
     */
    private static final long WAIT_MS = 30_000;

    @TempDir
    Path dir;
    private Process socat;
    private final DeviceStandIn device = new DeviceStandIn();

    /**
     * Closes the program's port before the device and socat stop under it.
     */
    @AfterEach
    void stop() throws Exception {
        AbstractButton openPort = (AbstractButton) ProgramUnderTest.staticField("openPort");
        if (openPort.isSelected()) {
            ProgramUnderTest.click(openPort);
        }
        ProgramUnderTest.stopDevice(device, socat);
    }

    @Test
    void factoryProfileIsMadeFromTheDeviceReadAndWrittenBack() throws Exception {
        JSONObject settings = new JSONObject();
        settings.put("speakerVolume", 5);
        settings.put("apn", "internet");
        // The device holds the settings as the protocol's own config command encodes them, so a
        // read gives back exactly these.
        for (CmdBody.CMD cmd : MainPane.protocol.getCommand_config(settings).getCmdData()) {
            device.putConfig(cmd.getCmdKey(), cmd.getCmdValue());
        }
        // Snapshot before anything is made or written; the write-back below must restore it.
        Map<Integer, List<String>> stored = stored();
        String port = connect();

        ProgramUnderTest.click("Profile", "Factory make");
        FactoryMadeJDialog dialog = FactoryMadeJDialog.getInstance();
        ProgramUnderTest.await("the Factory make dialog", () -> dialog.isShowing() ? dialog : null);
        // Make: the reply is the one to the read just sent, whatever ids went before.
        File made = dir.resolve("factory.bin").toFile();
        press(dialog, "Make profile");
        ProgramUnderTest.choose(made);
        Map<String, Object> frame = (Map<String, Object>) MainPane.protocol.protocolAnalysis(Files.readAllBytes(made.toPath())).get(0);
        // The port is the failure message, to tell which pseudo-terminal pair was used.
        assertEquals(settings, new JSONObject(frame).getJSONObject("cmdBodyData").getJSONObject("configData"), port);

        // Select that profile and write it to a device that now holds other values.
        device.putConfig(stored.keySet().iterator().next(), new byte[]{1});
        assertNotEquals(stored, stored());
        press(dialog, "Select profile");
        ProgramUnderTest.choose(made);
        assertEquals(made.getPath(), ProgramUnderTest.find(dialog, JTextField.class).getText());
        press(dialog, "Save to device");
        // Saving runs off the test thread, so the device is polled until it matches the snapshot.
        ProgramUnderTest.await("the profile on the device", () -> stored.equals(stored()) ? true : null);
        SwingUtilities.invokeAndWait(() -> dialog.setVisible(false));
    }

    /** Opens the EV-202M panel's COM link on the program's end of a new pseudo-terminal pair. */
    private String connect() throws Exception {
        String app = dir.resolve("ttyApp").toString();
        Path dev = dir.resolve("ttyDev");
        socat = ProgramUnderTest.socat(app, dev, WAIT_MS);
        // The device listens on its end before the program opens the other.
        device.startSerial(dev, false);

        MainPane mainPane = ProgramUnderTest.start();
        // Set before openSerialPort, which refreshes the port list and waits for the last path of
        // SerialPortManager.SERIAL_PORTS_PROPERTY.
        System.setProperty("serial.ports", app);
        AbstractButton openPort = ProgramUnderTest.openSerialPort(mainPane, "EV202M", "COM", app, WAIT_MS);
        assertTrue(openPort.isSelected(), "port " + app + " opened");
        return app;
    }

    /** Presses the dialog's button without waiting, as it may open a file chooser. */
    private static void press(FactoryMadeJDialog dialog, String button) {
        SwingUtilities.invokeLater(ProgramUnderTest.button(dialog, button)::doClick);
    }

    /** The device's config entries, each value as text. */
    private Map<Integer, List<String>> stored() {
        Map<Integer, List<String>> stored = new TreeMap<>();
        // byte[] equals compares identity, so values become text to compare by content; TreeMap
        // keeps key order.
        device.getConfig().forEach((key, values) -> stored.put(key, values.stream().map(Arrays::toString).toList()));
        return stored;
    }
}
