/*
 * Implements TaskCallback by keeping the activity's PrepareBitmapTask; BodyDetectionTask reaches
 * the activity's views and dialog through prepareTask.activity.
 */
package app.neon.effects.listeners;

import com.brilevel.neonphotoeditor.spiral.neoneffects.activities.NeonLightEffectActivity;

/**
 * Task callback holding the activity's prepare task.
 */
public class TaskActivityBinder implements TaskCallback {
    public final NeonLightEffectActivity.PrepareBitmapTask prepareTask;

    public TaskActivityBinder(NeonLightEffectActivity.PrepareBitmapTask prepareTask) {
        this.prepareTask = prepareTask;
    }
}
