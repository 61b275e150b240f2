/*
 * State-list drawable. Its constant state keeps one state set per child. On each state change it
 * picks the first child whose set matches the current state, falls back to a wildcard match, and
 * selects that child. Instances built from the same constant state share its stateSets array until
 * mutate() gives this drawable a deep copy.
 */
package app.stateful;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.StateSet;

public class StateDrawable extends StateDrawableBase {
    public StateDrawableState stateList;
    public boolean mutated;

    /**
     * Selecting the child for the current state here means the drawable shows the right child
     * before any state change arrives.
     */
    public StateDrawable(StateDrawableState state, Resources res) {
        this.setConstantState(new StateDrawableState(state, this, res));
        this.onStateChange(this.getState());
    }

    public StateDrawable() {
    }

    @Override
    public final void applyTheme(Resources.Theme t) {
        super.applyTheme(t);
        // Reselects the child for the current state after the base class applies the theme.
        this.onStateChange(this.getState());
    }

    @Override
    public StateDrawableBase.DrawableConstantState createConstantState() {
        return this.createStateCopy();
    }

    @Override
    public void setConstantState(StateDrawableBase.DrawableConstantState state) {
        // The current child is looked up again at the same index in the new state. stateList is
        // updated only for a StateDrawableState; otherwise the previous one is kept.
        constantState = state;
        if(currentIndex >= 0) {
            Drawable aDrawable = state.getChild(currentIndex);
            currentDrawable = aDrawable;
            if(aDrawable != null) {
                initializeDrawable(aDrawable);
            }
        }
        lastDrawable = null;
        if(state instanceof StateDrawableState) {
            this.stateList = (StateDrawableState)state;
        }
    }

    public StateDrawableState createStateCopy() {
        // The copy shares this drawable's stateSets array, because the copying constructor keeps
        // the same reference.
        return new StateDrawableState(this.stateList, this, null);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public Drawable mutate() {
        // Guards against a second call, so the state sets are deep-copied at most once per
        // drawable.
        if(!this.mutated) {
            super.mutate();
            this.stateList.mutate();
            this.mutated = true;
        }

        return this;
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean changed = super.onStateChange(stateSet);
        // The first match wins, so child order sets priority. If nothing matches even with
        // StateSet.WILD_CARD, -1 is passed to selectDrawable.
        int index = this.stateList.findStateIndex(stateSet);
        if(index < 0) {
            index = this.stateList.findStateIndex(StateSet.WILD_CARD);
        }

        // selectDrawable comes before the ||, so it runs even when the base class already reported
        // a change.
        return this.selectDrawable(index) || changed;
    }

    public static class StateDrawableState extends StateDrawableBase.DrawableConstantState {
        public int[][] stateSets;

        public StateDrawableState(StateDrawableState orig, StateDrawable owner, Resources res) {
            super(orig, owner, res);
            if(orig == null) {
                // A fresh state gets one empty slot for each entry in the children array, which
                // can be longer than childCount.
                this.stateSets = new int[this.children.length][];
                return;
            }

            // The array is shared with the original, not copied.
            this.stateSets = orig.stateSets;
        }

        @Override
        public void mutate() {
            // Each row is cloned and null rows stay null, so later edits cannot reach other
            // drawables that share the old array.
            int[][] copy = new int[this.stateSets.length][];
            for(int i = copy.length - 1; i >= 0; --i) {
                copy[i] = this.stateSets[i] == null ? null : this.stateSets[i].clone();
            }

            this.stateSets = copy;
        }

        public final int findStateIndex(int[] stateSet) {
            int[][] stateSets = this.stateSets;
            int childCount = this.childCount;
            // Only the first childCount entries are searched; slots beyond that are ignored.
            for(int i = 0; i < childCount; ++i) {
                if(StateSet.stateSetMatches(stateSets[i], stateSet)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public Drawable newDrawable() {
            // Passing this as the original makes the new drawable share these state sets.
            return new StateDrawable(this, null);
        }

        @Override
        public Drawable newDrawable(Resources res) {
            return new StateDrawable(this, res);
        }
    }
}
