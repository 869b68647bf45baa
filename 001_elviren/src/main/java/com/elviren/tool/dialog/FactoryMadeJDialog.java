/*
 * Runs a single dialog for factory profiles with three actions. Make profile calls
 * PublicUtil.readConfig and fetches a sequence id. It passes that id and 3000L to
 * MainPane.receiveData, then gives the cmdBodyData.configData object of the result to
 * PublicUtil.writeProfile. Select profile picks a .bin or .config file, stores its path for the
 * current model and shows it in the field. Save to device reads that file, parses it with
 * MainPane.protocol and passes the configData found in it to PublicUtil.savePanel.
 */
package com.elviren.tool.dialog;

import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.MainPane;
import com.elviren.util.Constants;
import com.elviren.util.PublicUtil;
import com.jalravia.ev07b.service.HeadService;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

public class FactoryMadeJDialog extends JDialog implements ActionListener {

    /**
     * These controls are static and shared with the single instance below. Static fields
     * initialise in source order, so the instance must stay declared after them or its constructor
     * would see null buttons.
     */
    private static JButton make = new JButton("Make profile");
    private static JButton select = new JButton("Select profile");
    private static JTextField input = new JTextField();
    private static JButton save = new JButton("Save to device");

    private static FactoryMadeJDialog instance = new FactoryMadeJDialog();

    public static FactoryMadeJDialog getInstance() {
        return instance;
    }

    private FactoryMadeJDialog() {
        this.setTitle("Factory make profile");
        this.setResizable(false);
        JPanel contentPane = new JPanel();
        contentPane.setLayout(null);

        Container desktopPane = this.getContentPane();
        contentPane.add(desktopPane, BorderLayout.CENTER);
        this.setContentPane(contentPane);
        this.setBounds(new Rectangle(0, 0, 380, 200));
        this.setLocationRelativeTo(null);

        input.setBounds(new Rectangle(5, 40, 230, 30));
        input.setEditable(false);
        contentPane.add(input);
        select.setBounds(new Rectangle(240, 40, 120, 30));
        contentPane.add(select);

        make.setBounds(new Rectangle(5, 85, 120, 30));
        contentPane.add(make);
        save.setBounds(new Rectangle(230, 85, 130, 30));
        contentPane.add(save);

        make.addActionListener(this);
        select.addActionListener(this);
        save.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == make) {
            SwingUtilities.invokeLater(() -> {
                PublicUtil.readConfig(null);
                // The sequence id is taken after readConfig and is used to pick the reply out of
                // MainPane.receiveData.
                int sequenceId = HeadService.INSTANCE.getSequenceId(false);
                Map<String, Object> configData = MainPane.receiveData(sequenceId, 3000L);
                // The map is wrapped as JSON so the nested cmdBodyData and configData objects can
                // be reached by key.
                JSONObject jsonObject = new JSONObject(configData);
                PublicUtil.writeProfile(
                        jsonObject.getJSONObject("cmdBodyData").getJSONObject("configData"));
            });
        }
        if (e.getSource() == select) {
            // The chooser opens at the last path stored under UpgradeFilePath for the current
            // model, or at "." when nothing has been stored yet.
            String filePath = Constants.configFileUtil.readProperty(MainPane.getThisModel().getKey(), "UpgradeFilePath",
                    ".");
            JFileChooser chooser = new JFileChooser(filePath);
            // Only files ending in bin or config are listed.
            FileNameExtensionFilter filter = new FileNameExtensionFilter("*.bin,*.config", "bin",
                    "config");
            chooser.setFileFilter(filter);
            int returnVal = chooser.showOpenDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                String path = chooser.getSelectedFile().getPath();
                Constants.configFileUtil.writeProperty(MainPane.getThisModel().getKey(), "UpgradeFilePath", path);
                input.setText(path);
            }
        }
        if (e.getSource() == save) {
            // The field is not editable, so the path here is whatever Select last placed in it; it
            // is also stored as readProfile before the file is read.
            String path = input.getText();
            Constants.configFileUtil.writeProperty(MainPane.getThisModel().getKey(), "readProfile", path);
            try {
                byte[] data = Files.readAllBytes(new File(path).toPath());
                // Only the first element returned by protocolAnalysis is used, and it is taken to
                // be a map.
                Map<String, Object> mapData = (Map<String, Object>) MainPane.protocol.protocolAnalysis(data).get(0);
                JSONObject data_json = new JSONObject(mapData);
                JSONObject configData = data_json.getJSONObject("cmdBodyData").getJSONObject("configData");
                // When the parsed data has no configData object, nothing is passed to savePanel.
                if (configData != null) {
                    System.out.println("configData=>" + configData);
                    PublicUtil.savePanel(configData);
                }
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }

        }
    }

}
