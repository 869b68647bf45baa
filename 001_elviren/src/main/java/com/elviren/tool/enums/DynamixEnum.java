/*
 * Command kinds, each tied to an integer code; get turns a code back into its constant by scanning
 * values().
 */
package com.elviren.tool.enums;

public enum DynamixEnum {
    CMD_07B(1),
    CMD_Shell(3),
    CMD_LOG(6);
    /**
     * 编号
     */
    private final int code;

    DynamixEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Codes are distinct, so at most one constant matches; get(3) returns CMD_Shell, and get(2)
     * returns null.
     */
    public static DynamixEnum get(int code) {
        for (DynamixEnum dynamixEnum : DynamixEnum.values()) {
            if (dynamixEnum.getCode() == code) {
                return dynamixEnum;
            }
        }
        return null;
    }
}
