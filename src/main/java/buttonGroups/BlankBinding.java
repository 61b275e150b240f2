package buttonGroups;

import bindings.LayoutBinding;

/**
 * Layout binding that holds no views, so it has no fields.
 */
public final class BlankBinding implements LayoutBinding {
    public BlankBinding() { }
}
