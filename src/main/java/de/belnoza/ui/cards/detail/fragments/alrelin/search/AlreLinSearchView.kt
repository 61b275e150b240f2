/*
 * A custom view that inflates a search field and a result list, forwards each text change to
 * textSearchChanged, and renders an AlreLinSearchState by replacing the adapter's models. The two
 * lateinit callbacks, event and textSearchChanged, must be assigned before the user types or a
 * ShowCoupon state arrives. Otherwise Kotlin throws UninitializedPropertyAccessException.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.search

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.p

import de.belnoza.belnoza.R
import de.belnoza.ui.cards.detail.fragments.alrelin.AlreLinEpoxyAdapter
import de.belnoza.ui.cards.detail.fragments.alrelin.AlreLinEventListener
import de.belnoza.ui.cards.detail.fragments.alrelin.models.AlreLinModel

import unnamed.blt
import unnamed.bpj

class AlreLinSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), TextWatcher {

    private val epoxyAdapter: AlreLinEpoxyAdapter = AlreLinEpoxyAdapter()

    init {
        FrameLayout.inflate(context, R.layout.card_linked_coupon_search, this)
        val output = this.findViewById<RecyclerView>(R.id.output_list)
        (output.itemAnimator as p).a(false)
        output.adapter = epoxyAdapter
        this.findViewById<AppCompatEditText>(R.id.search_input).addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Sends the whole current text, not just the changed range; typing "b" after "a" delivers
        // "ab". A null sequence is ignored.
        s?.let { this@AlreLinSearchView.textSearchChanged.invoke(s.toString()) }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    fun setState(state: AlreLinSearchState) = when (state) {
        is AlreLinSearchState.ShowCoupon -> {
            renderAlreLinStateShowCoupon(state)
        }
        is AlreLinSearchState.ShowEmptyCoupon -> {
            renderAlreLinStateEmpty()
        }
    }

    private fun renderAlreLinStateShowCoupon(stateShowCoupon: AlreLinSearchState.ShowCoupon) {
        // Each render passes the complete list, with every row sharing the same event listener and
        // style provider.
        epoxyAdapter.setModels(stateShowCoupon.couponList.map {
            AlreLinModel(context, it, event, stateShowCoupon.styleProvider)
        })
    }

    private fun renderAlreLinStateEmpty() {
        // Handing over an empty list clears any rows left from an earlier ShowCoupon render.
        epoxyAdapter.setModels(emptyList())
    }

    /**
     * Read only when ShowCoupon rows are built, so it must be set before the first non-empty
     * state.
     */
    lateinit var event: AlreLinEventListener

    lateinit var textSearchChanged: bpj<String, blt>
}
