/*
 * Uploads a set of audio files to a connected device, picking a transfer scheme from the music
 * type chosen in the debug panel: 2G, 07BX or 07BA through AT commands wrapped in debug frames, FS
 * through file-system frames, or EVD through adb pushes. The constructor registers one observer on
 * the "debug_music" channel for the chosen scheme, and run then loads every file into memory and
 * publishes a "DownMusicOK" event on that channel to start the first file. After that, each event
 * tagged "R" that reaches the observer advances a small state machine kept in the state, index and
 * readed fields. Each step sends the next frame through CallBack.sendData and reports progress
 * through CallBack.setProgressbar. The transfer stops once index passes the last file or
 * exitThread sets isExit.
 */
package com.elviren.tool;

import com.elviren.adb.UsbAdbServices;
import com.elviren.tool.model.Model_Debug;
import com.elviren.tool.queue.OutputLog;
import com.elviren.tool.queue.OutputLogQueue;
import com.elviren.util.Constants;
import com.elviren.util.FileUtil;
import com.jalravia.ev07b.model.CmdHead;
import com.jalravia.ev07b.service.HeadService;
import com.jalravia.event.RD_Condition;
import com.jalravia.event.ReturnDataUtil;
import com.jalravia.util.ArrayUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.apache.log4j.Logger;

public class MusicUpgrade extends Thread {

    private final Logger log = Logger.getLogger(this.getClass());

    /**
     * Every frame built here carries CMD_Debug as its first payload byte.
     */
    public static final int CMD_Debug = 0x06;

    public static final int CMD_Music_Start = 0x60;
    public static final int CMD_Music_Down = 0x61;

    public static final String CMD_Music_FS_Path = "music";
    public static final int CMD_Music_FS_Start = 0x79;
    /**
     * musicDown_FS sends these three codes in order: the first with the file path, the second with
     * each data chunk, and the third alone to finish the file.
     */
    public static final int CMD_Music_FS_Down = 0x70;
    public static final int CMD_Music_FS_Down2 = 0x72;
    public static final int CMD_Music_FS_Down3 = 0x71;

    /**
     * isExit is volatile so that a write from exitThread is seen by the observer callbacks on
     * whatever thread runs them; once it is true, every observer returns at once.
     */
    private volatile boolean isExit = false;
    private final boolean isOver = false;

    /**
     * run fills these arrays in the same order as musicPath, and index selects the current entry
     * in both.
     */
    private String[] musicFileName;
    private byte[][] firmwareData;
    private final CallBack callBack;
    private int percent = 0;
    /**
     * state is the step within the current file's exchange and starts at 1; its meaning differs
     * per scheme, and isNext may rewrite it.
     */
    private int state = 1;
    private int index = 0;
    /**
     * readed counts the bytes of the current file sent so far and is reset to 0 at each file's
     * first step.
     */
    private int readed = 0;
    /**
     * all is the byte total of every file, summed in run; allReaded is the running total across
     * files, and percent is allReaded / all.
     */
    private int all = 0;
    private int allReaded = 0;

    private final String[] musicPath;

    public MusicUpgrade(String[] paths, CallBack callBack) {
        this.musicPath = paths;
        this.callBack = callBack;

        // Only "2G", "07BX", "07BA", "FS" and "EVD" register an observer; any other selection
        // leaves nothing listening, so the start event published by run is never acted on.
        String debug_typeMusic = Model_Debug.debug_typeMusic.getSelectedItem().toString();
        if (debug_typeMusic.equals("2G")) {
            musicDown_2G();

        } else if (debug_typeMusic.equals("07BX") || debug_typeMusic.equals("07BA")) {
            String disk = debug_typeMusic.equals("07BX") ? "E" : "C";
            musicDown_07BX_07BA(disk);

        } else if (debug_typeMusic.equals("FS")) {
            musicDown_FS();

        } else if (debug_typeMusic.equals("EVD")) {
            musicDown_EVD();
        }
    }

