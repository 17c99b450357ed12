/*
 * Handles confirmation that an update should be abandoned. It empties the shared app state
 * registry, bean cache, pending installs and info cache, then dismisses the dialog and finishes
 * the owning activity.
 */
package com.melsavio.recommendedapp.dialog;

import android.view.View;

import com.melsavio.recommendedapp.manager.AppBeanCache;
import com.melsavio.recommendedapp.manager.AppInfoCacheManager;
import com.melsavio.recommendedapp.manager.AppStateRegistry;
import com.melsavio.recommendedapp.manager.InstallManager;

class UpdateCancelConfirmListener implements View.OnClickListener {
    final UpdateCancelDialog dialog;

    UpdateCancelConfirmListener(UpdateCancelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // These holders are reached through getInstance rather than owned by the activity, so they
        // are emptied explicitly before it finishes.
        AppStateRegistry.getInstance().clearAll();
        AppBeanCache.getInstance().clear();
        InstallManager.getInstance().clearPendingInstalls();
        AppInfoCacheManager.getInstance().reset();
        dialog.dialog.dismiss();
        dialog.activity.finish();
    }
}
