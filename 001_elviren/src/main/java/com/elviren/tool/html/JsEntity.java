/*
 * Methods the embedded pages reach as window.java. saveGeofenceData and saveImage skip empty
 * strings, parse JSON into a map and pass it to the matching dialog's static setter; changeImage
 * opens a PNG/JPG chooser and returns the chosen path, or null when cancelled.
 */
package com.elviren.tool.html;

import com.alibaba.fastjson.JSON;
import com.elviren.tool.MainPane;
import com.elviren.util.Constants;

import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class JsEntity {
	
	public void saveGeofenceData(String data) {
		if (!data.isEmpty()) {
			Map<String, Object> geo_data = JSON.parseObject(data);
			JDialog_mapgeo.setGeofenceRange(geo_data);
		}
	}
	
	public String changeImage() {
		// Start folder comes from the NumberPhotoPath property of the current model, defaulting to
		// the working folder.
		String filePath = Constants.configFileUtil.readProperty(MainPane.getThisModel().getKey(), "NumberPhotoPath", ".");
		JFileChooser chooser = new JFileChooser(filePath);
		FileNameExtensionFilter filter = new FileNameExtensionFilter(
			        "*.png,*.jpg", "png","jpg");
	    chooser.setFileFilter(filter);
	    
	    int returnVal = chooser.showOpenDialog(null);
	    if(returnVal == JFileChooser.APPROVE_OPTION) {
	       String photoPath = chooser.getSelectedFile().getPath();
	       return photoPath;
	    }
	    return null;
	}
	
	public void saveImage(String data) {
		if (!data.isEmpty()) {
			Map<String, Object> photo_data = JSON.parseObject(data);
			JDialog_photo.setPhoto(photo_data);
		}
	}
	
}
