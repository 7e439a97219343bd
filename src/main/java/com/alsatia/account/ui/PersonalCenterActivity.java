/*
 * Shows the signed-in user's avatar and name, and lets the user replace the avatar through a chain
 * of activity results. Tapping the photo row opens a picker dialog. The camera path first passes a
 * runtime permission check and writes into imageFile. Camera and gallery results both go to the
 * system crop activity, which writes to the path from getOutputPath. A successful crop asks the
 * server for an upload key and token, uploads the cropped file with the Qiniu SDK, then shows that
 * file locally and refetches user info into preferences. imageFile and cropOutputPath are the
 * state shared across these asynchronous steps, so the crop path must exist before uploadToQiniu
 * reads the field.
 */
package com.alsatia.account.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alsatia.model.ErrorResponse;
import com.alsatia.account.model.QiniuResponse;
import com.alsatia.account.model.UserInfo;
import com.alsatia.account.ui.base.BaseActivity;
import com.alsatia.specialbreak.view.CircleImageView;
import com.alsatia.account.ui.view.SelectPictureDialog;
import com.bumptech.glide.request.RequestOptions;
import com.alsatia.AppConfig;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AccountManager;
import unnamed.AccountPrefs;
import unnamed.ApiPaths;
import unnamed.HttpTaskFactory;
import unnamed.LogUtil;
import unnamed.R;
import unnamed.RequestHeaders;
import unnamed.ResponseCallback;

