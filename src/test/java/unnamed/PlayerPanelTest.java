package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Moving the player's slider seeks its pipeline to the second in ms after the start offset. */
class PlayerPanelTest {

	@Test
	void sliderSeeksPipeline() {
		PlayerPanel player = new PlayerPanel(60, 250);
		player.slider.setValue(3);
		assertEquals(3250, player.pipeline.getPosition());
	}
}
