package unnamed;

public final class YellowToolTip {

	private YellowToolTip() {
	}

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
