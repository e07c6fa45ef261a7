/*
 * Lets an activity obtain a local image file path from the camera or the gallery, optionally
 * passed through the system crop action, and publishes that path through a LiveData. A caller
 * builds it with with(), sets needCrop, setAspect and setOutput, observes bindFilePath(), then
 * calls obtain(). obtain() requests runtime permissions through RxPermissions and counts the
 * granted results before it launches the camera or gallery intent with a request code. The host
 * activity must forward its onActivityResult here, where the request code selects the branch; a
 * crop result arrives as a third round trip before the path is posted. onDestroy drops the
 * activity and disposes subscriptions, after which results are ignored.
 */
package com.lanmenex.smartlife.common.utils;

import static android.provider.BaseColumns._ID;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.lifecycle.MutableLiveData;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lanmenex.smartlife.common.SmartLifeApplication;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 从相机/相册获取图片
 *
 */

public class PhotoObtainHelper {

    /**
     * MediaStore column holding a row's file path; used both to read a path from a query and to
     * look up or insert a row by path.
     */
    private static final String _DATA = MediaStore.MediaColumns.DATA;

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them, so the
     * three must stay distinct.
     */
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_GALLERY = 101;
    private static final int REQUEST_CROP = 102;

    /**
     * Set to null by onDestroy.
     */
    private RxPermissions mRxPermissions;

    //裁剪参数
    private boolean mNeedCrop;
    /**
     * Camera output file, created before the capture intent starts and read again when the result
     * arrives, so the same helper instance must receive that result.
     */
    private File mTmpFile;
    /**
     * Crop output file; created in crop() and read or deleted on the REQUEST_CROP result.
     */
    private File mCropImageFile;
    /**
     * These four values are passed unchanged as crop extras and stay 0 when setAspect or setOutput
     * is never called.
     */
    private int aspectX;
    private int aspectY;
    private int outputX;
    private int outputY;

    /**
     * Filled with postValue, so observers get the path on the main thread; from the gallery it can
     * carry null when no path could be resolved.
     */
    private MutableLiveData<String> mPath = new MutableLiveData<>();
    private AppCompatActivity mActivity;
    /**
     * Every permission request adds its subscription here; onDestroy disposes them all.
     */
    private ArrayList<Disposable> mDisposables = new ArrayList<>();
    /**
     * Counts granted permissions for the current request only.
     */
    private AtomicInteger mAtomicInteger = new AtomicInteger(0);

    /**
     * Restricts obtain() to CAMERA or GALLERY at compile time; the annotation is not kept at
     * runtime.
     */
    @IntDef({CAMERA, GALLERY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ObtainModel {
    }

    public final static int CAMERA = 0;
    public final static int GALLERY = 1;

    /**
     * Each call makes a new helper bound to the given activity.
     */
    public static PhotoObtainHelper with(AppCompatActivity activity) {
        return new PhotoObtainHelper(activity);

    }


    /**
     * Any value other than CAMERA takes the gallery path.
     */
    public void obtain(@ObtainModel int model) {
        if (model == PhotoObtainHelper.CAMERA) {
            requestPermissionFromCamera();
        } else {
            requestPermissionFromGallery();
        }
    }

    /**
     * Returns the same LiveData instance on every call.
     */
    public MutableLiveData<String> bindFilePath() {
        return mPath;
    }

    private void requestPermissionFromCamera() {
        // Reset first so grants from an earlier request do not count toward this one.
        mAtomicInteger.set(0);
        // requestEach emits one result per permission; the camera starts only when the third
        // granted result arrives, so a single denial means nothing is launched and no path is
        // posted.
        addDisposable(mRxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (permission.granted) {
                        if (mAtomicInteger.incrementAndGet() == 3) {
                            camera();
                        }
                    }
                }));
    }


