/*
 * Shows one chat image full-screen. The host passes an ImageMessage in through setMessage, and
 * onCreateView then inflates the layout, wires the views and starts the load, in that order. While
 * loading, the image loader draws into the thumbnail view. On success, showLoadedBitmap swaps in
 * the gesture-enabled full view; on failure it only hides the progress bar. A tap on either image
 * is forwarded to the container, whose click closes the host activity. Each step catches and
 * discards its own exceptions, so a failure leaves the screen as it was.
 */
package app.prescription.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.bytedance.applog.tracker.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.polites.android.GestureImageView;
import com.zhangwuji.im.imcore.entity.ImageMessage;
import com.zhangwuji.im.imcore.service.IMService;
import com.zhangwuji.im.utils.FileUtil;
import com.zhangwuji.im.utils.ImageLoaderUtil;
import com.lanvilix.yunzy.R;

/**
 * 图片浏览Fragment
 * 
 */
public class ImagePreviewFragment extends Fragment {

	/**
	 * Kept across onCreateView calls so that a view inflated earlier can be detached from its old
	 * parent before a new one replaces it.
	 */
	private View rootView = null;

	// 图片消息对象
	private ImageMessage message = null;

	public GestureImageView fullImage;

	public GestureImageView thumbImage;

	private ProgressBar progressBar = null;

	// 图片的布局容器，点击时退出页面
	private FrameLayout imageContainer = null;

	private IMService imService;

	/**
	 * 图片加载完毕的回调函数
	 */
	private void showLoadedBitmap(Bitmap loadedBitmap, boolean isServiceSuccess) {
		try {
			// The loader callback can arrive after the fragment has been detached; returning early
			// keeps it from touching the views of a fragment that is no longer added.
			if (isAdded() == false) {
				return;
			}
			// Both callers pass true, so the progress bar is hidden on success and on failure
			// alike.
			if (isServiceSuccess == true) {
				progressBar.setVisibility(View.GONE);
			}
			// A null bitmap comes from the failure path. It leaves the thumbnail showing, and by
			// then the loader has put its error drawable there.
			if (loadedBitmap == null) {
				return;
			}
			thumbImage.setVisibility(View.GONE);
			fullImage.setVisibility(View.VISIBLE);
			fullImage.setImageBitmap(loadedBitmap);
			fullImage.setClickable(true);
			// The full view gets the same forward-to-container click as the thumbnail, so tapping
			// the loaded image still closes the screen.
			fullImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Tracker.onClick(v);
					imageContainer.performClick();
				}
			});
		} catch (Exception e) {

		}
	}

	private void loadImage() {

		try {
			String loadUrl = message.getUrl();
			if (!TextUtils.isEmpty(message.getPath()) && FileUtil.isFileExist(message.getPath())) {

				loadUrl = "file://" + message.getPath();
			}
			// Memory caching is off and disk caching is on, and RGB_565 with in-sample scaling
			// keeps the decoded bitmap small. resetViewBeforeLoading clears any earlier image from
			// the thumbnail before the new load starts.
			ImageLoaderUtil.getImageLoaderInstance().displayImage(loadUrl, thumbImage, new DisplayImageOptions.Builder().cacheInMemory(false)
					.cacheOnDisk(true).showImageOnLoading(R.drawable.tt_message_image_default)
					.showImageOnFail(R.drawable.tt_message_image_error).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.bitmapConfig(Bitmap.Config.RGB_565).showImageOnFail(R.drawable.tt_message_image_error).resetViewBeforeLoading(true).build(),
					new SimpleImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, android.view.View view) {
						}

						@Override
						public void onLoadingCancelled(String imageUri, android.view.View view) {
						}

						@Override
						public void onLoadingComplete(String imageUri, android.view.View view, final Bitmap loadedBitmap) {
							showLoadedBitmap(loadedBitmap, true);
						}

						@Override
						public void onLoadingFailed(String imageUri, android.view.View view, FailReason failReason) {
							showLoadedBitmap(null, true);
						}

					});
		} catch (Exception e) {

		}
	}

	private void initViews(View rootView) {
		try {
			thumbImage = (GestureImageView) rootView
					.findViewById(R.id.image);
			fullImage = (GestureImageView) rootView
					.findViewById(R.id.new_image);
			imageContainer = (FrameLayout)  rootView
					.findViewById(R.id.layout);
			progressBar = (ProgressBar)  rootView
					.findViewById(R.id.progress_bar);
			// Starting state: progress bar and thumbnail visible, full view hidden until
			// showLoadedBitmap swaps them.
			progressBar.setVisibility(View.VISIBLE);
			thumbImage.setVisibility(View.VISIBLE);
			fullImage.setVisibility(View.GONE);
			thumbImage.setClickable(true);
			thumbImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Tracker.onClick(v);
					imageContainer.performClick();
				}
			});
			imageContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Tracker.onClick(v);
					// The isAdded check keeps getActivity() from being used once the fragment has
					// been detached from its activity.
					if (isAdded()) {
						getActivity().finish();
						// activity退出动画
						getActivity().overridePendingTransition(R.anim.tt_stay,
								R.anim.tt_image_exit);
					}
				}
			});
		} catch (Exception e) {

		}
	}

	public void setIMaddress(IMService imService) {
		this.imService = imService;
	}

	/**
	 * Must be called before onCreateView, because loadImage reads the message there. With a null
	 * message, loadImage's try block catches the failure and nothing is loaded.
	 */
	public void setMessage(ImageMessage message) {
		this.message = message;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			// If an earlier root is still attached, it is removed from its parent first. The
			// layout is then inflated without a parent, and the fragment container attaches the
			// returned view.
			if ((rootView != null) && (rootView.getParent() != null)) {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			}
			rootView = inflater.inflate(R.layout.fragment_message_image, null);
			initViews(rootView);
			loadImage();
			return rootView;
		} catch (Exception e) {
			// Returning null leaves the fragment with no view at all.
			return null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
