package unnamed;

/**
 * The distance bands of the view (in view units, set from the configured distance): mark, focus,
 * negative, zero and positive limits and the mark and focus ratios.
 */
public record ViewBounds(float mark, float focus, float negative, float zero, float positive, float markRatio,
		float focusRatio) {
}
