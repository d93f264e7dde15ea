// Stand-in for the ERP's API.
package br.com.sankhya.jape.dao;

import java.sql.Connection;
import java.sql.DriverManager;

public class JdbcWrapper {

	private Connection conexao;

	public void openSession() throws Exception {
		conexao = DriverManager.getConnection(System.getProperty("jdbc.url"));
	}

	public Connection getConnection() {
		return conexao;
	}

	public static void closeSession(JdbcWrapper jdbc) throws Exception {
		if (jdbc.conexao != null)
			jdbc.conexao.close();
	}
}
