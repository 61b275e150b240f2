/*
 * Lays out one image-style onboarding page as a centred column with an optional picture above the
 * title and body text. The object has the shape of a composable content lambda that receives a
 * BoxWithConstraintsScope, a Composer and change flags, so the available width is known while
 * laying out. The width decides whether the image appears, and the text is always drawn by
 * showTitleAndSubtitle.
 */
package onboarding3

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp
import de.belnoza.ui.main.onboarding.OnboardingContent.ImageScreen.OnboardingPageData

internal class OnboardingBoxContent(
    private val page: OnboardingPageData,
) : Function3<BoxWithConstraintsScope, Composer?, Int, Unit> {
    override fun invoke(
        boxWithConstraintsScope: BoxWithConstraintsScope,
        p1: Composer?,
        p2: Int,
    ) {
        // The image is hidden when there is too little room.
        val isCompact = boxWithConstraintsScope.maxWidth < 480.dp
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (!isCompact) {
                // The image takes 60% of the height offered to it and has corners rounded by 16
                // percent; ContentScale.Fit scales it to fit without cropping.
                Image(
                    painter = painterResource(page.imageRes),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .fillMaxHeight(0.6f)
                            .clip(RoundedCornerShape(16)),
                    contentScale = ContentScale.Fit,
                )
            }
            // The text is drawn with zero change flags, and the incoming p2 is not used;
            // fillMaxHeight(0.4f) takes 40% of the height offered to this child.
            showTitleAndSubtitle(
                page.titleRes,
                page.bodyRes,
                0,
                p1,
                Modifier
                    .padding(start = 32.dp, top = 8.dp, end = 32.dp, bottom = 0.dp)
                    .fillMaxWidth()
                    .fillMaxHeight(0.4f),
            )
        }
    }
}
