/*
 * Fetches a package's user properties from a remote service and hands them to a callback as a
 * Bundle. run() reads the holder's current service. If none is connected, or the remote call
 * throws RemoteException, it logs an error through the host's logger and the bundle stays empty.
 * On success the result is converted with ResultSender.toBundle, and the holder is notified that
 * the remote call finished. Delivery then goes through the host's result sender.
 */
package app.measurement;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.t0_2;
import com.google.android.gms.measurement.internal.zzo;

import common.Checks;

public final class UserPropertiesFetchTask implements Runnable {
    public final zzo appMetadata;
    public final t0_2 callback;
    public final boolean includeInternal;
    public final ServiceConnectionHolder measurementHost;
    public final String origin;
    public final String packageName;

    public UserPropertiesFetchTask(ServiceConnectionHolder measurementHost, String packageName, String origin, zzo appMetadata, boolean includeInternal, t0_2 callback) {
        this.packageName = packageName;
        this.origin = origin;
        this.appMetadata = appMetadata;
        this.includeInternal = includeInternal;
        this.callback = callback;
        this.measurementHost = measurementHost;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String packageName = this.packageName;
        t0_2 callback = this.callback;
        Bundle bundle = new Bundle();
        ServiceConnectionHolder serviceConnectionHolder = this.measurementHost;
        try {
            // The service is read once into a local, so the null check and the remote call use the
            // same reference.
            RemoteService remoteService = serviceConnectionHolder.service;
            if (remoteService == null) {
                MeasurementLogger logger = ((AppMeasurementImpl) serviceConnectionHolder.host).logger;
                AppMeasurementImpl.checkLoggerInitialized(logger);
                logger.error.log(packageName, "Failed to get user properties; not connected to service", this.origin);
            } else {
                // appMetadata needs to be non-null only when a service is connected; if this check
                // throws, the finally block still delivers the empty bundle before the exception
                // propagates.
                Checks.checkNotNull(this.appMetadata);
                bundle = ResultSender.toBundle(remoteService.getUserProperties(packageName, this.origin, this.includeInternal, this.appMetadata));
                // Only a successful remote call reaches this notification; both failure paths skip
                // it.
                serviceConnectionHolder.onRemoteCallCompleted();
            }
        } catch (RemoteException e) {
            MeasurementLogger logger = ((AppMeasurementImpl) serviceConnectionHolder.host).logger;
            AppMeasurementImpl.checkLoggerInitialized(logger);
            logger.error.log(packageName, "Failed to get user properties; remote exception", e);
        } finally {
            // The callback always receives a bundle, empty when the lookup failed
            ResultSender resultSender = ((AppMeasurementImpl) serviceConnectionHolder.host).resultSender;
            AppMeasurementImpl.checkInitialized(resultSender);
            resultSender.sendBundle(callback, bundle);
        }
    }
}
