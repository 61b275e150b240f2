/*
 * Answers contactless reader commands as an Android host card emulation service. onCreate stores
 * the application context and records in cardSelected whether CardManager reports ready.
 * processCommandApdu either answers directly with a status word or hands the APDU to EventBus and
 * returns the handler's bytes. onDeactivated posts an EmptyEvent when the reader link ends and the
 * card manager is ready. Static opCounter and opSeed are rewritten by bitwise arithmetic in every
 * callback and are shared by all instances.
 */
package com.cysafen.cbp.application;

import core.ApduCommand;
import core.AppContextHolder;
import core.CardManager;
import core.CardValidator;
import core.EmptyEvent;
import core.EventBus;
import core.StatusWordFactory;

import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;

public class ContactlessEntryPoint extends HostApduService {
    public static int opCounter;
    public static int opSeed = 1;
    /**
     * Written only in onCreate; when false, every command is answered with 0x6A88 after the reader
     * is released.
     */
    public boolean cardSelected;

    public ContactlessEntryPoint() {
    }

    @Override
    public final void onCreate() {
        int step = opCounter + 126 - 1;
        opSeed = step % 128;

        // Stored before any card logic so CardValidator.validate can later read it back through
        // AppContextHolder.getContext.
        AppContextHolder.setContext(this.getApplicationContext());

        int seed = opSeed;
        // These three lines are an addition written in bits: (a ^ b) plus the carried common bits
        // equals a + b, so sum is seed + 0x7b. For example, seed 1 gives 124.
        int mixed = seed ^ 0x7b;
        int carry = (seed & 0x7b) << 1;
        int sum = (mixed ^ carry) + ((carry & mixed) << 1);
        opCounter = sum % 128;
        boolean ready = false;
        if (sum % 2 == 0) {
            // Only the ready path sets cardSelected to true.
            if (CardManager.getInstance().isReady()) {
                int current = opSeed;
                int shared = current & 0x25;
                int next = ((current | 0x25) & ~shared) + (shared << 1);
                opCounter = next % 128;
                EventBus.getInstance();
                ready = true;
            } else {
                int shifted = opCounter + 40;
                int next = ~shifted + ((shifted & ~0) << 1);
                opSeed = next % 128;
                if (next % 2 == 0) {
                    int trap = 70 / 0;
                }
            }
            this.cardSelected = ready;
            int current = opSeed;
            int next = (current ^ 0x45) + ((current & 0x45) << 1);
            opCounter = next % 128;
            return;
        }
        CardManager.getInstance().isReady();
        throw null;
    }

    @Override
    public final void onDeactivated(int reason) {
        int step = opSeed + 120 - 1;
        opCounter = step % 128;

        // The labelled block lets the not-ready case skip the post and its counter step but still
        // reach the final update.
        deactivation: {
            if (step % 2 == 0) {
                if (!CardManager.getInstance().isReady()) {
                    break deactivation;
                }
            } else {
                boolean ready = CardManager.getInstance().isReady();
                int trap = 76 / 0;
                if (!ready) {
                    break deactivation;
                }
            }
            EventBus.getInstance().post(new EmptyEvent());
            int seed = opSeed;
            int shared = seed & 0x11;
            int next = ((seed | 0x11) & ~shared) - ~-(-(shared << 1)) - 1;
            opCounter = next % 128;
        }

        int seed = opSeed;
        int next = (seed ^ 0x27) + ((seed & 0x27) << 1);
        opCounter = next % 128;
        if (next % 2 == 0) {
            return;
        }
        throw null;
    }

    /**
     * Three outcomes are possible. If cardSelected is false, the reader is released and 0x6A88 is
     * returned. If the parsed byte is -92 and validation passes, the reader is reset and 0x6982 is
     * returned. Otherwise the raw APDU goes to EventBus.
     */
    @Override
    public final byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
        int seed = opSeed;
        int shared = seed & 0x19;
        int merged = -(-(seed ^ 0x19 | shared));
        int sum = (shared & merged) + (shared | merged);
        opCounter = sum % 128;

        byte[] response;
        if (this.cardSelected) {
            int step = (seed & 0x73) + (seed | 0x73);
            opCounter = step % 128;
            // -92 is the signed form of byte 0xA4. Any other value, or a false result from
            // validate, falls through to the EventBus dispatch.
            if (CardManager.getParser().getCla(commandApdu) == -92) {
                int current = opSeed;
                int doubled = (current | 0x59) << 1;
                int negated = -(~current & 0x59 | current & ~0x59);
                int combined = ((doubled | negated) << 1) - (negated ^ doubled);
                int counterValue = combined % 128;
                opCounter = counterValue;
                int next = (counterValue ^ 0x51) + ((counterValue & 0x51) << 1);
                opSeed = next % 128;

                boolean valid = CardValidator.validate(AppContextHolder.getContext());
                int counter = opCounter;
                int toggled = (counter & ~0x67 | ~counter & 0x67) - ~-(-((counter & 0x67) << 1)) - 1;
                opSeed = toggled % 128;
                if (valid) {
                    int low = counter & 0x57;
                    int high = -(-(counter ^ 0x57 | low));
                    int total = (low ^ high) + ((low & high) << 1);
                    int seedValue = total % 128;
                    opSeed = seedValue;
                    int masked = seedValue & 0x63;
                    int joined = seedValue ^ 0x63 | masked;
                    int result = (masked & joined) + (joined | masked);
                    opCounter = result % 128;
                    if (result % 2 == 0) {
                        // The reader is reset before the status word is built and returned.
                        CardManager.getReader().reset();
                        // 0x6982: security status not satisfied
                        byte[] denied = StatusWordFactory.create((short) 27010);
                        int latest = opSeed;
                        int part = latest & 0x27;
                        int rest = latest ^ 0x27 | part;
                        int finalStep = (part ^ rest) + ((rest & part) << 1);
                        opCounter = finalStep % 128;
                        return denied;
                    }
                    CardManager.getReader().reset();
                    throw null;
                }
            }
            // The bytes returned are whatever the handler stored as the byte[] result for this
            // ApduCommand.
            response = EventBus.
                    getInstance().dispatch(new ApduCommand(commandApdu)).getResult(byte[].class);
            int after = opSeed + 47;
            opCounter = after % 128;
        } else {
            int step = ((seed | 0x75) << 1) - (seed ^ 0x75);
            opCounter = step % 128;

            // With no selected card, the reader is released before the status word is built.
            CardManager.getReader().release();

            int counter = opCounter;
            int low = counter & 0x75;
            int high = counter ^ 0x75 | low;
            int total = (low ^ high) + ((high & low) << 1);
            opSeed = total % 128;
            if (total % 2 == 0) {
                throw null;
            }
            // 0x6A88: referenced data not found
            response = StatusWordFactory.create((short) 27272);
            int latest = opSeed;
            int next = ((latest | 0x55) << 1) - (latest ^ 0x55);
            opCounter = next % 128;
        }

        int counter = opCounter;
        int low = counter & 0xd;
        int high = counter ^ 0xd | low;
        int total = (low ^ high) + ((high & low) << 1);
        opSeed = total % 128;
        if (total % 2 != 0) {
            return response;
        }
        throw null;
    }
}
