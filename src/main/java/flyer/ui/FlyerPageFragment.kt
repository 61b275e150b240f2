/*
 * Shows one flyer page inside a scroll view. It observes the activity-scoped offer view model, and
 * for each Flyer state it loads the high-resolution image behind a spinning placeholder, fills the
 * subtitle and body text and composes an optional full-width button. Scrolling shifts the image to
 * give a parallax effect. The progress drawable is made once per fragment, restarted whenever a
 * view is created and stopped when that view is destroyed.
 */
package flyer.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import ui.mvi.BaseFragment
import com.bumptech.glide.Glide
import components.TextButton
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.offers.databinding.FlyerPageFragmentBinding
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import de.belnoza.belnoza.feature.offers.ui.OfferState
import de.belnoza.belnoza.library.core.base.FragmentViewBindingDelegate
import app.offers.di.ServiceLocator
import app.designsystem.bubble.AppTheme
import util.DisplayUtils

class FlyerPageFragment: BaseFragment(), NestedScrollView.OnScrollChangeListener {

    /**
     * Scoped to the activity, so this fragment reads the same state as the activity's other users
     * of the view model.
     */
    private val viewModel: OfferDetailViewModel by activityViewModels()
    private val binding by FragmentViewBindingDelegate(this, FlyerPageFragmentBinding::bind)

    private val loadingDrawable: CircularProgressDrawable by lazy {
        val context = requireContext()
        CircularProgressDrawable(context).apply {
            strokeWidth = DisplayUtils.dpToPx(2)
            centerRadius = DisplayUtils.dpToPx(32)
            setColorSchemeColors(ContextCompat.getColor(context, R.color.darkgray))
            start()
        }
    }

    /**
     * The binding delegate only binds an existing view, so the layout must be inflated here.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = inflater.inflate(R.layout.flyer_page_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        loadingDrawable.stop()
    }

    override fun initViews() {
        // Throws if the service locator has not been initialised yet.
        ServiceLocator.instance
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.flyerScrollView.setOnScrollChangeListener(this)
        // The lazy drawable outlives the view, so it is restarted here after the stop in
        // onDestroyView.
        loadingDrawable.start()

        // Tied to the view's lifecycle so updates stop after onDestroyView; states other than
        // Flyer leave the views unchanged.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state is OfferState.OfferPage.Flyer) {
                val page = state.page
                binding.displayFlyerImage.heightRatio = page.imageRatio
                Glide.with(this)
                    .load(page.urlHighResImage)
                    .placeholder(loadingDrawable)
                    .into(binding.displayFlyerImage)
                binding.displayFlyerSubtitle.text = page.title
                binding.displayFlyerTextFull.text = page.text
                // Content is replaced on every emission; when button is null nothing is composed,
                // so an earlier button disappears.
                binding.flyerButton.setContent {
                    page.button?.let { (buttonText, onClick) ->
                        AppTheme {
                            TextButton(
                                text = buttonText,
                                onClick = onClick,
                                modifier = Modifier.fillMaxWidth(1f)
                            )
                        }
                    }
                }
            }
        }
    }

    // Parallax: the image moves at a fraction of the scroll speed.
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) =
        with(binding.displayFlyerImage) {
            // For example, scrollY 100 gives translationY 70, so the image moves up only 30 px on
            // screen.
            translationY = scrollY * 0.7F
        }

    companion object
}
