/*
 * Implements m_2.a_2 and f_2: a returns the registrar's components and c calls s9.m_2.a only when
 * given true, while the static helpers build strings.
 */
package app.logging;

import app.misc.m_2;
import ae.f_2;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;
import java.util.Map;

public final class AnalyticsRegistrar implements m_2.a_2, f_2 {

    @Override
    public List a(ComponentRegistrar internalWorker) {
        return internalWorker.getComponents();
    }

    @Override
    public void c(boolean enabled) {
        if (enabled) {
            s9.m_2.a();
        }
    }

    public static String concatObject(String recipe, Object obj) {
        StringBuilder sb = new StringBuilder(recipe);
        sb.append(obj);
        return sb.toString();
    }

    /**
     * Returns all of sb's text, including anything it held before, not just the map and suffix.
     */
    public static String appendMap(StringBuilder sb, Map m, String suffix) {
        sb.append(m);
        sb.append(suffix);
        return sb.toString();
    }
}
