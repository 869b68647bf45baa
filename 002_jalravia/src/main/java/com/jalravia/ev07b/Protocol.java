/*
 * Declares protocol operations only through their types. Byte arrays become CmdHead, CmdBody or
 * CmdModel values. Maps of named fields become a CmdBody for each section. Heads and bodies, or
 * their bytes, become byte arrays again.
 */
package com.jalravia.ev07b;

import com.jalravia.ev07b.model.CmdBody;
import com.jalravia.ev07b.model.CmdHead;
import com.jalravia.ev07b.model.CmdModel;
import com.jalravia.util.RingBufferHigh;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public interface Protocol {

  // *************************** EV07B Head *************************** //
  CmdHead analysisHeadData(byte[] data);

  /**
   * 获取 CmdHead
   */
  CmdHead getCommandHead(int sequenceId,boolean flagACK);

  /**
   * 获取 CmdHead
   */
  CmdHead getCommandHead(int sequenceId,boolean flagACK,int version);

  // *************************** EV07B Body *************************** //

  CmdBody getCommand_config(Map<String, Object> body);

  /**
   * 获取 locationData
   */
  CmdBody getCommand_data(Map<String, Object> body);

  CmdBody getCommand_service(Map<String, Object> body);

  CmdBody getCommand_system(Map<String, Object> body);

  CmdBody getCommand_update(Map<String, Object> body);

  CmdBody getCommand_response(Map<String, Object> body);

  CmdBody analysisBodyData(byte[] originalData);

  CmdBody getCommandBody(int cmdType,int cmdKey, byte[] originalData);

  byte[] getByteData_body(CmdBody cmdBody);

  /**
   * Splits one body into byte arrays of at most maxBodySize bytes, for payloads that do not fit in
   * a single frame.
   */
  List<byte[]> getByteData_body(CmdBody cmdBody, long maxBodySize);

  // *************************** EV07B 数据解析 *************************** //
  String codeAnalysis(byte[] original);

  <T> List<T> protocolAnalysis(byte[] original);

  Map<String, Object> protocolAnalysis(CmdModel cmdModel);

  Map<String, Object> getAlarmStatus(long alarm);

  Map<String, Object> getAlarmStatusExtend(long alarm);

  // *************************** EV07B 发送组装 *************************** //
  byte[] getByteData(CmdModel cmdModel);

  byte[] getByteData(CmdHead head, CmdBody body);

  /**
   * Takes a body that is already in bytes, such as the output of the single-array
   * getByteData_body.
   */
  byte[] getByteData(CmdHead head, byte[] bodyData);

  // *************************** Methods *************************** //
  void addBuffer(RingBufferHigh ringBufferHigh, byte[] data, Consumer consumer);
}
