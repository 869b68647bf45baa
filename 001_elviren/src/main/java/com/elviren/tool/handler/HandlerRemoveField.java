/*
 * Removes a fixed set of identity, version and time keys from the data on the response pass. The
 * request pass goes through unchanged.
 */
package com.elviren.tool.handler;

import com.alibaba.fastjson.JSONObject;

public class HandlerRemoveField implements IHandler {

    public static HandlerRemoveField INSTANCE = new HandlerRemoveField();

    @Override
    public void handleRequest(HandlerChain chain) {
        chain.handleRequest();
    }

    @Override
    public void handleResponse(HandlerChain chain) {
        JSONObject data = chain.getData();
        // The firmware_ keys and startTime exist only in HandlerListMap's flattened form, so they
        // match only while the data is still flat on the response pass.
        String[] information = new String[]{"deviceName","module","IMEI","ICCID","MAC","dateTime","startTime","runTime","version","fwVersion","gsmModule","firmware_firmwareSize","firmware_hardwareVersion"};
        for (String key : information) {
            data.remove(key);
        }
        chain.handleResponse();
    }
}
