package com.melsavio.recommendedapp.receiver;

import android.content.Context;

import com.melsavio.recommendedapp.bean.PushMessage;
import com.d.a.al;

import java.io.IOException;

/**
 * Type 1 loads imageurl, type 0 loads iconurl, and other types load nothing. An IOException leaves
 * bitmap null and the message passes on unchanged.
 */
class PushImageLoader implements c.c.f<PushMessage, PushMessage> {
    final NotificationReceiver receiver;
    final Context context;

    PushImageLoader(NotificationReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public PushMessage a(PushMessage pushMessage) {
        try {
            if (pushMessage.type == 1) {
                pushMessage.bitmap = al.a(context).a(pushMessage.imageurl).c();
            } else if (pushMessage.type == 0) {
                pushMessage.bitmap = al.a(context).a(pushMessage.iconurl).c();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pushMessage;
    }
}
