/*
 * A combo box whose items act as check boxes, so several options can be ticked and read back as
 * one bit mask. Each pick flips the picked item's check state and reopens the popup so further
 * items can be toggled. getComboVc turns the checked items into a mask from their bit indexes, and
 * setComboVc sets the checks back from a mask. RwJCheckBox draws each item with its label and
 * check state.
 */
package com.elviren.tool.customUI;

import com.jalravia.ev07b.ProtocolUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class MultiComboBox extends JComboBox implements ActionListener {

    public MultiComboBox(String... values){

        for (int i = 0; i < values.length; i++) {
            // The bit index is the label with letters removed: Ch3 gives index 3 and label Ch3. A
            // label with no digits leaves an empty index, which getComboVc and setComboVc cannot
            // parse.
            this.addItem(new CheckValue(false, values[i].replaceAll("[a-zA-Z]", ""), values[i]));
        }

        init();
    }
    
    public MultiComboBox(String[][] values){

        for (int i = 0; i < values.length; i++) {
            // Each pair is {bit index, label}.
            this.addItem(new CheckValue(false, values[i][0], values[i][1]));
        }

        init();
    }

    private void init() {
        this.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
            	itemSelected();
            }
        });
        this.setRenderer(new MultiComboBox.RwJCheckBox());

        this.setSelectedIndex(-1);
    }

    private void itemSelected() {

        // For JCheckBox items, index 0 works as select-all and any other item toggles itself. The
        // constructors shown add only CheckValue items, which take the next branch.
        if (getSelectedItem() instanceof JCheckBox) {

            if (getSelectedIndex() == 0)
                selectedAllItem();
            else {
                JCheckBox jcb = (JCheckBox) getSelectedItem();
                jcb.setSelected(!jcb.isSelected());

                this.setSelectedIndex(getSelectedIndex());
            }

            // Picking an item closes the popup, so it is reopened later on the event thread to let
            // several items be toggled in one go.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    showPopup();
                }
            });
        }

        if (getSelectedItem() instanceof CheckValue) {

            CheckValue ckValue = (CheckValue) getSelectedItem();
            // Picking the same item twice clears its check again.
            ckValue.check = !ckValue.check;

            this.setSelectedIndex(getSelectedIndex());
        }

        if (getSelectedItem() != null) {

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    showPopup();
                }
            });
        }
    }

    /**
     * Every item is set to the opposite of item 0's current state: if item 0 was unchecked, all
     * become checked.
     */
    private void selectedAllItem() {

        boolean bl = false;
        for (int i = 0; i < this.getItemCount(); i++) {

            JCheckBox jcb = (JCheckBox) this.getItemAt(i);

            if (i == 0)
                bl = !jcb.isSelected();

            jcb.setSelected(bl);
        }

        this.setSelectedIndex(0);
    }

    /**
     * Adds 1 shifted left by each checked item's index: with indexes 0 and 3 checked the result is
     * 1 + 8 = 9. Every item must be a CheckValue with a numeric index.
     */
    public long getComboVc() {

        int flag = 0;
        for (int i = 0; i < this.getItemCount(); i++) {
            CheckValue ckValue = (CheckValue) this.getItemAt(i);
            if (ckValue.check)
                flag += 1 << Integer.parseInt(ckValue.index);
        }

        return flag;
    }

    /**
     * An item is checked only when ProtocolUtil.getbit returns 1 for its index to index + 1 range;
     * otherwise it is cleared.
     */
    public void setComboVc(long flag) {
        for (int i = 0; i < this.getItemCount(); i++) {
            CheckValue ckValue = (CheckValue) this.getItemAt(i);
            int index = Integer.parseInt(ckValue.index);
            if (ProtocolUtil.getbit(flag, index, index + 1) == 1)
                ckValue.check = true;
            else
                ckValue.check = false;
        }
        this.setSelectedIndex(-1);
    }

    public static class RwJCheckBox extends JCheckBox implements ListCellRenderer {

        /**
         * Shared by all instances, created by the first constructor call and used for cells
         * without focus.
         */
        protected static Border noFocusBorder;

        public RwJCheckBox() {
            super();
            if (noFocusBorder == null)
                noFocusBorder = new EmptyBorder(1, 1, 1, 1);
            setOpaque(true);
            setBorder(noFocusBorder);
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            setComponentOrientation(list.getComponentOrientation());

            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            // CheckValue and JCheckBox items supply their own label and check state; any other
            // value keeps the previous text.
            if (value instanceof CheckValue) {
                CheckValue ckValue = (CheckValue) value;
                setText((ckValue.value == null) ? "" : ckValue.value);
                setSelected(ckValue.check);
            }

            if (value instanceof JCheckBox) {
            	JCheckBox ckValue = (JCheckBox) value;
                setText((ckValue.getText() == null) ? "" : ckValue.getText());
                setSelected(ckValue.isSelected());
            }

            setEnabled(list.isEnabled());
            setFont(list.getFont());
            setBorder((cellHasFocus) ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);
            return this;
        }
    }

    public class CheckValue {
        public boolean check = false;
        public String index = null;
        public String value = null;

        public CheckValue() {

        }

        public CheckValue(boolean check, String index, String value) {
            this.check = check;
            this.index = index;
            this.value = value;
        }
    }
}
