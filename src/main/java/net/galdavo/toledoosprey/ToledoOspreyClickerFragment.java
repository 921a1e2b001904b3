/*
 * Turns one image button into a clicker that plays a sound on press and another on release.
 * onCreate reads the chosen sound index, works out a playback volume from the music stream and
 * loads every clip into one SoundPool; onCreateView then adds a touch listener that plays the
 * chosen clip on press and the release clip on lift, and stops the sound when the finger slides
 * sideways. The index lives in shared preferences written by the settings screen. It is re-read on
 * every press, release and resume, so a new choice takes effect without rebuilding this fragment.
 */
package net.galdavo.toledoosprey;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * The main clicker and graphic screen.
 * Uses onTouch so that pressing and releasing the button each play a sound.
 */
public class ToledoOspreyClickerFragment extends Fragment {
    /**
     * Used both to read the device volume and as the stream the hardware keys control.
     */
    private static final int streamType = AudioManager.STREAM_MUSIC;
    /**
     * At most two clips sound at once; starting a third stops one of the playing ones.
     */
    private static final int MAX_STREAMS = 2;

    public boolean loaded;
    private ImageButton mClickerButton;
    private SoundPool soundPool;
    private AudioManager audioManager;
    /**
     * Ratio from 0 to 1 passed as both left and right volume to every play call; it is computed
     * only in onCreate.
     */
    private float volume;

    /**
     * Sample IDs filled by SetAudioWAV; sound index 1 plays lak, 2 tbl, 3 ah1, 4 ah2, 5 os1, 6
     * os2, 7 buzz and 8 strange.
     */
    private int soundIDlak;
    private int soundIDtbl;
    private int soundIDah1;
    private int soundIDsilence;
    private int soundIDah2;
    private int soundIDos1;
    private int soundIDos2;
    private int soundIDbuzz;
    private int soundIDstrange;
    // index of the sound chosen in settings
    private int sounddown;

    /**
     * Played for index 0, which is also the value read when nothing has been saved yet.
     */
    private int soundIDdet;

    /**
     * X of the last ACTION_DOWN, the centre of the band a slide must leave to cut the sound.
     */
    private float xCoordinate;

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // A retained instance keeps onCreate from running again on rotation, so the pool and its
        // loaded clips are built only once.
        setRetainInstance(true);
        // get our default setting down state
        // will be here still if screen goes away and back (i.e. screen rotation)

        SharedPreferences prefs = getActivity().getSharedPreferences(ToledoOspreySettingsFragment.PREF_SOUND_DOWN, Context.MODE_PRIVATE);
        sounddown = prefs.getInt(ToledoOspreySettingsFragment.PREF_SOUND_DOWN, 0);

        // Get the device current volume
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // a muted stream would give zero volume, so use 1 instead before dividing by max.
        float actyVolume = audioManager.getStreamVolume(streamType);
        // Example: a muted stream with a maximum of 15 gives 1/15, about 0.067; a level of 7 of 15
        // gives about 0.47.
        actyVolume = (actyVolume == 0) ? 1 : actyVolume;
        float maxVolume = audioManager.getStreamMaxVolume(streamType);
        volume = actyVolume / maxVolume;
        // hardware volume keys control the music stream
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        final AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // The pool must exist before the listener is set and before SetAudioWAV loads into it.
        soundPool = new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .setMaxStreams(MAX_STREAMS)
                .build();

        // Set before any load starts, so no completion is delivered before there is a listener.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });

