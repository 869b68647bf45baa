/*
 * Runs a singleton Swing dialog that picks a zip firmware package and sends it to the device
 * selected in MainPane. For the "Usb EVD" connection, evdUpgrade does the work on
 * Constants.threadPool: with "system update" ticked it checks battery and version, pushes the zip
 * and broadcasts an install intent; otherwise it extracts the zip and installs each extracted
 * file, rebooting after the last success. Every other connection hands the input stream to
 * Upgrade, with a callback that routes data through MainPane and reports progress. The Upgrade
 * toggle starts and cancels the work, and upgradeCancel stops whatever the process and
 * updateProgressbarThread fields currently hold.
 */
package com.elviren.tool;

import cn.hutool.core.util.ArrayUtil;

import com.alibaba.fastjson.JSONObject;
import com.elviren.adb.UsbAdbServices;
import com.elviren.util.Constants;
import com.elviren.util.FileUtil;
import com.elviren.util.PublicUtil;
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
import java.io.FileInputStream;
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
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

public class UpgradeJDialog extends JDialog implements ActionListener {
	/**
	 * The widgets are static, so the single instance and the background callbacks all update the
	 * same components.
	 */
	public static JTextField upgradePath = new JTextField();
	public static JButton selectfile = new JButton("Select");
	public static JToggleButton upgrade = new JToggleButton("Upgrade");
	public static JCheckBox isSystemUpdate = new JCheckBox("system update");
	public static JProgressBar progressbar = new JProgressBar();
	public static JLabel upgradeInfo = new JLabel();
	private Upgrade upgrade_ev07b;
	private Process process;
	private int height = 35;
	/**
	 * Password applied only when the extracted (non-system) package is encrypted.
	 */
	private static final String zipFilePassword = "ZIP_PASSWORD_PLACEHOLDER";
	private UpdateProgressbarThread updateProgressbarThread;
	/**
	 * Built eagerly when the class loads, so the constructor runs once and listeners are attached
	 * once.
	 */
	private static UpgradeJDialog instance = new UpgradeJDialog();

	public static UpgradeJDialog getInstance() {
		return instance;
	}

	private UpgradeJDialog() {
		setTitle("Firmware Upgrade");
		setResizable(false);

		JPanel contentPane = new JPanel();
		// A null layout means every child below must get explicit bounds: the Select button starts
		// at x=12+285+5=302 and Upgrade at x=12+285+75+10=382.
		contentPane.setLayout(null);

		Container originalContent = getContentPane();
		contentPane.add(originalContent, BorderLayout.CENTER);
		setContentPane(contentPane);
		setBounds(new Rectangle(0, 0, 500, 210));
		setLocationRelativeTo(null);

		int input_w = 285, button_w = 75;
		upgradePath.setBounds(new Rectangle(12, 12, input_w, height));
		upgradePath.setEditable(false);
		contentPane.add(upgradePath);

		selectfile.setBounds(new Rectangle(12 + input_w + 5, 12, button_w, height));
		contentPane.add(selectfile);

		upgrade.setBounds(new Rectangle(12 + input_w + button_w + 10, 12, button_w + 15, height));
		upgrade.setUI(Constants.btnUI);
		contentPane.add(upgrade);

		isSystemUpdate.setBounds(new Rectangle(12, 12 + height + 7, input_w, height));
		contentPane.add(isSystemUpdate);

		progressbar.setOrientation(SwingConstants.HORIZONTAL);
		progressbar.setMinimum(0);
		progressbar.setMaximum(100);
		progressbar.setValue(0);
		progressbar.setStringPainted(true);
		progressbar.setPreferredSize(new Dimension(460, 15));
		progressbar.setBorderPainted(true);
		progressbar.setForeground(Color.blue);
		progressbar.setBounds(new Rectangle(12, 94, 460, 15));
		contentPane.add(progressbar);

		upgradeInfo.setBounds(new Rectangle(12, 12 + height * 3 + 10, 460, height));
		contentPane.add(upgradeInfo);

		selectfile.addActionListener(this);
		upgrade.addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == selectfile) {
			String filePath = Constants.configFileUtil
					.readProperty(MainPane.getThisModel().getKey(), "UpgradeFilePath", ".");
			JFileChooser chooser = new JFileChooser(filePath);
			FileNameExtensionFilter filter = new FileNameExtensionFilter("*.zip", "zip");
			chooser.setFileFilter(filter);
			int returnVal = chooser.showOpenDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				String path = chooser.getSelectedFile().getPath();
				Constants.configFileUtil.writeProperty(MainPane.getThisModel().getKey(), "UpgradeFilePath", path);
				upgradePath.setText(path);
			}

