/*
 * Forwards debounced clicks on the more button to NewAppUpdateActivity.onClick.
 * NewAppUpdateActivityUnbinder sets this listener while binding and removes it in unbind.
 */
package com.melsavio.recommendedapp.update;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MoreClickListener extends DebouncingOnClickListener {
    final NewAppUpdateActivity activity;
    final NewAppUpdateActivityUnbinder binder;

    MoreClickListener(NewAppUpdateActivityUnbinder binder, NewAppUpdateActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
