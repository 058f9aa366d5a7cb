package com.welvitro.ready.license.events;

import com.welvitro.ready.core.event.ReadyApiMessage;

/**
 * Posted when a licence was installed or updated.
 */
public class LicenseUpdatedMessage implements ReadyApiMessage {
}
