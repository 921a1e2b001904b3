/*
 * Checks the sound setting both ways: clicking a radio button writes its index to the "SoundDown"
 * preference that the clicker reads when pressed, and a stored index checks the matching button
 * when the settings page is built.
 */
package net.galdavo.toledoosprey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ToledoOspreySettingsFragmentTest {

    /**
     * Finds the sound radio group inside the settings fragment's view; Launch.page throws
     * AssertionError if that page is missing.
     */
    private static RadioGroup sounds(ToledoOspreyMainActivity activity) {
        return Launch.page(activity, ToledoOspreySettingsFragment.class).getView()
                .findViewById(R.id.radioGroupSound);
    }

    @Test
    public void checkingASoundStoresItAndTheClickerPlaysIt() {
        ToledoOspreyMainActivity activity = Launch.app();
        ((RadioButton) sounds(activity).findViewById(R.id.radioButton6)).performClick();

        assertEquals(6, activity.getSharedPreferences("SoundDown", Context.MODE_PRIVATE)
                .getInt("SoundDown", 0));

        ToledoOspreyClickerFragment clicker = Launch.page(activity, ToledoOspreyClickerFragment.class);
        // Index 6 is os2 in the clicker's sound list, so a press at (10, 10) on the button plays
        // it.
        clicker.getView().findViewById(R.id.button).dispatchTouchEvent(
                MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(shadowOf((SoundPool) ReflectionHelpers.getField(clicker, "soundPool"))
                .wasResourcePlayed(R.raw.os2));
    }

    @Test
    public void storedChoiceIsCheckedWhenThePageIsMade() {
        // The value is stored through the application before Launch.app creates the activity, so
        // the page reads 8 as it is made.
        RuntimeEnvironment.getApplication().getSharedPreferences("SoundDown", Context.MODE_PRIVATE)
                .edit().putInt("SoundDown", 8).commit();

        assertEquals(R.id.radioButton8, sounds(Launch.app()).getCheckedRadioButtonId());
    }
}
