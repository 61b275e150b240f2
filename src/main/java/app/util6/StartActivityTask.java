/*
 * Starts the stored intent for a result from the stored activity with request code 2, and does
 * nothing when the intent is null.
 */
package app.util6;

import android.app.Activity;
import android.content.Intent;

public final class StartActivityTask extends ClientTask {
    public final Activity activity;
    public final Intent intent;
    public final int requestCode = 2;

    public StartActivityTask(Intent intent, Activity activity) {
        this.intent = intent;
        this.activity = activity;
    }

    @Override // app.util6.ClientTask
    public final void execute() {
        Intent intent = this.intent;
        if (intent != null) {
            this.activity.startActivityForResult(intent, this.requestCode);
        }
    }
}
