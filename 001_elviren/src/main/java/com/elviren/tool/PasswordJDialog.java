/*
 * Shows a small fixed-layout dialog with a password field and a Verify button; clicking Verify
 * builds a password-verify frame from the field's text, using the next shared sequence id, and
 * sends it through MainPane.sendData. One instance is created when the class loads and is reached
 * through getInstance. The field and button are static, so every caller shares them.
 */
package com.elviren.tool;

import com.elviren.tool.model.CMD_Public;
import com.jalravia.ev07b.service.HeadService;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

/***
 * 密码设置异常弹框
 *
 */
public class PasswordJDialog extends JDialog implements ActionListener {
    private static final long serialVersionUID = 1L;
    public static JTextField input_password = new JTextField();// 密码
    public static JButton verify = new JButton("Verify");

    private static PasswordJDialog instance = new PasswordJDialog();

    public static PasswordJDialog getInstance() {
        return instance;
    }

    /**
     * 构造方法初始化
     */
    private PasswordJDialog() {
        setTitle("Password Verify");
        setResizable(false);
        JPanel contentPane = new JPanel();
        contentPane.setLayout(null);
        Container desktopPane = getContentPane();
        contentPane.add(desktopPane, "Center");
        setContentPane(contentPane);
        setBounds(new Rectangle(0, 0, 400, 100));
        setLocationRelativeTo(null);

        // With these sizes the button starts at 14 + 285 + 5 = 304 and ends at 379, inside the
        // 400-pixel-wide dialog.
        int s = 14;
        int input_w = 285;
        int button_w = 75;
        int height = 33;
        input_password.setBounds(new Rectangle(s, s, input_w, height));
        // The field opens with a prefilled value that the user can overwrite.
        input_password.setText("123456");
        contentPane.add(input_password);

        verify.setBounds(new Rectangle(s + input_w + 5, s, button_w, height));
        contentPane.add(verify);
        verify.addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only the Verify button is handled; the text is read at click time.
        if (e.getSource() == verify) {
            byte[] data = CMD_Public.getPasswordVerify(HeadService.INSTANCE.getSequenceId(true), input_password.getText());
            MainPane.sendData(data);
        }
    }
}
