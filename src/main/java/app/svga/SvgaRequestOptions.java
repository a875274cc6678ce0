/*
 * Glide request options narrowed to their own subclass, so that every chained call keeps returning
 * SvgaRequestOptions and the options can also carry an SVGA tag. Each override calls the base
 * method and casts its result. The cast holds because the base returns either this instance or a
 * clone, and cloning keeps the runtime class. The static *Of factories each start from a fresh
 * instance and set one option. Six preset factories instead build their instance once, enable
 * autoClone on it and cache it in a public static field, so later edits land on copies. setSvgaTag
 * hands the instance to the SVGA extension and casts the result back.
 */
package app.svga;

import org.jetbrains.annotations.NotNull;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.dallenix.glide.SVGAExtensions;

public final class SvgaRequestOptions extends RequestOptions implements Cloneable {
    /**
     * The six fields below hold lazily built presets. Each is null until its matching factory
     * first runs, and the factory returns the same instance on every later call.
     */
    public static SvgaRequestOptions circleCropOptions;
    public static SvgaRequestOptions centerCropOptions;
    public static SvgaRequestOptions centerInsideOptions;
    public static SvgaRequestOptions noAnimateOptions;
    public static SvgaRequestOptions fitCenterOptions;
    public static SvgaRequestOptions noTransformOptions;

    @CheckResult
    @NonNull
    public static SvgaRequestOptions failureDrawableOf(@Nullable android.graphics.drawable.Drawable drawable) {
        // Sets the error drawable, shown when the load fails; null is accepted per the annotation.
        return (new SvgaRequestOptions()).error(drawable);
    }

    @CheckResult
    @NonNull
    public static SvgaRequestOptions decodeTypeOf(@NonNull Class<?> resourceClass) {
        // Restricts decoding to resources assignable to resourceClass.
        return (new SvgaRequestOptions()).decode(resourceClass);
    }

