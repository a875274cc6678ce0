/*
 * Specializes Glide's per-lifecycle request manager so that the builders it creates are
 * SvgaRequestBuilder instances and the default options it stores are SvgaRequestOptions. Builders
 * are created only in the as() override. The asBitmap, asGif, asFile, asDrawable, load and
 * download overrides call the base methods, which build through that override, so they only narrow
 * the return type with a cast. asSvgaResource adds an SVGA-specific setup on top of as(). The
 * manager-level setters return this subclass so calls can be chained without casts.
 */
package app.svga;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.dallenix.glide.SVGAExtensions;
import com.dallenix.glide.SVGAResource;

import java.io.File;
import java.net.URL;

public class SvgaRequestManager extends RequestManager {
    /**
     * Takes the same collaborators as the Glide base class. The lifecycle drives starting, pausing
     * and clearing of the requests this manager tracks.
     */
    public SvgaRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                              @NonNull RequestManagerTreeNode treeNode,
                              @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public synchronized SvgaRequestManager setDefaultRequestOptions(
            @NonNull RequestOptions requestOptions) {
        // The synchronized base call replaces the manager's defaults. The cast only restores the
        // subclass type for chaining, since the base returns this manager.
        return (SvgaRequestManager) super.setDefaultRequestOptions(
                requestOptions);
    }

    @NonNull
    @Override
    public SvgaRequestManager addDefaultRequestListener(
            RequestListener<Object> requestListener) {
        // The listener is added to every request this manager starts afterwards, alongside any
        // listener set on a single request.
        return (SvgaRequestManager) super.addDefaultRequestListener(requestListener);
    }

    @Override
    public void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // Keeps the stored defaults of the subclass type. Options that are already
        // SvgaRequestOptions pass straight through.
        if (requestOptions instanceof SvgaRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // A plain RequestOptions is not stored as is. Its set fields are merged by apply into
            // a new, empty SvgaRequestOptions, so the values survive but the class changes.
            super.setRequestOptions(new SvgaRequestOptions().apply(requestOptions));
        }
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> SvgaRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // This is the factory for all builders of this manager. It passes glide, this manager and
        // the context, so each builder shares this manager's lifecycle and default options.
        return new SvgaRequestBuilder<>(glide, this, resourceClass, context);
    }

    @CheckResult
    @NonNull
    public SvgaRequestBuilder<SVGAResource> asSvgaResource() {
        // Starts from a builder for SVGAResource and hands it to the SVGA extension for its setup.
        // The cast requires that the extension returns an SvgaRequestBuilder, such as the one it
        // was given.
        return (SvgaRequestBuilder<SVGAResource>) SVGAExtensions.asSVGAResource(
                as(SVGAResource.class));
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<Bitmap> asBitmap() {
        // Each typed variant relies on the base method building through the overridden as(), so
        // the cast holds. The base also applies its own type-specific options, here decoding to
        // Bitmap.
        return (SvgaRequestBuilder<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<GifDrawable> asGif() {
        return (SvgaRequestBuilder<GifDrawable>) super.asGif();
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<File> asFile() {
        // The File builder from the base skips the memory cache. The result is a file on disk
        // rather than a decoded image.
        return (SvgaRequestBuilder<File>) super.asFile();
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<Drawable> asDrawable() {
        return (SvgaRequestBuilder<Drawable>) super.asDrawable();
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<Drawable> load(@Nullable Uri uri) {
        // The load overloads go through the base asDrawable path. A model loaded this way always
        // resolves to a Drawable result.
        return (SvgaRequestBuilder<Drawable>) super.load(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<File> download(@Nullable Object model) {
        // The model is fetched into the disk cache, and the builder yields the cached File instead
        // of decoding it.
        return (SvgaRequestBuilder<File>) super.download(model);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<Drawable> load(@Nullable File file) {
        return (SvgaRequestBuilder<Drawable>) super.load(file);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<Drawable> load(@DrawableRes @RawRes @Nullable Integer resourceId) {
        // resourceId may name a drawable or a raw resource, as its two annotations allow.
        return (SvgaRequestBuilder<Drawable>) super.load(resourceId);
    }

    @CheckResult
    @Override
    @Deprecated
    public SvgaRequestBuilder<Drawable> load(@Nullable URL url) {
        return (SvgaRequestBuilder<Drawable>) super.load(url);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<File> downloadOnly() {
        return (SvgaRequestBuilder<File>) super.downloadOnly();
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<Drawable> load(
            @Nullable Bitmap bitmap) {
        return (SvgaRequestBuilder<Drawable>) super.load(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<Drawable> load(
            @Nullable Drawable drawable) {
        return (SvgaRequestBuilder<Drawable>) super.load(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<Drawable> load(@Nullable String model) {
        return (SvgaRequestBuilder<Drawable>) super.load(model);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<Drawable> load(@Nullable Object model) {
        return (SvgaRequestBuilder<Drawable>) super.load(model);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<Drawable> load(@Nullable byte[] model) {
        return (SvgaRequestBuilder<Drawable>) super.load(model);
    }

    @NonNull
    @Override
    public synchronized SvgaRequestManager clearOnStop() {
        // Makes this manager clear its requests when the lifecycle stops, instead of only pausing
        // them, which frees their resources sooner.
        return (SvgaRequestManager) super.clearOnStop();
    }

    @NonNull
    @Override
    public synchronized SvgaRequestManager applyDefaultRequestOptions(
            @NonNull RequestOptions requestOptions) {
        // Merges the given options into the existing defaults, whereas setDefaultRequestOptions
        // replaces them.
        return (SvgaRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }
}
