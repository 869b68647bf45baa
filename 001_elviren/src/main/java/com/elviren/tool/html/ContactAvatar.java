/*
 * Opens an SWT window with an embedded browser page for choosing a contact photo, and writes the
 * result back into Swing controls held in panePhone. show() stores the pane and photoKey in static
 * fields, picks the temp subfolder, loads the cropper page for the current model key, and runs its
 * own event loop until the shell is disposed. The page calls back through two JavaScript
 * functions. changeImage opens a file dialog and returns the chosen path. saveImage hands over the
 * result, which setPhoto_05 or setPhoto_06 applies depending on whether the model key is EV05 or
 * EV06. Those setters close the window through asyncExec, which ends the loop in show().
 */
package com.elviren.tool.html;

import cn.hutool.core.convert.Convert;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.MainPane;
import com.elviren.tool.model.PanelUtil;
import com.elviren.util.FileUtil;
import com.elviren.util.PublicUtil;

import java.awt.Image;
import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTextField;

import net.coobird.thumbnailator.Thumbnails;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.ProgressListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

public class ContactAvatar {
    private static final long serialVersionUID = 1L;

    private static final int WIDTH = 800;
    private static final int HEIGHT = 380;

    /**
     * These are overwritten by each show() call and read later by the page callbacks, so they
     * refer to the latest call.
     */
    private static JSONObject panePhone;
    private static String photoKey;

    /**
     * This is the subfolder used both under temp and in the sdcard path: head2 for keys containing
     * personalInfo, head otherwise.
     */
    private static String directory = "";

    private static ContactAvatar instance = new ContactAvatar();
    private Display display;
    private Shell shell;

    public static ContactAvatar getInstance() {
        return instance;
    }

    private ContactAvatar() {
    }

