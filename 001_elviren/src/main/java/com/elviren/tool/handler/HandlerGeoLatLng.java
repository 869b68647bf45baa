/*
 * Converts the latlng field of six geofence slots, geoAlert$0 to geoAlert$5, between a JSON array
 * and its JSON text. On request, each present array is replaced by its string form before the
 * chain continues. On response, each present string is parsed back into a JSON value. Keys that
 * are absent or null are left untouched.
 */
package com.elviren.tool.handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/*地理围栏latlng字段转化处理
 * */
public class HandlerGeoLatLng implements IHandler {

    /**
     * The six keys differ only in slot number, and both methods treat each of them with the same
     * null check.
     */
    final String mapKey0 = "geoAlert$0_latlng";
    final String mapKey1 = "geoAlert$1_latlng";
    final String mapKey2 = "geoAlert$2_latlng";
    final String mapKey3 = "geoAlert$3_latlng";
    final String mapKey4 = "geoAlert$4_latlng";
    final String mapKey5 = "geoAlert$5_latlng";


    public static HandlerGeoLatLng INSTANCE = new HandlerGeoLatLng();

    private HandlerGeoLatLng() {
    }

    @Override
    public void handleRequest(HandlerChain chain) {
        JSONObject data = chain.getData();

        //将latlng数组转为字符串
        if (data.get(mapKey0) != null) {
            // For example, an array [[22.5,114.0]] is stored as the text "[[22.5,114.0]]".
            data.put(mapKey0, data.getJSONArray(mapKey0).toJSONString());
        }
        if (data.get(mapKey1) != null) {
            data.put(mapKey1, data.getJSONArray(mapKey1).toJSONString());
        }
        if (data.get(mapKey2) != null) {
            data.put(mapKey2, data.getJSONArray(mapKey2).toJSONString());
        }
        if (data.get(mapKey3) != null) {
            data.put(mapKey3, data.getJSONArray(mapKey3).toJSONString());
        }
        if (data.get(mapKey4) != null) {
            data.put(mapKey4, data.getJSONArray(mapKey4).toJSONString());
        }
        if (data.get(mapKey5) != null) {
            data.put(mapKey5, data.getJSONArray(mapKey5).toJSONString());
        }
        chain.handleRequest();
    }

    @Override
    public void handleResponse(HandlerChain chain) {
        JSONObject data = chain.getData();
        //将latlng字符串解析回JSON
        if (data.get(mapKey0) != null) {
            // JSON.parse returns a JSONArray for array text and a JSONObject for object text, so
            // the value comes back as whatever structure the string holds.
            data.put(mapKey0, JSON.parse(data.getString(mapKey0)));
        }
        if (data.get(mapKey1) != null) {
            data.put(mapKey1, JSON.parse(data.getString(mapKey1)));
        }
        if (data.get(mapKey2) != null) {
            data.put(mapKey2, JSON.parse(data.getString(mapKey2)));
        }
        if (data.get(mapKey3) != null) {
            data.put(mapKey3, JSON.parse(data.getString(mapKey3)));
        }
        if (data.get(mapKey4) != null) {
            data.put(mapKey4, JSON.parse(data.getString(mapKey4)));
        }
        if (data.get(mapKey5) != null) {
            data.put(mapKey5, JSON.parse(data.getString(mapKey5)));
        }
        chain.handleResponse();
    }

}
