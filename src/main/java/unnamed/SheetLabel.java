package unnamed;

public class SheetLabel {
}
