/*
 * Modal dialog for editing the alarm settings of one Zigbee entry, whose Swing components live in
 * a shared JSONObject under keys of the form "zigbee$<index>_<suffix>". show copies toggle states
 * and trimmed texts from that entry's components into the dialog's single set of static widgets.
 * It then reveals only the rows that match the entry's type and blocks until the dialog closes.
 * The window-closing listener copies the widget states back into the same components and disposes
 * the dialog. paneZigbee and index, stored by show, are what the listener reads, so show must run
 * before a close can write anything back.
 */
package com.elviren.tool.dialog;

import cn.hutool.core.convert.Convert;

import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.CheckDocument;
import com.elviren.tool.MainPane;
import com.elviren.tool.customUI.MyJComboBox;
import com.elviren.tool.customUI.PlaceholderTextField;
import com.elviren.tool.model.PanelUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

/**
 * Zigbee报警界面
 */
public class ZigbeeAlertJDialog extends JDialog implements ActionListener {
    // 门磁
    private static final JLabel lab_doorNotClosed = new JLabel("Door Not Closed");
    /**
     * Door Opened shares its row with the Gas Leak and Water Leak labels, which is why
     * showUIByType keeps them apart.
     */
    private static final JLabel lab_doorOpened = new JLabel("Door Opened");
    // 可燃气体泄漏
    private static final JLabel lab_casLeak = new JLabel("Gas Leak");
    // 水浸
    private static final JLabel lab_waterLeak = new JLabel("Water Leak");
    // 通用
    private static final JLabel lab_dial = new JLabel("Auto-Call After Alarm");

    // 按钮
    private static final JToggleButton btn_doorNotClosed = new JToggleButton();
    private static final JToggleButton btn_doorOpened = new JToggleButton();
    private static final JToggleButton btn_casLeak = new JToggleButton();
    private static final JToggleButton btn_waterLeak = new JToggleButton();
    private static final JToggleButton btn_dial = new JToggleButton();
    // UI
    private static final PlaceholderTextField time = new PlaceholderTextField();
    /**
     * startTime and endTime form the Door Opened time window and are checked with
     * CheckDocument.regex_time_hm, while time sits on the Door Not Closed row.
     */
    private static final PlaceholderTextField startTime = new PlaceholderTextField();
    private static final PlaceholderTextField endTime = new PlaceholderTextField();

    // 内存记录
    private final Map<String, JComponent> map = new HashMap<>();

    // 大面板数据
    private JSONObject paneZigbee;
    /**
     * Combined with the prefix zigbee$ to build every key looked up in paneZigbee, so index 2
     * gives keys like zigbee$2_dial.
     */
    private int index;

    /**
     * Eagerly built singleton; because the widgets are static, one dialog and one set of
     * components serve every entry, with values swapped in by show and out by the closing
     * listener.
     */
    private static final ZigbeeAlertJDialog instance = new ZigbeeAlertJDialog();

    public static ZigbeeAlertJDialog getInstance() {
        return instance;
    }

