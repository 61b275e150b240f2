/*
 * Builds one of two objects on each get(), picked by the variant fixed at construction: 0 yields a
 * GiftCardProductRepositoryImpl, and any other value yields a CardShareServiceImpl.
 */
package app.factory;

import account.AccountService;

import app.cards.CardTypeRepository;
import app.funding.FundingCardRepository;
import app.region.RegionRepository;
import app.sync.store.SyncedDataStore;

import app.cardshare.CardShareServiceImpl;
import priderel.LoyaltyCardService;

public final class VariantProvider implements h9.b_2 {
    public final int variant;
    public final bl.a_2 firstProvider;
    public final bl.a_2 secondProvider;
    public final bl.a_2 thirdProvider;
    public final bl.a_2 fourthProvider;

    public VariantProvider(bl.a_2 provider1, bl.a_2 provider2, bl.a_2 provider3, bl.a_2 provider4, int id) {
        this.variant = id;
        this.firstProvider = provider1;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.fourthProvider = provider4;
    }

    @Override 
    public final Object get() {
        switch (this.variant) {
            // Resolves all four providers at once, expecting SyncedDataStore, AccountService,
            // RegionRepository and FundingCardRepository in that slot order; a mismatch fails the
            // cast when get() runs.
            case 0:
                SyncedDataStore syncStore = (SyncedDataStore) this.firstProvider.get();
                AccountService accountService = (AccountService) this.secondProvider.get();
                RegionRepository regionService = (RegionRepository) this.thirdProvider.get();
                FundingCardRepository fundingSourceService = (FundingCardRepository) this.fourthProvider.get();
                return new GiftCardProductRepositoryImpl(syncStore, accountService, regionService, fundingSourceService);
            default:
                // Every non-zero variant passes the first two providers through h9.a_2.a without
                // calling their get(), and resolves the third and fourth now as LoyaltyCardService
                // and CardTypeRepository.
                g9.a_2 firstLazy = h9.a_2.a(this.firstProvider);
                g9.a_2 secondLazy = h9.a_2.a(this.secondProvider);
                LoyaltyCardService loyaltyCardService = (LoyaltyCardService) this.thirdProvider.get();
                CardTypeRepository cardTypeRepository = (CardTypeRepository) this.fourthProvider.get();
                return new CardShareServiceImpl(firstLazy, secondLazy, loyaltyCardService, cardTypeRepository);
        }
    }
}
