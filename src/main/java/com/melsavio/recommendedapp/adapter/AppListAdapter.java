/*
 * Shows a list of app beans in a RecyclerView in one of several modes and keeps the visible rows
 * tied to install events. getItemCount and getItemViewType shape the rows. In mode 2 a store title
 * row comes first and every item row shifts down by one; in other modes an empty list yields a
 * single hint row. onBindViewHolder registers each item holder in AppStateRegistry under its
 * app_id, and onViewRecycled removes it. Once registerInstallListener has run, onInstalled uses
 * that map to refresh the matching row. setAppInfos only swaps the list, so the caller must notify
 * the adapter before rows change.
 */
package com.melsavio.recommendedapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.callback.OnItemClickListener;
import com.melsavio.recommendedapp.actions.AppActions;
import com.melsavio.recommendedapp.adapter.holder.AppListItemHolder;
import com.melsavio.recommendedapp.adapter.holder.AppStoreTitleHolder;
import com.melsavio.recommendedapp.adapter.holder.EmptyHolder;
import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.manager.AppStateRegistry;
import com.melsavio.recommendedapp.manager.InstallListener;
import com.melsavio.recommendedapp.manager.InstallManager;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements InstallListener {

    private List<AppInfoBean> appInfos;

    private Activity activity;

    private Context context;

    /**
     * Mode 2 adds the title row. In other modes the value is passed to EmptyHolder to choose the
     * hint text. The three-argument constructor sets it to 0.
     */
    private int displayMode;

    /**
     * Package-private so the click listener classes in this package can reach it. When null, taps
     * on an item's button or progress bar do nothing.
     */
    OnItemClickListener clickListener;


    public List<AppInfoBean> getAppInfos() {
        return appInfos;
    }

    public AppListAdapter(Context context, Activity activity, OnItemClickListener clickListener) {
        super();
        this.activity = activity;
        this.context = context;
        this.clickListener = clickListener;
        this.displayMode = 0;

    }

    public AppListAdapter(Context context, Activity activity, OnItemClickListener clickListener, int displayMode) {
        super();
        this.activity = activity;
        this.context = context;
        this.clickListener = clickListener;
        this.displayMode = displayMode;

    }


    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }


    public void setAppInfos(List<AppInfoBean> appInfos) {
        this.appInfos = appInfos;
    }

    /**
     * Adds this adapter to InstallManager's listeners so onInstalled can update rows; pair it with
     * unregisterInstallListener.
     */
    public void registerInstallListener() {
        InstallManager.getInstance().addListener(this);
    }

    public void unregisterInstallListener() {
        InstallManager.getInstance().removeListener(this);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // View type 200 has no case here and falls to default, so it gets an AppListItemHolder
        // just like 0 and 400. Only 100 and 300 get other holders.
        switch (viewType) {
            case 0:
            case 400:
                viewHolder = new AppListItemHolder(
                        LayoutInflater.from(context).inflate(R.layout.applist_item, parent, false));
                break;
            case 100:
                viewHolder = new EmptyHolder(
                        LayoutInflater.from(context).inflate(R.layout.pager_empty, parent, false));
                break;
            case 300:
                viewHolder = new AppStoreTitleHolder(LayoutInflater.from(context)
                        .inflate(R.layout.app_store_title, parent, false));
                break;
            default:
                viewHolder = new AppListItemHolder(
                        LayoutInflater.from(context).inflate(R.layout.applist_item, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Lets the empty hint and the title row fill a whole grid row. With any other layout
            // manager no lookup is set.
            gridLayoutManager.setSpanSizeLookup(new AppListSpanSizeLookup(this,gridLayoutManager));
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AppListItemHolder) {

            // mode 2 has a title row at position 0
            if (displayMode == 2) {
                // Turns the adapter position into a list index: in mode 2, adapter position 3
                // reads appInfos index 2. This shifted index is also what the click listeners
                // report.
                position--;
            }
            // The holder is registered under this bean's app_id and then bound. It is then
            // registered again under the app_id of the bean that bindData kept after
            // resolveStatus. Both click listeners capture the list index and this bean.
            final AppInfoBean data = appInfos.get(position);
            //更新列表监听器
            AppStateRegistry.getInstance().appListHolders.put(data.app_id,(AppListItemHolder)holder);
            ((AppListItemHolder)holder).bindData(activity,data);
            //更新列表监听器
            AppStateRegistry.getInstance().appListHolders.put(((AppListItemHolder)holder).appInfo.app_id,(AppListItemHolder)holder);
            ((AppListItemHolder)holder).mProgressBar.setOnClickListener(new AppListItemClickListener(this,position,data));
            ((AppListItemHolder)holder).mProgressButton.setOnClickListener(new AppListButtonClickListener(this,position,data));
        } else if (holder instanceof EmptyHolder) {
            ((EmptyHolder) holder).setEmptyHint(displayMode);
        }

    }

    @Override
    public int getItemCount() {
        int itemCount = 1;

        // In mode 2 the count is the list size plus one for the title, so 5 apps give 6 rows; a
        // null or empty list gives only the title row. Other modes give the list size, or one hint
        // row when the list is null or empty.
        if (displayMode == 2) {
            if (appInfos == null || appInfos.size() == 0) {
                itemCount = 1;
            } else {
                itemCount = appInfos.size() + 1;
            }
        } else {
            if (appInfos == null || appInfos.size() == 0) {
                itemCount = 1;
            } else {
                itemCount = appInfos.size();
            }
        }
        return itemCount;
    }

    // view types: 100 empty, 200 item, 300 store title, 400 store item
    @Override
    public int getItemViewType(int position) {
        // In mode 2, position 0 is the title even when the list is empty, so that mode never shows
        // the empty hint. Other modes return 100 for every position when there is no data.
        if (displayMode == 2) {
            if (position == 0) {
                return 300;
            } else {
                return 400;
            }
        }else {
            if (appInfos == null || appInfos.size() == 0) {
                return 100;
            } else {
                return 200;
            }
        }

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Removes the registry entry so install events no longer reach a holder that is about to
        // show another row. The key is the app_id of the bean last bound to the holder.
        if (holder != null && holder instanceof AppListItemHolder) {
            synchronized (this) {
                AppStateRegistry.getInstance().appListHolders.remove(((AppListItemHolder)holder).appInfo.app_id);
            }
        }
    }


    @Override
    public void onInstalled(String packageName) {
        // Looks the package name up in the map keyed by app_id, so it finds only bound rows whose
        // app_id equals the package name. Other rows pick up their state when next bound.
        AppListItemHolder appListItemHolder = AppStateRegistry.getInstance().appListHolders.get(packageName);
        if (appListItemHolder != null) {
            // Sets the holder's bean to status 7 and redraws the button, progress bar and
            // installing text from that bean.
            appListItemHolder.appInfo.status= 7;
            AppActions.updateButtonState(appListItemHolder.mProgressButton, appListItemHolder.mProgressBar, appListItemHolder.mInstallingTextView, appListItemHolder.appInfo, false);
        }
    }



    @Override
    public void onInstallFailed(String packageName) {

    }

}
