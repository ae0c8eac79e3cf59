/*
 * Collects a front and a back photo for one of two document types and returns both file paths to
 * the caller. A caller builds the launch intent with getIntent, and init reads back the type, up
 * to two existing paths and the result key. Tapping a side sets photoType and opens a bottom sheet
 * whose choice asks for a permission; once it is granted, the camera or gallery opens and
 * onActivityResult passes the chosen file to showImage. showImage compresses the file into the
 * cache directory, and its callback stores and displays the output path for that side. The upload
 * button returns both paths under the caller's key.
 */
package com.lanvilix.zhenlian.driver.info;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.zxy.tiny.callback.FileCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.utils.activity.ImageActivity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

import app.config2.AppConstants;
import app.util3.CommonUtils;
import app.util3.PermissionHelper;
import util.ToastUtils;
import com.zxy.tiny.Tiny;

/**
 * 上传证照
 */
public class UploadActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Requested in onCheckPerms when the camera entry of the bottom sheet is chosen.
     */
    public static final String[] CAMERA_PERMISSION = {Manifest.permission.CAMERA};

    /**
     * The only two values ImageType allows; init labels the screen with the DRIVER_LICENCE title
     * only for value 1 and with the other title for any other value.
     */
    public static final int DRIVER_LICENCE = 1;//驾驶证
    public static final int DRIVER_PERMIT = 16;//行驶证

    /**
     * Intent extra keys written by getIntent and read in init; the string stored under TAG becomes
     * the key of the result list.
     */
    public static final String FILE = "file";
    public static final String TITLE = "title";
    public static final String TAG = "tag";

    /**图片文件*/
    private File mFile;
    /**选择的图片路径*/
    private ArrayList<String> mList = new ArrayList<>();
    /**选择图片的返回标识*/
    private String mTag;
    /**单选对话框*/
    private BottomSheetDialog mDlBottom;
    public static final int ERROR = 0x10000;
    /**
     * CAMERA is the request code for both the camera permission and the capture activity, and is
     * also passed to ImageActivity; READ_EXTERNAL_STORAGE plays the same role for the gallery
     * permission and pick.
     */
    public static final int CAMERA = 0x00010;
    public static final int SUCCESSFUL = 0x01000;
    public static final int UPLOAD = 0x00100;
    public static final int READ_EXTERNAL_STORAGE = 1;

    @IntDef({DRIVER_LICENCE, DRIVER_PERMIT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageType {
    }

    /**
     * 创建
     */
    public static Intent getIntent(Context context, @ImageType int title, ArrayList<String> picList, String picPath) {
        // picList may be null; if it is not, init reads indexes 0 and 1, so it must hold at least
        // two paths, front first.
        Intent intent = new Intent(context, UploadActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(TAG, picPath);
        intent.putStringArrayListExtra(FILE, picList);
        return intent;
    }

    @NonNull
    private File getFile() {
        // A random UUID name gives every capture its own file; the directory is created by init
        // through mkdirs.
        return new File(AppConstants.imageDir, UUID.randomUUID().toString() + ".jpg");
    }

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar toolBar;
    @BindView(R.id.prompt_front)
    public TextView tvPromptFront;
    @BindView(R.id.prompt_opposite)
    public TextView tvPromptOppsite;
    @BindView(R.id.layout_to_camera)
    public AutoLinearLayout layoutFront;
    @BindView(R.id.layout_to_camera_second)
    public AutoLinearLayout layoutOppsite;
    @BindView(R.id.photo_front)
    public ImageView ivFront;
    @BindView(R.id.photo_opposite)
    public ImageView ivOpposite;

    /**
     * The current path for each side; while either is null or empty, the viewer for that side does
     * nothing and upload is refused.
     */
    private String frontString,oppositeString;//正反面图片路径

    /**
     * Set by the click that opens the dialog and read again in the compression callback to choose
     * which side the result fills.
     */
    public int photoType = 0;//选择图片的类型，0 正面，1 反面

    @ImageType
    public int uploadType = 0;//上传证照的类型

    @Override
    public int getView() {
        return R.layout.activity_upload;
    }

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }


    @Override
    public void init() {
        Intent intent = getIntent();
        // With no TITLE extra the screen falls back to DRIVER_LICENCE.
        int type = intent.getIntExtra(TITLE, DRIVER_LICENCE);
        String title;
        if (type == DRIVER_LICENCE) {
            title = "驾驶证";
        } else {
            title = "行驶证";
        }
        ArrayList<String> picPaths = intent.getStringArrayListExtra(FILE);
        // With no list, both sides start as white placeholders and the paths stay null until
        // photos are chosen.
        if (picPaths != null) {
            frontString = picPaths.get(0);
            oppositeString = picPaths.get(1);
            CommonUtils.loadUrlImage(this,ivFront,frontString);
            CommonUtils.loadUrlImage(this,ivOpposite,oppositeString);
        } else {
            ivFront.setImageResource(R.drawable.bg_shape_white);
            ivOpposite.setImageResource(R.drawable.bg_shape_white);
        }

        mTag = intent.getStringExtra(TAG);

        // Each string resource is a format pattern; the chosen title replaces its placeholder.
        tvTitle.setText(String.format(CommonUtils.getStringById(this, R.string.driving_license_upload), title));
        tvPromptFront.setText(
                String.format(CommonUtils.getStringById(this, R.string.driving_license_front_photo), title));
        tvPromptOppsite.setText(
                String.format(CommonUtils.getStringById(this, R.string.driving_license_opposite_photo), title));

        // Makes sure the directory that getFile points into exists before the camera is asked to
        // write there.
        AppConstants.imageDir.mkdirs();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery branch looks up the file path through the DATA column. A null cursor, an
        // empty result or a missing column leaves the pick unused.
        if (requestCode == READ_EXTERNAL_STORAGE && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            String picturePath = null;
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (cursor.moveToFirst() && columnIndex >= 0) {
                    picturePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
            if (picturePath == null) {
                return;
            }
            File file = new File(picturePath);

            // The gallery file itself is only read; compression writes a new copy into the cache
            // directory.
            showImage(file);

            // Drops the camera-file reference, since the picked image did not come from getFile.
            mFile = null;
        } else if (requestCode == CAMERA && resultCode == Activity.RESULT_OK) {
            // 图片路径问题不用处理，mFile与我们开始时给相机传入的路径一样
            // 相机直拍压缩，展示
            showImage(mFile);
        }
    }

    private void showImage(File file) {
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        // Output goes to a new UUID-named file in the cache directory, so the source file is left
        // as it is.
        options.outfile = new File(AppConstants.cacheDir, UUID.randomUUID().toString() + ".jpg").getPath();
        Tiny.getInstance()
                .source(file)
                .asFile()
                .withOptions(options)
                .compress(new FileCallback() {
            @Override
            public void callback(boolean success, String result, Throwable ex) {
                // The result path goes to the front when photoType is 0 and to the back for any
                // other value.
                if (photoType == 0) {
                    frontString = result;
                } else {
                    oppositeString = result;
                }

                // After a camera shot, mFile is the raw capture in imageDir; the compressed copy
                // is what gets kept.
                if (mFile != null) {
                    mFile.delete();
                }

                CommonUtils.loadUrlImage(UploadActivity.this,photoType == 0 ? ivFront : ivOpposite,result);

            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == CAMERA) {
            // A new target file is made for each capture, and mFile keeps it so the CAMERA branch
            // of onActivityResult knows what to compress.
            mFile = getFile();
            CommonUtils.startCameraCapture(this, mFile, CAMERA);
        } else if (requestCode == READ_EXTERNAL_STORAGE) {
            CommonUtils.pickImageFromGallery(this, READ_EXTERNAL_STORAGE);
        }
    }

    @OnClick({R.id.layout_to_camera, R.id.layout_to_camera_second, R.id.photo_front, R.id.photo_opposite, R.id.upload_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_to_camera:// 图片正面
                photoType = 0;
                showDialog();
                break;
            case R.id.layout_to_camera_second: // 图片反面
                photoType = 1;
                showDialog();
                break;
            case R.id.photo_front: // 放大正面照
                if (TextUtils.isEmpty(frontString)) {
                    return;
                }
                // mList is shared with the upload branch, so it is cleared first and the viewer
                // gets exactly one path.
                mList.clear();
                mList.add(frontString);
                startActivity(ImageActivity.newIntent(this, mList, CAMERA, 0));
                break;
            case R.id.photo_opposite: // 放大反面照
                if (TextUtils.isEmpty(oppositeString)) {
                    return;
                }
                mList.clear();
                mList.add(oppositeString);
                startActivity(ImageActivity.newIntent(this, mList, CAMERA, 0));
                break;
            case R.id.upload_now: // 立刻上传
                // Both sides must be filled; otherwise a toast is shown and the screen stays open.
                if (!TextUtils.isEmpty(frontString) && !TextUtils.isEmpty(oppositeString)) {
                    // 返回路径
                    mList.clear();
                    mList.add(frontString);
                    mList.add(oppositeString);
                    // The caller receives a two-item list, for example [front path, back path],
                    // under the key it passed as picPath.
                    setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(mTag, mList));
                    finish();
                } else {
                    ToastUtils.showShortTextToast(this, "请先选择上传的图片");
                }
                break;
        }
    }

    private void showDialog() {
        // The sheet is built on first use and reused afterwards; its two entries lead to the
        // gallery and camera requests.
        if (mDlBottom == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.bottom_popwindow, null);

            view.findViewById(R.id.tv_xc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    onCheckPerms(READ_EXTERNAL_STORAGE);
                }
            });
            view.findViewById(R.id.tv_sxt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    onCheckPerms(CAMERA);
                }
            });

            mDlBottom = new BottomSheetDialog(this);
            mDlBottom.setContentView(view);
        }
        mDlBottom.show();
    }

    private void onCheckPerms(int requestCode) {
        // mDlBottom is never null here, because the only callers are the sheet's own listeners,
        // which exist only once showDialog has built it.
        mDlBottom.dismiss();
        // Any code other than CAMERA takes the gallery route; the granted request returns to
        // onPermissionsGranted with the same code.
        if (requestCode != CAMERA) {
            PermissionHelper.requestPermissions(this, READ_EXTERNAL_STORAGE, "请允许读取本地图片", this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            PermissionHelper.requestPermissions(this, CAMERA, "请允许使用摄像头", this, CAMERA_PERMISSION);
        }
    }
}
