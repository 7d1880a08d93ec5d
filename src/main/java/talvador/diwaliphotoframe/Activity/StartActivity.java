/*
 * Forwards straight to MyCreation and finishes itself, so it is not left on the back stack beneath
 * the list.
 */
package talvador.diwaliphotoframe.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class StartActivity extends AppCompatActivity {

    // The Facebook interstitial is requested until one is dismissed.
    public static boolean fb_main_show = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MyCreation.class));
        finish();
    }
}
