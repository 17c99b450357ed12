/*
 * An activity registers it at runtime to hear when packages are added, removed or replaced. On an
 * add, it drops the package from InstallManager's pendingInstalls and notes whether the package
 * named in gamepackage was installed. Inside MainActivity it deletes that package's downloaded apk
 * and removes the app from the visible tab's fragment. If the noted package was installed and
 * gigabyteChannel is set, it launches that package and ends its own process. Inside
 * AppDetailActivity it calls updateAppInfo, and inside AppUpdateActivity it does nothing.
 */
package com.melsavio.recommendedapp.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.melsavio.recommendedapp.adapter.AppCategoryPagerAdapter;
import com.melsavio.recommendedapp.adapter.AppUpdateListAdapter;
import com.melsavio.recommendedapp.constant.AppConstants;
import com.melsavio.recommendedapp.fragment.AppFragment;
import com.melsavio.recommendedapp.manager.InstallManager;
import com.melsavio.recommendedapp.ui.AppDetailActivity;
import com.melsavio.recommendedapp.ui.AppUpdateActivity;
import com.melsavio.recommendedapp.ui.MainActivity;

import java.io.File;

/**
 *
 * 监听应用的安装、替换、卸载
 *
 */
public class PackageChangeReceiver extends BroadcastReceiver {
    private AppUpdateListAdapter adapter;
    private FragmentPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private Activity activity;
    /**
     * Once set, this stays true for the life of the receiver.
     */
    private boolean gameInstalled = false;
    private static String gamepackage="com.tencent.tmgp.sgame";

    private IntentFilter intentFilter;
    /**
     * The MainActivity branch needs this constructor, because it casts pagerAdapter to
     * AppCategoryPagerAdapter and reads viewPager.
     */
    public PackageChangeReceiver(Activity activity, FragmentPagerAdapter pagerAdapter, ViewPager viewPager) {
        this.viewPager = viewPager;
        this.pagerAdapter = pagerAdapter;
        this.activity = activity;
        initFilter();
    }

    /**
     * For other screens; pagerAdapter and viewPager stay null here.
     */
    public PackageChangeReceiver(Activity activity,  AppUpdateListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
        initFilter();
    }

    private void initFilter() {
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        intentFilter.addAction("android.intent.action.PACKAGE_REPLACED");
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        // Package broadcasts carry a package: data URI, and a filter without a matching data
        // scheme would not receive them.
        intentFilter.addDataScheme("package");
    }

    /**
     * Must be paired with unregister(); unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    public void register() { //通过代码进行动态注册
        activity.registerReceiver(this, intentFilter);
    }

    public void unregister() {
        activity.unregisterReceiver(this);
    }


    @Override
    public void onReceive(Context c, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) || intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)
                || intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
            // For "package:com.example.app" the scheme-specific part is "com.example.app".
            String packageName = intent.getData().getSchemeSpecificPart();

            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                //移除待安装列表
                InstallManager.getInstance().pendingInstalls.remove(packageName);
                if (packageName!=null && packageName.equals(gamepackage)){
                    gameInstalled=true;
                }
            }

            if (activity instanceof MainActivity) {
                // Takes the fragment on the current page, so only the visible tab is updated.
                AppFragment curFragment = (AppFragment) ((AppCategoryPagerAdapter) pagerAdapter).fragments.get(viewPager.getCurrentItem());
                //删除SDCARD上的安装包
                File appPack = new File(AppConstants.downloadDirPath + File.separator + packageName + ".apk");
                if (appPack.exists()) {
                    try {
                        // The result of delete is not checked, so a failed delete leaves the file
                        // in place.
                        appPack.delete();
                    } catch (Exception e) {

                    }
                }
                // Runs for removals and replacements as well as installs.
                curFragment.removeAppById(packageName);
                if (gameInstalled && ((MainActivity) activity).gigabyteChannel){
                    try {
                        // getLaunchIntentForPackage returns null when the package has no launcher
                        // activity. The exception that startActivity then throws is swallowed, and
                        // the app still exits below.
                        Intent gameLaunchIntent= this.activity.getPackageManager().getLaunchIntentForPackage(gamepackage);
                        activity.startActivity(gameLaunchIntent);
                    }catch (Exception e){}

                    activity.finish();
                    // Finishes the activity, then kills this app's own process.
                    Process.killProcess(Process.myPid());
                }
            } else if (activity instanceof AppDetailActivity) {
                ((AppDetailActivity) activity).updateAppInfo();
            } else if (activity instanceof AppUpdateActivity) {

            }

        }
    }
}
