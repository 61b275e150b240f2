/*
 * An empty ViewBinding: it declares no fields and binds nothing.
 */
package buttonGroups;

import viewbinding.ViewBinding;

public final class BlankBinding implements ViewBinding {
    public BlankBinding() { }
}
