/*
 * Starts one of two subscriptions, chosen by kind: a camera barcode scan on a surface, or a
 * location feed from a named provider. The scan path holds a permit of RawScanHolder.scanSemaphore
 * for the whole session. It sets static CameraManager state, opens the camera and starts preview
 * and autofocus. Preview frames then go to a new handler thread, where RawScanMessageHandler
 * passes them to the emitter. Each path ends by registering a cancellable on the emitter so
 * disposal undoes its setup; ScanCancelAction releases the camera, thread and permit.
 */
package barcode.scan;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;

import app.camera.AutoFocusTask;
import app.camera.CameraManager;
import app.camera.PreviewCallbackHandler;
import app.camera.PreviewFrameRelay;
import app.location.GpsLocationProvider;
import app.location.GpsLocationUnsubscriber;
import app.location.LocationCallbackListener;
import emission.EmitterSource;
import logging.Logger;
import subscription.SubscribeHandler;

import java.util.Timer;
import java.util.concurrent.TimeUnit;

public final class ScanCallbackDispatcher implements SubscribeHandler {

    /**
     * 0 means primary is a Context and secondary a SurfaceHolder; any other value means a
     * GpsLocationProvider and a provider name String. A mismatch throws ClassCastException at the
     * casts.
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;

    public ScanCallbackDispatcher(int kind, Object primary, Object secondary) {
        super();
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void subscribe(EmitterSource.Emitter emitter) {
        switch(this.kind) {
            case 0: {

                Context context = (Context)this.primary;
                SurfaceHolder surfaceHolder = (SurfaceHolder)this.secondary;
                boolean acquired = false;

                try {
                    // Blocks until a permit is free. The acquired flag lets the catch release only
                    // a permit this call actually got, since acquire itself can throw.
                    RawScanHolder.scanSemaphore.acquire();
                    acquired = true;

                    // Lazily creates the shared camera manager. Only one scan holds the permit at
                    // a time, so two calls do not race here.
                    if (CameraManager.instance == null) {
                        CameraManager.instance = new CameraManager(context);
                    }

                    int w = surfaceHolder.getSurfaceFrame().width();
                    int h = surfaceHolder.getSurfaceFrame().height();
                    // The longer side becomes the preview width and the shorter the height,
                    // whatever the orientation; a 1080x1920 surface gives width 1920, height 1080.
                    int max = Math.max(w, h);
                    int min = Math.min(w, h);
                    Logger.debug("Desired preview w - " + max + " ,h - " + min);
                    CameraManager.previewWidth = max;
                    CameraManager.previewHeight = min;
                    CameraManager scanManager = CameraManager.instance;
                    int orientation = context.getResources().getConfiguration().orientation;
                    scanManager.openCamera(surfaceHolder);
                } catch (Exception e) {
                    if (acquired) {
                        RawScanHolder.scanSemaphore.release();
                    }
                    // A disposed emitter can no longer deliver the error, so it is only logged.
                    if (emitter.disposable.isDisposed()) {
                        Logger.error(e);
                        return;
                    } else {
                        emitter.onError(e);
                        return;
                    }
                }

                // Started before the try so the failure path below can shut it down.
                HandlerThread handlerThread = new HandlerThread("ScanHandlerThread");
                handlerThread.start();
                try {
                CameraManager manager = CameraManager.instance;
                Camera camera = manager.camera;
                // Preview starts only when the camera opened and is not already previewing.
                if (camera != null && !manager.previewing) {
                    camera.startPreview();
                    manager.previewing = true;

                    // The static flag ensures one autofocus timer: first run after 700 ms, then
                    // every 2500 ms.
                    if (!CameraManager.initialized) {
                        CameraManager.initialized = true;
                        Timer timer = new Timer();
                        manager.autoFocusTimer = timer;
                        timer.schedule(new AutoFocusTask(manager), 700L, 2500);
                    }
                }

                manager = CameraManager.instance;

                // Frame messages are handled on the scan thread's looper, keeping the camera
                // callback thread free.
                Handler handler = new Handler(handlerThread.getLooper(), new RawScanMessageHandler(emitter));
                camera = manager.camera;
                if (camera != null && manager.previewing) {

                    PreviewCallbackHandler cb_handler = manager.previewCallbackHandler;
                    cb_handler.handler = handler;
                    // Frames are posted to this handler with message code 2.
                    cb_handler.messageWhat = 2;

                    // Frames arrive one of three ways: through a reusable buffer sized to the
                    // camera's preview size, as a one-shot callback when autofocus is enabled, or
                    // as a callback on every frame.
                    if (CameraManager.useBuffers) {
                        PreviewFrameRelay frameRelay = new PreviewFrameRelay(
                                manager.previewCallbackHandler
                        );

                        Point previewSize = manager.cameraConfig.previewSize;
                        int width = previewSize.x;
                        int height = previewSize.y;

                        manager.previewCallbackHandler.updateCallbackBuffer(camera, frameRelay, width, height);

                    } else if (manager.autoFocusEnabled) {
                        camera.setOneShotPreviewCallback(
                                manager.previewCallbackHandler
                        );

                    } else {
                        camera.setPreviewCallback(
                                manager.previewCallbackHandler
                        );
                    }
                }
                } catch (Exception e) {
                    // The cancel action is not registered yet, so the setup is undone here.
                    try {
                        // Reuses the normal teardown to stop preview, release the camera, quit the
                        // thread and return the permit. If teardown throws, the thread and permit
                        // are freed directly so later scans are not blocked.
                        new ScanCancelAction(handlerThread).cancel();
                    } catch (Exception cancelError) {
                        Logger.error(cancelError);
                        handlerThread.quit();
                        RawScanHolder.scanSemaphore.release();
                    }
                    if (emitter.disposable.isDisposed()) {
                        Logger.error(e);
                    } else {
                        emitter.onError(e);
                    }
                    return;
                }

                // Registered only after setup succeeds, so disposing the emitter from here on runs
                // the full teardown.
                emitter.setCancellable(new ScanCancelAction(handlerThread));
                break;
            }
            default: {

                GpsLocationProvider gpsLocationProvider = (GpsLocationProvider)this.primary;
                String providerName = (String)this.secondary;

                // getProviders(false) lists disabled providers too. A name the device lacks ends
                // the stream with completion, not an error.
                if(!gpsLocationProvider.locationManager.getProviders(false).contains(providerName)) {
                    Logger.warn(android.support.v4.media.k_2.a("GpsLocationProviderImpl: provider ", providerName, " not supported on this device"));
                    emitter.onComplete();
                    return;
                } else {
                    LocationCallbackListener listener = new LocationCallbackListener(emitter);
                    Logger.debug(android.support.v4.media.k_2.a("GpsLocationProviderImpl: feed for provider ", providerName, " subscribed"));
                    try {
                        // Asks for updates at most every 10 seconds with no minimum distance.
                        // Callbacks run on the provider's background thread's looper.
                        gpsLocationProvider.locationManager.requestLocationUpdates(providerName, TimeUnit.SECONDS.toMillis(10L), 0.0f, listener, ((HandlerThread)gpsLocationProvider.backgroundThread.getValue()).getLooper());
                    } catch (SecurityException ex) {
                        // A SecurityException is reported and the stream completed, but the
                        // unsubscriber below is still registered.
                        emitter.onError(ex);
                        emitter.onComplete();
                    }
                    emitter.setCancellable(new GpsLocationUnsubscriber(providerName, gpsLocationProvider, listener));
                    return;
                }
            }
        }
    }
}
