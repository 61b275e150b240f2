/*
 * Decides on each app start whether to ask the user to rate the app, and shows that prompt.
 * app_launched keeps a launch count and a first-launch time in the "apprater" preferences and
 * calls showRateDialog once both thresholds are met. The dialog's buttons write back through the
 * same editor, either stopping all future prompts or restarting the waiting period. The message
 * text depends on an "updated" flag that is only read here, from the default preferences.
 */
package de.belnoza.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;

import de.belnoza.belnoza.R;

public class AppRater {
    /**
     * Both this and LAUNCHES_UNTIL_PROMPT must be reached; 2 days gives 2*24*60*60*1000 =
     * 172,800,000 ms, which still fits in int arithmetic.
     */
    private final static int DAYS_UNTIL_PROMPT = 2;
    private final static int LAUNCHES_UNTIL_PROMPT = 3;
    private static final String APP_PNAME = "de.belnoza.belnoza";

    /**
     * Returns at once when "dontshowagain" is set; otherwise it counts this launch and shows the
     * dialog from the third launch on, once two days have passed since the stored first-launch
     * time.
     */
    public static void app_launched(final Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored 0 means no start time has been recorded yet, so this launch starts the waiting
        // period; it is committed right away.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
            editor.commit();
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                showRateDialog(mContext, editor);
            }
        }

        // Persists the incremented count while the dialog may still be open; the buttons later
        // commit their own changes through this same editor.
        editor.commit();
    }

    /**
     * The editor may be null, in which case the buttons only close the dialog.
     */
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {

        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.rating_dialog, null);
        final Button rateNow = (Button) dialogView.findViewById(R.id.dialog_rating_rate);
        final Button rateLater = (Button) dialogView.findViewById(R.id.dialog_rating_not_now);
        final Button rateNever = (Button) dialogView.findViewById(R.id.dialog_rating_never);
        TextView text = (TextView) dialogView.findViewById(R.id.rate_text);

        //pick the message depending on whether the app was updated
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        boolean updated = prefs.getBoolean("updated", false);
        if (updated) {
            text.setText(R.string.rate_message_update);
        } else {
            text.setText(R.string.rate_message);
        }

        final Dialog dialog = new Dialog(mContext, R.style.CloudDialog);
        // Back presses and outside taps do nothing, so one of the three buttons must be pressed.
        dialog.setCancelable(false);
        dialog.setContentView(dialogView);

        ViewHelper.setAlpha(dialog.getWindow().getDecorView(), 0.97f);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount=0.48f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.show();


        rateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });

        rateLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (editor != null) {
                    // Only the start time is reset; launch_count already meets its threshold, so
                    // the prompt returns on the first launch two days later.
                    long date_firstLaunch = System.currentTimeMillis();
                    editor.putLong("date_firstlaunch", date_firstLaunch);
                    editor.commit();
                }
            }
        });

        rateNever.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });


    }
}
