/*
 * Fills an EmptyCardListFragment's dependency fields from five providers supplied at construction.
 * injectMembers rejects a null target, then assigns all five fields in one pass. The static inject
 * methods each set a single field from a given provider. The four service fields receive ul.b
 * applied to their provider, while lg receives lgProvider.get(), so the logger is fetched at
 * injection time.
 */
package de.belnoza.ui.main.emptycardlist;

import de.belnoza.common.util.Logger;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.top_providers.TopProvidersService;

import unnamed.ace;
import unnamed.uj;
import unnamed.ul;

public final class EmptyCardListFragment_MembersInjector
        implements uj<EmptyCardListFragment> {
    private final ace<ABOracle> oracleProvider;

    private final ace<TopProvidersService> topProvidersServiceProvider;

    private final ace<RegionService> regionServiceProvider;

    private final ace<LogoService> logoServiceProvider;

    private final ace<Logger> lgProvider;

    public EmptyCardListFragment_MembersInjector(
            ace<ABOracle> oracleProvider,
            ace<TopProvidersService> topProvidersServiceProvider,
            ace<RegionService> regionServiceProvider,
            ace<LogoService> logoServiceProvider,
            ace<Logger> lgProvider) {
        // Asserts run only when the VM has assertions enabled; with them off, a null provider is
        // accepted here and surfaces only when injectMembers uses it.
        assert oracleProvider != null;
        this.oracleProvider = oracleProvider;
        assert topProvidersServiceProvider != null;
        this.topProvidersServiceProvider = topProvidersServiceProvider;
        assert regionServiceProvider != null;
        this.regionServiceProvider = regionServiceProvider;
        assert logoServiceProvider != null;
        this.logoServiceProvider = logoServiceProvider;
        assert lgProvider != null;
        this.lgProvider = lgProvider;
    }

    /**
     * Forwards to the constructor, so the same checks apply.
     */
    public static uj<EmptyCardListFragment> create(
            ace<ABOracle> oracleProvider,
            ace<TopProvidersService> topProvidersServiceProvider,
            ace<RegionService> regionServiceProvider,
            ace<LogoService> logoServiceProvider,
            ace<Logger> lgProvider) {
        return new EmptyCardListFragment_MembersInjector(
                oracleProvider,
                topProvidersServiceProvider,
                regionServiceProvider,
                logoServiceProvider,
                lgProvider);
    }

    @Override
    public void injectMembers(EmptyCardListFragment instance) {
        // A null target throws before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.oracle = ul.b(oracleProvider);
        instance.topProvidersService = ul.b(topProvidersServiceProvider);
        instance.regionService = ul.b(regionServiceProvider);
        instance.logoService = ul.b(logoServiceProvider);
        // Unlike the four fields above, lg receives the provider's value directly, fixed at
        // injection time.
        instance.lg = lgProvider.get();
    }

    /**
     * These static setters do no null check on instance, so a null target fails with
     * NullPointerException on the field write.
     */
    public static void injectOracle(
            EmptyCardListFragment instance, ace<ABOracle> oracleProvider) {
        instance.oracle = ul.b(oracleProvider);
    }

    public static void injectTopProvidersService(
            EmptyCardListFragment instance, ace<TopProvidersService> topProvidersServiceProvider) {
        instance.topProvidersService = ul.b(topProvidersServiceProvider);
    }

    public static void injectRegionService(
            EmptyCardListFragment instance, ace<RegionService> regionServiceProvider) {
        instance.regionService = ul.b(regionServiceProvider);
    }

    public static void injectLogoService(
            EmptyCardListFragment instance, ace<LogoService> logoServiceProvider) {
        instance.logoService = ul.b(logoServiceProvider);
    }

    public static void injectLg(EmptyCardListFragment instance, ace<Logger> lgProvider) {
        instance.lg = lgProvider.get();
    }
}
