package com.melsavio.recommendedapp.widget;

/**
 * Result of a load: SUCCESS shows the loaded view, ERROR and NONETWORK show the error page with
 * their own message.
 */
public enum ErrorType {
    SUCCESS,
    ERROR,
    NONETWORK
}
