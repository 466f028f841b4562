// Stand-in for the SimpleCropView library's CropImageView: an ImageView with a crop frame. The
// frame is the largest rectangle of the chosen ratio centred in the image (the whole image in FREE
// mode), scaled by the frame scale; getCroppedBitmap() returns exactly that region of the bitmap.
// The frame is drawn over the image but cannot be dragged.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class CropImageView extends ImageView {

    public enum CropMode {
        FREE,
        SQUARE
    }

    public enum ShowMode {
        SHOW_ON_TOUCH
    }

    /** Busy flag: true while a crop is being taken. */
    public final AtomicBoolean isCropping = new AtomicBoolean(false);
    /** Source of the image, or null; when set, crops are taken from a fresh decode of it. */
    public Uri sourceUri;
    /** Handler on the main looper; load results are posted through it. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** True while the view has an image. */
    public boolean isLoaded;

    private Bitmap bitmap;
    private float frameScale = 1f;
    /** Frame ratio; 0:0 means free (the frame has the image's own ratio). */
    private int ratioWidth;
    private int ratioHeight;
    private float handleRadius;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        handlePaint.setColor(Color.WHITE);
    }

    /** Scale of the frame against the largest one that fits, kept within 0.01..1. */
    public void setInitialFrameScale(float scale) {
        frameScale = Math.max(0.01f, Math.min(1f, scale));
        invalidate();
    }

    public void setHandleSizeInDp(int handleSizeInDp) {
        handleRadius = handleSizeInDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setCropMode(CropMode mode) {
        int side = mode == CropMode.SQUARE ? 1 : 0;
        ratioWidth = side;
        ratioHeight = side;
        invalidate();
    }

    public void setCustomRatio(int width, int height) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("Ratio must be positive: " + width + ":" + height);
        }
        ratioWidth = width;
        ratioHeight = height;
        invalidate();
    }

    /** Accepted for the caller's sake: this stand-in never animates the frame. */
    public void setAnimationEnabled(boolean enabled) {
    }

    /** Accepted for the caller's sake: this stand-in takes no touch input, so shows no guides. */
    public void setGuideShowMode(ShowMode mode) {
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        sourceUri = null;
        isLoaded = bm != null;
        invalidate();
    }

    /**
     * Decodes {@code uri} (a file or content uri) on a background thread, then on the main thread
     * shows it and calls {@code callback}. A null uri keeps the image already set; with none set,
     * the callback gets an error.
     */
    public void loadAsync(final Uri uri, final LoadCallback callback) {
        if (uri == null) {
            handler.post(() -> {
                if (callback == null) {
                    return;
                }
                if (bitmap != null) {
                    callback.onSuccess();
                } else {
                    callback.onError(new IllegalStateException("No image to load"));
                }
            });
            return;
        }
        final Context context = getContext();
        new Thread(() -> {
            try {
                final Bitmap loaded = decode(context, uri);
                handler.post(() -> {
                    setImageBitmap(loaded);
                    sourceUri = uri;
                    if (callback != null) {
                        callback.onSuccess();
                    }
                });
            } catch (final Exception e) {
                handler.post(() -> {
                    if (callback != null) {
                        callback.onError(e);
                    }
                });
            }
        }, "CropImageView-load").start();
    }

    /** The frame's region of the image, or null when there is no image. */
    public Bitmap getCroppedBitmap() {
        return bitmap == null ? null : crop(bitmap);
    }

    /** The frame's region of the image at {@link #sourceUri}, or of the shown bitmap when it is null. */
    public static Bitmap cropImage(CropImageView view) throws IOException {
        Bitmap source = view.sourceUri != null ? decode(view.getContext(), view.sourceUri) : view.bitmap;
        if (source == null) {
            throw new IllegalStateException("No image to crop");
        }
        return view.crop(source);
    }

    private Bitmap crop(Bitmap source) {
        Rect frame = frameFor(source.getWidth(), source.getHeight());
        Bitmap out = Bitmap.createBitmap(source, frame.left, frame.top, frame.width(), frame.height());
        if (out == source) {
            // createBitmap hands back the source itself for a whole immutable image.
            Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
            out = source.copy(config, false);
        }
        return out;
    }

    /** The crop frame, in the pixels of an image of the given size. */
    private Rect frameFor(int width, int height) {
        float frameWidth = width;
        float frameHeight = height;
        if (ratioWidth > 0 && ratioHeight > 0) {
            if ((long) width * ratioHeight > (long) height * ratioWidth) {
                frameWidth = (float) height * ratioWidth / ratioHeight;
            } else {
                frameHeight = (float) width * ratioHeight / ratioWidth;
            }
        }
        int w = Math.max(1, Math.min(width, Math.round(frameWidth * frameScale)));
        int h = Math.max(1, Math.min(height, Math.round(frameHeight * frameScale)));
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    private static Bitmap decode(Context context, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        InputStream in;
        if (scheme == null || "file".equals(scheme)) {
            in = new FileInputStream(uri.getPath());
        } else {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new FileNotFoundException("Cannot open " + uri);
            }
        }
        try {
            Bitmap decoded = BitmapFactory.decodeStream(in);
            if (decoded == null) {
                throw new IOException("Cannot decode image " + uri);
            }
            return decoded;
        } finally {
            in.close();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF frame = new RectF(frameFor(bitmap.getWidth(), bitmap.getHeight()));
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(frame, framePaint);
        if (handleRadius > 0) {
            canvas.drawCircle(frame.left, frame.top, handleRadius, handlePaint);
            canvas.drawCircle(frame.right, frame.top, handleRadius, handlePaint);
            canvas.drawCircle(frame.left, frame.bottom, handleRadius, handlePaint);
            canvas.drawCircle(frame.right, frame.bottom, handleRadius, handlePaint);
        }
    }
}
