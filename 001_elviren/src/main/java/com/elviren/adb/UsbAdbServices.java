/*
 * Bridges the program to a USB device through the bundled evd tool. cmdexec runs evd commands in a
 * shell from the evd directory and hands their stdout and stderr back as a JSON object, and
 * getADBList turns the device listing into serial numbers. openEvd forwards a local TCP port to
 * the device and connects a socket to it. ReceiveDataThread then pushes each chunk read from that
 * socket into the shared ring buffer tagged DATA_KEY, and a CmdReceiveListener subscribed to that
 * tag lets receiveMessage wait for replies by sequence ID. openEvd must succeed before
 * sendMessage, receiveMessage or closeEvd are used.
 */
package com.elviren.adb;

import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.MainPane;
import com.elviren.tool.MessageDialog;
import com.elviren.tool.event.CmdReceiveListener;
import com.elviren.tool.event.Condition;
import com.elviren.tool.event.EventBusFactory;
import com.elviren.tool.model.CMD_Public;
import com.elviren.tool.model.Model_Debug;
import com.elviren.tool.queue.OutputLog;
import com.elviren.tool.queue.OutputLogQueue;
import com.elviren.util.Constants;
import com.elviren.util.FileUtil;
import com.elviren.util.PublicUtil;
import com.sun.jna.Platform;
import com.jalravia.util.BytesUtil;
import com.jalravia.util.RingBufferHigh;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * 通过 evd 端口转发实现USB 数据中转
 */
public class UsbAdbServices {
    private static final Logger log = Logger.getLogger(UsbAdbServices.class);
    /**
     * Port on the device side of the forward; openEvd maps the local Constants.adbPort to it.
     */
    private static final int SOCKET_PORT = 5058;//socket端口
    /**
     * Tag used both when received bytes are cached and when the listener subscribes, so both sides
     * must use the same string.
     */
    public static final String DATA_KEY = "data_adb";
    public static final String ADB_CMD_OUT = "out";
    public static final String ADB_CMD_ERROR = "error";
    private Socket adbSocket = null;
    /**
     * Holds the raw bytes read by ReceiveDataThread until CMD_Public processes them; only that
     * thread writes to it.
     */
    private final RingBufferHigh ringBuffer = new RingBufferHigh();
    private ReceiveDataThread receiveDataThread;
    private static final String character = "utf-8";
    //ADB Path
    private static final String adb_path = Constants.currentPath + "/evd/";
    private CmdReceiveListener cmdReceiveListener;
    /**
     * Eager singleton, so the macOS key copy and chmod in the constructor run once, when the class
     * loads.
     */
    private static final UsbAdbServices instance = new UsbAdbServices();

    public static UsbAdbServices getInstance() {
        return instance;
    }

    private UsbAdbServices() {
        // On macOS, puts the bundled adbkey in ~/.android when it is absent and opens permissions
        // on the evd directory so the binary can run; other platforms do nothing here.
        if (Platform.isMac()) {
            File adbKeyFile = new File(System.getProperty("user.home") + "/.android/adbkey");
            //copy adbkey to the user's .android directory only when the user has none
            if (!adbKeyFile.exists()) {
                //adbkey
                InputStream inputStream = UsbAdbServices.class.getResourceAsStream("/mac_os_x/serial/adb.key");
                FileUtil.copyFile(inputStream, adbKeyFile.getPath());
            }
            //give all permissions to the evd files
            cmdexec("chmod -R 777 ./evd", null);
        }
    }

    /**
     * Writes data unframed to the forwarded socket; in debug mode it is also shown in hex in the
     * debug log panel. An IOException is logged and reported with a dialog instead of being
     * thrown.
     */
    public void sendMessage(byte[] data) {
        if (Constants.isDebug) {
            OutputLog outputLog = new OutputLog()
                    .setType("S")
                    .setData(BytesUtil.bytes2HexStr(data))
                    .setIsLine(true)
                    .setIsShowTime(Model_Debug.log_isShowTime.isSelected())
                    .setTextArea(Model_Debug.log_outputArea);
            OutputLogQueue.getInstance().addDebugLog(outputLog);
            log.debug("[S]length:" + data.length + " data=" + BytesUtil.bytes2HexStr(data));
        }
        try {
            DataOutputStream dos = new DataOutputStream(adbSocket.getOutputStream());
            dos.write(data);
            dos.flush();
        } catch (IOException e) {
            log.error("SendMessage Exception", e);
            MessageDialog.show("Usb evd is not connected, please check!",3);
        }
    }

