/*
 * Drives a profile screen on a stub session through its share sheet to the QR code page and that
 * page's share action, then decodes the shared PNG to check that it encodes the member's profile
 * wall link. A second test starts a tagged download of the QR image, cancels it, and checks that
 * the cancelled listener records no progress while a later download of the same path runs. Before
 * each test, the folder builder's context and the file provider's cached roots are reset to this
 * run's application. Activities started through start are closed after each test, and then the
 * session is stopped.
 */
package com.sap.jam.android.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sap.jam.android.R;
import com.sap.jam.android.common.util.DirBuilder;
import com.sap.jam.android.common.util.FileUtility;
import com.sap.jam.android.experiment.data.JamDataContract;
import com.sap.jam.android.member.profile.ProfileFragment;
import com.sap.jam.android.net.okhttp.FileResponse;
import com.sap.jam.android.net.okhttp.JRequest;
import com.sap.jam.android.net.okhttp.LowLevelNetworkEngine;
import com.sap.jam.android.testing.StubSession;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A profile's QR code action shows the QR page, and sharing downloads the QR image into the share chooser. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeShareTest {
    /**
     * Controllers of every activity opened through start, kept so that stop can close each one.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private StubSession session;

    /**
     * Robolectric keeps the app's statics from earlier tests: the app's folders and its file
     * provider's roots become this test's, as in a freshly started app.
     */
    @Before
    public void freshFolders() throws Exception {
        // Points the shared folder builder at this test's application, so the folders it resolves
        // lie under this run's files and not under an earlier test's.
        Field context = DirBuilder.class.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(DirBuilder.Companion.getINSTANCE(), RuntimeEnvironment.getApplication());
        // FileProvider keeps its path roots in a static map keyed by authority; clearing it makes
        // the next lookup rebuild them from the current folders, so share URIs resolve to this
        // run's image cache.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stop() {
        started.forEach(ActivityController::close);
        session.stop();
    }

    @Test
    public void profileQrCodeIsSharedAsItsImage() throws Exception {
        session = StubSession.start();
        Activity profile = start(FragmentContainerActivity.class,
                ProfileFragment.getProfileIntentForMember(RuntimeEnvironment.getApplication(), "m1002"));
        // Waits first for the member's row in the local store, then for the bound name, so that
        // the share menu acts on a loaded profile.
        StubSession.awaitRows(JamDataContract.MemberEntry.memberUri("m1002"));
        TextView name = profile.findViewById(R.id.full_name_txv);
        StubSession.waitFor("the member's name", () -> "Blake Lee".contentEquals(name.getText()));

        // The share item opens a dialog fragment holding the action list; sheet returns null until
        // that fragment is added, so the test polls for it.
        shadowOf(profile).clickMenuItem(R.id.action_share);
        StubSession.waitFor("the actions", () -> sheet(profile) != null);
        RecyclerView actions = sheet(profile).getDialog().findViewById(R.id.actions_rc_view);
        // the second action is the QR code (the first shares the link)
        StubSession.waitFor("the actions' rows", () -> actions.getAdapter() != null && actions.getAdapter().getItemCount() == 2);
        // A RecyclerView creates view holders only during layout, so the list is measured and laid
        // out at 600 by 800 pixels first; otherwise findViewHolderForAdapterPosition(1) would
        // return null.
        actions.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        actions.layout(0, 0, 600, 800);
        actions.findViewHolderForAdapterPosition(1).itemView.performClick();

        // The QR action only records an intent for the QR page, so that intent is taken and
        // started as a real activity so that its share menu can run.
        Intent qr = shadowOf(profile).getNextStartedActivity();
        QRCodeActivity qrScreen = start(QRCodeActivity.class, qr);
        shadowOf(qrScreen).clickMenuItem(R.id.jam_post_message);
        // Sharing completes asynchronously, so the test waits until a chooser has been started
        // before taking it.
        StubSession.waitFor("the share chooser", () -> shadowOf(qrScreen).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(qrScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        // The stream extra is the provider URI of the saved image; decode maps its last segment
        // back to a file in the image cache, and the text read from it must be the member's wall
        // link on the stub server.
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("https://" + session.server.serverName() + "/profile/wall/m1002", decode(image));
    }

    /** The share's download, cancelled, takes no progress from the next download. */
    @Test
    public void cancelledDownloadHearsNoProgressOfTheNextOne() throws Exception {
        session = StubSession.start();
        // OData path of member m1002's QR image on the stub server; both downloads use it.
        String qrImage = "/api/v1/OData/QrImages('member-m1002')/$value";
        List<Long> heard = new CopyOnWriteArrayList<>();
        Object tag = new Object();
        // The tag object is what cancel uses to find this request.
        LowLevelNetworkEngine.get(new JRequest.Builder().subUrl(qrImage).tag(tag).build(), new FileResponse() {
            @Override
            public void onProgressUpdate(long bytesRead, long contentLength, boolean done) {
                // Runs the base progress handling first, then records the bytes read, so that any
                // progress reaching this listener after the cancel shows up in heard.
                super.onProgressUpdate(bytesRead, contentLength, done);
                heard.add(bytesRead);
            }

            @Override
            public void onSuccess(File file) {
            }
        });
        LowLevelNetworkEngine.cancel(tag);
        // Gives the cancelled request half a second to settle by polling the clock, then discards
        // any progress that arrived before the cancel took effect.
        long settled = System.currentTimeMillis() + 500;
        StubSession.waitFor("the cancel", () -> System.currentTimeMillis() > settled);
        heard.clear();

        AtomicReference<File> next = new AtomicReference<>();
        // An untagged download of the same path; its onSuccess ends the wait, after which heard
        // must still be empty.
        LowLevelNetworkEngine.get(new JRequest.Builder().subUrl(qrImage).build(), new FileResponse() {
            @Override
            public void onSuccess(File file) {
                next.set(file);
            }
        });
        StubSession.waitFor("the next download", () -> next.get() != null);
        assertEquals(List.of(), heard);
    }

    /**
     * Returns the first dialog fragment in the activity's support fragment manager, or null while
     * none is added.
     */
    private static DialogFragment sheet(Activity activity) {
        return (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().orElse(null);
    }

    /** The text of the QR code in the shared image (the file that the app's file provider hands out). */
    private static String decode(Uri image) throws Exception {
        // Reads the PNG named by the URI's last path segment from the image cache, passes its ARGB
        // pixels row by row to ZXing as luminance, binarises them and decodes the QR text; the
        // decode throws if no code is found.
        BufferedImage picture = ImageIO.read(new File(FileUtility.getImageCacheDir(), image.getLastPathSegment()));
        int[] pixels = picture.getRGB(0, 0, picture.getWidth(), picture.getHeight(), null, 0, picture.getWidth());
        RGBLuminanceSource source = new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /**
     * Records the controller for stop before running setup, which takes the activity through
     * create, start and resume, and then returns the instance.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        return controller.setup().get();
    }
}
