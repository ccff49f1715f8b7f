/*
 * Carries one call from URL building through HttpOperation.request to parsing; request fills
 * responseString and status, and status stays 0 until it is set.
 */
package module.common.http.bean;

import module.common.http.HttpRequester;

/**
 * One request to the web service: the script it is for, its URL, and after the request the
 * reply body and an AppConstants.INT_STATUS_* code.
 */
public class HttpObject {
	private HttpRequester info;
	private String url;
	private String responseString;
	private int status;

	public HttpRequester getInfo() {
		return info;
	}

	public void setInfo(HttpRequester info) {
		this.info = info;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getResponseString() {
		return responseString;
	}

	public void setResponseString(String responseString) {
		this.responseString = responseString;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Drops the requester, URL and body but keeps status, so the outcome can still be read
	 * afterwards.
	 */
	public void release() {
		info = null;
		url = null;
		responseString = null;
	}
}
