// Stand-in for RongCloud IMKit's io.rong.imkit.event.CardOnclickEvent: posted on io.rong.eventbus when the user taps a
// portrait in a private conversation.
package io.rong.imkit.event;

public class CardOnclickEvent {
}
