package de.belnoza.base

/** marker class */
abstract class UiAction
