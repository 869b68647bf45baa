package com.elviren.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.alibaba.fastjson.JSONObject;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Profile ▸ Save to PC and Read from PC, for every product panel of the Model menu, none read from
 * a device first. (EV-05 pushes its avatar folders to the EVD device listed first, the evd
 * stand-in here.)
 */
class ProfileTest {

    @TempDir
    Path dir;

    @Test
    void profileSavedAndReadBackGivesTheSameValues() throws Exception {
        ProgramUnderTest.start();
        List<String> models = new ArrayList<>();
        for (JMenuItem item : ProgramUnderTest.menuItems("Model")) {
            if (!item.getText().equals("Debug")) {
                models.add(item.getText());
            }
        }
        // The 16 Model items minus Debug.
        assertEquals(15, models.size(), models.toString());
        for (String model : models) {
            ProgramUnderTest.click("Model", model);
            // Lets the panel switch finish before its switches are collected.
            ProgramUnderTest.flush();
            List<JToggleButton> switches = switches(MainPane.getThisModel(), new ArrayList<>());
            JSONObject shown = save(model + "-shown.bin");
            // Every switch flipped, so a model whose switches do not reach the saved profile fails
            // the next assert.
            flip(switches);
            JSONObject changed = save(model + ".bin");
            assertNotEquals(shown, changed, model);
            // Flipped back, so equal values after reading can only come from the file.
            flip(switches);
            ProgramUnderTest.click("Profile", "Read from PC");
            ProgramUnderTest.choose(dir.resolve(model + ".bin").toFile());
            assertEquals(changed, save(model + "-read.bin"), model);
        }
    }

    /** Profile ▸ Save to PC into that file; gives the file's settings as readProfile parses them. */
    private JSONObject save(String name) throws Exception {
        File file = dir.resolve(name).toFile();
        ProgramUnderTest.click("Profile", "Save to PC");
        ProgramUnderTest.choose(file);
        // An empty file means the save wrote nothing.
        assertFalse(file.length() == 0, name);
        Map<String, Object> frame = (Map<String, Object>) MainPane.protocol.protocolAnalysis(Files.readAllBytes(file.toPath())).get(0);
        return new JSONObject(frame).getJSONObject("cmdBodyData").getJSONObject("configData");
    }

    /** The panel's switches and check boxes (radio buttons go by group, so they stay out). */
    private static List<JToggleButton> switches(Container container, List<JToggleButton> found) {
        for (Component c : container.getComponents()) {
            // Flipping every radio button of a group would leave just the last one selected.
            if (c instanceof JToggleButton && !(c instanceof JRadioButton)) {
                found.add((JToggleButton) c);
            } else if (c instanceof Container) {
                switches((Container) c, found);
            }
        }
        return found;
    }

    private static void flip(List<JToggleButton> switches) throws Exception {
        SwingUtilities.invokeAndWait(() -> switches.forEach(s -> s.setSelected(!s.isSelected())));
        ProgramUnderTest.flush();
    }
}
