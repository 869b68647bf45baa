/*
 * Main window of a device configuration tool. It holds a menu bar, a toolbar for choosing a
 * transport (USB HID, serial, serial for MTK, USB EVD or Bluetooth), and a card panel with one
 * card per device model. A static initializer registers the models and the tool menu entries, then
 * applies names and visibility from the config file. The constructor builds the window and scans
 * ports on the thread pool. Picking a model shows its card and rebuilds the transport list;
 * sendData and receiveData route bytes to the serial, HID or ADB service for the selected
 * transport. On close the chosen model is saved, and a full default configuration is written when
 * no program title is stored yet.
 */
package com.elviren.tool;

import com.elviren.adb.UsbAdbServices;
import com.elviren.hid.UsbHidServices;
import com.elviren.serial.SerialPortsService;
import com.elviren.tool.bluetooth.BlueSerialJDialog;
import com.elviren.tool.dialog.ConfigFileJDialog;
import com.elviren.tool.dialog.FactoryMadeJDialog;
import com.elviren.tool.model.CMD_Public;
import com.elviren.tool.model.Model;
import com.elviren.tool.model.Model_DS02;
import com.elviren.tool.model.Model_DS3;
import com.elviren.tool.model.Model_Debug;
import com.elviren.tool.model.Model_EC01;
import com.elviren.tool.model.Model_EC02;
import com.elviren.tool.model.Model_EV04;
import com.elviren.tool.model.Model_EV05;
import com.elviren.tool.model.Model_EV06;
import com.elviren.tool.model.Model_EV07B;
import com.elviren.tool.model.Model_EV09;
import com.elviren.tool.model.Model_EV201;
import com.elviren.tool.model.Model_EV201G;
import com.elviren.tool.model.Model_EV201M;
import com.elviren.tool.model.Model_EV202;
import com.elviren.tool.model.Model_EV202M;
import com.elviren.tool.model.Model_EV206M;
import com.elviren.tool.model.PanelUtil;
import com.elviren.util.Constants;
import com.elviren.util.PublicUtil;
import com.elviren.util.VersionUtil;
import com.jalravia.ev07b.Protocol;
import com.jalravia.ev07b.ProtocolAnalysis;
import com.jalravia.ev07b.service.HeadService;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * One ActionListener serves every menu item, button and the transport combo; actionPerformed tells
 * them apart by comparing the event source with the fields and the menuItems map.
 */
public class MainPane extends JFrame implements ActionListener {
	private static final long serialVersionUID = 1L;
	private final static Logger log = Logger.getLogger(MainPane.class);
	/**
	 * Built once when the class loads and used only in the About message.
	 */
	private static final String programVersion = "version " + VersionUtil.getVersion();
	/**
	 * 模块
	 */
	private static Model thisModel = null;
	/**
	 * Null until initModelPane first calls showModle; the profile items, Save All and Clear All
	 * all call methods on it.
	 */
	public static Model getThisModel() {
		return thisModel;
	}

	/**
	 * The same instance is also the last entry of modelList, so it gets a menu item and a card
	 * like every other model.
	 */
	private static Model_Debug debugModel = null;
	public static Model_Debug getDebugModel() {
		return debugModel;
	}
	/**
	 * Display name of the model chosen in the last session. initModelPane compares it with
	 * getName(), not getKey(), matching the name that destroy writes back.
	 */
	private static String thisModelStr = null;
	/**
	 * List order sets the Model menu order, the accelerator assignment and the card registration
	 * order.
	 */
	private static final List<Model> modelList = new ArrayList<Model>();
	private static final List<MenuItem> toolList = new ArrayList<MenuItem>();
	/**
	 * Keys are "model_Item_" plus a model key, mapped to a new JMenuItem, or "tool_Item_" plus a
	 * tool key, mapped to the MenuItem itself. Event sources are matched by reference against
	 * these entries.
	 */
	private static final Map<String,JMenuItem> menuItems = new HashMap<String,JMenuItem>();
	
	
	/**
	 * 菜单
	 */
	private final JMenu menu_file = new JMenu("<html><body><b>File</b></body></html>");
	private final JMenu menu_model = new JMenu("<html><body><b>Model</b></body></html>");
	private final JMenu menu_tool = new JMenu("<html><body><b>Tool</b></body></html>");
	private final JMenu menu_profile = new JMenu("<html><body><b>Profile</b></body></html>");
	private final JMenu menu_help = new JMenu("<html><body><b>Help</b></body></html>");
	/**
	 * menu—file
	 */
	private final JMenuItem file_Item_new = new JMenuItem("New");
	private final JMenuItem file_Item_config = new JMenuItem("Config Setting");
	private final JMenuItem file_Item_exit = new JMenuItem("Exit");
	/**
	 * menu—profile
	 */
	private final JMenuItem profile_readItem = new JMenuItem("Read from PC");
	private final JMenuItem profile_saveItem = new JMenuItem("Save to PC");
	private final JMenuItem profile_factoryItem = new JMenuItem("Factory make");
	/**
	 * menu—help
	 */
	private final JMenuItem help_Item_about = new JMenuItem("About");
	
