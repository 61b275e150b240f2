/*
 * Queues tracking events in persistent storage and posts them in batches as JSON to the tracking
 * endpoint. Each add resets a one-second timer on a Handler, so a burst of adds leads to a single
 * flush. A flush stages up to maxSet events, groups their resources by action and posts them. On
 * success the batch is committed and another flush is scheduled to drain the rest; on failure the
 * batch goes back to the backlog and waits for the next add. The isFlushing flag allows only one
 * request in flight at a time.
 */
package de.belnoza.util.logging.mj;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.AsyncHttpResponseHandler;

import de.belnoza.communication.BelnozaAsyncHttpClient;
import de.belnoza.config.Config;
import de.belnoza.util.Lg;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MjHelper {

	/**
	 * Upper bound on events per request; a backlog of 250 is sent as 100, 100 and 50 through the
	 * success-triggered reflushes.
	 */
	private int maxSet = 100;
	private AtomicBoolean isFlushing = new AtomicBoolean(false);

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this helper, so that
	 * thread needs a looper, and the delayed flush runs on it.
	 */
	private Handler h = new Handler();
	private Context ctx;

	private MjPersistentStorage storage;

	public MjHelper(Context ctx){
		Lg.d("MJ Flusher created is currently flushing: " + isFlushing.get());
		this.ctx = ctx;
		this.storage = new MjPersistentStorage(ctx);
	}

	public void add(String action, String resource){
		Lg.d("Add Flushing event: action: " + action + ", res: " + resource);
		final MjEvent event = new MjEvent(System.currentTimeMillis(), action, resource);
		this.storage.add(event);
		Lg.d("MJ Flusher: event added");
		this.flushDelayed();
	}

	private void flushDelayed(){
		Runnable runner = new Runnable() {

			@Override
			public void run() {
				MjHelper.this.flush();
			}
		};
		// Clearing every pending callback is what debounces: only the runnable posted by the
		// latest call survives.
		this.h.removeCallbacksAndMessages(null);
		this.h.postDelayed(runner, 1000);

		Lg.d("MJ Flusher: sceduled flushing task in 1 sec");
	}

	private void flush(){
		Lg.d("MJ Flusher: flush()");
		// Atomically claims the flush; a timer firing while a request is outstanding returns
		// without staging anything.
		if (!this.isFlushing.compareAndSet(false, true)){
			Lg.d("MJ Flusher: flushing abborted, already in progress");
			return;
		}

		List<MjEvent> events = this.storage.stage(maxSet);

		if (events.size() == 0){
			Lg.d("MJ Flusher: aborted no valid messages");
			// The flag must be released on this early exit, or no later flush could ever start.
			this.isFlushing.set(false);
			return;
		}

		Lg.d("MJ Flushing: " + events.size() + " events");

		final RequestBody body = new RequestBody();
		for (MjEvent ev : events) {
			body.addEvent(ev);
		}

		Lg.d("MJ Flusher: start flushing: " + Config.MJ_TRACKING_ENDPOINT + " (" + events.size() + " events)");
		BelnozaAsyncHttpClient.getInstance(this.ctx).postJSON(Config.MJ_TRACKING_ENDPOINT, body.toJson(), new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Lg.d("MJ Flusher: Flushing successful finished");
				// Committing empties the processing queue, so the next stage can again take a full
				// maxSet events.
				MjHelper.this.storage.commit();
				MjHelper.this.isFlushing.set(false);

				Lg.d("MJ Flusher: flush again");
				// The follow-up flush sends what is left in the backlog and ends quietly once
				// stage returns an empty list.
				MjHelper.this.flushDelayed();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Lg.d("MJ Flusher: Flushing failed" + error.getMessage());

				// No retry is scheduled here; the returned events are sent by the flush that the
				// next add triggers.
				MjHelper.this.storage.unstage();
				MjHelper.this.isFlushing.set(false);

			}
		}, true);
	}

	/**
	 * Builds a body keyed by action, for example {open,a},{open,b},{close,c} become
	 * {"open":[{"resource":"a"},{"resource":"b"}],"close":[{"resource":"c"}]}; timestamps are not
	 * sent.
	 */
	private class RequestBody{
		private JSONObject body = new JSONObject();

		public void addEvent(MjEvent ev){
			try {
				JSONObject entry = new JSONObject();
				entry.put("resource", ev.getResource());

				if (!this.body.has(ev.getAction())){
					this.body.put(ev.getAction(), new JSONArray());
				}

				this.body.getJSONArray(ev.getAction()).put(entry);
			} catch (JSONException e) {
				e.printStackTrace();
			} 
		}

		public JSONObject toJson(){
			return this.body;
		}
	}

}
