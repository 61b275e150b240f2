/*
 * Base for activities that describe themselves to Firebase App Indexing: subclasses supply a
 * title, a path and an optional image, and this class builds an Indexable and an Action from them.
 * On start both are handed to FirebaseAppIndex and FirebaseUserActions. On stop a newly built
 * action with the same title and URI goes to FirebaseUserActions again, before the superclass
 * stops.
 */
package de.belnoza.appindex;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Actions;
import com.google.firebase.appindexing.builders.DigitalDocumentBuilder;
import com.google.firebase.appindexing.builders.Indexables;

import de.belnoza.ui.cards.CardStyledActivity;

public abstract class AppIndexActivity extends CardStyledActivity {
    private static final Uri BASE_URI = Uri.parse("android-app://de.belnoza.belnoza/belnoza");

    @Nullable
    protected abstract Uri getAppIndexImage();

    public abstract String getAppIndexPath();

    public abstract String getAppIndexTitle();

    @Override
    protected void onStart() {
        super.onStart();
        FirebaseAppIndex.a().a(getIndexable());
        FirebaseUserActions.a().a(getAction());
    }

    @Override
    protected void onStop() {
        FirebaseUserActions.a().b(getAction());
        super.onStop();
    }

    public Indexable getIndexable() {
        DigitalDocumentBuilder builder = Indexables.a().setName(getAppIndexTitle()).setUrl(getAppIndexUri().toString());
        Uri appIndexImage = getAppIndexImage();
        // The image is optional; when getAppIndexImage returns null the indexable carries only the
        // name and URL.
        if (appIndexImage != null) {
            builder.setImage(appIndexImage.toString());
        }
        return builder.build();
    }

    private Action getAction() {
        return Actions.a(getAppIndexTitle(), getAppIndexUri().toString());
    }

    private Uri getAppIndexUri() {
        // The path is appended to the base string as it is, with no separator added, so a path
        // without a leading slash runs straight into the last base segment.
        return Uri.parse(BASE_URI + getAppIndexPath());
    }
}
