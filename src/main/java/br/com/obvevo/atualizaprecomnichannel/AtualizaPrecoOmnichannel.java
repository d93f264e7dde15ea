/*
 * Pushes the prices held in AD_PRECO_OMNICHANNEL to a remote web service as a scheduled action,
 * sending one form-encoded POST per row. onTime walks the query result and reads the endpoint and
 * cookie token from PreferenciaFBITS for each row. It sends the request and records each outcome
 * through criarLog in TINTEGRALOG. A running count of rows whose reply was not HTTP 200 goes into
 * a summary message queued by criarEmailNaFila after the loop. Any exception stops the remaining
 * rows, queues an error message instead and is rethrown, then printed by the outer handler.
 */
package br.com.obvevo.atualizaprecomnichannel;

import br.com.sankhya.jape.EntityFacade;
import br.com.sankhya.jape.core.JapeSession;
import br.com.sankhya.jape.dao.JdbcWrapper;
import br.com.sankhya.jape.sql.NativeSql;
import br.com.sankhya.jape.vo.DynamicVO;
import br.com.sankhya.jape.wrapper.JapeFactory;
import br.com.sankhya.modelcore.MGEModelException;
import br.com.sankhya.modelcore.util.EntityFacadeFactory;

import com.sankhya.util.BigDecimalUtil;
import com.sankhya.util.TimeUtils;

import java.io.DataOutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Scanner;

import org.cuckoo.core.ScheduledAction;
import org.cuckoo.core.ScheduledActionContext;

public class AtualizaPrecoOmnichannel implements ScheduledAction {

