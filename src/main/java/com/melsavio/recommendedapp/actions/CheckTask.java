/*
 * Runs UpdateChecker.verify on the AsyncTask worker thread and, back on the main thread, calls
 * UpdateChecker.showPrompt when the check returns false.
 */
package com.melsavio.recommendedapp.actions;

import android.content.Context;
import android.os.AsyncTask;

final class CheckTask extends AsyncTask<Void, Void, Boolean>
{

    final Context context;

    CheckTask(Context ctx)
    {
        this.context = ctx;
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
        // Runs off the main thread, so the reflective lookups inside verify do not block the UI.
        return checkInstalled(params);
    }

    @Override
    protected void onPostExecute(Boolean ok)
    {
        // AsyncTask calls this on the main thread, which lets the prompt be shown from here.
        handleResult(ok);
    }

    protected Boolean checkInstalled(Void... params)
    {
        return UpdateChecker.verify(context);
    }

    protected void handleResult(Boolean ok)
    {
        // verify returns a primitive boolean, so the boxed value here is never null.
        if (!ok)
        {
            UpdateChecker.showPrompt(context);
        }
    }
}
