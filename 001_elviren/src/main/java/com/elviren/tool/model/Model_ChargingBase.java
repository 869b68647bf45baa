/*
 * Builds a Swing panel with two tabs: a read-only tab of device information, and an editable tab
 * for the Bluetooth white list, home location, speaker volume, LED and voice warnings. It moves
 * those values to and from device configuration packets. Each input is registered under a key in
 * one of two maps. A key such as "bleWhiteList0_mac" names the nested entry "mac" inside
 * "bleWhiteList0", and both showPaneData and getPanel rely on that naming to fill fields from a
 * config map or to rebuild one. Reads, saves and profile files all use MainPane.protocol to build
 * a command head and a config body and turn them into bytes, which are then sent or written to a
 * .bin file. Replies come through an observer registered at construction, and it acts only while
 * this panel is the current model.
 */
package com.elviren.tool.model;

import com.alibaba.fastjson.JSON;
import com.elviren.tool.CheckDocument;
import com.elviren.tool.MainPane;
import com.elviren.tool.event.CmdData;
import com.jalravia.event.RD_Condition;
import com.elviren.tool.BottomStatusPanel;
import com.elviren.util.Constants;
import com.elviren.tool.customUI.PlaceholderTextField;
import com.elviren.tool.customUI.TabbedPaneUI;
import com.elviren.tool.MessageDialog;
import com.jalravia.ev07b.model.CmdBody;
import com.jalravia.ev07b.model.CmdHead;
import com.jalravia.ev07b.service.HeadService;
import com.jalravia.util.BytesUtil;
import com.jalravia.event.RD_ObserverCallBack;
import com.jalravia.event.ReturnDataUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.log4j.Logger;

public class Model_ChargingBase extends Model implements ActionListener {
	private static final long serialVersionUID = 1L;
	private final Logger log=Logger.getLogger(getClass());
	
	/**
	 * Holds controls that are looked up by key rather than read as data, such as the save button;
	 * showPaneData and getObjectData also look up radio buttons here under "radio_<key>_0" and
	 * "radio_<key>_1".
	 */
	private final Map<String,Object> paneObjectAll=new HashMap<String,Object>();
	/**
	 * Read-only fields of the System Info tab, keyed by config field name; saveAll and
	 * writeProfile still include their text in the outgoing config.
	 */
	private final Map<String,Object> paneInformation=new HashMap<String,Object>();
	/**
	 * Editable controls of the settings tab, keyed by config field name; the part before the first
	 * underscore selects a nested map in the config data.
	 */
	private final Map<String,Object> paneChargingBase=new HashMap<String,Object>();

	/**
	 * Layout constants in pixels for the null-layout panels: 14 is the outer margin, 33 the
	 * control height and 47 the vertical pitch between rows, so row j sits at y = 14 + 47*j.
	 */
	private final int	s=14;
	private final int height=33;
	private final int row=47;
	private final int lab_w=110;
	private final int lab_w2=150;
	private final int input_w=218;
	private final int toggleBtn_w=82;
	private JTabbedPane tabbedpane;

