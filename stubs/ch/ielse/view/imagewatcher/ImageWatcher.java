// Replacement for ImageWatcher (ch.ielse, not served): a full-screen viewer that pages through a group of pictures.
package ch.ielse.view.imagewatcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcher extends FrameLayout {

    private final ViewPager pager;
    private final List<String> urls = new ArrayList<>();
    private int errorImageRes;
    private Loader loader;
    private OnPictureLongPressListener longPressListener;

    public ImageWatcher(Context context) {
        this(context, null);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        pager = new ViewPager(context);
        pager.setAdapter(new PicturePagerAdapter());
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    /** Height of a translucent status bar to keep the pictures below. */
    public void setTranslucentStatus(int statusBarHeight) {
        setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
    }

    public void setErrorImageRes(int resId) {
        errorImageRes = resId;
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        longPressListener = listener;
    }

    /** Shows the pictures of the group, starting at the one that was tapped. */
    public void show(ImageView clicked, List<ImageView> imageGroupList, List<String> urlList) {
        if (urlList == null || urlList.isEmpty()) {
            return;
        }
        urls.clear();
        urls.addAll(urlList);
        pager.getAdapter().notifyDataSetChanged();
        int position = imageGroupList == null ? 0 : Math.max(0, imageGroupList.indexOf(clicked));
        pager.setCurrentItem(Math.min(position, urls.size() - 1), false);
        // The viewer appears at once in this stub. The ch.ielse ImageWatcher instead animates the
        // picture out of the tapped thumbnail.
        setVisibility(VISIBLE);
        bringToFront();
    }

    /** Closes the viewer when it is open; false when there was nothing to close. */
    public boolean handleBackPressed() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            return true;
        }
        return false;
    }

    private final class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView picture = new ImageView(container.getContext());
            picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            final String url = urls.get(position);
            picture.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleBackPressed();
                }
            });
            picture.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longPressListener != null) {
                        longPressListener.onPictureLongPress(picture, url, position);
                    }
                    return true;
                }
            });
            if (loader != null) {
                loader.load(container.getContext(), url, new LoadCallback() {
                    @Override
                    public void onResourceReady(Bitmap resource) {
                        picture.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        picture.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (errorImageRes != 0) {
                            picture.setImageResource(errorImageRes);
                        } else {
                            picture.setImageDrawable(errorDrawable);
                        }
                    }
                });
            }
            container.addView(picture, new ViewPager.LayoutParams());
            return picture;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** Loads one picture and hands it to the callback. */
    public interface Loader {
        void load(Context context, String url, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Bitmap resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView imageView, String url, int pos);
    }
}
