package app.crop.callback;

/**
 * Async crop callback
 */

public interface CropCallback {
}
