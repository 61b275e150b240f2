/*
 * Shows one flyer page taken from the activity-scoped OfferDetailViewModel. When the state is a
 * DisplayFlyer item, the page's image is loaded with Glide into an image view sized by the page's
 * ratio, with a spinning progress drawable as placeholder, and the title, text and optional
 * Compose button are filled in. Scrolling the NestedScrollView shifts the image down by 70% of the
 * scroll offset, so it moves more slowly than the text.
 */
package flyer

import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import util.DisplayUtils
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import com.bumptech.glide.Glide
import de.belnoza.belnoza.feature.offers.R
import de.belnoza.belnoza.feature.offers.databinding.FlyerPageFragmentBinding
import de.belnoza.belnoza.feature.offers.ui.OfferDetailState
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import fragmentbinding.viewBinding
import theme.providers.ThemeProviders

internal class FlyerPageFragment : BaseFragment(), NestedScrollView.OnScrollChangeListener {
    
    /**
     * Scoped to the host activity, so this fragment sees the same state as the activity's other
     * users of the ViewModel.
     */
    private val viewModel by activityViewModels<OfferDetailViewModel>()
    private val ui by viewBinding(FlyerPageFragmentBinding::bind)
    
    /**
     * Created on first use; onDestroy touches it too, so it is built there if no page was ever
     * shown.
     */
    private val loadingDrawable: CircularProgressDrawable by lazy {
        val context = requireContext()
        CircularProgressDrawable(context).apply {
            // Stroke of 2 dp and radius of 32 dp, converted to pixels.
            strokeWidth = DisplayUtils.dpToPx(2).toFloat()
            centerRadius = DisplayUtils.dpToPx(32).toFloat()
            invalidateSelf()
            setColorSchemeColors(ContextCompat.getColor(context, R.color.colorPrimary))
            start()
        }
    }
    
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.flyer_page_fragment, container, false)
    
    
    override fun onDestroy() {
        super.onDestroy()
        loadingDrawable.stop()
    }
    
    override fun initViews() {
        ThemeProviders.ProviderHolder.instance
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.scrollView.setOnScrollChangeListener(this)
        // States other than DisplayFlyer are ignored and leave the views as they were.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state is OfferDetailState.DisplayPageItem.DisplayFlyer) {
                state.page.let { page ->
                    ui.imageView.heightRatio = page.imageRatio
                    
                    Glide.with(this)
                        .load(page.urlHighResImage)
                        .placeholder(loadingDrawable)
                        .into(ui.imageView)
                    
                    ui.titleView.text = page.title
                    ui.subtitleView.text = page.text
                    ui.composeView.setContent {
                        // With no button the Compose view stays empty.
                        page.button?.let { (title, onClick) -> FlyerPageContent(title, onClick).Content() }
                    }
                }
            }
        }
    }
    
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // For scrollY 100 the image moves down 70 px inside the content, so on screen it rises
        // only 30 px while the text rises 100.
        ui.imageView.translationY = scrollY * 0.7F
    }
    
    companion object
}
