/*
 * Fixes the order in which AppStateRegistry resolves an app's status from its sources: the
 * installed package, the waiting map, InstallManager's pending installs, a downloaded .apk, the
 * paused map, the downloading map, and a .temp with stored progress. The setup makes every source
 * hold the same app, and each test removes one source at a time and checks that the next one
 * decides. resolveStatus asks the package first, while resolveStatusForVersion asks it last and
 * compares its version name.
 */
package com.melsavio.recommendedapp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.melsavio.recommendedapp.actions.PrefsUtil;
import com.melsavio.recommendedapp.Host;
import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.constant.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

/** The order in which the registry, the files on disk and the installed package decide a status. */
@RunWith(RobolectricTestRunner.class)
public class AppStateRegistryTest {

    private static final String ID = "com.example.notes";

    /**
     * A shared singleton, so the setup's clearAll keeps one test's entries out of the next.
     */
    private final AppStateRegistry registry = AppStateRegistry.getInstance();
    private final File apk = new File(AppConstants.downloadDirPath, ID + ".apk");
    private final File temp = new File(AppConstants.downloadDirPath, ID + ".apk.temp");
    /**
     * Beans that come back unchanged are checked with assertSame, so these fields are the very
     * objects put in the maps.
     */
    private final AppInfoBean waiting = bean(3);
    private final AppInfoBean installing = bean(4);
    private final AppInfoBean downloading = bean(1);
    private Application app;

    /** Every source holds the app: installed as 1.0, in each map, an .apk, a .temp with progress 42. */
    @Before
    public void everySourceHoldsTheApp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Version 1 gives version name 1.0, which the version test compares against 1.0 and 3.0.
        Host.installPackage(ID, 1);
        registry.clearAll();
        registry.waitingApps.put(ID, waiting);
        InstallManager.getInstance().pendingInstalls.put(ID, installing);
        registry.pausedApps.put(ID, bean(5));
        registry.downloadingApps.put(ID, downloading);
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        // Both files exist at once, so the tests show the .apk decides until it is deleted.
        temp.createNewFile();
        // The progress a leftover .temp reports comes from this stored 42.
        PrefsUtil.putInt(app, ID, 42);
    }

    @Test
    public void resolveStatusTakesTheFirstSourceThatHoldsTheApp() {
        // The installed package decides ahead of every map: a bean passed with status 8 comes back
        // with status 7.
        assertEquals(7, registry.resolveStatus(bean(8)).status);
        shadowOf(app.getPackageManager()).deletePackage(ID);
        assertSame(waiting, registry.resolveStatus(bean(8)));
        registry.waitingApps.remove(ID);
        // A download in this run (downloadingApps) is no leftover, whatever .temp lies on disk.
        assertSame(installing, registry.resolveStatus(bean(8)));
        InstallManager.getInstance().pendingInstalls.remove(ID);
        // Once no map entry ranks above it, the .apk on disk gives status 6.
        assertEquals(6, registry.resolveStatus(bean(8)).status);
        apk.delete();
        // The paused map holds a fresh bean, so only its status 5 is checked.
        assertEquals(5, registry.resolveStatus(bean(8)).status);
        registry.pausedApps.remove(ID);
        assertSame(downloading, registry.resolveStatus(bean(8)));
        registry.downloadingApps.remove(ID);
        // With no map and no .apk left, the .temp plus stored progress gives status 2 and progress
        // 42.
        AppInfoBean leftover = registry.resolveStatus(bean(8));
        assertEquals(2, leftover.status);
        assertEquals(42, leftover.progress);
        PrefsUtil.remove(app, ID);
        // Without stored progress the .temp no longer counts, and the result is 8 even for a bean
        // passed with status 2.
        assertEquals(8, registry.resolveStatus(bean(2)).status);
    }

    @Test
    public void resolveStatusForVersionAsksThePackageLastAndComparesVersionNames() {
        // Although 1.0 is installed, the maps and files are asked before the package.
        assertSame(waiting, registry.resolveStatusForVersion(bean(8), "3.0"));
        registry.waitingApps.remove(ID);
        assertSame(installing, registry.resolveStatusForVersion(bean(8), "3.0"));
        InstallManager.getInstance().pendingInstalls.remove(ID);
        assertEquals(6, registry.resolveStatusForVersion(bean(8), "3.0").status);
        apk.delete();
        assertEquals(5, registry.resolveStatusForVersion(bean(8), "3.0").status);
        registry.pausedApps.remove(ID);
        assertSame(downloading, registry.resolveStatusForVersion(bean(8), "3.0"));
        registry.downloadingApps.remove(ID);
        AppInfoBean leftover = registry.resolveStatusForVersion(bean(8), "3.0");
        assertEquals(2, leftover.status);
        // Here the leftover reports progress 0, while resolveStatus reported the stored 42.
        assertEquals(0, leftover.progress);
        PrefsUtil.remove(app, ID);
        // With only the package left, a matching version name gives 7 and a different one gives
        // 10.
        assertEquals(7, registry.resolveStatusForVersion(bean(8), "1.0").status);
        assertEquals(10, registry.resolveStatusForVersion(bean(8), "3.0").status);
        // A bean passed with status 1 gives 7 even against a different version name.
        assertEquals(7, registry.resolveStatusForVersion(bean(1), "3.0").status);
        shadowOf(app.getPackageManager()).deletePackage(ID);
        // With the package gone too, a bean passed with status 10 resolves to 8.
        assertEquals(8, registry.resolveStatusForVersion(bean(10), "3.0").status);
    }

    /**
     * Only the app id and a status are set, so each result depends on the sources alone.
     */
    private static AppInfoBean bean(int status) {
        AppInfoBean bean = new AppInfoBean();
        bean.app_id = ID;
        bean.status = status;
        return bean;
    }
}
