/*
 * Sends like and unlike events for a card URL to the backend. The constructor fills the
 * authentication manager and backend fields through ObjectGraph.inject, so both must be available
 * before submitLike is called. submitLike builds a LikeRequest, attaches the current credentials
 * and hands it to the asynchronous backend call. The outcome is only logged and nothing is
 * reported back to the caller.
 */
package de.belnoza.services.likes;

import android.content.Context;

import de.belnoza.communication.AuthenticationManager;
import de.belnoza.communication.BelnozaBackend;
import de.belnoza.communication.dto.likes.LikeRequest;
import de.belnoza.dagger.ObjectGraph;
import de.belnoza.util.Lg;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LikeSubmitter implements LikeSubmissionService {

    @Inject
    AuthenticationManager auth;

    @Inject
    BelnozaBackend belnozaBackend;

    public LikeSubmitter(Context context) {
        ObjectGraph.inject(context, this);
    }

    @Override
    public void submitLike(final String url, final boolean liked) {
        Lg.d("like: " + liked + " url: " + url);
        LikeRequest request = new LikeRequest();
        request.setLiked(liked);
        request.setLiked_url(url);
        // Credentials are read when each like is sent, not once when the object is constructed.
        belnozaBackend.submitLike(auth.getCredentials(), request, new Callback<Response>() {

            @Override
            public void failure(RetrofitError error) {
                Lg.d("like submission for " + url + " - liked: " + liked + " failed");
            }

            @Override
            public void success(Response data, Response resp) {
                Lg.d("like submission for " + url + " - liked: " + liked + " succesful");
            }
        });
    }

}
