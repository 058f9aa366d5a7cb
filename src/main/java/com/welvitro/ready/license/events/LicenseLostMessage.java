package com.welvitro.ready.license.events;

import com.welvitro.ready.core.event.ReadyApiMessage;

/**
 * Posted when a licence expired or was removed.
 */
public class LicenseLostMessage implements ReadyApiMessage {
}
