/*
 * Base type for UI state held by BaseViewModel.
 */
package de.belnoza.base

abstract class UiState
