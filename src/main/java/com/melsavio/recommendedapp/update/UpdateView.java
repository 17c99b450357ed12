/*
 * Callback the presenter uses to make its view show the update list.
 */
package com.melsavio.recommendedapp.update;

public interface UpdateView {
    void showUpdateList();
}
