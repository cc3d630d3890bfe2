/*
 * Builds the title screen with a background, a logo, play and rate buttons that slide in from off
 * screen, and a music toggle. The constructor shows the banner and sets Global.g_curGameScene to
 * 0, so the back key opens the exit dialog. It also registers itself as Global.g_lMainLayer, which
 * showRateUs uses to hide the rate button. Play switches to ChooseScene, and onExit stops actions
 * and releases the children.
 */
package com.caldario.dinosaur.dancing;

import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;

public class MainScene extends CCLayer {
    /**
     * m_mStart and m_mMore are declared but never assigned in this class.
     */
    CCMenuItemImage m_mPlay, m_mStart, m_mRate, m_mMore;

    CCMenu menu;
    private static MainScene _sharedGameLayer = null;

    public MainScene(){
        Global.g_Activity.showBanner();
        Global.g_curGameScene=0;
        setIsTouchEnabled(true);
        createBackground();
        Global.g_lMainLayer = this;
        _sharedGameLayer = this;
    }

    public static MainScene sharedGameLayer() {
        return _sharedGameLayer;
    }

    public void createBackground(){
        Global.newSprite("main_bg",Global.G_SWIDTH/2.0f,Global.G_SHEIGHT/2.0f,this,-1,0);

        Global.newSprite("mgLogoBig",Global.G_SWIDTH/2.0f,Global.getY(350),this,1,2);

        m_mPlay = Global.newButton("play",Global.G_SWIDTH/2.0f,Global.getY(650),this,"onClickStart", false, 2);
        m_mRate = Global.newButton("rate",Global.G_SWIDTH/2.0f,Global.getY(750),this,"onClickRate", false, 2);
        // The toggle is doubled in size and placed 60 pixels in from the right edge of the real
        // screen width.
        CCMenuItemToggle m_ToggleMusic = Global.newToggleButton("music_on",Global.G_SWIDTH-60.0f,Global.getY(900),this,"onClickMusic", false, 1);
        m_ToggleMusic.setScale(2f);

        menu = CCMenu.menu(m_mPlay, m_mRate, m_ToggleMusic);
        menu.setPosition(CGPoint.ccp(0, 0));
        addChild(menu, 10);

        // Index 1 is the muted state, so the toggle matches Global.g_bMusicMute. onClickMusic
        // flips that flag and passes the new value to Global.SetVolume.
        if(Global.g_bMusicMute)
            m_ToggleMusic.setSelectedIndex(1);

        // Both buttons start at twice the screen width, off the right edge. CCMoveTo slides each
        // one to the center in 0.5 s. Rate waits 0.2 s first, so play lands at 0.5 s and rate at
        // 0.7 s.
        m_mPlay.setPosition(CGPoint.ccp(Global.G_SWIDTH*2.0f,Global.getY(650)));
        m_mRate.setPosition(CGPoint.ccp(Global.G_SWIDTH*2.0f,Global.getY(750)));

        m_mPlay.runAction(CCSequence.actions(CCDelayTime.action(0.0f), CCMoveTo
                .action(0.5f, CGPoint.ccp(Global.G_SWIDTH / 2.0f, Global.getY(650)))));
        m_mRate.runAction(CCSequence.actions(CCDelayTime.action(0.2f), CCMoveTo
                .action(0.5f, CGPoint.ccp(Global.G_SWIDTH / 2.0f, Global.getY(750)))));
    }


    /**
     * Removes the rate item from the menu with cleanup. showRateUs only hides it, so this is a
     * separate way to drop the button.
     */
    public void updateRateButton(){
        menu.removeChild(m_mRate,true);
    }

    public void onClickMusic(Object sender) {
        Global.g_bMusicMute = !Global.g_bMusicMute;
        Global.SetVolume(Global.g_bMusicMute);
    }

    public void onClickStart(Object sender) {
        Global.playEffect(R.raw.sndbuttonclass1);
        CCScene pScene = CCScene.node();
        pScene.addChild( new ChooseScene() );
        CCDirector.sharedDirector().replaceScene(pScene);
    }
    public void onClickScore(Object sender) {
        Global.playEffect(R.raw.sndscores);
        Global.g_bScoreModeAll=true;
    }
    /**
     * The activity is reached through the director and cast to MainActivity, which hosts the
     * scenes.
     */
    public void onClickRate(Object sender) {
        Global.playEffect(R.raw.sndbuttonclass1);
        ((MainActivity) CCDirector.sharedDirector().getActivity()).showRateUs();
    }
    @Override
    public void onExit() {
        // Stops the slide-in actions if the screen is left mid-animation, then releases the
        // children before the base onExit.
        stopAllActions();
        unscheduleAllSelectors();
        removeAllChildren(true);
        super.onExit();
    }
}
