// A stand-in for the ID-document and face capture SDK (com.ixsafen, a renamed SDK that no registry serves; the
// tree holds only parts of it). Gives the capture client; steps are photos taken with the device's camera app (MediaStore.ACTION_IMAGE_CAPTURE),
// one after the other, the captures being the photos' thumbnails.
package com.ixsafen.android.sdk.capture;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import com.ixsafen.android.sdk.capture.errors.IxsafenException;
import com.ixsafen.android.sdk.capture.upload.Captures;
import com.ixsafen.android.sdk.capture.ui.options.FlowStep;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The client keeps the host activity, request code, steps and photos between results, and
 * relaunches the camera until each step has a photo. The first photo becomes the document and,
 * with two or more steps, the last one becomes the face. Any cancelled photo exits the flow.
 */
public final class IxsafenFactory {
    private final Ixsafen client = new CameraClient();

    private IxsafenFactory() {
    }

    public static IxsafenFactory create(Context context) {
        return new IxsafenFactory();
    }

    public Ixsafen getClient() {
        return client;
    }

    private static final class CameraClient implements Ixsafen {
        private WeakReference<Activity> activity = new WeakReference<>(null);
        private int requestCode;
        private List<FlowStep> steps = new ArrayList<>();
        private final List<Bitmap> photos = new ArrayList<>();

        @Override
        public void startActivityForResult(Activity activity, int requestCode, IxsafenConfig config) {
            this.activity = new WeakReference<>(activity);
            this.requestCode = requestCode;
            this.steps = config.steps;
            photos.clear();
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
        }

        @Override
        public void handleActivityResult(int resultCode, Intent data, IxsafenResultListener listener) {
            if (resultCode != Activity.RESULT_OK) {
                listener.userExited(ExitCode.USER_LEFT_ACTIVITY);
                return;
            }
            photos.add(data == null ? null : (Bitmap) data.getParcelableExtra("data"));
            Activity host = activity.get();
            if (photos.size() < steps.size() && host != null) {
                try {
                    host.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
                } catch (ActivityNotFoundException e) {
                    listener.onError(new IxsafenException("no camera app"));
                }
                return;
            }
            Bitmap face = steps.size() > 1 ? photos.get(photos.size() - 1) : null;
            listener.userCompleted(new Captures(new Captures.Document(photos.get(0)), face));
        }
    }
}
