/*
 * Holds four dependency references in Object fields. They are filled by one of two constructors: a
 * thirteen-argument one taking BubbleInteractiveColor values, or a four-argument one taking
 * javax.inject Providers.
 */
package account.phonenumber.ui;

import app.designsystem.bubble.BubbleInteractiveColor;

public final class FourProviders {
    /**
     * The fields are typed Object so both constructors can fill them, and a reader must cast to
     * whatever type the building constructor stored.
     */
    public final Object provider1;
    public final Object provider2;
    public final Object provider3;
    public final Object provider4;

    // Only the 1st, 3rd, 5th and 8th arguments are kept.
    public FourProviders(BubbleInteractiveColor provider1, BubbleInteractiveColor provider2, BubbleInteractiveColor provider3, BubbleInteractiveColor provider4, BubbleInteractiveColor provider5, BubbleInteractiveColor provider6, BubbleInteractiveColor provider7, BubbleInteractiveColor provider8, BubbleInteractiveColor provider9, BubbleInteractiveColor provider10, BubbleInteractiveColor provider11, BubbleInteractiveColor provider12, BubbleInteractiveColor provider13) {
        this.provider1 = provider1;
        this.provider2 = provider3;
        this.provider3 = provider5;
        this.provider4 = provider8;
    }

    /**
     * Keeps the providers in the same positional order and calls get() on none of them.
     */
    public FourProviders(javax.inject.Provider<?> wrapper1, javax.inject.Provider<?> wrapper2, javax.inject.Provider<?> wrapper3, javax.inject.Provider<?> wrapper4) {
        this.provider1 = wrapper1;
        this.provider2 = wrapper2;
        this.provider3 = wrapper3;
        this.provider4 = wrapper4;
    }
}
