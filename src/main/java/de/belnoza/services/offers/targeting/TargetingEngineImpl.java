/*
 * Decides whether offers are valid and whether their targeting rules fit this device. The
 * constructor fixes the device language and parses the OS and app versions once. The relevance
 * methods then chain static filters and stop at the first failure: language include and exclude,
 * platform with version ranges, region, provider include and exclude, and on some paths geofences.
 * A rule list that is empty in the config never restricts anything. isRelevantForOfferPull falls
 * back to isRelevantForOfferList, which adds offer-list flags that can waive the provider
 * inclusion check or the location check.
 */
package de.belnoza.services.offers.targeting;

import de.belnoza.common.data.WrappedProvider;
import de.belnoza.communication.dto.offers.Fence;
import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.communication.dto.offers.PlatformTargeting;
import de.belnoza.communication.dto.offers.TargetingConfig;
import de.belnoza.enums.Region;
import de.belnoza.services.location.BelnozaLocation;
import de.belnoza.services.location.helper.LocationHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.DiagnosticLog;
import unnamed.Version;

public class TargetingEngineImpl implements TargetingEngine {

    private static final String PLATFORM_NAME_ANDROID = "android";

    // cache variables
    private final String language;
    /**
     * Null when the given string is null or cannot be parsed. The same holds for appVersion. A
     * null version makes every platform entry fail, so any config that lists platforms is then
     * rejected.
     */
    private final Version osVersion;
    private final Version appVersion;

    /**
     * Parses the version strings once here rather than on every check. The language is kept as
     * given and compared as is against the language lists.
     */
    public TargetingEngineImpl(String aLanguage, String anOsVersion, String aAppVersion) {
        language = aLanguage;
        osVersion = SemVerHelper.valueOf(anOsVersion, null);
        appVersion = SemVerHelper.valueOf(aAppVersion, null);
    }

    /**
     * Staged offers pass before any deletion or time check. Otherwise the offer must not be
     * deleted, its delivery time must lie strictly before now, and its valid-until time must lie
     * strictly after now. For example, a valid-until equal to the current millisecond already
     * counts as expired.
     */
    @Override
    public boolean isValid(Offer aOffer) {
        if (aOffer == null) return false;
        if (aOffer.isStaged()) return true;

        final long currentTime = System.currentTimeMillis();
        boolean deleted = aOffer.isDeleted();
        boolean deliverySet = aOffer.getDeliveryDateMillis() < currentTime;
        boolean validNotExpires = aOffer.getValidUntilMillis() > currentTime;
        return !deleted && deliverySet && validNotExpires;
    }

    /**
     * Is the offer relevant for the given wrapped providers, regions, location and the
     * device's language?
     *
     * @param aTargetingConfig a targeting config
     * @param aLocation        the device's last known geolocation, may be null
     * @param aWrappedProviders the wrapped providers to match against
     * @param aRegions         the regions to match against
     * @return true if the given targeting config is relevant
     */
    @Override
    public boolean isRelevant(TargetingConfig aTargetingConfig,
                              BelnozaLocation aLocation,
                              Set<WrappedProvider> aWrappedProviders,
                              Set<Region> aRegions) {

        // The filters stop at the first mismatch. Location runs last, so a null location only
        // matters once every other filter has passed and the config lists geofences.
        if (!isLanguageMatch(aTargetingConfig, language)) return false;
        if (!isNotLanguageMatch(aTargetingConfig, language)) return false;
        if (!isPlatformMatch(aTargetingConfig, appVersion, osVersion)) return false;
        if (!isRegionMatch(aTargetingConfig, aRegions)) return false;
        if (!isProviderMatch(aTargetingConfig, aWrappedProviders)) return false;
        if (!isNotProviderMatch(aTargetingConfig, aWrappedProviders)) return false;
        if (!isLocationMatch(aTargetingConfig, aLocation)) return false;
        return true;
    }

    /**
     * Runs the same chain as isRelevant minus the geofence check, so a config that has fences can
     * pass here without any device location.
     */
    @Override
    public boolean isRelevantForLocationNotification(TargetingConfig aTargetingConfig,
                                                     Set<WrappedProvider> aWrappedProviders,
                                                     Set<Region> aRegions) {
        if (!isLanguageMatch(aTargetingConfig, language)) return false;
        if (!isNotLanguageMatch(aTargetingConfig, language)) return false;
        if (!isPlatformMatch(aTargetingConfig, appVersion, osVersion)) return false;
        if (!isRegionMatch(aTargetingConfig, aRegions)) return false;
        if (!isProviderMatch(aTargetingConfig, aWrappedProviders)) return false;
        if (!isNotProviderMatch(aTargetingConfig, aWrappedProviders)) return false;
        return true;
    }

