package com.jalravia.util;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * <p>
 * Description: 字节工具
 * </p>
 */
public class BytesUtil {

    /**
     * byte数组中取无符号int数值，本方法适用于(低位在前，高位在后)的顺序
     *
     * @param src    byte数组
     * @param offset 从数组的第offset位开始
     * @param len    取出的字节数量
     * @return int数值
     */
    public static int bytes2IntNoSigned(byte[] src, int offset,
                                        int len) {
        // intValue keeps only the low 32 bits. For len above 4 the higher bytes are silently
        // dropped.
        return bytes2BigInteger(src, offset, len, false).intValue();
    }

    /**
     * byte数组中取有符号int数值，本方法适用于(低位在前，高位在后)的顺序
     *
     * @param src    byte数组
     * @param offset 从数组的第offset位开始
     * @param len    取出的字节数量
     * @return int数值
     */
    public static int bytes2IntSigned(byte[] src, int offset,
                                      int len) {
        return bytes2BigInteger(src, offset, len, true).intValue();
    }


    /**
     * 将 byte 转换为 int，是否有符号由 isSign 指定
     *
     * @param data   要转换的字节值
     * @param isSign true 表示按有符号（补码）处理；false 表示按无符号处理
     * @return 转换后的整数值：
     * - 若 isSign 为 true，返回 byte 本身（byte 转 int 时自动保留符号位）；
     * - 若 isSign 为 false，返回 byte 的无符号整数形式（范围 0-255）。
     */
    public static int bytes2Int(byte data, boolean isSign) {
        if (isSign) {
            // 有符号：直接返回 byte 值（Java 的 byte 本身就是有符号的）
            return data;
        } else {
            // 无符号：通过 &0xFF 将 byte 转换为 0-255 范围内的 int
            return data & 0xFF;
        }
    }

    public static long bytes2LongNoSigned(byte[] src, int offset,
                                          int len) {
        // longValue keeps only the low 64 bits, so len above 8 loses the higher bytes.
        return bytes2BigInteger(src, offset, len, false).longValue();
    }

    public static long bytes2LongSigned(byte[] src, int offset, int len) {
        return bytes2BigInteger(src, offset, len, true).longValue();
    }

    public static BigInteger bytes2BigInteger(byte[] src, int offset, int len, boolean isSign) {
        checkParams(src, offset, len);
        //如isSign 为false 需按无符号返回
        byte[] dataByte = Arrays.copyOfRange(src, offset, offset + len);
        //空字节数组
        if (dataByte.length == 0) {
            // A zero length with a valid offset gives zero, not an exception.
            return BigInteger.ZERO;
        }
        //字节反转，low byte -> heighth byte
        byte[] newData = reverseArray(dataByte);
        //索引 0，最高位（Most Significant Bit, MSB）
        if (!isSign && (newData[0] & 0x80) != 0) {
            // Without this padding, new BigInteger would read a top byte at or above 0x80 as
            // negative. Example: bytes {0xFF} become {0x00, 0xFF}, giving 255 instead of -1.
            byte[] signedBytes = new byte[newData.length + 1];
            System.arraycopy(newData, 0, signedBytes, 1, newData.length);
            newData = signedBytes;
        }
        // The array is big-endian at this point, because BigInteger expects the most significant
        // byte first. So little-endian input {0x34, 0x12} yields 0x1234.
        return new BigInteger(newData);
    }

    /**
     * long转换byte数组
     *
     * @param data   要转换的整数
     * @param length 字节数组长度,如果小于 long 的字节数（8 字节），多余的高位会被忽略。
     * @return 与long等值的byte数组(低位在前，高位在后)
     */
    public static byte[] long2Bytes(long data, int length) {
        byte[] dataByte = new byte[length];
        for (int i = 0; i < length; i++) {
            // Shifts past 56 bits use the shift count mod 64 for long. With length above 8, the
            // extra bytes repeat low bytes rather than being zero.
            dataByte[i] = (byte) (data >> (i * 8) & 0xFF);
        }
        return dataByte;
    }

    /**
     * long整型转化为16进制字符串
     *
     * @param v   long数据
     * @param len 需截取的字节链长度
     * @return 16进制字符串
     */
    public static String long2HexStr(long v, int len) {
        byte[] array = long2Bytes(v, len);
        return bytes2HexStr(array);
    }

