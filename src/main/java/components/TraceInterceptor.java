/*
 * Implements two unrelated callbacks over the same two fields. As a component factory, target is a
 * section name and argument the wrapped component, and c runs that component's own factory inside
 * a trace section. As an executable task, execute passes argument, cast to k_2, to x0 on target's
 * c field.
 */
package components;

import P6.A_2;
import P6.e_2;

import android.os.Trace;

import r5.k_2;
import r5.t_2;

import x5.o_2;

public final class TraceInterceptor implements e_2, z5.b_2.a_2 {
    public final Object target;
    public final Object argument;

    public TraceInterceptor(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override // P6.e_2
    public Object c(A_2 container) {
        String name = (String) this.target;
        P6.b_2 component = (P6.b_2) this.argument;
        // endSection sits in finally, so the trace section is closed even when the wrapped factory
        // throws.
        try {
            Trace.beginSection(name);
            return component.f.c(container);
        } finally {
            Trace.endSection();
        }
    }

    @Override // z5.b_2.a_2
    public Object execute() {
        return ((o_2) this.target).c.x0((k_2) (t_2) this.argument);
    }
}
