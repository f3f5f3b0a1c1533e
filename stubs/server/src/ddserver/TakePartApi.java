/*
 * Part of the API server stand-in: apply, sign in at the cinema, review, my activities (issue 8).
 */
package ddserver;

/** Routes of this area. */
final class TakePartApi {
	private TakePartApi() {
	}

	static void register(final ApiServer s) {
	}
}
