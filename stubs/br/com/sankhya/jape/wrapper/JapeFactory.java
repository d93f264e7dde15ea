// Stand-in for the ERP's API.
package br.com.sankhya.jape.wrapper;

import br.com.sankhya.jape.EntityFacade;

public class JapeFactory {

	private static final EntityFacade FACADE = new EntityFacade();

	public static EntityFacade getEntityFacade() {
		return FACADE;
	}

	public static JapeWrapper dao(String entidade) {
		return new JapeWrapper(entidade);
	}
}
