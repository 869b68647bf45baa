/*
 * Base for Swing form panels that map string keys to components in thisPaneObj and move values
 * between those components and a JSON object. The constructor passes thisPaneObj to
 * PanelUtil.setCheck and keeps the returned array as checkArray, then calls the subclass's initUI.
 * handleRequest pushes JSON values into the components through setValue, handleResponse reads them
 * back through getValue, and clear resets them. setValue and getValue choose the conversion by the
 * component's runtime type, and the order of their instanceof tests decides which branch a
 * component takes.
 */
package com.elviren.tool.model;

import cn.hutool.core.convert.Convert;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.customUI.MultiComboBox;
import com.elviren.tool.customUI.MyJComboBox;
import com.elviren.tool.customUI.PlaceholderTextField;
import com.elviren.tool.inputValidated.ValidationConfig;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigInteger;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

public abstract class BasePanel extends JPanel implements ActionListener {

    public final JSONObject thisPaneObj = new JSONObject();
    private final JSONArray checkArray;

    public abstract void initUI();

    public void handleRequest(JSONObject param) {
        for (String key : thisPaneObj.keySet()) {
            // A key missing from param gives null, which setValue ignores, so that component keeps
            // its value. getString hands over every present value as text, so the String branches
            // of setValue are the ones that run.
            setValue(key, param.getString(key));
        }
    }

    public void handleResponse(JSONObject param) {
        for (String key : thisPaneObj.keySet()) {
            param.put(key, getValue(key));
        }
    }

    public void clear() {
        for (String key : thisPaneObj.keySet()) {
            if (thisPaneObj.get(key) instanceof JTextField) {
                setValue(key, "");
            } else if (thisPaneObj.get(key) instanceof JCheckBox) {
                setValue(key, false);
            } else if (thisPaneObj.get(key) instanceof JToggleButton) {
                setValue(key, false);
            } else if (thisPaneObj.get(key) instanceof MyJComboBox) {
                MyJComboBox cbBox = (MyJComboBox) thisPaneObj.get(key);
                // Resets to the first entry directly rather than through setValue, whose
                // MyJComboBox branch matches by id.
                cbBox.setSelectedIndex(0);
            } else if (thisPaneObj.get(key) instanceof JComboBox) { //遍历处理下拉列表框
                setValue(key, 0);
            } else if (thisPaneObj.get(key) instanceof ButtonGroup) { // 遍历处理单选按钮
                ButtonGroup bg = (ButtonGroup) thisPaneObj.get(key);
                bg.clearSelection();
            } else if (thisPaneObj.get(key) instanceof MultiComboBox) { //遍历处理多选下拉列表框
                MultiComboBox cbBox = (MultiComboBox) thisPaneObj.get(key);
                cbBox.setComboVc(0);
            }
        }
    }

    // 实现 ActionListener 接口时需要实现此方法
    @Override
    public void actionPerformed(ActionEvent e) {
    }

    public BasePanel(JSONObject globalPaneObj) {
        // With a null layout, subclasses must give each component explicit bounds in initUI.
        setLayout(null);
        // 对 thisPaneObj 进行初始化的,所以必须保证它初始化在 initUI() 之前
        checkArray = PanelUtil.setCheck(this, globalPaneObj, thisPaneObj);
        // initUI runs inside this constructor, before the subclass's own field initializers have
        // run, so it must not rely on fields the subclass initializes itself.
        initUI();
    }

    public void checkInput(PlaceholderTextField input, ValidationConfig validationConfig) {
        input.check(validationConfig);
    }

    public void checkInput(JTextField input, JCheckBox voip, JCheckBox sms) {
        PanelUtil.checkInput(input, voip, sms, checkArray);
    }

    public void checkInputMaxLength(JTextField input, int maxLength) {
        PanelUtil.checkInputMaxLength(input, maxLength, checkArray);
    }

