/*
 * Swing view for one device model, with a read-only System Info tab and an editable Charging Base
 * Setting tab. Every field is registered in a JSONObject under its configuration key, so PanelUtil
 * can read a whole tab into a JSON config or fill a tab from one. Saving reads the tabs, validates
 * them when the checkError property is true, runs HandlerListMap's response step and passes the
 * result to PublicUtil.savePanel. Data read back arrives through listenReceiveData, goes through
 * the request step and is shown in both tabs. readProfile and writeProfile follow the same path
 * with a stored profile instead of the device.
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
import com.elviren.util.Constants;
import com.elviren.util.PublicUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

public class Model_DS02 extends Model implements ActionListener{

	private static final long serialVersionUID = 1L;
	

	/**
	 * Holds the save button and what PanelUtil.setCheck stores, and is passed to every checkError
	 * call alongside the tab maps.
	 */
	private final JSONObject paneObjectAll=new JSONObject();
	
	/**
	 * Key-to-field maps for each tab; the keys are the configuration names used in configData.
	 */
	private final JSONObject paneInformation=new JSONObject();
	private final JSONObject paneChargingBase=new JSONObject();
	
	private int spa=12;
	private int height=35;
	/**
	 * Row pitch: with height 35, each row takes 47 pixels.
	 */
	private int row_h=height+12;//pane Row height
	private final int lab_w=110;
	private final int lab_w2=150;
	private final int input_w=218;
	private final int toggleBtn_w=82;
	
	/**
	 * x of the second column in System Info: 12+110+218+40 = 380, and its inputs start at 150+380
	 * = 530.
	 */
	private int lab_input_w=spa+lab_w+input_w+40;//lab和input的分隔位置
	private int button_w=85;
	private boolean isGlobalCheckError;
	
	private JTabbedPane tabbedPane;
	
	public Model_DS02(String key, String name, boolean isShow) {
		this.key = key;
		this.name = name;
		this.isShow = isShow;
		init();
	}

	private void init() {
		// Validation before saving runs only if the checkError property for this model's key reads
		// "true"; a missing property counts as false.
		isGlobalCheckError=Boolean.parseBoolean(Constants.configFileUtil.readProperty(this.getKey(), "checkError", "false"));
		this.setBackground(Constants.background);
		
		tabbedPane=PanelUtil.createTabbedPane(this.getLayout());
		// A 1x1 GridLayout makes the tabbed pane fill the whole model panel.
		this.setLayout(new GridLayout(1, 1));
		this.add(tabbedPane,BorderLayout.WEST);
		
		//System Info
		JPanel panel_information = new JPanel();
		// With a null layout every child needs explicit bounds, and these are set in the init
		// methods below.
		panel_information.setLayout(null);
		tabbedPane.add("System Info", panel_information);
		//Charging Base Setting
		JPanel panel_bleSetting = new JPanel();
		panel_bleSetting .setLayout(null);
		tabbedPane.add("Charging Base Setting", panel_bleSetting );
		
		
		initPanel_SystemInfo(panel_information);
		initPanel_ChargingSetting(panel_bleSetting,paneChargingBase);
		
		
	}
	
	private void initPanel_SystemInfo(JPanel panel) {

		// Row 0 is the left column and row 1 the right; labels must match the keys in
		// input_Information index by index, e.g. Run Time at j=5 sits beside runTime.
		String[][] lab_Information = {
				{ "Model", "Delivery date", "BLE MAC", "Date Time", "Start Time", "Run Time", "FW Version" },
				{ "Firmware Size", "Hardware Version" } };
		for (int i = 0; i < lab_Information.length; i++) {
			for (int j = 0; j < lab_Information[i].length; j++) {
				JLabel lab = new JLabel(lab_Information[i][j]);
				if (i == 0) {
					lab.setBounds(new Rectangle(spa, spa + row_h * j, lab_w, height));
				} else {
					lab.setBounds(new Rectangle(lab_input_w, spa + row_h * j, lab_w2, height));
				}
				panel.add(lab);
			}
		}
		String[][] input_Information = {
				{ "deviceName", "module", "MAC", "dateTime", "startTime", "runTime", "version" },
				{ "firmware_firmwareSize", "firmware_hardwareVersion" } };
		for (int i = 0; i < input_Information.length; i++) {
			for (int j = 0; j < input_Information[i].length; j++) {
				if (i == 0) {
					JTextField input = new JTextField();
					input.setBounds(new Rectangle(spa + lab_w, spa + row_h * j, input_w, height));
					input.setEditable(false);
					panel.add(input);
					paneInformation.put(input_Information[i][j], input);
				} else {
					JTextField input = new JTextField();
					input.setBounds(new Rectangle(lab_w2 + lab_input_w, spa + row_h * j, input_w, height));
					input.setEditable(false);
					panel.add(input);
					paneInformation.put(input_Information[i][j], input);
				}
			}
		}
	}
	private void initPanel_ChargingSetting(JPanel panel,JSONObject jsonObj) {
		// Must run before the inputs are created, because each checkInput call below receives the
		// checkArray it returns.
		JSONArray checkArray=PanelUtil.setCheck(panel,paneObjectAll, jsonObj);
		
		//蓝牙白名单
		JPanel bleWhiteListPanel=PanelUtil.createPanel("Bluetooth White List", spa, spa, 360, spa*2+row_h*10);
		panel .add(bleWhiteListPanel);
		String[] input_ble= {
				"bleWhiteList$0","bleWhiteList$1","bleWhiteList$2","bleWhiteList$3","bleWhiteList$4",
				"bleWhiteList$5","bleWhiteList$6","bleWhiteList$7","bleWhiteList$8","bleWhiteList$9"
		};
		// Ten rows at y = 24 + 47*i inside a box 24+470 = 494 high; each row's MAC field and
		// toggle are stored as bleWhiteList$<i>_mac and bleWhiteList$<i>_enable, so the index in
		// the key identifies the row.
		for(int i=0;i<input_ble.length;i++) {
			JLabel lab1 = new JLabel("No."+(i+1));
			lab1.setBounds(new Rectangle(spa, spa*2 + row_h*i, 60, height));
			bleWhiteListPanel.add(lab1);
			
			PlaceholderTextField input_bwl = new PlaceholderTextField();
			input_bwl.setPlaceholder("Bluetooth Mac");
			input_bwl.setBounds(new Rectangle(spa + 60, spa*2 + row_h*i, 180, height));
			PanelUtil.checkInput(input_bwl, CheckDocument.regex_mac, checkArray);
			bleWhiteListPanel.add(input_bwl);	
			jsonObj.put(input_ble[i]+"_mac", input_bwl);
			
			JToggleButton toggleBtn = new JToggleButton();
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			toggleBtn.setBounds(new Rectangle(spa+250,spa*2 +row_h*i, toggleBtn_w, height));
			bleWhiteListPanel.add(toggleBtn);
			jsonObj.put(input_ble[i]+"_enable", toggleBtn);
		}
		
		//蓝牙设置
		JPanel bleAddressPanel=PanelUtil.createPanel("Bluetooth Address", spa+380, spa, 360, spa*2+row_h*2);
		panel .add(bleAddressPanel);
		JLabel lab=new JLabel("Home Coordinates");
		lab.setBounds(new Rectangle(spa, spa*2 , 125, height));
		bleAddressPanel.add(lab);

		PlaceholderTextField input1=new PlaceholderTextField();
		input1.setPlaceholder("Latitude");
		input1.setBounds(new Rectangle(spa + 110 + 15, spa*2 , 100, height));
		PanelUtil.checkInput(input1, CheckDocument.regex_lat, checkArray);
		bleAddressPanel.add(input1);
		jsonObj.put("bleLoc_lat", input1);
		
		PlaceholderTextField input2=new PlaceholderTextField();
		input2.setPlaceholder("Longitude");
		input2.setBounds(new Rectangle(spa+110+100+25,spa*2 , 100, height));
		PanelUtil.checkInput(input2, CheckDocument.regex_lng, checkArray);
		bleAddressPanel.add(input2);
		jsonObj.put("bleLoc_lng", input2);

		JLabel lab2=new JLabel("Your address");
		lab2.setBounds(new Rectangle(spa, spa*2 +row_h , 125, height));
		bleAddressPanel.add(lab2);

		PlaceholderTextField input3=new PlaceholderTextField();
		input3.setPlaceholder("eg: office");
		input3.setBounds(new Rectangle(spa+110+15,spa*2+row_h , 210, height));
		// Accepts any 0 to 16 characters, an empty entry included.
		PanelUtil.checkInput(input3, "^[\\w\\W]{0,16}$", checkArray);
		bleAddressPanel.add(input3);
		jsonObj.put("bleLoc_describe", input3);
		
		//Volume Option
		JPanel volumePanel=PanelUtil.createPanel("Volume Option", spa+380, spa+row_h*3, 360, spa*2+row_h);
		panel .add(volumePanel);
		JLabel lab_speakerVolume=new JLabel("Speaker volume during talking");
		lab_speakerVolume.setBounds(new Rectangle(spa, spa*2 , 230, height));
		volumePanel.add(lab_speakerVolume);
		
		PlaceholderTextField input_speakerVolume =new PlaceholderTextField();
		input_speakerVolume.setPlaceholder("0~100");
		input_speakerVolume.setBounds(new Rectangle(spa+230,spa*2 , 100, height));
		// Accepts whole numbers 0 to 100 without leading zeros, so 7 and 100 pass, but 07 and 101
		// do not.
		PanelUtil.checkInput(input_speakerVolume, "^([0-9]|[1-9][0-9]|100)$", checkArray);
		volumePanel.add(input_speakerVolume);
		jsonObj.put("speakerVolume", input_speakerVolume);
		
		//LED控制
		JLabel lab_led=new JLabel("LED");
		// The LED and voice rows sit below the volume box, at y = 12+360+47 = 419 and 466.
		lab_led.setBounds(new Rectangle(spa+380, spa+360+row_h , 176, height));
		panel .add(lab_led);
		
		JToggleButton toggleBtn_led = new JToggleButton();
		toggleBtn_led.setIcon(MainPane.toggle_off);
		toggleBtn_led.setSelectedIcon(MainPane.toggle_on);
		toggleBtn_led.setBounds(new Rectangle(spa+650, spa+360+row_h , toggleBtn_w, height));
		panel .add(toggleBtn_led);
		jsonObj.put("enableControl_led", toggleBtn_led);

		//语音报警
		JLabel lab_voice=new JLabel("Voice warnings");
		lab_voice.setBounds(new Rectangle(spa+380, spa+360+row_h*2 , 176, height));
		panel .add(lab_voice);
		
		JToggleButton toggleBtn_voice = new JToggleButton();
		toggleBtn_voice.setIcon(MainPane.toggle_off);
		toggleBtn_voice.setSelectedIcon(MainPane.toggle_on);
		toggleBtn_voice.setBounds(new Rectangle(spa+650, spa+360+row_h*2 , toggleBtn_w, height));
		panel .add(toggleBtn_voice);
		jsonObj.put("enableControl_beep", toggleBtn_voice);
		
		JButton save_chargingBase = new JButton("Save");
		save_chargingBase.setBounds(new Rectangle(spa, 525, button_w, height));
		panel .add(save_chargingBase);
		save_chargingBase.addActionListener(this);
		// Stored so actionPerformed can recognise this button as the event source.
		paneObjectAll.put("save_chargingBase", save_chargingBase);
		
	}
	
	
	/**
	 * Each save button validates only its own tab's fields when checking is on, stops if
	 * checkError reports an error, and otherwise saves that tab alone.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource().equals(paneObjectAll.get("save_system_info"))){
			if(isGlobalCheckError) {
				if(PanelUtil.checkError(paneObjectAll,paneInformation)) {
					return;
				}
			}
			savePanel(PanelUtil.getPanel(paneInformation));
		}else if ((e.getSource().equals(paneObjectAll.get("save_chargingBase")))){
			if(isGlobalCheckError) {
				if(PanelUtil.checkError(paneObjectAll,paneChargingBase)) {
					return;
				}
			}
			savePanel(PanelUtil.getPanel(paneChargingBase));
		}
	}
	
	/**
	 * 保存所有数据
	 */
	public void saveAll() {
		//保存系统信息
		JSONObject dataAll=PanelUtil.getPanel(paneInformation);
		//自定义保存数据
		dataAll.putAll(PanelUtil.getPanel(paneChargingBase));
		
		// Both tabs are read before the check, but nothing is sent if any field in either tab
		// fails.
		if(isGlobalCheckError) {
			if(PanelUtil.checkError(paneObjectAll,paneInformation,paneChargingBase)) {
				return;
			}
		}
		savePanel(dataAll);
	}
	
	
	public void savePanel(JSONObject configData) {
		// The response step runs on configData before it is sent, so PublicUtil.savePanel receives
		// the handled object.
		HandlerChain.Builder(configData)
		.addHandler(new HandlerListMap()).handleResponse();
		//	发送配置文件
		PublicUtil.savePanel(configData);
	}
	
	/**
	 * 清空保存的所有数据
	 */
	public void clearAll() {
		// Besides emptying both tabs, a battery value of -1 resets the status bar display.
		PublicUtil.clearPanel(paneInformation);
		PublicUtil.clearPanel(paneChargingBase);
		//底部状态栏数据
		BottomStatusPanel.setBattery(-1);
	}
	
	/**
	 * 接收数据处理
	 * @param cmdData
	 */
	@Override
	public void listenReceiveData(CmdData cmdData) {
		//添加日志信息
		MainPane.getDebugModel().listenReceiveData(cmdData);
		// Only replies tagged "R" are handled; the debug model above logs every CmdData first.
		if("R".equals(cmdData.getDateType())) {
			// 处理接收的信息
			JSONObject data_json=new JSONObject((Map)cmdData.getData());
			//拷贝一份
			JSONObject dataClone=JSONObject.parseObject(data_json.toJSONString());
			// The JSON string round trip gives a separate copy, so whatever the handler chain
			// changes stays off the map inside cmdData, which the debug model also got.
			JSONObject cmdBodyData=dataClone.getJSONObject("cmdBodyData");
			JSONObject configData=cmdBodyData.getJSONObject("configData");
			if(configData!=null) {
				// The request step runs on the config before both tabs show it, mirroring the
				// response step that savePanel runs before sending.
				HandlerChain.Builder(configData)
				.addHandler(new HandlerListMap()).handleRequest();
				//显示设备数据
				PanelUtil.showPaneData(paneInformation, configData);
				PanelUtil.showPaneData(paneChargingBase, configData);
				
				//底部状态栏数据
				BottomStatusPanel.setBattery(configData.getIntValue("battery_battery"));
				
				MessageDialog.show(MainPane.getThisModel(), "Read successfully.",1000L);
			}
			// WriteData的响应
			JSONObject responseData = cmdBodyData.getJSONObject("responseData");
			// For the status text, "ok" shows OK and "error" shows ERROR: plus msg, unless code is
			// 22, which shows OK; any other status is shown unchanged.
			if (responseData != null) {
				String returnMsg = responseData.getString("returnStatus");
				if (returnMsg.equals("ok")) {
					returnMsg = "OK";
				} else if (returnMsg.equals("error")) {
					returnMsg = "ERROR:" + responseData.getString("msg");
					if(responseData.getIntValue("code")==22) {//错误码22视为成功
						returnMsg="OK";
					}
				}
				MessageDialog.show(MainPane.getThisModel(), returnMsg,2000L);
			}
		}
	}
	
	@Override
	public void readProfile() {
		// Same path as a received config, but without the dialog or the battery update.
		JSONObject configData = PublicUtil.readProfile();
		HandlerChain.Builder(configData)
				.addHandler(new HandlerListMap()).handleRequest();
		PanelUtil.showPaneData(paneInformation, configData);
		PanelUtil.showPaneData(paneChargingBase, configData);
	}

	@Override
	public void writeProfile() {
		// Collects both tabs like saveAll, but skips validation and writes to the profile instead
		// of sending.
		JSONObject configData = PanelUtil.getPanel(paneInformation);
		configData.putAll(PanelUtil.getPanel(paneChargingBase));
		HandlerChain.Builder(configData)
				.addHandler(new HandlerListMap()).handleResponse();
		PublicUtil.writeProfile(configData);
	}
	
	@Override
	public void setConfigFile() {
		// Resets checkError to false for this model's key, so the next init skips validation.
		Constants.configFileUtil.setProperty(this.getKey(), "checkError", "false");
	}
	
}
