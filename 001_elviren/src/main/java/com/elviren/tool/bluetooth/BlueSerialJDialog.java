package com.elviren.tool.bluetooth;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.MainPane;
import com.jalravia.ev07b.service.HeadService;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The BLE devices the device sees, from the BLE list (system key 0x16) of its reply.
 */
public class BlueSerialJDialog extends JDialog {
    private static final long serialVersionUID = 1L;
    private static final int KEY_BLE_LIST = 0x16;
    /**
     * Built when the class loads; the dialog is reused, never recreated.
     */
    private static final BlueSerialJDialog instance = new BlueSerialJDialog();

    private final DefaultListModel<String> listModel = new DefaultListModel<>();

    public static BlueSerialJDialog getInstance() {
        return instance;
    }

    private BlueSerialJDialog() {
        setTitle("Bluetooth");
        setSize(420, 400);
        setLocationRelativeTo(null);
        add(new JScrollPane(new JList<>(listModel)), BorderLayout.CENTER);
    }

    /** Clears the list and asks the device for its BLE list. */
    public void initBlueJDialog() {
        // Queued before the request goes out, so it runs before any entry a reply to this request
        // queues.
        SwingUtilities.invokeLater(listModel::clear);
        // Command type 4 with key 0x16 and an empty value; the sequence id comes from HeadService,
        // as in Model_Debug's frames.
        byte[] sendData = MainPane.protocol.getByteData(MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true),
                MainPane.protocol.getCommandBody(4, KEY_BLE_LIST, new byte[0]));
        MainPane.sendData(sendData);
    }

    /** Lists each device of the reply's BLE list, by MAC with its signal. */
    public void listenReceiveData(JSONObject data_json) {
        // Every reply passed in is expected to carry cmdBodyData; a missing systemData or bleList
        // is ignored.
        JSONObject systemData = data_json.getJSONObject("cmdBodyData").getJSONObject("systemData");
        JSONArray bleList = systemData == null ? null : systemData.getJSONArray("bleList");
        if (bleList == null) {
            return;
        }
        SwingUtilities.invokeLater(() -> {
            // Entries are appended, so a second reply without a new initBlueJDialog lists its
            // devices again.
            for (int i = 0; i < bleList.size(); i++) {
                JSONObject ble = bleList.getJSONObject(i);
                // A device without rssi shows 0.
                listModel.addElement(ble.getString("mac") + "   rssi: " + ble.getIntValue("rssi"));
            }
        });
    }
}
