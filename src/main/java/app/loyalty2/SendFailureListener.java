package app.loyalty2;

import app.transfer.TransferState;

public final class SendFailureListener implements bh.d_2 {
    public final x40.g_2 emitter;

    public SendFailureListener(h50.f_2.a_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void a(Exception e) {
        x40.g_2 emitter = this.emitter;
        if (emitter == null) {
            o60.l_2.q("$emitter");
            throw null;
        }
        String message = e.getMessage();
        // Logs the exception before the failure state is emitted. The message may be null.
        app.logging.Logger2.e(e, j0.n_2.b("HuaweiTalveTorConnector::send failed with ", message));
        // Emits the shared Failure instance as the finished state.
        emitter.d(TransferState.Finished.Failure.INSTANCE);
    }
}
