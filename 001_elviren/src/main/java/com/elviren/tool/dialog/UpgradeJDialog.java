/*
 * Drives a modal firmware-upgrade dialog that picks a .zip or .bin file and sends it to the
 * selected device by one of three routes. The Upgrade toggle calls upgradeFile, which picks a
 * route. The EVD route runs adb push and install through UsbAdbServices on the shared thread pool.
 * The EVHub route runs ZmodemUpgrade over the serial port, and the default route runs Upgrade over
 * MainPane's send and receive; toggling off calls upgradeCancel, which stops the route matching
 * the same selection. Every route reports into the shared static progress bar and info label, and
 * on completion or a failed pre-check resets the toggle and re-enables file selection.
 */
package com.elviren.tool.dialog;

import cn.hutool.core.util.ArrayUtil;

import com.alibaba.fastjson.JSONObject;
import com.elviren.adb.UsbAdbServices;
import com.elviren.serial.SerialPortManager;
import com.elviren.tool.ChannelEnum;
import com.elviren.tool.MainPane;
import com.elviren.tool.customUI.Toast;
import com.elviren.util.Constants;
import com.elviren.util.FileUtil;
import com.elviren.util.PublicUtil;
import com.elviren.zmodem.ZmodemUpgrade;
import com.jalravia.ev07b.BaseUpgrade;
import com.jalravia.ev07b.Upgrade;
import com.jalravia.ev07b.service.HeadService;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

/**
 * Single instance reached through getInstance, and its own listener for both the Select and
 * Upgrade buttons.
 */
public class UpgradeJDialog extends JDialog implements ActionListener {

    /**
     * Components are static, so every method, callback and the progress runnable write to the same
     * widgets.
     */
    public static JTextField upgradePath = new JTextField();
    public static JButton selectfile = new JButton("Select");
    public static JToggleButton upgrade = new JToggleButton("Upgrade");
    public static JCheckBox isSystemUpdate = new JCheckBox("system update");
    public static JProgressBar progressbar = new JProgressBar();
    public static JLabel upgradeInfo = new JLabel();

    /**
     * Kept so upgradeCancel can call exitThread on the default-route upgrader; null until that
     * route first starts.
     */
    private Upgrade upgrade_ev07b;
    /**
     * EVHub upgrader created by evHubUpgrade and stopped by upgradeCancel.
     */
    private BaseUpgrade baseUpgrade;
    /**
     * Latest adb process handed back by cmdexec; upgradeCancel destroys it together with its
     * descendants.
     */
    private Process process;
    /**
     * Read once at construction; when false, checkZipFileVersion skips the version comparison
     * entirely.
     */
    private boolean isEvdUpgradeCheck = MainPane.isShowProperty("MainPane", "isEvdUpgradeVersionCheck", "true");

    /**
     * Applied only when the APK package is encrypted.
     */
    private static final String zipFilePassword = "ZIP_PASSWORD_PLACEHOLDER";

    /**
     * Most recent simulated-progress runnable; each updateProgressbar call replaces it, so close
     * reaches only the latest one.
     */
    private UpdateProgressbarThread updateProgressbarThread;

    /**
     * Created eagerly when the class loads, so the constructor and its listener registration run
     * once.
     */
    private static final UpgradeJDialog instance = new UpgradeJDialog();

    public static UpgradeJDialog getInstance() {
        return instance;
    }

