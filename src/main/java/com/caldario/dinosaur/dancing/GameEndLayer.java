/*
 * Game-over screen: the constructor hides the banner, draws a blue or pink background by
 * Global.g_bGameSuccess, adds retry and menu buttons, records scene number 4 and registers itself
 * in Global and as the shared instance. A caller then calls one of the three set*Score methods,
 * which draw the result labels and, while Global.g_bGameEnd is true, merge the score into a
 * ten-entry table saved under keys "SCORE_<mode>_<rank>". Clearing g_bGameEnd after the merge
 * stops the same game being recorded twice. Retry opens a new IntroScene; menu calls showADS and
 * opens MainScene.
 */
package com.caldario.dinosaur.dancing;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class GameEndLayer extends CCLayer {
	
	private static GameEndLayer _sharedGameLayer = null;
	
	public static GameEndLayer sharedGameLayer()
	{
		return _sharedGameLayer;
	}
	
	public GameEndLayer() {
		
		Global.g_Activity.hideBanner();
		createBackground();
		Global.g_curGameScene = 4;
		initVariable();
		// Drops Global's reference to the main layer while this layer takes its place.
		Global.g_lMainLayer = null;
		Global.g_lGameEndLayer = this;
		
		_sharedGameLayer = this;
		
		setIsTouchEnabled(true);
	}
	
	final int bufferSpriteNum = 24;
	CCNode[] bufferSprite;

	public void initVariable() {
	}

	/**
	 * Keeps the saved table in descending order by carrying a value down the ranks. With stored
	 * 50, 30, 10, 0… and score 40: rank 1 becomes 40 and 30 is carried, rank 2 becomes 30 and 10
	 * is carried, rank 3 becomes 10 and 0 is carried, so the lowest entry drops off. A score equal
	 * to a stored one goes after it, because the test is strict. scoreSurvivalArray ends up
	 * mirroring the saved table.
	 */
	public void recordSurvivalScoreInt(int nScore) {

		int nNum = nScore;
		for (int i = 0; i < 10; i++) {
			int nCurNum = Global.getIntegerForKey("SCORE_" + Global.g_iGameMode
					+ "_" + i);
			Global.scoreSurvivalArray[i] = nCurNum;
			if (nCurNum < nNum) {
				Global.setIntegerForKey("SCORE_" + Global.g_iGameMode + "_" + i,
						nNum);
				Global.scoreSurvivalArray[i] = nNum;
				nNum = nCurNum;
			}
		}
	}

	public void recordTimeScoreFloat(float nScore) {

		float nNum = nScore;
		for (int i = 0; i < 10; i++) {
			float nCurNum = Global.getFloatForKey("SCORE_" + Global.g_iGameMode
					+ "_" + i);
			Global.scoreTimeArray[i] = nCurNum;
			// Lower times rank higher, and a stored 0 counts as an empty slot. With stored 12.5,
			// 0… and score 10: rank 0 becomes 10 and 12.5 is carried, rank 1 becomes 12.5, and the
			// rest stay 0.
			if (nCurNum > nNum || nCurNum == 0) {
				Global
						.setFloatForKey("SCORE_" + Global.g_iGameMode + "_" + i,
								nNum);
				Global.scoreTimeArray[i] = nNum;
				nNum = nCurNum;
			}
		}
	}

	/**
	 * Same descending merge as the survival table, mirrored into scoreDistanceArray.
	 */
	public void recordDistanceScoreInt(int nScore) {

		int nNum = nScore;
		for (int i = 0; i < 10; i++) {
			int nCurNum = Global.getIntegerForKey("SCORE_" + Global.g_iGameMode
					+ "_" + i);
			Global.scoreDistanceArray[i] = nCurNum;
			if (nCurNum < nNum) {
				Global.setIntegerForKey("SCORE_" + Global.g_iGameMode + "_" + i,
						nNum);
				Global.scoreDistanceArray[i] = nNum;
				nNum = nCurNum;
			}
		}
	}

	public void updateReteButton() {

		menu.removeChild(m_mRate, true);
	}

	public void setSurvivalScore(int nScore) {

		// Best is the larger of saved rank 0 and this score, worked out before the table is
		// written, so it does not depend on the merge.
		int nBestScore = Global.getIntegerForKey("SCORE_" + Global.g_iGameMode + "_0");
		if (nBestScore < nScore) {
			nBestScore = nScore;
		}

		if(Global.g_bGameEnd){
			recordSurvivalScoreInt(nScore);
			Global.g_bGameEnd = false;
		}

		Global.g_SurvivalScore = nBestScore;
		m_iScore = nScore;

		Global.newLabel("GAME OVER", "Gang of Three", 56, ccColor3B.ccc3(0,
				0, 0), Global.G_SWIDTH / 2, Global.getY(160), this, 0, 0);

		Global.newLabel("STEP   " + nScore, "Gang of Three", 48, ccColor3B
				.ccc3(255, 0, 0), Global.G_SWIDTH / 2, Global.getY(260), this,
				0, 0);
		
		Global.newLabel("BEST   " + nBestScore, "Gang of Three", 48,
				ccColor3B.ccc3(0, 255, 0), Global.G_SWIDTH / 2, Global
						.getY(360), this, 0, 0);
	}

	public void setTimeScore(float nScore) {

		float nBestScore = Global.getFloatForKey("SCORE_" + Global.g_iGameMode + "_0");

		Global.newLabel("GAME OVER", "Gang of Three", 56, ccColor3B.ccc3(0,0, 0), Global.G_SWIDTH / 2, Global.getY(160), this, 0, 0);

		// Only a successful time run is shown and recorded; otherwise just the saved best is
		// drawn.
		if (Global.g_bGameSuccess) {

			// A saved 0 means no time has been stored yet, so the current time becomes the best.
			if (nBestScore > nScore || nBestScore == 0) {
				nBestScore = nScore;
			}
			
			if(Global.g_bGameEnd){
				recordTimeScoreFloat(nScore);
				Global.g_bGameEnd = false;
			}
			// The cast drops the fraction, for example 12.7 becomes 12.
			m_iScore = (int) nScore;

			Global.newLabel("STEP   " + nScore, "Gang of Three", 48, ccColor3B
					.ccc3(255, 0, 0), Global.G_SWIDTH / 2, Global.getY(260),
					this, 0, 0);
			
			Global.newLabel("BEST   " + nBestScore, "Gang of Three", 48,
					ccColor3B.ccc3(0, 255, 0), Global.G_SWIDTH / 2, Global
							.getY(360), this, 0, 0);

		} else {
						
			Global.newLabel("BEST   " + nBestScore, "Gang of Three", 48,
					ccColor3B.ccc3(0, 255, 0), Global.G_SWIDTH / 2, Global
							.getY(360), this, 0, 0);
		}
	}

	public void setDistanceScore(int nScore) {

		int nBestScore = Global.getIntegerForKey("SCORE_" + Global.g_iGameMode
				+ "_0");
		Global.newLabel("GAME OVER", "Gang of Three", 56, ccColor3B.ccc3(0, 0,
				0), Global.G_SWIDTH / 2, Global.getY(160), this, 0, 0);

		// A failed distance run still shows both labels but is not recorded, and the best stays
		// the saved rank-0 value.
		if (Global.g_bGameSuccess) {

			if (nBestScore < nScore) {
				nBestScore = nScore;
			}

			if(Global.g_bGameEnd){
				recordDistanceScoreInt(nScore);
				Global.g_bGameEnd = false;
			}
			m_iScore = nScore;

			Global.newLabel("STEP   " + nScore, "Gang of Three", 48, ccColor3B
					.ccc3(255, 0, 0), Global.G_SWIDTH / 2, Global.getY(260),
					this, 0, 0);
			
			Global.newLabel("BEST   " + nBestScore, "Gang of Three", 48,
					ccColor3B.ccc3(0, 255, 0), Global.G_SWIDTH / 2, Global
							.getY(360), this, 0, 0);

		} else {

			Global.newLabel("STEP   " + nScore, "Gang of Three", 48, ccColor3B
					.ccc3(255, 0, 0), Global.G_SWIDTH / 2, Global.getY(260),
					this, 0, 0);
			
			Global.newLabel("BEST   " + nBestScore, "Gang of Three", 48,
					ccColor3B.ccc3(0, 255, 0), Global.G_SWIDTH / 2, Global
							.getY(360), this, 0, 0);
		}
	}

	public void createBackground() {

		if (Global.g_bGameSuccess) {
			Global.newSprite("mgBackgroundBlue", Global.G_SWIDTH / 2, Global.G_SHEIGHT / 2, this, -1, 0);
		} else {
			Global.newSprite("mgBackgroundPink", Global.G_SWIDTH / 2, Global.G_SHEIGHT / 2, this, -1, 0);
		}
		
		m_mRetry = Global.newButton("retry", Global.G_SWIDTH / 2, Global.getY(450), this, "onClickRetry", false, 2);
		m_mRate = Global.newButton("rate", Global.G_SWIDTH / 2, Global.getY(750), this, "onClickRate", false, 2);
		m_mMenu = Global.newButton("menu", Global.G_SWIDTH / 2, Global.getY(650), this, "onClickMenu", false, 2);
		
		menu = CCMenu.menu(m_mMenu, m_mRetry);
		menu.setPosition(CGPoint.ccp(0, 0));
		addChild(menu, 10);
	}

	public void updateRateButton() {

		menu.removeChild(m_mRate, true);
	}

	public void onClickScore(Object sender) {

		Global.playEffect(R.raw.sndscores);
	}

	public void onClickRate(Object sender) {

		Global.playEffect(R.raw.sndwin);
		Global.playEffect(R.raw.sndbuttonclass1);
	}

	public void onClickMenu(Object sender) {

		// The ad flag is set before showADS runs and before the scene is replaced.
		MainActivity.m_Val_Ad = 0;
		Global.g_Activity.showADS();
		Global.playEffect(R.raw.sndbuttonclass1);
		CCScene pScene = CCScene.node();
		MainScene pLayer = new MainScene();
		pScene.addChild(pLayer);
		CCDirector.sharedDirector().replaceScene(pScene);
	}

	public void onClickRetry(Object sender) {

		Global.playEffect(R.raw.sndretry);
		CCScene pScene = CCScene.node();
		IntroScene pLayer = new IntroScene();
		pScene.addChild(pLayer);
		CCDirector.sharedDirector().replaceScene(pScene);
	}

	public void onExit() {

		// Clears actions, schedules and children before super.onExit, as the other layers do.
		stopAllActions();
		unscheduleAllSelectors();
		removeAllChildren(true);

		super.onExit();
	}

	CCMenu menu, menu1;
	CCMenuItemImage m_mRate, m_mRetry, m_mMenu, m_mBack;
	int m_iScore;
}
