/*
 * Plays one raw recording through a MediaPlayer that is made on the first tap of the play button
 * and then kept, so pausing and playing again resumes where it stopped. togglePlay switches
 * between playing and paused and keeps the meter and the button's label in step. Completion,
 * onPause and onDestroyView each stop or release the player. Subclasses change only getRecording.
 */
package com.torrero.azkardaynight.fragments;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torrero.azkardaynight.R;
import com.torrero.azkardaynight.utilities.VuMeterView;

/**
 * Plays the morning athkar's recording, with the VU meter moving while it plays. The evening page
 * is this page with another recording.
 */
public class ListenToMorningFragment extends Fragment {
    private MediaPlayer player;
    private VuMeterView vuMeter;
    private Button playButton;

    public ListenToMorningFragment() {
    }

    public static ListenToMorningFragment newInstance() {
        return new ListenToMorningFragment();
    }

    protected int getRecording() {
        return R.raw.morning_athkar;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_listen, container, false);
        vuMeter = root.findViewById(R.id.vuMeter);
        playButton = root.findViewById(R.id.playButton);
        playButton.setOnClickListener(v -> togglePlay());
        return root;
    }

    private void togglePlay() {
        // When playing, a tap pauses; the player is kept, with its position, for the next tap.
        if (player != null && player.isPlaying()) {
            player.pause();
            stopMeter();
            return;
        }
        if (player == null) {
            // Made lazily here; after onDestroyView releases it, the next tap builds a fresh one.
            player = MediaPlayer.create(requireContext(), getRecording());
            // At the end of the recording only the meter and the label are reset; player stays
            // set.
            player.setOnCompletionListener(mp -> stopMeter());
        }
        player.start();
        vuMeter.refresh(true);
        playButton.setText(R.string.pause);
    }

    private void stopMeter() {
        vuMeter.pause();
        playButton.setText(R.string.play);
    }

    /** A page no longer on show, such as the other listening tab, pauses its recording. */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null && player.isPlaying()) {
            // togglePlay takes its pause branch here, because the player is known to be playing.
            togglePlay();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (player != null) {
            player.release();
            // Set to null so that togglePlay does not reuse a released player.
            player = null;
        }
    }
}
