/*
 * A ViewBinding implementation with no state and only a no-argument constructor.
 */
package buttonGroups;

import viewbinding.ViewBinding;

public final class EmptyBinding implements ViewBinding {
    public EmptyBinding() { }
}
