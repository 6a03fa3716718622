/*
 * Robolectric end-to-end start of the app. After checking the application class and launcher, it
 * pages through the guide if the guide shows and waits for it to start MainActivity. It then
 * builds that screen and keeps laying it out at 1080x1920 until a module name served by
 * BackendRule appears among the visible texts. Finally it prints those texts and renders the decor
 * view to a PNG, which native graphics mode makes real pixels.
 */
package com.ralletix.car;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralletix.car.app.App;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.guide.GuideActivity;
import com.ralletix.car.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would: App as the application, the launcher GuideActivity (first run:
 * the guide pages, then "go"), and the main screen it opens, against the backend stand-in. Prints
 * the main screen's visible texts and saves target/main-screen.png. README: the start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    /**
     * Gives each test a backend with seeded state; state() is read below to get the expected
     * module name.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void launcherPassesToTheMainScreenWithTheBackendsData() throws Exception {
        // Fails early if the manifest does not set App as the application, since the rest of the
        // test relies on its setup.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // the user allows the location that the home tab asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the launcher through the package manager, so the manifest's launcher entry is
        // what gets checked.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(GuideActivity.class.getName(), launch.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
        ViewPager pages = guide.findViewById(R.id.three_viewpager);
        // The guide pager only appears on some starts. When it is hidden or has no adapter, the
        // guide is expected to move on by itself, and the wait below covers both cases.
        if (pages.getAdapter() != null && pages.getVisibility() == View.VISIBLE) {
            // Jumps to the last page, which holds the go button, before clicking it.
            pages.setCurrentItem(pages.getAdapter().getCount() - 1);
            guide.findViewById(R.id.tv_go).performClick();
        }
        // peek leaves the intent queued so the next line can take it. The wait allows up to 15
        // seconds for asynchronous start-up work.
        Await.until(() -> shadowOf(guide).peekNextStartedActivity() != null, 15_000);
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Builds MainActivity from the captured intent, so any extras the guide passed reach it.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View root = main.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        // Each poll re-measures and re-lays out the screen, because data from the backend can add
        // views after the first layout, and it rebuilds the text list from scratch.
        Await.until(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            texts.clear();
            visibleTexts(root, texts);
            // Polling stops once the name of the first entry in the backend's modules list is on
            // screen.
            return texts.contains(backend.state().list("modules").getJSONObject(0).getString("name"));
        }, 15_000);
        System.out.println("Main screen shows: " + texts);
        assertFalse(texts.isEmpty());
        save(main.getWindow().getDecorView(), new File("target/main-screen.png"));
    }

    private static void visibleTexts(View v, List<String> out) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                visibleTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void save(View root, File file) throws Exception {
        // Math.max(1, ...) stops createBitmap from failing on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the target folder if needed. The relative path is resolved against the test
        // run's working directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
