package com.caldario.dinosaur.dancing;

import static org.junit.Assert.*;

import android.view.View;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.junit.Test;

public class MainActivityTest extends PlayerTestBase {

    @Test
    public void startShowsSplashThenTitle() throws Exception {
        MainScene before = MainScene.sharedGameLayer();
        controller = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        assertSame(activity, CCDirector.sharedDirector().getActivity());
        assertEquals(768, Global.G_SWIDTH, 0);
        assertEquals(View.VISIBLE, activity.findViewById(android.R.id.content).getVisibility());
        idle(1900);
        assertSame(before, MainScene.sharedGameLayer());
        idle(200);
        assertNotSame(before, MainScene.sharedGameLayer());
        assertTrue(MainScene.sharedGameLayer().isRunning());
        assertEquals(0, Global.g_curGameScene);
    }
}
