package unnamed;

public class LicenseDetails {

	private final ProductType product;

	public LicenseDetails(ProductType product) {
		this.product = product;
	}

	public ProductType getProduct() {
		return product;
	}

	@Override
	public String toString() {
		return String.valueOf(product);
	}
}
