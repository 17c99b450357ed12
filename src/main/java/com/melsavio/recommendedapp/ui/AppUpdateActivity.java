/*
 * Lists apps with pending updates and lets the user update one app, update all of them, hand the
 * rest to BackgroundUpdateTaskService, or close when done. The list comes from an AppUpdateBean
 * extra, which also overwrites AppBeanCache, or else from that cache. onCreate clears the
 * service's updating flag and, on an io thread, filters already-installed updates into the cache.
 * It then subscribes to event-bus messages and package changes so the screen keeps up.
 * refreshVisibility picks one of three panels by comparing the updatedApps count with the list
 * size and the pendingInstallApps count.
 */
package com.melsavio.recommendedapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.actions.AppActions;
import com.melsavio.recommendedapp.actions.NetworkUtil;
import com.melsavio.recommendedapp.adapter.AppUpdateListAdapter;
import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.bean.phoenix.AppUpdateBean;
import com.melsavio.recommendedapp.event.EventBus;
import com.melsavio.recommendedapp.event.message.EventMessage;
import com.melsavio.recommendedapp.callback.OnItemClickListener;
import com.melsavio.recommendedapp.manager.AppBeanCache;
import com.melsavio.recommendedapp.manager.AppInfoCacheManager;
import com.melsavio.recommendedapp.manager.AppStateRegistry;
import com.melsavio.recommendedapp.manager.PhoenixWindowController;
import com.melsavio.recommendedapp.receiver.PackageChangeReceiver;
import com.melsavio.recommendedapp.service.BackgroundUpdateTaskService;

import java.util.List;

/**
 * Update Packages Activity.
 */
public class AppUpdateActivity extends Activity implements OnItemClickListener<AppInfoBean> {

    private static String TAG = AppUpdateActivity.class.getSimpleName();

    @BindView(R.id.app_update_status)
    TextView mUpdateStatus;
    @BindView(R.id.app_detail_update_list)
    RecyclerView mUpdateContent;
    @BindView(R.id.appInApp_Load_progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.update_container_one)
    RelativeLayout mUpdateContainerOne;
    @BindView(R.id.update_container_two)
    RelativeLayout mUpdateContainerTwo;
    @BindView(R.id.all_update_success_container)
    RelativeLayout mAllUpdateSuccessContainer;
    @BindView(R.id.allupdate)
    Button mAllupdate;
    @BindView(R.id.allupdateone)
    Button mAllupdateone;
    @BindView(R.id.move_toback)
    Button mMoveToback;
    @BindView(R.id.complete_button)
    Button mCompleteButton;
    @BindView(R.id.complete_text)
    TextView mCompleteText;

    private LinearLayoutManager layoutManager;
    private AppUpdateListAdapter adapter;

    /**
     * Refers to the same list object as AppBeanCache.apps, so changes through either are seen by
     * both.
     */
    List<AppInfoBean> updateList;

    private Subscription subscription;

    private PackageChangeReceiver installReceiver;

    private PhoenixWindowController windowController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        setContentView(R.layout.app_update);
        windowController = new PhoenixWindowController(this);
        ButterKnife.bind(this);

        Bundle bundle = intent.getExtras();
        // Extras without an AppUpdateBean show the cached list, as no extras do.
        if (bundle != null && bundle.get("APP:UPDATE:LIST:TAG") != null) {
            AppUpdateBean updateBean = (AppUpdateBean) bundle.get("APP:UPDATE:LIST:TAG");
            if (updateBean != null) {
                // Extras take priority and overwrite the shared cache.
                AppBeanCache.getInstance().apps = updateBean.list;
                updateList = AppBeanCache.getInstance().apps;
            }
        } else {
            updateList = AppBeanCache.getInstance().apps;
        }
        cacheInstalledUpdates();
        // While this screen is open, BackgroundUpdateCallback leaves the notification alone.
        BackgroundUpdateTaskService.updating = false;
        adapter = new AppUpdateListAdapter(this, updateList, this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mUpdateContent.setLayoutManager(layoutManager);
        mUpdateContent.setAdapter(adapter);
        subscribeInstallStatus();
        registerInstallReceiver();
        windowController.registerCloseCallback();
    }

