/*
 * Finishes the PelreVexActivity with RESULT_OK when it receives a true Boolean, and leaves the
 * activity untouched on false.
 */
package talsano;

import android.app.Activity;

import de.belnoza.belnoza.feature.account.ui.wall.signup.PelreVexActivity;

public final class PelreVexFlagCallback implements k.a_2 {
    public final PelreVexActivity activity;

    public PelreVexFlagCallback(PelreVexActivity pelreVexActivity) {
        this.activity = pelreVexActivity;
    }

    @Override
    public final void b(Object obj) {
        Boolean flag = (Boolean) obj;
        Activity activity = this.activity;
        // Unboxing means a null value throws NullPointerException instead of being treated as
        // false.
        if (flag) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
