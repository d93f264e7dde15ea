// Stand-in for the ERP's API.
package br.com.sankhya.jape.vo;

import java.util.LinkedHashMap;

public class DynamicVO extends LinkedHashMap<String, Object> implements EntityVO {

	public void setProperty(String nome, Object valor) {
		put(nome, valor);
	}

	public String asString(String nome) {
		Object valor = get(nome);
		return valor == null ? null : valor.toString();
	}
}
