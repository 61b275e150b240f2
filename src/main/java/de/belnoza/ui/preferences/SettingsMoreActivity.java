/*
 * Shows the more-settings screen. The activity installs its toolbar as the action bar and, on a
 * fresh start, puts a SettingsMoreFragment into the shared content container. The fragment loads
 * R.xml.preferences_more and attaches listeners to the sort entry and the lock switch. The lock
 * switch rejects being turned on unless the platform is Android 5 or later and the injected
 * LockService reports credentials set. The activity's inject hands the activity to the given
 * BaseComponent, while the fragment asks BelnozaApplication's component for its own fields in
 * onCreate.
 */
package de.belnoza.ui.preferences;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import butterknife.BindView;

import de.belnoza.base.BaseActivity;
import de.belnoza.dagger.BaseComponent;
import de.belnoza.services.lock.LockService;
import de.belnoza.belnoza.R;
import de.belnoza.belnoza.BelnozaApplication;

import unnamed.avs;

public class SettingsMoreActivity extends BaseActivity {

    @BindView
    Toolbar toolbar;

    @Override
    public void inject(BaseComponent baseComponent) {
        baseComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.b(true);
            supportActionBar.a(R.string.settings);
        }
        // Only on a first creation: after a configuration change the fragment manager restores the
        // existing fragment, and adding another would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().a()
                    .a(de.belnoza.common.R.id.content, new SettingsMoreFragment())
                    .c();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Treats the action bar's home or up item as back by finishing; any other item returns
        // false so normal menu handling continues.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    public static class SettingsMoreFragment extends PreferenceFragmentCompat {

        /**
         * Assigned directly by SettingsMoreActivity_SettingsMoreFragment_MembersInjector, so it
         * must stay package-visible.
         */
        avs<LockService> lockService;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // lockService is read only inside the lock switch listener, so it is set by the time
            // the user can toggle the switch.
            BelnozaApplication.getBelnozaComponent().inject(this);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.preferences_more);
            initCardSort();
            initLockSwitch();
        }

        private void initCardSort() {
            // preferences_more must define key pref_sort; otherwise findPreference yields null and
            // the next line throws NullPointerException.
            Preference cardSortPref = findPreference("pref_sort");
            cardSortPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Returning false marks the click as unhandled and leaves it to the
                    // preference's default behaviour.
                    return false;
                }
            });
        }

        private void initLockSwitch() {
            // The cast requires pref_lock_app to be declared as a SwitchPreference in the XML.
            SwitchPreference lockSwitch = (SwitchPreference) findPreference("pref_lock_app");
            lockSwitch.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    Boolean lockState = (Boolean) newValue;
                    // Only switching on is checked. For example, true on API 19 shows the Android
                    // 5 message and returns false, so the stored value is not changed; true on API
                    // 21 with no credentials set is rejected by the next branch instead.
                    if (lockState && Build.VERSION.SDK_INT < 21) {
                        Toast.makeText(getActivity(), R.string.message_requires_android_5, Toast.LENGTH_LONG).show();
                        lockSwitch.d(false);
                        return false;
                    } else if (lockState && !lockService.get().areCredentialsSet()) {
                        // Locking needs a secure device lock to be configured
                        Toast.makeText(getActivity().getApplicationContext(), R.string.lock_screen_message_not_enabled_no_secure_lock, Toast.LENGTH_LONG).show();
                        lockSwitch.d(false);
                        return false;
                    }
                    // Every switch-off, and any switch-on that passes both checks, is accepted and
                    // persisted by the preference.
                    return true;
                }
            });
        }

    }
}
