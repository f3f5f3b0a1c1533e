/*
 * Part of the API server stand-in: the post feed, publish, like, delete, photo info (issue 9).
 */
package ddserver;

/** Routes of this area. */
final class PostApi {
	private PostApi() {
	}

	static void register(final ApiServer s) {
	}
}
