/*
 * Sends clicks by an integer code fixed at construction, casting the stored object to the type
 * that code expects. Code 0 builds a test deferred-push JSON payload for a random offer and queues
 * it through DeferredPushHandlingWorker. Code 1 runs a plain callback, and code 2 runs a login
 * model's optional forgot-password action. Any other code forwards the view to a stores model's
 * optional click listener. escapeJson keeps offer text from breaking the payload built for code 0.
 */
package app.countries;

import android.view.View;
import android.widget.Toast;

import androidx.work.WorkManager;

import app.cards.models.CouponLoginModel;
import app.offer.model.Offer;
import app.offers.OfferService;
import app.ui.listeners.CardDetailStoresEpoxyModel;

import checks.Intrinsics;

import collections.ListsKt;

import com.google.android.gms.internal.contextmanager.r4_2;

import de.belnoza.belnoza.feature.dev.ui.DevNotificationsActivity;
import de.belnoza.belnoza.library.common_ui.common.view.LoadingSplashView;
import de.belnoza.belnoza.library.services.push.legacy.DeferredPushHandlingWorker;

import functions.Function0;
import functions.Function1;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import lazy.Unit;

import app.model.OfferImage;
import app.model.OfferPlacement;

import text.StringsKt;

public final class NotificationClickListener implements View.OnClickListener {

    public final int value;
    public final Object object;

    public NotificationClickListener(final int value, Object object) {
        this.value = value;
        this.object = object;
    }

    @Override
    public void onClick(View view) {
        final int value = this.value;
        Object object = this.object;
        switch (value) {
            case 0 -> {
                DevNotificationsActivity devNotificationsActivity = (DevNotificationsActivity) object;
                if (devNotificationsActivity == null) {
                    int defaultValue = DevNotificationsActivity.DEFAULT_VALUE;
                    Intrinsics.throwParameterIsNullNPE("this$0");
                    throw null;
                }
                OfferService offerService = devNotificationsActivity.offerService;
                if (offerService == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("offerService");
                    throw null;
                }

                // blockingGet waits on the click's UI thread for the first emission of the offers
                // stream. If the stream completes without emitting, firstOrError makes this call
                // throw.
                Object data = offerService.observeOffers().firstOrError().blockingGet();
                Intrinsics.checkNotNullExpressionValue(data, "blockingGet(...)");
                List list = ListsKt.toMutableList((Iterable) data);
                // Shuffling and then taking firstOrNull picks a random offer, or null when there
                // are no offers.
                Collections.shuffle(list);

                Offer offer = (Offer) ListsKt.firstOrNull(list);
                if (offer == null) {
                    // A duration of 0 is Toast.LENGTH_SHORT; no push is scheduled in this branch.
                    Toast.makeText(devNotificationsActivity, "Only works if you have offers!", 0).show();
                } else {
                    Iterable<OfferPlacement> placementsIterable = (Iterable) offer.getPlacements();
                    if (placementsIterable == null) {
                        Intrinsics.throwParameterIsNullNPE("<this>");
                        throw null;
                    }

                    List placementsList = ListsKt.toMutableList(placementsIterable);
                    // A random placement supplies the image. An offer without placements gives a
                    // null placement and so a null image.
                    Collections.shuffle(placementsList);

                    OfferPlacement firstPlacement = (OfferPlacement) ListsKt.firstOrNull(placementsList);

                    OfferImage imageUrl = firstPlacement != null ? firstPlacement.image : null;
                    String offerId = androidx.activity.result.i_2.i(offer);
                    // A fresh random UUID gives each test push its own notification_id, so
                    // repeated clicks do not reuse an id.
                    UUID uuid = UUID.randomUUID();
                    String offerTitle = escapeJson(offer.getTitle());
                    String offerIssuer = escapeJson(offer.getIssuer().name);
                    // Both pic and the icon url take the low-resolution URL. With no image, the
                    // null String is appended as the text null, so the JSON reads "pic":"null".
                    String imagePicUrl = imageUrl != null ? imageUrl.urlLow : null;
                    String imageIconUrl = imageUrl != null ? imageUrl.urlLow : null;
                    // Values are written between the template's quotes, with title and issuer
                    // escaped for JSON. trimIndent
                    // then strips the common leading indentation from every line.
                    StringBuilder builder = new StringBuilder("\n            {\n              \"pull\": {\n                \"mode\": \"full_sync\",\n                \"sync_round_trip\": \"false\"\n               },\n              \"target\": { \"offer_id\": \"");
                    builder.append(offerId);
                    builder.append("\" },\n              \"display_condition\": \"always\",\n              \"notification_content\": {\n                \"notification_id\":\"");
                    builder.append(uuid);
                    builder.append("\",\n                \"title\": \"");
                    r4_2.g(builder, offerTitle, "\",\n                \"message\": \"Don't miss this great offer from ",
                            offerIssuer, "\",\n                \"pic\":\"");
                    String json = StringsKt.trimIndent(builder.append(imagePicUrl)
                            .append("\",\n                \"notification_icon\": {\n                  \"url\":\"")
                            .append(imageIconUrl)
                            .append("\",\n                  \"width\":50,\n                  \"height\":50\n                }\n              }\n            }\n        ")
                            .toString());
                    // The activity's WorkManager field must already be set, or this branch throws
                    // after the JSON is built.
                    WorkManager workManager = devNotificationsActivity.workManager;
                    if (workManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("workManager");
                        throw null;
                    }
                    // The finished JSON string is the only data handed to the worker scheduler.
                    DeferredPushHandlingWorker.Scheduler.enqueue(workManager, json);
                }
            }
            case 1 -> {
                Function0 action = (Function0) object;
                int defaultValue = LoadingSplashView.DEFAULT_VALUE;
                if (action == null) {
                    Intrinsics.throwParameterIsNullNPE("$action");
                    throw null;
                }
                // Runs with no argument; the clicked view is not passed on.
                action.invoke();

            }
            case 2 -> {
                CouponLoginModel model = (CouponLoginModel) object;
                if (model == null) {
                    Intrinsics.throwParameterIsNullNPE("this$0");
                    throw null;
                }
                // The forgot-password action is optional; when it is null, the click does nothing.
                Function0<Unit> action = model.forgotPasswordAction;
                if (action != null) {
                    action.invoke();
                }
            }
            default -> {
                CardDetailStoresEpoxyModel model = (CardDetailStoresEpoxyModel) object;
                if (model == null) {
                    Intrinsics.throwParameterIsNullNPE("this$0");
                    throw null;
                }
                // The stores listener is optional; when it is present, it receives the clicked
                // view.
                Function1<View, Unit> listener = model.state.getClickListener();
                if (listener != null) {
                    Intrinsics.checkNotNull(view);
                    listener.invoke(view);
                }
            }
        }
    }

    /**
     * Escapes backslashes before quotes. For example, a"b\c becomes a"b\\c, then a\"b\\c. In the
     * reverse order the backslash added for each quote would be doubled again, giving a\\"b\\c,
     * which ends the string early. Null passes through and is later appended as null, and control
     * characters such as newlines are left as they are.
     */
    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