    /**
     * Registers each widget in map under its field name so showUIByType can hide them all in one
     * pass, then lays them out absolutely and installs the write-back listener.
     */
    private ZigbeeAlertJDialog() {
        map.put("lab_doorNotClosed", lab_doorNotClosed);
        map.put("lab_doorOpened", lab_doorOpened);
        map.put("lab_casLeak", lab_casLeak);
        map.put("lab_waterLeak", lab_waterLeak);
        map.put("lab_dial", lab_dial);

        map.put("btn_doorNotClosed", btn_doorNotClosed);
        map.put("btn_doorOpened", btn_doorOpened);
        map.put("btn_casLeak", btn_casLeak);
        map.put("btn_waterLeak", btn_waterLeak);
        map.put("btn_dial", btn_dial);

        map.put("time", time);
        map.put("startTime", startTime);
        map.put("endTime", endTime);

        this.setTitle("Zigbee Alert");
        this.setResizable(false);
        this.setModal(true);
        //主面板
        JPanel contentPane = new JPanel();
        // With a null layout every component needs explicit bounds, which is why each one below
        // calls setBounds.
        contentPane.setLayout(null);
        Container desktopPane = this.getContentPane();
        // The original content pane is nested inside the new panel before being replaced; a null
        // layout ignores the BorderLayout.CENTER constraint.
        contentPane.add(desktopPane, BorderLayout.CENTER);
        //主面板加载到窗体中
        this.setContentPane(contentPane);
        //初始化窗体大小與位置
        this.setBounds(new Rectangle(0, 0, 480, 200));
        // Centring must follow setBounds so that it uses the final 480 by 200 size.
        this.setLocationRelativeTo(null);

        // 门未关
        lab_doorNotClosed.setBounds(new Rectangle(5, 20, 110, 30));
        contentPane.add(lab_doorNotClosed);
        btn_doorNotClosed.setIcon(MainPane.toggle_off);
        btn_doorNotClosed.setSelectedIcon(MainPane.toggle_on);
        btn_doorNotClosed.setBounds(new Rectangle(120, 20, 82, 33));
        contentPane.add(btn_doorNotClosed);
        time.setBounds(new Rectangle(210, 20, 210, 30));
        time.setPlaceholder("10~3600s");
        PanelUtil.checkInput(time, "^[1-9][0-9]|[1-9][0-9][0-9]|[1-2][0-9][0-9][0-9]|3[0-5][0-9][0-9]|3600$");
        contentPane.add(time);

        // 门已开
        lab_doorOpened.setBounds(new Rectangle(5, 60, 110, 30));
        contentPane.add(lab_doorOpened);
        btn_doorOpened.setIcon(MainPane.toggle_off);
        btn_doorOpened.setSelectedIcon(MainPane.toggle_on);
        btn_doorOpened.setBounds(new Rectangle(120, 60, 82, 33));
        contentPane.add(btn_doorOpened);
        startTime.setBounds(new Rectangle(210, 60, 100, 30));
        PanelUtil.checkInput(startTime, CheckDocument.regex_time_hm);
        startTime.setPlaceholder("Start Time");
        contentPane.add(startTime);
        endTime.setBounds(new Rectangle(320, 60, 100, 30));
        PanelUtil.checkInput(endTime, CheckDocument.regex_time_hm);
        endTime.setPlaceholder("End Time");
        contentPane.add(endTime);

        // 可燃气体泄漏
        lab_casLeak.setBounds(new Rectangle(5, 60, 170, 30));
        // Gas Leak and Water Leak start hidden because they overlap the Door Opened row at y=60;
        // showUIByType reveals at most one of these rows for any type.
        lab_casLeak.setVisible(false);
        contentPane.add(lab_casLeak);
        btn_casLeak.setIcon(MainPane.toggle_off);
        btn_casLeak.setSelectedIcon(MainPane.toggle_on);
        btn_casLeak.setBounds(new Rectangle(170, 60, 82, 33));
        btn_casLeak.setVisible(false);
        contentPane.add(btn_casLeak);

        // 水浸
        lab_waterLeak.setBounds(new Rectangle(5, 60, 170, 30));
        lab_waterLeak.setVisible(false);
        contentPane.add(lab_waterLeak);
        btn_waterLeak.setIcon(MainPane.toggle_off);
        btn_waterLeak.setSelectedIcon(MainPane.toggle_on);
        btn_waterLeak.setBounds(new Rectangle(170, 60, 82, 33));
        btn_waterLeak.setVisible(false);
        contentPane.add(btn_waterLeak);


        lab_dial.setBounds(new Rectangle(5, 100, 170, 30));
        contentPane.add(lab_dial);
        btn_dial.setIcon(MainPane.toggle_off);
        btn_dial.setSelectedIcon(MainPane.toggle_on);
        btn_dial.setBounds(new Rectangle(170, 100, 82, 33));
        contentPane.add(btn_dial);

        // Closing the window is the only path in this class that saves edits back into paneZigbee.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // 更新该zigbee数据
                String zigbeeListKey = "zigbee$" + index;
                // paneZigbee must hold all eight components for this index; a missing key yields
                // null, and the setSelected or setText calls below then fail.
                JToggleButton _doorNotClosed = (JToggleButton) paneZigbee.get(zigbeeListKey + "_doorNotClosed");
                JToggleButton _doorOpened = (JToggleButton) paneZigbee.get(zigbeeListKey + "_doorOpened");
                JToggleButton _casLeak = (JToggleButton) paneZigbee.get(zigbeeListKey + "_casLeak");
                JToggleButton _waterLeak = (JToggleButton) paneZigbee.get(zigbeeListKey + "_waterLeak");
                JToggleButton _dial = (JToggleButton) paneZigbee.get(zigbeeListKey + "_dial");
                JTextField _time = (JTextField) paneZigbee.get(zigbeeListKey + "_time");
                JTextField _startTime = (JTextField) paneZigbee.get(zigbeeListKey + "_startTime");
                JTextField _endTime = (JTextField) paneZigbee.get(zigbeeListKey + "_endTime");

                // Every widget is written back regardless of type, so values on hidden rows return
                // unchanged from what show loaded.
                _doorNotClosed.setSelected(btn_doorNotClosed.isSelected());
                _doorOpened.setSelected(btn_doorOpened.isSelected());
                _casLeak.setSelected(btn_casLeak.isSelected());
                _waterLeak.setSelected(btn_waterLeak.isSelected());
                _dial.setSelected(btn_dial.isSelected());
                // Texts are trimmed on the way back, so surrounding spaces typed by the user are
                // not stored.
                _time.setText(time.getText().trim());
                _startTime.setText(startTime.getText().trim());
                _endTime.setText(endTime.getText().trim());

                // Disposing ends the blocking setVisible call in show; the singleton can be shown
                // again for another entry.
                dispose();
            }
        });
    }

    /**
     * Hides every registered widget, then reveals the rows for a type: 1 shows the door rows with
     * the delay and time window, 2 shows gas leak, and 3 shows water leak, each with the auto-call
     * row; any other value leaves everything hidden.
     */
    private void showUIByType(int type) {
        map.forEach((key, value) -> value.setVisible(false));
        if (type == 1)   // 门未关
        {
            lab_doorNotClosed.setVisible(true);
            lab_doorOpened.setVisible(true);
            lab_dial.setVisible(true);

            btn_doorNotClosed.setVisible(true);
            btn_doorOpened.setVisible(true);
            time.setVisible(true);
            startTime.setVisible(true);
            endTime.setVisible(true);

            lab_doorNotClosed.setVisible(true);
            lab_dial.setVisible(true);
            btn_dial.setVisible(true);

        } else if (type == 2)  // 可燃气体泄漏
        {
            lab_casLeak.setVisible(true);
            btn_casLeak.setVisible(true);
            lab_dial.setVisible(true);
            btn_dial.setVisible(true);
        } else if (type == 3) // 水浸
        {
            lab_waterLeak.setVisible(true);
            btn_waterLeak.setVisible(true);
            lab_dial.setVisible(true);
            btn_dial.setVisible(true);
        }
    }

    /**
     * Stores the target entry for the closing listener, loads its values, and opens the dialog for
     * it.
     */
    public void show(JSONObject paneZigbee, int index) {
        this.paneZigbee = paneZigbee;
        this.index = index;
        String zigbeeListKey = "zigbee$" + index;
        // 恢复
        JToggleButton _doorNotClosed = (JToggleButton) paneZigbee.get(zigbeeListKey + "_doorNotClosed");
        JToggleButton _doorOpened = (JToggleButton) paneZigbee.get(zigbeeListKey + "_doorOpened");
        JTextField _time = (JTextField) paneZigbee.get(zigbeeListKey + "_time");
        JTextField _startTime = (JTextField) paneZigbee.get(zigbeeListKey + "_startTime");
        JTextField _endTime = (JTextField) paneZigbee.get(zigbeeListKey + "_endTime");

        JToggleButton _casLeak = (JToggleButton) paneZigbee.get(zigbeeListKey + "_casLeak");
        JToggleButton _waterLeak = (JToggleButton) paneZigbee.get(zigbeeListKey + "_waterLeak");

        JToggleButton _dial = (JToggleButton) paneZigbee.get(zigbeeListKey + "_dial");

        MyJComboBox type = (MyJComboBox) paneZigbee.get(zigbeeListKey + "_type");
        // The type combo's selected id picks the layout, so an id of "3" shows only the water leak
        // and auto-call rows.
        showUIByType(Convert.toInt(type.getSelectedId()));

        // All values are loaded whatever the type, so hidden widgets still carry this entry's
        // state and the write-back does not change them.
        btn_doorNotClosed.setSelected(_doorNotClosed.isSelected());
        btn_doorOpened.setSelected(_doorOpened.isSelected());
        btn_casLeak.setSelected(_casLeak.isSelected());
        btn_waterLeak.setSelected(_waterLeak.isSelected());
        btn_dial.setSelected(_dial.isSelected());
        time.setText(_time.getText().trim());
        startTime.setText(_startTime.getText().trim());
        endTime.setText(_endTime.getText().trim());

        // The dialog is modal, so this call blocks until the window is closed and the listener has
        // written the values back.
        setVisible(true);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }
}
