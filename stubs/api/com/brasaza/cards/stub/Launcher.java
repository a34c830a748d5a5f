// Stand-in for the Android host that starts the app: with the API stand-in running, Robolectric
// launches the manifest's launcher activity (Splash), follows it to the home screen and prints what
// that screen shows. Run: mvn -q test-compile exec:exec@start
package com.brasaza.cards.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brasaza.cards.AppRun;
import com.brasaza.cards.R;
import com.brasaza.cards.images.MoreAppPOJO;
import com.brasaza.cards.images.TopWishesCategoryPOJO;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static void main(String[] args) throws Exception {
        ApiServer.start(ApiServer.PORT);
        Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Launching " + launcher.getName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // AppRun.next gives up after 200 rounds of 50 ms of looper time, so unlike a device, which
        // waits on Splash as long as it takes, a slow Splash ends this run as a failure.
        Intent next = AppRun.next(splash);
        if (next == null) {
            throw new AssertionError("Splash opened no screen");
        }
        Class<? extends Activity> home = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(home, next).setup().get();
        // The main looper advances one second only, so work the home screen posts later never
        // runs, unlike a device, whose looper keeps going.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Home screen " + home.getName() + ", tiles:");
        RecyclerView menu = screen.findViewById(R.id.rvMenuList);
        for (int i = 0; i < menu.getChildCount(); i++) {
            System.out.println("  [" + ((TextView) menu.getChildAt(i).findViewById(R.id.tvMenuName)).getText() + "]");
        }
        System.out.println("Image categories:");
        for (Object category : next.getParcelableArrayListExtra("categories")) {
            System.out.println("  " + ((TopWishesCategoryPOJO) category).getName());
        }
        System.out.println("More apps:");
        for (Object app : next.getParcelableArrayListExtra("moreapps")) {
            System.out.println("  " + ((MoreAppPOJO) app).getName());
        }
        System.out.println("Frame categories: " + next.getStringExtra("strFrameCategory"));
        System.out.println("Quote categories: " + next.getStringExtra("strQuotesCategory"));
    }
}
