package de.belnoza.ui.main.onboarding

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import de.belnoza.ui.main.onboarding.Onboarding10
import de.belnoza.ui.main.onboarding.Onboarding11
import de.belnoza.ui.main.onboarding.Onboarding12
import de.belnoza.ui.main.onboarding.Onboarding13
import de.belnoza.ui.main.onboarding.Onboarding14
import de.belnoza.ui.main.onboarding.Onboarding15
import de.belnoza.ui.main.onboarding.Onboarding3
import de.belnoza.ui.main.onboarding.Onboarding4
import de.belnoza.ui.main.onboarding.Onboarding5
import de.belnoza.ui.main.onboarding.Onboarding6
import de.belnoza.ui.main.onboarding.Onboarding7
import de.belnoza.ui.main.onboarding.Onboarding8
import de.belnoza.ui.main.onboarding.Onboarding9

/**
 * Draws the screen for the current state inside the Scaffold padding.
 */
@Composable
internal fun OnboardingContent(
    state: State<OnboardingScreen2?>,
    paddingValues: PaddingValues
) {
    val boxModifier = Modifier.padding(paddingValues).fillMaxSize()

    Box(
        modifier = boxModifier,
    ) {
        // Null means the LiveData has not emitted yet. Null and Initial both leave the box empty.
        when (val value = state.value) {
            null -> {}
            OnboardingScreen2.Initial -> {}
            is OnboardingScreen2.Onboarding3 -> {
                Onboarding3(
                    text = value.text,
                    secondaryButton = value.secondaryButton,
                    primaryButton = value.primaryButton,
                    onHomeClicked = value.onHomeClicked,
                    onCloseClicked = value.onCloseClicked
                )
            }

            is OnboardingScreen2.Onboarding4 -> {
                Onboarding4(
                    topContent = value.topContent,
                    text = value.text,
                    secondaryButton = value.secondaryButton,
                    primaryButton = value.primaryButton,
                    onHomeClicked = value.onHomeClicked
                )
            }
            is OnboardingScreen2.Onboarding5 -> {
                Onboarding5(
                    topContent = value.topContent,
                    leftText = value.leftText,
                    leftSecondaryButton = value.leftSecondaryButton,
                    leftPrimaryButton = value.leftPrimaryButton,
                    rightText = value.rightText,
                    rightSecondaryButton = value.rightSecondaryButton,
                    rightPrimaryButton = value.rightPrimaryButton
                )
            }
            is OnboardingScreen2.Onboarding6 -> {
                Onboarding6(
                    topContent = value.topContent,
                    text1 = value.text1,
                    leftButton = value.leftButton,
                    rightButton = value.rightButton,
                    text2 = value.text2,
                    bottomButton = value.bottomButton,
                    topRightButton = value.topRightButton
                )
            }
            is OnboardingScreen2.Onboarding7 -> {
                Onboarding7(
                    topContent = value.topContent,
                    text = value.text,
                    secondaryButton = value.secondaryButton,
                    primaryButton = value.primaryButton,
                    inAppButton = value.inAppButton,
                    bottomButton = value.bottomButton,
                    externalButton = value.externalButton
                )
            }
            is OnboardingScreen2.Onboarding8 -> {
                Onboarding8(
                    topContent = value.topContent,
                    text1 = value.text1,
                    secondaryButton = value.secondaryButton,
                    primaryButton = value.primaryButton,
                    text2 = value.text2,
                    text3 = value.text3,
                    actionButton = value.actionButton
                )
            }
            is OnboardingScreen2.Onboarding9 -> {
                Onboarding9(
                    topContent = value.topContent,
                    text1 = value.text1,
                    secondaryButton = value.secondaryButton,
                    primaryButton = value.primaryButton,
                    text2 = value.text2,
                    text3 = value.text3,
                    actionButton = value.actionButton
                )
            }
            is OnboardingScreen2.Onboarding10 -> {
                Onboarding10(
                    topContent = value.topContent,
                    text1 = value.text1,
                    firstOption = value.firstOption,
                    secondOption = value.secondOption,
                    thirdOption = value.thirdOption,
                    bottomText = value.bottomText
                )
            }
            is OnboardingScreen2.Onboarding11 -> {
                Onboarding11(
                    topContent = value.topContent,
                    text1 = value.text1,
                    offersList = value.offersList,
                    text2 = value.text2,
                    text3 = value.text3,
                    allowWithoutLocationButton = value.allowWithoutLocationButton,
                    petitionButton = value.petitionButton
                )
            }
            is OnboardingScreen2.Onboarding12 -> {
                Onboarding12(
                    topContent = value.topContent,
                    text = value.text,
                    secondaryButton = value.secondaryButton,
                    primaryButton = value.primaryButton,
                    onPrimaryActionClick = value.onPrimaryActionClick,
                    onSecondaryActionClick = value.onSecondaryActionClick
                )
            }
            is OnboardingScreen2.Onboarding13 -> {
                Onboarding13(
                    topContent = value.topContent,
                    text = value.text,
                    secondaryButton = value.secondaryButton,
                    primaryButton = value.primaryButton,
                    onAccountLogin = value.onAccountLogin,
                    onHomeClicked = value.onHomeClicked,
                    onAccountRegister = value.onAccountRegister
                )
            }
            is OnboardingScreen2.Onboarding14 -> {
                Onboarding14(
                    onBackClick = value.onBackClick,
                    onItemClick = value.onItemClick,
                    onAddClick = value.onAddClick,
                    onItemLongClick = value.onItemLongClick,
                    title = value.title,
                    onSkipClick = value.onSkipClick,
                    subtitle = value.subtitle,
                )
            }
            is OnboardingScreen2.Onboarding15 -> {
                Onboarding15(
                    onBackClick = value.onBackClick,
                    onItemClick = value.onItemClick,
                    onTabSelected = value.onTabSelected,
                    onTabItemClick = value.onTabItemClick,
                    onSkipClick = value.onSkipClick,
                    areBottomSheetsVisible = value.bottomSheetVisibility.collectAsState().value,
                    onBottomSheetVisibilityChange = remember(value) { StateValueSetter(value) },
                    title = value.title,
                    subtitle = value.subtitle,
                    items = value.items
                )
            }
            else -> {}
        }
    }
}