    /**
     * BigInteger转换byte数组
     *
     * @param bigInt 整数
     * @param len    数组长度
     * @return 与bigInt等值的byte数组(低位在前，高位在后)
     */
    public static byte[] bigInt2Bytes(BigInteger bigInt, int len) {
        byte[] result = new byte[len];
        // 大数转字节数组（BigInteger的底层字节顺序是高字节在前）
        byte[] array = bigInt.toByteArray();
        int copyLength = Math.min(array.length, len);
        // If the value is wider than len, only its lowest len bytes are kept. Example: 0x123456
        // with len 2 keeps 0x34 0x56.
        int srcStart = Math.max(array.length - len, 0);
        // A shorter value is right-aligned, so the high bytes are zero. For a negative value this
        // means no sign extension.
        int destStart = Math.max(len - array.length, 0);
        System.arraycopy(array, srcStart, result, destStart, copyLength);
        // 字节顺序反转，实现字节表达顺序：低位在前，高位在后的小端序
        return reverseArray(result);
    }

    /**
     * byte数组中取bool数值 拿到对应比特值如果为1 返回true 否则 false
     *
     * @param source   byte数组
     * @param bitIndex 比特索引（第 bitIndex/8 字节的第 bitIndex%8 位，最低位为第0位）
     * @return true false
     */
    public static boolean getBit2Bool(byte[] source, int bitIndex) {
        int bitVal = getBit(source, bitIndex);
        return bitVal != 0;
    }

    /**
     * byte数组中取比特值
     *
     * @param src         byte数组
     * @param beginOffset 比特索引（第 beginOffset/8 字节的第 beginOffset%8 位，最低位为第0位）
     * @return 比特值 0 或 1
     */
    public static int getBit(byte[] src, int beginOffset) {
        int index = beginOffset / 8;
        int subOffset = beginOffset % 8;
        return getBit(src, index, subOffset);
    }

    /**
     * 在byte数组中取比特值
     *
     * @param src          byte数组
     * @param byteIndex     在第n字节
     * @param bitIndex 在第m位(最低位为第0位, 0-7)
     * @return 比特值 0 或 1
     */
    public static int getBit(byte[] src, int byteIndex, int bitIndex) {
        if (src == null) {
            throw new NullPointerException("Data array cannot be null");
        }
        if (byteIndex < 0 || byteIndex >= src.length) {
            throw new IndexOutOfBoundsException("byteIndex out of bounds");
        }
        if (bitIndex < 0 || bitIndex > 7) {
            throw new IllegalArgumentException("bitIndex must be 0-7");
        }
        int b = src[byteIndex] & 0xFF;
        return (b >> bitIndex) & 1;
    }

    public static int getBit(BigInteger num, int index) {
        return num.testBit(index) ? 1 : 0;
    }

    /**
     * 从byte数组中获取指定比特范围的整数值
     *
     * @param data 字节数组
     * @param bitStartIndex 起始比特索引（从0开始，0表示最低有效位）
     * @param bitSize 要获取的比特长度（最多31位，超出数组范围的部分忽略）
     * @return 计算后的整数值
     */
    public static int getIntByBits(byte[] data, int bitStartIndex, int bitSize) {
        // 参数校验
        if (data == null || data.length == 0 || bitStartIndex < 0 || bitSize <= 0) {
            throw new IllegalArgumentException("Invalid parameters");
        }
        // The limit is 31 so the result always stays a non-negative int.
        if (bitSize > 31) bitSize = 31;
        // Bits past the end of the array are ignored, not reported. Example: 2 bytes, start 10,
        // size 10 reads only bits 10 to 15.
        int size = Math.min(bitStartIndex + bitSize, data.length * 8);
        // 初始化结果为 0
        int result = 0;

        // 逐位提取（最低有效位从 bitStartIndex 开始）
        for (int i = bitStartIndex; i < size; i++) {
            int bitOffset = i % 8;  // 当前字节内的比特位置（0~7）
            int byteIndex = i / 8;       // 对应的字节索引

            // 检查当前比特是否为 1
            if ((data[byteIndex] & (1 << bitOffset)) != 0) {
                // Bit i of the data lands at bit (i - bitStartIndex) of the result, so the first
                // bit read is the least significant.
                result |= (1 << (i - bitStartIndex)); // 将比特位置到结果的正确位置
            }
        }

        return result;
    }

    /**
     * 字节数组写入器,从0开始计算字节下标,实现扩展插入字节,插入的字节数组长度不能为null,可以为 length 0 的空数组
     *
     * @param data      源数组
     * @param beginByte 插入字节开始索引
     * @param value     插入数组
     * @return byte[]
     */
    public static byte[] bytesWriter(byte[] data, int beginByte, byte... value) {
        if (value == null) {
            throw new IllegalArgumentException("value cannot be null");
        }
        if (beginByte < 0) {
            throw new IndexOutOfBoundsException("Invalid byteIndex: " + beginByte);
        }

        // 计算目标数组所需的最小长度
        int requiredLength = beginByte + value.length;
        byte[] src;
        if (data == null) {
            // 如果原数组为null，创建新数组
            src = new byte[requiredLength];
        } else if (data.length < requiredLength) {
            // 如果原数组长度不足，扩展数组并保留内容
            src = Arrays.copyOf(data, requiredLength);
        } else {
            // 否则使用原数组
            src = data;
        }

        // 将value复制到目标位置
        System.arraycopy(value, 0, src, beginByte, value.length);
        return src;
    }

