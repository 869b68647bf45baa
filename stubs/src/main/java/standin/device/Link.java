package standin.device;

import com.jalravia.ev07b.ProtocolAnalysis;
import com.jalravia.ev07b.model.CmdModel;
import com.jalravia.util.BytesUtil;
import com.jalravia.util.RingBufferHigh;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the stand-in for the tracker device, which these machines lack: one link to the
 * program, either the device end of a pseudo-terminal pair or a loopback TCP port. Incoming bytes
 * go through the project's frame parser; each frame is answered by {@link DeviceStandIn}.
 */
final class Link implements Closeable {

    private static final String MTK_REQUEST = "AT+EVTKCMD=";
    private static final String MTK_REPLY = "+EVTKRSP:";

    private final DeviceStandIn device;
    private final boolean mtk;
    private final List<Closeable> open = new CopyOnWriteArrayList<>();
    private volatile boolean running = true;
    private ServerSocket server;

    private Link(DeviceStandIn device, boolean mtk) {
        this.device = device;
        this.mtk = mtk;
    }

    /**
     * Serves the pseudo-terminal at path (reopened when it goes away). With mtk, requests come as
     * AT+EVTKCMD=hex lines and replies go back as +EVTKRSP:hex lines.
     */
    static Link serial(DeviceStandIn device, Path path, boolean mtk) {
        Link link = new Link(device, mtk);
        link.thread("serial " + path, () -> link.serveSerial(path));
        return link;
    }

    /**
     * Listens on 127.0.0.1:port (0 picks a free port); each connection is served on its own.
     */
    static Link tcp(DeviceStandIn device, int port) throws IOException {
        Link link = new Link(device, false);
        link.server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        link.open.add(link.server);
        link.thread("tcp " + link.server.getLocalPort(), link::accept);
        return link;
    }

    int port() {
        return server.getLocalPort();
    }

    @Override
    public void close() {
        running = false;
        for (Closeable c : open) {
            try {
                c.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    private void thread(String name, Runnable body) {
        Thread t = new Thread(body, "device stand-in " + name);
        t.setDaemon(true);
        t.start();
    }

    private void serveSerial(Path path) {
        byte[] buf = new byte[4096];
        while (running) {
            if (!Files.exists(path)) {
                pause(200);
                continue;
            }
            try (InputStream in = new FileInputStream(path.toFile());
                 OutputStream out = new FileOutputStream(path.toFile())) {
                Session session = new Session(out);
                // Polled, so that close() ends the loop: a blocked read on a terminal would not.
                while (running) {
                    if (in.available() <= 0) {
                        pause(5);
                        continue;
                    }
                    int n = in.read(buf);
                    if (n < 0) {
                        break;
                    }
                    session.received(Arrays.copyOf(buf, n));
                }
            } catch (IOException e) {
                DeviceStandIn.log("serial " + path + ": " + e.getMessage());
                pause(500);
            }
        }
    }

    private void accept() {
        while (running) {
            try {
                Socket socket = server.accept();
                open.add(socket);
                thread("client " + socket.getPort(), () -> serveSocket(socket));
            } catch (IOException e) {
                if (running) {
                    DeviceStandIn.log("tcp: " + e.getMessage());
                }
            }
        }
    }

    private void serveSocket(Socket socket) {
        byte[] buf = new byte[4096];
        try (socket) {
            Session session = new Session(socket.getOutputStream());
            InputStream in = socket.getInputStream();
            int n;
            while (running && (n = in.read(buf)) >= 0) {
                session.received(Arrays.copyOf(buf, n));
            }
        } catch (IOException e) {
            if (running) {
                DeviceStandIn.log("tcp client: " + e.getMessage());
            }
        } finally {
            open.remove(socket);
        }
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * One connection: its own frame buffer (and MTK line buffer) and its way back.
     */
    private final class Session {
        private final RingBufferHigh frames = new RingBufferHigh();
        private final StringBuilder lines = new StringBuilder();
        private final OutputStream out;

        Session(OutputStream out) {
            this.out = out;
        }

        void received(byte[] data) throws IOException {
            if (!mtk) {
                feed(data);
                return;
            }
            lines.append(new String(data, StandardCharsets.ISO_8859_1));
            int end;
            while ((end = lines.indexOf("\n")) >= 0) {
                String line = lines.substring(0, end).trim();
                lines.delete(0, end + 1);
                if (line.startsWith(MTK_REQUEST)) {
                    feed(BytesUtil.hexStr2Bytes(line.substring(MTK_REQUEST.length())));
                }
            }
        }

        private void feed(byte[] data) throws IOException {
            IOException[] failed = new IOException[1];
            ProtocolAnalysis.INSTANCE.addBuffer(frames, data, frame -> {
                for (byte[] reply : device.answer((CmdModel) frame)) {
                    try {
                        send(reply);
                    } catch (IOException e) {
                        failed[0] = e;
                    }
                }
            });
            if (failed[0] != null) {
                throw failed[0];
            }
        }

        private void send(byte[] frame) throws IOException {
            byte[] bytes = frame;
            if (mtk) {
                String hex = BytesUtil.bytes2HexStr(frame).replace(" ", "");
                bytes = (MTK_REPLY + hex + "\r\n").getBytes(StandardCharsets.ISO_8859_1);
            }
            out.write(bytes);
            out.flush();
        }
    }
}
