/*
 * Reports whether any network that the connectivity service lists is connected at the moment.
 */
package com.melsavio.recommendedapp.actions;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil
{
    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, a null list or an empty list all fall through to false.
        if (connectivityManager != null)
        {
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            if (networkInfos != null)
            {
                for (NetworkInfo networkInfo : networkInfos)
                {
                    // Returns on the first connected entry, so the order of the list does not
                    // change the result.
                    if (networkInfo.isConnected())
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
