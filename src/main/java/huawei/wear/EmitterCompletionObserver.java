/*
 * On b, ignores the result and passes a new LoadState.Success(0) to the held emitter's d method.
 */
package huawei.wear;

import ui.state.LoadState;

public final class EmitterCompletionObserver implements u8.e_2 {
    public final Bk.g_2 emitter;

    public EmitterCompletionObserver(Lk.f_2.a_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void b(Object result) {
        Bk.g_2 emitter = this.emitter;
        emitter.d(new LoadState.Success(0));
    }
}
