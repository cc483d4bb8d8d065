/*
 * Checks that the up arrow stays off when no listed parent class loads, using a gallery subclass
 * whose only parent name is absent from the app.
 */
package com.sollatix.app1;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationHelperTest {

    /** A gallery whose parent screen is not in the app. */
    public static class Orphan extends Gallery42358 {
        @Override
        public String[] getParentClassNamesArray() {
            // Class.forName fails on this name, so isParentReachable finds no parent.
            return new String[] { "com.sollatix.app1.NoSuchScreen" };
        }
    }

    @Test
    public void aScreenWhoseParentIsNotInTheAppShowsNoUpArrow() {
        Orphan orphan = Robolectric.buildActivity(Orphan.class).setup().get();
        // The bit is clear when setDisplayHomeAsUpEnabled(false) ran.
        assertEquals(0, orphan.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }
}
