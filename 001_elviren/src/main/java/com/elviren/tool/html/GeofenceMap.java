/*
 * Dialog for editing one geofence slot on a map page. show() stores the slot index and the
 * component map, loads the page, and once the page has loaded injects the slot's type, radius and
 * latlng as read by getGeofenceRange. When the page calls saveGeofenceData, setGeofenceRange
 * writes the returned values back into those Swing fields. The browser component is added only on
 * the first show, but each call sets up the browser and the callback again.
 */
package com.elviren.tool.html;

import cn.hutool.core.convert.Convert;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elviren.util.FileUtil;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.cef.CefClient;

public class GeofenceMap extends JDialog {

    private static final long serialVersionUID = 1L;
    private static final int WIDTH = 800;
    private static final int HEIGHT = 460;
    private final CefClient client;
    /**
     * Stays true until the browser component has been added, so repeated show() calls add it only
     * once.
     */
    private boolean isShow = true;
    /**
     * These are read by the load and save callbacks after show() returns. volatile makes the
     * latest values from show() visible to whichever thread runs those callbacks.
     */
    private volatile int index;
    private volatile JSONObject paneAlert;
    private static final GeofenceMap instance = new GeofenceMap();

    public static GeofenceMap getInstance() {
        return instance;
    }

    private GeofenceMap() {
        this.setTitle("Geofence Map");
        this.setResizable(false);
        this.setLocationRelativeTo(null);
        this.setSize(WIDTH, HEIGHT);
        client = JcefBrowser.getInstance().createClient();
    }

    public void show(JSONObject paneAlert, int index) {
        this.paneAlert = paneAlert;
        this.index = index;
        String htmlPath = "file:///" + FileUtil.getCurrentPath("./html/map/maps_geofence.html");
        //创建浏览器组件
        JcefBrowser.getInstance().createBrowser(client, htmlPath, browser -> {
            //载入完成之后，将当前要编辑的电子围栏信息注入到js页面中
            Map<String, Object> geofenceData = getGeofenceRange(this.index, this.paneAlert);
            // The JSON text is wrapped in single quotes, so the page receives it as one string
            // argument.
            String javaScript = "setGeofenceData('" + JSONObject.toJSONString(geofenceData) + "')";
            JcefBrowser.getInstance().executeJavaScript(browser, javaScript);
        });
        //页面保存电子围栏数据时，更新用户设置的电子围栏信息
        JcefBrowser.getInstance().executeCallBack(client, "saveGeofenceData", (request, callback) -> {
            String data = Convert.toStr(request, null);
            // Only a non-empty payload is parsed and applied. An empty string leaves the fields as
            // they were.
            if (!data.isEmpty()) {
                Map<String, Object> geo_data = JSON.parseObject(data);
                setGeofenceRange(this.index, this.paneAlert, geo_data);
            }
        });

        if (isShow) {
            isShow = false;
            this.add(JcefBrowser.getInstance().getUIComponent(client), BorderLayout.CENTER);
        }
        this.setVisible(true);
    }

    /*获取当前电子围栏的设置信息*/
    public Map<String, Object> getGeofenceRange(int index, JSONObject paneAlert) {
        // Components are looked up by keys such as geoAlert$2_type for index 2. The radius text
        // becomes an int, with 0 for non-numeric text, so "150" gives 150 and "abc" gives 0. The
        // latlng text is parsed so the page gets a structure.
        Map<String, Object> geo_data = new HashMap<>();
        String geoAlertKey = "geoAlert$" + index;
        JComboBox<String> geo_type = (JComboBox<String>) paneAlert.get(geoAlertKey + "_type");
        JTextField geo_radius = (JTextField) paneAlert.get(geoAlertKey + "_radius");
        JTextField geo_latlng = (JTextField) paneAlert.get(geoAlertKey + "_latlng");

        String type = geo_type.getSelectedItem().toString();
        String radius = geo_radius.getText();
        String latlng = geo_latlng.getText();
        geo_data.put("type", type);
        geo_data.put("radius", Convert.toInt(radius, 0));
        geo_data.put("latlng", JSON.parse(latlng));
        return geo_data;
    }

    /*设置当前电子围栏的设置信息*/
    public void setGeofenceRange(int index, JSONObject paneAlert, Map<String, Object> geofenceData) {
        // Writes the page's values into the same three components. Radius is overwritten only when
        // present, type is always applied, and latlng is written back as its JSON text.
        String geoAlertKey = "geoAlert$" + index;
        JComboBox<String> geo_type = (JComboBox<String>) paneAlert.get(geoAlertKey + "_type");
        JTextField geo_radius = (JTextField) paneAlert.get(geoAlertKey + "_radius");
        JTextField geo_latlng = (JTextField) paneAlert.get(geoAlertKey + "_latlng");

        geo_type.setSelectedItem(geofenceData.get("type"));
        if (geofenceData.get("radius") != null) {
            geo_radius.setText(geofenceData.get("radius").toString());
        }
        geo_latlng.setText(geofenceData.get("latlng").toString());
    }
}