    private void musicDown_2G() {
        // For each file, state 1 sends a create command, a reply containing "OK" sends a write
        // command for up to 800 bytes, and a reply containing ">" sends those bytes; isNext turns
        // state 4 back into 2, so the next "OK" asks to write the following chunk.
        ReturnDataUtil.getObserverData("debug_music", (observable, arg) -> {
            String dateType = arg.getDateType();
            String data = (String) observable;
            // Only events tagged "R" count, and nothing is handled after isExit is set.
            if (isExit || !"R".equals(dateType)) {
                return;
            }
            if (index >= firmwareData.length) {
                return;
            }

            // A "DownMusicOK" event restarts the current file from its first step; run publishes
            // one to begin.
            if (data.equals("DownMusicOK")) {
                state = 1;
            }
            String musicName = musicFileName[index];
            byte[] firData = firmwareData[index];
            int total = firmwareData[index].length;

            // isNext has to run before the branch tests, because it can change state from 4 to 2.
            boolean isNext = isNext(data);
            if (isNext && state == 1) {
                state++;
                MainPane.delay(100);
                sendData(musicDown1_2G(musicName));
                percent++;
                readed = 0;

            } else if (isNext && state == 2) {
                state++;
                MainPane.delay(100);
                // Example: a 2000-byte file is written as 800, 800 and 400 bytes; for the last
                // chunk readSize = 2000 - 1600.
                int readSize = 800;
                if (readed + readSize > total) {
                    readSize = total - readed;
                }
                // The write command announces the same readSize that the state 3 branch then
                // sends, so both branches must compute it the same way.
                sendData(musicDown2_2G(musicName, readSize));
                percent++;

            } else if (isNext && state == 3) {
                state++;

                int readSize = 800;
                if (readed + readSize > total) {
                    readSize = total - readed;
                }
                byte[] buffer = Arrays.copyOfRange(firData, readed, readed + readSize);
                sendData(musicDown3_2G(buffer));
                readed += readSize;
                allReaded += readSize;
                // Example: all = 4000 and allReaded = 1000 gives 25; this replaces the small
                // percent++ steps taken before the first chunk.
                percent = Math.round((float) allReaded / (float) all * 100);

                // index advances only when the whole file has been sent; state 1 then matches any
                // reply and starts the following file.
                if (readed == total) {
                    index++;
                    state = 1;
                }
            }
            callBack.setProgressbar(percent);
            // Setting isExit after the last file makes later events be dropped at the top of the
            // callback.
            if (index >= firmwareData.length) {
                isExit = true;
            }
        });
    }

    private void musicDown_07BX_07BA(String disk) {
        // State 1 changes the drive to disk, a reply containing "OK" sends a transfer command with
        // the file name and total size, and a reply containing ">" sends the entire file inside
        // this one callback.
        ReturnDataUtil.getObserverData("debug_music", (observable, arg) -> {
            String dateType = arg.getDateType();
            String data = (String) observable;
            if (isExit || !"R".equals(dateType)) {
                return;
            }
            if (index >= firmwareData.length) {
                return;
            }
            if (data.equals("DownMusicOK")) {
                state = 1;
            }

            String musicName = musicFileName[index];
            byte[] firData = firmwareData[index];
            int total = firmwareData[index].length;

            boolean isNext = isNext(data);
            if (isNext && state == 1) {
                state++;
                // Here the 500 ms delay follows the send, whereas the 2G scheme waits 100 ms
                // before sending.
                sendData(musicDown1_07BX(disk));
                percent++;
                readed = 0;
                MainPane.delay(500);

            } else if (isNext && state == 2) {
                state++;
                sendData(musicDown2_07BX(musicName, total, disk));
                percent++;
                MainPane.delay(500);

            } else if (isNext && state == 3) {
                // state is reset before the loop so that the first reply after the file starts the
                // next file.
                state = 1;
                // Example: a 450-byte file goes out as 200, 200 and 50 bytes, with a 40 ms pause
                // before each frame; the callback does not return until the whole file is sent.
                while (readed < total) {
                    MainPane.delay(40);

                    int readSize = 200;
                    if (readed + readSize > total) {
                        readSize = total - readed;
                    }
                    byte[] buffer = Arrays.copyOfRange(firData, readed, readed + readSize);
                    sendData(musicDown3_07BX(buffer));
                    readed += readSize;
                    allReaded += readSize;
                    // percent is recomputed for every chunk but reported only once, after the
                    // loop, by the setProgressbar call below.
                    percent = Math.round((float) allReaded / (float) all * 100);
                }
                // This test sits outside the state branches, so for an empty file it already holds
                // right after the state 1 step, and that file is skipped after only the drive
                // command.
                if (readed == total) {
                    MainPane.delay(400);
                    index++;
                    state = 1;
                }

            }
            //渲染进度条
            callBack.setProgressbar(percent);
            if (index >= firmwareData.length) {
                isExit = true;
            }
        });

    }


