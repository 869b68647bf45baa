/*
 * Builds a six-tab Swing editor for a device's configuration and moves values between its
 * controls, the device and local profile files. Each tab's input controls are stored under data
 * keys in one JSONObject per tab. Each tab's Save button and a few shared controls go into
 * paneObjectAll, and the panels map ties each save-button key to that tab's map. actionPerformed
 * finds the clicked control by comparing the event source with these stored objects. Device
 * replies and read profiles pass through a HandlerChain and are spread over every tab by
 * PanelUtil.showPaneData; saves gather tab maps with PanelUtil.getPanel, run a chain and hand the
 * result to PublicUtil.
 */
package com.elviren.tool.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.BottomStatusPanel;
import com.elviren.tool.CheckDocument;
import com.elviren.tool.MainPane;
import com.elviren.tool.MessageDialog;
import com.elviren.tool.customUI.PlaceholderTextField;
import com.elviren.tool.event.CmdData;
import com.elviren.tool.handler.HandlerChain;
import com.elviren.tool.handler.HandlerListMap;
import com.elviren.tool.handler.HandlerRemoveField;
import com.elviren.util.Constants;
import com.elviren.util.PublicUtil;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

public class Model_EV202 extends Model implements ActionListener{
	private static final long serialVersionUID = 1L;

	private final Logger log = Logger.getLogger(this.getClass());
	
	/**
	 * Holds controls that are not tab data: each tab's Save button, stored under the same key that
	 * names that tab in panels, plus the beacon scan fields, the work-mode info label and the
	 * Select All toggle. Save dispatch in actionPerformed depends on these keys matching the
	 * panels keys exactly.
	 */
	private final JSONObject paneObjectAll = new JSONObject();
	/**
	 * Each tab map goes from a data key to the Swing control for that value; the builder methods
	 * fill these maps, and PanelUtil receives them whole when reading, showing, checking or
	 * clearing a tab.
	 */
	private final JSONObject paneInformation = new JSONObject();
	private final JSONObject paneContactList = new JSONObject();
	private final JSONObject paneSystems = new JSONObject();
	private final JSONObject paneFunction = new JSONObject();
	private final JSONObject paneAlert = new JSONObject();
	private final JSONObject paneBeacon = new JSONObject();
	
	/**
	 * 所有需要保存的panel<br/>
	 */
    private Map<String,JSONObject> panels = new HashMap<String, JSONObject>(6);
	
	/**
	 * row_h equals spa + height (12 + 35 = 47), so a control placed at y = spa+(spa+height)*n
	 * lines up with row n of the spa+row_h*n grid used by every tab.
	 */
	private int spa = 12;//space 空隙
	private int height = 35;//控件高度
	private int row_h = 47;//每行高度
	
	private final int lab_w = 110;//标签的宽度（一般常用宽度）
	private final int lab_w2 = 150;//标签的宽度（第二列常用宽度）
	private final int input_w = 218;//输入框的宽度 
	private final int toggleBtn_w = 82;//开关的宽度
	
	/**
	 * Start x of the second column: 12 + 110 + 218 + 40 = 380. It is computed during field
	 * initialization from spa, so spa must stay declared above this field to be 12 rather than 0
	 * here.
	 */
	private int lab_input_w = spa + lab_w + input_w + 40;

	private int button_w = 85;//按键的宽度
	private int chbox_w = 80;//复选框的宽度
	
	/**
	 * Both flags are read in init from the properties that setConfigFile writes for this model's
	 * key.
	 */
	private boolean isShow_Model;      //是否显示机型，是否启用deviceName参数
	private boolean isGlobalCheckError;//是否在保存时验证（单独保存也算）
	
	/**
	 * 选项卡
	 */
	private JTabbedPane tabbedPane;
	
	/**
	 * 构造函数
	 * @param key 面板key值（唯一标识）
	 * @param name 面板显示名称
	 * @param isShow 是否启用面板
	 */
	public Model_EV202(String key, String name, boolean isShow) {
		// key, name and isShow are inherited from Model; key has to be set before init runs,
		// because init looks up its properties with getKey().
		this.key = key;
		this.name = name;
		this.isShow = isShow;

		/**
		 * 由于这些面板要保存到本地或者写配置，故将这些面板放入集合中
		 * 增加新面板需要加入此集合，否则不能修改后写配置
		 */
		panels.put("save_system_info", paneInformation);//System Info
		panels.put("save_contactList", paneContactList);//Contact List
		panels.put("save_tracking", paneSystems);//Tracking Setting
		panels.put("save_function", paneFunction);//Function Setting
		panels.put("save_alert_settings", paneAlert);//Alert Setting
		panels.put("save_home_beacon", paneBeacon);//Beacon Setting
		
		// init runs after panels is filled; the tab builders then put controls into the very
		// JSONObject instances panels already references, so no second registration is needed.
		init();
	}

	/**
	 * 初始化界面，按顺序初始化各个选项卡
	 */
	private void init() {
		//是否显示机型，是否启用deviceName参数
		isShow_Model = MainPane.isShowProperty(getKey(), "isShow_Model", "true");
		
		// The third argument is the default handed to MainPane.isShowProperty, which is false
		// here, while isShow_Model above gets true.
		isGlobalCheckError = MainPane.isShowProperty(getKey(), "checkError", "false");
		
		setBackground(Constants.background);
		
		// The tabbed pane is created from the current layout before the layout is replaced; with a
		// 1x1 GridLayout the single child fills the whole model panel, and GridLayout ignores the
		// WEST constraint.
		tabbedPane = PanelUtil.createTabbedPane(getLayout());
		
		/* 将选项卡添加到布局中。*/
		setLayout(new java.awt.GridLayout(1, 1));
		add(tabbedPane, java.awt.BorderLayout.WEST);
		
		JPanel panel_information =new JPanel();
		// Every tab uses a null layout, so each control appears only where its absolute setBounds
		// rectangle, computed in the builder methods, puts it.
		panel_information.setLayout(null);
		tabbedPane.add("System Info", panel_information);

		JPanel panel_phone =new JPanel();
		panel_phone.setLayout(null);
		tabbedPane.add("Contact Number", panel_phone);
		
		JPanel panel_systems =new JPanel();
		panel_systems.setLayout(null);
		tabbedPane.add("Tracking Settings", panel_systems);

		JPanel panel_function =new JPanel();
		panel_function.setLayout(null);
		tabbedPane.add("Function Settings", panel_function);

		JPanel panel_alert =new JPanel();
		panel_alert.setLayout(null);
		tabbedPane.add("Alert Settings", panel_alert);
		
		JPanel panel_beacon =new JPanel();
		panel_beacon.setLayout(null);
		tabbedPane.add("Home Beacon", panel_beacon);
		
		//初始化System information页面
		initPanel_SystemInfo(panel_information, paneInformation);
		
		//初始化Contact Number页面
		initPanel_ContactSetting(panel_phone, paneContactList);
		
		//初始化Tracking Settings页面
		initPanel_TrackingSettings(panel_systems, paneSystems);
				
		//初始化Function Setting页面
		initPanel_FunctionSettings(panel_function);
		
		//初始化Alert Setting页面
		initPanel_AlertSettings(panel_alert, paneAlert);
				
		//初始化beacon Setting页面
		initPanel_BeaconSetting(panel_beacon, paneBeacon);
	}
	
