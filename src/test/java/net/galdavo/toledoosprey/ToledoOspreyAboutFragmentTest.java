/*
 * Checks that the about page shows the version line, launching the app through Launch and reading
 * the text the fragment builds by formatting BuildConfig.VERSION_NAME into its version string.
 */
package net.galdavo.toledoosprey;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToledoOspreyAboutFragmentTest {

    @Test
    public void aboutPageShowsTheVersion() {
        ToledoOspreyAboutFragment about = Launch.page(Launch.app(), ToledoOspreyAboutFragment.class);

        assertEquals("Version 2024.3",
                ((TextView) about.getView().findViewById(R.id.aboutVersion)).getText().toString());
    }
}
