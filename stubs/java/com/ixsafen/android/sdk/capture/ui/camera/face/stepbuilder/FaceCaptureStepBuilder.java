// A stand-in for the ID-document and face capture SDK (com.ixsafen, a renamed SDK that no registry serves; the
// tree holds only parts of it). Builds the flow's face step.
package com.ixsafen.android.sdk.capture.ui.camera.face.stepbuilder;

import com.ixsafen.android.sdk.capture.ui.options.FlowStep;

public final class FaceCaptureStepBuilder {
    private FaceCaptureStepBuilder() {
    }

    public static FaceCaptureStepBuilder forPhoto() {
        return new FaceCaptureStepBuilder();
    }

    public FlowStep build() {
        return new FaceStep();
    }

    private static final class FaceStep extends FlowStep {
        FaceStep() {
            super("face photo");
        }
    }
}
