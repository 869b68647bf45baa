package com.jalravia.util;

/**
 * Array helpers of the protocol code: commons-lang3's ArrayUtils does this work
 * (addAll, add, contains).
 */
public class ArrayUtils extends org.apache.commons.lang3.ArrayUtils {
}
