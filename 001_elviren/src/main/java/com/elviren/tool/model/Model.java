package com.elviren.tool.model;

import com.elviren.tool.event.CmdData;

import javax.swing.JPanel;

/**
 * A device model's settings panel, one card of MainPane's Model menu. MainPane finds each panel's
 * saveAll and clearAll by reflection.
 */
public abstract class Model extends JPanel {
    private static final long serialVersionUID = 1L;

    protected String key;
    protected String name;
    protected boolean isShow;
    /** The connection type last chosen while this model was shown. */
    private String selectedItem;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public String getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(String selectedItem) {
        this.selectedItem = selectedItem;
    }

    /** A reply from the device, while this model is shown. */
    public abstract void listenReceiveData(CmdData cmdData);

    public abstract void readProfile();

    public abstract void writeProfile();

    /** Writes this model's settings into the config file on the first run. */
    public abstract void setConfigFile();
}
