package de.belnoza.pay.ui.dev;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;

import common.BaseActivity;
import common.DevFeatures;
import common.GalleryItem;
import common.HintKey;
import common.HintName;
import common.HintSpec;
import common.HintStyle;
import common.Injector;
import common.ItemAdapter;
import common.LazyHolder;
import common.PayHint;
import common.PayHintSamples;
import common.PayHintsGalleryBinding;

/**
 * Developer-only gallery that lists every pay hint sample in one list, with actions that do
 * nothing.
 */
public final class DevPayHintsGalleryActivity extends BaseActivity {

    private final Lazy binding;
    private final ItemAdapter adapter = new ItemAdapter();

    /**
     * The binding is built lazily on first getValue, because the content view exists only after
     * setContentView in onCreate.
     */
    public DevPayHintsGalleryActivity() {
        final ContentViewFinder lazyTarget = new ContentViewFinder(this);
        binding = new LazyHolder<>(lazyTarget);
    }

    @Override
    public final void prepareGallery() {
        final Injector injector = Injector.INSTANCE;
        // Fills this activity's injected members from the shared component.
        Injector.getComponent().inject(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before binding.getValue, since the binding is found as the first child of the
        // content view.
        setContentView(2114387989);

        final DevFeatures devFeatures = DevFeatures.INSTANCE;
        // With dev features off, the activity closes and the list is never filled.
        if (!DevFeatures.isEnabled()) {
            finish();
        }
        else {
            ((PayHintsGalleryBinding) binding.getValue()).recyclerView.setAdapter(adapter);
            final ItemAdapter adapter = this.adapter;

            // every hint is shown with actions that do nothing
            final PayHintSamples samples = PayHintSamples.INSTANCE;
            final PayHint first = PayHintSamples.firstHint(NoOpAction1.INSTANCE);
            final PayHint second = PayHintSamples.secondHint();
            final PayHint third = PayHintSamples.thirdHint();
            final PayHint fourth = PayHintSamples.fourthHint(NoOpAction4.INSTANCE);
            final PayHint fifth = PayHintSamples.fifthHint(NoOpAction5.INSTANCE);
            final PayHint sixth = PayHintSamples.sixthHint(NoOpAction6.INSTANCE);
            final PayHint seventh = PayHintSamples.seventhHint();
            final PayHint eighth = PayHintSamples.eighthHint(NoOpAction8.INSTANCE);
            final PayHint ninth = PayHintSamples.ninthHint(NoOpAction9.INSTANCE);
            final PayHint tenth = PayHintSamples.tenthHint(NoOpAction10.INSTANCE);
            final PayHint eleventh = PayHintSamples.eleventhHint(NoOpAction11.INSTANCE);
            final PayHint twelfth = PayHintSamples.twelfthHint();
            final PayHint thirteenth = PayHintSamples.thirteenthHint();
            final PayHint fourteenth = PayHintSamples.fourteenthHint(NoOpAction14.INSTANCE);
            final PayHint fifteenth = PayHintSamples.fifteenthHint(NoOpAction15.INSTANCE);
            final PayHint sixteenth = PayHintSamples.sixteenthHint();
            final PayHint seventeenth = PayHintSamples.seventeenthHint(NoOpAction17.INSTANCE);
            final PayHint eighteenth = PayHintSamples.eighteenthHint();
            final PayHint nineteenth = PayHintSamples.nineteenthHint(NoOpAction7.INSTANCE);
            final PayHint twentieth = PayHintSamples.twentiethHint(NoOpAction2.INSTANCE);
            final PayHint twentyFirst = PayHintSamples.twentyFirstHint(NoOpAction3.INSTANCE);

            final String errorHintName = "GlobalPaymentErrorHint";
            final PayHint errorHint = PayHintSamples.globalPaymentErrorHint(new HintKey.Custom(errorHintName));

            final String infoHintName = "GlobalPaymentInfoHint";

            final HintName infoHint = new HintName(infoHintName);
            final HintStyle.Variant mode = HintStyle.Variant.DEFAULT;
            final PayHint infoHintSample = PayHintSamples.globalPaymentInfoHint(new HintSpec(infoHint, mode));

            final PayHint twoActions = PayHintSamples.hintWithTwoActions(NoOpAction12.INSTANCE, NoOpAction13.INSTANCE);
            final PayHint twentyFifth = PayHintSamples.twentyFifthHint(NoOpAction16.INSTANCE);

            // Array order is display order; the gallery holds these 25 samples.
            final PayHint[] hints = {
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

            final List<PayHint> list = Arrays.asList(hints);
            Iterable<PayHint> hintIterable = list;
            int capacity;

            // Arrays.asList always returns a Collection, so capacity is the hint count, 25, and
            // the fallback of 10 is never used.
            if (list instanceof Collection) {
                capacity = ((Collection) list).size();
            }
            else {
                capacity = 10;
            }

            final Collection<GalleryItem> galleryItems = (new ArrayList<GalleryItem>(capacity));


            final Iterator<PayHint> iterator = hintIterable.iterator();

            while (iterator.hasNext()) {
                PayHint hint = iterator.next();
                // Item ids come from hash codes, so two hints with equal hash codes would share an
                // id.
                String str = String.valueOf(hint.hashCode());
                final GalleryItem item = new GalleryItem(str, hint, 0, 0, 0, 0, 60);
                galleryItems.add(item);
            }
            Collection items = galleryItems;
            // Items are submitted once per onCreate, so the list is rebuilt after each recreation.
            adapter.submitItems(items);
        }
    }
}
