/*
 * Starts an AsyncTask with execute() up to API 12; on later versions it uses THREAD_POOL_EXECUTOR
 * so tasks run in parallel rather than one at a time.
 */
package de.belnoza.util;

import android.os.AsyncTask;
import android.os.Build;

/**
 * Executer helper
 */
public class ExecHelper {

    public static void concurrentExecute(AsyncTask<Void, Void, ?> task) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1){
            task.execute();
        }else{
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

}
