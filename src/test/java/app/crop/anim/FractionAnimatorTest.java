/*
 * Runs a FractionAnimator with a linear interpolator on Robolectric's main looper. It checks that
 * the callback hears start, then progress values rising from 0 to 1, then finish.
 */
package app.crop.anim;

import android.view.animation.LinearInterpolator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FractionAnimatorTest {

    @Test
    public void reportsStartFractionsFromZeroToOneAndFinish() {
        List<Object> events = new ArrayList<>();
        FractionAnimator fractionAnimator = new FractionAnimator(new LinearInterpolator());
        fractionAnimator.callback = new AnimatorCallback() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onProgress(float progress) {
                events.add(progress);
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        };
        fractionAnimator.animator.setDuration(200);
        fractionAnimator.animator.start();
        // Advancing the looper by 300 ms, more than the 200 ms duration, runs the whole animation,
        // so the finish event gets recorded.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        assertEquals("start", events.get(0));
        assertEquals("finish", events.get(events.size() - 1));
        // Every event between the first and the last is a progress value. These must start at 0,
        // end at 1 and never decrease.
        List<Object> fractions = events.subList(1, events.size() - 1);
        assertEquals(0f, fractions.get(0));
        assertEquals(1f, fractions.get(fractions.size() - 1));
        for (int i = 1; i < fractions.size(); i++) {
            assertTrue((Float) fractions.get(i) >= (Float) fractions.get(i - 1));
        }
    }
}
