/*
 * Shows a VideoView for a path passed through newInstance, with a MediaController for play and
 * seek. Playback follows two signals: the lifecycle, where onResume starts and onPause pauses, and
 * setUserVisibleHint from a pager. onResume starts playback only when the page is the visible one.
 * onDestroyView stops playback and drops the view, so hint changes after that do nothing.
 */
package com.rendarel.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.rendarel.R;

/**
 * Plays one local video file, with the standard playback controls. It plays while its page is
 * the one shown and pauses when it is swiped away or the screen goes to the background.
 */
public class VideoPreviewFragment extends Fragment {
    private static final String KEY_PATH = "path";

    private VideoView videoView;

    /**
     * The path goes into the arguments Bundle, which the framework keeps when it recreates the
     * fragment, so onViewCreated can read it again.
     */
    public static VideoPreviewFragment newInstance(String path) {
        VideoPreviewFragment fragment = new VideoPreviewFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PATH, path);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_preview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videoView = view.findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(getContext()));
        videoView.setVideoPath(getArguments().getString(KEY_PATH));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            videoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onViewCreated or after onDestroyView, when there is no view;
        // in the first case onResume does the start.
        if (videoView != null) {
            if (isVisibleToUser) {
                videoView.start();
            } else {
                videoView.pause();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        videoView.stopPlayback();
        videoView = null;
    }
}
