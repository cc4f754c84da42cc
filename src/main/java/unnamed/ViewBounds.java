package unnamed;

public record ViewBounds(float mark, float focus, float negative, float zero, float positive, float markRatio,
		float focusRatio) {
}
