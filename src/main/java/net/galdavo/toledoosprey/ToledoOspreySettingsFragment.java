/*
 * Shows a group of nine sound choices and saves the checked one as an integer from 0 to 8 in a
 * private preference file, which the clicker reads on each press. The saved value checks its
 * button when the view is built and again on resume, and every change in the group writes the new
 * index at once. A content observer on the system settings is created once, registered on resume
 * and unregistered on pause.
 */
package net.galdavo.toledoosprey;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Sound settings: picks the sound played by the clicker and stores it
 * in the SoundDown shared preferences.
 */
public class ToledoOspreySettingsFragment extends Fragment {

    /**
     * Shared by both fragments as the preference file name and as the key.
     */
    public static final String PREF_SOUND_DOWN = "SoundDown";

    private RadioGroup radioGroup;
    /**
     * Mirrors the index last read from or written to the preferences.
     */
    private int sounddown;

    /**
     * Created in onCreate so that the same instance is registered in onResume and unregistered in
     * onPause.
     */
    private SettingsContentObserver mSettingsContentObserver;
    private AudioManager audioManager;

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Retained, so the observer survives rotation along with the fragment.
        setRetainInstance(true);
        // Initialize the SettingsContentObserver class
        mSettingsContentObserver = new SettingsContentObserver(new Handler());


    }

    // creates a new settings fragment
    public static ToledoOspreySettingsFragment newInstance() {
        return new ToledoOspreySettingsFragment();//new fragment
    }

    // Inflate the view for the fragment, based on its XML layout (fragment_toledoosprey_settings.xml)
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_toledoosprey_settings, container, false);
        // Hide the home icon and use the launcher icon on the action bar
        AppCompatActivity actAct = (AppCompatActivity) getActivity();
        actAct.getSupportActionBar().setDisplayShowHomeEnabled(false);
        actAct.getSupportActionBar().setIcon(R.mipmap.ic_launcher);


        // Get the AudioManager instance
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        // The group must be found before SetRadioButton runs, since that method checks buttons in
        // it.
        radioGroup = rootView.findViewById(R.id.radioGroupSound);
        SharedPreferences prefs = getActivity().getSharedPreferences(PREF_SOUND_DOWN, Context.MODE_PRIVATE);
        // get our saved sound and check its radio button
        sounddown = prefs.getInt(PREF_SOUND_DOWN, 0);
        // Called before the listener is attached, so setting the saved button here writes nothing
        // back.
        SetRadioButton(sounddown);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Reads the group's current checked button; if it matches none of the nine,
                // sounddown keeps its previous value and that value is saved again.
                int selectedIdRadio = radioGroup.getCheckedRadioButtonId();

                // Each button maps to one index, for example radioButton5 to 5, which the clicker
                // plays as os1.
                if (selectedIdRadio == R.id.radioButton0) {
                    sounddown = 0;
                }

                if (selectedIdRadio == R.id.radioButton1) {
                    sounddown = 1;
                }

                if (selectedIdRadio == R.id.radioButton2) {
                    sounddown = 2;
                }

                if (selectedIdRadio == R.id.radioButton3) {
                    sounddown = 3;
                }

                if (selectedIdRadio == R.id.radioButton4) {
                    sounddown = 4;
                }

                if (selectedIdRadio == R.id.radioButton5) {
                    sounddown = 5;
                }

                if (selectedIdRadio == R.id.radioButton6) {
                    sounddown = 6;
                }

                if (selectedIdRadio == R.id.radioButton7) {
                    sounddown = 7;
                }

                // After this, commit writes the value and returns only once it is saved, so the
                // clicker's next touch reads the new choice.
                if (selectedIdRadio == R.id.radioButton8) {
                    sounddown = 8;
                }

                // save the choice so the clicker picks it up
                getActivity().getSharedPreferences(PREF_SOUND_DOWN, Context.MODE_PRIVATE)
                        .edit()
                        .putInt(PREF_SOUND_DOWN, sounddown)
                        .commit();
            }
        });

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration made in onResume through the same resolver and observer
        // instance.
        getActivity().getApplicationContext().getContentResolver().unregisterContentObserver(mSettingsContentObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        //to resume a set pref:
        SharedPreferences prefs = getActivity().getSharedPreferences(PREF_SOUND_DOWN, Context.MODE_PRIVATE);
        // Checking a different button from here fires the listener, which writes back the same
        // value; checking the one already checked fires nothing.
        sounddown = prefs.getInt(PREF_SOUND_DOWN, 0);
        SetRadioButton(sounddown);
        // Passing true makes changes under any system settings path notify the observer, on the
        // handler given in onCreate.
        getActivity().getApplicationContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true,
                mSettingsContentObserver);
    }

    /**
     * Values outside 0 to 8 leave the group's checked button unchanged.
     */
    private void SetRadioButton(int int_SetRadio) {
        if (int_SetRadio == 0) {
            radioGroup.check(R.id.radioButton0);
        }
        if (int_SetRadio == 1) {
            radioGroup.check(R.id.radioButton1);
        }
        if (int_SetRadio == 2) {
            radioGroup.check(R.id.radioButton2);
        }
        if (int_SetRadio == 3) {
            radioGroup.check(R.id.radioButton3);
        }
        if (int_SetRadio == 4) {
            radioGroup.check(R.id.radioButton4);
        }
        if (int_SetRadio == 5) {
            radioGroup.check(R.id.radioButton5);
        }
        if (int_SetRadio == 6) {
            radioGroup.check(R.id.radioButton6);
        }

        if (int_SetRadio == 7) {
            radioGroup.check(R.id.radioButton7);
        }

        if (int_SetRadio == 8) {
            radioGroup.check(R.id.radioButton8);
        }


    }

    /**
     * Holds a reference to this fragment; onChange and deliverSelfNotifications only pass through
     * to ContentObserver.
     */
    public class SettingsContentObserver extends ContentObserver {
        public SettingsContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
        }
    }

}
