/*
 * Produces a cut-out of the stored original image by running a segmentation graph on a background
 * thread and masking the image with the prediction. onPreExecute shows the progress dialog.
 * doInBackground either reuses cached result and mask files or segments afresh, and onPostExecute
 * hides the dialog and hands resultBitmap to a BodyDetectionTask. A fresh run downsizes the source
 * to 513 pixels on its longer side, feeds its RGB bytes to the graph and turns the predicted
 * classes into an alpha mask. It then stretches or crops the mask to the source size and keeps the
 * source only where the mask is opaque. Runs share state through ImageFileUtils static fields and
 * cache files.
 */
package app.neon.effects.listeners;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.Arrays;

import org.tensorflow.DataType;
import org.tensorflow.Operation;
import org.tensorflow.Output;
import org.tensorflow.Session;
import org.tensorflow.Tensor;
import org.tensorflow.contrib.android.RunStats;
import org.tensorflow.contrib.android.TensorFlowInferenceInterface;
import org.tensorflow.contrib.android.TensorFlowInferenceInterface.TensorId;
import org.tensorflow.types.UInt8;

/**
 *
 * Async task for image segmentation in background
 */

public class ImageSegmentationTask extends AsyncTask<Void, Void, Void>{

    public TaskCallback listener;
    /**
     * Provides the cache files and the asset manager; doInBackground dereferences it whenever no
     * cached bitmap is found, while the dialog steps skip a null one.
     */
    public Activity activity;
    /**
     * Cut-out result, set by doInBackground and read in onPostExecute; null when the run produced
     * nothing or only the mask came from cache.
     */
    public Bitmap resultBitmap;
    /**
     * Mask fitted to the source size, or the cached mask; null when neither segmentation nor the
     * cache supplied one.
     */
    public Bitmap maskBitmap;
    /**
     * Offset of the fitted mask against the source, half the size difference on each axis.
     */
    public int offsetX, offsetY;
    /**
     * Shown and dismissed only through DialogRunnable, on the UI thread.
     */
    public ProgressDialog progressDialog;

    public ImageSegmentationTask(TaskCallback listener, Activity activity, ProgressDialog progressDialog){

        this.listener = listener;
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        // AsyncTask already calls onPreExecute on the UI thread, so runOnUiThread shows the dialog
        // at once rather than queuing it.
        if (activity!=null)
            activity.runOnUiThread(new DialogRunnable(this, true));
    }

    /**
     * Works through side effects on resultBitmap, maskBitmap and the offsets; both normal exits
     * return null, which AsyncTask passes to onPostExecute.
     */
    @Override
    public Void doInBackground(Void... params) {

         // isDeleted is set at the end of each run to whether it produced no result. When true,
         // the cached files are ignored and segmentation runs again.
         resultBitmap = ImageFileUtils.isDeleted == true ? null : ImageFileUtils.loadBitmap(activity, "temp_croped_bitmap.png");
         // These hold the values stored at the end of the last fresh run, which also saved the
         // mask file loaded below.
         offsetX = ImageFileUtils.maskOffsetX;
         offsetY = ImageFileUtils.maskOffsetY;
         maskBitmap = ImageFileUtils.isDeleted == true ? null : ImageFileUtils.loadBitmap(activity, "temp_croped_mask_bitmap.png");

        // Either cached bitmap is enough to skip segmentation, so a run can end here with only
        // maskBitmap set and resultBitmap null.
        if (resultBitmap != null || maskBitmap != null) return null;

        Bitmap bitmap = null;
        // The longer side fed to the model, and also the bound checked before building the input
        // tensor.
        int cropSize = 513;

        // 1. init image segmentation model
        Context applicationContext = activity.getApplicationContext();
        // The graph is loaded from the app's assets before the source file is checked, so this
        // happens on every cache miss.
        TensorFlowInferenceInterface inferenceInterface = new TensorFlowInferenceInterface(applicationContext.getAssets(), "file:///android_asset/auto.pb");

        // 2. load source image
        Bitmap sourceBitmap = ImageFileUtils.loadBitmap(activity, "temp_original_bitmap.png");

        // Without a source image, the result stays null, the cached crop is deleted and
        // isDeleted becomes true.
        if (sourceBitmap != null) {

            // Original size; the fitted mask and the final bitmap are both made to this size.
            int width = sourceBitmap.getWidth();
            int height = sourceBitmap.getHeight();

            // 3. resize source image
            float dimension =  (float)cropSize / (float)Math.max(sourceBitmap.getWidth(), sourceBitmap.getHeight());
            // dimension maps the longer side to 513. A 1026×770 source gives dimension 0.5 and a
            // 513×385 resized image; a smaller source is scaled up the same way.
            int newWidth = Math.round(width * dimension);
            int newHeight = Math.round(dimension * height);

            // resizedBitmap is exactly newWidth×newHeight, so segmentation below works at that
            // size.
            Bitmap resizedBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resizedBitmap);

            canvas.drawBitmap(sourceBitmap, new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()),
                    new Rect(0, 0, newWidth, newHeight), null);