    public void show(JSONObject panePhone, String photoKey) {
        ContactAvatar.panePhone = panePhone;
        ContactAvatar.photoKey = photoKey;

        if (photoKey.contains("personalInfo")) {
            directory = "head2";
        } else {
            directory = "head";
        }

        // A new Display is created on each call. It is disposed when the loop ends or Browser
        // creation fails, which lets show() be called again.
        display = new Display();
        shell = new Shell(display, SWT.PRIMARY_MODAL | SWT.ON_TOP | SWT.BORDER | SWT.CLOSE | SWT.TITLE);
        shell.setText("Edit photo");
        shell.setSize(WIDTH, HEIGHT);

        shell.setLayout(new FillLayout());
        //尺寸和位置要放在setSize和setLayout后面
        PanelUtil.setCenter(shell);

        Browser browser;
        try {
            browser = new Browser(shell, SWT.NONE);
        } catch (SWTError e) {
            System.out.println("Could not instantiate Browser: " + e.getMessage());
            display.dispose();
            return;
        }

        // This runs when a page load completes, so setPhotoPath exists in the page before it is
        // called and the callbacks are registered against the loaded page.
        browser.addProgressListener(ProgressListener.completedAdapter(event -> {

            // 显示头像设备的photo
            if (MainPane.getThisModel().getKey().equals("EV05")) {
                // For EV05 the current photo path is kept in the text field's name, not its text.
                // Backslashes are doubled so the path survives inside a single-quoted JavaScript
                // string, e.g. C:\a\b.png becomes C:\\a\\b.png.
                JTextField input_photo = (JTextField) panePhone.get(photoKey + "_headURL");
                File photoFile = new File(input_photo.getName());
                String photoPath = photoFile.getAbsolutePath().replaceAll("\\\\", "\\\\\\\\");
                browser.execute("setPhotoPath('" + photoPath + "')");
            }

            // 回调获取剪切信息和图片
            new JsCallback(browser, "saveImage", (arguments) -> {
                // The page passes one argument: crop JSON for EV05 or an icon file name for EV06.
                // For any other key nothing is applied and the window stays open.
                String iconName = Convert.toStr(arguments[0]);
                if (MainPane.getThisModel().getKey().equals("EV05")) {
                    setPhoto_05(iconName);
                } else if (MainPane.getThisModel().getKey().equals("EV06")) {
                    setPhoto_06(iconName);
                }
                return null;
            });
            // 显示对话框获取选择的文件路径
            new JsCallback(browser, "changeImage", (arguments) -> {
                FileDialog dialog = new FileDialog(shell, SWT.OPEN);
                dialog.setText("Select File");
                dialog.setFilterExtensions(new String[]{"*.png", "*.jpg", "*.*"});
                // open() gives null when the dialog is cancelled, and that value is what the page
                // receives.
                String filePath = dialog.open();

                if (dialog != null) {
                    return filePath;
                }
                return null;
            });

        }));

        String htmlPath = "";
        // With neither model key, htmlPath stays empty.
        if (MainPane.getThisModel().getKey().equals("EV05")) {
            htmlPath = FileUtil.getCurrentPath("./html/cropper/photo_05.html");
        } else if (MainPane.getThisModel().getKey().equals("EV06")) {
            htmlPath = FileUtil.getCurrentPath("./html/cropper/photo_06.html");
        }
        browser.setUrl("file:///" + htmlPath);
        shell.open();
        // Blocks the calling thread until a setter disposes the shell or the user closes it.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch())
                display.sleep();
        }
        display.dispose();
    }

    /**
     * An empty string resets the avatar to the bundled default image, stores that path in the
     * field's name and clears its text. Otherwise data is JSON with x, y, width, height and src.
     * That region of src is cut out and scaled to 454×454 without keeping the aspect ratio.
     */
    public void setPhoto_05(String data) {
        if (data.isEmpty()) {
            JButton button_avatar = (JButton) panePhone.get(photoKey + "_avatar");
            String defaultIcon = FileUtil.getCurrentPath("./html/cropper/images/avatar.png");
            PublicUtil.resetImage(button_avatar, defaultIcon);
            JTextField input_headURL = (JTextField) panePhone.get(photoKey + "_headURL");
            input_headURL.setName(defaultIcon);
            input_headURL.setText("");
            display.asyncExec(shell::dispose);
            return;
        }

        JSONObject photo_data = JSON.parseObject(data);
        // Coordinates arrive as decimals and are truncated, e.g. 10.8 becomes 10.
        int x = (int) photo_data.getDoubleValue("x");
        int y = (int) photo_data.getDoubleValue("y");
        int width = (int) photo_data.getDoubleValue("width");
        int height = (int) photo_data.getDoubleValue("height");
        String photoPath = photo_data.getString("src");

        File original = new File(photoPath);
        String target = FileUtil.getCurrentPath("./temp/" + directory + "/" + photoKey + ".png");
        File targetFile = new File(target);
        // Creates the temp subfolder on first use so toFile has a folder to write into.
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }
        try {
            Thumbnails.of(original).sourceRegion(x, y, width, height).size(454, 454).keepAspectRatio(false).toFile(targetFile);

            JTextField input_photo = (JTextField) panePhone.get(photoKey + "_headURL");
            // The field gets the device-side path and the button shows the local temp copy. For
            // example, photoKey c1 with directory head gives sdcard/head/c1.png.
            input_photo.setText("sdcard/" + directory + "/" + photoKey + ".png");
            JButton button_avatar = (JButton) panePhone.get(photoKey + "_avatar");
            PublicUtil.resetImage(button_avatar, target);
            // Closing the shell ends the event loop in show(). It is closed after the page's call
            // has returned: disposing the browser inside its own callback waits on the page and
            // holds the Swing thread for seconds.
            display.asyncExec(shell::dispose);
        } catch (IOException e) {
            // On failure the window stays open and the pane is unchanged.
            e.printStackTrace();
        }
    }

    /**
     * The chosen bundled icon is applied instead of a cropped upload. The field text gets T plus
     * the name without .png, e.g. 3.png gives T3.
     */
    public void setPhoto_06(String iconName) {

        JTextField input_photo = (JTextField) panePhone.get(photoKey + "_headURL");
        // 加上T前缀并去掉.png
        input_photo.setText("T" + iconName.replace(".png", ""));

        String photoPath = FileUtil.getCurrentPath("./html/cropper/images/" + iconName);
        // 在本地更新头像显示
        JButton button_avatar = (JButton) panePhone.get(photoKey + "_avatar");
        // The button must already have an icon, because its size sets the size of the new one.
        int iconWidth = button_avatar.getIcon().getIconWidth();
        int iconHeight = button_avatar.getIcon().getIconHeight();
        ImageIcon avatar = MainPane.resourceManager.getImageIcon(photoPath);

        Image image = avatar.getImage();
        image = image.getScaledInstance(iconWidth, iconHeight, Image.SCALE_DEFAULT);
        avatar.setImage(image);

        button_avatar.setIcon(avatar);
        button_avatar.setPressedIcon(avatar);
        display.asyncExec(shell::dispose);
    }
}
