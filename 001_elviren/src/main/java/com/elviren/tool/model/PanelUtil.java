/*
 * Static Swing helpers for a settings tool. They build absolutely positioned widgets and a
 * left-side tabbed pane, check text fields as the user types, and move values between widgets and
 * JSON settings. A panel's widgets live in a JSONObject keyed by setting name. getPanel reads each
 * widget into a setting value, and showPaneData writes values back; both choose the conversion by
 * widget type and, for some keys, by key name. setCheck creates a panel's error list, the
 * checkInput variants add and remove fields on it, and checkError totals the lists. map2ChildMap
 * and childMap2Map convert between the device's nested settings and the flat keys the panels use.
 */
package com.elviren.tool.model;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.CheckDocument;
import com.elviren.tool.MainPane;
import com.elviren.tool.MessageDialog;
import com.elviren.tool.PasswordJDialog;
import com.elviren.tool.customUI.MultiComboBox;
import com.elviren.tool.customUI.MyJComboBox;
import com.elviren.tool.customUI.PlaceholderTextField;
import com.elviren.tool.customUI.TabbedPaneUI;
import com.elviren.tool.handler.HandlerChain;
import com.elviren.tool.handler.HandlerListMap;
import com.elviren.tool.inputValidated.ValidationService;
import com.elviren.util.Constants;
import com.elviren.util.PublicUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Shell;

public class PanelUtil {
    private static final Logger log = Logger.getLogger(PanelUtil.class);

    /**
     * The private constructor means the class is only a holder for static methods and is never
     * instantiated.
     */
    private PanelUtil() {
    }

    /**
     * Builds the main tabbed pane with its tabs on the left and no border, at a fixed preferred
     * size of 945 by 574. It also sets both gaps of the given layout to zero, so the container
     * that uses that layout packs the pane tightly.
     */
    public static JTabbedPane createTabbedPane(LayoutManager layout) {
        JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.setBorder(new EmptyBorder(0, 0, 0, 0));
        tabbedPane.setPreferredSize(new Dimension(945, 574));
        // The cast throws ClassCastException unless a FlowLayout is passed. The layout is only
        // adjusted here and is never installed on the tabbed pane.
        FlowLayout f = (FlowLayout) layout;
        f.setHgap(0);
        f.setVgap(0);
        tabbedPane.setUI(new TabbedPaneUI(172, 56));
        tabbedPane.setBackground(Constants.background);
        tabbedPane.setTabPlacement(JTabbedPane.LEFT);
        return tabbedPane;
    }

    /**
     * Puts the tabs into a scrolling tab row and lets the mouse wheel step through the tabs one
     * notch at a time.
     */
    public static void setTabbedPaneScroll(JTabbedPane tabbedPane) {
        tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        tabbedPane.addMouseWheelListener(e -> {
            // Only wheel events less than 175 pixels from the pane's left edge change the tab;
            // elsewhere the wheel has no effect through this listener.
            if (e.getX() < 175) {
                JTabbedPane pane = (JTabbedPane) e.getSource();
                int units = e.getWheelRotation();
                int oldIndex = pane.getSelectedIndex();
                int newIndex = oldIndex + units;

                // The new index is clamped to the valid tab range. For example, with 4 tabs, tab 2
                // selected and a rotation of 3, the new index 5 becomes tab 3; a rotation of -5
                // from tab 2 gives tab 0.
                if (newIndex < 0)
                    pane.setSelectedIndex(0);
                else if (newIndex >= pane.getTabCount())
                    pane.setSelectedIndex(pane.getTabCount() - 1);
                else
                    pane.setSelectedIndex(newIndex);
            }

        });
    }

    /**
     * Each create helper sets absolute bounds, which only take effect inside a container with a
     * null layout, such as the panels from createPanel.
     */
    public static JLabel createLabel(String title, int x, int y, int width, int height) {
        JLabel lab = new JLabel(title);
        lab.setBounds(new Rectangle(x, y, width, height));
        return lab;
    }

    public static JButton createButton(String title, int x, int y, int width, int height) {
        JButton button = new JButton(title);
        button.setBounds(new Rectangle(x, y, width, height));
        return button;
    }

