package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SliderChangeListenerTest {

	@Test
	void movingThePlayersSliderSeeksItsPipelineToThatSecondAfterTheOffset() {
		PlayerPanel player = new PlayerPanel(60, 250);
		player.slider.setValue(3);
		assertEquals(3250, player.pipeline.getPosition());
		player.slider.setValue(0);
		assertEquals(250, player.pipeline.getPosition());
	}
}
