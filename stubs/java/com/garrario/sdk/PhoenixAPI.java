/*
 * Stand-in for the window system's SDK entry point (com.garrario.sdk.PhoenixAPI), a host API
 * that cannot be had. Written from its callers: only the members they call, plus host-side
 * setters and dispatchers a test uses to play the window system.
 */
package com.garrario.sdk;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.WeakHashMap;

public class PhoenixAPI {

    /**
     * Frame flags of an activity whose flags were never set: every bit the callers clear
     * (1, 2, 8, 0x10, 0x800) plus 4.
     */
    public static final int DEFAULT_WINDOW_FRAME_FLAGS = 0x81F;

    private static final PhoenixAPI INSTANCE = new PhoenixAPI();

    private boolean mainSwitchOn;
    private boolean multiWindowMode;
    private final Map<Activity, Integer> frameFlags = new WeakHashMap<>();
    private final Map<Activity, Rect> windowPos = new WeakHashMap<>();
    private final Map<Activity, View> titleViews = new WeakHashMap<>();
    private final Map<Activity, PhoenixWindowCallback> callbacks = new WeakHashMap<>();

    /** Window events the window system delivers to an activity. */
    public interface PhoenixWindowCallback {
        boolean onResize(Rect rect);

        void onWindowMoved(int x, int y);

        boolean onWindowCloseClicked(boolean isPopup);
    }

    public static PhoenixAPI getInstance() {
        return INSTANCE;
    }

    // ---- app side ----

    public synchronized boolean isPhoenixMainSwitchOn() {
        return mainSwitchOn;
    }

    public synchronized boolean isMultiWindowMode(Activity activity) {
        return multiWindowMode;
    }

    public synchronized int getWindowFrameFlags(Activity activity) {
        Integer flags = frameFlags.get(activity);
        return flags == null ? DEFAULT_WINDOW_FRAME_FLAGS : flags;
    }

    public synchronized void setWindowFrame(Activity activity, int flags) {
        frameFlags.put(activity, flags);
    }

    public synchronized void setActivityWindowPos(Activity activity, Rect rect) {
        windowPos.put(activity, rect == null ? null : new Rect(rect));
    }

    public synchronized void addCustomFrameTitleView(Activity activity, View titleView) {
        titleViews.put(activity, titleView);
    }

    public synchronized void setPhoenixWindowCallback(Activity activity, PhoenixWindowCallback callback) {
        callbacks.put(activity, callback);
    }

    /**
     * Reports the result through the callback on the main looper, as the platform would:
     * success (1) when the file exists, failure (0) when it does not. The package name is read
     * from the APK where it can be, else taken from the file name {@code <app_id>.apk}.
     * Installs nothing: whether the package then shows as installed is the host's part.
     */
    public void installApp(Activity activity, File apk, PhoenixInstallAppCallback callback) {
        final boolean exists = apk.isFile();
        final String packageName = packageNameOf(activity, apk, exists);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onPackageInstalled(packageName, exists ? 1 : 0);
            }
        });
    }

    private static String packageNameOf(Activity activity, File apk, boolean exists) {
        if (exists && activity != null) {
            try {
                PackageInfo info = activity.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
                if (info != null && info.packageName != null) {
                    return info.packageName;
                }
            } catch (RuntimeException | LinkageError ignored) {
                // not a readable APK: fall back to the file name
            }
        }
        String name = apk.getName();
        return name.endsWith(".apk") ? name.substring(0, name.length() - 4) : name;
    }

    // ---- host side (the window system; used by tests) ----

    public synchronized void setPhoenixMainSwitchOn(boolean on) {
        mainSwitchOn = on;
    }

    public synchronized void setMultiWindowMode(boolean on) {
        multiWindowMode = on;
    }

    public synchronized Rect getActivityWindowPos(Activity activity) {
        return windowPos.get(activity);
    }

    public synchronized View getCustomFrameTitleView(Activity activity) {
        return titleViews.get(activity);
    }

    public synchronized PhoenixWindowCallback getPhoenixWindowCallback(Activity activity) {
        return callbacks.get(activity);
    }

    /** Switches off, back to the default flags, and forgets every activity's state. */
    public synchronized void reset() {
        mainSwitchOn = false;
        multiWindowMode = false;
        frameFlags.clear();
        windowPos.clear();
        titleViews.clear();
        callbacks.clear();
    }

    /** Resize of the activity's window; false when no callback is set or it refuses the size. */
    public boolean dispatchResize(Activity activity, Rect rect) {
        PhoenixWindowCallback proxy = proxyFor(activity);
        return proxy != null && proxy.onResize(rect);
    }


    /** Click on the window's close button; true when the callback handled it. */
    public boolean dispatchCloseClicked(Activity activity) {
        PhoenixWindowCallback proxy = proxyFor(activity);
        return proxy != null && proxy.onWindowCloseClicked(false);
    }

    private PhoenixWindowCallback proxyFor(Activity activity) {
        PhoenixWindowCallback callback = getPhoenixWindowCallback(activity);
        if (callback == null) {
            return null;
        }
        return (PhoenixWindowCallback) Proxy.newProxyInstance(PhoenixWindowCallback.class.getClassLoader(),
                new Class<?>[]{PhoenixWindowCallback.class}, new PhoenixWindowCallbackProxy(callback));
    }
}
