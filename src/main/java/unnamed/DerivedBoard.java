package unnamed;

public class DerivedBoard extends Board {
}