	/**
	 * 底部状态栏
	 */
	private static final BottomStatusPanel bottomStatusPanel = new BottomStatusPanel();
	/**
	 * 按钮
	 */
	private final JButton refreshListPort = new JButton();
	/**
	 * Static because sendData and receiveData read isSelected() as the flag that the serial port
	 * is open; the handler resets it to false when opening fails.
	 */
	private final static JToggleButton openPort = new JToggleButton("Open Port");
	/**
	 * Its selected state is the EVD open flag that sendData checks before writing.
	 */
	private final static JToggleButton openADB = new JToggleButton("Open EVD");
	private final JButton bluetooth = new JButton("Bluetooth");
	private final JButton readAll = new JButton("Read All");
	private final JButton saveAll = new JButton("Save All");
	private final JButton clearAll = new JButton("Clear All");
	
	
	/**
	 * 下拉选项
	 */
	private final static JComboBox<String> cList = new JComboBox<String>();
	/**
	 * Filled by refreshPortList on the event thread; the whole list is replaced on each refresh.
	 */
	public final static JComboBox<String> serialPortList = new JComboBox<String>();
	public final static JComboBox<String> adbList = new JComboBox<String>();
	
	/**
	 * 初始化 协议服务
	 */
	public static final Protocol protocol = ProtocolAnalysis.INSTANCE;
	
	/**
	 * 初始化模块pane
	 */
	private final static CardLayout card = new CardLayout(1,1);
	/**
	 * Card names are model keys; initModelPane adds each model under its key and showModle shows
	 * the card by that same key.
	 */
	private final static JPanel modelPane = new JPanel(card);
	
	/**
	 * 定义图标
	 */
	public static ResourceManager resourceManager = new ResourceManager(MainPane.class);
	/**
	 * Loaded once through ResourceManager when the class loads and shared as public constants.
	 */
	public static final ImageIcon reloadIcon = resourceManager.createImageIcon("reload.png");
	public static final ImageIcon editIcon = resourceManager.createImageIcon("edit.png");
	public static final ImageIcon toggle_on = resourceManager.createImageIcon("toggle_on.png");
	public static final ImageIcon toggle_off = resourceManager.createImageIcon("toggle_off.png");
	public static final ImageIcon toggle_yes = resourceManager.createImageIcon("toggle_yes.png");
	public static final ImageIcon toggle_no = resourceManager.createImageIcon("toggle_no.png");
	
	/**
	 * Transport labels. Most checks use equals, but the COM checks use contains, so "COM MTK" also
	 * takes every serial-port path: "COM MTK".contains("COM") is true.
	 */
	private static final String cList_hid  = "Usb Hid";
	private static final String cList_com  = "COM";
	private static final String cList_comMtk  = "COM MTK";
	private static final String cList_evd = "Usb EVD";
	private static final String cList_ble  = "Bluetooth";

	static{
		//用户偏好设置product_device
		thisModelStr = Constants.configFileUtil.readProperty("MainPane", "ThisModel", null);
		
		/**
		 * eView Models
		 */
		debugModel = new Model_Debug("Debug", "Debug", true);
		// Each model is built with a key, a default display name and show=true; the config file
		// may override the last two in the loop below.
		modelList.add(new Model_EV07B("EV07B", "EV-07B", true));
		modelList.add(new Model_EV04("EV04", "EV-04", true));
		modelList.add(new Model_EV05("EV05", "EV-05", true));
		modelList.add(new Model_EV06("EV06", "EV-06", true));
		modelList.add(new Model_EV09("EV09", "EV-09", true));
		modelList.add(new Model_EV201("EV201", "EV-201", true));
		modelList.add(new Model_EV201G("EV201G", "EV-201G", true));
		modelList.add(new Model_EV202("EV202", "EV-202", true));
		modelList.add(new Model_EV201M("EV201M", "EV-201M", true));
		modelList.add(new Model_EV202M("EV202M", "EV-202M", true));
		modelList.add(new Model_EV206M("EV206M", "EV-206M", true));
		modelList.add(new Model_EC01("EC01", "EC-01", true));
		modelList.add(new Model_EC02("EC02", "EC-02", true));
		modelList.add(new Model_DS02("DS02", "DS02", true));
		modelList.add(new Model_DS3("DS3", "DS3", true));
		modelList.add(debugModel);
		// The section is the model key, with properties "name" and "isShow" and the code defaults
		// as fallback. Boolean.parseBoolean yields false for any value but "true" (case ignored),
		// so any other stored value hides the model. The menu item is made after the override, so
		// it shows the configured name.
		for(Model model : modelList){
			String modelName = Constants.configFileUtil.readProperty(model.getKey(), "name", model.getName());
			String modelShow = Constants.configFileUtil.readProperty(model.getKey(), "isShow", ""+model.isShow());
			model.setName(modelName);
			model.setShow(Boolean.parseBoolean(modelShow));
			menuItems.put("model_Item_" + model.getKey(), new JMenuItem(model.getName()));
		}
		
		/**
		 * tool
		 */
		toolList.add(new MenuItem("upgrade", Constants.tool_upgrade, true));
		toolList.add(new MenuItem("shutdown", Constants.tool_shutdown, true));
		toolList.add(new MenuItem("reboot", Constants.tool_reboot, true));
		toolList.add(new MenuItem("refactory", Constants.tool_refactory, true));
		// Tools share one "Tool" section with keys such as "upgrade_name" and "upgrade_isShow".
		// Unlike the models, the MenuItem itself goes into menuItems and into the Tool menu.
		for(MenuItem tool_Item : toolList){
			String toolName = Constants.configFileUtil.readProperty("Tool", tool_Item.getKey() + "_name", tool_Item.getName());
			String toolShow = Constants.configFileUtil.readProperty("Tool", tool_Item.getKey() + "_isShow", ""+tool_Item.isShow());
			tool_Item.setName(toolName);
			tool_Item.setShow(Boolean.parseBoolean(toolShow));
			menuItems.put("tool_Item_" + tool_Item.getKey(), tool_Item);
		}
	}
	
