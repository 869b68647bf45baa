package com.elviren.tool;

import com.elviren.Application;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * The program started as a user starts it (Application.main), driven through its menus and the
 * dialogs they open. One program per test JVM.
 */
final class ProgramUnderTest {

    private ProgramUnderTest() {
    }

    static synchronized MainPane start() throws Exception {
        if (mainPane() == null) {
            Application.main(new String[0]);
        }
        MainPane mainPane = await("the main window", ProgramUnderTest::mainPane);
        // The window's own start-up refresh of the port lists ends with the EVD list.
        await("the start-up port refresh", () -> MainPane.adbList.getItemCount() > 0 ? true : null);
        flush();
        return mainPane;
    }

    static MainPane mainPane() {
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof MainPane && frame.isShowing() && ((MainPane) frame).getJMenuBar() != null) {
                return (MainPane) frame;
            }
        }
        return null;
    }

    /** The items of a menu of the menu bar (menus show their name in HTML). */
    static List<JMenuItem> menuItems(String menu) {
        List<JMenuItem> items = new ArrayList<>();
        for (Component c : mainPane().getJMenuBar().getComponents()) {
            if (c instanceof JMenu && ((JMenu) c).getText().contains(">" + menu + "<")) {
                for (Component item : ((JMenu) c).getMenuComponents()) {
                    if (item instanceof JMenuItem) {
                        items.add((JMenuItem) item);
                    }
                }
            }
        }
        return items;
    }

    /** Clicks menu ▸ item on the event thread without waiting, as the item may open a modal dialog. */
    static void click(String menu, String item) {
        JMenuItem found = menuItems(menu).stream().filter(i -> i.getText().equals(item)).findFirst()
                .orElseThrow(() -> new AssertionError(menu + " > " + item + " not found"));
        SwingUtilities.invokeLater(found::doClick);
    }

    /** Waits for the file chooser the program opened, picks the file and approves it. */
    static void choose(File file) throws Exception {
        JFileChooser chooser = await("a file chooser", () -> find(JFileChooser.class));
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        flush();
    }

    /** The first component of that type in a showing window. */
    static <T extends Component> T find(Class<T> type) {
        for (Window window : Window.getWindows()) {
            if (window.isShowing()) {
                T found = find(window, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends Component> T find(Container container, Class<T> type) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c) && c.isShowing()) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends Component> List<T> findAll(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(findAll((Container) c, type));
            }
        }
        return found;
    }

    /** Lets the event thread run what is queued, twice over (tasks queue further tasks). */
    static void flush() throws Exception {
        for (int i = 0; i < 3; i++) {
            SwingUtilities.invokeAndWait(() -> { });
        }
    }

    static <T> T await(String what, Supplier<T> supplier) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            T value = supplier.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + what + " within 30 s");
    }
}
