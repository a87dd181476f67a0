package com.cylavo.caoparty.start;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import app.settings.SettingsStore;

import com.cylavo.caoparty.GlobalApplication;
import com.cylavo.caoparty.Modules.MainActivity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ScratchDrawerTest {
    @Test
    public void legacy() { run("legacy"); }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nativeMode() { run("native"); }

    void run(String name) {
        new SettingsStore(RuntimeEnvironment.getApplication()).setLoginType(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.toolbar.menuButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println(name + " after idle: " + main.drawerLayout.isDrawerOpen(Gravity.START) + " visible " + main.drawerLayout.isDrawerVisible(Gravity.START));
        View decor = main.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 60; i++) { decor.draw(new Canvas(b)); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); }
        System.out.println(name + " after draws: " + main.drawerLayout.isDrawerOpen(Gravity.START));
    }
}
