/*
 * Loads the active web-service settings from TPREFFBTIS once, in the constructor, and exposes the
 * chosen link and token through getters. AMBIENTE "P" selects the production columns and any other
 * value selects the homologation columns. Construction fails if no active record exists or the
 * chosen link or token is empty.
 */
package br.com.obvevo.atualizaprecomnichannel;

import br.com.sankhya.jape.core.JapeSession;
import br.com.sankhya.jape.vo.DynamicVO;
import br.com.sankhya.jape.wrapper.JapeFactory;
import br.com.sankhya.jape.wrapper.JapeWrapper;
import br.com.sankhya.modelcore.MGEModelException;

import com.sankhya.util.StringUtils;

public class PreferenciaFBITS {


	private String link;
	private String token;
	
		public PreferenciaFBITS() throws Exception {
			JapeSession.SessionHandle hnd = null;
			try {
				hnd = JapeSession.open();
				JapeWrapper prefDao = JapeFactory.dao("TPREFFBTIS");
				DynamicVO preferenciasFBITSVO = prefDao.findOne("ATIVO = 'S'");

					if (preferenciasFBITSVO == null)
					throw new Exception("Não foi encontrado Preferencias FBITS ativa!");

				// A null AMBIENTE makes equals throw, and that exception is rethrown like the
				// other failures.
				if (preferenciasFBITSVO.asString("AMBIENTE").equals("P")) {
					token = StringUtils.getEmptyAsNull(preferenciasFBITSVO
							.asString("TOKENPRODOMNI"));
					link = StringUtils.getEmptyAsNull(preferenciasFBITSVO
							.asString("LINKPRODOMNI"));
				}else {
							token = StringUtils.getEmptyAsNull(preferenciasFBITSVO
									.asString("TOKENHOMOLOMNI"));
							link = StringUtils.getEmptyAsNull(preferenciasFBITSVO
									.asString("LINKHOMOLOMNI"));
				}			
				// getEmptyAsNull turns empty values into null, so this single check covers both
				// empty and absent fields.
				if (token == null || link == null)
					throw new Exception("O Web Service não está configurado!");
				
			} 
			
			catch (Exception e) {
				MGEModelException.throwMe(e);
			} finally {
				JapeSession.close(hnd);
			}
		}
		public String getLink() {
			return link;
		}

		public String getToken() {
			return token;
		}
		
		}
