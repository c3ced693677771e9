/*
 * Hosts a UnityPlayer as the whole window content and forwards lifecycle, configuration, memory,
 * focus and input events to it. The player is created in onCreate, and the other callbacks use it
 * without a null check. Start, resume, pause and stop reach the player after super runs, while the
 * player quits before super.onDestroy.
 */
package com.telrivio.unityperiodictable;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity
{
	protected UnityPlayer player;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
  	{
		// Multi-event key actions go straight to the player. Other key events take normal dispatch
		// and reach onKeyDown or onKeyUp, which inject them too.
		if( event.getAction() == KeyEvent.ACTION_MULTIPLE)
	      	return player.injectEvent(event);
		
		return super.dispatchKeyEvent(event);
  	}

  	@Override
	public void onConfigurationChanged(Configuration newConfig)
  	{
		super.onConfigurationChanged(newConfig);
		player.configurationChanged(newConfig);
  	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		// Window features must be requested before content is set, so this call comes first.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		super.onCreate( savedInstanceState );

		player = new UnityPlayer( this );
		setContentView( player );
		// Focus lets the player view receive key input.
		player.requestFocus();
	}

	@Override
	protected void onDestroy ()
	{
		player.quit();
		super.onDestroy();
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event)
  	{
		return player.injectEvent(event);
  	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returns the player's result without calling super, so the activity's default key
		// handling does not run.
		return player.injectEvent( event );
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return player.injectEvent(event);
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
		player.lowMemory();
	}

	@Override
	protected void onNewIntent( Intent intent )
	{
		// Keep the latest intent available through getIntent().
      	setIntent( intent );
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		player.pause();
	}

	@Override
	protected void onResume()
	{
      	super.onResume();
      	player.resume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		player.start();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		player.stop();
	}

	@Override
	public boolean onTouchEvent( MotionEvent event )
	{
		return player.injectEvent( event );
	}

	@Override
	public void onTrimMemory(int level)
  	{
  		super.onTrimMemory(level);
  		// Only the critical running level tells the player that memory is low; other levels go
  		// only to super.
  		if(level == TRIM_MEMORY_RUNNING_CRITICAL)
			player.lowMemory();
  	}

  	@Override
  	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		player.windowFocusChanged(hasFocus);
	}
}
