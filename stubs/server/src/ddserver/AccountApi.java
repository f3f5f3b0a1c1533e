/*
 * Part of the API server stand-in: log in, register, find password, third-party login, bind phone (issue 5).
 */
package ddserver;

/** Routes of this area. */
final class AccountApi {
	private AccountApi() {
	}

	static void register(final ApiServer s) {
	}
}
