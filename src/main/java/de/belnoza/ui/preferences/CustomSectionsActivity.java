/*
 * Shows one of three legal texts (terms of service, privacy policy or cloud privacy policy) as a
 * scrolling list of title and description sections. Callers build the start intent with
 * customSectionIntent, passing one of the three ID constants. onCreate reads that number back,
 * asks getLegalSections for the matching TextSection list, hands it to a MultiTypeAdapter with a
 * single TextSectionsRenderer, and sets the toolbar title from the same number. getLegalSections
 * logs through the injected lg, so injection must be done before onCreate builds the list. A start
 * with no intent extras at all is reported as an exception and the activity finishes.
 */
package de.belnoza.ui.preferences;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.belnoza.base.BaseActivity;
import de.belnoza.common.util.Logger;
import de.belnoza.dagger.BaseComponent;
import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.recycler_view.MultiTypeAdapter;
import de.belnoza.ui.parts.recycler_view.renderers.settings.TextSection;
import de.belnoza.ui.parts.recycler_view.renderers.settings.TextSectionsRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ExceptionReporter;

public class CustomSectionsActivity extends BaseActivity {

    /**
     * Selection values carried in the intent extra. Both getLegalSections and the toolbar-title
     * switch branch on them, so a new legal text needs a case in each.
     */
    public static final int TERMS_OF_SERVICE_ID = 0;
    public static final int PRIVACY_POLICY_ID = 1;
    public static final int PRIVACY_POLICY_CLOUD_ID = 2;
    /**
     * Extra key under which customSectionIntent stores the selection and onCreate reads it back.
     */
    private static String INTENT_LEGAL_SELECTOR_KEY = "INTENT_LEGAL_SELECTOR_KEY";

    /**
     * Set by CustomSectionsActivity_MembersInjector; in this class it is used only for debug
     * logging in getLegalSections.
     */
    Logger lg;
    @BindView(R.id.content)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Starts empty, and is replaced by the list from getLegalSections only when the selection
     * extra is present.
     */
    List<TextSection> sections = new ArrayList<>();
    /**
     * Defaults to TERMS_OF_SERVICE_ID (0). So if extras exist without this key, the toolbar is
     * titled as terms while the list stays empty.
     */
    private int selectionKey = 0;

    /**
     * Builds the intent shape onCreate expects. legalSelectionKey should be one of the three ID
     * constants; any other value yields an empty list and leaves the toolbar title unchanged.
     */
    public static Intent customSectionIntent(Activity activity, int legalSelectionKey) {
        Intent intent = new Intent(activity, CustomSectionsActivity.class);
        intent.putExtra(INTENT_LEGAL_SELECTOR_KEY, legalSelectionKey);
        return intent;
    }

    /**
     * Hands this activity to the component for member injection; lg must be set by it before
     * onCreate reaches getLegalSections.
     */
    @Override public void inject(@NonNull BaseComponent comp) {
        comp.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.custom_sections_container);
        // Binding has to follow setContentView, because the toolbar and recycler view are looked
        // up in the layout it inflates; setSupportActionBar below needs the bound toolbar.
        ButterKnife.bind(CustomSectionsActivity.this);
        setSupportActionBar(toolbar);

