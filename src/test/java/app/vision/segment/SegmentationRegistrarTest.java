package app.vision.segment;

import app.vision.image.util.ImageUtilsHolder;
import app.vision.image.util.LabelCounter;
import app.vision.image.util.LabelCounterRegistrar;

import d.d.a.b.g.i.r;
import d.d.c.l.p;
import d.d.d.a.d.h_2;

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
        h_2 mlKit = new h_2(RuntimeEnvironment.getApplication());
        p container = new p(mlKit, new LabelCounter.TypeKey());

        SegmentationFactory factory = (SegmentationFactory) SegmentationRegistrar.instance.a(container);
        assertSame(mlKit, factory.detectorOptions);
        SegmentationDetector detector = (SegmentationDetector) factory.a(new d.d.d.b.b.b.a(1, true));
        assertEquals(r.STREAM, detector.options.a);
        assertEquals(Boolean.TRUE, detector.options.b);
        assertEquals("segmentation-selfie", detector.delegate.a.a);

        LabelCounter counter = (LabelCounter) LabelCounterRegistrar.instance.a(container);
        assertEquals(1, counter.counts.size());
        assertEquals(0, ((LabelCounter) LabelCounterRegistrar.instance.a(new p(mlKit))).counts.size());
        assertNotNull(ImageUtilsHolder.instance);
    }

    @Test
    public void anyDetectorModeOtherThanOneIsSingleImage() {
        SegmentationFactory factory = (SegmentationFactory) SegmentationRegistrar.instance.a(
                new p(new h_2(RuntimeEnvironment.getApplication())));
        for (int mode : new int[] {0, 2}) {
            SegmentationDetector detector = (SegmentationDetector) factory.a(new d.d.d.b.b.b.a(mode, false));
            assertEquals(r.SINGLE_IMAGE, detector.options.a);
            assertEquals(Boolean.FALSE, detector.options.b);
        }
    }
}
