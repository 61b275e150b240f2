/*
 * Reports a camera failure by sending the throwable to DiagnosticLog. It then builds an
 * AlertDialog for the activity from the app name and a camera-bug message, with a button listener
 * that finishes the activity.
 */
package de.belnoza.util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import de.belnoza.common.R;

import unnamed.DiagnosticLog;

public class CameraHelper {

    public static void displayFrameworkCameraBugMessageAndExit(Throwable e, final Activity activity) {
        DiagnosticLog.logException(e);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.a(activity.getString(R.string.app_name));
        builder.b(activity.getString(de.belnoza.belnoza.R.string.msg_camera_framework_bug));
        builder.a(de.belnoza.belnoza.R.string.button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
        builder.c();
    }

}
