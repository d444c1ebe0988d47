/*
 * Keeps the launch Intent alive across a refused permission by passing it from this screen back to
 * a fresh splash.
 */
package org.cocos2dx.TerransForce;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.monawa.kungfugirl.R;

/**
 * Shown when a permission is refused: it says that the game needs them, and its button goes back
 * to SplashActivity, which asks again.
 */
public class TipsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
        findViewById(R.id.button_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TipsActivity.this, SplashActivity.class);
                // Passes on the launch Intent the splash first received, so the splash started
                // here can hand it to the game as before.
                intent.putExtra("otherIntent", (Intent) getIntent().getParcelableExtra("otherIntent"));
                startActivity(intent);
                finish();
            }
        });
    }
}
