/*
 * Opens an SWT window with a map page for editing one geofence, and copies the result back into
 * Swing controls held in paneAlert. show() reads the current type, radius and latlng from the
 * controls named geoAlert$<index>_type, _radius and _latlng. After the page loads, it passes these
 * values to the page's setGeofenceData and registers saveGeofenceData so the page can write edited
 * values back. Saving does not close the window; the event loop in show() runs until the user
 * closes the shell.
 */
package com.elviren.tool.html;

import cn.hutool.core.convert.Convert;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.model.PanelUtil;
import com.elviren.util.FileUtil;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.ProgressListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class GeoMap {

    private static final Logger log = Logger.getLogger(GeoMap.class);
    private static final long serialVersionUID = 1L;

    private static final int WIDTH = 800;
    private static final int HEIGHT = 460;

    /**
     * These are static and set on each show() call. getGeofenceRange and setGeofenceRange read
     * them, so they always refer to the latest call.
     */
    private static JSONObject paneAlert;
    private static int index;
    private Map<String, Object> geofenceData;

    private static GeoMap instance = new GeoMap();
    private Display display;
    private Shell shell;

    public static GeoMap getInstance() {
        return instance;
    }

    private GeoMap() {

    }

    public void show(JSONObject paneAlert, int index) {
        GeoMap.paneAlert = paneAlert;
        GeoMap.index = index;
        // Read before the window opens, so the page starts from what the controls hold now.
        geofenceData = getGeofenceRange();

        display = new Display();
        shell = new Shell(display, SWT.PRIMARY_MODAL | SWT.ON_TOP | SWT.BORDER | SWT.CLOSE | SWT.TITLE);
        shell.setText("Geofence Map");
        shell.setSize(WIDTH, HEIGHT);

        shell.setLayout(new FillLayout());
        // 尺寸和位置要放在setSize和setLayout后面
        PanelUtil.setCenter(shell);

        Browser browser;
        try {
            // SWT.EDGE selects the Edge engine. If no browser can be created, the window is
            // dropped and the controls are left untouched.
            browser = new Browser(shell, SWT.EDGE);
        } catch (SWTError e) {
            System.out.println("Could not instantiate Browser: " + e.getMessage());
            display.dispose();
            return;
        }

        browser.addProgressListener(ProgressListener.completedAdapter(event -> {
            // 传输围栏数据到地图js
            String type = geofenceData.get("type").toString();
            String radius = geofenceData.get("radius").toString();
            String latLng = geofenceData.get("latlng").toString();
            // Each value is placed inside a single-quoted JavaScript string. For example, radius
            // 500 appears as '500', and the latlng text is passed exactly as the field holds it.
            browser.execute("setGeofenceData('" + type + "','" + radius + "','" + latLng + "')");

            // 地图保存时回调保存数据
            new JsCallback(browser, "saveGeofenceData", (arguments) -> {
                String data = Convert.toStr(arguments[0]);
                // An empty string means there is nothing to save.
                if (!data.isEmpty()) {
                    Map<String, Object> geo_data = JSON.parseObject(data);
                    setGeofenceRange(geo_data);
                }
                return null;
            });
        }));

        String htmlPath = FileUtil.getCurrentPath("./html/map/maps_geofence.html");
        browser.setUrl("file:///" + htmlPath);
        shell.open();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch())
                display.sleep();
        }
        display.dispose();
    }

    /**
     * 获取围栏数据
     */
    public Map<String, Object> getGeofenceRange() {
        // Values are the text the controls show, so an empty radius field gives an empty string.
        Map<String, Object> geo_data = new HashMap<>();
        String geoAlertKey = "geoAlert$" + index;

        JComboBox<String> geo_type = (JComboBox<String>) paneAlert.get(geoAlertKey + "_type");
        JTextField geo_radius = (JTextField) paneAlert.get(geoAlertKey + "_radius");
        JTextField geo_latlng = (JTextField) paneAlert.get(geoAlertKey + "_latlng");

        // The combo must have a selection, since getSelectedItem() is dereferenced directly.
        String type = geo_type.getSelectedItem().toString();
        String radius = geo_radius.getText();
        String latlng = geo_latlng.getText();

        geo_data.put("type", type);
        geo_data.put("radius", radius);
        geo_data.put("latlng", latlng);
        return geo_data;
    }

    /**
     * 保存围栏数据
     */
    public void setGeofenceRange(Map<String, Object> geofenceData) {
        String geoAlertKey = "geoAlert$" + index;
        JComboBox<String> geo_type = (JComboBox<String>) paneAlert.get(geoAlertKey + "_type");
        JTextField geo_radius = (JTextField) paneAlert.get(geoAlertKey + "_radius");
        JTextField geo_latlng = (JTextField) paneAlert.get(geoAlertKey + "_latlng");

        // For a non-editable combo, Swing changes the selection only if this item is in its list.
        geo_type.setSelectedItem(geofenceData.get("type"));

        // A result without radius leaves the radius field as it was.
        if (geofenceData.get("radius") != null) {
            geo_radius.setText(geofenceData.get("radius").toString());
        }
        // latlng must be present. If it arrives as an array, its toString is JSON text, the same
        // form HandlerListMap gives latlng keys.
        geo_latlng.setText(geofenceData.get("latlng").toString());
    }
}
