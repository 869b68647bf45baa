/*
 * Stores bytes in a circular array whose length is a power of two, so wrap-around is a bit mask
 * (getMode) rather than a modulo. head marks the oldest byte and tail the next free slot. One slot
 * is kept empty, so head == tail means empty and getCapacity reports length minus one. add doubles
 * the array when full. get, getAll and del consume from head, while the read methods peek without
 * moving it.
 */
package com.jalravia.util;

public class RingBuffer {
    private static final int DEFAULT_SIZE = 1024;

    // buffer length must be a power of 2
    private byte[] data;

    private int size = 0;
    private int head = 0;
    private int tail = 0;

    public RingBuffer() {
        this(DEFAULT_SIZE);
    }

    public RingBuffer(int bufferSize) {
        if (bufferSize < 1) {
            throw new IllegalArgumentException("bufferSize must not be less than 1");
        }

        if (Integer.bitCount(bufferSize) != 1) {
            throw new IllegalArgumentException("bufferSize must be a power of 2");
        }

        data = new byte[bufferSize];
    }

    public final int getCapacity() {
        return data.length - 1;
    }

    public final int getSize() {
        return size;
    }

    /**
     * With length 8 the mask is 7, so getMode(9) is 1 and getMode(8) is 0.
     */
    private int getMode(int num) {
        return num & (data.length - 1);
    }

    private Boolean isEmpty() {
        return head == tail;
    }

    /**
     * With length 8, head 0 and tail 7, getMode(8) equals head, so the buffer counts as full at 7
     * bytes.
     */
    private Boolean isFull() {
        return getMode(tail + 1) == head;
    }

    public void reSize(int capacity) {
        if (capacity < 1) {
            throw new IllegalArgumentException("capacity must not be less than 0");
        }

        if (Integer.bitCount(capacity) != 1) {
            throw new IllegalArgumentException("capacity must be a power of 2");
        }

        byte[] newData = new byte[capacity];

        // Copies the live bytes in order from head, unwrapping them to indices 0..size-1, which is
        // why head resets to 0 and tail to size.
        for (int i = 0; i < size; i++) {
            newData[i] = data[getMode(head + i)];
        }

        data = newData;
        head = 0;
        tail = size;
    }

    public boolean add(byte v) {
        if (isFull()) {
            // Doubling keeps the length a power of two: going from 8 to 16, the 7 stored bytes
            // move to 0..6 before the new byte is written.
            reSize(data.length << 1);
        }

        data[tail] = v;
        tail = getMode(tail + 1);
        size++;
        return true;
    }

    public boolean add(byte[] vs) {
        for (byte v : vs) {
            add(v);
        }
        return true;
    }

    public Byte get() {
        if (isEmpty()) {
            return null;
        }

        byte result = data[head];
        head = getMode(head + 1);
        size--;
        return result;
    }

    public byte[] getAll() {
        if (isEmpty()) {
            return null;
        }

        byte[] newData = new byte[size];

        for (int i = 0; i < size; i++) {
            newData[i] = data[getMode(head + i)];
        }

        // Moving head forward by size lands it on tail, which empties the buffer without clearing
        // the array.
        head = getMode(head + size);
        size = 0;
        return newData;
    }

    public Byte read(int index) {
        if (isEmpty()) {
            return null;
        }

        if (index >= size) {
            return null;
        }

        return data[getMode(head + index)];
    }

    public byte[] read(int from, int to) {
        if (isEmpty()) {
            return null;
        }

        if (from >= to) {
            return null;
        }

        if (from < 0 || to > size) {
            return null;
        }

        // The range is half-open: from 1, to 3 copies the second and third oldest bytes.
        byte[] result = new byte[to - from];

        for (int i = 0; i < result.length; i++) {
            int index = getMode(head + from + i);
            result[i] = data[index];
        }

        return result;
    }

    public boolean del(int size) {
        if (isEmpty()) {
            return false;
        }

        // Clamps the count, so with 5 stored, del(10) advances head by 5 and empties the buffer.
        if (size > this.size) {
            size = this.size;
        }

        head = getMode(head + size);
        this.size -= size;
        return true;
    }

}
