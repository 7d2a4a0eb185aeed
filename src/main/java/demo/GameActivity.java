package demo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.velvabex.gameenginehelper.GameEngineHelper;

/**
 * Stands for the engine's game activity: a plain view, reporting its lifecycle, the back key and
 * permission results to GameEngineHelper as the engine's activity does.
 */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The engine's game view; a plain placeholder colour here.
        View gameView = new View(this);
        gameView.setBackgroundColor(Color.DKGRAY);
        setContentView(gameView);
        GameEngineHelper.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameEngineHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameEngineHelper.onPause(this);
    }

    @Override
    public void onBackPressed() {
        GameEngineHelper.onBackPressed(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GameEngineHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
