package unnamed;

public class Origin {

	private final Category category;
	private final String source;

	public Origin(Category category, String source) {
		this.category = category;
		this.source = source;
	}

	public Category getCategory() {
		return category;
	}

	public String getSource() {
		return source;
	}

	@Override
	public String toString() {
		return category.getName();
	}
}
