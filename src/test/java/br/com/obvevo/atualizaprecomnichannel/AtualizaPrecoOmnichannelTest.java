/*
 * Runs the scheduled price update against an in-memory H2 database and a local HTTP server that
 * accepts only the token "segredo", then checks what the action wrote to TINTEGRALOG and
 * MSDFilaMensagem. Each test calls atualizar, which resets the tables, seeds one configuration row
 * and three price rows, and calls onTime once. executar then reads the results back as one
 * pipe-separated string.
 */
package br.com.obvevo.atualizaprecomnichannel;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import fbits.ServidorFBITS;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import org.cuckoo.core.ScheduledActionContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class AtualizaPrecoOmnichannelTest {

	private static HttpServer servidor;

	@BeforeClass
	public static void iniciar() throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so rows seeded
		// here are still there when the action opens its own connection.
		System.setProperty("jdbc.url", "jdbc:h2:mem:teste;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schema.sql'");
		// Port 0 binds any free port, which atualizar reads back to build the links.
		servidor = ServidorFBITS.iniciar(0, "segredo");
	}

	@AfterClass
	public static void parar() {
		servidor.stop(0);
	}

	/**
	 * Each result row adds every column followed by "|", so two rows of two columns give
	 * "a|b|c|d|". Deletes and inserts add nothing, so they can share a call with selects.
	 */
	private static String executar(String... comandos) throws Exception {
		String linhas = "";
		try (Connection con = DriverManager.getConnection(System.getProperty("jdbc.url")); Statement st = con.createStatement()) {
			for (String comando : comandos)
				if (st.execute(comando))
					for (ResultSet rs = st.getResultSet(); rs.next();)
						for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
							linhas += rs.getString(i) + "|";
		}
		return linhas;
	}

	private static void atualizar(String ambiente, String token) throws Exception {
		String link = "'http://127.0.0.1:" + servidor.getAddress().getPort() + "/'";
		// Clearing all four tables keeps the tests independent, because the database outlives each
		// test. Both link columns point at the local server.
		executar("delete from TPREFFBTIS", "delete from TINTEGRALOG", "delete from MSDFilaMensagem", "delete from AD_PRECO_OMNICHANNEL",
				"insert into TPREFFBTIS values ('S', '" + ambiente + "', '" + token + "', " + link + ", 'segredo', " + link + ")",
				"insert into AD_PRECO_OMNICHANNEL values (10, 1374327, 1, 129.9, 99.9), (11, 1374327, 2, 59.9, 49.9), (12, 99, 1, 9.9, 8.9)");
		new AtualizaPrecoOmnichannel().onTime(new ScheduledActionContext());
	}

	@Test
	public void postaOsPrecosELogaAsRespostas() throws Exception {
		atualizar("P", "segredo");
		// Each history line echoes what was posted: row (10, 1374327, 1, 129.9, 99.9) is sent as
		// 129.90 and 99.90, for both the origem and the ajuste pair.
		assertEquals("I|Preco atualizado: 1374327 1 129.90 99.90 129.90 99.90\n Canal: 1|I|Preco atualizado: 1374327 2 59.90 49.90 59.90 49.90\n Canal: 2|"
				+ "I|Preco atualizado: 99 1 9.90 8.90 9.90 8.90\n Canal: 1|Quantidade de produtos com erro: 0|", executar("select STATUS, HISTORICO from TINTEGRALOG order by CODPROD", "select MENSAGEM from MSDFilaMensagem"));
	}

	@Test
	public void contaOsPrecosRecusados() throws Exception {
		atualizar("P", "errado");
		assertEquals("E|E|E|Quantidade de produtos com erro: 3|", executar("select STATUS from TINTEGRALOG", "select MENSAGEM from MSDFilaMensagem"));
	}

	@Test
	public void usaOWebServiceDeHomologacaoForaDeProducao() throws Exception {
		atualizar("H", "errado");
		assertEquals("I|I|I|", executar("select STATUS from TINTEGRALOG"));
	}

	@Test
	public void avisaQuandoOWebServiceNaoEstaConfigurado() throws Exception {
		// An empty token must leave no log rows and queue only an error message.
		atualizar("P", "");
		assertEquals("ERRO - Status da Integração Omnichannel|", executar("select * from TINTEGRALOG", "select ASSUNTO from MSDFilaMensagem"));
	}
}
