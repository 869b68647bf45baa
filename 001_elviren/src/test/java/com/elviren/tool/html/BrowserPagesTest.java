/*
 * Checks two pages the EV-05 panel opens in an SWT browser. Setup builds the main window on the
 * Swing thread, remembers that thread and picks EV-05 from the second menu; Display.findDisplay on
 * that thread later reaches the SWT display. The page helper polls until a JavaScript condition
 * holds, and evaluate runs script in the first child of the first shell through syncExec. The
 * tests change fields and click save inside setTimeout, so the click runs after evaluate has
 * returned. Each test then checks the values written back into the panel's Swing fields.
 */
package com.elviren.tool.html;

import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.MainPane;
import com.elviren.tool.ProgramUnderTest;
import com.elviren.tool.WelcomeWindow;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.time.Duration;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeout;

/**
 * The EV-05 panel's geofence Edit and contact photo buttons open their pages in the SWT browser,
 * which runs on the Swing thread; the test drives each page on that thread as a user would.
 */
class BrowserPagesTest {

    private static MainPane pane;
    private static Thread swingThread;

    @BeforeAll
    static void start() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            pane = new MainPane(new WelcomeWindow());
            // Captured here because the SWT display belongs to this thread; page looks it up with
            // Display.findDisplay.
            swingThread = Thread.currentThread();
            // The second menu is searched for an item labelled EV-05, and each match is clicked.
            JMenu models = pane.getJMenuBar().getMenu(1);
            for (int i = 0; i < models.getItemCount(); i++) {
                if (models.getItem(i).getText().equals("EV-05")) {
                    models.getItem(i).doClick();
                }
            }
        });
    }

    @AfterAll
    static void stop() throws Exception {
        SwingUtilities.invokeAndWait(pane::dispose);
    }

    private static Object evaluate(Display display, String script) {
        // A one-element array carries the result out of the lambda, since a captured local cannot
        // be reassigned; syncExec waits until the script has run on the display's thread.
        Object[] result = new Object[1];
        // The browser is taken as the first child of the first shell, so this relies on the page's
        // window being the display's first shell.
        display.syncExec(() -> result[0] = ((Browser) display.getShells()[0].getChildren()[0]).evaluate(script));
        return result[0];
    }

    /** Waits for the window's display on the Swing thread, then for the condition in its page. */
    private static Display page(String condition) throws InterruptedException {
        return ProgramUnderTest.await("the page to get to: " + condition, 30_000, () -> {
            Display display = Display.findDisplay(swingThread);
            try {
                // The condition is wrapped in a return statement because Browser.evaluate yields
                // only an explicitly returned value; anything other than Boolean true, or no
                // display yet, means keep polling.
                return display != null && Boolean.TRUE.equals(evaluate(display, "return " + condition)) ? display : null;
            } catch (RuntimeException notYet) {
                return null; // the shell or its page is not there yet
            }
        });
    }

    @Test
    void geofenceEditShowsTheRowAndSaveWritesTheEditBack() throws Exception {
        JSONObject alert = (JSONObject) ProgramUnderTest.modelField("paneAlert");
        JTextField radius = (JTextField) alert.get("geoAlert$0_radius");
        JTextField latlng = (JTextField) alert.get("geoAlert$0_latlng");
        // The radius is set before Edit is clicked, so the page's initial values (Circle 150) can
        // be shown to come from the panel row.
        SwingUtilities.invokeAndWait(() -> radius.setText("150"));

        // invokeLater is used because the click opens the browser on the Swing thread and does not
        // return while the page is up; invokeAndWait would block the test here.
        SwingUtilities.invokeLater(((JButton) alert.get("geoAlert$0_edit"))::doClick);
        Display display = page("typeof saveGeofenceData == 'function'");
        assertEquals("Circle 150", evaluate(display,
                "return document.getElementById('type').value + ' ' + document.getElementById('radius').value"));

        // Setting the fields and clicking inside setTimeout lets evaluate return before save's
        // handler runs.
        evaluate(display, "setTimeout(function () {"
                + " document.getElementById('type').value = 'Polygon';"
                + " document.getElementById('radius').value = '300';"
                + " document.getElementById('latlng').value = '[{\"lat\":1.5,\"lng\":2.5},{\"lat\":1.6,\"lng\":2.7}]';"
                + " document.getElementById('save').click(); }, 0)");
        page("document.getElementById('msg').textContent == 'Saved'");
        // Closing the shell ends the browser's loop. The empty invokeAndWait then returns only
        // once the Swing thread is free again, so the written-back fields are settled before the
        // assertions.
        display.syncExec(() -> display.getShells()[0].close());
        SwingUtilities.invokeAndWait(() -> { });

        assertEquals("Polygon", ((JComboBox<?>) alert.get("geoAlert$0_type")).getSelectedItem());
        assertEquals("300", radius.getText());
        assertEquals("[{\"lat\":1.5,\"lng\":2.5},{\"lat\":1.6,\"lng\":2.7}]", latlng.getText());
    }

    @Test
    void contactPhotoSavesTheChosenRegionWhereThePanelShowsIt(@TempDir Path dir) throws Exception {
        // The image is 200 by 100, with the left half red and the right half blue, so a crop at
        // x=100 with width 100 keeps only blue.
        BufferedImage photo = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = photo.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 100, 100);
        g.setColor(Color.BLUE);
        g.fillRect(100, 0, 100, 100);
        File photoFile = dir.resolve("photo.png").toFile();
        ImageIO.write(photo, "png", photoFile);
        File target = new File("temp/head/numberNamePhoto$0.png");
        // Removed first so the read below can only see this run's save.
        target.delete();

        JSONObject contacts = (JSONObject) ProgramUnderTest.modelField("paneContactList");
        JButton avatar = (JButton) contacts.get("numberNamePhoto$0_avatar");
        SwingUtilities.invokeLater(avatar::doClick);
        // The page shows the panel's photo (the blank avatar) first.
        Display display = page("typeof saveImage == 'function' && document.getElementById('width').value == '100'");
        // Another photo, as changeImage returns it; keep its right half.
        evaluate(display, "setPhotoPath('" + photoFile.getAbsolutePath() + "')");
        // A width of 200 confirms the new photo has loaded before the crop values are set.
        page("document.getElementById('width').value == '200'");
        evaluate(display, "setTimeout(function () {"
                + " document.getElementById('x').value = 100;"
                + " document.getElementById('width').value = 100;"
                + " document.getElementById('save').click(); }, 0)");
        // Saving closes the window and hands the Swing thread back at once.
        assertTimeout(Duration.ofSeconds(5), () -> SwingUtilities.invokeAndWait(() -> { }));

        assertEquals("sdcard/head/numberNamePhoto$0.png", ((JTextField) contacts.get("numberNamePhoto$0_headURL")).getText());
        BufferedImage saved = ImageIO.read(target);
        // The crop was 100 pixels wide, so the saved 454-pixel width shows the save resizes it;
        // the pixel at (10, 227) must still be blue.
        assertEquals(454, saved.getWidth());
        assertEquals(Color.BLUE.getRGB(), saved.getRGB(10, 227));
        Icon icon = avatar.getIcon();
        // The avatar's icon is painted into an image so its center pixel can be checked, showing
        // that the panel now displays the saved crop.
        BufferedImage shown = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
        icon.paintIcon(null, shown.getGraphics(), 0, 0);
        assertEquals(Color.BLUE.getRGB(), shown.getRGB(shown.getWidth() / 2, shown.getHeight() / 2));
    }
}
