/*
 * Decides on each app start whether to show a rating prompt in a bottom Drawer, and records the
 * user's answer in the "apprater" SharedPreferences file. app_launched counts launches and
 * computes when the prompt is due. showRater fills the drawer and wires its buttons. Those buttons
 * end in exitRater, which stops all further prompts, or dismissRater, which pushes the next prompt
 * further out. The launch count, first-launch time, dismissal count and the "dontshowagain" flag
 * are the state shared between these methods.
 */
package de.belnoza.ui.dialogs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import de.belnoza.R;
import de.belnoza.ui.parts.Drawer;

public class AppRaterBottomDrawer {

    public static final String PREF_KEY_APPRATER = "apprater";
    public static final String PREF_KEY_DATE_FIRST_APP_START = "date_firstlaunch";

    private static final int DAYS_UNTIL_PROMPT = 2;//Min number of days

    private static final int LAUNCHES_UNTIL_PROMPT = 3;//Min number of launches

    /**
     * Call once per launch. Once exitRater has set "dontshowagain", it returns before counting
     * anything.
     */
    public static void app_launched(Context mContext, Drawer drawer) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_KEY_APPRATER, 0);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong(PREF_KEY_DATE_FIRST_APP_START, 0);
        // A stored 0 means no first-launch time has been saved yet, so the current time is saved
        // as the start of the waiting period.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong(PREF_KEY_DATE_FIRST_APP_START, date_firstLaunch);
        }

        // Get number of times dismissed
        Long dismissedCount = prefs.getLong("dismissed_count", -1);
        // The default of -1 tells a missing key apart from a real count of zero, so the key is
        // written as 0 on the first pass only.
        if(dismissedCount < 0) {
            dismissedCount = 0L;
            editor.putLong("dismissed_count", dismissedCount);
        }

        // Commit writes synchronously, so the new count and times are saved before the prompt can
        // appear or be answered.
        editor.commit();

        // check if we need to display the prompt
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // The wait grows by two days per dismissal, in milliseconds. With no dismissals it is
            // 1 × 2 × 86,400,000 = 172,800,000 ms after the first launch. After one dismissal it
            // is 4 days after that dismissal, because dismissRater also resets the start time. The
            // Long count makes the whole product long arithmetic.
            long promptTime = date_firstLaunch + (dismissedCount + 1) * DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000;
            if (System.currentTimeMillis() >= promptTime) {
                showRater(mContext, drawer, prefs);
            }
        }
    }

    /**
     * The three listeners are final so that the nested click handlers can capture them.
     */
    private static void showRater(final Context context, final Drawer drawer, final SharedPreferences preferences) {
        // Shared by every "no" button that should end prompting for good.
        final View.OnClickListener exitListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitRater(drawer, preferences);
            }
        };
        final View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissRater(drawer, preferences);
            }
        };

        View view = drawer.show(R.layout.drawer_show_checkstar);
        FrameLayout yesBtn = (FrameLayout) view.findViewById(R.id.apprater_button_yes);
        FrameLayout noBtn = (FrameLayout) view.findViewById(R.id.apprater_button_no);

        // The close button only postpones the prompt. On each screen it goes to dismissRater,
        // never to exitRater.
        ImageButton dismissButton = (ImageButton) drawer.findViewById(R.id.apprater_dismiss);
        dismissButton.setOnClickListener(dismissListener);

        // "Yes" on the first screen shows the layout again and rewrites its texts into a request
        // to rate the app. Its new yes button opens the store listing. Its no button stops all
        // prompts.
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View myDialogView = drawer.show(R.layout.drawer_show_checkstar);
                TextView tvTitle = (TextView) myDialogView.findViewById(R.id.apprater_exp_title);
                TextView tvMsg = (TextView) myDialogView.findViewById(R.id.apprater_exp_msg);
                TextView tvSubMsg = (TextView) myDialogView.findViewById(R.id.apprater_exp_submsg);
                FrameLayout yesBtn = (FrameLayout) myDialogView.findViewById(R.id.apprater_button_yes);
                FrameLayout noBtn = (FrameLayout) myDialogView.findViewById(R.id.apprater_button_no);

                ImageButton dismissButton = (ImageButton) myDialogView.findViewById(R.id.apprater_dismiss);
                dismissButton.setOnClickListener(dismissListener);

                tvTitle.setText(context.getString(R.string.rate_title));
                tvMsg.setText(R.string.rate_msgbody);
                tvSubMsg.setText(R.string.rate_subbody);
                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is saved and the drawer closed before leaving the app, so a
                        // later launch will not prompt again.
                        exitRater(drawer, preferences);
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=de.belnoza.belnoza")));
                    }
                });
                noBtn.setOnClickListener(exitListener);

            }
        });

        // "No" on the first screen shows the same layout with the "bad" texts. Its yes button
        // opens a web page. Both of its choices end all prompting.
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View myDialogView = drawer.show(R.layout.drawer_show_checkstar);
                TextView tvTitle = (TextView) myDialogView.findViewById(R.id.apprater_exp_title);
                TextView tvMsg = (TextView) myDialogView.findViewById(R.id.apprater_exp_msg);
                TextView tvSubMsg = (TextView) myDialogView.findViewById(R.id.apprater_exp_submsg);
                FrameLayout yesBtn = (FrameLayout) myDialogView.findViewById(R.id.apprater_button_yes);
                FrameLayout noBtn = (FrameLayout) myDialogView.findViewById(R.id.apprater_button_no);

                ImageButton dismissButton = (ImageButton) myDialogView.findViewById(R.id.apprater_dismiss);
                dismissButton.setOnClickListener(dismissListener);

                tvTitle.setText(R.string.rate_title_bad);
                tvMsg.setText(R.string.rate_msgbody_bad);
                tvSubMsg.setText(R.string.rate_subbody_bad);
                noBtn.setOnClickListener(exitListener);
                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitRater(drawer, preferences);
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.example")));
                    }
                });
            }
        });
    }

    /**
     * Closes the drawer. It then resets the first-launch time to now and adds one dismissal, which
     * restarts the growing wait computed in app_launched.
     */
    static void dismissRater(Drawer drawer, SharedPreferences preferences) {
        drawer.close();
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            long date = System.currentTimeMillis();
            // The default here is 0, not -1, because app_launched has already stored the key
            // before the prompt can be shown.
            Long dismissedCount = preferences.getLong("dismissed_count", 0);
            editor.putLong(PREF_KEY_DATE_FIRST_APP_START, date);
            editor.putLong("dismissed_count", dismissedCount + 1);
            editor.commit();
        }
    }

    /**
     * Closes the drawer and sets the flag that makes app_launched return at once on every later
     * launch.
     */
    static void exitRater(Drawer drawer, SharedPreferences preferences) {
        drawer.close();
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
    }
}
