/*
 * Lists the offered categories that the user has not enabled.
 */
@file:JvmName("FilterStateKt")

package de.belnoza.ui.cards.detail.fragments.alrelin.filter

fun FilterState.categoriesDisabled(): List<String> = categories - categoriesEnabled
