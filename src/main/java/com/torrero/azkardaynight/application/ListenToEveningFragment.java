/*
 * Reuses ListenToMorningFragment's playback, meter and play button, and changes only the recording
 * that getRecording returns; the empty public constructor lets the framework re-create the
 * fragment.
 */
package com.torrero.azkardaynight.application;

import com.torrero.azkardaynight.R;
import com.torrero.azkardaynight.fragments.ListenToMorningFragment;

/**
 * Plays the evening athkar's recording.
 */
public class ListenToEveningFragment extends ListenToMorningFragment {

    public ListenToEveningFragment() {
    }

    public static ListenToEveningFragment newInstance() {
        return new ListenToEveningFragment();
    }

    @Override
    protected int getRecording() {
        return R.raw.evening_athkar;
    }
}
