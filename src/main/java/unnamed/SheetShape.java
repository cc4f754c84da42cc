package unnamed;

public class SheetShape {
}
