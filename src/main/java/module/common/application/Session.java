package module.common.application;

/**
 * The app's session; a lazy singleton that the screens and adapters keep a reference to.
 */
public class Session {
	private static Session session;

	private Session() {
	}

	/**
	 * Gives one shared Session, created on the first getInstance call and returned on every later
	 * one.
	 */
	public static Session getInstance() {
		if (session == null) {
			session = new Session();
		}
		return session;
	}
}