    /**
     * Any hint other than ALWAYS goes through the offer-list rules, and under those rules staged
     * offers pass unconditionally.
     */
    @Override
    public boolean isRelevantForOfferPull(Offer aOffer,
                                          BelnozaLocation aLocation,
                                          Set<WrappedProvider> aWrappedProviders,
                                          Set<Region> aRegions) {

        // if the offer always needs a pull, then we just do it!
        if (aOffer.getPullDetailsHint() == Offer.PullDetailsHint.ALWAYS) {
            DiagnosticLog.log("pull always: true");
            return true;
        }

        // on the other hand, if we not always pull, then we check simply against the offer list
        // targeting config
        return isRelevantForOfferList(aOffer, aLocation, aWrappedProviders, aRegions);
    }

    /**
     * Reads the targeting from the offer-list config instead of taking a config as a parameter.
     * Unlike isRelevant, two flags on that config can waive checks. xOpenEligible skips the
     * provider inclusion test but not the exclusion test. showIfNoLocationAvailable skips the
     * geofence test only when no location is known.
     */
    @Override
    public boolean isRelevantForOfferList(final Offer aOffer,
                                          BelnozaLocation aLocation,
                                          Set<WrappedProvider> aWrappedProviders,
                                          Set<Region> aRegions) {

        // staged offers are always in the list
        if (aOffer.isStaged()) return true;

        // then check for general targeting
        TargetingConfig aTargeting = aOffer.getOfferListConfig().getTargeting();

        if (!isLanguageMatch(aTargeting, language)) return false;
        if (!isNotLanguageMatch(aTargeting, language)) return false;
        if (!isPlatformMatch(aTargeting, appVersion, osVersion)) return false;
        if (!isRegionMatch(aTargeting, aRegions)) return false;


        // check for the general targeting provider part
        boolean providerConfigMatching = isProviderMatch(aTargeting, aWrappedProviders);
        // Example: providerIds contains "a" and the device's legacy ids contain only "b". The
        // match is false, so the offer is dropped unless xOpenEligible is set.
        if (!aOffer.getOfferListConfig().isXOpenEligible() && !providerConfigMatching) {
            return false;
        }

        // check for not-eligible
        if (!isNotProviderMatch(aTargeting, aWrappedProviders)) return false;

        // check for location
        boolean showWithoutLocation = aOffer.getOfferListConfig().isShowIfNoLocationAvailable() &&
                aLocation == null;
        // With the flag set but a location present, fences are still checked. A device outside
        // every fence is rejected, while a device with no location at all is accepted.
        if (!showWithoutLocation && !isLocationMatch(aTargeting, aLocation)) return false;

        return true;
    }

