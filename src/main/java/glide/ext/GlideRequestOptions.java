package glide.ext;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's own RequestOptions type, kept by GlideRequestManager as default options.
 */
public class GlideRequestOptions extends RequestOptions {
}
