/*
 * Starts the recorder with the first int, then applies the node update under the second int, in
 * that order.
 */
package app.ui.animation;

import runtime.Recorder;
import uinode.UiNode;

public final class ComposerHelper {
    public static void startAndUpdate(int i, Recorder recorder, int i2, UiNode.Defaults.NodeUpdate update) {
        recorder.start(i);
        recorder.update(i2, update);
    }
}
