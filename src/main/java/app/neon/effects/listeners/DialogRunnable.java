/*
 * Shows or dismisses the owning task's progressDialog, depending on show. ImageSegmentationTask
 * posts it through runOnUiThread, with true before its work and false after.
 */
package app.neon.effects.listeners;

/**
 * Asynchronous progress dialog show/hide
 */

public class DialogRunnable implements Runnable {

    public final ImageSegmentationTask task;
    public final boolean show;

    public DialogRunnable(ImageSegmentationTask task, boolean show) {
        this.task = task;
        this.show = show;
    }

    @Override
    public void run() {
        if (show){
            task.progressDialog.show();
        }
        else {
            task.progressDialog.dismiss();
        }
    }
}
