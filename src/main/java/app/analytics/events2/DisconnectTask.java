/*
 * Runnable that hands the connector's package name and its stored request to the controller's
 * onConnected. It then checks through the measurement scheduler that it runs on the worker thread,
 * and calls ServiceStub.checkEnabled.
 */
package app.analytics.events2;

import android.content.ServiceConnection;

public final class DisconnectTask implements Runnable {
    public final com.google.android.gms.internal.measurement.y0_2 request;
    public final ServiceConnector service;

    public DisconnectTask(ServiceConnector connector, com.google.android.gms.internal.measurement.y0_2 request, ServiceConnection serviceControllerView) {
        this.request = request;
        this.service = connector;
    }

    @Override
    public final void run() {
        ServiceController controller = this.service.controller;
        controller.onConnected(ServiceConnector.getPackageName(this.service), this.request);
        controller.measurement.getScheduler().checkOnWorkerThread();
        ServiceStub.checkEnabled();
    }
}
