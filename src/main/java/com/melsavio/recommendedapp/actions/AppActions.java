/*
 * Static helpers for the app's UI. They cover main-thread dispatch, dp and resource lookups
 * through the application instance, soft-keyboard and EditText focus toggling, and the click
 * handling for an app entry. handleAppAction switches on AppInfoBean.status to pause, restart,
 * install, launch or start a download. startDownload registers a PhoenixDownloadCallback in
 * AppStateRegistry under the app_id and queues a FileDownloader task that writes to
 * downloadDirPath/<app_id>.apk, the path the restart and install branches also use.
 * updateButtonState hands the bean and its views to ButtonStateUpdater, which runs on the main
 * thread.
 */
package com.melsavio.recommendedapp.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.RecommendApplication;
import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.constant.AppConstants;
import com.melsavio.recommendedapp.callback.PhoenixDownloadCallback;
import com.melsavio.recommendedapp.manager.AppStateRegistry;
import com.melsavio.recommendedapp.manager.InstallManager;
import com.melsavio.recommendedapp.views.PProgressBar;
import com.melsavio.recommendedapp.widget.ProgressButton;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class AppActions {

    /**
     * Cached from the first view passed to hideKeyboard or showKeyboard and reused for every later
     * view.
     */
    private static InputMethodManager inputMethodManager;

    /**
     * Compares the calling thread id with the stored main thread id. On the main thread the
     * runnable runs at once, before this returns. On any other thread it is posted to mainHandler
     * and runs later.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Process.myTid() == RecommendApplication.mainThreadId) {
            runnable.run();
        } else {
            RecommendApplication.mainHandler.post(runnable);
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, dp 3 at density 1.5
     * gives 4.5 + 0.5 = 5.0, so the result is 5.
     */
    public static int dpToPx(int dp) {
        float scale = RecommendApplication.instance.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static Drawable getDrawableById(int drawableId) {
        return ContextCompat.getDrawable(RecommendApplication.instance, drawableId);
    }

    public static String getStringById(int id, Object... formatArgs) {
        return RecommendApplication.instance.getResources().getString(id, formatArgs);
    }

    public static int getColorById(int colorId) {
        return RecommendApplication.instance.getResources().getColor(colorId);
    }

    public static void startIntent(Intent intent) {
        RecommendApplication.instance.startActivity(intent);
    }

    public static int getDimensionPixelSizeById(int dimensionId) {
        return RecommendApplication.instance.getResources().getDimensionPixelSize(dimensionId);
    }

    /**
     * Status values handled here: 1 pauses, 5 deletes any partial file and downloads again, 6
     * installs, 7 launches, and any other value starts a fresh download.
     */
    public static void handleAppAction(Activity activityContext, AppInfoBean appInfoBean) {
        com.orhanobut.logger.Logger.v("执行点击--" + appInfoBean.toString());
        switch (appInfoBean.status) {
            // Drops the app from pendingInstallApps, then pauses through the listener that
            // startDownload stored under the same app_id.
            case 1: {
                // pause downloading
                AppStateRegistry.getInstance().pendingInstallApps.remove(appInfoBean.app_id);
                FileDownloader.getImpl().pause(AppStateRegistry.getInstance().downloadListeners.get(appInfoBean.app_id));
            }
            break;
            // The existing APK is deleted first so the new download does not write onto the old
            // file at that path.
            case 5: {
                File apkFile = new File(AppConstants.downloadDirPath + File.separator + appInfoBean.app_id + ".apk");
                if (apkFile.exists()) {
                    apkFile.delete();
                }
                startDownload(activityContext, appInfoBean);
            }
            break;
            // Installs from the same path that startDownload writes to.
            case 6: {
                File apkFile = new File(AppConstants.downloadDirPath + File.separator + appInfoBean.app_id + ".apk");
                InstallManager.getInstance().startInstall(activityContext, apkFile, appInfoBean);
            }
            break;
            case 7:
                AppInfoUtil.launchApp(RecommendApplication.instance, appInfoBean.app_id);
                break;
            default: {
                startDownload(activityContext, appInfoBean);
            }
            break;
        }
    }


    /**
     * The manager is taken from this view's context only on the first call to either keyboard
     * method.
     */
    public static void hideKeyboard(View view) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    public static void showKeyboard(View view) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.showSoftInput(view, 0);
    }

    /**
     * Without a network it shows a toast on the main thread and registers nothing. Otherwise the
     * listener and the bean are stored under app_id before the download starts. Pausing in
     * handleAppAction and other readers of AppStateRegistry look them up by that key.
     */
    public static void startDownload(Activity activityContext, AppInfoBean appInfoBean) {
        if (!NetworkUtil.isNetworkAvailable(activityContext)) {
            AppActions.runOnUiThread(new NetworkErrorToast(activityContext));
            return;
        }
        PhoenixDownloadCallback appDownloadListener = new PhoenixDownloadCallback(activityContext, appInfoBean);
        AppStateRegistry.getInstance().downloadListeners.put(appInfoBean.app_id, appDownloadListener);
        AppStateRegistry.getInstance().pendingInstallApps.put(appInfoBean.app_id, appInfoBean);
        FileDownloadQueueSet downloadQueue = new FileDownloadQueueSet(appDownloadListener);
        // The task asks for 100 progress callbacks over the transfer and is tagged with its URL.
        // The queue holds a single task, and appDownloadListener receives its events.
        downloadQueue.downloadTogether(FileDownloader.getImpl().create(appInfoBean.download_url)
                .setPath(AppConstants.downloadDirPath + File.separator + appInfoBean.app_id + ".apk")
                .setCallbackProgressTimes(100).setTag(appInfoBean.download_url));
        downloadQueue.start();
    }

    public static void enableEditing(EditText editText) {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setCursorVisible(true);
            editText.setFocusableInTouchMode(true);
            editText.setCursorVisible(true);
            editText.requestFocus();
        }
    }

    public static void disableEditing(EditText editText) {
        if (editText != null) {
            editText.setText("");
            editText.setFocusable(false);
            editText.setCursorVisible(false);
            editText.setFocusableInTouchMode(false);
            editText.clearFocus();
        }
    }

    /**
     * Safe to call from any thread, because the view changes are routed through runOnUiThread.
     */
    public static void updateButtonState(ProgressButton actionButton, PProgressBar progressBar, TextView statusText, final AppInfoBean appInfoBean, final boolean selected) {
        AppActions.runOnUiThread(new ButtonStateUpdater(appInfoBean, statusText, actionButton, selected, progressBar));
    }

    /**
     * Applies the download-style progress drawable to the button.
     */
    static void setDownloadButtonBackground(ProgressButton actionButton, boolean selected) {
        if (selected) {
            actionButton.setBackground(AppActions.getDrawableById(R.drawable.download_progress_btn_background));
        } else {
            actionButton.setBackground(AppActions.getDrawableById(R.drawable.download_progress_btn_background));
        }
    }

    /**
     * Applies the install-style progress drawable to the button.
     */
    static void setInstallButtonBackground(ProgressButton actionButton, boolean selected) {
        if (selected) {
            actionButton.setBackground(AppActions.getDrawableById(R.drawable.install_progress_btn_background));
        } else {
            actionButton.setBackground(AppActions.getDrawableById(R.drawable.install_progress_btn_background));
        }
    }

}
