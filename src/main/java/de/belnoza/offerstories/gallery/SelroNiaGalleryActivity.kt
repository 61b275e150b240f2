/*
 * Shows a full-screen, swipeable gallery of offer stories that can be dragged away to close it.
 * The binding, pager and adapter are lazy and are first read in onCreate, after setContentView.
 * The adapter reads the open-source extra from the launch intent. Each page selection is passed to
 * the view model, which records the selected story, marks it seen and stamps when it was shown.
 * onUiState pushes the view model's offer list and selected position into the adapter and the
 * pager. onStop reports the current story as left.
 */
package de.belnoza.offerstories.gallery

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import base.BaseActivity
import base.BaseUiAction
import base.BaseUiState
import compat.ActivityViews
import de.belnoza.common.view.dragdismiss.ElasticDragDismissFrameLayout
import de.belnoza.belnoza.R
import dismisslisteners.DismissListener
import injection.OfferStoriesComponent
import injection.OfferStoriesComponentImpl
import kotlinx.coroutines.launch
import lifecyclescope.ViewModelScopes
import logging.Logger
import offersource.OfferSource
import pagetransformers.ZoomOutPageTransformer
import providers.LazyProviders
import storybinding.OfferStoryGalleryActivityBinding
import storygallery.SelroNiaAdapter
import storygallery.SelroNiaGalleryUiState
import viewlookup.ChildViews

class SelroNiaGalleryActivity : BaseActivity() {

  // binds the views of the content layout
  val ui: OfferStoryGalleryActivityBinding by lazy {
    val content: View = ActivityViews.requireViewById(this, android.R.id.content)
    val group = content as? ViewGroup ?: throw AssertionError("not a ViewGroup")
    val root = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
    // The unchecked cast throws ClassCastException if the layout root is not an
    // ElasticDragDismissFrameLayout.
    val dragDismissLayout = root as ElasticDragDismissFrameLayout
    val selroNiaPager: ViewPager2? = ChildViews.findChildViewById(R.id.offer_story_pager, root)
    if (selroNiaPager == null) {
      val resourceName = root.resources.getResourceName(R.id.offer_story_pager)
      throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    OfferStoryGalleryActivityBinding(dragDismissLayout, selroNiaPager)
  }

  val pager: ViewPager2 by lazy { ui.selroNiaPager }

  lateinit var viewModelFactory: SelroNiaGalleryViewModel.Factory

  val selroNiaAdapter by lazy {
    // Both the extra and the parsed source are force-unwrapped, so a launch without a recognised
    // intent_key_offer_open_source value throws NullPointerException when onCreate first reads the
    // adapter.
    SelroNiaAdapter(this, intent.getStringExtra("intent_key_offer_open_source")!!.let {
      OfferSource.from(it)!!
    })
  }

  val vm by viewModels<SelroNiaGalleryViewModel> { SelroNiaGalleryViewModelProviderFactory(this) }

  override val viewModel: SelroNiaGalleryViewModel
    get() = vm

  /**
   * This stays false until onUiState first moves the pager, and it is passed as the smooth-scroll
   * flag, so only that first jump happens without animation.
   */
  var hasSelectedPage: Boolean = false

  override fun inject() {
    val component = OfferStoriesComponent.instance as OfferStoriesComponentImpl
    lockService = LazyProviders.lazyOf(component.lockServiceProvider)
    viewModelFactory = component.galleryViewModelFactoryProvider.instance as SelroNiaGalleryViewModel.Factory
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Logger.debug("SelroNiaGalleryActivity::onCreate")
    setContentView(R.layout.offer_story_gallery_activity)
    // always use non-transparent backgrounds
    window.decorView.setBackgroundColor(Color.BLACK)
    window.navigationBarColor = Color.BLACK

    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

    @Suppress("DEPRECATION")
    window.statusBarColor = Color.BLACK
    // Removing the light-status-bar flag keeps the status bar icons light against the black bar;
    // the flag exists only from API level M onward.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
      val systemUiVisibility = window.decorView.systemUiVisibility
      window.decorView.systemUiVisibility = systemUiVisibility and
          View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    pager.adapter = selroNiaAdapter
    // The first child of ViewPager2 is its internal RecyclerView, so this turns off the overscroll
    // edge effect at both ends.
    pager.getChildAt(0)?.overScrollMode = View.OVER_SCROLL_NEVER
    pager.setPageTransformer(ZoomOutPageTransformer())
    // Keeps one page on each side of the current page laid out, ready for swiping.
    pager.offscreenPageLimit = 1
    pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        vm.onStorySelected(position)
        // markStoryAsSeen is launched as a coroutine in the view model's scope, so it is tied to
        // the view model's lifetime rather than to this callback.
        ViewModelScopes.scopeOf(vm).launch { vm.markStoryAsSeen(position) }
        // The timestamp is in wall-clock milliseconds and is reset on every selection.
        vm.storyShownAt = System.currentTimeMillis()
      }
    })

    // onDragDismissed on this listener finishes the activity once the root layout reports a
    // completed drag-dismiss.
    ui.root.delegate.listeners.add(DragDismissListener())

  }

  inner class DragDismissListener : DismissListener() {
    override fun onDrag(
        fractionX: Float,
        fractionY: Float,
        xDismissDistance: Float,
        yDismissDistance: Float
    ) {
      Logger.verbose("SelroNiaGalleryActivity onDrag $fractionX $fractionY $xDismissDistance $yDismissDistance")
    }

    override fun onDragDismissed() {
      Logger.debug("SelroNiaGalleryActivity onDragDismissed")
      finish()
    }
  }

  override fun onPause() {
    Logger.debug("SelroNiaGalleryActivity onPause() called")
    super.onPause()
  }

  override fun onStop() {
    Logger.debug("SelroNiaGalleryActivity onStop() called")
    // The current story is reported as left before super.onStop runs; nothing is reported when no
    // position is current.
    vm.storyPosition.current()?.let { vm.onStoryLeft(it) }
    super.onStop()
  }

  override fun onUiAction(action: BaseUiAction) {
    // The cast throws if any other action type arrives, and Close is the only value that is
    // handled.
    when (action as SelroNiaGalleryUiAction) {
      SelroNiaGalleryUiAction.Close -> finish()
      else -> throw NoWhenBranchMatchedException()
    }
  }

  override fun onUiState(state: BaseUiState) {
    state as SelroNiaGalleryUiState
    val orderedOffers = state.orderedOffers
    // The comparison uses equals, so the adapter is rebuilt only when the list content actually
    // differs.
    if (selroNiaAdapter.offers != orderedOffers) {
      selroNiaAdapter.offers = orderedOffers
      selroNiaAdapter.notifyDataSetChanged()
    }
    // For example, if the first state has selectedPosition 3 while the pager is at 0,
    // setCurrentItem(3, false) jumps there directly, and later changes animate.
    if (pager.currentItem != state.selectedPosition) {
      pager.setCurrentItem(state.selectedPosition, hasSelectedPage)
      // first selection should always avoid smooth scrolling
      if (!hasSelectedPage) hasSelectedPage = true
    }
  }
}
