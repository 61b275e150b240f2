/*
 * Turns changes to selected shared preferences into sticky EventBus events, and reacts to changes
 * in the device's secure settings by starting a location helper service. The constructor injects
 * the fields, registers itself as a preference listener, fills the region list and the wider
 * managed list, and registers a content observer on secure settings. It then posts the current
 * value of every managed key once. onSharedPreferenceChanged filters incoming keys against the
 * managed list and hands them to sendEvent, which maps each key to its event type.
 */
package de.belnoza;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;

import de.greenrobot.event.EventBus;
import de.belnoza.dagger.ForApplication;
import de.belnoza.dagger.ObjectGraph;
import de.belnoza.events.preferences.PreferenceChangedEvent;
import de.belnoza.events.preferences.PreferenceLocationForOfferInfoChangedEvent;
import de.belnoza.events.preferences.PreferencePlacesServiceChangedEvent;
import de.belnoza.events.preferences.PreferenceRegionChangedEvent;
import de.belnoza.events.preferences.PreferenceSyncIntervallChangedEvent;
import de.belnoza.libs.places.events.DeviceLocationSettingsChanged;
import de.belnoza.libs.places.services.StartupHelperService;
import de.belnoza.libs.places.services.StopHelperService;
import de.belnoza.belnoza.R;
import de.belnoza.ui.preferences.LocationPrefsHelper;
import de.belnoza.util.Lg;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Watches preference for changes and notifies the rest of the app.
 */
public class AppPreferencesController implements SharedPreferences.OnSharedPreferenceChangeListener {

    @ForApplication
    @Inject Context context;

    @Inject EventBus eventBus;

    /**
     * Every key in this list produces the same region event, which carries all enabled regions no
     * matter which key changed.
     */
    private List<String> regionPrefs = new ArrayList<>();
    /**
     * Holds every key this controller reacts to; its order decides the order of the posts made at
     * startup.
     */
    private List<String> managedPrefs = new ArrayList<>();

    public AppPreferencesController(Context context) {
        // Injection has to come first, because sendEvent, called at the end of the constructor,
        // uses both context and eventBus.
        ObjectGraph.inject(context, this);

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPrefs.registerOnSharedPreferenceChangeListener(this);

        // which preferences mention region changes
        regionPrefs.add("pref_region_ch");
        regionPrefs.add("pref_region_ger");
        regionPrefs.add("pref_region_gb");
        regionPrefs.add("pref_region_at");
        regionPrefs.add("pref_region_hotel_airline");
        regionPrefs.add("pref_region_it");
        regionPrefs.add("pref_region_esp");
        regionPrefs.add("pref_region_ausnz");
        regionPrefs.add("pref_region_nl");
        regionPrefs.add("pref_region_pl");
        regionPrefs.add("pref_region_ru");

        // Region keys are copied in so the managed list is a superset; sendEvent checks the region
        // list before any other key.
        managedPrefs.addAll(regionPrefs);

        // add preferences that need to be reported at start up
        managedPrefs.add("pref_sync_intervall");
        managedPrefs.add("pref_places_service");
        managedPrefs.add("pref_localized_offers");

      // A Handler built with no arguments binds to the calling thread's looper, so this
      // constructor must run on a looper thread, and onChange is delivered there.
      SettingsContentObserver mSettingsContentObserver = new SettingsContentObserver( new Handler() );

      // Passing true for descendants means a change to any secure setting under this URI triggers
      // onChange, not only changes to location.
      context.getApplicationContext().getContentResolver().registerContentObserver(
          Settings.Secure.CONTENT_URI,
          true,
          mSettingsContentObserver );


        // Runs last, after both lists are filled; with eleven region keys plus three others,
        // startup posts fourteen events, and the region event is built eleven times.
        publishInitialState(sharedPrefs);
    }


