/*
 * Base for the game tests. It runs MainActivity under Robolectric on a 768x1024 dp screen and
 * plays the game the way a player would: touches on the game view, back key presses on the
 * activity, and time moved on by advancing the main looper. Taps take GL points (y from the
 * bottom) and flip them to view coordinates. play() walks the title, choose and intro screens into
 * a game. Reflection reads node children and the sound engine's pool so tests can check labels and
 * played effects.
 */
package com.caldario.dinosaur.dancing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGRect;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

/** Plays the game as a player does: MainActivity, taps on the game view, the back key, time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w768dp-h1024dp")
public abstract class PlayerTestBase {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    /**
     * Holds the last MediaPlayer created, as captured by the create listener. The tests treat it
     * as the music player.
     */
    MediaPlayer music;

    @Before
    public void registerMusic() {
        // Every media source reports a 5000 ms length with no prepare delay, so players can be
        // made without real files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> music = player);
    }

    @After
    public void finish() {
        // Tests that destroy the activity themselves set controller to null, which skips this
        // cleanup.
        if (controller != null)
            controller.pause().stop().destroy();
    }

    /** Starts MainActivity and waits out the splash. */
    void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // 2100 ms is past the splash, which ends between 1900 and 2100 ms.
        idle(2100);
    }

    static void idle(long ms) {
        // idleFor moves the looper clock forward and runs every task that falls due, including
        // frames and delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    View gameView() {
        // Index 0 of the content view is the game view; the banner sits at index 1.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Taps at a point given in GL coordinates (y from the bottom). */
    void tapAt(float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Flips GL y to view y. For example, with G_SHEIGHT 1024 a GL y of 104 becomes a view y of
        // 920.
        float screenY = Global.G_SHEIGHT - y;
        // Down and up are sent at the same time and point, which makes a tap with no movement.
        gameView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, screenY, 0));
        gameView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, screenY, 0));
    }

    /** Taps the centre of a node whose parent sits at the origin, then lets a frame pass. */
    void tap(CCNode node) {
        // The bounding box is in the parent's space. That matches the screen only when the parent
        // sits at the origin.
        CGRect box = node.getBoundingBox();
        tapAt(box.origin.x + box.size.width / 2, box.origin.y + box.size.height / 2);
        idle(20);
    }

    void back() {
        // The key goes straight to onKeyDown rather than through the view tree.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(20);
    }

    /** From the title, opens the game of a mode (0 survival, 1 time, 2 distance). */
    GameScene play(int mode) {
        idle(1200);
        tap(MainScene.sharedGameLayer().m_mPlay);
        idle(1200);
        ChooseScene choose = ChooseScene.sharedGameLayer();
        tap(new CCNode[] {choose.m_mSurvival, choose.m_mTime, choose.m_mDistance}[mode]);
        // Layout point (600, 920) is the start spot on the intro.
        tapAt(Global.getX(600), Global.getY(920));
        idle(20);
        return GameScene.sharedGameLayer();
    }

    static BlackSprite blackTagged(GameScene game, int tag) {
        for (BlackSprite tile : game.m_aBlackTile)
            if (tile.getTag() == tag)
                return tile;
        return null;
    }

    /** Taps the black tile of the next step. */
    void step(GameScene game) {
        // The tile for the next step is tagged m_iCurrentStep + 1. The assert fails the test if
        // that tile is not loaded.
        BlackSprite tile = blackTagged(game, game.m_iCurrentStep + 1);
        assertNotNull(tile);
        tap(tile);
    }

    /** A white tile on screen with no black tile over it. */
    static BlackSprite openWhite(GameScene game) {
        for (BlackSprite white : game.m_aWhiteTile) {
            boolean covered = false;
            float x = white.getPosition().x, y = white.getPosition().y;
            for (BlackSprite black : game.m_aBlackTile)
                covered |= Math.abs(black.getPosition().x - x) < 1 && Math.abs(black.getPosition().y - y) < 1;
            // Keeps the tap away from the screen edges: above y 300 and at least 100 below the
            // top. Returns null if no white tile qualifies.
            if (!covered && y > 300 && y < Global.G_SHEIGHT - 100)
                return white;
        }
        return null;
    }

    static List<String> labels(CCNode node) throws Exception {
        List<String> texts = new ArrayList<>();
        for (CCNode child : children(node))
            if (child instanceof CCLabel)
                texts.add(((CCLabel) child).getString());
        return texts;
    }

    @SuppressWarnings("unchecked")
    static List<CCNode> children(CCNode node) throws Exception {
        // children is a private field of CCNode and is read by reflection.
        Field field = CCNode.class.getDeclaredField("children");
        field.setAccessible(true);
        return (List<CCNode>) field.get(node);
    }

    /** The plays of an effect since the engine's pool was made. */
    static List<ShadowSoundPool.Playback> plays(int resId) throws Exception {
        Field field = SoundEngine.class.getDeclaredField("pool");
        field.setAccessible(true);
        // Reads SoundEngine's private pool; ShadowSoundPool records each play per resource ID.
        return shadowOf((SoundPool) field.get(SoundEngine.sharedEngine())).getResourcePlaybacks(resId);
    }

    /** How many step sounds have played. */
    static int stepPlays() throws Exception {
        int count = 0;
        // The eight step sound resources, summed because each step plays one of them.
        for (int resId : new int[] {R.raw.sndstep0, R.raw.sndstep1, R.raw.sndstep2, R.raw.sndstep3,
                R.raw.sndstep4, R.raw.sndstep5, R.raw.sndstep6, R.raw.sndstep7})
            count += plays(resId).size();
        return count;
    }
}
