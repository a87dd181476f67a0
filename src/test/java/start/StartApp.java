/*
 * Collects the helpers the UI tests share and also runs as its own start test. App starts a
 * BackendServer and points the settings at it while the application is created, keeping the server
 * in a static field that stopBackend later stops and clears. openMain and launch build
 * MainActivity under Robolectric, and await polls a condition while draining the main looper.
 * awaitHome and laidOut prepare what tests inspect, and start() uses these helpers to launch, wait
 * and write a PNG of the main screen.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.main.home.HomeActivityListener;
import app.settings.SettingsStore;

import com.cylavo.caoparty.GlobalApplication;
import com.cylavo.caoparty.Modules.MainActivity.Fragments.Home.Home;
import com.cylavo.caoparty.Modules.MainActivity.MainActivity;
import com.cylavo.caoparty.Modules.SplashScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.backend.BackendServer;
import testsupport.Backend;

/**
 * The README's start command (`mvn -q test -Dtest=StartApp`), not part of the default test run:
 * starts the backend stand-in, points the setting at it, launches the launcher under Robolectric,
 * lets the splash hand over to the main screen and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartApp.App.class, qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {

    /** The app on a host whose backend stand-in is up and whose setting points at it. */
    public static class App extends GlobalApplication {
        /**
         * Static, so stopBackend, other test classes and start() can reach the server of the
         * current application.
         */
        public static BackendServer server;

        @Override
        public void onCreate() {
            // Started before super.onCreate, so whatever the application does at start-up already
            // finds the server and the pointed settings.
            server = Backend.startAndPoint(this);
            super.onCreate();
        }
    }

    /** Also each test's @After on {@link App}: stops its backend stand-in. */
    @AfterClass
    public static void stopBackend() {
        // Clearing the field as well makes a second call, such as an @After followed by
        // @AfterClass, do nothing.
        if (App.server != null) App.server.stop();
        App.server = null;
    }

    public static GlobalApplication app() {
        // Every application class configured in these tests extends GlobalApplication, so the cast
        // holds for them.
        return (GlobalApplication) RuntimeEnvironment.getApplication();
    }

    /** Opens the main screen as this login type (1 guest, 2 signed in). */
    public static MainActivity openMain(int loginType) {
        // The login type is saved before the activity is built, so it is in place when setup()
        // runs onCreate.
        new SettingsStore(app()).setLoginType(loginType);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Waits for the states and the home tab's first page; returns the home tab. */
    public static Home awaitHome(MainActivity main) throws InterruptedException {
        await(() -> app().states.size() > 0, 10);
        // The Home fragment is reached through the activity's homeCallback, which must be a
        // HomeActivityListener.
        Home home = ((HomeActivityListener) main.homeCallback).home;
        // Waits until the home loading view's step is no longer 10.
        await(() -> home.loadingView.getCurrentStep() != 10, 10);
        return home;
    }

    public static void await(BooleanSupplier done, int seconds) throws InterruptedException {
        // Runs at most seconds × 50 rounds of a 20 ms sleep followed by draining the main looper,
        // so 10 seconds means up to 500 rounds. The condition is checked before each round, and a
        // timeout returns silently, leaving failure to the caller's assertions.
        for (int i = 0; i < seconds * 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Measures and lays the list out 480 pixels wide and this high, as a frame would. */
    public static RecyclerView laidOut(RecyclerView list, int height) {
        // EXACTLY specs fix the size, so the RecyclerView binds as many rows as fit into the given
        // height.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
        return list;
    }

    /** Launches the splash screen and returns the main screen it hands over to. */
    public static MainActivity launch() throws InterruptedException {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // A one-element array lets the lambda store the intent it sees, because captured locals
        // must be effectively final.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 10);
        // The main screen is built from the splash's own intent, so any extras it set reach
        // MainActivity.
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    @Test
    public void start() throws Exception {
        MainActivity main = launch();
        GlobalApplication app = app();
        await(() -> app.states.size() > 0, 10);
        // A condition that never holds makes await simply idle for about 2 seconds.
        await(() -> false, 2); // let the home feed answer
        View decor = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The file lands under target relative to the working directory, and its parent is created
        // if missing.
        File png = new File("target/main-screen.png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen (" + app.states.size() + " states loaded from "
                + App.server.baseUrl() + ") written to " + png);
    }
}
