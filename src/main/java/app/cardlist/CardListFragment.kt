/*
 * Shows the user's loyalty cards, passes and gift cards in a two-column grid below an optional row
 * of offer story bubbles, all driven by CardListViewModel. Each uiStates emission refills both
 * adapters, switches the empty container and the grid, and opens, updates or closes the contextual
 * action bar. The actions stream is turned into activity launches or the ordering dialog. Menu
 * callbacks and the CardActionModeListener methods write back into the view model: search query,
 * editing flag, ordering mode, selection, delete and edit. The binding and the action mode exist
 * only between onCreateView and onDestroyView.
 */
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
import de.belnoza.belnoza.feature.offers.ui.OfferDetailActivity
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintView
import app.cards.detail.CardDetailIntentBuilder
import app.databinding.CardListFragmentBinding
import app.epoxy.DiffingEpoxyAdapter
import app.injection.AppComponent
import app.loyalty.LoyaltyCardService
import app.settings4.CardListMode
import app.ui.cardlist.CardListModel
import pass.PassDisplaySource
import analytics.giftcard2.GiftCardDisplaySource
import de.belnoza.ui.giftcards.detail.GiftCardDetailActivity
import de.belnoza.belnoza.feature.passes.ui.detail.PassDetailActivity
import android.content.Intent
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

    /**
     * Created lazily on first access, and every access in this class comes after onCreate; the
     * factory is handed the fragment itself.
     */
    val viewModel: CardListViewModel by viewModels { CardListViewModelFactory(this) }

    /**
     * Holds the running action mode, its callback and the edit item's visibility flag that
     * showSelection writes; it receives the fragment as its CardActionModeListener.
     */
    private val actionModeController = CardActionModeController(this)

    /**
     * Valid between onCreateView and onDestroyView.
     */
    lateinit var binding: CardListFragmentBinding

    /**
     * The FAB ripple overlay; created once by RippleAnimationStarter.
     */
    var transitionHandler: RippleOverlay? = null

    /**
     * Belongs to the fragment rather than the view, so it outlives a destroyed view; onDestroyView
     * detaches it, and the next state resubmits its entries.
     */
    private val adapter = CardAdapter()

    /** The row of offer story bubbles above the cards; a tap opens the story gallery at that offer. */
    private val storyBubbles = DiffingEpoxyAdapter().apply { spanCount = CARD_LIST_COLUMN_COUNT }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fills the lateinit fields before super.onCreate, so they are set before anything later
        // in the lifecycle reads them.
        AppComponent.instance.inject(this)
        super.onCreate(savedInstanceState)
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected would not be
        // called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.card_list_menu, menu)
        val search = menu.findItem(R.id.menu_button_search)
        (search.actionView as SearchView).setOnQueryTextListener(SearchQueryListener(this))
        search.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            // Returning true lets the search field expand; the view model is told that editing is
            // on for as long as it stays open.
            override fun onMenuItemActionExpand(item: MenuItem): Boolean = true.also { viewModel.editing.onNext(true) }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean = true.also {
                // Clears the query so the unfiltered list comes back before editing is switched
                // off.
                viewModel.searchQuery.set("")
                viewModel.editing.onNext(false)
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the sort item is handled here; every other item gets the default handling.
        if (item.itemId != R.id.menu_button_sort) return super.onOptionsItemSelected(item)
        // Runs in the view's lifecycle scope, so the suspending call is cancelled if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.showOrderingModeDialog() }
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.card_list_fragment, container, false)
        // requireViewById throws if the layout lacks any of the three ids, so a mismatch fails
        // here instead of on first use.
        binding = CardListFragmentBinding(
            ViewCompat.requireViewById<RecyclerView>(view, R.id.card_list_recycler_view),
            ViewCompat.requireViewById<FrameLayout>(view, R.id.empty_card_list_container),
            ViewCompat.requireViewById<FloatingActionButton>(view, R.id.fab)
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Positions below storyBubbles.itemCount belong to the bubble adapter and use its span
        // sizes; later positions are shifted into CardAdapter's range. With one bubble model, grid
        // position 1 is card entry 0, and it takes both columns if it is a header, otherwise one.
        binding.cardListRecyclerView.layoutManager = GridLayoutManager(requireContext(), CARD_LIST_COLUMN_COUNT).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (position < storyBubbles.itemCount) storyBubbles.spanSizeLookup.getSpanSize(position)
                    else if (adapter.isHeader(position - storyBubbles.itemCount)) CARD_LIST_COLUMN_COUNT else 1
            }
        }
        // The bubbles must come first in the ConcatAdapter, because the span lookup above
        // subtracts their count to reach CardAdapter positions.
        binding.cardListRecyclerView.adapter = ConcatAdapter(storyBubbles, adapter)
        // The add button starts the add-card process with the provider list.
        binding.fab.setOnClickListener {
            startActivity(SelectProviderActivity.createIntent(requireContext(), StoreListDisplaySource.CARD_LIST_BUTTON))
        }
        // Bound to the view's lifecycle, so no update reaches a destroyed binding; the bubble row
        // gets one model for all stories or none at all.
        viewModel.uiStates.observe(viewLifecycleOwner) { state ->
            storyBubbles.setModelsSafely(
                if (state.stories.isEmpty()) emptyList()
                else listOf(StoryBubbleListEpoxyModel(state.stories, SelroNiaLauncherLambda(this)))
            )
            adapter.submit(state.entries)
            // the empty state shows the first-card prompt; a search that finds nothing shows an empty list
            val empty = CardListModel.EmptyStateModel in state.entries
            binding.emptyCardListContainer.isVisible = empty && !state.isSearchModeEnabled
            binding.cardListRecyclerView.isVisible = !empty
            // Passes and gift cards are counted together, so that only a lone loyalty card makes
            // the edit action available.
            showSelection(state.selected.size, state.selectedPasses + state.selectedGiftCards)
        }
        // Each action kind leads to one activity launch or dialog; kinds not listed here are
        // ignored.
        viewModel.actions.observe(viewLifecycleOwner) { action ->
            when (action) {
                is CardListAction.OpenCardDetails ->
                    startActivity(CardDetailIntentBuilder.create(requireContext(), action.loyaltyCard).createIntent())
                is CardListAction.StartEditCard -> startActivity(
                    EditCardActivity.IntentFactory.createIntent(requireContext(), action.loyaltyCardIdentity, action.providerIdentity)
                )
                is CardListAction.OpenPassDetails -> startActivity(
                    Intent(requireContext(), PassDetailActivity::class.java).putExtra("pass_path", action.pass.syncedPass.path.asString())
                        .putExtra("pass_source", PassDisplaySource.CARD_LIST)
                )
                is CardListAction.OpenGiftCardDetails -> startActivity(
                    GiftCardDetailActivity.Launcher.createIntent(requireContext(), action.giftCard.path, GiftCardDisplaySource.CARD_LIST)
                )
                is CardListAction.ShowCardOrderDialog -> showOrderingModes(action.cardListOrderingMode)
                is CardListAction.OpenPelreVex -> startActivity(
                    de.belnoza.belnoza.feature.account.ui.wall.signup.PelreVexActivity.IntentFactory
                        .createIntent(requireContext(), klarna.KlarnaDisplaySource.BANNER)
                )
                is CardListAction.OpenUrl -> startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(action.url)))
                is CardListAction.OpenOfferDetail ->
                    OfferDetailActivity.Launcher.start(requireActivity(), action.offerIdentity, action.source, action.offerView.get())
                else -> Unit
            }
        }
    }

    /** The contextual action bar shows while cards, passes or gift cards are selected, with their number; edit only for one card. */
    private fun showSelection(cards: Int, passes: Int) {
        // Cards, passes and gift cards are summed for the title; for example, 2 cards and 1 pass
        // give "3".
        val count = cards + passes
        // An empty selection closes a running bar; with no bar open, nothing happens.
        if (count == 0) {
            actionModeController.actionMode?.finish()
            return
        }
        // Reuses the open bar, or starts one and stores it in the controller. If the activity
        // returns no mode, the method stops without setting a title.
        val mode = actionModeController.actionMode
            ?: (requireActivity() as AppCompatActivity).startSupportActionMode(actionModeController.callback)
                ?.also { actionModeController.actionMode = it }
            ?: return
        mode.title = count.toString()
        // One card and nothing else gives true; 1 card plus 1 gift card gives false.
        actionModeController.itemVisible = cards == 1 && passes == 0
        // Makes the action mode prepare its menu again, so the new edit-item visibility takes
        // effect.
        mode.invalidate()
    }

    private fun showOrderingModes(current: CardListMode) {
        // The choices follow CardListMode's declaration order, and the current mode is preselected
        // by its index in that order.
        val modes = CardListMode.values()
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.preferences_header_other_card_sort)
            .setSingleChoiceItems(modes.map { getString(it.stringKey) }.toTypedArray(), modes.indexOf(current)) { dialog, which ->
                viewLifecycleOwner.lifecycleScope.launch { viewModel.changeMode(modes[which]) }
                // The dialog closes right away; the mode change continues in the view's lifecycle
                // scope.
                dialog.dismiss()
            }
            .show()
    }

    override fun showConfirmDialog() {
        // Counts come from the latest state; before any state exists, each count is 0.
        val cards = viewModel.uiStates.value?.selected?.size ?: 0
        val passes = viewModel.uiStates.value?.selectedPasses ?: 0
        val giftCards = viewModel.uiStates.value?.selectedGiftCards ?: 0
        // More than one item in total asks about several. Otherwise a single pass or a single gift
        // card gets its own question, and any other case, including nothing selected, asks about a
        // store card. For example, 1 card plus 1 gift card gives the multiple-items question.
        AlertDialog.Builder(requireContext())
            .setMessage(
                if (cards + passes + giftCards > 1) R.string.delete_question_multiple
                else if (passes == 1) R.string.delete_pass_question
                else if (giftCards == 1) R.string.gift_card_delete_title else R.string.delete_store_card_question
            )
            .setPositiveButton(R.string.delete) { _, _ -> viewModel.deleteSelectedCards() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * The edit item passes straight to the view model, which acts on the current selection.
     */
    override fun onPrimaryActionClick() = viewModel.editSelectedCard()

    /** The bar was closed (up arrow or back): the selection ends. */
    override fun refresh() = viewModel.clearSelections()

    override fun onDestroyView() {
        // Closes the contextual bar so it does not stay open without the list it belongs to.
        actionModeController.actionMode?.finish()
        (view as? ViewGroup)?.let { transitionHandler?.remove(it) }
        transitionHandler = null
        // Detaching the adapters stops the destroyed RecyclerView from holding them, because they
        // live on in the fragment.
        binding.cardListRecyclerView.adapter = null
        super.onDestroyView()
    }

    /**
     * One holder type serves every row; hint rows are read through row, all others through
     * titleView.
     */
    private class CardHolder(val row: View) : RecyclerView.ViewHolder(row) {
        /**
         * Uses the row itself when it is a TextView, otherwise its child with id title; the !!
         * throws when neither exists. Hint rows return before this is read.
         */
        val titleView: TextView by lazy { row as? TextView ?: row.findViewById<TextView>(R.id.title)!! }
    }

    /**
     * The list's entries: a card (its store's name, followed by its own label when it has one), a pass (its
     * display text), a gift card (its product's name), a section header, the featured offer (its title and a button that dismisses it), a hint (HintView),
     * the sign-up banner (its title and text); a tap and a long press go to the entry's own handlers.
     */
    private class CardAdapter : RecyclerView.Adapter<CardHolder>() {
        /**
         * Replaced as a whole on each submit, never changed in place.
         */
        private var entries: List<CardListModel> = emptyList()

        fun submit(newEntries: List<CardListModel>) {
            // Keeps only the entry kinds this adapter can bind; EmptyStateModel and any other kind
            // are dropped, so positions count only what remains.
            entries = newEntries.filter {
                it is CardListModel.CardModel || it is CardListModel.PassModel || it is CardListModel.GiftCardModel ||
                    it is CardListModel.SectionHeaderModel ||
                    it is CardListModel.FeaturedOfferModel || it is CardListModel.HintStateModel || it is CardListModel.PelreVexBanner
            }
            // Every row is rebound after each submit, since no diff is computed.
            notifyDataSetChanged()
        }

        /** Headers, the featured offer and hints span the whole row. */
        fun isHeader(position: Int) = entries.getOrNull(position).let {
            // getOrNull makes an out-of-range position count as a non-header, so the span lookup
            // gives it one column.
            it is CardListModel.SectionHeaderModel || it is CardListModel.FeaturedOfferModel || it is CardListModel.HintStateModel ||
                it is CardListModel.PelreVexBanner
        }

        /**
         * Cards, passes, gift cards, headers and the banner all share type 0 and the
         * card_list_entry layout.
         */
        override fun getItemViewType(position: Int): Int = when (entries[position]) {
            is CardListModel.FeaturedOfferModel -> 1
            is CardListModel.HintStateModel -> 2
            else -> 0
        }

        /**
         * Hint rows are built in code as HintView; type 1 inflates the featured offer layout, and
         * type 0 inflates the shared entry layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder =
            CardHolder(
                if (viewType == 2) HintView(parent.context)
                else LayoutInflater.from(parent.context)
                    .inflate(if (viewType == 1) R.layout.entry_featured_offer else R.layout.card_list_entry, parent, false)
            )

        override fun onBindViewHolder(holder: CardHolder, position: Int) {
            (entries[position] as? CardListModel.HintStateModel)?.let { return (holder.row as HintView).setState(it.hintState) }
            val view = holder.titleView
            // Holders are recycled across entry kinds, so a header bound into a holder that last
            // showed a card would otherwise keep the card's handlers.
            view.setOnClickListener(null)
            view.setOnLongClickListener(null)
            when (val entry = entries[position]) {
                is CardListModel.CardModel -> {
                    val label = entry.loyaltyCardPlus.loyaltyCard.data.label
                    // providerName "Store" with label "Gold" gives "Store Gold"; a null or blank
                    // label gives just "Store".
                    view.text = if (label.isNullOrBlank()) entry.providerName else "${entry.providerName} $label"
                    // isActivated carries the selection state to the row's appearance.
                    view.isActivated = entry.isSelected
                    view.setOnClickListener(entry.onClicked)
                    // Returning true consumes the long press, so it does not also count as a tap.
                    view.setOnLongClickListener { true.also { entry.onLongClicked() } }
                }
                is CardListModel.PassModel -> {
                    view.text = entry.displayText
                    view.isActivated = entry.isSelected
                    view.setOnClickListener(entry.onClicked)
                    view.setOnLongClickListener { true.also { entry.onLongClicked() } }
                }
                is CardListModel.GiftCardModel -> {
                    view.text = entry.productName
                    view.isActivated = entry.isSelected
                    view.setOnClickListener(entry.onClicked)
                    view.setOnLongClickListener { true.also { entry.onLongClicked() } }
                }
                is CardListModel.SectionHeaderModel -> {
                    view.setText(entry.title)
                    view.isActivated = false
                }
                is CardListModel.FeaturedOfferModel -> {
                    view.text = entry.offerBundle.offer.title
                    view.setOnClickListener(entry.onClicked)
                    // The dismiss button gets a new listener on each bind; when onDismissed is
                    // null, tapping it does nothing.
                    holder.row.findViewById<View>(R.id.clearButton)!!.setOnClickListener { entry.onDismissed?.invoke() }
                    // Called on every bind, so each rebind after a submit reports the offer again.
                    entry.onImpressed()
                }
                is CardListModel.PelreVexBanner -> {
                    // The banner's title and description string resources are joined by a line
                    // break in one text view.
                    view.text = view.resources.getString(entry.title) + "\n" + view.resources.getString(entry.description)
                    view.isActivated = false
                    view.setOnClickListener { entry.onClick() }
                }
                else -> Unit
            }
        }

        override fun getItemCount(): Int = entries.size
    }

    companion object {
        /**
         * Used for the grid, the bubble adapter's span count and the width of full-row entries.
         */
        const val CARD_LIST_COLUMN_COUNT = 2
    }
}
