/*
 * Turns a device's reply to a command into a result map, and builds the reply body sent back for a
 * received command. encode reads only the first CMD entry and reports its key as "code". It then
 * maps that key to an ok status, a fixed error message, or an UnsupportedKeys entry holding the
 * key and the raw value in hex. decode produces a body of command type 127 that echoes the given
 * "cmdKey".
 */
package com.jalravia.ev07b.service.command;

import com.jalravia.ev07b.ProtocolUtil;
import com.jalravia.ev07b.model.CmdBody;
import com.jalravia.ev07b.model.CmdModel;
import com.jalravia.ev07b.model.KeyValue;
import com.jalravia.util.BytesUtil;
import com.jalravia.util.Convert;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandResponse implements AnalysisCommand {

    /**
     * Shared instance; the constructor is private, so callers reach the class only through this
     * field.
     */
    public static CommandResponse INSTANCE = new CommandResponse();

    private CommandResponse() {
    }

    @Override
    public Map<String, Object> encode(CmdModel cmdModel) {
        Map<String, Object> responseData = new HashMap<>(3);
        List<CmdBody.CMD> cmdDataList = cmdModel.getBodyData().getCmdData();
        // Only the first CMD is read: an empty list makes get(0) throw IndexOutOfBoundsException,
        // and any further entries are ignored.
        int cmdKey = cmdDataList.get(0).getCmdKey();
        //固定返回code为相应的键
        responseData.put("code", cmdKey);
        // Preset to error so that every code except 0 reports failure; key 0 yields a KeyValue
        // named returnStatus, whose put below replaces this with "ok". For key 21 the map ends as
        // code=21, returnStatus=error, msg=Command Invalid.
        responseData.put("returnStatus", "error");
        KeyValue keyValue = encode(cmdDataList.get(0));
        // Unknown keys go through ProtocolUtil.saveNewToList instead of a plain put.
        if (keyValue.getKey().equals("UnsupportedKeys")) {
            ProtocolUtil.saveNewToList(responseData, keyValue.getKey(), keyValue.getValue());
        } else {
            responseData.put(keyValue.getKey(), keyValue.getValue());
        }
        return responseData;
    }


    public KeyValue encode(CmdBody.CMD cmd) {
        KeyValue keyValue = null;
        byte[] cmdValue = cmd.getCmdValue();
        switch (cmd.getCmdKey()) {
            case 0:
                keyValue = new KeyValue("returnStatus", "ok");
                break;
            case 17:
                keyValue = new KeyValue("msg", "Version Invalid");
                break;
            case 18:
                keyValue = new KeyValue("msg", "Encryption Invalid");
                break;
            case 19:
                keyValue = new KeyValue("msg", "Length error");
                break;
            case 20:
                keyValue = new KeyValue("msg", "Check CRC error");
                break;
            case 21:
                keyValue = new KeyValue("msg", "Command Invalid");
                break;
            case 22:
                keyValue = new KeyValue("msg", "Key Invalid");
                break;
            case 23:
                keyValue = new KeyValue("msg", "Key length error");
                break;
            case 33:
                keyValue = new KeyValue("msg", "Data Format Invalid");
                break;
            case 34:
                keyValue = new KeyValue("msg", "Data Size Error");
                break;
            case 35:
                keyValue = new KeyValue("msg", "Invalid State");
                break;
            case 36:
                keyValue = new KeyValue("msg", "Invalid Parameter");
                break;
            case 37:
                keyValue = new KeyValue("msg", "No Memory");
                break;
            case 38:
                keyValue = new KeyValue("msg", "Function not supported");
                break;
            case 39:
                keyValue = new KeyValue("msg", "GPS not Location");
                break;
            case 40:
                keyValue = new KeyValue("msg", "Address resolution Error");
                break;
            case 64:
                keyValue = new KeyValue("msg", "No Password Verify");
                break;
            case 240:
                keyValue = new KeyValue("msg", "Battery Power Low");
                break;


            // Any key without a case, e.g. 80, is reported as "key:0x50" mapped to "Value:" plus
            // the value bytes in hex.
            default:
                Map<String, String> map = new HashMap<>(1);
                map.put("key:0x" + Integer.toHexString(cmd.getCmdKey()), "Value:" + Convert.toStr(BytesUtil.bytes2HexStr(cmdValue), ""));
                keyValue = new KeyValue("UnsupportedKeys", map);
                break;
        }
        return keyValue;
    }

    @Override
    public CmdBody decode(Map<String, Object> data) {
        CmdBody cmd_bodyData = new CmdBody();
        //返回类型必须为127
        cmd_bodyData.setCmdType(127);
        int cmdKey = Convert.toInt(data.get("cmdKey"));
        // Passes 1 and a null value to the three-argument addCmdData overload, together with the
        // key taken from the map entry "cmdKey".
        cmd_bodyData.addCmdData(1, cmdKey, null);
        return cmd_bodyData;
    }

}
