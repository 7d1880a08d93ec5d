/*
 * Robolectric tests that reach ShareActivity the way a user does: they save PNGs into the
 * creations folder, launch through StartActivity into MyCreation and tap a row, using StartTest's
 * helpers. Each test then checks one interaction: the image and path display, the preview dialog,
 * the per-app share intents, the missing-app toast, the chooser, home and back.
 */
package talvador.diwaliphotoframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talvador.diwaliphotoframe.StartTest.launch;
import static talvador.diwaliphotoframe.StartTest.pick;
import static talvador.diwaliphotoframe.StartTest.saveImage;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import talvador.diwaliphotoframe.Activity.MyCreation;
import talvador.diwaliphotoframe.Activity.ShareActivity;
import talvador.diwaliphotoframe.Subfile.Glob;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * These three arrays are read in parallel and must stay aligned: index 2 is iv_instragram,
     * which must target com.instagram.android and, when missing, toast "Instragram doesn't
     * installed".
     */
    private static final int[] BUTTONS = {R.id.iv_whatsapp, R.id.iv_facebook, R.id.iv_instragram, R.id.iv_Hike, R.id.iv_tiwetter};
    private static final String[] APPS = {"WhatsApp", "Facebook", "Instragram", "Hike", "Twitter"};
    private static final String[] PACKAGES = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", "com.bsb.hike", "com.twitter.android"};

    /**
     * The file saved by open(), which is compared with the shown path and with the shared stream.
     */
    private File image;

    /**
     * Only one image is saved, so row 0 is that image.
     */
    private ShareActivity open() throws Exception {
        image = saveImage("diya.png");
        return pick(launch(), 0);
    }

    /**
     * Checks that the stream is a content URI from the FileProvider authority rather than a file
     * path, then reads it through the ContentResolver and compares it byte for byte with the file.
     * A single read is expected to fill the buffer, which holds for these tiny 4x4 PNGs.
     */
    private static void assertStreamIs(File expected, Intent send) throws Exception {
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("callhistory.mirroreffect.fileprovider", uri.getAuthority());
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            byte[] bytes = new byte[(int) expected.length()];
            assertEquals(bytes.length, in.read(bytes));
            assertArrayEquals(Files.readAllBytes(expected.toPath()), bytes);
        }
    }

    @Test
    public void showsImageAndPathAndBlinksHome() throws Exception {
        ShareActivity share = open();
        assertNotNull(((ImageView) share.findViewById(R.id.finalimg)).getDrawable());
        TextView path = share.findViewById(R.id.tvFinalImagePath);
        assertEquals(image.getAbsolutePath(), path.getText().toString());
        // A TextView scrolls as a marquee only while it is selected.
        assertTrue(path.isSelected());
        Animation blink = share.findViewById(R.id.Iv_home).getAnimation();
        assertEquals(Animation.INFINITE, blink.getRepeatCount());
    }

    @Test
    public void tappingImageOpensPreviewThatClosesOnOutsideTouch() throws Exception {
        open().findViewById(R.id.finalimg).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(((ImageView) dialog.findViewById(R.id.iv_image)).getDrawable());
        // A Dialog closes on ACTION_OUTSIDE only when it is set to cancel on touch outside, so
        // this pins that setting.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachAppButtonSharesTheSecondPickedImage() throws Exception {
        saveImage("a.png");
        File second = saveImage("b.png");
        MyCreation creation = launch();
        pick(creation, 0);
        ShareActivity share = pick(creation, 1);
        for (int i = 0; i < BUTTONS.length; i++) {
            share.findViewById(BUTTONS[i]).performClick();
            // getNextStartedActivity hands out started intents in order, so each pass sees the
            // intent from its own click.
            Intent send = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/*", send.getType());
            assertEquals(PACKAGES[i], send.getPackage());
            assertEquals(Glob.app_name + " Created By : " + Glob.app_link, send.getStringExtra(Intent.EXTRA_TEXT));
            assertStreamIs(second, send);
        }
    }

    @Test
    public void missingAppShowsToastAndStays() throws Exception {
        ShareActivity share = open();
        // With this on, starting an intent that no installed activity resolves throws
        // ActivityNotFoundException. Nothing is installed here, so every button hits that path and
        // must show a toast instead of leaving.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int i = 0; i < BUTTONS.length; i++) {
            share.findViewById(BUTTONS[i]).performClick();
            assertEquals(APPS[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(share.isFinishing());
    }

    @Test
    public void moreOpensChooser() throws Exception {
        ShareActivity share = open();
        share.findViewById(R.id.iv_more).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The send intent and the title travel inside the chooser intent as EXTRA_INTENT and
        // EXTRA_TITLE.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The chooser text is built from Edit_Folder_name and the word "Create", unlike the
        // per-app text; both strings are pinned exactly.
        assertEquals(Glob.Edit_Folder_name + " Create By : " + Glob.app_link, send.getStringExtra(Intent.EXTRA_TEXT));
        assertStreamIs(image, send);
    }

    @Test
    public void homeRestartsTaskAtMyCreation() throws Exception {
        ShareActivity share = open();
        share.findViewById(R.id.Iv_home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MyCreation.class.getName(), home.getComponent().getClassName());
        // Exactly these flags, no others: MyCreation becomes the root of a fresh task and the old
        // stack is dropped.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(share.isFinishing());
    }

    @Test
    public void backFinishes() throws Exception {
        ShareActivity share = open();
        share.findViewById(R.id.Iv_back_save).performClick();
        assertTrue(share.isFinishing());
    }
}
