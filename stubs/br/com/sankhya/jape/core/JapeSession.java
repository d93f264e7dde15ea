// Stand-in for the ERP's API.
package br.com.sankhya.jape.core;

public class JapeSession {

	public static class SessionHandle {
	}

	public static SessionHandle open() {
		return new SessionHandle();
	}

	public static void close(SessionHandle hnd) {
	}
}
