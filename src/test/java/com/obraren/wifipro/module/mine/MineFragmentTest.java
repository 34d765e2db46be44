package com.obraren.wifipro.module.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void mineTabShowsItsPlaceholderAndLeavesBackToTheScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment fragment = MineFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertNotNull(fragment.getView());
        assertFalse(fragment.onBackPressed());
    }
}
