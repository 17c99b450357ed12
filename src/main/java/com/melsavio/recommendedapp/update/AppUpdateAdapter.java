/*
 * RecyclerView adapter for the list of apps with updates. It shows the presenter's list with one
 * AppUpdateListItemHolder per row and sends row clicks back to the presenter. It also keeps
 * AppStateRegistry.updateListHolders in step with the holders on screen, adding an entry on bind
 * and removing it on recycle. When InstallManager reports an install, the adapter uses that map to
 * find the row and refresh its button.
 */
package com.melsavio.recommendedapp.update;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.actions.AppActions;
import com.melsavio.recommendedapp.adapter.holder.AppUpdateListItemHolder;
import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.manager.AppStateRegistry;
import com.melsavio.recommendedapp.manager.InstallListener;
import com.melsavio.recommendedapp.manager.InstallManager;

import java.util.List;

public class AppUpdateAdapter extends RecyclerView.Adapter implements InstallListener {

    /**
     * This is the presenter's own list object, not a copy, so getItemCount and onBindViewHolder
     * always see the same data as the presenter.
     */
    private List<AppInfoBean> appList;
    Context context;
    com.melsavio.recommendedapp.callback.OnItemClickListener itemListener;

    private AppUpdateContract presenter;

    public AppUpdateAdapter(Context context, AppUpdateContract presenter) {
        this.context = context;
        this.presenter = presenter;
        this.appList = this.presenter.getAppList();
        // This assignment works because AppUpdateContract extends OnItemClickListener, so the
        // presenter itself receives every row click.
        itemListener = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppUpdateListItemHolder(LayoutInflater.from(context).inflate(R.layout.app_update_item_holder, parent, false));
    }

    /**
     * NewAppUpdateActivity calls this in onResume so that onInstalled below starts receiving
     * InstallManager callbacks.
     */
    public void registerInstallListener() {
        InstallManager.getInstance().addListener(this);
    }

    public void unregisterInstallListener() {
        InstallManager.getInstance().removeListener(this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof AppUpdateListItemHolder) {
            AppInfoBean app = appList.get(pos);
            AppInfoBean appInfo = ((AppUpdateListItemHolder) holder).bindData(context, app);
            // The holder is stored under app_id, so a later bind for the same id replaces the
            // entry. onInstalled and onViewRecycled depend on this map to find the row on screen.
            AppStateRegistry.getInstance().updateListHolders.put(app.app_id,(AppUpdateListItemHolder) holder);
            ((AppUpdateListItemHolder) holder).mProgressButton.setOnClickListener(new ProgressButtonClickListener(this,pos,appInfo));
            ((AppUpdateListItemHolder) holder).mProgress.setOnClickListener(new ProgressClickListener(this,pos,appInfo));
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder != null && holder instanceof AppUpdateListItemHolder) {
            synchronized (this) {
                // The key is taken from the holder's appInfo, which this code assumes bindData
                // filled in. The lock is held on the adapter instance.
                AppStateRegistry.getInstance().updateListHolders.remove(((AppUpdateListItemHolder) holder).appInfo.app_id);
            }
        }
    }

    @Override
    public int getItemCount() {
        return appList != null ? appList.size() : 0;
    }

    @Override
    public void onInstalled(String packageName) {
        // The lookup uses the package name as the key. If no holder is stored under it, for
        // example because the row was recycled, nothing happens.
        AppUpdateListItemHolder holder = AppStateRegistry.getInstance().updateListHolders.get(packageName);
        if (holder != null) {
            // The status is set to 7 before updateButtonState runs, so the button redraws from the
            // changed value.
            holder.appInfo.status = 7;
            AppActions.updateButtonState(holder.mProgressButton, holder.mProgress, holder.mInstallingTextView, holder.appInfo, false);
        }
    }

    @Override
    public void onInstallFailed(String packageName) {
    }

}