    public void setValue(String key, Object value) {
        // Unknown keys and null values leave the component untouched.
        if (thisPaneObj.get(key) == null || value == null) {
            return;
        }
        Object object = thisPaneObj.get(key);
        if (object instanceof JTextField) { // 文本框
            JTextField input = (JTextField) object;
            input.setText(Convert.toStr(value));
        } else if (object instanceof JCheckBox) { // 复选框
            // JCheckBox must be tested before JToggleButton: in Swing it is a subclass, so it
            // would otherwise take the toggle branch.
            JCheckBox box = (JCheckBox) object;
            box.setSelected(Convert.toBool(value));
        } else if (object instanceof ButtonGroup) { // 单选按钮
            ButtonGroup group = (ButtonGroup) object;
            PanelUtil.setRadioButtonValue(group, Convert.toStr(value));
        } else if (object instanceof JToggleButton) { // 按钮
            JToggleButton toggleBtn = (JToggleButton) object;
            // Booleans apply directly, strings go through Convert.toBool, and integers select only
            // when equal to 1. Any other type leaves the button unchanged.
            if (value instanceof Boolean) {
                toggleBtn.setSelected((Boolean) value);
            } else if (value instanceof String) {
                toggleBtn.setSelected(Convert.toBool(value));
            } else if (value instanceof Integer) {
                toggleBtn.setSelected((Integer) value == 1);
            }
        } else if (object instanceof MultiComboBox) { // 多选下拉列表框
            MultiComboBox cbBox = (MultiComboBox) object;
            if (value instanceof Integer) {
                // Integers are read as decimal, so 31 sets 31. Strings are read as hex after an
                // optional "0x" prefix, so "0x1f" or "1f" also sets 31.
                cbBox.setComboVc(new BigInteger(Convert.toStr(value)).longValue()); // 传进来的值已经是 10进制的数字
            } else if (value instanceof String) {
                String dataStr = Convert.toStr(value);
                if (dataStr.startsWith("0x")) {
                    dataStr = dataStr.substring(2);
                }
                // 传进来的值已经是 16进制
                cbBox.setComboVc(new BigInteger(dataStr, 16).longValue());
            }
        } else if (object instanceof MyJComboBox) {
            MyJComboBox cbBox = (MyJComboBox) object;
            // The type of the current selection decides the comparison: JSON ids compare by
            // equals or by their JSON text, anything else by string form.
            if (cbBox.getSelectedId() instanceof JSONObject) {
                cbBox.setSelectedByPredicate(id -> id.equals(value) || String.valueOf(id).equals(String.valueOf(value)));
            } else {
                cbBox.setSelectedByPredicate(id -> Convert.toStr(id).equals(Convert.toStr(value)));
            }
        } else if (object instanceof JComboBox) { // 下拉列表框
            JComboBox<String> cbBox = (JComboBox<String>) object;
            // The index wraps by the item count, e.g. value 7 with 5 items selects index 2.
            int index = (Convert.toInt(value)) % cbBox.getItemCount(); // 避免 index 出现异常：超过最大索引值
            cbBox.setSelectedIndex(index);
        }
    }

    public Object getValue(String key) {
        if (thisPaneObj.get(key) != null) {
            Object object = thisPaneObj.get(key);
            if (thisPaneObj.get(key) instanceof JTextField) {
                JTextField input = (JTextField) thisPaneObj.get(key);
                // Text is returned trimmed, so surrounding spaces typed by the user never reach
                // the response.
                return input.getText().trim();
            } else if (object instanceof JCheckBox) {
                JCheckBox chBox = (JCheckBox) object;
                return chBox.isSelected();
            } else if (object instanceof ButtonGroup) {
                ButtonGroup group = (ButtonGroup) object;
                return Convert.toInt(PanelUtil.getRadioButtonValue(group));
            } else if (object instanceof JToggleButton) {
                JToggleButton toggleBtn = (JToggleButton) object;
                return toggleBtn.isSelected();
            } else if (object instanceof MultiComboBox) { // 多选下拉列表框
                MultiComboBox cbBox = (MultiComboBox) object;
                // Returned as hex without a "0x" prefix, e.g. 31 becomes "1f", which the String
                // branch of setValue reads back as the same number.
                return Long.toHexString(cbBox.getComboVc()); // 以16进制字符串形式返回
            } else if (object instanceof MyJComboBox) {
                MyJComboBox cbBox = (MyJComboBox) object;
                return cbBox.getSelectedId();
            } else if (object instanceof JComboBox) { //遍历处理下拉列表框
                JComboBox<String> cbBox = (JComboBox) object;
                return cbBox.getSelectedIndex();
            }
        }
        return null;
    }

    public JSONObject getThisPaneObj() {
        return thisPaneObj;
    }
}
