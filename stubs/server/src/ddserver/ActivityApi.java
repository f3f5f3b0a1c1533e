/*
 * Part of the API server stand-in: the activity list and an activity's detail page (issue 7).
 */
package ddserver;

/** Routes of this area. */
final class ActivityApi {
	private ActivityApi() {
	}

	static void register(final ApiServer s) {
	}
}
