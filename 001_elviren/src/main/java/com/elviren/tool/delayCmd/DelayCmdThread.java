/*
 * Calls a callback over and over on its own thread, passing 1000 × sleepTime to MainPane.delay
 * between calls. The loop stops once exit() clears the running flag.
 */
package com.elviren.tool.delayCmd;

import com.elviren.tool.MainPane;

public class DelayCmdThread extends Thread {

    private long sleepTime;
    private CallBack callBack;
    private boolean isRuning;

    public DelayCmdThread(long sleepTime, CallBack callBack) {
        super();
        this.sleepTime = sleepTime;
        this.callBack = callBack;
    }

    public void exit() {
        isRuning = false;
    }

    @Override
    public void run() {
        // The flag is set here rather than in the constructor, so an exit() made before start()
        // has no effect.
        isRuning = true;
        while (isRuning) {
            callBack.toDo();
            // The flag is checked only after the pause. After exit() the thread ends once the
            // current pause is over, without calling the callback again.
            MainPane.delay(1000 * sleepTime);
        }
    }

    public interface CallBack {
        void toDo();
    }
}
