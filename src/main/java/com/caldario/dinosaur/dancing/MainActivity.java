/*
 * Hosts the game on a full-screen cocos2d GL surface and runs its scenes. onCreate reads the
 * display size into Global, allocates score arrays and starts a two-second LogoLayer splash that
 * hands over to MainScene; it also preloads sounds and starts looping music. It manages two ads:
 * an interstitial requested once at startup and shown on load only while m_Val_Ad is 0, and a top
 * banner that scenes show or hide through Global.g_Activity. Lifecycle and focus callbacks pause
 * or resume the director, any GameScene and the sound. The back key is routed by
 * Global.g_curGameScene either to a dialog or to the previous scene.
 */
package com.caldario.dinosaur.dancing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;

public class MainActivity extends Activity {
    private CCGLSurfaceView mGLSurfaceView;
    private boolean isCreated = false;
    private AdView adView;
    private InterstitialAd interstitial;

    public static final String ADMOB_PUBLISH_ID = "YOUR_BANNER_AD_UNIT_ID";
    /**
     * Gate for the interstitial. onCreate resets it to 0, and onPause and onDestroy set it to 1,
     * so an ad that finishes loading after the activity leaves the foreground is not shown.
     */
    public static int m_Val_Ad = 0;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // On gaining focus, music volume follows g_bMusicMute and effects volume follows
        // g_bSoundMute. On losing focus, the director is paused and both volumes are forced to 0,
        // so audio stays silent while a dialog or another window holds focus.
        if(hasFocus) {
            CCDirector.sharedDirector().resume();
            if(!Global.g_bMusicMute)
                SoundEngine.sharedEngine().setSoundVolume(1);
            else
                SoundEngine.sharedEngine().setSoundVolume(0);
            if(!Global.g_bSoundMute)
                SoundEngine.sharedEngine().setEffectsVolume(1);
            else
                SoundEngine.sharedEngine().setEffectsVolume(0);
        }
        else{
            CCDirector.sharedDirector().pause();
            SoundEngine.sharedEngine().setEffectsVolume(0);
            SoundEngine.sharedEngine().setSoundVolume(0);
        }
        super.onWindowFocusChanged(hasFocus);
    }
    /**
     * Only requests the ad, posted to the UI thread; showing happens in onAdLoaded. onCreate
     * creates the interstitial before it calls this.
     */
    public void showADS() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isProcessed = false;
        // Scene codes as used here: 0 is main, 1 is choose, 2 is intro, 3 is game and 4 is game
        // end. For 1 and 4, the current layer is detached and a new MainScene is shown. For 2 and
        // 5, a new ChooseScene is shown, and only code 2 detaches a layer first. For 3, the game
        // is paused and a confirmation dialog opens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(Global.g_curGameScene==0){	//Main Scene
                exitGameDialog();
            }else if(Global.g_curGameScene==1 || Global.g_curGameScene==4){ //Choose or GameEnd Scene
                CCScene pScene;
                if(Global.g_curGameScene==1)
                    ChooseScene.sharedGameLayer().removeFromParentAndCleanup(true);
                else
                    GameEndLayer.sharedGameLayer().removeFromParentAndCleanup(true);
                pScene = CCScene.node();
                pScene.addChild(new MainScene());
                CCDirector.sharedDirector().replaceScene(pScene);
            }else if(Global.g_curGameScene==2 || Global.g_curGameScene==5){ //Intro Scene
                if(Global.g_curGameScene==2)
                    IntroScene.sharedGameLayer().removeFromParentAndCleanup(true);
                CCScene pScene;
                pScene = CCScene.node();
                pScene.addChild(new ChooseScene());
                CCDirector.sharedDirector().replaceScene(pScene);
            }else if(Global.g_curGameScene==3){ //Game Scene
                GameScene.sharedGameLayer().onPause();
                stopGameDialog();
            }

            // After handling the back key here, the method returns false without passing the key
            // to super.onKeyDown. Other keys get the default handling and its result.
            isProcessed = false;
        } else {
            isProcessed = super.onKeyDown(keyCode, event);
        }

        return isProcessed;
    }

    /**
     * Opened only after onKeyDown has paused GameScene, so every way out resumes it. No and cancel
     * continue play. Yes resumes the layer before detaching it and switching to MainScene, so it
     * is not left paused; any exception in that switch is caught and only printed.
     */
    public void stopGameDialog(){
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_launcher)
                .setTitle("Stop the Game?")
                .setMessage("Are you sure?")
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                GameScene.sharedGameLayer().onResume();
                            }
                        })

                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try{
                                    CCScene pScene;
                                    GameScene.sharedGameLayer().onResume();
                                    GameScene.sharedGameLayer().removeFromParentAndCleanup(true);
                                    pScene = CCScene.node();
                                    pScene.addChild(new MainScene());
                                    CCDirector.sharedDirector().replaceScene(pScene);
                                }
                                catch (Exception e){
                                    System.out.println("Error!");
                                }
                            }
                        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                GameScene.sharedGameLayer().onResume();
                            }
                        }).create().show();
    }

    /**
     * Yes ends the director and then the process with System.exit(0). No does nothing and leaves
     * the main scene running.
     */
    public void exitGameDialog(){
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_launcher)
                .setTitle("Exit the Game?")
                .setMessage("Are you sure?")
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        })

                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try{
                                    CCDirector.sharedDirector().end();
                                    System.exit(0);
                                }
                                catch (Exception e){
                                    System.out.println("Error!");
                                }
                            }
                        }).create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(!isCreated){
            isCreated = true;
        }

        m_Val_Ad = 0;
        // Keeps the screen from turning off while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // An exception while setting up the interstitial is swallowed, so startup continues
        // without it.
        try{
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Shows the ad as soon as it loads, but only if isLoaded confirms it and
                    // m_Val_Ad is still 0, meaning the activity has not paused or been destroyed
                    // since.
                    if (interstitial.isLoaded() && m_Val_Ad == 0)
                        interstitial.show();
                }
                @Override
                public void onAdFailedToLoad(int error) {
                }
            });
        }
        catch(Exception e)
        {}
        showADS();
        // requestWindowFeature has to come before setContentView, so the title bar is removed
        // before the GL view becomes the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Set before any scene is built, because MainScene's constructor calls
        // Global.g_Activity.showBanner() and the banner runnables read adView through it.
        Global.g_Activity = this;
        mGLSurfaceView = new CCGLSurfaceView(this);

        setContentView(mGLSurfaceView);
        // The banner is built on the UI thread and added over the GL view with addContentView. It
        // is anchored at the top center with wrap-content size and starts visible.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(Global.g_Activity);
                adView.setAdUnitId(ADMOB_PUBLISH_ID);
                adView.setAdSize(AdSize.BANNER);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                CCDirector.sharedDirector().getActivity().addContentView(adView, params);
                adView.setVisibility(View.VISIBLE);
            }
        });

        // Must run before the first scene is created, because every layer places its nodes using
        // G_SWIDTH and G_SHEIGHT.
        getScaledCoordinate();

        CCDirector.sharedDirector().attachInView(mGLSurfaceView);

        // Ten slots are allocated for each of the three score tables before the first scene is
        // built. That scene is LogoLayer, whose constructor calls Global.fileInfoLoad.
        Global.scoreSurvivalArray = new int[10];
        Global.scoreDistanceArray = new int[10];
        Global.scoreTimeArray = new float[10];

        CCScene pScene = CCScene.node();
        pScene.addChild(new LogoLayer());
        CCDirector.sharedDirector().runWithScene(pScene);

        // Runs after runWithScene, so the splash is already set up while sounds load.
        preloadSounds();
    }

    private void getScaledCoordinate(){
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        Global.G_SWIDTH = metrics.widthPixels;
        Global.G_SHEIGHT = metrics.heightPixels;

        // The scale factors compare the screen with a 768 by 1024 layout. For example, a 1080 by
        // 1920 screen gives G_SCALEX 1080/768 = 1.40625 and G_SCALEY 1920/1024 = 1.875.
        Global.G_SCALEX = Global.G_SWIDTH/768f;
        Global.G_SCALEY = Global.G_SHEIGHT/1024f;
    }

    void preloadSounds() {
        SoundEngine.sharedEngine().preloadSound(
                CCDirector.sharedDirector().getActivity()
                        .getApplicationContext(), R.raw.bg);
        // The true argument loops the background track. It starts regardless of the mute flags,
        // and onWindowFocusChanged then applies their volumes.
        SoundEngine.sharedEngine().playSound(
                CCDirector.sharedDirector().getActivity()
                        .getApplicationContext(), R.raw.bg, true);
        // Effects are only preloaded here and played later through Global.playEffect, for example
        // the button clicks in MainScene.
        SoundEngine.sharedEngine().preloadEffect(
                CCDirector.sharedDirector().getActivity()
                        .getApplicationContext(), R.raw.sndbuttonclass1);
        SoundEngine.sharedEngine().preloadEffect(
                CCDirector.sharedDirector().getActivity()
                        .getApplicationContext(), R.raw.sndbuttonclass2);
        SoundEngine.sharedEngine().preloadEffect(
                CCDirector.sharedDirector().getActivity()
                        .getApplicationContext(), R.raw.sndbuttonclass3);
        SoundEngine.sharedEngine().preloadEffect(
                CCDirector.sharedDirector().getActivity()
                        .getApplicationContext(), R.raw.sndbuttonclass4);
        SoundEngine.sharedEngine().preloadEffect(
                CCDirector.sharedDirector().getActivity()
                        .getApplicationContext(), R.raw.sndgamestart);
        SoundEngine.sharedEngine().preloadEffect(
                CCDirector.sharedDirector().getActivity()
                        .getApplicationContext(), R.raw.sndincorrect);
        SoundEngine.sharedEngine().preloadEffect(
                CCDirector.sharedDirector().getActivity()
                        .getApplicationContext(), R.raw.sndlaugh0);
        SoundEngine.sharedEngine().preloadEffect(
                CCDirector.sharedDirector().getActivity()
                        .getApplicationContext(), R.raw.sndlaugh1);
        SoundEngine.sharedEngine().preloadEffect(
                CCDirector.sharedDirector().getActivity()
                        .getApplicationContext(), R.raw.sndscores);
        SoundEngine.sharedEngine().preloadEffect(
                CCDirector.sharedDirector().getActivity()
                        .getApplicationContext(), R.raw.sndstep0);
        SoundEngine.sharedEngine().preloadEffect(
                CCDirector.sharedDirector().getActivity()
                        .getApplicationContext(), R.raw.sndstep1);
        SoundEngine.sharedEngine().preloadEffect(
                CCDirector.sharedDirector().getActivity()
                        .getApplicationContext(), R.raw.sndstep2);
        SoundEngine.sharedEngine().preloadEffect(
                CCDirector.sharedDirector().getActivity()
                        .getApplicationContext(), R.raw.sndstep3);
        SoundEngine.sharedEngine().preloadEffect(
                CCDirector.sharedDirector().getActivity()
                        .getApplicationContext(), R.raw.sndstep4);
        SoundEngine.sharedEngine().preloadEffect(
                CCDirector.sharedDirector().getActivity()
                        .getApplicationContext(), R.raw.sndstep5);
        SoundEngine.sharedEngine().preloadEffect(
                CCDirector.sharedDirector().getActivity()
                        .getApplicationContext(), R.raw.sndstep6);
        SoundEngine.sharedEngine().preloadEffect(
                CCDirector.sharedDirector().getActivity()
                        .getApplicationContext(), R.raw.sndstep7);
        SoundEngine.sharedEngine().preloadEffect(
                CCDirector.sharedDirector().getActivity()
                        .getApplicationContext(), R.raw.sndwin);
    }

    public void showRateUs(){

        // Posted to the UI thread because it starts an activity and changes a view. A failure to
        // open the store is caught, so the click never crashes the game.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens the store app first. If no app takes the intent, it falls back to the web
                // page. Either way the rating is recorded, the rate button hidden and saved.
                Global.g_bRateus = true;
                // Depends on MainScene having registered itself as Global.g_lMainLayer, which its
                // constructor does. The button is hidden rather than removed from the menu.
                Global.g_lMainLayer.m_mRate.setVisible(false);
                Global.saveGameInfo();
                Intent rateintent = new Intent(Intent.ACTION_VIEW);
                // Try Google play
                try{
                    // If no app handles the market scheme, startActivity throws
                    // ActivityNotFoundException, and control falls through to the web URL below.
                    rateintent.setData(Uri.parse("market://details?id="
                            + getPackageName()));
                    startActivity(rateintent);
                }
                catch (Exception e){
                    // Market (Google play) app seems not installed, let's try to open a webbrowser
                    try {
                        rateintent
                                .setData(Uri
                                        .parse("https://play.google.com/store/apps/details?id="
                                                + getPackageName()));
                        startActivity(rateintent);
                    } catch (Exception anotherE) {
                        // No way left to open the store page.
                    }
                }}});
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Closes the ad gate, then frees effects, textures, actions and sprite frames before
        // ending the director.
        m_Val_Ad = 1;
        SoundEngine.sharedEngine().realesAllEffects();
        CCTextureCache.sharedTextureCache().removeAllTextures();
        CCActionManager.sharedManager().removeAllActions();
        CCSpriteFrameCache.sharedSpriteFrameCache().removeAllSpriteFrames();
        CCDirector.sharedDirector().end();
    }

    @Override
    protected void onPause() {
        super.onPause();
        m_Val_Ad = 1;
        // A GameScene layer exists only after a round has started, hence the null check. The
        // director and music are paused along with it.
        if(GameScene.sharedGameLayer() != null)
            GameScene.sharedGameLayer().onPause();
        CCDirector.sharedDirector().pause();
        SoundEngine.sharedEngine().pauseSound();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause: the game layer, the director and the music resume. m_Val_Ad stays as
        // onPause left it.
        if(GameScene.sharedGameLayer() != null)
            GameScene.sharedGameLayer().onResume();
        CCDirector.sharedDirector().onResume();
        SoundEngine.sharedEngine().resumeSound();
    }


    /**
     * Splash layer shown first. Its constructor loads the saved info into Global before any
     * MainScene reads the mute flags, shows the Default image, and after 2 seconds calls callEnd
     * to switch to MainScene.
     */
    public static class LogoLayer extends CCLayer {

        @Override
        public void onExit() {
        	removeAllChildren(true);
        	super.onExit();
        }
        
        CCSprite preloaderBar;

        public LogoLayer() {
        	// Global file info value load
        	Global.fileInfoLoad();
        	 
        	// For Splash
            Global.newSprite("Default",Global.G_SWIDTH/2.0f,Global.G_SHEIGHT/2.0f,this,-1,0);
            // CCCallFuncN finds callEnd by name on this node. The method must keep that name and
            // stay public with a single Object parameter.
            runAction(CCSequence.actions(CCDelayTime.action(2.0f), CCCallFuncN.action(this, "callEnd")));
        }

        public void callEnd(Object sender)
        {
             CCScene pScene = CCScene.node();
             pScene.addChild(new MainScene());
             CCDirector.sharedDirector().replaceScene(pScene);
        }

    }

    /**
     * Both banner methods post to the UI thread, since view visibility is changed there. The null
     * check covers calls made before the banner runnable has created adView. GONE takes the banner
     * out of the layout, and VISIBLE brings it back.
     */
    public void showBanner() {
        Global.g_Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(Global.g_Activity.adView != null)
                    Global.g_Activity.adView.setVisibility(View.VISIBLE);
            }
        });
    }
    public void hideBanner() {
        Global.g_Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(Global.g_Activity.adView != null)
                    Global.g_Activity.adView.setVisibility(View.GONE);
            }
        });
    }
}
