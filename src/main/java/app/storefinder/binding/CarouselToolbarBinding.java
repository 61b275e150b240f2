/*
 * Pairs a layout's Epoxy carousel with its toolbar as final view references, both set once in the
 * constructor.
 */
package app.storefinder.binding;

import androidx.appcompat.widget.Toolbar;

import binding.LayoutBinding;

import com.airbnb.epoxy.Carousel;

public final class CarouselToolbarBinding implements LayoutBinding {

    public final Carousel carousel;
    public final Toolbar toolbar;

    public CarouselToolbarBinding(Carousel carousel, Toolbar toolbar) {
        this.carousel = carousel;
        this.toolbar = toolbar;
    }

}
