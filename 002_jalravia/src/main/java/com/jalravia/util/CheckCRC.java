package com.jalravia.util;

/**
 * CRC-16 of the frame body, reflected polynomial 0xA001, computed bit by bit; callers store it
 * little-endian.
 */
public class CheckCRC {

    public static int crc16_bit(byte[] data) {
        // A start of 0x0000 gives CRC-16/ARC; Modbus starts from 0xFFFF instead.
        return crc16_bit(data, 0x0000);
    }

    public static int crc16_bit(byte[] data, int init) {
        int crc = init & 0xFFFF;
        for (byte b : data) {
            // & 0xFF keeps a negative byte from setting the upper bits.
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }
}
