// Stand-in for the ERP's API.
package br.com.sankhya.jape.vo;

public interface EntityVO {
}
