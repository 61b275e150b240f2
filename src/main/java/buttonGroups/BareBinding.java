/*
 * A ViewBinding with no fields and an empty constructor, holding no views.
 */
package buttonGroups;

import viewbinding.ViewBinding;

public final class BareBinding implements ViewBinding {
    public BareBinding() { }
}
