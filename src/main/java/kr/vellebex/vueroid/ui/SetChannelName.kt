/*
 * Puts the channel name in both labels and keeps the video screen awake.
 */
package kr.vellebex.vueroid.ui

fun LiveVideoActivity2.setChannelName(channelName: String) = with(binding!!) {
    tvLiveVideoChannels.text = channelName
    tvLiveVideoChannelsTop.text = channelName
    liveVideoView.keepScreenOn = true
}
