// Stand-in for the ERP's API.
package br.com.sankhya.modelcore;

public class MGEModelException extends Exception {

	public MGEModelException(Throwable causa) {
		super(causa);
	}

	public static void throwMe(Throwable causa) throws MGEModelException {
		throw new MGEModelException(causa);
	}
}
