/*
 * A loading listener that shows a progress bar only when an image load runs longer than a set
 * delay, and forwards every callback to an optional second listener. onLoadingStarted schedules a
 * timer task. The finishing callbacks cancel it, hide the bar and set done, which the task checks
 * before showing the bar. The finishing callbacks use the timer and task made in onLoadingStarted,
 * so that call must come first.
 */
package de.belnoza.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.LoadFailReason;
import unnamed.LoadingListener;

public class ImageLoaderProgressHelper implements LoadingListener {

	private Timer timer;
	private TimerTask delayed;

	private boolean done = false;
	private ProgressBar progress;
	private long delay;
	private LoadingListener delegateListener;

	public ImageLoaderProgressHelper(ProgressBar progress, long delayInMS) {
		super();
		this.progress = progress;
		this.delay = delayInMS;
	}

	public ImageLoaderProgressHelper(ProgressBar progress, long delayInMS,
			LoadingListener listener) {
		super();
		this.progress = progress;
		this.delay = delayInMS;
		this.delegateListener = listener;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		done = false;
		// The task runs on the timer's own thread, so it posts to the progress bar to change
		// visibility on the view's UI thread.
		timer = new Timer(false);
		delayed = new TimerTask() {

			@Override
			public void run() {
				progress.post(new Runnable() {

					@Override
					public void run() {
						// check if done before showing the spinner
						if (!done) {
							progress.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		};
		timer.schedule(delayed, delay);
		if (delegateListener != null) {
			delegateListener.onLoadingStarted(imageUri, view);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, LoadFailReason failReason) {
		// Cancelling may come too late if the task already posted; setting done makes the posted
		// runnable skip showing the bar.
		delayed.cancel();
		timer.cancel();
		progress.setVisibility(View.GONE);
		done = true;
		if (delegateListener != null) {
			delegateListener.onLoadingFailed(imageUri, view, failReason);
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		delayed.cancel();
		timer.cancel();
		progress.setVisibility(View.GONE);
		done = true;
		if (delegateListener != null) {
			delegateListener.onLoadingComplete(imageUri, view, loadedImage);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		delayed.cancel();
		timer.cancel();
		progress.setVisibility(View.GONE);
		done = true;
		if (delegateListener != null) {
			delegateListener.onLoadingCancelled(imageUri, view);
		}
	}

}