            // 4. run image segmentation
            Bitmap segmentedBitmap;
            // Labeled block: a successful read leaves it through break with segmentedBitmap set,
            // and falling through to its end sets segmentedBitmap to null.
            segmentation: {
                if (resizedBitmap != null) {
                    int segWidth = resizedBitmap.getWidth();
                    int segHeight = resizedBitmap.getHeight();
                    // The resize above makes the longer side 513 after rounding, so this normally
                    // holds; a larger side skips segmentation and gives a null mask.
                    if (segWidth <= cropSize && segHeight <= cropSize) {
                        int pixelCount = segWidth * segHeight;
                        int[] pixels = new int[pixelCount];
                        // Three bytes per pixel, with alpha dropped: 513×385 gives 197,505 pixels
                        // and 592,515 bytes.
                        byte[] rgbBytes = new byte[pixelCount * 3];
                        int[] segmentation = new int[pixelCount];
                        resizedBitmap.getPixels(pixels, 0, segWidth, 0, 0, segWidth, segHeight);
                        for (int pixelIndex = 0; pixelIndex < pixelCount; pixelIndex++) {
                            int pixel = pixels[pixelIndex];
                            int byteOffset = pixelIndex * 3;
                            // Bits 16 to 23 become red, 8 to 15 green and 0 to 7 blue; & 0xff
                            // drops the alpha bits that the shift leaves above.
                            rgbBytes[byteOffset + 0] = (byte) (pixel >> 16 & 0xff);
                            rgbBytes[byteOffset + 1] = (byte) (pixel >> 8 & 0xff);
                            rgbBytes[byteOffset + 2] = (byte) (pixel & 0xff);
                        }

                        // feed the RGB bytes as "ImageTensor"
                        long[] dims = {1L, segHeight, segWidth, 3L};
                        // Shape is batch 1, height, width, 3 channels, matching the row-major RGB
                        // bytes.
                        ByteBuffer buffer = ByteBuffer.wrap(rgbBytes);
                        // The checks below reject a buffer whose byte count does not fit the uint8
                        // element size or the shape.
                        DataType dataType = DataType.classDataTypes.get(UInt8.class);
                        if (dataType == null) {
                            throw new IllegalArgumentException(UInt8.class.getName()
                                    + " objects cannot be used as elements in a TensorFlow Tensor");
                        }
                        int size;
                        if (dataType != DataType.STRING) {
                            int elementSize = dataType.byteSize;
                            if (elementSize < 0) {
                                throw new IllegalArgumentException("STRING tensors do not have a fixed element size");
                            }
                            // A byte count not divisible by the element size is rejected before
                            // any native allocation.
                            if (buffer.remaining() % elementSize != 0) {
                                throw new IllegalArgumentException(String.format("ByteBuffer with %d bytes is not compatible with a %s Tensor (%d bytes/element)",
                                        Integer.valueOf(buffer.remaining()), dataType.toString(), Integer.valueOf(elementSize)));
                            }
                            // size first holds the element count implied by the buffer.
                            size = buffer.remaining() / elementSize;
                        } else {
                            size = buffer.remaining();
                        }
                        // elementCount is the product of the four dims. For 513×385 it is
                        // 1×385×513×3 = 592,515, equal to the byte count with one-byte uint8
                        // elements.
                        int elementCount = 1;
                        for (int dimIndex = 0; dimIndex < 4; dimIndex++) {
                            elementCount *= (int) dims[dimIndex];
                        }
                        if (dataType != DataType.STRING) {
                            // A mismatch between the buffer and the shape throws here and stops
                            // the background run.
                            if (size != elementCount) {
                                throw new IllegalArgumentException(String.format("buffer with %d elements is not compatible with a Tensor with shape %s",
                                        Integer.valueOf(size), Arrays.toString(dims)));
                            }
                            int elementSize = dataType.byteSize;
                            if (elementSize < 0) {
                                throw new IllegalArgumentException("STRING tensors do not have a fixed element size");
                            }
                            // size turns back into a byte count for the native allocation.
                            size = elementSize * elementCount;
                        }
                        // The tensor is filled by hand: the shape is copied, native storage is
                        // allocated with that byte count, and then the RGB bytes are copied in.
                        Tensor tensor = new Tensor<>(dataType);
                        long[] shape = tensor.shapeCopy = Arrays.copyOf(dims, 4);
                        Tensor.buffer(tensor.data = Tensor.allocate(tensor.dtype.code, shape, size))
                                .order(ByteOrder.nativeOrder()).put(buffer);
                        TensorId inputId = TensorId.parse("ImageTensor");
                        Session.Runner feedRunner = inferenceInterface.runner;
                        String inputOperationName = inputId.name;
                        int inputIndex = inputId.outputIndex;
                        // The input is registered both on the runner, which the run uses, and in
                        // the interface's feed lists, which closeFeeds later releases.
                        Operation inputOperation = feedRunner.operationByName(inputOperationName);
                        feedRunner.inputs.add(new Output(inputOperation, inputIndex));
                        feedRunner.inputTensors.add(tensor);
                        inferenceInterface.feedNames.add("ImageTensor");
                        inferenceInterface.feedTensors.add(tensor);

                        // request "SemanticPredictions" as output
                        String[] outputNames = {"SemanticPredictions"};
                        // closeFetches runs before the name is added, so earlier fetch entries do
                        // not shift its position.
                        inferenceInterface.closeFetches();
                        // One output only. The fetch loop below finds its result by its position
                        // in fetchNames.
                        for (int outputIndex = 0; outputIndex < 1; outputIndex++) {
                            String outputName = outputNames[outputIndex];
                            inferenceInterface.fetchNames.add(outputName);
                            TensorId outputId = TensorId.parse(outputName);
                            Session.Runner outputRunner = inferenceInterface.runner;
                            String outputOperationName = outputId.name;
                            int outputOperationIndex = outputId.outputIndex;
                            Operation outputOperation = outputRunner.operationByName(outputOperationName);
                            // Each requested output becomes an Output on the runner, so the run
                            // returns one tensor per fetch in the same order.
                            outputRunner.outputs.add(new Output(outputOperation, outputOperationIndex));
                        }

                        // run the graph and collect run stats
                        try {
                            Session.Runner runRunner = inferenceInterface.runner;
                            // RunStats options make the run return metadata, which is merged into
                            // runStats below.
                            runRunner.runOptions = RunStats.runOptions;
                            Session.Run runResult = runRunner.runHelper(true);
                            inferenceInterface.fetchTensors = runResult.outputs;
                            // runStats is created on first use and shared by later runs of this
                            // interface; the merge is synchronized on it.
                            if (inferenceInterface.runStats == null) {
                                inferenceInterface.runStats = new RunStats();
                            }
                            RunStats runStats = inferenceInterface.runStats;
                            byte[] runMetadata = runResult.metadata;
                            synchronized (runStats) {
                                RunStats.add(runStats.metadata, runMetadata);
                            }
                        } catch (RuntimeException e) {
                            Log.e("TensorFlowInferenceInterface",
                                    "Failed to run TensorFlow inference with inputs:["
                                    + TextUtils.join(", ", inferenceInterface.feedNames) + "], outputs:["
                                    + TextUtils.join(", ", inferenceInterface.fetchNames) + "]");
                            // After logging every feed and fetch name, the exception is rethrown,
                            // so doInBackground ends before any cache file or static field is
                            // written.
                            throw e;
                        } finally {
                            // On success and failure alike, the feeds are released and a fresh
                            // Runner replaces the used one, so the inputs and outputs added above
                            // do not carry into a later run.
                            inferenceInterface.closeFeeds();
                            Session session = inferenceInterface.sess;
                            inferenceInterface.runner = session.new Runner();
                        }

                        // read "SemanticPredictions" into a black mask
                        IntBuffer predictionBuffer = IntBuffer.wrap(segmentation);
                        int fetchIndex = 0;
                        // fetchIndex follows the order names were added to fetchNames, which is
                        // also the order of results read from fetchTensors.
                        for (String fetchName : inferenceInterface.fetchNames) {
                            if (fetchName.equals("SemanticPredictions")) {
                                Tensor outputTensor = inferenceInterface.fetchTensors.get(fetchIndex);
                                DataType outputType = outputTensor.dtype;
                                // Only an INT32 output is accepted; any other type throws with the
                                // buffer class and the type.
                                if (outputType != DataType.INT32) {
                                    throw new IllegalArgumentException(String.format("cannot use %s with Tensor of type %s",
                                            predictionBuffer.getClass().getName(), outputType));
                                }
                                // segmentation has segWidth×segHeight slots, so put throws if the
                                // output holds more ints than that.
                                predictionBuffer.put(Tensor.buffer(outputTensor.data).order(ByteOrder.nativeOrder()).asIntBuffer());
                                // The mask has the resized size, and each pixel reads segmentation
                                // in row-major order; for segWidth 513, the pixel at x 2, y 1 uses
                                // index 515.
                                segmentedBitmap = Bitmap.createBitmap(segWidth, segHeight, Bitmap.Config.ARGB_8888);
                                for (int y = 0; y < segHeight; y++) {
                                    for (int x = 0; x < segWidth; x++) {
                                        // Class 0 becomes fully transparent and any other class
                                        // opaque black, so only the alpha channel carries the
                                        // prediction.
                                        segmentedBitmap.setPixel(x, y, segmentation[y * segWidth + x] == 0 ? 0 : -16777216);
                                    }
                                }
                                break segmentation;
                            }
                            fetchIndex++;
                        }
                        // Reached when fetchNames holds no SemanticPredictions entry.
                        throw new RuntimeException("Node '" + "SemanticPredictions"
                                + "' was not provided to run(), so it cannot be read");
                    }
                }
                // Reached when the resized image exceeds 513 on a side.
                segmentedBitmap = null;
            }

