/*
 * Completion listener for a Currency2 dialog that ends the hosting activity with a success result,
 * passing the dialog's bundle as intent extras; the error argument is not read.
 */
package app.misc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class ActivityResultFinisher implements Currency2.CompletionListener {
    public final WebDialogFragment fragment;

    public ActivityResultFinisher(WebDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override // app.misc.Currency2.CompletionListener
    public final void onComplete(Bundle bundle, l9.m_2 error) {
        int flags = WebDialogFragment.defaultFlags;
        Fragment fragment = this.fragment;
        // A null fragment reference ends in a thrown exception; a null activity from s() makes the
        // callback a no-op.
        if (fragment != null) {
            Activity activity = fragment.s();
            if (activity != null) {
                Intent intent = new Intent();
                // A null bundle is replaced by an empty one, so the result intent always carries
                // an extras bundle, possibly empty.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                intent.putExtras(bundle);
                // -1 is Activity.RESULT_OK; finish() then closes the activity so the caller
                // receives this result.
                activity.setResult(-1, intent);
                activity.finish();
                return;
            }
            return;
        }
        o60.l_2.q("this$0");
        throw null;
    }
}
