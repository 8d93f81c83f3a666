// Stand-in for RongCloud CallLib's video frame hook: registered with RongCallClient; no frames flow without media.
package io.rong.calllib;

public interface IVideoFrameListener {
}