    private void musicDown_FS() {

        // Unlike the other schemes, FS does not use isNext; it reacts only to replies that begin
        // with lowercase "ok".
        ReturnDataUtil.getObserverData("debug_music", (observable, arg) -> {
            String dateType = arg.getDateType();
            String data = (String) observable;
            if (isExit || !"R".equals(dateType)) {
                return;
            }
            if (index >= firmwareData.length) {
                return;
            }

            String musicName = musicFileName[index];
            byte[] firData = firmwareData[index];
            int total = firmwareData[index].length;
            // A "DownMusicOK" event opens a file in any state, while an "ok" opens one only in
            // state 1.
            if (data.equals("DownMusicOK") || ((data.indexOf("ok") == 0) && (state == 1))) {
                state = 2;
                sendData(musicDown1_FS(musicName));
                // The debug output shows the file name and " [", then "=" marks while data flows,
                // then "]OK" when the file is closed.
                OutputLog outputLog = new OutputLog().setType("S").setData(musicName + " [").setIsShowTime(Model_Debug.debug_isShowTime.isSelected()).setIsLine(true).setTextArea(Model_Debug.debug_outputArea);
                OutputLogQueue.getInstance().addDebugLog(outputLog);

                percent++;
                readed = 0;


            } else if (((data.indexOf("ok") == 0) && (state == 2))) {

                // Each "ok" in state 2 sends exactly one chunk of up to 200 bytes.
                if (readed < total) {
                    int readSize = 200;
                    if (readed + readSize > total) {
                        readSize = total - readed;
                    }
                    byte[] buffer = Arrays.copyOfRange(firData, readed, readed + readSize);
                    sendData(musicDown2_FS(buffer));
                    // Example: with 200-byte chunks, readed is 0, 200, 400, … and the quotient is
                    // a multiple of 4 at 0, 800, 1600, so an "=" is logged for the first chunk and
                    // every fourth one after it.
                    if (readed / readSize % 4 == 0) {
                        OutputLog outputLog = new OutputLog().setData("=").setTextArea(Model_Debug.debug_outputArea);
                        OutputLogQueue.getInstance().addDebugLog(outputLog);
                    }
                    readed += readSize;
                    allReaded += readSize;
                    percent = Math.round((float) allReaded / (float) all * 100);
                }

                // Reaching state 3 sends nothing by itself; the closing frame waits for the next
                // "ok". An empty file moves from state 2 to 3 on its first "ok" without any data
                // frame.
                if (readed == total) {
                    state = 3;
                }

            } else if (((data.indexOf("ok") == 0) && (state == 3))) {
                sendData(musicDown3_FS());
                OutputLog outputLog = new OutputLog().setData("]OK").setTextArea(Model_Debug.debug_outputArea);
                OutputLogQueue.getInstance().addDebugLog(outputLog);
                state = 1;
                // With state back at 1, the next "ok" opens the following file.
                index++;
            }
            //渲染进度条
            callBack.setProgressbar(percent);
            if (index >= firmwareData.length) {
                isExit = true;
            }
        });
    }

