/*
 * Extends Glide's RequestBuilder so that every chainable option and load call returns
 * SvgaRequestBuilder instead of the base type. This keeps the added cacheKey method reachable
 * after any standard call in a chain. Each override only calls the superclass method and casts the
 * result back. The cast succeeds when Glide returns this builder or a copy made through clone,
 * because such a copy keeps the runtime subclass. getDownloadOnlyRequest builds a fresh instance
 * instead of casting, since it changes the transcode type to File.
 */
package app.svga;

import org.jetbrains.annotations.NotNull;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.dallenix.glide.SVGAExtensions;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * 为了扩展 RequestBuilder 而作出一系列改造
 */
public class SvgaRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Copies the configuration of an existing builder while switching the transcode type.
     * getDownloadOnlyRequest uses this to derive a File-producing builder, so options already set
     * on this builder carry over to the download-only request.
     */
    public SvgaRequestBuilder(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }
    /**
     * Creates a builder directly from the Glide instance, a RequestManager and a Context, for
     * starting a new chain rather than deriving one from an existing builder.
     */
    public SvgaRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
    /**
     * Like the overrides below, this adds no behaviour and only narrows the return type. That lets
     * a call such as placeholder(d).cacheKey(tag) compile without a cast at the call site.
     */
    @NonNull
    @Override
    @CheckResult
    public SvgaRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (SvgaRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public SvgaRequestBuilder<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (SvgaRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    @NonNull
    @SafeVarargs
    @Override
    @CheckResult
    public final SvgaRequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... requestBuilders) {
        return (SvgaRequestBuilder<TranscodeType>)super.thumbnail(requestBuilders);
    }

    @NonNull
    @Override
    @CheckResult
    public SvgaRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (SvgaRequestBuilder<TranscodeType>) super.load(string);
    }

    @NonNull
    @Override
    @CheckResult
    public SvgaRequestBuilder<TranscodeType> error(Object object) {
        return (SvgaRequestBuilder<TranscodeType>)super.error(object);
    }

    @NonNull
    @Override
    @CheckResult
    public SvgaRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (SvgaRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

    @NonNull
    @Override
    @CheckResult
    public SvgaRequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
        return (SvgaRequestBuilder<TranscodeType>) super.load(drawable);
    }

    /**
     * The type parameter ties the value to the option, so a value of the wrong type is rejected at
     * compile time rather than when the request runs.
     */
    @NonNull
    @Override
    @CheckResult
    public <Y> SvgaRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        return (SvgaRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @NonNull
    @Override
    @CheckResult
    public SvgaRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (SvgaRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
    }

    @NonNull
    @Override
    @CheckResult
    public SvgaRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (SvgaRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> SvgaRequestBuilder<TranscodeType> transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (SvgaRequestBuilder<TranscodeType>) super.transform(resourceClass, transformation);
    }

    /**
     * Glide's optional variants apply the transformation only to resource types that have one
     * registered, and skip other types instead of failing.
     */
    @NonNull
    @Override
    @CheckResult
    public SvgaRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (SvgaRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (SvgaRequestBuilder<TranscodeType>) super.optionalTransform(transformation);
    }

    /**
     * Several transformations passed here are applied in the order given, each one acting on the
     * output of the one before.
     */
    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformations) {
        return (SvgaRequestBuilder<TranscodeType>) super.transform(transformations);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> optionalCenterInside() {
        return (SvgaRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        return (SvgaRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // Accepts a model of any type. Which loader handles it is resolved from Glide's registered
        // loaders when the request runs, not when this method is called.
        return (SvgaRequestBuilder<TranscodeType>) super.load(model);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (SvgaRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> circleCrop() {
        return (SvgaRequestBuilder<TranscodeType>) super.circleCrop();
    }

    /**
     * Unlike the overrides, this is an added method. It hands this builder and the tag to
     * SVGAExtensions.setSVGATag and casts what comes back, which succeeds only if that helper
     * returns an SvgaRequestBuilder. Because of generic erasure the cast checks the class alone,
     * so the TranscodeType argument is not verified at runtime.
     */
    @CheckResult
    @NonNull
    public SvgaRequestBuilder<TranscodeType> cacheKey(@NotNull String tag) {
        return (SvgaRequestBuilder<TranscodeType>) SVGAExtensions.setSVGATag(this, tag);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> fallback(@Nullable Drawable drawable) {
        return (SvgaRequestBuilder<TranscodeType>) super.fallback(drawable);
    }

    /**
     * A single size sets both width and height, so override(300) asks for the same target as
     * override(300, 300).
     */
    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> override(int size) {
        return (SvgaRequestBuilder<TranscodeType>) super.override(size);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> thumbnail(@Nullable List<RequestBuilder<TranscodeType>> list) {
        return (SvgaRequestBuilder<TranscodeType>) super.thumbnail(list);
    }

    /**
     * The time is in microseconds and, per the annotation, zero or more; for example, one second
     * in is passed as 1000000.
     */
    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> frame(@IntRange(from = 0L) long frameTimeMicros) {
        return (SvgaRequestBuilder<TranscodeType>) super.frame(frameTimeMicros);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        return (SvgaRequestBuilder<TranscodeType>) super.load(uri);
    }

    /**
     * The Integer is a drawable or raw resource id, as the annotations state. The boxed type
     * accepts null, which an int parameter could not.
     */
    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> load(@DrawableRes @RawRes @Nullable Integer resourceId) {
        return (SvgaRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    /**
     * Deprecated in the superclass. The float is a size fraction for an automatically built
     * thumbnail request; for example, 0.5 loads the thumbnail at half the target dimensions.
     */
    @CheckResult
    @Deprecated
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> thumbnail(float f) {
        return (SvgaRequestBuilder<TranscodeType>) super.thumbnail(f);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (SvgaRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> centerCrop() {
        return (SvgaRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        return (SvgaRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        return (SvgaRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(flag);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> signature(@NonNull Key key) {
        return (SvgaRequestBuilder<TranscodeType>) super.signature(key);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (SvgaRequestBuilder<TranscodeType>) super.encodeFormat(format);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> fallback(@DrawableRes int resourceId) {
        return (SvgaRequestBuilder<TranscodeType>) super.fallback(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> load(@Nullable byte[] bytes) {
        return (SvgaRequestBuilder<TranscodeType>) super.load(bytes);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> format(@NonNull DecodeFormat format) {
        return (SvgaRequestBuilder<TranscodeType>) super.format(format);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> SvgaRequestBuilder<TranscodeType> optionalTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (SvgaRequestBuilder<TranscodeType>) super.optionalTransform(resourceClass, transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> error(@Nullable Drawable drawable) {
        return (SvgaRequestBuilder<TranscodeType>) super.error(drawable);
    }

    /**
     * Takes a whole request to start when the main request fails, so its TranscodeType has to
     * match this builder's own.
     */
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> requestBuilder) {
        return (SvgaRequestBuilder<TranscodeType>) super.error(requestBuilder);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        return (SvgaRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> disallowHardwareConfig() {
        return (SvgaRequestBuilder<TranscodeType>) super.disallowHardwareConfig();
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> centerInside() {
        return (SvgaRequestBuilder<TranscodeType>) super.centerInside();
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> fitCenter() {
        return (SvgaRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (SvgaRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    @CheckResult
    @Deprecated
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
        return (SvgaRequestBuilder<TranscodeType>) super.transforms(transformations);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> dontAnimate() {
        return (SvgaRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    @CheckResult
    @Deprecated
    @Override
    public SvgaRequestBuilder<TranscodeType> load(@Nullable URL url) {
        return (SvgaRequestBuilder<TranscodeType>) super.load(url);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> override(int width, int height) {
        return (SvgaRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (SvgaRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    /**
     * Turns on Glide's auto-clone mode, under which later option calls change a copy instead of
     * this instance. Further changes are therefore carried by the returned builder, not by the
     * receiver.
     */
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> autoClone() {
        return (SvgaRequestBuilder<TranscodeType>) super.autoClone();
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> encodeQuality(@IntRange(from = 0L,to = 100L) int i) {
        // The quality ranges from 0 to 100 and is used when Glide encodes bitmaps with the
        // compress format chosen through encodeFormat.
        return (SvgaRequestBuilder<TranscodeType>) super.encodeQuality(i);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        return (SvgaRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> requestBuilder) {
        return (SvgaRequestBuilder<TranscodeType>) super.thumbnail(requestBuilder);
    }

    /**
     * The value is a timeout in milliseconds for fetching the source, zero or more by the
     * annotation.
     */
    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> timeout(@IntRange(from = 0L) int value) {
        return (SvgaRequestBuilder<TranscodeType>) super.timeout(value);
    }

    /**
     * Once the builder is locked, Glide rejects further option changes on this instance unless
     * auto-clone is on. A clone gives an unlocked copy that can still be changed.
     */
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> lock() {
        return (SvgaRequestBuilder<TranscodeType>) super.lock();
    }

    /**
     * The copy comes from the superclass clone, which builds on Object.clone and so keeps the
     * SvgaRequestBuilder class; that is what makes the cast valid.
     */
    @CheckResult
    @Override
    public SvgaRequestBuilder<TranscodeType> clone() {
        return (SvgaRequestBuilder<TranscodeType>)super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> dontTransform() {
        return (SvgaRequestBuilder<TranscodeType>) super.dontTransform();
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> decode(@NonNull Class<?> aClass) {
        return (SvgaRequestBuilder<TranscodeType>) super.decode(aClass);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> load(@Nullable File file) {
        return (SvgaRequestBuilder<TranscodeType>) super.load(file);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (SvgaRequestBuilder<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> optionalFitCenter() {
        return (SvgaRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    /**
     * Overrides the base version so the download-only variant stays an SvgaRequestBuilder. A new
     * File-typed builder first copies this builder's settings through the copying constructor, and
     * then Glide's download-only options are merged into it.
     */
    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<File> getDownloadOnlyRequest() {
        // No cast is needed here, because apply is overridden above to return SvgaRequestBuilder
        // and the new instance already has File as its type argument.
        return new SvgaRequestBuilder<>(File.class, this).apply(RequestBuilder.DOWNLOAD_ONLY_OPTIONS);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> options) {
        return (SvgaRequestBuilder<TranscodeType>) super.transition(options);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> theme(@Nullable Resources.Theme value) {
        return (SvgaRequestBuilder<TranscodeType>) super.theme(value);
    }

    /**
     * The multiplier must lie between 0 and 1; for example, with 0.5 and a 200 by 100 target,
     * Glide loads the image at 100 by 50.
     */
    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from=0.0,to=1.0) float multiplier) {
        return (SvgaRequestBuilder<TranscodeType>) super.sizeMultiplier(multiplier);
    }

    /**
     * As with the other optional variants, the circle crop applies only where a transformation is
     * registered for the resource type, and other types pass through unchanged.
     */
    @CheckResult
    @NonNull
    @Override
    public SvgaRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (SvgaRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }
}
