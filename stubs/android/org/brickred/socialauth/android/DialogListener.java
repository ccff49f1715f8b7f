// Stand-in for the SocialAuth Android library (not served by any registry): the outcome of the
// sign-in dialog.
package org.brickred.socialauth.android;

import android.os.Bundle;

public interface DialogListener {
	void onComplete(Bundle values);

	void onError(SocialAuthError error);

	void onCancel();

	void onBack();
}
