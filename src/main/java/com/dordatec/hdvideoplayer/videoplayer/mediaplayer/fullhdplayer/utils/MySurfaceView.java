package com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The player's video surface (R.id.videoSurface). VideoPlayerActivity sizes it through its layout
 * params.
 */
public class MySurfaceView extends SurfaceView {

    public MySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
