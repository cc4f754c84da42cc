package unnamed;

public class DataItem implements TreeElement {
}
