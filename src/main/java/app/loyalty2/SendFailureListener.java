/*
 * Reports a failed send on a Flowable of TransferState. The exception's message is logged, then
 * TransferState.Finished.Failure is pushed through onNext.
 */
package app.loyalty2;

import app.transfer.TransferState;

public final class SendFailureListener implements com.huawei.hmf.tasks.OnFailureListener {
    public final io.reactivex.rxjava3.core.FlowableEmitter<TransferState> emitter;

    public SendFailureListener(io.reactivex.rxjava3.core.FlowableEmitter<TransferState> emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onFailure(Exception e) {
        io.reactivex.rxjava3.core.FlowableEmitter<TransferState> emitter = this.emitter;
        // A null emitter raises Kotlin's UninitializedPropertyAccessException, so the throw null
        // after it is never reached.
        if (emitter == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("emitter");
            throw null;
        }
        String message = e.getMessage();
        app.logging.Logger2.e(e, "HuaweiTalveTorConnector::send failed with " + message);
        emitter.onNext(TransferState.Finished.Failure.INSTANCE);
    }
}
