/*
 * Match criteria for a waited message: channel, command type and message id. A null field means
 * "any". Setters return this, so a Condition can be built in one chained expression.
 */
package com.elviren.tool.event;

public class Condition {
    private String channel;     //渠道
    private String dateType;    //命令方式(R:读  W:写)
    private Integer sequenceId; //消息ID

    public String getChannel() {
        return channel;
    }

    public Condition setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getDateType() {
        return dateType;
    }

    public Condition setDateType(String dateType) {
        this.dateType = dateType;
        return this;
    }

    public Integer getSequenceId() {
        return sequenceId;
    }

    public Condition setSequenceId(Integer sequenceId) {
        this.sequenceId = sequenceId;
        return this;
    }

}
