package di.provider;

import colors.ColorFactory;

import Ii.q_2;

import app.lock.AppLockGate;

import h9.d_2;

import app.settings3.AppComponentImpl;
import app.settings3.SettingsConstants;

public final class DependencyProvider implements SharedHolder {
    public final SettingsConstants component;
    public final ColorFactory provider;
    public final ComponentGetter store;

    public DependencyProvider(AppComponentImpl component, ColorFactory provider) {
        this.component = component;
        this.provider = provider;
        // The getter receives the same component object, so both fields see the same instance.
        this.store = new ComponentGetter(component);
    }

    public static final class ComponentGetter implements d_2 {
        public final SettingsConstants component;

        public ComponentGetter(AppComponentImpl component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            // The field is typed SettingsConstants, but both constructors accept only
            // AppComponentImpl, so this cast holds. A new lookup runs on every get call.
            AppLockGate appLockGate = ((AppComponentImpl) this.component).getAppLockGate();
            // q_2.c runs on the gate before it is returned.
            q_2.c(appLockGate);
            return appLockGate;
        }
    }
}
