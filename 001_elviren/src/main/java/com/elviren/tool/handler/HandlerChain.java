/*
 * Passes one shared JSONObject through a list of handlers in the order they were added. Each
 * handler does its work and then calls the chain again to hand over to the next one. currentPos
 * only moves forward and is shared by both passes, so a chain instance is spent after one pass and
 * a new one must be built for the other.
 */
package com.elviren.tool.handler;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class HandlerChain implements IHandlerChain {

	private int currentPos = 0;
	private JSONObject data; // 链上各处理器共同处理的数据
	private List<IHandler> handlerList = new ArrayList<>();

	private HandlerChain(JSONObject data) {
		this.data = data;
	}

	public static HandlerChain Builder(JSONObject data) {
		return new HandlerChain(data);
	}

	public JSONObject getData() {
		return data;
	}

	@Override
	public IHandlerChain addHandler(IHandler handler) {
		handlerList.add(handler);
		return this;
	}

	@Override
	public void handleRequest() {
		if (currentPos >= handlerList.size()) {
			return;
		}
		// The position is incremented before the call, so when the handler calls back into the
		// chain it reaches the next handler.
		IHandler handler = handlerList.get(currentPos++);
		handler.handleRequest(this);
	}

	@Override
	public void handleResponse() {
		if (currentPos >= handlerList.size()) {
			return;
		}
		IHandler handler = handlerList.get(currentPos++);
		handler.handleResponse(this);
	}

}
