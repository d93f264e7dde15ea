// Stand-in for the ERP's API.
package com.sankhya.util;

import java.sql.Timestamp;

public class TimeUtils {

	public static Timestamp getNow() {
		return new Timestamp(System.currentTimeMillis());
	}
}
