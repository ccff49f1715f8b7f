/*
 * Declares two enums of fixed names, STANDARD and RESPONSE_RESULT.
 */
package module.common.http;

public interface Response
{
	public enum STANDARD
	{
		responseData, result, error, response_text;
	}

	public enum RESPONSE_RESULT
	{
		success, failed, registered, category, song;
	}
}