    public static JToggleButton createToggleButton(int x, int y, int width, int height) {
        JToggleButton button = new JToggleButton();
        button.setBounds(new Rectangle(x, y, width, height));
        return button;
    }

    public static JCheckBox createCheckBox(String title, int x, int y, int width, int height) {
        JCheckBox cbox = new JCheckBox(title);
        cbox.setBounds(new Rectangle(x, y, width, height));
        return cbox;
    }

    /**
     * With a null layout, children keep the bounds the create helpers gave them and are never
     * rearranged.
     */
    public static JPanel createPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(null);
        return panel;
    }

    public static JPanel createPanel(int width, int height) {
        JPanel panel = createPanel();
        panel.setPreferredSize(new Dimension(width, height));
        return panel;
    }

    /**
     * A positioned, titled sub-panel that can itself hold absolutely placed children.
     */
    public static JPanel createPanel(String title, int x, int y, int width, int height) {
        JPanel panel = createPanel();
        panel.setBounds(x, y, width, height);
        showTitle(panel, title);
        return panel;
    }

    public static void showTitle(JComponent panel, String title) {
        panel.setBorder(BorderFactory.createTitledBorder(title));
    }

    public static JScrollPane createScrollPanel(JComponent panel, int x, int y, int width, int height) {
        JScrollPane scrollPanel = createScrollPanel(panel);
        scrollPanel.setBounds(new Rectangle(x, y, width, height));
        return scrollPanel;
    }

    public static JScrollPane createScrollPanel(JComponent panel, int width, int height) {
        JScrollPane scrollPanel = createScrollPanel(panel);
        scrollPanel.setPreferredSize(new Dimension(width, height));
        return scrollPanel;
    }

    /**
     * The vertical bar appears only when the content is taller than the view. One wheel or arrow
     * step moves 10 pixels.
     */
    public static JScrollPane createScrollPanel(JComponent panel) {
        JScrollPane scrollPanel = new JScrollPane(panel);
        scrollPanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPanel.getVerticalScrollBar().setUnitIncrement(10);
        return scrollPanel;
    }

    /**
     * Recolors the field on every text change. When the whole text matches regex, the field turns
     * black and leaves jsonArray; otherwise it turns red and joins jsonArray. jsonArray holds the
     * field objects themselves, and checkError counts them.
     */
    public static void checkInput(JTextField input, String regex,JSONArray jsonArray) {
        input.getDocument().addDocumentListener(new CheckDocument(text -> {
            if (Pattern.matches(regex, text)) {
                input.setForeground(Color.BLACK);
                // The contains checks keep each field in the list at most once, however many edits
                // it receives.
                if (jsonArray.contains(input)){
                    jsonArray.remove(input);
                }
            } else {
                input.setForeground(Color.RED);
                if (!jsonArray.contains(input)){
                    jsonArray.add(input);
                }
            }
        }));
    }

    /**
     * Same validation as above, and it also ties a checkbox to the field's content.
     */
    public static void checkInput(JTextField input, String regex, JCheckBox cbox,JSONArray jsonArray) {
        input.getDocument().addDocumentListener(new CheckDocument(text -> {
            if (Pattern.matches(regex, text)) {
                input.setForeground(Color.BLACK);
                if (jsonArray.contains(input)){
                    jsonArray.remove(input);
                }
            } else {
                input.setForeground(Color.RED);
                if (!jsonArray.contains(input)){
                    jsonArray.add(input);
                }
            }
            // the linked option is not available for the "911" number
            if (text.equals("911")) {
                cbox.setEnabled(false);
                cbox.setSelected(false);
            } else {
                // Leaving "911" only re-enables the box; the user must tick it again, because it
                // was cleared while disabled.
                cbox.setEnabled(true);
            }
        }));
    }

    /** The same check with no error list, for a field no save counts. */
    public static void checkInput(JTextField input, String regex) {
        // The new list is referenced nowhere else, so only the field's colour shows the result.
        checkInput(input, regex, new JSONArray());
    }

    /** A contact number with its VoIP and SMS options: neither is available for "911". */
    public static void checkInput(JTextField input, JCheckBox voip, JCheckBox sms, JSONArray jsonArray) {
        // Two listeners go on the same document, one per checkbox. Both update the same error
        // list, and the contains checks keep the field listed at most once.
        checkInput(input, CheckDocument.regex_phone, voip, jsonArray);
        checkInput(input, CheckDocument.regex_phone, sms, jsonArray);
    }

    /** Marks the field while its text takes more than maxLength bytes (UTF-8). */
    public static void checkInputMaxLength(JTextField input, int maxLength, JSONArray jsonArray) {
        // Length is counted in bytes, not characters. With maxLength 10, ten ASCII letters pass,
        // but six 2-byte characters such as "é" (12 bytes) fail.
        input.getDocument().addDocumentListener(new CheckDocument(text ->
                markInput(input, text.getBytes(StandardCharsets.UTF_8).length <= maxLength, jsonArray)));
    }

    /**
     * A button's press time in 0.1 s: 10 to 100 while the mode's first entry (long press) is
     * chosen, 1 to 20 for the others. A change of mode checks the time again.
     */
    public static void checkInputSOSButton(JTextField input, JComboBox<?> mode, JSONArray jsonArray) {
        // The mode's index is read each time the check runs, so the allowed range always follows
        // the mode chosen at that moment.
        input.getDocument().addDocumentListener(new CheckDocument(text -> markInput(input, mode.getSelectedIndex() == 0
                ? ValidationService.isInRange(text, 10, 100) : ValidationService.isInRange(text, 1, 20), jsonArray)));
        mode.addItemListener(e -> {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                // setText replaces the content, which fires the document listener above, so the
                // unchanged text is checked again against the new mode's range.
                input.setText(input.getText());
            }
        });
    }

    /**
     * The same check as checkInput; a valid text that also matches warnRegex is shown orange: it
     * is allowed, but means something to be aware of (e.g. 0 call loops calls forever).
     */
    public static void checkInputButWarn(JTextField input, String regex, JSONArray jsonArray, String warnRegex) {
        input.getDocument().addDocumentListener(new CheckDocument(text -> {
            boolean valid = Pattern.matches(regex, text);
            // markInput runs first and sets black or red. The orange below then overrides black
            // only for valid text, so a warned value stays off the error list.
            markInput(input, valid, jsonArray);
            if (valid && Pattern.matches(warnRegex, text)) {
                input.setForeground(Color.ORANGE);
            }
        }));
    }

    /** Black and off the error list when valid; red and on it otherwise. */
    private static void markInput(JTextField input, boolean valid, JSONArray jsonArray) {
        if (valid) {
            input.setForeground(Color.BLACK);
            // Removing a field that is not in the list leaves the list unchanged, so no contains
            // check is needed here.
            jsonArray.remove(input);
        } else {
            input.setForeground(Color.RED);
            if (!jsonArray.contains(input)) {
                jsonArray.add(input);
            }
        }
    }

    /**
     * Totals the errors of the given panels. Each panel object names its error list under "check".
     * When it finds errors, it shows the user the count and returns true; it returns false when
     * the total is zero.
     */
    public static boolean checkError(JSONObject paneObjectAll, JSONObject... paneObject) {
        AtomicInteger sum = new AtomicInteger(0);
        Arrays.stream(paneObject).forEach(paneObj -> {
            // setCheck stored the panel's hash code as a number. getString turns it back into the
            // text that setCheck used as the key in paneObjectAll.
            JSONArray array = paneObjectAll.getJSONArray(paneObj.getString("check"));
            // A list counts only if at least one of its fields is visible and has non-blank text.
            // The whole list size is then added; for example, three listed fields with one visible
            // and filled add 3. A missing or empty list adds nothing.
            boolean checked = Optional.ofNullable(array).map(list -> list.stream()
                    .filter(input -> ((JTextField) input).isVisible())
                    .filter(input -> !StrUtil.isBlank(((JTextField) input).getText()))
                    .collect(Collectors.toCollection(JSONArray::new)))
                    .filter(list -> list.size() > 0)
                    .isPresent();
            if (checked) {
                log.info("CheckError:" + array.size());
                sum.addAndGet(array.size());
            }
        });
        if (sum.get() > 0) {
            MessageDialog.show(MainPane.getThisModel(), "You have " + sum.get() + " errors, please check", 2000L);
        }
        return sum.get() > 0;
    }

    /**
     * Creates a panel's empty error list, stores it in paneObjectAll under the panel's hash code,
     * and records that key in panelObject under "check". The returned array is the one to hand to
     * the checkInput variants for that panel's fields.
     */
    public static JSONArray setCheck(JPanel panel, JSONObject paneObjectAll, JSONObject panelObject) {
        panelObject.put("check", panel.hashCode());
        JSONArray checkArray = new JSONArray();
        paneObjectAll.put("" + panel.hashCode(), checkArray);
        return checkArray;
    }

    /**
     * Shows the fields that the selected work mode uses and sets the information label. infos
     * needs at least five entries, one per distinct layout, with index 0 to 4 matching the cases.
     */
    public static void changeWorkMode(JSONObject paneSystems, JSONObject paneObjectAll, String[] infos) {
        JComboBox<String> workMode = (JComboBox<String>) paneSystems.get("workMode_mode");
        JTextField input_time = paneSystems.getObject("workMode_time", JTextField.class);
        JTextField input_upload = paneSystems.getObject("timeInterval_upload", JTextField.class);
        JTextField input_uploadLazy = paneSystems.getObject("timeInterval_uploadLazy", JTextField.class);
        JLabel lab_info = paneObjectAll.getObject("lab_infoTimeInterval", JLabel.class);
        JToggleButton btn_heartBeatStatus = (JToggleButton) paneSystems.get("timeInterval_heartBeatStatus");
        PlaceholderTextField input_heartBeat = (PlaceholderTextField) paneSystems.get("timeInterval_heartBeat");
        // An index outside 0 to 5, such as -1 when nothing is selected, matches no case and leaves
        // every field as it was.
        switch (workMode.getSelectedIndex()) {
            case 0:
                input_time.setVisible(false);
                input_upload.setVisible(false);
                input_uploadLazy.setVisible(false);
                lab_info.setText(infos[0]);
                btn_heartBeatStatus.setEnabled(true);
                input_heartBeat.setEnabled(true);
                break;
            case 1:
            // Modes 1 and 5 share the same layout and information text.
            case 5:
                input_time.setVisible(false);
                input_upload.setVisible(true);
                input_uploadLazy.setVisible(true);
                lab_info.setText(infos[1]);
                btn_heartBeatStatus.setEnabled(true);
                input_heartBeat.setEnabled(true);
                break;
            case 2:
                input_time.setVisible(false);
                input_upload.setVisible(true);
                input_uploadLazy.setVisible(false);
                lab_info.setText(infos[2]);
                btn_heartBeatStatus.setEnabled(true);
                input_heartBeat.setEnabled(true);
                break;
            case 3:
                input_time.setVisible(true);
                input_upload.setVisible(false);
                input_uploadLazy.setVisible(false);
                lab_info.setText(infos[3]);
                // Modes 3 and 4 show the time field and disable both heartbeat controls. The other
                // modes hide the time field and enable the heartbeat controls.
                btn_heartBeatStatus.setEnabled(false);
                input_heartBeat.setEnabled(false);
                break;
            case 4:
                input_time.setVisible(true);
                input_upload.setVisible(false);
                input_uploadLazy.setVisible(false);
                lab_info.setText(infos[4]);
                btn_heartBeatStatus.setEnabled(false);
                input_heartBeat.setEnabled(false);
                break;
        }
    }

    /** The work modes by their names; a mode's value is its place in the list. */
    public static MyJComboBox getWorkMode(String... modes) {
        MyJComboBox workMode = new MyJComboBox();
        // Ids follow list order. For example, getWorkMode("a", "b") gives a with id 0 and b with
        // id 1.
        for (int i = 0; i < modes.length; i++) {
            workMode.addItem(i, modes[i]);
        }
        return workMode;
    }

    /** The time zones of Constants.timeZoneArr; a zone's value is its offset in hours. */
    public static MyJComboBox getTimeZone() {
        MyJComboBox timeZone = new MyJComboBox();
        // Entries keep the order of Constants.timeZoneArr.
        for (String name : Constants.timeZoneArr) {
            timeZone.addItem(PublicUtil.getTimeZoneToString(name), name);
        }
        return timeZone;
    }

    /** The same zones, from west to east. */
    public static MyJComboBox getTimeZone2() {
        MyJComboBox timeZone = new MyJComboBox();
        // The sort is by the offset that getTimeZoneToString derives from each name. Stream
        // sorting is stable, so names with equal offsets keep their array order.
        Arrays.stream(Constants.timeZoneArr)
                .sorted(Comparator.comparingDouble(PublicUtil::getTimeZoneToString))
                .forEach(name -> timeZone.addItem(PublicUtil.getTimeZoneToString(name), name));
        return timeZone;
    }

    /** Whether the device sets its time zone itself. */
    public static MyJComboBox getAutomaticTimeZone() {
        MyJComboBox automaticTimeZone = new MyJComboBox();
        automaticTimeZone.addItem(0, "Off");
        automaticTimeZone.addItem(1, "On");
        return automaticTimeZone;
    }

    public static MyJComboBox getSex() {
        MyJComboBox sex = new MyJComboBox();
        sex.addItem(0, "male");
        sex.addItem(1, "female");
        return sex;
    }

    /** Values 0 to 7 as the panels hold them; getPanel stores the Rh(+) ones 12 higher. */
    public static MyJComboBox getBloodType() {
        MyJComboBox bloodType = new MyJComboBox();
        String[] names = {"Rh(-)  O", "Rh(-)  B", "Rh(-)  A", "Rh(-)  AB", "Rh(+)  O", "Rh(+)  B", "Rh(+)  A", "Rh(+)  AB"};
        for (int i = 0; i < names.length; i++) {
            bloodType.addItem(i, names[i]);
        }
        return bloodType;
    }

    /** What a button does: call who, one of 14 authorised numbers, or the standard SOS. */
    public static MyJComboBox getButtonsTask() {
        MyJComboBox buttonsTask = new MyJComboBox();
        buttonsTask.addItem(0, "Call who?");
        // Ids run from 0 to 15 in one unbroken sequence, so there are 16 entries in all.
        for (int i = 1; i <= 14; i++) {
            buttonsTask.addItem(i, "Auth " + i);
        }
        buttonsTask.addItem(15, "SOS standard");
        return buttonsTask;
    }

    /** Selects the radio button whose action command is the value. */
    public static void setRadioButtonValue(ButtonGroup group, String value) {
        // Every button in the group is compared, so if several share the value, the last one
        // selected wins. A value that matches no button leaves the selection unchanged.
        Enumeration<AbstractButton> e = group.getElements();
        while (e.hasMoreElements()) {
            AbstractButton b = e.nextElement();
            if (b.getActionCommand().equals(value)) {
                b.setSelected(true);
            }
        }
    }

    /** The chosen radio button's action command; null when none is chosen. */
    public static String getRadioButtonValue(ButtonGroup group) {
        return group.getSelection() == null ? null : group.getSelection().getActionCommand();
    }

    /**
     * Device settings in the panels' keys: lists and child objects are flattened in place into
     * "list$i_key" and "map_key" keys, as HandlerListMap does for the other panels.
     */
    public static JSONObject map2ChildMap(JSONObject configData) {
        // The handler chain rewrites the given object itself, and the same instance is returned.
        HandlerChain.Builder(configData).addHandler(HandlerListMap.INSTANCE).handleRequest();
        return configData;
    }

    /** The reverse, on a copy: the panels' keys rebuilt into the lists and objects the device takes. */
    public static JSONObject childMap2Map(JSONObject configData) {
        // The JSON round trip makes a deep copy, so the panels' flat data is left untouched by
        // handleResponse.
        JSONObject copy = JSONObject.parseObject(configData.toJSONString());
        HandlerChain.Builder(copy).addHandler(HandlerListMap.INSTANCE).handleResponse();
        return copy;
    }

    public static void showPasswordJDialog(int code) {
        // key codes 64 and 18 open the password dialog, any other key hides it
        if (code == 64 || code == 18) {
            // The visibility checks make repeated key presses harmless; the dialog is only shown
            // or hidden when its state actually changes.
            if (!PasswordJDialog.getInstance().isVisible()) {
                PasswordJDialog.getInstance().setVisible(true);
            }
        } else {
            if (PasswordJDialog.getInstance().isVisible()) {
                PasswordJDialog.getInstance().setVisible(false);
            }
        }
    }

    /**
     * Centres the SWT shell on its monitor's client area. For example, an 800 by 600 shell on a
     * 1920 by 1080 area is placed at (560, 240).
     */
    public static void setCenter(Shell shell) {
        int width = shell.getMonitor().getClientArea().width;
        int height = shell.getMonitor().getClientArea().height;
        int x = shell.getSize().x;
        int y = shell.getSize().y;
        if (x > width) {
            shell.getSize().x = width;
        }
        if (y > height) {
            shell.getSize().y = height;
        }

        shell.setLocation((width - x) / 2, (height - y) / 2);
    }

    /**
     * Reads every widget in paneObject into a setting with the same key. The order of the
     * instanceof branches decides the conversion when a widget matches more than one type.
     */
    public static JSONObject getPanel(JSONObject paneObject) {
        JSONObject jsonData = new JSONObject();
        for (Map.Entry<String, Object> entry : paneObject.entrySet()) {
            String key = entry.getKey();
            Object object = entry.getValue();
            if (object instanceof JTextField) {
                JTextField input = (JTextField) object;
                // For keys containing "latlng", the text is parsed as JSON, so the stored value is
                // a number, array or object rather than a string. Text that is not valid JSON
                // makes JSON.parse throw out of this method.
                if (key.contains("latlng")) {
                    jsonData.put(key, JSON.parse(input.getText()));
                } else {
                    jsonData.put(key, input.getText());
                }
            } else if (object instanceof ButtonGroup) {
                ButtonGroup group = (ButtonGroup) object;
                Enumeration e = group.getElements();
                while (e.hasMoreElements()) {
                    JRadioButton b = (JRadioButton) e.nextElement();
                    // Only the button whose name contains "_1" sets the value. For a pair named
                    // x_0 and x_1, the value is 1 when x_1 is selected and 0 otherwise, even if
                    // neither is selected.
                    if (b.getName().contains("_1")) {
                        jsonData.put(key, b.isSelected() ? 1 : 0);
                    }
                }
            } else if (object instanceof JCheckBox) {
                JCheckBox chBox = (JCheckBox) object;
                // JCheckBox is tested before JToggleButton, its superclass. Both give 1 when
                // selected and 0 when not.
                jsonData.put(key, chBox.isSelected() ? 1 : 0);
            } else if (object instanceof JToggleButton) {
                JToggleButton toggleBtn = (JToggleButton) object;
                jsonData.put(key, toggleBtn.isSelected() ? 1 : 0);
            } else if (object instanceof MultiComboBox) {
                MultiComboBox cbBox = (MultiComboBox) object;
                // MultiComboBox is tested before the JComboBox branch, so a combo of this type is
                // never read by its index.
                jsonData.put(key, cbBox.getComboVc());
            } else if (object instanceof JComboBox) {
                JComboBox<String> cbBox = (JComboBox<String>) object;
                // The key checks come before the MyJComboBox check. A MyJComboBox under "timeZone"
                // or "personalInfo_bloodType" is therefore read through its selected item or
                // index, not its id.
                if (key.equals("timeZone")) {
                    String timeZoneStr = Objects.requireNonNull(cbBox.getSelectedItem()).toString();
                    float timeZone = PublicUtil.getTimeZoneToString(timeZoneStr);
                    jsonData.put(key, timeZone);
                } else if (key.equals("personalInfo_bloodType")) {
                    int bloodType = cbBox.getSelectedIndex();
                    // entries after index 3 are stored with an offset of 12
                    if (bloodType > 3) {
                        // For example, index 5 (Rh(+) B) is stored as 17, while index 2 (Rh(-) A)
                        // stays 2.
                        bloodType = bloodType + 12;
                    }
                    jsonData.put(key, bloodType);
                } else if (object instanceof MyJComboBox) {
                    // A newer panel's combo holds the value as its entry's id.
                    jsonData.put(key, ((MyJComboBox) object).getSelectedId());
                } else if (key.equals("locale")) {
                    // The selected item itself is stored, not its index.
                    jsonData.put(key, cbBox.getSelectedItem());
                } else {
                    // Any other plain combo is stored as its selected position, which is -1 when
                    // nothing is selected.
                    jsonData.put(key, cbBox.getSelectedIndex());
                }
            }
        }
        return jsonData;
    }

    /**
     * Writes each value from configData into the widget of the same key. Keys without a value are
     * skipped, so those widgets keep their current state.
     */
    public static void showPaneData(JSONObject paneObject, JSONObject configData) {
        for (Map.Entry<String, Object> entry : paneObject.entrySet()) {
            // Each entry is queued separately on the event thread. The widgets change only after
            // the caller returns, and in the map's iteration order.
            SwingUtilities.invokeLater(() -> {
                try {
                    Object data = configData.get(entry.getKey());
                    if(data==null){
                        return;
                    }
                    Object object = entry.getValue();
                    if (object instanceof JTextField) {
                        JTextField input = (JTextField) object;
                        input.setText(Convert.toStr(data, ""));
                    } else if (object instanceof ButtonGroup) {
                        ButtonGroup group = (ButtonGroup) object;
                        // Only 0 and 1 select a button. Any other number leaves the group's
                        // selection as it was.
                        int index = Convert.toInt(data);
                        Enumeration e = group.getElements();
                        while (e.hasMoreElements()) {
                            JRadioButton b = (JRadioButton) e.nextElement();
                            // The "_1" and "_0" name suffixes mirror the naming rule getPanel
                            // relies on when it reads the group back.
                            if (b.getName().contains("_1") && index == 1) {
                                b.setSelected(true);
                            } else if (b.getName().contains("_0") && index == 0) {
                                b.setSelected(true);
                            }
                        }
                    } else if (object instanceof JCheckBox) {
                        JCheckBox chbox = (JCheckBox) object;
                        int status = Convert.toInt(data);
                        chbox.setSelected(status == 1);
                    } else if (object instanceof JToggleButton) {
                        JToggleButton toggleBtn = (JToggleButton) object;
                        int status = Convert.toInt(data);
                        toggleBtn.setSelected(status == 1);
                    } else if (object instanceof MultiComboBox) {
                        MultiComboBox cbBox = (MultiComboBox) object;
                        // The value is passed as a long, the form that getPanel reads back through
                        // getComboVc.
                        cbBox.setComboVc(Convert.toLong(data));
                    } else if (object instanceof MyJComboBox) {
                        // A newer panel's combo shows the entry whose id is the value; a time
                        // zone's id is its offset in hours.
                        MyJComboBox cbBox = (MyJComboBox) object;
                        if (entry.getKey().equals("timeZone")) {
                            // Comparing as floats makes forms such as "8", 8 and 8.0 select the
                            // same entry.
                            cbBox.setSelectedByPredicate(id -> Convert.toFloat(id).equals(Convert.toFloat(data)));
                        } else if (entry.getKey().equals("personalInfo_bloodType")) {
                            int stored = Convert.toInt(data);
                            // This reverses getPanel's offset. For example, a stored 17 selects
                            // entry 5 (Rh(+) B), and a stored 2 selects entry 2.
                            int bloodType = stored > 3 ? stored - 12 : stored;
                            cbBox.setSelectedByPredicate(id -> Convert.toStr(id).equals(Convert.toStr(bloodType)));
                        } else {
                            cbBox.setSelectedByPredicate(id -> Convert.toStr(id).equals(Convert.toStr(data)));
                        }
                    } else if (object instanceof JComboBox) {
                        JComboBox<String> cbBox = (JComboBox<String>) object;
                        if (entry.getKey().equals("timeZone")) {
                            float timeZone = Convert.toFloat(data);
                            // The offset is turned back into the zone's display name, which must
                            // equal one of the combo's items to be selected.
                            String timeZoneStr = PublicUtil.getTimeZoneToString(timeZone);
                            cbBox.setSelectedItem(timeZoneStr);
                        } else if (entry.getKey().equals("locale")) {
                            String locale = Convert.toStr(data);
                            cbBox.setSelectedItem(locale);
                        } else {
                            // The modulo wraps large values into range. For example, 7 on a
                            // five-item combo selects index 2. On an empty combo the modulo
                            // throws, and the catch below logs it.
                            int index = Convert.toInt(data) % cbBox.getItemCount();
                            cbBox.setSelectedIndex(index);
                        }
                    }
                } catch (Exception e) {
                    // Catching inside each queued task means one bad value is logged with its key
                    // and does not stop the other widgets from being filled.
                    log.error("key=" + entry.getKey() + " value=" + configData.get(entry.getKey()), e);
                }
            });
        }
    }

}
