/*
 * Narrows the request manager's builder methods so they return GlideRequest and GlideRequests,
 * letting chained calls keep those types without casts at the call site. Each load, as… and
 * download override calls the superclass and casts the result. as() is the one method that creates
 * a GlideRequest itself, using the inherited glide and context fields. setRequestOptions turns any
 * plain RequestOptions into a GlideOptions before passing it on. The two default-option setters
 * hold this manager's lock while they run.
 */
package de.belnoza.belnoza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.net.URL;

import unnamed.Glide;
import unnamed.GifDrawable;
import unnamed.Lifecycle;
import unnamed.RequestListener;
import unnamed.RequestManager;
import unnamed.RequestManagerTreeNode;
import unnamed.RequestOptions;

/**
 * {@link RequestManager} that hands out {@link GlideRequest} builders
 * and always applies request options as {@link GlideOptions}.
 */
public class GlideRequests extends RequestManager {

    @Override
    public GlideRequest<Drawable> load(Bitmap bitmap) {
        // This cast, like the ones below, succeeds only when the superclass returns a
        // GlideRequest. as() further down is where this class creates its builders, so a
        // superclass path that bypassed it would throw ClassCastException here.
        return (GlideRequest) super.load(bitmap);
    }

    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest) super.asBitmap();
    }
    @Override
    public GlideRequest<Drawable> load(Drawable drawable) {
        return (GlideRequest) super.load(drawable);
    }

    @Override
    public GlideRequest<Drawable> load(String string) {
        return (GlideRequest) super.load(string);
    }

    @Override
    public GlideRequest<Drawable> load(Uri uri) {
        return (GlideRequest) super.load(uri);
    }

    @Override
    public GlideRequest<Drawable> load(File file) {
        return (GlideRequest) super.load(file);
    }

    @Override
    public GlideRequest<Drawable> load(Integer id) {
        return (GlideRequest) super.load(id);
    }

    @Override
    @Deprecated
    public GlideRequest<Drawable> load(URL url) {
        return (GlideRequest) super.load(url);
    }

    @Override
    public GlideRequest<Drawable> load(byte[] bytes) {
        return (GlideRequest) super.load(bytes);
    }

    @Override
    public GlideRequest<Drawable> load(Object model) {
        return (GlideRequest) super.load(model);
    }

    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest) super.asDrawable();
    }

    @Override
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest) super.downloadOnly();
    }

    @Override
    public GlideRequest<File> download(Object model) {
        return (GlideRequest) super.download(model);
    }

    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest) super.asFile();
    }

    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest) super.asGif();
    }

    /**
     * The synchronized modifier holds this manager's monitor while the defaults change. The cast
     * on the result keeps chained calls typed as GlideRequests.
     */
    @Override
    public synchronized GlideRequests setDefaultRequestOptions(RequestOptions requestOptions) {
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    @Override
    public synchronized GlideRequests applyDefaultRequestOptions(RequestOptions requestOptions) {
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        // glide and context are not declared in this class. They are inherited and set through the
        // constructor's super call, and each call creates a new builder bound to this manager.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        // A GlideOptions is passed on unchanged. Any other RequestOptions is applied onto a new
        // GlideOptions, so in both branches the superclass receives a GlideOptions.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }

    @Override
    public GlideRequests addDefaultRequestListener(RequestListener<Object> listener) {
        return (GlideRequests) super.addDefaultRequestListener(listener);
    }

    public GlideRequests(Glide glide, Lifecycle lifecycle,
    RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
