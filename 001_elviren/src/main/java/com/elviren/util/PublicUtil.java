/*
 * Static helpers behind a Swing configuration tool. They convert UTC offsets between float hours
 * and "UTC +hh:mm" text, and send config read and save commands through MainPane.protocol. They
 * also reset or fill panel widgets held in key-to-component maps, scale avatar images onto
 * buttons, load and save profile .bin files, and set the global look-and-feel and font. Every
 * command is built the same way: a header with the next sequence id from HeadService, a body from
 * getCommand_config, and getByteData to join them. writeProfile stores that same byte form, and
 * readProfile parses it back with protocolAnalysis. Panel maps pair a slot prefix with suffixes
 * such as "_avatar" and "_headURL", and clearPanel and setPhoto depend on that naming.
 */
package com.elviren.util;

import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.MainPane;
import com.elviren.tool.customUI.MultiComboBox;
import com.elviren.tool.html.GeoMap;
import com.jalravia.ev07b.model.CmdBody;
import com.jalravia.ev07b.model.CmdHead;
import com.jalravia.ev07b.service.HeadService;
import com.jalravia.util.ArrayUtils;

import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.plaf.FontUIResource;

import org.apache.log4j.Logger;

public class PublicUtil {
    private static final Logger log = Logger.getLogger(PublicUtil.class);


    /**
     * Turns hours into text, e.g. 5.5 formats as "UTC +05.50", the minutes come out as 30, and the
     * ".50" is replaced to give "UTC +05:30"; -3.5 gives "UTC -03:30". Zero returns early as "UTC
     * 00:00" with no sign, which the parser below reads back as 0.
     */
    public static String getTimeZoneToString(float number) {
        if (number == 0) {
            return "UTC 00:00";
        }

        // The positive and negative subpatterns add literal "UTC +" and "UTC -" prefixes with two
        // integer and two fraction digits. Locale.US fixes the separator as '.', which the regex
        // below looks for.
        DecimalFormat df = new DecimalFormat("UTC +00.00;UTC -00.00", new DecimalFormatSymbols(Locale.US));

        // 小数部分を分に変換
        int minutes = Math.abs((int)((number - (int)number) * 60));

        // UTC書式のテキスト
        String timeZoneStr = df.format(number).replaceAll("\\.\\d+", ":" + String.format("%02d", minutes));
        return timeZoneStr;
    }
    /**
     * Inverse of the method above, e.g. "UTC -03:30" becomes "-03.30", so -3.3, then hours -3 plus
     * round(-30)/60 = -0.5, giving -3.5. The text must start with "UTC " including the space, or
     * parseFloat throws NumberFormatException.
     */
    public static float getTimeZoneToString(String timeZoneStr) {
        // 時間取得：「UTC」削除、「：」を「.」へ  「14:30」=>14.3(既に範囲内)
        String t = timeZoneStr.replace("UTC ","")
                .replace(":",".");

        //「14.3」=>「14.5」整数部分はそのまま+小数部分を60で割ってパーセント表示に変換
        float timeZone = Float.parseFloat(t);

        // 整数取得
        float hours = (int)timeZone;
        // The fraction holds minutes written as hundredths, so dividing by 60 turns it into a
        // decimal hour; "UTC +05:30" gives 5.30, then 0.30*100/60 = 0.5, so 5.5. The minutes are
        // rounded first, since 5.45 is stored as 5.4499998 and would give 5:44.
        float minutes = Math.round((timeZone - (int) timeZone) * 100) / 60f;
        // The sum keeps the sign of both parts, so negative offsets add a negative fraction to
        // negative hours.
        return hours + minutes;
    }

