package unnamed;

/**
 * The tool tip of a project (yellow, in HTML): its name, version, key, product and folders.
 */
public final class YellowToolTip {

	private YellowToolTip() {
	}

	/** The HTML of the project's tool tip; its values are escaped. */
	public static String buildHtml(AppInfo info) {
		StringBuilder html = new StringBuilder("<html><body bgcolor=\"#ffffcc\"><b>").append(escape(info.getTitle()))
				.append("</b> ").append(escape(info.getVersion()));
		for (Object value : new Object[] { info.getKey(), info.getProductCode(), info.getRoot(), info.getLicensePath() }) {
			if (value != null) {
				html.append("<br>").append(escape(value.toString()));
			}
		}
		return html.append("</body></html>").toString();
	}

	private static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
