/*
 * Growable FIFO of bytes held in a power-of-two array, indexed by masking head and tail with
 * length - 1. One slot is always kept free, so head == tail means empty and the buffer is full
 * when tail is one step behind head, at which point put doubles the array. get and getAll consume
 * from the head, read peeks at positions counted from the head, and del discards bytes without
 * copying them.
 */
package com.jalravia.util;

public class RingBufferHigh {

    /**
     * 默认环形缓冲区初始化长度
     */
    private static final int DEFAULT_SIZE = 1024;


    /**
     * 环形缓冲区对象
     */
    private byte[] data;

    /**
     * 环形缓冲区容载数据长度
     */
    private int size = 0;

    /**
     * 环形缓冲区头部游标
     */
    private int head = 0;


    /**
     * 环形缓冲区尾部游标
     */
    private int tail = 0;


    public RingBufferHigh() {
        this(DEFAULT_SIZE);
    }


    public RingBufferHigh(int bufferSize) {
        if (bufferSize < 1) {
            throw new IllegalArgumentException("bufferSize must not be less than 1");
        }
        // A power of two has exactly one set bit, so 1024 passes and 1000 is rejected. getMode
        // depends on this.
        if (Integer.bitCount(bufferSize) != 1) {
            throw new IllegalArgumentException("bufferSize must be a power of 2");
        }
        this.data = new byte[bufferSize];
    }


    /**
     * One slot stays free, so a 1024-byte array holds 1023 bytes before the next put grows it.
     */
    public final int getCapacity() {
        return this.data.length - 1;
    }


    public final int getSize() {
        return this.size;
    }


   /**
     * 计算环形缓冲区游标位置
     *
     * @param num 未取模的游标值
     * @return 环形缓冲区游标位置
     */
    private int getMode(int num) {
        // Equals num % length for non-negative num. With length 8, 7 maps to 7 and 8 maps to 0.
        return num & (this.data.length - 1);
    }


    /**
     * 判断环形缓冲数据空
     *
     * @return true：空
     * false：非空
     */
    private Boolean isEmpty() {
        return this.head == this.tail;
    }


    /**
     * 判断环形缓冲数据满
     *
     * @return true：满
     * false：非满
     */
    private Boolean isFull() {
        // With length 4, head 3 and tail 2 hold three bytes, and (2 + 1) & 3 == 3 marks the buffer
        // full.
        return getMode(this.tail + 1) == this.head;
    }

    public void put(byte v) {
        if (isFull()) {// 满则扩容
            // Doubling keeps the length a power of two. With bufferSize 1, the first put already
            // finds the buffer full and grows it to 2.
            reSize(this.data.length << 1);
        }
        this.data[this.tail] = v;
        this.tail = getMode(this.tail + 1);
        this.size++;
    }

    public void put(byte[] vs) {
        for (byte v : vs) {
            put(v);
        }
    }

    public byte get() throws IllegalAccessException {
        if (isEmpty()) {
            throw new IllegalAccessException("Cannot get from ring buffer.");
        }
        byte result = this.data[this.head];
        this.head = getMode(this.head + 1);
        this.size--;
        return result;
    }

    /**
     * On an empty buffer size is 0, so an empty array is returned and head stays where it is.
     * Otherwise, after the copy, head moves up to tail.
     */
    public byte[] getAll() {
        if (isEmpty()) {
            new IllegalAccessException("Cannot get from ring buffer.");
        }
        byte[] newData = new byte[this.size];
        for (int i = 0; i < this.size; i++) {
            newData[i] = this.data[getMode(this.head + i)];
        }
        this.head = getMode(this.head + this.size);
        this.size = 0;
        return newData;
    }

    public byte read(int index) {
        if (isEmpty()) {
            new IllegalAccessException("Cannot get from ring buffer.");
        }
        // An empty buffer has size 0, so any index fails this check.
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException("Parameter range error.");
        }
        return this.data[getMode(this.head + index)];
    }

    public byte[] read(int from, int to) {
        if (isEmpty()) {
            new IllegalAccessException("Cannot get from ring buffer.");
        }
        if (from >= to) {
            new IllegalAccessException("'from' must be less than 'to'.");
        }
        if (from < 0 || to > this.size) {
            throw new IndexOutOfBoundsException("Parameter range error.");
        }
        // Bytes are copied from logical positions from through to - 1 without consuming them.
        byte[] result = new byte[to - from];
        for (int i = 0; i < result.length; i++) {
            int index = getMode(this.head + from + i);
            result[i] = this.data[index];
        }
        return result;
    }

    public void del(int dsize) {
        if (isEmpty()) {
            new IllegalAccessException("Cannot get from ring buffer.");
        }
        // del(0) leaves the buffer unchanged.
        if (dsize < 0 || dsize > this.size) {
            throw new IndexOutOfBoundsException("Parameter dsize range error.");
        }
        this.head = getMode(this.head + dsize);
        this.size -= dsize;
    }

    /**
     * The live bytes are copied in order to the start of the new array, so head becomes 0 and tail
     * equals size. capacity must be a power of two larger than size, since getMode masks with it
     * and the slot at tail must be free. For the full length-4 buffer above, data[3], data[0] and
     * data[1] move to positions 0 to 2.
     */
    public void reSize(int capacity) {
        byte[] newData = new byte[capacity];
        for (int i = 0; i < this.size; i++) {
            newData[i] = this.data[getMode(this.head + i)];
        }
        this.data = newData;
        this.head = 0;
        this.tail = this.size;
    }

}