    /**
     * Caches the listed apps whose update is already installed, then refreshes the view.
     */
    private void cacheInstalledUpdates() {
        // subscribeOn applies to the whole chain, so the filter runs on an io thread and matches
        // arrive on the main thread.
        Observable.from(updateList)
                .subscribeOn(Schedulers.io())
                .filter(new UpdateCompleteFilter(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppInfoCacheSubscriber(this));
    }

    private void registerInstallReceiver() {
        // Unregistered in onDestroy.
        installReceiver = new PackageChangeReceiver(this, adapter);
        installReceiver.register();
    }

    /**
     * 刷新信息展示的视图。
     */
    final void refreshVisibility() {
        // Equal counts show the all-done panel, for example 3 updated of 3 listed. An empty list
        // with nothing updated also matches, because 0 equals 0.
        if (AppInfoCacheManager.getInstance().updatedApps.size() == updateList.size()) {
            mUpdateContainerOne.setVisibility(View.GONE);
            mUpdateContainerTwo.setVisibility(View.GONE);
            mAllUpdateSuccessContainer.setVisibility(View.VISIBLE);
        } else if (AppInfoCacheManager.getInstance().updatedApps.size() < updateList.size()
                && AppStateRegistry.getInstance().pendingInstallApps.size() > 0
                || AppInfoCacheManager.getInstance().updatedApps.size() > 0
                && AppInfoCacheManager.getInstance().updatedApps.size() < updateList.size()) {
            // && binds tighter than ||. This branch is reached when some but not all apps are
            // updated, or when none are updated but installs are pending. For example, 0 of 3
            // updated with 2 pending shows the progress panel.
            mUpdateContainerOne.setVisibility(View.GONE);
            mAllUpdateSuccessContainer.setVisibility(View.GONE);
            mUpdateContainerTwo.setVisibility(View.VISIBLE);
            showUpdateProgress();
        } else if (AppStateRegistry.getInstance().pendingInstallApps.size() == 0) {
            // Only reached when nothing is pending. If more apps are updated than listed while
            // installs are pending, no branch matches and the panels stay as they are.
            mUpdateContainerOne.setVisibility(View.VISIBLE);
            mUpdateContainerTwo.setVisibility(View.GONE);
            mAllUpdateSuccessContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The bounds are left = 2*start, top = start, right = left + width and bottom = top +
        // height. With start 40, width 600 and height 500, this gives (80, 40, 680, 540).
        windowController.setWindowBounds(new Rect(getResources().getDimensionPixelSize(R.dimen
                        .app_update_start) * 2, getResources().getDimensionPixelSize(R.dimen
                        .app_update_start),
                getResources().getDimensionPixelSize(R.dimen.app_update_start) * 2 +
                        getResources().getDimensionPixelSize(R.dimen.app_update_width),
                getResources().getDimensionPixelSize(R.dimen.app_update_start)
                        + getResources().getDimensionPixelSize(R.dimen.app_update_height)));
        windowController.installTitleBar(View.inflate(this, R.layout.title_layout, null));
    }

    /**
     * Subscribes to update events to refresh the view.
     */
    private void subscribeInstallStatus() {
        // The subscription is kept so onDestroy can unsubscribe it.
        subscription = EventBus.getInstance().toObservable(EventMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppInstalledAction(this));
    }

    /**
     * 对一些按钮的点击事件进行监听。
     */
    @OnClick({R.id.allupdateone, R.id.allupdate, R.id.move_toback, R.id
            .complete_button})
    void onCLickEvent(View v) {
        switch (v.getId()) {
            case R.id.allupdateone:
            case R.id.allupdate:
                // Both update buttons take this path. With no network, only a toast is shown and
                // nothing is filtered.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    AppActions.runOnUiThread(new NetworkErrorToast(this));
                } else {
                    // The results are discarded; the work happens inside UpdateAppsFunc as each
                    // app passes the filter on an io thread.
                    Observable.from(updateList)
                            .subscribeOn(Schedulers.io())
                            .filter(new UpdateAppsFunc(this))
                            .subscribe();
                }
                break;
            case R.id.move_toback:
                // There is no break, so control falls through and finish() runs again after
                // startBackgroundUpdate has already called it.
                startBackgroundUpdate();
            case R.id.complete_button:
                finish();
                break;
            default:
                break;
        }
    }

    final void showUpdateProgress() {
        // The filter is placed before subscribeOn but still runs on the io thread, since
        // subscribeOn affects the upstream chain.
        Observable.from(updateList).filter(new AppUpdateSuccessFilter(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpdateProgressSubscriber(this));
    }

    final void updateStatusText() {
        // For example, 2 updated of 5 updatable shows "(2/5)", the same format as the background
        // notification.
        mUpdateStatus.setText(getString(R.string.update_progress) + " ("
                + AppInfoCacheManager.getInstance().updatedApps.size() + "/"
                + AppStateRegistry.getInstance().updatableApps.size() + ")");
    }

    private void startBackgroundUpdate() {
        Intent backgroundTask = new Intent(this, BackgroundUpdateTaskService.class);
        // The service shows this count as the first number of its initial "(n/total)" text.
        backgroundTask.putExtra("ACTION::TASK::SIZE",
                AppInfoCacheManager.getInstance().updatedApps.size());

        // The callback compares updatedApps against this list's size to decide when to show
        // success.
        AppBeanCache.getInstance().apps = updateList;
        // The flag is set before startService so the callback reacts from its very first event.
        BackgroundUpdateTaskService.updating = true;
        startService(backgroundTask);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregisterInstallListener in onDestroy.
        adapter.registerInstallListener();
    }

    /**
     * 清理资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes only while the subscription is still active.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (installReceiver != null) {
            installReceiver.unregister();
        }
        adapter.unregisterInstallListener();
    }

    @Override
    public void onItemClick(View v, int position, AppInfoBean appInfoBean) {
        AppActions.handleAppAction(this, appInfoBean);
        // The map is keyed by app_id, so repeated taps on the same app don't inflate the total
        // used for "(n/total)".
        AppStateRegistry.getInstance().updatableApps.put(appInfoBean.app_id, appInfoBean);
        // Recounts the updated apps after this app is added.
        showUpdateProgress();
    }
}
