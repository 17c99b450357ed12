/*
 * Opens the given url, through whichever app handles ACTION_VIEW for it, when the bound view is
 * clicked, starting it from the passed feedback activity.
 */
package com.melsavio.feedbacklib;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 打开链接
 */
class UrlClickListener implements View.OnClickListener {

    final FeedbackActivity2 activity;
    final String url;

    UrlClickListener(final FeedbackActivity2 activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }
}
