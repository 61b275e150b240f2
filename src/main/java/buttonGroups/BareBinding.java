package buttonGroups;

import bindings.LayoutBinding;

/**
 * Stateless binding that carries no view references, only the interface type.
 */
public final class BareBinding implements LayoutBinding {
    public BareBinding() { }
}
