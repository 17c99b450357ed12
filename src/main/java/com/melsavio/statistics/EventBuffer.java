/*
 * Collects tracked events in memory and hands them in batches to a subclass's send(). track() adds
 * each event to the shared list under the list's lock and schedules message 1 on a FlushHandler
 * bound to the worker thread's looper. That handler drains the list and calls flush(), which turns
 * each record into text followed by a comma and passes the joined string to send().
 */
package com.melsavio.statistics;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

import com.melsavio.net.WorkerHub;

public abstract class EventBuffer implements StatsStore {

	protected Context context = null;

	ArrayList<StatsRecord> events = new ArrayList<StatsRecord>();
	private Handler handler = new FlushHandler(this, WorkerHub.getWorkerThread().getLooper());

	EventBuffer(Context context) {
		super();
		this.context = context.getApplicationContext();
	}


	@Override
	public void track(String category, String action, String label, float evalue) {

		synchronized (events) {
			StatsEvent event = createEvent(category, action, label, evalue);
			events.add(event);
			scheduleFlush();
		}

	}


	protected StatsEvent createEvent(String category, String action, String label, float evalue) {
		return new StatsEvent(category, action, label, evalue);
	}

	private void scheduleFlush() {
		synchronized (events) {
			final int count = 100;
			final int period = 10000;
			int size = events.size();
			// Flush at once when 100 events are queued, replacing any pending delayed flush.
			// Otherwise the first event starts a single 10-second timer, and later events do not
			// restart it before it fires.
			if (size >= count) {
				this.handler.removeMessages(1);
				this.handler.sendEmptyMessage(1);
			} else if (size > 0 && !handler.hasMessages(1)) {
				this.handler.sendEmptyMessageDelayed(1, period);
			}
		}

	}

	void flush(ArrayList<StatsRecord> evs) {
		if (evs == null || evs.size() <= 0)
			return;
		StringBuilder builder = new StringBuilder();
		for (StatsRecord ev : evs) {
			// Every record gets a trailing comma, giving "{a},{b},"; UploadTask later strips the
			// last comma and wraps the rest in brackets.
			builder.append(ev.toString()).append(',');
		}
		send(builder.toString());
	}


	abstract void send(String data);
}