	public Model_ChargingBase(String key,String name,boolean isShow) {
		this.key=key;
		this.name=name;
		this.isShow=isShow;
		// Building the controls also registers the reply observer, so every instance starts
		// listening as soon as it is constructed.
		init();
	}
	private void init() {
		// Start x of the second column on the info tab: 14+110+218+40 = 382 for its labels, with
		// its inputs at 150+382 = 532.
		int lab_input_w=s+lab_w+input_w+40;
		int button_w=85;
		int chbox_w=80;
		Color background = new Color(240, 240, 240);
		this.setBackground(background);

		tabbedpane=new JTabbedPane();
		tabbedpane.setBorder(new EmptyBorder(0, 0, 0, 0));
		tabbedpane.setPreferredSize(new Dimension(945, 574));
		// The cast requires the inherited layout to be a FlowLayout, otherwise it throws
		// ClassCastException; zero gaps let the tabbed pane fill the panel.
		FlowLayout f = (FlowLayout) this.getLayout();
		f.setHgap(0);
		f.setVgap(0);
		tabbedpane.setUI(new TabbedPaneUI(172, 56));
		this.add(tabbedpane);

		JPanel panel_information=new JPanel();
		panel_information.setLayout(null);
		tabbedpane.add("System Info",panel_information);

		JPanel panel_bleSetting=new JPanel();
		panel_bleSetting.setLayout(null);
		tabbedpane.add("Charging Base Setting",panel_bleSetting);

		tabbedpane.setBackground(background);
		tabbedpane.setTabPlacement(SwingConstants.LEFT);

		// The first row of labels pairs by index with the first row of input_Information, and the
		// second row with the second row; the two arrays must keep the same shape and order.
		String[][] lab_Information={{"Model","Delivery date","MAC Address","Date Time","Start Time","Run Time","FW Version"},{"Firmware Size","Hardware Version"}};
		for (int i = 0; i < lab_Information.length; i++) {
			for (int j = 0; j < lab_Information[i].length; j++) {
				JLabel lab=new JLabel(lab_Information[i][j]);
				if (i == 0) {
					lab.setBounds(new Rectangle(s, s+row*j, lab_w, height));
				}else {
					lab.setBounds(new Rectangle(lab_input_w, s+row*j, lab_w2, height));
				}
				panel_information.add(lab);
			}
		}

		// Each key here is the config field a text box shows; "firmware_firmwareSize" is read from
		// configData.get("firmware").get("firmwareSize").
		String[][] input_Information = {{"deviceName","module","MAC","dateTime","startTime","runTime","version"},{"firmware_firmwareSize","firmware_hardwareVersion"}};
		for (int i = 0; i < input_Information.length; i++) {
			for (int j = 0; j < input_Information[i].length; j++) {
				if (i == 0) {
					JTextField input=new JTextField();
					input.setBounds(new Rectangle(s+lab_w, s+row*j, input_w, height));
					input.setEditable(false);
					panel_information.add(input);
					paneInformation.put(input_Information[i][j], input);
				}
				else {
					JTextField input=new JTextField();
					input.setBounds(new Rectangle(150+lab_input_w, s+row*j, input_w, height));
					input.setEditable(false);
					panel_information.add(input);
					paneInformation.put(input_Information[i][j], input);
				}
			}
		}
		//蓝牙白名单
		JPanel bleWhiteListPanel=new JPanel();
		bleWhiteListPanel.setBorder(BorderFactory.createTitledBorder("Bluetooth White List"));
		// The height fits ten rows plus top and bottom margins: 47*10 + 28 = 498.
		bleWhiteListPanel.setBounds(s, s, 360, row*10+14*2);
		bleWhiteListPanel.setLayout(null);
		panel_bleSetting.add(bleWhiteListPanel);
		
		//蓝牙白名单
		String[] input_ble={"bleWhiteList0","bleWhiteList1","bleWhiteList2","bleWhiteList3","bleWhiteList4","bleWhiteList5","bleWhiteList6","bleWhiteList7","bleWhiteList8","bleWhiteList9"};
		// Each of the ten slots adds a MAC field under "<slot>_mac" and a toggle under
		// "<slot>_enable", so getPanel groups them as {"bleWhiteList3": {"mac": ..., "enable":
		// "1"}}.
		for (int i = 0; i < input_ble.length; i++) {
			JLabel lab=new JLabel("No."+(i+1));
			lab.setBounds(new Rectangle(s, s*2+row*i, lab_w-50, height));
			bleWhiteListPanel.add(lab);

			PlaceholderTextField input_bwl=new PlaceholderTextField();
			input_bwl.setPlaceholder("Bluetooth Mac");
			input_bwl.setBounds(new Rectangle(lab_w-50+s, s*2+row*i, input_w-38, height));
			// Red text only marks a value that fails the MAC pattern; getPanel still sends
			// whatever text the field holds.
			input_bwl.getDocument().addDocumentListener(new CheckDocument(text -> input_bwl.setForeground(text.matches(CheckDocument.regex_mac) ? Color.BLACK : Color.RED)));
			bleWhiteListPanel.add(input_bwl);
			paneChargingBase.put(input_ble[i]+"_mac", input_bwl);
			
			JToggleButton toggleBtn=new JToggleButton();
			toggleBtn.setIcon(MainPane.toggle_off);
			toggleBtn.setSelectedIcon(MainPane.toggle_on);
			toggleBtn.setBounds(new Rectangle(lab_w+input_w-78+s, s*2+row*i, toggleBtn_w, height));
			bleWhiteListPanel.add(toggleBtn);
			paneChargingBase.put(input_ble[i]+"_enable", toggleBtn);
		}
		//蓝牙默认地址
		JPanel bleAddressPanel=new JPanel();
		bleAddressPanel.setBorder(BorderFactory.createTitledBorder("Bluetooth Address"));
		bleAddressPanel.setBounds(360+34, s, 360, s*2+row*2);
		bleAddressPanel.setLayout(null);
		panel_bleSetting.add(bleAddressPanel);

		JLabel lab=new JLabel("Home Coordinates");
		lab.setBounds(new Rectangle(s, 14*2, lab_w+15, height));
		bleAddressPanel.add(lab);

		PlaceholderTextField input1=new PlaceholderTextField();
		input1.setPlaceholder("Latitude");
		input1.setBounds(new Rectangle(lab_w+15+s, 14*2, 100, height));
		input1.getDocument().addDocumentListener(new CheckDocument(text -> input1.setForeground(text.matches(CheckDocument.regex_lat) ? Color.BLACK : Color.RED)));
		bleAddressPanel.add(input1);
		paneChargingBase.put("bleLoc_lat", input1);

		PlaceholderTextField input2=new PlaceholderTextField();
		input2.setPlaceholder("Longitude");
		input2.setBounds(new Rectangle(lab_w+15+s+110, 14*2, 100, height));
		input2.getDocument().addDocumentListener(new CheckDocument(text -> input2.setForeground(text.matches(CheckDocument.regex_lng) ? Color.BLACK : Color.RED)));
		bleAddressPanel.add(input2);
		paneChargingBase.put("bleLoc_lng", input2);

		JLabel lab2=new JLabel("Your address");
		lab2.setBounds(new Rectangle(s, 14*2+47, lab_w+15, height));
		bleAddressPanel.add(lab2);

		PlaceholderTextField input3=new PlaceholderTextField();
		input3.setPlaceholder("eg: office");
		input3.setBounds(new Rectangle(lab_w+15+s, 14*2+47, input_w-8, height));
		// Accepts any text of 0 to 16 characters; a 17-character entry turns red but is still
		// saved as typed.
		input3.getDocument().addDocumentListener(new CheckDocument(text -> input3.setForeground(text.matches("^[\\w\\W]{0,16}$") ? Color.BLACK : Color.RED)));
		bleAddressPanel.add(input3);
		paneChargingBase.put("bleLoc_describe", input3);
		//Volume Option
		JPanel volumePanel=new JPanel();
		volumePanel.setBorder(BorderFactory.createTitledBorder("Volume Option"));
		// y = 14+94+33+14 = 155, which places this box below the address box that ends at 14 +
		// (28+94) = 136.
		volumePanel.setBounds(360+34, 14+47*2+33+14, 360, 14*2+47*1);
		volumePanel.setLayout(null);
		panel_bleSetting.add(volumePanel);

		JLabel lab_speakerVolume=new JLabel("Speaker volume during talking");
		lab_speakerVolume.setBounds(new Rectangle(s, s*2+row*(1-1), 230, height));
		volumePanel.add(lab_speakerVolume);
		
		PlaceholderTextField input_speakerVolume=new PlaceholderTextField();
		input_speakerVolume.setPlaceholder("0~100");
		input_speakerVolume.setBounds(new Rectangle(230+s, s*2+row*(1-1), input_w-118, height));
		// Accepts 0 to 100 written without leading zeros: "7" and "100" pass, while "07" and "101"
		// turn red.
		input_speakerVolume.getDocument().addDocumentListener(new CheckDocument(text -> input_speakerVolume.setForeground(text.matches("^([0-9]|[1-9][0-9]|100)$") ? Color.BLACK : Color.RED)));
		volumePanel.add(input_speakerVolume);
		paneChargingBase.put("speakerVolume", input_speakerVolume);
		//LED
		JLabel lab_led=new JLabel("LED");
		lab_led.setBounds(new Rectangle(360+34, 421, input_w-42, height));
		panel_bleSetting.add(lab_led);

		JToggleButton toggleBtn_led=new JToggleButton();
		toggleBtn_led.setIcon(MainPane.toggle_off);
		toggleBtn_led.setSelectedIcon(MainPane.toggle_on);
		toggleBtn_led.setBounds(new Rectangle(360+34+270, 421, toggleBtn_w, height));
		panel_bleSetting.add(toggleBtn_led);
		paneChargingBase.put("enableControl_led", toggleBtn_led);

		//voice warnings
		JLabel lab_voice=new JLabel("Voice warnings");
		lab_voice.setBounds(new Rectangle(360+34, 421+47, input_w-42, height));
		panel_bleSetting.add(lab_voice);

		JToggleButton toggleBtn_voice=new JToggleButton();
		toggleBtn_voice.setIcon(MainPane.toggle_off);
		toggleBtn_voice.setSelectedIcon(MainPane.toggle_on);
		toggleBtn_voice.setBounds(new Rectangle(360+34+270, 421+47, toggleBtn_w, height));
		panel_bleSetting.add(toggleBtn_voice);
		paneChargingBase.put("enableControl_beep", toggleBtn_voice);

		JButton save_chargingBase=new JButton("Save");
		save_chargingBase.setBounds(new Rectangle(s, 525, button_w, height));
		panel_bleSetting.add(save_chargingBase);
		// This panel is the only listener, and actionPerformed maps the button's key
		// "save_chargingBase" to a save of the settings tab alone.
		save_chargingBase.addActionListener(this);
		paneObjectAll.put("save_chargingBase", save_chargingBase);

		listenReceiveData();
	}
	private void listenReceiveData() {
		// The same callback is subscribed to both data sources, so replies are handled the same
		// way whether they arrive over HID or COM.
		String[] keyList={"data_hid","data_com"};
		ReturnDataUtil.getObserverData(keyList,new RD_ObserverCallBack.CallBack() {
			@Override
			public void doWorkData(Object object, RD_Condition condition) {
				//设置电量显示
				String type=condition.getDateType();
				// Replies are ignored unless this panel is the currently shown model, so other
				// panels subscribed to the same sources do not overwrite each other.
				if(MainPane.getThisModel().getKey().equals(Model_ChargingBase.this.getKey())) {
					if("R".equals(type)) {
						Map<String,Object> data=(Map<String, Object>) object;
						Map<String,Object> cmdBodyData=(Map<String, Object>) data.get("cmdBodyData");
						// The nested casts assume the reply carries cmdBodyData as a map;
						// configData and responseData may each be absent, and each is checked on
						// its own.
						Map<String,Object> configData=(Map<String, Object>) cmdBodyData.get("configData");
						if(configData!=null) {
							showPaneData(paneInformation, configData);
							showPaneData(paneChargingBase, configData);
							Map<String,Object> battery=(Map<String, Object>) configData.get("battery");
							// The config must then contain a "battery" map whose "battery" value
							// is an Integer, because the unboxing cast accepts nothing else.
							BottomStatusPanel.setBattery((int) battery.get("battery"));
							MessageDialog.show(MainPane.getThisModel(), "Read successfully.", 1000);
						}
						Map<String,Object> responseData=(Map<String, Object>) cmdBodyData.get("responseData");
						if(responseData!=null) {
							// "ok" and "error" are rewritten for display, with "error" followed by
							// the device's msg; any other status text is shown unchanged for two
							// seconds.
							String returnMsg=responseData.get("returnStatus").toString();
							if(returnMsg.equals("ok")) {
								returnMsg="OK";
							}else if(returnMsg.equals("error")) {
								returnMsg="ERROR:"+responseData.get("msg").toString();
							}
							MessageDialog.show(MainPane.getThisModel(), returnMsg, 2000);
						}
					}
				}
			}
		});
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The first branch matches only if a control was stored under "save_information"; the save
		// button built in init takes the second branch.
		if (e.getSource().equals(paneObjectAll.get("save_information"))) {
			savePanel(getPanel(paneInformation));
		}else if (e.getSource().equals(paneObjectAll.get("save_chargingBase"))) {
			savePanel(getPanel(paneChargingBase));
		}
	}