    /**
     * True when there are no fences, or when the location lies within any one fence. A distance
     * exactly equal to the radius counts as inside.
     */
    private static boolean isLocationMatch(TargetingConfig aTargeting, BelnozaLocation aLocation) {
        // check for the general targeting location part
        if (aTargeting.getGeoFences().isEmpty()) return true;

        // otherwise we will need a device location
        if (aLocation == null) return false;

        for (Fence fence : aTargeting.getGeoFences()) {
            // and to be in it
            double longitude = fence.getLongitude();
            double latitude = fence.getLatitude();
            // Compares the LocationHelper distance directly with the fence radius, so both must be
            // in the same unit.
            if (LocationHelper.distanceBetween(aLocation, latitude, longitude) <= fence.getRadius()) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when the config lists no regions, or when at least one given region equals a targeted
     * one. An empty given set fails as soon as the config targets any region.
     */
    private static boolean isRegionMatch(TargetingConfig aTargeting, Set<Region> aRegions) {
        if (aTargeting.getRegions().isEmpty()) return true;

        for (Region nativeRegion : aRegions) {
            for (Region targetRegion : aTargeting.getRegions()) {
                if (nativeRegion.equals(targetRegion)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A config matches when a single platform entry satisfies the name, app-version and OS-version
     * conditions together; conditions from different entries are never combined. Bounds are parsed
     * again on every call. An unparsable or null bound becomes null, which means no limit on that
     * side.
     */
    private boolean isPlatformMatch(TargetingConfig aTargeting, Version anAppVersion, Version anOsVersion) {
        if (aTargeting.getPlatforms().isEmpty()) return true;

        for (PlatformTargeting platform : aTargeting.getPlatforms()) {
            final Version minAppVersion = SemVerHelper.valueOf(platform.getMinAppVersion(), null);
            final Version maxAppVersion = SemVerHelper.valueOf(platform.getMaxAppVersion(), null);
            final Version minOsVersion = SemVerHelper.valueOf(platform.getMinOsVersion(), null);
            final Version maxOsVersion = SemVerHelper.valueOf(platform.getMaxOsVersion(), null);

            // Example: with one entry named "ios" and one entry with an empty name and no bounds,
            // the first fails isAndroidOrEmpty. The second passes, provided both device versions
            // were parsed.
            if (isAndroidOrEmpty(platform)
                    && isVersionMatching(anAppVersion, minAppVersion, maxAppVersion)
                    && isVersionMatching(anOsVersion, minOsVersion, maxOsVersion)) {
                return true;
            }
        }

        return false;
    }

    /**
     * A null min or max leaves that side open. A null device version never matches, even when both
     * bounds are null.
     */
    private static boolean isVersionMatching(Version aVersion, Version aMin, Version aMax) {
        if (aVersion == null) return false;

        if (aMin != null && aVersion.isLowerThan(aMin)) return false;
        return aMax == null || !aVersion.isHigherThan(aMax);
    }

    /**
     * The exact name "android" matches, and so does a null or empty name.
     */
    private static boolean isAndroidOrEmpty(PlatformTargeting aPlatform) {
        final String name = aPlatform.getName();
        return name == null || name.isEmpty() || PLATFORM_NAME_ANDROID.equals(name);
    }

    /**
     * Only PredefinedProvider entries take part, through their legacy ids, so other wrapped
     * providers can never satisfy a provider list. Returns true on the first shared id.
     */
    private static boolean isProviderMatch(TargetingConfig aTarget, Set<WrappedProvider> aWrappedProviders) {
        if (aTarget.getProviderIds().isEmpty()) return true;

        for (String providerId : getLegacyPresetProviderIds(aWrappedProviders)) {
            for (String otherProviderId : aTarget.getProviderIds()) {
                if (providerId.equals(otherProviderId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True unless the device language appears in the exclusion list. For example, notLanguages
     * containing "en" rejects a device whose language is "en".
     */
    private static boolean isNotLanguageMatch(TargetingConfig aTarget, String aLanguage) {
        return aTarget.getNotLanguages().isEmpty() || !aTarget.getNotLanguages().contains(aLanguage);
    }

    /**
     * Returns false as soon as any legacy id appears in the exclusion list. Returns true
     * otherwise, and always when the list is empty.
     */
    private static boolean isNotProviderMatch(TargetingConfig aTarget, Set<WrappedProvider> aWrappedProviders) {
        if (aTarget.getNotProviderIds().isEmpty()) return true;

        for (String providerId : getLegacyPresetProviderIds(aWrappedProviders)) {
            for (String otherProviderId : aTarget.getNotProviderIds()) {
                if (providerId.equals(otherProviderId)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * When the list is not empty, the device language must be in it. For example, languages
     * containing only "de" rejects a device with "en".
     */
    private static boolean isLanguageMatch(TargetingConfig aTarget, String aLanguage) {
        return aTarget.getLanguages().isEmpty() || aTarget.getLanguages().contains(aLanguage);
    }

    /**
     * Builds a new list on every call from the PredefinedProvider entries only. Duplicate legacy
     * ids are kept, and all other provider kinds are skipped.
     */
    private static List<String> getLegacyPresetProviderIds(Set<WrappedProvider> aWrappedProviders) {
        List<String> providerIds = new ArrayList<>();
        for(WrappedProvider wp : aWrappedProviders){
            if(wp instanceof WrappedProvider.PredefinedProvider){
                String legacyId = ((WrappedProvider.PredefinedProvider) wp).getLegacyId();
                providerIds.add(legacyId);
            }
        }
        return providerIds;
    }
}
