/*
 * A Condition that also carries a payload. Each inherited setter is overridden to return CmdData,
 * so a message can be built in one chained expression, e.g. new
 * CmdData().setChannel(c).setData(map).
 */
package com.elviren.tool.event;

public class CmdData extends Condition {
	private Object data;

	@Override
	public CmdData setChannel(String channel) {
		super.setChannel(channel);
		return this;
	}

	@Override
	public CmdData setDateType(String dateType) {
		super.setDateType(dateType);
		return this;
	}

	@Override
	public CmdData setSequenceId(Integer sequenceId) {
		super.setSequenceId(sequenceId);
		return this;
	}

	public Object getData() {
		return data;
	}

	public CmdData setData(Object data) {
		this.data = data;
		return this;
	}

}
