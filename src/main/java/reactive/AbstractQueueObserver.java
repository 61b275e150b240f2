/*
 * Base for fused-queue observers that also carry an atomic counter through AtomicInteger; offer
 * always throws, so values never enter through it.
 */
package reactive;

import fusion.FusedQueue;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractQueueObserver<T> extends AtomicInteger implements FusedQueue<T> {

    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called");
    }

}
