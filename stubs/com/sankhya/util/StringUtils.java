// Stand-in for the ERP's API.
package com.sankhya.util;

public class StringUtils {

	public static String getEmptyAsNull(String texto) {
		return texto == null || texto.trim().isEmpty() ? null : texto;
	}
}
