/*
 * Contract for a two-way codec: encode parses payload bytes into a T, and decode turns a T back
 * into bytes.
 */
package com.jalravia.ev07b.service.key;

public interface AnalysisKey<T> {
    //解析key值
    public T encode(byte[] data);
    //生成key对应的data
    public byte[] decode(T data);
}
