/*
 * Names one query parameter; getParameter supplies the text placed before '=' in the URL.
 */
package module.common.http;

/**
 * A request parameter; getParameter gives its name in the query string.
 */
public interface Request {
	public String getParameter();
}
