/*
 * Shows one dialog for a device's AES key. The top row reads back the key type, ID and CRC the
 * device reports, and the "Setting key" panel lets the user fill in a key by hand or from a text
 * file and send it. All Swing components are static and shared by the one instance that
 * getInstance returns, and actionPerformed tells the three buttons apart by event source. Read
 * sends a config request and looks up the reply through MainPane by sequence id. Load only fills
 * the fields, and Save packs the fields into a command frame and sends it without waiting for an
 * answer.
 */
package com.elviren.tool.dialog;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.io.FileUtil;

import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.CheckDocument;
import com.elviren.tool.MainPane;
import com.elviren.tool.model.PanelUtil;
import com.elviren.util.Constants;
import com.elviren.util.PublicUtil;
import com.jalravia.ev07b.model.CmdBody;
import com.jalravia.ev07b.model.CmdHead;
import com.jalravia.ev07b.service.HeadService;
import com.jalravia.ev07b.service.command.CommandConfig;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

public class AesKeyJDialog extends JDialog implements ActionListener {

    /**
     * Item order is the wire encoding, because Read selects an item by the received type number.
     * If items are reordered or inserted, the displayed type changes meaning.
     */
    private static final JComboBox<String> keyType = new JComboBox<>(new String[]{"None", "Dynamic AES", "Static AES", "Public RSA", "Private RSA"});
    private static JLabel lab_keyId = new JLabel("ID");
    private static JLabel lab_CRC = new JLabel("CRC");
    private static JTextField input_keyId = new JTextField();
    private static JTextField input_crc = new JTextField();
    private static JButton read = new JButton("Read");

    /**
     * In Save, this toggle decides between sending the ID, type, key and IV, or only a zero id and
     * type.
     */
    private static final JToggleButton aes_status = new JToggleButton();
    /**
     * Save sends the selected index of this combo as the type, so its items must keep the same
     * order as keyType.
     */
    private static final JComboBox<String> keyType2 = new JComboBox<>(new String[]{"None", "Dynamic AES", "Static AES", "Public RSA", "Private RSA"});
    private static JLabel lab_keyId2 = new JLabel("ID");
    private static JLabel lab_aesKey = new JLabel("Aes Key");
    private static JLabel lab_aesIV = new JLabel("Aes IV");
    private static JTextField aesId = new JTextField();
    private static JTextField aesKey = new JTextField();
    private static JTextField aesIV = new JTextField();
    private static JButton load = new JButton("Load");
    private static JButton save = new JButton("Save");

    public static AesKeyJDialog getInstance() {
        return instance;
    }

    /**
     * Static fields initialize in textual order, so this line must stay below the component
     * fields. If it were placed above them, the constructor would see them still null.
     */
    private static AesKeyJDialog instance = new AesKeyJDialog();

