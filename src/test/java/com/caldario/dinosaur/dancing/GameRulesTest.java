/*
 * Checks the game rules by driving the real scenes through PlayerTestBase. It covers which tap
 * scores, how a failing run ends, how survival speeds up and how GameEndLayer sorts and saves
 * finished runs. Each test calls start() first, because play(), tap() and the saved-score keys all
 * need the running activity and its preferences.
 */
package com.caldario.dinosaur.dancing;

import static org.junit.Assert.*;

import org.cocos2d.nodes.CCSprite;
import org.junit.Test;

/** The rules the games rest on: tiles, speed, failing, and the score tables. */
public class GameRulesTest extends PlayerTestBase {

    @Test
    public void blackTileCountsOnlyAsTheNextStep() {
        start();
        GameScene game = play(1);
        // Tag 2 is one step ahead of the next one, so tapping it must leave the score at 0. Tag 1
        // then scores once, and a second tap on the same tile adds nothing.
        tap(blackTagged(game, 2));
        assertEquals(0, game.m_iScore);
        BlackSprite first = blackTagged(game, 1);
        tap(first);
        assertEquals(1, game.m_iScore);
        tap(first);
        assertEquals(1, game.m_iScore);
        assertEquals("1", game.m_lbtScore.getString());
    }

    @Test
    public void whiteTapEndsTheRunOnce() throws Exception {
        start();
        GameScene game = play(0);
        BlackSprite white = openWhite(game);
        tap(white);
        tap(white);
        // 1600 ms covers the wait before the end layer comes up (scene code 4).
        idle(1600);
        assertEquals(4, Global.g_curGameScene);
        // Two white taps still give exactly one incorrect sound and one of the two laugh sounds.
        assertEquals(1, plays(R.raw.sndincorrect).size());
        assertEquals(1, plays(R.raw.sndlaugh0).size() + plays(R.raw.sndlaugh1).size());
    }

    @Test
    public void survivalSpeedsUpWithStepsAndFailsWhenLeftBehind() throws Exception {
        start();
        GameScene game = play(0);
        CCSprite foot = game.m_sFootSprite[0];
        step(game);
        float y = foot.getPosition().y;
        idle(160);
        float slow = y - foot.getPosition().y;
        step(game);
        step(game);
        y = game.m_sFootSprite[1].getPosition().y;
        idle(160);
        // Speed is measured as the distance the foot falls in 160 ms. After three steps it must be
        // 5/4 of the distance after one step.
        assertEquals(slow * 5 / 4, y - game.m_sFootSprite[1].getPosition().y, 0.01f);
        idle(1000);
        assertEquals(3, Global.g_curGameScene);
        // Waits until the first foot is below y = -100, where the run has been left behind.
        while (foot.getPosition().y >= -100)
            idle(20);
        // Taps during the result display neither score nor fail the run again.
        step(game);
        tap(openWhite(game));
        idle(1600);
        assertEquals(4, Global.g_curGameScene);
        assertFalse(Global.g_bGameSuccess);
        // Keys read SCORE_<mode>_<rank>, so the survival best of 3 sits under SCORE_0_0.
        assertEquals(3, Global.getIntegerForKey("SCORE_0_0"));
        assertEquals(0, plays(R.raw.sndincorrect).size());
    }

    @Test
    public void scoreTablesKeepTheBestFirstAndRecordEachRunOnce() throws Exception {
        start();
        GameEndLayer end = new GameEndLayer();
        Global.g_iGameMode = 0;
        // Each recorded call is preceded by g_bGameEnd = true. The later 7 comes without it and
        // must not enter the table.
        for (int score : new int[] {5, 9, 5}) {
            Global.g_bGameEnd = true;
            end.setSurvivalScore(score);
        }
        end.setSurvivalScore(7);
        assertArrayEquals(new int[] {9, 5, 5, 0, 0, 0, 0, 0, 0, 0}, Global.scoreSurvivalArray);
        assertEquals(5, Global.getIntegerForKey("SCORE_0_2"));
        assertEquals(0, Global.getIntegerForKey("SCORE_0_3"));

        Global.g_iGameMode = 1;
        Global.g_bGameSuccess = true;
        // Times sort ascending, so the lowest is best. A run with g_bGameSuccess false is not
        // recorded.
        for (float time : new float[] {20f, 12.5f, 15f}) {
            Global.g_bGameEnd = true;
            end.setTimeScore(time);
        }
        Global.g_bGameSuccess = false;
        Global.g_bGameEnd = true;
        end.setTimeScore(1f);
        assertArrayEquals(new float[] {12.5f, 15f, 20f, 0, 0, 0, 0, 0, 0, 0}, Global.scoreTimeArray, 0);
        assertEquals(12.5f, Global.getFloatForKey("SCORE_1_0"), 0);
        assertEquals(0, Global.getFloatForKey("SCORE_1_3"), 0);

        // g_bGameSuccess is still false here, so nothing is saved, yet the label still shows the
        // 10 steps.
        Global.g_iGameMode = 2;
        Global.g_bGameEnd = true;
        end.setDistanceScore(10);
        assertEquals(0, Global.getIntegerForKey("SCORE_2_0"));
        assertTrue(labels(end).contains("STEP   10"));
    }
}
