package tasks;

import java.util.concurrent.CountDownLatch;

/** A listener that uses a CountDownLatch to support Tasks.await(). */
public final class CountDownListener implements OnSuccessListener, OnFailureListener {

    /** released once the Task completes */
    public final CountDownLatch latch = new CountDownLatch(1);

    @Override
    public final void onFailure(Exception exception) {
        // Either outcome releases the latch. With a count of 1, the first call frees await() and
        // later calls have no effect.
        latch.countDown();
    }

    @Override
    public final void onSuccess(Object resultT) {
        latch.countDown();
    }
}
