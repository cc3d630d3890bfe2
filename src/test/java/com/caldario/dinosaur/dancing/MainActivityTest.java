/*
 * Drives MainActivity end to end through PlayerTestBase: splash and title, rating, the saved music
 * toggle, mode choice and intro, each game mode, the end layer, the back key with its dialogs,
 * lifecycle and focus, sounds and ads. Global fields and the shared layers are static and outlive
 * a single test. For that reason some tests set the flags they read, such as g_bToggleCheck or
 * g_bRateus, before using them. Most tests begin with start(), so the splash has already passed.
 */
package com.caldario.dinosaur.dancing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;

import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Each part of the game, played from MainActivity. */
public class MainActivityTest extends PlayerTestBase {

    @Test
    public void startShowsSplashThenTitle() {
        // The layer that exists before the build must still be current after 1900 ms and replaced
        // by a running title by 2100 ms. That fixes the splash length between those two times.
        MainScene before = MainScene.sharedGameLayer();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        assertSame(activity, CCDirector.sharedDirector().getActivity());
        // The w768dp-h1024dp qualifiers give a screen as wide as the 768-wide layout.
        assertEquals(768, Global.G_SWIDTH, 0);
        // The content view holds the game view at index 0 and the banner at index 1.
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1) instanceof AdView);
        idle(1900);
        assertSame(before, MainScene.sharedGameLayer());
        idle(200);
        assertNotSame(before, MainScene.sharedGameLayer());
        assertTrue(MainScene.sharedGameLayer().isRunning());
        assertEquals(0, Global.g_curGameScene);
    }

    @Test
    public void titleRatesOnTheWebAndSavesTheMusicToggle() throws Exception {
        start();
        idle(1200);
        MainScene title = MainScene.sharedGameLayer();
        // No store app: the web page opens and the game is marked rated.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        // Only the web intent is given a resolver. With checkActivities on, the market intent
        // cannot start, so the rate tap has to fall back to the browser.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        tap(title.m_mRate);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(title.m_mRate.getVisible());
        // Clearing the flag in memory and then reloading shows that the rating flag was written to
        // preferences.
        Global.g_bRateus = false;
        Global.fileInfoLoad();
        assertTrue(Global.g_bRateus);

        tap(musicToggle());
        assertTrue(Global.g_bMusicMute);
        assertEquals(0, shadowOf(music).getLeftVolume(), 0);
        // Destroying and restarting the activity checks that the mute flag survives in
        // preferences. The toggle must then open at index 1 (muted) with volume 0.
        controller.pause().stop().destroy();
        start();
        assertTrue(Global.g_bMusicMute);
        assertEquals(1, musicToggle().getSelectedIndex());
        assertEquals(0, shadowOf(music).getLeftVolume(), 0);
        tap(musicToggle());
        assertEquals(1, shadowOf(music).getLeftVolume(), 0);
    }

    @Test
    public void titleOpensTheStoreAppAndMarksRated() {
        start();
        idle(1200);
        tap(MainScene.sharedGameLayer().m_mRate);
        // Here checkActivities is left off, so Robolectric starts any intent and the first choice,
        // a market: URI, is recorded.
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        assertTrue(Global.g_bRateus);
        assertFalse(MainScene.sharedGameLayer().m_mRate.getVisible());
    }

    /**
     * Returns the first toggle in the title menu, which these tests use as the music toggle, or
     * null if there is none.
     */
    CCMenuItemToggle musicToggle() throws Exception {
        for (CCNode item : children(MainScene.sharedGameLayer().menu))
            if (item instanceof CCMenuItemToggle)
                return (CCMenuItemToggle) item;
        return null;
    }

    @Test
    public void modeSelectOpensTheIntroOfEachModeAndTheMenu() {
        start();
        idle(1200);
        tap(MainScene.sharedGameLayer().m_mPlay);
        assertEquals(1, Global.g_curGameScene);
        // Each mode button must open the intro with g_iGameMode set. back() then returns to the
        // choose scene before the next mode is tried.
        for (int mode = 0; mode < 3; mode++) {
            idle(1200);
            ChooseScene choose = ChooseScene.sharedGameLayer();
            tap(new CCNode[] {choose.m_mSurvival, choose.m_mTime, choose.m_mDistance}[mode]);
            assertEquals(2, Global.g_curGameScene);
            assertEquals(mode, Global.g_iGameMode);
            assertTrue(IntroScene.sharedGameLayer().isRunning());
            back();
        }
        idle(1200);
        tap(ChooseScene.sharedGameLayer().m_mMenu);
        assertEquals(0, Global.g_curGameScene);
        assertTrue(MainScene.sharedGameLayer().isRunning());
    }

    @Test
    public void introShowsTheRulesAndTheTraceToggleShowsFootprints() throws Exception {
        // The flag is cleared first because a static value may be left over from an earlier test.
        Global.g_bToggleCheck = false;
        start();
        idle(1200);
        tap(MainScene.sharedGameLayer().m_mPlay);
        idle(1200);
        tap(ChooseScene.sharedGameLayer().m_mDistance);
        assertTrue(labels(IntroScene.sharedGameLayer()).contains("30 SECONDS?"));
        // Layout point (200, 650) is the trace toggle and (600, 920) starts the game. getX and
        // getY turn layout points into the GL points that tapAt expects.
        tapAt(Global.getX(200), Global.getY(650));
        assertTrue(Global.g_bToggleCheck);
        tapAt(Global.getX(600), Global.getY(920));
        idle(20);
        GameScene game = GameScene.sharedGameLayer();
        assertEquals(3, Global.g_curGameScene);
        step(game);
        // Tracing is on, so the newest footprint must be visible after one step.
        assertTrue(game.m_aPrint.get(game.m_aPrint.size() - 1).getVisible());
    }

    @Test
    public void survivalCountsStepsScrollsAndFailsOnWhite() {
        start();
        GameScene game = play(0);
        // Tile 3 must not move during 500 ms before any step, because scrolling only begins with
        // the first step.
        float y = blackTagged(game, 3).getPosition().y;
        idle(500);
        assertEquals(y, blackTagged(game, 3).getPosition().y, 0);
        step(game);
        assertEquals("1", game.m_lbtScore.getString());
        idle(100);
        assertTrue(blackTagged(game, 3).getPosition().y < y);
        step(game);
        assertEquals("2", game.m_lbtScore.getString());
        tap(openWhite(game));
        idle(1600);
        assertEquals(4, Global.g_curGameScene);
        assertFalse(Global.g_bGameSuccess);
        assertEquals(2, Global.g_curiScore);
    }

    @Test
    public void timeGameEndsOnTheRedRowWithTheTime() throws Exception {
        start();
        GameScene game = play(1);
        idle(500);
        // Time mode counts elapsed time from the start, even when no step is taken.
        assertTrue(game.m_fPassedTime > 0.4f);
        // Keeps stepping until a red row exists and has come down to or below the top of the
        // screen (G_SHEIGHT).
        while (game.m_aRedTile.isEmpty() || game.m_aRedTile.get(0).getPosition().y > Global.G_SHEIGHT) {
            step(game);
        }
        tap(game.m_aRedTile.get(0));
        idle(1600);
        assertTrue(Global.g_bGameSuccess);
        assertEquals(4, Global.g_curGameScene);
        assertTrue(Global.g_curTimeScore > 0.5f);
        // The finished time is saved as the best time under SCORE_1_0.
        assertEquals(Global.g_curTimeScore, Global.getFloatForKey("SCORE_1_0"), 0);
        assertEquals(1, plays(R.raw.sndwin).size());
    }

    @Test
    public void distanceGameCountsStepsUntilTimeRunsOut() throws Exception {
        start();
        GameScene game = play(2);
        for (int i = 0; i < 3; i++)
            step(game);
        idle(1000);
        // The time label counts down, so after one second it shows less than 19.1.
        assertTrue(Float.parseFloat(game.m_lbtTime.getString()) < 19.1f);
        assertNotEquals(4, Global.g_curGameScene);
        // Waits until the remaining time has dropped below zero. The step after that must not
        // raise the saved 3.
        while (game.m_fInitialTime >= 0)
            idle(20);
        step(game);
        idle(1600);
        assertTrue(Global.g_bGameSuccess);
        assertEquals(4, Global.g_curGameScene);
        assertEquals(3, Global.getIntegerForKey("SCORE_2_0"));
        assertEquals(Arrays.asList("GAME OVER", "STEP   3", "BEST   3"), labels(GameEndLayer.sharedGameLayer()));
    }

    @Test
    public void gameEndShowsScoresRetriesAndGoesToTheMenu() throws Exception {
        start();
        GameScene game = play(0);
        step(game);
        tap(openWhite(game));
        idle(1600);
        assertEquals(Arrays.asList("GAME OVER", "STEP   1", "BEST   1"), labels(GameEndLayer.sharedGameLayer()));
        assertEquals(1, Global.getIntegerForKey("SCORE_0_0"));
        tap(GameEndLayer.sharedGameLayer().m_mRetry);
        // Retry goes back to the intro (scene 2) and plays the retry sound once.
        assertEquals(2, Global.g_curGameScene);
        assertEquals(1, plays(R.raw.sndretry).size());
        tapAt(Global.getX(600), Global.getY(920));
        idle(20);
        tap(openWhite(GameScene.sharedGameLayer()));
        idle(1600);
        // This run shows 0 steps, while the best stays at 1 from the earlier run.
        assertEquals(Arrays.asList("GAME OVER", "STEP   0", "BEST   1"), labels(GameEndLayer.sharedGameLayer()));
        // Each interstitial show writes one log line under the tag "InterstitialAd", so the count
        // shows that going to the menu showed exactly one.
        int shown = ShadowLog.getLogsForTag("InterstitialAd").size();
        tap(GameEndLayer.sharedGameLayer().m_mMenu);
        assertEquals(0, Global.g_curGameScene);
        assertEquals(shown + 1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void backKeyGoesBackFromEachScene() {
        start();
        MainScene title = MainScene.sharedGameLayer();
        // On the title, back asks whether to exit. Answering no must keep the same title layer
        // running.
        back();
        answer("Exit the Game?", DialogInterface.BUTTON_NEGATIVE);
        assertSame(title, MainScene.sharedGameLayer());
        assertTrue(title.isRunning());

        idle(1200);
        tap(title.m_mPlay);
        back();
        assertEquals(0, Global.g_curGameScene);
        idle(1200);
        tap(MainScene.sharedGameLayer().m_mPlay);
        idle(1200);
        tap(ChooseScene.sharedGameLayer().m_mSurvival);
        // Back from the intro returns to the choose scene. The next back goes to the title, so
        // play(0) starts from there.
        back();
        assertEquals(1, Global.g_curGameScene);
        assertTrue(ChooseScene.sharedGameLayer().isRunning());
        back();

        GameScene game = play(0);
        step(game);
        // Back during a game pauses it: the foot stays put while the dialog is open. Answering no
        // resumes the game and so does cancelling, while yes stops the game and returns to the
        // title.
        back();
        float y = game.m_sFootSprite[0].getPosition().y;
        idle(200);
        assertEquals(y, game.m_sFootSprite[0].getPosition().y, 0);
        answer("Stop the Game?", DialogInterface.BUTTON_NEGATIVE);
        idle(100);
        assertTrue(game.m_sFootSprite[0].getPosition().y < y);
        back();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        y = game.m_sFootSprite[0].getPosition().y;
        idle(100);
        assertTrue(game.m_sFootSprite[0].getPosition().y < y);
        back();
        answer("Stop the Game?", DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, Global.g_curGameScene);

        tap(openWhite(play(0)));
        idle(1600);
        assertEquals(4, Global.g_curGameScene);
        // Back on the end layer goes straight to the title.
        back();
        assertEquals(0, Global.g_curGameScene);
        assertTrue(MainScene.sharedGameLayer().isRunning());
    }

    /**
     * Checks that the latest dialog has the expected title, clicks the given button and lets a
     * frame pass.
     */
    void answer(String title, int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        idle(20);
    }

    @Test
    public void lifecyclePausesAndResumesTheGameAndTheSound() throws Exception {
        start();
        GameScene game = play(1);
        idle(500);
        controller.pause();
        // Pausing the activity must set MainActivity.m_Val_Ad to 1 and stop the music.
        assertEquals(1, MainActivity.m_Val_Ad);
        assertFalse(music.isPlaying());
        float time = game.m_fPassedTime;
        idle(500);
        // Elapsed game time stays frozen while the activity is paused and grows again after
        // resume.
        assertEquals(time, game.m_fPassedTime, 0);
        controller.resume();
        assertTrue(music.isPlaying());
        idle(500);
        assertTrue(game.m_fPassedTime > time + 0.4f);

        // Losing focus silences both music and effects. On regaining focus with g_bMusicMute set,
        // the music stays at 0 while effects come back to 1.
        controller.windowFocusChanged(false);
        assertEquals(0, shadowOf(music).getLeftVolume(), 0);
        Global.playEffect(R.raw.sndwin);
        assertEquals(0, plays(R.raw.sndwin).get(0).leftVolume, 0);
        Global.g_bMusicMute = true;
        controller.windowFocusChanged(true);
        assertEquals(0, shadowOf(music).getLeftVolume(), 0);
        Global.playEffect(R.raw.sndwin);
        assertEquals(1, plays(R.raw.sndwin).get(1).leftVolume, 0);

        controller.pause().stop().destroy();
        // The controller is set to null so that finish() does not destroy it a second time.
        controller = null;
        assertFalse(game.isRunning());
    }

    @Test
    public void soundsPlayOnClicksStepsAndResults() throws Exception {
        start();
        assertTrue(music.isPlaying());
        assertTrue(music.isLooping());
        GameScene game = play(0);
        // Reaching the game plays the button sound exactly once and the start sound once.
        assertEquals(1, plays(R.raw.sndbuttonclass1).size());
        assertEquals(1, plays(R.raw.sndgamestart).size());
        step(game);
        // Each step plays exactly one of the eight step sounds.
        assertEquals(1, stepPlays());
        tap(openWhite(game));
        idle(1600);
        assertEquals(1, plays(R.raw.sndincorrect).size());
        assertEquals(1, plays(R.raw.sndlaugh0).size() + plays(R.raw.sndlaugh1).size());
    }

    @Test
    public void bannerShowsOnMenusAndInterstitialOnlyWhileAllowed() {
        start();
        View banner = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        // One interstitial has already shown by the end of start(). Calling showADS and a pause
        // and resume must add none.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        activity.showADS();
        controller.pause().resume();
        idle(20);
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertEquals(View.VISIBLE, banner.getVisibility());
        idle(1200);
        tap(MainScene.sharedGameLayer().m_mPlay);
        assertEquals(View.VISIBLE, banner.getVisibility());
        idle(1200);
        tap(ChooseScene.sharedGameLayer().m_mSurvival);
        tapAt(Global.getX(600), Global.getY(920));
        idle(20);
        // The banner is visible on the title and choose screens but gone in the game and on the
        // end layer.
        assertEquals(View.GONE, banner.getVisibility());
        tap(openWhite(GameScene.sharedGameLayer()));
        idle(1600);
        assertEquals(4, Global.g_curGameScene);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
