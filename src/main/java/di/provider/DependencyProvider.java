package di.provider;

import app.theme.ColorFactory;

import app.lock.AppLockGate;

import core.CoreComponentImpl;
import app.settings3.SettingsConstants;

public final class DependencyProvider implements SharedHolder {
    public final SettingsConstants component;
    public final ColorFactory provider;
    public final ComponentGetter store;

    public DependencyProvider(CoreComponentImpl component, ColorFactory provider) {
        this.component = component;
        this.provider = provider;
        // The getter receives the same component object, so both fields see the same instance.
        this.store = new ComponentGetter(component);
    }

    public static final class ComponentGetter implements javax.inject.Provider {
        public final SettingsConstants component;

        public ComponentGetter(CoreComponentImpl component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            // The field is typed SettingsConstants, but both constructors accept only
            // CoreComponentImpl, so this cast holds. A new lookup runs on every get call.
            AppLockGate appLockGate = ((CoreComponentImpl) this.component).appLockGate();
            // The gate is checked for null before it is returned.
            dagger.internal.Preconditions.checkNotNullFromProvides(appLockGate);
            return appLockGate;
        }
    }
}
