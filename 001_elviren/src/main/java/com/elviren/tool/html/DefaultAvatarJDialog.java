/*
 * Non-modal dialog for building a set of default avatar images and pushing them to a device. An
 * embedded browser page shows a cropping tool. Its saveCustomizeImage callback crops a region of
 * the source image to 454x454 under ./temp/def/make and appends the file to the list on the left.
 * Add asks the page to run savePhoto() and Del removes the selected file. Make copies the listed
 * files into ./temp/def/default_pic as T0, T1 and so on, then zips that folder. Save pushes the
 * zip over adb into /sdcard/res_pic.
 */
package com.elviren.tool.html;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.file.FileNameUtil;
import cn.hutool.core.util.ZipUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elviren.adb.UsbAdbServices;
import com.elviren.tool.MainPane;
import com.elviren.tool.customUI.Toast;
import com.elviren.tool.model.PanelUtil;
import com.elviren.util.Constants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

import net.coobird.thumbnailator.Thumbnails;

import org.cef.CefClient;
import org.cef.browser.CefBrowser;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 默认图片调用类
 */
public class DefaultAvatarJDialog extends JDialog implements ActionListener {
    private static final Logger log = LoggerFactory.getLogger(DefaultAvatarJDialog.class);
    public static MainPane mainPane;
    /**
     * The buttons are static, and actionPerformed tells them apart by comparing the event source
     * by identity.
     */
    public static JButton add = new JButton("Add");
    public static JButton del = new JButton("Del");
    public static JButton make = new JButton("Make");
    public static JButton save = new JButton("Save");
    /**
     * Although static, this is assigned in the constructor. FileListModel reads it to repaint
     * after each change.
     */
    private static JList<File> fileList;
    private final FileListModel listModel = new FileListModel();
    private final JScrollPane scrollPane;
    private final int jdialogWidth = 600;
    private final int jdialogHeight = 460;
    private final CefClient client;

    /**
     * Created when the class is initialized, so the browser client and its callbacks are set up
     * exactly once.
     */
    private static final DefaultAvatarJDialog instance = new DefaultAvatarJDialog();

    public static DefaultAvatarJDialog getInstance() {
        return instance;
    }

    /**
     * With the null layout every component is placed by explicit bounds. The list takes the left
     * 200 pixels, and the browser panel and four buttons take the right.
     */
    private DefaultAvatarJDialog() {
        super(mainPane, "Make photo", false);
        setResizable(false);
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(null);
        Container desktopPane = this.getContentPane();
        mainPanel.add(desktopPane, BorderLayout.CENTER);
        this.setContentPane(mainPanel);
        this.setBounds(new Rectangle(0, 0, jdialogWidth, jdialogHeight));
        this.setLocationRelativeTo(null);
        fileList = new JList<>(listModel);
        fileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // 创建滚动面板
        scrollPane = PanelUtil.createScrollPanel(fileList, 5, 5, 200, 415);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        mainPanel.add(scrollPane, BorderLayout.CENTER);

        //创建一个html组件
        client = JcefBrowser.getInstance().createClient();
        // The page is resolved against the working directory, so the dialog expects to run from
        // the folder holding ./html.
        String htmlPath = "file:///" + FileUtil.getCanonicalPath(new File("./html/cropper/photo_default.html"));
        Component uiComponent = createHtmlPanel(htmlPath);
        uiComponent.setBounds(new Rectangle(210, 5, 375, 360));
        mainPanel.add(uiComponent);
        add.setBounds(new Rectangle(220, 380, 80, 33));
        add.setUI(Constants.btnUI);
        mainPanel.add(add);
        del.setBounds(new Rectangle(310, 380, 80, 33));
        del.setUI(Constants.btnUI);
        mainPanel.add(del);
        make.setBounds(new Rectangle(410, 380, 80, 33));
        make.setUI(Constants.btnUI);
        mainPanel.add(make);
        save.setBounds(new Rectangle(500, 380, 80, 33));
        save.setUI(Constants.btnUI);
        mainPanel.add(save);

        add.addActionListener(this);
        del.addActionListener(this);
        make.addActionListener(this);
        save.addActionListener(this);
    }

