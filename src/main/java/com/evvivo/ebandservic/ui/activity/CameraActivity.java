/*
 * Holds the android.hardware.Camera only between onResume and onPause. onResume opens it,
 * reapplies the flash choice and starts the preview; onPause stops and releases it. The preview
 * needs both an open camera and a live surface, so startPreview is tried from onResume and from
 * surfaceCreated, and the later of the two starts it. Taps and bracelet frames share takePhoto,
 * where taking allows only one capture at a time. The EventBus subscription lasts from onCreate to
 * onDestroy, while remote decides whether incoming frames act.
 */
package com.evvivo.ebandservic.ui.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.evvivo.ebandservic.ui.widget.FullPhotoView;
import com.evvivo.ebandservic.util.CommonUtils;
import com.evvivo.ebandservic.util.StatusBarUtils;
import com.vise.baseble.BraceletManager;
import com.vise.baseble.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.util.List;

/**
 * Camera screen: a preview on surfaceView, camera_take takes a photo, flash toggles the flash and
 * camera_photo shows the last photo. Photos are saved with CommonUtils.saveImageAndScan. When the
 * remote camera switch (control_take_pictures) is on and the bracelet is connected, the bracelet
 * is put in camera mode while the screen is shown, and its shutter frames (0x07 ?? 0x07) take a
 * photo.
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {

    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.camera_photo)
    FullPhotoView cameraPhoto;
    @BindView(R.id.flash)
    ImageView flash;
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;

    /**
     * Null when no camera is open, either outside the resumed state or after a failed open. Each
     * camera method checks it first.
     */
    private Camera camera;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. startPreview needs a live surface for
     * setPreviewDisplay.
     */
    private boolean surfaceReady;
    /**
     * Kept across pauses, so the choice is reapplied to each newly opened camera.
     */
    private boolean flashOn;
    /**
     * True from takePicture until its callback runs, and taps or shutter frames in between are
     * ignored. onPause resets it, since the camera is released there.
     */
    private boolean taking;
    /**
     * True only while this screen has put the bracelet in camera mode. onPause uses it to decide
     * whether to close that mode.
     */
    private boolean remote;
    /**
     * Uri from saveImageAndScan for the newest photo. It stays null until a photo is saved, and
     * until then camera_photo does nothing.
     */
    private Uri lastPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        surfaceView.getHolder().addCallback(this);
        // Half alpha marks the flash as off; onClick sets it to 1 when the flash is on.
        flash.setAlpha(0.5f);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.frag_play_take);
        mCommonTopBar.setBackground(getResources().getColor(R.color.bg_color_4A));
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.bg_color_4A), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none, so camera can be null even without an exception.
            camera = Camera.open();
        } catch (RuntimeException e) {
            // No camera, or it is in use or not permitted.
            LogUtil.log("camera: " + e.getMessage());
            camera = null;
        }
        // The flash is set before the preview starts. Both methods return early when camera is
        // null.
        applyFlash();
        startPreview();
        // The switch is stored as a string. parseBoolean gives true only for "true" in any case;
        // null or any other text gives false.
        remote = BraceletManager.isConnected()
                && Boolean.parseBoolean(AppState.cachedUsers.get(0).getCONTROL_TAKE_PICTURES());
        if (remote) {
            BraceletManager.openWristCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The connection is checked again because the bracelet may have dropped since onResume.
        // remote is cleared either way, so later shutter frames are ignored.
        if (remote && BraceletManager.isConnected()) {
            BraceletManager.closeWristCamera();
        }
        remote = false;
        // stopPreview comes before release, and the field is nulled so later clicks return early.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        taking = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.camera_photo, R.id.flash, R.id.camera_take})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_take:
                takePhoto();
                break;
            case R.id.flash:
                // The flag and the icon alpha change even with no camera; applyFlash reaches the
                // camera only when one is open.
                flashOn = !flashOn;
                flash.setAlpha(flashOn ? 1f : 0.5f);
                applyFlash();
                break;
            case R.id.camera_photo:
                showLastPhoto();
                break;
        }
    }

    /** Bracelet shutter frame. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getByte(byte[] data) {
        // Only bytes 0 and 2 are tested, so byte 1 can hold anything. Example: 07 01 07 takes a
        // photo when remote is on; 07 01 08 does not.
        if (remote && data[0] == (byte) 0x07 && data[2] == (byte) 0x07) {
            takePhoto();
        }
    }

    private void startPreview() {
        // Called from onResume and surfaceCreated, and whichever call finds both the camera and
        // the surface ready starts the preview.
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            LogUtil.log("preview: " + e.getMessage());
        }
    }

    private void applyFlash() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        String mode = flashOn ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF;
        // getSupportedFlashModes returns null on cameras without a flash. In that case, or when
        // the mode is unsupported, the parameters are left untouched.
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    private void takePhoto() {
        if (camera == null || taking) {
            return;
        }
        // Set before takePicture, so a click during the capture is dropped.
        taking = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                taking = false;
                // decodeByteArray returns null for bytes it cannot decode. Nothing is then saved,
                // and lastPhoto keeps the previous photo.
                Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) {
                    lastPhoto = CommonUtils.saveImageAndScan(CameraActivity.this, bitmap);
                    cameraPhoto.setImageBitmap(bitmap);
                    cameraPhoto.setUri(lastPhoto);
                }
                // The preview stops when a picture is taken.
                startPreview();
            }
        });
    }

    private void showLastPhoto() {
        if (lastPhoto == null) {
            return;
        }
        // Each tap builds a new dialog around an ImageView loaded from the Uri.
        ImageView image = new ImageView(this);
        image.setImageURI(lastPhoto);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(image);
        dialog.show();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview must stop before the surface goes away. The camera itself stays open until
        // onPause.
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
