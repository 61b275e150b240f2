/*
 * Pairs an intent with extras, but the only constructor sets extras to null, so extras is always
 * null.
 */
package app.customtabs2;

import android.content.Intent;
import android.os.Bundle;

public final class SessionIntentData {
    public final Bundle extras;
    public final Intent intent;

    public SessionIntentData(Intent intent) {
        this.intent = intent;
        this.extras = null;
    }
}
