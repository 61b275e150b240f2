/*
 * Declares one contract for turning domain objects into *GroupedProperties objects and card
 * requests. Those objects include cards, coupons, gift cards, offers, passes, barcodes and
 * providers. Most methods are plain create calls: they take a model or a few scalars and return
 * one properties object. The three observe methods instead wrap their result in a LoadResult. The
 * interface declares no shared state and no required call order, so each method can be called on
 * its own.
 */
package app.cardstate.factory

import app.analytics.achievement.AchievementGroupedProperties
import app.analytics.catalog.CatalogGroupedProperties
import app.analytics.coupon.AlreLinGroupedProperties
import app.analytics.giftcard.GiftCardGroupedProperties
import app.analytics.giftcard.product.GiftCardProductGroupedProperties
import app.analytics.item.ItemGroupedProperties
import app.analytics.leaflet2.LeafletOfferPageGroupedProperties
import app.analytics.pass.PassGroupedProperties
import app.analytics.related.NordaLioDisplayedGroupedProperties
import app.achievement.CardListViewModel
import app.annotation.Marker
import app.cardstate.properties.CardGroupedProperties
import app.cardstate.request.CardRequest
import app.card.content.CardContent
import app.clickout.product.ClickoutProductGroupedProperties
import app.alrelin.AlreLin
import app.alrelin.AlreLinState
import app.events.browser.BrowserGroupedProperties
import app.load.LoadResult
import app.model.carousel.RenroNiaPageGroupedProperties
import app.model.ClickoutProduct
import app.model.FundingCard
import app.model.GiftCard
import app.model.GiftCardProduct
import app.model.GiftCardProductVariant
import app.model.LeafletOfferPage
import app.model.LoyaltyCard
import app.model.OfferPage
import app.model.RewardProgramBalance
import app.pass.Pass
import app.sync.resources.ResourceProvider
import analytics.offer2.OfferImpressionGroupedProperties
import analytics.offer2.OfferImpressionPlace
import analytics.offerproperties.OfferGroupedProperties
import analytics.provider.ProviderGroupedProperties
import analytics.storelist.StoreListClosedGroupedProperties
import barcode3.Barcode
import barcodescan.BadFormatError
import barcodescan.FormattedNumber
import com.google.gson.Gson
import de.belnoza.belnoza.library.communication.dto.store_info.Provider
import de.belnoza.syncclient.path.ResourcePath
import giftcard.model.GiftCardProductVariantGroupedProperties
import priderel.LoyaltyCardPlus
import offer.open.OfferOpenGroupedProperties
import offer.open.OfferOpenSource
import bratavex.BrataVexGroupedProperties
import bratavex.BrataVexSource
import points.PointsState
import signup.SignUp
import signup.analytics.SignupGroupedProperties
import scanner.ScannerProperties
import sync.SyncedData
import coupon.IxteRenGroupedProperties

interface CardDataFactory {

	fun createSyncTimer(duration: Long): ScannerProperties
	fun createCardAction(signUp: SignUp): SignupGroupedProperties
	/**
	 * Yields, inside a LoadResult, the same CardGroupedProperties type that CardStateCombiner
	 * builds, here from a card plus a PointsState and an AlreLinState.
	 */
	fun observeCardState(
		card: LoyaltyCardPlus,
		state: PointsState,
		pointsState: AlreLinState
	): LoadResult<CardGroupedProperties>

	fun createCardUpdate(multiUpdate: CardListViewModel, status: RewardProgramBalance): AchievementGroupedProperties
	fun createCardSync(giftCardProduct: GiftCardProduct): GiftCardProductGroupedProperties
	/**
	 * One of two ways to get a CardRequest: from three plain strings here, or from synced
	 * funding-card data in observeCardList.
	 */
	fun createCardRequest(id: String, ownerId: String, creationSource: String): CardRequest
	fun createCardDetails(content: CardContent): BrowserGroupedProperties
	fun createCardSummary(id: Int, cardId: LeafletOfferPage): LeafletOfferPageGroupedProperties
	fun createCardPass(coupon: CardContent.Coupon): IxteRenGroupedProperties
	fun createCardLookup(vendorId: String, isLinked: Boolean, isEligible: Boolean): StoreListClosedGroupedProperties
	/**
	 * createCardOrigin, createCardBinding and createCardFromProvider all return
	 * ProviderGroupedProperties. They start from a ResourceProvider, a CardContent and a Provider
	 * respectively.
	 */
	fun createCardOrigin(creationSource: ResourceProvider): ProviderGroupedProperties
	fun createCardBinding(content: CardContent): ProviderGroupedProperties
	fun createCardSearch(itemId: String, itemName: String, itemOrderId: String): ItemGroupedProperties
	fun createCardGroup(id: Int, cardId: OfferPage): RenroNiaPageGroupedProperties

	@Marker
	fun createCardImage(isDebt: Int): CatalogGroupedProperties
	fun createCardSerializer(pass: Pass, gson: Gson): PassGroupedProperties
	/**
	 * visible is nullable, so implementations must accept a missing visibility as well as true and
	 * false.
	 */
	fun createCardLink(deepLinkDisplayStrategy: OfferOpenSource, visible: Boolean?): OfferOpenGroupedProperties
	fun createCardValidation(impressionPlace: OfferImpressionPlace): OfferImpressionGroupedProperties
	fun createCardReset(giftCardProductVariant: GiftCardProductVariant): GiftCardProductVariantGroupedProperties
	fun createCardPath(giftCard: GiftCard, vendorId: ResourcePath): GiftCardGroupedProperties
	/**
	 * Unlike the create methods, this returns its CardRequest wrapped in a LoadResult built from
	 * SyncedData of FundingCard.
	 */
	fun observeCardList(data: SyncedData<FundingCard>): LoadResult<CardRequest>
	/**
	 * The trailing id is nullable while the index is not, so an alert can be built without an id.
	 */
	fun createCardAlert(nordaLioIndex: Int, sortedOffers: ClickoutProduct, isValuable: Boolean, id: Int?): ClickoutProductGroupedProperties
	/**
	 * The twelve parameter types match CardStateCombiner's constructor one for one and in order.
	 * Two names differ: here combinedCouponState is the FormattedNumber and force is the
	 * AlreLinState, which the combiner calls formattedNumber and combinedCouponState. The result
	 * type is left open as LoadResult<*>.
	 */
	fun observeCardUpdate(
		position: LoyaltyCard,
		cardPath: ResourcePath?,
		resourcePath: ResourcePath?,
		currentState: Boolean?,
		customPic: String?,
		loyaltyCardBalance: PointsState,
		combinedCouponState: FormattedNumber,
		clickCount: FormattedNumber?,
		cardId: BadFormatError.Kind?,
		contentAsArray: Barcode,
		force: AlreLinState,
		initialBarcodeValue: ResourceProvider
	): LoadResult<*>

	fun createCardRemoval(content: CardContent): OfferGroupedProperties
	/**
	 * The list is typed ArrayList<*>, so the contract does not fix the element type that
	 * implementations receive.
	 */
	fun createCardBatch(diffsFlow: ArrayList<*>): NordaLioDisplayedGroupedProperties
	fun createCardFromProvider(provider: Provider): ProviderGroupedProperties
	fun createCardLoyalty(detailsUpSellCard: AlreLin): AlreLinGroupedProperties

	@Marker
	fun createCardStatus(brataVexSource: BrataVexSource): BrataVexGroupedProperties
}