    /**
     * Uses a null layout, so every component is placed with absolute bounds; rows are offset from
     * the 35-pixel height.
     */
    private UpgradeJDialog() {
        setTitle("Firmware Upgrade");
        setResizable(false);
        JPanel contentPane = new JPanel();
        contentPane.setLayout(null);
        Container desktopPane = this.getContentPane();
        // The default content pane is nested inside the new panel before the panel replaces it.
        contentPane.add(desktopPane, BorderLayout.CENTER);
        this.setContentPane(contentPane);

        this.setBounds(new Rectangle(0, 0, 500, 210));
        this.setModal(true);
        // A null argument centers the dialog on screen.
        this.setLocationRelativeTo(null);

        int input_w = 285;
        int button_w = 75;
        int height = 35;

        upgradePath.setBounds(new Rectangle(12, 12, input_w, height));
        upgradePath.setEditable(false);
        contentPane.add(upgradePath);
        selectfile.setBounds(new Rectangle(12 + input_w + 5, 12, button_w, height));
        contentPane.add(selectfile);
        // Sits after the path field and Select: x = 12 + 285 + 75 + 10 = 382, width 90.
        upgrade.setBounds(new Rectangle(12 + input_w + button_w + 10, 12, button_w + 15, height));

        upgrade.setUI(Constants.btnUI);

        contentPane.add(upgrade);
        // Second row: y = 12 + 35 + 7 = 54, ending at 89.
        isSystemUpdate.setBounds(new Rectangle(12, 12 + height + 7, input_w, height));
        contentPane.add(isSystemUpdate);

        progressbar.setOrientation(JProgressBar.HORIZONTAL);
        progressbar.setMinimum(0);
        progressbar.setMaximum(100);
        progressbar.setValue(0);
        progressbar.setStringPainted(true);
        progressbar.setPreferredSize(new Dimension(460, 15));
        progressbar.setBorderPainted(true);
        progressbar.setForeground(Color.blue);
        // y = 12 + 70 + 12 = 94, just under the checkbox row.
        progressbar.setBounds(new Rectangle(12, 12 + height * 2 + 12, 460, 15));
        contentPane.add(progressbar);
        // y = 12 + 105 + 10 = 127, below the 15-pixel bar.
        upgradeInfo.setBounds(new Rectangle(12, 12 + height * 3 + 10, 460, height));
        contentPane.add(upgradeInfo);
        this.selectfile.addActionListener(this);
        upgrade.addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Starts the chooser in the path last saved under the current model's key, falling back to
        // the working directory, and saves a newly chosen path back.
        if (e.getSource() == selectfile) {
            String filePath = Constants.configFileUtil.readProperty(MainPane.getThisModel().getKey(), "UpgradeFilePath", ".");
            JFileChooser chooser = new JFileChooser(filePath);
            FileNameExtensionFilter filter = new FileNameExtensionFilter("*.zip,*.bin", "zip", "bin");
            chooser.setFileFilter(filter);
            int returnVal = chooser.showOpenDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                String path = chooser.getSelectedFile().getPath();
                Constants.configFileUtil.writeProperty(MainPane.getThisModel().getKey(), "UpgradeFilePath", path);
                upgradePath.setText(path);
            }

            // For EVD the zip's encryption picks the mode: encrypted means an APK bundle, plain
            // means a system update. This runs even when the chooser was cancelled, using whatever
            // path the field already holds.
            if (ChannelEnum.EVD.equals(MainPane.getCList().getSelectedItem())) {
                ZipFile zipFile = new ZipFile(upgradePath.getText());
                try {
                    if (zipFile.isEncrypted()) {
                        isSystemUpdate.setSelected(false);
                    } else {
                        isSystemUpdate.setSelected(true);
                    }
                } catch (ZipException zipException) {
                    // Zip errors leave the listener as an unchecked exception.
                    throw new RuntimeException(zipException);
                }
            }

        }

