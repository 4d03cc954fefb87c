/*
 * Checks that ChannelDetector.detect maps the Robolectric application to Channel.PRIMARY and a
 * null context to Channel.DEFAULT.
 */
package com.beltemex.reflect;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelDetectorTest {

    @Test
    public void appIsThePrimaryChannel_andNoContextTheDefault() {
        assertEquals(Channel.PRIMARY, ChannelDetector.detect(RuntimeEnvironment.getApplication()));
        assertEquals(Channel.DEFAULT, ChannelDetector.detect(null));
    }
}
