/*
 * Stateless and process-wide helpers for device info, size formatting, locale mapping, focus and
 * settings navigation. It also measures and caches screen sizes. getWindowSize caches the visible
 * display frame when the Phoenix switch is off. When the switch is on, it defers to
 * getFullScreenSize. That method fills both an orientation-specific size and its swapped
 * counterpart from one metrics read, adjusting them by the navigation bar height. Every cached
 * Point is a shared static instance, so a caller that changes one changes what later callers
 * receive.
 */
package com.melsavio.recommendedapp.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.ui.MainActivity;
import com.garrario.sdk.PhoenixAPI;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;

public class DisplayUtils {
    /**
     * Each is filled lazily and then kept for the life of the process.
     */
    private static Point windowSize, portraitMainSize, screenSize;

    public static String getCpuAbi() {
        // Returns "x86" if any supported ABI name contains "x86", so x86_64 also counts. Otherwise
        // it returns "arm".
        boolean isArm = true;
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.contains("x86")) {
                isArm = false;
                break;
            }
        }
        return isArm ? "arm" : "x86";
    }


    /**
     * The loop counts how many 1024 steps fit in the size, which picks the number of decimals. For
     * example, 5,000,000 shifts twice, leaving sizeInUnit 4, so 2 digits are used and
     * formatSizeWithDigits gives "4.77MB".
     */
    public static String formatFileSize(long size) {

        long shiftGoal = 1024, sizeInUnit = size;
        while (size / shiftGoal > 0 && shiftGoal <= 1024 * 1024 * 1024) {
            shiftGoal <<= 10;
            sizeInUnit >>= 10;
        }

        if (sizeInUnit >= 100) {
            return formatSizeWithDigits(size, 0);
        } else if (sizeInUnit >= 10) {
            return formatSizeWithDigits(size, 1);
        } else {
            return formatSizeWithDigits(size, 2);
        }
    }

    /**
     * Picks the largest unit below which the length fits, from B up to TB. For example, 1536 with
     * 1 digit gives "1.5KB". Zero or a negative length gives "0KB".
     */
    public static String formatSizeWithDigits(long length, int digits) {
        String result = "";
        if (length <= 0) {
            result = "0KB";
        } else {
            DecimalFormat decimalFormat = new DecimalFormat(buildDecimalPattern(digits));
            if (length < 1024l) {
                result = decimalFormat.format(roundToOneDecimal(length)) + "B";
            } else if (length < 1024l * 1024) {
                result = decimalFormat.format(roundToOneDecimal(length / 1024.0)) + "KB";
            } else if (length < 1024l * 1024 * 1024) {
                result = decimalFormat.format(roundToOneDecimal(length / (1024.0 * 1024.0))) + "MB";
            } else if (length < 1024l * 1024 * 1024 * 1024) {
                result = decimalFormat.format(roundToOneDecimal(length / (1024.0 * 1024.0 * 1024.0))) + "GB";
            } else {
                result = decimalFormat.format(roundToOneDecimal(length / (1024.0 * 1024.0 * 1024.0 * 1024.0))) + "TB";
            }
        }

        return result;
    }

    public static boolean isPhoenixEnabled() {
        return PhoenixAPI.getInstance() == null ? false : PhoenixAPI.getInstance().isPhoenixMainSwitchOn();
    }

    public static double roundToOneDecimal(double value) {
        BigDecimal bd = new BigDecimal(value);
        bd.setScale(1, RoundingMode.HALF_UP);
        return bd.floatValue();
    }

    /**
     * 构造格式
     **/
    public static String buildDecimalPattern(int digits) {
        // For example, digits 2 builds "##0.00", and 0 or a negative count builds "##0", which
        // shows no decimals.
        String pattern = "##0";
        if (digits > 0) {
            pattern += ".";
            for (int i = 0; i < digits; ++i) {
                pattern += "0";
            }
        }
        return pattern;
    }
    /**
     * Returns the file's MD5 from FileMd5Util. It returns "" for a null file, a missing file or
     * an empty hash.
     */
    public static String getFileMd5(File file) {

        if(file == null || !file.exists()){
            return "";
        }

        String md5 = FileMd5Util.getFileMd5(file);
        if(! TextUtils.isEmpty(md5)){
            return md5;
        }

        return "";
    }

    /**
     * Only "en" maps to "en". Chinese and every other language map to "zh_cn".
     */
    public static String getLanguageCode() {
        String language = Locale.getDefault().getLanguage();
        if (language.toLowerCase().equals("zh")) {
            return "zh_cn";
        }
        else if (language.toLowerCase().equals("en")) {
            return "en";
        }
        else {
            return "zh_cn";
        }
    }

    public static Point getWindowSize(Activity activity) {

        Point size;
        if (!isPhoenixEnabled()) {
            // The size is measured from the first activity that reaches this point. Later calls
            // return that same Point whatever activity they pass.
            if (windowSize == null) {
                windowSize = new Point();
                Rect rect = new Rect();
                Window window = activity.getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rect);
                windowSize.x = rect.width();
                windowSize.y = rect.height();
            }
            size = windowSize;
        } else {
            size = getFullScreenSize(activity);
        }

        return size;
    }

    public static Point getFullScreenSize(Activity activity) {
        // Only a MainActivity can select the portrait-main size, and only when
        // MainActivity.isPortrait is set.
        boolean isPortraitMain = false;
        if (activity instanceof MainActivity) {
            isPortraitMain = MainActivity.isPortrait;
        }

        if (isPortraitMain) {
            if (portraitMainSize != null) {
                return portraitMainSize;
            }
        } else {
            if (screenSize != null) {
                return screenSize;
            }
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            Resources resources = activity.getResources();
            Class<?> clz = resources.getClass();
            // Tries a getFullScreenDisplayMetrics method on the runtime Resources class. Any
            // exception, including a missing method, falls back to the default display's metrics.
            Method mth = clz.getMethod("getFullScreenDisplayMetrics");
            displayMetrics = (DisplayMetrics) mth.invoke(resources);
        } catch (Exception e) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }

        // If the reflective call returned null, nothing is cached, and the current cached value,
        // which may be null, is returned.
        if (displayMetrics != null) {
            int navigationBarHeight = getNavigationBarHeight(activity);
            if (isPortraitMain) {
                // Also fills the other orientation by swapping width and height, adding the bar
                // height to one side and subtracting it from the other. For example, 1080x1920
                // with a bar of 144 gives 2064x936.
                portraitMainSize = new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
                screenSize = new Point(displayMetrics.heightPixels + navigationBarHeight, displayMetrics.widthPixels - navigationBarHeight);
            } else {
                screenSize = new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
                portraitMainSize = new Point(displayMetrics.heightPixels + navigationBarHeight, displayMetrics.widthPixels - navigationBarHeight);
            }
        }

        return isPortraitMain ? portraitMainSize : screenSize;
    }

    /**
     * Reads the internal navigation_bar_height dimension through reflection. It returns 0 on any
     * failure.
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("navigation_bar_height");
            int resourceId = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e1) {

        }
        return result;
    }


    /**
     * Posting defers the focus request until the view's current message queue work has run.
     */
    public static void postRequestFocus(View view) {
        view.post(new FocusRequester(view));
    }

    /**
     * 前往设置应用详情页面
     *
     * @param context
     * @param pkg     包名
     */
    public final static void openAppSettings(Context context, String pkg) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // NEW_TASK lets a non-activity context start the settings screen. Any failure is
            // reported with a short toast.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromParts("package", pkg, null);
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, R.string.open_setting_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
