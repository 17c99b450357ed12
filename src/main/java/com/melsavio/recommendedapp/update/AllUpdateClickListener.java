/*
 * Forwards debounced clicks on the update-all button to NewAppUpdateActivity.onClick.
 * NewAppUpdateActivityUnbinder sets this listener during binding and removes it in unbind.
 */
package com.melsavio.recommendedapp.update;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AllUpdateClickListener extends DebouncingOnClickListener {
    final NewAppUpdateActivity activity;
    final NewAppUpdateActivityUnbinder binder;

    AllUpdateClickListener(NewAppUpdateActivityUnbinder binder, NewAppUpdateActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
