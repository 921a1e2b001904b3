/*
 * Launches the whole app and checks the activity around its pages: the four tab titles, the page
 * view held in the static myWebView, the toolbar menu actions and the Back key. Page effects are
 * read from ShadowWebView, which counts goBack, goForward and reload calls and lets a test push
 * history entries in place of real browsing.
 */
package net.galdavo.toledoosprey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ToledoOspreyMainActivityTest {

    @Test
    public void launchShowsTheFourTabs() {
        TabLayout tabs = Launch.app().findViewById(R.id.tabs);

        assertEquals(4, tabs.getTabCount());
        String[] titles = {"WEB", "CLICKER", "SETTINGS", "ABOUT"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
    }

    @Test
    public void webPageLoadsHomeAndKeepsLinksInside() {
        ToledoOspreyMainActivity activity = Launch.app();
        // myWebView is static and set by the web fragment when its view is made, so it is only
        // there after Launch.app has run setup.
        ShadowWebView page = shadowOf(ToledoOspreyMainActivity.myWebView);

        assertEquals(activity.mUrl, page.getLastLoadedUrl());
        assertNotNull(page.getWebViewClient());
    }

    @Test
    public void menuItemsRunTheirHandlers() {
        ToledoOspreyMainActivity activity = Launch.app();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        ShadowWebView page = shadowOf(ToledoOspreyMainActivity.myWebView);

        // no history yet: Back and Forward do nothing and show no toast
        assertTrue(menu.performIdentifierAction(R.id.goBack, 0));
        // Both actions report handled even with an empty history, and goBack is never called.
        assertTrue(menu.performIdentifierAction(R.id.goForward, 0));
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(0, page.getGoBackInvocations());

        // a followed link, as the browser engine would record it
        page.pushEntryToHistory(activity.mUrl);
        // Two entries give the page an earlier entry, so Back is now taken and shows the "Loading
        // page" toast.
        page.pushEntryToHistory("http://league.example/next");
        menu.performIdentifierAction(R.id.goBack, 0);
        assertEquals("Loading page", ShadowToast.getTextOfLatestToast());
        assertEquals(1, page.getGoBackInvocations());
        menu.performIdentifierAction(R.id.goForward, 0);
        assertEquals(1, page.getGoForwardInvocations());

        // Home loads mUrl again, Refresh calls reload once, and Clear cache passes true so disk
        // files are cleared too.
        menu.performIdentifierAction(R.id.goHome, 0);
        assertEquals("Loading home", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.mUrl, page.getLastLoadedUrl());
        menu.performIdentifierAction(R.id.goRefresh, 0);
        assertEquals("Refreshing", ShadowToast.getTextOfLatestToast());
        assertEquals(1, page.getReloadInvocations());
        menu.performIdentifierAction(R.id.clearCache, 0);
        assertEquals("Clearing cache", ShadowToast.getTextOfLatestToast());
        assertTrue(page.didClearCacheIncludeDiskFiles());
    }

    @Test
    public void backKeyGoesBackInHistoryFromAnyTabThenFinishes() {
        ToledoOspreyMainActivity activity = Launch.app();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        // Tab 1, the clicker, is selected, so Back must step the web page's history while that
        // page is hidden.
        ShadowWebView page = shadowOf(ToledoOspreyMainActivity.myWebView);
        page.pushEntryToHistory(activity.mUrl);
        page.pushEntryToHistory("http://league.example/next");

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // After one step back no earlier entry is left, so the second press finishes the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
