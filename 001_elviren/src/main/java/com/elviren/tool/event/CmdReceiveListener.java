/*
 * Receives CmdData events and lets one caller block until a message matching a Condition arrives,
 * or until a timeout. getData stores the caller's Condition and waits on this object's monitor.
 * Each incoming event is first tested against that Condition by timeOutNotify, which stores the
 * event and wakes the waiter on a match. Events on this listener's channel then go to the current
 * model and, for type "R", to whichever of the two dialogs is visible. The condition and cmdData
 * fields are the state shared between the waiting thread and the event thread.
 */
package com.elviren.tool.event;

import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.MainPane;
import com.elviren.tool.bluetooth.BlueSerialJDialog;
import com.elviren.tool.bluetooth.ScanWiFiJDialog;
import com.google.common.eventbus.Subscribe;

import java.util.Map;
import java.util.Optional;

public class CmdReceiveListener {

	private String channel;
	private CmdData cmdData;
	private Condition condition;

	public CmdReceiveListener(String channel) {
		super();
		this.channel = channel;
	}

	/**
	 * The event bus calls this for each posted CmdData. With the bus from EventBusFactory it runs
	 * on a pool thread, separate from any thread blocked in getData.
	 */
	@Subscribe
	private void onCmdData(CmdData cmdData) {
		// 判断condition 通知 handling timeout
		if (condition != null) {
			timeOutNotify(condition, cmdData);
		}

		// The timeout match above does not look at this listener's channel. Only the routing below
		// is limited to it.
		if (!cmdData.getChannel().equals(this.channel)) {
			return;
		}
		//将接收到的数据交给当前模型处理
		MainPane.getThisModel().listenReceiveData(cmdData);

		// For "R" events the payload must be a Map. It is wrapped in a JSONObject and passed to
		// each dialog that is visible.
		if ("R".equals(cmdData.getDateType())) {
			JSONObject data_json = new JSONObject((Map) cmdData.getData());
			if (BlueSerialJDialog.getInstance().isVisible()) {
				BlueSerialJDialog.getInstance().listenReceiveData(data_json);
			}
			if (ScanWiFiJDialog.getInstance().isVisible()) {
				ScanWiFiJDialog.getInstance().listenReceiveData(data_json);
			}

		}
	}

	/**
	 * 带有超时时间的消息监听
	 * @param condition 监听条件
	 * @param time 超时时间
	 * @return 返回接收到的数据
	 */
	public Map<String, Object> getData(Condition condition, long time) {
		// Returns when notified or after time milliseconds; null when nothing matched in time.
		CmdData matched = timeOutWait(condition, time);
		// The payload is cast unchecked to a map.
		return matched == null ? null : (Map<String, Object>) matched.getData();
	}

	/**
	 * Sets the condition and clears any earlier result, then waits. The finally block clears the
	 * condition so late events no longer match. The result is null on timeout or on interrupt, and
	 * a time of 0 waits with no limit.
	 */
	private CmdData timeOutWait(Condition condition, long time) {
		synchronized (this) {
			try {
				this.condition = condition;
				this.cmdData = null;
				// 超时设置
				this.wait(time);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				this.condition = null;
			}
			return this.cmdData;
		}
	}

	private void timeOutNotify(Condition condition, CmdData cmdData) {
		synchronized (this) {
			// A null field in the Condition matches anything, while a set field must equal the
			// event's value. For example, {channel "A", sequenceId 7} matches an event on A with
			// id 7, whatever its type.
			Optional.ofNullable(condition)
					.filter(c -> (c.getChannel() != null) ? c.getChannel().equals(cmdData.getChannel()) : true)
					.filter(c -> (c.getDateType() != null) ? c.getDateType().equals(cmdData.getDateType()) : true)
					.filter(c -> (c.getSequenceId() != null) ? c.getSequenceId().equals(cmdData.getSequenceId()) : true)
					.ifPresent(c -> {
						this.cmdData = cmdData;
						// Wakes the waiter. The stored cmdData is what timeOutWait returns.
						notify();
					});
		}
	}

}
