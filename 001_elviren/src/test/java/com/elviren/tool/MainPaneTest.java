/*
 * Builds the main window and two model panels directly, without starting the program. The window's
 * menu names are stripped of tags and compared with the expected five, and the Model menu must
 * hold 16 items. Clicking EV-04 must set the model key, fill the link list with its two entries
 * and show the model label. A DS3 panel's clearAll must empty every text field, and an EV201M
 * heartbeat field must turn red for "15M" and black for "15".
 */
package com.elviren.tool;

import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.model.Model_DS3;
import com.elviren.tool.model.Model_EV201M;

import java.awt.Color;
import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MainPaneTest {

    @Test
    void windowListsTheModelsAndShowsTheOneChosen() throws Exception {
        // A one-element array lets the lambda on the event thread hand back the window it builds.
        MainPane[] pane = new MainPane[1];
        SwingUtilities.invokeAndWait(() -> pane[0] = new MainPane(new WelcomeWindow()));
        JMenuBar menuBar = pane[0].getJMenuBar();
        List<String> menus = new ArrayList<>();
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            // Removes HTML tags from the menu text, e.g. "<html>File</html>" becomes "File".
            menus.add(menuBar.getMenu(i).getText().replaceAll("<[^>]*>", ""));
        }
        assertEquals(List.of("File", "Model", "Tool", "Profile", "Help"), menus);

        JMenu modelMenu = menuBar.getMenu(1);
        assertEquals(16, modelMenu.getItemCount());
        JMenuItem ev04 = null;
        for (int i = 0; i < modelMenu.getItemCount(); i++) {
            // The last item named EV-04 is kept; if there is none, the click below throws on null.
            if (modelMenu.getItem(i).getText().equals("EV-04")) {
                ev04 = modelMenu.getItem(i);
            }
        }
        JMenuItem choice = ev04;
        SwingUtilities.invokeAndWait(choice::doClick);

        assertEquals("EV04", MainPane.getThisModel().getKey());
        assertEquals(2, MainPane.getCList().getItemCount());
        assertEquals("Usb EVD", MainPane.getCList().getItemAt(0));
        assertEquals("Bluetooth", MainPane.getCList().getItemAt(1));
        // findAll also counts labels that are not showing.
        assertTrue(ProgramUnderTest.findAll(pane[0].getContentPane(), JLabel.class).stream().anyMatch(l -> "Model: EV-04".equals(l.getText())));
        SwingUtilities.invokeAndWait(pane[0]::dispose);
    }

    @Test
    void clearAllEmptiesThePanelFields() throws Exception {
        Model_DS3 panel = new Model_DS3("DS3", "DS3", true);
        List<JTextField> fields = ProgramUnderTest.findAll(panel, JTextField.class);
        // Guards against an empty field list, which would let the check below pass without testing
        // anything.
        assertTrue(fields.size() > 5);
        fields.forEach(field -> field.setText("12.5"));
        panel.clearAll();
        fields.forEach(field -> assertEquals("", field.getText()));
    }

    @Test
    void aTimeWithAUnitLetterShowsAsInvalid() throws Exception {
        Model_EV201M panel = new Model_EV201M("EV201M", "EV-201M", true);
        Field systems = Model_EV201M.class.getDeclaredField("paneSystems");
        systems.setAccessible(true);
        // paneSystems maps setting keys to their text fields, so the heartbeat field is looked up
        // by key.
        JTextField heartBeat = (JTextField) ((JSONObject) systems.get(panel)).get("timeInterval_heartBeat");
        heartBeat.setText("15M");
        assertEquals(Color.RED, heartBeat.getForeground());
        heartBeat.setText("15");
        assertEquals(Color.BLACK, heartBeat.getForeground());
    }
}
