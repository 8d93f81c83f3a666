package com.caltebex.sns.event;

/**
 * EventBus event: the server asks the user to pass real-name certification.
 */
public class CertificationEvent {
}
