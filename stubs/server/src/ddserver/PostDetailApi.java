/*
 * Part of the API server stand-in: a post's detail: comments, replies, forwards, likes, hot videos (issue 10).
 */
package ddserver;

/** Routes of this area. */
final class PostDetailApi {
	private PostDetailApi() {
	}

	static void register(final ApiServer s) {
	}
}
