/*
 * Copies a registrar's component list in order and replaces each component with a non-null name by
 * a copy whose factory is a TraceInterceptor, so creating it runs inside a trace section of that
 * name. Unnamed components are passed through unchanged.
 */
package components;

import P6.f_2;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

public final class ComponentRegistrarProcessor implements f_2 {
    @Override // P6.f_2
    public final List<P6.b_2<?>> a(ComponentRegistrar componentRegistrar) {
        ArrayList components = new ArrayList();
        for (P6.b_2 component : componentRegistrar.getComponents()) {
            String name = component.a;
            if (name != null) {
                component = new P6.b_2(name, component.b, component.c, component.d, component.e, new TraceInterceptor(name, component), component.g);
            }
            components.add(component);
        }
        return components;
    }
}
