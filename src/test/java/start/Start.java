/*
 * Launches one activity of the app under Robolectric with native graphics and reports what it
 * shows. The activity is the one named by the start system property, or otherwise the first
 * launcher activity the package manager resolves for the app's package. After the main looper is
 * drained, the visible view tree is printed with ids and texts, and the decor view is drawn into a
 * 1080x1920 PNG under target/.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: runs the app on its host, Robolectric. Opens the manifest's launcher activity
 * (or the activity named by -Dstart), prints its visible views and writes a screenshot
 * under target/. Run with: mvn test -Dtest=Start [-Dstart=com.belrezo.AgreementActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard"); // the host's external storage, which the ad SDK's caches use
        // The default is empty, which selects the launcher activity below.
        String name = System.getProperty("start", "");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (name.isEmpty()) {
            // The first match is taken; if no launcher activity exists, get(0) throws.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(intent, 0).get(0);
            name = info.activityInfo.name;
        }
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        // The intent is given an explicit class, so the started activity receives the launcher
        // intent.
        Activity activity = Robolectric.buildActivity(cls, intent.setClassName(
                RuntimeEnvironment.getApplication(), name)).setup().get();
        // Runs work the activity posted during startup, so the views reflect it before being
        // printed and drawn.
        ShadowLooper.idleMainLooper();
        Activity shown = activity;
        System.out.println("Started: " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        print(root, "  ");
        // Measuring and laying out at a fixed 1080x1920 is needed before draw, otherwise the views
        // have no size and nothing is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file sits under target/, which must already exist for the stream to open.
        File out = new File("target/start-" + cls.getSimpleName() + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id print no id part; the others print their resource name.
        String id = view.getId() == View.NO_ID ? "" : " #" + idName(view);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            // Ids that are not resources make this lookup throw, and the numeric id is printed
            // instead.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }
}