    /**
     * Registers a load handler and two page-to-Java callbacks on the shared client, then returns
     * the browser's Swing component. It is called from the constructor.
     */
    public Component createHtmlPanel(String htmlPath) {
        //创建浏览器组件
        JcefBrowser.getInstance().createBrowser(client, htmlPath, browser -> {
            //载入完成之后，将当前页面注入到js
            String photoPath = FileUtil.getCanonicalPath(new File("./html/cropper/images/avatar.png"));
            // Each backslash is doubled so the path survives inside the single-quoted JavaScript
            // literal. For example, C:\a becomes C:\\a in the script text.
            photoPath = photoPath.replaceAll("\\\\", "\\\\\\\\");
            String javaScript = "setPhotoPath('" + photoPath + "')";
            JcefBrowser.getInstance().executeJavaScript(browser, javaScript);
        });

        JcefBrowser.getInstance().executeCallBack(client, "saveCustomizeImage", (request, callback) -> {
            // The list is capped at 10 crops. An eleventh request shows a toast and writes no
            // file.
            if (this.listModel.getSize() >= 10) {
                Toast.showMsg(this, "Up to 10 Photos", 2000);
                return;
            }
            JSONObject photo_data = JSON.parseObject(request);
            // The page sends the crop box as numbers that may be fractional, and the cast
            // truncates them, so x=12.9 becomes 12.
            int x = (int) photo_data.getDoubleValue("x");
            int y = (int) photo_data.getDoubleValue("y");
            int width = (int) photo_data.getDoubleValue("width");
            int height = (int) photo_data.getDoubleValue("height");
            String srcPath = photo_data.getString("src");
            File original = new File(srcPath);
            //获取剪裁的图片，并保存到临时文件
            String targetPath = FileUtil.getCanonicalPath(new File("./temp/def/make"));
            // The crop time leads the source's name, so each crop of the same source keeps its own
            // file.
            String targetFileName = System.currentTimeMillis() + "_" + FileNameUtil.getName(original);
            // touch creates the directory and an empty file up front so that Thumbnails can write
            // into it.
            File file = FileUtil.touch(targetPath + Constants.fs + targetFileName);
            try {
                // keepAspectRatio(false) forces exactly 454x454 and stretches non-square regions.
                // For example, a 300x150 region is scaled about 1.51 horizontally and 3.03
                // vertically.
                Thumbnails.of(original)
                        .sourceRegion(x, y, width, height)
                        .size(454, 454) // 454 就是分辨率
                        .keepAspectRatio(false)
                        .toFile(file);
                // The file is listed only after a successful write. After an IOException, the
                // touched empty file stays on disk but is not added to the list.
                listModel.addElement(file);
            } catch (IOException e) {
                log.error("saveImage error", e);
            }
        });
        //打开选择对话框，改变当前图片
        JcefBrowser.getInstance().executeCallBack(client, "changeImage", (request, callback) ->
                JcefBrowser.getInstance().openFileChooser(JcefBrowser.getInstance().getBrowser(client), callback)
        );
        return JcefBrowser.getInstance().getUIComponent(client);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == add) {
            CefBrowser browser = JcefBrowser.getInstance().getBrowser(client);
            JcefBrowser.getInstance().executeJavaScript(browser, "savePhoto()");
        }
        if (e.getSource() == del) {
            // With nothing selected this passes null, nothing matches, and the list is unchanged.
            listModel.removeElement(fileList.getSelectedValue());
        }
        if (e.getSource() == make) {
            List<File> list = listModel.getList();
            if (list.isEmpty()) {
                Toast.showMsg(this, "Please add photos.", 2000);
                return;
            }
            //将图片整理到指定目录下。
            String targetPath = FileUtil.getCanonicalPath(new File("./temp/def/default_pic"));
            // Deleting the folder first keeps files from an earlier Make out of the new zip. Files
            // are renamed by list position with their suffix kept, so the third png becomes
            // T2.png.
            FileUtil.del(targetPath);
            for (int i = 0; i < list.size(); i++) {
                String suffix = FileNameUtil.getSuffix(list.get(i));
                FileUtil.copy(list.get(i), FileUtil.touch(targetPath + "/T" + i + "." + suffix), true);
            }
            // Zipping the directory writes default_pic.zip beside it, which is the path Save
            // checks for.
            ZipUtil.zip(targetPath);
            Toast.showMsg(this, "Make success.", 2000);

        }
        if (e.getSource() == save) {
            String targetPath = FileUtil.getCanonicalPath(new File("./temp/def/default_pic.zip"));
            if (!FileUtil.exist(targetPath)) {
                Toast.showMsg(this, "The file does not exist, please make it first.", 2000);
                return;
            }
            // The remote folder is removed and recreated so that it holds only the new zip. All
            // three commands use the current device key.
            UsbAdbServices.getInstance().cmdexec("evd shell" + " rm -r /sdcard/res_pic", MainPane.getADBKey());
            UsbAdbServices.getInstance().cmdexec("evd shell" + " mkdir /sdcard/res_pic", MainPane.getADBKey());
            UsbAdbServices.getInstance().cmdexec("evd push" + " \"" + targetPath + "\" /sdcard/res_pic/default_pic.zip", MainPane.getADBKey());
            Toast.showMsg(this, "Save success", 2000);
        }
    }

    /**
     * Holds the crop files in insertion order and backs fileList. After each change it repaints
     * the list and lays out the scroll viewport again.
     */
    class FileListModel extends AbstractListModel<File> {
        private static final long serialVersionUID = 1L;
        private final List<File> list = new ArrayList<>();

        public void clear() {
            this.list.clear();
            //刷新
            fileList.repaint();
            scrollPane.getViewport().doLayout();
        }

        public void addElement(File file) {
            list.add(file);
            // No interval-added event is fired here. Replacing the renderer makes the list
            // recompute its cells, and the repaint shows the new row.
            fileList.setCellRenderer(new CellRenderer());
            fileList.repaint();
            scrollPane.getViewport().doLayout();
        }

        public void removeElement(File file) {
            // The index is taken before removal so that the removal event names the row the file
            // used to occupy.
            int index = list.indexOf(file);
            if (list.remove(file)) {
                fireIntervalRemoved(this, index, index);
            }
            fileList.repaint();
            scrollPane.getViewport().doLayout();
        }

        @Override
        public File getElementAt(int index) {
            // An index at or past the end returns null instead of throwing.
            if (list.size() > index) {
                return list.get(index);
            }
            return null;
        }

        /**
         * This is the live backing list, so Make iterates the same objects the dialog displays.
         */
        public List<File> getList() {
            return this.list;
        }

        @Override
        public int getSize() {
            return list.size();
        }
    }

    /**
     * One label is reused for every row. For each cell it loads the file as an icon scaled to
     * 62x62, shows the name as an HTML heading, and paints the selected row blue and other rows
     * white.
     */
    public static class CellRenderer extends JLabel implements ListCellRenderer<File> {
        @Override
        public Component getListCellRendererComponent(JList list, File value, int index, boolean isSelected, boolean cellHasFocus) {
            // 获取数据，设置图标和文字
            ImageIcon imageIcon = new ImageIcon(value.getAbsolutePath());
            imageIcon.setImage(imageIcon.getImage().getScaledInstance(62, 62, java.awt.Image.SCALE_DEFAULT));
            setIcon(imageIcon);
            // 设置标题文字
            setText("<html><body><h3>" + value.getName() + "</h3></body></html>");
            setToolTipText(value.getName());

            // 根据不同的情况设置颜色
            setOpaque(true);
            if (isSelected) {
                setForeground(Color.white);
                setBackground(new Color(9, 163, 200));
            } else {
                setForeground(Color.gray);
                setBackground(Color.white);
            }
            return this;
        }
    }
}
