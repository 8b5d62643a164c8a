/*
 * Acts as the app's home screen: it wraps its layout in a SlidingMenuLayout whose menu is toggled
 * by a tap on the menu view, prepares share texts, colours the status bar and registers the device
 * for push messages, sending the resulting token to a server through SaveToken. Apart from
 * doInitialization, each public method takes a View, the signature Android uses for XML onClick
 * handlers; most start WebViewActivity with a "header_title" and a "load_url" extra, while the
 * rest open a browser, dialler, email chooser, share chooser or a pick-list dialog.
 */
package com.altarel.natdownton;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {
    /**
     * Shared by most click handlers, each of which overwrites it just before starting an activity,
     * so it only ever holds the last intent built.
     */
    Intent intent;
    TextView menu;
    /**
     * Filled by doInitialization; share sends shareMessage as its text.
     */
    String shareMessage, shareMessageIphone, shareMessageAndroid, altShareText, altShareText2;
    SlidingMenuLayout slidingMenuLayout;
    /**
     * Sender ID handed to GCMClientManager when the device registers for push messages.
     */
    String PROJECT_NUMBER="YOUR_GCM_SENDER_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The cast requires the root element of activity_main to be a SlidingMenuLayout, or a
        // ClassCastException is thrown; the reference is kept so the menu view's listener can call
        // toggleMenu on it.
        slidingMenuLayout = (SlidingMenuLayout) getLayoutInflater().inflate(R.layout.activity_main,null);
        setContentView(slidingMenuLayout);
        menu = findViewById(R.id.menu);

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slidingMenuLayout.toggleMenu();
            }
        });
        //Build the share messages
        doInitialization();

        //Initialize the colour of the status bar
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            // Runs only on Lollipop (API 21) and later, where setStatusBarColor exists;
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be added for the window to paint the status
            // bar colour itself.
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        GCMClientManager pushClientManager = new GCMClientManager(this, PROJECT_NUMBER);
        // Registration is started on each launch of this activity; on success the handler gets the
        // registration ID, and since isNewRegistration is not checked, every success starts a
        // SaveToken task that posts the ID to the server.
        pushClientManager.registerIfNeeded(new GCMClientManager.RegistrationCompletedHandler() {
            @Override
            public void onSuccess(String registrationId, boolean isNewRegistration) {
                Log.d("Registration id", registrationId);
                //send this registrationId to your server
                SaveToken saveToken = new SaveToken(registrationId);
                // An AsyncTask can be executed only once, so a fresh SaveToken is built per
                // callback; execute returns at once and the upload runs off the main thread.
                saveToken.execute();
            }

            @Override
            public void onFailure(String ex) {
                super.onFailure(ex);
            }
        });

    }

    /**
     * Builds the share texts from the app_name string and getPackageName, so the store link always
     * points at the installed package ID; it must run before share, which otherwise sends a null
     * text.
     */
    public void doInitialization(){
        shareMessage = "Hi, I'd like to refer "+ getString(R.string.app_name)+"'s business iCard to you. If you are an android user, please follow this link to the google play store: https://play.google.com/store/apps/details?id="
                +getPackageName()+
                "  If you are an iPhone user please follow this link to the App store:    http://itunes.apple.com/app/idYOUR_APP_STORE_ID ";
        shareMessageIphone ="Hi, I'd like to refer "+ getString(R.string.app_name)+"'s business iCard to you. If you are an iPhone user please follow this link to the App store:    http://itunes.apple.com/app/idYOUR_APP_STORE_ID and ";
        shareMessageAndroid ="if you are an Android user, please follow this link to the google play store: https://play.google.com/store/apps/details?id="+getPackageName();
    }

    public void privacy(View view){
        intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("header_title","Privacy Policy");
        intent.putExtra("load_url", "file:///android_asset/privacy_policy.html");
        startActivity(intent);
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it, such as a maps app or browser;
     * startActivity throws ActivityNotFoundException if no app can.
     */
    public void map(View view){
        String url = "https://www.google.com/maps/place/1+Example+St,+Hobart+TAS+7000,+Australia/";
        Uri webpage = Uri.parse(url);

        Intent intent_p = new Intent(Intent.ACTION_VIEW, webpage);

        startActivity(intent_p);
    }

    /**
     * Same pattern as map: the page opens in an external app, not in WebViewActivity.
     */
    public void real(View view){
        String url = "http://agency-marketing.example/";
        Uri webpage = Uri.parse(url);

        Intent intent_p = new Intent(Intent.ACTION_VIEW, webpage);

        startActivity(intent_p);
    }

    public void insta(View view){
        // Loads the page inside WebViewActivity rather than an external app; like most handlers
        // below it, the intent is built with the application context.
        intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("header_title", "Instagram");
        intent.putExtra("load_url", "https://www.instagram.com/harboursideproperty/");
        startActivity(intent);
    }

    public void call(View view){
        // ACTION_DIAL only opens the dialler with the number filled in, so no CALL_PHONE
        // permission is needed and the user still places the call.
        intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:03 5550 0100"));
        startActivity(intent);
    }

    public void homes(View view){
        // Builds a pick-list whose click index follows the items array: 0 opens the sales page and
        // 1 the rental page, both in WebViewActivity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Open Homes");
        CharSequence items[] = new CharSequence[]{"Open Homes - Sales", "Open Homes - Rent"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i){
                    case 0:
                        // Declared in case 0, this local stays in scope for the whole switch,
                        // which is why case 1 assigns it without a type; moving case 1 above case
                        // 0 would need the declaration moved too. It also hides the intent field.
                        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                        intent.putExtra("header_title", "Open Homes - Sales");
                        intent.putExtra("load_url", "https://www.harbourside-property.example/open-sale/");
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(getApplicationContext(), WebViewActivity.class);
                        intent.putExtra("header_title", "Open Homes - Rent");
                        intent.putExtra("load_url", "https://www.harbourside-property.example/open-rent/");
                        startActivity(intent);
                        break;
                }
                // Closes the dialog after the chosen page has been started; an index with no
                // matching case just closes it.
                dialogInterface.cancel();
            }
        });
        builder.create().show();
    }

    public void profile(View view){
        intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("header_title", "Harbourside Property Ratemyagent");
        // The same reviews URL is also opened by rate and test under other titles, so a change to
        // it belongs in all three.
        intent.putExtra("load_url", "https://www.ratemyagent.com.au/real-estate-agency/harbourside-property-ar000/sales/reviews");
        startActivity(intent);
    }

    public void testimonials(View view){
        intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("header_title", "Testimonials");
        intent.putExtra("load_url", "http://www.harbourside-property.example/testimonials.php");
        startActivity(intent);
    }

    public void share(View view) {
        // Wrapping the ACTION_SEND intent in createChooser makes the system ask for a target app
        // every time instead of using a remembered default.
        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    public void fb(View view){
        intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("header_title", "Facebook");
        intent.putExtra("load_url", "https://www.facebook.com/harboursidepropertytas/");
        startActivity(intent);
    }

    public void tweet(View view){
        intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("header_title", "Twitter");
        intent.putExtra("load_url", "https://twitter.com/harboursideproperty");
        startActivity(intent);
    }

    public void rate(View view){
        intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("header_title", "RateMyAgent");
        intent.putExtra("load_url", "https://www.ratemyagent.com.au/real-estate-agency/harbourside-property-ar000/sales/reviews");
        startActivity(intent);
    }

    public void phone(View view){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Contact");
        // The index passed to onClick follows this array: 0 dials the office, 1 opens an email
        // chooser and 2 hands a .vcf file URL to ACTION_VIEW.
        CharSequence items[] = new CharSequence[]{"Office Call", "Email", "Add to Address Book"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i){
                    case 0:
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:03 5550 0100"));
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(Intent.ACTION_SEND);
                        // message/rfc822 narrows the chooser to apps that send email; EXTRA_EMAIL
                        // takes a String array even for a single recipient.
                        intent.setType("message/rfc822");
                        intent.putExtra(Intent.EXTRA_EMAIL  , new String[]{"office@harbourside-property.example"});
                        startActivity(Intent.createChooser(intent, "Choose email client"));
                        break;
                    case 2:
                        String url = "http://agency-marketing.example/vcards/contact.vcf";
                        Uri webpage = Uri.parse(url);

                        Intent intent_p = new Intent(Intent.ACTION_VIEW, webpage);

                        startActivity(intent_p);
                        break;
                }
                dialogInterface.cancel();
            }
        });
        builder.create().show();
    }


    public void email(View view){
        // Builds the same email intent as case 1 of phone; keep the address in both places in
        // step.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL  , new String[]{"office@harbourside-property.example"});
        startActivity(Intent.createChooser(intent, "Choose email client"));
    }

    public void listings(View view){
        intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("header_title", "Our Team");
        intent.putExtra("load_url", "https://www.harbourside-property.example/our-team/");
        startActivity(intent);
    }

    public void sales(View view){
        intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("header_title", "Just Sold");
        intent.putExtra("load_url", "https://www.harbourside-property.example/sold/");
        startActivity(intent);
    }

    public void about(View view){
        intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("header_title", "Who we are");
        intent.putExtra("load_url", "https://www.harbourside-property.example/company-profile/");
        startActivity(intent);
    }

    public void appraisal(View view){
        intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("header_title", "Request Appraisal");
        intent.putExtra("load_url", "https://www.harbourside-property.example/sale-appraisal/");
        startActivity(intent);
    }
    /**
     * This overloads, not overrides, Object.notify(); the View parameter makes it a distinct
     * method, and calling notify() with no argument still reaches the monitor method.
     */
    public void notify(View view){
        intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("header_title", "Notifications & Alerts");
        intent.putExtra("load_url", "http://www.agency-marketing.example/app/notifications.php");
        startActivity(intent);
    }

    public void stats(View view){
        intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("header_title", "Just Leased");
        intent.putExtra("load_url", "https://www.harbourside-property.example/just-leased/");
        startActivity(intent);
    }

    public void calc(View view){
        intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("header_title", "Stamp Duty Calculator");
        intent.putExtra("load_url", "https://www.harbourside-property.example/stamp-duty-calculator/");
        startActivity(intent);
    }

    public void test(View view){
        intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("header_title", "Reviews");
        intent.putExtra("load_url", "https://www.ratemyagent.com.au/real-estate-agency/harbourside-property-ar000/sales/reviews");
        startActivity(intent);
    }

    public void prop(View view){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Our Properties");
        CharSequence items[] = new CharSequence[]{"For Sale", "For Rent"};
        // Same dialog pattern as homes: 0 opens the for-sale listings and 1 the rental listings in
        // WebViewActivity, with the same shared-scope local intent across the cases.
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i){
                    case 0:
                        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                        intent.putExtra("header_title", "For Sale");
                        intent.putExtra("load_url", "https://www.harbourside-property.example/for-sale/");
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(getApplicationContext(), WebViewActivity.class);
                        intent.putExtra("header_title", "For Rent");
                        intent.putExtra("load_url", "https://www.harbourside-property.example/for-rent/");
                        startActivity(intent);
                        break;
                }
                dialogInterface.cancel();
            }
        });
        builder.create().show();
    }

    public void yellow(View view){
        intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("header_title", "Yellow Brick Road");
        intent.putExtra("load_url", "https://www.ybr.com.au/branches/hobart");
        startActivity(intent);
    }

}
