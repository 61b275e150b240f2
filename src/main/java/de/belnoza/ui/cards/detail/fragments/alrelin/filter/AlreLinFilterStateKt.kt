/*
 * Gathers the locale-converted tag names of every item into one list without duplicates, in
 * first-seen order. Items with null tags add nothing.
 */
@file:JvmName("AlreLinFilterStateKt")

package de.belnoza.ui.cards.detail.fragments.alrelin.filter

import de.belnoza.common.extensions.toDefaultLocale
import de.belnoza.services.cardlinkedcoupons.AlreLinState

fun AlreLinState.Available.uniqueCategories(): List<String> = alreLinList.flatMap { it.value.data.content.tags?.map { tag -> tag.name.toDefaultLocale() } ?: emptyList() }.distinct()
