package module.common.view;

/**
 * The screens' view helper; a lazy singleton that ActivityBase keeps a reference to.
 */
public class ViewHandler {
	private static ViewHandler handler;

	private ViewHandler() {
	}

	/**
	 * Gives one shared ViewHandler, created on the first getInstance call and reused after that.
	 */
	public static ViewHandler getInstance() {
		if (handler == null) {
			handler = new ViewHandler();
		}
		return handler;
	}
}
