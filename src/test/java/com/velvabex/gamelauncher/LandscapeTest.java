package com.velvabex.gamelauncher;

import android.widget.TextView;

import com.velvabex.Harness;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A game started in landscape gets the landscape advice on its launch view. */
@Config(qualifiers = "land")
public class LandscapeTest extends Harness {
    @Test
    public void advice() {
        launch();
        assertEquals(game.getString(R.string.game_advice_landscape), ((TextView) game.findViewById(R.id.game_advice)).getText().toString());
    }
}
