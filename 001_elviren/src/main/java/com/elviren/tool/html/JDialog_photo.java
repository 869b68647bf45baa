/*
 * Opens a modal dialog where a contact photo is cropped in an embedded browser page. The
 * constructor stores the field map and key in static fields, picks the output folder from the key,
 * and once the cropper page's main frame loads, exposes a JsEntity as window.java and passes the
 * current photo path to setPhotoPath. JsEntity.saveImage then calls the static setPhoto with the
 * crop rectangle and source path. setPhoto writes a 454 by 454 PNG under temp, points the key's
 * _headURL field at the device path, refreshes the avatar button and hides the dialog built last,
 * since all of that state is static.
 */
package com.elviren.tool.html;

import com.elviren.tool.MainPane;
import com.elviren.util.FileUtil;
import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.JSValue;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.LoadAdapter;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.coobird.thumbnailator.Thumbnails;

public class JDialog_photo extends JDialog{
	private static final long serialVersionUID = 1L;
	static MainPane mainPane;

	private static final int WIDTH = 760;	// 窗口宽度
	private static final int HEIGHT = 360;	// 窗口高度
	
	private static Map<String, Object> panePhone;
	private static String photoKey;
	/**
	 * head2 when the key contains personalInfo, head otherwise; used in both the local temp path
	 * and the device path.
	 */
	private static String directory = "";
	private final JsEntity js = new JsEntity();
	/**
	 * The dialog setPhoto hides; replaced by each new construction.
	 */
	private static JDialog_photo jd_photo;
	private final JFileChooser chooser = new JFileChooser();
	
	@SuppressWarnings("unchecked")
	public JDialog_photo(Map<String, Object> panePhone, String photo_key) {
		super(mainPane,"Edit photo",true);
		jd_photo = this;

		this.panePhone = panePhone;
		this.photoKey = photo_key;
		
		if (photo_key.contains("personalInfo")) {
			directory = "head2";
		}else {
			directory = "head";
		}
		
		JTextField input_photo = (JTextField)panePhone.get(photo_key+"_headURL");
		// The current photo path is taken from the field's component name, not its text.
		final File photoFile = new File(input_photo.getName());
		
		JPanel webBrowserPanel = new JPanel();
		webBrowserPanel.setLayout(null);
		
		Container contentPane = this.getContentPane();
		webBrowserPanel.add(contentPane, BorderLayout.CENTER);
		
		this.setContentPane(webBrowserPanel);
		
		this.setBounds(new Rectangle(0, 0, WIDTH, HEIGHT));
		this.setLocationRelativeTo(null);
		
		Browser browser = new Browser();
		BrowserView view = new BrowserView(browser);
		view.setBounds(new Rectangle(0, 0, WIDTH-10, HEIGHT));
		webBrowserPanel.add(view);
		
		browser.addLoadListener(new LoadAdapter() {
			@Override
			public void onFinishLoadingFrame(FinishLoadingEvent event) {
				if (event.isMainFrame()) {
					Browser browser = event.getBrowser();
					JSValue window = browser.executeJavaScriptAndReturnValue("window");
					window.asObject().setProperty("java", js);
					
					// replaceAll matches one backslash and writes two, then single quotes are
					// escaped, so C:\a\b.png reaches the page as setPhotoPath('C:\\a\\b.png').
					browser.executeJavaScript("setPhotoPath('"+photoFile.getAbsolutePath().replaceAll("\\\\", "\\\\\\\\").replace("'", "\\'")+"')");
				}
			}
		});
		
		String htmlPath = FileUtil.getCurrentPath("./html/cropper/photo.html");
		// Loaded after the listener is added, so the first load already triggers setPhotoPath.
		view.getBrowser().loadURL(htmlPath);
	}
	
    // x: Coordinate.x, y: Coordinate.y, width: Coordinate.width, height: Coordinate.height, src: photoPath
	public static void setPhoto(Map<String, Object> photo_data) {
		// Values may arrive as numbers or strings, so each is turned to text and parsed; the int
		// cast truncates, e.g. 12.7 becomes 12.
		int x = (int)Double.parseDouble(photo_data.get("x")+"");
		int y = (int)Double.parseDouble(photo_data.get("y")+"");
		int width = (int)Double.parseDouble(photo_data.get("width")+"");
		int height = (int)Double.parseDouble(photo_data.get("height")+"");	
		String photoPath = (String) photo_data.get("src");
		
		File original = new File(photoPath);
		String target = FileUtil.getCurrentPath("./temp/"+directory+"/"+photoKey+".png");
		File targetFile = new File(target);
		if (!targetFile.getParentFile().exists()) {
			targetFile.getParentFile().mkdirs();
		}
		
	    try {
	        // The chosen region is stretched to 454 by 454 whatever its shape, so a 300 by 200
	        // crop is distorted.
	        Thumbnails.of(original)
	                .sourceRegion(x,y,width,height)
	                .size(454,454)//长宽固定
	                .keepAspectRatio(false)
	                .toFile(targetFile);
		    
		    JTextField input_photo = (JTextField)panePhone.get(photoKey+"_headURL");
		    // The field holds the device-side path, sdcard/head/K.png for key K, not the local
		    // temp path.
		    input_photo.setText("sdcard/"+directory+"/"+photoKey+".png");
		    
		    JButton button_avatar = (JButton) panePhone.get(photoKey+"_avatar");
			// The new image is scaled to the current icon's size so the button keeps its
			// dimensions.
			int iconWidth = button_avatar.getIcon().getIconWidth();
			int iconHeight = button_avatar.getIcon().getIconHeight();
			
			ImageIcon avatar = MainPane.resourceManager.getImageIcon(target);
			Image image = avatar.getImage();
			image = image.getScaledInstance(iconWidth, iconHeight, Image.SCALE_DEFAULT);
			avatar.setImage(image);
			
			button_avatar.setIcon(avatar);
			button_avatar.setPressedIcon(avatar);

			// Reached only when the PNG was written; on IOException the trace is printed and the
			// dialog stays open.
			jd_photo.setVisible(false);
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	}
	
}
