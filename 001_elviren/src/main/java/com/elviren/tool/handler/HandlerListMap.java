/*
 * Flattens nested config JSON into single-level keys on the request pass and rebuilds the nesting
 * on the response pass, working in place on the chain's data. Lists become one key per element
 * named key$index, and maps become key_child entries. Some values are also reformatted on the
 * request pass. The response pass folds _ keys back into maps first, then $ keys back into lists.
 * Each loop walks a clone so the real object can be changed during the walk.
 */
package com.elviren.tool.handler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elviren.util.Constants;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class HandlerListMap implements IHandler {

    public static final String LIST = "$";
    public static final String CHILD = "_";

    public static HandlerListMap INSTANCE = new HandlerListMap();

    @Override
    public void handleRequest(HandlerChain chain) {
        doJson2Map(chain.getData());
        chain.handleRequest();
    }

    @Override
    public void handleResponse(HandlerChain chain) {
        doMap2Json(chain.getData());
        chain.handleResponse();
    }

    /**
     * 处理List与Map <br>
     *
     * @param configData config配置数据
     */
    private void doJson2Map(JSONObject configData) {
        //转化List
        JSONObject configData_copy = configData.clone();
        // Each list element must be an object with an int index. For example, geoAlert
        // [{index:0,..},{index:1,..}] becomes geoAlert$0 and geoAlert$1, and geoAlert is removed.
        for (String key : configData_copy.keySet()) {
            if (configData_copy.get(key) instanceof List) {
                JSONArray list = configData_copy.getJSONArray(key);
                for (int i = 0; i < list.size(); i++) {
                    int index = list.getJSONObject(i).getIntValue("index");
                    configData.put(key + LIST + index, list.getJSONObject(i));
                }
                configData.remove(key);
            }
        }
        //转化Map
        configData_copy = configData.clone();
        for (String key : configData_copy.keySet()) {
            if ((configData_copy.get(key) instanceof Map)) {
                JSONObject object = configData_copy.getJSONObject(key);
                for (String key2 : object.keySet()) {
                    configData.put(key + CHILD + key2, object.get(key2));
                }
                configData.remove(key);
            }
        }
        //把latlng改为String，格式化时间、生日并调整血型
        configData_copy = configData.clone();
        for (String key : configData_copy.keySet()) {
            // Keys containing latlng must hold an array; it is replaced by its JSON text.
            if (key.contains("latlng")) {
                configData.put(key, configData_copy.getJSONArray(key).toJSONString());
            }else if(key.equals("dateTime")) {
                Date dateTime = configData_copy.getDate(key);
                configData.put("dateTime", Constants.dateTimeFormat.format(dateTime));

                // startTime is dateTime minus runTime seconds, e.g. 12:00:00 with runTime 90 gives
                // 11:58:30. A missing runTime counts as 0.
                int runTime = configData_copy.getIntValue("runTime");
                Date startTime = new Date(dateTime.getTime() - runTime * 1000L);
                configData.put("startTime", Constants.dateTimeFormat.format(startTime));
            }else if (key.contains("birthday")) {
                Date birthday = configData_copy.getDate(key);
                configData.put(key, Constants.dateFormat.format(birthday));
            }else if(key.contains("bloodType")) {
                int bloodType = configData_copy.getIntValue(key);
                // Values above 3 are shifted down by 12, e.g. 13 becomes 1. Values of 3 or less
                // are written back unchanged.
                if (bloodType > 3) { //血型统一到前端显示A,B,AB,O
                    bloodType = bloodType - 12;
                }
                configData.put(key,bloodType);
            }
        }
    }


    /**
     * Restores only the structure. Reformatted dates, latlng text and blood type values are left
     * as the request pass wrote them.
     */
    private void doMap2Json(JSONObject configData) {
        // 转化Map
        JSONObject configData_copy = configData.clone();
        for (String key : configData_copy.keySet()) {
            if (key.contains(CHILD)) {
                // For example, geoAlert$0_type gives the parent geoAlert$0 and the child key type.
                String[] keys = key.split(CHILD);
                JSONObject obj = null;
                // An existing map under the parent is extended, so several children join one
                // object.
                if (configData.get(keys[0]) == null) {
                    obj = new JSONObject();
                } else {
                    obj = configData.getJSONObject(keys[0]);
                }
                obj.put(keys[1], configData_copy.get(key));
                configData.put(keys[0], obj);
                configData.remove(key);
            }
        }
        // 转化List
        configData_copy = configData.clone();
        // This runs after the map step, so the key$index entries are objects again.
        for (String key : configData_copy.keySet()) {
            if (key.contains(LIST)) {
                String key1 = key.replace(LIST, "");
                // The index is the key with $ and letters removed, and the list name is the key
                // with digits removed. For example, geoAlert$2 gives index 2 and list geoAlert.
                String index = key1.replaceAll("[a-zA-Z]", "");
                JSONObject obj = configData_copy.getJSONObject(key);
                // Writes back the index field that the request pass read.
                obj.put("index", Integer.parseInt(index));
                configData.remove(key);

                String key2 = key1.replaceAll("[\\d]", "");
                // Elements are appended in the clone's key iteration order, not sorted by index.
                if (configData.get(key2) != null) {
                    configData.getJSONArray(key2).add(obj);
                } else {
                    JSONArray list = new JSONArray();
                    list.add(obj);
                    configData.put(key2, list);
                }
            }
        }
    }

}
