/*
 * Runs a camera preview whose text recognizer feeds each detection to onTextBlocksDetected, parses
 * it into an Article and collects the results in the static scannedMembers list. Once more than
 * AppConstants.maxScanCount results are held, handleScanResult merges them into the static
 * memberInfo by majority vote or longest value, selected by scanStep, which this class itself only
 * resets to zero. After one side is merged, the cards flip and a spoken prompt asks for the other
 * side; after both sides it opens NewMemberManuallyActivity. A separate still-photo path saves a
 * JPEG to the cache, fixes its EXIF rotation, runs the recognizer once and logs the sorted text
 * sizes, while single taps on the overlay read the tapped text aloud.
 */
package com.veltebex.bjp_dms.addNewUser.addmembermanually;

import android.Manifest;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.Text;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.veltebex.bjp_dms.R;
import com.veltebex.bjp_dms.addNewUser.NewMemberManuallyActivity;
import com.veltebex.bjp_dms.hardware.OcrDetectorProcessor;
import com.veltebex.bjp_dms.hardware.TextGraphic;
import com.veltebex.bjp_dms.hardware.camera.CameraSource;
import com.veltebex.bjp_dms.hardware.camera.CameraSourcePreview;
import com.veltebex.bjp_dms.hardware.camera.GraphicOverlay;
import com.veltebex.bjp_dms.hardware.camera.TextBlocksListener;
import com.veltebex.bjp_dms.model.Article;
import com.veltebex.bjp_dms.utility.AppConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Scans the front and back of an Aadhaar card with the camera and collects the
 * recognised member details.
 */
public class AddMemberScannerActivity extends AppCompatActivity implements View.OnClickListener,TextBlocksListener {
    /**
     * Built only by startCamera, so it stays null until the camera permission is granted;
     * startCameraSource skips a null source and nulls it again if starting fails.
     */
    private CameraSource cameraSource;
    private CameraSourcePreview cameraPreview;
    private GraphicOverlay<TextGraphic> graphicOverlay;
    ImageView previewImage;
    /**
     * Set as a side effect of createMediaFile and read by processCapturedImage for EXIF data, so a
     * file must be created before a capture is processed.
     */
    File outputFile;
    private TextToSpeech tts;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    ImageButton takePictureButton;
    Button cameraButton;
    Button addManuallyButton;
    /**
     * Holds the sorted blocks of the most recent still capture, keyed 0..n-1 in reading order.
     */
    SparseArray<TextBlock> textBlocks;
    private AnimatorSet outAnimator, inAnimator;
    private View frontCard, backCard;
    /**
     * Decides which card onClick flips out next; flipCards neither reads nor updates it.
     */
    private boolean frontShown = false;
    ObjectAnimator scannerBarAnimator;
    RelativeLayout scannerLayout;
    View scannerBar;
    OcrDetectorProcessor detectorProcessor;
    TextRecognizer textRecognizer;
    String[] uidKeywords = new String[]{"Unique Identification Authority of India", "www"};
    String[] govtKeywords = new String[]{"Government of India"};
    String[] electionKeywords = new String[]{"Election Commission Of India", "Identity card"};
    String[] uidKeywordsAlt = new String[]{"Unique Identification Authority Of India", "www"};
    boolean frontScanDone = false;
    boolean backScanDone = false;
    boolean nameScanned = false;
    boolean addressScanned = false;
    boolean genderScanned = false;
    boolean dobScanned = false;
    public static RelativeLayout statusLayout;
    public static TextView statusText;
    /**
     * Merged result of the scan, filled field by field in handleScanStep; replaced by a new
     * Article in initViews, onRestart and onResume, so a fresh visit never keeps old details.
     */
    public static Article memberInfo;
    public static boolean scanInProgress = false;
    public static List<TextBlock> ocrBlocks = new ArrayList<>();
    /**
     * 1 selects the front-side merge and 2 the back-side merge in handleScanResult and
     * handleScanStep; any other value only advances scanCount.
     */
    public static int scanStep = 0;
    /**
     * Records which side was just merged, so the spoken prompt in handleScanStep can ask for the
     * opposite side.
     */
    public static int previousScanStep = 0;
    /**
     * 0 before any side is merged, 1 after one side, 2 after both; it never goes above 2.
     */
    public static int scanCount = 0;
    /**
     * Per-frame parse results; being static, it outlives the activity, so it is cleared on create,
     * resume, restart and after every merge.
     */
    public static List<Article> scannedMembers = new ArrayList<>();

