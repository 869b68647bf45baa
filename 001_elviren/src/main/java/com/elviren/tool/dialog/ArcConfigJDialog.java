/*
 * Edits one ARC entry's SIP line in a modal dialog. show takes a JSONObject of form components and
 * an index, finds the text field stored under "arcList$<index>_arcData", parses its text into
 * separate SIP, auth and proxy fields, and blocks until the dialog is hidden. Pressing Ok rebuilds
 * the line from the fields with generateSipLine and writes it back to that same text field; a
 * validation failure shows a toast and keeps the dialog open. The line has the form
 * <sip:user@domain;transport=x>;auth_user=..;auth_pass=..;outbound="sip:user:pass@host:port;transport=x".
 * The components are static and shared by the single instance, so clear runs before every parse.
 */
package com.elviren.tool.dialog;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.MainPane;
import com.elviren.tool.customUI.MyJComboBox;
import com.elviren.tool.customUI.PlaceholderTextField;
import com.elviren.tool.customUI.Toast;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ArcConfigJDialog extends JDialog implements ActionListener {

    private static final JLabel lab_sipAddress = new JLabel("SIP Address");
    private static final JLabel lab_auth = new JLabel("Auth");
    private static final JLabel lab_sipProxy = new JLabel("SIP Proxy");

    private static final PlaceholderTextField sipUser = new PlaceholderTextField();
    private static final PlaceholderTextField sipDomain = new PlaceholderTextField();
    private static final MyJComboBox sipTransport = new MyJComboBox();

    private static final PlaceholderTextField authUsername = new PlaceholderTextField();
    private static final PlaceholderTextField authPassword = new PlaceholderTextField();

    private static final PlaceholderTextField proxyDomain = new PlaceholderTextField();
    private static final PlaceholderTextField proxyPort = new PlaceholderTextField();
    private static final MyJComboBox proxyTransport = new MyJComboBox();
    private static final PlaceholderTextField proxyUsername = new PlaceholderTextField();
    private static final PlaceholderTextField proxyPassword = new PlaceholderTextField();

    private final JButton okButton = new JButton("Ok");

    private final static JPanel contentPane = new JPanel();

    /**
     * The component map and entry index from the latest show call; Ok reuses them to find the same
     * text field.
     */
    private JSONObject paneArcList;
    private volatile int index = 0;

    public static MainPane mainPane;

    public static ArcConfigJDialog getInstance() {
        return instance;
    }

    private static final ArcConfigJDialog instance = new ArcConfigJDialog();

    private ArcConfigJDialog() {
        // instance is built during class initialization, before any other code can assign
        // mainPane, so the owner passed here is null; true makes the dialog modal.
        super(mainPane, "ARC Config", true);
        setResizable(false);
        // With a null layout every component relies on its own setBounds, and the BorderLayout
        // constraint below has no effect.
        contentPane.setLayout(null);

        Container desktopPane = getContentPane();
        contentPane.add(desktopPane, BorderLayout.CENTER);
        setContentPane(contentPane);

        setBounds(new Rectangle(0, 0, 480, 280));
        setLocationRelativeTo(null);

        // 1: sipUser|sipDomain|sipTransport
        // 2: authUsername|authPassword
        // 3: proxyUsername|proxyPassword|proxyDomain|proxyPort|proxyTransport

        int spa = 12;
        // --------------------- SIP Address ---------------------
        lab_sipAddress.setBounds(new Rectangle(spa, spa, 100, 30));
        contentPane.add(lab_sipAddress);

        sipUser.setBounds(new Rectangle(spa + 100, spa, 110, 30));
        sipUser.setPlaceholder("SIP User Name");
        contentPane.add(sipUser);

        sipDomain.setBounds(new Rectangle(spa + 220, spa, 110, 30));
        sipDomain.setPlaceholder("SIP Domain");
        contentPane.add(sipDomain);

        sipTransport.setBounds(new Rectangle(spa + 340, spa, 90, 30));
        sipTransport.setToolTipText("SIP Transport");
        // Item ids are the transport values written into the line; the empty id of Default means
        // no transport parameter is written.
        sipTransport.addItem("", "Default");
        sipTransport.addItem("tcp", "TCP");
        sipTransport.addItem("udp", "UDP");
        sipTransport.addItem("tls", "TLS");
        contentPane.add(sipTransport);

        // --------------------- Auth ---------------------
        int row_h = 47;
        lab_auth.setBounds(new Rectangle(spa, spa + row_h, 100, 30));
        contentPane.add(lab_auth);

        authUsername.setBounds(new Rectangle(spa + 100, spa + row_h, 160, 30));
        authUsername.setPlaceholder("SIP Authentication Name");
        contentPane.add(authUsername);

        authPassword.setBounds(new Rectangle(spa + 270, spa + row_h, 160, 30));
        authPassword.setPlaceholder("SIP Authentication Password");
        contentPane.add(authPassword);

        // --------------------- Proxy ---------------------
        lab_sipProxy.setBounds(new Rectangle(spa, spa + row_h * 2, 100, 30));
        contentPane.add(lab_sipProxy);

        proxyDomain.setBounds(new Rectangle(spa + 100, spa + row_h * 2, 140, 30));
        proxyDomain.setPlaceholder("SIP Proxy Address");
        contentPane.add(proxyDomain);

        proxyPort.setBounds(new Rectangle(spa + 250, spa + row_h * 2, 80, 30));
        proxyPort.setPlaceholder("Proxy Port");
        contentPane.add(proxyPort);

        proxyTransport.setBounds(new Rectangle(spa + 340, spa + row_h * 2, 90, 30));
        proxyTransport.setToolTipText("Proxy Transport");
        proxyTransport.addItem("", "Default");
        proxyTransport.addItem("tcp", "TCP");
        proxyTransport.addItem("udp", "UDP");
        proxyTransport.addItem("tls", "TLS");
        contentPane.add(proxyTransport);

        proxyUsername.setBounds(new Rectangle(spa + 100, spa + row_h * 3, 140, 30));
        proxyUsername.setPlaceholder("Proxy Username");
        contentPane.add(proxyUsername);

        proxyPassword.setBounds(new Rectangle(spa + 250, spa + row_h * 3, 140, 30));
        proxyPassword.setPlaceholder("Proxy Password");
        contentPane.add(proxyPassword);

        // ok
        okButton.setBounds(new Rectangle(spa + 100, spa + row_h * 4, 85, 30));
        contentPane.add(okButton);

        okButton.addActionListener(this);
    }

    /**
     * Because the dialog is modal, setVisible(true) returns only after Ok hides it or the user
     * closes it.
     */
    public void show(JSONObject paneArcList, int index) {
        this.paneArcList = paneArcList;
        this.index = index;
        String arcListKey = "arcList$" + this.index;
        JTextField arcData = paneArcList.getObject(arcListKey + "_arcData", JTextField.class);
        String arcDataText = arcData.getText();
        setData(arcDataText);
        setVisible(true);
    }

    private void setData(String data) {
        clear();

        String fullUri = StrUtil.subBetween(data, "<sip:", ">");
        String uri = StrUtil.subBefore(fullUri, ";", false);
        String uriParams = StrUtil.subAfter(fullUri, ";", false);
        String addrParams = StrUtil.subAfter(data, ">;", false);

        if (uri != null && uri.contains("@")) {
            // The text is split at the first @ only, so the domain keeps any later @ characters.
            String[] split = uri.split("@",2);
            sipUser.setText(split[0]);
            sipDomain.setText(split[1]);
        }

        if (uriParams != null && uriParams.contains("transport=")) {
            String transport = extractParam(uriParams, "transport");
            // Selects the transport entry through MyJComboBox's predicate, comparing each entry
            // with the parsed value by equals.
            sipTransport.setSelectedByPredicate(o -> o.equals(transport));
        }

        // extractParam splits on ';', so the transport inside the quoted outbound value lands in
        // its own part and never matches the auth keys.
        if (addrParams != null && addrParams.contains("auth_user=")) {
            String auth_user = extractParam(addrParams, "auth_user");
            authUsername.setText(auth_user);
        }

        if (addrParams != null && addrParams.contains("auth_pass=")) {
            String auth_pass = extractParam(addrParams, "auth_pass");
            authPassword.setText(auth_pass);
        }

        // outbound="sip:user:pass@host:port;transport=udp"
        if (addrParams != null && addrParams.contains("outbound=")) {
            String outbound = StrUtil.subBetween(addrParams, "outbound=\"", "\"");
            // sip:user:pass@host:port;transport=udp
            if(outbound.startsWith("sip:")){
                outbound = outbound.substring(4);
            }
            // user:pass@host:port;transport=udp
            if (outbound.contains("@")) {
                String proxy_account = StrUtil.subBefore(outbound, "@", false);
                // The split is at the first ':', so the password keeps any later colons; with no
                // colon the password is empty.
                String[] split = proxy_account.split(":",2);
                proxyUsername.setText(split[0]);
                proxyPassword.setText(split.length > 1 ? split[1] : "");
                outbound = StrUtil.subAfter(outbound, "@", false);
            }
            // host:port;transport=udp
            if (outbound.contains("transport=")) {
                String transport = extractParam(outbound, "transport");
                proxyTransport.setSelectedByPredicate(o -> o.equals(transport));
                // Cuts off the ;transport part so that only host:port remains for the port split.
                outbound = StrUtil.subBefore(outbound, ";", false);
            }
            // host:port
            if (outbound.contains(":")) {
                // The port is everything after the first ':' and the host everything before it.
                String[] split = outbound.split(":",2);
                proxyPort.setText(split[1]);
                outbound = split[0];
            }
            // host
            proxyDomain.setText(outbound);
        }
    }

    /**
     * The static fields still hold the previous entry's values, so every text field is emptied and
     * both combos go back to Default before parsing.
     */
    private void clear() {
        sipUser.setText("");
        sipDomain.setText("");
        sipTransport.setSelectedIndex(0);

        authUsername.setText("");
        authPassword.setText("");

        proxyDomain.setText("");
        proxyPort.setText("");
        proxyTransport.setSelectedIndex(0);
        proxyUsername.setText("");
        proxyPassword.setText("");
    }

    /**
     * This returns the text after the first '=' of the first part starting with
     * "key=". A part like "key=" with nothing after it yields an empty string. The
     * method returns null when the key is absent.
     */
    private static String extractParam(String input, String key) {
        for (String part : input.split(";")) {
            // Trimming lets a part such as " auth_user=x" match. Requiring the key plus '=' as a
            // prefix keeps a part such as transports=... from matching transport.
            if (part.trim().startsWith(key + "=")) {
                return part.trim().split("=", 2)[1];
            }
        }
        return null;
    }

    private String generateSipLine() {
        // <sip:user@domain;transport=udp>;auth_user=name;auth_pass=secret;outbound="sip:user:pass@host:port;transport=udp"
        String user = sipUser.getText();
        String domain = sipDomain.getText();

        // User and domain are both required; if either is blank, the else branch shows a toast and
        // returns null.
        if (!StrUtil.isBlank(user) && !StrUtil.isBlank(domain)) {
            // This check accepts 0 to 40 characters in the range U+0000 to U+00FF, and the same
            // pattern guards every free-text field below. Each failing check shows a 2000 ms toast
            // and returns null.
            if(!Pattern.matches("^[\\x00-\\xFF]{0,40}$", user)){
                Toast.showMsg(this, "SIP user format cannot exceed 16 bytes of ascii code",2000);
                return null;
            }
            if(!Pattern.matches("^[\\x00-\\xFF]{0,40}$", domain)){
                Toast.showMsg(this, "SIP domain format cannot exceed 32 bytes of ascii code",2000);
                return null;
            }
            // The domain must be four dot-separated groups of one to three digits, a bracketed
            // hex-and-colon address, or a host name ending in a letter, digit or hyphen, with an
            // optional :port of up to five digits. For example, example.org:5060 passes and
            // "example." fails.
            if (!Pattern.matches("^(?:(?:\\d{1,3}\\.){3}\\d{1,3}|\\[(?:[a-fA-F0-9:]+)\\]|[\\w.-]+[a-zA-Z0-9-])(?::\\d{1,5})?$", domain)) {
                Toast.showMsg(this, "SIP domain format error",2000);
                return null;
            }

            StringBuilder sipLine = StrUtil.builder().append("<sip:").append(user).append("@").append(domain);
            // When the Default entry is selected its empty id is blank, so no transport parameter
            // is added.
            String sipTransportVal = String.valueOf(sipTransport.getSelectedId());
            if (StrUtil.isNotBlank(sipTransportVal)) {
                sipLine.append(";transport=").append(sipTransportVal);
            }
            sipLine.append(">");

            String authUser = authUsername.getText();
            String authPass = authPassword.getText();
            // Auth values are checked even when empty, and they are appended only when not blank.
            if(!Pattern.matches("^[\\x00-\\xFF]{0,40}$", authUser)){
                Toast.showMsg(this, "Auth username format cannot exceed 16 bytes of ascii code",2000);
                return null;
            }
            if(!Pattern.matches("^[\\x00-\\xFF]{0,40}$", authPass)){
                Toast.showMsg(this, "Auth password format cannot exceed 16 bytes of ascii code",2000);
                return null;
            }
            if (StrUtil.isNotBlank(authUser)) {
                sipLine.append(";auth_user=").append(authUser);
            }
            if (StrUtil.isNotBlank(authPass)) {
                sipLine.append(";auth_pass=").append(authPass);
            }

            String proxyUser = proxyUsername.getText();
            String proxyPass = proxyPassword.getText();
            String proxyDomainStr = proxyDomain.getText();
            String proxyPortStr = proxyPort.getText();
            if(!Pattern.matches("^[\\x00-\\xFF]{0,40}$", proxyUser)){
                Toast.showMsg(this, "Proxy username format cannot exceed 16 bytes of ascii code",2000);
                return null;
            }
            if(!Pattern.matches("^[\\x00-\\xFF]{0,40}$", proxyPass)){
                Toast.showMsg(this, "Proxy password format cannot exceed 16 bytes of ascii code",2000);
                return null;
            }
            if(!Pattern.matches("^[\\x00-\\xFF]{0,40}$", proxyDomainStr)){
                Toast.showMsg(this, "Proxy domain format cannot exceed 32 bytes of ascii code",2000);
                return null;
            }
            // The proxy domain uses the same host pattern without the :port part, since the port
            // has its own field. The check runs only for a non-blank domain.
            if (StrUtil.isNotBlank(proxyDomainStr) && !Pattern.matches("^(?:(?:\\d{1,3}\\.){3}\\d{1,3}|\\[(?:[a-fA-F0-9:]+)\\]|[\\w.-]+[a-zA-Z0-9-])$", proxyDomainStr)) {
                Toast.showMsg(this, "Proxy domain format error",2000);
                return null;
            }
            // The port is checked only when it is not blank.
            if (StrUtil.isNotBlank(proxyPortStr) && !Pattern.matches("^(0|[1-9]\\d{0,4}|[1-5]\\d{4}|6[0-4]\\d{3}|65[0-4]\\d{2}|655[0-2]\\d|6553[0-5])$", proxyPortStr)) {
                Toast.showMsg(this, "Proxy port format error",2000);
                return null;
            }

            // append the outbound proxy when credentials or a proxy domain are given
            boolean hasProxy = (StrUtil.isNotBlank(proxyUser) && StrUtil.isNotBlank(proxyPass)) || StrUtil.isNotBlank(proxyDomainStr);
            if (hasProxy) {
                // ;outbound="sip:user:pass@host:port;transport=udp"
                sipLine.append(";outbound=\"sip:");
                // Credentials are written only when both user and password are set, so a lone user
                // or password is dropped. With user u, password p and no domain, the line ends
                // ;outbound="sip:u:p@".
                if (StrUtil.isNotBlank(proxyUser) && StrUtil.isNotBlank(proxyPass)) {
                    sipLine.append(proxyUser).append(":").append(proxyPass).append("@");
                }
                // Port and proxy transport are written only together with a domain.
                if (StrUtil.isNotBlank(proxyDomainStr)) {
                    sipLine.append(proxyDomainStr);
                    if (StrUtil.isNotBlank(proxyPortStr)) {
                        sipLine.append(":").append(proxyPortStr);
                    }
                    if (StrUtil.isNotBlank(proxyTransport.getSelectedId().toString())) {
                        sipLine.append(";transport=").append(proxyTransport.getSelectedId());
                    }
                }

                sipLine.append("\"");
            }
            // Trims whitespace around the whole line; spaces inside field values are kept.
            return StrUtil.trim(sipLine.toString());
        } else {
            Toast.showMsg(this, "SIP User or SIP Domain is not empty!",2000);
            return null;
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Looks up the field using the index saved by show. On a null line the dialog stays open;
        // hiding it returns control to the setVisible call in show.
        if (e.getSource() == okButton) {
            String arcListKey = "arcList$" + index;
            JTextField arcData = paneArcList.getObject(arcListKey + "_arcData", JTextField.class);
            String sipLine = generateSipLine();
            if (sipLine != null) {
                arcData.setText(sipLine);
                setVisible(false);
            }
        }
    }

}
