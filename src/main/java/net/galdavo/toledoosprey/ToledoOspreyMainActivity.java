package net.galdavo.toledoosprey;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.Locale;

public class ToledoOspreyMainActivity extends AppCompatActivity
        implements ActionBar.TabListener {


    // home page of the web view
    public String mUrl = "http://league.example";

    /**
     * Static so that fragments and the back/menu handlers can reach the page view. It is
     * cleared when the activity is destroyed, and replaced on each onCreate.
     */
    public static WebView myWebView;


    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toledoosprey_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Create the adapter that will return a fragment for each of the
        // primary sections of the activity.
        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        // The adapter must be set before setupWithViewPager so the tabs take their titles from
        // getPageTitle.
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // keep all pages alive when off screen

        mViewPager.setOffscreenPageLimit(100);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);

        // The activity layout holds no webView, so this clears the view of an earlier activity;
        // ToledoOspreyWebFragment fills it when it makes its page view.
        myWebView = findViewById(R.id.webView);

    }

    /**
     * These ActionBar.Tab callbacks are not wired to the TabLayout above, which drives the pager
     * itself.
     */
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // When the given tab is selected, switch to the corresponding page in
        // the ViewPager.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // let the destroyed activity's page view and context go
        myWebView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps through web history first, from any tab, and only closes the activity
            // when there is no page left to go back to.
            if (myWebView.canGoBack()) {
                myWebView.goBack();
                return true;
            } else {
                // no web page history, so close the activity
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // The web page menu: Back, Forward, Home, Refresh and Clear cache.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toledoosprey_main, menu);
        return true;
    }

    // Handle item selection.
    @Override
    public boolean onOptionsItemSelected(MenuItem mItem) {
        switch (mItem.getItemId()) {
            // With no history in that direction, the item does nothing and shows no toast, but it
            // is still consumed.
            case R.id.goBack:
                if (myWebView.canGoBack()){
                    Toast.makeText(ToledoOspreyMainActivity.this, "Loading page", Toast.LENGTH_SHORT).show();
                    myWebView.goBack();
                }

                return true;
            case R.id.goForward:
                if (myWebView.canGoForward()){
                    Toast.makeText(ToledoOspreyMainActivity.this, "Loading page", Toast.LENGTH_SHORT).show();
                    myWebView.goForward();
                }

                return true;
            case R.id.goHome:
                Toast.makeText(ToledoOspreyMainActivity.this, "Loading home", Toast.LENGTH_SHORT).show();
                myWebView.loadUrl(mUrl);

                return true;
            case R.id.clearCache:
                Toast.makeText(ToledoOspreyMainActivity.this, "Clearing cache", Toast.LENGTH_SHORT).show();
                // and clear cache
                myWebView.clearCache(true);

                return true;
            case R.id.goRefresh:
                Toast.makeText(ToledoOspreyMainActivity.this, "Refreshing", Toast.LENGTH_SHORT).show();
                myWebView.reload();

                return true;
        }
        return super.onOptionsItemSelected(mItem);
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        private SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.

            if (position == 0) {
                return ToledoOspreyWebFragment.newInstance();
            } else if (position == 1) {
                return ToledoOspreyClickerFragment.newInstance();
            } else if (position == 2) {
                return ToledoOspreySettingsFragment.newInstance();
            } else if (position == 3) {
                return ToledoOspreyAboutFragment.newInstance();
            }

            // Positions outside 0–3 are never requested, because getCount returns 4.
            return null;
        }

        @Override
        public int getCount() {
            // Show 4 total pages.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Locale l = Locale.getDefault();
            switch (position) {
                case 0:
                    return getString(R.string.title_section1).toUpperCase(l);
                case 1:
                    return getString(R.string.title_section2).toUpperCase(l);
                case 2:
                    return getString(R.string.title_section3).toUpperCase(l);
                case 3:
                    return getString(R.string.title_section4).toUpperCase(l);
            }

            return null;
        }
    }

}
