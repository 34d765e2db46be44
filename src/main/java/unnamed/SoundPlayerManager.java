/*
 * Plays audio files by path, keeping MediaPlayer instances in a static map keyed by path. play
 * creates, registers and prepares a player without starting it. resume starts the registered
 * player; if none exists, it creates an unregistered one that starts as soon as it is prepared and
 * is released when finished. A registered player created with deleteFileFlag true is removed from
 * the map and released on completion.
 */
package unnamed;

import android.media.MediaPlayer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.obraren.app.StringDecryptor;
import com.obraren.tool.utils.LogUtils2;

public class SoundPlayerManager {

    /**
     * One entry per path, so a second play for a registered path does nothing.
     */
    private static final Map<String, MediaPlayer> players = new HashMap<>();

    /**
     * 预加载播放器，deleteFileFlag 为 true 时播放完释放
     *
     * @param path 路径
     */
    public static void play(String path,boolean deleteFileFlag) {
        startPlayer(path,deleteFileFlag, false);
    }

    /**
     * 创建播放器
     *
     * @param path 路径
     */
    private static void startPlayer(final String path, final boolean deleteFileFlag, final boolean saveToPlayer) {
        // A registered path returns early, so it is prepared at most once while it stays in the
        // map.
        if (containsPlayer(path)) {
            return;
        }

        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            // saveToPlayer true means an immediate, unregistered play; false registers the player
            // for a later resume.
            if (!saveToPlayer) {
                players.put(path, mediaPlayer);
            }
            mediaPlayer.setDataSource(path);
            // Preparation is asynchronous, so a player created by play is ready only after
            // onPrepared fires.
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LogUtils2.logErrorWithTag(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
                    // Duration is in milliseconds divided by 1000; for example, 95400 gives 95
                    // whole seconds.
                    LogUtils2.logErrorWithTag(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("") + mp.getDuration() / 1000);
                    // Only the resume path starts playback automatically; a player from play waits
                    // for resume.
                    if (saveToPlayer) {
                        mp.start();
                        return;
                    }
                }
            });
            /**
             * percent 是缓冲进度
             */
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    LogUtils2.logErrorWithTag(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("") + percent +
                                    StringDecryptor.decrypt(""));
                    LogUtils2.logErrorWithTag(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("") + mediaPlayer.getDuration() / 1000);
                }
            });
            /**
             * 当播放完毕的时候回调这个方法
             */
            mediaPlayer.setOnCompletionListener(mp -> {
                // With deleteFileFlag false the player stays registered after completion, so a
                // later resume plays it again from the start.
                if (deleteFileFlag) {
                    players.remove(path);
                    mediaPlayer.release();
                }
            });
        } catch (IOException e) {
            // On a setDataSource failure the player is unregistered and released, so the path can
            // be tried again.
            players.remove(path);
            mediaPlayer.release();
        }
    }

    /**
     * 判断该路径的播放器是否存在
     *
     * @param path 路径
     */
    private static boolean containsPlayer(String path) {
        return players.containsKey(path);
    }

    /**
     * 继续
     *
     * @param path 路径
     */
    public static void resume(String path) {
        // A registered player is started directly; otherwise a new one is created that plays at
        // once and is released on completion.
        if (containsPlayer(path)) {
            MediaPlayer mediaPlayer = players.get(path);
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
            return;
        }
        startPlayer(path, true,true);
    }
}
