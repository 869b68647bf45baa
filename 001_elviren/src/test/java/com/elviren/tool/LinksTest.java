/*
 * Runs the whole program against a DeviceStandIn that listens on a loopback TCP port. Before any
 * test runs, setup starts the device, stores its port in Constants.adbPort, builds the main pane
 * and opens the EVD link for model EV04; teardown undoes these steps in reverse. The device and
 * pane are static and shared, so BLE and Wi-Fi entries added in one test stay for the later ones.
 * One test writes config and reads it back through MainPane's static send and receive calls, and
 * two open singleton dialogs and poll their lists until the device's entries appear.
 */
package com.elviren.tool;

import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.bluetooth.BlueSerialJDialog;
import com.elviren.tool.bluetooth.ScanWiFiJDialog;
import com.elviren.util.Constants;
import com.jalravia.ev07b.service.HeadService;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.device.DeviceStandIn;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import static com.elviren.tool.ProgramUnderTest.click;
import static com.elviren.tool.ProgramUnderTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The program from its start, on model EV-04 over the USB EVD link: the evd stand-in script
 * (evd/evd) forwards to the device stand-in, which listens on the loopback port itself.
 */
class LinksTest {
    /**
     * Time limit in milliseconds, passed both to openEvd and to each waitFor poll.
     */
    private static final long WAIT_MS = 10_000;
    private static DeviceStandIn device;
    private static MainPane mainPane;

    @BeforeAll
    static void openEvd() throws Exception {
        device = new DeviceStandIn();
        // The port returned by startTcp is stored before MainPane is built and the link is opened,
        // so both come after the device address is set.
        Constants.adbPort = device.startTcp(0);
        mainPane = new MainPane(new WelcomeWindow());
        ProgramUnderTest.openEvd("EV04", WAIT_MS);
    }

    @AfterAll
    static void close() throws Exception {
        // Teardown runs in reverse order: the link closes before the device stops, and
        // invokeAndWait blocks until the pane is disposed on the event thread.
        ProgramUnderTest.closeEvd();
        device.stop();
        SwingUtilities.invokeAndWait(mainPane::dispose);
    }

    @Test
    void configWrittenOverEvdReadsBack() {
        Map<String, Object> config = new HashMap<>();
        config.put("apn", "internet.example");
        config.put("apnUserName", "user1");
        // Each request gets its own sequence id, and receiveData is asked for the reply under that
        // id for up to 3000 ms; a null result fails the assertion.
        int write = HeadService.INSTANCE.getSequenceId(true);
        MainPane.sendData(MainPane.protocol.getByteData(MainPane.protocol.getCommandHead(write, true),
                MainPane.protocol.getCommand_config(config)));
        assertTrue(MainPane.receiveData(write, 3000) != null);

        Map<String, Object> read = new HashMap<>();
        // The read request sends a "Read" key with the bytes 64 and 65 instead of values. Its
        // reply must hold the apn and user name written above, so this half depends on the write
        // having been stored by the device.
        read.put("Read", new byte[]{64, 65});
        int seq = HeadService.INSTANCE.getSequenceId(true);
        MainPane.sendData(MainPane.protocol.getByteData(MainPane.protocol.getCommandHead(seq, true),
                MainPane.protocol.getCommand_config(read)));
        JSONObject reply = new JSONObject(MainPane.receiveData(seq, 3000));
        JSONObject configData = reply.getJSONObject("cmdBodyData").getJSONObject("configData");
        assertEquals("internet.example", configData.getString("apn"));
        assertEquals("user1", configData.getString("apnUserName"));
    }

    @Test
    void bluetoothDialogListsReportedDevices() throws Exception {
        // The device is shared, and this is the only addBle call shown, so the list should settle
        // at exactly one entry.
        device.addBle("11:22:33:44:55:66", -60);
        BlueSerialJDialog dialog = BlueSerialJDialog.getInstance();
        SwingUtilities.invokeAndWait(() -> dialog.setVisible(true));
        // initBlueJDialog is called from the test thread only after invokeAndWait has returned, so
        // the dialog is already showing.
        dialog.initBlueJDialog();
        JList<?> list = ProgramUnderTest.findAll(dialog, JList.class).get(0);
        waitFor(WAIT_MS, () -> list.getModel().getSize() == 1);
        assertTrue(list.getModel().getElementAt(0).toString().contains("11:22:33:44:55:66"));
        SwingUtilities.invokeAndWait(() -> dialog.setVisible(false));
    }

    @Test
    void scanWifiListsAccessPointsAndFillsThePanel() throws Exception {
        device.addWifi("aa:bb:cc:dd:ee:01", -50, "office");
        device.addWifi("aa:bb:cc:dd:ee:02", -60, "lobby");
        JSONObject paneWifiList = new JSONObject();
        // Ten mac/describe field pairs, keyed "wifiWhiteList$<i>_mac" and "_describe" for i from 0
        // to 9, act as the panel the dialog fills.
        for (int i = 0; i < 10; i++) {
            paneWifiList.put("wifiWhiteList$" + i + "_mac", new JTextField());
            paneWifiList.put("wifiWhiteList$" + i + "_describe", new JTextField());
        }
        ScanWiFiJDialog dialog = ScanWiFiJDialog.getInstance();
        // setParam must come before setVisible. invokeLater does not block, so the test relies on
        // the list poll below to wait for the dialog.
        SwingUtilities.invokeLater(() -> {
            dialog.setParam(paneWifiList);
            dialog.setVisible(true);
        });
        JList<?> list = ProgramUnderTest.findAll(dialog, JList.class).get(0);
        waitFor(WAIT_MS, () -> list.getModel().getSize() == 2);
        SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(0));
        // The test does not assume which access point is listed first. The chosen row's name picks
        // the expected MAC: if row 0 is "office", slot 0 must read aa:bb:cc:dd:ee:01, compared in
        // lower case.
        Map<?, ?> chosen = (Map<?, ?>) list.getSelectedValue();
        click(ScanWiFiJDialog.add);
        String mac = Map.of("office", "aa:bb:cc:dd:ee:01", "lobby", "aa:bb:cc:dd:ee:02").get(chosen.get("name"));
        assertEquals(mac, ((JTextField) paneWifiList.get("wifiWhiteList$0_mac")).getText().toLowerCase());
        assertEquals(chosen.get("name"), ((JTextField) paneWifiList.get("wifiWhiteList$0_describe")).getText());
        // The added row left the list: a second Add with no row chosen copies nothing.
        click(ScanWiFiJDialog.add);
        // The first Add took its row out, so the list drops from 2 to 1 and slot 1 stays blank.
        assertEquals(1, list.getModel().getSize());
        assertEquals("", ((JTextField) paneWifiList.get("wifiWhiteList$1_mac")).getText());
        SwingUtilities.invokeAndWait(() -> dialog.setVisible(false));
    }
}
