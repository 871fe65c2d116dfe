/*
 * Wires the three menu buttons to intents. The two single-player buttons open the same
 * GameActivity and differ only in the "GameMode" string extra, "KidsMode" or "ClassicMode", while
 * the two-player button opens DualGameActivity with no extra.
 */
package com.drasatec.numbercontinue.number.learninggames;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The menu: kids mode and the timed classic mode start GameActivity with their "GameMode", and
 * two players start DualGameActivity. Both games come back here through onBackPressed().
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null and
        // setting the listeners throws.
        setContentView(R.layout.activity_main);

        findViewById(R.id.buttonKidsMode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // StartTest checks these exact extra strings, so changing one here means changing
                // it in the tests too.
                startActivity(new Intent(MainActivity.this, GameActivity.class).putExtra("GameMode", "KidsMode"));
            }
        });
        findViewById(R.id.buttonClassicMode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, GameActivity.class).putExtra("GameMode", "ClassicMode"));
            }
        });
        findViewById(R.id.buttonTwoPlayers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, DualGameActivity.class));
            }
        });
    }
}