    /**
     * Finds the graphic under the raw screen point and queues its text for speech; returns true
     * whenever that graphic carries a text block, even when its value is null and nothing is
     * spoken.
     */
    private boolean handleTap(float x, float y) {
        TextGraphic graphic = graphicOverlay.getGraphicAtLocation(x, y);
        TextBlock text = null;
        if (graphic != null) {
            text = graphic.getTextBlock();
            if (text != null && text.getValue() != null) {
                Log.d("OcrCaptureActivity", "text data is being spoken!");
                tts.speak(text.getValue(), TextToSpeech.QUEUE_ADD, null, "DEFAULT");
            } else {
                Log.d("OcrCaptureActivity", "text data is null");
            }
        } else {
            Log.d("OcrCaptureActivity", "no text detected");
        }
        return text != null;
    }

    /**
     * Uses confirmed single taps so a double tap does not trigger speech; when no text is hit the
     * default handling decides the result.
     */
    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return handleTap(e.getRawX(), e.getRawY()) || super.onSingleTapConfirmed(e);
        }
    }

    /**
     * onScaleBegin returns true so the detector tracks pinch gestures, but onScale returns false
     * and applies no zoom.
     */
    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }


    /**
     * Order matters: initViews finds the card and scanner views and sets up the camera before the
     * flip animators, camera distance and scanner animation use those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member_scanner);
        initViews();
        loadFlipAnimators();
        setCardCameraDistance();
        // Clears results that a previous instance may have left in the static list.
        scannedMembers.clear();
        setupScannerAnimation();
    }

    /**
     * Compares blocks by the bounding box of their first line, so every block needs at least one
     * line. For example, centres at y=100 and y=108 differ by less than 12 and are ordered by left
     * edge, while centres at y=100 and y=120 are ordered top to bottom.
     */
    private static int compareBlockPosition(TextBlock block1, TextBlock block2) {
        RectF rectF1 = new RectF(block1.getComponents().get(0).getBoundingBox());
        RectF rectF2 = new RectF(block2.getComponents().get(0).getBoundingBox());

        float yThreshold = 12f;

        // Blocks on roughly the same line are ordered left to right, otherwise top to bottom.
        if (rectF2.centerY() < rectF1.centerY() + yThreshold && rectF2.centerY() > rectF1.centerY() - yThreshold) {
            return Float.compare(rectF1.left, rectF2.left);
        } else {
            return Float.compare(rectF1.centerY(), rectF2.centerY());
        }
    }

    /**
     * Recycles the original bitmap, so callers must use only the returned one afterwards; the
     * filter flag smooths the rotated pixels.
     */
    private static Bitmap rotateBitmap(Bitmap original, int rotation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);

        Bitmap rotatedBitmap =
                Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);

        original.recycle();
        return rotatedBitmap;
    }

    /**
     * Reads the rotation from the EXIF tag of the file, not the bitmap, so the file must hold the
     * same JPEG that was decoded. ROTATE_90 gives a bitmap turned 90 degrees, and any other tag
     * value, mirrored ones included, returns the bitmap unchanged.
     */
    private Bitmap correctOrientation(Bitmap bitmap, File file) throws IOException {
        ExifInterface ei = new ExifInterface(file.getAbsolutePath());
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateBitmap(bitmap, 90);

            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateBitmap(bitmap, 180);

            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateBitmap(bitmap, 270);

            case ExifInterface.ORIENTATION_NORMAL:
            default:
                return bitmap;
        }
    }

    /**
     * Counts each element in a HashMap and keeps the first entry whose count is strictly greater,
     * e.g. [A, B, A] gives A:2, B:1 and returns A. Ties follow HashMap iteration order, not list
     * order; null elements count as a key and can win; an empty list leaves max null, so getKey
     * throws NullPointerException.
     */
    public static <T> T mostFrequent(List<T> list) {
        Map<T, Integer> map = new HashMap<>();

        for (T t : list) {
            Integer val = map.get(t);
            map.put(t, val == null ? 1 : val + 1);
        }

        Map.Entry<T, Integer> max = null;

        for (Map.Entry<T, Integer> e : map.entrySet()) {
            if (max == null || e.getValue() > max.getValue())
                max = e;
        }

        return max.getKey();
    }

    /**
     * Creates the text recognizer and the camera source.
     */
    @SuppressLint("InlinedApi")
    private void startCamera(final boolean autoFocus, final boolean useFlash) {
        // The recognizer is created here with this activity, a TextBlocksListener, attached
        // through the processor, which is how live detections reach onTextBlocksDetected.
        Context context = getApplicationContext();

        detectorProcessor = new OcrDetectorProcessor(graphicOverlay, AddMemberScannerActivity.this);
        textRecognizer = new TextRecognizer.Builder(context).build();
        textRecognizer.setProcessor(detectorProcessor);

        // isOperational stays false until the recognizer's native files are available on the
        // device, which a low-storage state can prevent.
        if (!textRecognizer.isOperational()) {
            Log.d("OcrCaptureActivity", "Detector dependencies are not yet available.");

            // Check for low storage.
            IntentFilter lowstorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            // Registering a null receiver returns the sticky storage-low broadcast if one is
            // active, so a non-null result means storage is low.
            boolean hasLowStorage = registerReceiver(null, lowstorageFilter) != null;

            if (hasLowStorage) {
                Toast.makeText(this, R.string.low_storage_error, Toast.LENGTH_LONG).show();
                Log.d("OcrCaptureActivity", getString(R.string.low_storage_error));
            }
            // Still capture depends on textRecognizer.detect, so its button is hidden while the
            // recognizer cannot run.
            takePictureButton.setVisibility(View.GONE);

        } else {
            takePictureButton.setVisibility(View.VISIBLE);
        }

        // The source is built even when the recognizer is not operational. Two frames per second
        // limits how often frames reach the detector, and a null flash or focus mode leaves the
        // camera default.
        cameraSource =
                new CameraSource.CameraSourceBuilder(getApplicationContext(), textRecognizer)
                        .setFacing(Camera.CameraInfo.CAMERA_FACING_BACK)
                        .setRequestedPreviewSize(1280, 1024)
                        .setRequestedFps(2.0f)
                        .setFlashMode(useFlash ? Camera.Parameters.FLASH_MODE_TORCH : null)
                        .setFocusMode(autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO : null)
                        .build();
    }

    /**
     * Logs a case-insensitive similarity of 1 - distance / longer length. For example, "government
     * of lndia" against the 19-character phrase has distance 1, giving 1 - 1/19 ≈ 0.947; an empty
     * candidate gives distance 19 and similarity 0. Nothing is returned or stored.
     */
    public void checkGovernmentName(String candidate) {
        double distanceRatio = ((double) (new org.apache.commons.text.similarity.LevenshteinDistance().apply("Government of India".toLowerCase(), candidate.toLowerCase()).intValue()))
                / Math.max(candidate.length(), "Government of India".length());

        Log.d("Govt Comparision", "" + (1 - distanceRatio));
    }

    /**
     * Writes the JPEG bytes to a cache file only so EXIF orientation can be read from disk; the
     * image itself is decoded from the in-memory bytes, and the file is deleted after processing.
     */
    private CameraSource.PictureCallback pictureCallback = new CameraSource.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data) {
            // Type 1 names a .jpg file and also sets outputFile, which processCapturedImage relies
            // on.
            File pictureFile = createMediaFile(1);
            if (pictureFile == null) {
                Log.d("OcrCaptureActivity", "Error creating media file, check storage permissions");
                return;
            }

            try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
                fos.write(data);
                fos.close();
                if (pictureFile.exists()) {
                    processCapturedImage(data);
                    pictureFile.delete();
                } else {
                    Toast.makeText(getApplicationContext(), "Picture  not found", Toast.LENGTH_SHORT).show();
                }
            } catch (FileNotFoundException e) {
                Log.d("OcrCaptureActivity", "File not found: " + e.getMessage());
            } catch (IOException e) {
                Log.d("OcrCaptureActivity", "Error accessing file: " + e.getMessage());
            }
        }
    };

    /**
     * Decodes the bytes, rotates them per EXIF, shows the result and runs the recognizer
     * synchronously on that one frame. Any exception, including an IOException from reading EXIF,
     * ends in the failure toast.
     */
    public void processCapturedImage(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

        try {
            if (bitmap != null) {
                // When a rotation is applied the decoded bitmap is recycled, so only the returned
                // bitmap may be used from here on.
                bitmap = correctOrientation(bitmap, outputFile);
                Frame frame = new Frame.Builder().setBitmap(bitmap).build();
                previewImage.setImageBitmap(bitmap);
                previewImage.setVisibility(View.VISIBLE);

                textBlocks = textRecognizer.detect(frame);
                // Sorting rekeys the blocks in reading order, so valueAt(index) below walks them
                // top to bottom, left to right.
                textBlocks = sortBlocks(textBlocks);
                String lines = "";
                String words = "";
                String blocks = "";
                // Blocks are joined with blank lines, lines with newlines and words with commas,
                // but only the lengths of these strings are logged.
                for (int index = 0; index < textBlocks.size(); index++) {
                    TextBlock textBlock = textBlocks.valueAt(index);

                    blocks = blocks + textBlock.getValue() + "\n\n";
                    Log.w("TextDetected", textBlock.getValue().length() + "\n");

                    checkGovernmentName(textBlock.getValue());

                    for (Text line : textBlock.getComponents()) {
                        lines = lines + line.getValue() + "\n";
                        for (Text word : line.getComponents()) {
                            words = words + word.getValue() + ", ";
                        }
                    }
                }

                if (textBlocks.size() != 0) {
                    Log.w("", "Blocks: " + "\n");
                    Log.w("", blocks.length() + "\n");
                    Log.w("", "---------" + "\n");
                    Log.w("", "Lines: " + "\n");
                    Log.w("", lines.length() + "\n");
                    Log.w("", "---------" + "\n");
                    Log.w("", "Words: " + "\n");
                    Log.w("", words.length() + "\n");
                    Log.w("", "---------" + "\n");
                }
            } else {
                Toast.makeText(getApplicationContext(), "Not Operational or bitmap not found", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Failed to load Image", Toast.LENGTH_SHORT).show();
            Log.e("OcrCaptureActivity", e.toString());
        }
    }

    /**
     * Posts the toast to the main thread so detection callbacks, which may run on other threads,
     * can call it.
     */
    public void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.N)
    private SparseArray<TextBlock> sortBlocks(SparseArray<TextBlock> textBlockSparseArray) {
        if (textBlockSparseArray == null) {
            return null;
        }
        int blockCount = textBlockSparseArray.size();
        if (blockCount == 0) {
            return textBlockSparseArray;
        }

        SparseArray<TextBlock> sortedArray = new SparseArray<>(blockCount);

        List<TextBlock> blocks = new ArrayList<>();

        for (int i = 0; i < blockCount; ++i) {
            blocks.add(textBlockSparseArray.valueAt(i));
        }

        blocks = blocks.stream().sorted((block1, block2) -> compareBlockPosition(block1, block2)).collect(Collectors.toList());

        for (int i = 0; i < blocks.size(); ++i) {
            sortedArray.append(i, blocks.get(i));
        }

        return sortedArray;
    }

    /**
     * The JPEG bytes arrive in pictureCallback; no shutter callback is passed.
     */
    public void takePicture(View view) {
        cameraSource.takePicture(null, pictureCallback);
    }

    // type 1 creates an image file, type 2 a video file
    private File createMediaFile(int type) {
        File mediaStorageDir = new File(getCacheDir(), "MyCameraApp");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "IMG_" + timeStamp + ".jpg");
        } else if (type == 2) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "VID_" + timeStamp + ".mp4");
        } else {
            return null;
        }
        outputFile = mediaFile;
        return outputFile;
    }

    /**
     * setCameraDistance takes pixels, so the distance scales with density, e.g. 3.0 × 10000 =
     * 30000; a far camera keeps the 3D flip from stretching the cards out of their bounds.
     */
    private void setCardCameraDistance() {
        float scale = getResources().getDisplayMetrics().density * 10000;
        frontCard.setCameraDistance(scale);
        backCard.setCameraDistance(scale);
    }

    /**
     * One pair of animator sets is shared and retargeted on every flip, so they must be loaded
     * before flipCards or onClick runs.
     */
    private void loadFlipAnimators() {
        outAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.out_animation);
        inAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.in_animation);
    }

    /**
     * The static status views and memberInfo are assigned from this instance. initCamera is called
     * last and finds the camera views itself.
     */
    private void initViews() {
        memberInfo = new Article();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_addmember_manually));
        statusText = (TextView) findViewById(R.id.status_scan);
        statusLayout = (RelativeLayout) findViewById(R.id.status_layout);
        TextView titleTextView = (TextView) findViewById(R.id.toolbar_title);
        ImageView imageview = (ImageView) findViewById(R.id.toolbar_logo);
        if (titleTextView != null) {
            titleTextView.setText(R.string.scanning);
        }
        if (imageview != null) {
            imageview.setImageResource(R.drawable.ic_back);
        }
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        cameraButton = (Button) findViewById(R.id.camerpreviewbtn);
        backCard = findViewById(R.id.card_back);
        frontCard = findViewById(R.id.card_front);
        scannerLayout = (RelativeLayout) findViewById(R.id.scannerLayout);
        scannerBar = findViewById(R.id.scannerBar);

        addManuallyButton = (Button) findViewById(R.id.button_addmember_manually);
        addManuallyButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        initCamera();
    }

    /**
     * Handles the requesting of the camera permission.  This includes
     * showing a "Snackbar" message of why the permission is needed then
     * sending the request.
     */
    private void requestCameraPermission() {
        Log.w("OcrCaptureActivity", "Camera permission is not granted. Requesting permission");

        final String[] permissions = new String[]{Manifest.permission.CAMERA};

        // With no rationale needed, as on a first request, the system dialog is shown at once;
        // otherwise an indefinite Snackbar explains why and requests only when OK is tapped.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, permissions, RC_HANDLE_CAMERA_PERM);
            return;
        }

        final Activity thisActivity = AddMemberScannerActivity.this;

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCompat.requestPermissions(thisActivity, permissions,
                        RC_HANDLE_CAMERA_PERM);
            }
        };

        // Anchored on graphicOverlay, which initCamera looks up before calling this method.
        Snackbar.make(graphicOverlay, R.string.permission_camera_rationale,
                Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.ok, listener)
                .show();
    }

    /**
     * Positions and heights are zero before layout, so the animation is built in a layout listener
     * that removes itself and runs once. For example, a card at y=200 with height 600 and a bar of
     * height 10 gives an end position of 790; reverse mode then sweeps the bar down and back up,
     * one second each way.
     */
    public void setupScannerAnimation() {
        ViewTreeObserver viewTreeObserver = scannerLayout.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scannerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                float sourcePosition = scannerLayout.getX();
                float destinationPosition = frontCard.getY() + frontCard.getHeight() - scannerBar.getHeight();
                Log.d("Desctination", "" + destinationPosition);
                scannerBarAnimator = ObjectAnimator.ofFloat(scannerBar,
                        "translationY", sourcePosition, destinationPosition);
                scannerBarAnimator.setDuration(1000);
                scannerBarAnimator.start();
                scannerBarAnimator.setRepeatCount(ValueAnimator.INFINITE);
                scannerBarAnimator.setRepeatMode(ValueAnimator.REVERSE);
            }
        });
    }

    /**
     * The camera views are found before the permission check because startCamera uses
     * takePictureButton and graphicOverlay, and the rationale Snackbar uses graphicOverlay. With
     * permission already granted the camera starts with autofocus on and flash off; otherwise
     * onRequestPermissionsResult creates it.
     */
    public void initCamera() {
        cameraPreview = (CameraSourcePreview) findViewById(R.id.preview);
        graphicOverlay = (GraphicOverlay<TextGraphic>) findViewById(R.id.graphicOverlay);
        previewImage = (ImageView) findViewById(R.id.imagePreview);
        takePictureButton = (ImageButton) findViewById(R.id.takePicture);
        // Check for the camera permission before accessing the camera.  If the
        // permission is not granted yet, request permission.
        int rc = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (rc == PackageManager.PERMISSION_GRANTED) {
            startCamera(true, false);
        } else {
            requestCameraPermission();
        }

        gestureDetector = new GestureDetector(this, new SingleTapListener());

        scaleDetector = new ScaleGestureDetector(this, new ScaleListener());

// Set up the Text To Speech engine.
        TextToSpeech.OnInitListener listener = new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(final int status) {
                if (status == TextToSpeech.SUCCESS) {
                    Log.d("OnInitListener", "Text to speech engine started successfully.");
                    tts.setLanguage(Locale.ENGLISH);
                } else {
                    Log.d("OnInitListener", "Error starting the text to speech engine.");
                }
            }
        };
        // The engine starts asynchronously and onInit sets English once it is ready.
        tts = new TextToSpeech(getApplicationContext(), listener);
    }

    @Override
    protected void onDestroy() {
        // Releases the camera preview and shuts down the speech engine with the activity.
        super.onDestroy();
        if (cameraPreview != null) {
            cameraPreview.release();
        }
        if (tts != null) {
            tts.shutdown();
        }
    }

    /**
     * Stops the camera.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (cameraPreview != null) {
            cameraPreview.stop();
        }
    }

    /**
     * Request code passed to the Play services error dialog in startCameraSource.
     */
    private static final int RC_HANDLE_GMS = 9001;
    // permission request codes need to be < 256
    private static final int RC_HANDLE_CAMERA_PERM = 2;

    /**
     * Starts the camera source when the camera permission was granted, otherwise
     * shows a dialog that closes the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            Log.d("OcrCaptureActivity", "Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d("OcrCaptureActivity", "Camera permission granted - initialize the camera source");
            // we have permission, so create the camerasource
            boolean autoFocus = getIntent().getBooleanExtra("AutoFocus", true);
            boolean useFlash = getIntent().getBooleanExtra("UseFlash", false);
            startCamera(autoFocus, useFlash);
            return;
        }

        Log.e("OcrCaptureActivity", "Permission not granted: results len = " + grantResults.length +
                " Result code = " + (grantResults.length > 0 ? grantResults[0] : "(empty)"));

        // Without camera access the activity cannot scan, so the dialog's OK button finishes it.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Multitracker sample")
                .setMessage(R.string.no_camera_permission)
                .setPositiveButton(R.string.ok, listener)
                .show();
    }

    /**
     * Both results are computed before combining, so the gesture detector still sees every event
     * even when the scale detector consumes it; a short-circuit would starve it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean b = scaleDetector.onTouchEvent(e);
        boolean c = gestureDetector.onTouchEvent(e);
        return b || c || super.onTouchEvent(e);
    }

    /**
     * Always flips the front card out and the back card in, unlike onClick, which alternates; it
     * runs on the main thread because handleScanStep can call it from the detection path.
     */
    public void flipCards() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                outAnimator.setTarget(frontCard);
                inAnimator.setTarget(backCard);
                inAnimator.setDuration(1000);
                outAnimator.setDuration(1000);
                outAnimator.start();
                inAnimator.start();
            }
        });
    }

    /**
     * The intent carries no extras; the merged details stay in the static memberInfo.
     */
    public void openNewMemberActivity() {
        Intent intentMember = new Intent(AddMemberScannerActivity.this, NewMemberManuallyActivity.class);
        startActivity(intentMember);
    }

    /**
     * Steps 1 and 2 announce the side and merge the collected results; any other step only
     * advances scanCount, without merging or clearing scannedMembers.
     */
    public void handleScanResult() {

        if (scanStep == 1 || scanStep == 2) {
            if (scanStep == 1) {
                showToast("Adhaar Front Scan Complete");
            }
            if (scanStep == 2) {
                showToast("Adhaar Back Scan Detected");
            }
            handleScanStep();

        } else {
            advanceScanCount();
        }
    }

    /**
     * Traced from a fresh start: a front merge moves scanCount from 0 to 1, flips the cards,
     * stores 1 as the previous step, resets scanStep to 0 and speaks the back-side prompt. A later
     * back merge moves scanCount to 2 without flipping, then shows the completion toast and opens
     * the new-member screen.
     */
    public void handleScanStep() {
        if (scanStep == 1) {
            List<String> nameList = new ArrayList<>();
            List<String> genderList = new ArrayList<>();
            List<String> dobList = new ArrayList<>();
            List<String> aadhaarList = new ArrayList<>();

            // Field values are gathered side by side across frames so that each field is voted on
            // separately by mostFrequent.
            for (int i = 0; i < scannedMembers.size(); ++i) {
                nameList.add(scannedMembers.get(i).getName());
                genderList.add(scannedMembers.get(i).getGender());
                dobList.add(scannedMembers.get(i).getDateOfBirth());
                aadhaarList.add(scannedMembers.get(i).getAadhaarNumber());
            }

            memberInfo.setName(mostFrequent(nameList));
            memberInfo.setAadhaarNumber(mostFrequent(aadhaarList));
            memberInfo.setGender(mostFrequent(genderList));
            memberInfo.setDateOfBirth(mostFrequent(dobList));

            Log.d("Name", "____" + (memberInfo.getName() != null) + "______");
            Log.d("Gender", "____" + (memberInfo.getGender() != null) + "______");
            Log.d("DateOfBirth", "____" + (memberInfo.getAadhaarNumber() != null) + "______");
            Log.d("Adhaar", "____" + (memberInfo.getDateOfBirth() != null) + "______");
            scannedMembers.clear();
            // Only the first merged side flips the cards and resets the step; a second merge just
            // sets the count to 2.
            if (scanCount == 0) {
                advanceScanCount();
            } else {
                scanCount = 2;
            }
            if (scanCount == 1) {
                flipCards();
                previousScanStep = scanStep;
                scanStep = 0;
            }
        } else if (scanStep == 2) {
            List<String> addressList = new ArrayList<>();
            List<String> fatherNameList = new ArrayList<>();
            List<String> pinCodeList = new ArrayList<>();

            // Address, father name and pincode are gathered per frame; father name and pincode are
            // voted on, while the address uses a longest-value rule.
            for (int i = 0; i < scannedMembers.size(); ++i) {
                addressList.add(scannedMembers.get(i).getAddress());
                fatherNameList.add(scannedMembers.get(i).getFatherName());
                pinCodeList.add(scannedMembers.get(i).getPincode());
                Log.d("AddressStored", (scannedMembers.get(i).getAddress() != null) + "");
                // Keep the longest address read so far.
                if (scannedMembers.get(i).getAddress() != null
                        && (i <= 0 || memberInfo.getAddress() == null
                        || memberInfo.getAddress().length() <= 0
                        || scannedMembers.get(i).getAddress().length() > memberInfo.getAddress().length())) {
                    memberInfo.setAddress(scannedMembers.get(i).getAddress());
                }
            }

            memberInfo.setFatherName(mostFrequent(fatherNameList));
            memberInfo.setPincode(mostFrequent(pinCodeList));


            Log.d("Address", "____" + (memberInfo.getAddress() != null) + "______");
            Log.d("FatherName", "____" + (memberInfo.getFatherName() != null) + "______");
            Log.d("PIncode", "____" + (memberInfo.getPincode() != null) + "______");

            // Strips the "Address:" label that can be read together with the address text.
            if (memberInfo.getAddress().contains("Address:")) {
                memberInfo.setAddress(memberInfo.getAddress().replace("Address:", ""));
            }
            scannedMembers.clear();

            if (scanCount == 0) {
                advanceScanCount();
            } else {
                scanCount = 2;
            }
            if (scanCount == 1) {
                flipCards();
                previousScanStep = scanStep;
                scanStep = 0;
            }
        }

        // A count of 1 means one side is done, so the prompt names the side not yet scanned; a
        // count above 1 means both are done.
        if (scanCount == 1 && previousScanStep == 1) {
            tts.speak("Scan Back Side of Adhaar Card", TextToSpeech.QUEUE_ADD, null, "DEFAULT");
        } else if (scanCount == 1 && previousScanStep == 2) {
            tts.speak("Scan Front Side of Adhaar Card", TextToSpeech.QUEUE_ADD, null, "DEFAULT");
        } else if (scanCount > 1) {
            showToast("Adhaar Scan Complete");
            openNewMemberActivity();

        }
    }

    @Override
    public void onTextBlocksDetected(SparseArray<TextBlock> textBlocks) {
        // Results are collected while the list holds at most maxScanCount entries, so up to
        // maxScanCount + 1 are gathered; with a limit of 5, six parsed frames are kept and the
        // next callback triggers the merge. Empty detections and null parse results add nothing.
        if (scannedMembers.size() <= AppConstants.maxScanCount) {
            if (textBlocks != null && textBlocks.size() > 0) {
                AadhaarTextParser aadhaarTextParser = new AadhaarTextParser(textBlocks);
                Article scannedMember = aadhaarTextParser.extractDetails();
                if (scannedMember != null) {
                    scannedMembers.add(scannedMember);
                    Log.d("Member", "**************Added***************");
                }
            }
        } else {
            handleScanResult();
        }
    }


    /**
     * Moves 0 to 1 and any other value to 2, so repeated calls stay at 2.
     */
    public void advanceScanCount() {
        if (scanCount == 0) {
            scanCount = 1;
        } else {
            scanCount = 2;
        }
    }

    @Override
    protected void onRestart() {
        // Resets all static scan state so returning to this screen starts again from the first
        // side.
        super.onRestart();
        scannedMembers.clear();
        scanStep = 0;
        previousScanStep = 0;
        scanCount = 0;
        memberInfo = new Article();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the preview and then clears scan state, since onResume also follows onCreate
        // and onRestart.
        startCameraSource();
        scannedMembers.clear();
        scanStep = 0;
        previousScanStep = 0;
        scanCount = 0;
        memberInfo = new Article();
    }

    @Override
    public void onClick(View view) {
        // Only the add-manually button is handled; clicks from other views are ignored. Each click
        // flips the card currently shown out and the other one in, toggling frontShown.
        if (view.getId() == R.id.button_addmember_manually) {
            if (!frontShown) {

                outAnimator.setTarget(frontCard);
                inAnimator.setTarget(backCard);
                inAnimator.setDuration(1000);
                outAnimator.setDuration(1000);
                outAnimator.start();
                inAnimator.start();
                Toast.makeText(this, "Front Camera", Toast.LENGTH_SHORT).show();

                frontShown = true;
            } else {
                outAnimator.setTarget(backCard);
                inAnimator.setTarget(frontCard);
                inAnimator.setDuration(1000);
                outAnimator.setDuration(1000);
                outAnimator.start();
                inAnimator.start();
                Toast.makeText(this, "Back Camera", Toast.LENGTH_SHORT).show();
                frontShown = false;
            }

        }
    }

    /**
     * Starts or restarts the camera source, if it exists.
     */
    private void startCameraSource() {
        // check that the device has play services available.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                getApplicationContext());
        // A missing or outdated Play services install shows the error dialog, but starting the
        // camera is still attempted.
        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg =
                    GoogleApiAvailability.getInstance().getErrorDialog(this, code, RC_HANDLE_GMS);
            dlg.show();
        }

        // A null source means the permission is still pending or an earlier start failed; on
        // failure the source is released and nulled so later resumes skip it.
        if (cameraSource != null) {
            try {
                cameraPreview.start(cameraSource, graphicOverlay);
            } catch (Exception e) {
                Log.e("OcrCaptureActivity", "Unable to start camera source.", e);
                cameraSource.release();
                cameraSource = null;
            }
        }
    }
}
