/*
 * Pairs a Pass with its CardProfile so that both can be handled through the Profileable interface;
 * the constructor stores each value and the getters return it as stored.
 */
package de.belnoza.services.passbook;

import de.belnoza.db.pass.Pass;
import de.belnoza.services.cards.Profileable;
import de.belnoza.services.profile.CardProfile;

public class PassWithProfile implements Profileable<Pass,CardProfile>{
    private Pass pass;
    private CardProfile profile;

    public PassWithProfile(Pass pass, CardProfile profile) {
        this.pass = pass;
        this.profile = profile;
    }

    @Override
    public Pass getItem() {
        return pass;
    }

    @Override
    public CardProfile getProfile() {
        return profile;
    }
}
