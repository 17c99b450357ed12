/*
 * Shows one category of apps in a pull-to-refresh grid. onCreateView returns an
 * AppFragmentLoadingView, which calls loadApps to fetch the list and createContentView to build
 * the grid. loadApps resolves each app's status, hands the list to the presenter and, for "all"
 * and "AppStore", mirrors it into AppRepository. AppListLoadTask then asks the presenter to sort
 * with the comparator chosen by sortType, and the sorted copy comes back through onResult. When a
 * target app id is set, the fragment scrolls to that app and opens its detail screen.
 */
package com.melsavio.recommendedapp.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.RecommendApplication;
import com.melsavio.recommendedapp.actions.AppActions;
import com.melsavio.recommendedapp.actions.ErrorConverter;
import com.melsavio.recommendedapp.adapter.AppListAdapter;
import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.bean.phoenix.AppListRequest;
import com.melsavio.recommendedapp.comparator.AppSizeComparator;
import com.melsavio.recommendedapp.comparator.AppSortComparator;
import com.melsavio.recommendedapp.comparator.AppStatusComparator;
import com.melsavio.recommendedapp.callback.OnItemClickListener;
import com.melsavio.recommendedapp.manager.AppRepository;
import com.melsavio.recommendedapp.manager.AppStateRegistry;
import com.melsavio.recommendedapp.market.RecommendApi;
import com.melsavio.recommendedapp.presenter.AppListPresenter;
import com.melsavio.recommendedapp.presenter.ResultCallback;
import com.melsavio.recommendedapp.presenter.impl.AppListPresenterImpl;
import com.melsavio.recommendedapp.presenter.impl.SortOrder;
import com.melsavio.recommendedapp.ui.AppDetailActivity;
import com.melsavio.recommendedapp.widget.AppDetailView;
import com.melsavio.recommendedapp.widget.AutofitRecyclerView;
import com.melsavio.recommendedapp.widget.ErrorType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@SuppressLint("ValidFragment")
public class AppFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        ViewTreeObserver.OnWindowFocusChangeListener, OnItemClickListener<AppInfoBean>, ResultCallback {

    /**
     * Sent as the request's category, and it decides which AppRepository list gets mirrored;
     * onCreate restores it from the arguments.
     */
    private String category;

    private Unbinder unbinder;

    /**
     * Kept across view re-creation so the loaded content survives; onDestroy clears it.
     */
    private AppDetailView loadingView;

    @BindView(R.id.content_recyclerview)
    AutofitRecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The current list, refilled on each load with the status-resolved entries.
     */
    List<AppInfoBean> appList;
    AppListAdapter adapter;
    /**
     * Created in onCreate, so loadApps must not run before onCreate.
     */
    AppListPresenter presenter;
    /**
     * The app to jump to once both data and the grid exist; it stays set until onDestroy.
     */
    private String targetAppId;
    /**
     * Key for createComparator: 40 is the default order, 20 is size ascending, 30 is size
     * descending and 50 is by status.
     */
    public int sortType = 40;
    Context context;
    private RecyclerView.OnScrollListener scrollListener = new AppFragmentScrollListener(this);
    /**
     * Reused scratch list for resolved entries, cleared at the start of each load.
     */
    private List<AppInfoBean> decoratedList = new ArrayList<>();

    public AppFragment() {
    }

    /**
     * Only this constructor sets arguments; the empty one leaves category null unless the system
     * restores arguments.
     */
    public AppFragment(String category) {
        this.category = category;
        Bundle arguments = new Bundle();
        arguments.putString("category", category);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that the system re-creates through the empty constructor gets its category
        // back from the arguments.
        if (getArguments() != null) {
            category = getArguments().getString("category");
        }
        // Each onCreate makes a new presenter that reports back to this fragment through onResult.
        presenter = new AppListPresenterImpl(this);
    }

    /**
     * With scrollToTarget true, the jump happens now, and it does nothing if appList is still
     * null. Otherwise it waits for createContentView.
     */
    public void setTargetApp(String targetAppId, boolean scrollToTarget) {
        this.targetAppId = targetAppId;
        if (scrollToTarget) {
            scrollToTargetApp();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until the first successful loadApps, so a resume before that skips
        // both steps.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // Paired with unregisterInstallListener in onDestroy.
            adapter.registerInstallListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing this makes the next onCreateView build a fresh loading view.
        loadingView = null;
        if (adapter != null) {
            adapter.unregisterInstallListener();
        }
        targetAppId = null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Regaining window focus is handled like a resume: the list redraws and the install
        // listener is registered again.
        if (hasFocus) {
            onResume();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used for inflation, Picasso and the adapter, so it must be set before any load or view
        // creation.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call builds the loading view with the application context. Later calls reuse
        // it, but first detach it from its old parent, because adding a view that still has a
        // parent throws.
        if (loadingView == null) {
            loadingView = new AppFragmentLoadingView(this, RecommendApplication.instance);
        } else {
            ViewParent parent = loadingView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(loadingView);
            }
        }
        return loadingView;
    }

    /**
     * Does nothing before the first onCreateView or after onDestroy.
     */
    public void reloadContent() {
        if (loadingView != null) {
            loadingView.reload();
        }
    }

    /**
     * Called by the loading view after data is loaded. It needs a non-null adapter, which only a
     * successful loadApps creates.
     */
    protected View createContentView() {
        View v = View.inflate(context, R.layout.content_fragment, null);
        unbinder = ButterKnife.bind(this, v);
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark);
        // Starts without the spinner; a swipe shows it and StopRefreshTask hides it.
        mSwipeRefreshLayout.setRefreshing(false);
        mRecyclerView = (AutofitRecyclerView) v.findViewById(R.id.content_recyclerview);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.setLayoutFrozen(false);
        mRecyclerView.setAdapter(adapter);
        adapter.registerInstallListener();
        // A target app that was set before the grid existed is jumped to here.
        scrollToTargetApp();
        return v;
    }

