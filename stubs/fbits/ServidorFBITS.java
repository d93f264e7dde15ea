// Stand-in for the FBITS omnichannel web service: checks the Cookie token and the posted prices.
package fbits;

import com.sun.net.httpserver.HttpServer;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class ServidorFBITS {

	public static HttpServer iniciar(int porta, String token) throws Exception {
		HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
		servidor.createContext("/", troca -> {
			Map<String, String> form = new HashMap<>();
			for (String par : new Scanner(troca.getRequestBody(), "UTF-8").useDelimiter("\\A").next().split("&")) {
				String[] campo = par.split("=", 2);
				form.put(campo[0], URLDecoder.decode(campo.length > 1 ? campo[1] : "", "UTF-8"));
			}
			int codigo = 200;
			String resposta = "Preco atualizado:";
			try {
				for (String nome : new String[] { "produtoId", "canalId", "origemPrecoDe", "origemPrecoPor", "ajustePrecoDe", "ajustePrecoPor" })
					resposta += " " + new BigDecimal(form.get(nome));
			} catch (RuntimeException e) {
				codigo = 400;
				resposta = "Parametro invalido";
			}
			if (!token.equals(troca.getRequestHeaders().getFirst("Cookie"))) {
				codigo = 401;
				resposta = "Token invalido";
			}
			byte[] corpo = resposta.getBytes("UTF-8");
			troca.sendResponseHeaders(codigo, corpo.length);
			troca.getResponseBody().write(corpo);
			troca.close();
		});
		servidor.start();
		return servidor;
	}

	public static void main(String[] args) throws Exception {
		iniciar(Integer.parseInt(args[0]), args[1]);
	}
}
