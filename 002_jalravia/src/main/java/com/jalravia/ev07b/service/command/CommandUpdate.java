/*
 * Translates firmware update commands between a CmdModel and a key/value map. encode reads only
 * the first command of the body. Depending on its key, it fills the map with an update address, a
 * state byte, a packet size, or a percent with a list of offset/length ranges. decode turns each
 * recognised map key into an update command on a CmdBody of type 0x7e. updateStateKey and
 * updatePackSize use matching byte layouts in both directions.
 */
package com.jalravia.ev07b.service.command;

import com.jalravia.ev07b.ProtocolUtil;
import com.jalravia.ev07b.model.CmdBody;
import com.jalravia.ev07b.model.CmdModel;
import com.jalravia.util.BytesUtil;
import com.jalravia.util.Convert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandUpdate implements AnalysisCommand {
    public static CommandUpdate INSTANCE = new CommandUpdate();

    private CommandUpdate() {
    }

    @Override
    public Map<String, Object> encode(CmdModel cmdModel) {
        Map<String, Object> updateData = new HashMap<>();
        List<CmdBody.CMD> cmdDataList = cmdModel.getBodyData().getCmdData();
        // Only the first command is read and any others are ignored. An empty list throws from
        // get(0), and an unmatched key returns an empty map.
        int cmdKey = cmdDataList.get(0).getCmdKey();
        byte[] cmdValue = cmdDataList.get(0).getCmdValue();
        switch (cmdKey) {
            case 0x11:
                //应答：服务器告知：更新起始地址 4byte
                updateData.put("returnStatus", "ok");
                // The first four payload bytes hold the start address, narrowed from long to int.
                int address = (int) ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 0, 4));
                updateData.put("updateAddress", address);
                break;
            case 0x13:
                //应答：固件包传输完毕 0x11：可检验 ；其他：重新更新固件包
                updateData.put("updateStateKey", cmdValue[0]);
                if (cmdValue[0] == 0x11) {
                    int updateAddress = (int) ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, 1, 5));
                    updateData.put("updateAddress", updateAddress);
                }
                break;

            case 0x15:
                //应答：请求更新数据包的大小，以 byte 为单位
                int packSize = ((int) cmdValue[0] & 0xFF) | (((int) cmdValue[1] & 0xFF) << 8);
                updateData.put("updatePackSize", packSize);
                break;
            case 0x16:
                //应答：定位包的更新文件，返回百分比
                Map<String, Object> requestData = new HashMap<>();
                List<Map<String, Object>> list = new ArrayList<>();
                // After the percent byte come 6-byte records, each a 4-byte offset then a 2-byte
                // length. A 13-byte payload yields (13 - 1) / 6 = 2 records, and trailing bytes
                // short of a full record are ignored.
                for (int i = 0; i < (cmdValue.length - 1) / 6; i++) {
                    Map<String, Object> data = new HashMap<>();
                    int offset = (int) ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, i * 6 + 1, i * 6 + 5));
                    int length = (int) ProtocolUtil.bytes2Long(Arrays.copyOfRange(cmdValue, i * 6 + 5, i * 6 + 7));
                    data.put("offset", offset);
                    data.put("length", length);
                    list.add(data);
                }
                // The percent is taken from the first byte; the records follow it.
                requestData.put("percent", cmdValue[0] & 0XFF);
                requestData.put("list", list);
                // Stored under "RequestData", the same key decode accepts, although decode expects
                // a hex string there rather than this map.
                updateData.put("RequestData", requestData);
                break;
        }
        return updateData;
    }

    @Override
    public CmdBody decode(Map<String, Object> data) {
        CmdBody cmd_bodyData = new CmdBody();
        // Type 0x7e marks these as update commands. Each recognised key adds one command, and
        // other keys are skipped because the switch has no default.
        cmd_bodyData.setCmdType(0x7e);
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            int cmdKey;
            byte[] cmdValue;
            switch (entry.getKey()) {
                case "InitialData":
                    cmdKey = 0x10;
                    // Command 0x10 carries no payload.
                    cmd_bodyData.addCmdData(1, cmdKey, null);
                    break;
                case "FirmwareData":
                    cmdKey = 0x11;
                    //更新固件包数据
                    Map<String, Object> update_0x11 = (Map<String, Object>) entry.getValue();
                    // offset defaults to 0 and is written as a 4-byte field.
                    int offset = Convert.toInt(update_0x11.get("offset"), 0);
                    // The offset goes out as 4 bytes, low byte first, as Upgrade's chunks carry it.
                    cmdValue = ProtocolUtil.long2Bytes(offset, 4);
                    cmd_bodyData.addCmdData(cmdKey, cmdValue);
                    break;
                case "Validate":
                    cmdKey = 0x12;
                    //固件检验
                    cmd_bodyData.addCmdData(1, cmdKey, null);
                    break;
                case "State":
                    cmdKey = 0x13;
                    Map<String, Object> update_0x13 = (Map<String, Object>) entry.getValue();
                    int state = Convert.toInt(update_0x13.get("updateStateKey"), 0);
                    //更新状态数据
                    cmdValue = new byte[]{(byte) state};
                    cmd_bodyData.addCmdData(cmdKey, cmdValue);
                    break;
                case "PackSize":
                    cmdKey = 0x15;
                    Map<String, Object> update_0x15 = (Map<String, Object>) entry.getValue();
                    int packSize = Convert.toInt(update_0x15.get("updatePackSize"), 0);
                    //更新地址包大小（:byte）
                    cmdValue = new byte[]{(byte) packSize, (byte) (packSize >> 8)};
                    cmd_bodyData.addCmdData(cmdKey, cmdValue);
                    break;

                case "RequestData":
                    cmdKey = 0x16;

                    // The value is taken as a hex string, and the bytes it encodes are sent as the
                    // payload unchanged.
                    String hexData = Convert.toStr(entry.getValue());
                    cmdValue = BytesUtil.hexStr2Bytes(hexData);
                    cmd_bodyData.addCmdData(cmdKey, cmdValue);
                    break;
            }
        }
        return cmd_bodyData;
    }
}
