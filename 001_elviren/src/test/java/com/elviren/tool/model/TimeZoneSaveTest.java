package com.elviren.tool.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.elviren.util.Constants;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

class TimeZoneSaveTest {

    /** A panel's time zone is saved as hours; the device takes them in quarters (5:45 = 23). */
    @Test
    void quarterHourZoneIsSavedExactly() {
        // The saved value is hours as a float, so 5:45 must come out as 5.75.
        JComboBox<String> timeZone = new JComboBox<>(Constants.timeZoneArr);
        timeZone.setSelectedItem("UTC +05:45");
        JSONObject pane = new JSONObject();
        pane.put("timeZone", timeZone);

        // 5.75 is exact in binary floating point, so an exact float comparison is sound here.
        assertEquals(5.75f, PanelUtil.getPanel(pane).getFloatValue("timeZone"));
    }
}
