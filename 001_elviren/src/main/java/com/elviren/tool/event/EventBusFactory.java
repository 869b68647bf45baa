/*
 * Holds one process-wide asynchronous event bus whose subscribers run on a cached thread pool, so
 * post() returns without running handlers on the caller's thread.
 */
package com.elviren.tool.event;

import com.google.common.eventbus.AsyncEventBus;
import com.google.common.eventbus.EventBus;

import java.util.concurrent.Executors;

public class EventBusFactory {

    private static EventBus eventBus = new AsyncEventBus(Executors.newCachedThreadPool());

    private EventBusFactory() {

    }

    public static EventBus getInstance(){
        return eventBus;
    }

}
