/*
 * Keeps "customizedID" and a companion "customizedIDStatus" flag in step. Requests get status 1
 * for a non-empty ID and 0 for an empty one. Responses blank the ID whenever the status is 0.
 */
package com.elviren.tool.handler;

import cn.hutool.core.convert.Convert;

import com.alibaba.fastjson.JSONObject;

/*拦截处理customizedID相关业务逻辑*/
public class HandlerDeviceID implements IHandler {

    final String mapKey = "customizedID";

    /**
     * This is the single shared instance, since the constructor is private.
     */
    public static HandlerDeviceID INSTANCE = new HandlerDeviceID();

    private HandlerDeviceID() {
    }

    @Override
    public void handleRequest(HandlerChain chain) {
        JSONObject data = chain.getData();
        //监听拦截需要修改的数据
        if (data.get(mapKey) != null) {
            String value = data.getString(mapKey);
            // For example, "A1" gives status 1 and "" gives status 0.
            boolean isEmpty = Convert.toStr(value, "").isEmpty();
            //根据编号是否为空设置状态
            data.put(mapKey + "Status", isEmpty ? 0 : 1);
        }
        chain.handleRequest();
    }

    @Override
    public void handleResponse(HandlerChain chain) {
        JSONObject data = chain.getData();
        //监听拦截需要修改的数据
        if (data.get(mapKey) != null) {
            String value = data.getString(mapKey);
            // getIntValue yields 0 when the status key is absent, so a response without a status
            // also clears the ID.
            if (data.getIntValue(mapKey + "Status") == 0) {
                value = "";
            }
            data.put(mapKey, value);
        }
        chain.handleResponse();
    }
}
