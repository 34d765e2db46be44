/*
 * Checks that a sound whose source cannot be opened releases its MediaPlayer and does not stop a
 * later attempt from making a new one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerManagerTest {

    @Test
    public void aSoundThatCannotBeOpenedLeavesNoPlayerBehind() {
        String path = "/sdcard/missing.mp3";
        // setDataSource throws for this path, so every player made for it fails when it opens.
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("cannot open"));
        List<MediaPlayer> made = new ArrayList<>();
        // The create listener records each MediaPlayer as it is made, so the test can count the
        // players and check their state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(player));

        SoundPlayerManager.play(path, false);
        assertEquals("the broken player is released", ShadowMediaPlayer.State.END, shadowOf(made.get(0)).getState());
        SoundPlayerManager.play(path, false);
        // A second player is made, so the failed one was not kept and reused.
        assertEquals("a later play tries again", 2, made.size());
    }
}
