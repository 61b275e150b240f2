/*
 * Toolbar for a story gallery that shows an offer's issuer name, validity text and logo, and runs
 * a segmented progress bar with one bar per offer. setStories takes the offer count, a start index
 * and three callbacks. StoryProgressListener logs each callback and forwards it as bars finish or
 * go back. The other methods fade the toolbar in or out and skip, hold, resume or reverse the bar
 * that setStories set up.
 */
package de.belnoza.belnoza.feature.offers.offerstories.gallery.util

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.teresaholfeld.stories.StoriesProgressView

import databinding.OfferStoryToolbarViewBinding

import app.ui.helpers.HideOnAnimationEnd
import app.ui.helpers.ShowOnAnimationEnd

import app.ui.image.BitmapTargetView

import app.card.content.CardContent

import app.asset.CouponValidityText.validityText

import com.bumptech.glide.Glide

class StoryToolbar(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    val binding = OfferStoryToolbarViewBinding
        .inflate(LayoutInflater.from(getContext()), this, true)

    companion object {
        const val DEFAULT_INDEX = 0
    }

    fun showToolbar() {
        // The fade-in runs only when the toolbar is at least partly transparent, so a fully shown
        // toolbar is left as it is. Showing takes 100 ms and hiding takes 500 ms.
        if (binding.selroNiaToolbarRoot.alpha < 1F) {
            binding.selroNiaToolbarRoot
                .animate()
                .alpha(1F)
                .setDuration(100)
                .setListener(ShowOnAnimationEnd(binding.selroNiaToolbarRoot))
        }
    }

    fun hideToolbar() {
        // An IllegalStateException raised while starting the fade-out is logged and not rethrown.
        try {
            binding.selroNiaToolbarRoot
                .animate()
                .alpha(0F)
                .setDuration(500)
                .setListener(HideOnAnimationEnd(binding.selroNiaToolbarRoot))
        } catch (issue: IllegalStateException) {
            app.logging.Logger2.e(issue, "Tried to long press after fragment pause/finish?")
        }
    }

    fun clearStories() {
        // No bar is current afterwards; the bars stay until the next setStories.
        binding.selroNiaToolbarProgressBar.destroy()
    }

    fun setStories(
        offerCount: Int,
        index: Int,
        onNext: () -> Unit,
        onPrevious: () -> Unit,
        onComplete: () -> Unit,
    ) {
        binding.selroNiaToolbarProgressBar
            .apply {
                // The count is set before startStories so that the bar at index exists. Each bar
                // lasts 3 s, so with offerCount 4 and index 1 the second bar fills in 3 s and then
                // onNext fires.
                setStoriesCount(offerCount)
                setStoryDuration(3000L)
                setStoriesListener(
                    StoryProgressListener(onNext, onPrevious, onComplete)
                )
                startStories(index)
            }
    }

    fun cancelCurrentStory() {
        // Ends the current bar at once and moves on (onNext, or onComplete after the last).
        binding.selroNiaToolbarProgressBar.skip()
    }

    fun startCurrentStory() {
        // Holds the current bar where it is.
        binding.selroNiaToolbarProgressBar.pause()
    }

    fun resumeCurrentStory() {
        binding.selroNiaToolbarProgressBar.resume()
    }

    /**
     * Like cancelCurrentStory, but goes back a story (onPrev). An IndexOutOfBoundsException is
     * logged rather than thrown.
     */
    fun pauseCurrentStory() {
        val progressView = binding.selroNiaToolbarProgressBar
        // A bar held by startCurrentStory is resumed first, so the view is running when reverse is
        // called.
        progressView.resume()
        try {
            progressView.reverse()
        } catch (issue: IndexOutOfBoundsException) {
            app.logging.Logger2.e(issue, "Stories progress bar array has confusing sizes and indexes")
        }
    }

    /**
     * validity.from, validity.until and colorScheme.colorPrimary must not be null, or the !!
     * operators throw a NullPointerException.
     */
    fun bindOffer(offer: CardContent, clickedOnOffer: () -> Unit) {
        binding.selroNiaToolbarToolbarTitle.text = offer.issuer.name
        binding.selroNiaToolbarToolbarSubtitle.text = validityText(
            offer.validity.from!!,
            offer.validity.until!!,
            context
        )
        binding.selroNiaToolbarToolbarClose.setOnClickListener { clickedOnOffer() }
        val logo = binding.selroNiaToolbarToolbarLogo
        val request = Glide
            .with(this)
            .asBitmap()
            .load(offer.issuer.logoUrl)
        val color = offer.colorScheme.colorPrimary!!
        // The components are converted with toInt and combined as an opaque color, so 255, 128 and
        // 0 give 0xFFFF8000.
        val rgb = Color.rgb(color.red.toInt(), color.green.toInt(), color.blue.toInt())
        request.into(BitmapTargetView(logo, rgb))
    }

    /**
     * Logs each progress bar callback, then forwards it.
     */
    class StoryProgressListener(
        val onNext: () -> Unit,
        val onPrev: () -> Unit,
        val onComplete: () -> Unit,
    ) : StoriesProgressView.StoriesListener {

        override fun onNext() {
            app.logging.Logger2.d("StoryToolbar: stories progress bar onNext")
            onNext.invoke()
        }

        override fun onPrev() {
            app.logging.Logger2.d("StoryToolbar: stories progress bar onPrev")
            onPrev.invoke()
        }

        override fun onComplete() {
            app.logging.Logger2.d("StoryToolbar: stories progress bar onComplete")
            onComplete.invoke()
        }
    }
}
