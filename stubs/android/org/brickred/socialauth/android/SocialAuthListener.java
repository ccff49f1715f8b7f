// Stand-in for the SocialAuth Android library (not served by any registry): the outcome of a post.
package org.brickred.socialauth.android;

public interface SocialAuthListener<T> {
	void onExecute(String provider, T t);

	void onError(SocialAuthError error);
}
