/*
 * Runs the app once as a demo. It starts the local server with the sample data file unless api.url
 * is already set, then launches whichever activity the launcher intent resolves to, and follows
 * that activity's first started intent into the next screen. It waits four seconds of real time
 * for the network, then prints the visible texts and saves a screenshot. settle here waits a fixed
 * time, unlike TestServer.settle, which stops once nothing is pending.
 */
package com.syrevik.brametia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.AppServer;

/**
 * The start command, not a test (its name matches no surefire include):
 * {@code mvn -q test -Dtest=StartApp}. Starts the server stand-in with its sample data, launches the
 * launcher activity as the phone would, lets the network answer, prints the texts on screen and
 * writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void startServer() throws Exception {
        // A preset api.url points the run at an existing server instead; port 0 lets the server
        // pick a free port.
        if (System.getProperty("api.url") == null) {
            System.setProperty("api.url", AppServer.start("stubs/server/sample-data.json", 0).baseUrl());
        }
    }

    @Test
    public void run() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // Only the first resolved launcher activity is started.
        Activity splash = Robolectric.buildActivity(activityClass(found.get(0).activityInfo.name)).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The launcher activity's next started intent is passed on, so its extras reach the screen
        // the user would see.
        Activity shown = Robolectric.buildActivity(activityClass(next.getComponent().getClassName()), next).setup().get();
        settle(4000);
        System.out.println("== " + splash.getClass().getSimpleName() + " -> " + shown.getClass().getSimpleName()
                + " on " + System.getProperty("api.url"));
        dump(shown.getWindow().getDecorView(), "  ");
        View root = shown.getWindow().getDecorView();
        // A view not yet laid out has zero size and createBitmap rejects zero, so each side is at
        // least one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    /** Lets background requests answer and their results reach the main looper. */
    static void settle(long millis) throws InterruptedException {
        // Each pass runs what the main looper has queued, then sleeps 20 ms so background threads
        // can deliver more; it runs for the whole time even when nothing is pending.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) throws ClassNotFoundException {
        // Both names come from the package manager or a started intent, and both name activity
        // classes.
        return (Class<? extends Activity>) Class.forName(name);
    }

    private static void dump(View v, String indent) {
        // Invisible and gone views are skipped together with their children; empty texts are left
        // out, and each level adds two spaces of indent.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
