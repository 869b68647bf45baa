/*
 * Runs as a background thread that uploads local files to a device one after another, sending
 * open, write and close debug commands through the CallBack. Each step waits on a single-permit
 * semaphore. The "debug_ui" observer releases it when the device reports success for cmdKey 0x70,
 * 0x72 or 0x71, so every command waits for its acknowledgement. A wait longer than five seconds,
 * or a call to exitThread, ends the transfer, and the observer is removed when run finishes.
 * Progress and each open or close are written to the debug output pane through OutputLogQueue.
 */
package com.elviren.tool;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.NumberUtil;

import com.alibaba.fastjson.JSONObject;
import com.elviren.tool.model.CMD_Public;
import com.elviren.tool.model.Model_Debug;
import com.elviren.tool.queue.OutputLog;
import com.elviren.tool.queue.OutputLogQueue;
import com.elviren.util.Constants;
import com.elviren.util.PublicUtil;
import com.jalravia.event.RD_ObserverCallBack;
import com.jalravia.event.ReturnDataUtil;

import java.awt.Color;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class UIUpgrade extends Thread {
  /**
   * Filled once at the start of run from filePath, in the given order.
   */
  private final List<UpgradeFileModel> upgradeFiles = new ArrayList<>();
  private final CallBack callBack;
  /**
   * Read by run's loop; set by sendWrite on timeout or by another thread through exitThread.
   */
  private volatile boolean isExit = false;
  private final String rootPath;
  private final String[] filePath;
  /**
   * Starts with one permit so the first open goes out without waiting; after that, each accepted
   * acknowledgement adds exactly one permit.
   */
  private final Semaphore semaphore = new Semaphore(1);
  private RD_ObserverCallBack observer;

  public UIUpgrade(String rootPath, String[] filePath, CallBack callBack) {
    this.rootPath = rootPath;
    this.filePath = filePath;
    this.callBack = callBack;
  }

  /**
   * Registers the acknowledgement listener, which counts only replies of type "R". A reply is
   * accepted when debugData has the matching cmdKey and its open or close value is "OK" or its
   * write value is above 0. Anything else leaves the semaphore untouched, so the waiting step
   * times out.
   */
  private void subscription_EV06() {
    observer = ReturnDataUtil.getObserverData("debug_ui", (object, rd_condition) -> {
      String type = rd_condition.getDateType();
      JSONObject jsonBody = ((JSONObject) object);
      if ("R".equals(type)) {
        //open命令
        boolean open_ok = Optional.ofNullable(jsonBody).map(jsonObject -> jsonObject.getJSONObject("debugData"))
            .filter(jsonObject -> jsonObject.getIntValue("cmdKey") == 0x70)
            .filter(jsonObject -> "OK".equals(jsonObject.getString("open")))
            .isPresent();
        //close命令
        boolean close_ok = Optional.ofNullable(jsonBody).map(jsonObject -> jsonObject.getJSONObject("debugData"))
            .filter(jsonObject -> jsonObject.getIntValue("cmdKey") == 0x71)
            .filter(jsonObject -> "OK".equals(jsonObject.getString("close")))
            .isPresent();
        //写命令
        boolean write_ok = Optional.ofNullable(jsonBody).map(jsonObject -> jsonObject.getJSONObject("debugData"))
            .filter(jsonObject -> jsonObject.getIntValue("cmdKey") == 0x72)
            .filter(jsonObject -> jsonObject.getLongValue("write") > 0)
            .isPresent();
        if (open_ok || write_ok || close_ok) {
          semaphore.release();
        }
      }
    });
  }

  private void unSubscription() {
    ReturnDataUtil.deleteObserverData("debug_ui", observer);
  }

  /**
   * The remote path is rootPath plus "/" plus the bare file name; rootPath "/ui" and "a.bin" give
   * "/ui/a.bin".
   */
  private void sendOpen(String fileName) {
    String filePath = rootPath + "/" + fileName;
    Map<String, Object> fileInfo = new HashMap<>(2);
    fileInfo.put("flag", 0x100);
    fileInfo.put("fileName", filePath);
    Map<String, Object> param = new HashMap<>(1);
    param.put("open", fileInfo);
    byte[] cmdData = CMD_Public.getDebugCommand(param);
    sendData(cmdData);
    OutputLog outputLog = new OutputLog()
        .setType("S")
        .setData("Open File:" + filePath + Constants.lines)
        .setIsShowTime(Model_Debug.debug_isShowTime.isSelected())
        .setIsLine(true)
        .setTextPane(Model_Debug.debug_outputArea);
    OutputLogQueue.getInstance().addDebugLog(outputLog);
  }

  /**
   * Sends the file in 1024-byte chunks. The first chunk goes out on the permit run already took,
   * and each later chunk waits for the previous write to be acknowledged. A timeout sets isExit so
   * run stops as well. A zero-length file sends no write.
   */
  private void sendWrite(byte[] fileData) {
    int readed = 0;
    int writeLength = 1024;
    while (readed < fileData.length) {
      if (readed > 0) {
        if (!getSemaphore(semaphore)) {
          this.isExit = true;
          break;
        }
      }
      if ((readed + writeLength) > fileData.length) {
        writeLength = fileData.length - readed;
      }
      byte[] buffer = Arrays.copyOfRange(fileData, readed, readed + writeLength);
      Map<String, Object> param = new HashMap<>(1);
      param.put("write", buffer);
      byte[] cmdData = CMD_Public.getDebugCommand(param);
      sendData(cmdData);

      readed += writeLength;
      // Rounds to four decimals before scaling: 2048 of 5000 gives 0.4096, then 40.96.
      double percent = NumberUtil.div("" + readed, "" + fileData.length, 4)
          .multiply(BigDecimal.valueOf(100)).doubleValue();
      String percentStr = PublicUtil.getProgressBarStr(percent, 50);
      OutputLog outputLog = new OutputLog().setData(percentStr).setColor(Color.BLUE)
          .setTextPane(Model_Debug.debug_outputArea);
      // Only after the first chunk does readed equal writeLength, so every later update overwrites
      // the previous progress line instead of adding a new one.
      if (readed != writeLength) {
        outputLog.setIsReplaceLastLine(true);
      }
      OutputLogQueue.getInstance().addDebugLog(outputLog);
    }
  }

  private void sendClose() {
    Map<String, Object> param = new HashMap<>(1);
    param.put("close", "null");
    byte[] cmdData = CMD_Public.getDebugCommand(param);
    sendData(cmdData);
    OutputLog outputLog = new OutputLog()
        .setType("S")
        .setData("Close File")
        .setIsShowTime(Model_Debug.debug_isShowTime.isSelected())
        .setIsLine(true)
        .setTextPane(Model_Debug.debug_outputArea);
    OutputLogQueue.getInstance().addDebugLog(outputLog);
  }

  /**
   * Interrupting makes a pending tryAcquire throw, which getSemaphore turns into false, so run
   * leaves its loop promptly.
   */
  public void exitThread() {
    isExit = true;
    this.interrupt();
    unSubscription();
  }

  /**
   * Returns false on a five-second timeout or on interruption; callers treat both as a failed
   * transfer.
   */
  private boolean getSemaphore(Semaphore semaphore) {
    boolean result = false;
    try {
      result = semaphore.tryAcquire(5, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      result = false;
    }
    return result;
  }

  @Override
  public void run() {
    // Subscribes before the first command so no acknowledgement is missed.
    subscription_EV06();
    //初始化文件内容.
    for (String path : filePath) {
      UpgradeFileModel upgradeFile = new UpgradeFileModel();
      File tempFile = new File(path.trim());
      byte[] bytes = FileUtil.readBytes(tempFile);
      upgradeFile.setFileName(tempFile.getName());
      upgradeFile.setFileData(bytes);
      upgradeFiles.add(upgradeFile);
    }
    int index = 0;
    int last_operation = 1;//1发送open，2发送write,3发送close
    // Each pass takes one permit and performs one step. The step counter cycles 1, 2, 3 per file,
    // and index advances after close, so two files produce open, write, close, open, write, close.
    while (!this.isExit && index < upgradeFiles.size() && last_operation <= 3) {
      boolean getSemaphore = getSemaphore(semaphore);
      if (!getSemaphore) {
        break;
      }
      UpgradeFileModel upgradeFile = upgradeFiles.get(index);
      switch (last_operation) {
        case 1:
          sendOpen(upgradeFile.getFileName());
          break;
        case 2:
          sendWrite(upgradeFile.getFileData());
          break;
        case 3:
          sendClose();
          break;
      }
      //判断，如果最后一个操作一次为close，则判为传输完成，进行下一个文件的传输。
      if (last_operation == 3) {
        index++;
        last_operation = 1;
      } else {
        last_operation++;
      }
    }
    unSubscription();
  }

  /**
   * Every command leaves through the CallBack; CMD_Public has already built the command bytes.
   */
  public void sendData(byte[] byteData) {
    callBack.sendData(byteData);
  }

  public interface CallBack {
    void sendData(byte[] byteData);

    void error(String message);
  }

}
