/*
 * Serves three roles over one untyped target, and each role casts that target differently. It can
 * be a two-argument function that yields a SettingsRegionUiState, an EventStore whose rows are
 * recorded as dropped, or an RGB color space whose EOTF is applied. Only the methods matching the
 * target the instance was built with work; the others fail at the cast.
 */
package app.graphics;

import android.database.Cursor;
import android.graphics.ColorSpace;

import app.account.region.SettingsRegionUiState;

import checks.NullChecks;

import colors.TransferFunction;

import drops.DropEvent;

import eventstore.EventStore;

import format.PayloadFormat;

import functions.BinaryFunction;

public final class MessageTooOldHandler implements TransferFunction, EventStore.Mapper {
    public final Object target;

    public MessageTooOldHandler(Object target) {
        this.target = target;
    }

    public final SettingsRegionUiState invokeTyped(Object p0, Object p1) {
        BinaryFunction function = (BinaryFunction) this.target;
        if (function == null) {
            NullChecks.throwParameterIsNull("$tmp0");
            throw null;
        } else if (p0 == null) {
            NullChecks.throwParameterIsNull("p0");
            throw null;
        } else if (p1 == null) {
            NullChecks.throwParameterIsNull("p1");
            throw null;
        } else {
            SettingsRegionUiState c = (SettingsRegionUiState) function.invoke(p0, p1);
            return c;
        }
    }

    @Override
    public final Object apply(Object p1) {
        EventStore eventStore = (EventStore) this.target;
        Cursor cursor = (Cursor) p1;
        PayloadFormat format = EventStore.DEFAULT_FORMAT;
        // Each remaining row is recorded as dropped with reason MESSAGE_TOO_OLD, using column 0 as
        // the int id and column 1 as the name. The method always returns null.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String name = cursor.getString(1);
            eventStore.recordDrop(id, DropEvent.Reason.MESSAGE_TOO_OLD, name);
        }
        return null;
    }

    @Override
    public final double transfer(double p0) {
        return EotfOperators.getEotfOperator((ColorSpace.Rgb) this.target).applyAsDouble(p0);
    }
}
