/*
 * Opens the PictureSelector library's gallery, camera and preview screens with one fixed
 * configuration. The public selection wrappers only choose the host (activity or fragment), the
 * media type, single or multiple choice, cropping and whether to go straight to the camera. All of
 * them funnel into openSelector, which builds the selection model and starts it with forResult, so
 * the picked media come back through the host's onActivityResult under the given request code. The
 * preview helpers build a separate PictureSelector from the same host choice. The static
 * maxSelectNum is rewritten on every openSelector call that gets past its guard and is then fed
 * into the model.
 */
package app.util3;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.lanvilix.yunzy.R;

import java.util.List;

public class PictureSelectHelper {

    /**
     * Shared mutable limit: openSelector overwrites it on each call that opens a screen (1 for
     * camera, otherwise the requested count), so its value reflects the most recent call.
     */
    public static int maxSelectNum = 9;//最大选择数量

    public static int qqStyleRes = R.style.picture_QQ_style;

    /**
     * 打开相机拍照
     */
    public static void openCameraForImage(Activity activity, boolean is_crop, int requestCode) {
        // Camera mode, single choice, images only, with a limit of 1 and no preselected items;
        // cropping follows is_crop.
        openSelector(activity, null, PictureConfig.SINGLE, PictureMimeType.ofImage(),
                true, false, is_crop, 1, requestCode, null);

    }

    private static void startAudioPreview(Activity activity, Fragment fragment, LocalMedia media) {
        PictureSelectorUIStyle mPictureQQStyle = PictureSelectorUIStyle.ofDefaultStyle();
        // A non-null fragment wins, so the fragment hosts the screen; otherwise the activity does.
        PictureSelector pictureSelector = fragment != null ? PictureSelector.create(fragment)
                : PictureSelector.create(activity);
        // Paths with a content scheme are swapped for the Android Q path before being handed to
        // the external audio player; other paths are used as they are.
        pictureSelector
                .externalPictureAudio(PictureMimeType.isContent(media.getPath()) ?
                        media.getAndroidQToPath() : media.getPath());
    }

    public static void previewAudio(Activity activity, LocalMedia media) {
        startAudioPreview(activity, null, media);
    }

    public static void previewAudioForFragment(Fragment fragment, LocalMedia media) {
        startAudioPreview(null, fragment, media);
    }

    /**
     * 外部预览
     */
    public static void openExternalPreview(Activity activity, int position, List<LocalMedia> mediaList) {
        // Opens a full-screen viewer over mediaList starting at position, with long-press saving
        // turned off.
        startExternalPreview(activity, null, position, mediaList);
    }

    private static void startExternalPreview(Activity activity, Fragment fragment, int position, List<LocalMedia> mediaList) {
        PictureSelectorUIStyle mPictureQQStyle = PictureSelectorUIStyle.ofDefaultStyle();
        PictureSelector pictureSelector = fragment != null ? PictureSelector.create(fragment)
                : PictureSelector.create(activity);
        pictureSelector.themeStyle(R.style.picture_default_style)// 主题样式设置
                .setPictureUIStyle(mPictureQQStyle)
                .setRequestedOrientation(-1) //屏幕方向 -1 跟系统一致
                .isNotPreviewDownload(true)//关闭预览图片长按保存
                .imageEngine(ImageEngineProvider.getInstance()).openExternalPreview(position, mediaList);
    }

    public static void openExternalPreviewForFragment(Fragment fragment, int position, List<LocalMedia> mediaList) {
        startExternalPreview(null, fragment, position, mediaList);
    }

