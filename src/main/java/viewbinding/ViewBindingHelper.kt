/*
 * Gives app.viewbinding.ViewLookup the second name ViewBindingHelper, usable wherever the original
 * type is.
 */
package viewbinding

typealias ViewBindingHelper = app.viewbinding.ViewLookup
