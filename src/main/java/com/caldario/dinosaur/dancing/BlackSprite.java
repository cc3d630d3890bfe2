/*
 * A tile sprite that places itself at the given position on construction, passes itself to
 * Global.setScale with 0 and adds itself to the target node at the given z-order. While it is on
 * stage it is a targeted touch delegate that swallows touches. A touch that begins inside its
 * texture bounds calls gamestart on the game layer, then the red, black or white handler chosen by
 * nTileType.
 */
package com.caldario.dinosaur.dancing;

import android.view.MotionEvent;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.protocols.CCTouchDelegateProtocol;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class BlackSprite extends CCSprite implements CCTouchDelegateProtocol {

	/**
	 * Selects the touch handler: 0 goes to touchRedProc, 1 to touchBlackProc and any other value
	 * to touchWhiteProc.
	 */
	public int nTileType;
	public int tagNum;
	public CGPoint position;
	
	public static BlackSprite sprite(String filename, int nType, CGPoint pos, CCNode target, int z) {
		return new BlackSprite(filename, nType, pos, target, z);
	}
	
	public BlackSprite(String filename, int nType, CGPoint pos, CCNode target, int z)
	{	
		super(filename);
		
		nTileType = nType;
		setPosition(pos);
		Global.setScale(this, 0);
		
		target.addChild(this, z);
	}
	
	public void onEnter() 
	{
		// Priority 0 with swallowsTouches true, so a touch this sprite claims is not passed on to
		// other targeted delegates; onExit removes it so touches stop arriving once the node
		// leaves the stage.
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0 , true); 
		super.onEnter();
	}
	
	public void onExit() 
	{
		CCTouchDispatcher.sharedDispatcher().removeDelegate(this); 
		super.onExit();
	}
	
	private boolean containsTouchLocation(MotionEvent event) 
	{
		// The point is relative to the anchor point, which is why rect() shifts its origin by the
		// anchor.
		CGPoint p = convertTouchToNodeSpaceAR(event);
		return CGRect.containsPoint(rect(), p);
	}
	
	private CGRect rect() 
	{
		// For a 100x50 texture with anchor (0.5, 0.5), the rect starts at (-50, -25) and is
		// 100x50, so it centres on the anchor.
		return CGRect.make(-getTextureRect().size.width * getAnchorPoint().x, -getTextureRect().size.height * getAnchorPoint().y, getTextureRect().size.width, getTextureRect().size.height);
	}
	
	public boolean ccTouchesBegan(MotionEvent event) 
	{
		// Returning false leaves the touch for other delegates; returning true below claims it.
		if (!(containsTouchLocation(event))) return false;
		
		GameScene.sharedGameLayer().gamestart();
		if (nTileType == 0)
			GameScene.sharedGameLayer().touchRedProc(this);
		else if (nTileType == 1)
			GameScene.sharedGameLayer().touchBlackProc(this);
		else 
			GameScene.sharedGameLayer().touchWhiteProc(this);
		
		return true;
	}
	
	public boolean ccTouchesMoved(MotionEvent event) 
	{
		return false;
	}
	
	public boolean ccTouchesEnded(MotionEvent event) 
	{
		return false;
	}
	
	public boolean ccTouchesCancelled(MotionEvent event) 
	{
		return false;
	}
}
