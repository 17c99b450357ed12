/*
 * Runs on the worker looper and, on message 1, copies the owner's event list and clears it under
 * the list's lock. It then flushes the copy outside the lock, so callers of track() are not
 * blocked while send() runs.
 */
package com.melsavio.statistics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

class FlushHandler extends Handler {

	final EventBuffer owner;

	FlushHandler(EventBuffer owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == 1) {
			ArrayList<StatsRecord> evs = null;
			synchronized (owner.events) {
				if (owner.events.size() > 0) {
					evs = new ArrayList<StatsRecord>(owner.events);
					owner.events.clear();
				}
			}

			if (evs != null) {
				owner.flush(evs);
			}
		}

	}
}