            // A null mask leaves bitmap null, and that path still reaches the cache update at the
            // end, which deletes the result file and sets isDeleted.
            maskBitmap = segmentedBitmap;
            if (segmentedBitmap == null) {
                bitmap = null;
            }
            else {
                // 5. crop mask to the resized image
                Bitmap croppedMask = BitmapUtils.cropBitmap(segmentedBitmap, (segmentedBitmap.getWidth() - newWidth)/2, (maskBitmap.getHeight() - newHeight)/2,newWidth,newHeight);
                // The crop above covers the whole mask, because segWidth×segHeight equals
                // newWidth×newHeight and both offsets come out 0.
                maskBitmap = croppedMask;

                // 6. fit mask to the source size
                if (croppedMask != null && width > 0 && height > 0) {

                    // From here, the mask at the resized size is brought to the source's
                    // width×height by one of five paths.
                    int maskWidth = croppedMask.getWidth();
                    int maskHeight = croppedMask.getHeight();

                    // Taken when the source is narrower than the mask, as after scaling a small
                    // source up.
                    if (maskWidth > width) {
                        if (maskHeight <= height) {
                            // Only the width is too large, so a centered strip is cut; for
                            // example, mask width 520 against source width 514 cuts from x 3.
                            croppedMask = BitmapUtils.cropBitmap(croppedMask, (croppedMask.getWidth() - width)/2, 0,width,maskHeight);
                        }
                        else {
                            // Both sides are too large. The scale uses the larger ratio, so the
                            // scaled mask matches the target on one axis and covers it on the
                            // other, and the excess is cut from the center.
                            float dw = width / (float)maskWidth;
                            float dh = height / (float)maskHeight;
                            if (dw > dh) {
                                // Scaling by dw brings the width to the source width, so only the
                                // height is cropped.
                                Bitmap scaledBitmap = BitmapUtils.scaleBitmap(croppedMask, dw, maskWidth, maskHeight);
                                if (scaledBitmap != null) {
                                    croppedMask = BitmapUtils.cropBitmap(scaledBitmap, 0, (scaledBitmap.getHeight() - height)/2,width,height);
                                }
                            }
                            else {
                                // Scaling by dh brings the height to the source height, so only
                                // the width is cropped.
                                Bitmap scaledBitmap = BitmapUtils.scaleBitmap(croppedMask, dh, maskWidth, maskHeight);
                                if (scaledBitmap != null) {
                                    croppedMask = BitmapUtils.cropBitmap(scaledBitmap, (scaledBitmap.getWidth() - width)/2, 0,width,height);
                                }
                            }
                        }
                    }
                    else {
                        // The width already fits; an oversize height is cut from the center while
                        // the width stays.
                        if (maskHeight > height) {
                            croppedMask = BitmapUtils.cropBitmap(croppedMask, 0, (croppedMask.getHeight() - height)/2, maskWidth,height);
                        }
                        else {
                            // Taken for a source larger than 513: the mask is stretched to the
                            // full source size, for example 513×385 to 1026×770, with
                            // anti-aliasing softening its edges.
                            Bitmap scaledBitmap = Bitmap.createBitmap(width, height, croppedMask.getConfig());
                            Canvas canvas1 = new Canvas(scaledBitmap);

                            canvas1.drawBitmap(croppedMask, new Rect(0, 0, croppedMask.getWidth(), croppedMask.getHeight()),
                                    new Rect(0, 0, width, height), new Paint(Paint.ANTI_ALIAS_FLAG));
                            croppedMask = scaledBitmap;
                        }
                    }
                }

                maskBitmap = croppedMask;
                // Offsets are half the size difference and are 0 after an exact fit; a one-pixel
                // excess also truncates to 0 in integer division.
                offsetX = (croppedMask.getWidth() - width) / 2;
                offsetY = (maskBitmap.getHeight() - height) / 2;

                // Stored statically so that a later run using the cached mask reads the offsets
                // that match it.
                ImageFileUtils.maskOffsetX = offsetX;
                ImageFileUtils.maskOffsetY = offsetY;

                if (maskBitmap == null) {
                    ImageFileUtils.deleteImage(activity, "temp_croped_mask_bitmap.png");
                }
                // This is the mask file that the start of a later run loads when isDeleted is
                // false.
                ImageFileUtils.saveBitmap(activity, maskBitmap, "temp_croped_mask_bitmap.png");
                if (maskBitmap == null) {
                    ImageFileUtils.deleteImage(activity, "temp_original_bitmap.png");
                }
                ImageFileUtils.saveBitmap(activity, maskBitmap, "temp_original_bitmap.png");

                // 7. apply mask to the source image
                Bitmap mask = maskBitmap;
                if (mask != null) {

                    int sourceWidth = sourceBitmap.getWidth();
                    int sourceHeight = sourceBitmap.getHeight();

                    if (sourceWidth > 0 && sourceHeight > 0) {

                        // The result has the source size and an alpha channel, so cleared pixels
                        // can be transparent.
                        Bitmap finalBitmap = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);

                        Canvas canvas2 = new Canvas(finalBitmap);

                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        // DST_IN keeps the source already drawn and multiplies its alpha by the
                        // mask's. Pixels under opaque mask stay, and those under transparent mask
                        // become clear.
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

                        // original image
                        canvas2.drawBitmap(sourceBitmap, 0, 0, null);

                        // applied mask
                        canvas2.drawBitmap(mask, 0, 0, paint);

                        paint.setXfermode(null);

                        bitmap = finalBitmap;
                    }
                    else {
                        bitmap = null;
                    }
                }
                else {
                    bitmap = null;
                }
            }
        }

        // The result is published and the cache updated in one place: a null result deletes the
        // result file, and isDeleted records whether it is null.
        resultBitmap = bitmap;
        if (bitmap == null) {
            ImageFileUtils.deleteImage(activity, "temp_croped_bitmap.png");
        }
        ImageFileUtils.isDeleted = bitmap == null;
        ImageFileUtils.saveBitmap(activity, bitmap, "temp_croped_bitmap.png");


        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {

        // onPostExecute already runs on the UI thread, so the dismissal happens at once.
        if (activity!=null)
            activity.runOnUiThread(new DialogRunnable(this, false));

        // The BodyDetectionTask runs on the UI thread of the binder's own prepareTask activity,
        // which need not be this task's activity.
        TaskActivityBinder segmentationListener = (TaskActivityBinder) listener;
        // listener must be a TaskActivityBinder or this cast throws ClassCastException.
        // resultBitmap may be null.
        segmentationListener.prepareTask.activity.runOnUiThread(new BodyDetectionTask(segmentationListener, resultBitmap));
    }
}
