// Stand-in for the appads library's EventLogger (analytics events): the same log-writing stand-in
// as com.ads.helper.EventLogger, whose getInstance and logEvent it takes.
package com.appads.core;

public class EventLogger extends com.ads.helper.EventLogger {
}
