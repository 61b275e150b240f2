// A stand-in for the Android Process Button library's ActionProcessButton
// (com.github.dmytrodanylyk.android-process-button, which no registry here serves): a Button that
// shows the state of a running action through its progress. Progress 0 is the normal state; 1 to 99
// mean the action is running, shown here by a disabled button with the text "..."; the button's own
// text comes back once the progress leaves that range.
package com.dd.processbutton.iml;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ActionProcessButton extends Button {

    private static final String PROGRESS_TEXT = "...";

    private int progress;

    /** The text shown in the normal state, kept while the progress text is shown. */
    private CharSequence normalText;

    public ActionProcessButton(Context context) {
        super(context);
    }

    public ActionProcessButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionProcessButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setProgress(int progress) {
        boolean wasInProgress = isInProgress();
        this.progress = progress;
        if (isInProgress() && !wasInProgress) {
            normalText = getText();
            setText(PROGRESS_TEXT);
            setEnabled(false);
        } else if (!isInProgress() && wasInProgress) {
            setText(normalText);
            setEnabled(true);
        }
    }

    public int getProgress() {
        return progress;
    }

    private boolean isInProgress() {
        return progress > 0 && progress < 100;
    }
}
