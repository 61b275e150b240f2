/*
 * Turns a successful send into a TransferState.Progress(0) event on the emitter; the Void result
 * is ignored.
 */
package app.loyalty2;

import app.transfer.TransferState;

public final class SendSuccessListener implements com.huawei.hmf.tasks.OnSuccessListener<Void> {
    public final io.reactivex.rxjava3.core.FlowableEmitter<TransferState> emitter;

    public SendSuccessListener(io.reactivex.rxjava3.core.FlowableEmitter<TransferState> emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(Void result) {
        io.reactivex.rxjava3.core.FlowableEmitter<TransferState> emitter = this.emitter;
        // A missing emitter fails with Kotlin's UninitializedPropertyAccessException instead of
        // emitting.
        if (emitter != null) {
            emitter.onNext(new TransferState.Progress(0));
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("emitter");
            throw null;
        }
    }
}
