/*
 * Developer screen that lists sample hint states in a RecyclerView. The constructor wraps
 * ContentViewFinder in a lazy binding. onCreate sets the layout and finishes at once when dev
 * features are off. Otherwise it attaches the adapter, builds 25 HintState samples from
 * PayHintSamples, wraps each in a HintListItem and submits the list to the adapter.
 */
package de.belnoza.pay.ui.dev;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import ui.mvi.BaseActivity;
import injection.InjectorHolder;
import common.DevFeatures;
import listitems.HintListItem;
import common.HintKey;
import common.HintName;
import common.HintSpec;
import app.hint.HintStyle;
import listitems.ItemsAdapter;
import app.hint.HintState;
import common.PayHintSamples;
import common.PayHintsGalleryBinding;

public final class DevPayHintsGalleryActivity extends BaseActivity {

    /**
     * Resolved on the first getValue. It must not be read before setContentView, because
     * ContentViewFinder throws AssertionError while the content frame has no child.
     */
    private final Lazy binding;
    /**
     * The same adapter instance is attached to the RecyclerView and later receives the submitted
     * items.
     */
    private final ItemsAdapter adapter = new ItemsAdapter();

    public DevPayHintsGalleryActivity() {
        // Passing this before onCreate is harmless, since the finder only dereferences the
        // activity when the lazy is first read.
        final ContentViewFinder lazyTarget = new ContentViewFinder(this);
        binding = LazyKt.lazy(lazyTarget);
    }

    @Override
    public final void inject() {
        InjectorHolder.get().inject(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding.getValue below, which reads child 0 of the content
        // frame.
        setContentView(de.belnoza.belnoza.pay.R.layout.pay_hints_gallery);

        // When dev features are off, the activity finishes without reading the binding or filling
        // the adapter.
        if (!DevFeatures.isEnabled()) {
            finish();
        }
        else {
            ((PayHintsGalleryBinding) binding.getValue()).recyclerView.setAdapter(adapter);
            // This local copy shadows the field but refers to the same adapter that was just
            // attached.
            final ItemsAdapter adapter = this.adapter;

            // every hint is shown with actions that do nothing
                        final HintState first = PayHintSamples.firstHint(NoOpAction1.INSTANCE);
            // Samples called without arguments take no action. The others each get their own
            // NoOpAction singleton, and the singleton numbers do not follow sample order, e.g. the
            // nineteenth sample gets NoOpAction7.
            final HintState second = PayHintSamples.secondHint();
            final HintState third = PayHintSamples.thirdHint();
            final HintState fourth = PayHintSamples.fourthHint(NoOpAction4.INSTANCE);
            final HintState fifth = PayHintSamples.fifthHint(NoOpAction5.INSTANCE);
            final HintState sixth = PayHintSamples.sixthHint(NoOpAction6.INSTANCE);
            final HintState seventh = PayHintSamples.seventhHint();
            final HintState eighth = PayHintSamples.eighthHint(NoOpAction8.INSTANCE);
            final HintState ninth = PayHintSamples.ninthHint(NoOpAction9.INSTANCE);
            final HintState tenth = PayHintSamples.tenthHint(NoOpAction10.INSTANCE);
            final HintState eleventh = PayHintSamples.eleventhHint(NoOpAction11.INSTANCE);
            final HintState twelfth = PayHintSamples.twelfthHint();
            final HintState thirteenth = PayHintSamples.thirteenthHint();
            final HintState fourteenth = PayHintSamples.fourteenthHint(NoOpAction14.INSTANCE);
            final HintState fifteenth = PayHintSamples.fifteenthHint(NoOpAction15.INSTANCE);
            final HintState sixteenth = PayHintSamples.sixteenthHint();
            final HintState seventeenth = PayHintSamples.seventeenthHint(NoOpAction17.INSTANCE);
            final HintState eighteenth = PayHintSamples.eighteenthHint();
            final HintState nineteenth = PayHintSamples.nineteenthHint(NoOpAction7.INSTANCE);
            final HintState twentieth = PayHintSamples.twentiethHint(NoOpAction2.INSTANCE);
            final HintState twentyFirst = PayHintSamples.twentyFirstHint(NoOpAction3.INSTANCE);

            final String errorHintName = "GlobalPaymentErrorHint";
            // The error sample is keyed by a HintKey.Custom built from the literal name above.
            final HintState errorHint = PayHintSamples.globalPaymentErrorHint(new HintKey.Custom(errorHintName));

            final String infoHintName = "GlobalPaymentInfoHint";

            final HintName infoHint = new HintName(infoHintName);
            final HintStyle.Variant mode = HintStyle.Variant.DEFAULT;
            // The info sample gets a HintSpec that pairs the HintName with the DEFAULT variant.
            final HintState infoHintSample = PayHintSamples.globalPaymentInfoHint(new HintSpec(infoHint, mode));

            // This sample takes two separate no-op actions, NoOpAction12 and NoOpAction13.
            final HintState twoActions = PayHintSamples.hintWithTwoActions(NoOpAction12.INSTANCE, NoOpAction13.INSTANCE);
            final HintState twentyFifth = PayHintSamples.twentyFifthHint(NoOpAction16.INSTANCE);

            // Array order is the order the hints appear in the gallery.
            final HintState[] hints = {
                    first,
                    second,
                    third,
                    fourth,
                    fifth,
                    sixth,
                    seventh,
                    eighth,
                    ninth,
                    tenth,
                    eleventh,
                    twelfth,
                    thirteenth,
                    fourteenth,
                    fifteenth,
                    sixteenth,
                    seventeenth,
                    eighteenth,
                    nineteenth,
                    twentieth,
                    twentyFirst,
                    errorHint,
                    infoHintSample,
                    twoActions,
                    twentyFifth
            };

            final List<HintState> list = Arrays.asList(hints);
            Iterable<HintState> hintIterable = list;
            int capacity;

            // Capacity comes from the list size, 25 here, so the ArrayList holds every item
            // without growing.
            if (list instanceof Collection) {
                capacity = ((Collection) list).size();
            }
            else {
                capacity = 10;
            }

            final List<HintListItem> galleryItems = (new ArrayList<HintListItem>(capacity));


            final Iterator<HintState> iterator = hintIterable.iterator();

            while (iterator.hasNext()) {
                HintState hint = iterator.next();
                // Each item id is the decimal hash code of its HintState, e.g. hash 123 gives
                // "123". Hints with equal hash codes get the same id.
                String str = String.valueOf(hint.hashCode());
                final HintListItem item = new HintListItem(str, hint, 6, 6, 16, 16);
                galleryItems.add(item);
            }
            List items = galleryItems;
            // The whole list is submitted in one call on each onCreate that passes the dev feature
            // check.
            adapter.submitItems(items);
        }
    }
}
