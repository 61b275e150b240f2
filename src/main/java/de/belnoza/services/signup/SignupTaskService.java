/*
 * Runs a scheduled GcmTaskService task that refreshes signups synchronously. onRunTask starts the
 * asynchronous refresh on SignupService and blocks on a latch until its callback fires or 180
 * seconds pass. It then maps the outcome to a task result code.
 */
package de.belnoza.services.signup;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.l;

import de.belnoza.dagger.ObjectGraph;
import de.belnoza.services.Stallback;
import de.belnoza.services.logging.Lg;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SignupTaskService extends GcmTaskService {

    @Inject
    SignupService signupService;

    /**
     * Written by the callback thread and read after the await; the latch countdown makes these
     * writes visible to the waiting thread.
     */
    Throwable resultError;
    Bundle resultData;

    @Override
    public int onRunTask(l params) {

        Lg.d("Starting signup task service");
        ObjectGraph.inject(this);

        // Counted down exactly once by the callback, which releases the await below.
        final CountDownLatch latch = new CountDownLatch(1);

        // call sync
        signupService.refreshSignupsWithCallback(new Stallback() {

            @Override
            public void done(Throwable error, Bundle bundle) {
                resultError = error;
                resultData = bundle;
                latch.countDown();

                if (error != null) {
                    Lg.d("failed to pull signup with task service: " + error.toString());
                } else {
                    Lg.d("succesfully pulled signup with task service");
                }
            }

        });

        // waiting
        try {
            // Waits at most 180 seconds; a timeout is treated as a failure.
            if (!latch.await(180, TimeUnit.SECONDS)) {
                Lg.d("latch timed out");
                // failure
                return 2;
            }
        } catch (InterruptedException e) {
            Lg.d("latch was interrupted");
            // failure
            return 2;
        }

        // 0 and 2 are the GcmNetworkManager success and failure results; a refresh that reported
        // an error counts as failure, e.g. a network error passed to done.
        if (resultError == null) {
            // success
            return 0;
        } else {
            // failure
            return 2;
        }

    }

}