    /**
     * 字节数组中比特位写入器
     *
     * @param data      源数组
     * @param beginBit  比特位起始位置码值
     * @param bitCount  比特位数量
     * @param value     int数值 从beginBit位开始写入bitCount个bit位
     */
    public static void bytesWriter(byte[] data, int beginBit, int bitCount, int value) {
        // 校验参数
        if (data == null) {
            throw new IllegalArgumentException("Data array cannot be null");
        }
        if (beginBit < 0 || bitCount <= 0) {
            throw new IllegalArgumentException("Invalid beginIndex or bitSize");
        }
        // A negative value passes this check, and only its low bitCount bits are written. With
        // bitCount 31 or more, the 1 << bitCount shift wraps and this bound no longer holds.
        if (value >= (1 << bitCount)) {
            throw new IllegalArgumentException("Value exceeds bit range");
        }
        int totalBits = beginBit + bitCount;
        // The range is checked before any write, so a failure leaves data unmodified.
        if (totalBits > data.length * 8) {
            throw new IllegalArgumentException("Bit range overflow");
        }

        // 逐位写入
        for (int i = 0; i < bitCount; i++) {
            int bitValue = (value >> i) & 1;
            int totalBitPos = beginBit + i; // 构建bit索引
            int byteIndex = totalBitPos / 8;
            int bitPos = totalBitPos % 8;

            if (bitValue == 1) {
                data[byteIndex] |= (1 << bitPos);  // 置位
            } else {
                data[byteIndex] &= ~(1 << bitPos); // 清位
            }
        }
    }

    /**
     * 在字节数组最后扩展字节数值
     *
     * @param data    字节数据
     * @param extData 需扩展的字节数组
     * @return Byte[] 新数组
     */
    public static byte[] bytesWriter(byte[] data, byte... extData) {
        return ArrayUtils.addAll(data, extData);
    }

    /**
     * 数组反转 0-7 -> 7-0
     */
    public static byte[] reverseArray(byte[] array) {
        byte[] reversed = new byte[array.length];
        for (int i = 0; i < array.length; i++) {
            reversed[i] = array[array.length - 1 - i];
        }
        return reversed;
    }

    public static void checkParams(byte[] src, int offset, int len) {
        if (src == null) {
            throw new IllegalArgumentException("Data array cannot be null");
        }
        // offset + len can overflow int for huge values. Such input then passes this check and
        // fails later in copyOfRange.
        if (offset < 0 || len < 0 || offset + len > src.length) {
            throw new IllegalArgumentException("Invalid parameters");
        }
    }

    /**
     * byte数组中取字符串（UTF-8）src   byte数组  offset 开始的位置  len   取出的长度
     */
    public static String bytes2StrByUtf8(byte[] src, int offset, int len) {
        checkParams(src, offset, len);
        byte[] dataByte = Arrays.copyOfRange(src, offset, offset + len);
        return bytes2Str(dataByte, StandardCharsets.UTF_8);
    }

    public static String bytes2StrByUtf8(byte[] src) {
        return bytes2Str(src, StandardCharsets.UTF_8);
    }


    public static String bytes2Str(byte[] src, Charset charset) {
        return new String(src, charset);
    }

    public static byte[] str2BytesByUtf8(String s) {
        return str2Bytes(s, StandardCharsets.UTF_8);
    }

    public static byte[] str2Bytes(String s, Charset charset) {
        return s.getBytes(charset);
    }

    /**
     * byte数组中取字符串(ASCII)
     *
     * @param src    byte数组
     * @param offset 开始的位置
     * @param len    需要数据的长度
     */
    public static String bytes2StrByASCII(byte[] src, int offset, int len) {
        // Unlike the UTF-8 variant, this one has no checkParams. Bad offsets surface as exceptions
        // from copyOfRange.
        byte[] dataByte = Arrays.copyOfRange(src, offset, offset + len);
        return bytes2StrByASCII(dataByte);
    }

    public static String bytes2StrByASCII(byte[] src) {
        StringBuilder sb = new StringBuilder();
        for (byte b : src) {
            // Each byte maps to the char with the same 0-255 code, so bytes above 0x7F become
            // Latin-1 characters, not replacement characters.
            sb.append((char) (b & 0xff));
        }
        return sb.toString();
    }

