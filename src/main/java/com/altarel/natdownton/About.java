/*
 * Shows a static information screen: onCreate sets the layout, enables the action bar's up arrow,
 * sets the title and fills one text view with a fixed block of text, and onOptionsItemSelected
 * turns a tap on that up arrow into ordinary back navigation.
 */
package com.altarel.natdownton;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

public class About extends AppCompatActivity {
    TextView tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Both flags are set so the action bar shows the home icon as an up arrow that reports
        // clicks as android.R.id.home; getSupportActionBar returns null if the theme supplies no
        // action bar, so this activity needs a theme with one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("About Us");

        tv = findViewById(R.id.textt);
        // The text is joined once at startup and ends with two newlines, which leave blank space
        // below the last sentence.
        tv.setText("Our team is young, enthusiastic & continually growing. " +
                "Backed by Company Director Jane Sample who was awarded the number 1 Real Estate Agent in Tasmania and then Australia. " +
                "She has been a prominent force in local real estate for more than 10 years – we know the area’s people, its culture and its properties like no other. " +
                "Our unsurpassed experience means we’re able to offer you the most insightful advice and exceptional results. " +
                "Our committed team of smart, energetic professionals is supported by our respected hands-on Principal. " +
                "We’re an innovative, dynamic, technologically advanced full service agency which upholds a reputation for honesty, reliability, professionalism and integrity. At Harbourside Property we offer a one stop, full service real estate business to help our clients achieve all of their real estate goals. " +
                "Our sales team dominates the residential sales markets and our up and coming property management business will be one of the most respected in the area." +
                " We also provide expert advice in financial services thanks to our strong ties with Yellow Brick Road Wealth Management Hobart who can assist with home loans, superannuation & financial planning. " +
                "They have access to over 30 different lenders including the big banks and over the lifetime of your loan could save you thousands. " +
                "Whatever we do, we do it with a view to delivering the highest level of service to our highly valued clients." +
                "\n\n");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled, by calling onBackPressed so it acts like the system Back
        // button; returning true marks the event as consumed, and other items go to the
        // superclass.
        switch (item.getItemId()){
            case android.R.id.home:
                this.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
