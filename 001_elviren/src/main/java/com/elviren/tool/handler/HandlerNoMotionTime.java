package com.elviren.tool.handler;

import com.alibaba.fastjson.JSONObject;

/**
 * The device takes noMotionAlert_time in seconds and the form shows it in hours, so requests
 * divide by 3600 and responses multiply by it.
 */
public class HandlerNoMotionTime implements IHandler {
    final String mapKey = "noMotionAlert_time";

    public static HandlerNoMotionTime INSTANCE = new HandlerNoMotionTime();

    @Override
    public void handleRequest(HandlerChain chain) {
        JSONObject data = chain.getData();
        if (data.get(mapKey) != null) {
            data.put(mapKey, data.getDouble(mapKey) / 3600);
        }
        chain.handleRequest();
    }

    @Override
    public void handleResponse(HandlerChain chain) {
        JSONObject data = chain.getData();
        if (data.get(mapKey) != null) {
            data.put(mapKey, data.getDouble(mapKey) * 3600);
        }
        chain.handleResponse();
    }
}
