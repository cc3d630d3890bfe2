/*
 * Runs one round of a tile-stepping game as a cocos2d layer, in one of three modes picked by
 * Global.g_iGameMode. The constructor builds the score and time labels, then a grid of white tiles
 * with one black tile per row, plus a green start row holding two shoe sprites. Update moves or
 * recycles the rows, and the touch*Proc methods take a BlackSprite and either score a step or end
 * the run. Tile tags tie each black row to m_iCurrentStep, and m_bGameEnd lets only the first
 * ending through. Every ending goes through gameEnd, which shows a result sprite and then calls
 * EndProc to switch to a GameEndLayer holding that mode's score.
 */
package com.caldario.dinosaur.dancing;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCBlink;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class GameScene extends CCLayer {
	/**
	 * Set by the first ending path (touch handlers or gameEnd); the touch handlers check it so a
	 * tap after the end does nothing.
	 */
	boolean	m_bGameEnd;
	/**
	 * Counts accepted black steps; the next valid black tile has tag m_iCurrentStep + 1, and its
	 * parity picks the shoe and print image.
	 */
	int		m_iCurrentStep;
	int		m_iScore;
	/**
	 * Mode 2 countdown; it starts at 20 seconds in initVariable and the run succeeds once it drops
	 * below 0.
	 */
	float	m_fInitialTime;
	/**
	 * Mode 1 elapsed time, added up from Update's dt and handed to GameEndLayer as the time score.
	 */
	float	m_fPassedTime;
	/**
	 * Makes gamestart act only once per round.
	 */
	boolean m_bStartedGame;
	/**
	 * Counts Update calls; it is only printed to the console.
	 */
	int		m_nCount;
	//********************************************************
	CCLabel 	m_lbtTime;
	CCLabel		m_lbtScore;
	
	CCSprite		m_mouseSprite;
    /**
     * Two shoes kept at the same position; only the one at index m_iCurrentStep % 2 is visible, so
     * feet alternate with each step.
     */
    CCSprite [] m_sFootSprite = new CCSprite[2];
	//********************************************************
	CCMenu menu;
	
	CCMenuItemImage m_mResume;
	CCMenuItemImage m_mPause;
	
	CCMenuItemImage m_mMenu;
	//********************************************************
	boolean fmouseClick;
	CGPoint mousePos;
	/**
	 * Mode 1 only: set when the red finish row is built, after which recycling of white and black
	 * rows stops.
	 */
	boolean m_bTimeModeEnd;
/****************************************************************/
	ArrayList<BlackSprite>	m_aBlackTile;
	/**
	 * White tiles, all tagged -1 so a tag test against a step number never matches them.
	 */
	ArrayList<BlackSprite>  m_aWhiteTile;
	/**
	 * Mode 1 finish row of four red tiles; they only move, they are never recycled.
	 */
	ArrayList<BlackSprite>		m_aRedTile;
	/**
	 * Green start tiles and footprint sprites; each is removed from the layer once it falls below
	 * -200 * G_SCALEY.
	 */
	ArrayList<CCSprite>		m_aPrint;
	
	/**
	 * Points to the most recently constructed GameScene, assigned in the constructor.
	 */
	private static GameScene _sharedGameLayer;
	public static GameScene sharedGameLayer()
	{
		return _sharedGameLayer;
	}
	//********************************************************		
	public GameScene()
	{
		mousePos = CGPoint.ccp(0,0);
		fmouseClick = false;
		m_mouseSprite = new CCSprite();
		MainActivity.m_Val_Ad = 1;
		Global.g_Activity.hideBanner();
		
		Global.g_curGameScene = 3;
		//*****************************************			
		_sharedGameLayer = this;
		this.setIsTouchEnabled(true);
		// createBackground makes the labels that Update and touchBlackProc write to, so it runs
		// before initVariable can schedule Update.
		createBackground();	
		initVariable();
		m_bGameEnd = false;
		Global.playEffect(R.raw.sndgamestart);
		//********************************************************
	}
	/**
	 * Pauses the shared director and also this layer's own scheduler and actions; onResume undoes
	 * both in the same order.
	 */
	public void onPause()
	{
		CCDirector.sharedDirector().pause();
		this.pauseSchedulerAndActions();	
	}
	public void onResume()
	{  
		CCDirector.sharedDirector().resume();
		this.resumeSchedulerAndActions();
	}
	public void initVariable()
	{
		m_iScore = 0;
		m_iCurrentStep = 0;
		m_fInitialTime = 20.0f;
		m_fPassedTime =  0.0f;
		
		m_bStartedGame = false;
		m_bTimeModeEnd = false;

		Global.g_bGameSuccess = false;
		
		m_aWhiteTile = new ArrayList<BlackSprite>();
		m_aBlackTile = new ArrayList<BlackSprite>();
		m_aRedTile = new ArrayList<BlackSprite>();
		
		m_aPrint= new ArrayList<CCSprite>();
		CCSprite tmpSprite;
		
		tmpSprite = CCSprite.sprite("tileBlack.png");
		// Scales are chosen so that each tile covers 189 x 230 design units whatever its texture
		// size; Global.getX/getY then map design units to screen points.
		float tileScaleX = Global.G_SCALEX * 189 / tmpSprite.getContentSize().width;
		float tileScaleY = Global.G_SCALEY * 230 / tmpSprite.getContentSize().height;		
		float gapH = 3;
		float gapW = 2;		
		// Builds seven rows, i = -3..3, at a pitch of 233 (230 tile + 3 gap). For example i = 0
		// gives y = 3 + 0 + 50 = 53 and i = 3 gives 12 + 690 + 50 = 752. Six of those pitches, 6 *
		// 233 = 1398, is the distance Update uses when it recycles a row.
		for( int i =-3;i<4;i++)
		{			
			if(i<3)
			{					
				 // Only rows i < 3 get a black tile, in a column k from Global.arc4random(4),
				 // using the same column formula as the whites (for example k = 1 gives x = 1 + 4
				 // + 189 = 194).
				 int k = Global.arc4random(4);
		     	 float cx = 1 + (k+1)*gapW + (k*189);	
				 float cy = (i+1)*gapH + (i*230) + 50;			 
				 CGPoint point = CGPoint.ccp(Global.getX(cx), Global.getY(cy));
				 BlackSprite blackSprite = new BlackSprite("tileBlack.png",1,point,this,1);
				 blackSprite.setScaleX(tileScaleX);
				 blackSprite.setScaleY(tileScaleY);
				 // Tags run 6 down to 1 as i goes from -3 to 2, so the i = 2 row is step 1, the
				 // first one that can be tapped.
				 blackSprite.setTag(3-i);
				 blackSprite.setAnchorPoint(CGPoint.ccp(0.0f,1.0f));
				 m_aBlackTile.add(blackSprite);	
			}		
			for( int j=0;j<4;j++)			
			{				
				float x = 1 + (j+1)*gapW + (j*189);
				float y = (i+1)*gapH + (i*230) + 50;				
				CCSprite sprite;
				// Row i = 3 is the green start row; its tiles go into m_aPrint so they scroll off
				// and are deleted like footprints.
				if(i==3)
				{					
					sprite = Global.newSprite("tileGreen",Global.getX(x), Global.getY(y), this, 0, 0);
					sprite.setOpacity(254);
					sprite.setScaleX(tileScaleX);
					sprite.setScaleY(tileScaleY);
					sprite.setTag(-1);
					sprite.setAnchorPoint(CGPoint.ccp(0.0f,1.0f));
					m_aPrint.add(sprite);	
					
					// The shoes start centred on the second green tile (j == 1): from the top-left
					// position, plus half the width and minus half the height.
					if( j==1)
					{
						m_sFootSprite[0] = Global.newSprite("shoe0",Global.getX(x) + sprite.getBoundingBox().size.width/2,Global.getY(y) - sprite.getBoundingBox().size.height/2,this,10,0);					
						m_sFootSprite[1] = Global.newSprite("shoe1",Global.getX(x) + sprite.getBoundingBox().size.width/2,Global.getY(y) - sprite.getBoundingBox().size.height/2,this,10,0);
						m_sFootSprite[0].setScaleX(tileScaleX);
						m_sFootSprite[0].setScaleY(tileScaleY);
						m_sFootSprite[1].setScaleX(tileScaleX);
						m_sFootSprite[1].setScaleY(tileScaleY);
						sprite.setTag(-1);
						m_sFootSprite[1].setVisible(false);
					}				
					
				}		
				else
				{ 
					CGPoint point = CGPoint.ccp(Global.getX(x), Global.getY(y));					
					BlackSprite whitesprite = new BlackSprite("tileWhite.png",2,point,this,0);
					whitesprite.setScaleX(tileScaleX);
					whitesprite.setScaleY(tileScaleY);
					whitesprite.setTag(-1);	
					whitesprite.setAnchorPoint(CGPoint.ccp(0.0f,1.0f));
					m_aWhiteTile.add(whitesprite);							
				 }								 
			 }
		 }
		 // Modes 1 and 2 tick from the start; mode 0 waits for gamestart before Update is
		 // scheduled.
		 if(Global.g_iGameMode!= 0)
		 {
			 this.schedule( "Update", 0.01f);	 
		 }
	}
	public void createBackground()
	{
		// Mode 0 shows only a score label; modes 1 and 2 show a time label at y 50 and move the
		// score down to y 100.
		Global.newSprite("whiteBack" ,Global.G_SWIDTH/2,Global.G_SHEIGHT/2 , this, -1, 0);		
		if(Global.g_iGameMode == 0)
		{
			m_lbtScore   = Global.newLabel( "0","go3v2.ttf",56, ccColor3B.ccc3(255,0,0),Global.getX(650),Global.getY(50),this,12,2);
		}
		else if(Global.g_iGameMode == 1)
		{
			m_lbtTime    = Global.newLabel( "0.000","go3v2.ttf",56,ccColor3B.ccc3(0,255,0),Global.getX(650),Global.getY(50),this,12,2);		
			m_lbtScore   = Global.newLabel( "0","go3v2.ttf",56, ccColor3B.ccc3(255,0,0),Global.getX(650),Global.getY(100),this,12,2);
		}
		else if(Global.g_iGameMode == 2)
		{
			m_lbtTime    = Global.newLabel( "0.000","go3v2.ttf",56,ccColor3B.ccc3(0,255,0),Global.getX(650),Global.getY(50),this,12,2);		
			m_lbtScore   = Global.newLabel( "0","go3v2.ttf",56, ccColor3B.ccc3(255,0,0),Global.getX(650),Global.getY(100),this,12,2);
		}
	}
	/**
	 * Builds a label in the AmericanTypewriter font, scaled by G_SCALEX, anchored at its
	 * left-middle, and adds it to this layer.
	 */
	CCLabel newLabel(String str , int size, ccColor3B color,CGPoint pos )
	{

		CCLabel label = CCLabel.makeLabel(str,"AmericanTypewriter", size);
		label.setScale(Global.G_SCALEX);
		this.addChild( label);
		label.setColor(color);
		label.setAnchorPoint(0, 0.5f);
		label.setPosition(pos);
		return label;
	}
	/**
	 * Scheduled by touchRedProc at 0.5 s. It unschedules itself so it fires once, and it sets the
	 * success flag before gameEnd so the win sound and sprite are chosen.
	 */
	public void onGameSuccess(float dt)
	{
		Global.g_bGameSuccess = true;
		this.unschedule( "onGameSuccess");
		gameEnd();
	}
	/**
	 * Reached through CCCallFunc at the end of gameEnd's result sequence. Modes 0 and 2 report
	 * m_iScore (as the survival and distance score); mode 1 reports m_fPassedTime. Each value is
	 * also stored in Global before the scene is replaced.
	 */
	public void EndProc()
	{
		this.setIsTouchEnabled(false);
		this.stopAllActions();	
		this.unscheduleAllSelectors();		
		CCScene scene = CCScene.node();
		GameEndLayer layer = new GameEndLayer();
        layer.setPosition(CGPoint.ccp(0,0));
		if(Global.g_iGameMode == 0)
		{
			Global.g_curiScore = m_iScore;
			layer.setSurvivalScore(m_iScore);
		}
		if(Global.g_iGameMode == 1)
		{
			Global.g_curTimeScore = m_fPassedTime;
			layer.setTimeScore(m_fPassedTime);
		}
		if(Global.g_iGameMode == 2)
		{
			Global.g_curiScore = m_iScore;
			layer.setDistanceScore(m_iScore);
		}
        scene.addChild(layer);
		CCDirector.sharedDirector().replaceScene(scene );			
	}
	public void gameEnd()
	{
		// Every end comes here; from now on a tap neither scores nor starts another end.
		m_bGameEnd = true;
		this.setIsTouchEnabled(false);
		// Success plays the win sound; failure plays one of two laugh sounds, chosen by
		// Global.arc4random(2).
		if(Global.g_bGameSuccess)
			Global.playEffect(R.raw.sndwin);
		else
		{
			if(Global.arc4random(2) == 1)
				Global.playEffect(R.raw.sndlaugh0);
			else 
				Global.playEffect(R.raw.sndlaugh1);
		}
		Global.g_bGameEnd = true;	
		CCSprite resultSprite;
		if(Global.g_bGameSuccess)
		{
			resultSprite = Global.newSprite("success",Global.G_SWIDTH/2,Global.G_SHEIGHT/2,this,99,0);
		}
		else
		{
			resultSprite = Global.newSprite("fail",Global.G_SWIDTH/2,Global.G_SHEIGHT/2,this,99,0);
		}	
		// The result stays up for 1 s, is then set to opacity 0 at once (duration 0), and only
		// then does EndProc switch scenes.
		resultSprite.runAction(CCSequence.actions(
				   CCDelayTime.action(1.0f),
				   CCFadeTo.action(0.0f,0),
		           CCCallFunc.action(this,"EndProc")));			
	}
	
	/**
	 * Calling it again does nothing; in mode 0 it is what starts the scrolling.
	 */
	public void gamestart()
	{
		if(!m_bStartedGame)
		{
			m_bStartedGame = true;
			if(Global.g_iGameMode == 0)
				this.schedule( "Update",0.01f);				
		}
	}
	@Override
	public boolean ccTouchesBegan(MotionEvent event) { 
        // Converts the touch from view coordinates to GL coordinates before storing it in
        // mousePos.
        CGPoint touchLocation = CGPoint.make(event.getX(), event.getY());
        touchLocation = CCDirector.sharedDirector().convertToGL(touchLocation);
        mousePos = touchLocation;
       return super.ccTouchesBegan(event);
    } 
	@Override 
	public boolean ccTouchesEnded(MotionEvent event) { 	
		return super.ccTouchesEnded(event);        
	}

	public void showAlert()	
	{	
		// The AlertDialog is built and shown on the activity's UI thread. "Yes" ends the run
		// through gameEnd and "No" just dismisses the dialog.
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
					builder.setMessage("Black button is not touched in time ?")
						   .setCancelable(false)
						   .setPositiveButton("Yes",
								   new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {						
											gameEnd();
										}
								    })
						 	.setNegativeButton("No", new DialogInterface.OnClickListener() {
										 public void onClick(DialogInterface dialog, int id) {
										 dialog.cancel();
								    }
							 });
						AlertDialog alert = builder.create();
						alert.show();								 
				}		
		});			
	} 
	/**
	 * Mode 0 moves everything itself on every tick. Modes 1 and 2 only run their clocks here and
	 * recycle rows, because their rows move in startStepBlackTile.
	 */
	public void Update(float dt)	
	{	
		m_nCount++;
		float curstep;
		System.out.println("m_nCount = " + m_nCount);	
		if( Global.g_iGameMode == 0)				
		{				
			// Speed in design units per tick, using integer division on the step: step 10 gives 4
			// + 5 = 9, step 17 gives 12, and step 18 gives 13, which the cap turns into 15. The
			// speed is added per call, not scaled by dt.
			curstep = 4 + (m_iCurrentStep/2);
			if(curstep > 12)
			curstep = 15;
			int speedY;	
			// The cast truncates, so with G_SCALEY 1.5 a curstep of 4 moves 6 points per tick.
			speedY = (int)(curstep * Global.G_SCALEY);  
		 	m_sFootSprite[0].setPosition(CGPoint.ccp(m_sFootSprite[0].getPosition().x,m_sFootSprite[0].getPosition().y - speedY));			
		 	m_sFootSprite[1].setPosition(CGPoint.ccp(m_sFootSprite[1].getPosition().x,m_sFootSprite[1].getPosition().y - speedY));			
		 	// The shoes stay on the last tapped tile and scroll down with it; once they pass -100
		 	// * G_SCALEY the run ends as a failure, since nothing set g_bGameSuccess.
		 	if(m_sFootSprite[0].getPosition().y < -100 * Global.G_SCALEY)
		 	{
		 		this.unschedule("Update");
		 		gameEnd();		
		 	}	
			for( int  i =m_aRedTile.size() -1;i>=0;i--)   
			{					 	
			 	 CCSprite sprite= m_aRedTile.get(i);
				 sprite.setPosition(CGPoint.ccp(sprite.getPosition().x, sprite.getPosition().y - speedY));			 		
			 	 
		 	 }	
			for( int  i =m_aPrint.size() -1;i>=0;i--)  
			{				
				 CCSprite sprite= m_aPrint.get(i);
				 sprite.setPosition(CGPoint.ccp(sprite.getPosition().x, sprite.getPosition().y - speedY));			 
				 if(sprite.getPosition().y < -200 * Global.G_SCALEY)
				 {
					 m_aPrint.remove(sprite);
					 this.removeChild(sprite, true);
				 }	 
			 }
			for( int  i=0;i<m_aWhiteTile.size();i++)  
			{				
				 CCSprite sprite = m_aWhiteTile.get(i);
				 sprite.setPosition(CGPoint.ccp(sprite.getPosition().x, sprite.getPosition().y - speedY));			 
				 // A white tile below 0 jumps up by six row pitches (1398), and opacity 255 clears
				 // the 254 "stepped" mark.
				 if(sprite.getPosition().y < 0)
				 {
					 sprite.setPosition(CGPoint.ccp(sprite.getPosition().x, sprite.getPosition().y + 1398 * Global.G_SCALEY));			 
					 sprite.setOpacity(255);
				 }
			 }			
			 for( int  i=0;i<m_aBlackTile.size();i++)  
			{					 
				 CCSprite sprite= m_aBlackTile.get(i);
				 sprite.setPosition(CGPoint.ccp(sprite.getPosition().x, sprite.getPosition().y - speedY));	
				 if(sprite.getPosition().y < 0)
				 { 					 
					 System.out.println(" Y=  " + sprite.getPosition().y + "  curstep="+m_iCurrentStep + "  m_count= " + m_nCount + "   Tag = " + sprite.getTag());
					 int k = Global.arc4random(4);
					 float cx = 1 + 2*(k+1) + (189*k);					 
					 sprite.setPosition(CGPoint.ccp(Global.getX(cx), sprite.getPosition().y + 1398 * Global.G_SCALEY));			 		
					 // Adding 6 keeps the order of steps through the recycle: the row tagged 1
					 // comes back as 7, just after the row tagged 6.
					 sprite.setTag(sprite.getTag() + 6);
					 sprite.setOpacity(255);
				 }
			 }		
			 // Returns so that the code below, which serves modes 1 and 2, does not also run in
			 // mode 0.
			 return;
		}						
		else if( Global.g_iGameMode == 1)				
		{
			m_fPassedTime = m_fPassedTime + dt;
			m_lbtTime.setString("" + m_fPassedTime);					 	
		}		
		else if( Global.g_iGameMode == 2)				
		{		
			m_fInitialTime = m_fInitialTime - dt;					 	
			m_lbtTime.setString("" + m_fInitialTime);
			// Running out of time in mode 2 counts as a success.
			if(m_fInitialTime < 0)
			{
				Global.g_bGameSuccess = true;
				this.unschedule("Update");
				gameEnd();
			}			
		}		
		// Shared path for modes 1 and 2: only deletion and recycling are done here, because
		// startStepBlackTile has already moved every sprite.
		for( int i =m_aPrint.size() -1;i>=0;i--)   
		{	
			 CCSprite sprite= m_aPrint.get(i);		 
			 if(sprite.getPosition().y < -200 * Global.G_SCALEY)
			 {
				 m_aPrint.remove(sprite);
				 this.removeChild(sprite, true);
			 }	 
		}	
		for( int i=0;i<m_aWhiteTile.size();i++)   
		{	
			 CCSprite sprite = m_aWhiteTile.get(i);
			 if(sprite.getPosition().y < 0)
			 {
				 // In mode 1, once the finish row exists, tiles that fall below 0 are left where
				 // they are instead of coming back on top.
				 if(Global.g_iGameMode == 1 && m_bTimeModeEnd)
				 {
				 }
				 else
				 {
					  sprite.setPosition(CGPoint.ccp(sprite.getPosition().x, sprite.getPosition().y + 1398 * Global.G_SCALEY));			 
					  sprite.setOpacity(255);
				 }
			 }
		}		
		for( int i=0;i<m_aBlackTile.size();i++)   
		{	
			 CCSprite sprite= m_aBlackTile.get(i);		 
			 if(sprite.getPosition().y < 0)
			 {			 		 
				 if(Global.g_iGameMode == 1 && m_bTimeModeEnd)
				 {
					 
				 }
				 else
				 {
					 int k = Global.arc4random(4);
					 float cx = 1 + 2*(k+1) + (189*k);					 
					 sprite.setPosition(CGPoint.ccp(Global.getX(cx), sprite.getPosition().y + 1398 * Global.G_SCALEY));			 
					 // In these modes the recycled row's tag is set from the current step rather
					 // than by adding 6.
					 sprite.setTag(m_iCurrentStep + 4);	
									 
					 //start red panel
					 if(sprite.getTag() == 7 && Global.g_iGameMode == 1)
					 {						
						 m_bTimeModeEnd = true;
						 for( int j =0;j<4;j++)
						 {
							 BlackSprite redSprite = BlackSprite.sprite("tileRed.png",0,CGPoint.ccp(Global.getX(1 + 2*(j+1) + (189*j)), sprite.getPosition().y + 233 * Global.G_SCALEY),this,5);			 	
							 redSprite.setAnchorPoint(CGPoint.ccp(0.0f,1.0f));
							 redSprite.setScaleX(sprite.getScaleX());
							 redSprite.setScaleY(sprite.getScaleY());
							 redSprite.setTag(-1);
							 redSprite.setAnchorPoint(CGPoint.ccp(0.0f,1.0f));
							 m_aRedTile.add(redSprite);					
						 }						
					 } 
					 sprite.setOpacity(255);
				 }
			 }
		}					
	}
	/**
	 * Touching the red row finishes the run as a success after 0.5 s, with the end flag set and
	 * touch and Update already stopped so nothing else can change the result.
	 */
	public  boolean touchRedProc(BlackSprite sprite)
	{
		// A second touch after the end is swallowed without changing anything.
		if(m_bGameEnd)
			return true;
		m_bGameEnd = true;
		m_iCurrentStep = m_iCurrentStep + 1;				 				 		
		// The print is centred on the tile (the tile's anchor is its top-left) and uses "print0"
		// or "print1" by step parity. When g_bToggleCheck is off it is hidden but still kept in
		// m_aPrint so it scrolls and is removed like the others.
		CCSprite printSprite=Global.newSprite("print"+ (m_iCurrentStep %2), sprite.getPosition().x + sprite.getBoundingBox().size.width/2 ,sprite.getPosition().y - sprite.getBoundingBox().size.height/2,this,2,0);
		printSprite.setScaleX((float) (sprite.getScaleX() * 0.9));
		printSprite.setScaleY((float) (sprite.getScaleY() * 0.9));
		if(!Global.g_bToggleCheck)
			printSprite.setVisible(false);
		m_aPrint.add(printSprite);
		sprite.setOpacity(254);
		//foot print
		m_sFootSprite[0].setPosition(printSprite.getPosition());	
		m_sFootSprite[1].setPosition(printSprite.getPosition());	 
		m_sFootSprite[0].setVisible(false);	 
		m_sFootSprite[1].setVisible(false);	
		m_sFootSprite[ m_iCurrentStep %2].setVisible(true);	

		setIsTouchEnabled(false);
		this.unschedule("Update");
		//successful
		this.schedule( "onGameSuccess", 0.5f);				

		return true;

	}
	/**
	 * Only the first white tap counts. It stops Update and ends the run as a failure once the
	 * blink finishes.
	 */
	public  boolean touchWhiteProc(BlackSprite sprite)
	{		
		if(!m_bGameEnd)
		{
			m_bGameEnd = true;
				Global.playEffect(R.raw.sndincorrect);
	//failed: touched a white panel
				this.unschedule("Update");
				// Moving the anchor from top-left to centre changes where the tile is drawn, so
				// the position is shifted by half the width and minus half the height to keep it
				// in place.
				sprite.setAnchorPoint(CGPoint.ccp(0.5f,0.5f));
				sprite.setPosition(CGPoint.ccpAdd(sprite.getPosition(), CGPoint.ccp(sprite.getBoundingBox().size.width/2 ,-sprite.getBoundingBox().size.height/2))); 
				// A half-transparent black tile blinks over the wrong tile for 0.5 s, and then
				// CCCallFunc calls gameEnd.
				CCSprite blacksprite =Global.newSprite("tileBlack",sprite.getPosition().x,sprite.getPosition().y,this,1,0);
				blacksprite.setScaleX(0.65f);
				blacksprite.setScaleY(0.72f);
				blacksprite.setOpacity(128);
				this.setIsTouchEnabled(false);		
				blacksprite.runAction(CCSequence.actions(
			            CCBlink.action(0.5f, 255),	            
						CCCallFunc.action(this,"gameEnd")));				
		}
		return true;
	}
	 
	public  boolean touchBlackProc(BlackSprite sprite)
	{
		// A tap counts only before the run ends, on the next row in order (tag equals step + 1),
		// and only if that tile has not been stepped on yet. Opacity 254 marks a used tile, and
		// recycling resets it to 255.
		if(!m_bGameEnd && sprite.getTag() == m_iCurrentStep+1 && sprite.getOpacity()  != 254 )
		{
			m_iCurrentStep = m_iCurrentStep + 1;				 		
			// Same print and shoe handling as in touchRedProc: the print is centred on the tile
			// and the visible shoe is chosen by the new step's parity.
			CCSprite printSprite =Global.newSprite("print"+(m_iCurrentStep %2),sprite.getPosition().x + sprite.getBoundingBox().size.width/2 , sprite.getPosition().y - sprite.getBoundingBox().size.height/2,this,2,0);
			printSprite.setScaleX((float) (sprite.getScaleX() * 0.9));
			printSprite.setScaleY((float) (sprite.getScaleY() * 0.9));
			if(!Global.g_bToggleCheck)
				printSprite.setVisible(false);
			m_aPrint.add(printSprite);
			sprite.setOpacity(254);
			
			//foot print
			m_sFootSprite[0].setPosition(printSprite.getPosition());	
			m_sFootSprite[1].setPosition(printSprite.getPosition());	
			m_sFootSprite[0].setVisible(false);	
			m_sFootSprite[1].setVisible(false);	
			m_sFootSprite[ m_iCurrentStep %2].setVisible(true);	
			
			// In modes 1 and 2 each valid step moves the whole board down one row; mode 0 depends
			// on Update's continuous scroll instead.
			if( Global.g_iGameMode != 0)
			{
				startStepBlackTile();
			}	
			
			
			// One point per accepted step; EndProc reports this score for modes 0 and 2.
			m_iScore = m_iScore + 1;
			m_lbtScore.setString(""+m_iScore);
			// Picks one of eight step sounds; the default case covers any value outside 0 to 7.
			switch(Global.arc4random(8))
			{
				case 0:Global.playEffect(R.raw.sndstep0);break;
				case 1:Global.playEffect(R.raw.sndstep1);break;
				case 2:Global.playEffect(R.raw.sndstep2);break;
				case 3:Global.playEffect(R.raw.sndstep3);break;
				case 4:Global.playEffect(R.raw.sndstep4);break;				
				case 5:Global.playEffect(R.raw.sndstep5);break;
				case 6:Global.playEffect(R.raw.sndstep6);break;
				case 7:Global.playEffect(R.raw.sndstep7);break;
				default:Global.playEffect(R.raw.sndstep0);break;
			}			
		}
		 return true;
	}
	/**
	 * Moves shoes, prints and every tile list down by one row pitch (233 * G_SCALEY). Touch is
	 * turned off until endStepBlackTile runs 0.06 s later, so taps in that window are ignored.
	 */
	public void startStepBlackTile()
	{
		setIsTouchEnabled(false);
		m_sFootSprite[0].setPosition(CGPoint.ccp(m_sFootSprite[0].getPosition().x,m_sFootSprite[0].getPosition().y -Global.G_SCALEY *  233)); 
		m_sFootSprite[1].setPosition(CGPoint.ccp(m_sFootSprite[1].getPosition().x,m_sFootSprite[1].getPosition().y - Global.G_SCALEY * 233)); 

		for( int i =m_aPrint.size() -1;i>=0;i--)   
		{	
			 CCSprite sprite= m_aPrint.get(i);		 
			 sprite.setPosition(CGPoint.ccp(sprite.getPosition().x, sprite.getPosition().y - Global.G_SCALEY * 233));			 
		}	
		for( int i=0;i<m_aWhiteTile.size();i++)   
		{	
			 CCSprite sprite = m_aWhiteTile.get(i);
			 sprite.setPosition(CGPoint.ccp(sprite.getPosition().x, sprite.getPosition().y - Global.G_SCALEY * 233));			 
		}		
		for( int i=0;i<m_aBlackTile.size();i++)   
		{	
			 CCSprite sprite= m_aBlackTile.get(i);		 
			 sprite.setPosition(CGPoint.ccp(sprite.getPosition().x, sprite.getPosition().y - Global.G_SCALEY * 233));	
		}
		for( int i=0;i<m_aRedTile.size();i++)   
		{	
			 CCSprite sprite= m_aRedTile.get(i);		 
			 sprite.setPosition(CGPoint.ccp(sprite.getPosition().x, sprite.getPosition().y - Global.G_SCALEY * 233));	
		}		
		schedule( "endStepBlackTile", 0.06f);
	}
	public void endStepBlackTile(float dt)			
	{
		// Unschedules itself so it runs only once for each step.
		unschedule( "endStepBlackTile");
		this.setIsTouchEnabled(true);
	}
	public void refreshLife()
	{
		
	}
	/**
	 * Stops actions and all scheduled selectors, including any pending onGameSuccess or
	 * endStepBlackTile, and removes the children before the base class exits.
	 */
	@Override
	public void onExit()
	{
		this.stopAllActions();	
		this.unscheduleAllSelectors();
		removeAllChildren(true);	
		super.onExit();
	}	
}
