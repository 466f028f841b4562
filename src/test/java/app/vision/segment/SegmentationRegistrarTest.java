/*
 * Runs the segmentation and label-counter registrars against a hand-built ComponentContainer, then
 * checks the objects they build. The first test follows one path: the registrar builds a factory
 * holding the container's MlKitContext, the factory turns SelfieSegmenterOptions into a detector,
 * and the counter registrar reads the container's type key. The second test checks how detector
 * mode numbers map to modes.
 */
package app.vision.segment;

import app.vision.image.util.ImageUtilsHolder;
import app.vision.image.util.LabelCounter;
import app.vision.image.util.LabelCounterRegistrar;

import com.google.firebase.components.ComponentContainer;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

import d.d.a.b.g.i.r;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/** Plays the component runtime: hands a container to the registrars and uses what they build. */
@RunWith(RobolectricTestRunner.class)
public class SegmentationRegistrarTest {

    @Test
    public void theRegistrarsBuildTheirComponentsFromTheContainer() {
        MlKitContext mlKit = new MlKitContext(RuntimeEnvironment.getApplication());
        // The container gets a LabelCounter.TypeKey besides the context, and the counter built
        // from it holds one count, while the container at 43, built from the context alone, gives
        // zero counts.
        ComponentContainer container = new ComponentContainer(mlKit, new LabelCounter.TypeKey());

        // The registrar is a shared static instance, so each test builds its factory through the
        // same object.
        SegmentationFactory factory =
                (SegmentationFactory) SegmentationRegistrar.instance.create(container);
        assertSame(mlKit, factory.mlKitContext);
        SegmentationDetector detector =
                (SegmentationDetector) factory.create(new SelfieSegmenterOptions(1, true));
        // Mode 1 maps to r.STREAM, and the second flag turns into a Boolean rawSizeMaskEnabled.
        assertEquals(r.STREAM, detector.options.detectorMode);
        assertEquals(Boolean.TRUE, detector.options.rawSizeMaskEnabled);
        // The detector wraps a delegate whose options carry the library name
        // "segmentation-selfie".
        assertEquals("segmentation-selfie", detector.delegate.options.libraryName);

        LabelCounter counter = (LabelCounter) LabelCounterRegistrar.instance.create(container);
        assertEquals(1, counter.counts.size());
        assertEquals(0, ((LabelCounter) LabelCounterRegistrar.instance.create(
                new ComponentContainer(mlKit))).counts.size());
        assertNotNull(ImageUtilsHolder.instance);
    }

    @Test
    public void anyDetectorModeOtherThanOneIsSingleImage() {
        SegmentationFactory factory = (SegmentationFactory) SegmentationRegistrar.instance.create(
                new ComponentContainer(new MlKitContext(RuntimeEnvironment.getApplication())));
        // Modes 0 and 2 both give SINGLE_IMAGE, so mode 1 is the only value tested that gives
        // STREAM.
        for (int mode : new int[] {0, 2}) {
            SegmentationDetector detector = (SegmentationDetector) factory.create(
                    new SelfieSegmenterOptions(mode, false));
            assertEquals(r.SINGLE_IMAGE, detector.options.detectorMode);
            assertEquals(Boolean.FALSE, detector.options.rawSizeMaskEnabled);
        }
    }
}
