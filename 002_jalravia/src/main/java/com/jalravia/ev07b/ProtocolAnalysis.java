/*
 * Exposes the Protocol operations through one shared object that keeps no state of its own. Each
 * method passes its arguments unchanged to a singleton and returns that singleton's result.
 * Whole-frame work goes to CmdService: decoding raw bytes, encoding complete commands and feeding
 * the ring buffer. Header work goes to HeadService, body work to BodyService and alarm flags to
 * KeyAlarmCode. Building a body from a map goes to one command singleton per category.
 */
package com.jalravia.ev07b;

import com.jalravia.ev07b.model.CmdBody;
import com.jalravia.ev07b.model.CmdHead;
import com.jalravia.ev07b.model.CmdModel;
import com.jalravia.ev07b.service.BodyService;
import com.jalravia.ev07b.service.CmdService;
import com.jalravia.ev07b.service.HeadService;
import com.jalravia.ev07b.service.command.CommandConfig;
import com.jalravia.ev07b.service.command.CommandData;
import com.jalravia.ev07b.service.command.CommandResponse;
import com.jalravia.ev07b.service.command.CommandService;
import com.jalravia.ev07b.service.command.CommandSystem;
import com.jalravia.ev07b.service.command.CommandUpdate;
import com.jalravia.ev07b.service.key.KeyAlarmCode;
import com.jalravia.util.RingBufferHigh;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * 内部指令解析工具类
 *
 */
public class ProtocolAnalysis implements Protocol {
    /**
     * The one instance callers use; since the constructor is private, every caller shares it.
     */
    public static ProtocolAnalysis INSTANCE = new ProtocolAnalysis();

    private ProtocolAnalysis() {
    }

    @Override
    public String codeAnalysis(byte[] data) {
        return CmdService.INSTANCE.codeAnalysis(data);
    }

    /**
     * One byte array may yield several decoded results, hence a list of maps, while the CmdModel
     * overload below yields a single map.
     */
    @Override
    public List<Map<String, Object>> protocolAnalysis(byte[] data) {
        return CmdService.INSTANCE.protocolAnalysis(data);
    }

    @Override
    public Map<String, Object> protocolAnalysis(CmdModel cmdModel) {
        return CmdService.INSTANCE.protocolAnalysis(cmdModel);
    }

    /**
     * Both alarm methods take the flag as a long and return a map built by KeyAlarmCode; the
     * extended form calls a separate KeyAlarmCode method.
     */
    @Override
    public Map<String, Object> getAlarmStatus(long alarmFlag) {
        return KeyAlarmCode.INSTANCE.getAlarmStatus(alarmFlag);
    }

    @Override
    public Map<String, Object> getAlarmStatusExtend(long alarmFlag) {
        return KeyAlarmCode.INSTANCE.getAlarmStatusExtend(alarmFlag);
    }

    /**
     * Three ways to encode a whole command, all ending in CmdService: header plus raw body bytes,
     * header plus body object, or a complete model.
     */
    @Override
    public byte[] getByteData(CmdHead cmdHead, byte[] cmdBody) {
        return CmdService.INSTANCE.getByteData(cmdHead, cmdBody);
    }

    @Override
    public byte[] getByteData(CmdHead cmdHead, CmdBody cmdBody) {
        return CmdService.INSTANCE.getByteData(cmdHead, cmdBody);
    }

    @Override
    public byte[] getByteData(CmdModel cmdModel) {
        return CmdService.INSTANCE.getByteData(cmdModel);
    }

    /**
     * The ring buffer, the new bytes and the raw-typed consumer go straight through, so no element
     * type is checked here.
     */
    @Override
    public void addBuffer(RingBufferHigh bufferData, byte[] data, Consumer consumer) {
        CmdService.INSTANCE.addBuffer(bufferData, data, consumer);
    }

    @Override
    public CmdHead analysisHeadData(byte[] headData) {
        return HeadService.INSTANCE.analysisHeadData(headData);
    }

    /**
     * Upgrade calls this two-argument form with ack true to stamp each attempt with a new sequence
     * number; the three-argument form adds a version.
     */
    @Override
    public CmdHead getCommandHead(int sequenceId, boolean ack) {
        return HeadService.INSTANCE.getCommandHead(sequenceId, ack);
    }

    @Override
    public CmdHead getCommandHead(int sequenceId, boolean ack, int version) {
        return HeadService.INSTANCE.getCommandHead(sequenceId, ack, version);
    }

    @Override
    public CmdBody analysisBodyData(byte[] bodyData) {
        return BodyService.INSTANCE.analysisBodyData(bodyData);
    }

    /**
     * Each getCommand_ method builds a CmdBody from a key/value map through the decode method of
     * the singleton for its category (config, data, service, system, update, response).
     */
    @Override
    public CmdBody getCommand_config(Map<String, Object> data) {
        return CommandConfig.INSTANCE.decode(data);
    }

    @Override
    public CmdBody getCommand_data(Map<String, Object> data) {
        return CommandData.INSTANCE.decode(data);
    }

    @Override
    public CmdBody getCommand_service(Map<String, Object> data) {
        return CommandService.INSTANCE.decode(data);
    }

    @Override
    public CmdBody getCommand_system(Map<String, Object> data) {
        return CommandSystem.INSTANCE.decode(data);
    }

    @Override
    public CmdBody getCommand_update(Map<String, Object> data) {
        return CommandUpdate.INSTANCE.decode(data);
    }

    @Override
    public CmdBody getCommand_response(Map<String, Object> data) {
        return CommandResponse.INSTANCE.decode(data);
    }

    @Override
    public CmdBody getCommandBody(int cmdType, int cmdKey, byte[] cmdValue) {
        return BodyService.INSTANCE.getCommandBody(cmdType, cmdKey, cmdValue);
    }

    @Override
    public byte[] getByteData_body(CmdBody cmd_bodyData) {
        return BodyService.INSTANCE.getByteData_body(cmd_bodyData);
    }

    /**
     * Returns a list of byte arrays instead of one array, with maxBodySize handed to BodyService
     * as the limit.
     */
    @Override
    public List<byte[]> getByteData_body(CmdBody cmd_bodyData, long maxBodySize) {
        return BodyService.INSTANCE.getByteData_body(cmd_bodyData, maxBodySize);
    }
}
