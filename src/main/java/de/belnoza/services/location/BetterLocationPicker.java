package de.belnoza.services.location;

import androidx.annotation.Nullable;

import rx.functions.Func2;

public class BetterLocationPicker {

    public static Func2<BelnozaLocation, BelnozaLocation, BelnozaLocation> asFunc() {
        return new Func2<BelnozaLocation, BelnozaLocation, BelnozaLocation>() {
            @Override
            public BelnozaLocation call(BelnozaLocation newLocation, BelnozaLocation bestSoFar) {
                // Wraps pickBetterLocation as a two-argument function.
                return pickBetterLocation(newLocation, bestSoFar);
            }
        };
    }

    /**
     * Determines whether one Location reading is better than the current Location fix
     *
     * @param newLocation  The new Location that you want to evaluate
     * @param bestSoFar The current Location fix, to which you want to compare the new one
     */
    @Nullable
    public static BelnozaLocation pickBetterLocation(@Nullable BelnozaLocation newLocation, @Nullable BelnozaLocation bestSoFar) {
        // A null on either side yields the other argument; both null yields null.
        if (newLocation == null && bestSoFar == null) {
            return null;
        } else if (newLocation == null) {
            return bestSoFar;
        } else if (bestSoFar == null) {
            return newLocation;
        }

        //compute which location is better
        int timeDelta = (int) ((newLocation.getTime() - bestSoFar.getTime()) / 1000);
        int locationAccDelta = Math.round(bestSoFar.getAccuracy() - newLocation.getAccuracy());
        // Ten seconds of newer time weigh like one meter of accuracy. E.g. 30 s newer (3) but 2 m
        // worse (-2) gives 1, so the new reading wins; a score of 0 also favours it.
        int quality = locationAccDelta + timeDelta / 10;
        if (quality >= 0) quality = 1; else quality = -1;
        switch (quality) {
            case -1: return bestSoFar;
            case 0: return bestSoFar;
            case 1: return newLocation;
            default: return bestSoFar;
        }
    }

}
