/*
 * Converts a command body between bytes and a CmdBody. The first byte is the command type, and it
 * is followed by entries made of a length byte, a key byte and a value, where the length counts
 * the key plus the value. analysisBodyData parses received bodies and getCommandBody builds a
 * one-entry body for sending. The two getByteData_body overloads write a CmdBody back to bytes,
 * either as one array or split into several bodies under a size limit. CmdService frames these
 * bodies with an eight-byte head.
 */
package com.jalravia.ev07b.service;

import com.jalravia.ev07b.model.CmdBody;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.BytesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BodyService {

    public static BodyService INSTANCE = new BodyService();

    private BodyService() {
    }

    /**
     * Requires a non-empty array, since byte 0 is read unconditionally. Example: 01 03 10 AA BB
     * gives type 0x01 and one entry with length 3, key 0x10 and value AA BB; readData then moves
     * from 1 to 5 and the loop stops.
     */
    public CmdBody analysisBodyData(byte[] bodyData) {
        CmdBody cmdBody = new CmdBody();
        int cmdType = bodyData[0] & 0xff;
        cmdBody.setCmdType(cmdType);
        int readData = 1;
        // At least a length byte and a key byte must remain for another entry to be read.
        while (1 + readData < bodyData.length) {
            int cmdLength = bodyData[readData] & 0xff;
            int cmdKey = bodyData[1 + readData] & 0xff;
            byte[] cmdValue = new byte[0];
            // A zero length means the value runs to the end of the body, which getCommandBody
            // produces for large values. It is only taken that way for the first entry; otherwise
            // the remaining bytes are kept as hex in the error message.
            if (cmdLength == 0) {
                if (cmdBody.getCmdDataSize() > 0) {
                    byte[] cmdValue2 = Arrays.copyOfRange(bodyData, readData, bodyData.length);
                    cmdBody.setErrorMsg(BytesUtil.bytes2HexStr(cmdValue2));
                } else {
                    cmdValue = Arrays.copyOfRange(bodyData, readData + 2, bodyData.length);
                    cmdBody.addCmdData(cmdLength, cmdKey, cmdValue);
                }
                break;
            } else if (1 + readData + cmdLength > bodyData.length) {
                byte[] cmdValue2 = Arrays.copyOfRange(bodyData, readData, bodyData.length);
                cmdBody.setErrorMsg(BytesUtil.bytes2HexStr(cmdValue2));
                break;
            } else {
                // When the key is the body's last byte the value stays empty.
                if (readData + 2 < bodyData.length) {
                    cmdValue = Arrays.copyOfRange(bodyData, readData + 2, (1 + readData) + cmdLength);
                }
                readData += 1 + cmdLength;
                cmdBody.addCmdData(cmdLength, cmdKey, cmdValue);
            }
        }
        return cmdBody;
    }

    public CmdBody getCommandBody(int cmdType, int cmdKey, byte[] cmdValue) {
        CmdBody cmdBody = new CmdBody();
        cmdBody.setCmdType(cmdType);
        int cmdLength = cmdValue != null ? cmdValue.length + 1 : 1; // 长度包括key和value
        // A 3-byte value gives length 4; a 300-byte value gives 301, which does not fit in one
        // byte.
        if (cmdLength > 0xff) {
            cmdLength = 0; // A length above one byte goes out as 0: the value fills the rest of the body
        }
        cmdBody.addCmdData(cmdLength, cmdKey, cmdValue);
        return cmdBody;
    }

    public byte[] getByteData_body(CmdBody cmdBody) {
        int cmdType = cmdBody.getCmdType();
        byte[] cmdBodyBytes = new byte[]{(byte) cmdType};
        List<CmdBody.CMD> cmdList = cmdBody.getCmdData();
        for (CmdBody.CMD cmd : cmdList) {
            int cmdLength = cmd.getCmdLength();
            int cmdKey = cmd.getCmdKey();
            byte[] cmdValue = cmd.getCmdValue();
            // The byte casts keep only the low eight bits of the type, length and key.
            cmdBodyBytes = ArrayUtils.add(cmdBodyBytes, (byte) cmdLength);
            cmdBodyBytes = ArrayUtils.add(cmdBodyBytes, (byte) cmdKey);
            cmdBodyBytes = ArrayUtils.addAll(cmdBodyBytes, cmdValue);
        }
        return cmdBodyBytes;
    }

    /**
     * Returns null when maxBodySize is below 3, the room for a type byte plus one length and key.
     * Each group begins with its own copy of the type byte, and before an entry is appended the
     * group is flushed if its two header bytes plus value would pass the limit. Example with limit
     * 10 and two 4-byte values: 1+4+2=7 fits, then 7+4+2=13 does not, giving two 7-byte groups.
     * Values must be non-null since their length is read.
     */
    public List<byte[]> getByteData_body(CmdBody cmdBody, long maxBodySize) {
        if (maxBodySize < 3) {
            return null;
        }
        List<byte[]> bodyGroups = new ArrayList<>();
        int cmdType = cmdBody.getCmdType();
        byte[] cmdBodyBytes = new byte[]{(byte) cmdType};
        List<CmdBody.CMD> cmdList = cmdBody.getCmdData();
        for (CmdBody.CMD cmd : cmdList) {
            int cmdLength = cmd.getCmdLength();
            int cmdKey = cmd.getCmdKey();
            byte[] cmdValue = cmd.getCmdValue();
            if (cmdBodyBytes.length + cmdValue.length + 2 > maxBodySize) {
                bodyGroups.add(cmdBodyBytes);
                cmdBodyBytes = new byte[]{(byte) cmdType};
            }
            cmdBodyBytes = ArrayUtils.add(cmdBodyBytes, (byte) cmdLength);
            cmdBodyBytes = ArrayUtils.add(cmdBodyBytes, (byte) cmdKey);
            cmdBodyBytes = ArrayUtils.addAll(cmdBodyBytes, cmdValue);
        }
        bodyGroups.add(cmdBodyBytes);
        return bodyGroups;
    }

}
