package com.elviren.tool;

/**
 * One file of a UI upgrade: its name on the device and its content.
 */
public class UpgradeFileModel {
    private String fileName;
    private byte[] fileData;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Returned and stored as is, not copied; a change through the array changes the model.
     */
    public byte[] getFileData() {
        return fileData;
    }

    public void setFileData(byte[] fileData) {
        this.fileData = fileData;
    }
}
