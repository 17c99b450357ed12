/*
 * Callback that the permission dialog runs when the user presses confirm, before the dialog
 * dismisses.
 */
package com.melsavio.recommendedapp.dialog;

public interface ConfirmAction {
    void run();
}
