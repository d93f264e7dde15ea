// Stand-in for the ERP's API.
package br.com.sankhya.jape;

import br.com.sankhya.jape.dao.JdbcWrapper;
import br.com.sankhya.jape.vo.DynamicVO;
import br.com.sankhya.jape.vo.EntityVO;
import java.sql.PreparedStatement;
import java.util.Collections;

public class EntityFacade {

	private final JdbcWrapper jdbc = new JdbcWrapper();

	public JdbcWrapper getJdbcWrapper() {
		return jdbc;
	}

	public EntityVO getDefaultValueObjectInstance(String entidade) {
		return new DynamicVO();
	}

	public void createEntity(String entidade, EntityVO vo) throws Exception {
		DynamicVO valores = (DynamicVO) vo;
		try (PreparedStatement ps = jdbc.getConnection().prepareStatement("insert into " + entidade + " (" + String.join(", ", valores.keySet())
				+ ") values (" + String.join(", ", Collections.nCopies(valores.size(), "?")) + ")")) {
			int i = 0;
			for (Object valor : valores.values())
				ps.setObject(++i, valor instanceof char[] ? new String((char[]) valor) : valor);
			ps.executeUpdate();
		}
	}
}
