/*
 * Mode-selection screen: the constructor sets the ad flag, shows the banner, records scene number
 * 1 in Global and publishes itself as the shared instance before building the screen. Four buttons
 * are created at their final spots, moved off the right edge, then slid back in one after another.
 * Three of them store game mode 0, 1 or 2 in Global.g_iGameMode and replace the running scene with
 * a new IntroScene; the fourth returns to MainScene.
 */
package com.caldario.dinosaur.dancing;

import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class ChooseScene extends CCLayer {
	
	/**
	 * Set by the constructor and not reset by onExit, so it holds the most recently built layer,
	 * or null before any is built.
	 */
	private static ChooseScene _sharedGameLayer = null;
	
	public static ChooseScene sharedGameLayer()
	{
		return _sharedGameLayer;
	}
			
	public ChooseScene() {
			
		MainActivity.m_Val_Ad = 1;
		Global.g_Activity.showBanner();
		Global.g_curGameScene = 1;
		setIsTouchEnabled(true);
		
		_sharedGameLayer = this;
		
		createBackground();
	}
	
	public void createBackground() {

		// z -1 keeps the background behind the label and the menu at z 10.
		Global.newSprite("main_bg", Global.G_SWIDTH/2, Global.G_SHEIGHT/2, this, -1, 0);
		
		Global.newLabel("SELECT GAME MODE!", "go3v2.ttf", 48	,
				ccColor3B.ccc3(0, 0, 0), Global.G_SWIDTH/2, Global.getY(300), this, 12, 2);
		
		m_mSurvival = Global.newButton("survival", Global.G_SWIDTH / 2, Global.getY(550), this, "onClickSurvival", false, 2);
		m_mTime = Global.newButton("time", Global.G_SWIDTH / 2, Global.getY(650), this, "onClickTime", false, 2);
		m_mDistance = Global.newButton("distance", Global.G_SWIDTH / 2, Global.getY(750), this, "onClickDistance", false, 2);
		m_mMenu = Global.newButton("menu", Global.G_SWIDTH / 2, Global.getY(850), this, "onClickMenu", false, 2);
		
		// The menu sits at the origin so its items' positions are in this layer's coordinates.
		menu = CCMenu.menu(m_mSurvival, m_mTime, m_mDistance, m_mMenu);
		menu.setPosition(CGPoint.ccp(0, 0));
		addChild(menu, 10);
		
		// x = 2 * G_SWIDTH places each button beyond the right edge, so the move actions below
		// slide it in.
		m_mSurvival.setPosition(CGPoint.ccp(Global.G_SWIDTH * 2, Global.getY(550)));
		m_mTime.setPosition(CGPoint.ccp(Global.G_SWIDTH * 2, Global.getY(650)));
		m_mDistance.setPosition(CGPoint.ccp(Global.G_SWIDTH * 2, Global.getY(750)));
		m_mMenu.setPosition(CGPoint.ccp(Global.G_SWIDTH * 2, Global.getY(850)));
		
		// Delays of 0, 0.2, 0.4 and 0.6 s, each with a 0.5 s move, stagger the slides; the last
		// button comes to rest at 1.1 s.
		m_mSurvival.runAction(CCSequence.actions(CCDelayTime.action(0.0f), CCMoveTo.action(0.5f, CGPoint.ccp(Global.G_SWIDTH / 2, Global.getY(550)))));
		m_mTime.runAction(CCSequence.actions(CCDelayTime.action(0.20f), CCMoveTo.action(0.5f, CGPoint.ccp(Global.G_SWIDTH / 2, Global.getY(650)))));
		m_mDistance.runAction(CCSequence.actions(CCDelayTime.action(0.40f),CCMoveTo.action(0.5f, CGPoint.ccp(Global.G_SWIDTH / 2, Global.getY(750)))));
		m_mMenu.runAction(CCSequence.actions(CCDelayTime.action(0.60f), CCMoveTo.action(0.5f, CGPoint.ccp(Global.G_SWIDTH / 2, Global.getY(850)))));
	}
	
	public void onClickSurvival(Object sender) {
		
		// The mode is stored before the IntroScene is built, so anything that reads it during
		// construction sees the new value.
		Global.g_iGameMode = 0;
		CCScene pScene = CCScene.node();
		IntroScene pLayer = new IntroScene();
		pScene.addChild(pLayer);
		// Replacing the scene takes this layer off stage, which runs onExit below.
		CCDirector.sharedDirector().replaceScene(pScene);
	}
	
	public void onClickTime(Object sender) {
		
		Global.g_iGameMode = 1;
		CCScene pScene = CCScene.node();
		IntroScene pLayer = new IntroScene();
		pScene.addChild(pLayer);
		CCDirector.sharedDirector().replaceScene(pScene);
	}
	
	public void onClickDistance(Object sender) {
		
		Global.g_iGameMode = 2;
		CCScene pScene = CCScene.node();
		IntroScene pLayer = new IntroScene();
		pScene.addChild(pLayer);
		CCDirector.sharedDirector().replaceScene(pScene);
	}
	
	public void onClickMenu(Object sender) {
		
		CCScene pScene = CCScene.node();
		MainScene pLayer = new MainScene();
		pScene.addChild(pLayer);
		CCDirector.sharedDirector().replaceScene(pScene);
	}
	
	public void onExit() {
		
		// Actions, schedules and children (with cleanup) are cleared before super.onExit so
		// nothing keeps running on a layer that has left the stage.
		stopAllActions();
		unscheduleAllSelectors();
		removeAllChildren(true);
		
		super.onExit();
	}
	
	CCMenu menu;
	CCMenuItemImage m_mSurvival;
	CCMenuItemImage m_mTime;
	CCMenuItemImage m_mDistance;
	CCMenuItemImage m_mMenu;
	
}