    @CheckResult
    @NonNull
    public static SvgaRequestOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy strategy) {
        // The strategy decides which data, source or transformed, is written to and read from the
        // disk cache.
        return (new SvgaRequestOptions()).diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull
    public static SvgaRequestOptions bitmapDecodeFormatOf(@NonNull DecodeFormat value) {
        // The format steers the Bitmap config chosen when decoding, for example fewer bytes per
        // pixel where the format allows it.
        return (new SvgaRequestOptions()).format(value);
    }

    @CheckResult
    @NonNull
    public static SvgaRequestOptions downsampleStrategyOf(@NonNull DownsampleStrategy strategy) {
        return (new SvgaRequestOptions()).downsample(strategy);
    }

    @CheckResult
    @NonNull
    public static SvgaRequestOptions placeholderResourceIdOf(@DrawableRes int resourceId) {
        // The placeholder resource is shown while the load is in progress.
        return (new SvgaRequestOptions()).placeholder(resourceId);
    }

    @CheckResult
    @NonNull
    public static SvgaRequestOptions placeholderDrawableOf(@Nullable android.graphics.drawable.Drawable drawable) {
        return (new SvgaRequestOptions()).placeholder(drawable);
    }

    @CheckResult
    @NonNull
    public static SvgaRequestOptions overrideSizeOf(int size) {
        // Builds a square target: overrideSizeOf(200) sets both width and height to 200 pixels,
        // the same as overrideSizeOf(200, 200).
        return (new SvgaRequestOptions()).override(size);
    }

    @CheckResult
    @NonNull
    public static SvgaRequestOptions skipMemoryCacheStrategyOf(boolean skip) {
        // Passing true bypasses only the memory cache; disk caching still follows the disk cache
        // strategy.
        return (new SvgaRequestOptions()).skipMemoryCache(skip);
    }

    @CheckResult
    @NonNull
    public static SvgaRequestOptions signatureOf(@NonNull Key signature) {
        // The signature is mixed into the cache keys. Changing it makes the same model load fresh
        // instead of hitting older entries.
        return (new SvgaRequestOptions()).signature(signature);
    }

    @CheckResult
    @NonNull
    public static SvgaRequestOptions overrideSizeOf(int width, int height) {
        return (new SvgaRequestOptions()).override(width, height);
    }

    @CheckResult
    @NonNull
    public static SvgaRequestOptions priorityOf(@NonNull Priority priority) {
        return (new SvgaRequestOptions()).priority(priority);
    }

    @CheckResult
    @NonNull
    public static SvgaRequestOptions encodeFormatOf(@NonNull android.graphics.Bitmap.CompressFormat format) {
        return (new SvgaRequestOptions()).encodeFormat(format);
    }

    @CheckResult
    @NonNull
    public static SvgaRequestOptions timeoutOf(@IntRange(from = 0L) int timeout) {
        // The timeout is in milliseconds and must be 0 or more.
        return (new SvgaRequestOptions()).timeout(timeout);
    }

    @CheckResult
    @NonNull
    public static SvgaRequestOptions encodeQualityOf(@IntRange(from = 0L,to = 100L) int value) {
        // Sets the compression quality from 0 to 100 used when encoding bitmaps, for example 90
        // for a lossy format.
        return (new SvgaRequestOptions()).encodeQuality(value);
    }

    @CheckResult
    @NonNull
    public static SvgaRequestOptions sizeMultiplierOf(@FloatRange(from = 0.0D,to = 1.0D) float sizeMultiplier) {
        // Scales the target size. With 0.5 and a 400x300 target, the image is loaded at about
        // 200x150.
        return (new SvgaRequestOptions()).sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    public static SvgaRequestOptions frameOf(@IntRange(from = 0L) long frameTimeMicros) {
        // Gives the time in microseconds of the video frame to decode; 2000000 picks the frame at
        // two seconds.
        return (new SvgaRequestOptions()).frame(frameTimeMicros);
    }

    @CheckResult
    @NonNull
    public static SvgaRequestOptions failureResourceIdOf(@DrawableRes int resourceId) {
        return (new SvgaRequestOptions()).error(resourceId);
    }

    @CheckResult
    @NonNull
    public static SvgaRequestOptions bitmapTransformOf(@NonNull Transformation<Bitmap> transformation) {
        return (new SvgaRequestOptions()).transform(transformation);
    }

    @CheckResult
    @NonNull
    public static <T> SvgaRequestOptions optionOf(@NonNull Option<T> option, @NonNull T value) {
        // Generic entry point for any Glide Option. The value type must match the option's type
        // parameter.
        return (new SvgaRequestOptions()).set(option, value);
    }

    @CheckResult
    @NonNull
    public static SvgaRequestOptions noAnimationOf() {
        // Built once and cached. Because autoClone is on, any chained change on the shared
        // instance returns a copy, so one caller cannot alter the preset for the others.
        if (noAnimateOptions == null) {
            noAnimateOptions = (new SvgaRequestOptions()).dontAnimate().autoClone();
        }
        return noAnimateOptions;
    }

    @CheckResult
    @NonNull
    public static SvgaRequestOptions noTransformationOf() {
        if (noTransformOptions == null) {
            // The cached preset strips every transformation, so images are shown as decoded.
            noTransformOptions = (new SvgaRequestOptions()).dontTransform().autoClone();
        }
        return noTransformOptions;
    }

    @CheckResult
    @NonNull
    public static SvgaRequestOptions circleCropOf() {
        if (circleCropOptions == null) {
            // The circle-crop preset follows the same build-once, autoClone pattern as the other
            // presets.
            circleCropOptions = (new SvgaRequestOptions()).circleCrop().autoClone();
        }
        return circleCropOptions;
    }

    @CheckResult
    @NonNull
    public static SvgaRequestOptions centerInsideOf() {
        if (centerInsideOptions == null) {
            // Scales the image down only when it is larger than the target and keeps its aspect
            // ratio; it is cached like the other presets.
            centerInsideOptions = (new SvgaRequestOptions()).centerInside().autoClone();
        }
        return centerInsideOptions;
    }

    @CheckResult
    @NonNull
    public static SvgaRequestOptions fitCenterOf() {
        if (fitCenterOptions == null) {
            // Scales the image to fit inside the target while keeping its aspect ratio; it is
            // cached like the other presets.
            fitCenterOptions = (new SvgaRequestOptions()).fitCenter().autoClone();
        }
        return fitCenterOptions;
    }

    @CheckResult
    @NonNull
    public static SvgaRequestOptions centerCropOf() {
        if (centerCropOptions == null) {
            // Scales the image to fill the target and crops the overflow; it is cached like the
            // other presets.
            centerCropOptions = (new SvgaRequestOptions()).centerCrop().autoClone();
        }
        return centerCropOptions;
    }

    @CheckResult
    public static SvgaRequestOptions svgaTagOf(@NotNull String tag) {
        // Fresh options that carry only the SVGA tag. The tag must not be null, per the
        // annotation.
        return (new SvgaRequestOptions()).setSvgaTag(tag);
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions sizeMultiplier(@FloatRange(from = 0.0D,to = 1.0D) float sizeMultiplier) {
        // The multiplier must lie between 0 and 1, per the annotation.
        return (SvgaRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        // Lets source fetches run on an unbounded thread pool instead of the default pool.
        return (SvgaRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions useAnimationPool(boolean flag) {
        // Runs decoding on the animation executor.
        return (SvgaRequestOptions) super.useAnimationPool(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions onlyRetrieveFromCache(boolean flag) {
        // When the flag is true, a load that misses both caches fails instead of going to the
        // source.
        return (SvgaRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions decode(@NonNull Class<?> resourceClass) {
        // The fluent counterpart of decodeTypeOf; it narrows the decoded resource class.
        return (SvgaRequestOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions timeout(@IntRange(from = 0) int value) {
        return (SvgaRequestOptions) super.timeout(value);
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions theme(@Nullable android.content.res.Resources.Theme theme) {
        return (SvgaRequestOptions) super.theme(theme);
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions dontAnimate() {
        // Turns off transition animations for the resource.
        return (SvgaRequestOptions) super.dontAnimate();
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions fitCenter() {
        return (SvgaRequestOptions) super.fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions centerInside() {
        return (SvgaRequestOptions) super.centerInside();
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions centerCrop() {
        return (SvgaRequestOptions) super.centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions circleCrop() {
        return (SvgaRequestOptions) super.circleCrop();
    }

    @CheckResult
    @NonNull
    public SvgaRequestOptions setSvgaTag(@NotNull String tag) {
        // Passes this instance to the SVGA extension and casts the result back. The cast requires
        // that the extension returns an SvgaRequestOptions.
        return (SvgaRequestOptions) SVGAExtensions.setSVGATag(this, tag);
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions fallback(@DrawableRes int resourceId) {
        // The fallback resource is shown when the model is null, which is a different case from
        // error.
        return (SvgaRequestOptions) super.fallback(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions encodeQuality(@IntRange(from = 0L,to = 100L) int quality) {
        // Quality must lie from 0 to 100, per the annotation.
        return (SvgaRequestOptions) super.encodeQuality(quality);
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions disallowHardwareConfig() {
        // Keeps hardware bitmaps out of the decode, so the pixels stay readable by software
        // drawing.
        return (SvgaRequestOptions) super.disallowHardwareConfig();
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> SvgaRequestOptions optionalTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        // Optional transforms apply only where a transformation for the resource class fits.
        // Unlike transform, a resource without a match is passed through without an error.
        return (SvgaRequestOptions) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (SvgaRequestOptions) super.optionalTransform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (SvgaRequestOptions) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions encodeFormat(@NonNull android.graphics.Bitmap.CompressFormat format) {
        return (SvgaRequestOptions) super.encodeFormat(format);
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions override(int width, int height) {
        // Width and height are target sizes in pixels.
        return (SvgaRequestOptions) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions fallback(@Nullable android.graphics.drawable.Drawable drawable) {
        return (SvgaRequestOptions) super.fallback(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions override(int size) {
        return (SvgaRequestOptions) super.override(size);
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions optionalFitCenter() {
        // Applies fit-center only to resources it supports and leaves others as they are.
        return (SvgaRequestOptions) super.optionalFitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions skipMemoryCache(boolean skip) {
        // The flag only touches the memory cache, as in skipMemoryCacheStrategyOf.
        return (SvgaRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions signature(@NonNull Key signature) {
        return (SvgaRequestOptions) super.signature(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions error(@DrawableRes int resourceId) {
        return (SvgaRequestOptions) super.error(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions error(@Nullable android.graphics.drawable.Drawable drawable) {
        return (SvgaRequestOptions) super.error(drawable);
    }

    @Override
    @SafeVarargs
    @CheckResult
    @NonNull
    public final SvgaRequestOptions transform(@NonNull Transformation<Bitmap>... transformations) {
        // Java allows @SafeVarargs only on methods that cannot be overridden, so these varargs
        // overrides are final. The transformations are applied in the order given.
        return (SvgaRequestOptions) super.transform(transformations);
    }

    @Override
    @Deprecated
    @SafeVarargs
    @CheckResult
    @NonNull
    public final SvgaRequestOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        // Kept for the deprecated base method and behaves like transform.
        return (SvgaRequestOptions) super.transforms(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions priority(@NonNull Priority priority) {
        return (SvgaRequestOptions) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions optionalCenterCrop() {
        return (SvgaRequestOptions) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions apply(@NonNull BaseRequestOptions<?> other) {
        // Merges the fields that are set on other into this instance, or into a copy when
        // autoClone is on. The result keeps this class even when other is a plain RequestOptions.
        return (SvgaRequestOptions) super.apply(other);
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (SvgaRequestOptions) super.transform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions optionalCenterInside() {
        return (SvgaRequestOptions) super.optionalCenterInside();
    }

    @Override
    @NonNull
    public SvgaRequestOptions autoClone() {
        // Locks the options and turns on auto-cloning. The cached presets depend on this to stay
        // unchanged.
        return (SvgaRequestOptions) super.autoClone();
    }

    @Override
    @CheckResult
    public SvgaRequestOptions clone() {
        // Object.clone keeps the runtime class, so the cast holds. The base clone also copies the
        // option and transformation maps, so the copy can change on its own.
        return (SvgaRequestOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions optionalCircleCrop() {
        return (SvgaRequestOptions) super.optionalCircleCrop();
    }

    @Override
    @NonNull
    public SvgaRequestOptions lock() {
        // After lock, changing these options throws an exception unless auto-cloning is on.
        return (SvgaRequestOptions) super.lock();
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> SvgaRequestOptions transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        // Applies the transformation to resources of resourceClass. Unlike the optional variant,
        // this one is required.
        return (SvgaRequestOptions) super.transform(resourceClass, transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> SvgaRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        // Stores the value under the option, replacing any earlier value for the same option.
        return (SvgaRequestOptions) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions dontTransform() {
        // Removes all transformations set so far.
        return (SvgaRequestOptions) super.dontTransform();
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions placeholder(@DrawableRes int resourceId) {
        return (SvgaRequestOptions) super.placeholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions placeholder(@Nullable android.graphics.drawable.Drawable drawable) {
        return (SvgaRequestOptions) super.placeholder(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // The fluent counterpart of diskCacheStrategyOf.
        return (SvgaRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions format(@NonNull com.bumptech.glide.load.DecodeFormat format) {
        return (SvgaRequestOptions) super.format(format);
    }

    @Override
    @CheckResult
    @NonNull
    public SvgaRequestOptions frame(@IntRange(from = 0L) long value) {
        // The value is a frame time in microseconds and must be 0 or more, as in frameOf.
        return (SvgaRequestOptions) super.frame(value);
    }
}
