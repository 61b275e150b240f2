/*
 * Shows a read-only block of text in the sign-up form by rendering the config's localised text as
 * Markdown into a TextView. It takes no input, so it defines only getConfig and getView and keeps
 * no state beyond the config and the inflated view.
 */
package de.belnoza.ui.cards.signup.models;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import de.belnoza.markdown_to_spanned.Markdown;
import de.belnoza.services.signup.model.config.fields.DescriptionFieldConfig;
import de.belnoza.services.signup.model.config.fields.SignupFieldConfig;
import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.signup.SignUpFieldInflater;

public class DescriptionFieldModel implements SignupFieldModel {

    public DescriptionFieldModel(DescriptionFieldConfig config, SignUpFieldInflater inflater) {
        this.config = config;
        this.view = inflater.inflate(R.layout.signup_field_item_description);

        TextView tv = (TextView) view.findViewById(R.id.signup_description_text);
        Markdown.setMarkdown(config.getText().getLocalisedTranslation(), tv);
        // LinkMovementMethod makes link spans in the rendered text respond to taps; without it
        // they would display but not open.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public SignupFieldConfig getConfig() {
        return config;
    }

    @Override
    public View getView() {
        return view;
    }

    private final DescriptionFieldConfig config;
    private final View view;
}