	/**
	 * modle update network info
	 * @param name
	 * @param band
	 * @param strength
	 */
	public static void setNetwork(String name, int band, int strength){
		// Parameter order differs between the two methods: this one takes name, band, strength and
		// passes strength, band, name on to the panel.
		bottomStatusPanel.setNetwork(strength, band, name);
	}
	/**
	 * 判断是否 mtk 平台
	 * @return
	 */
	public static boolean isMTK(){
		// True only for the "COM MTK" label among the five transport labels. An item must be
		// selected, since the result of getSelectedItem is dereferenced directly.
		return cList.getSelectedItem().toString().indexOf("MTK")>=0;
	}
	
	public static JComboBox<String> getCList(){
		return cList;
	}
	
	public static String getADBKey(){
		// Returns the ADB key currently shown in adbList, which refreshPortList fills from
		// UsbAdbServices.getADBList.
		return adbList.getSelectedItem().toString();
	}
	
	/**
	 * get Boolean properties
	 * @param modelName
	 * @param key
	 * @param defaults
	 * @return properties.getProperty
	 */
	public static boolean isShowProperty(String modelName, String key, String defaults){
		/**
		 * 用户偏好设置
		 */
		return Boolean.parseBoolean(Constants.configFileUtil.readProperty(modelName, key, defaults));
	}
	
	/**
	 * 关闭程序 操作
	 */
	private void destroy(){
		// ProgramTitle is read before anything is written. A missing value is the signal to write
		// out the full default configuration below. The current model's display name is saved
		// first, in either case.
		String programTitle = Constants.configFileUtil.readProperty("MainPane", "ProgramTitle", null);
		/**
		 * 用户偏好设置product_device
		 */
		Constants.configFileUtil.writeProperty("MainPane", "ThisModel", thisModel.getName());
		
		// Goes to standard output, not to the log4j logger.
		System.out.println("programTitle=" + programTitle);
		// Everything is staged with setProperty: the Constants values, the tool and model names
		// and visibility under the same keys the static block reads, each model's own
		// setConfigFile, the SMS URLs and the HID command map. A single no-argument writeProperty
		// call follows at the end.
		if(programTitle == null){
			/**
			 * save configuration file
			 */
			/**** MainPane ****/
			Constants.configFileUtil.setProperty("MainPane", "ProgramTitle", Constants.programTitle);
			Constants.configFileUtil.setProperty("MainPane", "IsDebug", String.valueOf(Constants.isDebug));
			Constants.configFileUtil.setProperty("MainPane", "IsNetwork", String.valueOf(Constants.isNetwork));
			Constants.configFileUtil.setProperty("MainPane", "AdbPort", String.valueOf(Constants.adbPort));
			Constants.configFileUtil.setProperty("MainPane", "IsTitleLogo", String.valueOf(Constants.isTitleLogo));
			Constants.configFileUtil.setProperty("MainPane", "TitleLogoPath", Constants.titleLogoPath);
			Constants.configFileUtil.setProperty("MainPane", "IsResizable", String.valueOf(Constants.isResizable));
			// Written under the same section and keys the static initializer reads, so the next
			// start loads the same names and visibility.
			for(MenuItem tool_Item : toolList){
				Constants.configFileUtil.setProperty("Tool", tool_Item.getKey() + "_name", tool_Item.getName());
				Constants.configFileUtil.setProperty("Tool", tool_Item.getKey() + "_isShow", String.valueOf(tool_Item.isShow()));
			}
			
			for(Model model : modelList){
				Constants.configFileUtil.setProperty(model.getKey(), "name", model.getName());
				Constants.configFileUtil.setProperty(model.getKey(), "isShow", String.valueOf(model.isShow()));
				/**
				 * 根据属性生成配置文件
				 */
				model.setConfigFile();
			}
			/**** sms url ****/
			Constants.configFileUtil.setProperty("MainPane", "SmsUrlGPS", Constants.url_gps);
			Constants.configFileUtil.setProperty("MainPane", "SmsUrlWIFI", Constants.url_wifi);
			/**** HidCmdMap ****/
			UsbHidServices.getInstance().setConfigFile();
			
			Constants.configFileUtil.writeProperty();
		}
	}
	
	
	
