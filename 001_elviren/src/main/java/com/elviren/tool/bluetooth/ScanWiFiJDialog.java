/*
 * A modal, single-instance dialog that asks the device for a WiFi scan and copies chosen results
 * into a panel's whitelist text fields. setParam stores the caller's map of whitelist fields and
 * sends a scan command built from the RSSI threshold and the interval. listenReceiveData reads
 * each reply, drops MACs already in the whitelist and hands the rest to WiFiListModel, which keeps
 * one row per MAC. Pressing Add copies the selected rows into empty whitelist slots and removes
 * each row it copied. Most fields are static, so every use of getInstance shares the same widgets
 * and model.
 */
package com.elviren.tool.bluetooth;

import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.MainPane;
import com.elviren.tool.customUI.PlaceholderTextField;
import com.elviren.tool.model.PanelUtil;
import com.elviren.util.Constants;
import com.jalravia.ev07b.model.CmdBody;
import com.jalravia.ev07b.model.CmdHead;
import com.jalravia.ev07b.service.HeadService;
import com.jalravia.util.BytesUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.swing.AbstractListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

public class ScanWiFiJDialog extends JDialog implements ActionListener {

	public static MainPane mainPane;
	public static PlaceholderTextField	input_rssi	= new PlaceholderTextField("-100");	
	public static JButton scan = new JButton("Scan");
	public static JToggleButton add = new JToggleButton("Add");
	
	/**
	 * The combo is hidden, so scans send the interval of its selection, which is the first added
	 * item, 0s, unless code changes it.
	 */
	private static final JComboBox<String> cList = new JComboBox<String>();
	private final JPanel wifiListPanel = new JPanel();
	private static JList<Map<String, Object>> wifiList;
	private static Map<String, Object> paneWifiList;
	private static WiFiListModel listModel;
	/** The panel's whitelist the dialog fills: its key and its number of rows. */
	private static String wifiWhiteListKey = "wifiWhiteList";
	/**
	 * Number of whitelist rows read and filled, from index 0 to size minus 1; every index in that
	 * range must have its fields in the map, and changes must come before results arrive or Add is
	 * pressed.
	 */
	private static int scanWiFiListSize = 10;
	private JScrollPane scrollPane = null;

	private final int jdialogWidth = 500;
	private final int jdialogHeight = 460;
	/**
	 * Built during class initialisation, so the constructor runs once and all callers share this
	 * dialog.
	 */
	private static ScanWiFiJDialog instance = new ScanWiFiJDialog();
	
	/**
	 * The map must hold JTextFields under "wifiWhiteList$0_mac" to "wifiWhiteList$9_mac" (and the
	 * matching "_describe" keys), or as many rows under the key set below; setting it also starts
	 * a scan at once.
	 */
	public void setParam(Map<String, Object> paneWifiList) {
		ScanWiFiJDialog.paneWifiList = paneWifiList;
		
		scanWifi();
	}
	
	public void setScanWiFiListSize(int size) {
		scanWiFiListSize = size;
	}

	public void setWifiWhiteListKey(String key) {
		wifiWhiteListKey = key;
	}

	public static ScanWiFiJDialog getInstance() {
		return instance;
	}

	private ScanWiFiJDialog() {
		super(mainPane, "Scan WiFi", true);
		setResizable(false);
		
		// With a null layout, each child is placed by the absolute bounds set below.
		wifiListPanel.setLayout(null);
		Container desktopPane = getContentPane();
		wifiListPanel.add(desktopPane, BorderLayout.CENTER);
		setContentPane(wifiListPanel);
		
		setBounds(new Rectangle(0, 0, jdialogWidth, jdialogHeight));
		setLocationRelativeTo(null);
		
		input_rssi.setBounds(new Rectangle(5, 10, 80, 33));
		input_rssi.setPlaceholder("Rssi");
		wifiListPanel.add(input_rssi);
		
		cList.setBounds(new Rectangle(170, 10, 80, 33));
		wifiListPanel.add(cList);
		cList.addItem("0s");
		cList.addItem("1s");
		cList.addItem("2s");
		cList.setVisible(false);
		
		scan.setBounds(new Rectangle(310, 10, 80, 33));
		wifiListPanel.add(scan);

		add.setBounds(new Rectangle(400, 10, 80, 33));
		add.setUI(Constants.btnUI);
		wifiListPanel.add(add);

		listModel = new WiFiListModel();
		wifiList = new JList<Map<String, Object>>(listModel);
		wifiList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		scrollPane = PanelUtil.createScrollPanel(wifiList, 5, 50, 480, 370);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		wifiListPanel.add(scrollPane, BorderLayout.CENTER);


		scan.addActionListener(this);
		add.addActionListener(this);
	}

	public void listenReceiveData(JSONObject data_json) {
		byte[] scanData = BytesUtil.hexStr2Bytes(data_json.getString("originalData"));
		// Only frames longer than 10 bytes whose byte 8 is 4 and byte 10 is 27 are read; the
		// length test keeps index 10 in range, and any other frame returns with no change.
		if(scanData.length > 10 && (scanData[8] & 0xff) == 4) {
			
			if((scanData[10] & 0xff) !=  27) {
				return;
			}

			JSONObject cmdBodyData = data_json.getJSONObject("cmdBodyData");
			JSONObject systemData = cmdBodyData.getJSONObject("systemData");
			
			Set<Entry<String, Object>> systemData_set = systemData.entrySet();
			// Each entry whose key contains wifiList is taken as one network map that must hold
			// mac and rssi.
			for (Entry<String, Object> entry : systemData_set) {
				if (entry.getKey().contains("wifiList")) {
					Map<String, Object> value = (Map<String, Object>) entry.getValue();
					// MACs already present in any of the whitelist fields are skipped, so the
					// dialog only offers new entries.
					if(filterWifiList(value.get("mac").toString())) {

						((WiFiListModel) wifiList.getModel()).addElement(value);
						// wifiList's model is listModel, so this call either rejects the entry
						// again by RSSI or finds the MAC already buffered and only replaces its
						// map; the row count does not change.
						listModel.addElement(value);
						
					} else {
						System.out.println("Filter the list of WiFi that already exists:" + value);
					}
				}
			}
		}
	}

