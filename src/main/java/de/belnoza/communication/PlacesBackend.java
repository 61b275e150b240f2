/*
 * Retrofit interface for two web-service requests: place details by place id, and a nearby search
 * by location and name ranked by distance. Both are asynchronous and deliver their result to the
 * given Callback.
 */
package de.belnoza.communication;

import de.belnoza.communication.dto.next_store.PlaceDetails;
import de.belnoza.communication.dto.next_store.PlacesResult;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface PlacesBackend {

  // query for a place details
  @GET("/details/json?key=YOUR_PLACES_API_KEY")
  void retrievePlaceDetails(@Query(value="placeid") String placeId, Callback<PlaceDetails> result);

  // nearby search on google places
  @GET("/nearbysearch/json?key=YOUR_PLACES_API_KEY&rankby=distance")
  void retrievePlaces(
      @Query(value="location", encodeValue=true) String location,
      @Query(value="name", encodeValue=true) String name,
      Callback<PlacesResult> result);

}
