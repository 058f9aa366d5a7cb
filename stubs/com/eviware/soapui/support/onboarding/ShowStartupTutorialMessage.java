// Stand-in for the host program: asks to show the start-up tutorial.
package com.eviware.soapui.support.onboarding;

import com.welvitro.ready.core.event.ReadyApiMessage;

public class ShowStartupTutorialMessage implements ReadyApiMessage {
}
