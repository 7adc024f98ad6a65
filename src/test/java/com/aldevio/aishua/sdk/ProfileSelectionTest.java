/*
 * Checks that ProfileSelector.selectProfile reads the device model set through ShadowBuild and
 * returns the RecorderConfig from the numbered table passed in. A model that no table lists gets a
 * fallback config labelled DEFAULT.
 */
package com.aldevio.aishua.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renveZa.profiles.Direction;
import com.renveZa.profiles.Manufacturer;
import com.renveZa.profiles.ProfileSelector;
import com.renveZa.profiles.RecorderConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/** The renveZa audio engine's recorder settings, chosen by the phone's model from table 1, 2 or 3. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSelectionTest {

    @Test
    public void eachTableGivesTheModelItsOwnSettings() {
        // The same model gets different settings in each table: strict is set only in table 2.
        ShadowBuild.setModel("GT-S7508");
        RecorderConfig legacy = ProfileSelector.selectProfile(2);
        assertEquals("GT-S7508", legacy.label);
        assertEquals(Manufacturer.Samsung, legacy.device);
        assertTrue(legacy.strict);
        assertEquals(100, legacy.lowThreshold);
        assertFalse(ProfileSelector.selectProfile(1).strict);
        assertFalse(ProfileSelector.selectProfile(3).strict);

        // For this model, table 3 leaves the recorder unmuted with bounds of ±500, while table 1
        // mutes it.
        ShadowBuild.setModel("HUAWEI G520-T10");
        RecorderConfig extended = ProfileSelector.selectProfile(3);
        assertFalse(extended.muted);
        assertEquals(500, extended.upperBound);
        assertEquals(-500, extended.lowerBound);
        assertTrue(ProfileSelector.selectProfile(1).muted);
    }

    @Test
    public void anUnknownModelGetsTheDefault() {
        // A model string that appears in no table falls back to the default profile.
        ShadowBuild.setModel("No Such Phone");
        RecorderConfig config = ProfileSelector.selectProfile(1);
        assertEquals("DEFAULT", config.label);
        assertEquals(Manufacturer.undefined, config.device);
        assertTrue(config.filterEnabled);
        assertEquals(1500, config.upperBound);
        assertEquals(Direction.UP, config.direction);
    }
}
