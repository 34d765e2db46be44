/*
 * Checks that JailimpetusActivity, taken only through create, is already finishing when
 * ActivityProxyRegistry has no proxy for it, and that the registry then does not report the shell
 * as isOA.
 */
package com.wellarix.server.ctschop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lannolin.edit.ActivityProxyRegistry;
import com.wellarix.server.ctschop.orthodoxinnumerable.JailimpetusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityShellTest {

    @Test
    public void shellWithoutProxyFinishesAtOnce() {
        assertNull(ActivityProxyRegistry.getProxy("no.such.Proxy"));
        // Only create runs, so finishing here must have been asked for inside onCreate.
        JailimpetusActivity shell = Robolectric.buildActivity(JailimpetusActivity.class).create().get();
        assertTrue(shell.isFinishing());
        assertFalse(ActivityProxyRegistry.isOA(shell));
    }
}
