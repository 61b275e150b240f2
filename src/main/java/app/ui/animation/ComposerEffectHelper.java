/*
 * Invokes a restartable block with the state, the recorder and the first int, then ends the
 * recorder with the second int.
 */
package app.ui.animation;

import lambdas.RestartableBlock;
import runtime.Recorder;
import runtime.ScopeState;

public final class ComposerEffectHelper {
    public static void invokeAndEnd(int i, RestartableBlock block, ScopeState state, Recorder recorder, int i2) {
        block.invoke(state, recorder, i);
        recorder.end(i2);
    }
}
