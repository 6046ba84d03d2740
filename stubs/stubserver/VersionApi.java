/*
 * Part of the stand-in backend server: the app's version check (version/cdownload). The reply is
 * the "version" object of the seed data: interest rate, service phone, newest version and its
 * download url.
 */
package stubserver;

public class VersionApi {
	static void register(StubServer server) {
		server.route("version/cdownload", req -> server.store.object("version"));
	}
}
