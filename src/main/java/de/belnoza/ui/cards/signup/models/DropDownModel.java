/*
 * Presents a configured choice list as a spinner field in the signup form. The constructor builds
 * an ordered list of key/label pairs from the config, hands the labels to an ArrayAdapter and
 * selects the default key. The spinner position is the shared index into that pair list, which is
 * how getState and setState translate between positions and keys. Errors are shown on, and read
 * back from, the TextInputLayout, and picking an item clears them.
 */
package de.belnoza.ui.cards.signup.models;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;

import de.belnoza.common.services.UserData;
import de.belnoza.services.signup.model.SignupError;
import de.belnoza.services.signup.model.config.TranslatedEntry;
import de.belnoza.services.signup.model.config.fields.DropDownFieldConfig;
import de.belnoza.services.signup.model.config.fields.SignupFieldConfig;
import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.signup.SignUpFieldInflater;
import de.belnoza.util.ScUtils;
import de.belnoza.util.TextInputLayoutErrorHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.Pair;

public class DropDownModel implements SignupInputField<UserData.String> {


    private final View view;
    private final DropDownHolder holder;
    private final DropDownFieldConfig config;
    /**
     * Keys sit at the same indices as the adapter's labels, so one spinner position addresses
     * both.
     */
    private final DropDownEntries dropDownEntries;

    public DropDownModel(DropDownFieldConfig config, SignUpFieldInflater fieldInflater) {
        this.config = config;
        view = fieldInflater.inflate(R.layout.signup_field_item_dropdown);
        holder = new DropDownHolder(view);
        dropDownEntries = calculateDropDownEntries(config);
        populate(holder, dropDownEntries);
        // Selects the entry whose key matches the configured default; if none matches, the spinner
        // keeps its current position.
        setState(new UserData.String(config.getDefaultValue()));
        final String localisedTranslation = config.getTitle().getLocalisedTranslation();
        // Optional fields get the translation wrapped in the signup_field_optional format string;
        // required fields show it unchanged.
        final String title = config.isOptional() ? holder.title.getContext().getString(R.string.signup_field_optional, localisedTranslation) : localisedTranslation;
        holder.title.setText(title);
        holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any selection clears the shown error, so a validation message disappears once
                // the user picks again.
                setError(Collections.emptyList());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Builds the key/label list. With no configured default, a placeholder with a null key and an
     * empty label goes first, so no real option is preselected. Example: no default and values A
     * and B give keys [null, A, B] and labels ["", labelA, labelB].
     */
    private static DropDownEntries calculateDropDownEntries(DropDownFieldConfig config) {
        final DropDownEntries entries = new DropDownEntries();
        if(config.getDefaultValue() == null) {
            entries.add(null, "");
        }
        for (TranslatedEntry translation : config.getValues()) {
            entries.add(translation.getKey(), translation.getValue().getLocalisedTranslation());
        }
        return entries;
    }

    private static void populate(DropDownHolder holder, DropDownEntries values) {
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(holder.spinner.getContext(), android.R.layout.simple_spinner_item, values.getValues());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.spinner.setAdapter(adapter);
    }

    @Override
    public SignupFieldConfig getConfig() {
        return config;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public UserData.String getState() {
        final int selectedItemPosition = holder.spinner.getSelectedItemPosition();
        // Maps the selected position back to its key; on the placeholder this yields a
        // UserData.String holding null.
        return new UserData.String(dropDownEntries.getKeys().get(selectedItemPosition));
    }

    @Override
    public void setState(UserData.String value) {
        // Walks every key without stopping, so if several keys match, the last match ends up
        // selected; a null value selects nothing and leaves the current position.
        for (int i = 0; i < dropDownEntries.getKeys().size(); i++) {
            if (value != null && ScUtils.equalsSave(dropDownEntries.getKeys().get(i), value.getValue())) {
                holder.spinner.setSelection(i);
            }
        }
    }

    @Override
    public void setError(List<SignupError> errors) {
        if (!errors.isEmpty()) {
            TextInputLayoutErrorHelper.setError(holder.layout, errors.get(0).getMessage().getLocalisedTranslation());
        } else {
            TextInputLayoutErrorHelper.clearError(holder.layout);
        }
    }

    @Override
    public boolean hasError() {
        // The error state lives in the layout: the field counts as failing while the layout shows
        // non-empty error text.
        return !TextUtils.isEmpty(holder.layout.getError());
    }

    @Override
    public Class<UserData.String> getType() {
        return UserData.String.class;
    }

    /**
     * Ordered key/label pairs; getKeys and getValues each build a fresh list in insertion order,
     * so the two line up index by index.
     */
    private static class DropDownEntries {
        private List<Pair<String, String>> entries;

        public DropDownEntries() {
            entries = new ArrayList<>();
        }

        public void add(String key, String value) {
            entries.add(new Pair<>(key, value));
        }

        List<String> getKeys() {
            final List<String> keys = new ArrayList<>();
            for (Pair<String, String> entry : entries) {
                keys.add(entry.first);
            }
            return keys;
        }

        public List<String> getValues() {
            final List<String> names = new ArrayList<>();
            for (Pair<String, String> entry : entries) {
                names.add(entry.second);
            }
            return names;
        }
    }

    /**
     * Holds the spinner, title and error layout, filled by ButterKnife.bind from the inflated
     * view.
     */
    static class DropDownHolder {
        @BindView
        Spinner spinner;
        @BindView
        TextInputLayout layout;
        @BindView
        TextView title;

        DropDownHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
