/*
 * Row for one app in AppListAdapter. The constructor binds the annotated views. bindData fills the
 * icon, title and size, then takes the bean's state from AppStateRegistry, and refreshProgress
 * draws the button, progress bar and installing text from that state. Tapping the row container
 * opens AppDetailActivity with the bound bean.
 */
package com.melsavio.recommendedapp.adapter.holder;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.actions.AppActions;
import com.melsavio.recommendedapp.actions.DisplayUtils;
import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.manager.AppStateRegistry;
import com.melsavio.recommendedapp.manager.InstallListener;
import com.melsavio.recommendedapp.ui.AppDetailActivity;
import com.melsavio.recommendedapp.views.PProgressBar;
import com.melsavio.recommendedapp.widget.ProgressButton;
import com.squareup.picasso.Picasso;

import java.io.Serializable;

public class AppListItemHolder extends RecyclerView.ViewHolder implements InstallListener {

    private static String TAG = "AppListItemHolder";

    @BindView(R.id.icon)
    public ImageView mIcon;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tv_size)
    public TextView mTvSize;


    @BindView(R.id.text_in_item)
    public LinearLayout mTextInItem;

    @BindView(R.id.progress_button)
    public ProgressButton mProgressButton;

    @BindView(R.id.progress_bar)
    public PProgressBar mProgressBar;

    @BindView(R.id.progress_container)
    public FrameLayout mProgressContainer;

    @BindView(R.id.app_itemcontainer)
    public RelativeLayout mAppItemcontainer;

    @BindView(R.id.installing_textview)
    public TextView mInstallingTextView;



    /**
     * Set by bindData. startDetailActivity uses it, so the row must be bound before the container
     * is clicked.
     */
    public Activity activity;
    public AppInfoBean appInfo;

    public AppListItemHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void bindData(Activity activity, AppInfoBean appInfo) {
        this.activity = activity;
        this.appInfo = appInfo;
        // Tagging the request with the activity lets Picasso pause or cancel all loads for that
        // screen. The default icon is shown when the load fails.
        Picasso.with(this.activity).load(appInfo.logo_url).error(R.drawable.default_icon).tag(activity).into(mIcon);
        mTvTitle.setText(appInfo.name);
        // size must hold a decimal integer that fits in an int. Any other text makes parseInt
        // throw NumberFormatException, and the bind fails.
        mTvSize.setText(DisplayUtils.formatFileSize(Integer.parseInt(appInfo.size)));
        // The registry may return a different bean. This field keeps the result, the adapter's
        // second registration reads its app_id, and refreshProgress draws from it.
        this.appInfo = AppStateRegistry.getInstance().resolveStatus(this.appInfo);
        refreshProgress();
    }

    @OnClick(R.id.app_itemcontainer)
    void startDetailActivity() {
        Intent intent = new Intent(activity, AppDetailActivity.class);
        // The bean must be Serializable or the cast throws ClassCastException. The detail screen
        // receives it under appInfoKey.
        intent.putExtra(AppDetailActivity.appInfoKey, (Serializable) appInfo);
        activity.startActivity(intent);
    }

    @Override
    public void onInstalled(String packageName) {

    }

    @Override
    public void onInstallFailed(String packageName) {

    }

    public void refreshProgress() {
        // Passes false as the last flag, where the update row passes true.
        AppActions.updateButtonState(mProgressButton, mProgressBar, mInstallingTextView, appInfo, false);
    }
}
