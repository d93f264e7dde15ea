// Stand-in for the ERP's API.
package org.cuckoo.core;

public interface ScheduledAction {

	void onTime(ScheduledActionContext ctx);
}
