// A stand-in for the ID-document and face capture SDK (com.ixsafen, a renamed SDK that no registry serves; the
// tree holds only parts of it). The configuration of one capture flow: its steps and the token its captures are sent under.
package com.ixsafen.android.sdk.capture;

import android.content.Context;
import com.ixsafen.android.sdk.capture.ui.options.FlowStep;
import java.util.Arrays;
import java.util.List;

public final class IxsafenConfig {
    final List<FlowStep> steps;
    final String sdkToken;

    private IxsafenConfig(List<FlowStep> steps, String sdkToken) {
        this.steps = steps;
        this.sdkToken = sdkToken;
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private List<FlowStep> steps = Arrays.asList(FlowStep.CAPTURE_DOCUMENT);
        private String sdkToken;

        public Builder withCustomFlow(FlowStep[] steps) {
            this.steps = Arrays.asList(steps);
            return this;
        }

        public Builder withSDKToken(String sdkToken) {
            this.sdkToken = sdkToken;
            return this;
        }

        public IxsafenConfig build() {
            if (sdkToken == null || sdkToken.isEmpty()) throw new IllegalStateException("an SDK token is needed");
            return new IxsafenConfig(steps, sdkToken);
        }
    }
}
