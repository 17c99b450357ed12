/*
 * Gives one process-wide event bus built on an RxJava PublishSubject. Events are posted from any
 * thread and each subscriber receives the events of one class that arrive after it subscribes.
 */
package com.melsavio.recommendedapp.event;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class EventBus {

    private static final String TAG = EventBus.class.getSimpleName();

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile EventBus instance;

    /**
     * The SerializedSubject serializes onNext calls from many threads, and the PublishSubject
     * inside it sends each event only to current subscribers, without replaying earlier ones.
     */
    private SerializedSubject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    /**
     * key:事件类型;value:事件对应的实体.
     */
    private final ConcurrentHashMap<Class<?>, List<Object>> subscribers = new ConcurrentHashMap<>();

    private EventBus() {
    }

    public static EventBus getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads from both creating an instance.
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
        // Locks on the class as well, so only one post runs at a time across all bus instances.
        synchronized(EventBus.class) {
            bus.onNext(event);
        }
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType also passes subclasses of eventType, casting each one to T.
        return bus
                .asObservable()
                .ofType(eventType);
    }

    public void reset() {
        // Only clears the reference, so the next getInstance builds a new bus; observables already
        // taken stay attached to the old one.
        instance = null;
    }
}
