/*
 * Wraps one text message so it can be posted as an event object.
 */
package com.melsavio.recommendedapp.event.message;

/**
 * 事件消息
 */
public class EventMessage {

    public String message;

    public EventMessage(String message) {
        this.message = message;
    }
}
