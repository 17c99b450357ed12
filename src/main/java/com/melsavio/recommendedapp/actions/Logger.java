/*
 * Gives a logging entry point whose method accepts a tag and message and does nothing with them.
 */
package com.melsavio.recommendedapp.actions;

public class Logger {

    public static void log(String tag, String message) {
    }

}