    /*
     * Get connected adb device list
     */
    public static List<String> getADBList() {
        // The array wrapper lets the lambda replace the list; cmdexec calls the callback
        // synchronously, so the value is set before return. If the command fails, the callback
        // never runs and an empty list is returned rather than the No EVD entry.
        final List<String>[] adbList = new List[]{new ArrayList<>()};
        cmdexec("evd devices", null, obj -> {
            String output = obj.getString(ADB_CMD_OUT);
            adbList[0] = getSubUtil(output, "List of devices attached(\n(.*)\t(.*)){1,}\n\n");
        });
        return adbList[0];
    }

    /*
     * 通过ADB命令搜索的信息按设备序列号和状态，多台就有多个设备序列号
     */
    public static List<String> getSubUtil(String output, String regex) {
        // Each match is the header plus one or more serial-tab-state lines, ending in a blank
        // line. Example: output "List of devices attached\nemulator-5554\tdevice\n\n" leaves the
        // line "emulator-5554\tdevice", which is cut at the tab to "emulator-5554".
        List<String> adbList = new ArrayList<>();
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(output);
        while (m.find()) {
            String[] listArr = m.group().replace("List of devices attached\n", "")
                    .replace("\n\n", "").split("\n");
            for (int i = 0; i < listArr.length; i++) {
                //to get device list & status like "emulator-5554	device" will cut to emulator-5554
                listArr[i] = listArr[i].substring(0, listArr[i].indexOf("\t"));
            }
            //add the device serial numbers to the list
            adbList.addAll(Arrays.asList(listArr));
        }
        // With no device, the list holds the single placeholder No EVD, which cmdexec recognises
        // and then adds no -s option for.
        if (adbList.size() == 0) {
            adbList.add("No EVD");
        }
        return adbList;
    }

    /*
     * evd forward tcp:adbPort tcp:5058
     */
    public boolean openEvd() {
        // Atomics let the cmdexec callback update these locals.
        AtomicBoolean isOpenEvd = new AtomicBoolean(false);
        AtomicInteger time = new AtomicInteger(2);
        // At most two attempts, because the check sees 2 and then 1. A failure on the first pass,
        // when time reads 1, kills the evd server before the retry; a failure on the second pass,
        // when time reads 0, just ends the loop. Success sets time to 0 so no retry follows.
        while (time.getAndDecrement() > 0) {
            cmdexec("evd forward tcp:" + Constants.adbPort + " tcp:" + SOCKET_PORT, MainPane.getADBKey(), obj -> {
                try {
                    // Runs after the forward command has exited. It connects locally with a
                    // 5-second timeout, starts the reader before subscribing, and disables the
                    // device list while the connection is up.
                    adbSocket = new Socket();
                    SocketAddress socketAddress = new InetSocketAddress("127.0.0.1", Constants.adbPort);
                    adbSocket.connect(socketAddress, 5000);
                    receiveDataThread = new ReceiveDataThread();
                    Constants.threadPool.execute(receiveDataThread);
                    isOpenEvd.set(true);
                    MainPane.adbList.setEnabled(false);
                    subscription();
                    time.set(0);
                } catch (Exception e) {
                    log.debug("evd Exception:", e);
                    if (time.get() == 1) {
                        cmdexec("evd kill-server", null);
                    }
                }
            });
        }
        return isOpenEvd.get();
    }

    /**
     * Stops the reader's loop, closes the socket, re-enables the device list and drops the
     * subscription; it relies on the receiveDataThread created by a successful openEvd.
     */
    public void closeEvd() {
        receiveDataThread.close();
        PublicUtil.close(adbSocket);
        MainPane.adbList.setEnabled(true);
        unSubscription();
    }

    /**
     * Blocks up to timeOut waiting for a reply tagged with sequenceId; null before the first
     * successful openEvd, which creates the listener.
     */
    public Map<String, Object> receiveMessage(int sequenceId, long timeOut) {
        if (cmdReceiveListener == null) {
            return null;
        }
        // Matches replies of type R that carry this sequence ID.
        Condition condition = new Condition()
                .setSequenceId(sequenceId)
                .setDateType("R");
        return cmdReceiveListener.getData(condition, timeOut);
    }

    //订阅接收到的数据
    private void subscription() {
        // A new listener replaces any earlier one, so receiveMessage always waits on the latest
        // subscription.
        cmdReceiveListener = new CmdReceiveListener(DATA_KEY);
        EventBusFactory.getInstance().register(cmdReceiveListener);
    }

    private void unSubscription() {
        EventBusFactory.getInstance().unregister(cmdReceiveListener);
    }

    public static void cmdexec(String cmd, String adbKey) {
        cmdexec(cmd, adbKey, null, null);
    }

    public static void cmdexec(String cmd, String adbKey, Consumer<JSONObject> consumer) {
        cmdexec(cmd, adbKey, null, consumer);
    }