    public static byte[] str2BytesByASCII(String src) {
        return src.getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * 将byte数组按原顺序转换为以空格分隔的16进制字符串，和hexStr2Bytes()互为可逆的转换过程
     *
     * @param bytes 需要转换的byte数组
     * @return 转换后的Hex字符串
     */
    public static String bytes2HexStr(final byte[] bytes) {
        return bytes2HexStr(bytes, true);
    }

    /**
     * 将byte数组的指定片段按原顺序转换为以空格分隔的16进制字符串
     *
     * @param src    需要转换的byte数组
     * @param offset 开始的位置
     * @param len    数据的长度
     * @return 转换后的Hex字符串
     */
    public static String bytes2HexStr(final byte[] src, int offset, int len) {
        checkParams(src, offset, len);
        byte[] dataByte = Arrays.copyOfRange(src, offset, offset + len);
        return bytes2HexStr(dataByte, true);
    }

    /**
     * 将byte数组转换为以空格分隔的16进制字符串
     *
     * @param bytes   需要转换的byte数组
     * @param isOrder true 按原顺序，false 按逆序
     * @return 转换后的Hex字符串，数组为null或空时返回null
     */
    public static String bytes2HexStr(final byte[] bytes, boolean isOrder) {
        if (bytes == null || bytes.length == 0) {
            // Null or empty input returns null, not "". Callers must handle null.
            return null;
        }
        // 使用StringBuilder来高效拼接字符
        int capacity = bytes.length * 3; // 每个byte占2个字符，加上分隔符空格一个空格
        StringBuilder stringBuilder = new StringBuilder(capacity);
        if (isOrder) {
            // 顺序
            for (byte b : bytes) {
                stringBuilder.append(String.format("%02X", b)).append(" ");
            }
        } else {
            // 逆序
            for (int i = bytes.length - 1; i >= 0; i--) {
                stringBuilder.append(String.format("%02X", bytes[i])).append(" ");
            }
        }
        // 去除字符串末尾的空格
        return stringBuilder.toString().trim();
    }

    /**
     * 将16进制字符串按原顺序转换为byte数组，和bytes2HexStr()互为可逆的转换过程
     *
     * @param hexStr 需要转换的String类型的串
     * @return 转换后的byte数组
     */
    public static byte[] hexStr2Bytes(String hexStr) {
        return hexStr2Bytes(hexStr, true);
    }

    /**
     * 将16进制字符串转换为byte数组
     *
     * @param hexStr  输入的十六进制字符串
     * @param isOrder true 按原顺序转换，false 按逆序转换
     * @return 转换后的byte数组
     */
    public static byte[] hexStr2Bytes(String hexStr, boolean isOrder) {
        if (hexStr == null || hexStr.isEmpty()) {
            return new byte[0];
        }

        // 去除空白字符和 "0x"
        hexStr = hexStr.replaceAll("\\s", "").replace("0x", "");

        // 检查字符串长度是否为偶数
        if (hexStr.length() % 2 != 0) {
            throw new IllegalArgumentException("Hex string length must be even");
        }

        // 计算转换后的字节数组长度
        int len = hexStr.length() / 2;
        byte[] result = new byte[len];

        // 校验并转换字符串
        for (int i = 0; i < len; i++) {
            // In reversed mode, output byte i comes from the i-th pair counted from the end.
            // Example: "1234" gives {0x34, 0x12}.
            int index = isOrder ? i : len - 1 - i;

            int high = Character.digit(hexStr.charAt(index * 2), 16);
            int low = Character.digit(hexStr.charAt(index * 2 + 1), 16);

            // 如果任一位是非法字符，抛出异常
            if (high == -1 || low == -1) {
                throw new IllegalArgumentException("Invalid hex character");
            }

            result[i] = (byte) ((high << 4) + low);
        }

        return result;
    }

    /**
     * 将十六进制数值转化为指定长度的byte数组(低位在前，高位在后)，超出长度的高位被截去
     *
     * @param num 十六进制数据，可带 0x 前缀
     * @param len 转化后的byte数组的长度
     * @return 转化后的byte数组
     */
    public static byte[] hexNumber2Bytes(String num, int len) {
        if (num.startsWith("0x"))
            num = num.substring(2);
        // Without an "0x" prefix the text is still parsed as hex. A "-" sign gives a
        // two's-complement negative value.
        return bigInt2Bytes(new BigInteger(num, 16), len);
    }


    /**
     * 以 0x 开头转换成十六进制串
     *
     * @param numBytes 数值的byte数组(低位在前，高位在后)
     * @return 0x开头的十六进制串
     */
    public static String bytes2HexNumber(byte[] numBytes) {
        numBytes = reverseArray(numBytes);
        // The reversed bytes are read as unsigned, so a top byte at or above 0x80 still prints a
        // positive hex value. An empty array gives 0x00.
        String str = new BigInteger(1, numBytes).toString(16);
        // Odd-length digits are padded with a leading zero so that the output shows whole bytes.
        if (str.length() % 2 != 0)
            str = "0" + str;
        return "0x" + str;
    }
}
