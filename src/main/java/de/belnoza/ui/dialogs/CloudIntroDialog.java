/*
 * Shows a one-time dialog that points users to the cloud screen, unless a "stocloud_user"
 * preference already exists. Each of the two trigger methods has its own preferences file holding
 * a "dontshowagain" key. The key is saved before the dialog is shown, so each trigger fires at
 * most once, even if the user never taps a button. showCloudDialog builds the themed, dimmed
 * dialog and opens CloudActivity on request.
 */
package de.belnoza.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import de.belnoza.R;
import de.belnoza.services.cards.StoreCardPersistenceManager;
import de.belnoza.ui.cloud.CloudActivity;
import de.belnoza.util.SharedPrefHelper;

import unnamed.xj;

public class CloudIntroDialog {
    private static final String PREF_CLOUD_NAME = "clouddialog";
    private static final String PREF_CLOUD_NAME_PIC = "clouddialog_pic";
    private static final String PREF_CLOUD_DIALOG = "dontshowagain";



    /**
     * Shows the cloud dialog once, if there is no cloud user yet
     * (Cards > minimumCardsRequiredToSeeIt)
     */
    public static void pokeCardList(Context context) {
        Context appContext = context.getApplicationContext();
        // Checks only whether the key is present, not its value. Once it has been stored, this
        // trigger is finished.
        if (SharedPrefHelper.exists(PREF_CLOUD_NAME, PREF_CLOUD_DIALOG, context)) {
            return;
        } else if (SharedPrefHelper.exists("stocloud_user", context)) {
            return;
        } else {
            StoreCardPersistenceManager cardPM = StoreCardPersistenceManager.getInstance(appContext);
            final int minimumCardsRequiredToSeeIt = 3;
            // The count must exceed 3, so the dialog first appears when there are at least 4
            // cards.
            if(cardPM.getCardCount() > minimumCardsRequiredToSeeIt ) {
                SharedPrefHelper.storeBoolean(PREF_CLOUD_NAME, "dontshowagain", true, context);
                showCloudDialog(context);
            }
        }
    }

    /**
     * Shows the cloud dialog once, if there is no cloud user yet
     */
    public static void pokeCardPic(Context context) {
        // Unlike the card-list trigger, this one checks no card count, so it fires the first time
        // it is called with no cloud user.
        if (SharedPrefHelper.exists(PREF_CLOUD_NAME_PIC, PREF_CLOUD_DIALOG, context)) {
            return;
        } else if (SharedPrefHelper.exists("stocloud_user", context)) {
            return;
        } else {
            SharedPrefHelper.storeBoolean(PREF_CLOUD_NAME_PIC, "dontshowagain", true, context);
            showCloudDialog(context);
        }
    }

    public static void showCloudDialog(final Context context) {

        // setup dialog
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, because the Dialog becomes the view's container through
        // setContentView.
        final View myDialogView = li.inflate(R.layout.dialog_cloud_intro, null);
        final Button moreInfo = (Button) myDialogView.findViewById(R.id.clouddialog_btnmoreinfo);
        final Button exit = (Button) myDialogView.findViewById(R.id.clouddialog_btnexit);

        // apply theme
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.setContentView(myDialogView);
        xj.a(dialog.getWindow().getDecorView(), 0.97f);
        // Setting dimAmount works only together with the FLAG_DIM_BEHIND flag added below.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.48f;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        //add handlers
        moreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started first and the dialog then dismissed. The dialog's
                // Context is used, so it must be able to start activities.
                Intent openMain = new Intent(context, CloudActivity.class);
                context.startActivity(openMain);
                dialog.dismiss();
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
