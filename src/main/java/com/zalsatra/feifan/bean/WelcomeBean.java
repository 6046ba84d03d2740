/*
 * Holds four plain settings, an interest rate and three strings, each with a getter and setter.
 */
package com.zalsatra.feifan.bean;

public class WelcomeBean {
	/**
	 * A boxed Double, so it is null until set, and unboxing it to a double then throws
	 * NullPointerException.
	 */
	private Double interestrate;
    private String servicetel;
    private String url;
    private String versionno;
	public Double getInterestrate() {
		return interestrate;
	}
	public void setInterestrate(Double interestrate) {
		this.interestrate = interestrate;
	}
	public String getServicetel() {
		return servicetel;
	}
	public void setServicetel(String servicetel) {
		this.servicetel = servicetel;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getVersionno() {
		return versionno;
	}
	public void setVersionno(String versionno) {
		this.versionno = versionno;
	}
}
