package mapper

import account.AccountService
import android.net.Uri
import app.loyalty.LoyaltyCardPlus
import de.belnoza.belnoza.library.communication.dto.share.SharedCardDto
import dto.json.ResourceProvider
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import net.dalvetec.SyncApi
import okhttp3.Credentials
import java.net.HttpURLConnection

/**
 * Exports a card to the backend as a shared card, so the partner can take it over, and emits the
 * link the backend created for it. Needs a registered account (Basic auth from its id and secret);
 * custom-provider cards and any answer other than 201 with a Location fail the Single.
 */
class CardExportMapper(
    private val exportService: SyncApi,
    private val accountService: AccountService,
) : Function<LoyaltyCardPlus, SingleSource<Uri>> {

    override fun apply(card: LoyaltyCardPlus): SingleSource<Uri> {
        val account = accountService.getAccount()
        if (account == null || !account.registered) {
            return Single.error(IllegalStateException("account was null or not registered, cannot export card"))
        }
        val provider = card.provider as? ResourceProvider.PredefinedProvider
            ?: return Single.error(IllegalArgumentException("Can not export custom provider cards"))
        val cardData = card.loyaltyCard.data
        val dto = SharedCardDto(
            provider.resourcePath.id,
            cardData.inputId,
            cardData.showLeadingZero,
            cardData.inputBarcodeFormat?.name,
        )
        return exportService.shareCard(Credentials.basic(account.id.value, account.secret), dto)
            .map { response ->
                if (response.code() != HttpURLConnection.HTTP_CREATED) {
                    throw IllegalStateException("card export failed with status ${response.code()}")
                }
                Uri.parse(response.headers()["Location"]!!)
            }
    }
}