	private void scanWifi() {
		// Old rows are dropped first, so the list holds only entries added after this call.
		listModel.clear();

		Map<String, Object> param = new HashMap<>();

		Map<String, Object> scanWifi = new HashMap<>();
		scanWifi.put("rssi", input_rssi.getText());
		// The interval label loses its s, so 2s is sent as 2; the RSSI text is sent as typed.
		scanWifi.put("interval", cList.getSelectedItem().toString().replace("s", ""));

		param.put("scanWifi", scanWifi);

		// 获取head数据与body数据
		CmdHead cmd_headData = MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true);
		CmdBody cmd_bodyData = MainPane.protocol.getCommand_system(param);

		// 生成protocol数据，并发送命令
		byte[] sendData = MainPane.protocol.getByteData(cmd_headData, cmd_bodyData);
		MainPane.sendData(sendData);
	}
	
	/**
	 * Returns false when the MAC equals one of the whitelist MAC fields, true otherwise.
	 */
	private static boolean filterWifiList(String mac) {
		// setParam must have been called first. The match is exact text equality, so the same MAC
		// written in another case or format is not treated as present.
		for (int i = 0; i < scanWiFiListSize; i++) {
			JTextField wifi_mac = (JTextField) paneWifiList.get(wifiWhiteListKey + "$" + i + "_mac");
			if (wifi_mac.getText().equals(mac)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Fills the first empty whitelist slot with the MAC and name; returns false when all slots are
	 * in use.
	 */
	private boolean addWifiList(Map<String, Object> data) {
		// Example: with rows 0 and 1 holding MACs and row 2 empty, the MAC goes into row 2's _mac
		// field and the name into row 2's _describe field.
		for (int i = 0; i < scanWiFiListSize; i++) {
			JTextField wifi_mac = (JTextField) paneWifiList.get(wifiWhiteListKey + "$" + i + "_mac");

			if(wifi_mac.getText().length() < 1) {

				wifi_mac.setText(data.get("mac").toString());
				JTextField wifi_describe = (JTextField) paneWifiList.get(wifiWhiteListKey + "$" + i + "_describe");
				wifi_describe.setText(data.get("name").toString());
				
				return true;
			}
		}
		return false;
	}
	
	/**
	 * keyList keeps MACs in arrival order and mapBuffer keeps the newest map for each MAC, so each
	 * MAC has exactly one row.
	 */
	class WiFiListModel extends AbstractListModel {

		private static final long serialVersionUID = 1L;
		private final List<String> keyList = new ArrayList<String>();
        private final Map<String, Map> mapBuffer = new HashMap<String, Map>();

        WiFiListModel(){
        }
	
        public void clear() {
        	int size = keyList.size();

        	keyList.clear();
			mapBuffer.clear();
			if (size > 0) {
				fireIntervalRemoved(this, 0, size - 1);
			}

			wifiList.repaint();
			scrollPane.getViewport().doLayout();
		}
        
        public void addElement(Map map) {
        	String key = (String) map.get("mac");
			// A row is kept only when its RSSI is strictly above the typed threshold: with -70
			// typed, -65 is kept and -70 is dropped. Both values must parse as integers.
			int thisrssi = Integer.parseInt(""+ map.get("rssi"));
			int rssi = Integer.parseInt(input_rssi.getText());
			
			if(thisrssi > rssi) {
				// A MAC seen before keeps its row position and only its stored map is replaced, so
				// the row shows the latest reading. No interval-added event is fired; painting and
				// relayout refresh the view.
				if(!mapBuffer.containsKey(key)) {
					keyList.add(key);
					// while adding element, repaint
					wifiList.paintImmediately(wifiList.getBounds());
				}

				// put messages into the buffer
				mapBuffer.put(key, map);
				
				wifiList.setCellRenderer(new WiFiCellRender());
				wifiList.repaint();
				scrollPane.getViewport().doLayout();
			}
        }
        
        public void removeElement(String key) {
			// The index is read before removal, so the event names the row the key held; an
			// unknown key gives no event.
			int index = keyList.indexOf(key);
			mapBuffer.remove(key);
			if (keyList.remove(key)) {
				fireIntervalRemoved(this, index, index);
			}
			
			wifiList.repaint();
			scrollPane.getViewport().doLayout();
        }

		@Override
		public Map getElementAt(int index) { // get element by index

			if (keyList.size() > index) {
				String key = keyList.get(index);
				return mapBuffer.get(key);	
			}
			return null;
		}

		@Override
		public int getSize() {
			return keyList.size();
		}
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == scan) {
			scanWifi();
		}
		
		if (e.getSource() == add) {

			// Rows are copied in selection order, and a row is removed only when addWifiList found
			// an empty slot, so once every slot is full the remaining rows stay listed.
			List<Map<String, Object>> list = wifiList.getSelectedValuesList();
			for (Map<String,Object> map : list) {

				if (map != null) {
					boolean b = addWifiList(map);
					if(b) {
						listModel.removeElement(map.get("mac").toString());
					}
				}
			}
		} 
	}
}
