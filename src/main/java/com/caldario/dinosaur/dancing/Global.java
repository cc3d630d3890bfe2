package com.caldario.dinosaur.dancing;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

/**
 * Shared game state, the 768x1024 layout mapping, node builders, sounds and saved values.
 */
public class Global {
	public static float G_SWIDTH, G_SHEIGHT, G_SCALEX, G_SCALEY;
	public static MainActivity g_Activity;

	// Scene codes: 0 main, 1 choose, 2 intro, 3 game, 4 game end. Modes: 0 survival, 1 time,
	// 2 distance.
	public static int g_curGameScene, g_iGameMode, g_curiScore, g_SurvivalScore;
	public static float g_curTimeScore;
	public static boolean g_bMusicMute, g_bSoundMute, g_bRateus, g_bToggleCheck, g_bGameSuccess,
			g_bGameEnd, g_bScoreModeAll;

	public static MainScene g_lMainLayer;
	public static GameEndLayer g_lGameEndLayer;

	public static int[] scoreSurvivalArray, scoreDistanceArray;
	public static float[] scoreTimeArray;

	private static final Random random = new Random();

	private static SharedPreferences getPreferences() {
		return g_Activity.getSharedPreferences("GameInfo", Context.MODE_PRIVATE);
	}

	/** Loads the saved mute and rated flags and applies the volumes they give. */
	public static void fileInfoLoad() {
		SharedPreferences pref = getPreferences();
		g_bMusicMute = pref.getBoolean("MusicMute", false);
		g_bSoundMute = pref.getBoolean("SoundMute", false);
		g_bRateus = pref.getBoolean("Rateus", false);
		SoundEngine.sharedEngine().setSoundVolume(g_bMusicMute ? 0 : 1);
		SoundEngine.sharedEngine().setEffectsVolume(g_bSoundMute ? 0 : 1);
	}

	public static void saveGameInfo() {
		getPreferences().edit()
				.putBoolean("MusicMute", g_bMusicMute)
				.putBoolean("SoundMute", g_bSoundMute)
				.putBoolean("Rateus", g_bRateus)
				.apply();
	}

	/** Applies the music mute at once and saves it. */
	public static void SetVolume(boolean bMute) {
		g_bMusicMute = bMute;
		SoundEngine.sharedEngine().setSoundVolume(bMute ? 0 : 1);
		saveGameInfo();
	}

	public static void playEffect(int resId) {
		SoundEngine.sharedEngine().playEffect(g_Activity, resId);
	}

	/** Random int from 0 to n - 1. */
	public static int arc4random(int n) {
		return random.nextInt(n);
	}

	/** Layout x (0..768) to screen x. */
	public static float getX(float x) {
		return x * G_SCALEX;
	}

	/** Layout y (0..1024, from the top) to screen y (from the bottom). */
	public static float getY(float y) {
		return G_SHEIGHT - y * G_SCALEY;
	}

	/** Mode 0 scales x and y apart (backgrounds, tiles); 1 and 2 scale both by one factor. */
	public static void setScale(CCNode node, int nMode) {
		if (nMode == 0) {
			node.setScaleX(G_SCALEX);
			node.setScaleY(G_SCALEY);
		} else if (nMode == 1) {
			node.setScale(G_SCALEX);
		} else {
			node.setScale(Math.min(G_SCALEX, G_SCALEY));
		}
	}

	public static CCSprite newSprite(String name, float x, float y, CCNode parent, int z, int nMode) {
		CCSprite sprite = CCSprite.sprite(name + ".png");
		sprite.setPosition(CGPoint.ccp(x, y));
		setScale(sprite, nMode);
		parent.addChild(sprite, z);
		return sprite;
	}

	/**
	 * A button from name.png and its pressed image name_sel.png; the caller adds it to a menu. Every
	 * caller passes false for bFlag, which changes nothing.
	 */
	public static CCMenuItemImage newButton(String name, float x, float y, CCNode target,
			String selector, boolean bFlag, int nMode) {
		CCMenuItemImage item = CCMenuItemImage.item(name + ".png", name + "_sel.png", target, selector);
		item.setPosition(CGPoint.ccp(x, y));
		setScale(item, nMode);
		return item;
	}

	/** A two-state toggle from name_0.png (index 0) and name_1.png (index 1: muted or checked). */
	public static CCMenuItemToggle newToggleButton(String name, float x, float y, CCNode target,
			String selector, boolean bFlag, int nMode) {
		CCMenuItemToggle item = CCMenuItemToggle.item(target, selector,
				CCMenuItemImage.item(name + "_0.png", name + "_0.png", null, null),
				CCMenuItemImage.item(name + "_1.png", name + "_1.png", null, null));
		item.setPosition(CGPoint.ccp(x, y));
		setScale(item, nMode);
		return item;
	}

	public static CCLabel newLabel(String text, String font, float size, ccColor3B color, float x,
			float y, CCNode parent, int z, int nMode) {
		CCLabel label = CCLabel.makeLabel(text, font, size);
		label.setColor(color);
		label.setPosition(CGPoint.ccp(x, y));
		setScale(label, nMode);
		parent.addChild(label, z);
		return label;
	}

	public static int getIntegerForKey(String key) {
		return getPreferences().getInt(key, 0);
	}

	public static void setIntegerForKey(String key, int value) {
		getPreferences().edit().putInt(key, value).apply();
	}

	public static float getFloatForKey(String key) {
		return getPreferences().getFloat(key, 0);
	}

	public static void setFloatForKey(String key, float value) {
		getPreferences().edit().putFloat(key, value).apply();
	}
}
