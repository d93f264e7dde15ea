// Stand-in for the ERP's API.
package org.cuckoo.core;

public class ScheduledActionContext {
}
