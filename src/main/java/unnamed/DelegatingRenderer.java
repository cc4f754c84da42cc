/*
 * Routes capture-source checks and painting to whichever session tab is currently active, but only
 * when that tab is itself a Renderer; otherwise it declines.
 */
package unnamed;

import java.awt.Graphics2D;

class DelegatingRenderer extends Renderer {

	final Session2 host;

	DelegatingRenderer(final Session2 host) {
		super();
		this.host = host;
	}

	@Override
	public boolean accepts(final CaptureSource source) {
		final SessionTab tab = Session3.active();
		if (tab instanceof Renderer) {
			return ((Renderer) tab).accepts(source);
		}
		return false;
	}

	@Override
	public boolean paint(Graphics2D g, final Style2 style, final CaptureSource source) {
		final SessionTab tab = Session3.active();
		if (tab instanceof Renderer) {
			((Renderer) tab).paint(g, style, source);
		}
		// The active tab's paint result is not passed on, so this always returns false.
		return false;
	}

}
