/*
 * Combo box whose items each carry a checked flag, so the user can tick several entries in one
 * drop-down. Picking an item toggles its flag, reselects it and queues a reopening of the popup,
 * so the list stays open between clicks. The renderer draws each item as a check box that shows
 * the flag. Each item's index string is a bit position, and getComboVc and setComboVc turn the
 * ticked set into a bit mask and back.
 */
package com.elviren.tool.model;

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

public class MultiComboBox extends JComboBox implements ActionListener{
    /**
     * One entry: check is its ticked state, index its bit position as decimal text, and value the
     * label shown.
     */
    public class CheckValue {
        public boolean check = false;
        public String index = null;
        public String value = null;
        public CheckValue() {}
        public CheckValue(boolean check, String index, String value) {
            this.check = check;
            this.index = index;
            this.value = value;
        }
    }
	/**
	 * A single check box instance is set up again on each call and returned for every cell, so any
	 * state must be set here for each cell.
	 */
	public static class RwJCheckBox extends JCheckBox implements ListCellRenderer{
		protected static Border noFocusBorder;
		public RwJCheckBox(){
			// The empty border is held in a static field and created by the first instance, then
			// shared by all of them.
			if (noFocusBorder == null) {
				noFocusBorder = new EmptyBorder(1, 1, 1, 1);
			}
			setOpaque(true);
			setBorder(noFocusBorder);
		}
	    public Component getListCellRendererComponent(
	            JList list,
	            Object value,
	            int index,
	            boolean isSelected,
	            boolean cellHasFocus)
	        {
	            setComponentOrientation(list.getComponentOrientation());
	            if (isSelected) {
	                setBackground(list.getSelectionBackground());
	                setForeground(list.getSelectionForeground());
	            }
	            else {
	                setBackground(list.getBackground());
	                setForeground(list.getForeground());
	            }
	            // Text and tick are taken from the item itself, and a null label is shown as empty
	            // text.
	            if (value instanceof CheckValue) {
	                /*如果是CheckValue对象*/
	                CheckValue ckValue = (CheckValue) value;
	                setText((ckValue.value == null) ? "" : ckValue.value);
	                setSelected(ckValue.check);
	            }
	            if (value instanceof JCheckBox) {
	                /*如果是JCheckBox*/
	                JCheckBox ckValue = (JCheckBox) value;
	                setText((ckValue.getText() == null) ? "" : ckValue.getText());
	                setSelected(ckValue.isSelected());
	            }
	            setEnabled(list.isEnabled());
	            setFont(list.getFont());

	            Border border = null;
	            // Only the focused cell gets the look-and-feel highlight border; every other cell
	            // goes back to the shared empty border.
	            if (cellHasFocus) {
	                border = UIManager.getBorder("List.focusCellHighlightBorder");
	            } else {
	                border = noFocusBorder;
	            }
	            setBorder(border);
	            return this;
	        }
	}	
	
	public MultiComboBox(String... values) {
		for (int i = 0 ; i < values.length ; i++) {
			// The index is the label with ASCII letters removed, so "Bit3" gives "3"; a label with
			// no digits leaves an empty index, and Integer.parseInt rejects that later.
			addItem(new CheckValue(false, values[i].replaceAll("[a-zA-Z]", ""), values[i]));
		}
		init();
	}
	public MultiComboBox(String[][] values) {
		for (int i = 0 ; i < values.length ; i++) {
			// Each row gives the index at [0] and the label at [1], and a row shorter than two
			// elements throws ArrayIndexOutOfBoundsException.
			addItem(new CheckValue(false, values[i][0], values[i][1]));
		}
		init();
	}	
	private void init(){
		addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                itemSelected();
            }
        });
		setRenderer(new RwJCheckBox());
		// Starts with no selection, so the closed box shows no entry until the user picks one.
		setSelectedIndex(-1);
	}
    private void itemSelected() {
        if (getSelectedItem() instanceof JCheckBox) {
            if (getSelectedIndex() == 0) {
                selectedAllItem();
            }
            else {
                JCheckBox jcb = (JCheckBox) getSelectedItem();
                jcb.setSelected(!jcb.isSelected());
                setSelectedIndex(getSelectedIndex());
            }
            // Queued on the event thread so it runs after this selection event is done, which
            // leaves the popup open for the next click.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    showPopup();
                }
            });
        }
        if (getSelectedItem() instanceof CheckValue) {
            CheckValue ckValue = (CheckValue) getSelectedItem();
            // Flips the tick, then reselects the same index so the shown item is refreshed.
            ckValue.check = ckValue.check ? false : true;
            setSelectedIndex(getSelectedIndex());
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
     * Item 0 works as select-all: its state is inverted and that new state is copied to every
     * item, so if item 0 was unticked, all items end up ticked.
     */
    private void selectedAllItem() {
        boolean bl = false;
        for (int i = 0; i < getItemCount(); i++) {
            JCheckBox jcb = (JCheckBox) getItemAt(i);
            if (i == 0)
                bl = !jcb.isSelected();
            jcb.setSelected(bl);
        }
        setSelectedIndex(0);
    }
    /**
     * 获取索引值
     */
    public long getComboVc() {
    	// Adds 1 << index for each ticked item, so ticked indexes 0 and 2 give 1 + 4 = 5; the sum
    	// is built as an int and then widened to long on return.
    	int flag = 0 ;
        for (int i = 0; i < getItemCount(); i++) {
            CheckValue ckValue = (CheckValue) getItemAt(i);
            if (ckValue.check) {
            	flag += (1<<Integer.parseInt(ckValue.index));
            }
        }
        return flag ;
    }

    /**
     * 设置索引值
     */	
	public void setComboVc(long flag) {
        for (int i = 0; i < getItemCount(); i++) {
            CheckValue ckValue = (CheckValue) getItemAt(i);
            int index = Integer.parseInt(ckValue.index);
            // Each item's tick is set from ProtocolUtil.getbit over its own index to index+1 and
            // is true only when that returns 1; bits with no matching item are ignored.
            if (ProtocolUtil.getbit(flag, index, index+1) == 1) { 
            	ckValue.check = true;
            } else {
            	ckValue.check = false;
            }
        }
		// Clears the selection after the mask is applied, so no item shows as picked.
		setSelectedIndex(-1);
	}
}
