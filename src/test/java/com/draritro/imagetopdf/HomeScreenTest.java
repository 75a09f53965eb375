/*
 * Drives the main screen through repeated launches in Robolectric to check when the rate prompt
 * appears and what its answers do. It also checks where the store cards send the user and how back
 * behaves with and without an open start drawer. Each launch builds a fresh MainActivity into the
 * shared field, so assertions on started activities always look at the latest screen. Prompt
 * counters and flags are read from AppSession.preferences, which carries state from one launch to
 * the next within a test.
 */
package com.draritro.imagetopdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.draritro.imagetopdf.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The screen from the most recent launch; each call to launch replaces it.
     */
    private MainActivity main;

    /** Launches the main screen; gives the rate prompt it shows, or null. */
    private AlertDialog launch() {
        // Clearing the recorded dialogs first makes getLatestAlertDialog return null unless this
        // launch showed one, rather than an older launch's prompt.
        ShadowAlertDialog.reset();
        main = Screens.open(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Fails on the first of the given number of launches that shows a dialog.
     */
    private void launchesWithoutPrompt(int launches) {
        for (int i = 0; i < launches; i++) {
            assertNull(launch());
        }
    }

    private static void tap(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // The button's handler may post work to the main looper, so the looper is run before the
        // caller checks preferences or started activities.
        Screens.idle();
    }

    @Test
    public void ratePromptOnFourthLaunchThenEveryThirdUntilNo() {
        // Traced: launches 1 to 3 show nothing, launch 4 prompts, 5 and 6 show nothing, and launch
        // 7 prompts again, where No is tapped.
        launchesWithoutPrompt(3);
        AlertDialog prompt = launch();
        assertEquals("Rate Us", shadowOf(prompt).getTitle());
        // After the first prompt the counter reads 1, which restarts the three-launch wait.
        assertEquals(1, AppSession.preferences.getInt("rateCounter", 0));
        launchesWithoutPrompt(2);
        tap(launch(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(AppSession.preferences.getBoolean("neverSelected", false));
        // Once neverSelected is stored, no later launch prompts, even past the next every-third
        // point.
        launchesWithoutPrompt(4);
    }

    @Test
    public void rateYesOpensThisAppsStorePageAndStopsAsking() {
        launchesWithoutPrompt(3);
        tap(launch(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppSession.preferences.getBoolean("rated", false));
        // The market URI carries this app's own package name.
        assertEquals(Uri.parse("market://details?id=com.draritro.imagetopdf"), shadowOf(main).getNextStartedActivity().getData());
        launchesWithoutPrompt(4);
    }

    @Test
    public void storeCardsOpenTheStoreAppOrElseTheWebPage() {
        launch();
        main.findViewById(R.id.viewRedeemerFree).performClick();
        // With no activity check in place, the first card's market URI starts as is.
        assertEquals(Uri.parse("market://details?id=com.example.redeemerfree"), shadowOf(main).getNextStartedActivity().getData());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.imageresizer"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Only the https form of the second card's store link resolves, to a fake browser.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        // With activity checks on, starting an intent nothing resolves fails, so the market URI
        // cannot open and the web page is started instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.viewAd1).performClick();
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void backClosesTheOpenStartDrawerBeforeLeaving() {
        launch();
        // With no drawer view present, the first back press finishes the screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());

        launch();
        // A view laid out at Gravity.START inside drawer_layout stands in for an open start
        // drawer.
        View drawer = new View(main);
        ((FrameLayout) main.findViewById(R.id.drawer_layout)).addView(drawer,
                new FrameLayout.LayoutParams(100, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START));
        main.onBackPressed();
        // The first back press hides the drawer and keeps the screen; only the second finishes it.
        assertEquals(View.GONE, drawer.getVisibility());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
