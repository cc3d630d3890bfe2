// Stand-in for the cocos2d-android engine (plain, draws nothing).
package org.cocos2d.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays short effects on a SoundPool and music on MediaPlayers, both by raw resource id.
 * MediaPlayer.create may give null (no such media), so a music call may do nothing. State made
 * for one application is dropped when a call brings another application's context.
 */
public class SoundEngine {
    private static final SoundEngine instance = new SoundEngine();

    private Context appContext;
    private SoundPool pool;
    private final Map<Integer, Integer> effectIds = new HashMap<>();
    private float effectsVolume = 1f;
    private final Map<Integer, MediaPlayer> players = new HashMap<>();
    /** The music last played, which pauseSound and resumeSound act on. */
    private MediaPlayer music;
    private float soundVolume = 1f;

    public static SoundEngine sharedEngine() {
        return instance;
    }

    private SoundEngine() {
    }

    // ---- effects ----

    public void preloadEffect(Context context, int resId) {
        effectId(context, resId);
    }

    /** Plays the effect at the effects volume, loading it first when it was not preloaded. */
    public void playEffect(Context context, int resId) {
        int id = effectId(context, resId);
        pool.play(id, effectsVolume, effectsVolume, 1, 0, 1f);
    }

    public void setEffectsVolume(float volume) {
        effectsVolume = volume;
    }

    /** Releases the pool and forgets the loaded effects. */
    public void realesAllEffects() {
        if (pool != null) {
            pool.release();
            pool = null;
        }
        effectIds.clear();
    }

    private int effectId(Context context, int resId) {
        checkApplication(context);
        if (pool == null) {
            pool = new SoundPool.Builder().setMaxStreams(8).build();
        }
        Integer id = effectIds.get(resId);
        if (id == null) {
            id = pool.load(context, resId, 1);
            effectIds.put(resId, id);
        }
        return id;
    }

    // ---- music ----

    /** Makes the player for the music (none when MediaPlayer.create gives null). */
    public void preloadSound(Context context, int resId) {
        player(context, resId);
    }

    /** Plays the music, looping or not; music played before it is paused. */
    public void playSound(Context context, int resId, boolean loop) {
        MediaPlayer player = player(context, resId);
        if (player == null) {
            return;
        }
        if (music != null && music != player && music.isPlaying()) {
            music.pause();
        }
        music = player;
        player.setLooping(loop);
        player.setVolume(soundVolume, soundVolume);
        if (!player.isPlaying()) {
            player.start();
        }
    }

    public void pauseSound() {
        if (music != null && music.isPlaying()) {
            music.pause();
        }
    }

    public void resumeSound() {
        if (music != null && !music.isPlaying()) {
            music.start();
        }
    }

    /** Sets the music volume now, on every player, and for players made later. */
    public void setSoundVolume(float volume) {
        soundVolume = volume;
        for (MediaPlayer player : players.values()) {
            player.setVolume(volume, volume);
        }
    }

    private MediaPlayer player(Context context, int resId) {
        checkApplication(context);
        MediaPlayer player = players.get(resId);
        if (player == null) {
            player = MediaPlayer.create(context, resId);
            if (player != null) {
                player.setVolume(soundVolume, soundVolume);
                players.put(resId, player);
            }
        }
        return player;
    }

    /** A context of another application (a new process, or a new test) drops what was made before. */
    private void checkApplication(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (appContext != null && appContext != app) {
            pool = null;
            effectIds.clear();
            players.clear();
            music = null;
        }
        appContext = app;
    }
}
