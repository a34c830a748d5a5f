package com.brasaza.cards;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brasaza.cards.stub.ApiServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as the host would for the tests: the API stand-in, the main looper, started screens.
 */
public final class AppRun {
    private static boolean apiStarted;

    private AppRun() {
    }

    /**
     * The API stand-in, once for the test JVM; the app reaches it through surefire's proxy setting.
     */
    public static void startApi() {
        if (!apiStarted) {
            try {
                ApiServer.start(ApiServer.PORT);
            } catch (IOException alreadyRunning) {
            }
            apiStarted = true;
        }
    }

    /**
     * Lets background work (AsyncTasks, downloads) and the main looper run until done, for 10 s at most.
     */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    public static <T extends Activity> T open(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /**
     * The screen that activity starts next, waiting for it.
     */
    public static Intent next(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The intent that Splash, launched as the launcher does, opens the home screen with.
     */
    public static Intent homeIntent() {
        startApi();
        return next(open(Splash.class, new Intent(Intent.ACTION_MAIN)));
    }

    /**
     * The view of id in the list's row at position, once the list has laid it out.
     */
    public static View row(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }
}
