package wan.app.kbo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): starts the app as the launcher does, on the stand-in servers, follows
 * what it starts, clicks the ids of -Dclick in turn (a view that takes no click passes it to the row
 * holding it; a name that is no id clicks the shown dialog's item of that text), prints each screen's
 * texts and saves it as a PNG in target/screens. Not a test: Surefire runs it only when named with -Dtest=Launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = Jobs.Device.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        standin.StandIn.start();
        Intent intent = StartTest.launch();
        String[] clicks = System.getProperty("click", "").isEmpty() ? new String[0] : System.getProperty("click").split(",");
        Activity activity = null;
        int step = 0;
        while (intent != null) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            settle();
            intent = next(activity);
            while (intent == null && step < clicks.length) {
                show(activity, step);
                int id = activity.getResources().getIdentifier(clicks[step], "id", activity.getPackageName());
                View v = id == 0 ? null : activity.findViewById(id);
                while (v != null && !v.isClickable()) v = (View) v.getParent();
                if (v != null) v.performClick();
                else item(clicks[step]);
                settle();
                intent = next(activity);
                step++;
            }
        }
        show(activity, step);
    }

    /** The next screen the activity started; a system dialog it started (the permission request) is only named. */
    private static Intent next(Activity activity) {
        Intent intent = StartTest.started(activity);
        if (intent != null && intent.getComponent() == null) {
            System.out.println("== " + intent.getAction());
            intent = StartTest.started(activity);
        }
        return intent;
    }

    /** Clicks the item of the shown dialog's list (a game's menu) that reads text. */
    private static void item(String text) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) if (text.equals(list.getItemAtPosition(i))) list.performItemClick(null, i, i);
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void show(Activity activity, int step) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + step + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
