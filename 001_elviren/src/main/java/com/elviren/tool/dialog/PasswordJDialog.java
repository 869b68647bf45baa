/*
 * Shows a single, always-on-top dialog where a password is typed and sent to the device for
 * checking. Verify gets a sequence id and passes it, the typed text and the
 * Constants.isPasswordKeyOld flag to CMD_Public.getPasswordVerify. It hands the resulting bytes to
 * MainPane.sendData, and no reply is read in this class.
 */
package com.elviren.tool.dialog;

import com.elviren.tool.MainPane;
import com.elviren.tool.model.CMD_Public;
import com.elviren.util.Constants;
import com.jalravia.ev07b.service.HeadService;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 输入密码验证界面
 */
public class PasswordJDialog extends JDialog implements ActionListener {
    private static final long serialVersionUID = 1L;

    /**
     * Static fields are declared before the instance so they exist when the static initialiser
     * runs the constructor.
     */
    private static JTextField input_password = new JTextField();
    private static JButton verify = new JButton("Verify");

    private static PasswordJDialog instance = new PasswordJDialog();

    public static PasswordJDialog getInstance() {
        return instance;
    }

    private PasswordJDialog() {
        this.setTitle("Password Verify");
        this.setResizable(false);
        JPanel contentPane = new JPanel();
        contentPane.setLayout(null);

        Container desktopPane = this.getContentPane();
        contentPane.add(desktopPane, BorderLayout.CENTER);
        this.setContentPane(contentPane);
        this.setBounds(new Rectangle(0, 0, 400, 100));
        this.setLocationRelativeTo(null);
        this.setAlwaysOnTop(true);
        int s = 14, input_w = 285, height = 33, button_w = 75;
        input_password.setBounds(new Rectangle(s, s, input_w, height));
        // Filled with a default value, so Verify can be pressed without typing anything.
        input_password.setText("123456");
        contentPane.add(input_password);
        verify.setBounds(new Rectangle(s + input_w + 5, s, button_w, height));
        contentPane.add(verify);

        verify.addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == verify) {
            int sequenceId = HeadService.INSTANCE.getSequenceId(true);
            // The text field is read at click time, so whatever is typed when Verify is pressed is
            // what gets sent.
            byte[] data = CMD_Public.getPasswordVerify(sequenceId, input_password.getText(), Constants.isPasswordKeyOld);
            MainPane.sendData(data);
        }
    }
}
