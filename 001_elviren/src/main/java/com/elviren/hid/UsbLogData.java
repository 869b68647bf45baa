/*
 * Immutable record of one device log entry, built through the Lombok-generated builder and
 * rendered by toString as one bracketed line that pairs the host's current time with the device
 * timestamp.
 */
package com.elviren.hid;

import cn.hutool.core.date.DatePattern;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import lombok.Builder;

@Builder
public class UsbLogData {
    private final long dateTime;
    private final int logId;
    private final int logLevel;
    private final int tag;
    private final String data;

    @Override
    public String toString() {
        // LocalTime is taken when toString runs, not when the entry was built, so two calls can
        // print different text; tag prints as at least four uppercase hex digits, e.g. 42 gives
        // 002A.
        return "[LogId]" + logId
                + " [LocalTime]" + DatePattern.NORM_DATETIME_MS_FORMAT.format(new DateTime())
                + " [DevTime]" + DateUtil.date(dateTime).toString("yyyy-MM-dd HH:mm:ss.SSS")
                + " [LogLevel]" + logLevel
                + " [Tag]" + String.format("%04X", tag)
                + " [Data]" + data;
    }

    public long getDateTime() {
        return dateTime;
    }

    public int getLogId() {
        return logId;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public int getTag() {
        return tag;
    }

    public String getData() {
        return data;
    }

}
