package app.cardlist

import actionmode.CardActionModeListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cards.detail.CardDetailIntentBuilder
import app.databinding.CardListFragmentBinding
import app.epoxy.DiffingEpoxyAdapter
import app.injection.AppComponent
import app.loyalty.LoyaltyCardPlus
import app.loyalty.LoyaltyCardService
import app.settings4.CardListMode
import cardlist.CardClickHandler
import cardlist.CardDetailsOpener
import cardlist.CardListAction
import cardlist.CardListViewModel
import de.belnoza.services.settings.stringKey
import de.belnoza.ui.cards.edit.EditCardActivity
import kotlinx.coroutines.launch
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.stores.SelectProviderActivity
import events.storelist.StoreListDisplaySource
import giftcard.claim.SelroNiaLauncherLambda
import offers.bubble.StoryBubbleListEpoxyModel

/**
 * The loyalty card page of the main screen: the user's cards in a grid, in the order from the
 * settings, or the empty container while there are none. Its menu searches the cards and changes
 * their order; a long press selects cards for the contextual actions (edit, delete).
 */
class CardListFragment : Fragment(), CardActionModeListener {

    /**
     * Set by AppComponent.inject in onCreate.
     */
    lateinit var loyaltyCardService: LoyaltyCardService

    /**
     * Set by AppComponent.inject in onCreate; CardListViewModelFactory creates the view model with it.
     */
    lateinit var viewModelFactory: CardListViewModel.Factory

    val viewModel: CardListViewModel by viewModels { CardListViewModelFactory(this) }

    private val actionModeController = CardActionModeController(this)

    /**
     * Valid between onCreateView and onDestroyView.
     */
    lateinit var binding: CardListFragmentBinding

    /**
     * The FAB ripple overlay; created once by RippleAnimationStarter.
     */
    var transitionHandler: RippleOverlay? = null

    private val adapter = CardAdapter(
        onCardClick = { card, view -> CardClickHandler(card, viewModel).invoke(view) },
        onCardLongClick = { card -> CardDetailsOpener(card, viewModel).invoke() },
    )

    /** The row of offer story bubbles above the cards; a tap opens the story gallery at that offer. */
    private val storyBubbles = DiffingEpoxyAdapter().apply { spanCount = CARD_LIST_COLUMN_COUNT }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppComponent.instance.inject(this)
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.card_list_menu, menu)
        val search = menu.findItem(R.id.menu_button_search)
        (search.actionView as SearchView).setOnQueryTextListener(SearchQueryListener(this))
        search.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean = true.also { viewModel.editing.onNext(true) }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean = true.also {
                viewModel.searchQuery.set("")
                viewModel.editing.onNext(false)
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.menu_button_sort) return super.onOptionsItemSelected(item)
        viewLifecycleOwner.lifecycleScope.launch { viewModel.showOrderingModeDialog() }
        return true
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
        binding.cardListRecyclerView.layoutManager = GridLayoutManager(requireContext(), CARD_LIST_COLUMN_COUNT).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (position < storyBubbles.itemCount) storyBubbles.spanSizeLookup.getSpanSize(position) else 1
            }
        }
        binding.cardListRecyclerView.adapter = ConcatAdapter(storyBubbles, adapter)
        // The add button starts the add-card process with the provider list.
        binding.fab.setOnClickListener {
            startActivity(SelectProviderActivity.createIntent(requireContext(), StoreListDisplaySource.CARD_LIST_BUTTON))
        }
        viewModel.uiStates.observe(viewLifecycleOwner) { state ->
            storyBubbles.setModelsSafely(
                if (state.stories.isEmpty()) emptyList()
                else listOf(StoryBubbleListEpoxyModel(state.stories, SelroNiaLauncherLambda(this)))
            )
            adapter.submit(state.cards, state.selected)
            // while searching an empty result shows the empty list, not the first-card prompt
            binding.emptyCardListContainer.isVisible = state.cards.isEmpty() && !state.isSearchModeEnabled
            binding.cardListRecyclerView.isVisible = state.cards.isNotEmpty()
            showSelection(state.selected.size)
        }
        viewModel.actions.observe(viewLifecycleOwner) { action ->
            when (action) {
                is CardListAction.OpenCardDetails ->
                    startActivity(CardDetailIntentBuilder.create(requireContext(), action.loyaltyCard).createIntent())
                is CardListAction.StartEditCard -> startActivity(
                    EditCardActivity.IntentFactory.createIntent(requireContext(), action.loyaltyCardIdentity, action.providerIdentity)
                )
                is CardListAction.ShowCardOrderDialog -> showOrderingModes(action.cardListOrderingMode)
                else -> Unit
            }
        }
    }

    /** The contextual action bar shows while cards are selected, with their number; edit only for one card. */
    private fun showSelection(count: Int) {
        if (count == 0) {
            actionModeController.actionMode?.finish()
            return
        }
        val mode = actionModeController.actionMode
            ?: (requireActivity() as AppCompatActivity).startSupportActionMode(actionModeController.callback)
                ?.also { actionModeController.actionMode = it }
            ?: return
        mode.title = count.toString()
        actionModeController.itemVisible = count == 1
        mode.invalidate()
    }

    private fun showOrderingModes(current: CardListMode) {
        val modes = CardListMode.values()
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.preferences_header_other_card_sort)
            .setSingleChoiceItems(modes.map { getString(it.stringKey) }.toTypedArray(), modes.indexOf(current)) { dialog, which ->
                viewLifecycleOwner.lifecycleScope.launch { viewModel.changeMode(modes[which]) }
                dialog.dismiss()
            }
            .show()
    }

    override fun showConfirmDialog() {
        val count = viewModel.uiStates.value?.selected?.size ?: 0
        AlertDialog.Builder(requireContext())
            .setMessage(if (count == 1) R.string.delete_store_card_question else R.string.delete_question_multiple)
            .setPositiveButton(R.string.delete) { _, _ -> viewModel.deleteSelectedCards() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun onPrimaryActionClick() = viewModel.editSelectedCard()

    /** The bar was closed (up arrow or back): the selection ends. */
    override fun refresh() = viewModel.clearSelections()

    override fun onDestroyView() {
        actionModeController.actionMode?.finish()
        (view as? ViewGroup)?.let { transitionHandler?.remove(it) }
        transitionHandler = null
        binding.cardListRecyclerView.adapter = null
        super.onDestroyView()
    }

    private class CardHolder(val titleView: TextView) : RecyclerView.ViewHolder(titleView)

    /**
     * [onCardClick] opens the tapped card's detail (or toggles it while cards are selected), [onCardLongClick] selects it.
     */
    private class CardAdapter(
        private val onCardClick: (LoyaltyCardPlus, View) -> Unit,
        private val onCardLongClick: (LoyaltyCardPlus) -> Unit,
    ) : RecyclerView.Adapter<CardHolder>() {
        private var cards: List<LoyaltyCardPlus> = emptyList()
        private var selected: List<LoyaltyCardPlus> = emptyList()

        fun submit(newCards: List<LoyaltyCardPlus>, newSelected: List<LoyaltyCardPlus>) {
            cards = newCards
            selected = newSelected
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
            holder.titleView.isActivated = card in selected
            holder.titleView.setOnClickListener { onCardClick(card, it) }
            holder.titleView.setOnLongClickListener { true.also { onCardLongClick(card) } }
        }

        override fun getItemCount(): Int = cards.size
    }

    companion object {
        const val CARD_LIST_COLUMN_COUNT = 2
    }
}
