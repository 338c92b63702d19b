/*
 * Drives ShareActivity under Robolectric. Each test builds a fresh activity, sends it a touch or
 * key event, and then checks what it started, wrote or logged. Started intents are read from the
 * shadow activity's queue, and the chooser helper unwraps the inner send intent and checks the
 * text every share button sends. Image output is checked by re-encoding the activity's bitmaps as
 * JPEG at the expected quality and comparing the bytes with the file on external storage. The ad
 * and app-wall classes the activity calls only write to the log, so those calls are checked
 * through ShadowLog.
 */
package com.taldavex.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /**
     * This is the expected EXTRA_TEXT of every send intent, compared exactly, including the
     * leading spaces and the newline.
     */
    private static final String TEXT = "  Hi this is Application is very Usefull, I liked it Plz Check it Once"
            + "\nhttps://play.google.com/store/apps/details?id=com.taldavex.tool";
    /**
     * The order matches the labels in the first test's words array, and the down-touch test walks
     * the same list.
     */
    private static final int[] BUTTONS = {R.id.share_ShareMe, R.id.share_whatsapp, R.id.share_wechat,
            R.id.share_rateme, R.id.share_moreapps};

    private ActivityController<ShareActivity> controller;
    private ShareActivity activity;
    private File jpg;

    @Before
    public void openScreen() {
        // setup() runs the activity through create, start and resume, so its views, ads and
        // bitmaps exist before any test body runs.
        controller = Robolectric.buildActivity(ShareActivity.class).setup();
        activity = controller.get();
        // Only the path is built here; the share tests read this file, while the text-only and
        // down-touch tests require that nothing created it.
        jpg = new File(Environment.getExternalStorageDirectory(), "TaldaVex.jpg");
    }

    /**
     * Sends a single event with the given action at point 0,0, so a test can choose between a
     * finger going down and one lifting.
     */
    private void touch(int id, int action) {
        Button button = activity.findViewById(id);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private Intent chooser(String title) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/*", send.getType());
        assertEquals(TEXT, send.getStringExtra(Intent.EXTRA_TEXT));
        return send;
    }

    /**
     * Encodes the bitmap as the activity is expected to, so the bytes match only if format,
     * quality and source bitmap all agree. For example, the share button is checked at quality 100
     * with Sbitmap, and the WeChat button at 75 with bmImg.
     */
    private static byte[] jpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        return stream.toByteArray();
    }

    /**
     * True when any log line under the tag starts with the message, so trailing words such as the
     * ad size and unit id are ignored.
     */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(message));
    }

    @Test
    public void opensWithButtonsBannerAdsAndBitmaps() {
        String[] words = {"Share", "WhatsApp", "WeChat", "Rate me", "More apps"};
        for (int i = 0; i < BUTTONS.length; i++) {
            assertEquals(words[i], ((Button) activity.findViewById(BUTTONS[i])).getText().toString());
        }
        LinearLayout banner = activity.findViewById(R.id.admobAD);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(logged("AdView", "loadAd"));
        assertTrue(logged("StartAppSDK", "init"));
        assertTrue(logged("StartAppAd", "showAd"));
        assertTrue(logged("StartAppAd", "loadAd"));
        assertTrue(logged("StartAppAd", "showSlider"));
        // Sbitmap is read directly and bmImg by reflection through its field name; both must
        // already be decoded when the screen opens.
        assertTrue(activity.Sbitmap.getWidth() > 0);
        assertTrue(((Bitmap) ReflectionHelpers.getField(activity, "bmImg")).getWidth() > 0);
    }

    @Test
    public void shareWritesThePromoAndOffersTextAndFile() throws IOException {
        touch(R.id.share_ShareMe, MotionEvent.ACTION_UP);
        // The button must write the full-quality JPEG of Sbitmap to the file on external storage.
        assertArrayEquals(jpeg(activity.Sbitmap, 100), Files.readAllBytes(jpg.toPath()));
        Intent send = chooser("share");
        assertEquals("Apps Backup", send.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("Apps Backup", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The stream extra is the file URI of the same image name under /sdcard.
        assertEquals(Uri.parse("file:///sdcard/TaldaVex.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void whatsappGetsTextOnly() {
        touch(R.id.share_whatsapp, MotionEvent.ACTION_UP);
        // The text is aimed at a single package, and no image file may be written for this button.
        assertEquals("com.whatsapp", chooser("Share with").getPackage());
        assertFalse(jpg.exists());
    }

    @Test
    public void wechatWritesThePromoAndGetsText() throws IOException {
        touch(R.id.share_wechat, MotionEvent.ACTION_UP);
        Bitmap bmImg = ReflectionHelpers.getField(activity, "bmImg");
        // This button writes bmImg rather than Sbitmap, at quality 75, under the same file name.
        assertArrayEquals(jpeg(bmImg, 75), Files.readAllBytes(jpg.toPath()));
        assertEquals("com.tencent.mm", chooser("Share with").getPackage());
    }

    /**
     * The next started intent must be an ACTION_VIEW whose data string equals the URL exactly,
     * query included.
     */
    private void assertViews(String url) {
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    @Test
    public void rateOpensTheAppsPlayPage() {
        touch(R.id.share_rateme, MotionEvent.ACTION_UP);
        assertViews("https://play.google.com/store/apps/details?id=com.taldavex.tool");
    }

    @Test
    public void moreAppsOpensTheDevelopersPage() {
        touch(R.id.share_moreapps, MotionEvent.ACTION_UP);
        assertViews("https://play.google.com/store/apps/developer?id=Sample%20Studio&hl=en");
    }

    @Test
    public void aFingerGoingDownStartsNothing() {
        // Each button gets only ACTION_DOWN, and none of them may start an activity or write the
        // image.
        for (int id : BUTTONS) {
            touch(id, MotionEvent.ACTION_DOWN);
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(jpg.exists());
    }

    @Test
    public void backShowsTheAppWallAndLeaves() {
        // The app wall is logged on key down, and finishing is checked only after the matching key
        // up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(logged("MM", "ShowAppWall"));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyRecyclesBothBitmaps() {
        Bitmap bmImg = ReflectionHelpers.getField(activity, "bmImg");
        // Destroying through the controller runs the activity's teardown, which must recycle both
        // bitmaps.
        controller.destroy();
        assertTrue(activity.Sbitmap.isRecycled());
        assertTrue(bmImg.isRecycled());
    }

    @Test
    public void messageBoxShowsAShortToast() {
        activity.MessageBox("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void generateCsvWritesTheFileOrReturnsNull() throws IOException {
        File file = File.createTempFile("apps", ".csv");
        // The content must be written in full and the writer closed before it is returned.
        FileWriter writer = ShareActivity.GenerateCsv.generateCsvFile(file, "a,b\n");
        assertEquals("a,b\n", new String(Files.readAllBytes(file.toPath())));
        try {
            // A closed FileWriter throws IOException on write, so reaching the next line means the
            // writer was left open.
            writer.write("more");
            throw new AssertionError("the writer is still open");
        } catch (IOException closed) {
            // closed, as it should be
        }
        // A directory cannot be opened as a file for writing, so this failure must return null
        // rather than throw.
        assertNull(ShareActivity.GenerateCsv.generateCsvFile(file.getParentFile(), "a"));
    }
}
