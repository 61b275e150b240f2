package buttonGroups;

import bindings.LayoutBinding;

/**
 * Binding with no views; the constructor takes and stores nothing.
 */
public final class EmptyBinding implements LayoutBinding {
    public EmptyBinding() { }
}
