// Stand-in for the Unity engine's player view, which is not rebuilt here: it keeps what the
// activity tells it (pause, quit, the events handed on, the messages sent) so a caller can see it.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
	public static final List<String> sentMessages = new ArrayList<String>();
	public final List<Object> received = new ArrayList<Object>();
	public boolean paused, quit;

	public UnityPlayer(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public static void UnitySendMessage(String object, String method, String message) {
		sentMessages.add(object + "." + method + "(" + message + ")");
	}

	public void quit() { quit = true; }
	public void pause() { paused = true; }
	public void resume() { paused = false; }
	public void configurationChanged(Configuration config) { received.add(config); }
	public void windowFocusChanged(boolean hasFocus) { received.add(hasFocus); }

	public boolean injectEvent(InputEvent event) {
		received.add(event);
		return true;
	}
}