    /**
     * Runs cmd through cmd.exe /c or bash -c and blocks until the process exits. consumer1 sees
     * the Process right after start; consumer2 gets a JSON object with keys out and error once
     * both streams are drained. Exceptions are printed and swallowed, and consumer2 is then
     * skipped; the process is destroyed in every case.
     */
    public static void cmdexec(String cmd, String adbKey, Consumer<Process> consumer1, Consumer<JSONObject> consumer2) {
        if (Constants.isDebug) {
            log.debug("evd cmd:" + cmd);
            System.out.println("evd cmd:" + cmd + " adbKey:" + adbKey);
        }
        Process process = null;
        try {
            List<String> cmds = new ArrayList<>();
            if (Platform.isWindows()) {
                cmds.add("cmd.exe");
                cmds.add("/c");
            } else {
                cmds.add("bash");
                cmds.add("-c");
                //replace ./evd
                if (cmd.startsWith("evd")) {
                    // On macOS and Linux the binary is run from the working directory, so the
                    // leading "evd" becomes "./evd".
                    cmd = cmd.replaceFirst("evd", "./evd");
                }
            }
            //select the device by its key
            if (adbKey != null && !adbKey.equals("No EVD")) {
                // Example: on Linux, "evd forward ..." has already become "./evd forward ...", and
                // this turns it into "./evd -s KEY forward ..."; only the first occurrence is
                // replaced.
                cmd = cmd.replaceFirst("evd", "evd -s " + adbKey);
            }
            cmds.add(cmd);
            ProcessBuilder pb = new ProcessBuilder(cmds);
            // The evd directory is the working directory, which the ./evd prefix depends on.
            pb.directory(new File(adb_path));
            pb.environment().put("EVD_PARAM1","win17848615980");
            pb.environment().put("EVD_PARAM2","7848598061");
            process = pb.start();
            if (consumer1 != null) {
                consumer1.accept(process);
            }
            // Both streams are read on the pool before waitFor, so a child that fills a pipe
            // buffer is not left waiting for a reader.
            Future<String> futureOut = Constants.threadPool.submit(new ReaTask(process.getInputStream()));
            Future<String> futureError = Constants.threadPool.submit(new ReaTask(process.getErrorStream()));
            //Main Thread to wait and get end state
            process.waitFor();
            JSONObject obj = new JSONObject();
            obj.put(ADB_CMD_OUT, futureOut.get());
            obj.put(ADB_CMD_ERROR, futureError.get());
            if (consumer2 != null) {
                consumer2.accept(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /*
     * 线程显示命令返回结果
     */
    static class ReaTask implements Callable<String> {
        private InputStream is;

        ReaTask(InputStream is) {
            this.is = is;
        }

        /**
         * Collects the stream line by line, ending each line with \n, and echoes lines to the
         * debug panel when the evd log option is selected. Returns null on IOException and closes
         * the stream either way.
         */
        @Override
        public String call() {
            InputStreamReader insr = null;
            BufferedReader br = null;
            try {
                insr = new InputStreamReader(is, character);
                br = new BufferedReader(insr);
                String line;
                StringBuilder sb = new StringBuilder();
                while ((line = br.readLine()) != null) {
                    sb.append(line).append("\n");
                    if (Model_Debug.debug_evdLog.isSelected()) {
                        OutputLog outputLog = new OutputLog()
                                .setType("R")
                                .setChannel("cmd_evd")
                                .setData(line + "\r\n")
                                .setIsShowTime(Model_Debug.debug_isShowTime.isSelected())
                                .setTextArea(Model_Debug.debug_outputArea);
                        OutputLogQueue.getInstance().addDebugLog(outputLog);
                    }
                }
                return sb.toString();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                PublicUtil.close(is, br, insr);
            }
        }
    }

    /**
     * Reads up to 1024 bytes per pass and caches them. isRunning is cleared by close, or after 10
     * consecutive end-of-stream reads, which also shows a dialog. Any data resets that count, and
     * an IOException ends the thread.
     */
    class ReceiveDataThread implements Runnable {
        private boolean isRunning = false;

        public void close() {
            isRunning = false;
        }

        @Override
        public void run() {
            isRunning = true;
            int time = 0;
            InputStream in = null;
            DataInputStream dis = null;
            try {
                while (isRunning) {
                    in = adbSocket.getInputStream();
                    dis = new DataInputStream(in);
                    byte[] buffer = new byte[1024];
                    int len = dis.read(buffer);
                    if (len > 0) {
                        //数据缓存此
                        CMD_Public.addRingBuffer(ringBuffer, Arrays.copyOfRange(buffer, 0, len), DATA_KEY);
                        time = 0;
                    } else if (len < 0) {
                        time++;
                        if (time == 10) {
                            isRunning = false;
                            MessageDialog.show("Usb evd is not connect, please check!",3);
                        }
                    }
                }
            } catch (IOException ex) {
                log.error(ex.toString());
            } finally {
                PublicUtil.close(in, dis);
            }
        }
    }
}
