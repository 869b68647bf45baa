/*
 * Base for upgrade threads, holding a volatile running flag and a callback interface for
 * exchanging bytes, reporting progress and showing messages.
 */
package com.jalravia.ev07b;

public abstract class BaseUpgrade extends Thread {

    private volatile boolean isRunning;

    /**
     * Only sets the flag; Thread.start must still be called separately.
     */
    public void startThread() {
        isRunning = true;
    }

    public void exitThread() {
        isRunning = false;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public interface CallBack {
        /**
         * 发送二进制数据
         */
        void sendData(byte[] data);

        /**
         * 接收二进制数据，未收到返回-null
         */
        byte[] receiveData(long timeout);

        /**
         * 设置进度条
         */
        void setProgressbar(double progress);

        /**
         * 显示信息
         */
        void message(String title, String content);
    }
}