        // The toggle state after the click picks the action: selected starts and relabels to
        // Cancel, deselected restores and cancels. Completion paths reset it with
        // setSelected(false), which fires no ActionEvent, so they never reach upgradeCancel.
        if (e.getSource() == upgrade) {
            if (upgrade.isSelected()) {
                upgrade.setText("Cancel");
                selectfile.setEnabled(false);
                upgradeFile();
            } else {
                upgrade.setText("Upgrade");
                selectfile.setEnabled(true);
                upgradeCancel();
            }
        }
    }

    public void upgradeFile() {
        // Routes by the channel combo first and the model key second, so an EVD channel wins
        // whatever the model; only the EVD route queues its own work on the thread pool here.
        this.upgradeInfo.setText("");
        //evd升级
        if (ChannelEnum.EVD.equals(MainPane.getCList().getSelectedItem())) {
            evdUpgrade();
        } else {    //EV07B升级
            if ("EVHub".equals(MainPane.getThisModel().getKey())) { //evhub
                evHubUpgrade();
            } else {    //ev07b升级
                String modeKey = MainPane.getThisModel().getKey();
                String[] keys = {"EV201M", "EV206M"};
                if (ArrayUtil.contains(keys, modeKey)) {    //EV201M、EV206M电量达到一定才能升级固件
                    //先读取设备电量信息
                    PublicUtil.readConfig(new byte[]{0x14});
                    int sequenceId = HeadService.INSTANCE.getSequenceId(false);
                    Map<String, Object> configMap = MainPane.receiveData(sequenceId, 3000);
                    boolean checkB = checkBattery(configMap, 10);
                    if (!checkB) {    //电量没够取消升级
                        selectfile.setEnabled(true);
                        upgrade.setSelected(false);
                        upgrade.setText("Upgrade");
                        return;
                    }
                }

                // The callback binds the upgrader to MainPane's link with a 2-second reply timeout
                // per request.
                upgrade_ev07b = new Upgrade(upgradePath.getText(), new Upgrade.CallBack() {
                    @Override
                    public void sendData(byte[] byteData) {
                        MainPane.sendData(byteData);
                    }

                    @Override
                    public Map<String, Object> receiveData(int sequenceId) {
                        return MainPane.receiveData(sequenceId, 2000);
                    }

                    @Override
                    public void setProgressbar(int percent) {
                        // Values above the bar's maximum of 100 reset it to 0; exactly 100 also
                        // restores the idle buttons.
                        if (percent <= progressbar.getMaximum()) {
                            progressbar.setValue(percent);
                        } else {
                            progressbar.setValue(0);
                        }
                        if (percent == 100) {
                            selectfile.setEnabled(true);
                            upgrade.setSelected(false);
                            upgrade.setText("Upgrade");
                        }
                    }

                    @Override
                    public void message(String type, String message) {
                        upgradeInfo.setText(type + ":" + message);
                    }
                });
                upgrade_ev07b.start();
            }
        }
    }

    /**
     * 更新进度条线程
     *
     * @param num  从第几个百分比开始
     * @param size 循环的百分比大小
     */
    private void updateProgressbar(int num, int size, int time) {
        // Replaces the stored runnable, so an earlier one can no longer be closed through the
        // field.
        updateProgressbarThread = new UpdateProgressbarThread(num, size, time);
        Constants.threadPool.execute(updateProgressbarThread);
    }

    /**
     * EVD系统包升级或普通apk升级
     */
    private void evdUpgrade() {
        // The whole EVD flow runs on the shared pool, off the event thread.
        Constants.threadPool.execute(() -> {
            //读取设备信息期间先用进度条模拟进度，取消升级时需要关闭
            if (isSystemUpdate.isSelected()) {    //EVD固件升级
                // Simulates 0 to 10% over 15 seconds while the device is queried: 10 / (15 * 10) ≈
                // 0.067% per 100 ms tick.
                updateProgressbar(0, 10, 15);
                //检查升级包版本与设备平台版本是否一致
                String filePath = upgradePath.getText();
                //读取设备版本和电量信息
                PublicUtil.readConfig(new byte[]{0x1a, 0x14});
                int sequenceId = HeadService.INSTANCE.getSequenceId(false);
                Map<String, Object> configMap = MainPane.receiveData(sequenceId, 3000);

                // System updates need 30% battery; both checks always run, and when both fail the
                // version message is written last and shows.
                boolean checkB = checkBattery(configMap, 30);
                boolean checkZ = checkZipFileVersion(configMap, filePath);
                if (!checkB || !checkZ) { //电量不足或者版本不匹配则直接关闭升级
                    selectfile.setEnabled(true);
                    upgrade.setSelected(false);
                    upgrade.setText("Upgrade");
                    return;
                }
                // Stops the first simulation before starting the next, 10 to 90% over 65 seconds,
                // i.e. 80 / 650 ≈ 0.123% per tick.
                updateProgressbarThread.close();
                updateProgressbar(10, 80, 65);
                // The first callback keeps the adb process for cancellation; the second sees the
                // command output, and only output containing 100% counts as a finished push.
                UsbAdbServices.getInstance().cmdexec("evd push \"" + filePath + "\" /sdcard/update.zip", MainPane.getADBKey(), pro -> {
                    process = pro;
                }, obj -> {
                    if (obj != null && obj.getString("out").contains("100%")) {
                        // Asks the device to install the pushed package from
                        // /mnt/sdcard/update.zip.
                        String cmd0 = "evd shell am broadcast -a \"android.intent.action.LUNCH_ECARE_INSTALL_SYSTEM\" -f 0x01000000 --el version \"001\" --es filepath \"/mnt/sdcard/update.zip\"";
                        UsbAdbServices.getInstance().cmdexec(cmd0, MainPane.getADBKey());
                        updateProgressbarThread.close();
                        MainPane.delay(100);
                        progressbar.setValue(100);
                        upgradeInfo.setText("Upgrade complete");
                        selectfile.setEnabled(true);
                        upgrade.setSelected(false);
                        upgrade.setText("Upgrade");
                    }
                });
            } else {    //APK固件升级
                progressbar.setValue(0);
                upgradeInfo.setText("");
                // The fixed temp folder is cleared first so files from an earlier package are not
                // installed again.
                String tempPath = Constants.currentPath + "/temp/apk";
                FileUtil.delFolder(tempPath);
                try {
                    ZipFile zipFile = new ZipFile(upgradePath.getText());
                    if (zipFile.isEncrypted()) {
                        zipFile.setPassword(zipFilePassword.toCharArray());
                    }
                    zipFile.extractAll(tempPath);
                } catch (ZipException e) {
                    // Extraction errors are only printed; the loop then installs whatever the
                    // folder holds.
                    e.printStackTrace();
                }

                List<String> filePathList = FileUtil.traverseFolder(tempPath);
                // Each extracted file is installed with -r; finalIndex is an effectively final
                // copy the callback can capture.
                for (int index = 0; index < filePathList.size(); index++) {
                    String filePath = "\"" + filePathList.get(index) + "\"";
                    int finalIndex = index;
                    String cmd1 = "evd install -r " + filePath;
                    UsbAdbServices.getInstance().cmdexec(cmd1, MainPane.getADBKey(), pro -> {
                        process = pro;
                    }, obj -> {
                        upgradeInfo.setText(obj.getString("out") + " (" + (finalIndex + 1) + "/" + filePathList.size() + ")");
                        if (obj.getString("out").indexOf("Success") >= 0) {
                            // Success moves the bar to 90 * done / total, e.g. the second of three
                            // files gives 90 * 2 / 3 = 60; the last success reboots the device and
                            // sets 100.
                            progressbar.setValue(90 * (finalIndex + 1) / filePathList.size());
                            if (finalIndex + 1 == filePathList.size()) {
                                UsbAdbServices.getInstance().cmdexec("evd reboot", MainPane.getADBKey());
                                progressbar.setValue(100);
                                upgradeInfo.setText("Upgrade complete");
                                selectfile.setEnabled(true);
                                upgrade.setSelected(false);
                                upgrade.setText("Upgrade");
                            }
                        } else if (obj.getString("error").indexOf("INSTALL_FAILED_VERSION_DOWNGRADE") >= 0) {
                            String returnMsg = "Only upgrade to a higher firmware version";
                            Toast.showMsg(UpgradeJDialog.this, returnMsg, 3000);
                        }
                    });
                }
                // Runs once every install command has been issued.
                FileUtil.delFolder(tempPath);
            }
        });
    }

    /**
     * evhub系统包升级
     */
    private void evHubUpgrade() {
        // Sends the file with ZmodemUpgrade through the serial port manager, reading replies with
        // whatever timeout the upgrader passes.
        File file = new File(upgradePath.getText());
        baseUpgrade = new ZmodemUpgrade(file, new BaseUpgrade.CallBack() {
            @Override
            public void sendData(byte[] byteData) {
                SerialPortManager.getInstance().sendSerialPortData(byteData);
            }

            @Override
            public byte[] receiveData(long timeout) {
                return SerialPortManager.getInstance().readPortData(timeout);
            }

            @Override
            public void setProgressbar(double percent) {
                if (percent <= progressbar.getMaximum()) {
                    // Here percent is a fraction: 0.4567 gives value 46 and text 45.67%; exactly 1
                    // restores the idle buttons.
                    progressbar.setValue((int) Math.round(percent * 100));
                    progressbar.setString(String.format("%.2f%%", percent * 100));
                } else {
                    progressbar.setValue(0);
                }
                if (percent == 1) {
                    selectfile.setEnabled(true);
                    upgrade.setSelected(false);
                    upgrade.setText("Upgrade");
                }

            }

            @Override
            public void message(String type, String message) {
                upgradeInfo.setText(type + ":" + message);
            }
        });
        baseUpgrade.start();
    }

    public void upgradeCancel() {
        // Uses the same channel-then-model order as upgradeFile, so it stops the route that was
        // started.
        if (ChannelEnum.EVD.equals(MainPane.getCList().getSelectedItem())) {
            if (process != null) {
                ProcessHandle processHandle = process.toHandle();
                processHandle.destroy();
                // Descendants are destroyed as well, so child processes started by the command
                // stop too.
                processHandle.descendants().forEach(ProcessHandle::destroy);
            }
            if (updateProgressbarThread != null) {
                updateProgressbarThread.close();
            }
        } else if ("EVHub".equals(MainPane.getThisModel().getKey())) {
            baseUpgrade.exitThread();
        } else {
            // Nothing to stop if the default route never started.
            if (upgrade_ev07b != null) {
                upgrade_ev07b.exitThread();
                //删除临时目录
                String tempPath = Constants.currentPath + "/temp/apk";
                FileUtil.delFolder(tempPath);
            }
        }
    }

    /**
     * EVD原厂固件升级，检测file文件以及设备数据的版本信息，不符合则阻止升级
     */
    private boolean checkZipFileVersion(Map<String, Object> configMap, String file) {
        if (!isEvdUpgradeCheck) {   //不检测升级文件版本和平台版本，直接返回成功
            return true;
        }
        // Starts true, so a package without the metadata entry or without a post-build line
        // passes; with no config reply trackerVersion stays empty, so any non-empty file version
        // fails.
        boolean checked = true;
        String trackerVersion = "";
        String fileVersion = null;
        try {
            if (configMap != null) {
                JSONObject version_json = new JSONObject(configMap);
                JSONObject configData = version_json.getJSONObject("cmdBodyData").getJSONObject("configData");
                trackerVersion = configData.getString("fwVersion");
            }

            //获取zip包里的实际平台版本
            ZipFile zip = new ZipFile(file);
            List<FileHeader> list = zip.getFileHeaders();
            for (FileHeader fileHeader : list) {
                String fileName = fileHeader.getFileName();
                if (fileName.equals("META-INF/com/android/metadata")) {
                    InputStream inputStream = zip.getInputStream(fileHeader);
                    InputStreamReader inReader = new InputStreamReader(inputStream);
                    BufferedReader reader = new BufferedReader(inReader);
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        if (line.contains("post-build=")) {
                            // Keeps the text after the last colon, then drops everything from its
                            // last dot; e.g. a:b/c:x/y.z gives x/y, which must appear inside
                            // fwVersion. Without a dot past position 0 the comparison is skipped.
                            fileVersion = line.substring(line.lastIndexOf(":") + 1);
                            if (fileVersion.lastIndexOf(".") > 0) {
                                fileVersion = fileVersion.substring(0, fileVersion.lastIndexOf("."));
                                checked = trackerVersion.contains(fileVersion);
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or zip error counts as a mismatch and leaves the info label untouched.
            return false;
        }
        if (!checked) {
            // The message shows at most the first 13 characters of the device version.
            trackerVersion = trackerVersion.substring(0, Math.min(13, trackerVersion.length()));
            String errorMsg = String.format("<html><body><span style=\"color:red;\">Status：Version mismatch</span><br>Info： FileVersion:%s TrackerVersion:%s</span></body></html>", fileVersion, trackerVersion);
            upgradeInfo.setText(errorMsg);
        }
        return checked;
    }

    /**
     * 检测设备的电量
     *
     * @param minBattery 最小多少电量时可以升级固件
     */
    private boolean checkBattery(Map<String, Object> configMap, int minBattery) {
        // A null map passes; otherwise cmdBodyData.configData.battery.battery is compared, e.g. 29
        // against a minimum of 30 fails and writes the red message.
        boolean checked = true;
        if (configMap != null) {
            JSONObject configJson = new JSONObject(configMap);
            JSONObject configData = configJson.getJSONObject("cmdBodyData").getJSONObject("configData");
            int trackerBattery = configData.getJSONObject("battery").getIntValue("battery");
            if (trackerBattery < minBattery) {
                String errorMsg = String.format("<html><body><span style=\"color:red;\">The device cannot be upgraded if its battery capacity is lower than %s</span></body></html>", minBattery + "%");
                upgradeInfo.setText(errorMsg);
                checked = false;
            }
        }
        return checked;
    }

    /**
     * 更新progressbar
     */
    class UpdateProgressbarThread implements Runnable {
        //true：启动线程，false：关闭线程
        private boolean isRunning = true;
        //从哪到哪，例如一共10%，那size就为10；从10-20%，num为10，size为10。
        private int num;
        /**
         * Must satisfy num + size <= 100, checked when run starts.
         */
        private int size;
        //需要多少秒
        private int time;

        public UpdateProgressbarThread(int num, int size, int time) {
            this.num = num;
            this.size = size;
            this.time = time;
        }

        /**
         * Only ends the loop at its next check, within about one 100 ms tick.
         */
        public void close() {
            isRunning = false;
        }

        @Override
        public void run() {
            // End value of the range; past 100 the runnable throws inside its pool thread.
            int percent = num + size;
            if (percent > 100) {
                throw new RuntimeException("parameter error");
            }
            progressbar.setValue(num);
            // One tick every 100 ms, so time * 10 ticks spread size evenly over time seconds.
            double incr = size / (double) (time * 10);
            double sum = 0;
            // Ends on close, once the bar passes the end value, or once accumulated progress would
            // exceed size.
            while (isRunning && progressbar.getValue() <= percent) {
                sum += incr;
                if (sum > size) {   //如果累计进度已经大于size，那不再更新
                    return;
                }
                progressbar.setValue((int) Math.round(num + sum));
                MainPane.delay(100);
            }
        }
    }
}