    /**
     * 読み取る
     *
     *
     */
    public static void readConfig(byte[] keys) {
        // 読み取るコマンド
        Map<String, Object> map_data = new HashMap<>(1);
        // The only entry asks the device to read the given keys. getCommand_config turns the map
        // into the body, and one header and packet is sent for the whole request.
        map_data.put("Read", keys);

        // ヘッダ情報
        CmdHead cmd_headData = MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true);
        // ボデイ情報
        CmdBody cmd_bodyData = MainPane.protocol.getCommand_config(map_data);
        // ヘッダ情報とデータ情報に基づく　＝＞　送信用情報の取得
        byte[] sendData = MainPane.protocol.getByteData(cmd_headData, cmd_bodyData);
        // 送信
        MainPane.sendData(sendData);
    }

    /**
     * 保存
     * @param configData
     */
    public static void savePanel(JSONObject configData) {
        // ボデイ情報
        CmdBody cmd_bodyData = MainPane.protocol.getCommand_config(configData);
        // データのサイズがデータの最大値を超える場合、分割してデータのリストを取得
        List<byte[]> byteData_body = MainPane.protocol.getByteData_body(cmd_bodyData, 900L);
        //　循環して読み取る＆送信
        for (byte[] cmd_body : byteData_body) {
            // ヘッダ情報
            CmdHead cmd_headData = MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true);
            // ヘッダ情報とデータ情報に基づく　＝＞　送信用情報の取得
            byte[] send_data = MainPane.protocol.getByteData(cmd_headData, cmd_body);
            // 送信
            MainPane.sendData(send_data);
            // Each chunk gets its own header and a fresh sequence id. After each send the loop
            // waits MainPane.delay(100) before the next chunk goes out.
            MainPane.delay(100);
        }
    }

    /**
     * 各パネルの情報をクリアーする
     * @param paneObject 現在のオブジェクト
     */
    public static void  clearPanel(Map<String, Object> paneObject) {
        // The branches are tried in order and each ends in continue, so a component is reset only
        // by the first type it matches. A JCheckBox is also a JToggleButton and stops at its own
        // branch. Values of any other type are left unchanged.
        for ( String key:paneObject.keySet()) {
            //テキストボックスの内容をクリアする
            if (paneObject.get(key) instanceof JTextField) {
                JTextField input = (JTextField) paneObject.get(key);
                input.setText("");
                continue;
            }

            //ラジオボタン群で選択された項目をクリアする
            if (paneObject.get(key) instanceof ButtonGroup) {
                ButtonGroup bg = (ButtonGroup) paneObject.get(key);
                bg.clearSelection();
                continue;
            }

            //チェックボタンで選択された項目をクリアする
            if (paneObject.get(key) instanceof JCheckBox) {
                JCheckBox chbox = (JCheckBox) paneObject.get(key);
                chbox.setSelected(false);
                continue;
            }

            //ON/OFFスイッチで選択された項目をクリアする
            if (paneObject.get(key) instanceof JToggleButton) {
                JToggleButton toggleBtn = (JToggleButton) paneObject.get(key);
                toggleBtn.setSelected(false);
                continue;
            }

            //多項目のコンボボックスで選択された項目をクリアする
            if (paneObject.get(key) instanceof MultiComboBox) {
                MultiComboBox cbBox = (MultiComboBox) paneObject.get(key);
                cbBox.setComboVc(0);
                continue;
            }

            //コンボボックスで選択された項目をクリアする
            if (paneObject.get(key) instanceof JComboBox) {
                JComboBox<String> cbBox = (JComboBox<String>) paneObject.get(key);
                // Selects the first entry; an empty combo box makes setSelectedIndex(0) throw
                // IllegalArgumentException.
                cbBox.setSelectedIndex(0);
                continue;
            }

            // プロファイル写真をデフォルトの写真へ戻す
            if (paneObject.get(key) instanceof JButton) {
                String numberPhotoKey = "numberNamePhoto$";

                // Only these eleven keys are reset, ten numbered slots plus personalInfo; every
                // other JButton in the map is left as it is.
                String[] photos = {
                        numberPhotoKey + "0_avatar",
                        numberPhotoKey + "1_avatar",
                        numberPhotoKey + "2_avatar",
                        numberPhotoKey + "3_avatar",
                        numberPhotoKey + "4_avatar",
                        numberPhotoKey + "5_avatar",
                        numberPhotoKey + "6_avatar",
                        numberPhotoKey + "7_avatar",
                        numberPhotoKey + "8_avatar",
                        numberPhotoKey + "9_avatar",
                        "personalInfo_avatar",
                };
                if (ArrayUtils.contains(photos, key)) {
                    JButton btn_avatar = (JButton) paneObject.get(key);
                    // The default avatar path is resolved through FileUtil.getCurrentPath and then
                    // shared by the button image and the paired field's name.
                    String defaultIcon = FileUtil.getCurrentPath("./html/cropper/images/avatar.png");
                    resetImage(btn_avatar, defaultIcon);

                    // The "_headURL" field with the same prefix must be in the map, or setName
                    // below fails on null. Its name keeps the local image path while its text, the
                    // device-side name, is emptied.
                    JTextField input_headURL = (JTextField) paneObject.get(key.replace("_avatar", "_headURL"));
                    input_headURL.setName(defaultIcon);
                    input_headURL.setText("");
                }
            }
        }
    }

    /**
     * プロファイルの初期化
     * @param button_avatar avatarのボタン
     * @param photoPath 写真本体のパス
     */
    public static void resetImage(JButton button_avatar, String photoPath) {
        // The new image is scaled to the size of the button's current icon, so the button must
        // already have one; a null icon would fail here. The button keeps its size whatever the
        // source image dimensions are.
        int iconWidth = button_avatar.getIcon().getIconWidth(); //图标的宽
        int iconHeight = button_avatar.getIcon().getIconHeight();//图标的高
        ImageIcon avatar = MainPane.resourceManager.getImageIcon(photoPath);
        Image image = avatar.getImage();
        image = image.getScaledInstance(iconWidth, iconHeight, Image.SCALE_DEFAULT);//缩放图像，让图标自适应
        avatar.setImage(image);
        button_avatar.setIcon(avatar);
        // The pressed icon is replaced too, so clicking the button does not show the previous
        // image.
        button_avatar.setPressedIcon(avatar);
    }

    /**
     * Shows a photo pulled from the device into temp/{directory}: the slot's "_headURL" field
     * holds the photo's name on the device, and an empty name keeps the avatar already shown.
     * @param key the slot's key prefix, e.g. "personalInfo" or "numberNamePhoto$3"
     * @param index the slot's number, which local file names carry
     */
    public static void setPhoto(JSONObject paneObject, String key, String directory, int index) {
        JTextField input_headURL = (JTextField) paneObject.get(key + "_headURL");
        String photoName = input_headURL.getText();
        if (!photoName.equals("")) {
            // A name under sdcard/ is pulled as is; any other is stored as "h" + index + name.
            String fileName = photoName.substring(photoName.lastIndexOf("/") + 1);
            // A name ending in "/" leaves nothing after the slash, so the slot falls back to "h" +
            // index + ".png".
            if (fileName.isEmpty()) {
                fileName = "h" + index + ".png";
            }
            // For example, "photos/me.png" in slot 3 becomes "h3me.png", while "sdcard/a/b.jpg"
            // stays "b.jpg".
            if (!photoName.startsWith("sdcard/")) {
                fileName = "h" + index + fileName;
            }
            String photoPath = FileUtil.getCurrentPath("./temp/" + directory + "/" + fileName);
            resetImage((JButton) paneObject.get(key + "_avatar"), photoPath);
            // The field's name points at the pulled file, so later display and upload use it.
            input_headURL.setName(photoPath);
        }
    }

    /**
     * The same instant read on another zone's clock, e.g. 08:00 in "UTC" gives 16:00 in
     * "GMT+08:00"; the program's default zone is UTC.
     */
    public static Date changeTimeZone(Date date, String oldZone, String newZone) {
        // Both offsets are taken at the same instant, so daylight-saving rules of each zone apply.
        // An unrecognised zone id gets GMT from TimeZone.getTimeZone, with offset zero.
        long time = date.getTime();
        return new Date(time - TimeZone.getTimeZone(oldZone).getOffset(time) + TimeZone.getTimeZone(newZone).getOffset(time));
    }

    /**
     * Geoの計算方法を確認
     * @param paneAlert 現在のオブジェクト
     * @param index Geoのindex
     */
    public static void changeGeoType(JSONObject paneAlert, int index) {
        String geoAlertKey = "geoAlert$" + index;
        JComboBox<String> geoType = (JComboBox<String>) paneAlert.get(geoAlertKey + "_type");
        JTextField radiusInput = (JTextField) paneAlert.get(geoAlertKey + "_radius");
        JTextField latlngInput = (JTextField) paneAlert.get(geoAlertKey + "_latlng");
        // Type 0 shows both fields, with the lat/lng field at x 484. Type 1 hides the radius and
        // moves the lat/lng field left to x 404, widened to 298, into the freed space. Any other
        // index changes nothing. The y position is spa + row_h * index, so both layouts stay on
        // that geo row.
        if (geoType.getSelectedIndex() == 0) {
            radiusInput.setVisible(true);
            latlngInput.setVisible(true);
            latlngInput.setBounds(new Rectangle(484, Constants.spa + (Constants.row_h * index), Constants.input_w, Constants.height));
        } else if (geoType.getSelectedIndex() == 1) {
            radiusInput.setVisible(false);
            latlngInput.setVisible(true);
            latlngInput.setBounds(new Rectangle(404, Constants.spa + (Constants.row_h * index), 298, Constants.height));
        }
    }

    /**
     * GEOの設定ペイジに移動する
     * @param paneAlert 現在のオブジェクト
     * @param index Geoのindex
     */
    public static void showGeoEditPage(JSONObject paneAlert, int index) {
        // invokeLater queues the map page onto the Swing event thread instead of opening it from
        // inside the caller.
        SwingUtilities.invokeLater(() -> GeoMap.getInstance().show(paneAlert, index));
    }


    /**
     * プロファイルの読み込み
     */
    public static JSONObject readProfile() {
        // The last chosen file is remembered per model key, with "." as the start on first use.
        // When given a file rather than a directory, JFileChooser opens in that file's parent.
        String filePath = Constants.configFileUtil.readProperty(MainPane.getThisModel().getKey(), "readProfile", ".");
        JFileChooser chooser = new JFileChooser(filePath);
        FileNameExtensionFilter filter = new FileNameExtensionFilter(
                "*.bin", "bin");
        chooser.setFileFilter(filter);
        chooser.setDialogTitle("Load Profile");
        int returnVal = chooser.showOpenDialog(MainPane.getThisModel());
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            String path = chooser.getSelectedFile().getPath();
            // The path is stored before the file is read, so the next dialog starts there even if
            // parsing then fails.
            Constants.configFileUtil.writeProperty(MainPane.getThisModel().getKey(), "readProfile", path);

            try {
                // バイナリデータを読み込む
                byte[] data = Files.readAllBytes(new File(path).toPath());
                // プロトコルを解析して mapDataを取得
                Map<String, Object> mapData = (Map<String, Object>) MainPane.protocol.protocolAnalysis(data).get(0);
                // jsonデータに変換
                JSONObject data_json = new JSONObject(mapData);
                // プロファイルのコンフィグ情報をjson形式でに取得
                JSONObject configData = data_json.getJSONObject("cmdBodyData").getJSONObject("configData");
                return configData;
            } catch (IOException e) {
                // Read failures are rethrown unchecked, wrapping the IOException.
                throw new RuntimeException(e);
            }
        }
        // Reached when the dialog is cancelled, so callers must accept null.
        return null;
    }

    /**
     * プロファイルの保存
     */
    public static void writeProfile(JSONObject dataAll) {
        String filePath = Constants.configFileUtil.readProperty(MainPane.getThisModel().getKey(), "writeProfile", ".");
        JFileChooser chooser = new JFileChooser(filePath);
        FileNameExtensionFilter filter = new FileNameExtensionFilter(
                "*.bin", "bin");
        chooser.setFileFilter(filter);
        // The suggested name is config.bin. The name the user types is used as given, with no
        // extension added.
        chooser.setSelectedFile(new File("config.bin"));

        int returnVal = chooser.showSaveDialog(MainPane.getThisModel());
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            String path = chooser.getSelectedFile().getPath();
            Constants.configFileUtil.writeProperty(MainPane.getThisModel().getKey(), "writeProfile", path);
            // ヘッダ情報
            CmdHead cmd_headData = MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true);
            // ボデイ情報
            CmdBody cmd_bodyData = MainPane.protocol.getCommand_config(dataAll);
            // ヘッダ情報とデータ情報に基づく　＝＞　送信用情報の取得
            byte[] sendData = MainPane.protocol.getByteData(cmd_headData, cmd_bodyData);
            // カレントファイルにセーブする
            try {
                // The file holds the same header-plus-body bytes a device send would use, which is
                // the form readProfile parses.
                Files.write(Paths.get(path), sendData);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * A text progress bar for the debug log: width marks, filled in proportion to percent, then
     * the percent, e.g. "[=====     ] 50.0%" for (50, 10).
     */
    public static String getProgressBarStr(double percent, int width) {
        // Fill is clamped to 0..100 while the printed value stays raw, e.g. (150, 10) gives ten
        // '=' and "150.0%". (33.3, 10) rounds 3.33 to 3 marks.
        int filled = (int) Math.round(Math.max(0, Math.min(100, percent)) * width / 100);
        StringBuilder bar = new StringBuilder("[");
        for (int i = 0; i < width; i++) {
            bar.append(i < filled ? '=' : ' ');
        }
        return bar.append("] ").append(percent).append('%').toString();
    }

    /**
     * Closes in argument order and skips null entries. The try wraps the whole loop, so an
     * IOException from one closeable stops the rest from being closed, and it is only printed.
     */
    public static void close(Closeable... closeables){
        if (closeables!=null){
            try {
                for (Closeable closeable : closeables) {
                    if (closeable!=null){
                        closeable.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void init() {
        try {
            // If this look-and-feel class cannot be loaded, the error is logged and the current
            // one stays in use.
            UIManager.setLookAndFeel("freeseawind.lf.LittleLuckLookAndFeel");
        } catch (Exception e) {
            log.error("UIManager Exception:" + e);
        }
        Font myFont = new Font("Dialog", Font.PLAIN, 15);
        // The font is applied after the look-and-feel so that the keys of the defaults now in
        // effect are the ones overwritten.
        initGlobalFontSetting(myFont);
    }
    public static void initGlobalFontSetting(Font font) {
        final FontUIResource fontRes = new FontUIResource(font);
        for (final Enumeration<Object> keys = UIManager.getDefaults().keys(); keys.hasMoreElements(); ) {
            final Object key = keys.nextElement();
            // Matches keys such as "Button.font" or "Label.font". Components created before this
            // call keep their old fonts.
            if (key.toString().contains(".font")) {
                UIManager.put(key, fontRes);
            }
        }
    }
}