public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {

    private static final String TEMP_IMAGE_FILE_NAME = "temp_head_image.jpg";
    /**
     * Request codes 160 to 162 tell onActivityResult which step of the pick, capture and crop
     * chain has returned, so they must stay distinct.
     */
    private static final int REQUEST_PICK_IMAGE = 160;
    private static final int REQUEST_CAPTURE_IMAGE = 161;
    private static final int REQUEST_CROP_IMAGE = 162;
    /**
     * Used both to ask for the camera permission and to match its answer in
     * onRequestPermissionsResult; any other code falls through to the superclass there.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1000;
    private static int MAX_IMAGE_WIDTH = 600;
    private static int MAX_IMAGE_HEIGHT = 600;

    public ImageButton leftButton;//标题栏左按钮
    private TextView titleView;//标题

    private ImageButton backButton;
    private RelativeLayout photoLayout;
    private RelativeLayout nameLayout;

    private CircleImageView avatarView;
    private TextView nameView;

    private Context context;
    /**
     * Camera output file, created fresh in openCamera and saved across activity recreation so the
     * capture result can still find it.
     */
    private File imageFile;
    /**
     * Lazily built by getOutputPath; uploadToQiniu and updateAvatar read this field directly
     * rather than calling the getter, so it is null until a crop has been started.
     */
    private String cropOutputPath;

    /**
     * Last decoded cropped avatar, kept so onDestroy can recycle it.
     */
    private Bitmap avatarBitmap;

    /**
     * Starts the screen with a scene transition animation bundle built from the calling activity.
     */
    public static void start(Activity activity) {
        ActivityCompat.startActivity(activity,
                new Intent(activity, PersonalCenterActivity.class),
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    public void initViews() {
        context = this;

        leftButton = (ImageButton) findViewById(R.id.account_title_layout_left_btn);
        leftButton.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.account_title_layout_title);
        titleView.setText(getString(R.string.personal_center));
        // Both button fields resolve the same view id, so the two setOnClickListener calls below
        // register this activity on one view.
        backButton = (ImageButton) findViewById(R.id.account_title_layout_left_btn);
        photoLayout = (RelativeLayout) findViewById(R.id.activity_personal_center_photo_rl);
        nameLayout = (RelativeLayout) findViewById(R.id.activity_personal_center_name_rl);
        avatarView = (CircleImageView) findViewById(R.id.activity_personal_center_photo_iv);
        nameView = (TextView) findViewById(R.id.activity_personal_center_name);

        // Glide only loads when a stored avatar URL exists, with the default avatar drawable as
        // placeholder while loading; otherwise the layout's own image stays.
        String userAvatar = AccountManager.getInstance().getUserAvatar(this);
        if (!TextUtils.isEmpty(userAvatar)) {
            //原来的头像和新上传的头像同名，在加上时间戳请求服务器才会返回最新的图片
            userAvatar = userAvatar + "?" + System.currentTimeMillis();
            RequestOptions options = new RequestOptions().placeholder(R.drawable.account_avatar_default);
            com.bumptech.glide.Glide.with(this)
                    .load(userAvatar)
                    .apply(options)
                    .into(avatarView);
        }
        photoLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The name is read on every resume rather than once in initViews, so a change made in
        // UpdateUserNameActivity shows on return.
        nameView.setText(AccountManager.getInstance().getUserName(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the camera file path is persisted, because the activity may be destroyed while the
        // camera app is in front and the capture result still needs this file; the key must match
        // onRestoreInstanceState.
        if (imageFile != null) {
            outState.putString("image_file", imageFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key leaves imageFile unchanged.
        String path = savedInstanceState.getString("image_file");
        if (path != null) {
            imageFile = new File(path);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.account_title_layout_left_btn) {
            finish();
        } else if (v.getId() == R.id.activity_personal_center_photo_rl) {
            //修改头像
            requestStoragePermission();
            final SelectPictureDialog dialog = new SelectPictureDialog(this);
            dialog.showDialog();
            dialog.setOnPickListener(new SelectPictureDialog.OnPickListener() {
                @Override
                public void onCamera() {
                    // The camera opens either now or later from onRequestPermissionsResult once
                    // the permission is granted.
                    checkCameraPermission();
                    dialog.dismiss();
                }

                @Override
                public void onGallery() {
                    openGallery();
                    dialog.dismiss();
                }
            });
        } else if (v.getId() == R.id.activity_personal_center_name_rl) {
            Intent intent = new Intent(this, UpdateUserNameActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    // The picked image's content URI goes straight to the crop step.
                    Uri uri = data.getData();
                    cropImage(uri);
                }

                break;
            case REQUEST_CAPTURE_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    // From API 24 a plain file URI may not be shared with another app, so a
                    // FileProvider content URI with authority package name plus ".fileprovider" is
                    // used; older versions pass the file URI directly. The authority must match
                    // the one used in openCamera.
                    if (Build.VERSION.SDK_INT >= 24) {
                        // imageFile is set in openCamera() and restored from the saved state
                        // if the activity is recreated while the camera is open.
                        Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
                        cropImage(imageUri);
                    } else {
                        cropImage(Uri.fromFile(imageFile));
                    }
                }
                break;
            case REQUEST_CROP_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    // The crop wrote its output to getOutputPath(), and the token request comes
                    // first because the upload needs the key and token it returns.
                    requestUploadToken();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 将图片保存成临时文件
     *
     * @param fileName 临时文件文件名
     * @param mBitmap  待保存的bitmap
     * @return 临时文件的file路径
     */
    public String saveBitmap(String fileName, Bitmap mBitmap) {
        String savePath = Environment.getExternalStorageDirectory().getPath();
        File filePic;
        File dirPath = new File(savePath);
        if (!dirPath.exists()) {
            dirPath.mkdir();
        }
        // The extension is always appended, so "head" becomes "<external root>/head.png"; PNG
        // quality 100 is lossless, and null is returned if writing fails.
        fileName += ".png";
        LogUtil.info("fileName = " + fileName);
        filePic = new File(dirPath, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(filePic);
            //压缩图像 （1-100）100为不压缩
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return filePic.getAbsolutePath();
    }


    protected void cropImage(Uri uri) {
        if (uri == null) {
            LogUtil.info("tag", "The uri is not exist.");
        }
        // Uses the crop action to ask for a 1:1 square scaled to 100 by 100 pixels, written to a
        // file instead of returned inside the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The read and write grants let the crop app open the FileProvider or gallery content URI
        // passed as data.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100); //outputX outputY 是裁剪图片宽高
        intent.putExtra("outputY", 100);
        intent.putExtra("return-data", false);
        // The crop app writes straight into this file, so its parent directory is created first if
        // missing.
        File file = new File(getOutputPath());
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        //使用返回码 为了让上个Activity知道 加载success是哪个
        startActivityForResult(intent, REQUEST_CROP_IMAGE);

    }

    public String getOutputPath() {
        if (cropOutputPath == null) {
            // Built once per activity instance, for example "<external root>/<package
            // name>/outtemp.png", so each crop overwrites the same file.
            cropOutputPath = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/" + "outtemp.png";
        }
        return cropOutputPath;
    }

    //判断api是否大于23，若大于进行请求权限操作
    private void checkCameraPermission() {
        // Below API 23 the install-time grant is enough, so the camera opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            } else {
                openCamera();
            }
        } else {
            openCamera();
        }
    }

    /**
     * 从相机获取图片
     */
    private void openCamera() {
        // Each capture gets a new file named from the current milliseconds, so earlier photos are
        // not overwritten; this field is what onActivityResult later crops.
        imageFile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".png");
        Intent intentToCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            // The write grant lets the camera app save into the content URI passed as
            // EXTRA_OUTPUT.
            intentToCapture.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri cameraUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
            intentToCapture.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            LogUtil.error("getPicFromCamera", cameraUri.toString());
        } else {
            intentToCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        }
        //使用返回码 为了让上个Activity知道 加载success是哪个
        startActivityForResult(intentToCapture, REQUEST_CAPTURE_IMAGE);
    }

    /**
     * 从相册中选取
     */
    private void openGallery() {
        // ACTION_PICK with the image type lets the user choose from any gallery app; the result
        // arrives under REQUEST_PICK_IMAGE.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        //使用返回码 为了让上个Activity知道 加载success是哪个
        startActivityForResult(photoPickerIntent, REQUEST_PICK_IMAGE);
    }

    public void requestUploadToken() {
        String url = ApiPaths.UPLOAD_TOKEN;

        Map<String, String> params = new HashMap<>();
        params.put("type", "1");

        // Uncached request whose success hands the returned key and token straight to
        // uploadToQiniu.
        HttpTaskFactory.getTaskByCacheFlag(false).request(RequestHeaders.getHeaders(), url, params, new ResponseCallback<QiniuResponse>() {
            @Override
            public void onSuccess(QiniuResponse result) {
                handleResponse(result);
            }

            public void handleResponse(QiniuResponse result) {
                String key = result.getKey();
                String uploadToken = result.getUploadToken();
                uploadToQiniu(key, uploadToken);
            }

            @Override
            public void onError(String errorMsg) {
                new Gson();
            }
        }, QiniuResponse.class);
    }

    private void uploadToQiniu(String key, String token) {
        // 设置了服务器时，上传也发到那里（<server>/qiniu）
        String server = AppConfig.getServer();
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)
                .putThreshhold(1024 * 1024)
                .connectTimeout(10)
                .useHttps(server == null)
                .responseTimeout(60)
                .recorder(null)
                .recorder(null, null)
                .zone(server == null ? AutoZone.autoZone : new FixedZone(new String[]{server.substring(server.indexOf("://") + 3) + "/qiniu"}))
                .build();
        UploadManager uploadManager = new UploadManager(config);

        // Uploads the file at cropOutputPath under the server-given key; only an OK response leads
        // to updateAvatar, and any other result leaves the old avatar showing.
        uploadManager.put(cropOutputPath, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo respInfo, JSONObject jsonData) {
                        if (respInfo.isOK()) {
                            updateAvatar();
                        }
                    }
                }, null);
    }

    public void updateAvatar() {
        //显示新的头像
        avatarBitmap = BitmapFactory.decodeFile(cropOutputPath);
        avatarView.setImageBitmap(avatarBitmap);

        //请求服务器，更新用户信息，并保存到本地
        String url = ApiPaths.USER_INFO;

        // Fetches fresh user info and stores the name and avatar URL in AccountPrefs under
        // "user_name" and "user_avatar".
        HttpTaskFactory.getTaskByCacheFlag(false).getWithHeaders(RequestHeaders.getHeaders(), url, null, new ResponseCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
                handleUserInfo(result);
            }

            public void handleUserInfo(UserInfo result) {
                AccountPrefs.setString(PersonalCenterActivity.this, "user_name", result.getUserName());
                AccountPrefs.setString(PersonalCenterActivity.this, "user_avatar", result.getAvatar());
            }

            @Override
            public void onError(String errorMsg) {
                LogUtil.debug("getValidateCode()  errorMsg = " + errorMsg);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                Gson gson = new Gson();
                ErrorResponse errorResponse = gson.fromJson(errorMsg, ErrorResponse.class);
            }
        }, UserInfo.class);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] grantPermissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // An empty result array counts as a denial, like an explicit refusal, and shows
                // the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    Toast.makeText(this, "很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, grantPermissions, grantResults);
                break;
        }
    }

    public void requestStoragePermission() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            // Asks on API 23 and later for storage read and write plus SYSTEM_ALERT_WINDOW under
            // request code 123, which onRequestPermissionsResult hands to the superclass.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SYSTEM_ALERT_WINDOW}, 123);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the pixels of the last decoded avatar; the field stays null when no upload
        // finished.
        if (avatarBitmap != null){
            avatarBitmap.recycle();
        }
    }
}
