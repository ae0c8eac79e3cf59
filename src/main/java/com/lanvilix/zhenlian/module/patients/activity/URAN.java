/*
 * Shows one patient passed in as the "patientinfo" extra, lists that patient's exam records page
 * by page, and uploads photos of a test strip. Choosing the patient posts a bind check, and a
 * success reply's "usertoken" is saved. uploadImage later reads that token back from the
 * "user_config" preferences, so an upload made before a token is stored stops with a toast.
 * Records come from ApiClient into the shared records list, which the adapter displays and the
 * pull-to-refresh layout pages through. A photo from the camera or gallery comes back through
 * onActivityResult. It is recompressed by saveBitmap, written to external storage and posted with
 * the token.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.loopj.android.http.RequestParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterPatientsListA;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterRecordList;
import com.lanvilix.zhenlian.module.patients.info.ParsePatientsList;
import com.lanvilix.zhenlian.module.patients.info.ParseRecordList;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.widget.AdapterRecord;

import app.api.ApiClient;
import app.api.ApiClient2;
import app.api.ProgressJsonResponseHandler;

import http.HttpCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import app.config2.AppConstants;

import app.util3.PermissionHelper;
import app.util3.CommonUtils;
import melnerix.sdk.CodeUtils;
import util.ToastUtils;

/**
 * Layout, toolbar, permission callbacks and the fields used as mContext and mActivity come from
 * BaseActivity. This class fills in the views and reacts to clicks, permission results and
 * activity results.
 */
public class URAN extends BaseActivity {

    /**
     * This is the one list the adapter is given in init. loadRecords clears it or appends to it in
     * place, and the item click handler indexes it by adapter position, so it must keep the same
     * order as the rows on screen.
     */
    private List<RecordInfo> records = new ArrayList<>();
    private AdapterRecord recordAdapter;
    /**
     * setPatients replaces this with the list taken from a parsed patient-list reply.
     */
    private List<PatientsInfo> patients = new ArrayList<>();
    /**
     * Current patient. A null value makes loadExamRecords and the detect button show a toast and
     * stop.
     */
    private PatientsInfo patient;


