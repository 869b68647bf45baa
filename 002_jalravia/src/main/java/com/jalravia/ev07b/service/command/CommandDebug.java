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

/**
 * Debug converter: the file commands' answers (0x70 open, 0x71 close, 0x72 write with the count
 * written) are read, every other command is reported as an unsupported key in hex. It does not
 * support decode.
 */
public class CommandDebug implements AnalysisCommand {

    public static CommandDebug INSTANCE = new CommandDebug();

    private CommandDebug() {

    }

    /**
     *  CmdModel -> Map<String, Object>
     */
    @Override
    public Map<String, Object> encode(CmdModel cmdModel) {
        Map<String, Object> debugData = new HashMap<>();
        List<CmdBody.CMD> cmdDataList = cmdModel.getBodyData().getCmdData();
        for (CmdBody.CMD cmd : cmdDataList) {
            // This is overwritten on each pass, so only the last command's key is left in the map.
            debugData.put("cmdKey", cmd.getCmdKey());
            KeyValue keyValue = encode(cmd);
            // Each hex dump of an unread key is added to the UnsupportedKeys list.
            if (keyValue.getKey().equals("UnsupportedKeys")) {
                ProtocolUtil.saveNewToList(debugData, keyValue.getKey(), keyValue.getValue());
            } else
                debugData.put(keyValue.getKey(), keyValue.getValue());
        }
        return debugData;
    }

    public KeyValue encode(CmdBody.CMD cmd) {
        KeyValue keyValue = null;
        byte[] cmdValue = cmd.getCmdValue();
        // The file commands' answers (open, close, and write with the 4-byte count written) are
        // read; every other key takes the hex-dump path.
        switch (cmd.getCmdKey()) {
            case 0x70:
                keyValue = new KeyValue("open", "OK");
                break;
            case 0x71:
                keyValue = new KeyValue("close", "OK");
                break;
            case 0x72:
                keyValue = new KeyValue("write", ProtocolUtil.bytes2Long(cmdValue));
                break;
            default:
                Map<String, String> other = new HashMap<>(1);
                other.put("key:0x" + Integer.toHexString(cmd.getCmdKey()), "Value:" + Convert.toStr(BytesUtil.bytes2HexStr(cmdValue), ""));
                keyValue = new KeyValue("UnsupportedKeys", other);
                break;
        }
        return keyValue;
    }

    /**
     * Map<String, Object> -> CmdBody
     */
    @Override
    public CmdBody decode(Map<String, Object> data) {
        // Decoding is not supported and always returns null.
        return null;
    }

}
