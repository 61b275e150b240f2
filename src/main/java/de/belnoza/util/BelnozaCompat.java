/*
 * Wraps two window calls that exist only from API level 21, so callers can use them on any
 * version; on older devices both methods do nothing. The status bar color and the task color are
 * passed through unchanged.
 */
package de.belnoza.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

public class BelnozaCompat {
    public static void setStatusBarColor(AppCompatActivity activity, int colorId) {
        if (Build.VERSION.SDK_INT >= 21) {
            setStatusBarColorLP(activity, colorId);
        }
    }

    @TargetApi(21)
    private static void setStatusBarColorLP(AppCompatActivity activity, int colorId) {
        // The window only paints the status bar background, and so only applies setStatusBarColor,
        // while this flag is set.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(colorId);
    }

    public static void setTaskDescription(AppCompatActivity activity, TaskDescription taskDescription) {
        if (Build.VERSION.SDK_INT >= 21) {
            setTaskDescriptionLP(activity, taskDescription);
        }
    }

    @TargetApi(21)
    private static void setTaskDescriptionLP(AppCompatActivity activity, TaskDescription taskDescription) {
        // Only the color is given; the label and icon arguments are null.
        activity.setTaskDescription(new android.app.ActivityManager.TaskDescription(null, null, taskDescription.getColor()));
    }

    public static class TaskDescription {
        private int mColor;

        public TaskDescription(int color) {
            this.mColor = color;
        }

        public int getColor() {
            return mColor;
        }
    }
}
