/*
 * Shows a modal, always-on-top dialog that fills the beacon rows of a caller's panel from a CSV
 * file, or saves a template CSV. The caller passes show a JSONObject mapping field names to Swing
 * components; show stores it and opens the dialog. Importing looks up each row's components in
 * that object by name and sets their text and toggle state. Both file choosers start from the last
 * path stored for the current model, under importCSV or templateCSV, and store the newly chosen
 * path.
 */
package com.elviren.tool.dialog;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.text.csv.CsvReader;
import cn.hutool.core.text.csv.CsvUtil;

import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.MainPane;
import com.elviren.tool.customUI.JHyperlink;
import com.elviren.tool.customUI.PlaceholderTextField;
import com.elviren.tool.model.Model_EV04;
import com.elviren.util.Constants;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * 导入Beacon
 */
public class ImportBeaconJDialog extends JDialog implements ActionListener {
    private static final long serialVersionUID = 1L;

    /**
     * Static, and declared before the static instance below, so the button already exists when the
     * constructor adds it and attaches the listener.
     */
    private static final JButton importFile = new JButton("Import CSV file"); // 导入Beacon列表
    private final JHyperlink csv_file = new JHyperlink("template.csv");// 样例CSV

    /**
     * Set by show and read by the import handler. It must hold a component under every
     * beaconList$<i> key the import builds, for each row that is filled.
     */
    private JSONObject beaconPane;

    private final static ImportBeaconJDialog instance = new ImportBeaconJDialog();

    private ImportBeaconJDialog() {
        this.setTitle("Import Beacon");
        this.setResizable(false);
        JPanel contentPane = new JPanel();
        contentPane.setLayout(null);

        Container desktopPane = this.getContentPane();
        contentPane.add(desktopPane, BorderLayout.CENTER);
        this.setContentPane(contentPane);
        this.setBounds(new Rectangle(0, 0, 400, 160));
        this.setLocationRelativeTo(null);
        this.setAlwaysOnTop(true);
        this.setModal(true);

        importFile.setBounds(new Rectangle(120, 30, 160, 40));
        contentPane.add(importFile);
        JLabel lab_download = new JLabel("Download");
        lab_download.setBounds(new Rectangle(120, 75, 80, 33));
        contentPane.add(lab_download);
        csv_file.setBounds(new Rectangle(200, 75, 90, 33));
        contentPane.add(csv_file);

        importFile.addActionListener(this);
        csv_file.addActionListener(this);
    }

    /**
     * The entry point for opening the dialog, because it sets the panel the import writes into.
     * The dialog is modal, so setVisible does not return until the dialog closes.
     */
    public void show(JSONObject jsonObj) {
        this.beaconPane = jsonObj;
        this.setVisible(true);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == importFile) {
            String filePath = Constants.configFileUtil.readProperty(MainPane.getThisModel().getKey(), "importCSV", ".");
            JFileChooser fileChooser = new JFileChooser(filePath);
            fileChooser.setFileFilter(new FileNameExtensionFilter("CSV Files", "csv"));
            int result = fileChooser.showOpenDialog(this);
            if (result == JFileChooser.APPROVE_OPTION) {
                String path = fileChooser.getSelectedFile().getPath();
                Constants.configFileUtil.writeProperty(MainPane.getThisModel().getKey(), "importCSV", path);
                // The default reader is used with no extra settings.
                CsvReader reader = CsvUtil.getReader();
                // readMapList takes the first row as headers; the columns Mac, Latitude, Longitude,
                // Description and Enable feed the fields below.
                List<Map<String, String>> list = reader.readMapList(FileUtil.getUtf8Reader(path));
                // An empty file, or one that has only a header row, gives an empty list and leaves
                // the panel unchanged.
                if (!list.isEmpty()) {
                    // Keys are built from this prefix, the row index and a suffix: row 0 uses
                    // beaconList$0_mac, beaconList$0_lat, beaconList$0_lng, beaconList$0_describe
                    // and beaconList$0_enable.
                    String beaconListKey = "beaconList$";
                    // Rows past the panel's beaconListSize rows are ignored.
                    for (int i = 0; i < list.size() && i < Model_EV04.beaconListSize; i++) {
                        // Row i of the CSV goes into panel row i, so the CSV order decides which
                        // slot each beacon fills.
                        PlaceholderTextField mac = beaconPane.getObject(beaconListKey + i + "_mac",
                                PlaceholderTextField.class);
                        mac.setText(Convert.toStr(list.get(i).get("Mac")));
                        PlaceholderTextField lat = beaconPane.getObject(beaconListKey + i + "_lat",
                                PlaceholderTextField.class);
                        lat.setText(Convert.toStr(list.get(i).get("Latitude")));
                        PlaceholderTextField lng = beaconPane.getObject(beaconListKey + i + "_lng",
                                PlaceholderTextField.class);
                        lng.setText(Convert.toStr(list.get(i).get("Longitude")));
                        PlaceholderTextField describe = beaconPane.getObject(beaconListKey + i + "_describe",
                                PlaceholderTextField.class);
                        describe.setText(Convert.toStr(list.get(i).get("Description")));
                        JToggleButton enable = beaconPane.getObject(beaconListKey + i + "_enable", JToggleButton.class);
                        // An empty or unknown Enable value is treated as false.
                        enable.setSelected(Convert.toBool(list.get(i).get("Enable"), false));
                    }
                }
            }
        }
        if (e.getSource() == csv_file) {
            String filePath = Constants.configFileUtil.readProperty(MainPane.getThisModel().getKey(), "templateCSV", ".");
            JFileChooser chooser = new JFileChooser(filePath);
            FileNameExtensionFilter filter = new FileNameExtensionFilter("CSV Files", "csv");
            chooser.setFileFilter(filter);
            // Suggests the file name, while the folder comes from the stored templateCSV path.
            chooser.setSelectedFile(new File("template.csv"));
            // This save dialog is parented on the current model's component, not on this dialog.
            int returnVal = chooser.showSaveDialog(MainPane.getThisModel());
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File file = chooser.getSelectedFile();
                Constants.configFileUtil.writeProperty(MainPane.getThisModel().getKey(), "templateCSV", file.getPath());
                // Copies ./static/template.csv, relative to the working directory, to the chosen
                // file; the true flag overwrites an existing file at that path.
                FileUtil.copy(Paths.get("./static/template.csv").toFile(), file, true);
            }
        }
    }

    public static ImportBeaconJDialog getInstance() {
        return instance;
    }
}
