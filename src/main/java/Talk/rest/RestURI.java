package Talk.rest;

/**
 * Addresses of the server. base is the setting that points the app at its server; tests point it
 * at the stand-in they start.
 */
public class RestURI {
	public static String base = "http://localhost:8080/";

	public static String build(String path) {
		return base + path;
	}

	/**
	 * An empty head image gives no address, so the image loader shows its default picture.
	 */
	public static String GetImgUrl(String headImg) {
		if (headImg == null || headImg.length() == 0) {
			return null;
		}
		return build("img/" + headImg);
	}
}
