/*
 * Frames outgoing command bytes into checksummed HID packets and unpacks incoming 64-byte reports.
 * Command and shell payloads go straight to a callback, and log payloads go into a static ring
 * buffer. Each packet carries a 4-byte header: command code, little-endian CRC-16 and body length.
 * A log record can span several reports, so logDecode rebuilds records from the shared buffer.
 * That buffer lasts across calls to readHidCmd and holds any partial record until the rest
 * arrives.
 */
package com.elviren.tool;

import com.elviren.hid.UsbLogData;
import com.elviren.tool.enums.DynamixEnum;
import com.jalravia.util.ArrayUtils;
import com.jalravia.util.BytesUtil;
import com.jalravia.util.CheckCRC;
import com.jalravia.util.LockRingBuffer;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * USB/HID通信数据解析
 */
public class DynamixProtocol {
    private static final Logger log = LoggerFactory.getLogger(DynamixProtocol.class);

    /**
     * Report size; bodies are capped at 59 bytes, so the 4-byte header plus the body never exceeds
     * it.
     */
    private static final int PACKET_LENGTH = 64;
    /**
     * Shared by all callers and kept between calls; it collects log bytes until a whole record can
     * be decoded.
     */
    private static final LockRingBuffer lockRingBuffer = new LockRingBuffer();

    /**
     * Splits byteData into bodies of at most 59 bytes and hands each framed packet to consumer in
     * order. For 130 bytes the bodies are 59, 59 and 12. An empty array sends nothing.
     */
    public static void sendHidCmd(DynamixEnum dynamixEnum, byte[] byteData, Consumer<byte[]> consumer) {
        int data_index = 0;
        int bodyLength = 0;
        int bodyLimit = (PACKET_LENGTH - 5);
        while (data_index < byteData.length) {
            bodyLength = bodyLimit;
            if (data_index + bodyLength > byteData.length) {
                bodyLength = byteData.length - data_index;
            }
            byte[] bodyData = Arrays.copyOfRange(byteData, data_index, data_index + bodyLength);
            // The CRC covers the body only, not the header bytes.
            int calcCrc16 = CheckCRC.crc16_bit(bodyData);
            byte[] writeBuffer = new byte[4];
            writeBuffer[0] = (byte) dynamixEnum.getCode();
            writeBuffer[1] = (byte) (calcCrc16 & 0xff);
            writeBuffer[2] = (byte) ((calcCrc16 >> 8) & 0xff);
            // Fits in one byte because bodyLength never exceeds 59.
            writeBuffer[3] = (byte) bodyLength;
            byte[] writeData = ArrayUtils.addAll(writeBuffer, bodyData);
            consumer.accept(writeData);
            data_index += bodyLength;
            if (log.isTraceEnabled()) {
                log.trace("[S]Length:{} data:{}", writeData.length, BytesUtil.bytes2HexStr(writeData));
            }
        }
    }

    /**
     * Walks dataReceived in 64-byte reports; copyOfRange zero-pads a final short slice. Reports
     * with an unknown code or a CRC mismatch are skipped without notice.
     */
    public static void readHidCmd(byte[] dataReceived, BiConsumer<DynamixEnum, Object> biConsumer) {
        int readed = 0;
        int chunkSize = PACKET_LENGTH;
        while (readed < dataReceived.length) {
            byte[] temp = Arrays.copyOfRange(dataReceived, readed, readed + chunkSize);
            readed += chunkSize;
            DynamixEnum usbEnum = DynamixEnum.get(temp[0]);
            if (usbEnum == null) {
                continue;
            }

            // Reads the little-endian CRC in the same byte order sendHidCmd writes it.
            int dataCRC = ((temp[1] & 0xFF) | ((temp[2] & 0xFF) << 8));
            int crcLength = temp[3];
            byte[] crcBody = Arrays.copyOfRange(temp, 4, 4 + crcLength);
            int calcCRC = CheckCRC.crc16_bit(crcBody);
            if (dataCRC != calcCRC || crcLength != crcBody.length) {
                continue;
            }
            // Known codes other than these three pass the checks but are not delivered.
            if (usbEnum == DynamixEnum.CMD_07B) {
                biConsumer.accept(usbEnum, crcBody);
            } else if (usbEnum == DynamixEnum.CMD_Shell) {
                biConsumer.accept(usbEnum, crcBody);
            } else if (usbEnum == DynamixEnum.CMD_LOG) {
                // Log bodies are only buffered here; a record reaches biConsumer once logDecode
                // finds all of its bytes.
                lockRingBuffer.add(crcBody);
                logDecode(biConsumer);
            }
        }
    }

