// A stand-in for the story progress bars (com.teresaholfeld.stories), which no registry serves: see the class comment.
package com.teresaholfeld.stories;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the "Stories" progress view (com.teresaholfeld.stories, not served by Maven Central):
 * a row of progress bars, one per story; the current bar fills over the story duration, then the
 * listener hears onNext (or onComplete after the last story). skip/reverse move a story forward or
 * back at once, pause/resume hold and continue the running bar.
 */
public class StoriesProgressView extends LinearLayout {

    /** Told when a story has run out, was skipped or reversed, and when the last one ends. */
    public interface StoriesListener {
        void onNext();
        void onPrev();
        void onComplete();
    }

    private static final int MAX = 1000;

    private final List<ProgressBar> bars = new ArrayList<>();
    private long storyDuration = 2000L;
    private StoriesListener listener;
    private static final long TICK_MS = 50L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The running story's tick, null while no story runs. */
    private Runnable ticker;
    private long elapsed;
    private long lastTick;
    private boolean paused;
    private int current = -1;
    private boolean complete;

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStoriesCount(int storiesCount) {
        destroy();
        removeAllViews();
        bars.clear();
        for (int i = 0; i < storiesCount; i++) {
            ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(MAX);
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            lp.setMarginEnd(4);
            bars.add(bar);
            addView(bar, lp);
        }
        current = -1;
        complete = false;
    }

    public void setStoryDuration(long duration) {
        storyDuration = duration;
    }

    public void setStoriesListener(StoriesListener storiesListener) {
        listener = storiesListener;
    }

    /** Shows the stories before {@code from} as seen and starts the one at {@code from}. */
    public void startStories(int from) {
        if (bars.isEmpty()) return;
        for (int i = 0; i < bars.size(); i++) {
            bars.get(i).setProgress(i < from ? MAX : 0);
        }
        start(from);
    }

    /** Ends the running story at once and moves on, as if its time ran out. */
    public void skip() {
        if (complete || current < 0 || current >= bars.size()) return;
        stopTicker();
        bars.get(current).setProgress(MAX);
        next();
    }

    /** Goes back to the story before the running one (or restarts the first). */
    public void reverse() {
        if (complete || current < 0 || current >= bars.size()) return;
        stopTicker();
        bars.get(current).setProgress(0);
        int previous = Math.max(0, current - 1);
        bars.get(previous).setProgress(0);
        if (listener != null) listener.onPrev();
        start(previous);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        if (paused) lastTick = SystemClock.uptimeMillis();
        paused = false;
    }

    /** Stops the running story; the listener hears nothing more until the stories are started again. */
    public void destroy() {
        stopTicker();
        current = -1;
    }

    private void start(int index) {
        stopTicker();
        current = index;
        complete = false;
        paused = false;
        elapsed = 0L;
        lastTick = SystemClock.uptimeMillis();
        final ProgressBar bar = bars.get(index);
        bar.setProgress(0);
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (ticker != this) return;
                long now = SystemClock.uptimeMillis();
                if (!paused) elapsed += now - lastTick;
                lastTick = now;
                bar.setProgress((int) Math.min(MAX, elapsed * MAX / Math.max(1L, storyDuration)));
                if (elapsed >= storyDuration) {
                    ticker = null;
                    next();
                } else {
                    handler.postDelayed(this, TICK_MS);
                }
            }
        };
        ticker = tick;
        handler.postDelayed(tick, TICK_MS);
    }

    private void next() {
        int following = current + 1;
        if (following < bars.size()) {
            if (listener != null) listener.onNext();
            start(following);
        } else {
            complete = true;
            if (listener != null) listener.onComplete();
        }
    }

    private void stopTicker() {
        Runnable t = ticker;
        ticker = null;
        if (t != null) handler.removeCallbacks(t);
    }
}
