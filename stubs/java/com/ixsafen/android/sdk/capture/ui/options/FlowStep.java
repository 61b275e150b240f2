// A stand-in for the ID-document and face capture SDK (com.ixsafen, a renamed SDK that no registry serves; the
// tree holds only parts of it). A step of the capture flow.
package com.ixsafen.android.sdk.capture.ui.options;

public class FlowStep {
    public static final FlowStep CAPTURE_DOCUMENT = new FlowStep("document");

    private final String name;

    protected FlowStep(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
