package com.bribemex.wcsc;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribemex.wcsc.ui.activity.MainActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.ScreenUtils;
import unnamed.UserInfoHelper;

/**
 * Starts the stand-in server and the app in Robolectric, the way Android starts it from its
 * manifest, opens the main screen, prints the texts it shows and saves a picture of it
 * (target/main-screen.png). Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws IOException {
        System.out.println("Stand-in server: " + StandInServer.get().url());
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName() + " in process "
                + ScreenUtils.INSTANCE.getProcessName(app, Process.myPid()));
        System.out.println("Storage ready: " + Hawk.isBuilt());
        System.out.println("Logged in: " + UserInfoHelper.INSTANCE.isLogin());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The Home tab is filled once its list shows the first page of the latest resources.
        Await.until(() -> homeListRows(screen) > 1);
        // Its pictures come from the stand-in's image host on Glide's own threads, and fade in
        // from the first time they are drawn.
        long loaded = System.currentTimeMillis() + 3000;
        Await.until(() -> System.currentTimeMillis() > loaded);
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println("Main screen (" + activity.getClass().getName() + "), texts shown:");
        List<String> texts = new ArrayList<>();
        collectShownTexts(screen, texts);
        for (String text : texts) {
            System.out.println("  " + text);
        }

        screen.draw(new Canvas(picture));
        File file = new File("target/main-screen.png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture (" + screen.getWidth() + "x" + screen.getHeight() + "): " + file.getAbsolutePath());
    }

    /** The rows of the first list on the screen (the Home tab's), header included. */
    private static int homeListRows(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) view).getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                int rows = homeListRows(((ViewGroup) view).getChildAt(i));
                if (rows >= 0) return rows;
            }
        }
        return -1;
    }

    /** The non-empty texts of the views that are on screen, top to bottom as laid out. */
    private static void collectShownTexts(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) texts.add(text.replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectShownTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
