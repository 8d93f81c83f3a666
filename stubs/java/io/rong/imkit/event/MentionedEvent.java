// Stand-in for RongCloud IMKit's io.rong.imkit.event.MentionedEvent: posted on io.rong.eventbus when "@" is typed in a
// group conversation's input.
package io.rong.imkit.event;

public class MentionedEvent {
}
