package app.loyalty2;

import app.transfer.TransferState;

public final class SendSuccessListener implements bh.e_2 {
    public final x40.g_2 emitter;

    public SendSuccessListener(h50.f_2.a_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void b(Object result) {
        x40.g_2 emitter = this.emitter;
        // A null emitter is never used; the method throws instead.
        if (emitter != null) {
            // Success only emits Progress(0); no Finished state is sent from here.
            emitter.d(new TransferState.Progress(0));
        } else {
            o60.l_2.q("$emitter");
            throw null;
        }
    }
}
