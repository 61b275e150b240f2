/*
 * Holds the pieces of one state transition as final references: three animations, the transition
 * itself, and an enter and an exit effect. Each field is assigned once in the constructor and
 * never reassigned.
 */
package app.ui.animation;

import motion.StateTransition;

public final class ProviderHolder {
    public final StateTransition.Animation firstAnimation;
    public final StateTransition.Animation secondAnimation;
    public final StateTransition transition;
    public final EnterEffect enterEffect;
    public final ExitEffect exitEffect;
    public final StateTransition.Animation lastAnimation;

    public ProviderHolder(StateTransition.Animation firstAnimation, StateTransition.Animation secondAnimation, StateTransition transition, EnterEffect enterEffect, ExitEffect exitEffect, StateTransition.Animation lastAnimation) {
        this.firstAnimation = firstAnimation;
        this.secondAnimation = secondAnimation;
        this.transition = transition;
        this.enterEffect = enterEffect;
        this.exitEffect = exitEffect;
        this.lastAnimation = lastAnimation;
    }
}
