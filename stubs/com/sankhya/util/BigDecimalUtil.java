// Stand-in for the ERP's API.
package com.sankhya.util;

import java.math.BigDecimal;

public class BigDecimalUtil {

	public static BigDecimal valueOf(long valor) {
		return BigDecimal.valueOf(valor);
	}
}
