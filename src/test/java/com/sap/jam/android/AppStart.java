/*
 * Runs the app's start-up inside Robolectric with a stub tenant server listening on port 3000 and
 * the calendar provider registered. The launcher activity is found through the package manager and
 * started; every activity it starts in turn is started next, until none follows or one leaves the
 * app. The last screen's visible views are printed as an indented tree, and the screen is laid out
 * at 1080 by 1920 and saved as a PNG. The server is stopped in a finally block, so a failing step
 * still frees the port.
 */
package com.sap.jam.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sap.jam.android.common.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import calendarprovider.CalendarProvider;
import stubserver.TenantServer;

/**
 * Starts the app as a launcher tap does, with the stub tenant server on the app's local server
 * address and the calendar provider's stand-in, follows the screens the app opens, and prints
 * what the last one shows (and draws it to target/app-start.png). Run it with:
 * mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server gets the consumer key and secret configured for "jam_local" and is started
        // before any activity, so the app's first requests find it.
        TenantServer server = new TenantServer(AppConfig.consumerKey("jam_local"),
                AppConfig.consumerSecret("jam_local")).start(3000);
        // Registers CalendarProvider under the platform's calendar authority, so that queries on
        // CalendarContract URIs resolve to it.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        try {
            // Limiting the launcher query to the app's own package means found lists only this
            // app's launcher activities; found.get(0) throws IndexOutOfBoundsException if none is
            // declared.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launcher, 0);
            // An explicit component is needed because start reads getComponent to load the
            // activity class.
            Intent intent = launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
            Activity activity = start(intent);
            // Each loop step reads the intent the current activity started; an intent without a
            // component was resolved outside the app, so following stops there, and the loop also
            // ends when an activity starts nothing.
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() == null) {
                    System.out.println("(leaves the app: " + next + ")");
                    break;
                }
                activity = start(next);
            }
            print(activity);
        } finally {
            server.stop();
        }
    }

    /**
     * setup runs the activity through create, start and resume to visible; idling the main looper
     * afterwards runs the work it posted, so any activity it starts from there is recorded before
     * the caller asks for it.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        System.out.println("started " + intent.getComponent().getShortClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    private static void print(Activity activity) throws Exception {
        System.out.println("screen: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        View root = activity.getWindow().getDecorView();
        printViews(root, "  ");
        // Measuring at exact sizes and then laying out gives the views their bounds; draw paints
        // the views at those bounds.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws if the target
        // directory does not exist.
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    private static void printViews(View view, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only positive ids are looked up as resource names, so views with no id are never passed
        // to getResourceEntryName.
        String id = view.getId() != View.NO_ID && view.getId() > 0
                ? view.getResources().getResourceEntryName(view.getId()) : null;
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        // A view is printed only if it has an id name or non-empty text, for example `  TextView
        // #title "Home" [button]`, where [button] marks a clickable TextView; its children are
        // walked either way.
        if (id != null || (text != null && !text.isEmpty())) {
            System.out.println(indent + view.getClass().getSimpleName()
                    + (id != null ? " #" + id : "")
                    + (text != null && !text.isEmpty() ? " \"" + text + "\"" : "")
                    + (view.isClickable() && view instanceof TextView ? " [button]" : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
