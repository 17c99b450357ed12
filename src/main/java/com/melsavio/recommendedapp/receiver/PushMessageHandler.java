package com.melsavio.recommendedapp.receiver;

import android.content.Context;

import com.melsavio.recommendedapp.bean.PushMessage;
import com.melsavio.recommendedapp.util.stream.ObjectCache;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import rx.functions.Action1;

/**
 *
 * 消息通知
 *
 */
class PushMessageHandler implements Action1<List<PushMessage>> {
    final NotificationReceiver receiver;
    final Context context;

    PushMessageHandler(NotificationReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    /**
     * Times are in seconds, scaled ×1000 to ms (1,700,000,000 becomes 1,700,000,000,000). Future
     * messages stay cached, active ones are shown (a start equal to now counts as active), and the
     * rest are removed.
     */
    @Override
    public void call(List<PushMessage> list) {
        Iterator<PushMessage> iterator = list.iterator();
        while (iterator.hasNext()) {
            PushMessage msg = iterator.next();
            Long curTime = System.currentTimeMillis();
            if (curTime>=msg.starttime * 1000L) {
                if (msg.starttime * 1000L <= curTime && curTime<msg.endtime * 1000L) { //满足通知条件的才弹出消息
                    receiver.showNotification(context, msg);
                    com.orhanobut.logger.Logger.d("需要显示的通知==" + msg);
                } else { //pushmsg 没有合适时机便被清
                    iterator.remove();
                }
            }
        }
        com.orhanobut.logger.Logger.v("下次缓存==" + list);
        // Shown messages stay cached, so later fetches show them again until they are clicked or
        // expire.
        ObjectCache.getInstance().put("key_push_msg", (Serializable) list);
    }
}
