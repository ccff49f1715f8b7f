// Stand-in for the SocialAuth Android library (not served by any registry): an error reported to
// a listener.
package org.brickred.socialauth.android;

public class SocialAuthError extends Exception {
	private static final long serialVersionUID = 1L;

	public SocialAuthError(String message) {
		super(message);
	}
}
