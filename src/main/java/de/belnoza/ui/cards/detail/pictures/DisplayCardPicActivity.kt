/*
 * Shows a card's front and back pictures as two pages of a ViewPager, on a screen colored with
 * getBrandColor. onCreate loads both pictures from the picture store, combines the two feeds,
 * rounds each bitmap's corners and swaps placeholders for images. It also runs one zipped
 * points/alreLin state read whose result goes to the analytics consumer. Page changes and picture
 * loads update showFront, hasFrontPic and hasBackPic, then call invalidateOptionsMenu so
 * onPrepareOptionsMenu can show the open and remove actions for the visible side. All
 * subscriptions are held in one CompositeDisposable, released in onDestroy.
 */
package de.belnoza.ui.cards.detail.pictures

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.viewpager.widget.ViewPager
import dagger.Lazy
import dagger.internal.DoubleCheck
import de.belnoza.belnoza.library.common_ui.common.view.image.RotatedImageView
import ru.tinkoff.scrollingpagerindicator.ViewPagerAttacher
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.cards.base.BaseCardActivity
import app.contrast.ContrastColors
import app.card.pictures.PictureViewedErrorLogger
import app.card.pictures.CardPicturePagerAdapter
import app.ui.pictures.CardPicSaveDialogListener
import app.card.pictures.PictureViewedAnalyticsConsumer
import app.ui.pictures.DevActionClickListener
import app.ui.pictures.DialogDismissListener
import app.card.pictures.LoyaltyCardPictureStore
import app.card.combine.StateCombiner
import de.belnoza.belnoza.R
import app.alrelin.AlreLinService
import databinding.ActivityDisplayCardPicBinding
import dialog.setButtonColor
import logging.Logger
import common.monad.Option
import points.PointsService
import app.tracking.EventSink
import app.transition.TransitionSetupHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.schedulers.Schedulers

class DisplayCardPicActivity : BaseCardActivity(), ViewPager.OnPageChangeListener {

    /**
     * Gives a front and a back picture stream for a card; set in inject and read once in onCreate.
     */
    lateinit var cardPicService: LoyaltyCardPictureStore
    lateinit var analytics: Lazy<EventSink>
    /**
     * These two are wrapped in Lazy, so each service is built on its first get(), which happens in
     * onCreate once a card exists.
     */
    private lateinit var pointsAPIService: Lazy<PointsService>
    private lateinit var alreLinService: Lazy<AlreLinService>
    /**
     * Binds to the first child of android.R.id.content, so setContentView must have run before the
     * first access or an AssertionError is thrown.
     */
    private val binding: ActivityDisplayCardPicBinding by lazy {
        val group = ActivityCompat.requireViewById<View>(this, android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val contentView = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        ActivityDisplayCardPicBinding.bind(contentView)
    }
    /**
     * Holds the picture feed and the analytics read so onDestroy can cancel both together.
     */
    private val disposables = CompositeDisposable()

    /**
     * True means page 0 (front) is shown. onCreate sets it from the intent and onPageSelected
     * updates it; onPrepareOptionsMenu and openFullScreenPic read it.
     */
    @JvmField
    var showFront: Boolean = false
    /**
     * These stay false until the picture feed first emits, so both menu actions stay hidden until
     * then.
     */
    private var hasFrontPic = false
    private var hasBackPic = false

    companion object {
        public const val startPage = 0
    }

    /**
     * The return animation is applied after every finish call, including the early exit in
     * onCreate when there is no card.
     */
    override fun finish() {
        super.finish()
        TransitionSetupHelper(this).applyReturnAnimation()
    }

    /**
     * DoubleCheck.lazy memoizes, so repeated get() calls on these fields return one instance.
     */
    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        val coreComponent = component.coreComponent
        providerManager = coreComponent.providerRepositoryProvider.get()
        logoService = coreComponent.logoCacheProvider.get()
        loyaltyCardService = component.cardRepositoryProvider.get()
        cardPicService = component.loyaltyCardPictureStoreProvider.get()
        analytics = DoubleCheck.lazy(component.eventSinkProvider)
        pointsAPIService = DoubleCheck.lazy(component.pointsServiceProvider)
        alreLinService = DoubleCheck.lazy(component.alreLinServiceProvider)
    }

    /**
     * Left empty; only onPageSelected matters for this screen.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Position 0 is the front and any other position is the back. Only the visible picture keeps
     * its transition name, so only that view can be matched as the shared element. The menu is
     * then rebuilt for the new side.
     */
    override fun onPageSelected(position: Int) {
        showFront = position == 0
        TransitionSetupHelper(this)
        binding.cardPicFront.cardPicImage.transitionName = if (showFront) "card_pic_front" else ""
        binding.cardPicBack.cardPicImageBack.transitionName = if (showFront) "" else "card_pic_back"
        invalidateOptionsMenu()
    }

