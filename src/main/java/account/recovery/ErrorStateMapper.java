/*
 * Maps a Throwable to an Outcome: Denied for errors BitmapUtils.isExpectedError accepts, otherwise
 * a Failure carrying the error's message, which may be null. It also supplies a TextInputLayout
 * length counter that defers to TextInputLayout.a.
 */
package account.recovery;

import android.text.Editable;

import app.auth.flow.Outcome;

import app.functions.ThrowingFunction;

import com.google.android.material.textfield.TextInputLayout;

import app.core.kotlin.m_2;

import util.BitmapUtils;

public final class ErrorStateMapper implements ThrowingFunction, TextInputLayout.LengthCounter {

    public ErrorStateMapper() {}

    @Override
    public int countLength(Editable editable) {
        return TextInputLayout.a(editable);
    }

    @Override
    public Object apply(Object obj) {
        Throwable error = (Throwable) obj;
        m_2.f(error, "error");
        return BitmapUtils.isExpectedError(error)
                ? Outcome.Denied.INSTANCE
                : new Outcome.Failure(error.getMessage());
    }

    public ErrorStateMapper(int i) {}
}
