/*
 * Turns an app's status code into the visible state of a row made of an action button, a progress
 * bar and a status text. It runs as a Runnable, which AppActions.updateButtonState posts to the
 * main thread, so every case touches views directly. Some cases read shared state: waitingApps and
 * downloadingApps from AppStateRegistry, saved progress from PrefsUtil, and whether the package is
 * installed. Cases 3 and 7 change nothing unless their check passes, and an unknown status leaves
 * the views as they were.
 */
package com.melsavio.recommendedapp.actions;

import android.view.View;
import android.widget.TextView;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.RecommendApplication;
import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.manager.AppStateRegistry;
import com.melsavio.recommendedapp.views.AnimatedSpanHolder;
import com.melsavio.recommendedapp.views.PProgressBar;
import com.melsavio.recommendedapp.views.ProgressStatus;
import com.melsavio.recommendedapp.widget.ProgressButton;

final class ButtonStateUpdater implements Runnable {

    final AppInfoBean appInfo;
    /**
     * Passed only to the background setters in AppActions.
     */
    final boolean highlighted;
    final ProgressButton actionButton;
    final TextView statusText;
    final PProgressBar progressBar;

    ButtonStateUpdater(AppInfoBean appInfo, TextView statusText, ProgressButton actionButton, boolean highlighted, PProgressBar progressBar) {
        this.appInfo = appInfo;
        this.statusText = statusText;
        this.actionButton = actionButton;
        this.highlighted = highlighted;
        this.progressBar = progressBar;
    }

    public void run() {
        switch (appInfo.status) {
            case 3: {
                // Status 3 changes the views only when the app is absent from downloadingApps and
                // present in waitingApps, where PhoenixDownloadCallback.pending puts a waiting
                // download. Otherwise the previous state stays.
                boolean downloading = AppStateRegistry.getInstance().downloadingApps.containsKey(appInfo.app_id);
                boolean waiting = AppStateRegistry.getInstance().waitingApps.containsKey(appInfo.app_id);
                if (!downloading && waiting) {
                    AppActions.setDownloadButtonBackground(actionButton, highlighted);
                    actionButton.setTextColor(RecommendApplication.instance.getResources().getColorStateList(R.color.download_button_text_color_selector));
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText(R.string.waiting);
                    progressBar.setVisibility(View.GONE);
                    statusText.setVisibility(View.GONE);
                }
            }
            break;
            // Shows the install button and hides the progress bar and the status text.
            case 6: {
                actionButton.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.GONE);

                AppActions.setInstallButtonBackground(actionButton, highlighted);
                actionButton.setTextColor(RecommendApplication.instance.getResources().getColorStateList(R.color.install_button_text_color_selector));
                actionButton.setText(R.string.install_apk);
                progressBar.setVisibility(View.GONE);
            }
            break;
            // Shows only the progress bar in downloading mode, using the progress already held in
            // the bean.
            case 1: {
                actionButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.GONE);
                progressBar.setStatus(ProgressStatus.Downloading);
                progressBar.setProgress(appInfo.progress);
            }
            break;
            // Reads the progress saved under the app_id, or 0 if none was saved, and copies it
            // into the bean. Later renders that use appInfo.progress, such as case 5, then start
            // from that saved value.
            case 2: {
                actionButton.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setStatus(ProgressStatus.CONTINUE);

                int progress = PrefsUtil.getInt(RecommendApplication.instance, appInfo.app_id, 0);
                appInfo.progress = progress;
                progressBar.setProgress(progress);
            }
            break;
            // Same layout as case 2, but it uses the progress already in the bean instead of
            // reading preferences.
            case 5: {
                actionButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.GONE);
                progressBar.setStatus(ProgressStatus.CONTINUE);
                progressBar.setProgress(appInfo.progress);
            }
            break;
            // Shows only the status text, with an animated ellipsis.
            case 4: {
                actionButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);

                // The animation starts only when the text does not already end with "...". Before
                // starting it, the view is tagged with the app_id.
                if (!statusText.getText().toString().endsWith("...")) {
                    statusText.setTag(appInfo.app_id);
                    // startLoadingAnimation
                    AnimatedSpanHolder.builder(statusText).animateEllipsis().build().start();
                }
            }
            break;
            // Status 8 and status 10 share one download-style button and differ only in its label:
            // 10 shows the update text and 8 shows the get text.
            case 8:
            case 10: {
                statusText.setVisibility(View.GONE);
                AppActions.setDownloadButtonBackground(actionButton, highlighted);
                actionButton.setTextColor(RecommendApplication.instance.getResources().getColorStateList(R.color.download_button_text_color_selector));

                actionButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                if (appInfo.status == 10) {
                    actionButton.setText(R.string.update);
                } else {
                    actionButton.setText(R.string.get);
                }
            }
            break;
            case 7: {
                // When the package is not installed, none of the views are changed.
                if (AppInfoUtil.isPackageInstalled(appInfo.app_id)) {
                    actionButton.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.GONE);

                    AppActions.setInstallButtonBackground(actionButton, highlighted);
                    actionButton.setTextColor(RecommendApplication.instance.getResources().getColorStateList(R.color.install_button_text_color_selector));
                    actionButton.setText(R.string.launch_app);
                    progressBar.setVisibility(View.GONE);
                }
            }
            break;
            default:
                break;
        }
    }
}
