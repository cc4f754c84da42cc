package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Color;
import java.nio.file.Path;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.Material;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.vecmath.Color3f;
import org.junit.jupiter.api.Test;

/** AppearanceSpec builds a Java3D appearance from its settings; AppearanceStyles caches them by state. */
class AppearanceSpecTest {

	@Test
	void specBuildsAppearance() {
		AppearanceSpec spec = AppearanceSpec.create("box", false, "tex");
		spec.setTransparencyValue(0.25F);
		spec.setDiffuseColor(1F, 0F, 0F);
		spec.setLightingLevel(0);
		Appearance a = spec.toAppearance(null, Path.of("none"));
		assertEquals("box", a.getName());
		assertEquals(0.25F, a.getTransparencyAttributes().getTransparency());
		assertEquals(PolygonAttributes.POLYGON_FILL, a.getPolygonAttributes().getPolygonMode());
		Color3f diffuse = new Color3f();
		a.getMaterial().getDiffuseColor(diffuse);
		assertEquals(new Color3f(1F, 0F, 0F), diffuse);
		assertEquals(false, a.getMaterial().getLightingEnable());
		assertNotNull(spec.toText("\n"));
	}

	@Test
	void stylesCacheByStateAndAddTransparency() {
		AppearanceStyles styles = new AppearanceStyles();
		Appearance selected = styles.getAppearance(HandleKind.SELECTED, "box", "", "", Color.RED, null, false);
		assertSame(selected, styles.getAppearance(HandleKind.SELECTED, "box", "", "", Color.RED, null, false));
		Appearance faded = styles.getAppearanceForState("box", false, false, 0.4F, "solid", "", Color.RED, null, false);
		assertEquals(0.4F, faded.getTransparencyAttributes().getTransparency());
		Material m = AppearanceStyles.createMaterial(0, 255, 0, 10F);
		Color3f diffuse = new Color3f();
		m.getDiffuseColor(diffuse);
		assertEquals(new Color3f(0F, 1F, 0F), diffuse);
		assertEquals(Color.YELLOW, AppearanceStyles.vectorToColor(AppearanceStyles.yellowVector));
	}
}
