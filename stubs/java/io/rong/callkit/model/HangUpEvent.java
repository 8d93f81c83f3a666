// Stand-in for RongCloud CallKit's io.rong.callkit.model.HangUpEvent: posted (greenrobot EventBus) when the caller
// ends a call that was still ringing here.
package io.rong.callkit.model;

public class HangUpEvent {
}
