/*
 * Maps each known Region2 value to a RegionAsset that pairs a display-name string resource with a
 * flag drawable resource, so a region can be shown as a label and an image. One extension function
 * does all the work with a value-matching when expression. The receiver is compared by equality
 * against each region's instance, and the first equal branch builds a new RegionAsset. Anything
 * left over falls to the throwing else branch, and no state is kept between calls.
 */
package app.region

import de.belnoza.belnoza.R
import app.model.Region2

/**
 * Branches test the receiver for equality with a Region2.X.instance value rather than by type, so
 * only receivers equal to those instances match. The else branch lets this compile without
 * covering every Region2, which also means a newly added region compiles but throws
 * IllegalArgumentException here at runtime until a branch is added. For example,
 * Region2.Germany.instance returns RegionAsset(R.string.germany, R.drawable.countryflag_germany).
 */
fun Region2.toAssets(): RegionAsset = when (this) {
    // Every branch passes the string resource first and the drawable second, and new regions
    // should keep that order. Both are resource IDs, so a swap may not be caught at compile time.
    Region2.Airline.instance -> RegionAsset(
            R.string.hotel_and_airlines,
            R.drawable.countryflag_hotel_airline)
    Region2.Austria.instance -> RegionAsset(
            R.string.austria,
            R.drawable.countryflag_austria)
    Region2.Australia.instance -> RegionAsset(
            R.string.australia,
            R.drawable.countryflag_australia)
    Region2.Belgium.instance -> RegionAsset(
            R.string.belgium,
            R.drawable.countryflag_belgium)
    Region2.Bulgaria.instance -> RegionAsset(
            R.string.bulgaria,
            R.drawable.countryflag_bulgaria)
    Region2.Brazil.instance -> RegionAsset(
            R.string.brazil,
            R.drawable.countryflag_brazil)
    Region2.Canada.instance -> RegionAsset(
            R.string.canada,
            R.drawable.countryflag_canada)
    Region2.Switzerland.instance -> RegionAsset(
            R.string.switzerland,
            R.drawable.countryflag_switzerland)
    Region2.China.instance -> RegionAsset(
            R.string.china,
            R.drawable.countryflag_china)
    Region2.CzechRepublic.instance -> RegionAsset(
            R.string.czech_republic,
            R.drawable.countryflag_czech_republic)
    Region2.Germany.instance -> RegionAsset(
            R.string.germany,
            R.drawable.countryflag_germany)
    Region2.Denmark.instance -> RegionAsset(
            R.string.denmark,
            R.drawable.countryflag_denmark)
    Region2.Spain.instance -> RegionAsset(
            R.string.spain,
            R.drawable.countryflag_spain)
    Region2.Finland.instance -> RegionAsset(
            R.string.finland,
            R.drawable.countryflag_finland)
    Region2.France.instance -> RegionAsset(
            R.string.france,
            R.drawable.countryflag_france)
    // The string resource here is named greatbritain while the drawable uses united_kingdom.
    // Resource names do not always follow the Region2 name, so check both when editing.
    Region2.UnitedKingdom.instance -> RegionAsset(
            R.string.greatbritain,
            R.drawable.countryflag_united_kingdom)
    Region2.Greece.instance -> RegionAsset(
            R.string.greece,
            R.drawable.countryflag_greece)
    Region2.HongKong.instance -> RegionAsset(
            R.string.hongkong,
            R.drawable.countryflag_hong_kong)
    Region2.Croatia.instance -> RegionAsset(
            R.string.croatia,
            R.drawable.countryflag_croatia)
    Region2.Hungary.instance -> RegionAsset(
            R.string.hungary,
            R.drawable.countryflag_hungary)
    Region2.Indonesia.instance -> RegionAsset(
            R.string.indonesia,
            R.drawable.countryflag_indonesia)
    Region2.Ireland.instance -> RegionAsset(
            R.string.ireland,
            R.drawable.countryflag_ireland)
    Region2.Israel.instance -> RegionAsset(
            R.string.israel,
            R.drawable.countryflag_israel)
    Region2.India.instance -> RegionAsset(
            R.string.india,
            R.drawable.countryflag_india)
    Region2.Italy.instance -> RegionAsset(
            R.string.italy,
            R.drawable.countryflag_italy)
    Region2.Japan.instance -> RegionAsset(
            R.string.japan,
            R.drawable.countryflag_japan)
    // As with UnitedKingdom, the string name (korea) differs from the Region2 name (SouthKorea),
    // while the drawable keeps south_korea.
    Region2.SouthKorea.instance -> RegionAsset(
            R.string.korea,
            R.drawable.countryflag_south_korea)
    Region2.Luxembourg.instance -> RegionAsset(
            R.string.luxembourg,
            R.drawable.countryflag_luxembourg)
    Region2.Mexico.instance -> RegionAsset(
            R.string.mexico,
            R.drawable.countryflag_mexico)
    Region2.Netherlands.instance -> RegionAsset(
            R.string.netherlands,
            R.drawable.countryflag_netherlands)
    Region2.Norway.instance -> RegionAsset(
            R.string.norway,
            R.drawable.countryflag_norway)
    Region2.NewZealand.instance -> RegionAsset(
            R.string.new_zealand,
            R.drawable.countryflag_new_zealand)
    Region2.Poland.instance -> RegionAsset(
            R.string.poland,
            R.drawable.countryflag_poland)
    Region2.Portugal.instance -> RegionAsset(
            R.string.portugal,
            R.drawable.countryflag_portugal)
    Region2.Romania.instance -> RegionAsset(
            R.string.romania,
            R.drawable.countryflag_romania)
    Region2.Russia.instance -> RegionAsset(
            R.string.russia,
            R.drawable.countryflag_russia)
    Region2.Sweden.instance -> RegionAsset(
            R.string.sweden,
            R.drawable.countryflag_sweden)
    Region2.Singapore.instance -> RegionAsset(
            R.string.singapore,
            R.drawable.countryflag_singapore)
    Region2.Slovenia.instance -> RegionAsset(
            R.string.slovenia,
            R.drawable.countryflag_slovenia)
    Region2.Slovakia.instance -> RegionAsset(
            R.string.slovakia,
            R.drawable.countryflag_slovakia)
    Region2.Thailand.instance -> RegionAsset(
            R.string.thailand,
            R.drawable.countryflag_thailand)
    Region2.Turkey.instance -> RegionAsset(
            R.string.turkey,
            R.drawable.countryflag_turkey)
    Region2.Taiwan.instance -> RegionAsset(
            R.string.taiwan,
            R.drawable.countryflag_taiwan)
    Region2.Ukraine.instance -> RegionAsset(
            R.string.ukraine,
            R.drawable.countryflag_ukraine)
    Region2.UnitedStates.instance -> RegionAsset(
            R.string.united_states,
            R.drawable.countryflag_united_states)
    // This is the last listed region. Any receiver that matched none of the branches above, such
    // as a Region2 value without an entry here, reaches the else branch and gets an
    // IllegalArgumentException rather than a fallback asset.
    Region2.SouthAfrica.instance -> RegionAsset(
            R.string.south_africa,
            R.drawable.countryflag_south_africa)
    else -> throw IllegalArgumentException("Can't provide assets for unknown Region")
}