	@Override
	public void onTime(ScheduledActionContext ctx) {
		try{
			EntityFacade dwfEntityFacade = EntityFacadeFactory.getDWFFacade();
			// Both the JAPE session and the JDBC session are released in the finally block below,
			// whatever happens in the loop.
			JapeSession.SessionHandle hnd = null;
			JdbcWrapper jdbc = JapeFactory.getEntityFacade().getJdbcWrapper();
			try {
				hnd = JapeSession.open();
				jdbc.openSession();
				NativeSql sql = new NativeSql(jdbc);
				ResultSet rs = null;
				
				// count tallies rows whose response code is anything but 200; status holds the log
				// flag for the current row, "E" on a non-200 reply and "I" on 200.
				int count=0;
				String status=null;
				sql.resetSqlBuf(); 
				sql.appendSql("select CODPROD, CODOMNCH, CODCHMPL, PRECO_DE, PRECO_POR from AD_PRECO_OMNICHANNEL");
						
				System.out.println("Teste");
				rs = sql.executeQuery();
				while(rs.next()){
					BigDecimal codprod = rs.getBigDecimal("CODPROD");
					BigDecimal codomnch = rs.getBigDecimal("CODOMNCH");
					BigDecimal codchmpl = rs.getBigDecimal("CODCHMPL");
					BigDecimal precode = rs.getBigDecimal("PRECO_DE");
					BigDecimal precopor= rs.getBigDecimal("PRECO_POR");

					// "#.00" always gives two decimals and may drop a leading zero: 12.5 becomes
					// "12.50" and 0.5 becomes ".50"; the separator follows the JVM default locale.
					// A null price makes format throw, which ends the whole run through the catch
					// below.
					DecimalFormat decimalFormat = new DecimalFormat("#.00");
					String ajusteprecode = decimalFormat.format(precode);
					String ajusteprecopor = decimalFormat.format(precopor);
					
					// The source and adjusted price fields carry the same formatted values, while
					// tipoRegra, tipoPreco and the empty ajuste are the same for every row.
					String urlParameters= "produtoId="+String.valueOf(codomnch)+"&canalId="+String.valueOf(codchmpl)+""
							+ "&origemPrecoDe="+ajusteprecode+"&origemPrecoPor="+ajusteprecopor+"&tipoRegra=6&tipoPreco=3&ajuste="
							+ "&ajustePrecoDe="+ajusteprecode+"&ajustePrecoPor="+ajusteprecopor+"";
					
					// Preferences are read again for each row, so a missing active configuration
					// throws here and aborts the loop.
					PreferenciaFBITS prefs = new PreferenciaFBITS();
					String request = prefs.getLink();
					URL url = new URL(request);
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					connection.setDoOutput(true);
					connection.setDoInput(true);
					// Redirects are not followed, so a 3xx reply is counted as an error below and
					// its body is read from the normal input stream.
					connection.setInstanceFollowRedirects(false);
					connection.setRequestMethod("POST");
					
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					connection.setRequestProperty("charset", "utf-8");
					connection.setRequestProperty("Cookie", prefs.getToken());
					connection.setRequestProperty("Content-Length", "" +
							Integer.toString(urlParameters.getBytes().length));
					connection.setUseCaches(false);
					
					//Send request
					DataOutputStream wr = new DataOutputStream(
							connection.getOutputStream());
					wr.writeBytes(urlParameters);
					wr.flush();
					wr.close();

					//Get Response	
					int responseCode = connection.getResponseCode();
					
					System.out.println("\nSending 'POST' request to URL : " + url);
					System.out.println("Post parameters : " + urlParameters);
					System.out.println("Response Code : " + responseCode);
					
					// Only exactly 200 counts as success; a 201 or 204 reply is still counted and
					// logged with "E".
					if (responseCode!=HttpURLConnection.HTTP_OK){
						count++;
						status="E";
					}else status="I";
							
					String response ="";
					// Codes below 400 are read from the input stream and 400 or above from the
					// error stream, because getInputStream throws for those codes.
					Scanner inStream = new Scanner(responseCode < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream());
					
					// Lines are joined with no separator, so the logged reply ends up on a single
					// line.
					while(inStream.hasNextLine())
						response = response + (inStream.nextLine());
					
					response.replaceAll("\n", "");
					//Imprimir retorno do servidor.
					System.out.println("Resposta do server=("+response+")");
					//Fechar a conexão
					inStream.close();
					connection.disconnect();
					// The log row keeps the reply text plus the channel code and is tied to the
					// row's product code.
					criarLog(dwfEntityFacade,"100OMN",response+"\n Canal: "+codchmpl,status,codprod);	
					
				}
				//Enviar email se tudo OK
				criarEmailNaFila(dwfEntityFacade, "suporte@loja.example", "Status da Integração Omnichannel", "Quantidade de produtos com erro: "+ count, null);
				
			} catch(Exception e){
				System.out.println("Erro ao enviar Preco do Produto");
				// If queueing this message throws, that exception replaces the original one and
				// reaches the outer catch.
				criarEmailNaFila(dwfEntityFacade, "suporte@loja.example", "ERRO - Status da Integração Omnichannel", "Erro na integração", null);
				MGEModelException.throwMe(e);
			} finally {
				JapeSession.close(hnd);
				JdbcWrapper.closeSession(jdbc);
			}
		}catch(Exception e){
			// This handler only prints, so onTime returns normally to the scheduler after any
			// Exception.
			System.out.println("Erro ao enviar dados!");
			e.printStackTrace();
		}
		
	}
	/**
	 * Queues an e-mail by inserting a pending MSDFilaMensagem row, to be tried at most three times
	 * and sent as HTML, with the body stored as a char array; both callers pass null for codSMTP.
	 */
	private void criarEmailNaFila(EntityFacade dwfFacade, String destinatario, String assunto, String mensagem, BigDecimal codSMTP) throws Exception {
        DynamicVO filaVO = (DynamicVO) dwfFacade.getDefaultValueObjectInstance("MSDFilaMensagem");
        filaVO.setProperty("EMAIL", destinatario);
        filaVO.setProperty("CODCON", BigDecimal.ZERO);
        filaVO.setProperty("CODMSG", null);
        filaVO.setProperty("STATUS", "Pendente");
        filaVO.setProperty("TIPOENVIO", "E");
        filaVO.setProperty("MAXTENTENVIO", BigDecimalUtil.valueOf(3));
        filaVO.setProperty("ASSUNTO", assunto);
        filaVO.setProperty("MIMETYPE", "text/html");
        filaVO.setProperty("MENSAGEM", mensagem.toCharArray());
        filaVO.setProperty("TIPODOC", "E");
        filaVO.setProperty("CODSMTP", codSMTP);
        dwfFacade.createEntity("MSDFilaMensagem", filaVO);
    }
	/**
	 * Writes one TINTEGRALOG row stamped with the current time from the caller's event type,
	 * status flag, history text and product code.
	 */
	private void criarLog(EntityFacade dwfFacade, String tipoevento, String historico, String status, BigDecimal codprod) throws Exception {
        DynamicVO logVO = (DynamicVO) dwfFacade.getDefaultValueObjectInstance("TINTEGRALOG");
        logVO.setProperty("TIPOEVENTO", tipoevento);
        logVO.setProperty("DHEVENTO", TimeUtils.getNow());
        logVO.setProperty("STATUS", status);
        logVO.setProperty("HISTORICO", historico);
        logVO.setProperty("CODPROD", codprod);
        dwfFacade.createEntity("TINTEGRALOG", logVO);
    }
}
