package com.jalravia.util;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;
import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Type conversion: hutool's Convert, plus the members the protocol code calls that hutool lacks.
 */
public class Convert extends cn.hutool.core.convert.Convert {

    /** A value as a UTF-8 string: byte arrays are decoded, anything else is turned to text. */
    public static String utf8Str(Object obj) {
        return StrUtil.str(obj, StandardCharsets.UTF_8);
    }

    /** "1,2,0x0A" split on split: each part a byte, decimal or 0x-prefixed hex. */
    public static byte[] toByteArray(String split, String str) {
        String[] parts = StrUtil.splitToArray(str, split);
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Spaces around a part are allowed, as in "1, 2".
            String part = parts[i].trim();
            // Only a lowercase 0x prefix counts as hex. The cast keeps the low 8 bits, so "300"
            // gives 44 and "-1" gives 0xFF.
            bytes[i] = (byte) (part.startsWith("0x") ? Integer.parseInt(part.substring(2), 16) : Integer.parseInt(part));
        }
        return bytes;
    }

    public static Map<String, Object> objectToMap(Object obj) {
        return BeanUtil.beanToMap(obj);
    }

    public static String mapToJsonString(Map<String, Object> map) {
        return JSON.toJSONString(map);
    }
}
