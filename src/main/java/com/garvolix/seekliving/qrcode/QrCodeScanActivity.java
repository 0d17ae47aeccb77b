/*
 * Turns camera preview frames or a picked picture into text and acts on the first result only. The
 * camera opens only when the surface exists, the permission is granted and no result has been
 * handled, and it is released on pause and when the surface goes. onPreviewFrame throttles frames
 * onto one background thread that shares a single reader. handleResult runs on the main thread: it
 * marks the scan done, stops the camera, opens the login confirmation for login codes or passes
 * the text to QrCodeOperator, and then finishes the page.
 */
package com.garvolix.seekliving.qrcode;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.QrCodeType;
import com.garvolix.seekliving.qrcode.zxing.QRCodeDecoder;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.utils.ToastUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Scans a QR code with the camera preview (or from a picked picture) and acts on it: login codes
 * open the login confirmation, everything else goes to QrCodeOperator (profiles, groups, links).
 */
public class QrCodeScanActivity extends TitleBarActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PICTURE = 2;

    /**
     * One thread runs every decode, camera frames and picked pictures alike, so the shared reader
     * is never used by two decodes at once.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final MultiFormatReader reader = new MultiFormatReader();
    private SurfaceHolder holder;
    private boolean surfaceReady;
    private Camera camera;
    /**
     * decoding is true while a frame is queued or being decoded. done turns true after the first
     * result and stops all further frames and camera opens.
     */
    private volatile boolean decoding;
    private volatile boolean done;
    private long lastDecode;

    public static void start(Context context) {
        context.startActivity(new Intent(context, QrCodeScanActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scan);
        showBackImage(true);
        setTitleName("扫一扫");
        setOtherText("相册");
        setOtherImgListener(v -> {
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICTURE);
        });
        SurfaceView surface = findViewById(R.id.scan_surface);
        holder = surface.getHolder();
        holder.addCallback(this);
        // Without the permission, the request goes out here, and the permission result calls
        // openCamera once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera was released in onPause; if the surface is already there, nothing else
        // reopens it.
        if (surfaceReady) openCamera();
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        decoder.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (surfaceReady) openCamera();
            } else {
                ToastUtil.show(this, "请允许使用相机以扫描二维码");
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        surfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        surfaceReady = false;
        releaseCamera();
    }

    private void openCamera() {
        // Returns early when the camera is already open, after a result, or without permission.
        // Repeated calls from surfaceCreated, onResume and the permission result therefore open it
        // only once.
        if (camera != null || done
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) return;
            Camera.Parameters params = camera.getParameters();
            if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(params);
            }
            // Rotates the preview 90 degrees for a portrait screen; the frame bytes handed to
            // onPreviewFrame are not rotated.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
            ToastUtil.show(this, "无法打开相机");
        }
    }

    private void releaseCamera() {
        if (camera == null) return;
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    /** Decodes at most one preview frame every 300 ms, off the main thread. */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        long now = System.currentTimeMillis();
        // For example, with frames at 0, 100 and 350 ms, the 0 frame is decoded and the 100 frame
        // is dropped. The 350 frame is decoded only if the first decode has ended, and a dropped
        // frame never moves lastDecode.
        if (decoding || done || now - lastDecode < 300) return;
        lastDecode = now;
        decoding = true;
        Camera.Size size = cam.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        decoder.execute(() -> {
            String text = null;
            try {
                // The source reads the frame's first width*height bytes as the grey plane of the
                // whole frame, with no crop and no mirroring.
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
                Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                // Decoding throws when a frame holds no code, which leaves text null; the reset in
                // finally clears the reader's state for the next frame.
                text = result.getText();
            } catch (Exception ignored) {
                // no code in this frame
            } finally {
                reader.reset();
            }
            final String found = text;
            runOnUiThread(() -> {
                decoding = false;
                if (found != null) handleResult(found);
            });
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        final Uri uri = data.getData();
        decoder.execute(() -> {
            String text = null;
            try {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // A sample size of 2 decodes every second pixel each way, so a 4000 by 3000 photo
                // becomes 2000 by 1500.
                opts.inSampleSize = 2;
                Bitmap bitmap;
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in, null, opts);
                }
                if (bitmap != null) text = QRCodeDecoder.syncDecodeQRCode(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String found = text;
            runOnUiThread(() -> {
                // An empty or failed decode only shows a toast and leaves the scan running.
                if (TextUtils.isEmpty(found)) ToastUtil.show(this, "未识别到二维码");
                else handleResult(found);
            });
        });
    }

    private void handleResult(String text) {
        // Guards against a second result, for example a picked picture that finishes decoding
        // after a frame result was already handled.
        if (done) return;
        done = true;
        releaseCamera();
        // Limit -1 keeps trailing empty parts, so "a/b/T/" splits into a, b, T and "", and the
        // second-to-last part T is compared with the login type. Text with fewer than three parts
        // is never treated as a login code.
        String[] parts = text.split("/", -1);
        if (parts.length >= 3 && QrCodeType.QrCodeLogin.getValue().equals(parts[parts.length - 2])) {
            Intent intent = new Intent(this, QrCodeLoginConfirmActivity.class);
            intent.putExtra("qrcodeResult", text);
            startActivity(intent);
        } else {
            new QrCodeOperator(this).identifyQRCode(text);
        }
        finish();
    }
}
