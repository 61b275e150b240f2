/*
 * Handles the result that returns to the pass import activity after the storage permission
 * settings. It checks whether every storage permission is now held and whether any of them should
 * show a rationale, then logs both. If all permissions are granted it retries the import,
 * otherwise the activity finishes with an error.
 */
package app.passes.permission;

import app.activity.ResultCallback;

import app.lang.Unit;

import app.logging.Logger2;

import app.logformat.LogFormatter;

import de.belnoza.belnoza.feature.passes.ui.PkPassActivity;

import dialogs.PermissionsKt;
import dialogs.StoragePermissions;

public final class ImportPermissionCallback implements ResultCallback<Unit> {
    public final PkPassActivity activity;

    public ImportPermissionCallback(PkPassActivity pkPassActivity) {
        this.activity = pkPassActivity;
    }

    @Override
    public final void onResult(Unit input) {
        PkPassActivity host = this.activity;

        String[] permissions;
        // Starts as true and flips on the first missing permission. An empty permission list
        // therefore counts as granted.
        boolean granted = true;
        for (final String perm : (permissions = StoragePermissions.permissions)) {
            if (!PermissionsKt.hasPermission(host, perm)) {
                granted = false;
                break;
            }

        }

        // Set to true as soon as any permission should show a rationale. It is only logged and
        // does not affect which branch runs below.
        boolean permanentDenied = false;
        for (final String perm : (permissions = StoragePermissions.permissions)) {

            if (PermissionsKt.shouldShowRationale(host, perm)) {
                permanentDenied = true;
                break;
            }

        }
        // The two label strings are followed by the two values, in the order granted and then
        // permanentDenied.
        Logger2.debug(LogFormatter.format(
                "PkCalviZoActivity: external storage permission settings result granted: ", ", " +
                        "permanentlyDenied: ", granted, permanentDenied
        ));

        // The retry-or-finish decision depends only on whether every permission is granted.
        if (granted) {
            host.retryImport();
        } else {
            host.finishWithError();
        }
    }
}