    /**
     * If we missed some changes at the start up, we at least publish the initial state once
     */
    private void publishInitialState(SharedPreferences sharedPref) {
        for (String key : managedPrefs) {
            sendEvent(key, sharedPref);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPrefs, String key) {
        Lg.d("AppPreferencesController: Shared Prefs changed" + key);

        // if one of the for this controller interesting preferences has changed, update in the app
        if (managedPrefs.contains(key)) sendEvent(key, sharedPrefs);

    }

    /**
     * Builds one event from the key's current value; a key that matches no branch leaves ev null,
     * and nothing is posted.
     */
    private void sendEvent(String key, SharedPreferences sharedPrefs) {
        PreferenceChangedEvent ev = null;

        if (regionPrefs.contains(key)) {
            // The event is built from LocationPrefsHelper's list of enabled regions, not from the
            // changed key's own value.
            ev = PreferenceRegionChangedEvent.create(LocationPrefsHelper.getEnabledRegions(context));
        } else if (key.equals("pref_sync_intervall")) {
            // Falls back to "insta" when the preference has never been set.
            ev = new PreferenceSyncIntervallChangedEvent(sharedPrefs.getString(key, "insta"));
        } else if (key.equals("pref_localized_offers")){
            // The value is stored as a string; only the exact text "true", or an unset value
            // through the default, counts as enabled.
            if(sharedPrefs.getString(key,"true").equals("true")){
                ev = new PreferenceLocationForOfferInfoChangedEvent(true);
            } else{
                ev = new PreferenceLocationForOfferInfoChangedEvent(false);
            }
        } else if( key.equals("pref_places_service")){
            int r_id = R.string.toggle_disabled;
            Lg.d("R for toggle_disabled is: " + r_id);
            // The fallback is the localized disabled label, so an unset preference yields false;
            // enabled is detected by comparing with the localized enabled label.
            String fallbackVal = context.getString(r_id);
            Lg.d("fallbackVal is: " + fallbackVal);
            String value = sharedPrefs.getString(key, fallbackVal);
            if(value.equals(context.getString(R.string.toggle_enabled))){
                ev = new PreferencePlacesServiceChangedEvent(true);
            } else{
                ev  = new PreferencePlacesServiceChangedEvent(false);
            }
        }

        if (ev != null) {
            // everybody interested in recieving the event should listen for sticky events
            // so even at a later point in time, the event will be there
            eventBus.postSticky(ev);
        }

    }

  /**
   * Re-evaluates whether location tracking may run each time a secure setting changes.
   */
  private class SettingsContentObserver extends ContentObserver {
    public SettingsContentObserver(Handler handler) {
      super(handler);
    }

    @Override
    public boolean deliverSelfNotifications() {
      return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange) {
      super.onChange(selfChange);

      SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);



      // Uses the same fallback as sendEvent, so an unset toggle counts as disabled.
      String value = sharedPrefs.getString("pref_places_service", context.getString(R.string.toggle_disabled));
      boolean allowedLocationAwarenessBelnoza = value.equals(context.getString(R.string.toggle_enabled));

      Lg.v("location settings (belnoza) is : "+ allowedLocationAwarenessBelnoza);

      String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

      // location is allowed on the device if at least one provider is enabled
      boolean allowedLocationAwarenessDevice = locationProviders != null && !locationProviders.equals("");

      Lg.v("location settings (device) is : "+ allowedLocationAwarenessDevice);

      // Both switches must be on. For example, if the app toggle is enabled but the device has no
      // provider, the result is false and the stop service is started.
      if (allowedLocationAwarenessDevice && allowedLocationAwarenessBelnoza) {
        // activate service
        eventBus.post(new DeviceLocationSettingsChanged(true));
        Intent serviceIntent = new Intent( context.getApplicationContext(), StartupHelperService.class);
        startService(serviceIntent);
      } else {
        // deactivate service
        eventBus.post(new DeviceLocationSettingsChanged(false));
        Intent serviceIntent = new Intent( context.getApplicationContext(), StopHelperService.class);
        startService(serviceIntent);
      }
    }

    /**
     * A SecurityException from startService is logged and swallowed, so onChange returns normally
     * and the event already posted above still stands.
     */
    private void startService(Intent intent) {
      try {
        context.startService(intent);
      } catch (SecurityException se) {
        Lg.e("SecurityException occured, message " + se.getMessage());
      }
    }
  }


}
