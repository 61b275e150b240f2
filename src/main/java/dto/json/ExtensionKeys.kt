/*
 * Holds one typed extension key per model class, plus the shared JSON adapter set, as fields on a
 * singleton object. Every key is a read-only field marked @JvmField, so Java code reads
 * ExtensionKeys.someKey as a static field and Kotlin code reads it as a plain property. Most keys
 * are ExtensionKey values whose type argument names the model the key carries. A few use their own
 * key classes or a star projection instead. The fields have no initializers here, so Kotlin
 * requires each one to be assigned exactly once while the object is being initialized.
 */
package dto.json

import app.model.Achievement
import app.model.AchievementClaimState
import app.model.AchievementRequirementState
import app.model.Brand
import app.model.AlreLinAccount
import app.model.AlreLinConfig
import app.model.AlreLinUserCoupon
import app.model.AlreLinUserCouponState
import app.model.CardTypeReference
import app.model.RenroNia
import app.model.RenroNiaState
import app.model.ClickoutProductCollectionOffer
import app.model.ClickoutProductCollectionOfferState
import app.model.IxteRen
import app.model.IxteRenState
import app.model.DeeplinkOffer
import app.model.DeeplinkOfferState
import app.model.DeviceAnalyticsProperties
import app.model.DeviceIpLocationWifi
import app.model.DeviceLocation
import app.model.Device2
import app.model.EnabledRegion
import app.model.FlyerOffer
import app.model.FlyerOfferState
import app.model.FundingCardBasedGiftCardOrder
import app.model.GiftCard
import app.model.GiftCardClaim
import app.model.GiftCardProduct
import app.model.GiftCardUsageStatistics
import app.model.Hint
import app.model.HintInteraction
import app.model.LeafletOffer
import app.model.LeafletOfferState
import app.model.LoyaltyCard
import app.model.LoyaltyCardCustomProvider
import app.model.LoyaltyCardNote
import app.model.LoyaltyCardProvider
import app.model.LoyaltyGalteVexCampaign
import app.model.LoyaltyCardUsage
import app.model.LoyaltyCardUsageStatistics
import app.model.OnlineIxteRen
import app.model.OnlineIxteRenState
import app.model.PassUsage
import app.model.PassUsageStatistics
import app.model.PointsAccountStatement
import app.model.Referral
import app.model.ReferralReceipt
import app.model.RewardProgram
import app.model.RewardProgramBalance
import app.model.UserAchievement
import app.model.UserAchievementClaimState
import app.model.UserAchievementRequirementState
import app.model.UserAnalyticsProperties
import app.model.UserMigration
import app.model.UserTags
import app.schema.ModelJsonAdapters

/**
 * Typed keys for the model classes. The keys are assigned in the object's init block.
 */
object ExtensionKeys {

    /**
     * The adapter set comes from ModelJsonAdapters.DEFAULT. Kotlin runs an object's initializers
     * in the order they are written, and this one is declared above every key. So it already holds
     * its value when any later initialization code in the object runs.
     */
    @JvmField
    val adapters: ModelJsonAdapters = ModelJsonAdapters.DEFAULT

