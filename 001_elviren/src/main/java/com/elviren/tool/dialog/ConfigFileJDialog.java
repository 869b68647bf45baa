/*
 * Runs a modal, single-instance dialog for decrypting the configuration file with a password,
 * editing its text and encrypting it back. Read loads Constants.configFilePath, decrypts it with
 * an AES key derived from the password, and fills the text area line by line. Save first checks
 * the password by decrypting the current file. It then hands the plain text to
 * Constants.configFileUtil and writes the encrypted bytes back to the same path. Closing the
 * window clears both the password and the decrypted text, so neither is still there when the
 * dialog opens again.
 */
package com.elviren.tool.dialog;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.IoUtil;
import cn.hutool.crypto.SecureUtil;

import com.elviren.tool.customUI.SearchText;
import com.elviren.tool.customUI.Toast;
import com.elviren.util.Constants;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

/**
 * 配置文件设置
 */
public class ConfigFileJDialog extends JDialog implements ActionListener {

    /**
     * Read and Save each read this field again on every click and derive the key from it.
     */
    private final JPasswordField passWordField = new JPasswordField();
    private final JButton read = new JButton("Read");
    private final JButton save = new JButton("Save");

    private final JTextArea textArea_config = new JTextArea();

    /**
     * Lazy holder: the dialog is built on the first getInstance call, and the JVM's class
     * initialisation makes sure that happens only once.
     */
    private static class Holder {
        private static final ConfigFileJDialog instance = new ConfigFileJDialog();
    }

    public static ConfigFileJDialog getInstance() {
        return Holder.instance;
    }

    private ConfigFileJDialog() {
        this.setTitle("Config File Setting");
        this.setResizable(false);
        JPanel contentPane = new JPanel();
        // With a null layout, each child appears only through the absolute bounds set below.
        contentPane.setLayout(null);

        Container desktopPane = this.getContentPane();
        contentPane.add(desktopPane, BorderLayout.CENTER);
        this.setContentPane(contentPane);
        this.setBounds(new Rectangle(0, 0, 580, 500));
        this.setLocationRelativeTo(null);
        this.setModal(true);
        // Pixel sizes shared by the top row: the password box spans x 5 to 290, Read starts at
        // 285+10=295 and ends at 370, and Save starts at 285+75+15=375, leaving a 5 px gap after
        // each control.
        int s = 14, input_w = 285, height = 33, button_w = 75;
        passWordField.setBounds(new Rectangle(5, s, input_w, height));
        contentPane.add(passWordField);

        read.setBounds(new Rectangle(input_w + 10, s, button_w, height));
        contentPane.add(read);
        save.setBounds(new Rectangle(input_w + button_w + 15, s, button_w, height));
        contentPane.add(save);

        // 输出显示文本框
        textArea_config.setLineWrap(true);
        textArea_config.setWrapStyleWord(true);
        JScrollPane configScroll = new JScrollPane(textArea_config);
        configScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        configScroll.setBounds(new Rectangle(5, 60, 560, 390));
        contentPane.add(configScroll);
        new SearchText().register(textArea_config, configScroll);

        read.addActionListener(this);
        save.addActionListener(this);
        // Clearing on close means the next opening shows neither the old password nor the
        // decrypted file.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                passWordField.setText("");
                textArea_config.setText("");
            }
        });
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == read) {
            // Cleared first, so a failed read leaves the area empty instead of showing the
            // previous content.
            textArea_config.setText("");
            String password = new String(this.passWordField.getPassword());
            byte[] data = FileUtil.readBytes(Constants.configFilePath);
            // The key is the 32-character hex MD5 string of the password, taken as bytes, so any
            // password gives a 32-byte AES key and Read and Save derive the same one.
            byte[] passwordBytes = SecureUtil.md5(password).getBytes();
            try {
                // Any exception from decryption is shown as a password error and ends the read
                // with the text area still empty.
                data = SecureUtil.aes(passwordBytes).decrypt(data);
            } catch (Exception ex) {
                Toast.showMsg(this, "Password error", 2000);
                return;
            }
            try (ByteArrayInputStream inputStream = new ByteArrayInputStream(data)) {
                // Lines are decoded as UTF-8 and each one is followed by Constants.lines, so the
                // text ends with a separator even after the last line.
                ArrayList<String> readUtf8Lines = IoUtil.readUtf8Lines(inputStream, new ArrayList<>());
                for (String readLine : readUtf8Lines) {
                    textArea_config.append(readLine);
                    textArea_config.append(Constants.lines);
                }
                Toast.showMsg(this, "Read successfully", 2000);
            } catch (IOException e1) {
                throw new RuntimeException(e1);
            }
        }
        if (e.getSource() == save) {
            // Queued on the event thread, so this work runs after the current click event has been
            // handled.
            SwingUtilities.invokeLater(() -> {
                String password = new String(this.passWordField.getPassword());
                // UTF-8, as read decodes it and ConfigFileUtil writes it.
                byte[] data = this.textArea_config.getText().getBytes(StandardCharsets.UTF_8);
                byte[] passwordBytes = SecureUtil.md5(password).getBytes();

                // 用现有文件校验密码
                try {
                    byte[] fileData = FileUtil.readBytes(Constants.configFilePath);
                    // The decrypted bytes are discarded. The call only tests whether the typed
                    // password opens the existing file. If reading or decrypting throws, the save
                    // is refused with the same password message and nothing is written.
                    SecureUtil.aes(passwordBytes).decrypt(fileData);
                } catch (Exception ex) {
                    Toast.showMsg(this, "Password error", 2000);
                    return;
                }

                // The config data is handed on only once the password is checked.
                Constants.configFileUtil.initConfigData(data);
                // Encrypted with the key that just passed the check, so a later Read with the same
                // password can open the file.
                data = SecureUtil.aes(passwordBytes).encrypt(data);
                FileUtil.writeBytes(data, Constants.configFilePath);
                Toast.showMsg(this, "Saved successfully", 2000);
            });
        }
    }
}
