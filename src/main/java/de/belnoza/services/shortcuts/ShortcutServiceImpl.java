/*
 * Keeps launcher app shortcuts in step with the user's loyalty cards. setupShortcutPublishingFeed
 * watches the card list sorted by frequency and waits for it to settle. It then turns each list
 * into ShortcutInfo objects, one per card, with each provider logo rendered into a launcher-sized
 * icon. publishShortcuts reconciles them with the launcher: pinned shortcuts still in the list are
 * updated, pinned ones that dropped out are disabled, and the rest become up to three dynamic
 * shortcuts. Each emitted Boolean reports whether that round succeeded.
 */
package de.belnoza.services.shortcuts;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Icon;
import android.net.Uri;

import app.deeplink2.CardDeepLinks;
import app.loyalty.LoyaltyCardPlus;
import app.loyalty.LoyaltyCardService;
import app.ui.logo.RoundedLogoDrawable;
import de.belnoza.services.settings.CardListOrderingMode;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;
import logo.ProviderLogoService;
import notifications.NotificationSource;
import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class ShortcutServiceImpl implements ShortcutService {

    /**
     * Caps how many unpinned cards become dynamic shortcuts in a round; pinned cards are updated
     * regardless of this limit.
     */
    private static final int MAX_DYNAMIC_SHORTCUTS = 3;

    private LoyaltyCardService cardService;
    private Context context;
    private ProviderLogoService providerLogoService;

    /**
     * Both system services are looked up once in the constructor and reused for every emission.
     */
    private final ActivityManager activityManager;
    private final ShortcutManager shortcutManager;

    public ShortcutServiceImpl(LoyaltyCardService cardService, Context context, ProviderLogoService providerLogoService) {
        this.cardService = cardService;
        this.context = context;
        this.providerLogoService = providerLogoService;
        this.activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        this.shortcutManager = context.getSystemService(ShortcutManager.class);
    }

    @Override
    public Flowable<Boolean> setupShortcutPublishingFeed() {
        // debounce drops any list that is followed by another within one second, so a burst of
        // card changes triggers a single publish with the latest list. switchMap discards icon
        // building still running for an older list when a newer one arrives. debounce emits on
        // RxJava's computation scheduler by default, so the later steps do not stay on the io
        // scheduler chosen by subscribeOn.
        return cardService
                .observeCardsSortedBy(CardListOrderingMode.FREQUENCY)
                .subscribeOn(Schedulers.io())
                .debounce(1L, TimeUnit.SECONDS)
                .switchMap(new Function<List<LoyaltyCardPlus>, Publisher<List<ShortcutInfo>>>() {
                    @Override
                    public Publisher<List<ShortcutInfo>> apply(List<LoyaltyCardPlus> cards) throws Exception {
                        return createShortcutInfoForCards(cards).toFlowable();
                    }
                })
                .map(new Function<List<ShortcutInfo>, Boolean>() {
                    @Override
                    public Boolean apply(List<ShortcutInfo> shortcutInfos) throws Exception {
                        return publishShortcuts(shortcutInfos);
                    }
                });
    }

    /**
     * Example: the published ids are A, B, C, D and E, A is pinned and mutable, and Z is pinned
     * and mutable. A is updated and Z is disabled. B, C and D become dynamic, and E is left out by
     * the cap of three.
     */
    private boolean publishShortcuts(List<ShortcutInfo> shortcutsToPublish) {
        // get pinned shortcuts
        List<ShortcutInfo> existingShortcuts = shortcutManager.getPinnedShortcuts();
        // keep only the ids of the mutable ones
        Set<String> existingDynamicIds = extractDynamicIds(existingShortcuts);
        // remove pinned shortcuts
        List<ShortcutInfo> remainingShortcutsToPublish = new ArrayList<>(shortcutsToPublish);
        List<ShortcutInfo> pinnedShortcuts = new ArrayList<>();
        for (ShortcutInfo shortcutToPublish : shortcutsToPublish) {
            // A shortcut counts as pinned only if a mutable pinned shortcut has the same id;
            // immutable pinned ones never match.
            if (existingDynamicIds.contains(shortcutToPublish.getId())) {
                // shortcut is pinned
                pinnedShortcuts.add(shortcutToPublish);
                // remove from shortcutsToPublish list
                remainingShortcutsToPublish.remove(shortcutToPublish);
            }
        }
        // ids of the pinned shortcuts that get updated
        Set<String> dynamicIdsToUpdate = extractDynamicIds(pinnedShortcuts);
        // update pinned shortcuts
        @SuppressWarnings("UnnecessaryLocalVariable") boolean allUpdatesSuccessful = shortcutManager.updateShortcuts(pinnedShortcuts);

        // If updating the pinned shortcuts reports failure, nothing is disabled, the dynamic set
        // is left unchanged, and the round reports false.
        if (allUpdatesSuccessful) {
            // disable pinned shortcuts that are no longer published
            ArrayList<String> shortcutsToRemove = new ArrayList<>(existingDynamicIds);
            shortcutsToRemove.removeAll(dynamicIdsToUpdate);
            shortcutManager.disableShortcuts(shortcutsToRemove);
            // take the remaining shortcuts and publish them
            List<ShortcutInfo> shortcutsToSetAsDynamic = remainingShortcutsToPublish
                    .subList(0, Math.min(MAX_DYNAMIC_SHORTCUTS, remainingShortcutsToPublish.size()));
            // setDynamicShortcuts replaces the whole dynamic set, so cards outside the first three
            // stop being dynamic shortcuts.
            return shortcutManager.setDynamicShortcuts(shortcutsToSetAsDynamic);
        }
        return false;
    }

    /**
     * Collects the ids of mutable shortcuts only; an empty list yields an empty set.
     */
    private Set<String> extractDynamicIds(List<ShortcutInfo> networkSet) {
        Set<String> result = new HashSet<>(networkSet.size());
        for (ShortcutInfo shortcutInfo : networkSet) {
            // skip immutable shortcuts, they cannot be managed dynamically
            if (!shortcutInfo.isImmutable()) {
                result.add(shortcutInfo.getId());
            }
        }
        return result;
    }

    private Single<List<ShortcutInfo>> createShortcutInfoForCards(List<LoyaltyCardPlus> cards) {
        List<Single<ShortcutInfo>> shortcutInfos = new ArrayList<>();
        for (LoyaltyCardPlus card : cards) {
            shortcutInfos.add(createShortcutInfoForCard(card));
        }
        // Single.concat subscribes to the per-card Singles one after another, so the result keeps
        // the frequency order that the cap of three relies on. An empty card list yields an empty
        // list. A single failing logo fails the whole list and, through switchMap, ends the feed
        // with that error.
        return Single.concat(shortcutInfos).toList();
    }

    private Single<ShortcutInfo> createShortcutInfoForCard(final LoyaltyCardPlus loyaltyCard) {
        return providerLogoService
                .getLogo(loyaltyCard.getProvider())
                .map(new Function<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap apply(Bitmap bitmap) throws Exception {
                        // The launcher's large icon size sets both the bitmap size and the
                        // drawable bounds, so the rounded logo fills the whole square. For
                        // example, 192 gives a 192 by 192 ARGB_8888 bitmap.
                        int iconSize = activityManager.getLauncherLargeIconSize();

                        RoundedLogoDrawable iconDrawable = new RoundedLogoDrawable(bitmap, 4, context);
                        iconDrawable.setBounds(0, 0, iconSize, iconSize);

                        Bitmap iconBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
                        iconDrawable.draw(new Canvas(iconBitmap));

                        return iconBitmap;
                    }
                })
                .map(new Function<Bitmap, ShortcutInfo>() {
                    @Override
                    public ShortcutInfo apply(Bitmap bitmap) throws Exception {

                        Uri uri = CardDeepLinks.INSTANCE
                                .buildCardUri(loyaltyCard, NotificationSource.APP_ICON_ACTION, null, null, null);
                        Intent displayCardIntent = new Intent(Intent.ACTION_VIEW, uri);

                        String title = loyaltyCard.getProvider().getName();
                        // The card path string serves as the shortcut id, which publishShortcuts
                        // compares against pinned ids, so the id must stay the same for a given
                        // card across rounds.
                        String shortcutId = loyaltyCard.getLoyaltyCard().getPath().toString();

                        return new ShortcutInfo.Builder(context, shortcutId)
                                .setShortLabel(title)
                                .setLongLabel(title)
                                .setIcon(Icon.createWithBitmap(bitmap))
                                .setIntent(displayCardIntent)
                                .build();
                    }
                });
    }
}