    private void musicDown_EVD() {
        ReturnDataUtil.getObserverData("debug_music", (observable, arg) -> {
            String dateType = arg.getDateType();
            String data = (String) observable;
            if (isExit || !"R".equals(dateType)) {
                return;
            }
            if (index >= firmwareData.length) {
                return;
            }
            // EVD pushes each file through adb by its full path rather than over the debug
            // channel. One "DownMusicOK" pushes every remaining file, and percent jumps
            // straight to 100.
            if (data.equals("DownMusicOK")) {
                musicDown1_EVD();
                // The files are pushed from their paths in musicPath, not from the bytes run
                // loaded; the loop leaves index equal to firmwareData.length, so the check below
                // sets isExit.
                for (; index < firmwareData.length; index++) {
                    musicDown2_EVD(musicPath[index]);
                    OutputLog outputLog = new OutputLog().setType("S").setData("\r\n Music Down ok").setIsShowTime(Model_Debug.debug_isShowTime.isSelected()).setTextArea(Model_Debug.debug_outputArea);
                    OutputLogQueue.getInstance().addDebugLog(outputLog);
                }
                percent = 100;
            }
            //渲染进度条
            callBack.setProgressbar(percent);
            if (index >= firmwareData.length) {
                isExit = true;
            }
        });
    }


    /**
     * 指示当前为新的一条指令
     *
     * @param data 返回的数据内容
     */
    public boolean isNext(String data) {
        // Any state above 3 becomes 2, and the field itself is changed; after a 2G chunk (state 4)
        // the next reply is therefore checked for "OK" and handled as state 2.
        state = state <= 3 ? state : 2;
        // In state 1, type stays empty and indexOf("") is 0, so every reply counts as next.
        String type = "";
        if (state == 2) {
            type = "OK";
        } else if (state == 3) {
            type = ">";
        } else if (state == 4) {
            type = "OK";
        }
        return data.indexOf(type) >= 0;
    }

    /**
     * 退出升级
     */
    public boolean getIsOver() {
        return this.isOver;
    }

    /**
     * 退出线程
     */
    public void exitThread() {
        // Setting isExit stops the observers from reacting to further events; interrupt is
        // delivered to this thread as well.
        isExit = true;
        this.interrupt();
    }


