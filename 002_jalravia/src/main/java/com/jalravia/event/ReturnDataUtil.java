/*
 * Routes data between producers and consumers through one observable per string key. Producers
 * publish with setObservableData and label the data with a condition. Consumers either block for
 * one matching delivery through getObserverData with a timeout, or register a callback that gets
 * every delivery until deleteObserverData. The channel-only overloads build a condition with just
 * the channel set, so matching is by channel alone.
 */
package com.jalravia.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>描述：(观察信息管理器)</p>
 * 主要实现信息的过滤
 */
public class ReturnDataUtil {
    /**
     * Observables are created lazily per key and never removed; the plain HashMap is only accessed
     * under the class lock in getObservable, so each key gets exactly one observable.
     */
    private static Map<String, RD_Observable<Object>> observableMap = new HashMap<>();


    /**
     * Synchronizing on the class keeps two callers from each creating an observable for the same
     * key between the check and the put.
     */
    private static synchronized RD_Observable<Object> getObservable(String observableKey) {
        RD_Observable<Object> observable;
        if (observableMap.containsKey(observableKey)) {
            observable = observableMap.get(observableKey);
        } else {
            observable = new RD_Observable<>();
            observableMap.put(observableKey, observable);
        }
        return observable;
    }

    /**
     * Each key is looked up separately under the lock, and the list follows keyList order.
     */
    private static List<RD_Observable<Object>> getObservable(String[] keyList) {
        List<RD_Observable<Object>> observableList = new ArrayList<>();
        for (String key : keyList) {
            RD_Observable<Object> observable = getObservable(key);
            observableList.add(observable);
        }
        return observableList;
    }


    public static void setObservableData(String observableKey, String channel, Object data) {
        RD_Condition condition = new RD_Condition().setChannel(channel);
        setObservableData(observableKey, condition, data);
    }

    public static void setObservableData(String observableKey, RD_Condition condition, Object data) {
        getObservable(observableKey).setCondition(condition).setData(data);
    }

    public static <T> T getObserverData(String observableKey, String channel, long timeOut) {
        RD_Condition condition = new RD_Condition().setChannel(channel);
        return getObserverData(observableKey, condition, timeOut);
    }

    public static <T> T getObserverData(String observableKey, RD_Condition condition, long timeOut) {
        // The observer is registered before the wait starts. The unchecked cast to T fails with
        // ClassCastException at the caller if the delivered data has another type.
        RD_Observer observer = new RD_Observer(getObservable(observableKey), condition);
        return (T) observer.getData(timeOut);
    }

    public static RD_ObserverCallBack getObserverData(String observableKey, RD_ObserverCallBack.CallBack callBack) {
        return new RD_ObserverCallBack(getObservable(observableKey), callBack);
    }

    public static RD_ObserverCallBack getObserverData(String[] keyList, RD_ObserverCallBack.CallBack callBack) {
        return new RD_ObserverCallBack(getObservable(keyList), callBack);
    }

    public static void deleteObserverData(String observableKey, RD_ObserverCallBack observer) {
        // Going through getObservable means an unknown key creates and keeps an empty observable
        // before the observer is removed from it.
        observer.deleteObserver(getObservable(observableKey));
    }


}
