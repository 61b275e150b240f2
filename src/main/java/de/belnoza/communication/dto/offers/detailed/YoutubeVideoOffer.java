/*
 * Offer subtype that adds one YouTube video id. Gson reads that id from the JSON key video_id into
 * videoId.
 */
package de.belnoza.communication.dto.offers.detailed;

import de.belnoza.communication.dto.offers.Offer;

import com.google.gson.annotations.SerializedName;

/**
 * metadata representation of a YoutubeVideoOffer
 *
 * @see de.belnoza.communication.dto.offers.Offer
 */

public class YoutubeVideoOffer extends Offer {

  @SerializedName(value = "video_id")
  private String videoId;

  public String getVideoId() {
    return videoId;
  }

}