    private static void startVideoPreview(Activity activity, Fragment fragment, LocalMedia media) {
        PictureSelectorUIStyle mPictureQQStyle = PictureSelectorUIStyle.ofDefaultStyle();
        PictureSelector pictureSelector = fragment != null ? PictureSelector.create(fragment)
                : PictureSelector.create(activity);
        // Unlike the audio preview, the choice here depends only on whether the Android Q path is
        // empty: a non-empty one wins, otherwise the original path is played.
        pictureSelector
                .themeStyle(R.style.picture_default_style)// 主题样式设置
                .setPictureUIStyle(mPictureQQStyle)
                .externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());
    }

    public static void previewVideo(Activity activity, LocalMedia media) {
        startVideoPreview(activity, null, media);
    }

    public static void previewVideoForFragment(Fragment fragment, LocalMedia media) {
        startVideoPreview(null, fragment, media);
    }

    /**
     * When isOpenCamera is set, the passed chooseMode and isShowCamera are overridden and the
     * limit is forced to 1; otherwise max_select_num becomes the limit unchanged. selectList marks
     * items as already chosen in the grid.
     */
    private static void openSelector(Activity activity, Fragment fragment, int chooseMode, int mType,
                                     boolean isOpenCamera, boolean isShowCamera, boolean is_crop, int max_select_num, final int requestCode, List<LocalMedia> selectList) {

        PictureSelector pictureSelector = fragment != null ? PictureSelector.create(fragment)
                : PictureSelector.create(activity);
        PictureSelectionModel model;
        if (isOpenCamera) {//打开拍照
            // A zero or negative limit in camera mode logs an error and returns without opening
            // anything, so the caller gets no result for requestCode.
            if (max_select_num <= 0) {
                Log.e("selectImage", "openCamera maxNum only one");
                return;
            }
            // Example: openSelectorWithCamera passes MULTIPLE and 9, but with isOpenCamera true
            // this branch turns it into a single capture with limit 1 and no camera tile.
            maxSelectNum = 1;
            model = pictureSelector.openCamera(mType);
            chooseMode = PictureConfig.SINGLE;
            isShowCamera = false;
        } else {
            // Gallery mode keeps the caller's mode and camera-tile choice and copies
            // max_select_num into the shared limit, which is 9 from every gallery-mode wrapper
            // here.
            model = pictureSelector.openGallery(mType);
            maxSelectNum = max_select_num;
        }
        //Android Q 及以上的 EMUI 系统不压缩
        boolean isNeedCompress = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || !"emui".equals(DeviceRomInfo.getInstance().getRomName());
        PictureSelectorUIStyle mPictureQQStyle = PictureSelectorUIStyle.ofDefaultStyle();
        // Compression is off only on Android Q or later when the ROM reports the name emui;
        // everywhere else images are compressed asynchronously, skipping files under 100 KB.
        // Cropping, its frame, grid and free-style dragging all follow is_crop together, and at
        // most one video can be chosen whatever maxSelectNum is.
        model.imageEngine(ImageEngineProvider.getInstance())// 图片加载引擎
                .setPictureUIStyle(mPictureQQStyle)// 主题风格
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())// 自定义页面启动动画
                .isWeChatStyle(false)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否开启自定义相机
                .isPageStrategy(true)// 是否开启分页策略
                .setRecyclerAnimationMode(1)// 列表动画效果
                .isWithVideoImage(true)// ofAll模式下是否支持图片视频混选
                .isMaxSelectEnabledMask(false)// 选择数到了最大阀值列表是否启用蒙层效果
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .maxVideoSelectNum(1) // 视频最大选择数量
                .imageSpanCount(4)// 每行显示个数 int
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .isAndroidQTransform(false)// 是否需要处理Android Q 拷贝至应用沙盒的操作
                .setRequestedOrientation(-1)//屏幕方向 -1 跟系统一致
                .isOriginalImageControl(false)// 是否显示原图控制按钮
                .selectionMode(chooseMode)// 多选 or 单选
                .isSingleDirectReturn(false) //单选情况下，是否直接返回
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(false)// 是否可预览视频
                .isEnablePreviewAudio(false) // 是否可播放音频
                .isCamera(isShowCamera)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(is_crop)// 是否裁剪
                .isCompress(isNeedCompress)// 是否压缩
                .synOrAsy(false)//同步true或异步false 压缩
                .withAspectRatio(0, 0)// int 裁剪比例
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(is_crop)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(is_crop)// 是否显示裁剪矩形边框
                .showCropGrid(is_crop)// 是否显示裁剪矩形网格
                .isOpenClickSound(false)// 是否开启点击声音
                .selectionData(selectList)// 已选图片
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(requestCode);//结果回调onActivityResult code
    }

    /**
     * 多选图片
     */
    public static void selectImages(Activity activity, List<LocalMedia> mSelectList, int requestCode) {
        // Multiple images from the gallery, up to 9, with a camera tile in the grid and
        // mSelectList pre-checked.
        openSelector(activity, null, PictureConfig.MULTIPLE, PictureMimeType.ofImage(),
                false, true, false, 9, requestCode, mSelectList);
    }

    /**
     * 多选图片（带相册）
     */
    public static void openGalleryImages(Activity activity, int pictureType, List<LocalMedia> mSelectList, int requestCode) {
        // Same as selectImages, but the caller picks the media type with a PictureMimeType value.
        openSelector(activity, null, PictureConfig.MULTIPLE, pictureType,
                false, true, false, 9, requestCode, mSelectList);
    }

    /**
     * 多选图片（带相册）
     */
    public static void openSelectorWithCamera(Activity activity, int pictureType, boolean isOpenCamera, List<LocalMedia> mSelectList, int requestCode) {
        // With isOpenCamera true this goes straight to a single capture; with false it behaves
        // like openGalleryImages.
        openSelector(activity, null, PictureConfig.MULTIPLE, pictureType,
                isOpenCamera, true, false, 9, requestCode, mSelectList);
    }

    /**
     * 多选图片
     */
    public static void openGalleryImagesForFragment(Fragment fragment, int pictureType, List<LocalMedia> mSelectList, int requestCode) {
        // Fragment-hosted openGalleryImages; the result returns to the fragment.
        openSelector(null, fragment, PictureConfig.MULTIPLE, pictureType,
                false, true, false, 9, requestCode, mSelectList);
    }

    /**
     * 多选图片
     */
    public static void openSelectorWithCameraForFragment(Fragment fragment, int pictureType, boolean isOpenCamera, List<LocalMedia> mSelectList, int requestCode) {
        // Fragment-hosted openSelectorWithCamera.
        openSelector(null, fragment, PictureConfig.MULTIPLE, pictureType,
                isOpenCamera, true, false, 9, requestCode, mSelectList);
    }

    /**
     * 多选图片
     */
    public static void selectImagesForFragment(Fragment fragment, List<LocalMedia> mSelectList, int requestCode) {
        // Fragment-hosted selectImages.
        openSelector(null, fragment, PictureConfig.MULTIPLE, PictureMimeType.ofImage(),
                false, true, false, 9, requestCode, mSelectList);
    }

    /**
     * 裁剪单张图片（带相册）
     */
    public static void openCropGalleryImages(Activity activity, int pictureType, List<LocalMedia> mSelectList, int requestCode) {
        // Single choice with cropping; 9 is still stored as the limit, but the single selection
        // mode applies.
        openSelector(activity, null, PictureConfig.SINGLE, pictureType,
                false, true, true, 9, requestCode, mSelectList);
    }

    /**
     * 裁剪单张图片
     */
    public static void openCropSelectorWithCamera(Activity activity, int pictureType, boolean isOpenCamera,
                                                  List<LocalMedia> mSelectList, int requestCode) {
        // Crop version of openSelectorWithCamera: capture when isOpenCamera is true, otherwise a
        // single gallery pick, cropped either way.
        openSelector(activity, null, PictureConfig.SINGLE, pictureType,
                isOpenCamera, true, true, 9, requestCode, mSelectList);

    }

    /**
     * 裁剪单张图片
     */
    public static void selectCropImages(Activity activity, List<LocalMedia> mSelectList, int requestCode) {
        // Image-only single pick from the gallery, with cropping.
        openSelector(activity, null, PictureConfig.SINGLE, PictureMimeType.ofImage(),
                false, true, true, 9, requestCode, mSelectList);
    }

    /**
     * 裁剪单张图片（带相册）
     */
    public static void openCropGalleryImagesForFragment(Fragment fragment, int pictureType, List<LocalMedia> mSelectList, int requestCode) {
        // Fragment-hosted openCropGalleryImages.
        openSelector(null, fragment, PictureConfig.SINGLE, pictureType,
                false, true, true, 9, requestCode, mSelectList);
    }

    /**
     * 裁剪单张图片
     */
    public static void openCropSelectorWithCameraForFragment(Fragment fragment, int pictureType, boolean isOpenCamera,
                                                             List<LocalMedia> mSelectList, int requestCode) {
        // Fragment-hosted openCropSelectorWithCamera.
        openSelector(null, fragment, PictureConfig.SINGLE, pictureType,
                isOpenCamera, true, true, 9, requestCode, mSelectList);
    }

    /**
     * 裁剪单张图片
     */
    public static void selectCropImagesForFragment(Fragment fragment, List<LocalMedia> mSelectList, int requestCode) {
        // Fragment-hosted selectCropImages.
        openSelector(null, fragment, PictureConfig.SINGLE, PictureMimeType.ofImage(),
                false, true, true, 9, requestCode, mSelectList);
    }

}
