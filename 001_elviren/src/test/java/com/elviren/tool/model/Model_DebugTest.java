/*
 * Drives the Debug panel's socket tools through its Swing controls and checks the traffic with
 * plain java.net sockets on loopback. The mock server and mock client tests start a Netty side
 * from the panel, exchange one message each way, then click the same button to stop it. The proxy
 * test relays ping and pong between a client and a listener. The last test builds a frame from the
 * type and key combos and parses it back with the program's protocol. Control changes run on the
 * event thread through onEdt, while waitFor polls state that Netty threads update.
 */
package com.elviren.tool.model;

import com.elviren.tool.MainPane;
import com.elviren.tool.netty.NettyClient;
import com.elviren.tool.netty.NettyServer;
import com.elviren.tool.netty.NettyServerProxy;
import com.jalravia.util.BytesUtil;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import static com.elviren.tool.ProgramUnderTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The Debug panel's tools, started from its controls as the user does; loopback only. */
class Model_DebugTest {
    private static final long WAIT_MS = 5_000;
    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();
    /**
     * Taken from MainPane's static getter, so every test instance works on the same panel.
     */
    private final Model_Debug debug = MainPane.getDebugModel();

    private static void onEdt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    private static String read(Socket socket, int length) throws IOException {
        // The five-second timeout makes a missing reply fail the test instead of hanging;
        // readNBytes returns fewer bytes only at end of stream, so a short reply fails the string
        // comparison.
        socket.setSoTimeout(5000);
        InputStream in = socket.getInputStream();
        return new String(in.readNBytes(length), StandardCharsets.UTF_8);
    }

    private static int freePort() throws IOException {
        // The socket is closed before returning, so the port number is free for the panel to bind.
        try (ServerSocket socket = new ServerSocket(0, 1, LOOPBACK)) {
            return socket.getLocalPort();
        }
    }

    private void sendFromPanel(String text) throws Exception {
        onEdt(() -> {
            debug.mock_sendData.setText(text);
            debug.mock_send.doClick();
        });
    }

    @Test
    void mockServerShowsWhatTheClientSendsAndSendsToIt() throws Exception {
        int port = freePort();
        onEdt(() -> {
            Model_Debug.mock_tcpType.setSelectedItem("Server");
            Model_Debug.mock_port.setText(Integer.toString(port));
            Model_Debug.mock_socket_connection.doClick();
        });
        waitFor(WAIT_MS, NettyServer::isConnection);
        try (Socket client = new Socket(LOOPBACK, port)) {
            // The test waits until the server has registered the accepted channel, so the panel's
            // later send has a client to reach.
            waitFor(WAIT_MS, () -> NettyServer.channels.size() == 1);
            client.getOutputStream().write("from client".getBytes(StandardCharsets.UTF_8));
            waitFor(WAIT_MS, () -> Model_Debug.mock_socket_outputArea.getText().contains("from client"));
            sendFromPanel("from server");
            // 11 is the byte length of "from server" in UTF-8.
            assertEquals("from server", read(client, 11));
        } finally {
            // A second click on the connection toggle stops the server, and the label returning to
            // Connection confirms it.
            onEdt(Model_Debug.mock_socket_connection::doClick);
        }
        assertEquals("Connection", Model_Debug.mock_socket_connection.getText());
    }

    @Test
    void mockClientShowsWhatTheListenerSendsAndSendsToIt() throws Exception {
        try (ServerSocket listener = new ServerSocket(0, 1, LOOPBACK)) {
            onEdt(() -> {
                Model_Debug.mock_tcpType.setSelectedItem("Client");
                Model_Debug.mock_host.setText(LOOPBACK.getHostAddress());
                Model_Debug.mock_port.setText(Integer.toString(listener.getLocalPort()));
                Model_Debug.mock_socket_connection.doClick();
            });
            // accept blocks until the panel's client has connected to the listener.
            try (Socket peer = listener.accept()) {
                waitFor(WAIT_MS, NettyClient::isConnection);
                peer.getOutputStream().write("from listener".getBytes(StandardCharsets.UTF_8));
                waitFor(WAIT_MS, () -> Model_Debug.mock_socket_outputArea.getText().contains("from listener"));
                sendFromPanel("from client");
                assertEquals("from client", read(peer, 11));
            } finally {
                onEdt(Model_Debug.mock_socket_connection::doClick);
            }
        }
    }

    @Test
    void proxyRelaysBothWays() throws Exception {
        int port = freePort();
        try (ServerSocket listener = new ServerSocket(0, 1, LOOPBACK)) {
            onEdt(() -> {
                Model_Debug.socketProxy_hostSrc.setText(LOOPBACK.getHostAddress());
                Model_Debug.socketProxy_portSrc.setText(Integer.toString(port));
                Model_Debug.socketProxy_hostDst.setText(LOOPBACK.getHostAddress());
                Model_Debug.socketProxy_portDst.setText(Integer.toString(listener.getLocalPort()));
                Model_Debug.socketProxy_connection.doClick();
            });
            waitFor(WAIT_MS, NettyServerProxy::isConnection);
            // The client's connection to the proxy's source port is what makes the proxy connect
            // onward, which listener.accept then receives.
            try (Socket client = new Socket(LOOPBACK, port); Socket server = listener.accept()) {
                client.getOutputStream().write("ping".getBytes(StandardCharsets.UTF_8));
                assertEquals("ping", read(server, 4));
                server.getOutputStream().write("pong".getBytes(StandardCharsets.UTF_8));
                assertEquals("pong", read(client, 4));
            } finally {
                onEdt(Model_Debug.socketProxy_connection::doClick);
            }
            assertEquals("Connection", Model_Debug.socketProxy_connection.getText());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void makeDataShowsTheFrameOfTheTypeAndKeyChosen() throws Exception {
        onEdt(() -> {
            debug.makeData_type.setSelectedItem("0x04 System");
            debug.makeData_key.setSelectedItem("0x12 Reboot");
            debug.makeData.doClick();
        });
        // The output area holds the frame as hex text, which is converted back to bytes for
        // parsing.
        byte[] frame = BytesUtil.hexStr2Bytes(Model_Debug.outputArea_makeData.getText());
        List<Map<String, Object>> parsed = MainPane.protocol.protocolAnalysis(frame);
        // Exactly one frame must parse out of the bytes.
        assertEquals(1, parsed.size());
        Map<String, Object> body = (Map<String, Object>) parsed.get(0).get("cmdBodyData");
        assertEquals(0x04, body.get("cmdType"));
        // The text ends with 04 and 12, the type and key chosen in the combos, with 01 between
        // them.
        assertTrue(Model_Debug.outputArea_makeData.getText().endsWith("04 01 12"));
    }
}
