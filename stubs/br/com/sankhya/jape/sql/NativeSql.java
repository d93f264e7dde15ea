// Stand-in for the ERP's API.
package br.com.sankhya.jape.sql;

import br.com.sankhya.jape.dao.JdbcWrapper;
import java.sql.ResultSet;

public class NativeSql {

	private final JdbcWrapper jdbc;
	private final StringBuilder sql = new StringBuilder();

	public NativeSql(JdbcWrapper jdbc) {
		this.jdbc = jdbc;
	}

	public void resetSqlBuf() {
		sql.setLength(0);
	}

	public void appendSql(String trecho) {
		sql.append(trecho);
	}

	public ResultSet executeQuery() throws Exception {
		return jdbc.getConnection().createStatement().executeQuery(sql.toString());
	}
}
