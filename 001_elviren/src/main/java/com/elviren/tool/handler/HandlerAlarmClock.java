/*
 * Converts alarm-clock data between an old form, an array under "alarmClock" whose items hold the
 * type as "medicine", and a new form under "alarmClockExt" whose items hold it as "alarmType". On
 * request it collects the alarm-type combo boxes from the shared component map, switches their
 * item lists to match the data's key, and moves old-form data to the new key. On response it moves
 * new-form data back to the old key while the first box still shows the two-item list. Both
 * methods end by handing control to the next handler.
 */
package com.elviren.tool.handler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class HandlerAlarmClock implements IHandler {


    final String oldKey = "alarmClock";
    final String newKey = "alarmClockExt";

    private final JSONObject alarmClock;
    /**
     * handleRequest appends the boxes found under "alarmClockExt$0_alarmType" through
     * "alarmClockExt$3_alarmType". Only the first one is read to decide which list the boxes show.
     */
    private final List<JComboBox<String>> alarmTypeList = new ArrayList<>(4);

    public HandlerAlarmClock(JSONObject alarmClock) {
        this.alarmClock = alarmClock;
    }

    @Override
    public void handleRequest(HandlerChain chain) {
        JSONObject data = chain.getData();
        //收集各闹钟的类型下拉框
        for (int i = 0; i < 4; i++) {
            String alarmClockKey = "alarmClockExt$" + i;
            alarmTypeList.add((JComboBox<String>) alarmClock.get(alarmClockKey + "_alarmType"));
        }
        // Exactly two items means the old list, and any other count means the new one, so a box
        // with four items gives true.
        boolean isNewKey = alarmTypeList.get(0).getItemCount() != 2;
        //根据数据的Key切换下拉框的选项
        if (data.get(newKey) != null && !isNewKey) {
            String[] items = new String[]{"Alarm clock", "Medicine clock", "Drink clock*", "Sport clock"};
            for (JComboBox<String> jComboBox : alarmTypeList) {
                jComboBox.setModel(new DefaultComboBoxModel<>(items));//设置对应的列表值
            }
        } else if (data.get(oldKey) != null && isNewKey) {
            String[] items = new String[]{"Alarm clock", "Medicine clock"};
            for (JComboBox<String> jComboBox : alarmTypeList) {
                jComboBox.setModel(new DefaultComboBoxModel<>(items));//设置对应的列表值
            }
        }
        //监听拦截需要修改的Key
        if (data.get(oldKey) != null) {
            // Each item keeps its medicine entry and gains a copy of it under alarmType. The same
            // array object is then moved to the new key.
            JSONArray value = data.getJSONArray(oldKey);
            for (int i = 0; i < value.size(); i++) {
                JSONObject item = value.getJSONObject(i);
                item.put("alarmType", item.get("medicine"));//将medicine Key修改为 alarmType
            }
            data.remove(oldKey);
            data.put(newKey, value);
        }
        chain.handleRequest();
    }

    @Override
    public void handleResponse(HandlerChain chain) {
        JSONObject data = chain.getData();

        final String alarmClockKey = "alarmClockExt$0";
        final JComboBox<String> alarmType = (JComboBox<String>) alarmClock.get(alarmClockKey + "_alarmType");
        // Only the first box decides the format here. While it holds two items, new-form data is
        // turned back into the old form.
        final boolean isNewKey = alarmType.getItemCount() != 2;

        if (data.get(newKey) != null && !isNewKey) {
            JSONArray value = data.getJSONArray(newKey);
            for (int i = 0; i < value.size(); i++) {
                JSONObject item = value.getJSONObject(i);
                item.put("medicine", item.get("alarmType"));//将alarmType 修改为medicine
            }
            data.remove(newKey);
            data.put(oldKey, value);
        }
        chain.handleResponse();
    }
}
