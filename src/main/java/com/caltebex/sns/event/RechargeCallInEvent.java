package com.caltebex.sns.event;

/**
 * EventBus event: not enough diamonds to answer a call.
 */
public class RechargeCallInEvent {
}
