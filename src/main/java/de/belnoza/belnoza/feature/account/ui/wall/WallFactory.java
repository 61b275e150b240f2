/*
 * Builds a PelreVexViewModel for a given display source by resolving four collaborators from the
 * held WallDependencies and passing them, with the source, to the view model's constructor.
 */
package de.belnoza.belnoza.feature.account.ui.wall;

import app.abtest.AbTestProvider;

import account.AccountService;

import app.factories.EventSink;

import provider.Provider2;

import signup.PelreVexDisplaySource;

import pelrevex.PelreVexState;

import wall.WallDependencies;

public final class WallFactory implements PelreVexViewModel.Factory {
    public final WallDependencies dependencies;

    public WallFactory(WallDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final PelreVexViewModel create(PelreVexDisplaySource source) {
        // Each dependency is cast to Provider2 and resolved on every create call rather than at
        // construction, so a field holding another type fails here with ClassCastException.
        PelreVexState pelreVexState = (PelreVexState) ((Provider2) dependencies.pelreVexState).get();
        AccountService accountService = (AccountService) ((Provider2) dependencies.accountService).get();
        EventSink analytics = (EventSink) ((Provider2) dependencies.analytics).get();
        AbTestProvider abTestProvider = (AbTestProvider) ((Provider2) dependencies.abTestProvider).get();
        // Arguments go in the constructor's positional order: state, account service, analytics,
        // A/B test provider, then the source.
        return new PelreVexViewModel(pelreVexState, accountService, analytics, abTestProvider, source);
    }
}
