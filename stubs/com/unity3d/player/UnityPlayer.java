// Stand-in for the Unity engine's player view, which is not available here: a plain view, and
// UnitySendMessage writes one log line (tag "Unity") with the object, the method and the argument.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class UnityPlayer extends View {

	public UnityPlayer(Context a_context) { super(a_context); }

	public static void UnitySendMessage(String a_strObject, String a_strMethod, String a_strArg)
	{
		// Only logs, whereas Unity calls that method on the named game object.
		Log.i("Unity", "UnitySendMessage " + a_strObject + " " + a_strMethod + " " + a_strArg);
	}
}
