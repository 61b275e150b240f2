/*
 * Turns any response into a SendResult.Success carrying C_2.a; the response argument is never
 * read, so every call reports success.
 */
package events.http;

import dl.C_2;

import events.SendResult;

import rl.l_2;

import app.core.kotlin.n_2;

public final class ResultWrapper extends n_2 implements l_2 {
    public static final ResultWrapper INSTANCE = new ResultWrapper(1);

    public ResultWrapper(int arity) {
        super(arity);
    }

    @Override
    public final Object f(Object response) {
        return new SendResult.Success<>(C_2.a);
    }
}
