/*
 * Shows apps with updates, one AppUpdateListItemHolder per bean, with no title or empty-hint rows.
 * Binding registers each holder in AppStateRegistry's updateListHolders under its app_id, and
 * recycling removes it. Once registerInstallListener has added the adapter to InstallManager,
 * onInstalled uses that map to mark the matching row and redraw its button. The row's button and
 * progress bar forward their position and bean to the OnItemClickListener given to the
 * constructor.
 */
package com.melsavio.recommendedapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.callback.OnItemClickListener;
import com.melsavio.recommendedapp.actions.AppActions;
import com.melsavio.recommendedapp.adapter.holder.AppUpdateListItemHolder;
import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.manager.AppStateRegistry;
import com.melsavio.recommendedapp.manager.InstallListener;
import com.melsavio.recommendedapp.manager.InstallManager;

import java.util.List;

/**
 * 页面：应用更新
 */
public class AppUpdateListAdapter extends RecyclerView.Adapter implements InstallListener {

    
    private List<AppInfoBean> appInfos;

    private Context context;
    /**
     * Package-private so the click listener classes can read it. When null, clicks are ignored.
     */
    OnItemClickListener clickListener;
    public AppUpdateListAdapter(Context context, List<AppInfoBean> appInfos, OnItemClickListener clickListener) {
        this.context = context;
        this.appInfos = appInfos;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so every row uses the update item layout whatever viewType
        // says.
        return new AppUpdateListItemHolder(
                LayoutInflater.from(context).inflate(R.layout.app_update_item_holder, parent, false));
    }

    public void registerInstallListener() {
        InstallManager.getInstance().addListener(this);
    }

    public void unregisterInstallListener() {
        InstallManager.getInstance().removeListener(this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        if (holder instanceof AppUpdateListItemHolder) {

            // Unlike AppListAdapter, the holder is bound first and then registered once, under the
            // app_id of the list's bean.
            final AppInfoBean info = appInfos.get(position);
            ((AppUpdateListItemHolder) holder).bindData(context,info);
            //更新列表监听器
            AppStateRegistry.getInstance().updateListHolders.put(info.app_id, (AppUpdateListItemHolder) holder);
            ((AppUpdateListItemHolder) holder).mProgressButton.setOnClickListener(new AppUpdateItemClickListener(this,position,info));
            ((AppUpdateListItemHolder) holder).mProgress.setOnClickListener(new AppUpdateButtonClickListener(this,position,info));
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder != null && holder instanceof AppUpdateListItemHolder) {
            synchronized (this) {
                // The key is the app_id of the holder's current bean. Removing it keeps
                // onInstalled from touching a holder that is being reused.
                AppStateRegistry.getInstance().updateListHolders.remove(((AppUpdateListItemHolder) holder).appInfo.app_id);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (appInfos == null) {
            // A null list shows no rows at all rather than a hint row.
            return 0;
        } else {
            return appInfos.size();
        }
    }


    @Override
    public void onInstalled(String packageName) {
        // Finds the row by package name in the map keyed by app_id. Rows not currently bound are
        // not found and keep their old state until rebound.
        AppUpdateListItemHolder updateListItemHolder = AppStateRegistry.getInstance().updateListHolders.get(packageName);
        if (updateListItemHolder != null) {
            // Sets status 7 and redraws with the last flag true, the same call refreshProgress
            // makes.
            updateListItemHolder.appInfo.status= 7;
            AppActions.updateButtonState(updateListItemHolder.mProgressButton, updateListItemHolder.mProgress, updateListItemHolder.mInstallingTextView,updateListItemHolder.appInfo, false);
        }
    }




    @Override
    public void onInstallFailed(String packageName) {

    }
}
