/*
 * Completion listener that passes the dialog's bundle and error unchanged to the owning
 * WebDialogFragment's handleDialogResult; a null owner ends in a thrown exception.
 */
package app.misc;

import android.os.Bundle;

public final class ResultDelegate implements Currency2.CompletionListener {
    public final WebDialogFragment owner;

    public ResultDelegate(WebDialogFragment fragment) {
        this.owner = fragment;
    }

    @Override // app.misc.Currency2.CompletionListener
    public final void onComplete(Bundle bundle, l9.m_2 error) {
        int flags = WebDialogFragment.defaultFlags;
        WebDialogFragment fragment = this.owner;
        if (fragment != null) {
            // Unlike ActivityResultFinisher, the error is passed on here rather than dropped.
            fragment.handleDialogResult(bundle, error);
        } else {
            o60.l_2.q("this$0");
            throw null;
        }
    }
}
