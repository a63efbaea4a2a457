/*
 * Runs a full-screen capture flow built on the legacy android.hardware.Camera API. In start mode 0
 * it takes a photo and then records a voice note by press-and-hold; in start mode 1 it records a
 * voice note against an image passed in as image_path. The cameraState value, changed through
 * setState, decides which of the camera and record layouts is visible and what the left, right and
 * centre labels read. openCamera opens a camera, picks picture and preview sizes, resizes the
 * SurfaceView so the preview covers a square area, and sets focus, flash and format; taps on the
 * preview go through getFocusRect to set focus and metering areas. Recording runs through
 * onTouchEvent and SoundMeter, playback through a MediaPlayer and a shared Timer, and the right
 * label hands the photo and audio paths to MeetingPublishActivity.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.utils.Config;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.PhotoUtils;
import com.dalvinix.core.utils.SoundMeter;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.view.CameraFocusView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own listener. onClick serves the buttons and labels, onTouch serves taps on
 * the preview surface, and the overridden onTouchEvent handles the press-and-hold recording
 * gesture.
 */
public class MeetingCameraActivity extends BaseActivity implements
        View.OnClickListener, View.OnTouchListener {

    /**
     * 0 starts in camera mode, with a photo followed by a voice note. 1 starts in record mode with
     * the image from the image_path extra. onCreate treats any other value as 0.
     */
    public int startMode;

    /**
     * Path of the captured photo. It is null until set, and it is cleared when the user steps back
     * from the record screen in camera mode. Publishing in camera mode requires it.
     */
    String photoPath;

    CameraFocusView focusView;
    private View surfaceLayout;
    ImageView cameraImageView;
    private Button flashSwitchButton;
    private SurfaceView surfaceView;
    private View cameraCenterButton;
    private TextView cameraLeftText;
    private SurfaceHolder surfaceHolder;
    View cameraDescView;

    MediaPlayer mediaPlayer;
    /**
     * Chooses where openCamera puts the negative margin for an oversized surface. 0 puts it at the
     * bottom or right, 2 at the top or left, and 1 splits it evenly between both sides.
     */
    int rotation = 0;
    /**
     * Set by openCamera from the supported focus modes. It decides whether a shutter press waits
     * for autofocus and whether tap-to-focus is wired up.
     */
    private boolean autoFocusSupported;
    /**
     * openCamera computes these margins and surface sizes. getFocusRect divides by the surface
     * size, and onTouch adds the left and top margins to place the focus marker.
     */
    private int topMargin;
    private int bottomMargin;
    private int leftMargin;
    private int rightMargin;
    private int surfaceWidth;
    private int surfaceHeight;
    // Camera
    int cameraState;
    /**
     * cameraState moves through these values: camera init, preview and taking for the photo, then
     * record init, recording and complete for the voice note. As an int field it starts at 0,
     * CAMERA_INIT_STATE.
     */
    final static int CAMERA_INIT_STATE = 0;
    final static int CAMERA_PREVIEW_STATE = 1;
    final static int CAMERA_TAKING_STATE = 2;
    final static int RECORD_INIT_STATE = 3;
    final static int RECORD_RECORDING_STATE = 4;
    final static int RECORD_COMPLETE_STATE = 5;
    Camera camera;
    /**
     * Blocks a second shutter press while a shot is pending.
     */
    boolean takingPicture;
    /**
     * Mirrors whether startPreview is active, so restartPreview and stopPreview never repeat a
     * call on the camera.
     */
    boolean previewing;
    /**
     * Wanted flash state. It is read only when openCamera sets the flash mode, so a change takes
     * effect only when the camera is reopened.
     */
    boolean flashOn;
    private Button directionButton;

    private SurfaceHolder.Callback surfaceCallback = new CameraSurfaceCallback(this);

    @Override
    public void finish() {
        // The transition override must follow super.finish so the exit uses the
        // slide-out-to-bottom animation.
        super.finish();
        overridePendingTransition(R.anim.stay,
                R.anim.slide_out_to_bottom);
    }

    @Override
    public void onDestroy() {
        // Cancelling the shared Timer stops any playback progress task. A cancelled Timer accepts
        // no new tasks, so this belongs only in onDestroy.
        timer.cancel();
        // Both players hold native resources, so each is released and its reference cleared.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (shutterPlayer != null) {
            shutterPlayer.release();
            shutterPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.slide_in_from_bottom,
                R.anim.stay);
        setContentView(R.layout.meeting_camera_layout);
        // The mode comes from the start_mode extra and defaults to 0.
        startMode = getIntent().getIntExtra("start_mode", 0);
        switch (startMode) {
            case 0:
                // cameraState is still 0 here, so setState(CAMERA_INIT_STATE) returns at once.
                // setState(RECORD_INIT_STATE) goes from 0 to 3, which matches no transition branch
                // and only stores the value, so no view is touched before the lookups below.
                setState(CAMERA_INIT_STATE);
                break;
            case 1:
                setState(RECORD_INIT_STATE);
                break;
            default:
                setState(CAMERA_INIT_STATE);
                break;
        }
        surfaceLayout = findViewById(R.id.surface_layout);
        recordLengthView = (TextView) findViewById(R.id.record_length_view);
        voiceProgressBar = (ProgressBar) findViewById(R.id.voice_progressbar);
        recordCoverLayout = (RelativeLayout) findViewById(R.id.record_cover_layout);
        recordPlayLayout = (LinearLayout) findViewById(R.id.record_play_layout);
        recordCenterButton = findViewById(R.id.record_center_button);
        recordLeftText = (TextView) findViewById(R.id.record_left_text);
        recordRightText = (TextView) findViewById(R.id.record_right_text);
        recordCenterText = (TextView) findViewById(R.id.record_center_text);
        cameraLayout = findViewById(R.id.camera_layout);
        recordLayout = findViewById(R.id.record_layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) surfaceLayout
                .getLayoutParams();
        // Setting the height to the screen width makes the preview area square. openCamera later
        // sizes the SurfaceView inside it, using negative margins where the surface is larger.
        layoutParams.height = screenWidth;
        surfaceLayout.setLayoutParams(layoutParams);
        soundMeter = new SoundMeter(context);
        recordImageView = (ImageView) findViewById(R.id.record_image_view);
        recordChronometer = (Chronometer) findViewById(R.id.recorder_chronometer);
        recorderUpglideCancelText = (TextView) findViewById(R.id.recorder_upglide_cancel_text);
        recorderLoosenCancelText = (TextView) findViewById(R.id.recorder_loosen_cancel_text);
        // Both cancel hints show the same string resource.
        recorderUpglideCancelText.setText(getResources().getString(
                R.string.meeting_voice_touch_loosen_title));
        recorderLoosenCancelText.setText(getResources().getString(
                R.string.meeting_voice_touch_loosen_title));
        recordDescView = findViewById(R.id.record_desc);
        proceedRecorderLayout = (LinearLayout) findViewById(R.id.layout_recorder_proceed);
        cancelRecorderLayout = (LinearLayout) findViewById(R.id.layout_cancel_recorder);
        recorderPopup = (LinearLayout) findViewById(R.id.recorder_popup);
        recorderLoadingLayout = (RelativeLayout) findViewById(R.id.voice_recorder_hint_loading);
        // Camera views are looked up only in camera mode. In record mode these fields stay null.
        if (cameraState == CAMERA_INIT_STATE) {
            cameraLayout.setVisibility(View.VISIBLE);
            cameraCenterButton = findViewById(R.id.camera_center_button);
            cameraLeftText = (TextView) findViewById(R.id.camera_left_text);
            surfaceView = (SurfaceView) findViewById(R.id.surface_view);
            cameraImageView = (ImageView) findViewById(R.id.camera_image_view);
            focusView = (CameraFocusView) findViewById(R.id.focus_view);
            surfaceView.setKeepScreenOn(true);
            // surfaceHolder is later passed to setPreviewDisplay in openCamera. The callback is
            // registered here so surface events reach surfaceCallback.
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(surfaceCallback);
            flashSwitchButton = (Button) findViewById(R.id.flash_switch);
            directionButton = (Button) findViewById(R.id.direction_switch);
            cameraDescView = findViewById(R.id.camera_desc);

            // Camera.getNumberOfCameras exists only from API 9. Devices older than that, and
            // devices with a single camera, get no direction switch.
            if ((Build.VERSION.SDK_INT < 9)
                    || ((Build.VERSION.SDK_INT >= 9) && (Camera
                    .getNumberOfCameras() == 1))) {
                directionButton.setVisibility(View.GONE);
            } else {
                directionButton.setVisibility(View.VISIBLE);
            }

            focusView.setVisibility(View.VISIBLE);
            surfaceView.setVisibility(View.VISIBLE);
            flashSwitchButton.setVisibility(View.VISIBLE);
            cameraDescView.setVisibility(View.VISIBLE);
            cameraLeftText.setText("取消");
        } else if (cameraState == RECORD_INIT_STATE) {
            recordLayout.setVisibility(View.VISIBLE);
            recordImageView.setVisibility(View.VISIBLE);
            recordDescView.setVisibility(View.VISIBLE);
            recordCenterText.setVisibility(View.VISIBLE);
            recordLeftText.setText("取消");
            // The image to annotate arrives as image_path and is loaded into recordImageView, with
            // ImageLoadListener as the callback.
            String stringExtra = getIntent().getStringExtra("image_path");
            PhotoUtils.showMeetingPhoto(7, recordImageView, stringExtra,
                    false, new ImageLoadListener(this));

        }
        // These listeners are set only in camera mode, because in record mode the camera views
        // were never looked up and are null.
        if (startMode == 0) {
            flashSwitchButton.setOnClickListener(this);
            directionButton.setOnClickListener(this);
            cameraCenterButton.setOnClickListener(this);
            cameraLeftText.setOnClickListener(this);
        }
        // The record controls below are wired in both modes.
        recordCenterButton.setOnTouchListener(new NoOpTouchListener(this));
        recordLeftText.setOnClickListener(this);
        recordRightText.setOnClickListener(this);
        recordCoverLayout.setOnClickListener(new RecordToggleClickListener(
                this));
    }

    /**
     * Sorts the list in place with PreviewSizeComparator, then returns the first size whose sides
     * are both at least 640, or the last size if none qualifies. Example: sorted 320x240, 640x480,
     * 1280x720 gives 1280x720, because 640x480 fails on its height of 480. An empty list skips the
     * loop and returns null.
     */
    private Camera.Size chooseBestSize(List<Camera.Size> sizes) {
        Camera.Size bestSize = null;
        Collections.sort(sizes, new PreviewSizeComparator(this));
        for (int i = 0; i < sizes.size(); i++) {
            if (((sizes.get(i).width >= 640) && (sizes
                    .get(i).height >= 640))
                    || (i == sizes.size() - 1)) {
                bestSize = sizes.get(i);
                break;
            }
        }
        return bestSize;
    }

    /**
     * Applies the label and visibility changes for each known transition, then stores the new
     * state. Asking for the current state again does nothing. A pair of states not listed below
     * just stores the value without touching any view.
     */
    void setState(int state) {
        if (cameraState == state) {
            return;
        }
        if ((cameraState == CAMERA_INIT_STATE)
                && (state == CAMERA_PREVIEW_STATE)) {
            // Entering preview from init only resets the left label.
            cameraLeftText.setText("取消");
            LogUtils.i(className, "CAMERA_INIT_STATE to CAMERA_PREVIEW_STATE");
        } else if ((cameraState == CAMERA_PREVIEW_STATE)
                && (state == CAMERA_TAKING_STATE)) {
            LogUtils.i(className, "CAMERA_PREVIEW_STATE to CAMERA_TAKING_STATE");
        } else if ((cameraState == CAMERA_TAKING_STATE)
                && (state == RECORD_INIT_STATE)) {
            // Moving from the photo to recording swaps the camera layout for the record layout and
            // offers back, skip and hold-to-record labels.
            LogUtils.i(className, "CAMERA_TAKING_STATE to RECORD_INIT_STATE");
            recordLeftText.setText("上一步");
            recordRightText.setText("跳过");
            recordCenterText.setText("按住录音");
            recordRightText.setVisibility(View.VISIBLE);
            recordDescView.setVisibility(View.VISIBLE);
            cameraDescView.setVisibility(View.GONE);
            cameraLayout.setVisibility(View.GONE);
            recordLayout.setVisibility(View.VISIBLE);
        } else if (((cameraState == RECORD_INIT_STATE) || (cameraState == RECORD_COMPLETE_STATE))
                && (state == RECORD_RECORDING_STATE)) {
            // A new recording, whether a first take or a retake from complete, stops any playback
            // of the previous audio first.
            LogUtils.i(className, "RECORD_INIT_STATE to RECORD_RECORDING_STATE");
            stopPlaying();
        } else if ((cameraState == RECORD_RECORDING_STATE)
                && (state == RECORD_COMPLETE_STATE)) {
            LogUtils.i(className, "RECORD_RECORDING_STATE to RECORD_COMPLETE_STATE");
            // After a finished take, the right label completes, the left deletes and the centre
            // retakes. The cover and play controls appear.
            recordRightText.setText("完成");
            recordLeftText.setText("删除录音");
            recordCenterText.setText("按住重录");
            recordRightText.setVisibility(View.VISIBLE);
            recordCoverLayout.setVisibility(View.VISIBLE);
            recordPlayLayout.setVisibility(View.VISIBLE);
        } else if ((cameraState == RECORD_RECORDING_STATE)
                && (state == RECORD_INIT_STATE)) {
            // A cancelled take keeps the record init labels and only changes the stored state.
            LogUtils.i(className, "RECORD_RECORDING_STATE to RECORD_INIT_STATE");
        } else if ((cameraState == RECORD_COMPLETE_STATE)
                && (state == RECORD_INIT_STATE)) {
            LogUtils.i(className, "RECORD_COMPLETE_STATE to RECORD_INIT_STATE");
            // After a recording is deleted, the labels depend on the mode. Camera mode can go back
            // or skip, while record mode can only cancel and hides the right label.
            if (startMode == 0) {
                recordLeftText.setText("上一步");
                recordRightText.setText("跳过");
            } else {
                recordLeftText.setText("取消");
                recordRightText.setVisibility(View.GONE);
            }
            recordCenterText.setText("按住录音");
            recordPlayLayout.setVisibility(View.VISIBLE);
            recordCoverLayout.setVisibility(View.GONE);
        } else if ((cameraState == RECORD_INIT_STATE)
                && (state == CAMERA_PREVIEW_STATE)) {
            LogUtils.i(className, "RECORD_INIT_STATE to CAMERA_PREVIEW_STATE");
            // Returning to the camera restores the cancel label, re-registers the shutter listener
            // and shows the camera layout in place of the record layout.
            cameraLeftText.setText("取消");
            cameraCenterButton.setOnClickListener(this);
            recordDescView.setVisibility(View.GONE);
            cameraDescView.setVisibility(View.VISIBLE);
            cameraLayout.setVisibility(View.VISIBLE);
            recordLayout.setVisibility(View.GONE);
        }
        // The state is stored only after the branches, so every branch can test the old value.
        cameraState = state;
    }

    Camera.PictureCallback pictureCallback = new MeetingCameraPictureCallback(this);
    /**
     * Id of the open camera, recorded only on API 9 and above. openCamera shows the flash switch
     * only when it is 0.
     */
    int cameraId;
    View recordLayout;
    View cameraLayout;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.flash_switch:// 开启/关闭闪光灯
                // The new flash state is the opposite of the button's selection. The camera is
                // reopened as id 0, because the flash mode is applied only in openCamera and the
                // switch exists only for camera 0.
                flashOn = !flashSwitchButton.isSelected();
                openCamera(0);
                break;
            case R.id.direction_switch:// 切换前后摄像头
                // A selected button means camera 1 is open, so selected reopens camera 0 and
                // unselected opens camera 1. Flash is reset because it is offered only for camera
                // 0.
                boolean front = directionButton.isSelected();
                flashOn = false;
                openCamera(front ? 0 : 1);
                directionButton.setSelected(!front);
                break;
            case R.id.camera_left_text:// 取消拍摄
                // Cancel finishes the activity only while previewing.
                if (cameraState == CAMERA_PREVIEW_STATE) {
                    finish();
                }
                break;
            case R.id.camera_center_button:// 拍摄
                // takingPicture prevents repeated shots while it stays set. With autofocus the
                // picture is not taken here; autoFocusCallback receives the focus result instead.
                // Without autofocus the picture is taken at once and the state moves to taking.
                if ((camera != null) && previewing && !takingPicture) {
                    takingPicture = true;
                    if (autoFocusSupported) {
                        camera.autoFocus(autoFocusCallback);
                    } else {
                        camera.takePicture(null, null, pictureCallback);
                        setState(CAMERA_TAKING_STATE);
                    }
                }
                break;
            case R.id.record_left_text:// 录音状态,左边按钮
                // In camera mode, going back from the record screen deletes the stored photo so a
                // new one can be taken.
                if (cameraState == RECORD_INIT_STATE) {
                    if (startMode == 0) {
                        if (photoPath != null) {
                            File file = new File(photoPath);
                            file.delete();
                            photoPath = null;
                        }
                        // The animation is built once and reused. The photo fades out while
                        // shrinking to 70 percent around its centre over 300 ms, and the runnable
                        // posted at the same 300 ms follows its end.
                        if (recordImageAnim == null) {
                            recordImageAnim = new AnimationSet(true);
                            AlphaAnimation alphaAnimation = new AlphaAnimation(
                                    1, 0);
                            ScaleAnimation scaleAnimation = new ScaleAnimation(
                                    1, 0.7f, 1, 0.7f, Animation.RELATIVE_TO_SELF,
                                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            recordImageAnim.addAnimation(alphaAnimation);
                            recordImageAnim.addAnimation(scaleAnimation);
                            recordImageAnim.setDuration(300);
                        }
                        cameraImageView.startAnimation(recordImageAnim);
                        cameraImageView.postDelayed(
                                new MeetingCameraHideRunnable(this), 300);
                        // The preview restarts before the state change. setState must also run
                        // before crossfadeViews, which reads cameraState to pick the fade
                        // direction.
                        restartPreview();
                        setState(CAMERA_PREVIEW_STATE);
                        crossfadeViews();
                        cameraLayout.setVisibility(View.VISIBLE);
                        // The camera layout slides in from one parent width to the left, while the
                        // record layout slides out one width to the right.
                        // HideControlAnimationListener is attached to the exit.
                        if (cameraEnterAnim == null) {
                            cameraEnterAnim = new TranslateAnimation(
                                    Animation.RELATIVE_TO_PARENT, -1, Animation.RELATIVE_TO_PARENT,
                                    0, Animation.RELATIVE_TO_SELF, 0,
                                    Animation.RELATIVE_TO_SELF, 0);
                            cameraEnterAnim.setDuration(300);
                        }
                        if (recordExitAnim == null) {
                            recordExitAnim = new TranslateAnimation(
                                    Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
                                    1, Animation.RELATIVE_TO_SELF, 0,
                                    Animation.RELATIVE_TO_SELF, 0);
                            recordExitAnim.setDuration(300);
                            recordExitAnim
                                    .setAnimationListener(new HideControlAnimationListener(
                                            this));
                        }
                        cameraLayout.startAnimation(cameraEnterAnim);
                        recordLayout.startAnimation(recordExitAnim);
                    } else if (startMode == 1) {
                        // In record mode the left label closes the whole activity.
                        finish();
                    }
                }
                // 录音完成状态，左边按钮
                else if (cameraState == RECORD_COMPLETE_STATE) {
                    // Deleting a recording removes the audio file and clears audioPath. setState
                    // then goes from complete back to record init and resets the labels.
                    if (audioPath != null) {// 删除录音
                        File file = new File(audioPath);
                        file.delete();
                        audioPath = null;
                    }
                    setState(RECORD_INIT_STATE);
                }
                break;
            case R.id.record_right_text:// 录音,跳过按钮
                // Publishing is allowed from record init or complete, but in camera mode only once
                // a photo exists. Audio is optional; without it only the image extras are sent.
                if (((cameraState == RECORD_COMPLETE_STATE) || (cameraState == RECORD_INIT_STATE))
                        && !((startMode == 0) && (photoPath == null))) {
                    Intent intent = new Intent(context,
                            MeetingPublishActivity.class);
                    if (startMode == 0) {
                        // The photo goes as a file URI with image_mode 3. The length extra is the
                        // whole-second count followed by a double quote, so 4 becomes 4".
                        intent.putExtra("image_path", "file:///" + photoPath);
                        intent.putExtra("image_mode", 3);
                    }
                    if (audioPath != null) {
                        intent.putExtra("audio_path", audioPath);
                        intent.putExtra("audio_lenght", audioLength + "\"");
                    }
                    SysApplication.startActivity(context, intent, true);
                }
                break;
        }
    }

    // Maps a touch point on the preview to the camera's -1000..1000 area coordinates
    private Rect getFocusRect(float touchX, float touchY, float coefficient) {
        // The area is 200 units wide for coefficient 1.0 and 300 for 1.5. touchX is scaled against
        // surfaceHeight and touchY against surfaceWidth into the range -1000 to 1000: with
        // surfaceHeight 1920, touchX 960 maps to 0 and 1920 maps to 1000.
        int areaSize = Float.valueOf(200.0f * coefficient).intValue();
        int centerX = (int) (touchX * 2000.0f / surfaceHeight - 1000.0f);
        int centerY = (int) (touchY * 2000.0f / surfaceWidth - 1000.0f);
        // Each edge is clamped separately, so near a border the rect shrinks. A centre at 1000
        // with size 200 gives left 900 and right 1000.
        int left = clampCoordinate(centerX - areaSize / 2);
        int top = clampCoordinate(centerY - areaSize / 2);
        int right = clampCoordinate(centerX + areaSize / 2);
        int bottom = clampCoordinate(centerY + areaSize / 2);
        return new Rect(left, top, right, bottom);
    }

    /**
     * Limits a value to the -1000 to 1000 range used by Camera.Area coordinates.
     */
    private static int clampCoordinate(int coordinate) {
        if (coordinate > 1000) {
            coordinate = 1000;
        } else if (coordinate < -1000) {
            coordinate = -1000;
        }
        return coordinate;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                // Only taps released within 300 ms of the press trigger focusing; longer presses
                // are ignored.
                if (motionEvent.getEventTime() - motionEvent.getDownTime() < 300L) {
                    float touchX = motionEvent.getX();
                    float touchY = motionEvent.getY();
                    // openCamera turns the preview 90 degrees with setDisplayOrientation(90). The
                    // x value is therefore mirrored against surfaceWidth, and x and y are passed
                    // in swapped order to map the tap into the camera's frame.
                    touchX = surfaceWidth - touchX;
                    Rect focusArea = getFocusRect(touchY, touchX, 1.0f);
                    // The metering area is 1.5 times as wide as the focus area around the same
                    // point.
                    Rect meteringArea = getFocusRect(touchY, touchX, 1.5f);
                    // The focus marker is drawn at the raw tap point, offset by the surface's left
                    // and top margins.
                    focusView.startFocus((int) motionEvent.getX() + leftMargin,
                            (int) motionEvent.getY() + topMargin);
                    // If clamping leaves an empty rect, no parameters are changed.
                    if (!focusArea.isEmpty() && !meteringArea.isEmpty()) {
                        Camera.Parameters params = camera.getParameters();
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                        // Areas are set only where the device reports support for at least one.
                        // Weight 500 lies within Camera.Area's 1 to 1000 range.
                        if (params.getMaxNumFocusAreas() > 0) {
                            List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
                            focusAreas.add(new Camera.Area(focusArea, 500));
                            params.setFocusAreas(focusAreas);
                        }
                        if (params.getMaxNumMeteringAreas() > 0) {
                            List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
                            meteringAreas.add(new Camera.Area(meteringArea, 500));
                            params.setMeteringAreas(meteringAreas);
                        }
                        // Parameters must be applied before autoFocus so the new mode and areas
                        // are used.
                        camera.setParameters(params);
                        camera.autoFocus(autoFocusCallback);
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Outside the three record states, touches go straight to the default handling. In record
        // states the gesture is press-and-hold: recordStatus 1 means idle and 2 means recording.
        int[] recordButtonLocation = new int[2];
        if (cameraState == RECORD_INIT_STATE || cameraState == RECORD_RECORDING_STATE || cameraState == RECORD_COMPLETE_STATE)
            recordCenterButton.getLocationInWindow(recordButtonLocation);
        else
            return super.onTouchEvent(motionEvent);

        int buttonTop = recordButtonLocation[1];
        int buttonLeft = recordButtonLocation[0];
        int[] cancelRecorderLocation = new int[2];
        // The cancel layout's location is read here but is not used further in this method.
        cancelRecorderLayout.getLocationInWindow(cancelRecorderLocation);
        // Without external storage no recording starts, and the event is reported as not handled.
        if (!Environment.getExternalStorageDirectory().exists()) {
            ToastUtils.show(MeetingCameraActivity.this, "No SDCard");
            return false;
        }
        // A press that arrives while the popup is still up only sets pendingCancel and starts
        // nothing.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && recordStatus == 1) {
            if (recorderPopup.isShown()) {
                pendingCancel = true;
                return false;
            }
            // The button bounds are in window coordinates, and the press must land inside them to
            // start recording.
            float left = buttonLeft;
            float right = buttonLeft + recordCenterButton.getWidth();
            float top = buttonTop;
            float bottom = buttonTop + recordCenterButton.getHeight();
            RectF buttonRectF = new RectF(left, top, right, bottom);
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            if (buttonRectF.contains(x, y)) {
                recordCenterButton.setPressed(true);
                recorderPopup.setVisibility(View.VISIBLE);
                proceedRecorderLayout.setVisibility(View.VISIBLE);
                recorderLoadingLayout.setVisibility(View.GONE);
                cancelRecorderLayout.setVisibility(View.GONE);
                // The start time in milliseconds names the .amr file, so each take gets a new name
                // under Config.VOICE_FILE_CACHE_DIR.
                recordStartTime = System.currentTimeMillis();
                audioFileName = recordStartTime + ".amr";
                String recordPath = Config.VOICE_FILE_CACHE_DIR + audioFileName;
                LogUtils.e("TAG", "startRecorder");
                // 4 is RECORD_RECORDING_STATE. setState stops any playback before the meter starts
                // writing.
                setState(4);
                soundMeter.start(recordPath);
                // Setting the base one second in the past makes the chronometer start at one
                // second rather than zero.
                recordChronometer.setBase(SystemClock.elapsedRealtime() - 1000);
                recordChronometer.start();
                recordStatus = 2;
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP && recordStatus == 2) {
            String recordPath = null;
            recordCenterButton.setPressed(false);
            // Releasing above the button's top edge cancels the take. The meter stops, the state
            // returns to 3, RECORD_INIT_STATE, and the partial file is deleted.
            if (motionEvent.getY() < buttonTop) {
                recorderPopup.setVisibility(View.GONE);
                cancelRecorderLayout.setVisibility(View.GONE);
                recordStatus = 1;
                soundMeter.stop();
                recordCenterButton.setEnabled(true);
                setState(3);
                File recordFile = new File(Config.VOICE_FILE_CACHE_DIR + audioFileName);
                if (recordFile.exists())
                    recordFile.delete();
            } else {
                recorderLoadingLayout.setVisibility(View.GONE);
                recordStopTime = System.currentTimeMillis();
                recordStatus = 1;
                // Takes shorter than 1500 ms are rejected. The loading hint shows,
                // ResetVoiceRunnable is posted after 1000 ms, and the method returns early.
                int duration = (int) (recordStopTime - recordStartTime);
                if (duration < 1500) {
                    proceedRecorderLayout.setVisibility(View.GONE);
                    cancelRecorderLayout.setVisibility(View.GONE);
                    recorderLoadingLayout.setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    handler.postDelayed(new ResetVoiceRunnable(this), 1000);
                    return false;

                }
                recordPath = Config.VOICE_FILE_CACHE_DIR + audioFileName;
                LogUtils.e("TAG", "stopRecorder " + recordPath);
                pendingCancel = false;
                if (soundMeter.getRecorder() != null) {
                    long audioLengthTemp = (long) soundMeter.stop();
                    // Integer division plus one gives the length: a stop value of 3400 gives 4,
                    // and 3000 also gives 4.
                    long audioLength = audioLengthTemp / 1000 + 1;
                    File recordingFile = new File(recordPath);
                    // The file must exist before audioPath and audioLength are set and the state
                    // moves to 5, RECORD_COMPLETE_STATE. Otherwise the state is left unchanged.
                    if (recordingFile.isFile()) {
                        audioPath = recordPath;
                        this.audioLength = (int) audioLength;
                        recordLengthView.setText(this.audioLength + "\"");
                        setState(5);
                    }
                }
                recorderPopup.setVisibility(View.GONE);
            }
        }

        // On every event, moves included, the hint follows the finger. Above the button shows the
        // cancel hint, anywhere else shows the proceed hint. This is skipped only when the popup
        // is showing and pendingCancel is set.
        if (!recorderPopup.isShown() || !pendingCancel) {
            if (motionEvent.getY() < buttonTop) {
                cancelRecorderLayout.setVisibility(View.VISIBLE);
                proceedRecorderLayout.setVisibility(View.GONE);
            } else {
                cancelRecorderLayout.setVisibility(View.GONE);
                proceedRecorderLayout.setVisibility(View.VISIBLE);
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Shared by all playbacks. Each startPlaying schedules a new progress task on it.
     */
    Timer timer = new Timer();

    /**
     * Plays the system camera click only when the notification stream volume is non-zero.
     * MediaPlayer.create returns null if the sound cannot be loaded, which is why there is a
     * second check. The player is created once and reused.
     */
    public final void playShutterSound() {
        AudioManager audioMgr = (AudioManager) getSystemService(AUDIO_SERVICE);
        int volume = audioMgr.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        if (volume != 0) {
            if (shutterPlayer == null) {
                Uri soundUri = Uri.parse("file:///system/media/audio/ui/camera_click.ogg");
                shutterPlayer = MediaPlayer.create(this, soundUri);
            }
            if (shutterPlayer != null)
                shutterPlayer.start();
        }
    }

    /**
     * Starts the preview only when a camera is open and the preview is not already running.
     * Autofocus runs at once only with flash off; with flash on, openCamera asks the user to focus
     * by hand.
     */
    private void restartPreview() {
        if ((camera != null) && !previewing) {
            camera.startPreview();
            previewing = true;
            if (!flashOn) {
                camera.autoFocus(autoFocusCallback);
            }
        }
    }

    private AlphaAnimation fadeInAnim;
    private AlphaAnimation fadeOutAnim;

    View recordDescView;

    AnimationSet cameraImageAnim;

    private AnimationSet recordImageAnim;

    private TranslateAnimation recordExitAnim;

    TranslateAnimation cameraExitAnim;

    private TranslateAnimation cameraEnterAnim;

    TranslateAnimation recordEnterAnim;

    String audioPath;

    private Camera.AutoFocusCallback autoFocusCallback = new MeetingCameraAutoFocusCallback(this);

    boolean playing;

    private long recordStartTime;

    private long recordStopTime;

    String audioFileName;

    /**
     * Idle value of recordStatus. onTouchEvent sets 2 while a take is running and back to 1 when
     * it ends.
     */
    public static final int RECORD_STATE_START = 1;
    private Chronometer recordChronometer;
    private TextView recorderUpglideCancelText;
    private TextView recorderLoosenCancelText;
    private LinearLayout proceedRecorderLayout;
    LinearLayout recorderPopup;
    private LinearLayout cancelRecorderLayout;
    SoundMeter soundMeter;
    ImageView recordImageView;
    ProgressBar voiceProgressBar;
    RelativeLayout recordCoverLayout;
    private MediaPlayer shutterPlayer;
    private TextView recordLengthView;
    LinearLayout recordPlayLayout;
    TimerTask progressTimerTask;
    private TextView recordRightText;
    private RelativeLayout recorderLoadingLayout;
    private TextView recordLeftText;
    private int audioLength;
    View recordCenterButton;
    private TextView recordCenterText;
    /**
     * Starts idle, so the first press inside the record button can start a take.
     */
    private int recordStatus = RECORD_STATE_START;
    /**
     * Set when a press arrives while the popup is still shown, and cleared when a take is kept.
     * While it is set and the popup shows, the cancel and proceed hints stop switching.
     */
    boolean pendingCancel = false;

    /**
     * Releases any open camera, opens the requested one and configures it. A failure to open shows
     * a message and finishes the activity. The configuration below runs only when a camera is open
     * and not previewing.
     */
    final void openCamera(int cameraId) {
        if (camera != null) {
            // The preview must stop before release. stopPreview also clears previewing, so the new
            // camera can start its own preview.
            stopPreview();
            camera.release();
            camera = null;
        }
        try {
            // Camera.open(int) exists only from API 9. Older devices open the default camera, and
            // cameraId keeps its previous value.
            if (Build.VERSION.SDK_INT < 9) {
                camera = Camera.open();
            } else {
                camera = Camera.open(cameraId);
                this.cameraId = cameraId;
            }
        } catch (Exception e) {
            LogUtils.e(className, e);
            ToastUtils.show(context, "相机启动失败！");
            finish();
        }
        if ((camera != null) && !previewing) {
            Camera.Parameters cameraParam = camera.getParameters();
            List<Camera.Size> pictureList = cameraParam.getSupportedPictureSizes();
            // Keeping only sizes found in both lists lets the picture and preview share one size.
            // Camera.Size equality compares width and height.
            pictureList.retainAll(cameraParam.getSupportedPreviewSizes());
            Camera.Size pictureSize = null;
            Camera.Size previewSize = null;
            if (pictureList.size() > 0) {
                pictureSize = chooseBestSize(pictureList);
                previewSize = pictureSize;
            }
            // When no common size exists, picture and preview sizes are chosen from their own
            // lists separately.
            if ((pictureSize == null) || (previewSize == null)) {
                pictureSize = chooseBestSize(cameraParam
                        .getSupportedPictureSizes());
                previewSize = chooseBestSize(cameraParam
                        .getSupportedPreviewSizes());
            }
            cameraParam.setPictureSize(pictureSize.width, pictureSize.height);
            cameraParam.setPreviewSize(previewSize.width, previewSize.height);
            LogUtils.i(className,
                    "PictureSize : " + pictureSize.width + "-"
                            + pictureSize.height + "  PreviewSize : "
                            + previewSize.width + "-" + previewSize.height);
            // The size is read back from the parameters and used for the layout below.
            previewSize = cameraParam.getPreviewSize();
            bottomMargin = 0;
            leftMargin = 0;
            rightMargin = 0;
            topMargin = 0;
            // The surface starts as a square of screen width with no margins, and a square preview
            // keeps it that way.
            surfaceWidth = screenWidth;
            surfaceHeight = screenWidth;
            int tempInt1;
            int tempInt2;
            int tempInt3;
            // For a non-square preview, the long side is scaled so the short side fills the screen
            // width. Example: screenWidth 1080 and preview 1920x1080 give tempInt1 1920, an
            // overflow of 840 and tempInt3 of -840.
            if (previewSize.width != previewSize.height) {
                tempInt1 = Math.max(previewSize.width, previewSize.height)
                        * screenWidth
                        / Math.min(previewSize.width, previewSize.height);
                tempInt2 = tempInt1 - screenWidth;
                tempInt3 = -tempInt2;
                // tempInt2 is reused as a flag. It is 1 when the preview is wider than tall, so
                // the surface grows in height, and 0 otherwise, so it grows in width. In the
                // 1920x1080 example surfaceHeight becomes 1920.
                if (previewSize.width > previewSize.height)
                    tempInt2 = 1;
                else
                    tempInt2 = 0;
                if (tempInt2 != 0)
                    surfaceHeight = tempInt1;
                else
                    surfaceWidth = tempInt1;
                // The negative margin places the overflow. In the example, rotation 0 gives
                // bottomMargin -840, rotation 2 gives topMargin -840, and rotation 1 gives -420 at
                // top and bottom.
                switch (rotation) {
                    case 0:
                        if (tempInt2 != 0)
                            bottomMargin = tempInt3;
                        else
                            rightMargin = tempInt3;
                        break;
                    case 2:
                        if (tempInt2 != 0)
                            topMargin = tempInt3;
                        else
                            leftMargin = tempInt3;
                        break;
                    case 1:
                        if (tempInt2 != 0) {
                            topMargin = tempInt3 / 2;
                            bottomMargin = tempInt3 / 2;
                        } else {
                            rightMargin = tempInt3 / 2;
                            leftMargin = tempInt3 / 2;
                        }
                        break;
                }
            }

            // The surface takes the computed size and margins before the camera is bound to it.
            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
            layoutParam.width = surfaceWidth;
            layoutParam.height = surfaceHeight;
            layoutParam.topMargin = topMargin;
            layoutParam.leftMargin = leftMargin;
            layoutParam.rightMargin = rightMargin;
            layoutParam.bottomMargin = bottomMargin;
            LogUtils.i(className, "resizeSurface width : " + surfaceWidth + " height : " + surfaceHeight + " topMargin : " + topMargin + " leftMargin : " + leftMargin + " rightMargin : " + rightMargin + " bottomMargin : " + bottomMargin);
            surfaceView.setLayoutParams(layoutParam);
            try {
                // JPEG at quality 100 is preferred. NV21 is set only when JPEG is not listed and
                // no format is set. A failure here only shows a message, and setup continues.
                cameraParam.setJpegQuality(100);
                List<Integer> pictureFormatList = cameraParam
                        .getSupportedPictureFormats();
                if (pictureFormatList != null) {
                    if (pictureFormatList.contains(ImageFormat.JPEG))
                        cameraParam.setPictureFormat(ImageFormat.JPEG);
                    else if (cameraParam.getPictureFormat() == ImageFormat.UNKNOWN)
                        cameraParam.setPictureFormat(ImageFormat.NV21);
                }
            } catch (Exception e) {
                LogUtils.e(className, e);
                ToastUtils.show(context, "相机图片格式初始化失败！");
            }
            try {
                // autoFocusSupported is cleared first, so an exception before the check leaves it
                // false. The finally block then hides the focus marker and removes tap-to-focus.
                autoFocusSupported = false;
                List<String> focusModeList = cameraParam
                        .getSupportedFocusModes();
                autoFocusSupported = (focusModeList != null)
                        && focusModeList
                        .contains(Camera.Parameters.FOCUS_MODE_AUTO);
                if (autoFocusSupported)
                    cameraParam.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            } catch (Exception e) {
                LogUtils.e(className, e);
                surfaceView.setOnTouchListener(null);
                ToastUtils.show(context, "相机对焦模式初始化失败！");
            } finally {
                focusView
                        .setVisibility(autoFocusSupported ? View.VISIBLE
                                : View.GONE);
                // Tap-to-focus needs API 14, where Camera focus and metering areas are available,
                // and also needs auto focus support.
                if ((Build.VERSION.SDK_INT >= 14) && autoFocusSupported)
                    surfaceView.setOnTouchListener(this);
                else {
                    surfaceView.setOnTouchListener(null);
                }

            }

            try {
                // The flash switch appears only for camera 0. The chosen mode is applied only if
                // it is listed as supported, but the button shows flashOn either way.
                flashSwitchButton.setSelected(false);
                flashSwitchButton
                        .setVisibility(cameraId == 0 ? View.VISIBLE
                                : View.GONE);
                if (cameraId == 0) {
                    List<String> flashModeList = cameraParam
                            .getSupportedFlashModes();
                    String flashMode = flashOn ? Camera.Parameters.FLASH_MODE_ON
                            : Camera.Parameters.FLASH_MODE_OFF;
                    if ((flashModeList != null)
                            && flashModeList.contains(flashMode))
                        cameraParam.setFlashMode(flashMode);
                    flashSwitchButton.setSelected(flashOn);
                }
            } catch (Exception e) {
                LogUtils.e(className, e);
                flashSwitchButton.setVisibility(View.GONE);
                ToastUtils.show(context, "相机闪光模式初始化失败！");
            }
            try {
                // Rotates the preview display 90 degrees. If either call fails, the activity
                // finishes.
                camera.setParameters(cameraParam);
                camera.setDisplayOrientation(90);
            } catch (Exception e) {
                LogUtils.e(className, e);
                ToastUtils.show(context, "相机参数设置失败！");
                finish();
            }
            try {
                // The preview starts only in the two camera states, so reopening while in a record
                // state binds the surface but leaves the preview stopped.
                camera.setPreviewDisplay(surfaceHolder);
                if ((cameraState == CAMERA_INIT_STATE)
                        || (cameraState == CAMERA_PREVIEW_STATE)) {
                    restartPreview();
                    setState(CAMERA_PREVIEW_STATE);
                    // With flash on, restartPreview skips autofocus, which is why the manual-focus
                    // hint appears.
                    if (flashOn)
                        ToastUtils.show(context, "开启闪光灯后请手动聚焦！");
                }
            } catch (Exception e) {
                LogUtils.e(className, e);
                ToastUtils.show(context, "相机预览失败！");
                finish();
            }
        }
    }

    // 支持时让相机连续自动对焦
    final void setContinuousAutoFocus() {
        // Reads fresh parameters from the camera so earlier settings are kept. Nothing changes
        // when no camera is open or the continuous picture mode is not listed.
        if (camera != null) {
            Camera.Parameters params = camera.getParameters();
            List<String> focusModes = params.getSupportedFocusModes();
            if ((focusModes != null) && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(params);
            }
        }
    }

    final void stopPreview() {
        // Stops only a running preview and clears previewing, so repeated calls have no further
        // effect.
        if ((camera != null) && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }


    final void crossfadeViews() {
        // Both fades are built once and reused. Only the fade-out carries
        // HideModeViewAnimationListener.
        if (fadeInAnim == null) {
            fadeInAnim = new AlphaAnimation(0, 1);
            fadeInAnim.setDuration(300);
        }
        if (fadeOutAnim == null) {
            fadeOutAnim = new AlphaAnimation(1, 0);
            fadeOutAnim.setDuration(300);
            fadeOutAnim
                    .setAnimationListener(new HideModeViewAnimationListener(this));
        }
        // The fade direction follows the current state, so callers must set the state first. In
        // other states only the animations are created.
        if (cameraState == RECORD_INIT_STATE) {
            recordDescView.setVisibility(View.VISIBLE);
            recordDescView.startAnimation(fadeInAnim);
            cameraDescView.startAnimation(fadeOutAnim);
        } else if (cameraState == CAMERA_PREVIEW_STATE) {
            cameraDescView.setVisibility(View.VISIBLE);
            cameraDescView.startAnimation(fadeInAnim);
            recordDescView.startAnimation(fadeOutAnim);
        }
    }

    void startPlaying() {
        // Clearing the cover background and hiding the play layout leave the progress bar visible
        // during playback.
        recordCoverLayout.setBackgroundColor(Color.parseColor("#00000000"));
        recordPlayLayout.setVisibility(View.INVISIBLE);
        playing = true;
        try {
            // The player is reused across takes. stopPlaying resets it to the idle state, which
            // setDataSource needs on any later use.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            voiceProgressBar.setVisibility(View.VISIBLE);
            // prepare runs synchronously. The bar's maximum is the duration in milliseconds, and
            // the progress task runs from time 0 every 100 ms on the shared timer.
            mediaPlayer.prepare();
            mediaPlayer.start();
            voiceProgressBar.setMax(mediaPlayer.getDuration());
            voiceProgressBar.setProgress(0);
            progressTimerTask = new PlaybackProgressTask(this);
            timer.schedule(progressTimerTask, 0L, 100L);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    final void stopPlaying() {
        // Restores the cover colour and play layout, hides the progress bar, and clears playing.
        recordCoverLayout.setBackgroundColor(Color.parseColor("#4d2f2f2f"));
        recordPlayLayout.setVisibility(View.VISIBLE);
        voiceProgressBar.setVisibility(View.GONE);
        playing = false;
        if (mediaPlayer != null) {
            try {
                // stop followed by reset returns the player to idle for the next setDataSource.
                // The progress task is cancelled in the same guarded block.
                mediaPlayer.stop();
                mediaPlayer.reset();
                progressTimerTask.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the captured image growing from 1.2 times its size to normal while fading from 0.3 to
     * full opacity over 300 ms, centred on the view. The animation is created once and reused.
     */
    void showCameraImage() {
        cameraImageView.setVisibility(View.VISIBLE);
        if (cameraImageAnim == null) {
            cameraImageAnim = new AnimationSet(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1);
            ScaleAnimation scaleAnimation = new ScaleAnimation(
                    1.2f, 1, 1.2f, 1, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            cameraImageAnim.addAnimation(alphaAnimation);
            cameraImageAnim.addAnimation(scaleAnimation);
            cameraImageAnim.setDuration(300);
        }
        cameraImageView.startAnimation(cameraImageAnim);
    }

    /**
     * Slides the record layout in from one parent width to the right while the camera layout
     * slides out one width to the left, both over 300 ms. This mirrors the back animation in
     * onClick, and CameraExitAnimationListener is attached to the camera exit.
     */
    void showRecordLayout() {
        recordLayout.setVisibility(View.VISIBLE);
        if (recordEnterAnim == null) {
            recordEnterAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT,
                    0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
            recordEnterAnim.setDuration(300);
        }
        if (cameraExitAnim == null) {
            cameraExitAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
                    -1, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
            cameraExitAnim.setDuration(300);
            cameraExitAnim
                    .setAnimationListener(new CameraExitAnimationListener(this));
        }
        cameraLayout.startAnimation(cameraExitAnim);
        recordLayout.startAnimation(recordEnterAnim);
    }
}
