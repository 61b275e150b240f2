package app.cardlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cards.detail.CardDetailIntentBuilder
import app.databinding.CardListFragmentBinding
import app.injection.AppComponent
import app.loyalty.LoyaltyCardPlus
import app.loyalty.LoyaltyCardService
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.stores.SelectProviderActivity
import events.storelist.StoreListDisplaySource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The loyalty card page of the main screen: the user's cards in a grid, in the order from the
 * settings, or the empty container while there are none.
 */
class CardListFragment : Fragment() {

    /**
     * Set by AppComponent.inject in onCreate.
     */
    lateinit var loyaltyCardService: LoyaltyCardService

    /**
     * Valid between onCreateView and onDestroyView.
     */
    lateinit var binding: CardListFragmentBinding

    /**
     * The FAB ripple overlay; created once by RippleAnimationStarter.
     */
    var transitionHandler: RippleOverlay? = null

    private val adapter = CardAdapter { card ->
        startActivity(CardDetailIntentBuilder.create(requireContext(), card).createIntent())
    }

    private var cardsDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        AppComponent.instance.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.card_list_fragment, container, false)
        binding = CardListFragmentBinding(
            ViewCompat.requireViewById<RecyclerView>(view, R.id.card_list_recycler_view),
            ViewCompat.requireViewById<FrameLayout>(view, R.id.empty_card_list_container),
            ViewCompat.requireViewById<FloatingActionButton>(view, R.id.fab)
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cardListRecyclerView.layoutManager = GridLayoutManager(requireContext(), CARD_LIST_COLUMN_COUNT)
        binding.cardListRecyclerView.adapter = adapter
        // The add button starts the add-card process with the provider list.
        binding.fab.setOnClickListener {
            startActivity(SelectProviderActivity.createIntent(requireContext(), StoreListDisplaySource.CARD_LIST_BUTTON))
        }
        cardsDisposable = loyaltyCardService.observeAllCards()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { cards ->
                adapter.submit(cards)
                binding.emptyCardListContainer.isVisible = cards.isEmpty()
                binding.cardListRecyclerView.isVisible = cards.isNotEmpty()
            }
    }

    override fun onDestroyView() {
        cardsDisposable?.dispose()
        cardsDisposable = null
        (view as? ViewGroup)?.let { transitionHandler?.remove(it) }
        transitionHandler = null
        binding.cardListRecyclerView.adapter = null
        super.onDestroyView()
    }

    private class CardHolder(val titleView: TextView) : RecyclerView.ViewHolder(titleView)

    /**
     * [onCardClick] opens the tapped card's detail.
     */
    private class CardAdapter(private val onCardClick: (LoyaltyCardPlus) -> Unit) : RecyclerView.Adapter<CardHolder>() {
        private var cards: List<LoyaltyCardPlus> = emptyList()

        fun submit(newCards: List<LoyaltyCardPlus>) {
            cards = newCards
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder =
            CardHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.card_list_entry, parent, false) as TextView
            )

        override fun onBindViewHolder(holder: CardHolder, position: Int) {
            val card = cards[position]
            val label = card.loyaltyCard.data.label
            // The provider name, followed by the card's own label when it has one.
            holder.titleView.text = if (label.isNullOrBlank()) card.provider.name else "${card.provider.name} $label"
            holder.titleView.setOnClickListener { onCardClick(card) }
        }

        override fun getItemCount(): Int = cards.size
    }

    companion object {
        const val CARD_LIST_COLUMN_COUNT = 2
    }
}
