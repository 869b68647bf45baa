package com.elviren.tool.model;

import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.ChannelEnum;
import com.elviren.tool.event.CmdData;
import com.elviren.tool.inputValidated.Severity;
import com.elviren.tool.inputValidated.ValidationConfig;
import com.elviren.util.PublicUtil;

import javax.swing.JComboBox;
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
    /** Whether a save is refused while a field of the panel fails its check ("checkError"). */
    protected boolean isGlobalCheckError;
    /** The settings last read from the device, kept so a save writes back what no field shows. */
    protected final JSONObject globalConfigDataMap = new JSONObject();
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

    /** Shows a profile file the user picks; nothing when the choice is cancelled. */
    public void readProfile() {
        // Null means the file choice was cancelled, and the fields are left as they were.
        JSONObject configData = PublicUtil.readProfile();
        if (configData != null) {
            showPaneData(configData);
        }
    }

    /** Fills the panel's fields from settings read from the device or a profile. */
    public void showPaneData(JSONObject configData) {
    }

    /** Offers the links this model is reached by; every link unless the model says otherwise. */
    public void initChannelList(JComboBox<ChannelEnum> cList) {
        // Emptied first so the previous model's links don't stay; the links are offered in
        // ChannelEnum's order, HID first.
        cList.removeAllItems();
        for (ChannelEnum channel : ChannelEnum.values()) {
            cList.addItem(channel);
        }
    }

    /** Told when the link to the device opens or closes. */
    public void listenChannelStatus(boolean isConnected) {
    }

    /**
     * The check of one input of a panel: a value outside the spec range is an error, any other
     * failed rule a warning. The panel groups its inputs' results.
     */
    public ValidationConfig.Builder newConfigBuilder(JPanel panel) {
        // Both forms start at YELLOW and carry a group, which ValidationStats uses to gather one
        // panel's results.
        return ValidationConfig.builder(Severity.YELLOW).group(panel);
    }

    /** The same, for a panel known by its map of fields. */
    public ValidationConfig.Builder newConfigBuilder(JSONObject paneObject) {
        return ValidationConfig.builder(Severity.YELLOW).group(paneObject);
    }

    public abstract void writeProfile();

    /** Writes this model's settings into the config file on the first run. */
    public abstract void setConfigFile();
}