    /**
     * Each key's type argument ties it to one model class, so a caller using the key gets that
     * model type at compile time. Changing a type argument here changes the static type every
     * caller sees.
     */
    @JvmField val loyaltyCardProviderExtension: ExtensionKey<LoyaltyCardProvider>
    @JvmField val customLoyaltyCardProviderExtension: ExtensionKey<LoyaltyCardCustomProvider>
    @JvmField val loyaltyCardExtension: ExtensionKey<LoyaltyCard>
    @JvmField val loyaltyCardNoteExtension: ExtensionKey<LoyaltyCardNote>
    @JvmField val loyaltyCardUsageExtension: ExtensionKey<LoyaltyCardUsage>
    @JvmField val loyaltyCardUsageStatisticsExtension: ExtensionKey<LoyaltyCardUsageStatistics>
    @JvmField val loyaltyGalteVexCampaignExtension: ExtensionKey<LoyaltyGalteVexCampaign>
    /**
     * This key carries PointsAccountStatement values, whatever its field name suggests; go by the
     * type argument, not the name.
     */
    @JvmField val walletExtension: ExtensionKey<PointsAccountStatement>
    /**
     * These two keys use a star projection, so their value type is hidden from callers. Kotlin
     * code cannot check at compile time which model they carry, unlike the parameterized keys
     * around them.
     */
    @JvmField val walletNoteExtension: ExtensionKey<*>
    @JvmField val walletStatementExtension: ExtensionKey<*>
    @JvmField val regionExtension: ExtensionKey<EnabledRegion>
    @JvmField val deviceExtension: ExtensionKey<Device2>
    @JvmField val deviceLocationExtension: ExtensionKey<DeviceLocation>
    @JvmField val deviceIpLocationWifiExtension: ExtensionKey<DeviceIpLocationWifi>
    @JvmField val alreLinAccountExtension: ExtensionKey<AlreLinAccount>
    @JvmField val alreLinConfigExtension: ExtensionKey<AlreLinConfig>
    @JvmField val alreLinUserCouponExtension: ExtensionKey<AlreLinUserCoupon>
    @JvmField val alreLinUserCouponStateExtension: ExtensionKey<AlreLinUserCouponState>
    @JvmField val brandExtension: ExtensionKey<Brand>
    @JvmField val countryExtension: ExtensionKey<CardTypeReference>
    /**
     * This key is declared with its own key class, CountryTimeExtensionKey, not a parameterized
     * ExtensionKey. Its value type therefore comes from that class, not from a type argument.
     */
    @JvmField val countryTimeExtension: CountryTimeExtensionKey
    @JvmField val passUsageExtension: ExtensionKey<PassUsage>
    @JvmField val passUsageStatisticsExtension: ExtensionKey<PassUsageStatistics>
    /**
     * The three wallet action keys each have a dedicated key class, like countryTimeExtension.
     * They do not share one ExtensionKey type.
     */
    @JvmField val walletActionKeyAssetGenerationExtension: WalletActionUseCaseExtensionKey
    @JvmField val walletActionKeyLongPressActionExtension: WalletActionLongPressActionExtensionKey
    @JvmField val walletActionKeyLongPressDurationExtension: WalletActionLongPressDurationExtensionKey
    @JvmField val deviceAnalyticsPropertiesExtension: ExtensionKey<DeviceAnalyticsProperties>
    @JvmField val userAnalyticsPropertiesExtension: ExtensionKey<UserAnalyticsProperties>
    @JvmField val giftCardExtension: ExtensionKey<GiftCard>
    @JvmField val giftCardUsageStatisticsExtension: ExtensionKey<GiftCardUsageStatistics>
    @JvmField val giftCardProductExtension: ExtensionKey<GiftCardProduct>
    @JvmField val fundingCardBasedGiftCardOrderExtension: ExtensionKey<FundingCardBasedGiftCardOrder>
    /**
     * From here on, each offer model is paired with a key for its matching State model. The base
     * key and the state key carry separate types.
     */
    @JvmField val leafletOfferExtension: ExtensionKey<LeafletOffer>
    @JvmField val leafletOfferStateExtension: ExtensionKey<LeafletOfferState>
    @JvmField val renroNiaExtension: ExtensionKey<RenroNia>
    @JvmField val renroNiaStateExtension: ExtensionKey<RenroNiaState>
    @JvmField val flyerOfferExtension: ExtensionKey<FlyerOffer>
    @JvmField val flyerOfferStateExtension: ExtensionKey<FlyerOfferState>
    @JvmField val deeplinkOfferExtension: ExtensionKey<DeeplinkOffer>
    @JvmField val deeplinkOfferStateExtension: ExtensionKey<DeeplinkOfferState>
    @JvmField val ixteRenExtension: ExtensionKey<IxteRen>
    @JvmField val ixteRenStateExtension: ExtensionKey<IxteRenState>
    @JvmField val onlineIxteRenExtension: ExtensionKey<OnlineIxteRen>
    @JvmField val onlineIxteRenStateExtension: ExtensionKey<OnlineIxteRenState>
    @JvmField val clickoutProductCollectionOfferExtension: ExtensionKey<ClickoutProductCollectionOffer>
    @JvmField val clickoutProductCollectionOfferStateExtension: ExtensionKey<ClickoutProductCollectionOfferState>
    /**
     * This key carries GiftCardClaim and has no paired state key.
     */
    @JvmField val giftCardClaimExtension: ExtensionKey<GiftCardClaim>

    /**
     * These three keys carry Achievement and its two state types, requirement and claim.
     */
    @JvmField val achievementExtension: ExtensionKey<Achievement>
    @JvmField val achievementRequirementStateExtension: ExtensionKey<AchievementRequirementState>
    @JvmField val achievementClaimStateExtension: ExtensionKey<AchievementClaimState>

    /**
     * These three keys use the User-prefixed model classes. They mirror the three achievement keys
     * above with the same shape: a base key plus requirement and claim state keys.
     */
    @JvmField val userAchievementExtension: ExtensionKey<UserAchievement>
    @JvmField val userAchievementRequirementStateExtension: ExtensionKey<UserAchievementRequirementState>
    @JvmField val userAchievementClaimStateExtension: ExtensionKey<UserAchievementClaimState>

    /**
     * RewardProgram and RewardProgramBalance each have their own key, so the two types are looked
     * up separately.
     */
    @JvmField val rewardProgramExtension: ExtensionKey<RewardProgram>
    @JvmField val rewardProgramBalanceExtension: ExtensionKey<RewardProgramBalance>

    @JvmField val referralExtension: ExtensionKey<Referral>

    /**
     * HintInteraction has a key separate from Hint, and ReferralReceipt has one separate from
     * Referral.
     */
    @JvmField val hintExtension: ExtensionKey<Hint>
    @JvmField val hintInteractionExtension: ExtensionKey<HintInteraction>
    @JvmField val referralReceiptExtension: ExtensionKey<ReferralReceipt>

    /**
     * UserTags and UserMigration each have a single typed key.
     */
    @JvmField val userTagsExtension: ExtensionKey<UserTags>
    @JvmField val userMigrationExtension: ExtensionKey<UserMigration>
}
