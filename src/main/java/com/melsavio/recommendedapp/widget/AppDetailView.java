package com.melsavio.recommendedapp.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.manager.ExecutorHolder;

/**
 * A page that loads its content before showing it. While loading it shows a progress spinner;
 * loadData then runs on a background thread, and back on the main thread the page shows
 * createLoadedView's view on SUCCESS, or an error message with a retry button otherwise.
 */
public abstract class AppDetailView extends FrameLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_LOADED = 2;
    private static final int STATE_ERROR = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private int state = STATE_IDLE;
    /**
     * True while a loadData call is running, so two loads never run at the same time.
     */
    private boolean loading;

    private View loadingView;
    private View errorView;
    private TextView errorText;

    public AppDetailView(Context context) {
        super(context);
    }

    /**
     * Runs off the main thread and does the request. Returns SUCCESS when the content can be
     * shown.
     */
    protected abstract ErrorType loadData();

    /**
     * Runs on the main thread after loadData returned SUCCESS; the returned view fills the page.
     */
    protected abstract View createLoadedView();

    /**
     * Called on the main thread after a load whose content is shown.
     */
    protected void onLoadFinished(ErrorType errorType) {
    }

    /**
     * Shows the loading state and loads once. Does nothing while loading or once loaded.
     */
    public void load() {
        if (state == STATE_LOADING || state == STATE_LOADED) {
            return;
        }
        reload();
    }

    /**
     * Shows the loading state and loads again, whatever is shown now.
     */
    public void reload() {
        state = STATE_LOADING;
        showView(getLoadingView());
        startLoading();
    }

    /**
     * Loads again in the background while the current view stays, then shows the new result.
     */
    public void refresh() {
        startLoading();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pages that nobody starts (the category lists) start loading once they are on screen.
        if (state == STATE_IDLE) {
            load();
        }
    }

    private void startLoading() {
        // A load already running delivers a fresh result, so a second one is not started.
        if (loading) {
            return;
        }
        loading = true;
        ExecutorHolder.getExecutor().execute(new LoadTask());
    }

    final void onLoaded(ErrorType errorType) {
        loading = false;
        if (errorType == ErrorType.SUCCESS) {
            state = STATE_LOADED;
            showView(createLoadedView());
            onLoadFinished(errorType);
        } else {
            state = STATE_ERROR;
            showView(getErrorView(errorType));
        }
    }

    private void showView(View view) {
        removeAllViews();
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private View getLoadingView() {
        if (loadingView == null) {
            ProgressBar progressBar = new ProgressBar(getContext());
            progressBar.setIndeterminate(true);
            FrameLayout layout = new FrameLayout(getContext());
            layout.addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loadingView = layout;
        }
        return loadingView;
    }

    private View getErrorView(ErrorType errorType) {
        if (errorView == null) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            errorText = new TextView(getContext());
            errorText.setGravity(Gravity.CENTER);
            layout.addView(errorText, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            Button retryButton = new Button(getContext());
            retryButton.setText(R.string.retry);
            retryButton.setOnClickListener(new RetryClickListener());
            layout.addView(retryButton, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            errorView = layout;
        }
        errorText.setText(errorType == ErrorType.NONETWORK ? R.string.network_error : R.string.load_error);
        return errorView;
    }

    /**
     * Runs loadData on the background thread and hands the result to the main thread.
     */
    private class LoadTask implements Runnable {
        @Override
        public void run() {
            final ErrorType errorType = loadData();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onLoaded(errorType);
                }
            });
        }
    }

    private class RetryClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            reload();
        }
    }
}
