/*
 * Binds the toolbar of a CloudBackupRestoreActivity and clears it on unbind. The class is not
 * final and unbind is marked CallSuper, so a subclass binder that overrides unbind must call this
 * one.
 */
package de.belnoza.ui.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ViewFinder;

public class CloudBackupRestoreActivity_ViewBinding implements Unbinder {

    private CloudBackupRestoreActivity target;

    @UiThread
    public CloudBackupRestoreActivity_ViewBinding(CloudBackupRestoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloudBackupRestoreActivity_ViewBinding(CloudBackupRestoreActivity target, View source) {
        this.target = target;

        target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CloudBackupRestoreActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
