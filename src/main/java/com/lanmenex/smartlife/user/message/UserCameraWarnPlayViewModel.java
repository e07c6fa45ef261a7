/*
 * ViewModel for camera warning playback that holds the screen's VideoView and forwards mute
 * toggles to it; mVideoView must be set before setMute is called.
 */
package com.lanmenex.smartlife.user.message;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.widget.videoview.VideoView;

public class UserCameraWarnPlayViewModel extends BaseViewModel<UserCameraWarnPlayModel> {


    public UserCameraWarnPlayViewModel(Application application, UserCameraWarnPlayModel model) {
        super(application, model);
    }

    public VideoView mVideoView;

    public void setMute(){
        mVideoView.changeSoundTurn();
    }


}
