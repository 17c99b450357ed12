/*
 * Launches MainActivity with FileDownloader's service bound and the permission request allowed,
 * then waits for the grid to fill and for 1.5 seconds more before reading the screen. It walks the
 * window's view tree for visible, non-empty TextViews and prints them in reading order. It draws
 * the whole window into a PNG and prints each posted notification's title and text.
 */
package com.melsavio.recommendedapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsavio.recommendedapp.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the host (Robolectric) launches MainActivity through the manifest against the market
 * stand-in, the user allows the permissions, and the screen's texts, a screenshot and the posted
 * notifications are written out. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class AppStart {

    @BeforeClass
    public static void startMarket() {
        System.out.println("Market stand-in at " + Host.market().baseUrl());
    }

    @Test
    public void start() throws Exception {
        // Bound before the activity exists, so a download started during launch has a service to
        // reach.
        Host.bindDownloadService();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.answerPermissions(activity, true);
        Host.waitFor(() -> activity.findViewById(R.id.content_recyclerview) != null
                && ((RecyclerView) activity.findViewById(R.id.content_recyclerview)).getChildCount() > 0);
        // The deadline is computed once; waitFor keeps running the looper until real time passes
        // it, so late posted work can finish.
        long settle = System.currentTimeMillis() + 1500;
        Host.waitFor(() -> System.currentTimeMillis() > settle);

        View root = activity.getWindow().getDecorView();
        List<TextView> texts = new ArrayList<>();
        collectTexts(root, texts);
        // Orders top to bottom and, within one row, left to right; positions are read anew at each
        // comparison.
        texts.sort((a, b) -> y(a) == y(b) ? Integer.compare(x(a), x(b)) : Integer.compare(y(a), y(b)));
        for (TextView text : texts) {
            System.out.println(text.getText());
        }

        // Sized to the decor view, so the image covers the window at the configured 1280x800 dp.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
        for (Notification notification : shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications()) {
            System.out.println("Notification: " + notification.extras.getString(Notification.EXTRA_TITLE)
                    + " - " + notification.extras.getString(Notification.EXTRA_TEXT));
        }
    }

    private static void collectTexts(View view, List<TextView> texts) {
        // A hidden view, or one with no visible area on screen, is dropped together with its whole
        // subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // The else-if means a TextView with text is taken as a leaf, while an empty TextView is
        // dropped without looking inside it.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static int x(View view) {
        return location(view)[0];
    }

    private static int y(View view) {
        return location(view)[1];
    }

    /**
     * getLocationOnScreen writes x at index 0 and y at index 1.
     */
    private static int[] location(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }
}
