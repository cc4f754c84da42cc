package unnamed;

/** An item group of the application (smallest form for the stores slice; the model class is the timesheets slice's). */
public class Instance {
	private double amount;

	/** The amount the group holds. */
	public double getAmount() {
		return amount;
	}
}
