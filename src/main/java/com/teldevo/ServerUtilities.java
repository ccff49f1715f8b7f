/*
 * Sends this device's GCM registration id, with its Android ID and an optional name and email,
 * through SimpleObjectFactory.addRegId, then shows the outcome with
 * CommonUtilities.displayMessage.
 */
package com.teldevo;

import android.content.Context;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

import module.common.bean.SimpleData;
import module.common.http.Request;
import module.common.http.factory.SimpleObjectFactory;
import module.common.processor.GcmRegisterAddProcessor.GCM_REGISTER_REQUEST;

/**
 * Tells the app server about this device's GCM registration. The calls block, so callers run
 * them off the main thread.
 */
public final class ServerUtilities {

	/**
	 * Registers regId for this device with the server (CommonUtilities.SERVER_URL); name and
	 * email go along when given.
	 */
	public static void register(Context context, String name, String email, String regId) {
		Map<Request, String> params = new HashMap<Request, String>();
		params.put(GCM_REGISTER_REQUEST.regid, regId);
		params.put(GCM_REGISTER_REQUEST.device_id,
				Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		// A null or empty name or email leaves its parameter out of the query rather than sending
		// it blank.
		if (name != null && name.length() > 0) {
			params.put(GCM_REGISTER_REQUEST.name, name);
		}
		if (email != null && email.length() > 0) {
			params.put(GCM_REGISTER_REQUEST.email, email);
		}
		SimpleData data = SimpleObjectFactory.getInstance().addRegId(params);
		// Any name other than success, including failed, shows the error string.
		CommonUtilities.displayMessage(context, context.getString(
				"success".equals(data.name) ? R.string.server_registered
						: R.string.server_register_error));
	}

	/**
	 * The server keeps no unregistration script, so this only reports the unregistration.
	 */
	public static void unregister(Context context, String regId) {
		CommonUtilities.displayMessage(context, context.getString(R.string.server_unregistered));
	}
}