        // Only one renderer is registered, so every item in the list is shown as a TextSection.
        final MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(new TextSectionsRenderer());
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());

        Bundle extras = getIntent().getExtras();

        // getExtras returns null when the intent carries no extras at all. That is the only case
        // treated as an error here; a missing key alone is tolerated.
        if(extras != null) {
            if (extras.containsKey(INTENT_LEGAL_SELECTOR_KEY)) {
                selectionKey = extras.getInt(INTENT_LEGAL_SELECTOR_KEY);

                // Only the language part of the default locale is passed, for example "de" on a
                // German device, and getLegalSections compares it with Locale.GERMAN.
                sections = getLegalSections(selectionKey, Locale.getDefault().getLanguage());
                // The data is pushed into the adapter before the adapter is attached to the
                // RecyclerView below.
                adapter.updateData(sections);
            }

            ActionBar actionBar = getSupportActionBar();

            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                // Both privacy variants share the data_privacy title. A value outside the three
                // constants matches no case and leaves the title as it was.
                switch (selectionKey) {
                    case TERMS_OF_SERVICE_ID:
                        actionBar.setTitle(getString(R.string.agbs));
                        break;
                    case PRIVACY_POLICY_ID:
                        actionBar.setTitle(getString(R.string.data_privacy));
                        break;
                    case PRIVACY_POLICY_CLOUD_ID :
                        actionBar.setTitle(getString(R.string.data_privacy));
                        break;
                }

                // The navigation arrow just finishes this activity rather than navigating to a
                // parent screen.
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        finish();
                    }
                });
            }

            // The RecyclerView is configured only in the extras branch; the else branch finishes
            // without setting it up.
            recyclerView.setLayoutManager(llm);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);

        } else {
            // The report is made before finish so the bad start is recorded. finish does not end
            // onCreate, which simply returns after this branch.
            ExceptionReporter.report(new RuntimeException("CustomSectionsActivity started without a legal value -> finishing"));
            finish();
        }
    }

    /**
     * Returns a new list on each call, and the locale argument matters only for PRIVACY_POLICY_ID.
     * For example, selection 1 with "de" gives seven German sections, selection 1 with "en" gives
     * eight English ones, and selection 0 gives eight terms sections.
     */
    public ArrayList<TextSection> getLegalSections(int selection, String locale) {
        // Single-argument TextSections carry only a title; two-argument ones pair a title with a
        // description resource.
        final TextSection TERMS_TITLE = new TextSection(R.string.terms_title);
        final TextSection TERMS_SUBTITLE_1 = new TextSection(R.string.terms_section1_title, R.string.terms_section1_description);
        final TextSection TERMS_SUBTITLE_2 = new TextSection(R.string.terms_section2_title, R.string.terms_section2_description);
        final TextSection TERMS_SUBTITLE_3 = new TextSection(R.string.terms_section3_title, R.string.terms_section3_description);
        final TextSection TERMS_SUBTITLE_4 = new TextSection(R.string.terms_section4_title, R.string.terms_section4_description);
        final TextSection TERMS_SUBTITLE_5 = new TextSection(R.string.terms_section5_title, R.string.terms_section5_description);
        final TextSection TERMS_SUBTITLE_6 = new TextSection(R.string.terms_section6_title, R.string.terms_section6_description);
        final TextSection TERMS_SUBTITLE_7 = new TextSection(R.string.terms_section7_title, R.string.terms_section7_description);

        final TextSection POLICY_TITLE = new TextSection(R.string.policy_title, R.string.policy_description);
        final TextSection POLICY_SUBTITLE_1 = new TextSection(R.string.policy_section1_title, R.string.policy_section1_description);
        final TextSection POLICY_SUBTITLE_2 = new TextSection(R.string.policy_section2_title, R.string.policy_section2_description);
        final TextSection POLICY_SUBTITLE_3 = new TextSection(R.string.policy_section3_title, R.string.policy_section3_description);
        final TextSection POLICY_SUBTITLE_4 = new TextSection(R.string.policy_section4_title, R.string.policy_section4_description);
        final TextSection POLICY_SUBTITLE_5 = new TextSection(R.string.policy_section5_title, R.string.policy_section5_description);
        final TextSection POLICY_SUBTITLE_6 = new TextSection(R.string.policy_section6_title, R.string.policy_section6_description);
        final TextSection POLICY_SUBTITLE_7 = new TextSection(R.string.policy_section7_title, R.string.policy_section7_description);

        final TextSection POLICY_TITLE_DE = new TextSection(R.string.policy_de_title, R.string.policy_de_description);
        final TextSection POLICY_SUBTITLE_1_DE = new TextSection(R.string.policy_de_section1_title, R.string.policy_de_section1_description);
        final TextSection POLICY_SUBTITLE_2_DE = new TextSection(R.string.policy_de_section2_title, R.string.policy_de_section2_description);
        final TextSection POLICY_SUBTITLE_3_DE = new TextSection(R.string.policy_de_section3_title, R.string.policy_de_section3_description);
        final TextSection POLICY_SUBTITLE_4_DE = new TextSection(R.string.policy_de_section4_title, R.string.policy_de_section4_description);
        final TextSection POLICY_SUBTITLE_5_DE = new TextSection(R.string.policy_de_section5_title, R.string.policy_de_section5_description);
        final TextSection POLICY_SUBTITLE_6_DE = new TextSection(R.string.policy_de_section6_title, R.string.policy_de_section6_description);

        final TextSection POLICY_CLOUD_TITLE = new TextSection(R.string.policy_cloud_title, R.string.policy_cloud_description);
        final TextSection POLICY_CLOUD_SUBTITLE_1 = new TextSection(R.string.policy_cloud_section1_title);
        final TextSection POLICY_CLOUD_SUBTITLE_1_1 = new TextSection(R.string.policy_cloud_section1_1_title, R.string.policy_cloud_section1_1_description);
        final TextSection POLICY_CLOUD_SUBTITLE_1_2 = new TextSection(R.string.policy_cloud_section1_2_title, R.string.policy_cloud_section1_2_description);
        final TextSection POLICY_CLOUD_SUBTITLE_1_3 = new TextSection(R.string.policy_cloud_section1_3_title, R.string.policy_cloud_section1_3_description);
        final TextSection POLICY_CLOUD_SUBTITLE_1_4 = new TextSection(R.string.policy_cloud_section1_4_title, R.string.policy_cloud_section1_4_description);
        final TextSection POLICY_CLOUD_SUBTITLE_1_5 = new TextSection(R.string.policy_cloud_section1_5_title, R.string.policy_cloud_section1_5_description);
        final TextSection POLICY_CLOUD_SUBTITLE_2 = new TextSection(R.string.policy_cloud_section2_title, R.string.policy_cloud_section2_description);
        final TextSection POLICY_CLOUD_SUBTITLE_3 = new TextSection(R.string.policy_cloud_section3_title, R.string.policy_cloud_section3_description);
        final TextSection POLICY_CLOUD_SUBTITLE_4 = new TextSection(R.string.policy_cloud_section4_title, R.string.policy_cloud_section4_description);
        final TextSection POLICY_CLOUD_SUBTITLE_5 = new TextSection(R.string.policy_cloud_section5_title, R.string.policy_cloud_section5_description);

        ArrayList<TextSection> sections = new ArrayList<>();

        // These calls dereference lg, so calling this method before injection throws
        // NullPointerException.
        lg.d("CustomSectionsActivity: German locale is " + Locale.GERMAN.toString());
        lg.d("CustomSectionsActivity: But my locale is " + locale);

        // A selection outside the three constants matches no case, and the method returns an empty
        // list.
        switch (selection) {
            case TERMS_OF_SERVICE_ID:
                sections.add(TERMS_TITLE);
                sections.add(TERMS_SUBTITLE_1);
                sections.add(TERMS_SUBTITLE_2);
                sections.add(TERMS_SUBTITLE_3);
                sections.add(TERMS_SUBTITLE_4);
                sections.add(TERMS_SUBTITLE_5);
                sections.add(TERMS_SUBTITLE_6);
                sections.add(TERMS_SUBTITLE_7);
                break;

            case PRIVACY_POLICY_ID:
                // The match ignores case, so "DE" also selects the German text and every other
                // language falls to the English one; locale must not be null, since
                // equalsIgnoreCase is called on it.
                if(locale.equalsIgnoreCase(Locale.GERMAN.toString())) {
                    sections.add(POLICY_TITLE_DE);
                    sections.add(POLICY_SUBTITLE_1_DE);
                    sections.add(POLICY_SUBTITLE_2_DE);
                    sections.add(POLICY_SUBTITLE_3_DE);
                    sections.add(POLICY_SUBTITLE_4_DE);
                    sections.add(POLICY_SUBTITLE_5_DE);
                    sections.add(POLICY_SUBTITLE_6_DE);
                } else {
                    sections.add(POLICY_TITLE);
                    sections.add(POLICY_SUBTITLE_1);
                    sections.add(POLICY_SUBTITLE_2);
                    sections.add(POLICY_SUBTITLE_3);
                    sections.add(POLICY_SUBTITLE_4);
                    sections.add(POLICY_SUBTITLE_5);
                    sections.add(POLICY_SUBTITLE_6);
                    sections.add(POLICY_SUBTITLE_7);
                }
                break;

                // Yields eleven sections: the title, a section-1 heading with no description, its
                // five subsections, then sections 2 to 5.
                case PRIVACY_POLICY_CLOUD_ID:
                    sections.add(POLICY_CLOUD_TITLE);
                    sections.add(POLICY_CLOUD_SUBTITLE_1);
                    sections.add(POLICY_CLOUD_SUBTITLE_1_1);
                    sections.add(POLICY_CLOUD_SUBTITLE_1_2);
                    sections.add(POLICY_CLOUD_SUBTITLE_1_3);
                    sections.add(POLICY_CLOUD_SUBTITLE_1_4);
                    sections.add(POLICY_CLOUD_SUBTITLE_1_5);
                    sections.add(POLICY_CLOUD_SUBTITLE_2);
                    sections.add(POLICY_CLOUD_SUBTITLE_3);
                    sections.add(POLICY_CLOUD_SUBTITLE_4);
                    sections.add(POLICY_CLOUD_SUBTITLE_5);
                break;
        }

        return sections;
    }
}