	/**
	 *  初始化 System Information 的页面 <br/>
	 *  断言：面板为空 <br/>
	 */
	private void initPanel_SystemInfo(JPanel panel,JSONObject jsonObj) {
		// checkArray is returned for this tab and passed to each PanelUtil.checkInput call below
		// together with a field and its pattern, so all validated fields of the tab go through the
		// same array.
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		// Column 0 holds ten labels at x = spa, column 1 four labels at x = lab_input_w = 380; row
		// j sits at y = 12 + 47j, so Time Zone (column 1, j = 3) lands at y = 153.
		String[][] lab_Information = {
				{"Model","Delivery date","IMEI","ICCID","BLE MAC","Date Time","Start Time","Run Time","Version","FW Version"},
				{"Firmware Size","Hardware Version","<html><body><p align=\"left\">Password<br/>(For SMS Command)</p></body></html>","Time Zone"}
		};
		for(int i=0 ; i<lab_Information.length ; i++) {
			for(int j=0 ; j<lab_Information[i].length ; j++) {
				JLabel lab = new JLabel(lab_Information[i][j]);
				if(i == 0) {
					lab.setBounds( new Rectangle(spa, spa+row_h*j, lab_w, height));
				}else {
					lab.setBounds( new Rectangle(lab_input_w, spa+row_h*j, lab_w2, height));
				}
				panel.add(lab);
			}
		}
		// Keys pair with the labels above by the same [column][row] position. Column 0 fields are
		// read-only display; in column 1, row 2 becomes a toggle plus a digit field and row 3 a
		// time-zone combo, while rows 0 and 1 are read-only text.
		String[][] input_Information = {
				{"deviceName","module","IMEI","ICCID","MAC","dateTime","startTime","runTime","version","fwVersion"},
				{"firmware_firmwareSize","firmware_hardwareVersion","password","timeZone"}
		};
		for(int i=0 ; i<input_Information.length ; i++) {
			for(int j=0 ; j<input_Information[i].length ; j++) {
				if(i == 0) {
					JTextField input = new JTextField();
					input.setBounds(new Rectangle(spa + lab_w, spa+row_h*j, input_w, height));
					input.setEditable(false);
					panel.add(input);
					jsonObj.put(input_Information[i][j], input);
				}else if(i == 1 && j == 2){
					JToggleButton toggleBtn = new JToggleButton();
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
					toggleBtn.setBounds(new Rectangle(lab_input_w + lab_w2, spa+row_h*j, toggleBtn_w, height));
					panel.add(toggleBtn);
					// The password row stores two entries, password_status for the toggle and
					// password_password for the text, instead of a single password key.
					jsonObj.put(input_Information[i][j]+"_status", toggleBtn);
					
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("0~999999");
					// x = 380 + 150 + 82 + 8 = 620, right after the toggle that starts at 530 and
					// is 82 wide; width is 218 - 90 = 128.
					input.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 8, spa+row_h*j, input_w - 90, height));
					// Allows zero to six digits, so an empty field passes and 999999 is the
					// largest accepted value; 1234567 or any letter fails.
					PanelUtil.checkInput(input, "^\\d{0,6}$", checkArray);
					panel.add(input);
					jsonObj.put(input_Information[i][j]+"_password", input);
				}else if(i == 1 && j == 3){
					JComboBox<String> cbt_timeZone = new JComboBox<String>(Constants.timeZoneArr);
					cbt_timeZone.setBounds(new Rectangle(lab_input_w + lab_w2, spa+row_h*j, input_w, height));
					panel.add(cbt_timeZone);
					jsonObj.put(input_Information[i][j], cbt_timeZone);
				}else {
					JTextField input = new JTextField();
					// Firmware size and hardware version are read-only text at x = 150 + 380 =
					// 530, beside their labels at 380.
					input.setBounds(new Rectangle(lab_w2 + lab_input_w, spa+row_h*j, input_w, height));
					input.setEditable(false);
					panel.add(input);
					jsonObj.put(input_Information[i][j], input);
				}
			}
		}
		JLabel lab_smsPrefix = new JLabel("SMS Prefix");
		// y = 12 + 47*6 = 294, the row directly below Time Zone's last grid row at 153, skipping
		// rows 4 and 5 of column 1.
		lab_smsPrefix.setBounds(new Rectangle(lab_input_w, spa+(spa+height)*6, lab_w2, height));
		panel.add(lab_smsPrefix);

		JToggleButton tButtonStatus = new JToggleButton();
		tButtonStatus.setIcon(MainPane.toggle_off);
		tButtonStatus.setSelectedIcon(MainPane.toggle_on);
		tButtonStatus.setBounds(new Rectangle(lab_input_w + lab_w2, spa+(spa+height)*6, toggleBtn_w, height));
		panel.add(tButtonStatus);
		jsonObj.put("smsOption_status", tButtonStatus);

		PlaceholderTextField input_smsPrefix = new PlaceholderTextField();
		input_smsPrefix.setPlaceholder("0~20 bytes");
		input_smsPrefix.setBounds(new Rectangle(lab_input_w + lab_w2 + toggleBtn_w + 10, spa+(spa+height)*6, input_w - 90, height));
		// [\\w\\W] matches any character, so this pattern only limits the length to at most 20
		// characters and also accepts an empty field.
		PanelUtil.checkInput(input_smsPrefix, "^[\\w\\W]{0,20}$", checkArray);
		panel.add(input_smsPrefix);
		jsonObj.put("smsOption_prefix", input_smsPrefix);
		
		//保存按键
		JButton save_information = new JButton("Save");
		// Every tab places its Save button at y = 525; this one's key equals the System Info key
		// in panels, which is how actionPerformed knows which tab to save.
		save_information.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_information);
		save_information.addActionListener(this);
		paneObjectAll.put("save_system_info", save_information);
	}
	
	/**
	 * 初始化Contact Setting页面
	 * 断言：面板为空
	 */
	private void initPanel_ContactSetting(JPanel panel,JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		JLabel lab_number = new JLabel("When there is an alarm");
		// Header starts at x = 12 + 110 + 218 - 15 = 325, above the checkbox and toggle columns,
		// with the separator just under it.
		lab_number.setBounds(new Rectangle(spa + lab_w + input_w - 15, 7, 180, height));
		panel.add(lab_number);
		
		JSeparator sep = new JSeparator(SwingConstants.HORIZONTAL);
		sep.setBounds(new Rectangle(spa + lab_w + input_w - 15, height+5, 360, height));
		panel.add(sep);

		// Ten contact rows A1..A10 at y = 47(i+1), one row lower than the other tabs' grid to
		// leave room for the header; keys carry the row index after '$', so row A4 uses
		// number$3_number, number$3_sms and number$3_enable.
		for (int i = 0; i < 10; i++) {
			JLabel lab = new JLabel("A" + (i + 1));
			lab.setBounds(new Rectangle(spa, row_h + row_h * i, 60, height));
			panel.add(lab);
			
			String numberKey = "number$"+i;
			PlaceholderTextField input = new PlaceholderTextField();
			input.setPlaceholder("Phone number");
			input.setBounds(new Rectangle(spa + lab_w - 50, row_h + row_h * i, input_w, height));
			panel.add(input);
			jsonObj.put(numberKey+"_number", input);
			
			JCheckBox cbox_SMS = new JCheckBox("Receive SMS");
			cbox_SMS.setBounds(new Rectangle(spa + lab_w + input_w + 30 - 50, row_h + row_h * i, 120, height));
			panel.add(cbox_SMS);
			jsonObj.put(numberKey+"_sms", cbox_SMS);
			
	    	// This overload also receives the row's SMS checkbox besides the phone pattern and
	    	// checkArray.
	    	PanelUtil.checkInput(input, CheckDocument.regex_phone,cbox_SMS, checkArray);			
			
			JToggleButton toggleBtn = new JToggleButton();
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			// Toggle x = 12 + 380 + 240 - 30 = 602, right of the Receive SMS checkbox at 290.
			toggleBtn.setBounds(new Rectangle(spa + lab_input_w + 240 - 30, row_h + row_h * i, toggleBtn_w, height));
			panel.add(toggleBtn);
			jsonObj.put(numberKey+"_enable", toggleBtn);
		}
		
		JButton save_phone = new JButton("Save");
		save_phone.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_phone);
		save_phone.addActionListener(this);
		paneObjectAll.put("save_contactList", save_phone);
	}
	
	/**
	 * 初始化Tracking Settings页面
	 * 断言：面板为空
	 */
	private void initPanel_TrackingSettings(JPanel panel,JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
		
		// Blank labels in column 0 rows 1 to 4 leave space for the work-mode info box placed under
		// the mode selector.
		String[][] lab_systems = {
				{"Working Mode","","","","","Heart-beat interval"},
				{"APN","APN User Name","APN Password","Server Type","Server IP","Server Port"}
		};
		for(int i=0 ; i<lab_systems.length ; i++) {
			for(int j=0 ; j<lab_systems[i].length ; j++) {
				JLabel lab = new JLabel(lab_systems[i][j]);
				// Labels land at x = 12 for column 0 and 12 + 380 = 392 for column 1, each 140
				// wide.
				lab.setBounds( new Rectangle(spa+lab_input_w*i, spa+row_h*j, lab_w + 30, height));
				panel.add(lab);
			}
		}
		// Empty keys in rows 1 to 4 of column 0 create no controls; the empty branch below matches
		// them.
		String[][] input_systems = {
				{"workMode","","","","","timeInterval"},
				{"apn","apnUserName","apnPassword","sever","sever_ip","sever_port"}
		};
		for(int i=0 ; i<input_systems.length ; i++) {
			for(int j=0 ; j<input_systems[i].length ; j++) {
				if(i == 0 && j == 0) {
					// The selected index 0 to 4 decides which interval fields actionPerformed
					// shows; this class is the listener.
					JComboBox<String> workMode = new JComboBox<String>(new String[] {"MODE 1","MODE 2","MODE 3","MODE 4","MODE 5"});
					workMode.setBounds(new Rectangle(spa + lab_w +lab_input_w*i, spa+row_h*j, 100, height));
					panel.add(workMode);
					jsonObj.put(input_systems[i][j]+"_mode", workMode);
					workMode.addActionListener(this);

					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("S/M/H");
					// workMode_time and timeInterval_upload share the rectangle at x = 217; the
					// mode handler never shows both at once (modes 3 and 4 show the first, modes 1
					// and 2 the second), so the overlap is never visible.
					input.setBounds(new Rectangle(spa + lab_w + 5 +100, spa+row_h*j, 60, height));
					PanelUtil.checkInput(input, CheckDocument.regex_time5, checkArray);
					input.setVisible(false);
					panel.add(input);
					jsonObj.put(input_systems[i][j]+"_time", input);
					
					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("S/M/H");
					input2.setBounds(new Rectangle(spa + lab_w + 5 +100, spa+row_h*j, 60, height));
					// Accepts 10 to 999999999: two digits without a leading zero, or three to nine
					// digits starting 1 to 9; 9 and 05 fail, 60 passes.
					PanelUtil.checkInput(input2, "^([1-9]\\d|[1-9]\\d{2,8})$", checkArray);
					input2.setVisible(false);
					panel.add(input2);
					jsonObj.put("timeInterval_upload", input2);
					
					PlaceholderTextField input3 = new PlaceholderTextField();
					input3.setPlaceholder("S/M/H");
					input3.setBounds(new Rectangle(spa + lab_w + 10 +160, spa+row_h*j, 60, height));
					// Accepts 300 to 999999999: three digits starting 3 to 9, or four to nine
					// digits starting 1 to 9; 299 fails, 300 and 1000 pass.
					PanelUtil.checkInput(input3, "^([3-9]\\d{2}|[1-9]\\d{3,8})$", checkArray);
					input3.setVisible(false);
					panel.add(input3);
					jsonObj.put("timeInterval_uploadLazy", input3);
					
					//提示信息
					JPanel timeIntervalPanel = PanelUtil.createPanel("",spa, spa+row_h, lab_w + 230, row_h*4-spa);
					panel.add(timeIntervalPanel);
					
					JLabel lab_info = new JLabel(Constants.info1);
					lab_info.setBounds( new Rectangle(5, 5, lab_w + 220, row_h*4-spa-10));
					lab_info.setForeground(Color.GRAY);
					
					JScrollPane infoScroll = PanelUtil.createScrollPanel(lab_info, 0, 0, lab_w + 230, row_h*4-spa);
					timeIntervalPanel.add(infoScroll);
					
					// Kept in paneObjectAll so the mode handler can swap its text among
					// Constants.info1 to info5; it is not tab data.
					paneObjectAll.put("lab_infoTimeInterval", lab_info);
				}else if( (i ==0 && (j==1 || j==2 || j==3 || j==4)) ) {
					//这些行没有输入控件
				}else if(i == 0 && j == 5) {
					JToggleButton toggleBtn = new JToggleButton();
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
					// Toggle x = 12 + 110 + 30 = 152; the heart-beat field follows at 12 + 10 +
					// 110 + 30 + 82 = 244.
					toggleBtn.setBounds(new Rectangle(spa+ lab_w+ 30, spa+row_h*j, toggleBtn_w, height));
					panel.add(toggleBtn);
					jsonObj.put(input_systems[i][j]+"_heartBeatStatus", toggleBtn);
					
					PlaceholderTextField input_heartBeat = new PlaceholderTextField();
					input_heartBeat.setPlaceholder("Unit: S/M/H");
					input_heartBeat.setBounds(new Rectangle(spa+10+lab_w+30+toggleBtn_w, spa+row_h*j, 110, height));
					PanelUtil.checkInput(input_heartBeat, CheckDocument.regex_time4, checkArray);
					panel.add(input_heartBeat);
					jsonObj.put(input_systems[i][j]+"_heartBeat", input_heartBeat);
				}else if(i == 1 && j==3) {
					JToggleButton toggleBtn = new JToggleButton();
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
					toggleBtn.setBounds(new Rectangle(spa+ lab_w+ 30 +lab_input_w*i, spa+row_h*j, toggleBtn_w, height));
					panel.add(toggleBtn);
					jsonObj.put(input_systems[i][j]+"_status", toggleBtn);

					JComboBox<String> severType = new JComboBox<String>(new String[] {"TCP","UDP"});
					severType.setBounds(new Rectangle(spa+ lab_w+ 30 + 10 +toggleBtn_w +lab_input_w*i, spa+row_h*j, 125, height));
					panel.add(severType);
					jsonObj.put(input_systems[i][j]+"_type", severType);
				}else {
					PlaceholderTextField input = new PlaceholderTextField();
					// Each plain text row gets its own placeholder and length rule (APN 32, user
					// 16, password 16, IP 50 characters); the port row uses
					// CheckDocument.regex_int.
					if(i == 1 && j==0) {
						input.setPlaceholder("0~32 bytes");
						PanelUtil.checkInput(input, "^[\\w\\W]{0,32}$", checkArray);
					}else if(i == 1 && j==1) {
						input.setPlaceholder("0~16 bytes");
						PanelUtil.checkInput(input, "^[\\w\\W]{0,16}$", checkArray);
					}else if(i == 1 && j==2) {
						input.setPlaceholder("0~16 bytes");
						PanelUtil.checkInput(input, "^[\\w\\W]{0,16}$", checkArray);
					}else if(i == 1 && j==4) {
						input.setPlaceholder("0~50 bytes");
						PanelUtil.checkInput(input, "^[\\w\\W]{0,50}$", checkArray);
					}else if(i == 1 && j==5) {
						input.setPlaceholder("0~65535");
						PanelUtil.checkInput(input, CheckDocument.regex_int, checkArray);
					}
					
					// Column 1 fields start at x = 12 + 110 + 30 + 380 = 532; column 0 has no
					// plain fields since its other rows are handled above.
					input.setBounds(new Rectangle(spa + lab_w+ 30+lab_input_w*i, spa+row_h*j, input_w, height));
					panel.add(input);
					jsonObj.put(input_systems[i][j], input);
				}
			}
		}
		
		//连续定位
		JPanel continuLocatePanel = PanelUtil.createPanel("Continuous locate", spa,spa+row_h*6,lab_w + 235, row_h*2+spa*2);
		panel.add(continuLocatePanel);
		
		JLabel lab_time = new JLabel("Time interval");
		lab_time.setBounds( new Rectangle(spa, spa*2, lab_w2, height));
		continuLocatePanel.add(lab_time);

		PlaceholderTextField input_time = new PlaceholderTextField();
		input_time.setPlaceholder("Unit: S/M/H");
		input_time.setBounds(new Rectangle(spa+lab_w2, spa*2, 160, height));
		// Accepts 10 to 600: 10 to 99, 100 to 599 through [1-5][0-9][0-9], or exactly 600; 9 and
		// 601 fail.
		PanelUtil.checkInput(input_time, "^([1-9][0-9]|[1-5][0-9][0-9]|600)$", checkArray);
		continuLocatePanel.add(input_time);
		jsonObj.put("continueLocate_interval", input_time);

		JLabel lab_last = new JLabel("Duration time");
		lab_last.setBounds( new Rectangle(spa, spa*2+row_h, lab_w2, height));
		continuLocatePanel.add(lab_last);
		
		PlaceholderTextField input_last = new PlaceholderTextField();
		input_last.setPlaceholder("Unit: S/M/H");
		input_last.setBounds(new Rectangle(spa+lab_w2, spa*2+row_h, 160, height));
		PanelUtil.checkInput(input_last, CheckDocument.regex_time, checkArray);
		continuLocatePanel.add(input_last);
		jsonObj.put("continueLocate_time", input_last);
		
		//URL链接
		JPanel urlPanel = PanelUtil.createPanel("SMS URL", spa+lab_input_w, spa+row_h*6,lab_w + 250, row_h*2+spa*2);
		panel.add(urlPanel);
		
		JLabel lab_gpsurl = new JLabel("GPS URL");
		lab_gpsurl.setBounds( new Rectangle(spa, spa*2, lab_w-10, height));
		urlPanel.add(lab_gpsurl);

		PlaceholderTextField input_gpsurl = new PlaceholderTextField();
		input_gpsurl.setPlaceholder("0~40 bytes");
		// Starts with Constants.url_gps as text; the 40-character pattern still applies to
		// whatever is entered.
		input_gpsurl.setText(Constants.url_gps);
		input_gpsurl.setBounds(new Rectangle(spa+75,spa*2, lab_w2 + 110, height));
		PanelUtil.checkInput(input_gpsurl, "^[\\w\\W]{0,40}$", checkArray);		
		urlPanel.add(input_gpsurl);
		jsonObj.put("smsgpsurl", input_gpsurl);
		
		JLabel lab_wifiurl = new JLabel("WIFI URL");
		lab_wifiurl.setBounds( new Rectangle(spa, spa*2+row_h, lab_w-10, height));
		urlPanel.add(lab_wifiurl);

		PlaceholderTextField input_wifiurl = new PlaceholderTextField();
		input_wifiurl.setPlaceholder("0~40 bytes");
		input_wifiurl.setText(Constants.url_wifi);
		input_wifiurl.setBounds(new Rectangle(spa+75,spa*2+row_h, lab_w2 + 110, height));
		PanelUtil.checkInput(input_wifiurl, "^[\\w\\W]{0,40}$", checkArray);	
		urlPanel.add(input_wifiurl);
		jsonObj.put("smswifiurl", input_wifiurl);

		JButton save_systems = new JButton("Save");
		save_systems.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_systems);
		save_systems.addActionListener(this);
		paneObjectAll.put("save_tracking", save_systems);
	}

	/**
	 * 初始化Function Setting页面
	 * 断言：面板为空
	 */
	private void initPanel_FunctionSettings(JPanel panel) {
		// The Function tab gets no setCheck and no checkInput calls, so none of its controls take
		// part in validation, and paneFunction is used directly instead of a parameter.
		JPanel phonePanel5 = PanelUtil.createPanel("Phone Option", spa, 0, 330 , spa*2+row_h*2);
		panel.add(phonePanel5);

		JRadioButton radio_s5_1 = new JRadioButton("Receive SMS from preset numbers");
		// The group, not the buttons, is stored under phoneOption_s5, so this option is read and
		// set through the ButtonGroup; the names s5_1 and s5_0 tell its two buttons apart.
		radio_s5_1.setName("s5_1");
		radio_s5_1.setBounds(new Rectangle(spa, spa*2, 280, height));
		phonePanel5.add(radio_s5_1);
		
		JRadioButton radio_s5_0 = new JRadioButton("Receive SMS from all numbers");
		radio_s5_0.setName("s5_0");
		radio_s5_0.setBounds(new Rectangle(spa, spa*2+row_h, 280, height));
		phonePanel5.add(radio_s5_0);
		
		ButtonGroup bg_5 = new ButtonGroup();
		bg_5.add(radio_s5_1);
		bg_5.add(radio_s5_0);
		
		paneFunction.put("phoneOption_s5", bg_5);
		
		// The first column is empty, so only column 1 makes labels, at x = 12 + 110 + 66 + 82 +
		// 100 = 370, one per row j.
		String[][] lab_function = {
				{},
				{"LED","AGPS","WIFI positioning","Bluetooth positioning","LBS positioning","Allow update firmware automatically","BLE Always On","Home beacon"}
		};
		for(int i=0 ; i<lab_function.length ; i++) {
			for(int j=0 ; j<lab_function[i].length ; j++) {
				JLabel lab = new JLabel(lab_function[i][j]);
				if(i == 0) {
					lab.setBounds( new Rectangle(spa, spa+row_h*j, lab_w+66, height));
				}else {
				    lab.setBounds( new Rectangle(spa+lab_w+66+toggleBtn_w+100, spa+row_h*j, lab_w*3, height));
				}
				panel.add(lab);
			}
		}
		// Each key here is also the data key of its toggle; the order must match lab_function so
		// the toggle of row j sits beside label j.
		String[][] button_function = {
				{},
				{"enableControl_led", "enableControl_agps", "enableControl_wifiLoc", "enableControl_bleLoc", "enableControl_gsmLoc", "enableControl_autoUpdate","enableControl_bleAdvAlways","enableControl_homeBeacon"}
		};
		for(int i=0 ; i<button_function.length ; i++) {
			for(int j=0 ; j<button_function[i].length ; j++) {
				JToggleButton toggleBtn = new JToggleButton();
				if(i==1 && j>8) {
					toggleBtn.setIcon(MainPane.toggle_no);
					toggleBtn.setSelectedIcon(MainPane.toggle_yes);
				}else {
					toggleBtn.setIcon(MainPane.toggle_off);
					toggleBtn.setSelectedIcon(MainPane.toggle_on);
				}
				if(i == 0) {
					toggleBtn.setBounds(new Rectangle(spa+lab_w+66, spa+row_h*j,toggleBtn_w, height));
				}else {
				    toggleBtn.setBounds(new Rectangle(spa+lab_w+66+toggleBtn_w+60+lab_w*3, spa+row_h*j, toggleBtn_w, height));
				}
				panel.add(toggleBtn);
				paneFunction.put(button_function[i][j], toggleBtn);
			}
		}

		// The hidden field is still stored under enableControl_flagValue, so it belongs to this
		// tab's map like any visible control.
		JTextField flagValue = new JTextField();
		flagValue.setVisible(false);//隐藏
		panel.add(flagValue);
		paneFunction.put("enableControl_flagValue", flagValue);
		
		//保存按键
		JButton save_function = new JButton("Save");
		save_function.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_function);
		save_function.addActionListener(this);
		paneObjectAll.put("save_function", save_function);
	}
	
	/**
	 * 初始化alert页面
	 * 断言：面板为空
	 */
	private void initPanel_AlertSettings(JPanel panel,JSONObject jsonObj) {
		// The Alert tab has a single column, so every lab_input_w*i term below is 0.
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);
		
		String[][] lab_alert = {
				{"GEO NO.1","GEO NO.2","GEO NO.3","GEO NO.4","Over Speed","Tilt Alert","Motion Alert","No-Motion Alert","Fall Down Alert","Low Power Alert"}
		};
		for(int i=0 ; i<lab_alert.length ; i++) {
			for(int j=0 ; j<lab_alert[i].length ; j++) {
				JLabel lab = new JLabel(lab_alert[i][j]);
				lab.setBounds( new Rectangle(spa+lab_input_w*i, spa+row_h*j, lab_w, height));
				panel.add(lab);
			}
		}
		
		String[][] input_alert = {
				{"geoAlert$0", "geoAlert$1", "geoAlert$2", "geoAlert$3", "overSpeedAlert", "tiltAlert", "motionAlert", "noMotionAlert", "fallDownAlert", "powerLowAlert"}
		};
		// Every row gets an enable toggle keyed name_status; j then picks the extra inputs: rows 0
		// to 3 geofences, 4 speed, 5 tilt, 6 motion, 7 no-motion, 8 fall-down level, 9 low power.
		for(int i=0 ; i<input_alert.length ; i++) {
			for(int j=0 ; j<input_alert[i].length ; j++) {
				JToggleButton toggleBtn = new JToggleButton();
				toggleBtn.setIcon(MainPane.toggle_off);
				toggleBtn.setSelectedIcon(MainPane.toggle_on);
				toggleBtn.setBounds(new Rectangle(spa+lab_w+lab_input_w*i, spa+row_h*j, toggleBtn_w, height));
				panel.add(toggleBtn);
				jsonObj.put(input_alert[i][j]+"_status", toggleBtn);

				if(j<4){//GEO
					JComboBox<String> geoDirection = new JComboBox<String>(new String[] {"OUT","IN"});
					geoDirection.setBounds(new Rectangle(spa+lab_w+toggleBtn_w+10+lab_input_w*i, spa+row_h*j, 75, height));
					panel.add(geoDirection);
					jsonObj.put(input_alert[i][j]+"_direction", geoDirection);
					
					JComboBox<String> geoType = new JComboBox<String>(new String[] {"Circle","Polygon"});
					// The type combo starts disabled but still has this class as listener; a
					// change calls PublicUtil.changeGeoType for its row.
					geoType.setEnabled(false);
					geoType.setBounds(new Rectangle(spa+lab_w+toggleBtn_w+70+20 +lab_input_w*i, spa+row_h*j, 105, height));
					panel.add(geoType);
					jsonObj.put(input_alert[i][j]+"_type", geoType);
					geoType.addActionListener(this);
					
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Radius");
					input.setBounds(new Rectangle(spa+lab_w+toggleBtn_w+170+30+lab_input_w*i, spa+row_h*j, 75, height));
					PanelUtil.checkInput(input, CheckDocument.regex_int, checkArray);
					panel.add(input);
					jsonObj.put(input_alert[i][j]+"_radius", input);
					
					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("Latitude and Longitude");
					// Lat/lng cannot be typed in; the edit button beside it calls
					// PublicUtil.showGeoEditPage for this row.
					input2.setEditable(false);
					input2.setBounds(new Rectangle(spa+lab_w+toggleBtn_w+240+40+lab_input_w*i, spa+row_h*j, input_w, height));
					panel.add(input2);
					jsonObj.put(input_alert[i][j]+"_latlng", input2);
					
					JButton buttonEdit = new JButton();
					buttonEdit.setBounds(new Rectangle(spa+lab_w+toggleBtn_w+455+50+lab_input_w*i, spa+row_h*j, height, height));
					buttonEdit.setIcon(MainPane.editIcon);
					buttonEdit.setPressedIcon(MainPane.editIcon);
					panel.add(buttonEdit);
					buttonEdit.addActionListener(this);
					jsonObj.put(input_alert[i][j]+"_edit", buttonEdit);
				}else if(j==4) {
					PlaceholderTextField input_speed = new PlaceholderTextField();
					input_speed.setPlaceholder("20~400 Unit: km/h");
					input_speed.setBounds(new Rectangle(spa+lab_w+toggleBtn_w+10+lab_input_w*i, spa+row_h*j, input_w -40, height));
					// Accepts 20 to 400: 20 to 99, 100 to 399, or exactly 400; 19 and 401 fail.
					PanelUtil.checkInput(input_speed, "^([2-9][0-9]|[1-3][0-9][0-9]|400)$", checkArray);
					panel.add(input_speed);
					jsonObj.put(input_alert[i][j]+"_speed", input_speed);
				}else if(j==5) {
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Angle: 30~90 degree");
					input.setBounds(new Rectangle(spa+lab_w+toggleBtn_w+10+lab_input_w*i, spa+row_h*j, input_w -40, height));
					// Accepts 30 to 89 through [3-8][0-9], or 90; 29 and 91 fail.
					PanelUtil.checkInput(input, "^([3-8][0-9]|90)$", checkArray);
					panel.add(input);
					jsonObj.put(input_alert[i][j]+"_angle", input);
					
					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("10~180s Unit: seconds");
					input2.setBounds(new Rectangle(spa+lab_w+toggleBtn_w+ input_w-40+20+lab_input_w*i, spa+row_h*j, input_w -40, height));
					// Accepts 10 to 180: 10 to 99, 100 to 179, or 180; 9 and 181 fail.
					PanelUtil.checkInput(input2, "^([1-9][0-9]|1[0-7][0-9]|180)$", checkArray);
					panel.add(input2);
					jsonObj.put(input_alert[i][j]+"_time", input2);
				}else if(j==6) {
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Static duration time");
					input.setBounds(new Rectangle(spa+lab_w+toggleBtn_w+10+lab_input_w*i, spa+row_h*j, input_w -40, height));
					PanelUtil.checkInput(input, CheckDocument.regex_time3, checkArray);
					panel.add(input);
					jsonObj.put(input_alert[i][j]+"_staticTime", input);
					
					PlaceholderTextField input2 = new PlaceholderTextField();
					input2.setPlaceholder("Move duration time");
					input2.setBounds(new Rectangle(spa+lab_w+toggleBtn_w+ input_w-40+20+lab_input_w*i, spa+row_h*j, input_w -40, height));
					PanelUtil.checkInput(input2, "^[3-9]|[1-9]\\d{1}||[1-5]\\d{2}|600$", checkArray);
					panel.add(input2);
					jsonObj.put(input_alert[i][j]+"_moveTime", input2);
				}else if(j==7) {
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("No move duration time");
					input.setBounds(new Rectangle(spa+lab_w+toggleBtn_w+10+lab_input_w*i, spa+row_h*j, input_w -40, height));
					PanelUtil.checkInput(input, CheckDocument.regex_time3, checkArray);
					panel.add(input);
					jsonObj.put(input_alert[i][j]+"_time", input);
				}else if(j==8) {
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("Sensitive level: 1~9");
					input.setBounds(new Rectangle(spa+lab_w+toggleBtn_w+10+lab_input_w*i, spa+row_h*j, input_w -40, height));
					// A single digit 1 to 9; 0 and 10 fail.
					PanelUtil.checkInput(input, "^([1-9])$", checkArray);
					panel.add(input);
					jsonObj.put(input_alert[i][j]+"_level", input);
				}else if(j==9) {
					PlaceholderTextField input = new PlaceholderTextField();
					input.setPlaceholder("10~50%");
					input.setBounds(new Rectangle(spa+lab_w+toggleBtn_w+10+lab_input_w*i, spa+row_h*j, input_w -40, height));
					// Accepts 10 to 49 or 50; 9 and 51 fail.
					PanelUtil.checkInput(input, "^([1-4][0-9]|50)$", checkArray);					
					panel.add(input);
					jsonObj.put(input_alert[i][j]+"_power", input);
					
					JCheckBox cbox_powerON = new JCheckBox("Power ON");
					cbox_powerON.setBounds(new Rectangle(spa+lab_w+toggleBtn_w + input_w-40+20 +lab_input_w*i, spa+row_h*j, chbox_w+40, height));
					panel.add(cbox_powerON);
					jsonObj.put(input_alert[i][j]+"_powerON", cbox_powerON);
					
					JCheckBox cbox_powerOFF = new JCheckBox("Power OFF");
					cbox_powerOFF.setBounds(new Rectangle(spa+lab_w+toggleBtn_w + input_w+80+30 +lab_input_w*i, spa+row_h*j, chbox_w+40, height));
					panel.add(cbox_powerOFF);
					jsonObj.put(input_alert[i][j]+"_powerOFF", cbox_powerOFF);
					
				}
			}
		}
		
		JButton save_alert = new JButton("Save");
		save_alert.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_alert);
		save_alert.addActionListener(this);
		paneObjectAll.put("save_alert_settings", save_alert);
	}
	
	/**
	 * 初始化Beacon页面
	 * 断言：面板为空
	 */
	private void initPanel_BeaconSetting(JPanel panel,JSONObject jsonObj) {
		JSONArray checkArray = PanelUtil.setCheck(panel, paneObjectAll, jsonObj);

		//扫描页
		PlaceholderTextField beacon_lat = new PlaceholderTextField();
		beacon_lat.setPlaceholder("Latitude");
		beacon_lat.setBounds(new Rectangle(spa+250+6, spa, 100, height));
		PanelUtil.checkInput(beacon_lat, CheckDocument.regex_lat,	checkArray);
		panel.add(beacon_lat);
		paneObjectAll.put("beacon_lat", beacon_lat);
		
		PlaceholderTextField beacon_lng = new PlaceholderTextField();
		beacon_lng.setPlaceholder("Longitude");
		beacon_lng.setBounds(new Rectangle(spa+360+6, spa, 100, height));
		PanelUtil.checkInput(beacon_lng, CheckDocument.regex_lng,	checkArray);
		panel.add(beacon_lng);
		paneObjectAll.put("beacon_lng", beacon_lng);
		
		PlaceholderTextField beacon_describe = new PlaceholderTextField();
		beacon_describe.setPlaceholder("Description");
		beacon_describe.setBounds(new Rectangle(spa+470+6, spa, 160, height));
		PanelUtil.checkInput(beacon_describe, "^[\\w\\W]{0,16}$",	checkArray);
		panel.add(beacon_describe);
		paneObjectAll.put("beacon_describe", beacon_describe);

		JButton beacon_scan = new JButton("Scan");
		beacon_scan.setBounds(new Rectangle(spa+640+6, spa, toggleBtn_w, height));
		panel.add(beacon_scan);
		paneObjectAll.put("beacon_scan", beacon_scan);
		beacon_scan.addActionListener(this);
		
		//显示页
		JPanel beaconPanel = PanelUtil.createPanel(700, 950);

		// The 700 x 950 inner panel holds 20 rows: the last at y = 12 + 47*19 = 905 ends at 940,
		// and the scroll pane shows 505 - 47 = 458 pixels at a time.
		JScrollPane beaconScrollPanel = PanelUtil.createScrollPanel(beaconPanel, 5, 10+row_h, 760, 505-row_h);
		panel.add(beaconScrollPanel);

		// The row count 20 must match the loop in the Select All handler, which looks up
		// beaconList$0 to beaconList$19.
		for (int i = 0; i < 20; i++) {
			
			JLabel lab = new JLabel("B" + (i + 1));
			lab.setBounds(new Rectangle(spa, spa + row_h * i, 60, height));
			beaconPanel.add(lab);
			
			String beaconListKey = "beaconList$"+i;
			
			PlaceholderTextField input_mac = new PlaceholderTextField();
			input_mac.setPlaceholder("Beacon Mac");
			input_mac.setBounds(new Rectangle(spa + 40, spa + row_h * i, 198, height));
			PanelUtil.checkInput(input_mac, CheckDocument.regex_mac, checkArray);
			beaconPanel.add(input_mac);
			jsonObj.put(beaconListKey+"_mac", input_mac);

			PlaceholderTextField input_lat = new PlaceholderTextField();
			input_lat.setPlaceholder("Latitude");
			input_lat.setBounds(new Rectangle(spa + 250, spa + row_h * i, 100, height));
			PanelUtil.checkInput(input_lat, CheckDocument.regex_lat, checkArray);
			beaconPanel.add(input_lat);
			jsonObj.put(beaconListKey+"_lat", input_lat);

			PlaceholderTextField input_lng = new PlaceholderTextField();
			input_lng.setPlaceholder("Longitude");
			input_lng.setBounds(new Rectangle(spa + 360, spa + row_h * i, 100, height));
			PanelUtil.checkInput(input_lng, CheckDocument.regex_lng, checkArray);
			beaconPanel.add(input_lng);
			jsonObj.put(beaconListKey+"_lng", input_lng);

			PlaceholderTextField input_describe = new PlaceholderTextField();
			input_describe.setPlaceholder("Description");
			input_describe.setBounds(new Rectangle(spa + 470, spa + row_h * i, 160, height));
			PanelUtil.checkInput(input_describe, "^[\\w\\W]{0,16}$", checkArray);
			beaconPanel.add(input_describe);
			jsonObj.put(beaconListKey+"_describe", input_describe);

			JToggleButton toggleBtn = new JToggleButton();
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			toggleBtn.setBounds(new Rectangle(spa + 640, spa + row_h * i, toggleBtn_w, height));
			beaconPanel.add(toggleBtn);
			jsonObj.put(beaconListKey+"_enable", toggleBtn);
		}
		JButton save_beacon = new JButton("Save");
		save_beacon.setBounds(new Rectangle(spa, 525, button_w, height));
		panel.add(save_beacon);
		save_beacon.addActionListener(this);
		paneObjectAll.put("save_home_beacon", save_beacon);
		
		//select all
		JLabel lab = PanelUtil.createLabel("Select All",spa + 580, 525, 70, height);
		panel.add(lab);
		
		JToggleButton toggleBtn = PanelUtil.createToggleButton(spa + 650, 525, toggleBtn_w, height);
		toggleBtn.setIcon(MainPane.toggle_off);
		toggleBtn.setSelectedIcon(MainPane.toggle_on);
		panel.add(toggleBtn);
		toggleBtn.addActionListener(this);
		// Stored in paneObjectAll, not paneBeacon, so its state is not saved as data;
		// actionPerformed uses it to switch all row toggles.
		paneObjectAll.put("SelectAllBeacon", toggleBtn);
	}
	
	/**
	 * 事件处理
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Finds the tab whose Save button fired. The return inside the lambda only ends that
		// iteration, so a failed check skips saving just that tab; savePanel gets only that tab's
		// values from PanelUtil.getPanel. The checks below still run afterwards, but a Save button
		// matches none of them.
		panels.forEach((key,value)->{
			if(e.getSource().equals(paneObjectAll.get(key))) {
				if(isGlobalCheckError) {//先验证
					if(PanelUtil.checkError(paneObjectAll, value)) {
						return;
					}
				}
				savePanel(PanelUtil.getPanel(value));
			}
		});
		
	    // Builds the scan command bytes from the three scan fields' text with
	    // CMD_Public.scanBeacon and sends them; these fields are not checked here even when
	    // isGlobalCheckError is set.
	    if(e.getSource().equals(paneObjectAll.get("beacon_scan"))) {
	    	JTextField beacon_lat = (JTextField)paneObjectAll.get("beacon_lat");
			JTextField beacon_lng = (JTextField)paneObjectAll.get("beacon_lng");
			JTextField beacon_describe = (JTextField)paneObjectAll.get("beacon_describe");
			byte[] sendData = CMD_Public.scanBeacon(beacon_lat.getText(),beacon_lng.getText(),beacon_describe.getText());
			MainPane.sendData(sendData);
	    }else if(e.getSource().equals(paneSystems.get("workMode_mode"))) {
			JComboBox<String> workMode = (JComboBox<String>)paneSystems.get("workMode_mode");
			JTextField input = (JTextField)paneSystems.get("workMode_time");
			JTextField input2 = (JTextField)paneSystems.get("timeInterval_upload");
			JTextField input3 = (JTextField)paneSystems.get("timeInterval_uploadLazy");
			JLabel lab_info = (JLabel)paneObjectAll.get("lab_infoTimeInterval");
			
			// Index mapping: 0 shows no interval field, 1 shows both upload fields, 2 only
			// timeInterval_upload, 3 and 4 only workMode_time; each mode also sets its own info
			// text.
			if(workMode.getSelectedIndex() == 0) {
				input.setVisible(false);
				input2.setVisible(false);
				input3.setVisible(false);
				lab_info.setText(Constants.info1);
			}else if(workMode.getSelectedIndex() == 1) {
				input.setVisible(false);
				input2.setVisible(true);
				input3.setVisible(true);
				lab_info.setText(Constants.info2);
			}else if(workMode.getSelectedIndex() == 2) {
				input.setVisible(false);
				input2.setVisible(true);
				input3.setVisible(false);
				lab_info.setText(Constants.info3);
			}else if(workMode.getSelectedIndex() == 3) {
				input.setVisible(true);
				input2.setVisible(false);
				input3.setVisible(false);
				lab_info.setText(Constants.info4);
			}else if(workMode.getSelectedIndex() == 4) {
				input.setVisible(true);
				input2.setVisible(false);
				input3.setVisible(false);
				lab_info.setText(Constants.info5);
			}
		} else {
			// Four geofence rows; the source is compared with each row's type combo and edit
			// button, and since every control is a separate object at most one matches.
			for(int i=0 ; i<4 ; i++) {
				if(e.getSource().equals(paneAlert.get("geoAlert$"+i+"_type"))) {
					PublicUtil.changeGeoType(paneAlert, i);
				}
				if(e.getSource().equals(paneAlert.get("geoAlert$"+i+"_edit"))) {
					PublicUtil.showGeoEditPage(paneAlert, i);
				}
			}
			// Copies the Select All state to every row's enable toggle, so selecting it turns B1
			// to B20 on and deselecting turns them all off.
			if(e.getSource().equals(paneObjectAll.get("SelectAllBeacon"))) {
				JToggleButton selectAll = paneObjectAll.getObject("SelectAllBeacon", JToggleButton.class);
				for(int i=0 ; i<20 ; i++) {
					String beaconListKey = "beaconList$"+i;
					JToggleButton rowEnable = paneBeacon.getObject(beaconListKey+"_enable", JToggleButton.class);
					rowEnable.setSelected(selectAll.isSelected());
				}
			}
		}
	}

	/**
	 * 保存全部Panel
	 */
	public void saveAll(){
		// Unlike the per-tab Save, this collects every tab into one object before any validation.
		JSONObject configData = new JSONObject();
		
		// putAll merges the tabs; if two tabs held the same key, the value of the tab iterated
		// later would win, and HashMap fixes no order.
		for(JSONObject paneObject : panels.values()) {
			configData.putAll(PanelUtil.getPanel(paneObject));
		}
		
		JSONObject[] jsonObjs = panels.values().toArray(new JSONObject[panels.size()]);
		
		if(isGlobalCheckError) {
			// Validation covers all tabs at once, so an error on any tab stops the whole save and
			// nothing is written.
			if(PanelUtil.checkError(paneObjectAll, jsonObjs)) {
				return;
			}
		}

		savePanel(configData);
	}

	/**
	 * 保存Panel
	 * @param configData 需要保存的数据
	 */
	public void savePanel(JSONObject configData) {
		//数据处理
		HandlerChain.Builder(configData)//参数处理链
		.addHandler(new HandlerRemoveField())
		.addHandler(new HandlerListMap())
		.handleResponse();
		
		//保存到本地数据
		PublicUtil.savePanel(configData);
	}
	
	/**
	 * 清空所有数据
	 */
	public void clearAll() {
		// Clears every tab listed in panels; controls outside it, such as the beacon scan fields,
		// keep their text, and the battery display is reset with -1.
		for(JSONObject paneObject : panels.values()) {
			PublicUtil.clearPanel(paneObject);
		}
		//电量也需要清空
		BottomStatusPanel.setBattery(-1);
	}
	
	/**
	 * 接收数据回调
	 */
	@Override
	public void listenReceiveData(CmdData cmdData) {
		// Every incoming command reaches the debug model first, whatever its type.
		MainPane.getDebugModel().listenReceiveData(cmdData);
		
        // Only "R" commands update this view; any other type is passed to the debug model only.
        if("R".equals(cmdData.getDateType())) {
        	JSONObject data_json = new JSONObject((Map) cmdData.getData());
        	// Round-tripping through a JSON string builds a separate copy, so removing deviceName
        	// and the handler chain's changes do not touch the map the debug model received.
        	JSONObject dataClone = JSONObject.parseObject(data_json.toJSONString());
        		        	
        	JSONObject cmdBodyData = dataClone.getJSONObject("cmdBodyData");
        	JSONObject configData = cmdBodyData.getJSONObject("configData");
        	
        	// With isShow_Model false, deviceName is dropped before display, so the Model field
        	// keeps whatever it already showed.
        	if(!isShow_Model && configData != null) {
        		configData.remove("deviceName");//给此机型取消deviceName
        	}
        	
        	// Order of display: HandlerListMap first runs in request direction, then every tab is
        	// filled, the battery is set from battery_battery, and a "Read successfully." message
        	// is shown with 1000L.
        	if(configData != null) {
        		//数据展示前处理
				HandlerChain.Builder(configData)
				.addHandler(new HandlerListMap())
				.handleRequest();
				
				//显示数据
				for(JSONObject paneObject : panels.values()) {
					PanelUtil.showPaneData(paneObject, configData);
				}
	    		
	    		//电池电量
	    		BottomStatusPanel.setBattery(configData.getIntValue("battery_battery"));
        		
	    		//弹出提示信息
	    		MessageDialog.show(MainPane.getThisModel(), "Read successfully.", 1000L);
        	}
    		
    		//返回信息提示
    		JSONObject responseData = cmdBodyData.getJSONObject("responseData");
    		// Example: returnStatus "error" with code 22 shows "OK"; with code 5 and msg "x" it
    		// shows "ERROR:x"; "ok" shows "OK", and any other status is shown unchanged.
    		if(responseData != null) {
    			String returnMsg = responseData.getString("returnStatus");
    			if(returnMsg.equals("ok")) {
    				returnMsg = "OK";
    			}else if(returnMsg.equals("error")) {
    				returnMsg = "ERROR:"+responseData.getString("msg");
    				if(responseData.getIntValue("code")==22) {
    					returnMsg = "OK";
    				}
    			}
    			MessageDialog.show(MainPane.getThisModel(), returnMsg, 2000L);
    		}
        }
	}

	/**
	 * 读取profile
	 */
	@Override
	public void readProfile() {
        // Profile values go through the same request-direction HandlerListMap step as device data
        // before filling every tab.
        JSONObject configData = PublicUtil.readProfile();
        
        HandlerChain.Builder(configData)
		.addHandler(new HandlerListMap())
		.handleRequest();
        
        for(JSONObject paneObject : panels.values()) {
			PanelUtil.showPaneData(paneObject, configData);
		}
	}
	
	/**
	 * 写入profile
	 */
	@Override
    public void writeProfile() {
		// Gathers every tab like saveAll, but runs no validation before writing.
		JSONObject configData = new JSONObject();
		
		for(JSONObject paneObject : panels.values()) {
			configData.putAll(PanelUtil.getPanel(paneObject));
		}

    	//机器中的内容只读，不能写入到配置文件
    	String[] information = new String[] {
    			"module","IMEI","ICCID","MAC","dateTime","startTime","runTime","version","fwVersion","gsmModule","firmware_firmwareSize","firmware_hardwareVersion"
    	};
    	// Removes device-reported values so the profile holds only settings; removing a key that
    	// is absent, such as gsmModule when no tab has it, does nothing.
    	for(String key : information) {
    		configData.remove(key);
    	}
    	
    	// Only HandlerListMap runs here, in the same response direction as savePanel but without
    	// HandlerRemoveField.
    	HandlerChain.Builder(configData)//参数处理链
		.addHandler(new HandlerListMap())
		.handleResponse();
    	
    	PublicUtil.writeProfile(configData);
	}

    /**
     * 设置配置文件
     */
	@Override
	public void setConfigFile() {
		// Writes the defaults that init reads back for this key: deviceName shown and save
		// validation off.
		Constants.configFileUtil.setProperty(this.getKey(), "isShow_Model","true");//是否启用deviceName参数
		Constants.configFileUtil.setProperty(this.getKey(), "checkError","false");//是否全局验证
	}

}
