/*
 * Row for one app with an update. bindData shows the name and icon, a version text looked up by
 * app_id, and the bean's version_name. It then resolves the bean's state from AppStateRegistry
 * against that version_name and draws the button from it.
 */
package com.melsavio.recommendedapp.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.actions.AppActions;
import com.melsavio.recommendedapp.actions.AppInfoUtil;
import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.manager.AppStateRegistry;
import com.melsavio.recommendedapp.views.PProgressBar;
import com.melsavio.recommendedapp.widget.ProgressButton;
import com.squareup.picasso.Picasso;

public class AppUpdateListItemHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.app_icon)
    public ImageView mAppIcon;
    @BindView(R.id.app_name)
    public TextView mAppName;
    @BindView(R.id.old_version)
    public TextView mOldVersion;
    @BindView(R.id.new_version)
    public TextView mNewVersion;
    @BindView(R.id.progress_button)
    public ProgressButton mProgressButton;
    @BindView(R.id.progress)
    public PProgressBar mProgress;
    @BindView(R.id.installing_textview)
    public TextView mInstallingTextView;


    public AppInfoBean appInfo;



    public AppUpdateListItemHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    /**
     * Returns the resolved bean, which may not be info. The holder keeps the resolved bean for
     * later refreshes and for the adapter's install handling.
     */
    public AppInfoBean bindData(Context context,AppInfoBean info) {
        this.appInfo = info;
        mAppName.setText(info.name);
        Picasso.with(context).load(info.logo_url).error(R.drawable.default_icon).tag(context).into(mAppIcon);
        // The old version text comes from AppInfoUtil by app_id, not from the bean.
        mOldVersion.setText(AppInfoUtil.getVersionName(info.app_id));
        mNewVersion.setText(info.version_name);
        this.appInfo = AppStateRegistry.getInstance().resolveStatusForVersion(appInfo, info.version_name);
        refreshProgress();
        return this.appInfo;
    }

    public void refreshProgress() {
        // The last flag is true here and false in AppListItemHolder.
        AppActions.updateButtonState(mProgressButton, mProgress,mInstallingTextView, appInfo, true);
    }
}
