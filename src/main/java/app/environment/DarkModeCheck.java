/*
 * Reads the night-mode bits of the current resources configuration through the context of the held
 * GlobalPropertiesService and returns an Option of ThemeMode on each call.
 */
package app.environment;

import android.content.res.Configuration;

import common.monad.Option;
import theme.ThemeMode;

import java.util.concurrent.Callable;

public final class DarkModeCheck implements Callable {
    public final GlobalPropertiesService service;

    public DarkModeCheck(GlobalPropertiesService globalPropertiesService) {
        this.service = globalPropertiesService;
    }

    @Override
    public final Object call() {
        GlobalPropertiesService service = this.service;
        // Maps the system night mode to a theme mode, none when it is undefined
        int nightMode = service.context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        Option option;
        // UI_MODE_NIGHT_NO is tested first and gives LIGHT_MODE, then UI_MODE_NIGHT_YES gives
        // DARK_MODE. Any other masked value falls through to None, and the configuration is read
        // fresh on every call.
        if (nightMode != Configuration.UI_MODE_NIGHT_NO) {
            if (nightMode != Configuration.UI_MODE_NIGHT_YES) {
                option = Option.None.INSTANCE;
            } else {
                option = new Option.Some<>(ThemeMode.DARK_MODE);
            }
        } else {
            option = new Option.Some<>(ThemeMode.LIGHT_MODE);
        }
        return option;
    }
}
