/*
 * Reads version and label details of this app or of another installed package through the package
 * manager, checks whether a package is installed, and starts a package's launch activity. Every
 * lookup except launchApp goes through the RecommendApplication.instance context, so that instance
 * must be set before any of them run. Failures are caught, and the method returns a default
 * instead: "0" for version values, an empty string for the label and false for installed.
 */
package com.melsavio.recommendedapp.actions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.RecommendApplication;

public class AppInfoUtil
{

    /**
     * 返回应用当前版本名称
     */
    public static String getAppVersionName()
    {
        // Stays "0" if the lookup throws, so callers get a string in every case.
        String versionName = "0";
        try
        {
            // ---get the package info---
            PackageManager pm = RecommendApplication.instance.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(RecommendApplication.instance.getPackageName(), 0);
            // This can be null if the package declares no version name.
            versionName = pi.versionName;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 返回应用当前版本号
     */
    public static String getAppVersionCode()
    {
        // Returned unchanged when the package lookup fails.
        String versionCode = "0";
        try
        {
            // ---get the package info---
            PackageManager pm = RecommendApplication.instance.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(RecommendApplication.instance.getPackageName(), 0);
            // Turns the integer code into text, for example 37 becomes "37".
            versionCode = pi.versionCode + "";
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Gives the version code of any package as text, or "0" when the package is not found or the
     * lookup throws.
     */
    public static String getVersionCode(String pkgname)
    {
        String code = "0";
        try
        {
            // ---get the package info---
            PackageManager pm = RecommendApplication.instance.getPackageManager();
            // Unlike getAppVersionCode, this looks up the given package name and not this app's
            // own package.
            PackageInfo pi = pm.getPackageInfo(pkgname, 0);
            code = Integer.toString(pi.versionCode);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Gives the version name of the named package, or "0" on any failure.
     */
    public static String getVersionName(String pkgname)
    {
        String versionName = "0";
        try
        {
            // ---get the package info---
            PackageManager pm = RecommendApplication.instance.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkgname, 0);
            versionName = pi.versionName;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 返回应用当前名字
     */
    public static String getAppLabel()
    {
        // Stays empty when the lookup or the cast below throws, because the catch block is empty.
        String label = "";
        try
        {
            PackageManager pm = RecommendApplication.instance.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(
                    RecommendApplication.instance.getPackageName(), 0);

            // The label comes back as a CharSequence, and a label that is not a String makes this
            // cast throw, so the empty default is returned.
            label = (String) pm.getApplicationLabel(pi.applicationInfo);
        } catch (Exception e)
        {
        }
        return label;
    }

    /**
     * 是否存在当前应用
     */
    public static boolean isPackageInstalled(String pkgName)
    {
        // A null pkgName may throw something other than NameNotFoundException here, and that
        // exception is not caught.
        PackageManager pm = RecommendApplication.instance.getPackageManager();
        try
        {
            // Only the absence of an exception matters; the returned info is discarded.
            pm.getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e)
        {

        }
        return false;
    }


    /**
     * 启动应用
     */
    public static void launchApp(Context context, String pkgName)
    {
        try
        {
            // Uses the caller's context rather than the application instance, so the activity can
            // be started from that context.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
            context.startActivity(intent);
        } catch (Exception e)
        {
            // Any exception from resolving or starting the launch intent shows a short "app not
            // found" toast instead.
            Toast.makeText(context, context.getResources().getString(R.string.appnotfound), Toast.LENGTH_SHORT).show();
        }
    }

}
