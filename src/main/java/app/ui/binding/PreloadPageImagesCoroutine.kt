/*
 * Starts one Glide preload per image URL, tied to the fragment's lifecycle; an empty list does
 * nothing.
 */
package app.ui.binding

import com.bumptech.glide.Glide

suspend fun preloadPageImagesToCache(
  imageUrls: List<String>,
  fragment: SelroNiaClickoutFragment
) = imageUrls
  .forEach { Glide.with(fragment).load(it).preload() }
