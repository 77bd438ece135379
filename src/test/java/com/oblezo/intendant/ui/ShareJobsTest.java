/*
 * Jobs 5, 8 and 9: sharing an item's capture, the contact mail and the rate prompt, from the menus
 * and MainActivity as a user starts them.
 */
package com.oblezo.intendant.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;

import com.oblezo.intendant.IntendantApp;
import com.oblezo.intendant.R;
import com.oblezo.intendant.util.ShareUtils;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {
    @After
    public void closePrompt() {
        // The rate prompt's shown flag is static, so it is cleared after each test to keep one
        // test's prompt from affecting the next.
        RateDialogHelper.ratePromptShown = false;
    }

    @Test
    public void shareMenuSavesCaptureAndOffersIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf((ListView) main.findViewById(android.R.id.list)).performItemClick(3);
        Intent started = shadowOf(main).getNextStartedActivity();
        ItemDetailsActivity details = Robolectric.buildActivity(ItemDetailsActivity.class, started).setup().get();
        // Idle so posted work finishes before the details view is captured.
        shadowOf(getMainLooper()).idle();

        assertTrue(shadowOf(details).clickMenuItem(R.id.menu_share));
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Iron Blade.png");
        BufferedImage png = ImageIO.read(file);
        // The capture's bottom-right pixel must have exactly this ARGB value, while the pixel 40
        // columns to its left must not.
        assertEquals(0xA0FFFFFF, png.getRGB(png.getWidth() - 1, png.getHeight() - 1));
        assertNotEquals(0xA0FFFFFF, png.getRGB(png.getWidth() - 41, png.getHeight() - 1));
        assertSharedImage(file);

        // Iron Blade.png already exists from the menu share, so this save gets a "_" plus digits
        // suffix before ".png".
        ShareUtils.captureAndShare(details, details.findViewById(R.id.content), "Iron Blade", true, false);
        assertTrue(ShadowToast.getTextOfLatestToast().matches("Saved as .*/Iron Blade_[0-9._-]+\\.png"));
    }

    @Test
    @Config(qualifiers = "land")
    public void shareDoesNothingBeforeASelection() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ItemDetailsFragment fragment = (ItemDetailsFragment) main.getFragmentManager().findFragmentById(R.id.item_details_fragment);

        // With nothing selected shareItem returns false. The menu handler still returns true, and
        // no chooser or toast appears.
        assertFalse(fragment.shareItem());
        assertTrue(main.onOptionsItemSelected(shadowOf(main).getOptionsMenu().findItem(R.id.menu_share)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void contactUsStartsMailChooser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shadowOf(main).clickMenuItem(R.id.menu_contact_us));

        Intent chooser = shadowOf(main).getNextStartedActivity();
        // Contact opens a chooser titled "Contact us" that wraps a SENDTO mailto intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Contact us", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.com?subject=Intendant", mail.getDataString());
    }

    @Test
    public void thirdLaunchPromptsAndRateStopsIt() {
        launch();
        launch();
        // The first two launches show no prompt.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The third launch shows the rate prompt.
        MainActivity third = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Intendant", ItemJobsTest.text(dialog.findViewById(R.id.titleContainer), R.id.title));
        assertEquals("Do you like this guide? Please rate it.", ItemJobsTest.text(dialog.getWindow().getDecorView(), R.id.message));
        assertEquals(R.drawable.dlg_btn_selector, shadowOf(dialog.getButton(AlertDialog.BUTTON_POSITIVE).getBackground()).getCreatedFromResId());
        assertEquals("Rate", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        // Rate closes the dialog and opens the store page for the app's package.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(third).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.oblezo.intendant"), store.getData());

        launch();
        launch();
        launch();
        // Three more launches show no new dialog, because is_rated is now set.
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(IntendantApp.getAppPreferences().getBoolean("is_rated", false));
    }

    @Test
    public void rateWithoutStoreStillMarksRated() {
        launch();
        launch();
        launch();
        // checkActivities(true) makes starting an intent with no handler fail, like a device
        // without a store; Rate must still set is_rated.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(IntendantApp.getAppPreferences().getBoolean("is_rated", false));
    }

    @Test
    public void laterKeepsCountingAndBackCancels() {
        launch();
        launch();
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Later only closes the prompt; launches 4 and 5 show nothing and launch 6 shows it again.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        launch();
        launch();
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
        ActivityController<MainActivity> sixth = Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, again);
        assertEquals(6, IntendantApp.getAppPreferences().getLong("launch_count", 0));

        // Back cancels the prompt, and recreating the sixth activity does not show it again.
        again.cancel();
        shadowOf(getMainLooper()).idle();
        sixth.recreate();
        assertEquals(again, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void openPromptShowsAgainAfterRecreation() {
        launch();
        launch();
        ActivityController<MainActivity> third = Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        // Recreation shows an open prompt again as a new dialog, and launch_count stays at 3, so
        // recreation does not count as a launch.
        third.recreate();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        assertEquals(3, IntendantApp.getAppPreferences().getLong("launch_count", 0));
    }

    static void assertSharedImage(File file) {
        // The chooser is read from the application, because the activity that starts it may differ
        // from test to test.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // The toast must give the exact saved path.
        assertEquals("Saved as " + file.getPath(), ShadowToast.getTextOfLatestToast());
    }

    private static MainActivity launch() {
        // Each call is a fresh launch, which adds one to launch_count.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