        // Loads run in the background; each call returns its sample ID at once.
        SetAudioWAV();

    }

    // creates a new clicker fragment
    public static ToledoOspreyClickerFragment newInstance() {
        // Takes no arguments; all its state comes from preferences and system services.
        return new ToledoOspreyClickerFragment();//new fragment
    }

    // Inflate the view for the fragment, based on its XML layout (fragment_toledoosprey_main.xml)
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the pager adds the view to its container itself.
        View rootView = inflater.inflate(R.layout.fragment_toledoosprey_main, container, false);
        // Hide the home icon and use the launcher icon on the action bar
        AppCompatActivity actAct = (AppCompatActivity) getActivity();
        // Needs a host that is an AppCompatActivity with a support action bar, or this cast and
        // call fail.
        actAct.getSupportActionBar().setDisplayShowHomeEnabled(false);
        actAct.getSupportActionBar().setIcon(R.mipmap.ic_launcher);

        // Fetched once and kept by the touch listener for every 75 ms buzz.
        final Vibrator vibe = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

        mClickerButton = rootView.findViewById(R.id.button);
        mClickerButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Example: with the press at x 100, a move to beyond 140 or below 60 pauses all
                // streams, shows the normal image and buzzes, again for each such move event. MOVE
                // events then fall through and return false.
                int int_ACTION_XCHANGE = 40;  // horizontal distance from the touch point that cancels the press
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (event.getX() > xCoordinate + int_ACTION_XCHANGE) {
                        soundPool.autoPause();
                        mClickerButton.setImageResource(R.drawable.button_normal);
                        vibe.vibrate(75);
                    }
                    if (event.getX() < xCoordinate - int_ACTION_XCHANGE) {
                        soundPool.autoPause();
                        mClickerButton.setImageResource(R.drawable.button_normal);

                        vibe.vibrate(75);
                    }
                }


                // Records where the press began, stops any sound still playing, then plays the
                // clip for the saved index.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //user touched the screen

                    xCoordinate = event.getX();
                    // stop whatever is still playing
                    soundPool.autoPause();

                    // Read at the moment of the press, so a choice just made on the settings page
                    // applies to this press.
                    SharedPreferences getprefs = getActivity().getSharedPreferences(ToledoOspreySettingsFragment.PREF_SOUND_DOWN, Context.MODE_PRIVATE);
                    sounddown = getprefs.getInt(ToledoOspreySettingsFragment.PREF_SOUND_DOWN, 0);
                    mClickerButton.setImageResource(R.drawable.button_pressed);

                    // play the sound chosen in settings

                    if (sounddown == 0) {
                        // go det
                        soundPool.play(soundIDdet, volume, volume, 1, 0,
                                1.0f);
                    }

                    if (sounddown == 1) {
                        soundPool.play(soundIDlak, volume, volume, 1, 0,
                                1.0f);
                    }

                    if (sounddown == 2) {
                        soundPool.play(soundIDtbl, volume, volume, 1, 0,
                                1.0f);
                    }

                    if (sounddown == 3) {
                        soundPool.play(soundIDah1, volume, volume, 1, 0,
                                1.0f);
                    }

                    if (sounddown == 4) {
                        soundPool.play(soundIDah2, volume, volume, 1, 0,
                                1.0f);
                    }

                    if (sounddown == 5) {
                        soundPool.play(soundIDos1, volume, volume, 1, 0,
                                1.0f);
                    }

                    if (sounddown == 6) {
                        soundPool.play(soundIDos2, volume, volume, 1, 0,
                                1.0f);
                    }

                    if (sounddown == 7) {
                        //play buzzer
                        soundPool.play(soundIDbuzz, volume, volume, 1, 0,
                                1.0f);
                    }

                    // Index 8 is the last mapped value; any other index plays nothing but still
                    // swaps the image and buzzes.
                    if (sounddown == 8) {
                        soundPool.play(soundIDstrange, volume, volume, 1, 0,
                                1.0f);
                    }

                    vibe.vibrate(75);

                    // Consuming DOWN makes the button receive the following MOVE and UP events.
                    return true;
                }


                if (event.getAction() == MotionEvent.ACTION_UP) {   //user let go of the screen

                    // Pausing first stops the press clip, so the release clip does not overlap it.
                    soundPool.autoPause();
                    SharedPreferences getprefs = getActivity().getSharedPreferences(ToledoOspreySettingsFragment.PREF_SOUND_DOWN, Context.MODE_PRIVATE);
                    sounddown = getprefs.getInt(ToledoOspreySettingsFragment.PREF_SOUND_DOWN, 0);
                    mClickerButton.setImageResource(R.drawable.button_normal);

                    // Example: index 3 plays ah1 on press and silenceup on release; index 7 has
                    // its buzzer stopped on lift and followed by nothing.
                    if (sounddown != 7) {
                        // release sound, skipped for the buzzer
                        soundPool.play(soundIDsilence, volume, volume, 1, 0,
                                1.0f);
                    }

                    vibe.vibrate(75);

                    return true;
                }

                // Any other action, such as CANCEL, is reported as not handled and leaves the
                // image as it is.
                return false;
            }
        });

        return rootView;

    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = getActivity().getSharedPreferences(ToledoOspreySettingsFragment.PREF_SOUND_DOWN, Context.MODE_PRIVATE);
        // Picks up a choice made while this page was not in front.
        sounddown = prefs.getInt(ToledoOspreySettingsFragment.PREF_SOUND_DOWN, 0);

    }

    // The instance is retained, so this runs only when the clicker is gone for good.
    @Override
    public void onDestroy() {
        super.onDestroy();
        // After release the pool plays nothing more, so this must come last in the fragment's
        // life.
        soundPool.release();
    }

    /**
     * Needs the pool built and the fragment attached, since getContext supplies the resources; all
     * ten loads use priority 1.
     */
    public void SetAudioWAV() {
        soundIDdet = soundPool.load(getContext(), R.raw.det, 1);
        soundIDlak = soundPool.load(getContext(), R.raw.lak, 1);
        soundIDtbl = soundPool.load(getContext(), R.raw.tbl, 1);
        soundIDah1 = soundPool.load(getContext(), R.raw.ah1, 1);
        soundIDsilence = soundPool.load(getContext(), R.raw.silenceup, 1);
        soundIDah2 = soundPool.load(getContext(), R.raw.ah2, 1);
        soundIDos1 = soundPool.load(getContext(), R.raw.os1, 1);
        soundIDos2 = soundPool.load(getContext(), R.raw.os2, 1);
        soundIDbuzz = soundPool.load(getContext(), R.raw.buzzer, 1);
        soundIDstrange = soundPool.load(getContext(), R.raw.strangebrew, 1);
    }

}
