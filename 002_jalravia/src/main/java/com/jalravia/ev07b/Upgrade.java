/*
 * Runs a device firmware upgrade on its own thread, talking to the device only through the
 * caller's CallBack. run first asks for the device's packet size (key 0x15) and its upgrade state
 * (0x13). It then reads the zip stream, keeping the ".dat" entry as initial data and the
 * ".encrypted" entry as firmware. The reported state picks where to start: initial data (0x10),
 * firmware chunks with an address prefix (0x11), then validation (0x12). sendData performs each
 * request/reply exchange, stores device answers in bufferSize, address and statekey, and clears
 * isRuning on failure, which run checks to stop.
 */
package com.jalravia.ev07b;

import com.jalravia.ev07b.model.CmdBody;
import com.jalravia.ev07b.model.CmdHead;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Upgrade extends Thread {
    private Logger log = Logger.getLogger(Upgrade.class.getName());
    private InputStream inputStream;
    private CallBack callBack;
    /**
     * Volatile because exitThread is called from another thread while run loops on this flag;
     * sendData also clears it when the device fails or does not answer.
     */
    private volatile boolean isRuning;
    /**
     * Firmware chunk size; 4096 until the device's reply to 0x15 replaces it.
     */
    private int bufferSize = 1024 * 4;
    /**
     * Offset of the next firmware byte to send. run advances it, and the device's updateAddress
     * replies overwrite it, so the device decides where sending resumes.
     */
    private int address = 0;
    /**
     * Stays 0 if the 0x13 query gets no usable answer, which sends run's switch to its throwing
     * default case.
     */
    private int statekey = 0;
    /**
     * Static, so all Upgrade instances draw from one counter; each attempt increments it and the
     * reply is fetched by that new value.
     */
    private static int sequenceId = 0;
    private Protocol protocol = ProtocolAnalysis.INSTANCE;

    /**
     * sendData treats a null from receiveData as no reply; otherwise it reads the decoded body
     * from the "cmdBodyData" entry.
     */
    public interface CallBack {
        /**
         * 发送数据
         *
         * @param data 待发送的数据
         */
        void sendData(byte[] data);

        /**
         * 接收数据
         *
         * @param sequenceId 数据包序列号
         * @return 返回数据
         */
        Map<String, Object> receiveData(int sequenceId);

        /**
         * 上报升级进度条
         *
         * @param percent 进度值
         */
        void setProgressbar(int percent);

        /**
         * 文本消息提示
         *
         * @param type key:info,error
         * @param text 提示内容
         */
        void message(String type, String text);
    }

    public Upgrade(InputStream inputStream, CallBack callBack) {
        this.inputStream = inputStream;
        this.callBack = callBack;
    }

    public void exitThread() {
        this.isRuning = false;
    }

    /**
     * 发送升级指令并等待应答，最多尝试3次
     */
    private void sendData(int cmdKey, byte[] cmdValue) {
        // Each of up to three attempts sends a fresh header with ack set and a body of type 0x7E
        // carrying cmdKey and cmdValue. It then waits for the reply matching the new sequence
        // number.
        for (int errorCount = 1; errorCount <= 3; errorCount++) {
            CmdHead headData = protocol.getCommandHead(++Upgrade.sequenceId, true);
            CmdBody bodyData = protocol.getCommandBody(0x7E, cmdKey, cmdValue);
            byte[] byteData = protocol.getByteData(headData, bodyData);
            this.callBack.sendData(byteData);
            Map<String, Object> cmdData = callBack.receiveData(Upgrade.sequenceId);
            // No reply and a reply without a body count the same: a timeout on the third attempt.
            Map<String, Object> receiveData = cmdData == null ? null : (Map<String, Object>) cmdData.get("cmdBodyData");
            if (receiveData == null) {
                if (errorCount == 3) {
                    this.callBack.message("error", "Update device timeout !");
                    this.isRuning = false;
                }
                continue;
            }
            // An update reply is preferred, and a generic response reply is accepted in its place.
            Map<String, Object> updateData = (Map<String, Object>) receiveData.get("updateData");
            if (updateData == null) {
                updateData = (Map<String, Object>) receiveData.get("responseData");
            }
            if (updateData == null && errorCount == 3) {
                this.callBack.message("error", "Update device timeout !");
                this.isRuning = false;
                break;
            }
            if (updateData == null) {
                continue;
            }
            // For keys 0x10 to 0x12, a returnStatus containing "ok" ends the retries, and a 0x11
            // reply may move address to where the device wants the next chunk. An "error" status
            // ends the upgrade only on the third attempt; before that it is retried.
            if (cmdKey == 0x10 || cmdKey == 0x11 || cmdKey == 0x12) {
                String resultMsg = (String) updateData.get("returnStatus");
                if (resultMsg.contains("ok")) {
                    if (cmdKey == 0x11) {
                        Object address = updateData.get("updateAddress");
                        if (address != null) {
                            this.address = (int) address;
                        }
                    }
                    break;
                } else if (resultMsg.contains("error") && errorCount == 3) {
                    this.callBack.message("error", "Update device failure !");
                    this.isRuning = false;
                    break;
                }
            } else if (cmdKey == 0x13) {
                // 0x10, 0x11 and 0x12 are the start points run understands, and 0x11 also carries
                // the address to continue from. Any other state is queried again.
                this.statekey = (byte) updateData.get("updateStateKey");
                if (statekey == 0x10) {
                    break;
                } else if (statekey == 0x11) {
                    this.address = (int) updateData.get("updateAddress");
                    break;
                } else if (statekey == 0x12) {
                    break;
                }
            } else if (cmdKey == 0x15) {
                // The device's packet size replaces the default and fixes the size of every
                // firmware chunk.
                this.bufferSize = (int) updateData.get("updatePackSize");
                break;
            }
        }
    }

    @Override
    public void run() {
        ZipInputStream zis = null;
        ByteArrayOutputStream baos = null;
        int percent = 0;
        try {
            percent = 0;
            this.callBack.setProgressbar(percent);
            this.isRuning = true;
            // available() only estimates what can be read without blocking; the value is used
            // solely in progress messages.
            int totalSize = inputStream.available();

            //查询升级包大小
            sendData(0x15, new byte[0]);
            percent = 2;
            this.callBack.setProgressbar(percent);

            //查询升级状态
            sendData(0x13, new byte[0]);
            percent = 4;
            this.callBack.setProgressbar(percent);

            zis = new ZipInputStream(inputStream);
            ZipEntry entry;
            byte[] buffer = new byte[bufferSize];
            int len;
            byte[] initialData = new byte[0];
            byte[] firmwareData = new byte[0];
            // Entries are matched by a substring of their name; when several match, the last one
            // read wins, and non-matching entries are skipped.
            while (this.isRuning && (entry = zis.getNextEntry()) != null) {
                baos = new ByteArrayOutputStream();
                if (entry.getName().contains(".dat")) {
                    while ((len = zis.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }
                    initialData = baos.toByteArray();
                } else if (entry.getName().contains(".encrypted")) {
                    while ((len = zis.read(buffer, 0, buffer.length)) != -1) {
                        baos.write(buffer, 0, len);
                    }
                    firmwareData = baos.toByteArray();
                }
                zis.closeEntry();
            }
            // The cases fall through: state 0x10 runs all three steps, 0x11 starts at the firmware
            // chunks from the device's address, and 0x12 only validates. Any other state throws,
            // which the catch below logs and the finally block reports as failure.
            switch (statekey) {
                case 0x10:
                    //发送初始数据
                    sendData(0x10, initialData);
                    percent = 10;
                    this.callBack.setProgressbar(percent);
                    this.callBack.message("info", initialData.length + " of " + totalSize + " total transferred");
                case 0x11:
                    //分包发送固件数据
                    while (this.isRuning && this.address < firmwareData.length) {
                        // The chunk's start offset travels as four little-endian bytes ahead of
                        // the data.
                        byte[] addressByte = {(byte) (this.address & 0xFF), (byte) ((this.address >> 8) & 0xFF),
                                (byte) ((this.address >> 16) & 0xFF), (byte) ((this.address >> 24) & 0xFF)};

                        // The last chunk holds only what remains; 10000 firmware bytes with a
                        // chunk size of 4096 give chunks of 4096, 4096 and 1808.
                        if (this.bufferSize > firmwareData.length - this.address) {
                            buffer = Arrays.copyOfRange(firmwareData, this.address, firmwareData.length);
                        } else {
                            buffer = Arrays.copyOfRange(firmwareData, this.address, this.address + this.bufferSize);
                        }
                        this.address += buffer.length;
                        buffer = ArrayUtils.addAll(addressByte, buffer);

                        // Firmware progress spans 10 to 98. After the first chunk in the example
                        // above, 4096 / 10000 × 88 = 36.04, which rounds to 36, plus 10 gives 46.
                        percent = Math.round(((float) this.address / firmwareData.length) * 88) + 10;
                        this.callBack.setProgressbar(percent);
                        sendData(0x11, buffer);
                        this.callBack.message("info", (initialData.length + this.address) + " of " + totalSize + " total transferred");
                    }
                    // Validation follows only when the loop ended because every firmware byte was
                    // sent, not when it was stopped or the address went past the end.
                    if (!this.isRuning || this.address != firmwareData.length) {
                        break;
                    }
                case 0x12:
                    //发送校验指令
                    sendData(0x12, new byte[0]);
                    // A failed validation clears isRuning, which leaves percent below 100 so that
                    // finally reports failure.
                    if (!this.isRuning) {
                        break;
                    }
                    percent = 100;
                    this.callBack.setProgressbar(percent);
                    this.callBack.message("info", "Validate success!");
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + statekey);
            }
        } catch (Exception ex) {
            log.warning("Update device error !" + ex);
        } finally {
            // percent reaches 100 only after validation, so every other path, exceptions included,
            // is reported as failure.
            if (percent == 100) {
                this.callBack.message("info", "Upgrade Complete!");
                log.info("Upgrade Over!");
            } else {
                this.callBack.message("error", "Upgrade Failure!");
                log.info("Upgrade Failure!");
            }
            try {
                // This also closes the caller's input stream; an IOException from closing is only
                // logged.
                IOUtil.close(inputStream, baos, zis);
            } catch (IOException e) {
                log.warning("Close inputStream error !" + e);
            }
        }
    }
}
