package com.caltebex.sns.event;

/**
 * EventBus event: not enough diamonds to place a call.
 */
public class RechargeCallOutEvent {
}
