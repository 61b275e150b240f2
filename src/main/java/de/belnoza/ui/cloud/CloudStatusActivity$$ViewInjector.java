/*
 * Binds CloudStatusActivity's views from a layout source. Each field is looked up by resource ID
 * through the Finder, which fails with the quoted description if the view is absent. The backup
 * and logout buttons get click listeners that call the activity's backup and logout methods, and
 * reset undoes only the field assignments.
 */
package de.belnoza.ui.cloud;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife$Finder;

import com.dd.processbutton.iml.ActionProcessButton;

import de.belnoza.R;

public class CloudStatusActivity$$ViewInjector {
    public static void inject(ButterKnife$Finder finder, final CloudStatusActivity activity, Object source) {
        activity.username = (TextView) finder.findRequiredView(source, R.id.backup_status_username, "field 'username'");
        activity.lastbackup = (TextView) finder.findRequiredView(source, R.id.backup_status_lastrun, "field 'lastbackup'");
        View view;
        // The backup button is both the progress field and the click target for backup. The view
        // is therefore kept in a local and used for both.
        view = finder.findRequiredView(source, R.id.btn_backup, "field 'backupButtonProgress' and method 'backup'");
        activity.backupButtonProgress = (ActionProcessButton) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.backup();
            }
        });
        activity.iconCloudtype = (ImageView) finder.findRequiredView(source, R.id.backup_status_cloudtype, "field 'iconCloudtype'");
        view = finder.findRequiredView(source, R.id.btn_logout, "method 'logout'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.logout();
            }
        });
    }

    /**
     * Only the four references held by the activity are cleared; the click listeners stay attached
     * to their views.
     */
    public static void reset(CloudStatusActivity activity) {
        activity.username = null;
        activity.lastbackup = null;
        activity.backupButtonProgress = null;
        activity.iconCloudtype = null;
    }
}