    /**
     * Accepts a null array and null entries, and skips bitmaps that are already recycled. After
     * this call a recycled bitmap can no longer be drawn or compressed.
     */
    public static void recycleBitmaps(Bitmap... bitmaps) {
        if (bitmaps == null) return;
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();//回收图片所占的内存
            }
        }
    }

    private String token = null;

    private void setPatients(ParsePatientsList parseInfo) {
        patients = parseInfo.getList();
    }

    /**
     * Order matters here. The field is set first, then the title shows the patient's name, then
     * the bind check is posted. That check's success reply is what stores the upload token.
     */
    private void selectPatient(PatientsInfo patient) {
        this.patient = patient;
        tvTitleUser.setText(patient.getUserName());
        loadPatientRecords(this.patient);
    }

    /**
     * uploadImage reads the token back under "ndf_token" in the "user_config" preferences.
     */
    private void saveToken(String token) {
        CommonUtils.saveNdfToken(this, token);
    }

    /**
     * Needs a non-empty stored token, otherwise it shows a toast and sends nothing. The request
     * carries the token, the file, the time in whole seconds and a "check" value computed from
     * that same time and token. The file put can throw FileNotFoundException, which
     * uploadImageFromPath catches.
     */
    private void uploadImage(File path) throws FileNotFoundException {
        SharedPreferences prefs = CommonUtils.getSharedPrefs(mContext, "user_config");
        String usertoken = prefs.getString("ndf_token", "");
        if (usertoken == null || usertoken.equals("")) {
            Toast.makeText(this, "请先获取token", Toast.LENGTH_SHORT).show();
            return;
        }
        System.err.println("lll uploadImg() ");
        // Milliseconds divided down to whole seconds, e.g. 5999 ms gives 5. The same value goes
        // into both "atime" and the check.
        long timestamp = System.currentTimeMillis() / 1000;
        RequestParams params = new RequestParams();
        params.put("usertoken", usertoken);
        params.put("file", path);
        params.put("atime", timestamp);
        params.put("check", CodeUtils.getCheck(timestamp, usertoken));
        ApiClient2.post(this, ApiClient2.uploadImagePath, params, new ProgressJsonResponseHandler(this, null) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(statusCode, headers, throwable, response);
                System.err.println("lll  onFailure  " + response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("lll uploadimg onSuccess", response.toString());
                try {
                    // An "error" of 0 means success, and nothing is shown apart from the log. Any
                    // other code shows "error_msg" in a dialog, and a reply without "error" only
                    // prints the stack trace.
                    int errCode = response.getInt("error");
                    if (errCode != 0) {
                        String msg = response.getString("error_msg");
                        CommonUtils.buildMessageDialog(URAN.this.mContext, "尿检结果", "" + msg).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A random UUID name in AppConstants.imageDir, so two captures never overwrite each other.
     * onPermissionsGranted uses it as the camera's output file.
     */
    @NonNull
    private File getFile() {
        return new File(AppConstants.imageDir, UUID.randomUUID().toString() + ".jpg");
    }

    /**
     * Reads the EXIF orientation of the file at photoPath, but rotates the bitmap held in the
     * bitmap field, not that file. Only the three plain rotation tags give a non-zero angle.
     * Mirrored, transposed or undefined values leave the angle at 0, so nothing is rotated.
     */
    private void fixImageOrientation(String photoPath) {
        String message = "》》》》》》》》》》》》》》》" + photoPath;
        int orientationDegree = 0;
        try {
            // Android中读取实际图片
            ExifInterface exifInterface = new ExifInterface(photoPath);
            String message1 = "exif》》》》》》》》》》》》》》》" + exifInterface;
            //获取图片旋转角度，判断图片是否旋转
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientationDegree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientationDegree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientationDegree = 270;
                    break;
                default:
                    break;
            }
            // createBitmap with filter true smooths the rotated pixels. The rotated copy then goes
            // to saveBitmap, which recycles it after writing.
            if (orientationDegree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(orientationDegree);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            if (bitmap != null) {
                saveBitmap(bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static final int REQUEST_CAPTURE = 1;
    public static final int REQUEST_PICK = 2;
    private File tempFile;
    private File photoFile;

    /**
     * Re-encodes the bitmap as JPEG, then decodes it again at a reduced size. The second decode
     * uses RGB_565, 2 bytes per pixel, half the memory of ARGB_8888. The input bitmap is neither
     * recycled nor modified, and the method returns a new bitmap.
     */
    private Bitmap scaleBitmap(Bitmap bitmap) {
        int maxWidth = 480; // 想要的宽度
        int maxHeight = 800;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法
        // Integer kilobytes: 1,100,000 bytes / 1024 = 1074, which is over 1024, so the image is
        // re-encoded at quality 50 before decoding.
        if (baos.toByteArray().length / 1024 > 1024) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 只解码边界，不分配像素内存
        newOpts.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, this call only fills outWidth and outHeight, and it uses up
        // the first stream.
        BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        int sampleSize = 1;
        // Only the longer side is compared with its limit: width with 480 for landscape, height
        // with 800 for portrait. A square image keeps sampleSize = 1. For example, a 1920x1080
        // image gives sampleSize = (int)(1920/480) = 4.
        if (w > h && w > maxWidth) { // 如果宽度大的话根据宽度固定大小缩放
            sampleSize = (int) (newOpts.outWidth / (float) maxWidth);
        } else if (w < h && h > maxHeight) { // 如果高度高的话根据高度固定大小缩放
            sampleSize = (int) (newOpts.outHeight / (float) maxHeight);
        }
        if (sampleSize <= 0)
            sampleSize = 1;
        newOpts.inSampleSize = sampleSize; // 设置缩放比例
        // 重新读入图片，注意这次要把options.inJustDecodeBounds 设为 false哦

        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        // A fresh stream over the same bytes is needed because the bounds-only decode already read
        // isBm to its end.
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        return bitmap;
    }

    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Passed to PermissionHelper when the camera option is chosen in the bottom sheet.
     */
    public static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA,
    };

    /**
     * Also used as the request code of the camera capture started in onPermissionsGranted, so
     * onActivityResult handles the photo under this value.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 16;
    /**
     * Holds the same value, 1, as REQUEST_CAPTURE, so a gallery pick and a takePhoto capture both
     * land in case 1 of onActivityResult.
     */
    public static final int REQUEST_STORAGE = 1;

    /**
     * From API 23 on, a missing write permission starts a request for read and write with code 1
     * and returns false at once. The caller must stop there, because the user's answer only
     * arrives later through the permission callback. Below API 23 it always returns true.
     */
    public static boolean checkWritePermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permission != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
                return false;
            }
        }
        return true;
    }

    /**
     * Lowers JPEG quality in steps of 10 until the encoded size is 500 KB or less. For example,
     * 1200 KB at 100, 800 KB at 90 and 450 KB at 80 stops at 80. The name comes from the current
     * time to the second. Write errors are only printed, and the File is returned either way. The
     * input bitmap is recycled, so callers must not use it afterwards.
     */
    public static File saveBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);    //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        while (baos.toByteArray().length / 1024 > 500) {    //循环判断如果压缩后图片是否大于500kb,大于继续压缩
            baos.reset();//重置baos即让下一次的写入覆盖之前的内容
            quality -= 10;//图片质量每次减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);//将压缩后的图片保存到baos中
            int baosLength = baos.toByteArray().length;
        }


        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = sdf.format(new Date(System.currentTimeMillis()));
        File file = new File(Environment.getExternalStorageDirectory(), date + ".png");
        FileOutputStream fos;

        try {
            fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Frees the source pixels as soon as the bytes are on disk. uploadImageFromPath never
        // touches its decoded bitmap after this call.
        recycleBitmaps(bitmap);
        return file;
    }

    private Bitmap bitmap;

    /**
     * Sends mobile, optional userbind and the code with the app key and a sign computed from the
     * time in seconds. The reply is only printed.
     */
    private void sendVerifyCode(String mobile, String userBind, int verifyCode) {
        String appkey = CodeUtils.getAppKey();
        long timestamp = System.currentTimeMillis() / 1000;//秒
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);//请求用户身份信息，用户的手机号码
        params.put("userbind", userBind);//(非必填)第三方用户唯一标示
        params.put("code", verifyCode);//验证码
        params.put("appkey", appkey);//app身份信息
        params.put("sign", CodeUtils.getSign(timestamp));
        params.put("atime", timestamp);
        Log.e("PAram", params.toString());
        ApiClient2.post(this, ApiClient2.bindUserPath, params, new ProgressJsonResponseHandler(this, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.err.println("lll " + response.toString());
            }
        });
    }

    /**
     * With the camera already allowed, it opens the camera at once. Otherwise it asks for
     * permission with code 1, first through a dialog when Android says a rationale should be
     * shown. The result of that request does not open the camera here.
     */
    public void checkCameraPermission() {
        int hasCameraPermission = ContextCompat.checkSelfPermission(URAN.this,
                Manifest.permission.CAMERA);
        //如果没有权限,让我们去获取
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            //请求CAMERA权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {             //请求理由
                new AlertDialog.Builder(this)
                        .setTitle("title")
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Tracker.onClick(dialog, which);
                                ActivityCompat.requestPermissions(URAN.this,
                                        new String[]{Manifest.permission.CAMERA}, 1);
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Tracker.onClick(dialog, which);
                            }
                        }).create().show();

            } else {
                ActivityCompat.requestPermissions(URAN.this,
                        new String[]{Manifest.permission.CAMERA}, 1);
            }
        } else {
            takePhoto();
        }
    }

    /**
     * Returns the DATA column of the first row, or null when the query gives no cursor or no rows.
     * The cursor is closed in both cases.
     */
    private String queryImagePath(Uri uri, String selection) {
        String imagePath = null;

        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return imagePath;
    }

    //拍照
    public void takePhoto() {
        int version = Build.VERSION.SDK_INT;
        //创建拍照存储的图片文件
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (isSdCardMounted()) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            String filename = simpleDateFormat.format(new Date());
            photoFile = new File(Environment.getExternalStorageDirectory(), filename + ".jpg");
            if (version < 24) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            } else {
                if (!checkWritePermission(this)) return;
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.ImageColumns.DATA, photoFile.getAbsolutePath());
                Uri uri = getApplication()
                        .getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * Needs a selected patient. Posts the patient's phone as userbind with type 2 to the
     * refresh-token path. A success reply goes through parseTokenResponse, so a new usertoken
     * replaces the stored one.
     */
    private void loadExamRecords() {
        if (patient == null) {
            ToastUtils.showShortTextToast(mContext, "请选择患者！");
            return;
        }
        long timestamp = System.currentTimeMillis() / 1000;//秒
        RequestParams params = new RequestParams();
        params.put("userbind", patient.getPhone());
        params.put("appkey", CodeUtils.getAppKey());
        params.put("sign", CodeUtils.getSign(timestamp));
        params.put("atime", timestamp);
        params.put("type", 2);
        Log.e("PAram", params.toString());
        ApiClient2.post(this, ApiClient2.refreshTokenPath, params, new ProgressJsonResponseHandler(this, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                parseTokenResponse(response);
            }
        });
    }

    /**
     * Uses the current page counter. The reply only replaces the patients list and changes nothing
     * on screen.
     */
    private void loadPatients() {
        ApiClient.getInstance().listPatients(page, new HttpCallback<ParsePatientsList>(this) {
            @Override
            public void onHandleSuccess(ParsePatientsList result) {
                setPatients(result);
            }
        });
    }

    /**
     * The filter body is always built from "C".
     */
    private void loadPatientsByCategory(String category) {
        BodyParameterPatientsListA bodyParameterPatientsListA = new BodyParameterPatientsListA("C");
        ApiClient.getInstance().listPatientsByFilter(page, bodyParameterPatientsListA, new HttpCallback<ParsePatientsList>(this) {
            @Override
            public void onHandleSuccess(ParsePatientsList result) {
                setPatients(result);
            }
        });
    }

    @BindView(R.id.record)
    public RecyclerView recyclerView;
    @BindView(R.id.name)
    public TextView tvName;
    @BindView(R.id.headicon)
    public ImageView ivHeadicon;
    @BindView(R.id.age)
    public TextView tvAge;
    @BindView(R.id.time)
    public TextView tvTime;
    @BindView(R.id.tv_phone)
    public TextView tv_phone;
    @BindView(R.id.textView3)
    public TextView tvTitleUser;
    @BindView(R.id.shaixuan)
    public CheckBox checkBox;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;


    /**
     * Number of the last page appended by load-more. A refresh sets it back to 1.
     */
    private int page = 1;
    /**
     * Copied from the patient in init. loadRecords sends it with every page request.
     */
    private int patientId = 0;


    /**
     * Created on first use and reused. onCheckPerms dismisses it, so showDialog must have run
     * before either option is tapped.
     */
    private BottomSheetDialog photoDialog;

    private void showDialog() {
        if (photoDialog == null) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.bottom_popwindow, null);
            dialogView.findViewById(R.id.tv_xc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    onCheckPerms(REQUEST_STORAGE);
                }
            });
            dialogView.findViewById(R.id.tv_sxt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    onCheckPerms(REQUEST_CAMERA_PERMISSION);
                }
            });
            photoDialog = new BottomSheetDialog(this);
            photoDialog.setContentView(dialogView);
        }
        photoDialog.show();
    }

    /**
     * Closes the sheet, then asks for the camera or for read-storage access under the matching
     * code. onPermissionsGranted acts on these same two codes.
     */
    private void onCheckPerms(int requestCode) {
        photoDialog.dismiss();
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            PermissionHelper.requestPermissions(this, REQUEST_CAMERA_PERMISSION, "请允许使用摄像头", this, CAMERA_PERMISSIONS);
        } else {
            PermissionHelper.requestPermissions(this, REQUEST_STORAGE, "请允许读取本地图片", this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }

    }

    @Override
    public int getView() {
        return R.layout.fragment_uran;
    }

    /**
     * The order matters. The patient is read from the extras and selected first, because selecting
     * posts the bind check and sets patientId, which every record request uses. The adapter is
     * attached before autoRefresh, whose refresh callback fills records and calls the adapter.
     */
    @Override
    public void init() {
        page = 1;

        patient = getIntent().getParcelableExtra("patientinfo");
        if (patient != null) {
            selectPatient(patient);
        }
        patientId = patient.getId();

        //显示患者信息
        if (getString(R.string.uran_male).equals(patient.getSex())) {
            ivHeadicon.setBackgroundResource(R.drawable.huanzh_nan);
        } else {
            ivHeadicon.setBackgroundResource(R.drawable.toux_nvz);
        }
        tvName.setText(patient.getUserName());
        tvAge.setText(CommonUtils.formatAgeYears(patient.getBirthday()));
        String time = patient.getRegisterTime();
        if (!TextUtils.isEmpty(time)) {
            if (time.length() > 10) {
                time = time.substring(0, 10);
            }
        }
        // An empty address shows the fixed "unknown" text.
        tvTime.setText(TextUtils.isEmpty(patient.getAddress()) ? "未知" : patient.getAddress());
        tv_phone.setText(patient.getPhone());

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);

        recyclerView.setLayoutManager(layoutManager);
        recordAdapter = new AdapterRecord(R.layout.item_record, records);
        recyclerView.setAdapter(recordAdapter);

        recordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes records directly, which works because the adapter shows that
                // same list.
                RecordInfo info = records.get(position);
                Intent target = new Intent(mActivity, MedicalRecordDetail.class);
                target.putExtra("recordinfo", info);
                startActivity(target);
            }
        });


        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadRecords(true);
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadRecords(false);
            }
        });
        // Starts a refresh as if pulled, which runs the listener above and loads page 1.
        refresh.autoRefresh();

    }

    /**
     * Request codes: 1 is both REQUEST_CAPTURE and REQUEST_STORAGE, 16 is the onPermissionsGranted
     * capture, 2 is REQUEST_PICK. A cancelled result falls through with nothing done.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // Case 1 reads the Uri from the returned intent and looks up its file path in
                    // the MediaStore DATA column. The index check skips providers that lack that
                    // column.
                    Uri uri = data.getData();
                    String[] projection = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                    String picPath = null;
                    if (cursor != null) {
                        int index = cursor.getColumnIndex(projection[0]);
                        if (cursor.moveToFirst() && index >= 0) {
                            picPath = cursor.getString(index);
                        }
                        cursor.close();
                    }
                    // No path found: a toast is shown and the switch is left before any upload.
                    if (TextUtils.isEmpty(picPath)) {
                        Toast.makeText(this, "图片获取失败", Toast.LENGTH_LONG).show();
                        break;
                    }
                    File file = new File(picPath);
                    photoFile = file;
                    String path = photoFile.getAbsolutePath();
                    uploadImageFromPath(path);
                    // The photo was taken from the picked Uri, so any pending camera file is
                    // dropped.
                    tempFile = null;
                    String msg = "拍照图片路径>>>>" + photoFile;


                }
                break;

            case REQUEST_CAMERA_PERMISSION:
                // The camera writes to tempFile, and the returned intent is not read. tempFile is
                // cleared after use so a later result cannot upload the same file again.
                if (resultCode == RESULT_OK && tempFile != null) {
                    uploadImageFromPath(tempFile.getAbsolutePath());
                    tempFile = null;
                }
                break;

            case REQUEST_PICK:
                if (resultCode == RESULT_OK) {
                    // From API 19 a picked Uri may be a document Uri, which needs the extra
                    // handling in handleKitKatResult.
                    if (Build.VERSION.SDK_INT >= 19) {
                        // 4.4及以上系统使用这个方法处理图片
                        handleKitKatResult(data);
                    } else {
                        // 4.4以下系统使用这个方法处理图片

                        handleLegacyResult(data);
                    }
                }
                break;
        }
    }

    /**
     * Before API 19 the returned Uri is queried directly for its DATA path.
     */
    private void handleLegacyResult(Intent data) {
        String imagePath = queryImagePath(data.getData(), null);
        uploadImageFromPath(imagePath);
    }

    /**
     * Three Uri forms give a path. A media-documents id such as "image:42" splits into "42" and is
     * looked up as _id=42. A downloads id is parsed as a number and appended to the public
     * downloads Uri. A plain content Uri is queried as is. Any other document authority or scheme
     * leaves the path null, and uploadImageFromPath then shows the failure toast.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void handleKitKatResult(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        String msg = "" + uri;
        if (DocumentsContract.isDocumentUri(this, uri)) {
            // 如果是document类型的Uri，则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            String msg2 = "" + docId;
            String msg1 = "" + uri.getAuthority();
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {

                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = queryImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                Uri content = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                imagePath = queryImagePath(content, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是content类型的Uri，则使用普通方式处理
            imagePath = queryImagePath(uri, null);
        }

        uploadImageFromPath(imagePath);
    }

    /**
     * Decodes the full-size file, writes a copy of 500 KB or less through saveBitmap, and uploads
     * that copy. A null or empty path, or a file that cannot be decoded, gives the same failure
     * toast.
     */
    private void uploadImageFromPath(String picPath) {
        try {
            if (!TextUtils.isEmpty(picPath)) {
                Bitmap bitmap = BitmapFactory.decodeFile(picPath);
                if (bitmap == null) {
                    Toast.makeText(this, "图片获取失败", Toast.LENGTH_LONG).show();
                    return;
                }
                File file = saveBitmap(bitmap);
                uploadImage(file);
            } else {
                Toast.makeText(this, "图片获取失败", Toast.LENGTH_LONG).show();
            }

        } catch (FileNotFoundException e) {
            // saveBitmap could not write the copy, so there is nothing to upload.
            e.printStackTrace();
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Camera capture is started with REQUEST_CAMERA_PERMISSION as its request code. That code is
     * handled in onActivityResult.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The random output file is stored in tempFile before the camera starts, because the
        // result handler only uploads when tempFile is set. A storage grant opens the gallery with
        // REQUEST_STORAGE, so its result is handled in case 1.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            File file = getFile();
            tempFile = file;
            CommonUtils.startCameraCapture(this, file, REQUEST_CAMERA_PERMISSION);
        } else if (requestCode == REQUEST_STORAGE) {
            CommonUtils.pickImageFromGallery(this, REQUEST_STORAGE);
        }
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @OnClick({R.id.button, R.id.cpjj, R.id.ask, R.id.syjc, R.id.jiance, R.id.jiancerecord, R.id.back, R.id.bskp})
    public void onViewClicked(View view) {
        // Three ids only show an "in development" toast. The detect button opens the photo sheet
        // and the record button refreshes the upload token.
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.ask:
            case R.id.cpjj:
            case R.id.button:
                ToastUtils.showShortTextToast(URAN.this.mContext, "正在开发中...！");
                break;
            case R.id.syjc:
                startActivity(new Intent(URAN.this, WebActivity.class));
                break;
            case R.id.bskp:
                startActivity(new Intent(URAN.this, N14Colorcard.class));
                break;
            case R.id.jiance:
                // A photo is only taken for a selected patient, since its upload depends on the
                // token that selection fetched.
                if (patient == null) {
                    ToastUtils.showShortTextToast(URAN.this.mContext, "请选择患者！");
                } else {
                    showDialog();
                }
                break;
            case R.id.jiancerecord:
                loadExamRecords();
                break;
            default:

                break;
        }
    }

    /**
     * Only a reply with "error" equal to 0 saves data.usertoken. Any other code keeps the old
     * token, and missing keys end in a printed JSONException, also with the old token kept.
     */
    private void parseTokenResponse(JSONObject response) {
        // 响应中包含用户令牌，不写入日志
        Log.e("lll tag", "token response received");
        try {
            int errCode = response.getInt("error");
            if (errCode == 0) {
                JSONObject data = response.getJSONObject("data");
                String token = data.getString("usertoken");
                saveToken(token);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parameters as loadExamRecords but posted to the bind-check path. Its success reply is
     * parsed the same way, so it also stores the token.
     */
    private void loadPatientRecords(PatientsInfo patient) {
        long timestamp = System.currentTimeMillis() / 1000;//秒
        RequestParams params = new RequestParams();
        params.put("userbind", patient.getPhone());
        params.put("appkey", CodeUtils.getAppKey());
        params.put("sign", CodeUtils.getSign(timestamp));
        params.put("atime", timestamp);
        params.put("type", 2);
        Log.e("lll PAram", params.toString());
        ApiClient2.post(this, ApiClient2.isBindPath, params, new ProgressJsonResponseHandler(this, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                parseTokenResponse(response);
            }
        });
    }

    /**
     * Non-empty results either replace records on refresh or are appended on load-more. A
     * load-more where records already reach the total drops the fetched rows and marks the end.
     * For example, with a total of 20 and 20 rows shown, a load-more that still returns rows only
     * sets no-more-data and appends nothing.
     */
    public void loadRecords(final boolean isRefresh) {
        BodyParameterRecordList bodyParameterRecordList = new BodyParameterRecordList(patientId, null, null, null, null);
        // Refresh always asks for page 1. Load-more asks for page + 1, so the second page requested
        // is 2. The counter advances only once a load-more page is appended.
        ApiClient.getInstance().listInstitutionPatientPage(isRefresh ? 1 : page + 1, bodyParameterRecordList, new HttpCallback<ParseRecordList>(mActivity) {
            @Override
            public void onHandleSuccess(ParseRecordList result) {
                if (result != null && result.getList() != null && result.getList().size() > 0) {
                    if (isRefresh) {
                        page = 1;
                        records.clear();
                        records.addAll(result.getList());
                        refresh.setNoMoreData(false);
                    } else {
                        if (records.size() >= result.getTotal()) {
                            // 已加载全部数据
                            recordAdapter.loadMoreEnd();
                            refresh.setNoMoreData(true);
                            refresh.finishLoadMoreWithNoMoreData();
                        } else {
                            page++;
                            records.addAll(result.getList());
                        }
                    }
                    // records is passed again and redrawn, so the adapter keeps pointing at the
                    // same list the click handler reads.
                    recordAdapter.setNewData(records);
                    recordAdapter.notifyDataSetChanged();
                } else {
                    // An empty or null result clears the list only on refresh. A load-more past
                    // the last page keeps what is shown.
                    if (isRefresh) {
                        records.clear();
                        recordAdapter.notifyDataSetChanged();
                    }
                    ToastUtils.showLongTextToast(URAN.this.mContext, "没有查询到相关信息！");
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Both the refresh and the load-more spinner are stopped here, whatever the reply
                // held.
                onNetworkEnd();
            }
        });
    }

    /**
     * Does nothing when the refresh view is not bound. Otherwise it ends both the refresh and the
     * load-more animation after a 1 ms delay, so neither one keeps spinning whichever gesture
     * started the request.
     */
    private void onNetworkEnd() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }
}
