/*
 * Lists the image files in the creations folder on external storage, sorted by name, and on a tap
 * stores the chosen file's absolute path in the static Glob.shareuri before starting
 * ShareActivity, so that path must be set before the activity starts.
 */
package talvador.diwaliphotoframe.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import talvador.diwaliphotoframe.Subfile.Glob;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class MyCreation extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private File folder;
    /**
     * Row positions in the list match indices here, because the adapter wraps this same list.
     */
    private final ArrayList<String> names = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        folder = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);
        // This is null when the folder is missing or unreadable, and the list then stays empty.
        String[] files = folder.list();
        if (files != null) {
            Arrays.sort(files);
            for (String name : files) {
                // Lower-casing makes the extension test ignore case: diya.PNG and a.jpeg pass,
                // while notes.txt and x.png.bak do not.
                if (name.toLowerCase().matches(".*\\.(jpe?g|png)")) {
                    names.add(name);
                }
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Glob.shareuri = new File(folder, names.get(position)).getAbsolutePath();
        startActivity(new Intent(this, ShareActivity.class));
    }
}
