/*
 * Downloads the picture for a push message before it is shown: type 1 uses imageurl, type 0 uses
 * iconurl, and any other type skips the download. Picasso's get() blocks, which is why
 * showNotification runs this on an io thread. On IOException the bitmap is left unchanged, and the
 * notifier skips any message whose bitmap is null.
 */
package com.melsavio.recommendedapp.receiver;

import android.content.Context;

import com.melsavio.recommendedapp.bean.PushMessage;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import rx.functions.Func1;

class PushImageLoader implements Func1<PushMessage, PushMessage> {
    final NotificationReceiver receiver;
    final Context context;

    PushImageLoader(NotificationReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public PushMessage call(PushMessage pushMessage) {
        try {
            if (pushMessage.type == 1) {
                pushMessage.bitmap = Picasso.with(context).load(pushMessage.imageurl).get();
            } else if (pushMessage.type == 0) {
                pushMessage.bitmap = Picasso.with(context).load(pushMessage.iconurl).get();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pushMessage;
    }
}
