package com.jalravia.util;

import cn.hutool.crypto.Mode;
import cn.hutool.crypto.Padding;
import cn.hutool.crypto.symmetric.AES;

/**
 * AES in CBC mode with PKCS5 padding, as the encrypted frames carry it.
 */
public class AESUtil {

    public static byte[] AESEncrypt(byte[] key, byte[] iv, byte[] data) {
        // A new cipher on each call; the key must be 16, 24 or 32 bytes, the IV 16.
        return new AES(Mode.CBC, Padding.PKCS5Padding, key, iv).encrypt(data);
    }

    public static byte[] AESDecrypt(byte[] key, byte[] iv, byte[] data) {
        return new AES(Mode.CBC, Padding.PKCS5Padding, key, iv).decrypt(data);
    }
}
