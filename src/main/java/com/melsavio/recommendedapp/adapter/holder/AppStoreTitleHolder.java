/*
 * Holds the store title row that AppListAdapter shows first in mode 2. It has no data to bind.
 */
package com.melsavio.recommendedapp.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AppStoreTitleHolder extends RecyclerView.ViewHolder {

    public AppStoreTitleHolder(View view) {
        super(view);
    }
}
