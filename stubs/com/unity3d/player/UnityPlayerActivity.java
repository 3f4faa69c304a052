/* Stand-in for the Unity engine's UnityPlayerActivity: the activity that hosts the game, with an empty content view. */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
