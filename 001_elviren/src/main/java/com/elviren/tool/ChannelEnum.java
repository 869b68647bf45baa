package com.elviren.tool;

/**
 * The links to the device, by the names MainPane's connection combo shows.
 */
public enum ChannelEnum {
    HID("Usb Hid"),
    SERIAL("COM"),
    SERIAL_MTK("COM MTK"),
    SERIAL_BLUETOOTH("Bluetooth"),
    EVD("Usb EVD");

    private final String name;

    ChannelEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The display name, so a JComboBox of these shows "Usb Hid", "COM" and so on.
     */
    @Override
    public String toString() {
        return name;
    }
}