	/**
	 * @param welcome　
	 * 进入主程序一些设置准备
	 */
	public MainPane(WelcomeWindow welcome){
		/**
		 * 显示主程序界面,关闭欢迎界面
		 */
		welcome.close();
		// The lambda runs inside init, after the frame settings and listeners and before validate
		// and setVisible. The menu bar must exist before initModelPane, which reads the first
		// Model menu entry. The toolbar must exist before it too, because showModle refills cList
		// and the cList listener added in createToolBar then sets the toolbar controls'
		// visibility.
		init(() -> {
			JMenuBar menuBar = createMenuBar();
			setJMenuBar(menuBar);
			
			Box mainBox = Box.createVerticalBox();/** create a vertical-alignment box*/
			JPanel toolBar = createToolBar();
			Box statusBar = createBottomStatusBar();
			
			// Registers every card and selects the starting model, which also fills cList for that
			// model.
			initModelPane();
			
			mainBox.add(toolBar);
			mainBox.add(modelPane);
			mainBox.add(statusBar);
			/** add the main panel to center */
			add(mainBox, BorderLayout.CENTER);
		});
		
		// Device discovery runs off the event thread so a slow HID or ADB scan does not block the
		// window from appearing. The combos are filled on the event thread once the scan is done.
		Constants.threadPool.execute(() -> {
			/**
			 * 首次初始化hid设置通信模式
			 */
			UsbHidServices.getInstance();
			
			/**
			 * 刷新串口列表
			 */
			refreshPortList(cList_com);
			// Both lists are refreshed whatever transport is selected, so the serial and ADB
			// combos each hold entries from the start. Each call posts its combo update back to
			// the event thread.
			refreshPortList(cList_evd);
		});
		
	}

	/**
	 * 初始化界面并显示
	 */
	private void init(Runnable runnable) {
		setTitle(Constants.programTitle);/** set JFrame title */
		if(Constants.isTitleLogo) setIconImage(Toolkit.getDefaultToolkit().getImage(Constants.titleLogoPath));
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);/** exit the application when the window is closed */
		// setResizable is called only when resizing is disabled; otherwise the JFrame default
		// applies.
		if(!Constants.isResizable) setResizable(Constants.isResizable);
		
		setSize(Constants.MAIN_FRAME_WIDTH, Constants.MAIN_FRAME_HEIGHT);
		setLocationRelativeTo(null);/** adjust the window in the centre of the screen  */
		// The minimum equals the starting size from Constants, so the user cannot shrink the
		// window below it.
		setMinimumSize(new Dimension(Constants.MAIN_FRAME_WIDTH, Constants.MAIN_FRAME_HEIGHT) );
		
