/*
 * Part of the API server stand-in: the Mine tab, profile edits, settings, feedback, recommended apps, messages (issue 6).
 */
package ddserver;

/** Routes of this area. */
final class ProfileApi {
	private ProfileApi() {
	}

	static void register(final ApiServer s) {
	}
}
