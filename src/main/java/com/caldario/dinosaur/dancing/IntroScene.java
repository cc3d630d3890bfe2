/*
 * Builds the instructions screen shown before a round. It adds a background, rule text chosen by
 * Global.g_iGameMode, a red prompt, a play button and a trace toggle. The constructor sets
 * Global.g_curGameScene to 2 and registers the instance as the shared layer; MainActivity's
 * back-key handler uses both to detach this layer and return to ChooseScene. The toggle only flips
 * Global.g_bToggleCheck, and the play button replaces the running scene with a fresh GameScene.
 */
package com.caldario.dinosaur.dancing;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class IntroScene extends CCLayer {
    /**
     * Set to the most recently constructed instance, and only this class assigns it. MainActivity
     * calls removeFromParentAndCleanup on it when the back key is pressed on this screen.
     */
    private static IntroScene _sharedGameLayer = null;

    public static IntroScene sharedGameLayer() {
        return _sharedGameLayer;
    }

    CCMenuItemToggle m_ToggleCheck;
    CCMenuItemImage m_Play;
    CCMenu menu;

    public IntroScene(){
        setIsTouchEnabled(true);
        Global.g_curGameScene = 2;
        _sharedGameLayer = this;
        createBackground();
    }

    public void createBackground(){

        Global.newSprite("main_bg",Global.G_SWIDTH/2.0f,Global.G_SHEIGHT/2.0f,this,-1,0);

        final int labelFontSize = 40;

        // Modes 0 and 1 need two lines at heights 420 and 520. Any other mode value needs three
        // lines, so they move up to 350, 420 and 490 to fit above the prompt at 820.
        if (Global.g_iGameMode == 0) {
            Global.newLabel("HOW LONG YOU SURVIVE?", "go3v2.ttf", labelFontSize, ccColor3B.ccc3(0, 0, 0), Global.G_SWIDTH/2.0f, Global.getY(420.0f), this, 12, 2);
            Global.newLabel("DON'T STEP ON WHITE TILE!", "go3v2.ttf", labelFontSize, ccColor3B.ccc3(0, 0, 0), Global.G_SWIDTH/2.0f, Global.getY(520.0f), this, 12, 2);
        } else if (Global.g_iGameMode == 1) {
            Global.newLabel("HOW FAST YOU TAKE SO STEPS? ", "go3v2.ttf", labelFontSize, ccColor3B.ccc3(0, 0, 0), Global.G_SWIDTH/2.0f, Global.getY(420.0f), this, 12, 2);
            Global.newLabel("DON'T STEP ON WHITE TILE!", "go3v2.ttf", labelFontSize, ccColor3B.ccc3(0, 0, 0), Global.G_SWIDTH/2.0f, Global.getY(520.0f), this, 12, 2);
        } else {
            Global.newLabel("HOW MANY STEPS YOU TAKE IN", "go3v2.ttf", labelFontSize, ccColor3B.ccc3(0, 0, 0), Global.G_SWIDTH/2.0f, Global.getY(350.0f), this, 12, 2);
            Global.newLabel("30 SECONDS?", "go3v2.ttf", labelFontSize, ccColor3B.ccc3(0, 0, 0), Global.G_SWIDTH/2.0f, Global.getY(420.0f), this, 12, 2);
            Global.newLabel("DON'T STEP ON WHITE TILE!", "go3v2.ttf", labelFontSize, ccColor3B.ccc3(0, 0, 0), Global.G_SWIDTH/2.0f, Global.getY(490.0f), this, 12, 2);
        }

        //tap button to start text
        final String text = "TAP BUTTON TO PLAY!";
        Global.newLabel(text, "go3v2.ttf", labelFontSize, ccColor3B.ccc3(255, 0, 0), Global.G_SWIDTH/2.0f, Global.getY(820.0f), this, 12, 2);

        CCMenuItemImage m_Play = Global.newButton("next",Global.getX(600.0f),Global.getY(920.0f),this,"onNext", false, 0);
        m_Play.setScale(0.8f);

        CCMenuItemToggle m_ToggleCheck = Global.newToggleButton("check", Global.getX(200.0f), Global.getY(650.0f), this, "onCheck",false, 0);
        Global.newLabel("Visible Trace","go3v2.ttf", 30, ccColor3B.ccc3(0, 0, 255),Global.getX(400.0f),Global.getY(650.0f),this,12,2);

        // The menu sits at the origin, so its items keep the positions given to newButton and
        // newToggleButton, which are relative to the menu.
        menu = CCMenu.menu(m_Play,m_ToggleCheck);
        menu.setPosition( CGPoint.ccp(0.0f,0.0f) );
        // The toggle starts at index 0. Selecting index 1 when the flag is already set keeps the
        // shown state in step with Global.g_bToggleCheck.
        if(Global.g_bToggleCheck)
            m_ToggleCheck.setSelectedIndex(1);

        addChild(menu,10);
    }

    public void onNext(Object sender) {
        CCScene pScene = CCScene.node();
        pScene.addChild( new GameScene() );
        CCDirector.sharedDirector().replaceScene(pScene);
    }

    public void onCheck(Object sender) {
        // Flips the global flag instead of reading the toggle's index, so it relies on the two
        // starting in step as createBackground sets them.
        Global.g_bToggleCheck = !Global.g_bToggleCheck;
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        return super.ccTouchesBegan(event);
    }

    @Override
    public void onExit() {
        // Actions, scheduled selectors and children are released before the base onExit, so
        // nothing from this screen keeps running after replaceScene.
        stopAllActions();
        unscheduleAllSelectors();
        removeAllChildren(true);
        super.onExit();
    }
}
