// Stand-in for the Unity engine's launcher activity: it registers itself as the current activity,
// as the engine does, and shows a plain view where the engine would render the game.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        TextView view = new TextView(this);
        view.setText(getApplicationInfo().loadLabel(getPackageManager()));
        setContentView(view);
    }
}
