/*
 * Stand-in for the licence server, which can't be had here. It refuses every package, so the app
 * always runs with its paid scales locked.
 */
package licensing;

public final class LicenseServer {
	private LicenseServer() { }

	public static boolean isLicensed(String packageName) {
		return false;
	}
}