    private AesKeyJDialog() {
        super();
        setTitle("AES key profile");
        setResizable(false);

        JPanel contentPane = new JPanel();
        // With a null layout every component is placed by its own setBounds rectangle, and the
        // BorderLayout constraint passed below has no effect.
        contentPane.setLayout(null);

        Container desktopPane = getContentPane();
        contentPane.add(desktopPane, BorderLayout.CENTER);
        setContentPane(contentPane);

        setBounds(new Rectangle(0, 0, 480, 250));
        setLocationRelativeTo(null);

        keyType.setBounds(new Rectangle(5, 10, 130, 30));
        keyType.setToolTipText("Type");
        contentPane.add(keyType);
        lab_keyId.setBounds(new Rectangle(140, 10, 40, 30));
        contentPane.add(lab_keyId);
        input_keyId.setBounds(new Rectangle(165, 10, 60, 30));
        // ID and CRC only display what Read fetched; the user cannot edit them.
        input_keyId.setEditable(false);
        contentPane.add(input_keyId);
        lab_CRC.setBounds(new Rectangle(235, 10, 35, 30));
        contentPane.add(lab_CRC);
        input_crc.setBounds(new Rectangle(275, 10, 95, 30));
        input_crc.setEditable(false);
        contentPane.add(input_crc);

        read.setBounds(new Rectangle(375, 10, 65, 30));
        contentPane.add(read);

        JPanel settingPanel = PanelUtil.createPanel("Setting key", 5, 45, 460, 160);
        contentPane.add(settingPanel);

        aes_status.setIcon(MainPane.toggle_off);
        aes_status.setSelectedIcon(MainPane.toggle_on);
        aes_status.setBounds(new Rectangle(10, 30, 82, 33));
        settingPanel.add(aes_status);

        keyType2.setBounds(new Rectangle(100, 30, 130, 30));
        keyType2.setToolTipText("Type");
        settingPanel.add(keyType2);
        lab_keyId2.setBounds(new Rectangle(255, 30, 40, 30));
        settingPanel.add(lab_keyId2);
        aesId.setBounds(new Rectangle(300, 30, 60, 30));
        // Pattern handed to PanelUtil.checkInput for the ID field: one to seven decimal digits.
        PanelUtil.checkInput(aesId, "^\\d{1,7}$");
        settingPanel.add(aesId);

        lab_aesKey.setBounds(new Rectangle(5, 70, 55, 30));
        settingPanel.add(lab_aesKey);
        aesKey.setBounds(new Rectangle(60, 70, 300, 30));
        PanelUtil.checkInput(aesKey,CheckDocument.regex_hex_32);
        settingPanel.add(aesKey);

        load.setBounds(new Rectangle(365, 70, 65, 30));
        settingPanel.add(load);

        lab_aesIV.setBounds(new Rectangle(5, 110, 55, 30));
        settingPanel.add(lab_aesIV);
        aesIV.setBounds(new Rectangle(60, 110, 300, 30));
        PanelUtil.checkInput(aesIV,CheckDocument.regex_hex_32);
        settingPanel.add(aesIV);

        save.setBounds(new Rectangle(365, 110, 65, 30));
        settingPanel.add(save);


        read.addActionListener(this);
        load.addActionListener(this);
        save.addActionListener(this);
    }


    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == read) {
            // The request, the lookup and the field updates all run later on the Swing event
            // thread, after this handler returns.
            SwingUtilities.invokeLater(() -> {
                // The reply is looked up under the sequence id HeadService returns for false, with
                // 3000L passed to MainPane.receiveData; a null result leaves the three fields as
                // they were.
                PublicUtil.readConfig(new byte[]{73});
                int sequenceId = HeadService.INSTANCE.getSequenceId(false);
                Map<String, Object> configData = MainPane.receiveData(sequenceId, 3000L);
                if (configData != null) {
                    JSONObject jsonObject = new JSONObject(configData);
                    // The reply path is cmdBodyData, then configData, then aesCRC, and a missing
                    // level makes the next call throw. The type must be 0 to 4 to match the combo
                    // items, or setSelectedIndex throws IllegalArgumentException.
                    JSONObject aesCRC = jsonObject.getJSONObject("cmdBodyData").getJSONObject("configData").getJSONObject("aesCRC");
                    // 反显
                    keyType.setSelectedIndex(aesCRC.getIntValue("type"));
                    input_keyId.setText(aesCRC.getString("id"));
                    input_crc.setText(aesCRC.getString("aesCRC"));
                }
            });
        }

        if (e.getSource() == load) {
            // The starting folder comes from the MenuItem section and defaults to the current
            // directory, but the chosen path is stored under the current model's key section.
            String filePath = Constants.configFileUtil.readProperty("MenuItem", "AesKeyFilePath", ".");
            JFileChooser chooser = new JFileChooser(filePath);
            // Lists files ending in .txt or .config.
            FileNameExtensionFilter filter = new FileNameExtensionFilter("*.txt", "txt", "config");
            chooser.setFileFilter(filter);
            int returnVal = chooser.showOpenDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                String path = chooser.getSelectedFile().getPath();
                Constants.configFileUtil.writeProperty(MainPane.getThisModel().getKey(),"AesKeyFilePath",path);
                // The whole file is read as UTF-8 but only its second line is used, so a file with
                // fewer than two lines throws IndexOutOfBoundsException.
                List<String> lines = FileUtil.readLines(new File(path), "UTF-8");
                // second line: type|id|aesKey|aesIV
                String[] list = lines.get(1).split("\\|");
                // The line needs at least four fields, or the indexing throws. A non-numeric type
                // falls back to 0 (None); for example "2|15|key|iv" selects Static AES with ID 15.
                keyType2.setSelectedIndex(Convert.toInt(list[0], 0));
                aesId.setText(list[1]);
                aesKey.setText(list[2]);
                aesIV.setText(list[3]);
            }
        }

        if (e.getSource() == save) {
            // Payload shape is {aesKey: {id, type, aesKey, aesIV}}, with the last two only when
            // the toggle is on; CommandConfig.INSTANCE.decode turns it into the command body.
            Map<String, Object> param = new HashMap<>(1);

            Map<String, Object> aesKeyObj = new HashMap<>(4);
            if (aes_status.isSelected()) {
                // An empty or non-numeric ID becomes 0.
                aesKeyObj.put("id", Convert.toLong(aesId.getText(), 0L));
                aesKeyObj.put("type", Convert.toLong(keyType2.getSelectedIndex(), 0L));
                aesKeyObj.put("aesKey", aesKey.getText().trim());
                aesKeyObj.put("aesIV", aesIV.getText().trim());
            } else {
                // When the toggle is off, only a zero id and type are sent, with no key or IV
                // entries.
                aesKeyObj.put("id", 0);
                aesKeyObj.put("type", 0);
            }

            param.put("aesKey", aesKeyObj);

            // The head uses the sequence id obtained with true; unlike Read, no reply is looked up
            // here.
            int sequenceId = HeadService.INSTANCE.getSequenceId(true);
            CmdHead cmd_headData = HeadService.INSTANCE.getCommandHead(sequenceId, true);
            CmdBody cmd_bodyData = CommandConfig.INSTANCE.decode(param);
            byte[] sendData = MainPane.protocol.getByteData(cmd_headData, cmd_bodyData);
            MainPane.sendData(sendData);
        }

    }
}
