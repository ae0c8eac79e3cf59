/*
 * A subclass of Glide's RequestBuilder that re-declares the parent's chainable methods with
 * GlideRequestBuilder as the return type, so a chain like load(url).centerCrop().placeholder(id)
 * keeps this type to the end. Every override except getDownloadOnlyRequest calls the parent and
 * casts the result back. The cast holds when the parent returns this builder or a clone of it,
 * since Object.clone keeps the runtime class. Builders come from GlideRequestManager.as() through
 * the first constructor, and from getDownloadOnlyRequest through the copy constructor. No fields
 * are added, so all state lives in the parent.
 */
package glide.ext;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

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

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import java.io.File;
import java.net.URL;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * GlideRequestManager.as() calls this constructor. The transcode class fixes the type that
     * requests from this builder deliver, such as Drawable or Bitmap.
     */
    public GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Builds a builder with a new result type whose setup is taken from the other builder.
     * getDownloadOnlyRequest uses it to turn this builder into a File builder.
     */
    public GlideRequestBuilder(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Each load overload records the model to fetch. A later load on the same builder replaces the
     * earlier model.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequestBuilder)super.load(uri);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable File file) {
        return (GlideRequestBuilder)super.load(file);
    }

    /**
     * The Integer is taken as a raw or drawable resource id, as its annotations require.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable @RawRes @DrawableRes Integer resourceId) {
        return (GlideRequestBuilder)super.load(resourceId);
    }

    /**
     * Catch-all overload: the model's runtime class picks which registered model loader fetches
     * it.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
        return (GlideRequestBuilder)super.load(model);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (GlideRequestBuilder)super.load(string);
    }

    @Override
    @CheckResult
    @Deprecated
    public GlideRequestBuilder<TranscodeType> load(@Nullable URL url) {
        return (GlideRequestBuilder)super.load(url);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable byte[] model) {
        return (GlideRequestBuilder)super.load(model);
    }

    /**
     * With true, the request fails instead of going to the source when no cache holds the
     * resource.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        return (GlideRequestBuilder)super.onlyRetrieveFromCache(flag);
    }

    /**
     * The optional variants apply their transformation only to resource types that have a matching
     * one and leave other types alone. The required forms, such as centerCrop, reject those types
     * instead.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (GlideRequestBuilder)super.optionalCenterCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder)super.optionalCenterInside();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (GlideRequestBuilder)super.optionalCircleCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideRequestBuilder)super.optionalFitCenter();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder)super.optionalTransform(transformation);
    }

    /**
     * Registers the transformation only for resources of aClass, without making it required.
     */
    @Override
    @NonNull
    @CheckResult
    public <Y> GlideRequestBuilder<TranscodeType> optionalTransform(@NonNull Class<Y> aClass, @NonNull Transformation<Y> transformation) {
        return (GlideRequestBuilder)super.optionalTransform(aClass, transformation);
    }

    /**
     * Sets width and height to the same value, so override(300) asks for 300 by 300 pixels instead
     * of the target's measured size.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> override(int size) {
        return (GlideRequestBuilder)super.override(size);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        return (GlideRequestBuilder)super.override(width, height);
    }

    /**
     * The placeholder is shown while the load runs, before a result or an error drawable replaces
     * it.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        return (GlideRequestBuilder)super.placeholder(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (GlideRequestBuilder)super.placeholder(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (GlideRequestBuilder)super.priority(priority);
    }

    /**
     * Attaches a typed option that decoders and loaders look up by its key. The value must match
     * the key's type parameter Y.
     */
    @Override
    @NonNull
    @CheckResult
    public <Y> GlideRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y y) {
        return (GlideRequestBuilder)super.set(option, y);
    }

    /**
     * The key becomes part of the cache key, so a new signature makes entries cached for the same
     * model under the old one miss.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> signature(@NonNull Key key) {
        return (GlideRequestBuilder)super.signature(key);
    }

    /**
     * Scales the target size by a factor from 0 to 1. For example, 0.5 on a 400 by 200 target
     * loads 200 by 100.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0D,to = 1.0D) float sizeMultiplier) {
        return (GlideRequestBuilder)super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (GlideRequestBuilder)super.skipMemoryCache(skip);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> theme(@Nullable Resources.Theme theme) {
        return (GlideRequestBuilder)super.theme(theme);
    }

    /**
     * Starts a second load of the same model at the given fraction of the size and shows it until
     * the full result arrives. For example, 0.1 gives a tenth-size preview.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        return (GlideRequestBuilder)super.thumbnail(sizeMultiplier);
    }

    /**
     * Uses a separately configured builder as the preview request.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> requestBuilder) {
        return (GlideRequestBuilder)super.thumbnail(requestBuilder);
    }

    /**
     * Appends to the listeners already set. listener() below replaces them all with the one given.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder)super.addListener(requestListener);
    }

    @Override
    @SafeVarargs
    @NonNull
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... requestBuilders) {
        return (GlideRequestBuilder)super.thumbnail(requestBuilders);
    }

    /**
     * Merges the given options onto this builder; values set in the argument win over ones already
     * present.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> baseRequestOptions) {
        return (GlideRequestBuilder)super.apply(baseRequestOptions);
    }

    /**
     * Timeout in milliseconds, not negative per its annotation, stored as an option for fetchers
     * that read it.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> timeout(@IntRange(from = 0L) int timeoutMs) {
        return (GlideRequestBuilder)super.timeout(timeoutMs);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> centerCrop() {
        return (GlideRequestBuilder)super.centerCrop();
    }

    /**
     * Sets one required bitmap transformation. Calling it again replaces the earlier one rather
     * than adding to it.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder)super.transform(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> centerInside() {
        return (GlideRequestBuilder)super.centerInside();
    }

    @Override
    @NonNull
    @CheckResult
    public <Y > GlideRequestBuilder<TranscodeType> transform(@NonNull Class<Y> aClass, @NonNull Transformation<Y> transformation) {
        return (GlideRequestBuilder)super.transform(aClass, transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> circleCrop() {
        return (GlideRequestBuilder)super.circleCrop();
    }

    /**
     * Several bitmap transformations are combined and run in the order given.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequestBuilder)super.transform(transformations);
    }

    /**
     * Returns a separate copy, so one configured builder can seed several requests that are
     * changed independently.
     */
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder)super.clone();
    }

    @Override
    @NonNull
    @Deprecated
    @CheckResult
    public GlideRequestBuilder<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequestBuilder)super.transforms(transformations);
    }

    /**
     * Changes the resource class the decoder produces before it is transcoded to TranscodeType.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        return (GlideRequestBuilder)super.decode(resourceClass);
    }

    /**
     * Accepts options typed for TranscodeType or any supertype, so options built for Drawable also
     * fit a GifDrawable builder.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder)super.transition(transitionOptions);
    }

    /**
     * Keeps decoded bitmaps out of hardware-backed memory, so their pixels can still be read or
     * drawn in software.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> disallowHardwareConfig() {
        return (GlideRequestBuilder)super.disallowHardwareConfig();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (GlideRequestBuilder)super.useAnimationPool(flag);
    }

    /**
     * Chooses what goes to and comes from the disk cache; DiskCacheStrategy.NONE keeps nothing on
     * disk.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestBuilder)super.diskCacheStrategy(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequestBuilder)super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> dontAnimate() {
        return (GlideRequestBuilder)super.dontAnimate();
    }

    /**
     * Removes every transformation, including those set earlier in the chain or by applied
     * options.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> dontTransform() {
        return (GlideRequestBuilder)super.dontTransform();
    }

    /**
     * Decides how the source is scaled down toward the requested size while it is decoded.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestBuilder)super.downsample(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideRequestBuilder)super.encodeFormat(format);
    }

    /**
     * Quality from 0 to 100, as annotated, for bitmaps that Glide's bitmap encoder writes, in the
     * format set by encodeFormat.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> encodeQuality(@IntRange(from = 0L,to = 100L) int quality) {
        return (GlideRequestBuilder)super.encodeQuality(quality);
    }

    /**
     * Shown when the load fails. The RequestBuilder overload further down starts a whole second
     * request instead of showing a fixed drawable.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        return (GlideRequestBuilder)super.error(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> error(@Nullable Drawable drawable) {
        return (GlideRequestBuilder)super.error(drawable);
    }

    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> requestBuilder) {
        return (GlideRequestBuilder)super.error(requestBuilder);
    }

    /**
     * Shown when the model is null, in place of the error drawable.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> fallback(@DrawableRes int resourceId) {
        return (GlideRequestBuilder)super.fallback(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> fallback(@Nullable Drawable drawable) {
        return (GlideRequestBuilder)super.fallback(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> fitCenter() {
        return (GlideRequestBuilder)super.fitCenter();
    }

    /**
     * Preferred bitmap config. For example, PREFER_RGB_565 uses 2 bytes per pixel where ARGB_8888
     * uses 4.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> format(@NonNull DecodeFormat format) {
        return (GlideRequestBuilder)super.format(format);
    }

    /**
     * Time in microseconds of the video frame to decode, not negative per its annotation; 1000000
     * takes the frame at one second.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> frame(@IntRange(from = 0L) long frameTimeMicros) {
        return (GlideRequestBuilder)super.frame(frameTimeMicros);
    }

    /**
     * Unlike the other overrides, this one does not call the parent. It builds a File builder from
     * this builder's state through the copy constructor, then applies the inherited download-only
     * options, so the result is still this subclass. The raw constructor call is why the result is
     * cast.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<File> getDownloadOnlyRequest() {
        return (GlideRequestBuilder<File>) (new GlideRequestBuilder(File.class, this)).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * Clears the listeners already set and keeps only this one; null leaves none.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder)super.listener(requestListener);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (GlideRequestBuilder)super.load(bitmap);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
        return (GlideRequestBuilder)super.load(drawable);
    }
}
