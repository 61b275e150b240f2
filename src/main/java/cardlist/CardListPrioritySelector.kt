/*
 * Picks the single content block shown with the Card List: featured offers, the first hint mapped
 * to a list item, or the signup section. The A/B group decides priority. Group 0 puts a hint
 * first, then the signup section when there are no featured offers, then the offers. Any other
 * group puts offers first, then a hint, then signup. Only the first hint is ever used, even when
 * several are present.
 */
package cardlist

import app.hints.HintPlus
import app.ui.cardlist.CardListModel
import io.reactivex.rxjava3.functions.Function3

class CardListPrioritySelector(private val viewModel: CardListViewModel) : Function3<List<CardListModel>, List<CardListModel>, List<HintPlus>, List<CardListModel>> {
    override fun apply(
        featuredOffers: List<CardListModel>,
        signUpModels: List<CardListModel>,
        hintList: List<HintPlus>
    ): List<CardListModel> {
        return viewModel.abOracle.getGroupId("android_offers_card_list_priority_2022_08")
            .let {
                when (it) {
                    0 -> when {
                        hintList.isNotEmpty() -> {
                            listOf(viewModel.mapHintToListItem(hintList.first()))
                        }
                        featuredOffers.isEmpty() -> {
                            CardListViewModel.buildSignupSection(signUpModels)
                        }
                        else -> {
                            featuredOffers
                        }
                    }
                    else -> when {
                        featuredOffers.isNotEmpty() -> {
                            featuredOffers
                        }
                        hintList.isNotEmpty() -> {
                            listOf(viewModel.mapHintToListItem(hintList.first()))
                        }
                        else -> {
                            CardListViewModel.buildSignupSection(signUpModels)
                        }
                    }
                }
            }
    }
}