	/**
	 * Walks the panel's controls, not the config, so config entries without a control are ignored;
	 * a control whose value is missing or null keeps its current content.
	 */
	public void showPaneData(Map<String,Object> paneObject, Map<String,Object> configData) {
		for (Entry<String, Object> entry :paneObject.entrySet()) {
			Object data = null;
			if (entry.getKey().contains("_")) {
				// Only the first two parts of the split are used, so a key like "a_b_c" would read
				// configData.a.b.
				String[] keys = entry.getKey().split("_");
				Map<String,Object> dataMap = (Map<String, Object>) configData.get(keys[0]);
				if (dataMap!=null) {
					data = dataMap.get(keys[1]);
				}
			}else if (entry.getKey().equals("dateTime") && configData.get(entry.getKey())!=null){
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date dateTime = (Date) configData.get(entry.getKey());
				data = sdf.format(dateTime);
			}else if (entry.getKey().equals("startTime") && configData.get("dateTime")!=null && configData.get("runTime")!=null){
				// start time = device time minus run time (seconds)
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date dateTime = (Date) configData.get("dateTime");
				int runTime_ = (int) configData.get("runTime");
				// Multiplying by 1000L keeps the millisecond product in long arithmetic; a runTime
				// of 3600 shows a start time exactly one hour before dateTime.
				Date startTime = new Date(dateTime.getTime()-runTime_*1000L);
				data = sdf.format(startTime);
			}else {
				data = configData.get(entry.getKey());
			}
			if (data!=null) {
				JTextField input;
				ButtonGroup bg;
				JCheckBox chbox;
				JRadioButton radio;
				JToggleButton toggleBtn;
				JComboBox<String> cbBox;
				Object object = entry.getValue();
				// JCheckBox and JRadioButton are subclasses of JToggleButton, so they must be
				// tested before the JToggleButton branch or they would be handled as plain
				// toggles.
				if (object instanceof JTextField) {
					input = (JTextField) object;
					input.setText(data+"");
				}else if (object instanceof ButtonGroup) {
					bg = (ButtonGroup) object;
					int index = (int) data;
					// Value 1 selects the "_0" radio and any other value selects "_1";
					// getObjectData reverses this by returning "1" only when "_0" is selected.
					if (index==1) {
						radio = (JRadioButton) paneObjectAll.get("radio_"+entry.getKey()+"_0");
						bg.setSelected(radio.getModel(), true);
					}else {
						radio = (JRadioButton) paneObjectAll.get("radio_"+entry.getKey()+"_1");
						bg.setSelected(radio.getModel(), true);
					}
				}else if (object instanceof JCheckBox) {
					chbox = (JCheckBox) object;
					int status = (int) data;
					chbox.setSelected(status==1);
				}else if (object instanceof JToggleButton) {
					toggleBtn = (JToggleButton) object;
					// The value must be an Integer; only 1 turns the toggle on, and 0 or any other
					// number turns it off.
					int status = (int) data;
					toggleBtn.setSelected(status==1);
				}else if (object instanceof JComboBox) {
					cbBox = (JComboBox<String>) object;
					int index = (int) data;
					// The value is used directly as the combo index, so it must lie within the
					// combo's item count.
					cbBox.setSelectedIndex(index);
				}
			}
		}
	}

