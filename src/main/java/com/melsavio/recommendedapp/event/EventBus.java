package com.melsavio.recommendedapp.event;

import c.h.c_2;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class EventBus {

    private static final String TAG = EventBus.class.getSimpleName();

    private static EventBus instance;

    private c_2<Object, Object> bus = new c_2<>(c.h.a_2.g());

    /**
     * key:事件类型;value:事件对应的实体.
     */
    private final ConcurrentHashMap<Class<?>, List<Object>> subscribers = new ConcurrentHashMap<>();

    private EventBus() {
    }

    public static EventBus getInstance() {
        if(instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        synchronized(EventBus.class) {
            bus.a_(event);
        }
    }

    public <T> c.c_2<T> toObservable(Class<T> eventType) {
        return bus
                .c()
                .b(eventType);
    }

    public void reset() {
        instance = null;
    }
}
