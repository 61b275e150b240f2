/*
 * Builds the gift card list screen in Compose: a scaffold with a title bar whose body, when a view
 * model is given, is a pull-to-refresh lazy list, plus renderers for virtual card tiles, card
 * rows, section headers and a store deprecation notice. The gesture and the spinner both read
 * viewModel.isRefreshing, and a pull calls the supplied onRefresh, so the caller must reset that
 * flag for the spinner to stop. Card images arrive from a flow collected separately by each item,
 * and an item draws no image until a usable bitmap arrives.
 */
package app.giftcard.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.contrast.ContrastColors
import de.belnoza.belnoza.R
import surface.CardSurface
import testtag.currentTestTag
import textformat.formatText

object GiftCardComposables {

    /**
     * With a null view model only the scaffold and its title bar appear, and the body stays empty.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun pullRefresh(
        viewModel: GiftCardListViewModel?,
        onRefresh: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        Scaffold(
            modifier = modifier.fillMaxSize(),
            topBar = {
                TopAppBar(
                    title = {
                        Text(
                            text = stringResource(id = R.string.virtual_cards_list_title)
                        )
                    }
                )
            }
        ){ wrapContentSizePadding ->
            if (viewModel != null) {
                // Remembered so the scroll position and scope survive recomposition; both go to
                // GiftCardListContent, whose result supplies the list's items.
                val listState = rememberLazyListState()
                val coroutineScope = rememberCoroutineScope()
                // Rebuilt around the current isRefreshing value on each recomposition; a pull past
                // the threshold calls onRefresh, and the spinner shows until the view model
                // reports false.
                val pullRefreshState = rememberPullRefreshState(viewModel.isRefreshing, onRefresh)
                // The scaffold's inner padding keeps the box below the top bar, and pullRefresh on
                // the box picks up the list's nested scroll, so overscrolling the list's top
                // becomes a pull.
                Box(
                    Modifier
                        .padding(wrapContentSizePadding)
                        .pullRefresh(pullRefreshState)
                ) {
                    LazyColumn(
                        modifier = Modifier
                            .wrapContentHeight()
                            .padding(top = 8.dp, bottom = dimensionResource(id = R.dimen.bottom_navigation)),
                        state = listState,
                        content = GiftCardListContent(viewModel, coroutineScope, listState)
                    )
                    // Declared after the list inside the same Box, so it is drawn over the list,
                    // centred on the top edge.
                    PullRefreshIndicator(
                        refreshing = viewModel.isRefreshing,
                        pullRefreshState,
                        Modifier
                            .align(Alignment.TopCenter),
                    )
                }
            }
        }
    }

    /**
     * Static notice of an illustration above the centred deprecation text; it reads no state and
     * takes no input.
     */
    @Composable
    fun deprecationMessage() {
        Column(
            Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.illustration_belnoza_store_closed),
                contentDescription = null,
                modifier = Modifier.fillMaxSize().padding(top = 50.dp)
            )
            // Vertical padding applies above and below, so this spacer puts 96 dp between the
            // image and the text.
            Spacer(modifier = Modifier.padding(vertical = 48.dp))
            Text(
                text = stringResource(id = R.string.gift_card_store_deprecation_message),
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 50.dp),
                style = MaterialTheme.typography.body1
            )
        }
    }

    /**
     * Draws a clickable tile 1.6 times as wide as it is tall, so a 320 dp wide tile is 200 dp
     * high. A tap anywhere runs card.onClick through ItemActionLambda.
     */
    @Composable
    fun cardItem(card: GiftCardList.Item.VirtualCard) {
        val contrastColors = ContrastColors.forBackground(LocalContext.current, card.backgroundColor)
        // Collection starts at null, so the tile first draws without its image; a value whose
        // getOrNull() is null also leaves the image out.
        val bitmapState = k70.m_2.a(card.image).collectAsState(initial = null)

        val itemActionLambda = ItemActionLambda(card)
        CardSurface(
            modifier = Modifier
                .aspectRatio(1.6f)
                .clickable(onClick = itemActionLambda),
            imageComposable = {
                Column(
                    Modifier.background(Color(card.backgroundColor)),
                    verticalArrangement = Arrangement.Center
                ) {
                    // Without an own text colour the card falls back to one that contrasts with its background
                    val textColor = Color(card.textColor ?: contrastColors.foreground.argb)
                    // The watermark stays on one end-aligned line at the top; its test tag is
                    // whatever currentTestTag returns during composition.
                    Text(
                        text = formatText(stringResource(id = R.string.gift_card_watermark_on_virtual_card)),
                        modifier = Modifier
                            .padding(top = 8.dp, end = 8.dp)
                            .fillMaxWidth()
                            .testTag(currentTestTag()),
                        color = textColor,
                        textAlign = TextAlign.End,
                        maxLines = 1,
                        style = MaterialTheme.typography.overline
                    )
                    // Names longer than two lines are cut with an ellipsis.
                    Text(
                        text = card.name,
                        modifier = Modifier
                            .padding(start = 8.dp, bottom = 8.dp)
                            .fillMaxWidth(),
                        color = textColor,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.body2
                    )
                    Box(
                        Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        val bitmap = bitmapState.value?.getOrNull()
                        if (bitmap != null) {
                            // requiredSize forces 50 by 70 dp even when the tile is smaller, so
                            // the image can overflow the box rather than shrink.
                            Image(
                                bitmap = bitmap.asImageBitmap(),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(start = 8.dp, top = 8.dp)
                                    .requiredSize(width = 50.dp, height = 70.dp)
                                    .aspectRatio(0.8f, matchHeightConstraintsFirst = true),
                                alignment = Alignment.TopStart,
                                contentScale = ContentScale.FillWidth,
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * Draws a full-width clickable row: a 100 by 60 dp thumbnail followed by a one-line title and
     * a two-line description, with taps handled by CardRowClickAction.
     */
    @Composable
    fun cardDetails(card: GiftCardList.Item.CardRow) {
        val bitmapState = k70.m_2.a(card.image).collectAsState(initial = null)

        Row(
            Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp)
                .clickable(onClick = CardRowClickAction(card)),
        ) {
            CardSurface(
                modifier = Modifier
                    .size(width = 100.dp, height = 60.dp),
                imageComposable = {
                    Column(
                        Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center
                    ) {

                        val bitmap = bitmapState.value?.getOrNull()
                        if (bitmap != null) {
                            // The 5:3 ratio matches the 100 by 60 dp surface (100 / 60 = 5 / 3),
                            // and FillBounds stretches the bitmap to that box, so bitmaps of other
                            // shapes are distorted.
                            Image(
                                painter = bitmap.asImageBitmap().let { BitmapPainter(it) },
                                contentDescription = null,
                                modifier = Modifier
                                    .aspectRatio(5f / 3f)
                                    .padding(horizontal = 5.dp),
                                alignment = Alignment.Center,
                                contentScale = ContentScale.FillBounds,
                            )
                        }
                    }
                }
            )
            // Padding of 2 dp on each side, plus the column's 8 dp start padding, leaves a 12 dp
            // gap between thumbnail and text.
            Spacer(modifier = Modifier.padding(horizontal = 2.dp))
            Column(
                Modifier
                    .padding(start = 8.dp)
            ) {
                Text(
                    text = card.title,
                    modifier = Modifier,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body1
                )
                Spacer(modifier = Modifier.padding(vertical = 2.dp))
                Text(
                    text = card.description,
                    modifier = Modifier.testTag(currentTestTag()),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }

    /**
     * Resolves the header's string resource, passes it through formatText and draws it full width
     * with 16 dp padding in the overline style.
     */
    @Composable
    fun cardTitle(title: GiftCardList.Item.Header) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .testTag(currentTestTag()),
            text = formatText(stringResource(id = title.text.resId)),
            style = MaterialTheme.typography.overline,
        )
    }

}
