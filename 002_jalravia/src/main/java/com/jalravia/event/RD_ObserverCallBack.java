/*
 * Forwards every notification from one or more observables to a CallBack, passing the observable's
 * data and condition. It stays registered until deleteObserver is called and, unlike RD_Observer,
 * applies no filtering.
 */
package com.jalravia.event;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * <p>描述：(观察数据)</p>
 */
public class RD_ObserverCallBack implements Observer {
    private CallBack callBack;

    public RD_ObserverCallBack(RD_Observable<Object> observable, CallBack callBack) {
        observable.addObserver(this);
        this.callBack = callBack;
    }

    public RD_ObserverCallBack(List<RD_Observable<Object>> observableList, CallBack callBack) {
        for (Observable observable : observableList) {
            observable.addObserver(this);
        }
        this.callBack = callBack;
    }

    public void addObserver(Observable rdm) {
        rdm.addObserver(this);
    }

    public void deleteObserver(Observable rdm) {
        rdm.deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object arg) {
        RD_Observable<Object> rdm = (RD_Observable<Object>) observable;
        try {
            // Exceptions from the callback are printed and swallowed, so they do not reach the
            // code that notified the observers.
            callBack.doWorkData(rdm.getData(), rdm.getCondition());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface CallBack {
        public void doWorkData(Object data, RD_Condition condition);
    }
}
