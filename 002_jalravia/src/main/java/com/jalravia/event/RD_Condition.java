/*
 * Holds the channel, data type and sequence ID that label published data and filter it for
 * observers. Each setter returns this so a condition is built in one chained expression, and a
 * null field is not compared.
 */
package com.jalravia.event;

/**
 * <p>描述：(RD_Observable透传条件)</p>
 */
public class RD_Condition {
    private String channel;//透传类型
    private String dateType;//数据类型
    private Integer sequenceId;//通信序号ID

    public String getChannel() {
        return channel;
    }

    public RD_Condition setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getDateType() {
        return dateType;
    }

    public RD_Condition setDateType(String dateType) {
        this.dateType = dateType;
        return this;
    }

    public Integer getSequenceId() {
        return sequenceId;
    }

    public RD_Condition setSequenceId(Integer sequenceId) {
        this.sequenceId = sequenceId;
        return this;
    }
}
