package com.melsavio.recommendedapp.receiver;

import c.d_2;

import com.melsavio.recommendedapp.bean.PushMessage;
import com.melsavio.recommendedapp.market.RecommendApi;
import com.melsavio.recommendedapp.util.stream.ObjectCache;

import java.util.ArrayList;
import java.util.List;

class PushMessageProvider implements d_2<List<PushMessage>> {
    final NotificationReceiver receiver;

    PushMessageProvider(NotificationReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void a(c.j<? super List<PushMessage>> subscriber) {
        // An absent cache is treated as an empty list.
        List<PushMessage> pushMsgCache = (List<PushMessage>) ObjectCache.getInstance().get("key_push_msg");
        if (pushMsgCache == null) pushMsgCache = new ArrayList<>();
        com.b.a.b_2.e("pushMsgCache=" + pushMsgCache.toString());
        try {
            List<PushMessage> pushMsg = RecommendApi.getInstance().getPushMessages();
            // Any exception in this block, including one from a null result, falls back to
            // emitting the cache alone.
            receiver.saveMaxMessageId(pushMsg);
            com.b.a.b_2.d("pushMsg=" + (pushMsg == null ? "没有新消息" : pushMsg.toString()));
            // Server messages come first, then cached ones. Entries with the same id are not
            // merged.
            pushMsg.addAll(pushMsgCache);
            subscriber.a_(pushMsg);
            subscriber.a();
        } catch (Exception e) {
            e.printStackTrace();
            com.b.a.b_2.b("取消息失败"+e.toString());
            subscriber.a_(pushMsgCache);
            subscriber.a();
        }
    }
}