    /**
     * Scans the ring buffer for records with a 16-byte header: 0xA5 0xFE marker, CRC, time, id,
     * then packed level, length and tag. Each complete record is delivered as UsbLogData and its
     * bytes are deleted from the front. start stays 0, so every check looks at the current head of
     * the buffer.
     */
    public static void logDecode(BiConsumer<DynamixEnum, Object> biConsumer) {
        int start = 0;
        while (start < lockRingBuffer.getSize()) {
            if (16 > lockRingBuffer.getSize()) {
                break;
            }
            //判断包头起始标志
            if ((lockRingBuffer.read(start) & 0xFF) != 0xa5
                    || (lockRingBuffer.read(start + 1) & 0xFF) != 0xfe) {
                // Drops one byte at a time until the marker is at the head, resynchronising after
                // stray bytes.
                lockRingBuffer.del(1);
                continue;
            }
            //headData
            byte[] headData = lockRingBuffer.read(start, 16);
            long dateTime = BytesUtil.bytes2LongNoSigned(headData, 4, 4);
            // The 4-byte field times 1000 plus the 2-byte field; values 100 and 250 give 100250.
            dateTime = dateTime * 1000 + BytesUtil.bytes2IntNoSigned(headData, 8, 2);
            int logId = BytesUtil.bytes2IntNoSigned(headData, 10, 2);

            byte[] dat = Arrays.copyOfRange(headData, 12, 16);
            // By getIntByBits offsets: bits 0-3 are the level, bits 4-15 the body length (so at
            // most 4095), bits 16-31 the tag.
            int logLevel = BytesUtil.getIntByBits(dat, 0, 4);
            int length = BytesUtil.getIntByBits(dat, 4, 12);
            int tag = BytesUtil.getIntByBits(dat, 16, 16);
            //数据CRC
            byte[] temp = Arrays.copyOfRange(headData, 4, 16);
            // The header CRC covers bytes 4 to 15 and is stored little-endian in bytes 2 and 3. A
            // mismatch discards only the first marker byte, so a marker inside the bad record can
            // still be found.
            int calcCRC = CheckCRC.crc16_bit(temp, 0xFFFF);
            int dataCRC = (headData[2] & 0xFF) | ((headData[3] & 0xFF) << 8);
            if (dataCRC != calcCRC) {
                lockRingBuffer.del(1);
                continue;
            }
            //如果长度为0，则读取下一条
            if (length == 0) {
                lockRingBuffer.del(16);
                continue;
            }
            //数据不完整则等待更多数据
            if ((16 + length) > lockRingBuffer.getSize()) {
                // The header stays in the buffer, so a later call parses it again once more bytes
                // arrive.
                break;
            }
            byte[] bodyData = lockRingBuffer.read(16, 16 + length);
            UsbLogData usbLogData = UsbLogData.builder()
                    .dateTime(dateTime).logId(logId).logLevel(logLevel).tag(tag)
                    .data(new String(bodyData, StandardCharsets.UTF_8))
                    .build();
            biConsumer.accept(DynamixEnum.CMD_LOG, usbLogData);
            // Header and body are removed together, and only after delivery.
            lockRingBuffer.del(16 + length);
        }
    }
}
