/*
 * Generated ButterKnife code: inject finds the required view by its id in source and stores it in
 * the activity's imgDisp field, failing if the view is absent, and reset clears that field.
 */
package de.belnoza.ui.cards.display.info;

import butterknife.ButterKnife;

/**
 * This code is generated using butter knifes.
 */
public class CardPicActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final de.belnoza.ui.cards.display.info.CardPicActivity target, Object source) {
    
                target.imgDisp = (de.belnoza.ui.cards.display.info.CardPicImageView) finder.findRequiredView(source, 2131493027, "field 'imgDisp'");
            }

  public static void reset(de.belnoza.ui.cards.display.info.CardPicActivity target) {
    
                        target.imgDisp = null;
                }
}
