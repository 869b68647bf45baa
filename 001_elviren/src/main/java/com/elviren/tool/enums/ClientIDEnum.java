/*
 * Fixed set of client identifiers, each carrying a code string; most codes are four digits, while
 * ID_HU001_3613 carries "HU001_3613".
 */
package com.elviren.tool.enums;

public enum ClientIDEnum {
    ID_0122("0122"),
    ID_3104("3104"),
    ID_3906("3906"),
    ID_3909("3909"),
    ID_4506("4506"),
    ID_4601("4601"),
    ID_4602("4602"),
    ID_4912("4912"),
    ID_5504("5504"),
    ID_6113("6113"),
    ID_6417("6417"),
    ID_8111("8111"),
    ID_HU001_3613("HU001_3613"),
    ID_8601("8601");
    /**
     * 编号
     */
    private final String code;

    ClientIDEnum(String code) {
        this.code = code;
    }

    /**
     * Returns the string given at declaration, so ID_3104 yields "3104".
     */
    public String getCode() {
        return code;
    }
}
