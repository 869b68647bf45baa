package com.elviren;

import com.elviren.tool.MainPane;
import com.elviren.tool.WelcomeWindow;
import com.elviren.util.Constants;
import com.elviren.util.DriverFile;
import com.elviren.util.PublicUtil;

import java.util.TimeZone;

import javax.swing.SwingUtilities;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * 程序入口
 */
public class Application {
    private static final Logger log = Logger.getLogger(Application.class);
    /** The zone the program runs in; device times are shown in it. */
    public static String timeZone = "UTC";
    /** The main window, once built; the JCEF context menu's dialogs are owned by it. */
    public static MainPane mainPane;

    public static void main(String[] args) throws Exception {
        // Set before any Swing component is created, so Java2D does not use DirectDraw for the
        // windows that follow.
        System.setProperty("sun.java2d.noddraw", "true");
        SwingUtilities.invokeLater(() -> {
            //启动UTC
            TimeZone timeZone = TimeZone.getTimeZone("UTC");
            // Every later default-zone date and time formatting in the program uses UTC, whatever
            // the host zone is.
            TimeZone.setDefault(timeZone);
            //设置日志等级
            String logLevel = Constants.configFileUtil.readProperty("MainPane", "LogLevel", "debug");
            // An unrecognised LogLevel value falls back to DEBUG rather than failing.
            Logger.getLogger("com.elviren").setLevel(Level.toLevel(logLevel,Level.DEBUG));
            // Startup work runs on the pool so the event thread is not blocked; the welcome window
            // exists before the driver loads and is handed to the main pane.
            Constants.threadPool.execute(() -> {
                WelcomeWindow welcome = new WelcomeWindow();
                DriverFile.loadDriver();
                PublicUtil.init();
                mainPane = new MainPane(welcome);
            });
        });
    }
}
