/*
 * GCM task service that runs the push notification tasks scheduled by
 * NotificationHelperImpl.scheduleNotificationForPush. It injects itself, checks that both extras
 * are present, decodes the spec from JSON with Gson and passes it with the action URL to
 * showNotificationForPush.
 */
package de.belnoza.services.notifications;

import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;
import com.google.gson.Gson;

import de.belnoza.dagger.ObjectGraph;
import de.belnoza.services.logging.Lg;
import de.belnoza.belnoza.push.NotificationSpec;

import javax.inject.Inject;

import unnamed.ErrorReporter;

public class NotificationTaskService extends GcmTaskService {

    @Inject
    NotificationHelper notificationHelper;
    public static final String PUSH_ACTION_URL = "push_action_url";
    public static final String PUSH_NOTIFICATION_SPEC = "push_notification_spec";

    @Override
    public int onRunTask(TaskParams taskParams) {
        Lg.d("Starting notification task service");
        // The system creates this service, so its fields are injected here, before
        // notificationHelper is used.
        ObjectGraph.inject(this);

        if (taskParams == null || taskParams.getExtras() == null || !taskParams.getExtras().containsKey(PUSH_NOTIFICATION_SPEC)
            || ! taskParams.getExtras().containsKey(PUSH_ACTION_URL)){
            ErrorReporter.logException(new RuntimeException("got illegal extras, skipping notification"));
        }else {

            try {
                String actionUrl = taskParams.getExtras().getString(PUSH_ACTION_URL);
                NotificationSpec notificationSpec = new Gson().fromJson(taskParams.getExtras().getString(PUSH_NOTIFICATION_SPEC), NotificationSpec.class);
                notificationHelper.showNotificationForPush(this, notificationSpec, actionUrl);

            } catch (Throwable t) {
                ErrorReporter.logException(t);
            }
        }

        // 0 is GcmNetworkManager.RESULT_SUCCESS and is returned even after a failure, so the task
        // is not retried.
        return 0;
    }
}
