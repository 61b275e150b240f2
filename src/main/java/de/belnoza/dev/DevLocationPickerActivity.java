/*
 * A developer screen for entering a latitude and longitude, either typed in or filled from preset
 * city buttons, and saving them to shared preferences together with an expiry time ten minutes
 * ahead. The preset methods only fill the two text fields; nothing is stored until submit runs.
 * submit parses both fields first and writes the three preferences only when both parse. Screen
 * setup also closes the activity when the config's debug-activity flag is off.
 */
package de.belnoza.dev;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import app.injection.AppComponent;
import app.settings3.AppComponentImpl;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dagger.internal.DoubleCheck;

import ui.mvi.BaseActivity;
import de.belnoza.config.Config;
import de.belnoza.belnoza.R;
import de.belnoza.util.SharedPrefHelper;

public class DevLocationPickerActivity extends BaseActivity {

    @BindView(R.id.lat_edit)
    EditText latEdit;
    @BindView(R.id.lng_edit)
    EditText lngEdit;
    @BindView(R.id.lat_lng_submit_button)
    Button submit;

    private static final String PREF_LOC_DATE_KEY = "last_loc_date";
    private static final String PREF_LOC_LAT_KEY = "last_loc_lat";
    private static final String PREF_LOC_LNG_KEY = "last_loc_lng";

    @Override
    public void inject() {
        // AppComponent.getInstance() must be an AppComponentImpl or the cast throws.
        // DoubleCheck.lazy defers calling the lock service provider until the first get and
        // returns that same instance afterwards.
        lockService = DoubleCheck.lazy(((AppComponentImpl) AppComponent.getInstance()).getLockServiceProvider());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dev_location_picker);
        ButterKnife.bind(this);
        // finish() only asks for the activity to close; this method keeps running, so the action
        // bar line below still executes.
        if(!Config.INSTANCE.getDEBUG_ACTIVITY_ENABLED()) {
            finish();
        }
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    /**
     * The view ids for these preset handlers are wired in the view binding class. Each handler
     * overwrites both text fields and stores nothing.
     */
    @OnClick
    protected void setBerlin() {
            latEdit.setText("52.518616");
            lngEdit.setText("13.406573");
    }

    @OnClick
    protected void setBrunn() {
            latEdit.setText("48.110303");
            lngEdit.setText("16.283928");
    }

    @OnClick
    protected void setDresden() {
            latEdit.setText("51.049539");
            lngEdit.setText("13.739455");
    }

    @OnClick
    protected void setInnsbruck() {
            latEdit.setText("47.265423");
            lngEdit.setText("11.403681");
    }

    @OnClick
    protected void setLiezen() {
            latEdit.setText("47.567167");
            lngEdit.setText("14.238232");
    }

    @OnClick
    protected void setMannheim() {
            latEdit.setText("49.488495");
            lngEdit.setText("8.464825");
    }

    @OnClick
    protected void setMilano() {
            latEdit.setText("45.44431");
            lngEdit.setText("9.20228");
    }

    @OnClick
    protected void setStockerau() {
            latEdit.setText("48.386402");
            lngEdit.setText("16.214219");
    }

    @OnClick
    protected void setStraubing() {
            latEdit.setText("48.878486");
            lngEdit.setText("12.577859");
    }

    @OnClick
    protected void setVenti() {
        latEdit.setText("43.789096");
        lngEdit.setText("7.608676");
    }

    @OnClick
    protected void setWien() {
        latEdit.setText("48.210734");
        lngEdit.setText("16.371992");
    }

    @OnClick
    protected void submit() {
        try {
            // Both values are parsed before anything is stored, so an empty or non-numeric field
            // throws here and leaves the saved preferences untouched.
            double lat = Double.parseDouble(latEdit.getText().toString());
            double lng = Double.parseDouble(lngEdit.getText().toString());
            // The stored time is now plus 10 * 60 * 1000 = 600000 ms, ten minutes ahead, not the
            // moment of entry.
            SharedPrefHelper.storeLong(PREF_LOC_DATE_KEY, System.currentTimeMillis() + 10 * 60 * 1000, this);
            SharedPrefHelper.storeString(PREF_LOC_LAT_KEY, Double.toString(lat), this);
            SharedPrefHelper.storeString(PREF_LOC_LNG_KEY, Double.toString(lng), this);
            submit.setText("YES, override active for 10 minutes");
        } catch (Throwable ex) {
            submit.setText("STUPID! Enter proper values!");
        }
    }
}
