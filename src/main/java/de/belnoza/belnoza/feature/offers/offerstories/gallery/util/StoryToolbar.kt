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

import ui.images.BitmapPlaceholderTarget

import app.offer.model.Offer

import offervalidity.validityText

class StoryToolbar(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    val binding = OfferStoryToolbarViewBinding
        .inflate(LayoutInflater.from(getContext()), this, true)

    companion object {
        const val DEFAULT_INDEX = 0
    }

    fun showToolbar() {
        // An already opaque toolbar is left alone, so repeated calls do not restart the fade.
        if (binding.selroNiaToolbarRoot.alpha < 1F) {
            binding.selroNiaToolbarRoot
                .animate()
                .alpha(1F)
                .setDuration(100)
                .setListener(ShowOnAnimationEnd(binding.selroNiaToolbarRoot))
        }
    }

    fun hideToolbar() {
        // An IllegalStateException from starting the animation is logged rather than thrown.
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
        val progressView = binding.selroNiaToolbarProgressBar
        val progressBars = progressView.e
        progressBars.clear()
        // Setting -1 means no bar is current. The other methods check for a non-negative index
        // before touching a bar.
        progressView.f = -1
        progressView.g = -1
        progressView.h = null
        progressView.i = false
        for (bar in progressBars) {
            bar.b?.setAnimationListener(null)
            bar.b?.cancel()
            bar.b = null
        }
    }

    fun setStories(
        offerCount: Int,
        index: Int,
        onNext: () -> Unit,
        onPrevious: () -> Unit,
        onComplete: () -> Unit,
    ) {
        // Each story runs for 3000 ms. Bars before index are shown as finished and the bar at
        // index is started: with index 2 of 4, bars 0 and 1 appear full and bar 2 begins. When
        // there are no bars, nothing is started. Otherwise index must be below offerCount.
        binding.selroNiaToolbarProgressBar
            .apply {
                setStoriesCount(offerCount)
                setStoryDuration(3000L)
                setStoriesListener(
                    StoryProgressListener(onNext, onPrevious, onComplete)
                )
                if (e.size != 0) {
                    var j = 0
                    while (j < index) {
                        e[j].also { story ->
                            story.b?.setAnimationListener(null)
                            story.b?.cancel()
                            val progressBar = story.a
                            progressBar?.clearAnimation()
                            progressBar?.visibility = View.VISIBLE
                        }
                        j++
                    }
                    e[index].a()
                }
            }
    }

    fun cancelCurrentStory() {
        val progressView = binding.selroNiaToolbarProgressBar
        val progressBars = progressView.e
        // Acts only when the current index is inside the bar list and non-negative. The bar is
        // left fully visible without moving on.
        if (progressView.g < progressBars.size) {
            val current = progressView.g
            if (current >= 0) {
                val bar = progressBars[current]
                progressView.i = false
                bar.b?.setAnimationListener(null)
                bar.b?.cancel()
                bar.d?.b()
                val barView = bar.a
                barView?.clearAnimation()
                barView?.visibility = View.VISIBLE
            }
        }
    }

    fun startCurrentStory() {
        val progressView = binding.selroNiaToolbarProgressBar
        val current = progressView.g
        // Does nothing when no bar is current. getOrNull covers an index past the end.
        if (current >= 0) {
            val animation = progressView.e.getOrNull(current)?.b
            if (animation != null && !animation.b) {
                animation.a = 0L
                animation.b = true
            }
        }
    }

    /**
     * Like cancelCurrentStory, but this sets i to true instead of false. An
     * IndexOutOfBoundsException is logged rather than thrown.
     */
    fun pauseCurrentStory() {
        val progressView = binding.selroNiaToolbarProgressBar
        val current = progressView.g
        if (current >= 0) {
            progressView.e.getOrNull(current)?.b?.b = false
        }
        try {
            val progressBars = progressView.e
            if (progressView.g < progressBars.size) {
                val currentIndex = progressView.g
                if (currentIndex >= 0) {
                    val bar = progressBars[currentIndex]
                    progressView.i = true
                    bar.b?.setAnimationListener(null)
                    bar.b?.cancel()
                    bar.d?.b()
                }
            }
        } catch (issue: IndexOutOfBoundsException) {
            app.logging.Logger2.e(issue, "Stories progress bar array has confusing sizes and indexes")
        }
    }

    fun bindOffer(offer: Offer, clickedOnOffer: () -> Unit) {
        binding.selroNiaToolbarToolbarTitle.text = offer.getTitle().name
        binding.selroNiaToolbarToolbarSubtitle.text = validityText(
            offer.getAnalytics().start_date,
            offer.getAnalytics().end_date,
            context
        )
        binding.selroNiaToolbarToolbarClose.setOnClickListener { clickedOnOffer() }
        val logo = binding.selroNiaToolbarToolbarLogo
        val request = com.bumptech.glide.b_2
            .f(this)
            .d()
            .H(offer.getTitle().logoUrl)
        // Throws when the offer has no primary colour. Each channel is passed to Color.rgb, which
        // expects values from 0 to 255.
        val color = offer.getColorScheme().primaryColor!!
        val rgb = Color.rgb(color.red.toInt(), color.green.toInt(), color.blue.toInt())
        request.F(
            BitmapPlaceholderTarget(logo, rgb),
            null,
            request,
            h9.e_2.a
        )
    }

    /**
     * Logs each progress bar callback, then forwards it: b to onNext, c to onPrev, a to
     * onComplete.
     */
    class StoryProgressListener(
        val onNext: () -> Unit,
        val onPrev: () -> Unit,
        val onComplete: () -> Unit,
    ) : StoriesProgressView.a_2 {

        override fun b() {
            app.logging.Logger2.a("StoryToolbar: stories progress bar onNext")
            onNext()
        }

        override fun c() {
            app.logging.Logger2.a("StoryToolbar: stories progress bar onPrev")
            onPrev()
        }

        override fun a() {
            app.logging.Logger2.a("StoryToolbar: stories progress bar onComplete")
            onComplete()
        }
    }
}
