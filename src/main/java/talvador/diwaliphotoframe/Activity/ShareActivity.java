/*
 * Shows the finished image whose file path is held in Glob.shareuri and offers buttons that send
 * it through an ACTION_SEND intent, either to one fixed app package or through the system chooser.
 * onCreate first starts the ad loads, then wraps the path in outputFile and binds the views in
 * bindview, so Glob.shareuri must already hold the saved file's path when the activity starts. One
 * onClick handles the buttons registered with this activity, switching on the view id. A static
 * flag on StartActivity decides whether the Facebook interstitial is requested, and the AdMob
 * interstitial is shown only when the user leaves through the home button.
 */
package talvador.diwaliphotoframe.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import talvador.diwaliphotoframe.R;
import talvador.diwaliphotoframe.Subfile.Glob;

import java.io.File;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView Iv_back_save;
    ImageView Iv_home;
    private ImageView finalimg;
    TextView tvFinalImagePath;
    private ImageView iv_instragram, iv_facebook, iv_Hike, iv_tiwetter, iv_whatsapp, iv_more, home;
    /**
     * Built from Glob.shareuri in onCreate; the app-specific share cases pass it to FileProvider
     * to get a content Uri.
     */
    public File outputFile;

    Intent shareIntent;
    /**
     * Overwritten by each app-specific share case, so it only ever holds the content Uri from the
     * latest button press.
     */
    Uri photoURI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);


        /* FB aDS */

        if (StartActivity.fb_main_show) {
            // The Facebook interstitial is requested only while the static
            // StartActivity.fb_main_show flag is true, so it appears at most until one instance of
            // it has been dismissed.
            interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
            interstitialAdFB.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e("TAG", "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e("TAG", "Interstitial ad dismissed.");
                    // Clearing the shared static flag stops later ShareActivity instances, and any
                    // other code that reads it, from requesting the Facebook interstitial again.
                    StartActivity.fb_main_show = false;
                }

                // A load failure is only logged; the screen keeps working without the ad.
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                // The ad is shown as soon as it loads, so it can pop up over this screen at any
                // moment after onCreate rather than at a chosen point.
                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
                    // Show the ad
                    interstitialAdFB.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d("TAG", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d("TAG", "Interstitial ad impression logged!");
                }
            });
            // Loading is asynchronous; the listener above reacts once the SDK reports a result.
            interstitialAdFB.loadAd();
        }
        // The AdMob interstitial must be built before loadAdmobAd runs, because loadAdmobAd calls
        // loadAd on mInterstitialAdMob without a null check.
        mInterstitialAdMob = buildAdmobInterstitial();
        loadAdmobAd();

        // Glob.shareuri is treated as a plain file system path here and in the share cases, not as
        // a Uri string with a scheme.
        outputFile = new File(Glob.shareuri);

        // Hides the status bar for this activity's window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        bindview();
    }

    private void bindview() {
        Iv_back_save = findViewById(R.id.Iv_back_save);
        Iv_back_save.setOnClickListener(this);

        Iv_home = findViewById(R.id.Iv_home);
        Iv_home.setOnClickListener(this);

        finalimg = findViewById(R.id.finalimg);
        // Shows the saved image in the preview from the same path string that onCreate turned into
        // outputFile.
        finalimg.setImageURI(Uri.parse(Glob.shareuri));

        finalimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the preview opens a translucent dialog that shows the same image at full
                // size.
                Dialog dialog = new Dialog(ShareActivity.this, android.R.style.Theme_Translucent);

                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);

                // The title feature has to be requested before setContentView; Android throws if a
                // window feature is requested after content is added.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(R.layout.activity_full_screen_view1);
                // Sizes the dialog to the display's pixel dimensions, for example 1080 by 1920 on
                // such a screen, so the image fills the display.
                dialog.getWindow().setLayout(metrics.widthPixels, metrics.heightPixels);
                // Touching outside the dialog's content closes it.
                dialog.setCanceledOnTouchOutside(true);
                ImageView iv_image = dialog.findViewById(R.id.iv_image);
                iv_image.setImageURI(Uri.parse(Glob.shareuri));
                dialog.show();
            }
        });

        tvFinalImagePath = findViewById(R.id.tvFinalImagePath);
        // A TextView only runs a marquee scroll while it is selected, so this lets a long path
        // scroll if the layout sets marquee ellipsizing.
        tvFinalImagePath.setSelected(true);
        tvFinalImagePath.setText(Glob.shareuri);

        iv_whatsapp = findViewById(R.id.iv_whatsapp);
        iv_whatsapp.setOnClickListener(this);


        iv_facebook = findViewById(R.id.iv_facebook);
        iv_facebook.setOnClickListener(this);


        iv_instragram = findViewById(R.id.iv_instragram);
        iv_instragram.setOnClickListener(this);

        iv_Hike = findViewById(R.id.iv_Hike);
        iv_Hike.setOnClickListener(this);


        iv_more = findViewById(R.id.iv_more);
        iv_more.setOnClickListener(this);

        iv_tiwetter = findViewById(R.id.iv_tiwetter);
        iv_tiwetter.setOnClickListener(this);

        // The home button blinks continuously to draw attention to it.
        final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        Iv_home.startAnimation(animation);
    }

    @Override
    public void onClick(View view) {

        shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, Glob.app_name + " Created By : " + Glob.app_link);
        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));

        switch (view.getId()) {

            case R.id.Iv_home:
                Intent intent1 = new Intent(this, MyCreation.class);
                // NEW_TASK together with CLEAR_TASK clears the existing task, so MyCreation starts
                // as the new root and back will not return to this screen.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);

                // The AdMob ad is shown only if it has already finished loading; otherwise the
                // user moves on with no ad.
                showAdmobInterstitial();
                finish();

                break;

            case R.id.Iv_back_save:
                onBackPressed();
                break;


            case R.id.iv_Hike:
                // getUriForFile runs outside the try block below, so the catch there only covers
                // the start of the activity, not the building of this Uri.
                photoURI = FileProvider.getUriForFile(ShareActivity.this,
                        "callhistory.mirroreffect.fileprovider",
                        outputFile);

                Intent share1 = new Intent(android.content.Intent.ACTION_SEND);
                share1.setType("image/*");
                share1.putExtra(android.content.Intent.EXTRA_TEXT, Glob.app_name + " Created By : " + Glob.app_link);
                // From API 24, an app targeting that level gets FileUriExposedException when a
                // file Uri leaves the app, so a FileProvider content Uri is sent there, while
                // older versions get the plain file Uri.
                if (Build.VERSION.SDK_INT >= 24) {
                    share1.putExtra(android.content.Intent.EXTRA_STREAM, photoURI);
                } else {
                    share1.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
                }

                // setPackage limits the intent to one app; when no activity in that package
                // handles it, startActivity throws ActivityNotFoundException, which the catch
                // turns into a toast.
                try {
                    share1.setPackage("com.bsb.hike");
                    startActivity(share1);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Hike doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;


            case R.id.iv_facebook:
                photoURI = FileProvider.getUriForFile(ShareActivity.this,
                        "callhistory.mirroreffect.fileprovider",
                        outputFile);

                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, Glob.app_name + " Created By : " + Glob.app_link);
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.putExtra(android.content.Intent.EXTRA_STREAM, photoURI);
                } else {
                    intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
                }


                try {
                    intent.setPackage("com.facebook.katana");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;


            case R.id.iv_instragram:
                photoURI = FileProvider.getUriForFile(ShareActivity.this,
                        "callhistory.mirroreffect.fileprovider",
                        outputFile);

                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(android.content.Intent.EXTRA_TEXT, Glob.app_name + " Created By : " + Glob.app_link);
                if (Build.VERSION.SDK_INT >= 24) {
                    share.putExtra(android.content.Intent.EXTRA_STREAM, photoURI);
                } else {
                    share.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
                }

                try {
                    share.setPackage("com.instagram.android");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Instragram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_more:
                Intent intent2 = new Intent(android.content.Intent.ACTION_SEND);
                intent2.setType("image/*");
                intent2.putExtra(android.content.Intent.EXTRA_TEXT, Glob.Edit_Folder_name + " Create By : " + Glob.app_link);
                // Unlike the app-specific cases, this always sends a FileProvider content Uri
                // whatever the API level, and its caption starts with Glob.Edit_Folder_name.
                intent2.putExtra(android.content.Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "callhistory.mirroreffect.fileprovider", new File(Glob.shareuri)));
                // The chooser lets the user pick any app that accepts ACTION_SEND with an image
                // type.
                startActivity(Intent.createChooser(intent2, "Share Image using"));
                break;

            case R.id.iv_tiwetter:
                photoURI = FileProvider.getUriForFile(ShareActivity.this,
                        "callhistory.mirroreffect.fileprovider",
                        outputFile);

                Intent share3 = new Intent(android.content.Intent.ACTION_SEND);
                share3.setType("image/*");
                share3.putExtra(android.content.Intent.EXTRA_TEXT, Glob.app_name + " Created By : " + Glob.app_link);
                if (Build.VERSION.SDK_INT >= 24) {
                    share3.putExtra(android.content.Intent.EXTRA_STREAM, photoURI);
                } else {
                    share3.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
                }
                try {
                    share3.setPackage("com.twitter.android");
                    startActivity(share3);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_whatsapp:
                photoURI = FileProvider.getUriForFile(ShareActivity.this,
                        "callhistory.mirroreffect.fileprovider",
                        outputFile);

                Intent share2 = new Intent(android.content.Intent.ACTION_SEND);
                share2.setType("image/*");
                share2.putExtra(android.content.Intent.EXTRA_TEXT, Glob.app_name + " Created By : " + Glob.app_link);
                if (Build.VERSION.SDK_INT >= 24) {
                    share2.putExtra(android.content.Intent.EXTRA_STREAM, photoURI);
                } else {
                    share2.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
                }
                try {
                    share2.setPackage("com.whatsapp");
                    startActivity(share2);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void opendialog() {
        final Dialog dialog = new Dialog(ShareActivity.this, android.R.style.Theme_Translucent);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.activity_full_screen_view1);
        dialog.getWindow().setLayout(metrics.widthPixels, metrics.heightPixels);
        dialog.setCanceledOnTouchOutside(true);
        ImageView iv_image = dialog.findViewById(R.id.iv_image);
        iv_image.setImageURI(Uri.fromFile(new File(Glob.shareuri)));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Created only when StartActivity.fb_main_show is true in onCreate, so it stays null
     * otherwise.
     */
    private InterstitialAd interstitialAdFB;

    /**
     * Built and loading from onCreate onward; it is shown only through showAdmobInterstitial.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;

    /**
     * Returns a new AdMob interstitial with its unit id and a listener set but no request made;
     * the caller starts the load.
     */
    private com.google.android.gms.ads.InterstitialAd buildAdmobInterstitial() {
        com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        mInterstitialAd.setAdListener(new AdListener() {
            // After the user closes a shown ad, a new request starts so a later call to
            // showAdmobInterstitial can find a loaded ad.
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                loadAdmobAd();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
        return mInterstitialAd;
    }

    /**
     * Each call sends a fresh request with default targeting; the result is reported through the
     * listener set in buildAdmobInterstitial.
     */
    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    /* Show Admob Interstitial */

    private void showAdmobInterstitial() {

        // isLoaded is false while a request is pending or after it failed, so in either case
        // nothing is shown.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
}
