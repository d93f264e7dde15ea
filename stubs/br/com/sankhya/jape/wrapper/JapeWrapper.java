// Stand-in for the ERP's API.
package br.com.sankhya.jape.wrapper;

import br.com.sankhya.jape.sql.NativeSql;
import br.com.sankhya.jape.vo.DynamicVO;
import java.sql.ResultSet;

public class JapeWrapper {

	private final String entidade;

	JapeWrapper(String entidade) {
		this.entidade = entidade;
	}

	public DynamicVO findOne(String where) throws Exception {
		NativeSql sql = new NativeSql(JapeFactory.getEntityFacade().getJdbcWrapper());
		sql.appendSql("select * from " + entidade + " where " + where);
		ResultSet rs = sql.executeQuery();
		if (!rs.next())
			return null;
		DynamicVO vo = new DynamicVO();
		for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
			vo.setProperty(rs.getMetaData().getColumnLabel(i), rs.getObject(i));
		return vo;
	}
}
