package com.jalravia.event;

import java.util.Observable;

/**
 * Carries one reply with its condition to the observers waiting for it.
 */
public class RD_Observable<T> extends Observable {
    private RD_Condition condition;
    private T data;

    public RD_Observable<T> setCondition(RD_Condition condition) {
        this.condition = condition;
        return this;
    }

    public RD_Condition getCondition() {
        return condition;
    }

    public void setData(T data) {
        this.data = data;
        // Observable notifies only once it is marked changed; without this the observers never see
        // the data.
        setChanged();
        notifyObservers(data);
    }

    public T getData() {
        return data;
    }
}
