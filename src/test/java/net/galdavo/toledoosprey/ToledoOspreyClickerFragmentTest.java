/*
 * Drives the clicker button with synthetic touch events and checks the results through Robolectric
 * shadows: which sound the pool played, which drawable the button shows, and how long the vibrator
 * ran. The chosen sound is read from the "SoundDown" preference as an index into the nine sounds
 * det, lak, tbl, ah1, ah2, os1, os2, buzzer and strangebrew, so 4 plays ah2 and 7 plays buzzer.
 */
package net.galdavo.toledoosprey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.ImageButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ToledoOspreyClickerFragmentTest {

    private ToledoOspreyMainActivity activity;
    private ImageButton button;
    private ShadowSoundPool sounds;
    private ShadowVibrator vibrator;

    @Before
    public void openClickerPage() {
        activity = Launch.app();
        ToledoOspreyClickerFragment clicker = Launch.page(activity, ToledoOspreyClickerFragment.class);
        button = clicker.getView().findViewById(R.id.button);
        // The pool is read from the fragment's private field by its name, so renaming that field
        // breaks every test here.
        sounds = shadowOf((SoundPool) ReflectionHelpers.getField(clicker, "soundPool"));
        vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
    }

    private void choose(int sound) {
        // commit writes synchronously, so the choice is stored before the next touch reads it.
        activity.getSharedPreferences("SoundDown", Context.MODE_PRIVATE).edit()
                .putInt("SoundDown", sound).commit();
    }

    private void touch(int action, float x) {
        // The y coordinate is fixed at 50 and only x varies, so the only movement between events
        // is sideways.
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 50, 0));
    }

    private int image() {
        // Returns the resource id the button's current drawable was made from, such as
        // R.drawable.button_pressed.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pressPlaysTheChosenSoundShowsPressedAndVibrates() {
        choose(4);
        touch(MotionEvent.ACTION_DOWN, 100);

        assertTrue(sounds.wasResourcePlayed(R.raw.ah2));
        assertFalse(sounds.wasResourcePlayed(R.raw.det));
        assertEquals(R.drawable.button_pressed, image());
        assertEquals(75, vibrator.getMilliseconds());
    }

    @Test
    public void releaseShowsNormalAndPlaysSilenceupExceptForTheBuzzer() {
        // With no choice stored, a press plays det, the sound at index 0.
        touch(MotionEvent.ACTION_DOWN, 100);
        touch(MotionEvent.ACTION_UP, 100);
        assertEquals(R.drawable.button_normal, image());
        assertTrue(sounds.wasResourcePlayed(R.raw.det));
        assertTrue(sounds.wasResourcePlayed(R.raw.silenceup));

        sounds.clearPlayed();
        choose(7);
        touch(MotionEvent.ACTION_DOWN, 100);
        touch(MotionEvent.ACTION_UP, 100);
        assertTrue(sounds.wasResourcePlayed(R.raw.buzzer));
        assertFalse(sounds.wasResourcePlayed(R.raw.silenceup));
    }

    @Test
    public void sidewaysDragOfMoreThan40PixelsRestoresNormal() {
        touch(MotionEvent.ACTION_DOWN, 100);
        // Moves of exactly 40 pixels either way from a press at 100 (to 140, then 60) keep the
        // pressed image; 141 is 41 away and restores normal, and so does 59 after a fresh press.
        touch(MotionEvent.ACTION_MOVE, 140);
        touch(MotionEvent.ACTION_MOVE, 60);
        assertEquals(R.drawable.button_pressed, image());

        touch(MotionEvent.ACTION_MOVE, 141);
        assertEquals(R.drawable.button_normal, image());

        touch(MotionEvent.ACTION_DOWN, 100);
        touch(MotionEvent.ACTION_MOVE, 59);
        assertEquals(R.drawable.button_normal, image());
    }

    @Test
    public void choiceOutsideTheNineSoundsPlaysNothing() {
        // 9 is one past the last index, so no sound plays, yet the press still vibrates for 75 ms.
        choose(9);
        touch(MotionEvent.ACTION_DOWN, 100);

        for (int sound : new int[] {R.raw.det, R.raw.lak, R.raw.tbl, R.raw.ah1, R.raw.ah2, R.raw.os1,
                R.raw.os2, R.raw.buzzer, R.raw.strangebrew}) {
            assertFalse(sounds.wasResourcePlayed(sound));
        }
        assertEquals(75, vibrator.getMilliseconds());
    }
}