			// This check also runs when the chooser is cancelled, using the path already in the
			// field. An unencrypted zip is treated as a system image, and an encrypted one as an
			// app bundle.
			if (MainPane.getCList().getSelectedItem().toString().equals("Usb EVD")) {
				ZipFile zipFile = new ZipFile(upgradePath.getText());
				try {
					if (zipFile.isEncrypted()) {
						isSystemUpdate.setSelected(false);
					} else {
						isSystemUpdate.setSelected(true);
					}
				} catch (ZipException ex) {
					throw new RuntimeException(ex);
				}
			}
		}

		if (e.getSource() == upgrade) {
			try {
				// The toggle's selected state is the running flag: selected starts an upgrade,
				// deselected cancels it, and the evd install loop polls it between files.
				if (upgrade.isSelected()) {
					upgrade.setText("Cancel");
					selectfile.setEnabled(false);
					InputStream fis = new FileInputStream(upgradePath.getText());
					upgradeFile(fis);
				} else {
					upgrade.setText("Upgrade");
					selectfile.setEnabled(true);
					upgradeCancel();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public void upgradeFile(InputStream inputStream) {
		upgradeInfo.setText("");

		// The Usb EVD path ignores the opened stream and works from the path in upgradePath.
		if (MainPane.getCList().getSelectedItem().toString().equals("Usb EVD")) {
			evdUpgrade();
		} else {
			String modeKey = MainPane.getThisModel().getKey();
			String[] keys = { "EV201M", "EV206M" };
			// Only these two models are checked for battery first; the upgrade is refused below 10
			// percent.
			if (ArrayUtil.contains(keys, modeKey)) {
				PublicUtil.readConfig(new byte[] { 0x14 });// Query the device battery level
				Map<String, Object> configMap = MainPane.receiveData(HeadService.INSTANCE.getSequenceId(false), 3000L);// receive command
				boolean checkB = checkBattery(configMap, 10);
				// Resets the toggle and buttons itself, because no Upgrade was started to report
				// completion.
				if (!checkB) {
					selectfile.setEnabled(true);
					upgrade.setSelected(false);
					upgrade.setText("Upgrade");
					return;
				}
			}
			upgrade_ev07b = new Upgrade(inputStream, new Upgrade.CallBack() {
				@Override
				public void sendData(byte[] byteData) {
					MainPane.sendData(byteData);
				}

				@Override
				public Map<String, Object> receiveData(int sequenceId) {
					return MainPane.receiveData(sequenceId, 2000L);
				}

				@Override
				public void setProgressbar(int percent) {
					// Values above the bar maximum of 100 reset the bar to 0 rather than clamping.
					if (percent <= progressbar.getMaximum()) {
						progressbar.setValue(percent);
					} else {
						progressbar.setValue(0);
					}

					// Reaching exactly 100 re-enables selection and unpresses the toggle, ending
					// the run as far as the UI is concerned.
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

	/**
	 * Replaces updateProgressbarThread with a new animator, so a caller must close the previous
	 * one first or both will move the bar.
	 */
	private void updateProgressbar(int num, int size, int time) {
		updateProgressbarThread = new UpdateProgressbarThread(num, size, time);
		Constants.threadPool.execute(updateProgressbarThread);
	}

	/**
	 * Animates the bar from num toward num+size in steps of 100 ms over roughly time seconds,
	 * until close() is called or the target is passed.
	 */
	class UpdateProgressbarThread implements Runnable {
		private boolean isRunning = true;
		private int num, size, time;

		public UpdateProgressbarThread(int num, int size, int time) {
			this.num = num;
			this.size = size;
			this.time = time;
		}

		public void close() {
			this.isRunning = false;
		}

		public void run() {
			// The end value must stay within the bar's 0 to 100 range, otherwise the task throws
			// before touching the bar.
			int percent = num + size;
			if (percent > 100) {
				throw new RuntimeException("parameter error");
			}
			progressbar.setValue(num);
			// Per-tick increment: for (0, 10, 15) it is 10/150 ≈ 0.067, so the bar takes about 150
			// ticks, or 15 s, to reach 10. For (10, 80, 65) it is 80/650 ≈ 0.123, reaching 90 in
			// about 65 s.
			double incr = size / (time * 10.0);
			double sum = 0;
			while (this.isRunning && progressbar.getValue() <= percent) {
				sum += incr;
				// Stops once the accumulated amount would pass size, so the animation never
				// overshoots num+size even if close() is never called.
				if (sum > size) {
					break;
				}
				progressbar.setValue((int) Math.round(num + sum));
				MainPane.delay(100);
			}
		}
	}

	private void evdUpgrade() {
		Constants.threadPool.execute(() -> {
			if (isSystemUpdate.isSelected()) {
				// Shows slow motion across the first 10 percent while the device query and file
				// copy run.
				updateProgressbar(0, 10, 15);
				String filePath = upgradePath.getText();

				// Queries two config items in one request; both the battery and the firmware
				// version checks read the same reply.
				PublicUtil.readConfig(new byte[] { 0x1A, 0x14 });
				Map<String, Object> configMap = MainPane.receiveData(HeadService.INSTANCE.getSequenceId(false), 3000L);// receive command
				boolean checkB = checkBattery(configMap, 30);
				boolean checkZ = checkZipFile(configMap, filePath);
				if (!checkB || !checkZ) {
					selectfile.setEnabled(true);
					upgrade.setSelected(false);
					upgrade.setText("Upgrade");
					return;
				}

				// The package is copied under the working directory's temp folder, and the quoted
				// absolute path of that copy is what gets pushed.
				String fileName = filePath.substring(filePath.lastIndexOf(Constants.fs) + 1);
				String newFilePath = FileUtil.getCurrentPath("./temp/upgradeFile/") + Constants.fs + fileName;
				FileUtil.copyFile(filePath, newFilePath);

				// The first animator is closed before the second starts at 10, so only one thread
				// drives the bar.
				updateProgressbarThread.close();
				updateProgressbar(10, 80, 65);

				filePath = "\"" + Constants.currentPath + Constants.fs + "temp" + Constants.fs + "upgradeFile"
						+ Constants.fs + fileName + "\"";
				UsbAdbServices.cmdexec("evd push " + filePath + " /sdcard/update.zip", MainPane.getADBKey(),
						(pro) -> {
							process = pro;
						}, (obj) -> {
							// Command execution callback
							if (obj != null && obj.getString("out").indexOf("100%") >= 0) {
								UsbAdbServices.cmdexec(
										"evd shell am broadcast -a \"android.intent.action.LUNCH_ECARE_INSTALL_SYSTEM\" -f 0x01000000 --el version \"001\" --es filepath \"/mnt/sdcard/update.zip\"",
										MainPane.getADBKey());

								updateProgressbarThread.close();
								MainPane.delay(100);

								progressbar.setValue(100);
								upgradeInfo.setText("Upgrade complete");
								selectfile.setEnabled(true);
								upgrade.setSelected(false);
								upgrade.setText("Upgrade");
							}
						});
				FileUtil.delFolder(newFilePath);
			} else {
				progressbar.setValue(0);
				upgradeInfo.setText("");
				String tempPath = Constants.currentPath + "/temp/apk";
				// Clears earlier extractions so traverseFolder below lists only this package's
				// files.
				FileUtil.delFolder(tempPath);
				try {
					ZipFile zipFile = new ZipFile(upgradePath.getText());
					if (zipFile.isEncrypted()) {
						zipFile.setPassword(zipFilePassword.toCharArray());
					}
					// An extraction failure is only printed, and the loop then installs whatever
					// the folder holds.
					zipFile.extractAll(tempPath);
				} catch (ZipException e) {
					e.printStackTrace();
				}
				List<String> filePathList = FileUtil.traverseFolder(tempPath);
				// Each install's process is stored in the process field so that cancel can kill
				// it.
				for (int index = 0; index < filePathList.size() && upgrade.isSelected(); index++) {
					String filePath = "\"" + filePathList.get(index) + "\"";
					// A copy of index is needed because the lambda must capture a final variable.
					int finalIndex = index;
					UsbAdbServices.cmdexec("evd install -r " + filePath, MainPane.getADBKey(), (pro) -> {
						process = pro;
					}, (obj) -> {
						// Command execution callback
						upgradeInfo.setText(obj.getString("out") + " (" + (finalIndex + 1) + "/" + filePathList.size()
								+ ")");
						if (obj.getString("out").indexOf("Success") >= 0) {
							// The installs share 90 percent of the bar; with 3 files, the second
							// success sets it to 2*90/3 = 60, and the final 10 percent is set
							// after the last one.
							progressbar.setValue((finalIndex + 1) * 90 / filePathList.size());

							// Only the last file's success triggers the reboot and completion. Its
							// index, not a count of successes, decides this.
							if ((finalIndex + 1) == filePathList.size()) {
								UsbAdbServices.cmdexec("evd reboot", MainPane.getADBKey());
								progressbar.setValue(100);
								upgradeInfo.setText("Upgrade complete");
								selectfile.setEnabled(true);
								upgrade.setSelected(false);
								upgrade.setText("Upgrade");
							}
						} else if (obj.getString("error").indexOf("INSTALL_FAILED_VERSION_DOWNGRADE") >= 0) {
							String returnMsg = "Only upgrade to a higher firmware version";
							MessageDialog.show(MainPane.getThisModel(), returnMsg, 3000L);
						}
					});
				}
				FileUtil.delFolder(tempPath);
			}
		});
	}

	public void upgradeCancel() {
		if (MainPane.getCList().getSelectedItem().toString().equals("Usb EVD")) {
			if (process != null) {
				ProcessHandle handle = process.toHandle();
				// Destroys the running command and then its child processes, because the tool may
				// have spawned helpers that outlive the parent.
				handle.destroy();
				handle.descendants().forEach(ProcessHandle::destroy);
			}
			if (updateProgressbarThread != null) {
				updateProgressbarThread.close();
			}
		} else {
			if (upgrade_ev07b != null) {
				// Only the Upgrade worker is stopped here. The temp apk folder is deleted
				// afterwards.
				upgrade_ev07b.exitThread();
				String tempPath = Constants.currentPath + "/temp/apk";
				FileUtil.delFolder(tempPath);
			}
		}
	}

	/**
	 * Returns true only when the device fwVersion contains the package's post-build version with
	 * its last dot-segment removed. Any exception, including a missing device version, returns
	 * false without a message.
	 */
	private boolean checkZipFile(Map<String, Object> configMap, String file) {
		boolean checked = false;
		String trackerVersion = null, fileVersion = null;
		try {
			// Determine if the firmware version of the device is consistent with the
			// version of the zip firmware package
			if (configMap != null) {
				JSONObject version_json = new JSONObject(configMap);
				JSONObject configData = version_json.getJSONObject("cmdBodyData").getJSONObject("configData");
				trackerVersion = configData.getString("fwVersion");
			}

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
							// For example, "post-build=x:AB12.5" gives "AB12.5" after the last
							// colon, then "AB12" after trimming, which must appear inside
							// fwVersion.
							fileVersion = line.substring(line.lastIndexOf(":") + 1);
							if (fileVersion.lastIndexOf(".") > 0) {
								fileVersion = fileVersion.substring(0, fileVersion.lastIndexOf("."));
								checked = trackerVersion.contains(fileVersion);
							}
							// Stops at the first post-build line. If that line's value has no dot
							// after position 0, checked stays false.
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			return false;
		}

		if (!checked) {
			// The device version is cut to 13 characters to keep the mismatch message short.
			if (trackerVersion != null && trackerVersion.length() > 13) {
				trackerVersion = trackerVersion.substring(0, 13);
			}
			String errorMsg = String.format(
					"<html><body><span style=\"color:red;\">Status：Version mismatch</span><br>Info： FileVersion:%s TrackerVersion:%s</span></body></html>",
					fileVersion, trackerVersion);
			upgradeInfo.setText(errorMsg);
		}
		return checked;
	}

	/**
	 * A null reply skips the check and allows the upgrade. Otherwise the battery value must be at
	 * least minBattery, which is 10 for EV201M/EV206M and 30 for an evd system update.
	 */
	private boolean checkBattery(Map<String, Object> configMap, int minBattery) {
		boolean checked = true;
		if (configMap != null) {
			// Determine whether the current device battery is lower than minBattery
			JSONObject configJson = new JSONObject(configMap);
			JSONObject configData = configJson.getJSONObject("cmdBodyData").getJSONObject("configData");
			int trackerBattery = configData.getJSONObject("battery").getIntValue("battery");
			if (trackerBattery < minBattery) {
				String errorMsg = String.format(
						"<html><body><span style=\"color:red;\">The device cannot be upgraded if its battery capacity is lower than %s</span></body></html>",
						minBattery + "%");
				upgradeInfo.setText(errorMsg);
				checked = false;
			}
		}
		return checked;
	}
}
