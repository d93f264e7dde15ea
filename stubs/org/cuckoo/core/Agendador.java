// Stand-in for the ERP's scheduler: creates the scheduled action named in args[0] and calls onTime once.
package org.cuckoo.core;

public class Agendador {

	public static void main(String[] args) throws Exception {
		((ScheduledAction) Class.forName(args[0]).getDeclaredConstructor().newInstance()).onTime(new ScheduledActionContext());
	}
}
