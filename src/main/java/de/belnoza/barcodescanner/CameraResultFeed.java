/*
 * Turns camera preview frames into a stream of barcode results. start registers and configures the
 * scanner SDK as soon as it is called. Each subscription then takes the one class-wide semaphore
 * permit, runs the b.a setup calls and starts a HandlerThread whose Handler emits every incoming
 * frame as a RawScan. Each RawScan is run through MWBscanGrayscaleImage and yields zero or more
 * BarcodeScanner.b results. The failure path and the cancel action both undo the setup and return
 * the permit.
 */
package de.belnoza.barcodescanner;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.SurfaceHolder;

import com.lormebex.BarcodeScanner;
import com.lormebex.b;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Semaphore;

import unnamed.BackpressureStrategy;
import unnamed.Flowable;
import unnamed.FlowableEmitter;
import unnamed.FlowableOnSubscribe;
import unnamed.Cancellable;
import unnamed.Function;
import unnamed.Publisher;
import unnamed.Schedulers;
import unnamed.DiagnosticLog;

class CameraResultFeed {
    private static final int PREVIEW_WIDTH = 800;
    private static final int PREVIEW_HEIGHT = 480;
    /**
     * This is one permit with fair ordering, shared by every feed. A second subscription blocks in
     * acquire until the first one's cancel action or failure path releases the permit, and waiters
     * get in first come, first served.
     */
    private static final Semaphore duplicateAccessPrevention = new Semaphore(1, true);

    /**
     * register and initScanner run once, when start is called. The steps inside subscribe run
     * again for every subscription to the returned Flowable. forceSize goes straight to
     * initScanner.
     */
    static Flowable<BarcodeScanner.b> start(final SurfaceHolder surfaceHolder, final Context context, boolean forceSize) {


        try {
            ScannerConfig.register(context);
        } catch (ManateeSetupException e) {
            // On a registration failure the returned Flowable is built from the exception, and
            // initScanner is never reached.
            return Flowable.a(e);
        }

        ScannerConfig.initScanner(forceSize);

        // With LATEST, frames that are emitted faster than they are consumed are not buffered;
        // only the newest one is kept.
        return Flowable.a(
                new FlowableOnSubscribe<RawScan>() {
                    @Override
                    public void subscribe(final FlowableEmitter<RawScan> emitter) throws Exception {

                        // This flag lets the catch below release only a permit this subscription
                        // actually holds. If acquire is interrupted, acquired stays false and
                        // nothing is released.
                        boolean acquired = false;
                        try {
                            duplicateAccessPrevention.acquire();
                            acquired = true;
                            b.a(context);
                            b.a(PREVIEW_WIDTH, PREVIEW_HEIGHT);
                            b.a().a(surfaceHolder, isPortraitMode(context));
                        } catch (Exception e) {
                            if (acquired) {
                                duplicateAccessPrevention.release();
                            }
                            if (emitter.b()) {
                                DiagnosticLog.a(e);
                            } else {
                                emitter.a (e);
                            }
                            return;
                        }

                        // The thread is started before the Handler below asks for its Looper,
                        // because getLooper returns null for a HandlerThread that has not been
                        // started.
                        final HandlerThread handlerThread = new HandlerThread("ScanHandlerThread");
                        handlerThread.start();
                        try {
                        b.a().e();


                        // Each message counts as one frame: obj must be a byte[], and arg1 and
                        // arg2 become the RawScan width and height, in that order.
                        b.a().a(
                                new Handler(
                                        handlerThread.getLooper(), new Handler.Callback() {
                                    @Override
                                    public boolean handleMessage(Message msg) {
                                        byte[] data = (byte[]) msg.obj;

                                        RawScan scan = new RawScan(data, msg.arg1, msg.arg2);
                                        emitter.a (scan);
                                        return false;
                                    }
                                }),
                                2);
                        } catch (Exception e) {
                            // The cancel action is not registered yet, so the setup is undone here.
                            try {
                                // These calls repeat the cancel action's teardown. An error here
                                // is only logged, so the thread still quits, the permit is still
                                // released and the original error e is still reported.
                                b.a().f();
                                b.a().b();
                            } catch (Exception closeError) {
                                DiagnosticLog.a(closeError);
                            }
                            handlerThread.quit();
                            duplicateAccessPrevention.release();
                            if (emitter.b()) {
                                DiagnosticLog.a(e);
                            } else {
                                emitter.a (e);
                            }
                            return;
                        }

                        // From this point the Cancellable owns the teardown. It runs the same
                        // steps as the failure path above, so the two have to be kept in step.
                        emitter.a(
                                new Cancellable() {
                                    @Override
                                    public void cancel() throws Exception {
                                        b.a().f();
                                        b.a().b();
                                        // quitSafely exists from API 18 and lets messages that are
                                        // already due be delivered before the looper stops. Older
                                        // devices use quit, which drops every pending frame.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                            handlerThread.quitSafely();
                                        } else {
                                            handlerThread.quit();
                                        }
                                        duplicateAccessPrevention.release();
                                    }
                                });
                    }
                }, BackpressureStrategy.LATEST)
                .a(Schedulers.a())
                .c(new Function<RawScan, Publisher<BarcodeScanner.b>>() {
                    @Override
                    public Publisher<BarcodeScanner.b> apply(final RawScan rawScan) throws Exception {
                        return Flowable.a(rawScan)
                                .d(new Function<RawScan, Iterable<BarcodeScanner.b>>() {
                                    @Override
                                    public Iterable<BarcodeScanner.b> apply(RawScan rawScan) throws Exception {
                                        // The frame bytes are scanned with the width and height
                                        // taken from the Handler message. A null return maps to an
                                        // empty list, so that frame adds no results.
                                        byte[] src = BarcodeScanner.MWBscanGrayscaleImage(rawScan.getData(), rawScan.getWidth(), rawScan.getHeight());
                                        if (src != null) {
                                            BarcodeScanner.c parsingResult = new BarcodeScanner.c(src);
                                            return parsingResult.b;
                                        } else {
                                            return Collections.emptyList();
                                        }
                                    }
                                })
                                .b(Schedulers.a());

                    }
                });


    }

    /**
     * Only ORIENTATION_PORTRAIT gives true; landscape and undefined give false. This is read once
     * per subscription, so a rotation during a running feed is not picked up.
     */
    private static boolean isPortraitMode(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Carries one frame from the handler thread to the scanning step. It keeps the array it is
     * given rather than a copy, so later writes to that array show through getData.
     */
    private static class RawScan {

        private final byte[] data;
        private final int width;
        private final int height;

        RawScan(byte[] scanData, int width, int height) {
            this.data = scanData;
            this.width = width;
            this.height = height;
        }

        public byte[] getData() {
            return data;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        @Override
        public String toString() {
            return "Entry{" +
                    "data=" + Arrays.toString(data) +
                    ", width=" + width +
                    ", height=" + height +
                    '}';
        }
    }
}
