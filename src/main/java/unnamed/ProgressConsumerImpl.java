package unnamed;

import java.util.function.Consumer;

class ProgressConsumerImpl implements Consumer<Float> {

	final ScanWindow owner;

	ProgressConsumerImpl(ScanWindow owner) {
		this.owner = owner;
	}

	@Override
	public void accept(Float percent) {
		owner.outputSpaceBar.setValue(percent.floatValue());
	}
}
