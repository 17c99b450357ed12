package com.melsavio.recommendedapp.callback;

import android.view.View;

/**
 * A tap on a list row's action views, with the row position and its item.
 */
public interface OnItemClickListener<T> {
    void onItemClick(View view, int position, T item);
}