    private void requestPermissionFromGallery() {
        // Same counting as the camera path, with two permissions, so gallery() runs only after
        // both are granted.
        mAtomicInteger.set(0);
        addDisposable(mRxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        if (mAtomicInteger.incrementAndGet() == 2) {
                            gallery();
                        }
                    }
                }));
    }

    private void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    private void gallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        getActivity().startActivityForResult(intent, REQUEST_GALLERY);
    }


    private AppCompatActivity getActivity() {
        return mActivity;
    }

    private PhotoObtainHelper(AppCompatActivity activity) {
        mActivity = activity;
        mRxPermissions = new RxPermissions(mActivity);
    }


    /**
     * Read when the result arrives, so it must be set before the camera or gallery returns.
     */
    public PhotoObtainHelper needCrop(boolean crop) {
        mNeedCrop = crop;
        return this;
    }

    public PhotoObtainHelper setAspect(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        return this;
    }

    public PhotoObtainHelper setOutput(int outPutX, int outPutY) {
        this.outputX = outPutX;
        this.outputY = outPutY;
        return this;
    }

    /**
     * Clearing mActivity makes a later onActivityResult return early.
     */
    public void onDestroy() {
        if (mActivity != null) {
            mActivity = null;
        }
        if (mRxPermissions != null) {
            mRxPermissions = null;
        }
        for (Disposable disposable : mDisposables) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }


    //===================== camera  ↓ ===========================

    private void camera() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app able to handle the capture intent, nothing is started and nothing is posted.
        if (captureIntent.resolveActivity(getActivity().getPackageManager()) != null) {

            try {
                // If creation throws, the exists check below decides whether to continue.
                mTmpFile = FileUtils.createTmpFile(getActivity());
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (mTmpFile != null && mTmpFile.exists()) {
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String appName = SmartLifeApplication.getAppContext().getPackageName();
                    uri = FileProvider.getUriForFile(getActivity(), appName + ".utilcode.fileprovider", mTmpFile);
                } else {
                    uri = Uri.fromFile(mTmpFile);
                }
                // With EXTRA_OUTPUT the camera writes the image into mTmpFile, so the result
                // branch reads the path from that file rather than from the returned intent.
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                getActivity().startActivityForResult(captureIntent, REQUEST_CAMERA);
            }

        }
    }

    //===================== camera  ↑ ===========================


    //==================== result  ↓ ========================

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive after onDestroy are ignored.
        if (getActivity() == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    if (mNeedCrop) {
                        crop(mTmpFile.getAbsolutePath());
                    } else {
                        mPath.postValue(mTmpFile.getAbsolutePath());
                    }
                } else {
                    delete(mTmpFile);
                }
                break;

            case REQUEST_GALLERY:
                // The picked Uri lives in data, so a cancelled pick or missing data posts nothing.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String imagePath = handleImage(data);
                    // When the path is null, the else branch runs, so with cropping on, null is
                    // posted instead of starting a crop.
                    if (mNeedCrop && imagePath != null) {
                        crop(imagePath);
                    } else {
                        mPath.postValue(imagePath);
                    }
                }
                break;

            case REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    // The crop activity wrote to mCropImageFile through EXTRA_OUTPUT.
                    mPath.postValue(mCropImageFile.getAbsolutePath());
                } else {
                    delete(mCropImageFile);
                }
                break;
        }
    }

    /**
     * Turns the picked Uri into a file path. Media documents are looked up by row id, download
     * documents through the public downloads Uri, and plain content Uris directly; any other Uri
     * on KitKat and above returns null.
     */
    private String handleImage(@NonNull Intent data) {
        Uri uri = data.getData();
        String imagePath = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (DocumentsContract.isDocumentUri(getActivity(), uri)) {
                String docID = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // A document id such as "image:42" yields "42", giving the selection "_id=42"
                    // against external images.
                    String id = docID.split(":")[1];
                    String seletion = _ID + "=" + id;
                    imagePath = getImagePath(Media.EXTERNAL_CONTENT_URI, seletion);
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    // The document id is parsed as a long, so a non-numeric id throws
                    // NumberFormatException here.
                    Uri contentUri = ContentUris.withAppendedId(Uri
                            .parse("content://downloads/public_downloads"), Long.valueOf(docID));
                    imagePath = getImagePath(contentUri, null);
                }
            } else if ("content".equals(uri.getScheme())) {
                imagePath = getImagePath(uri, null);
            }
        } else {
            imagePath = getImagePath(uri, null);
        }
        return imagePath;
    }


    /**
     * Returns the _data column of the first matching row, or null when the cursor is null or
     * empty.
     */
    private String getImagePath(Uri uri, String seletion) {
        String path = null;
        Cursor cursor = getActivity().getContentResolver().query(uri, null, seletion, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(_DATA));
            }
            cursor.close();
        }
        return path;
    }


    //===================== result  ↑ ================================


    //===================== crop  ↓  ============================
    private void crop(String path) {
        try {
            mCropImageFile = FileUtils.createTmpFile(getActivity());
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(getImageContentUri(new File(path)), "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
            intent.putExtra("scale", true);
            // With return-data false, the cropped image is taken from the EXTRA_OUTPUT file rather
            // than from a bitmap in the result intent.
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCropImageFile));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true); // no face detection
            getActivity().startActivityForResult(intent, REQUEST_CROP);
        } catch (IOException e) {
            e.printStackTrace();

        }

    }

    public Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = getActivity().getContentResolver().query(
                Media.EXTERNAL_CONTENT_URI, new String[]{_ID},
                _DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(_ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            cursor.close();
            return Uri.withAppendedPath(baseUri, "" + id);
        } else if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(_DATA, filePath);
            return getActivity().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }

    //===================== crop  ↑  ============================

    private void delete(File file) {
    }

}
