package com.caltebex.sns.event;

/**
 * EventBus event: closes the open TopUpDiscountDialog.
 */
public class DismissDilaogEvent {
}
