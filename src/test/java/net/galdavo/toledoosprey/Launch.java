package net.galdavo.toledoosprey;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does, and finds its pages.
 */
final class Launch {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private Launch() {
    }

    static ToledoOspreyMainActivity app() {
        // a person taps the launcher, so the app starts in touch mode and no tab holds key focus
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // This is the intent the launcher sends for this package, so the activity starts as from a
        // tap on the icon.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        // setup() runs the activity through create, start and resume, so page views exist once
        // this returns.
        return Robolectric.buildActivity(ToledoOspreyMainActivity.class, intent).setup().get();
    }

    /**
     * Returns the first fragment of the given type held by the fragment manager, and fails the
     * test when there is none.
     */
    static <T extends Fragment> T page(ToledoOspreyMainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
