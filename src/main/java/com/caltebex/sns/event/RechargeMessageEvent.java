package com.caltebex.sns.event;

/**
 * EventBus event: not enough diamonds to send a chat message.
 */
public class RechargeMessageEvent {
}
