/*
 * Maps a Throwable to an MfaResult.MfaResultError, choosing one of two fixed message codes by
 * whether BitmapUtils.isExpectedError accepts the error.
 */
package account.recovery;

import app.functions.ThrowingFunction;

import mfa.model.MfaResult;

import app.core.kotlin.m_2;

import util.BitmapUtils;

public final class ErrorMessageMapper implements ThrowingFunction {

    @Override
    public final Object apply(Object obj) {
        Throwable error = (Throwable) obj;
        m_2.f(error, "error");
        return BitmapUtils.isExpectedError(error) ? new MfaResult.MfaResultError(2131887096) : new MfaResult.MfaResultError(2131887188);
    }
}
