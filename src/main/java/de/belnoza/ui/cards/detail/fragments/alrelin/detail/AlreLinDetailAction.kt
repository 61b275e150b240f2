package de.belnoza.ui.cards.detail.fragments.alrelin.detail

import de.belnoza.base.UiAction
import de.belnoza.services.cardlinkedcoupons.AlreLin

/**
 * Each subtype needs a branch in AlreLinDetailActivity.onUiAction to have any effect.
 */
sealed class AlreLinDetailAction : UiAction() {

  object FinishDetailActivity : AlreLinDetailAction()
  data class ToAlreLinTermsAndConditions(
      val alreLin: AlreLin
  ) : AlreLinDetailAction()
}
