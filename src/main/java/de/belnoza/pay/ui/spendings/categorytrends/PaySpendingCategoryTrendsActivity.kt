/*
 * Shows the category trends screen: a toolbar with a title and an up arrow above a list built from
 * CategoryTrendsState. onCreate sets the layout before anything reads the lazily bound views,
 * because the binding looks them up inside that content view. Each state passed to onUiState
 * replaces the list adapter.
 */
package de.belnoza.pay.ui.spendings.categorytrends

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import de.belnoza.belnoza.pay.R
import injection.InjectorHolder
import javax.inject.Inject
import k60.CategoryTrendsBinding
import n00.CategoryTrendsAction
import n00.CategoryTrendsAdapter
import n00.CategoryTrendsState
import ui.mvi.BaseMviActivity
import app.viewbinding.ViewLookup

class PaySpendingCategoryTrendsActivity : BaseMviActivity<CategoryTrendsAction, CategoryTrendsState, CategoryTrendsViewModel>() {

    @Inject
    lateinit var injector: CategoryTrendsViewModel.CategoryTrendsInjector

    /**
     * The viewModels delegate keeps this instance in the activity's ViewModelStore, so it survives
     * configuration changes. The factory receives this activity.
     */
    override val viewModel: CategoryTrendsViewModel by viewModels { CategoryTrendsViewModelFactory(this) }

    /**
     * The lookup runs on first access, so that access must come after setContentView. Before that,
     * the content frame has no child at index 0 and the AssertionError is thrown.
     */
    private val binding: CategoryTrendsBinding by lazy {
        val content = window.decorView.rootView.findViewById<View>(android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val contentView = content.getChildAt(0)
            ?: throw AssertionError("Activity has not set a contentView")
        // Binds the layout; reports the first required child view that is missing
        var missingId = R.id.appbar
        // Each successful lookup moves missingId on to the next view. For example, if the app bar
        // is found but the recycler view is not, the exception names
        // pay_spending_categories_recycler_view.
        if ((ViewLookup.findChildViewById(R.id.appbar, contentView) as AppBarLayout?) != null) {
            missingId = R.id.pay_spending_categories_recycler_view
            val recyclerView =
                ViewLookup.findChildViewById(R.id.pay_spending_categories_recycler_view, contentView) as RecyclerView?
            if (recyclerView != null) {
                missingId = R.id.toolbar
                val toolbar = ViewLookup.findChildViewById(R.id.toolbar, contentView) as MaterialToolbar?
                if (toolbar != null) {
                    contentView as LinearLayout
                    return@lazy CategoryTrendsBinding(recyclerView, toolbar)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(missingId))
    }

    override fun inject() = InjectorHolder.get().inject(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_spending_category_trends)

        val title = getString(R.string.spendings_category_trends_title)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            this.title = title
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                finishAfterTransition()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onUiState(state: CategoryTrendsState) {
        // A fresh adapter is built from state.items for every state, rather than updating the
        // existing one.
        binding.recyclerView.adapter = CategoryTrendsAdapter(this, state.items)
    }

    override fun onUiAction(action: CategoryTrendsAction) {
    }
}
