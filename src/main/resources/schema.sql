create table if not exists AD_PRECO_OMNICHANNEL (CODPROD numeric(10), CODOMNCH numeric(10), CODCHMPL numeric(10), PRECO_DE numeric(15, 2), PRECO_POR numeric(15, 2));
create table if not exists TPREFFBTIS (ATIVO char(1), AMBIENTE char(1), TOKENPRODOMNI varchar(400), LINKPRODOMNI varchar(400), TOKENHOMOLOMNI varchar(400), LINKHOMOLOMNI varchar(400));
create table if not exists TINTEGRALOG (TIPOEVENTO varchar(10), DHEVENTO timestamp, STATUS char(1), HISTORICO varchar(4000), CODPROD numeric(10));
create table if not exists MSDFilaMensagem (EMAIL varchar(400), CODCON numeric(10), CODMSG numeric(10), STATUS varchar(10), TIPOENVIO char(1),
	MAXTENTENVIO numeric(3), ASSUNTO varchar(400), MIMETYPE varchar(40), MENSAGEM varchar(4000), TIPODOC char(1), CODSMTP numeric(10));
