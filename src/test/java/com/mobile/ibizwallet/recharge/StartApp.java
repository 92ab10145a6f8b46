package com.mobile.ibizwallet.recharge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): runs the launcher activity under Robolectric, with the backend replacement running,
 * lets the splash screens pass, and prints the screen reached and its visible text.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(AppTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashScreen1.class).setup().get();
        while (true) {
            Intent next = null;
            for (int waited = 0; next == null && waited < 5000; waited += 50) {
                App.waitFor("the main thread", () -> true);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null) {
                    Thread.sleep(50);
                }
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            screen = App.launch(next);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println(App.text(screen.getWindow().getDecorView()));
    }
}
