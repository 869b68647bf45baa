/*
 * Waits for one matching delivery from an observable and hands it to a waiting thread. The
 * constructor registers the observer. update filters each notification against the condition and
 * stores the data under the object lock. getData blocks until that store happens or the timeout
 * ends. After one match the observer removes itself.
 */
package com.jalravia.event;

import java.util.Observable;
import java.util.Observer;

/**
 * <p>描述：(观察数据)</p>
 */
public class RD_Observer implements Observer {
    private Object data;
    private boolean received;
    private RD_Condition condition;

    /**
     * Registration happens here, before any wait, so a notification arriving between construction
     * and getData still sets received and is kept.
     */
    public RD_Observer(RD_Observable<Object> rdm, RD_Condition condition) {
        this.condition = condition;
        rdm.addObserver(this);
    }

    /**
     * Returns null on timeout; data delivered before the wait began is returned without waiting.
     */
    public Object getData(long time) {
        timeOutWait(time);
        return data;
    }

    private void timeOutWait(long time) {
        synchronized (this) { // 同步块，要求线程拥有锁
            try {
                if (!received) {
                    // wait(0) waits without limit. On interrupt the stack trace is printed and
                    // whatever data is held, possibly null, is returned.
                    wait(time); // 挂起当前线程（对象锁被释放）
                }
            } catch (InterruptedException e) { // 当有通知或者超时唤醒就会继续执行
                e.printStackTrace();
            }
        }
    }


    @Override
    public void update(Observable observable, Object arg) {
        RD_Observable<Object> rdm = (RD_Observable<Object>) observable;
        // Every non-null field must equal the observable's field, and null fields are skipped.
        // With a null condition or all fields null, isRemind stays false and nothing is ever
        // stored.
        boolean isRemind = false;
        if (condition != null) {
            if (condition.getChannel() != null) {
                if (condition.getChannel().equals(rdm.getCondition().getChannel())) {
                    isRemind = true;
                } else {
                    return;
                }
            }
            if (condition.getDateType() != null) {
                if (condition.getDateType().equals(rdm.getCondition().getDateType())) {
                    isRemind = true;
                } else {
                    return;
                }
            }
            if (condition.getSequenceId() != null) {
                if (condition.getSequenceId().equals(rdm.getCondition().getSequenceId())) {
                    isRemind = true;
                } else {
                    return;
                }
            }
        }
        if (isRemind) {
            synchronized (this) { // 同步块，要求线程拥有锁，下面的代码执行完毕后，其他线程可以拥有锁
                data = rdm.getData();
                received = true;
                notify(); // 随机唤醒一个处于wait状态的线程，其他线程继续处于wait状态
            }
            // Removing itself after the first match keeps later notifications from overwriting the
            // delivered data.
            rdm.deleteObserver(this);
        }
    }
}
