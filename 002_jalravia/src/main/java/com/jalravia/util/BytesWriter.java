/*
 * Fills a byte buffer at explicit byte or bit positions, mostly in little-endian order, converting
 * booleans, integers, scaled coordinates, MAC text, strings and hex text through BytesUtil and
 * ProtocolUtil. The positional writes keep the buffer length and either throw or clamp when data
 * does not fit. The writeWithEnd methods instead reassign buffer to the result of
 * ArrayUtils.addAll, so an array taken earlier from getBytes may not show later appends.
 */
package com.jalravia.util;

import com.jalravia.ev07b.ProtocolUtil;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class BytesWriter {
    /**
     * getBytes hands out this array itself, so callers writing into it change the writer's
     * contents.
     */
    private byte[] buffer;

    public BytesWriter(int length) {
        // Zero is accepted and gives an empty buffer that only the writeWithEnd methods can grow.
        if (length < 0) {
            throw new IllegalArgumentException("Data array cannot be null");
        }
        this.buffer = new byte[length];
    }

    public final byte[] getBytes() {
        return buffer;
    }

    public void write(boolean value, int byteIndex, int bitIndex) {
        if (byteIndex < 0 || byteIndex >= buffer.length) {
            throw new IndexOutOfBoundsException("byteIndex 越界: " + byteIndex + ", 有效范围 [0, " + (buffer.length - 1) + "]");
        }
        if (bitIndex < 0 || bitIndex > 7) {
            throw new IllegalArgumentException("bitIndex 必须在 0-7 范围内，当前值: " + bitIndex);
        }
        if (value) {
            buffer[byteIndex] |= (1 << bitIndex);
        } else {
            // Clears just the chosen bit; for bitIndex 3 the mask is 0xF7.
            buffer[byteIndex] &= (byte) ~(1 << bitIndex);
        }
    }

    public void write(byte value, int byteIndex) {
        if(byteIndex < 0 || byteIndex >= buffer.length) {
            throw new IndexOutOfBoundsException("byteIndex out of bounds");
        }
        this.buffer[byteIndex] = value;
    }

    public void write(byte[] value, int byteIndex) {
        // A null value fails on value.length here; only the three-argument form returns quietly on
        // null.
        this.write(value, byteIndex, value.length);
    }

    /**
     * Clamps rather than rejects: a negative index becomes 0, and length is cut to the value size
     * and to the space left. A 10-byte buffer with byteIndex 8 and a 4-byte value copies 2 bytes
     * and drops the rest.
     */
    public void write(byte[] value, int byteIndex, int length) {
        if (value == null) {
            return;
        }
        if (byteIndex < 0) {
            byteIndex = 0;
        }
        if (length < 0) {
            length = 0;
        }
        if (length > value.length) {
            length = value.length;
        }
        if(byteIndex+length > buffer.length){
            length = buffer.length - byteIndex;
        }
        System.arraycopy(value, 0, this.buffer, byteIndex, length);
    }

    public void writeWithEnd(byte[] value) {
        this.buffer = ArrayUtils.addAll(buffer, value);
    }

    public void write(int value, int byteIndex, int length) {
        if (length <= 0 || length > 4) {
            throw new IllegalArgumentException("Byte size must be 1-4");
        }
        if (byteIndex < 0 || byteIndex + length > buffer.length) {
            throw new IndexOutOfBoundsException("byteIndex out of bounds");
        }

        // Writes the lowest byte first and drops the higher bytes beyond length; 0x1234 with
        // length 2 gives 0x34, 0x12.
        for (int i = 0; i < length; i++) {
            // 小端序
            buffer[byteIndex + i] = (byte) ((value >> (i * 8)) & 0xFF);
        }
    }

    public void write(long value, int byteIndex, int length) {
        if (length <= 0 || length > 8) {
            throw new IllegalArgumentException("Byte size must be 1-8");
        }
        if (byteIndex < 0 || byteIndex + length > buffer.length) {
            throw new IndexOutOfBoundsException("byteIndex out of bounds");
        }

        for (int i = 0; i < length; i++) {
            // 小端序
            buffer[byteIndex + i] = (byte) ((value >> (i * 8)) & 0xFF);
        }
    }

    /**
     * BigDecimal does the scaling by latLngNum, then longValue drops the fraction before the
     * little-endian write.
     */
    public void writeLoc(double value, int byteIndex, int length) {
        BigDecimal d1 = BigDecimal.valueOf(value);
        BigDecimal d2 = BigDecimal.valueOf(ProtocolUtil.latLngNum.doubleValue());
        BigDecimal latLng = d1.multiply(d2);
        this.write(latLng.longValue(), byteIndex, length);
    }

    /**
     * Hex is decoded in reverse byte order, so "AA:BB" with length 2 becomes "AABB" and is stored
     * as BB, AA.
     */
    public void writeMac(String value, int byteIndex, int length) {
        value = value.replaceAll(":", "");
        value = ProtocolUtil.strAfterFillZero(value,length * 2);
        byte[] valueBytes = BytesUtil.hexStr2Bytes(value,false);
        this.write(valueBytes, byteIndex);
    }

    public void write(String value, int byteIndex, Charset charset) {
        if (value == null) {
            throw new IllegalArgumentException("Value string cannot be null");
        }
        if (byteIndex < 0) {
            throw new IndexOutOfBoundsException("byteIndex out of bounds");
        }
        // The encoded string must fit completely or an exception is thrown, unlike the byte-array
        // write, which truncates.
        value = ProtocolUtil.addEndZero(value);
        byte[] valueBytes = BytesUtil.str2Bytes(value, charset);
        // 检查缓冲区是否有足够空间
        if (byteIndex + valueBytes.length > this.buffer.length) {
            throw new IndexOutOfBoundsException("Array index out of bounds");
        }
        // 复制字节到缓冲区指定位置
        System.arraycopy(valueBytes, 0, this.buffer, byteIndex, valueBytes.length);
    }

    public void writeWithEndByUtf8(String value) {
        this.writeWithEnd(value, StandardCharsets.UTF_8);
    }

    public void writeWithEndByASCII(String value) {
        this.writeWithEnd(value, StandardCharsets.US_ASCII);
    }

    public void writeWithEnd(String value, Charset charset) {
        value = ProtocolUtil.addEndZero(value);
        byte[] valueBytes = BytesUtil.str2Bytes(value,charset);
        this.writeWithEnd(valueBytes);
    }

    public void writeWithEndByHex(String value) {
        byte[] valueBytes = BytesUtil.hexStr2Bytes(value);
        this.writeWithEnd(valueBytes);
    }

    /**
     * Keeps the hex byte order and applies the same clamping as write(byte[], int, int).
     */
    public void writeWithByHex(String value, int byteIndex, int length) {
        byte[] valueBytes = BytesUtil.hexStr2Bytes(value);
        this.write(valueBytes, byteIndex, length);
    }

}
