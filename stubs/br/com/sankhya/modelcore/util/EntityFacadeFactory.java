// Stand-in for the ERP's API.
package br.com.sankhya.modelcore.util;

import br.com.sankhya.jape.EntityFacade;
import br.com.sankhya.jape.wrapper.JapeFactory;

public class EntityFacadeFactory {

	public static EntityFacade getDWFFacade() {
		return JapeFactory.getEntityFacade();
	}
}
