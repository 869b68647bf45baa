/*
 * Drives the Config Setting dialog of the started program against the config file at
 * Constants.configFilePath. It reads the file with the right password and saves an appended
 * section. It checks the new value both through Constants.configFileUtil and by reading it back
 * into the text area. It then saves with a password the file does not decrypt with, and checks
 * three things: a "Password error" label appears, the file's bytes stay the same, and the stored
 * value is still "saved". Last it saves the original text back and closes the dialog.
 */
package com.elviren.tool;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.crypto.SecureUtil;

import com.elviren.tool.dialog.ConfigFileJDialog;
import com.elviren.util.ConfigFileUtil;
import com.elviren.util.Constants;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** File ▸ Config Setting: temp/config.ini shown and saved with the password, refused without it. */
class ConfigFileTest {

    private final ConfigFileJDialog dialog = ConfigFileJDialog.getInstance();

    @Test
    void configSavedWithThePasswordIsReadBackAndAWrongPasswordIsRefused() throws Exception {
        ProgramUnderTest.start();
        Path file = Paths.get(Constants.configFilePath);
        ProgramUnderTest.click("File", "Config Setting");
        // The menu click is queued without waiting, so the dialog is polled until it shows.
        ProgramUnderTest.await("the Config Setting dialog", () -> dialog.isShowing() ? dialog : null);
        JTextArea text = ProgramUnderTest.find(dialog, JTextArea.class);

        press("Read", ConfigFileUtil.PASSWORD);
        String original = text.getText();
        assertTrue(original.contains("[DriverFile]"), original);

        set(text, original + "[ConfigFileTest]" + Constants.lines + "key=saved" + Constants.lines);
        press("Save", ConfigFileUtil.PASSWORD);
        // Checks that the value reached the config itself and not just the text area.
        assertEquals("saved", Constants.configFileUtil.readProperty("ConfigFileTest", "key", null));
        set(text, "");
        // The area is emptied first, so any "key=saved" seen afterwards can only come from the
        // file.
        press("Read", ConfigFileUtil.PASSWORD);
        assertTrue(text.getText().contains("key=saved"), text.getText());

        // The snapshot taken after the good save serves twice: to pick a password that fails on it
        // and to prove the refused save changed nothing.
        byte[] saved = Files.readAllBytes(file);
        set(text, original + "[ConfigFileTest]" + Constants.lines + "key=refused" + Constants.lines);
        press("Save", wrongPassword(saved));
        // Polled, because the label can show up after the button's queued work has run.
        ProgramUnderTest.await("\"Password error\"", () -> toast("Password error"));
        assertArrayEquals(saved, Files.readAllBytes(file));
        assertEquals("saved", Constants.configFileUtil.readProperty("ConfigFileTest", "key", null));

        set(text, original);
        // Puts back the text read at the start, so the test section is not left in the file.
        press("Save", ConfigFileUtil.PASSWORD);
        // Closes the dialog as a user's window close would, on the event thread.
        SwingUtilities.invokeAndWait(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
    }

    /** Types the password and presses the dialog's button, letting what it queues run. */
    private void press(String button, String password) throws Exception {
        // Both steps run on the event thread; flush then lets the tasks the button queued finish
        // before the caller checks results.
        SwingUtilities.invokeAndWait(() -> {
            ProgramUnderTest.find(dialog, JPasswordField.class).setText(password);
            ProgramUnderTest.button(dialog, button).doClick();
        });
        ProgramUnderTest.flush();
    }

    private static void set(JTextArea text, String value) throws Exception {
        SwingUtilities.invokeAndWait(() -> text.setText(value));
    }

    /**
     * A password other than the right one that the file does not decrypt with (the dialog checks
     * the password by decrypting the file; about one wrong key in 256 gets through that).
     */
    private static String wrongPassword(byte[] file) {
        // Tries "wrong0", "wrong1", … and returns the first one whose key makes decrypt throw; the
        // loop has no upper bound.
        for (int i = 0; ; i++) {
            try {
                SecureUtil.aes(SecureUtil.md5("wrong" + i).getBytes()).decrypt(file);
            } catch (Exception refused) {
                return "wrong" + i;
            }
        }
    }

    private static JLabel toast(String message) {
        for (Window window : Window.getWindows()) {
            // Only the first showing label of each window is compared. Null results let await keep
            // polling.
            JLabel label = window.isShowing() ? ProgramUnderTest.find(window, JLabel.class) : null;
            if (label != null && message.equals(label.getText())) {
                return label;
            }
        }
        return null;
    }
}
