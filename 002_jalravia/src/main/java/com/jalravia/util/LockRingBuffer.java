/*
 * Wraps the single-byte add, get, del and reSize of the ring buffer in one fair lock, so calls to
 * these methods from different threads run one at a time. Each override locks interruptibly,
 * delegates to the superclass and unlocks in finally. An interrupt while waiting prints the stack
 * trace and returns false, null or nothing instead of propagating. The superclass add(byte[])
 * calls add(byte) through dynamic dispatch, so it locks once per byte.
 */
package com.jalravia.util;

import java.util.concurrent.locks.ReentrantLock;

public class LockRingBuffer extends RingBuffer {

    /**
     * Passing true makes the lock fair, so waiting threads acquire it roughly in arrival order.
     */
    protected final ReentrantLock putLock = new ReentrantLock(true);

    public LockRingBuffer() {
    }

    public LockRingBuffer(int bufferSize) {
        super(bufferSize);
    }

    @Override
    public boolean add(byte v) {
        final ReentrantLock putLock = this.putLock;

        try {
            putLock.lockInterruptibly();
            return super.add(v);
        } catch (InterruptedException exp) {
            exp.printStackTrace();
            return false;
        } finally {
            // If lockInterruptibly threw, the lock was never acquired; this check stops unlock
            // from throwing IllegalMonitorStateException.
            if (putLock.isHeldByCurrentThread()) {
                putLock.unlock();
            }
        }
    }

    @Override
    public Byte get() {
        final ReentrantLock putLock = this.putLock;
        try {
            putLock.lockInterruptibly();
            return super.get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (putLock.isHeldByCurrentThread()) {
                putLock.unlock();
            }
        }
    }

    @Override
    public boolean del(int size) {
        final ReentrantLock putLock = this.putLock;
        try {
            putLock.lockInterruptibly();
            return super.del(size);
        } catch (InterruptedException exp) {
            exp.printStackTrace();
            return false;
        } finally {
            if (putLock.isHeldByCurrentThread()) {
                putLock.unlock();
            }
        }
    }

    @Override
    public void reSize(int capacity) {
        final ReentrantLock putLock = this.putLock;
        try {
            putLock.lockInterruptibly();
            super.reSize(capacity);
        } catch (InterruptedException exp) {
            exp.printStackTrace();
            return;
        } finally {
            if (putLock.isHeldByCurrentThread()) {
                putLock.unlock();
            }
        }
    }
}
