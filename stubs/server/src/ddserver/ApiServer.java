/*
 * The API server stand-in: a small replacement of the app's back end on the JDK's HTTP server, its
 * state in memory (Store), every reply computed from the request and that state. Tests start it
 * in-process; `main` starts it alone. Each area of the app registers its routes from its own class.
 */
package ddserver;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Routes "/<path resource name>" to its handler; gateway paths route by their url=Route param. */
public final class ApiServer implements HttpHandler {
	/** Answers one request: a JsonElement is sent as JSON, a String as text, a byte[] as a file. */
	interface Route {
		Object handle(Request r) throws Exception;
	}

	private static ApiServer running;

	final int port;
	Store store;
	private final HttpServer http;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final Map<String, Route> gatewayRoutes = new HashMap<String, Route>();
	private final Set<String> gatewayPaths = new HashSet<String>();
	/** Answers /files/<name> and /img/<name>: uploads, and placeholders for the seeded image URLs. */
	Route fileRoute;

	private ApiServer(int port) throws IOException {
		this.port = port;
		this.store = new Store(base(port));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		http.createContext("/", this);
		http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		StartApi.register(this);
		AccountApi.register(this);
		ProfileApi.register(this);
		ActivityApi.register(this);
		TakePartApi.register(this);
		PostApi.register(this);
		PostDetailApi.register(this);
		FriendApi.register(this);
		http.start();
		log("API server stand-in on " + base(port));
	}

	static String base(int port) {
		return "http://127.0.0.1:" + port + "/";
	}

	/** The port the app's URL strings name, as the build sets it (server.port), else 18905. */
	public static int defaultPort() {
		return Integer.parseInt(System.getProperty("server.port", "18905"));
	}

	/** Starts the server once per process; later calls give the running one. */
	public static synchronized ApiServer start(int port) throws IOException {
		if (running == null) {
			running = new ApiServer(port);
		}
		return running;
	}

	/** Forgets all changes: the state is seeded afresh. */
	public synchronized void reset() {
		store = new Store(base(port));
	}

	/** The state, for tests that check what a job changed. */
	public com.google.gson.JsonObject db() {
		return store.db;
	}

	/** The last SMS code sent to the mobile number, as the log shows it. */
	public String smsCode(String mobile) {
		return store.smsCodes.get(mobile);
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : defaultPort());
	}

	void route(String name, Route r) {
		routes.put(name, r);
	}

	/** The path name is a gateway: its url param (Route?request=cipher) picks the gateway route. */
	void gatewayPath(String name) {
		gatewayPaths.add(name);
	}

	void gateway(String name, Route r) {
		gatewayRoutes.put(name, r);
	}

	static void log(String line) {
		System.out.println("[api] " + line);
	}

	public void handle(HttpExchange ex) throws IOException {
		Object out;
		int status = 200;
		try {
			Request r = Request.read(ex);
			log(r.method + " " + ex.getRequestURI() + " " + r.params.keySet() + " files " + r.files.keySet());
			boolean file = ex.getRequestURI().getPath().matches("/(files|img)/.+");
			Route route = file ? fileRoute : gatewayPaths.contains(r.route) ? gatewayRoute(r) : routes.get(r.route);
			if (route == null) {
				status = 404;
				out = J.fail(404, "no such route: " + r.route);
			} else {
				synchronized (this) {
					out = route.handle(r);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = J.fail(500, String.valueOf(e));
		}
		byte[] body = out instanceof byte[] ? (byte[]) out
				: (out instanceof JsonElement ? J.GSON.toJson((JsonElement) out) : String.valueOf(out))
						.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "application/octet-stream"
				: "text/plain; charset=UTF-8");
		ex.sendResponseHeaders(status, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	/**
	 * Reads the gateway's url param: "Route?k=v" or "Route?request=" + the encrypted "k=v&..."; the
	 * route's fields are put into the request's params.
	 */
	private Route gatewayRoute(Request r) {
		String url = r.get("url");
		int q = url.indexOf('?');
		String name = (q < 0 ? url : url.substring(0, q)).replaceFirst("^/", "");
		if (q >= 0) {
			Map<String, String> inner = new HashMap<String, String>();
			Request.parseQuery(url.substring(q + 1), inner);
			String cipher = inner.remove("request");
			r.params.putAll(inner);
			if (cipher != null) {
				Request.parseQuery(Codec.decrypt(Request.dec(cipher)), r.params);
			}
		}
		log("  gateway " + name + " " + r.params);
		return gatewayRoutes.get(name);
	}
}