    /**
     * Returns SUCCESS, or the ErrorType that ErrorConverter maps from a caught exception. Nothing
     * is thrown to the caller, and a failure leaves the adapter and AppRepository as they were.
     */
    protected ErrorType loadApps() {
        AppListRequest request = new AppListRequest();
        request.category = category;
        ErrorType errorType;
        try {
            // Cleared first so a retry after a failed load does not keep entries from the earlier
            // attempt.
            decoratedList.clear();

            // If getApps throws, every step below is skipped.
            appList = RecommendApi.getInstance().getApps(request);
            for (AppInfoBean appInfo : appList) {
                decoratedList.add(AppStateRegistry.getInstance().resolveStatus(appInfo));
            }
            // appList is refilled in place, so the presenter and the adapter hold the same list
            // object with resolved entries.
            appList.clear();
            appList.addAll(decoratedList);
            presenter.setApps(appList);

            // Created once and reused across reloads.
            if (adapter == null) {
                adapter = new AppListAdapter(context, getActivity(), this);
            }
            // Only the "all" and "AppStore" categories mirror their list into AppRepository, as
            // apps and updateApps respectively; other categories leave it unchanged.
            if (category.equals("all")) {
                AppRepository.getInstance().apps.clear();
                AppRepository.getInstance().apps.addAll(appList);
            }
            if (category.equals("AppStore")) {
                AppRepository.getInstance().updateApps.clear();
                AppRepository.getInstance().updateApps.addAll(appList);
            }

            // Sorting and display are queued on the UI thread before SUCCESS is returned.
            postLoad();
            errorType = ErrorType.SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
            errorType = ErrorConverter.toErrorType(e);
        }

        return errorType;
    }

    public void postLoad() {

        // AppListLoadTask touches the adapter and the presenter's sort, so it goes through the UI
        // thread.
        AppActions.runOnUiThread(new AppListLoadTask(this));
    }

    /**
     * Finds the first app whose app_id matches and stops there. For a match at index 3, it scrolls
     * to position 3 and opens the detail screen after 666 ms, but only if the grid exists. It then
     * runs the item action at once either way.
     */
    private void scrollToTargetApp() {
        if (!TextUtils.isEmpty(targetAppId) && appList != null) {
            for (int i = 0; i < appList.size(); i++) {
                if (appList.get(i).app_id.equals(targetAppId)) {
                    AppInfoBean appInfo = appList.get(i);
                    if (mRecyclerView != null) {
                        mRecyclerView.scrollToPosition(i);
                        mRecyclerView.postDelayed(new
                                OpenDetailTask(this, appInfo), 666);
                    }
                    com.orhanobut.logger.Logger.e("真正click 安装了a"+appInfo.status);
                    // The view and position are passed as null and 0 because onItemClick uses only
                    // the app.
                    onItemClick(null, 0, appInfo);
                    break;
                }
            }
        }
    }

    /**
     * Maps sortType to a comparator; any unknown value falls back to the default order used for
     * 40. For example, 30 gives AppSizeComparator(DESCENDING).
     */
    Comparator createComparator(int type) {
        Comparator<AppInfoBean> comparator;
        switch (type) {
            case 40:
                comparator = new AppSortComparator();
                break;
            case 20:
                comparator = new AppSizeComparator(SortOrder.ASCENDING);
                break;
            case 30:
                comparator = new AppSizeComparator(SortOrder.DESCENDING);
                break;
            case 50:
                comparator = new AppStatusComparator();
                break;
            default:
                comparator = new AppSortComparator();
        }
        return comparator;
    }

    /**
     * The cast to Serializable throws a ClassCastException unless AppInfoBean implements it.
     */
    void openDetail(AppInfoBean appInfo) {
        Intent intent = new Intent(getActivity(), AppDetailActivity.class);
        intent.putExtra(AppDetailActivity
                .appInfoKey, (Serializable) appInfo);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // The loading view reloads, while the spinner is hidden after a fixed 300 ms whether or
        // not the reload has finished.
        loadingView.refresh();
        new Handler().postDelayed(new StopRefreshTask(this), 300);
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Rows are not removed here: every row whose app_id matches is redrawn with notifyItemChanged,
     * including any duplicates.
     */
    public void removeAppById(String appId) {
        if (adapter != null) {
            for (int i = 0; i < adapter.getAppInfos().size(); i++) {
                if (adapter.getAppInfos().get(i).app_id.equals(appId)) {
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(View v, int pos, AppInfoBean appInfo) {

        AppActions.handleAppAction(getActivity(), appInfo);
    }

    @Override
    public void onResult(List<AppInfoBean> appInfos) {
        adapter.setAppInfos(appInfos);
        adapter.notifyDataSetChanged();
    }

    public AppListPresenter getPresenter() {
        return presenter;
    }
}
