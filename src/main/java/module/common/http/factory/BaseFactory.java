/*
 * Declares three operations: running a processor with a parameter map to get a typed ResponseData,
 * releasing that processor, and asking for garbage collection.
 */
package module.common.http.factory;

import java.util.Map;

import module.common.bean.ResponseData;
import module.common.http.HttpProcessor;
import module.common.http.Request;

/**
 * Common surface of the factories that run a processor and hand back its parsed result.
 */
public interface BaseFactory {
	public <T extends ResponseData> T getResponseObject(HttpProcessor processor, Map<Request, String> params);

	public void releaseProcessor(HttpProcessor processor);

	public void callGC();
}