		/** add a window listener */
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent arg0) {
				log.debug("Close Software !");
				// Order of shutdown: close the serial port, persist the config in destroy,
				// dispose, then exit. The Exit menu item dispatches WINDOW_CLOSING, so it follows
				// this same path. System.exit ends the process before EXIT_ON_CLOSE would act.
				SerialPortsService.getInstance().closeSerialPort();
				destroy();
				dispose();
				System.exit(0);/** Cleanly abort and terminate all related processes */
			}
		});
		// Keeps the Constants size and location fields equal to the frame's current bounds after
		// every resize or move.
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e){
				Component comp = e.getComponent();
				Constants.MAIN_FRAME_WIDTH = comp.getWidth();
				Constants.MAIN_FRAME_HEIGHT = comp.getHeight();
			}
			public void componentMoved(ComponentEvent e){
				Component comp = e.getComponent();
				Constants.MAIN_FRAME_LOC_X = comp.getX();
				Constants.MAIN_FRAME_LOC_Y = comp.getY();
			}
		});
		if (runnable != null) {
			runnable.run();
		}
		validate();/** 使布局生效 */
		setVisible(true);/** set the layout to visible */
		// pack runs after setVisible, so the frame is shown first and then resized to the
		// preferred size of its contents.
		pack();
		
	}

	/**
	 * @return 创建主菜单
	 */
	private JMenuBar createMenuBar() {
		JMenuBar menuBar = new JMenuBar();
		menuBar.setVisible(true);// set the menu bar to visible

		// Fixed preferred widths for the bold HTML menu titles.
		menu_file.setPreferredSize(new Dimension(45, 20));
		menu_model.setPreferredSize(new Dimension(60, 20));
		menu_tool.setPreferredSize(new Dimension(50, 20));
		menu_profile.setPreferredSize(new Dimension(65, 20));
		menu_help.setPreferredSize(new Dimension(50, 20));

		// File > New gets mnemonic N and Ctrl+N; Exit below gets mnemonic Q and Ctrl+Q.
		file_Item_new.setMnemonic('N');
		file_Item_new.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK));
		menu_file.add(file_Item_new);
		menu_file.add(file_Item_config);
		/** add a horizontal seperator line */
		menu_file.addSeparator();
		file_Item_exit.setMnemonic(KeyEvent.VK_Q);
		file_Item_exit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_DOWN_MASK));
		menu_file.add(file_Item_exit);
		
		// Ctrl+F1..F12 for the first twelve models, then Ctrl+1, Ctrl+2, ...
		int index=0;
		// index counts only shown models, so hidden ones take no shortcut. With all 16 registered
		// models shown, the 13th to 16th get Ctrl+1 to Ctrl+4. Only shown items get a listener,
		// and hidden items never enter the menu.
		for (Model model : modelList) {
			if (model.isShow()) {
				menu_model.add(menuItems.get("model_Item_" + model.getKey()));
				menuItems.get("model_Item_" + model.getKey()).addActionListener(this);
				if(index<12){
					menuItems.get("model_Item_" + model.getKey()).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1+index, InputEvent.CTRL_DOWN_MASK));
				}else{
					menuItems.get("model_Item_" + model.getKey()).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1+index-12, InputEvent.CTRL_DOWN_MASK));
				}
				index++;
			}
		}
		// Tool entries are the MenuItem objects themselves, so the instance that fires the event
		// is the one stored in menuItems.
		for (MenuItem tool : toolList) {
			if (tool.isShow()) {
				menu_tool.add(tool);
				tool.addActionListener(this);
			}
		}
		
		menu_profile.add(profile_readItem);
		menu_profile.add(profile_saveItem);
		menu_profile.add(profile_factoryItem);

		menu_help.add(help_Item_about);

		menuBar.add(menu_file);
		menuBar.add(menu_model);
		menuBar.add(menu_tool);
		menuBar.add(menu_profile);
		menuBar.add(menu_help);

		file_Item_new.addActionListener(this);
		file_Item_config.addActionListener(this);
		file_Item_exit.addActionListener(this);
		profile_readItem.addActionListener(this);
		profile_saveItem.addActionListener(this);
		profile_factoryItem.addActionListener(this);
		help_Item_about.addActionListener(this);

		return menuBar;
	}
	
	private JPanel createToolBar(){
		// Toolbar 50 pixels high and as wide as the current frame width, laid out left to right.
		JPanel panel = PanelUtil.createPanel(Constants.MAIN_FRAME_WIDTH, 50);
		panel.setBackground(Constants.background);
		BoxLayout layout = new BoxLayout(panel, BoxLayout.X_AXIS);
		panel.setLayout(layout);

		Box hBox = Box.createHorizontalBox();
		panel.add(hBox, BorderLayout.CENTER);
		hBox.add(Box.createHorizontalStrut(5));
		
		// Setting both preferred and maximum size keeps the box layout from stretching the combo;
		// the buttons below use the same pattern.
		cList.setPreferredSize(new Dimension(170,33));
		cList.setMaximumSize(new Dimension(170,33));
		hBox.add(cList);

		hBox.add(Box.createHorizontalStrut(10));
		
		openPort.setUI(Constants.btnUI);
		openPort.setPreferredSize(new Dimension(105,33));
		openPort.setMaximumSize(new Dimension(105,33));
		hBox.add(openPort);
		
		openADB.setUI(Constants.btnUI);
		openADB.setPreferredSize(new Dimension(105,33));
		openADB.setMaximumSize(new Dimension(105,33));
		hBox.add(openADB);
		
		// Icon-only refresh button with no border, no filled area and no focus, so it looks like a
		// plain icon.
		refreshListPort.setBounds(new Rectangle(300, 6, 30, 33));
		refreshListPort.setIcon(reloadIcon);
		refreshListPort.setContentAreaFilled(false);
		refreshListPort.setHideActionText(true);
		refreshListPort.setBorderPainted(false);
		refreshListPort.setFocusable(false);
		hBox.add(refreshListPort);
		
		serialPortList.setPreferredSize(new Dimension(120,33));
		serialPortList.setMaximumSize(new Dimension(120,33));
		hBox.add(serialPortList);
		
		adbList.setPreferredSize(new Dimension(190,33));
		adbList.setMaximumSize(new Dimension(190,33));
		hBox.add(adbList);
		
		// Glue takes the spare width, pushing Bluetooth, Read All, Save All and Clear All to the
		// right edge.
		hBox.add(Box.createHorizontalGlue());
		/**
		 * others
		 */
		
		bluetooth.setMaximumSize(new Dimension(90,33));
		hBox.add(bluetooth);
		hBox.add(Box.createHorizontalStrut(15));
		
		readAll.setMaximumSize(new Dimension(95,33));
		hBox.add(readAll);
		hBox.add(Box.createHorizontalStrut(15));
		
		saveAll.setMaximumSize(new Dimension(95,33));
		hBox.add(saveAll);
		hBox.add(Box.createHorizontalStrut(15));
		
		clearAll.setMaximumSize(new Dimension(95,33));
		hBox.add(clearAll);
		hBox.add(Box.createHorizontalStrut(15));
		
		
		// The cList listener also fires when changeList removes and adds items, so a model switch
		// updates which toolbar controls are visible.
		cList.addActionListener(this);
		refreshListPort.addActionListener(this);
		openPort.addActionListener(this);
		openADB.addActionListener(this);
		bluetooth.addActionListener(this);
		readAll.addActionListener(this);
		saveAll.addActionListener(this);
		clearAll.addActionListener(this);
		
		return panel;
	}
	
	/**
	 * @return 创建底部状态条
	 */
	private Box createBottomStatusBar() {
		// Fixed 35-pixel bar holding the shared static status panel.
		Box hBox = Box.createHorizontalBox();
		hBox.setPreferredSize(new Dimension(Constants.MAIN_FRAME_WIDTH, 35));

		hBox.add(bottomStatusPanel);

		return hBox;
	}
	
	/**
	 * Every model is added as a card, hidden ones included. A model is shown if its name equals
	 * the saved name, or else if it equals the first Model menu entry's text. Both can match
	 * different models in one pass, and the later match in list order is shown last and wins.
	 * Example: saved name "Debug", the last entry, gives Debug.
	 */
	private void initModelPane(){
		for(Model model : modelList){
			modelPane.add(model.getKey(), model);
			if(thisModelStr!=null&&model.getName().equals(thisModelStr)){
				showModle(model);
			}else if(model.getName().equals(menu_model.getItem(0).getText())){
				showModle(model);
			}
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// New
		if (e.getSource().equals(file_Item_new)) {
			;
		}
		// Config Setting
		if (e.getSource().equals(file_Item_config)) {
			// Dialogs are opened through invokeLater, so they appear after this handler returns.
			SwingUtilities.invokeLater(() -> {
				ConfigFileJDialog.getInstance().setVisible(true);
			});
		}
		// Exit
		if (e.getSource().equals(file_Item_exit)) {
			// Sends WINDOW_CLOSING to this frame so Exit runs the same close, save and exit steps
			// as the window's close button.
			this.dispatchEvent(new WindowEvent(MainPane.this, WindowEvent.WINDOW_CLOSING));
		}
		
		// set model
		for(Model model : modelList){
			// Matched by reference against the item created for each model in the static block.
			if(e.getSource()==menuItems.get("model_Item_" + model.getKey())){
				showModle(model);
			}
		}
		
		//menu_tool
		for(MenuItem tool : toolList){
			if(e.getSource() == menuItems.get("tool_Item_" + tool.getKey())){
				if(tool.getKey().equals("upgrade")){
					// The system-update option in the upgrade dialog is shown only when the
					// transport is Usb EVD.
					if (cList.getSelectedItem().toString().equals(cList_evd)) {
						UpgradeJDialog.isSystemUpdate.setVisible(true);
					}else {
						UpgradeJDialog.isSystemUpdate.setVisible(false);
					}
					UpgradeJDialog.getInstance().setVisible(true);
				}
				if (tool.getKey().equals("shutdown")) {
					String title = "Shutdown";
					// OK_OPTION from MessageDialog.show is the user confirming.
					int isShutdown = MessageDialog.show(title, "The device will shut down,continue?", JOptionPane.OK_CANCEL_OPTION);
					if(isShutdown == JOptionPane.OK_OPTION){
						// The sequence id is the next one of the shared HeadService counter, so
						// each command gets a fresh id starting at 1.
						sendData(CMD_Public.shutdown(HeadService.INSTANCE.getSequenceId(true)));
					}
				}
				if (tool.getKey().equals("reboot")) {
					String title = "Reboot";
					int isReboot = MessageDialog.show(title, "The device will reboot,continue?", JOptionPane.OK_CANCEL_OPTION);
					if(isReboot == JOptionPane.OK_OPTION){
						sendData(CMD_Public.reboot(HeadService.INSTANCE.getSequenceId(true)));
					}
				}
				// Same pattern as shutdown and reboot: confirm, then send the command with the
				// next sequence id through sendData.
				if (tool.getKey().equals("refactory")) {
					String title = "Re-factory";
					int isRefactory = MessageDialog.show(title, "The device will re-factory settings,continue?", JOptionPane.OK_CANCEL_OPTION);
					if(isRefactory == JOptionPane.OK_OPTION){
						sendData(CMD_Public.refactory(HeadService.INSTANCE.getSequenceId(true)));
					}
				}
			}
		}
		
		// Profile readItem
		if (e.getSource() == profile_readItem) {
			// Read and save are delegated to the active model.
			thisModel.readProfile();
		}
		// Profile saveItem
		if (e.getSource() == profile_saveItem) {
			thisModel.writeProfile();
		}
		
		// Factory
		if (e.getSource().equals(profile_factoryItem)) {
			SwingUtilities.invokeLater(() -> {
				FactoryMadeJDialog.getInstance().setVisible(true);
			});
		}

		// about
		if (e.getSource() == help_Item_about) {
			String title = "About";
			// The message is the program title and version followed by padding spaces and blank
			// lines, shown with message type 0.
			String message = Constants.programTitle + " -- " + programVersion;
			message += "                   \n\r\n\r\n\r";
			MessageDialog.show(title, message, 0);
		}
		
	
		// cCtrl
		if(e.getSource() == cList){
			// changeList's removeAllItems can trigger this event while the list is empty; the
			// count check skips that case.
			if(cList.getItemCount() > 0){
				// Visibility by transport. Bluetooth: serial list, refresh, Open Port and the
				// Bluetooth button. HID: none of them. COM and COM MTK (through contains): the
				// serial controls only. EVD: refresh, Open EVD and the ADB list. Bluetooth and HID
				// are tested before the contains test.
				if(cList.getSelectedItem().toString().equals(cList_ble)){
					serialPortList.setVisible(true);
					refreshListPort.setVisible(true);
					openPort.setVisible(true);
					openADB.setVisible(false);
					adbList.setVisible(false);
					bluetooth.setVisible(true);
				}else if(cList.getSelectedItem().toString().equals(cList_hid)){
					serialPortList.setVisible(false);
					refreshListPort.setVisible(false);
					openPort.setVisible(false);
					openADB.setVisible(false);
					adbList.setVisible(false);
					bluetooth.setVisible(false);
				}else if(cList.getSelectedItem().toString().contains(cList_com)){
					serialPortList.setVisible(true);
					refreshListPort.setVisible(true);
					openPort.setVisible(true);
					openADB.setVisible(false);
					adbList.setVisible(false);
					bluetooth.setVisible(false);
				}else if(cList.getSelectedItem().toString().equals(cList_evd)){
					serialPortList.setVisible(false);
					refreshListPort.setVisible(true);
					openPort.setVisible(false);
					
					openADB.setVisible(true);
					adbList.setVisible(true);
					bluetooth.setVisible(false);
				}
			}
		}
		
		// refreshSerial
		if(e.getSource() == refreshListPort){
			/** 刷新串口列表 */
			Constants.threadPool.execute(() -> refreshPortList());
		}
		
		// openPort
		if(e.getSource() == openPort){
			if (openPort.isSelected()) {
				
				// Both COM labels open at 230400 baud; Bluetooth, the only other transport that
				// shows this button, opens at 115200.
				int baudRate = (cList.getSelectedItem().toString().contains(cList_com))?230400:115200;
				boolean isOpened = SerialPortsService.getInstance().openSerialPort(baudRate);
				// The toggle is forced back to the real result, so a failed open leaves it
				// deselected and labelled "Open Port". sendData and receiveData rely on this
				// state.
				openPort.setSelected(isOpened);
				if(isOpened && openPort.isSelected()) {
					openPort.setText("Close Port");
				}
			}else {
				// Deselecting closes the port and resets the label.
				openPort.setText("Open Port");
				SerialPortsService.getInstance().closeSerialPort();
			}
		}
		
		// openADB
		if(e.getSource() == openADB){
			if (openADB.isSelected()) {
				// Same pattern for EVD; a failed open also shows a message with type 3.
				boolean isOpened = UsbAdbServices.getInstance().openEvd();
				openADB.setSelected(isOpened);
				if(isOpened) {
					openADB.setText("Close EVD");
				}else {
					MessageDialog.show("Usb evd is not connected, please check!", 3);
				}
			}else {
				openADB.setText("Open EVD");
				UsbAdbServices.getInstance().closeEvd();
			}
		}
		// 蓝牙设置
		if(e.getSource() == bluetooth){
			
			// setVisible is queued, while initBlueJDialog runs at once on this thread. When called
			// from the event thread, initialisation therefore finishes before the dialog is shown.
			SwingUtilities.invokeLater(() -> {
				BlueSerialJDialog.getInstance().setVisible(true);
			});
			BlueSerialJDialog.getInstance().initBlueJDialog();
		} 
		
		// profile readALL config
		if(e.getSource() == readAll){
			// Runs on the pool so the 100 ms pause between the two readConfig calls does not
			// freeze the event thread.
			Constants.threadPool.execute(() -> {
				PublicUtil.readConfig(new byte[]{(byte)0x16, 0x4a, 0x62, 0x73});//首次读取配置
				delay(100);
				PublicUtil.readConfig(null);//response读取配置兼容
			});
		}
		
		// profile saveAll
		if(e.getSource() == saveAll){
			try {
				// saveAll is found by name through reflection, so only a public no-argument
				// saveAll on the model class is invoked. A missing method, or a null thisModel,
				// throws inside the try and is only printed.
				thisModel.getClass().getMethod("saveAll").invoke(thisModel);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		
		// profile clearAll
		if(e.getSource() == clearAll){
			try {
				// Same reflective lookup for a public no-argument clearAll.
				thisModel.getClass().getMethod("clearAll").invoke(thisModel);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
		}
		
		
	}
	
	
	/**
	 * Bluetooth and both COM labels list serial ports, and EVD lists ADB devices; HID selects
	 * neither branch and nothing is refreshed.
	 */
	public static void refreshPortList(){
		if(cList.getSelectedItem().equals(cList_ble) || cList.getSelectedItem().toString().contains(cList_com)){
			refreshPortList(cList_com);
		}else if(cList.getSelectedItem().equals(cList_evd)){
			refreshPortList(cList_evd);
		}
	}
	public static void refreshPortList(String type){
		if (type.equals(cList_com)) {
			// The port scan runs on the calling thread, here the pool. Only the combo changes are
			// posted to the event thread, which must own Swing component updates.
			Vector<String> seriaList = SerialPortsService.getInstance().getSerialPortNameList();
			SwingUtilities.invokeLater(() -> {
				serialPortList.removeAllItems();
				for(String com : seriaList) {
					serialPortList.addItem(com);
				}
			});
		}else if (type.equals(cList_evd)) {
			// Same split as the serial branch: query on the caller's thread, then replace the
			// adbList items on the event thread.
			List<String> adbkeyList = UsbAdbServices.getADBList();
			SwingUtilities.invokeLater(() -> {
				adbList.removeAllItems();
				for(String adbkey : adbkeyList) {
					adbList.addItem(adbkey);
				}
			});
		}
	}
	
	/**
	 * 显示对应模块
	 * @param model
	 */
	public void showModle(final Model model){
		// Stores the outgoing model's transport choice in that model so changeList can restore it
		// when the model is shown again. It is skipped on the first call, when no model is active
		// yet.
		if(thisModel != null){
			thisModel.setSelectedItem(cList.getSelectedItem().toString());
		}
		card.show(modelPane, model.getKey());
		thisModel = model;
		// changeList reads thisModel, so the assignment above must come first.
		changeList(cList);
		
		/**
		 * 更新底部状态信息model
		 */
		BottomStatusPanel.setModelInfo(model.getName());
	}
	/**
	 * 根据对应选择的 model 更新通讯选项
	 * @param cList
	 */
	public static void changeList(final JComboBox<String> cList){
		// Rebuilds the transport list from scratch by model key. A key in none of the groups
		// leaves the list empty. Example: the Debug key gets all five transports, with Usb Hid
		// first.
		cList.removeAllItems();
		if (thisModel.getKey().equals("EV07B") || 
			thisModel.getKey().equals("EV06") || 
			thisModel.getKey().equals("EV201G") || 
			thisModel.getKey().equals("EV206M") || 
			thisModel.getKey().equals("EV201M") || 
			thisModel.getKey().equals("EC01") ) {
			
			cList.addItem(cList_hid);
			cList.addItem(cList_ble);
		}else if (thisModel.getKey().equals("EV09") || 
				  thisModel.getKey().equals("EV202") || 
				  thisModel.getKey().equals("EC02") || 
				  thisModel.getKey().equals("EC02_minifinder") ) {
			
			cList.addItem(cList_comMtk);
			cList.addItem(cList_ble);
		}else if (thisModel.getKey().equals("EV202M")) {
			cList.addItem(cList_com);
		}else if (thisModel.getKey().equals("EV04") || 
				  thisModel.getKey().equals("EV05") ) {
			
			cList.addItem(cList_evd);
			cList.addItem(cList_ble);
		}else if (thisModel.getKey().equals("EV201")) {
			cList.addItem(cList_ble);
		}else if (thisModel.getKey().equals("DS02") || 
				  thisModel.getKey().equals("DS3") ) {
			
			cList.addItem(cList_com);
			cList.addItem(cList_ble);
		}else if (thisModel.getKey().equals("Debug")) {
			cList.addItem(cList_hid);
			cList.addItem(cList_com);
			cList.addItem(cList_comMtk);
			cList.addItem(cList_evd);
			cList.addItem(cList_ble);
		}
		
		//根据不同 model 切换列表选项
		if(thisModel.getSelectedItem() != null) cList.setSelectedItem(thisModel.getSelectedItem());
	}
	
	/**
	 * 接口指令发送
	 * @param data
	 */
	public static void sendData(final byte[] data){
		// Returns at once; the send runs on the pool. Serial and Bluetooth write only while Open
		// Port is selected, and EVD only while Open EVD is selected; otherwise the data is not
		// sent. HID sends whenever it is selected.
		Constants.threadPool.execute(() -> {
			if(cList.getSelectedItem().equals(cList_ble) || cList.getSelectedItem().toString().contains(cList_com)){
				if(openPort.isSelected()) {
					SerialPortsService.getInstance().writePort(data);
				}
			}else if(cList.getSelectedItem().equals(cList_hid)){
				UsbHidServices.getInstance().sendMessage(data);
			}else if(cList.getSelectedItem().equals(cList_evd)){
				if(openADB.isSelected()) {
					UsbAdbServices.getInstance().sendMessage(data);
				}
			}
		});
	}
	
	/**
	 * 接口指令回应
	 * 
	 * @param sequenceId
	 * @param timeOut
	 * @return
	 */
	public static Map<String, Object>  receiveData(final int sequenceId, final long timeOut){
		// Runs on the caller's thread and returns that service's result. It returns null when a
		// serial transport is chosen but the port toggle is off, or when no branch matches.
		if(cList.getSelectedItem().equals(cList_ble) || cList.getSelectedItem().toString().contains(cList_com)){
			if(openPort.isSelected()) {
				return SerialPortsService.getInstance().readPortData(sequenceId, timeOut);
			}
		}else if(cList.getSelectedItem().equals(cList_hid)){
			return UsbHidServices.getInstance().receiveMessage(sequenceId, timeOut);
		}else if(cList.getSelectedItem().equals(cList_evd)){
			return UsbAdbServices.getInstance().receiveMessage(sequenceId, timeOut);
		}
		return null;
	}
	
	//延时方法
	public static void delay(final long ms){
		// An interrupt ends the sleep early; the exception is only printed, and Thread.sleep
		// clears the thread's interrupt status when it throws.
		try{
			Thread.sleep(ms);
		}catch(InterruptedException e){
			e.printStackTrace();
		}
	}
	
}
