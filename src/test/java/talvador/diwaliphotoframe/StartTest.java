/*
 * Shared helpers and launcher tests. saveImage writes PNGs into the creations folder, launch goes
 * through StartActivity to MyCreation, list finds its ListView, and pick taps a row and builds the
 * ShareActivity it started. Images must be saved before launch, because MyCreation reads the
 * folder only in onCreate. ShareActivityTest imports these helpers.
 */
package talvador.diwaliphotoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import talvador.diwaliphotoframe.Activity.MyCreation;
import talvador.diwaliphotoframe.Activity.ShareActivity;
import talvador.diwaliphotoframe.Activity.StartActivity;
import talvador.diwaliphotoframe.Subfile.Glob;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Writes a 4x4 PNG whatever the name, so notes.txt holds image bytes and only its extension
     * keeps it out of the list.
     */
    static File saveImage(String name) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static MyCreation launch() throws Exception {
        // FileProvider caches its roots, but each test gets a new external storage folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Builds MyCreation from the intent StartActivity really started, so the forwarding step
        // is covered too.
        return Robolectric.buildActivity(MyCreation.class, shadowOf(start).getNextStartedActivity()).setup().get();
    }

    static ListView list(MyCreation creation) {
        // MyCreation's content view is the bare ListView, so it is the only child of the content
        // frame.
        return (ListView) ((ViewGroup) creation.findViewById(android.R.id.content)).getChildAt(0);
    }

    static ShareActivity pick(MyCreation creation, int position) {
        // The view argument may be null because onItemClick reads only the position.
        list(creation).performItemClick(null, position, position);
        // shareuri is already set by the click, so ShareActivity's setup reads the picked path.
        return Robolectric.buildActivity(ShareActivity.class, shadowOf(creation).getNextStartedActivity()).setup().get();
    }

    @Test
    public void launcherListsCreationsAndTapOpensShareScreen() throws Exception {
        File image = saveImage("diya.png");
        // Dropped by its extension, which leaves a count of 1.
        saveImage("notes.txt");
        MyCreation creation = launch();
        assertEquals(1, list(creation).getAdapter().getCount());
        assertEquals("diya.png", list(creation).getAdapter().getItem(0));

        Activity share = pick(creation, 0);
        TextView path = share.findViewById(R.id.tvFinalImagePath);
        assertEquals(image.getAbsolutePath(), path.getText().toString());
        System.out.println("ShareActivity shows " + path.getText());
    }

    @Test
    public void noCreationsFolderGivesEmptyList() throws Exception {
        // Nothing is saved, so the folder does not exist and list() gives null.
        assertEquals(0, list(launch()).getAdapter().getCount());
    }
}
