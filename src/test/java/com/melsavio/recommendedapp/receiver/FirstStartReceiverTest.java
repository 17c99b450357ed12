/*
 * Checks where the first-start path lands. A broadcast with the action string as it stands opens
 * the main screen. UpdateListLauncher, run directly on the test thread, opens the update screen
 * when given updates and the main screen when given none.
 */
package com.melsavio.recommendedapp.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.melsavio.recommendedapp.Host;
import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.bean.phoenix.AppUpdateBean;
import com.melsavio.recommendedapp.bean.phoenix.AppUpdateRequest;
import com.melsavio.recommendedapp.market.RecommendApi;
import com.melsavio.recommendedapp.ui.AppUpdateActivity;
import com.melsavio.recommendedapp.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirstStartReceiverTest {

    @BeforeClass
    public static void startMarket() {
        // Runs once before any test; the second test's updates query goes through RecommendApi.
        Host.market();
    }

    /** Job 12: the first-start broadcast with a network but no preinstalled list opens the main screen in a new task. */
    @Test
    public void firstStartWithoutPreinstalledListOpensMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("first_start_applictionrecommend"));
        // Polls until an activity start is queued, since none may be queued yet when sendBroadcast
        // returns.
        Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Checked as a bit test, since other flags may be set alongside NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** The server's updates for the installed versions open the update screen with the list; no updates open the main screen. */
    @Test
    public void updatesOpenTheUpdateScreenElseTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Wraps a fresh receiver and the application; the task is handed to the launcher and is
        // not itself run here.
        AppListUpdateTask task = new AppListUpdateTask(new FirstStartReceiver(), app);
        AppUpdateRequest request = new AppUpdateRequest();
        // Asks for updates to version "1" of the notes app.
        request.appArrays.put(new AppUpdateRequest.AppUpdatelistBean("com.example.notes", "1").jsonObject);
        List<AppInfoBean> updates = RecommendApi.getInstance().getUpdates(request);

        // run() is called directly, so its start is queued by the time it returns.
        new UpdateListLauncher(task, updates).run();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AppUpdateActivity.class.getName(), started.getComponent().getClassName());
        AppUpdateBean bean = started.getParcelableExtra("APP:UPDATE:LIST:TAG");
        assertEquals(1, bean.list.size());
        assertEquals("com.example.notes", bean.list.get(0).app_id);

        // An empty list, not null, is the no-updates case. The first start has already been taken
        // off the queue, so this read sees the second.
        new UpdateListLauncher(task, new ArrayList<AppInfoBean>()).run();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