    public static byte[] musicStart() {
        byte[] b = {CMD_Debug, 0x01, CMD_Music_Start};
        // Each frame takes the next shared sequence id. Building a frame therefore changes
        // the shared HeadService counter even if the frame is never sent.
        CmdHead cmd_head = MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true);
        return MainPane.protocol.getByteData(cmd_head, b);
    }

    public static byte[] musicStartFS() {

        // The UTF-8 bytes of "music" follow the three-byte header.
        byte[] s = CMD_Music_FS_Path.getBytes(StandardCharsets.UTF_8);
        byte[] b = {CMD_Debug, 0x06, (byte) CMD_Music_FS_Start};
        b = ArrayUtils.addAll(b, s);
        CmdHead cmd_head = MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true);
        return MainPane.protocol.getByteData(cmd_head, b);
    }


    /**
     * 2G触发固件下载1进入文件创建
     */
    public byte[] musicDown1_2G(String fileName) {
        // The command is logged to the debug output before it is wrapped; the escaped backslash in
        // the literal is a single '\' in the command.
        String cmd = "AT+FSCREATE=USER\\" + fileName + "\r\n";
        OutputLog outputLog = new OutputLog().setType("S").setData(cmd).setIsShowTime(Model_Debug.debug_isShowTime.isSelected()).setTextArea(Model_Debug.debug_outputArea);
        OutputLogQueue.getInstance().addDebugLog(outputLog);

        // The 2G frames put 0x00 in the second byte, whereas the 07BX builders compute that byte
        // from the payload size.
        byte[] b = {CMD_Debug, 0x00, CMD_Music_Down};
        b = ArrayUtils.addAll(b, cmd.getBytes());
        CmdHead cmd_head = MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true);
        return MainPane.protocol.getByteData(cmd_head, b);
    }

    /**
     * 2G触发固件下载2
     */
    public byte[] musicDown2_2G(String fileName, int size) {
        // size is the byte count of the chunk that the state 3 step sends next.
        String cmd = "AT + FSWRITE = USER\\" + fileName + ",1," + size + ",60\r\n";
        OutputLog outputLog = new OutputLog().setType("S").setData(cmd).setIsShowTime(Model_Debug.debug_isShowTime.isSelected()).setTextArea(Model_Debug.debug_outputArea);
        OutputLogQueue.getInstance().addDebugLog(outputLog);

        byte[] b = {CMD_Debug, 0x00, CMD_Music_Down};
        b = ArrayUtils.addAll(b, cmd.getBytes());
        CmdHead cmd_head = MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true);
        return MainPane.protocol.getByteData(cmd_head, b);
    }

    /**
     * 2G触发固件下载3
     */
    public byte[] musicDown3_2G(byte[] data) {
        byte[] b = {CMD_Debug, 0x00, CMD_Music_Down};
        b = ArrayUtils.addAll(b, data);

        CmdHead cmd_head = MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true);
        return MainPane.protocol.getByteData(cmd_head, b);
    }

    /**
     * 07BX触发固件下载1
     */
    public byte[] musicDown1_07BX(String disk) {
        String cmd = "AT+FSCD=" + disk + ":\r\n";
        OutputLog outputLog = new OutputLog().setType("S").setData(cmd).setIsShowTime(Model_Debug.debug_isShowTime.isSelected()).setTextArea(Model_Debug.debug_outputArea);
        OutputLogQueue.getInstance().addDebugLog(outputLog);

        // Example: for disk "E" the command "AT+FSCD=E:\r\n" has 12 characters, so this byte is
        // 13; the cast keeps only the low 8 bits.
        byte[] b = {CMD_Debug, (byte) (cmd.length() + 1), CMD_Music_Down};
        b = ArrayUtils.addAll(b, cmd.getBytes());
        CmdHead cmd_head = MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true);
        return MainPane.protocol.getByteData(cmd_head, b);
    }

    /**
     * 07BX触发固件下载2
     */
    public byte[] musicDown2_07BX(String fileName, int size, String disk) {
        // Example: file "a.mp3" of 5000 bytes on disk E gives AT+CFTRANRX="E:/a.mp3",5000 followed
        // by CR LF.
        String cmd = "AT+CFTRANRX=\"" + disk + ":/" + fileName + "\"," + size + "\r\n";

        OutputLog outputLog = new OutputLog().setType("S").setData(cmd).setIsShowTime(Model_Debug.debug_isShowTime.isSelected()).setTextArea(Model_Debug.debug_outputArea);
        OutputLogQueue.getInstance().addDebugLog(outputLog);

        byte[] b = {CMD_Debug, 0x00, CMD_Music_Down};
        b = ArrayUtils.addAll(b, cmd.getBytes());
        CmdHead cmd_head = MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true);
        return MainPane.protocol.getByteData(cmd_head, b);
    }

    /**
     * 07BX触发固件下载3
     */
    public byte[] musicDown3_07BX(byte[] data) {
        // For a 200-byte chunk this byte is 201; values above 127 look negative as a Java byte but
        // keep the same bit pattern.
        byte[] b = {CMD_Debug, (byte) (data.length + 1), CMD_Music_Down};
        b = ArrayUtils.addAll(b, data);
        CmdHead cmd_head = MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true);
        return MainPane.protocol.getByteData(cmd_head, b);
    }

    /**
     * FS触发固件下载1
     */
    public byte[] musicDown1_FS(String fileName) {
        byte[] b = {CMD_Debug, 0x00, CMD_Music_FS_Down};
        byte[] fs = {0x03, 0x05, 0x00, 0x00};
        b = ArrayUtils.addAll(b, fs);

        // The target path is the fixed folder joined with the file name, for example
        // "music/a.mp3".
        byte[] s = (CMD_Music_FS_Path + "/" + fileName).getBytes(StandardCharsets.UTF_8);
        b = ArrayUtils.addAll(b, s);

        CmdHead cmd_head = MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true);
        return MainPane.protocol.getByteData(cmd_head, b);
    }

    /**
     * FS触发固件下载2
     */
    public byte[] musicDown2_FS(byte[] data) {
        byte[] b = {CMD_Debug, 0x00, CMD_Music_FS_Down2};

        b = ArrayUtils.addAll(b, data);
        CmdHead cmd_head = MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true);
        return MainPane.protocol.getByteData(cmd_head, b);
    }

    /**
     * FS触发固件下载3
     */
    public byte[] musicDown3_FS() {
        // The closing frame carries nothing after its code.
        byte[] b = {CMD_Debug, 0x01, CMD_Music_FS_Down3};
        CmdHead cmd_head = MainPane.protocol.getCommandHead(HeadService.INSTANCE.getSequenceId(true), true);
        return MainPane.protocol.getByteData(cmd_head, b);
    }


    /**
     * 触发固件下载1
     */
    public void musicDown1_EVD() {
        String cmd = "evd shell mkdir sdcard/res";
        UsbAdbServices.cmdexec(cmd, MainPane.getADBKey());
    }


    /**
     * 触发固件下载2
     */
    public void musicDown2_EVD(String filePath) {
        // The file name is the text after the last Constants.fs in the path.
        String fileName = filePath.substring(filePath.lastIndexOf(Constants.fs) + 1);
        String newFilePath = FileUtil.getCurrentPath("./temp/musicFile/") + Constants.fs + fileName;
        // The file is first copied into the temp music folder, and the push command then names
        // that copy wrapped in double quotes.
        FileUtil.copyFile(filePath, newFilePath);
        filePath = "\"" + Constants.currentPath + Constants.fs + "temp" + Constants.fs + "musicFile"
                + Constants.fs + fileName + "\"";
        String cmd = "evd push " + filePath + " /sdcard/res";
        UsbAdbServices.cmdexec(cmd, MainPane.getADBKey());
    }


    /**
     * 发送数据
     */
    public void sendData(byte[] byteData) {
        // No transport is done here; every frame goes out through the owner's CallBack.
        callBack.sendData(byteData);
    }

    @Override
    public void run() {
        // Files are read fully into memory in 800-byte reads. A file that fails to open is
        // reported through callBack.error, and nothing is sent.
        musicFileName = new String[musicPath.length];
        firmwareData = new byte[musicPath.length][];
        for (int i = 0; i < musicPath.length; i++) {
            System.out.println("paths[" + i + "]=" + musicPath[i].trim());
            File tempFile = new File(musicPath[i].trim());
            try {
                InputStream inputStream = new FileInputStream(tempFile);
                musicFileName[i] = tempFile.getName();
                byte[] buffer = new byte[800];
                int read = 0;
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // The ByteArrayOutputStream grows as needed, so a file's size is bounded only by
                // memory.
                while ((read = inputStream.read(buffer, 0, buffer.length)) != -1) {
                    output.write(buffer, 0, read);
                }
                firmwareData[i] = output.toByteArray();
                // all feeds the denominator of every percent calculation in the observers.
                all += firmwareData[i].length;
            } catch (Exception ex) {
                log.error("Update device error !", ex);
                callBack.error("Exception:" + musicFileName[i]);
                // Returning here means the start event is never published, so no observer starts
                // sending.
                return;
            }
        }

        // The event is tagged "R" and carries "DownMusicOK", which every observer registered above
        // treats as the signal to start the current file.
        RD_Condition r_condition = new RD_Condition().setDateType("R");
        ReturnDataUtil.setObservableData("debug_music", r_condition, "DownMusicOK");
        percent = 2;
    }

    /**
     * The owner supplies how frames are sent, how the progress percentage is shown, and how a file
     * that fails to load is reported.
     */
    public interface CallBack {
        public void sendData(byte[] byteData);

        public void setProgressbar(int percent);

        public void error(String msg);
    }

}
