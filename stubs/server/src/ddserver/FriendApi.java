/*
 * Part of the API server stand-in: followings and fans, follow, user search, a user's home page, remarks (issue 11).
 */
package ddserver;

/** Routes of this area. */
final class FriendApi {
	private FriendApi() {
	}

	static void register(final ApiServer s) {
	}
}