    /**
     * Returns nothing. It draws a rounded copy of the bitmap into faceView, or sets null when the
     * input is null.
     */
    fun setRoundedBitmap(inputBitmap: Bitmap?, faceView: RotatedImageView) {
        var input = inputBitmap
        inputBitmap?.let {
            Logger.debug("DisplayCardPicActivity Rounding bitmap. width ${it.width} and height ${it.height}")
            val output = Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)
            val paint = Paint()
            val rect = Rect(0, 0, it.width, it.height)

            val rectF = RectF(rect)

            // Radius for rounded corners, relative to the bitmap width
            val roundPx = it.width * 0.037149534f

            paint.isAntiAlias = true
            // Starts from a fully transparent canvas, so the pixels outside the rounded rectangle
            // stay clear.
            canvas.drawARGB(0, 0, 0, 0)
            paint.color = Color.BLACK
            // The black rounded rectangle acts only as an alpha mask; its color never shows in the
            // result.
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint)

            // SRC_IN keeps source pixels only where the mask is opaque, which cuts the corners off
            // the copied picture.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(it, rect, rect, paint)
            input = output
        }

        // With a null input, input is still null here, so the view is cleared.
        faceView.setImageBitmap(input)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no card, finish runs and the also block returns from onCreate, so nothing below
        // executes.
        card ?: finish()
            .also { return }

        // Must come before any binding access, because the lazy binding reads this content view.
        setContentView(R.layout.activity_display_card_pic)
        val transitionSetupHelper = TransitionSetupHelper(this)
        transitionSetupHelper.checkWindowFeatures()
        transitionSetupHelper.deferEnterTransition()
        // Ensure that view is named for transition
        binding.cardPicFront.cardPicImage.transitionName = "card_pic_front"
        binding.cardPicBack.cardPicImageBack.transitionName = "card_pic_back"

        // If the extra is missing, the front is shown, even though the field starts as false.
        showFront = intent.getBooleanExtra("SHOW_FRONT", true)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val primaryColor = getBrandColor()
        supportActionBar?.setBackgroundDrawable(ColorDrawable(primaryColor))
        binding.headerBackground.setBackgroundColor(primaryColor)
        // The status bar uses the background color that ContrastColors derives from the same
        // color.
        setStatusBarColor(ContrastColors.fromColor(this, primaryColor).backgroundColor)
        binding.root.setBackgroundColor(primaryColor)

        // All four placeholder elements, icon and text on both sides, get the same color resource.
        ImageViewCompat.setImageTintList(
            binding.cardPicFront.cardPicturePlaceholderFrontIcon,
            ColorStateList.valueOf(ContextCompat.getColor(this@DisplayCardPicActivity, 2131099916))
        )
        binding.cardPicFront.cardPicturePlaceholderFrontText.setTextColor(ContextCompat.getColor(this@DisplayCardPicActivity, 2131099916))
        ImageViewCompat.setImageTintList(
            binding.cardPicBack.cardPicturePlaceholderBackIcon,
            ColorStateList.valueOf(ContextCompat.getColor(this@DisplayCardPicActivity, 2131099916))
        )
        binding.cardPicBack.cardPicturePlaceholderBackText.setTextColor(ContextCompat.getColor(this@DisplayCardPicActivity, 2131099916))

        val card = this.card
        if (card == null) {
            supportFinishAfterTransition()
        } else {
            supportActionBar?.title = card.provider.name

            val pointsService = pointsAPIService.get()
            val alreLinRepo = alreLinService.get()
            // Takes only the first emission of each stream; if either completes without emitting,
            // the error consumer receives it.
            val combinedFeed = Single
                .zip(
                    pointsService.getState(card).firstOrError(),
                    alreLinRepo.observeState(card).firstOrError(),
                    StateCombiner
                )
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    PictureViewedAnalyticsConsumer(this, card),
                    PictureViewedErrorLogger
                )
            // Added so onDestroy cancels the read if it has not finished.
            disposables.add(combinedFeed)

            // setup the view
            binding.viewPager
                .adapter = CardPicturePagerAdapter()

            // Keeps the page dots in sync with the pager.
            binding
                .pagerIndicator
                .attachToPager(
                    binding.viewPager, ViewPagerAttacher()
                )

            // Uses the same mapping as onPageSelected. The listener is only added further down, so
            // this initial selection leaves both transition names set.
            if (showFront) {
                binding
                    .viewPager
                    .currentItem = 0

            } else {
                binding
                    .viewPager
                    .currentItem = 1
            }

            binding.cardPicBack.cardPicturePlaceholderBackCardview.setOnClickListener(DevActionClickListener(this, 0))
            binding.cardPicFront.cardPicturePlaceholderFrontCardview.setOnClickListener(DevActionClickListener(this, 0))

            // Removing first keeps this activity from being registered twice.
            binding
                .viewPager
                .removeOnPageChangeListener(this)
            binding.viewPager.addOnPageChangeListener(this)

            val frontPicFeed = this.cardPicService.getFrontPicture(card)
            val backPicFeed = this.cardPicService
                .getBackPicture(card)

            // combineLatest emits only after both the front and back streams have emitted once,
            // then again each time either emits, with the other side's latest value.
            val cardPicFeed = Flowable.combineLatest(
                frontPicFeed,
                backPicFeed,
                BiFunction<Option<Bitmap>, Option<Bitmap>, Pair<Option<Bitmap>, Option<Bitmap>>> { frontPic, backPic -> frontPic to backPic }
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer<Pair<Option<Bitmap>, Option<Bitmap>>> { (frontPic, backPic) ->
                        val frontBitmap = frontPic.value
                        val backBitmap = backPic.value

                        // An empty Option gives a null value, so that side counts as having no
                        // picture.
                        hasFrontPic = frontBitmap != null
                        hasBackPic = backBitmap != null
                        setRoundedBitmap(
                            frontBitmap,
                            binding.cardPicFront.cardPicImage
                        )
                        setRoundedBitmap(
                            backBitmap,
                            binding.cardPicBack.cardPicImageBack
                        )
                        // Recomputes menu visibility from the new flags.
                        invalidateOptionsMenu()
                        // Each placeholder is shown exactly when its side has no picture.
                        binding.cardPicFront.cardPicturePlaceholderFrontCardview.visibility =
                            if (!hasFrontPic)
                                View.VISIBLE
                            else
                                View.GONE

                        binding.cardPicBack.cardPicturePlaceholderBackCardview.visibility =
                            if (hasBackPic)
                                View.GONE
                            else
                                View.VISIBLE
                    }, Consumer<Throwable> {
                        Logger.error(
                            it,
                            "DisplayCardPicActivity: card pic feed error"
                        )
                        Toast.makeText(
                            this@DisplayCardPicActivity,
                            "Loading card picture error",
                            Toast.LENGTH_SHORT
                        ).show()
                    }, Functions.EMPTY_ACTION
                )
            // Disposed with the other subscription in onDestroy.
            disposables.add(cardPicFeed)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Visibility of these items is decided later, in onPrepareOptionsMenu.
        menuInflater.inflate(R.menu.menu_display_pic, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // After dispose, the composite also disposes anything added to it later.
        disposables.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every handled item returns true; anything else goes to the base class.
        return when (item.itemId) {
            // The up arrow finishes through the shared-element transition instead of a plain
            // finish.
            android.R.id.home -> {
                supportFinishAfterTransition()
                true
            }
            R.id.open_full -> {
                openFullScreenPic()
                true
            }
            // Shows a confirmation dialog; the removal work belongs to CardPicSaveDialogListener.
            R.id.display_pic_menu_remove -> {
                AlertDialog.Builder(
                    this@DisplayCardPicActivity
                )
                    .setTitle(R.string.display_card_pic_delete)
                    .setNegativeButton(android.R.string.cancel, DialogDismissListener(0))
                    .setPositiveButton(
                        R.string.remove,
                        CardPicSaveDialogListener(
                            this
                        )
                    )
                    .show()
                    .apply { setButtonColor(R.color.flatgreen) }
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Example: on the back page with only a front picture, showFront is false and hasBackPic
        // is false, so both items are hidden.
        menu.findItem(R.id.display_pic_menu_remove).isVisible = if (showFront) hasFrontPic else hasBackPic
        menu.findItem(R.id.open_full).isVisible = if (showFront) hasFrontPic else hasBackPic
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Opens CardPicActivity for the card and the side currently shown.
     */
    fun openFullScreenPic() {
        val intent = Intent(
            this,
            CardPicActivity::class.java
        )
        // Requires card to be non-null, or the !! throws; the menu item only shows after onCreate
        // found a card.
        this
            .card!!
            .apply { intent.putExtra("CARD_IDENTITY", this.loyaltyCard.path.asString()) }
        // Passes on the current side so the full-screen view opens the same picture.
        intent.putExtra("SHOW_FRONT", showFront)

        startActivity(intent)
    }
}