	/**
	 * Turns a control into the string sent in the config: text as typed, selections as "1" or "0",
	 * and combos as their index; any other control type yields null.
	 */
	public String getObjectData(Map<String,Object> paneObject,String key,Object object) {
		JTextField input;
		ButtonGroup bg;
		JCheckBox chBox;
		JRadioButton radio;
		JToggleButton toggleBtn;
		JComboBox<String> cbBox;
		if(object instanceof JTextField) {
			input = (JTextField) object;
			return input.getText();
		}
		else if(object instanceof ButtonGroup) {
			bg = (ButtonGroup) object;
			radio = (JRadioButton) paneObjectAll.get("radio_"+key+"_0");
			return bg.isSelected(radio.getModel())? "1":"0";
		}
		else if(object instanceof JCheckBox) {
			chBox = (JCheckBox) object;
			return chBox.isSelected()? "1":"0";
		}
		else if(object instanceof JToggleButton) {
			toggleBtn = (JToggleButton) object;
			return toggleBtn.isSelected()? "1":"0";
		}
		else if (object instanceof JComboBox) {
			cbBox = (JComboBox<String>) object;
			return cbBox.getSelectedIndex()+"";
		}

		return null;
	}

	public void readAll() {
		Map<String,Object> map_data=new HashMap<String,Object>();
		// A config command whose only entry is "Read" with a null value; this method sends the
		// command and returns, so any answer can only reach the panel through the observer.
		map_data.put("Read", null);
		// Every command takes a fresh sequence id from HeadService, including reads, saves and
		// profile writes.
		CmdHead cmd_headData = MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true);
		CmdBody cmd_bodyData = MainPane.protocol.getCommand_config(map_data);
		byte[] sendData = MainPane.protocol.getByteData(cmd_headData, cmd_bodyData);
		MainPane.sendData(sendData);
	}

	public void saveAll() {
		Map<String,Object> dataAll=getPanel(paneInformation);
		// putAll would let a settings key replace an information key with the same name; the two
		// key sets shown here do not overlap.
		dataAll.putAll(getPanel(paneChargingBase));
		savePanel(dataAll);
	}

	/**
	 * Builds one level of nesting from the key names: "bleLoc_lat" and "bleLoc_lng" both land in a
	 * single "bleLoc" map, while keys without an underscore stay at the top level.
	 */
	public Map<String, Object> getPanel(Map<String,Object> paneObject) {
		Map<String,Object> map_data=new HashMap<String,Object>();
		for (Entry<String,Object> entry:paneObject.entrySet()) {
			if (entry.getKey().contains("_")) {
				String[] data = entry.getKey().split("_");
				// The first key of a group creates its nested map, and later keys of the same
				// group add to that same map; because HashMap order varies, neither branch may
				// assume which key comes first.
				if (map_data.get(data[0])==null) {
					Map<String,Object> map = new HashMap<String, Object>();
					map.put(data[1], getObjectData(paneObject, entry.getKey(), entry.getValue()));
					map_data.put(data[0], map);
				}else {
					Map<String,Object> map = (Map<String, Object>) map_data.get(data[0]);
					map.put(data[1], getObjectData(paneObject, entry.getKey(), entry.getValue()));
					map_data.put(data[0], map);
				}
			}else {
				map_data.put(entry.getKey(),getObjectData(paneObject, entry.getKey(), entry.getValue()));
			}
		}
		return map_data;
	}
	public void savePanel(Map<String, Object> map_data) {
		CmdHead cmd_headData = MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true),true);
		CmdBody cmd_bodyData = MainPane.protocol.getCommand_config(map_data);
		byte[] sendData = MainPane.protocol.getByteData(cmd_headData,cmd_bodyData);
		// Logs the hex bytes and their parsed form before sending, so the debug log shows what the
		// protocol produced from the panel values.
		log.debug("send_data="+BytesUtil.bytes2HexStr(sendData));
		log.debug(JSON.toJSONString(MainPane.protocol.protocolAnalysis(sendData)));
		MainPane.sendData(sendData);
	}

	public void clearAll() {
		clearPanel(paneInformation);
		clearPanel(paneChargingBase);
		// -1 is passed as the battery level after the fields are cleared, which stops the status
		// bar from keeping a reading from earlier data.
		BottomStatusPanel.setBattery(-1);
	}

	public void clearPanel(Map<String,Object> paneObject) {
		JTextField input;
		ButtonGroup bg;
		JCheckBox chbox;
		JToggleButton toggleBtn;
		JComboBox<String> cbBox;
		for (Entry<String,Object> entry :paneObject.entrySet()) {
			if (entry.getValue() instanceof JTextField) {
				input = (JTextField) entry.getValue();
				input.setText("");
			}else if(entry.getValue() instanceof ButtonGroup) {
				bg = (ButtonGroup) entry.getValue();
				bg.clearSelection();
			}else if(entry.getValue() instanceof JCheckBox) {
				chbox = (JCheckBox) entry.getValue();
				chbox.setSelected(false);
			}else if(entry.getValue() instanceof JToggleButton) {
				toggleBtn = (JToggleButton) entry.getValue();
				toggleBtn.setSelected(false);
			}else if (entry.getValue() instanceof JComboBox) {
				cbBox = (JComboBox<String>) entry.getValue();
				// A combo resets to its first item rather than to no selection, so clearPanel
				// requires every combo to have at least one item.
				cbBox.setSelectedIndex(0);
			}
		}
	}

	public void readProfile() {
		// The last file chosen is stored per model key under "readProfile", and the dialog opens
		// there next time; "." (the working directory) is used until a file has been chosen.
		String filePath = Constants.configFileUtil.readProperty(MainPane.getThisModel().getKey(), "readProfile", ".");
		JFileChooser chooser= new JFileChooser(filePath);
		FileNameExtensionFilter filter = new FileNameExtensionFilter("*.bin", "bin");
		chooser.setFileFilter(filter);
		chooser.setDialogTitle("Load Profile");
		int returnVal = chooser.showOpenDialog(this);
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			String path = chooser.getSelectedFile().getPath();
			Constants.configFileUtil.writeProperty(MainPane.getThisModel().getKey(), "readProfile", path);
			byte[] data = cn.hutool.core.io.FileUtil.readBytes(path);
			// A file may hold several packets; each packet's configData fills the panels in turn,
			// so a later packet overwrites the values of an earlier one.
			List<Map<String,Map<String,Object>>> listData = MainPane.protocol.protocolAnalysis(data);
			for (Map<String,Map<String,Object>> data_ : listData) {
				Map<String,Object> configData = (Map<String, Object>) data_.get("cmdBodyData").get("configData");
				showPaneData(paneInformation, configData);
				showPaneData(paneChargingBase, configData);
			}
		}
	}
	
	/**
	 * Builds the same bytes that saveAll would send, from both tabs, but writes them to the chosen
	 * file instead of the device.
	 */
	public void writeProfile() {
		String filePath = Constants.configFileUtil.readProperty(MainPane.getThisModel().getKey(), "writeProfile", ".");
		JFileChooser chooser= new JFileChooser(filePath);
		FileNameExtensionFilter filter = new FileNameExtensionFilter("*.bin", "bin");
		chooser.setFileFilter(filter);
		// "config.bin" is only the suggested name; the path the user confirms is used as given and
		// is stored under "writeProfile" for the next dialog.
		chooser.setSelectedFile(new File("config.bin"));
		int returnVal = chooser.showSaveDialog(this);
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			String path = chooser.getSelectedFile().getPath();
			Constants.configFileUtil.writeProperty(MainPane.getThisModel().getKey(), "writeProfile", path);
			//获取面板数据
			Map<String,Object> dataAll=getPanel(paneInformation);
			dataAll.putAll(getPanel(paneChargingBase));
			CmdHead cmd_headData = MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true);
			CmdBody cmd_bodyData = MainPane.protocol.getCommand_config(dataAll);
			byte[] bytesArray = MainPane.protocol.getByteData(cmd_headData, cmd_bodyData);
			cn.hutool.core.io.FileUtil.writeBytes(bytesArray, path);
		}
	}

	/** Replies reach this panel through its observer (listenReceiveData()). */
	@Override
	public void listenReceiveData(CmdData cmdData) {
	}

	/**
	 * Does nothing for this panel; neither this override nor the CmdData variant above changes any
	 * state.
	 */
	@Override
	public void setConfigFile() {
	}
}
